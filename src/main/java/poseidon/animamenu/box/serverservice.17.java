package poseidon.animamenu.box;
import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;

public class serverservice extends Service {

    static serverservice mostCurrent;
    public static BA processBA;

public static String _gid = "";
public static String _vbcr = "";
public static String _vbcrlf = "";
public static String _vblf = "";
public poseidon.animamenu.box.actproducts _actproducts = null;
public poseidon.animamenu.box.starter _starter = null;
public poseidon.animamenu.box.general _general = null;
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
}
