// Stand-in for the B4A HttpServer library's Servlet, Servlet.ServletRequestWrapper and
// Servlet.ServletResponseWrapper (anywheresoftware.b4a.objects), written from their callers (serverservice).
package anywheresoftware.b4a.objects;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import com.sun.net.httpserver.HttpExchange;

public class Servlet {
	/** One request received by HttpServer: its path and its query and form parameters (URL-decoded). */
	public static class ServletRequestWrapper {
		private final String requestURI;
		private final Map<String, List<String>> params = new LinkedHashMap<>();

		ServletRequestWrapper(HttpExchange ex) throws IOException {
			requestURI = ex.getRequestURI().getRawPath();
			parse(ex.getRequestURI().getRawQuery());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if ("POST".equalsIgnoreCase(ex.getRequestMethod()) && type != null
					&& type.toLowerCase().startsWith("application/x-www-form-urlencoded"))
				parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
		}

		private static byte[] readAll(InputStream in) throws IOException {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0)
				b.write(buf, 0, n);
			return b.toByteArray();
		}

		private void parse(String s) {
			if (s == null || s.isEmpty())
				return;
			for (String pair : s.split("&")) {
				if (pair.isEmpty())
					continue;
				int eq = pair.indexOf('=');
				String k = decode(eq < 0 ? pair : pair.substring(0, eq));
				String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
				params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
			}
		}

		private static String decode(String s) {
			try {
				return URLDecoder.decode(s, "UTF-8");
			} catch (Exception e) {
				return s;
			}
		}

		/** The first value of the named query or form parameter, or null when absent. */
		public String GetParameter(String name) {
			List<String> l = params.get(name);
			return l == null ? null : l.get(0);
		}

		/** The path of the request as sent, not decoded (e.g. "/$Pay()"). */
		public String getRequestURI() {
			return requestURI;
		}
	}

	/** The answer to one request; HttpServer sends it once SendString is called. */
	public static class ServletResponseWrapper {
		private final CompletableFuture<String> body = new CompletableFuture<>();

		/** Sets the response body (UTF-8 text); the first call sends the response. */
		public void SendString(String text) {
			if (!body.complete(text == null ? "" : text))
				anywheresoftware.b4a.BA.Log("ServletResponseWrapper: response already sent");
		}

		/** Waits for SendString; null on timeout. */
		String await(long millis) {
			try {
				return body.get(millis, TimeUnit.MILLISECONDS);
			} catch (Exception e) {
				return null;
			}
		}
	}
}
