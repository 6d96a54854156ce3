/*
 * Drives card payments on an external payment terminal through an HTTPS gateway and records each
 * outcome in the local transaction tables. _starttransaction signs an order with _calculatedigest
 * and posts it over a client-certificate connection set up by _setsslfactory. Once the gateway
 * accepts it, _neotimer calls _poll every 2000 ms until ResumableSub_JobDone reads a final status.
 * That status then goes into the AllTrans row through _updatetrans, into the starter fields, and
 * finally to the communicate module. Every request reuses the single _job object and the shared
 * OkHttp client, so only one exchange is tracked at a time, and _order, _lastid and _continuepoll
 * carry state between calls.
 */
package poseidon.animamenu.box;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;
import anywheresoftware.b4j.object.JavaObject;

/**
 * A B4A class instance: the framework delivers every event (job done, timer tick, message box
 * result) by the lower-cased sub name, which is why the handlers below carry the
 * underscore-prefixed names the BA looks up.
 */
public class neosoft_erp extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the reflection scan of this class's subs runs once and every later instance
     * reuses the same name-to-Method table.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds this instance's BA on first use, then resets all globals by running _class_globals,
     * so it must run before any field is touched.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.neosoft_erp");
            // Only the first instance of the class pays for loadHtSubs; later instances pass the
            // cached table to the BA constructor.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell (debug) mode _class_globals is invoked by reflection; otherwise it is raised as
        // an event through the BA.
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", poseidon.animamenu.box.neosoft_erp.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _posname = "";
public String _postype = "";
/**
 * Terminal identifier placed in pos_id and in the cprstatus path; set by _initialize.
 */
public String _terminalid = "";
/**
 * Label recorded by _savetrans; _starttransaction assigns it only for types "1" and "3", so other
 * types keep the previous value.
 */
public String _transtype = "";
/**
 * Reference number read from a successful poll response and written to referenceNumber by
 * _updatetrans.
 */
public String _rrn = "";
/**
 * Prefix to which cprcreate, cprstatus and cprfunc are appended to form each request URL.
 */
public String _base_url = "";
/**
 * The single HTTP job for every request; each request calls _initialize on it again under a new
 * job name, and JobDone branches on that name.
 */
public poseidon.animamenu.box.httpjob _job = null;
public anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _js = null;
/**
 * Holds the apikey given to _initialize; it is sent as store_id and is also part of the digest
 * input.
 */
public String _storeid = "";
public String _signature = "";
public String _mark = "";
public String _myuid = "";
public String _mydigest = "";
/**
 * Poll timer; its event prefix "NeoTimer" routes ticks to _neotimer_tick.
 */
public anywheresoftware.b4a.objects.Timer _neotimer = null;
/**
 * Order key from general._getuniquekey, sent as order_id and reused by every later poll of the
 * same transaction.
 */
public String _order = "";
/**
 * Selects the re-send flow in JobDone and stops _updatetrans from looking up _lastid; only
 * _class_globals assigns it in this class, where it is set to false.
 */
public boolean _continuepoll = false;
/**
 * tguniquefield of the AllTrans row that _updatetrans writes; only _updatetrans and _class_globals
 * assign it here.
 */
public int _lastid = 0;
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
 * Returns the request digest as hex: an HMAC-SHA256 over the UTF-8 bytes of txn code, amount,
 * store id and order id concatenated in that order.
 */
public String  _calculatedigest(String _code,String _amount,String _orderuniq) throws Exception{
String _hd = "";
anywheresoftware.b4a.agraham.encryption.CipherWrapper.MessageDigestWrapper _mdw = null;
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
anywheresoftware.b4a.agraham.encryption.CipherWrapper.MacWrapper _hmac = null;
anywheresoftware.b4a.agraham.encryption.CipherWrapper.KeyGeneratorWrapper _keygen = null;
byte[] _secretkey = null;
byte[] _hmacdata = null;
// No separators are used, so the caller must pass fixed-width parts; for example "020000",
// "000000001250", "S1" and "O9" give "020000000000001250S1O9".
_hd = _code+_amount+_storeid+_orderuniq;
_mdw = new anywheresoftware.b4a.agraham.encryption.CipherWrapper.MessageDigestWrapper();
// the HMAC key is the MD5 hash of the shared secret
_secretkey = _mdw.GetMessageDigest("HMAC_SECRET_PLACEHOLDER".getBytes("UTF8"),"MD5");
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_hmac = new anywheresoftware.b4a.agraham.encryption.CipherWrapper.MacWrapper();
_keygen = new anywheresoftware.b4a.agraham.encryption.CipherWrapper.KeyGeneratorWrapper();
// The key generator only wraps the raw digest bytes as a key object; the algorithm used for
// signing is the one chosen on the MAC below.
_keygen.Initialize("HMACMD5");
_keygen.KeyFromBytes(_secretkey);
// SHA-256 yields 32 bytes, so the returned hex string is 64 characters long.
_hmac.Initialise("HMACSHA256",_keygen.getKey());
_hmac.Update(_hd.getBytes("UTF8"));
_hmacdata = _hmac.Sign();
// The hex is computed twice, once for the log and once for the return value; both come from the
// same bytes.
anywheresoftware.b4a.keywords.Common.LogImpl("489653263",_bc.HexFromBytes(_hmacdata),0);
return _bc.HexFromBytes(_hmacdata);
}
/**
 * Raises the sendParastAgainDone event on this instance with a delay, which resumes the
 * WaitFor("sendparastagaindone") inside JobDone with _send as its result.
 */
public String  _callsendparast(boolean _send) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,this,"sendParastAgainDone",(Object)(_send));
return "";
}
/**
 * Gives every field its starting value and creates the job, JSON generator and timer objects; it
 * runs from innerInitialize, so calling _initialize again resets any transaction in progress.
 */
public String  _class_globals() throws Exception{
_posname = "";
_postype = "";
_terminalid = "";
_transtype = "";
_rrn = "";
_base_url = "https://gw1.neopayments.gr/cpr-orders/ws/erp/";
_job = new poseidon.animamenu.box.httpjob();
_js = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_storeid = "";
_signature = "";
_mark = "";
_myuid = "";
_mydigest = "";
_neotimer = new anywheresoftware.b4a.objects.Timer();
_order = "";
_continuepoll = false;
_lastid = 0;
return "";
}
/**
 * Stores the terminal settings; when _name is non-empty, it also appends a POS row for this
 * terminal.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _name,String _type,String _tid,String _apikey) throws Exception{
// Must come first because the timer initialised on the next line is only created inside
// _class_globals.
innerInitialize(_ba);
tgappenddata _append = null;
_neotimer.Initialize(ba,"NeoTimer",(long) (2000));
_posname = _name;
_postype = _type;
_terminalid = _tid;
_storeid = _apikey;
// registers this terminal in the POS table
if (_name.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
_append = new tgappenddata();
// The row stores protocol 4 and puts _tid in TerminalID while TID stays empty; _savetrans later
// finds the row by protocol and terminalID.
_append = starter._tgd._gettgappenddata("POS");
_append._addnew();
_append._setfield("Type",(Object)(_postype));
_append._setfield("NSP",(Object)("NeoSoft"));
_append._setfield("protocol",(Object)(4));
_append._setfield("apikey",(Object)(_apikey));
_append._setfield("TID",(Object)(""));
_append._setfield("TerminalID",(Object)(_terminalid));
_append._setfield("Name",(Object)(_posname));
_append._append();
// The settings screen is asked to refresh only while it is not paused; a paused activity would not
// run the delayed call until it resumes.
if (anywheresoftware.b4a.keywords.Common.IsPaused(ba,possettings.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,(Object)(possettings.getObject()),"Refresh");
 };
 };
return "";
}
/**
 * Entry point for every finished HTTP job; it hands off to ResumableSub_JobDone so that the
 * handling can pause on message boxes and on the re-send result.
 */
public void  _jobdone(poseidon.animamenu.box.httpjob _job2) throws Exception{
ResumableSub_JobDone rsub = new ResumableSub_JobDone(this,_job2);
rsub.resume(ba, null);
}
/**
 * Resumable state machine: each case is one step, and the fields hold the locals that must survive
 * across WaitFor pauses.
 */
public static class ResumableSub_JobDone extends BA.ResumableSub {
public ResumableSub_JobDone(poseidon.animamenu.box.neosoft_erp parent,poseidon.animamenu.box.httpjob _job2) {
this.parent = parent;
this._job2 = _job2;
}
poseidon.animamenu.box.neosoft_erp parent;
poseidon.animamenu.box.httpjob _job2;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _jroot = null;
String _status = "";
String _typ = "";
String _aadeid = "";
String _trm = "";
int _resultvoid = 0;
String _xml = "";
String _tips = "";
String _sign = "";
String _cn = "";
String _id = "";
String _ekt = "";
String _marks = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _sqlreader = null;
boolean _sendres = false;
poseidon.animamenu.box.tgappenddata _append = null;
String _message = "";

/**
 * Called once to start and again after each awaited event, with result[0] holding the event value;
 * it returns whenever it must wait, and state -1 ends it.
 */
@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks, so the loop walks the steps in order until a
    // return.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 89;
// Successful HTTP exchanges go to state 3; network or HTTP errors go to 68; both paths end at 89,
// which releases the job.
if (_job2._success) { 
this.state = 3;
}else {
this.state = 68;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.LogImpl("489194498",_job2._getstring(),0);
if (true) break;

case 4:
this.state = 66;
// Dispatch by the job name set when the request was built; a name outside these four skips
// straight to state 66.
switch (BA.switchObjectToInt(_job2._jobname,"startTransaction","PollTransaction","SpecialFunction0800","SpecialFunction0500")) {
case 0: {
this.state = 6;
if (true) break;
}
case 1: {
this.state = 8;
if (true) break;
}
case 2: {
this.state = 57;
if (true) break;
}
case 3: {
this.state = 65;
if (true) break;
}
}
if (true) break;

case 6:
this.state = 66;
// The gateway accepted the order: a transaction row is saved with response "-1", polling starts,
// and _aade_status is cleared so that a stale outcome is not reused.
parent._savetrans(parent._transtype,BA.NumberToString(-1));
parent._starttimer();
starter._aade_status = "";
 if (true) break;

case 8:
this.state = 9;
// Parses the response text of the shared _job, which is the same object that carries this poll.
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(parent._job._getstring());
_jroot = new anywheresoftware.b4a.objects.collections.Map();
_jroot = _parser.NextObject();
_status = "";
_status = BA.ObjectToString(_jroot.Get((Object)("status")));
_typ = "";
_typ = BA.ObjectToString(_jroot.Get((Object)("type")));
if (true) break;

case 9:
this.state = 14;
// Replaces the one-letter type code with a display label; any other code is left unchanged.
if (_typ.equals("S")) { 
this.state = 11;
}else if(_typ.equals("R")) { 
this.state = 13;
}if (true) break;

case 11:
this.state = 14;
_typ = "\u0391\u03b3\u03bf\u03c1\u03ac";
 if (true) break;

case 13:
this.state = 14;
_typ = "\u0395\u03c0\u03b9\u03c3\u03c4\u03c1\u03bf\u03c6\u03ae";
 if (true) break;

case 14:
this.state = 55;
// Status codes are matched case-sensitively, except that "s" and "S" share the success branch; an
// unlisted code goes straight to Payment_Done.
switch (BA.switchObjectToInt(_status,"I","P","s","S","F","V","R","X","T")) {
case 0: {
this.state = 16;
if (true) break;
}
case 1: {
this.state = 18;
if (true) break;
}
case 2: 
case 3: {
this.state = 20;
if (true) break;
}
case 4: {
this.state = 46;
if (true) break;
}
case 5: {
this.state = 48;
if (true) break;
}
case 6: {
this.state = 50;
if (true) break;
}
case 7: {
this.state = 52;
if (true) break;
}
case 8: {
this.state = 54;
if (true) break;
}
}
if (true) break;

case 16:
this.state = 55;
_job2._release();
return;

case 18:
this.state = 55;
_job2._release();
return;

case 20:
this.state = 21;
// Success: hides the dialog and stops polling, then copies idkey, rrn and trm from the response.
// It also publishes the outcome and the stored mark and signature in the starter fields.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
parent._neotimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\u0395\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae!"),anywheresoftware.b4a.keywords.Common.False);
_aadeid = BA.ObjectToString(_jroot.Get((Object)("idkey")));
parent._rrn = BA.ObjectToString(_jroot.Get((Object)("rrn")));
_trm = BA.ObjectToString(_jroot.Get((Object)("trm")));
starter._aade_status = "success";
starter._aade_transactionid = _aadeid;
starter._aade_mark = parent._mark;
starter._aade_signature = parent._signature;
general._savetolog(parent.getActivityBA(),"\u0395\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae.(NeoSoft)");
if (true) break;

case 21:
this.state = 44;
// With _continuepoll the user chooses whether to send again; without it the row is simply marked
// as successful at state 43.
if (parent._continuepoll) { 
this.state = 23;
}else {
this.state = 43;
}if (true) break;

case 23:
this.state = 24;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// Fixed message text with a positive and a negative button; the flow pauses until msgbox_result
// arrives.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("H \u03c4\u03b5\u03bb\u03b5\u03c5\u03c4\u03b1\u03af\u03b1 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03ae\u03c4\u03b1\u03bd \u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2. \u0398\u03ad\u03bb\u03b5\u03c4\u03b5 \u03bd\u03b1 \u03b1\u03c0\u03bf\u03c3\u03c4\u03b1\u03bb\u03b5\u03af \u03c4\u03bf \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03cc \u03ae \u03bd\u03b1 \u03b1\u03ba\u03c5\u03c1\u03c9\u03b8\u03b5\u03af?"),BA.ObjectToCharSequence(starter._apptitle),"\u0391\u03c0\u03bf\u03c3\u03c4\u03bf\u03bb\u03ae","","\u0391\u03ba\u03cd\u03c1\u03c9\u03c3\u03b7",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap)(Common.Null)),ba,false);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 90;
return;
case 90:
this.state = 24;
// result[0] is the DialogResponse value of the button pressed.
_resultvoid = (Integer) result[0];
if (true) break;

case 24:
this.state = 41;
// Only the positive button re-sends; any other response, including cancel, goes to state 40.
if (_resultvoid==DialogResponse.POSITIVE) { 
this.state = 26;
}else {
this.state = 40;
}if (true) break;

case 26:
this.state = 27;
_xml = "";
_tips = "";
_sign = "";
_cn = "";
_id = "";
_ekt = "";
_marks = "";
_sqlreader = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Reads the stored receipt data for row _lastid; the columns are read below by position, so this
// select list and those indexes must change together.
_sqlreader = starter._tgd._getcursor("SELECT sinopsis,tipAmt,signature,cn,orderUniq,id,TID,printData,marks from alltrans where tguniquefield = "+BA.NumberToString(parent._lastid));
if (true) break;

case 27:
this.state = 30;
// With no matching row, all eight values stay empty strings and are still sent.
if (_sqlreader.IsInitialized() && _sqlreader.getRowCount()!=0) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 30;
_sqlreader.setPosition((int) (0));
_xml = _sqlreader.GetString2((int) (0));
_tips = BA.NumberToString(_sqlreader.GetDouble2((int) (1)));
_sign = _sqlreader.GetString2((int) (2));
_cn = BA.NumberToString(_sqlreader.GetInt2((int) (3)));
_id = BA.NumberToString(_sqlreader.GetInt2((int) (4)));
starter._aade_uniqueid = _sqlreader.GetString2((int) (5));
starter._terminalid = _sqlreader.GetString2((int) (6));
_ekt = _sqlreader.GetString2((int) (7));
_marks = _sqlreader.GetString2((int) (8));
_sqlreader.Close();
 if (true) break;

case 30:
this.state = 31;
// Passes eight strings in a fixed order (xml, tips, signature, idkey, cn, id, ekt, marks) and
// waits for the boolean that _callsendparast raises.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(communicate.getObject()),"sendParastAgain",(Object)(new String[]{_xml,_tips,_sign,_aadeid,_cn,_id,_ekt,_marks}));
anywheresoftware.b4a.keywords.Common.WaitFor("sendparastagaindone", ba, this, null);
this.state = 91;
return;
case 91:
this.state = 31;
// true means the re-send succeeded; the cast requires the event to carry a Boolean.
_sendres = (Boolean) result[0];
if (true) break;

case 31:
this.state = 38;
if (_sendres) { 
this.state = 33;
}else if (starter._tgd._executeone("SELECT response from alltrans ORDER by tguniquefield DESC limit 1").equals(BA.NumberToString(-1))) { 
this.state = 35;
}else {
this.state = 37;
}if (true) break;

case 33:
this.state = 38;
// Success marks the row as 1 and clears mydatamarkcanceled on the order whose id came from the
// cursor.
parent._updatetrans(BA.NumberToString(1));
starter._tgd._executeone("update orders set mydatamarkcanceled = 0 where tguniquefield="+_id);
 if (true) break;

case 35:
this.state = 38;
parent._updatetrans(BA.NumberToString(-2));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\u0394\u03bf\u03ba\u03b9\u03bc\u03ac\u03c3\u03c4\u03b5 \u03be\u03b1\u03bd\u03ac!"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 37:
this.state = 38;
// Any other failure marks the row as 0, still clears the order flag, and shows a message box whose
// answer is read but not acted on.
parent._updatetrans(BA.NumberToString(0));
starter._tgd._executeone("update orders set mydatamarkcanceled = 0 where tguniquefield="+_id);
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("\u03a4\u03bf \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03cc \u03b4\u03b5\u03bd \u03bc\u03c0\u03bf\u03c1\u03b5\u03af \u03bd\u03b1 \u03b1\u03c0\u03bf\u03c3\u03c4\u03b1\u03bb\u03b5\u03af \u03ba\u03b1\u03b9 \u03b7 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03b8\u03b1 \u03b1\u03c0\u03bf\u03b8\u03b7\u03ba\u03b5\u03c5\u03c4\u03b5\u03af \u03c9\u03c2 \u03b1\u03c0\u03bf\u03c4\u03c5\u03c7\u03b7\u03bc\u03ad\u03bd\u03b7. \u0391\u03bd \u03b8\u03ad\u03bb\u03b5\u03c4\u03b5 \u03bd\u03b1 \u03c4\u03b7\u03bd \u03b1\u03ba\u03c5\u03c1\u03ce\u03c3\u03b5\u03c4\u03b5 \u03b7 \u03b1\u03ba\u03cd\u03c1\u03c9\u03c3\u03ae \u03c4\u03b7\u03c2 \u03c0\u03c1\u03ad\u03c0\u03b5\u03b9 \u03bd\u03b1 \u03b3\u03af\u03bd\u03b5\u03b9 \u03b1\u03c0\u03cc \u03c4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc.."),BA.ObjectToCharSequence(starter._apptitle),"\u039f\u039a","","\u0386\u03ba\u03c5\u03c1\u03bf",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap)(Common.Null)),ba,false);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 92;
return;
case 92:
this.state = 38;
_resultvoid = (Integer) result[0];
if (true) break;

case 38:
this.state = 41;
if (true) break;

case 40:
this.state = 41;
// Declining the re-send still marks the row as 1 and clears the order flag, using the orderUniq
// looked up again from row _lastid.
anywheresoftware.b4a.keywords.Common.LogImpl("489194572","updating",0);
parent._updatetrans(BA.NumberToString(1));
_id = starter._tgd._executeone("SELECT orderUniq from alltrans where tguniquefield = "+BA.NumberToString(parent._lastid));
starter._tgd._executeone("update orders set mydatamarkcanceled = 0 where tguniquefield="+_id);
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("\u0397 \u03b1\u03ba\u03cd\u03c1\u03c9\u03c3\u03b7 \u03c4\u03b7\u03c2 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae\u03c2 \u03c0\u03c1\u03ad\u03c0\u03b5\u03b9 \u03bd\u03b1 \u03b3\u03af\u03bd\u03b5\u03b9 \u03b1\u03c0\u03cc \u03c4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc."),BA.ObjectToCharSequence(starter._apptitle),"\u039f\u039a","","\u0386\u03ba\u03c5\u03c1\u03bf",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap)(Common.Null)),ba,false);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 93;
return;
case 93:
this.state = 41;
_resultvoid = (Integer) result[0];
// Reports false to actmsgbox and ends here, so this path never reaches the Payment_Done call at
// state 55.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(actmsgbox.getObject()),"sendParastAgainDone",(Object)(anywheresoftware.b4a.keywords.Common.False));
_job2._release();
return;

case 41:
this.state = 44;
 if (true) break;

case 43:
this.state = 44;
// The normal path: _continuepoll is false, so _updatetrans first moves _lastid to the newest
// AllTrans row before writing "1".
parent._updatetrans("1");
_id = starter._tgd._executeone("SELECT orderUniq from alltrans where tguniquefield = "+BA.NumberToString(parent._lastid));
starter._tgd._executeone("update orders set mydatamarkcanceled = 0 where tguniquefield="+_id);
 if (true) break;

case 44:
this.state = 55;
if (true) break;

case 46:
this.state = 55;
// Statuses F, V, R, X and T share the same steps: hide the dialog, stop polling, log and toast
// their own text, publish "fail", and mark the row as 0.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
parent._neotimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
general._savetolog(parent.getActivityBA(),"[Color=#ff0000]\u0391\u03bd\u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03bb\u03cc\u03b3\u03c9 \u03b1\u03c0\u03cc\u03c1\u03c1\u03b9\u03c8\u03b7\u03c2.(NeoSoft)[/color]");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\u0391\u03bd\u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03bb\u03cc\u03b3\u03c9 \u03b1\u03c0\u03cc\u03c1\u03c1\u03b9\u03c8\u03b7\u03c2!"),anywheresoftware.b4a.keywords.Common.False);
starter._aade_status = "fail";
starter._aade_transactionid = "";
parent._updatetrans("0");
if (true) break;

case 48:
this.state = 55;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
parent._neotimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
general._savetolog(parent.getActivityBA(),"[Color=#ff0000]\u0391\u03bd\u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03bb\u03cc\u03b3\u03c9 \u03b1\u03ba\u03cd\u03c1\u03c9\u03c3\u03b7\u03c2.(NeoSoft)[/color]");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\u0391\u03bd\u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03bb\u03cc\u03b3\u03c9 \u03b1\u03ba\u03cd\u03c1\u03c9\u03c3\u03b7\u03c2!"),anywheresoftware.b4a.keywords.Common.False);
starter._aade_status = "fail";
starter._aade_transactionid = "";
parent._updatetrans("0");
if (true) break;

case 50:
this.state = 55;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
parent._neotimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
general._savetolog(parent.getActivityBA(),"[Color=#ff0000]\u0391\u03bd\u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03bb\u03cc\u03b3\u03c9 \u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7\u03c2.(NeoSoft)[/color]");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\u0391\u03bd\u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03bb\u03cc\u03b3\u03c9 \u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7\u03c2!"),anywheresoftware.b4a.keywords.Common.False);
starter._aade_status = "fail";
starter._aade_transactionid = "";
parent._updatetrans("0");
if (true) break;

case 52:
this.state = 55;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
parent._neotimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
general._savetolog(parent.getActivityBA(),"[Color=#ff0000]\u0391\u03bd\u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03bb\u03cc\u03b3\u03c9 \u03b5\u03c0\u03b9\u03ba\u03bf\u03b9\u03bd\u03c9\u03bd\u03af\u03b1\u03c2.(NeoSoft)[/color]");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\u0391\u03bd\u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03bb\u03cc\u03b3\u03c9 \u03b5\u03c0\u03b9\u03ba\u03bf\u03b9\u03bd\u03c9\u03bd\u03af\u03b1\u03c2!"),anywheresoftware.b4a.keywords.Common.False);
starter._aade_status = "fail";
starter._aade_transactionid = "";
parent._updatetrans("0");
if (true) break;

case 54:
this.state = 55;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
parent._neotimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
general._savetolog(parent.getActivityBA(),"[Color=#ff0000]\u0391\u03bd\u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03bb\u03cc\u03b3\u03c9 timeout.(NeoSoft)[/color]");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\u0391\u03bd\u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03bb\u03cc\u03b3\u03c9 timeout!"),anywheresoftware.b4a.keywords.Common.False);
starter._aade_status = "fail";
starter._aade_transactionid = "";
parent._updatetrans("0");
if (true) break;

case 55:
this.state = 66;
// Payment_Done is sent with "0" after every final status, whether it succeeded or failed.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(communicate.getObject()),"Payment_Done",(Object)("0"));
 if (true) break;

case 57:
this.state = 58;
// A successful special function 0800 appends a POS row with this instance's settings, the same
// fields that _initialize writes.
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(parent._job._getstring());
_jroot = new anywheresoftware.b4a.objects.collections.Map();
_jroot = _parser.NextObject();
_status = "";
_status = BA.ObjectToString(_jroot.Get((Object)("status")));
anywheresoftware.b4a.keywords.Common.LogImpl("489194632",_status,0);
_append = new poseidon.animamenu.box.tgappenddata();
_append = starter._tgd._gettgappenddata("POS");
_append._addnew();
_append._setfield("Type",(Object)(parent._postype));
_append._setfield("NSP",(Object)("NeoSoft"));
_append._setfield("protocol",(Object)(4));
_append._setfield("apikey",(Object)(parent._storeid));
_append._setfield("TID",(Object)(""));
_append._setfield("TerminalID",(Object)(parent._terminalid));
_append._setfield("Name",(Object)(parent._posname));
_append._append();
if (true) break;

case 58:
this.state = 63;
if (anywheresoftware.b4a.keywords.Common.IsPaused(ba,possettings.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 60;
}if (true) break;

case 60:
this.state = 63;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,(Object)(possettings.getObject()),"Refresh");
 if (true) break;

case 63:
this.state = 66;
 if (true) break;

// Special function 0500 needs no handling on success.
case 65:
this.state = 66;
if (true) break;

case 66:
this.state = 89;
 if (true) break;

case 68:
this.state = 69;
// Any failed job, including a failed poll, is handled here and stops the timer, so polling does
// not retry after an HTTP error.
anywheresoftware.b4a.keywords.Common.LogImpl("489194649",_job2._errormessage,0);
if (true) break;

case 69:
this.state = 78;
// A failed 0800 only refreshes the settings screen and returns, leaving the starter status
// untouched.
if ((_job2._jobname).equals("SpecialFunction0800")) { 
this.state = 71;
}if (true) break;

case 71:
this.state = 72;
if (true) break;

case 72:
this.state = 77;
if (anywheresoftware.b4a.keywords.Common.IsPaused(ba,possettings.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 74;
}if (true) break;

case 74:
this.state = 77;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,(Object)(possettings.getObject()),"Refresh");
 if (true) break;

case 77:
this.state = 78;
_job2._release();
return;

case 78:
this.state = 79;
_message = "";
if (true) break;

case 79:
this.state = 84;
// An error text containing "Too Many Requests" gets its own log entry and message; any other error
// logs the raw error text.
if (_job2._errormessage.contains("Too Many Requests")) { 
this.state = 81;
}else {
this.state = 83;
}if (true) break;

case 81:
this.state = 84;
general._savetolog(parent.getActivityBA(),"[Color=#ff0000]\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03b5\u03c0\u03b9\u03ba\u03bf\u03b9\u03bd\u03c9\u03bd\u03af\u03b1\u03c2 \u03bc\u03b5 \u03c4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc.(NeoSoft/Busy)[/color]");
_message = "\u0388\u03c7\u03b5\u03b9 \u03c3\u03c4\u03b1\u03bb\u03b5\u03af \u03ae\u03b4\u03b7 \u03bc\u03b9\u03b1 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03c3\u03b5 \u03b1\u03c5\u03c4\u03cc \u03c4\u03bf POS";
 if (true) break;

case 83:
this.state = 84;
general._savetolog(parent.getActivityBA(),"[Color=#ff0000]\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03b5\u03c0\u03b9\u03ba\u03bf\u03b9\u03bd\u03c9\u03bd\u03af\u03b1\u03c2 \u03bc\u03b5 \u03c4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc.(NeoSoft)\u039c\u03ae\u03bd\u03c5\u03bc\u03b1 : "+_job2._errormessage+"[/color]");
_message = "\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03b5\u03c0\u03b9\u03ba\u03bf\u03b9\u03bd\u03c9\u03bd\u03af\u03b1\u03c2 \u03bc\u03b5 \u03c4\u03bf POS";
 if (true) break;

case 84:
this.state = 85;
// The message chosen above is shown, then the dialog is hidden and polling stops, with "fail"
// published.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_message),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
parent._neotimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
starter._aade_status = "fail";
starter._aade_transactionid = "";
if (true) break;

case 85:
this.state = 88;
// With _continuepoll, the failure goes to actmsgbox instead of the transaction row and
// Payment_Done.
if (parent._continuepoll) { 
this.state = 87;
}if (true) break;

case 87:
this.state = 88;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(actmsgbox.getObject()),"sendParastAgainDone",(Object)(anywheresoftware.b4a.keywords.Common.False));
_job2._release();
return;

case 88:
this.state = 89;
// The row is marked 0 and Payment_Done receives "0", as on the success side.
parent._updatetrans(BA.NumberToString(0));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(communicate.getObject()),"Payment_Done",(Object)("0"));
 if (true) break;

case 89:
this.state = -1;
// Common exit: the job is released exactly once here, since every earlier return releases it
// itself.
_job2._release();
if (true) break;

            }
        }
    }
}
/**
 * Empty handler; the msgbox_result event is consumed by the WaitFor calls in ResumableSub_JobDone.
 */
public void  _msgbox_result(int _result) throws Exception{
}
/**
 * Each tick polls with the _terminalid and _order stored when the transaction was started.
 */
public String  _neotimer_tick() throws Exception{
_poll(_terminalid,_order);
return "";
}
/**
 * Re-initialises the shared job as "PollTransaction" and sends a GET for the order's status; the
 * SSL client is rebuilt before every request.
 */
public String  _poll(String _terminalid2,String _order2) throws Exception{
_job._initialize(ba,"PollTransaction",this);
_setsslfactory(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"nsf-api-poseidon.test.pfx","KEYSTORE_PASSWORD_PLACEHOLDER");
// The path is store, terminal and order joined by "/"; for example store S1, terminal T7 and order
// O9 give cprstatus/S1/T7/O9/false.
_job._download(_base_url+"cprstatus/"+_storeid+"/"+_terminalid2+"/"+_order2+"/false");
_job._getrequest().SetHeader("Accept","*/*");
return "";
}
/**
 * Writes a transaction record through general._addpostrans, filling in the POS type and name from
 * the matching POS row.
 */
public String  _savetrans(String _type,String _response) throws Exception{
poseidon.animamenu.box.tgrecordset _rs = null;
// Matches protocol 4 and starter._terminalid; with no matching row, nothing is recorded and the
// query is simply closed.
_rs = starter._tgd._gettgrecordset("Select * From POS where protocol = '"+BA.NumberToString(4)+"' and terminalID = '"+starter._terminalid+"'","POS");
if (_rs._recordcount()!=0) { 
// Only the first matching POS row is used.
_rs._move((int) (1));
_postype = BA.ObjectToString(_rs._getfield("Type"));
_posname = BA.ObjectToString(_rs._getfield("name"));
// starter._aa and starter._uniqueorder are parsed as doubles and cut to int, so a non-numeric
// value throws NumberFormatException before anything is stored.
general._addpostrans(getActivityBA(),BA.NumberToString(4),_type,_postype,"NeoSoft",_posname,starter._terminalid,_myuid,_signature,starter._aade_mark,starter._aade_uniqueid,_response,starter._totalamount,BA.NumberToString(0),_order,starter._aade_transactionid,"",starter._aade_xml,(int)(Double.parseDouble(starter._aa)),(int)(Double.parseDouble(starter._uniqueorder)),_mydigest,starter._aade_ekt,starter._tgan._fmarks);
 };
_rs._close();
return "";
}
// Configures the shared OkHttp client with the client certificate from the given PKCS12 keystore.
public String  _setsslfactory(String _path,String _filename,String _pass) throws Exception{
// Loads the PKCS12 keystore from the given asset and builds an SSL context that uses it both as
// the client identity and as trust, added to the default trust material. The result replaces the
// client on the shared HttpUtils2 object, so every later request through that object uses this
// certificate.
OkHttpClientWrapper _hc = null;
JavaObject _jbuilder = null;
JavaObject _sslfactory = null;
File.InputStreamWrapper _inputstream = null;
JavaObject _jkeystore = null;
Object _password = null;
JavaObject _jks = null;
JavaObject _sslcontext = null;
JavaObject _jsslfactory = null;
JavaObject _jtrustmanager = null;
_hc = httputils2service._hc;
// sharedInit returns a builder copied from the existing client, so its other settings carry over
// to the rebuilt client.
_jbuilder = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),_hc)).RunMethod("sharedInit",new Object[]{(Object)("hc")}));
// Starts an SSLFactory builder from the sslcontext library through JavaObject reflection.
_sslfactory = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),new JavaObject().InitializeStatic("nl.altindag.sslcontext.SSLFactory").RunMethod("builder",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
_inputstream = File.OpenInput(_path,_filename);
_jkeystore = new JavaObject();
_jkeystore.InitializeStatic("java.security.KeyStore");
_password = ((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),_pass)).RunMethod("toCharArray",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
// The password is passed as a char array for both loading the keystore and reading its key.
_jks = _jkeystore.RunMethodJO("getInstance",new Object[]{(Object)("pkcs12")});
_jks.RunMethod("load",new Object[]{_inputstream.getObject(),_password});
_sslfactory.RunMethod("withDefaultTrustMaterial",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_sslfactory.RunMethod("withIdentityMaterial",new Object[]{_jks.getObject(),_password});
_sslfactory.RunMethod("withTrustMaterial",new Object[]{_jks.getObject(),_password});
_sslcontext = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),_sslfactory.RunMethod("build",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
// The socket factory and its trust manager come from the same built context and must be paired
// when handed to OkHttp.
_jsslfactory = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),_sslcontext.RunMethodJO("getSslContext",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).RunMethod("getSocketFactory",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
_jtrustmanager = _sslcontext.RunMethodJO("getTrustManager",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_jbuilder.RunMethod("sslSocketFactory",new Object[]{_jsslfactory.getObject(),_jtrustmanager.RunMethod("get",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
// The hostname verifier also comes from the SSLFactory; the newly built client is then written
// back into the "client" field of hc.
_jbuilder.RunMethod("hostnameVerifier",new Object[]{_sslcontext.RunMethod("getHostnameVerifier",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),_hc)).SetField("client",_jbuilder.RunMethod("build",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
return "";
}
/**
 * Posts a special function request; the job name "SpecialFunction" plus _func is what JobDone
 * matches (0800 and 0500).
 */
public String  _specialfunction(String _func,String _posid) throws Exception{
anywheresoftware.b4a.objects.collections.Map _map1 = null;
// Reusing _job replaces any request still tracked under a different name.
_job._initialize(ba,"SpecialFunction"+_func,this);
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1.Initialize();
_map1.Put((Object)("func"),(Object)(_func));
_map1.Put((Object)("store_id"),(Object)(_storeid));
_map1.Put((Object)("pos_id"),(Object)(_posid));
_map1.Put((Object)("user_id"),(Object)("PosT"));
_js.Initialize(_map1);
anywheresoftware.b4a.keywords.Common.LogImpl("489128969",_js.ToString(),0);
_setsslfactory(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"nsf-api-poseidon.test.pfx","KEYSTORE_PASSWORD_PLACEHOLDER");
_job._poststring(_base_url+"cprfunc",_js.ToString());
_job._getrequest().SetHeader("Accept","*/*");
_job._getrequest().SetContentType("application/json");
return "";
}
/**
 * Empty handler; the sendparastagaindone event is awaited inside ResumableSub_JobDone.
 */
public void  _sendparastagaindone(boolean _send) throws Exception{
}
/**
 * Restarts polling every 2000 ms; the first tick comes one interval after enabling.
 */
public String  _starttimer() throws Exception{
_neotimer.setInterval((long) (2000));
_neotimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Builds and posts the signed order with its nested einvoice data, and records the identifiers
 * that _savetrans and JobDone use later.
 */
public String  _starttransaction(String _type,String _amount,String _digest2,String _signature2,String _uid,String _mark2,String _time,String _amt_net,String _amt_vat,String _amt_tot) throws Exception{
String _digest = "";
anywheresoftware.b4a.objects.collections.Map _map1 = null;
anywheresoftware.b4a.objects.collections.Map _map2 = null;
_job._initialize(ba,"startTransaction",this);
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1.Initialize();
// Type strings "1" to "7" each map to a txn_type code; a type outside that range puts no txn_type
// into the request.
switch (BA.switchObjectToInt(_type,BA.NumberToString(1),BA.NumberToString(2),BA.NumberToString(3),BA.NumberToString(4),BA.NumberToString(5),BA.NumberToString(6),BA.NumberToString(7))) {
case 0: {
_map1.Put((Object)("txn_type"),(Object)("020000"));
_transtype = "\u0391\u03b3\u03bf\u03c1\u03ac";
 break; }
case 1: {
_map1.Put((Object)("txn_type"),(Object)("020002"));
 break; }
case 2: {
_map1.Put((Object)("txn_type"),(Object)("020020"));
_transtype = "\u0395\u03c0\u03b9\u03c3\u03c4\u03c1\u03bf\u03c6\u03ae";
 break; }
case 3: {
_map1.Put((Object)("txn_type"),(Object)("020022"));
 break; }
case 4: {
_map1.Put((Object)("txn_type"),(Object)("010000"));
 break; }
case 5: {
_map1.Put((Object)("txn_type"),(Object)("010002"));
 break; }
case 6: {
_map1.Put((Object)("txn_type"),(Object)("022000"));
 break; }
}
;
// A new order key for each call; _poll reuses it until the next transaction.
_order = general._getuniquekey(getActivityBA());
_signature = _signature2;
_mark = _mark2;
_myuid = _uid;
_mydigest = _digest2;
// The digest amount is formatted with at least 12 integer digits and no fraction or grouping; for
// example 12.0 becomes "000000000012".
_digest = _calculatedigest(BA.ObjectToString(_map1.Get((Object)("txn_type"))),anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_amount),(int) (12),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False),_order);
_map1.Put((Object)("store_id"),(Object)(_storeid));
_map1.Put((Object)("pos_id"),(Object)(_terminalid));
_map1.Put((Object)("user_id"),(Object)("PosT"));
_map1.Put((Object)("order_id"),(Object)(_order));
// amounts are sent in cents
_map1.Put((Object)("amount"),(Object)((int)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_amount)*100,(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)))));
_map1.Put((Object)("payment_plan"),(Object)("0100"));
_map1.Put((Object)("digest"),(Object)(_digest));
// The einvoice object carries the receipt identifiers and the net, VAT and total amounts, and is
// nested under the "einvoice" key.
_map2 = new anywheresoftware.b4a.objects.collections.Map();
_map2.Initialize();
_map2.Put((Object)("provider"),(Object)(communicate._paroxosid));
_map2.Put((Object)("uid"),(Object)(_uid));
_map2.Put((Object)("payload"),(Object)(_digest2));
_map2.Put((Object)("mark"),(Object)(_mark2));
_map2.Put((Object)("time"),(Object)(_time));
// Same conversion as amount: for example "3.40" times 100 is formatted as "340" and parsed to 340,
// and formatting first rounds values such as 339.99999 that cent arithmetic can produce.
_map2.Put((Object)("amt_net"),(Object)((int)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_amt_net)*100,(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)))));
_map2.Put((Object)("amt_vat"),(Object)((int)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_amt_vat)*100,(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)))));
_map2.Put((Object)("amt_tot"),(Object)((int)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_amt_tot)*100,(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)))));
_map2.Put((Object)("esig"),(Object)(_signature2));
_map1.Put((Object)("einvoice"),(Object)(_map2.getObject()));
_js.Initialize(_map1);
anywheresoftware.b4a.keywords.Common.LogImpl("488997937",_js.ToString(),0);
_setsslfactory(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"nsf-api-poseidon.test.pfx","KEYSTORE_PASSWORD_PLACEHOLDER");
// The certificate client is set up before the post, since _setsslfactory replaces the client that
// the job will use.
_job._poststring(_base_url+"cprcreate",_js.ToString());
_job._getrequest().SetHeader("Accept","*/*");
_job._getrequest().SetContentType("application/json");
// The waiting dialog is shown unless starter._transactivity is "Communicate"; it is hidden by
// JobDone on any final status.
if ((starter._transactivity).equals("Communicate") == false) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(getActivityBA(),BA.ObjectToCharSequence("\u0397 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03ad\u03c7\u03b5\u03b9 \u03c6\u03bf\u03c1\u03c4\u03c9\u03b8\u03b5\u03af \u03c3\u03c4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc.\u03a0\u03b1\u03c4\u03ae\u03c3\u03c4\u03b5 \u03c4\u03bf \u03ba\u03bf\u03c5\u03bc\u03c0\u03af \u039f\u039a \u03c3\u03c4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc \u03b3\u03b9\u03b1 \u03c4\u03b7\u03bd \u03bf\u03bb\u03bf\u03ba\u03bb\u03ae\u03c1\u03c9\u03c3\u03b7 \u03b1\u03c5\u03c4\u03ae\u03c2..."),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Writes the outcome code, transaction id and reference number into the AllTrans row identified by
 * _lastid.
 */
public String  _updatetrans(String _success) throws Exception{
// without continued polling the latest transaction row is updated
if (_continuepoll==anywheresoftware.b4a.keywords.Common.False) { 
// The newest row is taken to be the one saved for this transaction; the count is parsed as a
// double first, so a non-numeric result throws.
_lastid = (int)(Double.parseDouble(starter._tgd._executeone("SELECT tguniquefield from alltrans ORDER by tguniquefield DESC limit 1")));
 };
// Sets response, transID (from starter._aade_transactionid) and referenceNumber (from _rrn) in one
// update keyed on tguniquefield.
starter._tgd._updaterecord2("AllTrans",anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("response"),(Object)(_success),(Object)("transID"),starter._aade_transactionid,(Object)("referenceNumber"),(Object)(_rrn)}),anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("tguniquefield"),(Object)(_lastid)}));
return "";
}
/**
 * Records the sender and returns SubNotFound, so this class dispatches no sub directly and the BA
 * resolves subs by name.
 */
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
