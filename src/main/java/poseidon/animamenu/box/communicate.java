package poseidon.animamenu.box;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.encryption.Base64;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PhoneEvents;
import anywheresoftware.b4a.sql.SQL;
import b4a.example.dateutils;
import com.fentavel.zcssdkdemo.MainActivity;
import com.jamesmurty.utils.XMLBuilder;
import java.net.URLEncoder;
import java.util.Arrays;
import uk.co.martinpearman.b4a.xom.XOMBuilder;
import uk.co.martinpearman.b4a.xom.XOMDocument;
import uk.co.martinpearman.b4a.xom.XOMElement;
import uk.co.martinpearman.b4a.xom.XOMElements;

/**
 * Android service whose static fields carry the provider name, its status, the base URL and the
 * shared print queue between the steps of CallPostData. The provider name selects Business Cloud
 * or Eskap posting, and queued jobs go into _printjobs.
 *
 * Service whose resumable subs request fiscal signatures from a payment provider, and look up a
 * hotel accommodation for a room. The signature subs report back through Signature_Done; the
 * lookup returns its result to the caller.
 *
 * Background service that drives printing; the nested classes are resumable subs whose locals live
 * as fields so they survive each wait.
 */
// Service that builds the myDATA invoice document of an order, sends it to the
// configured provider and handles printing and payment follow-up.
//Service
@SuppressWarnings("unused")
public class communicate extends Service {
	public static class communicate_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (communicate) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, communicate.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; _service_start dereferences it, so it is only
     * valid while the service is alive.
     */
    static communicate mostCurrent;
	/**
	 * Shared by the whole process and created only once, by the first onCreate; later instances of
	 * the service reuse it.
	 */
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
    public static Class<?> getObject() {
		return communicate.class;
	}
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process-level setup runs only once per process, so a recreated service skips the globals
        // initialisation and sub loading.
        if (processBA == null) {
            processBA = new BA(this, null, null, "poseidon.animamenu.box", "poseidon.animamenu.box.communicate");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Process globals in main must exist before any event of this service runs;
                // failing to reach them aborts creation with a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        // A new helper is made for every service instance, even when processBA is reused.
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "poseidon.animamenu.box.communicate", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised here only when the starter allows it; otherwise onStartCommand
        // raises it later, before the first start.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (communicate) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Routes the legacy start callback through onStartCommand, so both entry points behave the
		// same; the flags and startId passed are always 0.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the starter is not ready, the start is queued until layout completes; that queued
    	// path raises service_create itself, then handles the start and removes the wait.
    	if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			public void run() {
		    handleStart(intent);
			}})) {
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (communicate) Create **");
                    processBA.raiseEvent(null, "service_create");
					communicate.this.handleStart(intent);
                    anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
    processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: if the system kills the process, the service is not restarted until
		// something starts it again.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
	}
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (communicate) Start **");
    	// Looks up service_start among the loaded subs; if it is absent, starting the service does
    	// nothing beyond logging.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The intent wrapper is built only when the sub takes a parameter, so a parameterless
    		// service_start never touches the intent.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");    			
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (communicate) Destroy **");
		// service_destroy is raised before the references are cleared, so it can still reach
		// processBA.service and mostCurrent.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		// Marks the process as paused once the service is gone.
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static int _jobstatus = 0;
	public static short _status_done = 0;
	public static short _status_working = 0;
public static boolean _changetostat = false;
public static String _signsub = "";
	public static String _baseurl = "";
	public static String _businessstatus = "";
	public static String _paroxos = "";
    public static String _paroxosid = "";
	public static List _printjobs = null;
/**
 * Set false at step 26 and true when a print attempt ends, whether it printed or failed.
 */
public static boolean _printready;
    public static String _bexpire = "";
    public static String _bmonades = "";
	public static String _datedif = "";
    public static String _post_apikey = "";
    public static String _post_user = "";
    public static String _post_password = "";
	public static boolean _isnotcancel = false;
    public static boolean _savemark;
	public static Map _movetablemarks = null;
    public static String _movetablersparids = "";
    public static Base64 _enc;
	public static Map _tgcloudsparask = null;
	public static tgprint _tgpr;
	public static Map _paroxoserros = null;
	public static MainActivity _zcs = null;
	public static PhoneEvents _phoneevent = null;
	public static Timer _printtimer = null;
	public main _main = null;
	public starter _starter = null;
	public general _general = null;
	public serverservice _serverservice = null;
public poseidon.animamenu.box.actpayviva _actpayviva = null;
	public actproducts _actproducts = null;
	public actstat _actstat = null;
	public acttameiaki _acttameiaki = null;
	public smalltameiaki _smalltameiaki = null;
    public dateutils _dateutils = null;
public poseidon.animamenu.box.actpliromi _actpliromi = null;
public poseidon.animamenu.box.actsettingsprinter _actsettingsprinter = null;
public poseidon.animamenu.box.acttables _acttables = null;
    public actsuspdel _actsuspdel = null;
	public actsettings _actsettings = null;

public static String  _process_globals() throws Exception{
_jobstatus = 0;
// Kept apart so _jobstatus can tell a running catalogue import from a finished one.
_status_done = (short) (0);
_status_working = (short) (1);
_changetostat = false;
_signsub = "";
_baseurl = "";
_businessstatus = "";
_paroxos = "";
_paroxosid = "";
_printjobs = new anywheresoftware.b4a.objects.collections.List();
// True while no print or card transaction holds the printer; PrintTimer and serverservice's timer wait for it.
_printready = true;
_bexpire = "";
_bmonades = "";
_datedif = "";
_post_apikey = "";
_post_user = "";
_post_password = "";
_isnotcancel = false;
_savemark = false;
_movetablemarks = new anywheresoftware.b4a.objects.collections.Map();
_movetablersparids = "";
_enc = new anywheresoftware.b4a.agraham.encryption.Base64();
_tgcloudsparask = new anywheresoftware.b4a.objects.collections.Map();
_tgpr = new poseidon.animamenu.box.tgprint();
_paroxoserros = new anywheresoftware.b4a.objects.collections.Map();
_zcs = new com.fentavel.zcssdkdemo.MainActivity();
_phoneevent = new anywheresoftware.b4a.phone.PhoneEvents();
_printtimer = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Ends the automatic foreground state on every start; this relies on mostCurrent being set, which
 * holds only while the service is alive.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Deletes the two XML files of a sent document from the app folder; a file already gone is skipped.
 */
public static String  _clearxmlfiles(String _file1,String _file2) throws Exception{
if (anywheresoftware.b4a.keywords.Common.File.Exists(starter._apppath,_file1)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(starter._apppath,_file1);};
if (anywheresoftware.b4a.keywords.Common.File.Exists(starter._apppath,_file2)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(starter._apppath,_file2);};
return "";
}
/**
 * Every 3 seconds hands the oldest queued print job to Prt; it waits while a print or a card
 * transaction holds _printready at False. Empty parts of a job that was never initialized are
 * passed as "" and an empty image.
 */
public static String  _printtimer_tick() throws Exception{
poseidon.animamenu.box.starter._printerdata _pr = null;
if (_printready==anywheresoftware.b4a.keywords.Common.False || _printjobs.getSize()==0) { 
if (true) return "";};
_pr = (poseidon.animamenu.box.starter._printerdata)(_printjobs.Get((int) (0)));
_printjobs.RemoveAt((int) (0));
_prt(new Object[]{(Object)(_pr.content==null ? "" : _pr.content),(Object)(_pr.Qr==null ? "" : _pr.Qr),(Object)(_pr.Extra==null ? "" : _pr.Extra),(Object)(_pr.Image==null ? new byte[0] : _pr.Image)});
return "";
}
/** A ringing phone hands its caller's number to the caller-ID path of the handhelds' /$Sendcallid(). */
public static String  _phoneevent_phonestatechanged(String _state,String _incomingnumber,anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
if ((_state).equals("RINGING") && _incomingnumber.length()>0) { 
Common.CallSubDelayed2(processBA,(Object)(serverservice.getObject()),"Sendcallid",(Object)(_incomingnumber));};
return "";
}

/** The starter values a card payment reads, from the card's POS row or "0" the internal Viva. */
public static void  _setterminal(String _pcard) throws Exception{
if (_pcard.equals("0")) {
starter._protocol = BA.NumberToString(10);
starter._terminalid = general._readini(processBA, "VivaTerminalId");
starter._terminalname = "Viva-Εσωτερική";
starter._nsp = "Viva";
return;
}
SQL.CursorWrapper _pos = starter._tgd._getcursor2("Select protocol, apikey, TID, TerminalID, NSP, Name From POS where tguniquefield = ?", new String[] {_pcard});
if (_pos.getRowCount() > 0) {
_pos.setPosition(0);
starter._protocol = _pos.GetString2(0);
starter._apikey = _pos.GetString2(1);
starter._postid = _pos.GetString2(2);
starter._terminalid = _pos.GetString2(3);
starter._nsp = _pos.GetString2(4);
starter._terminalname = _pos.GetString2(5);
}
_pos.Close();
}
/**
 * The provider settings that the settings screen saves: the provider and its address, the credentials, the
 * signature sub that the chosen provider uses, the provider's tick and the 8.6 order slips. Run at the start and
 * on each save of the settings.
 */
public static String  _setprovider() throws Exception{
_paroxos = general._readini(processBA,"Paroxos");
_baseurl = general._readini(processBA,"ServerIP").trim();
_post_user = general._readini(processBA,"mydatauser");
_post_password = general._readini(processBA,"mydatakey");
_post_apikey = general._readini(processBA,"mydatakey");
// the provider's own id, which it gives to the shop with its credentials
_paroxosid = general._readini(processBA,"ParoxosID");
switch (BA.switchObjectToInt(_paroxos,"Business Cloud","Eskap")) {
case 0: {
_signsub = "Get_Sign2";
break; }
case 1: {
_signsub = "Get_Sign";
break; }
default: {
_signsub = "";
break; }
}
starter._paroxosenabled = general._readini(processBA,"ParoxosEnabled").equals("1");
starter._foodsigparag = general._readini(processBA,"FoodDParag").equals("") == false;
return "";
}
	// Replaces the local catalogue with the one carried by the received XML document.
	public static String _xombuilder1_builddone(XOMDocument document, Object tag) throws Exception {
		new XOMElement();
		new XOMElements();
		new XOMElement();
		new tgappenddata();
		new tgrecordset();
		Map basicCategories = new Map();
		Map addedCategories = new Map();
		basicCategories.Initialize();
		addedCategories.Initialize();
		// When the ini lists basic categories, only those are imported.
		if (!general._readini(processBA, "BasicCategories").equals("")) {
			Arrays.fill(new String[0], "");
			String[] categories = Regex.Split("\\|", general._readini(processBA, "BasicCategories"));
			int last = categories.length - 1;
			for (int i = 0; i <= last; i++) {
				basicCategories.Put(categories[i], "");
			}
		}
		// A null document means the build failed. The dialog is hidden and an error message is
		// sent, and _jobstatus is left unchanged because nothing was deleted yet.
		if (document == null) {
			Common.ProgressDialogHide();
			Common.CallSubDelayed3(processBA, main.getObject(), "Message",
					"\u0392\u03c1\u03ad\u03b8\u03b7\u03ba\u03b5 \u03bb\u03ac\u03b8\u03bf\u03c2 \u03c3\u03c4\u03b1 \u03b4\u03b5\u03b4\u03bf\u03bc\u03ad\u03bd\u03b1 \u03bb\u03ae\u03c8\u03b7\u03c2!",
					starter._apptitle);
			return "";
		}
		// Marks the import as running until the end of the method, where it is set to
		// _status_done.
		_jobstatus = _status_working;
		XOMElement rootElement = document.getRootElement();
		XOMElement settings = rootElement.GetFirstChildElementByName("SETTINGS");
		// Every section is wiped before anything is imported, so the result reflects only this
		// document. The one main category name excluded in the next two statements, and its
		// categories, survive the wipe.
		starter._tgd._executesql("delete from Settings");
		starter._tgd._executesql("delete from Sales");
		starter._tgd._executesql("delete from ProdTemplate");
		starter._tgd._executesql("delete from FoodTrapezi");
		starter._tgd._executesql("Delete From TableDayStatus");
		starter._tgd._executesql("Delete From TemporaryParag");
		starter._tgd._executesql("delete from MainCategories where name <> '\u039b\u039f\u0399\u03a0\u0391'");
		starter._tgd._executesql("Delete From Categories where main <> '\u039b\u039f\u0399\u03a0\u0391'");
		// Called only after all deletions, before any new rows are appended.
		starter._tgd._rebuild();
		String genProp = general._getbytes64tostring(processBA, settings.GetAttributeValueByName("GENPROP"));
		String customProp = general._getbytes64tostring(processBA, settings.GetAttributeValueByName("CUSTOMPROP"));
		if (genProp.length() > 0 || customProp.length() > 0) {
			tgappenddata appender = starter._tgd._gettgappenddata("Settings");
			appender._addnew();
			appender._setfield("genprop", genProp);
			appender._setfield("customprop", customProp);
			appender._append();
		}
		XOMElement services = rootElement.GetFirstChildElementByName("SERVICES");
		// The NO attribute only decides whether the section is read. The loop itself walks the
		// actual child elements, whatever count NO states.
		if ((int) Double.parseDouble(services.GetAttributeValueByName("NO")) > 0) {
			tgappenddata appender = starter._tgd._gettgappenddata("Sales");
			XOMElements elements = services.GetChildElementsByName("SRV");
			int last = elements.Size() - 1;
			for (int i = 0; i <= last; i++) {
				appender._addnew();
				appender._setfield("code",
						general._getbytes64tostring(processBA,
						elements.GetElement(i).GetAttributeValueByName("CODE")));
				appender._setfield("name",
						general._getbytes64tostring(processBA,
						elements.GetElement(i).GetAttributeValueByName("EPONIMO")));
				appender._setfield("password",
						general._getbytes64tostring(processBA,
						elements.GetElement(i).GetAttributeValueByName("PASSWORD")));
				appender._setfield("Active", 1);
				appender._append();
			}
		}
		XOMElement tables = rootElement.GetFirstChildElementByName("TABLES");
		if ((int) Double.parseDouble(tables.GetAttributeValueByName("NO")) > 0) {
			// Sales is filled before this block, so each table's service name can be resolved to
			// that sale row's tguniquefield.
			tgappenddata appender = starter._tgd._gettgappenddata("FoodTrapezi");
			XOMElements elements = tables.GetChildElementsByName("TBL");
			int last = elements.Size() - 1;
			for (int i = 0; i <= last; i++) {
				appender._addnew();
				String serviceName = general._getbytes64tostring(processBA,
						elements.GetElement(i).GetAttributeValueByName("SERVICE"));
				// Single quotes in the name are doubled so the literal stays valid SQL, for
				// example O'NEIL becomes 'O''NEIL'.
				appender._setfield("Service",
						(int) starter._tgd._nval(starter._tgd._executeone("select tguniquefield from sales where  name='"
						+ serviceName.replace("'", "''") + "'")));
				appender._setfield("Code", elements.GetElement(i).GetAttributeValueByName("CODE"));
				appender._setfield("Description",
						general._getbytes64tostring(processBA,
						elements.GetElement(i).GetAttributeValueByName("DESCRIPTION")).toUpperCase());
				appender._setfield("Status", 0);
				appender._append();
			}
		}
		XOMElement mainCats = rootElement.GetFirstChildElementByName("MAINCATS");
		if ((int) Double.parseDouble(mainCats.GetAttributeValueByName("NO")) > 0) {
			tgappenddata appender = starter._tgd._gettgappenddata("MainCategories");
			XOMElements elements = mainCats.GetChildElementsByName("MCAT");
			int last = elements.Size() - 1;
			for (int i = 0; i <= last; i++) {
				// With a filter active, a main category whose decoded NAME is not listed is
				// skipped.
				if (basicCategories.getSize() > 0) {
					if (Common.Not(basicCategories.ContainsKey(general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("NAME"))))) {
						continue;
					}
				}
				appender._addnew();
				appender._setfield("name",
						general._getbytes64tostring(processBA,
						elements.GetElement(i).GetAttributeValueByName("NAME")));
				appender._setfield("Foreign", elements.GetElement(i).GetAttributeValueByName("FOREIGN"));
				appender._append();
			}
		}
		XOMElement cats = rootElement.GetFirstChildElementByName("CATS");
		if ((int) Double.parseDouble(cats.GetAttributeValueByName("NO")) > 0) {
			tgappenddata appender = starter._tgd._gettgappenddata("Categories");
			XOMElements elements = cats.GetChildElementsByName("C");
			int last = elements.Size() - 1;
			for (int i = 0; i <= last; i++) {
				String name = general._getbytes64tostring(processBA,
						elements.GetElement(i).GetAttributeValueByName("N")).toUpperCase();
				// Existing categories are matched case-insensitively on the upper-cased decoded
				// name, so an existing row is updated instead of duplicated.
				tgrecordset recordset = starter._tgd._gettgrecordset("select * from Categories where upper(name)='"
						+ name.replace("'", "''") + "'", "Categories");
				if (recordset._recordcount() == 0) {
					// The filter applies to new categories only, checked against their main
					// category M. Rows that already exist are updated whatever their main category
					// is.
					if (basicCategories.getSize() > 0) {
						if (Common.Not(basicCategories.ContainsKey(general._getbytes64tostring(processBA,
								elements.GetElement(i).GetAttributeValueByName("M"))))) {
							// The recordset is closed before continue, because the close at the
							// end of the loop body is not reached on that path.
							recordset._close();
							continue;
						}
					}
					appender._addnew();
					appender._setfield("name",
							general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("N")).toUpperCase());
					appender._setfield("main",
							general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("M")));
					appender._setfield("Foreign",
							general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("F")));
					appender._setfield("Piato", elements.GetElement(i).GetAttributeValueByName("P"));
					appender._setfield("SortNumber", elements.GetElement(i).GetAttributeValueByName("S"));
					// CodeStr is the first three characters of the decoded name plus the 1-based
					// position in the list. For example, "SALADS" at index 4 gives "SAL5". Names
					// need at least three characters, since substring(0, 3) throws on shorter
					// strings.
					appender._setfield("CodeStr",
							general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("N")).substring(0, 3)
							+ BA.NumberToString(i + 1));
					// If the colour value cannot be read, the exception is recorded on processBA
					// and the colour falls back to 0, so one bad value does not abort the import.
					try {
						appender._setfield("Color",
								starter._tgd._nval(elements.GetElement(i).GetAttributeValueByName("C")));
					} catch (Exception e) {
						processBA.setLastException(e);
						appender._setfield("Color", 0);
					}
					// Only categories appended in this run are recorded, keyed by the decoded name
					// before upper-casing. Products are later checked against these keys.
					addedCategories.Put(general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("N")), "");
					appender._append();
				} else {
					recordset._setfield("name",
							general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("N")).toUpperCase());
					recordset._setfield("main",
							general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("M")));
					recordset._setfield("Foreign",
							general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("F")));
					recordset._setfield("Piato", elements.GetElement(i).GetAttributeValueByName("P"));
					recordset._setfield("SortNumber", elements.GetElement(i).GetAttributeValueByName("S"));
					recordset._setfield("CodeStr",
							general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("N")).substring(0, 3)
							+ BA.NumberToString(i + 1));
					try {
						recordset._setfield("Color",
								starter._tgd._nval(elements.GetElement(i).GetAttributeValueByName("C")));
					} catch (Exception e) {
						processBA.setLastException(e);
						recordset._setfield("Color", 0);
					}
					// Writes the changed fields back to the row identified by its unique field.
					recordset._update(recordset._uniquefield());
				}
				recordset._close();
			}
		}
		XOMElement products = rootElement.GetFirstChildElementByName("PRODUCTS");
		if ((int) Double.parseDouble(products.GetAttributeValueByName("NO")) > 0) {
			tgappenddata appender = starter._tgd._gettgappenddata("Products");
			XOMElements elements = products.GetChildElementsByName("P");
			int last = elements.Size() - 1;
			for (int i = 0; i <= last; i++) {
				String code = general._getbytes64tostring(processBA,
						elements.GetElement(i).GetAttributeValueByName("C"));
				// Products are matched case-insensitively on the decoded code. A match is updated,
				// and anything else is appended.
				tgrecordset recordset = starter._tgd._gettgrecordset("select * from products where upper(code)='"
						+ code.replace("'", "''") + "'", "products");
				if (recordset._recordcount() == 0) {
					// Skip products whose category was not imported.
					if (addedCategories.getSize() > 0 && basicCategories.getSize() > 0) {
						if (Common.Not(addedCategories.ContainsKey(general._getbytes64tostring(processBA,
								elements.GetElement(i).GetAttributeValueByName("CT"))))) {
							recordset._close();
							continue;
						}
					}
					appender._addnew();
					appender._setfield("code",
							general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("C")));
					appender._setfield("name",
							general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("NM")));
					appender._setfield("Foreign",
							general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("FR")));
					appender._setfield("Category",
							general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("CT")).toUpperCase());
					appender._setfield("SubCategory",
							general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("CT1")));
					appender._setfield("SubCategory2",
							general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("CT2")));
					appender._setfield("UnitPrice1", elements.GetElement(i).GetAttributeValueByName("PR1"));
					appender._setfield("UnitPrice2", elements.GetElement(i).GetAttributeValueByName("PR2"));
					appender._setfield("UnitPrice3", elements.GetElement(i).GetAttributeValueByName("PR3"));
					appender._setfield("NUnitPrice1", elements.GetElement(i).GetAttributeValueByName("PR1N"));
					appender._setfield("NUnitPrice2", elements.GetElement(i).GetAttributeValueByName("PR2N"));
					appender._setfield("NUnitPrice3", elements.GetElement(i).GetAttributeValueByName("PR3N"));
					appender._setfield("fpa", elements.GetElement(i).GetAttributeValueByName("FPA"));
					appender._setfield("MaxDiscount", elements.GetElement(i).GetAttributeValueByName("DSC"));
					appender._setfield("ViewSortNumber", elements.GetElement(i).GetAttributeValueByName("ORD"));
					appender._setfield("Checkeidos", elements.GetElement(i).GetAttributeValueByName("PI"));
					// MD is optional. When present, the stored mydatachareso is one less than the
					// sent value, for example MD "3" stores 2.0.
					if (elements.GetElement(i).GetAttributeValueByName("MD") != null) {
						appender._setfield("mydatachareso",
								starter._tgd._nval(elements.GetElement(i).GetAttributeValueByName("MD")) - 1.0);
					}
					appender._setfield("Active", 1);
					appender._append();
				} else {
					// Moves to the first matching row, since the update acts on the current row.
					recordset._move(0);
					// On update, Category, MaxDiscount and ViewSortNumber keep their existing
					// values. Only the fields below are overwritten, and Active is set back to 1.
					recordset._setfield("name",
							general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("NM")));
					recordset._setfield("Foreign",
							general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("FR")));
					recordset._setfield("SubCategory",
							general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("CT1")));
					recordset._setfield("SubCategory2",
							general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("CT2")));
					recordset._setfield("UnitPrice1", elements.GetElement(i).GetAttributeValueByName("PR1"));
					recordset._setfield("UnitPrice2", elements.GetElement(i).GetAttributeValueByName("PR2"));
					recordset._setfield("UnitPrice3", elements.GetElement(i).GetAttributeValueByName("PR3"));
					recordset._setfield("NUnitPrice1", elements.GetElement(i).GetAttributeValueByName("PR1N"));
					recordset._setfield("NUnitPrice2", elements.GetElement(i).GetAttributeValueByName("PR2N"));
					recordset._setfield("NUnitPrice3", elements.GetElement(i).GetAttributeValueByName("PR3N"));
					recordset._setfield("fpa", elements.GetElement(i).GetAttributeValueByName("FPA"));
					recordset._setfield("Checkeidos", elements.GetElement(i).GetAttributeValueByName("PI"));
					if (elements.GetElement(i).GetAttributeValueByName("MD") != null) {
						recordset._setfield("mydatachareso",
								Double.parseDouble(elements.GetElement(i).GetAttributeValueByName("MD")) - 1.0);
					}
					recordset._setfield("Active", 1);
					recordset._update(recordset._uniquefield());
				}
				recordset._close();
			}
		}
		XOMElement materials = rootElement.GetFirstChildElementByName("MATERIALS");
		if ((int) Double.parseDouble(materials.GetAttributeValueByName("NO")) > 0) {
			// ProdTemplate was emptied above, so every material row is appended with no lookup.
			tgappenddata appender = starter._tgd._gettgappenddata("ProdTemplate");
			XOMElements elements = materials.GetChildElementsByName("M");
			int last = elements.Size() - 1;
			for (int i = 0; i <= last; i++) {
				appender._addnew();
				appender._setfield("MaterialCode",
						general._getbytes64tostring(processBA,
						elements.GetElement(i).GetAttributeValueByName("MC")));
				appender._setfield("ProductCode",
						general._getbytes64tostring(processBA,
						elements.GetElement(i).GetAttributeValueByName("PC")));
				appender._setfield("IsProperty", elements.GetElement(i).GetAttributeValueByName("P"));
				appender._setfield("WithProp", elements.GetElement(i).GetAttributeValueByName("WP"));
				appender._setfield("WithOutProp", elements.GetElement(i).GetAttributeValueByName("OP"));
				appender._setfield("ChgPrice", elements.GetElement(i).GetAttributeValueByName("CP"));
				appender._setfield("ChgPriceWithOut", elements.GetElement(i).GetAttributeValueByName("PW"));
				appender._setfield("UnitPrice", elements.GetElement(i).GetAttributeValueByName("U"));
				appender._setfield("ViewSortNumber", elements.GetElement(i).GetAttributeValueByName("O"));
				appender._append();
			}
		}
		// Runs after the tables were reloaded with Status 0, so the day status reflects the new
		// table list.
		starter._tgan._refreshsaladaystatus();
		Common.ProgressDialogHide();
		_jobstatus = _status_done;
		// Empty message and title tell the main form that the import finished without error.
		Common.CallSubDelayed3(processBA, main.getObject(), "Message", "", "");
		return "";
	}

	public static void _complete(String result) throws Exception {}

	public static void _createetimnew_done(String result) throws Exception {}

	public static void _doc_builddone(XOMDocument document, Object tag) throws Exception {}

	public static void _ecraccess_token(boolean success) throws Exception {}

	public static void _imgprint_done(int result) throws Exception {}
	public static void _jobdone(httpjob _j) throws Exception {}

	public static void _moveakirdeltiodone(boolean success) throws Exception {}

	public static void _msgbox_ok() throws Exception {}

	public static void _paraskprinted() throws Exception {}

	public static void _parastakir_done(boolean success, String message) throws Exception {}

	public static void _payment_done(String result) throws Exception {}

	public static void _printparaskagain_done() throws Exception {}

	public static void _senddeltio2_done(String result) throws Exception {}

	public static void _signature_done(String[] values) throws Exception {}

	public static void _tokengranted(boolean granted) throws Exception {}

	/**
	 * Doubles single quotes so a value can sit inside a '...' SQL literal, and turns null into an
	 * empty string. For example, O'Neil becomes O''Neil.
	 */
	private static String sqlText(String value) {
		return value == null ? "" : value.replace("'", "''");
	}
public static void  _call_paymentcards(String _idcard,String[] _data) throws Exception{
ResumableSub_call_PaymentCards rsub = new ResumableSub_call_PaymentCards(null,_idcard,_data);
rsub.resume(processBA, null);
}
/**
 * Holds the local state of the call_PaymentCards resumable sub so its values survive across each
 * wait and resume.
 *
 * Resumable state machine for a card payment: builds the signature request, waits for
 * "signature_done", then starts the sale with the provider chosen by the protocol. _data[0] is the
 * data code and _data[1] the tip; _idcard picks the terminal.
 */
public static class ResumableSub_call_PaymentCards extends BA.ResumableSub {
public ResumableSub_call_PaymentCards(poseidon.animamenu.box.communicate parent,String _idcard,String[] _data) {
this.parent = parent;
this._idcard = _idcard;
this._data = _data;
}
poseidon.animamenu.box.communicate parent;
String _idcard;
String[] _data;
String[] _obj = null;
String[] _obj2 = null;
String _mydatacode = "";
String _branch = "";
String _seira = "";
poseidon.animamenu.box.tgrecordset _rs = null;
anywheresoftware.b4a.objects.StringUtils _su = null;
String[] _res = null;
poseidon.animamenu.box.ecr _ecr1 = null;
boolean _resp = false;
poseidon.animamenu.box.viva_erp _viva = null;
String[] _spl = null;
poseidon.animamenu.box.edps_erp _edps = null;
poseidon.animamenu.box.tcp _tcpsocket = null;
poseidon.animamenu.box.neosoft_erp _neo = null;
poseidon.animamenu.box.cardlinkweb _cardlink = null;
String _timenow = "";
poseidon.animamenu.box.inss_erp _inss = null;
poseidon.animamenu.box.viva_tcp _vivatcp = null;
poseidon.animamenu.box.worldlineserver _worldline = null;
boolean _unsigned = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// _obj carries the result to the provider: [0] caller name, [1] and [2] the two signature values,
// [3] amount, [4] tip, [5] invoice UUID, [6] mark. Its size of 7 must cover index 6.
_obj = new String[(int) (7)];
Arrays.fill(_obj,"");
// _obj2 carries the signature request: [0] UUID, [1] amount, [2] net, [3] VAT, [4] net plus VAT,
// [5] terminal id, [6] mark, [7] provider name, [8] Base64 XML.
_obj2 = new String[(int) (9)];
Arrays.fill(_obj2,"");
_mydatacode = _data[(int) (0)];
_obj[(int) (0)] = "Communicate";
// The UUID date below relies on this format; with "yyyy/MM/dd" a date such as 2024/03/05 becomes
// 2024-03-05 after the slashes are replaced.
DateTime.setDateFormat("yyyy/MM/dd");
_branch = communicate.mostCurrent._general._readini(processBA,"mydatacodeypok");
if (true) break;

case 1:
this.state = 6;
// An empty branch setting falls back to "0", so the UUID never gets an empty branch part.
if ((_branch).equals("")) { 
this.state = 3;
;}
if (true) break;

case 3:
this.state = 6;
_branch = "0";
if (true) break;

case 6:
this.state = 7;
;
_seira = communicate.mostCurrent._general._readini(processBA,"tomeas");
if (true) break;

case 7:
this.state = 12;
// An empty series setting falls back to "0", as with the branch.
if ((_seira).equals("")) { 
this.state = 9;
;}
if (true) break;

case 9:
this.state = 12;
_seira = "0";
if (true) break;

case 12:
this.state = 13;
;
// invoice UUID and amounts sent with the signature request
_obj2[(int) (0)] = communicate.mostCurrent._general._calculateinvoiceuuid(processBA,communicate.mostCurrent._general._readini(processBA,"afm"),DateTime.Date(DateTime.getNow()).replace("/","-"),_branch,_mydatacode,_seira,communicate.mostCurrent._starter._aa);
// Switches back to the day-first format with time, used by the rest of the app; the cardlink
// branch also relies on it being restored.
DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
_obj2[(int) (1)] = BA.NumberToString(communicate.mostCurrent._starter._vivaamount);
_obj2[(int) (2)] = communicate.mostCurrent._starter._netamount;
_obj2[(int) (3)] = communicate.mostCurrent._starter._vatamount;
// Total is recomputed from the net and VAT strings, e.g. "10.00" and "2.40" give 12.4. A value
// that is not a number throws here and ends the sub.
_obj2[(int) (4)] = BA.NumberToString(Double.parseDouble(communicate.mostCurrent._starter._netamount)+Double.parseDouble(communicate.mostCurrent._starter._vatamount));
_obj2[(int) (5)] = communicate.mostCurrent._starter._terminalid;
_obj2[(int) (6)] = communicate.mostCurrent._starter._aade_mark;
if (true) break;

case 13:
// the internal Viva terminal, or a terminal read from the POS table
this.state = 22;
// "0" or the internal Viva name both select the internal terminal, which forces protocol 10 and
// reads the terminal id from the ini instead of the POS table.
if ((_idcard).equals("0") || (_idcard).equals("Viva-Εσωτερική")) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 22;
communicate.mostCurrent._starter._protocol = BA.NumberToString(10);
_obj2[(int) (5)] = communicate.mostCurrent._general._readini(processBA,"VivaTerminalId");
communicate.mostCurrent._starter._terminalid = communicate.mostCurrent._general._readini(processBA,"VivaTerminalId");
communicate.mostCurrent._starter._terminalname = "Viva-Εσωτερική";
communicate.mostCurrent._starter._nsp = "Viva";
 if (true) break;

case 17:
this.state = 18;
_rs = new poseidon.animamenu.box.tgrecordset();
// Single quotes in the id are doubled so the value stays inside the SQL string literal.
_rs = communicate.mostCurrent._starter._tgd._gettgrecordset("Select * From POS where tguniquefield='"+_idcard.replace("'","''")+"'","POS");
 if (true) break;

case 18:
this.state = 21;
// An unknown terminal ends the payment as failed ("0") and returns before any signature request is
// sent.
if (_rs._recordcount()==0) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
_rs._close();
Common.CallSubDelayed2(processBA,communicate.getObject(),"Payment_Done",(Object)("0"));
if (true) return ;
 if (true) break;

case 21:
this.state = 22;
// Row 1 is taken as the terminal's record; any further rows with the same id are ignored.
_rs._move((int) (1));
communicate.mostCurrent._starter._protocol = BA.ObjectToString(_rs._getfield("protocol"));
communicate.mostCurrent._starter._apikey = BA.ObjectToString(_rs._getfield("apikey"));
communicate.mostCurrent._starter._postid = BA.ObjectToString(_rs._getfield("TID"));
communicate.mostCurrent._starter._terminalid = BA.ObjectToString(_rs._getfield("TerminalID"));
_obj2[(int) (5)] = communicate.mostCurrent._starter._terminalid;
communicate.mostCurrent._starter._nsp = BA.ObjectToString(_rs._getfield("NSP"));
_rs._close();
 if (true) break;

case 22:
// provider name sent with the signature request, by protocol
this.state = 49;
// switchObjectToInt returns the position of the match, so case 0 to 2 mean protocols 1, 10 and 7.
// A protocol outside the list leaves _obj2[7] empty.
switch (BA.switchObjectToInt(communicate.mostCurrent._starter._protocol,BA.NumberToString(1),BA.NumberToString(10),BA.NumberToString(7),BA.NumberToString(0),BA.NumberToString(4),BA.NumberToString(2),BA.NumberToString(3),BA.NumberToString(5),BA.NumberToString(6),BA.NumberToString(8))) {
case 0: 
case 1: 
case 2: 
this.state = 24;
break;
// Protocols 0 and 4 use the POS NSP to choose between "nexi" and "mellon"; protocol 5 alone maps
// to "edps".
case 3: 
case 4: 
this.state = 26;
break;
case 5: 
this.state = 34;
break;
// Protocol 2 chooses between "nexi" and "epay" from the NSP.
case 6: 
this.state = 36;
break;
case 7: 
this.state = 44;
break;
case 8: 
this.state = 46;
break;
case 9: 
this.state = 48;
break;
}
if (true) break;

case 24:
this.state = 49;
_obj2[(int) (7)] = "viva";
if (true) break;

case 26:
this.state = 27;
if (true) break;

case 27:
this.state = 32;
if ((communicate.mostCurrent._starter._nsp).equals("Nexi")) { 
this.state = 29;
}else {
this.state = 31;
}if (true) break;

case 29:
this.state = 32;
_obj2[(int) (7)] = "nexi";
 if (true) break;

case 31:
this.state = 32;
_obj2[(int) (7)] = "mellon";
 if (true) break;

case 32:
this.state = 49;
;
if (true) break;

case 34:
this.state = 49;
_obj2[(int) (7)] = "edps";
if (true) break;

case 36:
this.state = 37;
if (true) break;

case 37:
this.state = 42;
if ((communicate.mostCurrent._starter._nsp).equals("Nexi")) { 
this.state = 39;
}else {
this.state = 41;
}if (true) break;

case 39:
this.state = 42;
_obj2[(int) (7)] = "nexi";
 if (true) break;

case 41:
this.state = 42;
_obj2[(int) (7)] = "epay";
 if (true) break;

case 42:
this.state = 49;
;
if (true) break;

case 44:
this.state = 49;
_obj2[(int) (7)] = "cardlink_web";
if (true) break;

case 46:
this.state = 49;
_obj2[(int) (7)] = "inss";
if (true) break;

case 48:
this.state = 49;
_obj2[(int) (7)] = "cardlink";
 if (true) break;

case 49:
this.state = 50;
;
_su = new StringUtils();
// The XML is UTF-8 encoded before Base64 so non-ASCII text in it survives.
_obj2[(int) (8)] = _su.EncodeBase64(communicate.mostCurrent._starter._aade_xml.getBytes("UTF8"));
if (true) break;

case 50:
this.state = 53;
// When the caller is the stat activity, the request is routed through this service instead, and
// _changetostat records the switch.
if ((communicate.mostCurrent._starter._transactivity).equals("actStat")) { 
this.state = 52;
}if (true) break;

case 52:
this.state = 53;
communicate.mostCurrent._starter._transactivity = "Communicate";
communicate._changetostat = Common.True;
 if (true) break;

case 53:
// request the signature and wait for its result
this.state = 54;
;
// Without a provider (no signing sub) the terminal is paid unsigned, and serverservice's queue
// gets Pay_Done once the terminal has answered (state 87).
if (communicate._signsub.equals("")) {
_unsigned = true;
communicate.mostCurrent._starter._aade_transactionid = "";
// the terminal gets the document's own uid and mark as the digest "uid;mark;time", with no signature
DateTime.setDateFormat("yyyyMMddHHmmss");
_res = new String[] {"success",_obj2[(int) (0)]+";"+_obj2[(int) (6)]+";"+DateTime.Date(DateTime.getNow()),"",DateTime.Date(DateTime.getNow())};
DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
break;
}
// The signature sub runs in the module named by _transactivity and must raise "signature_done"
// with a String array, or this sub never resumes.
Common.CallSubDelayed3(processBA,communicate.mostCurrent._starter._transactivity,communicate._signsub,(Object)(_obj2),(Object)("Communicate"));
Common.WaitFor("signature_done", processBA, this, null);
this.state = 88;
return;
case 88:
this.state = 54;
_res = (String[]) result[0];
;
if (true) break;

case 54:
this.state = 87;
// Only "success" and "fail" are handled; any other first value ends the sub with no Payment_Done
// call.
if ((_res[(int) (0)]).equals("success")) { 
this.state = 56;
}else if((_res[(int) (0)]).equals("fail")) { 
this.state = 86;
}if (true) break;

case 56:
this.state = 57;
_obj[(int) (1)] = _res[(int) (1)];
_obj[(int) (2)] = _res[(int) (2)];
_obj[(int) (3)] = BA.NumberToString(communicate.mostCurrent._starter._vivaamount);
// _data[1] goes to slot 4, which every provider below reads as the tip.
_obj[(int) (4)] = _data[(int) (1)];
_obj[(int) (5)] = _obj2[(int) (0)];
_obj[(int) (6)] = communicate.mostCurrent._starter._aade_mark;
Common.ToastMessageShow(BA.ObjectToCharSequence("Παρακαλώ περιμένετε, ξεκινάει η συναλλαγή..."),Common.False);
if (true) break;

case 57:
// start the transaction with the provider of the protocol
this.state = 84;
// Positions here differ from the earlier switch: 0 is protocol 10, then 1 to 9 are protocols 0 to
// 8.
switch (BA.switchObjectToInt(communicate.mostCurrent._starter._protocol,BA.NumberToString(10),BA.NumberToString(0),BA.NumberToString(1),BA.NumberToString(2),BA.NumberToString(3),BA.NumberToString(4),BA.NumberToString(5),BA.NumberToString(6),BA.NumberToString(7),BA.NumberToString(8))) {
case 0: 
this.state = 59;
break;
case 1: 
this.state = 61;
break;
case 2: 
this.state = 69;
break;
case 3: 
this.state = 71;
break;
case 4: 
this.state = 73;
break;
case 5: 
this.state = 75;
break;
case 6: 
this.state = 77;
break;
case 7: 
this.state = 79;
break;
case 8: 
this.state = 81;
break;
case 9: 
this.state = 83;
break;
}
if (true) break;

case 59:
this.state = 84;
communicate.mostCurrent._actpayviva._dataobj = (Object[])(_obj);
Common.CallSubDelayed2(processBA,communicate.mostCurrent._actpayviva.getObject(),"AutoSend",(Object)(_obj));
 if (true) break;

case 61:
this.state = 62;
_ecr1 = new poseidon.animamenu.box.ecr();
_ecr1._initialize(processBA);
// Protocol 0 waits for the ECR access token and only starts the transaction when it was obtained.
Common.WaitFor("ecraccess_token", processBA, this, null);
this.state = 89;
return;
case 89:
this.state = 62;
_resp = (Boolean) result[0];
;
if (true) break;

case 62:
this.state = 67;
if (_resp) { 
this.state = 64;
}else {
this.state = 66;
}if (true) break;

case 64:
this.state = 67;
_ecr1._api_key = communicate.mostCurrent._starter._apikey;
_ecr1._starttranscation(Double.parseDouble(_obj[(int) (3)]),Double.parseDouble(_obj[(int) (4)]),"ProviderData",(int) (0),(int) (0),Common.False,(int) (0),Common.False,"","",communicate.mostCurrent._starter._apikey,communicate.mostCurrent._starter._postid,_res[(int) (3)],_obj2[(int) (0)],"",_obj2[(int) (1)],_obj2[(int) (2)],_obj2[(int) (3)],_obj2[(int) (4)],_res[(int) (2)],_res[(int) (1)]);
 if (true) break;

case 66:
this.state = 67;
communicate.mostCurrent._general._savetolog(processBA,"[Color=#ff0000]Σφάλμα στην επικοινωνία με το τερματικό(ECR/Token)[/color]");
Common.ToastMessageShow(BA.ObjectToCharSequence("Κάτι πήγε λάθος με την σύνδεση"),Common.False);
 if (true) break;

case 67:
this.state = 84;
;
if (true) break;

case 69:
this.state = 84;
_viva = new poseidon.animamenu.box.viva_erp();
_viva._initialize(processBA,"","");
_viva._digest = _res[(int) (1)];
_viva._signature = _res[(int) (2)];
_viva._terminalid = communicate.mostCurrent._starter._terminalid;
_viva._amount = Double.parseDouble(_obj[(int) (3)]);
_viva._tipamount = Double.parseDouble(_obj[(int) (4)]);
_viva._called_from = "Sales";
_viva._gettoken();
 if (true) break;

case 71:
this.state = 84;
// Protocols 3, 4, 6 and 8 expect the API key as two parts split by "/"; without a "/" the access
// to index 1 throws.
_spl = Regex.Split("/",communicate.mostCurrent._starter._apikey);
_edps = new poseidon.animamenu.box.edps_erp();
_edps._initialize(processBA,_spl[(int) (0)],_spl[(int) (1)],"","");
_edps._sendjson("TransactionRequest",_obj[(int) (3)],_obj[(int) (4)],BA.NumberToString(1),BA.NumberToString(0),"",_res[(int) (1)],_res[(int) (2)],_obj[(int) (6)],_obj2[(int) (0)]);
 if (true) break;

case 73:
this.state = 84;
_spl = Regex.Split("/",communicate.mostCurrent._starter._apikey);
_tcpsocket = new poseidon.animamenu.box.tcp();
_tcpsocket._initialize(processBA,communicate.mostCurrent._starter._terminalid,_spl[(int) (0)],_spl[(int) (1)],"","","");
_tcpsocket._posnsp = communicate.mostCurrent._starter._nsp;
_tcpsocket._starttransaction(_obj2[(int) (1)],_obj[(int) (4)],_res[(int) (1)],_res[(int) (3)],_res[(int) (2)]);
 if (true) break;

case 75:
this.state = 84;
_neo = new poseidon.animamenu.box.neosoft_erp();
_neo._initialize(processBA,"","",communicate.mostCurrent._starter._terminalid,communicate.mostCurrent._starter._apikey);
_neo._starttransaction(BA.NumberToString(1),_obj2[(int) (1)],_res[(int) (1)],_res[(int) (2)],_obj2[(int) (0)],_obj2[(int) (6)],_res[(int) (3)],_obj2[(int) (2)],_obj2[(int) (3)],_obj2[(int) (4)]);
 if (true) break;

case 77:
this.state = 84;
_cardlink = new poseidon.animamenu.box.cardlinkweb();
_spl = Regex.Split("/",communicate.mostCurrent._starter._apikey);
_cardlink._initialize(processBA,_spl[(int) (0)],_spl[(int) (1)],communicate.mostCurrent._starter._terminalid,"","");
DateTime.setDateFormat("yyyy/MM/dd");
// The time stamp is built in the year-first format, e.g. 2024/03/05 and 14:07:09 give
// 20240305140709, and the shared format is restored right after.
_timenow = DateTime.Date(DateTime.getNow()).replace("/","")+DateTime.Time(DateTime.getNow()).replace(":","");
DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
_cardlink._sale("sale","Provider",BA.NumberToString(communicate.mostCurrent._starter._vivaamount),_obj[(int) (4)],(int) (0),Common.False,"",Common.True,Common.False,_timenow,_res[(int) (3)],_obj2[(int) (0)],_obj[(int) (2)],_obj[(int) (6)],_obj2[(int) (2)],_obj2[(int) (3)],_obj2[(int) (4)],_obj2[(int) (5)],_res[(int) (1)]);
 if (true) break;

case 79:
this.state = 84;
_inss = new poseidon.animamenu.box.inss_erp();
_inss._initialize(processBA,Common.False,"","",communicate.mostCurrent._starter._terminalid);
_inss._secondcall = "2";
_inss._sendpost("0",_obj[(int) (3)],_obj[(int) (4)],_res[(int) (1)],_res[(int) (2)]);
 if (true) break;

case 81:
this.state = 84;
_spl = Regex.Split("/",communicate.mostCurrent._starter._apikey);
_vivatcp = new poseidon.animamenu.box.viva_tcp();
_vivatcp._initialize(processBA,communicate.mostCurrent._starter._terminalid,_spl[(int) (0)],_spl[(int) (1)],"","");
_vivatcp._sendcommand("Sales",Double.parseDouble(_obj[(int) (3)]),_res[(int) (1)],_res[(int) (2)]);
 if (true) break;

case 83:
this.state = 84;
_worldline = new poseidon.animamenu.box.worldlineserver();
_worldline._initialize(processBA,communicate.mostCurrent._starter._terminalid,"sale");
_worldline._uuid = _obj2[(int) (0)];
_worldline._mark = _obj2[(int) (6)];
_worldline._timestamp = _res[(int) (3)];
_worldline._tipamount = Double.parseDouble(_obj[(int) (4)]);
_worldline._payamount = Double.parseDouble(_obj2[(int) (1)]);
_worldline._netamount = Double.parseDouble(_obj2[(int) (2)]);
_worldline._vatamount = Double.parseDouble(_obj2[(int) (3)]);
_worldline._totalamount = Double.parseDouble(_obj2[(int) (4)]);
_worldline._signature = _obj[(int) (2)];
_worldline._digest = _obj[(int) (1)];
// Worldline receives the API key field as its login e-mail.
_worldline._email = communicate.mostCurrent._starter._apikey;
_worldline._login();
 if (true) break;

case 84:
this.state = 87;
;
 if (true) break;

case 86:
this.state = 87;
// A failed signature reports the payment as not done and no provider is contacted.
Common.CallSubDelayed2(processBA,communicate.getObject(),"Payment_Done",(Object)("0"));
Common.ToastMessageShow(BA.ObjectToCharSequence("Κάτι πήγε λάθος με την σήμανση"),Common.False);
 if (true) break;

case 87:
this.state = -1;
;
if (_unsigned) {
Common.WaitFor("payment_done", processBA, this, null);
this.state = 90;
return;
}
if (true) break;

case 90:
this.state = -1;
// an empty transaction id after payment means the payment failed: the order is then not a card one
if (communicate.mostCurrent._starter._aade_transactionid.equals("")) communicate.mostCurrent._starter._tgd._executesql2("update Orders set idcard = 0 where tguniquefield = ?",new String[] {communicate.mostCurrent._starter._uniqueorder});
Common.CallSubDelayed2(processBA,serverservice.getObject(),"Pay_Done",(Object)(!communicate.mostCurrent._starter._aade_transactionid.equals("")));
break;

            }
        }
    }
}
public static void  _call_paymentcardspreload(String _idcard,String[] _obj) throws Exception{
ResumableSub_call_PaymentCardsPreload rsub = new ResumableSub_call_PaymentCardsPreload(null,_idcard,_obj);
rsub.resume(processBA, null);
}

// Each case of resume() is one step of the resumable sub; "state" selects the next step.
public static class ResumableSub_call_PaymentCardsPreload extends BA.ResumableSub {
public ResumableSub_call_PaymentCardsPreload(poseidon.animamenu.box.communicate parent,String _idcard,String[] _obj) {
this.parent = parent;
this._idcard = _idcard;
// The caller's array is kept as _obj2 and receives the payment type in slot 7 and the terminal id
// in slot 5. _obj is a separate 7-slot array rebuilt in step 0.
this._obj2 = _obj;
}
poseidon.animamenu.box.communicate parent;
String _idcard;
String[] _obj;
String _signature = "";
poseidon.animamenu.box.tgrecordset _rs = null;
String[] _res = null;
poseidon.animamenu.box.tgrecordset _rs2 = null;
ecr _ecr1 = null;
boolean _resp = false;
poseidon.animamenu.box.viva_erp _viva = null;
String[] _spl = null;
poseidon.animamenu.box.edps_erp _edps = null;
poseidon.animamenu.box.tcp _tcpsocket = null;
poseidon.animamenu.box.cardlinkweb _cardlink = null;
String _timenow = "";
poseidon.animamenu.box.inss_erp _inss = null;
String[] _obj2;

@Override
public void resume(BA ba, Object[] result) throws Exception{


    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Fills every slot with "" so slots not set later are empty strings rather than null when passed
// to the payment calls.
Arrays.fill(_obj = new String[7],"");
_signature = "";
_obj[(int) (0)] = "Communicate";
_rs = new poseidon.animamenu.box.tgrecordset();
// Looks up the terminal by its unique id. The protocol, key, TID, terminal id and NSP it loads
// into starter drive every later step.
_rs = parent.mostCurrent._starter._tgd._gettgrecordset("Select * From POS where tguniquefield='"+sqlText(_idcard)+"'","POS");
if (true) break;

case 1:
//if
this.state = 4;
// With no matching terminal, the sub logs and ends in step 3 without reaching the signature
// request or Pay_Done.
if (_rs._recordcount()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_rs._close();
parent.mostCurrent._general._savetolog(parent.processBA,"[Color=#ff0000]Σφάλμα στην δημιουργία προφορτωμένης (Δεν βρέθηκε το τερματικό με id : "+_idcard+")[/color]");
if (true) return ;
 if (true) break;

case 4:
this.state = 5;
_rs._move(1);
parent.mostCurrent._starter._protocol = BA.ObjectToString(_rs._getfield("protocol"));
parent.mostCurrent._starter._apikey = BA.ObjectToString(_rs._getfield("apikey"));
parent.mostCurrent._starter._postid = BA.ObjectToString(_rs._getfield("TID"));
parent.mostCurrent._starter._terminalid = BA.ObjectToString(_rs._getfield("TerminalID"));
_obj2[(int) (5)] = parent.mostCurrent._starter._terminalid;
parent.mostCurrent._starter._nsp = BA.ObjectToString(_rs._getfield("NSP"));
_rs._close();
if (true) break;

case 5:
//select
this.state = 30;
// Each argument's position is the case index, so the protocol strings map as follows: "1", "10"
// and "7" give viva; "0" and "4" give nexi or mellon; "2" gives edps; "3" gives nexi or epay; "5"
// gives cardlink_web; "6" gives inss. Any other value goes straight to step 30 with slot 7 left as
// the caller set it.
switch (BA.switchObjectToInt(parent.mostCurrent._starter._protocol,BA.NumberToString(1),BA.NumberToString(10),BA.NumberToString(7),BA.NumberToString(0),BA.NumberToString(4),BA.NumberToString(2),BA.NumberToString(3),BA.NumberToString(5),BA.NumberToString(6))) {
case 0: {
this.state = 7;
continue; }
case 1: {
this.state = 7;
continue; }
case 2: {
this.state = 7;
continue; }
case 3: {
this.state = 9;
continue; }
case 4: {
this.state = 9;
continue; }
case 5: {
this.state = 17;
continue; }
case 6: {
this.state = 19;
continue; }
case 7: {
this.state = 27;
continue; }
case 8: {
this.state = 29;
continue; }
}
if (true) break;

case 7:
this.state = 30;
_obj2[(int) (7)] = "viva";
 if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
//if
this.state = 15;
// An NSP of exactly "Nexi" selects nexi. The comparison is case-sensitive, and any other value
// falls back to mellon.
if (parent.mostCurrent._starter._nsp.equals("Nexi")) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
_obj2[(int) (7)] = "nexi";
 if (true) break;

case 14:
this.state = 15;
_obj2[(int) (7)] = "mellon";
 if (true) break;

case 15:
this.state = 30;
;
 if (true) break;

case 17:
this.state = 30;
_obj2[(int) (7)] = "edps";
 if (true) break;

case 19:
this.state = 20;
if (true) break;

case 20:
//if
this.state = 25;
// As in step 10, an exact "Nexi" selects nexi, and every other NSP selects epay here.
if (parent.mostCurrent._starter._nsp.equals("Nexi")) { 
this.state = 22;
}else {
this.state = 24;
}if (true) break;

case 22:
this.state = 25;
_obj2[(int) (7)] = "nexi";
 if (true) break;

case 24:
this.state = 25;
_obj2[(int) (7)] = "epay";
 if (true) break;

case 25:
this.state = 30;
;
 if (true) break;

case 27:
this.state = 30;
_obj2[(int) (7)] = "cardlink_web";
 if (true) break;

case 29:
this.state = 30;
_obj2[(int) (7)] = "inss";
 if (true) break;

case 30:
this.state = 31;
;
// The preloaded flag is raised before the signature sub runs, so that sub sees this flow as a
// preload.
parent.mostCurrent._starter._ispreloaded = anywheresoftware.b4a.keywords.Common.True;
// _signsub names the sub to call. It receives _obj2 and the tag "Communicate", and its answer
// returns through the "signature_done" event.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(parent.processBA,poseidon.animamenu.box.communicate.getObject(),poseidon.animamenu.box.communicate._signsub,(Object)(_obj2),"Communicate");
// Waits for the signature result raised as "signature_done".
anywheresoftware.b4a.keywords.Common.WaitFor("signature_done", processBA, this, null);
this.state = 63;
return;
case 63:
this.state = 31;
_res = (String[]) result[0];
;
if (true) break;

case 31:
//select
this.state = 62;
// _res[0] must be "success" or "fail". Any other value jumps to the end, so neither a toast nor
// Pay_Done is sent.
if (_res[(int) (0)].equals("success")) {
this.state = 33;
} else if (_res[(int) (0)].equals("fail")) {
this.state = 61;
}
if (true) break;

case 33:
this.state = 34;
_obj[(int) (1)] = _res[(int) (1)];
_obj[(int) (2)] = _res[(int) (2)];
// Slots 3 and 4 hold the amount and the tip as text. The payment branches parse them back with
// Double.parseDouble, so they must stay numeric.
_obj[(int) (3)] = BA.NumberToString(parent.mostCurrent._starter._vivaamount);
_obj[(int) (4)] = _obj2[(int) (9)];
_obj[(int) (5)] = _obj2[(int) (0)];
_obj[(int) (6)] = parent.mostCurrent._starter._aade_mark;
_signature = _res[(int) (2)];
_rs2 = new poseidon.animamenu.box.tgrecordset();
// The second lookup uses the terminal id instead of the unique id. It reloads the key, TID and NSP
// but keeps the protocol from the first lookup.
_rs2 = parent.mostCurrent._starter._tgd._gettgrecordset("Select * From POS where terminalid = '"+sqlText(parent.mostCurrent._starter._terminalid)+"'","POS");
if (true) break;

case 34:
//if
this.state = 37;
if (_rs2._recordcount()==0) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 37;
_rs2._close();
parent.mostCurrent._general._savetolog(parent.processBA,"[Color=#ff0000]Σφάλμα στην δημιουργία προφορτωμένης (Δεν βρέθηκε το τερματικό με tid : "+parent.mostCurrent._starter._terminalid+")[/color]");
if (true) return ;
 if (true) break;

case 37:
this.state = 38;
_rs2._move(1);
parent.mostCurrent._starter._apikey = BA.ObjectToString(_rs2._getfield("apikey"));
parent.mostCurrent._starter._postid = BA.ObjectToString(_rs2._getfield("TID"));
parent.mostCurrent._starter._nsp = BA.ObjectToString(_rs2._getfield("NSP"));
_rs2._close();
parent.mostCurrent._starter._ispreloaded = anywheresoftware.b4a.keywords.Common.True;
parent.mostCurrent._starter._transactivity = "Communicate";
if (true) break;

case 38:
//select
this.state = 59;
// This mapping differs from step 5. Here "0" gives ecr, "1" viva, "2" edps, "3" tcp, "4" no call,
// "5" cardlink and "6" inss. The protocols "10" and "7", or any unmatched value, skip to step 59,
// which still reports Pay_Done true.
switch (BA.switchObjectToInt(parent.mostCurrent._starter._protocol,BA.NumberToString(0),BA.NumberToString(1),BA.NumberToString(2),BA.NumberToString(3),BA.NumberToString(4),BA.NumberToString(5),BA.NumberToString(6))) {
case 0: {
this.state = 40;
continue; }
case 1: {
this.state = 48;
continue; }
case 2: {
this.state = 50;
continue; }
case 3: {
this.state = 52;
continue; }
case 4: {
this.state = 54;
continue; }
case 5: {
this.state = 56;
continue; }
case 6: {
this.state = 58;
continue; }
}
if (true) break;

case 40:
this.state = 41;
_ecr1 = new ecr();
_ecr1._initialize(processBA);
_ecr1._ispreloaded = anywheresoftware.b4a.keywords.Common.True;
// Waits for the access token result raised as "ecraccess_token".
anywheresoftware.b4a.keywords.Common.WaitFor("ecraccess_token", processBA, this, null);
this.state = 64;
return;
case 64:
this.state = 41;
_resp = (Boolean) result[0];
;
if (true) break;

case 41:
//if
this.state = 46;
// The transaction starts only after the ECR token event reports true. Otherwise the sub only logs,
// and step 59 still sends Pay_Done true.
if (_resp==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 43;
}else {
this.state = 45;
}if (true) break;

case 43:
this.state = 46;
_ecr1._api_key = parent.mostCurrent._starter._apikey;
_ecr1._starttranscation(Double.parseDouble(_obj[(int) (3)]),Double.parseDouble(_obj[(int) (4)]),"ProviderData",(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False,1,anywheresoftware.b4a.keywords.Common.False,"","",parent.mostCurrent._starter._apikey,parent.mostCurrent._starter._postid,_res[(int) (3)],_obj2[(int) (0)],_obj[(int) (6)],_obj2[(int) (1)],_obj2[(int) (2)],_obj2[(int) (3)],_obj2[(int) (4)],_obj[(int) (2)],_obj[(int) (1)]);
 if (true) break;

case 45:
this.state = 46;
parent.mostCurrent._general._savetolog(parent.processBA,"[Color=#ff0000]Σφάλμα στην επικοινωνία με το τερματικό(ECR/Token)[/color]");
 if (true) break;

case 46:
this.state = 59;
;
 if (true) break;

case 48:
this.state = 59;
_viva = new poseidon.animamenu.box.viva_erp();
_viva._initialize(processBA,"","");
_viva._digest = _res[(int) (1)];
_viva._signature = _res[(int) (2)];
_viva._terminalid = parent.mostCurrent._starter._terminalid;
_viva._amount = Double.parseDouble(_obj[(int) (3)]);
_viva._tipamount = Double.parseDouble(_obj[(int) (4)]);
_viva._ispreload = anywheresoftware.b4a.keywords.Common.True;
_viva._called_from = "Preload";
_viva._gettoken();
 if (true) break;

case 50:
this.state = 59;
// Expects the key in the form "part1/part2". Without a "/", reading _spl[1] throws an index error.
_spl = anywheresoftware.b4a.keywords.Common.Regex.Split("/",parent.mostCurrent._starter._apikey);
_edps = new poseidon.animamenu.box.edps_erp();
_edps._initialize(processBA,_spl[(int) (0)],_spl[(int) (1)],"","");
_edps._ispreloaded = anywheresoftware.b4a.keywords.Common.True;
_edps._sendjson("TransactionRequest",_obj[(int) (3)],_obj[(int) (4)],BA.NumberToString(9),BA.NumberToString(0),"",_res[(int) (1)],_res[(int) (2)],_obj[(int) (6)],_obj2[(int) (0)]);
 if (true) break;

case 52:
this.state = 59;
_spl = anywheresoftware.b4a.keywords.Common.Regex.Split("/",parent.mostCurrent._starter._apikey);
_tcpsocket = new poseidon.animamenu.box.tcp();
_tcpsocket._initialize(processBA,parent.mostCurrent._starter._terminalid,_spl[(int) (0)],_spl[(int) (1)],"","","");
_tcpsocket._posnsp = parent.mostCurrent._starter._nsp;
_tcpsocket._ispreloaded = anywheresoftware.b4a.keywords.Common.True;
_tcpsocket._starttransaction(_obj2[(int) (1)],_obj[(int) (4)],_res[(int) (1)],_res[(int) (3)],_res[(int) (2)]);
 if (true) break;

case 54:
this.state = 59;
;
 if (true) break;

case 56:
this.state = 59;
_cardlink = new poseidon.animamenu.box.cardlinkweb();
_spl = anywheresoftware.b4a.keywords.Common.Regex.Split("/",parent.mostCurrent._starter._apikey);
_cardlink._initialize(processBA,_spl[(int) (0)],_spl[(int) (1)],parent.mostCurrent._starter._terminalid,"","");
// Builds a yyyyMMdd + time stamp, then restores the default date format.
DateTime.setDateFormat("yyyy/MM/dd");
_timenow = DateTime.Date(DateTime.getNow()).replace("/","")+DateTime.Time(DateTime.getNow()).replace(":","");
DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
_cardlink._ispreloaded = Common.True;
_cardlink._sale("regreceipt","Provider",BA.NumberToString(parent.mostCurrent._starter._vivaamount),_obj[(int) (4)],0,Common.False,BA.NumberToString(0),Common.True,Common.False,_timenow,_res[(int) (3)],_obj2[(int) (0)],_signature,_obj[(int) (6)],_obj2[(int) (2)],_obj2[(int) (3)],_obj2[(int) (4)],_obj2[(int) (5)],_res[(int) (1)]);
 if (true) break;

case 58:
this.state = 59;
_inss = new poseidon.animamenu.box.inss_erp();
_inss._initialize(processBA,Common.False,"","",parent.mostCurrent._starter._terminalid);
_inss._ispreloaded = Common.True;
_inss._secondcall = "1002";
_inss._sendpost("0",_obj[(int) (3)],_obj[(int) (4)],_res[(int) (1)],_res[(int) (2)]);
 if (true) break;

case 59:
this.state = 62;
;
// Pay_Done true is sent once any protocol branch has been entered, whether or not the terminal
// call itself succeeds.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(parent.processBA,poseidon.animamenu.box.serverservice.getObject(),"Pay_Done",(Object)(anywheresoftware.b4a.keywords.Common.True));
 if (true) break;

case 61:
this.state = 62;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Κάτι πήγε λάθος με την σήμανση.Δεν δημιουργήθηκε η προφορτωμένη"),anywheresoftware.b4a.keywords.Common.False);
// On a signature "fail" the user is shown a toast and serverservice receives Pay_Done false.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(parent.processBA,poseidon.animamenu.box.serverservice.getObject(),"Pay_Done",(Object)(anywheresoftware.b4a.keywords.Common.False));
 if (true) break;

case 62:
this.state = -1;
;
if (true) break;


            }
        }
    }
}
public static Common.ResumableSubWrapper  _callpostdata(Object[] _data) throws Exception{
ResumableSub_CallPostData rsub = new ResumableSub_CallPostData(null,_data);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
	/**
	 * State machine for CallPostData. Each case sets the next state before it does its work, so a
	 * WaitFor can return out of resume and later come back in at the state set right after it
	 * (190, 191 or 192). The layout of _data is: [0] the receipt XML file and [1] a second file,
	 * both passed to the poster and to _clearxmlfiles; [2] an int[] error holder; [3] and [4]
	 * poster arguments; [5] the AADE XML; [6] the receipt text; [7] the order key; [8] the
	 * optional card id, present only when the array has 9 entries.
	 */
public static class ResumableSub_CallPostData extends BA.ResumableSub {
public ResumableSub_CallPostData(poseidon.animamenu.box.communicate parent,Object[] _data) {
this.parent = parent;
this._data = _data;
}
poseidon.animamenu.box.communicate parent;
Object[] _data;
int[] _errorcode = null;
String _mark = "";
String _uid = "";
String _authenticationcode = "";
String _qr = "";
String _ekt = "";
String _idcard = "";
String _mydatacode = "";
String _tipanswer = "";
String _idcard2 = "";
String _xml1 = "";
poseidon.animamenu.box.tgrecordset _rs = null;
String _tip = "";
String _result = "";
String[] _data2 = null;
poseidon.animamenu.box.tgappenddata _append = null;
String _timestamp = "";
String[] _obj2 = null;
anywheresoftware.b4a.objects.StringUtils _su = null;
String _tmp = "";
int _i = 0;
int step186;
int limit186;
poseidon.animamenu.box.starter._printerdata _pr = null;
String _ssql = "";
		int loopLimit;
		int loopStep;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					while (true) {
						switch (state) {
							case -1:
								Common.ReturnFromResumableSub(this, null);
								return;
							case 0:
								state = 1;
								// A one-element array, so the poster can write its error code
								// where this routine reads it after the wait.
								_errorcode = (int[]) _data[2];
								_mark = "";
								_uid = "";
								_authenticationcode = "";
								_qr = "";
								_ekt = "";
								_idcard = "";
								_mydatacode = "";
								_ekt = BA.ObjectToString(_data[6]);
								_tipanswer = BA.NumberToString(0);
								continue;
							case 1:
								state = 74;
								if (starter._iscard) {
									state = 3;
									continue;
								}
								state = 73;
								continue;
							case 3:
								state = 4;
								starter._aade_xml = BA.ObjectToString(_data[5]);
								_idcard = BA.NumberToString(1);
								_idcard2 = "";
								continue;
							case 4:
								state = 11;
								// The card id is taken from _data[8] only when there are exactly 9
								// arguments. Any other length uses "0", which selects the
								// provider's own terminal in case 27.
								if (_data.length != 9) {
									state = 6;
									continue;
								}
								state = 8;
								continue;
							case 6:
								state = 11;
								_idcard2 = BA.NumberToString(0);
								continue;
							case 8:
								state = 11;
								_idcard2 = BA.ObjectToString(_data[8]);
								continue;
							case 11:
								state = 12;
								_xml1 = File.ReadString(starter._apppath, BA.ObjectToString(_data[0]));
								continue;
							case 12:
								state = 15;
								if (_xml1.contains("tipAmount")) {
									state = 14;
								}
								continue;
							case 14:
								state = 15;
								// The offset 11 is the length of "<tipAmount>". If a closing tag
								// is missing, indexOf gives -1 and substring throws with
								// catchState 0, which ends resume.
								_tipanswer = _xml1.substring(_xml1.indexOf("<tipAmount>") + 11, _xml1.indexOf("</tipAmount>"));
								continue;
							case 15:
								state = 16;
								// The offset 13 is the length of "<invoiceType>". This element
								// must be present, or substring throws.
								_mydatacode = _xml1.substring(_xml1.indexOf("<invoiceType>") + 13, _xml1.indexOf("</invoiceType>"));
								continue;
							case 16:
								state = 46;
								if (starter._transactivity.equals("Communicate")) {
									state = 18;
									continue;
								}
								state = 26;
								continue;
							case 18:
								state = 19;
								continue;
							case 19:
								state = 24;
								if (!starter._tgd._parsebooleanfromint(general._readini(processBA, "enablePreloadedSala"))) {
									state = 21;
								}
								continue;
							case 21:
								state = 24;
								Common.CallSubDelayed3(processBA, communicate.getObject(), "call_PaymentCards", _idcard2,
										new String[]{_mydatacode, _tipanswer});
								continue;
							case 24:
								state = 46;
								continue;
							case 26:
								state = 27;
								continue;
							case 27:
								state = 42;
								if (_idcard2.equals("0")) {
									state = 29;
									continue;
								}
								state = 31;
								continue;
							case 29:
								// Provider's own terminal (Viva)
								state = 42;
								starter._protocol = BA.NumberToString(10);
								starter._terminalid = general._readini(processBA, "VivaTerminalId");
								starter._terminalname = "Viva-Εσωτερική";
								starter._nsp = "Viva";
								continue;
							case 31:
								state = 32;
								_rs = new tgrecordset();
								// The card id is escaped because it is placed inside a quoted
								// literal.
								_rs = starter._tgd._gettgrecordset("Select * From POS where tguniquefield='" + sqlText(_idcard2) + "'", "POS");
								continue;
							case 32:
								state = 41;
								// When no POS row matches, the transaction fails. The caller gets
								// CallPost_Done(false), and the routine returns false before any
								// posting.
								if (_rs._recordcount() == 0) {
									state = 34;
								}
								continue;
							case 34:
								state = 35;
								_rs._close();
								Common.ToastMessageShow(BA.ObjectToCharSequence("Αποτυχία συναλλαγής"), false);
								continue;
							case 35:
								state = 40;
								if (!starter._transactivity.equals("Communicate") && !starter._transactivity.equals("actPliromi")) {
									if (starter._transactivity.equals("actStat")) {
										state = 39;
									}
									continue;
								}
								state = 37;
								continue;
							case 37:
								state = 40;
								Common.CallSubDelayed2(processBA, serverservice.getObject(), "CallPost_Done", false);
								continue;
							case 39:
								state = 40;
								Common.CallSubDelayed2(processBA, actstat.getObject(), "CallPost_Done", false);
								continue;
							case 40:
								state = 41;
								// Every return path clears this flag, so another call can start.
								serverservice._exoflisi2call = false;
								Common.ReturnFromResumableSub(this, false);
								return;
							case 41:
								state = 42;
								_rs._move(1);
								starter._protocol = BA.ObjectToString(_rs._getfield("protocol"));
								starter._apikey = BA.ObjectToString(_rs._getfield("apikey"));
								starter._postid = BA.ObjectToString(_rs._getfield("TID"));
								starter._terminalid = BA.ObjectToString(_rs._getfield("TerminalID"));
								starter._nsp = BA.ObjectToString(_rs._getfield("NSP"));
								_rs._close();
								continue;
							case 42:
								state = 45;
								if (!starter._tgd._parsebooleanfromint(general._readini(processBA, "enablePreloadedSala"))) {
									state = 44;
								}
								continue;
							case 44:
								state = 45;
								Common.CallSubDelayed3(processBA, starter._transactivity, "call_PaymentCards", _mydatacode, _tipanswer);
								continue;
							case 45:
								state = 46;
								continue;
							case 46:
								state = 71;
								if (!starter._tgd._parsebooleanfromint(general._readini(processBA, "enablePreloadedSala"))) {
									state = 48;
								}
								continue;
							case 48:
								state = 49;
								// The routine waits for payment_done only when preloaded sale is
								// off. The event's first value becomes the tip in case 190.
								Common.WaitFor("payment_done", processBA, this, null);
								state = 190;
								return;
							case 49:
								state = 70;
								// An empty transaction id after payment means the payment failed.
								// Nothing is posted, and the routine returns false.
								if (starter._aade_transactionid.equals("")) {
									state = 51;
									continue;
								}
								state = 59;
								continue;
							case 51:
								state = 52;
								Common.ToastMessageShow(BA.ObjectToCharSequence("Αποτυχία συναλλαγής"), false);
								continue;
							case 52:
								state = 57;
								if (!starter._transactivity.equals("Communicate") && !starter._transactivity.equals("actPliromi")) {
									if (starter._transactivity.equals("actStat")) {
										state = 56;
									}
									continue;
								}
								state = 54;
								continue;
							case 54:
								state = 57;
								Common.CallSubDelayed2(processBA, serverservice.getObject(), "CallPost_Done", false);
								continue;
							case 56:
								state = 57;
								Common.CallSubDelayed2(processBA, actstat.getObject(), "CallPost_Done", false);
								continue;
							case 57:
								state = 70;
								serverservice._exoflisi2call = false;
								Common.ReturnFromResumableSub(this, false);
								return;
							case 59:
								state = 60;
								// The XML is read again because the payment step may have changed
								// the file since case 11.
								_xml1 = File.ReadString(starter._apppath, BA.ObjectToString(_data[0]));
								continue;
							case 60:
								state = 69;
								// Tip handling runs only for a nonzero tip. An existing value is
								// replaced, and otherwise a new element is inserted, both
								// formatted to 2 decimals.
								if (!_tipanswer.equals(BA.NumberToString(0))) {
									state = 62;
								}
								continue;
							case 62:
								state = 63;
								continue;
							case 63:
								state = 68;
								if (_xml1.contains("<tipAmount>")) {
									state = 65;
									continue;
								}
								state = 67;
								continue;
							case 65:
								// Replace the existing tip amount
								state = 68;
								_tip = _xml1.substring(_xml1.indexOf("<tipAmount>") + 11, _xml1.indexOf("</tipAmount>"));
								_xml1 = _xml1.replace("<tipAmount>" + _tip + "</tipAmount>",
										"<tipAmount>" + starter._tgan._formatnumeric2(Double.parseDouble(_tipanswer), (short) 2) + "</tipAmount>");
								continue;
							case 67:
								// Insert a tip amount after the amount element
								state = 68;
								// The offset 9 is the length of "</amount>". The new element is
								// placed between </amount> and <transactionId>, and whatever lay
								// between them is dropped.
								_xml1 = _xml1.substring(0, _xml1.indexOf("</amount>") + 9) + "<tipAmount>"
										+ starter._tgan._formatnumeric2(Double.parseDouble(_tipanswer), (short) 2) + "</tipAmount>"
										+ _xml1.substring(_xml1.indexOf("<transactionId>"), _xml1.length());
								continue;
							case 68:
								state = 69;
								continue;
							case 69:
								state = 70;
								// The offsets 15 and 11 are the lengths of "<transactionId>" and
								// "<Signature>". The old contents are replaced with the values
								// returned from the payment, and the file is written back for the
								// poster.
								_xml1 = _xml1.substring(0, _xml1.indexOf("<transactionId>") + 15) + starter._aade_transactionid
										+ _xml1.substring(_xml1.indexOf("</transactionId>"), _xml1.length());
								_xml1 = _xml1.substring(0, _xml1.indexOf("<Signature>") + 11) + starter._aade_signature
										+ _xml1.substring(_xml1.indexOf("</Signature>"), _xml1.length());
								File.WriteString(starter._apppath, BA.ObjectToString(_data[0]), _xml1);
								continue;
							case 70:
								state = 71;
								continue;
							case 71:
								state = 74;
								continue;
							case 73:
								state = 74;
								_idcard = BA.NumberToString(0);
								continue;
							case 74:
								state = 79;
								// Business Cloud is used only when its status is ACTIVE. Any other
								// provider skips posting, leaves _result empty, and so falls to
								// the error path.
								if (communicate._paroxos.equals("Business Cloud") && communicate._businessstatus.equals("ACTIVE")) {
									state = 76;
									continue;
								}
								if (communicate._paroxos.equals("Eskap")) {
									state = 78;
								}
								continue;
							case 76:
								state = 79;
								Common.WaitFor("complete", processBA, this,
										communicate._postmydatabusiness(BA.ObjectToString(_data[0]), BA.ObjectToString(_data[1]),
												_errorcode, BA.ObjectToString(_data[3]), BA.ObjectToBoolean(_data[4])));
								state = 191;
								return;
							case 78:
								state = 79;
								Common.WaitFor("complete", processBA, this,
										communicate._postmydata(BA.ObjectToString(_data[0]), BA.ObjectToString(_data[1]),
												_errorcode, BA.ObjectToString(_data[3]), BA.ObjectToBoolean(_data[4])));
								state = 192;
								return;
							case 79:
								// Receipt accepted by the provider
								state = 183;
								// Success needs both a non-empty reply and error code 0.
								if (!_result.equals("") && _errorcode[0] == 0) {
									state = 81;
									continue;
								}
								state = 143;
								continue;
							case 81:
								state = 82;
								Arrays.fill(_data2 = new String[0], "");
								// On success the reply is mark|uid|authcode, and Business Cloud
								// adds the QR text as a fourth field (used in case 102).
								_data2 = Regex.Split("\\|", _result);
								_qr = "";
								_mark = _data2[0];
								_uid = _data2[1];
								_authenticationcode = _data2[2];
								continue;
							case 82:
								state = 99;
								// Preloaded mode writes to allpreloadedtrans. Otherwise only cash
								// sales get an AllTrans row, and card sales update their existing
								// POS transaction.
								if (!starter._ispreloaded
										&& !starter._tgd._parsebooleanfromint(general._readini(processBA, "enablePreloadedSala"))) {
									state = 92;
									continue;
								}
								state = 84;
								continue;
							case 84:
								state = 85;
								_append = new tgappenddata();
								(_append = starter._tgd._gettgappenddata("allpreloadedtrans"))._addnew();
								// The date format is global. It is switched only to build the
								// digits-only timestamp (date with no slashes followed by time
								// with no colons), then restored. The restore has to stay, or
								// later date handling changes.
								DateTime.setDateFormat("yyyy/MM/dd");
								_timestamp = DateTime.Date(DateTime.getNow()).replace("/", "") + DateTime.Time(DateTime.getNow()).replace(":", "");
								DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
								_append._setfield("Time", _timestamp);
								_append._setfield("TotalAmt", starter._tgan._formatnumeric2(starter._vivaamount, (short) 2));
								_append._setfield("TipAmt", _tipanswer);
								_append._setfield("NetAmt", starter._tgan._formatnumeric2(Double.parseDouble(starter._netamount), (short) 2));
								_append._setfield("VatAmt", starter._tgan._formatnumeric2(Double.parseDouble(starter._vatamount), (short) 2));
								_append._setfield("PayAmt", starter._tgan._formatnumeric2(Double.parseDouble(starter._totalamount), (short) 2));
								_append._setfield("Mark", _mark);
								_append._setfield("Uid", _uid);
								_append._setfield("AuthCode", _authenticationcode);
								_append._setfield("protocol", starter._protocol);
								_append._setfield("NSP", starter._nsp);
								continue;
							case 85:
								state = 90;
								if (!_idcard.equals(BA.NumberToString(0))) {
									state = 87;
									continue;
								}
								state = 89;
								continue;
							case 87:
								state = 90;
								// The order key is joined unquoted, so it must be numeric.
								starter._tgd._executeone("update orders set sendupdated = 1 where tguniquefield=" + BA.ObjectToString(_data[7]));
								communicate._printready = false;
								_append._setfield("TID", starter._terminalid);
								continue;
							case 89:
								state = 90;
								starter._ispreloaded = false;
								_append._setfield("TID", "Μετρητά");
								_append._setfield("response", 1);
								continue;
							case 90:
								state = 99;
								_append._setfield("cn", starter._aa);
								_append._setfield("orderUniq", _data[7]);
								_append._setfield("sinopsis", starter._aade_xml);
								_append._append();
								starter._aade_uid = _uid;
								starter._aade_mark = _mark;
								starter._uniqueorder = BA.ObjectToString(_data[7]);
								// Slot 7 stays empty. Slot 8 carries the AADE XML as UTF-8 Base64.
								Arrays.fill(_obj2 = new String[10], "");
								_su = new StringUtils();
								_obj2[0] = starter._aade_uid;
								_obj2[1] = BA.NumberToString(starter._vivaamount);
								_obj2[2] = starter._netamount;
								_obj2[3] = starter._vatamount;
								// The gross amount is recomputed from net plus VAT, not taken from
								// the total amount.
								_obj2[4] = BA.NumberToString(Double.parseDouble(starter._netamount) + Double.parseDouble(starter._vatamount));
								_obj2[5] = starter._terminalid;
								_obj2[6] = starter._aade_mark;
								_obj2[8] = _su.EncodeBase64(starter._aade_xml.getBytes("UTF8"));
								_obj2[9] = _tipanswer;
								Common.CallSubDelayed3(processBA, communicate.getObject(), "call_PaymentCardsPreload", _idcard2, _obj2);
								continue;
							case 92:
								state = 93;
								continue;
							case 93:
								state = 98;
								if (!starter._iscard) {
									state = 95;
									continue;
								}
								state = 97;
								continue;
							case 95:
								state = 98;
								_append = new tgappenddata();
								(_append = starter._tgd._gettgappenddata("AllTrans"))._addnew();
								_append._setfield("PaymentMethod", "Cash");
								_append._setfield("TransType", "Αγορά");
								_append._setfield("protocol", "20");
								_append._setfield("Type", "-");
								_append._setfield("NSP", "-");
								_append._setfield("TerminalName", "-");
								_append._setfield("TID", "-");
								_append._setfield("UID", _uid);
								_append._setfield("signature", "");
								_append._setfield("mark", _mark);
								_append._setfield("referenceNumber", "-");
								_append._setfield("id", "-");
								_append._setfield("sinopsis", _data[5]);
								_append._setfield("response", "1");
								_append._setfield("totalAmt", starter._tgan._formatnumeric2(starter._vivaamount, (short) 2));
								_append._setfield("tipAmt", _tipanswer);
								_append._setfield("voidID", "");
								DateTime.setDateFormat("yyyy/MM/dd");
								_timestamp = DateTime.Date(DateTime.getNow()).replace("/", "") + DateTime.Time(DateTime.getNow()).replace(":", "");
								DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
								_append._setfield("orderID", _timestamp);
								_append._setfield("transID", "-");
								_append._setfield("orderUniq", _data[7]);
								_append._setfield("cn", starter._aa);
								_append._append();
								continue;
							case 97:
								state = 98;
								general._updatepostrans(processBA, starter._aade_uniqueid, BA.ObjectToString(_data[5]));
								continue;
							case 98:
								state = 99;
								continue;
							case 99:
								state = 100;
								_tmp = "";
								continue;
							case 100:
								state = 105;
								if (communicate._paroxos.equals("Business Cloud")) {
									state = 102;
									continue;
								}
								if (communicate._paroxos.equals("Eskap")) {
									state = 104;
								}
								continue;
							case 102:
								state = 105;
								_qr = _data2[3];
								continue;
							case 104:
								state = 105;
								// For Eskap, the QR is a verify link built from the base URL and
								// the uid.
								_qr = communicate._baseurl + "verify-invoice-pg?search&uid=" + _uid;
								continue;
							case 105:
								state = 106;
								// A success clears any earlier cancel flag and error, and stores
								// the mark twice, in mydatamark and in pahcs.
								starter._tgd._executesql("update orders set mydatamarkcanceled = '',mydataerror='',mydatamark='" + sqlText(_mark)
										+ "',pahcs='" + sqlText(_mark) + "',mydatauid='" + sqlText(_uid) + "', mydataauth='" + sqlText(_authenticationcode)
										+ "',mydataqr='" + sqlText(_qr) + "',idcard = " + _idcard + " where tguniquefield=" + BA.ObjectToString(_data[7]));
								continue;
							case 106:
								state = 118;
								if (!starter._tgan._fmarks.equals("")) {
									state = 108;
								}
								continue;
							case 108:
								state = 109;
								continue;
							case 109:
								state = 114;
								// The Z100 with _ismega prints the heading with a <b> prefix.
								// Every other printer gets plain text.
								if (starter._ismega && starter._modelname.equals("Z100")) {
									state = 111;
									continue;
								}
								state = 113;
								continue;
							case 111:
								state = 114;
								_tmp = starter._tgan._centerstring("<b>Συσχετιζόμενα Δελτία Παραγγελίας") + BA.ObjectToString(Common.Chr(20));
								continue;
							case 113:
								state = 114;
								_tmp = starter._tgan._centerstring("Συσχετιζόμενα Δελτία Παραγγελίας") + BA.ObjectToString(Common.Chr(20));
								continue;
							case 114:
								// Loop over the related order marks
								state = 117;
								this.loopStep = 1;
								// The loop runs over the comma-separated related marks, from 1 up
								// to the count _delimiter returns, with quotes stripped from each
								// mark. The list is cleared afterwards so it prints only once.
								loopLimit = general._delimiter(processBA, starter._tgan._fmarks, ",");
								_i = 1;
								state = 193;
								continue;
							case 116:
								state = 194;
								_tmp = _tmp + starter._tgan._centerstring(general._extract(processBA, starter._tgan._fmarks, ",", _i).replace("'", ""))
										+ BA.ObjectToString(Common.Chr(20));
								continue;
							case 117:
								state = 118;
								_tmp = _tmp + BA.ObjectToString(Common.Chr(20));
								starter._tgan._fmarks = starter._tgan._vbnullstring;
								continue;
							case 118:
								state = 123;
								// A 50mm paper setting pads these lines to 32 columns, and any
								// other setting pads them to 48.
								if (general._readini(processBA, "tlarge").contains("50mm")) {
									state = 120;
									continue;
								}
								state = 122;
								continue;
							case 120:
								state = 123;
								_tmp = _tmp + general._startfromcolon(processBA, "uid     : " + _uid, (short) 32)
										+ BA.ObjectToString(Common.Chr(20))
										+ general._startfromcolon(processBA, "mark    : " + _mark, (short) 32)
										+ BA.ObjectToString(Common.Chr(20))
										+ general._startfromcolon(processBA, "authcode: " + _authenticationcode, (short) 32);
								continue;
							case 122:
								state = 123;
								_tmp = _tmp + general._startfromcolon(processBA, "uid     : " + _uid, (short) 48)
										+ BA.ObjectToString(Common.Chr(20))
										+ general._startfromcolon(processBA, "mark    : " + _mark, (short) 48)
										+ BA.ObjectToString(Common.Chr(20))
										+ general._startfromcolon(processBA, "authcode: " + _authenticationcode, (short) 48);
								continue;
							case 123:
								state = 124;
								_ekt = _ekt + BA.ObjectToString(Common.Chr(20)) + _tmp + BA.ObjectToString(Common.Chr(20));
								(_pr = new starter._printerdata()).Initialize();
								_pr.content = _ekt;
								_pr.Qr = _qr;
								_pr.Prt = true;
								continue;
							case 124:
								state = 127;
								if (starter._iscard) {
									state = 126;
								}
								continue;
							case 126:
								state = 127;
								Common.CallSubDelayed2(processBA, serverservice.getObject(), "Pay_Done", true);
								continue;
							case 127:
								state = 134;
								// Only the first activity that is not paused gets a reset, checked
								// in the order shown.
								if (!Common.IsPaused(processBA, acttameiaki.getObject())) {
									state = 129;
									continue;
								}
								if (!Common.IsPaused(processBA, smalltameiaki.getObject())) {
									state = 131;
									continue;
								}
								if (!Common.IsPaused(processBA, actproducts.getObject())) {
									state = 133;
								}
								continue;
							case 129:
								state = 134;
								Common.CallSubDelayed(processBA, acttameiaki.getObject(), "Reset");
								continue;
							case 131:
								state = 134;
								Common.CallSubDelayed(processBA, smalltameiaki.getObject(), "Reset");
								continue;
							case 133:
								state = 134;
								Common.CallSubDelayed(processBA, actproducts.getObject(), "ClearSelect");
								continue;
							case 134:
								state = 141;
								// A print job is queued only when printing is on and there is text
								// to print. Otherwise the progress dialog is closed here.
								if (starter._isprinterenabled && !_ekt.equals("")) {
									state = 136;
									continue;
								}
								state = 138;
								continue;
							case 136:
								state = 141;
								communicate._printjobs.Add(_pr);
								continue;
							case 138:
								state = 141;
								Common.ProgressDialogHide();
								continue;
							case 141:
								state = 183;
								continue;
							case 143:
								// Provider error path
								state = 144;
								_ssql = "";
								continue;
							case 144:
								state = 147;
								if (starter._iscard) {
									state = 146;
								}
								continue;
							case 146:
								state = 147;
								Common.CallSubDelayed2(processBA, serverservice.getObject(), "Pay_Done", false);
								continue;
							case 147:
								state = 176;
								// Error -4 means the provider replied with uid|qr. That order is
								// marked 2 and keeps the uid and QR. Any other error marks the
								// order 1, and no print job is queued.
								if (_errorcode[0] == -4) {
									state = 149;
									continue;
								}
								state = 175;
								continue;
							case 149:
								state = 150;
								_data2 = Regex.Split("\\|", _result);
								_uid = _data2[0];
								_qr = _data2[1];
								continue;
							case 150:
								state = 159;
								// When there is no uid but a QR is present, the uid is taken as
								// the part after the first "-". For example, "A-B-C" gives "B". A
								// failed split jumps to 157, which only logs it.
								if (_uid.equals("") && !_qr.equals("")) {
									state = 152;
								}
								continue;
							case 152:
								state = 153;
								continue;
							case 153:
								state = 158;
								catchState = 157;
								state = 155;
								continue;
							case 155:
								// Take the uid from the QR text
								state = 158;
								catchState = 157;
								_uid = Regex.Split("-", _qr)[1];
								continue;
							case 157:
								state = 158;
								catchState = 0;
								Common.LogImpl("41179878", BA.ObjectToString(Common.LastException(processBA)), 0);
								continue;
							case 158:
								state = 159;
								catchState = 0;
								continue;
							case 159:
								state = 160;
								_ssql = "Update Orders Set mydatamarkcanceled = 2,mydataerror = 'ParoxosError : "
										+ BA.NumberToString(_errorcode[0]) + "',mydatauid='" + sqlText(_uid) + "',mydataqr='" + sqlText(_qr)
										+ "' Where TgUniqueField = " + BA.ObjectToString(_data[7]);
								(_pr = new starter._printerdata()).Initialize();
								_pr.content = _ekt;
								_pr.Qr = _qr;
								continue;
							case 160:
								state = 165;
								if (starter._ismega && starter._modelname.equals("Z100")) {
									state = 162;
									continue;
								}
								state = 164;
								continue;
							case 162:
								state = 165;
								_pr.Extra = starter._tgan._centerstring("<b>Απώλεια Διασύνδεσης Παρόχου")
										+ BA.ObjectToString(Common.Chr(20))
										+ starter._tgan._centerstring("-ΑΑΔΕ - Transmission Failure_2");
								continue;
							case 164:
								state = 165;
								_pr.Extra = starter._tgan._centerstring("Απώλεια Διασύνδεσης Παρόχου")
										+ BA.ObjectToString(Common.Chr(20))
										+ starter._tgan._centerstring("-ΑΑΔΕ - Transmission Failure_2");
								continue;
							case 165:
								state = 166;
								_pr.Prt = true;
								continue;
							case 166:
								state = 173;
								if (starter._isprinterenabled && !_ekt.equals("")) {
									state = 168;
									continue;
								}
								state = 170;
								continue;
							case 168:
								state = 173;
								communicate._printjobs.Add(_pr);
								continue;
							case 170:
								state = 173;
								Common.ProgressDialogHide();
								continue;
							case 173:
								state = 176;
								continue;
							case 175:
								state = 176;
								_qr = "Απώλεια Διασύνδεσης Οντότητας - Παρόχου -Transmission Failure_1";
								_ssql = "Update Orders Set mydatamarkcanceled = 1,mydataerror = 'ParoxosError : "
										+ BA.NumberToString(_errorcode[0]) + "' Where TgUniqueField = " + BA.ObjectToString(_data[7]);
								continue;
							case 176:
								state = 177;
								// Both error branches save their status before the caller is told
								// and the routine returns false.
								starter._tgd._executesql(_ssql);
								continue;
							case 177:
								state = 182;
								if (!starter._transactivity.equals("Communicate") && !starter._transactivity.equals("actPliromi")) {
									if (starter._transactivity.equals("actStat")) {
										state = 181;
									}
									continue;
								}
								state = 179;
								continue;
							case 179:
								state = 182;
								Common.CallSubDelayed2(processBA, serverservice.getObject(), "CallPost_Done", false);
								continue;
							case 181:
								state = 182;
								Common.CallSubDelayed2(processBA, actstat.getObject(), "CallPost_Done", false);
								continue;
							case 182:
								state = 183;
								Common.ToastMessageShow(BA.ObjectToCharSequence("Σφάλμα στον πάροχο(Απόδειξη). Μήνυμα : " + _result), true);
								serverservice._exoflisi2call = false;
								Common.ReturnFromResumableSub(this, false);
								return;
							case 183:
								state = 184;
								// The XML files are cleared only on success. The error paths
								// return before reaching this step.
								communicate._clearxmlfiles(BA.ObjectToString(_data[0]), BA.ObjectToString(_data[1]));
								continue;
							case 184:
								state = 189;
								if (!starter._transactivity.equals("Communicate") && !starter._transactivity.equals("actPliromi")) {
									if (starter._transactivity.equals("actStat")) {
										state = 188;
									}
									continue;
								}
								state = 186;
								continue;
							case 186:
								state = 189;
								Common.CallSubDelayed2(processBA, serverservice.getObject(), "CallPost_Done", true);
								continue;
							case 188:
								state = 189;
								Common.CallSubDelayed2(processBA, actstat.getObject(), "CallPost_Done", true);
								continue;
							case 189:
								state = -1;
								serverservice._exoflisi2call = false;
								Common.ReturnFromResumableSub(this, true);
								return;
							case 190:
								state = 49;
								_tipanswer = (String) result[0];
								continue;
							case 191:
								state = 79;
								_result = (String) result[0];
								continue;
							case 192:
								state = 79;
								_result = (String) result[0];
								continue;
							case 193:
								state = 117;
								// The generated loop test covers both step signs. Here the step is
								// always 1.
								if (loopStep > 0 && _i <= loopLimit || loopStep < 0 && _i >= loopLimit) {
									state = 116;
								}
								continue;
							case 194:
								state = 193;
								_i = _i + 0 + this.loopStep;
								continue;
							default:
								continue;
						}
					}
				} catch (Exception e) {
					if (catchState == 0) {
						throw e;
					}
					state = catchState;
					communicate.processBA.setLastException(e);
				}
			}
		}
}
public static Common.ResumableSubWrapper  _checkbusinessstatus() throws Exception{
ResumableSub_CheckBusinessStatus rsub = new ResumableSub_CheckBusinessStatus(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

    /**
     * State machine that asks the status endpoint for the company read from the "afm" ini key. It
     * fills _bmonades and _bexpire from one bucket of the reply. It returns the reply's "status"
     * value, "Error" or "NOBUCKET".
     */
    public static class ResumableSub_CheckBusinessStatus extends BA.ResumableSub {
        public ResumableSub_CheckBusinessStatus(poseidon.animamenu.box.communicate parent) {
            this.parent = parent;
        }
        poseidon.animamenu.box.communicate parent;
        httpjob _job = null;
        anywheresoftware.b4a.objects.collections.Map _jroot = null;
        anywheresoftware.b4a.objects.collections.Map _bucket = null;
        anywheresoftware.b4a.objects.collections.List _buckets = null;
        anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
        String _branch = "";
        int _i = 0;
        int limit30;
        int step30;
        int limit45;
        int step45;
        int limit55;
        int step55;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                try {
                    switch (state) {
                        case -1: {
                            Common.ReturnFromResumableSub(this, null);
                            return;
                        }
                        case 0: {
                            this.state = 1;
                            _job = new httpjob();
                            _jroot = new anywheresoftware.b4a.objects.collections.Map();
                            _bucket = new anywheresoftware.b4a.objects.collections.Map();
                            _buckets = new anywheresoftware.b4a.objects.collections.List();
                            _parser = new anywheresoftware.b4a.objects.collections.JSONParser();
                            _branch = "";
                            // The job is given this sub as its target so the "jobdone" wait below
                            // resumes here.
                            _job._initialize(processBA,"BusinessStatusCheck",getObject());
                            _job._download(_baseurl+"/api/v2/companies/"+mostCurrent._general._readini(processBA,"afm")+"/status");
                            _job._getrequest().SetHeader("Content-Type","application/json");
                            _job._getrequest().SetHeader("Accept","application/json");
                            _job._getrequest().SetHeader("Authorization","Bearer "+_post_apikey);
                            // Execution stops here and continues at state 70 once the job
                            // finishes. State 70 takes the finished job from result[0] before
                            // testing _success.
                            Common.WaitFor("jobdone", processBA, this, _job);
                            this.state = 70;
                            return;
                        }
                        case 1:
                            this.state = 69;
                            if (_job._success) {
                                this.state = 3;
                                break;
                            }
                            this.state = 60;
                            break;

                        case 3:
                            this.state = 4;
                            Common.LogImpl("41769487",_job._getstring(),0);
                            // This resets the balance to "0" before any bucket is read. The later
                            // "equals 0" checks rely on this to tell whether a bucket has been
                            // taken yet.
                            _bmonades = BA.NumberToString(0);
                            _parser.Initialize(_job._getstring());
                            break;

                        case 4:
                            this.state = 7;
                            // A body that does not parse leaves the parser uninitialised. That
                            // case logs, releases the job and returns "Error" without touching
                            // _bexpire.
                            if (!_parser.IsInitialized()) {
                                this.state = 6;
                            }
                            break;

                        case 6:
                            this.state = 7;
                            mostCurrent._general._savetolog(processBA,"[Color=#ff0000]\u039a\u03b1\u03c4\u03ac\u03c3\u03c4\u03b1\u03c3\u03b7 Business.\u0395\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03b1\u03c0\u03ac\u03bd\u03c4\u03b7\u03c3\u03b7.\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03c3\u03c4\u03b7\u03bd \u03bc\u03b5\u03c4\u03b1\u03bc\u03cc\u03c1\u03c6\u03c9\u03c3\u03b7.[/color]");
                            Common.ToastMessageShow(BA.ObjectToCharSequence("\u039f \u03c0\u03ac\u03c1\u03bf\u03c7\u03bf\u03c2 \u03b4\u03b5\u03bd \u03b5\u03bd\u03b5\u03c1\u03b3\u03bf\u03c0\u03bf\u03b9\u03ae\u03b8\u03b7\u03ba\u03b5"),true);
                            _job._release();
                            Common.ReturnFromResumableSub(this,"Error");
                            return;

                        case 7:
                            this.state = 8;
                            _jroot = _parser.NextObject();
                            // If the reply has no "buckets" key this wraps a null list. The size
                            // check below then fails with an exception. With catchState still 0,
                            // that exception propagates out of resume.
                            _buckets = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_jroot.Get((Object)("buckets"))));
                            break;

                        case 8:
                            this.state = 11;
                            // An empty bucket list returns "NOBUCKET". Every later Get(0)
                            // therefore has at least one bucket to read.
                            if (_buckets.getSize()==0) {
                                this.state = 10;
                            }
                            break;

                        case 10:
                            this.state = 11;
                            mostCurrent._general._savetolog(processBA,"[Color=#ff0000]\u039a\u03b1\u03c4\u03ac\u03c3\u03c4\u03b1\u03c3\u03b7 Business.\u0395\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03b1\u03c0\u03ac\u03bd\u03c4\u03b7\u03c3\u03b7.NO BUCKETS.[/color]");
                            _job._release();
                            Common.ReturnFromResumableSub(this,"NOBUCKET");
                            return;

                        case 11:
                            // with a configured branch code, look for its own bucket first
                            this.state = 49;
                            if (!mostCurrent._general._readini(processBA,"mydatacodeypok").equals("")) {
                                this.state = 13;
                                break;
                            }
                            this.state = 26;
                            break;

                        case 13:
                            this.state = 14;
                            break;

                        case 14:
                            this.state = 21;
                            this.step30 = 1;
                            // This is an inclusive loop from 0 to size-1 with step 1. With 3
                            // buckets, _i takes 0, 1 and 2.
                            this.limit30 = _buckets.getSize() - 1;
                            _i = 0;
                            this.state = 71;
                            break;

                        case 16:
                            this.state = 17;
                            _bucket = new anywheresoftware.b4a.objects.collections.Map();
                            _bucket.setObject((java.util.Map)(_buckets.Get(_i)));
                            _branch = BA.ObjectToString(_bucket.Get((Object)("branch")));
                            break;

                        case 17:
                            this.state = 20;
                            // The branch is compared as text. A bucket whose "branch" is absent or
                            // null does not match a configured code.
                            if (_branch.equals(mostCurrent._general._readini(processBA,"mydatacodeypok"))) {
                                this.state = 19;
                            }
                            break;

                        case 19:
                            this.state = 20;
                            _bmonades = BA.ObjectToString(_bucket.Get((Object)("available")));
                            _bexpire = BA.ObjectToString(_bucket.Get((Object)("expires_at")));
                            // Jumping to state 21 leaves the loop, so the first matching bucket
                            // wins.
                            this.state = 21;
                            break;

                        case 20:
                            this.state = 72;
                            break;

                        case 21:
                            this.state = 24;
                            // This fallback to the first bucket applies only when _bmonades is
                            // empty at this point. Since it starts as "0", it fires only if a
                            // matched bucket carried an empty "available".
                            if (_bmonades.equals("") && _buckets.getSize()!=0) {
                                this.state = 23;
                            }
                            break;

                        case 23:
                            this.state = 24;
                            _bucket = new anywheresoftware.b4a.objects.collections.Map();
                            _bucket.setObject((java.util.Map)(_buckets.Get((int) (0))));
                            _bmonades = BA.ObjectToString(_bucket.Get((Object)("available")));
                            _bexpire = BA.ObjectToString(_bucket.Get((Object)("expires_at")));
                            break;

                        case 24:
                            this.state = 49;
                            break;

                        case 26:
                            // without a branch code: the bucket with branch "null", then branch "0", then the first one
                            this.state = 27;
                            break;

                        case 27:
                            this.state = 34;
                            this.step45 = 1;
                            this.limit45 = _buckets.getSize() - 1;
                            _i = 0;
                            this.state = 73;
                            break;

                        case 29:
                            this.state = 30;
                            _bucket = new anywheresoftware.b4a.objects.collections.Map();
                            _bucket.setObject((java.util.Map)(_buckets.Get(_i)));
                            _branch = BA.ObjectToString(_bucket.Get((Object)("branch")));
                            break;

                        case 30:
                            this.state = 33;
                            // A JSON null branch arrives here as the text "null". That is why the
                            // comparison is with the string "null" and not a null check.
                            if (_branch.equals("null")) {
                                this.state = 32;
                            }
                            break;

                        case 32:
                            this.state = 33;
                            _bmonades = BA.ObjectToString(_bucket.Get((Object)("available")));
                            _bexpire = BA.ObjectToString(_bucket.Get((Object)("expires_at")));
                            // Jumping to state 34 ends the search at the first "null" branch.
                            this.state = 34;
                            break;

                        case 33:
                            this.state = 74;
                            break;

                        case 34:
                            this.state = 45;
                            // The "0" branch is searched only while the balance is still "0". That
                            // happens when no "null" bucket was found, or when the one found
                            // reported 0 available.
                            if (_bmonades.equals(BA.NumberToString(0))) {
                                this.state = 36;
                            }
                            break;

                        case 36:
                            this.state = 37;
                            break;

                        case 37:
                            this.state = 44;
                            this.step55 = 1;
                            this.limit55 = _buckets.getSize() - 1;
                            _i = 0;
                            this.state = 75;
                            break;

                        case 39:
                            this.state = 40;
                            _bucket = new anywheresoftware.b4a.objects.collections.Map();
                            _bucket.setObject((java.util.Map)(_buckets.Get(_i)));
                            _branch = BA.ObjectToString(_bucket.Get((Object)("branch")));
                            break;

                        case 40:
                            this.state = 43;
                            if (_branch.equals("0")) {
                                this.state = 42;
                            }
                            break;

                        case 42:
                            this.state = 43;
                            _bmonades = BA.ObjectToString(_bucket.Get((Object)("available")));
                            _bexpire = BA.ObjectToString(_bucket.Get((Object)("expires_at")));
                            // The first bucket with branch "0" ends this second search.
                            this.state = 44;
                            break;

                        case 43:
                            this.state = 76;
                            break;

                        case 44:
                            this.state = 45;
                            break;

                        case 45:
                            this.state = 48;
                            // The first bucket is the last resort whenever the balance is still
                            // "0". This can replace a bucket that was matched but reported "0".
                            if (_bmonades.equals(BA.NumberToString(0))) {
                                this.state = 47;
                            }
                            break;

                        case 47:
                            this.state = 48;
                            _bucket = new anywheresoftware.b4a.objects.collections.Map();
                            _bucket.setObject((java.util.Map)(_buckets.Get((int) (0))));
                            _bmonades = BA.ObjectToString(_bucket.Get((Object)("available")));
                            _bexpire = BA.ObjectToString(_bucket.Get((Object)("expires_at")));
                            break;

                        case 48:
                            this.state = 49;
                            break;

                        case 49:
                            this.state = 58;
                            // From here until state 58, any exception jumps to state 57. The sub
                            // then still returns the status; only the expiry is given up.
                            this.catchState = 57;
                            this.state = 51;
                            break;

                        case 51:
                            this.state = 52;
                            this.catchState = 57;
                            break;

                        case 52:
                            this.state = 55;
                            // An empty expiry, meaning no bucket set one, skips the conversion.
                            if (!_bexpire.equals("")) {
                                this.state = 54;
                            }
                            break;

                        case 54:
                            // the service gives an ISO timestamp; turn it into the device's date format
                            this.state = 55;
                            // The first 19 characters keep the date and time and drop fractions
                            // and zone. For example, "YYYY-MM-DDTHH:MM:SS.000000Z" becomes
                            // "YYYY/MM/DD HH:MM:SS". A value shorter than 19 characters throws and
                            // lands in state 57.
                            _bexpire = _bexpire.substring((int) (0),(int) (19)).replace("-","/").replace("T"," ");
                            _bexpire = mostCurrent._general._convertdatetime(processBA,"yyyy/MM/dd HH:mm:ss",DateTime.getDateFormat(),_bexpire);
                            break;

                        case 55:
                            this.state = 58;
                            break;

                        case 57:
                            this.state = 58;
                            this.catchState = 0;
                            // A failed conversion leaves the expiry empty instead of
                            // half-converted text.
                            _bexpire = "";
                            Common.LogImpl("41769558",BA.ObjectToString(Common.LastException(processBA)),0);
                            break;

                        case 58:
                            this.state = 69;
                            this.catchState = 0;
                            _job._release();
                            // The status is returned as whatever object the JSON held. It is null
                            // when the reply has no "status" key.
                            Common.ReturnFromResumableSub(this,_jroot.Get((Object)("status")));
                            return;

                        case 60:
                            this.state = 61;
                            mostCurrent._general._savetolog(processBA,"[Color=#ff0000]\u039a\u03b1\u03c4\u03ac\u03c3\u03c4\u03b1\u03c3\u03b7 Business.\u0391\u03bd\u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03b1\u03c0\u03ac\u03bd\u03c4\u03b7\u03c3\u03b7.\u039c\u03ae\u03bd\u03c5\u03bc\u03b1 : "+_job._errormessage+"[/color]");
                            break;

                        case 61:
                            this.state = 68;
                            // The error text picks the toast. An authentication failure and an
                            // unknown company each get their own message; every other failure gets
                            // the generic one.
                            if (_job._errormessage.contains("Unauthenticated")) {
                                this.state = 63;
                                break;
                            }
                            if (_job._errormessage.contains("No query results for model")) {
                                this.state = 65;
                                break;
                            }
                            this.state = 67;
                            break;

                        case 63:
                            this.state = 68;
                            Common.ToastMessageShow(BA.ObjectToCharSequence("\u039f \u03c0\u03ac\u03c1\u03bf\u03c7\u03bf\u03c2 \u03b4\u03b5\u03bd \u03b5\u03bd\u03b5\u03c1\u03b3\u03bf\u03c0\u03bf\u03b9\u03ae\u03b8\u03b7\u03ba\u03b5 \u03bb\u03cc\u03b3\u03c9 \u03c3\u03c6\u03ac\u03bb\u03bc\u03b1\u03c4\u03bf\u03c2 \u03c3\u03c4\u03b7\u03bd \u03b1\u03c5\u03b8\u03b5\u03bd\u03c4\u03b9\u03ba\u03bf\u03c0\u03bf\u03af\u03b7\u03c3\u03b7"),anywheresoftware.b4a.keywords.Common.True);
                            break;

                        case 65:
                            this.state = 68;
                            Common.ToastMessageShow(BA.ObjectToCharSequence("\u03a4\u03bf \u0391\u03a6\u039c \u03b4\u03b5\u03bd \u03b2\u03c1\u03ad\u03b8\u03b7\u03ba\u03b5 \u03c3\u03c4\u03b7\u03bd \u03b2\u03ac\u03c3\u03b7 \u03c4\u03bf\u03c5 \u03c0\u03b1\u03c1\u03cc\u03c7\u03bf\u03c5. \u039f \u03c0\u03ac\u03c1\u03bf\u03c7\u03bf\u03c2 \u03b4\u03b5\u03bd \u03b5\u03bd\u03b5\u03c1\u03b3\u03bf\u03c0\u03bf\u03b9\u03ae\u03b8\u03b7\u03ba\u03b5"),anywheresoftware.b4a.keywords.Common.True);
                            break;

                        case 67:
                            this.state = 68;
                            Common.ToastMessageShow(BA.ObjectToCharSequence("\u039f \u03c0\u03ac\u03c1\u03bf\u03c7\u03bf\u03c2 \u03b4\u03b5\u03bd \u03b5\u03bd\u03b5\u03c1\u03b3\u03bf\u03c0\u03bf\u03b9\u03ae\u03b8\u03b7\u03ba\u03b5"),anywheresoftware.b4a.keywords.Common.True);
                            break;

                        case 68:
                            this.state = 69;
                            _job._release();
                            // Every failed request releases the job and returns "Error". The
                            // release happens after the message is chosen, because the choice
                            // reads _errormessage.
                            Common.ReturnFromResumableSub(this,"Error");
                            return;

                        case 69:
                            this.state = -1;
                            break;

                        case 70:
                            this.state = 1;
                            _job = (httpjob) result[0];
                            break;

                        case 71:
                            this.state = 21;
                            if (step30 > 0 && _i <= limit30 || step30 < 0 && _i >= limit30) {
                                this.state = 16;
                            }
                            break;

                        case 72:
                            this.state = 71;
                            _i = ((int)(0 + _i + step30));
                            break;

                        case 73:
                            this.state = 34;
                            if (step45 > 0 && _i <= limit45 || step45 < 0 && _i >= limit45) {
                                this.state = 29;
                            }
                            break;

                        case 74:
                            this.state = 73;
                            _i = ((int)(0 + _i + step45));
                            break;

                        case 75:
                            this.state = 44;
                            if ((step55 > 0 && _i <= limit55) || (step55 < 0 && _i >= limit55)) {
                                this.state = 39;
                            }
                            break;

                        case 76:
                            this.state = 75;
                            _i = ((int)(0 + _i + step55));
                            break;

                        default:
                            break;
                    }
                }
                catch (Exception e) {
                    // Exceptions outside a guarded block, where catchState is 0, propagate to the
                    // caller. Inside one, the state machine resumes at the catch state with the
                    // exception recorded.
                    if (this.catchState == 0) {
                        throw e;
                    }
                    this.state = this.catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }
public static Common.ResumableSubWrapper  _checkuser(boolean monades) throws Exception{
ResumableSub_CheckUser rsub = new ResumableSub_CheckUser(null,monades);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

    /**
     * Looks up the customer with the stored credentials. With monades true, it stores the
     * "timologia" value in _bmonades; otherwise it stores the customer id in the "CostumerID" ini
     * key. It returns "" on every path except a failed request, which returns "Error".
     */
    public static class ResumableSub_CheckUser extends BA.ResumableSub {
        public ResumableSub_CheckUser(poseidon.animamenu.box.communicate parent, boolean monades) {
            this.parent = parent;
            this._monades = monades;
        }
        httpjob _job = null;
        String _user = "";
        String _pass = "";
        String _uuid = "";
        String _res = "";
        poseidon.animamenu.box.communicate parent;
        boolean _monades;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1: {
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    }
                    case 0:
                        this.state = 1;
                        break;

                    case 1:
                        // a known customer needs no lookup unless the balance is asked for
                        this.state = 6;
                        // The lookup is skipped only when a customer id is already stored and the
                        // balance was not requested. Asking for the balance always makes the
                        // request.
                        if (!mostCurrent._starter._tgd._vfieldval(mostCurrent._general._readini(processBA,"CostumerID")).equals("")
                                && Common.Not(_monades)) {
                            this.state = 3;
                        }
                        break;

                    case 3:
                        this.state = 6;
                        Common.ReturnFromResumableSub(this,"");
                        return;

                    case 6:
                        this.state = 7;
                        _job = new httpjob();
                        _user = "";
                        _pass = "";
                        _uuid = "";
                        _user = mostCurrent._general._readini(processBA,"mydatauser");
                        _pass = mostCurrent._general._readini(processBA,"mydatakey");
                        _uuid = mostCurrent._general._readini(processBA,"UserID");
                        break;

                    case 7:
                        this.state = 12;
                        // All three of user, key and device id must be non-empty. If any is
                        // missing, the sub returns "" without a request, and _bmonades and
                        // CostumerID stay unchanged.
                        if (!_user.equals("") && !_pass.equals("") && !_uuid.equals("")) {
                            break;
                        }
                        this.state = 9;
                        break;

                    case 9:
                        this.state = 12;
                        Common.ReturnFromResumableSub(this,"");
                        return;

                    case 12: {
                        this.state = 13;
                        _job._initialize(processBA,"",getObject());
                        // Each value is URL-encoded as UTF-8, so characters such as '&' or '=' in
                        // a password cannot split the form fields.
                        _job._poststring(_baseurl+"flexboard_api.php?",
                                "type=customers&action=view&email="+URLEncoder.encode(_user,"UTF-8")+"&password="+URLEncoder.encode(_pass,"UTF-8")+"&token="
                                +URLEncoder.encode(_uuid,"UTF-8"));
                        _job._getrequest().SetContentType("application/x-www-form-urlencoded");
                        _job._getrequest().SetHeader("Cookie",
                                "tk=YOUR_SESSION_TOKEN; Path=/; Expires=Wed, 27 Dec 2030 09:29:49 GMT;");
                        // This resumes at state 25, which takes the finished job from result[0]
                        // before checking _success.
                        Common.WaitFor("jobdone", processBA, this, _job);
                        this.state = 25;
                        return;
                    }
                    case 13:
                        this.state = 24;
                        if (_job._success) {
                            this.state = 15;
                            break;
                        }
                        this.state = 23;
                        break;

                    case 15:
                        this.state = 16;
                        _res = "";
                        _res = _job._getstring();
                        break;

                    case 16:
                        this.state = 21;
                        if (_monades) {
                            this.state = 18;
                            break;
                        }
                        this.state = 20;
                        break;

                    case 18:
                        this.state = 21;
                        // The value is cut from the raw text between the marker and the next
                        // "\",". It is not JSON-parsed, so it only works while the field is a
                        // quoted string followed by a comma.
                        _bmonades = mostCurrent._general._takesection(processBA,_res,"\"timologia\":\"","\",");
                        break;

                    case 20:
                        this.state = 21;
                        // This overwrites the stored id with whatever the cut returns. That may be
                        // empty if the marker is absent.
                        mostCurrent._general._writeini(processBA,"CostumerID",
                                mostCurrent._general._takesection(processBA,_res,"\"customers_id\":\"","\","));
                        break;

                    case 21:
                        this.state = 24;
                        // The success path releases the job here and then falls through to state
                        // 24, which returns "".
                        _job._release();
                        break;

                    case 23:
                        this.state = 24;
                        _job._release();
                        Common.ReturnFromResumableSub(this,"Error");
                        return;

                    case 24:
                        this.state = -1;
                        Common.ReturnFromResumableSub(this,"");
                        return;

                    case 25:
                        this.state = 13;
                        _job = (httpjob) result[0];
                        break;

                    default:
                        break;
                }
            }
        }
    }
public static Common.ResumableSubWrapper  _createetimnew(int _id,String _xmlsynopsis,String _uniqs,boolean _creditnote,int _iskind,String _sellerids) throws Exception{
ResumableSub_CreateETimNew rsub = new ResumableSub_CreateETimNew(null,_id,_xmlsynopsis,_uniqs,_creditnote,_iskind,_sellerids);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

    /**
     * Holds the locals of the invoice-building sub. The limit/step pairs are the bounds of its
     * counted loops, and the _totalnettax and _totaltax pairs keep one running sum per tax rate.
     */
    // Builds a UBL Invoice / CreditNote XML file from a myDATA invoice synopsis.
    public static class ResumableSub_CreateETimNew extends BA.ResumableSub {
        int limit384;
        int limit398;
        int limit410;
        int limit46;
        int step384;
        int step398;
        int step410;
        int step46;
        XOMBuilder _doc = null;
        XOMElement _start = null;
        XOMElement _node = null;
        XOMElements _nodelist = null;
        Map _fpa = null;
        String _code = "";
        double _totalnettax6 = 0.0;
        double _totaltax6 = 0.0;
        double _totalnettax24 = 0.0;
        double _totaltax24 = 0.0;
        double _totalnettax13 = 0.0;
        double _totaltax13 = 0.0;
        double _totalnettax17 = 0.0;
        double _totaltax17 = 0.0;
        double _totalnettax9 = 0.0;
        double _totaltax9 = 0.0;
        double _totalnettax4 = 0.0;
        double _totaltax4 = 0.0;
        double _totalnettax0 = 0.0;
        double _totalnettax = 0.0;
        double _totalgrossvalue = 0.0;
        double _totalvatvalue = 0.0;
        boolean _pospayment = false;
        boolean _isdeltio = false;
        XMLBuilder _x = null;
        XMLBuilder _root = null;
        XMLBuilder _el = null;
        XMLBuilder _partyidentification = null;
        XMLBuilder _paymentmeans = null;
        XMLBuilder _taxtotal = null;
        XMLBuilder _taxsubtotal = null;
        XMLBuilder _taxcategory = null;
        XMLBuilder _legalmonetarytotal = null;
        XMLBuilder _creditnoteline = null;
        XMLBuilder _item = null;
        XMLBuilder _classifiedtaxcategory = null;
        XMLBuilder _price = null;
        XMLBuilder _sellersitemidentification = null;
        XMLBuilder _accountingsupplierparty = null;
        XMLBuilder _accountingcustomerparty = null;
        XMLBuilder _party = null;
        XMLBuilder _postaladdress = null;
        XMLBuilder _postaladdress2 = null;
        XMLBuilder _country = null;
        XMLBuilder _partytaxscheme = null;
        XMLBuilder _taxscheme = null;
        XMLBuilder _partylegalentity = null;
        String _dat = "";
        String _sql = "";
        String _issuervat = "";
        String _counterpartvat = "";
        int _cn = 0;
        SQL.CursorWrapper _rsord = null;
        String _legalname = "";
        String _odos = "";
        String _polh = "";
        String[] _details = null;
        String _pelodos = "";
        String _pelpolh = "";
        String _peltk = "";
        String _peleponimo = "";
        String _pelid = "";
        String _namespace = "";
        String _measure = "";
        tgrecordset _rs = null;
        XOMDocument _xomdocument1 = null;
        Object _tag = null;
        int _i = 0;
        Map _tempmap = null;
        String[] _tempmaptext = null;
        String _filename = "";
        communicate parent;
        int _id;
        String _xmlsynopsis;
        String _uniqs;
        boolean _creditnote;
        int _iskind;
        String _sellerids;

        public ResumableSub_CreateETimNew(communicate parent, int _id, String _xmlsynopsis, String _uniqs, boolean _creditnote, int _iskind, String _sellerids) {
            this.parent = parent;
            this._id = _id;
            this._xmlsynopsis = _xmlsynopsis;
            this._uniqs = _uniqs;
            this._creditnote = _creditnote;
            this._iskind = _iskind;
            this._sellerids = _sellerids;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        _doc = new XOMBuilder();
                        _start = new XOMElement();
                        _node = new XOMElement();
                        _nodelist = new XOMElements();
                        _fpa = new Map();
                        _code = "";
                        _totalnettax6 = 0.0;
                        _totaltax6 = 0.0;
                        _totalnettax24 = 0.0;
                        _totaltax24 = 0.0;
                        _totalnettax13 = 0.0;
                        _totaltax13 = 0.0;
                        _totalnettax17 = 0.0;
                        _totaltax17 = 0.0;
                        _totalnettax9 = 0.0;
                        _totaltax9 = 0.0;
                        _totalnettax4 = 0.0;
                        _totaltax4 = 0.0;
                        _totalnettax0 = 0.0;
                        _totalnettax = 0.0;
                        _totalgrossvalue = 0.0;
                        _totalvatvalue = 0.0;
                        _pospayment = false;
                        _isdeltio = false;
                        _x = new XMLBuilder();
                        _root = new XMLBuilder();
                        _el = new XMLBuilder();
                        _partyidentification = new XMLBuilder();
                        _paymentmeans = new XMLBuilder();
                        _taxtotal = new XMLBuilder();
                        _taxsubtotal = new XMLBuilder();
                        _taxcategory = new XMLBuilder();
                        _legalmonetarytotal = new XMLBuilder();
                        _creditnoteline = new XMLBuilder();
                        _item = new XMLBuilder();
                        _classifiedtaxcategory = new XMLBuilder();
                        _price = new XMLBuilder();
                        _sellersitemidentification = new XMLBuilder();
                        _accountingsupplierparty = new XMLBuilder();
                        _accountingcustomerparty = new XMLBuilder();
                        _party = new XMLBuilder();
                        _postaladdress = new XMLBuilder();
                        _postaladdress2 = new XMLBuilder();
                        _country = new XMLBuilder();
                        _partytaxscheme = new XMLBuilder();
                        _taxscheme = new XMLBuilder();
                        _partylegalentity = new XMLBuilder();
                        _dat = "";
                        _sql = "";
                        _issuervat = "";
                        _counterpartvat = "";
                        _cn = 0;
                        _rsord = new SQL.CursorWrapper();
                        _legalname = "";
                        _odos = "";
                        _polh = "";
                        Arrays.fill(_details = new String[2], "");
                        _pelodos = "";
                        _pelpolh = "";
                        _peltk = "";
                        _peleponimo = "";
                        _pelid = "";
                        // This replaces the two-element array with an empty one, so until state
                        // 330 refills it from the settings, _details.length is 0 and the city
                        // branch in state 1 is skipped.
                        Arrays.fill(_details = new String[0], "");
                        _namespace = "";
                        _measure = "";
                        _rs = new tgrecordset();
                        _namespace = "http://www.aade.gr/myDATA/invoice/v1.0";
                        _doc.Initialize("doc");
                        _doc.BuildFromString(communicate.processBA, _xmlsynopsis, "", Common.Null);
                        // Resumes at state 330 once the XOM document is built
                        Common.WaitFor("doc_builddone", communicate.processBA, this, null);
                        // The state is set to 330 after WaitFor so the next resume reads the built
                        // document before the address and VAT-map setup in state 1 onward;
                        // reordering these lines would run state 1 on an empty document.
                        state = 330;
                        return;
                    case 1:
                        state = 4;
                        // The city is taken only when the settings value held at least one comma;
                        // otherwise _polh stays empty.
                        if (_details.length > 1) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        _polh = _details[1];
                        continue;
                    case 4:
                        state = 5;
                        // Gross and VAT totals come from invoiceSummary and are parsed with
                        // Double.parseDouble, so a missing element or a non-numeric value throws
                        // and ends the sub without writing a file.
                        _totalgrossvalue = Double.parseDouble((_node = (_start = _xomdocument1.getRootElement())
                                .GetFirstChildElementByNameAndNamespace("invoice", _namespace)
                                .GetFirstChildElementByNameAndNamespace("invoiceSummary", _namespace))
                                .GetFirstChildElementByNameAndNamespace("totalGrossValue", _namespace).getValue());
                        _totalvatvalue = Double.parseDouble(_node.GetFirstChildElementByNameAndNamespace("totalVatAmount",
                                _namespace).getValue());
                        // VAT category -> percent
                        _fpa.Put(1, 24);
                        _fpa.Put(2, 13);
                        _fpa.Put(3, 6);
                        _fpa.Put(4, 17);
                        _fpa.Put(5, 9);
                        _fpa.Put(6, 4);
                        _fpa.Put(7, 0);
                        _fpa.Put(8, 0);
                        // The same invoiceDetails list is read twice: first here for the
                        // per-category sums, then again in state 163 for the line output.
                        _nodelist = (_node = _start.GetFirstChildElementByNameAndNamespace("invoice", _namespace))
                                .GetChildElementsByNameAndNamespace("invoiceDetails", _namespace);
                        continue;
                    case 5:
                        // Sum net values and VAT per VAT category
                        state = 26;
                        this.step46 = 1;
                        // The loop runs from 0 to Size() - 1 inclusive; with no invoiceDetails,
                        // limit46 is -1 and the body never runs, leaving every category total at
                        // 0.
                        limit46 = _nodelist.Size() - 1;
                        _i = 0;
                        state = 331;
                        continue;
                    case 7:
                        state = 8;
                        continue;
                    case 8:
                        state = 25;
                        // Each line's vatCategory text is matched against "1" to "8"; any other
                        // value takes the default branch and adds nothing to any total, although
                        // the line still appears later in the output.
                        switch (BA.switchObjectToInt(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("vatCategory", _namespace).getValue(),
                                BA.NumberToString(1), BA.NumberToString(2), BA.NumberToString(3), BA.NumberToString(4),
                                BA.NumberToString(5), BA.NumberToString(6), BA.NumberToString(7), BA.NumberToString(8))) {
                            case 0:
                                state = 10;
                                continue;
                            case 1:
                                state = 12;
                                continue;
                            case 2:
                                state = 14;
                                continue;
                            case 3:
                                state = 16;
                                continue;
                            case 4:
                                state = 18;
                                continue;
                            case 5:
                                state = 20;
                                continue;
                            case 6:
                                state = 22;
                                continue;
                            case 7:
                                state = 24;
                                continue;
                            default:
                                continue;
                        }
                    case 10:
                        state = 25;
                        // Each net value and VAT amount is rounded to 2 decimals before it is
                        // added, so a total is the sum of rounded amounts. For example, 10.005 and
                        // 10.005 may sum to 20.02, not 20.01, depending on how _formatnumeric2
                        // rounds.
                        _totalnettax24 = _totalnettax24
                                + Double.parseDouble(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("netValue", _namespace).getValue()),
                                (short) 2));
                        _totaltax24 = _totaltax24
                                + Double.parseDouble(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("vatAmount", _namespace).getValue()),
                                (short) 2));
                        continue;
                    case 12:
                        state = 25;
                        _totalnettax13 = _totalnettax13
                                + Double.parseDouble(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("netValue", _namespace).getValue()),
                                (short) 2));
                        _totaltax13 = _totaltax13
                                + Double.parseDouble(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("vatAmount", _namespace).getValue()),
                                (short) 2));
                        continue;
                    case 14:
                        state = 25;
                        _totalnettax6 = _totalnettax6
                                + Double.parseDouble(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("netValue", _namespace).getValue()),
                                (short) 2));
                        _totaltax6 = _totaltax6
                                + Double.parseDouble(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("vatAmount", _namespace).getValue()),
                                (short) 2));
                        continue;
                    case 16:
                        state = 25;
                        _totalnettax17 = _totalnettax17
                                + Double.parseDouble(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("netValue", _namespace).getValue()),
                                (short) 2));
                        _totaltax17 = _totaltax17
                                + Double.parseDouble(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("vatAmount", _namespace).getValue()),
                                (short) 2));
                        continue;
                    case 18:
                        state = 25;
                        _totalnettax9 = _totalnettax9
                                + Double.parseDouble(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("netValue", _namespace).getValue()),
                                (short) 2));
                        _totaltax9 = _totaltax9
                                + Double.parseDouble(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("vatAmount", _namespace).getValue()),
                                (short) 2));
                        continue;
                    case 20:
                        state = 25;
                        _totalnettax4 = _totalnettax4
                                + Double.parseDouble(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("netValue", _namespace).getValue()),
                                (short) 2));
                        _totaltax4 = _totaltax4
                                + Double.parseDouble(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("vatAmount", _namespace).getValue()),
                                (short) 2));
                        continue;
                    case 22:
                        state = 25;
                        // Categories 7 and 8 only add to the zero-rate net total; their VAT
                        // amounts are not summed, because the 0 percent subtotal always writes a
                        // TaxAmount of 0.00.
                        _totalnettax0 = _totalnettax0
                                + Double.parseDouble(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("netValue", _namespace).getValue()),
                                (short) 2));
                        continue;
                    case 24:
                        state = 25;
                        _totalnettax0 = _totalnettax0
                                + Double.parseDouble(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("netValue", _namespace).getValue()),
                                (short) 2));
                        continue;
                    case 25:
                        state = 332;
                        continue;
                    case 26:
                        state = 27;
                        // The net total is derived from the summary as gross minus VAT rather than
                        // from the per-category sums. For example, gross 124.00 and VAT 24.00 give
                        // 100.00.
                        _totalnettax = _totalgrossvalue - _totalvatvalue;
                        _node = _start.GetFirstChildElementByNameAndNamespace("invoice", _namespace)
                                .GetFirstChildElementByNameAndNamespace("invoiceHeader", _namespace);
                        continue;
                    case 27:
                        state = 32;
                        // invoiceType 8.4 marks a POS payment: each line then gets quantity 1, a
                        // price equal to its net value, and the "ΕΙΣΠΡΑΞΗ" default name.
                        if (_node.GetFirstChildElementByNameAndNamespace("invoiceType", _namespace).getValue()
                                .equals("8.4")) {
                            state = 29;
                        }
                        continue;
                    case 29:
                        state = 32;
                        _pospayment = true;
                        continue;
                    case 32:
                        state = 33;
                        continue;
                    case 33:
                        state = 38;
                        // invoiceType 8.6 switches the customer and item lookups to the parag
                        // tables instead of orders and OrdersDetails.
                        if (_node.GetFirstChildElementByNameAndNamespace("invoiceType", _namespace).getValue()
                                .equals("8.6")) {
                            state = 35;
                        }
                        continue;
                    case 35:
                        state = 38;
                        _isdeltio = true;
                        continue;
                    case 38:
                        state = 39;
                        continue;
                    case 39:
                        state = 44;
                        // Types 5.2 and 11.4 force credit-note output even when the caller passed
                        // false; this flag can only be turned on here, never cleared.
                        if (!_node.GetFirstChildElementByNameAndNamespace("invoiceType", _namespace).getValue()
                                .equals("5.2") && !_node.GetFirstChildElementByNameAndNamespace("invoiceType",
                                _namespace).getValue().equals("11.4")) {
                            continue;
                        }
                        state = 41;
                        continue;
                    case 41:
                        state = 44;
                        _creditnote = true;
                        continue;
                    case 44:
                        state = 45;
                        continue;
                    case 45:
                        state = 56;
                        // Types 9.3 and 8.6 carry no payment means, so _code stays empty and state
                        // 138 writes no PaymentMeans element.
                        if (!_node.GetFirstChildElementByNameAndNamespace("invoiceType", _namespace).getValue()
                                .equals("9.3") && !_node.GetFirstChildElementByNameAndNamespace("invoiceType",
                                _namespace).getValue().equals("8.6")) {
                            state = 47;
                        }
                        continue;
                    case 47:
                        state = 48;
                        continue;
                    case 48:
                        // Payment method type -> UBL payment means code
                        state = 55;
                        // Only the first paymentMethodDetails type is read. Types 3, 5 and 7 map
                        // to codes 10, 30 and 54; any other type leaves _code empty and no
                        // PaymentMeans is written.
                        switch (BA.switchObjectToInt(_start.GetFirstChildElementByNameAndNamespace("invoice",
                                _namespace).GetFirstChildElementByNameAndNamespace("paymentMethods", _namespace)
                                .GetFirstChildElementByNameAndNamespace("paymentMethodDetails", _namespace)
                                .GetFirstChildElementByNameAndNamespace("type", _namespace).getValue(),
                                BA.NumberToString(3), BA.NumberToString(5), BA.NumberToString(7))) {
                            case 0:
                                state = 50;
                                continue;
                            case 1:
                                state = 52;
                                continue;
                            case 2:
                                state = 54;
                                continue;
                            default:
                                continue;
                        }
                    case 50:
                        state = 55;
                        _code = BA.NumberToString(10);
                        continue;
                    case 52:
                        state = 55;
                        _code = BA.NumberToString(30);
                        continue;
                    case 54:
                        state = 55;
                        _code = BA.NumberToString(54);
                        continue;
                    case 55:
                        state = 56;
                        continue;
                    case 56:
                        state = 57;
                        // The invoice number "aa" is parsed as a double and truncated, so "12" and
                        // "12.0" both give 12; it becomes both the document ID ("12b") and the
                        // file name.
                        _cn = (int) Double.parseDouble(_node.GetFirstChildElementByNameAndNamespace("aa", _namespace)
                                .getValue());
                        _dat = _node.GetFirstChildElementByNameAndNamespace("issueDate", _namespace).getValue();
                        _issuervat = (_node = _start.GetFirstChildElementByNameAndNamespace("invoice", _namespace)
                                .GetFirstChildElementByNameAndNamespace("issuer", _namespace))
                                .GetFirstChildElementByNameAndNamespace("vatNumber", _namespace).getValue();
                        continue;
                    case 57:
                        state = 60;
                        // The counterpart element is optional; when it is absent, _counterpartvat
                        // stays empty and the customer CompanyID later falls back to the fixed
                        // value.
                        if (_start.GetFirstChildElementByNameAndNamespace("invoice", _namespace)
                                .GetFirstChildElementByNameAndNamespace("counterpart", _namespace).IsInitialized()) {
                            state = 59;
                        }
                        continue;
                    case 59:
                        state = 60;
                        _counterpartvat = _start.GetFirstChildElementByNameAndNamespace("invoice", _namespace)
                                .GetFirstChildElementByNameAndNamespace("counterpart", _namespace)
                                .GetFirstChildElementByNameAndNamespace("vatNumber", _namespace).getValue();
                        continue;
                    case 60:
                        state = 61;
                        _node = _start.GetFirstChildElementByNameAndNamespace("invoice", _namespace)
                                .GetFirstChildElementByNameAndNamespace("counterpart", _namespace);
                        continue;
                    case 61:
                        state = 66;
                        if (Common.Not(_creditnote)) {
                            state = 63;
                            continue;
                        }
                        state = 65;
                        continue;
                    case 63:
                        state = 66;
                        (_root = XMLBuilder.create("Invoice"))
                                .attr("xmlns", "urn:oasis:names:specification:ubl:schema:xsd:Invoice-2");
                        continue;
                    case 65:
                        state = 66;
                        (_root = XMLBuilder.create("CreditNote"))
                                .attr("xmlns", "urn:oasis:names:specification:ubl:schema:xsd:CreditNote-2");
                        continue;
                    case 66:
                        state = 67;
                        _root.attr("xmlns:cac",
                                "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2");
                        _root.attr("xmlns:cbc",
                                "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2");
                        _root.attr("xmlns:icls", "https://www.aade.gr/myDATA/incomeClassificaton/v1.0");
                        (_el = _root.element("cbc:CustomizationID"))
                                .text("urn:cen.eu:en16931:2017#compliant#urn:fdc:peppol.eu:2017:poacc:billing:3.0");
                        (_el = _root.element("cbc:ProfileID")).text("urn:fdc:peppol.eu:2017:poacc:billing:01:1.0");
                        (_el = _root.element("cbc:ID")).text(BA.NumberToString(_cn) + "b");
                        (_el = _root.element("cbc:IssueDate")).text(_dat);
                        (_el = _root.element("cbc:DueDate")).text(_dat);
                        continue;
                    case 67:
                        state = 72;
                        if (Common.Not(_creditnote)) {
                            state = 69;
                            continue;
                        }
                        state = 71;
                        continue;
                    case 69:
                        state = 72;
                        (_el = _root.element("cbc:InvoiceTypeCode")).text("380");
                        continue;
                    case 71:
                        state = 72;
                        (_el = _root.element("cbc:CreditNoteTypeCode")).text("381");
                        continue;
                    case 72:
                        state = 73;
                        (_el = _root.element("cbc:DocumentCurrencyCode")).text("EUR");
                        continue;
                    case 73:
                        state = 78;
                        // Empty supplier city, street and legal name are replaced with "-" so the
                        // elements are written with non-empty text.
                        if (_polh.equals("")) {
                            state = 75;
                        }
                        continue;
                    case 75:
                        state = 78;
                        _polh = "-";
                        continue;
                    case 78:
                        state = 79;
                        continue;
                    case 79:
                        state = 84;
                        if (_odos.equals("")) {
                            state = 81;
                        }
                        continue;
                    case 81:
                        state = 84;
                        _odos = "-";
                        continue;
                    case 84:
                        state = 85;
                        continue;
                    case 85:
                        state = 90;
                        if (_legalname.equals("")) {
                            state = 87;
                        }
                        continue;
                    case 87:
                        state = 90;
                        _legalname = "-";
                        continue;
                    case 90:
                        state = 91;
                        (_el = (_postaladdress = (_party = (_accountingsupplierparty = _root.element("cac:AccountingSupplierParty"))
                                .element("cac:Party")).element("cac:PostalAddress")).element("cbc:StreetName"))
                                .text(_odos);
                        (_el = _postaladdress.element("cbc:CityName")).text(_polh);
                        (_el = _postaladdress.element("cbc:PostalZone")).text("-");
                        (_el = (_country = _postaladdress.element("cac:Country")).element("cbc:IdentificationCode"))
                                .text("GR");
                        (_el = (_partytaxscheme = _party.element("cac:PartyTaxScheme")).element("cbc:CompanyID"))
                                .text("EL" + _issuervat);
                        (_el = (_taxscheme = _partytaxscheme.element("cac:TaxScheme")).element("cbc:ID"))
                                .text("VAT");
                        (_el = (_partylegalentity = _party.element("cac:PartyLegalEntity"))
                                .element("cbc:RegistrationName")).text(_legalname);
                        continue;
                    case 91:
                        state = 96;
                        if (!_isdeltio) {
                            state = 93;
                            continue;
                        }
                        state = 95;
                        continue;
                    case 93:
                        state = 96;
                        // _id is concatenated directly into the SQL as a number; the customer is
                        // joined through the eponimo column of orders or parag, depending on
                        // _isdeltio.
                        _sql = "select pelates.afm,pelates.eponimo,pelates.dieuthinsi,pelates.poli,pelates.tk,pelates.tguniquefield from pelates,orders where orders.eponimo=pelates.tguniquefield and orders.tguniquefield="
                                + BA.NumberToString(_id);
                        continue;
                    case 95:
                        state = 96;
                        _sql = "select pelates.afm,pelates.eponimo,pelates.dieuthinsi,pelates.poli,pelates.tk,pelates.tguniquefield from pelates,parag where parag.eponimo=pelates.tguniquefield and parag.tguniquefield="
                                + BA.NumberToString(_id);
                        continue;
                    case 96:
                        state = 97;
                        _rsord = starter._tgd._getcursor(_sql);
                        continue;
                    case 97:
                        state = 138;
                        // A cursor that is uninitialized or has zero rows produces the placeholder
                        // customer party instead of real customer data.
                        if (_rsord.IsInitialized() && _rsord.getRowCount() != 0) {
                            state = 101;
                            continue;
                        }
                        state = 99;
                        continue;
                    case 99:
                        // No customer found: placeholder customer party
                        state = 138;
                        (_el = (_partyidentification = (_party = (_accountingcustomerparty = _root.element("cac:AccountingCustomerParty"))
                                .element("cac:Party")).element("cac:PartyIdentification")).element("cbc:ID"))
                                .text("-");
                        (_el = (_postaladdress = _party.element("cac:PostalAddress")).element("cbc:StreetName"))
                                .text("-");
                        (_el = _postaladdress.element("cbc:CityName")).text("-");
                        (_el = _postaladdress.element("cbc:PostalZone")).text("-");
                        (_el = (_country = _postaladdress.element("cac:Country")).element("cbc:IdentificationCode"))
                                .text("GR");
                        (_el = (_partylegalentity = _party.element("cac:PartyLegalEntity"))
                                .element("cbc:RegistrationName"))
                                .text("Πελάτης ΑΑΔΕ");
                        continue;
                    case 101:
                        state = 102;
                        _rsord.setPosition(0);
                        _peleponimo = starter._tgd._vfieldval(_rsord.GetString2(1));
                        _pelodos = starter._tgd._vfieldval(_rsord.GetString2(2));
                        _pelpolh = starter._tgd._vfieldval(_rsord.GetString2(3));
                        _peltk = starter._tgd._vfieldval(_rsord.GetString2(4));
                        // The customer id passes through _nval and NumberToString, so it is
                        // numeric text; the empty check in state 120 applies only if that
                        // conversion returns an empty string.
                        _pelid = BA.NumberToString(starter._tgd._nval(_rsord.GetString2(5)));
                        continue;
                    case 102:
                        state = 107;
                        if (_pelodos.equals("")) {
                            state = 104;
                        }
                        continue;
                    case 104:
                        state = 107;
                        _pelodos = "-";
                        continue;
                    case 107:
                        state = 108;
                        continue;
                    case 108:
                        state = 113;
                        if (_pelpolh.equals("")) {
                            state = 110;
                        }
                        continue;
                    case 110:
                        state = 113;
                        _pelpolh = "-";
                        continue;
                    case 113:
                        state = 114;
                        continue;
                    case 114:
                        state = 119;
                        if (_peltk.equals("")) {
                            state = 116;
                        }
                        continue;
                    case 116:
                        state = 119;
                        _peltk = "-";
                        continue;
                    case 119:
                        state = 120;
                        continue;
                    case 120:
                        state = 125;
                        if (_pelid.equals("")) {
                            state = 122;
                        }
                        continue;
                    case 122:
                        state = 125;
                        _pelid = "-";
                        continue;
                    case 125:
                        state = 126;
                        continue;
                    case 126:
                        state = 137;
                        // The exact name "ΠΕΛΑΤΗΣ ΛΙΑΝΙΚΗΣ" gets a customer party with "-" fields
                        // and no PartyTaxScheme; any other name gets its stored address and a tax
                        // scheme.
                        if (Common.Not(_peleponimo.equals("ΠΕΛΑΤΗΣ ΛΙΑΝΙΚΗΣ"))) {
                            state = 128;
                            continue;
                        }
                        state = 136;
                        continue;
                    case 128:
                        state = 129;
                        (_el = (_partyidentification = (_party = (_accountingcustomerparty = _root.element("cac:AccountingCustomerParty"))
                                .element("cac:Party")).element("cac:PartyIdentification")).element("cbc:ID"))
                                .text(_pelid);
                        (_el = (_postaladdress2 = _party.element("cac:PostalAddress")).element("cbc:StreetName"))
                                .text(_pelodos);
                        (_el = _postaladdress2.element("cbc:CityName")).text(_pelpolh);
                        (_el = _postaladdress2.element("cbc:PostalZone")).text(_peltk);
                        (_el = (_country = _postaladdress2.element("cac:Country")).element("cbc:IdentificationCode"))
                                .text("GR");
                        // PartyTaxScheme is created before the branch so that both CompanyID
                        // variants in states 131 and 133 attach to the same element.
                        _partytaxscheme = _party.element("cac:PartyTaxScheme");
                        continue;
                    case 129:
                        state = 134;
                        if (!_counterpartvat.equals("")) {
                            state = 131;
                            continue;
                        }
                        state = 133;
                        continue;
                    case 131:
                        state = 134;
                        (_el = _partytaxscheme.element("cbc:CompanyID")).text("EL" + _counterpartvat);
                        continue;
                    case 133:
                        state = 134;
                        (_el = _partytaxscheme.element("cbc:CompanyID")).text("EL000000000");
                        continue;
                    case 134:
                        state = 137;
                        (_el = (_taxscheme = _partytaxscheme.element("cac:TaxScheme")).element("cbc:ID"))
                                .text("VAT");
                        (_el = (_partylegalentity = _party.element("cac:PartyLegalEntity"))
                                .element("cbc:RegistrationName")).text(_peleponimo);
                        continue;
                    case 136:
                        state = 137;
                        (_el = (_partyidentification = (_party = (_accountingcustomerparty = _root.element("cac:AccountingCustomerParty"))
                                .element("cac:Party")).element("cac:PartyIdentification")).element("cbc:ID"))
                                .text("-");
                        (_el = (_postaladdress = _party.element("cac:PostalAddress")).element("cbc:StreetName"))
                                .text("-");
                        (_el = _postaladdress.element("cbc:CityName")).text("-");
                        (_el = _postaladdress.element("cbc:PostalZone")).text("-");
                        (_el = (_country = _postaladdress.element("cac:Country")).element("cbc:IdentificationCode"))
                                .text("GR");
                        (_el = (_partylegalentity = _party.element("cac:PartyLegalEntity"))
                                .element("cbc:RegistrationName")).text(_peleponimo);
                        continue;
                    case 137:
                        state = 138;
                        // The cursor is closed only on the path where it had rows; the placeholder
                        // path in state 99 does not reach this close.
                        _rsord.Close();
                        continue;
                    case 138:
                        state = 141;
                        if (!_code.equals("")) {
                            state = 140;
                        }
                        continue;
                    case 140:
                        state = 141;
                        (_el = (_paymentmeans = _root.element("cac:PaymentMeans")).element("cbc:PaymentMeansCode"))
                                .text(_code);
                        continue;
                    case 141:
                        state = 142;
                        (_el = (_taxtotal = _root.element("cac:TaxTotal")).element("cbc:TaxAmount"))
                                .attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(_totalvatvalue, (short) 2));
                        continue;
                    case 142:
                        state = 145;
                        // A subtotal is written only when its net total is strictly positive, so
                        // categories with zero or negative net amounts, such as credit amounts
                        // entered as negatives, are left out of TaxTotal.
                        if (_totalnettax24 > 0.0) {
                            state = 144;
                        }
                        continue;
                    case 144:
                        state = 145;
                        (_el = (_taxsubtotal = _taxtotal.element("cac:TaxSubtotal")).element("cbc:TaxableAmount"))
                                .attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(_totalnettax24, (short) 2));
                        (_el = _taxsubtotal.element("cbc:TaxAmount")).attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(_totaltax24, (short) 2));
                        (_el = (_taxcategory = _taxsubtotal.element("cac:TaxCategory")).element("cbc:ID")).text("S");
                        (_el = _taxcategory.element("cbc:Percent")).text("24.00");
                        (_el = (_taxscheme = _taxcategory.element("cac:TaxScheme")).element("cbc:ID")).text("VAT");
                        continue;
                    case 145:
                        state = 148;
                        if (_totalnettax13 > 0.0) {
                            state = 147;
                        }
                        continue;
                    case 147:
                        state = 148;
                        (_el = (_taxsubtotal = _taxtotal.element("cac:TaxSubtotal")).element("cbc:TaxableAmount"))
                                .attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(_totalnettax13, (short) 2));
                        (_el = _taxsubtotal.element("cbc:TaxAmount")).attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(_totaltax13, (short) 2));
                        (_el = (_taxcategory = _taxsubtotal.element("cac:TaxCategory")).element("cbc:ID")).text("S");
                        (_el = _taxcategory.element("cbc:Percent")).text("13.00");
                        (_el = (_taxscheme = _taxcategory.element("cac:TaxScheme")).element("cbc:ID")).text("VAT");
                        continue;
                    case 148:
                        state = 151;
                        if (_totalnettax6 > 0.0) {
                            state = 150;
                        }
                        continue;
                    case 150:
                        state = 151;
                        (_el = (_taxsubtotal = _taxtotal.element("cac:TaxSubtotal")).element("cbc:TaxableAmount"))
                                .attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(_totalnettax6, (short) 2));
                        (_el = _taxsubtotal.element("cbc:TaxAmount")).attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(_totaltax6, (short) 2));
                        (_el = (_taxcategory = _taxsubtotal.element("cac:TaxCategory")).element("cbc:ID")).text("S");
                        (_el = _taxcategory.element("cbc:Percent")).text("6.00");
                        (_el = (_taxscheme = _taxcategory.element("cac:TaxScheme")).element("cbc:ID")).text("VAT");
                        continue;
                    case 151:
                        state = 154;
                        if (_totalnettax17 > 0.0) {
                            state = 153;
                        }
                        continue;
                    case 153:
                        state = 154;
                        (_el = (_taxsubtotal = _taxtotal.element("cac:TaxSubtotal")).element("cbc:TaxableAmount"))
                                .attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(_totalnettax17, (short) 2));
                        (_el = _taxsubtotal.element("cbc:TaxAmount")).attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(_totaltax17, (short) 2));
                        (_el = (_taxcategory = _taxsubtotal.element("cac:TaxCategory")).element("cbc:ID")).text("S");
                        (_el = _taxcategory.element("cbc:Percent")).text("17.00");
                        (_el = (_taxscheme = _taxcategory.element("cac:TaxScheme")).element("cbc:ID")).text("VAT");
                        continue;
                    case 154:
                        state = 157;
                        if (_totalnettax9 > 0.0) {
                            state = 156;
                        }
                        continue;
                    case 156:
                        state = 157;
                        (_el = (_taxsubtotal = _taxtotal.element("cac:TaxSubtotal")).element("cbc:TaxableAmount"))
                                .attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(_totalnettax9, (short) 2));
                        (_el = _taxsubtotal.element("cbc:TaxAmount")).attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(_totaltax9, (short) 2));
                        (_el = (_taxcategory = _taxsubtotal.element("cac:TaxCategory")).element("cbc:ID")).text("S");
                        (_el = _taxcategory.element("cbc:Percent")).text("9.00");
                        (_el = (_taxscheme = _taxcategory.element("cac:TaxScheme")).element("cbc:ID")).text("VAT");
                        continue;
                    case 157:
                        state = 160;
                        if (_totalnettax4 > 0.0) {
                            state = 159;
                        }
                        continue;
                    case 159:
                        state = 160;
                        (_el = (_taxsubtotal = _taxtotal.element("cac:TaxSubtotal")).element("cbc:TaxableAmount"))
                                .attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(_totalnettax4, (short) 2));
                        (_el = _taxsubtotal.element("cbc:TaxAmount")).attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(_totaltax4, (short) 2));
                        (_el = (_taxcategory = _taxsubtotal.element("cac:TaxCategory")).element("cbc:ID")).text("S");
                        (_el = _taxcategory.element("cbc:Percent")).text("4.00");
                        (_el = (_taxscheme = _taxcategory.element("cac:TaxScheme")).element("cbc:ID")).text("VAT");
                        continue;
                    case 160:
                        state = 163;
                        if (_totalnettax0 > 0.0) {
                            state = 162;
                        }
                        continue;
                    case 162:
                        state = 163;
                        (_el = (_taxsubtotal = _taxtotal.element("cac:TaxSubtotal")).element("cbc:TaxableAmount"))
                                .attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(_totalnettax0, (short) 2));
                        (_el = _taxsubtotal.element("cbc:TaxAmount")).attr("currencyID", "EUR");
                        // Zero-rate subtotals always report 0.00 tax, matching the fact that their
                        // VAT amounts were never summed.
                        _el.text("0.00");
                        (_el = (_taxcategory = _taxsubtotal.element("cac:TaxCategory")).element("cbc:ID")).text("S");
                        (_el = _taxcategory.element("cbc:Percent")).text("0.00");
                        (_el = (_taxscheme = _taxcategory.element("cac:TaxScheme")).element("cbc:ID")).text("VAT");
                        continue;
                    case 163:
                        state = 164;
                        (_el = (_legalmonetarytotal = _root.element("cac:LegalMonetaryTotal"))
                                .element("cbc:LineExtensionAmount")).attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(_totalnettax, (short) 2));
                        (_el = _legalmonetarytotal.element("cbc:TaxExclusiveAmount")).attr("currencyID", "EUR");
                        // TaxExclusiveAmount is given the VAT total here, not the net total;
                        // values written in LegalMonetaryTotal should be checked against this
                        // before changing them.
                        _el.text(starter._tgan._formatnumeric2(_totalvatvalue, (short) 2));
                        (_el = _legalmonetarytotal.element("cbc:TaxInclusiveAmount")).attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(_totalgrossvalue, (short) 2));
                        (_el = _legalmonetarytotal.element("cbc:PayableAmount")).attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(_totalgrossvalue, (short) 2));
                        _nodelist = _start.GetFirstChildElementByNameAndNamespace("invoice", _namespace)
                                .GetChildElementsByNameAndNamespace("invoiceDetails", _namespace);
                        // A new Map starts uninitialized; it becomes initialized only when a
                        // branch calls Initialize, and the line loop uses IsInitialized to choose
                        // between map lookups and the _rs record set.
                        _tempmap = new Map();
                        continue;
                    case 164:
                        // Load item descriptions and product ids for the lines
                        state = 201;
                        if (Common.Not(_isdeltio)) {
                            state = 166;
                            continue;
                        }
                        state = 178;
                        continue;
                    case 166:
                        state = 167;
                        continue;
                    case 167:
                        state = 176;
                        // With no explicit ids, descriptions come from OrdersDetails in row order,
                        // read later with _rs._move(_i + 1). With ids given, each product is
                        // looked up separately and stored in the map under key i - 1.
                        if (_uniqs.equals(starter._tgan._vbnullstring)) {
                            state = 169;
                            continue;
                        }
                        state = 171;
                        continue;
                    case 169:
                        state = 176;
                        _rs = starter._tgd._gettgrecordset("Select Description,ProductID from OrdersDetails where OrderID="
                                + BA.NumberToString(_id), "OrdersDetails");
                        continue;
                    case 171:
                        state = 172;
                        _tempmap.Initialize();
                        continue;
                    case 172:
                        state = 175;
                        this.step384 = 1;
                        // _delimiter is used as the inclusive upper bound of a 1-based loop over
                        // the comma-separated ids; the key _i - 1 realigns each entry with the
                        // 0-based line index.
                        limit384 = general._delimiter(communicate.processBA, _uniqs, ",");
                        _i = 1;
                        state = 333;
                        continue;
                    case 174:
                        state = 334;
                        _rs = starter._tgd._gettgrecordset("Select name as Description,tguniquefield As ProductID from Products where tguniquefield="
                                + general._extract(communicate.processBA, _uniqs, ",", _i), "Products");
                        _tempmap.Put(_i - 1,
                                new String[]{BA.ObjectToString(_rs._getfield("Description")),
                                BA.ObjectToString(_rs._getfield("ProductID"))});
                        _rs._close();
                        continue;
                    case 175:
                        state = 176;
                        continue;
                    case 176:
                        state = 201;
                        continue;
                    case 178:
                        state = 179;
                        continue;
                    case 179:
                        state = 200;
                        if (_uniqs.equals("")) {
                            state = 181;
                            continue;
                        }
                        state = 183;
                        continue;
                    case 181:
                        state = 200;
                        _rs = starter._tgd._gettgrecordset("Select Description,ProductID from ParagDetails where OrderID="
                                + BA.NumberToString(_id), "ParagDetails");
                        continue;
                    case 183:
                        state = 184;
                        continue;
                    case 184:
                        state = 199;
                        if (_iskind == 0) {
                            state = 186;
                            continue;
                        }
                        state = 188;
                        continue;
                    case 186:
                        state = 199;
                        _rs = starter._tgd._gettgrecordset("Select Description,ProductID from FoodParag where tguniquefield in ("
                                + _uniqs + ")", "FoodParag");
                        continue;
                    case 188:
                        state = 189;
                        _tempmap.Initialize();
                        continue;
                    case 189:
                        state = 198;
                        this.step398 = 1;
                        limit398 = general._delimiter(communicate.processBA, _uniqs, ",");
                        _i = 1;
                        state = 335;
                        continue;
                    case 191:
                        state = 192;
                        _rs = starter._tgd._gettgrecordset("Select name as Description,tguniquefield As ProductID from Products where tguniquefield="
                                + general._extract(communicate.processBA, _uniqs, ",", _i), "Products");
                        continue;
                    case 192:
                        state = 197;
                        // When seller ids are supplied, the id at the same 1-based position
                        // replaces the product's own id.
                        if (!_sellerids.equals("")) {
                            state = 194;
                            continue;
                        }
                        state = 196;
                        continue;
                    case 194:
                        state = 197;
                        _tempmap.Put(_i - 1,
                                new String[]{BA.ObjectToString(_rs._getfield("Description")),
                                general._extract(communicate.processBA, _sellerids, ",", _i)});
                        continue;
                    case 196:
                        state = 197;
                        _tempmap.Put(_i - 1,
                                new String[]{BA.ObjectToString(_rs._getfield("Description")),
                                BA.ObjectToString(_rs._getfield("ProductID"))});
                        continue;
                    case 197:
                        state = 336;
                        _rs._close();
                        continue;
                    case 198:
                        state = 199;
                        continue;
                    case 199:
                        state = 200;
                        continue;
                    case 200:
                        state = 201;
                        continue;
                    case 201:
                        // One invoice / credit note line per invoice detail
                        state = 324;
                        this.step410 = 1;
                        // The line loop reuses _i, which the id loops above leave past their
                        // limits; resetting _i to 0 here is required.
                        limit410 = _nodelist.Size() - 1;
                        _i = 0;
                        state = 337;
                        continue;
                    case 203:
                        state = 204;
                        continue;
                    case 204:
                        state = 323;
                        if (Common.Not(_creditnote)) {
                            state = 206;
                            continue;
                        }
                        state = 290;
                        continue;
                    case 206:
                        state = 207;
                        (_el = (_creditnoteline = _root.element("cac:InvoiceLine")).element("cbc:ID"))
                                .text(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("lineNumber", _namespace).getValue());
                        continue;
                    case 207:
                        state = 228;
                        if (_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("measurementUnit", _namespace).IsInitialized()) {
                            state = 209;
                            continue;
                        }
                        state = 227;
                        continue;
                    case 209:
                        state = 210;
                        continue;
                    case 210:
                        state = 225;
                        switch (BA.switchObjectToInt(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("measurementUnit", _namespace).getValue(),
                                BA.NumberToString(1), BA.NumberToString(2), BA.NumberToString(3), BA.NumberToString(4),
                                BA.NumberToString(5), BA.NumberToString(6), BA.NumberToString(7))) {
                            case 0:
                                state = 212;
                                continue;
                            case 1:
                                state = 214;
                                continue;
                            case 2:
                                state = 216;
                                continue;
                            case 3:
                                state = 218;
                                continue;
                            case 4:
                                state = 220;
                                continue;
                            case 5:
                                state = 222;
                                continue;
                            case 6:
                                state = 224;
                                continue;
                            default:
                                continue;
                        }
                    case 212:
                        state = 225;
                        _measure = "EA";
                        continue;
                    case 214:
                        state = 225;
                        _measure = "KGM";
                        continue;
                    case 216:
                        state = 225;
                        _measure = "LTR";
                        continue;
                    case 218:
                        state = 225;
                        _measure = "MTR";
                        continue;
                    case 220:
                        state = 225;
                        _measure = "MTK";
                        continue;
                    case 222:
                        state = 225;
                        _measure = "MTQ";
                        continue;
                    case 224:
                        state = 225;
                        _measure = "XUN";
                        continue;
                    case 225:
                        state = 228;
                        continue;
                    case 227:
                        state = 228;
                        _measure = "EA";
                        continue;
                    case 228:
                        state = 235;
                        // The quantity comes from "quantity" when present, otherwise from
                        // lineComments; this order matters. For POS payments the quantity is
                        // always 1. If none of the conditions match, no InvoicedQuantity is
                        // written.
                        if (Common.Not(_pospayment) && _nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("quantity", _namespace).IsInitialized()) {
                            state = 230;
                            continue;
                        }
                        if (Common.Not(_pospayment) && _nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("lineComments", _namespace).IsInitialized()) {
                            state = 232;
                            continue;
                        }
                        if (_pospayment) {
                            state = 234;
                        }
                        continue;
                    case 230:
                        state = 235;
                        (_el = _creditnoteline.element("cbc:InvoicedQuantity")).attr("unitCode", _measure);
                        _el.text(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("quantity", _namespace).getValue());
                        continue;
                    case 232:
                        state = 235;
                        (_el = _creditnoteline.element("cbc:InvoicedQuantity")).attr("unitCode", _measure);
                        _el.text(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("lineComments", _namespace).getValue());
                        continue;
                    case 234:
                        state = 235;
                        (_el = _creditnoteline.element("cbc:InvoicedQuantity")).attr("unitCode", _measure);
                        _el.text("1");
                        continue;
                    case 235:
                        state = 236;
                        (_el = _creditnoteline.element("cbc:LineExtensionAmount")).attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("netValue", _namespace).getValue()),
                                (short) 2));
                        _item = _creditnoteline.element("cac:Item");
                        continue;
                    case 236:
                        state = 241;
                        if (!_tempmap.IsInitialized()) {
                            state = 238;
                            continue;
                        }
                        state = 240;
                        continue;
                    case 238:
                        state = 241;
                        // The record set is 1-based in this call, so line 0 reads row 1; a record
                        // set with fewer rows than the invoice has lines leaves later lines
                        // without a matching row.
                        _rs._move(_i + 1);
                        continue;
                    case 240:
                        state = 241;
                        // The map is keyed by the 0-based line index; a line with no entry returns
                        // null here, and the later [0] and [1] reads would then fail.
                        _tempmaptext = (String[]) _tempmap.Get(_i);
                        continue;
                    case 241:
                        state = 264;
                        // The name is chosen in this order: itemDescr from the synopsis, then the
                        // looked-up description, then a fixed default that depends on _pospayment.
                        if (_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("itemDescr", _namespace)
                                .IsInitialized()) {
                            state = 243;
                            continue;
                        }
                        state = 245;
                        continue;
                    case 243:
                        state = 264;
                        (_el = _item.element("cbc:Name"))
                                .text(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("itemDescr", _namespace).getValue());
                        continue;
                    case 245:
                        state = 246;
                        continue;
                    case 246:
                        state = 263;
                        if (_tempmap.IsInitialized()) {
                            state = 248;
                            continue;
                        }
                        state = 250;
                        continue;
                    case 248:
                        state = 263;
                        (_el = _item.element("cbc:Name")).text(_tempmaptext[0]);
                        continue;
                    case 250:
                        state = 251;
                        continue;
                    case 251:
                        state = 262;
                        if (!starter._tgd._vfieldval(BA.ObjectToString(_rs._getfield("description")))
                                .equals(starter._tgan._vbnullstring)) {
                            state = 253;
                            continue;
                        }
                        state = 255;
                        continue;
                    case 253:
                        state = 262;
                        (_el = _item.element("cbc:Name"))
                                .text(starter._tgd._vfieldval(BA.ObjectToString(_rs._getfield("description"))));
                        continue;
                    case 255:
                        state = 256;
                        continue;
                    case 256:
                        state = 261;
                        if (Common.Not(_pospayment)) {
                            state = 258;
                            continue;
                        }
                        state = 260;
                        continue;
                    case 258:
                        state = 261;
                        (_el = _item.element("cbc:Name")).text("ΕΜΠΟΡΕΥΜΑ");
                        continue;
                    case 260:
                        state = 261;
                        (_el = _item.element("cbc:Name")).text("ΕΙΣΠΡΑΞΗ");
                        continue;
                    case 261:
                        state = 262;
                        continue;
                    case 262:
                        state = 263;
                        continue;
                    case 263:
                        state = 264;
                        continue;
                    case 264:
                        state = 265;
                        _sellersitemidentification = _item.element("cac:SellersItemIdentification");
                        continue;
                    case 265:
                        state = 276;
                        if (_tempmap.IsInitialized()) {
                            state = 267;
                            continue;
                        }
                        state = 269;
                        continue;
                    case 267:
                        state = 276;
                        (_el = _sellersitemidentification.element("cbc:ID"))
                                .text(BA.NumberToString(starter._tgd._nval(_tempmaptext[1])));
                        continue;
                    case 269:
                        state = 270;
                        Common.LogImpl("42032045",
                                starter._tgd._vfieldval(BA.ObjectToString(_rs._getfield("ProductID"))), 0);
                        _el = _sellersitemidentification.element("cbc:ID");
                        continue;
                    case 270:
                        state = 275;
                        if (!_sellerids.equals("")) {
                            state = 272;
                            continue;
                        }
                        state = 274;
                        continue;
                    case 272:
                        state = 275;
                        // Here the sellerids position is _i + 1 because _i is the 0-based line
                        // index and _extract is 1-based.
                        _el.text(starter._tgd._vfieldval(general._extract(communicate.processBA, _sellerids, ",",
                                _i + 1)));
                        continue;
                    case 274:
                        state = 275;
                        _el.text(starter._tgd._vfieldval(BA.ObjectToString(_rs._getfield("ProductID"))));
                        continue;
                    case 275:
                        state = 276;
                        continue;
                    case 276:
                        state = 277;
                        (_el = (_classifiedtaxcategory = _item.element("cac:ClassifiedTaxCategory"))
                                .element("cbc:ID")).text("S");
                        (_el = _classifiedtaxcategory.element("cbc:Percent"))
                                .text(BA.ObjectToString(_fpa.Get((int) Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("vatCategory", _namespace).getValue()))));
                        (_el = (_taxscheme = _classifiedtaxcategory.element("cac:TaxScheme")).element("cbc:ID"))
                                .text("VAT");
                        _price = _creditnoteline.element("cac:Price");
                        continue;
                    case 277:
                        state = 288;
                        if (Common.Not(_pospayment)) {
                            state = 279;
                            continue;
                        }
                        state = 287;
                        continue;
                    case 279:
                        state = 280;
                        continue;
                    case 280:
                        state = 285;
                        if (_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("quantity", _namespace)
                                .IsInitialized()) {
                            state = 282;
                            continue;
                        }
                        if (_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("lineComments", _namespace)
                                .IsInitialized()) {
                            state = 284;
                        }
                        continue;
                    case 282:
                        state = 285;
                        (_el = _price.element("cbc:PriceAmount")).attr("currencyID", "EUR");
                        // The unit price is net value divided by quantity, rounded to 2 decimals.
                        // For example, 10.00 / 3 gives 3.33. A quantity of 0 divides to Infinity
                        // or NaN, which is passed to _formatnumeric2.
                        _el.text(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("netValue", _namespace).getValue())
                                / Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("quantity", _namespace).getValue()),
                                (short) 2));
                        continue;
                    case 284:
                        state = 285;
                        (_el = _price.element("cbc:PriceAmount")).attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("netValue", _namespace).getValue())
                                / Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("lineComments", _namespace).getValue()),
                                (short) 2));
                        continue;
                    case 285:
                        state = 288;
                        continue;
                    case 287:
                        state = 288;
                        (_el = _price.element("cbc:PriceAmount")).attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("netValue", _namespace).getValue()),
                                (short) 2));
                        continue;
                    case 288:
                        state = 323;
                        continue;
                    case 290:
                        state = 291;
                        (_el = (_creditnoteline = _root.element("cac:CreditNoteLine")).element("cbc:ID"))
                                .text(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("lineNumber", _namespace).getValue());
                        continue;
                    case 291:
                        state = 298;
                        if (Common.Not(_pospayment) && _nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("quantity", _namespace).IsInitialized()) {
                            state = 293;
                            continue;
                        }
                        if (Common.Not(_pospayment) && _nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("lineComments", _namespace).IsInitialized()) {
                            state = 295;
                            continue;
                        }
                        if (_pospayment) {
                            state = 297;
                        }
                        continue;
                    case 293:
                        state = 298;
                        (_el = _creditnoteline.element("cbc:CreditedQuantity")).attr("unitCode", "EA");
                        _el.text(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("quantity", _namespace).getValue());
                        continue;
                    case 295:
                        state = 298;
                        (_el = _creditnoteline.element("cbc:CreditedQuantity")).attr("unitCode", "EA");
                        _el.text(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("lineComments", _namespace).getValue());
                        continue;
                    case 297:
                        state = 298;
                        (_el = _creditnoteline.element("cbc:CreditedQuantity")).attr("unitCode", "EA");
                        _el.text("1");
                        continue;
                    case 298:
                        state = 299;
                        (_el = _creditnoteline.element("cbc:LineExtensionAmount")).attr("currencyID", "EUR");
                        // Credit-note line amounts copy the synopsis text without rounding, unlike
                        // invoice lines, which are formatted to 2 decimals.
                        _el.text(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("netValue", _namespace).getValue());
                        _item = _creditnoteline.element("cac:Item");
                        continue;
                    case 299:
                        state = 310;
                        if (_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("itemDescr", _namespace)
                                .IsInitialized()) {
                            state = 301;
                            continue;
                        }
                        state = 303;
                        continue;
                    case 301:
                        state = 310;
                        (_el = _item.element("cbc:Name"))
                                .text(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("itemDescr", _namespace).getValue());
                        continue;
                    case 303:
                        state = 304;
                        continue;
                    case 304:
                        state = 309;
                        if (Common.Not(_pospayment)) {
                            state = 306;
                            continue;
                        }
                        state = 308;
                        continue;
                    case 306:
                        state = 309;
                        (_el = _item.element("cbc:Name")).text("ΠΡΟΙΟΝ");
                        continue;
                    case 308:
                        state = 309;
                        (_el = _item.element("cbc:Name")).text("ΕΙΣΠΡΑΞΗ");
                        continue;
                    case 309:
                        state = 310;
                        continue;
                    case 310:
                        state = 311;
                        (_el = (_classifiedtaxcategory = _item.element("cac:ClassifiedTaxCategory"))
                                .element("cbc:ID")).text("S");
                        (_el = _classifiedtaxcategory.element("cbc:Percent"))
                                .text(BA.ObjectToString(_fpa.Get((int) Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("vatCategory", _namespace).getValue()))));
                        (_el = (_taxscheme = _classifiedtaxcategory.element("cac:TaxScheme")).element("cbc:ID"))
                                .text("VAT");
                        _price = _creditnoteline.element("cac:Price");
                        continue;
                    case 311:
                        state = 322;
                        if (Common.Not(_pospayment)) {
                            state = 313;
                            continue;
                        }
                        state = 321;
                        continue;
                    case 313:
                        state = 314;
                        continue;
                    case 314:
                        state = 319;
                        if (_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("quantity", _namespace)
                                .IsInitialized()) {
                            state = 316;
                            continue;
                        }
                        if (_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("lineComments", _namespace)
                                .IsInitialized()) {
                            state = 318;
                        }
                        continue;
                    case 316:
                        state = 319;
                        (_el = _price.element("cbc:PriceAmount")).attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("netValue", _namespace).getValue())
                                / Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("quantity", _namespace).getValue()),
                                (short) 2));
                        continue;
                    case 318:
                        state = 319;
                        (_el = _price.element("cbc:PriceAmount")).attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("netValue", _namespace).getValue())
                                / Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("lineComments", _namespace).getValue()),
                                (short) 2));
                        continue;
                    case 319:
                        state = 322;
                        continue;
                    case 321:
                        state = 322;
                        (_el = _price.element("cbc:PriceAmount")).attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("netValue", _namespace).getValue()),
                                (short) 2));
                        continue;
                    case 322:
                        state = 323;
                        continue;
                    case 323:
                        state = 338;
                        continue;
                    case 324:
                        state = 329;
                        // The record set is closed only if it was ever initialized; the Products
                        // lookups already close their own record sets inside the loops.
                        if (_rs.IsInitialized()) {
                            state = 326;
                        }
                        continue;
                    case 326:
                        state = 329;
                        _rs._close();
                        continue;
                    case 329:
                        state = -1;
                        // The output file name is the invoice number plus "bDigi.xml" in the app
                        // path, so an earlier file with the same number is overwritten.
                        _filename = BA.NumberToString(_cn) + "bDigi.xml";
                        File.WriteString(starter._apppath, _filename, _root.asString());
                        // Listeners are notified through CreateETimNew_Done with the file name
                        // before the sub also returns that name to any awaiting caller.
                        Common.CallSubDelayed2(communicate.processBA, communicate.getObject(), "CreateETimNew_Done",
                                _filename);
                        Common.ReturnFromResumableSub(this, _filename);
                        return;
                    case 330:
                        state = 1;
                        // result[0] is the parsed XOM document and result[1] the tag passed to
                        // BuildFromString; every later state reads the synopsis through
                        // _xomdocument1, so nothing may run before this assignment.
                        _xomdocument1 = (XOMDocument) result[0];
                        _tag = result[1];
                        _fpa.Initialize();
                        _legalname = general._readini(communicate.processBA, "Eponimia");
                        // The "Die" setting is split on commas: element 0 becomes the street and,
                        // when a second element exists, state 3 takes it as the city. For "Main St
                        // 5,Athens" the street is "Main St 5" and the city "Athens"; with no comma
                        // the city stays empty and is later replaced by "-".
                        _odos = (_details = Regex.Split(",", general._readini(communicate.processBA, "Die")))[0];
                        continue;
                    case 331:
                        state = 26;
                        if (step46 > 0 && _i <= limit46 || step46 < 0 && _i >= limit46) {
                            state = 7;
                        }
                        continue;
                    case 332:
                        state = 331;
                        _i = _i + 0 + this.step46;
                        continue;
                    case 333:
                        state = 175;
                        if (step384 > 0 && _i <= limit384 || step384 < 0 && _i >= limit384) {
                            state = 174;
                        }
                        continue;
                    case 334:
                        state = 333;
                        _i = _i + 0 + this.step384;
                        continue;
                    case 335:
                        state = 198;
                        if (step398 > 0 && _i <= limit398 || step398 < 0 && _i >= limit398) {
                            state = 191;
                        }
                        continue;
                    case 336:
                        state = 335;
                        _i = _i + 0 + this.step398;
                        continue;
                    case 337:
                        state = 324;
                        if (step410 > 0 && _i <= limit410 || step410 < 0 && _i >= limit410) {
                            state = 203;
                        }
                        continue;
                    case 338:
                        state = 337;
                        _i = _i + 0 + this.step410;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }
public static Common.ResumableSubWrapper  _createnewparagparoxos(Object[] _data,String _tip) throws Exception{
ResumableSub_CreateNewParagParoxos rsub = new ResumableSub_CreateNewParagParoxos(null,_data,_tip);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

	/**
	 * Resumable state machine: each case is one step, `state` names the next, and a WaitFor saves
	 * the state to re-enter and returns until the named event resumes it with its result.
	 */
	public static class ResumableSub_CreateNewParagParoxos extends BA.ResumableSub {
		public ResumableSub_CreateNewParagParoxos(poseidon.animamenu.box.communicate parent, Object[] _data,
				String _tip) {
			this.parent = parent;
			this._data = _data;
			this._tip = _tip;
		}

		poseidon.animamenu.box.communicate parent;
		Object[] _data;
		String _tip;

		int _i = 0;
		long _paragid = 0L;
		String _pahcs = "";
		double _ctotal = 0;
		String _strin = "";
		String _rets = "";
		String _sservice = "";
		long _itablecode = 0L;
		String _paragids = "";
		boolean _creat = false;
		boolean _sendparags = false;
		String _uid = "";
		Map _resultmap;
		String _res = "";
		// loop over the receipts that checks whether one is already marked
		int checkStep;
		int checkLimit;
		// loop over the receipts that sends or reprints them
		int sendStep;
		int sendLimit;
		String[] _reg;

		private static String quoteText(Object value) {
			return BA.ObjectToString(value).replace("'", "''");
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1 :
						Common.ReturnFromResumableSub(this, null);
						return;
					case 0 :
						state = 1;
						_i = 0;
						_paragid = 0L;
						_pahcs = "";
						_ctotal = 0;
						_strin = "";
						_rets = "";
						_sservice = "";
						_itablecode = 0L;
						_paragids = "";
						_creat = false;
						_sservice = BA.ObjectToString(_data[0]);
						_itablecode = BA.ObjectToLongNumber(_data[1]);
						_paragids = BA.ObjectToString(_data[2]);
						_creat = BA.ObjectToBoolean(_data[3]);
						// The marks list is cleared first so the duplicate check at state 47 only
						// sees marks gathered by this run.
						starter._tgan._fmarks = starter._tgan._vbnullstring;
						if (true) break;
					case 1 :
						// When the caller already asked to create, the checking loop is skipped
						// and the send loop starts directly.
						state = 15;
						if (!_creat)
							state = 3;
						if (true) break;
					case 3 :
						state = 4;
						if (true) break;
					case 4 :
						state = 14;
						checkStep = 1;
						// Loop bounds come from the comma-separated id list; `_i` is 1-based and
						// reused by both loops and by the `_reg` lookup later.
						checkLimit = general._delimiterx(communicate.processBA, _paragids, ",");
						_i = 1;
						state = 69;
						if (true) break;
					case 6 :
						state = 7;
						_paragid = (long) (starter._tgd
								._nval(general._extractx(communicate.processBA, _paragids, ",", _i)));
						_pahcs = starter._tgd._executeone(
								"select pahcs from parag where tguniquefield="
										+ BA.NumberToString(_paragid));
						if (true) break;
					case 7 :
						state = 10;
						// A receipt with no mark but a canceled flag of 2 forces creation for the
						// whole batch, and the check loop stops at the first such receipt.
						if (_pahcs.equals("")) {
							if (starter._tgd._executeone("select mydatamarkcanceled from parag where tguniquefield = "
									+ BA.NumberToString(_paragid)).equals(BA.NumberToString(2))) {
								state = 9;
							}
						}
						if (true) break;
					case 9 :
						state = 10;
						_creat = true;
						state = 14;
						if (true) break;
					case 10 :
						state = 13;
						// Any receipt that already has a mark also forces creation and ends the
						// check loop early.
						if (!_pahcs.equals(starter._tgan._vbnullstring)) {
							state = 12;
						}
						if (true) break;
					case 12 :
						state = 13;
						_creat = true;
						state = 14;
						if (true) break;
					case 13 :
						// Neither condition held for this receipt, so the loop moves on to the
						// next id.
						state = 70;
						if (true) break;
					case 14 :
						state = 15;
						if (true) break;
					case 15 :
						state = 68;
						sendStep = 1;
						sendLimit = general._delimiterx(communicate.processBA, _paragids, ",");
						_i = 1;
						state = 71;
						if (true) break;
					case 17 :
						state = 18;
						_paragid = (long) (starter._tgd
								._nval(general._extractx(communicate.processBA, _paragids, ",", _i)));
						_pahcs = starter._tgd._executeone(
								"select pahcs from parag where tguniquefield="
										+ BA.NumberToString(_paragid));
						if (true) break;
					case 18 :
						state = 44;
						// Sending is only tried for unmarked receipts, and only when creation was
						// requested or forced by the check loop.
						if (_pahcs.equals(starter._tgan._vbnullstring) && _creat) {
							state = 20;
						}
						if (true) break;
					case 20 :
						state = 21;
						_sendparags = true;
						if (true) break;
					case 21 :
						state = 32;
						// A canceled flag of 2 with a stored uid means the invoice may already
						// exist remotely; its status is fetched before any resend.
						if (starter._tgd._executeone(
								"select mydatamarkcanceled from parag where tguniquefield = "
										+ BA.NumberToString(_paragid)).equals(BA.NumberToString(2))) {
							state = 23;
						}
						if (true) break;
					case 23 :
						state = 24;
						_uid = starter._tgd._executeone(
								"select mydatauid from parag where tguniquefield = "
										+ BA.NumberToString(_paragid));
						if (true) break;
					case 24 :
						state = 31;
						if (!_uid.equals("")) {
							state = 26;
						}
						if (true) break;
					case 26 :
						state = 27;
						// Resumes at 73, which stores the returned map in `_resultmap` before
						// state 27 reads it.
						Common.WaitFor("complete", communicate.processBA, this, communicate._viewinvoicestatus(_uid));
						this.state = 73;
						return;
					case 27 :
						state = 30;
						// An empty map means no status was found, so `_sendparags` stays true and
						// the receipt is sent again.
						if (_resultmap.getSize() != 0) {
							state = 29;
						}
						if (true) break;
					case 29 :
						state = 30;
						// Values are quoted with doubled single quotes because they are spliced
						// into SQL text; the mark, auth code and URL are saved and the cancel and
						// error fields are reset.
						starter._tgd._executeone("update parag set pahcs='"
								+ quoteText(_resultmap.Get("mark")) + "',mydataauth='"
								+ quoteText(_resultmap.Get("authentication_code")) + "',mydataqr='"
								+ quoteText(_resultmap.Get("url"))
								+ "',mydatamarkcanceled=0,mydataerror='' where tguniquefield="
								+ BA.NumberToString(_paragid));
						_pahcs = BA.ObjectToString(_resultmap.Get("mark"));
						_sendparags = false;
						if (true) break;
					case 30 :
						state = 31;
						;
						if (true) break;
					case 31 :
						state = 32;
						if (true) break;
					case 32 :
						state = 39;
						if (_sendparags)
							state = 34;
						if (true) break;
					case 34 :
						state = 35;
						// Both flags are set before the send and `_isnotcancel` is cleared at
						// state 74 once the result arrives.
						serverservice._waitforparoxos = true;
						communicate._isnotcancel = true;
						starter._tgan._senddeltioparag(_paragid,
								starter._tgan._gettableprnlabel((int) (_itablecode)), false);
						Common.WaitFor("senddeltio2_done", communicate.processBA, this, null);
						this.state = 74;
						return;
					case 35 :
						state = 38;
						// Equivalent to `_res.equals("")`: an empty send result ends the whole run
						// early with false, passing on only the marks gathered so far.
						if (Common.Not(!_res.equals("")))
							state = 37;
						if (true) break;
					case 37 :
						state = 38;
						starter._tgan._continuecheckparoxos(_rets, _tip);
						Common.ReturnFromResumableSub(this, false);
						return;
					case 38 :
						state = 39;
						;
						if (true) break;
					case 39 :
						state = 40;
						// The mark is read again because the send may have stored one.
						_pahcs = starter._tgd._executeone(
								"select pahcs from parag where tguniquefield="
										+ BA.NumberToString(_paragid));
						if (true) break;
					case 40 :
						state = 43;
						if (!_pahcs.equals(starter._tgan._vbnullstring)) {
							state = 42;
						}
						if (true) break;
					case 42 :
						state = 43;
						// Total excludes cancelled lines; a null Cancelled counts as not
						// cancelled.
						_strin = "Select Sum(UnitPrice*Quantity) From ParagDetails Where ifNull(Cancelled,0) = 0 And OrderID = "
								+ BA.NumberToString(_paragid);
						_ctotal = starter._tgd._nval(starter._tgd._executeone(_strin));
						// The reprint record is fields joined by `_vbcr`, ending with `_vbcrlf`
						// followed by the product lines.
						_strin = BA.NumberToString(_paragid) + "\\" + BA.NumberToString(_itablecode)
								+ starter._tgan._vbcr + _sservice + starter._tgan._vbcr
								+ BA.NumberToString(0) + starter._tgan._vbcr
								+ starter._tgan._vbnullstring + starter._tgan._vbcr
								+ BA.NumberToString(starter._tgan._getpellianiki()) + "\\1"
								+ starter._tgan._vbcr
								+ general._formatnumeric2(communicate.processBA, BA.NumberToString(_ctotal))
								+ starter._tgan._vbcr + "S" + starter._tgan._vbcr
								+ starter._tgan._vbnullstring + starter._tgan._vbcr + "1"
								+ starter._tgan._vbcr + "0" + starter._tgan._vbcr + "0"
								+ starter._tgan._vbcr + "0" + starter._tgan._vbcrlf
								+ starter._tgan._getproductstr(_paragid);
						starter._printparaskagain = true;
						starter._tgan
								._printagainparag(_strin,
										starter._tgan._gettableprnlabel((int) (_itablecode)), false);
						Common.LogImpl("42228287", BA.NumberToString(1), 0);
						// Resumes at 75 after the reprint reports done, then rejoins the flow at
						// 43.
						Common.WaitFor("printparaskagain_done", communicate.processBA, this, null);
						this.state = 75;
						return;
					case 43 :
						state = 44;
						;
						if (true) break;
					case 44 :
						state = 67;
						if (!_pahcs.equals(starter._tgan._vbnullstring)) {
							state = 46;
						} else {
							state = 60;
						}
						if (true) break;
					case 46 :
						state = 47;
						if (true) break;
					case 47 :
						state = 52;
						// Each mark is kept in single quotes so `contains` matches a whole mark,
						// not part of a longer one; a mark already in the list is skipped.
						if (starter._tgan._fmarks.contains("'" + _pahcs + "'")) {
							state = 49;
						}
						if (true) break;
					case 49 :
						state = 52;
						state = 72;
						if (true) break;
					case 52 :
						state = 53;
						if (true) break;
					case 53 :
						state = 58;
						;
						// `_rets` holds plain marks joined by commas, while `_fmarks` holds the
						// same marks quoted, e.g. 'A','B'.
						if (_rets.equals(starter._tgan._vbnullstring)) {
							state = 55;
						} else {
							state = 57;
						}
						if (true) break;
					case 55 :
						state = 58;
						_rets = _pahcs;
						starter._tgan._fmarks = "'" + _pahcs + "'";
						if (true) break;
					case 57 :
						state = 58;
						_rets = _rets + "," + _pahcs;
						starter._tgan._fmarks = starter._tgan._fmarks + ",'" + _pahcs + "'";
						if (true) break;
					case 58 :
						state = 67;
						if (true) break;
					case 60 :
						state = 61;
						Regex regex = Common.Regex;
						// When no mark was obtained, the entry at position `_i` of the split
						// `_dpids` list is removed from `_dpids`. This only matches the current
						// receipt if `_dpids` lists ids in the same order as `_paragids`.
						_reg = Regex.Split(",", starter._tgan._dpids);
						if (true) break;
					case 61 :
						state = 66;
						if (starter._tgan._dpids.contains(","))
							state = 63;
						else
							state = 65;
						if (true) break;
					case 63 :
						state = 66;
						// Removing with the leading comma first and then the trailing comma covers
						// middle, last and first positions.
						starter._tgan._dpids = starter._tgan._dpids
								.replace("," + _reg[_i - 1], "").replace(_reg[_i - 1] + ",", "");
						if (true) break;
					case 65 :
						state = 66;
						starter._tgan._dpids = starter._tgan._dpids.replace(_reg[_i - 1],
								"");
						if (true) break;
					case 66 :
						state = 67;
						;
						if (true) break;
					case 67 :
						state = 72;
						;
						if (true) break;
					case 68 :
						state = -1;
						Common.LogImpl("42228312", "Marks CreateNewParagParoxos : " + starter._tgan._fmarks, 0);
						// Normal completion hands the collected marks to `_continuecheckparoxos`
						// and returns true to the awaiting caller.
						starter._tgan._continuecheckparoxos(_rets, _tip);
						Common.ReturnFromResumableSub(this, true);
						return;
					case 69 :
						state = 14;
						// General B4A for-loop test; both steps here are +1, so it runs while `_i
						// <= limit`, and an empty list gives a limit of 0 or less and no
						// iterations.
						if ((checkStep > 0 && _i <= checkLimit) || (checkStep < 0 && _i >= checkLimit))
							state = 6;
						if (true)
							break;
					case 70 :
						state = 69;
						_i = _i + 0 + checkStep;
						if (true)
							break;
					case 71 :
						state = 68;
						if ((sendStep > 0 && _i <= sendLimit) || (sendStep < 0 && _i >= sendLimit))
							state = 17;
						if (true)
							break;
					case 72 :
						state = 71;
						_i = _i + 0 + sendStep;
						if (true)
							break;
					case 73 :
						state = 27;
						_resultmap = (Map) result[0];
						;
						if (true)
							break;
					case 74 :
						state = 35;
						_res = (String) result[0];
						communicate._isnotcancel = false;
						if (true)
							break;
					case 75 :
						state = 43;
						Common.LogImpl("42228289", BA.NumberToString(2), 0);
						if (true)
							break;
				}
			}
		}
	}
public static Common.ResumableSubWrapper  _deltioparag(Object[] _data,boolean _movedeltioactive) throws Exception{
ResumableSub_DeltioParag rsub = new ResumableSub_DeltioParag(null,_data,_movedeltioactive);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

    public static class ResumableSub_DeltioParag extends BA.ResumableSub {
        public ResumableSub_DeltioParag(poseidon.animamenu.box.communicate parent,Object[] _data,boolean _movedeltioactive) {
            this.parent = parent;
            this._data = _data;
            this._movedeltioactive = _movedeltioactive;
        }
        poseidon.animamenu.box.communicate parent;
        int limit108;
        int limit74;
        int limit93;
        int limit99;
        int step108;
        int step74;
        int step93;
        int step99;
        XMLBuilder _x = null;
        XMLBuilder _root = null;
        XMLBuilder _elinvoice = null;
        XMLBuilder _elissuer = null;
        int _discount = 0;
        double _netposo = 0;
        double _vatposo = 0;
        XMLBuilder _elheader = null;
        XMLBuilder _elsummary = null;
        XMLBuilder _eldetails = null;
        XMLBuilder _eldata = null;
        XMLBuilder _el = null;
        String _poso = "";
        String _seira = "";
        double _total = 0;
        double _quant = 0;
        int _fpaextra = 0;
        double _fpa = 0;
        double _vattotal = 0;
        String _ssql = "";
        String _sfpacat = "";
        String _branch = "";
        String _dat = "";
        int _paruniquefield = 0;
        int _id = 0;
        String _tablename = "";
        tgrecordset _rs = null;
        SQL.CursorWrapper _rsget = null;
        boolean _iscancel = false;
        boolean _withdelay = false;
        String _mark = "";
        String _uid = "";
        String _qr = "";
        String _authenticationcode = "";
        String _uniques = "";
        String _marks = "";
        String _email = "";
        String _ssql2 = "";
        SQL.CursorWrapper _rsget2 = null;
        int _i = 0;
        tgrecordset _rs2 = null;
        String[] _moverspas = null;
        int _tempquant = 0;
        String _file2 = "";
        int[] _errorcode = null;
        String _result = "";
        int[] _retvals = null;
        String[] _data2 = null;
        String _qr1 = "";
        Object[] _data;
        boolean _movedeltioactive;

        /**
         * Normalises a comma separated id list by passing each part through _nval and printing it
         * as a whole number, so the result holds only numbers and commas and can go straight into
         * an SQL "in (...)" list. For example "12, 7 ,3" becomes "12,7,3". An empty list is
         * returned unchanged, and callers treat that as "no rows chosen".
         */
        private static String _numericlist(String list) {
            if (list.length() == 0) {
                return list;
            }
            StringBuilder sb = new StringBuilder();
            // Every part yields one number, including blank parts between doubled commas, so the
            // output has as many items as the input has commas plus one.
            for (String part : Regex.Split(",", list)) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(Long.toString((long) communicate.mostCurrent._starter._tgd._nval(part.trim())));
            }
            return sb.toString();
        }

        /**
         * Runs as a state machine. Each case sets the next state before doing its work, so a
         * return at a WaitFor resumes at that preset state. Negative one is the end state.
         */
        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            Common.ReturnFromResumableSub(this, null);
                            return;

                        case 0:
                            state = 1;
                            _x = new XMLBuilder();
                            _root = new XMLBuilder();
                            _elinvoice = new XMLBuilder();
                            _elissuer = new XMLBuilder();
                            _discount = 0;
                            _netposo = 0;
                            _vatposo = 0;
                            _elheader = new XMLBuilder();
                            _elsummary = new XMLBuilder();
                            _eldetails = new XMLBuilder();
                            _eldata = new XMLBuilder();
                            _el = new XMLBuilder();
                            _poso = "";
                            _seira = "";
                            _total = 0;
                            _quant = 0;
                            _fpaextra = 0;
                            _fpa = 0;
                            _vattotal = 0;
                            _ssql = "";
                            _sfpacat = "";
                            _branch = "";
                            _dat = "";
                            _paruniquefield = 0;
                            _id = 0;
                            _tablename = "";
                            _rs = new tgrecordset();
                            _rsget = new SQL.CursorWrapper();
                            _iscancel = false;
                            _withdelay = false;
                            _mark = "";
                            _uid = "";
                            _qr = "";
                            _authenticationcode = "";
                            _uniques = "";
                            _marks = "";
                            _email = "";
                            // _data holds the order recordset, the order id, the table description
                            // and the comma list of FoodParag ids, in that order.
                            _rs = (tgrecordset) _data[0];
                            _id = (int) BA.ObjectToNumber(_data[1]);
                            _tablename = BA.ObjectToString(_data[2]);
                            _uniques = _numericlist(BA.ObjectToString(_data[3]));
                            // Sets the global date format used by DateTime, so any later
                            // DateTime.Date call elsewhere in the process also uses this pattern.
                            DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
                            _dat = DateTime.Date(DateTime.getNow());
                            Common.LogImpl("42162707", "Date sent : " + _dat, 0);
                            // An empty ini value falls back to "0" in case 3, so the issuer branch
                            // element is never empty.
                            _branch = communicate.mostCurrent._general._readini(communicate.processBA, "mydatacodeypok");
                            break;

                        case 1:
                            state = 6;
                            if (_branch.equals("")) {
                                state = 3;
                            }
                            break;

                        case 3:
                            state = 6;
                            _branch = "0";
                            break;

                        case 6:
                            state = 7;
                            // An empty series value falls back to "0" in case 9, for the same
                            // reason.
                            _seira = communicate.mostCurrent._general._readini(communicate.processBA, "tomeas");
                            break;

                        case 7:
                            state = 12;
                            if (_seira.equals("")) {
                                state = 9;
                            }
                            break;

                        case 9:
                            state = 12;
                            _seira = "0";
                            break;

                        case 12:
                            state = 13;
                            _root = XMLBuilder.create("InvoicesDoc");
                            _root.attr("xmlns", "http://www.aade.gr/myDATA/invoice/v1.0");
                            _root.attr("xmlns:icls", "https://www.aade.gr/myDATA/incomeClassificaton/v1.0");
                            _root.attr("xmlns:ecls", "https://www.aade.gr/myDATA/expensesClassificaton/v1.0");
                            _elinvoice = _root.element("invoice");
                            _elissuer = _elinvoice.element("issuer");
                            _el = _elissuer.element("vatNumber");
                            // The issuer block is written before any query runs. It depends only
                            // on ini values, not on the order.
                            _el.text(communicate.mostCurrent._general._readini(communicate.processBA, "afm"));
                            _el = _elissuer.element("country");
                            _el.text("GR");
                            _el = _elissuer.element("branch");
                            _el.text(_branch);
                            break;

                        case 13:
                            // With no FoodParag ids, the whole order is sent as a normal receipt.
                            // With ids, only those lines are sent, and by default as a
                            // cancellation.
                            if (_uniques.length() == 0) {
                                state = 15;
                            } else {
                                state = 17;
                            }
                            break;

                        case 15:
                            state = 24;
                            // The order id comes from the passed recordset. Only lines not flagged
                            // cancelled are included.
                            _ssql = "SELECT ParagDetails.ProductID, ParagDetails.Description,UnitPrice,Quantity,ParagDetails.Discount,PP.plastikisakoula,PP.fpaExtra,PP.plastikisakoula2 FROM ParagDetails,Parag INNER JOIN Products PP ON ParagDetails.ProductID = PP.TgUniqueField  where ParagDetails.cancelled=0 And ParagDetails.OrderID=Parag.TgUniqueField And ParagDetails.OrderID = "
                                    + BA.ObjectToString(_rs._getfield("Tguniquefield"));
                            _paruniquefield = (int) communicate.mostCurrent._starter._tgd._nval(
                                    communicate.mostCurrent._general._readini(communicate.processBA, "FoodDParag"));
                            // The document number aa is the current counter of the parastatika row
                            // named by the FoodDParag ini key. The counter is only advanced after
                            // sending, in _updatecounter.
                            communicate.mostCurrent._starter._aa = BA.NumberToString(communicate.mostCurrent._starter._tgd._nval(
                                    communicate.mostCurrent._starter._tgd._executeone("select counter from parastatika where tguniquefield="
                                            + BA.NumberToString(_paruniquefield))));
                            break;

                        case 17:
                            state = 18;
                            // Keeps only lines that have a table code, are not linked to another
                            // detail line, and whose order already carries a pahcs mark. A
                            // cancellation can only refer to marks that were already issued.
                            _ssql = "SELECT FP.ProductID,PD.Description,FP.Price,FP.Quantity,PD.Discount,PP.plastikisakoula,PP.fpaExtra,PP.plastikisakoula2 FROM FoodParag FP INNER JOIN ParagDetails PD ON FP.TgUniqueField = PD.FoodParagID INNER JOIN Parag P On PD.OrderID = P.TgUniqueField INNER JOIN Products PP ON FP.ProductID = PP.TgUniqueField WHERE FP.CodeTrapezi>0 and  FP.tguniquefield in ("
                                    + _uniques
                                    + ") And IfNull(PD.OrderDetailID,0) = 0 and ifnull(P.pahcs,'')<>'' and PD.cancelled=0 order by FP.tguniquefield";
                            // Cancel mode is the default for an id list. Case 20 turns it off when
                            // _isnotcancel is set.
                            _iscancel = true;
                            break;

                        case 18:
                            state = 23;
                            if (communicate._isnotcancel) {
                                state = 20;
                            }
                            break;

                        case 20:
                            state = 23;
                            _iscancel = false;
                            break;

                        case 23:
                            state = 24;
                            communicate.mostCurrent._starter._aa = BA.NumberToString(communicate.mostCurrent._starter._tgd._nval(
                                    communicate.mostCurrent._starter._tgd._executeone("select counter from parastatika where tguniquefield="
                                            + BA.NumberToString(communicate.mostCurrent._starter._tgd._nval(
                                                    communicate.mostCurrent._general._readini(communicate.processBA, "FoodDParag"))))));
                            break;

                        case 24:
                            state = 25;
                            // After the UTC conversion the value is expected to start with
                            // dd/MM/yyyy, with the year as its last four characters. For example
                            // "25/03/2024" becomes "2024-03-25". A different layout would put the
                            // wrong digits into issueDate.
                            _dat = communicate.mostCurrent._general._changedatetoutc0(communicate.processBA, _dat);
                            // Reorders the date to yyyy-MM-dd
                            _dat = communicate.mostCurrent._general._right(communicate.processBA, _dat, 4) + "-"
                                    + _dat.substring(3, 5) + "-" + _dat.substring(0, 2);
                            _elheader = _elinvoice.element("invoiceHeader");
                            _el = _elheader.element("series");
                            _el.text(_seira);
                            _el = _elheader.element("aa");
                            _el.text(communicate.mostCurrent._starter._aa);
                            _el = _elheader.element("issueDate");
                            _el.text(_dat);
                            _el = _elheader.element("invoiceType");
                            // The same invoice type is sent in both normal and cancel mode. In
                            // cancel mode, the cancellation is expressed by recType 7 on each line
                            // and by the connected marks.
                            _el.text("8.6");
                            _el = _elheader.element("currency");
                            _el.text("EUR");
                            break;

                        case 25:
                            state = 60;
                            // Connected marks are only looked up in cancel mode with an id list.
                            // Otherwise the header goes straight to tableAA.
                            if (_uniques.length() != 0 && _iscancel) {
                                state = 27;
                            }
                            break;

                        case 27:
                            state = 28;
                            // Uses the same filters as the line query in case 17, but selects the
                            // owning order ids, so the marks match exactly the lines being
                            // cancelled.
                            _ssql2 = "SELECT P.TgUniqueField FROM FoodParag FP INNER JOIN ParagDetails PD ON FP.TgUniqueField = PD.FoodParagID INNER JOIN Parag P On PD.OrderID = P.TgUniqueField WHERE FP.CodeTrapezi>0 and  FP.tguniquefield in ("
                                    + _uniques
                                    + ") And IfNull(PD.OrderDetailID,0) = 0 and ifnull(P.pahcs,'')<>'' and PD.cancelled=0 order by FP.tguniquefield";
                            _rsget2 = new SQL.CursorWrapper();
                            _rsget2 = communicate.mostCurrent._starter._tgd._getcursor(_ssql2);
                            break;

                        case 28:
                            state = 31;
                            // Each early exit shows the toast, closes every open cursor and
                            // recordset, and returns "-1" to the caller without writing any XML
                            // file.
                            if (!_rsget2.IsInitialized()) {
                                state = 30;
                            }
                            break;

                        case 30:
                            state = 31;
                            Common.ToastMessageShow(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03b2\u03c1\u03ad\u03b8\u03b7\u03ba\u03b5 \u03b7 \u03c0\u03b1\u03c1\u03b1\u03b3\u03b3\u03b5\u03bb\u03af\u03b1"), false);
                            _rs._close();
                            Common.ReturnFromResumableSub(this, "-1");
                            return;

                        case 31:
                            state = 34;
                            if (_rsget2.getRowCount() == 0) {
                                state = 33;
                            }
                            break;

                        case 33:
                            state = 34;
                            Common.ToastMessageShow(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03b2\u03c1\u03ad\u03b8\u03b7\u03ba\u03b5 \u03b7 \u03c0\u03b1\u03c1\u03b1\u03b3\u03b3\u03b5\u03bb\u03af\u03b1"), false);
                            _rsget2.Close();
                            _rs._close();
                            Common.ReturnFromResumableSub(this, "-1");
                            return;

                        case 34:
                            state = 35;
                            // Cleared before the loop, because the loop below builds up the list
                            // in this shared starter field.
                            communicate.mostCurrent._starter._idsforfullcancel = "";
                            break;

                        case 35:
                            // Collects the distinct order ids into a comma separated list
                            step74 = 1;
                            // The cursor is zero based, so the loop runs from 0 to rowCount - 1.
                            limit74 = _rsget2.getRowCount() - 1;
                            _i = 0;
                            state = 188;
                            break;

                        case 188:
                            state = 48;
                            if (step74 > 0 && _i <= limit74 || step74 < 0 && _i >= limit74) {
                                state = 37;
                            }
                            break;

                        case 189:
                            state = 188;
                            _i = _i + 0 + step74;
                            break;

                        case 37:
                            state = 38;
                            _rsget2.setPosition(_i);
                            break;

                        case 38:
                            state = 47;
                            // An order id is added only if it is not already in the list, because
                            // several food lines can belong to one order. The check is a text
                            // "contains" on the joined list.
                            if (!communicate.mostCurrent._starter._idsforfullcancel.contains(BA.NumberToString(_rsget2.GetInt2(0)))) {
                                state = 40;
                            }
                            break;

                        case 40:
                            state = 41;
                            break;

                        case 41:
                            if (communicate.mostCurrent._starter._idsforfullcancel.length() == 0) {
                                state = 43;
                            } else {
                                state = 45;
                            }
                            break;

                        case 43:
                            state = 46;
                            communicate.mostCurrent._starter._idsforfullcancel = BA.NumberToString(_rsget2.GetInt2(0));
                            break;

                        case 45:
                            state = 46;
                            communicate.mostCurrent._starter._idsforfullcancel = communicate.mostCurrent._starter._idsforfullcancel + ","
                                    + BA.NumberToString(_rsget2.GetInt2(0));
                            break;

                        case 46:
                            state = 47;
                            break;

                        case 47:
                            state = 189;
                            break;

                        case 48:
                            state = 49;
                            _rsget2.Close();
                            // Restricts the orders to those on the table whose description matches
                            // _tablename. Quotes in the name are doubled for the SQL literal.
                            _rs2 = communicate.mostCurrent._starter._tgd._gettgrecordset("SELECT pahcs from parag where trapezi="
                                    + communicate.mostCurrent._starter._tgd._executeone("select code from foodtrapezi where description ='"
                                            + _tablename.replace("'", "''") + "'")
                                    + " and tguniquefield in (" + communicate.mostCurrent._starter._idsforfullcancel + ")", "parag");
                            // Reset once used, so the shared field does not carry ids into the
                            // next call.
                            communicate.mostCurrent._starter._idsforfullcancel = "";
                            break;

                        case 49:
                            state = 52;
                            // An id list that matches no order on this table aborts the send in
                            // the same way as an empty cursor.
                            if (_rs2._recordcount() == 0) {
                                state = 51;
                            }
                            break;

                        case 51:
                            state = 52;
                            Common.ToastMessageShow(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03b2\u03c1\u03ad\u03b8\u03b7\u03ba\u03b5 \u03b7 \u03c0\u03b1\u03c1\u03b1\u03b3\u03b3\u03b5\u03bb\u03af\u03b1"), false);
                            _rs2._close();
                            _rs._close();
                            Common.ReturnFromResumableSub(this, "-1");
                            return;

                        case 52:
                            step93 = 1;
                            // The recordset is moved by one based position, so this loop runs from
                            // 1 to recordcount, unlike the cursor loops.
                            limit93 = _rs2._recordcount();
                            _i = 1;
                            state = 190;
                            break;

                        case 190:
                            state = 55;
                            if (step93 > 0 && _i <= limit93 || step93 < 0 && _i >= limit93) {
                                state = 54;
                            }
                            break;

                        case 191:
                            state = 190;
                            _i = _i + 0 + step93;
                            break;

                        case 54:
                            state = 191;
                            _rs2._move(_i);
                            // Each mark is followed by a comma, for example "A,B,". Case 55 then
                            // drops the final comma.
                            _marks = _marks + BA.ObjectToString(_rs2._getfield("pahcs")) + ",";
                            break;

                        case 55:
                            state = 56;
                            _rs2._close();
                            // Safe only because case 49 ensured at least one row, so the string
                            // ends with a comma.
                            _marks = _marks.substring(0, _marks.length() - 1);
                            break;

                        case 56:
                            step99 = 1;
                            // Emits one multipleConnectedMarks element per mark, using the one
                            // based field index that _extract expects.
                            limit99 = communicate.mostCurrent._general._delimiter(communicate.processBA, _marks, ",");
                            _i = 1;
                            state = 192;
                            break;

                        case 192:
                            state = 59;
                            if (step99 > 0 && _i <= limit99 || step99 < 0 && _i >= limit99) {
                                state = 58;
                            }
                            break;

                        case 193:
                            state = 192;
                            _i = _i + 0 + step99;
                            break;

                        case 58:
                            state = 193;
                            _el = _elheader.element("multipleConnectedMarks");
                            _el.text(communicate.mostCurrent._general._extract(communicate.processBA, _marks, ",", _i));
                            break;

                        case 59:
                            state = 60;
                            break;

                        case 60:
                            state = 61;
                            _el = _elheader.element("tableAA");
                            // The table description is sent as written, even when it is not
                            // numeric.
                            _el.text(_tablename);
                            Common.LogImpl("42162798", "AA : " + communicate.mostCurrent._starter._aa, 0);
                            // _ssql is the normal or the cancel query, chosen in case 15 or 17.
                            _rsget = communicate.mostCurrent._starter._tgd._getcursor(_ssql);
                            break;

                        case 61:
                            // One invoiceDetails line per cursor row
                            step108 = 1;
                            // Zero based loop over the line cursor. lineNumber is written as _i +
                            // 1, so lines are numbered from 1.
                            limit108 = _rsget.getRowCount() - 1;
                            _i = 0;
                            state = 194;
                            break;

                        case 194:
                            state = 108;
                            if (step108 > 0 && _i <= limit108 || step108 < 0 && _i >= limit108) {
                                state = 63;
                            }
                            break;

                        case 195:
                            state = 194;
                            _i = _i + 0 + step108;
                            break;

                        case 63:
                            state = 64;
                            _rsget.setPosition(_i);
                            _eldetails = _elinvoice.element("invoiceDetails");
                            _el = _eldetails.element("lineNumber");
                            _el.text(BA.NumberToString(_i + 1));
                            break;

                        case 64:
                            state = 69;
                            // In cancel mode every line is marked recType 7. Otherwise the two
                            // product flags lead to case 68, which adds nothing to the line.
                            if (_iscancel) {
                                state = 66;
                            } else if (communicate.mostCurrent._starter._tgd._parsebooleanfromint(_rsget.GetInt2(5))
                                    || communicate.mostCurrent._starter._tgd._parsebooleanfromint(_rsget.GetInt2(7))) {
                                state = 68;
                            }
                            break;

                        case 66:
                            state = 69;
                            _el = _eldetails.element("recType");
                            _el.text("7");
                            break;

                        case 68:
                            state = 69;
                            break;

                        case 69:
                            state = 70;
                            _el = _eldetails.element("itemDescr");
                            _el.text(_rsget.GetString2(1));
                            _el = _eldetails.element("quantity");
                            break;

                        case 70:
                            // When a table move or a mark save is in progress, the quantity comes
                            // from the comma list in _movetablersparids, taken at the same
                            // position as the cursor row. That list needs at least as many entries
                            // as there are rows.
                            if (!_movedeltioactive && !communicate._savemark) {
                                state = 80;
                            } else {
                                state = 72;
                            }
                            break;

                        case 72:
                            state = 73;
                            _moverspas = Regex.Split(",", communicate._movetablersparids);
                            // The moved quantity is truncated to a whole number. For example "2.7"
                            // becomes 2.
                            _tempquant = (int) Double.parseDouble(_moverspas[_i]);
                            break;

                        case 73:
                            // The moved quantity is used only when it differs from the stored
                            // quantity. Otherwise the stored value is rounded to two decimals in
                            // case 77.
                            if (_tempquant != _rsget.GetDouble2(3)) {
                                state = 75;
                            } else {
                                state = 77;
                            }
                            break;

                        case 75:
                            state = 78;
                            _quant = _tempquant;
                            _el.text(BA.NumberToString(_quant));
                            break;

                        case 77:
                            state = 78;
                            _quant = Double.parseDouble(Common.NumberFormat2(_rsget.GetDouble2(3), 1, 2, 2, false));
                            _el.text(BA.NumberToString(_quant));
                            break;

                        case 78:
                            state = 81;
                            break;

                        case 80:
                            state = 81;
                            _quant = Double.parseDouble(Common.NumberFormat2(_rsget.GetDouble2(3), 1, 2, 2, false));
                            _el.text(BA.NumberToString(_quant));
                            break;

                        case 81:
                            state = 82;
                            _el = _eldetails.element("measurementUnit");
                            _el.text("1");
                            // Gross line amount is the unit price times the quantity, for example
                            // 3.10 * 4 = 12.40.
                            _poso = BA.NumberToString(communicate.mostCurrent._starter._tgd._nval(_rsget.GetString2(2)) * _quant);
                            // The discount is read as a whole percentage, so any fraction is
                            // dropped.
                            _discount = (int) communicate.mostCurrent._starter._tgd._nval(_rsget.GetString2(4));
                            break;

                        case 82:
                            state = 85;
                            if (_discount > 0) {
                                state = 84;
                            }
                            break;

                        case 84:
                            state = 85;
                            // Applies the percentage discount. For example 12.40 with a 20
                            // discount gives 12.40 - 2.48 = 9.92.
                            _poso = BA.NumberToString(Double.parseDouble(_poso) - Double.parseDouble(_poso) * _discount / 100.0);
                            break;

                        case 85:
                            state = 86;
                            // The rate and the exemption code are looked up per product, by the
                            // ProductID in column 0 of the line.
                            _fpa = communicate.mostCurrent._starter._tgd._nval(communicate.mostCurrent._starter._tgd._executeone(
                                    "select fpa from products where tguniquefield="
                                            + BA.NumberToString(communicate.mostCurrent._starter._tgd._nval(_rsget.GetString2(0)))));
                            _fpaextra = (int) communicate.mostCurrent._starter._tgd._nval(communicate.mostCurrent._starter._tgd._executeone(
                                    "select fpaextra from products where tguniquefield="
                                            + BA.NumberToString(communicate.mostCurrent._starter._tgd._nval(_rsget.GetString2(0)))));
                            Common.LogImpl("42162834", "fpa : " + BA.NumberToString(_fpa) + "  fpaExtra : "
                                    + BA.NumberToString(_fpaextra), 0);
                            // The stored price includes VAT; split it into net and VAT amounts
                            _netposo = Double.parseDouble(Common.NumberFormat2(Double.parseDouble(_poso) * 100.0 / (_fpa + 100.0), 1, 2, 2, false));
                            _vatposo = Double.parseDouble(Common.NumberFormat2(Double.parseDouble(_poso) - _netposo, 1, 2, 2, false));
                            // The totals add the already rounded line amounts, so the summary
                            // matches the sum of the lines rather than a rounded sum of the raw
                            // values.
                            _total = _total + Double.parseDouble(communicate.mostCurrent._starter._tgan._formatnumeric2(_netposo, (short) 2));
                            _vattotal = _vattotal + Double.parseDouble(communicate.mostCurrent._starter._tgan._formatnumeric2(_vatposo, (short) 2));
                            break;

                        case 86:
                            // Maps the VAT rate to the myDATA vatCategory
                            switch (BA.switchObjectToInt(_fpa, 24, 13, 6, 17, 9, 4, 0)) {
                                case 0:
                                    state = 88;
                                    break;
                                case 1:
                                    state = 90;
                                    break;
                                case 2:
                                    state = 92;
                                    break;
                                case 3:
                                    state = 94;
                                    break;
                                case 4:
                                    state = 96;
                                    break;
                                case 5:
                                    state = 98;
                                    break;
                                case 6:
                                    state = 100;
                                    break;
                                default:
                                    state = 102;
                                    break;
                            }
                            break;

                        case 88:
                            state = 103;
                            _sfpacat = "1";
                            break;

                        case 90:
                            state = 103;
                            _sfpacat = "2";
                            break;

                        case 92:
                            state = 103;
                            _sfpacat = "3";
                            break;

                        case 94:
                            state = 103;
                            _sfpacat = "4";
                            break;

                        case 96:
                            state = 103;
                            _sfpacat = "5";
                            break;

                        case 98:
                            state = 103;
                            _sfpacat = "6";
                            break;

                        case 100:
                            state = 103;
                            _sfpacat = "7";
                            break;

                        case 102:
                            state = 103;
                            _sfpacat = communicate.mostCurrent._starter._tgan._vbnullstring;
                            break;

                        case 103:
                            state = 104;
                            _el = _eldetails.element("netValue");
                            _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(_netposo, (short) 2));
                            _el = _eldetails.element("vatCategory");
                            _el.text(_sfpacat);
                            _el = _eldetails.element("vatAmount");
                            _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(_vatposo, (short) 2));
                            break;

                        case 104:
                            state = 107;
                            // Only a zero rate line carries vatExemptionCategory, taken from the
                            // product's fpaextra value.
                            if (_fpa == 0.0) {
                                state = 106;
                            }
                            break;

                        case 106:
                            state = 107;
                            _el = _eldetails.element("vatExemptionCategory");
                            _el.text(BA.NumberToString(_fpaextra));
                            break;

                        case 107:
                            state = 195;
                            _eldata = _eldetails.element("incomeClassification");
                            _el = _eldata.element("icls:classificationCategory");
                            // The same income classification is used for every line and for the
                            // summary, and its amount equals the line's net value.
                            _el.text("category1_95");
                            _el = _eldata.element("icls:amount");
                            _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(_netposo, (short) 2));
                            break;

                        case 108:
                            state = 109;
                            _rsget.Close();
                            // The summary uses the running totals from the lines. Gross is net
                            // plus VAT, and the other tax totals are fixed at zero.
                            _elsummary = _elinvoice.element("invoiceSummary");
                            _el = _elsummary.element("totalNetValue");
                            _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(_total, (short) 2));
                            _el = _elsummary.element("totalVatAmount");
                            _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(_vattotal, (short) 2));
                            _el = _elsummary.element("totalWithheldAmount");
                            _el.text("0.00");
                            _el = _elsummary.element("totalFeesAmount");
                            _el.text("0.00");
                            _el = _elsummary.element("totalStampDutyAmount");
                            _el.text("0.00");
                            _el = _elsummary.element("totalOtherTaxesAmount");
                            _el.text("0.00");
                            _el = _elsummary.element("totalDeductionsAmount");
                            _el.text("0.00");
                            _el = _elsummary.element("totalGrossValue");
                            _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(_total + _vattotal, (short) 2));
                            _eldata = _elsummary.element("incomeClassification");
                            _el = _eldata.element("icls:classificationCategory");
                            _el.text("category1_95");
                            _el = _eldata.element("icls:amount");
                            _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(_total, (short) 2));
                            Common.LogImpl("42162888", _root.asString(), 0);
                            // The file name is the order number with the listed prefixes removed,
                            // plus "DeltioParag.xml". The same expression is rebuilt for the post
                            // and cleanup calls, so all of them must stay identical to point at
                            // the same file.
                            File.WriteString(communicate.mostCurrent._starter._apppath,
                                    BA.ObjectToString(_rs._getfield("numoforder")).replace("\u03a3\u0391\u039b\u0391", "")
                                            .replace("DELI", "").replace("LIAN", "") + "DeltioParag.xml",
                                    _root.asString());
                            // Execution pauses until createetimnew_done fires. The first value of
                            // that event becomes _file2 in state 196.
                            communicate._createetimnew(_id, _root.asString(), _uniques, false, 0, "");
                            Common.WaitFor("createetimnew_done", communicate.processBA, this, null);
                            state = 196;
                            return;

                        case 196:
                            state = 109;
                            _file2 = (String) result[0];
                            // Passed by reference into the post call, which reports a nonzero code
                            // on failure. It starts at 0.
                            _errorcode = new int[1];
                            _email = communicate.mostCurrent._starter._tgd._executeone("select pelates.email from parag, pelates where pelates.tguniquefield=parag.eponimo and parag.tguniquefield="
                                    + BA.NumberToString(_id));
                            break;

                        case 109:
                            state = 114;
                            // The first provider is used only while its status is ACTIVE. If
                            // neither provider matches, no post is made, _result stays empty, and
                            // the normal path treats that as a failure in case 168.
                            if (communicate._paroxos.equals("Business Cloud") && communicate._businessstatus.equals("ACTIVE")) {
                                state = 111;
                            } else if (communicate._paroxos.equals("Eskap")) {
                                state = 113;
                            }
                            break;

                        case 111:
                            state = 114;
                            Common.WaitFor("complete", communicate.processBA, this,
                                    communicate._postmydatabusiness(BA.ObjectToString(_rs._getfield("numoforder"))
                                            .replace("\u03a3\u0391\u039b\u0391", "").replace("DELI", "")
                                            .replace("LIAN", "") + "DeltioParag.xml", _file2, _errorcode, _email,
                                            _withdelay));
                            state = 197;
                            return;

                        case 197:
                            state = 114;
                            _result = (String) result[0];
                            break;

                        case 113:
                            state = 114;
                            Common.WaitFor("complete", communicate.processBA, this,
                                    communicate._postmydata(BA.ObjectToString(_rs._getfield("numoforder"))
                                            .replace("\u03a3\u0391\u039b\u0391", "").replace("DELI", "")
                                            .replace("LIAN", "") + "DeltioParag.xml", _file2, _errorcode, _email,
                                            _withdelay));
                            state = 198;
                            return;

                        case 198:
                            state = 114;
                            _result = (String) result[0];
                            break;

                        case 114:
                            if (_iscancel) {
                                state = 116;
                            } else {
                                state = 137;
                            }
                            break;

                        case 116:
                            state = 117;
                            communicate._clearxmlfiles(BA.ObjectToString(_rs._getfield("numoforder"))
                                    .replace("\u03a3\u0391\u039b\u0391", "").replace("DELI", "")
                                    .replace("LIAN", "") + "DeltioParag.xml", _file2);
                            _rs._close();
                            _retvals = new int[3];
                            // In cancel mode the counter is advanced whether the send succeeded or
                            // not, and the file is cleared before the error is checked.
                            communicate.mostCurrent._starter._tgan._updatecounter((int) Double.parseDouble(
                                    communicate.mostCurrent._general._readini(communicate.processBA, "FoodDParag")), true, (short) 2, _retvals);
                            break;

                        case 117:
                            if (_errorcode[0] != 0) {
                                state = 119;
                            } else {
                                state = 130;
                            }
                            break;

                        case 119:
                            state = 120;
                            break;

                        case 120:
                            state = 123;
                            // While a move is active, the move caller is told the result through
                            // MoveAkirDeltioDone, and the shared _fmarks is cleared first.
                            if (_movedeltioactive) {
                                state = 122;
                            }
                            break;

                        case 122:
                            state = 123;
                            communicate.mostCurrent._starter._tgan._fmarks = "";
                            Common.CallSubDelayed2(communicate.processBA, communicate.getObject(), "MoveAkirDeltioDone", false);
                            break;

                        case 123:
                            // Error -4 stores mydatamarkcanceled = 2 with the code. Other errors
                            // are only logged.
                            if (_errorcode[0] == -4) {
                                state = 125;
                            } else {
                                state = 127;
                            }
                            break;

                        case 125:
                            state = 128;
                            communicate.mostCurrent._general._savetolog(communicate.processBA,
                                    "[Color=#ff0000]\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03c3\u03c4\u03b7\u03bd \u03b1\u03ba\u03cd\u03c1\u03c9\u03c3\u03b7 \u03b4\u03b5\u03bb\u03c4\u03af\u03bf\u03c5. Transmission Failure 2[/color]");
                            communicate.mostCurrent._starter._tgd._executesql("Update Parag Set mydatamarkcanceled = 2,mydataerror = 'ParoxosError : "
                                    + BA.NumberToString(_errorcode[0]) + "' Where TgUniqueField = "
                                    + BA.NumberToString(_id));
                            Common.ToastMessageShow(BA.ObjectToCharSequence("\u03a0\u03c1\u03bf\u03c3\u03c9\u03c1\u03b9\u03bd\u03cc \u03c3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03c3\u03c4\u03bf\u03bd \u03c0\u03ac\u03c1\u03bf\u03c7\u03bf(\u0391\u03ba\u03cd\u03c1\u03c9\u03c3\u03b7 \u03b4\u03b5\u03bb\u03c4\u03af\u03bf\u03c5 \u03c0\u03b1\u03c1\u03b1\u03b3\u03b3\u03b5\u03bb\u03af\u03b1\u03c2). \u039c\u03ae\u03bd\u03c5\u03bc\u03b1 : Transmission Failure 2 "),
                                    true);
                            break;

                        case 127:
                            state = 128;
                            communicate.mostCurrent._general._savetolog(communicate.processBA,
                                    "[Color=#ff0000]\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03c3\u03c4\u03b7\u03bd \u03b1\u03ba\u03cd\u03c1\u03c9\u03c3\u03b7 \u03b4\u03b5\u03bb\u03c4\u03af\u03bf\u03c5. Transmission Failure 1[/color]");
                            break;

                        case 128:
                            state = 135;
                            // The server service always gets CancelDeletion_Done, with false on
                            // error and true on success. Case 135 then returns "OK" in both cases.
                            Common.CallSubDelayed2(communicate.processBA, communicate.mostCurrent._serverservice.getObject(),
                                    "CancelDeletion_Done", false);
                            break;

                        case 130:
                            state = 131;
                            break;

                        case 131:
                            state = 134;
                            if (_movedeltioactive) {
                                state = 133;
                            }
                            break;

                        case 133:
                            state = 134;
                            communicate.mostCurrent._starter._tgan._fmarks = "";
                            Common.CallSubDelayed2(communicate.processBA, communicate.getObject(), "MoveAkirDeltioDone", true);
                            break;

                        case 134:
                            state = 135;
                            Common.CallSubDelayed2(communicate.processBA, communicate.mostCurrent._serverservice.getObject(),
                                    "CancelDeletion_Done", true);
                            break;

                        case 135:
                            state = 181;
                            Common.ReturnFromResumableSub(this, "OK");
                            return;

                        case 137:
                            state = 138;
                            break;

                        case 138:
                            // Success needs both a reply and a zero error code. Any other
                            // combination goes to the failure handling in case 153.
                            if (!_result.equals("") && _errorcode[0] == 0) {
                                state = 140;
                            } else {
                                state = 153;
                            }
                            break;

                        case 140:
                            state = 141;
                            // The reply holds mark|uid|authentication code[|qr]
                            _data2 = new String[0];
                            Arrays.fill(_data2, "");
                            _data2 = Regex.Split("\\|", _result);
                            _qr = "";
                            _mark = _data2[0];
                            _uid = _data2[1];
                            _authenticationcode = _data2[2];
                            break;

                        case 141:
                            state = 146;
                            if (communicate._paroxos.equals("Business Cloud")) {
                                state = 143;
                            } else if (communicate._paroxos.equals("Eskap")) {
                                state = 145;
                            }
                            break;

                        case 143:
                            state = 146;
                            _qr = _data2[3];
                            break;

                        case 145:
                            state = 146;
                            // For the second provider the qr text is built from _baseurl and the
                            // uid, and is not taken from the reply.
                            _qr = communicate._baseurl + "verify-invoice-pg?search&uid=" + _uid;
                            break;

                        case 146:
                            // When saving marks, nothing is written to the database yet. The entry
                            // is appended to _movetablemarks under the next integer key, so keys
                            // follow the order of sending. The fifth slot is empty on success.
                            if (communicate._savemark) {
                                state = 148;
                            } else {
                                state = 150;
                            }
                            break;

                        case 148:
                            state = 151;
                            communicate._movetablemarks.Put(communicate._movetablemarks.getSize(),
                                    new String[]{_mark, _uid, _authenticationcode, _qr, ""});
                            break;

                        case 150:
                            state = 151;
                            // Quotes in each value are doubled for the SQL literals. The detail
                            // lines are then flagged as sent with pahcs 1.
                            communicate.mostCurrent._starter._tgd._executesql("update parag set pahcs='" + _mark.replace("'", "''")
                                    + "', mydatauid='" + _uid.replace("'", "''")
                                    + "', mydataauth='" + _authenticationcode.replace("'", "''")
                                    + "' , mydataqr='" + _qr.replace("'", "''")
                                    + "' where tguniquefield=" + BA.NumberToString(_id));
                            communicate.mostCurrent._starter._tgd._executeone("update paragdetails set pahcs= 1 where orderid="
                                    + BA.NumberToString(_id));
                            break;

                        case 151:
                            state = 175;
                            break;

                        case 153:
                            state = 154;
                            _ssql = "";
                            _qr1 = "";
                            break;

                        case 154:
                            if (_errorcode[0] == -4) {
                                state = 156;
                            } else {
                                state = 168;
                            }
                            break;

                        case 156:
                            state = 157;
                            // For error -4 the reply is read as uid|qr, and the order is marked
                            // with mydatamarkcanceled = 2.
                            _data2 = Regex.Split("\\|", _result);
                            _uid = _data2[0];
                            _qr = _data2[1];
                            _qr1 = "2";
                            break;

                        case 157:
                            state = 166;
                            // Only when the uid is empty but a qr text exists is the uid taken
                            // from that text.
                            if (_uid.equals("") && !_qr.equals("")) {
                                state = 159;
                            }
                            break;

                        case 159:
                            state = 160;
                            break;

                        case 160:
                            state = 165;
                            // The try begins here. Any exception while splitting jumps to case
                            // 164, which logs it and leaves _uid empty.
                            catchState = 164;
                            state = 162;
                            break;

                        case 162:
                            state = 165;
                            catchState = 164;
                            // Without a uid, takes it from the qr text
                            _uid = Regex.Split("-", _qr)[1];
                            break;

                        case 164:
                            state = 165;
                            catchState = 0;
                            Common.LogImpl("42162957", BA.ObjectToString(Common.LastException(communicate.processBA)), 0);
                            break;

                        case 165:
                            state = 166;
                            catchState = 0;
                            break;

                        case 166:
                            state = 169;
                            _ssql = "Update parag Set mydatauid='" + _uid.replace("'", "''") + "',mydatamarkcanceled=" + _qr1
                                    + ",mydataqr='" + _qr.replace("'", "''") + "' Where TgUniqueField = " + BA.NumberToString(_id);
                            break;

                        case 168:
                            state = 169;
                            _qr1 = "1";
                            // Any other failure sets mydatamarkcanceled = 1 and stores a fixed
                            // error text. The same text also goes into _qr for the saved mark
                            // entry.
                            _qr = "\u0391\u03c0\u03ce\u03bb\u03b5\u03b9\u03b1 \u0394\u03b9\u03b1\u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7\u03c2 \u039f\u03bd\u03c4\u03cc\u03c4\u03b7\u03c4\u03b1\u03c2 - \u03a0\u03b1\u03c1\u03cc\u03c7\u03bf\u03c5 -Transmission Failure_1";
                            _ssql = "Update parag Set mydatamarkcanceled=" + _qr1
                                    + ",mydataerror='\u0391\u03c0\u03ce\u03bb\u03b5\u03b9\u03b1 \u0394\u03b9\u03b1\u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7\u03c2 \u039f\u03bd\u03c4\u03cc\u03c4\u03b7\u03c4\u03b1\u03c2 - \u03a0\u03b1\u03c1\u03cc\u03c7\u03bf\u03c5 -Transmission Failure_1' Where TgUniqueField = "
                                    + BA.NumberToString(_id);
                            break;

                        case 169:
                            // When saving marks, the failure is queued with _qr1 as its fifth slot
                            // instead of updating the order. Otherwise the update runs and the
                            // detail lines are reset with pahcs 0.
                            if (communicate._savemark) {
                                state = 171;
                            } else {
                                state = 173;
                            }
                            break;

                        case 171:
                            state = 174;
                            communicate._movetablemarks.Put(communicate._movetablemarks.getSize(),
                                    new String[]{_mark, _uid, _authenticationcode, _qr, _qr1});
                            break;

                        case 173:
                            state = 174;
                            communicate.mostCurrent._starter._tgd._executesql(_ssql);
                            communicate.mostCurrent._starter._tgd._executeone("update paragdetails set pahcs= 0 where orderid="
                                    + BA.NumberToString(_id));
                            break;

                        case 174:
                            state = 175;
                            break;

                        case 175:
                            state = 180;
                            // While an edit is active, the routine always returns here after
                            // cleanup. It continues the send queue on success, or notifies the
                            // server service with "-1" on failure, and never reaches case 181.
                            if (!_result.equals("") && _errorcode[0] == 0 && communicate.mostCurrent._starter._editactive) {
                                state = 177;
                            } else if (communicate.mostCurrent._starter._editactive) {
                                state = 179;
                            }
                            break;

                        case 177:
                            state = 180;
                            communicate._clearxmlfiles(BA.ObjectToString(_rs._getfield("numoforder"))
                                    .replace("\u03a3\u0391\u039b\u0391", "").replace("DELI", "")
                                    .replace("LIAN", "") + "DeltioParag.xml", _file2);
                            _rs._close();
                            _retvals = new int[3];
                            communicate.mostCurrent._starter._tgan._updatecounter((int) Double.parseDouble(
                                    communicate.mostCurrent._general._readini(communicate.processBA, "FoodDParag")), true, (short) 2, _retvals);
                            communicate.mostCurrent._starter._tgan._continuesend();
                            Common.ReturnFromResumableSub(this, "OK");
                            return;

                        case 179:
                            state = 180;
                            communicate._clearxmlfiles(BA.ObjectToString(_rs._getfield("numoforder"))
                                    .replace("\u03a3\u0391\u039b\u0391", "").replace("DELI", "")
                                    .replace("LIAN", "") + "DeltioParag.xml", _file2);
                            _rs._close();
                            _retvals = new int[3];
                            communicate.mostCurrent._starter._tgan._updatecounter((int) Double.parseDouble(
                                    communicate.mostCurrent._general._readini(communicate.processBA, "FoodDParag")), true, (short) 2, _retvals);
                            Common.CallSubDelayed2(communicate.processBA, communicate.mostCurrent._serverservice.getObject(),
                                    "SendParagEdit_Complete", "-1");
                            Common.ReturnFromResumableSub(this, "-1");
                            return;

                        case 180:
                            state = 181;
                            break;

                        case 181:
                            state = 182;
                            // This cleanup runs on every path that reaches this point, including
                            // the cancel path after case 135. It removes both files, closes the
                            // recordset and advances the counter.
                            communicate._clearxmlfiles(BA.ObjectToString(_rs._getfield("numoforder"))
                                    .replace("\u03a3\u0391\u039b\u0391", "").replace("DELI", "")
                                    .replace("LIAN", "") + "DeltioParag.xml", _file2);
                            _rs._close();
                            _retvals = new int[3];
                            communicate.mostCurrent._starter._tgan._updatecounter((int) Double.parseDouble(
                                    communicate.mostCurrent._general._readini(communicate.processBA, "FoodDParag")), true, (short) 2, _retvals);
                            Common.LogImpl("42162995", "Wait for paroxos : "
                                    + BA.ObjectToString(communicate.mostCurrent._serverservice._waitforparoxos), 0);
                            break;

                        case 182:
                            // The wait flag is consumed once: it is cleared before
                            // SendDeltio2_Done is raised. Otherwise the result goes to the server
                            // service as Deltio_Done.
                            if (communicate.mostCurrent._serverservice._waitforparoxos) {
                                state = 184;
                            } else {
                                state = 186;
                            }
                            break;

                        case 184:
                            state = 187;
                            communicate.mostCurrent._serverservice._waitforparoxos = false;
                            Common.CallSubDelayed2(communicate.processBA, communicate.getObject(), "SendDeltio2_Done", _result);
                            break;

                        case 186:
                            state = 187;
                            Common.CallSubDelayed2(communicate.processBA, communicate.mostCurrent._serverservice.getObject(),
                                    "Deltio_Done", _result);
                            break;

                        case 187:
                            state = -1;
                            Common.ReturnFromResumableSub(this, "OK");
                            return;

                        default:
                            break;
                    }
                } catch (Exception e) {
                    // A catchState of 0 means no try block is active, so the exception is
                    // rethrown. Otherwise execution continues at the catch state, with the
                    // exception recorded for LastException.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    communicate.processBA.setLastException(e);
                }
            }
        }
    }
public static void  _get_sign(String[] values,String act) throws Exception{
ResumableSub_Get_Sign rsub = new ResumableSub_Get_Sign(null,values,act);
rsub.resume(processBA, null);
}
public static class ResumableSub_Get_Sign extends BA.ResumableSub {
        public ResumableSub_Get_Sign(poseidon.animamenu.box.communicate parent,String[] values,String act) {
        this.parent = parent;
        this._values = values;
        this._act = act;
    }
        poseidon.animamenu.box.communicate parent;
        String[] _values;
        String _act;
        String _uid = "";
        String _payamount = "";
        String _netvalue = "";
        String _vatamount = "";
        String _totalamount = "";
        String _tid_nsp = "";
        String _mark = "";
        String _postype = "";
        String _mydataxml = "";
        String _timestamp = "";
        JSONParser.JSONGenerator _js = null;
        httpjob _job2 = null;
        Map _m = null;
        Map _m2 = null;
        String[] _obj = null;
        JSONParser _parser = null;
        Map _jroot = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

while (true) {
            switch (this.state) {
                case -1:
return;

                case 0:
this.state = 1;
_uid = _values[(int) (0)];
_payamount = _values[(int) (1)];
_netvalue = _values[(int) (2)];
_vatamount = _values[(int) (3)];
_totalamount = _values[(int) (4)];
_tid_nsp = _values[(int) (5)];
_mark = _values[(int) (6)];
_postype = _values[(int) (7)];
_mydataxml = _values[(int) (8)];
// Timestamp in the form yyyyMMddHHmmss
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy/MM/dd");
_timestamp = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()).replace("/","")+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()).replace(":","");
// DateTime's format is process-wide. This restores dd/MM/yyyy HH:mm:ss for the rest of the app
// once the timestamp is built. The timestamp assumes the time format is HH:mm:ss, so the digits
// join as yyyyMMddHHmmss.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
_js = new JSONParser.JSONGenerator();
_job2 = new httpjob();
_job2._initialize(processBA,"GetSignature",communicate.getObject());
_m = new Map();
_m2 = new Map();
_m.Initialize();
_m.Put((Object)("terminalID"),(Object)(_tid_nsp));
_m.Put((Object)("username"),(Object)(_post_user));
_m.Put((Object)("password"),(Object)(_post_password));
if (true) break;

case 1:
this.state = 4;
// The ini key is spelled "CostumerID" and must stay so to match what is stored. An empty value
// stops the request before anything is sent.
if (communicate.mostCurrent._general._readini(processBA,"CostumerID").equals("")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Δεν βρέθηκε CustomerID"),false);
// Ends the sub without calling Signature_Done, so the activity named by _act gets no callback when
// CustomerID is empty.
if (true) return;
 if (true) break;

case 4:
this.state = 5;
_m.Put((Object)("customer_id"),(Object)(communicate.mostCurrent._general._readini(processBA,"CostumerID")));
_m2.Initialize();
_m2.Put((Object)("uid"),(Object)(_uid));
// Amounts are sent in cents, without grouping
_m2.Put((Object)("netAmount"),(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_netvalue)*100,(int) (1),(int) (0),(int) (0),false)));
// NumberFormat2 with no decimals and no grouping rounds to a whole number, e.g. "12.345" * 100 =
// 1234.5, sent as "1235". A non-numeric string throws NumberFormatException here.
_m2.Put((Object)("vatAmount"),(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_vatamount)*100,(int) (1),(int) (0),(int) (0),false)));
_m2.Put((Object)("totAmount"),(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_totalamount)*100,(int) (1),(int) (0),(int) (0),false)));
_m2.Put((Object)("payAmount"),(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_payamount)*100,(int) (1),(int) (0),(int) (0),false)));
_m2.Put((Object)("recstamp"),(Object)(_timestamp));
_m2.Put((Object)("mark"),(Object)(_mark));
_m2.Put((Object)("mydataxml"),(Object)(_mydataxml));
_m.Put((Object)("document"),(Object)(_m2.getObject()));
_js.Initialize(_m);
_job2._poststring(_baseurl+"v2/api.php?op=createSignature&posType="+_postype,_js.ToString());
_job2._getrequest().SetContentType("application/json");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job2));
this.state = 19;
return;
case 19:
// Resumed after the job has finished
this.state = 5;
_job2 = (httpjob) result[0];
// Four slots pre-filled with "" so a failed call hands Signature_Done empty strings, never nulls.
// The layout is status, digest, signature, timestamp.
_obj = new String[(int) (4)];
java.util.Arrays.fill(_obj,"");
if (true) break;

case 5:
this.state = 18;
if (_job2._success) { 
this.state = 7;
}else {
this.state = 13;
}if (true) break;

case 7:
this.state = 8;
anywheresoftware.b4a.keywords.Common.LogImpl("41376300",_job2._getstring(),0);
_parser = new JSONParser();
_parser.Initialize(_job2._getstring());
_jroot = new Map();
_jroot = _parser.NextObject();
_obj[(int) (0)] = "success";
_obj[(int) (1)] = BA.ObjectToString(_jroot.Get((Object)("digest")));
_obj[(int) (2)] = BA.ObjectToString(_jroot.Get((Object)("signature")));
_obj[(int) (3)] = _timestamp;
if (true) break;

case 8:
this.state = 11;
if (communicate.mostCurrent._starter._ispreloaded) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
// Single quotes are doubled so the values stay inside the SQL literals. The row is chosen by
// starter._aa and is written only for preloaded transactions.
communicate.mostCurrent._starter._tgd._executeone("update allpreloadedtrans set signature = '"+_obj[(int) (2)].replace("'","''")+"',digest = '"+_obj[(int) (1)].replace("'","''")+"' where cn = "+communicate.mostCurrent._starter._aa);
 if (true) break;

case 11:
this.state = 18;
 if (true) break;

case 13:
this.state = 14;
if (true) break;

case 14:
this.state = 17;
// Only a DNS failure shows a toast. Every other failure still ends as "fail" with no message.
if (_job2._errormessage.contains("Unable to resolve host")) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Αδυναμία σύνδεσης με τον πάροχο λόγω δικτύου."),true);
 if (true) break;

case 17:
this.state = 18;
_obj[(int) (0)] = "fail";
 if (true) break;

// Both the success and the failure path end here. The job is released before Signature_Done is
// queued to _act, and the delay makes the callback run later, not inline.
case 18:
this.state = -1;
_job2._release();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_act,"Signature_Done",(Object)(_obj));
if (true) break;
            }
        }
    }
}
public static void  _get_sign2(String[] values,String act) throws Exception{
ResumableSub_Get_Sign2 rsub = new ResumableSub_Get_Sign2(null,values,act);
rsub.resume(processBA, null);
}
public static class ResumableSub_Get_Sign2 extends BA.ResumableSub {
        public ResumableSub_Get_Sign2(poseidon.animamenu.box.communicate parent,String[] values,String act) {
        this.parent = parent;
        this._values = values;
        this._act = act;
    }
        poseidon.animamenu.box.communicate parent;
        String[] _values;
        String _act;
        String _uid = "";
        String _payamount = "";
        String _netvalue = "";
        String _vatamount = "";
        String _totalamount = "";
        String _tid_nsp = "";
        String _postype = "";
        String _mark = "";
        JSONParser.JSONGenerator _js = null;
        httpjob _job2 = null;
        Map _m = null;
        String[] _obj = null;
        JSONParser _parser = null;
        Map _jroot = null;
        String _res = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

while (true) {
            try {switch (this.state) {
                case -1:
return;

                case 0:
this.state = 1;
_uid = _values[(int) (0)];
_payamount = _values[(int) (1)];
_netvalue = _values[(int) (2)];
_vatamount = _values[(int) (3)];
_totalamount = _values[(int) (4)];
_tid_nsp = _values[(int) (5)];
_mark = _values[(int) (6)];
_postype = _values[(int) (7)];
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
if (true) break;

case 1:
this.state = 6;
// This endpoint expects "viva" for edps terminals and "cardlink" for cardlink_web. Every other
// type is sent unchanged.
if (_postype.equals("edps")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
_postype = "viva";
 if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
if (_postype.equals("cardlink_web")) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
_postype = "cardlink";
 if (true) break;

case 12:
this.state = 13;
_js = new JSONParser.JSONGenerator();
_job2 = new httpjob();
_job2._initialize(processBA,"GetSignature",communicate.getObject());
_m = new Map();
_m.Initialize();
// The issuer is the "afm" value from the ini. The amounts go as the caller's strings, not
// converted to cents as in Get_Sign.
_m.Put((Object)("issuer"),(Object)(communicate.mostCurrent._general._readini(processBA,"afm")));
_m.Put((Object)("uid"),(Object)(_uid));
_m.Put((Object)("payment_amount"),(Object)(_payamount));
_m.Put((Object)("net_value"),(Object)(_netvalue));
_m.Put((Object)("vat_amount"),(Object)(_vatamount));
_m.Put((Object)("gross_value"),(Object)(_totalamount));
_m.Put((Object)("terminal"),(Object)(_tid_nsp));
_m.Put((Object)("type"),(Object)(_postype));
_m.Put((Object)("mark"),(Object)(_mark));
_js.Initialize(_m);
// Indent 0 sends the JSON with no indentation.
_job2._poststring(_baseurl+"/api/v2/signature",_js.ToPrettyString((int) (0)));
_job2._getrequest().SetContentType("application/json");
_job2._getrequest().SetHeader("Accept","application/json");
_job2._getrequest().SetHeader("Authorization","Bearer "+_post_apikey);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job2));
this.state = 35;
return;
case 35:
// Resumed after the job has finished
this.state = 13;
_job2 = (httpjob) result[0];
_obj = new String[(int) (4)];
java.util.Arrays.fill(_obj,"");
if (true) break;

case 13:
this.state = 34;
if (_job2._success) { 
this.state = 15;
}else {
this.state = 21;
}if (true) break;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.LogImpl("41441827",_job2._getstring(),0);
_parser = new JSONParser();
_parser.Initialize(_job2._getstring());
_jroot = new Map();
_jroot = _parser.NextObject();
_obj[(int) (0)] = "success";
_obj[(int) (1)] = BA.ObjectToString(_jroot.Get((Object)("data")));
_obj[(int) (2)] = BA.ObjectToString(_jroot.Get((Object)("signature")));
// The third ';'-separated field of "data"
_obj[(int) (3)] = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_obj[(int) (1)])[(int) (2)];
if (true) break;

case 16:
this.state = 19;
if (communicate.mostCurrent._starter._ispreloaded) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
communicate.mostCurrent._starter._tgd._executeone("update allpreloadedtrans set signature = '"+_obj[(int) (2)].replace("'","''")+"',digest = '"+_obj[(int) (1)].replace("'","''")+"' where cn = "+communicate.mostCurrent._starter._aa);
 if (true) break;

case 19:
this.state = 34;
 if (true) break;

case 21:
this.state = 22;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

case 22:
this.state = 33;
// From here an exception in reading the response jumps to state 26. A normal read goes to 33 and
// skips the network messages in 27.
this.catchState = 26;
this.state = 24;
if (true) break;

case 24:
this.state = 33;
this.catchState = 26;
_res = _job2._getstring();
communicate.mostCurrent._general._savetolog(processBA,"[Color=#ff0000]Σφάλμα στην λήψη signature. Μήνυμα : "+_res+"[/color]");
 if (true) break;

case 26:
this.state = 27;
this.catchState = 0;
// After logging, the flow falls through to 27, so a response that cannot be read is still reported
// as a network or provider error.
anywheresoftware.b4a.keywords.Common.LogImpl("41441844",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 if (true) break;

case 27:
this.state = 32;
if (_job2._errormessage.contains("Unable to resolve host")) { 
this.state = 29;
}else {
this.state = 31;
}if (true) break;

case 29:
this.state = 32;
communicate.mostCurrent._general._savetolog(processBA,"[Color=#ff0000]Σφάλμα στην λήψη signature. Μήνυμα : Σφάλμα δικτύου[/color]");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Αδυναμία σύνδεσης με τον πάροχο λόγω δικτύου."),true);
 if (true) break;

case 31:
this.state = 32;
communicate.mostCurrent._general._savetolog(processBA,"[Color=#ff0000]Σφάλμα στην λήψη signature. Μήνυμα : "+_job2._errormessage+"[/color]");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Αδυναμία σύνδεσης με τον πάροχο για την λήψη signature."),true);
 if (true) break;

case 32:
this.state = 33;
 if (true) break;

case 33:
this.state = 34;
this.catchState = 0;
_obj[(int) (0)] = "fail";
 if (true) break;

case 34:
this.state = -1;
_job2._release();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_act,"Signature_Done",(Object)(_obj));
if (true) break;
            }
        } 
       catch (Exception e) {
			// catchState 0 means no handler is active, so the exception is rethrown to the caller
			// of resume.
			if (catchState == 0) {
                throw e;}
            this.state = catchState;
            processBA.setLastException(e);
            }
        }
    }
}
public static Common.ResumableSubWrapper  _getaccomodations(long roomid) throws Exception{
ResumableSub_GetAccomodations rsub = new ResumableSub_GetAccomodations(null,roomid);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Returns the accommodation_id of the room's first booking when today lies in the checked date
 * range. Otherwise it returns "".
 */
public static class ResumableSub_GetAccomodations extends BA.ResumableSub {
        public ResumableSub_GetAccomodations(poseidon.animamenu.box.communicate parent,long roomid) {
        this.parent = parent;
        this._roomid = roomid;
    }
        poseidon.animamenu.box.communicate parent;
        long _roomid;
        httpjob _job = null;
        JSONParser _js = null;
        JSONParser _js1 = null;
        String _date1 = "";
        String _date2 = "";
        Map _result = null;
        String _auth = "";
        List _data = null;
        String _res = "";
        String _fm = "";
        long _dateticks1 = 0L;
        long _dateticks2 = 0L;
        dateutils._period _datediff1 = null;
        dateutils._period _datediff2 = null;
        String _username = "";
        String _password = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

while (true) {
            switch (this.state) {
                case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

                case 0:
this.state = 1;
_job = new httpjob();
_js = new JSONParser();
_js1 = new JSONParser();
_date1 = "";
_date2 = "";
_result = new Map();
_auth = "";
_data = new List();
_res = "";
_fm = "";
_dateticks1 = 0L;
_dateticks2 = 0L;
_datediff1 = new dateutils._period();
_datediff2 = new dateutils._period();
_username = "";
_password = "";
_username = communicate.mostCurrent._general._readini(processBA,"HotelizerUser");
_password = communicate.mostCurrent._general._readini(processBA,"HotelizerPass");
// HTTP Basic authentication
_auth = _username+":"+_password;
_auth = _enc.EncodeStoS(_auth,"UTF8");
_job._initialize(processBA,"",communicate.getObject());
_job._download("https://app.hotelizer.net/api/integrations/pos/rooms?query="+BA.NumberToString(_roomid));
// The sort order is passed as a request header, not as a query parameter.
_job._getrequest().SetHeader("order","ASC");
_job._getrequest().SetHeader("Authorization","Basic "+_auth);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 19;
return;
case 19:
// Resumed after the job has finished
this.state = 1;
_job = (httpjob) result[0];
if (true) break;

case 1:
this.state = 18;
if (_job._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_res = _job._getstring();
if (true) break;

case 4:
this.state = 9;
// An empty response makes length()-1 negative and charAt throws. A missing closing brace is
// appended so the parser gets a complete object.
if (_res.charAt(_res.length()-1)!=BA.ObjectToChar("}")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
_res = _res+"}";
 if (true) break;

case 9:
this.state = 10;
// This removes every space, including spaces inside string values such as names.
_res = _res.replace(" ","");
_js.Initialize(_res);
 if (true) break;

case 10:
this.state = 17;
// The parse and date steps run only when the parser was set up. Otherwise the sub falls to the ""
// result.
if (_js.IsInitialized()) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_result.Initialize();
_data.Initialize();
_result = _js.NextObject();
_data = new List();
_data = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_data, (java.util.List) _result.Get((Object)("data")));
// Only the first entry of "data" is used; its string form is parsed again as a JSON object. An
// empty list throws here.
_js1.Initialize(BA.ObjectToString(_data.Get((int) (0))));
_result = _js1.NextObject();
_date1 = BA.ObjectToString(_result.Get((Object)("arrival")));
_date2 = BA.ObjectToString(_result.Get((Object)("departure")));
// Parse the dates with the API's format, then restore the previous one
_fm = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
_dateticks1 = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_date1);
_dateticks2 = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_date2);
// datediff1 counts the days from arrival to now, and datediff2 counts the days from now to
// departure.
_datediff1 = communicate.mostCurrent._dateutils._periodbetweenindays(processBA,_dateticks1,anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_datediff2 = communicate.mostCurrent._dateutils._periodbetweenindays(processBA,anywheresoftware.b4a.keywords.Common.DateTime.getNow(),_dateticks2);
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_fm);
if (true) break;

case 13:
this.state = 16;
// Matches when arrival is today or earlier and departure is today or later.
if (_datediff1.Days>=0 && _datediff2.Days>=0) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_job._release();
// The job is released here because this return skips state 18.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_result.Get((Object)("accommodation_id")));
return;

case 16:
this.state = 17;
 if (true) break;

case 17:
this.state = 18;
 if (true) break;

case 18:
this.state = -1;
_job._release();
// Every path that does not match ends here with "", including a failed request or an uninitialised
// parser.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"");
return;
            }
        }
    }
}
public static void  _initializeparask() throws Exception{
ResumableSub_InitializeParask rsub = new ResumableSub_InitializeParask(null);
rsub.resume(processBA, null);
}

	// Connects a cloud printer for every configured preparation station.
	public static class ResumableSub_InitializeParask extends BA.ResumableSub {

		int limit;
		int step;

		public ResumableSub_InitializeParask(communicate parent) {
			this.parent = parent;
		}

		communicate parent;
		short _i = 0;
		String _parask = "";
		String _errprn = "";
		tgprintcloud _tgcloud = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						state = 1;
						// The Greek message is shown with the station key appended when its
						// printer fails to initialize.
						_i = (short) (0);
						_parask = "";
						_errprn = "Δεν ενεργοποιήθηκε το παρασκευαστήριο ";
						if (true) break;

					case 1:
						state = 10;
						step = 1;
						// The last index is stored as a short; with an empty station map the limit
						// is -1, so the loop body never runs.
						limit = (short) (starter._paraskeuast.getSize() - 1);
						_i = (short) (0);
						state = 11;
						if (true) break;

					case 3:
						state = 4;
						_parask = BA.ObjectToString(starter._paraskeuast.GetKeyAt(_i));
						_tgcloud = new tgprintcloud();
						_tgcloud._initialize(processBA);
						if (true) break;

					case 4:
						state = 9;
						if (_tgcloud.IsInitialized()) {
							state = 6;
						} else {
							state = 8;
						}
						if (true) break;

					case 6:
						state = 9;
						_tgcloud._ip = BA.ObjectToString(starter._paraskeuast.GetValueAt(_i));
						// Connect is given an uninitialized Map wrapping null, so no extra
						// connection options are passed.
						_tgcloud._connect((anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (anywheresoftware.b4a.keywords.Common.Null))));
						_tgcloud._setkeepalive(anywheresoftware.b4a.keywords.Common.True);
						// A 3000 ms wait follows each connection before the printer is registered,
						// so stations connect one after another, not in parallel.
						anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.processBA, this, 3000);
						state = 13;
						return;
					case 13:
						state = 9;
						;
						// The printer is stored under the station key; a later station with the
						// same key replaces the earlier entry.
						_tgcloudsparask.Put((Object) (_parask), (Object) (_tgcloud));
						if (true) break;

					case 8:
						state = 9;
						anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_errprn + _parask), anywheresoftware.b4a.keywords.Common.False);
						if (true) break;

					case 9:
						state = 12;
						if (true) break;

					case 11:
						state = 10;
						// The loop runs while the index is at most the limit, so every index from
						// 0 to size - 1 is visited once.
						if (step > 0 && _i <= limit || step < 0 && _i >= limit) this.state = 3;
						if (true) break;

					case 12:
						state = 11;
						_i = (short) (_i + 0 + step);
						if (true) break;
					case 10:
						state = -1;
						;
						if (true) break;
				}
			}
		}
	}
public static void  _initializeprinters() throws Exception{
ResumableSub_InitializePrinters rsub = new ResumableSub_InitializePrinters(null);
rsub.resume(processBA, null);
}

	// Selects the bluetooth or cloud target of the printer according to the settings.
	public static class ResumableSub_InitializePrinters extends BA.ResumableSub {

		public ResumableSub_InitializePrinters(communicate parent) {
			this.parent = parent;
		}

		communicate parent;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						state = 1;
						// A 1000 ms wait comes first, before the settings are read.
						anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.processBA, this, (int) (1000));
						state = 23;
						if (true) return;
					case 23:
						state = 1;
						;
						if (true) break;

					case 1:
						state = 22;
						if (starter._isprinterenabled) {
							state = 3;
						}
						if (true) break;

					case 3:
						state = 4;
						;
						if (true) break;

					case 4:
						state = 21;
						// Bluetooth is chosen when DefaultPrinter is "bt", or is unset on a model
						// other than Z100, and only if ChPrinter is not empty.
						if (((general._readini(processBA, "DefaultPrinter").equals("") && !starter._modelname.equals("Z100")) || general._readini(processBA, "DefaultPrinter").equals("bt")) && !general._readini(processBA, "ChPrinter").equals("")) {
							state = 6;
						} else if (general._readini(processBA, "DefaultPrinter").equals("cloud")) {
							state = 14;
						}
						if (true) break;

					case 6:
						state = 7;
						;
						if (true) break;

					case 7:
						state = 12;
						// An existing printer only has its target switched; otherwise it is
						// initialized with that target.
						if (_tgpr.IsInitialized()) {
							state = 9;
						} else {
							state = 11;
						}
						if (true) break;

					case 9:
						state = 12;
						_tgpr._settarget("bt");
						if (true) break;

					case 11:
						state = 12;
						_tgpr._initialize(mostCurrent.processBA, "bt");
						if (true) break;

					case 12:
						state = 21;
						if (true) break;

					case 14:
						state = 15;
						;
						if (true) break;

					case 15:
						state = 20;
						if (_tgpr.IsInitialized()) {
							state = 17;
						} else {
							state = 19;
						}
						if (true) break;

					case 17:
						state = 20;
						_tgpr._settarget("cloud");
						if (true) break;

					case 19:
						state = 20;
						_tgpr._initialize(mostCurrent.processBA, "cloud");
						if (true) break;

					case 20:
						state = 21;
						// The 3000 ms wait after the cloud setup happens only on the cloud branch.
						anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.processBA, this, (int) (3000));
						state = 24;
						return;
					case 24:
						state = 21;
						;
						if (true) break;

					case 21:
						state = 22;
						;
						if (true) break;
					case 22:
						state = -1;
						;
						if (true) break;
				}
			}
		}
	}
public static Common.ResumableSubWrapper  _movetablepar(String _tables,String _sprodlist) throws Exception{
ResumableSub_MoveTablePar rsub = new ResumableSub_MoveTablePar(null,_tables,_sprodlist);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
	
	 /**
	  * This class moves the order lines listed in _sprodlist from one table to another. It
	  * collects the lines into RsParDtl, prints a cancellation ticket for the old table and a new
	  * ticket for the new table, then reports the outcome through continueTransfer_Done. It
	  * resolves to True on success and to False on any send error.
	  */
	 public static class ResumableSub_MoveTablePar extends BA.ResumableSub {
		 public ResumableSub_MoveTablePar(poseidon.animamenu.box.communicate parent,String _tables,String _sprodlist) {
		 this.parent = parent;
			 this._tables = _tables;
			 this._sprodlist = _sprodlist;
		 }
		 poseidon.animamenu.box.communicate parent;
		 String _tables;
		 String _sprodlist;
		 String _oldtable = "";
		 String _newtable = "";
		 String _ssql = "";
		 SQL.CursorWrapper _rs = null;
		 int _icnt = 0;
		 double _cquant = 0D;
		 String _del = "";
		 long _iparid = 0L;
		 long _trapezi = 0L;
		 tgappenddata _rspardtl = null;
		 long _paruniquefield = 0L;
		 Map _marksdict = null;
		 String _key = "";
		 String _mmarks = "";
		 boolean _hasatleastone = false;
		 boolean _total = false;
		 long _curparagid = 0L;
		 String _paragid = "";
		 String[] _t = null;
		 int _i = 0;
		 String[] _listofmarks = null;
		 String[] _listofparags = null;
		 int _kk = 0;
		 boolean _res = false;
		 String _res2 = "";
		 int[] _retvals = null;
		 int limit103;
		 int limit16;
		 int limit31;
		 int limit78;
		 int limit89;
		 int step103;
		 int step16;
		 int step31;
		 int step78;
		 int step89;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				switch (state) {
					case -1:
						Common.ReturnFromResumableSub(this,null);
						return;
					case 0:
						this.state = 1;
						_oldtable = "";
						_newtable = "";
						_ssql = "";
						_rs = new SQL.CursorWrapper();
						_icnt = 0;
						_cquant = 0;
						_del = "";
						_iparid = 0L;
						_trapezi = 0L;
						_rspardtl = new tgappenddata();
						_paruniquefield = 0L;
						_marksdict = new Map();
						_key = "";
						_mmarks = "";
						_hasatleastone = false;
						_total = false;
						_curparagid = 0L;
						_paragid = "";
						// Fields are reset before the rows are collected because the object can
						// run again. _movetablersparids is static, so it has to be cleared here or
						// it would hold values from the previous move.
						_rspardtl = mostCurrent._starter._tgd._gettgappenddata("RsParDtl");
						// tables is "oldTable@newTable@total"
						_t = Common.Regex.Split("@",_tables);
						_oldtable = _t[(int) (0)];
						_newtable = _t[(int) (1)];
						_total = mostCurrent._starter._tgd._parsebooleanfromint(_t[(int) (2)]);
						_del = mostCurrent._starter._tgan._vbcr;
						_marksdict.Initialize();
						_movetablersparids = "";
						if (true) break;
					case 1:
						// loop over the entries of the product list
						this.state = 50;
						this.step16 = 1;
						this.limit16 = mostCurrent._general._delimiterx(processBA,_sprodlist,_del);
						_icnt = 1 ;
						this.state = 93;
						// The product list is walked with a 1-based index, from 1 up to the count
						// returned by _delimiterx inclusive, because _extractx takes 1-based
						// positions. With three entries, _icnt runs 1, 2, 3.
						if (true) break;
					case 50:
						this.state = 53;
						if (_hasatleastone==false) {
							this.state = 52;
						}if (true) break;
					case 52:
						this.state = 53;
						Common.CallSubDelayed2(processBA,mostCurrent._serverservice.getObject(),"continueTransfer_Done","OK");
						Common.ReturnFromResumableSub(this,Common.True);
						return;
					case 53:
						this.state = 54;
						_paruniquefield = (long) (mostCurrent._starter._tgd._nval(mostCurrent._general._readini(processBA,"FoodDParag")));
						// _listofmarks and _listofparags are read with the same index _kk. The two
						// loops below rely on both lists having the same length and order. Marks
						// and order ids are appended under different duplicate checks, though, so
						// they can fall out of step.
						_listofmarks = Common.Regex.Split(",",_mmarks);
						_listofparags = Common.Regex.Split(",",_paragid);
						if (true) break;
					case 54:
						// send each order's ticket to the old table
						this.state = 72;
						this.step78 = 1;
						this.limit78 = (int) (_listofmarks.length-1);
						_kk = (int) (0) ;
						this.state = 97;
						if (true) break;
					case 56:
						this.state = 57;
						mostCurrent._starter._tgan._fmarks = _listofmarks[_kk];
						if (true) break;
					case 57:
						this.state = 62;
						// _fmarks is cleared when only part of the table is moved, so the ticket
						// for the old table is sent without marks.
						if (_total==false) {
							this.state = 59;
						}if (true) break;
					case 59:
						this.state = 62;
						mostCurrent._starter._tgan._fmarks = "";
						if (true) break;
					case 62:
						this.state = 63;
						mostCurrent._starter._tgan._senddeltioparag((long) (Double.parseDouble(_listofparags[_kk])),mostCurrent._starter._tgan._gettableprnlabel((int) (Double.parseDouble(_oldtable))),Common.True);
						// This waits for the moveakirdeltiodone event. result[0] must be a
						// Boolean, and false aborts the whole move with "Error".
						Common.WaitFor("moveakirdeltiodone", processBA, this, null);
						this.state = 99;
						return;
					case 99:
						this.state = 63;
						_res = (Boolean) result[0];
						if (true) break;
					case 63:
						this.state = 66;
						if (_res==false) {
							this.state = 65;
						}if (true) break;
					case 65:
						this.state = 66;
						Common.CallSubDelayed2(processBA,mostCurrent._serverservice.getObject(),"continueTransfer_Done","Error");
						Common.ReturnFromResumableSub(this,Common.False);
						return;
					case 66:
						this.state = 71;
						// When the move is partial, the loop stops after index 0, so only the
						// first order gets a ticket at the old table.
						if (_total==false) {
							this.state = 68;
						}if (true) break;
					case 68:
						// only one pass unless the whole table is moved
						this.state = 71;
						this.state = 72;
						if (true) break;
					case 71:
						this.state = 98;
						if (true) break;
					case 98:
						this.state = 97;
						_kk = _kk + 0 + this.step78 ;
						if (true) break;
					case 97:
						this.state = 72;
						if ((this.step78 > 0 && _kk <= this.limit78) || (this.step78 < 0 && _kk >= this.limit78)) this.state = 56;
						if (true) break;
					case 72:
						// send each order's ticket to the new table
						this.state = 81;
						this.step89 = 1;
						this.limit89 = (int) (_listofmarks.length-1);
						_kk = (int) (0) ;
						this.state = 100;
						if (true) break;
					case 74:
						this.state = 75;
						// These static flags stay true only while senddeltio2_done is awaited and
						// are reset on state 102. Other code reading them sees true only during
						// the send.
						communicate._isnotcancel = true;
						serverservice._waitforparoxos = true;
						communicate._savemark = true;
						mostCurrent._starter._tgan._senddeltioparag((long) (Double.parseDouble(_listofparags[_kk])),mostCurrent._starter._tgan._gettableprnlabel((int) (Double.parseDouble(_newtable))),Common.False);
						Common.WaitFor("senddeltio2_done", processBA, this, null);
						this.state = 102;
						return;
					case 102:
						this.state = 75;
						_res2 = (String) result[0];
						serverservice._waitforparoxos = Common.False;
						communicate._isnotcancel = Common.False;
						communicate._savemark = Common.False;
						if (true) break;
					case 75:
						this.state = 80;
						// An empty _res2 ends this loop early and leads to the retry block at
						// state 83. A non-empty reply counts as success.
						if (_res2.equals("")) {
							this.state = 77;
						}if (true) break;
					case 77:
						this.state = 80;
						this.state = 81;
						if (true) break;
					case 80:
						this.state = 101;
						if (true) break;
					case 101:
						this.state = 100;
						_kk = _kk + 0 + this.step89 ;
						if (true) break;
					case 100:
						this.state = 81;
						if ((this.step89 > 0 && _kk <= this.limit89) || (this.step89 < 0 && _kk >= this.limit89)) this.state = 74;
						if (true) break;
					case 81:
						this.state = 92;
						if (_res2.equals("")) {
							this.state = 83;
						}if (true) break;
					case 83:
						this.state = 84;
						_retvals = new int[(int) (3)];
						// The counter for the FoodDParag setting is updated before the second
						// attempt. _retvals needs room for three values.
						mostCurrent._starter._tgan._updatecounter((int) (Double.parseDouble(mostCurrent._general._readini(processBA,"FoodDParag"))),Common.True,(short) (2),_retvals);
						if (true) break;
					case 84:
						this.state = 91;
						this.step103 = 1;
						this.limit103 = (int) (_listofmarks.length-1);
						_kk = (int) (0) ;
						this.state = 103;
						if (true) break;
					case 86:
						this.state = 87;
						communicate._isnotcancel = true;
						serverservice._waitforparoxos = true;
						communicate._savemark = true;
						// This is a second full pass over every order, again to the new table.
						// Here an empty reply is treated as fatal and reports "Error".
						mostCurrent._starter._tgan._senddeltioparag((long) (Double.parseDouble(_listofparags[_kk])),mostCurrent._starter._tgan._gettableprnlabel((int) (Double.parseDouble(_newtable))),Common.False);
						Common.WaitFor("senddeltio2_done", processBA, this, null);
						this.state = 105;
						return;
					case 105:
						this.state = 87;
						_res2 = (String) result[0];
						serverservice._waitforparoxos = Common.False;
						communicate._isnotcancel = Common.False;
						communicate._savemark = Common.False;
						if (true) break;
					case 87:
						this.state = 90;
						if (_res2.equals("")) {
							this.state = 89;
						}if (true) break;
					case 89:
						this.state = 90;
						Common.CallSubDelayed2(processBA,mostCurrent._serverservice.getObject(),"continueTransfer_Done","Error");
						Common.ReturnFromResumableSub(this,Common.False);
						return;
					case 90:
						this.state = 104;
						if (true) break;
					case 104:
						this.state = 103;
						_kk = _kk + 0 + this.step103 ;
						if (true) break;
					case 103:
						this.state = 91;
						if ((this.step103 > 0 && _kk <= this.limit103) || (this.step103 < 0 && _kk >= this.limit103)) this.state = 86;
						if (true) break;
					case 91:
						this.state = 92;
						if (true) break;
					case 92:
						this.state = -1;
						// The final result passed to the server service comes from
						// _continuetransfer, which is given the pending incoming data and
						// _movetablemarks. This is the only path that returns after successful
						// sends.
						Common.CallSubDelayed2(processBA,mostCurrent._serverservice.getObject(),"continueTransfer_Done",mostCurrent._starter._tgan._continuetransfer(mostCurrent._starter._tgan._tmpsdatain,_movetablemarks));
						Common.ReturnFromResumableSub(this,Common.True);
						return;
					case 93:
						this.state = 50;
						if ((this.step16 > 0 && _icnt <= this.limit16) || (this.step16 < 0 && _icnt >= this.limit16)) this.state = 3;
						if (true) break;
					case 3:
						this.state = 4;
						if (true) break;
					case 4:
						this.state = 9;
						// The list format depends on the delimiter. When it is _vbcr, each entry
						// has the form "id=quantity" and the quantity comes from the entry.
						// Otherwise each entry is only an id, and the quantity comes from column 4
						// of the query.
						if ((_del).equals(mostCurrent._starter._tgan._vbcr)) {
							this.state = 6;
						}
						else {
							this.state = 8;
						}if (true) break;
					case 6:
						// entry has the form "id=quantity"
						this.state = 9;
						_iparid = (long) (mostCurrent._starter._tgd._nval(mostCurrent._general._extractx(processBA,mostCurrent._general._extractx(processBA,_sprodlist,mostCurrent._starter._tgan._vbcr,(int) (_icnt)),"=",(int) (1))));
						if (true) break;
					case 8:
						this.state = 9;
						_iparid = (long) (mostCurrent._starter._tgd._nval(mostCurrent._general._extractx(processBA,_sprodlist,_del,(int) (_icnt))));
						if (true) break;
					case 9:
						this.state = 10;
						// The id is concatenated straight into the SQL text. Rows whose order has
						// an empty or null pahcs are left out, so an order without a mark never
						// reaches _mmarks or _paragid.
						_ssql = "SELECT FP.ProductID, PD.Description, FP.Price, PD.Discount, PD.Quantity,FP.CodeTrapezi, P.pahcs, P.TgUniqueField FROM FoodParag FP INNER JOIN ParagDetails PD ON FP.TgUniqueField = PD.FoodParagID INNER JOIN Parag P On PD.OrderID = P.TgUniqueField WHERE FP.tguniquefield = "+BA.NumberToString(_iparid)+" And IFnull(P.pahcs,'') <> '' ";
						_rs = mostCurrent._starter._tgd._getcursor(_ssql);
						if (true) break;
					case 10:
						this.state = 13;
						// If the cursor could not be opened, the entry is skipped without closing
						// it and the loop moves to the next _icnt.
						if (_rs.IsInitialized()==Common.False) {
							this.state = 12;
						}if (true) break;
					case 12:
						this.state = 13;
						this.state = 94;
						if (true) break;
					case 94:
						this.state = 93;
						_icnt = _icnt + 0 + this.step16 ;
						if (true) break;
					case 96:
						this.state = 95;
						_i = _i + 0 + this.step31 ;
						if (true) break;
					case 13:
						this.state = 16;
						// An empty result still has to close the cursor before the loop moves on,
						// because state 49, which closes it otherwise, is bypassed.
						if (_rs.getRowCount()==0) {
							this.state = 15;
						}if (true) break;
					case 15:
						this.state = 16;
						_rs.Close();
						this.state = 94;
						if (true) break;
					case 16:
						this.state = 49;
						this.step31 = 1;
						this.limit31 = (int) (_rs.getRowCount()-1);
						_i = (int) (0) ;
						this.state = 95;
						if (true) break;
					case 18:
						this.state = 19;
						_rs.setPosition(_i);
						// This flag is set only when at least one row was copied into RsParDtl. If
						// it stays false, the caller gets "OK" and no tickets are sent.
						_hasatleastone = Common.True;
						_rspardtl._addnew();
						_rspardtl._setfield("ProductID",mostCurrent._starter._tgd._nval(BA.NumberToString(_rs.GetInt2((int) (0)))));
						_rspardtl._setfield("Description",mostCurrent._starter._tgd._vfieldval(_rs.GetString2((int) (1))));
						_rspardtl._setfield("Price",mostCurrent._starter._tgd._nval(BA.NumberToString(_rs.GetDouble2((int) (2)))));
						if (true) break;
					case 19:
						this.state = 24;
						if ((_del).equals(mostCurrent._starter._tgan._vbcr)) {
							this.state = 21;
						}
						else {
							this.state = 23;
						}if (true) break;
					case 21:
						this.state = 24;
						_cquant = mostCurrent._starter._tgd._nval(mostCurrent._general._extractx(processBA,mostCurrent._general._extractx(processBA,_sprodlist,mostCurrent._starter._tgan._vbcr,(int) (_icnt)),"=",(int) (2)));
						if (true) break;
					case 23:
						this.state = 24;
						_cquant = mostCurrent._starter._tgd._nval(BA.NumberToString(_rs.GetDouble2((int) (4))));
						if (true) break;
					case 24:
						this.state = 25;
						_rspardtl._setfield("Quantity",_cquant);
						_rspardtl._setfield("Discount",mostCurrent._starter._tgd._nval(BA.NumberToString(_rs.GetDouble2((int) (3)))));
						_trapezi = (long) (mostCurrent._starter._tgd._nval(BA.NumberToString(_rs.GetInt2((int) (5)))));
						_key = mostCurrent._starter._tgd._vfieldval(_rs.GetString2((int) (6)));
						// Column 7 is parsed with Double.parseDouble, so a null or non-numeric
						// order id throws here.
						_curparagid = (long) (Double.parseDouble(mostCurrent._starter._tgd._vfieldval(_rs.GetString2((int) (7)))));
						if (true) break;
					case 25:
						this.state = 34;
						// _marksdict is used only as a set so that each mark is appended to
						// _mmarks once. For example, marks A, A, B give "A,B".
						if (_marksdict.ContainsKey(_key)==Common.False) {
							this.state = 27;
						}if (true) break;
					case 27:
						this.state = 28;
						_marksdict.Put(_key,_key);
						if (true) break;
					case 28:
						this.state = 33;
						if ((_mmarks).equals(mostCurrent._starter._tgan._vbnullstring)) {
							this.state = 30;
						}
						else {
							this.state = 32;
						}if (true) break;
					case 30:
						this.state = 33;
						_mmarks = _key;
						if (true) break;
					case 32:
						this.state = 33;
						_mmarks = _mmarks+","+_key;
						if (true) break;
					case 33:
						this.state = 34;
						if (true) break;
					case 34:
						this.state = 43;
						// This check is a substring test, not an exact match. An order id of 12
						// counts as present when _paragid already holds "112", so that order would
						// be left out.
						if (_paragid.contains(BA.NumberToString(_curparagid))==Common.False) {
							this.state = 36;
						}if (true) break;
					case 36:
						this.state = 37;
						if (true) break;
					case 37:
						this.state = 42;
						if ((_paragid).equals(mostCurrent._starter._tgan._vbnullstring)) {
							this.state = 39;
						}
						else {
							this.state = 41;
						}if (true) break;
					case 39:
						this.state = 42;
						_paragid = BA.NumberToString(_curparagid);
						if (true) break;
					case 41:
						this.state = 42;
						_paragid = _paragid+","+BA.NumberToString(_curparagid);
						if (true) break;
					case 42:
						this.state = 43;
						if (true) break;
					case 43:
						this.state = 48;
						// Despite the name, _movetablersparids collects the quantities, one per
						// copied row, comma-joined in row order.
						if ((_movetablersparids).equals(mostCurrent._starter._tgan._vbnullstring)) {
							this.state = 45;
						}
						else {
							this.state = 47;
						}if (true) break;
					case 45:
						this.state = 48;
						_movetablersparids = BA.NumberToString(_cquant);
						if (true) break;
					case 47:
						this.state = 48;
						_movetablersparids = _movetablersparids+","+BA.NumberToString(_cquant);
						if (true) break;
					case 48:
						this.state = 96;
						if (true) break;
					case 95:
						this.state = 49;
						if ((this.step31 > 0 && _i <= this.limit31) || (this.step31 < 0 && _i >= this.limit31)) this.state = 18;
						if (true) break;
					case 49:
						this.state = 94;
						_rs.Close();
						if (true) break;
					default:
						if (true) break;
					}
			}
		 }
	}
public static void  _parastakir(int _id,String[] _act) throws Exception{
ResumableSub_ParastAkir rsub = new ResumableSub_ParastAkir(null,_id,_act);
rsub.resume(processBA, null);
}

public static class ResumableSub_ParastAkir extends BA.ResumableSub {
public ResumableSub_ParastAkir(poseidon.animamenu.box.communicate parent,int _id,String[] _act) {
this.parent = parent;
this._id = _id;
this._act = _act;
}
poseidon.animamenu.box.communicate parent;
int _id;
String[] _act;
int limit86;
int step86;
boolean _success = false;
String _data = "";
String _mark = "";
String _uid = "";
String _authenticationcode = "";
String _qr = "";
String[] _data2 = null;
String _parast = "";
tgrecordset _tgord = null;
String _orderid = "";
tgappenddata _tgapp = null;
int[] _retvals = null;
int _i = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_mark = "";
_uid = "";
_authenticationcode = "";
_qr = "";
_data2 = new String[(int) (0)];
java.util.Arrays.fill(_data2,"");
_parast = "";
_orderid = "";
_retvals = new int[(int) (3)];
_tgord = new tgrecordset();
// The request goes out through the service's own SendToMyDATA; its result comes back only via the
// parastakir_done event awaited next, as (success, data).
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,getObject(),"SendToMyDATA",_id,new String[]{_act[(int) (1)],"AkirParast","0"});
anywheresoftware.b4a.keywords.Common.WaitFor("parastakir_done", processBA, this, null);
this.state = 42;
return;
case 42:
this.state = 1;
_success = (Boolean) result[0];
_data = (String) result[1];
if (true) break;

case 1:
//if
this.state = 41;
if (_success) { 
this.state = 3;
}else {
this.state = 30;
}if (true) break;

case 3:
// On success the reply is pipe-separated: mark, uid, authentication code, and for "Business Cloud"
// a QR value at index 3. Fewer fields throw here.
_data2 = anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",_data);
this.state = 4;
_qr = "";
_mark = _data2[(int) (0)];
_uid = _data2[(int) (1)];
_authenticationcode = _data2[(int) (2)];
if (true) break;

case 4:
//select
this.state = 9;
// _paroxos picks where the QR comes from. Any value other than the two listed leaves _qr empty.
switch (BA.switchObjectToInt(_paroxos,"Business Cloud","Eskap")) {
case 0:
this.state = 6;
break;
case 1:
this.state = 8;
break;
}
if (true) break;

case 6:
this.state = 9;
_qr = _data2[(int) (3)];
if (true) break;

case 8:
this.state = 9;
// Builds the verification link from _baseurl, so _baseurl must end with a separator before the
// path is appended.
_qr = _baseurl+"verify-invoice-pg?search&uid="+_uid;
if (true) break;

case 9:
this.state = 10;
_tgapp = new tgappenddata();
_tgord = parent.mostCurrent._starter._tgd._gettgrecordset("select * from orders where tguniquefield = "+BA.NumberToString(_id),"orders");
if (true) break;

case 10:
//if
this.state = 13;
// A missing source order ends the routine early. Counters 6 and 8 are still advanced, so no number
// is reused even though nothing is written.
if (_tgord._recordcount()==0) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_tgord._close();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Κάτι πήγε λάθος"),anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._starter._tgan._updatecounter((int)(Double.parseDouble("6")),anywheresoftware.b4a.keywords.Common.False,(short) 0,_retvals);
parent.mostCurrent._starter._tgan._updatecounter((int)(Double.parseDouble("8")),anywheresoftware.b4a.keywords.Common.False,(short) 0,_retvals);
// Every exit path reports to the caller through ParastAkir_Complete on the activity named in
// _act[0]. Callers rely on exactly one such call.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,_act[(int) (0)],"ParastAkir_Complete",anywheresoftware.b4a.keywords.Common.False,(Object)("Σφάλμα με την εσωτερική βάση"));
if (true) return ;
if (true) break;

case 13:
this.state = 14;
_tgord._move((int) (1));
_tgapp = parent.mostCurrent._starter._tgd._gettgappenddata("Orders");
_tgapp._addnew();
_tgapp._setfield("date",(Object)(parent.mostCurrent._starter._tgan._formatdate("",(short) 0)));
if (true) break;

case 14:
//if
this.state = 21;
// Source type 5 becomes 6 and 4 becomes 8. Any other type is copied unchanged and gets no new
// parastatiko field on the new row.
if ((_tgord._getfield("parastatiko")).equals("5")) { 
this.state = 16;
}else if((_tgord._getfield("parastatiko")).equals("4")) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 16:
this.state = 21;
_parast = "6";
_tgapp._setfield("parastatiko","6");
if (true) break;

case 18:
this.state = 21;
_parast = "8";
_tgapp._setfield("parastatiko","8");
if (true) break;

case 20:
this.state = 21;
_parast = BA.ObjectToString(_tgord._getfield("parastatiko"));
if (true) break;

case 21:
this.state = 22;
// The counter for the new document type must be advanced before the counter fields are set.
// _retvals is filled by this call with counter, day_counter and period_counter in that order.
parent.mostCurrent._starter._tgan._updatecounter((int)(Double.parseDouble(_parast)),anywheresoftware.b4a.keywords.Common.False,(short) 0,_retvals);
_tgapp._setfield("eponimo",_tgord._getfield("eponimo"));
_tgapp._setfield("numofsale",_tgord._getfield("numofsale"));
_tgapp._setfield("poso",_tgord._getfield("poso"));
_tgapp._setfield("fpa",_tgord._getfield("fpa"));
_tgapp._setfield("total",_tgord._getfield("total"));
_tgapp._setfield("trapezi",_tgord._getfield("trapezi"));
_tgapp._setfield("fscanner",_tgord._getfield("fscanner"));
_tgapp._setfield("counter",(Object)(_retvals[(int) (0)]));
_tgapp._setfield("day_counter",(Object)(_retvals[(int) (1)]));
_tgapp._setfield("period_counter",(Object)(_retvals[(int) (2)]));
_tgapp._setfield("con_parag",_tgord._getfield("con_parag"));
_tgapp._setfield("pcard",_tgord._getfield("pcard"));
_tgapp._setfield("time",(Object)(parent.mostCurrent._starter._tgan._gettime()));
_tgapp._setfield("come_from",_tgord._getfield("come_from"));
_tgapp._setfield("fromcor",_tgord._getfield("fromcor"));
_tgapp._setfield("datest",(Object)(parent.mostCurrent._starter._tgan._getdate()));
_tgapp._setfield("realtime",(Object)(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
_tgapp._setfield("memo",_tgord._getfield("memo"));
_tgapp._setfield("ektiposi",_tgord._getfield("ektiposi"));
_tgapp._setfield("canceled",(Object)(0));
_tgapp._setfield("idcard",_tgord._getfield("idcard"));
_tgapp._setfield("code",_tgord._getfield("code"));
_tgapp._setfield("con",_tgord._getfield("con"));
_tgapp._setfield("quantity",_tgord._getfield("quantity"));
_tgapp._setfield("mydatamark",(Object)(_mark));
_tgapp._setfield("mydatauid",(Object)(_uid));
_tgapp._setfield("mydataauth",(Object)(_authenticationcode));
_tgapp._setfield("mydataerror","");
_tgapp._setfield("mydataqr",(Object)(_qr));
_tgapp._setfield("sendupdated",_tgord._getfield("sendupdated"));
_tgapp._setfield("pahcs",_tgord._getfield("pahcs"));
// The new order's id from _append is needed before the detail lines are copied, since each line
// points to it.
_orderid = BA.NumberToString(_tgapp._append());
// The original order is marked canceled only after its replacement has been appended.
_tgord._setfield("canceled",(Object)(1));
_tgord._update(_id);
_tgord._close();
// Details are looked up by the original id (_id), not the new one.
_tgord = parent.mostCurrent._starter._tgd._gettgrecordset("select * from ordersdetails where orderid = "+BA.NumberToString(_id),"ordersdetails");
if (true) break;

case 22:
//if
this.state = 25;
// No detail lines reports failure, but the new order has already been appended and the original
// canceled, so those writes stay.
if (_tgord._recordcount()==0) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
_tgord._close();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Κάτι πήγε λάθος"),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,_act[(int) (0)],"ParastAkir_Complete",anywheresoftware.b4a.keywords.Common.False,(Object)("Σφάλμα με την εσωτερική βάση"));
if (true) return ;
if (true) break;

case 25:
//for: copy every detail line of the order
this.state = 28;
this.step86 = 1;
this.limit86 = _tgord._recordcount();
_i = (int) (1) ;
this.state = 43;
if (true) break;

case 43:
this.state = 28;
// Record positions are 1-based, so the loop runs from 1 to recordcount inclusive.
if (step86 > 0 && _i <= limit86 || step86 < 0 && _i >= limit86) {
this.state = 27;
}if (true) break;

case 27:
this.state = 44;
_tgord._move(_i);
_tgapp = parent.mostCurrent._starter._tgd._gettgappenddata("OrdersDetails");
_tgapp._addnew();
_tgapp._setfield("orderid",(Object)(_orderid));
_tgapp._setfield("productid",_tgord._getfield("productid"));
_tgapp._setfield("description",_tgord._getfield("description"));
_tgapp._setfield("unitprice",_tgord._getfield("unitprice"));
_tgapp._setfield("quantity",_tgord._getfield("quantity"));
_tgapp._setfield("fpa",_tgord._getfield("fpa"));
_tgapp._setfield("discount",_tgord._getfield("discount"));
_tgapp._setfield("paid",_tgord._getfield("paid"));
_tgapp._append();
if (true) break;

case 44:
this.state = 43;
_i = ((int)(0 + _i + step86)) ;
if (true) break;

case 28:
this.state = 41;
_tgord._close();
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,_act[(int) (0)],"ParastAkir_Complete",anywheresoftware.b4a.keywords.Common.True,(Object)(""));
if (true) break;

case 30:
this.state = 31;
// Failure path: the order is read again only to find which counter to advance.
_tgord = parent.mostCurrent._starter._tgd._gettgrecordset("select * from orders where tguniquefield = "+BA.NumberToString(_id),"orders");
if (true) break;

case 31:
//if
this.state = 34;
if (_tgord._recordcount()==0) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
_tgord._close();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Κάτι πήγε λάθος"),anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._starter._tgan._updatecounter((int)(Double.parseDouble("6")),anywheresoftware.b4a.keywords.Common.False,(short) 0,_retvals);
parent.mostCurrent._starter._tgan._updatecounter((int)(Double.parseDouble("8")),anywheresoftware.b4a.keywords.Common.False,(short) 0,_retvals);
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,_act[(int) (0)],"ParastAkir_Complete",anywheresoftware.b4a.keywords.Common.False,(Object)("Σφάλμα με την εσωτερική βάση"));
if (true) return ;
if (true) break;

case 34:
this.state = 35;
_tgord._move((int) (1));
if (true) break;

case 35:
//if
this.state = 40;
// If the type is neither 5 nor 4, _parast stays empty and the parse below throws.
if ((_tgord._getfield("parastatiko")).equals("5")) { 
this.state = 37;
}else if((_tgord._getfield("parastatiko")).equals("4")) { 
this.state = 39;
}if (true) break;

case 37:
this.state = 40;
_parast = "6";
if (true) break;

case 39:
this.state = 40;
_parast = "8";
if (true) break;

case 40:
this.state = 41;
_tgord._close();
parent.mostCurrent._starter._tgan._updatecounter((int)(Double.parseDouble(_parast)),anywheresoftware.b4a.keywords.Common.False,(short) 0,_retvals);
// On failure the raw reply from SendToMyDATA is passed back as the error text.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,_act[(int) (0)],"ParastAkir_Complete",anywheresoftware.b4a.keywords.Common.False,(Object)(_data));
if (true) break;

case 41:
this.state = -1;
if (true) break;
            }
        }
    }
}
public static void  _postbusinessclose(Object[] _data) throws Exception{
ResumableSub_PostBusinessClose rsub = new ResumableSub_PostBusinessClose(null,_data);
rsub.resume(processBA, null);
}
public static class ResumableSub_PostBusinessClose extends BA.ResumableSub {
public ResumableSub_PostBusinessClose(poseidon.animamenu.box.communicate parent,Object[] _data) {
this.parent = parent;
this._data = _data;
}
poseidon.animamenu.box.communicate parent;
Object[] _data;
String _id = "";
String _doc = "";
String _marks = "";
String _email = "";
String _file1 = "";
String _file2 = "";
String _sellerids = "";
int[] _errorcode = null;
String _result = "";
String[] _data2 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_id = "";
_doc = "";
_marks = "";
_email = "";
_file1 = "";
_sellerids = "";
_errorcode = new int[(int) (1)];
_doc = BA.ObjectToString(_data[(int) (0)]);
_id = BA.ObjectToString(_data[(int) (1)]);
_marks = BA.ObjectToString(_data[(int) (2)]);
_file1 = BA.ObjectToString(_data[(int) (3)]);
_sellerids = BA.ObjectToString(_data[(int) (4)]);
anywheresoftware.b4a.keywords.Common.LogImpl("43014664",_doc,0);
// _data must hold, in order: document, id, marks, first file and seller ids. The id must be
// numeric.
parent._createetimnew((int)(Double.parseDouble(_id)),_doc,_marks,false,(int)(1),_sellerids);
anywheresoftware.b4a.keywords.Common.WaitFor("createetimnew_done", processBA, this, null);
this.state = 13;
return;
case 13:
this.state = 1;
_file2 = (String) result[0];
// The recipient email comes from the customer linked to the order. _id is concatenated straight
// into the query.
_email = parent.mostCurrent._starter._tgd._executeone("select pelates.email from orders, pelates where pelates.tguniquefield=orders.eponimo and orders.tguniquefield="+_id);
// _errorcode is a one-element array that _postmydatabusiness fills, so it can report a code
// besides the returned string.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, parent._postmydatabusiness(_file1,_file2,_errorcode,_email,false));
this.state = 14;
return;
case 14:
this.state = 1;
_result = (String) result[0];
if (true) break;

case 1:
//if
this.state = 12;
// Success needs both a non-empty result and error code 0. Only the first pipe field is passed on.
if ((_result.length()!=0) && _errorcode[(int) (0)]==0) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
_data2 = new String[(int) (0)];
java.util.Arrays.fill(_data2,"");
_data2 = anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",_result);
parent.mostCurrent._starter._paroxosbc._callpostbusiness(_data2[(int) (0)]);
if (true) break;

case 5:
this.state = 6;
parent.mostCurrent._general._savetolog(processBA,"[Color=#ff0000]Σφάλμα στo κλείσιμο τραπεζιού.[/color]");
if (true) break;

case 6:
//if
this.state = 11;
// A non-empty result with a nonzero code is reported as a transmission failure. An empty result
// becomes a general error.
if (_result.equals("") == false) { 
this.state = 8;
}else {
this.state = 10;
}if (true) break;

case 8:
this.state = 11;
_result = "Transmission Failure 2";
if (true) break;

case 10:
this.state = 11;
_result = "Γενικό σφάλμα";
if (true) break;

case 11:
this.state = 12;
parent.mostCurrent._starter._paroxosbc._callpostbusiness(_result);
if (true) break;

case 12:
this.state = -1;
// Both XML files are cleared on every path, after the outcome has been reported.
parent._clearxmlfiles(_file1,_file2);
if (true) break;
            }
        }
    }
}
public static Common.ResumableSubWrapper  _postmydata(String _xmlsyn,String _xmldigi,int[] _errorcode,String _recipientemail,boolean _withdelay) throws Exception{
ResumableSub_PostMyData rsub = new ResumableSub_PostMyData(null,_xmlsyn,_xmldigi,_errorcode,_recipientemail,_withdelay);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Resumable state machine that uploads two XML files as one multipart POST and returns a string to
 * the caller. On success it returns "mark|uid|authcode". On failure it returns "message|code" or
 * "", and slot 0 of _errorcode is set to a negative code.
 */
public static class ResumableSub_PostMyData extends BA.ResumableSub {
public ResumableSub_PostMyData(poseidon.animamenu.box.communicate parent,String _xmlsyn,String _xmldigi,int[] _errorcode,String _recipientemail,boolean _withdelay) {
this.parent = parent;
this._xmlsyn = _xmlsyn;
this._xmldigi = _xmldigi;
this._errorcode = _errorcode;
this._recipientemail = _recipientemail;
this._withdelay = _withdelay;
}
httpjob _j = null;
Map _namevalues = null;
httpjob._multipartfiledata _mfilepart1 = null;
httpjob._multipartfiledata _mfilepart2 = null;
List _l = null;
String _s = "";
String _suc = "";
String _res = "";
String _mark = "";
String _uid = "";
String _authcode = "";
String _mess = "";
boolean _first = false;
poseidon.animamenu.box.communicate parent;
String _xmlsyn;
String _xmldigi;
    /**
     * Out-parameter: the caller reads slot 0 after the sub returns, so the array needs at least
     * one element.
     */
    int[] _errorcode;
String _recipientemail;
boolean _withdelay;
String _stringtoreturn = "";
Object _key = null;
BA.IterableList group109;
int index109;
int groupLen109;
    BA.IterableList keysGroup; int keysCount; int keyIndex; 

    // Each case is one step of the sub; WaitFor suspends it until "jobdone" resumes it at state 103.
    @Override
    public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
          try {
            switch (state) {
                case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
//C
this.state = 1;
_j = new httpjob();
_namevalues = new anywheresoftware.b4a.objects.collections.Map();
_mfilepart1 = new httpjob._multipartfiledata();
_mfilepart2 = new httpjob._multipartfiledata();
_namevalues.Initialize();
// The credentials go out as plain form fields next to the two file parts.
_namevalues.Put((Object)("user"),(Object)(communicate._post_user));
_namevalues.Put((Object)("password"),(Object)(communicate._post_password));
if (true) break;

case 1:
//if
this.state = 4;
// An empty CostumerID ends the sub with "" before any request is sent.
if ((communicate.mostCurrent._general._readini(processBA,"CostumerID").equals(""))) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Δεν βρέθηκε CustomerID"),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, "");
return;

case 4:
//C
this.state = 5;
// The "CostumerID" key is read again here rather than reused from the check above.
_namevalues.Put((Object)("customers_id"),(Object)(communicate.mostCurrent._general._readini(processBA,"CostumerID")));
_namevalues.Put((Object)("recipient_email"),(Object)(_recipientemail));
if (true) break;

case 5:
//if
this.state = 8;
// "with_delay" is sent only when _withdelay is true. Otherwise the field is left out rather than
// sent as 0.
if (_withdelay) { 
this.state = 7;
;}if (true) break;

case 7:
//C
this.state = 8;
_namevalues.Put((Object)("with_delay"),(Object)(1));
if (true) break;

case 8:
//C
this.state = 9;
_mfilepart1.Initialize();
// Both parts are read from the starter's app path, so _xmlsyn and _xmldigi are plain file names in
// that folder.
_mfilepart1.Dir = communicate.mostCurrent._starter._apppath;
_mfilepart1.FileName = _xmlsyn;
_mfilepart1.KeyName = "mydata_xml";
_mfilepart1.ContentType = "application/xml";
_mfilepart2.Initialize();
_mfilepart2.Dir = communicate.mostCurrent._starter._apppath;
_mfilepart2.FileName = _xmldigi;
_mfilepart2.KeyName = "peppol_xml";
_mfilepart2.ContentType = "application/xml";
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
_l.Add((Object)(_mfilepart1));
_l.Add((Object)(_mfilepart2));
_j._initialize(processBA,"",communicate.getObject());
_j._postmultipart(communicate._baseurl+"flexboard_api.php?type=invoice&action=upload",_namevalues,_l);
// the upload API expects its token as a cookie
_s = "tk=TOKEN_PLACEHOLDER;";
// The cookie header is set on this job's request before WaitFor hands control back.
_j._getrequest().SetHeader("Cookie",_s);
// Execution returns here at state 103 once this job raises "jobdone". Local fields keep their
// values across the wait.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 103;
return;
case 103:
//C
this.state = 9;
// The job delivered by the event replaces _j and carries the success flag and the response.
_j = (httpjob) result[0];
;
if (true) break;

case 9:
//if
this.state = 102;
if (_j._success==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 11;
}else {
this.state = 19;
}if (true) break;

case 11:
//C
this.state = 12;
_suc = "";
_res = "";
_mark = "";
_uid = "";
_authcode = "";
_res = _j._getstring();
// The response text has already been copied to _res, so releasing the job here does not affect the
// parsing below.
_j._release();
// The value between "status": and the next ," is taken as text. For example,
// {"status":200,"mark":"x",...} gives "200", so only an exact "200" counts as success.
_suc = communicate.mostCurrent._general._takesection(processBA,_res,"\"status\":",",\"");
if (true) break;

case 12:
//if
this.state = 17;
if ((_suc).equals("200")) { 
this.state = 14;
}else {
this.state = 16;
}if (true) break;

case 14:
//C
this.state = 17;
_mark = communicate.mostCurrent._general._takesection(processBA,_res,"mark\":\"","\",\"");
anywheresoftware.b4a.keywords.Common.LogImpl("41966120","Mark = "+_mark,0);
_uid = communicate.mostCurrent._general._takesection(processBA,_res,"uid\":\"","\",\"");
// The auth code is the last field, so it ends at a closing quote rather than at ",".
_authcode = communicate.mostCurrent._general._takesection(processBA,_res,"authentication_code\":\"","\"");
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, _mark+"|"+_uid+"|"+_authcode);
return;

case 16:
//C
this.state = 17;
// A completed request with any status other than 200 returns "" without setting _errorcode.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, "");
return;

case 17:
//C
this.state = 102;
;
 if (true) break;

case 19:
//C
this.state = 20;
;
if (true) break;

case 20:
//if
this.state = 25;
// The progress dialog is hidden only when the current transaction activity is not "Communicate".
if (!(communicate.mostCurrent._starter._transactivity).equals("Communicate")) { 
this.state = 22;
}if (true) break;

case 22:
//C
this.state = 25;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

case 25:
//C
this.state = 26;
if (true) break;

case 26:
//try
this.state = 75;
// Any exception in states 28 through 72 jumps to state 74 instead of propagating.
this.catchState = 74;
this.state = 28;
if (true) break;

case 28:
//C
this.state = 29;
this.catchState = 74;
_res = _j._errormessage;
_mess = "Σφάλμα στον πάροχο! Μήνυμα σφάλματος : ";
 if (true) break;

case 29:
//select
this.state = 72;
// switchObjectToInt returns the index of the first argument that equals true. The first matching
// error name therefore wins, and no match falls to the default branch.
switch (BA.switchObjectToInt(true,_j._errormessage.contains("API_BAD_USERNAME_OR_PASSWORD"),_j._errormessage.contains("API_CREDITS_DEPLETED"),_j._errormessage.contains("API_CONTRACT_EXPIRED"),_j._errormessage.contains("API_CUSTOMER_FROZEN"),_j._errormessage.contains("API_FILE_UPLOAD_ERROR"),_j._errormessage.contains("API_FILE_TOO_SMALL"),_j._errormessage.contains("API_FILE_MIME_TYPE_ERROR"),_j._errormessage.contains("API_XML_LOAD_PARSING_ERROR"),_j._errormessage.contains("API_INVALID_XML"),_j._errormessage.contains("API_REQUEST_MISSING_DATA"),_j._errormessage.contains("API_INVOICE_EXISTS"),_j._errormessage.contains("API_MOUFA_INVOICE_EXISTS"),_j._errormessage.contains("API_MOUFA_INVOICE_NOT_NEEDED"),_j._errormessage.contains("API_PECULIAR_ERROR_145"),_j._errormessage.contains("API_PECULIAR_ERROR_146"),_j._errormessage.contains("API_STORE_PDF_FAILED"),_j._errormessage.contains("API_STORE_XML_FAILED"),_j._errormessage.contains("API_STORE_INVOICE_XML_FAILED"),_j._errormessage.contains("API_XML_AFM_DIFFERS_RECORDED_CUSTOMER_AFM"),_j._errormessage.contains("API_XML_AFM_MISSING"))) {
case 0: {
this.state = 31;
if (true) break;
}
case 1: {
this.state = 33;
if (true) break;
}
case 2: {
this.state = 35;
if (true) break;
}
case 3: {
this.state = 37;
if (true) break;
}
case 4: {
this.state = 39;
if (true) break;
}
case 5: {
this.state = 41;
if (true) break;
}
case 6: {
this.state = 43;
if (true) break;
}
case 7: {
this.state = 45;
if (true) break;
}
case 8: {
this.state = 47;
if (true) break;
}
case 9: {
this.state = 49;
if (true) break;
}
case 10: {
this.state = 51;
if (true) break;
}
case 11: {
this.state = 53;
if (true) break;
}
case 12: {
this.state = 55;
if (true) break;
}
case 13: {
this.state = 57;
if (true) break;
}
case 14: {
this.state = 59;
if (true) break;
}
case 15: {
this.state = 61;
if (true) break;
}
case 16: {
this.state = 63;
if (true) break;
}
case 17: {
this.state = 65;
if (true) break;
}
case 18: {
this.state = 67;
if (true) break;
}
case 19: {
this.state = 69;
if (true) break;
}
default: {
this.state = 71;
if (true) break;
}
}
if (true) break;

case 31:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"Απαγορεύεται η χρήση της υπηρεσίας"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 33:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u039f\u03b9 \u03b4\u03b9\u03b1\u03b8\u03ad\u03c3\u03b9\u03bc\u03b5\u03c2 \u03bc\u03bf\u03bd\u03ac\u03b4\u03b5\u03c2 \u03ad\u03c7\u03bf\u03c5\u03bd \u03b5\u03be\u03b1\u03bd\u03c4\u03bb\u03b7\u03b8\u03b5\u03af"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 35:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u0397 \u03c3\u03cd\u03bc\u03b2\u03b1\u03c3\u03b7 \u03c3\u03b1\u03c2 \u03ad\u03c7\u03b5\u03b9 \u03bb\u03ae\u03be\u03b5\u03b9"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 37:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u039f \u03bb\u03bf\u03b3\u03b1\u03c1\u03b9\u03b1\u03c3\u03bc\u03cc\u03c2 \u03c3\u03b1\u03c2 \u03b5\u03af\u03bd\u03b1\u03b9 \u03c0\u03c1\u03bf\u03c3\u03c9\u03c1\u03b9\u03bd\u03ac \u03c3\u03b5 \u03b1\u03bd\u03b1\u03c3\u03c4\u03bf\u03bb\u03ae"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 39:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03b1\u03c0\u03bf\u03c3\u03c4\u03bf\u03bb\u03ae\u03c2 \u03b1\u03c1\u03c7\u03b5\u03af\u03bf"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 41:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03bc\u03b5\u03b3\u03ad\u03b8\u03bf\u03c5\u03c2 \u03b1\u03c1\u03c7\u03b5\u03af\u03bf\u03c5. \u03a4\u03bf \u03b1\u03c1\u03c7\u03b5\u03af\u03bf \u03b5\u03af\u03bd\u03b1\u03b9 \u03c0\u03bf\u03bb\u03cd \u03bc\u03b9\u03ba\u03c1\u03cc"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 43:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03c4\u03cd\u03c0\u03bf\u03c5 \u03b1\u03c1\u03c7\u03b5\u03af\u03c9\u03bd"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 45:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03b1\u03bd\u03ac\u03b3\u03bd\u03c9\u03c3\u03b7\u03c2 \u03b1\u03c1\u03c7\u03b5\u03af\u03c9\u03bd"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 47:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u039b\u03b1\u03bd\u03b8\u03b1\u03c3\u03bc\u03ad\u03bd\u03bf \u03b1\u03c1\u03c7\u03b5\u03af\u03bf XML"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 49:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u0395\u03bb\u03bb\u03b9\u03c0\u03ae \u03b4\u03b5\u03b4\u03bf\u03bc\u03ad\u03bd\u03b1 \u03b4\u03b9\u03b1\u03b2\u03af\u03b2\u03b1\u03c3\u03b7\u03c2 (UID, \u039c.\u0391\u03a1.\u039a., \u03a3\u03c5\u03bc\u03b2\u03bf\u03bb\u03bf\u03c3\u03b5\u03b9\u03c1\u03ac \u0391\u03c5\u03b8\u03b5\u03bd\u03c4\u03b9\u03ba\u03bf\u03c0\u03bf\u03af\u03b7\u03c3\u03b7\u03c2, \u0391/\u0391, \u03a3\u03b5\u03b9\u03c1\u03ac)."),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 51:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u03a4\u03bf \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03cc \u03c5\u03c0\u03ac\u03c1\u03c7\u03b5\u03b9 \u03ae\u03b4\u03b7"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 53:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u03a4\u03bf \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03cc \u03b4\u03af\u03c7\u03c9\u03c2 \u039c.\u0391\u03a1.\u039a., uid \u03ba\u03b1\u03b9 authentication_code \u03c5\u03c0\u03ac\u03c1\u03c7\u03b5\u03b9 \u03ae\u03b4\u03b7."),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 55:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u03a4\u03bf \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03cc \u03b1\u03c5\u03c4\u03cc \u03c5\u03c0\u03ac\u03c1\u03c7\u03b5\u03b9 \u03ae\u03b4\u03b7, \u03bc\u03b1\u03b6\u03af \u03bc\u03b5 \u039c.\u0391\u03a1.\u039a., uid \u03ba\u03b1\u03b9 authentication_code, \u03bf\u03c0\u03cc\u03c4\u03b5 \u03c4\u03bf \u03b1\u03c0\u03bf\u03c3\u03c4\u03b5\u03bb\u03bb\u03cc\u03bc\u03b5\u03bd\u03bf \u03b4\u03af\u03c7\u03c9\u03c2 \u039c.\u0391\u03a1.\u039a., uid \u03ba\u03b1\u03b9 authentication_code \u03b4\u03b5\u03bd \u03c7\u03c1\u03b5\u03b9\u03ac\u03b6\u03b5\u03c4\u03b1\u03b9."),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 57:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u0391\u03c0\u03c1\u03bf\u03c3\u03b4\u03cc\u03ba\u03b7\u03c4\u03b7 \u03c3\u03c5\u03bc\u03c0\u03b5\u03c1\u03b9\u03c6\u03bf\u03c1\u03ac: \u03a4\u03bf \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03cc \u03b1\u03c5\u03c4\u03cc \u03bc\u03bf\u03b9\u03ac\u03b6\u03b5\u03b9 \u03bd\u03b1 \u03c5\u03c0\u03ac\u03c1\u03c7\u03b5\u03b9 \u03ae\u03b4\u03b7. \u03a0\u03b1\u03c1\u03b1\u03ba\u03b1\u03bb\u03ce \u03b5\u03c0\u03b9\u03ba\u03bf\u03b9\u03bd\u03c9\u03bd\u03ae\u03c3\u03c4\u03b5 \u03ac\u03bc\u03b5\u03c3\u03b1 \u03bc\u03b5 \u03c4\u03bf\u03c5\u03c2 Developer. Error 145"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 59:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u0391\u03c0\u03c1\u03bf\u03c3\u03b4\u03cc\u03ba\u03b7\u03c4\u03b7 \u03c3\u03c5\u03bc\u03c0\u03b5\u03c1\u03b9\u03c6\u03bf\u03c1\u03ac: \u03a4\u03bf \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03cc \u03b1\u03c5\u03c4\u03cc \u03bc\u03bf\u03b9\u03ac\u03b6\u03b5\u03b9 \u03bd\u03b1 \u03c5\u03c0\u03ac\u03c1\u03c7\u03b5\u03b9 \u03ae\u03b4\u03b7. \u03a0\u03b1\u03c1\u03b1\u03ba\u03b1\u03bb\u03ce \u03b5\u03c0\u03b9\u03ba\u03bf\u03b9\u03bd\u03c9\u03bd\u03ae\u03c3\u03c4\u03b5 \u03ac\u03bc\u03b5\u03c3\u03b1 \u03bc\u03b5 \u03c4\u03bf\u03c5\u03c2 Developer. Error 146"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 61:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u0391\u03b4\u03c5\u03bd\u03b1\u03bc\u03af\u03b1 \u03bc\u03b5\u03c4\u03b1\u03c6\u03bf\u03c1\u03ac\u03c2 \u03b1\u03c1\u03c7\u03b5\u03af\u03bf\u03c5"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 63:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u0391\u03b4\u03c5\u03bd\u03b1\u03bc\u03af\u03b1 \u03bc\u03b5\u03c4\u03b1\u03c6\u03bf\u03c1\u03ac\u03c2 \u03b1\u03c1\u03c7\u03b5\u03af\u03bf\u03c5"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 65:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u0391\u03b4\u03c5\u03bd\u03b1\u03bc\u03af\u03b1 \u03bc\u03b5\u03c4\u03b1\u03c6\u03bf\u03c1\u03ac\u03c2 \u03b1\u03c1\u03c7\u03b5\u03af\u03bf\u03c5"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 67:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u03a4\u03bf \u0391\u03a6\u039c \u03c4\u03bf\u03c5 \u03b5\u03ba\u03b4\u03cc\u03c4\u03b7 \u03b5\u03af\u03bd\u03b1\u03b9 \u03bb\u03ac\u03b8\u03bf\u03c2"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 69:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u03a0\u03bb\u03b7\u03ba\u03c4\u03c1\u03bf\u03bb\u03bf\u03b3\u03ae\u03c3\u03c4\u03b5 \u0391\u03a6\u039c \u03c3\u03c4\u03b7\u03bd \u03b4\u03b9\u03b1\u03bc\u03cc\u03c1\u03c6\u03c9\u03c3\u03b7 "),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 71:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"Γενικό σφάλμα"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 72:
//C
this.state = 75;
;
 if (true) break;

case 74:
//C
this.state = 75;
this.catchState = 0;
// -1 means an exception occurred while the error toast was being built or shown. The job is
// released and "" is returned.
_errorcode[(int) (0)] = (int) (-1);
_j._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, "");
return;

case 75:
//if
this.state = 101;
this.catchState = 0;
// _res holds the job's error message here. An empty message skips the parsing and returns "" with
// _errorcode unchanged.
if ((_res).equals("") == false) { 
this.state = 77;
}if (true) break;

case 77:
//C
this.state = 78;
;
if (true) break;

case 78:
//if
this.state = 100;
// The closing tag is matched as <\/code> with an escaped slash, so the XML fragment is expected
// inside JSON-escaped text.
if (_res.contains("<\\/code>")) { 
this.state = 80;
}else {
this.state = 82;
}if (true) break;

case 80:
//C
this.state = 100;
// -2 marks a server reply that carries an XML message and code. The returned string is
// "message|code".
_errorcode[(int) (0)] = (int) (-2);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, communicate.mostCurrent._general._takesection(processBA,_res,"<message>","<\\/message>")+"|"+communicate.mostCurrent._general._takesection(processBA,_res,"<code>","<\\/code>"));
return;

case 82:
//C
this.state = 83;
// -3 is the default for an error reply without an XML code block. The keys of _paroxoserros are
// then searched for in the reply.
_errorcode[(int) (0)] = (int) (-3);
_stringtoreturn = "";
// _first keeps the joined text from starting with "|". For example, two matching keys with values
// A and B give "A|B".
_first = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 83:
//for
this.state = 99;
        keysGroup = communicate._paroxoserros.Keys();
        keyIndex = 0;
        keysCount = keysGroup.getSize();
        this.state = 104;
        if (true) break;

case 85:
//C
this.state = 86;
if (true) break;

case 86:
//if
this.state = 98;
if (_res.contains(BA.ObjectToString(_key))) { 
this.state = 88;
}if (true) break;

case 88:
//C
this.state = 89;
if (true) break;

case 89:
//if
this.state = 94;
if (_first) { 
this.state = 91;
}else {
this.state = 93;
}if (true) break;

case 91:
//C
this.state = 94;
_stringtoreturn = _stringtoreturn+BA.ObjectToString(communicate._paroxoserros.Get(_key));
_first = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 93:
//C
this.state = 94;
_stringtoreturn = _stringtoreturn+"|"+BA.ObjectToString(communicate._paroxoserros.Get(_key));
 if (true) break;

case 94:
//if
this.state = 97;
// A match on "API_STORE_INVOICE_XML_FAILED" raises the code to -4. This overrides -3 no matter
// which keys matched before.
if (_key.equals("API_STORE_INVOICE_XML_FAILED")) { 
this.state = 96;
}if (true) break;

case 96:
//C
this.state = 97;
_errorcode[(int) (0)] = (int) (-4);
 if (true) break;

case 97:
//C
this.state = 98;
;
 if (true) break;

case 98:
//C
this.state = 105;
;
 if (true) break;

case 99:
//C
this.state = 100;
;
 if (true) break;

case 100:
//C
this.state = 101;
;
 if (true) break;

case 101:
//C
this.state = 102;
;
_j._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, "");
return;

case 102:
//C
this.state = -1;
;
 if (true) break;

case 104:
//for
this.state = 99;
// Manual loop over the map keys: state 104 tests the index, 85 through 98 handle one key, and 105
// increments the index.
if (keyIndex < keysCount) {
this.state = 85;
_key = keysGroup.Get(keyIndex);
}
if (true) break;

case 105:
//C
this.state = 104;
keyIndex = keyIndex + 1 ;
 if (true) break;

default:
 if (true) break;
            }
          } catch (Exception e) {
            // With no active try region (catchState 0), the exception is rethrown to the caller.
            // Otherwise execution resumes at the catch state and the exception is recorded.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            communicate.processBA.setLastException(e);
          }
        }
    }
}
public static Common.ResumableSubWrapper  _postmydatabusiness(String _xmlsyn,String _xmldigi,int[] _errorcode,String _recipientemail,boolean _withdelay) throws Exception{
ResumableSub_PostMyDataBusiness rsub = new ResumableSub_PostMyDataBusiness(null,_xmlsyn,_xmldigi,_errorcode,_recipientemail,_withdelay);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

	/**
	 * Resumable state machine that posts two invoice XML files as one JSON body and waits for the
	 * HTTP job without blocking. _errorcode is a one-element array used as an out-parameter.
	 */
	public static class ResumableSub_PostMyDataBusiness extends BA.ResumableSub {
		public ResumableSub_PostMyDataBusiness(poseidon.animamenu.box.communicate parent,String _xmlsyn,String _xmldigi,int[] _errorcode,String _recipientemail,boolean _withdelay) {
			this.parent = parent;
			this._xmlsyn = _xmlsyn;
			this._xmldigi = _xmldigi;
			this._errorcode = _errorcode;
			this._recipientemail = _recipientemail;
			this._withdelay = _withdelay;
		}
		poseidon.animamenu.box.communicate parent;
		String _xmlsyn;
		String _xmldigi;
		int[] _errorcode;
		String _recipientemail;
		boolean _withdelay;
		httpjob _job = null;
		anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _js = null;
		anywheresoftware.b4a.objects.collections.Map _m = null;
		String _res = "";
		int _totalinvoices = 0;
		int _remaininvoices = 0;
		String _mark = "";
		String _uid = "";
		String _authcode = "";
		anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
		anywheresoftware.b4a.objects.collections.Map _jroot = null;
		String _dat = "";
		String _time = "";

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

while (true) {
            try {
                switch (state) {
                    case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;
case 0:
this.state = 1;
_job = new httpjob();
_js = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_m = new anywheresoftware.b4a.objects.collections.Map();
_res = "";
_totalinvoices = 0;
_remaininvoices = 0;
if (true) break;

case 1:
//if
this.state = 4;
// Shows the error toast only when _xmlsyn is absent and _xmldigi exists. In every other case the
// flow continues and both files are read below.
if ((anywheresoftware.b4a.keywords.Common.not((anywheresoftware.b4a.keywords.Common.File.Exists(parent.mostCurrent._starter._apppath,_xmlsyn)) && (anywheresoftware.b4a.keywords.Common.File.Exists(parent.mostCurrent._starter._apppath,_xmldigi))))) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Κάτι πήγε λάθος. Ξαναδοκιμάστε!"),anywheresoftware.b4a.keywords.Common.True);
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"");return;};
 if (true) break;
;

case 4:
//if
this.state = 9;
// The emails array is included only for a non-empty recipient. Otherwise the body carries just the
// two invoice strings.
if ((_recipientemail.equals("") == false)) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
_m = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("aade_invoice"),(Object)(anywheresoftware.b4a.keywords.Common.File.ReadString(parent.mostCurrent._starter._apppath,_xmlsyn)),(Object)("peppol_invoice"),(Object)(anywheresoftware.b4a.keywords.Common.File.ReadString(parent.mostCurrent._starter._apppath,_xmldigi)),(Object)("emails"),(Object)(new String[]{_recipientemail})});
 if (true) break;

case 8:
this.state = 9;
_m = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("aade_invoice"),(Object)(anywheresoftware.b4a.keywords.Common.File.ReadString(parent.mostCurrent._starter._apppath,_xmlsyn)),(Object)("peppol_invoice"),(Object)(anywheresoftware.b4a.keywords.Common.File.ReadString(parent.mostCurrent._starter._apppath,_xmldigi))});
 if (true) break;

case 9:
this.state = 10;
_js.Initialize(_m);
// Registers this service as the event target for the job. That is what lets the WaitFor on
// "jobdone" below receive it.
_job._initialize(parent.processBA,"",communicate.getObject());
_job._poststring(parent._baseurl+"/api/v2/invoices",_js.ToString());
_job._getrequest().SetContentType("application/json");
_job._getrequest().SetHeader("Accept","application/json");
_job._getrequest().SetHeader("Authorization","Bearer "+parent._post_apikey);
// Suspends the sub until "jobdone" fires for this job. Resumption lands in state 59 with the
// finished job in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", parent.processBA, this, (Object)(_job));
this.state = 59;
return;
case 59:
this.state = 10;
// Replaces _job with the instance delivered by the event, so later reads use the completed
// response.
_job = (httpjob) result[0];
;
if (true) break;

case 10:
//if
this.state = 58;
if ((_job._success)) { 
this.state = 12;
}else {
this.state = 27;
}if (true) break;

case 12:
this.state = 13;
_mark = "";
_uid = "";
_authcode = "";
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
anywheresoftware.b4a.keywords.Common.LogImpl("41900569",_job._getstring(),0);
_parser.Initialize(_job._getstring());
 if (true) break;

case 13:
//if
this.state = 16;
if ((_parser.IsInitialized()==anywheresoftware.b4a.keywords.Common.False)) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
mostCurrent._general._savetolog(processBA,"[Color=#ff0000]Επιτυχής αποστολή παραστατικού. Σφάλμα στην μεταμόρφωση της απάντησης. Απάντηση : "+_job._getstring()+"[/color]");
_job._release();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("(Success) Σφάλμα στην μετατροπή."),anywheresoftware.b4a.keywords.Common.False);
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"");return;};
 if (true) break;

case 16:
this.state = 17;
_jroot = new anywheresoftware.b4a.objects.collections.Map();
_jroot = _parser.NextObject();
// Values go through _nval before the int cast, so a missing key is passed to _nval as its string
// form rather than failing here.
_totalinvoices = (int) (parent.mostCurrent._starter._tgd._nval(BA.ObjectToString(_jroot.Get((Object)("total_invoices")))));
_remaininvoices = (int) (parent.mostCurrent._starter._tgd._nval(BA.ObjectToString(_jroot.Get((Object)("remaining_invoices")))));
 if (true) break;

case 17:
//if
this.state = 20;
// Warns when the used count is below 1500. For example, total 5000 and remaining 4000 gives 1000
// used, so the toast appears.
if ((_totalinvoices-_remaininvoices<1500)) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ΠΡΟΣΟΧΗ!!\n"+"Έχουν απομείνει "+BA.NumberToString(_totalinvoices-_remaininvoices)+" μονάδες από τον πάροχο ΥΠΑΗΕΣ!"),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 20:
//if
this.state = 25;
// Takes the failure path whenever transmission_failure is present and is not "1", or when uid is
// missing or empty. When transmission_failure is absent, the key is treated as success.
if ((_jroot.Get((Object)("transmission_failure"))!= null && (_jroot.Get((Object)("transmission_failure")).equals((Object)("1")) == false || _jroot.Get((Object)("uid"))== null || _jroot.Get((Object)("uid")).equals((Object)(""))))) { 
this.state = 24;
}else {
this.state = 22;
}if (true) break;

case 22:
this.state = 25;
_mark = BA.ObjectToString(_jroot.Get((Object)("mark")));
_uid = BA.ObjectToString(_jroot.Get((Object)("uid")));
_authcode = BA.ObjectToString(_jroot.Get((Object)("authentication_code")));
_job._release();
if (true) {
// Success result is four fields joined by '|': mark, uid, authentication_code and url. Callers
// must split on '|' in that order.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_mark+"|"+_uid+"|"+_authcode+"|"+BA.ObjectToString(_jroot.Get((Object)("url"))));return;};
 if (true) break;

case 24:
this.state = 25;
// -4 marks a provider-side transmission failure. Every other failure path below writes -1.
_errorcode[(int) (0)] = (int) (-4);
_uid = BA.ObjectToString(_jroot.Get((Object)("uid")));
mostCurrent._general._savetolog(processBA,"[Color=#ff0000]Ανεπιτυχή αποστολή παραστατικού. Σφάλμα στον πάροχο(TransmissionFailure2).[/color]");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Σφάλμα στον πάροχο. Μήνυμα : Transmission Failure 2"),anywheresoftware.b4a.keywords.Common.True);
_job._release();
if (true) {
// The failure result has only two fields, uid and url, so its field count differs from the success
// result.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_uid+"|"+BA.ObjectToString(_jroot.Get((Object)("url"))));return;};
 if (true) break;

case 25:
this.state = 58;
;
 if (true) break;

case 27:
this.state = 28;
;
 if (true) break;

case 28:
//if
this.state = 33;
// The progress dialog is hidden only when _transactivity is not "Communicate".
if ((parent.mostCurrent._starter._transactivity.equals("Communicate")==anywheresoftware.b4a.keywords.Common.False)) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 33;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

case 33:
this.state = 34;
;
 if (true) break;

case 34:
//try
this.state = 57;
this.catchState = 56;
this.state = 36;
if (true) break;

// Everything from here to state 54 runs under catchState 56, so any exception while parsing the
// error body ends up in the generic error handler.
case 36:
this.state = 37;
this.catchState = 56;
_res = _job._errormessage;
 if (true) break;

case 37:
//if
this.state = 54;
// The error message is parsed as JSON only if it contains both braces. Plain-text errors go
// straight to state 53.
if ((_res.contains("{") && _res.contains("}"))) { 
this.state = 39;
}else {
this.state = 53;
}if (true) break;

case 39:
this.state = 40;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_res);
 if (true) break;

case 40:
//if
this.state = 43;
if ((_parser.IsInitialized()==anywheresoftware.b4a.keywords.Common.False)) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
_errorcode[(int) (0)] = (int) (-1);
mostCurrent._general._savetolog(processBA,"[Color=#ff0000]Ανεπιτυχή αποστολή παραστατικού. Σφάλμα στην μεταμόρφωση της απάντησης. Απάντηση : "+_res+"[/color]");
_job._release();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Σφάλμα στην επικοινωνία με τον Πάροχο. Μήνυμα : (Failure) Σφάλμα στην μετατροπή."),anywheresoftware.b4a.keywords.Common.True);
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"");return;};
 if (true) break;

case 43:
this.state = 44;
_jroot = _parser.NextObject();
 if (true) break;

case 44:
//if
this.state = 51;
// If "message" is absent, Get returns null and equals throws. That is routed to state 56.
if ((_jroot.Get((Object)("message")).equals((Object)("")) == false)) { 
this.state = 46;
}if (true) break;

case 46:
this.state = 47;
_errorcode[(int) (0)] = (int) (-1);
mostCurrent._general._savetolog(processBA,"[Color=#ff0000]Ανεπιτυχή αποστολή παραστατικού. Σφάλμα στην πάροχο. Μήνυμα : "+BA.ObjectToString(_jroot.Get((Object)("message")))+"[/color]");
 if (true) break;

case 47:
//if
this.state = 50;
if ((BA.ObjectToString(_jroot.Get((Object)("message"))).contains("issue date"))) { 
this.state = 49;
}if (true) break;

case 49:
this.state = 50;
_dat = "";
_time = "";
_dat = parent.mostCurrent._general._changedatetoutc0(processBA,DateTime.Date(DateTime.getNow()));
_time = parent.mostCurrent._general._changedatetoutc0time(processBA,DateTime.Date(DateTime.getNow()));
// Rebuilds the date string from its last four characters, then characters 3–4, then characters
// 0–1, joined with '-'. This requires _dat to be at least five characters long, or substring
// throws into state 56.
_dat = parent.mostCurrent._general._right(processBA,_dat,(int) (4))+"-"+_dat.substring((int) (3),(int) (5))+"-"+_dat.substring((int) (0),(int) (2));
// Only logs local and sent times for issue-date errors. No retry is made here.
parent.mostCurrent._general._savetolog(processBA,"Ώρα τώρα : "+DateTime.Date(DateTime.getNow())+" - "+DateTime.Time(DateTime.getNow())+" Ώρα που στέλνω : "+_dat+" "+_time);
 if (true) break;

case 50:
this.state = 51;
;
_job._release();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Σφάλμα στην επικοινωνία με τον Πάροχο. Μήνυμα : "+BA.ObjectToString(_jroot.Get((Object)("message")))),anywheresoftware.b4a.keywords.Common.True);
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"");return;};
 if (true) break;

case 51:
this.state = 54;
;
 if (true) break;

case 53:
this.state = 54;
_errorcode[(int) (0)] = (int) (-1);
mostCurrent._general._savetolog(processBA,"[Color=#ff0000]Ανεπιτυχή αποστολή παραστατικού. Σφάλμα στην μεταμόρφωση της απάντησης. Απάντηση : "+_res+"[/color]");
_job._release();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Σφάλμα στην επικοινωνία με τον Πάροχο. Μήνυμα : (Failure) Σφάλμα στην μετατροπή."),anywheresoftware.b4a.keywords.Common.True);
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"");return;};
 if (true) break;

case 54:
this.state = 57;
;
_job._release();
 if (true) break;

// catchState is reset first, so an exception inside the handler itself is rethrown instead of
// looping back here.
case 56:
this.state = 57;
this.catchState = 0;
_errorcode[(int) (0)] = (int) (-1);
mostCurrent._general._savetolog(processBA,"[Color=#ff0000]Ανεπιτυχή αποστολή παραστατικού. Σφάλμα επικοινωνίας(timeout). Μήνυμα : "+_job._errormessage+"[/color]");
_job._release();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Σφάλμα στην επικοινωνία με τον Πάροχο. Μήνυμα : Γενικό σφάλμα"),anywheresoftware.b4a.keywords.Common.True);
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"");return;};
 if (true) break;

case 57:
this.state = 58;
this.catchState = 0;
;
 if (true) break;

case 58:
this.state = -1;
;
if (true) {
// Reached only when an error body was parsed with an empty message. The sub then returns True
// rather than a string.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);return;};
if (true) break;
            }
        }
        catch (Exception e) {
            // A catchState of 0 means no try block is active, so the exception propagates.
            // Otherwise control jumps to the recorded handler state (56) and the exception is
            // stored for the handler.
            if (catchState == 0)
                throw e;
            else
                state = catchState;
			processBA.setLastException(e);
        }
    }
}
}
public static void  _prt(Object[] _data) throws Exception{
ResumableSub_Prt rsub = new ResumableSub_Prt(null,_data);
rsub.resume(processBA, null);
}
/**
 * Holds state for a printing resumable sub.
 *
	 * State machine for the Prt sub: each resume call runs steps until it returns, either to wait
	 * for an event or to finish at state -1.
	 */
public static class ResumableSub_Prt extends BA.ResumableSub {
public ResumableSub_Prt(poseidon.animamenu.box.communicate parent,Object[] _data) {
this.parent = parent;
this._data = _data;
}
poseidon.animamenu.box.communicate parent;
		/**
		 * Expected layout: [0] text to print, [1] QR payload, [2] extra text, [3] image bytes; [3]
		 * is cast without a check, so it must be a byte array and not null, or case 27 throws.
		 */
		Object[] _data;
String _toprint = "";
String _qr = "";
String _extraprint = "";
byte[] _savedimage = null;
String _typ = "";
String _mess = "";
int _response = 0;
int _answ = 0;
String _ip = "";

		// Each case is one step of the Prt sub; state 149 resumes after the image print finished.
		@Override
		public void resume(BA _ba, Object[] _result) throws Exception{
while (true) {
    switch (state) {
        case -1:
            return;

        case 0:
            state = 1;
            Common.LogImpl("41245185", "Printing", 0);
            _toprint = BA.ObjectToString(_data[0]);
            _qr = BA.ObjectToString(_data[1]);
            _extraprint = BA.ObjectToString(_data[2]);
            _savedimage = (byte[]) _data[3];
            _typ = "";
            _mess = "Δεν είναι ενεργοποιημένος ο κεντρικός εκτυπωτής!";
            continue;

        case 1:
            state = 128;
            // Only a device whose mega flag is set and whose model name is exactly "Z100" takes
            // the built-in printer path (steps 3 to 38); every other device goes through the
            // network printer object from step 40.
            if (starter._ismega && starter._modelname.equals("Z100")) {
                state = 3;
                continue;
            }
            state = 40;
            continue;

        case 3:
            state = 4;
            continue;

        case 4:
            // Document type comes from the first matching keyword in the text, checked in this
            // order, so a text holding two keywords takes the earlier one; no match gives
            // "Δελτίο". Step 92 repeats the same mapping for the other path.
            state = 17;
            if (_toprint.contains("Παρασκευαστήριο")) {
                state = 6;
                continue;
            }
            if (_toprint.contains("Απόδειξη Λιανικής")) {
                state = 8;
                continue;
            }
            if (_toprint.contains("ΑΠΟΔΕΙΞΗ ΣΥΝΑΛΛΑΓΗΣ")) {
                state = 10;
                continue;
            }
            if (_toprint.contains("Πρόχειρος")) {
                state = 12;
                continue;
            }
            if (_toprint.contains("Πιστωτικό")) {
                state = 14;
                continue;
            }
            state = 16;
            continue;

        case 6:
            state = 17;
            _typ = "Παρασκ";
            continue;

        case 8:
            state = 17;
            _typ = "Απόδειξη";
            continue;

        case 10:
            state = 17;
            _typ = "Viva";
            continue;

        case 12:
            state = 17;
            _typ = "Πρόχειρος Λογ.";
            continue;

        case 14:
            state = 17;
            _typ = "Πιστωτικό";
            continue;

        case 16:
            state = 17;
            _typ = "Δελτίο";
            continue;

        case 17:
            state = 26;
            // The job is written to the spooler only while the printer settings screen is paused;
            // when that screen is in the foreground, nothing is spooled.
            if (Common.IsPaused(processBA,actsettingsprinter.getObject())) {
                state = 19;
            }
            continue;

        case 19:
            state = 20;
            continue;

        case 20:
            state = 25;
            // A return of 0 counts as a failed save; any other value counts as success. On this
            // path the extra text is saved and the address is always "-".
            if (general._saveinspooler(processBA ,_toprint ,_qr ,_extraprint ,"-" ,_typ)==0) {
                state = 22;
                continue;
            }
            state = 24;
            continue;

        case 22:
            state = 25;
            Common.LogImpl("41245208", "Ανεπιτυχής αποθήκευση στο Spooler", 0);
            continue;

        case 24:
            state = 25;
            Common.LogImpl("41245210", "Επιτυχής αποθήκευη στο Spooler", 0);
            continue;

        case 25:
            state = 26;
            continue;

        case 26:
            state = 27;
            // Cleared before the print call so a listener sees the job as running; step 38 sets it
            // back to true when printing has been issued.
            _printready = false;
            _response = 0;
            continue;

        case 27:
            state = 38;
            // An image takes priority over everything else, and the text is printed only after the
            // image print reports done (step 149). An empty array skips this branch.
            if (_savedimage.length != 0) {
                state = 29;
                continue;
            }
            // The QR-and-extra case and the QR-only case call printSample with identical
            // arguments, so an empty extra string is passed through as it is.
            if (!_qr.equals("") && !_extraprint.equals("")) {
                state = 31;
                continue;
            }
            if (!_qr.equals("")) {
                state = 33;
                continue;
            }
            if (!_extraprint.equals("")) {
                state = 35;
                continue;
            }
            state = 37;
            continue;

        case 29:
            state = 38;
            _zcs.printImage(_savedimage);
            Common.WaitFor("imgprint_done", processBA, this, null);
            // Set after WaitFor so that the next resume, triggered by the "imgprint_done" event,
            // continues at step 149 and not at step 38.
            state = 149;
            return;

        case 31:
            state = 38;
            _zcs.printSample(_toprint,0,_qr ,_extraprint ,_zcs.isDemo,Common.True,Common.True);
            continue;

        case 33:
            state = 38;
            _zcs.printSample(_toprint,0,_qr ,_extraprint ,_zcs.isDemo,Common.True,Common.True);
            continue;

        case 35:
            state = 38;
            _zcs.print(_toprint+"\n\n"+_extraprint,_zcs.isDemo,Common.True,Common.True);
            continue;

        case 37:
            state = 38;
            _zcs.print(_toprint,_zcs.isDemo,Common.True,Common.True);
            continue;

        case 38:
            state = 128;
            _printready = Common.True;
            Common.LogImpl("41245236", "Done", 0);
            // This path returns here and skips the shared cleanup from step 128, so the service
            // call flag, the repeat-print flag and screen notifications are left unchanged on the
            // built-in printer path.
            return;

        case 40:
            state = 41;
            continue;

        case 41:
            state = 127;
            if (!_tgpr.IsInitialized()) {
                state = 43;
                continue;
            }
            state = 66;
            continue;

        case 43:
            state = 44;
            // With no initialised network printer, the job is reported as failed but printready is
            // still set, so anything waiting on it does not hang.
            _printready = Common.True;
            general._savetolog(processBA,"[Color=#ff0000]Αποτυχία εκτύπωσης[/color]");
            Common.ToastMessageShow(BA.ObjectToCharSequence("Αποτυχία εκτύπωσης"), Common.False);
            Common.ProgressDialogHide();
            continue;

        case 44:
            state = 47;
            // Steps 44 and 47 test the same flag. Because step 46 clears it and returns, step 49
            // runs only if the flag is set again between the two checks.
            if (starter._printparaskagain) {
                state = 46;
            }
            continue;

        case 46:
            state = 47;
            starter._printparaskagain = false;
            Common.CallSubDelayed(processBA,getObject(),"PrintParaskAgain_Done");
            return;

        case 47:
            state = 50;
            if (starter._printparaskagain) {
                state = 49;
            }
            continue;

        case 49:
            state = 50;
            starter._printparaskagain = false;
            serverservice._servcall = false;
            Common.CallSubDelayed(processBA,getObject(),"PrintParaskAgain_Done");
            return;

        case 50:
            state = 61;
            // Notify whichever screen started the transaction: the payment screen is closed only
            // if it is active, and the products screen is told the preparation slip printed only
            // when signing is on, the withapo mode is not 3 and the printer is enabled.
            if (starter._transactivity.equals("actPliromi")) {
                state = 52;
                continue;
            }
            if (starter._transactivity.equals("actProducts") && starter._foodsigparag && actproducts._withapo!=3 && starter._isprinterenabled) {
                state = 60;
            }
            continue;

        case 52:
            state = 53;
            continue;

        case 53:
            state = 58;
            if (Common.IsPaused(processBA,actpliromi.getObject())==Common.False) {
                state = 55;
            }
            continue;

        case 55:
            state = 58;
            Common.CallSubDelayed(processBA,actpliromi.getObject(),"Finish");
            continue;

        case 58:
            state = 61;
            continue;

        case 60:
            state = 61;
            Common.CallSubDelayed(processBA,actproducts.getObject(),"ParaskPrinted");
            continue;

        case 61:
            state = 64;
            // Tables refresh only when the tables screen is active and the transaction came from
            // this service.
            if (Common.IsPaused(processBA,acttables.getObject())==Common.False && starter._transactivity.equals("Communicate")) {
                state = 63;
            }
            continue;

        case 63:
            state = 64;
            Common.CallSubDelayed(processBA,acttables.getObject(),"Refresh");
            continue;

        case 64:
            state = 127;
            serverservice._servcall = false;
            // Every early failure exit clears the service call flag before it returns, so the
            // server side is not left marked busy.
            return;

        case 66:
            state = 67;
            continue;

        case 67:
            state = 92;
            // A disconnected printer follows the same notify-and-return sequence as a missing one,
            // but also speaks the "central printer not active" message.
            if (_tgpr._isconnected()==Common.False) {
                state = 69;
            }
            continue;

        case 69:
            state = 70;
            Common.ToastMessageShow(BA.ObjectToCharSequence(_mess), Common.True);
            Common.ProgressDialogHide();
            continue;

        case 70:
            state = 73;
            if (Common.IsPaused(processBA,actproducts.getObject())==Common.False && starter._foodsigparag && actproducts._withapo!=3 && starter._isprinterenabled) {
                state = 72;
            }
            continue;

        case 72:
            state = 73;
            Common.CallSubDelayed(processBA,actproducts.getObject(),"ParaskPrinted");
            continue;

        case 73:
            state = 74;
            Common.CallSubDelayed2(processBA,starter.getObject(),"Speech",_mess);
            continue;

        case 74:
            state = 77;
            if (starter._printparaskagain) {
                state = 76;
            }
            continue;

        case 76:
            state = 77;
            starter._printparaskagain = false;
            serverservice._servcall = false;
            Common.CallSubDelayed(processBA,getObject(),"PrintParaskAgain_Done");
            return;

        case 77:
            state = 88;
            if (starter._transactivity.equals("actPliromi")) {
                state = 79;
                continue;
            }
            if (starter._transactivity.equals("actProducts") && starter._foodsigparag && actproducts._withapo!=3 && starter._isprinterenabled) {
                state = 87;
            }
            continue;

        case 79:
            state = 80;
            continue;

        case 80:
            state = 85;
            if (Common.IsPaused(processBA,actpliromi.getObject())==Common.False) {
                state = 82;
            }
            continue;

        case 82:
            state = 85;
            Common.CallSubDelayed(processBA,actpliromi.getObject(),"Finish");
            continue;

        case 85:
            state = 88;
            continue;

        case 87:
            state = 88;
            Common.CallSubDelayed(processBA,actproducts.getObject(),"ParaskPrinted");
            continue;

        case 88:
            state = 91;
            if (Common.IsPaused(processBA,acttables.getObject())==Common.False && starter._transactivity.equals("Communicate")) {
                state = 90;
            }
            continue;

        case 90:
            state = 91;
            Common.CallSubDelayed(processBA,acttables.getObject(),"Refresh");
            continue;

        case 91:
            state = 92;
            serverservice._servcall = false;
            return;

        case 92:
            state = 105;
            if (_toprint.contains("Παρασκευαστήριο")) {
                state = 94;
                continue;
            }
            if (_toprint.contains("Απόδειξη Λιανικής")) {
                state = 96;
                continue;
            }
            if (_toprint.contains("ΑΠΟΔΕΙΞΗ ΣΥΝΑΛΛΑΓΗΣ")) {
                state = 98;
                continue;
            }
            if (_toprint.contains("Πρόχειρος")) {
                state = 100;
                continue;
            }
            if (_toprint.contains("Πιστωτικό")) {
                state = 102;
                continue;
            }
            state = 104;
            continue;

        case 94:
            state = 105;
            _typ = "Παρασκ";
            continue;

        case 96:
            state = 105;
            _typ = "Απόδειξη";
            continue;

        case 98:
            state = 105;
            _typ = "Viva";
            continue;

        case 100:
            state = 105;
            _typ = "Πρόχειρος Λογ.";
            continue;

        case 102:
            state = 105;
            _typ = "Πιστωτικό";
            continue;

        case 104:
            state = 105;
            _typ = "Δελτίο";
            continue;

        case 105:
            state = 106;
            // The spooler address stays "-" unless the printer target is "cloud", in which case
            // the cloud printer's address is used.
            _ip = "-";
            continue;

        case 106:
            state = 109;
            if (_tgpr._target.equals("cloud")) {
                state = 108;
            }
            continue;

        case 108:
            state = 109;
            _ip = _tgpr._tgcloud._ip;
            continue;

        case 109:
            state = 118;
            if (Common.IsPaused(processBA,actsettingsprinter.getObject())) {
                state = 111;
            }
            continue;

        case 111:
            state = 112;
            continue;

        case 112:
            state = 117;
            // Unlike step 122, this save always passes an empty extra text.
            if (general._saveinspooler(processBA ,_toprint ,_qr ,"" ,_ip ,_typ)==0) {
                state = 114;
                continue;
            }
            state = 116;
            continue;

        case 114:
            state = 117;
            Common.LogImpl("41245333", "Ανεπιτυχής αποθήκευση στο Spooler", 0);
            continue;

        case 116:
            state = 117;
            Common.LogImpl("41245335", "Επιτυχής αποθήκευη στο Spooler", 0);
            continue;

        case 117:
            state = 118;
            continue;

        case 118:
            state = 123;
            // When there is a QR payload, printwithqr is used and the image is not passed;
            // otherwise print is used and the image bytes are passed with the text.
            if (_qr.length()>0) {
                state = 120;
                continue;
            }
            state = 122;
            continue;

        case 120:
            state = 123;
            _tgpr._printwithqr(_toprint,_qr ,_extraprint);
            continue;

        case 122:
            state = 123;
            _tgpr._print(_toprint,_savedimage);
            continue;

        case 123:
            state = 126;
            // Card payments with no table selected (table "-1") that are waiting for the print get
            // a single ParaskPrinted callback; clearing the wait flag first stops it from firing
            // twice.
            if (starter._seltable.equals(BA.NumberToString(-1)) && starter._tgan._waitforprint && starter._iscard) {
                state = 125;
            }
            continue;

        case 125:
            state = 126;
            starter._tgan._waitforprint = false;
            Common.LogImpl("41245368", "calling paraskdone", 0);
            Common.CallSubDelayed(processBA,getObject(),"ParaskPrinted");
            continue;

        case 126:
            state = 127;
            continue;

        case 127:
            state = 128;
            Common.ProgressDialogHide();
            continue;

        // Shared cleanup for the network printer path, reached after a successful send.
        case 128:
            state = 129;
            serverservice._servcall = false;
            continue;

        case 129:
            state = 132;
            if (starter._printparaskagain) {
                state = 131;
            }
            continue;

        case 131:
            state = 132;
            starter._printparaskagain = false;
            serverservice._servcall = false;
            // This targets the class-level getObject; the earlier failure branches call the
            // inherited getObject, so changing either call can change which sub receives the
            // callback.
            Common.CallSubDelayed(processBA,communicate.getObject(),"PrintParaskAgain_Done");
            return;

        case 132:
            state = 143;
            if (starter._transactivity.equals("actPliromi")) {
                state = 134;
                continue;
            }
            if (starter._transactivity.equals("actProducts") && starter._foodsigparag && actproducts._withapo!=3 && starter._isprinterenabled) {
                state = 142;
            }
            continue;

        case 134:
            state = 135;
            continue;

        case 135:
            state = 140;
            if (Common.IsPaused(processBA,actpliromi.getObject())==Common.False) {
                state = 137;
            }
            continue;

        case 137:
            state = 140;
            Common.CallSubDelayed(processBA,actpliromi.getObject(),"Finish");
            continue;

        case 140:
            state = 143;
            continue;

        case 142:
            state = 143;
            Common.CallSubDelayed(processBA,actproducts.getObject(),"ParaskPrinted");
            continue;

        case 143:
            state = 148;
            if (Common.IsPaused(processBA,acttables.getObject())==Common.False && starter._transactivity.equals("Communicate")) {
                state = 145;
                continue;
            }
            // Only when the tables screen is not in the foreground, an active payment screen is
            // closed and the tables panel click is replayed.
            if (Common.IsPaused(processBA,actpliromi.getObject())==Common.False && starter._transactivity.equals("Communicate")) {
                state = 147;
            }
            continue;

        case 145:
            state = 148;
            Common.CallSubDelayed(processBA,acttables.getObject(),"Refresh");
            continue;

        case 147:
            state = 148;
            Common.CallSubDelayed(processBA,actpliromi.getObject(),"Finish");
            Common.CallSubDelayed(processBA,acttables.getObject(),"pnl2_click");
            continue;

        case 148:
            state = -1;
            continue;

        case 149:
            state = 38;
            // The result is stored but never read; after the image, the plain text is always
            // printed whatever the answer was.
            _answ = (Integer) _result[0];
            _zcs.print(_toprint,_zcs.isDemo,Common.True,Common.True);
            continue;

        default:
            continue;
    }
}
		}
}
public static void  _sendparastagain(String[] data) throws Exception{
ResumableSub_sendParastAgain rsub = new ResumableSub_sendParastAgain(null,data);
rsub.resume(processBA, null);
}

	/**
	 * Holds the state for resending a preparation slip; _data is the string array given to the
	 * constructor.
	 */
	public static class ResumableSub_sendParastAgain extends BA.ResumableSub {
		int limit59;
		int step59;
		String _xml="";
		String _tipamount="";
		String _signature="";
		String _transactionid="";
		String _cn="";
		String _id="";
		String _updatedxml="";
		String _email="";
		String _ekt="";
		String _fmarks="";
		boolean _istimol=false;
		String _file1="";
		int _parast=0;
		String _file2="";
		int[] _errorcode=null;
		String _result="";
		String _mark="";
		String _uid="";
		String _authenticationcode="";
		String _qr="";
		String _tmp="";
		int _i=0;
		starter._printerdata _pr=null;
		String _ssql="";
		String[] _data2=null;
		communicate parent;
		String[] _data;

		public ResumableSub_sendParastAgain(communicate parent, String[] data) {
			this.parent = parent;
			_data = data;
		}

		// Resends the document of a card payment confirmed late: puts the transaction id and the
		// signature into the stored AADE XML, builds the e-invoice, posts both files to the provider,
		// stores the mark and queues the receipt. actMsgBox gets sendParastAgainDone with the outcome.
		@Override
		public void resume(BA ba, Object[] result) throws Exception{
while (true) {
    switch (state) {
        case -1:
            return;

        case 0:
            state = 1;
            _xml = _data[0];
            _tipamount = _data[1];
            _signature = _data[2];
            _transactionid = _data[3];
            _cn = _data[4];
            _id = _data[5];
            _ekt = _data[6];
            _fmarks = _data[7];
            _email = "";
            _result = "";
            _errorcode = new int[]{0};
            // A sale paid without the provider kept no document: the terminal's payment is all there is to recover.
            if (_xml.equals("")) {
                Common.CallSubDelayed2(processBA, actmsgbox.getObject(), "sendParastAgainDone", true);
                return;
            }
            _updatedxml = _xml;
            // A document stored before the payment has no payment elements: its card entry gets them as SendToMyDATA writes them.
            if (!_updatedxml.contains("<transactionId>")) {
                _updatedxml = _updatedxml.replace("</paymentMethodDetails>", (starter._tgd._nval(_tipamount) > 0.0 ? "<tipAmount>" + starter._tgan._formatnumeric2(starter._tgd._nval(_tipamount), (short) 2) + "</tipAmount>" : "")
                        + "<transactionId></transactionId><tid>" + starter._terminalid + "</tid><ProvidersSignature><SigningAuthor>" + _paroxosid + "</SigningAuthor><Signature></Signature></ProvidersSignature></paymentMethodDetails>");
            }
            if (_updatedxml.contains("<transactionId>")) {
                _updatedxml = _updatedxml.substring(0, _updatedxml.indexOf("<transactionId>") + 15) + _transactionid
                        + _updatedxml.substring(_updatedxml.indexOf("</transactionId>"), _updatedxml.length());
            }
            if (_updatedxml.contains("<Signature>")) {
                _updatedxml = _updatedxml.substring(0, _updatedxml.indexOf("<Signature>") + 11) + _signature
                        + _updatedxml.substring(_updatedxml.indexOf("</Signature>"), _updatedxml.length());
            }
            starter._aade_xml = _updatedxml;
            _file1 = _cn + "Syn.xml";
            _file2 = _cn + "bDigi.xml";
            File.WriteString(starter._apppath, _file1, _updatedxml);
            _createetimnew((int) (Double.parseDouble(_id)), _updatedxml, "", false, 0, "");
            Common.WaitFor("createetimnew_done", processBA, this, null);
            state = 1;
            return;

        case 1:
            state = 6;
            // Same provider choice as SendToMyDATA: Business Cloud only while ACTIVE, or Eskap.
            if (_paroxos.equals("Business Cloud") && _businessstatus.equals("ACTIVE")) {
                Common.WaitFor("complete", processBA, this, _postmydatabusiness(_file1, _file2, _errorcode, _email, false));
                state = 5;
                return;
            }
            if (_paroxos.equals("Eskap")) {
                Common.WaitFor("complete", processBA, this, _postmydata(_file1, _file2, _errorcode, _email, false));
                state = 5;
                return;
            }
            continue;

        case 5:
            state = 6;
            _result = BA.ObjectToString(result[0]);
            continue;

        case 6:
            state = -1;
            _clearxmlfiles(_file1, _file2);
            // Success needs both a non-empty answer and error code 0; the answer is mark|uid|authcode[|qr].
            if (_result.equals("") || _errorcode[0] != 0) {
                general._savetolog(processBA, "[Color=#ff0000]Αποτυχία επαναποστολής παραστατικού : " + _result + "[/color]");
                Common.CallSubDelayed2(processBA, actmsgbox.getObject(), "sendParastAgainDone", false);
                continue;
            }
            _data2 = Regex.Split("\\|", _result);
            _mark = _data2[0];
            _uid = _data2[1];
            _authenticationcode = _data2[2];
            _qr = _data2.length > 3 ? _data2[3] : _baseurl + "verify-invoice-pg?search&uid=" + _uid;
            // As in CallPostData: the mark is stored twice, in mydatamark and in pahcs.
            starter._tgd._executesql2("update orders set mydatamarkcanceled = '',mydataerror='',mydatamark=?,pahcs=?,mydatauid=?, mydataauth=?,mydataqr=? where tguniquefield=?",
                    new String[] {_mark, _mark, _uid, _authenticationcode, _qr, _id});
            if (starter._isprinterenabled && !_ekt.equals("")) {
                _pr = new starter._printerdata();
                _pr.Initialize();
                _pr.content = _ekt;
                _pr.Qr = _qr;
                _pr.Prt = true;
                _printjobs.Add(_pr);
            }
            Common.CallSubDelayed2(processBA, actmsgbox.getObject(), "sendParastAgainDone", true);
            continue;

        default:
            return;
    }
}
		}
	}
/**
 * Sends the card payment of a preloaded document to Business Cloud. _data is [0] mark, [1]
 * signature, [2] transaction id, [3] amount, [4] tip; serverservice gets SendPaymentsDone with
 * whether the provider accepted it.
 */
public static void  _sendpayments_business(Object[] _data) throws Exception{
ResumableSub_SendPayments_Business rsub = new ResumableSub_SendPayments_Business(null,_data);
rsub.resume(processBA, null);
}
public static class ResumableSub_SendPayments_Business extends BA.ResumableSub {
public ResumableSub_SendPayments_Business(poseidon.animamenu.box.communicate parent,Object[] _data) {
this.parent = parent;
this._data = _data;
}
poseidon.animamenu.box.communicate parent;
Object[] _data;
httpjob _job = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _js = null;
boolean _ok = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
_js = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_js.Initialize(anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("mark"),_data[0],(Object)("signature"),_data[1],(Object)("transactionId"),_data[2],(Object)("amount"),_data[3],(Object)("tipAmount"),_data[4]}));
_job = new httpjob();
_job._initialize(processBA,"",communicate.getObject());
_job._poststring(_baseurl+"/api/v2/payments",_js.ToString());
_job._getrequest().SetContentType("application/json");
_job._getrequest().SetHeader("Accept","application/json");
_job._getrequest().SetHeader("Authorization","Bearer "+_post_apikey);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 1;
return;

case 1:
this.state = -1;
_job = (httpjob) result[0];
_ok = _job._success;
if (_ok==anywheresoftware.b4a.keywords.Common.False) { 
general._savetolog(processBA,"[Color=#ff0000]Αποτυχία αποστολής πληρωμής : "+_job._errormessage+"[/color]");};
_job._release();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(serverservice.getObject()),"SendPaymentsDone",(Object)(_ok));
if (true) break;
}
}
}
}
/**
 * Sends the card payment of a preloaded document to Eskap. _data is [0] mark, [1] signature, [2]
 * transaction id, [3] amount and [4] tip in euros, [5] terminal id; serverservice gets
 * SendPaymentsDone with whether the provider accepted it.
 */
public static void  _sendpayments_eskap(Object[] _data) throws Exception{
ResumableSub_SendPayments_Eskap rsub = new ResumableSub_SendPayments_Eskap(null,_data);
rsub.resume(processBA, null);
}
public static class ResumableSub_SendPayments_Eskap extends BA.ResumableSub {
public ResumableSub_SendPayments_Eskap(poseidon.animamenu.box.communicate parent,Object[] _data) {
this.parent = parent;
this._data = _data;
}
poseidon.animamenu.box.communicate parent;
Object[] _data;
httpjob _job = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _js = null;
boolean _ok = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
// Same credentials as Get_Sign: terminal, user, password and the CostumerID ini key.
_js = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_js.Initialize(anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("terminalID"),_data[5],(Object)("username"),(Object)(_post_user),(Object)("password"),(Object)(_post_password),(Object)("customer_id"),(Object)(general._readini(processBA,"CostumerID")),(Object)("mark"),_data[0],(Object)("signature"),_data[1],(Object)("transactionId"),_data[2],(Object)("amount"),_data[3],(Object)("tipAmount"),_data[4]}));
_job = new httpjob();
_job._initialize(processBA,"",communicate.getObject());
_job._poststring(_baseurl+"v2/api.php?op=sendPayment",_js.ToString());
_job._getrequest().SetContentType("application/json");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 1;
return;

case 1:
this.state = -1;
_job = (httpjob) result[0];
_ok = _job._success;
if (_ok==anywheresoftware.b4a.keywords.Common.False) { 
general._savetolog(processBA,"[Color=#ff0000]Αποτυχία αποστολής πληρωμής : "+_job._errormessage+"[/color]");};
_job._release();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(serverservice.getObject()),"SendPaymentsDone",(Object)(_ok));
if (true) break;
}
}
}
}
public static Common.ResumableSubWrapper  _sendtomydata(int _id,String[] _ekt) throws Exception{
ResumableSub_SendToMyDATA rsub = new ResumableSub_SendToMyDATA(null,_id,_ekt);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

    /**
     * Resumable state machine for one myDATA send. Every local lives in a field so it survives
     * each WaitFor. The constructor sets _id and _ekt. _ekt needs at least three
     * entries, because _ekt[1] and _ekt[2] are read.
     */
    public static class ResumableSub_SendToMyDATA extends BA.ResumableSub {
        public ResumableSub_SendToMyDATA(poseidon.animamenu.box.communicate parent,int _id,String[] _ekt) {
            this.parent = parent;
            this._id = _id;
            this._ekt = _ekt;
        }
        poseidon.animamenu.box.communicate parent;
        int marksLimit;
        int detailsLimit;
        int summaryLimit;
        int printMarksLimit;
        int failedMarksLimit;
        int marksStep;
        int detailsStep;
        int summaryStep;
        int printMarksStep;
        int failedMarksStep;
        XMLBuilder _x = null;
        XMLBuilder _root = null;
        XMLBuilder _elinvoice = null;
        XMLBuilder _eltransmission = null;
        XMLBuilder _elissuer = null;
        XMLBuilder _elcounterpart = null;
        XMLBuilder _elheader = null;
        XMLBuilder _elpaymentmethods = null;
        XMLBuilder _elsummary = null;
        XMLBuilder _el = null;
        XMLBuilder _eldetail = null;
        XMLBuilder _elpayments = null;
        XMLBuilder _eldata = null;
        String _dat = "";
        String _sql = "";
        String _afm = "";
        String _email = "";
        int _cn = 0;
        SQL.CursorWrapper _rsdet = null;
        SQL.CursorWrapper _rsord = null;
        double _vl = 0.0;
        double _fpavalue = 0.0;
        double _totalnetvalue = 0.0;
        double _totalfpavalue = 0.0;
        double _total = 0.0;
        double _discvalue = 0.0;
        double _telh_sakoules_value = 0.0;
        double _telh_sakoules_afm = 0.0;
        double _telh_sakoules_value2 = 0.0;
        double _telh_sakoules_afm2 = 0.0;
        String _key = "";
        String _ccategory = "";
        String _ctype = "";
        String _branch = "";
        String _seira = "";
        String _mark = "";
        String _uid = "";
        String _authenticationcode = "";
        String _qr = "";
        String _tmp = "";
        String _mydatacode = "";
        String _pcard = "";
        short _idcard = 0;
        short _skt = 0;
        short _ichareso = 0;
        short _i = 0;
        short _lines = 0;
        Map _cls_e3_dic = null;
        boolean _isakirparast = false;
        boolean _withdelay = false;
        boolean _istimol = false;
        tgrecordset _tgrs = null;
        tganima._slrow _rc = null;
        String _tipanswer = "";
        double _basetotal = 0.0;
        String _file1 = "";
        String _file2 = "";
        String _file2f = "";
        int[] _errorcode = null;
        tgappenddata _append = null;
        String _ssql = "";
        String _result = "";
        String[] _data = null;
        starter._printerdata _pr = null;
        String _timestamp = "";
        String[] _obj2 = null;
        StringUtils _su = null;
        String _error = "";
        String[] _data2 = null;
        int _id;
        String[] _ekt;

        // Doubles single quotes so the value can stand inside an SQL string literal.
        private static String _sqltext(String value) {
            // A null value becomes an empty string. For example, O'Neil becomes O''Neil, so a
            // quote inside a mark, uid or qr cannot end the SQL literal early.
            return value == null ? "" : value.replace("'", "''");
        }

        // Builds the invoice XML of order _id, sends it to the provider and handles the outcome.
        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // The outer loop restarts the switch after an exception that has a catch state. The
            // inner loop runs one state after another until something returns.
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                state = 1;
                                _x = new XMLBuilder();
                                _root = new XMLBuilder();
                                _elinvoice = new XMLBuilder();
                                _eltransmission = new XMLBuilder();
                                _elissuer = new XMLBuilder();
                                _elcounterpart = new XMLBuilder();
                                _elheader = new XMLBuilder();
                                _elpaymentmethods = new XMLBuilder();
                                _elsummary = new XMLBuilder();
                                _el = new XMLBuilder();
                                _eldetail = new XMLBuilder();
                                _elpayments = new XMLBuilder();
                                _eldata = new XMLBuilder();
                                _dat = "";
                                _sql = "";
                                _afm = "";
                                _email = "";
                                _cn = 0;
                                _rsdet = new SQL.CursorWrapper();
                                _rsord = new SQL.CursorWrapper();
                                _vl = 0.0;
                                _fpavalue = 0.0;
                                _totalnetvalue = 0.0;
                                _totalfpavalue = 0.0;
                                _total = 0.0;
                                _discvalue = 0.0;
                                _telh_sakoules_value = 0.0;
                                _telh_sakoules_afm = 0.0;
                                _telh_sakoules_value2 = 0.0;
                                _telh_sakoules_afm2 = 0.0;
                                _key = "";
                                _ccategory = "";
                                _ctype = "";
                                _branch = "";
                                _seira = "";
                                _mark = "";
                                _uid = "";
                                _authenticationcode = "";
                                _qr = "";
                                _tmp = "";
                                _mydatacode = "";
                                _pcard = "";
                                _idcard = 0;
                                _skt = 0;
                                _ichareso = 0;
                                _i = 0;
                                _lines = 0;
                                _cls_e3_dic = new Map();
                                _isakirparast = false;
                                _withdelay = false;
                                _istimol = false;
                                _tgrs = new tgrecordset();
                                _cls_e3_dic.Initialize();
                                _branch = communicate.mostCurrent._general._readini(communicate.processBA, "mydatacodeypok");
                                continue;
                            case 1:
                                state = 6;
                                // An unset branch setting is sent as branch "0".
                                if (_branch.equals("")) {
                                    state = 3;
                                }
                                continue;
                            case 3:
                                state = 6;
                                _branch = "0";
                                continue;
                            case 6:
                                state = 7;
                                _seira = communicate.mostCurrent._general._readini(communicate.processBA, "tomeas");
                                continue;
                            case 7:
                                state = 12;
                                // An unset series setting is sent as series "0".
                                if (_seira.equals("")) {
                                    state = 9;
                                }
                                continue;
                            case 9:
                                state = 12;
                                _seira = "0";
                                continue;
                            case 12:
                                state = 13;
                                _sql = "select orders.datest, orders.counter, pelates.afm, orders.poso+orders.fpa, orders.IdCard, parastatika.mydatacode,parastatika.skt,orders.pcard from orders, pelates, parastatika where orders.parastatiko=parastatika.tguniquefield and orders.eponimo=pelates.tguniquefield and orders.tguniquefield="
                                        + BA.NumberToString(_id);
                                _rsord = communicate.mostCurrent._starter._tgd._getcursor(_sql);
                                continue;
                            case 13:
                                state = 16;
                                // An unknown order id stops here with false. It also clears the
                                // wait-for-print flag so later sends are not held back.
                                if (_rsord.getRowCount() == 0) {
                                    state = 15;
                                }
                                continue;
                            case 15:
                                state = 16;
                                _rsord.Close();
                                communicate.mostCurrent._starter._tgan._waitforprint = false;
                                Common.ReturnFromResumableSub(this, false);
                                return;
                            case 16:
                                state = 19;
                                // _ekt[1] equal to "AkirParast" marks this run as a cancellation
                                // document rather than a sale.
                                if (_ekt[1].equals("AkirParast")) {
                                    state = 18;
                                }
                                continue;
                            case 18:
                                state = 19;
                                _isakirparast = true;
                                continue;
                            case 19:
                                state = 20;
                                _rsord.setPosition(0);
                                // The date format is a global setting in this runtime. Any code
                                // that changes it must set it back, as the timestamp steps below
                                // do.
                                DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
                                _dat = DateTime.Date(DateTime.getNow());
                                _cn = (int) communicate.mostCurrent._starter._tgd._nval(BA.NumberToString(_rsord.GetInt2(1)));
                                _afm = _rsord.GetString2(2);
                                _idcard = (short) (int) communicate.mostCurrent._starter._tgd._nval(BA.NumberToString(_rsord.GetInt2(4)));
                                _mydatacode = communicate.mostCurrent._starter._tgd._vfieldval(_rsord.GetString2(5));
                                _skt = (short) (int) communicate.mostCurrent._starter._tgd._nval(BA.NumberToString(_rsord.GetInt2(6)));
                                _pcard = communicate.mostCurrent._starter._tgd._vfieldval(_rsord.GetString2(7));
                                _rsord.Close();
                                continue;
                            case 20:
                                state = 23;
                                // With no table selected, a card order that still waits for its
                                // slip pauses until "paraskprinted" is raised. State 425 then
                                // clears the flag and continues at 23.
                                if (communicate.mostCurrent._starter._seltable.equals(BA.NumberToString(-1))) {
                                    if (communicate.mostCurrent._starter._tgan._waitforprint && _idcard != 0) {
                                        state = 22;
                                    }
                                }
                                continue;
                            case 22:
                                state = 23;
                                Common.LogImpl("41114162", "waiting for parask", 0);
                                Common.WaitFor("paraskprinted", communicate.processBA, this, null);
                                state = 425;
                                return;
                            case 23:
                                state = 28;
                                // A document type without a myDATA code is never sent. The sub
                                // returns false before any XML is built.
                                if (_mydatacode.equals("")) {
                                    state = 25;
                                }
                                continue;
                            case 25:
                                state = 28;
                                Common.ReturnFromResumableSub(this, false);
                                return;
                            case 28:
                                state = 29;
                                continue;
                            case 29:
                                state = 38;
                                // A cancellation is never paid by card. _idcard is zeroed, so
                                // every later card branch is skipped.
                                if (_isakirparast) {
                                    state = 31;
                                }
                                continue;
                            case 31:
                                state = 32;
                                _idcard = 0;
                                continue;
                            case 32:
                                state = 37;
                                // Cancellation type mapping: 11.1 and 11.2 become 11.4, and 1.1
                                // becomes 5.2. Any other code is kept as it is.
                                if (!_mydatacode.equals("11.1") && !_mydatacode.equals("11.2")) {
                                    if (_mydatacode.equals("1.1")) {
                                        state = 36;
                                    }
                                    continue;
                                }
                                state = 34;
                                continue;
                            case 34:
                                state = 37;
                                _mydatacode = "11.4";
                                continue;
                            case 36:
                                state = 37;
                                _mydatacode = "5.2";
                                continue;
                            case 37:
                                state = 38;
                                // The number is read again for the new code. The query result must
                                // parse as a number, or Double.parseDouble throws.
                                _cn = (int) Double.parseDouble(communicate.mostCurrent._starter._tgd._executeone(
                                        "select counter from parastatika where mydatacode='" + _mydatacode + "'"));
                                continue;
                            case 38:
                                state = 41;
                                if (communicate.mostCurrent._starter._tgd._parsebooleanfromint(communicate.mostCurrent._general
                                        ._readini(communicate.processBA, "enablePreloadedSala")) && _idcard != 0) {
                                    state = 40;
                                }
                                continue;
                            case 40:
                                state = 41;
                                communicate.mostCurrent._starter._ispreloaded = true;
                                continue;
                            case 41:
                                state = 42;
                                _root = XMLBuilder.create("InvoicesDoc");
                                _root.attr("xmlns", "http://www.aade.gr/myDATA/invoice/v1.0");
                                _root.attr("xmlns:icls", "https://www.aade.gr/myDATA/incomeClassificaton/v1.0");
                                _root.attr("xmlns:ecls", "https://www.aade.gr/myDATA/expensesClassificaton/v1.0");
                                _elinvoice = _root.element("invoice");
                                continue;
                            case 42:
                                state = 45;
                                // A document dated one day or more before today's formatted date
                                // is flagged as a late transmission, except for cancellations. The
                                // flag is also stored with any failed-print record.
                                if (communicate.mostCurrent._general._datediff(communicate.processBA, _dat,
                                        communicate.mostCurrent._starter._tgan._formatdate("", (short) 0)) >= 1
                                        && !_isakirparast) {
                                    state = 44;
                                }
                                continue;
                            case 44:
                                state = 45;
                                _eltransmission = _elinvoice.element("transmissionFailure");
                                _eltransmission.text("1");
                                _withdelay = true;
                                continue;
                            case 45:
                                state = 46;
                                _elissuer = _elinvoice.element("issuer");
                                _el = _elissuer.element("vatNumber");
                                _el.text(communicate.mostCurrent._general._readini(communicate.processBA, "afm"));
                                _el = _elissuer.element("country");
                                _el.text("GR");
                                _el = _elissuer.element("branch");
                                _el.text(_branch);
                                // Right(_dat, 4) only gives the year if the converted value has no
                                // time part left. The substrings also need two-digit day and
                                // month.
                                _dat = communicate.mostCurrent._general._changedatetoutc0(communicate.processBA, _dat);
                                // dd/MM/yyyy -> yyyy-MM-dd
                                _dat = communicate.mostCurrent._general._right(communicate.processBA, _dat, 4) + "-"
                                        + _dat.substring(3, 5) + "-" + _dat.substring(0, 2);
                                continue;
                            case 46:
                                state = 55;
                                // Only documents with skt 1 carry a counterpart block.
                                if (_skt == 1) {
                                    state = 48;
                                }
                                continue;
                            case 48:
                                state = 49;
                                _istimol = true;
                                _elcounterpart = _elinvoice.element("counterpart");
                                _el = _elcounterpart.element("vatNumber");
                                continue;
                            case 49:
                                state = 54;
                                // For 11.4 the counterpart VAT number is the issuer's own one from
                                // the settings, not the customer's.
                                if (_mydatacode.equals("11.4")) {
                                    state = 51;
                                    continue;
                                }
                                state = 53;
                                continue;
                            case 51:
                                state = 54;
                                _el.text(communicate.mostCurrent._general._readini(communicate.processBA, "afm"));
                                continue;
                            case 53:
                                state = 54;
                                _el.text(_afm);
                                continue;
                            case 54:
                                state = 55;
                                _el = _elcounterpart.element("country");
                                _el.text("GR");
                                _el = _elcounterpart.element("branch");
                                _el.text("0");
                                continue;
                            case 55:
                                state = 56;
                                _elheader = _elinvoice.element("invoiceHeader");
                                _el = _elheader.element("series");
                                _el.text(_seira);
                                _el = _elheader.element("aa");
                                _el.text(BA.NumberToString(_cn));
                                _el = _elheader.element("issueDate");
                                _el.text(_dat);
                                _el = _elheader.element("invoiceType");
                                _el.text(_mydatacode);
                                _el = _elheader.element("currency");
                                _el.text("EUR");
                                continue;
                            case 56:
                                state = 63;
                                // Connected marks are sent only when a real table is selected and
                                // the mark list is not empty. Both an empty table and "-1" skip
                                // them.
                                if (!communicate.mostCurrent._starter._seltable.equals("-1")) {
                                    if (!communicate.mostCurrent._starter._seltable.equals("")) {
                                        if (!communicate.mostCurrent._starter._tgan._fmarks.equals("")) {
                                            state = 58;
                                        }
                                    }
                                }
                                continue;
                            case 58:
                                state = 59;
                                _el = _elheader.element("specialInvoiceCategory");
                                _el.text("12");
                                continue;
                            case 59:
                                state = 62;
                                this.marksStep = 1;
                                // The count of comma-separated entries in _fmarks. The loop runs
                                // _i from 1 to that count, each time adding one
                                // multipleConnectedMarks element with its quotes removed.
                                marksLimit = (short) communicate.mostCurrent._general._delimiter(communicate.processBA,
                                        communicate.mostCurrent._starter._tgan._fmarks, ",");
                                _i = 1;
                                state = 426;
                                continue;
                            case 61:
                                state = 427;
                                _el = _elheader.element("multipleConnectedMarks");
                                _el.text(communicate.mostCurrent._general._extract(communicate.processBA,
                                        communicate.mostCurrent._starter._tgan._fmarks, ",", _i).replace("'", ""));
                                continue;
                            case 62:
                                state = 63;
                                continue;
                            case 63:
                                state = 64;
                                _elpaymentmethods = _elinvoice.element("paymentMethods");
                                _fpavalue = 0.0;
                                _totalnetvalue = 0.0;
                                _totalfpavalue = 0.0;
                                _telh_sakoules_value = 0.0;
                                _telh_sakoules_value2 = 0.0;
                                // Detail rows are read in insertion order, so the line numbers
                                // follow the order in which items were entered.
                                _sql = "SELECT OD.UnitPrice , OD.Quantity, P.mydatachareso, OD.fpa, OD.discount,P.plastikisakoula,P.fpaExtra,P.plastikisakoula2 From OrdersDetails OD INNER JOIN Products P ON OD.ProductID = P.TgUniqueField WHERE OD.OrderID = "
                                        + BA.NumberToString(_id) + " order by od.tguniquefield asc";
                                _rsdet = communicate.mostCurrent._starter._tgd._getcursor(_sql);
                                _total = 0.0;
                                _lines = 0;
                                continue;
                            case 64:
                                state = 132;
                                this.detailsStep = 1;
                                // An order with no detail rows gives a limit of -1, so the loop
                                // never runs and the totals stay zero.
                                detailsLimit = (short) (_rsdet.getRowCount() - 1);
                                _i = 0;
                                state = 428;
                                continue;
                            case 66:
                                state = 67;
                                _rsdet.setPosition(_i);
                                _rc = new tganima._slrow();
                                _rc.price = communicate.mostCurrent._starter._tgd._nval(BA.NumberToString(_rsdet.GetDouble2(0)));
                                _rc.Quantity = communicate.mostCurrent._starter._tgd._nval(BA.NumberToString(_rsdet.GetDouble2(1)));
                                _rc.fpa = communicate.mostCurrent._starter._tgd._nval(BA.NumberToString(_rsdet.GetDouble2(3)));
                                _rc.fpaExtra = (int) communicate.mostCurrent._starter._tgd._nval(BA.NumberToString(_rsdet.GetInt2(6)));
                                _rc.mydatachareso = (short) (int) Double.parseDouble(communicate.mostCurrent._starter._tgd
                                        ._vfieldval(BA.NumberToString(_rsdet.GetInt2(2))));
                                _rc.Disc = communicate.mostCurrent._starter._tgd._nval(BA.NumberToString(_rsdet.GetDouble2(4)));
                                // Worked example: price 10.00 with discount 10 gives 1.00 off, so
                                // 9.00. With quantity 2 the line is 18.00. At fpa 24 the net is
                                // 18*100/124 = 14.52 and the VAT is 18.00 - 14.52 = 3.48.
                                _discvalue = _rc.Disc * _rc.price / 100.0;
                                _rc.price -= _discvalue;
                                // From here on price holds the rounded gross line total, not the
                                // unit price.
                                _rc.price = Double.parseDouble(Common.NumberFormat2(_rc.price * _rc.Quantity, 1, 2, 2, false));
                                // Net and VAT are each rounded to two decimals, so net plus VAT
                                // always equals the rounded gross line.
                                _rc.NetValue = Double.parseDouble(Common.NumberFormat2(_rc.price * 100.0 / (_rc.fpa + 100.0),
                                        1, 2, 2, false));
                                _fpavalue = Double.parseDouble(Common.NumberFormat2(_rc.price - _rc.NetValue, 1, 2, 2, false));
                                continue;
                            case 67:
                                state = 72;
                                // A product flagged in column 5 goes to the first fee bucket, and
                                // one flagged in column 7 goes to the second. Column 5 wins if
                                // both are set. Both paths jump straight to the next row, so no
                                // invoiceDetails is written for them here.
                                if (communicate.mostCurrent._starter._tgd._parsebooleanfromint(_rsdet.GetInt2(5))) {
                                    state = 69;
                                    continue;
                                }
                                if (communicate.mostCurrent._starter._tgd._parsebooleanfromint(_rsdet.GetInt2(7))) {
                                    state = 71;
                                }
                                continue;
                            case 69:
                                // bag fee line: kept out of the invoice totals and details
                                state = 72;
                                _telh_sakoules_value = _telh_sakoules_value
                                        + communicate.mostCurrent._starter._tgan._formatnumeric3(_rc.NetValue, (short) 2);
                                _telh_sakoules_afm = _telh_sakoules_afm
                                        + communicate.mostCurrent._starter._tgan._formatnumeric3(_fpavalue, (short) 2);
                                state = 429;
                                continue;
                            case 71:
                                state = 72;
                                _telh_sakoules_value2 = _telh_sakoules_value2
                                        + communicate.mostCurrent._starter._tgan._formatnumeric3(_rc.NetValue, (short) 2);
                                _telh_sakoules_afm2 = _telh_sakoules_afm2
                                        + communicate.mostCurrent._starter._tgan._formatnumeric3(_fpavalue, (short) 2);
                                state = 429;
                                continue;
                            case 72:
                                state = 73;
                                // _lines counts only ordinary lines. The fee lines are numbered
                                // after them, at _lines + 1 and _lines + 2.
                                _lines++;
                                _totalnetvalue = _totalnetvalue
                                        + communicate.mostCurrent._starter._tgan._formatnumeric3(_rc.NetValue, (short) 2);
                                _totalfpavalue = _totalfpavalue
                                        + communicate.mostCurrent._starter._tgan._formatnumeric3(_fpavalue, (short) 2);
                                _eldetail = _elinvoice.element("invoiceDetails");
                                _el = _eldetail.element("lineNumber");
                                _el.text(BA.NumberToString(_lines));
                                continue;
                            case 73:
                                state = 76;
                                // Type 11.2 sends no quantity or measurementUnit.
                                if (!_mydatacode.equals("11.2")) {
                                    state = 75;
                                }
                                continue;
                            case 75:
                                state = 76;
                                _el = _eldetail.element("quantity");
                                _el.text(BA.NumberToString(_rc.Quantity));
                                _el = _eldetail.element("measurementUnit");
                                _el.text("1");
                                continue;
                            case 76:
                                state = 77;
                                _el = _eldetail.element("netValue");
                                _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(_rc.NetValue, (short) 2));
                                continue;
                            case 77:
                                state = 92;
                                // A rate of 0 maps to category 7 and 13 maps to 2. 4, 6, 9, 17 and
                                // 24 all map to 1. Any other rate writes no vatCategory, because
                                // state is already 92.
                                switch (BA.switchObjectToInt(_rc.fpa, 0, 4, 6, 9, 13, 17, 24)) {
                                    case 0:
                                        state = 79;
                                        continue;
                                    case 1:
                                        state = 81;
                                        continue;
                                    case 2:
                                        state = 83;
                                        continue;
                                    case 3:
                                        state = 85;
                                        continue;
                                    case 4:
                                        state = 87;
                                        continue;
                                    case 5:
                                        state = 89;
                                        continue;
                                    case 6:
                                        state = 91;
                                        continue;
                                    default:
                                        continue;
                                }
                            case 79:
                                state = 92;
                                _el = _eldetail.element("vatCategory");
                                _el.text("7");
                                continue;
                            case 81:
                                state = 92;
                                _el = _eldetail.element("vatCategory");
                                _el.text("1");
                                continue;
                            case 83:
                                state = 92;
                                _el = _eldetail.element("vatCategory");
                                _el.text("1");
                                continue;
                            case 85:
                                state = 92;
                                _el = _eldetail.element("vatCategory");
                                _el.text("1");
                                continue;
                            case 87:
                                state = 92;
                                _el = _eldetail.element("vatCategory");
                                _el.text("2");
                                continue;
                            case 89:
                                state = 92;
                                _el = _eldetail.element("vatCategory");
                                _el.text("1");
                                continue;
                            case 91:
                                state = 92;
                                _el = _eldetail.element("vatCategory");
                                _el.text("1");
                                continue;
                            case 92:
                                state = 93;
                                _el = _eldetail.element("vatAmount");
                                _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(_fpavalue, (short) 2));
                                continue;
                            case 93:
                                state = 96;
                                // Only zero-rate lines carry an exemption category, taken from the
                                // product's fpaExtra.
                                if (_rc.fpa == 0.0) {
                                    state = 95;
                                }
                                continue;
                            case 95:
                                state = 96;
                                _el = _eldetail.element("vatExemptionCategory");
                                _el.text(BA.NumberToString(_rc.fpaExtra));
                                continue;
                            case 96:
                                state = 97;
                                _eldata = _eldetail.element("incomeClassification");
                                continue;
                            case 97:
                                // Classification type: 6.1 uses E3_595. Otherwise skt 3 uses
                                // E3_561_003 and everything else uses E3_561_001.
                                state = 108;
                                if (_mydatacode.equals("6.1")) {
                                    state = 99;
                                    continue;
                                }
                                state = 101;
                                continue;
                            case 99:
                                state = 108;
                                _ctype = "E3_595";
                                continue;
                            case 101:
                                state = 102;
                                continue;
                            case 102:
                                state = 107;
                                if (_skt == 3) {
                                    state = 104;
                                    continue;
                                }
                                state = 106;
                                continue;
                            case 104:
                                state = 107;
                                _ctype = "E3_561_003";
                                continue;
                            case 106:
                                state = 107;
                                _ctype = "E3_561_001";
                                continue;
                            case 107:
                                state = 108;
                                continue;
                            case 108:
                                state = 109;
                                _el = _eldata.element("icls:classificationType");
                                _el.text(_ctype);
                                _ichareso = _rc.mydatachareso;
                                continue;
                            case 109:
                                state = 112;
                                // A product without a category is treated as value 2.
                                if (_ichareso == 0) {
                                    state = 111;
                                }
                                continue;
                            case 111:
                                state = 112;
                                _ichareso = 2;
                                continue;
                            case 112:
                                state = 125;
                                if (_mydatacode.equals("6.1")) {
                                    state = 114;
                                    continue;
                                }
                                state = 116;
                                continue;
                            case 114:
                                state = 125;
                                _ccategory = "category1_6";
                                continue;
                            case 116:
                                state = 117;
                                continue;
                            case 117:
                                state = 124;
                                // Values other than 1, 2 or 3 leave _ccategory as it was from the
                                // previous line, which is empty on the first line.
                                if (_ichareso == 1) {
                                    state = 119;
                                    continue;
                                }
                                if (_ichareso == 2) {
                                    state = 121;
                                    continue;
                                }
                                if (_ichareso == 3) {
                                    state = 123;
                                }
                                continue;
                            case 119:
                                state = 124;
                                _ccategory = "category1_2";
                                continue;
                            case 121:
                                state = 124;
                                _ccategory = "category1_1";
                                continue;
                            case 123:
                                state = 124;
                                _ccategory = "category1_3";
                                continue;
                            case 124:
                                state = 125;
                                continue;
                            case 125:
                                state = 126;
                                _el = _eldata.element("icls:classificationCategory");
                                _el.text(_ccategory);
                                _el = _eldata.element("icls:amount");
                                _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(_rc.NetValue, (short) 2));
                                // For example, "category1_1|E3_561_001". The summary later splits
                                // this key on "|" to rebuild the pair.
                                _key = _ccategory + "|" + _ctype;
                                continue;
                            case 126:
                                state = 131;
                                // Net values are summed per category and type pair. Two lines of
                                // 14.52 and 5.00 with the same key give 19.52.
                                if (!_cls_e3_dic.ContainsKey(_key)) {
                                    state = 128;
                                    continue;
                                }
                                state = 130;
                                continue;
                            case 128:
                                state = 131;
                                _cls_e3_dic.Put(_key,
                                        communicate.mostCurrent._starter._tgan._formatnumeric3(_rc.NetValue, (short) 2));
                                continue;
                            case 130:
                                state = 131;
                                _vl = communicate.mostCurrent._starter._tgd._nval(BA.ObjectToString(_cls_e3_dic.Get(_key)))
                                        + communicate.mostCurrent._starter._tgan._formatnumeric3(_rc.NetValue, (short) 2);
                                _cls_e3_dic.Put(_key, _vl);
                                continue;
                            case 131:
                                state = 429;
                                continue;
                            case 132:
                                state = 133;
                                _rsdet.Close();
                                continue;
                            case 133:
                                state = 136;
                                // The fee buckets count toward the totals only when positive. The
                                // rounded net and VAT are added just like ordinary lines.
                                if (_telh_sakoules_value > 0.0) {
                                    state = 135;
                                }
                                continue;
                            case 135:
                                state = 136;
                                _totalnetvalue = _totalnetvalue
                                        + communicate.mostCurrent._starter._tgan._formatnumeric3(_telh_sakoules_value, (short) 2);
                                _totalfpavalue = _totalfpavalue
                                        + communicate.mostCurrent._starter._tgan._formatnumeric3(_telh_sakoules_afm, (short) 2);
                                continue;
                            case 136:
                                state = 139;
                                if (_telh_sakoules_value2 > 0.0) {
                                    state = 138;
                                }
                                continue;
                            case 138:
                                state = 139;
                                _totalnetvalue = _totalnetvalue
                                        + communicate.mostCurrent._starter._tgan._formatnumeric3(_telh_sakoules_value2, (short) 2);
                                _totalfpavalue = _totalfpavalue
                                        + communicate.mostCurrent._starter._tgan._formatnumeric3(_telh_sakoules_afm2, (short) 2);
                                continue;
                            case 139:
                                state = 140;
                                // The gross total is net plus VAT, with the fees already included.
                                _total = _totalnetvalue + _totalfpavalue;
                                continue;
                            case 140:
                                state = 147;
                                // The payment figures in starter are filled only for card orders
                                // when _ekt has payment data.
                                if (_ekt.length != 0 && _ekt.length >= 2) {
                                    state = 142;
                                }
                                continue;
                            case 142:
                                state = 143;
                                continue;
                            case 143:
                                state = 146;
                                if (_idcard != 0) {
                                    state = 145;
                                }
                                continue;
                            case 145:
                                state = 146;
                                communicate.mostCurrent._starter._aa = BA.NumberToString(_cn);
                                communicate.mostCurrent._starter._vivaamount = Double.parseDouble(
                                        communicate.mostCurrent._starter._tgan._formatnumeric2(_total, (short) 2));
                                communicate.mostCurrent._starter._netamount = communicate.mostCurrent._starter._tgan
                                        ._formatnumeric2(_totalnetvalue, (short) 2);
                                communicate.mostCurrent._starter._vatamount = communicate.mostCurrent._starter._tgan
                                        ._formatnumeric2(_totalfpavalue, (short) 2);
                                communicate.mostCurrent._starter._totalamount = communicate.mostCurrent._starter._tgan
                                        ._formatnumeric2(_total, (short) 2);
                                continue;
                            case 146:
                                state = 147;
                                continue;
                            case 147:
                                state = 148;
                                _elpayments = _elpaymentmethods.element("paymentMethodDetails");
                                continue;
                            case 148:
                                state = 155;
                                // Payment method type: a cancellation sends 5, cash (_idcard 0)
                                // sends 3, and card sends 7.
                                if (_isakirparast) {
                                    state = 150;
                                    continue;
                                }
                                if (_idcard == 0) {
                                    state = 152;
                                    continue;
                                }
                                state = 154;
                                continue;
                            case 150:
                                state = 155;
                                _el = _elpayments.element("type");
                                _el.text("5");
                                continue;
                            case 152:
                                state = 155;
                                _el = _elpayments.element("type");
                                _el.text("3");
                                continue;
                            case 154:
                                state = 155;
                                _el = _elpayments.element("type");
                                _el.text("7");
                                continue;
                            case 155:
                                state = 156;
                                _el = _elpayments.element("amount");
                                _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(_total, (short) 2));
                                continue;
                            case 156:
                                state = 159;
                                if (_telh_sakoules_value > 0.0) {
                                    state = 158;
                                }
                                continue;
                            case 158:
                                state = 159;
                                _eldetail = _elinvoice.element("invoiceDetails");
                                _el = _eldetail.element("lineNumber");
                                // The first fee line uses recType 2 with fees category 8, and its
                                // amounts are the summed bucket values.
                                _el.text(BA.NumberToString(_lines + 1));
                                _el = _eldetail.element("recType");
                                _el.text(BA.NumberToString(2));
                                _el = _eldetail.element("quantity");
                                _el.text(BA.NumberToString(1));
                                _el = _eldetail.element("netValue");
                                _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(_telh_sakoules_value, (short) 2));
                                _el = _eldetail.element("vatCategory");
                                _el.text(BA.NumberToString(1));
                                _el = _eldetail.element("vatAmount");
                                _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(_telh_sakoules_afm, (short) 2));
                                _el = _eldetail.element("feesPercentCategory");
                                _el.text(BA.NumberToString(8));
                                continue;
                            case 159:
                                state = 162;
                                if (_telh_sakoules_value2 > 0.0) {
                                    state = 161;
                                }
                                continue;
                            case 161:
                                state = 162;
                                _eldetail = _elinvoice.element("invoiceDetails");
                                _el = _eldetail.element("lineNumber");
                                // The second fee line uses fees category 16 and is always numbered
                                // _lines + 2.
                                _el.text(BA.NumberToString(_lines + 2));
                                _el = _eldetail.element("recType");
                                _el.text(BA.NumberToString(2));
                                _el = _eldetail.element("quantity");
                                _el.text(BA.NumberToString(1));
                                _el = _eldetail.element("netValue");
                                _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(_telh_sakoules_value2, (short) 2));
                                _el = _eldetail.element("vatCategory");
                                _el.text(BA.NumberToString(1));
                                _el = _eldetail.element("vatAmount");
                                _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(_telh_sakoules_afm2, (short) 2));
                                _el = _eldetail.element("feesPercentCategory");
                                _el.text(BA.NumberToString(16));
                                continue;
                            case 162:
                                state = 163;
                                _elsummary = _elinvoice.element("invoiceSummary");
                                _el = _elsummary.element("totalNetValue");
                                _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(_totalnetvalue, (short) 2));
                                _el = _elsummary.element("totalVatAmount");
                                _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(_totalfpavalue, (short) 2));
                                _el = _elsummary.element("totalWithheldAmount");
                                _el.text("0.00");
                                _el = _elsummary.element("totalFeesAmount");
                                _el.text("0.00");
                                _el = _elsummary.element("totalStampDutyAmount");
                                _el.text("0.00");
                                _el = _elsummary.element("totalOtherTaxesAmount");
                                _el.text("0.00");
                                _el = _elsummary.element("totalDeductionsAmount");
                                _el.text("0.00");
                                _el = _elsummary.element("totalGrossValue");
                                _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(_total, (short) 2));
                                continue;
                            case 163:
                                state = 166;
                                this.summaryStep = 1;
                                // There is one summary classification per distinct key. An empty
                                // map writes none.
                                summaryLimit = (short) (_cls_e3_dic.getSize() - 1);
                                _i = 0;
                                state = 430;
                                continue;
                            case 165:
                                // one summary classification per "category|type" key
                                state = 431;
                                _eldata = _elsummary.element("incomeClassification");
                                // Map keys come back in insertion order, so the summary follows
                                // the order of the first line that used each key.
                                _key = BA.ObjectToString(_cls_e3_dic.GetKeyAt(_i));
                                _ccategory = communicate.mostCurrent._general._extractx(communicate.processBA, _key, "|", 1);
                                _ctype = communicate.mostCurrent._general._extractx(communicate.processBA, _key, "|", 2);
                                _el = _eldata.element("icls:classificationType");
                                _el.text(_ctype);
                                _el = _eldata.element("icls:classificationCategory");
                                _el.text(_ccategory);
                                _el = _eldata.element("icls:amount");
                                _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(
                                        BA.ObjectToNumber(_cls_e3_dic.GetValueAt(_i)), (short) 2));
                                continue;
                            case 166:
                                state = 167;
                                Common.LogImpl("41114417", BA.ObjectToString(communicate.mostCurrent._starter._ispreloaded), 0);
                                continue;
                            case 167:
                                state = 188;
                                if (_ekt.length != 0 && _ekt.length >= 2) {
                                    // The card payment runs here only when not preloaded. In
                                    // preloaded mode the payment starts after a successful send,
                                    // at 1598.
                                    if (!communicate.mostCurrent._starter._ispreloaded) {
                                        state = 169;
                                    }
                                }
                                continue;
                            case 169:
                                state = 170;
                                continue;
                            case 170:
                                state = 187;
                                if (_idcard != 0) {
                                    state = 172;
                                }
                                continue;
                            case 172:
                                state = 173;
                                continue;
                            case 173:
                                state = 176;
                                // A message box is awaited only when the products screen is
                                // showing with a real table selected and _withapo is not 3.
                                if (communicate.mostCurrent._actproducts._withapo != 3) {
                                    if (!Common.IsPaused(communicate.processBA, communicate.mostCurrent._actproducts.getObject())) {
                                        if (!communicate.mostCurrent._starter._seltable.equals("-1")) {
                                            if (!communicate.mostCurrent._starter._seltable.equals("")) {
                                                state = 175;
                                            }
                                        }
                                    }
                                }
                                continue;
                            case 175:
                                state = 176;
                                Common.WaitFor("msgbox_ok", communicate.processBA, this, null);
                                state = 432;
                                return;
                            case 176:
                                state = 177;
                                communicate.mostCurrent._starter._aade_xml = _el.asString();
                                communicate.mostCurrent._starter._uniqueorder = BA.NumberToString(_id);
                                communicate.mostCurrent._starter._aade_ekt = _ekt[0];
                                continue;
                            case 177:
                                state = 182;
                                // When the active screen is "Communicate" or "actStat", the
                                // payment call goes to this service with an array argument. Any
                                // other screen name gets the call directly with two strings.
                                if (!communicate.mostCurrent._starter._transactivity.equals("Communicate")) {
                                    if (!communicate.mostCurrent._starter._transactivity.equals("actStat")) {
                                        state = 181;
                                        continue;
                                    }
                                }
                                state = 179;
                                continue;
                            case 179:
                                state = 182;
                                Common.CallSubDelayed3(communicate.processBA, communicate.getObject(),
                                        "call_PaymentCards", _pcard, new String[]{_mydatacode, _ekt[2]});
                                continue;
                            case 181:
                                state = 182;
                                // The register's call_PaymentCards pays on the terminal that the
                                // starter values name: the order's card (its POS row, or "0" the
                                // internal Viva) sets them, as CallPostData does.
                                _setterminal(_pcard);
                                Common.CallSubDelayed3(communicate.processBA, communicate.mostCurrent._starter._transactivity,
                                        "call_PaymentCards", _mydatacode, _ekt[2]);
                                continue;
                            case 182:
                                state = 183;
                                // The "payment_done" event returns the tip as result[0]. State 433
                                // stores it in _ekt[2].
                                Common.WaitFor("payment_done", communicate.processBA, this, null);
                                state = 433;
                                return;
                            case 183:
                                state = 186;
                                // After a payment the active screen switches to actStat once, and
                                // the flag is then cleared.
                                if (communicate._changetostat) {
                                    state = 185;
                                }
                                continue;
                            case 185:
                                state = 186;
                                communicate.mostCurrent._starter._transactivity = "actStat";
                                communicate._changetostat = false;
                                continue;
                            case 186:
                                state = 187;
                                continue;
                            case 187:
                                state = 188;
                                continue;
                            case 188:
                                state = 198;
                                if (_idcard != 0) {
                                    if (!communicate.mostCurrent._starter._ispreloaded) {
                                        state = 190;
                                    }
                                }
                                continue;
                            case 190:
                                state = 191;
                                continue;
                            case 191:
                                state = 194;
                                // _ekt[2] must be numeric here. A tip is written only when it is
                                // above zero.
                                if (Double.parseDouble(_ekt[2]) > 0.0) {
                                    state = 193;
                                }
                                continue;
                            case 193:
                                state = 194;
                                _el = _elpayments.element("tipAmount");
                                _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_ekt[2]), (short) 2));
                                continue;
                            case 194:
                                state = 197;
                                // An empty transaction id becomes a single space, and so does the
                                // signature. That space is the marker checked at 1146 for a card
                                // payment that returned no id.
                                if (communicate.mostCurrent._starter._aade_transactionid.equals("")) {
                                    state = 196;
                                }
                                continue;
                            case 196:
                                state = 197;
                                communicate.mostCurrent._starter._aade_transactionid = " ";
                                communicate.mostCurrent._starter._aade_signature = " ";
                                continue;
                            case 197:
                                state = 198;
                                _el = _elpayments.element("transactionId");
                                _el.text(communicate.mostCurrent._starter._aade_transactionid);
                                _el = _elpayments.element("tid");
                                _el.text(communicate.mostCurrent._starter._terminalid);
                                _el = _elpayments.element("ProvidersSignature");
                                _el.element("SigningAuthor").text(communicate._paroxosid);
                                _el.element("Signature").text(communicate.mostCurrent._starter._aade_signature);
                                continue;
                            case 198:
                                state = 199;
                                _basetotal = communicate.mostCurrent._starter._tgd._nval(communicate.mostCurrent._starter._tgd
                                        ._executeone("select poso+fpa from orders where tguniquefield=" + BA.NumberToString(_id)));
                                continue;
                            case 199:
                                state = 210;
                                // the document total must match the stored order total
                                if (Common.Abs(_basetotal - _totalnetvalue - _totalfpavalue) >= 0.5) {
                                    state = 201;
                                }
                                continue;
                            case 201:
                                state = 202;
                                communicate.mostCurrent._general._savetolog(communicate.processBA,
                                        "[Color=#ff0000]\u0394\u03b9\u03b1\u03c6\u03bf\u03c1\u03ac \u03c3\u03c4\u03b7\u03bd \u03c3\u03c5\u03bd\u03bf\u03bb\u03b9\u03ba\u03ae \u03c4\u03b9\u03bc\u03ae \u03c4\u03bf\u03c5 \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03bf\u03cd \u03bc\u03b5 \u03c4\u03b7\u03bd \u03b1\u03c0\u03cc\u03b4\u03b5\u03b9\u03be\u03b7. Info : \u03a3\u03cd\u03bd\u03bf\u03bb\u03bf \u03b1\u03c0\u03cc\u03b4\u03b5\u03b9\u03be\u03b7\u03c2 "
                                                + BA.NumberToString(_basetotal)
                                                + ",\u03a3\u03cd\u03bd\u03bf\u03bb\u03bf \u03ba\u03b1\u03b8\u03b1\u03c1\u03ae\u03c2 \u03b1\u03be\u03af\u03b1\u03c2 \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03bf\u03cd "
                                                + Common.NumberFormat2(_totalnetvalue, 1, 2, 2, false)
                                                + ",\u03a3\u03cd\u03bd\u03bf\u03bb\u03bf \u03b1\u03be\u03af\u03b1\u03c2 \u03a6\u03a0\u0391 "
                                                + Common.NumberFormat2(_totalfpavalue, 1, 2, 2, false) + "[/color]");
                                // On a mismatch the server service is told the sale ended without
                                // payment. The first screen that is not paused is reset, and the
                                // sub returns false without sending.
                                Common.CallSubDelayed2(communicate.processBA, communicate.mostCurrent._serverservice.getObject(),
                                        "Lianiki_Complete", "OK");
                                Common.CallSubDelayed2(communicate.processBA, communicate.mostCurrent._serverservice.getObject(),
                                        "Pay_Done", false);
                                Common.CallSubDelayed2(communicate.processBA, communicate.mostCurrent._serverservice.getObject(),
                                        "ParagExoflisi_Done", false);
                                continue;
                            case 202:
                                state = 209;
                                if (!Common.IsPaused(communicate.processBA, communicate.mostCurrent._actpliromi.getObject())) {
                                    state = 204;
                                    continue;
                                }
                                if (!Common.IsPaused(communicate.processBA, communicate.mostCurrent._acttameiaki.getObject())) {
                                    state = 206;
                                    continue;
                                }
                                if (!Common.IsPaused(communicate.processBA, communicate.mostCurrent._smalltameiaki.getObject())) {
                                    state = 208;
                                }
                                continue;
                            case 204:
                                state = 209;
                                Common.CallSubDelayed(communicate.processBA, communicate.mostCurrent._actpliromi.getObject(), "Finish");
                                continue;
                            case 206:
                                state = 209;
                                Common.CallSubDelayed(communicate.processBA, communicate.mostCurrent._acttameiaki.getObject(), "Reset");
                                continue;
                            case 208:
                                state = 209;
                                Common.CallSubDelayed(communicate.processBA, communicate.mostCurrent._smalltameiaki.getObject(), "Reset");
                                continue;
                            case 209:
                                state = 210;
                                Common.ToastMessageShow(BA.ObjectToCharSequence("\u039b\u03ac\u03b8\u03bf\u03c2 \u03c4\u03b9\u03bc\u03ce\u03bd \u03c3\u03c4\u03bf \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03cc. \u039e\u03b1\u03bd\u03b1\u03b4\u03bf\u03ba\u03b9\u03bc\u03ac\u03c3\u03c4\u03b5!"),
                                        false);
                                Common.ProgressDialogHide();
                                Common.ReturnFromResumableSub(this, false);
                                return;
                            case 210:
                                state = 211;
                                // For example, counter 57 writes "57Syn.xml" to the app path. The
                                // same names are stored with any failed-print record and passed to
                                // the posting call.
                                File.WriteString(communicate.mostCurrent._starter._apppath, BA.NumberToString(_cn) + "Syn.xml",
                                        _root.asString());
                                _file1 = BA.NumberToString(_cn) + "Syn.xml";
                                _file2 = BA.NumberToString(_cn) + "bDigi.xml";
                                Common.LogImpl("41114475", "start waitfor createtimnew", 0);
                                communicate._createetimnew(_id, _root.asString(), "", _isakirparast, 0, "");
                                // Resumes at 434 with the created file name in result[0]. The
                                // error array and the customer email are prepared there, before
                                // the post.
                                Common.WaitFor("createetimnew_done", communicate.processBA, this, null);
                                state = 434;
                                return;
                            case 211:
                                state = 220;
                                if (_idcard != 0) {
                                    // A card order whose payment returned no transaction id is not
                                    // sent. Its XML is stored and the order is marked as
                                    // cancelled.
                                    if (communicate.mostCurrent._starter._aade_transactionid.equals(" ")) {
                                        if (!communicate.mostCurrent._starter._ispreloaded) {
                                            state = 213;
                                        }
                                    }
                                }
                                continue;
                            case 213:
                                // card payment without a transaction id: store for retry and cancel
                                state = 214;
                                communicate.mostCurrent._general._updatepostrans(communicate.processBA,
                                        communicate.mostCurrent._starter._aade_uniqueid, _root.asString());
                                communicate.mostCurrent._starter._tgan._erroronparoxos = true;
                                _tgrs = communicate.mostCurrent._starter._tgd._gettgrecordset(
                                        "select * from FailedTransactionsPrints where id = " + BA.NumberToString(_id),
                                        "FailedTransactionsPrints");
                                continue;
                            case 214:
                                state = 219;
                                // Exactly one failed-print record is kept per order id. An
                                // existing one is overwritten instead of duplicated.
                                if (_tgrs._recordcount() == 0) {
                                    state = 216;
                                    continue;
                                }
                                state = 218;
                                continue;
                            case 216:
                                state = 219;
                                _append = new tgappenddata();
                                _append = communicate.mostCurrent._starter._tgd._gettgappenddata("FailedTransactionsPrints");
                                _append._addnew();
                                _append._setfield("Print", _ekt[0]);
                                _append._setfield("Trapezi", communicate.mostCurrent._starter._seltable);
                                _append._setfield("orderCounter", _cn);
                                _append._setfield("xmlData", _file1);
                                _append._setfield("peepoData", _file2);
                                _append._setfield("email", _email);
                                _append._setfield("WithDelay", _withdelay);
                                _append._setfield("id", _id);
                                _append._append();
                                continue;
                            case 218:
                                state = 219;
                                _tgrs._setfield("Print", _ekt[0]);
                                _tgrs._setfield("Trapezi", communicate.mostCurrent._starter._seltable);
                                _tgrs._setfield("orderCounter", _cn);
                                _tgrs._setfield("xmlData", _file1);
                                _tgrs._setfield("peepoData", _file2);
                                _tgrs._setfield("email", _email);
                                _tgrs._setfield("WithDelay", _withdelay);
                                _tgrs._setfield("id", _id);
                                _tgrs._update(_tgrs._uniquefield());
                                continue;
                            case 219:
                                state = 220;
                                _tgrs._close();
                                _ssql = "Update Orders Set mydatamarkcanceled=1,mydataerror = 'CancelledTransaction' Where TgUniqueField = "
                                        + BA.NumberToString(_id);
                                communicate.mostCurrent._starter._tgd._executesql(_ssql);
                                Common.CallSubDelayed2(communicate.processBA, communicate.mostCurrent._serverservice.getObject(),
                                        "Lianiki_Complete", "OK");
                                Common.CallSubDelayed2(communicate.processBA, communicate.mostCurrent._serverservice.getObject(),
                                        "Pay_Done", false);
                                Common.CallSubDelayed2(communicate.processBA, communicate.mostCurrent._serverservice.getObject(),
                                        "ParagExoflisi_Done", false);
                                Common.ToastMessageShow(BA.ObjectToCharSequence("\u0397 \u03c0\u03bb\u03b7\u03c1\u03c9\u03bc\u03ae \u03b1\u03c0\u03ad\u03c4\u03c5\u03c7\u03b5"),
                                        false);
                                Common.ProgressDialogHide();
                                Common.ReturnFromResumableSub(this, false);
                                return;
                            case 220:
                                state = 225;
                                // Business Cloud is used only while its status is "ACTIVE". Any
                                // other provider sends nothing, so _result stays empty and the
                                // flow takes the failure branch.
                                if (communicate._paroxos.equals("Business Cloud")
                                        && communicate._businessstatus.equals("ACTIVE")) {
                                    state = 222;
                                    continue;
                                }
                                if (communicate._paroxos.equals("Eskap")) {
                                    state = 224;
                                }
                                continue;
                            case 222:
                                state = 225;
                                Common.WaitFor("complete", communicate.processBA, this,
                                        communicate._postmydatabusiness(_file1, _file2, _errorcode, _email, _withdelay));
                                state = 435;
                                return;
                            case 224:
                                state = 225;
                                Common.WaitFor("complete", communicate.processBA, this,
                                        communicate._postmydata(_file1, _file2, _errorcode, _email, _withdelay));
                                state = 436;
                                return;
                            case 225:
                                state = 226;
                                Common.CallSubDelayed2(communicate.processBA, communicate.mostCurrent._serverservice.getObject(),
                                        "Lianiki_Complete", "OK");
                                continue;
                            case 226:
                                state = 424;
                                // Success needs both a non-empty answer and error code 0.
                                if (!_result.equals("") && _errorcode[0] == 0) {
                                    state = 228;
                                    continue;
                                }
                                state = 336;
                                continue;
                            case 228:
                                // provider answer: mark|uid|authcode[|qr]
                                state = 229;
                                _data = new String[0];
                                Arrays.fill(_data, "");
                                // The answer must have at least three parts separated by "|".
                                // Business Cloud must also supply a fourth part, the QR.
                                _data = Regex.Split("\\|", _result);
                                _mark = _data[0];
                                _uid = _data[1];
                                _authenticationcode = _data[2];
                                continue;
                            case 229:
                                state = 234;
                                if (communicate._paroxos.equals("Business Cloud")) {
                                    state = 231;
                                    continue;
                                }
                                if (communicate._paroxos.equals("Eskap")) {
                                    state = 233;
                                }
                                continue;
                            case 231:
                                state = 234;
                                _qr = _data[3];
                                continue;
                            case 233:
                                state = 234;
                                // Eskap returns no QR, so one is built from the base URL and the
                                // uid.
                                _qr = communicate._baseurl + "verify-invoice-pg?search&uid=" + _uid;
                                continue;
                            case 234:
                                state = 334;
                                if (_isakirparast) {
                                    state = 236;
                                    continue;
                                }
                                state = 257;
                                continue;
                            case 236:
                                state = 237;
                                continue;
                            case 237:
                                state = 242;
                                // A 50mm paper setting wraps the receipt lines at 32 columns.
                                // Every other setting uses 48.
                                if (communicate.mostCurrent._general._readini(communicate.processBA, "tlarge").contains("50mm")) {
                                    state = 239;
                                    continue;
                                }
                                state = 241;
                                continue;
                            case 239:
                                state = 242;
                                // Chr(20) separates lines within the print content.
                                _tmp = _tmp
                                        + communicate.mostCurrent._general._startfromcolon(communicate.processBA, "uid     : " + _uid, (short) 32)
                                        + BA.ObjectToString(Common.Chr(20))
                                        + communicate.mostCurrent._general._startfromcolon(communicate.processBA, "mark    : " + _mark, (short) 32)
                                        + BA.ObjectToString(Common.Chr(20))
                                        + communicate.mostCurrent._general._startfromcolon(communicate.processBA,
                                                "authcode: " + _authenticationcode, (short) 32);
                                continue;
                            case 241:
                                state = 242;
                                _tmp = _tmp
                                        + communicate.mostCurrent._general._startfromcolon(communicate.processBA, "uid     : " + _uid, (short) 48)
                                        + BA.ObjectToString(Common.Chr(20))
                                        + communicate.mostCurrent._general._startfromcolon(communicate.processBA, "mark    : " + _mark, (short) 48)
                                        + BA.ObjectToString(Common.Chr(20))
                                        + communicate.mostCurrent._general._startfromcolon(communicate.processBA,
                                                "authcode: " + _authenticationcode, (short) 48);
                                continue;
                            case 242:
                                state = 247;
                                // The mark data is appended only to existing print content. With
                                // no content, nothing is queued for printing.
                                if (!_ekt[0].equals("")) {
                                    state = 244;
                                }
                                continue;
                            case 244:
                                state = 247;
                                _ekt[0] = _ekt[0] + BA.ObjectToString(Common.Chr(20)) + _tmp
                                        + BA.ObjectToString(Common.Chr(20));
                                continue;
                            case 247:
                                state = 248;
                                _pr = new starter._printerdata();
                                _pr.Initialize();
                                _pr.content = _ekt[0];
                                _pr.Qr = _qr;
                                _pr.Prt = true;
                                continue;
                            case 248:
                                state = 255;
                                // Nothing is queued when the printer is off or there is nothing to
                                // print. The progress dialog is hidden instead.
                                if (communicate.mostCurrent._starter._isprinterenabled && !_ekt[0].equals("")) {
                                    state = 250;
                                    continue;
                                }
                                state = 252;
                                continue;
                            case 250:
                                state = 255;
                                communicate._printjobs.Add(_pr);
                                continue;
                            case 252:
                                state = 255;
                                Common.ProgressDialogHide();
                                continue;
                            case 255:
                                state = 334;
                                // A cancellation reports success here with the raw provider answer
                                // and skips the sale bookkeeping.
                                Common.CallSubDelayed3(communicate.processBA, communicate.getObject(),
                                        "ParastAkir_Done", true, _result);
                                continue;
                            case 257:
                                state = 258;
                                continue;
                            case 258:
                                state = 275;
                                if (communicate.mostCurrent._starter._ispreloaded) {
                                    state = 260;
                                    continue;
                                }
                                state = 268;
                                continue;
                            case 260:
                                state = 261;
                                // The row keeps the terminal of the order's card, as case 181 sets it.
                                _setterminal(_pcard);
                                communicate.mostCurrent._starter._vivaamount = communicate.mostCurrent._starter._tgan
                                        ._formatnumeric3(_total, (short) 2);
                                communicate.mostCurrent._starter._aa = BA.NumberToString(_cn);
                                communicate.mostCurrent._starter._netamount = communicate.mostCurrent._starter._tgan
                                        ._formatnumeric2(_totalnetvalue, (short) 2);
                                communicate.mostCurrent._starter._vatamount = communicate.mostCurrent._starter._tgan
                                        ._formatnumeric2(_totalfpavalue, (short) 2);
                                communicate.mostCurrent._starter._totalamount = communicate.mostCurrent._starter._tgan
                                        ._formatnumeric2(_total, (short) 2);
                                communicate.mostCurrent._starter._aade_mark = _mark;
                                communicate.mostCurrent._starter._aade_uid = _uid;
                                communicate.mostCurrent._starter._aade_xml = _el.asString();
                                communicate.mostCurrent._starter._uniqueorder = BA.NumberToString(_id);
                                communicate.mostCurrent._starter._aade_ekt = _ekt[0];
                                _append = new tgappenddata();
                                _append = communicate.mostCurrent._starter._tgd._gettgappenddata("allpreloadedtrans");
                                _append._addnew();
                                DateTime.setDateFormat("yyyy/MM/dd");
                                // For example, a date and time formatted as yyyy/MM/dd plus H:m:s
                                // become one digit string, such as yyyyMMddHHmmss.
                                _timestamp = DateTime.Date(DateTime.getNow()).replace("/", "")
                                        + DateTime.Time(DateTime.getNow()).replace(":", "");
                                // This restores the global format used for _dat and for other
                                // callers.
                                DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
                                _append._setfield("Time", _timestamp);
                                _append._setfield("TotalAmt", communicate.mostCurrent._starter._tgan._formatnumeric2(_total, (short) 2));
                                _append._setfield("TipAmt", _ekt[2]);
                                _append._setfield("NetAmt", communicate.mostCurrent._starter._tgan._formatnumeric2(_totalnetvalue, (short) 2));
                                _append._setfield("VatAmt", communicate.mostCurrent._starter._tgan._formatnumeric2(_totalfpavalue, (short) 2));
                                _append._setfield("PayAmt", communicate.mostCurrent._starter._tgan._formatnumeric2(_total, (short) 2));
                                _append._setfield("Mark", _mark);
                                _append._setfield("Uid", _uid);
                                _append._setfield("AuthCode", _authenticationcode);
                                _append._setfield("protocol", communicate.mostCurrent._starter._protocol);
                                _append._setfield("NSP", communicate.mostCurrent._starter._nsp);
                                continue;
                            case 261:
                                state = 266;
                                if (_idcard != 0) {
                                    state = 263;
                                    continue;
                                }
                                state = 265;
                                continue;
                            case 263:
                                state = 266;
                                communicate.mostCurrent._starter._tgd._executeone(
                                        "update orders set sendupdated = 1 where tguniquefield=" + BA.NumberToString(_id));
                                communicate._printready = false;
                                _append._setfield("TID", communicate.mostCurrent._starter._terminalid);
                                continue;
                            case 265:
                                state = 266;
                                // A cash order ends preloaded mode.
                                communicate.mostCurrent._starter._ispreloaded = false;
                                _append._setfield("TID", "\u039c\u03b5\u03c4\u03c1\u03b7\u03c4\u03ac");
                                _append._setfield("response", 1);
                                continue;
                            case 266:
                                state = 275;
                                _append._setfield("cn", communicate.mostCurrent._starter._aa);
                                _append._setfield("orderUniq", _id);
                                _append._setfield("sinopsis", communicate.mostCurrent._starter._aade_xml);
                                _append._append();
                                continue;
                            case 268:
                                state = 269;
                                continue;
                            case 269:
                                state = 274;
                                if (_idcard == 0) {
                                    state = 271;
                                    continue;
                                }
                                state = 273;
                                continue;
                            case 271:
                                state = 274;
                                _append = new tgappenddata();
                                _append = communicate.mostCurrent._starter._tgd._gettgappenddata("AllTrans");
                                _append._addnew();
                                _append._setfield("PaymentMethod", "Cash");
                                _append._setfield("TransType", "\u0391\u03b3\u03bf\u03c1\u03ac");
                                _append._setfield("protocol", "20");
                                _append._setfield("Type", "-");
                                _append._setfield("NSP", "-");
                                _append._setfield("TerminalName", "-");
                                _append._setfield("TID", "-");
                                _append._setfield("UID", _uid);
                                _append._setfield("signature", "");
                                _append._setfield("mark", _mark);
                                _append._setfield("referenceNumber", "-");
                                _append._setfield("id", "-");
                                _append._setfield("sinopsis", _root.asString());
                                _append._setfield("response", "1");
                                _append._setfield("totalAmt", communicate.mostCurrent._starter._tgan._formatnumeric2(_total, (short) 2));
                                _append._setfield("tipAmt", _ekt[2]);
                                _append._setfield("voidID", "");
                                DateTime.setDateFormat("yyyy/MM/dd");
                                _timestamp = DateTime.Date(DateTime.getNow()).replace("/", "")
                                        + DateTime.Time(DateTime.getNow()).replace(":", "");
                                DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
                                _append._setfield("orderID", _timestamp);
                                _append._setfield("transID", "-");
                                _append._setfield("orderUniq", _id);
                                _append._setfield("cn", _cn);
                                _append._append();
                                continue;
                            case 273:
                                state = 274;
                                communicate.mostCurrent._general._updatepostrans(communicate.processBA,
                                        communicate.mostCurrent._starter._aade_uniqueid, _root.asString());
                                continue;
                            case 274:
                                state = 275;
                                continue;
                            case 275:
                                state = 276;
                                // The mark is stored in both mydatamark and pahcs.
                                communicate.mostCurrent._starter._tgd._executesql("update orders set mydatamark='" + _sqltext(_mark)
                                        + "',pahcs='" + _sqltext(_mark) + "',mydatauid='" + _sqltext(_uid) + "', mydataauth='"
                                        + _sqltext(_authenticationcode) + "',mydataqr='" + _sqltext(_qr) + "' where tguniquefield="
                                        + BA.NumberToString(_id));
                                continue;
                            case 276:
                                state = 288;
                                if (!communicate.mostCurrent._starter._tgan._fmarks.equals("")) {
                                    state = 278;
                                }
                                continue;
                            case 278:
                                state = 279;
                                continue;
                            case 279:
                                state = 284;
                                if (communicate.mostCurrent._starter._ismega) {
                                    if (communicate.mostCurrent._starter._modelname.equals("Z100")) {
                                        state = 281;
                                        continue;
                                    }
                                }
                                state = 283;
                                continue;
                            case 281:
                                state = 284;
                                _tmp = communicate.mostCurrent._starter._tgan._centerstring("<b>\u03a3\u03c5\u03c3\u03c7\u03b5\u03c4\u03b9\u03b6\u03cc\u03bc\u03b5\u03bd\u03b1 \u0394\u03b5\u03bb\u03c4\u03af\u03b1 \u03a0\u03b1\u03c1\u03b1\u03b3\u03b3\u03b5\u03bb\u03af\u03b1\u03c2")
                                        + BA.ObjectToString(Common.Chr(20));
                                continue;
                            case 283:
                                state = 284;
                                _tmp = communicate.mostCurrent._starter._tgan._centerstring("\u03a3\u03c5\u03c3\u03c7\u03b5\u03c4\u03b9\u03b6\u03cc\u03bc\u03b5\u03bd\u03b1 \u0394\u03b5\u03bb\u03c4\u03af\u03b1 \u03a0\u03b1\u03c1\u03b1\u03b3\u03b3\u03b5\u03bb\u03af\u03b1\u03c2")
                                        + BA.ObjectToString(Common.Chr(20));
                                continue;
                            case 284:
                                state = 287;
                                this.printMarksStep = 1;
                                printMarksLimit = (short) communicate.mostCurrent._general._delimiter(communicate.processBA,
                                        communicate.mostCurrent._starter._tgan._fmarks, ",");
                                _i = 1;
                                state = 437;
                                continue;
                            case 286:
                                state = 438;
                                _tmp = _tmp + communicate.mostCurrent._starter._tgan._centerstring(communicate.mostCurrent._general
                                        ._extract(communicate.processBA, communicate.mostCurrent._starter._tgan._fmarks, ",", _i)
                                        .replace("'", "")) + BA.ObjectToString(Common.Chr(20));
                                continue;
                            case 287:
                                state = 288;
                                _tmp = _tmp + BA.ObjectToString(Common.Chr(20));
                                // The connected marks are cleared once printed, so the next
                                // document does not resend them.
                                communicate.mostCurrent._starter._tgan._fmarks = communicate.mostCurrent._starter._tgan._vbnullstring;
                                continue;
                            case 288:
                                state = 293;
                                if (communicate.mostCurrent._general._readini(communicate.processBA, "tlarge").contains("50mm")) {
                                    state = 290;
                                    continue;
                                }
                                state = 292;
                                continue;
                            case 290:
                                state = 293;
                                _tmp = _tmp
                                        + communicate.mostCurrent._general._startfromcolon(communicate.processBA, "uid     : " + _uid, (short) 32)
                                        + BA.ObjectToString(Common.Chr(20))
                                        + communicate.mostCurrent._general._startfromcolon(communicate.processBA, "mark    : " + _mark, (short) 32)
                                        + BA.ObjectToString(Common.Chr(20))
                                        + communicate.mostCurrent._general._startfromcolon(communicate.processBA,
                                                "authcode: " + _authenticationcode, (short) 32);
                                continue;
                            case 292:
                                state = 293;
                                _tmp = _tmp
                                        + communicate.mostCurrent._general._startfromcolon(communicate.processBA, "uid     : " + _uid, (short) 48)
                                        + BA.ObjectToString(Common.Chr(20))
                                        + communicate.mostCurrent._general._startfromcolon(communicate.processBA, "mark    : " + _mark, (short) 48)
                                        + BA.ObjectToString(Common.Chr(20))
                                        + communicate.mostCurrent._general._startfromcolon(communicate.processBA,
                                                "authcode: " + _authenticationcode, (short) 48);
                                continue;
                            case 293:
                                state = 298;
                                if (!_ekt[0].equals("")) {
                                    state = 295;
                                }
                                continue;
                            case 295:
                                state = 298;
                                _ekt[0] = _ekt[0] + BA.ObjectToString(Common.Chr(20)) + _tmp
                                        + BA.ObjectToString(Common.Chr(20));
                                continue;
                            case 298:
                                state = 299;
                                continue;
                            case 299:
                                state = 302;
                                if (_idcard != 0) {
                                    state = 301;
                                }
                                continue;
                            case 301:
                                state = 302;
                                Common.CallSubDelayed2(communicate.processBA, communicate.mostCurrent._serverservice.getObject(),
                                        "Pay_Done", true);
                                continue;
                            case 302:
                                state = 303;
                                Common.CallSubDelayed2(communicate.processBA, communicate.mostCurrent._serverservice.getObject(),
                                        "ParagExoflisi_Done", true);
                                continue;
                            case 303:
                                state = 318;
                                // In preloaded mode the card payment starts only now, after the
                                // document has a mark.
                                if (communicate.mostCurrent._starter._ispreloaded) {
                                    state = 305;
                                    continue;
                                }
                                state = 317;
                                continue;
                            case 305:
                                state = 306;
                                continue;
                            case 306:
                                state = 315;
                                if (_idcard != 0) {
                                    state = 308;
                                }
                                continue;
                            case 308:
                                state = 309;
                                communicate.mostCurrent._starter._aade_xml = _el.asString();
                                communicate.mostCurrent._starter._uniqueorder = BA.NumberToString(_id);
                                communicate.mostCurrent._starter._aade_ekt = _ekt[0];
                                continue;
                            case 309:
                                state = 314;
                                if (communicate.mostCurrent._starter._transactivity.equals("actSuspDel")) {
                                    state = 311;
                                    continue;
                                }
                                state = 313;
                                continue;
                            case 311:
                                state = 314;
                                Common.CallSubDelayed3(communicate.processBA, communicate.mostCurrent._actsuspdel.getObject(),
                                        "call_PaymentCards", _pcard, _ekt[2]);
                                continue;
                            case 313:
                                state = 314;
                                // Entry 7 stays empty. Entry 8 carries the stored XML in Base64
                                // using UTF8 bytes.
                                _obj2 = new String[10];
                                Arrays.fill(_obj2, "");
                                _su = new StringUtils();
                                _obj2[0] = communicate.mostCurrent._starter._aade_uid;
                                _obj2[1] = BA.NumberToString(communicate.mostCurrent._starter._vivaamount);
                                _obj2[2] = communicate.mostCurrent._starter._netamount;
                                _obj2[3] = communicate.mostCurrent._starter._vatamount;
                                _obj2[4] = BA.NumberToString(Double.parseDouble(communicate.mostCurrent._starter._netamount)
                                        + Double.parseDouble(communicate.mostCurrent._starter._vatamount));
                                _obj2[5] = communicate.mostCurrent._starter._terminalid;
                                _obj2[6] = communicate.mostCurrent._starter._aade_mark;
                                _obj2[8] = _su.EncodeBase64(communicate.mostCurrent._starter._aade_xml.getBytes("UTF8"));
                                _obj2[9] = _ekt[2];
                                Common.CallSubDelayed3(communicate.processBA, communicate.getObject(),
                                        "call_PaymentCardsPreload", _pcard, _obj2);
                                continue;
                            case 314:
                                state = 315;
                                continue;
                            case 315:
                                state = 318;
                                continue;
                            case 317:
                                state = 318;
                                continue;
                            case 318:
                                state = 325;
                                // Only the first screen that is both named as active and not
                                // paused is notified.
                                if (communicate.mostCurrent._starter._transactivity.equals("actProducts")) {
                                    if (!Common.IsPaused(communicate.processBA, communicate.mostCurrent._actproducts.getObject())) {
                                        state = 320;
                                        continue;
                                    }
                                }
                                if (communicate.mostCurrent._starter._transactivity.equals("actStat")) {
                                    if (!Common.IsPaused(communicate.processBA, communicate.mostCurrent._actstat.getObject())) {
                                        state = 322;
                                        continue;
                                    }
                                }
                                if (communicate.mostCurrent._starter._transactivity.equals("actPliromi")) {
                                    if (!Common.IsPaused(communicate.processBA, communicate.mostCurrent._actpliromi.getObject())) {
                                        state = 324;
                                    }
                                }
                                continue;
                            case 320:
                                state = 325;
                                Common.CallSubDelayed(communicate.processBA, communicate.mostCurrent._actproducts.getObject(),
                                        "ClearSelect");
                                continue;
                            case 322:
                                state = 325;
                                Common.CallSubDelayed2(communicate.processBA, communicate.mostCurrent._actstat.getObject(),
                                        "SendToMyDataActStat_Done", "");
                                continue;
                            case 324:
                                state = 325;
                                Common.CallSubDelayed(communicate.processBA, communicate.mostCurrent._actpliromi.getObject(), "Finish");
                                continue;
                            case 325:
                                state = 326;
                                _pr = new starter._printerdata();
                                _pr.Initialize();
                                _pr.content = _ekt[0];
                                _pr.Qr = _qr;
                                _pr.Prt = true;
                                continue;
                            case 326:
                                state = 333;
                                if (communicate.mostCurrent._starter._isprinterenabled && !_ekt[0].equals("")) {
                                    state = 328;
                                    continue;
                                }
                                state = 330;
                                continue;
                            case 328:
                                state = 333;
                                communicate._printjobs.Add(_pr);
                                continue;
                            case 330:
                                state = 333;
                                Common.ProgressDialogHide();
                                continue;
                            case 333:
                                state = 334;
                                continue;
                            case 334:
                                state = 424;
                                continue;
                            case 336:
                                state = 337;
                                continue;
                            case 337:
                                state = 423;
                                if (_isakirparast) {
                                    state = 339;
                                    continue;
                                }
                                state = 341;
                                continue;
                            case 339:
                                state = 423;
                                communicate.mostCurrent._general._savetolog(communicate.processBA,
                                        "[Color=#ff0000]\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03c3\u03c4\u03b7\u03bd \u03b1\u03ba\u03cd\u03c1\u03c9\u03c3\u03b7 \u03c4\u03bf\u03c5 \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03bf\u03cd[/color]");
                                _error = BA.NumberToString(_errorcode[0]);
                                Common.CallSubDelayed3(communicate.processBA, communicate.getObject(),
                                        "ParastAkir_Done", false, _error);
                                continue;
                            case 341:
                                state = 342;
                                _ssql = "";
                                continue;
                            case 342:
                                state = 345;
                                if (_idcard != 0) {
                                    state = 344;
                                }
                                continue;
                            case 344:
                                state = 345;
                                Common.CallSubDelayed2(communicate.processBA, communicate.mostCurrent._serverservice.getObject(),
                                        "Pay_Done", false);
                                continue;
                            case 345:
                                state = 346;
                                _tgrs = communicate.mostCurrent._starter._tgd._gettgrecordset(
                                        "select * from FailedTransactionsPrints where id = " + BA.NumberToString(_id),
                                        "FailedTransactionsPrints");
                                continue;
                            case 346:
                                state = 351;
                                if (_tgrs._recordcount() == 0) {
                                    state = 348;
                                    continue;
                                }
                                state = 350;
                                continue;
                            case 348:
                                state = 351;
                                _append = new tgappenddata();
                                _append = communicate.mostCurrent._starter._tgd._gettgappenddata("FailedTransactionsPrints");
                                _append._addnew();
                                _append._setfield("Print", _ekt[0]);
                                _append._setfield("Trapezi", communicate.mostCurrent._starter._seltable);
                                _append._setfield("orderCounter", _cn);
                                _append._setfield("xmlData", _file1);
                                _append._setfield("peepoData", _file2);
                                _append._setfield("email", _email);
                                _append._setfield("WithDelay", _withdelay);
                                _append._setfield("id", _id);
                                _append._append();
                                continue;
                            case 350:
                                state = 351;
                                _tgrs._setfield("Print", _ekt[0]);
                                _tgrs._setfield("Trapezi", communicate.mostCurrent._starter._seltable);
                                _tgrs._setfield("orderCounter", _cn);
                                _tgrs._setfield("xmlData", _file1);
                                _tgrs._setfield("peepoData", _file2);
                                _tgrs._setfield("email", _email);
                                _tgrs._setfield("WithDelay", _withdelay);
                                _tgrs._setfield("id", _id);
                                _tgrs._update(_tgrs._uniquefield());
                                continue;
                            case 351:
                                state = 352;
                                _tgrs._close();
                                continue;
                            case 352:
                                state = 375;
                                // Error -4 is the only failure whose answer the code parses. It
                                // stores the uid and QR and uses canceled state 2. Every other
                                // code uses state 1 with a fixed QR text.
                                if (_errorcode[0] == -4) {
                                    state = 354;
                                    continue;
                                }
                                state = 370;
                                continue;
                            case 354:
                                // with error -4 the provider answers uid|qr
                                state = 355;
                                _data2 = Regex.Split("\\|", _result);
                                _uid = _data2[0];
                                _qr = _data2[1];
                                continue;
                            case 355:
                                state = 364;
                                // When only a QR came back, the uid is taken from its second "-"
                                // separated part.
                                if (_uid.equals("") && !_qr.equals("")) {
                                    state = 357;
                                }
                                continue;
                            case 357:
                                state = 358;
                                continue;
                            case 358:
                                state = 363;
                                // Setting catchState to 362 turns a missing second part into a
                                // logged exception instead of a failure of the whole sub.
                                catchState = 362;
                                state = 360;
                                continue;
                            case 360:
                                state = 363;
                                catchState = 362;
                                _uid = Regex.Split("-", _qr)[1];
                                continue;
                            case 362:
                                state = 363;
                                catchState = 0;
                                Common.LogImpl("41114764",
                                        BA.ObjectToString(Common.LastException(communicate.processBA)), 0);
                                continue;
                            case 363:
                                state = 364;
                                catchState = 0;
                                continue;
                            case 364:
                                state = 365;
                                _ssql = "Update Orders Set mydatamarkcanceled = 2,mydataerror = 'ParoxosError : "
                                        + BA.NumberToString(_errorcode[0]) + "',mydatauid='" + _sqltext(_uid) + "',mydataqr='"
                                        + _sqltext(_qr) + "' Where TgUniqueField = " + BA.NumberToString(_id);
                                continue;
                            case 365:
                                state = 368;
                                if (communicate.mostCurrent._starter._transactivity.equals("actStat")) {
                                    state = 367;
                                }
                                continue;
                            case 367:
                                state = 368;
                                Common.CallSubDelayed2(communicate.processBA, communicate.mostCurrent._actstat.getObject(),
                                        "SendToMyDataActStat_Done", "2");
                                continue;
                            case 368:
                                state = 375;
                                continue;
                            case 370:
                                state = 371;
                                _qr = "\u0391\u03c0\u03ce\u03bb\u03b5\u03b9\u03b1 \u0394\u03b9\u03b1\u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7\u03c2 \u039f\u03bd\u03c4\u03cc\u03c4\u03b7\u03c4\u03b1\u03c2 - \u03a0\u03b1\u03c1\u03cc\u03c7\u03bf\u03c5 -Transmission Failure_1";
                                _ssql = "Update Orders Set mydatamarkcanceled = 1,mydataerror = 'ParoxosError : "
                                        + BA.NumberToString(_errorcode[0]) + "' Where TgUniqueField = "
                                        + BA.NumberToString(_id);
                                continue;
                            case 371:
                                state = 374;
                                if (communicate.mostCurrent._starter._transactivity.equals("actStat")) {
                                    state = 373;
                                }
                                continue;
                            case 373:
                                state = 374;
                                Common.CallSubDelayed2(communicate.processBA, communicate.mostCurrent._actstat.getObject(),
                                        "SendToMyDataActStat_Done", "1");
                                continue;
                            case 374:
                                state = 375;
                                continue;
                            case 375:
                                state = 376;
                                // _ssql is always set by one of the two branches above before this
                                // runs.
                                communicate.mostCurrent._starter._tgd._executesql(_ssql);
                                continue;
                            case 376:
                                state = 415;
                                // Only error -4 prints a receipt, with the provider-failure text
                                // in Extra.
                                if (_errorcode[0] == -4) {
                                    state = 378;
                                }
                                continue;
                            case 378:
                                state = 379;
                                continue;
                            case 379:
                                state = 391;
                                if (!communicate.mostCurrent._starter._tgan._fmarks.equals("")) {
                                    state = 381;
                                }
                                continue;
                            case 381:
                                state = 382;
                                continue;
                            case 382:
                                state = 387;
                                if (communicate.mostCurrent._starter._ismega) {
                                    if (communicate.mostCurrent._starter._modelname.equals("Z100")) {
                                        state = 384;
                                        continue;
                                    }
                                }
                                state = 386;
                                continue;
                            case 384:
                                state = 387;
                                _tmp = communicate.mostCurrent._starter._tgan._centerstring("<b>\u03a3\u03c5\u03c3\u03c7\u03b5\u03c4\u03b9\u03b6\u03cc\u03bc\u03b5\u03bd\u03b1 \u0394\u03b5\u03bb\u03c4\u03af\u03b1 \u03a0\u03b1\u03c1\u03b1\u03b3\u03b3\u03b5\u03bb\u03af\u03b1\u03c2")
                                        + BA.ObjectToString(Common.Chr(20));
                                continue;
                            case 386:
                                state = 387;
                                _tmp = communicate.mostCurrent._starter._tgan._centerstring("\u03a3\u03c5\u03c3\u03c7\u03b5\u03c4\u03b9\u03b6\u03cc\u03bc\u03b5\u03bd\u03b1 \u0394\u03b5\u03bb\u03c4\u03af\u03b1 \u03a0\u03b1\u03c1\u03b1\u03b3\u03b3\u03b5\u03bb\u03af\u03b1\u03c2")
                                        + BA.ObjectToString(Common.Chr(20));
                                continue;
                            case 387:
                                state = 390;
                                this.failedMarksStep = 1;
                                failedMarksLimit = (short) communicate.mostCurrent._general._delimiter(communicate.processBA,
                                        communicate.mostCurrent._starter._tgan._fmarks, ",");
                                _i = 1;
                                state = 439;
                                continue;
                            case 389:
                                state = 440;
                                _tmp = _tmp + communicate.mostCurrent._starter._tgan._centerstring(communicate.mostCurrent._general
                                        ._extract(communicate.processBA, communicate.mostCurrent._starter._tgan._fmarks, ",", _i)
                                        .replace("'", "")) + BA.ObjectToString(Common.Chr(20));
                                continue;
                            case 390:
                                state = 391;
                                _tmp = _tmp + BA.ObjectToString(Common.Chr(20));
                                communicate.mostCurrent._starter._tgan._fmarks = communicate.mostCurrent._starter._tgan._vbnullstring;
                                continue;
                            case 391:
                                state = 396;
                                if (communicate.mostCurrent._general._readini(communicate.processBA, "tlarge").contains("50mm")) {
                                    state = 393;
                                    continue;
                                }
                                state = 395;
                                continue;
                            case 393:
                                state = 396;
                                _tmp = _tmp + communicate.mostCurrent._general._startfromcolon(communicate.processBA,
                                        "uid     : " + _uid, (short) 32) + BA.ObjectToString(Common.Chr(20));
                                continue;
                            case 395:
                                state = 396;
                                _tmp = _tmp + communicate.mostCurrent._general._startfromcolon(communicate.processBA,
                                        "uid     : " + _uid, (short) 48) + BA.ObjectToString(Common.Chr(20));
                                continue;
                            case 396:
                                state = 401;
                                if (!_ekt[0].equals("")) {
                                    state = 398;
                                }
                                continue;
                            case 398:
                                state = 401;
                                _ekt[0] = _ekt[0] + BA.ObjectToString(Common.Chr(20)) + _tmp
                                        + BA.ObjectToString(Common.Chr(20));
                                continue;
                            case 401:
                                state = 402;
                                _pr = new starter._printerdata();
                                _pr.Initialize();
                                _pr.content = _ekt[0];
                                _pr.Qr = _qr;
                                _pr.Prt = true;
                                continue;
                            case 402:
                                state = 407;
                                if (communicate.mostCurrent._starter._ismega) {
                                    if (communicate.mostCurrent._starter._modelname.equals("Z100")) {
                                        state = 404;
                                        continue;
                                    }
                                }
                                state = 406;
                                continue;
                            case 404:
                                state = 407;
                                _pr.Extra = communicate.mostCurrent._starter._tgan._centerstring("<b>\u0391\u03c0\u03ce\u03bb\u03b5\u03b9\u03b1 \u0394\u03b9\u03b1\u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7\u03c2 \u03a0\u03b1\u03c1\u03cc\u03c7\u03bf\u03c5")
                                        + BA.ObjectToString(Common.Chr(20))
                                        + communicate.mostCurrent._starter._tgan._centerstring("-\u0391\u0391\u0394\u0395 - Transmission Failure_2");
                                continue;
                            case 406:
                                state = 407;
                                _pr.Extra = communicate.mostCurrent._starter._tgan._centerstring("\u0391\u03c0\u03ce\u03bb\u03b5\u03b9\u03b1 \u0394\u03b9\u03b1\u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7\u03c2 \u03a0\u03b1\u03c1\u03cc\u03c7\u03bf\u03c5")
                                        + BA.ObjectToString(Common.Chr(20))
                                        + communicate.mostCurrent._starter._tgan._centerstring("-\u0391\u0391\u0394\u0395 - Transmission Failure_2");
                                continue;
                            case 407:
                                state = 414;
                                if (communicate.mostCurrent._starter._isprinterenabled && !_ekt[0].equals("")) {
                                    state = 409;
                                    continue;
                                }
                                state = 411;
                                continue;
                            case 409:
                                state = 414;
                                communicate._printjobs.Add(_pr);
                                continue;
                            case 411:
                                state = 414;
                                Common.ProgressDialogHide();
                                continue;
                            case 414:
                                state = 415;
                                continue;
                            case 415:
                                state = 422;
                                if (!Common.IsPaused(communicate.processBA, communicate.mostCurrent._actpliromi.getObject())) {
                                    state = 417;
                                    continue;
                                }
                                if (!Common.IsPaused(communicate.processBA, communicate.mostCurrent._acttameiaki.getObject())) {
                                    state = 419;
                                    continue;
                                }
                                if (!Common.IsPaused(communicate.processBA, communicate.mostCurrent._smalltameiaki.getObject())) {
                                    state = 421;
                                }
                                continue;
                            case 417:
                                state = 422;
                                Common.CallSubDelayed(communicate.processBA, communicate.mostCurrent._actpliromi.getObject(), "Finish");
                                continue;
                            case 419:
                                state = 422;
                                Common.CallSubDelayed(communicate.processBA, communicate.mostCurrent._acttameiaki.getObject(), "Reset");
                                continue;
                            case 421:
                                state = 422;
                                Common.CallSubDelayed(communicate.processBA, communicate.mostCurrent._smalltameiaki.getObject(), "Reset");
                                continue;
                            case 422:
                                state = 423;
                                Common.CallSubDelayed2(communicate.processBA, communicate.mostCurrent._serverservice.getObject(),
                                        "ParagExoflisi_Done", false);
                                // Every failed non-cancellation run returns false here.
                                // Cancellations instead fall through to 424 and return true after
                                // ParastAkir_Done with false.
                                Common.ReturnFromResumableSub(this, false);
                                return;
                            case 423:
                                state = 424;
                                continue;
                            case 424:
                                state = -1;
                                // The XML files are removed on every path that ends at 424.
                                communicate._clearxmlfiles(_file1, _file2);
                                Common.ReturnFromResumableSub(this, true);
                                return;
                            case 425:
                                state = 23;
                                Common.LogImpl("41114164", "parask printed", 0);
                                communicate.mostCurrent._starter._tgan._waitforprint = false;
                                continue;
                            case 426:
                                state = 62;
                                // All loop steps are 1, so only the upward condition ever applies.
                                // A limit below the start skips the body.
                                if (marksStep > 0 && _i <= marksLimit || marksStep < 0 && _i >= marksLimit) {
                                    state = 61;
                                }
                                continue;
                            case 427:
                                state = 426;
                                _i = (short) (_i + 0 + this.marksStep);
                                continue;
                            case 428:
                                state = 132;
                                if (detailsStep > 0 && _i <= detailsLimit || detailsStep < 0 && _i >= detailsLimit) {
                                    state = 66;
                                }
                                continue;
                            case 429:
                                state = 428;
                                _i = (short) (_i + 0 + this.detailsStep);
                                continue;
                            case 430:
                                state = 166;
                                if (summaryStep > 0 && _i <= summaryLimit || summaryStep < 0 && _i >= summaryLimit) {
                                    state = 165;
                                }
                                continue;
                            case 431:
                                state = 430;
                                _i = (short) (_i + 0 + this.summaryStep);
                                continue;
                            case 432:
                                state = 176;
                                continue;
                            case 433:
                                state = 183;
                                _tipanswer = (String) result[0];
                                _ekt[2] = _tipanswer;
                                continue;
                            case 434:
                                state = 211;
                                _file2f = (String) result[0];
                                Common.LogImpl("41114478", "endof waitfor createtimnew", 0);
                                _errorcode = new int[1];
                                _email = communicate.mostCurrent._starter._tgd._executeone(
                                        "select pelates.email from orders, pelates where pelates.tguniquefield=orders.eponimo and orders.tguniquefield="
                                                + BA.NumberToString(_id));
                                continue;
                            case 435:
                                state = 225;
                                _result = (String) result[0];
                                continue;
                            case 436:
                                state = 225;
                                _result = (String) result[0];
                                continue;
                            case 437:
                                state = 287;
                                if (printMarksStep > 0 && _i <= printMarksLimit || printMarksStep < 0 && _i >= printMarksLimit) {
                                    state = 286;
                                }
                                continue;
                            case 438:
                                state = 437;
                                _i = (short) (_i + 0 + this.printMarksStep);
                                continue;
                            case 439:
                                state = 390;
                                if (failedMarksStep > 0 && _i <= failedMarksLimit || failedMarksStep < 0 && _i >= failedMarksLimit) {
                                    state = 389;
                                }
                                continue;
                            case 440:
                                state = 439;
                                _i = (short) (_i + 0 + this.failedMarksStep);
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // Without an active catch state the exception ends the sub. With one, the
                    // state jumps there and the exception is kept for LastException.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    communicate.processBA.setLastException(e);
                }
            }
        }
    }
public static void  _service_create() throws Exception{
ResumableSub_Service_Create rsub = new ResumableSub_Service_Create(null);
rsub.resume(processBA, null);
}
    /**
     * Holds the state of the service creation sub. _res keeps its value across waits.
     */
    public static class ResumableSub_Service_Create extends BA.ResumableSub {
        String _res = "";
        communicate parent;

        public ResumableSub_Service_Create(communicate parent) {
            this.parent = parent;
        }

		// Resumable state machine: each case is one step, states 67 and 68 resume after a Wait For.
		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			// Each pass runs the case for the current state, which sets the next state and breaks
			// back to this loop; returning hands control to the Wait For, and resume is called
			// again with the result.
			while (true) {
				try {
				switch (state) {
					case -1:
						return;

					case 0:
						state = 1;
						_setprovider();
						// This is read before the provider checks below, so the zero-enable flag
						// is set whatever provider, if any, is configured.
						mostCurrent._starter._enablezero = mostCurrent._starter._tgd._parsebooleanfromint(mostCurrent._general._readini(processBA,"enblzero"));
						_phoneevent.Initialize(processBA,"phoneEvent");
						Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"InitializePermissionForPrinters");
						_tgcloudsparask.Initialize();
						// The job status starts at the done value, so the print timer started
						// later does not see a job in progress.
						_jobstatus = _status_done;
						// Maps provider error codes to the Greek messages shown to the user;
						// several codes share the same text.
						_paroxoserros.Initialize();
						_paroxoserros.Put((Object)("API_BAD_USERNAME_OR_PASSWORD"),(Object)("Απαγορεύεται η χρήση της υπηρεσίας"));
						_paroxoserros.Put((Object)("API_CREDITS_DEPLETED"),(Object)("Οι διαθέσιμες μονάδες έχουν εξαντληθεί"));
						_paroxoserros.Put((Object)("API_CONTRACT_EXPIRED"),(Object)("Η σύμβαση σας έχει λήξει"));
						_paroxoserros.Put((Object)("API_CUSTOMER_FROZEN"),(Object)("Ο λογαριασμός σας είναι προσωρινά σε αναστολή."));
						_paroxoserros.Put((Object)("API_FILE_UPLOAD_ERROR"),(Object)("Σφάλμα αποστολής αρχείο"));
						_paroxoserros.Put((Object)("API_FILE_TOO_SMALL"),(Object)("Σφάλμα μεγέθους αρχείου. Το αρχείο είναι πολύ μικρό"));
						_paroxoserros.Put((Object)("API_FILE_MIME_TYPE_ERROR"),(Object)("Σφάλμα τύπου αρχείων"));
						_paroxoserros.Put((Object)("API_XML_LOAD_PARSING_ERROR"),(Object)("Σφάλμα ανάγνωσης αρχείων"));
						_paroxoserros.Put((Object)("API_INVALID_XML"),(Object)("Λανθασμένο αρχείο XML"));
						_paroxoserros.Put((Object)("API_REQUEST_MISSING_DATA"),(Object)("Ελλιπή δεδομένα διαβίβασης (UID, Μ.ΑΡ.Κ., Συμβολοσειρά Αυθεντικοποίησης, Α/Α, Σειρά)."));
						_paroxoserros.Put((Object)("API_INVOICE_EXISTS"),(Object)("Το παραστατικό υπάρχει ήδη"));
						_paroxoserros.Put((Object)("API_MOUFA_INVOICE_EXISTS"),(Object)("Το παραστατικό δίχως Μ.ΑΡ.Κ., uid και authentication_code υπάρχει ήδη."));
						_paroxoserros.Put((Object)("API_MOUFA_INVOICE_NOT_NEEDED"),(Object)("Το παραστατικό αυτό υπάρχει ήδη, μαζί με Μ.ΑΡ.Κ., uid και authentication_code, οπότε το αποστελλόμενο δίχως Μ.ΑΡ.Κ., uid και authentication_code δεν χρειάζεται."));
						_paroxoserros.Put((Object)("API_PECULIAR_ERROR_145"),(Object)("Απροσδόκητη συμπεριφορά: Το παραστατικό αυτό μοιάζει να υπάρχει ήδη. Παρακαλώ επικοινωνήστε άμεσα με τους Developer. Error 145"));
						_paroxoserros.Put((Object)("API_PECULIAR_ERROR_146"),(Object)("Απροσδόκητη συμπεριφορά: Το παραστατικό αυτό μοιάζει να υπάρχει ήδη. Παρακαλώ επικοινωνήστε άμεσα με τους Developer. Error 146"));
						_paroxoserros.Put((Object)("API_STORE_PDF_FAILED"),(Object)("Αδυναμία μεταφοράς αρχείου"));
						_paroxoserros.Put((Object)("API_STORE_XML_FAILED"),(Object)("Αδυναμία μεταφοράς αρχείου"));
						_paroxoserros.Put((Object)("API_STORE_INVOICE_XML_FAILED"),(Object)("Αδυναμία μεταφοράς αρχείου"));
						_paroxoserros.Put((Object)("API_XML_AFM_DIFFERS_RECORDED_CUSTOMER_AFM"),(Object)("Το ΑΦΜ του εκδότη είναι λάθος"));
						// With 57 as the default, a provider value other than "Business Cloud" or
						// "Eskap" skips all provider checks and goes straight to the enable check
						// and print setup.
						state = 57;
						if ((_paroxos).equals("Business Cloud")) {
							state = 3;
						}
						else if ((_paroxos).equals("Eskap")) {
							state = 46;
						}
						if (true) break;

					case 3:
						state = 4;
						if (true) break;

					case 4:
						state = 44;
						// The business status check runs only when an AFM is stored in the ini;
						// otherwise state 43 turns the provider off and shows a toast.
						if ((mostCurrent._general._readini(processBA,"afm")).equals("") == false) {
							state = 6;
						}
						else {
							state = 43;
						}
						if (true) break;

					case 6:
						state = 7;
						// Suspends until _checkbusinessstatus raises "complete"; the status string
						// arrives in result[0] when case 67 resumes.
						Common.WaitFor("complete", processBA, this, _checkbusinessstatus());
						this.state = 67;
						return;
					case 67:
						this.state = 7;
						_res = (String) result[0];
						;
						if (true) break;

					case 7:
						state = 41;
						// Any status other than "ACTIVE" turns the provider off; "Error" and
						// statuses not in the list below show no toast.
						if ((_res).equals("ACTIVE") == false) {
							state = 9;
						}
						else {
							state = 23;
						}
						if (true) break;

					case 9:
						state = 10;
						mostCurrent._starter._isparoxos = false;
						if (true) break;

					case 10:
						state = 21;
						// switchObjectToInt returns the index of _res in the list, or -1 when it
						// matches none; -1 leaves the state at 21.
						switch (BA.switchObjectToInt(_res,"Error","PENDING","SUSPENDED","BANNED","NOBUCKET")) {
							case 0: {
								state = 12;
								break;
							}
							case 1: {
								state = 14;
								break;
							}
							case 2: {
								state = 16;
								break;
							}
							case 3: {
								state = 18;
								break;
							}
							case 4: {
								state = 20;
								break;
							}
						}
						if (true) break;

					case 12:
						state = 21;
						if (true) break;

					case 14:
						state = 21;
						Common.ToastMessageShow(BA.ObjectToCharSequence("Το αίτημα για την ενεργοποίηση του παρόχου είναι εκκρεμής. Ο πάροχος δεν ενεργοποιήθηκε."),true);
						if (true) break;

					case 16:
						state = 21;
						Common.ToastMessageShow(BA.ObjectToCharSequence("Ο πάροχος έχει προσωρινά αποκλείσει το ΑΦΜ"),true);
						if (true) break;

					case 18:
						state = 21;
						Common.ToastMessageShow(BA.ObjectToCharSequence("Ο πάροχος έχει απενεργοποιήσει το ΑΦΜ"),true);
						if (true) break;

					case 20:
						state = 21;
						Common.ToastMessageShow(BA.ObjectToCharSequence("Ο πάροχος δεν ενεργοποιήθηκε."),false);
						// The first toast is short and the second long, so both messages get
						// shown.
						Common.ToastMessageShow(BA.ObjectToCharSequence("Δεν έχει ορισθεί \"κουβάς\" παραστατικών για το ΑΦΜ. Παρακαλώ επικοινωνήστε με την εταιρεία."),true);
						if (true) break;

					case 21:
						state = 41;
						if (true) break;

					case 23:
						state = 24;
						Common.ToastMessageShow(BA.ObjectToCharSequence("Ο πάροχος ενεργοποιήθηκε"),true);
						mostCurrent._starter._isparoxos = true;
						if (true) break;

					case 24:
						state = 37;
						// The expiry warning runs only when a provider expiry value is set; an
						// empty _bexpire skips to the units check.
						if ((_bexpire).equals("") == false) {
							state = 26;
						}
						if (true) break;

					case 26:
						state = 27;
						if (true) break;

					case 27:
						state = 36;
						// catchState 35 routes an exception from the date difference or its
						// parsing to the logging case, and the rest of startup carries on.
						this.catchState = 35;
						state = 29;
						if (true) break;

					case 29:
						state = 30;
						this.catchState = 35;
						_datedif = BA.NumberToString(mostCurrent._general._datediff(processBA,DateTime.Date(DateTime.getNow()),_bexpire));
						if (true) break;

					case 30:
						state = 33;
						// A warning is shown when fewer than 10 days are left; for example a
						// difference of 7 gives "7 ημέρες".
						if (Double.parseDouble(_datedif)<10) {
							state = 32;
						}
						if (true) break;

					case 32:
						state = 33;
						Common.CallSubDelayed3(processBA,(Object)(mostCurrent._main.getObject()),"Message","ΠΡΟΣΟΧΗ!!\nΈχουν απομείνει "+_datedif+" ημέρες για τη λήξη του παρόχου ΥΠΑΗΕΣ!","Λήξη Παρόχου ΥΠΑΗΕΣ");
						if (true) break;

					case 33:
						state = 36;
						if (true) break;

					case 35:
						this.state = 36;
						this.catchState = 0;
						// The exception is only logged and saved to the app log; the provider
						// stays enabled.
						Common.LogImpl("4393273",BA.ObjectToString(Common.LastException(processBA)),0);
						mostCurrent._general._savetolog(processBA,"[Color=#ff0000]Σπάσιμο στο BExpire : "+BA.ObjectToString(Common.LastException(processBA))+"[/color]");
						if (true) break;

					case 36:
						state = 37;
						this.catchState = 0;
						if (true) break;

					case 37:
						state = 40;
						// IsNumber is checked first so that parseDouble never sees a non-numeric
						// value. A value of exactly "0" is skipped, so 1200 gives a warning and 0
						// does not.
						if (Common.IsNumber(_bmonades) && Double.parseDouble(_bmonades)<1500 && (_bmonades).equals(BA.NumberToString(0)) == false) {
							state = 39;
						}
						if (true) break;

					case 39:
						state = 40;
						Common.CallSubDelayed3(processBA,(Object)(mostCurrent._main.getObject()),"Message","ΠΡΟΣΟΧΗ!!\nΈχουν απομείνει "+_bmonades+" μονάδες από τον πάροχο ΥΠΑΗΕΣ!","Μονάδες Παρόχου ΥΠΑΗΕΣ");
						if (true) break;

					case 40:
						state = 41;
						if (true) break;

					case 41:
						state = 44;
						// Records the last status even when it is not active, so other code can
						// read why the provider is off.
						_businessstatus = _res;
						if (true) break;

					case 43:
						state = 44;
						mostCurrent._starter._isparoxos = false;
						Common.ToastMessageShow(BA.ObjectToCharSequence("Ο πάροχος δεν μπορεί να ενεργοποιηθεί διότι δεν έχετε συμπληρώσει το ΑΦΜ"),false);
						if (true) break;

					case 44:
						state = 57;
						if (true) break;

					case 46:
						state = 47;
						// Eskap is assumed enabled until the user check below finds the
						// credentials incomplete.
						mostCurrent._starter._isparoxos = true;
						Common.WaitFor("complete", processBA, this, _checkuser(false));
						this.state = 68;
						return;
					case 68:
						this.state = 47;
						_res = (String) result[0];
						;
						if (true) break;

					case 47:
						state = 56;
						// Turns the provider off when CostumerID is empty and at least one of
						// mydatauser, mydatakey or UserID is set. When all four are empty the
						// provider stays enabled.
						if ((mostCurrent._general._readini(processBA,"CostumerID")).equals("") && !((mostCurrent._general._readini(processBA,"mydatauser")).equals("") && (mostCurrent._general._readini(processBA,"mydatakey")).equals("") && (mostCurrent._general._readini(processBA,"UserID")).equals(""))) {
							state = 49;
						}
						if (true) break;

					case 49:
						state = 50;
						mostCurrent._starter._isparoxos = false;
						if (true) break;

					case 50:
						state = 55;
						// The error is sent to the settings activity when it is not paused, and
						// otherwise to main when main is not paused; when both are paused no
						// message is shown.
						if (Common.Not(Common.IsPaused(processBA,(Object)(mostCurrent._actsettings.getObject())))) {
							state = 52;
						}
						else if (!Common.IsPaused(processBA,(Object)(mostCurrent._main.getObject()))) {
							state = 54;
						}
						if (true) break;

					case 52:
						state = 55;
						Common.CallSubDelayed3(processBA,(Object)(mostCurrent._actsettings.getObject()),"Message","Απέτυχε η σύνδεση με τον πάροχο.Τα δεδομένα πιθανώς να είναι λάθος. Αλλιώς επικοινωνήστε με την εταιρεία.","Σφάλμα στον Πάροχο ΥΠΑΗΕΣ");
						if (true) break;

					case 54:
						state = 55;
						Common.CallSubDelayed3(processBA,(Object)(mostCurrent._main.getObject()),"Message","Απέτυχε η σύνδεση με τον πάροχο.Τα δεδομένα πιθανώς να είναι λάθος. Αλλιώς επικοινωνήστε με την εταιρεία.","Σφάλμα στον Πάροχο ΥΠΑΗΕΣ");
						if (true) break;

					case 55:
						state = 56;
						if (true) break;

					case 56:
						state = 57;
						if (true) break;

					case 57:
						state = 62;
						// The _noektlog flag is cleared only when the provider is both enabled in
						// settings and confirmed active by the checks above.
						if (mostCurrent._starter._paroxosenabled && mostCurrent._starter._isparoxos) {
							state = 59;
						}
						if (true) break;

					case 59:
						state = 62;
						mostCurrent._starter._tgan._noektlog = false;
						if (true) break;

					case 62:
						state = 63;
						// The lists are created before the timer starts, because the first
						// PrintTimer tick after 3000 ms may read them.
						_printjobs.Initialize();
						_movetablemarks.Initialize();
						_printtimer.Initialize(processBA,"PrintTimer",(long) (3000));
						_printtimer.setEnabled(true);
						if (true) break;

					case 63:
						state = 66;
						// Only the Z100 and Z108 models in mega mode have the ZCS LCD.
						if (mostCurrent._starter._ismega && ((mostCurrent._starter._modelname).equals("Z100") || (mostCurrent._starter._modelname).equals("Z108"))) {
							state = 65;
						}
						if (true) break;

					case 65:
						state = 66;
						_zcs.Initialize(processBA,"ZCS",false);
						_zcs.showLCD("\nΚαλώς ήρθατε",true);
						if (true) break;

					case 66:
						state = -1;
						// The server service starts last, after the provider flags and print state
						// are set.
						Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"callAutoUpdate");
						Common.StartService(processBA,(Object)(mostCurrent._serverservice.getObject()));
						if (true) break;
				}
				} catch (Exception e) {
					// With catchState 0 there is no handler for this step, so the exception
					// propagates; otherwise the loop resumes in the catch case with LastException
					// set.
					if (catchState == 0)
						throw e;
					state = catchState;
					processBA.setLastException(e);
				}
			}
		}
    }
public static void  _updatemarks() throws Exception{
ResumableSub_UpdateMarks rsub = new ResumableSub_UpdateMarks(null);
rsub.resume(processBA, null);
}

public static class ResumableSub_UpdateMarks extends BA.ResumableSub {
public ResumableSub_UpdateMarks(poseidon.animamenu.box.communicate parent) {
this.parent = parent;
}
poseidon.animamenu.box.communicate parent;
tgrecordset _tgrs = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _resultmap = null;
int limit4;
int step4;
int limit27;
int step27;

// Each state is one step of the sub; a Wait For returns here and resumes at the next state.
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_tgrs = new tgrecordset();
// Only orders still flagged mydatamarkcanceled=2 and dated today or the day before are rechecked,
// so older pending rows are never retried here.
_tgrs = mostCurrent._starter._tgd._gettgrecordset("select * from orders where mydatamarkcanceled=2 AND (datest = '"+mostCurrent._starter._tgan._getdate()+"' or datest = '"+mostCurrent._starter._tgan._getdatebefore()+"')","orders");
if (true) break;

case 1:
//if
this.state = 18;
// An uninitialized or empty recordset skips straight to the parag pass; the close in state 17 is
// then never reached for it.
if (_tgrs.IsInitialized() && _tgrs._recordcount()!=0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
//for
this.state = 17;
step4 = 1;
limit4 = (int) (_tgrs._recordcount());
// Records are 1-based: with 3 rows, _move is called with 1, 2 and 3.
_i = (int) (1) ;
this.state = 40;
if (true) break;

case 40:
this.state = 17;
if ((step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4)) this.state = 6;
if (true) break;

case 41:
this.state = 40;
_i = (_i + 0 + step4) ;
if (true) break;

case 6:
this.state = 7;
_tgrs._move(_i);
if (true) break;

case 7:
//if
this.state = 16;
// A row with no mydatauid cannot be looked up, so it is marked "1" instead of being queried.
if ((_tgrs._getfield("mydatauid")).equals("") == false) { 
this.state = 9;
}else {
this.state = 15;
}if (true) break;

case 9:
this.state = 10;
// The loop pauses here for each row until the invoice lookup completes, so rows are checked one at
// a time, not in parallel.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _viewinvoicestatus(BA.ObjectToString(_tgrs._getfield("mydatauid"))));
this.state = 42;
return;
case 42:
this.state = 10;
_resultmap = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 10:
//if
this.state = 13;
// An empty map means the request or the JSON parse failed; the row is left untouched so it stays
// at 2 and is tried again on a later run.
if (_resultmap.getSize()!=0) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
// Missing keys are stored as empty strings for orders, whereas the parag pass in state 32 stores
// the raw value, which may be null.
_tgrs._setfield("mydataauth",_resultmap.Get((Object)("authentication_code")) == null ? "" : _resultmap.Get((Object)("authentication_code")));
_tgrs._setfield("mydatamark",_resultmap.Get((Object)("mark")) == null ? "" : _resultmap.Get((Object)("mark")));
_tgrs._setfield("pahcs",_resultmap.Get((Object)("mark")) == null ? "" : _resultmap.Get((Object)("mark")));
_tgrs._setfield("mydataqr",_resultmap.Get((Object)("url")));
// Clearing the flag takes the row out of the mydatamarkcanceled=2 query, so it is not fetched
// again.
_tgrs._setfield("mydatamarkcanceled","");
_tgrs._setfield("mydataerror","");
_tgrs._update(_tgrs._uniquefield());
 if (true) break;

case 13:
this.state = 16;
 if (true) break;

case 15:
this.state = 16;
_tgrs._setfield("mydatamarkcanceled","1");
_tgrs._update(_tgrs._uniquefield());
 if (true) break;

case 16:
this.state = 41;
 if (true) break;

case 17:
this.state = 18;
_tgrs._close();
 if (true) break;

case 18:
//if
this.state = 39;
// The parag table is only rechecked when _foodsigparag is set in the starter.
if (mostCurrent._starter._foodsigparag) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
_tgrs = mostCurrent._starter._tgd._gettgrecordset("select * from parag where mydatamarkcanceled=2 AND (datest = '"+mostCurrent._starter._tgan._getdate()+"' or datest = '"+mostCurrent._starter._tgan._getdatebefore()+"')","parag");
if (true) break;

case 21:
//if
this.state = 38;
if (_tgrs.IsInitialized() && _tgrs._recordcount()!=0) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 24;
if (true) break;

case 24:
//for
this.state = 37;
step27 = 1;
limit27 = (int) (_tgrs._recordcount());
_i = (int) (1) ;
this.state = 43;
if (true) break;

case 43:
this.state = 37;
if ((step27 > 0 && _i <= limit27) || (step27 < 0 && _i >= limit27)) this.state = 26;
if (true) break;

case 44:
this.state = 43;
_i = (_i + 0 + step27) ;
if (true) break;

case 26:
this.state = 27;
_tgrs._move(_i);
if (true) break;

case 27:
//if
this.state = 36;
if ((_tgrs._getfield("mydatauid")).equals("") == false) { 
this.state = 29;
}else {
this.state = 35;
}if (true) break;

case 29:
this.state = 30;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _viewinvoicestatus(BA.ObjectToString(_tgrs._getfield("mydatauid"))));
this.state = 45;
return;
case 45:
this.state = 30;
_resultmap = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 30:
//if
this.state = 33;
if (_resultmap.getSize()!=0) { 
this.state = 32;
}if (true) break;

case 32:
this.state = 33;
_tgrs._setfield("mydataauth",_resultmap.Get((Object)("authentication_code")));
_tgrs._setfield("pahcs",_resultmap.Get((Object)("mark")));
_tgrs._setfield("mydataqr",_resultmap.Get((Object)("url")));
// Parag rows get the number 0 here, while orders get an empty string.
_tgrs._setfield("mydatamarkcanceled",(Object)(0));
_tgrs._setfield("mydataerror","");
_tgrs._update(_tgrs._uniquefield());
 if (true) break;

case 33:
this.state = 36;
 if (true) break;

case 35:
this.state = 36;
_tgrs._setfield("mydatamarkcanceled","1");
_tgrs._update(_tgrs._uniquefield());
 if (true) break;

case 36:
this.state = 44;
 if (true) break;

case 37:
this.state = 38;
_tgrs._close();
 if (true) break;

case 38:
this.state = 39;
 if (true) break;

case 39:
this.state = -1;
// The server service is told the sweep finished by a delayed call, after this sub has ended,
// whether or not any rows were updated.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._serverservice.getObject()),"UpdateMarks_Done");
if (true) return ;

            }
        }
    }
}
public static Common.ResumableSubWrapper  _viewinvoicestatus(String _uid) throws Exception{
ResumableSub_ViewInvoiceStatus rsub = new ResumableSub_ViewInvoiceStatus(null,_uid);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

/**
 * Fetches one invoice by uid and always completes with a Map: the parsed JSON object on success,
 * or an empty Map on any failure.
 */
public static class ResumableSub_ViewInvoiceStatus extends BA.ResumableSub {
public ResumableSub_ViewInvoiceStatus(poseidon.animamenu.box.communicate parent,String _uid) {
this.parent = parent;
this._uid = _uid;
}
poseidon.animamenu.box.communicate parent;
String _uid;
httpjob _job = null;
JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _m = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_job = new httpjob();
// The job's sender is this resumable sub, so the JobDone wait below receives this job's result.
_job._initialize(processBA,"InvoiceStatus",getObject());
// The headers are set after _download prepares the request but before the wait, and the request is
// only sent once this sub yields.
_job._download(_baseurl+"/api/v2/invoices/"+_uid);
_job._getrequest().SetHeader("Content-Type","application/json");
_job._getrequest().SetHeader("Accept","application/json");
_job._getrequest().SetHeader("Authorization","Bearer "+_post_apikey);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 13;
return;
case 13:
this.state = 1;
_job = (httpjob) result[0];
if (true) break;

case 1:
//if
this.state = 12;
if (_job._success) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
this.state = 4;
// The full response body is logged before parsing.
anywheresoftware.b4a.keywords.Common.LogImpl("43145737",_job._getstring(),0);
_parser = new JSONParser();
_parser.Initialize(_job._getstring());
 if (true) break;

case 4:
//if
this.state = 9;
if (_parser.IsInitialized()) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
_m = new anywheresoftware.b4a.objects.collections.Map();
// NextObject expects the body to be a JSON object; an array or invalid text throws here rather
// than yielding the empty Map.
_m = _parser.NextObject();
// Every path releases the job before returning, so its resources are freed whatever the outcome.
_job._release();
Common.ReturnFromResumableSub(this,_m);
return;

case 8:
this.state = 9;
_job._release();
Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.createMap(new Object[0]));
return;

case 9:
this.state = 12;
 if (true) break;

case 11:
this.state = 12;
_job._release();
Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.createMap(new Object[0]));
return;

case 12:
this.state = -1;
 if (true) break;

            }
        }
    }
}
}
