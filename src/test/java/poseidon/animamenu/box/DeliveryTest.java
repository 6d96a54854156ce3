package poseidon.animamenu.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowBuild;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Caller-ID and deliveries on a mega device, whose menu has "Εκκρεμείς Διανομές" and "Caller ID". */
@RunWith(RobolectricTestRunner.class)
public class DeliveryTest {
	private static final String C15 = "\u000f", C5 = "\u0005";
	private main m;
	private String customer;

	@Before
	public void start() throws Exception {
		ShadowBuild.setModel("Z100");
		SavedPrinterTest.saved("DefaultPrinter", ""); // the printer screen was saved: the Z100's own printer
		m = Harness.start();
		communicate._printready = false; // printouts stay in the print queue, where they are read
		starter._tgd._executesql("insert into Pelates (eponimo, dieuthinsi, poli, tel) values ('ΠΑΠΑΣ', 'Ερμού 5', 'Αθήνα', '2101111111')");
		customer = one("select tguniquefield from Pelates");
		starter._tgd._executesql("insert into Sales (name, Active) values ('Κώστας', 1), ('Μαρία', 1)");
	}

	static String one(String sql) throws Exception {
		return starter._tgd._executeone(sql);
	}

	/** A handheld turns the customer's logged call into a delivery order: two souvlakia at 3.50. */
	static String deliver(String customer) throws Exception {
		String call = one("select tguniquefield from PhoneCallHistory");
		String line = "S1" + C5 + "Σουβλάκι" + C5 + "" + C5 + "" + C5 + "" + C5 + "" + C5 + "" + C5 + "3.5" + C5 + "2" + C5 + "0";
		return ServerServiceTest.ask("SendDelivery", "Par=" + ServerServiceTest.par("Ερμού 5" + C15 + call + C5 + customer + C5 + "κουδούνι 2" + C15 + line + C15 + "7"));
	}

	private String lastPrint() {
		return ((starter._printerdata) communicate._printjobs.Get(communicate._printjobs.getSize() - 1)).content;
	}

	@Test
	public void callsAreLoggedByCustomerAndUnknownNumbersWaitOnTheCallerIdScreen() throws Exception {
		assertEquals("OK", ServerServiceTest.ask("Sendcallid", "Par=" + ServerServiceTest.par("+302101111111")));
		assertEquals("OK", ServerServiceTest.ask("Sendcallid", "Par=" + ServerServiceTest.par("306900000000")));
		assertEquals("!", ServerServiceTest.ask("Sendcallid", "Par=" + ServerServiceTest.par(" ")));
		assertEquals(customer + "|2101111111", one("select PelatisID || '|' || PhoneNumber from PhoneCallHistory"));
		assertEquals("6900000000", one("select group_concat(PhoneNumber) from PhoneCallTemporary"));
		assertEquals(one("select tguniquefield from PhoneCallHistory") + C5 + customer + C5 + "2101111111" + C5 + "ΠΑΠΑΣ",
				ServerServiceTest.ask("CheckCallID", ""));
		Harness.click(m._btncallerid);
		actcallerid screen = (actcallerid) Harness.top().get();
		assertEquals("6900000000", screen._lblcalls.getText().trim());
	}

	@Test
	public void deliveryOrderFromACallIsStoredAndTheCallLeaves() throws Exception {
		ServerServiceTest.ask("Sendcallid", "Par=" + ServerServiceTest.par("2101111111"));
		deliver(customer);
		assertEquals("0", one("select count(*) from PhoneCallHistory"));
		assertEquals("-" + customer + "|Σουβλάκι|3.5|2.0", one("select CodeTrapezi || '|' || Description || '|' || Price || '|' || Quantity from FoodParag"));
		assertEquals(customer + "|-" + customer + "|7.0", one("select eponimo || '|' || trapezi || '|' || total from Parag"));
		assertTrue(lastPrint(), lastPrint().contains("2 Σουβλάκι"));
	}

	/** Opens the pending deliveries as main's "Εκκρεμείς Διανομές" does. */
	private static actsuspdel pending() {
		Harness.click(main.mostCurrent._btnsuspend);
		return (actsuspdel) Harness.top().get();
	}

	/** Opens the pending deliveries, ticks the order the list shows as the text and settles it, receipts printed. */
	static actsuspdel settle(String order) throws Exception {
		actsuspdel s = pending();
		cell(s.getWindow().getDecorView(), order).performClick();
		Harness.pump();
		actsuspdel._btnexof_click();
		Harness.pump();
		positive(); // "Επιθυμείτε εκτυπώσεις αποδείξεων ...;" Ναι
		return s;
	}

	/** The cell of the pending list showing the text. */
	private static TextView cell(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
			return (TextView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = cell(((ViewGroup) v).getChildAt(i), text);
				if (t != null)
					return t;
			}
		return null;
	}

	private static void positive() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Harness.pump();
	}

	@Test
	public void pendingDeliveryIsSettledInCashWithItsReceiptAndLeavesTheList() throws Exception {
		ServerServiceTest.ask("Sendcallid", "Par=" + ServerServiceTest.par("2101111111"));
		deliver(customer);
		general._writeini(starter.processBA, "dcode", "Κώστας");
		actsuspdel s = pending();
		assertEquals("Διανομέας : ΚΏΣΤΑΣ  Σύνολο : 7,00  Πλήθος : 1  Επιλογές : 0", s._label7.getText());
		cell(s.getWindow().getDecorView(), "1 - ΠΑΠΑΣ").performClick();
		Harness.pump();
		actsuspdel._btnexof_click();
		Harness.pump();
		positive(); // "Επιθυμείτε εκτυπώσεις αποδείξεων ...;" Ναι
		assertTrue(s.isFinishing());
		assertEquals("7.0|0|1", one("select O.total || '|' || O.idcard || '|' || D.paid from Orders O, OrdersDetails D where D.orderid = O.tguniquefield and O.trapezi = -" + customer));
		assertTrue(lastPrint(), lastPrint().contains("ΑΠΟΔΕΙΞΗ ΛΙΑΝΙΚΗΣ ΠΩΛΗΣΗΣ") && lastPrint().contains("2 Σουβλάκι"));
		ShadowToast.reset();
		Harness.click(m._btnsuspend);
		assertEquals("Δεν βρέθηκαν εκκρεμείς παραγγελίες delivery!", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * A pending delivery settled by card on a tcp terminal with the provider on: the receipt gets its mark, then the sale
	 * is signed for the chosen terminal and preloaded on it; the terminal's answer is kept and the list closes.
	 */
	@Test
	public void pendingDeliveryPaidByCardIsPreloadedOnTheChosenTerminal() throws Exception {
		RegisterCardTest card = new RegisterCardTest();
		CardTerminalTest stand = new CardTerminalTest();
		card.open();
		stand.terminal = new java.net.ServerSocket(0, 5, java.net.InetAddress.getByName("127.0.0.1"));
		try {
			m = main.mostCurrent;
			card.providerOn();
			starter._tgd._executesql("insert into Products (code, name, UnitPrice3, fpa) values ('S1', 'Σουβλάκι', 3.5, 13)"); // the document's lines need their product
			starter._tgd._executesql("insert into POS (Type, NSP, protocol, apikey, TerminalID, Name) values ('Pax A920', 'Nexi', 3, '127.0.0.1/"
					+ stand.terminal.getLocalPort() + "', 'T1', 'Πύλη 1')");
			PosSettingsTest.save(main.processBA);
			ServerServiceTest.ask("Sendcallid", "Par=" + ServerServiceTest.par("2101111111"));
			deliver(customer);
			general._writeini(starter.processBA, "dcode", "Κώστας");
			actsuspdel s = settle("1 - ΠΑΠΑΣ");
			assertEquals("Επιθυμείτε να γίνει πληρωμή με κάρτα ή με μετρητά;", CashRegisterTest.message());
			positive(); // Κάρτα
			stand.tcpTerminal(r -> java.util.List.of("ERP0310E/000"));
			CashRegisterTest.click(CashRegisterTest.view("Πύλη 1"));
			Harness.click(s._terminalok);
			PrintingTest.until(() -> s.isFinishing());
			assertTrue(s.isFinishing());
			String sign = card.provider.got.stream().filter(g -> g.startsWith("POST /api/v2/signature")).findFirst().orElse("").replaceAll("\\s", "");
			assertTrue(sign, sign.contains("\"terminal\":\"T1\"") && sign.contains("\"type\":\"nexi\"") && sign.contains("\"payment_amount\":\"7\""));
			assertTrue(stand.terminalGot.get(0), stand.terminalGot.get(0).matches("ERP0310A/S\\d{6}/F700:978:2/.*/XSIG1:17"));
			// the terminal's answer: the sale is preloaded on it (response -1 until the preload check finds it paid)
			assertEquals("3|Nexi|T1|-1|400001|" + stand.terminalGot.get(0).substring(10, 16),
					one("select protocol || '|' || NSP || '|' || TID || '|' || response || '|' || Mark || '|' || voidID from AllPreloadedTrans"));
			assertEquals("7.0|1|" + one("select tguniquefield from POS"), one("select total || '|' || idcard || '|' || pcard from Orders"));
		} finally {
			card.close();
			stand.terminal.close();
		}
	}

	@Test
	public void settlingNeedsAnOrderAndADistributorWhoIsThenChosen() throws Exception {
		ServerServiceTest.ask("Sendcallid", "Par=" + ServerServiceTest.par("2101111111"));
		deliver(customer);
		actsuspdel s = pending();
		actsuspdel._btnexof_click();
		Harness.pump();
		assertEquals("Δεν υπάρχουν επιλεγμένες παραγγελίες για αποστολή!", CatalogueTest.latestDialog());
		cell(s.getWindow().getDecorView(), "1 - ΠΑΠΑΣ").performClick();
		Harness.pump();
		actsuspdel._btnexof_click();
		Harness.pump();
		assertEquals("Δεν έχετε ορίσει Διανομέα!", CatalogueTest.latestDialog());
		positive();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // "Επιλογή Διανομέα": Μαρία
		Harness.pump();
		assertEquals("Διανομέας : ΜΑΡΊΑ  Σύνολο : 7,00  Πλήθος : 1  Επιλογές : 1", s._label7.getText());
		assertEquals("0", one("select count(*) from Orders where parastatiko <> 0"));
		// the choice is kept for the next time the list opens
		actsuspdel._btncancel_click();
		Harness.pump();
		assertEquals("Διανομέας : ΜΑΡΊΑ  Σύνολο : 7,00  Πλήθος : 1  Επιλογές : 0", pending()._label7.getText());
	}

	@Test
	public void gpsTrackerOpensOnceLocationIsAllowed() throws Exception {
		ServerServiceTest.ask("Sendcallid", "Par=" + ServerServiceTest.par("2101111111"));
		deliver(customer);
		pending();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
		actsuspdel._btngooglemaps_click();
		Harness.pump();
		assertEquals(actgpstracking.class, Harness.top().get().getClass());
	}
}
