package poseidon.animamenu.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.BA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * Card sales on the terminal of a POS row: communicate.call_PaymentCards (as SendToMyDATA and
 * serverservice call it) asks the provider stand-in for the AADE payment signature, then the
 * terminal stand-in on this machine, at the row's "ip/port".
 */
@RunWith(RobolectricTestRunner.class)
public class CardTerminalTest {
	private HttpsStandIn provider;
	ServerSocket terminal;
	/** What the terminal stand-in received, one entry a message. */
	final List<String> terminalGot = new CopyOnWriteArrayList<>();
	/** What Payment_Done brought to the waiting caller. */
	private final List<String> paymentDone = new CopyOnWriteArrayList<>();

	/**
	 * The order of steps matters: the provider answers must be in place before the first start,
	 * because the start-up check already calls the status path.
	 */
	@Before
	public void start() throws Exception {
		provider = new HttpsStandIn(0);
		// the start-up check finds the provider active; the signature and payments are answered alike
		provider.answers.put("/api/v2/companies/099999999/status", "{\"status\":\"ACTIVE\",\"buckets\":[{\"branch\":\"0\",\"available\":5000,\"expires_at\":\"31/12/2099\"}]}");
		// The client takes UID1 and the timestamp from the part of data around ";;", as the
		// terminal requests asserted below show.
		provider.answers.put("/api/v2/signature", "{\"data\":\"UID1;;20240101120000\",\"signature\":\"SIG1\"}");
		// Later payment reports get the same JSON as the signature, which the client accepts.
		provider.answers.put("/api/v2/payments", provider.answers.get("/api/v2/signature"));
		// Port 0 picks a free port, read back with getLocalPort; the backlog of 5 lets a client
		// connect before serve() accepts.
		terminal = new ServerSocket(0, 5, java.net.InetAddress.getByName("127.0.0.1"));
		Harness.start();
		// The provider as the settings screen saves it, read at the next start (Business Cloud signs through Get_Sign2).
		FiscalTest.savedProvider(provider);
		general._writeini(starter.processBA, "ParoxosID", "PRV1");
		// Starting again makes the saved provider and ParoxosID take effect; the wait below keeps
		// payments from starting before serverservice runs.
		Harness.start();
		PrintingTest.until(() -> Harness.running(serverservice.class));
		// Drops the start-up status request, so got.get(0) in every test is the signature request
		// of the sale.
		provider.got.clear();
		// What SendToMyDATA leaves before it asks for the card payment of order 7: 12.40 (10.00 + 2.40).
		starter._aa = "5";
		starter._uniqueorder = "7";
		starter._aade_xml = "<InvoicesDoc/>";
		starter._aade_mark = "";
		starter._aade_ekt = "";
		// The same total as a number and as text; 12.4 shows up as 1240 cents in every terminal
		// request.
		starter._vivaamount = 12.4;
		starter._totalamount = "12.4";
		starter._netamount = "10.00";
		starter._vatamount = "2.40";
		starter._transactivity = "Communicate";
	}

	@After
	public void stop() throws Exception {
		provider.stop();
		terminal.close();
	}

	/** A POS row pointing at the terminal stand-in; returns its id as the register passes it. */
	private String posRow(int protocol, String nsp) throws Exception {
		return posRow(protocol, nsp, terminal.getLocalPort());
	}

	private String posRow(int protocol, String nsp, int port) throws Exception {
		// apikey carries "host/port", which the socket protocols use as the terminal's address;
		// TID is left empty and TerminalID is T1.
		starter._tgd._executesql("insert into POS (Type, NSP, protocol, apikey, TerminalID, TID, Name) values ('Pax A920', '" + nsp + "', "
				+ protocol + ", '127.0.0.1/" + port + "', 'T1', '', 'Πύλη 1')");
		// Takes the row with the highest tguniquefield as the one just inserted.
		return starter._tgd._executeone("select max(tguniquefield) from POS");
	}

	/** Runs call_PaymentCards with a tip, with a caller waiting for Payment_Done as SendToMyDATA does. */
	private void pay(String idcard, String tip) throws Exception {
		pay(idcard, tip, false);
	}

	/** ... and with again, the caller waits for Payment_Done again after each one (as for a next sale). */
	private void pay(String idcard, String tip, boolean again) throws Exception {
		// The waiter stores result[0], the tip the payment returns or "0" when there is none, as a
		// string.
		BA.ResumableSub caller = new BA.ResumableSub() {
			@Override
			public void resume(BA ba, Object[] result) {
				paymentDone.add(String.valueOf(result[0]));
				// With again, the waiter re-registers itself. A second Payment_Done for the same
				// sale would then add a second entry, which the List.of("0") checks would catch.
				if (again)
					anywheresoftware.b4a.keywords.Common.WaitFor("payment_done", communicate.processBA, this, null);
			}
		};
		// The waiter is registered before the call, so an event raised during the call already
		// finds it.
		anywheresoftware.b4a.keywords.Common.WaitFor("payment_done", communicate.processBA, caller, null);
		communicate._call_paymentcards(idcard, new String[] {"11.1", tip});
		// Polls until the first answer arrives; answers that come later are checked by the tests
		// after Harness.pump.
		PrintingTest.until(() -> !paymentDone.isEmpty());
	}

	// ------------------------------------------------------------------ tcp (protocol 3)

	interface Read {
		String from(DataInputStream in) throws Exception;
	}

	/** A terminal on this machine: reads one request (none when read is null), then sends each reply as one write. */
	void serve(Read read, Function<String, List<byte[]>> reply) {
		// Runs on its own thread, because accept blocks until the client under test connects from
		// the test thread.
		new Thread(() -> {
			try (Socket s = terminal.accept()) {
				DataInputStream in = new DataInputStream(s.getInputStream());
				OutputStream out = s.getOutputStream();
				// A null read records "" and sends the replies without waiting for a request, as a
				// terminal that speaks first does.
				String request = read == null ? "" : read.from(in);
				// Recorded before replying, so the tests can read the request even when the reply
				// function throws.
				terminalGot.add(request);
				for (byte[] m : reply.apply(request)) {
					Thread.sleep(150); // one message a read, as the clients expect
					out.write(m);
					out.flush();
				}
				// The 3-second timeout ends the thread if the client never closes; the read then
				// throws and the catch below ends it quietly.
				s.setSoTimeout(3000);
				in.read(); // until the client closes
			} catch (Exception e) {
				// the client closed the connection
			}
		}).start();
	}

	/** The tcp terminal: each message has a two-byte length. */
	void tcpTerminal(Function<String, List<String>> reply) {
		// Each reply gets a two-byte big-endian length before it. For example, 300 bytes give
		// f[0]=1 and f[1]=(byte)300=44, and 1*256+44=300 again.
		serve(CardTerminalTest::readTcp, r -> reply.apply(r).stream().map(m -> {
			byte[] b = m.getBytes(StandardCharsets.UTF_8);
			byte[] f = new byte[b.length + 2];
			f[0] = (byte) (b.length >> 8);
			f[1] = (byte) b.length;
			System.arraycopy(b, 0, f, 2, b.length);
			return f;
		}).toList());
	}

	/**
	 * readUnsignedShort joins both bytes as 0 to 65535. A low byte such as 210 is negative as a
	 * Java byte and still counts as 210 here.
	 */
	private static String readTcp(DataInputStream in) throws Exception {
		int n = in.readUnsignedShort();
		byte[] b = new byte[n];
		in.readFully(b);
		return new String(b, StandardCharsets.UTF_8);
	}

	/** The session that the client put in its request ("S" field). */
	private static String session(String request) {
		// The first "/"-field starting with S holds the session; the "ERP0310A" header does not
		// start with S, so it is skipped.
		for (String f : request.split("/"))
			if (f.startsWith("S"))
				return f.substring(1);
		// A request with no S field fails the test at once, instead of answering with an empty
		// session.
		throw new AssertionError(request);
	}

	/**
	 * Builds two messages that echo the request's session: a short one carrying the amount, then
	 * the result. The tests use code C00 as approved and C33 as refused, and the 150 in the card
	 * field is the tip in cents.
	 */
	static List<String> tcpResult(String request, String code) {
		String s = session(request);
		return List.of("ERP0310A/S" + s + "/F1240",
				"ERP0310R/S" + s + "/E1/D20240101120000/H123/" + code
						+ "/VISA:SALE:4111****1111:1240:1240:150:0:0:BANK1:0:B1:RRN1:STAN1:AUTH1:20240101:0:1/TTX123/XSIGTERM");
	}

	/** On a tcp terminal: signature, sale, the AllTrans row, the AADE values and the tip back to the caller. */
	@Test
	public void tcpSaleIsSignedPaidAndRecorded() throws Exception {
		String pos = posRow(3, "Nexi");
		tcpTerminal(r -> tcpResult(r, "C00"));
		pay(pos, "1.5");
		assertEquals(List.of("1.5"), paymentDone); // the answer's 150 cents
		// Whitespace is stripped, so the check ignores how the client lays out its JSON; the
		// recorded request runs method, path, bearer key and body together.
		String sign = provider.got.get(0).replaceAll("\\s", "");
		assertTrue(sign, sign.startsWith("POST/api/v2/signatureBearerKEY1{") && sign.contains("\"type\":\"nexi\"")
				&& sign.contains("\"terminal\":\"T1\"") && sign.contains("\"payment_amount\":\"12.4\""));
		String request = terminalGot.get(0);
		// 1240 is 12.40 in cents and 150 the 1.5 tip in cents; the V field is the provider's data
		// and the X field its signature followed by ParoxosID PRV1.
		assertTrue(request, request.matches("ERP0310A/S\\d{6}/F1240:978:2/D\\d{14}/RERPE0000099/H123/T5/M0/VUID1;;20240101120000/W0:0:0:150:0:0:1/XSIG1:PRV1"));
		// response 1 marks success; TX123 and RRN1 come from the T and card fields of the result,
		// and UID1 from the provider's data.
		assertEquals("3|Nexi|1|TX123|RRN1|12.4|UID1|SIG1|7|5|T1", starter._tgd._executeone("select protocol || '|' || NSP || '|' || response || '|' || transID || '|' "
				+ "|| referenceNumber || '|' || totalAmt || '|' || UID || '|' || signature || '|' || orderUniq || '|' || cn || '|' || TID from AllTrans"));
		// SIGTERM is the X field of the terminal's result, which replaces the provider's SIG1 in
		// starter._aade_signature.
		assertEquals("success|TX123|SIGTERM", starter._aade_status + "|" + starter._aade_transactionid + "|" + starter._aade_signature);
	}

	/** A signature of ordinary size (96 characters, as an ECDSA one in base64) makes a request of 210 bytes; its length is read right. */
	@Test
	public void tcpRequestOfMoreThan191BytesIsReadWhole() throws Exception {
		// Replaces SIG1 with a 96-character value, so the request grows to 210 bytes and its
		// length byte goes above 127.
		String sig = "MEUCIQDkV3x9Q2r8FZp1sYl0aT7bW4nJcUeH6oXmKvRgPzLyAiBN5tSj0wqE1hDfG3uVbOiM9kCa7YxZrLn2eJsTdWpQ8g==";
		provider.answers.put("/api/v2/signature", "{\"data\":\"UID1;;20240101120000\",\"signature\":\"" + sig + "\"}");
		tcpTerminal(r -> tcpResult(r, "C00"));
		pay(posRow(3, "Nexi"), "1.5");
		// If the client wrote a wrong length, readFully would stop at another point and the
		// request would not end with the signature and PRV1.
		assertTrue(terminalGot.get(0), terminalGot.get(0).endsWith("/W0:0:0:150:0:0:1/X" + sig + ":PRV1"));
	}

	/** A refused sale, an answer for another session and a refused signature end as no payment ("0"); a refused sale keeps a failed row. */
	@Test
	public void refusedSaleOrSignatureIsNoPayment() throws Exception {
		String pos = posRow(3, "Nexi");
		tcpTerminal(r -> tcpResult(r, "C33"));
		pay(pos, "0");
		assertEquals("0", paymentDone.get(0));
		// A refused sale still leaves its row, with response 0 and no transaction or reference
		// number.
		assertEquals("0||", starter._tgd._executeone("select response || '|' || transID || '|' || referenceNumber from AllTrans"));
		assertEquals("Ανεπιτυχής συναλλαγή\nΜήνυμα : Απόρριψη συναλλαγής", ShadowToast.getTextOfLatestToast());

		// Sends only the result message, with the session set to S0, which matches no request of
		// the client.
		tcpTerminal(r -> List.of(tcpResult(r, "C00").get(1).replace("/S" + session(r) + "/", "/S0/"))); // another session's answer
		paymentDone.clear();
		// The re-registering waiter checks that the client answers a wrong-session result only
		// once.
		pay(pos, "0", true);
		Harness.pump();
		assertEquals(List.of("0"), paymentDone);
		assertEquals("Wrong session", ShadowToast.getTextOfLatestToast());

		// A status of 500 makes the signature request fail before any terminal connection.
		provider.answers.put("/api/v2/signature", "refused");
		provider.codes.put("/api/v2/signature", 500);
		paymentDone.clear();
		pay(pos, "0");
		assertEquals(List.of("0"), paymentDone);
		// Only the two earlier conversations are recorded, so the failed signature ended the sale
		// before it reached the terminal.
		assertEquals("the terminal is not asked", 2, terminalGot.size());
	}

	// ------------------------------------------------------------------ viva_tcp (protocol 7)

	/** The Viva terminal: messages are "|"-separated after a four-digit length. */
	void vivaTerminal(String... replies) {
		// Reads four ASCII digits as the body length, for example "0120" reads 120 more bytes. The
		// prefix is kept in the result, so the test can compare it with the body.
		serve(in -> {
			byte[] n = new byte[4];
			in.readFully(n);
			byte[] b = new byte[Integer.parseInt(new String(n, StandardCharsets.US_ASCII))];
			in.readFully(b);
			// Replies are sent as given, since the test strings already carry their own length
			// prefix.
			return new String(n, StandardCharsets.US_ASCII) + new String(b, StandardCharsets.UTF_8);
		}, r -> java.util.Arrays.stream(replies).map(m -> m.getBytes(StandardCharsets.UTF_8)).toList());
	}

	/** On a Viva LAN terminal: ready, then approved; the row keeps RRN, auth code and transaction id. */
	@Test
	public void vivaTcpSaleIsSignedPaidAndRecorded() throws Exception {
		String pos = posRow(7, "Viva");
		// First a short ready message, then the approved result whose fields give the RRN, auth
		// code and transaction id checked below.
		vivaTerminal("0006|810|00", "0120|005010|210|00|00|Contactless/None~RRN:413607959451|VISA|479273******1768|959451|959451|000001|12.40|1010"
				+ "|00||00|00|00|00|16000198|4136103558000198||||||/|2209|1111|TX-UUID|2024-05-15T10:13:17|1|||||116413607959451959451|167|2024-05-15T10:13:17|1");
		pay(pos, "0");
		// Cuts the type field out of the recorded body, whatever else it holds or however it is
		// spaced.
		assertEquals("\"type\":\"viva\"", provider.got.get(0).replaceAll("(?s).*(\"type\": *\"[a-z_]+\").*", "$1").replace(" ", ""));
		String request = terminalGot.get(0);
		String body = request.substring(4);
		// The prefix must equal the body length, zero-padded to four digits; a 98-character body
		// would need "0098".
		assertEquals(String.format("%04d", body.length()), request.substring(0, 4));
		// The body holds the 1240 cents, a 32-character id, the provider's data split at ";;" into
		// UID1 and its timestamp, then PRV1 and SIG1, with empty fields between them.
		assertTrue(request, body.matches("\\|\\d{6}\\|200\\|00\\|[\\w-]{32}\\|1240\\|0000\\|{9}UID1\\|\\|20240101120000\\|{3}PRV1\\|{3}SIG1"));
		// transID 167, referenceNumber 413607959451 and voidID 959451 are taken from fields of the
		// approved reply.
		assertEquals("7|Viva|1|167|413607959451|959451|UID1|12.4|T1", starter._tgd._executeone("select protocol || '|' || NSP || '|' || response || '|' || transID "
				+ "|| '|' || referenceNumber || '|' || voidID || '|' || UID || '|' || totalAmt || '|' || TID from AllTrans"));
		assertEquals("success|167", starter._aade_status + "|" + starter._aade_transactionid);
		assertEquals("0", paymentDone.get(0));
	}

	/** A Viva sale the terminal declines is answered once with no payment ("0"), and its row is kept as failed. */
	@Test
	public void vivaTcpDeclinedSaleIsAnsweredOnce() throws Exception {
		// Code 51 in place of 00 declines the sale; the reply leaves the reference fields empty.
		vivaTerminal("0006|810|00", "0077|005010|210|00|51|Contactless/None|VISA|479273******1768||||000001|12.40|1010");
		pay(posRow(7, "Viva"), "0", true);
		Harness.pump();
		assertEquals(List.of("0"), paymentDone);
		assertEquals("0|", FiscalTest.read("select response || '|' || transID from AllTrans"));
	}

	// ------------------------------------------------------------------ cardlinkweb (protocol 5, HTTP)

	/** On a CardLink web terminal: one POST /transactions, answered when the card is done. */
	@Test
	public void cardlinkWebSaleIsSignedPaidAndRecorded() throws Exception {
		HttpsStandIn web = new HttpsStandIn(0);
		web.answers.put("/transactions", "{\"success\":true,\"transactionId\":\"CL1\",\"referenceNumber\":\"R9\",\"amount\":1240,\"tipAmount\":150}");
		try {
			pay(posRow(5, "CardLink", web.port()), "1.5");
		} finally {
			web.stop();
		}
		assertTrue(provider.got.get(0), provider.got.get(0).replace(" ", "").contains("\"type\":\"cardlink\""));
		String sale = web.got.get(0);
		// Amount and tip are sent in cents; digest carries the provider's data and signature its
		// SIG1.
		assertTrue(sale, sale.startsWith("POST /transactions {") && sale.contains("\"amount\":1240") && sale.contains("\"tipAmount\":150")
				&& sale.contains("\"terminalId\":\"T1\"") && sale.contains("\"signature\":\"SIG1\"") && sale.contains("\"digest\":\"UID1;;20240101120000\""));
		assertEquals(List.of("1.5"), paymentDone);
		assertEquals("5|CardLink|1|CL1|R9|12.4|T1", FiscalTest.read("select protocol || '|' || NSP || '|' || response || '|' || transID || '|' || referenceNumber "
				+ "|| '|' || totalAmt || '|' || TID from AllTrans"));
		assertEquals("success|CL1", starter._aade_status + "|" + starter._aade_transactionid);
	}

	// ------------------------------------------------------------------ edps_erp (protocol 2, raw TCP JSON)

	/** Reads one JSON message: the EDPS client writes each one whole, with no length before it. */
	static String readJson(DataInputStream in) throws Exception {
		// Reads single bytes until the braces balance, for example { { } } gives depths 1,2,1,0
		// and stops. Bytes before the first brace are kept, because the loop goes on while no "{"
		// has been seen.
		StringBuilder b = new StringBuilder();
		int depth = 0;
		do {
			int c = in.read();
			if (c < 0)
				throw new java.io.EOFException(b.toString());
			b.append((char) c);
			depth += c == '{' ? 1 : c == '}' ? -1 : 0;
		} while (depth > 0 || b.indexOf("{") < 0);
		// Each byte went in as one char, so an ISO-8859-1 round trip gives the bytes back and
		// decodes them as UTF-8; this keeps multi-byte Greek text intact.
		return new String(b.toString().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
	}

	/** The EDPS terminal: answers one JSON request with one JSON reply. */
	void edpsTerminal(Function<org.json.JSONObject, String> reply) {
		serve(CardTerminalTest::readJson, r -> {
			try {
				// The request is parsed first, so the reply function can read fields such as
				// ecrRefNo.
				return List.of(reply.apply(new org.json.JSONObject(r)).getBytes(StandardCharsets.UTF_8));
			} catch (org.json.JSONException e) {
				// Wraps the checked JSONException so the lambda can throw it.
				throw new IllegalStateException(r, e);
			}
		});
	}

	/**
	 * The reply echoes the client's ecrRefNo. In these tests rc "00" approves and "C2" declines,
	 * and tipAmount 150 is the 1.5 tip in cents.
	 */
	static String edpsTxn(String rc, String ecrRefNo) {
		return "{\"ecrRefNo\":\"" + ecrRefNo + "\",\"eid\":\"E1\",\"txn\":{\"rc\":\"" + rc + "\",\"transactionId\":\"ED77\",\"rrno\":4321,"
				+ "\"tipAmount\":150,\"ts\":1700000000,\"ota\":0,\"authId\":\"A1\",\"batchNo\":\"3\",\"receipt\":\"12\",\"loy\":null,\"emv\":null}}";
	}

	/** On an EDPS terminal: one JSON TransactionRequest with the provider's signature; the row keeps the terminal's ids. */
	@Test
	public void edpsSaleIsSignedPaidAndRecorded() throws Exception {
		String pos = posRow(2, "EDPS");
		edpsTerminal(r -> edpsTxn("00", r.optString("ecrRefNo")));
		pay(pos, "1.5");
		// Business Cloud's signature takes EDPS terminals as "viva" (Get_Sign2).
		assertTrue(provider.got.get(0), provider.got.get(0).replace(" ", "").contains("\"type\":\"viva\""));
		org.json.JSONObject sale = new org.json.JSONObject(terminalGot.get(0));
		// The sale is a TransactionRequest of type 1 with 1240 and 150 in cents; the provider's
		// data is sent as input, then its signature and ParoxosID.
		assertEquals("TransactionRequest|1|1240|150|T|UID1;;20240101120000|SIG1|PRV1", sale.getString("msgType") + "|" + sale.get("txnType") + "|"
				+ sale.get("amount") + "|" + sale.get("tipAmount") + "|" + sale.get("lpr") + "|" + sale.get("input") + "|" + sale.get("signature")
				+ "|" + sale.get("providerId"));
		assertEquals(List.of("1.5"), paymentDone);
		// voidID keeps the ecrRefNo the client chose, and referenceNumber the terminal's rrno
		// 4321.
		assertEquals("2|EDPS|1|ED77|4321|" + sale.get("ecrRefNo") + "|12.4|SIG1|7|5", FiscalTest.read("select protocol || '|' || NSP || '|' || response || '|' || transID "
				+ "|| '|' || referenceNumber || '|' || voidID || '|' || totalAmt || '|' || signature || '|' || orderUniq || '|' || cn from AllTrans"));
		assertEquals("success|ED77|SIG1", starter._aade_status + "|" + starter._aade_transactionid + "|" + starter._aade_signature);
		// The tip row value is in euros: 150 cents are stored as 1.5.
		assertEquals("1.5", FiscalTest.read("select tipAmt from AllTrans"));
	}

	/** A declined EDPS sale keeps a failed row; an unreachable terminal is no payment and no row. */
	@Test
	public void edpsDeclinedOrUnreachableIsNoPayment() throws Exception {
		String pos = posRow(2, "EDPS");
		edpsTerminal(r -> edpsTxn("C2", r.optString("ecrRefNo")));
		pay(pos, "0");
		assertEquals(List.of("0"), paymentDone);
		assertEquals("0|", FiscalTest.read("select response || '|' || transID from AllTrans"));
		assertEquals("Η συναλλαγή απέτυχε. Μήνυμα σφάλματος : Η κάρτα απορρίφθηκε", ShadowToast.getTextOfLatestToast());

		paymentDone.clear();
		int closed;
		// Opens a server on a free port and closes it again, leaving a port where nothing listens.
		try (ServerSocket s = new ServerSocket(0)) {
			closed = s.getLocalPort();
		}
		pay(posRow(2, "EDPS", closed), "0");
		assertEquals(List.of("0"), paymentDone);
		// The count stays at the declined row, so an unreachable terminal adds no row of its own.
		assertEquals("1", FiscalTest.read("select count(*) from AllTrans"));
	}

	/** A card sale left unanswered (response -1) on the EDPS terminal T1, for order 7 (receipt 5). */
	void pendingEdpsRow(String table) throws Exception {
		// table is AllTrans or AllPreloadedTrans; REF1 is the reference the client later asks
		// about, and Mark 400001 is sent on with the completed payment.
		starter._tgd._executesql("insert into " + table + " (protocol, NSP, TID, id, voidID, response, totalAmt, tipAmt, cn, orderUniq, signature, Mark) values "
				+ "(2, 'EDPS', 'T1', 'REF1', 'REF1', -1, 12.4, 0, 5, 7, 'SIG1', '400001')");
	}

	/**
	 * The check of unanswered sales (actmsgbox.searchTrans, whose caller is missing) asks the EDPS terminal about
	 * the pending row: a failed sale marks it failed; an approved one is offered for sending, and declining keeps it as
	 * paid with a note that a cancellation is done on the terminal. (Sending again needs a full myDATA synopsis from a
	 * settlement: FiscalTest's ground, not repeated here.)
	 */
	@Test
	public void searchOfUnansweredSalesAsksTheTerminal() throws Exception {
		posRow(2, "EDPS");
		pendingEdpsRow("AllTrans");
		edpsTerminal(r -> edpsTxn("C2", r.optString("ecrRefNo")));
		// Started from the application context, which Android accepts only with
		// FLAG_ACTIVITY_NEW_TASK.
		org.robolectric.RuntimeEnvironment.getApplication().startActivity(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
				actmsgbox.class).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
		Harness.pump();
		// Called directly, because nothing shown here starts the search on its own.
		actmsgbox._searchtrans();
		PrintingTest.until(() -> FiscalTest.read("select response from AllTrans").equals("0"));
		org.json.JSONObject ask = new org.json.JSONObject(terminalGot.get(0));
		assertEquals("GetTxnRequest|REF1", ask.get("msgType") + "|" + ask.get("ecrRefNo"));
		assertEquals("H τελευταία συναλλαγή δεν ήταν επιτυχής.", ShadowToast.getTextOfLatestToast());

		// Resets the row to unanswered so the second search asks again; the next edpsTerminal call
		// queues a fresh conversation for it.
		starter._tgd._executesql("update AllTrans set response = -1");
		// order 7 as the unanswered card sale left it (communicate: no transaction id)
		starter._tgd._executesql("insert into Orders (tguniquefield, mydatamarkcanceled, mydataerror) values (7, 1, 'CancelledTransaction')");
		edpsTerminal(r -> edpsTxn("00", r.optString("ecrRefNo")));
		actmsgbox._searchtrans();
		String question = "H τελευταία συναλλαγή ήταν επιτυχής. Θέλετε να αποσταλεί το παραστατικό ή να ακυρωθεί?";
		PrintingTest.until(() -> question.equals(dialogMessage()));
		assertEquals(question, dialogMessage());
		// The negative button declines sending, which keeps the sale as paid and shows the note
		// about cancelling on the terminal.
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
		Harness.pump();
		PrintingTest.until(() -> FiscalTest.read("select response from AllTrans").equals("1"));
		assertEquals("1|ED77", FiscalTest.read("select response || '|' || transID from AllTrans"));
		assertEquals("Η ακύρωση της συναλλαγής πρέπει να γίνει από το τερματικό.", dialogMessage());
		// The order's canceled mark is reset to 0 once the terminal reports the sale approved.
		assertEquals("0", FiscalTest.read("select mydatamarkcanceled from Orders where tguniquefield = 7"));
	}

	private static String dialogMessage() {
		android.app.AlertDialog box = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		// Returns "" while no dialog exists, so until() can poll before the dialog shows.
		return box == null ? "" : String.valueOf(org.robolectric.Shadows.shadowOf(box).getMessage());
	}

	/**
	 * serverservice's preload timer (ini enablePreloadedSala) asks the EDPS terminal about a pending preloaded sale;
	 * a completed one has its payment sent to the provider and is marked done.
	 */
	@Test
	public void preloadTimerCompletesAPreloadedSale() throws Exception {
		// Written before the tick, since the tick reads this ini setting before asking the
		// terminal.
		general._writeini(starter.processBA, "enablePreloadedSala", "1");
		posRow(2, "EDPS");
		starter._tgd._executesql("insert into Orders (tguniquefield, sendupdated) values (7, 1)");
		pendingEdpsRow("AllPreloadedTrans");
		// Adds originalAmount 1240 to the approved reply, just before rrno.
		edpsTerminal(r -> edpsTxn("00", r.optString("ecrRefNo")).replace("\"rrno\"", "\"originalAmount\":1240,\"rrno\""));
		// Clears earlier requests, so got.get(0) is the payments POST sent by the tick.
		provider.got.clear();
		// The tick runs directly instead of waiting for its timer.
		serverservice._preloadtimer_tick();
		PrintingTest.until(() -> FiscalTest.read("select response from AllPreloadedTrans").equals("1"));
		assertEquals("GetTxnRequest|REF1", new org.json.JSONObject(terminalGot.get(0)).get("msgType") + "|" + new org.json.JSONObject(terminalGot.get(0)).get("ecrRefNo"));
		String pay = provider.got.get(0).replace(" ", "");
		// The payment report carries the row's Mark and signature, the terminal's transaction id,
		// and amount and tip in cents.
		assertTrue(pay, pay.startsWith("POST/api/v2/paymentsBearerKEY1{") && pay.contains("\"mark\":\"400001\"") && pay.contains("\"signature\":\"SIG1\"")
				&& pay.contains("\"transactionId\":\"ED77\"") && pay.contains("\"amount\":\"1240\"") && pay.contains("\"tipAmount\":\"150\""));
		// The join shows the preloaded row completed and its order's sendupdated flag back at 0.
		assertEquals("1|ED77|4321|0", FiscalTest.read("select p.response || '|' || p.transID || '|' || p.referenceNumber || '|' || o.sendupdated "
				+ "from AllPreloadedTrans p join Orders o on o.tguniquefield = p.orderUniq"));
		assertEquals("Η προφορτωμένη με αριθμό 1 είναι ολοκληρωμένη και στάλθηκε στην ΑΑΔΕ", ShadowToast.getTextOfLatestToast());
	}

	// ------------------------------------------------------------------ worldlineserver (protocol 8, HTTP)

	/** A Worldline server on this machine at ini WorldlineServer. */
	HttpsStandIn worldline(java.util.Map<String, String> answers) throws Exception {
		HttpsStandIn web = new HttpsStandIn(0);
		web.answers.putAll(answers);
		// The Worldline server's address is a setting of the missing settings screen; written as it would.
		general._writeini(starter.processBA, "WorldlineServer", "http://127.0.0.1:" + web.port() + "/");
		return web;
	}

	private String worldlineRow() throws Exception {
		// For protocol 8, apikey holds the log-in e-mail, not a host and port; TerminalID W1 is
		// the terminal id sent in log-in and sale.
		starter._tgd._executesql("insert into POS (Type, NSP, protocol, apikey, TerminalID, TID, Name) values ('A920', 'Worldline', 8, "
				+ "'shop@example.gr', 'W1', '', 'Worldline 1')");
		return FiscalTest.read("select max(tguniquefield) from POS");
	}

	/** On a Worldline server: log-in with the row's e-mail, the sale with the provider's data, polled until approved. */
	@Test
	public void worldlineSaleIsSignedPaidAndRecorded() throws Exception {
		HttpsStandIn web = worldline(java.util.Map.of("/api/login", "{\"token\":\"TOK\"}",
				"/api/transactions", "{\"status\":\"pending\"}",
				"/api/transactions/*", "{\"status\":\"approved\",\"success\":true,\"transactionId\":\"WL9\",\"referenceNumber\":\"R5\",\"tipAmount\":150}"));
		try {
			pay(worldlineRow(), "1.5");
		} finally {
			web.stop();
		}
		assertTrue(provider.got.get(0), provider.got.get(0).replace(" ", "").contains("\"type\":\"cardlink\""));
		assertTrue(web.got.get(0), web.got.get(0).startsWith("POST /api/login {"));
		// substring(16) skips "POST /api/login " and leaves the JSON body.
		org.json.JSONObject login = new org.json.JSONObject(web.got.get(0).substring(16));
		assertEquals("shop@example.gr|W1", login.get("email") + "|" + login.get("terminalId"));
		org.json.JSONObject sale = new org.json.JSONObject(web.got.get(1).replaceFirst("^POST /api/transactions Bearer TOK ", ""));
		org.json.JSONObject pro = sale.getJSONObject("providerData");
		// netAmount 1000 and vatAmount 240 are the 10.00 and 2.40 of start in cents, adding up to
		// the 1240 total.
		assertEquals("W1|1240|150|PRV1|SIG1|UID1;;20240101120000|1000|240|1240", sale.get("terminalId") + "|" + sale.get("amount") + "|"
				+ sale.get("tipAmount") + "|" + pro.get("providerId") + "|" + pro.get("signature") + "|" + pro.get("digest")
				+ "|" + pro.get("netAmount") + "|" + pro.get("vatAmount") + "|" + pro.get("totalAmount"));
		// The poll uses the transactionId the client put in its own sale and carries the token
		// from the log-in.
		assertEquals("GET /api/transactions/" + sale.get("transactionId") + " Bearer TOK ", web.got.get(2));
		assertEquals(List.of("1.5"), paymentDone);
		assertEquals("8|Worldline|1|WL9|R5|12.4|W1|" + pro.get("uid"), FiscalTest.read("select protocol || '|' || NSP || '|' || response || '|' || transID || '|' "
				+ "|| referenceNumber || '|' || totalAmt || '|' || TID || '|' || UID from AllTrans"));
		assertEquals("success|WL9", starter._aade_status + "|" + starter._aade_transactionid);
	}

	// ------------------------------------------------------------------ registering a terminal

	/** The settings screen registers a terminal by naming it: tcp answers the echo, Viva only has to connect. */
	@Test
	public void echoOfANewTerminalAddsItsPosRow() throws Exception {
		tcpTerminal(r -> List.of("ERP0310X/Hello/I12345678:1.0"));
		// Arguments are terminal id, host, port as text, name, type and NSP; the row is added once
		// the echo is answered.
		new tcp()._initialize(communicate.processBA, "T9", "127.0.0.1", "" + terminal.getLocalPort(), "Ταμείο 2", "Pax A920", "Nexi");
		PrintingTest.until(() -> FiscalTest.read("select count(*) from POS").equals("1"));
		assertEquals("ERP0310X/Hello", terminalGot.get(0));
		assertEquals("Μήνυμα : Hello\nID τερματικού : 12345678\nΈκδοση εφαρμογής POS1.0", ShadowToast.getTextOfLatestToast());

		// A null read and no replies: the connection alone registers a viva_tcp terminal.
		serve(null, r -> List.of());
		new viva_tcp()._initialize(communicate.processBA, "V1", "127.0.0.1", "" + terminal.getLocalPort(), "Viva 1", "Viva Pro");
		PrintingTest.until(() -> FiscalTest.read("select count(*) from POS").equals("2"));
		assertEquals("Επιτυχής προσθήκη του τερματικού!", ShadowToast.getTextOfLatestToast());
		// Both rows keep "host/port" in apikey; protocols 3 and 7 are set by the two initializers.
		assertEquals("3|Nexi|127.0.0.1/" + terminal.getLocalPort() + "|T9|Ταμείο 2|Pax A920,7|Viva|127.0.0.1/" + terminal.getLocalPort() + "|V1|Viva 1|Viva Pro",
				FiscalTest.read("select group_concat(protocol || '|' || NSP || '|' || apikey || '|' || TerminalID || '|' || Name || '|' || Type) from POS"));
	}
}
