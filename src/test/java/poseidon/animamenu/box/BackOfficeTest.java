package poseidon.animamenu.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

/**
 * The terminal back office on possettings (layouts tab3, tab4), opened from main through the settings screen's
 * Pos button on a ZCS terminal: refunds on a chosen terminal, the preloaded-sale setting.
 */
@RunWith(RobolectricTestRunner.class)
public class BackOfficeTest {
	/**
	 * Used for its terminal socket and for terminalGot, the requests the app sent, with the first
	 * at index 0.
	 */
	private final CardTerminalTest stand = new CardTerminalTest();
	private possettings screen;
	private HttpsStandIn cloud;

	@Before
	public void open() throws Exception {
		stand.terminal = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		// Set before main starts so every screen it opens sees this model.
		ShadowBuild.setModel("Z100");
		main m = Harness.start();
		// a tcp, an EDPS and a cloud ECR terminal as a saved install has them in table POS
		String at = "'127.0.0.1/" + stand.terminal.getLocalPort() + "'";
		// Insertion order gives the spinner1 indices the tests use: 0 is the protocol 3 tcp row, 1
		// the protocol 2 row and 2 the protocol 0 row whose TID is P9.
		starter._tgd._executesql("insert into POS (Type, NSP, protocol, apikey, TerminalID, TID, Name) values ('Pax', 'Nexi', 3, " + at + ", 'T1', '', 'Πύλη 1'), "
				+ "('Pax', 'EDPS', 2, " + at + ", 'T1', '', 'Πύλη 2'), ('Pax', 'Mellon', 0, 'K1', 'E1', 'P9', 'Πύλη 3')");
		Harness.click(m._btnconfig);
		CashRegisterTest.click(CashRegisterTest.view("Pos"));
		// The page is whatever activity is on top after the Pos click.
		screen = (possettings) Harness.top().get();
	}

	@After
	public void close() throws Exception {
		stand.terminal.close();
		// cloud is set only by tests that call ecrCloud.
		if (cloud != null)
			cloud.stop();
	}

	/** A refund typed on the transactions page reaches the chosen tcp terminal and its answer is kept; the preloaded check is saved. */
	@Test
	public void refundIsAnsweredAndKeptAndPreloadedSaleIsSaved() throws Exception {
		CashRegisterTest.click(CashRegisterTest.view("Checkpreloaded"));
		// Ticking the box writes the setting at once, read back as "1".
		assertEquals("1", general._readini(null, "enablePreloadedSala"));
		stand.tcpTerminal(r -> CardTerminalTest.tcpResult(r, "C00"));
		((EditText) screen._edittext12.getObject()).setText("1000");
		((EditText) screen._edittext13.getObject()).setText("42");
		// 1000 typed in the amount field goes out as "/F1000:978:2/" and is stored as totalAmt
		// 10.0, so the field is in cents; 42 goes out as "/T42/".
		CashRegisterTest.click(CashRegisterTest.view("Button7"));
		PrintingTest.until(() -> FiscalTest.read("select response from AllTrans").equals("1"));
		assertTrue(stand.terminalGot.get(0), stand.terminalGot.get(0).contains("/F1000:978:2/"));
		assertTrue(stand.terminalGot.get(0), stand.terminalGot.get(0).contains("/T42/"));
		// TX123 and RRN1 can only come from the terminal's reply, so this proves the answer was
		// kept.
		assertEquals("3|Επιστροφή|T1|10.0|1|TX123|RRN1", FiscalTest.read("select protocol || '|' || TransType || '|' || TID || '|' || totalAmt || '|' || response "
				+ "|| '|' || transID || '|' || referenceNumber from AllTrans"));
	}

	/** On the EDPS terminal: the batch totals chosen on the page are shown. */
	@Test
	public void edpsBatchTotalsAreShown() throws Exception {
		stand.edpsTerminal(r -> "{\"currentBatchNo\":\"3\",\"batchTotals\":\"1#1240\"}");
		screen._spinner1.setSelectedIndex(1);
		// spinner3 index 4 is the batch totals action; 5 is batch close, 2 the transaction list
		// and 1 the void.
		screen._spinner3.setSelectedIndex(4);
		CashRegisterTest.click(CashRegisterTest.view("Button7"));
		PrintingTest.until(() -> "Σύνολα πακέτου 3 : 1#1240".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Σύνολα πακέτου 3 : 1#1240", ShadowToast.getTextOfLatestToast());
		assertEquals("CurrentBatchTotals", new org.json.JSONObject(stand.terminalGot.get(0)).get("msgType"));
	}

	/** On the EDPS terminal: the batch close chosen on the page, and its refusal. */
	@Test
	public void edpsBatchCloseReportsTheTerminalsAnswer() throws Exception {
		stand.edpsTerminal(r -> "{\"rc\":\"00\",\"currentBatchNo\":\"3\",\"authId\":\"B1\",\"batchCount\":\"1\","
				+ "\"batchEntries\":\"12#1#1240#150#0#0#0#0#77#A1#B1#RRN1#4111****1111#VISA#T#1\",\"salesCount\":\"1\",\"salesTotalAmount\":\"1240\"}");
		screen._spinner1.setSelectedIndex(1);
		screen._spinner3.setSelectedIndex(5);
		CashRegisterTest.click(CashRegisterTest.view("Button7"));
		PrintingTest.until(() -> "Το πακέτο έκλεισε".equals(ShadowToast.getTextOfLatestToast()));
		org.json.JSONObject close = new org.json.JSONObject(stand.terminalGot.get(0));
		assertEquals("BatchClose|T", close.get("msgType") + "|" + close.get("lpr"));

		// A second reply is queued for a second press on the same page.
		stand.edpsTerminal(r -> "{\"rc\":\"Z9\"}");
		CashRegisterTest.click(CashRegisterTest.view("Button7"));
		// Waits for any toast other than the first close's, then checks it is the refusal text.
		PrintingTest.until(() -> !"Το πακέτο έκλεισε".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Το πακέτο είναι άδειο(Έχει ήδη κλείσει)", ShadowToast.getTextOfLatestToast());
	}

	/** A batch close answered 62 (synchronise first) is followed by a SyncRequest; a declined sale in its reply marks the unanswered row failed. */
	@Test
	public void edpsBatchCloseOf62SynchronisesTheTerminalsSales() throws Exception {
		// Leaves an unanswered row for the sync reply to settle.
		stand.pendingEdpsRow("AllTrans");
		java.util.function.Function<org.json.JSONObject, String> terminal = r -> "BatchClose".equals(r.optString("msgType")) ? "{\"rc\":\"62\"}"
				: "{\"rc\":\"00\",\"repeat\":\"F\",\"txns\":[" + CardTerminalTest.edpsTxn("C2", "REF1") + "]}";
		// Each request opens its own connection, so one handler is queued for the BatchClose and
		// one for the SyncRequest after the 62.
		stand.edpsTerminal(terminal); // one connection a request
		stand.edpsTerminal(terminal);
		screen._spinner1.setSelectedIndex(1);
		screen._spinner3.setSelectedIndex(5);
		CashRegisterTest.click(CashRegisterTest.view("Button7"));
		// The declined C2 sale in the sync reply turns the row from unanswered to 0.
		PrintingTest.until(() -> FiscalTest.read("select response from AllTrans").equals("0"));
		assertEquals("SyncRequest", new org.json.JSONObject(stand.terminalGot.get(stand.terminalGot.size() - 1)).get("msgType"));
		assertEquals("0", FiscalTest.read("select response from AllTrans"));
		assertEquals("Η συναλλαγή απέτυχε. Μήνυμα σφάλματος : Η κάρτα απορρίφθηκε", ShadowToast.getTextOfLatestToast());
	}

	/** The cloud stand-in on the ECR's fixed host, answering the token, with the ECR row (Πύλη 3) chosen on the page. */
	private HttpsStandIn ecrCloud() throws Exception {
		// Binds 443 because the ECR client's host is fixed.
		cloud = new HttpsStandIn(443);
		// Every ECR action asks the token first, so requests.get(1) is the request that follows
		// it.
		cloud.answers.put("/api/token/", "{\"access\":\"A1\",\"refresh\":\"R1\"}");
		screen._spinner1.setSelectedIndex(2);
		return cloud;
	}

	/** On the cloud ECR: after its token, today's transaction list is asked with the row's key; an empty list is told. */
	@Test
	public void ecrListAsksTodaysTransactionsAfterTheToken() throws Exception {
		ecrCloud().answers.put("/api/v2.1/transaction/", "{\"count\":0,\"next\":null,\"results\":[]}");
		screen._spinner3.setSelectedIndex(2);
		CashRegisterTest.click(CashRegisterTest.view("Button7"));
		PrintingTest.until(() -> "Δεν βρέθηκε αποτέλεσμα".equals(ShadowToast.getTextOfLatestToast()));
		// Today's list is asked with a Timestamp_min filter.
		assertTrue(cloud.requests.toString(), cloud.requests.get(1).startsWith("GET /api/v2.1/transaction/?Timestamp_min="));
	}

	/** On the cloud ECR: a first page of 20 whose next link ends "offset=20" is taken as 20 read, and nothing wrong is told. */
	@Test
	public void ecrListPageWithATwoDigitOffsetIsTaken() throws Exception {
		String twenty = String.join(",", java.util.Collections.nCopies(20, "{\"Id\":\"X1\"}"));
		// 25 results with 20 on the first page, so the next link's offset is the two-digit 20.
		ecrCloud().answers.put("/api/v2.1/transaction/", "{\"count\":25,\"next\":\"https://www.mreceipts.com/api/v2.1/transaction/?limit=20&offset=20\",\"results\":[" + twenty + "]}");
		screen._spinner3.setSelectedIndex(2);
		CashRegisterTest.click(CashRegisterTest.view("Button7"));
		// Waits for the second request and for no HTTP job still in flight.
		PrintingTest.until(() -> cloud.requests.size() > 1 && httputils2service._taskidtojob.getSize() == 0);
		Harness.pump(); // the list's JobDone
		// No toast at all means no error or empty-list message was shown.
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}

	/** The cloud ECR's void goes to the row's terminal. */
	@Test
	public void ecrVoidIsPostedForTheRowsTerminal() throws Exception {
		ecrCloud();
		screen._spinner3.setSelectedIndex(1);
		screen._edittext13.setText("R55");
		CashRegisterTest.click(CashRegisterTest.view("Button7"));
		PrintingTest.until(() -> cloud.requests.size() > 1);
		// The void path uses the row's TID, P9, not its TerminalID.
		assertTrue(cloud.requests.toString(), cloud.requests.get(1).startsWith("POST /api/v2.1/terminal/P9/txnvoid/"));
	}

	/** The transactions page's check of unanswered sales opens actmsgbox, which asks the EDPS terminal about the pending row (and closes when done). */
	@Test
	public void checkOfUnansweredSalesAsksTheTerminal() throws Exception {
		stand.pendingEdpsRow("AllTrans");
		stand.edpsTerminal(r -> CardTerminalTest.edpsTxn("C2", r.optString("ecrRefNo")));
		CashRegisterTest.click(CashRegisterTest.view("Button6"));
		PrintingTest.until(() -> FiscalTest.read("select response from AllTrans").equals("0"));
		assertTrue(stand.terminalGot.get(0), stand.terminalGot.get(0).contains("GetTxnRequest"));
	}

	/** main's pending-preloaded check runs serverservice's CheckEkkrPreloaded, which tells that none is pending. */
	@Test
	public void pendingPreloadedCheckFromMain() throws Exception {
		main m = Harness.start();
		// The check needs serverservice running before the button is clicked.
		PrintingTest.until(() -> Harness.running(serverservice.class));
		Harness.click(m._checkekkrprof);
		PrintingTest.until(() -> "Δεν βρέθηκαν εκκρεμείς προφορτωμένες συναλλαγές".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
	}
}
