/*
 * Pulls one pending delivery order from a web endpoint and turns it into a local sales order.
 * _getnewbox starts the GetNewBox resumable sub, which waits on _execwebnewservice for the HTTP
 * body and parses it as JSON. It then finds the customer by phone through _checkforcusphone, or
 * creates one with a code from _getnewsynalcounter, and maps offers, products and the delivery fee
 * to local product codes through _getcodebox and _getcodeefood. From these it builds a memo and
 * Chr(13)-separated order lines, hands them to starter._tgan._sendparag, and on an OK reply tags
 * the resulting rows with SQL updates. The resumable subs keep their working values in fields
 * because each resume call continues from the case stored in state.
 */
package poseidon.animamenu.box;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Instances are bound to a BA by _initialize; _execwebnewservice and _getnewbox pass the ba field
 * set there, so _initialize must run before them.
 */
public class box extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by all instances: the first initialization fills it through
     * ba.loadHtSubs and later instances reuse the same table.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Only the first call builds the BA; a repeated _initialize keeps the existing one but
        // still reruns class_globals below, which resets _murl.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.box");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked by reflection with a single null argument;
        // otherwise the class_globals event is raised through the BA.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", poseidon.animamenu.box.box.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Base address of the order endpoint, assigned in _class_globals; GetNewBox appends query
 * parameters to it.
 */
public String _murl = "";
public dateutils _dateutils = null;
public main _main = null;
public communicate _communicate = null;
public serverservice _serverservice = null;
public actproducts _actproducts = null;
public actpliromi _actpliromi = null;
public invincibleprinter _invincibleprinter = null;
public starter _starter = null;
public actsettings _actsettings = null;
public actwizard _actwizard = null;
public general _general = null;
public possettings _possettings = null;
public actaddprod _actaddprod = null;
public actabout _actabout = null;
public actaddcat _actaddcat = null;
public actaddsales _actaddsales = null;
public actaddtrapezia _actaddtrapezia = null;
public actcallerid _actcallerid = null;
public actdbload _actdbload = null;
public actgpstracking _actgpstracking = null;
public actmasstrapezia _actmasstrapezia = null;
public actmerides _actmerides = null;
public actmsgbox _actmsgbox = null;
public actnewcustomer _actnewcustomer = null;
public actparask _actparask = null;
public actparasks _actparasks = null;
public actpayviva _actpayviva = null;
public actpopup _actpopup = null;
public actpreview _actpreview = null;
public actprinter _actprinter = null;
public actrooms _actrooms = null;
public actsales _actsales = null;
public actselparask _actselparask = null;
public actsettingsprinter _actsettingsprinter = null;
public actsettingssip _actsettingssip = null;
public actshowpel _actshowpel = null;
public actstat _actstat = null;
public actsuspdel _actsuspdel = null;
public acttables _acttables = null;
public acttameiaki _acttameiaki = null;
public acttrapezia _acttrapezia = null;
public gpstracking _gpstracking = null;
public responsecodeinterpreter _responsecodeinterpreter = null;
public servicebox _servicebox = null;
public smalltameiaki _smalltameiaki = null;
public newinst2 _newinst2 = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * _complete and _jobdone have empty bodies; the resumable subs receive the values of those events
 * through Common.WaitFor instead.
 */
public void  _complete(String _response) throws Exception{
}
public void  _jobdone(httpjob _j) throws Exception{
}
/**
 * Returns the TgUniqueField of a customer whose tel, Mobile or TelHome equals the phone exactly.
 * It returns 0 when the phone is empty or the looked-up value is not positive, and the id is
 * narrowed from long to int.
 */
public int  _checkforcusphone(String _tel) throws Exception{
long _resultid = 0L;
String _sql10 = "";
if (_tel.length()==0) { 
return 0;}
// Single quotes are doubled so the phone stays inside the SQL string literals; IFNULL makes NULL
// columns compare as empty strings.
String _quotedtel = _tel.replace("'", "''");
_sql10 = "SELECT TgUniqueField FROM Pelates WHERE IFNULL(tel, '') = '"+_quotedtel+"' "+"   OR IFNULL(Mobile, '') = '"+_quotedtel+"' "+"   OR IFNULL(TelHome, '') = '"+_quotedtel+"'";
// _executeone yields a single value as text, and _nval turns it into a number before the cast.
_resultid = (long) (starter._tgd._nval((starter._tgd._executeone(_sql10))));
if (_resultid>0) { 
return (int) _resultid;}
return 0;
}
public String  _class_globals() throws Exception{
// The address ends with '?' so callers append parameters directly, as GetNewBox does with
// command=getBox&venueid=.
_murl = "https://orders.example/dashboard/weboxhook.asp?";
return "";
}
/**
 * Records the sender and then reports SubNotFound for every name, so no sub is answered by name
 * through this delegator.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Downloads a URL and yields its body text, or an empty string after logging on failure. Each
 * resume call runs cases until a return: case 6 suspends on WaitFor, and resume is called again
 * with the finished job in result[0], which lands in case 13.
 */
public static class ResumableSub_ExecWebNewService extends BA.ResumableSub {
public ResumableSub_ExecWebNewService(poseidon.animamenu.box.box parent,String _commnd) {
this.parent = parent;
this._commnd = _commnd;
}
poseidon.animamenu.box.box parent;
String _commnd;
String _command = "";
byte[] _bytes = null;
httpjob _job = null;
String _str = "";
String _responsetext = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_command = "";
_bytes = new byte[(int) (0)];
_job = new httpjob();
_str = "";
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
Common.ReturnFromResumableSub(this,"");
return;

case 6:
this.state = 7;
// The job is initialized with the box as its target before _download issues the request for the
// trimmed URL.
_job._initialize(ba,"",parent);
_job._download(_command);
Common.WaitFor("jobdone", ba, this, _job);
this.state = 13;
return;

case 13:
this.state = 7;
// The job delivered with the jobdone event replaces the local reference before its success flag is
// read.
_job = (httpjob) result[0];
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
// The body is read before _release, since the job is not touched after it is released.
_responsetext = _job._getstring();
_job._release();
Common.ReturnFromResumableSub(this,_responsetext);
return;

case 11:
this.state = 12;
_responsetext = _job._response.getErrorResponse();
// The log entry carries the job's error message and the server's error body; returning "" makes
// GetNewBox treat the failure like an empty response and stop.
general._savetolog(parent.getActivityBA(),"[Color=#ff0000]Σφάλμα στην λήψη παραγελιών από γέφυρα. Σφάλμα : "+_job._errormessage+" Response :"+_responsetext+"[/color]");
_job._release();
Common.ReturnFromResumableSub(this,"");
return;

case 12:
this.state = -1;
break;

            }
        }
    }
}
/**
 * Starts the download sub and returns its wrapper right after the first resume, which stops at the
 * WaitFor; callers wait on the complete event to get the text.
 */
public Common.ResumableSubWrapper _execwebnewservice(String _commnd) throws Exception{
ResumableSub_ExecWebNewService wrapper = new ResumableSub_ExecWebNewService(box.this,_commnd);
wrapper.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), wrapper);
}
/**
 * Same download flow as ResumableSub_ExecWebNewService, but it adds an API key header and a JSON
 * content type, logs the outcome, and on failure returns the job's error message rather than an
 * empty string.
 */
public static class ResumableSub_ExecWebService extends BA.ResumableSub {
public ResumableSub_ExecWebService(poseidon.animamenu.box.box parent,String _commnd,String _mwoltapikey,boolean _binary) {
this.parent = parent;
this._commnd = _commnd;
this._mwoltapikey = _mwoltapikey;
this._binary = _binary;
}
poseidon.animamenu.box.box parent;
String _commnd;
String _mwoltapikey;
boolean _binary;
String _command = "";
byte[] _bytes = null;
httpjob _job = null;
String _str = "";
String _responsetext = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_command = "";
_bytes = new byte[(int) (0)];
_job = new httpjob();
_str = "";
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
Common.ReturnFromResumableSub(this,null);
return;

case 6:
this.state = 7;
_job._initialize(ba,"",parent);
_job._download(_command);
// The headers are applied to the request prepared by _download, after that call and before the sub
// yields at WaitFor.
_job._getrequest().SetHeader("WOLT-API-KEY",_mwoltapikey);
_job._getrequest().SetHeader("Content-Type","application/vnd.wolt.order+json;version=2beta1");
Common.WaitFor("jobdone", ba, this, _job);
this.state = 13;
return;

case 13:
this.state = 7;
_job = (httpjob) result[0];
Common.LogImpl("4123404305","5",0);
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
Common.LogImpl("4123404308",_job._getstring(),0);
_job._release();
Common.ReturnFromResumableSub(this,_responsetext);
return;

case 11:
this.state = 12;
_responsetext = _job._getstring();
// The body read on the line before is overwritten here, so a failed call yields only
// _errormessage.
_responsetext = _job._errormessage;
_job._release();
Common.ReturnFromResumableSub(this,_responsetext);
return;

case 12:
this.state = -1;
break;

            }
        }
    }
}
/**
 * Like _execwebnewservice, it returns a wrapper after the first resume; the result arrives through
 * the complete event.
 */
public Common.ResumableSubWrapper _execwebservice(String _commnd,String _mwoltapikey,boolean _binary) throws Exception{
ResumableSub_ExecWebService wrapper = new ResumableSub_ExecWebService(box.this,_commnd,_mwoltapikey,_binary);
wrapper.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), wrapper);
}
/**
 * Maps an external item id to the local products.code through the boxID column. It returns null
 * rather than "" when no row matches, and both calls in GetNewBox test for null.
 */
public String  _getcodebox(String _vcode,String _boxprodname) throws Exception{
String _code = starter._tgd._executeone("select code from products where boxID='"+String.valueOf(_vcode).replace("'", "''")+"'");
// executeone gives "" for no row
if (_code.equals("")) { 
_code = null;}
return _code;
}
/**
 * Same lookup against efoodID; GetNewBox calls it with the delivery cost label as the id, so a
 * product row that holds that label in efoodID supplies the fee's code.
 */
public String  _getcodeefood(String _vcode,String _boxprodname) throws Exception{
String _code = starter._tgd._executeone("select code from products where efoodID='"+String.valueOf(_vcode).replace("'", "''")+"'");
// executeone gives "" for no row
if (_code.equals("")) { 
_code = null;}
return _code;
}
/**
 * Imports one order through these state values: fetch (0, 232), stop on empty (3), header fields
 * (4 to 14), customer (15 to 29), offers loop (31 to 75), product loop (77 to 146), delivery fee
 * (147 to 155), memo (156 to 197), order lines (198 to 206), and send and tag rows (207 to 231).
 */
public static class ResumableSub_GetNewBox extends BA.ResumableSub {
public ResumableSub_GetNewBox(poseidon.animamenu.box.box parent,String _shopid) {
this.parent = parent;
this._shopid = _shopid;
}
poseidon.animamenu.box.box parent;
String _shopid;
boolean _simple = false;
String _delx = "";
String _isfrom = "";
StringBuilderWrapper _tgstr = null;
String _ret = "";
Map _jb = null;
List _jitems = null;
List _joffers = null;
List _jofferitems = null;
List _jofferitemmats = null;
List _jselected = null;
List _jmaters = null;
List _jprodselected = null;
JSONParser _parser = null;
String _ordnumb = "";
String _card = "";
boolean _iscard = false;
double _total = 0;
double _tip = 0;
double _delfee = 0;
String _consumer_name = "";
String _memo = "";
String _memopel = "";
String _telmobile = "";
String _odos = "";
String _tk = "";
String _poli = "";
String _orofos = "";
String _bell = "";
long _pelid = 0L;
tgappenddata _pelap = null;
StringBuilderWrapper _stgstrall = null;
Map _dcs = null;
Map _dcsoptions = null;
StringBuilderWrapper _memooffers = null;
String _name = "";
String _integratorid = "";
String _code = "";
boolean _ntfnd = false;
String _descr = "";
double _count = 0;
double _v = 0;
String _offeritemname = "";
String _offeritemnotes = "";
String _offermatname = "";
String _offermatprice = "";
String _offermattitle = "";
boolean _isstatic = false;
boolean _isdetail = false;
boolean _isquantity = false;
boolean _isprice = false;
boolean _first = false;
long _y = 0L;
long _c = 0L;
String _dishnotes = "";
String[] _epiloges = null;
String _matername = "";
String _materprice = "";
String _matertitle = "";
String[] _basicarray = null;
boolean _added = false;
double _disc = 0;
double _tot = 0;
boolean _issearchefood = false;
String _cutlery = "";
String _title = "";
String[] _ar = null;
String _vl = "";
String _q = "";
String _n = "";
double _newdisc = 0;
String _strin = "";
String _sd = "";
long _iorderid = 0L;
String _pcard = "";
String _wh = "";
String _ecode = "";
String _ordertype = "";
String _costdian = "";
String _exofl = "";
String _response = "";
Map _item = null;
Map _item1 = null;
Map _item2 = null;
Map _item3 = null;
Map _pitem = null;
Map _jmater = null;
int _r = 0;
Map _item6 = null;
int _i = 0;
String _key = "";
BA.IterableList group6;
int index6;
int groupLen6;
BA.IterableList group8;
int index8;
int groupLen8;
BA.IterableList group13;
int index13;
int groupLen13;
BA.IterableList group16;
int index16;
int groupLen16;
BA.IterableList group18;
int index18;
int groupLen18;
BA.IterableList group21;
int index21;
int groupLen21;
BA.IterableList group26;
int index26;
int groupLen26;
BA.IterableList group32;
int index32;
int groupLen32;
int epilogesStep;
int epilogesLimit;
int basicStep;
int basicLimit;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_simple = false;
// Delimiter that joins a description to its options, as in name->option.
_delx = "->";
_isfrom = "";
_tgstr = new StringBuilderWrapper();
_ret = "";
_jb = new Map();
_jitems = new List();
_joffers = new List();
_jofferitems = new List();
_jofferitemmats = new List();
_jselected = new List();
_jmaters = new List();
_jprodselected = new List();
_parser = new JSONParser();
_ordnumb = "";
_card = "";
_iscard = false;
_total = 0;
_tip = 0;
_delfee = 0;
_consumer_name = "";
_memo = "";
_memopel = "";
_telmobile = "";
_odos = "";
_tk = "";
_poli = "";
_orofos = "";
_bell = "";
_pelid = 0L;
_pelap = new tgappenddata();
_stgstrall = new StringBuilderWrapper();
_dcs = new Map();
_dcsoptions = new Map();
_memooffers = new StringBuilderWrapper();
_name = "";
_integratorid = "";
_code = "";
_ntfnd = false;
_descr = "";
_count = 0;
_v = 0;
_offeritemname = "";
_offeritemnotes = "";
_offermatname = "";
_offermatprice = "";
_offermattitle = "";
_isstatic = false;
_isdetail = false;
_isquantity = false;
_isprice = false;
_first = false;
_y = 0L;
_c = 0L;
_dishnotes = "-";
// Has 23 slots that stay blank until state 76 fills them with group titles.
_epiloges = new String[(int) (23)];
Arrays.fill(_epiloges, "");
_matername = "";
_materprice = "";
_matertitle = "";
_basicarray = new String[(int) (0)];
Arrays.fill(_basicarray, "");
_added = false;
_disc = 0.00;
_tot = 0;
_issearchefood = false;
_cutlery = "";
_title = "";
_ar = new String[(int) (0)];
Arrays.fill(_ar, "");
_vl = "";
_q = "";
_n = "";
_newdisc = 0.0;
_strin = "";
_sd = "";
_iorderid = 0L;
_pcard = "";
_wh = "";
// Code written in the single fallback line that is used when no item is matched.
_ecode = "Box";
_ordertype = "";
_costdian = "ΚΟΣΤΟΣ ΔΙΑΝΟΜΗΣ";
_exofl = "ΕΞΟΦΛΗΘΗΚΕ ΜΕ ΚΑΡΤΑ";
_isfrom = "Από Box";
_tgstr.Initialize();
// Suspends until the download sub raises complete; the response text comes back in result[0] at
// state 232.
Common.WaitFor("complete", ba, this, parent._execwebnewservice(parent._murl+"command=getBox&venueid="+_shopid));
this.state = 232;
return;

case 232:
this.state = 1;
_response = (String) result[0];
_ret = _response;
break;

// A null or empty body, which _execwebnewservice also returns on HTTP failure, ends the import
// with only a log line.
case 1:
this.state = 4;
if (_ret== null || _ret.equals("")) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
Common.LogImpl("4123207774","empty response",0);
return;

// The body must be a JSON object; NextObject returns it as a Map whose keys are read below.
case 4:
this.state = 5;
_jb.Initialize();
Common.LogImpl("4123207779",_ret,0);
_parser.Initialize(_ret);
_jb = _parser.NextObject();
_ordnumb = BA.ObjectToString(_jb.Get((Object)("orderId")));
break;

// Only paymentType "card" counts as a card payment; it later adds the paid-by-card memo line,
// KindOfSend=5 and idcard=1.
case 5:
this.state = 10;
if ((_jb.Get((Object)("paymentType"))).equals((Object)("card"))) { 
this.state = 7;
}else {
this.state = 9;
}
break;

case 7:
this.state = 10;
_card = "ΚΑΡΤΑ";
_iscard = true;
break;

case 9:
this.state = 10;
_iscard = false;
break;

case 10:
this.state = 11;
_ordertype = BA.ObjectToString(_jb.Get((Object)("orderShippingType")));
// Amounts stay in minor units here and are divided by 100 when written, so orderItemsPrice 1250
// with deliveryFee 150 gives a total of 14 in the header.
_total = (double)(Double.parseDouble(BA.ObjectToString(_jb.Get((Object)("orderItemsPrice")))));
_tip = (double)(BA.ObjectToNumber(_jb.Get((Object)("tip"))));
_delfee = (double)(BA.ObjectToNumber(_jb.Get((Object)("deliveryFee"))));
// The name is firstName, a space and lastName from the nested user object, each passed through
// _vfieldval.
_consumer_name = starter._tgd._vfieldval(BA.ObjectToString(((Map)AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_jb.Get((Object)("user"))))).Get((Object)("firstName"))))+" "+starter._tgd._vfieldval(BA.ObjectToString(((Map)AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_jb.Get((Object)("user"))))).Get((Object)("lastName"))));
break;

case 11:
this.state = 14;
// _memo gets a trailing CRLF because more memo text is appended to it, while _memopel keeps the
// plain comment for the customer record.
if (_jb.ContainsKey((Object)("comments"))) { 
this.state = 13;
}
break;

case 13:
this.state = 14;
_memo = starter._tgd._vfieldval(BA.ObjectToString(_jb.Get((Object)("comments"))))+Common.CRLF;
_memopel = starter._tgd._vfieldval(BA.ObjectToString(_jb.Get((Object)("comments"))));
break;

case 14:
this.state = 15;
// general._right keeps only the last 10 characters of the contact phone, so a number with a
// country prefix is matched on its trailing 10 characters.
_telmobile = general._right(parent.getActivityBA(),starter._tgd._vfieldval(BA.ObjectToString(_jb.Get((Object)("orderContactPhone")))),(int) (10));
_odos = starter._tgd._vfieldval(BA.ObjectToString(((Map)AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_jb.Get((Object)("address"))))).Get((Object)("street"))))+" "+starter._tgd._vfieldval(BA.ObjectToString(((Map)AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_jb.Get((Object)("address"))))).Get((Object)("streetNo"))));
_poli = starter._tgd._vfieldval(BA.ObjectToString(((Map)AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_jb.Get((Object)("address"))))).Get((Object)("city"))));
_orofos = starter._tgd._vfieldval(BA.ObjectToString(((Map)AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_jb.Get((Object)("address"))))).Get((Object)("floor"))));
_bell = starter._tgd._vfieldval(BA.ObjectToString(((Map)AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_jb.Get((Object)("address"))))).Get((Object)("nameAtBell"))));
_tk = starter._tgd._vfieldval(BA.ObjectToString(((Map)AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_jb.Get((Object)("address"))))).Get((Object)("postalCode"))));
break;

// A phone that is null, the text "null" or empty skips the lookup and takes the id from
// starter._tgan._getpellianiki.
case 15:
this.state = 30;
if (_telmobile!= null && _telmobile.equals("null") == false && _telmobile.equals("")==false) { 
this.state = 19;
}else {
this.state = 17;
}
break;

case 17:
this.state = 30;
_pelid = starter._tgan._getpellianiki();
break;

case 19:
this.state = 20;
_pelid = parent._checkforcusphone(_telmobile);
break;

// When no existing customer matches, a new pelates row is appended with the order's name, phone,
// address and comment.
case 20:
this.state = 29;
if (_pelid==0) { 
this.state = 22;
}
break;

case 22:
this.state = 23;
_pelap = starter._tgd._gettgappenddata("pelates");
_pelap._addnew();
_pelap._setfield("status",(Object)(1));
// _getnewsynalcounter(0) selects the customer counter and also advances it, so each new customer
// uses up one number.
_pelap._setfield("code","Πελ"+BA.NumberToString(parent._getnewsynalcounter(0)));
_pelap._setfield("Memo2","Από Box. Κατέβηκε στις "+DateTime.Date(DateTime.getNow()));
_pelap._setfield("DateRegist",DateTime.Date(DateTime.getNow()));
_pelap._setfield("eponimo",_consumer_name);
_pelap._setfield("tel",_telmobile);
_pelap._setfield("dieuthinsi",_odos);
_pelap._setfield("poli",_poli);
_pelap._setfield("tk",_tk);
_pelap._setfield("doorbell",_bell);
_pelap._setfield("orofos",_orofos);
_pelap._setfield("memo",_memopel);
_pelid = _pelap._append();
break;

// If _append yields 0, the import stops here, before any item is processed or sent.
case 23:
this.state = 28;
if (_pelid==0) { 
this.state = 25;
}
break;

case 25:
this.state = 28;
return;

case 28:
this.state = 29;
break;

case 29:
this.state = 30;
break;

// products and offers must be JSON arrays; the two loops that follow walk them.
case 30:
this.state = 31;
_jitems.Initialize();
_joffers.Initialize();
_jitems = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_jb.Get((Object)("products"))));
_joffers = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_jb.Get((Object)("offers"))));
_stgstrall.Initialize();
_dcs.Initialize();
_dcsoptions.Initialize();
_memooffers.Initialize();
break;

// Offers loop: states 233 and 234 test and advance index6, and each offer runs states 33 to 75.
case 31:
this.state = 76;
_item = new Map();
group6 = _joffers;
index6 = 0;
groupLen6 = group6.getSize();
this.state = 233;
break;

case 233:
this.state = 76;
if (index6 < groupLen6) {
this.state = 33;
_item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(group6.Get(index6)));}
break;

case 234:
this.state = 233;
index6++;
break;

// Offers are matched by friendlyId; a single unmatched offer sets _ntfnd, which later discards
// every matched line.
case 33:
this.state = 34;
_name = BA.ObjectToString(_item.Get((Object)("name")));
_integratorid = BA.ObjectToString(_item.Get((Object)("friendlyId")));
_code = parent._getcodebox(_integratorid,_name);
break;

case 34:
this.state = 39;
if (_code== null) { 
this.state = 36;
}
break;

case 36:
this.state = 39;
_ntfnd = true;
break;

case 39:
this.state = 40;
_descr = _name;
// The offer price is parsed from text and enters _dcs as is, without the discount step and without
// being added to _tot.
_count = (double)(BA.ObjectToNumber(_item.Get((Object)("quantity"))));
_v = (double)(Double.parseDouble(BA.ObjectToString(_item.Get((Object)("price")))));
_stgstrall.Append(BA.NumberToString(_count)+" X "+_name+Common.CRLF);
_memooffers.Append(Common.CRLF+"Προσφορά: "+_name);
_jofferitems.Initialize();
_jofferitems = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_item.Get((Object)("products"))));
break;

case 40:
this.state = 69;
_item1 = new Map();
group13 = _jofferitems;
index13 = 0;
groupLen13 = group13.getSize();
this.state = 235;
break;

case 235:
this.state = 69;
if (index13 < groupLen13) {
this.state = 42;
_item1 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(group13.Get(index13)));}
break;

case 236:
this.state = 235;
index13++;
break;

case 42:
this.state = 43;
_offeritemname = BA.ObjectToString(_item1.Get((Object)("name")));
_offeritemnotes = BA.ObjectToString(_item1.Get((Object)("comments")));
_memooffers.Append(Common.CRLF+" X "+_offeritemname);
_jofferitemmats.Initialize();
_jofferitemmats = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_item1.Get((Object)("selections"))));
break;

case 43:
this.state = 46;
if (_jofferitemmats.getSize()>0) { 
this.state = 45;
}
break;

case 45:
this.state = 46;
_first = true;
break;

case 46:
this.state = 65;
_item2 = new Map();
group8 = _jofferitemmats;
index8 = 0;
groupLen8 = group8.getSize();
this.state = 237;
break;

case 237:
this.state = 65;
if (index8 < groupLen8) {
this.state = 48;
_item2 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(group8.Get(index8)));}
break;

case 238:
this.state = 237;
index8++;
break;

// The flags are reset for each selection group. The group title follows '->' in the offer text and
// each selected option adds ': title', so group G with options A and B gives '->G: A: B'.
case 48:
this.state = 49;
_isstatic = false;
_isdetail = false;
_isquantity = false;
_isprice = false;
_offermatname = BA.ObjectToString(_item2.Get((Object)("title")));
_jselected.Initialize();
_jselected = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_item2.Get((Object)("optionsSelected"))));
_memooffers.Append(_delx+_offermatname);
break;

case 49:
this.state = 64;
_item3 = new Map();
group16 = _jselected;
index16 = 0;
groupLen16 = group16.getSize();
this.state = 239;
break;

case 239:
this.state = 64;
if (index16 < groupLen16) {
this.state = 51;
_item3 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(group16.Get(index16)));}
break;

case 240:
this.state = 239;
index16++;
break;

case 51:
this.state = 52;
_offermatprice = BA.ObjectToString(_item3.Get((Object)("changeInPrice")));
_offermattitle = BA.ObjectToString(_item3.Get((Object)("title")));
break;

// Here only the group title "ή επιλέξτε υλικά" marks an offer option as static; the 23-title list
// is checked only for products.
case 52:
this.state = 55;
if ((_offermatname).equals("ή επιλέξτε υλικά")) { 
this.state = 54;
}
break;

case 54:
this.state = 55;
_isstatic = true;
break;

case 55:
this.state = 56;
_memooffers.Append(": "+_offermattitle);
break;

case 56:
this.state = 63;
if (Common.Not(_isstatic)) { 
this.state = 58;
}
break;

case 58:
this.state = 59;
break;

case 59:
this.state = 62;
// changeInPrice must parse as a number; a positive value sets _isdetail and _isprice.
if ((double)(Double.parseDouble(_offermatprice))>0) { 
this.state = 61;
}
break;

case 61:
this.state = 62;
_isdetail = true;
_isprice = true;
break;

case 62:
this.state = 63;
_first = false;
break;

case 63:
this.state = 240;
break;

case 64:
this.state = 238;
break;

case 65:
this.state = 68;
if (_offeritemnotes!= null) { 
this.state = 67;
}
break;

case 67:
this.state = 68;
_memooffers.Append(Common.CRLF+"Σχόλια: "+_offeritemnotes);
break;

case 68:
this.state = 236;
break;

case 69:
this.state = 72;
if (_y<_joffers.getSize()) { 
this.state = 71;
}
break;

case 71:
this.state = 72;
_memooffers.Append(Common.CRLF+"- - - -");
break;

// Matched offers are stored under keys d0, d1 and so on. The _c counter is shared with product and
// fee entries, so keys stay unique across all three.
case 72:
this.state = 75;
if (_code!= null) { 
this.state = 74;
}
break;

case 74:
this.state = 75;
// item entry: code, description, price, quantity and notes separated by Chr(15)
_dcs.Put((Object)("d"+BA.NumberToString(_c)),(Object)(_code+BA.ObjectToString(Common.Chr((int) (15)))+_descr+BA.ObjectToString(Common.Chr((int) (15)))+BA.NumberToString(_v/(double)100)+BA.ObjectToString(Common.Chr((int) (15)))+BA.NumberToString(_count)+BA.ObjectToString(Common.Chr((int) (15)))+_dishnotes));
_c = (long) (_c+1);
break;

case 75:
this.state = 234;
break;

case 76:
this.state = 77;
// selection group titles that mark static options of a product
_epiloges[(int) (0)] = "Προσθέστε σως";
_epiloges[(int) (1)] = "Προσθέστε extra";
_epiloges[(int) (2)] = "Επιλέξτε χαρμάνι";
_epiloges[(int) (3)] = "Υλικά";
_epiloges[(int) (4)] = "Επιλέξτε ζάχαρη";
_epiloges[(int) (5)] = "Επιλέξτε είδος ζάχαρης";
_epiloges[(int) (6)] = "Προσθέστε";
_epiloges[(int) (7)] = "Επιλογή";
_epiloges[(int) (8)] = "Επιλέξτε";
_epiloges[(int) (9)] = "Προσθέστε σιρόπι";
_epiloges[(int) (10)] = "Επιλέξτε είδος";
_epiloges[(int) (11)] = "Συνδυάστε με";
_epiloges[(int) (12)] = "Προσθέστε extra στις συνοδευτικές πατάτες";
_epiloges[(int) (13)] = "Προσθέστε τυριά";
_epiloges[(int) (14)] = "Προσθέστε αλλαντικά / κρεατικά";
_epiloges[(int) (15)] = "Προσθέστε λαχανικά";
_epiloges[(int) (16)] = "Προσθέστε σαλάτες";
_epiloges[(int) (17)] = "Επιλέξτε υλικά";
_epiloges[(int) (18)] = "Επιλέξτε 1ο υλικό";
_epiloges[(int) (19)] = "Αλμυρό κρουασάν";
_epiloges[(int) (20)] = "Επιλέξτε τεμάχια";
_epiloges[(int) (21)] = "Συνδυάστε τα με απολαυστικά πιτάκια";
_epiloges[(int) (22)] = "Επιλέξτε μέγεθος";
break;

// Product loop: states 241 and 242 drive index32, and each product runs states 79 to 146.
case 77:
this.state = 147;
_pitem = new Map();
group32 = _jitems;
index32 = 0;
groupLen32 = group32.getSize();
this.state = 241;
break;

case 241:
this.state = 147;
if (index32 < groupLen32) {
this.state = 79;
_pitem = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(group32.Get(index32)));}
break;

case 242:
this.state = 241;
index32++;
break;

case 79:
this.state = 80;
_name = BA.ObjectToString(_pitem.Get((Object)("name")));
_integratorid = BA.ObjectToString(_pitem.Get((Object)("friendlyId")));
_code = parent._getcodebox(_integratorid,_name);
break;

case 80:
this.state = 85;
if (_code== null) { 
this.state = 82;
}
break;

case 82:
this.state = 85;
_ntfnd = true;
break;

// finalPrice and quantity feed the record; null or empty comments become '-' so the notes part of
// the record is not left empty.
case 85:
this.state = 86;
_descr = _name;
_count = (double)(BA.ObjectToNumber(_pitem.Get((Object)("quantity"))));
_v = (double)(Double.parseDouble(BA.ObjectToString(_pitem.Get((Object)("finalPrice")))));
_dishnotes = BA.ObjectToString(_pitem.Get((Object)("comments")));
break;

case 86:
this.state = 91;
if (_dishnotes== null || _dishnotes.equals("")) { 
this.state = 88;
}
break;

case 88:
this.state = 91;
_dishnotes = "-";
break;

case 91:
this.state = 92;
_stgstrall.Append(BA.NumberToString(_count)+" X "+_name+Common.CRLF);
_jmaters.Initialize();
_jmaters = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_pitem.Get((Object)("selections"))));
break;

case 92:
this.state = 95;
if (_jmaters.getSize()>0) { 
this.state = 94;
}
break;

case 94:
this.state = 95;
_first = true;
break;

case 95:
this.state = 127;
_jmater = new Map();
group21 = _jmaters;
index21 = 0;
groupLen21 = group21.getSize();
this.state = 243;
break;

case 243:
this.state = 127;
if (index21 < groupLen21) {
this.state = 97;
_jmater = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(group21.Get(index21)));}
break;

case 244:
this.state = 243;
index21++;
break;

// Each selection group title is compared with all 23 titles in _epiloges; a match appends '->' to
// the description and makes the group static.
case 97:
this.state = 98;
_isdetail = false;
_isquantity = false;
_isprice = false;
_isstatic = false;
_matername = BA.ObjectToString(_jmater.Get((Object)("title")));
break;

case 98:
this.state = 105;
this.epilogesStep = 1;
this.epilogesLimit = (int) (_epiloges.length-1);
_r = (int) (0);
this.state = 245;
break;

case 245:
this.state = 105;
// Counted loop from 0 up to epilogesLimit with step 1; the step-sign test is a general form that
// would also handle a negative step.
if ((epilogesStep > 0 && _r <= epilogesLimit) || (epilogesStep < 0 && _r >= epilogesLimit)) this.state = 100;
break;

case 246:
this.state = 245;
_r = _r + (int) (0 + epilogesStep);
break;

case 100:
this.state = 101;
break;

case 101:
this.state = 104;
if (_matername.equals(_epiloges[_r])) { 
this.state = 103;
}
break;

case 103:
this.state = 104;
_descr = _descr+_delx;
_isstatic = true;
break;

case 104:
this.state = 246;
break;

case 105:
this.state = 106;
_jprodselected.Initialize();
_jprodselected = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_jmater.Get((Object)("optionsSelected"))));
break;

case 106:
this.state = 126;
_item6 = new Map();
group18 = _jprodselected;
index18 = 0;
groupLen18 = group18.getSize();
this.state = 247;
break;

case 247:
this.state = 126;
if (index18 < groupLen18) {
this.state = 108;
_item6 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(group18.Get(index18)));}
break;

case 248:
this.state = 247;
index18++;
break;

case 108:
this.state = 109;
_materprice = BA.ObjectToString(_item6.Get((Object)("changeInPrice")));
_matertitle = BA.ObjectToString(_item6.Get((Object)("title")));
break;

// Static options are appended as 'title, ' and others as the bare title, with '->' before it
// unless this is the product's first option. For example, 'Burger' with the static group
// 'Προσθέστε σως' and options A and B becomes 'Burger->A, B, '.
case 109:
this.state = 112;
if ((_matername).equals("ή επιλέξτε υλικά")) { 
this.state = 111;
}
break;

case 111:
this.state = 112;
_isstatic = true;
break;

case 112:
this.state = 125;
if (Common.Not(_isstatic)) { 
this.state = 114;
}else {
this.state = 124;
}
break;

case 114:
this.state = 115;
break;

case 115:
this.state = 118;
if (!_first) { 
this.state = 117;
}
break;

case 117:
this.state = 118;
_descr = _descr+_delx;
break;

case 118:
this.state = 119;
_descr = _descr+_matertitle;
break;

case 119:
this.state = 122;
if ((double)(Double.parseDouble(_materprice))>0) { 
this.state = 121;
}
break;

case 121:
this.state = 122;
_isdetail = true;
_isprice = true;
break;

case 122:
this.state = 125;
break;

case 124:
this.state = 125;
_descr = _descr+_matertitle+", ";
break;

// _first is cleared after every option, so only the product's very first option skips the leading
// delimiter.
case 125:
this.state = 248;
_first = false;
break;

case 126:
this.state = 244;
break;

case 127:
this.state = 128;
// Splits _tgstr on commas; each non-empty entry is looked up as a boxID, and its product name is
// appended with '->' between names.
_basicarray = Regex.Split(",",_tgstr.ToString());
break;

case 128:
this.state = 143;
if (_basicarray.length>0) { 
this.state = 130;
}
break;

case 130:
this.state = 131;
_added = false;
break;

case 131:
this.state = 142;
this.basicStep = 1;
this.basicLimit = (int) (_basicarray.length-1);
_i = (int) (0);
this.state = 249;
break;

case 249:
this.state = 142;
if ((basicStep > 0 && _i <= basicLimit) || (basicStep < 0 && _i >= basicLimit)) this.state = 133;
break;

case 250:
this.state = 249;
_i = _i + (int) (0 + basicStep);
break;

case 133:
this.state = 134;
break;

case 134:
this.state = 141;
if ((_basicarray[_i]).equals("") == false) {
this.state = 136;
}
break;

case 136:
this.state = 137;
break;

case 137:
this.state = 140;
if (_added) { 
this.state = 139;
}
break;

case 139:
this.state = 140;
_descr = _descr+_delx;
break;

case 140:
this.state = 141;
_descr = _descr+starter._tgd._executeone("Select Name from Products where boxID='"+_basicarray[_i].replace("'", "''")+"'");
_added = true;
break;

case 141:
this.state = 250;
break;

case 142:
this.state = 143;
break;

case 143:
this.state = 146;
if (_code!= null) { 
this.state = 145;
}
break;

case 145:
this.state = 146;
// With _disc at 0 the price is unchanged. _tot adds price × quantity: finalPrice 450 with quantity
// 2 adds 900, and the record carries 4.5 as its price.
_v = _v-(_v*_disc);
_tot = _tot+(_v*_count);
_dcs.Put((Object)("d"+BA.NumberToString(_c)),(Object)(_code+BA.ObjectToString(Common.Chr((int) (15)))+_descr+BA.ObjectToString(Common.Chr((int) (15)))+BA.NumberToString(_v/(double)100)+BA.ObjectToString(Common.Chr((int) (15)))+BA.NumberToString(_count)+BA.ObjectToString(Common.Chr((int) (15)))+_dishnotes));
_c = (long) (_c+1);
break;

case 146:
this.state = 242;
_stgstrall.Append(Common.CRLF);
break;

// A fee above 0 becomes its own item when a product row holds the cost label in efoodID; otherwise
// it is only listed in the text and marks the order as unmatched.
case 147:
this.state = 156;
if (_delfee>0) { 
this.state = 149;
}
break;

case 149:
this.state = 150;
_code = parent._getcodeefood(_costdian,_costdian);
break;

case 150:
this.state = 155;
if (_code== null) { 
this.state = 152;
}else {
this.state = 154;
}
break;

case 152:
this.state = 155;
_ntfnd = true;
_stgstrall.Append("1 X "+_costdian+Common.CRLF);
break;

case 154:
this.state = 155;
_dcs.Put((Object)("d"+BA.NumberToString(_c)),(Object)(_code+BA.ObjectToString(Common.Chr((int) (15)))+_costdian+BA.ObjectToString(Common.Chr((int) (15)))+BA.NumberToString(_delfee/(double)100)+BA.ObjectToString(Common.Chr((int) (15)))+"1"+BA.ObjectToString(Common.Chr((int) (15)))+"-"));
_c = (long) (_c+1);
_tot = _tot+_delfee;
break;

case 155:
this.state = 156;
break;

// Any unmatched offer, product or fee empties _dcs, so the order is sent as the single total line
// of state 200 rather than a partial item list.
case 156:
this.state = 161;
if (_ntfnd) { 
this.state = 158;
}
break;

case 158:
this.state = 161;
_dcs.Clear();
break;

case 161:
this.state = 162;
break;

// _simple is set when the search flag is off or something was unmatched; only when it stays false
// is the quantity-by-name text erased before the memo is built.
case 162:
this.state = 167;
if (!_issearchefood || _ntfnd) { 
this.state = 164;
}
break;

case 164:
this.state = 167;
_simple = true;
break;

case 167:
this.state = 168;
break;

case 168:
this.state = 171;
if (!_simple) { 
this.state = 170;
}
break;

case 170:
this.state = 171;
_stgstrall.Remove((int) (0),_stgstrall.getLength());
break;

// When offers exist, their text replaces _memo. The item text is then put in front, followed by
// card, tip, cutlery, order-type and order-number lines.
case 171:
this.state = 174;
if (_memooffers.getLength()>0) { 
this.state = 173;
}
break;

case 173:
this.state = 174;
_memo = _memooffers.ToString()+Common.CRLF+Common.CRLF;
break;

case 174:
this.state = 179;
if (_memo!= null) { 
this.state = 176;
}else {
this.state = 178;
}
break;

case 176:
this.state = 179;
_memo = _stgstrall.ToString()+_memo+Common.CRLF;
break;

case 178:
this.state = 179;
_memo = _stgstrall.ToString()+Common.CRLF;
break;

case 179:
this.state = 188;
if (_iscard) { 
this.state = 181;
}
break;

case 181:
this.state = 182;
break;

case 182:
this.state = 187;
if (_memo== null) { 
this.state = 184;
}else {
this.state = 186;
}
break;

case 184:
this.state = 187;
_memo = _exofl+Common.CRLF;
break;

case 186:
this.state = 187;
_memo = _memo+_exofl+Common.CRLF;
break;

case 187:
this.state = 188;
break;

case 188:
this.state = 191;
if (_tip!=0) { 
this.state = 190;
}
break;

case 190:
this.state = 191;
// The tip is shown in major units, so a tip of 200 prints as 2.
_memo = _memo+"TIP ΓΙΑ ΔΙΑΝΟΜΕΑ "+BA.NumberToString((_tip/(double)100))+Common.CRLF;
break;

case 191:
this.state = 194;
if (_cutlery!= null) { 
this.state = 193;
}
break;

case 193:
this.state = 194;
_memo = _memo+_cutlery+Common.CRLF;
break;

// The order type is written only when it is not "delivery".
case 194:
this.state = 197;
if ((_ordertype).equals("delivery") == false) { 
this.state = 196;
}
break;

case 196:
this.state = 197;
_memo = _memo+Common.CRLF+_ordertype;
break;

case 197:
this.state = 198;
_memo = _memo+Common.CRLF+"ΠΑΡΑΓΓΕΛΙΑ ΑΠΟ Box #"+_ordnumb;
// The item text lines are in the memo now; the lines follow the header alone.
_stgstrall.Remove((int) (0),_stgstrall.getLength());
break;

// Each order line has 11 fields, each ended by Chr(13), and is closed by CRLF; an empty _dcs gives
// one line for the whole order.
case 198:
this.state = 207;
if (_dcs.getSize()==0) { 
this.state = 200;
}else {
this.state = 202;
}
break;

case 200:
this.state = 207;
// no matched products: a single Chr(13)-separated line for the whole order
_stgstrall.Append(_ecode+BA.ObjectToString(Common.Chr((int) (13))));
_stgstrall.Append(_title+" "+_ordnumb+BA.ObjectToString(Common.Chr((int) (13))));
// The price is items plus fee in major units, for example (1250 + 150) / 100 = 14, with quantity 1
// and discount 0.
_stgstrall.Append(general._formatnumeric2(parent.getActivityBA(),BA.NumberToString(((_total+_delfee)/(double)100)))+BA.ObjectToString(Common.Chr((int) (13))));
_stgstrall.Append(general._formatnumeric2(parent.getActivityBA(),"1")+BA.ObjectToString(Common.Chr((int) (13))));
_stgstrall.Append(BA.ObjectToString(Common.Null)+BA.ObjectToString(Common.Chr((int) (13))));
_stgstrall.Append(BA.ObjectToString(Common.Null)+BA.ObjectToString(Common.Chr((int) (13))));
_stgstrall.Append(BA.ObjectToString(Common.Null)+BA.ObjectToString(Common.Chr((int) (13))));
_stgstrall.Append(general._formatnumeric2(parent.getActivityBA(),"0")+BA.ObjectToString(Common.Chr((int) (13))));
_stgstrall.Append(BA.ObjectToString(Common.Null)+BA.ObjectToString(Common.Chr((int) (13))));
_stgstrall.Append(BA.ObjectToString(Common.Null)+BA.ObjectToString(Common.Chr((int) (13))));
_stgstrall.Append("1"+BA.ObjectToString(Common.Chr((int) (13))));
_stgstrall.Append(Common.CRLF);
break;

case 202:
this.state = 203;
break;

// Map keys come back in insertion order, so the lines follow d0, d1 and so on as they were stored.
case 203:
this.state = 206;
group26 = _dcs.Keys();
index26 = 0;
groupLen26 = group26.getSize();
this.state = 251;
break;

case 251:
this.state = 206;
if (index26 < groupLen26) {
this.state = 205;
_key = BA.ObjectToString(group26.Get(index26));}
break;

case 252:
this.state = 251;
index26++;
break;

case 205:
this.state = 252;
// one Chr(13)-separated line per collected item
_ar = general._split(parent.getActivityBA(),BA.ObjectToString(_dcs.Get((Object)(_key))),BA.ObjectToString(Common.Chr((int) (15))));
// The price is written as stored, the quantity goes through _formatnumeric2, the notes take the
// seventh field and _newdisc, which is 0, fills the discount.
_code = _ar[(int) (0)];
_descr = _ar[(int) (1)];
_vl = _ar[(int) (2)];
_q = _ar[(int) (3)];
_n = _ar[(int) (4)];
_stgstrall.Append(_code+BA.ObjectToString(Common.Chr((int) (13))));
_stgstrall.Append(_descr+BA.ObjectToString(Common.Chr((int) (13))));
_stgstrall.Append(_vl+BA.ObjectToString(Common.Chr((int) (13))));
_stgstrall.Append(general._formatnumeric2(parent.getActivityBA(),_q)+BA.ObjectToString(Common.Chr((int) (13))));
_stgstrall.Append(BA.ObjectToString(Common.Null)+BA.ObjectToString(Common.Chr((int) (13))));
_stgstrall.Append(BA.ObjectToString(Common.Null)+BA.ObjectToString(Common.Chr((int) (13))));
_stgstrall.Append(_n+BA.ObjectToString(Common.Chr((int) (13))));
_stgstrall.Append(general._formatnumeric2(parent.getActivityBA(),BA.NumberToString(_newdisc))+BA.ObjectToString(Common.Chr((int) (13))));
_stgstrall.Append(BA.ObjectToString(Common.Null)+BA.ObjectToString(Common.Chr((int) (13))));
_stgstrall.Append(BA.ObjectToString(Common.Null)+BA.ObjectToString(Common.Chr((int) (13))));
_stgstrall.Append("1"+BA.ObjectToString(Common.Chr((int) (13))));
_stgstrall.Append(Common.CRLF);
break;

case 206:
this.state = 207;
break;

case 207:
this.state = 208;
// Header placed before the item lines: customer id, memo, total in major units, phone and fixed
// markers, each ended by Chr(13), then a newline and the lines built above.
_strin = "-"+BA.NumberToString(_pelid)+"\\0\\1"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Null)+BA.ObjectToString(Common.Chr((int) (13)))+"0\\0"+BA.ObjectToString(Common.Chr((int) (13)))+_memo+BA.ObjectToString(Common.Chr((int) (13)))+BA.NumberToString(_pelid)+BA.ObjectToString(Common.Chr((int) (13)))+BA.NumberToString(((_total+_delfee)/(double)100))+BA.ObjectToString(Common.Chr((int) (13)))+"D"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Null)+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Null)+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Null)+BA.ObjectToString(Common.Chr((int) (13)))+_telmobile+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Null)+BA.ObjectToString(Common.Chr((int) (13)))+"0"+BA.ObjectToString(Common.Chr((int) (13)))+"\n"+_stgstrall.ToString();
// _sendparag receives the tip still in minor units, and its reply is a '|'-separated text that is
// read below.
_sd = starter._tgan._sendparag(_strin,"0"+BA.ObjectToString(Common.Chr((int) (13)))+"0",BA.NumberToString(_tip));
break;

// Only a reply whose field 1, as numbered by general._extract, is "OK" leads to the updates; any
// other reply ends the import with no further action.
case 208:
this.state = 231;
if ((general._extract(parent.getActivityBA(),_sd,"|",(long) (1))).equals("OK")) { 
this.state = 210;
}else {
this.state = 230;
}
break;

case 210:
this.state = 211;
// Field 5 is the parag row id. Card orders get KindOfSend=5 and others 3, and the order number
// goes into market with its quotes doubled.
_iorderid = (long) (starter._tgd._nval((general._extract(parent.getActivityBA(),_sd,"|",(long) (5)))));
break;

case 211:
this.state = 218;
if (_iscard) { 
this.state = 213;
}else {
this.state = 215;
}
break;

case 213:
this.state = 218;
_pcard = "KindOfSend=5, ";
break;

case 215:
this.state = 218;
_pcard = "KindOfSend=3, ";
break;

case 218:
this.state = 219;
starter._tgd._executesql("update parag set "+_pcard+" market='"+_ordnumb.replace("'", "''")+"' where tguniquefield="+BA.NumberToString(_iorderid));
// Field 3 is the orders row id; a value of 0 skips the update.
_iorderid = (long) (starter._tgd._nval((general._extract(parent.getActivityBA(),_sd,"|",(long) (3)))));
break;

case 219:
this.state = 228;
if (_iorderid!=0) { 
this.state = 221;
}
break;

case 221:
this.state = 222;
break;

case 222:
this.state = 227;
if (_iscard) { 
this.state = 224;
}
break;

case 224:
this.state = 227;
_wh = ", idcard=1 ";
break;

case 227:
this.state = 228;
// Sets pcard to 'box' and, for card payment, idcard=1 through _wh, which stays empty otherwise.
starter._tgd._executesql("update orders set pcard ='box'"+_wh+" where tguniquefield="+BA.NumberToString(_iorderid));
break;

case 228:
this.state = 231;
break;

case 230:
this.state = 231;
break;

case 231:
this.state = -1;
break;

            }
        }
    }
}
/**
 * The first resume runs until the download WaitFor and then returns; nothing is returned to wait
 * on, so the import finishes later on its own.
 */
public void  _getnewbox(String _shopid) throws Exception{
ResumableSub_GetNewBox wrapper = new ResumableSub_GetNewBox(box.this,_shopid);
wrapper.resume(ba, null);
}
/**
 * Hands out the next numeric code suffix and advances the stored counter. The property value is
 * checked once against existing Pelates codes, and if it is taken, _updatesynalcounter bumps the
 * property and it is reread. For example, property 41 with code 41 already in use is bumped to 42,
 * then 42 is returned and 43 is stored.
 */
public int  _getnewsynalcounter(int _what) throws Exception{
String _order = "";
String _propname = "";
long _maxsynal = 0L;
// 1 selects supplier codes, anything else customer codes
if (_what!=1) { 
_order = "Πελ";
_propname = "Pelcode";} 
else {
_order = "Προμ";
_propname = "Promcode";};
_maxsynal = (long) (starter._tgd._nval(starter._tgd._getglobalproperty(_propname)));
// A missing or non-positive property starts the numbering at 1.
if (_maxsynal<=0) { 
_maxsynal = 1L;};
// Only one matching row is looked for (Limit 1); any hit means the number is already taken.
if (starter._tgd._nval((starter._tgd._executeone("Select  TgUniqueField From Pelates Where Lower(code) = '"+_order.toLowerCase()+BA.NumberToString(_maxsynal)+"' "+"Limit 1")))>0) { 
_updatesynalcounter(_what);
_maxsynal = (long) (starter._tgd._nval(starter._tgd._getglobalproperty(_propname)));};
// the stored counter moves past the number handed out, so the next customer gets the next one
starter._tgd._setglobalproperty(_propname,BA.NumberToString(_maxsynal+1L));
return (int) (_maxsynal);
}
/**
 * Binds this instance to the given BA and runs class_globals, so it must come before any other
 * member is used.
 */
public String  _initialize(anywheresoftware.b4a.BA ba) throws Exception{
innerInitialize(ba);
return "";
}
/**
 * Advances the stored counter by one: Pelcode unless _what is 1, in which case Promcode.
 */
public String  _updatesynalcounter(int _what) throws Exception{
String _order = "";
String _sql10 = "";
long _maxsynal = 0L;
if (_what!=1) { 
_order = "Πελ";}
else {
_order = "Προμ";};
_sql10 = "SELECT MAX(B.counter) FROM (SELECT CAST(A.counter AS INT) AS counter FROM "+"(SELECT REPLACE(code,'"+_order.toLowerCase()+"','')  AS counter       FROM Pelates WHERE LOWER(IFNULL(code,'')) LIKE '"+_order.toLowerCase()+"%') A WHERE TYPEOF(A.counter) ='integer') B ";
starter._tgd._nval((starter._tgd._executeone(_sql10)));
if (_what!=1) { 
_maxsynal = (long) (starter._tgd._nval(starter._tgd._getglobalproperty("Pelcode")));
starter._tgd._setglobalproperty("Pelcode",BA.NumberToString(_maxsynal+1L));
 }else {
_maxsynal = (long) (starter._tgd._nval(starter._tgd._getglobalproperty("Promcode")));
starter._tgd._setglobalproperty("Promcode",BA.NumberToString(_maxsynal+1L));
 };
return "";
}
}
