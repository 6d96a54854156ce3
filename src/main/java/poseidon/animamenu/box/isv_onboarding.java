/*
 * Drives partner account onboarding against two remote hosts, reporting each outcome to the
 * actsettings activity. _initialize builds the "clientid:secret" pair from starter, and _gettoken
 * trades it for a bearer token. _createaccount posts an account invitation, and
 * _retrieveaccountinfo fetches an account by id; both read _token when they build their request,
 * so the token must already be held. Every response comes back through callSub to _jobdone, which
 * dispatches on the job name and stores the results in fields and ini settings.
 */
package poseidon.animamenu.box;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class isv_onboarding extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	
	/**
	 * Shared by every instance; filled once by the first instance's BA.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public String _link = "";
	public String _link2 = "";
	public JSONParser.JSONGenerator _js = null;
	public StringUtils _su = null;
	/**
	 * Consecutive failed token requests, capped at 10 by _jobdone.
	 */
	public short _retries = 0;
	public String _token = "";
	public String _basicauth = "";
	public String _mail = "";
	public String _returnurl = "";
	public String _accountid = "";
	public String _redirecturl = "";
	public String _accountdatecreated = "";
	public String _merchantid = "";
	public boolean _verified = false;
	public boolean _acquiringenabled = false;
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
	 * Creates this instance's BA only once, then runs _class_globals to set the field defaults,
	 * through reflection in shell mode and as an event otherwise.
	 */
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.isv_onboarding");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			
		}
		if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", poseidon.animamenu.box.isv_onboarding.class).invoke(this, new Object[] {null});
		else
			ba.raiseEvent2(null, true, "class_globals", false);
	}

	/**
	 * Handles only the job-finished callback, forwarding it to _jobdone; any other sub name
	 * returns SubNotFound.
	 */
	@Override
	public java.lang.Object callSub(String sub, java.lang.Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		if (BA.fastSubCompare(sub, "JOBDONE")) {
			return _jobdone((httpjob) args[0]);
		}
		return BA.SubDelegator.SubNotFound;
	}

/**
 * Leaves _token empty until a token request succeeds.
 */
public String  _class_globals() throws Exception{
_link = "https://accounts.vivapayments.com";
_link2 = "https://api.vivapayments.com";
_js = new JSONParser.JSONGenerator();
_su = new StringUtils();
_retries = (short) (0);
_token = "";
_basicauth = "";
_mail = "";
_returnurl = "https://www.vendor.example/connectionSuccess.html";
_accountid = "<ACCOUNT_ID>";
_redirecturl = "";
_accountdatecreated = "";
_merchantid = "";
_verified = false;
_acquiringenabled = false;
return "";
}
/**
 * Builds a JSON body shaped like {"email":..., "returnUrl":...,
 * "branding":{"partnerName","primaryColor","logoUrl"}} and posts it to the accounts endpoint. The
 * nested map is added through getObject so the generator writes it as a nested object.
 */
public String  _createaccount(String _mailaddress) throws Exception{
httpjob _job = null;
Map _req_acc = null;
Map _branding = null;
_mail = _mailaddress;
_job = new httpjob();
_job._initialize(ba,"CreateAccount",this);
_req_acc = new Map();
_branding = new Map();
_req_acc.Initialize();
_req_acc.Put((Object)("email"),(Object)(_mail));
_req_acc.Put((Object)("returnUrl"),(Object)(_returnurl));
_branding.Initialize();
_branding.Put((Object)("partnerName"),(Object)("ExampleVendorSA"));
_branding.Put((Object)("primaryColor"),(Object)("#FFFC9F00"));
_branding.Put((Object)("logoUrl"),(Object)("https://www.vendor.example/images/logo001.png?v=12"));
_req_acc.Put((Object)("branding"),(Object)(_branding.getObject()));
_js.Initialize(_req_acc);
_job._poststring(_link2+"/isv/v1/accounts",_js.ToString());
_job._getrequest().SetContentType("application/json");
// Uses whatever token is held at this moment, which is empty if _gettoken has not succeeded.
_job._getrequest().SetHeader("Authorization","Bearer "+Common.SmartStringFormatter("",(Object)(_token)));
return "";
}
public String  _gettoken() throws Exception{
String _auth = "";
httpjob _job = null;
// Base64 of the UTF-8 "id:secret" string; for example, "a:b" encodes to "YTpi".
_auth = _su.EncodeBase64(_basicauth.getBytes("UTF8"));
_job = new httpjob();
_job._initialize(ba,"Token",this);
// A client-credentials form post to the token endpoint, authorized with the Basic header.
_job._poststring(_link+"/connect/token","grant_type=client_credentials");
_job._getrequest().SetContentType("application/x-www-form-urlencoded");
_job._getrequest().SetHeader("Authorization","Basic "+Common.SmartStringFormatter("",(Object)(_auth)));
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
// Builds the Basic credentials after innerInitialize, because _class_globals clears _basicauth.
_basicauth = starter._isv_clientid+":"+starter._isv_secretkey;
return "";
}
/**
 * The job name maps to case 0 for Token, 1 for CreateAccount and 2 for GetAccount. On success an
 * unknown name does nothing, while on failure it hits the default error. Every path ends by
 * releasing the job.
 */
public String  _jobdone(httpjob _job) throws Exception{
JSONParser _parser = null;
Map _response = null;
Map _invitation = null;
String _responsetext = "";
String _errmsg = "";
if (_job._success) { 
_responsetext = _job._getstring();
switch (BA.switchObjectToInt(_job._jobname,"Token","CreateAccount","GetAccount")) {
case 0: {
_parser = new JSONParser();
_parser.Initialize(_responsetext);
_response = _parser.NextObject();
_token = BA.ObjectToString(_response.Get((Object)("access_token")));
// Delayed call, so the activity handles the token notice when it is able to run.
Common.CallSubDelayed2(ba,(Object)(actsettings.getObject()),"tokenReceived",(Object)(true));
 break; }
case 1: {
_parser = new JSONParser();
Common.LogImpl("4134676493",_responsetext,0);
_parser.Initialize(_responsetext);
_response = _parser.NextObject();
_accountid = BA.ObjectToString(_response.Get((Object)("accountId")));
// Persists the new account id so that it survives this object.
general._writeini(getActivityBA(),"vivaAccountID",_accountid);
// The invitation is a nested JSON object, so it is wrapped as a Map to read its fields.
_invitation = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_response.Get((Object)("invitation"))));
_redirecturl = BA.ObjectToString(_invitation.Get((Object)("redirectUrl")));
_accountdatecreated = BA.ObjectToString(_invitation.Get((Object)("created")));
// Opens the redirect URL immediately rather than delayed.
Common.CallSubNew2(ba,(Object)(actsettings.getObject()),"OpenLink",(Object)(_redirecturl));
 break; }
case 2: {
_parser = new JSONParser();
Common.LogImpl("4134676504",_responsetext,0);
_parser.Initialize(_responsetext);
_response = _parser.NextObject();
_merchantid = BA.ObjectToString(_response.Get((Object)("merchantId")));
general._writeini(getActivityBA(),"ISVMerchantID",_merchantid);
_verified = BA.ObjectToBoolean(_response.Get((Object)("verified")));
_acquiringenabled = BA.ObjectToBoolean(_response.Get((Object)("acquiringEnabled")));
Common.MsgboxAsync(BA.ObjectToCharSequence("accountID : "+_accountid+"\n"+"merchantID : "+_merchantid+"\n"+"e-mail : "+_mail+"\n"+"verified : "+BA.ObjectToString(_verified)+"\n"+"acquiringEnabled : "+BA.ObjectToString(_acquiringenabled)),BA.ObjectToCharSequence("Πληροφορίες λογαριασμού"),ba);
// Reports through the error sub with an empty message after showing the account details.
Common.CallSubDelayed2(ba,(Object)(actsettings.getObject()),"VivaError",(Object)(""));
 break; }
}
;
 } else {
_errmsg = _job._errormessage;
switch (BA.switchObjectToInt(_job._jobname,"Token","CreateAccount","GetAccount")) {
case 0: {
// Each failure retries at once until the counter reaches 10, which makes 10 failed requests in a
// row. At that point the counter resets, and the activity gets an error and tokenReceived(false).
_retries = (short) (_retries+1);
if (_retries==10) { 
_retries = (short) (0);
Common.CallSubDelayed2(ba,(Object)(actsettings.getObject()),"VivaError",(Object)("Κάτι πήγε λάθος."));
Common.CallSubDelayed2(ba,(Object)(actsettings.getObject()),"tokenReceived",(Object)(false));
 } else {
_gettoken();
 };
 break; }
case 1: {
// The error text is matched with the address inserted, so only that specific failure gets the
// distinct message.
if (_errmsg.contains("Add account invitation "+_mail+" failed")) { 
Common.CallSubDelayed2(ba,(Object)(actsettings.getObject()),"VivaError",(Object)("Υπάρχει ήδη λογαριασμός με αυτό το e-mail."));
 }else {
Common.CallSubDelayed2(ba,(Object)(actsettings.getObject()),"VivaError",(Object)("Κάτι πήγε λάθος με τη δημιουργία του λογαριασμού.Παρακαλώ δοκιμάστε ξανά."));
 };
 break; }
case 2: {
Common.CallSubDelayed2(ba,(Object)(actsettings.getObject()),"VivaError",(Object)("Δεν βρέθηκε ο λογαριασμός!"));
 break; }
default: {
Common.CallSubDelayed2(ba,(Object)(actsettings.getObject()),"VivaError",(Object)("Κάτι πήγε λάθος."));
 break; }
}
;
 };
_job._release();
return "";
}
/**
 * Issues a GET to the accounts endpoint with the id in the path, authorized by the current bearer
 * token; the reply is handled in _jobdone's GetAccount case.
 */
public String  _retrieveaccountinfo(String _account) throws Exception{
httpjob _job = null;
Map _req_acc = null;
_job = new httpjob();
_job._initialize(ba,"GetAccount",this);
_req_acc = new Map();
_req_acc.Initialize();
_req_acc.Put((Object)("accountId"),(Object)(_account));
_js.Initialize(_req_acc);
_job._download(_link2+"/isv/v1/accounts/"+_account);
_job._getrequest().SetHeader("Authorization","Bearer "+Common.SmartStringFormatter("",(Object)(_token)));
return "";
}
}
