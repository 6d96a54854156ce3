package poseidon.animamenu.box;
import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.sql.SQL;

public class serverservice extends Service {
	public static String _vbcr = "";
	static serverservice mostCurrent;
	public static BA processBA;
	public actpliromi _actpliromi = null;
	public starter _starter = null;
	public general _general = null;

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
}
