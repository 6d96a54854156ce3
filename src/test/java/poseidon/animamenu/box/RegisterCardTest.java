/*
 * Checks card sales from the touch register against a local card terminal on the ServerSocket held
 * in `stand` and a provider on an HttpsStandIn. `open` starts the app on a Z100 with two products,
 * 2.5 + 3.7 = 6.20. `providerOn` optionally enables the provider, and `openRegister` opens the
 * register. `payByCard` rings the two items and pays on a named terminal. Results are read from
 * AllTrans, Orders and the requests each server got. `serverservice._exoftakeawaymap` being empty
 * is the sign that the sale queue is free for the next sale. RegisterCloudCardTest reuses these
 * steps through an instance of this class.
 */
package poseidon.animamenu.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.fentavel.sdk.Printer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;

/**
 * A card sale from the touch register (acttameiaki) on a terminal registered on possettings: the provider signs
 * the payment for that terminal, the terminal stand-in (CardTerminalTest's) is paid the amount, the queue goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterCardTest {
	/**
	 * A CardTerminalTest instance used only for its terminal helpers; `terminal` is assigned in
	 * `open`, and `terminalGot` collects what the terminal receives.
	 */
	private final CardTerminalTest stand = new CardTerminalTest();
	/**
	 * Package-private so RegisterCloudCardTest can read the provider's requests through its own
	 * instance.
	 */
	HttpsStandIn provider;
	private acttameiaki reg;

	@Before
	public void open() throws Exception {
		// Backlog 5 on the loopback address only; the rows below point their "ip/port" at this
		// port.
		stand.terminal = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		provider = new HttpsStandIn(0);
		ShadowBuild.setModel("Z100");
		SavedPrinterTest.saved("DefaultPrinter", ""); // the printer screen saved: a Z100's own printer
		Printer.printed.clear();
		Harness.start();
		// Both products are flagged for the register. Ringing one of each totals 2.5 + 3.7 = 6.20,
		// which reaches terminals as 620 cents.
		starter._tgd._executesql("insert into Products (code, name, UnitPrice3, IsTamiaki, iOrdinal, fpa) values "
				+ "('P1', 'Καφές', 2.5, 1, 2, 24), ('P2', 'Τοστ', 3.7, 1, 1, 13)");
	}

	void openRegister() {
		Harness.click(main.mostCurrent._btntamiaki);
		// The register is the top activity after the click; `reg` is needed for its buttons, tip
		// fields and bill table.
		reg = (acttameiaki) Harness.top().get();
	}

	@After
	public void close() throws Exception {
		provider.stop();
		stand.terminal.close();
	}

	/** The provider (Business Cloud) switched on as the settings screen saves it, found ACTIVE by communicate's start check. */
	void providerOn() throws Exception {
		FiscalTest.savedProvider(provider);
		// 17 is the provider ID that the terminal requests carry, as ProviderId, ProviderID or
		// SigningAuthor.
		general._writeini(starter.processBA, "ParoxosID", "17");
		general._writeini(starter.processBA, "ParoxosEnabled", "1");
		provider.answers.put("/api/v2/companies/099999999/status", "{\"status\":\"ACTIVE\",\"buckets\":[{\"branch\":\"0\",\"available\":5000,\"expires_at\":\"31/12/2099\"}]}");
		// Every terminal request below carries SIG1 from this signature answer.
		provider.answers.put("/api/v2/signature", "{\"data\":\"UID1;;20240101120000\",\"signature\":\"SIG1\"}");
		provider.answers.put("/api/v2/invoices", "{\"mark\":\"400001\",\"uid\":\"UID1\",\"authentication_code\":\"AUTH1\","
				+ "\"url\":\"https://qr.example/UID1\",\"total_invoices\":5000,\"remaining_invoices\":3000}");
		// Reset so the wait below only passes after this run's `_service_create` has found the
		// provider ACTIVE.
		starter._isparoxos = false; // a flag of the previous test's process
		communicate._service_create();
		PrintingTest.until(() -> starter._isparoxos);
		// Counter 0 on the receipt type (code 11.1) with register flag 1, which the sales below
		// are issued as.
		starter._tgd._executesql("insert into Parastatika (tguniquefield, counter, mydatacode, skt, xrtamio) values (1, 0, '11.1', 0, 1)");
	}

	/** Two items on the bill, paid by card on the terminal button with this name, with the tip (euros, cents) if given. */
	void payByCard(String terminal, String... tip) {
		CashRegisterTest.click(CashRegisterTest.view("Καφές"));
		CashRegisterTest.click(CashRegisterTest.view("Τοστ"));
		Harness.click(reg._btnprint);
		CashRegisterTest.answer(AlertDialog.BUTTON_POSITIVE); // receipt
		assertEquals("Επιθυμείτε να γίνει πληρωμή με κάρτα ή με μετρητά;", CashRegisterTest.message());
		CashRegisterTest.answer(AlertDialog.BUTTON_POSITIVE); // card
		CashRegisterTest.click(CashRegisterTest.view(terminal));
		// A tip needs both values: the euros in `tip[0]` and the cents in `tip[1]`. Passing a
		// single value throws on `tip[1]`.
		if (tip.length > 0)
			CashRegisterTest.tip(reg, tip[0], tip[1]);
		Harness.click(reg._terminalok);
	}

	/** The tcp terminal added on possettings (its echo), then a card sale of two items on it and a cash sale after it. */
	@Test
	public void cardSaleOnATerminalAddedOnPossettingsReachesItAndTheNextSaleGoesOn() throws Exception {
		providerOn();
		openRegister();
		// The first script answers the echo that possettings sends when the terminal is added.
		// That echo is `terminalGot.get(0)`.
		stand.tcpTerminal(r -> List.of("ERP0310X/Hello/I12345678:1.0"));
		possettings screen = PosSettingsTest.open(acttameiaki.processBA);
		CashRegisterTest.click(CashRegisterTest.view("Addpos"));
		PosSettingsTest.choose(3); // TCP
		PosSettingsTest.choose(0); // Nexi
		PosSettingsTest.choose(1); // Pax
		((android.widget.EditText) screen._nameedittext.getObject()).setText("Ταμείο 2");
		((android.widget.EditText) screen._ipedittext.getObject()).setText("127.0.0.1");
		((android.widget.EditText) screen._portedittext.getObject()).setText("" + stand.terminal.getLocalPort());
		((android.widget.EditText) screen._idedittext.getObject()).setText("T9");
		CashRegisterTest.click(CashRegisterTest.view("OK"));
		// Waits until the saved row is listed, so the terminal exists before the register is paid
		// on it.
		PrintingTest.until(() -> screen._postable.getText().contains("Ταμείο 2"));
		CashRegisterTest.click(CashRegisterTest.view("Button1"));

		// A fresh script for the sale: a result with code C00, which the assertions below treat as
		// approved.
		stand.tcpTerminal(r -> CardTerminalTest.tcpResult(r, "C00"));
		payByCard("Ταμείο 2");
		// Each tick lets the register's queue advance. Up to three ticks stop early once the
		// terminal has its second message, the sale after the echo.
		for (int i = 0; i < 3 && stand.terminalGot.size() < 2; i++)
			CashRegisterTest.tick();
		PrintingTest.until(() -> stand.terminalGot.size() > 1);
		String sign = provider.got.stream().filter(s -> s.startsWith("POST /api/v2/signature")).findFirst().orElse("").replaceAll("\\s", "");
		// The signature request names the terminal ID T9 from the screen and the amount 6.2 in
		// euros, while the terminal itself gets cents.
		assertTrue(sign, sign.contains("\"terminal\":\"T9\"") && sign.contains("\"type\":\"nexi\"") && sign.contains("\"payment_amount\":\"6.2\""));
		// F620 is the 6.20 bill sent to the terminal in cents.
		assertTrue(stand.terminalGot.get(1), stand.terminalGot.get(1).matches("ERP0310A/S\\d{6}/F620:978:2/.*"));
		// AllTrans response 1 with 6.2 marks the approved payment; the empty map means the sale
		// left the queue.
		PrintingTest.until(() -> "1|6.2".equals(FiscalTest.read("select response || '|' || totalAmt from AllTrans")) && serverservice._exoftakeawaymap.getSize() == 0);
		assertEquals("1|6.2", starter._tgd._executeone("select response || '|' || totalAmt from AllTrans"));
		assertEquals("1|6.2", starter._tgd._executeone("select idcard || '|' || total from Orders"));

		CashRegisterTest.click(CashRegisterTest.view("Καφές"));
		Harness.click(reg._btnprint);
		CashRegisterTest.answer(AlertDialog.BUTTON_POSITIVE); // receipt
		CashRegisterTest.answer(AlertDialog.BUTTON_NEGATIVE); // cash
		for (int i = 0; i < 3; i++)
			CashRegisterTest.tick();
		PrintingTest.until(() -> "2".equals(FiscalTest.read("select count(*) from Orders")));
		// The following cash sale of one item is stored with idcard 0 and total 2.5, so the card
		// sale did not block the queue.
		assertEquals("0|2.5", starter._tgd._executeone("select idcard || '|' || total from Orders order by tguniquefield desc limit 1"));
	}

	/** A terminal at the stand-in, registered as a saved install has it. */
	private void row(int protocol, String nsp, String name) throws Exception {
		// `apikey` holds "ip/port" of the terminal socket; protocol and NSP choose how the
		// register talks to it.
		starter._tgd._executesql("insert into POS (Type, NSP, protocol, apikey, TerminalID, Name) values ('Pax A920', '" + nsp + "', " + protocol
				+ ", '127.0.0.1/" + stand.terminal.getLocalPort() + "', 'T1', '" + name + "')");
	}

	/** The register's own dispatch of each kind of terminal: a Viva LAN and an EDPS terminal get the sale with the provider's signature. */
	@Test
	public void vivaLanAndEdpsTerminalsArePaidFromTheRegister() throws Exception {
		providerOn();
		row(7, "Viva", "Viva LAN");
		row(2, "EDPS", "EDPS 1");
		openRegister();
		// Saving possettings makes the register load the rows just inserted.
		PosSettingsTest.save(acttameiaki.processBA);
		// The terminal replies with these two messages in turn. Only the second carries the
		// result, with amount 6.20.
		stand.vivaTerminal("0006|810|00", "0120|005010|210|00|00|Contactless/None~RRN:413607959451|VISA|479273******1768|959451|959451|000001|6.20|1010"
				+ "|00||00|00|00|00|16000198|4136103558000198||||||/|2209|1111|TX-UUID|2024-05-15T10:13:17|1|||||116413607959451959451|167|2024-05-15T10:13:17|1");
		payByCard("Viva LAN");
		CashRegisterTest.tick();
		PrintingTest.until(() -> "1".equals(FiscalTest.read("select group_concat(response) from AllTrans")) && serverservice._exoftakeawaymap.getSize() == 0);
		// The protocol 7 message carries 620 cents and ends with the signature SIG1.
		assertTrue(stand.terminalGot.get(0), stand.terminalGot.get(0).matches("\\d{4}\\|\\d{6}\\|200\\|00\\|[\\w-]{32}\\|620\\|.*\\|SIG1"));

		// Same socket, new script: the protocol 2 row answers with code 00, echoing the request's
		// `ecrRefNo`.
		stand.edpsTerminal(r -> CardTerminalTest.edpsTxn("00", r.optString("ecrRefNo")));
		payByCard("EDPS 1");
		CashRegisterTest.tick();
		PrintingTest.until(() -> "1,1".equals(FiscalTest.read("select group_concat(response) from AllTrans")) && serverservice._exoftakeawaymap.getSize() == 0);
		org.json.JSONObject sale = new org.json.JSONObject(stand.terminalGot.get(1));
		assertEquals("TransactionRequest|620|SIG1", sale.get("msgType") + "|" + sale.get("amount") + "|" + sale.get("signature"));
		// Two AllTrans rows in sale order, protocol 7 then protocol 2, both with response 1.
		assertEquals("7|1,2|1", FiscalTest.read("select group_concat(protocol || '|' || response) from AllTrans"));
		List<String> signs = provider.got.stream().filter(g -> g.startsWith("POST /api/v2/signature")).map(g -> g.replaceAll("\\s", "")).toList();
		// One signature request per sale, in the same order as the sales.
		assertTrue(signs.toString(), signs.size() == 2 && signs.get(0).contains("\"type\":\"viva\"") && signs.get(1).contains("\"terminal\":\"T1\""));
	}

	/** The HTTP terminals: CardLink Web at its row's "ip/port" and Worldline at ini WorldlineServer (one stand-in) get the sale with the provider's signature. */
	@Test
	public void cardlinkWebAndWorldlineTerminalsArePaidFromTheRegister() throws Exception {
		providerOn();
		HttpsStandIn web = stand.worldline(Map.of("/transactions", "{\"success\":true,\"transactionId\":\"CL1\",\"referenceNumber\":\"R9\"}",
				"/api/login", "{\"token\":\"TOK\"}", "/api/transactions", "{\"status\":\"pending\"}",
				"/api/transactions/*", "{\"status\":\"approved\",\"success\":true,\"transactionId\":\"WL9\",\"referenceNumber\":\"R5\"}"));
		// Protocol 5 reaches the server through its row's "ip/port", while the protocol 8 row's
		// `apikey` holds a login name.
		starter._tgd._executesql("insert into POS (Type, NSP, protocol, apikey, TerminalID, Name) values ('Pax A920', 'CardLink', 5, '127.0.0.1/"
				+ web.port() + "', 'T1', 'CardLink 1'), ('A920', 'Worldline', 8, 'shop@example.gr', 'W1', 'Worldline 1')");
		try {
			openRegister();
			PosSettingsTest.save(acttameiaki.processBA);
			payByCard("CardLink 1");
			CashRegisterTest.tick();
			PrintingTest.until(() -> "1".equals(FiscalTest.read("select group_concat(response) from AllTrans")) && serverservice._exoftakeawaymap.getSize() == 0);
			payByCard("Worldline 1");
			CashRegisterTest.tick();
			PrintingTest.until(() -> "1,1".equals(FiscalTest.read("select group_concat(response) from AllTrans")) && serverservice._exoftakeawaymap.getSize() == 0);
		} finally {
			web.stop();
		}
		// Request 0 is the protocol 5 POST, with the amount 620 as a number and the signature in
		// the body.
		String cardlink = web.got.get(0).replaceAll("\\s", "");
		assertTrue(cardlink, cardlink.startsWith("POST/transactions") && cardlink.contains("\"amount\":620") && cardlink.contains("\"signature\":\"SIG1\""));
		// Request 1 is the login, so request 2 is the protocol 8 sale. Stripping the method, path
		// and token prefix leaves its JSON body.
		org.json.JSONObject sale = new org.json.JSONObject(web.got.get(2).replaceFirst("^POST /api/transactions Bearer TOK ", ""));
		assertEquals("W1|620|SIG1", sale.get("terminalId") + "|" + sale.get("amount") + "|" + sale.getJSONObject("providerData").get("signature"));
		// Both rows keep the provider's transaction ID from each answer (CL1, WL9) and the total
		// 6.2 in euros.
		assertEquals("5|1|CL1|6.2,8|1|WL9|6.2", FiscalTest.read("select group_concat(protocol || '|' || response || '|' || transID || '|' || totalAmt) from AllTrans"));
		List<String> signs = provider.got.stream().filter(g -> g.startsWith("POST /api/v2/signature")).map(g -> g.replaceAll("\\s", "")).toList();
		assertTrue(signs.toString(), signs.size() == 2 && signs.get(0).contains("\"terminal\":\"T1\"") && signs.get(1).contains("\"terminal\":\"W1\"")
				&& signs.get(1).contains("\"type\":\"cardlink\""));
	}

	/** Checkpreloaded ticked on possettings, a card sale is preloaded on its EDPS terminal; the row keeps that terminal and the preload timer completes it. */
	@Test
	public void preloadedCardSaleKeepsItsTerminalAndThePreloadTimerCompletesIt() throws Exception {
		providerOn();
		// Payment reports get the same body as a signature request, which is all the flow below
		// needs.
		provider.answers.put("/api/v2/payments", provider.answers.get("/api/v2/signature"));
		row(2, "EDPS", "EDPS 1");
		openRegister();
		PosSettingsTest.open(acttameiaki.processBA);
		CashRegisterTest.click(CashRegisterTest.view("Checkpreloaded"));
		CashRegisterTest.click(CashRegisterTest.view("Button1"));
		// An answer with rc 00 but no transaction leaves the preloaded sale unfinished, with
		// response -1.
		stand.edpsTerminal(r -> "{\"rc\":\"00\",\"txn\":null}");
		payByCard("EDPS 1");
		CashRegisterTest.tick();
		// the terminal's answer ends the preload (the timer skips while one is running)
		PrintingTest.until(() -> !stand.terminalGot.isEmpty() && serverservice._exoftakeawaymap.getSize() == 0 && !starter._ispreloaded);
		assertEquals("TransactionRequest", new org.json.JSONObject(stand.terminalGot.get(0)).get("msgType"));
		// The preloaded row keeps protocol 2, NSP and terminal T1, so the timer can ask the same
		// terminal later.
		assertEquals("2|EDPS|T1|-1", FiscalTest.read("select protocol || '|' || NSP || '|' || TID || '|' || response from AllPreloadedTrans"));

		// This time the answer holds a transaction whose original amount is 620 cents, matching
		// the sale.
		stand.edpsTerminal(r -> CardTerminalTest.edpsTxn("00", r.optString("ecrRefNo")).replace("\"rrno\"", "\"originalAmount\":620,\"rrno\""));
		// Called directly rather than waiting for the timer's interval.
		serverservice._preloadtimer_tick();
		PrintingTest.until(() -> "1".equals(FiscalTest.read("select response from AllPreloadedTrans")));
		assertEquals("1|ED77", FiscalTest.read("select response || '|' || transID from AllPreloadedTrans"));
		// The completed payment is reported with the terminal's transaction ED77 and the
		// document's mark 400001.
		assertTrue(provider.got.stream().anyMatch(g -> g.startsWith("POST /api/v2/payments") && g.contains("ED77") && g.contains("400001")));
		assertEquals("Η προφορτωμένη με αριθμό 1 είναι ολοκληρωμένη και στάλθηκε στην ΑΑΔΕ", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	/** A tcp terminal (Nexi) at the stand-in, registered as a saved install has it. */
	private void tcpRow() throws Exception {
		// Protocol 3 at the terminal socket, with terminal ID T1.
		starter._tgd._executesql("insert into POS (Type, NSP, protocol, apikey, TerminalID, Name) values ('Pax A920', 'Nexi', 3, '127.0.0.1/"
				+ stand.terminal.getLocalPort() + "', 'T1', 'Πύλη 1')");
	}

	/** Provider off: the card sale is paid on the terminal unsigned; approved or refused, the queue goes on to the next sale. */
	@Test
	public void withoutTheProviderTheCardSaleStillReachesTheTerminalAndTheQueueGoesOn() throws Exception {
		tcpRow();
		openRegister();
		PosSettingsTest.save(acttameiaki.processBA);
		stand.tcpTerminal(r -> CardTerminalTest.tcpResult(r, "C00"));
		payByCard("Πύλη 1");
		CashRegisterTest.tick();
		PrintingTest.until(() -> "1".equals(FiscalTest.read("select group_concat(response) from AllTrans")) && serverservice._exoftakeawaymap.getSize() == 0);
		assertTrue(stand.terminalGot.get(0), stand.terminalGot.get(0).matches("ERP0310A/S\\d{6}/F620:978:2/.*"));
		assertEquals("1|6.2", FiscalTest.read("select response || '|' || totalAmt from AllTrans"));
		// With the provider off, no request is sent to it, the sale is unsigned, and the
		// document-sending flag stays false.
		assertTrue(provider.got.isEmpty());
		assertFalse(serverservice._exoflisi2call);

		// Code C33 is treated as refused: response 0, and the bill stays on the register.
		stand.tcpTerminal(r -> CardTerminalTest.tcpResult(r, "C33"));
		payByCard("Πύλη 1");
		CashRegisterTest.tick();
		PrintingTest.until(() -> "1,0".equals(FiscalTest.read("select group_concat(response) from AllTrans")) && serverservice._exoftakeawaymap.getSize() == 0);
		assertEquals("1,0", FiscalTest.read("select group_concat(response) from AllTrans"));
		// Orders keeps the refused sale with idcard 0, after the approved one with idcard 1.
		assertEquals("the refused sale is no card sale", "1,0", FiscalTest.read("select group_concat(idcard) from Orders"));
		assertEquals("the refused bill stays on the register", 2, reg._tableproducts._size());

		// The same two items still on the bill are paid in cash, making a third Orders row of 6.2
		// with idcard 0.
		Harness.click(reg._btnprint);
		CashRegisterTest.answer(AlertDialog.BUTTON_POSITIVE); // receipt
		CashRegisterTest.answer(AlertDialog.BUTTON_NEGATIVE); // cash
		CashRegisterTest.tick();
		PrintingTest.until(() -> "3".equals(FiscalTest.read("select count(*) from Orders")) && serverservice._exoftakeawaymap.getSize() == 0);
		assertEquals("0|6.2", FiscalTest.read("select idcard || '|' || total from Orders order by tguniquefield desc limit 1"));
	}

	/**
	 * A card sale on Πύλη 1 that the terminal takes ("A") but never answers, left pending; then the transactions page's
	 * check of unanswered sales asks the terminal again (actmsgbox): returns what the terminal got the second time.
	 */
	private String pendingSaleAskedAgain(String... tip) throws Exception {
		// `subList(0, 1)` sends only the first line of the approved result, so the sale stays
		// pending with response -1.
		stand.tcpTerminal(r -> CardTerminalTest.tcpResult(r, "C00").subList(0, 1));
		payByCard("Πύλη 1", tip);
		CashRegisterTest.tick();
		PrintingTest.until(() -> "-1".equals(FiscalTest.read("select group_concat(response) from AllTrans")));
		// The next request gets only the second line, which completes the sale when it is asked
		// about again.
		stand.tcpTerminal(r -> CardTerminalTest.tcpResult(r, "C00").subList(1, 2));
		PosSettingsTest.open(acttameiaki.processBA);
		// Button6 on possettings starts the check of unanswered sales; the returned message is the
		// second thing the terminal received.
		CashRegisterTest.click(CashRegisterTest.view("Button6"));
		PrintingTest.until(() -> stand.terminalGot.size() > 1);
		return stand.terminalGot.get(1);
	}

	/** Provider off: the pending sale keeps its amount, and the terminal is asked again for the same amount. */
	@Test
	public void withoutTheProviderAPendingCardSaleIsAskedAgainForItsAmount() throws Exception {
		tcpRow();
		openRegister();
		PosSettingsTest.save(acttameiaki.processBA);
		// One extra item before the usual two makes 2.5 × 2 + 3.7 = 8.70, sent as F870 both times.
		CashRegisterTest.click(CashRegisterTest.view("Καφές"));
		String again = pendingSaleAskedAgain();
		assertEquals("8.7", FiscalTest.read("select totalAmt from AllTrans"));
		assertTrue(again, again.matches("ERP0310O/S\\d{6}/F870:978:2/.*"));
		// the terminal took it: "Αποστολή" keeps the payment (there is no document to send)
		PrintingTest.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && CashRegisterTest.message().contains("ήταν επιτυχής"));
		// Confirms the success dialog; the AllTrans row then turns to response 1.
		CashRegisterTest.answer(AlertDialog.BUTTON_POSITIVE);
		PrintingTest.until(() -> "1".equals(FiscalTest.read("select response from AllTrans")));
	}

	/** Provider on: the sale went to the terminal in cents (F620); asked again, the terminal gets the same amount, and its document is sent with the payment and the sale's tip. */
	@Test
	public void aPendingCardSaleIsAskedAgainForTheSaleAmount() throws Exception {
		providerOn();
		tcpRow();
		general._writeini(starter.processBA, "enabletip", "1");
		openRegister();
		PosSettingsTest.save(acttameiaki.processBA);
		// The tip "0", "50" gives 0.50, kept apart from the 6.20 amount the terminal gets.
		String again = pendingSaleAskedAgain("0", "50");
		assertTrue(stand.terminalGot.get(0), stand.terminalGot.get(0).matches("ERP0310A/S\\d{6}/F620:978:2/.*"));
		assertTrue(again, again.matches("ERP0310O/S\\d{6}/F620:978:2/.*"));
		// the terminal took it: "Αποστολή" sends the stored document with the card payment, as a card sale's
		PrintingTest.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && CashRegisterTest.message().contains("ήταν επιτυχής"));
		CashRegisterTest.answer(AlertDialog.BUTTON_POSITIVE);
		PrintingTest.until(() -> "1".equals(FiscalTest.read("select response from AllTrans")));
		// (the sale's own SendToMyDATA, still waiting here, may post one too: first-commit design)
		List<String> invoices = provider.got.stream().filter(g -> g.startsWith("POST /api/v2/invoices")).map(g -> g.replace("\\/", "/")).toList();
		// Every document POST carries the terminal's transaction, the tid T1 and the signature by
		// provider 17.
		assertTrue(invoices.toString(), !invoices.isEmpty() && invoices.stream().allMatch(i -> i.contains(
				"<transactionId>TX123</transactionId><tid>T1</tid><ProvidersSignature><SigningAuthor>17</SigningAuthor><Signature>SIG")));
		// At least one document POST carries the amount 6.20 with the tip 0.50.
		assertTrue(invoices.toString(), invoices.stream().anyMatch(i -> i.contains("<amount>6.20</amount><tipAmount>0.50</tipAmount><transactionId>")));
	}
}
