/*
 * Drives a card terminal through a REST API. `_initialize` either registers a terminal (log in,
 * then handshake, then store a POS row) or creates the poll and token-refresh timers. `_sendpost`
 * logs in or posts a process request for a TransType code, and `_polltimer_tick`,
 * `_refreshtkn_tick`, `_getallterminals` and `_resendall` issue the other requests. Every job
 * completes in `_jobdone`, whose resumable state machine parses the JSON reply by job name. It
 * updates shared fields (tokens, session ids, `_secondcall`, `_lastid`, `_tip`, `_preloadmap`) and
 * AllTrans, POS and orders rows in starter's database, then notifies communicate, serverservice,
 * possettings, actsuspdel or actmsgbox with delayed calls. `_secondcall` chains requests: a login
 * records what to send next, and the token reply triggers that follow-up.
 */
package poseidon.animamenu.box;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Each instance holds one terminal's session: its TID, tokens, timers and the pending payment
 * values. Every httpjob it creates names this instance as its target, so all responses return
 * through _jobdone.
 */
public class inss_erp extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Sub lookup table shared by all instances. The first innerInitialize fills it, and later
     * instances pass the cached table to their BA.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    /**
     * Body of the latest successful job, kept so the parser can read it. It is logged unless the
     * job was GetToken or refresh.
     */
    public String _response = "";
    /**
     * One parser reused for every response, and on failure for the job's error message. Each job
     * re-initializes it before calling NextObject.
     */
    public JSONParser _jsonparser = null;
    /**
     * One generator reused for every request body. Each sender calls Initialize with its map right
     * before ToString, so a body only reflects the map built in that same call.
     */
    public JSONParser.JSONGenerator _json = null;
    public String _username = "";
    public String _password = "";
    /**
     * Base address. The paths /api/login, /api/process, /api/transaction/{session},
     * /api/token/refresh and /api/getAllTerminals are appended to it.
     */
    public String _url = "";
    /**
     * Sent as the "status" field of purchase, tip purchase, reversal, refund and
     * receipt-registration bodies.
     */
    public String _status = "";
    /**
     * Terminal id sent as "TID" in process bodies and used to find this terminal's POS row.
     * `_initialize` sets it.
     */
    public String _tid = "";
    public String _mid = "";
    public String _sn = "";
    public String _bank = "";
    /**
     * Sent as-is as the Authorization header, with no scheme prefix, on every request except the
     * token refresh. It stays empty until a GetToken reply arrives, so the login itself goes out
     * with an empty header.
     */
    public String _accesstoken = "";
    /**
     * Refresh token from the login reply, posted by `_refreshtkn_tick` to get a new access token.
     */
    public String _refreshtoken = "";
    /**
     * Replaced with a new unique key by each `_sendpost` and `_resendall` request, and overwritten
     * by the SessionID a handshake reply carries.
     */
    public String _sessionid = "";
    public String _posname = "";
    public String _postyp = "";
    /**
     * Routing flag read after the token reply. "" means setup (go on to handshake), "poll" enables
     * polling, "terminals" fetches the terminal list, and "resendall" starts the resend loop. Any
     * other value is a TransType code that is sent again with the saved payment values.
     * `_sendpost` sets it to "3" when the tip is not "0".
     */
    public String _secondcall = "";
    /**
     * Fires every 2000 ms. Each tick issues a new GET for the session in `_getsessionid`, until a
     * poll reply disables it.
     */
    public Timer _polltimer = null;
    /**
     * Fires every 1,080,000 ms (18 minutes) to post the refresh token. It is enabled after a
     * replayed TransType and disabled by purchase, receipt and failure handling.
     */
    public Timer _refreshtkn = null;
    /**
     * These four keep the payment arguments of a login call that has a TransType queued in
     * `_secondcall`, so the payment can be replayed once the token arrives.
     */
    public String _total = "";
    public String _tip = "";
    public String _paroxossign = "";
    public String _paroxosdigest = "";
    /**
     * Last poll outcome: the reply's Msg, "trans still processing", or "Timeout" when a poll error
     * body could not be parsed.
     */
    public String _pollresp = "";
    /**
     * Session id from a receipt-registration reply. The poll URL is built from it.
     */
    public String _getsessionid = "";
    /**
     * SequenceNumber from a "Data received" reply, sent later as OrigSequenceNumber by reversal
     * and refund.
     */
    public String _origsequensenumber = "";
    public String _approvalcode = "";
    /**
     * These three hold the last resend reply's Msg, Amount and SequenceNumber. `_resendall` keeps
     * sending follow-ups while the Msg is "Successful transaction".
     */
    public String _resendresp = "";
    public String _resendamount = "";
    public String _resendsn = "";
    /**
     * tguniquefield of the AllTrans row that replies update. Zero means not yet known, and several
     * paths then look up the newest row.
     */
    public int _lastid = 0;
    /**
     * When set to "resend", poll replies ask the user before recording, and failures notify
     * actmsgbox.
     */
    public String _state = "";
    /**
     * Resend results keyed 0, 1, 2… by insertion order. Each value is a String[6]: old session id,
     * success flag, reference number, transaction id, amount, tip.
     */
    public Map _preloadmap = null;
    /**
     * Read on the failure path: when true, the failure is reported to the preload consumers.
     */
    public boolean _ispreloaded = false;
    /**
     * Chooses between the two preload update routines and whether Payment_CardsDone is raised.
     */
    public boolean _updatepreloaded = false;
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
     * Builds this instance's BA once and the shared sub table once per class, then runs
     * `_class_globals`. It runs it directly through reflection in shell mode, and otherwise raises
     * class_globals. `_initialize` must call it first, because the timers, parser, generator and
     * map only exist after `_class_globals` has run.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "poseidon.animamenu.box.inss_erp");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", inss_erp.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal.
    private static String escapeSql(String value) {
        // A null value returns null. The callers concatenate the result, so null becomes the text
        // "null" inside the quoted literal.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Raises sendParastAgainDone on this instance through the message queue. A JobDone waiting at
     * state 123 resumes at state 322 and reads `_pconf` from result[0] as `_sendres`.
     */
    public String _callsendparast(boolean _pconf) throws Exception {
        Common.CallSubDelayed2(ba, this, "sendParastAgainDone", _pconf);
        return "";
    }

    /**
     * Resets every session field to its default and creates a new parser, generator, both timers
     * and the preload map. Calling it again discards tokens, session ids and pending payment
     * values.
     */
    public String _class_globals() throws Exception {
        _response = "";
        _jsonparser = new JSONParser();
        _json = new JSONParser.JSONGenerator();
        _username = "user@mail.example";
        _password = "YOUR_PASSWORD";
        _url = "https://apierp.inss.com.gr:8001";
        _status = "live";
        _tid = "";
        _mid = "YOUR_MERCHANT_ID";
        _sn = "YOUR_SERIAL_NUMBER";
        _bank = "Karditsa Bank";
        _accesstoken = "";
        _refreshtoken = "";
        _sessionid = "";
        _posname = "";
        _postyp = "";
        _secondcall = "";
        _polltimer = new Timer();
        _refreshtkn = new Timer();
        _total = "";
        _tip = "";
        _paroxossign = "";
        _paroxosdigest = "";
        _pollresp = "";
        _getsessionid = "";
        _origsequensenumber = "";
        _approvalcode = "";
        _resendresp = "";
        _resendamount = "";
        _resendsn = "";
        _lastid = 0;
        _state = "";
        _preloadmap = new Map();
        _ispreloaded = false;
        _updatepreloaded = false;
        return "";
    }

    /**
     * GET request for the terminal list. Its reply reaches JobDone state 20, which wraps the
     * "terminals" object into a local map.
     */
    public String _getallterminals() throws Exception {
        httpjob _job = new httpjob();
        _job._initialize(ba, "GetAllTerminals", this);
        _job._download(_url + "/api/getAllTerminals");
        // The header goes on the request object that `_download` just built, before control
        // returns to the message loop.
        _job._getrequest().SetHeader("Authorization", _accesstoken);
        return "";
    }

    /**
     * With `_setup` true it stores the POS name and type and logs in with zero amounts.
     * `_secondcall` is still "", so the token reply leads to a handshake, and a successful
     * handshake then inserts the POS row. With `_setup` false it only prepares the timers.
     */
    public String _initialize(BA ba, boolean _setup, String _posname1, String _postyp1, String _tid1) throws Exception {
        innerInitialize(ba);
        _tid = _tid1;
        // Empties the preload map, so resend results from an earlier use of this instance are
        // dropped.
        _preloadmap.Initialize();
        if (_setup) {
            _posname = _posname1;
            _postyp = _postyp1;
            // "0" selects the login branch. `_tp` is "0", so `_secondcall` stays "" and no payment
            // values are saved.
            _sendpost("0", BA.NumberToString(0), BA.NumberToString(0), BA.NumberToString(0), BA.NumberToString(0));
        } else {
            // the access token is refreshed every 18 minutes
            _refreshtkn.Initialize(this.ba, "refreshTkn", 1080000L);
            // Poll interval of 2000 ms. JobDone enables this timer after a "Data received" reply
            // or after a login whose `_secondcall` is "poll".
            _polltimer.Initialize(this.ba, "polltimer", 2000L);
        }
        return "";
    }

    /**
     * Entry point for every completed job this instance started. Each call runs a fresh state
     * machine, so concurrent replies do not share locals but do share this instance's fields.
     */
    public void _jobdone(httpjob _job) throws Exception {
        new ResumableSub_JobDone(this, _job).resume(ba, null);
    }

    /**
     * While the poll timer is enabled, each tick starts a new "poll" GET for `_getsessionid`.
     * JobDone state 110 handles a success, and state 279 handles a failure.
     */
    public String _polltimer_tick() throws Exception {
        httpjob _job = new httpjob();
        _job._initialize(ba, "poll", this);
        _job._download(_url + "/api/transaction/" + _getsessionid);
        _job._getrequest().SetHeader("Authorization", _accesstoken);
        return "";
    }

    /**
     * Posts {"refreshtoken": …} with a JSON content type and no Authorization header. JobDone
     * state 22 replaces only the access token; the refresh token is kept.
     */
    public String _refreshtkn_tick() throws Exception {
        httpjob _job = new httpjob();
        _job._initialize(ba, "refresh", this);
        Map _map = new Map();
        _map.Initialize();
        _map.Put("refreshtoken", _refreshtoken);
        _json.Initialize(_map);
        _job._poststring(_url + "/api/token/refresh", _json.ToString());
        _job._getrequest().SetContentType("application/json");
        return "";
    }

    /**
     * Starts the resend loop. Its first request is answered through JobDone state 172, which
     * raises resendalldone to resume the loop.
     */
    public void _resendall() throws Exception {
        new ResumableSub_resendAll(this).resume(ba, null);
    }

    /**
     * Builds one JSON body for a TransType code and posts it. "0" goes to /api/login and every
     * other code to /api/process. Amount strings must parse as doubles, and a tip of exactly "0"
     * means no tip.
     */
    public String _sendpost(String _sendtype, String _tot, String _tp, String _digest, String _sign) throws Exception {
        httpjob _job = new httpjob();
        Map _data = new Map();
        _data.Initialize();
        // Compares text, not numbers. "0" leaves `_secondcall` alone, while a tip of "0.00" or
        // "1.5" sets it to "3". A later login then replays a tip purchase.
        if (!_tp.equals(BA.NumberToString(0))) {
            _secondcall = "3";
        }
        // Each call gets a new unique SessionID, also stored in `_sessionid`. JobDone later uses
        // it for preload bookkeeping on a timed-out receipt.
        _data.Put("SessionID", _sessionid = general._getuniquekey(getActivityBA()));
        // Maps the codes to branches: "0" login, "1" handshake, "2" purchase, "3" tip purchase,
        // "5" reversal, "10" refund, "13" list, "1002" receipt registration, "1005" transaction
        // listing. The job name chosen in each branch decides which JobDone state handles the
        // reply.
        switch (BA.switchObjectToInt(_sendtype, "0", "1", "2", "3", "5", "10", "13", "1002", "1005")) {
            case 0:
                {
                    // Saves the payment arguments only when `_secondcall` is a TransType code. For
                    // example, with `_secondcall` "2", `_sendpost("0", "12.50", "0", d, s)` stores
                    // them, and the token reply then calls `_sendpost("2", "12.50", "0", d, s)`.
                    if (!_secondcall.equals("") && !_secondcall.equals("poll")) {
                        _total = _tot;
                        _tip = _tp;
                        _paroxosdigest = _digest;
                        _paroxossign = _sign;
                    }
                    _job._initialize(ba, "GetToken", this);
                    // Re-initializing replaces the map, so the SessionID added above is dropped
                    // and the login body carries only credentials, VatNumber and timeout.
                    _data.Initialize();
                    _data.Put("username", _username);
                    _data.Put("password", _password);
                    // VatNumber comes from the "afm" key of the app's ini settings.
                    _data.Put("VatNumber", general._readini(getActivityBA(), "afm"));
                    _data.Put("timeout", 30);
                    break;
                }
            case 1:
                {
                    _job._initialize(ba, "handshake", this);
                    _data.Put("TransType", _sendtype);
                    _data.Put("TID", _tid);
                    break;
                }
            case 2:
                {
                    _job._initialize(ba, "purchase", this);
                    _data.Put("TID", _tid);
                    _data.Put("TransType", _sendtype);
                    _data.Put("type", "sync");
                    _data.Put("SignatureInput", _digest);
                    _data.Put("Signature", _sign);
                    _data.Put("ProviderID", communicate._paroxosid);
                    // Amounts are sent in cents as a plain integer string with no grouping:
                    // "12.50" × 100 = 1250 → "1250".
                    _data.Put("Amount", Common.NumberFormat2(Double.parseDouble(_tot) * 100.0, 1, 0, 0, false));
                    _data.Put("status", _status);
                    _data.Put("isNeedPrint", true);
                    // Looks up this terminal's protocol-6 POS row. If one exists, it records the
                    // transaction through `_addpostrans` before the request leaves. JobDone later
                    // updates the newest AllTrans row with the outcome.
                    tgrecordset _rs = starter._tgd._gettgrecordset("Select * From POS where protocol = '6' and terminalID = '"
                            + escapeSql(_tid) + "'", "POS");
                    if (_rs._recordcount() != 0) {
                        _rs._move(1);
                        // The first ';'-separated field of the digest is passed on. A digest
                        // without ';' is passed whole.
                        String[] _temp = Regex.Split(";", _digest);
                        general._addpostrans(getActivityBA(), BA.NumberToString(6), "\u0391\u03b3\u03bf\u03c1\u03ac",
                                BA.ObjectToString(_rs._getfield("Type")), "INSS",
                                BA.ObjectToString(_rs._getfield("name")), _tid, _temp[0], _sign, starter._aade_mark,
                                starter._aade_uniqueid, BA.NumberToString(-1), starter._totalamount, _tp, "", _sessionid,
                                "", starter._aade_xml, (int) Double.parseDouble(starter._aa),
                                (int) Double.parseDouble(starter._uniqueorder), _digest, starter._aade_ekt,
                                starter._tgan._fmarks);
                    }
                    // The recordset is closed whether or not a row matched.
                    _rs._close();
                    break;
                }
            case 3:
                {
                    // Same as purchase, but with separate PurchaseAmount and TipAmount in cents:
                    // total "20" and tip "1.5" give 2000 and 150.
                    _job._initialize(ba, "purchasetip", this);
                    _data.Put("TID", _tid);
                    _data.Put("TransType", _sendtype);
                    _data.Put("type", "sync");
                    _data.Put("SignatureInput", _digest);
                    _data.Put("Signature", _sign);
                    _data.Put("ProviderID", communicate._paroxosid);
                    _data.Put("PurchaseAmount", Common.NumberFormat2(Double.parseDouble(_tot) * 100.0, 1, 0, 0, false));
                    _data.Put("TipAmount", Common.NumberFormat2(Double.parseDouble(_tp) * 100.0, 1, 0, 0, false));
                    _data.Put("status", _status);
                    _data.Put("isNeedPrint", true);
                    tgrecordset _rs = starter._tgd._gettgrecordset("Select * From POS where protocol = '6' and terminalID = '"
                            + escapeSql(_tid) + "'", "POS");
                    if (_rs._recordcount() != 0) {
                        _rs._move(1);
                        String[] _temp = Regex.Split(";", _digest);
                        general._addpostrans(getActivityBA(), BA.NumberToString(6), "\u0391\u03b3\u03bf\u03c1\u03ac",
                                BA.ObjectToString(_rs._getfield("Type")), "INSS",
                                BA.ObjectToString(_rs._getfield("name")), _tid, _temp[0], _sign, starter._aade_mark,
                                starter._aade_uniqueid, BA.NumberToString(-1), starter._totalamount, _tp, "", _sessionid,
                                "", starter._aade_xml, (int) Double.parseDouble(starter._aa),
                                (int) Double.parseDouble(starter._uniqueorder), _digest, starter._aade_ekt,
                                starter._tgan._fmarks);
                    }
                    _rs._close();
                    break;
                }
            case 4:
                {
                    // Reversal sends no amount. It identifies the original payment by the sequence
                    // number saved from a "Data received" reply, so that reply must come first.
                    _job._initialize(ba, "reversal", this);
                    _data.Put("TID", _tid);
                    _data.Put("TransType", _sendtype);
                    _data.Put("type", "sync");
                    _data.Put("SignatureInput", _digest);
                    _data.Put("Signature", _sign);
                    _data.Put("ProviderID", communicate._paroxosid);
                    _data.Put("OrigSequenceNumber", _origsequensenumber);
                    _data.Put("status", _status);
                    _data.Put("isNeedPrint", true);
                    break;
                }
            case 5:
                {
                    // Refund sends both the amount and the original sequence number. Its "timeout"
                    // is the string "60", while login sends the number 30.
                    _job._initialize(ba, "refund", this);
                    _data.Put("TID", _tid);
                    _data.Put("TransType", _sendtype);
                    _data.Put("type", "sync");
                    _data.Put("SignatureInput", _digest);
                    _data.Put("Signature", _sign);
                    _data.Put("ProviderID", communicate._paroxosid);
                    _data.Put("Amount", Common.NumberFormat2(Double.parseDouble(_tot) * 100.0, 1, 0, 0, false));
                    _data.Put("OrigSequenceNumber", _origsequensenumber);
                    _data.Put("status", _status);
                    _data.Put("isNeedPrint", true);
                    _data.Put("timeout", "60");
                    break;
                }
            case 6:
                {
                    // List request: only TransType, TID and the SessionID. JobDone state 170 only
                    // logs that it was sent.
                    _job._initialize(ba, "list", this);
                    _data.Put("TransType", _sendtype);
                    _data.Put("TID", _tid);
                    break;
                }
            case 7:
                {
                    // Receipt registration takes "Time" from the third ';' field of the digest. A
                    // digest with fewer than three fields makes Regex.Split index past the array
                    // and throws.
                    _job._initialize(ba, "regreceipt", this);
                    _data.Put("TransType", _sendtype);
                    _data.Put("TID", _tid);
                    _data.Put("Amount", Common.NumberFormat2(Double.parseDouble(_tot) * 100.0, 1, 0, 0, false));
                    _data.Put("Time", Regex.Split(";", _digest)[2]);
                    _data.Put("SignatureInput", _digest);
                    _data.Put("Signature", _sign);
                    _data.Put("ProviderID", communicate._paroxosid);
                    _data.Put("status", _status);
                    break;
                }
            case 8:
                {
                    // Transaction listing with quantity -1 and startIndex 0. JobDone state 186
                    // ignores its reply.
                    _job._initialize(ba, "GetAllTransactions", this);
                    _data.Put("TransType", _sendtype);
                    _data.Put("TID", _tid);
                    _data.Put("quantity", -1);
                    _data.Put("startIndex", 0);
                    break;
                }
            default:
                break;
        }
        // Serializes whichever map the branch filled, including the SessionID for process
        // requests.
        _json.Initialize(_data);
        if (_sendtype.equals("0")) {
            _job._poststring(_url + "/api/login", _json.ToString());
        } else {
            _job._poststring(_url + "/api/process", _json.ToString());
        }
        // Headers are set after `_poststring` built the request. For a login before any token,
        // Authorization is an empty string.
        _job._getrequest().SetHeader("Authorization", _accesstoken);
        _job._getrequest().SetHeader("Accept", "*/*");
        _job._getrequest().SetContentType("application/json");
        // Only purchases and tip purchases get 60000 ms. Other requests keep httpjob's default
        // timeout.
        if (_sendtype.equals("2") || _sendtype.equals("3")) {
            _job._getrequest().setTimeout(60000);
        }
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    /**
     * Target of msgbox_result. While JobDone waits on a dialog, that wait receives the result
     * instead of this empty sub.
     */
    public void _msgbox_result(int _result) throws Exception {}

    /**
     * Target of resendalldone when no `_resendall` wait is pending, so the delayed call from
     * JobDone state 184 has somewhere to land.
     */
    public void _resendalldone() throws Exception {}

    /**
     * Target of sendParastAgainDone when no JobDone wait is pending.
     */
    public void _sendparastagaindone(boolean _sendres) throws Exception {}

    /**
     * Each state value is one step. A step sets the next state and continues, or it registers a
     * WaitFor, sets the state to resume from and returns. The success path starts at 3 and the
     * failure path at 189, and both end at 320, which releases the job. catchState names the state
     * to jump to when a step throws; zero rethrows.
     */
    public static class ResumableSub_JobDone extends BA.ResumableSub {
        Map _map = null;
        Map _terminals = null;
        tgappenddata _append = null;
        String _errormsg = "";
        tgrecordset _rs = null;
        String _nsp = "";
        /**
         * Button code of the dialog that the last WaitFor resumed with (-1 = positive).
         */
        int _resultvoid = 0;
        String _xml = "";
        String _tips = "";
        String _sign = "";
        String _cn = "";
        String _id = "";
        String _ekt = "";
        String _marks = "";
        SQL.CursorWrapper _sqlreader = null;
        /**
         * Result delivered by sendParastAgainDone (see `_callsendparast`), read at state 322.
         */
        boolean _sendres = false;
        String _transactionid = "";
        inss_erp parent;
        httpjob _job;

        public ResumableSub_JobDone(inss_erp parent, httpjob _job) {
            this.parent = parent;
            this._job = _job;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // The outer loop re-enters the switch after a caught exception has redirected the
            // state to catchState.
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 320;
                                // httpjob's success flag splits the flow. Success goes to state 3,
                                // which reads and parses the body; failure goes to state 189,
                                // which works from the error message.
                                if (_job._success) {
                                    state = 3;
                                    continue;
                                }
                                state = 189;
                                continue;
                            case 3:
                                state = 4;
                                this.parent._response = _job._getstring();
                                // token responses carry credentials and are not logged
                                if (!"GetToken".equals(_job._jobname) && !"refresh".equals(_job._jobname)) {
                                    Common.LogImpl("4134217731", this.parent._response, 0);
                                }
                                // The body must be a JSON object. Anything else makes NextObject
                                // throw, and with catchState 0 the exception leaves resume.
                                this.parent._jsonparser.Initialize(this.parent._response);
                                _map = new Map();
                                _map = this.parent._jsonparser.NextObject();
                                continue;
                            case 4:
                                state = 187;
                                // Job name to state: GetToken 6, GetAllTerminals 20, refresh 22,
                                // handshake 24, purchase and purchasetip 52, regreceipt 76, poll
                                // 110, reversal 168, list 170, resendall 172, GetAllTransactions
                                // 186. Unmatched names fall through to 187 and finish.
                                switch (BA.switchObjectToInt(_job._jobname, "GetToken", "GetAllTerminals", "refresh",
                                        "handshake", "purchase", "purchasetip", "regreceipt", "poll", "reversal",
                                        "list", "resendall", "GetAllTransactions")) {
                                    case 0:
                                        state = 6;
                                        continue;
                                    case 1:
                                        state = 20;
                                        continue;
                                    case 2:
                                        state = 22;
                                        continue;
                                    case 3:
                                        state = 24;
                                        continue;
                                    case 4:
                                    case 5:
                                        state = 52;
                                        continue;
                                    case 6:
                                        state = 76;
                                        continue;
                                    case 7:
                                        state = 110;
                                        continue;
                                    case 8:
                                        state = 168;
                                        continue;
                                    case 9:
                                        state = 170;
                                        continue;
                                    case 10:
                                        state = 172;
                                        continue;
                                    case 11:
                                        state = 186;
                                        continue;
                                    default:
                                        continue;
                                }
                            case 6:
                                state = 7;
                                // A login reply stores both tokens. A reply without them gives the
                                // text "null" through ObjectToString.
                                this.parent._accesstoken = BA.ObjectToString(_map.Get("access_token"));
                                this.parent._refreshtoken = BA.ObjectToString(_map.Get("refresh_token"));
                                continue;
                            case 7:
                                state = 18;
                                // Routes by `_secondcall` after login: "" goes to handshake,
                                // "poll" starts polling, "terminals" fetches the list, "resendall"
                                // starts the resend loop, and anything else replays the saved
                                // payment.
                                if (this.parent._secondcall.equals("")) {
                                    state = 9;
                                    continue;
                                }
                                if (this.parent._secondcall.equals("poll")) {
                                    state = 11;
                                    continue;
                                }
                                if (this.parent._secondcall.equals("terminals")) {
                                    state = 13;
                                    continue;
                                }
                                if (this.parent._secondcall.equals("resendall")) {
                                    state = 15;
                                    continue;
                                }
                                state = 17;
                                continue;
                            case 9:
                                state = 18;
                                this.parent._sendpost("1", BA.NumberToString(0), BA.NumberToString(0),
                                        BA.NumberToString(0), BA.NumberToString(0));
                                continue;
                            case 11:
                                state = 18;
                                this.parent._polltimer.setEnabled(true);
                                continue;
                            case 13:
                                state = 18;
                                this.parent._getallterminals();
                                continue;
                            case 15:
                                state = 18;
                                this.parent._resendall();
                                continue;
                            case 17:
                                state = 18;
                                // Sends the queued TransType with the values saved at login, then
                                // starts the 18-minute token refresh.
                                this.parent._sendpost(this.parent._secondcall, this.parent._total, this.parent._tip,
                                        this.parent._paroxosdigest, this.parent._paroxossign);
                                this.parent._refreshtkn.setEnabled(true);
                                continue;
                            case 18:
                                state = 187;
                                continue;
                            case 20:
                                state = 187;
                                _terminals = new Map();
                                // The "terminals" object is wrapped into a local map that nothing
                                // else reads.
                                _terminals = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (java.util.Map) _map.Get("terminals"));
                                continue;
                            case 22:
                                state = 187;
                                // Refresh replies replace only the access token.
                                this.parent._accesstoken = BA.ObjectToString(_map.Get("access_token"));
                                continue;
                            case 24:
                                state = 25;
                                // A handshake reply overwrites `_sessionid` with the server's
                                // SessionID.
                                this.parent._sessionid = BA.ObjectToString(_map.Get("SessionID"));
                                continue;
                            case 25:
                                state = 50;
                                // Handshake success is ResponseCode "000". The reply must contain
                                // ResponseCode, because a missing key gives null and calling
                                // equals on it throws.
                                if (_map.Get("ResponseCode").equals("000")) {
                                    state = 27;
                                    continue;
                                }
                                state = 39;
                                continue;
                            case 27:
                                state = 28;
                                continue;
                            case 28:
                                state = 37;
                                // In setup, `_secondcall` is "", so a successful handshake stores
                                // the terminal. Otherwise the handshake was a prerequisite and the
                                // saved payment is sent next.
                                if (this.parent._secondcall.equals("")) {
                                    state = 30;
                                    continue;
                                }
                                state = 36;
                                continue;
                            case 30:
                                state = 31;
                                _append = new tgappenddata();
                                // Appends a POS row with NSP "INSS", protocol 6, empty apikey and
                                // TID, the TerminalId from the reply, and the name and type given
                                // to `_initialize`. Later lookups find it by protocol 6 and
                                // terminalID.
                                _append = starter._tgd._gettgappenddata("POS");
                                _append._addnew();
                                _append._setfield("Type", this.parent._postyp);
                                _append._setfield("NSP", "INSS");
                                _append._setfield("protocol", 6);
                                _append._setfield("apikey", "");
                                _append._setfield("TID", "");
                                _append._setfield("TerminalID", _map.Get("TerminalId"));
                                _append._setfield("Name", this.parent._posname);
                                _append._append();
                                continue;
                            case 31:
                                state = 34;
                                // The toast and the Refresh call happen only while the possettings
                                // activity is not paused.
                                if (!Common.IsPaused(ba, possettings.getObject())) {
                                    state = 33;
                                }
                                continue;
                            case 33:
                                state = 34;
                                Common.ToastMessageShow(BA.ObjectToCharSequence("\u03a4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc \u03b1\u03c0\u03bf\u03b8\u03b7\u03ba\u03b5\u03cd\u03c4\u03b7\u03ba\u03b5 \u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ce\u03c2."), false);
                                Common.CallSubDelayed(ba, possettings.getObject(), "Refresh");
                                continue;
                            case 34:
                                state = 37;
                                continue;
                            case 36:
                                state = 37;
                                this.parent._sendpost(this.parent._secondcall, this.parent._total, this.parent._tip,
                                        this.parent._paroxosdigest, this.parent._paroxossign);
                                continue;
                            case 37:
                                state = 50;
                                continue;
                            case 39:
                                state = 40;
                                continue;
                            case 40:
                                state = 49;
                                // A failed handshake during setup is logged and toasted from the
                                // reply's Msg. A failed handshake before a payment marks the
                                // payment failed and reports "0" through Payment_Done.
                                if (this.parent._secondcall.equals("")) {
                                    state = 42;
                                    continue;
                                }
                                state = 48;
                                continue;
                            case 42:
                                state = 43;
                                general._savetolog(this.parent.getActivityBA(),
                                        "[Color=#ff0000]\u03a4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc \u03b4\u03b5\u03bd \u03b1\u03c0\u03bf\u03b8\u03b7\u03ba\u03b5\u03cd\u03c4\u03b7\u03ba\u03b5.(INSS) \u039c\u03ae\u03bd\u03c5\u03bc\u03b1 \u03c3\u03c6\u03ac\u03bb\u03bc\u03b1\u03c4\u03bf\u03c2 : "
                                        + BA.ObjectToString(_map.Get("Msg")) + "[/color]");
                                continue;
                            case 43:
                                state = 46;
                                if (!Common.IsPaused(ba, possettings.getObject())) {
                                    state = 45;
                                }
                                continue;
                            case 45:
                                state = 46;
                                Common.ToastMessageShow(BA.ObjectToCharSequence("\u03a4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc \u03b4\u03b5\u03bd \u03b1\u03c0\u03bf\u03b8\u03b7\u03ba\u03b5\u03cd\u03c4\u03b7\u03ba\u03b5. \u039c\u03ae\u03bd\u03c5\u03bc\u03b1 \u03c3\u03c6\u03ac\u03bb\u03bc\u03b1\u03c4\u03bf\u03c2 : "
                                        + BA.ObjectToString(_map.Get("Msg"))), false);
                                continue;
                            case 46:
                                state = 49;
                                continue;
                            case 48:
                                state = 49;
                                starter._aade_status = "fail";
                                starter._aade_transactionid = "";
                                // "0" tells communicate's Payment_Done that no tip was taken.
                                Common.CallSubDelayed2(ba, communicate.getObject(), "Payment_Done", "0");
                                general._savetolog(this.parent.getActivityBA(),
                                        "[Color=#ff0000]\u0397 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03b1\u03c0\u03ad\u03c4\u03c5\u03c7\u03b5.(INSS) \u039c\u03ae\u03bd\u03c5\u03bc\u03b1 \u03c3\u03c6\u03ac\u03bb\u03bc\u03b1\u03c4\u03bf\u03c2 : "
                                        + BA.ObjectToString(_map.Get("ErrorMsg")) + "[/color]");
                                Common.ToastMessageShow(BA.ObjectToCharSequence("\u0397 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03b1\u03c0\u03ad\u03c4\u03c5\u03c7\u03b5. \u039c\u03ae\u03bd\u03c5\u03bc\u03b1 \u03c3\u03c6\u03ac\u03bb\u03bc\u03b1\u03c4\u03bf\u03c2 : "
                                        + BA.ObjectToString(_map.Get("ErrorMsg"))), true);
                                continue;
                            case 49:
                                state = 50;
                                continue;
                            case 50:
                                state = 187;
                                continue;
                            case 52:
                                state = 53;
                                // Clears the tip before reading the reply, so failure paths report
                                // "0", and stops the token refresh while the payment is settled.
                                this.parent._tip = BA.NumberToString(0);
                                this.parent._refreshtkn.setEnabled(false);
                                continue;
                            case 53:
                                state = 74;
                                // BA.ObjectToString of a missing key yields "null", which the
                                // first test screens out. "Data received" means the terminal
                                // accepted the request and the result must be polled. "Successful
                                // transaction" settles it at once, and anything else counts as a
                                // failure.
                                if (!"null".equals(BA.ObjectToString(_map.Get("Msg")))
                                        && _map.Get("Msg").equals("Data received")) {
                                    state = 55;
                                    continue;
                                }
                                if (!"null".equals(BA.ObjectToString(_map.Get("Msg")))
                                        && _map.Get("Msg").equals("Successful transaction")) {
                                    state = 57;
                                    continue;
                                }
                                state = 65;
                                continue;
                            case 55:
                                state = 74;
                                // Polling starts here. The sequence and approval codes are kept
                                // for a later reversal or refund.
                                this.parent._polltimer.setEnabled(true);
                                this.parent._origsequensenumber = BA.ObjectToString(_map.Get("SequenceNumber"));
                                this.parent._approvalcode = BA.ObjectToString(_map.Get("ApprovalCode"));
                                continue;
                            case 57:
                                state = 58;
                                // Records the outcome in starter's shared fields. The mark is
                                // cleared, and the reply's transactionId and Signature are kept.
                                starter._aade_status = "success";
                                starter._aade_transactionid = BA.ObjectToString(_map.Get("transactionId"));
                                starter._aade_mark = "";
                                starter._aade_signature = BA.ObjectToString(_map.Get("Signature"));
                                continue;
                            case 58:
                                state = 63;
                                // TipAmount arrives in cents, and zero or missing keeps tip "0".
                                // For example, 250 becomes 250 / 100.0 = 2.5, so Payment_Done gets
                                // "2.5".
                                if (!"null".equals(BA.ObjectToString(_map.Get("TipAmount")))
                                        && 0.0 != BA.ObjectToNumber(_map.Get("TipAmount"))) {
                                    state = 60;
                                }
                                continue;
                            case 60:
                                state = 63;
                                this.parent._tip = BA.NumberToString(BA.ObjectToNumber(_map.Get("TipAmount")) / 100.0);
                                continue;
                            case 63:
                                state = 74;
                                // Takes the newest AllTrans row as this payment's row, which
                                // relies on `_addpostrans` in `_sendpost` having written the
                                // latest row. It then sets response "1", the transaction id,
                                // InvoiceNumber as referenceNumber and SequenceNumber as voidId.
                                this.parent._lastid = (int) Double.parseDouble(starter._tgd._executeone("SELECT tguniquefield from alltrans ORDER by tguniquefield DESC limit 1"));
                                starter._tgd._updaterecord2("AllTrans",
                                        Common.createMap(new Object[]{"response", "1", "transID",
                                                starter._aade_transactionid, "referenceNumber",
                                                _map.Get("InvoiceNumber"), "voidId", _map.Get("SequenceNumber")}),
                                        Common.createMap(new Object[]{"tguniquefield", this.parent._lastid}));
                                Common.ProgressDialogHide();
                                // Payment_Done receives the tip, so communicate can tell a tipped
                                // payment from a plain one.
                                Common.CallSubDelayed2(ba, communicate.getObject(), "Payment_Done",
                                        this.parent._tip);
                                continue;
                            case 65:
                                state = 66;
                                _errormsg = "";
                                starter._aade_status = "fail";
                                starter._aade_transactionid = "";
                                // On failure, the same newest row gets response "0" and an empty
                                // transID, because `_aade_transactionid` was just cleared.
                                this.parent._lastid = (int) Double.parseDouble(starter._tgd._executeone("SELECT tguniquefield from alltrans ORDER by tguniquefield DESC limit 1"));
                                starter._tgd._updaterecord2("AllTrans",
                                        Common.createMap(new Object[]{"response", "0", "transID",
                                                starter._aade_transactionid}),
                                        Common.createMap(new Object[]{"tguniquefield", this.parent._lastid}));
                                Common.ProgressDialogHide();
                                continue;
                            case 66:
                                state = 73;
                                // Error text precedence: ErrorMsg, then error, then a fixed
                                // fallback message.
                                if (!"null".equals(BA.ObjectToString(_map.Get("ErrorMsg")))) {
                                    state = 68;
                                    continue;
                                }
                                if (!"null".equals(BA.ObjectToString(_map.Get("error")))) {
                                    state = 70;
                                    continue;
                                }
                                state = 72;
                                continue;
                            case 68:
                                state = 73;
                                _errormsg = BA.ObjectToString(_map.Get("ErrorMsg"));
                                continue;
                            case 70:
                                state = 73;
                                _errormsg = BA.ObjectToString(_map.Get("error"));
                                continue;
                            case 72:
                                state = 73;
                                _errormsg = "\u0391\u03c0\u03c1\u03bf\u03c3\u03b4\u03b9\u03cc\u03c1\u03b9\u03c3\u03c4\u03bf \u03c3\u03c6\u03ac\u03bb\u03bc\u03b1";
                                continue;
                            case 73:
                                state = 74;
                                general._savetolog(this.parent.getActivityBA(),
                                        "[Color=#ff0000]\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03bc\u03b5 \u03c4\u03b7\u03bd \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae.(INSS)\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 : "
                                        + _errormsg + "[/color]");
                                Common.ToastMessageShow(BA.ObjectToCharSequence("\u0397 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03b1\u03c0\u03ad\u03c4\u03c5\u03c7\u03b5. \u039c\u03ae\u03bd\u03c5\u03bc\u03b1 \u03c3\u03c6\u03ac\u03bb\u03bc\u03b1\u03c4\u03bf\u03c2 : "
                                        + _errormsg), true);
                                // `_tip` was reset to "0" at state 52, so a failed payment reports
                                // "0" here.
                                Common.CallSubDelayed2(ba, communicate.getObject(), "Payment_Done",
                                        this.parent._tip);
                                continue;
                            case 74:
                                state = 187;
                                continue;
                            case 76:
                                state = 77;
                                // Receipt registration stops the token refresh before it reads the
                                // result.
                                this.parent._refreshtkn.setEnabled(false);
                                continue;
                            case 77:
                                state = 103;
                                if (_map.Get("ResponseCode").equals("000")) {
                                    state = 79;
                                    continue;
                                }
                                state = 96;
                                continue;
                            case 79:
                                state = 80;
                                // The returned SessionID is stored as the session the poll URL
                                // uses.
                                this.parent._getsessionid = BA.ObjectToString(_map.Get("SessionID"));
                                // Looks up the POS row by starter's terminal id, not `_tid`, to
                                // get the NSP, type and name for the preload record.
                                _rs = starter._tgd._gettgrecordset("Select * From POS where protocol = '6' and terminalID = '"
                                        + escapeSql(starter._terminalid) + "'", "POS");
                                continue;
                            case 80:
                                state = 94;
                                if (_rs._recordcount() != 0) {
                                    state = 82;
                                }
                                continue;
                            case 82:
                                state = 83;
                                _rs._move(1);
                                _nsp = BA.ObjectToString(_rs._getfield("NSP"));
                                this.parent._postyp = BA.ObjectToString(_rs._getfield("Type"));
                                this.parent._posname = BA.ObjectToString(_rs._getfield("name"));
                                continue;
                            case 83:
                                state = 88;
                                // With `_updatepreloaded`, only the session, signature and digest
                                // are updated. Otherwise a full preload search record is written
                                // with the order, protocol 6, NSP, POS name and the session id
                                // passed twice.
                                if (this.parent._updatepreloaded) {
                                    state = 85;
                                    continue;
                                }
                                state = 87;
                                continue;
                            case 85:
                                state = 88;
                                general._updatepreloadsearch2(this.parent.getActivityBA(),
                                        this.parent._getsessionid, this.parent._paroxossign,
                                        this.parent._paroxosdigest);
                                continue;
                            case 87:
                                state = 88;
                                general._updatepreloadsearch(this.parent.getActivityBA(), starter._uniqueorder,
                                        BA.NumberToString(6), _nsp, this.parent._posname, this.parent._getsessionid,
                                        this.parent._getsessionid, this.parent._paroxossign,
                                        this.parent._paroxosdigest);
                                continue;
                            case 88:
                                state = 93;
                                // ServerService is told whether the preload succeeded only when it
                                // started the transaction.
                                if (starter._transactivity.equals("ServerService")) {
                                    state = 90;
                                }
                                continue;
                            case 90:
                                state = 93;
                                Common.CallSubDelayed2(ba, serverservice.getObject(), "EkkrNewPreloadDone", true);
                                continue;
                            case 93:
                                state = 94;
                                continue;
                            case 94:
                                state = 103;
                                _rs._close();
                                continue;
                            case 96:
                                state = 97;
                                general._savetolog(this.parent.getActivityBA(),
                                        "[Color=#ff0000]\u0391\u03bd\u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae \u03c0\u03c1\u03bf\u03c6\u03bf\u03c1\u03c4\u03c9\u03bc\u03ad\u03bd\u03b7.(INSS)[/color]");
                                continue;
                            case 97:
                                state = 102;
                                if (starter._transactivity.equals("ServerService")) {
                                    state = 99;
                                }
                                continue;
                            case 99:
                                state = 102;
                                Common.CallSubDelayed2(ba, serverservice.getObject(), "EkkrNewPreloadDone", false);
                                continue;
                            case 102:
                                state = 103;
                                Common.ToastMessageShow(BA.ObjectToCharSequence("\u0397 \u03c0\u03c1\u03bf\u03c6\u03bf\u03c1\u03c4\u03c9\u03bc\u03ad\u03bd\u03b7 \u03b1\u03c0\u03ad\u03c4\u03c5\u03c7\u03b5."), false);
                                continue;
                            case 103:
                                state = 108;
                                // actSuspDel is finished on both the success and the failure path.
                                if (starter._transactivity.equals("actSuspDel")) {
                                    state = 105;
                                }
                                continue;
                            case 105:
                                state = 108;
                                Common.CallSubDelayed(ba, actsuspdel.getObject(), "Finish");
                                continue;
                            case 108:
                                state = 187;
                                // Clears the preload flags held in starter, not this object's own
                                // flags, and marks printing as ready.
                                starter._updatepreloaded = false;
                                starter._ispreloaded = false;
                                communicate._printready = true;
                                continue;
                            case 110:
                                state = 111;
                                // Any poll reply stops polling and hides the progress dialog. The
                                // Msg is kept in `_pollresp`.
                                Common.ProgressDialogHide();
                                this.parent._polltimer.setEnabled(false);
                                this.parent._pollresp = BA.ObjectToString(_map.Get("Msg"));
                                continue;
                            case 111:
                                state = 166;
                                if (!"null".equals(BA.ObjectToString(_map.Get("Msg")))
                                        && _map.Get("Msg").equals("Successful transaction")) {
                                    state = 113;
                                    continue;
                                }
                                state = 145;
                                continue;
                            case 113:
                                state = 114;
                                continue;
                            case 114:
                                state = 143;
                                // In resend mode a successful poll is not recorded at once. The
                                // user is asked whether to send the document again, and the state
                                // machine resumes at 321 with the button code.
                                if (this.parent._state.equals("resend")) {
                                    state = 116;
                                    continue;
                                }
                                state = 136;
                                continue;
                            case 116:
                                state = 117;
                                Common.Msgbox2Async(BA.ObjectToCharSequence("H \u03c4\u03b5\u03bb\u03b5\u03c5\u03c4\u03b1\u03af\u03b1 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03ae\u03c4\u03b1\u03bd \u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2. \u0398\u03ad\u03bb\u03b5\u03c4\u03b5 \u03bd\u03b1 \u03b1\u03c0\u03bf\u03c3\u03c4\u03b1\u03bb\u03b5\u03af \u03c4\u03bf \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03cc \u03ae \u03bd\u03b1 \u03b1\u03ba\u03c5\u03c1\u03c9\u03b8\u03b5\u03af?"),
                                        BA.ObjectToCharSequence(starter._apptitle),
                                        "\u0391\u03c0\u03bf\u03c3\u03c4\u03bf\u03bb\u03ae", "",
                                        "\u0391\u03ba\u03cd\u03c1\u03c9\u03c3\u03b7",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                                new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),
                                        ba, false);
                                Common.WaitFor("msgbox_result", ba, this, null);
                                state = 321;
                                return;
                            case 117:
                                state = 134;
                                // -1 is the positive button of the dialog
                                if (_resultvoid == -1) {
                                    state = 119;
                                    continue;
                                }
                                state = 133;
                                continue;
                            case 119:
                                state = 120;
                                _xml = "";
                                _tips = "";
                                _sign = "";
                                _cn = "";
                                _id = "";
                                _ekt = "";
                                _marks = "";
                                _sqlreader = new SQL.CursorWrapper();
                                // Reads the row for `_lastid` by column position: 0 sinopsis to
                                // `_xml`, 1 tipAmt, 2 signature, 3 cn, 4 orderUniq to `_id`, 5 id
                                // to starter's unique id, 6 TID to starter's terminal id, 7
                                // printData to `_ekt`, 8 marks.
                                _sqlreader = starter._tgd._getcursor("SELECT sinopsis,tipAmt,signature,cn,orderUniq,id,TID,printData,marks from alltrans where tguniquefield = "
                                        + BA.NumberToString(this.parent._lastid));
                                continue;
                            case 120:
                                state = 123;
                                // If no row is found, all the strings stay "" and the resend is
                                // still requested with empty values.
                                if (_sqlreader.IsInitialized() && _sqlreader.getRowCount() != 0) {
                                    state = 122;
                                }
                                continue;
                            case 122:
                                state = 123;
                                _sqlreader.setPosition(0);
                                _xml = _sqlreader.GetString2(0);
                                _tips = BA.NumberToString(_sqlreader.GetDouble2(1));
                                _sign = _sqlreader.GetString2(2);
                                _cn = BA.NumberToString(_sqlreader.GetInt2(3));
                                _id = BA.NumberToString(_sqlreader.GetInt2(4));
                                starter._aade_uniqueid = _sqlreader.GetString2(5);
                                starter._terminalid = _sqlreader.GetString2(6);
                                _ekt = _sqlreader.GetString2(7);
                                _marks = _sqlreader.GetString2(8);
                                _sqlreader.Close();
                                continue;
                            case 123:
                                state = 124;
                                // Passes the row's values and the reply's transactionId to
                                // communicate's sendParastAgain. It then waits for
                                // sendparastagaindone, whose boolean arrives at state 322.
                                Common.CallSubDelayed2(ba, communicate.getObject(), "sendParastAgain",
                                        new String[]{_xml, _tips, _sign,
                                                BA.ObjectToString(_map.Get("transactionId")), _cn, _id, _ekt, _marks});
                                Common.WaitFor("sendparastagaindone", ba, this, null);
                                state = 322;
                                return;
                            case 124:
                                state = 131;
                                // When the resend worked, the row gets response 1 and the order's
                                // mydatamarkcanceled flag is reset. If the newest row still has
                                // response -1, it is set to -2 and the user is told to retry.
                                // Otherwise the row gets 0 and the user must acknowledge a dialog.
                                if (_sendres) {
                                    state = 126;
                                    continue;
                                }
                                if (starter._tgd._executeone("SELECT response from alltrans ORDER by tguniquefield DESC limit 1")
                                        .equals(BA.NumberToString(-1))) {
                                    state = 128;
                                    continue;
                                }
                                state = 130;
                                continue;
                            case 126:
                                state = 131;
                                starter._tgd._updaterecord2("AllTrans",
                                        Common.createMap(new Object[]{"response", 1, "transID",
                                                _map.Get("transactionId")}),
                                        Common.createMap(new Object[]{"tguniquefield", this.parent._lastid}));
                                // `_id` holds the orderUniq column read at state 122, so the
                                // matching orders row is updated.
                                starter._tgd._executeone("update orders set mydatamarkcanceled = 0 where tguniquefield="
                                        + _id);
                                continue;
                            case 128:
                                state = 131;
                                starter._tgd._updaterecord2("AllTrans",
                                        Common.createMap(new Object[]{"response", -2, "transID",
                                                _map.Get("transactionId")}),
                                        Common.createMap(new Object[]{"tguniquefield", this.parent._lastid}));
                                Common.ToastMessageShow(BA.ObjectToCharSequence("\u0394\u03bf\u03ba\u03b9\u03bc\u03ac\u03c3\u03c4\u03b5 \u03be\u03b1\u03bd\u03ac!"), false);
                                continue;
                            case 130:
                                state = 131;
                                starter._tgd._updaterecord2("AllTrans",
                                        Common.createMap(new Object[]{"response", 0, "transID",
                                                _map.Get("transactionId")}),
                                        Common.createMap(new Object[]{"tguniquefield", this.parent._lastid}));
                                starter._tgd._executeone("update orders set mydatamarkcanceled = 0 where tguniquefield="
                                        + _id);
                                Common.Msgbox2Async(BA.ObjectToCharSequence("\u03a4\u03bf \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03cc \u03b4\u03b5\u03bd \u03bc\u03c0\u03bf\u03c1\u03b5\u03af \u03bd\u03b1 \u03b1\u03c0\u03bf\u03c3\u03c4\u03b1\u03bb\u03b5\u03af \u03ba\u03b1\u03b9 \u03b7 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03b8\u03b1 \u03b1\u03c0\u03bf\u03b8\u03b7\u03ba\u03b5\u03c5\u03c4\u03b5\u03af \u03c9\u03c2 \u03b1\u03c0\u03bf\u03c4\u03c5\u03c7\u03b7\u03bc\u03ad\u03bd\u03b7. \u0391\u03bd \u03b8\u03ad\u03bb\u03b5\u03c4\u03b5 \u03bd\u03b1 \u03c4\u03b7\u03bd \u03b1\u03ba\u03c5\u03c1\u03ce\u03c3\u03b5\u03c4\u03b5 \u03b7 \u03b1\u03ba\u03cd\u03c1\u03c9\u03c3\u03ae \u03c4\u03b7\u03c2 \u03c0\u03c1\u03ad\u03c0\u03b5\u03b9 \u03bd\u03b1 \u03b3\u03af\u03bd\u03b5\u03b9 \u03b1\u03c0\u03cc \u03c4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc.."),
                                        BA.ObjectToCharSequence(starter._apptitle), "\u039f\u039a", "",
                                        "\u0386\u03ba\u03c5\u03c1\u03bf",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                                new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),
                                        ba, false);
                                Common.WaitFor("msgbox_result", ba, this, null);
                                state = 323;
                                return;
                            case 131:
                                state = 134;
                                continue;
                            case 133:
                                state = 134;
                                // The user declined to resend. The row is still recorded as
                                // successful, its order is found through orderUniq and reset, and
                                // a dialog is shown. After it closes, state 324 tells actmsgbox
                                // the resend did not happen.
                                Common.LogImpl("4134217897", "updating", 0);
                                starter._tgd._updaterecord2("AllTrans",
                                        Common.createMap(new Object[]{"response", 1, "transID",
                                                _map.Get("transactionId")}),
                                        Common.createMap(new Object[]{"tguniquefield", this.parent._lastid}));
                                _id = starter._tgd._executeone("SELECT orderUniq from alltrans where tguniquefield = " + BA.NumberToString(this.parent._lastid));
                                starter._tgd._executeone("update orders set mydatamarkcanceled = 0 where tguniquefield="
                                        + _id);
                                Common.Msgbox2Async(BA.ObjectToCharSequence("\u0397 \u03b1\u03ba\u03cd\u03c1\u03c9\u03c3\u03b7 \u03c4\u03b7\u03c2 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae\u03c2 \u03c0\u03c1\u03ad\u03c0\u03b5\u03b9 \u03bd\u03b1 \u03b3\u03af\u03bd\u03b5\u03b9 \u03b1\u03c0\u03cc \u03c4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc."),
                                        BA.ObjectToCharSequence(starter._apptitle), "\u039f\u039a", "",
                                        "\u0386\u03ba\u03c5\u03c1\u03bf",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                                new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),
                                        ba, false);
                                Common.WaitFor("msgbox_result", ba, this, null);
                                state = 324;
                                return;
                            case 134:
                                state = 143;
                                continue;
                            case 136:
                                state = 137;
                                continue;
                            case 137:
                                state = 142;
                                // On a normal successful poll, `_lastid` is looked up only if no
                                // earlier step set it. The row then gets response "1" with the
                                // transaction id, InvoiceNumber and SequenceNumber.
                                if (this.parent._lastid == 0) {
                                    state = 139;
                                }
                                continue;
                            case 139:
                                state = 142;
                                this.parent._lastid = (int) Double.parseDouble(starter._tgd._executeone("SELECT tguniquefield from alltrans ORDER by tguniquefield DESC limit 1"));
                                continue;
                            case 142:
                                state = 143;
                                starter._tgd._updaterecord2("AllTrans",
                                        Common.createMap(new Object[]{"response", "1", "transID",
                                                _map.Get("transactionId"), "referenceNumber", _map.Get("InvoiceNumber"),
                                                "voidId", _map.Get("SequenceNumber")}),
                                        Common.createMap(new Object[]{"tguniquefield", this.parent._lastid}));
                                _id = starter._tgd._executeone("SELECT orderUniq from alltrans where tguniquefield = " + BA.NumberToString(this.parent._lastid));
                                starter._tgd._executeone("update orders set mydatamarkcanceled = 0 where tguniquefield="
                                        + _id);
                                continue;
                            case 143:
                                state = 166;
                                Common.ProgressDialogHide();
                                continue;
                            case 145:
                                state = 146;
                                _errormsg = "";
                                continue;
                            case 146:
                                state = 157;
                                // A failed poll in resend mode marks the row 0 and shows an
                                // acknowledgement dialog. State 325 then tells actmsgbox. Outside
                                // resend mode the row is marked "0" with an empty transID.
                                if (this.parent._state.equals("resend")) {
                                    state = 148;
                                    continue;
                                }
                                state = 150;
                                continue;
                            case 148:
                                state = 157;
                                starter._tgd._updaterecord2("AllTrans",
                                        Common.createMap(new Object[]{"response", 0, "transID",
                                                starter._aade_transactionid}),
                                        Common.createMap(new Object[]{"tguniquefield", this.parent._lastid}));
                                Common.Msgbox2Async(BA.ObjectToCharSequence("H \u03c4\u03b5\u03bb\u03b5\u03c5\u03c4\u03b1\u03af\u03b1 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03b4\u03b5\u03bd \u03ae\u03c4\u03b1\u03bd \u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2."),
                                        BA.ObjectToCharSequence(starter._apptitle), "OK", "", "",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                                new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),
                                        ba, false);
                                Common.WaitFor("msgbox_result", ba, this, null);
                                state = 325;
                                return;
                            case 150:
                                state = 151;
                                continue;
                            case 151:
                                state = 156;
                                if (this.parent._lastid == 0) {
                                    state = 153;
                                }
                                continue;
                            case 153:
                                state = 156;
                                this.parent._lastid = (int) Double.parseDouble(starter._tgd._executeone("SELECT tguniquefield from alltrans ORDER by tguniquefield DESC limit 1"));
                                continue;
                            case 156:
                                state = 157;
                                starter._tgd._updaterecord2("AllTrans",
                                        Common.createMap(new Object[]{"response", "0", "transID", ""}),
                                        Common.createMap(new Object[]{"tguniquefield", this.parent._lastid}));
                                continue;
                            case 157:
                                state = 158;
                                Common.ProgressDialogHide();
                                continue;
                            case 158:
                                state = 165;
                                // Same error text precedence as state 66, logged with an
                                // "(INSS/poll)" tag.
                                if (!"null".equals(BA.ObjectToString(_map.Get("ErrorMsg")))) {
                                    state = 160;
                                    continue;
                                }
                                if (!"null".equals(BA.ObjectToString(_map.Get("error")))) {
                                    state = 162;
                                    continue;
                                }
                                state = 164;
                                continue;
                            case 160:
                                state = 165;
                                _errormsg = BA.ObjectToString(_map.Get("ErrorMsg"));
                                continue;
                            case 162:
                                state = 165;
                                _errormsg = BA.ObjectToString(_map.Get("error"));
                                continue;
                            case 164:
                                state = 165;
                                _errormsg = "\u0391\u03c0\u03c1\u03bf\u03c3\u03b4\u03b9\u03cc\u03c1\u03b9\u03c3\u03c4\u03bf \u03c3\u03c6\u03ac\u03bb\u03bc\u03b1";
                                continue;
                            case 165:
                                state = 166;
                                general._savetolog(this.parent.getActivityBA(),
                                        "[Color=#ff0000]\u0397 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03b1\u03c0\u03ad\u03c4\u03c5\u03c7\u03b5.(INSS/poll) \u039c\u03ae\u03bd\u03c5\u03bc\u03b1 \u03c3\u03c6\u03ac\u03bb\u03bc\u03b1\u03c4\u03bf\u03c2 : "
                                        + _errormsg + "[/color]");
                                Common.ToastMessageShow(BA.ObjectToCharSequence("\u0397 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03b1\u03c0\u03ad\u03c4\u03c5\u03c7\u03b5. \u039c\u03ae\u03bd\u03c5\u03bc\u03b1 \u03c3\u03c6\u03ac\u03bb\u03bc\u03b1\u03c4\u03bf\u03c2 : "
                                        + _errormsg), true);
                                continue;
                            case 166:
                                state = 187;
                                continue;
                            case 168:
                                state = 187;
                                // A reversal reply only updates the approval code. Nothing is
                                // written to the database.
                                this.parent._approvalcode = BA.ObjectToString(_map.Get("ApprovalCode"));
                                continue;
                            case 170:
                                state = 187;
                                Common.LogImpl("4134217935", "list sent", 0);
                                continue;
                            case 172:
                                state = 173;
                                // A resend reply fills the shared resend fields that the
                                // `_resendall` loop reads for its next request.
                                _transactionid = BA.ObjectToString(_map.Get("transactionId"));
                                this.parent._resendresp = BA.ObjectToString(_map.Get("Msg"));
                                this.parent._resendamount = BA.ObjectToString(_map.Get("Amount"));
                                this.parent._approvalcode = BA.ObjectToString(_map.Get("ApprovalCode"));
                                this.parent._resendsn = BA.ObjectToString(_map.Get("SequenceNumber"));
                                this.parent._tip = BA.ObjectToString(_map.Get("TipAmount"));
                                continue;
                            case 173:
                                state = 178;
                                // A TipAmount that is missing (the text "null") or empty becomes
                                // "0". Any other text is kept as it arrived.
                                if (!this.parent._tip.equals("") && !this.parent._tip.equals("null")) {
                                    continue;
                                }
                                state = 175;
                                continue;
                            case 175:
                                state = 178;
                                this.parent._tip = BA.NumberToString(0);
                                continue;
                            case 178:
                                state = 179;
                                continue;
                            case 179:
                                state = 184;
                                // ResponseCode "000" adds an entry flagged "true", "998" adds
                                // nothing, and any other code adds an entry flagged "false". Keys
                                // are the map size before the put, so the first entry is 0 and the
                                // next 1.
                                if (_map.Get("ResponseCode").equals("000")) {
                                    state = 181;
                                    continue;
                                }
                                if (!_map.Get("ResponseCode").equals("998")) {
                                    state = 183;
                                }
                                continue;
                            case 181:
                                state = 184;
                                this.parent._preloadmap.Put(this.parent._preloadmap.getSize(),
                                        new String[]{BA.ObjectToString(_map.Get("oldSessionID")),
                                                BA.ObjectToString(true),
                                                BA.ObjectToString(_map.Get("ReferenceNumber")), _transactionid,
                                                this.parent._resendamount, this.parent._tip});
                                continue;
                            case 183:
                                state = 184;
                                this.parent._preloadmap.Put(this.parent._preloadmap.getSize(),
                                        new String[]{BA.ObjectToString(_map.Get("oldSessionID")),
                                                BA.ObjectToString(false),
                                                BA.ObjectToString(_map.Get("ReferenceNumber")), _transactionid,
                                                this.parent._resendamount, this.parent._tip});
                                continue;
                            case 184:
                                state = 187;
                                // Resumes the `_resendall` loop's WaitFor. The loop then reads
                                // `_resendresp` to decide whether to send another request.
                                Common.CallSubDelayed(ba, this.parent, "resendalldone");
                                continue;
                            case 186:
                                state = 187;
                                continue;
                            case 187:
                                state = 320;
                                continue;
                            case 189:
                                state = 190;
                                // Every failed job is logged with httpjob's error message and
                                // stops the token refresh. The job name then picks the extra
                                // handling.
                                Common.LogImpl("4134217955", "Error: " + _job._errormessage, 0);
                                general._savetolog(this.parent.getActivityBA(),
                                        "[Color=#ff0000]\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03c3\u03c4\u03b7\u03bd \u03b5\u03c0\u03b9\u03ba\u03bf\u03b9\u03bd\u03c9\u03bd\u03af\u03b1.(INSS)\u039c\u03ae\u03bd\u03c5\u03bc\u03b1 : "
                                        + _job._errormessage + "[/color]");
                                this.parent._refreshtkn.setEnabled(false);
                                continue;
                            case 190:
                                state = 253;
                                // Only receipt registration, resendall and GetToken get specific
                                // handling here. Every other failed job goes straight to the
                                // common reset at 253.
                                if (_job._jobname.equals("regreceipt")) {
                                    state = 192;
                                    continue;
                                }
                                if (_job._jobname.equals("resendall")) {
                                    state = 229;
                                    continue;
                                }
                                if (_job._jobname.equals("GetToken")) {
                                    state = 231;
                                }
                                continue;
                            case 192:
                                state = 193;
                                continue;
                            case 193:
                                state = 227;
                                // A failed receipt matters here only for a preloaded transaction.
                                // A timeout still writes the preload search record, using
                                // `_sessionid` from the request because no reply session exists.
                                if (this.parent._ispreloaded) {
                                    state = 195;
                                }
                                continue;
                            case 195:
                                state = 196;
                                continue;
                            case 196:
                                state = 209;
                                if (_job._errormessage.contains("timeout")) {
                                    state = 198;
                                }
                                continue;
                            case 198:
                                state = 199;
                                _rs = starter._tgd._gettgrecordset("Select * From POS where protocol = '6' and terminalID = '"
                                        + escapeSql(starter._terminalid) + "'", "POS");
                                continue;
                            case 199:
                                state = 208;
                                if (_rs._recordcount() != 0) {
                                    state = 201;
                                }
                                continue;
                            case 201:
                                state = 202;
                                _rs._move(1);
                                _nsp = BA.ObjectToString(_rs._getfield("NSP"));
                                this.parent._postyp = BA.ObjectToString(_rs._getfield("Type"));
                                this.parent._posname = BA.ObjectToString(_rs._getfield("name"));
                                continue;
                            case 202:
                                state = 207;
                                if (this.parent._updatepreloaded) {
                                    state = 204;
                                    continue;
                                }
                                state = 206;
                                continue;
                            case 204:
                                state = 207;
                                general._updatepreloadsearch2(this.parent.getActivityBA(), this.parent._sessionid,
                                        this.parent._paroxossign, this.parent._paroxosdigest);
                                continue;
                            case 206:
                                state = 207;
                                general._updatepreloadsearch(this.parent.getActivityBA(), starter._uniqueorder,
                                        BA.NumberToString(6), _nsp, this.parent._posname, this.parent._sessionid,
                                        this.parent._sessionid, this.parent._paroxossign, this.parent._paroxosdigest);
                                continue;
                            case 207:
                                state = 208;
                                continue;
                            case 208:
                                state = 209;
                                _rs._close();
                                continue;
                            case 209:
                                state = 214;
                                if (this.parent._updatepreloaded) {
                                    state = 211;
                                }
                                continue;
                            case 211:
                                state = 214;
                                // With `_updatepreloaded` set, ServerService gets
                                // Payment_CardsDone, and in every case gets EkkrNewPreloadDone
                                // false when it started the transaction.
                                Common.CallSubDelayed(ba, serverservice.getObject(), "Payment_CardsDone");
                                continue;
                            case 214:
                                state = 215;
                                continue;
                            case 215:
                                state = 220;
                                if (starter._transactivity.equals("ServerService")) {
                                    state = 217;
                                }
                                continue;
                            case 217:
                                state = 220;
                                Common.CallSubDelayed2(ba, serverservice.getObject(), "EkkrNewPreloadDone", false);
                                continue;
                            case 220:
                                state = 221;
                                continue;
                            case 221:
                                state = 226;
                                if (starter._transactivity.equals("actSuspDel")) {
                                    state = 223;
                                }
                                continue;
                            case 223:
                                state = 226;
                                Common.CallSubDelayed(ba, actsuspdel.getObject(), "Finish");
                                continue;
                            case 226:
                                state = 227;
                                continue;
                            case 227:
                                state = 253;
                                continue;
                            case 229:
                                state = 253;
                                // A failed resend request hands over whatever results
                                // `_preloadmap` holds so far.
                                Common.CallSubDelayed2(ba, serverservice.getObject(), "PreloadAnswerINSS",
                                        this.parent._preloadmap);
                                continue;
                            case 231:
                                state = 232;
                                continue;
                            case 232:
                                state = 252;
                                // A failed login during a preload sends Payment_CardsDone for an
                                // update, or otherwise the current preload map. It adds a toast
                                // when the queued call was receipt registration ("1002").
                                if (this.parent._ispreloaded) {
                                    state = 234;
                                }
                                continue;
                            case 234:
                                state = 235;
                                continue;
                            case 235:
                                state = 246;
                                if (this.parent._updatepreloaded) {
                                    state = 237;
                                    continue;
                                }
                                state = 239;
                                continue;
                            case 237:
                                state = 246;
                                Common.CallSubDelayed(ba, serverservice.getObject(), "Payment_CardsDone");
                                continue;
                            case 239:
                                state = 240;
                                Common.CallSubDelayed2(ba, serverservice.getObject(), "PreloadAnswerINSS",
                                        this.parent._preloadmap);
                                continue;
                            case 240:
                                state = 245;
                                if (this.parent._secondcall.equals("1002")) {
                                    state = 242;
                                }
                                continue;
                            case 242:
                                state = 245;
                                Common.ToastMessageShow(BA.ObjectToCharSequence("\u0397 \u03b4\u03b7\u03bc\u03b9\u03bf\u03c5\u03c1\u03b3\u03af\u03b1 \u03c4\u03b7\u03c2 \u03c0\u03c1\u03bf\u03c6\u03bf\u03c1\u03c4\u03c9\u03bc\u03ad\u03bd\u03b7\u03c2 \u03b1\u03c0\u03ad\u03c4\u03c5\u03c7\u03b5 \u03bb\u03cc\u03b3\u03c9 \u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7\u03c2 \u03bc\u03b5 \u03c4\u03bf POS"), false);
                                continue;
                            case 245:
                                state = 246;
                                continue;
                            case 246:
                                state = 251;
                                if (starter._transactivity.equals("actSuspDel")) {
                                    state = 248;
                                }
                                continue;
                            case 248:
                                state = 251;
                                Common.CallSubDelayed(ba, actsuspdel.getObject(), "Finish");
                                continue;
                            case 251:
                                state = 252;
                                continue;
                            case 252:
                                state = 253;
                                continue;
                            case 253:
                                state = 254;
                                // Runs for every failed job, resetting starter's preload flags and
                                // the print-ready flag.
                                starter._ispreloaded = false;
                                starter._updatepreloaded = false;
                                communicate._printready = true;
                                continue;
                            case 254:
                                state = 319;
                                // A non-empty error message is treated as a JSON body and loaded
                                // into the parser. Only the poll branch later reads it.
                                if (!_job._errormessage.equals("")) {
                                    state = 256;
                                }
                                continue;
                            case 256:
                                state = 257;
                                this.parent._jsonparser.Initialize(_job._errormessage);
                                continue;
                            case 257:
                                state = 318;
                                // During setup the failure is only toasted, and only if
                                // possettings is not paused.
                                if (this.parent._secondcall.equals("")) {
                                    state = 259;
                                    continue;
                                }
                                state = 265;
                                continue;
                            case 259:
                                state = 260;
                                continue;
                            case 260:
                                state = 263;
                                if (!Common.IsPaused(ba, possettings.getObject())) {
                                    state = 262;
                                }
                                continue;
                            case 262:
                                state = 263;
                                Common.ToastMessageShow(BA.ObjectToCharSequence("\u03a4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc \u03b4\u03b5\u03bd \u03b1\u03c0\u03bf\u03b8\u03b7\u03ba\u03b5\u03cd\u03c4\u03b7\u03ba\u03b5. \u039c\u03ae\u03bd\u03c5\u03bc\u03b1 \u03c3\u03c6\u03ac\u03bb\u03bc\u03b1\u03c4\u03bf\u03c2 : "
                                        + _job._errormessage), false);
                                continue;
                            case 263:
                                state = 318;
                                continue;
                            case 265:
                                state = 266;
                                continue;
                            case 266:
                                state = 317;
                                // Any failed job whose message contains "timeout" settles the
                                // payment as failed with Payment_Done "0". Login, handshake and
                                // purchase failures without a timeout end without notifying
                                // anyone.
                                if (_job._errormessage.contains("timeout")) {
                                    state = 268;
                                    continue;
                                }
                                state = 270;
                                continue;
                            case 268:
                                state = 317;
                                starter._aade_status = "fail";
                                starter._aade_transactionid = "";
                                Common.CallSubDelayed2(ba, communicate.getObject(), "Payment_Done", "0");
                                Common.ToastMessageShow(BA.ObjectToCharSequence("\u0397 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03b1\u03c0\u03ad\u03c4\u03c5\u03c7\u03b5. \u039c\u03ae\u03bd\u03c5\u03bc\u03b1 \u03c3\u03c6\u03ac\u03bb\u03bc\u03b1\u03c4\u03bf\u03c2 : Timeout"), true);
                                continue;
                            case 270:
                                state = 271;
                                continue;
                            case 271:
                                state = 316;
                                switch (BA.switchObjectToInt(_job._jobname, "GetToken", "handshake",
                                        "purchase", "purchasetip", "poll")) {
                                    case 0:
                                        state = 273;
                                        continue;
                                    case 1:
                                        state = 275;
                                        continue;
                                    case 2:
                                    case 3:
                                        state = 277;
                                        continue;
                                    case 4:
                                        state = 279;
                                        continue;
                                    default:
                                        continue;
                                }
                            case 273:
                                state = 316;
                                continue;
                            case 275:
                                state = 316;
                                continue;
                            case 277:
                                state = 316;
                                continue;
                            case 279:
                                state = 280;
                                continue;
                            case 280:
                                state = 315;
                                // From here to state 315, an exception in parsing or reading the
                                // poll error goes to state 308 instead of leaving resume.
                                catchState = 308;
                                state = 282;
                                continue;
                            case 282:
                                state = 283;
                                catchState = 308;
                                _map = new Map();
                                // If the error message is not a JSON object, this throws and
                                // control moves to state 308.
                                _map = this.parent._jsonparser.NextObject();
                                continue;
                            case 283:
                                state = 286;
                                if (this.parent._state.equals("resend")) {
                                    state = 285;
                                }
                                continue;
                            case 285:
                                state = 286;
                                // In resend mode, actmsgbox learns that the resend failed before
                                // the error body is examined.
                                Common.CallSubDelayed2(ba, actmsgbox.getObject(), "sendParastAgainDone", false);
                                continue;
                            case 286:
                                state = 299;
                                if (!"null".equals(BA.ObjectToString(_map.Get("error")))) {
                                    state = 288;
                                }
                                continue;
                            case 288:
                                state = 289;
                                continue;
                            case 289:
                                state = 298;
                                // "Transaction not found" ends polling and marks the payment's
                                // AllTrans row "0". `_lastid` is looked up first if it is still
                                // zero.
                                if (_map.Get("error").equals("Transaction not found")) {
                                    state = 291;
                                }
                                continue;
                            case 291:
                                state = 292;
                                this.parent._polltimer.setEnabled(false);
                                continue;
                            case 292:
                                state = 297;
                                if (this.parent._lastid == 0) {
                                    state = 294;
                                }
                                continue;
                            case 294:
                                state = 297;
                                this.parent._lastid = (int) Double.parseDouble(starter._tgd._executeone("SELECT tguniquefield from alltrans ORDER by tguniquefield DESC limit 1"));
                                continue;
                            case 297:
                                state = 298;
                                starter._tgd._updaterecord2("AllTrans",
                                        Common.createMap(new Object[]{"response", "0", "transID",
                                                starter._aade_transactionid}),
                                        Common.createMap(new Object[]{"tguniquefield", this.parent._lastid}));
                                Common.ProgressDialogHide();
                                continue;
                            case 298:
                                state = 299;
                                continue;
                            case 299:
                                state = 306;
                                if (!"null".equals(BA.ObjectToString(_map.Get("message")))) {
                                    state = 301;
                                }
                                continue;
                            case 301:
                                state = 302;
                                continue;
                            case 302:
                                state = 305;
                                // "Transaction is still processing" leaves the timer enabled, so
                                // polling continues, and shows a toast.
                                if (_map.Get("message").equals("Transaction is still processing")) {
                                    state = 304;
                                }
                                continue;
                            case 304:
                                state = 305;
                                this.parent._pollresp = "trans still processing";
                                Common.ToastMessageShow(BA.ObjectToCharSequence("\u0397 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03b1\u03ba\u03cc\u03bc\u03b1 \u03b5\u03ba\u03c4\u03b5\u03bb\u03b5\u03af\u03c4\u03b1\u03b9..."), false);
                                continue;
                            case 305:
                                state = 306;
                                continue;
                            case 306:
                                state = 315;
                                continue;
                            case 308:
                                state = 309;
                                catchState = 0;
                                // The error body could not be handled, so polling stops and the
                                // result is recorded as "Timeout". The exception is logged after
                                // the progress dialog is hidden.
                                this.parent._polltimer.setEnabled(false);
                                this.parent._pollresp = "Timeout";
                                continue;
                            case 309:
                                state = 314;
                                if (this.parent._state.equals("resend")) {
                                    state = 311;
                                }
                                continue;
                            case 311:
                                state = 314;
                                Common.CallSubDelayed2(ba, actmsgbox.getObject(), "sendParastAgainDone", false);
                                continue;
                            case 314:
                                state = 315;
                                Common.ProgressDialogHide();
                                Common.LogImpl("4134218040",
                                        BA.ObjectToString(Common.LastException(this.parent.getActivityBA())), 0);
                                continue;
                            case 315:
                                state = 316;
                                catchState = 0;
                                continue;
                            case 316:
                                state = 317;
                                continue;
                            case 317:
                                state = 318;
                                continue;
                            case 318:
                                state = 319;
                                continue;
                            case 319:
                                state = 320;
                                continue;
                            case 320:
                                state = -1;
                                // Every path ends here, releasing the job once before the machine
                                // stops.
                                _job._release();
                                continue;
                            case 321:
                                state = 117;
                                // Resumes after the resend question, carrying the dialog's button
                                // code to state 117.
                                _resultvoid = (Integer) result[0];
                                continue;
                            case 322:
                                state = 124;
                                // Resumes with the boolean from sendParastAgainDone, as delivered
                                // by `_callsendparast`.
                                _sendres = (Boolean) result[0];
                                Common.LogImpl("4134217883", "updating", 0);
                                continue;
                            case 323:
                                state = 131;
                                _resultvoid = (Integer) result[0];
                                continue;
                            case 324:
                                state = 134;
                                _resultvoid = (Integer) result[0];
                                Common.CallSubDelayed2(ba, actmsgbox.getObject(), "sendParastAgainDone", false);
                                continue;
                            case 325:
                                state = 157;
                                _resultvoid = (Integer) result[0];
                                Common.CallSubDelayed2(ba, actmsgbox.getObject(), "sendParastAgainDone", false);
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // A zero catchState means no handler is active, so the exception propagates.
                    // Otherwise it is recorded as the last exception and execution jumps to the
                    // handler state.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Sends a TransType 1001 request and waits for resendalldone. It then keeps sending follow-ups
     * while the last reply's Msg is "Successful transaction", and finally passes the collected
     * `_preloadmap` to ServerService. JobDone state 172 fills the shared resend fields and raises
     * the event that resumes each wait.
     */
    public static class ResumableSub_resendAll extends BA.ResumableSub {
        httpjob _job = null;
        Map _data = null;
        Map _datanew = null;
        inss_erp parent;

        public ResumableSub_resendAll(inss_erp parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        (_job = new httpjob())._initialize(ba, "resendall", this.parent);
                        // Each request in the loop gets a new unique SessionID.
                        this.parent._sessionid = general._getuniquekey(this.parent.getActivityBA());
                        (_data = new Map()).Initialize();
                        _data.Put("SessionID", this.parent._sessionid);
                        // TransType is sent here as the number 1001, while `_sendpost` sends codes
                        // as strings.
                        _data.Put("TransType", 1001);
                        _data.Put("TID", this.parent._tid);
                        this.parent._json.Initialize(_data);
                        _job._poststring(this.parent._url + "/api/process", this.parent._json.ToString());
                        _job._getrequest().SetHeader("Authorization", this.parent._accesstoken);
                        _job._getrequest().SetContentType("application/json");
                        // Resumes at state 5 when JobDone raises resendalldone for the first
                        // reply.
                        Common.WaitFor("resendalldone", ba, this, null);
                        state = 5;
                        return;
                    case 1:
                        // keeps resending while the terminal reports successful transactions
                        state = 4;
                        // A reply whose Msg is anything but "Successful transaction" ends the
                        // loop, including "null" from a missing Msg.
                        if (this.parent._resendresp.equals("Successful transaction")) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 1;
                        (_datanew = new Map()).Initialize();
                        this.parent._sessionid = general._getuniquekey(this.parent.getActivityBA());
                        _datanew.Put("SessionID", this.parent._sessionid);
                        _datanew.Put("TransType", 1001);
                        _datanew.Put("TID", this.parent._tid);
                        // A follow-up echoes the previous reply's Amount, ApprovalCode and
                        // SequenceNumber.
                        _datanew.Put("Amount", this.parent._resendamount);
                        _datanew.Put("ApprovalCode", this.parent._approvalcode);
                        _datanew.Put("SequenceNumber", this.parent._resendsn);
                        this.parent._json.Initialize(_datanew);
                        _job._poststring(this.parent._url + "/api/process", this.parent._json.ToString());
                        _job._getrequest().SetHeader("Authorization", this.parent._accesstoken);
                        _job._getrequest().SetContentType("application/json");
                        Common.WaitFor("resendalldone", ba, this, null);
                        state = 6;
                        return;
                    case 4:
                        state = -1;
                        // Delivers all collected results. Each entry is the String[6] built at
                        // state 181 or 183.
                        Common.CallSubDelayed2(ba, serverservice.getObject(), "PreloadAnswerINSS",
                                this.parent._preloadmap);
                        continue;
                    case 5:
                        state = 1;
                        // The first request's body map is cleared once its reply has arrived, and
                        // follow-ups use `_datanew`.
                        _data.Clear();
                        continue;
                    case 6:
                        state = 1;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }
}
