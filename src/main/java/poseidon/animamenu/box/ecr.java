/*
 * Drives payments on remote terminals through a JSON web API: it obtains and refreshes bearer
 * tokens, stores a terminal as a POS record, starts sale or refund transactions, requests voids,
 * and polls transaction intents until they reach a final status. Each request method builds an
 * httpjob whose job name selects the handler branch in ResumableSub_JobDone. That handler parses
 * the reply, updates this object's shared fields and the local AllTrans and orders tables, and
 * notifies other activities and services through CallSubDelayed. _initialize must run first: it
 * sets the base address and _isepay from starter._nsp and requests a token, and every request
 * method except the two token requests returns without sending while _accesstoken is empty. A
 * payment is started with _starttranscation and tracked by calling _startpolling, whose poll timer
 * repeats the intent query until a final status or until the timeout timer ends it.
 */
package poseidon.animamenu.box;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Instances are B4A class objects: the framework finds subs by name through the shared htSubs
 * table, and timer ticks and httpjob completions are delivered back into methods such as
 * _polltimer_tick and _jobdone.
 */
public class ecr extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Method table shared by all instances; it is filled by reflection from the first instance to
     * initialize and reused by every later one.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates this instance's BA once and then runs _class_globals, so every field has its default
     * before _initialize sets the timers and the address.
     */
    private void innerInitialize(BA _ba) throws Exception {
        // A second call on the same instance keeps the existing BA, but the globals are still
        // reset below, including both tokens.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.ecr");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
    
        }
        // In shell mode _class_globals is invoked by reflection; otherwise the class_globals event
        // is raised through BA.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", poseidon.animamenu.box.ecr.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 /**
  * Keyword helper used here for True, False, Chr, CRLF and Regex.
  */
 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Service root chosen in _initialize from starter._nsp; request methods append either a bare path
 * or an /api/v2.1 path to it, depending on _isepay.
 */
public String _baseurl = "";
public String _username = "";
public String _password = "";
/**
 * Bearer token for every call except the token requests; while it is empty the other request
 * methods return without sending anything.
 */
public String _accesstoken = "";
/**
 * Sent by _refreshaccesstoken; replaced only by a full AccessToken reply, since a RefreshToken
 * reply updates just _accesstoken.
 */
public String _refreshtoken = "";
/**
 * Sent as X-Api-Key; set from the Id of a CreatePOSConnection reply or from the apikey argument of
 * _starttranscation.
 */
public String _api_key = "";
/**
 * Value of the Type field sent by _connecttopos; _starttranscation overwrites it with the Type
 * column of the matching POS row.
 */
public String _postype = "";
/**
 * Terminal id placed in the terminal URL paths (ecrbind, ecrkeyexchange, txninit, txnvoid); filled
 * from the id or Id field of the matched terminal, or from _starttranscation.
 */
public String _terminalpostid = "";
/**
 * Compared with each listed terminal's TerminalID to choose the entry that is stored as a POS
 * record.
 */
public String _terminalid = "";
/**
 * TransactionId of the latest CreateTransaction or intent reply; written to AllTrans as transID.
 */
public String _transactionid = "";
/**
 * Holds two different values: the SignatureTimestamp of provider data in _starttranscation, and
 * the Id of a void's transaction set by the VoidTransaction reply. _polltimer_tick queries that Id
 * while _voidpoll is true.
 */
public String _timestamp = "";
/**
 * Accumulated text of the Pagination pages; cleared when a TransactionList reply has no next page,
 * and shown as a toast when the last page arrives.
 */
public String _paginatedmessage = "";
public String _merchantid = "";
/**
 * CustomerReference of the current transaction, generated in _starttranscation; the poll timer
 * queries intents by it while _voidpoll is false.
 */
public String _lastcr = "";
/**
 * Mode string of _starttranscation: ProviderData adds a provider block, ECRToken adds a token
 * block, and any other value sends neither.
 */
public String _state = "";
public String _customeremail = "";
public String _customerphone = "";
public String _posname = "";
public String _postype2 = "";
public String _posimpl = "";
public String _payamount = "";
public String _netamount = "";
public String _vatamount = "";
public String _totalamount = "";
public String _tipamount = "";
/**
 * Amount of the last _starttranscation call, kept with the other stored arguments so that a
 * duplicate-reference error can resend the same transaction.
 */
private double _lastamount = 0;
public int _sale = 0;
public int _instalments = 0;
/**
 * Preload expiry in minutes; a value above zero marks the transaction as preloaded and sets the
 * timeout to that many minutes.
 */
public int _preloadtransaction = 0;
/**
 * Count used by the intent and transaction-list handlers; for paged lists it is replaced by the
 * offset of the next page.
 */
public int _numberofintents = 0;
/**
 * Milliseconds between intent polls: 2000 by default and for normal transactions, 30000 for
 * preloaded ones. It is read when _startpolltimer runs.
 */
public int _pollinterval = 0;
/**
 * Milliseconds before polling is abandoned: 120000 by default, 300000 for normal transactions, and
 * the preload minutes times 60000 for preloaded ones.
 */
public int _timeoutinterval = 0;
/**
 * True after a void reply: polls then search intents by Transaction id, and the
 * LastTransactionIntent handler expects two intents. _starttranscation resets it.
 */
public boolean _voidpoll = false;
public boolean _taxfree = false;
public boolean _onbehalf = false;
/**
 * Set in _initialize for two of the listed networks; it selects the bare URL paths and the
 * lower-case id field of terminal entries.
 */
public boolean _isepay = false;
/**
 * Result entries of the last list reply, one JSON object text per element; the handlers reparse
 * each element on its own.
 */
public String[] _split = null;
/**
 * Entries gathered across ListTerminals and PaginationTerminals pages; _listterminals clears it
 * before the first page.
 */
public anywheresoftware.b4a.objects.collections.List _listofterminals = null;
/**
 * Read by the reply handlers to choose the preload branches. When a preload ends, the handlers
 * clear starter._ispreloaded and starter._updatepreloaded.
 */
public boolean _ispreloaded = false;
public boolean _updatepreloaded = false;
/**
 * Shared JSON generator; each request method reinitializes it with its own map just before
 * posting, so its text always belongs to the most recent request.
 */
public anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _js = null;
/**
 * Refresh timer (180 hours), poll timer and timeout timer; all three are created in _class_globals
 * and initialized in _initialize.
 */
public anywheresoftware.b4a.objects.Timer _refreshtimer = null;
public anywheresoftware.b4a.objects.Timer _polltimer = null;
public anywheresoftware.b4a.objects.Timer _timeouttimer = null;
public String _myuid = "";
public String _mark = "";
public String _signature = "";
public String _digest = "";
/**
 * Caller tag: Main routes token and resend results to actmsgbox and enables the send-or-cancel
 * dialogs, and PreloadSearch changes the preload failure notices.
 */
public String _called_from = "";
/**
 * tguniquefield of the AllTrans row that the intent handlers update; it is taken from the newest
 * row when a payment result arrives.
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
 * Returns SubNotFound for every name after storing the sender, so BA looks the subs up in htSubs
 * instead.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}

/**
 * Posts sendParastAgainDone with the given result to this object after the current event finishes.
 * A JobDone handler suspended in WaitFor on sendparastagaindone resumes with that value.
 */
public String  _callsendparast(boolean _result) throws Exception{
Common.CallSubDelayed2(ba,this,"sendParastAgainDone",(Object)(_result));
return "";
}
/**
 * Defaults for every field. It runs on each innerInitialize, before _initialize overrides the
 * address, the credentials and _isepay.
 */
public String  _class_globals() throws Exception{
_baseurl = "https://uat.mreceipts.com";
_username = "YOUR_USERNAME";
_password = "YOUR_PASSWORD";
_accesstoken = "";
_refreshtoken = "";
_api_key = "";
_postype = "webecr";
_terminalpostid = "";
_terminalid = "";
_transactionid = "";
_timestamp = "";
_paginatedmessage = "";
_merchantid = "";
_lastcr = "";
_state = "";
_customeremail = "";
_customerphone = "";
_posname = "";
_postype2 = "";
_posimpl = "";
_payamount = "";
_netamount = "";
_vatamount = "";
_totalamount = "";
_tipamount = "";
_sale = 0;
_instalments = 0;
_preloadtransaction = 0;
_numberofintents = 0;
// Default poll of 2 s and timeout of 120 s; _initialize builds the timers with these values, and
// _starttranscation replaces both before polling.
_pollinterval = 2000;
_timeoutinterval = 120000;
_voidpoll = false;
_taxfree = false;
_onbehalf = false;
_isepay = false;
// Starts as an empty array, so length checks work before the first list reply.
_split = new String[(int) (0)];
java.util.Arrays.fill(_split,"");
// Created here and emptied again by _listterminals before each terminal listing.
_listofterminals = new anywheresoftware.b4a.objects.collections.List();
_ispreloaded = false;
_updatepreloaded = __c.False;
_js = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_refreshtimer = new anywheresoftware.b4a.objects.Timer();
_polltimer = new anywheresoftware.b4a.objects.Timer();
_timeouttimer = new anywheresoftware.b4a.objects.Timer();
_myuid = "";
_mark = "";
_signature = "";
_digest = "";
_called_from = "";
_lastid = 0;
return "";
}
/**
 * Redeems a code to create the POS connection. The reply (job CreatePOSConnection) supplies
 * _api_key and triggers _listterminals, whose handler stores the matched terminal as a POS row
 * using the name, type and implementation saved here.
 */
public String  _connecttopos(String _type,String _impl,String _name,String _key) throws Exception{
httpjob _j = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
_j = new httpjob();
_j._initialize(ba,"CreatePOSConnection",this);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
// Type comes from _postype, not from _type; _type is kept in _postype2 for the POS row.
_m.Put((Object)("Type"),(Object)(_postype));
_m.Put((Object)("Code"),(Object)(_key));
_js.Initialize(_m);
// Without a token the job is initialized but never sent, so no JobDone follows, and _posname and
// the other fields stay unchanged.
if ((_accesstoken).equals("")) { 
if (true) return "";
 };
_posname = _name;
_postype2 = _type;
_posimpl = _impl;
// The two URL families differ only by the /api/v2.1 prefix; the same pattern repeats in every
// request method.
if (_isepay) { 
_j._poststring(_baseurl+"/authorization/redeem/",_js.ToString());
 }else {
_j._poststring(_baseurl+"/api/v2.1/authorization/redeem/",_js.ToString());
 };
// Headers are set after _poststring because that call builds the request object; the job itself is
// submitted after this method returns.
_j._getrequest().SetHeader("Authorization","Bearer "+_accesstoken);
_j._getrequest().SetHeader("Accept","*/*");
_j._getrequest().SetContentType("application/json");
return "";
}
/**
 * Sends a session key and its Kcv for the terminal in _terminalpostid. The job name
 * ECRTerminalBind routes the reply to the same handler as _ecr_terminalbind, which toasts the
 * EcrId field.
 */
public String  _ecr_keyexchange(String _id,String _key,String _kcv) throws Exception{
httpjob _j = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
_j = new httpjob();
_j._initialize(ba,"ECRTerminalBind",this);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("EcrId"),(Object)(_id));
_m.Put((Object)("SessionKey"),(Object)(_key));
_m.Put((Object)("Kcv"),(Object)(_kcv));
_js.Initialize(_m);
if ((_accesstoken).equals("")) { 
if (true) return "";
 };
if (_isepay) { 
_j._poststring(_baseurl+"/terminal/"+_terminalpostid+"/ecrkeyexchange/",_js.ToString());
 }else {
_j._poststring(_baseurl+"/api/v2.1/terminal/"+_terminalpostid+"/ecrkeyexchange/",_js.ToString());
 };
_j._getrequest().SetHeader("Authorization","Bearer "+_accesstoken);
_j._getrequest().SetHeader("X-Api-Key",_api_key);
_j._getrequest().SetHeader("Accept","*/*");
_j._getrequest().SetContentType("application/json");
return "";
}
/**
 * Binds the given device id to the terminal in _terminalpostid; the reply handler toasts the EcrId
 * it returns.
 */
public String  _ecr_terminalbind(String _id) throws Exception{
httpjob _j = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
_j = new httpjob();
_j._initialize(ba,"ECRTerminalBind",this);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("EcrId"),(Object)(_id));
_js.Initialize(_m);
if ((_accesstoken).equals("")) { 
if (true) return "";
 };
if (_isepay) { 
_j._poststring(_baseurl+"/terminal/"+_terminalpostid+"/ecrbind/",_js.ToString());
 }else {
_j._poststring(_baseurl+"/api/v2.1/terminal/"+_terminalpostid+"/ecrbind/",_js.ToString());
 };
_j._getrequest().SetHeader("Authorization","Bearer "+_accesstoken);
_j._getrequest().SetHeader("X-Api-Key",_api_key);
_j._getrequest().SetHeader("Accept","*/*");
_j._getrequest().SetContentType("application/json");
return "";
}
/**
 * Requests a token pair with the stored credentials. The AccessToken handler stores access and
 * refresh, starts the refresh timer and tells the waiting screens. Unlike the other requests, this
 * one needs no existing token.
 */
public String  _getaccesstoken() throws Exception{
httpjob _j = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
_j = new httpjob();
_j._initialize(ba,"AccessToken",this);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("username"),(Object)(_username));
_m.Put((Object)("password"),(Object)(_password));
_js.Initialize(_m);
if (_isepay) { 
_j._poststring(_baseurl+"/token/",_js.ToString());
 }else {
_j._poststring(_baseurl+"/api/token/",_js.ToString());
 };
// No Authorization header is sent, because this request is the one that produces the token.
_j._getrequest().SetHeader("Accept","application/json");
_j._getrequest().SetContentType("application/json");
return "";
}
/**
 * One poll: lists the intents for a reference. The LastTransactionIntent handler decides from the
 * count and status whether polling goes on.
 */
public String  _getlasttransactionintentlist(String _cr) throws Exception{
httpjob _j = null;
_j = new httpjob();
_j._initialize(ba,"LastTransactionIntent",this);
if ((_accesstoken).equals("")) { 
if (true) return "";
 };
// While _voidpoll is true, the reference is the transaction Id from the void reply and is matched
// as Transaction; otherwise it is the CustomerReference from _starttranscation.
if (_voidpoll) { 
if (_isepay) { 
_j._download(_baseurl+"/transactionintent/?Transaction="+_cr);
 }else {
_j._download(_baseurl+"/api/v2.1/transactionintent/?Transaction="+_cr);
 };
 }else {
if (_isepay) { 
_j._download(_baseurl+"/transactionintent/?CustomerReference="+_cr);
 }else {
_j._download(_baseurl+"/api/v2.1/transactionintent/?CustomerReference="+_cr);
 };
 };
_j._getrequest().SetHeader("Authorization","Bearer "+_accesstoken);
_j._getrequest().SetHeader("Accept","*/*");
_j._getrequest().SetHeader("X-Api-Key",_api_key);
return "";
}
/**
 * GET of a next-page link under a job name chosen by the caller (PaginationTerminals, Pagination
 * or Pagination2), so the reply returns to the handler of the list being paged.
 */
public String  _getpagination(String _jobname,String _nexturl) throws Exception{
httpjob _j = null;
_j = new httpjob();
_j._initialize(ba,_jobname,this);
if ((_accesstoken).equals("")) { 
if (true) return "";
 };
// The link is used whole; it already carries the host and the query of the previous reply.
_j._download(_nexturl);
_j._getrequest().SetHeader("Authorization","Bearer "+_accesstoken);
_j._getrequest().SetHeader("Accept","*/*");
_j._getrequest().SetHeader("X-Api-Key",_api_key);
return "";
}
/**
 * Lists the transactions of the current date; the reply goes to the TransactionList handler.
 */
public String  _gettransactionlist() throws Exception{
httpjob _j = null;
_j = new httpjob();
_j._initialize(ba,"TransactionList",this);
if ((_accesstoken).equals("")) { 
if (true) return "";
 };
// DateTime's format is global, so it is switched to yyyy/MM/dd only to build the query and is
// restored below.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy/MM/dd");
if (_isepay) { 
// A yyyy/MM/dd date has its slashes turned into dashes and gets T00:00:00Z and T23:59:59Z
// appended, giving a range from midnight to 23:59:59 of the current date.
_j._download(_baseurl+"/transaction/?Timestamp_min="+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()).replace("/","-")+"T00:00:00Z&Timestamp_max="+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()).replace("/","-")+"T23:59:59Z");
 }else {
_j._download(_baseurl+"/api/v2.1/transaction/?Timestamp_min="+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()).replace("/","-")+"T00:00:00Z&Timestamp_max="+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()).replace("/","-")+"T23:59:59Z");
 };
// Restores the format the rest of the app formats with; any date formatting between these two
// lines would produce yyyy/MM/dd.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
_j._getrequest().SetHeader("Authorization","Bearer "+_accesstoken);
_j._getrequest().SetHeader("Accept","*/*");
_j._getrequest().SetHeader("X-Api-Key",_api_key);
return "";
}
/**
 * Filtered transaction search. Each filter is added only when set, so with zero timestamps, equal
 * amounts and an empty RRN the query is just ?TxnType=n&.
 */
public String  _gettransactionlist2(long _timestampmin,long _timestampmax,int _amountmin,int _amountmax,String _ref,String _rrn,int _txntype) throws Exception{
httpjob _j = null;
String _url = "";
_j = new httpjob();
_url = "?TxnType="+BA.NumberToString(_txntype)+"&";
_j._initialize(ba,"TransactionList2",this);
if ((_accesstoken).equals("")) { 
if (true) return "";
 };
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy/MM/dd");
// Zero means no bound. A timestamp becomes the date with dashes, then T, the time text and Z,
// followed by &.
if (_timestampmin!=0) { 
_url = _url+"Timestamp_min="+anywheresoftware.b4a.keywords.Common.DateTime.Date(_timestampmin).replace("/","-")+"T"+anywheresoftware.b4a.keywords.Common.DateTime.Time(_timestampmin)+"Z&";
 };
if (_timestampmax!=0) { 
_url = _url+"Timestamp_max="+anywheresoftware.b4a.keywords.Common.DateTime.Date(_timestampmax).replace("/","-")+"T"+anywheresoftware.b4a.keywords.Common.DateTime.Time(_timestampmax)+"Z&";
 };
// Amounts are sent as given. The range is sent only when the max exceeds the min: 100 and 500 give
// Amount_min=100&Amount_max=500&, while 0 and 0 send nothing.
if (_amountmax>_amountmin) { 
_url = _url+"Amount_min="+BA.NumberToString(_amountmin)+"&Amount_max="+BA.NumberToString(_amountmax)+"&";
};
// RRN goes last, with no trailing &.
if ((_rrn).equals("") == false) { 
_url = _url+"RRN="+_rrn;
 };
// Restored before the URL is sent, as in _gettransactionlist.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
if (_isepay) { 
_j._download(_baseurl+"/transaction/"+_url);
 }else {
_j._download(_baseurl+"/api/v2.1/transaction/"+_url);
 };
_j._getrequest().SetHeader("Authorization","Bearer "+_accesstoken);
_j._getrequest().SetHeader("Accept","*/*");
_j._getrequest().SetHeader("X-Api-Key",_api_key);
return "";
}
/**
 * Must be called before any other method: it sets up BA and the defaults, initializes all three
 * timers without starting them, picks the service from the network name, and requests a token at
 * once.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// The timers take their intervals from the values just set by _class_globals: 648000000 ms (180
// hours), 2000 ms and 120000 ms. Initialize leaves them disabled until the start methods enable
// them.
_refreshtimer.Initialize(ba,"refreshTimer",648000000L);
_polltimer.Initialize(ba,"pollTimer",_pollinterval);
_timeouttimer.Initialize(ba,"timeoutTimer",_timeoutinterval);
// the payment network selects the service endpoint
switch (BA.switchObjectToInt(starter._nsp,"Mellon","Worldline","CardLink","NBG","Nexi","NexiMellon","JCC","Attica Bank","PancretaBank","Tora Direct","MYPOS","epay")) {
// Index 0 of the list. A name that is not in the list matches no case and keeps the default
// address from _class_globals.
case 0: {
_baseurl = "https://uat.mreceipts.com";
 break; }
case 1: 
case 2: {
_baseurl = "https://wl.mreceipts.com";
 break; }
case 3: {
_baseurl = "https://www.mreceipts.com";
 break; }
// Index 4 and index 11 switch to the bare-path API family with their own credentials; every other
// case keeps the class_globals credentials and leaves _isepay false.
case 4: {
_baseurl = "https://ecr.prd.api-fintechiq.com/v1";
_username = "YOUR_NEXI_USERNAME";
_password = "YOUR_NEXI_PASSWORD";
_isepay = __c.True;
 break; }
case 5: {
_baseurl = "https://nexi.mreceipts.com";
 break; }
// Indexes 6 to 10 share one address, as do indexes 1 and 2.
case 6: 
case 7: 
case 8: 
case 9: 
case 10: {
_baseurl = "https://gbl.mreceipts.com";
 break; }
case 11: {
_baseurl = "https://webecr.epayworldwide.com";
_isepay = __c.True;
_username = "YOUR_EPAY_USERNAME";
_password = "YOUR_EPAY_PASSWORD";
 break; }
}
;
// The token reply arrives later in JobDone; until then every request that needs a token returns
// without sending.
_getaccesstoken();
return "";
}
/**
 * Asks whether a transaction has a void intent, filtering intents by the Transaction value; the
 * reply goes to the IsVoided handler.
 */
public String  _isvoided(String _ref) throws Exception{
httpjob _j = null;
_j = new httpjob();
_j._initialize(ba,"IsVoided",this);
if ((_accesstoken).equals("")) { 
if (true) return "";
 };
if (_isepay) { 
_j._download(_baseurl+"/transactionintent/?Transaction="+_ref);
 }else {
_j._download(_baseurl+"/api/v2.1/transactionintent/?Transaction="+_ref);
 };
_j._getrequest().SetHeader("Authorization","Bearer "+_accesstoken);
_j._getrequest().SetHeader("Accept","*/*");
_j._getrequest().SetHeader("X-Api-Key",_api_key);
return "";
}
/**
 * Lists the terminals for the current token; the handler pages through all of them before choosing
 * one.
 */
public String  _listterminals() throws Exception{
httpjob _j = null;
_j = new httpjob();
_j._initialize(ba,"ListTerminals",this);
if ((_accesstoken).equals("")) { 
if (true) return "";
 };
// Clearing the list here makes the page count check in the handler start from zero collected
// entries.
_listofterminals.Initialize();
if (_isepay) { 
_j._download(_baseurl+"/terminal/");
 }else {
_j._download(_baseurl+"/api/v2.1/terminal/");
 };
_j._getrequest().SetHeader("Authorization","Bearer "+_accesstoken);
_j._getrequest().SetHeader("Accept","*/*");
_j._getrequest().SetHeader("X-Api-Key",_api_key);
return "";
}
/**
 * httpjob completion callback. Each reply gets its own resumable handler, so a reply that waits on
 * a dialog does not block the handling of others.
 */
public void  _jobdone(httpjob _j) throws Exception{
// resume runs synchronously until the first Sleep or WaitFor, or to the end.
ResumableSub_JobDone rsub = new ResumableSub_JobDone(this,_j);
rsub.resume(ba, null);
}
/**
 * Handles one finished httpjob. On success it parses the body as a JSON object and branches on the
 * job name; on failure it branches on the HTTP status and the error text. Each finished path
 * releases the job once.
 */
public static class ResumableSub_JobDone extends BA.ResumableSub {
public ResumableSub_JobDone(poseidon.animamenu.box.ecr parent,httpjob _j) {
this.parent = parent;
this._j = _j;
}
poseidon.animamenu.box.ecr parent;
httpjob _j;
/**
 * The handler's locals are fields so that they survive the suspensions at Sleep and WaitFor.
 */
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _jroot = null;
int _numberofterminals = 0;
anywheresoftware.b4a.objects.collections.JSONParser.JSONConverter _json = null;
String _s = "";
String _nexturl = "";
int _i = 0;
String _message = "";
anywheresoftware.b4a.objects.collections.Map _map = null;
String _k = "";
tgappenddata _append = null;
String _status = "";
int _result = 0;
int _txntype = 0;
String _am = "";
String _tip = "";
String _rrn = "";
String _res = "";
anywheresoftware.b4a.objects.collections.Map _transmap = null;
boolean _sendres = false;
int _resultvoid = 0;
String _xml = "";
String _tips = "";
String _sign = "";
String _cn = "";
String _id = "";
String _ekt = "";
String _marks = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _sqlreader = null;
String _nextlink = "";
String[] _split2 = null;
String[] _split3 = null;
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
/**
 * Counters and bounds of the for loops, kept as fields for the same reason.
 */
int step37;
int limit37;
int step55;
int limit55;
int step58;
int limit58;
int step78;
int limit78;
int step198;
int limit198;
int step403;
int limit403;
anywheresoftware.b4a.BA.IterableList group62;
int index62;
int groupLen62;
anywheresoftware.b4a.BA.IterableList group82;
int index82;
int groupLen82;
anywheresoftware.b4a.BA.IterableList group202;
int index202;
int groupLen202;
anywheresoftware.b4a.BA.IterableList group407;
int index407;
int groupLen407;

/**
 * Each case sets the next state and breaks back into the loop. Returning with a new state suspends
 * the handler, and the framework calls resume again later with the event arguments in result.
 */
@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;

case 1:
this.state = 550;
// Failed jobs go to the error branch at state 388.
if (_j._success) { 
this.state = 3;
}else {
this.state = 388;
}if (true) break;

case 3:
this.state = 4;
// token responses carry credentials and stay out of the log
if ((_j._jobname).equals("AccessToken") == false && (_j._jobname).equals("RefreshToken") == false) {
Common.LogImpl("4129695746",_j._getstring(),0);
}
// The body must be a JSON object, since every success branch reads its fields from _jroot.
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_j._getstring());
_jroot = new anywheresoftware.b4a.objects.collections.Map();
_jroot = _parser.NextObject();
if (true) break;

case 4:
this.state = 386;
// Job names not listed here go straight to state 386 and are then released. ListTerminals and
// PaginationTerminals share a branch, as do TransactionList and TransactionList2.
switch (BA.switchObjectToInt(_j._jobname,"AccessToken","RefreshToken","CreatePOSConnection","ListTerminals","PaginationTerminals","CreateTransaction","VoidTransaction","TransactionIntentList","LastTransactionIntent","TransactionList","TransactionList2","Pagination","Pagination2","ECRTerminalBind","IsVoided")) {
case 0: {
this.state = 6;
if (true) break;
}
case 1: {
this.state = 30;
if (true) break;
}
case 2: {
this.state = 32;
if (true) break;
}
case 3: 
case 4: {
this.state = 34;
if (true) break;
}
case 5: {
this.state = 111;
if (true) break;
}
case 6: {
this.state = 183;
if (true) break;
}
case 7: {
this.state = 185;
if (true) break;
}
case 8: {
this.state = 205;
if (true) break;
}
case 9: 
case 10: {
this.state = 327;
if (true) break;
}
case 11: {
this.state = 345;
if (true) break;
}
case 12: {
this.state = 360;
if (true) break;
}
case 13: {
this.state = 371;
if (true) break;
}
case 14: {
this.state = 373;
if (true) break;
}
}
if (true) break;

// AccessToken reply: both tokens are stored and the refresh timer is restarted, so the next
// refresh comes 180 hours after this grant.
case 6:
this.state = 7;
parent._accesstoken = BA.ObjectToString(_jroot.Get((Object)("access")));
parent._refreshtoken = BA.ObjectToString(_jroot.Get((Object)("refresh")));
parent._startrtimer();
if (true) break;

case 7:
this.state = 28;
// When called from Main, only actmsgbox is told. Otherwise possettings is told if it is active,
// and then the screen named in starter._transactivity, if there is one.
if ((parent._called_from).equals("Main")) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 28;
Common.CallSubDelayed2(ba,poseidon.animamenu.box.actmsgbox.getObject(),"TokenGrantedECR",(Object)(true));
 if (true) break;

case 11:
this.state = 12;
if (true) break;

case 12:
this.state = 17;
if (Common.IsPaused(ba,poseidon.animamenu.box.possettings.getObject())==false) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 17;
Common.CallSubDelayed2(ba,poseidon.animamenu.box.possettings.getObject(),"EcrAccess_Token",(Object)(true));
 if (true) break;

case 17:
this.state = 18;
if (true) break;

case 18:
this.state = 27;
// An empty activity name means no other screen is told about the token.
if ((parent._starter._transactivity).equals("") == false) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
if (true) break;

case 21:
this.state = 26;
// Communicate is addressed through its object; any other name is passed to CallSubDelayed2 as the
// target by its string name.
if ((parent._starter._transactivity).equals("Communicate")) { 
this.state = 23;
}else {
this.state = 25;
}if (true) break;

case 23:
this.state = 26;
Common.CallSubDelayed2(ba,poseidon.animamenu.box.communicate.getObject(),"EcrAccess_Token",(Object)(true));
 if (true) break;

case 25:
this.state = 26;
Common.CallSubDelayed2(ba,parent._starter._transactivity,"EcrAccess_Token",(Object)(true));
 if (true) break;

case 26:
this.state = 27;
if (true) break;

case 27:
this.state = 28;

 if (true) break;

case 28:
this.state = 386;
if (true) break;

// A RefreshToken reply carries only a new access token; the stored refresh token is kept.
case 30:
this.state = 386;
parent._accesstoken = BA.ObjectToString(_jroot.Get((Object)("access")));
parent._startrtimer();
 if (true) break;

// CreatePOSConnection reply: its Id becomes the API key, and the terminal list is fetched to find
// the terminal to store.
case 32:
this.state = 386;
parent._api_key = BA.ObjectToString(_jroot.Get((Object)("Id")));
parent._listterminals();
 if (true) break;

// Terminal list page: results is turned back into compact JSON, its outer brackets are cut, and
// the text is split into one object per element.
case 34:
this.state = 35;
_numberofterminals = (int) (anywheresoftware.b4a.BA.ObjectToNumber(_jroot.Get((Object)("count"))));
_json = new anywheresoftware.b4a.objects.collections.JSONParser.JSONConverter();
_json = (anywheresoftware.b4a.objects.collections.JSONParser.JSONConverter) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.JSONParser.JSONConverter(), _jroot.Get((Object)("results")));
// For example, [{"a":1},{"b":2}] becomes {"a":1},{"b":2}, which the split below turns into two
// elements.
_s = _json.ToCompactString().substring((int) (1),(int) (_json.ToCompactString().length()-1));
// one array element per entry, separated by Chr(20)
parent._split = parent.__c.Regex.Split(BA.ObjectToString(parent.__c.Chr((int) (0x14))),_s.replace(",{",BA.ObjectToString(parent.__c.Chr((int) (0x14)))+"{"));
if (true) break;

case 35:
this.state = 54;
// count is the total over all pages; if it differs from this page's entries plus those already
// collected, more pages are expected. With 25 terminals in pages of 10: 25≠10, then 25≠20, and the
// third page of 5 makes 25=25.
if (_numberofterminals!=parent._split.length+parent._listofterminals.getSize()) { 
this.state = 37;
}if (true) break;

case 37:
this.state = 38;
_nexturl = BA.ObjectToString(_jroot.Get((Object)("next")));
if (true) break;

case 38:
this.state = 53;
// On the last page the next link is missing, empty, or the text null.
if (_nexturl!= null && (_nexturl).equals("") == false && (_nexturl).equals("null") == false) { 
this.state = 40;
}else {
this.state = 46;
}if (true) break;

case 40:
this.state = 41;
if (true) break;

case 41:
// More pages follow: this page's entries are stored in _listofterminals, and the next page is
// requested under PaginationTerminals, which returns to this same branch.
this.state = 44;
step37 = 1;
limit37 = (int) (parent._split.length-1);
_i = (int) (0) ;
this.state = 551;
if (true) break;

case 551:
this.state = 44;
if ((step37 > 0 && _i <= limit37) || (step37 < 0 && _i >= limit37)) this.state = 43;
if (true) break;

case 552:
this.state = 551;
_i = ((int)(0 + _i + step37)) ;
if (true) break;

case 43:
this.state = 552;
parent._listofterminals.Add((Object)(parent._split[_i]));
 if (true) break;

case 44:
this.state = 53;
parent._getpagination("PaginationTerminals",_nexturl);
// Released here because this path returns without reaching state 550.
_j._release();
if (true) return ;
 if (true) break;

case 46:
this.state = 47;
if (true) break;

case 47:
this.state = 52;
// The counts still disagree but there is no next page: a total of 0 shows a "no result found"
// toast, and any other total shows "something went wrong".
if (_numberofterminals==0) { 
this.state = 49;
}else {
this.state = 51;
}if (true) break;

case 49:
this.state = 52;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Δεν βρέθηκε αποτέλεσμα"),parent.__c.False);
 if (true) break;

case 51:
this.state = 52;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Κάτι πήγε λάθος"),parent.__c.False);
 if (true) break;

case 52:
this.state = 53;
_j._release();
if (true) return ;
 if (true) break;

case 53:
this.state = 54;
 if (true) break;

case 54:
this.state = 55;
_message = "";
if (true) break;

case 55:
this.state = 99;
// A non-empty list means the result came in several pages, so the final page is appended and the
// whole list is scanned; otherwise only this page's split is scanned.
if (parent._listofterminals.getSize()!=0) { 
this.state = 57;
}else {
this.state = 80;
}if (true) break;

case 57:
this.state = 58;
if (true) break;

case 58:
this.state = 61;
step55 = 1;
limit55 = (int) (parent._split.length-1);
_i = (int) (0) ;
this.state = 553;
if (true) break;

case 553:
this.state = 61;
if ((step55 > 0 && _i <= limit55) || (step55 < 0 && _i >= limit55)) this.state = 60;
if (true) break;

case 554:
this.state = 553;
_i = ((int)(0 + _i + step55)) ;
if (true) break;

case 60:
this.state = 554;
parent._listofterminals.Add((Object)(parent._split[_i]));
 if (true) break;

case 61:
this.state = 78;
step58 = 1;
limit58 = (int) (parent._listofterminals.getSize()-1);
_i = (int) (0) ;
this.state = 555;
if (true) break;

case 555:
this.state = 78;
if ((step58 > 0 && _i <= limit58) || (step58 < 0 && _i >= limit58)) this.state = 63;
if (true) break;

case 556:
this.state = 555;
_i = ((int)(0 + _i + step58)) ;
if (true) break;

case 63:
this.state = 64;
// Each entry is reparsed with the same parser, and its key/value pairs are appended to _message
// under a numbered Terminal heading.
_parser.Initialize(BA.ObjectToString(parent._listofterminals.Get(_i)));
_map = new anywheresoftware.b4a.objects.collections.Map();
_map = _parser.NextObject();
_message = _message+"Terminal "+BA.NumberToString((_i+1))+parent.__c.CRLF+parent.__c.CRLF;
if (true) break;

case 64:
this.state = 67;
group62 = _map.Keys();
index62 = 0;
groupLen62 = group62.getSize();
this.state = 557;
if (true) break;

case 557:
this.state = 67;
if (index62 < groupLen62) {
this.state = 66;
_k = BA.ObjectToString(group62.Get(index62));}
if (true) break;

case 558:
this.state = 557;
index62++;
if (true) break;

case 66:
this.state = 558;
_message = _message+_k+" : "+BA.ObjectToString(_map.Get((Object)(_k)))+parent.__c.CRLF;
 if (true) break;

case 67:
this.state = 68;
_message = _message+parent.__c.CRLF;
if (true) break;

case 68:
this.state = 77;
// The first entry whose TerminalID equals _terminalid is chosen: its ids are stored, and the loop
// ends at state 78.
if ((parent._terminalid).equals(BA.ObjectToString(_map.Get((Object)("TerminalID"))))) { 
this.state = 70;
}if (true) break;

case 70:
this.state = 71;
if (true) break;

case 71:
this.state = 76;
// The bare-path API names the key id; the other API names it Id.
if (parent._isepay) { 
this.state = 73;
}else {
this.state = 75;
}if (true) break;

case 73:
this.state = 76;
parent._terminalpostid = BA.ObjectToString(_map.Get((Object)("id")));
 if (true) break;

case 75:
this.state = 76;
parent._terminalpostid = BA.ObjectToString(_map.Get((Object)("Id")));
 if (true) break;

case 76:
this.state = 77;
parent._terminalid = BA.ObjectToString(_map.Get((Object)("TerminalID")));
parent._merchantid = BA.ObjectToString(_map.Get((Object)("Merchant")));
this.state = 78;
 if (true) break;

case 77:
this.state = 556;
 if (true) break;

case 78:
this.state = 99;
 if (true) break;

case 80:
this.state = 81;
if (true) break;

case 81:
this.state = 98;
step78 = 1;
limit78 = (int) (parent._split.length-1);
_i = (int) (0) ;
this.state = 559;
if (true) break;

case 559:
this.state = 98;
if ((step78 > 0 && _i <= limit78) || (step78 < 0 && _i >= limit78)) this.state = 83;
if (true) break;

case 560:
this.state = 559;
_i = ((int)(0 + _i + step78)) ;
if (true) break;

case 83:
this.state = 84;
_parser.Initialize(parent._split[_i]);
_map = new anywheresoftware.b4a.objects.collections.Map();
_map = _parser.NextObject();
_message = _message+"Terminal "+BA.NumberToString((_i+1))+parent.__c.CRLF+parent.__c.CRLF;
if (true) break;

case 84:
this.state = 87;
group82 = _map.Keys();
index82 = 0;
groupLen82 = group82.getSize();
this.state = 561;
if (true) break;

case 561:
this.state = 87;
if (index82 < groupLen82) {
this.state = 86;
_k = BA.ObjectToString(group82.Get(index82));}
if (true) break;

case 562:
this.state = 561;
index82++;
if (true) break;

case 86:
this.state = 562;
_message = _message+_k+" : "+BA.ObjectToString(_map.Get((Object)(_k)))+parent.__c.CRLF;
 if (true) break;

case 87:
this.state = 88;
_message = _message+parent.__c.CRLF;
if (true) break;

case 88:
this.state = 97;
if ((parent._terminalid).equals(BA.ObjectToString(_map.Get((Object)("TerminalID"))))) { 
this.state = 90;
}if (true) break;

case 90:
this.state = 91;
if (true) break;

case 91:
this.state = 96;
if (parent._isepay) { 
this.state = 93;
}else {
this.state = 95;
}if (true) break;

case 93:
this.state = 96;
parent._terminalpostid = BA.ObjectToString(_map.Get((Object)("id")));
 if (true) break;

case 95:
this.state = 96;
parent._terminalpostid = BA.ObjectToString(_map.Get((Object)("Id")));
 if (true) break;

case 96:
this.state = 97;
parent._terminalid = BA.ObjectToString(_map.Get((Object)("TerminalID")));
parent._merchantid = BA.ObjectToString(_map.Get((Object)("Merchant")));
this.state = 98;
 if (true) break;

case 97:
this.state = 560;
 if (true) break;

case 98:
this.state = 99;
 if (true) break;

// When no entry matched and _terminalpostid is empty, no POS row is written and a "terminalID not
// found" toast is shown.
case 99:
this.state = 104;
if ((parent._terminalpostid).equals("")) { 
this.state = 101;
}else {
this.state = 103;
}if (true) break;

case 101:
this.state = 104;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Δεν βρέθηκε το terminalID"),parent.__c.False);
 if (true) break;

case 103:
this.state = 104;
// Writes a POS row with protocol 0, the value _starttranscation later filters on, using the name,
// type and implementation saved by _connecttopos.
_append = new tgappenddata();
_append = parent._starter._tgd._gettgappenddata("POS");
_append._addnew();
_append._setfield("Type",(Object)(parent._postype2));
_append._setfield("NSP",(Object)(parent._posimpl));
_append._setfield("protocol",(Object)(0));
_append._setfield("apikey",(Object)(parent._api_key));
_append._setfield("TID",(Object)(parent._terminalpostid));
_append._setfield("TerminalID",(Object)(parent._terminalid));
_append._setfield("Name",(Object)(parent._posname));
_append._append();
 if (true) break;

case 104:
this.state = 109;
// possettings refreshes its list only if it is the active activity.
if (Common.IsPaused(ba,poseidon.animamenu.box.possettings.getObject())==false) { 
this.state = 106;
}if (true) break;

case 106:
this.state = 109;
Common.CallSubDelayed(ba,poseidon.animamenu.box.possettings.getObject(),"Refresh");
 if (true) break;

case 109:
this.state = 386;
 if (true) break;

// CreateTransaction reply: the intent's status, result, type, amount and tip are read. RRN stays -
// unless the reply has a Transaction object that carries one.
case 111:
this.state = 112;
parent._transactionid = BA.ObjectToString(_jroot.Get((Object)("TransactionId")));
_json = new anywheresoftware.b4a.objects.collections.JSONParser.JSONConverter();
_json = (anywheresoftware.b4a.objects.collections.JSONParser.JSONConverter) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.JSONParser.JSONConverter(), _jroot.Get((Object)("results")));
_message = "";
_status = BA.ObjectToString(_jroot.Get((Object)("Status")));
_result = (int) (anywheresoftware.b4a.BA.ObjectToNumber(_jroot.Get((Object)("Result"))));
_txntype = (int) (anywheresoftware.b4a.BA.ObjectToNumber(_jroot.Get((Object)("TxnType"))));
_am = BA.ObjectToString(_jroot.Get((Object)("Amount")));
_tip = BA.ObjectToString(_jroot.Get((Object)("TipAmount")));
_rrn = "-";
_res = "";
if (true) break;

case 112:
this.state = 181;
// Preloaded transactions are concluded in this branch; normal ones are decided by their status.
if (parent._ispreloaded) { 
this.state = 114;
}else {
this.state = 148;
}if (true) break;

case 114:
this.state = 115;
if (true) break;

case 115:
this.state = 146;
// By Java precedence this is status 1, or status 2 with Result 5.
if ((_status).equals(BA.NumberToString(1)) || (_status).equals(BA.NumberToString(2)) && _result==5) { 
this.state = 117;
}if (true) break;

case 117:
this.state = 118;
if (true) break;

case 118:
this.state = 123;
// The activity and service notices below each fire only when their own condition holds, so several
// can fire for one reply.
if ((parent._starter._transactivity).equals("actSuspDel")) { 
this.state = 120;
}if (true) break;

case 120:
this.state = 123;
Common.CallSubDelayed(ba,poseidon.animamenu.box.actsuspdel.getObject(),"Finish");
 if (true) break;

case 123:
this.state = 124;
if (true) break;

case 124:
this.state = 129;
if (parent._updatepreloaded) { 
this.state = 126;
}if (true) break;

case 126:
this.state = 129;
Common.CallSubDelayed(ba,poseidon.animamenu.box.serverservice.getObject(),"Payment_CardsDone");
 if (true) break;

case 129:
this.state = 130;
if (true) break;

case 130:
this.state = 135;
if ((parent._starter._transactivity).equals("ServerService")) { 
this.state = 132;
}if (true) break;

case 132:
this.state = 135;
Common.CallSubDelayed2(ba,poseidon.animamenu.box.serverservice.getObject(),"EkkrNewPreloadDone",(Object)(true));
 if (true) break;

case 135:
this.state = 136;
if (true) break;

case 136:
this.state = 141;
// The toast is skipped while Communicate handles the transaction.
if ((parent._starter._transactivity).equals("Communicate")==parent.__c.False) { 
this.state = 138;
}if (true) break;

case 138:
this.state = 141;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Η προφορτωμένη δημιουργήθηκε."),parent.__c.False);
 if (true) break;

case 141:
this.state = 142;
if (true) break;

case 142:
this.state = 145;
// When the ini file names a soft POS other than the one value excluded here, it is opened after a
// 500 ms pause.
if ((parent._general._readini(parent.getActivityBA(),"selectedSoftPOS")).equals("")==parent.__c.False && (parent._general._readini(parent.getActivityBA(),"selectedSoftPOS")).equals("tapXphone")==parent.__c.False) { 
this.state = 144;
}if (true) break;

case 144:
this.state = 145;
// Sleep suspends this handler, and resume continues at state 563.
anywheresoftware.b4a.keywords.Common.Sleep(parent.getActivityBA(),this,(int) (500));
this.state = 563;
return;
case 563:
this.state = 145;
parent._general._autoopensoftpos(parent.getActivityBA());
 if (true) break;

case 145:
this.state = 146;
 if (true) break;

case 146:
this.state = 181;
// Clears the starter's preload flags and lets Communicate print.
parent._starter._updatepreloaded = parent.__c.False;
parent._starter._ispreloaded = parent.__c.False;
parent._communicate._printready = parent.__c.True;
 if (true) break;

case 148:
this.state = 149;
if (true) break;

case 149:
this.state = 180;
// Status 3 is the only status treated as final; other statuses are logged as failed without
// stopping the timers.
if ((_status).equals(BA.NumberToString(3))) { 
this.state = 151;
}else {
this.state = 179;
}if (true) break;

case 151:
this.state = 152;
parent._stoppolltimer();
parent._stoptimeouttimer();
if (true) break;

case 152:
this.state = 177;
// TxnType 0 is handled as a payment and 1 as a refund; any other type leaves _message empty.
switch (BA.switchObjectToInt(_txntype,(int) (0),(int) (1))) {
case 0: {
this.state = 154;
if (true) break;
}
case 1: {
this.state = 176;
if (true) break;
}
}
if (true) break;

case 154:
this.state = 155;
if (true) break;

case 155:
this.state = 166;
// For a payment, only Result 1 counts as success.
if (_result==1) { 
this.state = 157;
}else {
this.state = 165;
}if (true) break;

case 157:
this.state = 158;
parent._starter._aade_status = "success";
parent._starter._aade_transactionid = parent._transactionid;
parent._starter._aade_mark = parent._mark;
parent._starter._aade_signature = parent._signature;
if (true) break;

case 158:
this.state = 163;
// TipAmount is in cents, so 250 becomes 2.5. A zero tip is left as the original text.
if (0.0!=(double)(Double.parseDouble(_tip))) { 
this.state = 160;
}if (true) break;

case 160:
this.state = 163;
_tip = BA.NumberToString((double)(Double.parseDouble(_tip))/(double)100);
 if (true) break;

case 163:
this.state = 166;
_res = BA.NumberToString(1);
 if (true) break;

case 165:
this.state = 166;
parent._general._savetolog(parent.getActivityBA(),"[Color=#ff0000]Ανεπιτυχής δημιουργία συναλλαγής.(ECR)Result : "+BA.NumberToString(_result)+"[/color]");
parent._starter._aade_status = "fail";
parent._starter._aade_transactionid = "";
_res = BA.NumberToString(0);
 if (true) break;

case 166:
this.state = 167;
// The Transaction object is optional; a missing or empty one keeps RRN as -.
_transmap = new anywheresoftware.b4a.objects.collections.Map();
_transmap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_jroot.Get((Object)("Transaction"))));
 if (true) break;

case 167:
this.state = 170;
if (_transmap.IsInitialized() && _transmap.getSize()!=0) { 
this.state = 169;
}if (true) break;

case 169:
this.state = 170;
_rrn = BA.ObjectToString(_transmap.Get((Object)("RRN")));
 if (true) break;

case 170:
this.state = 171;
// The newest AllTrans row is taken as this payment's row, and _lastid keeps its key for the later
// updates.
parent._lastid = (int) (Double.parseDouble(parent._starter._tgd._executeone("SELECT tguniquefield from alltrans ORDER by tguniquefield DESC limit 1")));
// Writes response 1 or 0, the transaction id (empty on failure) and the RRN.
parent._starter._tgd._updaterecord2("AllTrans",parent.__c.createMap(new Object[] {(Object)("response"),(Object)(_res),(Object)("transID"),(Object)(parent._starter._aade_transactionid),(Object)("referenceNumber"),(Object)(_rrn)}),parent.__c.createMap(new Object[] {(Object)("tguniquefield"),(Object)(parent._lastid)}));
_message = "πληρωμή";
if (true) break;

case 171:
this.state = 174;
if (_jroot.Get((Object)("Installments"))!= null && _jroot.Get((Object)("Installments")).equals((Object)("null"))==parent.__c.False && anywheresoftware.b4a.BA.ObjectToNumber(_jroot.Get((Object)("Instalments")))>0) { 
this.state = 173;
}if (true) break;

case 173:
this.state = 174;
_message = _message+" με "+BA.ObjectToString(_jroot.Get((Object)("Instalments")))+" δόσεις συνολικής";
 if (true) break;

case 174:
this.state = 177;
 if (true) break;

case 176:
this.state = 177;
_message = "επιστροφή χρημάτων";
 if (true) break;

case 177:
this.state = 180;
 if (true) break;

case 179:
this.state = 180;
parent._general._savetolog(parent.getActivityBA(),"[Color=#ff0000]Ανεπιτυχής δημιουργία συναλλαγής.(ECR)Status : "+_status+" Result : "+BA.NumberToString(_result)+"[/color]");
parent._starter._aade_status = "fail";
parent._starter._aade_transactionid = "";
 if (true) break;

case 180:
this.state = 181;
 if (true) break;

case 181:
this.state = 386;
// Every parsed CreateTransaction reply ends by telling Communicate, passing the tip text, which is
// converted from cents only for a successful payment with a tip.
Common.CallSubDelayed2(ba,poseidon.animamenu.box.communicate.getObject(),"Payment_Done",(Object)(_tip));
 if (true) break;

// VoidTransaction reply: the Id of its Transaction object is kept in _timestamp, and _voidpoll is
// set, so later polls search intents by that transaction.
case 183:
this.state = 386;
_json = new anywheresoftware.b4a.objects.collections.JSONParser.JSONConverter();
_json = (anywheresoftware.b4a.objects.collections.JSONParser.JSONConverter) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.JSONParser.JSONConverter(), _jroot.Get((Object)("Transaction")));
_s = _json.ToCompactString();
_parser.Initialize(_s);
_map = new anywheresoftware.b4a.objects.collections.Map();
_map = _parser.NextObject();
parent._timestamp = BA.ObjectToString(_map.Get((Object)("Id")));
parent._voidpoll = parent.__c.True;
 if (true) break;

// TransactionIntentList reply: all intents must arrive on one page; otherwise the user gets a
// notice and the handler ends.
case 185:
this.state = 186;
parent._numberofintents = (int) (anywheresoftware.b4a.BA.ObjectToNumber(_jroot.Get((Object)("count"))));
_json = new anywheresoftware.b4a.objects.collections.JSONParser.JSONConverter();
_json = (anywheresoftware.b4a.objects.collections.JSONParser.JSONConverter) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.JSONParser.JSONConverter(), _jroot.Get((Object)("results")));
_s = _json.ToCompactString().substring((int) (1),(int) (_json.ToCompactString().length()-1));
parent._split = parent.__c.Regex.Split(BA.ObjectToString(parent.__c.Chr((int) (0x14))),_s.replace(",{",BA.ObjectToString(parent.__c.Chr((int) (0x14)))+"{"));
 if (true) break;

case 186:
this.state = 195;
// A count that differs from the entries received means paging or an empty list; a count of 0 shows
// the "no result" toast.
if (parent._numberofintents!=parent._split.length) { 
this.state = 188;
}if (true) break;

case 188:
this.state = 189;
if (true) break;

case 189:
this.state = 194;
if (parent._numberofintents==0) { 
this.state = 191;
}else {
this.state = 193;
}if (true) break;

case 191:
this.state = 194;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Δεν βρέθηκε αποτέλεσμα"),parent.__c.False);
 if (true) break;

case 193:
this.state = 194;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Κάτι πήγε λάθος"),parent.__c.False);
 if (true) break;

case 194:
this.state = 195;
_j._release();
if (true) return ;
 if (true) break;

case 195:
this.state = 196;
_message = "";
if (true) break;

case 196:
this.state = 203;
step198 = 1;
limit198 = (int) (parent._split.length-1);
_i = (int) (0) ;
this.state = 564;
if (true) break;

case 564:
this.state = 203;
if ((step198 > 0 && _i <= limit198) || (step198 < 0 && _i >= limit198)) this.state = 198;
if (true) break;

case 565:
this.state = 564;
_i = ((int)(0 + _i + step198)) ;
if (true) break;

case 198:
this.state = 199;
_parser.Initialize(parent._split[_i]);
_map = new anywheresoftware.b4a.objects.collections.Map();
_map = _parser.NextObject();
// Builds one text block per intent, numbered from 1, with its key/value pairs, and shows all of it
// as a toast.
_message = _message+"Intent "+BA.NumberToString((_i+1))+parent.__c.CRLF+parent.__c.CRLF;
if (true) break;

case 199:
this.state = 202;
group202 = _map.Keys();
index202 = 0;
groupLen202 = group202.getSize();
this.state = 566;
if (true) break;

case 566:
this.state = 202;
if (index202 < groupLen202) {
this.state = 201;
_k = BA.ObjectToString(group202.Get(index202));}
if (true) break;

case 567:
this.state = 566;
index202++;
if (true) break;

case 201:
this.state = 567;
_message = _message+_k+" : "+BA.ObjectToString(_map.Get((Object)(_k)))+parent.__c.CRLF;
 if (true) break;

case 202:
this.state = 565;
_message = _message+parent.__c.CRLF;
 if (true) break;

case 203:
this.state = 386;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_message),parent.__c.False);
 if (true) break;

// LastTransactionIntent reply to a poll: exactly one intent means a transaction is being tracked,
// and two with _voidpoll set means the original and its void.
case 205:
this.state = 206;
if (true) break;

case 206:
this.state = 325;
if (1.0!=anywheresoftware.b4a.BA.ObjectToNumber(_jroot.Get((Object)("count")))) { 
this.state = 208;
}else {
this.state = 257;
}if (true) break;

case 208:
this.state = 209;
if (true) break;

case 209:
this.state = 255;
// Any other count while voiding, and any count other than 1 otherwise, falls to the error path at
// state 238.
if (parent._voidpoll && 2.0==anywheresoftware.b4a.BA.ObjectToNumber(_jroot.Get((Object)("count")))) { 
this.state = 211;
}else {
this.state = 238;
}if (true) break;

case 211:
this.state = 212;
_json = new anywheresoftware.b4a.objects.collections.JSONParser.JSONConverter();
_json = (anywheresoftware.b4a.objects.collections.JSONParser.JSONConverter) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.JSONParser.JSONConverter(), _jroot.Get((Object)("results")));
_s = _json.ToCompactString().substring((int) (1),(int) (_json.ToCompactString().length()-1));
parent._split = parent.__c.Regex.Split(BA.ObjectToString(parent.__c.Chr((int) (0x14))),_s.replace(",{",BA.ObjectToString(parent.__c.Chr((int) (0x14)))+"{"));
// the second intent is the void
_parser.Initialize(parent._split[(int) (1)]);
_map = new anywheresoftware.b4a.objects.collections.Map();
_map = _parser.NextObject();
_message = "";
// The void intent's fields replace the ones read for the original.
_status = BA.ObjectToString(_map.Get((Object)("Status")));
_result = (int) (anywheresoftware.b4a.BA.ObjectToNumber(_map.Get((Object)("Result"))));
_txntype = (int) (anywheresoftware.b4a.BA.ObjectToNumber(_map.Get((Object)("TxnType"))));
_am = BA.ObjectToString(_map.Get((Object)("Amount")));
if (true) break;

case 212:
this.state = 236;
// Until status 3 arrives nothing happens here, and the poll timer keeps firing.
if ((_status).equals(BA.NumberToString(3))) { 
this.state = 214;
}if (true) break;

case 214:
this.state = 215;
parent._stoppolltimer();
parent._stoptimeouttimer();
if (true) break;

case 215:
this.state = 220;
switch (BA.switchObjectToInt(_txntype,(int) (0),(int) (1))) {
case 0: {
this.state = 217;
if (true) break;
}
case 1: {
this.state = 219;
if (true) break;
}
}
if (true) break;

case 217:
this.state = 220;
_message = "ακύρωση πληρωμής";
 if (true) break;

case 219:
this.state = 220;
_message = "ακύρωση επιστροφής χρημάτων";
 if (true) break;

case 220:
this.state = 235;
// Result 1 to 7 selects the message; any other value shows none but still hides the progress
// dialog.
switch (BA.switchObjectToInt(_result,(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6),(int) (7))) {
case 0: {
this.state = 222;
if (true) break;
}
case 1: {
this.state = 224;
if (true) break;
}
case 2: {
this.state = 226;
if (true) break;
}
case 3: {
this.state = 228;
if (true) break;
}
case 4: {
this.state = 230;
if (true) break;
}
case 5: {
this.state = 232;
if (true) break;
}
case 6: {
this.state = 234;
if (true) break;
}
}
if (true) break;

case 222:
this.state = 235;
// The amount is in cents and is shown with a comma: 1250 becomes 12.5 and then 12,5.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Η "+_message+" αξίας "+BA.NumberToString((double)(Double.parseDouble(_am))/(double)100).replace(".",",")+" € πραγματοποιήθηκε επιτυχώς."),parent.__c.False);
 if (true) break;

case 224:
this.state = 235;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Η "+_message+" αξίας "+BA.NumberToString((double)(Double.parseDouble(_am))/(double)100).replace(".",",")+" € δεν πραγματοποιήθηκε λόγω απόρριψης από το σύστημα."),parent.__c.False);
 if (true) break;

case 226:
this.state = 235;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Η "+_message+" αξίας "+BA.NumberToString((double)(Double.parseDouble(_am))/(double)100).replace(".",",")+" € δεν πραγματοποιήθηκε λόγω ακύρωσης."),parent.__c.False);
 if (true) break;

case 228:
this.state = 235;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Η "+_message+" αξίας "+BA.NumberToString((double)(Double.parseDouble(_am))/(double)100).replace(".",",")+" € δεν πραγματοποιήθηκε λόγω αποτυχίας ολοκλήρωσης."),parent.__c.False);
 if (true) break;

case 230:
this.state = 235;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Η "+_message+" αξίας "+BA.NumberToString((double)(Double.parseDouble(_am))/(double)100).replace(".",",")+" € απέτυχε."),parent.__c.False);
 if (true) break;

case 232:
this.state = 235;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Η "+_message+" αξίας "+BA.NumberToString((double)(Double.parseDouble(_am))/(double)100).replace(".",",")+" € δεν πραγματοποιήθηκε λόγω απασχόλησης του τερματικού."),parent.__c.False);
 if (true) break;

case 234:
this.state = 235;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Η "+_message+" αξίας "+BA.NumberToString((double)(Double.parseDouble(_am))/(double)100).replace(".",",")+" € δεν πραγματοποιήθηκε λόγω συμπλήρωσης μεγίστου αριθμού συναλλαγών για το συγκεκριμένο branch."),parent.__c.False);
 if (true) break;

case 235:
this.state = 236;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

case 236:
this.state = 255;
 if (true) break;

// Unexpected count: polling stops, but the timeout timer is left running.
case 238:
this.state = 239;
parent._stoppolltimer();
if (true) break;

case 239:
this.state = 244;
if (parent._voidpoll) { 
this.state = 241;
}else {
this.state = 243;
}if (true) break;

case 241:
this.state = 244;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Κάτι πήγε λάθος με την ακύρωση. Ξαναδοκιμάστε."),parent.__c.False);
 if (true) break;

case 243:
this.state = 244;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Κάτι πήγε λάθος με την πληρωμή. Ξαναδοκιμάστε."),parent.__c.False);
 if (true) break;

case 244:
this.state = 245;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// Released early because this path returns at state 254 instead of reaching 550.
_j._release();
 if (true) break;

case 245:
this.state = 254;
// If actmsgbox is active and this is not a preload, it is told the resend failed and the handler
// waits for sendparastagaindone. For a preload driven by ServerService, a positive PreloadedAnswer
// with an empty id is sent instead.
if (Common.IsPaused(ba,poseidon.animamenu.box.actmsgbox.getObject())==false && parent._ispreloaded==false) { 
this.state = 247;
}else if (parent._ispreloaded && (parent._starter._transactivity).equals("ServerService")) {
this.state = 253;
}if (true) break;

case 247:
this.state = 248;
Common.CallSubDelayed2(ba,poseidon.animamenu.box.actmsgbox.getObject(),"sendParastAgainDone",(Object)(false));
// Resumes when sendParastAgainDone is raised on this object, for example through _callsendparast;
// its Boolean argument becomes _sendres.
anywheresoftware.b4a.keywords.Common.WaitFor("sendparastagaindone", ba, this, null);
this.state = 568;
return;
case 568:
this.state = 248;
_sendres = (Boolean) result[0];
 if (true) break;

case 248:
this.state = 251;
if (_sendres==parent.__c.False) { 
this.state = 250;
}if (true) break;

case 250:
this.state = 251;
// A false answer marks the tracked AllTrans row as failed and sets mydatamarkcanceled to 0 for its
// order.
parent._starter._tgd._updaterecord2("AllTrans",parent.__c.createMap(new Object[] {(Object)("response"),(Object)(0),(Object)("transID"),(Object)(parent._transactionid)}),parent.__c.createMap(new Object[] {(Object)("tguniquefield"),(Object)(parent._lastid)}));
anywheresoftware.b4a.keywords.Common.LogImpl("4129696003",parent._starter._tgd._executeone("select orderUniq from alltrans where tguniquefield="+BA.NumberToString(parent._lastid)),(int) (0));
// The order key is read from alltrans.orderUniq of the tracked row and used as the orders
// tguniquefield.
parent._starter._tgd._executeone("update orders set mydatamarkcanceled = 0 where tguniquefield="+parent._starter._tgd._executeone("select orderUniq from alltrans where tguniquefield="+BA.NumberToString(parent._lastid)));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Το παραστατικό δεν μπορεί να αποσταλεί και η συναλλαγή θα αποθηκευτεί ως αποτυχημένη. Αν θέλετε να την ακυρώσετε η ακύρωσή της πρέπει να γίνει από το τερματικό.."),parent.__c.False);
 if (true) break;

case 251:
this.state = 254;
 if (true) break;

case 253:
this.state = 254;
Common.CallSubDelayed2(ba,poseidon.animamenu.box.serverservice.getObject(),"PreloadedAnswer",(Object)(new Object[] {(Object)(true),(Object)("")}));
 if (true) break;

case 254:
this.state = 255;
if (true) return ;
 if (true) break;

case 255:
this.state = 325;
 if (true) break;

// Single intent: its fields, including TransactionId, are read from the one element of results.
case 257:
this.state = 258;
_json = new anywheresoftware.b4a.objects.collections.JSONParser.JSONConverter();
_json = (anywheresoftware.b4a.objects.collections.JSONParser.JSONConverter) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.JSONParser.JSONConverter(), _jroot.Get((Object)("results")));
_s = _json.ToCompactString().substring((int) (1),(int) (_json.ToCompactString().length()-1));
// With one element, stripping the brackets leaves a single object text.
_parser.Initialize(_s);
_map = new anywheresoftware.b4a.objects.collections.Map();
_map = _parser.NextObject();
_message = "";
_status = BA.ObjectToString(_map.Get((Object)("Status")));
_result = (int) (anywheresoftware.b4a.BA.ObjectToNumber(_map.Get((Object)("Result"))));
_txntype = (int) (anywheresoftware.b4a.BA.ObjectToNumber(_map.Get((Object)("TxnType"))));
_am = BA.ObjectToString(_map.Get((Object)("Amount")));
_tip = BA.ObjectToString(_map.Get((Object)("TipAmount")));
parent._transactionid = BA.ObjectToString(_map.Get((Object)("TransactionId")));
_rrn = "-";
_res = "";
if (true) break;

case 258:
this.state = 324;
// For a preload, any single-intent answer stops polling; the timers are stopped before the status
// is inspected.
if (parent._ispreloaded) { 
this.state = 260;
}else {
this.state = 274;
}if (true) break;

case 260:
this.state = 261;
parent._stoppolltimer();
parent._stoptimeouttimer();
if (true) break;

case 261:
this.state = 272;
// Status 1 or 2 sends a negative answer. Status 3 with Result 1 sends true with id, amount, tip
// and RRN (still - here), and Result 2 to 7 sends true with an empty id. Other statuses send
// nothing.
switch (BA.switchObjectToInt(_status,BA.NumberToString(1),BA.NumberToString(2),BA.NumberToString(3))) {
case 0: 
case 1: {
this.state = 263;
if (true) break;
}
case 2: {
this.state = 265;
if (true) break;
}
}
if (true) break;

case 263:
this.state = 272;
Common.CallSubDelayed2(ba,poseidon.animamenu.box.serverservice.getObject(),"PreloadedAnswer",(Object)(new Object[] {(Object)(false)}));
 if (true) break;

case 265:
this.state = 266;
if (true) break;

case 266:
this.state = 271;
switch (BA.switchObjectToInt(_result,(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6),(int) (7))) {
case 0: {
this.state = 268;
if (true) break;
}
case 1: 
case 2: 
case 3: 
case 4: 
case 5: 
case 6: {
this.state = 270;
if (true) break;
}
}
if (true) break;

case 268:
this.state = 271;
Common.CallSubDelayed2(ba,poseidon.animamenu.box.serverservice.getObject(),"PreloadedAnswer",(Object)(new Object[] {(Object)(true),(Object)(parent._transactionid),(Object)(_am),(Object)(_tip),(Object)(_rrn)}));
 if (true) break;

case 270:
this.state = 271;
Common.CallSubDelayed2(ba,poseidon.animamenu.box.serverservice.getObject(),"PreloadedAnswer",(Object)(new Object[] {(Object)(true),(Object)("")}));
 if (true) break;

case 271:
this.state = 272;
 if (true) break;

case 272:
this.state = 324;
 if (true) break;

case 274:
this.state = 275;
if (true) break;

case 275:
this.state = 323;
// Normal transaction: status 3 ends polling; any other status is only logged, and polling
// continues.
if ((_status).equals(BA.NumberToString(3))) { 
this.state = 277;
}else {
this.state = 322;
}if (true) break;

case 277:
this.state = 278;
parent._stoppolltimer();
parent._stoptimeouttimer();
if (true) break;

case 278:
this.state = 283;
if (_result==1) { 
this.state = 280;
}else {
this.state = 282;
}if (true) break;

case 280:
this.state = 283;
parent._starter._aade_status = "success";
parent._starter._aade_transactionid = parent._transactionid;
parent._starter._aade_mark = parent._mark;
parent._starter._aade_signature = parent._signature;
_res = BA.NumberToString(1);
 if (true) break;

case 282:
this.state = 283;
parent._general._savetolog(parent.getActivityBA(),"[Color=#ff0000]Ανεπιτυχής εύρεση συναλλαγής.(ECR)Result : "+BA.NumberToString(_result)+"[/color]");
parent._starter._aade_status = "fail";
parent._starter._aade_transactionid = "";
_res = BA.NumberToString(0);
 if (true) break;

case 283:
this.state = 284;
_transmap = new anywheresoftware.b4a.objects.collections.Map();
_transmap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_jroot.Get((Object)("Transaction"))));
 if (true) break;

case 284:
this.state = 287;
if (_transmap.IsInitialized() && _transmap.getSize()!=0) { 
this.state = 286;
}if (true) break;

case 286:
this.state = 287;
_rrn = BA.ObjectToString(_transmap.Get((Object)("RRN")));
 if (true) break;

case 287:
this.state = 290;
// Outside Main, the newest AllTrans row is updated as in the CreateTransaction branch. From Main
// the row is not looked up here, so _lastid keeps the value it already held.
if ((parent._called_from).equals("Main")==false) { 
this.state = 289;
}if (true) break;

case 289:
this.state = 290;
parent._lastid = (int) (Double.parseDouble(parent._starter._tgd._executeone("SELECT tguniquefield from alltrans ORDER by tguniquefield DESC limit 1")));
parent._starter._tgd._updaterecord2("AllTrans",parent.__c.createMap(new Object[] {(Object)("response"),(Object)(_res),(Object)("transID"),(Object)(parent._starter._aade_transactionid),(Object)("referenceNumber"),(Object)(_rrn)}),parent.__c.createMap(new Object[] {(Object)("tguniquefield"),(Object)(parent._lastid)}));
 if (true) break;

case 290:
this.state = 291;
_message = "πληρωμή";
if (true) break;

case 291:
this.state = 320;
// From Main the result needs a decision from the user; for other callers nothing more is shown
// here.
if ((parent._called_from).equals("Main")) { 
this.state = 293;
}else {
this.state = 319;
}if (true) break;

case 293:
this.state = 294;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

case 294:
this.state = 317;
if (_result==1) { 
this.state = 296;
}else {
this.state = 316;
}if (true) break;

case 296:
this.state = 297;
// Successful last transaction: a dialog offers to send the document (positive button) or to cancel
// (negative button). WaitFor resumes with the button as result[0].
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("H τελευταία συναλλαγή ήταν επιτυχής. Θέλετε να αποσταλεί το παραστατικό ή να ακυρωθεί?"),BA.ObjectToCharSequence(parent._starter._apptitle),"Αποστολή","","Ακύρωση",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(parent.__c.Null))),ba,parent.__c.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 569;
return;
case 569:
this.state = 297;
_resultvoid = (Integer) result[0];
 if (true) break;

case 297:
this.state = 314;
if (_resultvoid == DialogResponse.POSITIVE) { 
this.state = 299;
}else {
this.state = 313;
}if (true) break;

case 299:
this.state = 300;
_xml = "";
_tips = "";
_sign = "";
_cn = "";
_id = "";
_ekt = "";
_marks = "";
_sqlreader = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Reads the stored document data of the tracked row; the column order in this query fixes the
// indexes read below.
_sqlreader = parent._starter._tgd._getcursor("SELECT sinopsis,tipAmt,signature,cn,orderUniq,id,TID,printData,marks from alltrans where tguniquefield = "+BA.NumberToString(parent._lastid));
if (true) break;

case 300:
this.state = 303;
if (_sqlreader.IsInitialized() && _sqlreader.getRowCount()!=0) { 
this.state = 302;
}if (true) break;

case 302:
this.state = 303;
_sqlreader.setPosition((int) (0));
_xml = _sqlreader.GetString2((int) (0));
_tips = BA.NumberToString(_sqlreader.GetDouble2((int) (1)));
_sign = _sqlreader.GetString2((int) (2));
_cn = BA.NumberToString(_sqlreader.GetInt2((int) (3)));
_id = BA.NumberToString(_sqlreader.GetInt2((int) (4)));
// Column 5 (id) and column 6 (TID) go to the starter, while column 4 (orderUniq) becomes _id.
parent._starter._aade_uniqueid = _sqlreader.GetString2((int) (5));
parent._starter._terminalid = _sqlreader.GetString2((int) (6));
_ekt = _sqlreader.GetString2((int) (7));
_marks = _sqlreader.GetString2((int) (8));
_sqlreader.Close();
 if (true) break;

case 303:
this.state = 304;
// Communicate receives the fields in this order: document, tip, signature, transaction id, cn,
// order id, print data, marks. The handler then waits for its sendparastagaindone answer.
Common.CallSubDelayed2(ba,poseidon.animamenu.box.communicate.getObject(),"sendParastAgain",(Object)(new String[]{_xml,_tips,_sign,parent._transactionid,_cn,_id,_ekt,_marks}));
anywheresoftware.b4a.keywords.Common.WaitFor("sendparastagaindone", ba, this, null);
this.state = 570;
return;
case 570:
this.state = 304;
_sendres = (Boolean) result[0];
 if (true) break;

case 304:
this.state = 311;
// A true answer marks the row as sent (response 1). Otherwise a newest row still at -1 is set to
// -2 for a retry, and any other state is marked failed (0) with a notice that a cancel must be
// made on the terminal.
if (_sendres) { 
this.state = 306;
}else if ((parent._starter._tgd._executeone("SELECT response from alltrans ORDER by tguniquefield DESC limit 1")).equals(BA.NumberToString(-1))) {
this.state = 308;
}else {
this.state = 310;
}if (true) break;

case 306:
this.state = 311;
parent._starter._tgd._updaterecord2("AllTrans",parent.__c.createMap(new Object[] {(Object)("response"),(Object)(1),(Object)("transID"),(Object)(parent._transactionid)}),parent.__c.createMap(new Object[] {(Object)("tguniquefield"),(Object)(parent._lastid)}));
parent._starter._tgd._executeone("update orders set mydatamarkcanceled = 0 where tguniquefield="+_id);
 if (true) break;

case 308:
this.state = 311;
parent._starter._tgd._updaterecord2("AllTrans",parent.__c.createMap(new Object[] {(Object)("response"),(Object)(-2),(Object)("transID"),(Object)(parent._transactionid)}),parent.__c.createMap(new Object[] {(Object)("tguniquefield"),(Object)(parent._lastid)}));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Δοκιμάστε ξανά!"),parent.__c.False);
 if (true) break;

case 310:
this.state = 311;
parent._starter._tgd._updaterecord2("AllTrans",parent.__c.createMap(new Object[] {(Object)("response"),(Object)(0),(Object)("transID"),(Object)(parent._transactionid)}),parent.__c.createMap(new Object[] {(Object)("tguniquefield"),(Object)(parent._lastid)}));
parent._starter._tgd._executeone("update orders set mydatamarkcanceled = 0 where tguniquefield="+_id);
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Το παραστατικό δεν μπορεί να αποσταλεί και η συναλλαγή θα αποθηκευτεί ως αποτυχημένη. Αν θέλετε να την ακυρώσετε η ακύρωσή της πρέπει να γίνει από το τερματικό.."),BA.ObjectToCharSequence(parent._starter._apptitle),"\u039f\u039a","","Άκυρο",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(parent.__c.Null))),ba,parent.__c.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 571;
return;
case 571:
this.state = 311;
_resultvoid = (Integer) result[0];
 if (true) break;

case 311:
this.state = 314;
 if (true) break;

case 313:
this.state = 314;
// Cancel chosen: the row is still stored with response 1, the order's flag is reset, and the user
// is told to cancel on the terminal.
_id = parent._starter._tgd._executeone("select orderUniq from alltrans where tguniquefield="+BA.NumberToString(parent._lastid));
parent._starter._tgd._updaterecord2("AllTrans",parent.__c.createMap(new Object[] {(Object)("response"),(Object)(1),(Object)("transID"),(Object)(parent._transactionid)}),parent.__c.createMap(new Object[] {(Object)("tguniquefield"),(Object)(parent._lastid)}));
parent._starter._tgd._executeone("update orders set mydatamarkcanceled = 0 where tguniquefield="+_id);
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Η ακύρωση της συναλλαγής πρέπει να γίνει από το τερματικό."),BA.ObjectToCharSequence(parent._starter._apptitle),"\u039f\u039a","","Άκυρο",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(parent.__c.Null))),ba,parent.__c.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 572;
return;
case 572:
this.state = 314;
_resultvoid = (Integer) result[0];
// After the dialog closes, actmsgbox is told that no resend happened.
Common.CallSubDelayed2(ba,poseidon.animamenu.box.actmsgbox.getObject(),"sendParastAgainDone",(Object)(false));
 if (true) break;

case 314:
this.state = 317;
 if (true) break;

case 316:
this.state = 317;
// Unsuccessful last transaction: the row is marked 0 with the starter's transaction id, which was
// cleared above.
_id = parent._starter._tgd._executeone("select orderUniq from alltrans where tguniquefield="+BA.NumberToString(parent._lastid));
parent._starter._tgd._updaterecord2("AllTrans",parent.__c.createMap(new Object[] {(Object)("response"),(Object)(0),(Object)("transID"),(Object)(parent._starter._aade_transactionid)}),parent.__c.createMap(new Object[] {(Object)("tguniquefield"),(Object)(parent._lastid)}));
parent._starter._tgd._executeone("update orders set mydatamarkcanceled = 0 where tguniquefield="+_id);
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("H τελευταία συναλλαγή δεν ήταν επιτυχής."),BA.ObjectToCharSequence(parent._starter._apptitle),"OK","","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(parent.__c.Null))),ba,parent.__c.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 573;
return;
case 573:
this.state = 317;
_resultvoid = (Integer) result[0];
Common.CallSubDelayed2(ba,poseidon.animamenu.box.actmsgbox.getObject(),"sendParastAgainDone",(Object)(false));
 if (true) break;

case 317:
this.state = 320;
 if (true) break;

case 319:
this.state = 320;
 if (true) break;

case 320:
this.state = 323;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

case 322:
this.state = 323;
parent._general._savetolog(parent.getActivityBA(),"[Color=#ff0000]Ανεπιτυχής εύρεση συναλλαγής.(ECR)Status : "+_status+" Result : "+BA.NumberToString(_result)+"[/color]");
 if (true) break;

case 323:
this.state = 324;
 if (true) break;

case 324:
this.state = 325;
 if (true) break;

case 325:
this.state = 386;
 if (true) break;

case 327:
this.state = 328;
// TransactionList reply: the total count is replaced by the offset of the next page when there is
// one.
parent._numberofintents = (int) (anywheresoftware.b4a.BA.ObjectToNumber(_jroot.Get((Object)("count"))));
_nextlink = BA.ObjectToString(_jroot.Get((Object)("next")));
if (true) break;

case 328:
this.state = 333;
// Here the next link is compared only with the text null.
if ((_nextlink).equals("null")==parent.__c.False) { 
this.state = 330;
}else {
this.state = 332;
}if (true) break;

case 330:
this.state = 333;
// the offset parameter of the next page link holds the count read so far
parent._numberofintents = parent._offsetvalue(_nextlink);
 if (true) break;

case 332:
this.state = 333;
parent._paginatedmessage = "";
 if (true) break;

case 333:
this.state = 334;
_json = new anywheresoftware.b4a.objects.collections.JSONParser.JSONConverter();
_json = (anywheresoftware.b4a.objects.collections.JSONParser.JSONConverter) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.JSONParser.JSONConverter(), _jroot.Get((Object)("results")));
_s = _json.ToCompactString().substring((int) (1),(int) (_json.ToCompactString().length()-1));
parent._split = parent.__c.Regex.Split(BA.ObjectToString(parent.__c.Chr((int) (0x14))),_s.replace(",{",BA.ObjectToString(parent.__c.Chr((int) (0x14)))+"{"));
 if (true) break;

case 334:
this.state = 343;
// The count must equal the number of entries on this page (the next page's offset when paged); on
// a mismatch a notice is shown and the handler ends.
if (parent._numberofintents!=parent._split.length) { 
this.state = 336;
}if (true) break;

case 336:
this.state = 337;
if (true) break;

case 337:
this.state = 342;
if (parent._numberofintents==0) { 
this.state = 339;
}else {
this.state = 341;
}if (true) break;

case 339:
this.state = 342;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Δεν βρέθηκε αποτέλεσμα"),parent.__c.False);
 if (true) break;

case 341:
this.state = 342;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Κάτι πήγε λάθος"),parent.__c.False);
 if (true) break;

case 342:
this.state = 343;
_j._release();
if (true) return ;
 if (true) break;

case 343:
this.state = 386;
 if (true) break;

case 345:
this.state = 346;
// Pagination reply: entries are appended to _paginatedmessage and numbered after _numberofintents,
// which holds the offset of this page.
_nextlink = BA.ObjectToString(_jroot.Get((Object)("next")));
_json = new anywheresoftware.b4a.objects.collections.JSONParser.JSONConverter();
_json = (anywheresoftware.b4a.objects.collections.JSONParser.JSONConverter) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.JSONParser.JSONConverter(), _jroot.Get((Object)("results")));
_s = _json.ToCompactString().substring((int) (1),(int) (_json.ToCompactString().length()-1));
parent._split = parent.__c.Regex.Split(BA.ObjectToString(parent.__c.Chr((int) (0x14))),_s.replace(",{",BA.ObjectToString(parent.__c.Chr((int) (0x14)))+"{"));
if (true) break;

case 346:
this.state = 353;
step403 = 1;
limit403 = (int) (parent._split.length-1);
_i = (int) (0) ;
this.state = 574;
if (true) break;

case 574:
this.state = 353;
if ((step403 > 0 && _i <= limit403) || (step403 < 0 && _i >= limit403)) this.state = 348;
if (true) break;

case 575:
this.state = 574;
_i = ((int)(0 + _i + step403)) ;
if (true) break;

case 348:
this.state = 349;
_parser.Initialize(parent._split[_i]);
_map = new anywheresoftware.b4a.objects.collections.Map();
_map = _parser.NextObject();
// With an offset of 10, entries 0 to 9 of this page are labelled Transaction 11 to 20.
parent._paginatedmessage = parent._paginatedmessage+"Transaction "+BA.NumberToString((_i+1+parent._numberofintents))+parent.__c.CRLF+parent.__c.CRLF;
if (true) break;

case 349:
this.state = 352;
group407 = _map.Keys();
index407 = 0;
groupLen407 = group407.getSize();
this.state = 576;
if (true) break;

case 576:
this.state = 352;
if (index407 < groupLen407) {
this.state = 351;
_k = BA.ObjectToString(group407.Get(index407));}
if (true) break;

case 577:
this.state = 576;
index407++;
if (true) break;

case 351:
this.state = 577;
parent._paginatedmessage = parent._paginatedmessage+_k+" : "+BA.ObjectToString(_map.Get((Object)(_k)))+parent.__c.CRLF;
 if (true) break;

case 352:
this.state = 575;
parent._paginatedmessage = parent._paginatedmessage+parent.__c.CRLF;
 if (true) break;

case 353:
this.state = 358;
// The last page shows the whole text. Otherwise the offset of the next link is stored, and that
// page is requested under the same job name.
if ((_nextlink).equals("null")) { 
this.state = 355;
}else {
this.state = 357;
}if (true) break;

case 355:
this.state = 358;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(parent._paginatedmessage),parent.__c.False);
 if (true) break;

case 357:
this.state = 358;
parent._numberofintents = parent._offsetvalue(_nextlink);
parent._getpagination("Pagination",_nextlink);
 if (true) break;

case 358:
this.state = 386;
 if (true) break;

case 360:
this.state = 361;
// Pagination2 reply: each page's entries are added to _split until the next link is null.
_nextlink = BA.ObjectToString(_jroot.Get((Object)("next")));
_json = new anywheresoftware.b4a.objects.collections.JSONParser.JSONConverter();
_json = (anywheresoftware.b4a.objects.collections.JSONParser.JSONConverter) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.JSONParser.JSONConverter(), _jroot.Get((Object)("results")));
_s = _json.ToCompactString().substring((int) (1),(int) (_json.ToCompactString().length()-1));
_split2 = parent.__c.Regex.Split(BA.ObjectToString(parent.__c.Chr((int) (0x14))),_s.replace(",{",BA.ObjectToString(parent.__c.Chr((int) (0x14)))+"{"));
if (true) break;

case 361:
this.state = 364;
if (_split2.length!=0) { 
this.state = 363;
}if (true) break;

case 363:
this.state = 364;
// append this page's entries to the ones already collected
_split3 = parent._split;
// With 10 existing and 10 new entries this gives a 20-element array, with the new ones at indexes
// 10 to 19.
parent._split = new String[(int) (parent._split.length+_split2.length)];
java.util.Arrays.fill(parent._split,"");
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_bc.ArrayCopy(_split3,(int) (0),parent._split,(int) (0),_split3.length);
_bc.ArrayCopy(_split2,(int) (0),parent._split,_split3.length,_split2.length);
 if (true) break;

case 364:
this.state = 369;
if ((_nextlink).equals("null")) { 
this.state = 366;
}else {
this.state = 368;
}if (true) break;

case 366:
this.state = 369;
 if (true) break;

case 368:
this.state = 369;
parent._getpagination("Pagination2",_nextlink);
 if (true) break;

case 369:
this.state = 386;
 if (true) break;

case 371:
this.state = 386;
// The ECRTerminalBind reply, also used for the key exchange, is shown as a toast with the returned
// EcrId.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Η συσκευή συνδέθηκε με το τερματικό με id : "+BA.ObjectToString(_jroot.Get((Object)("EcrId")))),parent.__c.False);
 if (true) break;

case 373:
// IsVoided reply: an empty results array leaves an empty string after stripping, so there is no
// first intent to read.
this.state = 374;
_json = new anywheresoftware.b4a.objects.collections.JSONParser.JSONConverter();
_json = (anywheresoftware.b4a.objects.collections.JSONParser.JSONConverter) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.JSONParser.JSONConverter(), _jroot.Get((Object)("results")));
_s = _json.ToCompactString().substring((int) (1),(int) (_json.ToCompactString().length()-1));
 if (true) break;

case 374:
this.state = 385;
if ((_s).equals("") == false) { 
this.state = 376;
}else {
this.state = 384;
}if (true) break;

case 376:
this.state = 377;
parent._split = parent.__c.Regex.Split(BA.ObjectToString(parent.__c.Chr((int) (0x14))),_s.replace(",{",BA.ObjectToString(parent.__c.Chr((int) (0x14)))+"{"));
_parser.Initialize(parent._split[(int) (0)]);
_map = new anywheresoftware.b4a.objects.collections.Map();
_map = _parser.NextObject();
if (true) break;

case 377:
this.state = 382;
if (anywheresoftware.b4a.BA.ObjectToBoolean(_map.Get((Object)("Void")))) { 
this.state = 379;
}else {
this.state = 381;
}if (true) break;

case 379:
this.state = 382;
 if (true) break;

case 381:
this.state = 382;
 if (true) break;

case 382:
this.state = 385;
 if (true) break;

case 384:
this.state = 385;
 if (true) break;

case 385:
this.state = 386;
 if (true) break;

// All success branches converge here and release the job at state 550.
case 386:
this.state = 550;
 if (true) break;

case 388:
this.state = 389;
if (true) break;

case 389:
this.state = 426;
// Error branch. A status code whose text starts with 5, such as 503, is treated as a server
// failure.
if (BA.NumberToString(_j._response.getStatusCode()).startsWith(BA.NumberToString(5))) { 
this.state = 391;
}if (true) break;

case 391:
this.state = 392;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Αδυναμία επικοινωνίας με τον server. Σφάλμα : "+BA.NumberToString(_j._response.getStatusCode())),parent.__c.False);
parent._general._savetolog(parent.getActivityBA(),"[Color=#ff0000]Σφάλμα στην επικοινωνία με το τερματικό.(ECR/Connection Error)[/color]");
 if (true) break;

case 392:
this.state = 397;
if ((parent._called_from).equals("Main")) { 
this.state = 394;
}if (true) break;

case 394:
this.state = 397;
Common.CallSubDelayed2(ba,poseidon.animamenu.box.actmsgbox.getObject(),"sendParastAgainDone",(Object)(false));
 if (true) break;

case 397:
this.state = 398;
// For a server failure Communicate always gets a payment result of 0, whichever job failed.
Common.CallSubDelayed2(ba,poseidon.animamenu.box.communicate.getObject(),"Payment_Done",(Object)("0"));
 if (true) break;

case 398:
this.state = 425;
// The preload cleanup mirrors the success path: cards-done notice, starter flags cleared, printing
// allowed, actSuspDel finished.
if (parent._ispreloaded) { 
this.state = 400;
}if (true) break;

case 400:
this.state = 401;
if (true) break;

case 401:
this.state = 406;
if (parent._updatepreloaded) { 
this.state = 403;
}if (true) break;

case 403:
this.state = 406;
Common.CallSubDelayed(ba,poseidon.animamenu.box.serverservice.getObject(),"Payment_CardsDone");
 if (true) break;

case 406:
this.state = 407;
parent._starter._ispreloaded = parent.__c.False;
parent._starter._updatepreloaded = parent.__c.False;
parent._communicate._printready = parent.__c.True;
 if (true) break;

case 407:
this.state = 412;
if ((parent._starter._transactivity).equals("actSuspDel")) { 
this.state = 409;
}if (true) break;

case 409:
this.state = 412;
Common.CallSubDelayed(ba,poseidon.animamenu.box.actsuspdel.getObject(),"Finish");
 if (true) break;

case 412:
this.state = 413;
if (true) break;

case 413:
this.state = 418;
// The failure toast is skipped for Communicate and for PreloadSearch; PreloadSearch gets a
// negative PreloadedAnswer instead.
if ((parent._starter._transactivity).equals("Communicate")==parent.__c.False && (parent._called_from).equals("PreloadSearch")==parent.__c.False) { 
this.state = 415;
}if (true) break;

case 415:
this.state = 418;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Η προφορτωμένη δεν δημιουργήθηκε."),parent.__c.False);
 if (true) break;

case 418:
this.state = 419;
if (true) break;

case 419:
this.state = 424;
if ((parent._called_from).equals("PreloadSearch")) { 
this.state = 421;
}if (true) break;

case 421:
this.state = 424;
Common.CallSubDelayed2(ba,poseidon.animamenu.box.serverservice.getObject(),"PreloadedAnswer",(Object)(new Object[] {(Object)(false)}));
 if (true) break;

case 424:
this.state = 425;
 if (true) break;

case 425:
this.state = 426;
// Released and returned here, so the error-text checks below never run for server failures.
_j._release();
if (true) return ;
 if (true) break;

case 426:
this.state = 549;
// Error text that contains detail or status is parsed as a JSON object; any other text goes to
// state 522.
if (_j._errormessage.contains("detail") == false && _j._errormessage.contains("status") == false) { 
this.state = 522;
}else {
this.state = 428;
}if (true) break;

case 428:
this.state = 429;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_j._errormessage);
_jroot = new anywheresoftware.b4a.objects.collections.Map();
_jroot = _parser.NextObject();
if (true) break;

case 429:
this.state = 520;
// Other job names, and IsVoided, end with no further action on a parsed error.
switch (BA.switchObjectToInt(_j._jobname,"AccessToken","RefreshToken","CreatePOSConnection","CreateTransaction","VoidTransaction","LastTransactionIntent","IsVoided")) {
case 0: {
this.state = 431;
if (true) break;
}
case 1: {
this.state = 470;
if (true) break;
}
case 2: {
this.state = 472;
if (true) break;
}
case 3: {
this.state = 474;
if (true) break;
}
case 4: {
this.state = 502;
if (true) break;
}
case 5: {
this.state = 508;
if (true) break;
}
case 6: {
this.state = 519;
if (true) break;
}
}
if (true) break;

case 431:
this.state = 432;
// Failed token request: Main gets a negative TokenGrantedECR. Otherwise the detail text is shown,
// and the same screens as on success are told false.
parent._general._savetolog(parent.getActivityBA(),"[Color=#ff0000]Σφάλμα στην επικοινωνία.(ECR/Token)[/color]");
if (true) break;

case 432:
this.state = 468;
if ((parent._called_from).equals("Main")) { 
this.state = 434;
}else {
this.state = 436;
}if (true) break;

case 434:
this.state = 468;
Common.CallSubDelayed2(ba,poseidon.animamenu.box.actmsgbox.getObject(),"TokenGrantedECR",(Object)(false));
 if (true) break;

case 436:
this.state = 437;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Σφάλμα επικοινωνίας : "+BA.ObjectToString(_jroot.Get((Object)("detail")))),parent.__c.False);
if (true) break;

case 437:
this.state = 442;
if (Common.IsPaused(ba,poseidon.animamenu.box.possettings.getObject())==false) { 
this.state = 439;
}if (true) break;

case 439:
this.state = 442;
Common.CallSubDelayed2(ba,poseidon.animamenu.box.possettings.getObject(),"EcrAccess_Token",(Object)(false));
 if (true) break;

case 442:
this.state = 443;
if (true) break;

case 443:
this.state = 452;
if ((parent._starter._transactivity).equals("") == false) { 
this.state = 445;
}if (true) break;

case 445:
this.state = 446;
if (true) break;

case 446:
this.state = 451;
if ((parent._starter._transactivity).equals("Communicate")) { 
this.state = 448;
}else {
this.state = 450;
}if (true) break;

case 448:
this.state = 451;
Common.CallSubDelayed2(ba,poseidon.animamenu.box.communicate.getObject(),"EcrAccess_Token",(Object)(false));
 if (true) break;

case 450:
this.state = 451;
Common.CallSubDelayed2(ba,parent._starter._transactivity,"EcrAccess_Token",(Object)(false));
 if (true) break;

case 451:
this.state = 452;
if (true) break;

case 452:
this.state = 467;
// A pending preload cannot go ahead without a token, so its state is cleared and a "preload not
// created" notice is shown.
if (parent._ispreloaded) { 
this.state = 454;
}if (true) break;

case 454:
this.state = 455;
if (true) break;

case 455:
this.state = 460;
if (parent._updatepreloaded) { 
this.state = 457;
}if (true) break;

case 457:
this.state = 460;
Common.CallSubDelayed(ba,poseidon.animamenu.box.serverservice.getObject(),"Payment_CardsDone");
 if (true) break;

case 460:
this.state = 461;
parent._starter._ispreloaded = parent.__c.False;
parent._starter._updatepreloaded = parent.__c.False;
parent._communicate._printready = parent.__c.True;
 if (true) break;

case 461:
this.state = 466;
if ((parent._starter._transactivity).equals("actSuspDel")) { 
this.state = 463;
}if (true) break;

case 463:
this.state = 466;
Common.CallSubDelayed(ba,poseidon.animamenu.box.actsuspdel.getObject(),"Finish");
 if (true) break;

case 466:
this.state = 467;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Η προφορτωμένη δεν δημιουργήθηκε."),parent.__c.False);
 if (true) break;

case 467:
this.state = 468;
 if (true) break;

case 468:
this.state = 520;
 if (true) break;

case 470:
this.state = 520;
// A refused refresh falls back to a full token request with the stored credentials.
parent._getaccesstoken();
 if (true) break;

case 472:
this.state = 520;
// A CreatePOSConnection error shows the status field of the error body.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_jroot.Get((Object)("status"))),parent.__c.False);
 if (true) break;

case 474:
this.state = 475;
// A CreateTransaction error is logged with the raw error text.
parent._general._savetolog(parent.getActivityBA(),"[Color=#ff0000]Ανεπιτυχής συναλλαγή λόγω σφάλματος.(ECR) Μήνυμα : "+_j._errormessage+"[/color]");
if (true) break;

case 475:
this.state = 478;
// A duplicate CustomerReference resends the transaction with the arguments stored by the last
// _starttranscation; that call takes a new key from _getuniquekey.
if (_j._errormessage.contains("Duplicate customer reference")) { 
this.state = 477;
}if (true) break;

case 477:
this.state = 478;
parent._starttranscation(parent._lastamount,Double.parseDouble(parent._tipamount),parent._state,parent._sale,parent._instalments,parent._taxfree,parent._preloadtransaction,parent._onbehalf,parent._customeremail,parent._customerphone,parent._api_key,parent._terminalpostid,parent._timestamp,parent._myuid,parent._mark,parent._payamount,parent._netamount,parent._vatamount,parent._totalamount,parent._signature,parent._digest);
 if (true) break;

case 478:
this.state = 479;
// The timeout is stopped for every parsed CreateTransaction error; polling is not restarted here.
parent._stoptimeouttimer();
if (true) break;

case 479:
this.state = 500;
if (parent._ispreloaded) { 
this.state = 481;
}if (true) break;

case 481:
this.state = 482;
if (true) break;

case 482:
this.state = 487;
if (parent._updatepreloaded) { 
this.state = 484;
}if (true) break;

case 484:
this.state = 487;
Common.CallSubDelayed(ba,poseidon.animamenu.box.serverservice.getObject(),"Payment_CardsDone");
 if (true) break;

case 487:
this.state = 488;
parent._starter._ispreloaded = parent.__c.False;
parent._starter._updatepreloaded = parent.__c.False;
parent._communicate._printready = parent.__c.True;
 if (true) break;

case 488:
this.state = 493;
if ((parent._starter._transactivity).equals("actSuspDel")) { 
this.state = 490;
}if (true) break;

case 490:
this.state = 493;
Common.CallSubDelayed(ba,poseidon.animamenu.box.actsuspdel.getObject(),"Finish");
 if (true) break;

case 493:
this.state = 494;
if (true) break;

case 494:
this.state = 499;
if ((parent._starter._transactivity).equals("ServerService")) { 
this.state = 496;
}if (true) break;

case 496:
this.state = 499;
Common.CallSubDelayed2(ba,poseidon.animamenu.box.serverservice.getObject(),"EkkrNewPreloadDone",(Object)(false));
 if (true) break;

case 499:
this.state = 500;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Η προφορτωμένη δεν δημιουργήθηκε."),parent.__c.False);
 if (true) break;

case 500:
this.state = 520;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

case 502:
this.state = 503;
if (true) break;

case 503:
this.state = 506;
// Only the already-voided case gets its own message; other void errors just close the progress
// dialog.
if (_j._errormessage.contains("Transaction already voided")) { 
this.state = 505;
}if (true) break;

case 505:
this.state = 506;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Η συναλλαγή έχει ήδη ακυρωθεί"),parent.__c.False);
 if (true) break;

case 506:
this.state = 520;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

case 508:
this.state = 509;
parent._general._savetolog(parent.getActivityBA(),"[Color=#ff0000]Ανεπιτυχής εύρεση συναλλαγής λόγω σφάλματος.(ECR) Μήνυμα : "+_j._errormessage+"[/color]");
// The intent query failed: polling and the timeout stop, a preload gets a negative answer, and
// Main is told that no resend happened.
parent._stoppolltimer();
parent._stoptimeouttimer();
if (true) break;

case 509:
this.state = 512;
if (parent._ispreloaded) { 
this.state = 511;
}if (true) break;

case 511:
this.state = 512;
Common.CallSubDelayed2(ba,poseidon.animamenu.box.serverservice.getObject(),"PreloadedAnswer",(Object)(new Object[] {(Object)(false)}));
 if (true) break;

case 512:
this.state = 517;
if ((parent._called_from).equals("Main")) { 
this.state = 514;
}else {
this.state = 516;
}if (true) break;

case 514:
this.state = 517;
Common.CallSubDelayed2(ba,poseidon.animamenu.box.actmsgbox.getObject(),"sendParastAgainDone",(Object)(false));
 if (true) break;

case 516:
this.state = 517;
 if (true) break;

case 517:
this.state = 520;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

case 519:
this.state = 520;
 if (true) break;

case 520:
this.state = 549;
 if (true) break;

case 522:
this.state = 523;
if (true) break;

case 523:
this.state = 548;
// Unparsed errors: only AccessToken gets specific handling, which mirrors the parsed token failure
// but without the preload cleanup and with the raw error text.
switch (BA.switchObjectToInt(_j._jobname,"AccessToken")) {
case 0: {
this.state = 525;
if (true) break;
}
}
if (true) break;

case 525:
this.state = 526;
if (true) break;

case 526:
this.state = 547;
if ((parent._called_from).equals("Main")) { 
this.state = 528;
}else {
this.state = 530;
}if (true) break;

case 528:
this.state = 547;
Common.CallSubDelayed2(ba,poseidon.animamenu.box.actmsgbox.getObject(),"TokenGrantedECR",(Object)(false));
 if (true) break;

case 530:
this.state = 531;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Αποτυχία επικοινωνίας!"+anywheresoftware.b4a.keywords.Common.CRLF+"Μήνυμα σφάλματος : "+_j._errormessage),parent.__c.False);
if (true) break;

case 531:
this.state = 536;
if (Common.IsPaused(ba,poseidon.animamenu.box.possettings.getObject())==false) { 
this.state = 533;
}if (true) break;

case 533:
this.state = 536;
Common.CallSubDelayed2(ba,poseidon.animamenu.box.possettings.getObject(),"EcrAccess_Token",(Object)(false));
 if (true) break;

case 536:
this.state = 537;
if (true) break;

case 537:
this.state = 546;
if ((parent._starter._transactivity).equals("") == false) { 
this.state = 539;
}if (true) break;

case 539:
this.state = 540;
if (true) break;

case 540:
this.state = 545;
if ((parent._starter._transactivity).equals("Communicate")) { 
this.state = 542;
}else {
this.state = 544;
}if (true) break;

case 542:
this.state = 545;
Common.CallSubDelayed2(ba,poseidon.animamenu.box.communicate.getObject(),"EcrAccess_Token",(Object)(false));
 if (true) break;

case 544:
this.state = 545;
Common.CallSubDelayed2(ba,parent._starter._transactivity,"EcrAccess_Token",(Object)(false));
 if (true) break;

case 545:
this.state = 546;
if (true) break;

case 546:
this.state = 547;
if (true) break;

case 547:
this.state = 548;
 if (true) break;

case 548:
this.state = 549;
// Every unparsed error, whatever the job, also tells Communicate that the payment result is 0.
Common.CallSubDelayed2(ba,poseidon.animamenu.box.communicate.getObject(),"Payment_Done",(Object)("0"));
 if (true) break;

case 549:
this.state = 550;
 if (true) break;

case 550:
this.state = -1;
// Final state: the job is released, and state -1 ends any later resume.
_j._release();
if (true) return ;
}
}
}
}
/**
 * Starts a transaction on the terminal given by _terminalid. Every argument is first copied into
 * fields, so that a duplicate-reference error can resend the same request. The reply goes to the
 * CreateTransaction handler. Polling is not started here; _startpolling starts it with the
 * intervals chosen at the end.
 */
public String  _starttranscation(double _amount,double _tip,String _st,int _transtype,int _installments,boolean _taxfree,int _preloadtrans,boolean _obc,String _email,String _phone,String _apikey,String _terminalid,String _month,String _uid,String _uiid,String _pamount,String _namount,String _vamount,String _tamount,String _sign,String _dig) throws Exception{
httpjob _j = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.Map _pro = null;
anywheresoftware.b4a.objects.collections.Map _ecr = null;
tgrecordset _rs = null;
_j = new httpjob();
_j._initialize(ba,"CreateTransaction",this);
// The stored values are those the error handler's retry reuses: amount, tip text, mode, type,
// instalments, preload, flags, contact data, API key and terminal.
_lastamount = _amount;
_tipamount = BA.NumberToString(_tip);
_state = _st;
_sale = _transtype;
_instalments = _installments;
_preloadtransaction = _preloadtrans;
this._taxfree = _taxfree;
_onbehalf = _obc;
_customeremail = _email;
_customerphone = _phone;
_api_key = _apikey;
_terminalpostid = _terminalid;
_digest = _dig;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
// The reply handlers treat TxnType 0 as a payment and 1 as a refund.
_m.Put((Object)("TxnType"),(Object)(_sale));
// amounts are sent in cents
_m.Put((Object)("Amount"),(Object)((int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(_amount*100,(int) (1),(int) (0),(int) (0),false)))));
// NumberFormat2 with no decimals and no grouping turns the cent value into integer text before
// parsing: 12.5 gives 1250, and a tip of 0.5 gives 50.
_m.Put((Object)("TipAmount"),(Object)((int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(_tip*100,(int) (1),(int) (0),(int) (0),false)))));
// 978 is the ISO 4217 numeric code for the euro, matching the € in the result messages.
_m.Put((Object)("CurrencyCode"),(Object)(978));
// Instalments is sent only when positive.
if (_instalments>0) { 
_m.Put((Object)("Instalments"),(Object)(_instalments));
 };
_m.Put((Object)("IsTaxFree"),(Object)(this._taxfree));
// A preload carries its expiry instead of a timeout; a normal request gets a 90-second HTTP
// timeout and Timeout 90 in the body.
if (_preloadtransaction>0) { 
_m.Put((Object)("PreloadTransaction"),(Object)(anywheresoftware.b4a.keywords.Common.True));
_m.Put((Object)("PreloadExpiration"),(Object)(_preloadtransaction));
 }else {
_j._getrequest().setTimeout((int) (90*1000));
_m.Put((Object)("Timeout"),(Object)(90));
 };
_m.Put((Object)("OnBehalfCollection"),(Object)(_onbehalf));
// A fresh unique key becomes both the starter's unique id and _lastcr, the CustomerReference that
// the poll timer later uses.
_starter._aade_uniqueid = _lastcr = _general._getuniquekey(getActivityBA());
_m.Put((Object)("CustomerReference"),(Object)(_lastcr));
if ((_customeremail).equals("") == false) { 
_m.Put((Object)("CustomerEmail"),(Object)(_customeremail));
 };
if ((_customerphone).equals("") == false) { 
_m.Put((Object)("CustomerPhone"),(Object)(_customerphone));
 };
// ProviderData mode stores its arguments in fields, converts the four amounts to cents in the same
// way, and sends ProviderId from communicate._paroxosid as an integer. Mark is sent only when
// non-empty.
if ((_state).equals("ProviderData")) { 
_pro = new anywheresoftware.b4a.objects.collections.Map();
_pro.Initialize();
_myuid = _uid;
_mark = _uiid;
_timestamp = _month;
_payamount = _pamount;
_netamount = _namount;
_vatamount = _vamount;
_totalamount = _tamount;
_signature = _sign;
_pro.Put((Object)("Uid"),(Object)(_uid));
if ((_mark).equals("") == false) { 
_pro.Put((Object)("Mark"),(Object)(_mark));};
_pro.Put((Object)("SignatureTimestamp"),(Object)(_timestamp));
_pro.Put((Object)("Amount"),(Object)((int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_payamount)*100,(int) (1),(int) (0),(int) (0),false)))));
_pro.Put((Object)("NetAmount"),(Object)((int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_netamount)*100,(int) (1),(int) (0),(int) (0),false)))));
_pro.Put((Object)("VatAmount"),(Object)((int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_vatamount)*100,(int) (1),(int) (0),(int) (0),false)))));
_pro.Put((Object)("TotalAmount"),(Object)((int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_totalamount)*100,(int) (1),(int) (0),(int) (0),false)))));
_pro.Put((Object)("ProviderId"),(Object)((int) (Double.parseDouble(_communicate._paroxosid))));
_pro.Put((Object)("Signature"),(Object)(_signature));
_m.Put((Object)("ProviderData"),(Object)(_pro.getObject()));
 }else if((_state).equals("ECRToken")) { 
_ecr = new anywheresoftware.b4a.objects.collections.Map();
_ecr.Initialize();
_ecr.Put((Object)("AmountCommand"),(Object)("ECR0110A/S000011/F100:978:2/RABC00111222/D20240412124019/M0/H0/T11/QD93EDE48"));
_m.Put((Object)("EcrTokenData"),(Object)(_ecr.getObject()));
 };
_js.Initialize(_m);
// Without a token the transaction fails at once: the starter is marked failed, the log is written
// and Communicate is told 0. No request is sent and no row is added.
if ((_accesstoken).equals("")) { 
_starter._aade_status = "fail";
_starter._aade_transactionid = "";
_general._savetolog(getActivityBA(),"[Color=#ff0000]Ανεπιτυχής συναλλαγή λόγω κενού token.(ECR)[/color]");
Common.CallSubDelayed2(ba,poseidon.animamenu.box.communicate.getObject(),"Payment_Done",(Object)("0"));
if (true) return "";
 };
// New transactions poll by CustomerReference.
_voidpoll = __c.False;
// The POS row with protocol 0 for the starter's terminal supplies the type, name and
// implementation. Without such a row no transaction row is written, but the request is still sent.
_rs = _starter._tgd._gettgrecordset("Select * From POS where protocol = '0' and terminalID = '"+_starter._terminalid+"'","POS");
if (_rs._recordcount()!=0) { 
_rs._move(1);
_postype = BA.ObjectToString(_rs._getfield("Type"));
_posname = BA.ObjectToString(_rs._getfield("name"));
_posimpl = BA.ObjectToString(_rs._getfield("NSP"));
// A preload updates its search entry, using a different call when an existing preload is updated;
// otherwise a new transaction row is added.
if (_ispreloaded) { 
if (_updatepreloaded) { 
_general._updatepreloadsearch2(getActivityBA(),_lastcr,_signature,_digest);
 }else {
_general._updatepreloadsearch(getActivityBA(),_starter._uniqueorder,BA.NumberToString(0),_starter._nsp,_posname,_starter._aade_uniqueid,_lastcr,_signature,_digest);
 };
 }else {
_general._addpostrans(getActivityBA(),BA.NumberToString(0),"Αγορά",_postype,_posimpl,_posname,_starter._terminalid,_myuid,_signature,_mark,_starter._aade_uniqueid,BA.NumberToString(-1),_starter._totalamount,_tipamount,_lastcr,"","",_starter._aade_xml,(int) (Double.parseDouble(_starter._aa)),(int) (Double.parseDouble(_starter._uniqueorder)),_digest,_starter._aade_ekt,_starter._tgan._fmarks);
 };
 };
_rs._close();
// Preloads poll every 30 s and time out after the expiry in minutes (5 gives 300000 ms); normal
// transactions poll every 2 s for up to 300 s.
if (_preloadtransaction>0) { 
_pollinterval = (int) (30000);
_timeoutinterval = (int) (_preloadtrans*60000);
 }else {
_pollinterval = (int) (2000);
_timeoutinterval = (int) (300000);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("4129106025",_js.ToString(),(int) (0));
if (_isepay) { 
_j._poststring(_baseurl+"/terminal/"+_terminalpostid+"/txninit/",_js.ToString());
 }else {
_j._poststring(_baseurl+"/api/v2.1/terminal/"+_terminalpostid+"/txninit/",_js.ToString());
 };
_j._getrequest().SetContentType("application/json");
_j._getrequest().SetHeader("Authorization","Bearer "+_accesstoken);
_j._getrequest().SetHeader("Accept","*/*");
_j._getrequest().SetHeader("X-Api-Key",_apikey);
// The blocking progress dialog is shown only when neither Communicate nor ServerService drives the
// transaction; the handlers hide it when the transaction ends.
if ((_starter._transactivity).equals("Communicate")==__c.False && (_starter._transactivity).equals("ServerService")==__c.False) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(getActivityBA(),BA.ObjectToCharSequence("Η συναλλαγή εκτελείται..."),false);
 };
return "";
}
/**
 * Stops intent polling; the timer keeps its interval until the next start sets it again.
 */
public String  _stoppolltimer() throws Exception{
_polltimer.setEnabled(__c.False);
return "";
}
/**
 * Reads the offset query value of a next-page link: ...&offset=20 gives 20, and offset=20&x=1 is
 * cut at the & to give 20. The link must contain offset=.
 */
private int _offsetvalue(String _link) {
String _off = _link.substring(_link.indexOf("offset=")+7);
int _amp = _off.indexOf("&");
if (_amp >= 0) _off = _off.substring(0,_amp);
return (int) (Double.parseDouble(_off));
}
public String  _stoprtimer() throws Exception{
_refreshtimer.setEnabled(__c.False);
return "";
}
/**
 * Logs and disables the timeout; it is called whenever a final status or an error ends polling.
 */
public String  _stoptimeouttimer() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("4130285569","TimeoutTimer stopped",(int) (0));
_timeouttimer.setEnabled(__c.False);
return "";
}
/**
 * Requests a void of the transaction identified by _ref, with identifier type _id, on
 * _terminalpostid. The reply sets _voidpoll and the transaction Id that polling then follows.
 */
public String  _voidtransaction(String _ref,int _id) throws Exception{
httpjob _j = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
_j = new httpjob();
_j._initialize(ba,"VoidTransaction",this);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("OriginalIdentifier"),(Object)(_ref));
_m.Put((Object)("OriginalIdentifierType"),(Object)(_id));
_js.Initialize(_m);
if ((_accesstoken).equals("")) { 
if (true) return "";
 };
if (_isepay) { 
_j._poststring(_baseurl+"/terminal/"+_terminalpostid+"/txnvoid/",_js.ToString());
 }else {
_j._poststring(_baseurl+"/api/v2.1/terminal/"+_terminalpostid+"/txnvoid/",_js.ToString());
 };
_j._getrequest().SetHeader("Authorization","Bearer "+_accesstoken);
_j._getrequest().SetHeader("X-Api-Key",_api_key);
_j._getrequest().SetHeader("Accept","*/*");
_j._getrequest().SetContentType("application/json");
return "";
}
/**
 * Empty target for the msgbox_result event; the handler's WaitFor receives the button through
 * result[0].
 */
public void  _msgbox_result(int _result) throws Exception{
}
/**
 * Empty target for sendParastAgainDone; a suspended handler waiting for it receives the Boolean
 * argument.
 */
public void  _sendparastagaindone(boolean _result) throws Exception{
}
/**
 * Each tick queries the intents once, and the reply decides whether polling stops.
 */
public String  _polltimer_tick() throws Exception{
if (_voidpoll) { 
_getlasttransactionintentlist(_timestamp);
 }else {
_getlasttransactionintentlist(_lastcr);
 };
return "";
}
/**
 * Exchanges the refresh token for a new access token. Nothing is sent before the first grant,
 * while the refresh token is still empty.
 */
public String  _refreshaccesstoken() throws Exception{
httpjob _j = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
_j = new httpjob();
if ((_refreshtoken).equals("")) { 
if (true) return "";
 };
_j._initialize(ba,"RefreshToken",this);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("refresh"),(Object)(_refreshtoken));
_js.Initialize(_m);
if (_isepay) { 
_j._poststring(_baseurl+"/token/refresh/",_js.ToString());
 }else {
_j._poststring(_baseurl+"/api/token/refresh/",_js.ToString());
 };
_j._getrequest().SetHeader("Accept","*/*");
_j._getrequest().SetContentType("application/json");
return "";
}
/**
 * Fires 180 hours after the last grant or refresh.
 */
public String  _refreshtimer_tick() throws Exception{
_refreshaccesstoken();
return "";
}
/**
 * Starts tracking a transaction by reference: its intents are queried every _pollinterval until a
 * final status, an error or the timeout.
 */
public String  _startpolling(String _lastcr2) throws Exception{
_lastcr = _lastcr2;
_startpolltimer();
_starttimeouttimer();
return "";
}
/**
 * Reads the interval at start time, so values changed by _starttranscation apply from the next
 * start.
 */
public String  _startpolltimer() throws Exception{
_polltimer.setInterval(_pollinterval);
_polltimer.setEnabled(__c.True);
return "";
}
/**
 * Disabling first restarts the countdown, so each grant or refresh schedules the next refresh a
 * full 180 hours later.
 */
public String  _startrtimer() throws Exception{
_refreshtimer.setEnabled(__c.False);
_refreshtimer.setInterval(648000000L);
_refreshtimer.setEnabled(__c.True);
return "";
}
/**
 * Uses _timeoutinterval at start time; after _starttranscation that is 300 s for normal
 * transactions.
 */
public String  _starttimeouttimer() throws Exception{
_timeouttimer.setInterval(_timeoutinterval);
_timeouttimer.setEnabled(__c.True);
return "";
}
/**
 * The timeout was reached without a final status: polling stops, and the starter receives
 * Polling_Done with false, 0 and an empty text.
 */
public String  _timeouttimer_tick() throws Exception{
_stoppolltimer();
_stoptimeouttimer();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
Common.CallSubDelayed2(ba,poseidon.animamenu.box.starter.getObject(),"Polling_Done",(Object)(new Object[] {(Object)(false),(Object)(0),(Object)("")}));
return "";
}
}
