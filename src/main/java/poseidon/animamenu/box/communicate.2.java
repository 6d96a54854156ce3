package poseidon.animamenu.box;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.StringUtils;
import java.util.Arrays;

public class communicate extends Service {
    static communicate mostCurrent;
	public static BA processBA;
public static boolean _changetostat = false;
public static String _signsub = "";
public poseidon.animamenu.box.starter _starter = null;
public poseidon.animamenu.box.general _general = null;
public poseidon.animamenu.box.actpayviva _actpayviva = null;
/**
 * Resumable state machine for a card payment: builds the signature request, waits for
 * "signature_done", then starts the sale with the provider chosen by the protocol. _data[0] is the
 * data code and _data[1] the tip; _idcard picks the terminal.
 */
public static class ResumableSub_call_PaymentCards extends BA.ResumableSub {
String[] _obj = null;
String[] _obj2 = null;
String _mydatacode = "";
String _branch = "";
String _seira = "";
poseidon.animamenu.box.tgrecordset _rs = null;
StringUtils _su = null;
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
String _idcard;
String[] _data;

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
if (true) break;

            }
        }
    }
}
}
