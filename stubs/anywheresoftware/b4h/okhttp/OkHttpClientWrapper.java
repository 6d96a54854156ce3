// Stand-in for the B4A OkHttp library's OkHttpClientWrapper, OkHttpClientWrapper.OkHttpRequest and
// OkHttpClientWrapper.OkHttpResponse (anywheresoftware.b4h.okhttp), written from their callers (httputils2service,
// httpjob, the modules that set headers on a job's request, neosoft_erp's reflective sharedInit/client), over okhttp3.
package anywheresoftware.b4h.okhttp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.BA;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Execute sends a request on OkHttp's threads and raises, on the main thread, eventName_responsesuccess(response,
 * taskId) for a 2xx answer, or eventName_responseerror(response, reason, statusCode, taskId) otherwise (statusCode -1
 * when no answer came).
 */
public class OkHttpClientWrapper {
	/** The client used by Execute; replaced by reflection (neosoft_erp sets one built from sharedInit). */
	public OkHttpClient client;
	private String eventName;

	/** A builder with the defaults: 30 second timeouts, redirects followed. */
	public static OkHttpClient.Builder sharedInit(String eventName) {
		return new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS)
				.writeTimeout(30, TimeUnit.SECONDS).followRedirects(true).followSslRedirects(true);
	}

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(Locale.ROOT);
		client = sharedInit(eventName).build();
	}

	public boolean IsInitialized() {
		return client != null;
	}

	public boolean Execute(BA ba, OkHttpRequest request, int taskId) {
		execute(ba, clientFor(request), request, taskId);
		return true;
	}

	/** As Execute, answering an authentication challenge (401) with Basic credentials. */
	public boolean ExecuteCredentials(BA ba, OkHttpRequest request, int taskId, final String userName, final String password) {
		OkHttpClient c = clientFor(request).newBuilder().authenticator((route, response) -> {
			if (response.request().header("Authorization") != null)
				return null;
			return response.request().newBuilder().header("Authorization", Credentials.basic(userName, password)).build();
		}).build();
		execute(ba, c, request, taskId);
		return true;
	}

	private OkHttpClient clientFor(OkHttpRequest request) {
		if (request.timeout <= 0)
			return client;
		return client.newBuilder().connectTimeout(request.timeout, TimeUnit.MILLISECONDS)
				.readTimeout(request.timeout, TimeUnit.MILLISECONDS).writeTimeout(request.timeout, TimeUnit.MILLISECONDS).build();
	}

	private void execute(final BA ba, OkHttpClient c, OkHttpRequest request, final int taskId) {
		final Object sender = this;
		c.newCall(request.build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				ba.setLastException(e);
				ba.raiseEventFromDifferentThread(sender, null, 0, eventName + "_responseerror", false,
						new Object[] {new OkHttpResponse(null), e.toString(), -1, taskId});
			}

			@Override
			public void onResponse(Call call, Response response) {
				OkHttpResponse r = new OkHttpResponse(response);
				if (response.isSuccessful()) {
					ba.raiseEventFromDifferentThread(sender, null, 0, eventName + "_responsesuccess", false,
							new Object[] {r, taskId});
					return;
				}
				try {
					ResponseBody body = response.body();
					r.errorResponse = body == null ? "" : body.string();
				} catch (IOException e) {
					r.errorResponse = "";
				} finally {
					response.close();
				}
				String reason = response.message().isEmpty() ? "HTTP " + response.code() : response.message();
				ba.raiseEventFromDifferentThread(sender, null, 0, eventName + "_responseerror", false,
						new Object[] {r, reason, response.code(), taskId});
			}
		});
	}

	/** A request being prepared: method, URL, headers, body; the body's content type may be set after the body. */
	public static class OkHttpRequest {
		private Request.Builder builder;
		private String method = "GET";
		private byte[] data;
		private String contentType;
		int timeout;

		private void init(String url, String method, byte[] data) {
			builder = new Request.Builder().url(url);
			this.method = method;
			this.data = data;
			contentType = null;
		}

		public void InitializeGet(String url) {
			init(url, "GET", null);
		}

		public void InitializePost2(String url, byte[] data) {
			init(url, "POST", data);
		}

		public void InitializeDelete(String url) {
			init(url, "DELETE", null);
		}

		/** Sets (replaces) a request header. */
		public void SetHeader(String name, String value) {
			builder.header(name, value);
		}

		/** The content type of the body. */
		public void SetContentType(String contentType) {
			this.contentType = contentType;
		}

		/** Timeout in milliseconds (connect, read and write). */
		public void setTimeout(int timeout) {
			this.timeout = timeout;
		}

		Request build() {
			RequestBody body = null;
			if (data != null) {
				Request probe = builder.build();
				String type = contentType != null ? contentType : probe.header("Content-Type");
				MediaType mt = MediaType.parse(type != null ? type : "application/octet-stream");
				body = RequestBody.create(data, mt);
			}
			return builder.method(method, body).build();
		}
	}

	/** The answer to a request. */
	public static class OkHttpResponse {
		private final Response response;
		String errorResponse = "";

		OkHttpResponse(Response response) {
			this.response = response;
		}

		/** The body of an error answer ("" when none). */
		public String getErrorResponse() {
			return errorResponse;
		}

		public int getStatusCode() {
			return response == null ? -1 : response.code();
		}

		public void Release() {
			if (response != null)
				response.close();
		}

		/**
		 * Copies the body to out on a background thread (closing out when closeOut), then raises
		 * eventName_streamfinish(success, taskId) on the main thread; on failure the exception becomes the BA's last
		 * exception.
		 */
		public void GetAsynchronously(final BA ba, String eventName, final OutputStream out, final boolean closeOut, final int taskId) {
			final String event = eventName.toLowerCase(Locale.ROOT) + "_streamfinish";
			final Object sender = this;
			Thread t = new Thread(() -> {
				boolean ok = false;
				try {
					ResponseBody body = response.body();
					if (body != null) {
						try (InputStream in = body.byteStream()) {
							byte[] buf = new byte[8192];
							int n;
							while ((n = in.read(buf)) > 0)
								out.write(buf, 0, n);
						}
					}
					out.flush();
					ok = true;
				} catch (Exception e) {
					ba.setLastException(e);
				} finally {
					response.close();
					if (closeOut) {
						try {
							out.close();
						} catch (IOException e) {
							if (ok) {
								ba.setLastException(e);
								ok = false;
							}
						}
					}
				}
				ba.raiseEventFromDifferentThread(sender, null, 0, event, false, new Object[] {ok, taskId});
			}, "OkHttpResponse-stream");
			t.setDaemon(true);
			t.start();
		}
	}
}
