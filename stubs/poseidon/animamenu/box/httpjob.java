// Stand-in for HttpJob, the B4X class of the OkHttpUtils2 library that B4A compiles into the app package
// (poseidon.animamenu.box.httpjob), written from its callers and from httputils2service, which drives it.
package poseidon.animamenu.box;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

/**
 * One HTTP request and its outcome. The Download/Post subs prepare the request and hand the job to httputils2service
 * with a delayed call, so headers set right after them still go out. When the request is done httputils2service sets
 * _success/_errormessage/_response and calls _complete, which raises JobDone(job) on the target.
 */
public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	private static HashMap<String, Method> htSubs;

	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.httpjob");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
		}
		ba.raiseEvent2(null, true, "class_globals", false);
	}

	/** B4X Type MultipartFileData: one file part of a multipart post. */
	public static class _multipartfiledata {
		public String Dir;
		public String FileName;
		public String KeyName;
		public String ContentType;

		public void Initialize() {
			Dir = "";
			FileName = "";
			KeyName = "";
			ContentType = "";
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	public String _jobname = "";
	public boolean _success = false;
	public String _username = "";
	public String _password = "";
	public String _errormessage = "";
	public Object _target = null;
	public int _taskid = 0;
	public OkHttpClientWrapper.OkHttpRequest _req = null;
	public OkHttpClientWrapper.OkHttpResponse _response = null;
	public File.OutputStreamWrapper _out = null;

	public String _class_globals() throws Exception {
		_jobname = "";
		_success = false;
		_username = "";
		_password = "";
		_errormessage = "";
		_target = new Object();
		_taskid = 0;
		_req = new OkHttpClientWrapper.OkHttpRequest();
		_response = null;
		_out = null;
		return "";
	}

	/** name is the job's name (_jobname); target is the module or class instance that gets JobDone. */
	public String _initialize(BA _ba, String _name, Object _target) throws Exception {
		innerInitialize(_ba);
		_jobname = _name;
		this._target = _target;
		return "";
	}

	private void submit() {
		Common.CallSubDelayed2(ba, httputils2service.getObject(), "SubmitJob", this);
	}

	/** GET link. */
	public String _download(String _link) throws Exception {
		_req.InitializeGet(_link);
		submit();
		return "";
	}

	/** GET link with the query made of the (name, value) pairs in params, URL-encoded. */
	public String _download2(String _link, String[] _parameters) throws Exception {
		StringBuilder sb = new StringBuilder(_link);
		sb.append('?');
		for (int i = 0; i + 1 < _parameters.length; i += 2) {
			if (i > 0)
				sb.append('&');
			sb.append(URLEncoder.encode(_parameters[i], "UTF-8")).append('=')
					.append(URLEncoder.encode(_parameters[i + 1], "UTF-8"));
		}
		_req.InitializeGet(sb.toString());
		submit();
		return "";
	}

	/** POST text (UTF-8) to link. */
	public String _poststring(String _link, String _text) throws Exception {
		_req.InitializePost2(_link, _text.getBytes(StandardCharsets.UTF_8));
		submit();
		return "";
	}

	/** POST a multipart/form-data body: the name/value fields, then the files (List of _multipartfiledata). */
	public String _postmultipart(String _link, Map _namevalues, List _files) throws Exception {
		String boundary = "---------------------------" + Long.toHexString(System.nanoTime());
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (_namevalues != null && _namevalues.IsInitialized()) {
			for (Object o : ((java.util.Map<?, ?>) _namevalues.getObject()).entrySet()) {
				java.util.Map.Entry<?, ?> e = (java.util.Map.Entry<?, ?>) o;
				write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
						+ BA.ObjectToString(e.getValue()) + "\r\n");
			}
		}
		if (_files != null && _files.IsInitialized()) {
			for (Object o : _files.getObject()) {
				_multipartfiledata fd = (_multipartfiledata) o;
				write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fd.KeyName + "\"; filename=\""
						+ fd.FileName + "\"\r\nContent-Type: " + fd.ContentType + "\r\n\r\n");
				try (InputStream in = File.OpenInput(fd.Dir, fd.FileName).getObject()) {
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) > 0)
						body.write(buf, 0, n);
				}
				write(body, "\r\n");
			}
		}
		write(body, "--" + boundary + "--\r\n");
		_req.InitializePost2(_link, body.toByteArray());
		_req.SetContentType("multipart/form-data; boundary=" + boundary);
		submit();
		return "";
	}

	private static void write(ByteArrayOutputStream out, String s) {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		out.write(b, 0, b.length);
	}

	/** The request, to set headers, content type or timeout after Download/Post. */
	public OkHttpClientWrapper.OkHttpRequest _getrequest() throws Exception {
		return _req;
	}

	/** Called by httputils2service when the job is done: raises JobDone(this) on the target. */
	public String _complete(int _id) throws Exception {
		_taskid = _id;
		Common.CallSubDelayed2(ba, _target, "JobDone", this);
		return "";
	}

	private java.io.File responseFile() {
		return new java.io.File(httputils2service._tempfolder, BA.NumberToString(_taskid));
	}

	/** The response body as UTF-8 text. */
	public String _getstring() throws Exception {
		return new String(Files.readAllBytes(responseFile().toPath()), StandardCharsets.UTF_8);
	}

	/** Deletes the response body's temporary file. */
	public String _release() throws Exception {
		responseFile().delete();
		return "";
	}

	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
