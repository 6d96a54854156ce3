package poseidon.animamenu.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fentavel.sdk.Printer;
import com.fentavel.sdk.Sys;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The touch cash register (acttameiaki), opened from main's "Ταμειακή" button, on a ZCS Z100
 * terminal: its built-in printer and customer LCD are the stand-ins of com.fentavel.sdk.
 */
@RunWith(RobolectricTestRunner.class)
public class CashRegisterTest {
	private acttameiaki reg;

	@Before
	public void open() throws Exception {
		ShadowBuild.setModel("Z100");
		SavedPrinterTest.saved("DefaultPrinter", ""); // the printer screen was saved: the Z100's own printer
		Printer.printed.clear();
		Sys.lcd.clear();
		main m = Harness.start();
		starter._tgd._executesql("insert into Products (code, name, UnitPrice3, IsTamiaki, iOrdinal, fpa) values "
				+ "('P1', 'Καφές', 2.5, 1, 2, 24), ('P2', 'Νερό', 0, 1, 1, 13)");
		Harness.click(m._btntamiaki);
		reg = (acttameiaki) Harness.top().get();
	}


	@Test
	public void cashSaleStoresTheReceiptPrintsItAndClearsTheRegister() throws Exception {
		click(view("Καφές"));
		type(reg._btnnum1, reg._btnnum2, reg._btnnum0);
		assertEquals("1,20 €", reg._lblprice.getText());
		click(view("Νερό"));
		assertEquals("Σύνολο : 3,70 €", reg._lblsum.getText());
		payCash();
		assertEquals("1|3.7|0", starter._tgd._executeone("select count(*) || '|' || total || '|' || idcard from Orders"));
		assertEquals("Καφές:2.5x1.0,Νερό:1.2x1.0",
				starter._tgd._executeone("select group_concat(description || ':' || unitprice || 'x' || quantity) from OrdersDetails"));
		String receipt = receipt();
		assertTrue(receipt, receipt.contains("ΑΠΟΔΕΙΞΗ ΛΙΑΝΙΚΗΣ ΠΩΛΗΣΗΣ") && receipt.matches("(?s).*ΣΥΝΟΛΟ +3\\.70.*"));
		assertEquals("Επιτυχής εξόφληση", ShadowToast.getTextOfLatestToast());
		assertEquals(0, reg._tableproducts._size());
	}

	@Test
	public void nextSaleBillsOnlyItsOwnLines() throws Exception {
		click(view("Καφές"));
		payCash();
		click(view("Καφές"));
		click(view("Καφές"));
		payCash();
		assertEquals("2.5,5.0", starter._tgd._executeone("select group_concat(total) from Orders"));
		assertEquals("3", starter._tgd._executeone("select count(*) from OrdersDetails"));
	}

	@Test
	public void lineRemovedFromTheMiddleLeavesTheLaterLinesOnTheBill() throws Exception {
		for (int i = 0; i < 3; i++)
			click(view("Καφές"));
		click(cells(Harness.top().get().getWindow().getDecorView(), "Καφές", new java.util.ArrayList<>()).get(1));
		Harness.click(reg._btnremoveelem);
		assertEquals("Σύνολο : 5,00 €", reg._lblsum.getText());
		payCash();
		assertEquals("5", starter._tgd._executeone("select total from Orders"));
	}

	/** The table's cells (not buttons) showing this text, top to bottom. */
	static java.util.List<View> cells(View v, String text, java.util.List<View> found) {
		if (v instanceof android.widget.TextView && !(v instanceof Button) && ((android.widget.TextView) v).getText().toString().equals(text))
			found.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				cells(((ViewGroup) v).getChildAt(i), text, found);
		return found;
	}

	@Test
	public void counterSaleLeavesTheSecondCustomersPendingDelivery() throws Exception {
		starter._tgd._executesql("insert into Pelates (eponimo, tel) values ('ΠΑΠΑΣ', '2101111111'), ('ΝΙΚΟΥ', '2102222222')");
		ServerServiceTest.ask("Sendcallid", "Par=" + ServerServiceTest.par("2102222222"));
		assertEquals("OK", DeliveryTest.deliver(starter._tgd._executeone("select PelatisID from PhoneCallHistory")));
		click(view("Καφές"));
		payCash();
		assertEquals("Καφές", starter._tgd._executeone("select group_concat(description) from OrdersDetails"));
		assertEquals("0", starter._tgd._executeone("select group_concat(OrderDetailID) from ParagDetails")); // the delivery's line is still unbilled
	}

	@Test
	public void zeroPricesAreRefused() throws Exception {
		click(view("Νερό"));
		assertEquals("Η τιμή στην απόδειξη δεν μπορεί να είναι μηδενική", message());
		assertEquals(0, reg._tableproducts._size());
		Harness.click(reg._btnprint);
		assertEquals("Η απόδειξη δεν μπορεί να έχει μηδενική τιμή!", message());
		assertEquals(0, serverservice._exoftakeawaymap.getSize());
	}

	@Test
	public void countedCashGivesTheChange() throws Exception {
		click(view("Καφές"));
		click(view("Μετρητά"));
		assertTrue(reg._pnleuros.getVisible());
		Harness.click(reg._img20e);
		Harness.click(reg._img50c);
		assertEquals("Σύνολο : 20,50 €", reg._lblcash.getText());
		Harness.click(reg._btnacc);
		assertEquals("Πληρωμή : 20,50 €", reg._lblpay.getText());
		assertEquals("Ρέστα : 18,00 €", reg._lblremain.getText());
		assertFalse(reg._pnleuros.getVisible());
	}

	@Test
	public void cardSaleQueuesTheChosenTerminalWithTheTip() throws Exception {
		openTerminals();
		click(view("Πύλη 2"));
		tip(reg, "1", "5");
		Harness.click(reg._terminalok);
		String[] job = (String[]) serverservice._exoftakeawaymap.Get(0);
		String[] parts = job[0].split("\u000f");
		assertEquals("P1\nΚαφές\n2.50\n1", parts[1]);
		assertEquals(starter._tgd._executeone("select tguniquefield from POS where Name = 'Πύλη 2'"), parts[2]);
		assertEquals("actTameiaki", job[1]);
		assertEquals("1.50", job[2]);
	}

	@Test
	public void secondCardSaleWithoutAChosenTerminalIsRefused() throws Exception {
		openTerminals();
		click(view("Πύλη 2"));
		Harness.click(reg._terminalok);
		payByCard();
		Harness.click(reg._terminalok); // no terminal chosen this time
		assertEquals("Δεν έχετε επιλέξει τερματικό", ShadowToast.getTextOfLatestToast());
		assertEquals(1, serverservice._exoftakeawaymap.getSize());
	}

	@Test
	public void tipAboveTheBillIsRefused() throws Exception {
		openTerminals();
		click(view("Πύλη 1"));
		tip(reg, "3", "00");
		Harness.click(reg._terminalok);
		assertEquals("Το tip δεν μπορεί να είναι μεγαλύτερο από το ποσό πληρωμής!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, serverservice._exoftakeawaymap.getSize());
		assertTrue(reg._terminalok.getVisible());
	}

	/**
	 * The LCD's frames are bitmaps that Robolectric's legacy graphics (the one on Linux Arm) leaves
	 * blank, so their count is checked: the welcome at start, one per item added, none for a refused
	 * zero price, the total at payment and the welcome again once the register is cleared.
	 */
	@Test
	public void customerDisplayGetsAFramePerItemTheTotalAndTheWelcome() throws Exception {
		assertEquals(1, Sys.lcd.size());
		click(view("Καφές"));
		assertEquals(2, Sys.lcd.size());
		click(view("Νερό"));
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(2, Sys.lcd.size());
		payCash();
		assertEquals(4, Sys.lcd.size());
		assertEquals(128, Sys.lcd.get(3).getWidth());
	}

	/** Two payment terminals (POS rows) and a card-capable register; one coffee on the bill. */
	private void openTerminals() throws Exception {
		general._writeini(starter.processBA, "enabletip", "1");
		starter._tgd._executesql("insert into POS (Type, protocol, apikey, Name) values "
				+ "('Pax A920', 3, '127.0.0.1/1', 'Πύλη 1'), ('Verifone', 2, '127.0.0.1/2', 'Πύλη 2')");
		PosSettingsTest.save(acttameiaki.processBA); // the terminal settings saved: card payments are offered
		click(view("Καφές"));
		payByCard();
	}

	/** btnprint, "yes" to the receipt, then card: the terminal chooser opens. */
	private void payByCard() {
		Harness.click(reg._btnprint);
		answer(AlertDialog.BUTTON_POSITIVE); // receipt
		assertEquals("Επιθυμείτε να γίνει πληρωμή με κάρτα ή με μετρητά;", message());
		answer(AlertDialog.BUTTON_POSITIVE); // card
	}

	static void tip(acttameiaki reg, String euros, String cents) {
		reg._terminaltip.getObject().performClick();
		Harness.pump();
		reg._terminalamt1.setText(euros);
		reg._terminalamt2.setText(cents);
		Harness.pump();
	}

	/** btnprint, "yes" to the receipt and to paying cash, then the server's job queue and the printer run. */
	private void payCash() {
		Harness.click(reg._btnprint);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Επιθυμείτε να γίνει πληρωμή με μετρητά;", message());
		answer(AlertDialog.BUTTON_POSITIVE);
		for (int i = 0; i < 3; i++)
			tick();
	}

	/** One run of the 3-second timers (serverservice's job queue, communicate's print queue). */
	static void tick() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Harness.pump();
	}

	/** What the built-in printer printed, once the SDK's own print thread has printed the receipt. */
	static String receipt() throws InterruptedException {
		for (int i = 0; i < 500 && !printed().contains("ΣΥΝΟΛΟ"); i++) {
			Thread.sleep(10);
			Harness.pump();
		}
		return printed();
	}

	/** What the built-in printer printed so far, read under the list's lock while the print thread may add to it. */
	static String printed() {
		synchronized (Printer.printed) {
			return String.join("\n", Printer.printed);
		}
	}

	static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		Harness.pump();
	}

	static void type(anywheresoftware.b4a.objects.ViewWrapper<?>... keys) {
		for (anywheresoftware.b4a.objects.ViewWrapper<?> k : keys)
			Harness.click(k);
	}

	static void click(View v) {
		v.performClick();
		Harness.pump();
	}

	/** The shown button of the top screen whose text ends with this (product and terminal buttons). */
	static View view(String text) {
		View v = find(Harness.top().get().getWindow().getDecorView(), text);
		if (v == null)
			throw new AssertionError("no view shows " + text);
		return v;
	}

	private static View find(View v, String text) {
		if (v instanceof Button && v.isShown() && ((Button) v).getText().toString().replace("\n", " ").trim().endsWith(text))
			return v;
		if (v instanceof ViewGroup)
			for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}
}
