/*
 * Runs as the app's starter service and holds the process-wide static globals that other modules
 * read. A broadcast to starter_BR starts it, and onCreate builds the shared processBA once per
 * process and loads main's process globals. service_create is raised either from onCreate or from
 * a runnable queued in onStartCommand, and _service_create then opens the database, prepares the
 * collections and checks the printer setting. onStart and onStartCommand both lead to handleStart,
 * which raises service_start, while onDestroy raises service_destroy and clears the live
 * references. _process_globals must have run before _service_create, because it constructs the
 * Map, List and module objects that _service_create then initialises, and those fields start out
 * null.
 */
package poseidon.animamenu.box;

import anywheresoftware.b4a.BA;

/**
 * Offers no binding, since onBind returns null, so other components can only start it.
 */
public class starter extends  android.app.Service{
	/**
	 * Relays any broadcast to the starter service, wrapping the received intent under
	 * "b4a_internal_intent" so the service start can see what triggered it.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (starter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, starter.class);
			// A null intent is not wrapped, so the service then starts with no internal intent
			// extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            // Starting goes through the runtime helper, so the receiver itself adds nothing but
            // the wrapped intent.
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; _service_start dereferences it, so it is only
     * valid while the service is alive.
     */
    static starter mostCurrent;
	/**
	 * Shared by the whole process and created only once, by the first onCreate; later instances of
	 * the service reuse it.
	 */
	public static BA processBA;
    /**
     * One helper per service instance; handleStart hands it over when converting the start intent.
     */
    private anywheresoftware.b4a.objects.ServiceHelper _service;
    /**
     * Returns the class, not an instance, so callers can refer to this service without it running.
     */
    public static Class<?> getObject() {
		return starter.class;
	}
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process-level setup runs only once per process, so a recreated service skips the globals
        // initialisation and sub loading.
        if (processBA == null) {
            processBA = new BA(this, null, null, "poseidon.animamenu.box", "poseidon.animamenu.box.starter");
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
            // Loads the subs, including service_start, that handleStart later looks up by name in
            // htSubs.
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        // A new helper is made for every service instance, even when processBA is reused.
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        // Points the shared BA at the current instance; onDestroy sets it back to null.
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "poseidon.animamenu.box.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised here only when the starter allows it; otherwise onStartCommand
        // raises it later, before the first start.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (starter) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        // The hook runs last, after service_create may already have been raised.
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
		    // Handed to the helper, which decides when it runs; if the helper returns false, the
		    // queued runnable below is used instead.
		    handleStart(intent);
			}})) {
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    // Repeats the create branch of onCreate, namely unpausing and raising
                    // service_create, before the start itself is handled.
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
					starter.this.handleStart(intent);
                    // Reached only after handleStart returns; if service_create or service_start
                    // throws, the wait is not removed.
                    anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
    // Runs on every call, whether the start was handled at once or queued.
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
    	BA.LogInfo("** Service (starter) Start **");
    	// Looks up service_start among the loaded subs; if it is absent, starting the service does
    	// nothing beyond logging.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The intent wrapper is built only when the sub takes a parameter, so a parameterless
    		// service_start never touches the intent.
    		if (startEvent.getParameterTypes().length > 0) {
    			// Converts the raw intent, which may carry the b4a_internal_intent extra set by
    			// starter_BR, into the wrapper the sub receives.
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
		BA.LogInfo("** Service (starter) Destroy **");
		// service_destroy is raised before the references are cleared, so it can still reach
		// processBA.service and mostCurrent.
		processBA.raiseEvent(null, "service_destroy");
        // Cleared after the event, so code that runs later sees no live service.
        processBA.service = null;
		mostCurrent = null;
		// Marks the process as paused once the service is gone.
		processBA.setActivityPaused(true);
        // The hook runs after the references are gone and still receives the dying instance as an
        // argument.
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding clients get no IBinder.
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * From here on the fields are process globals; being static, they outlive any single service
 * instance and are shared by every reader.
 */
public static poseidon.animamenu.box.tgdb _tgd = null;
public static poseidon.animamenu.box.tganima _tgan = null;
public static poseidon.animamenu.box.businesscloud _paroxosbc = null;
public static String _apppath = "";
public static String _settingsfilename = "";
public static anywheresoftware.b4a.objects.collections.Map _settings = null;
public static String _apptitle = "";
public static String _pleasewait = "";
public static boolean _ismega = false;
public static boolean _islandscape = false;
public static boolean _istableact = false;
public static String _modelname = "";
public static int _iconsize = 0;
/**
 * Within this class only _process_globals and _service_create assign any of these; everything else
 * keeps the initial value shown here.
 */
public static String _aa = "";
public static String _aade_ekt = "";
public static String _aade_mark = "";
public static String _aade_signature = "";
public static String _aade_status = "";
public static String _aade_transactionid = "";
public static String _aade_uid = "";
public static String _aade_uniqueid = "";
public static String _aade_xml = "";
public static String _apikey = "";
public static String _cservice = "";
public static int _currentpel = 0;
public static String _currentwifissid = "";
public static String[] _customprops = null;
public static String _ecr_id = "";
public static boolean _ecrenabled = false;
public static boolean _editactive = false;
public static boolean _enablezero = false;
public static boolean _enblforeing = false;
public static boolean _foodsigparag = false;
public static anywheresoftware.b4a.objects.collections.Map _foreign = null;
public static int _fpahistory = 0;
public static String _getpliromi = "";
public static String _idsforfullcancel = "";
public static String _installments = "";
public static boolean _iscard = false;
public static boolean _isparoxos = false;
public static boolean _ispreloaded = false;
public static boolean _isprinterenabled = false;
public static boolean _isv_active = false;
public static String _isv_clientid = "";
public static String _isv_secretkey = "";
public static int _maxservices = 0;
public static anywheresoftware.b4a.objects.collections.Map _merides = null;
public static vb.connect.Mywifi.Mywifi _mywifi = null;
public static String _netamount = "";
public static String _nsp = "";
public static anywheresoftware.b4a.objects.collections.Map _paraskeuast = null;
public static boolean _paroxosenabled = false;
public static int _postguniq = 0;
public static String _postid = "";
public static anywheresoftware.b4a.objects.collections.List _printerlist = null;
public static boolean _printparaskagain = false;
public static String _protocol = "";
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
public static String _selagainproducts = "";
public static String _seltable = "";
public static String _seltablename = "";
public static String _serv = "";
public static anywheresoftware.b4a.objects.collections.Map _servicesno = null;
public static String _statdate = "";
public static int _statind = 0;
public static String _stattitle = "";
public static String _tablestatus = "";
public static String _taxfree = "";
public static String _terminalid = "";
public static String _terminalname = "";
public static String _totalamount = "";
public static String _transactivity = "";
public static String _uniqueorder = "";
public static boolean _updatepreloaded = false;
public static String _vatamount = "";
public static double _vivaamount = 0;
public static android.speech.tts.TextToSpeech _tts = null;
/**
 * Unlike the statics above, these belong to each service object and stay null in the code shown.
 */
public b4a.example.dateutils _dateutils = null;
public poseidon.animamenu.box.main _main = null;
public poseidon.animamenu.box.general _general = null;
/**
 * Record types: Initialize sets IsInitialized and replaces null strings and arrays with empty
 * ones, so a fresh record holds no null fields; toString defers to BA.TypeToString.
 */
public static class _animage{
public boolean IsInitialized;
public byte[] Data;
public int Width;
public int Height;
public void Initialize() {
IsInitialized = true;
Data = new byte[0];
Width = 0;
Height = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _printer2{
public boolean IsInitialized;
public String Title;
public String EncodingSignal;
public void Initialize() {
IsInitialized = true;
Title = "";
EncodingSignal = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _printerdata{
public boolean IsInitialized;
public String content;
public String Extra;
public String Qr;
public byte[] Image;
public boolean Prt;
public void Initialize() {
IsInitialized = true;
content = "";
Extra = "";
Qr = "";
Image = new byte[0];
Prt = false;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _queuedcommands{
public boolean IsInitialized;
public String origin;
public String data;
public String tip;
public void Initialize() {
IsInitialized = true;
origin = "";
data = "";
tip = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Builds a fully initialised _queuedcommands in one call; the arguments are stored as given, so a
 * null argument stays null.
 */
public static _queuedcommands  _createqueuedcommands(String _origin,String _data,String _tip) throws Exception{
_queuedcommands _t1 = null;
_t1 = new _queuedcommands();
_t1.Initialize();
_t1.origin = _origin;
_t1.data = _data;
_t1.tip = _tip;
return _t1;
}
/**
 * Constructs the collections and module objects but does not Initialize them; _service_create does
 * that and would fail on null fields if this had not run first.
 */
public static String  _process_globals() throws Exception{
_apppath = "";
_settingsfilename = "settings.map";
_settings = new anywheresoftware.b4a.objects.collections.Map();
_apptitle = "Poseidon POS";
_pleasewait = "Παρακαλώ περιμένετε...";
// no VAT rate remembered yet (actaddprod then preselects its second rate)
_fpahistory = -1;
// no installments until a register screen asks for them (the card apps parse it as a number)
_installments = "0";
// a process starts with no preloaded sale under way
_ispreloaded = false;
_foreign = new anywheresoftware.b4a.objects.collections.Map();
_merides = new anywheresoftware.b4a.objects.collections.Map();
_paraskeuast = new anywheresoftware.b4a.objects.collections.Map();
_servicesno = new anywheresoftware.b4a.objects.collections.Map();
_printerlist = new anywheresoftware.b4a.objects.collections.List();
_mywifi = new vb.connect.Mywifi.Mywifi();
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
// Read from the device build, so this exact model string later decides _ismega.
_modelname = android.os.Build.MODEL;
_tgd = new poseidon.animamenu.box.tgdb();
_tgan = new poseidon.animamenu.box.tganima();
_paroxosbc = new poseidon.animamenu.box.businesscloud();
return "";
}
/**
 * Order matters: _apppath must be set before the database is opened there, and the database must
 * be open before _numofrecords is queried.
 */
public static String  _service_create() throws Exception{
_apppath = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
// Scaled by screen density, so 30 dip becomes 60 px at density 2.
_iconsize = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30));
// the program's normal date format, which the modules restore after each temporary change
anywheresoftware.b4a.keywords.DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
// the ZCS terminals, whose built-in printer and customer display the mega layouts and paths serve
_ismega = (_modelname).equals("Z100") || (_modelname).equals("Z108");
_foreign.Initialize();
_merides.Initialize();
_paraskeuast.Initialize();
_servicesno.Initialize();
_printerlist.Initialize();
// Opens tgdb.db in the internal directory, under the process BA.
_tgd._initialize(processBA,_apppath,"tgdb.db");
// card payments are offered once a terminal is registered (possettings keeps this on save)
_ecrenabled = _tgd._numofrecords("POS")>0;
_tgan._initialize(processBA);
_paroxosbc._initialize(processBA);
// Runs last, after the module objects are ready, so the printer flag reflects the saved settings
// at start-up.
_checkprinter();
return "";
}
/**
 * The printer switch: on once the printer screen has saved the default printer (DefaultPrinter "cloud", "bt",
 * or "" for a Z100's own printer or the paired Bluetooth one); until then nothing is printed.
 */
public static String  _checkprinter() throws Exception{
general._readini(processBA,"DefaultPrinter");
// False whenever _settings is uninitialised or lacks the lowercase key defaultprinter; only the
// key's presence matters, so even an empty value turns printing on.
_isprinterenabled = _settings.IsInitialized() && _settings.ContainsKey((Object)("defaultprinter"));
return "";
}
/**
 * Empty, so a start after creation does nothing beyond handleStart's log line.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Lazily creates one shared engine. The first call returns at once and speaks its text only from
 * onInit, and only if initialisation succeeded; later calls speak directly.
 */
public static String  _speech(String _text) throws Exception{
if (_tts == null) {
_tts = new android.speech.tts.TextToSpeech(BA.applicationContext, new android.speech.tts.TextToSpeech.OnInitListener() {
public void onInit(int _status) {
if (_status == android.speech.tts.TextToSpeech.SUCCESS) {
// QUEUE_ADD appends to whatever is already being spoken instead of interrupting it, and the
// utterance id is always "speech".
_tts.speak(_text, android.speech.tts.TextToSpeech.QUEUE_ADD, null, "speech");
}
}
});
return "";
};
_tts.speak(_text, android.speech.tts.TextToSpeech.QUEUE_ADD, null, "speech");
return "";
}
public static String  _polling_done(Object[] _result) throws Exception{
// Logs only the first result, so an empty array throws ArrayIndexOutOfBoundsException.
anywheresoftware.b4a.keywords.Common.LogImpl("0", "Polling_Done: " + BA.ObjectToString(_result[0]), 0);
return "";
}
}
