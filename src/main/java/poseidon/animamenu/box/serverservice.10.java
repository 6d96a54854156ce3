package poseidon.animamenu.box;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * Android service hosting the resumable edit routine; shared state is reached through the static
 * mostCurrent instance, so these fields are only valid while that instance is set.
 */
public class serverservice extends Service {
    public static boolean _waitforparoxos;
    static serverservice mostCurrent;
    public static BA processBA;
    public actpliromi _actpliromi = null;
    public starter _starter = null;
    public general _general = null;
    public acttables _acttables = null;

    public static class ResumableSub_editParag extends BA.ResumableSub {
        public ResumableSub_editParag(serverservice parent, Map _editmap, String _trap, String _serv, String _act) {
            this.parent = parent;
            this._editmap = _editmap;
            this._trap = _trap;
            this._serv = _serv;
            this._act = _act;
        }
        BA.IterableList group2;
        int groupLen2;
        int index2;
        String _slist = "";
        poseidon.animamenu.box.actproducts._selrow _rc = null;
        String _ssql = "";
        boolean _changeparag = false;
        String _sd = "";
        String _cancelidresp = "";
        serverservice parent;
        Map _editmap;
        String _trap;
        String _serv;
        String _act;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

    // State machine: iterates the edited rows and, for each one, either changes the quantity locally
    // or sends the line to the server and waits for the responses.
    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_slist = "";
if (true) break;

case 1:
this.state = 30;
// The map values are read once here, so groupLen2 stays at the count taken at this point.
group2 = _editmap.Values();
index2 = 0;
groupLen2 = group2.getSize();
this.state = 34;
if (true) break;

case 3:
this.state = 4;
mostCurrent._starter._transactivity = _act;
_ssql = "SELECT FP.ProductID FROM FoodParag FP INNER JOIN ParagDetails PD ON FP.TgUniqueField = PD.FoodParagID INNER JOIN Parag P On PD.OrderID = P.TgUniqueField WHERE FP.tguniquefield = "+BA.NumberToString(_rc.ProductRow)+" And PD.pahcs<>0";
if (true) break;

case 4:
this.state = 29;
// A zero result from the lookup means the row has no line with pahcs<>0, so it is changed only
// locally; otherwise it goes through the server path.
if (mostCurrent._starter._tgd._nval(mostCurrent._starter._tgd._executeone(_ssql))==0) { 
this.state = 6;
}else {
this.state = 12;
}if (true) break;

case 6:
this.state = 7;
_changeparag = mostCurrent._starter._tgan._changeparagquant(_rc.ProductRow,_rc.Quantity,_rc.price,anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 7:
this.state = 10;
// A failed local change aborts the whole loop: state is reset, the tables screen is refreshed and
// the sub returns "Error" without visiting the remaining rows.
if (_changeparag==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
mostCurrent._starter._editactive = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._actpliromi._uniqueids = "";
mostCurrent._starter._transactivity = "";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Κάτι πήγε λάθος με την ακύρωση"),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._starter._seltable = _trap;
mostCurrent._starter._cservice = _serv;
// Refresh is queued before pnl2_click, so the table list is reloaded before the panel is handled.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._acttables.getObject()),"Refresh");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._acttables.getObject()),"pnl2_click");
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"Error");
return;

case 10:
this.state = 29;
anywheresoftware.b4a.keywords.Common.LogImpl("456164375",BA.NumberToString(0),0);
mostCurrent._starter._editactive = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._actpliromi._uniqueids = "";
mostCurrent._starter._transactivity = "";
if (true) break;

case 12:
this.state = 13;
// Edit mode stays active for the whole server round trip and is cleared again at state 28,
// whatever the reply.
anywheresoftware.b4a.keywords.Common.LogImpl("456164380",BA.NumberToString(1),0);
mostCurrent._starter._editactive = anywheresoftware.b4a.keywords.Common.True;
_sendparagline(_rc);
anywheresoftware.b4a.keywords.Common.WaitFor("sendparagline_done", processBA, this, null);
this.state = 36;
return;
case 36:
this.state = 13;
_sd = (String) result[0];
if (true) break;

case 13:
this.state = 28;
// Only the first "|"-separated field of the reply is compared with "OK"; any other reply skips the
// cancel step but still resets the edit state.
if ((general._extractx(processBA,_sd,"|",(int) (1))).equals("OK")) { 
this.state = 15;
}else {
this.state = 27;
}if (true) break;

case 15:
this.state = 16;
if (true) break;

case 16:
this.state = 25;
// The cancel request is sent only when all three starter flags are true.
if (mostCurrent._starter._paroxosenabled && mostCurrent._starter._isparoxos && mostCurrent._starter._foodsigparag) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
mostCurrent._starter._transactivity = _act;
// Cancel line format: ProductRow|quantity, then Chr(15)-separated fields "0", the service and the
// table status.
_slist = BA.NumberToString(_rc.ProductRow)+"|"+mostCurrent._starter._tgan._formatnumeric2(_rc.Quantity,(short) (1))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (15)))+"0"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (15)))+_serv+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (15)))+general._gettablestatus(processBA);
// Cleared before cancelids is awaited, so every cancel starts with _waitforparoxos false.
_waitforparoxos = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._actpliromi._uniqueids = "";
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, (Object)(_cancelids(new String[]{_slist,"actPliromi"},anywheresoftware.b4a.keywords.Common.True)));
this.state = 37;
return;
case 37:
this.state = 19;
_cancelidresp = (String) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("456164392","cancelDone",0);
if (true) break;

case 19:
this.state = 24;
// Only "-1" counts as a failed cancel; any other response continues with the next row.
if ((_cancelidresp).equals("-1") == false) { 
this.state = 21;
}else {
this.state = 23;
}if (true) break;

case 21:
this.state = 24;
if (true) break;

// Same abort path as state 9: the remaining rows are skipped and "Error" is returned.
case 23:
this.state = 24;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Κάτι πήγε λάθος με την ακύρωση"),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._starter._seltable = _trap;
mostCurrent._starter._cservice = _serv;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._acttables.getObject()),"Refresh");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._acttables.getObject()),"pnl2_click");
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"Error");
return;

case 24:
this.state = 25;
if (true) break;

case 25:
this.state = 28;
if (true) break;

case 27:
this.state = 28;
if (true) break;

case 28:
this.state = 29;
mostCurrent._starter._editactive = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._actpliromi._uniqueids = "";
mostCurrent._starter._transactivity = "";
if (true) break;

case 29:
this.state = 35;
if (true) break;

// Reached once every row is processed, including an empty map, where no row is visited and the
// result is still "OK".
case 30:
this.state = 33;
// The tables screen is refreshed only when the edit came from actPliromi; other callers get "OK"
// with no refresh.
if ((_act).equals("actPliromi")) { 
this.state = 32;
}if (true) break;

case 32:
this.state = 33;
mostCurrent._starter._seltable = _trap;
mostCurrent._starter._cservice = _serv;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._acttables.getObject()),"Refresh");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._acttables.getObject()),"pnl2_click");
if (true) break;

case 33:
this.state = -1;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"OK");
return;

// Loop test: while rows remain, the current row is loaded into _rc; once index2 reaches groupLen2
// the loop ends.
case 34:
this.state = 30;
if (index2 < groupLen2) {
this.state = 3;
_rc = (poseidon.animamenu.box.actproducts._selrow)(group2.Get(index2));
}
if (true) break;

case 35:
this.state = 34;
index2++;
if (true) break;
}
        }
    }
}
}
