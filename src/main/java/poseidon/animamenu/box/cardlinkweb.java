/*
 * Talks to a payment terminal on the LAN over HTTP with JSON bodies. _initialize resolves the
 * terminal's address, and _sale records a pending AllTrans row (or updates a preloaded entry)
 * before posting. _gettransactiondetails and _resendstartall ask about earlier requests. Each
 * httpjob targets this object, so every answer reaches _jobdone, and ResumableSub_JobDone
 * dispatches on the job name to saleDone, preloadDone, serverservice or the recovery path.
 * _sessionid and _lastid tie a request to its AllTrans row across calls, so _initialize must run
 * first and a new _sale replaces the earlier sale's session and row.
 */
package poseidon.animamenu.box;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Card-terminal client for protocol 5 ("CardLink web"): a terminal on the LAN that answers HTTP
 * with JSON bodies, at the "ip/port" kept in the POS row's apikey.
 *
 * The wire format is reconstructed from the callers (acttameiaki, smalltameiaki, communicate,
 * serverservice, actsuspdel, actmsgbox) and from the nearest siblings (inss_erp, viva_erp), not
 * from the vendor's specification:
 *   POST {base}/transactions            one sale, or the registration of a preloaded receipt
 *                                        ("regreceipt"); the terminal answers when the card
 *                                        interaction is over.
 *   GET  {base}/transactions/{session}  the outcome of one earlier sale (recovery from actmsgbox).
 *   GET  {base}/transactions/preloaded?terminalId=  the preloaded receipts paid since.
 * A result is {"sessionId","success","transactionId","referenceNumber","amount","tipAmount",
 * "message"} with amounts in cents; the preloaded list is {"transactions":[result, ...]}.
 */
public class cardlinkweb extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Shared by every instance: the first innerInitialize fills it through loadHtSubs, and later
     * instances reuse it.
     */
    private static HashMap<String, Method> htSubs;

    /**
     * The BA is created only once per instance, but class_globals runs on every call and resets
     * every field. Calling _initialize again therefore drops the session id and row id of a sale
     * still waiting for its answer.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.cardlinkweb");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // In shell mode _class_globals is invoked by reflection; otherwise it is raised as the
        // class_globals event.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", cardlinkweb.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public String _terminalip = "";
    public String _terminalport = "";
    public String _terminalid = "";
    public String _posname = "";
    public String _postype = "";
    public String _baseurl = "";
    /**
     * A new unique key made by each _sale. It is sent as sessionId, stored in the AllTrans row,
     * and later forms the path of the details request.
     */
    public String _sessionid = "";
    public String _uid = "";
    public String _mark = "";
    public String _signature = "";
    public String _digest = "";
    /**
     * Euros as text. _sale turns an empty tip into "0" so that cents() and the AllTrans row always
     * get a number.
     */
    public String _tipamount = "";
    /**
     * tguniquefield of the AllTrans row written by the last non-preloaded sale; every outcome
     * update targets this row.
     */
    public int _lastid = 0;
    /**
     * Nothing in this class sets it true. When true, _sale registers a preloaded receipt and the
     * answer goes to preloadDone instead of saleDone.
     */
    public boolean _ispreloaded = false;

    /**
     * Unlike its declaration, _tipamount restarts here as "0", not "".
     */
    public String _class_globals() throws Exception {
        _terminalip = "";
        _terminalport = "";
        _terminalid = "";
        _posname = "";
        _postype = "";
        _baseurl = "";
        _sessionid = "";
        _uid = "";
        _mark = "";
        _signature = "";
        _digest = "";
        _tipamount = "0";
        _lastid = 0;
        _ispreloaded = false;
        return "";
    }

    /**
     * No sub is dispatched through this delegator: it only records the sender and returns
     * SubNotFound for every name.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    /** Euros as text ("12.5", "" or "0") to whole cents. */
    private static long cents(String amount) {
        // Null, empty or blank gives 0. "12.5" gives 1250.0, rounded to 1250, and "3" gives 300.
        // Non-numeric text makes parseDouble throw.
        if (amount == null || amount.trim().equals("")) return 0;
        return Math.round(Double.parseDouble(amount.trim()) * 100);
    }

    /**
     * _ip and _port come from the POS row's apikey "ip/port". Given empty (actmsgbox's recovery),
     * they are read from the POS row of the terminal id. _posname and _postype name the terminal
     * when given; otherwise the POS row's name and type are used.
     */
    public String _initialize(BA _ba, String _ip, String _port, String _termid, String _pos_name, String _pos_type) throws Exception {
        // Must come before the assignments below, because the class_globals it runs would reset
        // them.
        innerInitialize(_ba);
        _terminalip = _ip;
        _terminalport = _port;
        _terminalid = _termid;
        // A null terminal id is bound as "". Only rows whose protocol is '5' can match.
        SQL.CursorWrapper _rs = starter._tgd._getcursor2("Select * From POS where protocol = '5' and TerminalID = ?", new String[] {_termid == null ? "" : _termid});
        // With no matching row, name and type stay empty and ip and port stay as given, even if
        // empty.
        if (_rs.IsInitialized() && _rs.getRowCount() != 0) {
            _rs.setPosition(0);
            _posname = BA.ObjectToString(_rs.GetString("name"));
            _postype = BA.ObjectToString(_rs.GetString("Type"));
            if (_terminalip.equals("")) {
                // An apikey of "H/8080" gives ip "H" and port "8080". One with no slash leaves the
                // port empty.
                String[] _spl = Regex.Split("/", BA.ObjectToString(_rs.GetString("apikey")));
                _terminalip = _spl[0];
                _terminalport = _spl.length > 1 ? _spl[1] : "";
            }
        }
        _rs.Close();
        // A non-empty _pos_name replaces both name and type, even when _pos_type is empty.
        if (!_pos_name.equals("")) {
            _posname = _pos_name;
            _postype = _pos_type;
        }
        _baseurl = "http://" + _terminalip + (_terminalport.equals("") ? "" : ":" + _terminalport);
        return "";
    }

    /**
     * Starts a sale ("sale") or registers a preloaded receipt ("regreceipt", with _ispreloaded).
     * Amounts are euros as text. A sale is logged in AllTrans with response -1 before it is sent,
     * its session id in the id column, so that actmsgbox can ask for its outcome later.
     */
    public String _sale(String _transtype, String _source, String _amount, String _tip, int _installments, boolean _taxfree,
                        String _reference, boolean _printreceipt, boolean _onbehalf, String _orderid, String _timestamp,
                        String _uid1, String _signature1, String _mark1, String _netamount, String _vatamount,
                        String _totalamount, String _termid, String _digest1) throws Exception {
        // Kept in fields because saleDone reads _signature and _tipamount when the answer arrives,
        // long after this call returns.
        _uid = _uid1;
        _signature = _signature1;
        _mark = _mark1;
        _digest = _digest1;
        _tipamount = _tip.equals("") ? "0" : _tip;
        // Each call replaces the session, so recovery can only ask about the most recent sale of
        // this instance.
        _sessionid = general._getuniquekey(getActivityBA());
        // An empty _termid keeps the terminal id set by _initialize.
        if (!_termid.equals("")) _terminalid = _termid;
        // A preloaded registration writes no AllTrans row and leaves _lastid unchanged.
        // starter._updatepreloaded chooses which general update runs.
        if (_ispreloaded) {
            if (starter._updatepreloaded) {
                general._updatepreloadsearch2(getActivityBA(), _sessionid, _signature, _digest);
            } else {
                general._updatepreloadsearch(getActivityBA(), starter._uniqueorder, "5", starter._nsp, _posname,
                        starter._aade_uniqueid, _sessionid, _signature, _digest);
            }
        } else {
            // Logged before sending, with response "-1", the session id, and the part of _digest
            // before its first ";". The amount recorded is starter._totalamount, not _amount.
            general._addpostrans(getActivityBA(), "5", "\u0391\u03b3\u03bf\u03c1\u03ac", _postype, "CardLink", _posname,
                    _terminalid, Regex.Split(";", _digest)[0], _signature, _mark, _sessionid, "-1", starter._totalamount,
                    _tipamount, "", "", "", starter._aade_xml, (int) Double.parseDouble(starter._aa),
                    (int) Double.parseDouble(starter._uniqueorder), _digest, starter._aade_ekt, starter._tgan._fmarks);
            // Takes the highest tguniquefield as the key of the row just inserted. This holds only
            // while that insert is the latest row.
            _lastid = (int) Double.parseDouble(starter._tgd._executeone("SELECT tguniquefield from alltrans ORDER by tguniquefield DESC limit 1"));
        }
        // An _amount of "12.5" is sent as 1250. An empty tip, already turned into "0", is sent as
        // 0.
        Map _m = new Map();
        _m.Initialize();
        _m.Put("sessionId", _sessionid);
        _m.Put("type", _transtype);
        _m.Put("terminalId", _terminalid);
        _m.Put("orderId", _orderid);
        _m.Put("amount", cents(_amount));
        _m.Put("tipAmount", cents(_tipamount));
        // 978 is the ISO 4217 numeric code for the euro.
        _m.Put("currency", 978);
        // Optional keys are left out rather than sent empty: installments only when above 0,
        // reference only when non-empty.
        if (_installments > 0) _m.Put("installments", _installments);
        _m.Put("taxFree", _taxfree);
        if (!_reference.equals("")) _m.Put("reference", _reference);
        _m.Put("printReceipt", _printreceipt);
        _m.Put("onBehalf", _onbehalf);
        // Nested object carrying the receipt's fiscal data. Net, VAT and total are also cents, and
        // mark is omitted when empty.
        Map _pro = new Map();
        _pro.Initialize();
        _pro.Put("source", _source);
        _pro.Put("providerId", communicate._paroxosid);
        _pro.Put("uid", _uid);
        if (!_mark.equals("")) _pro.Put("mark", _mark);
        _pro.Put("signatureTimestamp", _timestamp);
        _pro.Put("netAmount", cents(_netamount));
        _pro.Put("vatAmount", cents(_vatamount));
        _pro.Put("totalAmount", cents(_totalamount));
        _pro.Put("signature", _signature);
        _pro.Put("digest", _digest);
        _m.Put("providerData", _pro.getObject());
        JSONParser.JSONGenerator _js = new JSONParser.JSONGenerator();
        _js.Initialize(_m);
        httpjob _job = new httpjob();
        // The job name "Sale" is what ResumableSub_JobDone branches on, and this object is the
        // job's target.
        _job._initialize(ba, "Sale", this);
        _job._poststring(_baseurl + "/transactions", _js.ToString());
        _job._getrequest().SetContentType("application/json");
        // the terminal answers once the card has been presented, so the request waits up to 2 minutes
        _job._getrequest().setTimeout(120000);
        return "";
    }

    /**
     * Asks the terminal for the outcome of the sale _sessionid (AllTrans row _lastid). The answer
     * ends in actmsgbox's sendParastAgainDone: through communicate.sendParastAgain when the sale
     * was approved, directly with False otherwise. _kind names the request ("Details").
     */
    public String _gettransactiondetails(String _kind, String _amount) throws Exception {
        // Any job name other than "Sale" or "ResendAll" takes the recovery branch in
        // ResumableSub_JobDone. The path uses this instance's _sessionid, and the outcome is
        // written to its _lastid row.
        httpjob _job = new httpjob();
        _job._initialize(ba, _kind, this);
        _job._download(_baseurl + "/transactions/" + _sessionid);
        return "";
    }

    /** Asks for every preloaded receipt of this terminal; the answer goes to serverservice.PreloadAnswerCardlink. */
    public String _resendstartall() throws Exception {
        httpjob _job = new httpjob();
        _job._initialize(ba, "ResendAll", this);
        // The name/value pair becomes the terminalId query parameter.
        _job._download2(_baseurl + "/transactions/preloaded", new String[] {"terminalId", _terminalid});
        return "";
    }

    /** Resumes the wait in ResumableSub_JobDone (actmsgbox calls it with the resend's outcome). */
    public String _callsendparast(boolean _sent) throws Exception {
        // Raises sendParastAgainDone on this object. The WaitFor in state 0 of
        // ResumableSub_JobDone resumes into state 1 with _sent as result[0].
        Common.CallSubDelayed2(ba, this, "sendParastAgainDone", _sent);
        return "";
    }

    public void _jobdone(httpjob _job) throws Exception {
        // Each finished job gets its own resumable, so overlapping answers never share parse
        // state.
        new ResumableSub_JobDone(this, _job).resume(ba, null);
    }

    /** WaitFor targets. */
    public void _sendparastagaindone(boolean _sent) throws Exception {
    }

    /** A preloaded registration is over: tell whoever started it, as viva_erp does. */
    private void preloadDone(boolean _success) throws Exception {
        // Each check is independent, so more than one target may be notified for one registration.
        if (starter._updatepreloaded) {
            Common.CallSubDelayed(ba, serverservice.getObject(), "Payment_CardsDone");
        }
        if (starter._transactivity.equals("actSuspDel")) {
            Common.CallSubDelayed(ba, actsuspdel.getObject(), "Finish");
        }
        if (starter._transactivity.equals("ServerService")) {
            Common.CallSubDelayed2(ba, serverservice.getObject(), "EkkrNewPreloadDone", _success);
        }
        // The toast is skipped when the flow started from Communicate.
        if (_success && !starter._transactivity.equals("Communicate")) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("\u0397 \u03c0\u03c1\u03bf\u03c6\u03bf\u03c1\u03c4\u03c9\u03bc\u03ad\u03bd\u03b7 \u03b4\u03b7\u03bc\u03b9\u03bf\u03c5\u03c1\u03b3\u03ae\u03b8\u03b7\u03ba\u03b5."), false);
        }
        // Only the shared starter flags are cleared here; this instance's _ispreloaded keeps its
        // value.
        starter._updatepreloaded = false;
        starter._ispreloaded = false;
        communicate._printready = true;
    }

    /** The sale is over: AllTrans row, starter._aade_* and communicate.Payment_Done (tip on success, "0" otherwise). */
    private void saleDone(boolean _success, Map _r, String _message) throws Exception {
        // The progress dialog is hidden before either outcome is handled.
        Common.ProgressDialogHide();
        if (_success) {
            // The terminal's tip in cents becomes euros: 150 gives "1.5". If the answer has no
            // tipAmount, the tip sent is used instead, so a _tipamount of "2" gives 200 and then
            // "2".
            String _tip = BA.NumberToString(BA.ObjectToNumber(_r.GetDefault("tipAmount", cents(_tipamount))) / 100.0);
            starter._aade_status = "success";
            starter._aade_transactionid = BA.ObjectToString(_r.Get("transactionId"));
            starter._aade_mark = "";
            starter._aade_signature = _signature;
            // Only row _lastid changes: response 1 plus the terminal's transaction id and
            // reference number.
            starter._tgd._updaterecord2("AllTrans", Common.createMap(new Object[] {"response", 1, "transID",
                    starter._aade_transactionid, "referenceNumber", BA.ObjectToString(_r.GetDefault("referenceNumber", ""))}),
                    Common.createMap(new Object[] {"tguniquefield", _lastid}));
            Common.ToastMessageShow(BA.ObjectToCharSequence("\u0395\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae"), false);
            Common.CallSubDelayed2(ba, communicate.getObject(), "Payment_Done", _tip);
        } else {
            starter._aade_status = "fail";
            starter._aade_transactionid = "";
            // A failed or unreachable sale sets response 0 and clears transID, so the row no
            // longer reads as pending.
            starter._tgd._updaterecord2("AllTrans", Common.createMap(new Object[] {"response", 0, "transID", ""}),
                    Common.createMap(new Object[] {"tguniquefield", _lastid}));
            general._savetolog(getActivityBA(), "[Color=#ff0000]\u0391\u03bd\u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae.(CardLink web) \u039c\u03ae\u03bd\u03c5\u03bc\u03b1 : " + _message + "[/color]");
            Common.ToastMessageShow(BA.ObjectToCharSequence("\u0391\u03bd\u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae" + Common.CRLF + "\u039c\u03ae\u03bd\u03c5\u03bc\u03b1 : " + _message), false);
            Common.CallSubDelayed2(ba, communicate.getObject(), "Payment_Done", "0");
        }
    }

    /** The preloaded list as serverservice reads it: key i -> {signature, "true"/"false", reference, transaction id, amount, tip}. */
    private Map preloadMap(httpjob _job) throws Exception {
        // Returns an empty map when the job failed or the body has no transactions list, so
        // serverservice always receives a Map.
        Map _answer = new Map();
        _answer.Initialize();
        if (!_job._success) return _answer;
        JSONParser _parser = new JSONParser();
        _parser.Initialize(_job._getstring());
        Object _list = _parser.NextObject().Get("transactions");
        if (!(_list instanceof java.util.List)) return _answer;
        for (Object _o : (java.util.List<?>) _list) {
            if (!(_o instanceof java.util.Map)) continue;
            // Wraps each raw java.util.Map so that Get and GetDefault can be used on it.
            Map _t = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _o);
            // Keys run 0, 1, 2 in list order, because getSize grows with each Put. success counts
            // as true whether it arrives as a boolean or as the text "true". Amounts stay in cents
            // with no grouping or decimals: 1250 gives "1250".
            _answer.Put(_answer.getSize(), new String[] {BA.ObjectToString(_t.Get("signature")),
                    BA.ObjectToString(Boolean.TRUE.equals(_t.Get("success")) || "true".equals(String.valueOf(_t.Get("success")))),
                    BA.ObjectToString(_t.GetDefault("referenceNumber", "")), BA.ObjectToString(_t.GetDefault("transactionId", "")),
                    Common.NumberFormat2(BA.ObjectToNumber(_t.GetDefault("amount", 0)), 1, 0, 0, false),
                    Common.NumberFormat2(BA.ObjectToNumber(_t.GetDefault("tipAmount", 0)), 1, 0, 0, false)});
        }
        return _answer;
    }

    /**
     * Its fields outlive the WaitFor, so state 1 still sees the _r, _transid and _id that state 0
     * set.
     */
    public static class ResumableSub_JobDone extends BA.ResumableSub {
        cardlinkweb parent;
        httpjob _job;
        Map _r = null;
        boolean _success = false;
        String _message = "";
        String _transid = "";
        String _xml = "", _tips = "", _sign = "", _cn = "", _id = "", _ekt = "", _marks = "";
        boolean _sendres = false;

        public ResumableSub_JobDone(cardlinkweb parent, httpjob _job) {
            this.parent = parent;
            this._job = _job;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // State 0 handles the answer and state 1 runs after sendParastAgainDone. Branches that
            // finish set state -1 and continue, so the next pass returns.
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = -1;
                        Common.LogImpl("cardlinkweb", "JobName = " + _job._jobname + ", Success = " + _job._success, 0);
                        // Handled before the parsing below because preloadMap parses the body
                        // itself.
                        if (_job._jobname.equals("ResendAll")) {
                            Common.CallSubDelayed2(ba, serverservice.getObject(), "PreloadAnswerCardlink", parent.preloadMap(_job));
                            _job._release();
                            continue;
                        }
                        // On a failed job _r stays an empty map, _success stays false and the
                        // message is the job's error.
                        _r = new Map();
                        _r.Initialize();
                        if (_job._success) {
                            JSONParser _parser = new JSONParser();
                            _parser.Initialize(_job._getstring());
                            _r = _parser.NextObject();
                            _success = Boolean.TRUE.equals(_r.Get("success")) || "true".equals(String.valueOf(_r.Get("success")));
                            _message = BA.ObjectToString(_r.GetDefault("message", ""));
                        } else {
                            _message = _job._errormessage;
                        }
                        // This instance's _ispreloaded decides whether the answer goes to
                        // preloadDone or saleDone.
                        if (_job._jobname.equals("Sale")) {
                            if (parent._ispreloaded) {
                                if (!_success) general._savetolog(parent.getActivityBA(), "[Color=#ff0000]\u0391\u03bd\u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03c0\u03c1\u03bf\u03c6\u03bf\u03c1\u03c4\u03c9\u03bc\u03ad\u03bd\u03b7.(CardLink web) \u039c\u03ae\u03bd\u03c5\u03bc\u03b1 : " + _message + "[/color]");
                                parent.preloadDone(_success);
                            } else {
                                parent.saleDone(_success, _r, _message);
                            }
                            _job._release();
                            continue;
                        }
                        // recovery ("Details"): an unreachable terminal leaves the row pending for the next check
                        if (!_job._success) {
                            Common.ToastMessageShow(BA.ObjectToCharSequence("\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 : " + _message), false);
                            Common.CallSubDelayed2(ba, actmsgbox.getObject(), "sendParastAgainDone", false);
                            _job._release();
                            continue;
                        }
                        // The terminal answered but the sale was not approved: the row gets
                        // response 0 and actmsgbox is told false.
                        if (!_success) {
                            starter._tgd._updaterecord2("AllTrans", Common.createMap(new Object[] {"response", 0, "transID", ""}),
                                    Common.createMap(new Object[] {"tguniquefield", parent._lastid}));
                            general._savetolog(parent.getActivityBA(), "[Color=#ff0000]H \u03c4\u03b5\u03bb\u03b5\u03c5\u03c4\u03b1\u03af\u03b1 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03b4\u03b5\u03bd \u03ae\u03c4\u03b1\u03bd \u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2.(CardLink web) " + _message + "[/color]");
                            Common.CallSubDelayed2(ba, actmsgbox.getObject(), "sendParastAgainDone", false);
                            _job._release();
                            continue;
                        }
                        // Approved: the stored receipt data of row _lastid is read so communicate
                        // can send it again with the terminal's transaction id.
                        _transid = BA.ObjectToString(_r.Get("transactionId"));
                        SQL.CursorWrapper _c = starter._tgd._getcursor2("SELECT sinopsis,tipAmt,signature,cn,orderUniq,id,TID,printData,marks from alltrans where tguniquefield = ?",
                                new String[] {String.valueOf(parent._lastid)});
                        // If the row is missing, the strings stay "" and sendParastAgain still
                        // runs with those blanks.
                        if (_c.IsInitialized() && _c.getRowCount() != 0) {
                            _c.setPosition(0);
                            _xml = _c.GetString2(0);
                            _tips = BA.NumberToString(_c.GetDouble2(1));
                            _sign = _c.GetString2(2);
                            _cn = BA.NumberToString(_c.GetInt2(3));
                            _id = BA.NumberToString(_c.GetInt2(4));
                            // These two values go straight into starter's shared fields for the
                            // resend to use.
                            starter._aade_uniqueid = _c.GetString2(5);
                            starter._terminalid = _c.GetString2(6);
                            _ekt = _c.GetString2(7);
                            _marks = _c.GetString2(8);
                            _c.Close();
                        }
                        // Order in the array: xml, tip, signature, transaction id, cn, order key,
                        // print data, marks.
                        Common.CallSubDelayed2(ba, communicate.getObject(), "sendParastAgain",
                                new String[] {_xml, _tips, _sign, _transid, _cn, _id, _ekt, _marks});
                        // Suspends until sendParastAgainDone is raised on this object, which
                        // _callsendparast does. state is set to 1 before returning, so that is
                        // where execution resumes.
                        Common.WaitFor("sendparastagaindone", ba, this, null);
                        state = 1;
                        return;
                    case 1:
                        state = -1;
                        // Holds the boolean that _callsendparast passed.
                        _sendres = (Boolean) result[0];
                        // as inss_erp: sent -> 1; not sent and still pending -> -2 (try again); otherwise 0
                        Object _resp = _sendres ? 1
                                : starter._tgd._executeone2("SELECT response from alltrans where tguniquefield = ?", new String[] {String.valueOf(parent._lastid)}).equals("-1") ? -2 : 0;
                        // The transaction id and reference are stored whatever response value was
                        // chosen.
                        starter._tgd._updaterecord2("AllTrans", Common.createMap(new Object[] {"response", _resp, "transID", _transid,
                                "referenceNumber", BA.ObjectToString(_r.GetDefault("referenceNumber", ""))}),
                                Common.createMap(new Object[] {"tguniquefield", parent._lastid}));
                        // _id is the row's orderUniq. It stays "" when no row was found, and then
                        // no order is touched.
                        if (!_id.equals("")) {
                            starter._tgd._executeone2("update orders set mydatamarkcanceled = 0 where tguniquefield=?", new String[] {_id});
                        }
                        _job._release();
                        continue;
                    default:
                        return;
                }
            }
        }
    }
}
