package poseidon.animamenu.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/** Tables with the provider on and its order slips (8.6) set in the settings file, as a saved install has them. */
@RunWith(RobolectricTestRunner.class)
public class TablesProviderFaultsTest {
	/** The provider on this machine; got has "METHOD path Authorization body" of each request. */
	private HttpsStandIn provider;
	private main m;

	@Before
	public void start() throws Exception {
		provider = new HttpsStandIn(0);
		// The status answer is registered before the first start, so it is in place whenever the
		// app asks for the company's status.
		provider.answers.put("/api/v2/companies/099999999/status", "{\"status\":\"ACTIVE\",\"buckets\":[{\"branch\":\"0\",\"available\":5000,\"expires_at\":\"31/12/2099\"}]}");
		Harness.start();
		// The settings file of an install with the provider on and order slips of document type 9.
		FiscalTest.savedProvider(provider);
		general._writeini(starter.processBA, "ParoxosEnabled", "1");
		general._writeini(starter.processBA, "FoodDParag", "9");
		general._writeini(starter.processBA, "EnableParastSala", "1");
		// Cleared so that the wait below passes only once this start has set the flag again, not
		// on a value left from the first start.
		starter._isparoxos = false; // a flag of the previous process
		m = Harness.start();
		// Blocks until serverservice runs and the provider flag is on, so the tests never send
		// work before the server can take it.
		PrintingTest.until(() -> Harness.running(serverservice.class) && starter._isparoxos);
		// The field is static, so stop() puts it back to 0 for the tests that follow in the same
		// run.
		starter._maxservices = 2; // a licence for two waiters, as a licensed install has it
		tgdb db = starter._tgd;
		// Counters hold the next number: row 9 (8.6) gives the order slip aa 3 and then reads 4,
		// row 6 (11.4) gives the cancelling document aa 2, and row 5 (11.1) is the receipt type
		// used below.
		db._executesql("insert into Parastatika (tguniquefield, counter, mydatacode, skt, xrtamio) values (5, 5, '11.1', 0, 1), (6, 2, '11.4', 0, 1), (9, 3, '8.6', 0, 0)");
		db._executesql("insert into Sales (tguniquefield, name, Active) values (1, 'Νίκος', 1)");
		db._executesql("insert into FoodTrapezi (Code, Description, Service) values (1, 'Τ1', 1)");
		db._executesql("insert into Products (tguniquefield, code, name, UnitPrice2, fpa, Active) values (1, 'C1', 'Μουσακάς', 9, 13, 1)");
		// Drops the requests made while starting, so got holds only what the test itself causes.
		provider.got.clear();
	}

	@After
	public void stop() {
		provider.stop();
		starter._maxservices = 0;
	}

	private static String one(String sql) throws Exception {
		return starter._tgd._executeone(sql);
	}

	/** The item of the screen's menu with the title, or null. */
	private static MenuItem menu(Activity a, String title) {
		// A fresh menu is filled by the activity's own onCreateOptionsMenu, so the result reflects
		// the items it offers in the current state; titles are compared as plain strings.
		RoboMenu menu = new RoboMenu(RuntimeEnvironment.getApplication());
		a.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++)
			if (menu.getItem(i).getTitle().toString().equals(title))
				return menu.getItem(i);
		return null;
	}

	private acttables tables() {
		Harness.click(m._btntables);
		return (acttables) Harness.top().get();
	}

	/** A handheld's table order sends its order slip (8.6) to the provider, numbered by document type 9, and keeps its mark. */
	@Test
	public void tableOrderSendsItsOrderSlip() throws Exception {
		provider.answers.put("/api/v2/invoices", "{\"mark\":\"400007\",\"uid\":\"U7\",\"authentication_code\":\"A7\",\"url\":\"https://qr.example/U7\"}");
		ServerServiceTest.ask("CheckForServ", "Par=" + ServerServiceTest.par("Νίκος"));
		String order = "Π1\u00141\nΝίκος\nC1\nΜουσακάς\n\n\n\n\n\n9\n2\n0\n0\u0014";
		assertEquals("(Π1)", ServerServiceTest.ask("Sendparag", "prg=" + ServerServiceTest.par(order)));
		// The tick runs the timer that takes the stored order and sends its slip.
		ServerServiceTest.tick();
		// safe turns a failing query into "", so the poll keeps going until pahcs holds the mark.
		PrintingTest.until(() -> !safe("select IfNull(pahcs,'') from Parag").equals(""));
		assertEquals("400007", one("select pahcs from Parag"));
		assertTrue(provider.got.get(provider.got.size() - 1).startsWith("POST /api/v2/invoices"));
		String xml = sent();
		// aa 3 comes from the counter of document type 9; tableAA is the table's description, not
		// its code.
		assertTrue(xml, xml.contains("<invoiceType>8.6</invoiceType>") && xml.contains("<aa>3</aa>") && xml.contains("<tableAA>Τ1</tableAA>"));
		assertEquals("4", one("select counter from Parastatika where tguniquefield = 9"));
	}

	/** The myDATA document of the last request to the provider. */
	private String sent() throws Exception {
		String r = provider.got.get(provider.got.size() - 1);
		// An entry reads "METHOD path Authorization body", so the JSON body starts at the first
		// '{'; its aade_invoice field holds the XML.
		return new org.json.JSONObject(r.substring(r.indexOf('{'))).getString("aade_invoice");
	}

	private static String safe(String sql) {
		try {
			return one(sql);
		} catch (Exception e) {
			return "";
		}
	}

	/** A paid receipt is cancelled from the day's documents: communicate's ParastAkir sends its cancelling document. */
	@Test
	public void paidReceiptIsCancelledFromTheDaysDocuments() throws Exception {
		// A paid receipt of document 5 numbered 4, with total 9 = 7.96 net + 1.04 VAT, already
		// marked 400001 with uid U1.
		starter._tgd._executesql("insert into Orders (datest, parastatiko, eponimo, counter, poso, fpa, total, trapezi, code, canceled, idcard, mydatamark, mydatauid) values ('"
				+ starter._tgan._getdate() + "', 5, " + starter._tgan._getpellianiki() + ", 4, 7.96, 1.04, 9, 1, 'ΤΡΑΠΕΖΙΑ', 0, 0, '400001', 'U1')");
		String receipt = one("select max(tguniquefield) from Orders");
		starter._tgd._executesql("insert into OrdersDetails (orderid, productid, description, unitprice, quantity, fpa, discount, paid) values (" + receipt
				+ ", 1, 'Μουσακάς', 9, 1, 13, 0, 1)");
		// The mark the cancelling document will get back.
		provider.answers.put("/api/v2/invoices", "{\"mark\":\"400008\",\"uid\":\"U8\",\"authentication_code\":\"A8\",\"url\":\"https://qr.example/U8\"}");
		acttables t = tables();
		((RoboMenuItem) menu(t, "Παραστατικά ημέρας")).click();
		Harness.pump();
		actstat stat = (actstat) Harness.top().get();
		Harness.click(stat._lbldocs);
		// Item 0 of the list dialog that the documents label opens is the cancel choice for
		// receipt 4.
		org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // "Ακύρωση παραστατικού": Αρ. 4
		Harness.pump();
		PrintingTest.until(() -> safe("select canceled from Orders where tguniquefield = " + receipt).equals("1"));
		assertTrue(provider.got.get(provider.got.size() - 1).startsWith("POST /api/v2/invoices"));
		String xml = sent();
		// Type 11.4 numbered 2 from row 6's counter, with the receipt's gross 9.00.
		assertTrue(xml, xml.contains("<invoiceType>11.4</invoiceType>") && xml.contains("<aa>2</aa>") && xml.contains("<totalGrossValue>9.00</totalGrossValue>"));
		// The receipt is now canceled = 1, and the only uncancelled row is the cancelling
		// document, stored with mark 400008.
		assertEquals("1|400008", one("select count(*) || '|' || group_concat(mydatamark) from Orders where canceled = 0"));
	}

	/** With the provider and its order slips on, the table map offers the check of the tables open at the provider. */
	@Test
	public void openTablesCheckIsOfferedWhenTheProviderIsOn() throws Exception {
		// The item appears here because ParoxosEnabled is 1 and FoodDParag is 9 in the settings.
		assertNotNull(menu(tables(), "Έλεγχος ανοιχτών τραπεζιών"));
	}
}
