package poseidon.animamenu.box;
import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

public class serverservice extends Service {
    static serverservice mostCurrent;
    public static BA processBA;
    public communicate _communicate = null;
    public starter _starter = null;
    public general _general = null;
    public acttables _acttables = null;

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
}
