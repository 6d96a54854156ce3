/*
 * Checks the tables screen's check of tables still open at the provider. Provider requests go to a
 * local HttpsStandIn; `answers` maps a path to the body returned, and `got` records each request.
 * `start` makes the provider active and seeds one open table whose order line is 2 × 9 = 18. The
 * test then answers the pending-notes request. Either the tables are closed with a new document,
 * or the error dialog appears and nothing is written.
 */
package poseidon.animamenu.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** acttables' "Έλεγχος ανοιχτών τραπεζιών" closes the tables still open at the provider (a stand-in Business Cloud here). */
@RunWith(RobolectricTestRunner.class)
public class ProviderTablesTest {
	/** The provider on this machine; got has "METHOD path Authorization body" of each request. */
	private HttpsStandIn provider;

	@Before
	public void start() throws Exception {
		// Port 0 binds any free port; `FiscalTest.savedProvider` saves this server's address for
		// the app.
		provider = new HttpsStandIn(0);
		Harness.start();
		// The provider as the settings screen saves it; the next start finds it active.
		FiscalTest.savedProvider(provider);
		provider.answers.put("/api/v2/companies/099999999/status", "{\"status\":\"ACTIVE\",\"buckets\":[{\"branch\":\"0\",\"available\":5000,\"expires_at\":\"31/12/2099\"}]}");
		// The second start makes the app read the saved provider and run its status check against
		// the ACTIVE answer set above.
		main m = Harness.start();
		PrintingTest.until(() -> Harness.running(serverservice.class));
		// Clears the startup requests, so in each test `got.get(0)` is the first request the
		// tables screen sends.
		provider.got.clear();
		starter._tgd._executesql("insert into Parastatika (tguniquefield, mydatacode, xrtamio, akirotiko) values (1, '11.1', 1, 0)");
		starter._tgd._executesql("insert into Sales (tguniquefield, name, active) values (1, 'Νίκος', 1)");
		starter._tgd._executesql("insert into FoodTrapezi (Code, Description) values (1, 'Τ1')");
		starter._tgd._executesql("insert into TableDayStatus (Code, Service, Status) values (1, 1, 2)");
		// Quantity 2 at price 9 on table 1 matches the provider's pending item below, whose value
		// is 18 with quantity 2 for seller 1.
		starter._tgd._executesql("insert into FoodParag (ProductID, CodeTrapezi, Counter, Description, Price, Quantity, Service) values (0, 1, 1, 'Μουσακάς', 9, 2, 1)");
		Harness.click(m._btntables);
	}

	@After
	public void stop() {
		provider.stop();
	}

	private static void positive() {
		// Confirms the latest dialog; the pump lets the work it starts begin on the main looper.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Harness.pump();
	}

	@Test
	public void tablesOpenAtTheProviderAreClosedWithACancellingOrderSlip() throws Exception {
		provider.answers.put("/api/v2/order-notes/pending", "{\"data\":[{\"table\":\"1\",\"invoices\":[{\"mark\":\"400001\",\"uid\":\"U1\","
				+ "\"items\":[{\"name\":\"Μουσακάς\",\"value\":\"18\",\"quantity\":\"2\",\"seller_id\":\"1\"}]}]}]}");
		provider.answers.put("/api/v2/invoices", "{\"mark\":\"400009\",\"uid\":\"U9\",\"authentication_code\":\"A9\",\"url\":\"https://qr.example/U9\"}");
		acttables._pnl6_click();
		PrintingTest.until(() -> CatalogueTest.latestDialog().startsWith("Υπάρχουν"));
		assertEquals("Υπάρχουν 'ανοιχτά' τραπέζια στον Πάροχο!\nΤραπέζια : 1\nΘέλετε να τα κλείσετε;", CatalogueTest.latestDialog());
		// Index 0 is the pending-notes query, since `start` cleared the earlier requests.
		assertTrue(provider.got.get(0), provider.got.get(0).matches("GET /api/v2/order-notes/pending\\S* Bearer KEY1 .*")); // the saved key
		positive();
		PrintingTest.until(() -> CatalogueTest.latestDialog().startsWith("Επιτυχές"));
		assertEquals("Επιτυχές κλείσιμο 1 τραπεζιών!", CatalogueTest.latestDialog());
		String post = provider.got.get(provider.got.size() - 1);
		// The closing document is the last request: a POST carrying code 8.6 and the mark 400001
		// of the invoice it cancels.
		assertTrue(post, post.startsWith("POST /api/v2/invoices") && post.contains("8.6") && post.contains("400001"));
		// The Orders row keeps the mark 400009 that the provider returned for the new document.
		assertEquals("400009", starter._tgd._executeone("select mydatamark from Orders"));
	}

	@Test
	public void anUnansweringProviderIsReportedAndNothingIsClosed() throws Exception {
		acttables._pnl6_click(); // the stand-in knows no pending order notes: 404
		PrintingTest.until(() -> CatalogueTest.latestDialog().startsWith("Σφάλμα"));
		assertTrue(CatalogueTest.latestDialog(), CatalogueTest.latestDialog().startsWith("Σφάλμα στην επικοινωνία με τον Πάροχο! Μήνυμα σφάλματος : "));
		// Only the failed query was sent, so no closing document was posted and Orders stays
		// empty.
		assertEquals(1, provider.got.size());
		assertEquals("0", starter._tgd._executeone("select count(*) from Orders"));
	}
}
