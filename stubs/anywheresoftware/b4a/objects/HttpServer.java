// Stand-in for the B4A HttpServer library's HttpServer (anywheresoftware.b4a.objects.HttpServer), written from its
// caller (serverservice), over the JDK's com.sun.net.httpserver.
package anywheresoftware.b4a.objects;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;

import anywheresoftware.b4a.BA;

/**
 * Each request raises eventName_handlerequest(ServletRequestWrapper, ServletResponseWrapper) on the main thread;
 * the request's thread waits (up to RESPONSE_TIMEOUT_MS) for the handler's SendString, then answers.
 * Without an answer in time it replies 500.
 */
public class HttpServer {
	private static final long RESPONSE_TIMEOUT_MS = 60_000;
	private BA ba;
	private String eventName;
	private com.sun.net.httpserver.HttpServer server;
	private ExecutorService executor;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(Locale.ROOT);
	}

	/** Listens on the port on all interfaces. */
	public void Start(int port) throws IOException {
		Stop();
		server = com.sun.net.httpserver.HttpServer.create(new InetSocketAddress(port), 0);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "HttpServer-" + port);
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.createContext("/", this::handle);
		server.start();
	}

	public void Stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
		}
		server = null;
		executor = null;
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			Servlet.ServletRequestWrapper req = new Servlet.ServletRequestWrapper(ex);
			Servlet.ServletResponseWrapper resp = new Servlet.ServletResponseWrapper();
			ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_handlerequest", false, new Object[] {req, resp});
			String text = resp.await(RESPONSE_TIMEOUT_MS);
			int status = 200;
			if (text == null) {
				BA.Log("HttpServer: no response for " + req.getRequestURI());
				status = 500;
				text = "";
			}
			byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
			ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
			if (bytes.length > 0) {
				try (OutputStream out = ex.getResponseBody()) {
					out.write(bytes);
				}
			}
		} finally {
			ex.close();
		}
	}
}
