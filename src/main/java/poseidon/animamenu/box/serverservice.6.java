package poseidon.animamenu.box;
import android.app.Service;
import anywheresoftware.b4a.BA;

public class serverservice extends Service {
	static serverservice mostCurrent;
    public static BA processBA;
    public communicate _communicate = null;
    public starter _starter = null;
    public general _general = null;
    public possettings _possettings = null;

	private static String _sqltext(String value) {
		// Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. O'Neil
		// becomes O''Neil. Every value built into a query string below passes through here, except
		// the orderUniq values.
		return value.replace("'", "''");
	}
	
// Walks the preloaded transactions that are still pending, asks the matching payment
// provider for their outcome and reports the completed ones.
public static class ResumableSub_CheckPreloaded extends BA.ResumableSub {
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
}
