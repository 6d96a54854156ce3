/*
 * Connects the point-of-sale app to a card-payment cloud API. It gets a client-credentials token,
 * searches the account's terminals and saves the chosen one as a POS row, starts a sale session,
 * and then polls that session on a timer until it is answered or times out. Each request is an
 * httpjob named Token, Search, Sales, Session or Delete that targets this object, and every reply
 * comes back through _jobdone, whose resumable state machine branches first on the job name and
 * then on _called_from. _token, _sessionid, _terminalid and _called_from are shared state: callers
 * set them, and replies read and overwrite them. Outcomes go to other modules by delayed calls
 * such as Payment_Done, TokenGranted, PreloadedAnswer and sendParastAgainDone, and they are
 * written to the POS and AllTrans tables.
 */
package poseidon.animamenu.box;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class viva_erp extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the table of sub names to methods is built once, by the first instance to
     * initialize, and reused by every later instance.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA only for the first call on this instance. The globals step after it runs on
     * every call, so calling _initialize again resets _token, _sessionid, _terminalid and
     * _countretry to their defaults.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.viva_erp");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked by reflection. Otherwise it is raised as the
        // class_globals event through the BA.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", viva_erp.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The account id and secret. _initialize takes them either from the ISV settings or from the ini,
 * and joins them into _basicauth.
 */
public String _clientid = "";
public String _secretkey = "";
public String _posname = "";
public String _postype = "";
/**
 * The access token from the last Token reply. It is sent as a Bearer header on Search, Sales,
 * Session and Delete requests, and an empty value tells the Search failure path that no token was
 * fetched yet.
 */
public String _token = "";
/**
 * Holds "id:secret". _gettoken Base64-encodes it for the Basic header. For example, "ab:cd"
 * becomes "YWI6Y2Q=".
 */
public String _basicauth = "";
/**
 * The id of the current sale session. _sales draws a new one for each sale, _getstatus polls it,
 * _deletesession removes it, and a failed Sales request replaces it with a fresh one.
 */
public String _sessionid = "";
/**
 * The terminal a sale is sent to. When it is empty, a Search reply fills it from the device list;
 * otherwise the reply only checks that the id is in that list.
 */
public String _terminalid = "";
public anywheresoftware.b4a.objects.collections.List _list_of_terminalid = null;
public String _cashregisterid = "";
/**
 * The tip in currency units. _sales multiplies it by 100, so 1.50 goes out as "150".
 */
public double _tipamount = 0;
public double _amount = 0;
/**
 * The ISV fee as a fraction of the sale. With the 0.05 set in _class_globals, a sale of 20.00
 * sends an ISV amount of 2000 * 0.05 = "100".
 */
public double _isv_amount = 0;
/**
 * Semicolon-separated data. It is sent as aadeProviderSignatureData, and its first piece is stored
 * with the transaction when the Sales reply arrives.
 */
public String _digest = "";
public String _signature = "";
/**
 * Milliseconds of polling so far. Each timer tick adds the interval, and a final Session answer
 * sets it back to zero.
 */
public long _time = 0L;
public String _toast_message = "";
/**
 * The routing key the replies read. Values seen are "Search", "Sales", "Preload", "Main" and
 * "PreloadSearch". The Token success path clears it after Search, Sales and Preload, but keeps it
 * for Main and PreloadSearch, so later Session replies still see those two values.
 */
public String _called_from = "";
/**
 * Initialized in _starttimer with the event prefix "Sales", so its ticks arrive in _sales_tick.
 */
public anywheresoftware.b4a.objects.Timer _tm = null;
/**
 * Counts token retries after a Sales reply whose error mentions credentials. Retries stop once it
 * reaches 5, and only _class_globals sets it back to 0.
 */
public int _countretry = 0;
/**
 * One generator shared by _sales and _searchdevices. Each of them re-initializes it with its own
 * map before serializing.
 */
public anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _js = null;
public anywheresoftware.b4a.objects.StringUtils _su = null;
public String _isv_merchantid = "";
/**
 * The highest tguniquefield in alltrans at the time the Session reply arrives. The final answer
 * and any later resend are written to that row.
 */
public int _lastid = 0;
/**
 * When set, a sale asks for a preloaded transaction, the Sales reply updates preload records
 * instead of adding a purchase row, and no polling starts.
 */
public boolean _ispreload = false;
public boolean _updatepreload = false;
public String _url1 = "";
public String _url2 = "";
/**
 * Handles to other modules of the app. This class reaches _starter, _general, _communicate,
 * _serverservice, _actmsgbox, _actsuspdel and _possettings through them.
 */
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
/**
 * Posts sendParastAgainDone to this object with the given flag. That wakes the state machine
 * waiting on it in _jobdone, which reads the flag as _sendres in state 251.
 */
public String  _callsendparast(boolean _bool) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,this,"sendParastAgainDone",_bool);
 return "";
}
/**
 * Sets every global back to its start value; only _cashregisterid, _isv_amount and the two base
 * URLs get non-empty defaults. Collections, timer, JSON generator and StringUtils are created
 * fresh here, so they are ready after any initialize.
 */
public String  _class_globals() throws Exception{
_clientid = "";
_secretkey = "";
_posname = "";
_postype = "";
_token = "";
_basicauth = "";
_sessionid = "";
_terminalid = "";
_list_of_terminalid = new anywheresoftware.b4a.objects.collections.List();
_cashregisterid = "ECR-1";
_tipamount = 0;
_amount = 0;
_isv_amount = 0.05;
_digest = "";
_signature = "";
_time = 0L;
_toast_message = "";
_called_from = "";
_tm = new anywheresoftware.b4a.objects.Timer();
_countretry = (int) (0);
_js = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_su = new anywheresoftware.b4a.objects.StringUtils();
_isv_merchantid = "";
_lastid = 0;
_ispreload = false;
_updatepreload = false;
_url1 = "https://accounts.vivapayments.com/";
_url2 = "https://api.vivapayments.com/";
return "";
}
/**
 * Removes the current session. _sales_tick calls it when polling runs out, unless _called_from is
 * "Preload". The reply comes back as job "Delete", which no branch handles, so it is only logged
 * (or shown as an error toast) and released.
 */
public String  _deletesession() throws Exception{
poseidon.animamenu.box.httpjob _job = null;
_job = new poseidon.animamenu.box.httpjob();
_job._initialize(ba,"Delete",viva_erp.this);
if (_starter._isv_active) { 
_job._poststring(_url2+"ecr/isv/v1/sessions/"+_sessionid+"?cashRegisterId="+_cashregisterid,"");
 }else {
_job._poststring(_url2+"ecr/v1/sessions/"+_sessionid+"?cashRegisterId="+_cashregisterid,"");
 };
// Re-prepares the request as a DELETE on the same session path, choosing the ISV path the same way
// as above. The two headers below are set on this request.
_job._getrequest().InitializeDelete(_url2+(_starter._isv_active ? "ecr/isv/v1/sessions/" : "ecr/v1/sessions/")+_sessionid+"?cashRegisterId="+_cashregisterid);
_job._getrequest().SetHeader("Authorization","Bearer "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_token)));
_job._getrequest().SetHeader("Content-Type","application/json");
return "";
}
/**
 * Builds a string of _length characters, each picked on its own from _allowedchars. Rnd's upper
 * bound is exclusive, so the index stays in 0..length-1 of the allowed set. A length of 0 or less
 * gives an empty string.
 */
public String  _getrandomstring(String _allowedchars,int _length) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _i = 0;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
{
final int step = 1;
final int limit = (int) (_length-1);
_i = (int) (0) ;
// For a length of 4, the loop runs with _i = 0, 1, 2, 3 and appends four characters.
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step)) ) {
_sb.Append(BA.ObjectToString(_allowedchars.charAt((int) (anywheresoftware.b4a.keywords.Common.Rnd((int) (0),_allowedchars.length())))));
 }
};
return _sb.ToString();
}
/**
 * Gives 32 characters: 28 random symbols from a set of 36, plus four dashes. Nothing checks the
 * result for duplicates.
 */
public String  _getsession() throws Exception{
// Random id in the 8-4-4-4-8 form
String _guid = _getrandomstring("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789",8)+"-"+_getrandomstring("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789",4)+"-"+_getrandomstring("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789",4)+"-"+_getrandomstring("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789",4)+"-"+_getrandomstring("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789",8);
return _guid;
}
/**
 * Sends a GET for one session's status as job "Session". The Session branch of _jobdone reads the
 * reply, both for timer polls and for one-off checks from "Main" or "PreloadSearch".
 */
public String  _getstatus(String _sessionid1) throws Exception{
poseidon.animamenu.box.httpjob _job = null;
_job = new poseidon.animamenu.box.httpjob();
_job._initialize(ba,"Session",viva_erp.this);
if (_starter._isv_active) { 
_job._download(_url2+"ecr/isv/v1/sessions/"+_sessionid1);
 }else {
_job._download(_url2+"ecr/v1/sessions/"+_sessionid1);
 };
_job._getrequest().SetHeader("Authorization","Bearer "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_token)));
_job._getrequest().SetHeader("Content-Type","application/json");
return "";
}
/**
 * Sends a form-encoded client_credentials grant to the accounts host, authenticated with the
 * encoded _basicauth. The reply is job "Token", and _called_from must already be set, because that
 * reply uses it to choose the next request.
 */
public String  _gettoken() throws Exception{
String _encoded = "";
poseidon.animamenu.box.httpjob _jn = null;
_encoded = _su.EncodeBase64(_basicauth.getBytes("UTF8"));
_jn = new poseidon.animamenu.box.httpjob();
_jn._initialize(ba,"Token",viva_erp.this);
_jn._poststring(_url1+"connect/token","grant_type=client_credentials");
_jn._getrequest().SetContentType("application/x-www-form-urlencoded");
_jn._getrequest().SetHeader("Authorization","Basic "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_encoded)));
return "";
}
/**
 * Goes on only if the ini has vivaClient and vivaSecret, and, in ISV mode, ISVMerchantID as well.
 * In ISV mode the id and secret still come from _starter, even though the ini pair must be
 * present.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _posname1,String _postype1) throws Exception{
innerInitialize(_ba);
// For example, with ISV active and ISVMerchantID empty, the test fails. The else branch then shows
// the toast about the missing merchant id, not the one about missing credentials.
if ((anywheresoftware.b4a.keywords.Common.Not(_general._readini(getActivityBA(),"vivaClient").equals("")) && anywheresoftware.b4a.keywords.Common.Not(_general._readini(getActivityBA(),"vivaSecret").equals("")) && (anywheresoftware.b4a.keywords.Common.Not(_starter._isv_active) || anywheresoftware.b4a.keywords.Common.Not(_general._readini(getActivityBA(),"ISVMerchantID").equals(""))))) { 
_posname = _posname1;
_postype = _postype1;
if (_starter._isv_active) { 
_clientid = _starter._isv_clientid;
_secretkey = _starter._isv_secretkey;
 }else {
_clientid = _general._readini(getActivityBA(),"vivaClient");
_secretkey = _general._readini(getActivityBA(),"vivaSecret");
 };
_isv_merchantid = _general._readini(getActivityBA(),"ISVMerchantID");
// Needs both parts set above. _gettoken encodes this value on every token request.
_basicauth = _clientid+":"+_secretkey;
 }else {
_general._savetolog(getActivityBA(),"[Color=#ff0000]Σφάλμα στην αρχικοποίηση των παραμέτρων της Viva(Viva ERP)[/color]");
if (_ispreload && _updatepreload) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_serverservice.getObject(),"Payment_CardsDone");
 };
// On failure, the preload flags are cleared and printing is released before Payment_Done "0" is
// posted, so the caller is never left waiting.
_starter._updatepreloaded = anywheresoftware.b4a.keywords.Common.False;
_starter._ispreloaded = anywheresoftware.b4a.keywords.Common.False;
_communicate._printready = anywheresoftware.b4a.keywords.Common.True;
if ((_starter._transactivity).equals("actSuspDel")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_actsuspdel.getObject(),"Finish");
 };
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_communicate.getObject(),"Payment_Done","0");
if (_starter._isv_active && (_general._readini(getActivityBA(),"ISVMerchantID").equals(""))) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Δεν έχετε ορίσει ISV merchantID!"),anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Δεν έχετε ορίσει Viva credentials"),anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
/**
 * Receives every httpjob this class starts, because each job is initialized with this object as
 * its target. It runs the state machine until the first wait or the end.
 */
public void  _jobdone(poseidon.animamenu.box.httpjob _job) throws Exception{
ResumableSub_JobDone rsub = new ResumableSub_JobDone(this,_job);
rsub.resume(ba, null);
}
/**
 * Keeps its locals as fields, so they survive the waits on InputList, message boxes and
 * sendParastAgainDone. Each wait sets a resume state (249 to 254), which copies result[0] into a
 * field before going on. State -1 ends the run.
 */
public static class ResumableSub_JobDone extends BA.ResumableSub {
public ResumableSub_JobDone(poseidon.animamenu.box.viva_erp parent,poseidon.animamenu.box.httpjob _job) {
this.parent = parent;
this._job = _job;
}
poseidon.animamenu.box.viva_erp parent;
poseidon.animamenu.box.httpjob _job;
int limit;
int step;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _jroot = null;
short _n = 0;
int _i = 0;
int _index = 0;
poseidon.animamenu.box.tgappenddata _append = null;
tgrecordset _rs = null;
String[] _split = null;
String _success = "";
String _amount2 = "";
String _message = "";
String _referencenumber = "";
String _tip = "";
String _res = "";
int _resultvoid = 0;
String _xml = "";
String _cn = "";
String _id = "";
String _ekt = "";
String _marks = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _sqlreader = null;
boolean _sendres = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Logs the name and outcome of every reply before any branch, failed replies included.
anywheresoftware.b4a.keywords.Common.LogImpl("4157679617","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
break;

case 1:
this.state = 246;
// Successful replies go through the job-name switch below. Failed ones go to the error toast and
// their own switch.
if (_job._success) { 
this.state = 3;
}else {
this.state = 174;
}
break;

case 3:
this.state = 4;
// The token response carries the access token, so it is not logged
if (!_job._jobname.equals("Token")) {
anywheresoftware.b4a.keywords.Common.LogImpl("4157679619",_job._getstring(),0);
}
break;

case 4:
this.state = 172;
// Only these five names are routed. A "Delete" reply matches none, and a "Test" reply goes to an
// empty state; both end at the shared release.
switch (BA.switchObjectToInt(_job._jobname,"Token","Search","Sales","Session","Test")) {
case 0: {
this.state = 6;
break;
}
case 1: {
this.state = 18;
break;
}
case 2: {
this.state = 53;
break;
}
case 3: {
this.state = 101;
break;
}
case 4: {
this.state = 171;
break;
}
}
break;

case 6:
this.state = 7;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_job._getstring());
_jroot = new anywheresoftware.b4a.objects.collections.Map();
_jroot = _parser.NextObject();
// Stores the token for the request that the branch below is about to send.
parent._token = BA.ObjectToString(_jroot.Get((Object)("access_token")));
break;

case 7:
this.state = 16;
// "Search" reruns the device search, and "Sales" or "Preload" reruns the sale. "Main" and
// "PreloadSearch" only report that the token was granted, and any other value does nothing.
if (parent._called_from.equals("Search")) { 
this.state = 9;
}else if((parent._called_from.equals("Sales")) || (parent._called_from.equals("Preload"))) { 
this.state = 11;
}else if(parent._called_from.equals("Main")) { 
this.state = 13;
}else if(parent._called_from.equals("PreloadSearch")) { 
this.state = 15;
}
break;

case 9:
this.state = 16;
parent._searchdevices();
break;

case 11:
this.state = 16;
parent._sales();
break;

case 13:
this.state = 16;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent._actmsgbox.getObject(),"TokenGranted",(Object)(anywheresoftware.b4a.keywords.Common.True));
// Released here because this return skips state 246, where other paths release their job.
_job._release();
return;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent._serverservice.getObject(),"TokenGranted",(Object)(anywheresoftware.b4a.keywords.Common.True));
_job._release();
return;

case 16:
this.state = 172;
// Cleared only after Search, Sales and Preload. The Session reply for an ordinary sale therefore
// sees an empty _called_from and takes the branch that updates AllTrans and posts Payment_Done.
parent._called_from = "";
break;

case 18:
this.state = 19;
break;

case 19:
this.state = 22;
// An empty JSON array means the account has no active terminal. The method stops after the message
// box, with the list left as it was.
if ((_job._getstring()).equals("[]")) { 
this.state = 21;
}
break;

case 21:
this.state = 22;
_job._release();
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Δεν βρέθηκε τερματικό.Προσθέστε ένα στο διαχειριστικό περιβάλλον της Viva."),BA.ObjectToCharSequence("Σφάλμα"),ba);
return;

case 22:
this.state = 23;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
// Example: [{"terminalId":"A"},{"terminalId":"B"}] becomes {"terminalId":"A"}{"terminalId":"B"},
// which the parser reads as two objects in a row.
_n = (short) _job._getstring().length();
parent._list_of_terminalid.Initialize();
// The array brackets are stripped so that NextObject reads the devices one after another
_parser.Initialize(_job._getstring().substring((int) (1),(int) (_n-1)).replace("},{","}{"));
anywheresoftware.b4a.keywords.Common.LogImpl("4157679650",_job._getstring().substring((int) (1),(int) (_n-1)).replace("},{","}{"),0);
_jroot = new anywheresoftware.b4a.objects.collections.Map();
break;

case 23:
this.state = 26;
this.step = 1;
// The loop count is the number of times "terminalId" appears in the raw reply. The loop runs from
// 1 to that count inclusive, so two matches give two NextObject calls.
this.limit = parent._general._countstring(parent.getActivityBA(),_job._getstring(),"terminalId");
_i = (int) (1) ;
this.state = 247;
break;

case 25:
this.state = 248;
_jroot = _parser.NextObject();
parent._list_of_terminalid.Add(_jroot.Get((Object)("terminalId")));
break;

case 26:
this.state = 45;
// An empty _terminalid means one must be chosen. A preset one is only checked against the devices
// found.
if (parent._terminalid.equals("")) { 
this.state = 28;
}else {
this.state = 40;
}
break;

case 28:
this.state = 29;
break;

case 29:
this.state = 38;
// With more than one terminal, the user picks from a list. With exactly one, it is taken without
// asking.
if (parent._list_of_terminalid.getSize()>1) { 
this.state = 31;
}else {
this.state = 37;
}
break;

case 31:
this.state = 32;
// -1 means no item is preselected. The chosen index comes back in state 249 as _index.
anywheresoftware.b4a.keywords.Common.InputListAsync(parent._list_of_terminalid,BA.ObjectToCharSequence("Διαλέξτε τερματικό"),(int) (-1),ba,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("inputlist_result", ba, this, null);
this.state = 249;
return;

case 32:
this.state = 35;
// Cancelling leaves _terminalid unchanged.
if (_index!=anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 34;
}
break;

case 34:
this.state = 35;
parent._terminalid = BA.ObjectToString(parent._list_of_terminalid.Get(_index));
break;

case 35:
this.state = 38;
break;

case 37:
this.state = 38;
parent._terminalid = BA.ObjectToString(parent._list_of_terminalid.Get((int) (0)));
break;

case 38:
this.state = 45;
break;

case 40:
this.state = 41;
break;

case 41:
this.state = 44;
// A preset id that the account does not list stops the flow with an error, and no POS row is
// written.
if (parent._list_of_terminalid.IndexOf(parent._terminalid)==-1) { 
this.state = 43;
}
break;

case 43:
this.state = 44;
_job._release();
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Το τερματικό με ID "+parent._terminalid+" δεν βρέθηκε στον λογαριασμό σας. Βεβαιωθείτε πως δεν έχετε κάνει λάθος και πως το έχετε προσθέσει στο διαχειριστικό περιβάλλον της Viva."),BA.ObjectToCharSequence("Σφάλμα εύρεσης τερματικού"),ba);
return;

case 44:
this.state = 45;
break;

case 45:
this.state = 46;
// Saves the terminal as a POS row with protocol 1. The Sales reply later looks up rows by that
// protocol and by terminal id.
_append = new poseidon.animamenu.box.tgappenddata();
_append = parent._starter._tgd._gettgappenddata("POS");
_append._addnew();
_append._setfield("Type",(Object)(parent._postype));
_append._setfield("NSP",(Object)("Viva"));
_append._setfield("protocol",(Object)(1));
_append._setfield("apikey",(Object)(""));
_append._setfield("TID",(Object)(""));
_append._setfield("TerminalID",(Object)(parent._terminalid));
_append._setfield("Name",(Object)(parent._posname));
_append._append();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Επιτυχής προσθήκη τερματικού"),anywheresoftware.b4a.keywords.Common.False);
break;

case 46:
this.state = 51;
// Asks the settings screen to refresh only when it is running, so a paused screen gets no call.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(ba,parent._possettings.getObject()))) { 
this.state = 48;
}
break;

case 48:
this.state = 51;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,parent._possettings.getObject(),"Refresh");
break;

case 51:
this.state = 172;
break;

case 53:
this.state = 54;
anywheresoftware.b4a.keywords.Common.LogImpl("4157679687",_job._getstring(),0);
anywheresoftware.b4a.keywords.Common.LogImpl("4157679688","Sales success",0);
// Reads the POS row for the terminal used by this sale, to recover its type and name. If there is
// no such row, the transaction steps are skipped but the result is still closed.
_rs = parent._starter._tgd._gettgrecordset("Select * From POS where protocol = '1' and terminalID = '"+parent._starter._terminalid+"'","POS");
break;

case 54:
this.state = 69;
if (_rs._recordcount()!=0) { 
this.state = 56;
}
break;

case 56:
this.state = 57;
_rs._move((int) (1));
parent._postype = BA.ObjectToString(_rs._getfield("Type"));
parent._posname = BA.ObjectToString(_rs._getfield("name"));
// Split of the digest. Its first piece is the value passed to _addpostrans below.
_split = anywheresoftware.b4a.keywords.Common.Regex.Split(";",parent._digest);
break;

case 57:
this.state = 68;
// A preload either updates an existing preload record and tells ServerService, or updates it from
// the current order. An ordinary sale instead adds a purchase row, which the Session reply later
// updates as the newest AllTrans row.
if (parent._ispreload) { 
this.state = 59;
}else {
this.state = 67;
}
break;

case 59:
this.state = 60;
break;

case 60:
this.state = 65;
if (parent._updatepreload) { 
this.state = 62;
}else {
this.state = 64;
}
break;

case 62:
this.state = 65;
parent._general._updatepreloadsearch2(parent.getActivityBA(),parent._sessionid,parent._signature,parent._digest);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,parent._serverservice.getObject(),"Payment_CardsDone");
break;

case 64:
this.state = 65;
parent._general._updatepreloadsearch(parent.getActivityBA(),parent._starter._uniqueorder,parent._starter._protocol,parent._starter._nsp,parent._posname,parent._starter._aade_uniqueid,parent._sessionid,parent._signature,parent._digest);
break;

case 65:
this.state = 68;
break;

case 67:
this.state = 68;
parent._general._addpostrans(parent.getActivityBA(),BA.NumberToString(1),"Αγορά",parent._postype,"Viva",parent._posname,parent._starter._terminalid,_split[(int) (0)],parent._signature,parent._starter._aade_mark,parent._starter._aade_uniqueid,BA.NumberToString(-1),parent._starter._totalamount,BA.NumberToString(parent._tipamount),parent._sessionid,"","",parent._starter._aade_xml,(int)(Double.parseDouble(parent._starter._aa)),(int)(Double.parseDouble(parent._starter._uniqueorder)),parent._digest,parent._starter._aade_ekt,parent._starter._tgan._fmarks);
break;

case 68:
this.state = 69;
break;

case 69:
this.state = 70;
_rs._close();
break;

case 70:
this.state = 99;
// An ordinary sale starts polling the session every 5 s. A preload does no polling and reports
// right away.
if (parent._ispreload==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 72;
}else {
this.state = 80;
}
break;

case 72:
this.state = 73;
parent._starttimer();
break;

case 73:
this.state = 78;
// The progress dialog is shown unless the sale came from the Communicate activity.
if ((parent._starter._transactivity).equals("Communicate") == false) { 
this.state = 75;
}
break;

case 75:
this.state = 78;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(parent.getActivityBA(),BA.ObjectToCharSequence("Η συναλλαγή εκτελείται..."),anywheresoftware.b4a.keywords.Common.False);
break;

case 78:
this.state = 99;
break;

case 80:
this.state = 81;
break;

case 81:
this.state = 86;
if ((parent._starter._transactivity).equals("actSuspDel")) { 
this.state = 83;
}
break;

case 83:
this.state = 86;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,parent._actsuspdel.getObject(),"Finish");
break;

case 86:
this.state = 87;
break;

case 87:
this.state = 92;
if ((parent._starter._transactivity).equals("ServerService")) { 
this.state = 89;
}
break;

case 89:
this.state = 92;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent._serverservice.getObject(),"EkkrNewPreloadDone",(Object)(anywheresoftware.b4a.keywords.Common.True));
break;

case 92:
this.state = 93;
break;

case 93:
this.state = 98;
if ((parent._starter._transactivity).equals("Communicate") == false) { 
this.state = 95;
}
break;

case 95:
this.state = 98;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Η προφορτωμένη δημιουργήθηκε."),anywheresoftware.b4a.keywords.Common.False);
break;

case 98:
this.state = 99;
break;

case 99:
this.state = 172;
// Runs after both branches, so the preload markers are cleared and printing is allowed again
// whatever kind of sale was sent.
parent._starter._updatepreloaded = anywheresoftware.b4a.keywords.Common.False;
parent._starter._ispreloaded = anywheresoftware.b4a.keywords.Common.False;
parent._communicate._printready = anywheresoftware.b4a.keywords.Common.True;
break;

case 101:
this.state = 102;
break;

case 102:
this.state = 169;
// An exact match on this body means the terminal has not finished yet. For ordinary polling the
// timer stays on, and the next tick asks again.
if ((_job._getstring()).equals("{\"detail\":\"The session is being processed\"}")) { 
this.state = 104;
}else {
this.state = 110;
}
break;

case 104:
this.state = 105;
anywheresoftware.b4a.keywords.Common.LogImpl("4157679724","processing",0);
break;

case 105:
this.state = 108;
if ((parent._called_from).equals("PreloadSearch")) { 
this.state = 107;
}
break;

case 107:
this.state = 108;
// A one-off PreloadSearch check does not keep polling. It stops the timer and answers with False.
parent._tm.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent._serverservice.getObject(),"PreloadedAnswer",new Object[] {(Object)(anywheresoftware.b4a.keywords.Common.False)});
break;

case 108:
this.state = 169;
break;

case 110:
this.state = 111;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
// A final answer has arrived, so polling stops and the elapsed time is reset for the next sale.
parent._tm.setEnabled(anywheresoftware.b4a.keywords.Common.False);
parent._time = (long) (0);
_parser.Initialize(_job._getstring());
_jroot = new anywheresoftware.b4a.objects.collections.Map();
_jroot = _parser.NextObject();
_success = BA.ObjectToString(_jroot.Get((Object)("success")));
// Formats the amount in cents with at least 3 integer digits, no decimals and no grouping. 1250
// becomes "1250" and 5 becomes "005".
_amount2 = anywheresoftware.b4a.keywords.Common.NumberFormat2(BA.ObjectToNumber(_jroot.Get((Object)("amount"))),(int) (3),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
_message = BA.ObjectToString(_jroot.Get((Object)("message")));
_referencenumber = BA.ObjectToString(_jroot.Get((Object)("referenceNumber")));
_tip = anywheresoftware.b4a.keywords.Common.NumberFormat2(BA.ObjectToNumber(_jroot.Get((Object)("tipAmount"))),(int) (3),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
_res = "";
break;

case 111:
this.state = 124;
// The JSON boolean is compared as text, so only a true value counts as success.
if ((_success).equals("true")) { 
this.state = 113;
}else {
this.state = 123;
}
break;

case 113:
this.state = 114;
parent._starter._aade_status = "success";
// Converts cents to units for the message. "1250" is parsed, divided by 100 and shown as 12.5, and
// any comma becomes a dot.
parent._toast_message = "Η συναλλαγή αξίας "+BA.NumberToString((double)((int)(Double.parseDouble(_amount2)))/(double)100).replace(",",".")+"€ ήταν επιτυχής.";
parent._starter._aade_transactionid = BA.ObjectToString(_jroot.Get((Object)("aadeTransactionId")));
parent._starter._aade_mark = "";
parent._starter._aade_signature = parent._signature;
break;

case 114:
this.state = 121;
// From here on _tip holds units as text. A tipAmount of 150 gives "1.5", and a missing or zero tip
// gives "0".
if ((0)!=BA.ObjectToNumber(_jroot.Get((Object)("tipAmount")))) { 
this.state = 116;
}else {
this.state = 118;
}
break;

case 116:
this.state = 121;
_tip = BA.NumberToString(BA.ObjectToNumber(_jroot.Get((Object)("tipAmount")))/(double)100);
break;

case 118:
this.state = 121;
_tip = BA.NumberToString(0);
break;

case 121:
this.state = 124;
// "1" marks an approved sale and "0" a declined one. The value is written to the response column
// of the newest AllTrans row below.
_res = "1";
break;

case 123:
this.state = 124;
parent._general._savetolog(parent.getActivityBA(),"[Color=#ff0000]Ανεπιτυχής συναλλαγή.(Viva ERP)"+"Μήνυμα : "+_message+"[/color]");
parent._toast_message = _message;
parent._starter._aade_status = "fail";
parent._starter._aade_transactionid = "";
_tip = BA.NumberToString(0);
_res = "0";
break;

case 124:
this.state = 127;
// Main and PreloadSearch check a session that already exists, so they do not rewrite the newest
// transaction row here.
if (!(parent._called_from).equals("Main") && !(parent._called_from).equals("PreloadSearch")) { 
this.state = 126;
}
break;

case 126:
this.state = 127;
// Takes the highest tguniquefield at the time the reply arrives, so the write goes to whichever
// AllTrans row is newest by then.
parent._lastid = (int)(Double.parseDouble(parent._starter._tgd._executeone("SELECT tguniquefield from alltrans ORDER by tguniquefield DESC limit 1")));
parent._starter._tgd._updaterecord2("AllTrans",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("response"),(Object)(_res),(Object)("transID"),(Object)(parent._starter._aade_transactionid),(Object)("referenceNumber"),(Object)(_referencenumber)}),anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("tguniquefield"),(Object)(parent._lastid)}));
break;

case 127:
this.state = 132;
// PreloadSearch never opened the progress dialog, so only the other callers hide it.
if (!(parent._called_from).equals("PreloadSearch")) { 
this.state = 129;
}
break;

case 129:
this.state = 132;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
break;

case 132:
this.state = 133;
break;

case 133:
this.state = 168;
// Main resolves the last transaction by asking the user. PreloadSearch answers ServerService. Any
// other caller goes straight to Payment_Done.
if ((parent._called_from).equals("Main")) { 
this.state = 135;
}else if((parent._called_from).equals("PreloadSearch")) { 
this.state = 161;
}
break;

case 135:
this.state = 136;
break;

case 136:
this.state = 159;
if ((_success).equals("true")) { 
this.state = 138;
}else {
this.state = 158;
}
break;

case 138:
this.state = 139;
// The positive button resends the document and the negative one keeps the sale without sending.
// The choice returns in state 250.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("H τελευταία συναλλαγή ήταν επιτυχής. Θέλετε να αποσταλεί το παραστατικό ή να ακυρωθεί?"),BA.ObjectToCharSequence(parent._starter._apptitle),"Αποστολή","","Ακύρωση",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),ba,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 250;
return;

case 139:
this.state = 156;
// Only the positive button resends. Any other answer takes the path that marks the row as kept and
// says the cancel must be done on the terminal.
if (_resultvoid==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 141;
}else {
this.state = 155;
}
break;

case 141:
this.state = 142;
_xml = "";
_cn = "";
_id = "";
_ekt = "";
_marks = "";
_sqlreader = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The column order here fixes the indexes read below: 0 is the document text, 1 the tip, 2 the
// signature, 4 the order id, 6 the terminal, 7 the print data and 8 the marks.
_sqlreader = parent._starter._tgd._getcursor("SELECT sinopsis,tipAmt,signature,cn,orderUniq,id,TID,printData,marks from alltrans where tguniquefield = "+BA.NumberToString(parent._lastid));
break;

case 142:
this.state = 145;
// If no row is found, the empty defaults set above are what gets resent.
if (_sqlreader.IsInitialized() && _sqlreader.getRowCount()!=0) { 
this.state = 144;
}
break;

case 144:
this.state = 145;
_sqlreader.setPosition((int) (0));
_xml = _sqlreader.GetString2((int) (0));
parent._tipamount = _sqlreader.GetInt2((int) (1));
parent._signature = _sqlreader.GetString2((int) (2));
_cn = BA.NumberToString(_sqlreader.GetInt2((int) (3)));
_id = BA.NumberToString(_sqlreader.GetInt2((int) (4)));
parent._starter._aade_uniqueid = _sqlreader.GetString2((int) (5));
parent._starter._terminalid = _sqlreader.GetString2((int) (6));
_ekt = _sqlreader.GetString2((int) (7));
_marks = _sqlreader.GetString2((int) (8));
_sqlreader.Close();
break;

case 145:
this.state = 146;
// Hands the eight stored values to Communicate and waits for sendparastagaindone. _callsendparast
// posts that event, and its flag arrives in state 251.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent._communicate.getObject(),"sendParastAgain",new String[] {_xml,BA.NumberToString(parent._tipamount),parent._signature,parent._starter._aade_transactionid,_cn,_id,_ekt,_marks});
anywheresoftware.b4a.keywords.Common.WaitFor("sendparastagaindone", ba, this, null);
this.state = 251;
return;

case 146:
this.state = 153;
// A successful resend marks the row 1 and clears the order's cancel mark. If it failed while the
// newest row still holds -1, that row becomes -2 so the user can try again. Otherwise the row
// becomes 0 and the user is told.
if (_sendres) { 
this.state = 148;
}else if (parent._starter._tgd._executeone("SELECT response from alltrans ORDER by tguniquefield DESC limit 1").equals(BA.NumberToString(-1))) { 
this.state = 150;
}else {
this.state = 152;
}
break;

case 148:
this.state = 153;
parent._starter._tgd._updaterecord2("AllTrans",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("response"),(Object)(1),(Object)("transID"),(Object)(parent._starter._aade_transactionid),(Object)("referenceNumber"),(Object)(_referencenumber)}),anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("tguniquefield"),(Object)(parent._lastid)}));
parent._starter._tgd._executeone("update orders set mydatamarkcanceled = 0 where tguniquefield="+_id);
break;

case 150:
this.state = 153;
parent._starter._tgd._updaterecord2("AllTrans",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("response"),(Object)(-2),(Object)("transID"),(Object)(parent._starter._aade_transactionid)}),anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("tguniquefield"),(Object)(parent._lastid)}));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Δοκιμάστε ξανά!"),anywheresoftware.b4a.keywords.Common.False);
break;

case 152:
this.state = 153;
parent._starter._tgd._updaterecord2("AllTrans",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("response"),(Object)(0),(Object)("transID"),(Object)(parent._starter._aade_transactionid)}),anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("tguniquefield"),(Object)(parent._lastid)}));
// _id holds the order id read from the stored row, so this resets the cancel mark on that order.
parent._starter._tgd._executeone("update orders set mydatamarkcanceled = 0 where tguniquefield="+_id);
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Το παραστατικό δεν μπορεί να αποσταλεί και η συναλλαγή θα αποθηκευτεί ως αποτυχημένη. Αν θέλετε να την ακυρώσετε η ακύρωσή της πρέπει να γίνει από το τερματικό.."),BA.ObjectToCharSequence(parent._starter._apptitle),"\u039f\u039a","","Άκυρο",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),ba,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 252;
return;

case 153:
this.state = 156;
break;

case 155:
this.state = 156;
parent._starter._tgd._updaterecord2("AllTrans",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("response"),(Object)(1),(Object)("transID"),(Object)(parent._starter._aade_transactionid),(Object)("referenceNumber"),(Object)(_referencenumber)}),anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("tguniquefield"),(Object)(parent._lastid)}));
// The order id is read again here, because this path did not load the stored row.
_id = parent._starter._tgd._executeone("SELECT orderUniq from alltrans where tguniquefield = "+BA.NumberToString(parent._lastid));
parent._starter._tgd._executeone("update orders set mydatamarkcanceled = 0 where tguniquefield="+_id);
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Η ακύρωση της συναλλαγής πρέπει να γίνει από το τερματικό."),BA.ObjectToCharSequence(parent._starter._apptitle),"\u039f\u039a","","Άκυρο",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),ba,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 253;
return;

case 156:
this.state = 159;
// The Main path ends here without Payment_Done. It releases the job itself because it never
// reaches state 246.
_job._release();
return;

case 158:
this.state = 159;
// A declined transaction checked from Main is saved with response 0. The user sees the decline
// message and, after closing it, actmsgbox is told the resend did not happen.
parent._starter._tgd._updaterecord2("AllTrans",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("response"),(Object)(0),(Object)("transID"),(Object)(parent._starter._aade_transactionid)}),anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("tguniquefield"),(Object)(parent._lastid)}));
_id = parent._starter._tgd._executeone("SELECT orderUniq from alltrans where tguniquefield = "+BA.NumberToString(parent._lastid));
parent._starter._tgd._executeone("update orders set mydatamarkcanceled = 0 where tguniquefield="+_id);
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("H τελευταία συναλλαγή δεν ήταν επιτυχής. Μήνυμα : "+parent._toast_message),BA.ObjectToCharSequence(parent._starter._apptitle),"OK","","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),ba,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 254;
return;

case 159:
this.state = 168;
break;

case 161:
this.state = 162;
break;

case 162:
this.state = 167;
// In both cases the first argument is True, meaning the session was found. A decline carries an
// empty id, and False is sent only while the session is still processing or when the request
// failed.
if ((_success).equals("true")) { 
this.state = 164;
}else {
this.state = 166;
}
break;

case 164:
this.state = 167;
// _tip goes back to cents here: "1.5" becomes 150.0. The amount is passed as the formatted cents
// string.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent._serverservice.getObject(),"PreloadedAnswer",new Object[] {(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)(parent._starter._aade_transactionid),(Object)(_amount2),(Object)(Double.parseDouble(_tip)*100),(Object)(_referencenumber)});
break;

case 166:
this.state = 167;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent._serverservice.getObject(),"PreloadedAnswer",new Object[] {(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)("")});
break;

case 167:
this.state = 168;
break;

case 168:
this.state = 169;
anywheresoftware.b4a.keywords.Common.LogImpl("4157679823","calling Pay "+parent._called_from,0);
// Reached by ordinary sales and by PreloadSearch, passing the tip in units, or "0" when declined.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent._communicate.getObject(),"Payment_Done",(Object)(_tip));
break;

case 169:
this.state = 172;
break;

case 171:
this.state = 172;
break;

case 172:
this.state = 246;
break;

case 174:
this.state = 175;
// Every failed job shows its error message before the name-specific handling below.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Σφάλμα : "+_job._errormessage),anywheresoftware.b4a.keywords.Common.True);
break;

case 175:
this.state = 245;
// Only these four names get extra handling. Failed "Delete" and "Test" jobs stop after the toast.
switch (BA.switchObjectToInt(_job._jobname,"Token","Search","Sales","Session")) {
case 0: {
this.state = 177;
break;
}
case 1: {
this.state = 198;
break;
}
case 2: {
this.state = 200;
break;
}
case 3: {
this.state = 234;
break;
}
}
break;

case 177:
this.state = 178;
parent._general._savetolog(parent.getActivityBA(),"[Color=#ff0000]Σφάλμα στην λήψη token.(Viva ERP)"+"Μήνυμα : "+_job._errormessage+"[/color]");
break;

case 178:
this.state = 196;
// A Main caller is told the token was refused. A Preload caller gets its flags cleared and is
// notified. PreloadSearch is answered and returns early. All others fall through to Payment_Done
// "0".
if ((parent._called_from).equals("Main")) { 
this.state = 180;
}else if((parent._called_from).equals("Preload")) { 
this.state = 182;
}else if((parent._called_from).equals("PreloadSearch")) { 
this.state = 195;
}
break;

case 180:
this.state = 196;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent._actmsgbox.getObject(),"TokenGranted",(Object)(anywheresoftware.b4a.keywords.Common.False));
break;

case 182:
this.state = 183;
parent._starter._ispreloaded = anywheresoftware.b4a.keywords.Common.False;
parent._starter._updatepreloaded = anywheresoftware.b4a.keywords.Common.False;
parent._communicate._printready = anywheresoftware.b4a.keywords.Common.True;
break;

case 183:
this.state = 188;
if ((parent._starter._transactivity).equals("Communicate")) { 
this.state = 185;
}else {
this.state = 187;
}
break;

case 185:
this.state = 188;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent._communicate.getObject(),"TokenGranted",(Object)(anywheresoftware.b4a.keywords.Common.False));
break;

case 187:
this.state = 188;
// For any activity other than Communicate, the delayed call targets the module name held in
// _transactivity.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(parent._starter._transactivity),"TokenGranted",(Object)(anywheresoftware.b4a.keywords.Common.False));
break;

case 188:
this.state = 193;
if ((parent._starter._transactivity).equals("actSuspDel")) { 
this.state = 190;
}
break;

case 190:
this.state = 193;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,parent._actsuspdel.getObject(),"Finish");
break;

case 193:
this.state = 196;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Η προφορτωμένη δεν δημιουργήθηκε."),anywheresoftware.b4a.keywords.Common.False);
break;

case 195:
this.state = 196;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent._serverservice.getObject(),"TokenGranted",(Object)(anywheresoftware.b4a.keywords.Common.False));
_job._release();
// Released here because this return skips the shared release in state 246.
return;

case 196:
this.state = 245;
// Runs for every token failure except PreloadSearch, including Main and Preload, and clears the
// routing key.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent._communicate.getObject(),"Payment_Done","0");
parent._called_from = "";
break;

case 198:
this.state = 245;
// A device search made without a token fails for want of one. The token reply then calls
// _searchdevices again, and a search that fails with a token ends here.
if (parent._token.equals("")) { 
parent._called_from = "Search";
parent._gettoken();
 };
break;

case 200:
this.state = 201;
break;

case 201:
this.state = 216;
// An error that mentions credentials triggers a fresh token with _called_from set to "Sales", so
// the token reply sends the sale again. With _countretry at 4 it retries a fifth time; at 5 it
// gives up.
if (_job._errormessage.contains("credentials")) { 
this.state = 203;
}else if (parent._ispreload==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 215;
}
break;

case 203:
this.state = 204;
parent._called_from = "Sales";
break;

case 204:
this.state = 213;
if (parent._countretry<5) { 
this.state = 206;
}else {
this.state = 208;
}
break;

case 206:
this.state = 213;
parent._countretry = (int) (parent._countretry+1);
parent._gettoken();
break;

case 208:
this.state = 209;
break;

case 209:
this.state = 212;
if (parent._ispreload==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 211;
}
break;

case 211:
this.state = 212;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent._communicate.getObject(),"Payment_Done","0");
parent._called_from = "";
break;

case 212:
this.state = 213;
break;

case 213:
this.state = 216;
break;

case 215:
this.state = 216;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent._communicate.getObject(),"Payment_Done","0");
parent._called_from = "";
break;

case 216:
this.state = 217;
parent._general._savetolog(parent.getActivityBA(),"[Color=#ff0000]Σφάλμα στην αποστολή της συναλλαγής.(Viva ERP)"+"Μήνυμα : "+_job._errormessage+"[/color]");
// A new session id replaces the failed one, so a later status check or retry never reuses it.
parent._sessionid = parent._getsession();
break;

case 217:
this.state = 232;
// A failed preload clears the preload markers, closes actSuspDel if that is the active screen,
// tells ServerService, and shows that the preload was not created.
if (parent._ispreload) { 
this.state = 219;
}
break;

case 219:
this.state = 220;
parent._starter._ispreloaded = anywheresoftware.b4a.keywords.Common.False;
parent._starter._updatepreloaded = anywheresoftware.b4a.keywords.Common.False;
parent._communicate._printready = anywheresoftware.b4a.keywords.Common.True;
break;

case 220:
this.state = 225;
if ((parent._starter._transactivity).equals("actSuspDel")) { 
this.state = 222;
}
break;

case 222:
this.state = 225;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,parent._actsuspdel.getObject(),"Finish");
break;

case 225:
this.state = 226;
break;

case 226:
this.state = 231;
if ((parent._starter._transactivity).equals("ServerService")) { 
this.state = 228;
}
break;

case 228:
this.state = 231;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent._serverservice.getObject(),"EkkrNewPreloadDone",(Object)(anywheresoftware.b4a.keywords.Common.False));
break;

case 231:
this.state = 232;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Η προφορτωμένη δεν δημιουργήθηκε."),anywheresoftware.b4a.keywords.Common.False);
break;

case 232:
this.state = 245;
break;

case 234:
this.state = 235;
// One failed status request stops polling for good. No more ticks will query the session.
parent._tm.setEnabled(anywheresoftware.b4a.keywords.Common.False);
break;

case 235:
this.state = 238;
if ((parent._called_from).equals("PreloadSearch")) { 
this.state = 237;
}
break;

case 237:
this.state = 238;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent._serverservice.getObject(),"PreloadedAnswer",new Object[] {(Object)(anywheresoftware.b4a.keywords.Common.False)});
break;

case 238:
this.state = 239;
parent._general._savetolog(parent.getActivityBA(),"[Color=#ff0000]Ανεπιτυχής εύρεση συναλλαγής.(Viva ERP)"+"Μήνυμα : "+_job._errormessage+"[/color]");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Κάτι πήγε λάθος με την σύνδεση στο τερματικό"),anywheresoftware.b4a.keywords.Common.False);
break;

case 239:
this.state = 244;
// Tells actmsgbox that no document was resent, but only while that activity is running.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(ba,parent._actmsgbox.getObject()))) { 
this.state = 241;
}
break;

case 241:
this.state = 244;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent._actmsgbox.getObject(),"sendParastAgainDone",(Object)(anywheresoftware.b4a.keywords.Common.False));
break;

case 244:
this.state = 245;
break;

case 245:
this.state = 246;
break;

case 246:
this.state = -1;
// Common end for every path that does not return early. Those early returns release their job
// themselves.
_job._release();
break;

case 247:
this.state = 26;
// Loop test for the device-reading loop. While _i is within the count, each pass reads one more
// device in state 25.
if ((step > 0 && _i <= limit) || (step < 0 && _i >= limit)) {
this.state = 25;
}
break;

case 248:
this.state = 247;
_i = _i+0+ step ;
break;

case 249:
this.state = 32;
// Index picked in the terminal list, or CANCEL.
_index = (Integer) result[0];
break;

case 250:
this.state = 139;
_resultvoid = (Integer) result[0];
break;

case 251:
this.state = 146;
// Flag passed to _callsendparast by whoever finished the resend.
_sendres = (Boolean) result[0];
break;

case 252:
this.state = 153;
_resultvoid = (Integer) result[0];
break;

case 253:
this.state = 156;
_resultvoid = (Integer) result[0];
// After the "cancel on the terminal" notice is closed, actmsgbox is told no document was resent.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent._actmsgbox.getObject(),"sendParastAgainDone",(Object)(anywheresoftware.b4a.keywords.Common.False));
break;

case 254:
this.state = 159;
_resultvoid = (Integer) result[0];
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent._actmsgbox.getObject(),"sendParastAgainDone",(Object)(anywheresoftware.b4a.keywords.Common.False));
// The declined-Main path ends here. It releases the job because state 246 is never reached.
_job._release();
return;

default:
break;
            }
        }
    }
}
/**
 * Empty handlers named after the events awaited with WaitFor. The values they carry reach the
 * state machine through result[0] in states 249 to 254.
 */
public void  _msgbox_result(int _result) throws Exception{
}
public void  _inputlist_result(int _index) throws Exception{
}
public void  _sendparastagaindone(boolean _bool) throws Exception{
}
/**
 * Sends one sale to _terminalid and reads _amount, _tipamount, _digest and _signature, so these
 * must be set first. The reply is job "Sales", and its success path starts polling.
 */
public String  _sales() throws Exception{
poseidon.animamenu.box.httpjob _job = null;
anywheresoftware.b4a.objects.collections.Map _data = null;
anywheresoftware.b4a.objects.collections.Map _isvdetails = null;
// Without a terminal no request is sent. The preload flags are cleared, printing is released and
// Payment_Done "0" is posted, the same cleanup as a failed initialize.
if (_terminalid.equals("")) { 
_general._savetolog(getActivityBA(),"[Color=#ff0000]Σφάλμα στην έναρξη συναλλαγής λόγω κενού TID(Viva ERP)[/color]");
if (_ispreload && _updatepreload) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_serverservice.getObject(),"Payment_CardsDone");
 };
_starter._updatepreloaded = anywheresoftware.b4a.keywords.Common.False;
_starter._ispreloaded = anywheresoftware.b4a.keywords.Common.False;
_communicate._printready = anywheresoftware.b4a.keywords.Common.True;
if ((_starter._transactivity).equals("actSuspDel")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_actsuspdel.getObject(),"Finish");
 };
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Δεν ορίσατε τερματικό"),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_communicate.getObject(),"Payment_Done","0");
return "";
 };
_job = new poseidon.animamenu.box.httpjob();
_job._initialize(ba,"Sales",viva_erp.this);
_sessionid = _getsession();
// The session id is also stored as the document's unique id, which the Sales reply passes on when
// it records the transaction.
_starter._aade_uniqueid = _sessionid;
_data = new anywheresoftware.b4a.objects.collections.Map();
_data.Initialize();
_data.Put((Object)("sessionId"),(Object)(_sessionid));
_data.Put((Object)("terminalId"),(Object)(_terminalid));
_data.Put((Object)("cashRegisterId"),(Object)(_cashregisterid));
// The amount goes out as whole cents, with at least one digit and no grouping: 12.50 becomes
// "1250" and 0 becomes "0".
_data.Put((Object)("amount"),(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat2(_amount*100,(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)));
_data.Put((Object)("currencyCode"),(Object)("978"));
_data.Put((Object)("merchantReference"),anywheresoftware.b4a.keywords.Common.Null);
_data.Put((Object)("tipAmount"),(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat2(_tipamount*100,(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)));
if (_ispreload) { 
_data.Put((Object)("aadePreloaded"),(Object)(anywheresoftware.b4a.keywords.Common.True));
// A preload also sends the aadePreloaded flag with a duration of 24.
_data.Put((Object)("aadePreloadedDuration"),(Object)(24));
 };
// Keeps every character of _paroxosid after the first and puts "1" in front of them, so "X23"
// becomes "123". An empty _paroxosid would make substring throw.
_data.Put((Object)("aadeProviderId"),(Object)("1"+_communicate._paroxosid.substring((int) (1))));
_data.Put((Object)("aadeProviderSignatureData"),(Object)(_digest));
_data.Put((Object)("aadeProviderSignature"),(Object)(_signature));
if (_starter._isv_active) { 
_isvdetails = new anywheresoftware.b4a.objects.collections.Map();
_isvdetails.Initialize();
// The ISV fee is the sale in cents times _isv_amount. For example, 20.00 gives 2000 * 0.05 =
// "100".
_isvdetails.Put((Object)("amount"),(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat2(_amount*100*_isv_amount,(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)));
_isvdetails.Put((Object)("terminalMerchantId"),(Object)(_isv_merchantid));
_isvdetails.Put((Object)("sourceCode"),(Object)("Default"));
_data.Put((Object)("isvDetails"),(Object)(_isvdetails.getObject()));
 };
_js.Initialize(_data);
if (_starter._isv_active) { 
_job._poststring(_url2+"ecr/isv/v1/transactions:sale",_js.ToString());
 }else {
_job._poststring(_url2+"ecr/v1/transactions:sale",_js.ToString());
 };
_job._getrequest().SetHeader("Authorization","Bearer "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_token)));
_job._getrequest().SetContentType("application/json");
return "";
}
/**
 * Runs on every timer tick, every 5000 ms after _starttimer. _time goes 5000, 10000 and so on.
 */
public String  _sales_tick() throws Exception{
long _numticks = 0L;
_numticks = (long) (_tm.getInterval());
anywheresoftware.b4a.keywords.Common.LogImpl("4157614081",BA.NumberToString(_numticks),0);
_time = _time+_tm.getInterval();
anywheresoftware.b4a.keywords.Common.LogImpl("4157614083",BA.NumberToString(_time),0);
// Keeps polling the session until the waiting time runs out
if (_time<72000*0.75) { 
_getstatus(_sessionid);
 }else {
// A timeout deletes the server session, except when _called_from is "Preload".
if ((_called_from.equals("Preload")==anywheresoftware.b4a.keywords.Common.False)) { 
_deletesession();
 };
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_tm.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Η συναλλαγή ακυρώθηκε λόγω αδράνειας."),anywheresoftware.b4a.keywords.Common.False);
_starter._aade_status = "fail";
_starter._aade_transactionid = "";
// The timeout goes to the waiting caller: actmsgbox for Main, ServerService for Preload, and
// Payment_Done "0" for everyone else.
if ((_called_from.equals("Main"))) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_actmsgbox.getObject(),"sendParastAgainDone",(Object)(anywheresoftware.b4a.keywords.Common.False));
 }else if((_called_from.equals("Preload"))) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_serverservice.getObject(),"PreloadedAnswer",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.False)});
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_communicate.getObject(),"Payment_Done","0");
 };
 };
return "";
}
/**
 * Lists the account's active devices, those with statusId 1. In ISV mode it also sends the
 * merchant id. The reply, job "Search", picks or checks the terminal and saves it.
 */
public String  _searchdevices() throws Exception{
poseidon.animamenu.box.httpjob _job = null;
anywheresoftware.b4a.objects.collections.Map _data = null;
_job = new poseidon.animamenu.box.httpjob();
_job._initialize(ba,"Search",viva_erp.this);
_data = new anywheresoftware.b4a.objects.collections.Map();
_data.Initialize();
if (_starter._isv_active) { 
_data.Put((Object)("merchantId"),(Object)(_isv_merchantid));
 };
_data.Put((Object)("statusId"),(Object)("1"));
_js.Initialize(_data);
if (_starter._isv_active) { 
_job._poststring(_url2+"ecr/isv/v1/devices:search",_js.ToString());
 }else {
_job._poststring(_url2+"ecr/v1/devices:search",_js.ToString());
 };
_job._getrequest().SetContentType("application/json");
_job._getrequest().SetHeader("Authorization","Bearer "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_token)));
return "";
}
/**
 * Re-initializes the timer for each sale, so the first tick comes 5 s after the sale is accepted
 * and _time counts from zero.
 */
public String  _starttimer() throws Exception{
_time = (long) (0);
_tm.Initialize(ba,"Sales",(long) (5*1000));
_tm.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Records the sender and reports SubNotFound for every name, so this override never runs a sub
 * itself.
 */
@Override
public Object callSub(String _method, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
