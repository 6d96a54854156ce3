/*
 * Talks to a card-payment terminal over TCP as a client. Each request is framed with a two-byte
 * length header and a fixed prefix, and the terminal's '/'-separated replies become AllTrans and
 * POS table updates, dialogs, toasts and callbacks to other modules. Each request
 * (startTransaction, startRefund, ResendOne, ResendAll, Control, Echo) runs as a resumable sub
 * that waits for ConnectToServer's boolean and then sends one coded message through _sendmessage
 * and _senddata. Replies arrive through AStream_NewData, whose state machine branches on the last
 * character of the first field. That handler reads what the last request left in instance fields
 * such as _sessionnumb, _lastid, _resendactive and _preloadmap and in static fields of starter, so
 * a new request overwrites the values an earlier reply would be matched against. _initialize must
 * run first: it resets every field and sets up the 60-second timer that _senddata arms, that any
 * reply disarms, and whose tick ends the payment as failed.
 */
package poseidon.animamenu.box;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Implements SubDelegator so the B4A runtime can offer it subs by name. Its callSub declines every
 * name, so events such as AStream_NewData, socketTimer_Tick and the Wait For events are reached
 * through the method map in htSubs instead.
 */
public class tcp extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static, so it is shared by every instance: the first innerInitialize fills it with
     * loadHtSubs, and every later BA receives the same map instead of scanning the class again.
     */
    private static HashMap<String, Method> htSubs;

    /**
     * Creates this object's BA only once, guarded by ba == null, but runs class_globals on every
     * call. So calling _initialize a second time resets all session state, including _lastid,
     * _preloadmap and _resendactive, while keeping the same BA. In shell mode the sub is called by
     * reflection; otherwise it is raised as the class_globals event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.tcp");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", tcp.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public Common __c = null;
    public B4XViewWrapper.XUI _xui = null;
    public SocketWrapper.ServerSocketWrapper _server = null;
    /**
     * _posname, _postype and _posnsp describe the configured terminal. _posnsp selects the reply
     * layout that AStream_NewData expects, one special-cased value changing field counts and where
     * the signature is read from. A non-empty _posname makes _initialize start an echo and makes
     * an X reply store a POS row.
     */
    public String _posname = "";
    public String _postype = "";
    public String _posnsp = "";
    /**
     * Connect target. The port is kept as text and converted with Double.parseDouble in
     * ConnectToServer, so "5000" and "5000.0" both give 5000, and a non-numeric value throws at
     * connect time rather than here.
     */
    public String _terminalip = "";
    public String _terminalport = "";
    /**
     * Written into the POS row when an X reply arrives and into the refund's log row. The R-reply
     * lookup of the POS row uses starter._terminalid instead.
     */
    public String _terminalid = "";
    /**
     * Digest passed to the latest startTransaction or startRefund. It is reused later when an E
     * reply updates a preload record and when an A reply logs an in-progress purchase.
     */
    public String _mydigest = "";
    /**
     * Tip text from the latest startTransaction, in the caller's units rather than cents; it is
     * passed unchanged to the in-progress purchase log.
     */
    public String _tipamount = "";
    /**
     * Created empty in class_globals and initialized only after a successful connect, with event
     * prefix AStream so received bytes reach _astream_newdata. _closeexistingconnection closes it
     * only when IsInitialized is true.
     */
    public AsyncStreams _astream = null;
    public SocketWrapper _client = null;
    /**
     * Set true by ResendOne just before it sends. A C00 reply then takes the resend branch, with
     * progress-dialog hiding, dialogs and sendParastAgain, instead of the plain update of the
     * newest row. Within this class, only class_globals sets it back to false.
     */
    public boolean _resendactive = false;
    /**
     * The last framed request, two header bytes plus the UTF-8 text, rebuilt by each _sendmessage.
     */
    public byte[] _messagebytes = null;
    /**
     * Receipt id: the first ';' part of the digest in startTransaction, or the receipt number in
     * ResendOne. It is logged with an in-progress purchase when an A reply arrives.
     */
    public String _uid = "";
    /**
     * Second ';' part of the sale digest. Empty makes startTransaction send code A, and anything
     * else makes it send code W.
     */
    public String _mark = "";
    /**
     * Session number of the current request: the time of day with its colons removed, set by
     * startTransaction and startRefund. A result reply whose second field, minus its first
     * character, differs from it is rejected unless a preload is running.
     */
    public String _sessionnumb = "";
    /**
     * Code of the last request sent. _senddata does not arm the timer after an R request, and an A
     * reply logs an in-progress purchase only when this is A.
     */
    public String _lastmessagetype = "";
    public String _amm = "";
    /**
     * Put before the code letter of every outgoing message by _sendmessage; its value is set in
     * class_globals.
     */
    public String _prefix = "";
    /**
     * Sent in ResendAll, ResendOne and startTransaction messages; startRefund writes the same text
     * literally.
     */
    public String _erpid = "";
    /**
     * Full text of the last request, prefix and code included, kept for logging.
     */
    public String _message = "";
    /**
     * Last reply decoded as UTF-8. The reply handler reads this parent field, not a local copy,
     * when it searches for the "/X" signature part.
     */
    public String _response = "";
    public ByteConverter _bc = null;
    /**
     * Timeout timer with a 60000 ms interval that raises socketTimer_Tick. _senddata enables it,
     * reply handling disables it (an A reply re-enables it), and the tick disables it before
     * reporting failure.
     */
    public Timer _tm = null;
    /**
     * tguniquefield key of the AllTrans row the current payment writes to. Zero means not looked
     * up yet; several paths then fill it with the highest tguniquefield, that is the newest row,
     * so a row inserted by another flow in between would be the one updated.
     */
    public int _lastid = 0;
    /**
     * Collects one String[6] per preloaded result, keyed by its insertion index 0, 1, 2 and so on
     * (getSize before Put). It is handed to serverservice through PreloadAnswerTCP. _initialize
     * calls Initialize on it, so it must run before any reply.
     */
    public Map _preloadmap = null;
    /**
     * Preload mode flags that switch the reply handler to map collection and preload-record
     * updates. No code in this class sets them true; class_globals clears them.
     */
    public boolean _ispreloaded = false;
    public boolean _updatepreloaded = false;
    public dateutils _dateutils = null;
    /**
     * Module reference fields, all left null. The code in this class reaches those modules through
     * their static members, such as starter._tgd, general._savetolog and communicate.getObject().
     */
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
     * Reply handler written as a resumable state machine. Each resume loops through numbered
     * states until it reaches -1, returns early, or waits for a dialog or callback. States 240 to
     * 245 are the resume points after those waits and read the waited value from result[0]. Locals
     * are fields so they survive the waits, and each received chunk gets its own instance.
     */
    public static class ResumableSub_AStream_NewData extends BA.ResumableSub {
        public ResumableSub_AStream_NewData(tcp parent, byte[] buffer) {
            this.parent = parent;
            this._buffer = buffer;
        }

        tcp parent;
        byte[] _buffer;
        /**
         * Type letter of the reply: the last character of the first '/' field. It selects the
         * branch in state 14.
         */
        String _responsetype = "";
        String[] _responsepart = null;
        String _signature = "";
        String[] _extrapart = null;
        tgappenddata _append = null;
        String _rspcode = "";
        String[] _transdata = null;
        String _cardtype = "";
        String _txntype = "";
        String _cardnumber = "";
        /**
         * Amounts from the transaction data, parsed as doubles and truncated to int. For example
         * "1250" gives 1250 and "1250.9" gives 1250.
         */
        int _result_amount = 0;
        int _finalamount = 0;
        String _amounttip = "";
        String _amountloy = "";
        String _amountcb = "";
        String _bankid = "";
        String _batchnum = "";
        String _rrn = "";
        String _stan = "";
        String _authcode = "";
        String _trans_date = "";
        /**
         * Holds the raw status digit first; state 40 replaces it with a readable message when the
         * digit is 0 to 5.
         */
        String _txn_erp_status = "";
        String _installments = "";
        String[] _acquirersignature = null;
        String _acquirerid = "";
        String _acquirerrrn = "";
        String _acquirerapprovalcode = "";
        String _acquirerbatchnumber = "";
        String _acquirersequencenumber = "";
        String _mess = "";
        /**
         * Dialog button code from Msgbox2Async, compared with DialogResponse.POSITIVE after the
         * success question.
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
         * Boolean returned by the sendparastagaindone event after communicate's sendParastAgain;
         * true marks the row as accepted.
         */
        boolean _sendres = false;
        String _am = "";
        tgrecordset _rs = null;
        String _nsp = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0: {
                        state = 1;
                        _responsetype = "";
                        _responsepart = new String[0];
                        Arrays.fill(_responsepart, "");
                        // Stored on the parent, not locally, because the signature cut in state 6
                        // and the log calls read parent._response.
                        parent._response = Common.BytesToString(_buffer, 0, _buffer.length, "UTF8");
                        Common.LogImpl("4148570118", parent._response.trim(), 0);
                        // Splits on '/' after trimming. For example "xxA/000" gives ["xxA", "000"]
                        // with type A, and "xxR/S101530/…" gives field 1 "S101530", which is
                        // compared with the session number after dropping its first character.
                        _responsepart = Regex.Split("/", parent._response.trim());
                        // An empty reply, or one whose first field is empty, ends at -1 before the
                        // timer is disabled, so an armed timer still fires later and reports a
                        // timeout.
                        if (_responsepart.length == 0 || _responsepart[0].isEmpty()) {
                            state = -1;
                            continue;
                        }
                        String first = _responsepart[0];
                        // the message type is the last character of the first field
                        _responsetype = first.substring(first.length() - 1, _responsepart[0].length());
                        continue;
                    }
                    case 1:
                        state = 8;
                        // Only for the special-cased _posnsp value and an R reply is a trailing
                        // "/X" part cut off as the signature before fields are read. Other
                        // providers carry the signature in the last field instead.
                        if (parent._posnsp.equals("NexiTCP") && _responsetype.equals("R")) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 7;
                        if (parent._response.contains("/X")) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        // Everything after the first "/X" becomes the signature, and fields are
                        // re-split from the text before it, so '/' inside the signature cannot
                        // shift field indexes. For example "a/b/Xs1/s2" gives signature "s1/s2"
                        // and fields [a, b].
                        _signature = parent._response.substring(parent._response.indexOf("/X") + 2, parent._response.length());
                        _responsepart = Regex.Split("/", parent._response.substring(0, parent._response.indexOf("/X")).trim());
                        continue;
                    case 7:
                        state = 8;
                        continue;
                    case 8:
                        state = 13;
                        // Any reply with a known or unknown type stops the timeout here. Only an A
                        // reply turns it back on, in state 180 or 196.
                        if (parent._tm.IsInitialized()) {
                            state = 10;
                        }
                        continue;
                    case 10:
                        state = 13;
                        parent._tm.setEnabled(false);
                        continue;
                    case 13:
                        state = 14;
                        continue;
                    case 14:
                        state = 239;
                        // Branches on the type letter: O does nothing, X handles the echo answer,
                        // R handles a transaction result, A handles a progress amount, and E
                        // handles the end-of-preload or error reply. No match leaves state 239,
                        // which ends the handler.
                        switch (BA.switchObjectToInt(_responsetype, "O", "X", "R", "A", "E")) {
                            case 0:
                                state = 16;
                                break;
                            case 1:
                                state = 18;
                                break;
                            case 2:
                                state = 30;
                                break;
                            case 3:
                                state = 180;
                                break;
                            case 4:
                                state = 198;
                                break;
                        }
                        continue;
                    case 16:
                        state = 239;
                        continue;
                    case 18:
                        state = 19;
                        // An X reply needs at least three fields, with at least two ':' parts in
                        // the third and a non-empty first part; otherwise it ends without a toast,
                        // a stored row or closing the socket.
                        if (_responsepart.length < 3) {
                            state = 239;
                            continue;
                        }
                        _extrapart = Regex.Split(":", _responsepart[2]);
                        if (_extrapart.length < 2 || _extrapart[0].isEmpty()) {
                            state = 239;
                            continue;
                        }
                        // The toast shows field 1 and both ':' parts of field 2, dropping the
                        // first character of part 0. For example "T1234:5" shows "1234" and "5".
                        Common.ToastMessageShow(BA.ObjectToCharSequence("\u039c\u03ae\u03bd\u03c5\u03bc\u03b1 : "
                                + _responsepart[1] + "\nID \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03bf\u03cd : " + _extrapart[0].substring(1)
                                + "\n\u0388\u03ba\u03b4\u03bf\u03c3\u03b7 \u03b5\u03c6\u03b1\u03c1\u03bc\u03bf\u03b3\u03ae\u03c2 POS"
                                + _extrapart[1]), false);
                        continue;
                    case 19:
                        state = 28;
                        // With no configured name the X answer is only shown and the socket stays
                        // open. With a name, a POS row is written from the current settings, the
                        // settings screen is refreshed if running, and the socket is closed.
                        if (!parent._posname.equals("")) {
                            state = 21;
                        }
                        continue;
                    case 21:
                        state = 22;
                        _append = new tgappenddata();
                        // The freshly constructed tgappenddata is replaced by the one returned for
                        // table POS. _addnew starts the row, _setfield fills it (protocol 3,
                        // apikey as address and port joined by '/', TID empty), and _append
                        // commits it, so these calls must stay in this order.
                        _append = starter._tgd._gettgappenddata("POS");
                        _append._addnew();
                        _append._setfield("Type", parent._postype);
                        _append._setfield("NSP", parent._posnsp);
                        _append._setfield("protocol", 3);
                        _append._setfield("apikey", parent._terminalip + "/" + parent._terminalport);
                        _append._setfield("TID", "");
                        _append._setfield("TerminalID", parent._terminalid);
                        _append._setfield("Name", parent._posname);
                        _append._append();
                        continue;
                    case 22:
                        state = 27;
                        // CallSubDelayed to a paused activity would bring it to the front, so
                        // Refresh is queued only when the settings screen is running.
                        if (!Common.IsPaused(ba, possettings.getObject())) {
                            state = 24;
                        }
                        continue;
                    case 24:
                        state = 27;
                        Common.CallSubDelayed(ba, possettings.getObject(), "Refresh");
                        continue;
                    case 27:
                        state = 28;
                        parent._closeexistingconnection();
                        continue;
                    case 28:
                        state = 239;
                        continue;
                    case 30:
                        state = 31;
                        // An R reply whose second field is missing or empty cannot be matched to a
                        // session and goes to state 168, which logs, reports failure and toasts.
                        if (_responsepart.length < 2 || _responsepart[1].isEmpty()) {
                            state = 168;
                        }
                        continue;
                    case 31:
                        state = 34;
                        // During a preload, a session field of "000000" after its first character
                        // marks the end of the list. The socket is closed, the collected
                        // _preloadmap goes to serverservice, and the handler returns without
                        // sending an acknowledgement.
                        if (parent._ispreloaded && _responsepart[1].substring(1).equals("000000")) {
                            state = 33;
                        }
                        continue;
                    case 33:
                        state = 34;
                        parent._closeexistingconnection();
                        Common.CallSubDelayed2(ba, serverservice.getObject(), "PreloadAnswerTCP", parent._preloadmap);
                        return;
                    case 34:
                        state = 169;
                        // Outside a preload the session must match: sent 101530 matches reply
                        // field "S101530". A mismatch goes to 168. During a preload any session is
                        // accepted, so results for several sessions fill the map.
                        if (!_responsepart[1].substring(1).equals(parent._sessionnumb) && !parent._ispreloaded) {
                            state = 168;
                        } else {
                            state = 36;
                        }
                        continue;
                    case 36:
                        state = 37;
                        // A result needs at least seven fields, field 5 being the response code,
                        // and at least four ':' parts in field 6, because every acknowledgement
                        // built later echoes part 3 of field 6. Shorter replies fail in 168.
                        if (_responsepart.length < 7 || Regex.Split(":", _responsepart[6]).length < 4) {
                            state = 168;
                            continue;
                        }
                        _rspcode = _responsepart[5];
                        continue;
                    case 37:
                        state = 166;
                        // C00 is the only code handled as a completed transaction; any other code
                        // takes the failure path from state 139.
                        if (_rspcode.equals("C00")) {
                            state = 39;
                        } else {
                            state = 139;
                        }
                        continue;
                    case 39:
                        state = 40;
                        _transdata = Regex.Split(":", _responsepart[6]);
                        // Success also needs a non-empty field 7 (acquirer data), at least 16 ':'
                        // parts in field 6 for the special-cased provider or 17 for others (part
                        // 16 holds installments), and, for others, a non-empty last field, later
                        // read as the signature.
                        if (_responsepart.length < 8 || _responsepart[7].isEmpty()
                                || _transdata.length < (parent._posnsp.equals("NexiTCP") ? 16 : 17)
                                || (!parent._posnsp.equals("NexiTCP") && _responsepart[_responsepart.length - 1].isEmpty())) {
                            state = 168;
                            continue;
                        }
                        _cardtype = _transdata[0];
                        _txntype = _transdata[1];
                        _cardnumber = _transdata[2];
                        // Parts 0 to 8 and 10 to 15 are taken by position; part 9 is not read. A
                        // non-numeric amount makes parseDouble throw out of resume, and the
                        // handler stops there.
                        _result_amount = (int) Double.parseDouble(_transdata[3]);
                        _finalamount = (int) Double.parseDouble(_transdata[4]);
                        _amounttip = _transdata[5];
                        _amountloy = _transdata[6];
                        _amountcb = _transdata[7];
                        _bankid = _transdata[8];
                        _batchnum = _transdata[10];
                        _rrn = _transdata[11];
                        _stan = _transdata[12];
                        _authcode = _transdata[13];
                        _trans_date = _transdata[14];
                        _txn_erp_status = _transdata[15];
                        continue;
                    case 40:
                        state = 53;
                        // Maps status digits 0 to 5 to messages and sets starter._aade_status: 1
                        // and 5 give "fail", 0, 2, 3 and 4 give "success". Any other value keeps
                        // the raw digit as text and leaves starter._aade_status as it was before
                        // this reply.
                        switch (BA.switchObjectToInt(_txn_erp_status, BA.NumberToString(0), BA.NumberToString(1),
                                BA.NumberToString(2), BA.NumberToString(3), BA.NumberToString(4), BA.NumberToString(5))) {
                            case 0:
                                state = 42;
                                break;
                            case 1:
                                state = 44;
                                break;
                            case 2:
                                state = 46;
                                break;
                            case 3:
                                state = 48;
                                break;
                            case 4:
                                state = 50;
                                break;
                            case 5:
                                state = 52;
                                break;
                        }
                        continue;
                    case 42:
                        state = 53;
                        _txn_erp_status = "\u0395\u03bd\u03b1\u03c1\u03be\u03b7 \u03b1\u03c0\u03cc ERP - \u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03af\u03b1";
                        starter._aade_status = "success";
                        continue;
                    case 44:
                        state = 53;
                        _txn_erp_status = "\u0395\u03bd\u03b1\u03c1\u03be\u03b7 \u03b1\u03c0\u03cc ERP - \u03b1\u03c0\u03bf\u03c4\u03c5\u03c7\u03af\u03b1 \u03c3\u03c4\u03b7\u03bd \u03bf\u03bb\u03bf\u03ba\u03bb\u03ae\u03c1\u03c9\u03c3\u03b7";
                        starter._aade_status = "fail";
                        continue;
                    case 46:
                        state = 53;
                        _txn_erp_status = "\u0395\u03bd\u03b1\u03c1\u03be\u03b7 \u03c3\u03c4\u03bf EFTPOS \u03bc\u03b5 \u03c7\u03c1\u03ae\u03c3\u03b7 \u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03c9\u03bd \u03c0\u03c1\u03bf\u03c6\u03bf\u03c1\u03c4\u03c9\u03bc\u03ad\u03bd\u03b7\u03c2 \u0391\u039b\u03a0/\u0391\u03a0\u03a5/\u03c4\u03b9\u03bc\u03bf\u03bb\u03bf\u03b3\u03af\u03bf\u03c5 ";
                        starter._aade_status = "success";
                        continue;
                    case 48:
                        state = 53;
                        _txn_erp_status = "\u0395\u03bd\u03b1\u03c1\u03be\u03b7 \u03c3\u03c4\u03bf EFTPOS \u03bc\u03b5 \u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03b1 \u0391\u039b\u03a0/\u0391\u03a0\u03a5/\u03c4\u03b9\u03bc\u03bf\u03bb\u03bf\u03b3\u03af\u03bf\u03c5 \u03c4\u03b1 \u03bf\u03c0\u03bf\u03af\u03b1 \u03ad\u03c7\u03bf\u03c5\u03bd \u03b5\u03bd\u03c4\u03bf\u03c0\u03b9\u03c3\u03c4\u03b5\u03af \u03c3\u03b5 \u03c0\u03c1\u03bf\u03b3\u03b5\u03bd\u03ad\u03c3\u03c4\u03b5\u03c1\u03b7 \u03b5\u03b3\u03b3\u03c1\u03b1\u03c6\u03ae \u03c4\u03bf\u03c5 EFTPOS";
                        starter._aade_status = "success";
                        continue;
                    case 50:
                        state = 53;
                        _txn_erp_status = "\u0395\u03bd\u03b1\u03c1\u03be\u03b7 \u03b1\u03c0\u03cc EFTPOS \u03c7\u03c9\u03c1\u03af\u03c2 \u03b5\u03b9\u03c3\u03b1\u03b3\u03c9\u03b3\u03ae \u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03c9\u03bd \u0391\u039b\u03a0/\u0391\u03a0\u03a5/\u03c4\u03b9\u03bc\u03bf\u03bb\u03bf\u03b3\u03af\u03bf\u03c5 (\u03b1\u03bd\u03c4\u03b9\u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af \u03c3\u03b5 \u03b2\u03bb\u03ac\u03b2\u03b7 \u03c4\u03b7\u03c2 ERP)";
                        starter._aade_status = "success";
                        continue;
                    case 52:
                        state = 53;
                        _txn_erp_status = "\u0391\u03b4\u03c5\u03bd\u03b1\u03bc\u03af\u03b1 \u03b5\u03c0\u03b9\u03ba\u03bf\u03b9\u03bd\u03c9\u03bd\u03af\u03b1\u03c2 \u0395CR-EFTPOS \u03bb\u03cc\u03b3\u03c9 \u03b2\u03bb\u03ac\u03b2\u03b7\u03c2 \u03c4\u03c9\u03bd \u03b5\u03c0\u03b9\u03bc\u03ad\u03c1\u03bf\u03c5\u03c2 \u03c3\u03c5\u03c3\u03c4\u03b7\u03bc\u03ac\u03c4\u03c9\u03bd \u03b4\u03b9\u03b1\u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7\u03c2 (\u03b2\u03bb\u03ac\u03b2\u03b7 \u03c5\u03c0\u03bf\u03b4\u03bf\u03bc\u03ae\u03c2)";
                        starter._aade_status = "fail";
                        continue;
                    case 53:
                        state = 56;
                        if (!parent._posnsp.equals("NexiTCP")) {
                            state = 55;
                        }
                        continue;
                    case 55:
                        state = 56;
                        // Part 16 exists only for providers other than the special-cased one, as
                        // required by the length check before it.
                        _installments = _transdata[16];
                        continue;
                    case 56:
                        state = 57;
                        // Field 7 split on ':' gives the acquirer id first. Three parts add rrn
                        // and approval code. Four parts add batch and approval code when
                        // non-empty, and the sequence number in every case. Any other count keeps
                        // only the id.
                        _acquirersignature = Regex.Split(":", _responsepart[7]);
                        _acquirerid = _acquirersignature[0];
                        continue;
                    case 57:
                        state = 70;
                        if (_acquirersignature.length == 3) {
                            state = 59;
                        } else if (_acquirersignature.length == 4) {
                            state = 61;
                        }
                        continue;
                    case 59:
                        state = 70;
                        _acquirerrrn = _acquirersignature[1];
                        _acquirerapprovalcode = _acquirersignature[2];
                        continue;
                    case 61:
                        state = 62;
                        continue;
                    case 62:
                        state = 65;
                        if (!_acquirersignature[1].equals("")) {
                            state = 64;
                        }
                        continue;
                    case 64:
                        state = 65;
                        _acquirerbatchnumber = _acquirersignature[1];
                        continue;
                    case 65:
                        state = 66;
                        _acquirersequencenumber = _acquirersignature[2];
                        continue;
                    case 66:
                        state = 69;
                        if (!_acquirersignature[3].equals("")) {
                            state = 68;
                        }
                        continue;
                    case 68:
                        state = 69;
                        _acquirerapprovalcode = _acquirersignature[3];
                        continue;
                    case 69:
                        state = 70;
                        continue;
                    case 70:
                        state = 71;
                        // The transaction id is field 7 without its first character, so its ':'
                        // parts stay in it; for example "Pabc:1:2" gives "abc:1:2". The mark is
                        // cleared for the new payment.
                        starter._aade_transactionid = _responsepart[7].substring(1);
                        starter._aade_mark = "";
                        continue;
                    case 71:
                        state = 76;
                        // The special-cased provider's signature is the "/X" tail cut in state 6;
                        // for others it is the last field without its first character.
                        if (parent._posnsp.equals("NexiTCP")) {
                            state = 73;
                        } else {
                            state = 75;
                        }
                        continue;
                    case 73:
                        state = 76;
                        starter._aade_signature = _signature;
                        continue;
                    case 75:
                        state = 76;
                        starter._aade_signature = _responsepart[_responsepart.length - 1].substring(1);
                        continue;
                    case 76:
                        state = 137;
                        // A normal payment updates its row or the preload map directly. A resend
                        // (set by ResendOne) instead goes through the dialogs and sendParastAgain
                        // in states 98 to 136.
                        if (!parent._resendactive) {
                            state = 78;
                        } else {
                            state = 98;
                        }
                        continue;
                    case 78:
                        state = 79;
                        continue;
                    case 79:
                        state = 96;
                        // In a preload, each result becomes a map entry [session field, "true" or
                        // "false", rrn, transaction id, amount, tip], keyed by the current size.
                        // With two entries already stored the new key is 2. A failed status is
                        // also logged.
                        if (parent._ispreloaded) {
                            state = 81;
                        } else {
                            state = 89;
                        }
                        continue;
                    case 81:
                        state = 82;
                        continue;
                    case 82:
                        state = 87;
                        if (starter._aade_status.equals("success")) {
                            state = 84;
                        } else {
                            state = 86;
                        }
                        continue;
                    case 84:
                        state = 87;
                        parent._preloadmap.Put(parent._preloadmap.getSize(), new String[]{_responsepart[1],
                                BA.ObjectToString(true), _rrn, starter._aade_transactionid,
                                BA.NumberToString(_result_amount), _amounttip});
                        continue;
                    case 86:
                        state = 87;
                        general._savetolog(parent.getActivityBA(),
                                "[Color=#ff0000]\u0391\u03bd\u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03c0\u03c1\u03bf\u03c6\u03bf\u03c1\u03c4\u03c9\u03bc\u03ad\u03bd\u03b7.(TCP)\u039c\u03ae\u03bd\u03c5\u03bc\u03b1 : "
                                + _txn_erp_status + "[/color]");
                        parent._preloadmap.Put(parent._preloadmap.getSize(), new String[]{_responsepart[1],
                                BA.ObjectToString(false), _rrn, starter._aade_transactionid,
                                BA.NumberToString(_result_amount), _amounttip});
                        continue;
                    case 87:
                        state = 96;
                        continue;
                    case 89:
                        state = 90;
                        // Neither resend nor preload: the newest AllTrans row is taken as this
                        // payment's row. Its key is parsed as a double, so a "12.0" result still
                        // gives 12.
                        parent._lastid = (int) Double.parseDouble(starter._tgd._executeone("SELECT tguniquefield from alltrans ORDER by tguniquefield DESC limit 1"));
                        continue;
                    case 90:
                        state = 95;
                        if (starter._aade_status.equals("success")) {
                            state = 92;
                        } else {
                            state = 94;
                        }
                        continue;
                    case 92:
                        state = 95;
                        // A successful status writes response 1, the transaction id and the rrn as
                        // referenceNumber into that row.
                        starter._tgd._updaterecord2("AllTrans",
                                Common.createMap(new Object[]{"response", 1, "transID", _responsepart[7].substring(1), "referenceNumber", _rrn}),
                                Common.createMap(new Object[]{"tguniquefield", parent._lastid}));
                        continue;
                    case 94:
                        state = 95;
                        general._savetolog(parent.getActivityBA(),
                                "[Color=#ff0000]\u0391\u03bd\u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae.(TCP)\u039c\u03ae\u03bd\u03c5\u03bc\u03b1 : "
                                + _txn_erp_status + "[/color]");
                        // A failed ERP status marks the row failed (response 0); success above gets 1.
                        starter._tgd._updaterecord2("AllTrans", Common.createMap(new Object[]{"response", 0}),
                                Common.createMap(new Object[]{"tguniquefield", parent._lastid}));
                        continue;
                    case 95:
                        state = 96;
                        continue;
                    case 96:
                        state = 137;
                        continue;
                    case 98:
                        state = 99;
                        // A resend shows a progress dialog elsewhere, and it is hidden before any
                        // dialog below opens.
                        Common.ProgressDialogHide();
                        continue;
                    case 99:
                        state = 118;
                        // A failed ERP status during a resend clears the row's ids, logs the
                        // message text and shows a one-button dialog. After it, state 240 notifies
                        // actmsgbox with false, closes the socket and returns, so the success
                        // question in state 118 is not asked.
                        if (starter._aade_status.equals("fail")) {
                            state = 101;
                        }
                        continue;
                    case 101:
                        state = 102;
                        starter._tgd._updaterecord2("AllTrans",
                                Common.createMap(new Object[]{"response", 0, "transID", "", "referenceNumber", ""}),
                                Common.createMap(new Object[]{"tguniquefield", parent._lastid}));
                        _mess = "";
                        continue;
                    case 102:
                        state = 117;
                        switch (BA.switchObjectToInt(_rspcode, "C33", "C03", "C04", "C05", "C06", "C09", "C66")) {
                            case 0:
                                state = 104;
                                break;
                            case 1:
                                state = 106;
                                break;
                            case 2:
                                state = 108;
                                break;
                            case 3:
                                state = 110;
                                break;
                            case 4:
                                state = 112;
                                break;
                            case 5:
                                state = 114;
                                break;
                            case 6:
                                state = 116;
                                break;
                        }
                        continue;
                    case 104:
                        state = 117;
                        _mess = "\u0391\u03c0\u03cc\u03c1\u03c1\u03b9\u03c8\u03b7 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae\u03c2";
                        continue;
                    case 106:
                        state = 117;
                        _mess = "\u0391\u03ba\u03cd\u03c1\u03c9\u03c3\u03b7 \u03b1\u03c0\u03cc \u03c4\u03bf\u03bd \u03c7\u03c1\u03ae\u03c3\u03c4\u03b7 \u03ae \u03b1\u03b4\u03c1\u03ac\u03bd\u03b5\u03b9\u03b1";
                        continue;
                    case 108:
                        state = 117;
                        _mess = "\u0391\u03c0\u03cc\u03c1\u03c1\u03b9\u03c8\u03b7 \u03b1\u03c0\u03cc \u03c4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc";
                        continue;
                    case 110:
                        state = 117;
                        _mess = "\u0391\u03c0\u03cc\u03c1\u03c1\u03b9\u03c8\u03b7 \u03b1\u03c0\u03cc \u03c4\u03bf\u03bd \u03c0\u03ac\u03c1\u03bf\u03c7\u03bf";
                        continue;
                    case 112:
                        state = 117;
                        _mess = "\u03a0\u03c1\u03cc\u03b2\u03bb\u03b7\u03bc\u03b1 \u03b5\u03c0\u03b9\u03ba\u03bf\u03b9\u03bd\u03c9\u03bd\u03af\u03b1\u03c2";
                        continue;
                    case 114:
                        state = 117;
                        _mess = "\u03a7\u03ac\u03b8\u03b7\u03ba\u03b5 \u03b7 \u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7 \u03bc\u03b5 \u03c4\u03bf\u03bd \u03c0\u03ac\u03c1\u03bf\u03c7\u03bf \u03c0\u03bb\u03b7\u03c1\u03c9\u03bc\u03ce\u03bd";
                        continue;
                    case 116:
                        state = 117;
                        _mess = "\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03c3\u03c5\u03c3\u03c4\u03ae\u03bc\u03b1\u03c4\u03bf\u03c2 \u03c3\u03c4\u03bf POS";
                        continue;
                    case 117:
                        state = 118;
                        general._savetolog(parent.getActivityBA(),
                                "[Color=#ff0000]\u0391\u03bd\u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae.(TCP)\u039c\u03ae\u03bd\u03c5\u03bc\u03b1 : "
                                + _mess + "[/color]");
                        Common.Msgbox2Async(BA.ObjectToCharSequence("H \u03c4\u03b5\u03bb\u03b5\u03c5\u03c4\u03b1\u03af\u03b1 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03b4\u03b5\u03bd \u03ae\u03c4\u03b1\u03bd \u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2. \u039c\u03ae\u03bd\u03c5\u03bc\u03b1 \u03c3\u03c6\u03ac\u03bb\u03bc\u03b1\u03c4\u03bf\u03c2 : "
                                + _mess), BA.ObjectToCharSequence(starter._apptitle), "OK", "", "",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),
                                ba, false);
                        Common.WaitFor("msgbox_result", ba, this, null);
                        state = 240;
                        return;
                    case 118:
                        state = 119;
                        // The resend succeeded on the terminal, so the user is asked a two-button
                        // question. The positive button re-sends the stored document through
                        // communicate (state 121); the other marks the row accepted and
                        // acknowledges (state 135).
                        Common.Msgbox2Async(BA.ObjectToCharSequence("H \u03c4\u03b5\u03bb\u03b5\u03c5\u03c4\u03b1\u03af\u03b1 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03ae\u03c4\u03b1\u03bd \u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2. \u0398\u03ad\u03bb\u03b5\u03c4\u03b5 \u03bd\u03b1 \u03b1\u03c0\u03bf\u03c3\u03c4\u03b1\u03bb\u03b5\u03af \u03c4\u03bf \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03cc \u03ae \u03bd\u03b1 \u03b1\u03ba\u03c5\u03c1\u03c9\u03b8\u03b5\u03af?"),
                                BA.ObjectToCharSequence(starter._apptitle), "\u0391\u03c0\u03bf\u03c3\u03c4\u03bf\u03bb\u03ae", "",
                                "\u0391\u03ba\u03cd\u03c1\u03c9\u03c3\u03b7",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),
                                ba, false);
                        Common.WaitFor("msgbox_result", ba, this, null);
                        state = 241;
                        return;
                    case 119:
                        state = 136;
                        if (_resultvoid == DialogResponse.POSITIVE) {
                            state = 121;
                        } else {
                            state = 135;
                        }
                        continue;
                    case 121:
                        state = 122;
                        _xml = "";
                        _tips = "";
                        _sign = "";
                        _cn = "";
                        _id = "";
                        _ekt = "";
                        _marks = "";
                        _sqlreader = new SQL.CursorWrapper();
                        // Loads the stored values of the _lastid row. The column order in the
                        // SELECT fixes the indexes used by GetString2, GetDouble2 and GetInt2
                        // below, so both must change together.
                        _sqlreader = starter._tgd._getcursor("SELECT sinopsis,tipAmt,signature,cn,orderUniq,id,TID,printData,marks from alltrans where tguniquefield = "
                                + BA.NumberToString(parent._lastid));
                        continue;
                    case 122:
                        state = 125;
                        // With no matching row the values stay empty, and sendParastAgain still
                        // receives the empty strings.
                        if (_sqlreader.IsInitialized() && _sqlreader.getRowCount() != 0) {
                            state = 124;
                        }
                        continue;
                    case 124:
                        state = 125;
                        _sqlreader.setPosition(0);
                        _xml = _sqlreader.GetString2(0);
                        _tips = BA.NumberToString(_sqlreader.GetDouble2(1));
                        _sign = _sqlreader.GetString2(2);
                        _cn = BA.NumberToString(_sqlreader.GetInt2(3));
                        _id = BA.NumberToString(_sqlreader.GetInt2(4));
                        // Besides the locals, this also overwrites starter._aade_uniqueid and
                        // starter._terminalid with the row's id and TID.
                        starter._aade_uniqueid = _sqlreader.GetString2(5);
                        starter._terminalid = _sqlreader.GetString2(6);
                        _ekt = _sqlreader.GetString2(7);
                        _marks = _sqlreader.GetString2(8);
                        _sqlreader.Close();
                        continue;
                    case 125:
                        state = 126;
                        // The array order (xml, tip, signature, new transaction id, cn, order id,
                        // printData, marks) is what sendParastAgain receives. The handler then
                        // waits for sendparastagaindone, whose boolean resumes it in state 242.
                        Common.CallSubDelayed2(ba, communicate.getObject(), "sendParastAgain",
                                new String[]{_xml, _tips, _sign, _responsepart[7].substring(1), _cn, _id, _ekt, _marks});
                        Common.WaitFor("sendparastagaindone", ba, this, null);
                        state = 242;
                        return;
                    case 126:
                        state = 133;
                        if (_sendres) {
                            state = 128;
                        } else if (starter._tgd._executeone("SELECT response from alltrans ORDER by tguniquefield DESC limit 1")
                                .equals(BA.NumberToString(-1))) {
                            state = 130;
                        } else {
                            state = 132;
                        }
                        continue;
                    case 128:
                        state = 133;
                        starter._tgd._updaterecord2("AllTrans",
                                Common.createMap(new Object[]{"response", 1, "transID", _responsepart[7].substring(1)}),
                                Common.createMap(new Object[]{"tguniquefield", parent._lastid}));
                        starter._tgd._executeone("update orders set mydatamarkcanceled = 0 where tguniquefield=" + _id);
                        continue;
                    case 130:
                        state = 133;
                        starter._tgd._updaterecord2("AllTrans",
                                Common.createMap(new Object[]{"response", -2, "transID", _responsepart[7].substring(1)}),
                                Common.createMap(new Object[]{"tguniquefield", parent._lastid}));
                        Common.ToastMessageShow(BA.ObjectToCharSequence("\u0394\u03bf\u03ba\u03b9\u03bc\u03ac\u03c3\u03c4\u03b5 \u03be\u03b1\u03bd\u03ac!"), false);
                        continue;
                    case 132:
                        state = 133;
                        starter._tgd._updaterecord2("AllTrans",
                                Common.createMap(new Object[]{"response", 0, "transID", _responsepart[7].substring(1)}),
                                Common.createMap(new Object[]{"tguniquefield", parent._lastid}));
                        starter._tgd._executeone("update orders set mydatamarkcanceled = 0 where tguniquefield=" + _id);
                        Common.Msgbox2Async(BA.ObjectToCharSequence("\u03a4\u03bf \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03cc \u03b4\u03b5\u03bd \u03bc\u03c0\u03bf\u03c1\u03b5\u03af \u03bd\u03b1 \u03b1\u03c0\u03bf\u03c3\u03c4\u03b1\u03bb\u03b5\u03af \u03ba\u03b1\u03b9 \u03b7 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03b8\u03b1 \u03b1\u03c0\u03bf\u03b8\u03b7\u03ba\u03b5\u03c5\u03c4\u03b5\u03af \u03c9\u03c2 \u03b1\u03c0\u03bf\u03c4\u03c5\u03c7\u03b7\u03bc\u03ad\u03bd\u03b7. \u0391\u03bd \u03b8\u03ad\u03bb\u03b5\u03c4\u03b5 \u03bd\u03b1 \u03c4\u03b7\u03bd \u03b1\u03ba\u03c5\u03c1\u03ce\u03c3\u03b5\u03c4\u03b5 \u03b7 \u03b1\u03ba\u03cd\u03c1\u03c9\u03c3\u03ae \u03c4\u03b7\u03c2 \u03c0\u03c1\u03ad\u03c0\u03b5\u03b9 \u03bd\u03b1 \u03b3\u03af\u03bd\u03b5\u03b9 \u03b1\u03c0\u03cc \u03c4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc.."),
                                BA.ObjectToCharSequence(starter._apptitle), "\u039f\u039a", "", "\u0386\u03ba\u03c5\u03c1\u03bf",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),
                                ba, false);
                        Common.WaitFor("msgbox_result", ba, this, null);
                        state = 243;
                        return;
                    case 133:
                        state = 136;
                        continue;
                    case 135:
                        state = 136;
                        // After the negative answer the order id is reread from the row, because
                        // the cursor in state 121 was not read on this path.
                        Common.LogImpl("4148570301", "updating", 0);
                        _id = BA.NumberToString(starter._tgd._nval(starter._tgd._executeone("SELECT orderUniq from alltrans where tguniquefield = "
                                + BA.NumberToString(parent._lastid))));
                        starter._tgd._updaterecord2("AllTrans",
                                Common.createMap(new Object[]{"response", 1, "transID", _responsepart[7].substring(1)}),
                                Common.createMap(new Object[]{"tguniquefield", parent._lastid}));
                        starter._tgd._executeone("update orders set mydatamarkcanceled = 0 where tguniquefield=" + _id);
                        // Acknowledges with code R, echoing fields 1 and 2, 'F' plus part 3 of
                        // field 6, and field 3. With fields "S1", "T2", "Q3" and part "500", the
                        // body is "S1/T2/F500/Q3". The socket is closed right after sending.
                        parent._sendmessage("R", _responsepart[1] + "/" + _responsepart[2] + "/F"
                                + Regex.Split(":", _responsepart[6])[3] + "/" + _responsepart[3]);
                        parent._closeexistingconnection();
                        Common.Msgbox2Async(BA.ObjectToCharSequence("\u0397 \u03b1\u03ba\u03cd\u03c1\u03c9\u03c3\u03b7 \u03c4\u03b7\u03c2 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae\u03c2 \u03c0\u03c1\u03ad\u03c0\u03b5\u03b9 \u03bd\u03b1 \u03b3\u03af\u03bd\u03b5\u03b9 \u03b1\u03c0\u03cc \u03c4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc."),
                                BA.ObjectToCharSequence(starter._apptitle), "\u039f\u039a", "", "\u0386\u03ba\u03c5\u03c1\u03bf",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),
                                ba, false);
                        Common.WaitFor("msgbox_result", ba, this, null);
                        state = 244;
                        return;
                    case 136:
                        state = 137;
                        continue;
                    case 137:
                        state = 166;
                        // Reached after a successful non-resend result, or after the resend paths
                        // that continue instead of returning.
                        Common.ToastMessageShow(BA.ObjectToCharSequence("\u0395\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae"), false);
                        continue;
                    case 139:
                        state = 140;
                        // Every code other than C00 sets the status to fail before the row is
                        // updated.
                        starter._aade_status = "fail";
                        continue;
                    case 140:
                        state = 145;
                        // A reply can arrive without any earlier lookup of _lastid, so it falls
                        // back to the newest AllTrans row.
                        if (parent._lastid == 0) {
                            state = 142;
                        }
                        continue;
                    case 142:
                        state = 145;
                        parent._lastid = (int) Double.parseDouble(starter._tgd._executeone("SELECT tguniquefield from alltrans ORDER by tguniquefield DESC limit 1"));
                        continue;
                    case 145:
                        state = 146;
                        // The row is marked failed (response 0) with its transaction id and
                        // reference number cleared, before the message is chosen.
                        starter._tgd._updaterecord2("AllTrans",
                                Common.createMap(new Object[]{"response", 0, "transID", "", "referenceNumber", ""}),
                                Common.createMap(new Object[]{"tguniquefield", parent._lastid}));
                        _mess = "";
                        continue;
                    case 146:
                        state = 161;
                        // Maps the response codes C33, C03, C04, C05, C06, C09 and C66 to
                        // messages; any code not listed leaves _mess empty, and the log and
                        // failure toast then show no detail.
                        switch (BA.switchObjectToInt(_rspcode, "C33", "C03", "C04", "C05", "C06", "C09", "C66")) {
                            case 0:
                                state = 148;
                                break;
                            case 1:
                                state = 150;
                                break;
                            case 2:
                                state = 152;
                                break;
                            case 3:
                                state = 154;
                                break;
                            case 4:
                                state = 156;
                                break;
                            case 5:
                                state = 158;
                                break;
                            case 6:
                                state = 160;
                                break;
                        }
                        continue;
                    case 148:
                        state = 161;
                        _mess = "\u0391\u03c0\u03cc\u03c1\u03c1\u03b9\u03c8\u03b7 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae\u03c2";
                        continue;
                    case 150:
                        state = 161;
                        _mess = "\u0391\u03ba\u03cd\u03c1\u03c9\u03c3\u03b7 \u03b1\u03c0\u03cc \u03c4\u03bf\u03bd \u03c7\u03c1\u03ae\u03c3\u03c4\u03b7 \u03ae \u03b1\u03b4\u03c1\u03ac\u03bd\u03b5\u03b9\u03b1";
                        continue;
                    case 152:
                        state = 161;
                        _mess = "\u0391\u03c0\u03cc\u03c1\u03c1\u03b9\u03c8\u03b7 \u03b1\u03c0\u03cc \u03c4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc";
                        continue;
                    case 154:
                        state = 161;
                        _mess = "\u0391\u03c0\u03cc\u03c1\u03c1\u03b9\u03c8\u03b7 \u03b1\u03c0\u03cc \u03c4\u03bf\u03bd \u03c0\u03ac\u03c1\u03bf\u03c7\u03bf";
                        continue;
                    case 156:
                        state = 161;
                        _mess = "\u03a0\u03c1\u03cc\u03b2\u03bb\u03b7\u03bc\u03b1 \u03b5\u03c0\u03b9\u03ba\u03bf\u03b9\u03bd\u03c9\u03bd\u03af\u03b1\u03c2";
                        continue;
                    case 158:
                        state = 161;
                        _mess = "\u03a7\u03ac\u03b8\u03b7\u03ba\u03b5 \u03b7 \u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7 \u03bc\u03b5 \u03c4\u03bf\u03bd \u03c0\u03ac\u03c1\u03bf\u03c7\u03bf \u03c0\u03bb\u03b7\u03c1\u03c9\u03bc\u03ce\u03bd";
                        continue;
                    case 160:
                        state = 161;
                        _mess = "\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03c3\u03c5\u03c3\u03c4\u03ae\u03bc\u03b1\u03c4\u03bf\u03c2 \u03c3\u03c4\u03bf POS";
                        continue;
                    case 161:
                        state = 162;
                        general._savetolog(parent.getActivityBA(),
                                "[Color=#ff0000]\u0391\u03bd\u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae.(TCP)\u039c\u03ae\u03bd\u03c5\u03bc\u03b1 : "
                                + _mess + "[/color]");
                        continue;
                    case 162:
                        state = 165;
                        // During a resend a dialog shows the failure. Its answer resumes in state
                        // 245, which closes the socket, notifies actmsgbox and returns, so the
                        // acknowledgement and _sendfailure in state 165 run only when no resend is
                        // active.
                        if (parent._resendactive) {
                            state = 164;
                        }
                        continue;
                    case 164:
                        state = 165;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("H \u03c4\u03b5\u03bb\u03b5\u03c5\u03c4\u03b1\u03af\u03b1 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03b4\u03b5\u03bd \u03ae\u03c4\u03b1\u03bd \u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2. \u039c\u03ae\u03bd\u03c5\u03bc\u03b1 \u03c3\u03c6\u03ac\u03bb\u03bc\u03b1\u03c4\u03bf\u03c2 : "
                                + _mess), BA.ObjectToCharSequence(starter._apptitle), "OK", "", "",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),
                                ba, false);
                        Common.WaitFor("msgbox_result", ba, this, null);
                        state = 245;
                        return;
                    case 165:
                        state = 166;
                        // Acknowledges the failed result in the same layout as the success path,
                        // then _sendfailure closes the socket and calls Payment_Done with "0". The
                        // handler returns so states 166 to 178 do not also run.
                        parent._sendmessage("R", _responsepart[1] + "/" + _responsepart[2] + "/F"
                                + Regex.Split(":", _responsepart[6])[3] + "/" + _responsepart[3]);
                        parent._sendfailure(_mess);
                        return;
                    case 166:
                        state = 169;
                        // Success acknowledgement, sent before the socket is closed in state 171.
                        parent._sendmessage("R", _responsepart[1] + "/" + _responsepart[2] + "/F"
                                + Regex.Split(":", _responsepart[6])[3] + "/" + _responsepart[3]);
                        continue;
                    case 168:
                        state = 169;
                        // Catch-all for short, malformed or foreign-session replies: it logs,
                        // reports failure (closing the socket and calling Payment_Done with "0"),
                        // toasts, and ends the handler without acknowledging.
                        general._savetolog(parent.getActivityBA(),
                                "[Color=#ff0000]\u0393\u03b5\u03bd\u03b9\u03ba\u03cc \u03c3\u03c6\u03ac\u03bb\u03bc\u03b1 TCP.(TCP/SessionNumber)[/color]");
                        parent._sendfailure("\u0391\u03c0\u03bf\u03c4\u03c5\u03c7\u03af\u03b1 \u03b5\u03c0\u03b9\u03ba\u03bf\u03b9\u03bd\u03c9\u03bd\u03af\u03b1\u03c2");
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Wrong session"), false);
                        return;
                    case 169:
                        state = 174;
                        // During a preload the socket stays open, so more result replies and the
                        // closing E reply can arrive on it.
                        if (!parent._ispreloaded) {
                            state = 171;
                        }
                        continue;
                    case 171:
                        state = 174;
                        parent._closeexistingconnection();
                        continue;
                    case 174:
                        state = 175;
                        continue;
                    case 175:
                        state = 178;
                        // Payment_Done receives the tip divided by 100 whenever a status has been
                        // set. If _nval gives 250 for _amounttip, the argument is "2.5".
                        if (!starter._aade_status.equals("")) {
                            state = 177;
                        }
                        continue;
                    case 177:
                        state = 178;
                        // The tip comes back in cents, as the amounts do: it is passed on in euros.
                        Common.CallSubDelayed2(ba, communicate.getObject(), "Payment_Done", BA.NumberToString(starter._tgd._nval(_amounttip) / 100.0));
                        continue;
                    case 178:
                        state = 239;
                        continue;
                    case 180:
                        state = 181;
                        // An A reply's field 2 without its 'F' characters is the amount in cents.
                        // If it is missing, the timer is re-armed and nothing else happens.
                        if (_responsepart.length < 3 || _responsepart[2].replace("F", "").isEmpty()) {
                            state = 239;
                            parent._tm.setEnabled(true);
                            continue;
                        }
                        _am = _responsepart[2].replace("F", "");
                        continue;
                    case 181:
                        state = 188;
                        // Inserts a decimal point before the last two digits: "5" gives "0.05",
                        // "42" gives "0.42", and "1250" gives "12.50". The result is used only in
                        // the toast.
                        if (_am.length() == 1) {
                            state = 183;
                        } else if (_am.length() == 2) {
                            state = 185;
                        } else {
                            state = 187;
                        }
                        continue;
                    case 183:
                        state = 188;
                        _am = "0.0" + _am;
                        continue;
                    case 185:
                        state = 188;
                        _am = "0." + _am;
                        continue;
                    case 187:
                        state = 188;
                        _am = _am.substring(0, _am.length() - 2) + "." + _am.substring(_am.length() - 2, _am.length());
                        continue;
                    case 188:
                        state = 189;
                        // Finds the POS row with protocol 3 and starter._terminalid; the id is
                        // placed into the SQL text between quotes.
                        _rs = starter._tgd._gettgrecordset("Select * From POS where protocol = '3' and terminalID = '"
                                + starter._terminalid + "'", "POS");
                        continue;
                    case 189:
                        state = 196;
                        if (_rs._recordcount() != 0) {
                            state = 191;
                        }
                        continue;
                    case 191:
                        state = 192;
                        // After moving to the record, NSP, Type and name are read, and type and
                        // name overwrite the parent's configured values for later use.
                        _rs._move(1);
                        _nsp = BA.ObjectToString(_rs._getfield("NSP"));
                        parent._postype = BA.ObjectToString(_rs._getfield("Type"));
                        parent._posname = BA.ObjectToString(_rs._getfield("name"));
                        continue;
                    case 192:
                        state = 195;
                        // An in-progress purchase is logged only when the last request sent was A.
                        // It is logged with response -1, the session number, the tip and starter's
                        // document data; any other last request logs nothing here.
                        if (parent._lastmessagetype.equals("A")) {
                            state = 194;
                        }
                        continue;
                    case 194:
                        state = 195;
                        general._addpostrans(parent.getActivityBA(), BA.NumberToString(3), "\u0391\u03b3\u03bf\u03c1\u03ac",
                                parent._postype, _nsp, parent._posname, starter._terminalid, parent._uid,
                                starter._aade_signature, starter._aade_mark, starter._aade_uniqueid, BA.NumberToString(-1),
                                starter._totalamount, parent._tipamount, parent._sessionnumb, "", "", starter._aade_xml,
                                (int) Double.parseDouble(starter._aa), (int) Double.parseDouble(starter._uniqueorder),
                                parent._mydigest, starter._aade_ekt, starter._tgan._fmarks);
                        continue;
                    case 195:
                        state = 196;
                        continue;
                    case 196:
                        state = 239;
                        // The recordset is closed on both paths, and the timer is re-armed so
                        // another 60 seconds start from this progress reply.
                        _rs._close();
                        parent._tm.setEnabled(true);
                        Common.ToastMessageShow(BA.ObjectToCharSequence("\u0397 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03b1\u03be\u03af\u03b1\u03c2 : "
                                + _am
                                + " \u03b2\u03c1\u03af\u03c3\u03ba\u03b5\u03c4\u03b1\u03b9 \u03c3\u03b5 \u03b5\u03be\u03ad\u03bb\u03b9\u03be\u03b7..."), false);
                        continue;
                    case 198:
                        state = 199;
                        continue;
                    case 199:
                        state = 235;
                        // An E reply with field 1 "000" during a preload completes it. With "000"
                        // but no preload it falls through to the failure ending at 238. Any other
                        // value logs and toasts the first field, and also answers serverservice if
                        // a preload is running.
                        if (_responsepart.length > 1 && _responsepart[1].equals("000")) {
                            state = 201;
                        } else {
                            state = 224;
                        }
                        continue;
                    case 201:
                        state = 202;
                        continue;
                    case 202:
                        state = 222;
                        if (parent._ispreloaded) {
                            state = 204;
                        }
                        continue;
                    case 204:
                        state = 205;
                        continue;
                    case 205:
                        state = 210;
                        // With _updatepreloaded the existing preload record is updated by session
                        // and serverservice is told the cards are done; without it, the record is
                        // updated from starter's order, protocol and provider values.
                        if (parent._updatepreloaded) {
                            state = 207;
                        } else {
                            state = 209;
                        }
                        continue;
                    case 207:
                        state = 210;
                        general._updatepreloadsearch2(parent.getActivityBA(), parent._sessionnumb, starter._aade_signature, parent._mydigest);
                        Common.CallSubDelayed(ba, serverservice.getObject(), "Payment_CardsDone");
                        continue;
                    case 209:
                        state = 210;
                        general._updatepreloadsearch(parent.getActivityBA(), starter._uniqueorder, starter._protocol,
                                starter._nsp, parent._posname, starter._aade_uniqueid, parent._sessionnumb,
                                starter._aade_signature, parent._mydigest);
                        continue;
                    case 210:
                        state = 215;
                        if (starter._transactivity.equals("actSuspDel")) {
                            state = 212;
                        }
                        continue;
                    case 212:
                        state = 215;
                        Common.CallSubDelayed(ba, actsuspdel.getObject(), "Finish");
                        continue;
                    case 215:
                        state = 216;
                        // Clears starter's preload flags and sets communicate._printready; this
                        // object's _ispreloaded and _updatepreloaded are left as they were.
                        starter._updatepreloaded = false;
                        starter._ispreloaded = false;
                        communicate._printready = true;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("\u0397 \u03c0\u03c1\u03bf\u03c6\u03bf\u03c1\u03c4\u03c9\u03bc\u03ad\u03bd\u03b7 \u03b4\u03b7\u03bc\u03b9\u03bf\u03c5\u03c1\u03b3\u03ae\u03b8\u03b7\u03ba\u03b5."), false);
                        continue;
                    case 216:
                        state = 221;
                        if (starter._transactivity.equals("ServerService")) {
                            state = 218;
                        }
                        continue;
                    case 218:
                        state = 221;
                        Common.CallSubDelayed2(ba, serverservice.getObject(), "EkkrNewPreloadDone", true);
                        continue;
                    case 221:
                        state = 222;
                        // The preload path ends here with the socket closed, before the shared
                        // failure ending in state 238.
                        parent._closeexistingconnection();
                        return;
                    case 222:
                        state = 235;
                        continue;
                    case 224:
                        state = 225;
                        continue;
                    case 225:
                        state = 234;
                        if (parent._ispreloaded) {
                            state = 227;
                        }
                        continue;
                    case 227:
                        state = 228;
                        Common.CallSubDelayed2(ba, serverservice.getObject(), "PreloadAnswerTCP", parent._preloadmap);
                        continue;
                    case 228:
                        state = 233;
                        if (starter._transactivity.equals("ServerService")) {
                            state = 230;
                        }
                        continue;
                    case 230:
                        state = 233;
                        Common.CallSubDelayed2(ba, serverservice.getObject(), "EkkrNewPreloadDone", false);
                        continue;
                    case 233:
                        state = 234;
                        continue;
                    case 234:
                        state = 235;
                        general._savetolog(parent.getActivityBA(),
                                "[Color=#ff0000]\u0393\u03b5\u03bd\u03b9\u03ba\u03cc \u03c3\u03c6\u03ac\u03bb\u03bc\u03b1 TCP.(TCP/E)\u039c\u03ae\u03bd\u03c5\u03bc\u03b1 : "
                                + _responsepart[0] + "[/color]");
                        Common.ToastMessageShow(BA.ObjectToCharSequence("\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03ba\u03c9\u03b4\u03b9\u03ba\u03cc\u03c2 : "
                                + _responsepart[0]), false);
                        continue;
                    case 235:
                        state = 238;
                        // A failed resend clears the row's ids and tells actmsgbox the re-send did
                        // not succeed.
                        if (parent._resendactive) {
                            state = 237;
                        }
                        continue;
                    case 237:
                        state = 238;
                        starter._tgd._updaterecord2("AllTrans",
                                Common.createMap(new Object[]{"response", 0, "transID", "", "referenceNumber", ""}),
                                Common.createMap(new Object[]{"tguniquefield", parent._lastid}));
                        Common.CallSubDelayed2(ba, actmsgbox.getObject(), "sendParastAgainDone", false);
                        continue;
                    case 238:
                        state = 239;
                        // Every E reply that reaches here ends the payment as failed: status fail,
                        // timer off, socket closed and Payment_Done with "0".
                        starter._aade_status = "fail";
                        parent._tm.setEnabled(false);
                        parent._closeexistingconnection();
                        Common.CallSubDelayed2(ba, communicate.getObject(), "Payment_Done", "0");
                        return;
                    case 239:
                        state = -1;
                        continue;
                    // Resume points after a wait. Each reads result[0]; 241, 242 and 243 continue
                    // with the saved next state, while 240, 244 and 245 do their final calls and
                    // return, ending the handler.
                    case 240:
                        state = 118;
                        _resultvoid = (Integer) result[0];
                        Common.CallSubDelayed2(ba, actmsgbox.getObject(), "sendParastAgainDone", false);
                        parent._closeexistingconnection();
                        return;
                    case 241:
                        state = 119;
                        _resultvoid = (Integer) result[0];
                        continue;
                    case 242:
                        state = 126;
                        _sendres = (Boolean) result[0];
                        continue;
                    case 243:
                        state = 133;
                        _resultvoid = (Integer) result[0];
                        continue;
                    case 244:
                        state = 136;
                        _resultvoid = (Integer) result[0];
                        Common.CallSubDelayed2(ba, actmsgbox.getObject(), "sendParastAgainDone", false);
                        return;
                    case 245:
                        state = 165;
                        _resultvoid = (Integer) result[0];
                        parent._closeexistingconnection();
                        Common.CallSubDelayed2(ba, actmsgbox.getObject(), "sendParastAgainDone", false);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Opens a new socket to _terminalip and _terminalport, passing 0 as the timeout, and waits for
     * client_connected. On success it starts _astream on the socket's streams and returns true; on
     * failure it stops the timer, logs the last exception and returns false. Callers receive the
     * boolean through the "complete" event.
     */
    public static class ResumableSub_ConnectToServer extends BA.ResumableSub {
        public ResumableSub_ConnectToServer(tcp parent) {
            this.parent = parent;
        }

        tcp parent;
        boolean _successful = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        // Completion is reported here with null if the machine ever reaches its
                        // end without returning a value.
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        Common.LogImpl("4148373505", "Trying to connect to: " + parent._terminalip, 0);
                        // A new SocketWrapper replaces the parent's field each time;
                        // _closeexistingconnection closes whichever one the field holds.
                        parent._client = new SocketWrapper();
                        parent._client.Initialize("client");
                        parent._client.Connect(ba, parent._terminalip, (int) Double.parseDouble(parent._terminalport), 0);
                        Common.WaitFor("client_connected", ba, this, null);
                        state = 7;
                        return;
                    case 7:
                        state = 1;
                        _successful = (Boolean) result[0];
                        continue;
                    case 1:
                        state = 6;
                        if (_successful) {
                            state = 3;
                        } else {
                            state = 5;
                        }
                        continue;
                    case 3:
                        state = 6;
                        Common.LogImpl("4148373511", "connected", 0);
                        // The same AsyncStreams object is re-initialized for each connection, so
                        // _senddata and _closeexistingconnection refer to the current socket.
                        parent._astream.Initialize(ba, parent._client.getInputStream(), parent._client.getOutputStream(), "AStream");
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 5:
                        state = 6;
                        // A failed connect disables the timer so no second failure is reported by
                        // the tick; each caller decides how to report the failure itself.
                        parent._tm.setEnabled(false);
                        general._savetolog(parent.getActivityBA(),
                                "[Color=#ff0000]\u0391\u03c0\u03bf\u03c4\u03c5\u03c7\u03af\u03b1 \u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7\u03c2 \u03bc\u03b5 \u03c4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc.(TCP)[/color]");
                        Common.LogImpl("4148373517",
                                "\u0391\u03c0\u03bf\u03c4\u03c5\u03c7\u03af\u03b1 \u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7\u03c2 \u03c3\u03c4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc: "
                                + BA.ObjectToString(Common.LastException(parent.getActivityBA())), 0);
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 6:
                        state = -1;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Connects and, when that succeeds, sends code U with a fixed body; a failed connect ends
     * silently.
     */
    public static class ResumableSub_Control extends BA.ResumableSub {
        public ResumableSub_Control(tcp parent) {
            this.parent = parent;
        }

        tcp parent;
        Common.ResumableSubWrapper _rs = null;
        boolean _result = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _rs = new Common.ResumableSubWrapper();
                        _rs = parent._connecttoserver();
                        Common.WaitFor("complete", ba, this, _rs);
                        state = 5;
                        return;
                    case 5:
                        state = 1;
                        _result = (Boolean) result[0];
                        continue;
                    case 1:
                        state = 4;
                        if (_result) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        parent._sendmessage("U", "RERPE0000099/CUNBIND_POS:1");
                        continue;
                    case 4:
                        state = -1;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Connects and sends X "Hello" as a connection check; the terminal's X answer is handled in
     * state 18 of the reply handler. A failed connect toasts and refreshes the settings screen if
     * it is running.
     */
    public static class ResumableSub_Echo extends BA.ResumableSub {
        public ResumableSub_Echo(tcp parent) {
            this.parent = parent;
        }

        tcp parent;
        Common.ResumableSubWrapper _rs = null;
        boolean _result = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _rs = new Common.ResumableSubWrapper();
                        _rs = parent._connecttoserver();
                        Common.WaitFor("complete", ba, this, _rs);
                        state = 13;
                        return;
                    case 13:
                        state = 1;
                        _result = (Boolean) result[0];
                        continue;
                    case 1:
                        state = 12;
                        if (_result) {
                            state = 3;
                        } else {
                            state = 5;
                        }
                        continue;
                    case 3:
                        state = 12;
                        parent._sendmessage("X", "Hello");
                        continue;
                    case 5:
                        state = 6;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("\u0391\u03c0\u03bf\u03c4\u03c5\u03c7\u03af\u03b1 \u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7 \u03bc\u03b5 \u03c4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc!"), false);
                        continue;
                    case 6:
                        state = 11;
                        if (!Common.IsPaused(ba, possettings.getObject())) {
                            state = 8;
                        }
                        continue;
                    case 8:
                        state = 11;
                        Common.CallSubDelayed(ba, possettings.getObject(), "Refresh");
                        continue;
                    case 11:
                        state = 12;
                        continue;
                    case 12:
                        state = -1;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Connects, then asks with code L for the pending results, stamped with yyyyMMdd plus the time
     * digits. If the connect fails, the current _preloadmap, possibly empty, is sent straight to
     * serverservice so it still receives an answer.
     */
    public static class ResumableSub_ResendAll extends BA.ResumableSub {
        public ResumableSub_ResendAll(tcp parent) {
            this.parent = parent;
        }

        tcp parent;
        Common.ResumableSubWrapper _rs = null;
        boolean _result = false;
        String _time = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _rs = new Common.ResumableSubWrapper();
                        _rs = parent._connecttoserver();
                        Common.WaitFor("complete", ba, this, _rs);
                        state = 7;
                        return;
                    case 7:
                        state = 1;
                        _result = (Boolean) result[0];
                        // The date format is global to the app, so it is switched only to build
                        // the stamp and restored immediately after; for example the date text
                        // "yyyy/MM/dd" loses its slashes and the time its colons.
                        DateTime.setDateFormat("yyyy/MM/dd");
                        _time = DateTime.Date(DateTime.getNow()).replace("/", "") + DateTime.Time(DateTime.getNow()).replace(":", "");
                        DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
                        continue;
                    case 1:
                        state = 6;
                        if (_result) {
                            state = 3;
                        } else {
                            state = 5;
                        }
                        continue;
                    case 3:
                        state = 6;
                        parent._sendmessage("L", parent._erpid + "/D" + _time + "/Q");
                        continue;
                    case 5:
                        state = 6;
                        Common.CallSubDelayed2(ba, serverservice.getObject(), "PreloadAnswerTCP", parent._preloadmap);
                        continue;
                    case 6:
                        state = -1;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Re-sends the payment of an earlier receipt in the current session. The reply is then handled
     * by the resend branches of the reply handler. A failed connect tells actmsgbox with false.
     */
    public static class ResumableSub_ResendOne extends BA.ResumableSub {
        public ResumableSub_ResendOne(tcp parent, String _amount, String _receiptnumber) {
            this.parent = parent;
            this._amount = _amount;
            this._receiptnumber = _receiptnumber;
        }

        tcp parent;
        String _amount;
        String _receiptnumber;
        Common.ResumableSubWrapper _rs = null;
        boolean _result = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _rs = new Common.ResumableSubWrapper();
                        _rs = parent._connecttoserver();
                        Common.WaitFor("complete", ba, this, _rs);
                        state = 7;
                        return;
                    case 7:
                        state = 1;
                        _result = (Boolean) result[0];
                        continue;
                    case 1:
                        state = 6;
                        if (_result) {
                            state = 3;
                        } else {
                            state = 5;
                        }
                        continue;
                    case 3:
                        state = 6;
                        parent._resendactive = true;
                        parent._uid = _receiptnumber;
                        // Marks the resend before sending so the reply is handled by the resend
                        // branch. The amount (euros in AllTrans) goes in cents as the sale's, currency 978, exponent 2.
                        parent._sendmessage("O", "S" + parent._sessionnumb + "/F" + Common.NumberFormat2(Double.parseDouble(_amount) * 100.0, 1, 0, 0, false) + ":978:2/" + parent._erpid + "/T" + _receiptnumber);
                        continue;
                    case 5:
                        state = 6;
                        Common.CallSubDelayed2(ba, actmsgbox.getObject(), "sendParastAgainDone", false);
                        continue;
                    case 6:
                        state = -1;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Starts a refund. Unlike a sale, _amount is already in cents: it is sent as-is and divided by
     * 100 for the log row. An existing connection is reused, and a new one is opened only when the
     * socket is not connected.
     */
    public static class ResumableSub_startRefund extends BA.ResumableSub {
        public ResumableSub_startRefund(tcp parent, String _amount, String _tipamount, String _digest, String _receipt, String _signature) {
            this.parent = parent;
            this._amount = _amount;
            this._tipamount = _tipamount;
            this._digest = _digest;
            this._receipt = _receipt;
            this._signature = _signature;
        }

        tcp parent;
        String _amount;
        String _tipamount;
        String _digest;
        String _receipt;
        String _signature;
        String _mess = "";
        String _time = "";
        String _session = "";
        Common.ResumableSubWrapper _rs = null;
        boolean _result = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _mess = "";
                        DateTime.setDateFormat("yyyy/MM/dd");
                        _time = DateTime.Date(DateTime.getNow()).replace("/", "") + DateTime.Time(DateTime.getNow()).replace(":", "");
                        _session = DateTime.Time(DateTime.getNow()).replace(":", "");
                        // The message uses the session (time digits), the stamp, the ERP id
                        // written literally, H007, the receipt as T and M0. Session, signature and
                        // digest are stored before sending so the reply can be matched and logged.
                        _mess = "S" + _session + "/F" + _amount + ":978:2/D" + _time + "/RERPE0000099/H007/T" + _receipt + "/M0/Q";
                        DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
                        parent._sessionnumb = _session;
                        starter._aade_uniqueid = parent._sessionnumb;
                        starter._aade_signature = _signature;
                        parent._mydigest = _digest;
                        continue;
                    case 1:
                        state = 6;
                        if (!parent._client.getConnected()) {
                            state = 3;
                        } else {
                            state = 5;
                        }
                        continue;
                    case 3:
                        state = 6;
                        _rs = new Common.ResumableSubWrapper();
                        _rs = parent._connecttoserver();
                        Common.WaitFor("complete", ba, this, _rs);
                        state = 12;
                        return;
                    case 12:
                        state = 6;
                        _result = (Boolean) result[0];
                        continue;
                    case 5:
                        state = 6;
                        _result = true;
                        continue;
                    case 6:
                        state = 11;
                        if (_result) {
                            state = 8;
                        } else {
                            state = 10;
                        }
                        continue;
                    case 8:
                        state = 11;
                        // the refund's pending AllTrans row, as a sale has one: the terminal's answer updates the newest row
                        general._addpostrans(parent.getActivityBA(), BA.NumberToString(3), "\u0395\u03c0\u03b9\u03c3\u03c4\u03c1\u03bf\u03c6\u03ae", parent._postype, parent._posnsp, parent._posname,
                                parent._terminalid, "", _signature, "", parent._sessionnumb, BA.NumberToString(-1), BA.NumberToString(Double.parseDouble(_amount) / 100.0),
                                _tipamount, parent._sessionnumb, "", "", "", 0, 0, _digest, "", "");
                        // Code Z is sent only after the log row exists, so the reply's update of
                        // the newest AllTrans row reaches this refund.
                        parent._sendmessage("Z", _mess);
                        continue;
                    case 10:
                        state = 11;
                        // A failed connect reports failure, which also closes the socket and calls
                        // Payment_Done with "0".
                        parent._sendfailure("\u0391\u03c0\u03bf\u03c4\u03c5\u03c7\u03af\u03b1 \u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7\u03c2 \u03bc\u03b5 \u03c4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc");
                        continue;
                    case 11:
                        state = -1;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Builds and sends a sale. It takes the session from the time of day, an operator number from
     * Sales, amount and tip in cents, the digest, the signature and the provider id. Session,
     * digest, tip, uid and mark are stored on the parent before connecting, then code A is sent
     * when the mark is empty, or W otherwise.
     */
    public static class ResumableSub_startTransaction extends BA.ResumableSub {
        public ResumableSub_startTransaction(tcp parent, String _amount, String _tipamount, String _digest, String _timestamp, String _signature) {
            this.parent = parent;
            this._amount = _amount;
            this._tipamount = _tipamount;
            this._digest = _digest;
            this._timestamp = _timestamp;
            this._signature = _signature;
        }

        tcp parent;
        String _amount;
        String _tipamount;
        String _digest;
        String _timestamp;
        String _signature;
        String _mess = "";
        String _optnum = "";
        String _time = "";
        String _session = "";
        Common.ResumableSubWrapper _rs = null;
        boolean _result = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _mess = "";
                        _optnum = "";
                        DateTime.setDateFormat("yyyy/MM/dd");
                        _time = DateTime.Date(DateTime.getNow()).replace("/", "") + DateTime.Time(DateTime.getNow()).replace(":", "");
                        _session = DateTime.Time(DateTime.getNow()).replace(":", "");
                        // Operator number: the Sales row id for starter._serv, zero-padded to
                        // three digits, so 7 gives "007". A result of "000" is replaced by "123"
                        // in state 3.
                        _optnum = Common.NumberFormat2(starter._tgd._nval(starter._tgd._executeone("Select tguniquefield from Sales where name='"
                                + starter._serv + "'")), 3, 0, 0, false);
                        continue;
                    case 1:
                        state = 4;
                        if (_optnum.equals("000")) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        _optnum = "123";
                        continue;
                    case 4:
                        state = 5;
                        // With amount "12.5" and tip "1" the message contains "/F1250:978:2" and
                        // "/W0:0:0:100:0:0:1". The signature and communicate._paroxosid are joined
                        // by ':' after "/X".
                        _mess = "S" + _session + "/F" + Common.NumberFormat2(Double.parseDouble(_amount) * 100.0, 1, 0, 0, false)
                                + ":978:2/D" + _time + "/" + parent._erpid + "/H" + _optnum + "/T" + starter._aa + "/M0/V"
                                + _digest + "/W0:0:0:" + Common.NumberFormat2(Double.parseDouble(_tipamount) * 100.0, 1, 0, 0, false)
                                + ":0:0:1/X" + _signature + ":" + communicate._paroxosid;
                        // Restores the app-wide date format changed at the start, before the wait
                        // for the connection.
                        DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
                        parent._sessionnumb = _session;
                        starter._aade_uniqueid = parent._sessionnumb;
                        starter._aade_signature = _signature;
                        parent._mydigest = _digest;
                        parent._tipamount = _tipamount;
                        // Reads index 1 of the ';' split, so the digest needs at least two parts
                        // or this throws. For example "u1;m1" gives uid "u1" and mark "m1".
                        parent._uid = Regex.Split(";", _digest)[0];
                        parent._mark = Regex.Split(";", _digest)[1];
                        _rs = new Common.ResumableSubWrapper();
                        _rs = parent._connecttoserver();
                        Common.WaitFor("complete", ba, this, _rs);
                        state = 17;
                        return;
                    case 17:
                        state = 5;
                        _result = (Boolean) result[0];
                        continue;
                    case 5:
                        state = 16;
                        if (_result) {
                            state = 7;
                        } else {
                            state = 15;
                        }
                        continue;
                    case 7:
                        state = 8;
                        continue;
                    case 8:
                        state = 13;
                        if (parent._mark.equals("")) {
                            state = 10;
                        } else {
                            state = 12;
                        }
                        continue;
                    case 10:
                        state = 13;
                        parent._sendmessage("A", _mess);
                        continue;
                    case 12:
                        state = 13;
                        parent._sendmessage("W", _mess);
                        continue;
                    case 13:
                        state = 16;
                        continue;
                    case 15:
                        state = 16;
                        parent._sendfailure("\u0391\u03c0\u03bf\u03c4\u03c5\u03c7\u03af\u03b1 \u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7\u03c2 \u03bc\u03b5 \u03c4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc");
                        continue;
                    case 16:
                        state = -1;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Records the sender for Sender lookups and returns SubNotFound, so no sub is run through this
     * method.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    /**
     * Each NewData event starts a fresh handler instance. _astream is started with plain
     * Initialize, not a prefix mode, so each run parses whatever bytes arrived in that event.
     */
    public void _astream_newdata(byte[] _buffer) throws Exception {
        ResumableSub_AStream_NewData rsub = new ResumableSub_AStream_NewData(this, _buffer);
        rsub.resume(ba, null);
    }

    /**
     * Raises sendParastAgainDone on this object after the current event finishes, carrying the
     * flag. The reply handler waits for that event name after calling communicate's
     * sendParastAgain.
     */
    public String _callsendparast(boolean _success) throws Exception {
        Common.CallSubDelayed2(ba, this, "sendParastAgainDone", _success);
        return "";
    }

    /**
     * Gives every field its starting value on each innerInitialize. _posnsp is set to "" twice,
     * and the second assignment has the same effect as the first.
     */
    public String _class_globals() throws Exception {
        _xui = new B4XViewWrapper.XUI();
        _server = new SocketWrapper.ServerSocketWrapper();
        _posname = "";
        _postype = "";
        _posnsp = "";
        _terminalip = "";
        _terminalport = "";
        _terminalid = "";
        _mydigest = "";
        _tipamount = "";
        _astream = new AsyncStreams();
        _client = new SocketWrapper();
        _resendactive = false;
        _messagebytes = new byte[0];
        _uid = "";
        _mark = "";
        _sessionnumb = "";
        _lastmessagetype = "";
        _posnsp = "";
        _amm = "";
        _prefix = "ERP0310";
        _erpid = "RERPE0000099";
        _message = "";
        _response = "";
        _bc = new ByteConverter();
        _tm = new Timer();
        _lastid = 0;
        _preloadmap = new Map();
        _ispreloaded = false;
        _updatepreloaded = false;
        return "";
    }

    /**
     * Closes the stream before the socket, and each close is guarded by IsInitialized, so a call
     * before any connect, or a second call, does no more.
     */
    public String _closeexistingconnection() throws Exception {
        if (_astream.IsInitialized()) {
            _astream.Close();
        }
        if (_client.IsInitialized()) {
            _client.Close();
        }
        return "";
    }

    /**
     * Starts the connect machine and returns its wrapper before the connection finishes; callers
     * must Wait For "complete" on it to get the boolean.
     */
    public Common.ResumableSubWrapper _connecttoserver() throws Exception {
        ResumableSub_ConnectToServer rsub = new ResumableSub_ConnectToServer(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public void _control() throws Exception {
        ResumableSub_Control rsub = new ResumableSub_Control(this);
        rsub.resume(ba, null);
    }

    public void _echo() throws Exception {
        ResumableSub_Echo rsub = new ResumableSub_Echo(this);
        rsub.resume(ba, null);
    }

    /**
     * Must be called before any other method. A non-empty name also sets type and provider and
     * starts an echo; with an empty name those keep "". The timer is set up after the echo starts,
     * which is fine because the echo's first resume returns at its Wait For.
     */
    public String _initialize(BA _ba, String _termid, String _termip, String _termport, String _pos_name, String _pos_type, String _pos_nsp) throws Exception {
        innerInitialize(_ba);
        _preloadmap.Initialize();
        _terminalid = _termid;
        _terminalip = _termip;
        _terminalport = _termport;
        if (!_pos_name.equals("")) {
            _posname = _pos_name;
            _postype = _pos_type;
            _posnsp = _pos_nsp;
            _echo();
        }
        // Timer.Initialize leaves it disabled; it runs only once _senddata enables it.
        _tm.Initialize(ba, "socketTimer", 60000L);
        return "";
    }

    public void _resendall() throws Exception {
        ResumableSub_ResendAll rsub = new ResumableSub_ResendAll(this);
        rsub.resume(ba, null);
    }

    public void _resendone(String _amount, String _receiptnumber) throws Exception {
        ResumableSub_ResendOne rsub = new ResumableSub_ResendOne(this, _amount, _receiptnumber);
        rsub.resume(ba, null);
    }

    /**
     * Writes only when the socket reports connected; otherwise it logs and reports failure without
     * touching the row.
     */
    public String _senddata(byte[] _buffer) throws Exception {
        if (_client.getConnected()) {
            Common.LogImpl("4148504578", BA.ObjectToString(_astream.IsInitialized()), 0);
            // Write returns false when the stream's queue cannot take the bytes. The newest
            // AllTrans row is then marked failed unless a resend is active, and failure is
            // reported.
            if (!_astream.Write(_buffer)) {
                general._savetolog(getActivityBA(),
                        "[Color=#ff0000]\u0391\u03b4\u03c5\u03bd\u03b1\u03bc\u03af\u03b1 \u03b1\u03c0\u03bf\u03c3\u03c4\u03bf\u03bb\u03ae\u03c2 \u03bc\u03b7\u03bd\u03cd\u03bc\u03b1\u03c4\u03bf\u03c2 \u03c3\u03c4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc (TCP/Busy)[/color]");
                Common.ProgressDialogHide();
                if (!_resendactive) {
                    _lastid = (int) Double.parseDouble(starter._tgd._executeone("SELECT tguniquefield from alltrans ORDER by tguniquefield DESC limit 1"));
                    starter._tgd._updaterecord2("AllTrans",
                            Common.createMap(new Object[]{"response", 0, "transID", "", "referenceNumber", ""}),
                            Common.createMap(new Object[]{"tguniquefield", _lastid}));
                }
                _sendfailure("\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03b5\u03c0\u03b9\u03ba\u03bf\u03b9\u03bd\u03c9\u03bd\u03af\u03b1\u03c2!");
            }
            // The timer is armed for every request code except R, and R is the acknowledgement
            // that ends a result.
            if (!_lastmessagetype.equals("R")) {
                _tm.setEnabled(true);
            }
        } else {
            general._savetolog(getActivityBA(),
                    "[Color=#ff0000]\u0391\u03b4\u03c5\u03bd\u03b1\u03bc\u03af\u03b1 \u03b1\u03c0\u03bf\u03c3\u03c4\u03bf\u03bb\u03ae\u03c2 \u03bc\u03b7\u03bd\u03cd\u03bc\u03b1\u03c4\u03bf\u03c2 \u03c3\u03c4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc (TCP/No connection)[/color]");
            _sendfailure("\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03b5\u03c0\u03b9\u03ba\u03bf\u03b9\u03bd\u03c9\u03bd\u03af\u03b1\u03c2!");
        }
        return "";
    }

    /**
     * Common ending for failed payments: status fail, transaction id cleared, toast with the
     * message, socket closed and Payment_Done with "0". Callers that also update AllTrans do so
     * before calling it.
     */
    public String _sendfailure(String _message) throws Exception {
        starter._aade_status = "fail";
        starter._aade_transactionid = "";
        Common.ToastMessageShow(BA.ObjectToCharSequence("\u0391\u03bd\u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae\n\u039c\u03ae\u03bd\u03c5\u03bc\u03b1 : "
                + _message), false);
        _closeexistingconnection();
        Common.CallSubDelayed2(ba, communicate.getObject(), "Payment_Done", "0");
        return "";
    }

    /**
     * Frames and sends one request. The code is remembered in _lastmessagetype for the timer rule
     * in _senddata and the A-reply logging.
     */
    public String _sendmessage(String _code, String _terminalmessage) throws Exception {
        _message = _prefix + _code + "/" + _terminalmessage;
        Common.LogImpl("4147914754", _message, 0);
        _lastmessagetype = _code;
        // two-byte length header (high byte, low byte) followed by the UTF-8 message
        byte[] _message2 = _message.getBytes("UTF8");
        // For "ERP0310X/Hello" (14 bytes) the header is 0, 14 and the frame is 16 bytes; a
        // 300-byte message gives 1, 44. The cast keeps only 8 bits, so lengths from 65536 bytes up
        // do not fit the header.
        byte[] _endbits = new byte[]{(byte) (_message2.length / 256)};
        byte[] _digestbits = new byte[]{(byte) (_message2.length % 256)};
        _messagebytes = new byte[_message2.length + 2];
        // Each header slot is exactly one byte.
        _messagebytes[0] = _endbits[_endbits.length - 1];
        _messagebytes[1] = _digestbits[_digestbits.length - 1];
        // Copies the message bytes into positions 2 to length+1, right after the header.
        for (int _i = 2; _i <= _message2.length + 1; _i++) {
            _messagebytes[_i] = _message2[_i - 2];
        }
        _senddata(_messagebytes);
        return "";
    }

    /**
     * Runs when no reply stopped the timer within 60000 ms, and disables the timer first so it
     * fires once. Outside a preload it marks the payment's row failed, looking up the newest row
     * when _lastid is 0. From actSuspDel it clears starter's preload flag. It then logs and
     * reports failure.
     */
    public String _sockettimer_tick() throws Exception {
        _tm.setEnabled(false);
        if (!_ispreloaded) {
            if (_lastid == 0) {
                _lastid = (int) Double.parseDouble(starter._tgd._executeone("SELECT tguniquefield from alltrans ORDER by tguniquefield DESC limit 1"));
            }
            starter._tgd._updaterecord2("AllTrans",
                    Common.createMap(new Object[]{"response", 0, "transID", "", "referenceNumber", ""}),
                    Common.createMap(new Object[]{"tguniquefield", _lastid}));
        } else if (starter._transactivity.equals("actSuspDel")) {
            starter._ispreloaded = false;
        } else {
            starter._transactivity.equals("ServerService");
        }
        general._savetolog(getActivityBA(), "[Color=#ff0000]Timeout.(TCP)[/color]");
        _sendfailure("\u0391\u03c0\u03bf\u03c4\u03c5\u03c7\u03af\u03b1 \u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7\u03c2 \u03bc\u03b5 \u03c4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc");
        return "";
    }

    /**
     * Starts the refund machine; it returns when the machine first waits, not when the refund is
     * done.
     */
    public void _startrefund(String _amount, String _tipamount, String _digest, String _receipt, String _signature) throws Exception {
        ResumableSub_startRefund rsub = new ResumableSub_startRefund(this, _amount, _tipamount, _digest, _receipt, _signature);
        rsub.resume(ba, null);
    }

    /**
     * Starts the sale machine; it returns at the first Wait For, and the result arrives later
     * through AStream_NewData.
     */
    public void _starttransaction(String _amount, String _tipamount, String _digest, String _timestamp, String _signature) throws Exception {
        ResumableSub_startTransaction rsub = new ResumableSub_startTransaction(this, _amount, _tipamount, _digest, _timestamp, _signature);
        rsub.resume(ba, null);
    }

    /**
     * The connect machine waits for this event name and receives the connection flag as result[0];
     * the body itself does nothing.
     */
    public void _client_connected(boolean _success) throws Exception {
    }

    /**
     * Event name waited for on ConnectToServer's wrapper; its boolean reaches the waiting machine
     * as result[0].
     */
    public void _complete(boolean _result) throws Exception {
    }

    /**
     * Event name waited for after each Msgbox2Async; the button code reaches the reply handler as
     * result[0].
     */
    public void _msgbox_result(int _result) throws Exception {
    }

    /**
     * Event name the reply handler waits for after sendParastAgain; _callsendparast raises it with
     * the success flag.
     */
    public void _sendparastagaindone(boolean _success) throws Exception {
    }
}
