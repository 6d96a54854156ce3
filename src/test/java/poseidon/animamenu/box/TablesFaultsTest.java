package poseidon.animamenu.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TestName;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;

/** Tables, handhelds and receipts, from the start with two waiters, their tables and products. */
@RunWith(RobolectricTestRunner.class)
public class TablesFaultsTest {
	private static final String C15 = "\u000f", C5 = "\u0005", C7 = "\u0007", C20 = "\u0014";
	private main m;
	@Rule
	public final TestName name = new TestName();

	@Before
	public void start() throws Exception {
		if (name.getMethodName().equals("receiptsAreNumberedInTurn")) {
			// A Z100 prints on its built-in printer, where the receipts are read.
			ShadowBuild.setModel("Z100");
			com.fentavel.sdk.Printer.printed.clear();
		}
		if (name.getMethodName().equals("receiptsAreNumberedInTurn") || name.getMethodName().equals("handheldAnswersTellWhatHappened"))
			SavedPrinterTest.saved("DefaultPrinter", ""); // the printer screen saved
		m = Harness.start();
		starter._maxservices = 2; // a licence for two waiters, as a licensed install has it
		tgdb db = starter._tgd;
		db._executesql("insert into Sales (tguniquefield, name, Active) values (1, 'Νίκος', 1), (2, 'Μαρία', 1)");
		db._executesql("insert into FoodTrapezi (Code, Description, Service) values (1, 'Τ1', 1), (2, 'Τ2', 2)");
		db._executesql("insert into Products (tguniquefield, code, name, UnitPrice2, UnitPrice3, fpa, Active) values "
				+ "(1, 'C1', 'Μουσακάς', 9, 9, 13, 1), (2, 'C2', 'Νερό', 2.8, 2.8, 13, 1)");
	}

	@After
	public void stop() {
		starter._maxservices = 0;
	}

	private static String ask(String call, String par) throws Exception {
		return ServerServiceTest.ask(call, "Par=" + ServerServiceTest.par(par));
	}

	private static String one(String sql) throws Exception {
		return starter._tgd._executeone(sql);
	}

	/** The waiter logs in on a handheld. */
	private static void logIn(String waiter) throws Exception {
		assertTrue(Double.parseDouble(ask("CheckForServ", waiter)) > 0);
	}

	/** A handheld's order (Sendparag): lines {code, name, price, quantity} for a table, taken by Timer1. */
	private static void order(String waiter, int table, String[]... lines) throws Exception {
		StringBuilder sb = new StringBuilder("Π" + table);
		for (String[] l : lines)
			sb.append(C20).append(table + "\n" + waiter + "\n" + l[0] + "\n" + l[1] + "\n\n\n\n\n\n" + l[2] + "\n" + l[3] + "\n0\n0");
		sb.append(C20);
		assertEquals("(Π" + table + ")", ServerServiceTest.ask("Sendparag", "prg=" + ServerServiceTest.par(sb.toString())));
		ServerServiceTest.tick();
	}

	private static final String[] MOUSSAKA = { "C1", "Μουσακάς", "9", "1" }, WATER = { "C2", "Νερό", "2.8", "1" };

	/** The view of the screen that shows the text. */
	private static View view(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View t = view(((ViewGroup) v).getChildAt(i), text);
				if (t != null)
					return t;
			}
		return null;
	}

	private static void press(Activity a, String text) {
		view(a.getWindow().getDecorView(), text).performClick();
		Harness.pump();
	}

	/** Once as many waiters as the licence allows are in, their orders and settlements still go through. */
	@Test
	public void waitersWithinTheLimitOrderAndSettle() throws Exception {
		logIn("Νίκος");
		logIn("Μαρία");
		order("Νίκος", 1, MOUSSAKA);
		assertEquals("1|1|Μουσακάς", one("select CodeTrapezi || '|' || Service || '|' || Description from FoodParag"));
		String line = one("select tguniquefield from FoodParag");
		assertEquals("1/4|2/0", ask("merexofl", "1" + C15 + "Μαρία" + C15 + "1" + C15 + "1" + C15 + "1" + C15 + line + "|1" + C15 + "0" + C15 + ""));
	}

	/** A line settled on its own (merexofl) gets its receipt line; the rest of the table stays open. */
	@Test
	public void lineSettledOnItsOwnIsBilled() throws Exception {
		logIn("Νίκος");
		order("Νίκος", 1, MOUSSAKA, WATER);
		String water = one("select tguniquefield from FoodParag where Description = 'Νερό'");
		assertEquals("1/2|2/0", ask("merexofl", "1" + C15 + "Νίκος" + C15 + "1" + C15 + "1" + C15 + "0" + C15 + water + "|1" + C15 + "0" + C15 + ""));
		ServerServiceTest.tick();
		assertEquals("2.8", one("select total from Orders"));
		assertEquals("Νερό|1.0|1", one("select description || '|' || quantity || '|' || paid from OrdersDetails"));
		assertEquals("Μουσακάς", one("select group_concat(Description) from FoodParag"));
	}

	/** Part of a line's quantity settled on its own is billed; the rest stays open and the table's later receipt bills it. */
	@Test
	public void partOfALineSettledLeavesTheRestOpen() throws Exception {
		logIn("Νίκος");
		order("Νίκος", 1, new String[] { "C2", "Νερό", "2.8", "3" });
		String water = one("select tguniquefield from FoodParag");
		ask("merexofl", "1" + C15 + "Νίκος" + C15 + "1" + C15 + "1" + C15 + "0" + C15 + water + "|1" + C15 + "0" + C15 + "");
		ServerServiceTest.tick();
		assertEquals("Νερό|1.0|1", one("select description || '|' || quantity || '|' || paid from OrdersDetails"));
		assertEquals("Νερό|2.0", one("select Description || '|' || Quantity from FoodParag"));
		ask("exoflisi2", "1" + C15 + "Νίκος" + C15 + "1" + C15 + "1" + C15 + "0" + C15 + "");
		ServerServiceTest.tick();
		assertEquals("2.8,5.6", one("select group_concat(total) from (select total from Orders order by tguniquefield)"));
	}

	/** Receipts take the numbers 1, 2, 3, whichever the sale; a counter sale is headed and stored as such. */
	@Test
	public void receiptsAreNumberedInTurn() throws Exception {
		logIn("Νίκος");
		order("Νίκος", 1, MOUSSAKA);
		order("Μαρία", 2, WATER);
		ask("exoflisi2", "1" + C15 + "Νίκος" + C15 + "1" + C15 + "1" + C15 + "0" + C15 + "");
		ServerServiceTest.tick();
		ask("exoflisi2", "2" + C15 + "Μαρία" + C15 + "1" + C15 + "1" + C15 + "0" + C15 + "");
		ServerServiceTest.tick();
		PrintingTest.until(() -> CashRegisterTest.printed().contains("Αρ. 2"));
		assertTrue(CashRegisterTest.printed(), CashRegisterTest.printed().contains("Αρ. 2  Τ2"));
		assertEquals("1" + C15 + "OK", ask("exoflisitakeaway", "Νίκος\n1" + C15 + "C2\nΝερό\n2.8\n2"));
		ServerServiceTest.tick();
		PrintingTest.until(() -> CashRegisterTest.printed().contains("Αρ. 3"));
		assertTrue(CashRegisterTest.printed(), CashRegisterTest.printed().contains("Αρ. 3  TAKE") && !CashRegisterTest.printed().contains("DELIVERY"));
		assertEquals("1|1|ΤΡΑΠΕΖΙΑ,2|2|ΤΡΑΠΕΖΙΑ,3|-2|TAKE AWAY", one("select group_concat(counter || '|' || trapezi || '|' || code) from (select * from Orders order by tguniquefield)"));
	}

	/** An order typed on the device goes under the table's waiter, so Info names him. */
	@Test
	public void orderTypedOnTheDeviceCarriesTheWaiterOfTheTable() throws Exception {
		Harness.click(m._btntables);
		acttables tables = (acttables) Harness.top().get();
		press(tables, "Τ1");
		Harness.click(tables._paneloption1); // Νέα Παραγγελία
		actproducts products = (actproducts) Harness.top().get();
		press(products, "Μουσακάς");
		press(products, "Αποστολή");
		ServerServiceTest.tick();
		assertEquals("1|1", one("select CodeTrapezi || '|' || Service from FoodParag"));
		assertEquals("1", one("select Service from TableDayStatus where Code = 1"));
		Harness.click(tables._paneloption4); // Info
		assertEquals("To τραπέζι Τ1 ανήκει στο σερβιτόρο  Νίκος", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
	}

	/** Πληρωμή on the table's orders issues the receipt of the lines shown and pays the table. */
	@Test
	public void paymentOnTheDeviceSettlesTheLinesShown() throws Exception {
		logIn("Νίκος");
		order("Νίκος", 1, MOUSSAKA, WATER);
		Harness.click(m._btntables);
		acttables tables = (acttables) Harness.top().get();
		press(tables, "Τ1");
		Harness.click(tables._paneloption2); // the table's orders
		press(Harness.top().get(), "Πληρωμή");
		ServerServiceTest.tick();
		assertEquals("11.8|1", one("select total || '|' || counter from Orders where trapezi = 1"));
		assertEquals("2", one("select count(*) from OrdersDetails where paid = 1"));
		assertEquals("0", one("select count(*) from FoodParag"));
		assertEquals("4", one("select Status from TableDayStatus where Code = 1"));
	}

	/** A line's quantity lowered through Edit on the table's orders is stored, and Πληρωμή then bills the new total. */
	@Test
	public void quantityLoweredThroughEditIsBilled() throws Exception {
		logIn("Νίκος");
		order("Νίκος", 1, MOUSSAKA, new String[] { "C2", "Νερό", "2.8", "3" });
		Harness.click(m._btntables);
		acttables tables = (acttables) Harness.top().get();
		press(tables, "Τ1");
		Harness.click(tables._paneloption2); // the table's orders
		Activity orders = Harness.top().get();
		press(orders, "Edit");
		((TextView) view(orders.getWindow().getDecorView(), "3")).setText("1"); // Νερό's quantity
		press(orders, "Αποθήκευση");
		ServerServiceTest.tick();
		assertEquals("1.0|1.0", one("select FP.Quantity || '|' || PD.Quantity from FoodParag FP join ParagDetails PD on PD.FoodParagID = FP.tguniquefield where FP.Description = 'Νερό'"));
		press(Harness.top().get(), "Πληρωμή");
		ServerServiceTest.tick();
		assertEquals("11.8", one("select total from Orders where trapezi = 1"));
	}

	/** Each answer to a handheld tells what its work did. */
	@Test
	public void handheldAnswersTellWhatHappened() throws Exception {
		logIn("Νίκος");
		order("Νίκος", 1, MOUSSAKA);
		communicate._printready = false; // printouts stay in the print queue
		assertEquals("OK", ask("PrintSimple", "1"));
		assertEquals("OK", ServerServiceTest.ask("totalapod", "trapezi=" + ServerServiceTest.par("1")));
		assertEquals("C1" + "\u000e" + "1.0", ServerServiceTest.ask("CheckMerides", ""));
		assertEquals("OK", ask("GetMessage", "Νίκος"));
		assertEquals("!", ask("GetMessage", "Κανείς"));
		assertEquals("OK", deliver("κουδούνι 2"));
	}

	/** A customer calls and a handheld sends his delivery order (a water) with the note given; returns the answer. */
	private static String deliver(String note) throws Exception {
		starter._tgd._executesql("insert into Pelates (eponimo, tel) values ('ΠΑΠΑΣ', '2101111111')");
		String customer = one("select tguniquefield from Pelates where eponimo = 'ΠΑΠΑΣ'");
		ServerServiceTest.ask("Sendcallid", "Par=" + ServerServiceTest.par("2101111111"));
		String call = one("select tguniquefield from PhoneCallHistory");
		String line = "C2" + C5 + "Νερό" + C5 + C5 + C5 + C5 + C5 + C5 + "2.8" + C5 + "1" + C5 + "0";
		return ask("SendDelivery", "Ερμού 5" + C15 + call + C5 + customer + C5 + note + C15 + line + C15 + "2.8");
	}

	/** A delivery order with an empty note is stored. */
	@Test
	public void deliveryWithoutANoteIsStored() throws Exception {
		deliver("");
		assertEquals("-" + one("select tguniquefield from Pelates") + "|Νερό", one("select CodeTrapezi || '|' || Description from FoodParag"));
	}

	/** A document waiting for its mark is taken up again by the response timer (every fourth 5-minute tick). */
	@Test
	public void documentWaitingForItsMarkIsRechecked() throws Exception {
		starter._tgd._executesql("insert into Orders (datest, trapezi, code, counter, total, mydatamarkcanceled, mydatauid) values ('"
				+ starter._tgan._getdate() + "', 1, 'ΤΡΑΠΕΖΙΑ', 1, 9, 2, '')");
		for (int i = 0; i < 4; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
			Harness.pump();
		}
		// Without a uid there is nothing to ask the provider: the document leaves the waiting ones.
		assertEquals("1", one("select mydatamarkcanceled from Orders"));
	}
}
