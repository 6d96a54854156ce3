package poseidon.animamenu.box;

import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import com.jamesmurty.utils.XMLBuilder;

import java.net.URLEncoder;

import uk.co.martinpearman.b4a.xom.XOMBuilder;
import uk.co.martinpearman.b4a.xom.XOMDocument;
import uk.co.martinpearman.b4a.xom.XOMElement;
import uk.co.martinpearman.b4a.xom.XOMElements;

public class communicate extends Service { 
    public static String _baseurl = "";
    public static String _bexpire = "";
    public static String _bmonades = "";
    public static String _post_apikey = "";
	static communicate mostCurrent;
    public static BA processBA;
    public starter _starter = null;
    public general _general = null;

    /**
     * State machine that asks the status endpoint for the company read from the "afm" ini key. It
     * fills _bmonades and _bexpire from one bucket of the reply. It returns the reply's "status"
     * value, "Error" or "NOBUCKET".
     */
    public static class ResumableSub_CheckBusinessStatus extends BA.ResumableSub {
        public ResumableSub_CheckBusinessStatus(poseidon.animamenu.box.communicate parent) {
            this.parent = parent;
        }
        poseidon.animamenu.box.communicate parent;
        httpjob _job = null;
        anywheresoftware.b4a.objects.collections.Map _jroot = null;
        anywheresoftware.b4a.objects.collections.Map _bucket = null;
        anywheresoftware.b4a.objects.collections.List _buckets = null;
        anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
        String _branch = "";
        int _i = 0;
        int limit30;
        int step30;
        int limit45;
        int step45;
        int limit55;
        int step55;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                try {
                    switch (state) {
                        case -1: {
                            Common.ReturnFromResumableSub(this, null);
                            return;
                        }
                        case 0: {
                            this.state = 1;
                            _job = new httpjob();
                            _jroot = new anywheresoftware.b4a.objects.collections.Map();
                            _bucket = new anywheresoftware.b4a.objects.collections.Map();
                            _buckets = new anywheresoftware.b4a.objects.collections.List();
                            _parser = new anywheresoftware.b4a.objects.collections.JSONParser();
                            _branch = "";
                            // The job is given this sub as its target so the "jobdone" wait below
                            // resumes here.
                            _job._initialize(processBA,"BusinessStatusCheck",getObject());
                            _job._download(_baseurl+"/api/v2/companies/"+mostCurrent._general._readini(processBA,"afm")+"/status");
                            _job._getrequest().SetHeader("Content-Type","application/json");
                            _job._getrequest().SetHeader("Accept","application/json");
                            _job._getrequest().SetHeader("Authorization","Bearer "+_post_apikey);
                            // Execution stops here and continues at state 70 once the job
                            // finishes. State 70 takes the finished job from result[0] before
                            // testing _success.
                            Common.WaitFor("jobdone", processBA, this, _job);
                            this.state = 70;
                            return;
                        }
                        case 1:
                            this.state = 69;
                            if (_job._success) {
                                this.state = 3;
                                break;
                            }
                            this.state = 60;
                            break;

                        case 3:
                            this.state = 4;
                            Common.LogImpl("41769487",_job._getstring(),0);
                            // This resets the balance to "0" before any bucket is read. The later
                            // "equals 0" checks rely on this to tell whether a bucket has been
                            // taken yet.
                            _bmonades = BA.NumberToString(0);
                            _parser.Initialize(_job._getstring());
                            break;

                        case 4:
                            this.state = 7;
                            // A body that does not parse leaves the parser uninitialised. That
                            // case logs, releases the job and returns "Error" without touching
                            // _bexpire.
                            if (!_parser.IsInitialized()) {
                                this.state = 6;
                            }
                            break;

                        case 6:
                            this.state = 7;
                            mostCurrent._general._savetolog(processBA,"[Color=#ff0000]\u039a\u03b1\u03c4\u03ac\u03c3\u03c4\u03b1\u03c3\u03b7 Business.\u0395\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03b1\u03c0\u03ac\u03bd\u03c4\u03b7\u03c3\u03b7.\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03c3\u03c4\u03b7\u03bd \u03bc\u03b5\u03c4\u03b1\u03bc\u03cc\u03c1\u03c6\u03c9\u03c3\u03b7.[/color]");
                            Common.ToastMessageShow(BA.ObjectToCharSequence("\u039f \u03c0\u03ac\u03c1\u03bf\u03c7\u03bf\u03c2 \u03b4\u03b5\u03bd \u03b5\u03bd\u03b5\u03c1\u03b3\u03bf\u03c0\u03bf\u03b9\u03ae\u03b8\u03b7\u03ba\u03b5"),true);
                            _job._release();
                            Common.ReturnFromResumableSub(this,"Error");
                            return;

                        case 7:
                            this.state = 8;
                            _jroot = _parser.NextObject();
                            // If the reply has no "buckets" key this wraps a null list. The size
                            // check below then fails with an exception. With catchState still 0,
                            // that exception propagates out of resume.
                            _buckets = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_jroot.Get((Object)("buckets"))));
                            break;

                        case 8:
                            this.state = 11;
                            // An empty bucket list returns "NOBUCKET". Every later Get(0)
                            // therefore has at least one bucket to read.
                            if (_buckets.getSize()==0) {
                                this.state = 10;
                            }
                            break;

                        case 10:
                            this.state = 11;
                            mostCurrent._general._savetolog(processBA,"[Color=#ff0000]\u039a\u03b1\u03c4\u03ac\u03c3\u03c4\u03b1\u03c3\u03b7 Business.\u0395\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03b1\u03c0\u03ac\u03bd\u03c4\u03b7\u03c3\u03b7.NO BUCKETS.[/color]");
                            _job._release();
                            Common.ReturnFromResumableSub(this,"NOBUCKET");
                            return;

                        case 11:
                            // with a configured branch code, look for its own bucket first
                            this.state = 49;
                            if (!mostCurrent._general._readini(processBA,"mydatacodeypok").equals("")) {
                                this.state = 13;
                                break;
                            }
                            this.state = 26;
                            break;

                        case 13:
                            this.state = 14;
                            break;

                        case 14:
                            this.state = 21;
                            this.step30 = 1;
                            // This is an inclusive loop from 0 to size-1 with step 1. With 3
                            // buckets, _i takes 0, 1 and 2.
                            this.limit30 = _buckets.getSize() - 1;
                            _i = 0;
                            this.state = 71;
                            break;

                        case 16:
                            this.state = 17;
                            _bucket = new anywheresoftware.b4a.objects.collections.Map();
                            _bucket.setObject((java.util.Map)(_buckets.Get(_i)));
                            _branch = BA.ObjectToString(_bucket.Get((Object)("branch")));
                            break;

                        case 17:
                            this.state = 20;
                            // The branch is compared as text. A bucket whose "branch" is absent or
                            // null does not match a configured code.
                            if (_branch.equals(mostCurrent._general._readini(processBA,"mydatacodeypok"))) {
                                this.state = 19;
                            }
                            break;

                        case 19:
                            this.state = 20;
                            _bmonades = BA.ObjectToString(_bucket.Get((Object)("available")));
                            _bexpire = BA.ObjectToString(_bucket.Get((Object)("expires_at")));
                            // Jumping to state 21 leaves the loop, so the first matching bucket
                            // wins.
                            this.state = 21;
                            break;

                        case 20:
                            this.state = 72;
                            break;

                        case 21:
                            this.state = 24;
                            // This fallback to the first bucket applies only when _bmonades is
                            // empty at this point. Since it starts as "0", it fires only if a
                            // matched bucket carried an empty "available".
                            if (_bmonades.equals("") && _buckets.getSize()!=0) {
                                this.state = 23;
                            }
                            break;

                        case 23:
                            this.state = 24;
                            _bucket = new anywheresoftware.b4a.objects.collections.Map();
                            _bucket.setObject((java.util.Map)(_buckets.Get((int) (0))));
                            _bmonades = BA.ObjectToString(_bucket.Get((Object)("available")));
                            _bexpire = BA.ObjectToString(_bucket.Get((Object)("expires_at")));
                            break;

                        case 24:
                            this.state = 49;
                            break;

                        case 26:
                            // without a branch code: the bucket with branch "null", then branch "0", then the first one
                            this.state = 27;
                            break;

                        case 27:
                            this.state = 34;
                            this.step45 = 1;
                            this.limit45 = _buckets.getSize() - 1;
                            _i = 0;
                            this.state = 73;
                            break;

                        case 29:
                            this.state = 30;
                            _bucket = new anywheresoftware.b4a.objects.collections.Map();
                            _bucket.setObject((java.util.Map)(_buckets.Get(_i)));
                            _branch = BA.ObjectToString(_bucket.Get((Object)("branch")));
                            break;

                        case 30:
                            this.state = 33;
                            // A JSON null branch arrives here as the text "null". That is why the
                            // comparison is with the string "null" and not a null check.
                            if (_branch.equals("null")) {
                                this.state = 32;
                            }
                            break;

                        case 32:
                            this.state = 33;
                            _bmonades = BA.ObjectToString(_bucket.Get((Object)("available")));
                            _bexpire = BA.ObjectToString(_bucket.Get((Object)("expires_at")));
                            // Jumping to state 34 ends the search at the first "null" branch.
                            this.state = 34;
                            break;

                        case 33:
                            this.state = 74;
                            break;

                        case 34:
                            this.state = 45;
                            // The "0" branch is searched only while the balance is still "0". That
                            // happens when no "null" bucket was found, or when the one found
                            // reported 0 available.
                            if (_bmonades.equals(BA.NumberToString(0))) {
                                this.state = 36;
                            }
                            break;

                        case 36:
                            this.state = 37;
                            break;

                        case 37:
                            this.state = 44;
                            this.step55 = 1;
                            this.limit55 = _buckets.getSize() - 1;
                            _i = 0;
                            this.state = 75;
                            break;

                        case 39:
                            this.state = 40;
                            _bucket = new anywheresoftware.b4a.objects.collections.Map();
                            _bucket.setObject((java.util.Map)(_buckets.Get(_i)));
                            _branch = BA.ObjectToString(_bucket.Get((Object)("branch")));
                            break;

                        case 40:
                            this.state = 43;
                            if (_branch.equals("0")) {
                                this.state = 42;
                            }
                            break;

                        case 42:
                            this.state = 43;
                            _bmonades = BA.ObjectToString(_bucket.Get((Object)("available")));
                            _bexpire = BA.ObjectToString(_bucket.Get((Object)("expires_at")));
                            // The first bucket with branch "0" ends this second search.
                            this.state = 44;
                            break;

                        case 43:
                            this.state = 76;
                            break;

                        case 44:
                            this.state = 45;
                            break;

                        case 45:
                            this.state = 48;
                            // The first bucket is the last resort whenever the balance is still
                            // "0". This can replace a bucket that was matched but reported "0".
                            if (_bmonades.equals(BA.NumberToString(0))) {
                                this.state = 47;
                            }
                            break;

                        case 47:
                            this.state = 48;
                            _bucket = new anywheresoftware.b4a.objects.collections.Map();
                            _bucket.setObject((java.util.Map)(_buckets.Get((int) (0))));
                            _bmonades = BA.ObjectToString(_bucket.Get((Object)("available")));
                            _bexpire = BA.ObjectToString(_bucket.Get((Object)("expires_at")));
                            break;

                        case 48:
                            this.state = 49;
                            break;

                        case 49:
                            this.state = 58;
                            // From here until state 58, any exception jumps to state 57. The sub
                            // then still returns the status; only the expiry is given up.
                            this.catchState = 57;
                            this.state = 51;
                            break;

                        case 51:
                            this.state = 52;
                            this.catchState = 57;
                            break;

                        case 52:
                            this.state = 55;
                            // An empty expiry, meaning no bucket set one, skips the conversion.
                            if (!_bexpire.equals("")) {
                                this.state = 54;
                            }
                            break;

                        case 54:
                            // the service gives an ISO timestamp; turn it into the device's date format
                            this.state = 55;
                            // The first 19 characters keep the date and time and drop fractions
                            // and zone. For example, "YYYY-MM-DDTHH:MM:SS.000000Z" becomes
                            // "YYYY/MM/DD HH:MM:SS". A value shorter than 19 characters throws and
                            // lands in state 57.
                            _bexpire = _bexpire.substring((int) (0),(int) (19)).replace("-","/").replace("T"," ");
                            _bexpire = mostCurrent._general._convertdatetime(processBA,"yyyy/MM/dd HH:mm:ss",DateTime.getDateFormat(),_bexpire);
                            break;

                        case 55:
                            this.state = 58;
                            break;

                        case 57:
                            this.state = 58;
                            this.catchState = 0;
                            // A failed conversion leaves the expiry empty instead of
                            // half-converted text.
                            _bexpire = "";
                            Common.LogImpl("41769558",BA.ObjectToString(Common.LastException(processBA)),0);
                            break;

                        case 58:
                            this.state = 69;
                            this.catchState = 0;
                            _job._release();
                            // The status is returned as whatever object the JSON held. It is null
                            // when the reply has no "status" key.
                            Common.ReturnFromResumableSub(this,_jroot.Get((Object)("status")));
                            return;

                        case 60:
                            this.state = 61;
                            mostCurrent._general._savetolog(processBA,"[Color=#ff0000]\u039a\u03b1\u03c4\u03ac\u03c3\u03c4\u03b1\u03c3\u03b7 Business.\u0391\u03bd\u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03b1\u03c0\u03ac\u03bd\u03c4\u03b7\u03c3\u03b7.\u039c\u03ae\u03bd\u03c5\u03bc\u03b1 : "+_job._errormessage+"[/color]");
                            break;

                        case 61:
                            this.state = 68;
                            // The error text picks the toast. An authentication failure and an
                            // unknown company each get their own message; every other failure gets
                            // the generic one.
                            if (_job._errormessage.contains("Unauthenticated")) {
                                this.state = 63;
                                break;
                            }
                            if (_job._errormessage.contains("No query results for model")) {
                                this.state = 65;
                                break;
                            }
                            this.state = 67;
                            break;

                        case 63:
                            this.state = 68;
                            Common.ToastMessageShow(BA.ObjectToCharSequence("\u039f \u03c0\u03ac\u03c1\u03bf\u03c7\u03bf\u03c2 \u03b4\u03b5\u03bd \u03b5\u03bd\u03b5\u03c1\u03b3\u03bf\u03c0\u03bf\u03b9\u03ae\u03b8\u03b7\u03ba\u03b5 \u03bb\u03cc\u03b3\u03c9 \u03c3\u03c6\u03ac\u03bb\u03bc\u03b1\u03c4\u03bf\u03c2 \u03c3\u03c4\u03b7\u03bd \u03b1\u03c5\u03b8\u03b5\u03bd\u03c4\u03b9\u03ba\u03bf\u03c0\u03bf\u03af\u03b7\u03c3\u03b7"),anywheresoftware.b4a.keywords.Common.True);
                            break;

                        case 65:
                            this.state = 68;
                            Common.ToastMessageShow(BA.ObjectToCharSequence("\u03a4\u03bf \u0391\u03a6\u039c \u03b4\u03b5\u03bd \u03b2\u03c1\u03ad\u03b8\u03b7\u03ba\u03b5 \u03c3\u03c4\u03b7\u03bd \u03b2\u03ac\u03c3\u03b7 \u03c4\u03bf\u03c5 \u03c0\u03b1\u03c1\u03cc\u03c7\u03bf\u03c5. \u039f \u03c0\u03ac\u03c1\u03bf\u03c7\u03bf\u03c2 \u03b4\u03b5\u03bd \u03b5\u03bd\u03b5\u03c1\u03b3\u03bf\u03c0\u03bf\u03b9\u03ae\u03b8\u03b7\u03ba\u03b5"),anywheresoftware.b4a.keywords.Common.True);
                            break;

                        case 67:
                            this.state = 68;
                            Common.ToastMessageShow(BA.ObjectToCharSequence("\u039f \u03c0\u03ac\u03c1\u03bf\u03c7\u03bf\u03c2 \u03b4\u03b5\u03bd \u03b5\u03bd\u03b5\u03c1\u03b3\u03bf\u03c0\u03bf\u03b9\u03ae\u03b8\u03b7\u03ba\u03b5"),anywheresoftware.b4a.keywords.Common.True);
                            break;

                        case 68:
                            this.state = 69;
                            _job._release();
                            // Every failed request releases the job and returns "Error". The
                            // release happens after the message is chosen, because the choice
                            // reads _errormessage.
                            Common.ReturnFromResumableSub(this,"Error");
                            return;

                        case 69:
                            this.state = -1;
                            break;

                        case 70:
                            this.state = 1;
                            _job = (httpjob) result[0];
                            break;

                        case 71:
                            this.state = 21;
                            if (step30 > 0 && _i <= limit30 || step30 < 0 && _i >= limit30) {
                                this.state = 16;
                            }
                            break;

                        case 72:
                            this.state = 71;
                            _i = ((int)(0 + _i + step30));
                            break;

                        case 73:
                            this.state = 34;
                            if (step45 > 0 && _i <= limit45 || step45 < 0 && _i >= limit45) {
                                this.state = 29;
                            }
                            break;

                        case 74:
                            this.state = 73;
                            _i = ((int)(0 + _i + step45));
                            break;

                        case 75:
                            this.state = 44;
                            if ((step55 > 0 && _i <= limit55) || (step55 < 0 && _i >= limit55)) {
                                this.state = 39;
                            }
                            break;

                        case 76:
                            this.state = 75;
                            _i = ((int)(0 + _i + step55));
                            break;

                        default:
                            break;
                    }
                }
                catch (Exception e) {
                    // Exceptions outside a guarded block, where catchState is 0, propagate to the
                    // caller. Inside one, the state machine resumes at the catch state with the
                    // exception recorded.
                    if (this.catchState == 0) {
                        throw e;
                    }
                    this.state = this.catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Looks up the customer with the stored credentials. With monades true, it stores the
     * "timologia" value in _bmonades; otherwise it stores the customer id in the "CostumerID" ini
     * key. It returns "" on every path except a failed request, which returns "Error".
     */
    public static class ResumableSub_CheckUser extends BA.ResumableSub {
        public ResumableSub_CheckUser(poseidon.animamenu.box.communicate parent, boolean monades) {
            this.parent = parent;
            this._monades = monades;
        }
        httpjob _job = null;
        String _user = "";
        String _pass = "";
        String _uuid = "";
        String _res = "";
        poseidon.animamenu.box.communicate parent;
        boolean _monades;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1: {
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    }
                    case 0:
                        this.state = 1;
                        break;

                    case 1:
                        // a known customer needs no lookup unless the balance is asked for
                        this.state = 6;
                        // The lookup is skipped only when a customer id is already stored and the
                        // balance was not requested. Asking for the balance always makes the
                        // request.
                        if (!mostCurrent._starter._tgd._vfieldval(mostCurrent._general._readini(processBA,"CostumerID")).equals("")
                                && Common.Not(_monades)) {
                            this.state = 3;
                        }
                        break;

                    case 3:
                        this.state = 6;
                        Common.ReturnFromResumableSub(this,"");
                        return;

                    case 6:
                        this.state = 7;
                        _job = new httpjob();
                        _user = "";
                        _pass = "";
                        _uuid = "";
                        _user = mostCurrent._general._readini(processBA,"mydatauser");
                        _pass = mostCurrent._general._readini(processBA,"mydatakey");
                        _uuid = mostCurrent._general._readini(processBA,"UserID");
                        break;

                    case 7:
                        this.state = 12;
                        // All three of user, key and device id must be non-empty. If any is
                        // missing, the sub returns "" without a request, and _bmonades and
                        // CostumerID stay unchanged.
                        if (!_user.equals("") && !_pass.equals("") && !_uuid.equals("")) {
                            break;
                        }
                        this.state = 9;
                        break;

                    case 9:
                        this.state = 12;
                        Common.ReturnFromResumableSub(this,"");
                        return;

                    case 12: {
                        this.state = 13;
                        _job._initialize(processBA,"",getObject());
                        // Each value is URL-encoded as UTF-8, so characters such as '&' or '=' in
                        // a password cannot split the form fields.
                        _job._poststring(_baseurl+"flexboard_api.php?",
                                "type=customers&action=view&email="+URLEncoder.encode(_user,"UTF-8")+"&password="+URLEncoder.encode(_pass,"UTF-8")+"&token="
                                +URLEncoder.encode(_uuid,"UTF-8"));
                        _job._getrequest().SetContentType("application/x-www-form-urlencoded");
                        _job._getrequest().SetHeader("Cookie",
                                "tk=YOUR_SESSION_TOKEN; Path=/; Expires=Wed, 27 Dec 2030 09:29:49 GMT;");
                        // This resumes at state 25, which takes the finished job from result[0]
                        // before checking _success.
                        Common.WaitFor("jobdone", processBA, this, _job);
                        this.state = 25;
                        return;
                    }
                    case 13:
                        this.state = 24;
                        if (_job._success) {
                            this.state = 15;
                            break;
                        }
                        this.state = 23;
                        break;

                    case 15:
                        this.state = 16;
                        _res = "";
                        _res = _job._getstring();
                        break;

                    case 16:
                        this.state = 21;
                        if (_monades) {
                            this.state = 18;
                            break;
                        }
                        this.state = 20;
                        break;

                    case 18:
                        this.state = 21;
                        // The value is cut from the raw text between the marker and the next
                        // "\",". It is not JSON-parsed, so it only works while the field is a
                        // quoted string followed by a comma.
                        _bmonades = mostCurrent._general._takesection(processBA,_res,"\"timologia\":\"","\",");
                        break;

                    case 20:
                        this.state = 21;
                        // This overwrites the stored id with whatever the cut returns. That may be
                        // empty if the marker is absent.
                        mostCurrent._general._writeini(processBA,"CostumerID",
                                mostCurrent._general._takesection(processBA,_res,"\"customers_id\":\"","\","));
                        break;

                    case 21:
                        this.state = 24;
                        // The success path releases the job here and then falls through to state
                        // 24, which returns "".
                        _job._release();
                        break;

                    case 23:
                        this.state = 24;
                        _job._release();
                        Common.ReturnFromResumableSub(this,"Error");
                        return;

                    case 24:
                        this.state = -1;
                        Common.ReturnFromResumableSub(this,"");
                        return;

                    case 25:
                        this.state = 13;
                        _job = (httpjob) result[0];
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Holds the locals of the invoice-building sub. The limit/step pairs are the bounds of its
     * counted loops, and the _totalnettax and _totaltax pairs keep one running sum per tax rate.
     */
    public static class ResumableSub_CreateETimNew extends BA.ResumableSub {
        int limit384;
        int limit398;
        int limit410;
        int limit46;
        int step384;
        int step398;
        int step410;
        int step46;
        XOMBuilder _doc = null;
        XOMElement _start = null;
        XOMElement _node = null;
        XOMElements _nodelist = null;
        Map _fpa = null;
        String _code = "";
        double _totalnettax6 = 0.0;
        double _totaltax6 = 0.0;
        double _totalnettax24 = 0.0;
        double _totaltax24 = 0.0;
        double _totalnettax13 = 0.0;
        double _totaltax13 = 0.0;
        double _totalnettax17 = 0.0;
        double _totaltax17 = 0.0;
        double _totalnettax9 = 0.0;
        double _totaltax9 = 0.0;
        double _totalnettax4 = 0.0;
        double _totaltax4 = 0.0;
        double _totalnettax0 = 0.0;
        double _totalnettax = 0.0;
        double _totalgrossvalue = 0.0;
        double _totalvatvalue = 0.0;
        boolean _pospayment = false;
        boolean _isdeltio = false;
        XMLBuilder _x = null;
        XMLBuilder _root = null;
        XMLBuilder _el = null;
        XMLBuilder _partyidentification = null;
        XMLBuilder _paymentmeans = null;
        XMLBuilder _taxtotal = null;
        XMLBuilder _taxsubtotal = null;
        XMLBuilder _taxcategory = null;
        XMLBuilder _legalmonetarytotal = null;
        XMLBuilder _creditnoteline = null;
        XMLBuilder _item = null;
        XMLBuilder _classifiedtaxcategory = null;
        XMLBuilder _price = null;
        XMLBuilder _sellersitemidentification = null;
        XMLBuilder _accountingsupplierparty = null;
        XMLBuilder _accountingcustomerparty = null;
        XMLBuilder _party = null;
        XMLBuilder _postaladdress = null;
        XMLBuilder _postaladdress2 = null;
        XMLBuilder _country = null;
        XMLBuilder _partytaxscheme = null;
        XMLBuilder _taxscheme = null;
        XMLBuilder _partylegalentity = null;
        String _dat = "";
        String _sql = "";
        String _issuervat = "";
        String _counterpartvat = "";
        int _cn = 0;
        SQL.CursorWrapper _rsord = null;
        String _legalname = "";
        String _odos = "";
        String _polh = "";
        String[] _details = null;
        String _pelodos = "";
        String _pelpolh = "";
        String _peltk = "";
        String _peleponimo = "";
        String _pelid = "";
        String _namespace = "";
        String _measure = "";
        tgrecordset _rs = null;
        XOMDocument _xomdocument1 = null;
        Object _tag = null;
        int _i = 0;
        Map _tempmap = null;
        String[] _tempmaptext = null;
        String _filename = "";
        poseidon.animamenu.box.communicate parent;
        int _id;
        String _xmlsynopsis;
        String _uniqs;
    }
}
