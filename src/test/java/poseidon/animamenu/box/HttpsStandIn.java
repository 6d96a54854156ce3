package poseidon.animamenu.box;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A local HTTPS server for the hosts that the code fixes (GUIDE decision 6): the JVM hosts file maps them to 127.0.0.1
 * and the test trust store holds this server's self-signed certificate. Port 0 gives a plain HTTP server on a free port
 * (port()) for what the settings point at (the e-invoicing provider, HTTP terminals). Answers go by request path, or by
 * the path with its last part "*", with codes' status or 200 (404 and "{}" when unknown); each request is kept as
 * "METHOD path?query" and its Authorization if any, in got with its body, and its body by path.
 */
public final class HttpsStandIn {
	/**
	 * Keyed by exact path or by the path with its last segment replaced by "*"; an exact key wins.
	 */
	public final Map<String, String> answers = new ConcurrentHashMap<>();
	/**
	 * Used only when an answer exists; an unknown path is always 404.
	 */
	public final Map<String, Integer> codes = new ConcurrentHashMap<>();
	public final List<String> requests = new CopyOnWriteArrayList<>();
	public final List<String> got = new CopyOnWriteArrayList<>();
	/**
	 * Keeps only the last body sent to each path.
	 */
	public final Map<String, String> bodies = new ConcurrentHashMap<>();
	private final HttpServer server;

	public HttpsStandIn(int port) throws Exception {
		InetSocketAddress at = new InetSocketAddress("127.0.0.1", port);
		// Port 0 lets the system pick a free port for plain HTTP; any other port is bound as
		// HTTPS.
		server = port == 0 ? HttpServer.create(at, 0) : HttpsServer.create(at, 0);
		if (port != 0) {
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (FileInputStream in = new FileInputStream("src/test/resources/tls/server.p12")) {
				keys.load(in, "changeit".toCharArray());
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, "changeit".toCharArray());
			SSLContext tls = SSLContext.getInstance("TLS");
			// Trust managers and randomness are left to the defaults; only the server's own key is
			// configured.
			tls.init(kmf.getKeyManagers(), null, null);
			((HttpsServer) server).setHttpsConfigurator(new HttpsConfigurator(tls));
		}
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			String query = ex.getRequestURI().getRawQuery();
			String auth = ex.getRequestHeaders().getFirst("Authorization");
			// The query is raw, not decoded, so expected strings must use the encoded form.
			String request = ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query) + (auth == null ? "" : " " + auth);
			// The request body is read completely before the answer is sent.
			String sent = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			bodies.put(path, sent);
			got.add(request + " " + sent);
			requests.add(request);
			String body = answers.getOrDefault(path, answers.get(path.replaceAll("/[^/]+$", "/*")));
			byte[] b = (body == null ? "{}" : body).getBytes(StandardCharsets.UTF_8);
			// The status is 404 whenever no answer was found, even though "{}" is still sent as
			// the body.
			ex.sendResponseHeaders(body == null ? 404 : codes.getOrDefault(path, 200), b.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(b);
			}
		});
		server.start();
	}

	public int port() {
		// Gives the port actually bound, which is the free one chosen when 0 was asked.
		return server.getAddress().getPort();
	}

	/** Stops once the app's HTTP calls under way have ended and their events have run, so that none reaches the next test. */
	public void stop() {
		// At most 2000 rounds of about 10 ms each; the loop ends early once there is no client or
		// the client has no running calls.
		for (int i = 0; i < 2000 && httputils2service._hc != null && httputils2service._hc.client != null
				&& httputils2service._hc.client.dispatcher().runningCallsCount() > 0; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			// A real pause lets the network threads move on, since idleFor only advances the
			// looper's clock.
			LockSupport.parkNanos(10_000_000L);
		}
		// Runs the events that the calls which just ended have posted.
		shadowOf(Looper.getMainLooper()).idle();
		// A delay of 0 closes the server at once, without waiting for exchanges still open.
		server.stop(0);
	}
}
