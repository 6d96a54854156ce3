package poseidon.animamenu.box;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class serverservice extends Service {
    static serverservice mostCurrent;
	public static BA processBA;
public static String _errret = "";
public static String _vbcr = "";
public static String _vbcrlf = "";
public static String _vbnullstring = "";
public static boolean _waitforparoxos = false;
public poseidon.animamenu.box.starter _starter = null;
public poseidon.animamenu.box.general _general = null;
public poseidon.animamenu.box.acttables _acttables = null;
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
}
