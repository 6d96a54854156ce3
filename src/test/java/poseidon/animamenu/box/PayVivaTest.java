package poseidon.animamenu.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * A card sale on the Viva Wallet POS app of the same device (actpayviva), with the e-invoicing provider
 * (Business Cloud) as a stand-in on this machine giving the payment signature and the receipt's mark.
 */
@RunWith(RobolectricTestRunner.class)
public class PayVivaTest {
	private HttpsStandIn provider;

	@Before
	public void start() throws Exception {
		provider = new HttpsStandIn(0);
		provider.answers.putAll(Map.of(
				"/api/v2/companies/099999999/status", "{\"status\":\"ACTIVE\",\"buckets\":[{\"branch\":\"0\",\"available\":5000,\"expires_at\":\"31/12/2099\"}]}",
				"/api/v2/signature", "{\"data\":\"099999999;UID;400001;18.00\",\"signature\":\"SIG1\"}",
				"/api/v2/invoices", "{\"mark\":\"400009\",\"uid\":\"UID9\",\"authentication_code\":\"AUTH9\",\"url\":\"https://qr.example/UID9\"}"));
		Harness.start();
		// The provider and the internal Viva as the settings screens save them; communicate's start reads them.
		FiscalTest.savedProvider(provider);
		general._writeini(starter.processBA, "ParoxosEnabled", "1");
		general._writeini(starter.processBA, "ParoxosID", "P123");
		general._writeini(starter.processBA, "enviva", "1");
		general._writeini(starter.processBA, "VivaTerminalId", "16000001");
		// The static flag survives between tests in one process, so it is cleared first. Only
		// communicate's new start can set it back to true.
		starter._isparoxos = false; // a flag of the previous test's process
		communicate._service_create();
		// Waiting for the flag confirms that communicate has read the provider settings before any
		// sale is made.
		PrintingTest.until(() -> starter._isparoxos);
		// Adds the document type, with mydatacode 11.1, that settling table 1 issues.
		starter._tgd._executesql("insert into Parastatika (tguniquefield, counter, mydatacode, skt, xrtamio) values (1, 0, '11.1', 0, 1)");
	}

	@After
	public void stop() {
		provider.stop();
	}

	@Test
	public void saleGoesToTheVivaAppAndItsAnswerCompletesTheReceipt() throws Exception {
		FiscalTest.openTable1();
		Harness.outside.clear();
		FiscalTest.settleTable1("0"); // "0": the internal Viva
		String sale = null;
		// Polls for up to 1000 rounds of pump plus 2 ms. The signature request returns on another
		// thread, and the sale intent is sent only after that.
		for (int i = 0; i < 1000 && sale == null; i++) {
			Harness.pump();
			Thread.sleep(2); // the signature's request is answered on another thread
			for (Intent in : Harness.outside)
				if (in.getDataString() != null && in.getDataString().startsWith("vivapayclient:"))
					sale = in.getDataString();
		}
		// The amount goes out in hundredths: 1800 for the 18.00 in the signature data. The
		// callback scheme shows where the Viva app must answer.
		assertTrue(sale, sale != null && sale.startsWith("vivapayclient://pay/v1?") && sale.contains("action=sale") && sale.contains("&amount=1800&")
				&& sale.contains("aadeProviderSignature=SIG1") && sale.contains("callback=mycallbackscheme2://result"));
		// Before the answer arrives, the transaction is pending with response -1, and TID is the
		// saved VivaTerminalId.
		assertEquals("-1|16000001", FiscalTest.readDb("select response || '|' || TID from AllTrans"));

		// The Viva app answers through the callback scheme, which Android hands to actpayviva.
		Intent answer = new Intent(Intent.ACTION_VIEW, Uri.parse("mycallbackscheme2://result?status=success&message=Transaction%20successful"
				+ "&action=sale&clientTransactionId=C1&amount=1800&tipAmount=0&rrn=R1&cardType=VISA&referenceNumber=123456"
				+ "&accountNumber=4111&authorisationCode=A1&tid=16000001&orderCode=O1&transactionDate=2024-05-06T10:11:12"
				+ "&transactionId=T1&aadeTransactionId=AADE1"));
		// Sending the answer to actpayviva by explicit class name stands in for Android resolving
		// the callback scheme.
		answer.setClassName(RuntimeEnvironment.getApplication(), actpayviva.class.getName());
		answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		RuntimeEnvironment.getApplication().startActivity(answer);
		Harness.pump();
		// The mark arrives only after the invoice call to the provider, so the test polls Orders
		// until it is not empty.
		PrintingTest.until(() -> !FiscalTest.readDb("select mydatamark from Orders where trapezi = 1").equals(""));
		// response 1 marks success. voidID takes the referenceNumber 123456, and transID takes the
		// aadeTransactionId.
		assertEquals("1|123456|AADE1", FiscalTest.readDb("select response || '|' || voidID || '|' || transID from AllTrans"));
		assertEquals("400009", FiscalTest.readDb("select mydatamark from Orders where trapezi = 1"));
		// Whitespace between tags is removed so that adjacent elements can be matched as one
		// string, however the XML was indented.
		String xml = new org.json.JSONObject(provider.bodies.get("/api/v2/invoices")).getString("aade_invoice").replaceAll(">\\s+<", "><");
		assertTrue(xml, xml.contains("<type>7</type><amount>18.00</amount>") && xml.contains("<transactionId>AADE1</transactionId>"));
	}
}
