/*
 * Drives a card-payment terminal over a TCP socket with JSON messages. _sendjson opens a fresh
 * connection for each message, builds a request map for the given message type, records that type
 * in _msgtype and sends the UTF-8 JSON text. Replies arrive through the AsyncStreams "AStream"
 * events, and _astream_newdata parses each one by the type recorded in _msgtype. Results are
 * written to the AllTrans table through starter._tgd, copied into shared starter fields and
 * reported to other modules with CallSubDelayed. _initialize must run before any send, since it
 * sets up the BA and the terminal address that every connection uses.
 */
package poseidon.animamenu.box;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * A B4A class object: events such as client_connected, AStream_NewData or msg_result are found by
 * name through the BA and htSubs, so the lower-case "_name" methods below are the event targets.
 */
public class edps_erp extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Cache of the class's sub names to reflected methods, shared by every instance;
     * innerInitialize fills it once, on the first instance, and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    /**
     * JSON generator reused for each outgoing message; SendJson state 36 re-initializes it from _m
     * right before serializing.
     */
    public JSONParser.JSONGenerator _js = null;
    /**
     * Outgoing request map. SendJson state 3 re-initializes it before each message, so keys set
     * for one message type do not carry over into the next.
     */
    public Map _m = null;
    /**
     * Type of the last message sent. SendJson sets it before sending, and both the reply handler
     * and _senddata branch on it. A new send made before a reply arrives changes how that earlier
     * reply is handled.
     */
    public String _msgtype = "";
    public String _ecr_id = "";
    public String _terminalid = "";
    /**
     * Holds the raw reply text at the start of the reply handler, then is overwritten with the
     * _parseresponse result, which is "OK" only for code "00".
     */
    public String _response = "";
    public String _postype = "";
    public String _posname = "";
    /**
     * Whole-unit amounts that SendJson truncates from its string arguments, e.g. "12.50" gives 12;
     * the amounts that go into the message are recomputed separately in cents.
     */
    public int _amount = 0;
    public int _tipamount = 0;
    public int _installments = 0;
    /**
     * Mark, signature and uid are copied from SendJson's arguments only when its input argument is
     * non-empty; the reply handler later copies mark and signature into starter on success.
     */
    public String _mark = "";
    public String _signature = "";
    public String _uid = "";
    public String _transtype = "";
    /**
     * Address and port of the terminal as strings; ConnectToServer parses the port through
     * Double.parseDouble, so a value such as "8080" connects to 8080 and a non-numeric one throws.
     */
    public String _terminalip = "";
    public String _terminalport = "";
    /**
     * Input text kept by SendJson for the preloaded-update case (txnType 9 with _updatepreloaded
     * set) and passed on by the reply handler in state 38.
     */
    public String _myinput = "";
    /**
     * Stream and socket are replaced on each connection attempt; _closeexistingconnection closes
     * whatever is current.
     */
    public AsyncStreams _astream = null;
    public SocketWrapper _client = null;
    public boolean _connected = false;
    public B4XSerializator _ser = null;
    public byte[] _messagebytes = null;
    public String _sessionnumb = "";
    public String _lastmessagetype = "";
    public String _message = "";
    public ByteConverter _bc = null;
    /**
     * tguniquefield of the AllTrans row the reply handler updates; it is taken from the newest
     * row, so it relies on the request's own row being the newest one.
     */
    public int _lastid = 0;
    /**
     * Preloaded-flow switches read by the reply handler and by SendJson; class_globals starts both
     * as false.
     */
    public boolean _ispreloaded = false;
    public boolean _updatepreloaded = false;
    /**
     * References to other modules; the code calls their members through the static class names
     * (starter, general, communicate and so on).
     */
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
     * Creates this object's BA only once and loads the shared sub table on the first instance. It
     * then runs class_globals, by reflection in shell (debug) mode and as a raised event
     * otherwise, so every field is reset before use.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "poseidon.animamenu.box.edps_erp");
            // htSubs is static, so only the first instance pays for loading the method table.
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", edps_erp.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    /**
     * AsyncStreams raises this for each received chunk because the stream was initialized with the
     * "AStream" prefix. A separate resumable handler starts for every chunk and treats that chunk
     * as one complete JSON object.
     */
    public void _astream_newdata(byte[] buffer) throws Exception {
        new ResumableSub_AStream_NewData(this, buffer).resume(ba, null);
    }

    /**
     * Posts sendParastAgainDone to this object. That event resumes the reply handler's
     * WaitFor("sendparastagaindone") in state 146 with the flag as result[0].
     */
    public String _callsendparast(boolean sent) throws Exception {
        Common.CallSubDelayed2(ba, this, "sendParastAgainDone", sent);
        return "";
    }

    /**
     * Resets all state. _ecr_id copies starter._ecr_id only at this moment, while SendJson reads
     * starter._ecr_id directly when it builds a pairing message.
     */
    public String _class_globals() throws Exception {
        _js = new JSONParser.JSONGenerator();
        _m = new Map();
        _msgtype = "";
        _ecr_id = starter._ecr_id;
        _response = "";
        _amount = 0;
        _tipamount = 0;
        _installments = 0;
        _mark = "";
        _signature = "";
        _uid = "";
        _transtype = "";
        _posname = "";
        _postype = "";
        _terminalip = "";
        _terminalport = "";
        _terminalid = "";
        _myinput = "";
        // Fresh, uninitialized wrappers: _closeexistingconnection sees IsInitialized false and
        // skips them until a connection has been made.
        _astream = new AsyncStreams();
        _client = new SocketWrapper();
        _connected = false;
        _ser = new B4XSerializator();
        // Empty array rather than null, so code that reads the length before any message does not
        // fail.
        _messagebytes = new byte[0];
        _uid = "";
        _sessionnumb = "";
        _lastmessagetype = "";
        _message = "";
        _response = "";
        _bc = new ByteConverter();
        _lastid = 0;
        _ispreloaded = false;
        _updatepreloaded = false;
        return "";
    }

    /**
     * Closes the stream before the socket. The IsInitialized checks let it run even if no
     * connection was ever made. It is called after pairing, at the end of transaction replies,
     * after a final sync page and before nothing else, so a connection otherwise stays open until
     * the next connect replaces the socket.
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
     * Starts the connect state machine, which runs until it waits for client_connected, and
     * returns its wrapper. A caller's WaitFor("complete") then receives true or false from
     * ReturnFromResumableSub.
     */
    public Common.ResumableSubWrapper _connecttoserver() throws Exception {
        ResumableSub_ConnectToServer server = new ResumableSub_ConnectToServer(this);
        server.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), server);
    }

    /**
     * Only stores the endpoint and the POS name and type, which the pairing reply writes into the
     * POS table; no connection is made until a message is sent.
     */
    public String _initialize(BA ba, String ip, String port, String posName, String posType) throws Exception {
        innerInitialize(ba);
        _postype = posType;
        _posname = posName;
        _terminalport = port;
        _terminalip = ip;
        return "";
    }

    /**
     * Maps a terminal result code to a display text. switchObjectToInt returns the index of the
     * first exact, case-sensitive match, e.g. "57" gives 2, or -1 for no match, which falls to
     * default. A missing code arrives as the string "null" and also takes default.
     */
    public String _parseresponse(String code) throws Exception {
        switch (BA.switchObjectToInt(code, "00", "05", "57", "58", "59", "60", "61", "62", "63", "64", "76", "C1", "C2",
                "C3", "C4", "Z1", "Z2", "Z3", "Z7", "Z9", "ZE", "P1", "BZ")) {
            case 0:
                // The only "OK" result, so every success test in this class means code "00".
                return "OK";
            case 1:
                return "\u0393\u03b5\u03bd\u03b9\u03ba\u03cc \u03c3\u03c6\u03ac\u03bb\u03bc\u03b1";
            case 2:
                return "\u0397 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03b4\u03b5\u03bd \u03b5\u03c0\u03b9\u03c4\u03c1\u03ad\u03c0\u03b5\u03c4\u03b1\u03b9";
            case 3:
                return "\u0397 \u03b5\u03c0\u03b1\u03bb\u03ae\u03b8\u03b5\u03c5\u03c3\u03b7 \u03c4\u03b7\u03c2 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae\u03c2 \u03b1\u03c0\u03ad\u03c4\u03c5\u03c7\u03b5";
            case 4:
                return "\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03bc\u03b5 \u03c4\u03bf \u03c0\u03bf\u03c3\u03cc \u03c4\u03b7\u03c2 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae\u03c2 \u03c3\u03c4\u03bf signature";
            case 5:
                return "\u03a4\u03bf signature \u03c4\u03bf\u03c5 \u03c0\u03b1\u03c1\u03cc\u03c7\u03bf\u03c5 \u03c5\u03c0\u03ac\u03c1\u03c7\u03b5\u03b9 \u03ae\u03b4\u03b7 \u03c3\u03c4\u03b7\u03bd \u03b2\u03ac\u03c3\u03b7";
            case 6:
                return "\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03bc\u03b5 \u03c4\u03bf unique ID \u03c4\u03b7\u03c2 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae\u03c2(\u03c5\u03c0\u03ac\u03c1\u03c7\u03b5\u03b9 \u03ae\u03b4\u03b7)";
            case 7:
                return "\u0391\u03c0\u03b1\u03b9\u03c4\u03b5\u03af\u03c4\u03b1\u03b9 \u03c3\u03c5\u03b3\u03c7\u03c1\u03bf\u03bd\u03b9\u03c3\u03bc\u03cc\u03c2";
            case 8:
                return "\u0391\u03c0\u03b1\u03b9\u03c4\u03b5\u03af\u03c4\u03b1\u03b9 \u03b6\u03b5\u03cd\u03be\u03b7";
            case 9:
                return "\u03a4\u03bf tip \u03c4\u03b7\u03c2 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae\u03c2 \u03b5\u03af\u03bd\u03b1\u03b9 \u03bc\u03b5\u03b3\u03b1\u03bb\u03cd\u03c4\u03b5\u03c1\u03bf \u03b1\u03c0\u03cc \u03c4\u03bf \u03c4\u03b5\u03bb\u03b9\u03ba\u03cc \u03c0\u03bf\u03c3\u03cc \u03c4\u03b7\u03c2";
            case 10:
                return "\u0397 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03b4\u03b5\u03bd \u03b2\u03c1\u03ad\u03b8\u03b7\u03ba\u03b5";
            case 11:
                return "\u0394\u03b5\u03bd \u03c0\u03ad\u03c1\u03b1\u03c3\u03b5 \u03ba\u03ac\u03c0\u03bf\u03b9\u03b1 \u03ba\u03ac\u03c1\u03c4\u03b1";
            case 12:
                return "\u0397 \u03ba\u03ac\u03c1\u03c4\u03b1 \u03b1\u03c0\u03bf\u03c1\u03c1\u03af\u03c6\u03b8\u03b7\u03ba\u03b5";
            case 13:
                return "\u0397 \u03ba\u03ac\u03c1\u03c4\u03b1 \u03ad\u03c7\u03b5\u03b9 \u03bb\u03ae\u03be\u03b5\u03b9";
            case 14:
                return "\u0397 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03b4\u03b9\u03b1\u03ba\u03cc\u03c0\u03b7\u03ba\u03b5";
            case 15:
                return "\u0391\u03c0\u03bf\u03c4\u03c5\u03c7\u03af\u03b1 \u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7\u03c2 \u03bc\u03b5 \u03c4\u03bf\u03bd \u03c0\u03ac\u03c1\u03bf\u03c7\u03bf";
            case 16:
                return "Timeout \u03c3\u03c4\u03b7\u03bd \u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7 \u03bc\u03b5 \u03c4\u03bf\u03bd \u03c0\u03ac\u03c1\u03bf\u03c7\u03bf";
            case 17:
                return "Timeout \u03c3\u03c4\u03b7\u03bd \u03b1\u03c0\u03ac\u03bd\u03c4\u03b7\u03c3\u03b7 \u03b1\u03c0\u03cc \u03c4\u03bf\u03bd \u03c0\u03ac\u03c1\u03bf\u03c7\u03bf";
            case 18:
                return "\u0391\u03c0\u03cc\u03c1\u03c1\u03b9\u03c8\u03b7";
            case 19:
                return "\u03a4\u03bf \u03c0\u03b1\u03ba\u03ad\u03c4\u03bf \u03b5\u03af\u03bd\u03b1\u03b9 \u03ac\u03b4\u03b5\u03b9\u03bf(\u0388\u03c7\u03b5\u03b9 \u03ae\u03b4\u03b7 \u03ba\u03bb\u03b5\u03af\u03c3\u03b5\u03b9)";
            case 20:
                return "\u0391\u03c0\u03bf\u03c4\u03c5\u03c7\u03af\u03b1 \u03b5\u03c0\u03b9\u03ba\u03bf\u03b9\u03bd\u03c9\u03bd\u03af\u03b1\u03c2 \u03bc\u03b5 \u03c4\u03bf\u03bd \u03c0\u03ac\u03c1\u03bf\u03c7\u03bf";
            case 21:
                return "\u0391\u03c0\u03bf\u03c4\u03c5\u03c7\u03af\u03b1 \u03b5\u03ba\u03c4\u03cd\u03c0\u03c9\u03c3\u03b7\u03c2";
            case 22:
                return "\u03a4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc \u03b5\u03af\u03bd\u03b1\u03b9 \u03b1\u03c0\u03bf\u03c3\u03c7\u03bf\u03bb\u03b7\u03bc\u03ad\u03bd\u03bf";
            default:
                return "\u0393\u03b5\u03bd\u03b9\u03ba\u03cc \u03c3\u03c6\u03ac\u03bb\u03bc\u03b1 ECR";
        }
    }

    /**
     * Writes bytes to the terminal if the socket reports connected. On success only a
     * TransactionRequest gets a positive Msg_result. If the write is refused or there is no
     * connection, the code logs, posts Msg_result false and tells the waiting modules the send
     * failed, ending with Payment_Done "0".
     */
    public String _senddata(byte[] bytes) throws Exception {
        // Read once, so the branch taken matches the socket state at call time.
        boolean connected = _client.getConnected();
        Boolean sent = false;
        if (connected) {
            // AsyncStreams.Write queues the bytes and returns false when they cannot be queued;
            // true means queued, not that the terminal received them.
            if (_astream.Write(bytes)) {
                Common.LogImpl("4130875395", "Msg sent", 0);
                // Only SendJson state 39, after a TransactionRequest, waits on msg_result, so
                // other message types need no positive result.
                if (_msgtype.equals("TransactionRequest")) {
                    Common.CallSubDelayed2(ba, this, "Msg_result", true);
                }
            } else {
                // The red markup makes the failure stand out in the app log kept by
                // general._savetolog.
                general._savetolog(getActivityBA(),
                        "[Color=#ff0000]\u0391\u03b4\u03c5\u03bd\u03b1\u03bc\u03af\u03b1 \u03b1\u03c0\u03bf\u03c3\u03c4\u03bf\u03bb\u03ae\u03c2 \u03bc\u03b7\u03bd\u03cd\u03bc\u03b1\u03c4\u03bf\u03c2 \u03c3\u03c4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc (EDPS/Busy)[/color]");
                // Resumes a SendJson waiting on msg_result with false, so it skips writing the
                // pending AllTrans row.
                Common.CallSubDelayed2(ba, this, "Msg_result", sent);
                // Skipped while that activity is paused, so a delayed call does not bring it back
                // to the front.
                if (!Common.IsPaused(ba, actmsgbox.getObject())) {
                    Common.CallSubDelayed2(ba, actmsgbox.getObject(), "sendParastAgainDone", sent);
                }
                if (starter._transactivity.equals("actSuspDel")) {
                    Common.CallSubDelayed(ba, actsuspdel.getObject(), "Finish");
                }
                // ServerService flows need a specific answer: a failed GetTxnRequest gets
                // PreloadedAnswer(false), and a failed TransactionRequest gets Payment_CardsDone,
                // plus EkkrNewPreloadDone(false) when preloaded.
                if (starter._transactivity.equals("ServerService") && _msgtype.equals("GetTxnRequest")) {
                    Common.CallSubDelayed2(ba, serverservice.getObject(), "PreloadedAnswer", new Object[]{sent});
                } else if (starter._transactivity.equals("ServerService") && _msgtype.equals("TransactionRequest")) {
                    Common.CallSubDelayed(ba, serverservice.getObject(), "Payment_CardsDone");
                    if (_ispreloaded && starter._transactivity.equals("ServerService")) {
                        Common.CallSubDelayed2(ba, serverservice.getObject(), "EkkrNewPreloadDone", sent);
                    }
                }
                // Payment_Done always follows a failure, with "0" in the argument position where
                // the reply handler passes the tip.
                Common.CallSubDelayed2(ba, communicate.getObject(), "Payment_Done", "0");
            }
        } else {
            // Same notifications as the refused-write branch, with an extra toast because here the
            // socket was not connected at all.
            general._savetolog(getActivityBA(),
                    "[Color=#ff0000]\u0391\u03b4\u03c5\u03bd\u03b1\u03bc\u03af\u03b1 \u03b1\u03c0\u03bf\u03c3\u03c4\u03bf\u03bb\u03ae\u03c2 \u03bc\u03b7\u03bd\u03cd\u03bc\u03b1\u03c4\u03bf\u03c2 \u03c3\u03c4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc (EDPS/No connection)[/color]");
            Common.ToastMessageShow(BA.ObjectToCharSequence("\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03b5\u03c0\u03b9\u03ba\u03bf\u03b9\u03bd\u03c9\u03bd\u03af\u03b1\u03c2!"),
                    false);
            Common.CallSubDelayed2(ba, this, "Msg_result", sent);
            if (!Common.IsPaused(ba, actmsgbox.getObject())) {
                Common.CallSubDelayed2(ba, actmsgbox.getObject(), "sendParastAgainDone", sent);
            }
            if (starter._transactivity.equals("actSuspDel")) {
                Common.CallSubDelayed(ba, actsuspdel.getObject(), "Finish");
            }
            if (starter._transactivity.equals("ServerService") && _msgtype.equals("GetTxnRequest")) {
                Common.CallSubDelayed2(ba, serverservice.getObject(), "PreloadedAnswer", new Object[]{sent});
            } else if (starter._transactivity.equals("ServerService") && _msgtype.equals("TransactionRequest")) {
                Common.CallSubDelayed(ba, serverservice.getObject(), "Payment_CardsDone");
                if (_ispreloaded && starter._transactivity.equals("ServerService")) {
                    Common.CallSubDelayed2(ba, serverservice.getObject(), "EkkrNewPreloadDone", sent);
                }
            }
            Common.CallSubDelayed2(ba, communicate.getObject(), "Payment_Done", "0");
        }
        return "";
    }

    /**
     * Sends one message to the terminal. state is the message type, and the meaning of the other
     * arguments depends on it: for GetTxnRequest txntype carries the ecrRefNo, and for GetLoyalty
     * ecrtoken carries the scheme and input the receipt number.
     */
    public void _sendjson(String state, String amm, String tip, String txntype, String installs, String ecrtoken,
            String input, String mysignature, String mymark, String myuid) throws Exception {
        new ResumableSub_SendJson(this, state, amm, tip, txntype, installs, ecrtoken, input, mysignature, mymark,
                myuid).resume(ba, null);
    }

    /**
     * Encodes as UTF-8 ("UTF8" is an accepted Java alias), the same charset the reply handler
     * decodes with.
     */
    public String _sendmessage(String message) throws Exception {
        _senddata(message.getBytes("UTF8"));
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    /**
     * Empty target for the "client" socket's Connected event; the WaitFor in ConnectToServer takes
     * the result.
     */
    public void _client_connected(boolean successful) throws Exception {}

    /**
     * Target for "complete", which SendJson awaits when it calls _connecttoserver.
     */
    public void _complete(boolean done) throws Exception {}

    /**
     * Target for Msg_result posted by _senddata; SendJson state 39 waits on it.
     */
    public void _msg_result(boolean sent) throws Exception {}

    /**
     * Target for the Msgbox2Async result; the reply handler waits on it in states 139, 153 and
     * 156.
     */
    public void _msgbox_result(int result) throws Exception {}

    /**
     * Target for sendParastAgainDone; the reply handler waits on it in state 146.
     */
    public void _sendparastagaindone(boolean sent) throws Exception {}

    // Handles a reply from the terminal according to the type of the last request sent.
    public static class ResumableSub_AStream_NewData extends BA.ResumableSub {
        /**
         * Batch-close loop: the entry array, its length and the current index, stepped by states
         * 236, 179 and 237.
         */
        String[] batchGroup;
        /**
         * Sync loop over the "txns" list, stepped by states 238, 192/198 and 239.
         */
        Object[] txnGroup;
        int batchGroupLen;
        int txnGroupLen;
        int batchIndex;
        int txnIndex;
        JSONParser _parser = null;
        Map _jroot = null;
        tgappenddata _append = null;
        String _tip = "";
        Map _txndata = null;
        String _ecrrefno = "";
        String _eid = "";
        String _receipt = "";
        String _batchnumber = "";
        int _timestamp = 0;
        int _referencenumber = 0;
        String _bankauthcode = "";
        String _bankid = "";
        int _ontopamount = 0;
        String _cardnumber = "";
        String _cardholder = "";
        String _cardtype = "";
        String _terminalriskmanager = "";
        String _transid = "";
        Map _loyaltydata = null;
        String _loyaltyschemeid = "";
        String _loyaltyresponse = "";
        String _pointsawarded = "";
        String _pointsconsumed = "";
        String _pointsbalance = "";
        String _rfu = "";
        String _merchantpoints = "";
        String _mastermerchantpoints = "";
        String _adjustedamount = "";
        Map _emv = null;
        String _aid = "";
        String _label = "";
        String _tc_ac = "";
        /**
         * Msgbox2Async result, compared with -1 (positive button) in state 140.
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
         * Result of sendParastAgain, delivered through sendparastagaindone.
         */
        boolean _sendres = false;
        String _currentbatchno = "";
        String _batchtotals = "";
        String _currentbatchnumber = "";
        String _batchapproval = "";
        String _batchentriescount = "";
        String _batchentries = "";
        String[] _allbatches = null;
        Object _batches = null;
        String[] _info = null;
        String _transactiontype = "";
        int _batchamount = 0;
        int _batchtip = 0;
        int _batchinstallments = 0;
        int _postdating = 0;
        int _instpart = 0;
        int _ota = 0;
        int _stan = 0;
        String _approval = "";
        String _bid = "";
        String _rrno = "";
        String _cardno = "";
        String _trm = "";
        String _cashier = "";
        String _terminalbatchtotals = "";
        String _hostbatchtotals = "";
        String _salescount = "";
        String _salestotalamount = "";
        String _voidsalescount = "";
        String _voidsalestotalamount = "";
        String _refundscount = "";
        String _refundstotalamount = "";
        String _voidrefundscount = "";
        String _voidrefundstotalamount = "";
        Object[] _alltxns = null;
        Object _s = null;
        Map _jroot2 = null;
        edps_erp parent;
        byte[] _buffer;

        public ResumableSub_AStream_NewData(edps_erp parent, byte[] buffer) {
            this.parent = parent;
            _buffer = buffer;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        {
                            state = 1;
                            edps_erp parent = this.parent;
                            byte[] bytes = _buffer;
                            // Decodes the whole chunk as UTF-8 into _response; the parser then
                            // reads only the first JSON object of the trimmed text.
                            parent._response = Common.BytesToString(bytes, 0, bytes.length, "UTF8");
                            Common.LogImpl("4130940930", this.parent._response.trim(), 0);
                            (_parser = new JSONParser()).Initialize(this.parent._response.trim());
                            _jroot = new Map();
                            // A reply that is not a JSON object makes NextObject throw and ends
                            // the handler with an exception.
                            _jroot = _parser.NextObject();
                            continue;
                        }
                    case 1:
                        state = 231;
                        // Chooses the branch by the last sent type. TransactionRequest and
                        // GetTxnRequest share the branch at state 17. Any type not listed ends at
                        // state 231 without using the reply.
                        switch (BA.switchObjectToInt(this.parent._msgtype, "PairingRequest", "SessionKeyRequest",
                                "TransactionRequest", "GetTxnRequest", "Loyalty", "CurrentBatchTotals", "BatchClose",
                                "SyncRequest")) {
                            case 0:
                                state = 3;
                                continue;
                            case 1:
                                state = 9;
                                continue;
                            case 2:
                            case 3:
                                state = 17;
                                continue;
                            case 4:
                                state = 162;
                                continue;
                            case 5:
                                state = 164;
                                continue;
                            case 6:
                                state = 166;
                                continue;
                            case 7:
                                state = 184;
                                continue;
                            default:
                                continue;
                        }
                    case 3:
                        {
                            state = 4;
                            // Pairing reply: stores the terminal id and appends a POS row with
                            // protocol 2, the apikey built as ip + "/" + port, and the name and
                            // type given to _initialize. SendJson later finds this row by protocol
                            // '2' and terminalID.
                            this.parent._terminalid = BA.ObjectToString(_jroot.Get("tid"));
                            _append = new tgappenddata();
                            (_append = starter._tgd._gettgappenddata("POS"))._addnew();
                            _append._setfield("Type", this.parent._postype);
                            _append._setfield("NSP", "EDPS");
                            _append._setfield("protocol", 2);
                            _append._setfield("apikey", this.parent._terminalip + "/" + this.parent._terminalport);
                            _append._setfield("TID", "");
                            _append._setfield("TerminalID", this.parent._terminalid);
                            _append._setfield("Name", this.parent._posname);
                            _append._append();
                            // The pairing exchange is complete, so the connection is closed here.
                            this.parent._closeexistingconnection();
                            continue;
                        }
                    case 4:
                        {
                            state = 7;
                            // Only a running POS settings screen gets the toast and a Refresh
                            // call.
                            boolean paused = Common.IsPaused(ba, possettings.getObject());
                            if (!paused) {
                                state = 6;
                            }
                            continue;
                        }
                    case 6:
                        {
                            state = 7;
                            CharSequence message = BA.ObjectToCharSequence("\u03a4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc \u03b1\u03c0\u03bf\u03b8\u03b7\u03ba\u03b5\u03cd\u03c4\u03b7\u03ba\u03b5 \u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ce\u03c2.");
                            Common.ToastMessageShow(message, false);
                            Common.CallSubDelayed(ba, possettings.getObject(), "Refresh");
                            continue;
                        }
                    case 7:
                        state = 231;
                        continue;
                    case 9:
                        {
                            state = 10;
                            edps_erp parent = this.parent;
                            // Session-key reply: only the top-level rc matters, and a toast shows
                            // the result.
                            parent._response = parent._parseresponse(BA.ObjectToString(_jroot.Get("rc")));
                            continue;
                        }
                    case 10:
                        state = 15;
                        if (!this.parent._response.equals("OK")) {
                            state = 12;
                            continue;
                        }
                        state = 14;
                        continue;
                    case 12:
                        {
                            state = 15;
                            CharSequence message = BA.ObjectToCharSequence(this.parent._response);
                            Common.ToastMessageShow(message, false);
                            continue;
                        }
                    case 14:
                        {
                            state = 15;
                            CharSequence message = BA.ObjectToCharSequence("\u0395\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03b1\u03bd\u03c4\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03ba\u03bb\u03b5\u03b9\u03b4\u03b9\u03bf\u03cd");
                            Common.ToastMessageShow(message, false);
                            continue;
                        }
                    case 15:
                        state = 231;
                        continue;
                    case 17:
                        state = 18;
                        // Resets the tip to "0" (NumberToString(0)), the value state 103 compares
                        // with to decide on the cents conversion.
                        _tip = BA.NumberToString(0);
                        continue;
                    case 18:
                        {
                            state = 23;
                            // The progress dialog is hidden only in the non-preloaded flow.
                            boolean preloaded = this.parent._ispreloaded;
                            if (!preloaded) {
                                state = 20;
                            }
                            continue;
                        }
                    case 20:
                        {
                            state = 23;
                            Common.ProgressDialogHide();
                            continue;
                        }
                    case 23:
                        state = 24;
                        continue;
                    case 24:
                        state = 121;
                        // A missing or JSON-null "txn" converts to the string "null"; such a reply
                        // carries only a top-level rc, which decides the preloaded-creation
                        // result.
                        if ("null".equals(BA.ObjectToString(_jroot.Get("txn")))) {
                            state = 26;
                            continue;
                        }
                        state = 71;
                        continue;
                    case 26:
                        {
                            state = 27;
                            edps_erp parent = this.parent;
                            parent._response = parent._parseresponse(BA.ObjectToString(_jroot.Get("rc")));
                            continue;
                        }
                    case 27:
                        {
                            state = 32;
                            // A suspend/delete screen waiting for this reply is closed whatever
                            // the result.
                            if (starter._transactivity.equals("actSuspDel")) {
                                state = 29;
                            }
                            continue;
                        }
                    case 29:
                        {
                            state = 32;
                            Common.CallSubDelayed(ba, actsuspdel.getObject(), "Finish");
                            continue;
                        }
                    case 32:
                        state = 33;
                        continue;
                    case 33:
                        state = 69;
                        // With no transaction object, "OK" means the preloaded record was
                        // accepted.
                        if (this.parent._response.equals("OK")) {
                            state = 35;
                            continue;
                        }
                        state = 52;
                        continue;
                    case 35:
                        state = 36;
                        continue;
                    case 36:
                        state = 39;
                        // For an update of a preloaded record, the search data is refreshed with
                        // the stored signature and _myinput, then ServerService is told the card
                        // step is done.
                        if (this.parent._updatepreloaded) {
                            state = 38;
                        }
                        continue;
                    case 38:
                        {
                            state = 39;
                            BA activityBA = this.parent.getActivityBA();
                            general._updatepreloadsearch2(activityBA, starter._aade_uniqueid, this.parent._signature,
                                    this.parent._myinput);
                            Common.CallSubDelayed(ba, serverservice.getObject(), "Payment_CardsDone");
                            continue;
                        }
                    case 39:
                        {
                            state = 44;
                            // ServerService hears of success through EkkrNewPreloadDone(true), and
                            // of failure (state 59) through EkkrNewPreloadDone(false).
                            if (starter._transactivity.equals("ServerService")) {
                                state = 41;
                            }
                            continue;
                        }
                    case 41:
                        {
                            state = 44;
                            Class target = serverservice.getObject();
                            Common.CallSubDelayed2(ba, target, "EkkrNewPreloadDone", true);
                            continue;
                        }
                    case 44:
                        state = 45;
                        continue;
                    case 45:
                        {
                            state = 50;
                            // The toast is skipped when the Communicate module started the flow.
                            if (!starter._transactivity.equals("Communicate")) {
                                state = 47;
                            }
                            continue;
                        }
                    case 47:
                        {
                            state = 50;
                            CharSequence message = BA.ObjectToCharSequence("\u0397 \u03c0\u03c1\u03bf\u03c6\u03bf\u03c1\u03c4\u03c9\u03bc\u03ad\u03bd\u03b7 \u03b4\u03b7\u03bc\u03b9\u03bf\u03c5\u03c1\u03b3\u03ae\u03b8\u03b7\u03ba\u03b5.");
                            Common.ToastMessageShow(message, false);
                            continue;
                        }
                    case 50:
                        state = 69;
                        continue;
                    case 52:
                        state = 53;
                        continue;
                    case 53:
                        state = 56;
                        if (this.parent._updatepreloaded) {
                            state = 55;
                        }
                        continue;
                    case 55:
                        {
                            state = 56;
                            Common.CallSubDelayed(ba, serverservice.getObject(), "Payment_CardsDone");
                            continue;
                        }
                    case 56:
                        {
                            state = 57;
                            // The log line ends with the parsed error text, so the reason is kept
                            // even when no toast is shown.
                            general._savetolog(this.parent.getActivityBA(),
                                    "[Color=#ff0000]\u0391\u03bd\u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03b4\u03b7\u03bc\u03b9\u03bf\u03c5\u03c1\u03b3\u03af\u03b1 \u03c0\u03c1\u03bf\u03c6\u03bf\u03c1\u03c4\u03c9\u03bc\u03ad\u03bd\u03b7\u03c2.(EDPS/Error)\u039c\u03ae\u03bd\u03c5\u03bc\u03b1 : "
                                    + this.parent._response + "[/color]");
                            continue;
                        }
                    case 57:
                        {
                            state = 62;
                            if (starter._transactivity.equals("ServerService")) {
                                state = 59;
                            }
                            continue;
                        }
                    case 59:
                        {
                            state = 62;
                            Class target = serverservice.getObject();
                            Common.CallSubDelayed2(ba, target, "EkkrNewPreloadDone", false);
                            continue;
                        }
                    case 62:
                        state = 63;
                        continue;
                    case 63:
                        {
                            state = 68;
                            if (!starter._transactivity.equals("Communicate")) {
                                state = 65;
                            }
                            continue;
                        }
                    case 65:
                        {
                            state = 68;
                            CharSequence message = BA.ObjectToCharSequence("\u0397 \u03c0\u03c1\u03bf\u03c6\u03bf\u03c1\u03c4\u03c9\u03bc\u03ad\u03bd\u03b7 \u03b4\u03b5\u03bd \u03b4\u03b7\u03bc\u03b9\u03bf\u03c5\u03c1\u03b3\u03ae\u03b8\u03b7\u03ba\u03b5.");
                            Common.ToastMessageShow(message, true);
                            continue;
                        }
                    case 68:
                        state = 69;
                        continue;
                    case 69:
                        state = 121;
                        continue;
                    case 71:
                        {
                            state = 72;
                            (_txndata = new Map()).Initialize();
                            Map map = _txndata = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                    (java.util.Map) _jroot.Get("txn"));
                            edps_erp parent = this.parent;
                            parent._response = parent._parseresponse(BA.ObjectToString(map.Get("rc")));
                            _ecrrefno = BA.ObjectToString(_jroot.Get("ecrRefNo"));
                            _eid = BA.ObjectToString(_jroot.Get("eid"));
                            continue;
                        }
                    case 72:
                        state = 120;
                        // A GetTxnRequest skips this block; its reply is handled from state 121
                        // on.
                        if (!this.parent._msgtype.equals("GetTxnRequest")) {
                            state = 74;
                        }
                        continue;
                    case 74:
                        state = 75;
                        continue;
                    case 75:
                        state = 119;
                        if (!this.parent._response.equals("OK")) {
                            state = 77;
                            continue;
                        }
                        state = 95;
                        continue;
                    case 77:
                        {
                            state = 78;
                            // Failure clears the shared status so later steps do not reuse an old
                            // transaction id.
                            starter._aade_status = "fail";
                            starter._aade_transactionid = "";
                            general._savetolog(this.parent.getActivityBA(),
                                    "[Color=#ff0000]\u0391\u03bd\u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03b4\u03b7\u03bc\u03b9\u03bf\u03c5\u03c1\u03b3\u03af\u03b1/\u03b5\u03cd\u03c1\u03b5\u03c3\u03b7 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae\u03c2.(EDPS/Error)\u039c\u03ae\u03bd\u03c5\u03bc\u03b1 : "
                                    + this.parent._response + "[/color]");
                            continue;
                        }
                    case 78:
                        state = 93;
                        if (this.parent._ispreloaded && this.parent._msgtype.equals("GetTxnRequest")) {
                            state = 80;
                            continue;
                        }
                        state = 86;
                        continue;
                    case 80:
                        state = 81;
                        continue;
                    case 81:
                        state = 84;
                        // Only codes 76 and 05 take the early exit at state 83; any other code
                        // leaves state at 84 and falls through.
                        if (!_txndata.Get("rc").equals("76") && !_txndata.Get("rc").equals("05")) {
                            continue;
                        }
                        state = 83;
                        continue;
                    case 83:
                        {
                            state = 84;
                            Class target = serverservice.getObject();
                            Object[] args = new Object[1];
                            args[0] = false;
                            Common.CallSubDelayed2(ba, target, "PreloadedAnswer", args);
                            starter._updatepreloaded = false;
                            starter._ispreloaded = false;
                            communicate._printready = true;
                            // Returns without reaching state 160, so Payment_Done is not posted
                            // and _closeexistingconnection is not called on this path.
                            return;
                        }
                    case 84:
                        state = 93;
                        continue;
                    case 86:
                        state = 87;
                        continue;
                    case 87:
                        // "BZ": terminal busy
                        state = 92;
                        // Compares the raw "rc" value with equals, so it must be the String "BZ";
                        // any other code takes the generic failure at state 89.
                        if (!_txndata.Get("rc").equals("BZ")) {
                            state = 89;
                            continue;
                        }
                        state = 91;
                        continue;
                    case 89:
                        {
                            state = 92;
                            this.parent._lastid = 0;
                            edps_erp parent = this.parent;
                            // Re-reads the newest AllTrans id and marks that row as failed
                            // (response "0", no transID). Parsing through a double accepts a
                            // result such as "57" or "57.0".
                            parent._lastid = (int) Double.parseDouble(starter._tgd._executeone("SELECT tguniquefield from alltrans ORDER by tguniquefield DESC limit 1"));
                            tgdb db = starter._tgd;
                            Map values = Common.createMap(new Object[]{"response", "0", "transID", ""});
                            db._updaterecord2("AllTrans", values,
                                    Common.createMap(new Object[]{"tguniquefield", this.parent._lastid}));
                            CharSequence message = BA.ObjectToCharSequence("\u0397 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03b1\u03c0\u03ad\u03c4\u03c5\u03c7\u03b5. \u039c\u03ae\u03bd\u03c5\u03bc\u03b1 \u03c3\u03c6\u03ac\u03bb\u03bc\u03b1\u03c4\u03bf\u03c2 : "
                                    + this.parent._response);
                            Common.ToastMessageShow(message, true);
                            continue;
                        }
                    case 91:
                        {
                            state = 92;
                            CharSequence message = BA.ObjectToCharSequence("\u0397 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03b1\u03c0\u03ad\u03c4\u03c5\u03c7\u03b5. \u039c\u03ae\u03bd\u03c5\u03bc\u03b1 \u03c3\u03c6\u03ac\u03bb\u03bc\u03b1\u03c4\u03bf\u03c2 : \u0397 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03b4\u03b5\u03bd \u03b2\u03c1\u03ad\u03b8\u03b7\u03ba\u03b5/\u03b5\u03ba\u03c4\u03b5\u03bb\u03b5\u03af\u03c4\u03b1\u03b9");
                            Common.ToastMessageShow(message, true);
                            continue;
                        }
                    case 92:
                        state = 93;
                        continue;
                    case 93:
                        state = 119;
                        continue;
                    case 95:
                        state = 96;
                        // Takes the approved transaction's fields from "txn"; numeric ones are
                        // cast to int, e.g. rrno 123456 stays 123456 and a fractional value is
                        // truncated.
                        _receipt = BA.ObjectToString(_txndata.Get("receipt"));
                        _batchnumber = BA.ObjectToString(_txndata.Get("batchNo"));
                        _timestamp = (int) BA.ObjectToNumber(_txndata.Get("ts"));
                        _referencenumber = (int) BA.ObjectToNumber(_txndata.Get("rrno"));
                        _bankauthcode = BA.ObjectToString(_txndata.Get("authId"));
                        _bankid = BA.ObjectToString(_txndata.Get("bid"));
                        _ontopamount = (int) BA.ObjectToNumber(_txndata.Get("ota"));
                        _cardnumber = BA.ObjectToString(_txndata.Get("cardNo"));
                        _cardholder = BA.ObjectToString(_txndata.Get("cardHolder"));
                        _cardtype = BA.ObjectToString(_txndata.Get("cardType"));
                        _terminalriskmanager = BA.ObjectToString(_txndata.Get("trm"));
                        _tip = BA.ObjectToString(_txndata.Get("tipAmount"));
                        _transid = BA.ObjectToString(_txndata.Get("transactionId"));
                        continue;
                    case 96:
                        state = 99;
                        // "loy" is optional; a missing or null object converts to "null" and its
                        // fields are skipped.
                        if (!"null".equals(BA.ObjectToString(_txndata.Get("loy")))) {
                            state = 98;
                        }
                        continue;
                    case 98:
                        state = 99;
                        (_loyaltydata = new Map()).Initialize();
                        _loyaltyschemeid = BA.ObjectToString((_loyaltydata = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) _txndata.Get("loy"))).Get("loyScheme"));
                        _loyaltyresponse = BA.ObjectToString(_loyaltydata.Get("loyRC"));
                        _pointsawarded = BA.ObjectToString(_loyaltydata.Get("awardedPoints"));
                        _pointsconsumed = BA.ObjectToString(_loyaltydata.Get("consumedPoints"));
                        _pointsbalance = BA.ObjectToString(_loyaltydata.Get("balance"));
                        _rfu = BA.ObjectToString(_loyaltydata.Get("promoCode"));
                        _merchantpoints = BA.ObjectToString(_loyaltydata.Get("merchantPoints"));
                        _mastermerchantpoints = BA.ObjectToString(_loyaltydata.Get("masterMerchantPoints"));
                        _adjustedamount = BA.ObjectToString(_loyaltydata.Get("adjustedAmount"));
                        continue;
                    case 99:
                        state = 102;
                        // "emv" is optional in the same way.
                        if (!"null".equals(BA.ObjectToString(_txndata.Get("emv")))) {
                            state = 101;
                        }
                        continue;
                    case 101:
                        state = 102;
                        (_emv = new Map()).Initialize();
                        _aid = BA.ObjectToString((_emv = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) _txndata.Get("emv"))).Get("aid"));
                        _label = BA.ObjectToString(_emv.Get("app"));
                        _tc_ac = BA.ObjectToString(_emv.Get("tc"));
                        continue;
                    case 102:
                        {
                            state = 103;
                            // Publishes the success, the terminal's transaction id, and the mark
                            // and signature saved by SendJson for use by other modules.
                            starter._aade_status = "success";
                            starter._aade_transactionid = _transid;
                            starter._aade_mark = this.parent._mark;
                            starter._aade_signature = this.parent._signature;
                            continue;
                        }
                    case 103:
                        state = 108;
                        // The terminal sends the tip in cents: "250" gives 2.5 and the string
                        // "2.5", while "0" is left as is.
                        if (!_tip.equals(BA.NumberToString(0))) {
                            state = 105;
                        }
                        continue;
                    case 105:
                        state = 108;
                        _tip = BA.NumberToString(Double.parseDouble(_tip) / 100.0);
                        continue;
                    case 108:
                        state = 109;
                        continue;
                    case 109:
                        {
                            state = 118;
                            // Preloaded flows keep their DB rows untouched here.
                            boolean preloaded = this.parent._ispreloaded;
                            if (!preloaded) {
                                state = 111;
                            }
                            continue;
                        }
                    case 111:
                        state = 112;
                        continue;
                    case 112:
                        state = 117;
                        // For a non-preloaded TransactionRequest, _lastid is taken from the newest
                        // AllTrans row before that row is updated.
                        if (!this.parent._msgtype.equals("GetTxnRequest")) {
                            state = 114;
                        }
                        continue;
                    case 114:
                        {
                            state = 117;
                            edps_erp parent = this.parent;
                            parent._lastid = (int) Double.parseDouble(starter._tgd._executeone("SELECT tguniquefield from alltrans ORDER by tguniquefield DESC limit 1"));
                            continue;
                        }
                    case 117:
                        {
                            state = 118;
                            tgdb db = starter._tgd;
                            // Marks the row approved (response "1") with the terminal's
                            // transaction id and reference number.
                            Map values = Common.createMap(new Object[]{"response", "1", "transID", _transid,
                                    "referenceNumber", _referencenumber});
                            db._updaterecord2("AllTrans", values,
                                    Common.createMap(new Object[]{"tguniquefield", this.parent._lastid}));
                            continue;
                        }
                    case 118:
                        state = 119;
                        continue;
                    case 119:
                        state = 120;
                        continue;
                    case 120:
                        state = 121;
                        continue;
                    case 121:
                        state = 160;
                        // A GetTxnRequest reply is handled here, after the shared transaction
                        // block is skipped for that type.
                        if (this.parent._msgtype.equals("GetTxnRequest")) {
                            state = 123;
                        }
                        continue;
                    case 123:
                        state = 124;
                        continue;
                    case 124:
                        state = 159;
                        if (!this.parent._response.equals("OK")) {
                            state = 126;
                            continue;
                        }
                        state = 134;
                        continue;
                    case 126:
                        state = 127;
                        continue;
                    case 127:
                        state = 132;
                        // A preloaded failure answers ServerService with false; otherwise the row
                        // at _lastid gets response 0, the transID stored in starter, a toast, and
                        // actmsgbox is told the resend did not happen.
                        if (this.parent._ispreloaded) {
                            state = 129;
                            continue;
                        }
                        state = 131;
                        continue;
                    case 129:
                        {
                            state = 132;
                            Class target = serverservice.getObject();
                            Object[] args = new Object[1];
                            args[0] = false;
                            Common.CallSubDelayed2(ba, target, "PreloadedAnswer", args);
                            continue;
                        }
                    case 131:
                        {
                            state = 132;
                            tgdb db = starter._tgd;
                            Object[] pairs = new Object[4];
                            pairs[0] = "response";
                            pairs[1] = 0;
                            pairs[2] = "transID";
                            pairs[3] = starter._aade_transactionid;
                            Map values = Common.createMap(pairs);
                            db._updaterecord2("AllTrans", values,
                                    Common.createMap(new Object[]{"tguniquefield", this.parent._lastid}));
                            CharSequence message = BA.ObjectToCharSequence("H \u03c4\u03b5\u03bb\u03b5\u03c5\u03c4\u03b1\u03af\u03b1 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03b4\u03b5\u03bd \u03ae\u03c4\u03b1\u03bd \u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2.");
                            Common.ToastMessageShow(message, false);
                            Class target = actmsgbox.getObject();
                            Common.CallSubDelayed2(ba, target, "sendParastAgainDone", false);
                            continue;
                        }
                    case 132:
                        state = 159;
                        continue;
                    case 134:
                        {
                            state = 135;
                            // On success the values come from "txn" again, because state 72
                            // skipped extraction for GetTxnRequest.
                            starter._aade_transactionid = BA.ObjectToString(_txndata.Get("transactionId"));
                            // the resend and the row below take the id from _transid
                            _transid = starter._aade_transactionid;
                            // This tipAmount is used as received, without the divide-by-100 step
                            // of state 105, for both PreloadedAnswer and Payment_Done.
                            _tip = BA.ObjectToString(_txndata.Get("tipAmount"));
                            _referencenumber = (int) BA.ObjectToNumber(_txndata.Get("rrno"));
                            continue;
                        }
                    case 135:
                        state = 158;
                        // Preloaded flows hand the result straight to ServerService; otherwise the
                        // user is asked what to do.
                        if (this.parent._ispreloaded) {
                            state = 137;
                            continue;
                        }
                        state = 139;
                        continue;
                    case 137:
                        {
                            state = 158;
                            Class target = serverservice.getObject();
                            // PreloadedAnswer args, in order: success flag, transaction id,
                            // originalAmount from the reply, tip and reference number.
                            Object[] args = new Object[5];
                            args[0] = true;
                            args[1] = starter._aade_transactionid;
                            args[2] = _txndata.Get("originalAmount");
                            args[3] = _tip;
                            args[4] = _referencenumber;
                            Common.CallSubDelayed2(ba, target, "PreloadedAnswer", args);
                            continue;
                        }
                    case 139:
                        {
                            state = 140;
                            CharSequence message = BA.ObjectToCharSequence("H \u03c4\u03b5\u03bb\u03b5\u03c5\u03c4\u03b1\u03af\u03b1 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03ae\u03c4\u03b1\u03bd \u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2. \u0398\u03ad\u03bb\u03b5\u03c4\u03b5 \u03bd\u03b1 \u03b1\u03c0\u03bf\u03c3\u03c4\u03b1\u03bb\u03b5\u03af \u03c4\u03bf \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03cc \u03ae \u03bd\u03b1 \u03b1\u03ba\u03c5\u03c1\u03c9\u03b8\u03b5\u03af?");
                            CharSequence title = BA.ObjectToCharSequence(starter._apptitle);
                            CanvasWrapper.BitmapWrapper wrapper = new CanvasWrapper.BitmapWrapper();
                            CanvasWrapper.BitmapWrapper icon = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(wrapper,
                                    (Bitmap) Common.Null);
                            // A non-cancelable dialog with a positive and a negative button.
                            // WaitFor("msgbox_result") suspends here, and state 232 stores the
                            // chosen button in _resultvoid before state 140.
                            Common.Msgbox2Async(message, title, "\u0391\u03c0\u03bf\u03c3\u03c4\u03bf\u03bb\u03ae",
                                    "", "\u0391\u03ba\u03cd\u03c1\u03c9\u03c3\u03b7", icon, ba, false);
                            Common.WaitFor("msgbox_result", ba, this, null);
                            state = 232;
                            return;
                        }
                    case 140:
                        {
                            state = 157;
                            // -1 is DialogResponse.POSITIVE
                            if (_resultvoid == -1) {
                                state = 142;
                                continue;
                            }
                            // Any answer other than positive goes to state 156, which keeps the
                            // transaction but leaves any reversal to be done on the terminal.
                            state = 156;
                            continue;
                        }
                    case 142:
                        {
                            state = 143;
                            // Cleared first so that, if no row is found, sendParastAgain still
                            // gets empty strings rather than values from an earlier reply.
                            _xml = "";
                            _tips = "";
                            _sign = "";
                            _cn = "";
                            _id = "";
                            _ekt = "";
                            _marks = "";
                            _sqlreader = new SQL.CursorWrapper();
                            // Reads the saved document data of the row at _lastid; the column
                            // order here is the index order used by the Get calls in state 145.
                            _sqlreader = starter._tgd._getcursor("SELECT sinopsis,tipAmt,signature,cn,orderUniq,id,TID,printData,marks from alltrans where tguniquefield = "
                                    + BA.NumberToString(this.parent._lastid));
                            continue;
                        }
                    case 143:
                        state = 146;
                        // No row means the resend goes ahead with the empty defaults set above.
                        if (_sqlreader.IsInitialized() && _sqlreader.getRowCount() != 0) {
                            state = 145;
                        }
                        continue;
                    case 145:
                        {
                            state = 146;
                            _sqlreader.setPosition(0);
                            _xml = _sqlreader.GetString2(0);
                            // The tip column is read as a double and turned into text, e.g. 1.5
                            // gives "1.5" and 2.0 gives "2".
                            _tips = BA.NumberToString(_sqlreader.GetDouble2(1));
                            _sign = _sqlreader.GetString2(2);
                            _cn = BA.NumberToString(_sqlreader.GetInt2(3));
                            _id = BA.NumberToString(_sqlreader.GetInt2(4));
                            // Writes the row's id and TID into shared starter fields, which later
                            // steps and other modules read.
                            starter._aade_uniqueid = _sqlreader.GetString2(5);
                            starter._terminalid = _sqlreader.GetString2(6);
                            _ekt = _sqlreader.GetString2(7);
                            _marks = _sqlreader.GetString2(8);
                            _sqlreader.Close();
                            continue;
                        }
                    case 146:
                        {
                            state = 147;
                            // Asks the Communicate module to resend with eight strings, then
                            // suspends until sendparastagaindone delivers a boolean, which state
                            // 233 stores in _sendres.
                            Common.CallSubDelayed2(ba, communicate.getObject(), "sendParastAgain",
                                    new String[]{_xml, _tips, _sign, _transid, _cn, _id, _ekt, _marks});
                            Common.WaitFor("sendparastagaindone", ba, this, null);
                            state = 233;
                            return;
                        }
                    case 147:
                        {
                            state = 154;
                            // Three outcomes: a successful resend approves the row; a failure
                            // where the newest row still has response "-1" marks it -2 and asks
                            // for a retry; any other failure approves the payment, clears the
                            // cancel mark on the order and shows an explanation.
                            if (_sendres) {
                                state = 149;
                                continue;
                            }
                            // NumberToString(-1) is "-1", the pending value SendJson writes
                            // through _addpostrans.
                            if (starter._tgd._executeone("SELECT response from alltrans ORDER by tguniquefield DESC limit 1")
                                    .equals(BA.NumberToString(-1))) {
                                state = 151;
                                continue;
                            }
                            state = 153;
                            continue;
                        }
                    case 149:
                        {
                            state = 154;
                            tgdb db = starter._tgd;
                            Map values = Common.createMap(new Object[]{"response", 1, "transID", _transid});
                            db._updaterecord2("AllTrans", values,
                                    Common.createMap(new Object[]{"tguniquefield", this.parent._lastid}));
                            // _id holds the integer orderUniq as text, so it is placed into the
                            // SQL unquoted.
                            starter._tgd._executeone("update orders set mydatamarkcanceled = 0 where tguniquefield="
                                    + _id);
                            continue;
                        }
                    case 151:
                        {
                            state = 154;
                            tgdb db = starter._tgd;
                            Map values = Common.createMap(new Object[]{"response", -2, "transID", _transid});
                            db._updaterecord2("AllTrans", values,
                                    Common.createMap(new Object[]{"tguniquefield", this.parent._lastid}));
                            CharSequence message = BA.ObjectToCharSequence("\u0394\u03bf\u03ba\u03b9\u03bc\u03ac\u03c3\u03c4\u03b5 \u03be\u03b1\u03bd\u03ac!");
                            Common.ToastMessageShow(message, false);
                            continue;
                        }
                    case 153:
                        {
                            state = 154;
                            tgdb db = starter._tgd;
                            Map values = Common.createMap(new Object[]{"response", 0, "transID", _transid});
                            db._updaterecord2("AllTrans", values,
                                    Common.createMap(new Object[]{"tguniquefield", this.parent._lastid}));
                            starter._tgd._executeone("update orders set mydatamarkcanceled = 0 where tguniquefield="
                                    + _id);
                            CharSequence message = BA.ObjectToCharSequence("\u03a4\u03bf \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03cc \u03b4\u03b5\u03bd \u03bc\u03c0\u03bf\u03c1\u03b5\u03af \u03bd\u03b1 \u03b1\u03c0\u03bf\u03c3\u03c4\u03b1\u03bb\u03b5\u03af \u03ba\u03b1\u03b9 \u03b7 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03b8\u03b1 \u03b1\u03c0\u03bf\u03b8\u03b7\u03ba\u03b5\u03c5\u03c4\u03b5\u03af \u03c9\u03c2 \u03b1\u03c0\u03bf\u03c4\u03c5\u03c7\u03b7\u03bc\u03ad\u03bd\u03b7. \u0391\u03bd \u03b8\u03ad\u03bb\u03b5\u03c4\u03b5 \u03bd\u03b1 \u03c4\u03b7\u03bd \u03b1\u03ba\u03c5\u03c1\u03ce\u03c3\u03b5\u03c4\u03b5 \u03b7 \u03b1\u03ba\u03cd\u03c1\u03c9\u03c3\u03ae \u03c4\u03b7\u03c2 \u03c0\u03c1\u03ad\u03c0\u03b5\u03b9 \u03bd\u03b1 \u03b3\u03af\u03bd\u03b5\u03b9 \u03b1\u03c0\u03cc \u03c4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc..");
                            CharSequence title = BA.ObjectToCharSequence(starter._apptitle);
                            CanvasWrapper.BitmapWrapper wrapper = new CanvasWrapper.BitmapWrapper();
                            CanvasWrapper.BitmapWrapper icon = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(wrapper,
                                    (Bitmap) Common.Null);
                            // An information dialog; state 234 stores the button and continues at
                            // 154 whatever was pressed.
                            Common.Msgbox2Async(message, title, "\u039f\u039a", "",
                                    "\u0386\u03ba\u03c5\u03c1\u03bf", icon, ba, false);
                            Common.WaitFor("msgbox_result", ba, this, null);
                            state = 234;
                            return;
                        }
                    case 154:
                        state = 157;
                        continue;
                    case 156:
                        {
                            state = 157;
                            tgdb db = starter._tgd;
                            // On the negative answer the row is still approved, the order's cancel
                            // mark is cleared by orderUniq, and state 235 tells actmsgbox the
                            // resend did not happen.
                            Map values = Common.createMap(new Object[]{"response", 1, "transID", _transid});
                            db._updaterecord2("AllTrans", values,
                                    Common.createMap(new Object[]{"tguniquefield", this.parent._lastid}));
                            // _id is re-read here because this path skips the cursor read of state
                            // 142.
                            _id = starter._tgd._executeone("SELECT orderUniq from alltrans where tguniquefield = " + BA.NumberToString(this.parent._lastid));
                            starter._tgd._executeone("update orders set mydatamarkcanceled = 0 where tguniquefield="
                                    + _id);
                            CharSequence message = BA.ObjectToCharSequence("\u0397 \u03b1\u03ba\u03cd\u03c1\u03c9\u03c3\u03b7 \u03c4\u03b7\u03c2 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae\u03c2 \u03c0\u03c1\u03ad\u03c0\u03b5\u03b9 \u03bd\u03b1 \u03b3\u03af\u03bd\u03b5\u03b9 \u03b1\u03c0\u03cc \u03c4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc.");
                            CharSequence title = BA.ObjectToCharSequence(starter._apptitle);
                            CanvasWrapper.BitmapWrapper wrapper = new CanvasWrapper.BitmapWrapper();
                            CanvasWrapper.BitmapWrapper icon = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(wrapper,
                                    (Bitmap) Common.Null);
                            Common.Msgbox2Async(message, title, "\u039f\u039a", "",
                                    "\u0386\u03ba\u03c5\u03c1\u03bf", icon, ba, false);
                            Common.WaitFor("msgbox_result", ba, this, null);
                            state = 235;
                            return;
                        }
                    case 157:
                        state = 158;
                        continue;
                    case 158:
                        state = 159;
                        continue;
                    case 159:
                        state = 160;
                        continue;
                    case 160:
                        {
                            // Common end of the TransactionRequest and GetTxnRequest branch:
                            // clears the shared preloaded flags, allows printing, posts the tip to
                            // Payment_Done and closes the connection.
                            state = 231;
                            starter._updatepreloaded = false;
                            starter._ispreloaded = false;
                            communicate._printready = true;
                            Common.CallSubDelayed2(ba, communicate.getObject(), "Payment_Done", _tip);
                            this.parent._closeexistingconnection();
                            continue;
                        }
                    case 162:
                        state = 231;
                        // Loyalty reply fields are read from the top level and only kept in these
                        // fields; nothing else uses them here.
                        _loyaltyschemeid = BA.ObjectToString(_jroot.Get("loyScheme"));
                        _loyaltyresponse = BA.ObjectToString(_jroot.Get("loyRC"));
                        _pointsawarded = BA.ObjectToString(_jroot.Get("awardedPoints"));
                        _pointsconsumed = BA.ObjectToString(_jroot.Get("consumedPoints"));
                        _pointsbalance = BA.ObjectToString(_jroot.Get("balance"));
                        _rfu = BA.ObjectToString(_jroot.Get("promoCode"));
                        _merchantpoints = BA.ObjectToString(_jroot.Get("merchantPoints"));
                        _mastermerchantpoints = BA.ObjectToString(_jroot.Get("masterMerchantPoints"));
                        _adjustedamount = BA.ObjectToString(_jroot.Get("adjustedAmount"));
                        continue;
                    case 164:
                        state = 231;
                        // Batch totals are only shown as a toast, combining the batch number and
                        // the totals text.
                        _currentbatchno = BA.ObjectToString(_jroot.Get("currentBatchNo"));
                        _batchtotals = BA.ObjectToString(_jroot.Get("batchTotals"));
                        Common.ToastMessageShow(BA.ObjectToCharSequence("\u03a3\u03cd\u03bd\u03bf\u03bb\u03b1 \u03c0\u03b1\u03ba\u03ad\u03c4\u03bf\u03c5 " + _currentbatchno + " : " + _batchtotals), false);
                        continue;
                    case 166:
                        {
                            state = 167;
                            _currentbatchnumber = BA.ObjectToString(_jroot.Get("currentBatchNo"));
                            edps_erp parent = this.parent;
                            // rc is parsed for the message text, but the raw code is tested first
                            // in state 167.
                            parent._response = parent._parseresponse(BA.ObjectToString(_jroot.Get("rc")));
                            continue;
                        }
                    case 167:
                        state = 182;
                        // This is checked before the "OK" test. ParseResponse gives "OK" only for
                        // "00", so a 62 reply would otherwise take the not-OK branch at state 169.
                        if (BA.ObjectToString(_jroot.Get("rc")).equals("62")) {
                            state = 171;
                            continue;
                        }
                        if (!this.parent._response.equals("OK")) {
                            state = 169;
                            continue;
                        }
                        state = 173;
                        continue;
                    case 169:
                        {
                            state = 182;
                            CharSequence message = BA.ObjectToCharSequence(this.parent._response);
                            Common.ToastMessageShow(message, false);
                            continue;
                        }
                    case 171:
                        state = 182;
                        // Sends a SyncRequest with zero amounts and "1" in the txnType slot. This
                        // opens a new connection through SendJson while this handler runs on to
                        // its end.
                        this.parent._sendjson("SyncRequest", BA.NumberToString(0), BA.NumberToString(0), "1",
                                BA.NumberToString(0), "", "", "", "", "");
                        continue;
                    case 173:
                        {
                            state = 174;
                            _batchapproval = BA.ObjectToString(_jroot.Get("authId"));
                            _batchentriescount = BA.ObjectToString(_jroot.Get("batchCount"));
                            _batchentries = BA.ObjectToString(_jroot.Get("batchEntries"));
                            // Entries are separated by "%%" ("%" is not special in a regex), e.g.
                            // "A#...%%B#..." gives two entries.
                            _allbatches = Regex.Split("%%", _batchentries);
                            continue;
                        }
                    case 174:
                        state = 181;
                        // A count of "0" skips the loop; the count is parsed as a double, so "3"
                        // and "3.0" both pass.
                        if (Double.parseDouble(_batchentriescount) > 0.0) {
                            state = 176;
                        }
                        continue;
                    case 176:
                        state = 177;
                        continue;
                    case 177:
                        {
                            state = 180;
                            // The for-each loop is split into states: 236 tests the index and
                            // loads _batches, 179 parses it, 237 increments and goes back to 236.
                            String[] batches = batchGroup = _allbatches;
                            batchIndex = 0;
                            batchGroupLen = batches.length;
                            state = 236;
                            continue;
                        }
                    case 179:
                        {
                            state = 237;
                            // Each entry must have at least 16 "#"-separated fields, or the
                            // indexing throws. Every entry overwrites the same fields, so after
                            // the loop only the last entry's values remain.
                            String[] parts = Regex.Split("#", BA.ObjectToString(_batches));
                            _info = parts;
                            _receipt = parts[0];
                            _transactiontype = parts[1];
                            // Numeric fields go through a double and are truncated, e.g. "1250"
                            // gives 1250.
                            _batchamount = (int) Double.parseDouble(parts[2]);
                            _batchtip = (int) Double.parseDouble(_info[3]);
                            _batchinstallments = (int) Double.parseDouble(_info[4]);
                            _postdating = (int) Double.parseDouble(_info[5]);
                            _instpart = (int) Double.parseDouble(_info[6]);
                            _ota = (int) Double.parseDouble(_info[7]);
                            _stan = (int) Double.parseDouble(_info[8]);
                            String[] fields = _info;
                            _approval = fields[9];
                            _bid = fields[10];
                            _rrno = fields[11];
                            _cardno = fields[12];
                            _cardtype = fields[13];
                            _trm = fields[14];
                            _cashier = fields[15];
                            continue;
                        }
                    case 180:
                        state = 181;
                        continue;
                    case 181:
                        {
                            state = 182;
                            // The totals are stored as strings and the batch is reported closed
                            // with a toast.
                            _terminalbatchtotals = BA.ObjectToString(_jroot.Get("termBatchTotals"));
                            _hostbatchtotals = BA.ObjectToString(_jroot.Get("hostBatchTotals"));
                            _salescount = BA.ObjectToString(_jroot.Get("salesCount"));
                            _salestotalamount = BA.ObjectToString(_jroot.Get("salesTotalAmount"));
                            _voidsalescount = BA.ObjectToString(_jroot.Get("voidSalesCount"));
                            _voidsalestotalamount = BA.ObjectToString(_jroot.Get("voidSalesTotalAmount"));
                            _refundscount = BA.ObjectToString(_jroot.Get("refundsCount"));
                            _refundstotalamount = BA.ObjectToString(_jroot.Get("refundsTotalAmount"));
                            _voidrefundscount = BA.ObjectToString(_jroot.Get("voidRefundsCount"));
                            _voidrefundstotalamount = BA.ObjectToString(_jroot.Get("voidRefundsTotalAmount"));
                            CharSequence message = BA.ObjectToCharSequence("\u03a4\u03bf \u03c0\u03b1\u03ba\u03ad\u03c4\u03bf \u03ad\u03ba\u03bb\u03b5\u03b9\u03c3\u03b5");
                            Common.ToastMessageShow(message, false);
                            continue;
                        }
                    case 182:
                        state = 231;
                        continue;
                    case 184:
                        {
                            state = 185;
                            edps_erp parent = this.parent;
                            parent._response = parent._parseresponse(BA.ObjectToString(_jroot.Get("rc")));
                            continue;
                        }
                    case 185:
                        state = 230;
                        // A failed sync only logs and shows a toast; the connection is left as it
                        // is.
                        if (!this.parent._response.equals("OK")) {
                            state = 187;
                            continue;
                        }
                        state = 189;
                        continue;
                    case 187:
                        {
                            state = 230;
                            general._savetolog(this.parent.getActivityBA(),
                                    "[Color=#ff0000]\u0391\u03bd\u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 SyncRequest.(EDPS/Error)\u039c\u03ae\u03bd\u03c5\u03bc\u03b1 : "
                                    + this.parent._response + "[/color]");
                            CharSequence message = BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03b2\u03c1\u03ad\u03b8\u03b7\u03ba\u03b5 \u03ba\u03b1\u03bc\u03af\u03b1 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae");
                            Common.ToastMessageShow(message, false);
                            continue;
                        }
                    case 189:
                        {
                            state = 190;
                            // The parts are the parsed "txns" array, one map per transaction object.
                            _alltxns = ((java.util.List) _jroot.Get("txns")).toArray();
                            continue;
                        }
                    case 190:
                        {
                            state = 224;
                            // States 238 (test index and load _s), 192 to 223 (handle one entry)
                            // and 239 (increment) form the loop over txns; state 224 runs after
                            // the last entry.
                            Object[] txns = txnGroup = _alltxns;
                            txnIndex = 0;
                            txnGroupLen = txns.length;
                            state = 238;
                            continue;
                        }
                    case 192:
                        state = 193;
                        _jroot2 = new Map();
                        continue;
                    case 193:
                        state = 198;
                        // Empty entries skip straight to the increment.
                        if (_s.equals("")) {
                            state = 195;
                        }
                        continue;
                    case 195:
                        state = 198;
                        // The second assignment wins, so an empty entry goes directly to state
                        // 239.
                        state = 239;
                        continue;
                    case 198:
                        {
                            state = 199;
                            // Each entry is a map with a nested "txn" object, handled like a
                            // single TransactionRequest reply.
                            _jroot2 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _s);
                            (_txndata = new Map()).Initialize();
                            Map map = _txndata = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                    (java.util.Map) _jroot2.Get("txn"));
                            edps_erp parent = this.parent;
                            parent._response = parent._parseresponse(BA.ObjectToString(map.Get("rc")));
                            _ecrrefno = BA.ObjectToString(_jroot2.Get("ecrRefNo"));
                            _eid = BA.ObjectToString(_jroot2.Get("eid"));
                            continue;
                        }
                    case 199:
                        state = 223;
                        // Failures log, clear starter's status and, unless the code is "BZ", mark
                        // the newest AllTrans row as failed.
                        if (!this.parent._response.equals("OK")) {
                            state = 201;
                            continue;
                        }
                        state = 209;
                        continue;
                    case 201:
                        {
                            state = 202;
                            general._savetolog(this.parent.getActivityBA(),
                                    "[Color=#ff0000]\u0391\u03bd\u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03b1\u03c0\u03cc SyncRequest.(EDPS/Error)\u039c\u03ae\u03bd\u03c5\u03bc\u03b1 : "
                                    + this.parent._response + "[/color]");
                            starter._aade_status = "fail";
                            starter._aade_transactionid = "";
                            continue;
                        }
                    case 202:
                        // "BZ": terminal busy
                        state = 207;
                        if (!_txndata.Get("rc").equals("BZ")) {
                            state = 204;
                            continue;
                        }
                        state = 206;
                        continue;
                    case 204:
                        {
                            state = 207;
                            this.parent._lastid = 0;
                            edps_erp parent = this.parent;
                            parent._lastid = (int) Double.parseDouble(starter._tgd._executeone("SELECT tguniquefield from alltrans ORDER by tguniquefield DESC limit 1"));
                            tgdb db = starter._tgd;
                            Map values = Common.createMap(new Object[]{"response", "0", "transID", ""});
                            db._updaterecord2("AllTrans", values,
                                    Common.createMap(new Object[]{"tguniquefield", this.parent._lastid}));
                            CharSequence message = BA.ObjectToCharSequence("\u0397 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03b1\u03c0\u03ad\u03c4\u03c5\u03c7\u03b5. \u039c\u03ae\u03bd\u03c5\u03bc\u03b1 \u03c3\u03c6\u03ac\u03bb\u03bc\u03b1\u03c4\u03bf\u03c2 : "
                                    + this.parent._response);
                            Common.ToastMessageShow(message, true);
                            continue;
                        }
                    case 206:
                        {
                            state = 207;
                            CharSequence message = BA.ObjectToCharSequence("\u0397 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03b1\u03c0\u03ad\u03c4\u03c5\u03c7\u03b5. \u039c\u03ae\u03bd\u03c5\u03bc\u03b1 \u03c3\u03c6\u03ac\u03bb\u03bc\u03b1\u03c4\u03bf\u03c2 : \u0397 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03b4\u03b5\u03bd \u03b2\u03c1\u03ad\u03b8\u03b7\u03ba\u03b5/\u03b5\u03ba\u03c4\u03b5\u03bb\u03b5\u03af\u03c4\u03b1\u03b9");
                            Common.ToastMessageShow(message, true);
                            continue;
                        }
                    case 207:
                        state = 223;
                        continue;
                    case 209:
                        state = 210;
                        // For a synced approval only the fields and starter's status are updated;
                        // unlike state 117, no DB row is written.
                        _receipt = BA.ObjectToString(_txndata.Get("receipt"));
                        _batchnumber = BA.ObjectToString(_txndata.Get("batchNo"));
                        _timestamp = (int) BA.ObjectToNumber(_txndata.Get("ts"));
                        _referencenumber = (int) BA.ObjectToNumber(_txndata.Get("rrno"));
                        _bankauthcode = BA.ObjectToString(_txndata.Get("authId"));
                        _bankid = BA.ObjectToString(_txndata.Get("bid"));
                        _ontopamount = (int) BA.ObjectToNumber(_txndata.Get("ota"));
                        _cardnumber = BA.ObjectToString(_txndata.Get("cardNo"));
                        _cardholder = BA.ObjectToString(_txndata.Get("cardHolder"));
                        _cardtype = BA.ObjectToString(_txndata.Get("cardType"));
                        _terminalriskmanager = BA.ObjectToString(_txndata.Get("trm"));
                        _tip = BA.ObjectToString(_txndata.Get("tipAmount"));
                        _transid = BA.ObjectToString(_txndata.Get("transactionId"));
                        continue;
                    case 210:
                        state = 213;
                        if (!"null".equals(BA.ObjectToString(_txndata.Get("loy")))) {
                            state = 212;
                        }
                        continue;
                    case 212:
                        state = 213;
                        (_loyaltydata = new Map()).Initialize();
                        _loyaltyschemeid = BA.ObjectToString((_loyaltydata = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) _txndata.Get("loy"))).Get("loyScheme"));
                        _loyaltyresponse = BA.ObjectToString(_loyaltydata.Get("loyRC"));
                        _pointsawarded = BA.ObjectToString(_loyaltydata.Get("awardedPoints"));
                        _pointsconsumed = BA.ObjectToString(_loyaltydata.Get("consumedPoints"));
                        _pointsbalance = BA.ObjectToString(_loyaltydata.Get("balance"));
                        _rfu = BA.ObjectToString(_loyaltydata.Get("promoCode"));
                        _merchantpoints = BA.ObjectToString(_loyaltydata.Get("merchantPoints"));
                        _mastermerchantpoints = BA.ObjectToString(_loyaltydata.Get("masterMerchantPoints"));
                        _adjustedamount = BA.ObjectToString(_loyaltydata.Get("adjustedAmount"));
                        continue;
                    case 213:
                        state = 216;
                        if (!"null".equals(BA.ObjectToString(_txndata.Get("emv")))) {
                            state = 215;
                        }
                        continue;
                    case 215:
                        state = 216;
                        (_emv = new Map()).Initialize();
                        _aid = BA.ObjectToString((_emv = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) _txndata.Get("emv"))).Get("aid"));
                        _label = BA.ObjectToString(_emv.Get("app"));
                        _tc_ac = BA.ObjectToString(_emv.Get("tc"));
                        continue;
                    case 216:
                        {
                            state = 217;
                            starter._aade_status = "success";
                            starter._aade_transactionid = _transid;
                            starter._aade_mark = this.parent._mark;
                            starter._aade_signature = this.parent._signature;
                            continue;
                        }
                    case 217:
                        state = 222;
                        if (!_tip.equals(BA.NumberToString(0))) {
                            state = 219;
                        }
                        continue;
                    case 219:
                        state = 222;
                        // The same cents-to-units step as state 105, e.g. "300" gives 3.0 and the
                        // string "3".
                        _tip = BA.NumberToString(Double.parseDouble(_tip) / 100.0);
                        continue;
                    case 222:
                        state = 223;
                        continue;
                    case 223:
                        state = 239;
                        continue;
                    case 224:
                        state = 229;
                        // A "repeat" value of "T" asks for the next page with another SyncRequest;
                        // any other value ends the exchange and closes the connection.
                        if (_jroot.Get("repeat").equals("T")) {
                            state = 226;
                            continue;
                        }
                        state = 228;
                        continue;
                    case 226:
                        state = 229;
                        this.parent._sendjson("SyncRequest", BA.NumberToString(0), BA.NumberToString(0), "1",
                                BA.NumberToString(0), "", "", "", "", "");
                        continue;
                    case 228:
                        {
                            state = 229;
                            this.parent._closeexistingconnection();
                            continue;
                        }
                    case 229:
                        state = 230;
                        continue;
                    case 230:
                        state = 231;
                        continue;
                    case 231:
                        // The loop then meets case -1 and returns, ending the handler.
                        state = -1;
                        continue;
                    case 232:
                        state = 140;
                        // Resume points after each WaitFor: result[0] carries the event's value,
                        // cast to the type that event raises.
                        _resultvoid = (Integer) result[0];
                        continue;
                    case 233:
                        state = 147;
                        _sendres = (Boolean) result[0];
                        continue;
                    case 234:
                        state = 154;
                        _resultvoid = (Integer) result[0];
                        continue;
                    case 235:
                        {
                            state = 157;
                            _resultvoid = (Integer) result[0];
                            // After the information dialog, actmsgbox is told the resend did not
                            // happen.
                            Class target = actmsgbox.getObject();
                            Common.CallSubDelayed2(ba, target, "sendParastAgainDone", false);
                            continue;
                        }
                    case 236:
                        state = 180;
                        // Once the index reaches the length, state 180 continues to the totals in
                        // state 181.
                        if (batchIndex < batchGroupLen) {
                            state = 179;
                            _batches = batchGroup[batchIndex];
                        }
                        continue;
                    case 237:
                        state = 236;
                        batchIndex++;
                        continue;
                    case 238:
                        state = 224;
                        // After the last entry, state 224 decides between another page and
                        // closing.
                        if (txnIndex < txnGroupLen) {
                            state = 192;
                            _s = txnGroup[txnIndex];
                        }
                        continue;
                    case 239:
                        state = 238;
                        txnIndex++;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Connect state machine, written as nested ifs: 0 connects and waits, 7 stores the result, 1
     * branches, 3 sets up the stream and returns true, 5 logs the error and returns false, and 6
     * then -1 end it.
     */
    public static class ResumableSub_ConnectToServer extends BA.ResumableSub {
        /**
         * Value of client_connected, delivered in result[0].
         */
        boolean _successful = false;
        edps_erp parent;

        public ResumableSub_ConnectToServer(edps_erp parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                int state = this.state;
                if (state == -1) {
                    break;
                }
                if (state != 0) {
                    if (state != 1) {
                        if (state != 3) {
                            if (state != 5) {
                                if (state != 6) {
                                    if (state != 7) {
                                        continue;
                                    }
                                    this.state = 1;
                                    // Resume point after the WaitFor: the connect outcome is
                                    // stored and state 1 branches on it.
                                    _successful = (Boolean) result[0];
                                    continue;
                                }
                                this.state = -1;
                                continue;
                            }
                            this.state = 6;
                            // LastException holds the connection error, which is logged before the
                            // false result.
                            Common.LogImpl("4130744331",
                                    "\u0391\u03c0\u03bf\u03c4\u03c5\u03c7\u03af\u03b1 \u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7\u03c2 \u03c3\u03c4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc "
                                    + BA.ObjectToString(Common.LastException(parent.getActivityBA())), 0);
                            // The awaiting caller resumes with false; the stream is not set up.
                            Common.ReturnFromResumableSub(this, false);
                            return;
                        }
                        this.state = 6;
                        Common.LogImpl("4130744327", "connected", 0);
                        // Raw, non-prefix streams over the socket; the "AStream" prefix routes
                        // received data to _astream_newdata. This runs only after a successful
                        // connect.
                        parent._astream.Initialize(ba, parent._client.getInputStream(),
                                parent._client.getOutputStream(), "AStream");
                        // The caller's WaitFor("complete") receives true.
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    }
                    this.state = 6;
                    if (_successful) {
                        this.state = 3;
                        continue;
                    }
                    this.state = 5;
                    continue;
                }
                this.state = 1;
                Common.LogImpl("4130744321", "Trying to connect to: " + parent._terminalip, 0);
                // A new socket on every attempt. The "client" event prefix matches
                // _client_connected, which the WaitFor below intercepts.
                parent._client = new SocketWrapper();
                parent._client.Initialize("client");
                // The port goes through a double, so "8080" and "8080.0" both give 8080.
                parent._client.Connect(ba, parent._terminalip, (int) Double.parseDouble(parent._terminalport), 0);
                // Suspends until client_connected; resume then enters state 7 with the result.
                Common.WaitFor("client_connected", ba, this, null);
                this.state = 7;
                return;
            }
            Common.ReturnFromResumableSub(this, null);
        }
    }

    public static class ResumableSub_SendJson extends BA.ResumableSub {
        /**
         * Wrapper of the connect sub, passed to WaitFor so only its own "complete" event resumes
         * this sub.
         */
        Common.ResumableSubWrapper _rs = null;
        boolean _result = false;
        boolean _sent = false;
        tgrecordset _tgrs = null;
        edps_erp parent;
        String _state;
        String _amm;
        String _tip;
        String _txntype;
        String _installs;
        String _ecrtoken;
        String _input;
        String _mysignature;
        String _mymark;
        String _myuid;

        public ResumableSub_SendJson(edps_erp parent, String state, String amm, String tip, String txntype,
                String installs, String ecrtoken, String input, String mysignature, String mymark, String myuid) {
            this.parent = parent;
            _state = state;
            _amm = amm;
            _tip = tip;
            _txntype = txntype;
            _installs = installs;
            _ecrtoken = ecrtoken;
            _input = input;
            _mysignature = mysignature;
            _mymark = mymark;
            _myuid = myuid;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        {
                            state = 1;
                            _rs = new Common.ResumableSubWrapper();
                            // Connects for every message; state 86 stores the boolean result in
                            // _result.
                            _rs = this.parent._connecttoserver();
                            Common.WaitFor("complete", ba, this, _rs);
                            state = 86;
                            break;
                        }
                    case 1:
                        state = 85;
                        // A failed connection skips the send and runs the failure notifications
                        // from state 62.
                        if (_result) {
                            state = 3;
                            continue;
                        }
                        state = 62;
                        continue;
                    case 3:
                        state = 4;
                        // _msgtype is set before sending, so the reply handler, which may run as
                        // soon as data arrives, reads the matching type.
                        this.parent._m.Initialize();
                        this.parent._msgtype = _state;
                        continue;
                    case 4:
                        state = 36;
                        // Branches to the key set for each type. GetTxnRequest and
                        // GetPreloadedStatusRequest share state 35. State is already 36, so an
                        // unlisted type sends the map empty.
                        switch (BA.switchObjectToInt(_state, "PairingRequest", "SessionKeyRequest",
                                "TransactionRequest", "GetLoyalty", "CurrentBatchTotals", "SyncRequest", "BatchClose",
                                "GetTxnRequest", "GetPreloadedStatusRequest")) {
                            case 0:
                                state = 6;
                                continue;
                            case 1:
                                state = 8;
                                continue;
                            case 2:
                                state = 10;
                                continue;
                            case 3:
                                state = 27;
                                continue;
                            case 4:
                                state = 29;
                                continue;
                            case 5:
                                state = 31;
                                continue;
                            case 6:
                                state = 33;
                                continue;
                            case 7:
                            case 8:
                                state = 35;
                                continue;
                            default:
                                continue;
                        }
                    case 6:
                        {
                            state = 36;
                            // Pairing message: type, ECR id from starter and the provider id.
                            this.parent._m.Put("msgType", _state);
                            this.parent._m.Put("ecrId", starter._ecr_id);
                            this.parent._m.Put("isProvider", communicate._paroxosid);
                            continue;
                        }
                    case 8:
                        {
                            state = 36;
                            this.parent._m.Put("msgType", this.parent._msgtype);
                            // Session-key message: the myuid argument is sent as encKey.
                            this.parent._m.Put("encKey", _myuid);
                            continue;
                        }
                    case 10:
                        state = 11;
                        this.parent._amount = (int) Double.parseDouble(_amm);
                        this.parent._tipamount = (int) Double.parseDouble(_tip);
                        this.parent._installments = (int) Double.parseDouble(_installs);
                        continue;
                    case 11:
                        state = 18;
                        // txnType strings are compared with "1", "2" and "9". Types 1 and 9 draw a
                        // new random ecrRefNo into starter._aade_uniqueid; type 2 keeps the
                        // current one.
                        if (_txntype.equals(BA.NumberToString(1))) {
                            state = 13;
                            continue;
                        }
                        if (_txntype.equals(BA.NumberToString(2))) {
                            state = 15;
                            continue;
                        }
                        if (_txntype.equals(BA.NumberToString(9))) {
                            state = 17;
                        }
                        continue;
                    case 13:
                        {
                            state = 18;
                            // Common.Rnd excludes its upper bound, so the value is at least 1 and
                            // below the second argument.
                            starter._aade_uniqueid = BA.NumberToString(Common.Rnd(1, 1410065407));
                            this.parent._transtype = "\u0391\u03b3\u03bf\u03c1\u03ac";
                            continue;
                        }
                    case 15:
                        state = 18;
                        this.parent._transtype = "\u0395\u03c0\u03b9\u03c3\u03c4\u03c1\u03bf\u03c6\u03ae";
                        continue;
                    case 17:
                        {
                            state = 18;
                            starter._aade_uniqueid = BA.NumberToString(Common.Rnd(1, 1410065407));
                            this.parent._transtype = "\u03a0\u03c1\u03bf\u03c6\u03bf\u03c1\u03c4\u03c9\u03bc\u03ad\u03bd\u03b7";
                            continue;
                        }
                    case 18:
                        {
                            state = 19;
                            this.parent._m.Put("msgType", _state);
                            this.parent._m.Put("ecrRefNo", starter._aade_uniqueid);
                            this.parent._m.Put("txnType", _txntype);
                            // amounts are sent in cents
                            double amountCents = Double.parseDouble(_amm) * 100.0;
                            // NumberFormat2 with no decimals and no grouping turns, e.g., "12.50"
                            // into 1250.0 and then "1250". Grouping off keeps a "1,250" form from
                            // breaking parseDouble.
                            this.parent._m.Put("amount", (int) Double.parseDouble(Common.NumberFormat2(amountCents, 1, 0, 0, false)));
                            double tipCents = Double.parseDouble(_tip) * 100.0;
                            this.parent._m.Put("tipAmount", (int) Double.parseDouble(Common.NumberFormat2(tipCents, 1, 0, 0, false)));
                            // Installments are passed through as the original string.
                            this.parent._m.Put("installments", _installs);
                            this.parent._m.Put("lpr", "T");
                            continue;
                        }
                    case 19:
                        state = 22;
                        // The token key is added only when a token was given.
                        if (!_ecrtoken.equals("")) {
                            state = 21;
                        }
                        continue;
                    case 21:
                        {
                            state = 22;
                            this.parent._m.Put("token", _ecrtoken);
                            continue;
                        }
                    case 22:
                        state = 25;
                        // Non-empty input adds provider id, input and signature to the message and
                        // keeps mark, signature and uid on the instance; the mark itself is not
                        // sent.
                        if (!_input.equals("")) {
                            state = 24;
                        }
                        continue;
                    case 24:
                        {
                            state = 25;
                            this.parent._m.Put("providerId", communicate._paroxosid);
                            this.parent._m.Put("input", _input);
                            this.parent._m.Put("signature", _mysignature);
                            this.parent._mark = _mymark;
                            this.parent._signature = _mysignature;
                            this.parent._uid = _myuid;
                            continue;
                        }
                    case 25:
                        state = 36;
                        continue;
                    case 27:
                        {
                            state = 36;
                            // Loyalty request: the amount in cents is sent as text, not as an int
                            // as in TransactionRequest.
                            this.parent._m.Put("Loy.Scheme", _ecrtoken);
                            this.parent._m.Put("eTxnType", _txntype);
                            double amountCents = Double.parseDouble(_amm) * 100.0;
                            this.parent._m.Put("IIAmount", Common.NumberFormat2(amountCents, 1, 0, 0, false));
                            this.parent._m.Put("iReceiptNo", _input);
                            this.parent._m.Put("bUseTermPrinter", "T");
                            continue;
                        }
                    case 29:
                        {
                            state = 36;
                            this.parent._m.Put("msgType", _state);
                            continue;
                        }
                    case 31:
                        {
                            state = 36;
                            this.parent._m.Put("msgType", _state);
                            continue;
                        }
                    case 33:
                        {
                            state = 36;
                            this.parent._m.Put("msgType", this.parent._msgtype);
                            this.parent._m.Put("lpr", "T");
                            continue;
                        }
                    case 35:
                        {
                            state = 36;
                            this.parent._m.Put("msgType", this.parent._msgtype);
                            // For these two types the txntype argument carries the ecrRefNo to
                            // look up.
                            this.parent._m.Put("ecrRefNo", _txntype);
                            continue;
                        }
                    case 36:
                        {
                            state = 37;
                            // Serializes the finished map, logs a readable copy and sends the
                            // compact text.
                            this.parent._js.Initialize(this.parent._m);
                            Common.LogImpl("4130613311", this.parent._js.ToPrettyString(0), 0);
                            edps_erp parent = this.parent;
                            parent._sendmessage(parent._js.ToString());
                            continue;
                        }
                    case 37:
                        state = 60;
                        // Only a TransactionRequest waits for the send result; every other type
                        // ends at state 85.
                        if (_state.equals("TransactionRequest")) {
                            state = 39;
                        }
                        continue;
                    case 39:
                        {
                            state = 40;
                            // Suspends until _senddata posts Msg_result; state 87 stores the flag
                            // in _sent.
                            Common.WaitFor("msg_result", ba, this, null);
                            state = 87;
                            return;
                        }
                    case 40:
                        state = 59;
                        if (_sent) {
                            state = 42;
                        }
                        continue;
                    case 42:
                        {
                            state = 43;
                            tgdb db = starter._tgd;
                            // Finds the POS row paired for this terminal. Quotes are doubled for
                            // the SQL literal, e.g. AB'C becomes 'AB''C'.
                            _tgrs = db._gettgrecordset("Select * From POS where protocol = '2' and terminalID = '"
                                    + BA.ObjectToString(starter._terminalid).replace("'", "''") + "'", "POS");
                            continue;
                        }
                    case 43:
                        state = 58;
                        // With no matching POS row nothing is recorded, and the recordset is
                        // closed at state 58.
                        if (_tgrs._recordcount() != 0) {
                            state = 45;
                        }
                        continue;
                    case 45:
                        {
                            state = 46;
                            _tgrs._move(1);
                            this.parent._postype = BA.ObjectToString(_tgrs._getfield("Type"));
                            this.parent._posname = BA.ObjectToString(_tgrs._getfield("name"));
                            continue;
                        }
                    case 46:
                        state = 57;
                        // Type 9 (preloaded) updates the preload search data, or only keeps the
                        // input when updating an existing preload. Every other type adds an
                        // AllTrans row with response "-1", which the reply handler later updates
                        // through _lastid.
                        if (_txntype.equals(BA.NumberToString(9))) {
                            state = 48;
                            continue;
                        }
                        state = 56;
                        continue;
                    case 48:
                        state = 49;
                        continue;
                    case 49:
                        state = 54;
                        if (this.parent._updatepreloaded) {
                            state = 51;
                            continue;
                        }
                        state = 53;
                        continue;
                    case 51:
                        state = 54;
                        this.parent._myinput = _input;
                        continue;
                    case 53:
                        {
                            state = 54;
                            BA activityBA = this.parent.getActivityBA();
                            general._updatepreloadsearch(activityBA, starter._uniqueorder, starter._protocol,
                                    starter._nsp, this.parent._posname, starter._aade_uniqueid, starter._aade_uniqueid,
                                    this.parent._signature, _input);
                            continue;
                        }
                    case 54:
                        state = 57;
                        continue;
                    case 56:
                        {
                            state = 57;
                            BA activityBA = this.parent.getActivityBA();
                            // Arguments come mostly from shared starter fields; the tip is
                            // normalized through a double, e.g. "2.50" gives "2.5", and
                            // starter._aa and _uniqueorder are parsed as ints.
                            general._addpostrans(activityBA, BA.NumberToString(2), this.parent._transtype,
                                    this.parent._postype, "EDPS", this.parent._posname, starter._terminalid,
                                    this.parent._uid, this.parent._signature, starter._aade_mark,
                                    starter._aade_uniqueid, BA.NumberToString(-1), starter._totalamount,
                                    BA.NumberToString(Double.parseDouble(_tip)), starter._aade_uniqueid, "", "",
                                    starter._aade_xml, (int) Double.parseDouble(starter._aa),
                                    (int) Double.parseDouble(starter._uniqueorder), _input, starter._aade_ekt,
                                    starter._tgan._fmarks);
                            continue;
                        }
                    case 57:
                        state = 58;
                        continue;
                    case 58:
                        {
                            state = 59;
                            // Runs for both found and not-found lookups, so the recordset is
                            // always closed.
                            _tgrs._close();
                            continue;
                        }
                    case 59:
                        state = 60;
                        continue;
                    case 60:
                        state = 85;
                        continue;
                    case 62:
                        {
                            state = 63;
                            // Connection failure: log it, tell actmsgbox if running, then reset
                            // preloaded state and notify waiting modules.
                            general._savetolog(this.parent.getActivityBA(),
                                    "[Color=#ff0000]\u0391\u03b4\u03c5\u03bd\u03b1\u03bc\u03af\u03b1 \u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7\u03c2 \u03bc\u03b5 \u03c4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc (EDPS/No connection)[/color]");
                            continue;
                        }
                    case 63:
                        {
                            state = 68;
                            boolean paused = Common.IsPaused(ba, actmsgbox.getObject());
                            if (!paused) {
                                state = 65;
                            }
                            continue;
                        }
                    case 65:
                        {
                            state = 68;
                            Class target = actmsgbox.getObject();
                            Common.CallSubDelayed2(ba, target, "sendParastAgainDone", false);
                            continue;
                        }
                    case 68:
                        state = 69;
                        continue;
                    case 69:
                        state = 84;
                        // The preloaded cleanup and its toast run only when _ispreloaded is set;
                        // other flows go straight to Payment_Done.
                        if (this.parent._ispreloaded) {
                            state = 71;
                        }
                        continue;
                    case 71:
                        {
                            state = 72;
                            starter._ispreloaded = false;
                            starter._updatepreloaded = false;
                            communicate._printready = true;
                            continue;
                        }
                    case 72:
                        {
                            state = 77;
                            if (starter._transactivity.equals("actSuspDel")) {
                                state = 74;
                            }
                            continue;
                        }
                    case 74:
                        {
                            state = 77;
                            Common.CallSubDelayed(ba, actsuspdel.getObject(), "Finish");
                            continue;
                        }
                    case 77:
                        state = 78;
                        continue;
                    case 78:
                        {
                            state = 83;
                            // Uses the requested type, since _msgtype was not updated on this
                            // path.
                            if (starter._transactivity.equals("ServerService")
                                    && _state.equals("GetTxnRequest")) {
                                state = 80;
                                continue;
                            }
                            if (starter._transactivity.equals("ServerService")
                                    && _state.equals("TransactionRequest")) {
                                state = 82;
                            }
                            continue;
                        }
                    case 80:
                        {
                            state = 83;
                            Class target = serverservice.getObject();
                            Object[] args = new Object[1];
                            args[0] = false;
                            Common.CallSubDelayed2(ba, target, "PreloadedAnswer", args);
                            continue;
                        }
                    case 82:
                        {
                            state = 83;
                            Common.CallSubDelayed(ba, serverservice.getObject(), "Payment_CardsDone");
                            continue;
                        }
                    case 83:
                        {
                            state = 84;
                            CharSequence message = BA.ObjectToCharSequence("\u0397 \u03c0\u03c1\u03bf\u03c6\u03bf\u03c1\u03c4\u03c9\u03bc\u03ad\u03bd\u03b7 \u03b4\u03b5\u03bd \u03b4\u03b7\u03bc\u03b9\u03bf\u03c5\u03c1\u03b3\u03ae\u03b8\u03b7\u03ba\u03b5.");
                            Common.ToastMessageShow(message, false);
                            continue;
                        }
                    case 84:
                        {
                            state = 85;
                            // Payment_Done "0" is posted on every failed connection.
                            Common.CallSubDelayed2(ba, communicate.getObject(), "Payment_Done", "0");
                            continue;
                        }
                    case 85:
                        state = -1;
                        continue;
                    case 86:
                        state = 1;
                        // result[0] is the boolean returned by ConnectToServer.
                        _result = (Boolean) result[0];
                        continue;
                    case 87:
                        state = 40;
                        // result[0] is the flag posted by _senddata.
                        _sent = (Boolean) result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }
}
