package poseidon.animamenu.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static poseidon.animamenu.box.CashRegisterTest.answer;
import static poseidon.animamenu.box.CashRegisterTest.message;
import static poseidon.animamenu.box.CashRegisterTest.tick;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentavel.sdk.Printer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/** The compact cash register (smalltameiaki), started as the program starts its screens, on a ZCS Z100. */
@RunWith(RobolectricTestRunner.class)
public class SmallRegisterTest {
	private smalltameiaki reg;

	@Before
	public void open() throws Exception {
		ShadowBuild.setModel("Z100");
		SavedPrinterTest.saved("DefaultPrinter", ""); // the printer screen was saved: the Z100's own printer
		Printer.printed.clear();
		Harness.start();
		starter._tgd._executesql("insert into Products (code, name, UnitPrice3, IsTamiaki, iOrdinal, fpa) values "
				+ "('P1', 'Καφές', 2.5, 1, 2, 24), ('P2', 'Νερό', 0, 1, 1, 13)");
		anywheresoftware.b4a.keywords.Common.StartActivity(main.processBA, smalltameiaki.getObject());
		Harness.pump();
		reg = (smalltameiaki) Harness.top().get();
	}


	@Test
	public void cashSaleStoresTheReceiptPrintsItAndClearsTheRegister() throws Exception {
		product("Καφές");
		key(reg._btnone, reg._btntwo, reg._btnzero);
		assertEquals("1,20 €", reg._txtprice.getText());
		product("Νερό");
		assertEquals("Σύνολο: 3,70 €", reg._lbltotal.getText());
		payCash();
		assertEquals("1|3.7|0", starter._tgd._executeone("select count(*) || '|' || total || '|' || idcard from Orders"));
		assertEquals("Καφές:2.5x1.0,Νερό:1.2x1.0",
				starter._tgd._executeone("select group_concat(description || ':' || unitprice || 'x' || quantity) from OrdersDetails"));
		String receipt = CashRegisterTest.receipt();
		assertTrue(receipt, receipt.matches("(?s).*ΣΥΝΟΛΟ +3\\.70.*"));
		assertEquals("Επιτυχής εξόφληση", ShadowToast.getTextOfLatestToast());
		assertEquals("", reg._productstable._getvalue(1, 0));
	}

	@Test
	public void lineRemovedFromTheMiddleLeavesTheLaterLinesOnTheBill() throws Exception {
		for (int i = 0; i < 3; i++)
			product("Καφές");
		java.util.List<View> cells = CashRegisterTest.cells(Harness.top().get().getWindow().getDecorView(), "Καφές", new java.util.ArrayList<>());
		cells.removeIf(c -> find((View) reg._products.getObject(), "Καφές") == c); // the product, not a line
		CashRegisterTest.click(cells.get(1));
		Harness.click(reg._btnremove);
		assertEquals("Σύνολο: 5,00 €", reg._lbltotal.getText());
		payCash();
		assertEquals("5", starter._tgd._executeone("select total from Orders"));
	}

	/** btncash, "yes" to the receipt and to paying cash, then the server's job queue and the printer run. */
	private void payCash() {
		Harness.click(reg._btncash);
		answer(AlertDialog.BUTTON_POSITIVE); // receipt
		assertEquals("Επιθυμείτε να γίνει πληρωμή με μετρητά;", message());
		answer(AlertDialog.BUTTON_POSITIVE);
		for (int i = 0; i < 3; i++)
			tick();
	}

	@Test
	public void zeroPricesAreRefused() throws Exception {
		product("Νερό");
		assertEquals("Η τιμή στην απόδειξη δεν μπορεί να είναι μηδενική", message());
		assertEquals("", reg._productstable._getvalue(1, 0));
		Harness.click(reg._btncash);
		assertEquals("Η απόδειξη δεν μπορεί να έχει μηδενική τιμή!", message());
		assertEquals(0, serverservice._exoftakeawaymap.getSize());
	}

	@Test
	public void cardSaleQueuesTheChosenTerminalWithTheTipUpToTheBill() throws Exception {
		general._writeini(starter.processBA, "enabletip", "1");
		starter._tgd._executesql("insert into POS (Type, protocol, apikey, Name) values ('Pax A920', 3, '127.0.0.1/1', 'Πύλη 1')");
		PosSettingsTest.save(smalltameiaki.processBA); // the terminal settings saved: card payments are offered
		product("Καφές");
		payByCard();
		CashRegisterTest.click(CashRegisterTest.view("Πύλη 1"));
		reg._terminaltip.getObject().performClick();
		reg._terminalamt1.setText("3");
		reg._terminalamt2.setText("5");
		Harness.click(reg._terminalok);
		assertEquals("Το tip δεν μπορεί να είναι μεγαλύτερο από το ποσό πληρωμής!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, serverservice._exoftakeawaymap.getSize());
		reg._terminalamt1.setText("1");
		Harness.click(reg._terminalok);
		String[] job = (String[]) serverservice._exoftakeawaymap.Get(0);
		assertTrue(job[0].endsWith("\u000f" + starter._tgd._executeone("select tguniquefield from POS")));
		assertEquals("SmallTameiaki", job[1]);
		assertEquals("1.50", job[2]);
	}

	@Test
	public void secondCardSaleWithoutAChosenTerminalIsRefused() throws Exception {
		starter._tgd._executesql("insert into POS (Type, protocol, apikey, Name) values ('Pax A920', 3, '127.0.0.1/1', 'Πύλη 1')");
		PosSettingsTest.save(smalltameiaki.processBA); // the terminal settings saved: card payments are offered
		product("Καφές");
		payByCard();
		CashRegisterTest.click(CashRegisterTest.view("Πύλη 1"));
		Harness.click(reg._terminalok);
		payByCard();
		Harness.click(reg._terminalok); // no terminal chosen this time
		assertEquals("Δεν έχετε επιλέξει τερματικό", ShadowToast.getTextOfLatestToast());
		assertEquals(1, serverservice._exoftakeawaymap.getSize());
	}

	/** btncash, "yes" to the receipt, then card: the terminal chooser opens. */
	private void payByCard() {
		Harness.click(reg._btncash);
		answer(AlertDialog.BUTTON_POSITIVE); // receipt
		answer(AlertDialog.BUTTON_POSITIVE); // card
	}

	private void product(String name) {
		View v = find((View) reg._products.getObject(), name);
		if (v == null)
			throw new AssertionError("no product " + name);
		CashRegisterTest.click(v);
	}

	private static void key(swiftbutton... keys) {
		for (swiftbutton k : keys)
			CashRegisterTest.click((View) k._mbase.getObject());
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}
}
