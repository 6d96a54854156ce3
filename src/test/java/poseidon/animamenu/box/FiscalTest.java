package poseidon.animamenu.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fentavel.sdk.Printer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Fiscal documents through the e-invoicing provider (Business Cloud), with a stand-in provider on this machine. */
@RunWith(RobolectricTestRunner.class)
public class FiscalTest {
	private HttpServer provider;
	/** Answers by request path; each request is recorded as "METHOD path Authorization". */
	private final Map<String, String> answers = new ConcurrentHashMap<>();
	private final List<String> requests = new CopyOnWriteArrayList<>();
	/** Status code of an answer other than 200, and the body each path last received. */
	private final Map<String, Integer> codes = new ConcurrentHashMap<>();
	private final Map<String, String> bodies = new ConcurrentHashMap<>();

	@Before
	public void start() throws Exception {
		provider = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		provider.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			requests.add(ex.getRequestMethod() + " " + path + " " + ex.getRequestHeaders().getFirst("Authorization"));
			bodies.put(path, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			String body = answers.get(path);
			byte[] b = (body == null ? "{}" : body).getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(body == null ? 404 : codes.getOrDefault(path, 200), b.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(b);
			}
		});
		provider.start();
		// A ZCS Z100 terminal, whose built-in printer (the com.fentavel.sdk stand-in) prints the receipts;
		// device kind and printer switch live in the missing settings code, set as it would.
		ShadowBuild.setModel("Z100");
		starter._ismega = true;
		starter._isprinterenabled = true;
		Printer.printed.clear();
		Printer.qrCodes.clear();
		Harness.start();
		// The provider settings are written by a settings screen that is missing from this tree; set as it would.
		communicate._paroxos = "Business Cloud";
		communicate._baseurl = "http://127.0.0.1:" + provider.getAddress().getPort();
		communicate._post_apikey = "KEY1";
		general._writeini(starter.processBA, "afm", "099999999");
		ShadowToast.reset();
	}

	@After
	public void stop() {
		provider.stop(0);
		starter._ismega = false;
		starter._isprinterenabled = false;
		starter._paroxosenabled = false;
		starter._foodsigparag = false;
	}

	/**
	 * The provider switched on as its settings screen (missing from this tree) would, and found ACTIVE by the check that
	 * communicate's start runs; document type 1 is the receipt 11.1, as the catalogue load would have it.
	 */
	private void providerOn() throws Exception {
		status("ACTIVE");
		starter._paroxosenabled = true;
		starter._isparoxos = false; // a flag of the previous test's process
		communicate._service_create();
		PrintingTest.until(() -> starter._isparoxos);
		requests.clear();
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

	/** Job 33: a settled table's receipt goes to myDATA through the provider; its mark and QR are kept and printed. */
	@Test
	public void settlementSendsTheReceiptStoresItsMarkAndPrintsItsQr() throws Exception {
		providerOn();
		openTable1();
		answers.put("/api/v2/invoices", "{\"mark\":\"400001\",\"uid\":\"UID1\",\"authentication_code\":\"AUTH1\","
				+ "\"url\":\"https://qr.example/UID1\",\"total_invoices\":5000,\"remaining_invoices\":3000}");
		settleTable1("");
		PrintingTest.until(() -> !Printer.qrCodes.isEmpty());
		assertEquals(List.of("POST /api/v2/invoices Bearer KEY1"), requests);
		String xml = new org.json.JSONObject(bodies.get("/api/v2/invoices")).getString("aade_invoice");
		for (String part : new String[] {"<vatNumber>099999999</vatNumber>", "<invoiceType>11.1</invoiceType>",
				"<quantity>2</quantity>", "<netValue>15.93</netValue>", "<vatCategory>2</vatCategory>", "<vatAmount>2.07</vatAmount>",
				"<type>3</type><amount>18.00</amount>", "<totalGrossValue>18.00</totalGrossValue>"})
			assertTrue(part + " in " + xml, xml.replaceAll(">\\s+<", "><").contains(part));
		assertEquals("400001|400001|UID1|AUTH1|https://qr.example/UID1", read(
				"select mydatamark || '|' || pahcs || '|' || mydatauid || '|' || mydataauth || '|' || mydataqr from Orders where trapezi = 1"));
		assertEquals(List.of("https://qr.example/UID1"), Printer.qrCodes);
		String printed = String.join("\n", Printer.printed);
		assertTrue(printed, printed.contains("ΑΠΟΔΕΙΞΗ ΛΙΑΝΙΚΗΣ ΠΩΛΗΣΗΣ") && printed.contains("400001") && printed.contains("AUTH1"));
	}

	private void status(String status) {
		answers.put("/api/v2/companies/099999999/status", "{\"status\":\"" + status
				+ "\",\"buckets\":[{\"branch\":\"0\",\"available\":5000,\"expires_at\":\"31/12/2099\"}]}");
	}

	/** Job 36: the provider check that communicate's start runs. */
	@Test
	public void startUpCheckTurnsAnActiveProviderOn() throws Exception {
		status("ACTIVE");
		communicate._service_create();
		PrintingTest.until(() -> "Ο πάροχος ενεργοποιήθηκε".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Ο πάροχος ενεργοποιήθηκε", ShadowToast.getTextOfLatestToast());
		assertTrue(starter._isparoxos);
		assertEquals("5000", communicate._bmonades);
		assertEquals(List.of("GET /api/v2/companies/099999999/status Bearer KEY1"), requests);
	}

	@Test
	public void startUpCheckRefusesASuspendedOrUnansweringProvider() throws Exception {
		status("SUSPENDED");
		communicate._service_create();
		PrintingTest.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Ο πάροχος έχει προσωρινά αποκλείσει το ΑΦΜ", ShadowToast.getTextOfLatestToast());
		assertFalse(starter._isparoxos);

		starter._isparoxos = true;
		answers.clear();
		requests.clear();
		communicate._service_create();
		PrintingTest.until(() -> requests.size() == 1 && !starter._isparoxos);
		assertFalse("no answer turns the provider off", starter._isparoxos);
	}

	/**
	 * Job 33's error paths: a refusal (an error answer) keeps the document for a retry with its error on the order; a
	 * transmission failure of the provider (-4) keeps its uid and QR and still prints the receipt with the QR.
	 */
	@Test
	public void providerFailureKeepsTheDocumentForARetry() throws Exception {
		providerOn();
		openTable1();
		codes.put("/api/v2/invoices", 422);
		answers.put("/api/v2/invoices", "{\"message\":\"Μη έγκυρο ΑΦΜ\"}");
		settleTable1("");
		PrintingTest.until(() -> !read("select mydataerror from Orders where trapezi = 1").equals(""));
		assertEquals("|ParoxosError : -1|1", read("select mydatamark || '|' || mydataerror || '|' || mydatamarkcanceled from Orders where trapezi = 1"));
		assertEquals("Σφάλμα στην επικοινωνία με τον Πάροχο. Μήνυμα : Μη έγκυρο ΑΦΜ", ShadowToast.getTextOfLatestToast());
		String order = read("select tguniquefield from Orders where trapezi = 1");
		assertEquals(order + "|1|1Syn.xml", read("select id || '|' || Trapezi || '|' || xmlData from FailedTransactionsPrints"));
		assertTrue(read("select Print from FailedTransactionsPrints").contains("ΑΠΟΔΕΙΞΗ ΛΙΑΝΙΚΗΣ ΠΩΛΗΣΗΣ"));
		assertTrue("no receipt without a mark", Printer.qrCodes.isEmpty());

		codes.clear();
		answers.put("/api/v2/invoices", "{\"transmission_failure\":\"2\",\"uid\":\"UID2\",\"url\":\"https://qr.example/UID2\"}");
		starter._tgd._executesql("delete from FailedTransactionsPrints");
		openTable1();
		settleTable1("");
		PrintingTest.until(() -> !Printer.qrCodes.isEmpty());
		assertEquals("UID2|https://qr.example/UID2|ParoxosError : -4|2", read("select mydatauid || '|' || mydataqr || '|' || mydataerror || '|' || "
				+ "mydatamarkcanceled from Orders where tguniquefield = (select max(tguniquefield) from Orders)"));
		assertEquals(List.of("https://qr.example/UID2"), Printer.qrCodes);
		assertEquals("1", read("select count(*) from FailedTransactionsPrints"));
	}

	/** Job 38: when the handheld pays a table whose receipt failed, serverservice's queue sends the kept document again. */
	@Test
	public void payOfATableWithAFailedReceiptResendsIt() throws Exception {
		providerOn();
		openTable1();
		codes.put("/api/v2/invoices", 500);
		answers.put("/api/v2/invoices", "{\"message\":\"Προσωρινό σφάλμα\"}");
		settleTable1("");
		PrintingTest.until(() -> read("select count(*) from FailedTransactionsPrints").equals("1"));
		codes.clear();
		answers.put("/api/v2/invoices", "{\"mark\":\"400002\",\"uid\":\"UID3\",\"authentication_code\":\"AUTH3\",\"url\":\"https://qr.example/UID3\"}");
		requests.clear();
		ServerServiceTest.ask("Pay", "Par=" + ServerServiceTest.par("1" + C15 + "Νίκος" + C15 + "1" + C15));
		ServerServiceTest.tick();
		PrintingTest.until(() -> read("select count(*) from FailedTransactionsPrints").equals("0"));
		assertEquals(List.of("POST /api/v2/invoices Bearer KEY1"), requests);
		assertTrue(new org.json.JSONObject(bodies.get("/api/v2/invoices")).getString("aade_invoice").contains("18.00"));
		assertEquals("400002|UID3", read("select mydatamark || '|' || mydatauid from Orders where trapezi = 1"));
		ServerServiceTest.tick();
		assertEquals("1", read("select paid from OrdersDetails"));
	}

	static String readDb(String sql) {
		return read(sql);
	}

	private static String read(String sql) {
		try {
			return starter._tgd._executeone(sql);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Job 37: marks still pending are asked for again and stored on the order. */
	@Test
	public void updateMarksFillsThePendingMarks() throws Exception {
		String today = starter._tgan._getdate();
		starter._tgd._executesql("insert into Orders (datest, mydatauid, mydatamarkcanceled) values ('" + today + "', 'UID1', 2), ('"
				+ today + "', '', 2)");
		answers.put("/api/v2/invoices/UID1",
				"{\"mark\":\"400001\",\"authentication_code\":\"AUTH1\",\"url\":\"https://qr.example/UID1\"}");
		communicate._updatemarks();
		PrintingTest.until(() -> "400001".equals(read("select mydatamark from Orders where mydatauid = 'UID1'")));
		assertEquals("400001|AUTH1|https://qr.example/UID1|",
				starter._tgd._executeone("select mydatamark || '|' || mydataauth || '|' || mydataqr || '|' || mydatamarkcanceled from Orders where mydatauid = 'UID1'"));
		assertEquals("1", starter._tgd._executeone("select mydatamarkcanceled from Orders where mydatauid = ''"));
		assertEquals(List.of("GET /api/v2/invoices/UID1 Bearer KEY1"), requests);
	}
}
