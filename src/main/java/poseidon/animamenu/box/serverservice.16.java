package poseidon.animamenu.box;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

public class serverservice extends Service {
	public static int _checkmarkcanceltick;
	public static String _vbcr = "";
	public static String _vbcrlf = "";
	public static String _vbnullstring = "";
	public static boolean _waitforparoxos;
	static serverservice mostCurrent;
	public static BA processBA;
	public communicate _communicate = null;
	public starter _starter = null;
	public general _general = null;
	public acttables _acttables = null;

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
}
