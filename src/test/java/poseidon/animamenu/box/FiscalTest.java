package poseidon.animamenu.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fentavel.sdk.Printer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Fiscal documents through the e-invoicing provider (Business Cloud), with a stand-in provider on this machine. */
@RunWith(RobolectricTestRunner.class)
public class FiscalTest {
	/** The provider on this machine: answers, codes, requests ("METHOD path Authorization"), bodies by path. */
	private HttpsStandIn provider;

	@Before
	public void start() throws Exception {
		provider = new HttpsStandIn(0);
		// A ZCS Z100 terminal, whose built-in printer (the com.fentavel.sdk stand-in) prints the receipts;
		ShadowBuild.setModel("Z100");
		SavedPrinterTest.saved("DefaultPrinter", ""); // the printer screen was saved: the Z100's own printer
		Printer.printed.clear();
		Printer.qrCodes.clear();
		Harness.start();
		// The provider as the settings screen saves it, read at the next start.
		savedProvider(provider);
		Harness.start();
		// communicate starts serverservice once its provider check has had its answer
		PrintingTest.until(() -> Harness.running(serverservice.class));
		provider.requests.clear();
		ShadowToast.reset();
	}

	/** The Business Cloud provider at this stand-in's address, as the settings screen saves it (read at the next start). */
	static void savedProvider(HttpsStandIn provider) throws Exception {
		general._writeini(starter.processBA, "Paroxos", "Business Cloud");
		general._writeini(starter.processBA, "ServerIP", "http://127.0.0.1:" + provider.port());
		general._writeini(starter.processBA, "mydatakey", "KEY1");
		general._writeini(starter.processBA, "afm", "099999999");
	}

	@After
	public void stop() {
		provider.stop();
	}

	/**
	 * The provider switched on (its tick saved on the settings screen), and found ACTIVE by the check that
	 * communicate's start runs; document type 1 is the receipt 11.1, as the catalogue load would have it.
	 */
	private void providerOn() throws Exception {
		status("ACTIVE");
		general._writeini(starter.processBA, "ParoxosEnabled", "1");
		starter._isparoxos = false; // a flag of the previous test's process
		communicate._service_create();
		PrintingTest.until(() -> starter._isparoxos);
		provider.requests.clear();
		starter._tgd._executesql("insert into Parastatika (tguniquefield, counter, mydatacode, skt, xrtamio) values (1, 0, '11.1', 0, 1)");
	}

	/** Table 1 open with two moussakas of the catalogue (VAT 13%), as ServerServiceTest.openTable1 leaves it. */
	static void openTable1() throws Exception {
		ServerServiceTest.openTable1();
		starter._tgd._executesql("insert into Products (code, name, UnitPrice1, fpa, Active) values ('M1', 'Μουσακάς', 9, 13, 1)");
		starter._tgd._executesql("update FoodParag set ProductID = (select max(tguniquefield) from Products)");
		starter._tgd._executesql("update ParagDetails set ProductID = (select max(tguniquefield) from Products)");
	}

	private static final String C15 = "\u000f";

	/** A handheld settles the whole table 1 (exoflisi2) in cash (card ""), and serverservice's queue takes it. */
	static void settleTable1(String card) throws Exception {
		ServerServiceTest.ask("exoflisi2", "Par=" + ServerServiceTest.par("1" + C15 + "Νίκος" + C15 + "1" + C15 + "1" + C15 + "0" + C15 + card));
		ServerServiceTest.tick();
	}

	/** A settled table's receipt goes to myDATA through the provider; its mark and QR are kept and printed. */
	@Test
	public void settlementSendsTheReceiptStoresItsMarkAndPrintsItsQr() throws Exception {
		providerOn();
		openTable1();
		provider.answers.put("/api/v2/invoices", "{\"mark\":\"400001\",\"uid\":\"UID1\",\"authentication_code\":\"AUTH1\","
				+ "\"url\":\"https://qr.example/UID1\",\"total_invoices\":5000,\"remaining_invoices\":3000}");
		settleTable1("");
		PrintingTest.until(() -> !Printer.qrCodes.isEmpty());
		assertEquals(List.of("POST /api/v2/invoices Bearer KEY1"), provider.requests);
		String xml = new org.json.JSONObject(provider.bodies.get("/api/v2/invoices")).getString("aade_invoice");
		for (String part : new String[] {"<vatNumber>099999999</vatNumber>", "<invoiceType>11.1</invoiceType>",
				"<quantity>2</quantity>", "<netValue>15.93</netValue>", "<vatCategory>2</vatCategory>", "<vatAmount>2.07</vatAmount>",
				"<type>3</type><amount>18.00</amount>", "<totalGrossValue>18.00</totalGrossValue>"})
			assertTrue(part + " in " + xml, xml.replaceAll(">\\s+<", "><").contains(part));
		assertEquals("400001|400001|UID1|AUTH1|https://qr.example/UID1", read(
				"select mydatamark || '|' || pahcs || '|' || mydatauid || '|' || mydataauth || '|' || mydataqr from Orders where trapezi = 1"));
		assertEquals(List.of("https://qr.example/UID1"), Printer.qrCodes);
		String printed = CashRegisterTest.printed();
		assertTrue(printed, printed.contains("ΑΠΟΔΕΙΞΗ ΛΙΑΝΙΚΗΣ ΠΩΛΗΣΗΣ") && printed.contains("400001") && printed.contains("AUTH1"));
	}

	private void status(String status) {
		provider.answers.put("/api/v2/companies/099999999/status", "{\"status\":\"" + status
				+ "\",\"buckets\":[{\"branch\":\"0\",\"available\":5000,\"expires_at\":\"31/12/2099\"}]}");
	}

	/** The provider check that communicate's start runs. */
	@Test
	public void startUpCheckTurnsAnActiveProviderOn() throws Exception {
		status("ACTIVE");
		communicate._service_create();
		PrintingTest.until(() -> "Ο πάροχος ενεργοποιήθηκε".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Ο πάροχος ενεργοποιήθηκε", ShadowToast.getTextOfLatestToast());
		assertTrue(starter._isparoxos);
		assertEquals("5000", communicate._bmonades);
		assertEquals(List.of("GET /api/v2/companies/099999999/status Bearer KEY1"), provider.requests);
	}

	/** The start's check warns when the provider's expiry, which it gives as an ISO timestamp, is fewer than 10 days away. */
	@Test
	public void startUpWarnsOfTheProvidersExpiryDaysAhead() throws Exception {
		String expiry = java.time.LocalDate.now().plusDays(5) + "T12:00:00.000000Z";
		provider.answers.put("/api/v2/companies/099999999/status",
				"{\"status\":\"ACTIVE\",\"buckets\":[{\"branch\":\"0\",\"available\":5000,\"expires_at\":\"" + expiry + "\"}]}");
		general._writeini(starter.processBA, "ParoxosEnabled", "1");
		Harness.start();
		PrintingTest.until(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(CashRegisterTest.message(), CashRegisterTest.message().contains("Έχουν απομείνει 5 ημέρες"));
	}

	@Test
	public void startUpCheckRefusesASuspendedOrUnansweringProvider() throws Exception {
		status("SUSPENDED");
		communicate._service_create();
		PrintingTest.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Ο πάροχος έχει προσωρινά αποκλείσει το ΑΦΜ", ShadowToast.getTextOfLatestToast());
		assertFalse(starter._isparoxos);

		starter._isparoxos = true;
		provider.answers.clear();
		provider.requests.clear();
		communicate._service_create();
		PrintingTest.until(() -> provider.requests.size() == 1 && !starter._isparoxos);
		assertFalse("no answer turns the provider off", starter._isparoxos);
	}

	/**
	 * The receipt's error paths: a refusal (an error answer) keeps the document for a retry with its error on the order; a
	 * transmission failure of the provider (-4) keeps its uid and QR and still prints the receipt with the QR.
	 */
	@Test
	public void providerFailureKeepsTheDocumentForARetry() throws Exception {
		providerOn();
		openTable1();
		provider.codes.put("/api/v2/invoices", 422);
		provider.answers.put("/api/v2/invoices", "{\"message\":\"Μη έγκυρο ΑΦΜ\"}");
		settleTable1("");
		PrintingTest.until(() -> !read("select mydataerror from Orders where trapezi = 1").equals(""));
		assertEquals("|ParoxosError : -1|1", read("select mydatamark || '|' || mydataerror || '|' || mydatamarkcanceled from Orders where trapezi = 1"));
		assertEquals("Σφάλμα στην επικοινωνία με τον Πάροχο. Μήνυμα : Μη έγκυρο ΑΦΜ", ShadowToast.getTextOfLatestToast());
		String order = read("select tguniquefield from Orders where trapezi = 1");
		assertEquals(order + "|1|1Syn.xml", read("select id || '|' || Trapezi || '|' || xmlData from FailedTransactionsPrints"));
		assertTrue(read("select Print from FailedTransactionsPrints").contains("ΑΠΟΔΕΙΞΗ ΛΙΑΝΙΚΗΣ ΠΩΛΗΣΗΣ"));
		assertTrue("no receipt without a mark", Printer.qrCodes.isEmpty());

		provider.codes.clear();
		provider.answers.put("/api/v2/invoices", "{\"transmission_failure\":\"2\",\"uid\":\"UID2\",\"url\":\"https://qr.example/UID2\"}");
		starter._tgd._executesql("delete from FailedTransactionsPrints");
		openTable1();
		settleTable1("");
		PrintingTest.until(() -> !Printer.qrCodes.isEmpty());
		assertEquals("UID2|https://qr.example/UID2|ParoxosError : -4|2", read("select mydatauid || '|' || mydataqr || '|' || mydataerror || '|' || "
				+ "mydatamarkcanceled from Orders where tguniquefield = (select max(tguniquefield) from Orders)"));
		assertEquals(List.of("https://qr.example/UID2"), Printer.qrCodes);
		assertEquals("1", read("select count(*) from FailedTransactionsPrints"));
	}

	/** When the handheld pays a table whose receipt failed, serverservice's queue sends the kept document again. */
	@Test
	public void payOfATableWithAFailedReceiptResendsIt() throws Exception {
		providerOn();
		openTable1();
		provider.codes.put("/api/v2/invoices", 500);
		provider.answers.put("/api/v2/invoices", "{\"message\":\"Προσωρινό σφάλμα\"}");
		settleTable1("");
		PrintingTest.until(() -> read("select count(*) from FailedTransactionsPrints").equals("1"));
		provider.codes.clear();
		provider.answers.put("/api/v2/invoices", "{\"mark\":\"400002\",\"uid\":\"UID3\",\"authentication_code\":\"AUTH3\",\"url\":\"https://qr.example/UID3\"}");
		provider.requests.clear();
		ServerServiceTest.ask("Pay", "Par=" + ServerServiceTest.par("1" + C15 + "Νίκος" + C15 + "1" + C15));
		ServerServiceTest.tick();
		PrintingTest.until(() -> read("select count(*) from FailedTransactionsPrints").equals("0"));
		assertEquals(List.of("POST /api/v2/invoices Bearer KEY1"), provider.requests);
		assertTrue(new org.json.JSONObject(provider.bodies.get("/api/v2/invoices")).getString("aade_invoice").contains("18.00"));
		assertEquals("400002|UID3", read("select mydatamark || '|' || mydatauid from Orders where trapezi = 1"));
		ServerServiceTest.tick();
		assertEquals("1", read("select paid from OrdersDetails"));
	}

	/**
	 * Table 1's order already carries the mark of its order slip; the 8.6 slips are on, with document type 9 (ini FoodDParag),
	 * as a saved install has them.
	 */
	private String tableWithASentSlip() throws Exception {
		general._writeini(starter.processBA, "FoodDParag", "9");
		providerOn();
		starter._tgd._executesql("insert into FoodTrapezi (Code, Description) values (1, 'Τ1')");
		openTable1();
		starter._tgd._executesql("insert into Parastatika (tguniquefield, counter, mydatacode, skt, xrtamio) values (9, 3, '8.6', 0, 0)");
		starter._tgd._executesql("update Parag set pahcs = '400001'");
		return read("select tguniquefield from FoodParag");
	}

	private static String cancelIds(String line) throws Exception {
		return ServerServiceTest.ask("cancelids", "Par=" + ServerServiceTest.par(line + "|2" + C15 + "0" + C15 + "Νίκος" + C15 + "1"));
	}

	/**
	 * A handheld cancels the moussakas of table 1 (cancelids); serverservice's queue sends the cancelling order slip
	 * (8.6, connected to the order's slip mark, lines of recType 7) through communicate.DeltioParag, and cancels the lines
	 * once the provider has it. (New slips come with new table orders from handhelds: TablesProviderFaultsTest.)
	 */
	@Test
	public void cancelledItemsSendACancellingOrderSlip() throws Exception {
		String line = tableWithASentSlip();
		provider.answers.put("/api/v2/invoices", "{\"mark\":\"400005\",\"uid\":\"UID5\",\"authentication_code\":\"AUTH5\",\"url\":\"https://qr.example/UID5\"}");
		assertEquals("1/2", cancelIds(line));
		ServerServiceTest.tick();
		PrintingTest.until(() -> read("select count(*) from FoodParag").equals("0"));
		assertEquals(List.of("POST /api/v2/invoices Bearer KEY1"), provider.requests);
		String xml = new org.json.JSONObject(provider.bodies.get("/api/v2/invoices")).getString("aade_invoice").replaceAll(">\\s+<", "><");
		for (String part : new String[] {"<aa>3</aa>", "<invoiceType>8.6</invoiceType>", "<multipleConnectedMarks>400001</multipleConnectedMarks>",
				"<tableAA>Τ1</tableAA>", "<recType>7</recType>", "<quantity>2</quantity>", "<netValue>15.93</netValue>", "<vatAmount>2.07</vatAmount>"})
			assertTrue(part + " in " + xml, xml.contains(part));
		assertEquals("1|4", read("select PD.Cancelled || '|' || (select counter from Parastatika where tguniquefield = 9) from ParagDetails PD"));
		assertEquals("the order keeps its slip's mark", "400001", read("select pahcs from Parag"));
	}

	/** A refused cancelling slip keeps the items; with the provider unreachable nothing is sent or cancelled. */
	@Test
	public void cancellingSlipRefusedOrProviderOffKeepsTheItems() throws Exception {
		String line = tableWithASentSlip();
		provider.codes.put("/api/v2/invoices", 422);
		provider.answers.put("/api/v2/invoices", "{\"message\":\"Μη έγκυρο σήμα\"}");
		cancelIds(line);
		ServerServiceTest.tick();
		PrintingTest.until(() -> "Κάτι πήγε λάθος με την διαγραφή".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Κάτι πήγε λάθος με την διαγραφή", ShadowToast.getTextOfLatestToast());
		assertEquals("2|0", read("select cast(Quantity as int) || '|' || (select Cancelled from ParagDetails) from FoodParag"));

		starter._isparoxos = false;
		provider.requests.clear();
		cancelIds(line);
		ServerServiceTest.tick();
		assertEquals("Δεν υπάρχει σύνδεση με τον πάροχο. Δοκιμάστε αργότερα.", ShadowToast.getTextOfLatestToast());
		assertTrue(provider.requests.isEmpty());
		assertEquals("2", read("select Quantity from FoodParag"));
	}

	/** An EDPS terminal on this machine (CardTerminalTest's framing): answers one JSON request; got receives the request. */
	private static void edpsTerminal(java.net.ServerSocket terminal, java.util.function.Function<org.json.JSONObject, String> reply, List<String> got) {
		new Thread(() -> {
			try (java.net.Socket s = terminal.accept()) {
				org.json.JSONObject request = new org.json.JSONObject(CardTerminalTest.readJson(new java.io.DataInputStream(s.getInputStream())));
				got.add(request.toString());
				s.getOutputStream().write(reply.apply(request).getBytes(StandardCharsets.UTF_8));
				s.getOutputStream().flush();
				s.setSoTimeout(3000);
				s.getInputStream().read(); // until the client closes
			} catch (Exception e) {
				// the client closed the connection
			}
		}).start();
	}

	private static void answerDialog(int button) {
		android.app.AlertDialog box = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		box.getButton(button).performClick();
		Harness.pump();
	}

	/**
	 * A preloaded EDPS sale of receipt 12 (order 7, type 5) that the terminal cancelled: the preload timer asks the terminal,
	 * and the terminal settings screen asks whether to send the sale again or cancel the document; the user cancels it and
	 * does not print the credit.
	 */
	private void cancelThePreloadedDocument() throws Exception {
		providerOn();
		general._writeini(starter.processBA, "enablePreloadedSala", "1");
		starter._tgd._executesql("insert into Parastatika (tguniquefield, counter, mydatacode, skt, xrtamio) values (5, 12, '11.1', 0, 1), (6, 2, '11.4', 0, 1)");
		starter._tgd._executesql("insert into Pelates (tguniquefield, eponimo) values (1, 'Πελάτης λιανικής')");
		starter._tgd._executesql("insert into Products (tguniquefield, code, name, UnitPrice1, fpa, Active) values (3, 'M1', 'Μουσακάς', 9, 13, 1)");
		starter._tgd._executesql("insert into Orders (tguniquefield, datest, parastatiko, eponimo, counter, poso, fpa, total, trapezi, sendupdated, mydatamark) "
				+ "values (7, '" + starter._tgan._getdate() + "', 5, 1, 12, 15.93, 2.07, 18, 1, 1, '400001')");
		starter._tgd._executesql("insert into OrdersDetails (orderid, productid, description, unitprice, quantity, fpa, paid) values (7, 3, 'Μουσακάς', 9, 2, 13, 1)");
		try (java.net.ServerSocket terminal = new java.net.ServerSocket(0, 5, java.net.InetAddress.getByName("127.0.0.1"))) {
			starter._tgd._executesql("insert into POS (Type, NSP, protocol, apikey, TerminalID, TID, Name) values ('Pax A920', 'EDPS', 2, '127.0.0.1/"
					+ terminal.getLocalPort() + "', 'T1', '', 'Πύλη 1')");
			starter._tgd._executesql("insert into AllPreloadedTrans (protocol, NSP, TID, id, voidID, response, totalAmt, tipAmt, cn, orderUniq, signature, Mark) "
					+ "values (2, 'EDPS', 'T1', 'REF1', 'REF1', -1, 18, 0, 12, 7, 'SIG1', '400001')");
			List<String> terminalGot = new CopyOnWriteArrayList<>();
			// approved ("00") but with no transaction: the preload was cancelled on the terminal
			edpsTerminal(terminal, r -> CardTerminalTest.edpsTxn("00", r.optString("ecrRefNo")).replace("\"ED77\"", "\"\""), terminalGot);
			org.robolectric.RuntimeEnvironment.getApplication().startActivity(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
					possettings.class).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
			Harness.pump();
			serverservice._preloadtimer_tick();
			PrintingTest.until(() -> CatalogueTest.latestDialog().startsWith("Η προφορτωμένη ακυρώθηκε"));
			assertEquals("GetTxnRequest|REF1", new org.json.JSONObject(terminalGot.get(0)).get("msgType") + "|" + new org.json.JSONObject(terminalGot.get(0)).get("ecrRefNo"));
		}
		answerDialog(android.app.AlertDialog.BUTTON_NEGATIVE); // "Ακύρωση παραστατικού"
		PrintingTest.until(() -> CatalogueTest.latestDialog().equals("Θέλετε να εκτυπωθεί το πιστωτικό;"));
		answerDialog(android.app.AlertDialog.BUTTON_NEGATIVE); // "Όχι"
	}

	/**
	 * communicate.ParastAkir (called by serverservice.CheckPreloaded for a cancelled preload) sends the cancellation
	 * (11.4) to the provider, copies the order as type 6 with the new mark and marks the original cancelled.
	 */
	@Test
	public void cancelledPreloadCancelsItsDocument() throws Exception {
		provider.answers.put("/api/v2/invoices", "{\"mark\":\"400009\",\"uid\":\"UID9\",\"authentication_code\":\"AUTH9\",\"url\":\"https://qr.example/UID9\"}");
		cancelThePreloadedDocument();
		PrintingTest.until(() -> read("select response from AllPreloadedTrans").equals("1"));
		assertEquals(List.of("POST /api/v2/invoices Bearer KEY1"), provider.requests);
		String xml = new org.json.JSONObject(provider.bodies.get("/api/v2/invoices")).getString("aade_invoice").replaceAll(">\\s+<", "><");
		for (String part : new String[] {"<aa>2</aa>", "<invoiceType>11.4</invoiceType>", "<type>5</type><amount>18.00</amount>", "<quantity>2</quantity>",
				"<netValue>15.93</netValue>", "<totalGrossValue>18.00</totalGrossValue>"})
			assertTrue(part + " in " + xml, xml.contains(part));
		assertEquals("7|5|1|400001,8|6|0|400009|UID9|AUTH9", read("select group_concat(tguniquefield || '|' || parastatiko || '|' || canceled || '|' || mydatamark "
				+ "|| case when tguniquefield = 8 then '|' || mydatauid || '|' || mydataauth else '' end) from Orders"));
		assertEquals("2|Μουσακάς", read("select cast(quantity as int) || '|' || description from OrdersDetails where orderid = 8"));
		assertEquals("Το παραστατικό 12 ακυρώθηκε επιτυχώς!", ShadowToast.getTextOfLatestToast());
	}

	/** A cancellation the provider refuses leaves the document as it was and reports the provider's error. */
	@Test
	public void refusedCancellationKeepsTheDocument() throws Exception {
		provider.codes.put("/api/v2/invoices", 422);
		provider.answers.put("/api/v2/invoices", "{\"message\":\"Το παραστατικό δεν βρέθηκε\"}");
		cancelThePreloadedDocument();
		PrintingTest.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Το παραστατικό δεν ακυρώθηκε"));
		assertEquals("Το παραστατικό δεν ακυρώθηκε λόγω σφάλματος από τον πάροχο. Κωδικός σφάλματος : -1", ShadowToast.getTextOfLatestToast());
		assertEquals("7|5|0|400001", read("select group_concat(tguniquefield || '|' || parastatiko || '|' || canceled || '|' || mydatamark) from Orders"));
		assertEquals("1", read("select count(*) from OrdersDetails"));
	}

	static String readDb(String sql) {
		return read(sql);
	}

	static String read(String sql) {
		try {
			return starter._tgd._executeone(sql);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Marks still pending are asked for again and stored on the order. */
	@Test
	public void updateMarksFillsThePendingMarks() throws Exception {
		String today = starter._tgan._getdate();
		starter._tgd._executesql("insert into Orders (datest, mydatauid, mydatamarkcanceled) values ('" + today + "', 'UID1', 2), ('"
				+ today + "', '', 2)");
		provider.answers.put("/api/v2/invoices/UID1",
				"{\"mark\":\"400001\",\"authentication_code\":\"AUTH1\",\"url\":\"https://qr.example/UID1\"}");
		communicate._updatemarks();
		PrintingTest.until(() -> "400001".equals(read("select mydatamark from Orders where mydatauid = 'UID1'")));
		assertEquals("400001|AUTH1|https://qr.example/UID1|",
				starter._tgd._executeone("select mydatamark || '|' || mydataauth || '|' || mydataqr || '|' || mydatamarkcanceled from Orders where mydatauid = 'UID1'"));
		assertEquals("1", starter._tgd._executeone("select mydatamarkcanceled from Orders where mydatauid = ''"));
		assertEquals(List.of("GET /api/v2/invoices/UID1 Bearer KEY1"), provider.requests);
	}
}
