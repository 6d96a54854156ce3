package poseidon.animamenu.box;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.encryption.Base64;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

/**
 * Service whose resumable subs request fiscal signatures from a payment provider, and look up a
 * hotel accommodation for a room. The signature subs report back through Signature_Done; the
 * lookup returns its result to the caller.
 */
public class communicate extends Service {

    public static Base64 _enc;
    public static String _post_user = "";
    public static String _post_password = "";
    public static String _baseurl = "";
    public static String _post_apikey = "";
    static communicate mostCurrent;
    public dateutils _dateutils = null;
    public static BA processBA;
    public starter _starter = null;
    public general _general = null;
public static class ResumableSub_Get_Sign extends BA.ResumableSub {
        public ResumableSub_Get_Sign(poseidon.animamenu.box.communicate parent,String[] values,String act) {
        this.parent = parent;
        this._values = values;
        this._act = act;
    }
        poseidon.animamenu.box.communicate parent;
        String[] _values;
        String _act;
        String _uid = "";
        String _payamount = "";
        String _netvalue = "";
        String _vatamount = "";
        String _totalamount = "";
        String _tid_nsp = "";
        String _mark = "";
        String _postype = "";
        String _mydataxml = "";
        String _timestamp = "";
        JSONParser.JSONGenerator _js = null;
        httpjob _job2 = null;
        Map _m = null;
        Map _m2 = null;
        String[] _obj = null;
        JSONParser _parser = null;
        Map _jroot = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

while (true) {
            switch (this.state) {
                case -1:
return;

                case 0:
this.state = 1;
_uid = _values[(int) (0)];
_payamount = _values[(int) (1)];
_netvalue = _values[(int) (2)];
_vatamount = _values[(int) (3)];
_totalamount = _values[(int) (4)];
_tid_nsp = _values[(int) (5)];
_mark = _values[(int) (6)];
_postype = _values[(int) (7)];
_mydataxml = _values[(int) (8)];
// Timestamp in the form yyyyMMddHHmmss
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy/MM/dd");
_timestamp = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()).replace("/","")+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()).replace(":","");
// DateTime's format is process-wide. This restores dd/MM/yyyy HH:mm:ss for the rest of the app
// once the timestamp is built. The timestamp assumes the time format is HH:mm:ss, so the digits
// join as yyyyMMddHHmmss.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
_js = new JSONParser.JSONGenerator();
_job2 = new httpjob();
_job2._initialize(processBA,"GetSignature",communicate.getObject());
_m = new Map();
_m2 = new Map();
_m.Initialize();
_m.Put((Object)("terminalID"),(Object)(_tid_nsp));
_m.Put((Object)("username"),(Object)(_post_user));
_m.Put((Object)("password"),(Object)(_post_password));
if (true) break;

case 1:
this.state = 4;
// The ini key is spelled "CostumerID" and must stay so to match what is stored. An empty value
// stops the request before anything is sent.
if (communicate.mostCurrent._general._readini(processBA,"CostumerID").equals("")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Δεν βρέθηκε CustomerID"),false);
// Ends the sub without calling Signature_Done, so the activity named by _act gets no callback when
// CustomerID is empty.
if (true) return;
 if (true) break;

case 4:
this.state = 5;
_m.Put((Object)("customer_id"),(Object)(communicate.mostCurrent._general._readini(processBA,"CostumerID")));
_m2.Initialize();
_m2.Put((Object)("uid"),(Object)(_uid));
// Amounts are sent in cents, without grouping
_m2.Put((Object)("netAmount"),(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_netvalue)*100,(int) (1),(int) (0),(int) (0),false)));
// NumberFormat2 with no decimals and no grouping rounds to a whole number, e.g. "12.345" * 100 =
// 1234.5, sent as "1235". A non-numeric string throws NumberFormatException here.
_m2.Put((Object)("vatAmount"),(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_vatamount)*100,(int) (1),(int) (0),(int) (0),false)));
_m2.Put((Object)("totAmount"),(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_totalamount)*100,(int) (1),(int) (0),(int) (0),false)));
_m2.Put((Object)("payAmount"),(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_payamount)*100,(int) (1),(int) (0),(int) (0),false)));
_m2.Put((Object)("recstamp"),(Object)(_timestamp));
_m2.Put((Object)("mark"),(Object)(_mark));
_m2.Put((Object)("mydataxml"),(Object)(_mydataxml));
_m.Put((Object)("document"),(Object)(_m2.getObject()));
_js.Initialize(_m);
_job2._poststring(_baseurl+"v2/api.php?op=createSignature&posType="+_postype,_js.ToString());
_job2._getrequest().SetContentType("application/json");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job2));
this.state = 19;
return;
case 19:
// Resumed after the job has finished
this.state = 5;
_job2 = (httpjob) result[0];
// Four slots pre-filled with "" so a failed call hands Signature_Done empty strings, never nulls.
// The layout is status, digest, signature, timestamp.
_obj = new String[(int) (4)];
java.util.Arrays.fill(_obj,"");
if (true) break;

case 5:
this.state = 18;
if (_job2._success) { 
this.state = 7;
}else {
this.state = 13;
}if (true) break;

case 7:
this.state = 8;
anywheresoftware.b4a.keywords.Common.LogImpl("41376300",_job2._getstring(),0);
_parser = new JSONParser();
_parser.Initialize(_job2._getstring());
_jroot = new Map();
_jroot = _parser.NextObject();
_obj[(int) (0)] = "success";
_obj[(int) (1)] = BA.ObjectToString(_jroot.Get((Object)("digest")));
_obj[(int) (2)] = BA.ObjectToString(_jroot.Get((Object)("signature")));
_obj[(int) (3)] = _timestamp;
if (true) break;

case 8:
this.state = 11;
if (communicate.mostCurrent._starter._ispreloaded) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
// Single quotes are doubled so the values stay inside the SQL literals. The row is chosen by
// starter._aa and is written only for preloaded transactions.
communicate.mostCurrent._starter._tgd._executeone("update allpreloadedtrans set signature = '"+_obj[(int) (2)].replace("'","''")+"',digest = '"+_obj[(int) (1)].replace("'","''")+"' where cn = "+communicate.mostCurrent._starter._aa);
 if (true) break;

case 11:
this.state = 18;
 if (true) break;

case 13:
this.state = 14;
if (true) break;

case 14:
this.state = 17;
// Only a DNS failure shows a toast. Every other failure still ends as "fail" with no message.
if (_job2._errormessage.contains("Unable to resolve host")) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Αδυναμία σύνδεσης με τον πάροχο λόγω δικτύου."),true);
 if (true) break;

case 17:
this.state = 18;
_obj[(int) (0)] = "fail";
 if (true) break;

// Both the success and the failure path end here. The job is released before Signature_Done is
// queued to _act, and the delay makes the callback run later, not inline.
case 18:
this.state = -1;
_job2._release();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_act,"Signature_Done",(Object)(_obj));
if (true) break;
            }
        }
    }
}
public static class ResumableSub_Get_Sign2 extends BA.ResumableSub {
        public ResumableSub_Get_Sign2(poseidon.animamenu.box.communicate parent,String[] values,String act) {
        this.parent = parent;
        this._values = values;
        this._act = act;
    }
        poseidon.animamenu.box.communicate parent;
        String[] _values;
        String _act;
        String _uid = "";
        String _payamount = "";
        String _netvalue = "";
        String _vatamount = "";
        String _totalamount = "";
        String _tid_nsp = "";
        String _postype = "";
        String _mark = "";
        JSONParser.JSONGenerator _js = null;
        httpjob _job2 = null;
        Map _m = null;
        String[] _obj = null;
        JSONParser _parser = null;
        Map _jroot = null;
        String _res = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

while (true) {
            try {switch (this.state) {
                case -1:
return;

                case 0:
this.state = 1;
_uid = _values[(int) (0)];
_payamount = _values[(int) (1)];
_netvalue = _values[(int) (2)];
_vatamount = _values[(int) (3)];
_totalamount = _values[(int) (4)];
_tid_nsp = _values[(int) (5)];
_mark = _values[(int) (6)];
_postype = _values[(int) (7)];
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
if (true) break;

case 1:
this.state = 6;
// This endpoint expects "viva" for edps terminals and "cardlink" for cardlink_web. Every other
// type is sent unchanged.
if (_postype.equals("edps")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
_postype = "viva";
 if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
if (_postype.equals("cardlink_web")) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
_postype = "cardlink";
 if (true) break;

case 12:
this.state = 13;
_js = new JSONParser.JSONGenerator();
_job2 = new httpjob();
_job2._initialize(processBA,"GetSignature",communicate.getObject());
_m = new Map();
_m.Initialize();
// The issuer is the "afm" value from the ini. The amounts go as the caller's strings, not
// converted to cents as in Get_Sign.
_m.Put((Object)("issuer"),(Object)(communicate.mostCurrent._general._readini(processBA,"afm")));
_m.Put((Object)("uid"),(Object)(_uid));
_m.Put((Object)("payment_amount"),(Object)(_payamount));
_m.Put((Object)("net_value"),(Object)(_netvalue));
_m.Put((Object)("vat_amount"),(Object)(_vatamount));
_m.Put((Object)("gross_value"),(Object)(_totalamount));
_m.Put((Object)("terminal"),(Object)(_tid_nsp));
_m.Put((Object)("type"),(Object)(_postype));
_m.Put((Object)("mark"),(Object)(_mark));
_js.Initialize(_m);
// Indent 0 sends the JSON with no indentation.
_job2._poststring(_baseurl+"/api/v2/signature",_js.ToPrettyString((int) (0)));
_job2._getrequest().SetContentType("application/json");
_job2._getrequest().SetHeader("Accept","application/json");
_job2._getrequest().SetHeader("Authorization","Bearer "+_post_apikey);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job2));
this.state = 35;
return;
case 35:
// Resumed after the job has finished
this.state = 13;
_job2 = (httpjob) result[0];
_obj = new String[(int) (4)];
java.util.Arrays.fill(_obj,"");
if (true) break;

case 13:
this.state = 34;
if (_job2._success) { 
this.state = 15;
}else {
this.state = 21;
}if (true) break;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.LogImpl("41441827",_job2._getstring(),0);
_parser = new JSONParser();
_parser.Initialize(_job2._getstring());
_jroot = new Map();
_jroot = _parser.NextObject();
_obj[(int) (0)] = "success";
_obj[(int) (1)] = BA.ObjectToString(_jroot.Get((Object)("data")));
_obj[(int) (2)] = BA.ObjectToString(_jroot.Get((Object)("signature")));
// The third ';'-separated field of "data"
_obj[(int) (3)] = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_obj[(int) (1)])[(int) (2)];
if (true) break;

case 16:
this.state = 19;
if (communicate.mostCurrent._starter._ispreloaded) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
communicate.mostCurrent._starter._tgd._executeone("update allpreloadedtrans set signature = '"+_obj[(int) (2)].replace("'","''")+"',digest = '"+_obj[(int) (1)].replace("'","''")+"' where cn = "+communicate.mostCurrent._starter._aa);
 if (true) break;

case 19:
this.state = 34;
 if (true) break;

case 21:
this.state = 22;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

case 22:
this.state = 33;
// From here an exception in reading the response jumps to state 26. A normal read goes to 33 and
// skips the network messages in 27.
this.catchState = 26;
this.state = 24;
if (true) break;

case 24:
this.state = 33;
this.catchState = 26;
_res = _job2._getstring();
communicate.mostCurrent._general._savetolog(processBA,"[Color=#ff0000]Σφάλμα στην λήψη signature. Μήνυμα : "+_res+"[/color]");
 if (true) break;

case 26:
this.state = 27;
this.catchState = 0;
// After logging, the flow falls through to 27, so a response that cannot be read is still reported
// as a network or provider error.
anywheresoftware.b4a.keywords.Common.LogImpl("41441844",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 if (true) break;

case 27:
this.state = 32;
if (_job2._errormessage.contains("Unable to resolve host")) { 
this.state = 29;
}else {
this.state = 31;
}if (true) break;

case 29:
this.state = 32;
communicate.mostCurrent._general._savetolog(processBA,"[Color=#ff0000]Σφάλμα στην λήψη signature. Μήνυμα : Σφάλμα δικτύου[/color]");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Αδυναμία σύνδεσης με τον πάροχο λόγω δικτύου."),true);
 if (true) break;

case 31:
this.state = 32;
communicate.mostCurrent._general._savetolog(processBA,"[Color=#ff0000]Σφάλμα στην λήψη signature. Μήνυμα : "+_job2._errormessage+"[/color]");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Αδυναμία σύνδεσης με τον πάροχο για την λήψη signature."),true);
 if (true) break;

case 32:
this.state = 33;
 if (true) break;

case 33:
this.state = 34;
this.catchState = 0;
_obj[(int) (0)] = "fail";
 if (true) break;

case 34:
this.state = -1;
_job2._release();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_act,"Signature_Done",(Object)(_obj));
if (true) break;
            }
        } 
       catch (Exception e) {
			// catchState 0 means no handler is active, so the exception is rethrown to the caller
			// of resume.
			if (catchState == 0) {
                throw e;}
            this.state = catchState;
            processBA.setLastException(e);
            }
        }
    }
}
/**
 * Returns the accommodation_id of the room's first booking when today lies in the checked date
 * range. Otherwise it returns "".
 */
public static class ResumableSub_GetAccomodations extends BA.ResumableSub {
        public ResumableSub_GetAccomodations(poseidon.animamenu.box.communicate parent,long roomid) {
        this.parent = parent;
        this._roomid = roomid;
    }
        poseidon.animamenu.box.communicate parent;
        long _roomid;
        httpjob _job = null;
        JSONParser _js = null;
        JSONParser _js1 = null;
        String _date1 = "";
        String _date2 = "";
        Map _result = null;
        String _auth = "";
        List _data = null;
        String _res = "";
        String _fm = "";
        long _dateticks1 = 0L;
        long _dateticks2 = 0L;
        dateutils._period _datediff1 = null;
        dateutils._period _datediff2 = null;
        String _username = "";
        String _password = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

while (true) {
            switch (this.state) {
                case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

                case 0:
this.state = 1;
_job = new httpjob();
_js = new JSONParser();
_js1 = new JSONParser();
_date1 = "";
_date2 = "";
_result = new Map();
_auth = "";
_data = new List();
_res = "";
_fm = "";
_dateticks1 = 0L;
_dateticks2 = 0L;
_datediff1 = new dateutils._period();
_datediff2 = new dateutils._period();
_username = "";
_password = "";
_username = communicate.mostCurrent._general._readini(processBA,"HotelizerUser");
_password = communicate.mostCurrent._general._readini(processBA,"HotelizerPass");
// HTTP Basic authentication
_auth = _username+":"+_password;
_auth = _enc.EncodeStoS(_auth,"UTF8");
_job._initialize(processBA,"",communicate.getObject());
_job._download("https://app.hotelizer.net/api/integrations/pos/rooms?query="+BA.NumberToString(_roomid));
// The sort order is passed as a request header, not as a query parameter.
_job._getrequest().SetHeader("order","ASC");
_job._getrequest().SetHeader("Authorization","Basic "+_auth);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 19;
return;
case 19:
// Resumed after the job has finished
this.state = 1;
_job = (httpjob) result[0];
if (true) break;

case 1:
this.state = 18;
if (_job._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_res = _job._getstring();
if (true) break;

case 4:
this.state = 9;
// An empty response makes length()-1 negative and charAt throws. A missing closing brace is
// appended so the parser gets a complete object.
if (_res.charAt(_res.length()-1)!=BA.ObjectToChar("}")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
_res = _res+"}";
 if (true) break;

case 9:
this.state = 10;
// This removes every space, including spaces inside string values such as names.
_res = _res.replace(" ","");
_js.Initialize(_res);
 if (true) break;

case 10:
this.state = 17;
// The parse and date steps run only when the parser was set up. Otherwise the sub falls to the ""
// result.
if (_js.IsInitialized()) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_result.Initialize();
_data.Initialize();
_result = _js.NextObject();
_data = new List();
_data = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_data, (java.util.List) _result.Get((Object)("data")));
// Only the first entry of "data" is used; its string form is parsed again as a JSON object. An
// empty list throws here.
_js1.Initialize(BA.ObjectToString(_data.Get((int) (0))));
_result = _js1.NextObject();
_date1 = BA.ObjectToString(_result.Get((Object)("arrival")));
_date2 = BA.ObjectToString(_result.Get((Object)("departure")));
// Parse the dates with the API's format, then restore the previous one
_fm = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
_dateticks1 = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_date1);
_dateticks2 = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_date2);
// datediff1 counts the days from arrival to now, and datediff2 counts the days from now to
// departure.
_datediff1 = communicate.mostCurrent._dateutils._periodbetweenindays(processBA,_dateticks1,anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_datediff2 = communicate.mostCurrent._dateutils._periodbetweenindays(processBA,anywheresoftware.b4a.keywords.Common.DateTime.getNow(),_dateticks2);
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_fm);
if (true) break;

case 13:
this.state = 16;
// Matches when arrival is today or earlier and the now-to-departure period is zero or negative
// days.
if (_datediff1.Days>=0 && _datediff2.Days<=0) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_job._release();
// The job is released here because this return skips state 18.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_result.Get((Object)("accommodation_id")));
return;

case 16:
this.state = 17;
 if (true) break;

case 17:
this.state = 18;
 if (true) break;

case 18:
this.state = -1;
_job._release();
// Every path that does not match ends here with "", including a failed request or an uninitialised
// parser.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"");
return;
            }
        }
    }
}
}
