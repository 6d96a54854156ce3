package poseidon.animamenu.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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

	@Before
	public void start() throws Exception {
		provider = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		provider.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			requests.add(ex.getRequestMethod() + " " + path + " " + ex.getRequestHeaders().getFirst("Authorization"));
			String body = answers.get(path);
			byte[] b = (body == null ? "{}" : body).getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(body == null ? 404 : 200, b.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(b);
			}
		});
		provider.start();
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
