/*
 * Imports one delivery-platform order into the local sales database. _takeextermal starts
 * ResumableSub_TakeExtermal, which gets a request address from the bridge through
 * _execwebnewservice, fetches the order JSON with the API key through _execwebservice, then finds
 * or creates the customer (_checkforcusphone, _createwoltcust, _getnewsynalcounter) and maps each
 * item to a product code with _getcodewlt. It builds a Chr(13)-delimited header plus line records,
 * passes them to starter._tgan._sendparag, and on an OK reply tags the new parag and orders rows
 * with SQL updates. _pelap is shared by the customer-writing paths and is replaced before each
 * write. _initialize must run first, because every request, log and event wait uses ba.
 */
package poseidon.animamenu.box;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Each instance gets its own BA in innerInitialize, while the table of subs is shared by all
 * instances through the static htSubs.
 */
public class wolt extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Maps sub names to Methods. It is loaded by reflection the first time any instance
     * initializes, and every later instance reuses it.
     */
    private static HashMap<String, Method> htSubs;

    /**
     * Builds this instance's BA only once, because the ba null check skips construction on later
     * calls. It then runs _class_globals to reset the globals.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.wolt");
            // The table is filled from the first BA and stored in the static field, so later
            // instances pass an already filled table to the BA constructor above.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // In shell mode _class_globals is called by reflection, and otherwise through the
        // class_globals event. Either way _murl, _exofl and _pelap are reset on every _initialize
        // call, even when ba already existed.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", poseidon.animamenu.box.wolt.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public Common __c = null;
    /**
     * Base address of the bridge service. Callers append query parameters such as command and
     * venueid directly after it.
     */
    public String _murl = "";
    /**
     * Note text appended to the order memo when the order is treated as card paid.
     */
    public String _exofl = "";
    /**
     * Append helper for the Pelates table, shared by _createwoltcust and the order import. Each of
     * them replaces it before writing a customer, so no earlier record leaks into a new insert.
     */
    public tgappenddata _pelap = null;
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

    // Returns the id of the customer with this phone number, or 0
    public int _checkforcusphone(String _sphone) throws Exception {
        long _nuniq = 0L;
        String _sql1 = "";
        // An empty phone returns 0 at once, so no query runs and callers treat it as no match.
        if (_sphone.length() == 0) {
            return 0;
        }
        // Single quotes are doubled so the value stays one SQL string literal. For example 12'3
        // becomes 12''3.
        String _escaped = _sphone.replace("'", "''");
        // IFNULL turns missing numbers into '' so a NULL column never matches a real phone. The
        // input is compared with all three phone columns, and a match in any one of them counts.
        _sql1 = "SELECT TgUniqueField FROM Pelates WHERE IFNULL(tel, '') = '" + _escaped + "'"
                + "    OR IFNULL(Mobile, '') = '" + _escaped + "'"
                + "    OR IFNULL(TelHome, '') = '" + _escaped + "'";
        _nuniq = (long) starter._tgd._nval(starter._tgd._executeone(_sql1));
        // A value at or below zero falls through to 0, so callers only need to test for 0 to
        // detect "no customer".
        if (_nuniq > 0) {
            return (int) _nuniq;
        }
        return 0;
    }

    /**
     * Resets the instance globals. It runs from innerInitialize on every _initialize call.
     */
    public String _class_globals() throws Exception {
        _murl = "https://www.bridge-service.example/dashboard/webhook.asp?";
        _exofl = "\u0395\u039e\u039f\u03a6\u039b\u0397\u0398\u0397\u039a\u0395 \u039c\u0395 \u039a\u0391\u03a1\u03a4\u0391";
        _pelap = new tgappenddata();
        return "";
    }

    // Returns the generic Wolt customer, creating it when missing
    public int _createwoltcust() throws Exception {
        long _nuniq = 0L;
        // A fresh helper is taken before the lookup, so an insert below never reuses fields left
        // in _pelap by an earlier call.
        _pelap = new tgappenddata();
        // Looks the generic customer up by its fixed surname.
        _nuniq = (long) starter._tgd._nval(starter._tgd._executeone("select tguniquefield from pelates where eponimo='Wolt'"));
        // Only a missing customer (0) leads to an insert. With a found id the helper is left
        // unused.
        if (_nuniq == 0) {
            _pelap = starter._tgd._gettgappenddata("pelates");
            _pelap._setfield("eponimo", "Wolt");
            // The code is the same prefix that _getnewsynalcounter checks for type 0, plus the
            // number it returns. That call also advances the stored Pelcode.
            _pelap._setfield("code", "\u03a0\u03b5\u03bb" + BA.NumberToString(_getnewsynalcounter(0)));
            // _append returns the new row id, which becomes the result, truncated to int.
            _nuniq = _pelap._append();
        }
        return (int) _nuniq;
    }

    /**
     * Starts the fetch and returns a wrapper straight away. The caller waits for its complete
     * event to get the body, or '' on failure.
     */
    public Common.ResumableSubWrapper _execwebnewservice(String _commnd) throws Exception {
        ResumableSub_ExecWebNewService rsub = new ResumableSub_ExecWebNewService(this, _commnd);
        // resume(ba, null) runs the sub until its first WaitFor, so the request is already under
        // way when the wrapper is returned.
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_ExecWebNewService extends BA.ResumableSub {
        public ResumableSub_ExecWebNewService(poseidon.animamenu.box.wolt parent, String _commnd) {
            this.parent = parent;
            this._commnd = _commnd;
        }

        poseidon.animamenu.box.wolt parent;
        String _commnd;
        String _command = "";
        byte[] _bytes = null;
        httpjob _job = null;
        String _str = "";
        String _responsetext = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // Each case sets the next state before doing its work. A break loops to that state,
            // and a return leaves until WaitFor resumes this sub with result.
            while (true) {
                switch (state) {
                    case -1:
                        // Terminal state: ends the caller's wait with null.
                        Common.ReturnFromResumableSub(this, null);
                        return;

                    case 0:
                        this.state = 1;
                        _command = "";
                        _bytes = new byte[0];
                        _job = new httpjob();
                        _str = "";
                        // The address is trimmed, so surrounding spaces or line breaks from the
                        // bridge reply are not sent.
                        _command = _commnd.trim();
                        break;

                    case 1:
                        this.state = 6;
                        if (_command == null) {
                            this.state = 3;
                        }
                        break;

                    case 3:
                        this.state = 6;
                        Common.ReturnFromResumableSub(this, "");
                        return;

                    case 6:
                        this.state = 7;
                        // The job is given an empty name and the wolt instance as its target.
                        _job._initialize(ba, "", parent);
                        _job._download(_command);
                        // Suspends until the job's jobdone event. The sub then resumes in state 13
                        // with the finished job in result[0].
                        Common.WaitFor("jobdone", ba, this, _job);
                        this.state = 13;
                        return;

                    case 13:
                        this.state = 7;
                        // The job from the event replaces the local reference, so the success flag
                        // and body read next belong to the finished request.
                        _job = (httpjob) result[0];
                        break;

                    case 7:
                        this.state = 12;
                        if (_job._success) {
                            this.state = 9;
                        } else {
                            this.state = 11;
                        }
                        break;

                    case 9:
                        this.state = 12;
                        // The body is read before _release is called on the job.
                        _responsetext = _job._getstring();
                        _job._release();
                        Common.ReturnFromResumableSub(this, _responsetext);
                        return;

                    case 11:
                        this.state = 12;
                        // On failure the error body is read and logged, together with the job's
                        // error message, in red log markup. The caller still receives '', the same
                        // value as an empty successful body.
                        _responsetext = _job._response.getErrorResponse();
                        general._savetolog(parent.getActivityBA(), "[Color=#ff0000]\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03c3\u03c4\u03b7\u03bd \u03bb\u03ae\u03c8\u03b7 \u03c0\u03b1\u03c1\u03b1\u03b3\u03b5\u03bb\u03b9\u03ce\u03bd \u03b1\u03c0\u03cc \u03b3\u03ad\u03c6\u03c5\u03c1\u03b1. \u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 : " + _job._errormessage + " Response :" + _responsetext + "[/color]");
                        _job._release();
                        Common.ReturnFromResumableSub(this, "");
                        return;

                    case 12:
                        this.state = -1;
                        break;
                }
            }
        }
    }

    /**
     * Same flow as _execwebnewservice, except that the request also carries the API key and the
     * versioned order content type.
     */
    public Common.ResumableSubWrapper _execwebservice(String _commnd, String _mwoltapikey, boolean _binary) throws Exception {
        ResumableSub_ExecWebService rsub = new ResumableSub_ExecWebService(this, _commnd, _mwoltapikey, _binary);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_ExecWebService extends BA.ResumableSub {
        /**
         * Holds the arguments as fields, so they survive between resume calls while the request is
         * pending.
         */
        public ResumableSub_ExecWebService(poseidon.animamenu.box.wolt parent, String _commnd, String _mwoltapikey, boolean _binary) {
            this.parent = parent;
            this._commnd = _commnd;
            this._mwoltapikey = _mwoltapikey;
            this._binary = _binary;
        }

        poseidon.animamenu.box.wolt parent;
        String _commnd;
        String _mwoltapikey;
        boolean _binary;
        String _command = "";
        byte[] _bytes = null;
        httpjob _job = null;
        String _str = "";
        String _responsetext = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;

                    case 0:
                        this.state = 1;
                        _command = "";
                        _bytes = new byte[0];
                        _job = new httpjob();
                        _str = "";
                        _command = _commnd.trim();
                        break;

                    case 1:
                        this.state = 6;
                        if (_command == null) {
                            this.state = 3;
                        }
                        break;

                    case 3:
                        this.state = 6;
                        Common.ReturnFromResumableSub(this, "");
                        return;

                    case 6:
                        this.state = 7;
                        _job._initialize(ba, "", parent);
                        _job._download(_command);
                        // The headers are set on the request object that _download prepared,
                        // before the sub suspends on WaitFor.
                        _job._getrequest().SetHeader("WOLT-API-KEY", _mwoltapikey);
                        _job._getrequest().SetHeader("Content-Type", "application/vnd.wolt.order+json;version=2beta1");
                        Common.WaitFor("jobdone", ba, this, _job);
                        this.state = 13;
                        return;

                    // Resumes here with the finished job and logs a progress marker before
                    // branching on success.
                    case 13:
                        this.state = 7;
                        _job = (httpjob) result[0];
                        Common.LogImpl("4159055889", "5", 0);
                        break;

                    case 7:
                        this.state = 12;
                        if (_job._success) {
                            this.state = 9;
                        } else {
                            this.state = 11;
                        }
                        break;

                    case 9:
                        this.state = 12;
                        _responsetext = _job._getstring();
                        // The body is logged before the job is released, so a successful reply
                        // appears both in the log and in the result.
                        Common.LogImpl("4159055892", _job._getstring(), 0);
                        _job._release();
                        Common.ReturnFromResumableSub(this, _responsetext);
                        return;

                    case 11:
                        // Failure handling matches _execwebnewservice: the error is logged with
                        // the response text and the caller gets ''.
                        this.state = 12;
                        _responsetext = _job._response.getErrorResponse();
                        general._savetolog(parent.getActivityBA(), "[Color=#ff0000]\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03c3\u03c4\u03b7\u03bd \u03bb\u03ae\u03c8\u03b7 \u03c0\u03b1\u03c1\u03b1\u03b3\u03b5\u03bb\u03b9\u03ce\u03bd \u03b1\u03c0\u03cc \u03b3\u03ad\u03c6\u03c5\u03c1\u03b1. \u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 : " + _job._errormessage + " Response :" + _responsetext + "[/color]");
                        _job._release();
                        Common.ReturnFromResumableSub(this, "");
                        return;

                    case 12:
                        this.state = -1;
                        break;
                }
            }
        }
    }

    // Returns the product code stored for this Wolt item id
    public String _getcodewlt(String _woltid, String _strname) throws Exception {
        String _code = "";
        // The id is trimmed so stray spaces do not break the exact match against WoltID.
        _woltid = _woltid.trim();
        // Quotes in the id are doubled so it stays one SQL literal.
        _code = starter._tgd._executeone("select code from products where WoltID='" + _woltid.replace("'", "''") + "'");
        // An empty result becomes null, which is the value the order import checks to mark an item
        // as unknown.
        if (_code.equals("")) {
            _code = null;
        }
        return _code;
    }

    /**
     * Returns the number to use in a new code. Any _itype other than 1 uses the Pelcode counter
     * and the first prefix. The stored counter moves past the number returned.
     */
    public int _getnewsynalcounter(int _itype) throws Exception {
        String _s = "";
        String _field = "";
        long _cur = 0L;
        String _sql1 = "";
        _cur = (long) (1);
        switch (_itype) {
            case 0: {
                _s = "\u03a0\u03b5\u03bb";
                _field = "Pelcode";
                break;
            }
            case 1: {
                _s = "\u03a0\u03c1\u03bf\u03bc";
                _field = "Promcode";
                break;
            }
            default: {
                _s = "\u03a0\u03b5\u03bb";
                _field = "Pelcode";
                break;
            }
        }
        _cur = (long) (starter._tgd._nval(starter._tgd._getglobalproperty(_field)));
        // A stored counter at or below zero restarts at 1, so the first number handed out is 1.
        if (_cur <= 0) {
            _cur = (long) (1);
        }
        // Both the stored code and the prefix are lowercased, so the check matches whatever letter
        // case Pelates holds. For example, with Pelcode 3 it looks for the prefix followed by 3.
        _sql1 = "Select  TgUniqueField From Pelates Where Lower(code) = '" + _s.toLowerCase() + BA.NumberToString(_cur) + "' Limit 1";
        // the code is already taken: advance the counter
        if (starter._tgd._nval(starter._tgd._executeone(_sql1)) > 0) {
            // The counter advances only once. For example, with Pelcode 5 and code 5 already in
            // use, Pelcode becomes 6 and 6 is returned without checking whether 6 is free.
            _updatesynalcounter(_itype);
            _cur = (long) (starter._tgd._nval(starter._tgd._getglobalproperty(_field)));
        }
        // the stored counter moves past the number handed out, so the next customer gets the next one
        starter._tgd._setglobalproperty(_field, BA.NumberToString(_cur + 1L));
        // Example: a stored Pelcode of 3 with code 3 free returns 3 and stores 4.
        return (int) (_cur);
    }

    /**
     * Must be called before any other method, since every request, log call and WaitFor uses ba.
     */
    public String _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        return "";
    }

    public void _complete(String _response) throws Exception {
    }

    public void _jobdone(httpjob _job) throws Exception {
    }

    /**
     * Starts the order import and returns as soon as the first request is waiting. The rest runs
     * in ResumableSub_TakeExtermal, and nothing is reported back to the caller.
     */
    public void _takeextermal(String _extid, String _mwoltapikey) throws Exception {
        ResumableSub_TakeExtermal rsub = new ResumableSub_TakeExtermal(this, _extid, _mwoltapikey);
        rsub.resume(ba, null);
    }

    /**
     * Increases the stored counter by one: Promcode when _itype is 1, and Pelcode for any other
     * type. For example, Pelcode 5 becomes 6.
     */
    public String _updatesynalcounter(int _itype) throws Exception {
        String _s = "";
        String _sql1 = "";
        if (_itype != 1) {
            _s = "\u03a0\u03b5\u03bb";
        } else {
            _s = "\u03a0\u03c1\u03bf\u03bc";
        }
        _sql1 = "SELECT MAX(B.counter) FROM (SELECT CAST(A.counter AS INT) AS counter FROM (SELECT REPLACE(code,'"
                + _s.toLowerCase() + "','')  AS counter       FROM Pelates WHERE LOWER(IFNULL(code,'')) LIKE '"
                + _s.toLowerCase() + "%') A WHERE TYPEOF(A.counter) ='integer') B ";
        starter._tgd._nval(starter._tgd._executeone(_sql1));
        if (_itype != 1) {
            long _cur = (long) starter._tgd._nval(starter._tgd._getglobalproperty("Pelcode"));
            starter._tgd._setglobalproperty("Pelcode", BA.NumberToString(_cur + 1L));
        } else {
            long _cur = (long) starter._tgd._nval(starter._tgd._getglobalproperty("Promcode"));
            starter._tgd._setglobalproperty("Promcode", BA.NumberToString(_cur + 1L));
        }
        return "";
    }

    @Override
    public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
        BA.senderHolder.set(_sender);
        return BA.SubDelegator.SubNotFound;
    }

    // Fetches a Wolt order through the bridge, registers its customer and builds the order lines
    public static class ResumableSub_TakeExtermal extends BA.ResumableSub {
        public ResumableSub_TakeExtermal(poseidon.animamenu.box.wolt parent, String _extid, String _mwoltapikey) {
            this.parent = parent;
            this._extid = _extid;
            this._mwoltapikey = _mwoltapikey;
        }

        poseidon.animamenu.box.wolt parent;
        String _extid;
        String _mwoltapikey;
        /**
         * Iteration state for the four for-each loops (items, the options of an item, grouped
         * option texts and built lines). It is kept in fields so each loop continues across state
         * changes.
         */
        BA.IterableList itemsGroup;
        BA.IterableList optionsGroup;
        BA.IterableList optionKeysGroup;
        BA.IterableList lineKeysGroup;
        int itemsGroupLen;
        int optionsGroupLen;
        int optionKeysGroupLen;
        int lineKeysGroupLen;
        int itemsIndex;
        int optionsIndex;
        int optionKeysIndex;
        int lineKeysIndex;
        /**
         * Reply from the bridge. That reply is itself the address of the order request.
         */
        String _ret = "";
        String _isfrom = "";
        String _a = "";
        String _delx = "";
        Map _p = null;
        Map _d = null;
        List _c = null;
        List _b = null;
        JSONParser _parser = null;
        String _venueid = "";
        String _title = "";
        String _idopt = "";
        String _created_at = "";
        String _ordnumb = "";
        String _card = "";
        /**
         * Set when the order JSON text has no cash_to_expect field anywhere.
         */
        boolean _iscard = false;
        /**
         * Cash amount in minor units as the JSON gives it. It is divided by 100 only when written
         * into the memo.
         */
        int _cashtoexpect = 0;
        String _telmobile = "";
        String _consumer_name = "";
        String _memo = "";
        double _total = 0.0;
        String _temp = "";
        String _tmp = "";
        String _odos = "";
        String _poli = "";
        String _orofos = "";
        String _frmtstr = "";
        String _bell = "";
        String _memopel = "";
        String _tk = "";
        long _pelid = 0L;
        /**
         * Reused three times: first for the item text that goes into the memo, then it is cleared,
         * then it holds the Chr(13)-delimited line records sent to _sendparag.
         */
        StringBuilderWrapper _stgstrall = null;
        /**
         * Product lines keyed d1, d2 and so on by item position. Each value holds code,
         * description, unit price and quantity joined with Chr(15).
         */
        Map _dcs = null;
        /**
         * Option texts of the current item, keyed by option name. It is cleared at the start of
         * each item.
         */
        Map _dcsoptions = null;
        String _name = "";
        String _code = "";
        String _descr = "";
        double _count = 0.0;
        /**
         * Set once any item has no product code and never reset, so a single unknown item turns
         * the whole order into one summary line.
         */
        boolean _ntfnd = false;
        boolean _issearchwolt = false;
        boolean _simple = false;
        double _v = 0.0;
        /**
         * Discount written into the header and every line. Nothing in this sub changes it from 0.
         */
        double _disc = 0.0;
        String _vl = "";
        String _q = "";
        /**
         * Item counter used in the _dcs keys. It counts every item, unknown ones too, so keys can
         * skip numbers.
         */
        int _j = 0;
        String _prds = "";
        String[] _ar = null;
        String _strin = "";
        String _sd = "";
        long _iorderid = 0L;
        String _pcard = "";
        String _wh = "";
        /**
         * Product code used for the single summary line when no product lines are sent.
         */
        String _ecode = "";
        String _response = "";
        Map _item = null;
        Map _opti = null;
        String _optiname = "";
        String _tempres = "";
        String _key = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    // Resets every local, then asks the bridge for the order request of this venue
                    // id.
                    case 0:
                        this.state = 1;
                        _ret = "";
                        _isfrom = "";
                        _a = "";
                        _delx = "";
                        _p = new Map();
                        _d = new Map();
                        _c = new List();
                        _b = new List();
                        _parser = new JSONParser();
                        _venueid = "";
                        _title = "";
                        _idopt = "";
                        _created_at = "";
                        _ordnumb = "";
                        _card = "";
                        _iscard = false;
                        _cashtoexpect = 0;
                        _telmobile = "";
                        _consumer_name = "";
                        _memo = "";
                        _total = 0.0;
                        _temp = "";
                        _tmp = "";
                        _odos = "";
                        _poli = "";
                        _orofos = "";
                        _frmtstr = "";
                        _bell = "";
                        _memopel = "";
                        _tk = "";
                        _pelid = 0L;
                        _stgstrall = new StringBuilderWrapper();
                        _dcs = new Map();
                        _dcsoptions = new Map();
                        _name = "";
                        _code = "";
                        _descr = "";
                        _count = 0.0;
                        _ntfnd = false;
                        _issearchwolt = false;
                        _simple = false;
                        _v = 0.0;
                        _disc = 0.0;
                        _vl = "";
                        _q = "";
                        _j = 0;
                        _prds = "";
                        _ar = new String[0];
                        Arrays.fill(_ar, "");
                        _strin = "";
                        _sd = "";
                        _iorderid = 0L;
                        _card = "";
                        _pcard = "";
                        _wh = "";
                        _ecode = "Wolt";
                        _p.Initialize();
                        // Separator placed between an item's name and each of its option groups in
                        // the line description.
                        _delx = "->";
                        // The bridge reply is awaited through the complete event of the returned
                        // wrapper.
                        Common.WaitFor("complete", ba, this, parent._execwebnewservice(parent._murl + "command=getparagswolt&venueid=" + _extid));
                        this.state = 162;
                        return;

                    case 162:
                        this.state = 1;
                        // result[0] is the string ResumableSub_ExecWebNewService completed with.
                        _ret = _response = (String) result[0];
                        break;

                    case 1:
                        this.state = 4;
                        // A null or empty bridge reply, which includes a failed request, ends the
                        // import after a log line, with no database writes.
                        if (_ret == null || _ret.equals("")) {
                            this.state = 3;
                        }
                        break;

                    case 3:
                        this.state = 4;
                        Common.LogImpl("4158924853", "empty response", 0);
                        return;

                    case 4:
                        this.state = 5;
                        _isfrom = "\u0391\u03c0\u03cc Wolt";
                        // Fetches the order JSON from the address the bridge returned, sending the
                        // API key as a header.
                        Common.WaitFor("complete", ba, this, parent._execwebservice(_ret, _mwoltapikey, false));
                        this.state = 163;
                        return;

                    case 163:
                        this.state = 5;
                        _a = _response = (String) result[0];
                        Common.LogImpl("4158924867", _a, 0);
                        break;

                    case 5:
                        this.state = 10;
                        // A non-empty reply is handed to the parser. An empty one, which also
                        // covers a failed request, stops the import.
                        if (_a != null && !_a.equals("")) {
                            this.state = 7;
                        } else {
                            this.state = 9;
                        }
                        break;

                    case 7:
                        this.state = 10;
                        _parser.Initialize(_a);
                        break;

                    case 9:
                        this.state = 10;
                        Common.LogImpl("4158924871", "empty response", 0);
                        return;

                    case 10:
                        this.state = 11;
                        // Only the first JSON object of the reply is read as the order.
                        _p = _parser.NextObject();
                        _venueid = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _p.Get("venue"))).Get("id"));
                        break;

                    case 11:
                        this.state = 16;
                        // An order whose venue.id differs from the requested id is dropped without
                        // any write.
                        if (!_venueid.equals(_extid)) {
                            this.state = 13;
                        }
                        break;

                    case 13:
                        this.state = 16;
                        return;

                    case 16:
                        this.state = 17;
                        _title = "\u03a0\u0391\u03a1\u0391\u0393\u0393\u0395\u039b\u0399\u0391 \u0391\u03a0\u039f WOLT";
                        // Keeps the first ten characters of created_at, which therefore needs at
                        // least ten characters.
                        _created_at = BA.ObjectToString(_p.Get("created_at")).substring(0, 10);
                        _ordnumb = BA.ObjectToString(_p.Get("order_number"));
                        break;

                    case 17:
                        this.state = 22;
                        // Payment type comes from a plain text search of the whole reply. Without
                        // the substring cash_to_expect anywhere, the order counts as card paid.
                        if (Common.Not(_a.contains("cash_to_expect"))) {
                            this.state = 19;
                        } else {
                            this.state = 21;
                        }
                        break;

                    case 19:
                        this.state = 22;
                        _card = "\u039a\u0391\u03a1\u03a4\u0391";
                        _iscard = true;
                        break;

                    case 21:
                        this.state = 22;
                        // Reads cash_payment.cash_to_expect.amount and truncates it to int. It
                        // stays in minor units, so 1250 is kept as 1250 here.
                        _cashtoexpect = (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) ((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _p.Get("cash_payment"))).Get("cash_to_expect"))).Get("amount"));
                        _iscard = false;
                        break;

                    case 22:
                        this.state = 23;
                        _consumer_name = BA.ObjectToString(_p.Get("consumer_name"));
                        break;

                    case 23:
                        this.state = 26;
                        // A comment is used only when it is present, not empty and not the text
                        // 'null'. Otherwise _memo keeps ''.
                        if (_p.Get("consumer_comment") != null && !_p.Get("consumer_comment").equals("") && !_p.Get("consumer_comment").equals("null")) {
                            this.state = 25;
                        }
                        break;

                    case 25:
                        this.state = 26;
                        _memo = BA.ObjectToString(_p.Get("consumer_comment"));
                        break;

                    case 26:
                        this.state = 27;
                        _temp = BA.ObjectToString(_p.Get("consumer_phone_number"));
                        // Keeps the last ten characters of the phone, so a number with a leading
                        // country prefix is reduced to its final ten digits. A value shorter than
                        // ten characters throws.
                        _telmobile = _temp.substring(_temp.length() - 10, _temp.length());
                        // basket_price.total.amount is in minor units. For example 2340 becomes
                        // 23.4.
                        _total = BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) ((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _p.Get("basket_price"))).Get("total"))).Get("amount")) / 100.0;
                        _d.Initialize();
                        // Address parts come from delivery.location.
                        _d = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) ((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _p.Get("delivery"))).Get("location"));
                        _odos = BA.ObjectToString(_d.Get("street_address"));
                        _poli = BA.ObjectToString(_d.Get("city"));
                        _orofos = BA.ObjectToString(_d.Get("apartment"));
                        _frmtstr = BA.ObjectToString(_d.Get("formatted_address"));
                        // The doorbell text joins newline pieces 6 and 7 of formatted_address, as
                        // general._extractx returns them. The customer note joins pieces 6 and 4.
                        // The outer trim removes the joining space when a piece is empty.
                        _bell = (general._extractx(parent.getActivityBA(), _frmtstr, "\n", 6) + " " + general._extractx(parent.getActivityBA(), _frmtstr, "\n", 7).trim()).trim();
                        _memopel = (general._extractx(parent.getActivityBA(), _frmtstr, "\n", 6).trim() + " " + general._extractx(parent.getActivityBA(), _frmtstr, "\n", 4).trim()).trim();
                        // The postal code field takes the first six characters of newline piece 2
                        // through general._left.
                        _tk = general._left(parent.getActivityBA(), general._extractx(parent.getActivityBA(), _frmtstr, "\n", 2), 6L);
                        break;

                    case 27:
                        this.state = 32;
                        // This one phone value is treated as no usable phone, which sends the
                        // order to the generic customer.
                        if (_telmobile.equals("2111990102")) {
                            this.state = 29;
                        }
                        break;

                    case 29:
                        this.state = 32;
                        _telmobile = null;
                        break;

                    case 32:
                        this.state = 33;
                        break;

                    case 33:
                        this.state = 48;
                        // With no phone, the shared generic customer is used. Otherwise the
                        // customer is matched by phone and created when missing.
                        if (_telmobile == null) {
                            this.state = 35;
                        } else {
                            this.state = 37;
                        }
                        break;

                    case 35:
                        this.state = 48;
                        _pelid = parent._createwoltcust();
                        break;

                    case 37:
                        this.state = 38;
                        _pelid = parent._checkforcusphone(_telmobile);
                        break;

                    case 38:
                        this.state = 47;
                        // 0 from _checkforcusphone means none of the three phone columns matched.
                        if (_pelid == 0) {
                            this.state = 40;
                        }
                        break;

                    case 40:
                        this.state = 41;
                        // A fresh helper is taken for Pelates and a new record is started before
                        // the fields are set.
                        parent._pelap = starter._tgd._gettgappenddata("pelates");
                        parent._pelap._addnew();
                        parent._pelap._setfield("status", 1);
                        // The customer code reserves the next Pelcode number before _append runs,
                        // so an append that fails still uses up that number.
                        parent._pelap._setfield("code", "\u03a0\u03b5\u03bb" + BA.NumberToString(parent._getnewsynalcounter(0)));
                        parent._pelap._setfield("Memo2", "\u0391\u03c0\u03cc Wolt. \u039a\u03b1\u03c4\u03ad\u03b2\u03b7\u03ba\u03b5 \u03c3\u03c4\u03b9\u03c2 " + DateTime.Date(DateTime.getNow()));
                        // Both the memo note and DateRegist use today's date from DateTime.Date.
                        parent._pelap._setfield("DateRegist", DateTime.Date(DateTime.getNow()));
                        parent._pelap._setfield("eponimo", _consumer_name);
                        parent._pelap._setfield("tel", _telmobile);
                        parent._pelap._setfield("dieuthinsi", _odos);
                        parent._pelap._setfield("poli", _poli);
                        parent._pelap._setfield("tk", _tk);
                        parent._pelap._setfield("doorbell", _bell);
                        parent._pelap._setfield("orofos", _orofos);
                        parent._pelap._setfield("memo", _memopel);
                        // _append returns the new customer id, which becomes the order's customer.
                        _pelid = parent._pelap._append();
                        break;

                    case 41:
                        this.state = 46;
                        // An append that returns 0 stops the import before any order is sent.
                        if (_pelid == 0) {
                            this.state = 43;
                        }
                        break;

                    case 43:
                        this.state = 46;
                        return;

                    case 46:
                        this.state = 47;
                        break;

                    case 47:
                        this.state = 48;
                        break;

                    case 48:
                        this.state = 49;
                        _b.Initialize();
                        // _b becomes the items list of the order JSON.
                        _b = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _p.Get("items"));
                        _stgstrall.Initialize();
                        _dcs.Initialize();
                        _dcsoptions.Initialize();
                        break;

                    case 49:
                        this.state = 94;
                        _item = new Map();
                        // For-each over the items: state 164 tests the index, state 165 advances
                        // it, and the loop body starts at state 51.
                        itemsGroup = _b;
                        itemsIndex = 0;
                        itemsGroupLen = itemsGroup.getSize();
                        this.state = 164;
                        break;

                    case 164:
                        this.state = 94;
                        if (itemsIndex < itemsGroupLen) {
                            this.state = 51;
                            _item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) itemsGroup.Get(itemsIndex));
                        }
                        break;

                    case 165:
                        this.state = 164;
                        itemsIndex++;
                        break;

                    case 51:
                        this.state = 52;
                        _dcsoptions.Clear();
                        // _j counts items from 1, so the first item's line is keyed d1.
                        _j++;
                        _name = BA.ObjectToString(_item.Get("name"));
                        // The item id is looked up in products.WoltID. A null result means no
                        // product matches.
                        _code = parent._getcodewlt(BA.ObjectToString(_item.Get("id")), _name);
                        break;

                    case 52:
                        this.state = 57;
                        if (_code == null) {
                            this.state = 54;
                        }
                        break;

                    case 54:
                        this.state = 57;
                        _ntfnd = true;
                        break;

                    case 57:
                        this.state = 58;
                        // The description starts as the item name, and option texts are appended
                        // to it later.
                        _descr = _name;
                        _count = BA.ObjectToNumber(_item.Get("count"));
                        // _p now points at item_price instead of the order, so any further field
                        // of the order must be read before this loop.
                        _p = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _item.Get("item_price"));
                        // The unit price comes in minor units from item_price.unit_price.amount.
                        // For example 450 gives 4.5.
                        _v = BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _p.Get("unit_price"))).Get("amount")) / 100.0;
                        // Adds a quantity-and-name line to the memo text, including for items with
                        // no product code.
                        _stgstrall.Append(BA.NumberToString(_count) + " X " + _name + "\n");
                        _c.Initialize();
                        _c = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _item.Get("options"));
                        break;

                    case 58:
                        this.state = 83;
                        _opti = new Map();
                        // For-each over the item's options: state 166 tests, state 167 advances,
                        // and the body starts at state 60.
                        optionsGroup = _c;
                        optionsIndex = 0;
                        optionsGroupLen = optionsGroup.getSize();
                        this.state = 166;
                        break;

                    case 166:
                        this.state = 83;
                        if (optionsIndex < optionsGroupLen) {
                            this.state = 60;
                            _opti = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) optionsGroup.Get(optionsIndex));
                        }
                        break;

                    case 167:
                        this.state = 166;
                        optionsIndex++;
                        break;

                    case 60:
                        this.state = 61;
                        _idopt = BA.ObjectToString(_opti.Get("id"));
                        _optiname = BA.ObjectToString(_opti.Get("name"));
                        break;

                    case 61:
                        this.state = 82;
                        // An option is skipped entirely when its name or its value equals one
                        // fixed text.
                        if (!_optiname.equals("\u03b5\u03c0\u03af\u03bb\u03b5\u03be\u03b5 \u03c5\u03bb\u03b9\u03ba\u03ac") && !_opti.Get("value").equals("\u03b5\u03c0\u03af\u03bb\u03b5\u03be\u03b5 \u03c5\u03bb\u03b9\u03ba\u03ac")) {
                            this.state = 63;
                        }
                        break;

                    case 63:
                        this.state = 64;
                        break;

                    case 64:
                        this.state = 81;
                        // The first option under a name stores its text. Later options with the
                        // same name are appended to it after ', '.
                        if (!_dcsoptions.ContainsKey(_optiname)) {
                            this.state = 66;
                        } else {
                            this.state = 74;
                        }
                        break;

                    case 66:
                        this.state = 67;
                        break;

                    case 67:
                        this.state = 72;
                        // A count above 1 adds ' X count', so value Extra with count 2 reads
                        // 'Extra X 2'. A count of 1 shows the value alone.
                        if (BA.ObjectToNumber(_opti.Get("count")) > 1.0) {
                            this.state = 69;
                        } else {
                            this.state = 71;
                        }
                        break;

                    case 69:
                        this.state = 72;
                        _tempres = "";
                        _tempres = BA.ObjectToString(_opti.Get("value")) + " X " + BA.ObjectToString(_opti.Get("count"));
                        break;

                    case 71:
                        this.state = 72;
                        _tempres = BA.ObjectToString(_opti.Get("value"));
                        break;

                    case 72:
                        this.state = 81;
                        _dcsoptions.Put(_optiname, _tempres);
                        break;

                    case 74:
                        this.state = 75;
                        _tmp = BA.ObjectToString(_dcsoptions.Get(_optiname));
                        _tmp = _tmp.trim();
                        break;

                    case 75:
                        this.state = 80;
                        if (BA.ObjectToNumber(_opti.Get("count")) > 1.0) {
                            this.state = 77;
                        } else {
                            this.state = 79;
                        }
                        break;

                    case 77:
                        this.state = 80;
                        _tempres = BA.ObjectToString(_opti.Get("value")) + " X " + BA.ObjectToString(_opti.Get("count"));
                        break;

                    case 79:
                        this.state = 80;
                        _tempres = BA.ObjectToString(_opti.Get("value"));
                        break;

                    case 80:
                        this.state = 81;
                        // Example: a stored 'A' and a new value B with count 3 give 'A, B X 3'.
                        _dcsoptions.Put(_optiname, _tmp + ", " + _tempres);
                        break;

                    case 81:
                        this.state = 82;
                        break;

                    case 82:
                        this.state = 167;
                        break;

                    case 83:
                        this.state = 90;
                        // Option groups are written only when the item kept at least one option.
                        if (_dcsoptions.getSize() > 0) {
                            this.state = 85;
                        }
                        break;

                    case 85:
                        this.state = 86;
                        break;

                    case 86:
                        this.state = 89;
                        optionKeysGroup = _dcsoptions.Keys();
                        optionKeysIndex = 0;
                        optionKeysGroupLen = optionKeysGroup.getSize();
                        this.state = 168;
                        break;

                    case 168:
                        this.state = 89;
                        if (optionKeysIndex < optionKeysGroupLen) {
                            this.state = 88;
                            _key = BA.ObjectToString(optionKeysGroup.Get(optionKeysIndex));
                        }
                        break;

                    case 169:
                        this.state = 168;
                        optionKeysIndex++;
                        break;

                    case 88:
                        this.state = 169;
                        // Each group goes into the memo text on its own line with a leading space,
                        // and into the description after '->'. For example Pizza with group 'A, B'
                        // becomes 'Pizza-> A, B'.
                        _stgstrall.Append(" " + BA.ObjectToString(_dcsoptions.Get(_key)) + "\n");
                        _descr = _descr + _delx + " " + BA.ObjectToString(_dcsoptions.Get(_key));
                        break;

                    case 89:
                        this.state = 90;
                        break;

                    case 90:
                        this.state = 93;
                        // Only items with a product code get a line. Unknown items still add their
                        // text to the memo.
                        if (_code != null) {
                            this.state = 92;
                        }
                        break;

                    case 92:
                        this.state = 93;
                        // code, description, unit price and quantity separated by Chr(15)
                        _dcs.Put("d" + BA.NumberToString(_j), _code + BA.ObjectToString(Common.Chr(15)) + _descr + BA.ObjectToString(Common.Chr(15)) + BA.NumberToString(_v) + BA.ObjectToString(Common.Chr(15)) + BA.NumberToString(_count));
                        break;

                    case 93:
                        this.state = 165;
                        // A blank line separates items in the memo text.
                        _stgstrall.Append("\n");
                        break;

                    case 94:
                        this.state = 99;
                        // Any unknown item drops all the collected lines, so the order is sent as
                        // one summary line carrying the basket total.
                        if (_ntfnd) {
                            this.state = 96;
                        }
                        break;

                    case 96:
                        this.state = 99;
                        _dcs.Clear();
                        break;

                    case 99:
                        this.state = 100;
                        break;

                    case 100:
                        this.state = 105;
                        // With _issearchwolt false, _simple is set, and the item text is kept so
                        // it can go into the memo.
                        if (!(_issearchwolt && !_ntfnd)) {
                            this.state = 102;
                        }
                        break;

                    case 102:
                        this.state = 105;
                        _simple = true;
                        break;

                    case 105:
                        this.state = 106;
                        break;

                    case 106:
                        this.state = 109;
                        if (!_simple) {
                            this.state = 108;
                        }
                        break;

                    case 108:
                        this.state = 109;
                        _stgstrall.Remove(0, _stgstrall.getLength());
                        break;

                    case 109:
                        this.state = 118;
                        if (_memo != null) {
                            this.state = 111;
                        } else {
                            this.state = 117;
                        }
                        break;

                    case 111:
                        this.state = 112;
                        break;

                    case 112:
                        this.state = 115;
                        if (_prds != null) {
                            this.state = 114;
                        }
                        break;

                    case 114:
                        this.state = 115;
                        // The item text is placed before the customer comment, so the memo starts
                        // with the ordered items.
                        _memo = _stgstrall.ToString() + _memo;
                        break;

                    case 115:
                        this.state = 118;
                        break;

                    case 117:
                        this.state = 118;
                        _memo = _stgstrall.ToString();
                        break;

                    case 118:
                        this.state = 127;
                        // Only card-paid orders get the card note.
                        if (_iscard == false) {
                            break;
                        }
                        this.state = 120;
                        break;

                    case 120:
                        this.state = 121;
                        break;

                    case 121:
                        this.state = 126;
                        if (_memo == null) {
                            this.state = 123;
                        } else {
                            this.state = 125;
                        }
                        break;

                    case 123:
                        this.state = 126;
                        // With no memo, the card note becomes the whole memo. Otherwise it is
                        // added on a new line.
                        _memo = parent._exofl;
                        break;

                    case 125:
                        this.state = 126;
                        _memo = _memo + "\n" + parent._exofl;
                        break;

                    case 126:
                        this.state = 127;
                        break;

                    case 127:
                        this.state = 128;
                        // The cash amount is divided by 100 for display, so 1250 shows as 12.5.
                        // Card orders show 0 because _cashtoexpect stays 0.
                        _memo = _memo + "\n\u03a0\u039f\u03a3\u039f \u03a0\u0391\u03a1\u0391\u039b\u0391\u0392\u0397\u03a3: " + BA.NumberToString(((double) _cashtoexpect) / 100.0);
                        _memo = _memo + "\n\u03a0\u0391\u03a1\u0391\u0393\u0393\u0395\u039b\u0399\u0391 \u0391\u03a0\u039f Wolt " + _ordnumb;
                        // The item text lines are in the memo now; the lines follow the header alone.
                        _stgstrall.Remove(0, _stgstrall.getLength());
                        break;

                    case 128:
                        this.state = 137;
                        // No product lines, either because there were no items or because an
                        // unknown item cleared them, produces the summary line.
                        if (_dcs.getSize() == 0) {
                            this.state = 130;
                        } else {
                            this.state = 132;
                        }
                        break;

                    case 130:
                        this.state = 137;
                        // The summary line uses the same Chr(13) field order as product lines:
                        // code _ecode, the title and order number as description, the basket total
                        // as price and quantity 1. It ends with a newline.
                        _stgstrall.Append(_ecode + BA.ObjectToString(Common.Chr(13)));
                        _stgstrall.Append(_title + " " + _ordnumb + BA.ObjectToString(Common.Chr(13)));
                        _stgstrall.Append(general._formatnumeric2(parent.getActivityBA(), BA.NumberToString(_total)) + BA.ObjectToString(Common.Chr(13)));
                        _stgstrall.Append(general._formatnumeric2(parent.getActivityBA(), "1") + BA.ObjectToString(Common.Chr(13)));
                        _stgstrall.Append(BA.ObjectToString(Common.Null) + BA.ObjectToString(Common.Chr(13)));
                        _stgstrall.Append(BA.ObjectToString(Common.Null) + BA.ObjectToString(Common.Chr(13)));
                        _stgstrall.Append(BA.ObjectToString(Common.Null) + BA.ObjectToString(Common.Chr(13)));
                        _stgstrall.Append(general._formatnumeric2(parent.getActivityBA(), "0") + BA.ObjectToString(Common.Chr(13)));
                        _stgstrall.Append(BA.ObjectToString(Common.Null) + BA.ObjectToString(Common.Chr(13)));
                        _stgstrall.Append(BA.ObjectToString(Common.Null) + BA.ObjectToString(Common.Chr(13)));
                        _stgstrall.Append("1" + BA.ObjectToString(Common.Chr(13)));
                        _stgstrall.Append("\n");
                        break;

                    case 132:
                        this.state = 133;
                        break;

                    case 133:
                        this.state = 136;
                        // For-each over the built lines: state 170 tests, state 171 advances, and
                        // each record is written in state 135.
                        lineKeysGroup = _dcs.Keys();
                        lineKeysIndex = 0;
                        lineKeysGroupLen = lineKeysGroup.getSize();
                        this.state = 170;
                        break;

                    case 170:
                        this.state = 136;
                        if (lineKeysIndex < lineKeysGroupLen) {
                            this.state = 135;
                            _key = BA.ObjectToString(lineKeysGroup.Get(lineKeysIndex));
                        }
                        break;

                    case 171:
                        this.state = 170;
                        lineKeysIndex++;
                        break;

                    case 135:
                        this.state = 171;
                        // Splits the stored value back into code, description, unit price and
                        // quantity, in the order they were joined.
                        _ar = general._split(parent.getActivityBA(), BA.ObjectToString(_dcs.Get(_key)), BA.ObjectToString(Common.Chr(15)));
                        _code = _ar[0];
                        _descr = _ar[1];
                        _vl = _ar[2];
                        _q = _ar[3];
                        _stgstrall.Append(_code + BA.ObjectToString(Common.Chr(13)));
                        _stgstrall.Append(_descr + BA.ObjectToString(Common.Chr(13)));
                        // Price, quantity and discount pass through general._formatnumeric2 before
                        // they are sent.
                        _stgstrall.Append(general._formatnumeric2(parent.getActivityBA(), _vl) + BA.ObjectToString(Common.Chr(13)));
                        _stgstrall.Append(general._formatnumeric2(parent.getActivityBA(), _q) + BA.ObjectToString(Common.Chr(13)));
                        _stgstrall.Append(BA.ObjectToString(Common.Null) + BA.ObjectToString(Common.Chr(13)));
                        _stgstrall.Append(BA.ObjectToString(Common.Null) + BA.ObjectToString(Common.Chr(13)));
                        _stgstrall.Append(BA.ObjectToString(Common.Null) + BA.ObjectToString(Common.Chr(13)));
                        _stgstrall.Append(general._formatnumeric2(parent.getActivityBA(), BA.NumberToString(_disc)) + BA.ObjectToString(Common.Chr(13)));
                        _stgstrall.Append(BA.ObjectToString(Common.Null) + BA.ObjectToString(Common.Chr(13)));
                        _stgstrall.Append(BA.ObjectToString(Common.Null) + BA.ObjectToString(Common.Chr(13)));
                        // Each record ends with the field '1' and a newline, the same as the
                        // summary line.
                        _stgstrall.Append("1" + BA.ObjectToString(Common.Chr(13)));
                        _stgstrall.Append("\n");
                        break;

                    case 136:
                        this.state = 137;
                        break;

                    case 137:
                        this.state = 138;
                        // order header (customer, discount, memo, total, phone) followed by the product lines
                        _strin = "-" + BA.NumberToString(_pelid) + "\\" + BA.NumberToString(_disc) + "\\1"
                                + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Null) + BA.ObjectToString(Common.Chr(13))
                                + "0\\0" + BA.ObjectToString(Common.Chr(13))
                                + _memo + BA.ObjectToString(Common.Chr(13))
                                + BA.NumberToString(_pelid) + BA.ObjectToString(Common.Chr(13))
                                + BA.NumberToString(_total) + BA.ObjectToString(Common.Chr(13))
                                + "D" + BA.ObjectToString(Common.Chr(13))
                                + BA.ObjectToString(Common.Null) + BA.ObjectToString(Common.Chr(13))
                                + BA.ObjectToString(Common.Null) + BA.ObjectToString(Common.Chr(13))
                                + BA.ObjectToString(Common.Null) + BA.ObjectToString(Common.Chr(13))
                                + _telmobile + BA.ObjectToString(Common.Chr(13))
                                + BA.ObjectToString(Common.Null) + BA.ObjectToString(Common.Chr(13))
                                + "0" + BA.ObjectToString(Common.Chr(13))
                                + "\n" + _stgstrall.ToString();
                        // _sendparag receives the header followed by the line records. Its reply
                        // is '|'-delimited, and field 1 decides success.
                        _sd = starter._tgan._sendparag(_strin, "0" + BA.ObjectToString(Common.Chr(13)) + "0", "0");
                        break;

                    case 138:
                        this.state = 161;
                        // A reply whose first field is not OK ends the import with no updates.
                        if (general._extract(parent.getActivityBA(), _sd, "|", 1L).equals("OK")) {
                            this.state = 140;
                        } else {
                            this.state = 160;
                        }
                        break;

                    case 140:
                        this.state = 141;
                        // Field 5 of the reply is read as the parag row id to update.
                        _iorderid = (long) starter._tgd._nval(general._extract(parent.getActivityBA(), _sd, "|", 5L));
                        break;

                    case 141:
                        this.state = 148;
                        // A card order gives KindOfSend 7. Otherwise the value is 6.
                        if (_iscard) {
                            this.state = 143;
                        } else {
                            this.state = 145;
                        }
                        break;

                    case 143:
                        this.state = 148;
                        _pcard = "KindOfSend=7, ";
                        break;

                    case 145:
                        this.state = 148;
                        _pcard = "KindOfSend=6, ";
                        break;

                    case 148:
                        this.state = 149;
                        // The order number goes into market with its quotes doubled. _pcard
                        // already ends in ', ', so the SET list stays valid.
                        starter._tgd._executesql("update parag set " + _pcard + " market='" + _ordnumb.replace("'", "''") + "' where tguniquefield=" + BA.NumberToString(_iorderid));
                        // _iorderid is reused for the orders row id taken from reply field 3.
                        _iorderid = (long) starter._tgd._nval(general._extract(parent.getActivityBA(), _sd, "|", 3L));
                        break;

                    case 149:
                        this.state = 158;
                        // A zero orders id skips the orders update.
                        if (_iorderid != 0) {
                            this.state = 151;
                        }
                        break;

                    case 151:
                        this.state = 152;
                        break;

                    case 152:
                        this.state = 157;
                        if (_iscard) {
                            this.state = 154;
                        }
                        break;

                    case 154:
                        this.state = 157;
                        // Card orders also get idcard=1. For cash orders _wh stays '' and only
                        // pcard is set.
                        _wh = ", idcard=1 ";
                        break;

                    case 157:
                        this.state = 158;
                        starter._tgd._executesql("update orders set pcard ='Wolt'" + _wh + " where tguniquefield=" + BA.NumberToString(_iorderid));
                        break;

                    case 158:
                        this.state = 161;
                        break;

                    case 160:
                        this.state = 161;
                        break;

                    case 161:
                        this.state = -1;
                        break;
                }
            }
        }
    }
}
