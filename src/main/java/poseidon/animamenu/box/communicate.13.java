package poseidon.animamenu.box;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class communicate extends Service {
    static communicate mostCurrent;
	public static BA processBA;
    public static String _baseurl = "";
    public static String _post_user = "";
    public static String _post_password = "";
    public poseidon.animamenu.box.starter _starter = null;
    public poseidon.animamenu.box.general _general = null;
    public static Map _paroxoserros;

/**
 * Resumable state machine that uploads two XML files as one multipart POST and returns a string to
 * the caller. On success it returns "mark|uid|authcode". On failure it returns "message|code" or
 * "", and slot 0 of _errorcode is set to a negative code.
 */
public static class ResumableSub_PostMyData extends BA.ResumableSub {
    String _recipientemail;
    String _xmlsyn;
    String _xmldigi;
    /**
     * Out-parameter: the caller reads slot 0 after the sub returns, so the array needs at least
     * one element.
     */
    int[] _errorcode;
    boolean _withdelay;
    BA.IterableList keysGroup; int keysCount; int keyIndex; 
    httpjob _j = null;
    Map _namevalues = null;
    httpjob._multipartfiledata _mfilepart1 = null;
    httpjob._multipartfiledata _mfilepart2 = null;
    List _l = null;
    String _s = "";
    String _suc = "";
    String _res = "";
    String _mark = "";
    String _uid = "";
    String _authcode = "";
    String _mess = "";
    boolean _first = false;
    String _stringtoreturn = "";
    Object _key = null;

    // Each case is one step of the sub; WaitFor suspends it until "jobdone" resumes it at state 103.
    @Override
    public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
          try {
            switch (state) {
                case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
//C
this.state = 1;
_j = new httpjob();
_namevalues = new anywheresoftware.b4a.objects.collections.Map();
_mfilepart1 = new httpjob._multipartfiledata();
_mfilepart2 = new httpjob._multipartfiledata();
_namevalues.Initialize();
// The credentials go out as plain form fields next to the two file parts.
_namevalues.Put((Object)("user"),(Object)(communicate._post_user));
_namevalues.Put((Object)("password"),(Object)(communicate._post_password));
if (true) break;

case 1:
//if
this.state = 4;
// An empty CostumerID ends the sub with "" before any request is sent.
if ((communicate.mostCurrent._general._readini(processBA,"CostumerID").equals(""))) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Δεν βρέθηκε CustomerID"),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, "");
return;

case 4:
//C
this.state = 5;
// The "CostumerID" key is read again here rather than reused from the check above.
_namevalues.Put((Object)("customers_id"),(Object)(communicate.mostCurrent._general._readini(processBA,"CostumerID")));
_namevalues.Put((Object)("recipient_email"),(Object)(_recipientemail));
if (true) break;

case 5:
//if
this.state = 8;
// "with_delay" is sent only when _withdelay is true. Otherwise the field is left out rather than
// sent as 0.
if (_withdelay) { 
this.state = 7;
;}if (true) break;

case 7:
//C
this.state = 8;
_namevalues.Put((Object)("with_delay"),(Object)(1));
if (true) break;

case 8:
//C
this.state = 9;
_mfilepart1.Initialize();
// Both parts are read from the starter's app path, so _xmlsyn and _xmldigi are plain file names in
// that folder.
_mfilepart1.Dir = communicate.mostCurrent._starter._apppath;
_mfilepart1.FileName = _xmlsyn;
_mfilepart1.KeyName = "mydata_xml";
_mfilepart1.ContentType = "application/xml";
_mfilepart2.Initialize();
_mfilepart2.Dir = communicate.mostCurrent._starter._apppath;
_mfilepart2.FileName = _xmldigi;
_mfilepart2.KeyName = "peppol_xml";
_mfilepart2.ContentType = "application/xml";
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
_l.Add((Object)(_mfilepart1));
_l.Add((Object)(_mfilepart2));
_j._initialize(processBA,"",communicate.getObject());
_j._postmultipart(communicate._baseurl+"flexboard_api.php?type=invoice&action=upload",_namevalues,_l);
// the upload API expects its token as a cookie
_s = "tk=TOKEN_PLACEHOLDER;";
// The cookie header is set on this job's request before WaitFor hands control back.
_j._getrequest().SetHeader("Cookie",_s);
// Execution returns here at state 103 once this job raises "jobdone". Local fields keep their
// values across the wait.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 103;
return;
case 103:
//C
this.state = 9;
// The job delivered by the event replaces _j and carries the success flag and the response.
_j = (httpjob) result[0];
;
if (true) break;

case 9:
//if
this.state = 102;
if (_j._success==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 11;
}else {
this.state = 19;
}if (true) break;

case 11:
//C
this.state = 12;
_suc = "";
_res = "";
_mark = "";
_uid = "";
_authcode = "";
_res = _j._getstring();
// The response text has already been copied to _res, so releasing the job here does not affect the
// parsing below.
_j._release();
// The value between "status": and the next ," is taken as text. For example,
// {"status":200,"mark":"x",...} gives "200", so only an exact "200" counts as success.
_suc = communicate.mostCurrent._general._takesection(processBA,_res,"\"status\":",",\"");
if (true) break;

case 12:
//if
this.state = 17;
if ((_suc).equals("200")) { 
this.state = 14;
}else {
this.state = 16;
}if (true) break;

case 14:
//C
this.state = 17;
_mark = communicate.mostCurrent._general._takesection(processBA,_res,"mark\":\"","\",\"");
anywheresoftware.b4a.keywords.Common.LogImpl("41966120","Mark = "+_mark,0);
_uid = communicate.mostCurrent._general._takesection(processBA,_res,"uid\":\"","\",\"");
// The auth code is the last field, so it ends at a closing quote rather than at ",".
_authcode = communicate.mostCurrent._general._takesection(processBA,_res,"authentication_code\":\"","\"");
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, _mark+"|"+_uid+"|"+_authcode);
return;

case 16:
//C
this.state = 17;
// A completed request with any status other than 200 returns "" without setting _errorcode.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, "");
return;

case 17:
//C
this.state = 102;
;
 if (true) break;

case 19:
//C
this.state = 20;
;
if (true) break;

case 20:
//if
this.state = 25;
// The progress dialog is hidden only when the current transaction activity is not "Communicate".
if (!(communicate.mostCurrent._starter._transactivity).equals("Communicate")) { 
this.state = 22;
}if (true) break;

case 22:
//C
this.state = 25;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

case 25:
//C
this.state = 26;
if (true) break;

case 26:
//try
this.state = 75;
// Any exception in states 28 through 72 jumps to state 74 instead of propagating.
this.catchState = 74;
this.state = 28;
if (true) break;

case 28:
//C
this.state = 29;
this.catchState = 74;
_res = _j._errormessage;
_mess = "Σφάλμα στον πάροχο! Μήνυμα σφάλματος : ";
 if (true) break;

case 29:
//select
this.state = 72;
// switchObjectToInt returns the index of the first argument that equals true. The first matching
// error name therefore wins, and no match falls to the default branch.
switch (BA.switchObjectToInt(true,_j._errormessage.contains("API_BAD_USERNAME_OR_PASSWORD"),_j._errormessage.contains("API_CREDITS_DEPLETED"),_j._errormessage.contains("API_CONTRACT_EXPIRED"),_j._errormessage.contains("API_CUSTOMER_FROZEN"),_j._errormessage.contains("API_FILE_UPLOAD_ERROR"),_j._errormessage.contains("API_FILE_TOO_SMALL"),_j._errormessage.contains("API_FILE_MIME_TYPE_ERROR"),_j._errormessage.contains("API_XML_LOAD_PARSING_ERROR"),_j._errormessage.contains("API_INVALID_XML"),_j._errormessage.contains("API_REQUEST_MISSING_DATA"),_j._errormessage.contains("API_INVOICE_EXISTS"),_j._errormessage.contains("API_MOUFA_INVOICE_EXISTS"),_j._errormessage.contains("API_MOUFA_INVOICE_NOT_NEEDED"),_j._errormessage.contains("API_PECULIAR_ERROR_145"),_j._errormessage.contains("API_PECULIAR_ERROR_146"),_j._errormessage.contains("API_STORE_PDF_FAILED"),_j._errormessage.contains("API_STORE_XML_FAILED"),_j._errormessage.contains("API_STORE_INVOICE_XML_FAILED"),_j._errormessage.contains("API_XML_AFM_DIFFERS_RECORDED_CUSTOMER_AFM"),_j._errormessage.contains("API_XML_AFM_MISSING"))) {
case 0: {
this.state = 31;
if (true) break;
}
case 1: {
this.state = 33;
if (true) break;
}
case 2: {
this.state = 35;
if (true) break;
}
case 3: {
this.state = 37;
if (true) break;
}
case 4: {
this.state = 39;
if (true) break;
}
case 5: {
this.state = 41;
if (true) break;
}
case 6: {
this.state = 43;
if (true) break;
}
case 7: {
this.state = 45;
if (true) break;
}
case 8: {
this.state = 47;
if (true) break;
}
case 9: {
this.state = 49;
if (true) break;
}
case 10: {
this.state = 51;
if (true) break;
}
case 11: {
this.state = 53;
if (true) break;
}
case 12: {
this.state = 55;
if (true) break;
}
case 13: {
this.state = 57;
if (true) break;
}
case 14: {
this.state = 59;
if (true) break;
}
case 15: {
this.state = 61;
if (true) break;
}
case 16: {
this.state = 63;
if (true) break;
}
case 17: {
this.state = 65;
if (true) break;
}
case 18: {
this.state = 67;
if (true) break;
}
case 19: {
this.state = 69;
if (true) break;
}
default: {
this.state = 71;
if (true) break;
}
}
if (true) break;

case 31:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"Απαγορεύεται η χρήση της υπηρεσίας"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 33:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u039f\u03b9 \u03b4\u03b9\u03b1\u03b8\u03ad\u03c3\u03b9\u03bc\u03b5\u03c2 \u03bc\u03bf\u03bd\u03ac\u03b4\u03b5\u03c2 \u03ad\u03c7\u03bf\u03c5\u03bd \u03b5\u03be\u03b1\u03bd\u03c4\u03bb\u03b7\u03b8\u03b5\u03af"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 35:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u0397 \u03c3\u03cd\u03bc\u03b2\u03b1\u03c3\u03b7 \u03c3\u03b1\u03c2 \u03ad\u03c7\u03b5\u03b9 \u03bb\u03ae\u03be\u03b5\u03b9"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 37:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u039f \u03bb\u03bf\u03b3\u03b1\u03c1\u03b9\u03b1\u03c3\u03bc\u03cc\u03c2 \u03c3\u03b1\u03c2 \u03b5\u03af\u03bd\u03b1\u03b9 \u03c0\u03c1\u03bf\u03c3\u03c9\u03c1\u03b9\u03bd\u03ac \u03c3\u03b5 \u03b1\u03bd\u03b1\u03c3\u03c4\u03bf\u03bb\u03ae"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 39:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03b1\u03c0\u03bf\u03c3\u03c4\u03bf\u03bb\u03ae\u03c2 \u03b1\u03c1\u03c7\u03b5\u03af\u03bf"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 41:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03bc\u03b5\u03b3\u03ad\u03b8\u03bf\u03c5\u03c2 \u03b1\u03c1\u03c7\u03b5\u03af\u03bf\u03c5. \u03a4\u03bf \u03b1\u03c1\u03c7\u03b5\u03af\u03bf \u03b5\u03af\u03bd\u03b1\u03b9 \u03c0\u03bf\u03bb\u03cd \u03bc\u03b9\u03ba\u03c1\u03cc"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 43:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03c4\u03cd\u03c0\u03bf\u03c5 \u03b1\u03c1\u03c7\u03b5\u03af\u03c9\u03bd"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 45:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03b1\u03bd\u03ac\u03b3\u03bd\u03c9\u03c3\u03b7\u03c2 \u03b1\u03c1\u03c7\u03b5\u03af\u03c9\u03bd"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 47:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u039b\u03b1\u03bd\u03b8\u03b1\u03c3\u03bc\u03ad\u03bd\u03bf \u03b1\u03c1\u03c7\u03b5\u03af\u03bf XML"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 49:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u0395\u03bb\u03bb\u03b9\u03c0\u03ae \u03b4\u03b5\u03b4\u03bf\u03bc\u03ad\u03bd\u03b1 \u03b4\u03b9\u03b1\u03b2\u03af\u03b2\u03b1\u03c3\u03b7\u03c2 (UID, \u039c.\u0391\u03a1.\u039a., \u03a3\u03c5\u03bc\u03b2\u03bf\u03bb\u03bf\u03c3\u03b5\u03b9\u03c1\u03ac \u0391\u03c5\u03b8\u03b5\u03bd\u03c4\u03b9\u03ba\u03bf\u03c0\u03bf\u03af\u03b7\u03c3\u03b7\u03c2, \u0391/\u0391, \u03a3\u03b5\u03b9\u03c1\u03ac)."),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 51:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u03a4\u03bf \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03cc \u03c5\u03c0\u03ac\u03c1\u03c7\u03b5\u03b9 \u03ae\u03b4\u03b7"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 53:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u03a4\u03bf \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03cc \u03b4\u03af\u03c7\u03c9\u03c2 \u039c.\u0391\u03a1.\u039a., uid \u03ba\u03b1\u03b9 authentication_code \u03c5\u03c0\u03ac\u03c1\u03c7\u03b5\u03b9 \u03ae\u03b4\u03b7."),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 55:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u03a4\u03bf \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03cc \u03b1\u03c5\u03c4\u03cc \u03c5\u03c0\u03ac\u03c1\u03c7\u03b5\u03b9 \u03ae\u03b4\u03b7, \u03bc\u03b1\u03b6\u03af \u03bc\u03b5 \u039c.\u0391\u03a1.\u039a., uid \u03ba\u03b1\u03b9 authentication_code, \u03bf\u03c0\u03cc\u03c4\u03b5 \u03c4\u03bf \u03b1\u03c0\u03bf\u03c3\u03c4\u03b5\u03bb\u03bb\u03cc\u03bc\u03b5\u03bd\u03bf \u03b4\u03af\u03c7\u03c9\u03c2 \u039c.\u0391\u03a1.\u039a., uid \u03ba\u03b1\u03b9 authentication_code \u03b4\u03b5\u03bd \u03c7\u03c1\u03b5\u03b9\u03ac\u03b6\u03b5\u03c4\u03b1\u03b9."),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 57:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u0391\u03c0\u03c1\u03bf\u03c3\u03b4\u03cc\u03ba\u03b7\u03c4\u03b7 \u03c3\u03c5\u03bc\u03c0\u03b5\u03c1\u03b9\u03c6\u03bf\u03c1\u03ac: \u03a4\u03bf \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03cc \u03b1\u03c5\u03c4\u03cc \u03bc\u03bf\u03b9\u03ac\u03b6\u03b5\u03b9 \u03bd\u03b1 \u03c5\u03c0\u03ac\u03c1\u03c7\u03b5\u03b9 \u03ae\u03b4\u03b7. \u03a0\u03b1\u03c1\u03b1\u03ba\u03b1\u03bb\u03ce \u03b5\u03c0\u03b9\u03ba\u03bf\u03b9\u03bd\u03c9\u03bd\u03ae\u03c3\u03c4\u03b5 \u03ac\u03bc\u03b5\u03c3\u03b1 \u03bc\u03b5 \u03c4\u03bf\u03c5\u03c2 Developer. Error 145"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 59:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u0391\u03c0\u03c1\u03bf\u03c3\u03b4\u03cc\u03ba\u03b7\u03c4\u03b7 \u03c3\u03c5\u03bc\u03c0\u03b5\u03c1\u03b9\u03c6\u03bf\u03c1\u03ac: \u03a4\u03bf \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03cc \u03b1\u03c5\u03c4\u03cc \u03bc\u03bf\u03b9\u03ac\u03b6\u03b5\u03b9 \u03bd\u03b1 \u03c5\u03c0\u03ac\u03c1\u03c7\u03b5\u03b9 \u03ae\u03b4\u03b7. \u03a0\u03b1\u03c1\u03b1\u03ba\u03b1\u03bb\u03ce \u03b5\u03c0\u03b9\u03ba\u03bf\u03b9\u03bd\u03c9\u03bd\u03ae\u03c3\u03c4\u03b5 \u03ac\u03bc\u03b5\u03c3\u03b1 \u03bc\u03b5 \u03c4\u03bf\u03c5\u03c2 Developer. Error 146"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 61:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u0391\u03b4\u03c5\u03bd\u03b1\u03bc\u03af\u03b1 \u03bc\u03b5\u03c4\u03b1\u03c6\u03bf\u03c1\u03ac\u03c2 \u03b1\u03c1\u03c7\u03b5\u03af\u03bf\u03c5"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 63:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u0391\u03b4\u03c5\u03bd\u03b1\u03bc\u03af\u03b1 \u03bc\u03b5\u03c4\u03b1\u03c6\u03bf\u03c1\u03ac\u03c2 \u03b1\u03c1\u03c7\u03b5\u03af\u03bf\u03c5"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 65:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u0391\u03b4\u03c5\u03bd\u03b1\u03bc\u03af\u03b1 \u03bc\u03b5\u03c4\u03b1\u03c6\u03bf\u03c1\u03ac\u03c2 \u03b1\u03c1\u03c7\u03b5\u03af\u03bf\u03c5"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 67:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u03a4\u03bf \u0391\u03a6\u039c \u03c4\u03bf\u03c5 \u03b5\u03ba\u03b4\u03cc\u03c4\u03b7 \u03b5\u03af\u03bd\u03b1\u03b9 \u03bb\u03ac\u03b8\u03bf\u03c2"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 69:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"\u03a0\u03bb\u03b7\u03ba\u03c4\u03c1\u03bf\u03bb\u03bf\u03b3\u03ae\u03c3\u03c4\u03b5 \u0391\u03a6\u039c \u03c3\u03c4\u03b7\u03bd \u03b4\u03b9\u03b1\u03bc\u03cc\u03c1\u03c6\u03c9\u03c3\u03b7 "),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 71:
//C
this.state = 72;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_mess+"Γενικό σφάλμα"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 72:
//C
this.state = 75;
;
 if (true) break;

case 74:
//C
this.state = 75;
this.catchState = 0;
// -1 means an exception occurred while the error toast was being built or shown. The job is
// released and "" is returned.
_errorcode[(int) (0)] = (int) (-1);
_j._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, "");
return;

case 75:
//if
this.state = 101;
this.catchState = 0;
// _res holds the job's error message here. An empty message skips the parsing and returns "" with
// _errorcode unchanged.
if ((_res).equals("") == false) { 
this.state = 77;
}if (true) break;

case 77:
//C
this.state = 78;
;
if (true) break;

case 78:
//if
this.state = 100;
// The closing tag is matched as <\/code> with an escaped slash, so the XML fragment is expected
// inside JSON-escaped text.
if (_res.contains("<\\/code>")) { 
this.state = 80;
}else {
this.state = 82;
}if (true) break;

case 80:
//C
this.state = 100;
// -2 marks a server reply that carries an XML message and code. The returned string is
// "message|code".
_errorcode[(int) (0)] = (int) (-2);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, communicate.mostCurrent._general._takesection(processBA,_res,"<message>","<\\/message>")+"|"+communicate.mostCurrent._general._takesection(processBA,_res,"<code>","<\\/code>"));
return;

case 82:
//C
this.state = 83;
// -3 is the default for an error reply without an XML code block. The keys of _paroxoserros are
// then searched for in the reply.
_errorcode[(int) (0)] = (int) (-3);
_stringtoreturn = "";
// _first keeps the joined text from starting with "|". For example, two matching keys with values
// A and B give "A|B".
_first = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 83:
//for
this.state = 99;
        keysGroup = communicate._paroxoserros.Keys();
        keyIndex = 0;
        keysCount = keysGroup.getSize();
        this.state = 104;
        if (true) break;

case 85:
//C
this.state = 86;
if (true) break;

case 86:
//if
this.state = 98;
if (_res.contains(BA.ObjectToString(_key))) { 
this.state = 88;
}if (true) break;

case 88:
//C
this.state = 89;
if (true) break;

case 89:
//if
this.state = 94;
if (_first) { 
this.state = 91;
}else {
this.state = 93;
}if (true) break;

case 91:
//C
this.state = 94;
_stringtoreturn = _stringtoreturn+BA.ObjectToString(communicate._paroxoserros.Get(_key));
_first = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 93:
//C
this.state = 94;
_stringtoreturn = _stringtoreturn+"|"+BA.ObjectToString(communicate._paroxoserros.Get(_key));
 if (true) break;

case 94:
//if
this.state = 97;
// A match on "API_STORE_INVOICE_XML_FAILED" raises the code to -4. This overrides -3 no matter
// which keys matched before.
if (_key.equals("API_STORE_INVOICE_XML_FAILED")) { 
this.state = 96;
}if (true) break;

case 96:
//C
this.state = 97;
_errorcode[(int) (0)] = (int) (-4);
 if (true) break;

case 97:
//C
this.state = 98;
;
 if (true) break;

case 98:
//C
this.state = 105;
;
 if (true) break;

case 99:
//C
this.state = 100;
;
 if (true) break;

case 100:
//C
this.state = 101;
;
 if (true) break;

case 101:
//C
this.state = 102;
;
_j._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, "");
return;

case 102:
//C
this.state = -1;
;
 if (true) break;

case 104:
//for
this.state = 99;
// Manual loop over the map keys: state 104 tests the index, 85 through 98 handle one key, and 105
// increments the index.
if (keyIndex < keysCount) {
this.state = 85;
_key = keysGroup.Get(keyIndex);
}
if (true) break;

case 105:
//C
this.state = 104;
keyIndex = keyIndex + 1 ;
 if (true) break;

default:
 if (true) break;
            }
          } catch (Exception e) {
            // With no active try region (catchState 0), the exception is rethrown to the caller.
            // Otherwise execution resumes at the catch state and the exception is recorded.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            communicate.processBA.setLastException(e);
          }
        }
    }
}
}
