package poseidon.animamenu.box;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import java.util.Arrays;

public class communicate extends  Service
{
        static communicate mostCurrent;
    
	public static BA processBA;
	public static String _signsub = "";
	public serverservice _serverservice = null;
	public starter _starter = null;
	public general _general = null;

/**
 * Doubles each single quote so the value stays inside the quoted SQL literal, e.g. O'Neil becomes
 * O''Neil. A null input returns null, which string concatenation then writes as the text "null".
 */
private static String sqlText(String value) {
return value == null ? null : value.replace("'", "''");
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
}
}
