/*
 * Runs HTTP jobs for the app from a broadcast receiver, keeping its state in static fields shared
 * by the whole process. _submitjob gives each job the next task id, stores it in _taskidtojob and
 * hands the request to the shared client. The client's events come back carrying that id: a
 * success streams the body into a temp file named after the id, and then _response_streamfinish
 * runs. A failure goes straight to _completejob, which takes the job out of the map and calls its
 * _complete. _service_create must run before any submit; it runs on the first receive, or lazily
 * from _submitjob.
 */
package poseidon.animamenu.box;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ReceiverHelper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import b4a.example.dateutils;

public class httputils2service extends BroadcastReceiver{
	/**
	 * Single client shared by every job; it is initialized with the event prefix "hc", which
	 * routes its events to _hc_responsesuccess and _hc_responseerror.
	 */
	public static OkHttpClientWrapper _hc;
	/**
	 * Last task id handed out; it is incremented before use, so ids run 1, 2, 3 and so on.
	 */
	public static int _taskcounter;
	/**
	 * Pending jobs keyed by task id; an entry is removed on completion, so a second completion for
	 * the same id finds nothing and is only logged.
	 */
	public static Map _taskidtojob;
	/**
	 * Folder that receives response bodies; each file is named by its decimal task id, so task 7
	 * writes to file "7".
	 */
	public static String _tempfolder = "";
	/**
	 * Passed to receiver_receive so that _service_create runs on the first receive only.
	 */
	private static boolean firstTime = true;
	static httputils2service mostCurrent;
	/**
	 * One BA for the process, created on the first receive and reused by every later instance.
	 */
	public static BA processBA;
	private ReceiverHelper _receiver;
	public Common __c = null;
	public dateutils _dateutils = null;
	public poseidon.animamenu.box.main _main = null;
	public poseidon.animamenu.box.communicate _communicate = null;
	public poseidon.animamenu.box.serverservice _serverservice = null;
	public poseidon.animamenu.box.actproducts _actproducts = null;
	public poseidon.animamenu.box.actpliromi _actpliromi = null;
	public poseidon.animamenu.box.invincibleprinter _invincibleprinter = null;
	public poseidon.animamenu.box.starter _starter = null;
	public poseidon.animamenu.box.actsettings _actsettings = null;
	public poseidon.animamenu.box.actwizard _actwizard = null;
	public poseidon.animamenu.box.general _general = null;
	public poseidon.animamenu.box.possettings _possettings = null;
	public poseidon.animamenu.box.actaddprod _actaddprod = null;
	public poseidon.animamenu.box.actabout _actabout = null;
	public poseidon.animamenu.box.actaddcat _actaddcat = null;
	public poseidon.animamenu.box.actaddsales _actaddsales = null;
	public poseidon.animamenu.box.actaddtrapezia _actaddtrapezia = null;
	public poseidon.animamenu.box.actcallerid _actcallerid = null;
	public poseidon.animamenu.box.actdbload _actdbload = null;
	public poseidon.animamenu.box.actgpstracking _actgpstracking = null;
	public poseidon.animamenu.box.actmasstrapezia _actmasstrapezia = null;
	public poseidon.animamenu.box.actmerides _actmerides = null;
	public poseidon.animamenu.box.actmsgbox _actmsgbox = null;
	public poseidon.animamenu.box.actnewcustomer _actnewcustomer = null;
	public poseidon.animamenu.box.actparask _actparask = null;
	public poseidon.animamenu.box.actparasks _actparasks = null;
	public poseidon.animamenu.box.actpayviva _actpayviva = null;
	public poseidon.animamenu.box.actpopup _actpopup = null;
	public poseidon.animamenu.box.actpreview _actpreview = null;
	public poseidon.animamenu.box.actprinter _actprinter = null;
	public poseidon.animamenu.box.actrooms _actrooms = null;
	public poseidon.animamenu.box.actsales _actsales = null;
	public poseidon.animamenu.box.actselparask _actselparask = null;
	public poseidon.animamenu.box.actsettingsprinter _actsettingsprinter = null;
	public poseidon.animamenu.box.actsettingssip _actsettingssip = null;
	public poseidon.animamenu.box.actshowpel _actshowpel = null;
	public poseidon.animamenu.box.actstat _actstat = null;
	public poseidon.animamenu.box.actsuspdel _actsuspdel = null;
	public poseidon.animamenu.box.acttables _acttables = null;
	public poseidon.animamenu.box.acttameiaki _acttameiaki = null;
	public poseidon.animamenu.box.acttrapezia _acttrapezia = null;
	public poseidon.animamenu.box.gpstracking _gpstracking = null;
	public poseidon.animamenu.box.responsecodeinterpreter _responsecodeinterpreter = null;
	public poseidon.animamenu.box.servicebox _servicebox = null;
	public poseidon.animamenu.box.smalltameiaki _smalltameiaki = null;
	public poseidon.animamenu.box.newinst2 _newinst2 = null;
	public poseidon.animamenu.box.b4xcollections _b4xcollections = null;
	public poseidon.animamenu.box.xuiviewsutils _xuiviewsutils = null;

	public static Class<?> getObject() {
		return httputils2service.class;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		mostCurrent = this;
		// first receive in this process: create the shared BA and load the process globals
		if (processBA == null) {
			// The remaining setup steps in this block rely on this BA existing.
			processBA = new BA(context, null, null, BA.SharedProcessBA.ModuleType.RECEIVER, "poseidon.animamenu.box.httputils2service");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
			try {
				// Process globals are loaded through reflection on the app's main class; any
				// failure is rethrown unchecked, which aborts this receive.
				Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			// Registers this class's static subs so that raised events, such as receiver_receive,
			// can find them.
			processBA.loadHtSubs(this.getClass());
		}
		_receiver = new ReceiverHelper(this);
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "poseidon.animamenu.box.httputils2service", processBA, _receiver, Common.Density);
		}
		processBA.setActivityPaused(false);
		BA.LogInfo("*** Receiver (httputils2service) Receive " + (firstTime ? "(first time)" : "") + " ***");
		IntentWrapper _wrapper = new IntentWrapper();
		_wrapper.setObject(intent);
		// Dispatches to _receiver_receive; firstTime is cleared only afterwards, so the first
		// dispatch sees true.
		processBA.raiseEvent(null, "receiver_receive", firstTime, _wrapper);
		firstTime = false;
	}

/**
 * The null check makes a duplicate completion harmless, and the entry is removed before _complete
 * so the job cannot be completed twice through this map.
 */
public static String  _completejob(int _taskid,boolean _success,String _errormessage) throws Exception{
httpjob _j = null;
_j = (httpjob)(_taskidtojob.Get((Object)(_taskid)));
if (_j == null) { 
Common.LogImpl("427394054","HttpUtils2Service: job completed multiple times - "+BA.NumberToString(_taskid),0);
if (true) return "";
 };
_taskidtojob.Remove((Object)(_taskid));
_j._success = _success;
_j._errormessage = _errormessage;
_j._complete(_taskid);
return "";
}
/**
 * Logs the failure and releases the response, then completes the job as failed. The server's error
 * body is preferred over the client's message: a non-empty body "denied" becomes the job's error
 * message, while an empty body falls back to _errormessage.
 */
public static String  _hc_responseerror(OkHttpClientWrapper.OkHttpResponse _response,String _errormessage,int _statuscode,int _taskid) throws Exception{
httpjob _j = null;
Common.LogImpl("427328514","ResponseError. Reason: "+Common.SmartStringFormatter("",(Object)(_errormessage))+", Response: "+Common.SmartStringFormatter("",(Object)(_response.getErrorResponse())),0);
_response.Release();
_j = (httpjob)(_taskidtojob.Get((Object)(_taskid)));
if (_j == null) { 
Common.LogImpl("427328519","HttpUtils2Service (hc_ResponseError): job completed multiple times - "+BA.NumberToString(_taskid),0);
if (true) return "";
 };
_j._response = _response;
if ((_response.getErrorResponse()).equals("")) { 
_completejob(_taskid,false,_errormessage);}
else 
{_completejob(_taskid,false,_response.getErrorResponse());};
return "";
}
/**
 * Opens a new file for the body, not in append mode, and starts an asynchronous copy under the
 * event prefix "response"; the job completes later in _response_streamfinish with the same task
 * id.
 */
public static String  _hc_responsesuccess(OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
httpjob _j = null;
_j = (httpjob)(_taskidtojob.Get((Object)(_taskid)));
if (_j == null) { 
Common.LogImpl("427197443","HttpUtils2Service (hc_ResponseSuccess): job completed multiple times - "+BA.NumberToString(_taskid),0);
if (true) return "";
 };
_j._response = _response;
_j._out = File.OpenOutput(_tempfolder,BA.NumberToString(_taskid),false);
_response.GetAsynchronously(processBA,"response",(java.io.OutputStream)(_j._out.getObject()),true,_taskid);
return "";
}
/**
 * Resets the shared state; _tempfolder stays empty until _service_create picks a folder.
 */
public static String  _process_globals() throws Exception{
_hc = new OkHttpClientWrapper();
_taskidtojob = new Map();
_tempfolder = "";
_taskcounter = 0;
return "";
}
public static String  _receiver_receive(boolean _firsttime,IntentWrapper _intent) throws Exception{
if (_firsttime) { 
_service_create();
 };
return "";
}
/**
 * On failure, the error text is the message of the last exception recorded on processBA.
 */
public static String  _response_streamfinish(boolean _success,int _taskid) throws Exception{
if (_success) { 
_completejob(_taskid,_success,"");
 }else {
_completejob(_taskid,_success,Common.LastException(processBA).getMessage());
 };
return "";
}
/**
 * Picks a writable temp folder, initializes the client once and initializes the job map.
 */
public static String  _service_create() throws Exception{
_tempfolder = File.getDirInternalCache();
// fall back to the internal folder when the cache folder is not writable
try {
// A write-and-delete probe file tests whether the cache folder is writable.
File.WriteString(_tempfolder,"~test.test","test");
File.Delete(_tempfolder,"~test.test");
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
Common.LogImpl("426869767",BA.ObjectToString(Common.LastException(processBA)),0);
Common.LogImpl("426869768","Switching to File.DirInternal",0);
_tempfolder = File.getDirInternal();
 };
if (!_hc.IsInitialized()) { 
_hc.Initialize("hc");
 };
// Initializing the map again would drop any jobs still pending, so their ids could no longer be
// found.
_taskidtojob.Initialize();
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
return "";
}
/**
 * Calls _service_create if the map was never initialized, then registers the job under a new id
 * before executing it, so any event for that id can find the job.
 */
public static String  _submitjob(httpjob _j) throws Exception{
int _taskid = 0;
if (!_taskidtojob.IsInitialized()) { 
_service_create();};
_taskid = 0;
_taskcounter = (int) (_taskcounter+1);
_taskid = _taskcounter;
_taskidtojob.Put((Object)(_taskid),(Object)(_j));
// Credentials are sent only when both username and password are non-empty; a username with an
// empty password goes through plain Execute.
if ((_j._username).equals("") == false && (_j._password).equals("") == false) { 
_hc.ExecuteCredentials(processBA,_j._getrequest(),_taskid,_j._username,_j._password);
 }else {
_hc.Execute(processBA,_j._getrequest(),_taskid);
 };
return "";
}
}
