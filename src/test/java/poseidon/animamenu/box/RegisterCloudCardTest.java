/*
 * Checks card sales on cloud terminals whose hosts are fixed in the app, reusing RegisterCardTest
 * through the instance in `base`. Each test binds an HttpsStandIn on the port the app calls for
 * that protocol (443 or 8001) and sets the answers for each path. It then inserts the terminal row
 * and pays on it with `sell`. `paid` waits for the queue to finish and checks AllTrans and Orders,
 * and `signed` gives the signature request the provider got. Where the app polls for a status, the
 * status answer is added only after the first request's body gives the ID the status path needs.
 */
package poseidon.animamenu.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A card sale from the touch register (acttameiaki) on a cloud terminal whose host the code fixes (the Web-ECR
 * cloud, INSS, Viva Cloud, NeoSoft), registered as a saved install has it: the cloud stand-in (HttpsStandIn) is asked for the amount with
 * the provider's signature, AllTrans keeps its answer, the queue goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterCloudCardTest {
	/**
	 * JUnit runs only this class's lifecycle methods, so `open` and `close` call the instance's
	 * own ones.
	 */
	private final RegisterCardTest base = new RegisterCardTest();
	private HttpsStandIn cloud;

	/** The provider on and products on the register, as RegisterCardTest has them. */
	@Before
	public void open() throws Exception {
		base.open();
		// Every sale here is signed, so the provider is enabled before each test.
		base.providerOn();
	}

	@After
	public void close() throws Exception {
		base.close();
		// Stops the cloud server only if the test got as far as creating one.
		if (cloud != null)
			cloud.stop();
	}

	/** The cloud terminal's row as a saved install has it, the register opened and possettings saved, then two items paid by card on it. */
	private void sell(int protocol, String nsp, String apikey, String terminalId, String tid) throws Exception {
		// Inserts the row the way a saved install has it: `apikey`, TerminalID and TID fill the
		// protocol's credentials or path parts, and Name is the button that `payByCard` presses.
		starter._tgd._executesql("insert into POS (Type, NSP, protocol, apikey, TerminalID, TID, Name) values ('Pax A920', '" + nsp + "', "
				+ protocol + ", '" + apikey + "', '" + terminalId + "', '" + tid + "', 'Νέφος 1')");
		base.openRegister();
		PosSettingsTest.save(acttameiaki.processBA);
		base.payByCard("Νέφος 1");
	}

	/** The terminal's answer kept in AllTrans and on the order, and the queue free for the next sale. */
	private void paid(int protocol) throws Exception {
		// One tick lets the queue send the sale; the wait covers any polling for the result.
		CashRegisterTest.tick();
		PrintingTest.until(() -> "1".equals(FiscalTest.read("select group_concat(response) from AllTrans")) && serverservice._exoftakeawaymap.getSize() == 0);
		// Response 1 with the total 6.2 in euros, under the given protocol number.
		assertEquals(protocol + "|1|6.2", FiscalTest.read("select protocol || '|' || response || '|' || totalAmt from AllTrans"));
		assertEquals("1|6.2", FiscalTest.read("select idcard || '|' || total from Orders"));
	}

	/** The signature request the provider got for the card sale. */
	private String signed() {
		// Whitespace is removed so the JSON checks do not depend on the body's formatting.
		return base.provider.got.stream().filter(s -> s.startsWith("POST /api/v2/signature")).findFirst().orElse("").replaceAll("\\s", "");
	}

	/** Web-ECR (protocol 0, Mellon's cloud uat.mreceipts.com): after its token the terminal's txninit carries the amount in cents and the signature. */
	@Test
	public void ecrCloudTerminalIsPaidFromTheRegister() throws Exception {
		// Port 443 is taken for the protocol 0 host. The txninit path holds the TID P9, so only a
		// request for that terminal is answered.
		cloud = new HttpsStandIn(443);
		cloud.answers.put("/api/token/", "{\"access\":\"A1\",\"refresh\":\"R1\"}");
		cloud.answers.put("/api/v2.1/terminal/P9/txninit/", "{\"TransactionId\":\"TX1\",\"Status\":3,\"Result\":1,\"TxnType\":0,"
				+ "\"Amount\":620,\"TipAmount\":0,\"Transaction\":{\"RRN\":\"RRN1\"}}");
		sell(0, "Mellon", "K1", "E1", "P9");
		paid(0);
		assertTrue(signed(), signed().contains("\"terminal\":\"E1\"") && signed().contains("\"type\":\"mellon\""));
		JSONObject init = new JSONObject(cloud.bodies.get("/api/v2.1/terminal/P9/txninit/"));
		JSONObject pro = init.getJSONObject("ProviderData");
		// 620 cents, with ProviderData carrying SIG1 and the provider ID 17 set in `providerOn`.
		assertEquals("620|SIG1|17", init.get("Amount") + "|" + pro.get("Signature") + "|" + pro.get("ProviderId"));
		assertEquals("TX1|RRN1", FiscalTest.read("select transID || '|' || referenceNumber from AllTrans"));
	}

	/** INSS (protocol 6, apierp.inss.com.gr:8001): after its login the purchase carries the amount in cents and the signature. */
	@Test
	public void inssTerminalIsPaidFromTheRegister() throws Exception {
		// Protocol 6 is called on port 8001; its row has an empty `apikey` and TID, and only the
		// TerminalID I1 is used.
		cloud = new HttpsStandIn(8001);
		cloud.answers.put("/api/login", "{\"access_token\":\"A1\",\"refresh_token\":\"R1\"}");
		cloud.answers.put("/api/process", "{\"Msg\":\"Successful transaction\",\"transactionId\":\"TX1\",\"InvoiceNumber\":\"INV1\",\"SequenceNumber\":\"77\",\"TipAmount\":0}");
		sell(6, "INSS", "", "I1", "");
		paid(6);
		assertTrue(signed(), signed().contains("\"terminal\":\"I1\"") && signed().contains("\"type\":\"inss\""));
		JSONObject purchase = new JSONObject(cloud.bodies.get("/api/process"));
		assertEquals("I1|620|SIG1|17", purchase.get("TID") + "|" + purchase.get("Amount") + "|" + purchase.get("Signature") + "|" + purchase.get("ProviderID"));
		assertEquals("TX1|INV1", FiscalTest.read("select transID || '|' || referenceNumber from AllTrans"));
	}

	/**
	 * NeoSoft (protocol 4, gw1.neopayments.gr with the client certificate from the assets): cprcreate carries the amount
	 * in cents and the signature; cprstatus, polled every 2 s, tells the payment's end.
	 */
	@Test
	public void neosoftTerminalIsPaidFromTheRegister() throws Exception {
		cloud = new HttpsStandIn(443);
		// The create answer is empty; the payment's result comes only from the status path added
		// below.
		cloud.answers.put("/cpr-orders/ws/erp/cprcreate", "{}");
		sell(4, "NeoSoft", "S7", "N1", "");
		// Waits for the create request because the status path needs the `order_id` the app
		// generated in it.
		PrintingTest.until(() -> cloud.bodies.containsKey("/cpr-orders/ws/erp/cprcreate"));
		JSONObject create = new JSONObject(cloud.bodies.get("/cpr-orders/ws/erp/cprcreate"));
		// The status path is made of store S7, pos N1, that order ID and "false". Until it is
		// answered, the app's polls get no result.
		cloud.answers.put("/cpr-orders/ws/erp/cprstatus/S7/N1/" + create.get("order_id") + "/false",
				"{\"status\":\"S\",\"type\":\"S\",\"idkey\":\"TX1\",\"rrn\":\"RRN1\",\"trm\":\"N1\"}");
		paid(4);
		assertTrue(signed(), signed().contains("\"terminal\":\"N1\""));
		JSONObject e = create.getJSONObject("einvoice");
		assertEquals("S7|N1|620|SIG1|17", create.get("store_id") + "|" + create.get("pos_id") + "|" + create.get("amount") + "|" + e.get("esig") + "|" + e.get("provider"));
		assertEquals("TX1|RRN1", FiscalTest.read("select transID || '|' || referenceNumber from AllTrans"));
	}

	/**
	 * Viva Cloud (protocol 1, accounts/api.vivapayments.com) with the Viva credentials saved: after the token the sale
	 * session carries the amount in cents and the signature; its status, polled every 5 s, tells the payment's end.
	 */
	@Test
	public void vivaCloudTerminalIsPaidFromTheRegister() throws Exception {
		// The protocol 1 token request uses these ini credentials rather than values from the
		// terminal row.
		general._writeini(starter.processBA, "vivaClient", "C1");
		general._writeini(starter.processBA, "vivaSecret", "S1");
		cloud = new HttpsStandIn(443);
		cloud.answers.put("/connect/token", "{\"access_token\":\"A1\"}");
		cloud.answers.put("/ecr/v1/transactions:sale", "{}");
		sell(1, "Viva", "", "V1", "");
		// Waits for the sale request, since the status path below needs the `sessionId` the app
		// sent in it.
		PrintingTest.until(() -> cloud.bodies.containsKey("/ecr/v1/transactions:sale"));
		JSONObject sale = new JSONObject(cloud.bodies.get("/ecr/v1/transactions:sale"));
		// Once this answer exists, the next status poll ends the payment with 620 cents and the
		// reference REF1.
		cloud.answers.put("/ecr/v1/sessions/" + sale.get("sessionId"), "{\"success\":true,\"amount\":620,\"message\":\"OK\","
				+ "\"referenceNumber\":\"REF1\",\"tipAmount\":0,\"aadeTransactionId\":\"TX1\"}");
		paid(1);
		assertTrue(signed(), signed().contains("\"terminal\":\"V1\"") && signed().contains("\"type\":\"viva\""));
		assertEquals("V1|620|SIG1|17", sale.get("terminalId") + "|" + sale.get("amount") + "|" + sale.get("aadeProviderSignature") + "|" + sale.get("aadeProviderId"));
		assertEquals("TX1|REF1", FiscalTest.read("select transID || '|' || referenceNumber from AllTrans"));
	}
}
