/*
 * Fetches pending delivery-platform orders from a remote bridge page, turns each one into the
 * app's packed order text and posts it through starter._tgan._sendparag, matching or creating a
 * customer record along the way. _getnewefood starts a resumable routine that waits on
 * _execwebnewservice, parses the JSON "orders" list, and for each order resolves the customer
 * (_checkforcusphone, a new Pelates row, or _createwoltcust when there is no phone), maps offers
 * and products to local codes with _getcodeefood, spreads the joker discount over the line prices
 * and builds a memo. New customer codes come from _getnewsynalcounter, which reads and advances a
 * global counter property and calls _updatesynalcounter when the counter collides with a stored
 * code. Customer and order data all go through the database helpers behind starter._tgd.
 * _initialize must run before any web call, because it creates ba and sets the base URL held in
 * _murl.
 */
package poseidon.animamenu.box;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * A class module run by the B4A runtime: it implements SubDelegator, but callSub resolves no sub
 * names itself, and the runtime's dispatch relies on the reflected htSubs table that
 * innerInitialize builds.
 */
public class efood extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by every instance: the first instance to initialize fills it by
     * reflection, and later BA objects reuse the same table.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates this instance's BA only on the first call, so calling it again keeps the existing
     * ba. Either way it ends by running class_globals, which resets _murl.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.efood");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is called by reflection with a null argument; otherwise it
        // is raised as an event. Both paths set _murl before any web call can use it.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", poseidon.animamenu.box.efood.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 /**
  * The B4A keyword helper object; this class never assigns it.
  */
 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Base address of the bridge page, ending in "?" so callers can append a query string directly; it
 * is empty until class_globals runs.
 */
public String _murl = "";
/**
 * References to the app's other modules. This class never assigns them, and the code below reaches
 * other modules through their static members instead.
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
@Override
public Object callSub(String _sub,Object _sender,Object[] _args) throws Exception{
// Records the sender for the framework, then reports SubNotFound for every name, so no sub is
// dispatched from here.
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Runs from innerInitialize and sets the base URL used by _getnewefood.
 */
public String  _class_globals() throws Exception{
_murl = "https://www.orders-bridge.example/dashboard/webhefood.asp?";
return "";
}
/**
 * Returns the id of a customer whose tel, Mobile or TelHome equals the given phone exactly, or 0.
 * An empty phone returns 0 before any query runs, so customers with blank phone columns are never
 * matched.
 */
public int  _checkforcusphone(String _phone) throws Exception{
String _qry = "";
long _pel = 0L;
if (_phone.length()==0) { 
return 0;}
// quotes are doubled so the phone stays inside the SQL literal
String _safephone = _phone.replace("'","''");
// IFNULL turns null columns into '' so the comparisons never yield null; a phone stored with
// different spacing or a country prefix will not match.
_qry = ("SELECT TgUniqueField FROM Pelates WHERE IFNULL(tel, '') = '"+_safephone+"'    OR IFNULL(Mobile, '') = '"+_safephone+"'    OR IFNULL(TelHome, '') = '"+_safephone+"'");
// executeone gives the first column as text and _nval turns it into a number; only a positive
// result counts as a match, and the long id is narrowed to int on return.
_pel = (long)(poseidon.animamenu.box.starter._tgd._nval(poseidon.animamenu.box.starter._tgd._executeone(_qry)));
if (_pel>0) { 
return (int) (_pel);}
return 0;
}
/**
 * Has no body, so nothing is done here when a response arrives.
 */
public void  _complete(String _response) throws Exception{
}
/**
 * Returns the id of the single shared customer used for orders without a phone, creating that
 * customer on the first call. The lookup matches eponimo against a fixed literal, so renaming that
 * record would cause a new one to be created.
 */
public int  _createwoltcust() throws Exception{
poseidon.animamenu.box.tgappenddata _cusapp = null;
long _cus = 0L;
_cusapp = new poseidon.animamenu.box.tgappenddata();
// An empty result from executeone becomes 0 through _nval, which is what triggers the creation
// branch.
_cus = (long)(poseidon.animamenu.box.starter._tgd._nval(poseidon.animamenu.box.starter._tgd._executeone("select tguniquefield from pelates where eponimo='Wolt'")));
// the shared customer record is created on first use
if (_cus==0) { 
// The appender is bound to the pelates table; fields are set one by one and written by _append,
// which returns the new row id.
_cusapp = poseidon.animamenu.box.starter._tgd._gettgappenddata("pelates");
_cusapp._setfield("eponimo","Wolt");
// The code is the customer prefix followed by the number from _getnewsynalcounter(0); a returned
// counter of 7 gives the prefix followed by "7". The call also advances the stored counter.
_cusapp._setfield("code","\u03a0\u03b5\u03bb"+BA.NumberToString(_getnewsynalcounter(0)));
_cus = _cusapp._append();
 }
return (int) (_cus);
}
/**
 * Starts the resumable routine, which runs synchronously up to its first WaitFor, then returns a
 * wrapper at once. Callers wait for its completion to get the response text, which is "" on
 * failure.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _execwebnewservice(String _command) throws Exception{
ResumableSub_ExecWebNewService rsub = new ResumableSub_ExecWebNewService(this,_command);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Same pattern as _execwebnewservice, but the request carries an API key and a content-type
 * header. The result is the response body on both success and failure, and 0 when the command is
 * null.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _execwebservice(String _command,String _mwoltapikey,boolean _binary) throws Exception{
ResumableSub_ExecWebService rsub = new ResumableSub_ExecWebService(this,_command,_mwoltapikey,_binary);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * A state machine for _execwebnewservice: each case sets the next state, a break re-enters the
 * switch, and a return suspends the routine until WaitFor resumes it with the event arguments in
 * result.
 */
public static class ResumableSub_ExecWebNewService extends BA.ResumableSub {
public ResumableSub_ExecWebNewService(poseidon.animamenu.box.efood parent,String _command) {
this.parent = parent;
this._commnd = _command;
}
poseidon.animamenu.box.efood parent;
String _commnd;
String _command = "";
poseidon.animamenu.box.httpjob _job = null;
String _responsetext = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // The loop runs until a case returns, either to wait on the HTTP job or after handing the
    // result to ReturnFromResumableSub.
    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_command = "";
_job = new poseidon.animamenu.box.httpjob();
// The trimmed command is the full URL given to _download, so leading or trailing spaces in a
// caller's URL are harmless.
_command = _commnd.trim();
break;

case 1:
this.state = 6;
if (_command== null) { 
this.state = 3;
}
break;

case 3:
this.state = 6;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, "");
return;

case 6:
this.state = 7;
// The job has an empty name and uses this class as its target. _download issues a GET, and WaitFor
// suspends until jobdone is raised for this job, resuming at state 13.
_job._initialize(ba,"",parent);
_job._download(_command);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _job);
this.state = 13;
return;

case 13:
this.state = 7;
// The finished job arrives as the first event argument and replaces the local reference.
_job = (poseidon.animamenu.box.httpjob) result[0];
break;

case 7:
this.state = 12;
if (_job._success) { 
this.state = 9;
}else {
this.state = 11;
}
break;

case 9:
this.state = 12;
// The body must be read before _release, because release frees the job's response.
_responsetext = _job._getstring();
_job._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, _responsetext);
return;

case 11:
this.state = 12;
// On failure the job's error message and the error response body are written to the app log
// through general._savetolog. The routine then returns "", which _getnewefood treats as nothing to
// process.
_responsetext = _job._response.getErrorResponse();
poseidon.animamenu.box.general._savetolog(parent.getActivityBA(),"[Color=#ff0000]\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03c3\u03c4\u03b7\u03bd \u03bb\u03ae\u03c8\u03b7 \u03c0\u03b1\u03c1\u03b1\u03b3\u03b5\u03bb\u03b9\u03ce\u03bd \u03b1\u03c0\u03cc \u03b3\u03ad\u03c6\u03c5\u03c1\u03b1. \u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 : "+_job._errormessage+" Response :"+_responsetext+"[/color]");
_job._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, "");
return;

case 12:
this.state = -1;
break;
}
}
}
}
/**
 * The same state machine as above, but it adds two request headers and always returns the body
 * text, even when the job fails.
 */
public static class ResumableSub_ExecWebService extends BA.ResumableSub {
public ResumableSub_ExecWebService(poseidon.animamenu.box.efood parent,String _command,String _mwoltapikey,boolean _binary) {
this.parent = parent;
this._commnd = _command;
this._mwoltapikey = _mwoltapikey;
this._binary = _binary;
}
poseidon.animamenu.box.efood parent;
String _commnd;
String _mwoltapikey;
boolean _binary;
String _command = "";
poseidon.animamenu.box.httpjob _job = null;
String _responsetext = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_command = "";
_job = new poseidon.animamenu.box.httpjob();
_command = _commnd.trim();
break;

case 1:
this.state = 6;
if (_command== null) { 
this.state = 3;
}
break;

case 3:
this.state = 6;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, 0);
return;

case 6:
this.state = 7;
_job._initialize(ba,"",parent);
_job._download(_command);
// _getrequest only exists after _download has built the request, so the headers must be set after
// it and before the routine yields at WaitFor.
_job._getrequest().SetHeader("WOLT-API-KEY",_mwoltapikey);
_job._getrequest().SetHeader("Content-Type","application/vnd.wolt.order+json;version=2beta1");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _job);
this.state = 13;
return;

case 13:
this.state = 7;
_job = (poseidon.animamenu.box.httpjob) result[0];
// A fixed log marker written once the job finishes, before its outcome is checked.
anywheresoftware.b4a.keywords.Common.LogImpl("453477390","5",0);
break;

case 7:
this.state = 12;
if (_job._success) { 
this.state = 9;
}else {
this.state = 11;
}
break;

case 9:
this.state = 12;
_responsetext = _job._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("453477393",_job._getstring(),0);
_job._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, _responsetext);
return;

// The failure branch also returns _getstring, so a caller cannot tell success from failure by the
// result alone.
case 11:
this.state = 12;
_responsetext = _job._getstring();
_job._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, _responsetext);
return;

case 12:
this.state = -1;
break;
}
}
}
}
/**
 * Maps an external integrator id to the local product code. The name argument is not part of the
 * query, so two products that share an efoodID resolve to whichever row executeone returns.
 */
public String  _getcodeefood(String _efoodid,String _name) throws Exception{
String _code = "";
// The id is quoted with doubled single quotes. executeone gives "" for no row; a product with no
// match returns null, which the callers test for.
_code = poseidon.animamenu.box.starter._tgd._executeone("select code from products where efoodID='"+_efoodid.replace("'","''")+"'");
if (_code.equals("")) { 
_code = null;}
return _code;
}
/**
 * Fire-and-forget: the routine runs until its first WaitFor, and this method returns with no
 * result. All of its work happens later, as each resume follows.
 */
public void  _getnewefood(String _efoodid) throws Exception{
ResumableSub_GetNewEfood rsub = new ResumableSub_GetNewEfood(this,_efoodid);
rsub.resume(ba, null);
}
/**
 * Each working variable is a field so that its value survives the suspension across WaitFor.
 * Per-order values are reset in case 9, and builders are reset in case 42.
 */
public static class ResumableSub_GetNewEfood extends BA.ResumableSub {
public ResumableSub_GetNewEfood(poseidon.animamenu.box.efood parent,String _efoodid) {
this.parent = parent;
this._mefoodid = _efoodid;
}
poseidon.animamenu.box.efood parent;
String _mefoodid;
String _ret = "";
String _name = "";
String _integratorid = "";
String _code = "";
String _descr = "";
boolean _ntfnd = false;
boolean _first = false;
String _key = "";
String _count = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _tgstr = null;
anywheresoftware.b4a.objects.collections.Map _efooddic = null;
anywheresoftware.b4a.objects.collections.Map _jb = null;
anywheresoftware.b4a.objects.collections.List _extraparams = null;
anywheresoftware.b4a.objects.collections.Map _jpel = null;
anywheresoftware.b4a.objects.collections.Map _jd = null;
anywheresoftware.b4a.objects.collections.Map _dcs = null;
anywheresoftware.b4a.objects.collections.Map _dcsoptions = null;
anywheresoftware.b4a.objects.collections.List _jorders = null;
anywheresoftware.b4a.objects.collections.List _jitems = null;
anywheresoftware.b4a.objects.collections.List _joffers = null;
anywheresoftware.b4a.objects.collections.List _jdisc = null;
anywheresoftware.b4a.objects.collections.List _jofferitems = null;
anywheresoftware.b4a.objects.collections.List _jofferitemmats = null;
anywheresoftware.b4a.objects.collections.List _jmaters = null;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
String _isfrom = "";
String _ordnumb = "";
String _shortcode = "";
String _card = "";
boolean _iscard = false;
double _total = 0;
double _tip = 0;
double _delfee = 0;
double _v = 0;
double _tot = 0;
double _newdisc = 0;
String _consumer_name = "";
String _odos = "";
String _poli = "";
String _orofos = "";
String _tk = "";
String _telmobile = "";
String _bell = "";
String _memo = "";
String _memopel = "";
long _pelid = 0L;
poseidon.animamenu.box.tgappenddata _pelap = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _memooffers = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _stgstrall = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _basic = null;
double _startdisc = 0;
double _disc = 0;
String _offercount = "";
String _offeritemname = "";
String _offeritemnotes = "";
boolean _isstatic = false;
boolean _isdetail = false;
boolean _isquantity = false;
boolean _isprice = false;
boolean _added = false;
boolean _issearchefood = false;
boolean _simple = false;
String _offermatname = "";
String _offermatcount = "";
String _offermatprice = "";
long _y = 0L;
String _dishnotes = "";
long _c = 0L;
String _matername = "";
String _materquantity = "";
String _materprice = "";
String _cutlery = "";
String[] _basicarray = null;
String[] _ar = null;
String _vl = "";
String _q = "";
String _n = "";
String _title = "";
String _strin = "";
String _sd = "";
long _iorderid = 0L;
String _pcard = "";
String _wh = "";
String _delx = "";
String _ecode = "";
String _costdian = "";
String _exofl = "";
String _response = "";
anywheresoftware.b4a.objects.collections.Map _item = null;
int _k = 0;
anywheresoftware.b4a.objects.collections.Map _item2 = null;
anywheresoftware.b4a.objects.collections.Map _item3 = null;
anywheresoftware.b4a.objects.collections.Map _item4 = null;
anywheresoftware.b4a.objects.collections.Map _pitem = null;
anywheresoftware.b4a.objects.collections.Map _pitem1 = null;
int _i = 0;
BA.IterableList ordersGroup;
int ordersIndex;
int ordersLen;
BA.IterableList offersGroup;
int offersIndex;
int offersLen;
BA.IterableList offerProductsGroup;
int offerProductsIndex;
int offerProductsLen;
BA.IterableList offerMaterialsGroup;
int offerMaterialsIndex;
int offerMaterialsLen;
BA.IterableList productsGroup;
int productsIndex;
int productsLen;
BA.IterableList materialsGroup;
int materialsIndex;
int materialsLen;
int discStep;
int discLimit;
int basicStep;
int basicLimit;
int linesStep;
int linesLimit;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

// Resets every field, then asks the bridge for pending orders of this venue and suspends until the
// response arrives at state 238.
case 0:
this.state = 1;
_ret = "";
_name = "";
_integratorid = "";
_code = "";
_descr = "";
_ntfnd = false;
_first = false;
_key = "";
_count = "";
_tgstr = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_efooddic = new anywheresoftware.b4a.objects.collections.Map();
_jb = new anywheresoftware.b4a.objects.collections.Map();
_extraparams = new anywheresoftware.b4a.objects.collections.List();
_jpel = new anywheresoftware.b4a.objects.collections.Map();
_jd = new anywheresoftware.b4a.objects.collections.Map();
_dcs = new anywheresoftware.b4a.objects.collections.Map();
_dcsoptions = new anywheresoftware.b4a.objects.collections.Map();
_jorders = new anywheresoftware.b4a.objects.collections.List();
_jitems = new anywheresoftware.b4a.objects.collections.List();
_joffers = new anywheresoftware.b4a.objects.collections.List();
_jdisc = new anywheresoftware.b4a.objects.collections.List();
_jofferitems = new anywheresoftware.b4a.objects.collections.List();
_jofferitemmats = new anywheresoftware.b4a.objects.collections.List();
_jmaters = new anywheresoftware.b4a.objects.collections.List();
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_isfrom = "";
_ordnumb = "";
_shortcode = "";
_card = "";
_iscard = false;
_total = 0;
_tip = 0;
_delfee = 0;
_v = 0;
_tot = 0;
_newdisc = 0;
_consumer_name = "";
_odos = "";
_poli = "";
_orofos = "";
_tk = "";
_telmobile = "";
_bell = "";
_memo = "";
_memopel = "";
_pelid = 0L;
_pelap = new poseidon.animamenu.box.tgappenddata();
_memooffers = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_stgstrall = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_basic = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_startdisc = 0;
_disc = 0;
_offercount = "";
_offeritemname = "";
_offeritemnotes = "";
_isstatic = false;
_isdetail = false;
_isquantity = false;
_isprice = false;
_added = false;
_issearchefood = false;
_simple = false;
_offermatname = "";
_offermatcount = "";
_offermatprice = "";
_y = 0L;
_dishnotes = "";
_c = 0L;
_matername = "";
_materquantity = "";
_materprice = "";
_cutlery = "";
_basicarray = new String[(int) (0)];
java.util.Arrays.fill(_basicarray,"");
_ar = new String[(int) (0)];
java.util.Arrays.fill(_ar,"");
_vl = "";
_q = "";
_n = "";
_title = "";
_strin = "";
_sd = "";
_iorderid = 0L;
_pcard = "";
_wh = "";
// _delx joins option names into a description, _ecode is the code of the summary line built in
// case 205, _costdian is both the lookup id and the description of the delivery-fee line, and
// _exofl is text added to the memo of card-paid orders.
_delx = "->";
_ecode = "efood";
_costdian = "\u039a\u039f\u03a3\u03a4\u039f\u03a3 \u0394\u0399\u0391\u039d\u039f\u039c\u0397\u03a3";
_exofl = "\u0395\u039e\u039f\u03a6\u039b\u0397\u0398\u0397\u039a\u0395 \u039c\u0395 \u039a\u0391\u03a1\u03a4\u0391";
// The request URL is _murl followed by command=getparagsefood&venueid= and the id passed to
// _getnewefood, with the id appended unencoded.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._execwebnewservice(parent._murl+"command=getparagsefood&venueid="+_mefoodid));
this.state = 238;
return;

case 238:
this.state = 1;
// The response text is kept in both _ret and _response; only _ret is read later.
_ret = _response = (String) result[0];
break;

case 1:
this.state = 6;
// A null or empty response, which is what _execwebnewservice returns on failure, ends the routine
// at state 3 without processing anything.
if (_ret!= null && !_ret.equals("")) { 
break;}
this.state = 3;
break;

case 3:
this.state = 6;
return;

case 6:
this.state = 7;
// The key combines the raw response with the venue id; it is built here but not read again in this
// routine.
_key = _ret+"|"+_mefoodid;
_tgstr.Initialize();
_isfrom = "\u0391\u03c0\u03bf e\u00adfood";
_jb.Initialize();
anywheresoftware.b4a.keywords.Common.LogImpl("453346362",_ret,0);
// The whole response must be one JSON object whose "orders" value is a list; every order is read
// from that list.
_parser.Initialize(_ret);
_jb = _parser.NextObject();
_jorders.Initialize();
_extraparams.Initialize();
_jorders = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_jb.Get((Object)("orders")))));
break;

case 7:
// one pass per order
this.state = 237;
_item = new anywheresoftware.b4a.objects.collections.Map();
ordersGroup = _jorders;
ordersIndex = 0;
ordersLen = ordersGroup.getSize();
this.state = 239;
break;

case 9:
this.state = 10;
// The running total, the discounts, the memo fields and the cutlery note are cleared for each
// order so that nothing carries over from the previous one.
_ordnumb = BA.ObjectToString(_item.Get((Object)("id")));
_shortcode = BA.ObjectToString(_item.Get((Object)("short_code")));
_ntfnd = anywheresoftware.b4a.keywords.Common.False;
_tot = 0;
_startdisc = 0;
_disc = 0;
_newdisc = 0;
_memo = "";
_memopel = "";
_wh = "";
_cutlery = "";
break;

case 10:
this.state = 15;
// Only the exact value "credit_card" marks the order as paid by card, which later selects
// KindOfSend=4 and idcard=1.
if ((_item.Get((Object)("payment_type"))).equals((Object)("credit_card"))) { 
this.state = 12;
}else {
this.state = 14;
}
break;

case 12:
this.state = 15;
_card = "\u039a\u0391\u03a1\u03a4\u0391";
_iscard = anywheresoftware.b4a.keywords.Common.True;
break;

case 14:
this.state = 15;
_iscard = anywheresoftware.b4a.keywords.Common.False;
break;

case 15:
this.state = 16;
// Price text may use a decimal comma, so "12,50" becomes 12.50 before parsing. Tip and delivery
// fee are read as numbers directly.
_total = (double)(Double.parseDouble(BA.ObjectToString(_item.Get((Object)("price"))).replace(",",".")));
_tip = (double)(BA.ObjectToNumber(_item.Get((Object)("tip"))));
_delfee = (double)(BA.ObjectToNumber(_item.Get((Object)("delivery_fee"))));
_extraparams = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_item.Get((Object)("extra_parameters")))));
break;

case 16:
this.state = 23;
if (_extraparams.getSize()>0) { 
this.state = 18;
}
break;

case 18:
this.state = 19;
break;

case 19:
this.state = 22;
// The no-cutlery flag is found by exact match among the extra_parameters strings and becomes a
// fixed note added to the memo in case 201.
if (_extraparams.IndexOf((Object)("no-cutlery"))>-1) { 
this.state = 21;
}
break;

case 21:
this.state = 22;
_cutlery = "\u03a7\u03c9\u03c1\u03af\u03c2 \u03c0\u03bb\u03b1\u03c3\u03c4\u03b9\u03ba\u03ac \u03bc\u03b1\u03c7\u03b1\u03b9\u03c1\u03bf\u03c0\u03af\u03c1\u03bf\u03c5\u03bd\u03b1";
break;

case 22:
this.state = 23;
break;

case 23:
this.state = 24;
_jpel.Initialize();
_jpel = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_item.Get((Object)("customer")))));
// Name parts and address parts are joined with a space or a comma, in the form in which they are
// stored on a new customer record.
_consumer_name = BA.ObjectToString(_jpel.Get((Object)("name")))+" "+BA.ObjectToString(_jpel.Get((Object)("surname")));
_odos = BA.ObjectToString(_jpel.Get((Object)("street")))+" "+BA.ObjectToString(_jpel.Get((Object)("street_number")));
_poli = BA.ObjectToString(_jpel.Get((Object)("city")))+","+BA.ObjectToString(_jpel.Get((Object)("area")));
_orofos = BA.ObjectToString(_jpel.Get((Object)("floor")));
_tk = BA.ObjectToString(_jpel.Get((Object)("postal_code")));
// The country prefix is removed, so "+30" followed by ten digits becomes just the ten digits; this
// is the form compared by _checkforcusphone.
_telmobile = BA.ObjectToString(_jpel.Get((Object)("telephone"))).replace("+30","");
_bell = BA.ObjectToString(_jpel.Get((Object)("doorbell")));
break;

case 24:
this.state = 27;
// Non-empty customer notes go into the order memo with a trailing newline and, unchanged, into the
// memo of a newly created customer.
if ((_jpel.Get((Object)("notes"))).equals((Object)(""))==false) { 
this.state = 26;
}
break;

case 26:
this.state = 27;
_memo = BA.ObjectToString(_jpel.Get((Object)("notes")))+"\n";
_memopel = BA.ObjectToString(_jpel.Get((Object)("notes")));
break;

case 27:
this.state = 42;
// The text "null", as well as an empty or null value, counts as no phone, and the order is then
// booked to the shared customer.
if (_telmobile != null && !_telmobile.equals("null") && !_telmobile.equals("")) { 
this.state = 31;
}else {
this.state = 29;
}
break;

case 29:
this.state = 42;
// Orders without a phone all share one customer record, found or created by _createwoltcust.
_pelid = parent._createwoltcust();
break;

case 31:
this.state = 32;
// A known phone reuses that customer's id; 0 sends the order to case 34, which creates a new
// customer.
_pelid = parent._checkforcusphone(_telmobile);
break;

case 32:
this.state = 41;
if (_pelid==0) { 
this.state = 34;
}
break;

case 34:
// unknown phone: a new customer record is added
this.state = 35;
// Status 1, a new customer code from the counter, today's date as the registration date and the
// note, the upper-cased name, and the address parts parsed above.
_pelap = poseidon.animamenu.box.starter._tgd._gettgappenddata("pelates");
_pelap._setfield("status",(Object)(1));
_pelap._setfield("code","\u03a0\u03b5\u03bb"+BA.NumberToString(parent._getnewsynalcounter(0)));
_pelap._setfield("Memo2","\u0391\u03c0\u03cc e-food. \u039a\u03b1\u03c4\u03ad\u03b2\u03b7\u03ba\u03b5 \u03c3\u03c4\u03b9\u03c2 "+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_pelap._setfield("DateRegist",anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_pelap._setfield("eponimo",_consumer_name.toUpperCase());
_pelap._setfield("tel",_telmobile);
_pelap._setfield("dieuthinsi",_odos);
_pelap._setfield("poli",_poli);
_pelap._setfield("tk",_tk);
_pelap._setfield("doorbell",_bell);
_pelap._setfield("orofos",_orofos);
_pelap._setfield("memo",_memopel);
_pelid = _pelap._append();
break;

case 35:
this.state = 40;
// If the new row could not be added, the routine returns here, so the remaining orders in this
// response are not processed.
if (_pelid==0) { 
this.state = 37;
}
break;

case 37:
this.state = 40;
return;

case 40:
this.state = 41;
break;

case 41:
this.state = 42;
break;

case 42:
this.state = 43;
// Each order's product, offer and joker lists are taken from the order, and all builders and maps
// are re-initialized so that lines from the previous order are gone.
_jitems.Initialize();
_jitems = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_item.Get((Object)("products")))));
_joffers = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_item.Get((Object)("offers")))));
_stgstrall.Initialize();
_basic.Initialize();
_dcs.Initialize();
_dcsoptions.Initialize();
_memooffers.Initialize();
_jdisc.Initialize();
_jd.Initialize();
_jdisc = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_item.Get((Object)("joker")))));
break;

case 43:
// sum of the discount amounts
this.state = 46;
// A counted loop over the joker list from 0 to size-1; an empty list gives a limit of -1 and skips
// the body.
this.discStep = 1;
this.discLimit = _jdisc.getSize()-1;
_k = (int) (0) ;
this.state = 241;
break;

case 45:
this.state = 242;
_jd = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_jdisc.Get(_k))));
// Each amount is read as text and converted with _nval, so amounts that are missing or not numeric
// add nothing.
_startdisc = _startdisc+poseidon.animamenu.box.starter._tgd._nval(BA.ObjectToString(_jd.Get((Object)("amount"))));
break;

case 46:
this.state = 49;
if (anywheresoftware.b4a.keywords.Common.Not(_startdisc==0)) { 
this.state = 48;
}
break;

case 48:
// discount as a share of the undiscounted total
this.state = 49;
// The discount is spread over the lines as a share of the pre-discount total: startdisc 2 and
// price 18 give 2/(18+2) = 0.1.
_disc = _startdisc/(double)(_total+_startdisc);
break;

case 49:
// offers
this.state = 96;
// Each offer becomes a single line priced as a whole, and its contents are described only in the
// offer memo text.
_item2 = new anywheresoftware.b4a.objects.collections.Map();
offersGroup = _joffers;
offersIndex = 0;
offersLen = offersGroup.getSize();
this.state = 243;
break;

case 51:
this.state = 52;
_name = BA.ObjectToString(_item2.Get((Object)("name")));
_integratorid = BA.ObjectToString(_item2.Get((Object)("integrator_id")));
// Offers are matched to local products by integrator_id, the same way as plain products.
_code = parent._getcodeefood(_integratorid,_name);
break;

case 52:
this.state = 57;
if (_code== null) { 
this.state = 54;
}
break;

case 54:
this.state = 57;
// One unmapped offer is enough for case 163 to drop all packed lines of the order.
_ntfnd = anywheresoftware.b4a.keywords.Common.True;
break;

case 57:
this.state = 58;
_descr = _name;
// An offer always counts as quantity 1, and its price is used without the discount share, unlike
// product lines.
_count = BA.NumberToString(1);
_v = (double)(Double.parseDouble(BA.ObjectToString(_item2.Get((Object)("price"))).replace(",",".")));
_stgstrall.Append(_count+" X "+_name+"\n");
// The memo text gets a label and the offer name, then one line per contained product as "quantity
// X name", then its options.
_memooffers.Append("\n\u03a0\u03c1\u03bf\u03c3\u03c6\u03bf\u03c1\u03ac: "+_name);
_jofferitems.Initialize();
_jofferitems = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_item2.Get((Object)("products")))));
break;

case 58:
this.state = 89;
_item3 = new anywheresoftware.b4a.objects.collections.Map();
offerProductsGroup = _jofferitems;
offerProductsIndex = 0;
offerProductsLen = offerProductsGroup.getSize();
this.state = 245;
break;

case 60:
this.state = 61;
_offeritemname = BA.ObjectToString(_item3.Get((Object)("name")));
_offercount = BA.ObjectToString(_item3.Get((Object)("quantity")));
_offeritemnotes = BA.ObjectToString(_item3.Get((Object)("notes")));
_memooffers.Append("\n"+_offercount+" X "+_offeritemname);
_jofferitemmats.Initialize();
_jofferitemmats = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_item3.Get((Object)("materials")))));
break;

case 61:
this.state = 64;
// A product with options gets ", " after its name, and first is set so that no separator goes
// before the first option.
if (_jofferitemmats.getSize()>0) { 
this.state = 63;
}
break;

case 63:
this.state = 64;
_memooffers.Append(", ");
_first = anywheresoftware.b4a.keywords.Common.True;
break;

case 64:
this.state = 85;
_item4 = new anywheresoftware.b4a.objects.collections.Map();
offerMaterialsGroup = _jofferitemmats;
offerMaterialsIndex = 0;
offerMaterialsLen = offerMaterialsGroup.getSize();
this.state = 247;
break;

case 66:
this.state = 67;
_isstatic = anywheresoftware.b4a.keywords.Common.False;
_isdetail = anywheresoftware.b4a.keywords.Common.False;
_isquantity = anywheresoftware.b4a.keywords.Common.False;
_isprice = anywheresoftware.b4a.keywords.Common.False;
_offermatname = BA.ObjectToString(_item4.Get((Object)("name")));
_offermatcount = BA.ObjectToString(_item4.Get((Object)("quantity")));
_offermatprice = BA.ObjectToString(_item4.Get((Object)("price")));
break;

case 67:
this.state = 70;
// A material whose name equals this fixed text is still written to the memo, but the price and
// quantity checks are skipped.
if ((_offermatname).equals("\u03ae \u03b5\u03c0\u03b9\u03bb\u03ad\u03be\u03c4\u03b5 \u03c5\u03bb\u03b9\u03ba\u03ac")) { 
this.state = 69;
}
break;

case 69:
this.state = 70;
_isstatic = anywheresoftware.b4a.keywords.Common.True;
break;

case 70:
this.state = 73;
// Every option except the first is preceded by _delx, so two options A and B read "A->B".
if (!_first) { 
this.state = 72;
}
break;

case 72:
this.state = 73;
_memooffers.Append(_delx);
break;

case 73:
this.state = 74;
_memooffers.Append(_offermatname);
break;

case 74:
this.state = 84;
if (anywheresoftware.b4a.keywords.Common.Not(_isstatic)) { 
this.state = 76;
}
break;

case 76:
this.state = 77;
break;

case 77:
this.state = 80;
if (Double.parseDouble(_offermatprice)>0) { 
this.state = 79;
}
break;

case 79:
this.state = 80;
_isdetail = anywheresoftware.b4a.keywords.Common.True;
_isprice = anywheresoftware.b4a.keywords.Common.True;
break;

case 80:
this.state = 83;
if (Double.parseDouble(_offermatcount)>1) { 
this.state = 82;
}
break;

case 82:
this.state = 83;
_isdetail = anywheresoftware.b4a.keywords.Common.True;
_isquantity = anywheresoftware.b4a.keywords.Common.True;
break;

case 83:
this.state = 84;
// first is cleared only on the non-static path, so an option that follows a leading static one
// still gets no separator.
_first = anywheresoftware.b4a.keywords.Common.False;
break;

case 84:
this.state = 248;
break;

case 85:
this.state = 88;
// The notes are appended whenever the value is non-null, even when it is an empty string.
if (_offeritemnotes != null) { 
this.state = 87;
}
break;

case 87:
this.state = 88;
_memooffers.Append("\n\u03a3\u03c7\u03cc\u03bb\u03b9\u03b1: "+_offeritemnotes);
break;

case 88:
this.state = 246;
break;

case 89:
this.state = 92;
// _y is compared with the offer count to decide whether to add a divider line after the offer.
if (_y<_joffers.getSize()) { 
this.state = 91;
}
break;

case 91:
this.state = 92;
_memooffers.Append("\n"+"- - - -");
break;

case 92:
this.state = 95;
if (_code!= null) { 
this.state = 94;
}
break;

case 94:
// line fields are separated by Chr(15)
this.state = 95;
// Lines are stored under keys "d0", "d1", and so on, and _c keeps counting across offers and
// products, so a packed line never overwrites an earlier one. The five fields are joined by
// Chr(15).
_dcs.Put((Object)("d"+BA.NumberToString(_c)),(Object)(_code+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (15)))+_descr+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (15)))+BA.NumberToString(_v)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (15)))+_count+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (15)))+_dishnotes));
_c = (long) (_c+1);
break;

case 95:
this.state = 244;
break;

case 96:
// products
this.state = 149;
// Each product becomes one packed line whose description includes its options and whose price
// carries the discount share.
_pitem = new anywheresoftware.b4a.objects.collections.Map();
productsGroup = _jitems;
productsIndex = 0;
productsLen = productsGroup.getSize();
this.state = 249;
break;

case 98:
this.state = 99;
_name = BA.ObjectToString(_pitem.Get((Object)("name")));
_integratorid = BA.ObjectToString(_pitem.Get((Object)("integrator_id")));
_code = parent._getcodeefood(_integratorid,_name);
break;

case 99:
this.state = 104;
// A null or empty code marks the product as unmapped; the product is still listed as text.
if (_code!= null && !_code.equals("")) { 
break;}
this.state = 101;
break;

case 101:
this.state = 104;
_ntfnd = anywheresoftware.b4a.keywords.Common.True;
break;

case 104:
this.state = 105;
_descr = _name;
// Quantity stays text; it is parsed as a double only when the line total is added up in case 147.
_count = BA.ObjectToString(_pitem.Get((Object)("quantity")));
_v = (double)(Double.parseDouble(BA.ObjectToString(_pitem.Get((Object)("price"))).replace(",",".")));
_dishnotes = BA.ObjectToString(_pitem.Get((Object)("notes")));
// an empty note is written as "-", as box does, so the packed line keeps its fifth field
if (_dishnotes.equals("")) { 
_dishnotes = "-";}
_stgstrall.Append(_count+" X "+_name+"\n");
_jmaters.Initialize();
_jmaters = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_pitem.Get((Object)("materials")))));
break;

case 105:
this.state = 108;
if (_jmaters.getSize()>0) { 
this.state = 107;
}
break;

case 107:
this.state = 108;
_first = anywheresoftware.b4a.keywords.Common.True;
// A product with options gets the separator right after its name; for example, Pizza with options
// A and B becomes "Pizza->A->B".
_descr = _descr+_delx;
break;

case 108:
this.state = 129;
_pitem1 = new anywheresoftware.b4a.objects.collections.Map();
materialsGroup = _jmaters;
materialsIndex = 0;
materialsLen = materialsGroup.getSize();
this.state = 251;
break;

case 110:
this.state = 111;
_isdetail = anywheresoftware.b4a.keywords.Common.False;
_isquantity = anywheresoftware.b4a.keywords.Common.False;
_isprice = anywheresoftware.b4a.keywords.Common.False;
_isstatic = anywheresoftware.b4a.keywords.Common.False;
_matername = BA.ObjectToString(_pitem1.Get((Object)("name")));
_materquantity = BA.ObjectToString(_pitem1.Get((Object)("quantity")));
_materprice = BA.ObjectToString(_pitem1.Get((Object)("price"))).replace(",",".");
break;

case 111:
this.state = 114;
if ((_matername).equals("\u03ae \u03b5\u03c0\u03b9\u03bb\u03ad\u03be\u03c4\u03b5 \u03c5\u03bb\u03b9\u03ba\u03ac")) { 
this.state = 113;
}
break;

case 113:
this.state = 114;
_isstatic = anywheresoftware.b4a.keywords.Common.True;
break;

case 114:
this.state = 128;
if (anywheresoftware.b4a.keywords.Common.Not(_isstatic)) { 
this.state = 116;
}
break;

case 116:
this.state = 117;
break;

case 117:
this.state = 120;
// In this loop, first is cleared after every option, static or not, so each option after the first
// gets its own separator.
if (!_first) { 
this.state = 119;
}
break;

case 119:
this.state = 120;
_descr = _descr+_delx;
break;

case 120:
this.state = 121;
// Static options are not added to the product description, though offer options with the same name
// are written to the memo.
_descr = _descr+_matername;
break;

case 121:
this.state = 124;
// The price has had its decimal comma replaced, so "0,50" parses as 0.5.
if (Double.parseDouble(_materprice)>0) { 
this.state = 123;
}
break;

case 123:
this.state = 124;
_isdetail = anywheresoftware.b4a.keywords.Common.True;
_isprice = anywheresoftware.b4a.keywords.Common.True;
break;

case 124:
this.state = 127;
if (Double.parseDouble(_materquantity)>1) { 
this.state = 126;
}
break;

case 126:
this.state = 127;
_isdetail = anywheresoftware.b4a.keywords.Common.True;
_isquantity = anywheresoftware.b4a.keywords.Common.True;
break;

case 127:
this.state = 128;
break;

case 128:
this.state = 252;
_first = anywheresoftware.b4a.keywords.Common.False;
break;

case 129:
this.state = 130;
// The comma-separated tokens in _tgstr are each looked up in Products by subtitle, and the names
// found are appended to the description with _delx between them.
_basicarray = poseidon.animamenu.box.general._split(parent.getActivityBA(),_tgstr.ToString(),",");
break;

case 130:
this.state = 145;
if (_basicarray.length>0) { 
this.state = 132;
}
break;

case 132:
this.state = 133;
_added = anywheresoftware.b4a.keywords.Common.False;
break;

case 133:
this.state = 144;
this.basicStep = 1;
this.basicLimit = (int) (_basicarray.length-1);
_i = (int) (0) ;
this.state = 253;
break;

case 135:
this.state = 136;
break;

case 136:
this.state = 143;
if ((_basicarray[_i]).equals("") == false) { 
this.state = 138;
}
break;

case 138:
this.state = 139;
break;

case 139:
this.state = 142;
if (_added) { 
this.state = 141;
}
break;

case 141:
this.state = 142;
_descr = _descr+_delx;
break;

case 142:
this.state = 143;
// An unmatched subtitle makes executeone return "", which appends nothing, though a separator may
// already have been added.
_descr = _descr+poseidon.animamenu.box.starter._tgd._executeone("Select Name from Products where subtitle='"+_basicarray[_i]+"'");
_added = anywheresoftware.b4a.keywords.Common.True;
break;

case 143:
this.state = 254;
break;

case 144:
this.state = 145;
break;

case 145:
this.state = 148;
// Only mapped products become packed lines and count toward _tot.
if (_code == null || _code.equals("")) { 
break;}
this.state = 147;
break;

case 147:
this.state = 148;
_v = _v-(_v*_disc);
_tot = _tot+(_v*Double.parseDouble(_count));
_dcs.Put((Object)("d"+BA.NumberToString(_c)),(Object)(_code+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (15)))+_descr+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (15)))+BA.NumberToString(_v)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (15)))+_count+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (15)))+_dishnotes));
_c = (long) (_c+1);
break;

case 148:
this.state = 250;
// A blank line follows each product in the text list, so products in the memo are separated by
// empty lines.
_stgstrall.Append("\n");
break;

case 149:
// delivery fee line
this.state = 158;
// A non-zero delivery fee becomes its own line, with the same discount share taken off.
if (_delfee!=0) { 
this.state = 151;
}
break;

case 151:
this.state = 152;
_delfee = _delfee-(_delfee*_disc);
// The fee product is found by using the fixed fee description as the integrator id.
_code = parent._getcodeefood(_costdian,_costdian);
break;

case 152:
this.state = 157;
if (_code!= null && !_code.equals("")) { 
this.state = 156;
}else {
this.state = 154;
}
break;

case 154:
this.state = 157;
_ntfnd = anywheresoftware.b4a.keywords.Common.True;
// Without a local fee product, the fee appears only as a text line and the whole order is flagged
// as unmapped.
_stgstrall.Append("1 X "+_costdian+"\n");
break;

case 156:
this.state = 157;
// The fee line has quantity 1 and Null as notes, so it still splits into five fields in case 210.
_dcs.Put((Object)("d"+BA.NumberToString(_c)),(Object)(_code+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (15)))+_costdian+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (15)))+BA.NumberToString(_delfee)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (15)))+"1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (15)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null)));
_c = (long) (_c+1);
_tot = _tot+_delfee;
break;

case 157:
this.state = 158;
break;

case 158:
this.state = 161;
if (_tot>_total && _tot>0) { 
this.state = 160;
}
break;

case 160:
// extra discount in percent so the lines add up to the order total
this.state = 161;
// When the discounted lines add up to more than the order price, the excess becomes a percentage:
// tot 20 against total 18 gives (20-18)*100/20 = 10.
_newdisc = ((_tot-poseidon.animamenu.box.starter._tgd._nval(BA.NumberToString(_total)))*100)/(double)_tot;
break;

case 161:
this.state = 166;
if (_ntfnd) { 
this.state = 163;
}
break;

case 163:
// a product without a local code: the order is sent without lines
this.state = 166;
// Clearing the map makes case 203 send a single summary line at the full order price instead of
// itemized lines.
_dcs.Clear();
break;

case 166:
this.state = 167;
break;

case 167:
this.state = 172;
if (_issearchefood && !_ntfnd) { 
break;}
this.state = 169;
break;

case 169:
this.state = 172;
_simple = anywheresoftware.b4a.keywords.Common.True;
break;

case 172:
this.state = 173;
break;

case 173:
this.state = 176;
if (!_simple) { 
this.state = 175;
}
break;

case 175:
this.state = 176;
_stgstrall.Remove((int) (0),_stgstrall.getLength());
break;

case 176:
this.state = 179;
if (_memooffers.getLength()>0) { 
this.state = 178;
}
break;

case 178:
this.state = 179;
// When the order has offers, the offer text replaces the memo built from the customer notes.
_memo = _memooffers.ToString()+"\n\n";
break;

case 179:
this.state = 184;
if (_memo== null && (_memo).equals("") == false) { 
this.state = 183;
}else {
this.state = 181;
}
break;

case 181:
this.state = 184;
// The item text list goes in front of the memo, so the memo starts with the "quantity X name"
// lines.
_memo = _stgstrall.ToString()+_memo+"\n";
break;

case 183:
this.state = 184;
_memo = _stgstrall.ToString()+"\n";
break;

case 184:
this.state = 193;
if (_iscard == false) { 
break;}
this.state = 186;
break;

case 186:
this.state = 187;
break;

case 187:
this.state = 192;
// For card orders the card text goes after any existing memo, or becomes the whole memo when the
// memo is empty.
if (_memo!= null && (_memo).equals("") == false) { 
this.state = 191;
}else {
this.state = 189;
}
break;

case 189:
this.state = 192;
_memo = _exofl+"\n";
break;

case 191:
this.state = 192;
_memo = _memo+_exofl+"\n";
break;

case 192:
this.state = 193;
break;

case 193:
this.state = 196;
// The memo records the total joker amount as given by the platform, not the per-line share.
if (_startdisc>0) { 
this.state = 195;
}
break;

case 195:
this.state = 196;
_memo = _memo+"\u0397 \u03c0\u03b1\u03c1\u03b1\u03b3\u03b3\u03b5\u03bb\u03af\u03b1 \u03ad\u03c7\u03b5\u03b9 \u03ad\u03ba\u03c0\u03c4\u03c9\u03c3\u03b7 "+BA.NumberToString(_startdisc)+"\n";
break;

case 196:
this.state = 199;
// The tip is written only in the memo and passed separately to _sendparag; no order line is
// created for it.
if (_tip!=0) { 
this.state = 198;
}
break;

case 198:
this.state = 199;
_memo = _memo+"TIP \u0393\u0399\u0391 \u0394\u0399\u0391\u039d\u039f\u039c\u0395\u0391 "+BA.NumberToString(_tip)+"\n";
break;

case 199:
this.state = 202;
if (_cutlery == null && _cutlery.equals("")) { 
break;}
this.state = 201;
break;

case 201:
this.state = 202;
_memo = _memo+_cutlery+"\n";
break;

case 202:
this.state = 203;
// The memo ends with the platform's order id and its short code after "#".
_memo = _memo+"\n\u03a0\u0391\u03a1\u0391\u0393\u0393\u0395\u039b\u0399\u0391 \u0391\u03a0\u039f e-food "+_ordnumb+"  #"+_shortcode;
// The item text lines are in the memo now; the lines follow the header alone.
_stgstrall.Remove((int) (0),_stgstrall.getLength());
break;

case 203:
this.state = 212;
// No packed lines, whether none were mapped or the map was cleared, means one summary line
// carrying the whole order price.
if (_dcs.getSize()==0) { 
this.state = 205;
}else {
this.state = 207;
}
break;

case 205:
// a single summary line when no order lines are available
this.state = 212;
// Each record's fields are separated by Chr(13) and each record ends with "\n": code, title with
// order id, formatted price, quantity 1, three Null fields, discount 0, two Null fields, and "1".
_stgstrall.Append(_ecode+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_stgstrall.Append(_title+" "+_ordnumb+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_stgstrall.Append(poseidon.animamenu.box.general._formatnumeric2(parent.getActivityBA(),BA.NumberToString(_total))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_stgstrall.Append(poseidon.animamenu.box.general._formatnumeric2(parent.getActivityBA(),"1")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_stgstrall.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_stgstrall.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_stgstrall.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_stgstrall.Append(poseidon.animamenu.box.general._formatnumeric2(parent.getActivityBA(),"0")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_stgstrall.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_stgstrall.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_stgstrall.Append("1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_stgstrall.Append("\n");
break;

case 207:
this.state = 208;
break;

case 208:
this.state = 211;
this.linesStep = 1;
this.linesLimit = (int) (_dcs.getSize()-1);
_i = (int) (0) ;
this.state = 255;
break;

case 210:
// code, description, price, quantity, notes
this.state = 256;
// Each packed line must hold five Chr(15)-separated fields, because indexes 0 to 4 are read
// without a length check.
_ar = poseidon.animamenu.box.general._split(parent.getActivityBA(),BA.ObjectToString(_dcs.GetValueAt(_i)),BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (15))));
_code = _ar[(int) (0)];
_descr = _ar[(int) (1)];
_vl = _ar[(int) (2)];
_q = _ar[(int) (3)];
_n = _ar[(int) (4)];
_stgstrall.Append(_code+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_stgstrall.Append(_descr+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_stgstrall.Append(_vl+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_stgstrall.Append(poseidon.animamenu.box.general._formatnumeric2(parent.getActivityBA(),_q)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_stgstrall.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_stgstrall.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_stgstrall.Append(_n+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
// Every line carries the same extra discount percentage from case 160, so the lines add up to the
// platform's total.
_stgstrall.Append(poseidon.animamenu.box.general._formatnumeric2(parent.getActivityBA(),BA.NumberToString(_newdisc))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_stgstrall.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_stgstrall.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_stgstrall.Append("1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_stgstrall.Append("\n");
break;

case 211:
this.state = 212;
break;

case 212:
// order header followed by the order lines
this.state = 213;
// The header is a Chr(13)-separated record that holds the customer id twice, the memo, the order
// price, the fixed type "D", and the phone, followed by a newline and the line records.
_strin = "-"+BA.NumberToString(_pelid)+"\\0\\1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+"0\\0"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+_memo+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.NumberToString(_pelid)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.NumberToString(_total)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+"D"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+_telmobile+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+"0"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+"\n"+_stgstrall.ToString();
// The tip is passed as its own argument. The reply is a "|"-separated text whose fields are read
// in cases 213 to 223.
_sd = poseidon.animamenu.box.starter._tgan._sendparag(_strin,"0"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+"0",BA.NumberToString(_tip));
break;

case 213:
this.state = 236;
// Only a reply whose first field is "OK" leads to the follow-up updates; any other reply leaves
// the order as stored and moves on.
if ((poseidon.animamenu.box.general._extract(parent.getActivityBA(),_sd,"|",(long) (1))).equals("OK")) { 
this.state = 215;
}else {
this.state = 235;
}
break;

case 215:
this.state = 216;
// Field 5 of the reply is the id of the parag row that gets the payment kind and the platform
// order id.
_iorderid = (long)(poseidon.animamenu.box.starter._tgd._nval(poseidon.animamenu.box.general._extract(parent.getActivityBA(),_sd,"|",(long) (5))));
break;

case 216:
this.state = 223;
if (_iscard) { 
this.state = 218;
}else {
this.state = 220;
}
break;

case 218:
this.state = 223;
_pcard = "KindOfSend=4, ";
break;

case 220:
this.state = 223;
_pcard = "KindOfSend=2, ";
break;

case 223:
this.state = 224;
// KindOfSend is 4 for card and 2 otherwise. The platform order id, with its quotes doubled, is
// stored in the market column.
poseidon.animamenu.box.starter._tgd._executesql("update parag set "+_pcard+" market='"+_ordnumb.replace("'","''")+"' where tguniquefield="+BA.NumberToString(_iorderid));
// Field 3 of the reply is the id of the orders row; a value of 0 skips the update of pcard.
_iorderid = (long)(poseidon.animamenu.box.starter._tgd._nval(poseidon.animamenu.box.general._extract(parent.getActivityBA(),_sd,"|",(long) (3))));
break;

case 224:
this.state = 233;
if (_iorderid!=0) { 
this.state = 226;
}
break;

case 226:
this.state = 227;
break;

case 227:
this.state = 232;
if (_iscard) { 
this.state = 229;
}
break;

case 229:
this.state = 232;
_wh = ", idcard=1 ";
break;

case 232:
this.state = 233;
// Card orders also get idcard=1; every order updated here gets pcard set to 'External'.
poseidon.animamenu.box.starter._tgd._executesql("update orders set pcard ='External'"+_wh+" where tguniquefield="+BA.NumberToString(_iorderid));
break;

case 233:
this.state = 236;
break;

case 235:
this.state = 236;
break;

case 236:
this.state = 240;
break;

case 237:
this.state = -1;
break;

// States 239 to 256 are the loop heads and increments. Each head loads the next item or exits to
// the state after its loop.
case 239:
this.state = 237;
if (ordersIndex < ordersLen) {
this.state = 9;
_item = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(ordersGroup.Get(ordersIndex))));}
break;

case 240:
this.state = 239;
// Incrementing the order index after the "OK" checks sends control back to the head, which
// processes the next order or ends at state 237.
ordersIndex++;
break;

case 241:
this.state = 46;
// The counted-loop test works for either sign of the step; the step here is 1, so _k runs from 0
// to the list size minus 1.
if (discStep > 0 && _k <= discLimit || discStep < 0 && _k >= discLimit) {
this.state = 45;
}
break;

case 242:
this.state = 241;
_k = _k + discStep;
break;

case 243:
this.state = 96;
if (offersIndex < offersLen) {
this.state = 51;
_item2 = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(offersGroup.Get(offersIndex))));}
break;

case 244:
this.state = 243;
offersIndex++;
break;

case 245:
this.state = 89;
if (offerProductsIndex < offerProductsLen) {
this.state = 60;
_item3 = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(offerProductsGroup.Get(offerProductsIndex))));}
break;

case 246:
this.state = 245;
offerProductsIndex++;
break;

case 247:
this.state = 85;
if (offerMaterialsIndex < offerMaterialsLen) {
this.state = 66;
_item4 = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(offerMaterialsGroup.Get(offerMaterialsIndex))));}
break;

case 248:
this.state = 247;
offerMaterialsIndex++;
break;

case 249:
this.state = 149;
if (productsIndex < productsLen) {
this.state = 98;
_pitem = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(productsGroup.Get(productsIndex))));}
break;

case 250:
this.state = 249;
productsIndex++;
break;

case 251:
this.state = 129;
if (materialsIndex < materialsLen) {
this.state = 110;
_pitem1 = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(materialsGroup.Get(materialsIndex))));}
break;

case 252:
this.state = 251;
materialsIndex++;
break;

case 253:
this.state = 144;
if (basicStep > 0 && _i <= basicLimit || basicStep < 0 && _i >= basicLimit) {
this.state = 135;
}
break;

case 254:
this.state = 253;
_i = _i + basicStep;
break;

case 255:
this.state = 211;
if (linesStep > 0 && _i <= linesLimit || linesStep < 0 && _i >= linesLimit) {
this.state = 210;
}
break;

case 256:
this.state = 255;
_i = _i + linesStep;
break;

default:
break;
}
}
}
}
/**
 * Must be called before any other method, since the resumable routines use ba and _murl.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Returns the next free numeric suffix for a customer or supplier code and stores that value plus
 * 1 as the new counter.
 */
public int  _getnewsynalcounter(int _ptype) throws Exception{
String _column = "";
String _codesyn = "";
long _counterval = 0L;
String _qry = "";
// ptype 1 = suppliers, otherwise customers
if (_ptype==1) { 
_column = "Promcode";
_codesyn = "\u03a0\u03c1\u03bf\u03bc";
 }else {
_column = "Pelcode";
_codesyn = "\u03a0\u03b5\u03bb";
 }
// The counter is a global property read as text; a missing or non-numeric value becomes 0 and then
// 1.
_counterval = (long)(poseidon.animamenu.box.starter._tgd._nval(poseidon.animamenu.box.starter._tgd._getglobalproperty(_column)));
if (anywheresoftware.b4a.keywords.Common.Not(_counterval>0)) { 
_counterval = 1L;}
// Lower on both sides makes the check case-insensitive. For example, a counter of 5 checks whether
// the prefix followed by "5" already exists.
_qry = ("Select  TgUniqueField From Pelates Where Lower(code) = '"+_codesyn.toLowerCase()+BA.NumberToString(_counterval)+"' Limit 1");
// code already taken: recompute the counter from the stored codes
if (poseidon.animamenu.box.starter._tgd._nval(poseidon.animamenu.box.starter._tgd._executeone(_qry))>0) { 
// If the counter of 5 was taken and the highest stored suffix is 12, the update sets the property
// to 13, this method returns 13, and then stores 14.
_updatesynalcounter(_ptype);
_counterval = (long)(poseidon.animamenu.box.starter._tgd._nval(poseidon.animamenu.box.starter._tgd._getglobalproperty(_column)));
 }
// the stored counter moves past the number handed out, so the next customer gets the next one
poseidon.animamenu.box.starter._tgd._setglobalproperty(_column,BA.NumberToString(_counterval+1L));
// The long counter is narrowed to int on return.
return (int) (_counterval);
}
/**
 * Has no body; the waits above receive the finished job through WaitFor, not through this method.
 */
public void  _jobdone(poseidon.animamenu.box.httpjob _job) throws Exception{
}
/**
 * Sets the Promcode or Pelcode property to one more than the highest numeric suffix found among
 * the codes with the matching prefix in Pelates.
 */
public String  _updatesynalcounter(int _ptype) throws Exception{
String _counter = "";
long _counterval = 0L;
String _codesyn = "";
if (_ptype==1) { 
_codesyn = "\u03a0\u03c1\u03bf\u03bc";
 }else {
_codesyn = "\u03a0\u03b5\u03bb";
 }
// highest numeric suffix among the codes with this prefix
_counter = ("SELECT MAX(B.counter) FROM (SELECT CAST(A.counter AS INT) AS counter FROM (SELECT REPLACE(LOWER(code),'"+_codesyn.toLowerCase()+"','')  AS counter       FROM Pelates WHERE LOWER(IFNULL(code,'')) LIKE '"+_codesyn.toLowerCase()+"%') A WHERE TYPEOF(A.counter) ='integer') B ");
// One is added to the maximum, so the stored counter is the first number not yet used, 13 in the
// example above.
_counterval = (long)(poseidon.animamenu.box.starter._tgd._nval(poseidon.animamenu.box.starter._tgd._executeone(_counter))+1);
if (_ptype==1) { 
poseidon.animamenu.box.starter._tgd._setglobalproperty("Promcode",BA.NumberToString(_counterval));
 }else {
poseidon.animamenu.box.starter._tgd._setglobalproperty("Pelcode",BA.NumberToString(_counterval));
 }
return "";
}
}
