/*
 * Runs one card sale, or one check of a past sale's outcome, against the payment server over HTTP
 * and JSON. _initialize reads the server base and the POS row. The caller fills the document
 * fields and calls _login, and every HTTP reply comes back through _jobdone into
 * ResumableSub_JobDone, which branches on the job's name. A sale first writes an unanswered
 * AllTrans row (response -1) and keeps its id in _lastid. It then posts the sale and polls through
 * _polltimer until a final status or the time limit, and saleDone writes the outcome to that row
 * and reports to communicate through Payment_Done. In "result" mode the token leads to one query
 * of _transid, and an approved answer is handed to communicate's sendParastAgain before the row is
 * updated.
 */
package poseidon.animamenu.box;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Card-terminal client for protocol 8 ("cardlink" in the signing request): a Worldline payment
 * server that relays a sale to the terminal. The POS row's apikey is the login e-mail; the
 * server's address is the setting "WorldlineServer" (general._readini), e.g. "https://host:port".
 *
 * The wire format is reconstructed from the callers (acttameiaki, smalltameiaki, communicate,
 * actmsgbox) and from the nearest siblings (viva_erp, ecr), not from the vendor's specification:
 *   POST {base}/api/login                  {"email","terminalId"} -> {"token"}
 *   POST {base}/api/transactions           the sale (Bearer token), amounts in cents -> {"transactionId","status"}
 *   GET  {base}/api/transactions/{id}      {"transactionId","status":"pending"|..., "success",
 *                                           "referenceNumber","amount","tipAmount","message"}
 * A sale is polled every 2 seconds for up to 90 seconds.
 */
public class worldlineserver extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Shared by every instance: the first instance's BA loads the sub table by reflection and
     * later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;

    /**
     * Creates the BA only on the first call, then always runs class_globals, directly in shell
     * mode or as an event, which resets every field and creates _polltimer.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.worldlineserver");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", worldlineserver.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    /**
     * Sent in the login and sale bodies and matched against POS.TerminalID.
     */
    public String _terminalid = "";
    /**
     * Only "result" selects the outcome query after login; any other value starts a sale.
     */
    public String _state = "";
    public String _baseurl = "";
    public String _token = "";
    public String _posname = "";
    public String _postype = "";
    public String _email = "";
    public String _uuid = "";
    public String _mark = "";
    public String _timestamp = "";
    public String _digest = "";
    public String _signature = "";
    /**
     * These amounts are in whole currency units and become integer cents only inside startSale's
     * request body.
     */
    public double _payamount = 0;
    public double _netamount = 0;
    public double _vatamount = 0;
    public double _totalamount = 0;
    public double _tipamount = 0;
    /**
     * In a sale startSale generates it and sends it as transactionId; in result mode the caller
     * sets it and it names the transaction in the query path.
     */
    public String _transid = "";
    /**
     * AllTrans.tguniquefield of the row this sale or check updates; 0 means no row was written,
     * which saleDone checks before a decline update.
     */
    public int _lastid = 0;
    /**
     * Counts pending answers; each stands for one 2-second interval, so the 45th reaches the
     * 90-second limit.
     */
    public int _polls = 0;
    /**
     * Enabled only after a pending answer and disabled again in its own tick, so at most one poll
     * is in flight.
     */
    public Timer _polltimer = null;

    public String _class_globals() throws Exception {
        _terminalid = "";
        _state = "";
        _baseurl = "";
        _token = "";
        _posname = "";
        _postype = "";
        _email = "";
        _uuid = "";
        _mark = "";
        _timestamp = "";
        _digest = "";
        _signature = "";
        _payamount = 0;
        _netamount = 0;
        _vatamount = 0;
        _totalamount = 0;
        _tipamount = 0;
        _transid = "";
        _lastid = 0;
        _polls = 0;
        // The timer gets its event name and interval only in _initialize.
        _polltimer = new Timer();
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Records the sender and always returns SubNotFound, so this class never handles a sub by
        // name here.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    /**
     * Rounds rather than truncates, so float error cannot drop a cent: 1.15 * 100 is
     * 114.99999999999999, which a cast would make 114 and Math.round makes 115.
     */
    private static long cents(double amount) {
        return Math.round(amount * 100);
    }

    /**
     * _state is "sale" (the caller then sets the document fields and _email and calls _login) or
     * "result" (actmsgbox: _lastid and _transid name a sale whose outcome is asked for).
     */
    public String _initialize(BA _ba, String _tid, String _state1) throws Exception {
        // innerInitialize resets all fields through class_globals, so the parameters must be
        // assigned after it, never before.
        innerInitialize(_ba);
        _terminalid = _tid;
        _state = _state1;
        _baseurl = general._readini(getActivityBA(), "WorldlineServer");
        while (_baseurl.endsWith("/")) _baseurl = _baseurl.substring(0, _baseurl.length() - 1);
        // Only a protocol 8 row with this TerminalID supplies name and type; a null _tid is
        // matched as "", and with no row both stay empty.
        SQL.CursorWrapper _rs = starter._tgd._getcursor2("Select * From POS where protocol = '8' and TerminalID = ?", new String[] {_tid == null ? "" : _tid});
        if (_rs.IsInitialized() && _rs.getRowCount() != 0) {
            _rs.setPosition(0);
            _posname = BA.ObjectToString(_rs.GetString("name"));
            _postype = BA.ObjectToString(_rs.GetString("Type"));
        }
        // Closed whether or not a row was found.
        _rs.Close();
        // Binds ticks to _polltimer_tick every 2000 ms; ResumableSub_JobDone enables the timer
        // after a pending answer.
        _polltimer.Initialize(ba, "polltimer", 2000L);
        return "";
    }

    /** Logs in with _email; the token then starts the sale or the result query, by _state. */
    public String _login() throws Exception {
        // The login body has no token; on a first login _token is still empty, so post adds no
        // Authorization header.
        Map _m = new Map();
        _m.Initialize();
        _m.Put("email", _email);
        _m.Put("terminalId", _terminalid);
        post("Login", "/api/login", _m);
        return "";
    }

    /**
     * Serializes the map as the JSON body and sends it as a job named _name with this instance as
     * target, so the reply reaches _jobdone, where the name picks the branch. The content type and
     * Bearer header are set on the request after _poststring builds it, and the header is left out
     * while _token is empty.
     */
    private void post(String _name, String _path, Map _body) throws Exception {
        JSONParser.JSONGenerator _js = new JSONParser.JSONGenerator();
        _js.Initialize(_body);
        httpjob _job = new httpjob();
        _job._initialize(ba, _name, this);
        _job._poststring(_baseurl + _path, _js.ToString());
        _job._getrequest().SetContentType("application/json");
        if (!_token.equals("")) _job._getrequest().SetHeader("Authorization", "Bearer " + _token);
    }

    /**
     * GET of the transaction by _transid with the Bearer token; "Poll" during a sale and "Result"
     * for an outcome check, each handled in its own branch.
     */
    private void query(String _name) throws Exception {
        httpjob _job = new httpjob();
        _job._initialize(ba, _name, this);
        _job._download(_baseurl + "/api/transactions/" + _transid);
        _job._getrequest().SetHeader("Authorization", "Bearer " + _token);
    }

    /** Logs the sale in AllTrans (response -1, its id in the id column) and sends it. */
    private void startSale() throws Exception {
        // A fresh key per sale, used as both the AllTrans transID and the transactionId that every
        // poll looks up.
        _transid = general._getuniquekey(getActivityBA());
        // The row is stored with response "-1" before anything is sent, so a sale whose answer
        // never arrives stays marked unanswered for a later check.
        general._addpostrans(getActivityBA(), "8", "\u0391\u03b3\u03bf\u03c1\u03ac", _postype, "Worldline", _posname, _terminalid,
                _uuid, _signature, _mark, _transid, "-1", starter._totalamount, BA.NumberToString(_tipamount), "", "", "",
                starter._aade_xml, (int) Double.parseDouble(starter._aa), (int) Double.parseDouble(starter._uniqueorder),
                _digest, starter._aade_ekt, starter._tgan._fmarks);
        // Takes the newest tguniquefield as this sale's row, which holds only while no other
        // AllTrans insert comes between _addpostrans and this select.
        _lastid = (int) Double.parseDouble(starter._tgd._executeone("SELECT tguniquefield from alltrans ORDER by tguniquefield DESC limit 1"));
        Map _m = new Map();
        _m.Initialize();
        _m.Put("transactionId", _transid);
        _m.Put("terminalId", _terminalid);
        // Amounts are sent as integer cents: a _payamount of 12.5 goes out as 1250.
        _m.Put("amount", cents(_payamount));
        _m.Put("tipAmount", cents(_tipamount));
        // 978 is the ISO 4217 numeric code for the euro.
        _m.Put("currency", 978);
        Map _pro = new Map();
        _pro.Initialize();
        _pro.Put("providerId", communicate._paroxosid);
        _pro.Put("uid", _uuid);
        // An empty mark is left out of providerData rather than sent as "".
        if (!_mark.equals("")) _pro.Put("mark", _mark);
        _pro.Put("signatureTimestamp", _timestamp);
        _pro.Put("netAmount", cents(_netamount));
        _pro.Put("vatAmount", cents(_vatamount));
        _pro.Put("totalAmount", cents(_totalamount));
        _pro.Put("signature", _signature);
        _pro.Put("digest", _digest);
        // The inner map's raw object is stored so the generator writes providerData as a nested
        // JSON object.
        _m.Put("providerData", _pro.getObject());
        post("Sale", "/api/transactions", _m);
    }

    public String _polltimer_tick() throws Exception {
        // Disabled before the query so no further tick fires while the reply is awaited; only a
        // pending answer turns it back on.
        _polltimer.setEnabled(false);
        query("Poll");
        return "";
    }

    /** Resumes the wait in ResumableSub_JobDone (actmsgbox calls it with the resend's outcome). */
    public String _callsendparast(boolean _sent) throws Exception {
        // Queues sendParastAgainDone on this instance, the event the WaitFor in
        // ResumableSub_JobDone waits for, with _sent as its result.
        Common.CallSubDelayed2(ba, this, "sendParastAgainDone", _sent);
        return "";
    }

    public void _jobdone(httpjob _job) throws Exception {
        // Each reply gets its own ResumableSub, so a Result check suspended in WaitFor keeps its
        // own _r and row fields.
        new ResumableSub_JobDone(this, _job).resume(ba, null);
    }

    /** WaitFor target. */
    public void _sendparastagaindone(boolean _sent) throws Exception {
    }

    /**
     * The sale is over. Approved: AllTrans response 1, starter._aade_*, Payment_Done with the tip.
     * Declined: response 0. Still pending at the time limit: the row stays -1 for actmsgbox's check.
     */
    private void saleDone(int _response, Map _r, String _message) throws Exception {
        // Polling stops and the progress dialog closes in every outcome: approved, declined or
        // timed out.
        _polltimer.setEnabled(false);
        Common.ProgressDialogHide();
        if (_response == 1) {
            starter._aade_status = "success";
            starter._aade_transactionid = BA.ObjectToString(_r.GetDefault("transactionId", _transid));
            starter._aade_mark = "";
            starter._aade_signature = _signature;
            // Updates the row named by _lastid; transactionId falls back to _transid and
            // referenceNumber to "" when the reply lacks them.
            starter._tgd._updaterecord2("AllTrans", Common.createMap(new Object[] {"response", 1, "transID",
                    starter._aade_transactionid, "referenceNumber", BA.ObjectToString(_r.GetDefault("referenceNumber", ""))}),
                    Common.createMap(new Object[] {"tguniquefield", _lastid}));
            Common.ToastMessageShow(BA.ObjectToCharSequence("\u0395\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae"), false);
            // The reply's tipAmount is in cents and is passed on in units, so 150 becomes "1.5";
            // with no tipAmount, _tipamount makes the round trip through cents and 1.5 stays
            // "1.5".
            Common.CallSubDelayed2(ba, communicate.getObject(), "Payment_Done",
                    BA.NumberToString(BA.ObjectToNumber(_r.GetDefault("tipAmount", cents(_tipamount))) / 100.0));
            return;
        }
        starter._aade_status = "fail";
        starter._aade_transactionid = "";
        // Only a decline with a known row writes response 0; response -1 (time-out or failed
        // login) leaves the row at -1.
        if (_response == 0 && _lastid != 0) {
            starter._tgd._updaterecord2("AllTrans", Common.createMap(new Object[] {"response", 0, "transID", ""}),
                    Common.createMap(new Object[] {"tguniquefield", _lastid}));
        }
        general._savetolog(getActivityBA(), "[Color=#ff0000]\u0391\u03bd\u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae.(Worldline) \u039c\u03ae\u03bd\u03c5\u03bc\u03b1 : " + _message + "[/color]");
        Common.ToastMessageShow(BA.ObjectToCharSequence("\u0391\u03bd\u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae" + Common.CRLF + "\u039c\u03ae\u03bd\u03c5\u03bc\u03b1 : " + _message), false);
        // Every failure reports a tip of "0" to communicate.
        Common.CallSubDelayed2(ba, communicate.getObject(), "Payment_Done", "0");
    }

    /**
     * Runs in states: 0 handles a reply, and only the approved Result path leaves in state 1 after
     * registering its WaitFor. The next resume, with the resend's outcome in result, runs state 1;
     * -1 ends the sub.
     */
    public static class ResumableSub_JobDone extends BA.ResumableSub {
        worldlineserver parent;
        httpjob _job;
        Map _r = null;
        String _message = "";
        String _status = "";
        boolean _success = false;
        /**
         * These keep the stored row's fields from state 0 for the later state 1 and for the
         * resend.
         */
        String _xml = "", _tips = "", _sign = "", _cn = "", _id = "", _ekt = "", _marks = "";

        public ResumableSub_JobDone(worldlineserver parent, httpjob _job) {
            this.parent = parent;
            this._job = _job;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = -1;
                        Common.LogImpl("worldlineserver", "JobName = " + _job._jobname + ", Success = " + _job._success, 0);
                        // The mode is read from the parent when the reply arrives.
                        boolean _forresult = parent._state.equals("result");
                        // Starts as an empty map so a failed job still gives defaults through
                        // GetDefault in the branches below.
                        _r = new Map();
                        _r.Initialize();
                        if (_job._success) {
                            JSONParser _parser = new JSONParser();
                            _parser.Initialize(_job._getstring());
                            _r = _parser.NextObject();
                            _status = BA.ObjectToString(_r.GetDefault("status", ""));
                            // Accepts JSON true or the string "true"; any other value, or a
                            // missing key, counts as false.
                            _success = Boolean.TRUE.equals(_r.Get("success")) || "true".equals(String.valueOf(_r.Get("success")));
                            _message = BA.ObjectToString(_r.GetDefault("message", ""));
                        } else {
                            // On a transport failure only the error text is kept; _status stays ""
                            // and _success false.
                            _message = _job._errormessage;
                        }
                        // The body has already been read into _r, so the job is released before
                        // any branch.
                        _job._release();
                        if (_job._jobname.equals("Login")) {
                            // A token is required even when the HTTP call succeeded; the mode then
                            // picks between querying _transid and starting the sale.
                            if (_job._success && !BA.ObjectToString(_r.GetDefault("token", "")).equals("")) {
                                parent._token = BA.ObjectToString(_r.Get("token"));
                                if (_forresult) parent.query("Result");
                                else parent.startSale();
                            } else if (_forresult) {
                                Common.ToastMessageShow(BA.ObjectToCharSequence("\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 : " + _message), false);
                                // In result mode a failed login tells actmsgbox that nothing was
                                // resent.
                                Common.CallSubDelayed2(ba, actmsgbox.getObject(), "sendParastAgainDone", false);
                            } else {
                                general._savetolog(parent.getActivityBA(), "[Color=#ff0000]\u0391\u03c0\u03bf\u03c4\u03c5\u03c7\u03af\u03b1 \u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7\u03c2 \u03bc\u03b5 \u03c4\u03bf\u03bd server.(Worldline/Login)[/color]");
                                // A sale whose login fails ends with response -1, which writes
                                // nothing to AllTrans because startSale never ran.
                                parent.saleDone(-1, _r, _message);
                            }
                            // State is already -1, so the next loop pass returns.
                            continue;
                        }
                        // Sale and Poll share this handling because both replies carry the
                        // transaction's status.
                        if (_job._jobname.equals("Sale") || _job._jobname.equals("Poll")) {
                            // Only a Sale post that fails to arrive is a decline; a failed Poll
                            // counts as pending below.
                            if (!_job._success && _job._jobname.equals("Sale")) {
                                parent.saleDone(0, _r, _message);
                            } else if (!_job._success || _status.equals("pending") || _status.equals("")) {
                                // keep polling until the time limit; a lost poll counts as pending
                                parent._polls++;
                                // A pending answer to the Sale post counts as well: after 45
                                // pending or lost answers, 45 * 2 = 90, the sale ends with
                                // response -1 and "Timeout", and the row stays -1.
                                if (parent._polls * 2 >= 90) parent.saleDone(-1, _r, "Timeout");
                                else parent._polltimer.setEnabled(true);
                            } else {
                                // Any other status is final, and the success flag decides between
                                // 1 and 0, not the status text.
                                parent.saleDone(_success ? 1 : 0, _r, _message);
                            }
                            continue;
                        }
                        // "Result" (actmsgbox): unreachable or still pending leaves the row for the next check
                        if (!_job._success || _status.equals("pending")) {
                            // An unreachable server or a pending answer leaves the row untouched
                            // and reports false to actmsgbox.
                            Common.CallSubDelayed2(ba, actmsgbox.getObject(), "sendParastAgainDone", false);
                            continue;
                        }
                        // A final non-success marks the row declined, clears transID and logs the
                        // server's message.
                        if (!_success) {
                            starter._tgd._updaterecord2("AllTrans", Common.createMap(new Object[] {"response", 0, "transID", ""}),
                                    Common.createMap(new Object[] {"tguniquefield", parent._lastid}));
                            general._savetolog(parent.getActivityBA(), "[Color=#ff0000]H \u03c4\u03b5\u03bb\u03b5\u03c5\u03c4\u03b1\u03af\u03b1 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03b4\u03b5\u03bd \u03ae\u03c4\u03b1\u03bd \u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2.(Worldline) " + _message + "[/color]");
                            Common.CallSubDelayed2(ba, actmsgbox.getObject(), "sendParastAgainDone", false);
                            continue;
                        }
                        // Columns are read by position, in the order of this select list.
                        SQL.CursorWrapper _c = starter._tgd._getcursor2("SELECT sinopsis,tipAmt,signature,cn,orderUniq,id,TID,printData,marks from alltrans where tguniquefield = ?",
                                new String[] {String.valueOf(parent._lastid)});
                        // With no matching row the fields stay "" and sendParastAgain is still
                        // called with them.
                        if (_c.IsInitialized() && _c.getRowCount() != 0) {
                            _c.setPosition(0);
                            _xml = _c.GetString2(0);
                            _tips = BA.NumberToString(_c.GetDouble2(1));
                            _sign = _c.GetString2(2);
                            _cn = BA.NumberToString(_c.GetInt2(3));
                            _id = BA.NumberToString(_c.GetInt2(4));
                            starter._aade_uniqueid = _c.GetString2(5);
                            starter._terminalid = _c.GetString2(6);
                            _ekt = _c.GetString2(7);
                            _marks = _c.GetString2(8);
                            _c.Close();
                        }
                        // The server's transactionId replaces _transid when the reply has one.
                        Common.CallSubDelayed2(ba, communicate.getObject(), "sendParastAgain", new String[] {_xml, _tips, _sign,
                                BA.ObjectToString(_r.GetDefault("transactionId", parent._transid)), _cn, _id, _ekt, _marks});
                        // Registers the wait first, then sets state 1 and returns, so the resume
                        // with the resend's outcome continues in state 1.
                        Common.WaitFor("sendparastagaindone", ba, this, null);
                        state = 1;
                        return;
                    case 1:
                        state = -1;
                        // The boolean passed to _callsendparast.
                        boolean _sendres = (Boolean) result[0];
                        // A successful resend gives 1; otherwise a row still at -1 becomes -2 and
                        // any other row becomes 0.
                        Object _resp = _sendres ? 1
                                : starter._tgd._executeone2("SELECT response from alltrans where tguniquefield = ?", new String[] {String.valueOf(parent._lastid)}).equals("-1") ? -2 : 0;
                        starter._tgd._updaterecord2("AllTrans", Common.createMap(new Object[] {"response", _resp, "transID",
                                BA.ObjectToString(_r.GetDefault("transactionId", parent._transid)),
                                "referenceNumber", BA.ObjectToString(_r.GetDefault("referenceNumber", ""))}),
                                Common.createMap(new Object[] {"tguniquefield", parent._lastid}));
                        // _id is non-empty only when the row was found; the order whose
                        // tguniquefield equals that orderUniq has its mydatamarkcanceled reset.
                        if (!_id.equals("")) {
                            starter._tgd._executeone2("update orders set mydatamarkcanceled = 0 where tguniquefield=?", new String[] {_id});
                        }
                        continue;
                    default:
                        return;
                }
            }
        }
    }
}
