/*
 * Posts stored customer credentials as JSON to the server and hands the reply to another module.
 * `_initialize` must run first, because it creates the `ba` that `_getopentables` passes to the
 * state machine. `_getopentables` then builds the request body from three values read by
 * `_general._readini` and two credentials taken from `_communicate`. It posts the body to
 * `_communicate._baseurl` plus "v2/api.php?op=getRemainingPerTable" and suspends until the job
 * completes. The outcome is delivered with `CallSubDelayed2` to the sub `GetOpenTables_Done` of
 * the module named by the caller.
 */
package poseidon.animamenu.box;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class eskap extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance: the first initialization fills it by reflection over this class,
     * and later instances hand the cached map to their `BA` constructor instead of scanning again.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // A `BA` is created only on an instance's first initialization, so calling `_initialize`
        // again keeps the same `ba` but still reruns `class_globals` below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.eskap");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }

        }
        // Both branches run `class_globals`: shell mode calls it through reflection with a single
        // null argument, otherwise it is raised as an event through `ba`.
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", poseidon.animamenu.box.eskap.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 /**
  * References to the app's other modules; the state machine reads `_general` and `_communicate`
  * through `parent`, so those two must refer to live objects whenever `GetOpenTables` runs.
  */
 public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public poseidon.animamenu.box.main _main = null;
public poseidon.animamenu.box.communicate _communicate = null;
public poseidon.animamenu.box.serverservice _serverservice = null;
public poseidon.animamenu.box.actproducts _actproducts = null;
public poseidon.animamenu.box.actpliromi _actpliromi = null;
public poseidon.animamenu.box.invincibleprinter _invincibleprinter = null;
public poseidon.animamenu.box.starter _starter = null;
public poseidon.animamenu.box.actsettings _actsettings = null;
public poseidon.animamenu.box.actwizard _actwizard = null;
public poseidon.animamenu.box.general _general = null;
public poseidon.animamenu.box.possettings _possettings = null;
public poseidon.animamenu.box.actaddprod _actaddprod = null;
public poseidon.animamenu.box.actabout _actabout = null;
public poseidon.animamenu.box.actaddcat _actaddcat = null;
public poseidon.animamenu.box.actaddsales _actaddsales = null;
public poseidon.animamenu.box.actaddtrapezia _actaddtrapezia = null;
public poseidon.animamenu.box.actcallerid _actcallerid = null;
public poseidon.animamenu.box.actdbload _actdbload = null;
public poseidon.animamenu.box.actgpstracking _actgpstracking = null;
public poseidon.animamenu.box.actmasstrapezia _actmasstrapezia = null;
public poseidon.animamenu.box.actmerides _actmerides = null;
public poseidon.animamenu.box.actmsgbox _actmsgbox = null;
public poseidon.animamenu.box.actnewcustomer _actnewcustomer = null;
public poseidon.animamenu.box.actparask _actparask = null;
public poseidon.animamenu.box.actparasks _actparasks = null;
public poseidon.animamenu.box.actpayviva _actpayviva = null;
public poseidon.animamenu.box.actpopup _actpopup = null;
public poseidon.animamenu.box.actpreview _actpreview = null;
public poseidon.animamenu.box.actprinter _actprinter = null;
public poseidon.animamenu.box.actrooms _actrooms = null;
public poseidon.animamenu.box.actsales _actsales = null;
public poseidon.animamenu.box.actselparask _actselparask = null;
public poseidon.animamenu.box.actsettingsprinter _actsettingsprinter = null;
public poseidon.animamenu.box.actsettingssip _actsettingssip = null;
public poseidon.animamenu.box.actshowpel _actshowpel = null;
public poseidon.animamenu.box.actstat _actstat = null;
public poseidon.animamenu.box.actsuspdel _actsuspdel = null;
public poseidon.animamenu.box.acttables _acttables = null;
public poseidon.animamenu.box.acttameiaki _acttameiaki = null;
public poseidon.animamenu.box.acttrapezia _acttrapezia = null;
public poseidon.animamenu.box.gpstracking _gpstracking = null;
public poseidon.animamenu.box.responsecodeinterpreter _responsecodeinterpreter = null;
public poseidon.animamenu.box.servicebox _servicebox = null;
public poseidon.animamenu.box.smalltameiaki _smalltameiaki = null;
public poseidon.animamenu.box.newinst2 _newinst2 = null;
public poseidon.animamenu.box.b4xcollections _b4xcollections = null;
public poseidon.animamenu.box.httputils2service _httputils2service = null;
public poseidon.animamenu.box.xuiviewsutils _xuiviewsutils = null;
public String  _class_globals() throws Exception{
return "";
}
/**
 * Runs the state machine at once up to its first `WaitFor` (the HTTP post), then returns a wrapper
 * the caller can wait on; the wrapper's final value is always True, so the real success or failure
 * reaches the caller only through `GetOpenTables_Done`.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _getopentables(String _act) throws Exception{
ResumableSub_GetOpenTables rsub = new ResumableSub_GetOpenTables(this,_act);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Ignores its argument and returns an empty string.
 */
public String  _autoclosedeltia(String _parka) throws Exception{
return "";
}
/**
 * Records the sender, then answers `SubNotFound` for every sub name, so nothing is dispatched
 * through this delegator.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Empty; the completed job is received by the `WaitFor("jobdone", …)` inside `GetOpenTables`, not
 * by this method.
 */
public void  _jobdone(poseidon.animamenu.box.httpjob _j) throws Exception{
return;
}
// State machine behind GetOpenTables: posts the customer credentials and reports the result to the caller's GetOpenTables_Done sub.
public static class ResumableSub_GetOpenTables extends BA.ResumableSub {
public ResumableSub_GetOpenTables(poseidon.animamenu.box.eskap parent,String _act) {
this.parent = parent;
this._act = _act;
}
/**
 * The sub's locals are fields so that their values survive between separate `resume` calls.
 */
poseidon.animamenu.box.eskap parent;
String _act;
poseidon.animamenu.box.httpjob _j = null;
String _custpass = "";
String _custemail = "";
String _custid = "";
String _response = "";
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _js = null;
anywheresoftware.b4a.objects.collections.Map _m = null;

/**
 * Each call runs the switch from the saved `state` until a case returns; `catchState` names the
 * case to jump to when an exception is thrown, and 0 means no handler is active.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    // The outer loop re-enters the switch after the catch block below has redirected `state` to
    // the handler case.
    while (true) {
    try {
    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

// First entry: the JSON map gets five keys (`username`, `password`, `customers_id`,
// `customers_email`, `customers_password`), and `state` is set to 1 before the wait so the branch
// test follows once the job returns.
case 0:
this.state = 1;
_j = new poseidon.animamenu.box.httpjob();
_custpass = "";
_custemail = "";
_custid = "";
_custid = "";
_response = "";
_js = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_m = new anywheresoftware.b4a.objects.collections.Map();
// The three customer values come from stored settings under the keys "CostumerID", "mydatauser"
// and "mydatakey".
_custid = parent._general._readini(parent.getActivityBA(),"CostumerID");
_custemail = parent._general._readini(parent.getActivityBA(),"mydatauser");
_custpass = parent._general._readini(parent.getActivityBA(),"mydatakey");
// The job is given `parent` as its target, so its completion event is raised on this class
// instance, where the `WaitFor` below picks it up.
_j._initialize(ba,"",parent);
_m.Initialize();
_m.Put((Object)("username"),(Object)(parent._communicate._post_user));
_m.Put((Object)("password"),(Object)(parent._communicate._post_password));
_m.Put((Object)("customers_id"),(Object)(_custid));
_m.Put((Object)("customers_email"),(Object)(_custemail));
_m.Put((Object)("customers_password"),(Object)(_custpass));
_js.Initialize(_m);
_j._poststring(parent._communicate._baseurl+"v2/api.php?op=getRemainingPerTable",_js.ToString());
// The JSON content type is set on the request object that `_poststring` prepared for this job.
_j._getrequest().SetContentType("application/json");
// Suspends here; setting `state` to 13 makes the next resume start at case 13, with the finished
// job in `result[0]`.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _j);
this.state = 13;
return;
case 13:
this.state = 1;
_j = (poseidon.animamenu.box.httpjob) result[0];
;
if (true) break;

// Success goes through cases 3, 4 and 6 (the protected read), failure goes to case 11, and both
// end in case 12.
case 1:
this.state = 12;
if (_j._success) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

// Opens the protected region: with `catchState` set to 8, an exception while reading the body in
// case 6 continues at case 8.
case 4:
this.state = 9;
this.catchState = 8;
this.state = 6;
if (true) break;

case 6:
this.state = 9;
this.catchState = 8;
_response = _j._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("4131268630",_response,0);
 if (true) break;

// Handler path: logs the stored exception, releases the job and clears `_response`; case 9 still
// follows, so the caller receives True with the decoded empty string.
case 8:
this.state = 9;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("4131268632",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.getActivityBA())),0);
_j._release();
_response = "";
 if (true) break;

// Closes the protected region by resetting `catchState` to 0, so any later exception is rethrown,
// then reports True with the response after `_decodeunicode`.
case 9:
this.state = 12;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_act,"GetOpenTables_Done",(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)(parent._general._decodeunicode(parent.getActivityBA(),_response)));
 if (true) break;

// Failure path: the caller receives False together with the job's error message, and no body is
// read.
case 11:
this.state = 12;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_act,"GetOpenTables_Done",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)(_j._errormessage));
 if (true) break;

// Reached on every path; releases the job and completes the wrapper with True.
case 12:
this.state = -1;
;
_j._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(anywheresoftware.b4a.keywords.Common.True));
return;
            }
        }
    }
    catch (Exception e) {
        // no active Try block: rethrow, else continue in its catch state
        if (this.catchState == 0)
            throw e;
        // Moves to the handler case and stores the exception on `ba` before the loop runs the
        // switch again.
        this.state = this.catchState;
        ba.setLastException(e);
    }
    }
}
}
}
