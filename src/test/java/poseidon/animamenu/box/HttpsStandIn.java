package poseidon.animamenu.box;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A local HTTPS server for the hosts that the code fixes (GUIDE decision 6): the JVM hosts file maps them to 127.0.0.1
 * and the test trust store holds this server's self-signed certificate. Answers go by request path; each request is
 * kept as "METHOD path?query" with its body.
 */
public final class HttpsStandIn {
	public final Map<String, String> answers = new ConcurrentHashMap<>();
	public final List<String> requests = new CopyOnWriteArrayList<>();
	public final Map<String, String> bodies = new ConcurrentHashMap<>();
	private final HttpsServer server;

	public HttpsStandIn(int port) throws Exception {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream("src/test/resources/tls/server.p12")) {
			keys.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, "changeit".toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			String query = ex.getRequestURI().getRawQuery();
			requests.add(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
			bodies.put(path, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			String body = answers.get(path);
			byte[] b = (body == null ? "{}" : body).getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(body == null ? 404 : 200, b.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(b);
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}
}
