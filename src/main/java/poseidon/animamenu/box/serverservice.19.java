package poseidon.animamenu.box;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class serverservice extends Service {
    public static List _cancelidsmap;
    public static List _deleteparagmap;
    public static List _editparagmap;
    public static boolean _exoflisi2call;
    public static int _exoflisicounts;
    public static List _exoftakeawaymap;
    public static String _gid = "";
    public static List _merexofmap;
    public static List _movetablemap;
    public static List _paymap;
    public static List _paymermap;
    public static boolean _sendparagcall;
    public static List _sendparagmap;
    public static boolean _servcall;
    public static String _vbcr = "";
    public static String _vbcrlf = "";
    public static String _vblf = "";
    public static boolean _waitforparoxos;
    static serverservice mostCurrent;
    public static BA processBA;
    public communicate _communicate = null;
    public actpliromi _actpliromi = null;
    public starter _starter = null;
    public general _general = null;
    public acttables _acttables = null;

    public static class ResumableSub_Timer1_Tick extends BA.ResumableSub {
        int loopLimit,loopStep;
        anywheresoftware.b4a.sql.SQL.CursorWrapper _sqlreader = null;
        String _cont = "";
        int _id = 0;
        short _tp = (short)0;
        short _m = (short)0;
        short _typ = (short)0;
        short _days = (short)0;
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
        String _ch = "";
        anywheresoftware.b4a.keywords.StringBuilderWrapper _strbls = null;
        Object[] _editdata = null;
        String _reseditparag = "";
        String[] _data = null;
        String _restakeaway = "";
        String _paymapres = "";
        String _paymermapres = "";
        String _merans = "";
        Object[] _mobj = null;
        String _deleteres = "";
        String _cancelidresp = "";
        boolean _sendparagresp = false;
        boolean _res = false;
        int _i = 0;

        // Resumable state machine: each "return" hands control back until the next resume.
        @Override
        public void resume(BA ba, Object[] result) throws Exception{

    // Each call handles at most one pending job and then returns, so one tick never runs more than
    // one queued job to completion. Lists are checked in a fixed order: edits, takeaway, pay,
    // merchant pay, merchant exof, table move, delete, cancel, send, then the TemporaryParag
    // table.
    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
this.state = 1;
_sqlreader = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cont = "";
_id = (int) (0);
_tp = (short) (0);
_m = (short) (0);
_typ = (short) (0);
_days = (short) (0);
_snoprintdp = "";
_exfl = "";
_tmp = "";
// separator used inside the note field of an order line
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
_ch = BA.ObjectToString(Common.Chr((int) (20)));
_strbls = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
anywheresoftware.b4a.keywords.Common.LogImpl("456229896","SendParagCall : "+BA.ObjectToString(_sendparagcall)+",Exoflisi2Call : "+BA.ObjectToString(_exoflisi2call)+",PrinterReady : "+BA.ObjectToString(mostCurrent._communicate._printready),0);
if (true) break;

case 1:
this.state = 6;
// Returns at once while a send or exof call is still running or the printer is not ready, so two
// network calls never overlap.
if ((_sendparagcall || _exoflisi2call) || (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._communicate._printready))) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
if (true) return ;
if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("456229898","0",0);
if (true) break;

case 7:
this.state = 10;
// Only the head of each queue is handled. It is removed after its call completes, so a job stays
// queued until its WaitFor resumes.
if (_editparagmap.getSize()!=0) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// Held True across the awaited call so a tick that fires meanwhile returns at the guard above.
_exoflisi2call = anywheresoftware.b4a.keywords.Common.True;
_editdata = (Object[])(_editparagmap.Get((int) (0)));
anywheresoftware.b4a.keywords.Common.LogImpl("456229903","startEditParag",0);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _editparag((anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_editdata[(int) (0)]))),BA.ObjectToString(_editdata[(int) (1)]),BA.ObjectToString(_editdata[(int) (2)]),BA.ObjectToString(_editdata[(int) (3)])));
this.state = 176;
return;
case 176:
this.state = 10;
_reseditparag = (String) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("456229905","endEditParag: "+_reseditparag,0);
_exoflisi2call = anywheresoftware.b4a.keywords.Common.False;
// RemoveAt(0) runs after the result, so the head is dropped even if the result reports a failure.
_editparagmap.RemoveAt((int) (0));
if (true) return ;

case 10:
this.state = 13;
if (_exoftakeawaymap.getSize()!=0) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_exoflisi2call = anywheresoftware.b4a.keywords.Common.True;
_data = (String[])(_exoftakeawaymap.Get((int) (0)));
anywheresoftware.b4a.keywords.Common.LogImpl("456229914","startExoflisiTakeaway",0);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _exoflisitakeaway(_data[(int) (0)],_data[(int) (1)],_data[(int) (2)]));
this.state = 177;
return;
case 177:
this.state = 13;
_restakeaway = (String) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("456229916","endExoflisiTakeaway : "+_restakeaway,0);
_exoflisi2call = anywheresoftware.b4a.keywords.Common.False;
_exoftakeawaymap.RemoveAt((int) (0));
if (true) return ;

case 13:
this.state = 16;
if (_paymap.getSize()!=0) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_exoflisi2call = anywheresoftware.b4a.keywords.Common.True;
_data = (String[])(_paymap.Get((int) (0)));
// Element 2 names the activity that gets the result. It is stored in _transactivity before the
// call starts.
mostCurrent._starter._transactivity = _data[(int) (2)];
anywheresoftware.b4a.keywords.Common.LogImpl("456229926","startPayUnpaid",0);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _payunpaid(_data[(int) (0)],BA.ObjectToBoolean(_data[(int) (1)]),_data[(int) (3)]));
this.state = 178;
return;
case 178:
this.state = 16;
_paymapres = (String) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("456229928","endPayUnpaid : "+_paymapres,0);
_exoflisi2call = anywheresoftware.b4a.keywords.Common.False;
_paymap.RemoveAt((int) (0));
if (true) return ;

case 16:
this.state = 19;
if (_paymermap.getSize()!=0) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
_exoflisi2call = anywheresoftware.b4a.keywords.Common.True;
_data = (String[])(_paymermap.Get((int) (0)));
mostCurrent._starter._transactivity = _data[(int) (2)];
anywheresoftware.b4a.keywords.Common.LogImpl("456229938","startPayMerUnpaid",0);
// Element 0 is parsed as a double and truncated to int, so "12.0" becomes 12. A non-numeric value
// throws here.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _paymerunpaid((int)(Double.parseDouble(_data[(int) (0)])),_data[(int) (1)],"0"));
this.state = 179;
return;
case 179:
this.state = 19;
_paymermapres = (String) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("456229940","endPayMerUnpaid : "+_paymermapres,0);
_exoflisi2call = anywheresoftware.b4a.keywords.Common.False;
_paymermap.RemoveAt((int) (0));
 // Unlike the other queues, this one falls through instead of returning. The merchant exof queue
 // can then run in the same tick.
 if (true) break;

case 19:
this.state = 28;
if (_merexofmap.getSize()!=0) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
if (true) break;

case 22:
this.state = 27;
// A nonzero _exoflisicounts routes the result to "Communicate" and uses up one count. At zero the
// result goes to actPliromi and the AADE id and signature are cleared.
if (_exoflisicounts!=0) { 
this.state = 24;
}else {
this.state = 26;
}if (true) break;

case 24:
this.state = 27;
mostCurrent._starter._transactivity = "Communicate";
_servcall = anywheresoftware.b4a.keywords.Common.True;
_exoflisicounts = (int) (_exoflisicounts-1);
 if (true) break;

case 26:
this.state = 27;
mostCurrent._starter._transactivity = "actPliromi";
mostCurrent._starter._aade_transactionid = "";
mostCurrent._starter._aade_signature = "";
 if (true) break;

case 27:
this.state = 28;
_waitforparoxos = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._starter._aade_mark = "";
_exoflisi2call = anywheresoftware.b4a.keywords.Common.True;
_data = (String[])(_merexofmap.Get((int) (0)));
anywheresoftware.b4a.keywords.Common.LogImpl("456229959","startMerExof",0);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _merexofl(_data[(int) (0)],_data[(int) (1)]));
this.state = 180;
return;
case 180:
this.state = 28;
_merans = (String) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("456229961","endMerExof : "+_merans,0);
_exoflisi2call = anywheresoftware.b4a.keywords.Common.False;
_merexofmap.RemoveAt((int) (0));
if (true) return ;

case 28:
this.state = 47;
// Table moves use the same counter routing as merchant exof, but the AADE fields are left as they
// are.
if (_movetablemap.getSize()!=0) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
if (true) break;

case 31:
this.state = 36;
if (_exoflisicounts!=0) { 
this.state = 33;
}else {
this.state = 35;
}if (true) break;

case 33:
this.state = 36;
mostCurrent._starter._transactivity = "Communicate";
_servcall = anywheresoftware.b4a.keywords.Common.True;
_exoflisicounts = (int) (_exoflisicounts-1);
 if (true) break;

case 35:
this.state = 36;
mostCurrent._starter._transactivity = "actPliromi";
 if (true) break;

case 36:
this.state = 37;
_waitforparoxos = anywheresoftware.b4a.keywords.Common.True;
_exoflisi2call = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("456229977","startMerExof",0);
_mobj = (Object[])(_movetablemap.Get((int) (0)));
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _movetable(BA.ObjectToString(_mobj[(int) (0)]),BA.ObjectToBoolean(_mobj[(int) (1)])));
this.state = 181;
return;
case 181:
this.state = 37;
_merans = (String) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("456229980","endMerExof : "+_merans,0);
_exoflisi2call = anywheresoftware.b4a.keywords.Common.False;
_movetablemap.RemoveAt((int) (0));
 if (true) break;

case 37:
this.state = 46;
// _merans is returned only to actPliromi. Otherwise the tables activity gets a Refresh, and only
// when it is not paused.
if ((mostCurrent._starter._transactivity.equals("actPliromi"))) { 
this.state = 39;
}else {
this.state = 41;
}if (true) break;

case 39:
this.state = 46;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._actpliromi.getObject()),"MoveTableBox_Done",(Object)(_merans));
 if (true) break;

case 41:
this.state = 42;
 if (true) break;

case 42:
this.state = 45;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA, mostCurrent._acttables.getObject())==false) { 
this.state = 44;
}
 if (true) break;

case 44:
this.state = 45;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._acttables.getObject()),"Refresh");
 if (true) break;

case 45:
this.state = 46;
 if (true) break;

case 46:
this.state = 47;
if (true) return ;

case 47:
this.state = 54;
if (_deleteparagmap.getSize()!=0) { 
this.state = 49;
}if (true) break;

case 49:
this.state = 50;
_data = (String[])(_deleteparagmap.Get((int) (0)));
if (true) break;

case 50:
this.state = 53;
// Element 1 names the origin. "Communicate" raises _servcall before the delete is sent.
if (_data[(int) (1)].equals("Communicate")) { 
this.state = 52;
}if (true) break;

case 52:
this.state = 53;
_servcall = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 53:
this.state = 54;
_waitforparoxos = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._tgan._fmarks = "";
mostCurrent._starter._idsforfullcancel = "";
_exoflisi2call = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("456230002","start send Delete",0);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _delete(_data));
this.state = 182;
return;
case 182:
this.state = 54;
_deleteres = (String) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("456230004","end send Delete :"+_deleteres,0);
_exoflisi2call = anywheresoftware.b4a.keywords.Common.False;
_deleteparagmap.RemoveAt((int) (0));
if (true) return ;

case 54:
this.state = 61;
if (_cancelidsmap.getSize()!=0) { 
this.state = 56;
}if (true) break;

case 56:
this.state = 57;
_data = (String[])(_cancelidsmap.Get((int) (0)));
if (true) break;

case 57:
this.state = 60;
if (_data[(int) (1)].equals("Communicate")) { 
this.state = 59;
}if (true) break;

case 59:
this.state = 60;
_servcall = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 60:
this.state = 61;
_waitforparoxos = anywheresoftware.b4a.keywords.Common.False;
// The unique ids in actPliromi are cleared before the cancel request goes out.
mostCurrent._actpliromi._uniqueids = "";
_exoflisi2call = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("456230018","Im sending CancelId",0);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _cancelids(_data,anywheresoftware.b4a.keywords.Common.False));
this.state = 183;
return;
case 183:
this.state = 61;
_cancelidresp = (String) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("456230020","endCancelId : "+_cancelidresp,0);
_exoflisi2call = anywheresoftware.b4a.keywords.Common.False;
_cancelidsmap.RemoveAt((int) (0));
if (true) return ;

case 61:
this.state = 68;
if (_sendparagmap.getSize()!=0) { 
this.state = 63;
}if (true) break;

case 63:
this.state = 64;
// Each queued entry carries its own origin, data and tip, and the origin is copied to
// _transactivity first. An empty queue is never read here because the size check comes first.
mostCurrent._starter._transactivity = ((poseidon.animamenu.box.starter._queuedcommands)_sendparagmap.Get((int) (0))).origin;
 if (true) break;

case 64:
this.state = 67;
if (mostCurrent._starter._transactivity.equals("Communicate")) { 
this.state = 66;
}if (true) break;

case 66:
this.state = 67;
_servcall = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._starter._iscard = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._terminalname = "";
 if (true) break;

case 67:
this.state = 68;
anywheresoftware.b4a.keywords.Common.LogImpl("456230033","Im sending Parag",0);
mostCurrent._starter._tgan._dpids = "";
mostCurrent._starter._tgan._fmarks = "";
_waitforparoxos = anywheresoftware.b4a.keywords.Common.False;
_sendparagcall = anywheresoftware.b4a.keywords.Common.True;
// The head is read again from the list rather than from a local copy, so it must still be at index
// 0 when this line runs.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _sendparag(((poseidon.animamenu.box.starter._queuedcommands)_sendparagmap.Get((int) (0))).data,anywheresoftware.b4a.keywords.Common.True,((poseidon.animamenu.box.starter._queuedcommands)_sendparagmap.Get((int) (0))).tip));
this.state = 184;
return;
case 184:
this.state = 68;
_sendparagresp = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("456230039","endParag : "+BA.ObjectToString(_sendparagresp),0);
_sendparagcall = anywheresoftware.b4a.keywords.Common.False;
_sendparagmap.RemoveAt((int) (0));
if (true) return ;

case 68:
this.state = 73;
// Without an initialized database helper, no stored order can be read, so the tick ends.
if (mostCurrent._starter._tgd.IsInitialized()==false) { 
this.state = 70;
}if (true) break;

case 70:
this.state = 73;
if (true) return ;

case 73:
this.state = 74;
if (true) break;

case 74:
this.state = 89;
// Picks the oldest row by date and handles only one per tick. With a count of 0 the tick ends.
if (Double.parseDouble(mostCurrent._starter._tgd._executeone("select count(*) from TemporaryParag order by date asc limit 1"))>=1) { 
this.state = 76;
}else {
this.state = 88;
}if (true) break;

case 76:
this.state = 77;
_sqlreader = mostCurrent._starter._tgd._getcursor("select * from TemporaryParag order by date asc limit 1");
if (true) break;

case 77:
this.state = 82;
if (_sqlreader.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 79;
}if (true) break;

case 79:
this.state = 82;
if (true) return ;
if (true) break;

case 82:
this.state = 83;
if (true) break;

case 83:
this.state = 86;
if (_sqlreader.getRowCount()==0) { 
this.state = 85;
}if (true) break;

case 85:
this.state = 86;
_sqlreader.Close();
if (true) return ;
 if (true) break;

case 86:
this.state = 89;
 if (true) break;

case 88:
this.state = 89;
if (true) return ;
 if (true) break;

case 89:
this.state = 90;
_sqlreader.setPosition((int) (0));
_typ = (short) (mostCurrent._starter._tgd._nval(BA.NumberToString(_sqlreader.GetInt("typ"))));
_cont = mostCurrent._starter._tgd._vfieldval(_sqlreader.GetString("content"));
_id = (int) (mostCurrent._starter._tgd._nval(BA.NumberToString(_sqlreader.GetInt("tguniquefield"))));
// The activity column holds values joined by Chr(5). Element 0 is the target activity and element
// 1 is passed to _sendexoflisi.
_data = anywheresoftware.b4a.keywords.Common.Regex.Split(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (5))),_sqlreader.GetString("activity"));
mostCurrent._starter._transactivity = _data[(int) (0)];
_sqlreader.Close();
if (true) break;

case 90:
this.state = 101;
// For typ 1 the content is an exof request. The row is deleted only when the send returns True, so
// a failed send is retried on a later tick.
if (_typ==1) { 
this.state = 92;
}if (true) break;

case 92:
this.state = 93;
if (true) break;

case 93:
this.state = 96;
if (_exoflisicounts!=0) { 
this.state = 95;
}if (true) break;

case 95:
this.state = 96;
_servcall = anywheresoftware.b4a.keywords.Common.True;
_exoflisicounts = (int) (_exoflisicounts-1);
 if (true) break;

case 96:
this.state = 97;
_waitforparoxos = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._starter._iscard = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._aade_transactionid = "";
mostCurrent._starter._aade_signature = "";
mostCurrent._starter._terminalname = "";
mostCurrent._starter._aade_mark = "";
_exoflisi2call = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("456230077","startExof",0);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _sendexoflisi(_cont,BA.NumberToString(_id),_data[(int) (1)]));
this.state = 185;
return;
case 185:
this.state = 97;
_res = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("456230079","endExof : "+BA.ObjectToString(_res),0);
 if (true) break;

case 97:
this.state = 100;
if (_res) { 
this.state = 99;
}if (true) break;

case 99:
this.state = 100;
mostCurrent._starter._tgd._executeone("delete from TemporaryParag where tguniquefield="+BA.NumberToString(_id));
 if (true) break;

case 100:
this.state = 101;
_exoflisi2call = anywheresoftware.b4a.keywords.Common.False;
if (true) return ;
 if (true) break;

case 101:
this.state = 102;
_snoprintdp = "0";
_exfl = "0\\";
// Content records are split by Chr(20). Record 2 is the header, and records 3 to _m-1 are the
// order lines. An empty header means the row is unusable, so it is deleted.
_tmp = mostCurrent._general._extract(processBA, _cont, _ch, (long) (2));
if (true) break;

case 102:
this.state = 105;
if (_tmp.equals("")) { 
this.state = 104;
}if (true) break;

case 104:
this.state = 105;
mostCurrent._starter._tgd._executeone("delete from TemporaryParag where tguniquefield="+BA.NumberToString(_id));
if (true) return ;
 if (true) break;

case 105:
this.state = 106;
_tr = mostCurrent._general._extract(processBA, _tmp, _vblf, (long) (1));
_serv = mostCurrent._general._extract(processBA, _tmp, _vblf, (long) (2));
_tp = (short) (mostCurrent._starter._tgd._nval(mostCurrent._general._extract(processBA, _tmp, _vblf, (long) (13))));
if (true) break;

case 106:
this.state = 109;
// Once _maxservices distinct waiters are known, a row from a new waiter is deleted and a toast is
// shown instead of sending it.
if (mostCurrent._starter._servicesno.getSize()==mostCurrent._starter._maxservices && mostCurrent._starter._servicesno.ContainsKey((Object)(_serv))==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 108;
}if (true) break;

case 108:
this.state = 109;
mostCurrent._starter._tgd._executeone("delete from TemporaryParag where tguniquefield="+BA.NumberToString(_id));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Υπέρβαση του ορίου των "+BA.NumberToString(mostCurrent._starter._maxservices)+" σερβιτόρων!"),anywheresoftware.b4a.keywords.Common.True);
if (true) return ;
 if (true) break;

case 109:
this.state = 112;
if (mostCurrent._starter._servicesno.ContainsKey((Object)(_serv))==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 111;
}if (true) break;

case 111:
this.state = 112;
mostCurrent._starter._servicesno.Put((Object)(_serv),(Object)(_serv));
 if (true) break;

case 112:
this.state = 117;
// tp 1 or 2 replaces the default "0\" prefix of the exfl field, for example tp 2 gives "2\". tp 3
// sets the no-print flag to "1".
if (_tp==1 || _tp==2) { 
this.state = 114;
}if (true) break;

case 114:
this.state = 117;
_exfl = BA.NumberToString(_tp)+"\\";
 if (true) break;

case 117:
this.state = 118;
 if (true) break;

case 118:
this.state = 123;
if (_tp==3) { 
this.state = 120;
}if (true) break;

case 120:
this.state = 123;
_snoprintdp = "1";
 if (true) break;

case 123:
this.state = 124;
 if (true) break;

case 124:
this.state = 129;
// A tr of "-1" marks the order as kind "L". Any other value gives "S".
if ((_tr).equals("-1")) { 
this.state = 126;
}else {
this.state = 128;
}if (true) break;

case 126:
this.state = 129;
_knd = "L";
 if (true) break;

case 128:
this.state = 129;
_knd = "S";
 if (true) break;

case 129:
this.state = 130;
_strbls.Initialize();
// Header fields are joined with CR and the record ends with CRLF. _gid is a placeholder that is
// later replaced by _partext.
_strbls.Append(_tr+_vbcr+_serv+_vbcr+_exfl+_snoprintdp+_vbcr+_gid+_vbcr+"0"+_vbcr+"0"+_vbcr+_knd+_vbcr+_vbcr+_vbcr+_vbcr+" "+_vbcr+" "+_vbcrlf);
_m = (short) (mostCurrent._general._delimiter(processBA, _cont, _ch));
if (true) break;

case 130:
this.state = 165;
this.loopStep = 1;
this.loopLimit = (int) (_m-1);
// The loop runs _i from 2 to _m-1. Record 2 is both the header and the first line, so its note is
// treated differently below.
_i = (int) (2) ;
this.state = 186;
if (true) break;

case 132:
this.state = 133;
_tmp = mostCurrent._general._extract(processBA, _cont, _ch, (long) (_i));
_code = mostCurrent._general._extract(processBA, _tmp, _vblf, (long) (3));
_desc = mostCurrent._general._extract(processBA, _tmp, _vblf, (long) (4));
_t = mostCurrent._general._extract(processBA, _tmp, _vblf, (long) (10));
_q = mostCurrent._general._extract(processBA, _tmp, _vblf, (long) (11));
_props = mostCurrent._general._extract(processBA, _tmp, _vblf, (long) (5));
_wth = mostCurrent._general._extract(processBA, _tmp, _vblf, (long) (6));
_strbls.Append(_code+_vbcr+_desc+_vbcr);
_strbls.Append(_t+_vbcr+_q+_vbcr);
_strbls.Append(_props+_vbcr+_wth+_vbcr);
_nt = mostCurrent._general._extract(processBA, _tmp, _vblf, (long) (9));
if (true) break;

case 133:
this.state = 164;
if (anywheresoftware.b4a.keywords.Common.Not((_nt).equals(""))) { 
this.state = 135;
}if (true) break;

case 135:
this.state = 136;
if (true) break;

case 136:
this.state = 163;
// A note without _localdel that is numeric becomes "<n>" in _partext and is then blanked. A
// non-numeric note is sent as written.
if (anywheresoftware.b4a.keywords.Common.Not(_nt.contains(_localdel))) { 
this.state = 138;
}else {
this.state = 144;
}if (true) break;

case 138:
this.state = 139;
if (true) break;

case 139:
this.state = 142;
if (anywheresoftware.b4a.keywords.Common.IsNumber(_nt)) { 
this.state = 141;
}if (true) break;

case 141:
this.state = 142;
_partext = "<"+_nt+">";
_nt = "";
 if (true) break;

case 142:
this.state = 163;
 if (true) break;

case 144:
this.state = 145;
if (true) break;

case 145:
this.state = 162;
// In the first line, part 2 of the note is a number shown as "<n>" before part 1 in _partext. It
// is used only when it is above 0. The rest of the note is parts 3 and 4. Later lines keep parts 1
// and 2.
if (_i==2) { 
this.state = 147;
}else {
this.state = 161;
}if (true) break;

case 147:
this.state = 148;
_nt1 = mostCurrent._general._extract(processBA, _nt, _localdel, (long) (2));
if (true) break;

case 148:
this.state = 159;
if (anywheresoftware.b4a.keywords.Common.IsNumber(_nt1)) { 
this.state = 150;
}else {
this.state = 158;
}if (true) break;

case 150:
this.state = 151;
if (true) break;

case 151:
this.state = 156;
if (mostCurrent._starter._tgd._nval(_nt1)>0) { 
this.state = 153;
}if (true) break;

case 153:
this.state = 156;
_partext = "<"+_nt1+">"+mostCurrent._general._extract(processBA, _nt, _localdel, (long) (1));
 if (true) break;

case 156:
this.state = 159;
 if (true) break;

case 158:
this.state = 159;
_partext = mostCurrent._general._extract(processBA, _nt, _localdel, (long) (1));
 if (true) break;

case 159:
this.state = 162;
_nt = mostCurrent._general._extract(processBA, _nt, _localdel, (long) (3))+" "+mostCurrent._general._extract(processBA, _nt, _localdel, (long) (4));
 if (true) break;

case 161:
this.state = 162;
_nt = mostCurrent._general._extract(processBA, _nt, _localdel, (long) (1))+" "+mostCurrent._general._extract(processBA, _nt, _localdel, (long) (2));
 if (true) break;

case 162:
this.state = 163;
 if (true) break;

case 163:
this.state = 164;
 if (true) break;

case 164:
this.state = 187;
_strbls.Append(_nt+_vbcr);
_strbls.Append(mostCurrent._general._extract(processBA, _tmp, _vblf, (long) (12))+_vbcr);
// Each line ends with fields 12, 7 and 8 and a constant "1", then a CRLF between lines.
_strbls.Append(mostCurrent._general._extract(processBA, _tmp, _vblf, (long) (7))+_vbcr+mostCurrent._general._extract(processBA, _tmp, _vblf, (long) (8))+_vbcr+"1"+_vbcr);
_strbls.Append(_vbcrlf);
 if (true) break;

case 186:
this.state = 165;
if ((loopStep > 0 && _i <= loopLimit) || (loopStep < 0 && _i >= loopLimit)) { 
this.state = 132;
}if (true) break;

case 187:
this.state = 186;
_i = ((int)(0 + _i + loopStep));
if (true) break;

case 165:
this.state = 166;
// The row is deleted whatever the send result is, so a failed order is not retried. The error is
// only shown in a toast.
_tmp = mostCurrent._starter._tgan._sendparag(_strbls.ToString().replace(_gid,_partext),"",BA.NumberToString(0));
mostCurrent._starter._tgd._executeone("delete from TemporaryParag where tguniquefield="+BA.NumberToString(_id));
if (true) break;

case 166:
this.state = 175;
// A reply starting with "OK" counts as success. The tables activity is refreshed only while
// _istableact is set.
if (mostCurrent._general._left(processBA, _tmp, (long) (2)).equals("OK")) { 
this.state = 168;
}else {
this.state = 174;
}if (true) break;

case 168:
this.state = 169;
if (true) break;

case 169:
this.state = 172;
if (mostCurrent._starter._istableact) { 
this.state = 171;
}if (true) break;

case 171:
this.state = 172;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._acttables.getObject()),"Refresh");
 if (true) break;

case 172:
this.state = 175;
 if (true) break;

case 174:
this.state = 175;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Λάθος: "+_tmp+" στην καταχώρηση της παραγγελίας"),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 175:
this.state = -1;
 if (true) break;

       default:
            if (true) break;

    }
}
    }
}

	public static class serverservice_BR extends BroadcastReceiver {

		@Override 
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (serverservice) OnReceive **");
			// Wraps the received intent so the service can see what started it, then starts the
			// service from the receiver.
			Intent in = new Intent(context, serverservice.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}
	} 
}
