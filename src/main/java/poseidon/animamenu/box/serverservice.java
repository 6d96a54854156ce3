package poseidon.animamenu.box;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.HttpServer;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Servlet;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import com.jamesmurty.utils.XMLBuilder;
import java.util.Arrays;
import uk.co.martinpearman.b4a.xom.XOMDocument;

/**
 * Android service that answers the HTTP commands coming from the handheld terminals. The static
 * lists hold work queued by a request for later processing, and _exoflisicounts counts how many
 * queued jobs were added.
 * <p>
 * Android service whose nested resumable sub builds the invoice XML for one order; mostCurrent is
 * the static handle its code uses to reach the other modules.
 * <p>
 * Android service hosting the resumable edit routine; shared state is reached through the static
 * mostCurrent instance, so these fields are only valid while that instance is set.
 */
public class serverservice extends Service {
	public static class serverservice_BR extends BroadcastReceiver {

		@Override 
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (serverservice) OnReceive **");
			// Wraps the received intent so the service can see what started it, then starts the
			// service from the receiver.
			Intent in = new Intent(context, serverservice.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}
	} 

	public static List _cancelidsmap;
	public static int _checkmarkcanceltick;
	public static List _deleteparagmap;
	public static List _editparagmap;
	public static String _errret = "";
	public static boolean _exoflisi2call;
	public static int _exoflisicounts;
	public static List _exoftakeawaymap;
	public static String _gid = "";
	public static boolean _isservenable;
	public static List _merexofmap;
	public static List _movetablemap;
	public static NotificationWrapper _n;
	public static List _paymap;
	public static List _paymermap;
	public static int _port;
	public static Timer _preloadtimer;
	/** Fetches the online orders (Box, efood, Wolt) of the ids the settings hold. */
	public static Timer _ordertimer;
	public static box _box;
	public static efood _efood;
	public static wolt _wolt;
	public static Timer _responsetimer;
	public static boolean _sendparagcall;
	public static List _sendparagmap;
    /**
     * True while a request is being handled. Most branches set it back to false once their reply
     * is built.
     */
	public static boolean _servcall;
	public static HttpServer _server;
	public static sipcalls _sipcalls = null;
	public static Timer _symvtimer;
	public static Timer _tim;
	public static String _vbcr = "";
	public static String _vbcrlf = "";
	public static String _vblf = "";
	public static String _vbnullstring = "";
	public static boolean _waitforparoxos;
	static serverservice mostCurrent;
	public static BA processBA;
	private ServiceHelper _service;
	public main _main = null;
	public actpliromi _actpliromi = null;
	public starter _starter = null;
	public general _general = null;
	public acttables _acttables = null;
    public actsettings _actsettings = null;
    public actsuspdel _actsuspdel = null;
    public communicate _communicate = null;
    public possettings _possettings = null;
public poseidon.animamenu.box.acttameiaki _acttameiaki = null;
public poseidon.animamenu.box.smalltameiaki _smalltameiaki = null;
public poseidon.animamenu.box.actproducts _actproducts = null;

    public static Class<?> getObject() {
		return serverservice.class;
	}
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process-level setup runs only once per process, so a recreated service skips the globals
        // initialisation and sub loading.
        if (processBA == null) {
            processBA = new BA(this, null, null, "poseidon.animamenu.box", "poseidon.animamenu.box.serverservice");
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
			processBA.raiseEvent2(null, true, "CREATE", true, "poseidon.animamenu.box.serverservice", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised here only when the starter allows it; otherwise onStartCommand
        // raises it later, before the first start.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (serverservice) Create ***");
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
                    BA.LogInfo("** Service (serverservice) Create **");
                    processBA.raiseEvent(null, "service_create");
					serverservice.this.handleStart(intent);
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
    	BA.LogInfo("** Service (serverservice) Start **");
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
		BA.LogInfo("** Service (serverservice) Destroy **");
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

	public static String _pay(String payRequest, boolean checkMyData) throws Exception {
		// The request holds four fields separated by Chr(15)
		String separator = BA.ObjectToString(Common.Chr(15));
		int tableId = (int) starter._tgd._nval(general._extract(processBA, payRequest, separator, 1L));
		String sala = general._extract(processBA, payRequest, separator, 2L);
		String showAllFlag = general._extract(processBA, payRequest, separator, 3L);
		String payInfo = general._extract(processBA, payRequest, separator, 4L);
		String lastOrderId = BA.NumberToString(starter._tgd._nval(starter._tgd._executeone(
				"Select max(TgUniqueField) From Orders Where Trapezi=" + BA.NumberToString(tableId))));
		String myDataMark = starter._tgd._executeone("select mydatamark from orders where TgUniqueField=" + lastOrderId
				+ " limit 1");
		String myDataError = starter._tgd._executeone("select mydataerror from orders where TgUniqueField="
				+ lastOrderId + " limit 1");
		if (myDataMark.equals("") && !myDataError.equals("") && checkMyData) {
			if (!_servcall) {
				Common.CallSubDelayed2(processBA, actpliromi.getObject(), "Check_Plir", true);
			} else {
				_paymap.Add(new String[]{payRequest, BA.ObjectToString(checkMyData), "Communicate", BA.NumberToString(0)});
			}
			_servcall = false;
		} else {
			_setpaid(tableId, sala, payInfo);
			if (starter._istableact) {
				_refreshsala();
			}
			if (!_servcall) {
				Common.CallSubDelayed2(processBA, actpliromi.getObject(), "Check_Plir", false);
			}
			_servcall = false;
		}
		if (showAllFlag.equals("1")) {
			return starter._tgan._showtables("");
		}
		return starter._tgan._showtables(sala);
	}

	public static Common.ResumableSubWrapper _paymerunpaid(int i, String s, String s1) throws Exception {
		ResumableSub_PayMerUnpaid unpaid = new ResumableSub_PayMerUnpaid(null, i, s, s1);
		unpaid.resume(processBA, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), unpaid);
	}

	public static Common.ResumableSubWrapper _payunpaid(String s, boolean z, String s1) throws Exception {
		ResumableSub_PayUnpaid unpaid = new ResumableSub_PayUnpaid(null, s, z, s1);
		unpaid.resume(processBA, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), unpaid);
	}

	public static String _preloadtimer_tick() throws Exception {
		if (starter._ispreloaded) {
			return "";
		}
		if (starter._tgan._checktransmissionfailureparast()) {
			Common.ToastMessageShow(BA.ObjectToCharSequence("\u03a5\u03c0\u03ac\u03c1\u03c7\u03bf\u03c5\u03bd \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03ac \u03c0\u03bf\u03c5 \u03b4\u03b5\u03bd \u03ad\u03c7\u03bf\u03c5\u03bd \u03c0\u03ac\u03c1\u03b5\u03b9 \u03c3\u03ae\u03bc\u03b1\u03bd\u03c3\u03b7!"),
					true);
		}
		_checkpreloaded();
		return "";
	}

	/** Each importer whose id is set in the settings takes the new orders of its bridge. */
	public static String _ordertimer_tick() throws Exception {
		if (!general._readini(processBA, "BoxID").equals("")) {
			_box._getnewbox(general._readini(processBA, "BoxID"));
		}
		if (!general._readini(processBA, "EfoodID").equals("")) {
			_efood._getnewefood(general._readini(processBA, "EfoodID"));
		}
		if (!general._readini(processBA, "WoltID").equals("")) {
			_wolt._takeextermal(general._readini(processBA, "WoltID"), general._readini(processBA, "WoltKey"));
		}
		return "";
	}

	public static String _process_globals() throws Exception {
		_server = new HttpServer();
		_port = 5555;
		_errret = "!";
		_gid = "";
		_vbcr = BA.ObjectToString(Common.Chr(13));
		_vblf = BA.ObjectToString(Common.Chr(10));
		_vbcrlf = BA.ObjectToString(Common.Chr(8));
		_vbnullstring = "";
		_isservenable = false;
		_servcall = false;
		_exoflisi2call = false;
		_sendparagcall = false;
		_tim = new Timer();
		_responsetimer = new Timer();
		_preloadtimer = new Timer();
		_symvtimer = new Timer();
		_ordertimer = new Timer();
		_box = new box();
		_efood = new efood();
		_wolt = new wolt();
		_waitforparoxos = false;
		_sendparagmap = new List();
		_deleteparagmap = new List();
		_cancelidsmap = new List();
		_merexofmap = new List();
		_movetablemap = new List();
		_paymap = new List();
		_paymermap = new List();
		_exoftakeawaymap = new List();
		_editparagmap = new List();
		_exoflisicounts = 0;
		_checkmarkcanceltick = 0;
		_n = new NotificationWrapper();
		return "";
	}

	public static String _refreshsala() throws Exception {
		if (starter._istableact) {
			Common.CallSubDelayed(processBA, acttables.getObject(), "Refresh");
		}
		return "";
	}

	public static void _responsetimer_tick() throws Exception {
		new ResumableSub_responseTimer_Tick(null).resume(processBA, null);
	}

	public static String _sendcallid(String callerId) throws Exception {
		String phone = callerId.trim();
		if (phone.equals(_vbnullstring)) {
			return _errret;
		}
		// Strip the country prefix, with or without the plus sign
		if (general._left(processBA, phone, 2L).equals("30")) {
			phone = general._mid(processBA, phone, 3, phone.length() + 1);
		}
		if (general._left(processBA, phone, 3L).equals("+30")) {
			phone = general._mid(processBA, phone, 4, phone.length() + 1);
		}
		return _doonphonecall(phone);
	}

	public static String _senddelivery(String deliveryData) throws Exception {
		Arrays.fill(new String[0], "");
		Arrays.fill(new String[0], "");
		StringBuilderWrapper lines = new StringBuilderWrapper();
		String sendFlag = BA.NumberToString(0);
		String[] parts = Regex.Split(BA.ObjectToString(Common.Chr(15)), deliveryData);
		String address = parts[0].trim();
		String[] callInfo = Regex.Split(BA.ObjectToString(Common.Chr(5)), parts[1]);
		int callId = (int) starter._tgd._nval(callInfo[0]);
		int deliveryId = (int) starter._tgd._nval(callInfo[1]);
		String deliveryInfo = general._extract(processBA, parts[1], BA.ObjectToString(Common.Chr(5)), 3L); // an empty note is the last, empty field
		if (callId != 0 && deliveryId != 0) {
			String phoneNumber = starter._tgd._executeone(
					"select PhoneNumber from PhoneCallHistory Where TgUniqueField = " + BA.NumberToString(callId));
			double total = starter._tgd._nval(parts[parts.length - 1]);
			lines.Initialize();
			// The parts between the header and the total are the order lines
			short lastLine = (short) (parts.length - 2);
			for (int lineIndex = 2; lineIndex <= lastLine; lineIndex = (short) (lineIndex + 1)) {
				String[] lineFields = Regex.Split(BA.ObjectToString(Common.Chr(5)), parts[lineIndex]);
				String itemName = lineFields[1];
				String lineNote = lineFields[2];
				String withoutList = lineFields[3];
				String lineTag = lineFields[4];
				String lineGroup = lineFields[5];
				String lineOptions = lineFields[6];
				double price = starter._tgd._nval(lineFields[7]);
				double quantity = starter._tgd._nval(lineFields[8]);
				double extraAmount = starter._tgd._nval(lineFields[9]);
				if (withoutList.length() > 0) {
					itemName = itemName + " <\u03a7\u03c9\u03c1\u03af\u03c2> "
							+ lineFields[10].replace("\u03a7\u03c9\u03c1\u03af\u03c2: ", _vbnullstring);
				}
				lines.Append(lineFields[0] + _vbcr);
				lines.Append(itemName + _vbcr);
				lines.Append(starter._tgan._formatnumeric2(price, (short) 2) + _vbcr);
				lines.Append(starter._tgan._formatnumeric2(quantity, (short) 1) + _vbcr);
				lines.Append(lineNote + _vbcr);
				lines.Append(withoutList + _vbcr);
				lines.Append(lineOptions + _vbcr);
				lines.Append(starter._tgan._formatnumeric2(extraAmount, (short) 1) + _vbcr);
				lines.Append(lineTag + _vbcr);
				lines.Append(lineGroup + _vbcr);
				lines.Append("1" + _vbcr);
				lines.Append(_vbcrlf);
			}
			String header = BA.NumberToString(-deliveryId) + "\\0\\1" + _vbcr + _vbnullstring + _vbcr + "0\\"
					+ deliveryInfo + _vbcr + address + _vbcr + BA.NumberToString(deliveryId) + _vbcr
					+ BA.NumberToString(total) + _vbcr + "D" + _vbcr + _vbnullstring + _vbcr + _vbnullstring + _vbcr
					+ _vbnullstring + _vbcr + phoneNumber + _vbcr + _vbnullstring + _vbcr + _vbnullstring + _vbcr
					+ _vbcrlf + lines.ToString();
			String sendResult = starter._tgan._sendparag(header, "0" + _vbcr + "0", sendFlag);
			if (general._extractx(processBA, sendResult, "|", 1).equals("OK")) {
				starter._tgd._executesql("delete from PhoneCallHistory where PhoneNumber ='"
						+ phoneNumber.replace("'", "''") + "' and tguniquefield = " + BA.NumberToString(callId));
				return "OK";
			}
			Common.ToastMessageShow(BA.ObjectToCharSequence("\u0394\u03b7\u03bc\u03b9\u03bf\u03c5\u03c1\u03b3\u03ae\u03b8\u03b7\u03ba\u03b5 \u03c0\u03c1\u03cc\u03b2\u03bb\u03b7\u03bc\u03b1 \u03c3\u03c4\u03b7\u03bd \u03b1\u03c0\u03bf\u03c3\u03c4\u03bf\u03bb\u03ae \u03c4\u03b7\u03c2 \u03c0\u03b1\u03c1\u03b1\u03b3\u03b3\u03b5\u03bb\u03af\u03b1\u03c2 Delivery"),
					true);
			return "-2";
		}
		return _errret;
	}

	public static Common.ResumableSubWrapper _sendexoflisi(String s, String s1, String s2) throws Exception {
		ResumableSub_SendExoflisi exoflisi = new ResumableSub_SendExoflisi(null, s, s1, s2);
		exoflisi.resume(processBA, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(),
				exoflisi);
	}

	public static String _sendmsg(Servlet.ServletRequestWrapper request) throws Exception {
		String message = general._getbytes64tostringnew(processBA, request.GetParameter("Par"));
		String pdaIp = general._extract(processBA, message, BA.ObjectToString(Common.Chr(5)), 1L);
		String salesName = general._extract(processBA, message, BA.ObjectToString(Common.Chr(5)), 2L);
		if (!pdaIp.equals(_vbnullstring) && !salesName.equals(_vbnullstring)) {
			starter._tgd._executesql("Update Sales Set CurPdaIP ='" + pdaIp.replace("'", "''")
					+ "' Where upper(name)='" + salesName.toUpperCase().replace("'", "''") + "'");
			return "OK";
		}
		return _errret;
	}

	public static Common.ResumableSubWrapper _sendparag(String s, boolean z, String s1) throws Exception {
		ResumableSub_SendParag parag = new ResumableSub_SendParag(null, s, z, s1);
		parag.resume(processBA, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), parag);
	}

	public static Common.ResumableSubWrapper _sendparagline(actproducts._selrow _selrow1) throws Exception {
		ResumableSub_SendParagLine line = new ResumableSub_SendParagLine(null, _selrow1);
		line.resume(processBA, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), line);
	}

	public static String _sendpaso(String pasoRequest) throws Exception {
		int tableId = (int) starter._tgd._nval(general._extract(processBA, pasoRequest,
				BA.ObjectToString(Common.Chr(5)), 1L));
		String pasoText = general._extract(processBA, pasoRequest, BA.ObjectToString(Common.Chr(5)), 2L)
				.toUpperCase();
		if (pasoText.equals("")) {
			return _errret;
		}
		int serviceKey = (int) starter._tgd._nval(starter._tgd._executeone(
				"select Service from FoodParag where codetrapezi=" + BA.NumberToString(tableId) + " limit 1"));
		if (serviceKey == 0) {
			return _errret;
		}
		String waiterName = starter._tgd._executeone("select name from sales where tguniquefield="
				+ BA.NumberToString(serviceKey));
		// First, second, or any later course
		int pasoNumber = pasoText.contains("\u03a0\u03a1\u03a9\u03a4\u039f") ? 1
				: pasoText.contains("\u0394\u0395\u03a5\u03a4\u0395\u03a1\u039f") ? 2 : 3;
		String printResult = starter._tgan._printpaso(tableId, waiterName, pasoText, (short) pasoNumber);
		return printResult.equals("") ? _errret : printResult;
	}

	public static void _server_handlerequest(Servlet.ServletRequestWrapper request,
			Servlet.ServletResponseWrapper response) throws Exception {
		new ResumableSub_Server_HandleRequest(null, request, response).resume(processBA, null);
	}

	public static String _service_create() throws Exception {
		new Phone.PhoneWakeState();
		_n.Initialize2(2);
		_n.setIcon("icon");
		_n.setVibrate(false);
		_n.setSound(false);
		_n.setLight(false);
		try {
			if (!general._getmyip(processBA).equals("")) {
				_server.Initialize(processBA, "Server");
				_server.Start(_port);
				_n.SetInfoNew(processBA,
						BA.ObjectToCharSequence("O Web Server \u03b5\u03af\u03bd\u03b1\u03b9 \u03b5\u03bd\u03b5\u03c1\u03b3\u03cc\u03c2"),
						BA.ObjectToCharSequence(""), main.getObject());
				mostCurrent._service.StartForeground(1, (Notification) _n.getObject());
				_isservenable = true;
			} else {
				Common.ToastMessageShow(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03b5\u03bd\u03b5\u03c1\u03b3\u03bf\u03c0\u03bf\u03b9\u03ae\u03b8\u03b7\u03ba\u03b5 \u03bf Web Server!"),
						true);
			}
		} catch (Exception e) {
			processBA.setLastException(e);
			general._savetolog(processBA,
					"[Color=#ff0000]\u03a3\u03c0\u03ac\u03c3\u03b9\u03bc\u03bf Web Server.StackTrace : "
							+ BA.ObjectToString(Common.LastException(processBA)) + "[/color]");
			Common.ToastMessageShow(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03b5\u03bd\u03b5\u03c1\u03b3\u03bf\u03c0\u03bf\u03b9\u03ae\u03b8\u03b7\u03ba\u03b5 \u03bf Web Server!"),
					true);
		}
		_gid = general._getuniquekey(processBA);
		List[] queues = {_sendparagmap, _deleteparagmap, _cancelidsmap, _merexofmap, _movetablemap, _paymap,
				_exoftakeawaymap, _editparagmap, _paymermap};
		for (int index = 0; index < 9; index++) {
			queues[index].Initialize();
		}
		_tim.Initialize(processBA, "Timer1", 3000L);
		_responsetimer.Initialize(processBA, "responseTimer", 300000L);
		_symvtimer.Initialize(processBA, "symvolaioTimer", 43200000L);
		_box._initialize(processBA);
		_efood._initialize(processBA);
		_wolt._initialize(processBA);
		_ordertimer.Initialize(processBA, "orderTimer", 30000L);
		_ordertimer.setEnabled(true);
		if (!starter._ismega) {
			if (starter._tgd._parsebooleanfromint(general._readini(processBA, "enablePreloadedSala"))) {
				_preloadtimer.Initialize(processBA, "preloadTimer", 1800000L);
			}
		} else {
			_preloadtimer.Initialize(processBA, "preloadTimer", 1800000L);
		}
		_tim.setEnabled(true);
		_responsetimer.setEnabled(true);
		_symvtimer.setEnabled(true);
		if (!starter._ismega) {
			if (starter._tgd._parsebooleanfromint(general._readini(processBA, "enablePreloadedSala"))) {
				_preloadtimer.setEnabled(true);
			}
		} else {
			_preloadtimer.setEnabled(true);
		}
		_disablestrictmode();
		Phone.PhoneWakeState.PartialLock(processBA);
		// A SIP phone's calls (INVITEs on the port of the SIP settings) take the handhelds' caller-ID path
		if (general._readini(processBA, "SipPort").length() > 0) {
			_sipcalls = new sipcalls();
			_sipcalls._initialize(processBA, getObject(), (long) starter._tgd._nval(general._readini(processBA, "SipPort")), "Sendcallid");
		}
		return "";
	}

    public static void _complete(String token) throws Exception {
    }

    public static String _service_start(IntentWrapper wapo) throws Exception {
        return "";
    }

    public static String _service_destroy() throws Exception {
        new Phone.PhoneWakeState();
        Phone.PhoneWakeState.ReleasePartialLock();
        if (_isservenable) {
            _server.Stop();
        }
        if (_sipcalls != null) {
            _sipcalls._terminate();
        }
        mostCurrent._service.StopForeground(1);
        return "";
    }

    public static String _setpaid(int forCodoTrapeziou, String forAccess, String forArnisi) throws Exception {
        starter starterVar = mostCurrent._starter;
        String _vSelect = "Select O.TgUniqueField From Orders O Inner Join OrdersDetails OD On O.TgUniqueField = OD.OrderID Where O.DateSt = '" + starter._tgan._getdate() + "' And O.Trapezi = " + BA.NumberToString(forCodoTrapeziou) + "  And O.FScanner = 0 And OD.Paid = 0   And O.Code = '\u03a4\u03a1\u0391\u03a0\u0395\u0396\u0399\u0391' LIMIT 1";
        starter starterVar2 = mostCurrent._starter;
        tgdb databaseHelper = starter._tgd;
        starter starterVar3 = mostCurrent._starter;
        if (databaseHelper._nval(starter._tgd._executeone(_vSelect)) == 0.0d) {
            return "";
        }
        starter starterVar4 = mostCurrent._starter;
        if (starter._tgan._settablepaid(BA.NumberToString(forCodoTrapeziou), forAccess, forArnisi).equals("OK")) {
            starter starterVar5 = mostCurrent._starter;
            tgdb databaseHelper2 = starter._tgd;
            general generalVar = mostCurrent._general;
            if (databaseHelper2._parsebooleanfromint(general._readini(processBA, "AutoCloseTable"))) {
                _closetable(BA.NumberToString(forCodoTrapeziou), forAccess);
                return "";
            }
            return "";
        }
        return "";
    }

    public static String _totalapod(int forCodoTrapeziou, boolean toPrint) throws Exception {
        starter starterVar = mostCurrent._starter;
        if (!starter._tgan._printonclosetable(forCodoTrapeziou).equals("OK")) {
            starter starterVar2 = mostCurrent._starter;
            return starter._tgan._printagain(forCodoTrapeziou, toPrint);
        }
        return "OK";
    }

    public static String _symvolaiotimer_tick() throws Exception {
        StringUtils stringUtils = new StringUtils();
        general generalVar = mostCurrent._general;
        BA ba = processBA;
        actsettings actsettingsVar = mostCurrent._actsettings;
        if (!general._readini(ba, "ContractInfo_" + actsettings._namespace).equals("")) {
            general generalVar2 = mostCurrent._general;
            BA ba2 = processBA;
            actsettings actsettingsVar2 = mostCurrent._actsettings;
            byte[] contractBytes = stringUtils.DecodeBase64(general._readini(ba2, "ContractInfo_" + actsettings._namespace));
            String _ts = general._decrypt(ba2, contractBytes, "CONTRACT_KEY_PLACEHOLDER");
            // Fields of the decrypted contract info are separated by '|'; the third one is the validity date
            String[] _strarr = Regex.Split("\\|", _ts);
            if (_strarr.length >= 3) {
                String _contractValidityDate = _strarr[2];
                general generalVar4 = mostCurrent._general;
                BA ba3 = processBA;
                DateTime dateTime = Common.DateTime;
                DateTime dateTime2 = Common.DateTime;
                String _diff = BA.NumberToString(general._datediff(ba3, DateTime.Date(DateTime.getNow()).substring(0, 10), _contractValidityDate));
                starter starterVar = mostCurrent._starter;
                String _daysLeft;
                if (starter._tgd._nval(_strarr[1]) == 0.0d) {
                    _daysLeft = BA.NumberToString(0);
                } else {
                    _daysLeft = _diff;
                }
                if (Double.parseDouble(_daysLeft) <= 0.0d) {
                    starter starterVar2 = mostCurrent._starter;
                    starter._maxservices = 0;
                    Common.ToastMessageShow(BA.ObjectToCharSequence("\u03a4\u03bf \u03c3\u03c5\u03bc\u03b2\u03cc\u03bb\u03b1\u03b9\u03cc \u03c3\u03b1\u03c2 \u03ad\u03c7\u03b5\u03b9 \u03bb\u03ae\u03be\u03b5\u03b9. \u0397 \u03b5\u03c6\u03b1\u03c1\u03bc\u03bf\u03b3\u03ae \u03b8\u03b1 \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03af\u03c3\u03b5\u03b9..."), false);
                    Common.ExitApplication();
                }
            }
        } else {
            starter starterVar3 = mostCurrent._starter;
            starter._maxservices = 0;
            Common.ToastMessageShow(BA.ObjectToCharSequence("\u03a4\u03bf \u03c3\u03c5\u03bc\u03b2\u03cc\u03bb\u03b1\u03b9\u03cc \u03c3\u03b1\u03c2 \u03ad\u03c7\u03b5\u03b9 \u03bb\u03ae\u03be\u03b5\u03b9. \u0397 \u03b5\u03c6\u03b1\u03c1\u03bc\u03bf\u03b3\u03ae \u03b8\u03b1 \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03af\u03c3\u03b5\u03b9..."), false);
            Common.ExitApplication();
        }
        return "";
    }

    public static String _showtamserv(Servlet.ServletRequestWrapper forServlet) throws Exception {
        general generalVar = mostCurrent._general;
        String lserParam = general._getbytes64tostringnew(processBA, forServlet.GetParameter("Par"));
        starter starterVar = mostCurrent._starter;
        tgdb databaseHelper = starter._tgd;
        starter starterVar2 = mostCurrent._starter;
        int nProcDedomenaSql = (int) databaseHelper._nval(starter._tgd._executeone("select tguniquefield from sales where upper(name)='" + lserParam.toUpperCase().replace("'", "''") + "'"));
        if (nProcDedomenaSql == 0) {
            return _errret;
        }
        String _vSql1Base = "select Sum(case when parastatika.xrtamio=1 And Orders.idcard = 0  then Orders.fpa + Orders.poso  else 0  end)  FROM Orders, Sales, Parastatika WHERE (Orders.NumOfSale=Sales.TgUniqueField)   AND (Orders.parastatiko = Parastatika.TgUniqueField)   AND (Orders.canceled=0) AND (parastatika.akirotiko=0) AND (Orders.numofsale=" + BA.NumberToString(nProcDedomenaSql) + ") ";
        starter starterVar3 = mostCurrent._starter;
        String _vSql1 = _vSql1Base + "  AND (Orders.datest= '" + starter._tgan._getdate() + "') ";
        String _vSql2Base = "select Sum(case when parastatika.xrtamio=1 And Orders.idcard = 1 then Orders.fpa + Orders.poso  else 0  end)  FROM Orders, Sales, Parastatika WHERE (Orders.NumOfSale=Sales.TgUniqueField)   AND (Orders.parastatiko = Parastatika.TgUniqueField)   AND (Orders.canceled=0) AND (parastatika.akirotiko=0) AND (Orders.numofsale=" + BA.NumberToString(nProcDedomenaSql) + ") ";
        starter starterVar4 = mostCurrent._starter;
        String _vSql2 = _vSql2Base + "  AND (Orders.datest= '" + starter._tgan._getdate() + "') ";
        general generalVar2 = mostCurrent._general;
        BA ba = processBA;
        starter starterVar5 = mostCurrent._starter;
        tgdb databaseHelper2 = starter._tgd;
        starter starterVar6 = mostCurrent._starter;
        String lserMetritis = general._formatnumeric(ba, BA.NumberToString(databaseHelper2._nval(starter._tgd._executeone(_vSql1))));
        general generalVar3 = mostCurrent._general;
        BA ba2 = processBA;
        starter starterVar7 = mostCurrent._starter;
        tgdb databaseHelper3 = starter._tgd;
        starter starterVar8 = mostCurrent._starter;
        return "To \u03c4\u03c1\u03ad\u03c7\u03bf\u03bd \u03c4\u03b1\u03bc\u03b5\u03af\u03bf \u03c4\u03bf\u03c5 \u03c3\u03b5\u03c1\u03b2\u03b9\u03c4\u03cc\u03c1\u03bf\u03c5 '" + lserParam + "' \u03c3\u03b5 \u03bc\u03b5\u03c4\u03c1\u03b7\u03c4\u03ac \u03b5\u03af\u03bd\u03b1\u03b9 " + lserMetritis + " \u03ba\u03b1\u03b9 \u03c3\u03b5 \u03ba\u03ac\u03c1\u03c4\u03b1 \u03b5\u03af\u03bd\u03b1\u03b9 " + general._formatnumeric(ba2, BA.NumberToString(databaseHelper3._nval(starter._tgd._executeone(_vSql2))));
    }

    public static String _suspenddelivery(short fromMode) throws Exception {
        StringBuilderWrapper sbw = new StringBuilderWrapper();
        new SQL.CursorWrapper();
        String _sql = "SELECT DISTINCT FoodParag.counter As OrdNum, FoodParag.counter As counter, FoodParag.service, Pelates.eponimo, FoodParag.time, Parag.total,  IfNull(Pelates.dieuthinsi,'') as dieuthinsi, IfNull(Pelates.poli,'') as poli, Pelates.TgUniqueField As customerid, Parag.TgUniqueField as paragid FROM FoodParag, Pelates, ParagDetails, Parag where abs(FoodParag.CodeTrapezi)=Pelates.TgUniqueField and FoodParag.TgUniqueField = ParagDetails.FoodParagID and ParagDetails.OrderID = Parag.TgUniqueField and FoodParag.CodeTrapezi < 0 Order By counter Asc ";
        starter starterVar = mostCurrent._starter;
        SQL.CursorWrapper cursor = starter._tgd._getcursor(_sql);
        if (!cursor.IsInitialized()) {
            if (fromMode == 1) {
                general generalVar = mostCurrent._general;
                Common.ToastMessageShow(BA.ObjectToCharSequence(general._readfk(processBA, "MN_100", "\u0394\u03b5\u03bd \u03b2\u03c1\u03ad\u03b8\u03b7\u03ba\u03b1\u03bd \u03b5\u03ba\u03ba\u03c1\u03b5\u03bc\u03b5\u03af\u03c2 \u03c0\u03b1\u03c1\u03b1\u03b3\u03b3\u03b5\u03bb\u03af\u03b5\u03c2 delivery!")), true);
            }
            return _errret;
        }
        if (cursor.getRowCount() == 0) {
            cursor.Close();
            if (fromMode == 1) {
                general generalVar2 = mostCurrent._general;
                Common.ToastMessageShow(BA.ObjectToCharSequence(general._readfk(processBA, "MN_100", "\u0394\u03b5\u03bd \u03b2\u03c1\u03ad\u03b8\u03b7\u03ba\u03b1\u03bd \u03b5\u03ba\u03ba\u03c1\u03b5\u03bc\u03b5\u03af\u03c2 \u03c0\u03b1\u03c1\u03b1\u03b3\u03b3\u03b5\u03bb\u03af\u03b5\u03c2 delivery!")), true);
            }
            return _errret;
        }
        sbw.Initialize();
        double _vTotal = 0.0d;
        short _vPelates = 0;
        int endExpr = cursor.getRowCount() - 1;
        for (int i = 0; i <= endExpr; i++) {
            cursor.setPosition(i);
            starter starterVar2 = mostCurrent._starter;
            String _vDiefthinsi = starter._tgd._vfieldval(cursor.GetString("dieuthinsi"));
            starter starterVar3 = mostCurrent._starter;
            String _vPoli = starter._tgd._vfieldval(cursor.GetString("poli"));
            if (_vPoli.length() > 0) {
                _vDiefthinsi = _vDiefthinsi + ", " + _vPoli;
            }
            starter starterVar4 = mostCurrent._starter;
            String _sOrdNum = BA.NumberToString(starter._tgd._nval(BA.NumberToString(cursor.GetInt("OrdNum"))));
            starter starterVar5 = mostCurrent._starter;
            String _sCounter = BA.NumberToString(starter._tgd._nval(BA.NumberToString(cursor.GetInt("counter"))));
            starter starterVar6 = mostCurrent._starter;
            String _vEponimo = starter._tgd._vfieldval(cursor.GetString("eponimo"));
            starter starterVar7 = mostCurrent._starter;
            sbw.Append(_sCounter + " - " + _vEponimo + BA.ObjectToString(Common.Chr(5)) + _vDiefthinsi + BA.ObjectToString(Common.Chr(5)) + starter._tgd._vfieldval(cursor.GetString("time")) + BA.ObjectToString(Common.Chr(5)));
            general generalVar3 = mostCurrent._general;
            BA ba = processBA;
            starter starterVar8 = mostCurrent._starter;
            sbw.Append(BA.ObjectToString(Common.Chr(5)) + general._formatnumeric(ba, BA.NumberToString(starter._tgd._nval(BA.NumberToString(cursor.GetDouble("total"))))) + BA.ObjectToString(Common.Chr(5)) + _sOrdNum + BA.ObjectToString(Common.Chr(15)));
            starter starterVar9 = mostCurrent._starter;
            _vTotal += starter._tgd._nval(BA.NumberToString(cursor.GetDouble("total")));
            _vPelates = (short) (_vPelates + 1);
        }
        cursor.Close();
        sbw.Append(BA.NumberToString(_vTotal) + BA.ObjectToString(Common.Chr(5)) + BA.NumberToString(_vPelates) + BA.ObjectToString(Common.Chr(20)));
        starter starterVar10 = mostCurrent._starter;
        SQL.CursorWrapper salesCursor = starter._tgd._getcursor("Select name From Sales Where active = 1 Order By name");
        if (!salesCursor.IsInitialized()) {
            return _errret;
        }
        if (salesCursor.getRowCount() == 0) {
            salesCursor.Close();
            return _errret;
        }
        int endExpr2 = salesCursor.getRowCount() - 1;
        for (int i2 = 0; i2 <= endExpr2; i2++) {
            salesCursor.setPosition(i2);
            starter starterVar11 = mostCurrent._starter;
            sbw.Append(starter._tgd._vfieldval(salesCursor.GetString2(0)) + BA.ObjectToString(Common.Chr(15)));
        }
        salesCursor.Close();
        if (fromMode != 0) {
            actsuspdel actsuspdelVar = mostCurrent._actsuspdel;
            actsuspdel._suspenddeliver = sbw.ToString();
            BA ba2 = processBA;
            actsuspdel actsuspdelVar2 = mostCurrent._actsuspdel;
            Common.StartActivity(ba2, actsuspdel.getObject());
            return "";
        }
        return sbw.ToString();
    }

    public static void _timer1_tick() throws Exception {
        new ResumableSub_Timer1_Tick(null).resume(processBA, null);
    }

    public static void _callpost_done(boolean frompoolresult) throws Exception {
    }

    public static void _sendparagline_done(String frompoolresult) throws Exception {
    }

    public static void _sendparagedit_complete(String frompoolresult) throws Exception {
    }

    public static void _lianiki_complete(String frompoolresult) throws Exception {
    }

    public static void _deltio_done(String frompoolresult) throws Exception {
    }

    public static void _pay_done(boolean frompoolresult) throws Exception {
    }

    public static void _paragexoflisi_done(boolean frompoolresult) throws Exception {
    }

    public static void _sendpaymentsdone(boolean frompoolresult) throws Exception {
    }

    public static void _signature_done(String[] frompoolresult) throws Exception {
    }

    public static void _custommsgboxdone(int frompoolresult) throws Exception {
    }

    public static void _updatemarks_done() throws Exception {
    }

    public static void _payment_cardsdone() throws Exception {
    }

    public static void _doc_builddone(XOMDocument frompoolresult, Object frompoolresult2) throws Exception {
    }

    public static void _createetimnew_done(String frompoolresult) throws Exception {
    }

    public static void _canceldeletion_done(boolean frompoolresult) throws Exception {
    }

    public static void _completecanceldeletion_done(boolean frompoolresult) throws Exception {
    }

    public static void _continuetransfer_done(String frompoolresult) throws Exception {
    }

    public static void _parastakir_complete(boolean fromerror, String chkerror) throws Exception {
    }

    public static void _ekkrnewpreloaddone(boolean frompoolresult) throws Exception {
    }

    public static void _ecraccess_token(boolean frompoolresult) throws Exception {
    }

    public static void _preloadanswertcp(Map results) throws Exception {
    }

    public static void _preloadanswerinss(Map results) throws Exception {
    }

    public static void _preloadanswercardlink(Map results) throws Exception {
    }

    public static void _preloadedanswer(Object[] results) throws Exception {
    }

    public static void _tokengranted(boolean frompoolresult) throws Exception {
    }

	/**
	 * Accepts only a comma list of whole numbers, since the result is pasted straight into the SQL
	 * IN clauses later on. An empty string counts as valid.
	 */
	private static boolean _isidlist(String ids) {
		if (ids.length() == 0) return true;
		for (String s : Regex.Split(",", ids)) {
			try {
				// Surrounding spaces are allowed, so "5, 7" passes, but "5;7" or "5 7" does not.
				Long.parseLong(s.trim());
			} catch (NumberFormatException e) {
				return false;
			}
		}
		return true;
	}

	private static String _sqltext(String value) {
		// Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. O'Neil
		// becomes O''Neil. Every value built into a query string below passes through here, except
		// the orderUniq values.
		return value.replace("'", "''");
	}

	public static void _call_paymentcards(String _tid, String _tip) throws Exception {
		ResumableSub_call_PaymentCards rsub = new ResumableSub_call_PaymentCards(null, _tid, _tip);
		rsub.resume(processBA, null);
	}

	public static Common.ResumableSubWrapper _cancelids(String[] data, boolean isEdit) throws Exception {
		ResumableSub_cancelids rsub = new ResumableSub_cancelids(null, data, isEdit);
		rsub.resume(processBA, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	public static String _changedisc(int itablecode, float discv) throws Exception {
		// Takes the discount percentage off every open line of the table
		starter._tgd._executesql2("Update FoodParag Set Price = Round(Price * (100 - ?) / 100, 2) Where CodeTrapezi = ?",
				new String[] {BA.NumberToString(discv), BA.NumberToString(itablecode)});
		return "";
	}

	public static void _checkekkrpreloaded() throws Exception {
		ResumableSub_CheckEkkrPreloaded rsub = new ResumableSub_CheckEkkrPreloaded(null);
		rsub.resume(processBA, null);
	}

	public static String _checkforserv(Servlet.ServletRequestWrapper request) throws Exception {
		// Par holds the waiter name and, for CheckForServP, the password, separated by Chr(5)
		String par = general._getbytes64tostringnew(processBA, request.GetParameter("Par"));
		String name = general._extract(processBA, par, BA.ObjectToString(Common.Chr(5)), 1L);
		String password = general._extract(processBA, par, BA.ObjectToString(Common.Chr(5)), 2L);
		String sql = "select tguniquefield from sales where Active = 1 and upper(name)=?";
		String[] args = new String[] {name.toUpperCase()};
		if (!password.equals(_vbnullstring)) {
			sql = sql + " and password=?";
			args = new String[] {name.toUpperCase(), password};
		}
		int serviceKey = (int) starter._tgd._nval(starter._tgd._executeone2(sql, args));
		if (name.equals(_vbnullstring) || serviceKey == 0) {
			return _errret;
		}
		// A waiter beyond the licensed number of waiters is refused
		if (starter._servicesno.getSize() == starter._maxservices && !starter._servicesno.ContainsKey(name)) {
			Common.ToastMessageShow(BA.ObjectToCharSequence("\u03a5\u03c0\u03ad\u03c1\u03b2\u03b1\u03c3\u03b7 \u03c4\u03bf\u03c5 \u03bf\u03c1\u03af\u03bf\u03c5 \u03c4\u03c9\u03bd "
					+ BA.NumberToString(starter._maxservices) + " \u03c3\u03b5\u03c1\u03b2\u03b9\u03c4\u03cc\u03c1\u03c9\u03bd!"), true);
			return _errret;
		}
		if (!starter._servicesno.ContainsKey(name)) {
			starter._servicesno.Put(name, name);
		}
		return BA.NumberToString(serviceKey);
	}

	public static void _checkpreloaded() throws Exception {
		ResumableSub_CheckPreloaded rsub = new ResumableSub_CheckPreloaded(null);
		rsub.resume(processBA, null);
	}

	public static String _close(String par) throws Exception {
		// The request holds the table, the waiter and the show-all flag separated by Chr(15), as in Pay
		String separator = BA.ObjectToString(Common.Chr(15));
		String table = general._extract(processBA, par, separator, 1L);
		String sala = general._extract(processBA, par, separator, 2L);
		if (starter._tgd._nval(table) == 0) {
			return _errret;
		}
		_closetable(table, sala);
		if (general._extract(processBA, par, separator, 3L).equals("1")) {
			return starter._tgan._showtables("");
		}
		return starter._tgan._showtables(sala);
	}

	public static String _closetable(String table, String access) throws Exception {
		// A closed table keeps no open lines and its day status goes back to closed (0)
		int tableId = (int) starter._tgd._nval(table);
		starter._tgd._executesql2("Delete From FoodParag Where CodeTrapezi = ?", new String[] {BA.NumberToString(tableId)});
		starter._tgd._executesql2("Update TableDayStatus Set Status = 0 Where Code = ?", new String[] {BA.NumberToString(tableId)});
		return "";
	}

	public static Common.ResumableSubWrapper _createetimnew(int _id, String _xmlsynopsis, String _uniqs, boolean _creditnote) throws Exception {
		ResumableSub_CreateETimNew rsub = new ResumableSub_CreateETimNew(null, _id, _xmlsynopsis, _uniqs, _creditnote);
		rsub.resume(processBA, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	public static Common.ResumableSubWrapper _createxmls(int id, String tip) throws Exception {
		ResumableSub_CreateXMLS rsub = new ResumableSub_CreateXMLS(null, id, tip);
		rsub.resume(processBA, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	public static Common.ResumableSubWrapper _delete(String[] _data) throws Exception {
		ResumableSub_delete rsub = new ResumableSub_delete(null, _data);
		rsub.resume(processBA, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	public static String _disablestrictmode() throws Exception {
		// The server and the terminal clients use the network from the main thread
		android.os.StrictMode.setThreadPolicy(new android.os.StrictMode.ThreadPolicy.Builder().permitAll().build());
		return "";
	}

	public static String _doonphonecall(String phone) throws Exception {
		// A known customer's call goes to the call history; an unknown number waits in
		// PhoneCallTemporary until actNewCustomer registers the customer
		int customerId = (int) starter._tgd._nval(starter._tgd._executeone2("select tguniquefield from Pelates where tel=? or Mobile=? or TelHome=? limit 1",
				new String[] {phone, phone, phone}));
		if (customerId == 0) {
			starter._tgd._executesql2("Insert Into PhoneCallTemporary (PhoneNumber) Values (?)", new String[] {phone});
		} else {
			starter._tgan._addcallhistory(customerId, phone, DateTime.Date(DateTime.getNow()));
		}
		return "OK";
	}

	public static Common.ResumableSubWrapper _editparag(Map _editmap, String _trap, String _serv, String _act) throws Exception {
		ResumableSub_editParag rsub = new ResumableSub_editParag(null, _editmap, _trap, _serv, _act);
		rsub.resume(processBA, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	public static String _execparag(Servlet.ServletRequestWrapper request) throws Exception {
		// The order is stored in TemporaryParag; Timer1 sends it on a later tick
		String par = general._getbytes64tostringnew(processBA, request.GetParameter("Par"));
		if (par.equals(_vbnullstring)) {
			return _errret;
		}
		_addtemporaryparag(0, par, "Communicate" + BA.ObjectToString(Common.Chr(5)) + "0");
		return "OK";
	}

	public static String _exoflisi(String par, String[] who) throws Exception {
		// Par: table, waiter, type, cp, discount and card separated by Chr(15), the layout SendExoflisi reads.
		// The settlement is queued in TemporaryParag (typ 1); who holds the target module and the tip.
		String separator = BA.ObjectToString(Common.Chr(15));
		if (starter._tgd._nval(general._extract(processBA, par, separator, 1L)) == 0) {
			return _errret;
		}
		_addtemporaryparag(1, par, who[0] + BA.ObjectToString(Common.Chr(5)) + who[1]);
		if (general._extract(processBA, par, separator, 4L).equals("1")) {
			return starter._tgan._showtables("");
		}
		return starter._tgan._showtables(general._extract(processBA, par, separator, 2L));
	}

	public static String _exoflisi3(String par, String[] who) throws Exception {
		// Same queue as exoflisi2, but the reply only confirms that the settlement was accepted
		if (_exoflisi(par, who).equals(_errret)) {
			return _errret;
		}
		return "1" + BA.ObjectToString(Common.Chr(15)) + "OK";
	}

	public static String _exoflisidelivery(String data, short mode) throws Exception {
		// data: distributor, receipt mode, POS key, the comma-joined order numbers and the tip, separated by Chr(5)
		String separator = BA.ObjectToString(Common.Chr(5));
		String distributor = general._extract(processBA, data, separator, 1L);
		String posKey = general._extract(processBA, data, separator, 3L);
		String orders = general._extract(processBA, data, separator, 4L);
		String tip = general._extract(processBA, data, separator, 5L);
		if (orders.equals(_vbnullstring) || !_isidlist(orders)) {
			return _errret;
		}
		if (posKey.equals("")) {
			posKey = "|";
		}
		String answer = _errret;
		for (String order : Regex.Split(",", orders)) {
			// A delivery order's lines sit in FoodParag under the negative customer key; only this order's lines are billed
			List key = new List();
			key.Initialize();
			key.Add(order.trim());
			SQL.CursorWrapper cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._tgd._getsql().ExecQuery2(
					"select IfNull(min(CodeTrapezi),0), IfNull(group_concat(tguniquefield),'') from FoodParag where counter = ? and CodeTrapezi < 0", new String[] {order.trim()}));
			cur.setPosition(0);
			int tableCode = cur.GetInt2(0);
			String lines = cur.GetString2(1);
			cur.Close();
			if (tableCode == 0) {
				continue;
			}
			String record = BA.NumberToString(tableCode) + _vbcr + distributor + "\\" + _vbcr + "1" + _vbcr + _vbcr
					+ BA.NumberToString(-tableCode) + _vbcr + _vbcr + "S" + _vbcr + _vbcr + _vbcr + _vbcr + posKey + _vbcr + _vbcrlf;
			answer = starter._tgan._exoflisilianiki2(record, lines, false, tip);
			if (!general._left(processBA, answer, 2L).equals("OK")) {
				return _errret;
			}
			// Once paid, the order leaves the pending deliveries
			starter._tgd._getsql().ExecNonQuery2("update OrdersDetails set paid = 1 where tguniquefield in (select OrderDetailID from ParagDetails where FoodParagID in "
					+ "(select tguniquefield from FoodParag where counter = ? and CodeTrapezi < 0))", key);
			starter._tgd._getsql().ExecNonQuery2("delete from FoodParag where counter = ? and CodeTrapezi < 0", key);
		}
		return answer;
	}

	public static Common.ResumableSubWrapper _exoflisitakeaway(String _par, String _act, String _tip) throws Exception {
		ResumableSub_exoflisitakeaway rsub = new ResumableSub_exoflisitakeaway(null, _par, _act, _tip);
		rsub.resume(processBA, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	public static String _getdata() throws Exception {
		// Catalogue for the handhelds: categories, active products and active waiters, each block ended by Chr(20)
		return _rowstotext("select name, main from Categories order by SortNumber", null, 2)
				+ BA.ObjectToString(Common.Chr(20))
				+ _rowstotext("select tguniquefield, code, name, Category, UnitPrice1, fpa from Products where Active = 1 order by ViewSortNumber", null, 6)
				+ BA.ObjectToString(Common.Chr(20))
				+ _rowstotext("select name from Sales where Active = 1 order by name", null, 1)
				+ BA.ObjectToString(Common.Chr(20));
	}

	public static String _getekkremeis(String par) throws Exception {
		// Open tables with their totals, for one waiter or (empty par) for everyone
		String sql = "select FP.CodeTrapezi, Sum(FP.Price * FP.Quantity) from FoodParag FP";
		String[] args = null;
		if (!par.equals(_vbnullstring)) {
			sql = sql + " inner join Sales S on FP.Service = S.tguniquefield where upper(S.name)=?";
			args = new String[] {par.toUpperCase()};
		}
		return _rowstotext(sql + " group by FP.CodeTrapezi order by FP.CodeTrapezi", args, 2);
	}

	public static String _getmessage(Servlet.ServletRequestWrapper request) throws Exception {
		// Par names the waiter. Nothing in the application queues messages for a handheld, so a known
		// waiter gets "OK" (no message) and an unknown one the error reply
		String name = general._getbytes64tostringnew(processBA, request.GetParameter("Par"));
		if (starter._tgd._nval(starter._tgd._executeone2("select tguniquefield from sales where upper(name)=?",
				new String[] {name.toUpperCase()})) == 0) {
			return _errret;
		}
		return "OK";
	}

	public static Common.ResumableSubWrapper _merexofl(String _par, String _tip) throws Exception {
		ResumableSub_merexofl rsub = new ResumableSub_merexofl(null, _par, _tip);
		rsub.resume(processBA, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	public static Common.ResumableSubWrapper _movetable(String _par, boolean _total) throws Exception {
		ResumableSub_MoveTable rsub = new ResumableSub_MoveTable(null, _par, _total);
		rsub.resume(processBA, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	private static void _addtemporaryparag(int typ, String content, String activity) throws Exception {
		// Timer1 takes the rows oldest first by date, so the date column holds the ticks
		starter._tgd._executesql2("Insert Into TemporaryParag (typ, content, activity, date) Values (?, ?, ?, ?)",
				new String[] {BA.NumberToString(typ), content, activity, BA.NumberToString(DateTime.getNow())});
	}

	private static String _rowstotext(String sql, String[] args, int columns) throws Exception {
		// Fields separated by Chr(5), every row ended by Chr(15)
		StringBuilderWrapper rows = new StringBuilderWrapper();
		rows.Initialize();
		SQL.CursorWrapper cursor = starter._tgd._getcursor2(sql, args);
		if (!cursor.IsInitialized()) {
			return "";
		}
		for (int i = 0; i < cursor.getRowCount(); i++) {
			cursor.setPosition(i);
			for (int column = 0; column < columns; column++) {
				if (column > 0) {
					rows.Append(BA.ObjectToString(Common.Chr(5)));
				}
				rows.Append(starter._tgd._vfieldval(cursor.GetString2(column)));
			}
			rows.Append(BA.ObjectToString(Common.Chr(15)));
		}
		cursor.Close();
		return rows.ToString();
	}

/**
 * This resumable sub keeps its locals as fields so they survive each Wait For. parent, _tid and
 * _tip are fixed when the sub is created.
 */
public static class ResumableSub_call_PaymentCards extends BA.ResumableSub {
public ResumableSub_call_PaymentCards(serverservice parent,String _tid,String _tip) {
this.parent = parent;
this._tid = _tid;
this._tip = _tip;
}
serverservice parent;
String _tid;
String _tip;
String[] _obj = null;
String[] _obj2 = null;
tgrecordset _rs = null;
StringUtils _su = null;
String[] _res = null;
ecr _ecr1 = null;
boolean _resp = false;
viva_erp _viva = null;
String[] _spl = null;
edps_erp _edps = null;
inss_erp _inss = null;

// Resumable state machine: each Wait For stores the next state and returns,
// and resumes here with the event's arguments in result.
@Override
public void resume(BA ba, Object[] result) throws Exception{


    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Both arrays are pre-filled with "" so slots never assigned are passed on as empty strings, not
// null.
_obj = new String[(int) (7)];
java.util.Arrays.fill(_obj,"");
_obj2 = new String[(int) (9)];
java.util.Arrays.fill(_obj2,"");
_obj[(int) (0)] = "ServerService";
_obj2[(int) (0)] = mostCurrent._starter._aade_uid /*String*/ ;
_obj2[(int) (1)] = BA.NumberToString(mostCurrent._starter._vivaamount /*double*/ );
_obj2[(int) (2)] = mostCurrent._starter._netamount /*String*/ ;
_obj2[(int) (3)] = mostCurrent._starter._vatamount /*String*/ ;
// The gross amount is recomputed from the two strings, so both must parse as numbers or this
// throws; for example "10.00" and "2.40" give 12.4.
_obj2[(int) (4)] = BA.NumberToString(Double.parseDouble(mostCurrent._starter._netamount /*String*/ )+Double.parseDouble(mostCurrent._starter._vatamount /*String*/ ));
_obj2[(int) (5)] = _tid;
_obj2[(int) (6)] = mostCurrent._starter._aade_mark /*String*/ ;
_rs = new tgrecordset();
// Single quotes are doubled so the terminal id stays inside the SQL string literal; for example
// O'1 becomes O''1.
_rs = mostCurrent._starter._tgd /*global.tgdatamanager*/ ._gettgrecordset /*tgrecordset*/ ("Select * From POS where TerminalID = '"+String.valueOf(_tid).replace("'", "''")+"'","POS");
if (true) break;

case 1:
//if
this.state = 4;
// With no POS row for this terminal, the recordset is closed and the sub ends without signing or
// notifying anyone.
if (_rs._recordcount /*int*/ ()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_rs._close /*WaitForCall*/ ();
if (true) return ;

case 4:
this.state = 5;
// Only the first matching POS row is read; any further rows are ignored.
_rs._move /*WaitForCall*/ (1);
mostCurrent._starter._apikey /*String*/  = BA.ObjectToString(_rs._getfield /*Object*/ ("apikey"));
mostCurrent._starter._postid /*String*/  = BA.ObjectToString(_rs._getfield /*Object*/ ("TID"));
mostCurrent._starter._nsp /*String*/  = BA.ObjectToString(_rs._getfield /*Object*/ ("NSP"));
_rs._close /*WaitForCall*/ ();
if (true) break;

case 5:
//select
this.state = 30;
// switchObjectToInt returns the index of the first matching value. Protocols "1", "10" and "7" map
// to viva, "0" and "4" to nexi or mellon by NSP, "2" to edps, "3" to nexi or epay by NSP, "5" to
// cardlink_web and "6" to inss. An unmatched protocol leaves slot 7 as "".
switch (BA.switchObjectToInt(mostCurrent._starter._protocol /*String*/ ,BA.NumberToString(1),BA.NumberToString(10),BA.NumberToString(7),BA.NumberToString(0),BA.NumberToString(4),BA.NumberToString(2),BA.NumberToString(3),BA.NumberToString(5),BA.NumberToString(6))) {
case 0: 
case 1: 
case 2: 
 this.state = 7;
 break;
case 3: 
case 4: 
 this.state = 9;
 break;
case 5: 
 this.state = 17;
 break;
case 6: 
 this.state = 19;
 break;
case 7: 
 this.state = 27;
 break;
case 8: 
 this.state = 29;
 break;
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
if ((mostCurrent._starter._nsp /*String*/ ).equals("Nexi")) { 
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
if ((mostCurrent._starter._nsp /*String*/ ).equals("Nexi")) { 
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
_su = new StringUtils();
// The XML is sent as Base64 of its UTF-8 bytes.
_obj2[(int) (8)] = _su.EncodeBase64(mostCurrent._starter._aade_xml /*String*/ .getBytes("UTF8"));
// The signing request is queued on communicate. The answer arrives through signature_done, whose
// first argument is a String[] with the status at index 0, values at 1 and 2, and index 3 used by
// the ECR path.
Common.CallSubDelayed3(processBA,(Object)(mostCurrent._communicate.getObject()),mostCurrent._communicate._signsub /*String*/ ,(Object)(_obj2),(Object)("ServerService"));
Common.WaitFor("signature_done", processBA, this, null);
this.state = 53;
return;
case 53:
this.state = 31;
_res = (String[]) result[0];
;
if (true) break;

case 31:
//if
this.state = 52;
// A status other than "success" or "fail" ends the sub with no callback and no message.
if ((_res[(int) (0)]).equals("success")) { 
this.state = 33;
}else if((_res[(int) (0)]).equals("fail")) { 
this.state = 51;
}if (true) break;

case 33:
this.state = 34;
_obj[(int) (1)] = _res[(int) (1)];
_obj[(int) (2)] = _res[(int) (2)];
_obj[(int) (3)] = BA.NumberToString(mostCurrent._starter._vivaamount /*double*/ );
_obj[(int) (4)] = _tip;
_obj[(int) (5)] = _obj2[(int) (0)];
_obj[(int) (6)] = mostCurrent._starter._aade_mark /*String*/ ;
// These shared flags are set before any provider branch runs, whether or not a transaction is
// started.
mostCurrent._starter._ispreloaded /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._starter._updatepreloaded /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._starter._transactivity /*String*/  = "ServerService";
 if (true) break;

case 34:
//select
this.state = 49;
// Only protocols 0, 1, 2 and 6 start a card transaction here. The others get the preloaded flags
// set above but nothing is sent.
switch (BA.switchObjectToInt(mostCurrent._starter._protocol /*String*/ ,BA.NumberToString(0),BA.NumberToString(1),BA.NumberToString(2),BA.NumberToString(6))) {
case 0: 
 this.state = 36;
 break;
case 1: 
 this.state = 44;
 break;
case 2: 
 this.state = 46;
 break;
case 3: 
 this.state = 48;
 break;
}
if (true) break;

case 36:
this.state = 37;
_ecr1 = new ecr();
_ecr1._initialize /*String*/ (processBA);
_ecr1._ispreloaded /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
_ecr1._updatepreloaded /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
// The sub pauses until ecraccess_token is raised, and its boolean argument decides whether the
// transaction starts.
Common.WaitFor("ecraccess_token", processBA, this, null);
this.state = 54;
return;
case 54:
this.state = 37;
_resp = (Boolean) result[0];
;
if (true) break;

case 37:
//if
this.state = 42;
if (_resp==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 39;
}else {
this.state = 41;
}if (true) break;

case 39:
this.state = 42;
_ecr1._api_key /*String*/  = mostCurrent._starter._apikey /*String*/ ;
// The amounts are taken back out of _obj as strings and parsed, so they must still be numeric.
_ecr1._starttranscation /*String*/ (Double.parseDouble(_obj[(int) (3)]),Double.parseDouble(_obj[(int) (4)]),"ProviderData",(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False,(int) (1),anywheresoftware.b4a.keywords.Common.False,"","",mostCurrent._starter._apikey /*String*/ ,mostCurrent._starter._postid /*String*/ ,_res[(int) (3)],_obj2[(int) (0)],_obj[(int) (6)],_obj2[(int) (1)],_obj2[(int) (2)],_obj2[(int) (3)],_obj2[(int) (4)],_obj[(int) (2)],_obj[(int) (1)]);
 if (true) break;

case 41:
this.state = 42;
// On a token failure the error is logged and Payment_CardsDone is queued on this service.
mostCurrent._general._savetolog /*String*/ (processBA,"[Color=#ff0000]Σφάλμα στην επικοινωνία με το τερματικό(ECR/Token)[/color]");
Common.CallSubDelayed(processBA,(Object)(serverservice.getObject()),"Payment_CardsDone");
 if (true) break;

case 42:
this.state = 49;
;
 if (true) break;

case 44:
this.state = 49;
_viva = new viva_erp();
_viva._initialize /*String*/ (processBA,"","");
_viva._digest /*String*/  = _obj[(int) (1)];
_viva._signature /*String*/  = _obj[(int) (2)];
_viva._terminalid  = mostCurrent._starter._terminalid ;
_viva._amount /*double*/  = Double.parseDouble(_obj[(int) (3)]);
_viva._tipamount /*double*/  = Double.parseDouble(_obj[(int) (4)]);
_viva._ispreload /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
_viva._updatepreload /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
_viva._called_from /*String*/  = "Preload";
_viva._gettoken /*String*/ ();
 if (true) break;

case 46:
this.state = 49;
// The API key is expected in the form "first/second". Without a slash, _spl has one element and
// reading _spl[1] throws.
_spl = anywheresoftware.b4a.keywords.Common.Regex.Split("/",mostCurrent._starter._apikey /*String*/ );
_edps = new edps_erp();
_edps._initialize /*String*/ (processBA,_spl[(int) (0)],_spl[(int) (1)],"","");
_edps._ispreloaded /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
_edps._updatepreloaded /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
_edps._sendjson /*Object*/ ("TransactionRequest",_obj[(int) (3)],_obj[(int) (4)],BA.NumberToString(9),BA.NumberToString(0),"",_res[(int) (1)],_res[(int) (2)],_obj[(int) (6)],_obj2[(int) (0)]);
 if (true) break;

case 48:
this.state = 49;
_inss = new inss_erp();
_inss._initialize /*String*/ (processBA,anywheresoftware.b4a.keywords.Common.False,"","",mostCurrent._starter._terminalid /*String*/ );
_inss._ispreloaded /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
_inss._updatepreloaded /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
_inss._secondcall /*String*/  = "1002";
_inss._sendpost /*String*/ ("0",_obj[(int) (3)],_obj[(int) (4)],_res[(int) (1)],_res[(int) (2)]);
 if (true) break;

case 49:
this.state = 52;
;
if (true) break;

case 51:
this.state = 52;
// On a signing failure, communicate receives Payment_Done with "0" before the toast is shown.
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._communicate.getObject()),"Payment_Done",(Object)("0"));
Common.ToastMessageShow(BA.ObjectToCharSequence("Κάτι πήγε λάθος με την σήμανση"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 52:
this.state = -1;
;
if (true) break;


            }
        }
    }
}

// Cancels the selected order items; data[0] holds ids|quantities, type, service and cp separated by Chr(15), data[1] the calling activity.
public static class ResumableSub_cancelids extends BA.ResumableSub {
public ResumableSub_cancelids(poseidon.animamenu.box.serverservice parent,String[] data,boolean isEdit) {
this.parent = parent;
this._data = data;
this._isedit = isEdit;
}
int limit15;
int step15;
String _typ = "";
String _sd = "";
String _ret = "";
String _selectid = "";
String _selectedqua = "";
short _k = 0;
short _i = 0;
String _ids = "";
String _tmp = "";
String _par = "";
String _serv = "";
String _cp = "";
String _stbllabel = "";
String _paragid = "";
boolean _doprintparask = false;
String _ssql2 = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _rsget2 = null;
String[] _spl = null;
boolean _res = false;
poseidon.animamenu.box.serverservice parent;
String[] _data;
boolean _isedit;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
//C
this.state = 1;
_typ = "";
_sd = "";
_ret = "";
_selectid = "";
_selectedqua = "";
_k = (short) (0);
_i = (short) (0);
_ids = "";
_tmp = "";
_serv = "";
_cp = "";
_stbllabel = "";
_paragid = "";
_doprintparask = false;
_par = _data[0];
// Stores the calling activity before any checks, so it stays set even when the sub returns "-1".
mostCurrent._starter._transactivity = _data[1];
if (true) break;

case 1:
//if
this.state = 6;
// Returns "-1" when the Chr(15) delimiter count is below 4, because the four fields are read by
// position below.
if (mostCurrent._general._delimiterx(processBA,_par,BA.ObjectToString(Common.Chr((int) (15))))<4) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 6;
Common.ReturnFromResumableSub(this, "-1");
return;

case 6:
//C
this.state = 7;
_ids = mostCurrent._general._extract(processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (1));
_typ = mostCurrent._general._extract(processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (2));
_serv = mostCurrent._general._extract(processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (3));
_cp = mostCurrent._general._extract(processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (4));
_selectid = mostCurrent._general._extract(processBA,_ids,"|",(long) (1));
_selectedqua = mostCurrent._general._extract(processBA,_ids,"|",(long) (2));
// _k is the loop limit, so the id list and the "/" quantity list are expected to line up by
// position.
_k = (short) (mostCurrent._general._delimiter(processBA,_selectedqua,"/"));
// This check must run before _selectid is used in the queries built in states 23 and 42.
if (_isidlist(_selectid) == false) {
Common.ReturnFromResumableSub(this, "-1");
return;
}
 if (true) break;

case 7:
//for
this.state = 18;
step15 = 1;
limit15 = _k;
_i = (short) (1) ;
this.state = 67;
if (true) break;

case 9:
//C
this.state = 10;
// builds "id=quantity" for the i-th selected item
_tmp = mostCurrent._general._extract(processBA,_selectid,",",_i)+"="+mostCurrent._general._extract(processBA,_selectedqua,"/",_i);
if (true) break;

case 10:
//if
this.state = 17;
// The first pair starts _ret, and later pairs are joined with _vbcr, so there is no leading
// separator.
if (_i==1) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
//C
this.state = 17;
_ret = _tmp;
 if (true) break;

case 14:
//C
this.state = 17;
_ret = _ret+_vbcr+_tmp;
 if (true) break;

case 17:
//C
this.state = 68;
 if (true) break;

case 18:
//if
this.state = 23;
// The flag is set only when _paraskeuast has entries and the type is "1". It is passed on as the
// suffix after "|".
if (mostCurrent._starter._paraskeuast.getSize()>0 && _typ.equals("1")) { 
this.state = 20;
}if (true) break;

case 20:
//C
this.state = 23;
_doprintparask = true;
 if (true) break;

case 23:
//C
this.state = 24;
// This counts matching items whose order has an empty pahcs. A non-zero row count then skips the
// paroxos branch entirely.
_ssql2 = "SELECT P.TgUniqueField FROM FoodParag FP INNER JOIN ParagDetails PD ON FP.TgUniqueField = PD.FoodParagID INNER JOIN Parag P On PD.OrderID = P.TgUniqueField WHERE FP.CodeTrapezi>0 and  FP.tguniquefield in ("+_selectid+") And IfNull(PD.OrderDetailID,0) = 0 and ifnull(P.pahcs,'')='' and PD.cancelled=0 order by FP.tguniquefield";
_rsget2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rsget2 = mostCurrent._starter._tgd._getcursor(_ssql2);
 if (true) break;

case 24:
//if
this.state = 27;
// A row count that is non-zero but differs from the number of ids means only part of the selection
// matched. The whole cancel is refused and _uniqueids is cleared.
if (_rsget2.IsInitialized() && _rsget2.getRowCount()!=0 && _rsget2.getRowCount()!=Regex.Split(",",_selectid).length) { 
this.state = 26;
}if (true) break;

case 26:
//C
this.state = 27;
Common.LogImpl("454460448",BA.NumberToString(_rsget2.getRowCount()),0);
Common.ToastMessageShow(BA.ObjectToCharSequence("\u03a4\u03b1 \u03b5\u03c0\u03b9\u03bb\u03b5\u03b3\u03bc\u03ad\u03bd\u03b1 \u03c0\u03c1\u03bf\u03ca\u03cc\u03bd\u03c4\u03b1 \u03b1\u03bd\u03ae\u03ba\u03bf\u03c5\u03bd \u03c3\u03b5 \u03b4\u03cd\u03bf \u03b4\u03b9\u03b1\u03c6\u03bf\u03c1\u03b5\u03c4\u03b9\u03ba\u03bf\u03cd \u03b5\u03af\u03b4\u03bf\u03c5\u03c2 \u03c0\u03b1\u03c1\u03b1\u03b3\u03b3\u03b5\u03bb\u03af\u03b5\u03c2 \u03ba\u03b1\u03b9 \u03b4\u03b5\u03bd \u03bc\u03c0\u03bf\u03c1\u03bf\u03cd\u03bd \u03bd\u03b1 \u03b1\u03ba\u03c5\u03c1\u03c9\u03b8\u03bf\u03cd\u03bd \u03bc\u03b1\u03b6\u03af!"),Common.False);
mostCurrent._actpliromi._uniqueids = "";
_rsget2.Close();
Common.ReturnFromResumableSub(this, "-1");
return;

case 27:
//if
this.state = 57;
// When rows were found, the flow goes straight to state 57. Only an empty or uninitialised result
// reaches the paroxos checks.
if (_rsget2.IsInitialized() && _rsget2.getRowCount()!=0) { 
if (true) break;
}
this.state = 29;
if (true) break;

case 29:
//C
this.state = 30;
 if (true) break;

case 30:
//if
this.state = 56;
// When both paroxos flags hold, the deletion slip is sent first. When _isparoxos is off, the sub
// stops in state 55. In all other cases it continues to 57.
if (mostCurrent._starter._paroxosenabled && mostCurrent._starter._isparoxos && mostCurrent._starter._foodsigparag) { 
this.state = 32;
}else 
{
if (mostCurrent._starter._paroxosenabled && mostCurrent._starter._isparoxos==Common.False && mostCurrent._starter._foodsigparag) { 
this.state = 55;
}}
if (true) break;

case 32:
//C
this.state = 33;
_spl = Regex.Split(",",_selectid);
// Cleared again on every exit path below, so it holds the ids only while the slip is pending.
mostCurrent._actpliromi._uniqueids = _selectid;
if (true) break;

case 33:
//if
this.state = 42;
// Only the first id is used to find the table. An empty result means the item row is missing.
if ((mostCurrent._starter._tgd._executeone("SELECT codetrapezi FROM foodparag where tguniquefield="+_spl[(int) (0)])).equals("")) { 
this.state = 35;
}if (true) break;

case 35:
//C
this.state = 36;
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03b2\u03c1\u03ad\u03b8\u03b7\u03ba\u03b5 \u03b7 \u03c0\u03b1\u03c1\u03b1\u03b3\u03b3\u03b5\u03bb\u03af\u03b1"),Common.False);
mostCurrent._actpliromi._uniqueids = "";
if (true) break;

case 36:
//if
this.state = 41;
if (_rsget2.IsInitialized()) { 
this.state = 38;
}
if (true) break;

case 38:
//C
this.state = 41;
_rsget2.Close();
 if (true) break;

case 41:
//C
this.state = 42;
Common.ReturnFromResumableSub(this, "-1");
return;

case 42:
//C
this.state = 43;
// codetrapezi is parsed as a double and cast to int, so it must be numeric here. The check above
// only rules out an empty string.
_stbllabel = mostCurrent._starter._tgan._gettableprnlabel((int) (Double.parseDouble(mostCurrent._starter._tgd._executeone("SELECT codetrapezi FROM foodparag where tguniquefield="+_spl[(int) (0)]))));
mostCurrent._starter._seltable = mostCurrent._starter._tgd._executeone("SELECT codetrapezi FROM foodparag where tguniquefield="+_spl[(int) (0)]);
// This is the same selection as before, but it requires a non-empty pahcs, giving the order that
// needs a deletion slip.
_ssql2 = "SELECT P.TgUniqueField FROM FoodParag FP INNER JOIN ParagDetails PD ON FP.TgUniqueField = PD.FoodParagID INNER JOIN Parag P On PD.OrderID = P.TgUniqueField WHERE FP.CodeTrapezi>0 and  FP.tguniquefield in ("+_selectid+") And IfNull(PD.OrderDetailID,0) = 0 and ifnull(P.pahcs,'')<>'' and PD.cancelled=0 order by FP.tguniquefield";
_rsget2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rsget2 = mostCurrent._starter._tgd._getcursor(_ssql2);
if (true) break;

case 43:
//if
this.state = 46;
if (_rsget2.IsInitialized()==Common.False) { 
this.state = 45;
}if (true) break;

case 45:
//C
this.state = 46;
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03b2\u03c1\u03ad\u03b8\u03b7\u03ba\u03b5 \u03b7 \u03c0\u03b1\u03c1\u03b1\u03b3\u03b3\u03b5\u03bb\u03af\u03b1"),Common.False);
mostCurrent._actpliromi._uniqueids = "";
Common.ReturnFromResumableSub(this, "-1");
return;

case 46:
//if
this.state = 49;
if (_rsget2.getRowCount()==0) { 
this.state = 48;
}if (true) break;

case 48:
//C
this.state = 49;
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03b2\u03c1\u03ad\u03b8\u03b7\u03ba\u03b5 \u03b7 \u03c0\u03b1\u03c1\u03b1\u03b3\u03b3\u03b5\u03bb\u03af\u03b1"),Common.False);
_rsget2.Close();
mostCurrent._actpliromi._uniqueids = "";
Common.ReturnFromResumableSub(this, "-1");
return;

case 49:
//C
this.state = 50;
// Only the first row's id is used, so one slip is sent for the whole selection.
_rsget2.setPosition((int) (0));
_paragid = BA.NumberToString(_rsget2.GetInt2((int) (0)));
_rsget2.Close();
mostCurrent._starter._tgan._senddeltioparag((long) (Double.parseDouble(_paragid)),_stbllabel,Common.False);
// waits until the deletion slip has been handled
Common.WaitFor("canceldeletion_done", processBA, this, null);
this.state = 69;
return;
case 69:
//C
this.state = 50;
_res = (Boolean) result[0];
mostCurrent._actpliromi._uniqueids = "";
 if (true) break;

case 50:
//if
this.state = 53;
if (_res==Common.False) { 
this.state = 52;
}if (true) break;

case 52:
//C
this.state = 53;
Common.ToastMessageShow(BA.ObjectToCharSequence("\u039a\u03ac\u03c4\u03b9 \u03c0\u03ae\u03b3\u03b5 \u03bb\u03ac\u03b8\u03bf\u03c2 \u03bc\u03b5 \u03c4\u03b7\u03bd \u03b4\u03b9\u03b1\u03b3\u03c1\u03b1\u03c6\u03ae"),Common.False);
Common.ReturnFromResumableSub(this, "-1");
return;

case 53:
//C
this.state = 56;
 if (true) break;

case 55:
//C
this.state = 56;
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03c5\u03c0\u03ac\u03c1\u03c7\u03b5\u03b9 \u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7 \u03bc\u03b5 \u03c4\u03bf\u03bd \u03c0\u03ac\u03c1\u03bf\u03c7\u03bf. \u0394\u03bf\u03ba\u03b9\u03bc\u03ac\u03c3\u03c4\u03b5 \u03b1\u03c1\u03b3\u03cc\u03c4\u03b5\u03c1\u03b1."),Common.True);
Common.ReturnFromResumableSub(this, "-1");
return;

case 56:
//C
this.state = 57;
 if (true) break;

case 57:
//C
this.state = 58;
// The request is the id=quantity lines plus "|" plus "true" or "false". Any reply other than
// exactly "OK" returns "-1".
_sd = mostCurrent._starter._tgan._akirosisala(_ret+"|"+BA.ObjectToString(_doprintparask),_isedit);
if (true) break;

case 58:
//if
this.state = 61;
if (_sd.equals("OK") == false) { 
this.state = 60;
}if (true) break;

case 60:
//C
this.state = 61;
Common.ReturnFromResumableSub(this, "-1");
return;

case 61:
//if
this.state = 66;
// When cp is "1", _showtables gets an empty string instead of the service value.
if (_cp.equals("1")) { 
this.state = 63;
}else {
this.state = 65;
}if (true) break;

case 63:
//C
this.state = 66;
Common.ReturnFromResumableSub(this, mostCurrent._starter._tgan._showtables(""));
return;

case 65:
//C
this.state = 66;
Common.ReturnFromResumableSub(this, mostCurrent._starter._tgan._showtables(_serv));
return;

case 66:
//C
this.state = -1;
if (true) break;

case 67:
//for
this.state = 18;
// step15 is always 1, so only the upward test applies. When _k is 0, the loop body is skipped and
// _ret stays "".
if ((step15 > 0 && _i <= limit15) || (step15 < 0 && _i >= limit15)) { 
this.state = 9;
}if (true) break;

case 68:
//C
this.state = 67;
// _i is a short, which caps the practical item count at 32767.
_i = (short) (_i + 0 + step15);
if (true) break;

default:
if (true) break;
        }
    }
}
}

	// Walks the pending preloaded transactions, signs those that still lack a signature
	// and hands each one to the payment client that matches its protocol.
	public static class ResumableSub_CheckEkkrPreloaded extends BA.ResumableSub {
				public ResumableSub_CheckEkkrPreloaded(poseidon.animamenu.box.serverservice parent) {
					
					this.parent = parent;
				}
				poseidon.animamenu.box.serverservice parent;
				tgrecordset _rs = null;
				String _signature = "";
				String _amount = "";
				int _i = 0;
				String _protocol = "";
				String _digest = "";
				String _tip = "";
				String _payamt = "";
				String _net = "";
				String _vat = "";
				String _xml = "";
				String[] _digestarray = null;
				tgrecordset _rs2 = null;
				String[] _obj2 = null;
				anywheresoftware.b4a.objects.StringUtils _su = null;
				String[] _res = null;
				ecr _ecr1 = null;
				boolean _resp = false;
				viva_erp _viva = null;
				String[] _spl = null;
				edps_erp _edps = null;
				tcp _tcpsocket = null;
				cardlinkweb _cardlink = null;
				String _timenow = "";
				inss_erp _inss = null;
				boolean _resekkr = false;
				int loopLimit1 ; int loopStep1;
				
				@Override
					public void resume(BA ba, Object[] result) throws Exception{
						
						// The run number kept in _i is raised only when a step reaches state 76,
						// so each record waits for "ekkrnewpreloaddone" before the next one is
						// moved to; ending a branch at 74 ends the whole run.
						while (true) {
							
							switch (state) {
								case -1:
								
								return;

								case 0:
								this.state = 1;
								_rs = new tgrecordset();
								_signature = "";
								_amount = "";
								// Only rows with response 0, an empty id and a tid other than the
								// cash label are picked up, so rows paid in cash never reach a
								// terminal client here.
								_rs = parent.mostCurrent._starter._tgd._gettgrecordset("SELECT * FROM allpreloadedtrans where response = 0 And id = '' and tid <> 'Μετρητά' ","allpreloadedtrans");
								if (true) break;
								
							case 1:
								//if
								this.state = 4;
								// With no pending rows the user is told so and the progress dialog
								// is hidden before returning, because state 74, which normally
								// does this, is skipped.
								if (_rs._recordcount() ==0) { 
									this.state = 3;
								}if (true) break;
							case 3:
								this.state = 4;
								anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Δεν βρέθηκαν εκκρεμείς προφορτωμένες συναλλαγές"),anywheresoftware.b4a.keywords.Common.False);
								anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
								_rs._close();
								return;
							case 4:
								this.state = 5;
								anywheresoftware.b4a.keywords.Common.LogImpl("456819722",BA.NumberToString(_rs._recordcount()),0);
								 if (true) break;
							case 5:
								//for
								this.state = 74;
								loopStep1 = 1;
								// The record count is read once, so the loop bound is fixed at the
								// start; records are addressed 1 to the count as _move takes them.
								loopLimit1 = _rs._recordcount();
								_i = 1 ;
								this.state = 75;
								if (true) break;

							case 7:
								this.state = 8;
								_rs._move(_i);
								_protocol = BA.ObjectToString(_rs._getfield("protocol"));
								_signature = BA.ObjectToString(_rs._getfield("Signature"));
								_digest = BA.ObjectToString(_rs._getfield("Digest"));
								_amount = BA.ObjectToString(_rs._getfield("TotalAmt"));
								_tip = BA.ObjectToString(_rs._getfield("TipAmt"));
								_payamt = BA.ObjectToString(_rs._getfield("payamt"));
								_net = BA.ObjectToString(_rs._getfield("netamt"));
								_vat = BA.ObjectToString(_rs._getfield("vatamt"));
								_xml = BA.ObjectToString(_rs._getfield("sinopsis"));
								// These values go into shared starter fields rather than locals
								// because the payment clients and the signing sub read them from
								// there; each record overwrites what the previous one left.
								parent.mostCurrent._starter._protocol  = _protocol;
								parent.mostCurrent._starter._aa  = BA.ObjectToString(_rs._getfield("cn"));
								parent.mostCurrent._starter._terminalid  = BA.ObjectToString(_rs._getfield("tid"));
								parent.mostCurrent._starter._uniqueorder  = BA.ObjectToString(_rs._getfield("orderUniq"));
								// The digest is split on semicolons and indexes 0, 1 and 2 are
								// passed to the clients below, so a stored digest with fewer than
								// three parts throws when a client is called.
								_digestarray = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_digest);
								_rs2 = new tgrecordset();
								_rs2 = parent.mostCurrent._starter._tgd._gettgrecordset("Select * From POS where terminalid = '" + parent.mostCurrent._starter._terminalid  + "'","POS");
								 if (true) break;
							case 8:
								//if
								this.state = 11;
								// With no POS row for this terminal id the coroutine returns
								// without reaching state 74, so _rs stays open, the preloaded flag
								// stays set and the progress dialog is not hidden.
								if (_rs2._recordcount()==0) { 
									this.state = 10;
								}if (true) break;
							case 10:
								this.state = 11;
								_rs2._close();
								return;
							case 11:
								this.state = 12;
								_rs2._move(1);
								parent.mostCurrent._starter._apikey  = BA.ObjectToString(_rs2._getfield("apikey"));
								parent.mostCurrent._starter._postid  = BA.ObjectToString(_rs2._getfield("TID"));
								parent.mostCurrent._starter._nsp  = BA.ObjectToString(_rs2._getfield("NSP"));
								_rs2._close();
								 if (true) break;
								
							case 12:
								//if
								this.state = 17;
								if (_protocol.equals("")) { 
									this.state = 14;
								}if (true) break;
							case 14:
								this.state = 17;
								// An empty protocol is treated as protocol 0, so both selects
								// below send that record down the ECR path.
								_protocol = BA.NumberToString(0);
								 if (true) break;
							case 17:
								this.state = 18;
								;
								if (true) break;
							case 18:
								//if
								this.state = 53;
								if (_signature.equals("")) { 
									this.state = 20;
								}if (true) break;
							case 20:
								this.state = 21;
								parent.mostCurrent._starter._ispreloaded  = anywheresoftware.b4a.keywords.Common.True;
								parent.mostCurrent._starter._transactivity  = "ServerService";
								// Slots 7 and 8 start empty and are filled below with the provider
								// tag and the Base64 summary before the array is handed to the
								// signing sub.
								_obj2 = new String[]{BA.ObjectToString(_rs._getfield("uid")),_payamt,_net,_vat,_amount,parent.mostCurrent._starter._terminalid,BA.ObjectToString(_rs._getfield("mark")),"",""};
								if (true) break;
								
							case 21:
								//select
								this.state = 46;
								// The protocol text is compared as a string; "1", "10" and "7"
								// share the viva tag, "0" and "4" pick nexi or mellon by NSP, and
								// any value not listed leaves slot 7 empty.
								switch (BA.switchObjectToInt(_protocol,BA.NumberToString(1),BA.NumberToString(10),BA.NumberToString(7),BA.NumberToString(0),BA.NumberToString(4),BA.NumberToString(2),BA.NumberToString(3),BA.NumberToString(5),BA.NumberToString(6))) {
									case 0: 
									case 1: 
									case 2: 
										this.state = 23;
										break;
									case 3: 
									case 4: 
										this.state = 25;
										break;
									case 5: 
										this.state = 33;
										break;
									case 6: 
										this.state = 35;
										break;
									case 7: 
										this.state = 43;
										break;
									case 8: 
										this.state = 45;
										break;
								}
								if (true) break;
							case 23:
								this.state = 46;
								_obj2[(int) (7)] = "viva";
								 if (true) break;
							case 25:
								this.state = 26;
								;
								 if (true) break;
							case 26:
								//if
								this.state = 31;
								if ((parent.mostCurrent._starter._nsp).equals("Nexi")) { 
									this.state = 28;
								}else {
									this.state = 30;
								}if (true) break;
							case 28:
								this.state = 31;
								_obj2[(int) (7)] = "nexi";
								 if (true) break;
							case 30:
								this.state = 31;
								_obj2[(int) (7)] = "mellon";
								 if (true) break;
							case 31:
								this.state = 46;
								 if (true) break;
							case 33:
								this.state = 46;
								_obj2[(int) (7)] = "edps";
								 if (true) break;
							case 35:
								this.state = 36;
								;
								 if (true) break;
							case 36:
								//if
								this.state = 41;
								if ((parent.mostCurrent._starter._nsp).equals("Nexi")) { 
									this.state = 38;
								}else {
									this.state = 40;
								}if (true) break;
							case 38:
								this.state = 41;
								_obj2[(int) (7)] = "nexi";
								 if (true) break;
							case 40:
								this.state = 41;
								_obj2[(int) (7)] = "epay";
								 if (true) break;
							case 41:
								this.state = 46;
								 if (true) break;
							case 43:
								this.state = 46;
								_obj2[(int) (7)] = "cardlink_web";
								 if (true) break;
							case 45:
								this.state = 46;
								_obj2[(int) (7)] = "inss";
								 if (true) break;
							case 46:
								this.state = 47;
								;
								_su = new anywheresoftware.b4a.objects.StringUtils();
								// The summary XML is sent as Base64 of its UTF-8 bytes so that it
								// passes through the string array unchanged.
								_obj2[(int) (8)] = _su.EncodeBase64(_xml.getBytes("UTF8"));
								anywheresoftware.b4a.keywords.Common.CallSubDelayed3(parent.processBA,(Object)(parent.mostCurrent._communicate.getObject()),parent.mostCurrent._communicate._signsub,(Object[])(_obj2),"ServerService");
								// The coroutine pauses here until "signature_done" is raised;
								// result[0] is then read as a string array with the status in slot
								// 0, the digest in slot 1 and the signature in slot 2.
								anywheresoftware.b4a.keywords.Common.WaitFor("signature_done", parent.processBA, this, null);
								this.state = 77;
								return;
							case 77:
								this.state = 47;
								_res = (String[]) result[0];
								;
								 if (true) break;
							case 47:
								//if
								this.state = 52;
								if (_res[(int) (0)].equals("success")) { 
									this.state = 49;
								}else {
									this.state = 51;
								}if (true) break;
							case 49:
								this.state = 52;
								// The freshly signed digest replaces the stored one and is split
								// again, so the clients always get parts that match the new
								// signature.
								_digest = _res[(int) (1)];
								_digestarray = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_digest);
								_signature = _res[(int) (2)];
								 if (true) break;
							case 51:
								this.state = 52;
								// A failed signing sends the run straight to cleanup in state 74,
								// so later pending records are not visited in this pass; the state
								// 52 set on the line above is overwritten.
								this.state = 74;
								 if (true) break;
							case 52:
								this.state = 53;
								;
								 if (true) break;
							case 53:
								this.state = 54;
								;
								parent.mostCurrent._starter._ispreloaded  = anywheresoftware.b4a.keywords.Common.True;
								parent.mostCurrent._starter._transactivity  = "ServerService";
								if (true) break;
								
							case 54:
								//select
								this.state = 73;
								// This dispatch covers only "0", "1", "2", "3", "5" and "6";
								// protocols "4", "7" and "10" start no client, yet the run still
								// waits for "ekkrnewpreloaddone" in state 73.
								switch (BA.switchObjectToInt(_protocol,BA.NumberToString(0),BA.NumberToString(1),BA.NumberToString(2),BA.NumberToString(3),BA.NumberToString(5),BA.NumberToString(6))) {
									case 0: 
										this.state = 56;
										break;
									case 1: 
										this.state = 64;
										break;
									case 2: 
										this.state = 66;
										break;
									case 3: 
										this.state = 68;
										break;
									case 4: 
										this.state = 70;
										break;
									case 5: 
										this.state = 72;
										break;
								}
								if (true) break;
							case 56:
								this.state = 57;
								_ecr1 = new ecr();
								_ecr1._initialize(parent.processBA);
								_ecr1._ispreloaded  = anywheresoftware.b4a.keywords.Common.True;
								// The ECR client is only sent a transaction once "ecraccess_token"
								// reports true; on false the error is logged and shown, and the
								// loop still waits for the completion event.
								anywheresoftware.b4a.keywords.Common.WaitFor("ecraccess_token", parent.processBA, this, null);
								this.state = 78;
								return;
							case 78:
								this.state = 57;
								_resp = (Boolean) result[0];
								;
								 if (true) break;
							case 57:
								//if
								this.state = 62;
								if (_resp) { 
									this.state = 59;
								}else {
									this.state = 61;
								}if (true) break;
							case 59:
								this.state = 62;
								_ecr1._api_key  = parent.mostCurrent._starter._apikey ;
								// Double.parseDouble throws on an empty or non-numeric amount or
								// tip, which ends the whole coroutine for all remaining records.
								_ecr1._starttranscation(Double.parseDouble(_amount),Double.parseDouble(_tip),"ProviderData",(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False,(int) (1),anywheresoftware.b4a.keywords.Common.False,"","",parent.mostCurrent._starter._apikey ,parent.mostCurrent._starter._postid ,_digestarray[(int) (2)],_digestarray[(int) (0)],_digestarray[(int) (1)],_payamt,_net,_vat,_amount,_signature,_digest);
								 if (true) break;
							case 61:
								this.state = 62;
								parent.mostCurrent._general._savetolog(parent.processBA,"[Color=#ff0000]Σφάλμα στην επικοινωνία με το τερματικό(ECR/Token)[/color]");
								anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Κάτι πήγε λάθος με την σύνδεση"),anywheresoftware.b4a.keywords.Common.False);
								 if (true) break;
							case 62:
								this.state = 73;
								;
								 if (true) break;
							case 64:
								this.state = 73;
								_viva = new viva_erp();
								_viva._initialize(parent.processBA,"","");
								_viva._digest  = _digest;
								_viva._signature  = _signature;
								_viva._terminalid  = parent.mostCurrent._starter._terminalid ;
								_viva._amount  = (double)(Double.parseDouble(_amount));
								_viva._tipamount  = (double)(Double.parseDouble(_tip));
								_viva._ispreload  = anywheresoftware.b4a.keywords.Common.True;
								_viva._called_from  = "Preload";
								_viva._gettoken();
								 if (true) break;
							case 66:
								this.state = 73;
								// The api key field is expected to hold two parts split by "/"; a
								// key without a slash makes index 1 throw.
								_spl = anywheresoftware.b4a.keywords.Common.Regex.Split("/",parent.mostCurrent._starter._apikey );
								_edps = new edps_erp();
								_edps._initialize(parent.processBA,_spl[(int) (0)],_spl[(int) (1)],"","");
								_edps._ispreloaded  = anywheresoftware.b4a.keywords.Common.True;
								_edps._sendjson("TransactionRequest",_payamt,_tip,BA.NumberToString(9),BA.NumberToString(0),"",_digest,_signature,_digestarray[(int) (1)],_digestarray[(int) (0)]);
								 if (true) break;
							case 68:
								this.state = 73;
								_spl = anywheresoftware.b4a.keywords.Common.Regex.Split("/",parent.mostCurrent._starter._apikey );
								_tcpsocket = new tcp();
								_tcpsocket._initialize(parent.processBA,parent.mostCurrent._starter._terminalid ,_spl[(int) (0)],_spl[(int) (1)],"","","");
								_tcpsocket._posnsp  = parent.mostCurrent._starter._nsp ;
								_tcpsocket._ispreloaded  = anywheresoftware.b4a.keywords.Common.True;
								_tcpsocket._starttransaction(_payamt,_tip,_digest,_digestarray[(int) (2)],_signature);
								 if (true) break;
							case 70:
								this.state = 73;
								_cardlink = new cardlinkweb();
								_spl = anywheresoftware.b4a.keywords.Common.Regex.Split("/",parent.mostCurrent._starter._apikey );
								_cardlink._initialize(parent.processBA,_spl[(int) (0)],_spl[(int) (1)],parent.mostCurrent._starter._terminalid ,"","");
								// The date format is switched to build a compact timestamp and
								// then set back to "dd/MM/yyyy HH:mm:ss"; for example 2024/05/01
								// and 13:45:10 give "2024050113:45:10" if Time uses the default
								// colon-separated format, since only the date slashes and the time
								// colons are removed.
								anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy/MM/dd");
								_timenow = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()).replace("/","")+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()).replace(":","");
								anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
								_cardlink._ispreloaded  = anywheresoftware.b4a.keywords.Common.True;
								_cardlink._sale("regreceipt","Provider",_payamt,_tip,(int) (0),anywheresoftware.b4a.keywords.Common.False,BA.NumberToString(0),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,_timenow,_digestarray[(int) (2)],_digestarray[(int) (0)],_signature,_digestarray[(int) (1)],_net,_vat,_amount,parent.mostCurrent._starter._terminalid ,_digest);
								 if (true) break;
							case 72:
								this.state = 73;
								_inss = new inss_erp();
								_inss._initialize(parent.processBA,anywheresoftware.b4a.keywords.Common.False,"","",parent.mostCurrent._starter._terminalid );
								_inss._ispreloaded  = anywheresoftware.b4a.keywords.Common.True;
								_inss._secondcall  = "1002";
								_inss._sendpost("0",_payamt,_tip,_digest,_signature);
								 if (true) break;
							case 73:
								this.state = 76;
								;
								anywheresoftware.b4a.keywords.Common.WaitFor("ekkrnewpreloaddone", parent.processBA, this, null);
								this.state = 79;
								return;
							case 79:
								this.state = 76;
								_resekkr = (Boolean) result[0];
								;
								if (true) break;
								
							case 74:
								this.state = -1;
								;
								// Cleanup runs only at the end of the loop or after a failed
								// signing: it closes the record set, clears the preloaded flag and
								// hides the progress dialog.
								_rs._close();
								parent.mostCurrent._starter._ispreloaded  = anywheresoftware.b4a.keywords.Common.False;
								anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
								 if (true) break;

							case 75:
								this.state = 74;
								if ((loopStep1 > 0 && _i <= loopLimit1) || (loopStep1 < 0 && _i >= loopLimit1)) this.state = 7;
								 if (true) break;
							case 76:
								this.state = 75;
								_i = ((int)(0 + _i + loopStep1)) ;
								 if (true) break;
						}
					}
				}
			}

	/**
	 * Resumable state holder that keeps its locals and loop counters as fields so that waits can
	 * suspend and resume it.
	 */
// Walks the preloaded transactions that are still pending, asks the matching payment
// provider for their outcome and reports the completed ones.
	public static class ResumableSub_CheckPreloaded extends BA.ResumableSub {
				public ResumableSub_CheckPreloaded(poseidon.animamenu.box.serverservice parent) {
					
					this.parent = parent;
				}
				poseidon.animamenu.box.serverservice parent;
				int loopLimit2 ; int loopStep2;
				int loopLimit3 ; int loopStep3;
				int loopLimit4 ; int loopStep4;
				int loopLimit5 ; int loopStep5;
tgrecordset _rs = null;
String _transactionid = "";
String _mark = "";
String _signature = "";
String _amount = "";
String _tipamount = "";
String _terminalid = "";
String _referencenumber = "";
boolean _ignoretcp = false;
boolean _ignorecardlink = false;
boolean _ignoreinss = false;
int _i = 0;
String _response = "";
String _protocol = "";
String _pollingid = "";
tgrecordset _rs2 = null;
ecr _ecr1 = null;
boolean _resp = false;
viva_erp _viva = null;
String[] _spl = null;
edps_erp _edps = null;
tcp _tcpsocket = null;
anywheresoftware.b4a.objects.collections.Map _map = null;
String[] _data = null;
tgrecordset _rstcp = null;
boolean _paymentresult = false;
cardlinkweb _cardlink = null;
inss_erp _inss = null;
Object[] _sendres = null;
int _res = 0;
String _ektiposi = "";
boolean _rest = false;
String _datas = "";
int step14;
int limit14;
int step80;
int limit80;
int step131;
int limit131;
int step180;
int limit180;

/**
 * Every WaitFor stores the next case in state and returns. The matching event later calls resume
 * again with its values in result, and the loop continues from that case. All loop counters and
 * working values are fields so they survive these returns.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_rs = new tgrecordset();
_transactionid = "";
_mark = "";
_signature = "";
_amount = "";
_tipamount = "";
_terminalid = "";
_referencenumber = "";
_ignoretcp = false;
_ignorecardlink = false;
_ignoreinss = false;
// Only rows at -1 or -2 are picked up. -1 is waiting for the provider's outcome. -2 means the
// provider reported completion but sending the payment had not yet succeeded. Rows at 0 or 1 are
// final for this routine.
_rs = mostCurrent._starter._tgd._gettgrecordset("Select * from AllPreloadedTrans where response = -1 or response = -2 ORDER by tguniquefield","AllPreloadedTrans");
if (true) break;

case 1:
this.state = 8;
// With nothing pending, the progress dialog and toast are only touched when the settings activity
// is in the foreground. The record set is closed before returning.
if (_rs._recordcount()==0) { 
this.state = 3;
}
 if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 7;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._possettings.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}
 if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Δεν βρέθηκαν προφορτωμένες συναλλαγές"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 7:
this.state = 8;
_rs._close();
if (true) return ;

case 8:
this.state = 9;
// Logs the pending row count, using the framework's numbered log id.
anywheresoftware.b4a.keywords.Common.LogImpl("456688653",BA.NumberToString(_rs._recordcount()),0);
if (true) break;

case 9:
this.state = 231;
this.step14 = 1;
// tgrecordset rows are addressed from 1 here, so the loop runs from 1 to recordcount inclusive.
// With 3 rows it visits 1, 2 and 3.
this.limit14 = _rs._recordcount();
_i = (int) (1) ;
this.state = 232;
if (true) break;

case 232:
this.state = 231;
if ((step14 > 0 && _i <= limit14) || (step14 < 0 && _i >= limit14)) this.state = 11;
if (true) break;

case 233:
this.state = 232;
// The increment is a separate state because the body can suspend in the middle of an iteration.
_i = ((int)(0 + _i + step14)) ;
if (true) break;

case 11:
this.state = 12;
_rs._move(_i);
_response = BA.ObjectToString(_rs._getfield("response"));
_protocol = BA.ObjectToString(_rs._getfield("protocol"));
_pollingid = BA.ObjectToString(_rs._getfield("Id"));
_terminalid = BA.ObjectToString(_rs._getfield("TID"));
_mark = BA.ObjectToString(_rs._getfield("Mark"));
_signature = BA.ObjectToString(_rs._getfield("Signature"));
_rs2 = new tgrecordset();
// The terminal id is looked up in POS to load that terminal's api key, TID and NSP into the shared
// starter fields. The provider objects built below read those fields.
_rs2 = mostCurrent._starter._tgd._gettgrecordset("Select * From POS where TerminalID = '"+_sqltext(_terminalid)+"'","POS");
if (true) break;

case 12:
this.state = 15;
// A pending row whose terminal has no POS entry ends the whole run here. No later rows are
// visited.
if (_rs2._recordcount()==0) { 
this.state = 14;
}
 if (true) break;

case 14:
this.state = 15;
_rs2._close();
if (true) return ;

case 15:
this.state = 16;
_rs2._move((int) (1));
mostCurrent._starter._apikey = BA.ObjectToString(_rs2._getfield("apikey"));
mostCurrent._starter._postid = BA.ObjectToString(_rs2._getfield("TID"));
mostCurrent._starter._nsp = BA.ObjectToString(_rs2._getfield("NSP"));
_rs2._close();
// Marks the work in starter as a preloaded run from this service. Other modules read these flags
// while the provider answers arrive.
mostCurrent._starter._transactivity = "ServerService";
mostCurrent._starter._ispreloaded = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._starter._terminalid = _terminalid;
if (true) break;

case 16:
this.state = 230;
// The response column is compared as text, so the stored value must read exactly "-1" or "-2".
if (_response.equals(BA.NumberToString(-1))) { 
this.state = 18;
}else if(_response.equals(BA.NumberToString(-2))) { 
this.state = 199;
}if (true) break;

case 18:
this.state = 19;
if (true) break;

case 19:
this.state = 144;
// The switch maps the protocol text to a branch by position: "0" ECR, "1" viva, "2" edps, "3" tcp,
// "5" cardlink, "6" inss. Any other value, for example "4", skips provider polling and continues
// at the common result handling.
switch (BA.switchObjectToInt(_protocol,BA.NumberToString(0),BA.NumberToString(1),BA.NumberToString(2),BA.NumberToString(3),BA.NumberToString(5),BA.NumberToString(6))) {
case 0: {
this.state = 21;
if (true) break;
}
case 1: {
this.state = 29;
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
this.state = 73;
if (true) break;
}
case 5: {
this.state = 109;
if (true) break;
}
}
if (true) break;

case 21:
this.state = 22;
_ecr1 = new ecr();
_ecr1._initialize(processBA);
_ecr1._ispreloaded = anywheresoftware.b4a.keywords.Common.True;
_ecr1._called_from = "PreloadSearch";
// Waits for the ECR token event. result[0] is true when a token was obtained, and polling is
// started only then.
anywheresoftware.b4a.keywords.Common.WaitFor("ecraccess_token", processBA, this, null);
this.state = 234;
return;
case 234:
this.state = 22;
_resp = (Boolean) result[0];
if (true) break;

case 22:
this.state = 27;
if (_resp) { 
this.state = 24;
}else {
this.state = 26;
}if (true) break;

case 24:
this.state = 27;
_ecr1._api_key = mostCurrent._starter._apikey;
_ecr1._startpolling(_pollingid);
 if (true) break;

case 26:
this.state = 27;
mostCurrent._general._savetolog(processBA,"[Color=#ff0000]Σφάλμα στην επικοινωνία με το τερματικό(ECR/Token)[/color]");
 if (true) break;

case 27:
this.state = 144;
 if (true) break;

case 29:
this.state = 30;
_viva = new viva_erp();
_viva._initialize(processBA,"","");
_viva._terminalid = BA.ObjectToString(_rs._getfield("TID"));
_viva._called_from = "PreloadSearch";
_viva._sessionid = _pollingid;
// The viva object gets the row's tguniquefield as lastid so its answer can be matched back to this
// row.
_viva._lastid = (int) (BA.ObjectToNumber(_rs._getfield("tguniquefield")));
_viva._ispreload = anywheresoftware.b4a.keywords.Common.True;
_viva._gettoken();
// result[0] of tokengranted decides whether the viva timer starts. On false nothing is polled for
// this row.
anywheresoftware.b4a.keywords.Common.WaitFor("tokengranted", processBA, this, null);
this.state = 235;
return;
case 235:
this.state = 30;
_resp = (Boolean) result[0];
if (true) break;

case 30:
this.state = 33;
if (_resp) { 
this.state = 32;
}if (true) break;

case 32:
this.state = 33;
_viva._starttimer();
 if (true) break;

case 33:
this.state = 144;
 if (true) break;

case 35:
this.state = 144;
// The api key must hold at least two parts separated by "/", for example "abc/xyz" gives "abc" and
// "xyz". A key without "/" makes index 1 throw.
_spl = anywheresoftware.b4a.keywords.Common.Regex.Split("/",mostCurrent._starter._apikey);
_edps = new edps_erp();
_edps._initialize(processBA,_spl[(int) (0)],_spl[(int) (1)],"","");
_edps._ispreloaded = anywheresoftware.b4a.keywords.Common.True;
_edps._sendjson("GetTxnRequest",BA.NumberToString(0),BA.NumberToString(0),_pollingid,BA.NumberToString(0),"","","","","");
// No event is awaited here. _resp is forced true so that the common handling waits for the
// preloadedanswer event instead.
_resp = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 37:
this.state = 38;
if (true) break;

case 38:
this.state = 43;
// One resendall call returns the answers for all of the terminal's pending tcp transactions. After
// the first tcp row, later tcp rows in this run skip straight to the common handling. The flag is
// never cleared during the run.
if (_ignoretcp) { 
this.state = 40;
}
if (true) break;

case 40:
this.state = 43;
this.state = 144;
if (true) break;

case 43:
this.state = 44;
_spl = anywheresoftware.b4a.keywords.Common.Regex.Split("/",mostCurrent._starter._apikey);
_tcpsocket = new tcp();
_tcpsocket._initialize(processBA,_terminalid,_spl[(int) (0)],_spl[(int) (1)],"","","");
_tcpsocket._ispreloaded = anywheresoftware.b4a.keywords.Common.True;
_tcpsocket._posnsp = mostCurrent._starter._nsp;
_tcpsocket._resendall();
anywheresoftware.b4a.keywords.Common.WaitFor("preloadanswertcp", processBA, this, null);
this.state = 236;
return;
case 236:
this.state = 44;
// Each map entry, keyed 0..size-1, is a String array: [0] id, [1] "true" when completed, [2]
// reference number, [3] transaction id, [4] amount, [5] tip.
_map = (anywheresoftware.b4a.objects.collections.Map) result[0];
_ignoretcp = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 44:
this.state = 71;
this.step80 = 1;
// An empty map gives a limit of -1, so the loop body never runs.
this.limit80 = (int) (_map.getSize()-1);
_i = (int) (0) ;
this.state = 237;
if (true) break;

case 237:
this.state = 71;
if ((step80 > 0 && _i <= limit80) || (step80 < 0 && _i >= limit80)) this.state = 46;
if (true) break;

case 238:
this.state = 237;
_i = ((int)(0 + _i + step80)) ;
if (true) break;

case 46:
this.state = 47;
_data = (String[])(_map.Get(_i));
_referencenumber = _data[(int) (2)];
_transactionid = _data[(int) (3)];
_amount = _data[(int) (4)];
_tipamount = _data[(int) (5)];
_rstcp = new tgrecordset();
// For tcp the first character of the id is dropped before matching the AllPreloadedTrans id. Only
// rows still at -1 for this terminal match, so an answer already handled is ignored.
_rstcp = mostCurrent._starter._tgd._gettgrecordset("Select * From AllPreloadedTrans where response = -1 and id='"+_sqltext(_data[(int) (0)].substring((int) (1)))+"' and tid = '"+_sqltext(_terminalid)+"'","AllPreloadedTrans");
if (true) break;

case 47:
this.state = 70;
if (_rstcp._recordcount()==0) { 
this.state = 49;
}else {
this.state = 51;
}if (true) break;

case 49:
this.state = 70;
_rstcp._close();
 if (true) break;

case 51:
this.state = 52;
_rstcp._move((int) (1));
if (true) break;

case 52:
this.state = 69;
// Completion is recognised by comparing against the text form of True. Anything else marks the row
// as not completed with response 0.
if ((_data[(int) (1)]).equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True))) { 
this.state = 54;
}else {
this.state = 68;
}if (true) break;

case 54:
this.state = 55;
_mark = BA.ObjectToString(_rstcp._getfield("Mark"));
_signature = BA.ObjectToString(_rstcp._getfield("Signature"));
// The row is stored as -2 before the payment is sent. If sending never reports success, a later
// run picks the row up through the -2 branch and resends it.
_rstcp._setfield("response","-2");
_rstcp._setfield("referenceNumber",_referencenumber);
_rstcp._setfield("transID",_transactionid);
_rstcp._update(_rstcp._uniquefield());
if (true) break;

case 55:
this.state = 60;
// The target of the payment send depends on communicate's _paroxos. With any value other than the
// two listed, nothing is sent, yet the code still waits for sendpaymentsdone.
switch (BA.switchObjectToInt(mostCurrent._communicate._paroxos,"Business Cloud","Eskap")) {
case 0: {
this.state = 57;
if (true) break;
}
case 1: {
this.state = 59;
if (true) break;
}
}
if (true) break;

case 57:
this.state = 60;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._communicate.getObject()),"SendPayments_Business",(Object)(new Object[]{(Object)(_mark),(Object)(_signature),(Object)(_transactionid),(Object)(_amount),(Object)(_tipamount)}));
 if (true) break;

case 59:
this.state = 60;
// The Eskap variant receives amounts divided by 100, e.g. "1250" becomes 12.5, plus the terminal
// id. The Business variant receives the raw strings.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._communicate.getObject()),"SendPayments_Eskap",(Object)(new Object[]{(Object)(_mark),(Object)(_signature),(Object)(_transactionid),(Object)(Double.parseDouble(_amount)/(double)100),(Object)(Double.parseDouble(_tipamount)/(double)100),(Object)(_terminalid)}));
 if (true) break;

case 60:
this.state = 61;
// The communicate module answers with sendpaymentsdone, and result[0] says whether the send
// succeeded.
anywheresoftware.b4a.keywords.Common.WaitFor("sendpaymentsdone", processBA, this, null);
this.state = 239;
return;
case 239:
this.state = 61;
_paymentresult = (Boolean) result[0];
if (true) break;

case 61:
this.state = 66;
if (_paymentresult) { 
this.state = 63;
}else {
this.state = 65;
}if (true) break;

case 63:
this.state = 66;
_rstcp._setfield("response","1");
_rstcp._update(_rstcp._uniquefield());
// After a successful send, the linked order's sendupdated flag is reset to 0 by its tguniquefield.
mostCurrent._starter._tgd._executeone("update orders set sendupdated = 0 where tguniquefield="+BA.ObjectToString(_rstcp._getfield("orderUniq")));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Η προφορτωμένη είναι ολοκληρωμένη και στάλθηκε στην ΑΑΔΕ"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 65:
this.state = 66;
// On a failed send the row stays at -2, so it is retried on the next run.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Η προφορτωμένη είναι ολοκληρωμένη αλλά δεν στάλθηκε στην ΑΑΔΕ"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 66:
this.state = 69;
 if (true) break;

case 68:
this.state = 69;
_rstcp._setfield("response","0");
_rstcp._update(_rstcp._uniquefield());
 if (true) break;

case 69:
this.state = 70;
_rstcp._close();
 if (true) break;

case 70:
this.state = 238;
 if (true) break;

case 71:
this.state = 144;
 if (true) break;

case 73:
this.state = 74;
if (true) break;

case 74:
this.state = 79;
if (_ignorecardlink) { 
this.state = 76;
}
if (true) break;

case 76:
this.state = 79;
this.state = 144;
if (true) break;

case 79:
this.state = 80;
_cardlink = new cardlinkweb();
_spl = anywheresoftware.b4a.keywords.Common.Regex.Split("/",mostCurrent._starter._apikey);
_cardlink._initialize(processBA,_spl[(int) (0)],_spl[(int) (1)],mostCurrent._starter._terminalid,"","");
_cardlink._ispreloaded = anywheresoftware.b4a.keywords.Common.True;
_cardlink._lastid = (int) (BA.ObjectToNumber(_rs._getfield("tguniquefield")));
_cardlink._resendstartall();
// Cardlink matches answers by signature instead of id. The same one-call-per-run rule applies
// through _ignorecardlink.
anywheresoftware.b4a.keywords.Common.WaitFor("preloadanswercardlink", processBA, this, null);
this.state = 240;
return;
case 240:
this.state = 80;
_map = (anywheresoftware.b4a.objects.collections.Map) result[0];
_ignorecardlink = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 80:
this.state = 107;
this.step131 = 1;
this.limit131 = (int) (_map.getSize()-1);
_i = (int) (0) ;
this.state = 241;
if (true) break;

case 241:
this.state = 107;
if ((step131 > 0 && _i <= limit131) || (step131 < 0 && _i >= limit131)) this.state = 82;
if (true) break;

case 242:
this.state = 241;
_i = ((int)(0 + _i + step131)) ;
if (true) break;

case 82:
this.state = 83;
_data = (String[])(_map.Get(_i));
_referencenumber = _data[(int) (2)];
_transactionid = _data[(int) (3)];
_amount = _data[(int) (4)];
_tipamount = _data[(int) (5)];
_rstcp = new tgrecordset();
// The signature from the answer is also what is sent as the signature for cardlink rows.
_rstcp = mostCurrent._starter._tgd._gettgrecordset("Select * From AllPreloadedTrans where response = -1 and signature ='"+_sqltext(_data[(int) (0)])+"' and tid = '"+_sqltext(_terminalid)+"'","AllPreloadedTrans");
if (true) break;

case 83:
this.state = 106;
if (_rstcp._recordcount()==0) { 
this.state = 85;
}else {
this.state = 87;
}if (true) break;

case 85:
this.state = 106;
_rstcp._close();
 if (true) break;

case 87:
this.state = 88;
_rstcp._move((int) (1));
if (true) break;

case 88:
this.state = 105;
if ((_data[(int) (1)]).equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True))) { 
this.state = 90;
}else {
this.state = 104;
}if (true) break;

case 90:
this.state = 91;
_mark = BA.ObjectToString(_rstcp._getfield("mark"));
_rstcp._setfield("response","-2");
_rstcp._setfield("referenceNumber",_referencenumber);
_rstcp._setfield("transID",_transactionid);
_rstcp._update(_rstcp._uniquefield());
if (true) break;

case 91:
this.state = 96;
switch (BA.switchObjectToInt(mostCurrent._communicate._paroxos,"Business Cloud","Eskap")) {
case 0: {
this.state = 93;
if (true) break;
}
case 1: {
this.state = 95;
if (true) break;
}
}
if (true) break;

case 93:
this.state = 96;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._communicate.getObject()),"SendPayments_Business",(Object)(new Object[]{(Object)(_mark),(Object)(_data[(int) (0)]),(Object)(_transactionid),(Object)(_amount),(Object)(_tipamount)}));
 if (true) break;

case 95:
this.state = 96;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._communicate.getObject()),"SendPayments_Eskap",(Object)(new Object[]{(Object)(_mark),(Object)(_data[(int) (0)]),(Object)(_transactionid),(Object)(Double.parseDouble(_amount)/(double)100),(Object)(Double.parseDouble(_tipamount)/(double)100),(Object)(_terminalid)}));
 if (true) break;

case 96:
this.state = 97;
anywheresoftware.b4a.keywords.Common.WaitFor("sendpaymentsdone", processBA, this, null);
this.state = 243;
return;
case 243:
this.state = 97;
_paymentresult = (Boolean) result[0];
if (true) break;

case 97:
this.state = 102;
if (_paymentresult) { 
this.state = 99;
}else {
this.state = 101;
}if (true) break;

case 99:
this.state = 102;
_rstcp._setfield("response","1");
_rstcp._update(_rstcp._uniquefield());
mostCurrent._starter._tgd._executeone("update orders set sendupdated = 0 where tguniquefield="+BA.ObjectToString(_rstcp._getfield("orderUniq")));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Η προφορτωμένη είναι ολοκληρωμένη και στάλθηκε στην ΑΑΔΕ"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 101:
this.state = 102;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Η προφορτωμένη είναι ολοκληρωμένη αλλά δεν στάλθηκε στην ΑΑΔΕ"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 102:
this.state = 105;
 if (true) break;

case 104:
this.state = 105;
_rstcp._setfield("response","0");
_rstcp._update(_rstcp._uniquefield());
 if (true) break;

case 105:
this.state = 106;
_rstcp._close();
 if (true) break;

case 106:
this.state = 242;
 if (true) break;

case 107:
this.state = 144;
 if (true) break;

case 109:
this.state = 110;
if (true) break;

case 110:
this.state = 115;
if (_ignoreinss) { 
this.state = 112;
}
if (true) break;

case 112:
this.state = 115;
this.state = 144;
if (true) break;

case 115:
this.state = 116;
_inss = new inss_erp();
_inss._initialize(processBA,anywheresoftware.b4a.keywords.Common.False,"","",mostCurrent._starter._terminalid);
_inss._ispreloaded = anywheresoftware.b4a.keywords.Common.True;
// inss fetches all answers through sendpost with secondcall set to resendall. Answers are matched
// by the untrimmed id.
_inss._secondcall = "resendall";
_inss._sendpost("0",BA.NumberToString(0),BA.NumberToString(0),BA.NumberToString(0),BA.NumberToString(0));
anywheresoftware.b4a.keywords.Common.WaitFor("preloadanswerinss", processBA, this, null);
this.state = 244;
return;
case 244:
this.state = 116;
_map = (anywheresoftware.b4a.objects.collections.Map) result[0];
_ignoreinss = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 116:
this.state = 143;
this.step180 = 1;
this.limit180 = (int) (_map.getSize()-1);
_i = (int) (0) ;
this.state = 245;
if (true) break;

case 245:
this.state = 143;
if ((step180 > 0 && _i <= limit180) || (step180 < 0 && _i >= limit180)) this.state = 118;
if (true) break;

case 246:
this.state = 245;
_i = ((int)(0 + _i + step180)) ;
if (true) break;

case 118:
this.state = 119;
_data = (String[])(_map.Get(_i));
_referencenumber = _data[(int) (2)];
_transactionid = _data[(int) (3)];
_amount = _data[(int) (4)];
_tipamount = _data[(int) (5)];
_rstcp = new tgrecordset();
_rstcp = mostCurrent._starter._tgd._gettgrecordset("Select * From AllPreloadedTrans where response = -1 and id ='"+_sqltext(_data[(int) (0)])+"' and tid = '"+_sqltext(_terminalid)+"'","AllPreloadedTrans");
if (true) break;

case 119:
this.state = 142;
if (_rstcp._recordcount()==0) { 
this.state = 121;
}else {
this.state = 123;
}if (true) break;

case 121:
this.state = 142;
_rstcp._close();
 if (true) break;

case 123:
this.state = 124;
_rstcp._move((int) (1));
if (true) break;

case 124:
this.state = 141;
if ((_data[(int) (1)]).equals(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True))) { 
this.state = 126;
}else {
this.state = 140;
}if (true) break;

case 126:
this.state = 127;
_mark = BA.ObjectToString(_rstcp._getfield("mark"));
_rstcp._setfield("response","-2");
_rstcp._setfield("referenceNumber",_referencenumber);
_rstcp._setfield("transID",_transactionid);
// The signature is read before update, but it comes from the same matched row either way.
_signature = BA.ObjectToString(_rstcp._getfield("Signature"));
_rstcp._update(_rstcp._uniquefield());
if (true) break;

case 127:
this.state = 132;
switch (BA.switchObjectToInt(mostCurrent._communicate._paroxos,"Business Cloud","Eskap")) {
case 0: {
this.state = 129;
if (true) break;
}
case 1: {
this.state = 131;
if (true) break;
}
}
if (true) break;

case 129:
this.state = 132;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._communicate.getObject()),"SendPayments_Business",(Object)(new Object[]{(Object)(_mark),(Object)(_signature),(Object)(_transactionid),(Object)(_amount),(Object)(_tipamount)}));
 if (true) break;

case 131:
this.state = 132;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._communicate.getObject()),"SendPayments_Eskap",(Object)(new Object[]{(Object)(_mark),(Object)(_signature),(Object)(_transactionid),(Object)(Double.parseDouble(_amount)/(double)100),(Object)(Double.parseDouble(_tipamount)/(double)100),(Object)(_terminalid)}));
 if (true) break;

case 132:
this.state = 133;
anywheresoftware.b4a.keywords.Common.WaitFor("sendpaymentsdone", processBA, this, null);
this.state = 247;
return;
case 247:
this.state = 133;
_paymentresult = (Boolean) result[0];
if (true) break;

case 133:
this.state = 138;
if (_paymentresult) { 
this.state = 135;
}else {
this.state = 137;
}if (true) break;

case 135:
this.state = 138;
_rstcp._setfield("response","1");
_rstcp._update(_rstcp._uniquefield());
mostCurrent._starter._tgd._executeone("update orders set sendupdated = 0 where tguniquefield="+BA.ObjectToString(_rstcp._getfield("orderUniq")));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Η προφορτωμένη είναι ολοκληρωμένη και στάλθηκε στην ΑΑΔΕ"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 137:
this.state = 138;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Η προφορτωμένη είναι ολοκληρωμένη αλλά δεν στάλθηκε στην ΑΑΔΕ"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 138:
this.state = 141;
 if (true) break;

case 140:
this.state = 141;
_rstcp._setfield("response","0");
_rstcp._update(_rstcp._uniquefield());
 if (true) break;

case 141:
this.state = 142;
_rstcp._close();
 if (true) break;

case 142:
this.state = 246;
 if (true) break;

case 143:
this.state = 144;
 if (true) break;

case 144:
this.state = 197;
// Protocols 3, 5 and 6 were fully handled in their batch loops. 10 is also excluded. All others
// wait for a single preloadedanswer, but only when _resp is true.
if (!_protocol.equals(BA.NumberToString(3)) && !_protocol.equals(BA.NumberToString(5)) && !_protocol.equals(BA.NumberToString(6)) && !_protocol.equals(BA.NumberToString(10))) { 
this.state = 146;
}
if (true) break;

case 146:
this.state = 147;
if (true) break;

case 147:
this.state = 196;
if (_resp) { 
this.state = 149;
}if (true) break;

case 149:
this.state = 150;
anywheresoftware.b4a.keywords.Common.WaitFor("preloadedanswer", processBA, this, null);
this.state = 248;
return;
case 248:
this.state = 150;
// result[0] is an array: [0] completed flag, [1] transaction id, [2] amount, [3] tip, [4]
// reference number.
_sendres = (Object[]) result[0];
if (true) break;

case 150:
this.state = 195;
if (BA.ObjectToBoolean(_sendres[(int) (0)])) { 
this.state = 152;
}else {
this.state = 194;
}if (true) break;

case 152:
this.state = 153;
_transactionid = BA.ObjectToString(_sendres[(int) (1)]);
if (true) break;

case 153:
this.state = 192;
// A completed answer with an empty transaction id is treated as a cancelled preload. The user is
// then asked whether to retry the payment or cancel the document.
if ((_transactionid).equals("") == false) { 
this.state = 155;
}else {
this.state = 169;
}if (true) break;

case 155:
this.state = 156;
_amount = BA.ObjectToString(_sendres[(int) (2)]);
_tipamount = BA.ObjectToString(_sendres[(int) (3)]);
_referencenumber = BA.ObjectToString(_sendres[(int) (4)]);
// Reference and transaction id are saved before sending, so a resend through the -2 path can reuse
// them.
_rs._setfield("referenceNumber",_referencenumber);
_rs._setfield("transID",_transactionid);
_rs._update(_rs._uniquefield());
if (true) break;

case 156:
this.state = 161;
switch (BA.switchObjectToInt(mostCurrent._communicate._paroxos,"Business Cloud","Eskap")) {
case 0: {
this.state = 158;
if (true) break;
}
case 1: {
this.state = 160;
if (true) break;
}
}
if (true) break;

case 158:
this.state = 161;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._communicate.getObject()),"SendPayments_Business",(Object)(new Object[]{(Object)(_mark),(Object)(_signature),(Object)(_transactionid),(Object)(_amount),(Object)(_tipamount)}));
 if (true) break;

case 160:
this.state = 161;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._communicate.getObject()),"SendPayments_Eskap",(Object)(new Object[]{(Object)(_mark),(Object)(_signature),(Object)(_transactionid),(Object)(Double.parseDouble(_amount)/(double)100),(Object)(Double.parseDouble(_tipamount)/(double)100),(Object)(_terminalid)}));
 if (true) break;

case 161:
this.state = 162;
anywheresoftware.b4a.keywords.Common.WaitFor("sendpaymentsdone", processBA, this, null);
this.state = 249;
return;
case 249:
this.state = 162;
_paymentresult = (Boolean) result[0];
if (true) break;

case 162:
this.state = 167;
if (_paymentresult) { 
this.state = 164;
}else {
this.state = 166;
}if (true) break;

case 164:
this.state = 167;
_rs._setfield("response","1");
_rs._update(_rs._uniquefield());
mostCurrent._starter._tgd._executeone("update orders set sendupdated = 0 where tguniquefield="+BA.ObjectToString(_rs._getfield("orderUniq")));
// The number shown is the loop position in this run, not a stored id.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Η προφορτωμένη με αριθμό "+BA.NumberToString(_i)+" είναι ολοκληρωμένη και στάλθηκε στην ΑΑΔΕ"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 166:
this.state = 167;
_rs._setfield("response","0");
_rs._update(_rs._uniquefield());
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Η προφορτωμένη με αριθμό "+BA.NumberToString(_i)+" είναι ολοκληρωμένη αλλά δεν στάλθηκε στην ΑΑΔΕ"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 167:
this.state = 192;
 if (true) break;

case 169:
this.state = 170;
if (true) break;

case 170:
this.state = 191;
// Dialogs are shown only when the settings activity is in the foreground. Otherwise the row is set
// to 0 and a toast points the user to the terminal settings.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._possettings.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 172;
}else {
this.state = 190;
}if (true) break;

case 172:
this.state = 173;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._possettings.getObject()),"CustomMsgBox",(Object)(new String[] {"Η προφορτωμένη ακυρώθηκε. Θέλετε να ξανασταλεί ή να ακυρωθεί το παραστατικό;","Αποστολή συναλλαγής","","Ακύρωση παραστατικού"}));
anywheresoftware.b4a.keywords.Common.WaitFor("custommsgboxdone", processBA, this, null);
this.state = 250;
return;
case 250:
this.state = 173;
_res = (Integer) result[0];
if (true) break;

case 173:
this.state = 188;
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 175;
}else {
this.state = 177;
}if (true) break;

case 175:
this.state = 188;
// Loads the row into the starter fields that the card payment flow reads. The payment is then
// restarted, and the routine waits for payment_cardsdone.
mostCurrent._starter._aa = BA.ObjectToString(_rs._getfield("cn"));
mostCurrent._starter._protocol = _protocol;
mostCurrent._starter._vivaamount = BA.ObjectToNumber(_rs._getfield("TotalAmt"));
_tipamount = BA.ObjectToString(_rs._getfield("TipAmt"));
mostCurrent._starter._netamount = BA.ObjectToString(_rs._getfield("NetAmt"));
mostCurrent._starter._vatamount = BA.ObjectToString(_rs._getfield("VatAmt"));
mostCurrent._starter._terminalid = _terminalid;
mostCurrent._starter._aade_mark = _mark;
mostCurrent._starter._aade_uid = BA.ObjectToString(_rs._getfield("uid"));
mostCurrent._starter._aade_xml = BA.ObjectToString(_rs._getfield("sinopsis"));
mostCurrent._starter._uniqueorder = BA.ObjectToString(_rs._getfield("orderUniq"));
mostCurrent._starter._transactivity = "ServerService";
_call_paymentcards(_terminalid,_tipamount);
anywheresoftware.b4a.keywords.Common.WaitFor("payment_cardsdone", processBA, this, null);
this.state = 251;
return;
case 251:
this.state = 188;
 if (true) break;

case 177:
this.state = 178;
mostCurrent._starter._ispreloaded = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._updatepreloaded = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._communicate._printready = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._starter._iscard = anywheresoftware.b4a.keywords.Common.False;
_ektiposi = "";
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._possettings.getObject()),"CustomMsgBox",(Object)(new String[] {"Θέλετε να εκτυπωθεί το πιστωτικό;","Ναι","","Όχι"}));
anywheresoftware.b4a.keywords.Common.WaitFor("custommsgboxdone", processBA, this, null);
this.state = 252;
return;
case 252:
this.state = 178;
_res = (Integer) result[0];
if (true) break;

case 178:
this.state = 181;
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 180;
}if (true) break;

case 180:
this.state = 181;
_ektiposi = "";
 if (true) break;

case 181:
this.state = 182;
// Cancels the document for the order. The routine waits for parastakir_complete, where result[0]
// is success and result[1] is the provider's error code.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._communicate.getObject()),"ParastAkir",(Object)((int) (BA.ObjectToNumber(_rs._getfield("orderUniq")))),(Object)(new String[] {"ServerService",_ektiposi}));
anywheresoftware.b4a.keywords.Common.WaitFor("parastakir_complete", processBA, this, null);
this.state = 253;
return;
case 253:
this.state = 182;
_rest = (Boolean) result[0];
_datas = (String) result[1];
if (true) break;

case 182:
this.state = 187;
if (_rest) { 
this.state = 184;
}else {
this.state = 186;
}if (true) break;

case 184:
this.state = 187;
_rs._setfield("response","1");
_rs._update(_rs._uniquefield());
// The toast text includes the order counter fetched with a direct query.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Το παραστατικό "+mostCurrent._starter._tgd._executeone("select counter from orders where tguniquefield="+BA.ObjectToString(_rs._getfield("orderUniq")))+" ακυρώθηκε επιτυχώς!"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 186:
this.state = 187;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Το παραστατικό δεν ακυρώθηκε λόγω σφάλματος από τον πάροχο. Κωδικός σφάλματος : "+_datas),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 187:
this.state = 188;
 if (true) break;

case 188:
this.state = 191;
 if (true) break;

case 190:
this.state = 191;
_rs._setfield("response","0");
_rs._update(_rs._uniquefield());
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Η προφορτωμένη ακυρώθηκε. Αν θέλετε να ξανασταλεί ή να ακυρωθεί το παραστατικό πηγαίνετε στις ρυθμίσεις τερματικού!"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 191:
this.state = 192;
 if (true) break;

case 192:
this.state = 195;
 if (true) break;

case 194:
this.state = 195;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Η προφορτωμένη με αριθμό "+BA.NumberToString(_i)+" δεν είναι ολοκληρωμένη"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 195:
this.state = 196;
 if (true) break;

case 196:
this.state = 197;
 if (true) break;

case 197:
this.state = 230;
 if (true) break;

case 199:
this.state = 200;
// For a row already at -2, the stored transaction details are reused. Mark and signature come from
// the current row, read at the top of the iteration.
_transactionid = BA.ObjectToString(_rs._getfield("transID"));
_amount = BA.ObjectToString(_rs._getfield("TotalAmt"));
_tipamount = BA.ObjectToString(_rs._getfield("tipAmt"));
_referencenumber = BA.ObjectToString(_rs._getfield("referenceNumber"));
 if (true) break;

case 200:
this.state = 229;
// A -2 row without a transaction id is handled as cancelled, the same as above. When the user
// declines here, the row is left unchanged.
if ((_transactionid).equals("") == false) { 
this.state = 202;
}else {
this.state = 216;
}if (true) break;

case 202:
this.state = 203;
if (true) break;

case 203:
this.state = 208;
switch (BA.switchObjectToInt(mostCurrent._communicate._paroxos,"Business Cloud","Eskap")) {
case 0: {
this.state = 205;
if (true) break;
}
case 1: {
this.state = 207;
if (true) break;
}
}
if (true) break;

case 205:
this.state = 208;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._communicate.getObject()),"SendPayments_Business",(Object)(new Object[]{(Object)(_mark),(Object)(_signature),(Object)(_transactionid),(Object)(_amount),(Object)(_tipamount)}));
 if (true) break;

case 207:
this.state = 208;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._communicate.getObject()),"SendPayments_Eskap",(Object)(new Object[]{(Object)(_mark),(Object)(_signature),(Object)(_transactionid),(Object)(Double.parseDouble(_amount)/(double)100),(Object)(Double.parseDouble(_tipamount)/(double)100),(Object)(_terminalid)}));
 if (true) break;

case 208:
this.state = 209;
anywheresoftware.b4a.keywords.Common.WaitFor("sendpaymentsdone", processBA, this, null);
this.state = 254;
return;
case 254:
this.state = 209;
_paymentresult = (Boolean) result[0];
if (true) break;

case 209:
this.state = 214;
if (_paymentresult) { 
this.state = 211;
}else {
this.state = 213;
}if (true) break;

case 211:
this.state = 214;
_rs._setfield("response","1");
_rs._update(_rs._uniquefield());
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Η προφορτωμένη με αριθμό "+BA.NumberToString(_i)+" είναι ολοκληρωμένη και στάλθηκε στην ΑΑΔΕ"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 213:
this.state = 214;
_rs._setfield("response","0");
_rs._update(_rs._uniquefield());
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Η προφορτωμένη με αριθμό "+BA.NumberToString(_i)+" είναι ολοκληρωμένη αλλά δεν στάλθηκε στην ΑΑΔΕ"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 214:
this.state = 229;
 if (true) break;

case 216:
this.state = 217;
if (true) break;

case 217:
this.state = 228;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._possettings.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 219;
}else {
this.state = 227;
}if (true) break;

case 219:
this.state = 220;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._possettings.getObject()),"CustomMsgBox",(Object)(new String[] {"Η προφορτωμένη ακυρώθηκε. Θέλετε να ξανασταλεί ή να ακυρωθεί το παραστατικό;","Αποστολή συναλλαγής","","Ακύρωση παραστατικού"}));
anywheresoftware.b4a.keywords.Common.WaitFor("custommsgboxdone", processBA, this, null);
this.state = 255;
return;
case 255:
this.state = 220;
_res = (Integer) result[0];
if (true) break;

case 220:
this.state = 225;
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 222;
}else {
this.state = 224;
}if (true) break;

case 222:
this.state = 225;
mostCurrent._starter._aa = BA.ObjectToString(_rs._getfield("cn"));
mostCurrent._starter._protocol = _protocol;
mostCurrent._starter._vivaamount = BA.ObjectToNumber(_rs._getfield("TotalAmt"));
_tipamount = BA.ObjectToString(_rs._getfield("TipAmt"));
mostCurrent._starter._netamount = BA.ObjectToString(_rs._getfield("NetAmt"));
mostCurrent._starter._vatamount = BA.ObjectToString(_rs._getfield("VatAmt"));
mostCurrent._starter._terminalid = _terminalid;
mostCurrent._starter._aade_mark = _mark;
mostCurrent._starter._aade_uid = BA.ObjectToString(_rs._getfield("uid"));
mostCurrent._starter._aade_xml = BA.ObjectToString(_rs._getfield("sinopsis"));
mostCurrent._starter._uniqueorder = BA.ObjectToString(_rs._getfield("orderUniq"));
mostCurrent._starter._transactivity = "ServerService";
_call_paymentcards(_terminalid,_tipamount);
anywheresoftware.b4a.keywords.Common.WaitFor("payment_cardsdone", processBA, this, null);
this.state = 256;
return;
case 256:
this.state = 225;
 if (true) break;

case 224:
this.state = 225;
 if (true) break;

case 225:
this.state = 228;
 if (true) break;

case 227:
this.state = 228;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Υπάρχει ακυρωμένη προφορτωμένη. Πηγαίνετε στις ρυθμίσεις τερματικού για περισσότερες πληροφορίες!"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 228:
this.state = 229;
 if (true) break;

case 229:
this.state = 230;
 if (true) break;

case 230:
this.state = 233;
 if (true) break;

case 231:
this.state = -1;
// At the end of the run the preload flags in starter are cleared and the progress dialog is
// hidden.
_rs._close();
mostCurrent._starter._ispreloaded = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._updatepreloaded = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) return ;

            }
        }
    }
}

public static class ResumableSub_CreateETimNew extends BA.ResumableSub {
public ResumableSub_CreateETimNew(poseidon.animamenu.box.serverservice parent,int _id,String _xmlsynopsis,String _uniqs,boolean _creditnote) {
this.parent = parent;
this._id = _id;
this._xmlsynopsis = _xmlsynopsis;
this._uniqs = _uniqs;
this._creditnote = _creditnote;
}
poseidon.animamenu.box.serverservice parent;
int lineLoopLimit;
int vatLoopLimit;
int lineLoopStep;
int vatLoopStep;
uk.co.martinpearman.b4a.xom.XOMBuilder _doc = null;
uk.co.martinpearman.b4a.xom.XOMElement _start = null;
uk.co.martinpearman.b4a.xom.XOMElement _node = null;
uk.co.martinpearman.b4a.xom.XOMElements _nodelist = null;
anywheresoftware.b4a.objects.collections.Map _fpa = null;
String _code = "";
double _totalnettax6 = 0;
double _totaltax6 = 0;
double _totalnettax24 = 0;
double _totaltax24 = 0;
double _totalnettax13 = 0;
double _totaltax13 = 0;
double _totalnettax17 = 0;
double _totaltax17 = 0;
double _totalnettax9 = 0;
double _totaltax9 = 0;
double _totalnettax4 = 0;
double _totaltax4 = 0;
double _totalnettax0 = 0;
double _totalnettax = 0;
double _totalgrossvalue = 0;
double _totalvatvalue = 0;
boolean _pospayment = false;
boolean _isdeltio = false;
com.jamesmurty.utils.XMLBuilder _x = null;
com.jamesmurty.utils.XMLBuilder _root = null;
com.jamesmurty.utils.XMLBuilder _el = null;
com.jamesmurty.utils.XMLBuilder _partyidentification = null;
com.jamesmurty.utils.XMLBuilder _paymentmeans = null;
com.jamesmurty.utils.XMLBuilder _taxtotal = null;
com.jamesmurty.utils.XMLBuilder _taxsubtotal = null;
com.jamesmurty.utils.XMLBuilder _taxcategory = null;
com.jamesmurty.utils.XMLBuilder _legalmonetarytotal = null;
com.jamesmurty.utils.XMLBuilder _creditnoteline = null;
com.jamesmurty.utils.XMLBuilder _item = null;
com.jamesmurty.utils.XMLBuilder _classifiedtaxcategory = null;
com.jamesmurty.utils.XMLBuilder _price = null;
com.jamesmurty.utils.XMLBuilder _sellersitemidentification = null;
com.jamesmurty.utils.XMLBuilder _accountingsupplierparty = null;
com.jamesmurty.utils.XMLBuilder _accountingcustomerparty = null;
com.jamesmurty.utils.XMLBuilder _party = null;
com.jamesmurty.utils.XMLBuilder _postaladdress = null;
com.jamesmurty.utils.XMLBuilder _country = null;
com.jamesmurty.utils.XMLBuilder _partytaxscheme = null;
com.jamesmurty.utils.XMLBuilder _taxscheme = null;
com.jamesmurty.utils.XMLBuilder _partylegalentity = null;
String _dat = "";
String _sql = "";
String _issuervat = "";
String _counterpartvat = "";
int _cn = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rsord = null;
short _i = 0;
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
poseidon.animamenu.box.tgrecordset _rs = null;
uk.co.martinpearman.b4a.xom.XOMDocument _xomdocument1 = null;
Object _tag = null;
String _filename = "";
int _id;
String _xmlsynopsis;
String _uniqs;
boolean _creditnote;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_doc = new uk.co.martinpearman.b4a.xom.XOMBuilder();
_start = new uk.co.martinpearman.b4a.xom.XOMElement();
_node = new uk.co.martinpearman.b4a.xom.XOMElement();
_nodelist = new uk.co.martinpearman.b4a.xom.XOMElements();
_fpa = new anywheresoftware.b4a.objects.collections.Map();
_code = "";
_totalnettax6 = 0;
_totaltax6 = 0;
_totalnettax24 = 0;
_totaltax24 = 0;
_totalnettax13 = 0;
_totaltax13 = 0;
_totalnettax17 = 0;
_totaltax17 = 0;
_totalnettax9 = 0;
_totaltax9 = 0;
_totalnettax4 = 0;
_totaltax4 = 0;
_totalnettax0 = 0;
_totalnettax = 0;
_totalgrossvalue = 0;
_totalvatvalue = 0;
_pospayment = false;
_isdeltio = false;
_x = new com.jamesmurty.utils.XMLBuilder();
_root = new com.jamesmurty.utils.XMLBuilder();
_el = new com.jamesmurty.utils.XMLBuilder();
_partyidentification = new com.jamesmurty.utils.XMLBuilder();
_paymentmeans = new com.jamesmurty.utils.XMLBuilder();
_taxtotal = new com.jamesmurty.utils.XMLBuilder();
_taxsubtotal = new com.jamesmurty.utils.XMLBuilder();
_taxcategory = new com.jamesmurty.utils.XMLBuilder();
_legalmonetarytotal = new com.jamesmurty.utils.XMLBuilder();
_creditnoteline = new com.jamesmurty.utils.XMLBuilder();
_item = new com.jamesmurty.utils.XMLBuilder();
_classifiedtaxcategory = new com.jamesmurty.utils.XMLBuilder();
_price = new com.jamesmurty.utils.XMLBuilder();
_sellersitemidentification = new com.jamesmurty.utils.XMLBuilder();
_accountingsupplierparty = new com.jamesmurty.utils.XMLBuilder();
_accountingcustomerparty = new com.jamesmurty.utils.XMLBuilder();
_party = new com.jamesmurty.utils.XMLBuilder();
_postaladdress = new com.jamesmurty.utils.XMLBuilder();
_country = new com.jamesmurty.utils.XMLBuilder();
_partytaxscheme = new com.jamesmurty.utils.XMLBuilder();
_taxscheme = new com.jamesmurty.utils.XMLBuilder();
_partylegalentity = new com.jamesmurty.utils.XMLBuilder();
_dat = "";
_sql = "";
_issuervat = "";
_counterpartvat = "";
_cn = 0;
_rsord = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_i = 0;
_legalname = "";
_odos = "";
_polh = "";
_details = new String[(int) (2)];
java.util.Arrays.fill(_details,"");
_pelodos = "";
_pelpolh = "";
_peltk = "";
_peleponimo = "";
_pelid = "";
_details = new String[(int) (0)];
java.util.Arrays.fill(_details,"");
_namespace = "";
_measure = "";
_rs = new poseidon.animamenu.box.tgrecordset();
_namespace = "http://www.aade.gr/myDATA/invoice/v1.0";
_doc.Initialize("doc");
// The parse runs asynchronously; the parsed document arrives in result[0] when the state machine
// resumes.
_doc.BuildFromString(processBA,_xmlsynopsis,"",anywheresoftware.b4a.keywords.Common.Null);
// resumes at 283 once the myDATA document has been parsed
anywheresoftware.b4a.keywords.Common.WaitFor("doc_builddone", processBA, this, null);
this.state = 283;
return;

case 283:
this.state = 1;
_xomdocument1 = (uk.co.martinpearman.b4a.xom.XOMDocument) result[0];
_tag = result[1];
_fpa.Initialize();
_legalname = mostCurrent._general._readini(processBA,"Eponimia");
// The "Die" ini value is split on commas: the first part is the street, the second, when present,
// the city.
_details = anywheresoftware.b4a.keywords.Common.Regex.Split(",",mostCurrent._general._readini(processBA,"Die"));
_odos = _details[(int) (0)];
if (true) break;

case 1:
this.state = 4;
if (_details.length>1) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_polh = _details[(int) (1)];
if (true) break;

case 4:
this.state = 5;
_start = _xomdocument1.getRootElement();
_node = _start.GetFirstChildElementByNameAndNamespace("invoice",_namespace).GetFirstChildElementByNameAndNamespace("invoiceSummary",_namespace);
_totalgrossvalue = (double)(Double.parseDouble(_node.GetFirstChildElementByNameAndNamespace("totalGrossValue",_namespace).getValue()));
_totalvatvalue = (double)(Double.parseDouble(_node.GetFirstChildElementByNameAndNamespace("totalVatAmount",_namespace).getValue()));
// myDATA vat category -> percent
_fpa.Put((Object)(1),(Object)(24));
_fpa.Put((Object)(2),(Object)(13));
_fpa.Put((Object)(3),(Object)(6));
_fpa.Put((Object)(4),(Object)(17));
_fpa.Put((Object)(5),(Object)(9));
_fpa.Put((Object)(6),(Object)(4));
_fpa.Put((Object)(7),(Object)(0));
_fpa.Put((Object)(8),(Object)(0));
_node = _start.GetFirstChildElementByNameAndNamespace("invoice",_namespace);
_nodelist = _node.GetChildElementsByNameAndNamespace("invoiceDetails",_namespace);
if (true) break;

case 5:
// sum net and vat amounts per vat category
this.state = 26;
this.vatLoopStep = 1;
// For an empty detail list the limit is -1 and the loop body never runs.
this.vatLoopLimit = (short) (_nodelist.Size()-1);
_i = (short) (0) ;
this.state = 284;
if (true) break;

case 284:
this.state = 26;
// The step is always 1, so only the first half of this test can be true.
if ((this.vatLoopStep > 0 && _i <= this.vatLoopLimit) || (this.vatLoopStep < 0 && _i >= this.vatLoopLimit)) this.state = 7;
if (true) break;

case 285:
this.state = 284;
_i = (short) (_i + this.vatLoopStep) ;
if (true) break;

case 7:
this.state = 8;
if (true) break;

case 8:
this.state = 25;
// Lines with a vatCategory outside 1 to 8 match no case and are left out of every per-rate
// subtotal, though they still count in the gross and VAT totals taken from the summary.
switch (anywheresoftware.b4a.BA.switchObjectToInt(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("vatCategory",_namespace).getValue(),BA.NumberToString(1),BA.NumberToString(2),BA.NumberToString(3),BA.NumberToString(4),BA.NumberToString(5),BA.NumberToString(6),BA.NumberToString(7),BA.NumberToString(8))) {
case 0: {
this.state = 10;
if (true) break;
}
case 1: {
this.state = 12;
if (true) break;
}
case 2: {
this.state = 14;
if (true) break;
}
case 3: {
this.state = 16;
if (true) break;
}
case 4: {
this.state = 18;
if (true) break;
}
case 5: {
this.state = 20;
if (true) break;
}
case 6: {
this.state = 22;
if (true) break;
}
case 7: {
this.state = 24;
if (true) break;
}
}
if (true) break;

case 10:
this.state = 25;
// Each amount is rounded to 2 places before it is added, so a subtotal is the sum of rounded line
// values, not the rounded sum. Example: 1.005 and 1.005 may add to 2.02 rather than 2.01,
// depending on how formatnumeric2 rounds.
_totalnettax24 = _totalnettax24+Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("netValue",_namespace).getValue()),(short) (2)));
_totaltax24 = _totaltax24+Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("vatAmount",_namespace).getValue()),(short) (2)));
if (true) break;

case 12:
this.state = 25;
_totalnettax13 = _totalnettax13+Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("netValue",_namespace).getValue()),(short) (2)));
_totaltax13 = _totaltax13+Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("vatAmount",_namespace).getValue()),(short) (2)));
if (true) break;

case 14:
this.state = 25;
_totalnettax6 = _totalnettax6+Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("netValue",_namespace).getValue()),(short) (2)));
_totaltax6 = _totaltax6+Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("vatAmount",_namespace).getValue()),(short) (2)));
if (true) break;

case 16:
this.state = 25;
_totalnettax17 = _totalnettax17+Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("netValue",_namespace).getValue()),(short) (2)));
_totaltax17 = _totaltax17+Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("vatAmount",_namespace).getValue()),(short) (2)));
if (true) break;

case 18:
this.state = 25;
_totalnettax9 = _totalnettax9+Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("netValue",_namespace).getValue()),(short) (2)));
_totaltax9 = _totaltax9+Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("vatAmount",_namespace).getValue()),(short) (2)));
if (true) break;

case 20:
this.state = 25;
_totalnettax4 = _totalnettax4+Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("netValue",_namespace).getValue()),(short) (2)));
_totaltax4 = _totaltax4+Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("vatAmount",_namespace).getValue()),(short) (2)));
if (true) break;

case 22:
this.state = 25;
// Categories 7 and 8 add only to the zero-rate net total; their VAT amount is not read.
_totalnettax0 = _totalnettax0+Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("netValue",_namespace).getValue()),(short) (2)));
if (true) break;

case 24:
this.state = 25;
_totalnettax0 = _totalnettax0+Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("netValue",_namespace).getValue()),(short) (2)));
 if (true) break;

case 25:
this.state = 285;
 if (true) break;

case 26:
this.state = 27;
// The overall net is gross minus VAT from the summary, not the sum of the per-rate nets, so the
// two may differ by rounding cents.
_totalnettax = Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(_totalgrossvalue-_totalvatvalue,(short) (2)));
_node = _start.GetFirstChildElementByNameAndNamespace("invoice",_namespace).GetFirstChildElementByNameAndNamespace("invoiceHeader",_namespace);
if (true) break;

case 27:
this.state = 32;
// Type 8.4 marks a POS payment; it changes the quantity, price and item name rules on every line.
if (_node.GetFirstChildElementByNameAndNamespace("invoiceType",_namespace).getValue().equals("8.4")) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 32;
_pospayment = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 32:
this.state = 33;
if (true) break;

case 33:
this.state = 38;
// Type 8.6 selects the parag tables instead of orders for the customer and line queries.
if (_node.GetFirstChildElementByNameAndNamespace("invoiceType",_namespace).getValue().equals("8.6")) { 
this.state = 35;
}if (true) break;

case 35:
this.state = 38;
_isdeltio = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 38:
this.state = 39;
if (true) break;

case 39:
this.state = 44;
// Types 5.2 and 11.4 produce a UBL CreditNote instead of an Invoice.
if (_node.GetFirstChildElementByNameAndNamespace("invoiceType",_namespace).getValue().equals("5.2") || _node.GetFirstChildElementByNameAndNamespace("invoiceType",_namespace).getValue().equals("11.4")) { 
this.state = 41;
}if (true) break;

case 41:
this.state = 44;
_creditnote = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 44:
this.state = 45;
if (true) break;

case 45:
// Types 9.3 and 8.6 skip the payment method lookup, so _code stays empty and no PaymentMeans
// element is written.
if (_node.GetFirstChildElementByNameAndNamespace("invoiceType",_namespace).getValue().equals("9.3") || _node.GetFirstChildElementByNameAndNamespace("invoiceType",_namespace).getValue().equals("8.6")) { 
this.state = 56;
}else {
this.state = 47;
}if (true) break;

case 47:
this.state = 48;
if (true) break;

case 48:
this.state = 55;
// Only payment types 3, 5 and 7 map to a code; any other type leaves _code empty and PaymentMeans
// is left out.
switch (anywheresoftware.b4a.BA.switchObjectToInt(_start.GetFirstChildElementByNameAndNamespace("invoice",_namespace).GetFirstChildElementByNameAndNamespace("paymentMethods",_namespace).GetFirstChildElementByNameAndNamespace("paymentMethodDetails",_namespace).GetFirstChildElementByNameAndNamespace("type",_namespace).getValue(),BA.NumberToString(3),BA.NumberToString(5),BA.NumberToString(7))) {
case 0: {
this.state = 50;
if (true) break;
}
case 1: {
this.state = 52;
if (true) break;
}
case 2: {
this.state = 54;
if (true) break;
}
}
if (true) break;

case 50:
this.state = 55;
_code = "10";
if (true) break;

case 52:
this.state = 55;
_code = "30";
if (true) break;

case 54:
this.state = 55;
_code = "54";
if (true) break;

case 55:
this.state = 56;
if (true) break;

case 56:
this.state = 57;
// The myDATA number "aa" becomes the UBL ID with "b" appended and also names the output file.
_cn = (int)(Double.parseDouble(_node.GetFirstChildElementByNameAndNamespace("aa",_namespace).getValue()));
_dat = _node.GetFirstChildElementByNameAndNamespace("issueDate",_namespace).getValue();
_node = _start.GetFirstChildElementByNameAndNamespace("invoice",_namespace).GetFirstChildElementByNameAndNamespace("issuer",_namespace);
_issuervat = _node.GetFirstChildElementByNameAndNamespace("vatNumber",_namespace).getValue();
if (true) break;

case 57:
this.state = 60;
// counterpart is optional; without it the counterpart VAT number stays empty.
if (_start.GetFirstChildElementByNameAndNamespace("invoice",_namespace).GetFirstChildElementByNameAndNamespace("counterpart",_namespace).IsInitialized()) { 
this.state = 59;
}if (true) break;

case 59:
this.state = 60;
_counterpartvat = _start.GetFirstChildElementByNameAndNamespace("invoice",_namespace).GetFirstChildElementByNameAndNamespace("counterpart",_namespace).GetFirstChildElementByNameAndNamespace("vatNumber",_namespace).getValue();
 if (true) break;

case 60:
this.state = 61;
// _node is reassigned here and is not read again in what follows.
_node = _start.GetFirstChildElementByNameAndNamespace("invoice",_namespace).GetFirstChildElementByNameAndNamespace("counterpart",_namespace);
if (true) break;

case 61:
if (anywheresoftware.b4a.keywords.Common.Not(_creditnote)) { 
this.state = 63;
}else {
this.state = 65;
}if (true) break;

case 63:
this.state = 66;
(_root = com.jamesmurty.utils.XMLBuilder.create("Invoice")).attr("xmlns","urn:oasis:names:specification:ubl:schema:xsd:Invoice-2");
 if (true) break;

case 65:
this.state = 66;
(_root = com.jamesmurty.utils.XMLBuilder.create("CreditNote")).attr("xmlns","urn:oasis:names:specification:ubl:schema:xsd:CreditNote-2");
 if (true) break;

case 66:
this.state = 67;
_root.attr("xmlns:cac","urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2");
_root.attr("xmlns:cbc","urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2");
_root.attr("xmlns:icls","https://www.aade.gr/myDATA/incomeClassificaton/v1.0");
(_el = _root.element("cbc:CustomizationID")).text("urn:cen.eu:en16931:2017#compliant#urn:fdc:peppol.eu:2017:poacc:billing:3.0");
(_el = _root.element("cbc:ProfileID")).text("urn:fdc:peppol.eu:2017:poacc:billing:01:1.0");
(_el = _root.element("cbc:ID")).text(BA.NumberToString(_cn)+"b");
(_el = _root.element("cbc:IssueDate")).text(_dat);
(_el = _root.element("cbc:DueDate")).text(_dat);
if (true) break;

case 67:
if (anywheresoftware.b4a.keywords.Common.Not(_creditnote)) { 
this.state = 69;
}else {
this.state = 71;
}if (true) break;

case 69:
this.state = 72;
(_el = _root.element("cbc:InvoiceTypeCode")).text("380");
 if (true) break;

case 71:
this.state = 72;
(_el = _root.element("cbc:CreditNoteTypeCode")).text("381");
 if (true) break;

case 72:
this.state = 73;
(_el = _root.element("cbc:DocumentCurrencyCode")).text("EUR");
if (true) break;

case 73:
this.state = 78;
// Empty supplier address and name fields are replaced with "-" so no UBL element is written empty.
if ((_polh).equals("")) { 
this.state = 75;
}if (true) break;

case 75:
this.state = 78;
_polh = "-";
if (true) break;

case 78:
this.state = 79;
if (true) break;

case 79:
this.state = 84;
if ((_odos).equals("")) { 
this.state = 81;
}if (true) break;

case 81:
this.state = 84;
_odos = "-";
if (true) break;

case 84:
this.state = 85;
if (true) break;

case 85:
this.state = 90;
if ((_legalname).equals("")) { 
this.state = 87;
}if (true) break;

case 87:
this.state = 90;
_legalname = "-";
if (true) break;

case 90:
this.state = 91;
_accountingsupplierparty = _root.element("cac:AccountingSupplierParty");
_party = _accountingsupplierparty.element("cac:Party");
_postaladdress = _party.element("cac:PostalAddress");
(_el = _postaladdress.element("cbc:StreetName")).text(_odos);
(_el = _postaladdress.element("cbc:CityName")).text(_polh);
(_el = _postaladdress.element("cbc:PostalZone")).text("-");
_country = _postaladdress.element("cac:Country");
(_el = _country.element("cbc:IdentificationCode")).text("GR");
_partytaxscheme = _party.element("cac:PartyTaxScheme");
(_el = _partytaxscheme.element("cbc:CompanyID")).text("EL"+_issuervat);
_taxscheme = _partytaxscheme.element("cac:TaxScheme");
(_el = _taxscheme.element("cbc:ID")).text("VAT");
_partylegalentity = _party.element("cac:PartyLegalEntity");
(_el = _partylegalentity.element("cbc:RegistrationName")).text(_legalname);
if (true) break;

case 91:
if (anywheresoftware.b4a.keywords.Common.Not(_isdeltio)) { 
this.state = 93;
}else {
this.state = 95;
}if (true) break;

case 93:
this.state = 96;
// _id is a number converted to text, so only digits reach the SQL string.
_sql = "select pelates.afm,pelates.eponimo,pelates.dieuthinsi,pelates.poli,pelates.tk,pelates.tguniquefield from pelates,orders where orders.eponimo=pelates.tguniquefield and orders.tguniquefield="+BA.NumberToString(_id);
 if (true) break;

case 95:
this.state = 96;
_sql = "select pelates.afm,pelates.eponimo,pelates.dieuthinsi,pelates.poli,pelates.tk,pelates.tguniquefield from pelates,parag where parag.eponimo=pelates.tguniquefield and parag.tguniquefield="+BA.NumberToString(_id);
 if (true) break;

case 96:
this.state = 97;
_rsord = mostCurrent._starter._tgd._getcursor(_sql);
if (true) break;

case 97:
// With no matching customer row, an anonymous customer block is written and the cursor is never
// closed on this path.
if (_rsord.IsInitialized() && _rsord.getRowCount()!=0) { 
this.state = 101;
}else {
this.state = 99;
}if (true) break;

case 99:
// no customer found: anonymous customer
this.state = 138;
_accountingcustomerparty = _root.element("cac:AccountingCustomerParty");
_party = _accountingcustomerparty.element("cac:Party");
_partyidentification = _party.element("cac:PartyIdentification");
(_el = _partyidentification.element("cbc:ID")).text("-");
_postaladdress = _party.element("cac:PostalAddress");
(_el = _postaladdress.element("cbc:StreetName")).text("-");
(_el = _postaladdress.element("cbc:CityName")).text("-");
(_el = _postaladdress.element("cbc:PostalZone")).text("-");
_country = _postaladdress.element("cac:Country");
(_el = _country.element("cbc:IdentificationCode")).text("GR");
_partylegalentity = _party.element("cac:PartyLegalEntity");
(_el = _partylegalentity.element("cbc:RegistrationName")).text("\u03a0\u03b5\u03bb\u03ac\u03c4\u03b7\u03c2 \u0391\u0391\u0394\u0395");
 if (true) break;

case 101:
this.state = 102;
// Only the first row is used when several customers match.
_rsord.setPosition((int) (0));
_peleponimo = mostCurrent._starter._tgd._vfieldval(_rsord.GetString2((int) (1)));
_pelodos = mostCurrent._starter._tgd._vfieldval(_rsord.GetString2((int) (2)));
_pelpolh = mostCurrent._starter._tgd._vfieldval(_rsord.GetString2((int) (3)));
_peltk = mostCurrent._starter._tgd._vfieldval(_rsord.GetString2((int) (4)));
_pelid = mostCurrent._starter._tgd._vfieldval(_rsord.GetString2((int) (5)));
if (true) break;

case 102:
this.state = 107;
if ((_pelodos).equals("")) { 
this.state = 104;
}if (true) break;

case 104:
this.state = 107;
_pelodos = "-";
if (true) break;

case 107:
this.state = 108;
if (true) break;

case 108:
this.state = 113;
if ((_pelpolh).equals("")) { 
this.state = 110;
}if (true) break;

case 110:
this.state = 113;
_pelpolh = "-";
if (true) break;

case 113:
this.state = 114;
if (true) break;

case 114:
this.state = 119;
if ((_peltk).equals("")) { 
this.state = 116;
}if (true) break;

case 116:
this.state = 119;
_peltk = "-";
if (true) break;

case 119:
this.state = 120;
if (true) break;

case 120:
this.state = 125;
if ((_pelid).equals("")) { 
this.state = 122;
}if (true) break;

case 122:
this.state = 125;
_pelid = "-";
if (true) break;

case 125:
this.state = 126;
if (true) break;

case 126:
// The customer whose name equals this fixed string is written without a tax scheme, like an
// anonymous customer but under its own name.
if (anywheresoftware.b4a.keywords.Common.Not((_peleponimo).equals("\u03a0\u0395\u039b\u0391\u03a4\u0397\u03a3 \u039b\u0399\u0391\u039d\u0399\u039a\u0397\u03a3"))) { 
this.state = 128;
}else {
this.state = 136;
}if (true) break;

case 128:
this.state = 129;
_accountingcustomerparty = _root.element("cac:AccountingCustomerParty");
_party = _accountingcustomerparty.element("cac:Party");
_partyidentification = _party.element("cac:PartyIdentification");
(_el = _partyidentification.element("cbc:ID")).text(_pelid);
_postaladdress = _party.element("cac:PostalAddress");
(_el = _postaladdress.element("cbc:StreetName")).text(_pelodos);
(_el = _postaladdress.element("cbc:CityName")).text(_pelpolh);
(_el = _postaladdress.element("cbc:PostalZone")).text(_peltk);
_country = _postaladdress.element("cac:Country");
(_el = _country.element("cbc:IdentificationCode")).text("GR");
_partytaxscheme = _party.element("cac:PartyTaxScheme");
if (true) break;

case 129:
if ((_counterpartvat).equals("") == false) { 
this.state = 131;
}else {
this.state = 133;
}if (true) break;

case 131:
this.state = 134;
(_el = _partytaxscheme.element("cbc:CompanyID")).text("EL"+_counterpartvat);
 if (true) break;

case 133:
this.state = 134;
(_el = _partytaxscheme.element("cbc:CompanyID")).text("EL000000000");
 if (true) break;

case 134:
this.state = 137;
_taxscheme = _partytaxscheme.element("cac:TaxScheme");
(_el = _taxscheme.element("cbc:ID")).text("VAT");
_partylegalentity = _party.element("cac:PartyLegalEntity");
(_el = _partylegalentity.element("cbc:RegistrationName")).text(_peleponimo);
 if (true) break;

case 136:
this.state = 137;
_accountingcustomerparty = _root.element("cac:AccountingCustomerParty");
_party = _accountingcustomerparty.element("cac:Party");
_partyidentification = _party.element("cac:PartyIdentification");
(_el = _partyidentification.element("cbc:ID")).text("-");
_postaladdress = _party.element("cac:PostalAddress");
(_el = _postaladdress.element("cbc:StreetName")).text("-");
(_el = _postaladdress.element("cbc:CityName")).text("-");
(_el = _postaladdress.element("cbc:PostalZone")).text("-");
_country = _postaladdress.element("cac:Country");
(_el = _country.element("cbc:IdentificationCode")).text("GR");
_partylegalentity = _party.element("cac:PartyLegalEntity");
(_el = _partylegalentity.element("cbc:RegistrationName")).text(_peleponimo);
 if (true) break;

case 137:
this.state = 138;
_rsord.Close();
 if (true) break;

case 138:
this.state = 141;
// PaymentMeans is written only when a payment code was set above.
if ((_code).equals("") == false) { 
this.state = 140;
}if (true) break;

case 140:
this.state = 141;
_paymentmeans = _root.element("cac:PaymentMeans");
(_el = _paymentmeans.element("cbc:PaymentMeansCode")).text(_code);
 if (true) break;

case 141:
this.state = 142;
_taxtotal = _root.element("cac:TaxTotal");
(_el = _taxtotal.element("cbc:TaxAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(_totalvatvalue,(short) (2)));
if (true) break;

case 142:
this.state = 145;
// A rate subtotal is written only when its net total is above zero; negative totals are left out
// as well.
if (_totalnettax24>0) { 
this.state = 144;
}if (true) break;

case 144:
this.state = 145;
_taxsubtotal = _taxtotal.element("cac:TaxSubtotal");
(_el = _taxsubtotal.element("cbc:TaxableAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(_totalnettax24,(short) (2)));
(_el = _taxsubtotal.element("cbc:TaxAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(_totaltax24,(short) (2)));
_taxcategory = _taxsubtotal.element("cac:TaxCategory");
(_el = _taxcategory.element("cbc:ID")).text("S");
(_el = _taxcategory.element("cbc:Percent")).text("24.00");
_taxscheme = _taxcategory.element("cac:TaxScheme");
(_el = _taxscheme.element("cbc:ID")).text("VAT");
 if (true) break;

case 145:
this.state = 148;
if (_totalnettax13>0) { 
this.state = 147;
}if (true) break;

case 147:
this.state = 148;
_taxsubtotal = _taxtotal.element("cac:TaxSubtotal");
(_el = _taxsubtotal.element("cbc:TaxableAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(_totalnettax13,(short) (2)));
(_el = _taxsubtotal.element("cbc:TaxAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(_totaltax13,(short) (2)));
_taxcategory = _taxsubtotal.element("cac:TaxCategory");
(_el = _taxcategory.element("cbc:ID")).text("S");
(_el = _taxcategory.element("cbc:Percent")).text("13.00");
_taxscheme = _taxcategory.element("cac:TaxScheme");
(_el = _taxscheme.element("cbc:ID")).text("VAT");
 if (true) break;

case 148:
this.state = 151;
if (_totalnettax6>0) { 
this.state = 150;
}if (true) break;

case 150:
this.state = 151;
_taxsubtotal = _taxtotal.element("cac:TaxSubtotal");
(_el = _taxsubtotal.element("cbc:TaxableAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(_totalnettax6,(short) (2)));
(_el = _taxsubtotal.element("cbc:TaxAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(_totaltax6,(short) (2)));
_taxcategory = _taxsubtotal.element("cac:TaxCategory");
(_el = _taxcategory.element("cbc:ID")).text("S");
(_el = _taxcategory.element("cbc:Percent")).text("6.00");
_taxscheme = _taxcategory.element("cac:TaxScheme");
(_el = _taxscheme.element("cbc:ID")).text("VAT");
 if (true) break;

case 151:
this.state = 154;
if (_totalnettax17>0) { 
this.state = 153;
}if (true) break;

case 153:
this.state = 154;
_taxsubtotal = _taxtotal.element("cac:TaxSubtotal");
(_el = _taxsubtotal.element("cbc:TaxableAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(_totalnettax17,(short) (2)));
(_el = _taxsubtotal.element("cbc:TaxAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(_totaltax17,(short) (2)));
_taxcategory = _taxsubtotal.element("cac:TaxCategory");
(_el = _taxcategory.element("cbc:ID")).text("S");
(_el = _taxcategory.element("cbc:Percent")).text("17.00");
_taxscheme = _taxcategory.element("cac:TaxScheme");
(_el = _taxscheme.element("cbc:ID")).text("VAT");
 if (true) break;

case 154:
this.state = 157;
if (_totalnettax9>0) { 
this.state = 156;
}if (true) break;

case 156:
this.state = 157;
_taxsubtotal = _taxtotal.element("cac:TaxSubtotal");
(_el = _taxsubtotal.element("cbc:TaxableAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(_totalnettax9,(short) (2)));
(_el = _taxsubtotal.element("cbc:TaxAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(_totaltax9,(short) (2)));
_taxcategory = _taxsubtotal.element("cac:TaxCategory");
(_el = _taxcategory.element("cbc:ID")).text("S");
(_el = _taxcategory.element("cbc:Percent")).text("9.00");
_taxscheme = _taxcategory.element("cac:TaxScheme");
(_el = _taxscheme.element("cbc:ID")).text("VAT");
 if (true) break;

case 157:
this.state = 160;
if (_totalnettax4>0) { 
this.state = 159;
}if (true) break;

case 159:
this.state = 160;
_taxsubtotal = _taxtotal.element("cac:TaxSubtotal");
(_el = _taxsubtotal.element("cbc:TaxableAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(_totalnettax4,(short) (2)));
(_el = _taxsubtotal.element("cbc:TaxAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(_totaltax4,(short) (2)));
_taxcategory = _taxsubtotal.element("cac:TaxCategory");
(_el = _taxcategory.element("cbc:ID")).text("S");
(_el = _taxcategory.element("cbc:Percent")).text("4.00");
_taxscheme = _taxcategory.element("cac:TaxScheme");
(_el = _taxscheme.element("cbc:ID")).text("VAT");
 if (true) break;

case 160:
this.state = 163;
if (_totalnettax0>0) { 
this.state = 162;
}if (true) break;

case 162:
this.state = 163;
_taxsubtotal = _taxtotal.element("cac:TaxSubtotal");
(_el = _taxsubtotal.element("cbc:TaxableAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(_totalnettax0,(short) (2)));
(_el = _taxsubtotal.element("cbc:TaxAmount")).attr("currencyID","EUR");
// The zero-rate subtotal always reports a tax amount of 0.00.
_el.text("0.00");
_taxcategory = _taxsubtotal.element("cac:TaxCategory");
(_el = _taxcategory.element("cbc:ID")).text("S");
(_el = _taxcategory.element("cbc:Percent")).text("0.00");
_taxscheme = _taxcategory.element("cac:TaxScheme");
(_el = _taxscheme.element("cbc:ID")).text("VAT");
 if (true) break;

case 163:
this.state = 164;
_legalmonetarytotal = _root.element("cac:LegalMonetaryTotal");
(_el = _legalmonetarytotal.element("cbc:LineExtensionAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(_totalnettax,(short) (2)));
(_el = _legalmonetarytotal.element("cbc:TaxExclusiveAmount")).attr("currencyID","EUR");
// TaxExclusiveAmount is filled with the VAT total, and TaxInclusiveAmount with VAT plus net.
_el.text(mostCurrent._starter._tgan._formatnumeric2(_totalvatvalue,(short) (2)));
(_el = _legalmonetarytotal.element("cbc:TaxInclusiveAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(_totalvatvalue+_totalnettax,(short) (2)));
(_el = _legalmonetarytotal.element("cbc:PayableAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(_totalgrossvalue,(short) (2)));
// The detail list is read again so the line loop walks all invoiceDetails from the start.
_nodelist = _start.GetFirstChildElementByNameAndNamespace("invoice",_namespace).GetChildElementsByNameAndNamespace("invoiceDetails",_namespace);
if (true) break;

case 164:
if (anywheresoftware.b4a.keywords.Common.Not(_isdeltio)) { 
this.state = 166;
}else {
this.state = 174;
}if (true) break;

case 166:
this.state = 167;
if (true) break;

case 167:
// An empty _uniqs reads every detail row of the order; otherwise only the listed products are
// read.
if ((_uniqs).equals(mostCurrent._starter._tgan._vbnullstring)) { 
this.state = 169;
}else {
this.state = 171;
}if (true) break;

case 169:
this.state = 172;
_rs = mostCurrent._starter._tgd._gettgrecordset("Select Description,ProductID from OrdersDetails where OrderID="+BA.NumberToString(_id),"OrdersDetails");
 if (true) break;

case 171:
this.state = 172;
_rs = mostCurrent._starter._tgd._gettgrecordset("Select name As Description,tguniquefield As ProductID from Products where tguniquefield in ("+_idlist(_uniqs)+")","Products");
 if (true) break;

case 172:
this.state = 181;
 if (true) break;

case 174:
this.state = 175;
if (true) break;

case 175:
if ((_uniqs).equals("")) { 
this.state = 177;
}else {
this.state = 179;
}if (true) break;

case 177:
this.state = 180;
_rs = mostCurrent._starter._tgd._gettgrecordset("Select Description,ProductID from ParagDetails where OrderID="+BA.NumberToString(_id),"ParagDetails");
 if (true) break;

case 179:
this.state = 180;
_rs = mostCurrent._starter._tgd._gettgrecordset("Select Description,ProductID from FoodParag where tguniquefield in ("+_idlist(_uniqs)+")","FoodParag");
 if (true) break;

case 180:
this.state = 181;
if (true) break;

case 181:
// one invoice or credit note line per invoice detail
this.state = 282;
this.lineLoopStep = 1;
this.lineLoopLimit = (short) (_nodelist.Size()-1);
_i = (short) (0) ;
this.state = 286;
if (true) break;

case 286:
this.state = 282;
if ((this.lineLoopStep > 0 && _i <= this.lineLoopLimit) || (this.lineLoopStep < 0 && _i >= this.lineLoopLimit)) this.state = 183;
if (true) break;

case 287:
this.state = 286;
_i = (short) (_i + this.lineLoopStep) ;
if (true) break;

case 183:
this.state = 184;
if (true) break;

case 184:
if (anywheresoftware.b4a.keywords.Common.Not(_creditnote)) { 
this.state = 186;
}else {
this.state = 248;
}if (true) break;

case 186:
this.state = 187;
_creditnoteline = _root.element("cac:InvoiceLine");
(_el = _creditnoteline.element("cbc:ID")).text(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("lineNumber",_namespace).getValue());
if (true) break;

case 187:
// Without a measurementUnit the unit is EA; a unit value outside 1 to 7 keeps whatever _measure
// held from the previous line.
if (_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("measurementUnit",_namespace).IsInitialized()) { 
this.state = 189;
}else {
this.state = 207;
}if (true) break;

case 189:
this.state = 190;
if (true) break;

case 190:
this.state = 205;
switch (anywheresoftware.b4a.BA.switchObjectToInt(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("measurementUnit",_namespace).getValue(),BA.NumberToString(1),BA.NumberToString(2),BA.NumberToString(3),BA.NumberToString(4),BA.NumberToString(5),BA.NumberToString(6),BA.NumberToString(7))) {
case 0: {
this.state = 192;
if (true) break;
}
case 1: {
this.state = 194;
if (true) break;
}
case 2: {
this.state = 196;
if (true) break;
}
case 3: {
this.state = 198;
if (true) break;
}
case 4: {
this.state = 200;
if (true) break;
}
case 5: {
this.state = 202;
if (true) break;
}
case 6: {
this.state = 204;
if (true) break;
}
}
if (true) break;

case 192:
this.state = 205;
_measure = "EA";
if (true) break;

case 194:
this.state = 205;
_measure = "KGM";
if (true) break;

case 196:
this.state = 205;
_measure = "LTR";
if (true) break;

case 198:
this.state = 205;
_measure = "MTR";
if (true) break;

case 200:
this.state = 205;
_measure = "MTK";
if (true) break;

case 202:
this.state = 205;
_measure = "MTQ";
if (true) break;

case 204:
this.state = 205;
_measure = "XUN";
if (true) break;

case 205:
this.state = 208;
 if (true) break;

case 207:
this.state = 208;
_measure = "EA";
 if (true) break;

case 208:
this.state = 209;
// The recordset row is chosen by position: detail i uses row i+1. This only lines up if the query
// returns its rows in the same order and count as the invoiceDetails elements; otherwise names and
// ProductIDs land on the wrong line.
_rs._move(_i+1);
if (true) break;

case 209:
this.state = 216;
// The checks run in order: quantity first, then lineComments, then the POS case. A non-POS line
// with neither element gets no quantity element.
if (anywheresoftware.b4a.keywords.Common.Not(_pospayment) && _nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("quantity",_namespace).IsInitialized()) { 
this.state = 211;
}else if(anywheresoftware.b4a.keywords.Common.Not(_pospayment) && _nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("lineComments",_namespace).IsInitialized()) { 
this.state = 213;
}else if(_pospayment) { 
this.state = 215;
}if (true) break;

case 211:
this.state = 216;
(_el = _creditnoteline.element("cbc:InvoicedQuantity")).attr("unitCode",_measure);
_el.text(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("quantity",_namespace).getValue());
 if (true) break;

case 213:
this.state = 216;
(_el = _creditnoteline.element("cbc:InvoicedQuantity")).attr("unitCode",_measure);
// When there is no quantity element, lineComments is written as the quantity, which must then hold
// a number.
_el.text(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("lineComments",_namespace).getValue());
 if (true) break;

case 215:
this.state = 216;
(_el = _creditnoteline.element("cbc:InvoicedQuantity")).attr("unitCode",_measure);
// POS payment documents always carry quantity 1 and price equal to the line net value.
_el.text("1");
 if (true) break;

case 216:
this.state = 217;
(_el = _creditnoteline.element("cbc:LineExtensionAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("netValue",_namespace).getValue()),(short) (2)));
_item = _creditnoteline.element("cac:Item");
if (true) break;

case 217:
if (_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("itemDescr",_namespace).IsInitialized()) { 
this.state = 219;
}else {
this.state = 221;
}if (true) break;

case 219:
this.state = 234;
(_el = _item.element("cbc:Name")).text(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("itemDescr",_namespace).getValue());
 if (true) break;

case 221:
this.state = 222;
if (true) break;

case 222:
// When the detail has no itemDescr, the recordset description is used, and a fixed name only when
// that is empty too.
if ((mostCurrent._starter._tgd._vfieldval(BA.ObjectToString(_rs._getfield("description")))).equals(mostCurrent._starter._tgan._vbnullstring) == false) { 
this.state = 224;
}else {
this.state = 226;
}if (true) break;

case 224:
this.state = 233;
(_el = _item.element("cbc:Name")).text(mostCurrent._starter._tgd._vfieldval(BA.ObjectToString(_rs._getfield("description"))));
 if (true) break;

case 226:
this.state = 227;
if (true) break;

case 227:
if (_pospayment==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 229;
}else {
this.state = 231;
}if (true) break;

case 229:
this.state = 232;
(_el = _item.element("cbc:Name")).text("\u0395\u039c\u03a0\u039f\u03a1\u0395\u03a5\u039c\u0391");
 if (true) break;

case 231:
this.state = 232;
(_el = _item.element("cbc:Name")).text("\u0395\u0399\u03a3\u03a0\u03a1\u0391\u039e\u0397");
 if (true) break;

case 232:
this.state = 233;
 if (true) break;

case 233:
this.state = 234;
 if (true) break;

case 234:
this.state = 235;
_sellersitemidentification = _item.element("cac:SellersItemIdentification");
// ProductID comes from the row picked by position, so it depends on the same order match as the
// name.
anywheresoftware.b4a.keywords.Common.LogImpl("456951178",mostCurrent._starter._tgd._vfieldval(BA.ObjectToString(_rs._getfield("ProductID"))),0);
(_el = _sellersitemidentification.element("cbc:ID")).text(mostCurrent._starter._tgd._vfieldval(BA.ObjectToString(_rs._getfield("ProductID"))));
_classifiedtaxcategory = _item.element("cac:ClassifiedTaxCategory");
(_el = _classifiedtaxcategory.element("cbc:ID")).text("S");
(_el = _classifiedtaxcategory.element("cbc:Percent")).text(BA.ObjectToString(_fpa.Get((int)(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("vatCategory",_namespace).getValue())))));
_taxscheme = _classifiedtaxcategory.element("cac:TaxScheme");
(_el = _taxscheme.element("cbc:ID")).text("VAT");
_price = _creditnoteline.element("cac:Price");
if (true) break;

case 235:
if (anywheresoftware.b4a.keywords.Common.Not(_pospayment)) { 
this.state = 237;
}else {
this.state = 245;
}if (true) break;

case 237:
this.state = 238;
if (true) break;

case 238:
this.state = 243;
if (_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("quantity",_namespace).IsInitialized()) { 
this.state = 240;
}else if(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("lineComments",_namespace).IsInitialized()) { 
this.state = 242;
}if (true) break;

case 240:
this.state = 243;
(_el = _price.element("cbc:PriceAmount")).attr("currencyID","EUR");
// Unit price is netValue divided by quantity, rounded to 2 places. Example: net 10.00 over
// quantity 3 gives 3.33. A quantity of 0 gives Infinity or NaN as a double and does not throw.
_el.text(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("netValue",_namespace).getValue())/(double)Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("quantity",_namespace).getValue()),(short) (2)));
 if (true) break;

case 242:
this.state = 243;
(_el = _price.element("cbc:PriceAmount")).attr("currencyID","EUR");
// Here lineComments stands in as the quantity, so it must hold a number or parseDouble throws.
_el.text(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("netValue",_namespace).getValue())/(double)Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("lineComments",_namespace).getValue()),(short) (2)));
 if (true) break;

case 243:
this.state = 246;
 if (true) break;

case 245:
this.state = 246;
(_el = _price.element("cbc:PriceAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("netValue",_namespace).getValue()),(short) (2)));
 if (true) break;

case 246:
this.state = 281;
 if (true) break;

case 248:
this.state = 249;
_creditnoteline = _root.element("cac:CreditNoteLine");
(_el = _creditnoteline.element("cbc:ID")).text(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("lineNumber",_namespace).getValue());
if (true) break;

case 249:
this.state = 256;
if (anywheresoftware.b4a.keywords.Common.Not(_pospayment) && _nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("quantity",_namespace).IsInitialized()) { 
this.state = 251;
}else if(anywheresoftware.b4a.keywords.Common.Not(_pospayment) && _nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("lineComments",_namespace).IsInitialized()) { 
this.state = 253;
}else if(_pospayment) { 
this.state = 255;
}if (true) break;

case 251:
this.state = 256;
(_el = _creditnoteline.element("cbc:CreditedQuantity")).attr("unitCode","EA");
_el.text(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("quantity",_namespace).getValue());
 if (true) break;

case 253:
this.state = 256;
(_el = _creditnoteline.element("cbc:CreditedQuantity")).attr("unitCode","EA");
_el.text(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("lineComments",_namespace).getValue());
 if (true) break;

case 255:
this.state = 256;
(_el = _creditnoteline.element("cbc:CreditedQuantity")).attr("unitCode","EA");
_el.text("1");
 if (true) break;

case 256:
this.state = 257;
(_el = _creditnoteline.element("cbc:LineExtensionAmount")).attr("currencyID","EUR");
// The credit note line writes netValue as it appears in the source, without the 2-decimal
// formatting the invoice line applies.
_el.text(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("netValue",_namespace).getValue());
_item = _creditnoteline.element("cac:Item");
if (true) break;

case 257:
if (_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("itemDescr",_namespace).IsInitialized()) { 
this.state = 259;
}else {
this.state = 261;
}if (true) break;

case 259:
this.state = 268;
(_el = _item.element("cbc:Name")).text(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("itemDescr",_namespace).getValue());
 if (true) break;

case 261:
this.state = 262;
if (true) break;

case 262:
if (_pospayment==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 264;
}else {
this.state = 266;
}if (true) break;

case 264:
this.state = 267;
(_el = _item.element("cbc:Name")).text("\u03a0\u03a1\u039f\u0399\u039f\u039d");
 if (true) break;

case 266:
this.state = 267;
(_el = _item.element("cbc:Name")).text("\u0395\u0399\u03a3\u03a0\u03a1\u0391\u039e\u0397");
 if (true) break;

case 267:
this.state = 268;
 if (true) break;

case 268:
this.state = 269;
_classifiedtaxcategory = _item.element("cac:ClassifiedTaxCategory");
(_el = _classifiedtaxcategory.element("cbc:ID")).text("S");
(_el = _classifiedtaxcategory.element("cbc:Percent")).text(BA.ObjectToString(_fpa.Get((int)(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("vatCategory",_namespace).getValue())))));
_taxscheme = _classifiedtaxcategory.element("cac:TaxScheme");
(_el = _taxscheme.element("cbc:ID")).text("VAT");
_price = _creditnoteline.element("cac:Price");
if (true) break;

case 269:
if (anywheresoftware.b4a.keywords.Common.Not(_pospayment)) { 
this.state = 271;
}else {
this.state = 279;
}if (true) break;

case 271:
this.state = 272;
if (true) break;

case 272:
this.state = 277;
if (_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("quantity",_namespace).IsInitialized()) { 
this.state = 274;
}else if(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("lineComments",_namespace).IsInitialized()) { 
this.state = 276;
}if (true) break;

case 274:
this.state = 277;
(_el = _price.element("cbc:PriceAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("netValue",_namespace).getValue())/(double)Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("quantity",_namespace).getValue()),(short) (2)));
 if (true) break;

case 276:
this.state = 277;
(_el = _price.element("cbc:PriceAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("netValue",_namespace).getValue())/(double)Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("lineComments",_namespace).getValue()),(short) (2)));
 if (true) break;

case 277:
this.state = 280;
 if (true) break;

case 279:
this.state = 280;
(_el = _price.element("cbc:PriceAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("netValue",_namespace).getValue()),(short) (2)));
 if (true) break;

case 280:
this.state = 281;
 if (true) break;

case 281:
this.state = 287;
 if (true) break;

case 282:
this.state = -1;
// The cursor is closed only after every line has been read from it.
_rs._close();
// The file is named after the document number, so a later document with the same number overwrites
// the earlier file.
_filename = BA.NumberToString(_cn)+"bDigi.xml";
anywheresoftware.b4a.keywords.Common.LogImpl("456951235",_root.asString(),0);
anywheresoftware.b4a.keywords.Common.File.WriteString(mostCurrent._starter._apppath,_filename,_root.asString());
// Callers are notified in two ways: a delayed CreateETimNew_Done event with the file name, and the
// file name returned from the resumable sub.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,getObject(),"CreateETimNew_Done",(Object)(_filename));
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, _filename);
return;

            }
        }
    }

/**
 * Builds the IN-list for the product queries from a comma-separated id string. Each non-empty
 * trimmed part is run through Long.parseLong, so only integers reach the SQL text and a
 * non-numeric part throws NumberFormatException instead of being concatenated. Example: " 12, ,7"
 * gives "12,7". An input of only commas gives "", which leaves "in ()" in the query.
 */
private static String _idlist(String ids) {
StringBuilder sb = new StringBuilder();
for (String part : ids.split(",")) {
String p = part.trim();
// Empty parts are skipped so "1,,2" or a trailing comma does not fail the parse.
if (p.length() == 0) continue;
if (sb.length() > 0) sb.append(",");
sb.append(Long.toString(Long.parseLong(p)));
}
return sb.toString();
}
}

    // Builds the myDATA invoice XML for one order, saves it and returns the file names.
public static class ResumableSub_CreateXMLS extends BA.ResumableSub {
int secondLoopLimit;
int thirdLoopLimit;
int firstLoopLimit;
int secondLoopStep;
int thirdLoopStep;
int firstLoopStep;
poseidon.animamenu.box.serverservice parent;

public ResumableSub_CreateXMLS(poseidon.animamenu.box.serverservice parent,int id,String tip) {
this.parent = parent;
this._id = id;
this._tip = tip;
}
        /**
         * The limit/step pairs hold the bounds of the three for loops, suffixed by their
         * sub-state, kept as fields so a loop survives the jumps between states.
         */
        int limit106;
        int limit268;
        int limit90;
        int step106;
        int step268;
        int step90;
        com.jamesmurty.utils.XMLBuilder _x = null;
        com.jamesmurty.utils.XMLBuilder _root = null;
        com.jamesmurty.utils.XMLBuilder _elinvoice = null;
        com.jamesmurty.utils.XMLBuilder _eltransmission = null;
        com.jamesmurty.utils.XMLBuilder _elissuer = null;
        com.jamesmurty.utils.XMLBuilder _elcounterpart = null;
        com.jamesmurty.utils.XMLBuilder _elheader = null;
        com.jamesmurty.utils.XMLBuilder _elpaymentmethods = null;
        com.jamesmurty.utils.XMLBuilder _elsummary = null;
        com.jamesmurty.utils.XMLBuilder _el = null;
        com.jamesmurty.utils.XMLBuilder _eldetail = null;
        com.jamesmurty.utils.XMLBuilder _elpayments = null;
        com.jamesmurty.utils.XMLBuilder _eldata = null;
        String _dat = "";
        String _sql = "";
        String _afm = "";
        int _cn = 0;
        SQL.CursorWrapper _rsdet = null;
        SQL.CursorWrapper _rsord = null;
        double _vl = 0;
        double _fpavalue = 0;
        double _totalnetvalue = 0;
        double _totalfpavalue = 0;
        double _total = 0;
        double _discvalue = 0;
        double _telh_sakoules_value = 0;
        double _telh_sakoules_value2 = 0;
        String _key = "";
        String _ccategory = "";
        String _ctype = "";
        String _branch = "";
        String _seira = "";
        String _mydatacode = "";
        short _idcard = 0;
        short _skt = 0;
        short _ichareso = 0;
        short _i = 0;
        short _lines = 0;
        Map _cls_e3_dic = null;
        boolean _istimol = false;
        tganima._slrow _rc = null;
        String _file1 = "";
        String _file2 = "";
        /**
         * Order key, used both in the orders query and the details query; it is concatenated into
         * the SQL text as a number.
         */
        int _id;
        /**
         * Tip as text; it is parsed with Double.parseDouble only when a card is used and preloaded
         * sale is off, so a non-numeric value throws there.
         */
        String _tip;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        _x = new com.jamesmurty.utils.XMLBuilder();
                        _root = new com.jamesmurty.utils.XMLBuilder();
                        _elinvoice = new com.jamesmurty.utils.XMLBuilder();
                        _eltransmission = new com.jamesmurty.utils.XMLBuilder();
                        _elissuer = new com.jamesmurty.utils.XMLBuilder();
                        _elcounterpart = new com.jamesmurty.utils.XMLBuilder();
                        _elheader = new com.jamesmurty.utils.XMLBuilder();
                        _elpaymentmethods = new com.jamesmurty.utils.XMLBuilder();
                        _elsummary = new com.jamesmurty.utils.XMLBuilder();
                        _el = new com.jamesmurty.utils.XMLBuilder();
                        _eldetail = new com.jamesmurty.utils.XMLBuilder();
                        _elpayments = new com.jamesmurty.utils.XMLBuilder();
                        _eldata = new com.jamesmurty.utils.XMLBuilder();
                        _dat = "";
                        _sql = "";
                        _afm = "";
                        _cn = 0;
                        _rsdet = new SQL.CursorWrapper();
                        _rsord = new SQL.CursorWrapper();
                        _vl = 0;
                        _fpavalue = 0;
                        _totalnetvalue = 0;
                        _totalfpavalue = 0;
                        _total = 0;
                        _discvalue = 0;
                        _telh_sakoules_value = 0;
                        _telh_sakoules_value2 = 0;
                        _key = "";
                        _ccategory = "";
                        _ctype = "";
                        _branch = "";
                        _seira = "";
                        _mydatacode = "";
                        _idcard = 0;
                        _skt = 0;
                        _ichareso = 0;
                        _i = 0;
                        _lines = 0;
                        _cls_e3_dic = new Map();
                        _istimol = false;
                        _cls_e3_dic.Initialize();
                        // An empty setting becomes branch "0" in the next states, so the issuer
                        // branch element is never empty.
                        _branch = mostCurrent._general._readini(processBA, "mydatacodeypok");
                        if (true) break;

                    case 1:
                        state = 6;
                        if (_branch.equals("")) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 6;
                        _branch = "0";
                        if (true) break;
                    case 6:
                        this.state = 7;
                        // Same rule for the series: an empty setting becomes "0".
                        _seira = mostCurrent._general._readini(processBA, "tomeas");
                        if (true) break;

                    case 7:
                        state = 12;
                        if (_seira.equals("")) {
                            this.state = 9;
                        }
                        break;
                    case 9:
                        this.state = 12;
                        _seira = "0";
                        if (true) break;
                    case 12:
                        this.state = 13;
                        // The join drops orders whose customer or document type row is missing,
                        // which then looks the same as a missing order.
                        _sql = "select orders.datest, orders.counter, pelates.afm, orders.poso+orders.fpa, orders.IdCard, parastatika.mydatacode,parastatika.skt,orders.pcard  from orders, pelates, parastatika where orders.parastatiko=parastatika.tguniquefield and orders.eponimo=pelates.tguniquefield and orders.tguniquefield=" + BA.NumberToString(_id);
                        _rsord = mostCurrent._starter._tgd._getcursor(_sql);
                        if (true) break;

                    case 13:
                        state = 16;
                        // No matching order ends the sub with false instead of a pair of file
                        // names, so callers must check the result type.
                        if (_rsord.getRowCount() == 0) {
                            this.state = 15;
                        }
                        break;
                    case 15:
                        this.state = 16;
                        _rsord.Close();
                        Common.ReturnFromResumableSub(this, false);
                        return;

                    case 16:
                        this.state = 17;
                        // Only the first row is read; the columns are taken by index, so changing
                        // the select list order breaks the reads below.
                        _rsord.setPosition((int) (0));
                        // This sets the global date format; later date text elsewhere in the
                        // process uses it too. The pattern uses a 12 hour clock.
                        DateTime.setDateFormat("dd/MM/yyyy hh:mm:ss");
                        _dat = DateTime.Date(DateTime.getNow());
                        // Column 1 is the counter; it becomes the invoice "aa" and the file name
                        // prefix.
                        _cn = (int) (mostCurrent._starter._tgd._nval(BA.NumberToString(_rsord.GetInt2((int) (1)))));
                        _afm = _rsord.GetString2((int) (2));
                        _idcard = (short) (mostCurrent._starter._tgd._nval(BA.NumberToString(_rsord.GetInt2((int) (4)))));
                        _mydatacode = mostCurrent._starter._tgd._vfieldval(_rsord.GetString2((int) (5)));
                        _skt = (short) (mostCurrent._starter._tgd._nval(BA.NumberToString(_rsord.GetInt2((int) (6)))));
                        _rsord.Close();
                        if (true) break;

                    case 17:
                        state = 22;
                        // Without a myDATA document code no invoice can be typed, so the sub
                        // returns false before building anything.
                        if (_mydatacode.equals("")) {
                            this.state = 19;
                        }
                        break;
                    case 19:
                        this.state = 22;
                        Common.ReturnFromResumableSub(this, false);
                        return;

                    case 22:
                        this.state = 23;
                        _root = XMLBuilder.create("InvoicesDoc");
                        _root.attr("xmlns", "http://www.aade.gr/myDATA/invoice/v1.0");
                        _root.attr("xmlns:icls", "https://www.aade.gr/myDATA/incomeClassificaton/v1.0");
                        _root.attr("xmlns:ecls", "https://www.aade.gr/myDATA/expensesClassificaton/v1.0");
                        _elinvoice = _root.element("invoice");
                        // The invoice element is added right after the root and everything else
                        // hangs from it.
                        anywheresoftware.b4a.keywords.Common.LogImpl("456885301", "Date sent : " + _dat, 0);
                        if (true) break;

                    case 23:
                        state = 26;
                        // A date difference of one or more between the send time and the formatted
                        // date marks the invoice as sent after a transmission failure.
                        if (mostCurrent._general._datediff(processBA, _dat, mostCurrent._starter._tgan._formatdate("", (short) (0))) >= 1) {
                            this.state = 25;
                        }
                        break;
                    case 25:
                        this.state = 26;
                        _eltransmission = _elinvoice.element("transmissionFailure");
                        _eltransmission.text("1");
                        if (true) break;

                    case 26:
                        this.state = 27;
                        _elissuer = _elinvoice.element("issuer");
                        _el = _elissuer.element("vatNumber");
                        _el.text(mostCurrent._general._readini(processBA, "afm"));
                        _el = _elissuer.element("country");
                        _el.text("GR");
                        _el = _elissuer.element("branch");
                        _el.text(_branch);
                        // The date goes to UTC before reordering; the substrings rely on the
                        // dd/MM/yyyy prefix, e.g. "05/03/2024 ..." gives right 4 chars of the
                        // whole text, so the converted text must end with the year for this to
                        // hold.
                        _dat = mostCurrent._general._changedatetoutc0(processBA, _dat);
                        // reorder dd/MM/yyyy into yyyy-MM-dd
                        _dat = mostCurrent._general._right(processBA, _dat, (int) (4)) + "-" + _dat.substring((int) (3), (int) (5)) + "-" + _dat.substring((int) (0), (int) (2));
                        if (true) break;

                    case 27:
                        state = 36;
                        // A counterpart block is written only when skt is 1.
                        if (_skt == 1) {
                            this.state = 29;
                        }
                        break;
                    case 29:
                        this.state = 30;
                        _istimol = anywheresoftware.b4a.keywords.Common.True;
                        _elcounterpart = _elinvoice.element("counterpart");
                        _el = _elcounterpart.element("vatNumber");
                        if (true) break;

                    case 30:
                        state = 35;
                        // For document code 11.4 the counterpart VAT number is the issuer's own,
                        // read from settings, not the customer's.
                        if (_mydatacode.equals("11.4")) {
                            this.state = 32;
                        } else {
                            this.state = 34;
                        }
                        break;
                    case 32:
                        this.state = 35;
                        _el.text(mostCurrent._general._readini(processBA, "afm"));
                        if (true) break;
                    case 34:
                        this.state = 35;
                        _el.text(_afm);
                        if (true) break;

                    case 35:
                        this.state = 36;
                        _el = _elcounterpart.element("country");
                        _el.text("GR");
                        _el = _elcounterpart.element("branch");
                        _el.text("0");
                        if (true) break;

                    case 36:
                        this.state = 37;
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
                        if (true) break;

                    case 37:
                        state = 44;
                        // Connected marks are added only when a table is selected (not "-1") and a
                        // marks list exists.
                        if ((mostCurrent._starter._seltable.equals("-1") == false) && (mostCurrent._starter._tgan._fmarks.equals("") == false)) {
                            this.state = 39;
                        }
                        break;
                    case 39:
                        this.state = 40;
                        anywheresoftware.b4a.keywords.Common.LogImpl("456885337", "Marks DeltioParag : " + mostCurrent._starter._tgan._fmarks, 0);
                        _el = _elheader.element("specialInvoiceCategory");
                        _el.text("12");
                        if (true) break;

                    case 40:
                        // loop over the comma separated connected marks
                        state = 43;
                        this.step90 = 1;
                        // The limit is the number of comma separated items, so i runs from 1 to
                        // that count inclusive; with a limit of 0 the loop body never runs.
                        this.limit90 = (short) (mostCurrent._general._delimiter(processBA, mostCurrent._starter._tgan._fmarks, ","));
                        this._i = (short) (1);
                        this.state = 137;
                        if (true) break;

                    case 137:
                        this.state = 43;
                        if ((this.step90 > 0 && _i <= this.limit90) || (this.step90 < 0 && _i >= this.limit90)) this.state = 42;
                        if (true) break;

                    case 138:
                        this.state = 137;
                        _i = (short) (_i + 0 + this.step90);
                        if (true) break;

                    case 42:
                        this.state = 138;
                        _el = _elheader.element("multipleConnectedMarks");
                        // Each mark is written as its own element with single quotes stripped,
                        // e.g. "'400001',`'400002'" gives two elements.
                        _el.text(mostCurrent._general._extract(processBA, mostCurrent._starter._tgan._fmarks, ",", (int) (_i)).replace("'", ""));
                        if (true) break;

                    case 43:
                        this.state = 44;
                        if (true) break;

                    case 44:
                        this.state = 45;
                        _elpaymentmethods = _elinvoice.element("paymentMethods");
                        anywheresoftware.b4a.keywords.Common.LogImpl("456885344", "AA : " + BA.NumberToString(_cn), 0);
                        // Totals restart at zero here because the detail loop adds to them.
                        _fpavalue = 0;
                        _totalnetvalue = 0;
                        _totalfpavalue = 0;
                        _telh_sakoules_value = 0;
                        _telh_sakoules_value2 = 0;
                        // Details are ordered by their key so line numbers follow entry order;
                        // column indices below depend on this select list.
                        _sql = "SELECT OD.UnitPrice , OD.Quantity, P.mydatachareso, OD.fpa, OD.discount,P.plastikisakoula,P.fpaExtra,P.plastikisakoula2 From OrdersDetails OD INNER JOIN Products P ON OD.ProductID = P.TgUniqueField WHERE OD.OrderID = " + BA.NumberToString(_id) + " order by od.tguniquefield asc";
                        _rsdet = mostCurrent._starter._tgd._getcursor(_sql);
                        _total = 0;
                        _lines = (short) (0);
                        if (true) break;

                    case 45:
                        // loop over the order detail rows
                        state = 105;
                        this.step106 = 1;
                        // Row indices run 0 to count-1; an order with no details skips the loop
                        // and leaves all totals zero.
                        this.limit106 = (short) (_rsdet.getRowCount() - 1);
                        this._i = (short) (0);
                        this.state = 139;
                        if (true) break;

                    case 139:
                        this.state = 105;
                        if ((this.step106 > 0 && _i <= this.limit106) || (this.step106 < 0 && _i >= this.limit106)) this.state = 47;
                        if (true) break;

                    case 140:
                        this.state = 139;
                        _i = (short) (_i + 0 + this.step106);
                        if (true) break;

                    case 47:
                        this.state = 48;
                        _rsdet.setPosition((int) (_i));
                        _rc = new tganima._slrow();
                        // Line price is unit price times quantity, before discount.
                        _rc.price = mostCurrent._starter._tgd._nval(BA.NumberToString(_rsdet.GetDouble2((int) (0)))) * mostCurrent._starter._tgd._nval(BA.NumberToString(_rsdet.GetDouble2((int) (1))));
                        _rc.fpa = mostCurrent._starter._tgd._nval(BA.NumberToString(_rsdet.GetDouble2((int) (3))));
                        _rc.fpaExtra = (int) (mostCurrent._starter._tgd._nval(BA.NumberToString(_rsdet.GetInt2((int) (6)))));
                        _rc.mydatachareso = (short) (Double.parseDouble(mostCurrent._starter._tgd._vfieldval(BA.NumberToString(_rsdet.GetInt2((int) (2))))));
                        _rc.Disc = mostCurrent._starter._tgd._nval(BA.NumberToString(_rsdet.GetDouble2((int) (4))));
                        // The discount is a percentage of the line price, e.g. price 20 with 10
                        // gives 2 off, leaving 18.
                        _discvalue = _rc.Disc / (double) 100 * _rc.price;
                        _rc.price = _rc.price - _discvalue;
                        // Prices include VAT, so net is extracted: 18 at 24% gives 18*100/124 =
                        // 14.52 net and 3.48 VAT.
                        _rc.NetValue = _rc.price * 100 / (double) (100 + _rc.fpa);
                        _fpavalue = _rc.price - _rc.NetValue;
                        if (true) break;

                    case 48:
                        // plastic bag products are collected apart
                        state = 53;
                        // A row flagged in column 5 goes to the first bag fee, otherwise column 7
                        // to the second; a row flagged in both counts only once, in the first.
                        if (mostCurrent._starter._tgd._parsebooleanfromint(_rsdet.GetInt2((int) (5)))) {
                            this.state = 50;
                        } else if (mostCurrent._starter._tgd._parsebooleanfromint(_rsdet.GetInt2((int) (7)))) {
                            this.state = 52;
                        }
                        break;

                    case 50:
                        this.state = 53;
                        // Only the net value is kept; the fee VAT is recomputed later at a fixed
                        // 24%, whatever the product rate.
                        _telh_sakoules_value = _telh_sakoules_value + mostCurrent._starter._tgd._nval(BA.NumberToString(_rc.NetValue));
                        // no detail line for this row; go on with the next one
                        this.state = 140;
                        if (true) break;

                    case 52:
                        this.state = 53;
                        _telh_sakoules_value2 = _telh_sakoules_value2 + mostCurrent._starter._tgd._nval(BA.NumberToString(_rc.NetValue));
                        this.state = 140;
                        if (true) break;

                    case 53:
                        this.state = 54;
                        // The line number counts only written lines, so bag rows leave no gaps.
                        _lines = (short) (_lines + 1);
                        // Totals add each line rounded to two decimals, so the summary matches the
                        // sum of printed line values.
                        _totalnetvalue = _totalnetvalue + mostCurrent._starter._tgan._formatnumeric3(_rc.NetValue, (short) (2));
                        _totalfpavalue = _totalfpavalue + mostCurrent._starter._tgan._formatnumeric3(_fpavalue, (short) (2));
                        _eldetail = _elinvoice.element("invoiceDetails");
                        _el = _eldetail.element("lineNumber");
                        _el.text(BA.NumberToString(_lines));
                        if (true) break;

                    case 54:
                        state = 57;
                        // Document code 11.2 lines carry no quantity or measurement unit.
                        if (_mydatacode.equals("11.2") == false) {
                            this.state = 56;
                        }
                        break;
                    case 56:
                        this.state = 57;
                        _el = _eldetail.element("quantity");
                        _el.text(BA.NumberToString(_rsdet.GetDouble2((int) (1))));
                        _el = _eldetail.element("measurementUnit");
                        _el.text("1");
                        if (true) break;

                    case 57:
                        this.state = 58;
                        _el = _eldetail.element("netValue");
                        _el.text(mostCurrent._starter._tgan._formatnumeric2(_rc.NetValue, (short) (2)));
                        if (true) break;

                    case 58:
                        // VAT category by rate
                        state = 65;
                        // Only rates 0, 13 and 24 get a VAT category; any other rate writes no
                        // vatCategory element.
                        switch (BA.switchObjectToInt(_rc.fpa, (double) (0), (double) (13), (double) (24))) {
                            case 0: {
                                this.state = 60;
                                break;
                            }
                            case 1: {
                                this.state = 62;
                                break;
                            }
                            case 2: {
                                this.state = 64;
                                break;
                            }
                        }
                        if (true) break;

                    case 60:
                        this.state = 65;
                        _el = _eldetail.element("vatCategory");
                        _el.text("7");
                        if (true) break;

                    case 62:
                        this.state = 65;
                        _el = _eldetail.element("vatCategory");
                        _el.text("2");
                        if (true) break;

                    case 64:
                        this.state = 65;
                        _el = _eldetail.element("vatCategory");
                        _el.text("1");
                        if (true) break;

                    case 65:
                        this.state = 66;
                        _el = _eldetail.element("vatAmount");
                        _el.text(mostCurrent._starter._tgan._formatnumeric2(_fpavalue, (short) (2)));
                        if (true) break;

                    case 66:
                        state = 69;
                        // A zero rate also writes the exemption category taken from the product.
                        if (_rc.fpa == 0) {
                            this.state = 68;
                        }
                        break;
                    case 68:
                        this.state = 69;
                        _el = _eldetail.element("vatExemptionCategory");
                        _el.text(BA.NumberToString(_rc.fpaExtra));
                        if (true) break;

                    case 69:
                        this.state = 70;
                        _eldata = _eldetail.element("incomeClassification");
                        if (true) break;

                    case 70:
                        state = 81;
                        // Document code 6.1 always uses type E3_595; otherwise skt 3 gives
                        // E3_561_003 and any other value E3_561_001.
                        switch (BA.switchObjectToInt(_mydatacode, "6.1")) {
                            case 0:
                                this.state = 72;
                                break;
                            default:
                                this.state = 74;
                                break;
                        }
                        if (true) break;

                    case 72:
                        this.state = 81;
                        _ctype = "E3_595";
                        if (true) break;

                    case 74:
                        this.state = 75;
                        if (true) break;

                    case 75:
                        this.state = 80;
                        switch (BA.switchObjectToInt(_skt, (double) (3))) {
                            case 0: {
                                this.state = 77;
                                break;
                            }
                            default: {
                                this.state = 79;
                                break;
                            }
                        }
                        if (true) break;

                    case 77:
                        this.state = 80;
                        _ctype = "E3_561_003";
                        if (true) break;
                    case 79:
                        this.state = 80;
                        _ctype = "E3_561_001";
                        if (true) break;

                    case 80:
                        this.state = 81;
                        if (true) break;

                    case 81:
                        this.state = 82;
                        _el = _eldata.element("icls:classificationType");
                        _el.text(_ctype);
                        _ichareso = _rc.mydatachareso;
                        if (true) break;

                    case 82:
                        state = 85;
                        // A product with no income category (0) is treated as category 2.
                        if (_ichareso == 0) {
                            this.state = 84;
                        }
                        break;
                    case 84:
                        this.state = 85;
                        _ichareso = (short) (2);
                        if (true) break;

                    case 85:
                        state = 98;
                        switch (BA.switchObjectToInt(_mydatacode, "6.1")) {
                            case 0:
                                this.state = 87;
                                break;
                            default:
                                this.state = 89;
                                break;
                        }
                        if (true) break;

                    case 87:
                        this.state = 98;
                        _ccategory = "category1_6";
                        if (true) break;

                    case 89:
                        this.state = 90;
                        if (true) break;

                    case 90:
                        state = 97;
                        // Values other than 1, 2 or 3 leave the category from the previous line,
                        // or empty on the first line.
                        switch (BA.switchObjectToInt(_ichareso, (double) (1), (double) (2), (double) (3))) {
                            case 0:
                                this.state = 92;
                                break;
                            case 1:
                                this.state = 94;
                                break;
                            case 2:
                                this.state = 96;
                                break;
                        }
                        if (true) break;

                    case 92:
                        this.state = 97;
                        _ccategory = "category1_2";
                        if (true) break;

                    case 94:
                        this.state = 97;
                        _ccategory = "category1_1";
                        if (true) break;

                    case 96:
                        this.state = 97;
                        _ccategory = "category1_3";
                        if (true) break;

                    case 97:
                        this.state = 98;
                        if (true) break;

                    case 98:
                        this.state = 99;
                        _el = _eldata.element("icls:classificationCategory");
                        _el.text(_ccategory);
                        _el = _eldata.element("icls:amount");
                        _el.text(mostCurrent._starter._tgan._formatnumeric2(_rc.NetValue, (short) (2)));
                        // The key joins category and type with "|"; the summary splits it back in
                        // that order.
                        _key = _ccategory + "|" + _ctype;
                        if (true) break;

                    case 99:
                        // sum the amounts per category and type for the summary
                        state = 104;
                        if (_cls_e3_dic.ContainsKey((Object) (_key)) == anywheresoftware.b4a.keywords.Common.False) {
                            this.state = 101;
                        } else {
                            this.state = 103;
                        }
                        break;
                    case 101:
                        this.state = 104;
                        // The first amount is stored as formatted text; later sums store a double,
                        // and both are read back as numbers.
                        _cls_e3_dic.Put((Object) (_key), (Object) (mostCurrent._starter._tgan._formatnumeric2(_rc.NetValue, (short) (2))));
                        if (true) break;

                    case 103:
                        this.state = 104;
                        _vl = mostCurrent._starter._tgd._nval(BA.ObjectToString(_cls_e3_dic.Get((Object) (_key)))) + Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(_rc.NetValue, (short) (2)));
                        _cls_e3_dic.Put((Object) (_key), (Object) (_vl));
                        if (true) break;

                    case 104:
                        this.state = 140;
                        if (true) break;

                    case 105:
                        this.state = 106;
                        _rsdet.Close();
                        if (true) break;

                    case 106:
                        state = 109;
                        // Bag fee totals are added after the loop so they count in net and VAT but
                        // not in the income classifications.
                        if (_telh_sakoules_value > 0) {
                            this.state = 108;
                        }
                        break;
                    case 108:
                        this.state = 109;
                        _totalnetvalue = _totalnetvalue + Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(_telh_sakoules_value, (short) (2)));
                        // The fee VAT is a fixed 24% of the fee net, e.g. 0.50 gives 0.12.
                        _totalfpavalue = _totalfpavalue + Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(_telh_sakoules_value * 0.24, (short) (2)));
                        if (true) break;

                    case 109:
                        state = 112;
                        if (_telh_sakoules_value2 > 0) {
                            this.state = 111;
                        }
                        break;
                    case 111:
                        this.state = 112;
                        _totalnetvalue = _totalnetvalue + Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(_telh_sakoules_value2, (short) (2)));
                        _totalfpavalue = _totalfpavalue + Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(_telh_sakoules_value2 * 0.24, (short) (2)));
                        if (true) break;

                    case 112:
                        this.state = 113;
                        // The gross total is the sum of rounded parts, e.g. 14.52 + 3.48 = 18.00.
                        _total = _totalnetvalue + _totalfpavalue;
                        _elpayments = _elpaymentmethods.element("paymentMethodDetails");
                        if (true) break;

                    case 113:
                        state = 118;
                        // No card means payment type 3, any card means type 7; the amount is the
                        // full gross total.
                        if (_idcard == 0) {
                            this.state = 115;
                        } else {
                            this.state = 117;
                        }
                        break;
                    case 115:
                        this.state = 118;
                        _el = _elpayments.element("type");
                        _el.text("3");
                        if (true) break;
                    case 117:
                        this.state = 118;
                        _el = _elpayments.element("type");
                        _el.text("7");
                        if (true) break;

                    case 118:
                        this.state = 119;
                        _el = _elpayments.element("amount");
                        _el.text(mostCurrent._starter._tgan._formatnumeric2(_total, (short) (2)));
                        if (true) break;

                    case 119:
                        // extra detail lines for the plastic bag fees
                        state = 122;
                        if (_telh_sakoules_value > 0) {
                            this.state = 121;
                        }
                        break;
                    case 121:
                        this.state = 122;
                        _eldetail = _elinvoice.element("invoiceDetails");
                        _el = _eldetail.element("lineNumber");
                        // Fee lines are numbered after the product lines; the second fee uses
                        // lines+2 even when the first fee is absent.
                        _el.text(BA.NumberToString(_lines + 1));
                        _el = _eldetail.element("recType");
                        _el.text(BA.NumberToString(2));
                        _el = _eldetail.element("quantity");
                        _el.text(BA.NumberToString(1));
                        _el = _eldetail.element("netValue");
                        _el.text(mostCurrent._starter._tgan._formatnumeric2(_telh_sakoules_value, (short) (2)));
                        _el = _eldetail.element("vatCategory");
                        _el.text(BA.NumberToString(1));
                        anywheresoftware.b4a.keywords.Common.LogImpl("456885470", mostCurrent._starter._tgan._formatnumeric2(_telh_sakoules_value * 0.24, (short) (2)), 0);
                        _el = _eldetail.element("vatAmount");
                        _el.text(mostCurrent._starter._tgan._formatnumeric2(_telh_sakoules_value * 0.24, (short) (2)));
                        _el = _eldetail.element("feesPercentCategory");
                        // The first fee uses fees category 8, the second 16.
                        _el.text(BA.NumberToString(8));
                        if (true) break;

                    case 122:
                        state = 125;
                        if (_telh_sakoules_value2 > 0) {
                            this.state = 124;
                        }
                        break;
                    case 124:
                        this.state = 125;
                        _eldetail = _elinvoice.element("invoiceDetails");
                        _el = _eldetail.element("lineNumber");
                        _el.text(BA.NumberToString(_lines + 2));
                        _el = _eldetail.element("recType");
                        _el.text(BA.NumberToString(2));
                        _el = _eldetail.element("quantity");
                        _el.text(BA.NumberToString(1));
                        _el = _eldetail.element("netValue");
                        _el.text(mostCurrent._starter._tgan._formatnumeric2(_telh_sakoules_value2, (short) (2)));
                        _el = _eldetail.element("vatCategory");
                        _el.text(BA.NumberToString(1));
                        anywheresoftware.b4a.keywords.Common.LogImpl("456885481", mostCurrent._starter._tgan._formatnumeric2(_telh_sakoules_value2 * 0.24, (short) (2)), 0);
                        _el = _eldetail.element("vatAmount");
                        _el.text(mostCurrent._starter._tgan._formatnumeric2(_telh_sakoules_value2 * 0.24, (short) (2)));
                        _el = _eldetail.element("feesPercentCategory");
                        _el.text(BA.NumberToString(16));
                        if (true) break;

                    case 125:
                        this.state = 126;
                        // Withheld, fee, stamp duty, other tax and deduction totals are always
                        // written as zero.
                        _elsummary = _elinvoice.element("invoiceSummary");
                        _el = _elsummary.element("totalNetValue");
                        _el.text(mostCurrent._starter._tgan._formatnumeric2(_totalnetvalue, (short) (2)));
                        _el = _elsummary.element("totalVatAmount");
                        _el.text(mostCurrent._starter._tgan._formatnumeric2(_totalfpavalue, (short) (2)));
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
                        _el.text(mostCurrent._starter._tgan._formatnumeric2(_total, (short) (2)));
                        if (true) break;

                    case 126:
                        // one income classification per category and type
                        state = 129;
                        this.step268 = 1;
                        // One summary classification per distinct key; an empty map writes none.
                        this.limit268 = (short) (_cls_e3_dic.getSize() - 1);
                        this._i = (short) (0);
                        this.state = 141;
                        if (true) break;

                    case 141:
                        this.state = 129;
                        if ((this.step268 > 0 && _i <= this.limit268) || (this.step268 < 0 && _i >= this.limit268)) this.state = 128;
                        if (true) break;

                    case 142:
                        this.state = 141;
                        _i = (short) (_i + 0 + this.step268);
                        if (true) break;

                    case 128:
                        this.state = 142;
                        _eldata = _elsummary.element("incomeClassification");
                        _key = BA.ObjectToString(_cls_e3_dic.GetKeyAt((int) (_i)));
                        _ccategory = mostCurrent._general._extractx(processBA, _key, "|", (int) (1));
                        _ctype = mostCurrent._general._extractx(processBA, _key, "|", (int) (2));
                        _el = _eldata.element("icls:classificationType");
                        _el.text(_ctype);
                        _el = _eldata.element("icls:classificationCategory");
                        _el.text(_ccategory);
                        _el = _eldata.element("icls:amount");
                        _el.text(mostCurrent._starter._tgan._formatnumeric2(BA.ObjectToNumber(_cls_e3_dic.GetValueAt((int) (_i))), (short) (2)));
                        if (true) break;

                    case 129:
                        state = 136;
                        // Card payment details are added only for a card order when preloaded sale
                        // is off.
                        if (_idcard != 0 && mostCurrent._starter._tgd._parsebooleanfromint(mostCurrent._general._readini(processBA, "enablePreloadedSala")) == anywheresoftware.b4a.keywords.Common.False) {
                            this.state = 131;
                        }
                        break;
                    case 131:
                        this.state = 132;
                        if (true) break;

                    case 132:
                        state = 135;
                        if (Double.parseDouble(_tip) > 0) {
                            this.state = 134;
                        }
                        break;
                    case 134:
                        this.state = 135;
                        _el = _elpayments.element("tipAmount");
                        _el.text(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_tip), (short) (2)));
                        if (true) break;

                    case 135:
                        this.state = 136;
                        _el = _elpayments.element("transactionId");
                        _el.text(" ");
                        _el = _elpayments.element("tid");
                        _el.text(" ");
                        _el = _elpayments.element("ProvidersSignature");
                        // The signing author comes from the communicate module's provider id; the
                        // other fields are single spaces.
                        _el.element("SigningAuthor").text(mostCurrent._communicate._paroxosid);
                        _el.element("Signature").text(" ");
                        if (true) break;

                    case 136:
                        // save the XML and wait for the second file
                        this.state = -1;
                        // This logs only the last element written, not the whole document.
                        anywheresoftware.b4a.keywords.Common.LogImpl("456885519", _el.asString(), 0);
                        // The file name is the counter plus "Syn.xml", so writing the same counter
                        // again overwrites the earlier file.
                        File.WriteString(mostCurrent._starter._apppath, BA.NumberToString(_cn) + "Syn.xml", _root.asString());
                        _file1 = BA.NumberToString(_cn) + "Syn.xml";
                        // The second file comes from createetimnew, called with the same XML; this
                        // sub waits for its done event.
                        _createetimnew(_id, _root.asString(), "", anywheresoftware.b4a.keywords.Common.False);
                        anywheresoftware.b4a.keywords.Common.WaitFor("createetimnew_done", processBA, this, null);
                        this.state = 143;
                        return;
                    case 143:
                        this.state = -1;
                        // The done event's first result is the second file name; both names are
                        // returned together.
                        _file2 = (String) result[0];
                        Common.ReturnFromResumableSub(this, new String[]{_file1, _file2});
                        return;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Resumable state machine behind the delete call. Every failure path ends with "-1"; success
     * ends with the result of _showtables.
     */
    public static class ResumableSub_delete extends BA.ResumableSub {
public ResumableSub_delete(poseidon.animamenu.box.serverservice parent,String[] _data) {
this.parent = parent;
this._data = _data;
}
poseidon.animamenu.box.serverservice parent;
String[] _data;
int _itablecode = 0;
String _typ = "";
String _stbllabel = "";
String _paragid = "";
String _sd = "";
String _serv = "";
String _cp = "";
String _par = "";
String _ssql2 = "";
SQL.CursorWrapper _rsget2 = null;
poseidon.animamenu.box.tgrecordset _rs = null;
String _ssql = "";
SQL.CursorWrapper _rsget = null;
int _i = 0;
boolean _res = false;
int limit41;
int limit61;
int step41;
int step61;

/**
 * Rebuilds a comma list from parsed longs so only digits and commas reach the IN (...) clauses.
 * For example " 12, 7" gives "12,7". Null stays null and blank gives "". Any token that is not a
 * number, including an empty one as in "1,,2", gives null.
 */
private static String _idlist(String s) {
if (s == null) return null;
if (s.trim().length() == 0) return "";
StringBuilder sb = new StringBuilder();
for (String p : s.split(",", -1)) {
long v;
try {
v = Long.parseLong(p.trim());
} catch (NumberFormatException e) {
return null;
}
if (sb.length() > 0) sb.append(',');
sb.append(v);
}
return sb.toString();
}

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_itablecode = (int) (0);
_typ = "";
_stbllabel = "";
_paragid = "";
_sd = "";
_serv = "";
_cp = "";
_par = _data[(int) (0)];
if (true) break;

case 1:
//if
this.state = 6;
// _par must hold at least five fields separated by character code 15, because fields 1 to 5 are
// read below. With fewer fields the sub returns "-1" before any state changes.
if (parent.mostCurrent._general._delimiterx(processBA,_par,BA.ObjectToString(Common.Chr((int) (15))))<5) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
Common.ReturnFromResumableSub(this, "-1");
return;

case 6:
this.state = 7;
_serv = parent.mostCurrent._general._extract(processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (1));
_itablecode = (int) (parent.mostCurrent._starter._tgd._nval(parent.mostCurrent._general._extract(processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (2))));
_typ = parent.mostCurrent._general._extract(processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (3));
_cp = parent.mostCurrent._general._extract(processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (4));
parent.mostCurrent._starter._transactivity = _data[(int) (1)];
// A null here means field 5 had a non-numeric token. The shared field is reset to "" so no later
// query sees a partial list.
parent.mostCurrent._starter._idsforfullcancel = _idlist(parent.mostCurrent._general._extract(processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (5)));
if (parent.mostCurrent._starter._idsforfullcancel == null) {
parent.mostCurrent._starter._idsforfullcancel = "";
Common.ReturnFromResumableSub(this, "-1");
return;
}
// Selects orders without pahcs. Its row count is compared with the id count next to find a mixed
// selection.
_ssql2 = "SELECT P.TgUniqueField FROM FoodParag FP INNER JOIN ParagDetails PD ON FP.TgUniqueField = PD.FoodParagID INNER JOIN Parag P On PD.OrderID = P.TgUniqueField WHERE FP.CodeTrapezi>0 and "+" FP.tguniquefield in ("+parent.mostCurrent._starter._idsforfullcancel+") And IfNull(PD.OrderDetailID,0) = 0 and ifnull(P.pahcs,'')='' and PD.cancelled=0 order by FP.tguniquefield";
_rsget2 = new SQL.CursorWrapper();
_rsget2 = parent.mostCurrent._starter._tgd._getcursor(_ssql2);
 if (true) break;

case 7:
//if
this.state = 10;
// Rows were found, but not one per requested id. So some ids belong to orders with pahcs and some
// to orders without, and they are refused together.
if (_rsget2.IsInitialized() && _rsget2.getRowCount()!=0 && _rsget2.getRowCount()!=Common.Regex.Split(",",parent.mostCurrent._starter._idsforfullcancel).length) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
Common.LogImpl("454394900",BA.NumberToString(_rsget2.getRowCount()),0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Τα προϊόντα της παραγγελίας ανήκουν σε δύο διαφορετικού είδους παραγγελίες και δεν μπορούν να ακυρωθούν μαζί!"),anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._starter._tgan._fmarks = "";
_rsget2.Close();
Common.ReturnFromResumableSub(this, "-1");
return;

case 10:
//if
this.state = 66;
// Rows found here mean the orders have no pahcs. The provider branch is skipped and the sub goes
// straight to the table deletion.
if (_rsget2.IsInitialized() && _rsget2.getRowCount()!=0) {
if (true) break;
}
this.state = 12;
if (true) break;

case 12:
this.state = 13;
;

case 13:
//if
this.state = 18;
if (_rsget2.IsInitialized()) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 18;
_rsget2.Close();
 if (true) break;

case 18:
this.state = 19;
;

case 19:
//if
this.state = 65;
// The provider step runs only when the provider is enabled and _foodsigparag is set. It needs
// _isparoxos true; when _isparoxos is false it stops with a message. All other flag combinations
// go straight to deletion.
if (parent.mostCurrent._starter._paroxosenabled==anywheresoftware.b4a.keywords.Common.True && parent.mostCurrent._starter._isparoxos==anywheresoftware.b4a.keywords.Common.True && parent.mostCurrent._starter._foodsigparag==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 21;
}else if(parent.mostCurrent._starter._paroxosenabled==anywheresoftware.b4a.keywords.Common.True && parent.mostCurrent._starter._isparoxos==anywheresoftware.b4a.keywords.Common.False && parent.mostCurrent._starter._foodsigparag==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 64;
}if (true) break;

case 21:
this.state = 22;
_stbllabel = parent.mostCurrent._starter._tgan._gettableprnlabel(_itablecode);
_rs = new poseidon.animamenu.box.tgrecordset();
// Field 5 is parsed again because line 100's list is rebuilt from this point on.
parent.mostCurrent._starter._idsforfullcancel = _idlist(parent.mostCurrent._general._extract(processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (5)));
if (parent.mostCurrent._starter._idsforfullcancel == null) {
parent.mostCurrent._starter._idsforfullcancel = "";
parent.mostCurrent._starter._tgan._fmarks = "";
Common.ReturnFromResumableSub(this, "-1");
return;
}
_ssql = "SELECT P.TgUniqueField FROM FoodParag FP INNER JOIN ParagDetails PD ON FP.TgUniqueField = PD.FoodParagID INNER JOIN Parag P On PD.OrderID = P.TgUniqueField WHERE FP.CodeTrapezi>0 and "+" FP.tguniquefield in ("+parent.mostCurrent._starter._idsforfullcancel+") And IfNull(PD.OrderDetailID,0) = 0 and ifnull(P.pahcs,'')<>'' and PD.cancelled=0 order by FP.tguniquefield";
_rsget = new SQL.CursorWrapper();
_rsget = parent.mostCurrent._starter._tgd._getcursor(_ssql);
// Cleared after the query text is built, so the loop below can refill the list from the returned
// rows.
parent.mostCurrent._starter._idsforfullcancel = "";
 if (true) break;

case 22:
//if
this.state = 25;
if (_rsget.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
Common.ToastMessageShow(BA.ObjectToCharSequence("Δεν βρέθηκε η παραγγελία"),anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._starter._tgan._fmarks = "";
Common.ReturnFromResumableSub(this, "-1");
return;

case 25:
//if
this.state = 28;
if (_rsget.getRowCount()==0) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
Common.ToastMessageShow(BA.ObjectToCharSequence("Δεν βρέθηκε η παραγγελία"),anywheresoftware.b4a.keywords.Common.False);
_rsget.Close();
parent.mostCurrent._starter._tgan._fmarks = "";
Common.ReturnFromResumableSub(this, "-1");
return;

case 28:
//for: rebuild the id list from the rows of rsget
this.state = 47;
step41 = 1;
// Cursor positions are zero-based, so the last index is the row count minus 1. With 3 rows, _i
// runs 0, 1, 2.
limit41 = _rsget.getRowCount()-1;
_i = (int) (0) ;
this.state = 83;
if (true) break;

case 30:
this.state = 31;
_rsget.setPosition(_i);
 if (true) break;

case 31:
//if
this.state = 36;
if (_i==0) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 36;
// The first row's id is kept as the order passed to _senddeltioparag later.
_paragid = BA.NumberToString(_rsget.GetInt2((int) (0)));
 if (true) break;

case 36:
this.state = 37;
;

case 37:
//if
this.state = 46;
// The contains test skips ids already appended when several rows share the same order.
if (parent.mostCurrent._starter._idsforfullcancel.contains(BA.NumberToString(_rsget.GetInt2((int) (0))))==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 39;
}if (true) break;

case 39:
this.state = 40;
;

case 40:
//if
this.state = 45;
if (parent.mostCurrent._starter._idsforfullcancel.length()==0) { 
this.state = 42;
}else {
this.state = 44;
}if (true) break;

case 42:
this.state = 45;
parent.mostCurrent._starter._idsforfullcancel = BA.NumberToString(_rsget.GetInt2((int) (0)));
 if (true) break;

case 44:
this.state = 45;
parent.mostCurrent._starter._idsforfullcancel = parent.mostCurrent._starter._idsforfullcancel+","+BA.NumberToString(_rsget.GetInt2((int) (0)));
 if (true) break;

case 45:
this.state = 46;
;
 if (true) break;

case 46:
this.state = 84;
;
 if (true) break;

case 47:
this.state = 48;
_rsget.Close();
// The list is cleared after use so the shared field does not carry ids into a later call.
_rs = parent.mostCurrent._starter._tgd._gettgrecordset("SELECT pahcs from parag where trapezi="+BA.NumberToString(_itablecode)+" and tguniquefield in ("+parent.mostCurrent._starter._idsforfullcancel+")","parag");
parent.mostCurrent._starter._idsforfullcancel = "";
 if (true) break;

case 48:
//if
this.state = 51;
if (_rs._recordcount()==0) { 
this.state = 50;
}if (true) break;

case 50:
this.state = 51;
Common.ToastMessageShow(BA.ObjectToCharSequence("Δεν βρέθηκε η παραγγελία"),anywheresoftware.b4a.keywords.Common.False);
_rs._close();
parent.mostCurrent._starter._tgan._fmarks = "";
Common.ReturnFromResumableSub(this, "-1");
return;

case 51:
//for: collect the marks of all records
this.state = 54;
step61 = 1;
// Unlike the cursor above, this record set is walked from 1 up to _recordcount inclusive.
limit61 = _rs._recordcount();
_i = (int) (1) ;
this.state = 85;
if (true) break;

case 53:
this.state = 86;
_rs._move(_i);
// Each mark is followed by a comma. The trailing one is removed below.
parent.mostCurrent._starter._tgan._fmarks = parent.mostCurrent._starter._tgan._fmarks+BA.ObjectToString(_rs._getfield("pahcs"))+",";
 if (true) break;

case 54:
this.state = 55;
_rs._close();
if (true) break;

case 55:
//if
this.state = 58;
if (parent.mostCurrent._starter._tgan._fmarks.length()>0) { 
this.state = 57;
}if (true) break;

case 57:
this.state = 58;
// Drops the final comma, so "A,B," becomes "A,B".
parent.mostCurrent._starter._tgan._fmarks = parent.mostCurrent._starter._tgan._fmarks.substring((int) (0),(int) (parent.mostCurrent._starter._tgan._fmarks.length()-1));
 if (true) break;

case 58:
this.state = 59;
Common.LogImpl("454394960","Marks for full deletion : "+parent.mostCurrent._starter._tgan._fmarks,0);
// Set before sending so the completion handler treats this as a full deletion.
parent.mostCurrent._communicate._isnotcancel = anywheresoftware.b4a.keywords.Common.False;
parent.mostCurrent._starter._tgan._senddeltioparag((long) (Double.parseDouble(_paragid)),_stbllabel,anywheresoftware.b4a.keywords.Common.False);
// Suspends until "completecanceldeletion_done" is raised. Its first argument is the Boolean read
// into _res.
Common.WaitFor("completecanceldeletion_done", processBA, this, null);
this.state = 87;
return;
case 87:
this.state = 59;
_res = (Boolean) result[0];
;
// The marks are cleared whatever the result, so a failed attempt leaves none behind.
parent.mostCurrent._starter._tgan._fmarks = "";
 if (true) break;

case 59:
//if
this.state = 62;
if (_res==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 61;
}if (true) break;

case 61:
this.state = 62;
Common.ToastMessageShow(BA.ObjectToCharSequence("Κάτι πήγε λάθος με την διαγραφή"),anywheresoftware.b4a.keywords.Common.False);
Common.ReturnFromResumableSub(this, "-1");
return;

case 62:
this.state = 65;
;
 if (true) break;

case 64:
this.state = 65;
Common.ToastMessageShow(BA.ObjectToCharSequence("Δεν υπάρχει σύνδεση με τον πάροχο. Δοκιμάστε αργότερα."),anywheresoftware.b4a.keywords.Common.True);
Common.ReturnFromResumableSub(this, "-1");
return;

case 65:
this.state = 66;
;
 if (true) break;

case 66:
//if
this.state = 71;
if (_typ.equals("1")) { 
this.state = 68;
}else {
this.state = 70;
}if (true) break;

case 68:
this.state = 71;
// Type "1" sends suffix 1 and every other type sends 0, for example table 4 becomes "4|1".
_sd = parent.mostCurrent._starter._tgan._deletetableparag(BA.NumberToString(_itablecode)+"|"+BA.NumberToString(1));
 if (true) break;

case 70:
this.state = 71;
_sd = parent.mostCurrent._starter._tgan._deletetableparag(BA.NumberToString(_itablecode)+"|"+BA.NumberToString(0));
 if (true) break;

case 71:
//if
this.state = 76;
// Any reply other than exactly "OK" ends with "-1", and the table screen is not refreshed.
if (!_sd.equals("OK")) {
this.state = 73;
}if (true) break;

case 73:
this.state = 76;
Common.ReturnFromResumableSub(this, "-1");
return;

case 76:
this.state = 77;
// Queued with CallSubDelayed, so the table refresh runs after this step rather than inside it.
Common.CallSubDelayed(processBA,(Object)(parent.mostCurrent._acttables.getObject()),"Refresh");
if (true) break;

case 77:
//if
this.state = 82;
// When _cp is "1", the tables are shown with an empty argument instead of the service from field
// 1.
if (_cp.equals("1")) { 
this.state = 79;
}else {
this.state = 81;
}if (true) break;

case 79:
this.state = 82;
Common.ReturnFromResumableSub(this, parent.mostCurrent._starter._tgan._showtables(""));
return;

case 81:
this.state = 82;
Common.ReturnFromResumableSub(this, parent.mostCurrent._starter._tgan._showtables(_serv));
return;

case 82:
this.state = -1;
;
if (true) break;
case 83:
//for
this.state = 47;
if ((step41 > 0 && _i <= limit41) || (step41 < 0 && _i >= limit41)) this.state = 30;
if (true) break;
case 84:
this.state = 83;
_i = _i + 0 + step41;
if (true) break;

case 85:
//for
this.state = 54;
if ((step61 > 0 && _i <= limit61) || (step61 < 0 && _i >= limit61)) this.state = 53;
if (true) break;
case 86:
this.state = 85;
_i = _i + 0 + step61;
if (true) break;
}
}
}
}

    public static class ResumableSub_editParag extends BA.ResumableSub {
        public ResumableSub_editParag(serverservice parent, Map _editmap, String _trap, String _serv, String _act) {
            this.parent = parent;
            this._editmap = _editmap;
            this._trap = _trap;
            this._serv = _serv;
            this._act = _act;
        }
        BA.IterableList group2;
        int groupLen2;
        int index2;
        String _slist = "";
        poseidon.animamenu.box.actproducts._selrow _rc = null;
        String _ssql = "";
        boolean _changeparag = false;
        String _sd = "";
        String _cancelidresp = "";
        serverservice parent;
        Map _editmap;
        String _trap;
        String _serv;
        String _act;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

    // State machine: iterates the edited rows and, for each one, either changes the quantity locally
    // or sends the line to the server and waits for the responses.
    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_slist = "";
if (true) break;

case 1:
this.state = 30;
// The map values are read once here, so groupLen2 stays at the count taken at this point.
group2 = _editmap.Values();
index2 = 0;
groupLen2 = group2.getSize();
this.state = 34;
if (true) break;

case 3:
this.state = 4;
mostCurrent._starter._transactivity = _act;
_ssql = "SELECT FP.ProductID FROM FoodParag FP INNER JOIN ParagDetails PD ON FP.TgUniqueField = PD.FoodParagID INNER JOIN Parag P On PD.OrderID = P.TgUniqueField WHERE FP.tguniquefield = "+BA.NumberToString(_rc.ProductRow)+" And PD.pahcs<>0";
if (true) break;

case 4:
this.state = 29;
// A zero result from the lookup means the row has no line with pahcs<>0, so it is changed only
// locally; otherwise it goes through the server path.
if (mostCurrent._starter._tgd._nval(mostCurrent._starter._tgd._executeone(_ssql))==0) { 
this.state = 6;
}else {
this.state = 12;
}if (true) break;

case 6:
this.state = 7;
_changeparag = mostCurrent._starter._tgan._changeparagquant(_rc.ProductRow,_rc.Quantity,_rc.price,anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 7:
this.state = 10;
// A failed local change aborts the whole loop: state is reset, the tables screen is refreshed and
// the sub returns "Error" without visiting the remaining rows.
if (_changeparag==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
mostCurrent._starter._editactive = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._actpliromi._uniqueids = "";
mostCurrent._starter._transactivity = "";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Κάτι πήγε λάθος με την ακύρωση"),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._starter._seltable = _trap;
mostCurrent._starter._cservice = _serv;
// Refresh is queued before pnl2_click, so the table list is reloaded before the panel is handled.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._acttables.getObject()),"Refresh");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._acttables.getObject()),"pnl2_click");
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"Error");
return;

case 10:
this.state = 29;
anywheresoftware.b4a.keywords.Common.LogImpl("456164375",BA.NumberToString(0),0);
mostCurrent._starter._editactive = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._actpliromi._uniqueids = "";
mostCurrent._starter._transactivity = "";
if (true) break;

case 12:
this.state = 13;
// Edit mode stays active for the whole server round trip and is cleared again at state 28,
// whatever the reply.
anywheresoftware.b4a.keywords.Common.LogImpl("456164380",BA.NumberToString(1),0);
mostCurrent._starter._editactive = anywheresoftware.b4a.keywords.Common.True;
_sendparagline(_rc);
anywheresoftware.b4a.keywords.Common.WaitFor("sendparagline_done", processBA, this, null);
this.state = 36;
return;
case 36:
this.state = 13;
_sd = (String) result[0];
if (true) break;

case 13:
this.state = 28;
// Only the first "|"-separated field of the reply is compared with "OK"; any other reply skips the
// cancel step but still resets the edit state.
if ((general._extractx(processBA,_sd,"|",(int) (1))).equals("OK")) { 
this.state = 15;
}else {
this.state = 27;
}if (true) break;

case 15:
this.state = 16;
if (true) break;

case 16:
this.state = 25;
// The cancel request is sent only when all three starter flags are true.
if (mostCurrent._starter._paroxosenabled && mostCurrent._starter._isparoxos && mostCurrent._starter._foodsigparag) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
mostCurrent._starter._transactivity = _act;
// Cancel line format: ProductRow|quantity, then Chr(15)-separated fields "0", the service and the
// table status.
_slist = BA.NumberToString(_rc.ProductRow)+"|"+mostCurrent._starter._tgan._formatnumeric2(_rc.Quantity,(short) (1))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (15)))+"0"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (15)))+_serv+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (15)))+general._gettablestatus(processBA);
// Cleared before cancelids is awaited, so every cancel starts with _waitforparoxos false.
_waitforparoxos = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._actpliromi._uniqueids = "";
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, (Object)(_cancelids(new String[]{_slist,"actPliromi"},anywheresoftware.b4a.keywords.Common.True)));
this.state = 37;
return;
case 37:
this.state = 19;
_cancelidresp = (String) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("456164392","cancelDone",0);
if (true) break;

case 19:
this.state = 24;
// Only "-1" counts as a failed cancel; any other response continues with the next row.
if ((_cancelidresp).equals("-1") == false) { 
this.state = 21;
}else {
this.state = 23;
}if (true) break;

case 21:
this.state = 24;
if (true) break;

// Same abort path as state 9: the remaining rows are skipped and "Error" is returned.
case 23:
this.state = 24;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Κάτι πήγε λάθος με την ακύρωση"),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._starter._seltable = _trap;
mostCurrent._starter._cservice = _serv;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._acttables.getObject()),"Refresh");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._acttables.getObject()),"pnl2_click");
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"Error");
return;

case 24:
this.state = 25;
if (true) break;

case 25:
this.state = 28;
if (true) break;

case 27:
this.state = 28;
if (true) break;

case 28:
this.state = 29;
mostCurrent._starter._editactive = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._actpliromi._uniqueids = "";
mostCurrent._starter._transactivity = "";
if (true) break;

case 29:
this.state = 35;
if (true) break;

// Reached once every row is processed, including an empty map, where no row is visited and the
// result is still "OK".
case 30:
this.state = 33;
// The tables screen is refreshed only when the edit came from actPliromi; other callers get "OK"
// with no refresh.
if ((_act).equals("actPliromi")) { 
this.state = 32;
}if (true) break;

case 32:
this.state = 33;
mostCurrent._starter._seltable = _trap;
mostCurrent._starter._cservice = _serv;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._acttables.getObject()),"Refresh");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._acttables.getObject()),"pnl2_click");
if (true) break;

case 33:
this.state = -1;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"OK");
return;

// Loop test: while rows remain, the current row is loaded into _rc; once index2 reaches groupLen2
// the loop ends.
case 34:
this.state = 30;
if (index2 < groupLen2) {
this.state = 3;
_rc = (poseidon.animamenu.box.actproducts._selrow)(group2.Get(index2));
}
if (true) break;

case 35:
this.state = 34;
index2++;
if (true) break;
}
        }
    }
}

/**
 * Resumable state machine behind one payoff sub: each case is a step, "state" picks the next, and
 * returning from resume() without state -1 suspends the sub until it is resumed. Every exit
 * returns a string, "-1" on failure.
 */
public static class ResumableSub_exoflisitakeaway extends BA.ResumableSub {
public ResumableSub_exoflisitakeaway(poseidon.animamenu.box.serverservice parent,String _par,String _act,String _tip) {
this.parent = parent;
this._par = _par;
this._act = _act;
this._tip = _tip;
}
poseidon.animamenu.box.serverservice parent;
String _par;
String _act;
String _tip;
int limit17;
int limit25;
int step17;
int step25;
String _lin = "";
String _code = "";
String _temp = "";
String _serv = "";
short _i = 0;
short _mn = 0;
short _typ = 0;
int _imaxnumber = 0;
int _icusid = 0;
int _id = 0;
String _iscard = "";
String _sretval = "";
String _tmpstr = "";
String _descr = "";
String _temp1 = "";
String _getprodlines = "";
boolean _fnd = false;
double _unt = 0;
double _qnt = 0;
double _ctotal = 0;
tgappenddata _tgapp = null;
short _decxprice = 0;
short _decxquant = 0;
int[] _prid = null;
boolean _res = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_lin = "";
_code = "";
_temp = "";
_serv = "";
_i = (short) (0);
_mn = (short) (0);
_typ = (short) (0);
_imaxnumber = 0;
_icusid = 0;
_id = 0;
_iscard = "";
_sretval = "";
_tmpstr = "";
_descr = "";
_temp1 = "";
_getprodlines = "";
_fnd = false;
_unt = 0;
_qnt = 0;
_ctotal = 0;
_tgapp = new tgappenddata();
_decxprice = (short) (2);
_decxquant = (short) (1);
// Chr(15) splits _par into up to three fields: header, product lines and an optional card marker.
// The header is in turn split by LF into service name and type.
_temp = mostCurrent._general._extract(processBA,_par,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (15))),(long) (1));
_serv = mostCurrent._general._extract(processBA,_temp,parent._vblf,(long) (1));
_typ = (short) (mostCurrent._starter._tgd._nval(mostCurrent._general._extract(processBA,_temp,parent._vblf,(long) (2))));
_temp = mostCurrent._general._extract(processBA,_par,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (15))),(long) (2));
if (true) break;

case 1:
//if
this.state = 8;
// A card marker exists only when _par has exactly three Chr(15)-separated fields; otherwise "|" is
// used, which later means no card wait.
if (mostCurrent._general._delimiterx(processBA,_par,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (15))))==3) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 8;
_iscard = mostCurrent._general._extract(processBA,_par,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (15))),(long) (3));
 if (true) break;

case 5:
this.state = 8;
_iscard = "|";
 if (true) break;

case 8:
this.state = 9;
;
_icusid = mostCurrent._starter._tgan._getpellianiki();
// The counter is the negated next TgUniqueField of Pelates, so it is always zero or negative, e.g.
// a maximum of 41 gives -42. The same value goes on every appended line and into the "L/"
// reference, linking them.
_imaxnumber = (int) (-mostCurrent._starter._tgd._nval(mostCurrent._starter._tgd._executeone("Select Max(TgUniqueField) + 1 From Pelates")));
_mn = (short) (mostCurrent._general._delimiter(processBA,_temp,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (7)))));
if (true) break;

case 9:
//if
this.state = 14;
// No product lines means nothing to settle, so the sub returns "-1" before anything is written.
if (_mn==0) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 14;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"-1");return;

case 14:
this.state = 15;
;
// Sized _mn+1 because the loops are 1-based; index 0 is never used.
_prid = new int[(int) (_mn+1)];
if (true) break;

case 15:
//for: look up the product id of every line
this.state = 24;
step17 = 1;
limit17 = _mn;
_i = (short) (1) ;
this.state = 72;
if (true) break;

case 72:
this.state = 24;
if ((step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17)) this.state = 17;
if (true) break;

case 17:
this.state = 18;
// Each Chr(7)-separated line holds LF-separated code, description, unit price and quantity, in
// that order.
_lin = mostCurrent._general._extract(processBA,_temp,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (7))),(long) (_i));
_code = mostCurrent._general._extract(processBA,_lin,parent._vblf,(long) (1));
// Single quotes in the code are doubled so the value stays inside the SQL string literal.
_prid[_i] = (int) (mostCurrent._starter._tgd._nval(mostCurrent._starter._tgd._executeone("select TgUniqueField from products where code='"+String.valueOf(_code).replace("'", "''")+"'")));
if (true) break;

case 18:
//if
this.state = 23;
// A code with no matching product yields 0; the flag lets the loop finish, then fails the whole
// payoff.
if (_prid[_i]==0) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 23;
_fnd = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 23:
this.state = 73;
;
 if (true) break;

case 24:
//if
this.state = 29;
// This check runs before any append, so an unknown product leaves no partial lines in FoodParag.
if (_fnd) { 
this.state = 26;
}if (true) break;

case 26:
this.state = 29;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,BA.ObjectToString(-1));return;

case 29:
this.state = 30;
;
_tgapp = mostCurrent._starter._tgd._gettgappenddata("FoodParag");
if (true) break;

case 30:
//for: append every line and sum up the total
this.state = 39;
step25 = 1;
limit25 = _mn;
_i = (short) (1) ;
this.state = 74;
if (true) break;

case 74:
this.state = 39;
if ((step25 > 0 && _i <= limit25) || (step25 < 0 && _i >= limit25)) this.state = 32;
if (true) break;

case 32:
this.state = 33;
_lin = mostCurrent._general._extract(processBA,_temp,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (7))),(long) (_i));
_descr = mostCurrent._general._extract(processBA,_lin,parent._vblf,(long) (2));
// Double.parseDouble throws on an empty or non-numeric field, which aborts the sub.
_unt = (double)(Double.parseDouble(mostCurrent._general._extract(processBA,_lin,parent._vblf,(long) (3))));
_qnt = (double)(Double.parseDouble(mostCurrent._general._extract(processBA,_lin,parent._vblf,(long) (4))));
// Price is formatted with 2 decimals and quantity with 1, matching _decxprice and _decxquant.
_temp1 = _descr+parent._vbcr+mostCurrent._starter._tgan._formatnumeric(_unt,_decxprice)+parent._vbcr+mostCurrent._starter._tgan._formatnumeric(_qnt,_decxquant)+parent._vbcr;
if (true) break;

case 33:
//if
this.state = 38;
if (_getprodlines.length()==0) { 
this.state = 35;
}else {
this.state = 37;
}if (true) break;

case 35:
this.state = 38;
_getprodlines = _temp1;
 if (true) break;

case 37:
this.state = 38;
_getprodlines = _getprodlines+parent._vbcrlf+_temp1;
 if (true) break;

case 38:
this.state = 75;
;
_tgapp._addnew();
_tgapp._setfield("ProductID",_prid[_i]);
_tgapp._setfield("CodeTrapezi","-2");
_tgapp._setfield("Counter",_imaxnumber);
_tgapp._setfield("Description",_descr);
_tgapp._setfield("Price",_unt);
_tgapp._setfield("Quantity",_qnt);
_id = _tgapp._append();
// Total is the sum of price times quantity, e.g. 2.50 x 3 plus 4.00 x 1 gives 11.50.
_ctotal = _ctotal+_unt*_qnt;
 if (true) break;

case 75:
this.state = 74;
_i = (short) ((_i + step25 ));
 if (true) break;

case 39:
//if
this.state = 44;
// An empty third field is treated like a missing one, so "|" always means a cash payment.
if (_iscard.equals("")) { 
this.state = 41;
}if (true) break;

case 41:
this.state = 44;
_iscard = "|";
 if (true) break;

case 44:
this.state = 45;
;
// The record is CR-separated and CRLF joins it to the product lines. The total appears twice
// around "|", and "-2" matches the CodeTrapezi written on each line.
_tmpstr = "-2"+parent._vbcr+_serv+"\\"+parent._vbcr+BA.NumberToString(_typ)+parent._vbcr+parent._vbnullstring+parent._vbcr+BA.NumberToString(_icusid)+parent._vbcr+mostCurrent._starter._tgan._formatnumeric(_ctotal,_decxprice)+"|"+mostCurrent._starter._tgan._formatnumeric(_ctotal,_decxprice)+parent._vbcr+"L/"+BA.NumberToString(_imaxnumber)+parent._vbcr+parent._vbcr+parent._vbcr+parent._vbcr+_iscard+parent._vbcr+parent._vbcrlf+_getprodlines;
// Set before _exoflisilianiki2 runs, so the transaction knows which activity started it.
mostCurrent._starter._transactivity = _act;
_sretval = mostCurrent._starter._tgan._exoflisilianiki2(_tmpstr,parent._vbnullstring,anywheresoftware.b4a.keywords.Common.False,_tip);
if (true) break;

case 45:
//if
this.state = 54;
// Only card payments wait for "pay_done"; its first result value must be a Boolean.
if (!_iscard.equals("|")) { 
this.state = 47;
;}if (true) break;

case 47:
// card payment: wait for its result
this.state = 48;
// The sub suspends here; resume() is called again with result once "pay_done" is raised.
anywheresoftware.b4a.keywords.Common.WaitFor("pay_done", processBA, this, null);
this.state = 76;
return;
case 76:
this.state = 48;
_res = (Boolean) result[0];
;
 if (true) break;

case 48:
//if
this.state = 53;
if (_res==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 50;
}if (true) break;

case 50:
this.state = 53;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"-1");return;

case 53:
this.state = 54;
;
 if (true) break;

case 54:
//if
this.state = 59;
// Checked after the card wait, so a failed record still waits for the card result first.
if (_sretval.equals("-1")) { 
this.state = 56;
}if (true) break;

case 56:
this.state = 59;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"-1");return;

case 59:
this.state = 60;
;
if (true) break;

case 60:
//if
this.state = 71;
// Type -1 returns the transaction's own result after "1" and Chr(15), with no toast or screen
// reset.
if (_typ==Double.parseDouble("-1")) { 
this.state = 62;
}else {
this.state = 64;
}if (true) break;

case 62:
this.state = 71;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (15)))+_sretval);return;

case 64:
this.state = 65;
if (true) break;

case 65:
//if: reset whichever cash register screen is running
this.state = 70;
// The small register screen takes priority; if neither screen is running, only "1" plus "OK" is
// returned and the progress dialog stays shown.
if (!anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._smalltameiaki.getObject())) { 
this.state = 67;
}else if (!anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._acttameiaki.getObject())) {
this.state = 69;
}if (true) break;

case 67:
this.state = 70;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Επιτυχής εξόφληση"),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._smalltameiaki.getObject(),"Reset");
 if (true) break;

case 69:
this.state = 70;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Επιτυχής εξόφληση"),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._acttameiaki.getObject(),"Reset");
 if (true) break;

case 70:
this.state = 71;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (15)))+"OK");return;

case 71:
this.state = -1;
;
 if (true) break;

case 73:
this.state = 72;
_i = (short) ((_i + step17 ));
 if (true) break;

default:
 if (true) break;
            }
        }
    }
}

public static class ResumableSub_merexofl extends BA.ResumableSub {
public ResumableSub_merexofl(poseidon.animamenu.box.serverservice parent,String _par,String _tip) {
this.parent = parent;
this._par = _par;
this._tip = _tip;
}
poseidon.animamenu.box.serverservice parent;
String _par;
String _tip;
String _serv = "";
String _typ = "";
String _cp = "";
String _paytype = "";
String _selectid = "";
String _selectedqua = "";
String _ids = "";
String _iscard = "";
String _ret = "";
String _ret2 = "";
String _tmpstr = "";
String _retn = "";
String _tmp = "";
String _sd = "";
int _itablecode = 0;
int _ker = 0;
double _discv = 0;
short _k = 0;
int _i = 0;
String _sq = "";
String _orderid = "";
int step24;
int limit24;
int step33;
int limit33;
boolean _rest = false;
String _ssql = "";
int step71;
int limit71;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case runs one step, stores the next state and breaks back into this loop. A return
    // means the sub is suspended or finished, and resume() is called again at the stored state.
    while (true) {
        switch (state) {
            case -1:
// Reaching state -1 completes the sub with a null result.
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_serv = "";
_typ = "";
_cp = "";
_paytype = "";
_selectid = "";
_selectedqua = "";
_ids = "";
_iscard = "";
_ret = "";
_ret2 = "";
_tmpstr = "";
_retn = "";
_tmp = "";
_sd = "";
_itablecode = 0;
_ker = 0;
_discv = 0;
_k = 0;
// The fields of par are separated by Chr(15)
_itablecode = (int) (serverservice.mostCurrent._starter._tgd._nval(serverservice.mostCurrent._general._extract(serverservice.processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (1))));
_serv = serverservice.mostCurrent._general._extract(serverservice.processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (2));
_typ = serverservice.mostCurrent._general._extract(serverservice.processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (3));
_cp = serverservice.mostCurrent._general._extract(serverservice.processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (4));
_paytype = serverservice.mostCurrent._general._extract(serverservice.processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (5));
_ids = serverservice.mostCurrent._general._extract(serverservice.processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (6));
_discv = serverservice.mostCurrent._starter._tgd._nval(serverservice.mostCurrent._general._extract(serverservice.processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (7)));
_discv = 0;
_iscard = serverservice.mostCurrent._general._extract(serverservice.processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (8)).trim();
// _ids holds "ids|quantities". The ids are comma-separated and the quantities slash-separated, and
// the loops pair them by position. For example, "5,7|2/1" yields the pairs 5=2 and 7=1.
_selectid = serverservice.mostCurrent._general._extract(serverservice.processBA,_ids,"|",(long) (1));
_selectedqua = serverservice.mostCurrent._general._extract(serverservice.processBA,_ids,"|",(long) (2));
if (true) break;

case 1:
this.state = 4;
// A discount is applied only when it lies strictly between 0 and 100 and the pay type is "0".
if (_discv>0 && _discv<100 && (_paytype).equals("0")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_changedisc(_itablecode,(float) (_discv));
 if (true) break;

case 4:
this.state = 5;
_ret = "";
 if (true) break;

case 5:
this.state = 10;
// An empty card field is replaced by "|" before it goes into _tmpstr and settablepaid.
if ((_iscard).equals("")) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 10;
_iscard = "|";
 if (true) break;

case 10:
this.state = 11;
if (true) break;

case 11:
this.state = 107;
// Pay types "0", "3" and "4" build the ME request and go through the payment call. All other types
// only mark the table paid, starting at case 89.
if ((_paytype).equals("0") || (_paytype).equals("3") || (_paytype).equals("4")) { 
this.state = 13;
}else {
this.state = 89;
}if (true) break;

case 13:
this.state = 14;
_ret = "ME|"+_selectid+"|";
// The pair count comes from the quantity list, so every quantity index i is looked up in _selectid
// as well. The count is narrowed to short.
_k = (short) (serverservice.mostCurrent._general._delimiter(serverservice.processBA,_selectedqua,"/"));
if (true) break;

case 14:
// For i = 1 To k
this.state = 25;
step24 = 1;
limit24 = _k;
_i = (int) (1) ;
this.state = 113;
if (true) break;

case 16:
this.state = 17;
_tmp = serverservice.mostCurrent._general._extract(serverservice.processBA,_selectid,",",_i)+"="+serverservice.mostCurrent._general._extract(serverservice.processBA,_selectedqua,"/",_i);
if (true) break;

case 17:
this.state = 24;
if (_i==1) { 
this.state = 19;
}else {
this.state = 21;
}if (true) break;

case 19:
this.state = 24;
_ret = _ret+_tmp;
 if (true) break;

case 21:
this.state = 24;
_ret = _ret+serverservice._vbcr+_tmp;
 if (true) break;

case 24:
this.state = 114;
 if (true) break;

case 25:
this.state = 28;
if ((_paytype).equals("3") || (_paytype).equals("4")) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
// For pay types "3" and "4", kerasma is read from the ini file. Double.parseDouble throws if the
// value is missing or not numeric.
_ker = (int) (Double.parseDouble(serverservice.mostCurrent._general._readini(serverservice.processBA,"kerasma")));
 if (true) break;

case 28:
this.state = 29;
// These fields are joined with _vbcr, so their order is the positional layout passed to
// exoflisilianiki2.
_tmpstr = BA.NumberToString(_itablecode)+serverservice._vbnullstring+serverservice._vbcr+_serv+"\\"+serverservice._vbcr+_typ+serverservice._vbcr+serverservice._vbcr+BA.NumberToString(serverservice.mostCurrent._starter._tgan._getpellianiki())+serverservice._vbcr+serverservice._vbcr+"S"+serverservice._vbcr+BA.NumberToString(_ker)+serverservice._vbcr+serverservice._vbcr+serverservice._vbcr+_iscard+serverservice._vbcr+serverservice._vbcrlf;
_k = (short) (serverservice.mostCurrent._general._delimiter(serverservice.processBA,_selectedqua,"/"));
if (true) break;

case 29:
// For i = 1 To k
this.state = 40;
step33 = 1;
limit33 = _k;
_i = (int) (1) ;
this.state = 115;
if (true) break;

case 31:
this.state = 32;
// Each selected id is passed through _nval and replaced by the tguniquefield of its ParagDetails
// row before being paired with its quantity.
_tmp = serverservice.mostCurrent._starter._tgd._executeone("select tguniquefield from ParagDetails where FoodParagId="+BA.NumberToString((long) (serverservice.mostCurrent._starter._tgd._nval(serverservice.mostCurrent._general._extract(serverservice.processBA,_selectid,",",_i)))))+"="+serverservice.mostCurrent._general._extract(serverservice.processBA,_selectedqua,"/",_i);
if (true) break;

case 32:
this.state = 39;
if (_i==1) { 
this.state = 34;
}else {
this.state = 36;
}if (true) break;

case 34:
this.state = 39;
_ret2 = _tmp;
 if (true) break;

case 36:
this.state = 39;
_ret2 = _ret2+serverservice._vbcr+_tmp;
 if (true) break;

case 39:
this.state = 116;
 if (true) break;

case 40:
this.state = 41;
_sq = "";
_orderid = "";
// This finds the order for the table whose detail rows have no OrderDetailID yet. The counter
// reset in case 52 depends on it.
_sq = "Select orderid From FoodParag FP Inner Join Products P On FP.ProductID = P.TgUniqueField Left  Join ParagDetails PD On FP.TgUniqueField = PD.FoodParagID Where FP.CodeTrapezi = "+BA.NumberToString(_itablecode)+" And IfNull(PD.OrderDetailID,0) = 0 ";
_orderid = serverservice.mostCurrent._starter._tgd._executeone(_sq);
 if (true) break;

case 41:
this.state = 69;
// The event-driven path is used only when _waitforparoxos is set and _typ is not "2". Every other
// case takes the direct call at case 62, which does not wait.
if (serverservice._waitforparoxos==Common.True && _typ.equals(BA.NumberToString(2))==Common.False) { 
this.state = 43;
}else {
this.state = 62;
}if (true) break;

case 43:
this.state = 44;
_sd = serverservice.mostCurrent._starter._tgan._exoflisilianiki2(_tmpstr,_ret,Common.True,_tip);
 if (true) break;

case 44:
this.state = 60;
if ((_sd).equals("OK")) { 
this.state = 46;
}if (true) break;

case 46:
this.state = 47;
Common.WaitFor("lianiki_complete", serverservice.processBA, this, null);
// WaitFor suspends the sub here. When the lianiki_complete event fires, execution resumes at case
// 117 with the event's first argument in result[0].
this.state = 117;
return;
case 117:
this.state = 47;
_sd = (String) result[0];
 if (true) break;

case 47:
this.state = 59;
// The pay_done wait happens only for card payments that the lianiki step reported as "OK".
if (serverservice.mostCurrent._starter._iscard && (_sd).equals("OK")) { 
this.state = 49;
}if (true) break;

case 49:
this.state = 50;
Common.WaitFor("pay_done", serverservice.processBA, this, null);
// Resumes at case 118 when pay_done fires, and result[0] is read as a Boolean.
this.state = 118;
return;
case 118:
this.state = 50;
_rest = (Boolean) result[0];
 if (true) break;

case 50:
this.state = 53;
if (serverservice.mostCurrent._starter._tgan._erroronparoxos) { 
this.state = 52;
}if (true) break;

case 52:
this.state = 53;
// Reset the order's counter after a failed payment
_ssql = "Update Orders Set [counter] = "+BA.NumberToString(0)+" Where TgUniqueField = "+_orderid;
serverservice.mostCurrent._starter._tgd._executesql(_ssql);
 if (true) break;

case 53:
this.state = 58;
// _rest is assigned only in case 118. If the pay_done wait is skipped, it keeps its reset value
// false and this branch returns _errret.
if (_rest==Common.False) { 
this.state = 55;
}if (true) break;

case 55:
this.state = 58;
Common.ReturnFromResumableSub(this, serverservice._errret);
return;

case 58:
this.state = 59;
 if (true) break;

case 59:
this.state = 60;
 if (true) break;

case 60:
this.state = 69;
Common.LogImpl("454984768",_sd,0);
 if (true) break;

case 62:
this.state = 63;
_sd = serverservice.mostCurrent._starter._tgan._exoflisilianiki2(_tmpstr,_ret,Common.False,BA.NumberToString(0));
if (true) break;

case 63:
this.state = 68;
// The tables activity is refreshed only while it is not paused.
if (Common.IsPaused(serverservice.processBA,serverservice.mostCurrent._acttables.getObject())==Common.False) { 
this.state = 65;
}if (true) break;

case 65:
this.state = 68;
Common.CallSubDelayed(serverservice.processBA,serverservice.mostCurrent._acttables.getObject(),"Refresh");
 if (true) break;

case 68:
this.state = 69;
 if (true) break;

case 69:
this.state = 74;
// Any result other than "OK" from either payment path ends the sub with _errret before the table
// is marked paid.
if ((_sd).equals("OK") == false) { 
this.state = 71;
}if (true) break;

case 71:
this.state = 74;
Common.ReturnFromResumableSub(this, serverservice._errret);
return;

case 74:
this.state = 75;
if (true) break;

case 75:
this.state = 78;
// The table is marked paid only when at least one ParagDetails pair was built.
if ((_ret2).equals(serverservice._vbnullstring)==false) { 
this.state = 77;
}if (true) break;

case 77:
this.state = 78;
serverservice.mostCurrent._starter._tgan._settablepaid(BA.NumberToString(_itablecode)+"|"+_ret2,_serv,_iscard);
 if (true) break;

case 78:
this.state = 87;
if ((_typ).equals("-1") && (_paytype).equals("0")) { 
this.state = 80;
}if (true) break;

case 80:
this.state = 81;
 if (true) break;

case 81:
this.state = 86;
// _retn is prefixed with Chr(15), the same separator used for the input fields, so callers can
// split it off the table list.
if (_sd.length()>4) { 
this.state = 83;
}else {
this.state = 85;
}if (true) break;

case 83:
this.state = 86;
_retn = BA.ObjectToString(Common.Chr((int) (15)))+_sd.substring((int) (4));
 if (true) break;

case 85:
this.state = 86;
_retn = BA.ObjectToString(Common.Chr((int) (15)))+_sd;
 if (true) break;

case 86:
this.state = 87;
 if (true) break;

case 87:
this.state = 107;
 if (true) break;

case 89:
this.state = 90;
_k = (short) (serverservice.mostCurrent._general._delimiter(serverservice.processBA,_selectedqua,"/"));
if (true) break;

case 90:
// For i = 1 To k
this.state = 101;
step71 = 1;
limit71 = _k;
_i = (int) (1) ;
this.state = 119;
if (true) break;

case 92:
this.state = 93;
_tmp = serverservice.mostCurrent._general._extract(serverservice.processBA,_selectid,",",_i)+"="+serverservice.mostCurrent._general._extract(serverservice.processBA,_selectedqua,"/",_i);
if (true) break;

case 93:
this.state = 100;
if (_i==1) { 
this.state = 95;
}else {
this.state = 97;
}if (true) break;

case 95:
this.state = 100;
_ret = _tmp;
 if (true) break;

case 97:
this.state = 100;
_ret = _ret+serverservice._vbcr+_tmp;
 if (true) break;

case 100:
this.state = 120;
 if (true) break;

case 101:
this.state = 106;
// For these pay types, a settablepaid result other than "OK" ends the sub with _errret.
if (serverservice.mostCurrent._starter._tgan._settablepaid(BA.NumberToString(_itablecode)+"|"+_ret,_serv,_iscard).equals("OK") == false) { 
this.state = 103;
}if (true) break;

case 103:
this.state = 106;
Common.ReturnFromResumableSub(this, serverservice._errret);
return;

case 106:
this.state = 107;
 if (true) break;

case 107:
this.state = 112;
// A _cp of "1" passes an empty filter to showtables. Otherwise the list is filtered by _serv, and
// _retn is appended in both cases.
if ((_cp).equals("1")) { 
this.state = 109;
}else {
this.state = 111;
}if (true) break;

case 109:
this.state = 112;
Common.ReturnFromResumableSub(this, serverservice.mostCurrent._starter._tgan._showtables("")+_retn);
return;

case 111:
this.state = 112;
Common.ReturnFromResumableSub(this, serverservice.mostCurrent._starter._tgan._showtables(_serv)+_retn);
return;

case 112:
this.state = -1;
 if (true) break;

case 113:
this.state = 25;
// The loop runs i = 1 to k with step24 fixed at 1. When k is 0 or less, the body at case 16 is
// skipped and flow goes straight to case 25.
if ((step24 > 0 && _i <= limit24) || (step24 < 0 && _i >= limit24)) this.state = 16;
if (true) break;

case 114:
this.state = 113;
_i = ((int)(0 + _i + step24)) ;
if (true) break;

case 115:
this.state = 40;
// Same 1..k loop as above, over the ParagDetails lookups. A k of 0 leaves _ret2 empty.
if ((step33 > 0 && _i <= limit33) || (step33 < 0 && _i >= limit33)) this.state = 31;
if (true) break;

case 116:
this.state = 115;
_i = ((int)(0 + _i + step33)) ;
if (true) break;

case 119:
this.state = 101;
// Same 1..k loop, for pay types outside 0, 3 and 4.
if ((step71 > 0 && _i <= limit71) || (step71 < 0 && _i >= limit71)) this.state = 92;
if (true) break;

case 120:
this.state = 119;
_i = ((int)(0 + _i + step71)) ;
if (true) break;
}
}
}
}

public static class ResumableSub_MoveTable extends BA.ResumableSub {
        public ResumableSub_MoveTable(poseidon.animamenu.box.serverservice parent,String _par,boolean _total) {
            this.parent = parent;
            this._par = _par;
            this._total = _total;
        }
        poseidon.animamenu.box.serverservice parent;
        String _par;
        boolean _total;

               int _itablecode = 0;
int _itablenew = 0;
int _cservid = 0;
String _serv = "";
String _cp = "";
String _slist = "";
String _slistpaid = "";
String _ssenddata = "";
String _sresult = "";


        // Resumable state machine: moves the orders of one table to another and returns the refreshed table list, or "-1" on failure.
        @Override
        public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
                    Common.ReturnFromResumableSub(this,null);
                    return;

case 0:
this.state = 1;
    _itablecode = 0;
_itablenew = 0;
_cservid = 0;
    _serv = "";
_cp = "";
_slist = "";
_slistpaid = "";
_ssenddata = "";
_sresult = "";
    if (true) break;

case 1:
this.state = 4;
// The parameter must hold exactly six fields separated by Chr(15): server name, source table,
// target table, unpaid list, paid list and a flag; any other count returns "-1" at once.
if (mostCurrent._general._delimiterx(processBA,_par,BA.ObjectToString(Common.Chr((int) (15))))!=6) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
Common.ReturnFromResumableSub(this,"-1");
return;

case 4:
this.state = 5;
    _serv = mostCurrent._general._extract(processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (1));
    _itablecode = (int) (mostCurrent._starter._tgd._nval(mostCurrent._general._extract(processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (2))));
    _itablenew = (int) (mostCurrent._starter._tgd._nval(mostCurrent._general._extract(processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (3))));
    // Items inside the unpaid and paid lists arrive separated by "|" and are rejoined with _vbcr,
    // because "|" is the field separator of the payload built later.
    _slist = mostCurrent._general._extract(processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (4)).replace("|",_vbcr);
    _slistpaid = mostCurrent._general._extract(processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (5)).replace("|",_vbcr);
    _cp = mostCurrent._general._extract(processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (6));
    // The server name is matched case-insensitively and single quotes are doubled so a name such
    // as O'Neil stays inside the SQL literal; an unknown name gives 0.
    _cservid = (int) (mostCurrent._starter._tgd._nval(mostCurrent._starter._tgd._executeone("select tguniquefield from sales where upper(name)='"+_serv.toUpperCase().replace("'","''")+"'")));
    if (true) break;

case 5:
this.state = 10;
// A zero id means no matching server row, so the move stops with "-1" before anything is sent.
if (_cservid==0) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 10;
Common.ReturnFromResumableSub(this,"-1");
return;

case 10:
this.state = 11;
    if (true) break;

case 11:
this.state = 20;
if (_slist.length()>0) { 
this.state = 13;
}else {
this.state = 19;
}if (true) break;

case 13:
this.state = 14;
    // The payload has the form source|target|items|serverId, e.g. "5|12|items|3".
    _ssenddata = BA.NumberToString(_itablecode)+"|"+BA.NumberToString(_itablenew)+"|"+_slist+"|"+BA.NumberToString(_cservid);
    Common.WaitFor("complete", processBA, this, mostCurrent._starter._tgan._dotabletransfer(_ssenddata,_total));
    this.state = 41;
    return;
case 41:
this.state = 14;
_sresult = (String) result[0];
    if (true) break;

case 14:
this.state = 17;
// A "Wait" reply means the transfer is still running; the sub then waits for the
// continuetransfer_done event, and its result replaces "Wait".
if (_sresult.equals("Wait")) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
    Common.WaitFor("continuetransfer_done", serverservice.processBA, this, null);
    this.state = 42;
    return;
case 42:
this.state = 17;
_sresult = (String) result[0];
Common.LogImpl("454329369",_sresult,0);
    if (true) break;

case 17:
this.state = 20;
    if (true) break;

case 19:
this.state = 20;
    // With no unpaid items there is nothing to transfer, so the step counts as successful and the
    // paid transfer can still run.
    _sresult = "OK";
    if (true) break;

case 20:
this.state = 25;
if (_sresult.equals("OK")==false) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 25;
Common.ReturnFromResumableSub(this,"-1");
return;

case 25:
this.state = 26;
    if (true) break;

case 26:
this.state = 35;
// Paid items move only after the unpaid step has returned "OK"; that call is synchronous, unlike
// the unpaid transfer.
if (_slistpaid.length()>0 && _sresult.equals("OK")) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 29;
    _ssenddata = BA.NumberToString(_itablecode)+"|"+BA.NumberToString(_itablenew)+"|"+_slistpaid+"|"+BA.NumberToString(_cservid);
    _sresult = mostCurrent._starter._tgan._dopaidtabletransfer(_ssenddata);
    if (true) break;

case 29:
this.state = 34;
if (_sresult.equals("OK")==false) { 
this.state = 31;
}if (true) break;

case 31:
this.state = 34;
Common.ReturnFromResumableSub(this,"-1");
return;

case 34:
this.state = 35;
    if (true) break;

case 35:
this.state = 40;
// A flag of "1" returns the full table list; any other value returns only the tables of this
// server.
if (_cp.equals("1")) { 
this.state = 37;
}else {
this.state = 39;
}if (true) break;

case 37:
this.state = 40;
    Common.ReturnFromResumableSub(this,mostCurrent._starter._tgan._showtables(""));
    return;

case 39:
this.state = 40;
    Common.ReturnFromResumableSub(this,mostCurrent._starter._tgan._showtables(_serv));
    return;

case 40:
this.state = -1;
    if (true) break;

default:
    if (true) break;
             }
        }
    }
}

/**
 * Resumable state for paying an unpaid entry identified by _failedid with the given card and tip.
 */
// Resumable subroutine that reloads a failed transaction print, rebuilds its XML payloads
// when needed, and sends the payment data on to the communicate module.
public static class ResumableSub_PayMerUnpaid extends BA.ResumableSub {
        public ResumableSub_PayMerUnpaid(poseidon.animamenu.box.serverservice parent,int _failedid,String _card,String _tip) {
            this.parent = parent;
            this._failedid = _failedid;
            this._card = _card;
            this._tip = _tip;
        }
        poseidon.animamenu.box.serverservice parent;

int limit140;
int limit30;
int step140;
int step30;
String _file1 = "";
String _file2 = "";
String _ektiposi = "";
String _email = "";
int[] _errorcode = null;
int _cn = 0;
int _id = 0;
boolean _withdelay = false;
tgrecordset _rs = null;
boolean _preloadedonlyactive = false;
String _xml1 = "";
String _conparags = "";
String[] _spl = null;
int _i = 0;
String[] _xmls2 = null;
String _xml2 = "";
String _tid = "";
int _index = 0;
Object[] _data = null;
boolean _result = false;
int _failedid;
String _card;
String _tip;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_file1 = "";
_file2 = "";
_ektiposi = "";
_email = "";
_errorcode = new int[(int) (1)];
_cn = 0;
_id = 0;
_withdelay = false;
_rs = new tgrecordset();
_preloadedonlyactive = serverservice.mostCurrent._starter._tgd._parsebooleanfromint(serverservice.mostCurrent._general._readini(serverservice.processBA,"enablePreloadedSala"));
_rs = serverservice.mostCurrent._starter._tgd._gettgrecordset("Select * From FailedTransactionsPrints where tguniquefield = "+BA.NumberToString(_failedid),"FailedTransactionsPrints");
if (true) break;

case 1:
this.state = 4;
// An id with no stored row shows a message and ends with "Error" before any field is read.
if (_rs._recordcount()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_rs._close();
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03b2\u03c1\u03ad\u03b8\u03b7\u03ba\u03b5 \u03c4\u03bf \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03cc!"),Common.False);
Common.ReturnFromResumableSub(this, "Error");
return;

case 4:
this.state = 5;
_rs._move(1);
_ektiposi = BA.ObjectToString(_rs._getfield("Print"));
serverservice.mostCurrent._starter._seltable = BA.ObjectToString(_rs._getfield("Trapezi"));
_cn = (int) (BA.ObjectToNumber(_rs._getfield("ordercounter")));
_file1 = BA.ObjectToString(_rs._getfield("xmldata"));
_file2 = BA.ObjectToString(_rs._getfield("peepodata"));
_email = BA.ObjectToString(_rs._getfield("email"));
_withdelay = serverservice.mostCurrent._starter._tgd._parsebooleanfromint(_rs._getfield("withdelay"));
_id = (int) (BA.ObjectToNumber(_rs._getfield("id")));
_xml1 = "";
if (true) break;

case 5:
//if both stored XML files still exist, read them, else rebuild them
this.state = 21;
if (File.Exists(serverservice.mostCurrent._starter._apppath,_file1) && File.Exists(serverservice.mostCurrent._starter._apppath,_file2)) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 7:
this.state = 21;
_xml1 = File.ReadString(serverservice.mostCurrent._starter._apppath,_file1);
if (true) break;

case 9:
this.state = 10;
Common.ToastMessageShow(BA.ObjectToCharSequence("\u03a4\u03bf xml \u03c4\u03bf\u03c5 \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03bf\u03cd \u03ad\u03c7\u03b5\u03b9 \u03b4\u03b9\u03b1\u03b3\u03c1\u03b1\u03c6\u03b5\u03af."),Common.False);
if (true) break;

case 10:
this.state = 20;
// Only orders whose code equals this fixed text have connected receipts whose marks are gathered
// before the XML is rebuilt.
if (serverservice.mostCurrent._starter._tgd._executeone("select code from orders where tguniquefield="+BA.NumberToString(_id)).equals("\u03a4\u03a1\u0391\u03a0\u0395\u0396\u0399\u0391")) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_conparags = serverservice.mostCurrent._starter._tgd._executeone("select con_parag from orders where tguniquefield="+BA.NumberToString(_id));
_spl = Regex.Split(",",_conparags);
serverservice.mostCurrent._starter._tgan._fmarks = "";
if (true) break;

case 13:
//for each connected receipt, collect its mark
this.state = 16;
step30 = 1;
limit30 = (int) (_spl.length-1);
_i = (int) (0) ;
this.state = 99;
if (true) break;

case 99:
this.state = 16;
if ((step30 > 0 && _i <= limit30) || (step30 < 0 && _i >= limit30)) this.state = 15;
if (true) break;

case 100:
this.state = 99;
_i = ((int)(0 + _i + step30)) ;
if (true) break;

case 15:
this.state = 100;
// Each con_parag id is put straight into the query; an empty con_parag gives one empty element, so
// the query ends with an empty value.
serverservice.mostCurrent._starter._tgan._fmarks = serverservice.mostCurrent._starter._tgan._fmarks+serverservice.mostCurrent._starter._tgd._executeone("select pahcs from parag where tguniquefield="+_spl[_i])+",";
if (true) break;

case 16:
this.state = 19;
if (serverservice.mostCurrent._starter._tgan._fmarks.length()>0) { 
this.state = 18;
}if (true) break;

case 18:
//drop the trailing comma
this.state = 19;
serverservice.mostCurrent._starter._tgan._fmarks = serverservice.mostCurrent._starter._tgan._fmarks.substring((int) (0),serverservice.mostCurrent._starter._tgan._fmarks.length()-1);
if (true) break;

case 19:
this.state = 20;
if (true) break;

case 20:
this.state = 21;
// _createxmls returns the two new file names; they are stored in the record fields, though the
// record is closed without being saved in this routine.
Common.WaitFor("complete", serverservice.processBA, this, serverservice._createxmls(_id,_tip));
this.state = 101;
return;

case 101:
this.state = 21;
Common.LogImpl("456426537",(_xmls2 = (String[]) result[0])[0],0);
_file1 = _xmls2[(int) (0)];
_file2 = _xmls2[(int) (1)];
_rs._setfield("xmldata",_file1);
_rs._setfield("peepodata",_file2);
_xml1 = File.ReadString(serverservice.mostCurrent._starter._apppath,_file1);
if (true) break;

case 21:
this.state = 22;
_rs._close();
Common.LogImpl("456426547",_xml1,0);
if (true) break;

case 22:
this.state = 79;
// Three paths: preloaded mode rewrites the XML for the chosen payment, XML with a blank
// transaction id and signature takes the terminal id as well, and any other XML is sent as a
// non-card payment.
if (_preloadedonlyactive) { 
this.state = 24;
}else if(_xml1.contains("<transactionId> </transactionId>") && _xml1.contains("<Signature> </Signature>")) { 
this.state = 51;
}else {
this.state = 78;
}if (true) break;

case 24:
this.state = 25;
if (true) break;

case 25:
this.state = 49;
// A non-empty _card means a card payment; an empty one turns any card payment in both XML files
// into cash before they are written back.
if (_card.equals("") == false) { 
this.state = 27;
}else {
this.state = 39;
}if (true) break;

case 27:
this.state = 28;
if (true) break;

case 28:
this.state = 37;
if (_card.equals("0")) { 
this.state = 30;
}else {
this.state = 32;
}if (true) break;

case 30:
//built-in Viva terminal
this.state = 37;
serverservice.mostCurrent._starter._protocol = BA.NumberToString(10);
serverservice.mostCurrent._starter._apikey = "";
serverservice.mostCurrent._starter._postid = "";
serverservice.mostCurrent._starter._terminalid = serverservice.mostCurrent._general._readini(serverservice.processBA,"VivaTerminalId");
serverservice.mostCurrent._starter._terminalname = "Viva-\u0395\u03c3\u03c9\u03c4\u03b5\u03c1\u03b9\u03ba\u03ae";
serverservice.mostCurrent._starter._nsp = "Viva";
if (true) break;

case 32:
this.state = 33;
_rs = serverservice.mostCurrent._starter._tgd._gettgrecordset("Select * from POS where tguniquefield = "+_card,"POS");
if (true) break;

case 33:
this.state = 36;
// An uninitialised record set or an unknown POS key ends the routine with "Error" and sends
// nothing.
if (_rs.IsInitialized()==Common.False || _rs._recordcount()==0) { 
this.state = 35;
}if (true) break;

case 35:
this.state = 36;
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03b2\u03c1\u03ad\u03b8\u03b7\u03ba\u03b5 \u03c4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc!"),Common.False);
Common.ReturnFromResumableSub(this, "Error");
return;

case 36:
this.state = 37;
_rs._move(1);
serverservice.mostCurrent._starter._protocol = BA.ObjectToString(_rs._getfield("protocol"));
serverservice.mostCurrent._starter._apikey = BA.ObjectToString(_rs._getfield("apikey"));
serverservice.mostCurrent._starter._postid = BA.ObjectToString(_rs._getfield("TID"));
serverservice.mostCurrent._starter._terminalid = BA.ObjectToString(_rs._getfield("TerminalID"));
serverservice.mostCurrent._starter._nsp = BA.ObjectToString(_rs._getfield("NSP"));
serverservice.mostCurrent._starter._terminalname = BA.ObjectToString(_rs._getfield("name"));
_rs._close();
if (true) break;

case 37:
this.state = 49;
// _card holds either "0" for the built-in terminal or a POS row key, so it must parse as a number
// here; an empty string never reaches this step.
serverservice.mostCurrent._starter._postguniq = (int) (Double.parseDouble(_card));
serverservice.mostCurrent._starter._iscard = Common.True;
// The +17 skips the length of "<totalGrossValue>", so the substring is only the text between the
// tags; a missing tag gives indexOf -1 and the substring throws.
serverservice.mostCurrent._starter._vivaamount = (double)(Double.parseDouble(_xml1.substring((int) (_xml1.indexOf("<totalGrossValue>")+17),_xml1.indexOf("</totalGrossValue>"))));
serverservice.mostCurrent._starter._netamount = _xml1.substring((int) (_xml1.indexOf("<totalNetValue>")+15),_xml1.indexOf("</totalNetValue>"));
serverservice.mostCurrent._starter._vatamount = _xml1.substring((int) (_xml1.indexOf("<totalVatAmount>")+16),_xml1.indexOf("</totalVatAmount>"));
serverservice.mostCurrent._starter._totalamount = serverservice.mostCurrent._starter._tgan._formatnumeric2(serverservice.mostCurrent._starter._vivaamount,(short) (2));
if (true) break;

case 39:
this.state = 40;
_xml2 = "";
_xml2 = File.ReadString(serverservice.mostCurrent._starter._apppath,_file2);
if (true) break;

case 40:
this.state = 43;
if (_xml1.contains("<type>7</type>")) { 
this.state = 42;
}if (true) break;

case 42:
//turn the card payment into a cash payment
this.state = 43;
_xml1 = _xml1.replace("<type>7</type>","<type>3</type>");
// The +9 is the length of "</amount>"; everything between that close tag and
// "</paymentMethodDetails>" is cut out, dropping the card details of the payment method.
_xml1 = _xml1.replace(_xml1.substring((int) (_xml1.indexOf("</amount>")+9),_xml1.indexOf("</paymentMethodDetails>")),"");
_ektiposi = _ektiposi.replace("\u03a0\u039b\u0397\u03a1\u03a9\u039c\u0397 \u039c\u0395 \u039a\u0391\u03a1\u03a4\u0391","");
if (true) break;

case 43:
this.state = 48;
// Code 54 is replaced by 10 in the second XML so it matches the cash type written into the first.
if (_xml2.contains("<cbc:PaymentMeansCode>54</cbc:PaymentMeansCode>")) { 
this.state = 45;
}if (true) break;

case 45:
this.state = 48;
_xml2 = _xml2.replace("<cbc:PaymentMeansCode>54</cbc:PaymentMeansCode>","<cbc:PaymentMeansCode>10</cbc:PaymentMeansCode>");
if (true) break;

case 48:
this.state = 49;
serverservice.mostCurrent._starter._iscard = Common.False;
// Both files are written back before the send, so a later retry reads the changed payment data.
File.WriteString(serverservice.mostCurrent._starter._apppath,_file2,_xml2);
if (true) break;

case 49:
this.state = 79;
File.WriteString(serverservice.mostCurrent._starter._apppath,_file1,_xml1);
if (true) break;

case 51:
this.state = 52;
if (true) break;

case 52:
this.state = 76;
if (_card.equals("") == false) { 
this.state = 54;
}else {
this.state = 66;
}if (true) break;

case 54:
this.state = 55;
if (true) break;

case 55:
this.state = 64;
if (_card.equals("0")) { 
this.state = 57;
}else {
this.state = 59;
}if (true) break;

case 57:
//built-in Viva terminal
this.state = 64;
serverservice.mostCurrent._starter._protocol = BA.NumberToString(10);
serverservice.mostCurrent._starter._apikey = "";
serverservice.mostCurrent._starter._postid = "";
serverservice.mostCurrent._starter._terminalid = serverservice.mostCurrent._general._readini(serverservice.processBA,"VivaTerminalId");
serverservice.mostCurrent._starter._terminalname = "Viva-\u0395\u03c3\u03c9\u03c4\u03b5\u03c1\u03b9\u03ba\u03ae";
serverservice.mostCurrent._starter._nsp = "Viva";
if (true) break;

case 59:
this.state = 60;
_rs = serverservice.mostCurrent._starter._tgd._gettgrecordset("Select * from POS where tguniquefield = "+_card,"POS");
if (true) break;

case 60:
this.state = 63;
if (_rs.IsInitialized()==Common.False || _rs._recordcount()==0) { 
this.state = 62;
}if (true) break;

case 62:
this.state = 63;
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03b2\u03c1\u03ad\u03b8\u03b7\u03ba\u03b5 \u03c4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc!"),Common.False);
Common.ReturnFromResumableSub(this, "Error");
return;

case 63:
this.state = 64;
_rs._move(1);
serverservice.mostCurrent._starter._protocol = BA.ObjectToString(_rs._getfield("protocol"));
serverservice.mostCurrent._starter._apikey = BA.ObjectToString(_rs._getfield("apikey"));
serverservice.mostCurrent._starter._postid = BA.ObjectToString(_rs._getfield("TID"));
serverservice.mostCurrent._starter._terminalid = BA.ObjectToString(_rs._getfield("TerminalID"));
serverservice.mostCurrent._starter._nsp = BA.ObjectToString(_rs._getfield("NSP"));
serverservice.mostCurrent._starter._terminalname = BA.ObjectToString(_rs._getfield("name"));
_rs._close();
if (true) break;

case 64:
//put the selected terminal id into the XML
this.state = 76;
serverservice.mostCurrent._starter._postguniq = (int) (Double.parseDouble(_card));
// The +5 skips "<tid>"; the old terminal id is read first so that the full "<tid>…</tid>" element
// can be swapped for one holding the selected terminal id.
_tid = _xml1.substring((int) (_xml1.indexOf("<tid>")+5),_xml1.indexOf("</tid>"));
_xml1 = _xml1.replace("<tid>"+_tid+"</tid>","<tid>"+serverservice.mostCurrent._starter._terminalid+"</tid>");
serverservice.mostCurrent._starter._iscard = Common.True;
serverservice.mostCurrent._starter._vivaamount = (double)(Double.parseDouble(_xml1.substring((int) (_xml1.indexOf("<totalGrossValue>")+17),_xml1.indexOf("</totalGrossValue>"))));
serverservice.mostCurrent._starter._netamount = _xml1.substring((int) (_xml1.indexOf("<totalNetValue>")+15),_xml1.indexOf("</totalNetValue>"));
serverservice.mostCurrent._starter._vatamount = _xml1.substring((int) (_xml1.indexOf("<totalVatAmount>")+16),_xml1.indexOf("</totalVatAmount>"));
serverservice.mostCurrent._starter._totalamount = serverservice.mostCurrent._starter._tgan._formatnumeric2(serverservice.mostCurrent._starter._vivaamount,(short) (2));
if (true) break;

case 66:
this.state = 67;
_xml2 = "";
_xml2 = File.ReadString(serverservice.mostCurrent._starter._apppath,_file2);
if (true) break;

case 67:
this.state = 70;
if (_xml1.contains("<type>7</type>")) { 
this.state = 69;
}if (true) break;

case 69:
//turn the card payment into a cash payment
this.state = 70;
_xml1 = _xml1.replace("<type>7</type>","<type>3</type>");
_xml1 = _xml1.replace(_xml1.substring((int) (_xml1.indexOf("</amount>")+9),_xml1.indexOf("</paymentMethodDetails>")),"");
_ektiposi = _ektiposi.replace("\u03a0\u039b\u0397\u03a1\u03a9\u039c\u0397 \u039c\u0395 \u039a\u0391\u03a1\u03a4\u0391","");
if (true) break;

case 70:
this.state = 75;
if (_xml2.contains("<cbc:PaymentMeansCode>54</cbc:PaymentMeansCode>")) { 
this.state = 72;
}if (true) break;

case 72:
this.state = 75;
_xml2 = _xml2.replace("<cbc:PaymentMeansCode>54</cbc:PaymentMeansCode>","<cbc:PaymentMeansCode>10</cbc:PaymentMeansCode>");
if (true) break;

case 75:
this.state = 76;
serverservice.mostCurrent._starter._iscard = Common.False;
File.WriteString(serverservice.mostCurrent._starter._apppath,_file2,_xml2);
if (true) break;

case 76:
this.state = 79;
File.WriteString(serverservice.mostCurrent._starter._apppath,_file1,_xml1);
if (true) break;

case 78:
this.state = 79;
serverservice.mostCurrent._starter._iscard = Common.False;
if (true) break;

case 79:
this.state = 80;
serverservice.mostCurrent._starter._tgan._fmarks = "";
_index = (int) (0);
if (true) break;

case 80:
//collect every multipleConnectedMarks value of the XML
this.state = 89;
step140 = 1;
// The loop runs once per open tag counted in _xml1, from 1 up to that count; a count of zero skips
// the loop and leaves _fmarks empty.
limit140 = (int) (serverservice.mostCurrent._general._countstring(serverservice.processBA,_xml1,"<multipleConnectedMarks>"));
_i = (int) (1) ;
this.state = 102;
if (true) break;

case 102:
this.state = 89;
if ((step140 > 0 && _i <= limit140) || (step140 < 0 && _i >= limit140)) this.state = 82;
if (true) break;

case 103:
this.state = 102;
_i = ((int)(0 + _i + step140)) ;
if (true) break;

case 82:
this.state = 83;
if (true) break;

case 83:
this.state = 88;
if (_index==0) { 
this.state = 85;
}else {
this.state = 87;
}if (true) break;

case 85:
this.state = 88;
// The +24 skips the length of "<multipleConnectedMarks>"; the first pass searches from the start
// because _index is still 0, and each value is wrapped in single quotes and followed by a comma.
serverservice.mostCurrent._starter._tgan._fmarks = serverservice.mostCurrent._starter._tgan._fmarks+"'"+_xml1.substring((int) (_xml1.indexOf("<multipleConnectedMarks>")+24),_xml1.indexOf("</multipleConnectedMarks>"))+"',";
if (true) break;

case 87:
this.state = 88;
serverservice.mostCurrent._starter._tgan._fmarks = serverservice.mostCurrent._starter._tgan._fmarks+"'"+_xml1.substring((int) (_xml1.indexOf("<multipleConnectedMarks>",_index)+24),_xml1.indexOf("</multipleConnectedMarks>",_index))+"',";
if (true) break;

case 88:
this.state = 103;
// The +25 is the length of "</multipleConnectedMarks>", so the next pass searches just after the
// tag it has read. For a close tag at position 100, the next search starts at 125.
_index = (int) (_xml1.indexOf("</multipleConnectedMarks>",_index)+25);
if (true) break;

case 89:
this.state = 92;
if (serverservice.mostCurrent._starter._tgan._fmarks.length()>0) { 
this.state = 91;
}if (true) break;

case 91:
//drop the trailing comma
this.state = 92;
serverservice.mostCurrent._starter._tgan._fmarks = serverservice.mostCurrent._starter._tgan._fmarks.substring((int) (0),serverservice.mostCurrent._starter._tgan._fmarks.length()-1);
if (true) break;

case 92:
//hand the payment data to the communicate module and wait for its answer
this.state = 93;
// The slot order 0 to 8 is what CallPostData receives; each slot is filled with a placeholder
// Object first and then overwritten.
_data = new Object[(int) (9)];
{
int d0 = _data.length;
for (int i0 = 0;i0 < d0;i0++) {
_data[i0] = new Object();
}
}
_data[(int) (0)] = (Object)(_file1);
_data[(int) (1)] = (Object)(_file2);
// The one-element array is passed by reference, so the callee can write an error code that this
// routine can see.
_data[(int) (2)] = (Object)(_errorcode);
_data[(int) (3)] = (Object)(_email);
_data[(int) (4)] = (Object)(_withdelay);
_data[(int) (5)] = (Object)(_xml1);
_data[(int) (6)] = (Object)(_ektiposi);
_data[(int) (7)] = (Object)(_id);
_data[(int) (8)] = (Object)(_card);
serverservice.mostCurrent._starter._aa = BA.NumberToString(_cn);
// This flag is set before the communicate module is called, and the routine then waits for
// "callpost_done", whose first result is read as a Boolean.
serverservice._waitforparoxos = Common.True;
serverservice.mostCurrent._starter._transactivity = "Communicate";
// The amount is taken from the order total, not the XML, and goes through NumberFormat2 with two
// decimals before parsing, so 12.345 becomes 12.35 and any grouping would break the parse since
// grouping is off.
serverservice.mostCurrent._starter._vivaamount = (double)(Double.parseDouble(Common.NumberFormat2(Double.parseDouble(serverservice.mostCurrent._starter._tgd._executeone("select total from orders where tguniquefield="+BA.NumberToString(_id))),(int) (1),(int) (2),(int) (2),Common.False)));
Common.CallSubDelayed2(serverservice.processBA,(Object)(serverservice.mostCurrent._communicate.getObject()),"CallPostData",(Object)(_data));
Common.WaitFor("callpost_done", serverservice.processBA, this, null);
this.state = 104;
return;

case 104:
this.state = 93;
_result = (Boolean) result[0];
if (true) break;

case 93:
this.state = 98;
if (_result) { 
this.state = 95;
}else {
this.state = 97;
}if (true) break;

case 95:
this.state = 98;
// The row is removed only after a successful send, so a failed send leaves it in place for another
// try.
serverservice.mostCurrent._starter._tgd._executesql("delete from FailedTransactionsPrints where tguniquefield='"+BA.NumberToString(_failedid)+"'");
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0395\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03b1\u03c0\u03bf\u03c3\u03c4\u03bf\u03bb\u03ae \u03c4\u03bf\u03c5 \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03bf\u03cd"),Common.False);
if (true) break;

case 97:
this.state = 98;
serverservice.mostCurrent._general._savetolog(serverservice.processBA,"[Color=#ff0000]\u0391\u03c0\u03bf\u03c4\u03c5\u03c7\u03af\u03b1 \u03b5\u03c0\u03b1\u03bd\u03b1\u03c0\u03bb\u03b7\u03c1\u03c9\u03bc\u03ae\u03c2[/color]");
Common.ToastMessageShow(BA.ObjectToCharSequence("\u039a\u03ac\u03c4\u03b9 \u03c0\u03ae\u03b3\u03b5 \u03bb\u03ac\u03b8\u03bf\u03c2"),Common.False);
if (true) break;

case 98:
this.state = -1;
Common.ReturnFromResumableSub(this, "OK");
return;

            }
        }
    }
}

/**
 * Resumable sub that retries a failed payment for one table, using the rows stored in
 * FailedTransactionsPrints. It returns "OK" or "Error" to the caller's Wait For.
 */
public static class ResumableSub_PayUnpaid extends BA.ResumableSub {
int limit16;
int limit74;
int step16;
int step74;
public ResumableSub_PayUnpaid(poseidon.animamenu.box.serverservice parent,String _par,boolean _check,String _tip) {
this.parent = parent;
this._par = _par;
this._check = _check;
this._tip = _tip;
}
poseidon.animamenu.box.serverservice parent;
String _par;
boolean _check;
String _tip;
String _file1 = "";
String _file2 = "";
String _ektiposi = "";
String _email = "";
int[] _errorcode = null;
int _cn = 0;
int _id = 0;
boolean _withdelay = false;
poseidon.animamenu.box.tgrecordset _rs = null;
int _itablecode = 0;
boolean _preloadedonlyactive = false;
int _i = 0;
String _xml1 = "";
String _xml2 = "";
String _tid = "";
String _tmp = "";
int _index = 0;
Object[] _data = null;
String _card = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_file1 = "";
_file2 = "";
_ektiposi = "";
_email = "";
_errorcode = new int[(int) (1)];
;
_cn = 0;
_id = 0;
_withdelay = false;
_rs = new poseidon.animamenu.box.tgrecordset();
_card = "";
_itablecode = 0;
_preloadedonlyactive = parent.mostCurrent._starter._tgd._parsebooleanfromint(parent.mostCurrent._general._readini(parent.processBA,"enablePreloadedSala"));
// _par is split on Chr(15). Field 1 is the table code and field 4 is the card selector (empty
// means cash, "0" or a POS id means card).
_itablecode = (int) (parent.mostCurrent._starter._tgd._nval(parent.mostCurrent._general._extract(parent.processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (1))));
_card = parent.mostCurrent._general._extract(parent.processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (4));
_rs = parent.mostCurrent._starter._tgd._gettgrecordset("Select * From FailedTransactionsPrints where Trapezi = '"+BA.NumberToString(_itablecode)+"'","FailedTransactionsPrints");
if (true) break;

case 1:
this.state = 4;
// With no stored record there is nothing to retry, and the caller gets "Error".
if (_rs._recordcount()==0) { 
this.state = 3;
;}
if (true) break;

case 3:
this.state = 4;
_rs._close();
Common.ToastMessageShow(BA.ObjectToCharSequence("Δεν βρέθηκε η παραγγελία για πληρωμή.Παρακαλώ δημιουργήστε καινούρια!"),anywheresoftware.b4a.keywords.Common.False);
Common.ReturnFromResumableSub(this, "Error");
return;

case 4:
// loop over the failed transaction records
this.state = 7;
this.step16 = 1;
// The loop only copies fields and never acts on them, so only the values of the last record reach
// the steps after it.
this.limit16 = _rs._recordcount();
_i = (int) (1) ;
this.state = 81;
if (true) break;

case 81:
this.state = 7;
if ((step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16)) this.state = 6;
if (true) break;

case 82:
this.state = 81;
_i = ((int)(0 + _i + step16)) ;
if (true) break;

case 6:
this.state = 82;
_rs._move(_i);
_ektiposi = BA.ObjectToString(_rs._getfield("Print"));
_cn = (int) (BA.ObjectToNumber(_rs._getfield("ordercounter")));
_file1 = BA.ObjectToString(_rs._getfield("xmldata"));
_file2 = BA.ObjectToString(_rs._getfield("peepodata"));
_email = BA.ObjectToString(_rs._getfield("email"));
_withdelay = parent.mostCurrent._starter._tgd._parsebooleanfromint(_rs._getfield("withdelay"));
_id = (int) (BA.ObjectToNumber(_rs._getfield("id")));
 if (true) break;

case 7:
this.state = 8;
;
_rs._close();
_xml1 = "";
_xml2 = "";
if (true) break;

case 8:
this.state = 80;
// If either saved file is missing, the stored rows are dropped and Pay is re-raised with check
// forced to false, so no retry is attempted.
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent.mostCurrent._starter._apppath,_file1) && anywheresoftware.b4a.keywords.Common.File.Exists(parent.mostCurrent._starter._apppath,_file2)) { 
this.state = 10;
}else {
this.state = 79;
}if (true) break;

case 10:
this.state = 11;
_xml1 = anywheresoftware.b4a.keywords.Common.File.ReadString(parent.mostCurrent._starter._apppath,_file1);
_xml2 = anywheresoftware.b4a.keywords.Common.File.ReadString(parent.mostCurrent._starter._apppath,_file2);
if (true) break;

case 11:
// no card: turn the payment into a cash payment, otherwise into a card payment
this.state = 52;
if (_card.equals("")) { 
this.state = 13;
}else {
this.state = 24;
}if (true) break;

case 13:
this.state = 14;
if (true) break;

case 14:
this.state = 17;
if (_xml1.contains("<type>7</type>")) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
_xml1 = _xml1.replace("<type>7</type>","<type>3</type>");
// The +9 is the length of "</amount>". This deletes all card details between the amount and the
// closing paymentMethodDetails tag, so a later card retry must rebuild them.
_xml1 = _xml1.replace(_xml1.substring(_xml1.indexOf("</amount>")+9,_xml1.indexOf("</paymentMethodDetails>")),"");
_ektiposi = _ektiposi.replace("ΠΛΗΡΩΜΗ ΜΕ ΚΑΡΤΑ","");
 if (true) break;

case 17:
this.state = 22;
if (_xml2.contains("<cbc:PaymentMeansCode>54</cbc:PaymentMeansCode>")) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 22;
_xml2 = _xml2.replace("<cbc:PaymentMeansCode>54</cbc:PaymentMeansCode>","<cbc:PaymentMeansCode>10</cbc:PaymentMeansCode>");
 if (true) break;

case 22:
this.state = 52;
parent.mostCurrent._starter._iscard = anywheresoftware.b4a.keywords.Common.False;
// The +17 is the length of "<totalGrossValue>". parseDouble expects a dot-decimal number, for
// example "12.50".
parent.mostCurrent._starter._vivaamount = (double)(Double.parseDouble(_xml1.substring(_xml1.indexOf("<totalGrossValue>")+17,_xml1.indexOf("</totalGrossValue>"))));
 if (true) break;

case 24:
this.state = 25;
if (true) break;

case 25:
this.state = 30;
// Card "0" takes the terminal from the ini file. Any other value is looked up as a numeric POS row
// id.
if (_card.equals("0")) { 
this.state = 27;
}else {
this.state = 29;
}if (true) break;

case 27:
this.state = 30;
parent.mostCurrent._starter._terminalid = parent.mostCurrent._general._readini(parent.processBA,"VivaTerminalId");
if (true) break;

case 29:
this.state = 30;
parent.mostCurrent._starter._terminalid = parent.mostCurrent._starter._tgd._executeone("select terminalID from POS where tguniquefield = "+BA.NumberToString((long) (parent.mostCurrent._starter._tgd._nval(_card))));
if (true) break;

case 30:
this.state = 42;
// A payment that is already a card payment (type 7) only gets its tid swapped. A cash payment
// (type 3) is turned into type 7 and given a new details block. Type 7 with preloaded mode active
// falls through untouched.
if (_xml1.contains("<type>7</type>") && !_preloadedonlyactive) { 
this.state = 32;
}else if (_xml1.contains("<type>3</type>")) { 
this.state = 34;
}if (true) break;

case 32:
this.state = 42;
_tid = _xml1.substring(_xml1.indexOf("<tid>")+5,_xml1.indexOf("</tid>"));
_xml1 = _xml1.replace("<tid>"+_tid+"</tid>","<tid>"+parent.mostCurrent._starter._terminalid+"</tid>");
 if (true) break;

case 34:
this.state = 35;
_xml1 = _xml1.replace("<type>3</type>","<type>7</type>");
_tmp = "</amount>";
 if (true) break;

case 35:
this.state = 38;
// Double.parseDouble throws on an empty or non-numeric _tip, so callers must pass a number such as
// "0".
if (Double.parseDouble(_tip)>0) { 
this.state = 37;
}if (true) break;

case 37:
this.state = 38;
_tmp = _tmp+"<tipAmount>"+_tip+"</tipAmount>";
 if (true) break;

case 38:
this.state = 41;
if (!_preloadedonlyactive) { 
this.state = 40;
}if (true) break;

case 40:
this.state = 41;
// Without preloaded mode, the provider block is added with a blank transactionId and signature.
// This block also supplies the closing paymentMethodDetails tag, so in preloaded mode the tag is
// left out of _tmp entirely.
_tmp = _tmp+"<transactionId> </transactionId><tid>"+parent.mostCurrent._starter._terminalid+"</tid><ProvidersSignature><SigningAuthor>"+parent.mostCurrent._communicate._paroxosid+"</SigningAuthor><Signature> </Signature></ProvidersSignature></paymentMethodDetails>";
 if (true) break;

case 41:
this.state = 42;
// This only matches when "</amount>" sits right before "</paymentMethodDetails>", which is the
// shape the cash conversion leaves behind. Any other layout passes through unchanged.
_xml1 = _xml1.replace("</amount></paymentMethodDetails>",_tmp);
 if (true) break;

case 42:
this.state = 47;
if (_xml2.contains("<cbc:PaymentMeansCode>10</cbc:PaymentMeansCode>")) { 
this.state = 44;
}if (true) break;

case 44:
this.state = 47;
_xml2 = _xml2.replace("<cbc:PaymentMeansCode>10</cbc:PaymentMeansCode>","<cbc:PaymentMeansCode>54</cbc:PaymentMeansCode>");
 if (true) break;

case 47:
this.state = 48;
if (true) break;

case 48:
this.state = 51;
if (!_ektiposi.contains("ΠΛΗΡΩΜΗ ΜΕ ΚΑΡΤΑ")) { 
this.state = 50;
}if (true) break;

case 50:
this.state = 51;
_ektiposi = _ektiposi.replace(parent.mostCurrent._starter._tgan._centerstring("Επωνυμία παρόχου ΥΠΑΗΕΣ"),"ΠΛΗΡΩΜΗ ΜΕ ΚΑΡΤΑ"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (20)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (20)))+parent.mostCurrent._starter._tgan._centerstring("Επωνυμία παρόχου ΥΠΑΗΕΣ"));
 if (true) break;

case 51:
this.state = 52;
parent.mostCurrent._starter._iscard = anywheresoftware.b4a.keywords.Common.True;
parent.mostCurrent._starter._vivaamount = (double)(Double.parseDouble(_xml1.substring(_xml1.indexOf("<totalGrossValue>")+17,_xml1.indexOf("</totalGrossValue>"))));
parent.mostCurrent._starter._netamount = _xml1.substring(_xml1.indexOf("<totalNetValue>")+15,_xml1.indexOf("</totalNetValue>"));
parent.mostCurrent._starter._vatamount = _xml1.substring(_xml1.indexOf("<totalVatAmount>")+16,_xml1.indexOf("</totalVatAmount>"));
parent.mostCurrent._starter._totalamount = parent.mostCurrent._starter._tgan._formatnumeric2(parent.mostCurrent._starter._vivaamount,(short) (2));
 if (true) break;

case 52:
this.state = 53;
// Both files are overwritten with the edited XML before posting, because the data array below
// carries the file names that the receiver reads.
anywheresoftware.b4a.keywords.Common.File.WriteString(parent.mostCurrent._starter._apppath,_file1,_xml1);
anywheresoftware.b4a.keywords.Common.File.WriteString(parent.mostCurrent._starter._apppath,_file2,_xml2);
parent.mostCurrent._starter._tgan._fmarks = "";
_index = (int) (0);
if (true) break;

case 53:
// collect every connected mark as a quoted, comma separated list
this.state = 62;
this.step74 = 1;
// With no connected marks the loop body never runs and _fmarks stays empty.
this.limit74 = parent.mostCurrent._general._countstring(parent.processBA,_xml1,"<multipleConnectedMarks>");
_i = (int) (1) ;
this.state = 83;
if (true) break;

case 83:
this.state = 62;
if ((step74 > 0 && _i <= limit74) || (step74 < 0 && _i >= limit74)) this.state = 55;
if (true) break;

case 84:
this.state = 83;
_i = ((int)(0 + _i + step74)) ;
if (true) break;

case 55:
this.state = 56;
if (true) break;

case 56:
this.state = 61;
if (_index==0) { 
this.state = 58;
}else {
this.state = 60;
}if (true) break;

case 58:
this.state = 61;
// The +24 is the length of "<multipleConnectedMarks>". The first mark is searched from the start
// of the string, and later marks from _index.
parent.mostCurrent._starter._tgan._fmarks = parent.mostCurrent._starter._tgan._fmarks+"'"+_xml1.substring(_xml1.indexOf("<multipleConnectedMarks>")+24,_xml1.indexOf("</multipleConnectedMarks>"))+"',";
 if (true) break;

case 60:
this.state = 61;
parent.mostCurrent._starter._tgan._fmarks = parent.mostCurrent._starter._tgan._fmarks+"'"+_xml1.substring(_xml1.indexOf("<multipleConnectedMarks>",_index)+24,_xml1.indexOf("</multipleConnectedMarks>",_index))+"',";
 if (true) break;

case 61:
this.state = 84;
// The +25 is the length of the closing tag, so the next search starts just past the mark that was
// just read. For example, if a closing tag is at 100, the next search starts at 125.
_index = (int) (_xml1.indexOf("</multipleConnectedMarks>",_index)+25);
 if (true) break;

case 62:
// drop the trailing comma
this.state = 65;
if (parent.mostCurrent._starter._tgan._fmarks.length()>0) { 
this.state = 64;
}if (true) break;

case 64:
this.state = 65;
// The result looks like 'A','B'. It is built for use inside an SQL IN list.
parent.mostCurrent._starter._tgan._fmarks = parent.mostCurrent._starter._tgan._fmarks.substring((int) (0),(int) (parent.mostCurrent._starter._tgan._fmarks.length()-1));
 if (true) break;

case 65:
this.state = 66;
// The receiver reads these slots by position, so the order of the nine entries must not change.
_data = new Object[(int) (9)];
{
int d0 = _data.length;
for (int i0 = 0;i0 < d0;i0++) {
_data[i0] = new Object();
}
}
;
_data[(int) (0)] = (Object) (_file1);
_data[(int) (1)] = (Object) (_file2);
_data[(int) (2)] = (Object) (_errorcode);
_data[(int) (3)] = (Object) (_email);
_data[(int) (4)] = (Object) (_withdelay);
_data[(int) (5)] = (Object) (_xml1);
_data[(int) (6)] = (Object) (_ektiposi);
_data[(int) (7)] = (Object) (_id);
_data[(int) (8)] = (Object) (_card);
parent.mostCurrent._starter._aa = BA.NumberToString(_cn);
// This is set before the post is queued so the wait flag is already raised when the other module
// handles CallPostData.
parent._waitforparoxos = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(parent.processBA,(Object)(parent.mostCurrent._communicate.getObject()),"CallPostData",(Object)(_data));
// resumes in state 85 once callpost_done is raised
anywheresoftware.b4a.keywords.Common.WaitFor("callpost_done", parent.processBA, this, null);
this.state = 85;
return;
case 85:
this.state = 66;
// The event must pass a Boolean as its first argument, otherwise this cast fails.
_result = (Boolean) result[0];
;
if (true) break;

case 66:
this.state = 77;
if (_result) { 
this.state = 68;
}else {
this.state = 76;
}if (true) break;

case 68:
this.state = 69;
// The stored rows are removed only after a successful post, so a failed retry can be attempted
// again.
parent.mostCurrent._starter._tgd._executesql("delete from FailedTransactionsPrints where Trapezi='"+BA.NumberToString(_itablecode)+"'");
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(parent.processBA,parent.getObject(),"Pay",(Object)(_par),(Object)(_check));
if (true) break;

case 69:
this.state = 74;
// A Communicate caller is signalled through _servcall, while actPliromi is told directly to
// Finish.
if (parent.mostCurrent._starter._transactivity.equals("Communicate")) { 
this.state = 71;
}else if(parent.mostCurrent._starter._transactivity.equals("actPliromi")) { 
this.state = 73;
}if (true) break;

case 71:
this.state = 74;
parent._servcall = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 73:
this.state = 74;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(parent.processBA,(Object)(parent.mostCurrent._actpliromi.getObject()),"Finish");
 if (true) break;

case 74:
this.state = 77;
;
Common.ReturnFromResumableSub(this, "OK");
return;

case 76:
this.state = 77;
parent.mostCurrent._general._savetolog(parent.processBA,"[Color=#ff0000]Αποτυχία επαναπληρωμής[/color]");
Common.ToastMessageShow(BA.ObjectToCharSequence("Κάτι πήγε λάθος με την επαναπληρωμή"),anywheresoftware.b4a.keywords.Common.False);
Common.ReturnFromResumableSub(this, "Error");
return;

case 77:
this.state = 80;
;
 if (true) break;

case 79:
this.state = 80;
// This branch deletes by starter._seltable rather than by the table code parsed from _par.
parent.mostCurrent._starter._tgd._executesql("delete from FailedTransactionsPrints where Trapezi='"+parent.mostCurrent._starter._seltable+"'");
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(parent.processBA,parent.getObject(),"Pay",(Object)(_par),(Object)(anywheresoftware.b4a.keywords.Common.False));
 if (true) break;

case 80:
this.state = -1;
;
Common.ReturnFromResumableSub(this, "OK");
return;

            }
        }
    }

}

	// Timer tick: warns about unanswered transactions and tables left open for more than 12 hours.
	public static class ResumableSub_responseTimer_Tick extends BA.ResumableSub {

		public ResumableSub_responseTimer_Tick(poseidon.animamenu.box.serverservice parent) {
			this.parent = parent;

		}
		poseidon.animamenu.box.serverservice parent;
		String _timestamp = "";
		String _search = "";
		String _sql = "";
		poseidon.animamenu.box.tgrecordset _rst = null;
		int _i = 0;
		String _opentabletime = "";
		long _opentableticks = 0L;
		long _ticksnow = 0L;
		int loopStep;
		int loopLimit;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
return;

case 0:
this.state = 1;
// The counter rises on every tick and is reset only where marks are checked, so without food
// signals the check runs on every fourth tick.
serverservice._checkmarkcanceltick = (int) (serverservice._checkmarkcanceltick+1);
if (true) break;

case 1:
this.state = 8;
// Marks are checked on every tick when food signals are on, otherwise every fourth tick.
if (starter._foodsigparag || serverservice._checkmarkcanceltick==4) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
serverservice._checkmarkcanceltick = (int) (0);
if (true) break;

case 4:
this.state = 7;
if (starter._tgan._checktransmissionfailureparast2()) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
Common.CallSubDelayed(serverservice.processBA,(Object)(communicate.getObject()),"UpdateMarks");
// Suspends until communicate raises updatemarks_done; the later checks run only after the mark
// update has finished.
Common.WaitFor("updatemarks_done", serverservice.processBA, this, null);
this.state = 30;
return;
case 30:
this.state = 7;
if (true) break;

case 7:
this.state = 8;
if (true) break;

case 8:
this.state = 9;
Common.DateTime.setDateFormat("yyyy/MM/dd");
// The key is today's date as yyyyMMdd followed by the time three minutes ago (180000 ms) with
// colons removed. It is compared as a string with orderid, so only transactions older than three
// minutes count.
_timestamp = Common.DateTime.Date(Common.DateTime.getNow()).replace("/","")+Common.DateTime.Time((long) (Common.DateTime.getNow()-180000)).replace(":","");
// Restored before the table loop because DateParse below needs datest as dd/MM/yyyy and opentime
// as HH:mm, which the appended ":00" completes.
Common.DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
_search = serverservice.mostCurrent._starter._tgd._executeone("select tguniquefield from alltrans where (response = -1 or response = -2) and orderid < '"+_timestamp+"' ORDER by tguniquefield limit 1");
// the Wi-Fi signal of the network in ini Net is shown with the warnings
general._getwifimessage(processBA);
if (true) break;

case 9:
this.state = 12;
if (_search.equals("") == false) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 12;
Common.ToastMessageShow(BA.ObjectToCharSequence("\u03a5\u03c0\u03ac\u03c1\u03c7\u03bf\u03c5\u03bd \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ad\u03c2 \u03c0\u03bf\u03c5 \u03b4\u03b5\u03bd \u03ad\u03c7\u03bf\u03c5\u03bd \u03c0\u03ac\u03c1\u03b5\u03b9 \u03b1\u03c0\u03ac\u03bd\u03c4\u03b7\u03c3\u03b7.\u0395\u03bb\u03ad\u03b3\u03be\u03c4\u03b5 \u03c4\u03b9\u03c2 \u03c1\u03c5\u03b8\u03bc\u03af\u03c3\u03b5\u03b9\u03c2 \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03ce\u03bd."),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 12:
this.state = 29;
if (serverservice.mostCurrent._starter._paroxosenabled && serverservice.mostCurrent._starter._foodsigparag) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
_sql = "Select DS.Status,DS.datest,DS.opentime From FoodTrapezi FT Inner Join TableDayStatus DS On FT.Code = DS.Code Where DS.Status<>0 and DS.Status<>4";
_rst = new poseidon.animamenu.box.tgrecordset();
_rst = serverservice.mostCurrent._starter._tgd._gettgrecordset(_sql,"TableDayStatus");
if (true) break;

case 15:
this.state = 28;
if (_rst._recordcount()==0) { 
this.state = 17;
}else {
this.state = 19;
}if (true) break;

case 17:
this.state = 28;
// An empty result is still closed before the sub ends.
_rst._close();
if (true) break;

case 19:
this.state = 20;
if (true) break;

case 20:
this.state = 27;
this.loopStep = 1;
this.loopLimit = (int) (_rst._recordcount());
_i = (int) (1) ;
this.state = 31;
if (true) break;

case 22:
this.state = 23;
_rst._move(_i);
_opentabletime = BA.ObjectToString(_rst._getfield("datest"))+" "+BA.ObjectToString(_rst._getfield("opentime"))+":00";
_opentableticks = Common.DateTime.DateParse(_opentabletime);
_ticksnow = Common.DateTime.getNow();
if (true) break;

case 23:
this.state = 26;
// 12*60*60000 = 43,200,000 ms, so a table opened at 08:00 warns once the clock passes 20:00.
if (_ticksnow>_opentableticks+12*60*60000) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
Common.ToastMessageShow(BA.ObjectToCharSequence("\u03a5\u03c0\u03ac\u03c1\u03c7\u03b5\u03b9 \u03c4\u03c1\u03b1\u03c0\u03ad\u03b6\u03b9 \u03c0\u03bf\u03c5 \u03b5\u03af\u03bd\u03b1\u03b9 \u03b1\u03bd\u03bf\u03b9\u03c7\u03c4\u03cc \u03c0\u03ac\u03bd\u03c9 \u03b1\u03c0\u03cc 12 \u03ce\u03c1\u03b5\u03c2. \u039a\u03bb\u03b5\u03af\u03c3\u03c4\u03b5 \u03c4\u03bf \u03ac\u03bc\u03b5\u03c3\u03b1 \u03ba\u03b1\u03b9 \u03ba\u03ac\u03bd\u03c4\u03b5 '\u0391\u03bd\u03b1\u03b6\u03ae\u03c4\u03b7\u03c3\u03b7 \u03b1\u03bd\u03bf\u03b9\u03c7\u03c4\u03ce\u03bd \u03c4\u03c1\u03b1\u03c0\u03b5\u03b6\u03b9\u03ce\u03bd'."),anywheresoftware.b4a.keywords.Common.True);
_rst._close();
// Leave the loop after the first warning.
this.state = 27;
if (true) break;

case 26:
this.state = 32;
if (true) break;

case 27:
this.state = 28;
_rst._close();
if (true) break;

case 28:
this.state = 29;
if (true) break;

case 29:
this.state = -1;
if (true) break;

case 31:
this.state = 27;
// Rows are visited from 1 to recordcount inclusive, so the record set is addressed from 1.
if ((this.loopStep > 0 && _i <= this.loopLimit) || (this.loopStep < 0 && _i >= this.loopLimit)) this.state = 22;
if (true) break;

case 32:
this.state = 31;
_i = ((int)(0 + _i + this.loopStep)) ;
if (true) break;
            }
        }
    }
}

// Sends the settlement of a table to the terminal and, when needed, waits for its completion.
public static class ResumableSub_SendExoflisi extends BA.ResumableSub {

    public ResumableSub_SendExoflisi(poseidon.animamenu.box.serverservice parent, String _par, String _tempid, String _tip) {
        this.parent = parent;
        this._par = _par;
        this._tempid = _tempid;
        this._tip = _tip;
    }
		poseidon.animamenu.box.serverservice parent;
		String _par;
		String _tempid;
		String _tip;
		int _pelid = 0;
		int _itablecode = 0;
		String _tmpstr = "";
		String _sd = "";
		String _typ = "";
		String _cp = "";
		String _serv = "";
		float _discv = 0f;
		String _knd = "";
		String _iscard = "";
		String _sorddetails = "";
		String _sq = "";
		String _orderid = "";
		boolean _rest = false;
		String _ssql = "";

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_pelid = (int)  (0);
_itablecode = (int) (0);
_tmpstr = "";
_sd = "";
_typ = "";
_cp = "";
_serv = "";
_discv = (float) (0.0);
_knd = "";
_iscard = "";
_sorddetails = "";
_sq = "";
_orderid = "";
// _par holds fields separated by Chr(15): 1 table code, 2 serv, 3 type, 4 cp, 5 discount, 6 card
// flag. Setting _seltable here makes this table the selected one for the rest of the flow.
_itablecode = (int) (serverservice.mostCurrent._starter._tgd._nval(serverservice.mostCurrent._general._extract(processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (1))));
serverservice.mostCurrent._starter._seltable /*String*/  = BA.NumberToString(_itablecode);
_serv = serverservice.mostCurrent._general._extract(processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (2));
_typ = serverservice.mostCurrent._general._extract(processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (3));
if (true) break;

case 1:
this.state = 6;
// A type of -1 is sent as type 1.
if ((_typ).equals(BA.NumberToString(-1))) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
_typ = BA.NumberToString(1);
if (true) break;

case 6:
this.state = 7;
_cp = serverservice.mostCurrent._general._extract(processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (4));
// The discount field is read but the discount itself is always zero.
serverservice.mostCurrent._starter._tgd._nval(serverservice.mostCurrent._general._extract(processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (5)));
_discv = (float) (0.0);
_iscard = serverservice.mostCurrent._general._extract(processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (6)).trim();
if (true) break;

case 7:
this.state = 10;
if (_discv>0 && _discv<100 && _itablecode!=-1) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_changedisc(_itablecode,_discv);
if (true) break;

case 10:
this.state = 15;
// Table code -1 selects kind "L"; any other code selects "S".
if (_itablecode==-1) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
_knd = "L";
if (true) break;
case 14:
this.state = 15;
_knd = "S";
if (true) break;

case 15:
this.state = 18;
// An empty card field is sent as "|" so that position in the record is never blank.
if ((_iscard).equals("")) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
_iscard = "|";
if (true) break;

case 18:
this.state = 23;
// Type 3 uses the current pel; every other type asks _tgan for it.
if ((_typ).equals("3")) { 
this.state = 20;
}else {
this.state = 22;
}if (true) break;

case 20:
this.state = 23;
_pelid = (int) (serverservice.mostCurrent._starter._currentpel /*int*/ );
if (true) break;

case 22:
this.state = 23;
_pelid = (int) (serverservice.mostCurrent._starter._tgan._getpellianiki());
if (true) break;

case 23:
this.state = 24;
// Fields are separated by vbCr, and the empty ones are kept so every value stays at its fixed
// position; the record ends with vbCrLf.
_tmpstr = BA.NumberToString(_itablecode)+_vbcr+_serv+"\\"+_vbcr+_typ+_vbcr+_vbcr+BA.NumberToString(_pelid)+_vbcr+_vbcr+_knd+_vbcr+_vbcr+_vbcr+_vbcr+_iscard+_vbcr+_vbcrlf;
_sorddetails = BA.NumberToString(_itablecode)+_vbcr+_vbcr+"0"+_vbcr;
_sq = "Select orderid From FoodParag FP Inner Join Products P On FP.ProductID = P.TgUniqueField Left  Join ParagDetails PD On FP.TgUniqueField = PD.FoodParagID Where FP.CodeTrapezi = "+BA.NumberToString(_itablecode)+" And IfNull(PD.OrderDetailID,0) = 0 ";
// Takes the order of the first line of this table that has no order detail yet; if there is none,
// nval gives the number stored here.
_orderid = BA.NumberToString(serverservice.mostCurrent._starter._tgd._nval(serverservice.mostCurrent._starter._tgd._executeone(_sq)));
if (true) break;

case 24:
this.state = 69;
// When no product type of the table is in the order, nothing is sent and the sub returns true.
if (serverservice.mostCurrent._starter._tgan._producttypeexistinparag(_sorddetails)) { 
this.state = 26;
}if (true) break;

case 26:
this.state = 27;
if (true) break;

case 27:
this.state = 59;
// The waiting path is used only when _waitforparoxos is set and the type is not 2; otherwise the
// send result is taken as it is.
if (_waitforparoxos && (_typ).equals(BA.NumberToString(2)) == false) { 
this.state = 29;
}else {
this.state = 52;
}if (true) break;

case 29:
this.state = 30;
_sd = serverservice.mostCurrent._starter._tgan._exoflisilianiki2(_tmpstr,"",anywheresoftware.b4a.keywords.Common.True,_tip);
if (true) break;

case 30:
this.state = 50;
// The completion event is awaited only after an immediate "OK". Its first result then replaces
// _sd, so the checks below see the final outcome.
if ((_sd).equals("OK")) { 
this.state = 32;
}if (true) break;

case 32:
this.state = 33;
Common.LogImpl("455246893","Waiting Lianiki_Complete",0);
Common.WaitFor("lianiki_complete", serverservice.processBA, this, null);
this.state = 70;
return;
case 70:
this.state = 33;
_sd = (String) result[0];
if (true) break;

case 33:
this.state = 38;
// The tables screen is refreshed only while it is not paused.
if (Common.Not(Common.IsPaused(processBA,(Object)(serverservice.mostCurrent._acttables.getObject())))) { 
this.state = 35;
}if (true) break;

case 35:
this.state = 38;
Common.CallSubDelayed(processBA,(Object)(serverservice.mostCurrent._acttables.getObject()),"Refresh");
if (true) break;

case 38:
this.state = 39;
Common.LogImpl("455246896","Lianiki_Complete Called",0);
if (true) break;

case 39:
this.state = 49;
// Payment is awaited only for a card payment with paroxos enabled and active, and only after a
// final "OK".
if (serverservice.mostCurrent._starter._iscard && serverservice.mostCurrent._starter._paroxosenabled && serverservice.mostCurrent._starter._isparoxos && (_sd).equals("OK")) { 
this.state = 41;
}if (true) break;

case 41:
this.state = 42;
Common.LogImpl("455246898","Waiting PayDone",0);
Common.WaitFor("pay_done", serverservice.processBA, this, null);
this.state = 71;
return;
case 71:
this.state = 42;
_rest = (boolean) result[0];
Common.LogImpl("455246900","PayDone Called",0);
if (true) break;

case 42:
this.state = 45;
if (serverservice.mostCurrent._starter._tgan._erroronparoxos) { 
this.state = 44;
}if (true) break;

case 44:
this.state = 45;
// After a paroxos error the counter of the order found above is set back to 0.
_ssql = "Update Orders Set [counter] = "+BA.NumberToString(0)+" Where TgUniqueField = "+_orderid;
serverservice.mostCurrent._starter._tgd._executesql(_ssql);
if (true) break;

case 45:
this.state = 48;
// When the payment did not complete and the payment activity is in front, that activity is told to
// finish and the sub reports false without marking the table paid.
if (_rest == false && serverservice.mostCurrent._starter._transactivity.equals("actPliromi")) { 
this.state = 47;
}if (true) break;

case 47:
this.state = 48;
Common.CallSubDelayed(processBA,serverservice.mostCurrent._starter._transactivity /*String*/ ,"Finish");
Common.ReturnFromResumableSub(this, false);
return;

case 48:
this.state = 49;
if (true) break;

case 49:
this.state = 50;
if (true) break;

case 50:
this.state = 59;
Common.LogImpl("455246911",_sd,0);
if (true) break;

case 52:
this.state = 53;
_sd = serverservice.mostCurrent._starter._tgan._exoflisilianiki2(_tmpstr,"",Common.False,_tip);
if (true) break;

case 53:
this.state = 58;
if (Common.Not(Common.IsPaused(processBA,(Object)(serverservice.mostCurrent._acttables.getObject())))) { 
this.state = 55;
}if (true) break;

case 55:
this.state = 58;
Common.CallSubDelayed(processBA,(Object)(serverservice.mostCurrent._acttables.getObject()),"Refresh");
if (true) break;

case 58:
this.state = 59;
if (true) break;

case 59:
this.state = 68;
// Any result not starting with "OK" ends the sub with false. The table is then not marked paid.
if (!serverservice.mostCurrent._general._left(processBA,_sd,(long) (2)).equals("OK")) { 
this.state = 61;
}if (true) break;

case 61:
this.state = 62;
if (true) break;

case 62:
this.state = 67;
// For "-8" the temporary order row given by _tempid is also removed.
if ((_sd).equals("-8")) { 
this.state = 64;
}if (true) break;

case 64:
this.state = 67;
serverservice.mostCurrent._starter._tgd._executeone("delete from TemporaryParag where tguniquefield="+BA.NumberToString(serverservice.mostCurrent._starter._tgd._nval(_tempid)));
if (true) break;

case 67:
this.state = 68;
Common.ReturnFromResumableSub(this, false);
return;

case 68:
this.state = 69;
// Reached only after a successful send, just before the sub reports true.
_setpaid((int) (serverservice.mostCurrent._starter._tgd._nval(BA.NumberToString(_itablecode))),_serv,_vbnullstring);
if (true) break;

case 69:
this.state = -1;
Common.ReturnFromResumableSub(this, true);
return;

            }
        }
    }
}

/**
 * Resumable body of SendParag: builds the order text from _cont, sends it through _tgan, and
 * returns True on success; each early exit hides the progress dialog and returns the current
 * _answ, which is False.
 */
public static class ResumableSub_SendParag extends BA.ResumableSub {
public ResumableSub_SendParag(poseidon.animamenu.box.serverservice parent,String _cont,boolean _lk,String _tip) {
this.parent = parent;
this._cont = _cont;
this._lk = _lk;
this._tip = _tip;
}
poseidon.animamenu.box.serverservice parent;
String _cont;
boolean _lk;
String _tip;
short _tp = 0;
short _m = 0;
String _snoprintdp = "";
String _exfl = "";
String _tmp = "";
String _localdel = "";
String _tr = "";
String _knd = "";
String _nt = "";
String _nt1 = "";
String _partext = "";
String _serv = "";
String _code = "";
String _desc = "";
String _q = "";
String _t = "";
String _props = "";
String _wth = "";
String _iscard = "";
String _ch = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _strbls = null;
boolean _answ = false;
int _i = 0;
int loopStep;
int loopLimit;
boolean _exofparares = false;
String _res = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_tp = 0;
_m = 0;
_snoprintdp = "";
_exfl = "";
_tmp = "";
// marker that splits a note into its parts
_localdel = "PDA89323A29EB3";
_tr = "";
_knd = "";
_nt = "";
_nt1 = "";
_partext = "";
_serv = "";
_code = "";
_desc = "";
_q = "";
_t = "";
_props = "";
_wth = "";
_iscard = "";
_ch = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (20)));
_strbls = new StringBuilderWrapper();
_answ = anywheresoftware.b4a.keywords.Common.False;
_snoprintdp = "0";
_exfl = "0\\";
_tmp = mostCurrent._general._extract(processBA,_cont,_ch,(long) (2));
if (true) break;

case 1:
this.state = 4;
// The card field is read only when the delimiter count equals 2. Otherwise _iscard stays empty.
if (mostCurrent._general._delimiterx(processBA,_cont,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (15))))==2) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_iscard = mostCurrent._general._extract(processBA,_cont,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (15))),(long) (2));
 if (true) break;

case 4:
this.state = 7;
// With no second piece there is nothing to send, so the method returns False without building or
// sending anything.
if ((_tmp).equals("")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) {
            anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_answ);
            return;};
 if (true) break;

case 7:
this.state = 10;
_serv = mostCurrent._general._extract(processBA,_tmp,_vblf,(long) (2)); // the waiter is read before the limit is checked
if (mostCurrent._starter._servicesno.getSize()==mostCurrent._starter._maxservices && mostCurrent._starter._servicesno.ContainsKey((Object)(_serv))==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Υπέρβαση του ορίου των "+BA.NumberToString(mostCurrent._starter._maxservices)+" σερβιτόρων!"),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) {
            anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_answ);
            return;};
 if (true) break;

case 10:
this.state = 11;
_tr = mostCurrent._general._extract(processBA,_tmp,_vblf,(long) (1));
mostCurrent._starter._seltable = _tr;
_serv = mostCurrent._general._extract(processBA,_tmp,_vblf,(long) (2));
_tp = (short) (mostCurrent._starter._tgd._nval(mostCurrent._general._extract(processBA,_tmp,_vblf,(long) (13))));
 if (true) break;

case 11:
this.state = 16;
// Types 1 and 2 replace the leading "0" of _exfl. Type 3 instead sets the print flag to "1". Any
// other type keeps the defaults "0\" and "0".
if (_tp == 1 || _tp == 2) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 16;
_exfl = BA.NumberToString(_tp)+"\\";
 if (true) break;

case 16:
this.state = 17;
 if (true) break;

case 17:
this.state = 22;
if (_tp == 3) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 22;
_snoprintdp = "1";
 if (true) break;

case 22:
this.state = 23;
if (true) break;

case 23:
this.state = 28;
// Table "-1" marks kind "L". Every other table is kind "S", the only kind that registers the
// waiter and refreshes the hall view.
if ((_tr).equals("-1")) { 
this.state = 25;
}else {
this.state = 27;
}if (true) break;

case 25:
this.state = 28;
_knd = "L";
 if (true) break;

case 27:
this.state = 28;
_knd = "S";
 if (true) break;

case 28:
this.state = 38;
// When _lk is True, the waiter limit and the registration are skipped entirely.
if ((_knd).equals("S") && _lk==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
if (true) break;

case 31:
this.state = 34;
// A waiter that is already registered may still send when the set is full. Only a new waiter is
// refused once the count reaches _maxservices.
if (mostCurrent._starter._servicesno.getSize()==mostCurrent._starter._maxservices && mostCurrent._starter._servicesno.ContainsKey((Object)(_serv))==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Υπέρβαση του ορίου των "+BA.NumberToString(mostCurrent._starter._maxservices)+" σερβιτόρων!"),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) {
            anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_answ);
            return;};
 if (true) break;

case 34:
this.state = 37;
if (mostCurrent._starter._servicesno.ContainsKey((Object)(_serv))==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 37;
// The waiter is stored as both key and value, so the map acts as a set and a repeated send does
// not grow it.
mostCurrent._starter._servicesno.Put((Object)(_serv),(Object)(_serv));
 if (true) break;

case 37:
this.state = 38;
if (true) break;

case 38:
this.state = 39;
_strbls.Initialize();
// Header record. Fields are separated by _vbcr and records end with _vbcrlf. The _gid slot is
// filled in just before sending.
_strbls.Append(_tr+_vbcr+_serv+_vbcr+_exfl+_snoprintdp+_vbcr+_gid+_vbcr+"0"+_vbcr+"0"+_vbcr+_knd+_vbcr+_vbcr+_vbcr+_vbcr+" "+_vbcr+" "+_vbcrlf);
_m = (short) (mostCurrent._general._delimiter(processBA,_cont,_ch));
if (true) break;

case 39:
// loop over the order lines: i = 2 .. m-1
this.state = 74;
loopStep = 1;
loopLimit = (int) (_m-1);
_i = (int) (2) ;
this.state = 121;
if (true) break;

case 41:
this.state = 42;
_tmp = mostCurrent._general._extract(processBA,_cont,_ch,(long) (_i));
_code = mostCurrent._general._extract(processBA,_tmp,_vblf,(long) (3));
_desc = mostCurrent._general._extract(processBA,_tmp,_vblf,(long) (4));
_t = mostCurrent._general._extract(processBA,_tmp,_vblf,(long) (10));
_q = mostCurrent._general._extract(processBA,_tmp,_vblf,(long) (11));
_props = mostCurrent._general._extract(processBA,_tmp,_vblf,(long) (5));
_wth = mostCurrent._general._extract(processBA,_tmp,_vblf,(long) (6));
// Each line record keeps this fixed order: code, desc, fields 10, 11, 5, 6, then note, fields 12,
// 7, 8 and a literal "1".
_strbls.Append(_code+_vbcr+_desc+_vbcr);
_strbls.Append(_t+_vbcr+_q+_vbcr);
_strbls.Append(_props+_vbcr+_wth+_vbcr);
_nt = mostCurrent._general._extract(processBA,_tmp,_vblf,(long) (9));
if (true) break;

case 42:
this.state = 73;
if ((_nt).equals("") == false) { 
this.state = 44;
}if (true) break;

case 44:
this.state = 45;
if (true) break;

case 45:
this.state = 72;
if (_nt.contains(_localdel)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 47;
}else {
this.state = 53;
}if (true) break;

case 47:
this.state = 48;
if (true) break;

case 48:
this.state = 51;
// A note without the marker that is purely numeric moves into _partext as "<n>" and is cleared, so
// an empty note is appended for this line.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_nt)) { 
this.state = 50;
}if (true) break;

case 50:
this.state = 51;
_partext = "<"+_nt+">";
_nt = "";
 if (true) break;

case 51:
this.state = 72;
 if (true) break;

case 53:
this.state = 54;
if (true) break;

case 54:
this.state = 71;
// Only the first order line (i = 2) reads the number from part 2 and the note from parts 3 and 4.
// Later lines take the note from parts 1 and 2 and never change _partext.
if (_i==2) { 
this.state = 56;
}else {
this.state = 70;
}if (true) break;

case 56:
this.state = 57;
_nt1 = mostCurrent._general._extract(processBA,_nt,_localdel,(long) (2));
 if (true) break;

case 57:
this.state = 68;
if (anywheresoftware.b4a.keywords.Common.IsNumber(_nt1)) { 
this.state = 59;
}else {
this.state = 67;
}if (true) break;

case 59:
this.state = 60;
if (true) break;

case 60:
this.state = 65;
// The number is used only when it is greater than zero. Zero or a negative value leaves _partext
// as it was, but the note is still rebuilt from parts 3 and 4.
if (mostCurrent._starter._tgd._nval(_nt1)>0) { 
this.state = 62;
}if (true) break;

case 62:
this.state = 65;
_partext = "<"+_nt1+">"+mostCurrent._general._extract(processBA,_nt,_localdel,(long) (1));
 if (true) break;

case 65:
this.state = 68;
 if (true) break;

// A non-numeric part 2 makes part 1 the whole _partext, with no "<n>" prefix.
case 67:
this.state = 68;
_partext = mostCurrent._general._extract(processBA,_nt,_localdel,(long) (1));
 if (true) break;

case 68:
this.state = 71;
_nt = mostCurrent._general._extract(processBA,_nt,_localdel,(long) (3))+" "+mostCurrent._general._extract(processBA,_nt,_localdel,(long) (4));
 if (true) break;

case 70:
this.state = 71;
_nt = mostCurrent._general._extract(processBA,_nt,_localdel,(long) (1))+" "+mostCurrent._general._extract(processBA,_nt,_localdel,(long) (2));
 if (true) break;

case 71:
this.state = 72;
 if (true) break;

case 72:
this.state = 73;
 if (true) break;

case 73:
this.state = 122;
_strbls.Append(_nt+_vbcr);
_strbls.Append(mostCurrent._general._extract(processBA,_tmp,_vblf,(long) (12))+_vbcr);
_strbls.Append(mostCurrent._general._extract(processBA,_tmp,_vblf,(long) (7))+_vbcr+mostCurrent._general._extract(processBA,_tmp,_vblf,(long) (8))+_vbcr+"1"+_vbcr);
_strbls.Append(_vbcrlf);
 if (true) break;

case 74:
this.state = 75;
// Every occurrence of _gid in the built text, including the header slot, is replaced by _partext.
// Only the note handling in the loop sets _partext, so the last line that sets it wins, and the
// header gets an empty value if no line sets it.
_tmp = mostCurrent._starter._tgan._sendparag(_strbls.ToString().replace(_gid,_partext),_iscard,_tip);
if (true) break;

case 75:
this.state = 120;
// Any reply starting with "OK" counts as success. "-77" takes the second path, and every other
// reply is shown to the user as an error.
if ((mostCurrent._general._left(processBA,_tmp,(long) (2))).equals("OK")) { 
this.state = 77;
}else if((_tmp).equals("-77")) { 
this.state = 100;
}else {
this.state = 113;
}if (true) break;

case 77:
this.state = 78;
if (true) break;

case 78:
this.state = 81;
if ((_knd).equals("S")) { 
this.state = 80;
}if (true) break;

case 80:
this.state = 81;
_refreshsala();
 if (true) break;

case 81:
this.state = 82;
_answ = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 82:
this.state = 93;
// The method waits for paragexoflisi_done only when paroxos is enabled and active, the table is
// "-1", and the type is neither 0 nor 2. In that case its Boolean result replaces the True just
// set.
if (mostCurrent._starter._paroxosenabled && mostCurrent._starter._isparoxos && mostCurrent._starter._seltable.equals(BA.NumberToString(-1)) && _tp != 2 && _tp != 0) { 
this.state = 84;
}else {
this.state = 86;
}if (true) break;

case 84:
this.state = 93;
anywheresoftware.b4a.keywords.Common.WaitFor("paragexoflisi_done", processBA, this, null);
this.state = 123;
return;

case 86:
this.state = 87;
if (true) break;

case 87:
this.state = 92;
if ((mostCurrent._starter._transactivity).equals("actProducts")) { 
this.state = 89;
}if (true) break;

case 89:
this.state = 92;
// ClearSelect is queued only on the non-paroxos path, and only while actProducts is the current
// activity.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._actproducts.getObject()),"ClearSelect");
 if (true) break;

case 92:
this.state = 93;
 if (true) break;

case 93:
this.state = 98;
if ((mostCurrent._starter._transactivity).equals("actProducts")) { 
this.state = 95;
}if (true) break;

case 95:
this.state = 98;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._actproducts.getObject()),"SendParag_Done");
 if (true) break;

case 98:
this.state = 120;
 if (true) break;

case 100:
this.state = 101;
// On "-77" the method waits for deltio_done. continuesend runs in both outcomes, but success is
// reported only when the returned string is not empty.
anywheresoftware.b4a.keywords.Common.WaitFor("deltio_done", processBA, this, null);
this.state = 124;
return;

case 101:
this.state = 106;
if ((_res).equals("") == false) { 
this.state = 103;
}else {
this.state = 105;
}if (true) break;

case 103:
this.state = 106;
mostCurrent._starter._tgan._continuesend();
_answ = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 105:
this.state = 106;
mostCurrent._starter._tgan._continuesend();
 if (true) break;

case 106:
this.state = 111;
if ((mostCurrent._starter._transactivity).equals("actProducts")) { 
this.state = 108;
}if (true) break;

case 108:
this.state = 111;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._actproducts.getObject()),"SendParag_Done");
 if (true) break;

case 111:
this.state = 120;
 if (true) break;

case 113:
this.state = 114;
if (true) break;

case 114:
this.state = 119;
if ((mostCurrent._starter._transactivity).equals("actProducts")) { 
this.state = 116;
}if (true) break;

case 116:
this.state = 119;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._actproducts.getObject()),"SendParag_Done");
 if (true) break;

case 119:
this.state = 120;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._general._readfk(processBA,"MN_78","Δημιουργήθηκε το πρόβλημα "+_tmp+" στην καταχώρηση της παραγγελίας!")),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 120:
this.state = -1;
if (true) {
            anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_answ);
            return;};
if (true) break;

case 121:
this.state = 74;
// The loop runs i from 2 to m-1. If _cont has fewer than three pieces, no order lines are added
// and only the header is sent.
if ((loopStep > 0 && _i <= loopLimit) || (loopStep < 0 && _i >= loopLimit)) this.state = 41;
if (true) break;

case 122:
this.state = 121;
_i = ((int)(0 + _i + loopStep)) ;
 if (true) break;

case 123:
this.state = 93;
// The wait result is cast to Boolean, so the event must pass a Boolean first argument. The same
// value becomes the return value.
_answ = _exofparares = (Boolean) result[0];
 if (true) break;

case 124:
this.state = 101;
_res = (String) result[0];
 if (true) break;
}
}
}
}

    /**
     * One HTTP request handled as a resumable state machine. The loop variables belong to the
     * three for-loops that are spread across states, since locals cannot survive a resume.
     */
    public static class ResumableSub_Server_HandleRequest extends BA.ResumableSub {
        public ResumableSub_Server_HandleRequest(serverservice parent, Servlet.ServletRequestWrapper _request,
                Servlet.ServletResponseWrapper _response) {
            this.parent = parent;
            this._request = _request;
            this._response = _response;
        }

        serverservice parent;
        int quantityLoopLimit;
        int fieldLoopLimit;
        int recordLoopLimit;
        int quantityLoopStep;
        int fieldLoopStep;
        int recordLoopStep;
        String _par = "";
        String _tmp = "";
        String _res = "";
        int _itablecode = 0;
        String[] _ar = null;
        String _rec = "";
        String[] _b = null;
        String _fln = "";
        StringBuilderWrapper _sb = null;
        int _i = 0;
        String _serv = "";
        String _typ = "";
        String _cp = "";
        String _paytype = "";
        String _selectid = "";
        String _selectedqua = "";
        String _ids = "";
        String _iscard = "";
        String _ret = "";
        String _retn = "";
        short _k = 0;
        String _failedtransid = "";
        String _orderid = "";
        String _forexofl3 = "";
        int _recordcount = 0;
        tgrecordset _rsget = null;
        int _count = 0;
        int _cservid = 0;
        String _slist = "";
        boolean _total = false;
        actproducts._selrow _rc = null;
        Servlet.ServletRequestWrapper _request;
        Servlet.ServletResponseWrapper _response;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                _par = "";
                                _tmp = "";
                                _res = "";
                                _itablecode = 0;
                                Common.LogImpl("454067202", "call", 0);
                                continue;
                            case 1:
                                // From here on catchState is 204, so any exception while handling
                                // a command ends in the error reply. State 205 is the common exit.
                                state = 205;
                                catchState = 204;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 204;
                                _tmp = _request.getRequestURI();
                                // The URI is reduced to the bare command name by stripping the
                                // "/$" and "()" decorations. For example "/$Pay()" becomes "/Pay".
                                // The name must then match one of the strings in the dispatch
                                // below exactly.
                                _tmp = _tmp.replace("/$", "");
                                _tmp = _tmp.replace("()", "");
                                // This is set before dispatch. Branches that return early or reach
                                // the catch must clear it themselves.
                                serverservice._servcall = true;
                                continue;
                            case 4:
                                // Dispatch on the request path; every command leaves its answer in _res
                                state = 197;
                                // The switch returns the 0-based position of the name in this
                                // list, or -1 when no name matches. An unknown command falls to
                                // default and keeps state 197. Since _res is still empty there,
                                // the reply becomes _errret.
                                switch (BA.switchObjectToInt(_tmp, "CheckNewTable", "Refresh", "GetData", "Sendparag",
                                        "GetPliromi2", "CheckForServ", "CheckForServP", "GetService", "exoflisi2",
                                        "exoflisi3", "PrintSimple", "merexofl", "Pay", "Close", "totalapod", "SendMsg",
                                        "GetMessage", "ShowTamServ", "GetEkkremeis", "GetEkkremeis2", "ExecParag",
                                        "movetable2", "cancelids", "delete2", "SendPaso", "CheckMerides",
                                        "exoflisitakeaway", "Sendcallid", "CheckCallID", "SendDelivery",
                                        "SuspendDelivery", "RSuspendDelivery", "ExoflisiDelivery", "SendParagLine",
                                        "CheckPayRoom")) {
                                    // "CheckNewTable" and "Refresh" share one handler.
                                    case 0:
                                    case 1:
                                        state = 6;
                                        continue;
                                    case 2:
                                        state = 8;
                                        continue;
                                    case 3:
                                        state = 10;
                                        continue;
                                    case 4:
                                        state = 26;
                                        continue;
                                    case 5:
                                    case 6:
                                        state = 28;
                                        continue;
                                    case 7:
                                        state = 30;
                                        continue;
                                    case 8:
                                        state = 32;
                                        continue;
                                    case 9:
                                        state = 34;
                                        continue;
                                    case 10:
                                        state = 36;
                                        continue;
                                    case 11:
                                        state = 38;
                                        continue;
                                    case 12:
                                        state = 106;
                                        continue;
                                    case 13:
                                        state = 108;
                                        continue;
                                    case 14:
                                        state = 110;
                                        continue;
                                    case 15:
                                        state = 112;
                                        continue;
                                    case 16:
                                        state = 114;
                                        continue;
                                    case 17:
                                        state = 116;
                                        continue;
                                    case 18:
                                        state = 118;
                                        continue;
                                    case 19:
                                        state = 120;
                                        continue;
                                    case 20:
                                        state = 122;
                                        continue;
                                    case 21:
                                        state = 124;
                                        continue;
                                    case 22:
                                        state = 142;
                                        continue;
                                    case 23:
                                        state = 154;
                                        continue;
                                    case 24:
                                        state = 166;
                                        continue;
                                    case 25:
                                        state = 168;
                                        continue;
                                    case 26:
                                        state = 170;
                                        continue;
                                    case 27:
                                        state = 178;
                                        continue;
                                    case 28:
                                        state = 180;
                                        continue;
                                    case 29:
                                        state = 182;
                                        continue;
                                    case 30:
                                    case 31:
                                        state = 184;
                                        continue;
                                    case 32:
                                        state = 186;
                                        continue;
                                    case 33:
                                        state = 194;
                                        continue;
                                    case 34:
                                        state = 196;
                                        continue;
                                    default:
                                        continue;
                                }
                            case 6:
                                state = 197;
                                // The "Service" parameter is decoded before it is passed on, like
                                // every other parameter read below.
                                _res = serverservice.mostCurrent._starter._tgan._showtables(
                                        serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                                _request.GetParameter("Service")));
                                serverservice._servcall = false;
                                continue;
                            case 8:
                                state = 197;
                                Common.ToastMessageShow(BA.ObjectToCharSequence("\u039b\u03ae\u03c8\u03b7 \u03b4\u03b5\u03b4\u03bf\u03bc\u03ad\u03bd\u03c9\u03bd!"),
                                        false);
                                _res = serverservice._getdata();
                                serverservice._servcall = false;
                                continue;
                            case 10:
                                state = 11;
                                _par = serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                        _request.GetParameter("prg"));
                                Arrays.fill(_ar = new String[0], "");
                                _rec = "";
                                Arrays.fill(_b = new String[0], "");
                                _fln = "";
                                _sb = new StringBuilderWrapper();
                                // Chr(15) separates records and Chr(20) separates the fields
                                // inside a record. The reply lists only the first field of each
                                // record. For example, records "A" Chr(20) "x" and "B" Chr(20) "y"
                                // give "(A,B)".
                                _ar = Regex.Split(BA.ObjectToString(Common.Chr(15)), _par);
                                _sb.Initialize();
                                continue;
                            case 11:
                                state = 24;
                                fieldLoopStep = 1;
                                // The loop is inclusive, so the limit is length-1 and indexes
                                // 0..length-1 are all visited.
                                fieldLoopLimit = _ar.length - 1;
                                _i = 0;
                                state = 206;
                                continue;
                            case 13:
                                state = 14;
                                _rec = _ar[_i];
                                continue;
                            case 14:
                                state = 17;
                                // An empty record ends the loop at state 24 after setting _res.
                                if (_rec.length() == 0) {
                                    state = 16;
                                }
                                continue;
                            case 16:
                                state = 17;
                                _res = serverservice._errret;
                                state = 24;
                                continue;
                            case 17:
                                state = 18;
                                _b = Regex.Split(BA.ObjectToString(Common.Chr(20)), _rec);
                                _fln = _b[0];
                                continue;
                            case 18:
                                state = 23;
                                // A comma is written before every name except the first.
                                if (_sb.getLength() == 0) {
                                    state = 20;
                                    continue;
                                }
                                state = 22;
                                continue;
                            case 20:
                                state = 23;
                                _sb.Append(_fln);
                                continue;
                            case 22:
                                state = 23;
                                _sb.Append("," + _fln);
                                continue;
                            case 23:
                                state = 207;
                                continue;
                            case 24:
                                state = 197;
                                _res = "(" + _sb.ToString() + ")";
                                // The whole decoded parameter is queued, not just the names,
                                // together with the caller tag "Communicate".
                                serverservice._sendparagmap.Add(serverservice.mostCurrent._starter._createqueuedcommands("Communicate", _par, "0"));
                                continue;
                            case 26:
                                state = 197;
                                // The table number arrives as text and is converted to a number by
                                // _nval before use.
                                _itablecode = (int) serverservice.mostCurrent._starter._tgd._nval(
                                        serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                                _request.GetParameter("trapezi")));
                                _res = serverservice.mostCurrent._starter._tgan._getpliromi2(_itablecode);
                                serverservice._servcall = false;
                                continue;
                            case 28:
                                state = 197;
                                _res = serverservice._checkforserv(_request);
                                serverservice._servcall = false;
                                continue;
                            case 30:
                                state = 197;
                                _par = serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                        _request.GetParameter("Par"));
                                _res = serverservice.mostCurrent._starter._tgan._getservice(_par);
                                serverservice._servcall = false;
                                continue;
                            case 32:
                                state = 197;
                                // The counter goes up on every queued or direct invoice call, so
                                // it reflects requests received, not requests finished.
                                serverservice._exoflisicounts++;
                                _par = serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                        _request.GetParameter("Par"));
                                _res = serverservice._exoflisi(_par, new String[]{"Communicate", "0"});
                                serverservice._refreshsala();
                                continue;
                            case 34:
                                state = 197;
                                _par = serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                        _request.GetParameter("Par"));
                                serverservice._exoflisicounts++;
                                _res = serverservice._exoflisi3(_par, new String[]{"Communicate", "0"});
                                continue;
                            case 36:
                                state = 197;
                                _par = serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                        _request.GetParameter("Par"));
                                _res = serverservice.mostCurrent._starter._tgan._printagain(
                                        (int) serverservice.mostCurrent._starter._tgd._nval(_par), false);
                                serverservice._servcall = false;
                                continue;
                            case 38:
                                // "merexofl": payment of selected order lines; the request is read (43) before the limit check (39) that needs its waiter
                                state = 43;
                                _serv = "";
                                _typ = "";
                                _cp = "";
                                _paytype = "";
                                _selectid = "";
                                _selectedqua = "";
                                _ids = "";
                                _iscard = "";
                                _ret = "";
                                _retn = "";
                                _tmp = "";
                                _itablecode = 0;
                                _k = 0;
                                continue;
                            case 39:
                                state = 104;
                                // When the waiter table already holds _maxservices entries, a
                                // waiter not already in it is refused. In that case the reply is
                                // empty, so it turns into _errret.
                                if (serverservice.mostCurrent._starter._servicesno.getSize() == serverservice.mostCurrent._starter._maxservices
                                        && !serverservice.mostCurrent._starter._servicesno.ContainsKey(_serv)) {
                                    state = 41;
                                    continue;
                                }
                                state = 44;
                                continue;
                            case 41:
                                state = 104;
                                Common.ToastMessageShow(BA.ObjectToCharSequence("\u03a5\u03c0\u03ad\u03c1\u03b2\u03b1\u03c3\u03b7 \u03c4\u03bf\u03c5 \u03bf\u03c1\u03af\u03bf\u03c5 \u03c4\u03c9\u03bd "
                                        + BA.NumberToString(serverservice.mostCurrent._starter._maxservices)
                                        + " \u03c3\u03b5\u03c1\u03b2\u03b9\u03c4\u03cc\u03c1\u03c9\u03bd!"), true);
                                Common.ProgressDialogHide();
                                serverservice._servcall = false;
                                _res = "";
                                continue;
                            case 43:
                                state = 39;
                                _par = serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                        _request.GetParameter("Par"));
                                _itablecode = (int) serverservice.mostCurrent._starter._tgd._nval(
                                        serverservice.mostCurrent._general._extract(serverservice.processBA, _par,
                                                BA.ObjectToString(Common.Chr(15)), 1L));
                                _serv = serverservice.mostCurrent._general._extract(serverservice.processBA, _par,
                                        BA.ObjectToString(Common.Chr(15)), 2L);
                                _typ = serverservice.mostCurrent._general._extract(serverservice.processBA, _par,
                                        BA.ObjectToString(Common.Chr(15)), 3L);
                                _cp = serverservice.mostCurrent._general._extract(serverservice.processBA, _par,
                                        BA.ObjectToString(Common.Chr(15)), 4L);
                                _paytype = serverservice.mostCurrent._general._extract(serverservice.processBA, _par,
                                        BA.ObjectToString(Common.Chr(15)), 5L);
                                _ids = serverservice.mostCurrent._general._extract(serverservice.processBA, _par,
                                        BA.ObjectToString(Common.Chr(15)), 6L);
                                _iscard = serverservice.mostCurrent._general._extract(serverservice.processBA, _par,
                                        BA.ObjectToString(Common.Chr(15)), 8L).trim();
                                // _ids has the form "lineids|quantities". The line ids are
                                // separated by "," and the quantities by "/". Both lists pair up
                                // by position.
                                _selectid = serverservice.mostCurrent._general._extract(serverservice.processBA, _ids, "|", 1L);
                                _selectedqua = serverservice.mostCurrent._general._extract(serverservice.processBA, _ids, "|", 2L);
                                _ret = "";
                                continue;
                            case 44:
                                state = 49;
                                // An empty card flag is stored as "|" for the rest of this path.
                                // It is turned back into "" at state 74 before the flag is queued.
                                if (_iscard.equals("")) {
                                    state = 46;
                                }
                                continue;
                            case 46:
                                state = 49;
                                _iscard = "|";
                                continue;
                            case 49:
                                state = 50;
                                continue;
                            case 50:
                                state = 98;
                                // Payment types "0", "3" and "4" queue the whole Par for later
                                // processing. Every other type pays the selected lines here.
                                if (!_paytype.equals("0") && !_paytype.equals("3") && !_paytype.equals("4")) {
                                    state = 58;
                                    continue;
                                }
                                state = 52;
                                continue;
                            case 52:
                                state = 53;
                                continue;
                            case 53:
                                state = 56;
                                // Only type "-1" with payment type "0" adds Chr(15)+"OK" to the
                                // table list in the reply.
                                if (_typ.equals("-1") && _paytype.equals("0")) {
                                    state = 55;
                                }
                                continue;
                            case 55:
                                state = 56;
                                _retn = BA.ObjectToString(Common.Chr(15)) + "OK";
                                continue;
                            case 56:
                                state = 98;
                                serverservice._exoflisicounts++;
                                serverservice._merexofmap.Add(new String[]{_par, "0"});
                                continue;
                            case 58:
                                // Lines that come from failed transactions are paid through the failed transaction
                                state = 59;
                                _failedtransid = "";
                                _orderid = "";
                                _forexofl3 = "";
                                _recordcount = 0;
                                _rsget = new tgrecordset();
                                // The selected line ids form a comma separated list of numbers
                                if (!Regex.IsMatch("\\s*-?\\d+\\s*(,\\s*-?\\d+\\s*)*", _selectid)) {
                                    _res = serverservice._errret;
                                    _response.SendString(_res);
                                    serverservice._servcall = false;
                                    return;
                                }
                                // This finds which of the selected lines belong to an order
                                // recorded in failedtransactionsprints.
                                _rsget = serverservice.mostCurrent._starter._tgd._gettgrecordset("select PD.orderdetailid,OD.orderid,FT.tguniquefield from paragdetails PD INNER JOIN ordersdetails OD ON PD.orderdetailid = OD.tguniquefield INNER JOIN failedtransactionsprints FT ON FT.id = OD.orderid where PD.tguniquefield in ("
                                        + _selectid + ") and PD.orderdetailid <> 0 and OD.orderid ", "paragdetails");
                                continue;
                            case 59:
                                state = 66;
                                if (_rsget.IsInitialized() && _rsget._recordcount() > 0) {
                                    state = 61;
                                }
                                continue;
                            case 61:
                                state = 62;
                                _recordcount = _rsget._recordcount();
                                continue;
                            case 62:
                                state = 65;
                                recordLoopStep = 1;
                                recordLoopLimit = _rsget._recordcount();
                                // The recordset is positioned 1-based, so the loop runs from 1 to
                                // _recordcount inclusive.
                                _i = 1;
                                state = 208;
                                continue;
                            case 64:
                                state = 209;
                                _rsget._move(_i);
                                _forexofl3 = _forexofl3 + BA.ObjectToString(_rsget._getfield("orderdetailid")) + ",";
                                continue;
                            case 65:
                                state = 66;
                                // After the loop the recordset sits on the last row, so orderid
                                // and tguniquefield come from that row.
                                _orderid = BA.ObjectToString(_rsget._getfield("orderid"));
                                _failedtransid = BA.ObjectToString(_rsget._getfield("tguniquefield"));
                                _rsget._close();
                                // This removes the trailing comma. For example "12,15," becomes
                                // "12,15". It is only reached when at least one row was read, so
                                // the string is never empty here.
                                _forexofl3 = _forexofl3.substring(0, _forexofl3.length() - 1);
                                continue;
                            case 66:
                                state = 97;
                                if (!_forexofl3.equals("")) {
                                    state = 68;
                                    continue;
                                }
                                state = 79;
                                continue;
                            case 68:
                                state = 69;
                                _count = (int) Double.parseDouble(serverservice.mostCurrent._starter._tgd._executeone("select count(*) from ordersdetails where orderid = "
                                        + _orderid));
                                continue;
                            case 69:
                                state = 72;
                                // A failed order can only be paid as a whole. If the number of
                                // selected lines differs from the number of lines in the order,
                                // the request ends with the error reply.
                                if (_count != _recordcount) {
                                    state = 71;
                                }
                                continue;
                            case 71:
                                state = 72;
                                _res = serverservice._errret;
                                _response.SendString(_res);
                                serverservice._servcall = false;
                                return;
                            case 72:
                                state = 77;
                                if (_iscard.equals("|")) {
                                    state = 74;
                                }
                                continue;
                            case 74:
                                state = 77;
                                _iscard = "";
                                continue;
                            case 77:
                                state = 97;
                                // The payment is queued against the failed transaction id rather
                                // than the individual lines.
                                serverservice._paymermap.Add(new String[]{_failedtransid, _iscard, "Communicate", "0"});
                                continue;
                            case 79:
                                state = 80;
                                // _k sets the number of id=quantity pairs built. Pairs are read by
                                // position from both lists, starting at 1.
                                _k = (short) serverservice.mostCurrent._general._delimiter(serverservice.processBA, _selectedqua, "/");
                                continue;
                            case 80:
                                state = 91;
                                quantityLoopStep = 1;
                                quantityLoopLimit = _k;
                                _i = 1;
                                state = 210;
                                continue;
                            case 82:
                                state = 83;
                                // Each pair is "id=quantity". For example ids "5,7" with
                                // quantities "1/2" give "5=1" and "7=2", joined by _vbcr.
                                _tmp = serverservice.mostCurrent._general._extract(serverservice.processBA, _selectid, ",", _i)
                                        + "=" + serverservice.mostCurrent._general._extract(serverservice.processBA, _selectedqua, "/", _i);
                                continue;
                            case 83:
                                state = 90;
                                if (_i == 1) {
                                    state = 85;
                                    continue;
                                }
                                state = 87;
                                continue;
                            case 85:
                                state = 90;
                                _ret = _tmp;
                                continue;
                            case 87:
                                state = 90;
                                _ret = _ret + serverservice._vbcr + _tmp;
                                continue;
                            case 90:
                                state = 211;
                                continue;
                            case 91:
                                state = 96;
                                // The call receives "table|pairs". Any answer other than "OK"
                                // turns the reply into _errret.
                                if (!serverservice.mostCurrent._starter._tgan._settablepaid(BA.NumberToString(_itablecode) + "|" + _ret, _serv,
                                        _iscard).equals("OK")) {
                                    state = 93;
                                }
                                continue;
                            case 93:
                                state = 96;
                                _res = serverservice._errret;
                                continue;
                            case 96:
                                state = 97;
                                continue;
                            case 97:
                                state = 98;
                                continue;
                            case 98:
                                state = 103;
                                // cp "1" asks for all tables. Otherwise only the tables of this
                                // waiter are listed.
                                if (_cp.equals("1")) {
                                    state = 100;
                                    continue;
                                }
                                state = 102;
                                continue;
                            case 100:
                                state = 103;
                                _res = serverservice.mostCurrent._starter._tgan._showtables("") + _retn;
                                continue;
                            case 102:
                                state = 103;
                                _res = serverservice.mostCurrent._starter._tgan._showtables(_serv) + _retn;
                                continue;
                            case 103:
                                state = 104;
                                continue;
                            case 104:
                                state = 197;
                                // The hall view is refreshed on every path of this command,
                                // including the limit refusal.
                                serverservice._refreshsala();
                                serverservice._servcall = false;
                                continue;
                            case 106:
                                state = 197;
                                _par = serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                        _request.GetParameter("Par"));
                                _res = serverservice._pay(_par, true);
                                serverservice._servcall = false;
                                continue;
                            case 108:
                                state = 197;
                                _par = serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                        _request.GetParameter("Par"));
                                _res = serverservice._close(_par);
                                serverservice._refreshsala();
                                serverservice._servcall = false;
                                continue;
                            case 110:
                                state = 197;
                                _itablecode = (int) serverservice.mostCurrent._starter._tgd._nval(
                                        serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                                _request.GetParameter("trapezi")));
                                _res = serverservice._totalapod(_itablecode, true);
                                serverservice._servcall = false;
                                continue;
                            case 112:
                                state = 197;
                                _res = serverservice._sendmsg(_request);
                                serverservice._servcall = false;
                                continue;
                            case 114:
                                state = 197;
                                _res = serverservice._getmessage(_request);
                                serverservice._servcall = false;
                                continue;
                            case 116:
                                state = 197;
                                _res = serverservice._showtamserv(_request);
                                serverservice._servcall = false;
                                continue;
                            case 118:
                                state = 197;
                                _par = serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                        _request.GetParameter("Par"));
                                _res = serverservice._getekkremeis(_par);
                                serverservice._servcall = false;
                                continue;
                            case 120:
                                state = 197;
                                _res = serverservice._getekkremeis(serverservice._vbnullstring);
                                serverservice._servcall = false;
                                continue;
                            case 122:
                                state = 197;
                                _res = serverservice._execparag(_request);
                                serverservice._servcall = false;
                                continue;
                            case 124:
                                state = 125;
                                _par = serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                        _request.GetParameter("Par"));
                                _cservid = 0;
                                _itablecode = 0;
                                _serv = "";
                                _slist = "";
                                _cp = "";
                                _total = false;
                                continue;
                            case 125:
                                state = 128;
                                // "movetable2" needs exactly the count 6 from _delimiterx on
                                // Chr(15). Anything else gets "-1" at once.
                                if (serverservice.mostCurrent._general._delimiterx(serverservice.processBA, _par,
                                        BA.ObjectToString(Common.Chr(15))) != 6) {
                                    state = 127;
                                }
                                continue;
                            case 127:
                                // The early returns send their own reply and skip state 197. They
                                // also leave _servcall unchanged.
                                state = 128;
                                _res = "-1";
                                serverservice._refreshsala();
                                _response.SendString(_res);
                                return;
                            case 128:
                                state = 129;
                                _serv = serverservice.mostCurrent._general._extract(serverservice.processBA, _par,
                                        BA.ObjectToString(Common.Chr(15)), 1L);
                                _itablecode = (int) serverservice.mostCurrent._starter._tgd._nval(
                                        serverservice.mostCurrent._general._extract(serverservice.processBA, _par,
                                                BA.ObjectToString(Common.Chr(15)), 2L));
                                _cp = serverservice.mostCurrent._general._extract(serverservice.processBA, _par,
                                        BA.ObjectToString(Common.Chr(15)), 6L);
                                _slist = serverservice.mostCurrent._general._extract(serverservice.processBA, _par,
                                        BA.ObjectToString(Common.Chr(15)), 4L);
                                // Single quotes are doubled so the name stays inside the SQL literal
                                _cservid = (int) serverservice.mostCurrent._starter._tgd._nval(
                                        serverservice.mostCurrent._starter._tgd._executeone("select tguniquefield from sales where upper(name)='"
                                                + _serv.toUpperCase().replace("'", "''") + "'"));
                                continue;
                            case 129:
                                state = 132;
                                // If no waiter matches the name, the reply is "-1".
                                if (_cservid == 0) {
                                    state = 131;
                                }
                                continue;
                            case 131:
                                state = 132;
                                _res = "-1";
                                serverservice._refreshsala();
                                _response.SendString(_res);
                                return;
                            case 132:
                                // The whole table moves when every line of it was selected
                                state = 135;
                                // The line count of the table is compared as text with the number
                                // of "|"-separated entries in field 4. For example 3 rows and
                                // "a|b|c" give "3" = "3".
                                if (serverservice.mostCurrent._starter._tgd._executeone("select count(*) from FoodParag where codetrapezi = "
                                        + BA.NumberToString(_itablecode)).equals(BA.NumberToString(Regex.Split("\\|", _slist).length))) {
                                    state = 134;
                                }
                                continue;
                            case 134:
                                state = 135;
                                _total = true;
                                continue;
                            case 135:
                                state = 140;
                                if (_cp.equals("1")) {
                                    state = 137;
                                    continue;
                                }
                                state = 139;
                                continue;
                            case 137:
                                state = 140;
                                _res = serverservice.mostCurrent._starter._tgan._showtables("");
                                continue;
                            case 139:
                                state = 140;
                                _res = serverservice.mostCurrent._starter._tgan._showtables(_serv);
                                continue;
                            case 140:
                                state = 197;
                                serverservice._exoflisicounts++;
                                // The queued entry carries the Par value together with the
                                // whole-table flag.
                                serverservice._movetablemap.Add(new Object[]{_par, _total});
                                serverservice._refreshsala();
                                continue;
                            case 142:
                                state = 143;
                                _par = serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                        _request.GetParameter("Par"));
                                _serv = "";
                                _cp = "";
                                continue;
                            case 143:
                                state = 146;
                                // "cancelids" needs the count 4 and reads fields 3 and 4.
                                if (serverservice.mostCurrent._general._delimiterx(serverservice.processBA, _par,
                                        BA.ObjectToString(Common.Chr(15))) != 4) {
                                    state = 145;
                                }
                                continue;
                            case 145:
                                state = 146;
                                _res = "-1";
                                serverservice._refreshsala();
                                _response.SendString(_res);
                                return;
                            case 146:
                                state = 147;
                                _serv = serverservice.mostCurrent._general._extract(serverservice.processBA, _par,
                                        BA.ObjectToString(Common.Chr(15)), 3L);
                                _cp = serverservice.mostCurrent._general._extract(serverservice.processBA, _par,
                                        BA.ObjectToString(Common.Chr(15)), 4L);
                                continue;
                            case 147:
                                state = 152;
                                if (_cp.equals("1")) {
                                    state = 149;
                                    continue;
                                }
                                state = 151;
                                continue;
                            case 149:
                                state = 152;
                                _res = serverservice.mostCurrent._starter._tgan._showtables("");
                                continue;
                            case 151:
                                state = 152;
                                _res = serverservice.mostCurrent._starter._tgan._showtables(_serv);
                                continue;
                            case 152:
                                state = 197;
                                serverservice._cancelidsmap.Add(new String[]{_par, "Communicate"});
                                serverservice._refreshsala();
                                continue;
                            case 154:
                                state = 155;
                                _serv = "";
                                _cp = "";
                                _par = serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                        _request.GetParameter("Par"));
                                continue;
                            case 155:
                                state = 158;
                                // "delete2" needs the count 5 and reads fields 1 and 4.
                                if (serverservice.mostCurrent._general._delimiterx(serverservice.processBA, _par,
                                        BA.ObjectToString(Common.Chr(15))) != 5) {
                                    state = 157;
                                }
                                continue;
                            case 157:
                                state = 158;
                                _res = "-1";
                                serverservice._refreshsala();
                                _response.SendString(_res);
                                return;
                            case 158:
                                state = 159;
                                _serv = serverservice.mostCurrent._general._extract(serverservice.processBA, _par,
                                        BA.ObjectToString(Common.Chr(15)), 1L);
                                _cp = serverservice.mostCurrent._general._extract(serverservice.processBA, _par,
                                        BA.ObjectToString(Common.Chr(15)), 4L);
                                continue;
                            case 159:
                                state = 164;
                                if (_cp.equals("1")) {
                                    state = 161;
                                    continue;
                                }
                                state = 163;
                                continue;
                            case 161:
                                state = 164;
                                _res = serverservice.mostCurrent._starter._tgan._showtables("");
                                continue;
                            case 163:
                                state = 164;
                                _res = serverservice.mostCurrent._starter._tgan._showtables(_serv);
                                continue;
                            case 164:
                                state = 197;
                                serverservice._deleteparagmap.Add(new String[]{_par, "Communicate"});
                                serverservice._refreshsala();
                                continue;
                            case 166:
                                state = 197;
                                _par = serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                        _request.GetParameter("Par"));
                                _res = serverservice._sendpaso(_par);
                                continue;
                            case 168:
                                state = 197;
                                _res = serverservice.mostCurrent._starter._tgan._checkmerides();
                                serverservice._servcall = false;
                                continue;
                            case 170:
                                state = 171;
                                continue;
                            case 171:
                                state = 176;
                                // _serv is not read from the request in this branch. The check
                                // uses whatever value the field holds at this point.
                                if (serverservice.mostCurrent._starter._servicesno.getSize() == serverservice.mostCurrent._starter._maxservices
                                        && !serverservice.mostCurrent._starter._servicesno.ContainsKey(_serv)) {
                                    state = 173;
                                    continue;
                                }
                                state = 175;
                                continue;
                            case 173:
                                state = 176;
                                Common.ToastMessageShow(BA.ObjectToCharSequence("\u03a5\u03c0\u03ad\u03c1\u03b2\u03b1\u03c3\u03b7 \u03c4\u03bf\u03c5 \u03bf\u03c1\u03af\u03bf\u03c5 \u03c4\u03c9\u03bd "
                                        + BA.NumberToString(serverservice.mostCurrent._starter._maxservices)
                                        + " \u03c3\u03b5\u03c1\u03b2\u03b9\u03c4\u03cc\u03c1\u03c9\u03bd!"), true);
                                Common.ProgressDialogHide();
                                serverservice._servcall = false;
                                _res = "";
                                continue;
                            case 175:
                                state = 176;
                                _par = serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                        _request.GetParameter("Par"));
                                serverservice._exoftakeawaymap.Add(new String[]{_par, "Communicate", "0"});
                                // The reply reports acceptance once the take-away invoice is
                                // queued, before it is processed.
                                _res = "1" + BA.ObjectToString(Common.Chr(15)) + "OK";
                                continue;
                            case 176:
                                state = 197;
                                continue;
                            case 178:
                                state = 197;
                                _par = serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                        _request.GetParameter("Par"));
                                _res = serverservice._sendcallid(_par);
                                serverservice._servcall = false;
                                continue;
                            case 180:
                                state = 197;
                                _res = serverservice.mostCurrent._starter._tgan._checkcallid();
                                serverservice._servcall = false;
                                continue;
                            case 182:
                                state = 197;
                                _par = serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                        _request.GetParameter("Par"));
                                _res = serverservice._senddelivery(_par);
                                continue;
                            case 184:
                                state = 197;
                                // "SuspendDelivery" and "RSuspendDelivery" share this call with
                                // argument 0.
                                _res = serverservice._suspenddelivery((short) 0);
                                continue;
                            case 186:
                                state = 187;
                                continue;
                            case 187:
                                state = 192;
                                if (serverservice.mostCurrent._starter._servicesno.getSize() == serverservice.mostCurrent._starter._maxservices
                                        && !serverservice.mostCurrent._starter._servicesno.ContainsKey(_serv)) {
                                    state = 189;
                                    continue;
                                }
                                state = 191;
                                continue;
                            case 189:
                                state = 192;
                                Common.ToastMessageShow(BA.ObjectToCharSequence("\u03a5\u03c0\u03ad\u03c1\u03b2\u03b1\u03c3\u03b7 \u03c4\u03bf\u03c5 \u03bf\u03c1\u03af\u03bf\u03c5 \u03c4\u03c9\u03bd "
                                        + BA.NumberToString(serverservice.mostCurrent._starter._maxservices)
                                        + " \u03c3\u03b5\u03c1\u03b2\u03b9\u03c4\u03cc\u03c1\u03c9\u03bd!"), true);
                                Common.ProgressDialogHide();
                                serverservice._servcall = false;
                                _res = "";
                                continue;
                            case 191:
                                state = 192;
                                // Chr(5) followed by "0" is appended to the decoded Par before it
                                // is passed on.
                                _par = serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                        _request.GetParameter("Par")) + BA.ObjectToString(Common.Chr(5)) + "0";
                                // These starter fields are reset before the delivery invoice is
                                // issued, so values from an earlier transaction are not reused.
                                serverservice.mostCurrent._starter._transactivity = "Communicate";
                                serverservice.mostCurrent._starter._aade_transactionid = "";
                                serverservice.mostCurrent._starter._aade_signature = "";
                                serverservice.mostCurrent._starter._ispreloaded = true;
                                _res = serverservice._exoflisidelivery(_par, (short) 0);
                                continue;
                            case 192:
                                state = 197;
                                continue;
                            case 194:
                                state = 197;
                                _rc = new actproducts._selrow();
                                // The request is suspended here. It resumes at state 212 with the
                                // result of _sendparagline in result[0].
                                Common.WaitFor("complete", serverservice.processBA, this,
                                        serverservice._sendparagline(_rc));
                                state = 212;
                                return;
                            case 196:
                                state = 213;
                                // "CheckPayRoom": the guest in house in the room "prg" (Hotelizer),
                                // answered with the stay's accommodation_id; none gives _errret.
                                Common.LogImpl("454067490", BA.NumberToString(1), 0);
                                Common.WaitFor("complete", serverservice.processBA, this,
                                        communicate._getaccomodations((long) serverservice.mostCurrent._starter._tgd._nval(
                                                serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                                        _request.GetParameter("prg")))));
                                return;
                            case 213:
                                state = 197;
                                _res = BA.ObjectToString(result[0]);
                                continue;
                            case 197:
                                // An empty answer is reported as the error reply
                                state = 202;
                                // An empty answer is reported as the error reply.
                                if (_res.equals(serverservice._vbnullstring)) {
                                    state = 199;
                                }
                                continue;
                            case 199:
                                state = 202;
                                _res = serverservice._errret;
                                continue;
                            case 202:
                                state = 205;
                                _response.SendString(_res);
                                continue;
                            case 204:
                                state = 205;
                                // catchState is reset first, so an exception thrown while building
                                // this reply propagates instead of looping back here.
                                catchState = 0;
                                serverservice._servcall = false;
                                // The toast names the failing command and the last exception. The
                                // client only receives _errret.
                                Common.ToastMessageShow(BA.ObjectToCharSequence("\u03a0\u03c1\u03cc\u03b2\u03bb\u03b7\u03bc\u03b1 \u03c3\u03c4\u03bf "
                                        + _tmp + " : "
                                        + BA.ObjectToString(Common.LastException(serverservice.processBA))), true);
                                _response.SendString(serverservice._errret);
                                continue;
                            case 205:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 206:
                                state = 24;
                                if (fieldLoopStep > 0 && _i <= fieldLoopLimit || fieldLoopStep < 0 && _i >= fieldLoopLimit) {
                                    state = 13;
                                }
                                continue;
                            case 207:
                                state = 206;
                                _i = _i + 0 + fieldLoopStep;
                                continue;
                            case 208:
                                state = 65;
                                if (recordLoopStep > 0 && _i <= recordLoopLimit || recordLoopStep < 0 && _i >= recordLoopLimit) {
                                    state = 64;
                                }
                                continue;
                            case 209:
                                state = 208;
                                _i = _i + 0 + recordLoopStep;
                                continue;
                            case 210:
                                state = 91;
                                if (quantityLoopStep > 0 && _i <= quantityLoopLimit || quantityLoopStep < 0 && _i >= quantityLoopLimit) {
                                    state = 82;
                                }
                                continue;
                            case 211:
                                state = 210;
                                _i = _i + 0 + quantityLoopStep;
                                continue;
                            case 212:
                                state = 197;
                                // The reply of "SendParagLine" is the value passed to the
                                // "complete" event.
                                _res = (String) result[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // With no catch state active, the exception leaves the sub. Otherwise
                    // execution moves on to the catch state.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    serverservice.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Timer tick run as a resumable sub. Its fields carry the state of the queued-work processing
     * across waits.
     */
    public static class ResumableSub_Timer1_Tick extends BA.ResumableSub {
        serverservice parent;

        public ResumableSub_Timer1_Tick(serverservice parent) {
            this.parent = parent;
        }
        int loopLimit,loopStep;
        anywheresoftware.b4a.sql.SQL.CursorWrapper _sqlreader = null;
        String _cont = "";
        int _id = 0;
        short _tp = (short)0;
        short _m = (short)0;
        short _typ = (short)0;
        short _days = (short)0;
        String _snoprintdp = "";
        String _exfl = "";
        String _tmp = "";
        String _localdel = "";
        String _tr = "";
        String _knd = "";
        String _nt = "";
        String _nt1 = "";
        String _partext = "";
        String _serv = "";
        String _code = "";
        String _desc = "";
        String _q = "";
        String _t = "";
        String _props = "";
        String _wth = "";
        String _ch = "";
        anywheresoftware.b4a.keywords.StringBuilderWrapper _strbls = null;
        Object[] _editdata = null;
        String _reseditparag = "";
        String[] _data = null;
        String _restakeaway = "";
        String _paymapres = "";
        String _paymermapres = "";
        String _merans = "";
        Object[] _mobj = null;
        String _deleteres = "";
        String _cancelidresp = "";
        boolean _sendparagresp = false;
        boolean _res = false;
        int _i = 0;

        // Resumable state machine: each "return" hands control back until the next resume.
        @Override
        public void resume(BA ba, Object[] result) throws Exception{

    // Each call handles at most one pending job and then returns, so one tick never runs more than
    // one queued job to completion. Lists are checked in a fixed order: edits, takeaway, pay,
    // merchant pay, merchant exof, table move, delete, cancel, send, then the TemporaryParag
    // table.
    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
this.state = 1;
_sqlreader = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cont = "";
_id = (int) (0);
_tp = (short) (0);
_m = (short) (0);
_typ = (short) (0);
_days = (short) (0);
_snoprintdp = "";
_exfl = "";
_tmp = "";
// separator used inside the note field of an order line
_localdel = "PDA89323A29EB3";
_tr = "";
_knd = "";
_nt = "";
_nt1 = "";
_partext = "";
_serv = "";
_code = "";
_desc = "";
_q = "";
_t = "";
_props = "";
_wth = "";
_ch = BA.ObjectToString(Common.Chr((int) (20)));
_strbls = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
anywheresoftware.b4a.keywords.Common.LogImpl("456229896","SendParagCall : "+BA.ObjectToString(_sendparagcall)+",Exoflisi2Call : "+BA.ObjectToString(_exoflisi2call)+",PrinterReady : "+BA.ObjectToString(mostCurrent._communicate._printready),0);
if (true) break;

case 1:
this.state = 6;
// Returns at once while a send or exof call is still running or the printer is not ready, so two
// network calls never overlap.
if ((_sendparagcall || _exoflisi2call) || (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._communicate._printready))) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
if (true) return ;
if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("456229898","0",0);
if (true) break;

case 7:
this.state = 10;
// Only the head of each queue is handled. It is removed after its call completes, so a job stays
// queued until its WaitFor resumes.
if (_editparagmap.getSize()!=0) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// Held True across the awaited call so a tick that fires meanwhile returns at the guard above.
_exoflisi2call = anywheresoftware.b4a.keywords.Common.True;
_editdata = (Object[])(_editparagmap.Get((int) (0)));
anywheresoftware.b4a.keywords.Common.LogImpl("456229903","startEditParag",0);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _editparag((anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_editdata[(int) (0)]))),BA.ObjectToString(_editdata[(int) (1)]),BA.ObjectToString(_editdata[(int) (2)]),BA.ObjectToString(_editdata[(int) (3)])));
this.state = 176;
return;
case 176:
this.state = 10;
_reseditparag = (String) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("456229905","endEditParag: "+_reseditparag,0);
_exoflisi2call = anywheresoftware.b4a.keywords.Common.False;
// RemoveAt(0) runs after the result, so the head is dropped even if the result reports a failure.
_editparagmap.RemoveAt((int) (0));
if (true) return ;

case 10:
this.state = 13;
if (_exoftakeawaymap.getSize()!=0) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_exoflisi2call = anywheresoftware.b4a.keywords.Common.True;
_data = (String[])(_exoftakeawaymap.Get((int) (0)));
anywheresoftware.b4a.keywords.Common.LogImpl("456229914","startExoflisiTakeaway",0);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _exoflisitakeaway(_data[(int) (0)],_data[(int) (1)],_data[(int) (2)]));
this.state = 177;
return;
case 177:
this.state = 13;
_restakeaway = (String) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("456229916","endExoflisiTakeaway : "+_restakeaway,0);
_exoflisi2call = anywheresoftware.b4a.keywords.Common.False;
_exoftakeawaymap.RemoveAt((int) (0));
if (true) return ;

case 13:
this.state = 16;
if (_paymap.getSize()!=0) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_exoflisi2call = anywheresoftware.b4a.keywords.Common.True;
_data = (String[])(_paymap.Get((int) (0)));
// Element 2 names the activity that gets the result. It is stored in _transactivity before the
// call starts.
mostCurrent._starter._transactivity = _data[(int) (2)];
anywheresoftware.b4a.keywords.Common.LogImpl("456229926","startPayUnpaid",0);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _payunpaid(_data[(int) (0)],BA.ObjectToBoolean(_data[(int) (1)]),_data[(int) (3)]));
this.state = 178;
return;
case 178:
this.state = 16;
_paymapres = (String) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("456229928","endPayUnpaid : "+_paymapres,0);
_exoflisi2call = anywheresoftware.b4a.keywords.Common.False;
_paymap.RemoveAt((int) (0));
if (true) return ;

case 16:
this.state = 19;
if (_paymermap.getSize()!=0) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
_exoflisi2call = anywheresoftware.b4a.keywords.Common.True;
_data = (String[])(_paymermap.Get((int) (0)));
mostCurrent._starter._transactivity = _data[(int) (2)];
anywheresoftware.b4a.keywords.Common.LogImpl("456229938","startPayMerUnpaid",0);
// Element 0 is parsed as a double and truncated to int, so "12.0" becomes 12. A non-numeric value
// throws here.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _paymerunpaid((int)(Double.parseDouble(_data[(int) (0)])),_data[(int) (1)],"0"));
this.state = 179;
return;
case 179:
this.state = 19;
_paymermapres = (String) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("456229940","endPayMerUnpaid : "+_paymermapres,0);
_exoflisi2call = anywheresoftware.b4a.keywords.Common.False;
_paymermap.RemoveAt((int) (0));
 // Unlike the other queues, this one falls through instead of returning. The merchant exof queue
 // can then run in the same tick.
 if (true) break;

case 19:
this.state = 28;
if (_merexofmap.getSize()!=0) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
if (true) break;

case 22:
this.state = 27;
// A nonzero _exoflisicounts routes the result to "Communicate" and uses up one count. At zero the
// result goes to actPliromi and the AADE id and signature are cleared.
if (_exoflisicounts!=0) { 
this.state = 24;
}else {
this.state = 26;
}if (true) break;

case 24:
this.state = 27;
mostCurrent._starter._transactivity = "Communicate";
_servcall = anywheresoftware.b4a.keywords.Common.True;
_exoflisicounts = (int) (_exoflisicounts-1);
 if (true) break;

case 26:
this.state = 27;
mostCurrent._starter._transactivity = "actPliromi";
mostCurrent._starter._aade_transactionid = "";
mostCurrent._starter._aade_signature = "";
 if (true) break;

case 27:
this.state = 28;
_waitforparoxos = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._starter._aade_mark = "";
_exoflisi2call = anywheresoftware.b4a.keywords.Common.True;
_data = (String[])(_merexofmap.Get((int) (0)));
anywheresoftware.b4a.keywords.Common.LogImpl("456229959","startMerExof",0);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _merexofl(_data[(int) (0)],_data[(int) (1)]));
this.state = 180;
return;
case 180:
this.state = 28;
_merans = (String) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("456229961","endMerExof : "+_merans,0);
_exoflisi2call = anywheresoftware.b4a.keywords.Common.False;
_merexofmap.RemoveAt((int) (0));
if (true) return ;

case 28:
this.state = 47;
// Table moves use the same counter routing as merchant exof, but the AADE fields are left as they
// are.
if (_movetablemap.getSize()!=0) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
if (true) break;

case 31:
this.state = 36;
if (_exoflisicounts!=0) { 
this.state = 33;
}else {
this.state = 35;
}if (true) break;

case 33:
this.state = 36;
mostCurrent._starter._transactivity = "Communicate";
_servcall = anywheresoftware.b4a.keywords.Common.True;
_exoflisicounts = (int) (_exoflisicounts-1);
 if (true) break;

case 35:
this.state = 36;
mostCurrent._starter._transactivity = "actPliromi";
 if (true) break;

case 36:
this.state = 37;
_waitforparoxos = anywheresoftware.b4a.keywords.Common.True;
_exoflisi2call = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("456229977","startMerExof",0);
_mobj = (Object[])(_movetablemap.Get((int) (0)));
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _movetable(BA.ObjectToString(_mobj[(int) (0)]),BA.ObjectToBoolean(_mobj[(int) (1)])));
this.state = 181;
return;
case 181:
this.state = 37;
_merans = (String) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("456229980","endMerExof : "+_merans,0);
_exoflisi2call = anywheresoftware.b4a.keywords.Common.False;
_movetablemap.RemoveAt((int) (0));
 if (true) break;

case 37:
this.state = 46;
// _merans is returned only to actPliromi. Otherwise the tables activity gets a Refresh, and only
// when it is not paused.
if ((mostCurrent._starter._transactivity.equals("actPliromi"))) { 
this.state = 39;
}else {
this.state = 41;
}if (true) break;

case 39:
this.state = 46;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._actpliromi.getObject()),"MoveTableBox_Done",(Object)(_merans));
 if (true) break;

case 41:
this.state = 42;
 if (true) break;

case 42:
this.state = 45;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA, mostCurrent._acttables.getObject())==false) { 
this.state = 44;
}
 if (true) break;

case 44:
this.state = 45;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._acttables.getObject()),"Refresh");
 if (true) break;

case 45:
this.state = 46;
 if (true) break;

case 46:
this.state = 47;
if (true) return ;

case 47:
this.state = 54;
if (_deleteparagmap.getSize()!=0) { 
this.state = 49;
}if (true) break;

case 49:
this.state = 50;
_data = (String[])(_deleteparagmap.Get((int) (0)));
if (true) break;

case 50:
this.state = 53;
// Element 1 names the origin. "Communicate" raises _servcall before the delete is sent.
if (_data[(int) (1)].equals("Communicate")) { 
this.state = 52;
}if (true) break;

case 52:
this.state = 53;
_servcall = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 53:
this.state = 54;
_waitforparoxos = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._tgan._fmarks = "";
mostCurrent._starter._idsforfullcancel = "";
_exoflisi2call = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("456230002","start send Delete",0);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _delete(_data));
this.state = 182;
return;
case 182:
this.state = 54;
_deleteres = (String) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("456230004","end send Delete :"+_deleteres,0);
_exoflisi2call = anywheresoftware.b4a.keywords.Common.False;
_deleteparagmap.RemoveAt((int) (0));
if (true) return ;

case 54:
this.state = 61;
if (_cancelidsmap.getSize()!=0) { 
this.state = 56;
}if (true) break;

case 56:
this.state = 57;
_data = (String[])(_cancelidsmap.Get((int) (0)));
if (true) break;

case 57:
this.state = 60;
if (_data[(int) (1)].equals("Communicate")) { 
this.state = 59;
}if (true) break;

case 59:
this.state = 60;
_servcall = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 60:
this.state = 61;
_waitforparoxos = anywheresoftware.b4a.keywords.Common.False;
// The unique ids in actPliromi are cleared before the cancel request goes out.
mostCurrent._actpliromi._uniqueids = "";
_exoflisi2call = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("456230018","Im sending CancelId",0);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _cancelids(_data,anywheresoftware.b4a.keywords.Common.False));
this.state = 183;
return;
case 183:
this.state = 61;
_cancelidresp = (String) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("456230020","endCancelId : "+_cancelidresp,0);
_exoflisi2call = anywheresoftware.b4a.keywords.Common.False;
_cancelidsmap.RemoveAt((int) (0));
if (true) return ;

case 61:
this.state = 68;
if (_sendparagmap.getSize()!=0) { 
this.state = 63;
}if (true) break;

case 63:
this.state = 64;
// Each queued entry carries its own origin, data and tip, and the origin is copied to
// _transactivity first. An empty queue is never read here because the size check comes first.
mostCurrent._starter._transactivity = ((poseidon.animamenu.box.starter._queuedcommands)_sendparagmap.Get((int) (0))).origin;
 if (true) break;

case 64:
this.state = 67;
if (mostCurrent._starter._transactivity.equals("Communicate")) { 
this.state = 66;
}if (true) break;

case 66:
this.state = 67;
_servcall = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._starter._iscard = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._terminalname = "";
 if (true) break;

case 67:
this.state = 68;
anywheresoftware.b4a.keywords.Common.LogImpl("456230033","Im sending Parag",0);
mostCurrent._starter._tgan._dpids = "";
mostCurrent._starter._tgan._fmarks = "";
_waitforparoxos = anywheresoftware.b4a.keywords.Common.False;
_sendparagcall = anywheresoftware.b4a.keywords.Common.True;
// The head is read again from the list rather than from a local copy, so it must still be at index
// 0 when this line runs.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _sendparag(((poseidon.animamenu.box.starter._queuedcommands)_sendparagmap.Get((int) (0))).data,anywheresoftware.b4a.keywords.Common.True,((poseidon.animamenu.box.starter._queuedcommands)_sendparagmap.Get((int) (0))).tip));
this.state = 184;
return;
case 184:
this.state = 68;
_sendparagresp = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("456230039","endParag : "+BA.ObjectToString(_sendparagresp),0);
_sendparagcall = anywheresoftware.b4a.keywords.Common.False;
_sendparagmap.RemoveAt((int) (0));
if (true) return ;

case 68:
this.state = 73;
// Without an initialized database helper, no stored order can be read, so the tick ends.
if (mostCurrent._starter._tgd.IsInitialized()==false) { 
this.state = 70;
}if (true) break;

case 70:
this.state = 73;
if (true) return ;

case 73:
this.state = 74;
if (true) break;

case 74:
this.state = 89;
// Picks the oldest row by date and handles only one per tick. With a count of 0 the tick ends.
if (Double.parseDouble(mostCurrent._starter._tgd._executeone("select count(*) from TemporaryParag order by date asc limit 1"))>=1) { 
this.state = 76;
}else {
this.state = 88;
}if (true) break;

case 76:
this.state = 77;
_sqlreader = mostCurrent._starter._tgd._getcursor("select * from TemporaryParag order by date asc limit 1");
if (true) break;

case 77:
this.state = 82;
if (_sqlreader.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 79;
}if (true) break;

case 79:
this.state = 82;
if (true) return ;
if (true) break;

case 82:
this.state = 83;
if (true) break;

case 83:
this.state = 86;
if (_sqlreader.getRowCount()==0) { 
this.state = 85;
}if (true) break;

case 85:
this.state = 86;
_sqlreader.Close();
if (true) return ;
 if (true) break;

case 86:
this.state = 89;
 if (true) break;

case 88:
this.state = 89;
if (true) return ;
 if (true) break;

case 89:
this.state = 90;
_sqlreader.setPosition((int) (0));
_typ = (short) (mostCurrent._starter._tgd._nval(BA.NumberToString(_sqlreader.GetInt("typ"))));
_cont = mostCurrent._starter._tgd._vfieldval(_sqlreader.GetString("content"));
_id = (int) (mostCurrent._starter._tgd._nval(BA.NumberToString(_sqlreader.GetInt("tguniquefield"))));
// The activity column holds values joined by Chr(5). Element 0 is the target activity and element
// 1 is passed to _sendexoflisi.
_data = anywheresoftware.b4a.keywords.Common.Regex.Split(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (5))),_sqlreader.GetString("activity"));
mostCurrent._starter._transactivity = _data[(int) (0)];
_sqlreader.Close();
if (true) break;

case 90:
this.state = 101;
// For typ 1 the content is an exof request. The row is deleted only when the send returns True, so
// a failed send is retried on a later tick.
if (_typ==1) { 
this.state = 92;
}if (true) break;

case 92:
this.state = 93;
if (true) break;

case 93:
this.state = 96;
if (_exoflisicounts!=0) { 
this.state = 95;
}if (true) break;

case 95:
this.state = 96;
_servcall = anywheresoftware.b4a.keywords.Common.True;
_exoflisicounts = (int) (_exoflisicounts-1);
 if (true) break;

case 96:
this.state = 97;
_waitforparoxos = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._starter._iscard = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._aade_transactionid = "";
mostCurrent._starter._aade_signature = "";
mostCurrent._starter._terminalname = "";
mostCurrent._starter._aade_mark = "";
_exoflisi2call = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("456230077","startExof",0);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _sendexoflisi(_cont,BA.NumberToString(_id),_data[(int) (1)]));
this.state = 185;
return;
case 185:
this.state = 97;
_res = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("456230079","endExof : "+BA.ObjectToString(_res),0);
 if (true) break;

case 97:
this.state = 100;
if (_res) { 
this.state = 99;
}if (true) break;

case 99:
this.state = 100;
mostCurrent._starter._tgd._executeone("delete from TemporaryParag where tguniquefield="+BA.NumberToString(_id));
 if (true) break;

case 100:
this.state = 101;
_exoflisi2call = anywheresoftware.b4a.keywords.Common.False;
if (true) return ;
 if (true) break;

case 101:
this.state = 102;
_snoprintdp = "0";
_exfl = "0\\";
// Content records are split by Chr(20). Record 2 is the header, and records 3 to _m-1 are the
// order lines. An empty header means the row is unusable, so it is deleted.
_tmp = mostCurrent._general._extract(processBA, _cont, _ch, (long) (2));
if (true) break;

case 102:
this.state = 105;
if (_tmp.equals("")) { 
this.state = 104;
}if (true) break;

case 104:
this.state = 105;
mostCurrent._starter._tgd._executeone("delete from TemporaryParag where tguniquefield="+BA.NumberToString(_id));
if (true) return ;
 if (true) break;

case 105:
this.state = 106;
_tr = mostCurrent._general._extract(processBA, _tmp, _vblf, (long) (1));
_serv = mostCurrent._general._extract(processBA, _tmp, _vblf, (long) (2));
_tp = (short) (mostCurrent._starter._tgd._nval(mostCurrent._general._extract(processBA, _tmp, _vblf, (long) (13))));
if (true) break;

case 106:
this.state = 109;
// Once _maxservices distinct waiters are known, a row from a new waiter is deleted and a toast is
// shown instead of sending it.
if (mostCurrent._starter._servicesno.getSize()==mostCurrent._starter._maxservices && mostCurrent._starter._servicesno.ContainsKey((Object)(_serv))==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 108;
}if (true) break;

case 108:
this.state = 109;
mostCurrent._starter._tgd._executeone("delete from TemporaryParag where tguniquefield="+BA.NumberToString(_id));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Υπέρβαση του ορίου των "+BA.NumberToString(mostCurrent._starter._maxservices)+" σερβιτόρων!"),anywheresoftware.b4a.keywords.Common.True);
if (true) return ;
 if (true) break;

case 109:
this.state = 112;
if (mostCurrent._starter._servicesno.ContainsKey((Object)(_serv))==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 111;
}if (true) break;

case 111:
this.state = 112;
mostCurrent._starter._servicesno.Put((Object)(_serv),(Object)(_serv));
 if (true) break;

case 112:
this.state = 117;
// tp 1 or 2 replaces the default "0\" prefix of the exfl field, for example tp 2 gives "2\". tp 3
// sets the no-print flag to "1".
if (_tp==1 || _tp==2) { 
this.state = 114;
}if (true) break;

case 114:
this.state = 117;
_exfl = BA.NumberToString(_tp)+"\\";
 if (true) break;

case 117:
this.state = 118;
 if (true) break;

case 118:
this.state = 123;
if (_tp==3) { 
this.state = 120;
}if (true) break;

case 120:
this.state = 123;
_snoprintdp = "1";
 if (true) break;

case 123:
this.state = 124;
 if (true) break;

case 124:
this.state = 129;
// A tr of "-1" marks the order as kind "L". Any other value gives "S".
if ((_tr).equals("-1")) { 
this.state = 126;
}else {
this.state = 128;
}if (true) break;

case 126:
this.state = 129;
_knd = "L";
 if (true) break;

case 128:
this.state = 129;
_knd = "S";
 if (true) break;

case 129:
this.state = 130;
_strbls.Initialize();
// Header fields are joined with CR and the record ends with CRLF. _gid is a placeholder that is
// later replaced by _partext.
_strbls.Append(_tr+_vbcr+_serv+_vbcr+_exfl+_snoprintdp+_vbcr+_gid+_vbcr+"0"+_vbcr+"0"+_vbcr+_knd+_vbcr+_vbcr+_vbcr+_vbcr+" "+_vbcr+" "+_vbcrlf);
_m = (short) (mostCurrent._general._delimiter(processBA, _cont, _ch));
if (true) break;

case 130:
this.state = 165;
this.loopStep = 1;
this.loopLimit = (int) (_m-1);
// The loop runs _i from 2 to _m-1. Record 2 is both the header and the first line, so its note is
// treated differently below.
_i = (int) (2) ;
this.state = 186;
if (true) break;

case 132:
this.state = 133;
_tmp = mostCurrent._general._extract(processBA, _cont, _ch, (long) (_i));
_code = mostCurrent._general._extract(processBA, _tmp, _vblf, (long) (3));
_desc = mostCurrent._general._extract(processBA, _tmp, _vblf, (long) (4));
_t = mostCurrent._general._extract(processBA, _tmp, _vblf, (long) (10));
_q = mostCurrent._general._extract(processBA, _tmp, _vblf, (long) (11));
_props = mostCurrent._general._extract(processBA, _tmp, _vblf, (long) (5));
_wth = mostCurrent._general._extract(processBA, _tmp, _vblf, (long) (6));
_strbls.Append(_code+_vbcr+_desc+_vbcr);
_strbls.Append(_t+_vbcr+_q+_vbcr);
_strbls.Append(_props+_vbcr+_wth+_vbcr);
_nt = mostCurrent._general._extract(processBA, _tmp, _vblf, (long) (9));
if (true) break;

case 133:
this.state = 164;
if (anywheresoftware.b4a.keywords.Common.Not((_nt).equals(""))) { 
this.state = 135;
}if (true) break;

case 135:
this.state = 136;
if (true) break;

case 136:
this.state = 163;
// A note without _localdel that is numeric becomes "<n>" in _partext and is then blanked. A
// non-numeric note is sent as written.
if (anywheresoftware.b4a.keywords.Common.Not(_nt.contains(_localdel))) { 
this.state = 138;
}else {
this.state = 144;
}if (true) break;

case 138:
this.state = 139;
if (true) break;

case 139:
this.state = 142;
if (anywheresoftware.b4a.keywords.Common.IsNumber(_nt)) { 
this.state = 141;
}if (true) break;

case 141:
this.state = 142;
_partext = "<"+_nt+">";
_nt = "";
 if (true) break;

case 142:
this.state = 163;
 if (true) break;

case 144:
this.state = 145;
if (true) break;

case 145:
this.state = 162;
// In the first line, part 2 of the note is a number shown as "<n>" before part 1 in _partext. It
// is used only when it is above 0. The rest of the note is parts 3 and 4. Later lines keep parts 1
// and 2.
if (_i==2) { 
this.state = 147;
}else {
this.state = 161;
}if (true) break;

case 147:
this.state = 148;
_nt1 = mostCurrent._general._extract(processBA, _nt, _localdel, (long) (2));
if (true) break;

case 148:
this.state = 159;
if (anywheresoftware.b4a.keywords.Common.IsNumber(_nt1)) { 
this.state = 150;
}else {
this.state = 158;
}if (true) break;

case 150:
this.state = 151;
if (true) break;

case 151:
this.state = 156;
if (mostCurrent._starter._tgd._nval(_nt1)>0) { 
this.state = 153;
}if (true) break;

case 153:
this.state = 156;
_partext = "<"+_nt1+">"+mostCurrent._general._extract(processBA, _nt, _localdel, (long) (1));
 if (true) break;

case 156:
this.state = 159;
 if (true) break;

case 158:
this.state = 159;
_partext = mostCurrent._general._extract(processBA, _nt, _localdel, (long) (1));
 if (true) break;

case 159:
this.state = 162;
_nt = mostCurrent._general._extract(processBA, _nt, _localdel, (long) (3))+" "+mostCurrent._general._extract(processBA, _nt, _localdel, (long) (4));
 if (true) break;

case 161:
this.state = 162;
_nt = mostCurrent._general._extract(processBA, _nt, _localdel, (long) (1))+" "+mostCurrent._general._extract(processBA, _nt, _localdel, (long) (2));
 if (true) break;

case 162:
this.state = 163;
 if (true) break;

case 163:
this.state = 164;
 if (true) break;

case 164:
this.state = 187;
_strbls.Append(_nt+_vbcr);
_strbls.Append(mostCurrent._general._extract(processBA, _tmp, _vblf, (long) (12))+_vbcr);
// Each line ends with fields 12, 7 and 8 and a constant "1", then a CRLF between lines.
_strbls.Append(mostCurrent._general._extract(processBA, _tmp, _vblf, (long) (7))+_vbcr+mostCurrent._general._extract(processBA, _tmp, _vblf, (long) (8))+_vbcr+"1"+_vbcr);
_strbls.Append(_vbcrlf);
 if (true) break;

case 186:
this.state = 165;
if ((loopStep > 0 && _i <= loopLimit) || (loopStep < 0 && _i >= loopLimit)) { 
this.state = 132;
}if (true) break;

case 187:
this.state = 186;
_i = ((int)(0 + _i + loopStep));
if (true) break;

case 165:
this.state = 166;
// The row is deleted whatever the send result is, so a failed order is not retried. The error is
// only shown in a toast.
_tmp = mostCurrent._starter._tgan._sendparag(_strbls.ToString().replace(_gid,_partext),"",BA.NumberToString(0));
mostCurrent._starter._tgd._executeone("delete from TemporaryParag where tguniquefield="+BA.NumberToString(_id));
if (true) break;

case 166:
this.state = 175;
// A reply starting with "OK" counts as success. The tables activity is refreshed only while
// _istableact is set.
if (mostCurrent._general._left(processBA, _tmp, (long) (2)).equals("OK")) { 
this.state = 168;
}else {
this.state = 174;
}if (true) break;

case 168:
this.state = 169;
if (true) break;

case 169:
this.state = 172;
if (mostCurrent._starter._istableact) { 
this.state = 171;
}if (true) break;

case 171:
this.state = 172;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._acttables.getObject()),"Refresh");
 if (true) break;

case 172:
this.state = 175;
 if (true) break;

case 174:
this.state = 175;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Λάθος: "+_tmp+" στην καταχώρηση της παραγγελίας"),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 175:
this.state = -1;
 if (true) break;

       default:
            if (true) break;

    }
}
    }
}

/**
 * Sends one edited order line (a FoodParag row already sent to the provider) through _tgan. The
 * answer, "OK" or the error reply, goes both to SendParagLine_Done and to the caller's Wait For.
 */
public static class ResumableSub_SendParagLine extends BA.ResumableSub {
public ResumableSub_SendParagLine(poseidon.animamenu.box.serverservice parent,poseidon.animamenu.box.actproducts._selrow _rc) {
this.parent = parent;
this._rc = _rc;
}
poseidon.animamenu.box.serverservice parent;
poseidon.animamenu.box.actproducts._selrow _rc;
String _answer = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 3;
_answer = _errret;
// An empty row (no FoodParag key) has nothing to send
if (_rc.ProductRow!=0) { 
this.state = 2;
}if (true) break;

case 2:
this.state = 3;
if (mostCurrent._starter._tgan._changeparagquant(_rc.ProductRow,_rc.Quantity,_rc.price,anywheresoftware.b4a.keywords.Common.True)) { 
_answer = "OK";
}if (true) break;

case 3:
this.state = -1;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,getObject(),"SendParagLine_Done",(Object)(_answer));
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, _answer);
return;
            }
        }
    }
}
}
