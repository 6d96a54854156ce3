package poseidon.animamenu.box;
import android.app.Service;
import anywheresoftware.b4a.BA;

public class serverservice extends Service{
    static serverservice mostCurrent;
	public static BA processBA;
public static String _vbcr = "";
public static String _vbcrlf = "";
public static String _vblf = "";
public static String _vbnullstring = "";
public poseidon.animamenu.box.starter _starter = null;
public poseidon.animamenu.box.general _general = null;
public poseidon.animamenu.box.acttameiaki _acttameiaki = null;
public poseidon.animamenu.box.smalltameiaki _smalltameiaki = null;
  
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
}
