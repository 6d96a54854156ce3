package poseidon.animamenu.box;

import android.app.Notification;
import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.HttpServer;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Servlet;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.phone.Phone;
import java.util.Arrays;

public class serverservice extends Service {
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
	public static Timer _responsetimer;
	public static boolean _sendparagcall;
	public static List _sendparagmap;
	public static boolean _servcall;
	public static HttpServer _server;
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
			phone = general._mid(processBA, phone, 3, phone.length());
		}
		if (general._left(processBA, phone, 3L).equals("+30")) {
			phone = general._mid(processBA, phone, 4, phone.length());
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
		String deliveryInfo = callInfo[2];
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
				return _errret;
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
		return "";
	}
}
