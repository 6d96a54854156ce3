package poseidon.animamenu.box;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;

public class communicate extends Service {
	public static String _baseurl = "";
	public static String _post_apikey = "";
	static communicate mostCurrent;
	public static BA processBA;
	public starter _starter = null;
	public general _general = null;

	/**
	 * Resumable state machine that posts two invoice XML files as one JSON body and waits for the
	 * HTTP job without blocking. _errorcode is a one-element array used as an out-parameter.
	 */
	public static class ResumableSub_PostMyDataBusiness extends BA.ResumableSub {
		public ResumableSub_PostMyDataBusiness(poseidon.animamenu.box.communicate parent,String _xmlsyn,String _xmldigi,int[] _errorcode,String _recipientemail,boolean _withdelay) {
			this.parent = parent;
			this._xmlsyn = _xmlsyn;
			this._xmldigi = _xmldigi;
			this._errorcode = _errorcode;
			this._recipientemail = _recipientemail;
			this._withdelay = _withdelay;
		}
		poseidon.animamenu.box.communicate parent;
		String _xmlsyn;
		String _xmldigi;
		int[] _errorcode;
		String _recipientemail;
		boolean _withdelay;
		httpjob _job = null;
		anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _js = null;
		anywheresoftware.b4a.objects.collections.Map _m = null;
		String _res = "";
		int _totalinvoices = 0;
		int _remaininvoices = 0;
		String _mark = "";
		String _uid = "";
		String _authcode = "";
		anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
		anywheresoftware.b4a.objects.collections.Map _jroot = null;
		String _dat = "";
		String _time = "";

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

while (true) {
            try {
                switch (state) {
                    case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;
case 0:
this.state = 1;
_job = new httpjob();
_js = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_m = new anywheresoftware.b4a.objects.collections.Map();
_res = "";
_totalinvoices = 0;
_remaininvoices = 0;
if (true) break;

case 1:
//if
this.state = 4;
// Shows the error toast only when _xmlsyn is absent and _xmldigi exists. In every other case the
// flow continues and both files are read below.
if ((anywheresoftware.b4a.keywords.Common.not((anywheresoftware.b4a.keywords.Common.File.Exists(parent.mostCurrent._starter._apppath,_xmlsyn)) && (anywheresoftware.b4a.keywords.Common.File.Exists(parent.mostCurrent._starter._apppath,_xmldigi))))) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Κάτι πήγε λάθος. Ξαναδοκιμάστε!"),anywheresoftware.b4a.keywords.Common.True);
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"");return;};
 if (true) break;
;

case 4:
//if
this.state = 9;
// The emails array is included only for a non-empty recipient. Otherwise the body carries just the
// two invoice strings.
if ((_recipientemail.equals("") == false)) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
_m = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("aade_invoice"),(Object)(anywheresoftware.b4a.keywords.Common.File.ReadString(parent.mostCurrent._starter._apppath,_xmlsyn)),(Object)("peppol_invoice"),(Object)(anywheresoftware.b4a.keywords.Common.File.ReadString(parent.mostCurrent._starter._apppath,_xmldigi)),(Object)("emails"),(Object)(new String[]{_recipientemail})});
 if (true) break;

case 8:
this.state = 9;
_m = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("aade_invoice"),(Object)(anywheresoftware.b4a.keywords.Common.File.ReadString(parent.mostCurrent._starter._apppath,_xmlsyn)),(Object)("peppol_invoice"),(Object)(anywheresoftware.b4a.keywords.Common.File.ReadString(parent.mostCurrent._starter._apppath,_xmldigi))});
 if (true) break;

case 9:
this.state = 10;
_js.Initialize(_m);
// Registers this service as the event target for the job. That is what lets the WaitFor on
// "jobdone" below receive it.
_job._initialize(parent.processBA,"",communicate.getObject());
_job._poststring(parent._baseurl+"/api/v2/invoices",_js.ToString());
_job._getrequest().SetContentType("application/json");
_job._getrequest().SetHeader("Accept","application/json");
_job._getrequest().SetHeader("Authorization","Bearer "+parent._post_apikey);
// Suspends the sub until "jobdone" fires for this job. Resumption lands in state 59 with the
// finished job in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", parent.processBA, this, (Object)(_job));
this.state = 59;
return;
case 59:
this.state = 10;
// Replaces _job with the instance delivered by the event, so later reads use the completed
// response.
_job = (httpjob) result[0];
;
if (true) break;

case 10:
//if
this.state = 58;
if ((_job._success)) { 
this.state = 12;
}else {
this.state = 27;
}if (true) break;

case 12:
this.state = 13;
_mark = "";
_uid = "";
_authcode = "";
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
anywheresoftware.b4a.keywords.Common.LogImpl("41900569",_job._getstring(),0);
_parser.Initialize(_job._getstring());
 if (true) break;

case 13:
//if
this.state = 16;
if ((_parser.IsInitialized()==anywheresoftware.b4a.keywords.Common.False)) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
mostCurrent._general._savetolog(processBA,"[Color=#ff0000]Επιτυχής αποστολή παραστατικού. Σφάλμα στην μεταμόρφωση της απάντησης. Απάντηση : "+_job._getstring()+"[/color]");
_job._release();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("(Success) Σφάλμα στην μετατροπή."),anywheresoftware.b4a.keywords.Common.False);
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"");return;};
 if (true) break;

case 16:
this.state = 17;
_jroot = new anywheresoftware.b4a.objects.collections.Map();
_jroot = _parser.NextObject();
// Values go through _nval before the int cast, so a missing key is passed to _nval as its string
// form rather than failing here.
_totalinvoices = (int) (parent.mostCurrent._starter._tgd._nval(BA.ObjectToString(_jroot.Get((Object)("total_invoices")))));
_remaininvoices = (int) (parent.mostCurrent._starter._tgd._nval(BA.ObjectToString(_jroot.Get((Object)("remaining_invoices")))));
 if (true) break;

case 17:
//if
this.state = 20;
// Warns when the used count is below 1500. For example, total 5000 and remaining 4000 gives 1000
// used, so the toast appears.
if ((_totalinvoices-_remaininvoices<1500)) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ΠΡΟΣΟΧΗ!!\n"+"Έχουν απομείνει "+BA.NumberToString(_totalinvoices-_remaininvoices)+" μονάδες από τον πάροχο ΥΠΑΗΕΣ!"),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 20:
//if
this.state = 25;
// Takes the failure path whenever transmission_failure is present and is not "1", or when uid is
// missing or empty. When transmission_failure is absent, the key is treated as success.
if ((_jroot.Get((Object)("transmission_failure"))!= null && (_jroot.Get((Object)("transmission_failure")).equals((Object)("1")) == false || _jroot.Get((Object)("uid"))== null || _jroot.Get((Object)("uid")).equals((Object)(""))))) { 
this.state = 24;
}else {
this.state = 22;
}if (true) break;

case 22:
this.state = 25;
_mark = BA.ObjectToString(_jroot.Get((Object)("mark")));
_uid = BA.ObjectToString(_jroot.Get((Object)("uid")));
_authcode = BA.ObjectToString(_jroot.Get((Object)("authentication_code")));
_job._release();
if (true) {
// Success result is four fields joined by '|': mark, uid, authentication_code and url. Callers
// must split on '|' in that order.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_mark+"|"+_uid+"|"+_authcode+"|"+BA.ObjectToString(_jroot.Get((Object)("url"))));return;};
 if (true) break;

case 24:
this.state = 25;
// -4 marks a provider-side transmission failure. Every other failure path below writes -1.
_errorcode[(int) (0)] = (int) (-4);
_uid = BA.ObjectToString(_jroot.Get((Object)("uid")));
mostCurrent._general._savetolog(processBA,"[Color=#ff0000]Ανεπιτυχή αποστολή παραστατικού. Σφάλμα στον πάροχο(TransmissionFailure2).[/color]");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Σφάλμα στον πάροχο. Μήνυμα : Transmission Failure 2"),anywheresoftware.b4a.keywords.Common.True);
_job._release();
if (true) {
// The failure result has only two fields, uid and url, so its field count differs from the success
// result.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_uid+"|"+BA.ObjectToString(_jroot.Get((Object)("url"))));return;};
 if (true) break;

case 25:
this.state = 58;
;
 if (true) break;

case 27:
this.state = 28;
;
 if (true) break;

case 28:
//if
this.state = 33;
// The progress dialog is hidden only when _transactivity is not "Communicate".
if ((parent.mostCurrent._starter._transactivity.equals("Communicate")==anywheresoftware.b4a.keywords.Common.False)) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 33;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

case 33:
this.state = 34;
;
 if (true) break;

case 34:
//try
this.state = 57;
this.catchState = 56;
this.state = 36;
if (true) break;

// Everything from here to state 54 runs under catchState 56, so any exception while parsing the
// error body ends up in the generic error handler.
case 36:
this.state = 37;
this.catchState = 56;
_res = _job._errormessage;
 if (true) break;

case 37:
//if
this.state = 54;
// The error message is parsed as JSON only if it contains both braces. Plain-text errors go
// straight to state 53.
if ((_res.contains("{") && _res.contains("}"))) { 
this.state = 39;
}else {
this.state = 53;
}if (true) break;

case 39:
this.state = 40;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_res);
 if (true) break;

case 40:
//if
this.state = 43;
if ((_parser.IsInitialized()==anywheresoftware.b4a.keywords.Common.False)) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
_errorcode[(int) (0)] = (int) (-1);
mostCurrent._general._savetolog(processBA,"[Color=#ff0000]Ανεπιτυχή αποστολή παραστατικού. Σφάλμα στην μεταμόρφωση της απάντησης. Απάντηση : "+_res+"[/color]");
_job._release();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Σφάλμα στην επικοινωνία με τον Πάροχο. Μήνυμα : (Failure) Σφάλμα στην μετατροπή."),anywheresoftware.b4a.keywords.Common.True);
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"");return;};
 if (true) break;

case 43:
this.state = 44;
_jroot = _parser.NextObject();
 if (true) break;

case 44:
//if
this.state = 51;
// If "message" is absent, Get returns null and equals throws. That is routed to state 56.
if ((_jroot.Get((Object)("message")).equals((Object)("")) == false)) { 
this.state = 46;
}if (true) break;

case 46:
this.state = 47;
_errorcode[(int) (0)] = (int) (-1);
mostCurrent._general._savetolog(processBA,"[Color=#ff0000]Ανεπιτυχή αποστολή παραστατικού. Σφάλμα στην πάροχο. Μήνυμα : "+BA.ObjectToString(_jroot.Get((Object)("message")))+"[/color]");
 if (true) break;

case 47:
//if
this.state = 50;
if ((BA.ObjectToString(_jroot.Get((Object)("message"))).contains("issue date"))) { 
this.state = 49;
}if (true) break;

case 49:
this.state = 50;
_dat = "";
_time = "";
_dat = parent.mostCurrent._general._changedatetoutc0(processBA,DateTime.Date(DateTime.getNow()));
_time = parent.mostCurrent._general._changedatetoutc0time(processBA,DateTime.Date(DateTime.getNow()));
// Rebuilds the date string from its last four characters, then characters 3–4, then characters
// 0–1, joined with '-'. This requires _dat to be at least five characters long, or substring
// throws into state 56.
_dat = parent.mostCurrent._general._right(processBA,_dat,(int) (4))+"-"+_dat.substring((int) (3),(int) (5))+"-"+_dat.substring((int) (0),(int) (2));
// Only logs local and sent times for issue-date errors. No retry is made here.
parent.mostCurrent._general._savetolog(processBA,"Ώρα τώρα : "+DateTime.Date(DateTime.getNow())+" - "+DateTime.Time(DateTime.getNow())+" Ώρα που στέλνω : "+_dat+" "+_time);
 if (true) break;

case 50:
this.state = 51;
;
_job._release();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Σφάλμα στην επικοινωνία με τον Πάροχο. Μήνυμα : "+BA.ObjectToString(_jroot.Get((Object)("message")))),anywheresoftware.b4a.keywords.Common.True);
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"");return;};
 if (true) break;

case 51:
this.state = 54;
;
 if (true) break;

case 53:
this.state = 54;
_errorcode[(int) (0)] = (int) (-1);
mostCurrent._general._savetolog(processBA,"[Color=#ff0000]Ανεπιτυχή αποστολή παραστατικού. Σφάλμα στην μεταμόρφωση της απάντησης. Απάντηση : "+_res+"[/color]");
_job._release();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Σφάλμα στην επικοινωνία με τον Πάροχο. Μήνυμα : (Failure) Σφάλμα στην μετατροπή."),anywheresoftware.b4a.keywords.Common.True);
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"");return;};
 if (true) break;

case 54:
this.state = 57;
;
_job._release();
 if (true) break;

// catchState is reset first, so an exception inside the handler itself is rethrown instead of
// looping back here.
case 56:
this.state = 57;
this.catchState = 0;
_errorcode[(int) (0)] = (int) (-1);
mostCurrent._general._savetolog(processBA,"[Color=#ff0000]Ανεπιτυχή αποστολή παραστατικού. Σφάλμα επικοινωνίας(timeout). Μήνυμα : "+_job._errormessage+"[/color]");
_job._release();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Σφάλμα στην επικοινωνία με τον Πάροχο. Μήνυμα : Γενικό σφάλμα"),anywheresoftware.b4a.keywords.Common.True);
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"");return;};
 if (true) break;

case 57:
this.state = 58;
this.catchState = 0;
;
 if (true) break;

case 58:
this.state = -1;
;
if (true) {
// Reached only when an error body was parsed with an empty message. The sub then returns True
// rather than a string.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);return;};
if (true) break;
            }
        }
        catch (Exception e) {
            // A catchState of 0 means no try block is active, so the exception propagates.
            // Otherwise control jumps to the recorded handler state (56) and the exception is
            // stored for the handler.
            if (catchState == 0)
                throw e;
            else
                state = catchState;
			processBA.setLastException(e);
        }
    }
}
}
/**
 * Holds state for a printing resumable sub. Only its fields are defined here.
 */
public static class ResumableSub_Prt extends BA.ResumableSub {
public ResumableSub_Prt(poseidon.animamenu.box.communicate parent,Object[] _data) {
this.parent = parent;
this._data = _data;
}
poseidon.animamenu.box.communicate parent;
Object[] _data;
String _toprint = "";
String _qr = "";
String _extraprint = "";
byte[] _savedimage = null;
String _typ = "";
String _mess = "";
int _response = 0;
int _answ = 0;
String _ip = "";
}
}
