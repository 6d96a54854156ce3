/*
 * Drives a receipt printer over a Bluetooth serial link by sending printer control codes and Greek
 * text encoded as windows-1253. Initialize opens the serial connection, and Serial1_Connected
 * later wires up the streams, marks the link as up and sends the setup commands. Print, PrintViva
 * and PrintWithQR split their content on character 20 and print each piece as a line through the
 * shared mprn buffer. They then feed, cut and set communicate.printready. Every print method
 * returns early while mconnected is False. All bytes go through AsyncWriter1, which exists only
 * after a successful connect.
 */
package poseidon.animamenu.box;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Each instance owns one serial connection and its own buffer and flags. BA.SubDelegator lets the
 * runtime call Reset by name through callSub.
 */
public class tgprintblueooth extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * The cache of sub-name lookups is static, so it is filled by the first instance and shared by
     * every later one.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Guarding on ba means a second initialization of the same instance reuses its BA instead
        // of building a new one.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.tgprintblueooth");
            // Only the first instance in the process reflects over the class; later instances
            // reuse the cached table.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run _class_globals, which must happen before Initialize's body so that
        // Serial1, mprn and the other objects exist. Shell mode reaches it through reflection;
        // otherwise it is raised as an event.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", tgprintblueooth.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    /**
     * Access point for the runtime's built-in keywords; every True/False comparison and Chr call
     * goes through it.
     */
    public anywheresoftware.b4a.keywords.Common __c = null;
    /**
     * The Bluetooth serial link; its Connected event lands in _serial1_connected because
     * Initialize names it "Serial1".
     */
    public anywheresoftware.b4a.objects.Serial _serial1 = null;
    /**
     * Bound to the serial output stream with windows-1253 once the connection succeeds; mprint
     * flushes it after each line.
     */
    public anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _textwriter1 = null;
    /**
     * True only between a successful Serial1_Connected and a Disconnect, error or stream
     * termination; most public methods do nothing while it is False.
     */
    public boolean _mconnected = false;
    /**
     * Accumulates one line of text until mprint sends it with a trailing line feed and then
     * empties it.
     */
    public anywheresoftware.b4a.keywords.StringBuilderWrapper _mprn = null;
    /**
     * Every byte sent to the printer goes through this stream; it stays uninitialized until the
     * connection succeeds.
     */
    public anywheresoftware.b4a.randomaccessfile.AsyncStreams _asyncwriter1 = null;
    /**
     * Code point 27 (ESC), the prefix of every printer command built in this class.
     */
    public String _esc = "";
    /**
     * Code point 29 (GS); the cut bytes in _fullcut write 29 directly instead of using this field.
     */
    public String _gs = "";
    /**
     * Becomes True in _init when the selected printer's title contains the marker word. It is
     * never set back to False after class_globals, so it stays True for the life of the instance.
     */
    public boolean _mispos = false;
    /**
     * Turns strings into bytes in a named charset for _writestring2.
     */
    public anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
    /**
     * References to the application's other modules; this class reads general, starter, main and
     * communicate from them.
     */
    public b4a.example.dateutils _dateutils = null;
    public poseidon.animamenu.box.main _main = null;
    public poseidon.animamenu.box.communicate _communicate = null;
    public poseidon.animamenu.box.serverservice _serverservice = null;
    public poseidon.animamenu.box.actproducts _actproducts = null;
    public poseidon.animamenu.box.actpliromi _actpliromi = null;
    public poseidon.animamenu.box.invincibleprinter _invincibleprinter = null;
    public poseidon.animamenu.box.starter _starter = null;
    public poseidon.animamenu.box.actsettings _actsettings = null;
    public poseidon.animamenu.box.actwizard _actwizard = null;
    public poseidon.animamenu.box.general _general = null;
    public poseidon.animamenu.box.possettings _possettings = null;
    public poseidon.animamenu.box.actaddprod _actaddprod = null;
    public poseidon.animamenu.box.actabout _actabout = null;
    public poseidon.animamenu.box.actaddcat _actaddcat = null;
    public poseidon.animamenu.box.actaddsales _actaddsales = null;
    public poseidon.animamenu.box.actaddtrapezia _actaddtrapezia = null;
    public poseidon.animamenu.box.actcallerid _actcallerid = null;
    public poseidon.animamenu.box.actdbload _actdbload = null;
    public poseidon.animamenu.box.actgpstracking _actgpstracking = null;
    public poseidon.animamenu.box.actmasstrapezia _actmasstrapezia = null;
    public poseidon.animamenu.box.actmerides _actmerides = null;
    public poseidon.animamenu.box.actmsgbox _actmsgbox = null;
    public poseidon.animamenu.box.actnewcustomer _actnewcustomer = null;
    public poseidon.animamenu.box.actparask _actparask = null;
    public poseidon.animamenu.box.actparasks _actparasks = null;
    public poseidon.animamenu.box.actpayviva _actpayviva = null;
    public poseidon.animamenu.box.actpopup _actpopup = null;
    public poseidon.animamenu.box.actpreview _actpreview = null;
    public poseidon.animamenu.box.actprinter _actprinter = null;
    public poseidon.animamenu.box.actrooms _actrooms = null;
    public poseidon.animamenu.box.actsales _actsales = null;
    public poseidon.animamenu.box.actselparask _actselparask = null;
    public poseidon.animamenu.box.actsettingsprinter _actsettingsprinter = null;
    public poseidon.animamenu.box.actsettingssip _actsettingssip = null;
    public poseidon.animamenu.box.actshowpel _actshowpel = null;
    public poseidon.animamenu.box.actstat _actstat = null;
    public poseidon.animamenu.box.actsuspdel _actsuspdel = null;
    public poseidon.animamenu.box.acttables _acttables = null;
    public poseidon.animamenu.box.acttameiaki _acttameiaki = null;
    public poseidon.animamenu.box.acttrapezia _acttrapezia = null;
    public poseidon.animamenu.box.gpstracking _gpstracking = null;
    public poseidon.animamenu.box.responsecodeinterpreter _responsecodeinterpreter = null;
    public poseidon.animamenu.box.servicebox _servicebox = null;
    public poseidon.animamenu.box.smalltameiaki _smalltameiaki = null;
    public poseidon.animamenu.box.newinst2 _newinst2 = null;
    public poseidon.animamenu.box.b4xcollections _b4xcollections = null;
    public poseidon.animamenu.box.httputils2service _httputils2service = null;
    public poseidon.animamenu.box.xuiviewsutils _xuiviewsutils = null;
/**
 * Raised by AsyncWriter1 when a read or write fails; clearing the flag makes later print calls
 * return at once.
 */
public String  _asyncwriter1_error() throws Exception{
 //BA.debugLineNum = 45;BA.debugLine="Sub AsyncWriter1_Error";
 //BA.debugLineNum = 46;BA.debugLine="mconnected = False";
_mconnected = __c.False;
 //BA.debugLineNum = 47;BA.debugLine="End Sub";
return "";
}
/**
 * Incoming bytes from the printer are received and discarded.
 */
public String  _asyncwriter1_newdata(byte[] _buffer) throws Exception{
 //BA.debugLineNum = 41;BA.debugLine="Sub AsyncWriter1_NewData (Buffer() As Byte)";
 //BA.debugLineNum = 43;BA.debugLine="End Sub";
return "";
}
/**
 * Raised when the remote side closes the stream; like an error, it leaves the object disconnected
 * until a new Initialize.
 */
public String  _asyncwriter1_terminated() throws Exception{
 //BA.debugLineNum = 49;BA.debugLine="Sub AsyncWriter1_Terminated";
 //BA.debugLineNum = 50;BA.debugLine="mconnected = False";
_mconnected = __c.False;
 //BA.debugLineNum = 51;BA.debugLine="End Sub";
return "";
}
/**
 * Creates the working objects and resets both flags; innerInitialize runs it before anything else,
 * so a fresh instance always starts disconnected with an empty buffer.
 */
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 9;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 10;BA.debugLine="Private Serial1 As Serial";
_serial1 = new anywheresoftware.b4a.objects.Serial();
 //BA.debugLineNum = 11;BA.debugLine="Private TextWriter1 As TextWriter";
_textwriter1 = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
 //BA.debugLineNum = 12;BA.debugLine="Private mConnected As Boolean";
_mconnected = false;
 //BA.debugLineNum = 13;BA.debugLine="Private mprn As StringBuilder";
_mprn = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
 //BA.debugLineNum = 14;BA.debugLine="Private AsyncWriter1 As AsyncStreams";
_asyncwriter1 = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
 //BA.debugLineNum = 15;BA.debugLine="Private esc As String = Chr(27)";
_esc = BA.ObjectToString(__c.Chr((int) (27)));
 //BA.debugLineNum = 16;BA.debugLine="Private gs As String = Chr(29)";
_gs = BA.ObjectToString(__c.Chr((int) (29)));
 //BA.debugLineNum = 17;BA.debugLine="Private mispos As Boolean";
_mispos = false;
 //BA.debugLineNum = 18;BA.debugLine="Private bc As ByteConverter";
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
 //BA.debugLineNum = 19;BA.debugLine="End Sub";
return "";
}
/**
 * Clears the flag first so that calls made while the link is closing are ignored. An initialized
 * stream is closed with SendAllAndClose, which lets queued writes go out. A bare serial link is
 * simply disconnected.
 */
public String  _disconnect() throws Exception{
 //BA.debugLineNum = 32;BA.debugLine="Public Sub Disconnect";
 //BA.debugLineNum = 33;BA.debugLine="If mConnected = False Then Return";
if (_mconnected==__c.False) { 
// Calling Disconnect twice is harmless; the second call finds the flag already cleared.
if (true) return "";};
 //BA.debugLineNum = 34;BA.debugLine="mConnected = False";
_mconnected = __c.False;
 //BA.debugLineNum = 36;BA.debugLine="If AsyncWriter1.IsInitialized Then";
if (_asyncwriter1.IsInitialized()) { 
 //BA.debugLineNum = 37;BA.debugLine="AsyncWriter1.SendAllAndClose";
_asyncwriter1.SendAllAndClose();
 }else {
 //BA.debugLineNum = 35;BA.debugLine="Serial1.Disconnect";
_serial1.Disconnect();
 };
 //BA.debugLineNum = 39;BA.debugLine="End Sub";
return "";
}
/**
 * Appends a line feed and prints, so the paper advances two lines: one from this character and one
 * from mprint's own trailing line feed.
 */
public String  _formfeed() throws Exception{
 //BA.debugLineNum = 122;BA.debugLine="Public Sub FormFeed";
 //BA.debugLineNum = 123;BA.debugLine="If mConnected = False Then Return";
if (_mconnected==__c.False) { 
if (true) return "";};
 //BA.debugLineNum = 124;BA.debugLine="mprn.Append(Chr(10))";
_mprn.Append(BA.ObjectToString(__c.Chr((int) (10))));
 //BA.debugLineNum = 125;BA.debugLine="mprint";
_mprint();
 //BA.debugLineNum = 126;BA.debugLine="End Sub";
return "";
}
/**
 * Sends a fixed five-byte sequence that starts with the same code as Init's esc "@" and continues
 * with a 29-prefixed command. It bypasses mprn and does not check mconnected.
 */
public String  _fullcut() throws Exception{
 //BA.debugLineNum = 128;BA.debugLine="Public Sub FullCut";
 //BA.debugLineNum = 129;BA.debugLine="Dim b() As Byte = Array As Byte(27, 64, 29, 86, 0)";
final byte[] _b = new byte[]{(byte)(27),(byte)(64),(byte)(29),(byte)(86),(byte)(0)};
 //BA.debugLineNum = 139;BA.debugLine="writebytes(b)";
_writebytes(_b);
 //BA.debugLineNum = 140;BA.debugLine="End Sub";
return "";
}
/**
 * Same result as isConnected; exposed a second time as the Connected property getter.
 */
public boolean  _getconnected() throws Exception{
 //BA.debugLineNum = 61;BA.debugLine="Public Sub getConnected As Boolean";
 //BA.debugLineNum = 62;BA.debugLine="Return mConnected";
if (true) return _mconnected;
 //BA.debugLineNum = 64;BA.debugLine="End Sub";
return false;
}
/**
 * Sends the printer's setup commands and selects its character table. It is called from
 * Serial1_Connected after mconnected becomes True, which it needs because its final mprint returns
 * at once while disconnected.
 */
public String  _init() throws Exception{
// Default table value, used when no entry in starter.Printerlist matches the configured title.
String _objectsstring = "";
poseidon.animamenu.box.starter._printer2 _r = null;
 //BA.debugLineNum = 215;BA.debugLine="Public Sub Init";
 //BA.debugLineNum = 216;BA.debugLine="Dim ObjectsString As String=Chr(7)";
_objectsstring = BA.ObjectToString(__c.Chr((int) (7)));
 //BA.debugLineNum = 217;BA.debugLine="writestring(esc&\"@\")";
_writestring(_esc+"@");
 //BA.debugLineNum = 221;BA.debugLine="writestring(esc&\"R\"&Chr(0))";
_writestring(_esc+"R"+BA.ObjectToString(__c.Chr((int) (0))));
 //BA.debugLineNum = 222;BA.debugLine="writestring(esc&\"M\"&Chr(0))";
_writestring(_esc+"M"+BA.ObjectToString(__c.Chr((int) (0))));
 //BA.debugLineNum = 262;BA.debugLine="For Each r As Printer2 In starter.Printerlist";
final anywheresoftware.b4a.BA.IterableList group6 = _starter._printerlist;
// The loop has no exit, so every entry is checked. If several titles match, the last one's
// EncodingSignal wins, and mispos becomes True when any matching title carries the marker.
final int groupLen6 = group6.getSize();
for (int index6 = 0;index6 < groupLen6 ;index6++){
// Entries are compared against the value stored under the ini key "tlarge" through
// general.readini.
_r = (poseidon.animamenu.box.starter._printer2)(group6.Get(index6));
 //BA.debugLineNum = 263;BA.debugLine="If general.readini(Me,\"tlarge\").Equals(r.Title)";
if (_general._readini(getActivityBA(),"tlarge").equals(_r.Title)) { 
 //BA.debugLineNum = 264;BA.debugLine="ObjectsString=r.EncodingSignal";
_objectsstring = _r.EncodingSignal;
 //BA.debugLineNum = 265;BA.debugLine="If r.Title.Contains(\"Ενσωματωμένος\") Then mispos";
if (_r.Title.contains("Ενσωματωμένος")) { 
// Only sets the flag to True; a printer without the marker leaves whatever value mispos already
// had.
_mispos = __c.True;};
 };
 }
;
 //BA.debugLineNum = 268;BA.debugLine="If mispos Then";
if (_mispos) { 
 //BA.debugLineNum = 270;BA.debugLine="writestring(esc&\"t\")";
_writestring(_esc+"t");
 //BA.debugLineNum = 271;BA.debugLine="writebytes(Array As Byte(ObjectsString))";
_writebytes(new byte[]{(byte)(int)(Double.parseDouble(_objectsstring))});
 }else {
 //BA.debugLineNum = 273;BA.debugLine="writestring(esc&\"t\"&ObjectsString)";
_writestring(_esc+"t"+_objectsstring);
 };
 //BA.debugLineNum = 275;BA.debugLine="mprint";
_mprint();
 //BA.debugLineNum = 279;BA.debugLine="End Sub";
return "";
}
/**
 * Public entry point: takes the Bluetooth address, opens the link and returns before the
 * connection completes.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _addr) throws Exception{
// Must run first; it builds ba and runs class_globals, which create Serial1 and mprn used below.
innerInitialize(_ba);
 //BA.debugLineNum = 21;BA.debugLine="Public Sub Initialize (Addr As String)";
 //BA.debugLineNum = 22;BA.debugLine="mConnected = False";
_mconnected = __c.False;
 //BA.debugLineNum = 23;BA.debugLine="If Addr.Trim.Length = 0 Then Return";
if (_addr.trim().length()==0) { 
// A blank or whitespace-only address leaves the object unconnected, with no serial port opened and
// mprn never initialized.
if (true) return "";};
 //BA.debugLineNum = 24;BA.debugLine="Serial1.Initialize(\"Serial1\")";
_serial1.Initialize("Serial1");
 //BA.debugLineNum = 25;BA.debugLine="mprn.Initialize";
_mprn.Initialize();
 //BA.debugLineNum = 27;BA.debugLine="Try";
try { //BA.debugLineNum = 28;BA.debugLine="Serial1.Connect(ba, Addr.Trim)";
// Connect is asynchronous, and its outcome arrives in Serial1_Connected. The address is trimmed,
// so " AA " and "AA" behave the same.
_serial1.Connect(ba,_addr.trim());
 } 
       catch (Exception e6) {
			// Only a failure thrown by Connect itself lands here; a connection that fails later is
			// reported through Serial1_Connected with Success False.
			ba.setLastException(e6);//BA.debugLineNum = 30;BA.debugLine="ToastMessageShow(\"Εμφανίστηκε λάθος στη σύνδε";
__c.ToastMessageShow(BA.ObjectToCharSequence("Εμφανίστηκε λάθος στη σύνδεση με τον bt εκτυπωτη!"),__c.True);
 };
 //BA.debugLineNum = 33;BA.debugLine="End Sub";
return "";
}
/**
 * Plain read of mconnected; it does not probe the link.
 */
public boolean  _isconnected() throws Exception{
 //BA.debugLineNum = 57;BA.debugLine="Public Sub isConnected As Boolean";
 //BA.debugLineNum = 58;BA.debugLine="Return mConnected";
if (true) return _mconnected;
 //BA.debugLineNum = 59;BA.debugLine="End Sub";
return false;
}
/**
 * Reports the flag set by _init; setPrintModes, setPositionalignement and Reset act only when it
 * is True.
 */
public boolean  _ispos() throws Exception{
 //BA.debugLineNum = 141;BA.debugLine="Public Sub isPos As Boolean";
 //BA.debugLineNum = 142;BA.debugLine="Return mispos";
if (true) return _mispos;
 //BA.debugLineNum = 143;BA.debugLine="End Sub";
return false;
}
/**
 * Name-based dispatch, used when other modules call this class's subs by name; only "RESET" is
 * routed, and any other name gets SubNotFound.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// fastSubCompare matches the upper-cased sub name, so a call for "Reset" reaches _reset.
if (BA.fastSubCompare(sub, "RESET"))
	return _reset();
return BA.SubDelegator.SubNotFound;
}
/**
 * Sends the buffered line plus a line feed, then empties mprn. While disconnected it returns early
 * and leaves the buffer untouched, so appended text waits for the next mprint.
 */
public String  _mprint() throws Exception{
 //BA.debugLineNum = 114;BA.debugLine="Private Sub mprint";
 //BA.debugLineNum = 115;BA.debugLine="If mConnected = False Then Return";
if (_mconnected==__c.False) { 
// Everything below assumes AsyncWriter1 was initialized, which is true only when mconnected is
// True.
if (true) return "";};
 //BA.debugLineNum = 116;BA.debugLine="WriteString(mprn.ToString & Chr(10))";
_writestring(_mprn.ToString()+BA.ObjectToString(__c.Chr((int) (10))));
 //BA.debugLineNum = 117;BA.debugLine="TextWriter1.Flush";
_textwriter1.Flush();
 //BA.debugLineNum = 118;BA.debugLine="mprn.Initialize";
_mprn.Initialize();
 //BA.debugLineNum = 119;BA.debugLine="End Sub";
return "";
}
/**
 * Ends the buffered line with a carriage return; mprint then adds the line feed, so each call
 * produces CR then LF.
 */
public String  _nextline() throws Exception{
 //BA.debugLineNum = 66;BA.debugLine="Public Sub NextLine";
 //BA.debugLineNum = 67;BA.debugLine="If mConnected = False Then Return";
if (_mconnected==__c.False) { 
if (true) return "";};
 //BA.debugLineNum = 68;BA.debugLine="mprn.Append(Chr(13))";
_mprn.Append(BA.ObjectToString(__c.Chr((int) (13))));
 //BA.debugLineNum = 69;BA.debugLine="mprint";
_mprint();
 //BA.debugLineNum = 70;BA.debugLine="End Sub";
return "";
}
/**
 * Starts the Print coroutine and runs it at once up to its first pause or return. The caller gets
 * a wrapper to Wait For, which yields True when printing finished or False when disconnected or
 * the content split into nothing.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _print(String _cont) throws Exception{
ResumableSub_print rsub = new ResumableSub_print(this,_cont);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine for Print; each resume call continues from the stored state until it reports a
 * result.
 */
public static class ResumableSub_print extends BA.ResumableSub {
public ResumableSub_print(poseidon.animamenu.box.tgprintblueooth parent,String _cont) {
this.parent = parent;
this._cont = _cont;
}
poseidon.animamenu.box.tgprintblueooth parent;
String _cont;
/**
 * Content pieces after splitting on character 20; each becomes one printed line.
 */
String[] _ar = null;
short _i = 0;
/**
 * Holds the last piece that matched the verification prefix; stays empty when none did.
 */
String _qrcode = "";
/**
 * Loop bounds kept as fields because the loop is spread across several states.
 */
int limit7;
int step7;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        // state -1 means finished. Each case runs one step and sets the next state, and break
        // returns to the switch for that state.
        switch (state) {
            case -1:
{
parent.__c.ReturnFromResumableSub(this,null);return;}

case 0:
//C
this.state = 1;
 //BA.debugLineNum = 179;BA.debugLine="Dim ar() As String:  ar=Array As String('\r')";
_ar = new String[(int) (0)];
// Placeholder array; it is replaced by the split result before it is read.
java.util.Arrays.fill(_ar,"");
 //BA.debugLineNum = 180;BA.debugLine="Dim i As Short=0";
_i = (short) (0);
 //BA.debugLineNum = 181;BA.debugLine="Dim QRcode As String";
_qrcode = "";
 //BA.debugLineNum = 183;BA.debugLine="If mConnected=False Then Return False";
if (true) break;

case 1:
//if
this.state = 6;
// Returning False here means nothing was sent, not even the opening commands.
if (parent._mconnected==parent.__c.False) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 6;
if (true) {parent.__c.ReturnFromResumableSub(this,parent.__c.False);return;};
 if (true) break;

case 6:
//C
this.state = 7;
 //BA.debugLineNum = 186;BA.debugLine="ar=Regex.Split(Chr(20), cont) 'delimits with can";
_ar = parent.__c.Regex.Split(BA.ObjectToString(parent.__c.Chr((int) (20))),_cont);
 if (true) break;

case 7:
//if
this.state = 12;
// With no pieces, the opening escape command below is never sent.
if (_ar.length==0) { 
this.state = 9;
}if (true) break;

case 9:
//C
this.state = 12;
if (true) {parent.__c.ReturnFromResumableSub(this,parent.__c.False);return;};
 if (true) break;

case 12:
//C
this.state = 13;
 //BA.debugLineNum = 190;BA.debugLine="mprn.Append(esc&Chr(60))";
parent._mprn.Append(parent._esc+BA.ObjectToString(parent.__c.Chr((int) (60))));
 //BA.debugLineNum = 191;BA.debugLine="mprint";
parent._mprint();
 if (true) break;

case 13:
//for
this.state = 22;
step7 = 1;
// Inclusive last index; for content "A" + Chr(20) + "B", ar is {"A","B"}, limit is 1 and the loop
// runs for i = 0 and 1.
limit7 = (short) (_ar.length-1);
_i = (short) (0) ;
this.state = 26;
if (true) break;

case 15:
//C
this.state = 16;
;
 if (true) break;

case 16:
//if
this.state = 21;
// a line starting with the receipt verification URL is the QR payload
if (parent._general._left(parent.getActivityBA(),_ar[(int) (_i)],(long) (48)).equals("https://www1.aade.gr/tameiakes/myweb/q1.php?SIG=")) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

// The matching piece is held back from the text lines. If several pieces match, the last one
// overwrites the earlier ones.
case 18:
//C
this.state = 21;
 //BA.debugLineNum = 194;BA.debugLine="QRcode=ar(i)";
_qrcode = _ar[(int) (_i)];
 if (true) break;

case 20:
//C
this.state = 21;
 //BA.debugLineNum = 196;BA.debugLine="mprn.Append(ar(i)&Chr(13))";
parent._mprn.Append(_ar[(int) (_i)]+BA.ObjectToString(parent.__c.Chr((int) (13))));
 //BA.debugLineNum = 197;BA.debugLine="mprint";
parent._mprint();
 if (true) break;

case 21:
//C
this.state = 27;
;
if (true) break;

case 22:
//if
this.state = 25;
// The QR is printed once, after all text lines, and only if some piece matched.
if (_qrcode.length()>0) { 
this.state = 24;
}if (true) break;

// Switches alignment with character 49 before the QR bytes from general.getQR and restores it with
// 48, which PrintWithQR's own comment calls align left.
case 24:
//C
this.state = 25;
 //BA.debugLineNum = 199;BA.debugLine="writestring(esc&\"a\"&Chr(49))";
parent._writestring(parent._esc+"a"+BA.ObjectToString(parent.__c.Chr((int) (49))));
 //BA.debugLineNum = 200;BA.debugLine="writebytes(general.getQR(Me,QRcode))";
parent._writebytes(parent._general._getqr(parent.getActivityBA(),_qrcode));
 //BA.debugLineNum = 201;BA.debugLine="writestring(esc&\"a\"&Chr(48))";
parent._writestring(parent._esc+"a"+BA.ObjectToString(parent.__c.Chr((int) (48))));
 if (true) break;

// Two form feeds advance the paper by four lines in total before the cut. Setting printready True
// tells the communicate module the printer is free again.
case 25:
//C
this.state = -1;
 //BA.debugLineNum = 203;BA.debugLine="FormFeed";
parent._formfeed();
 //BA.debugLineNum = 204;BA.debugLine="FormFeed";
parent._formfeed();
 //BA.debugLineNum = 205;BA.debugLine="FullCut";
parent._fullcut();
 //BA.debugLineNum = 206;BA.debugLine="communicate.printready=True";
parent._communicate._printready = parent.__c.True;
 //BA.debugLineNum = 208;BA.debugLine="Return True";
if (true) {parent.__c.ReturnFromResumableSub(this,parent.__c.True);return;};
 if (true) break;

case 26:
//for
this.state = 22;
// Keeps looping while i is at or below limit7 for the positive step; with an empty ar the limit is
// -1, so the body never runs.
if (this.step7 > 0 && _i <= this.limit7 || this.step7 < 0 && _i >= this.limit7) this.state = 15;
if (true) break;

case 27:
//C
this.state = 26;
// Advances the index and jumps back to the bound test in state 26.
_i = (short) ((short) (_i+0+this.step7));
if (true) break;
            }
        }
    }
}
/**
 * Starts the PrintViva coroutine, which sends a prepared image before the text lines. It returns a
 * wrapper that yields True or False like Print.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _printviva(String _cont,byte[] _image) throws Exception{
ResumableSub_printViva rsub = new ResumableSub_printViva(this,_cont,_image);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_printViva extends BA.ResumableSub {
public ResumableSub_printViva(poseidon.animamenu.box.tgprintblueooth parent,String _cont,byte[] _image) {
this.parent = parent;
this._cont = _cont;
this._image = _image;
}
poseidon.animamenu.box.tgprintblueooth parent;
String _cont;
byte[] _image;
String[] _ar = null;
int _i = 0;
int limit16;
int step16;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
parent.__c.ReturnFromResumableSub(this,null);return;}

case 0:
//C
this.state = 1;
 //BA.debugLineNum = 145;BA.debugLine="If mConnected=False Then Return False";
if (true) break;

case 1:
//if
this.state = 6;
// Checked before anything is written; a disconnected printer gets neither the image nor the text.
if (parent._mconnected==parent.__c.False) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 6;
if (true) {parent.__c.ReturnFromResumableSub(this,parent.__c.False);return;};
 if (true) break;

case 6:
//C
this.state = 7;
 //BA.debugLineNum = 146;BA.debugLine="Dim ar() As String='=Array As String(Chr(13),Chr";
_ar = new String[(int) (0)];
// Placeholder array; the split on the next step replaces it.
java.util.Arrays.fill(_ar,"");
 //BA.debugLineNum = 148;BA.debugLine="ar=Regex.Split(Chr(20), cont) 'delimits with cha";
_ar = parent.__c.Regex.Split(BA.ObjectToString(parent.__c.Chr((int) (20))),_cont);
 if (true) break;

case 7:
//if
this.state = 12;
// An empty split ends with False before alignment, the image or any pause.
if (_ar.length==0) { 
this.state = 9;
}if (true) break;

case 9:
//C
this.state = 12;
if (true) {parent.__c.ReturnFromResumableSub(this,parent.__c.False);return;};
 if (true) break;

// Alignment is sent only for built-in printers, because setPositionalignement returns at once when
// mispos is False.
case 12:
//C
this.state = 13;
 //BA.debugLineNum = 152;BA.debugLine="setPositionalignement(1)";
parent._setpositionalignement((int) (1));
 //BA.debugLineNum = 153;BA.debugLine="communicate.printready=False";
parent._communicate._printready = parent.__c.False;
 //BA.debugLineNum = 154;BA.debugLine="Sleep(1000)";
parent.__c.Sleep(parent.getActivityBA(),this,1000);
// The coroutine pauses here for one second with printready False, so other code can see the
// printer is busy. It resumes in case 17.
this.state = 17;
return;
case 17:
//C
this.state = 13;
;
 //BA.debugLineNum = 155;BA.debugLine="writestring(Chr(10))";
parent._writestring(BA.ObjectToString(parent.__c.Chr((int) (10))));
 //BA.debugLineNum = 156;BA.debugLine="writebytes(image)";
parent._writebytes(_image);
 //BA.debugLineNum = 157;BA.debugLine="reset";
parent._reset();
 //BA.debugLineNum = 158;BA.debugLine="communicate.printready=False";
parent._communicate._printready = parent.__c.False;
 //BA.debugLineNum = 159;BA.debugLine="Sleep(100)";
parent.__c.Sleep(parent.getActivityBA(),this,100);
// A second pause, this time 100 ms, before the text; printready is cleared again in case it was
// set during the first pause.
this.state = 18;
return;
// The mprint right after resuming sends an empty buffer, which comes out as a lone line feed.
case 18:
//C
this.state = 13;
;
 //BA.debugLineNum = 161;BA.debugLine="mprint";
parent._mprint();
 //BA.debugLineNum = 162;BA.debugLine="mprn.Append(esc&Chr(60))";
parent._mprn.Append(parent._esc+BA.ObjectToString(parent.__c.Chr((int) (60))));
 //BA.debugLineNum = 163;BA.debugLine="mprint";
parent._mprint();
 if (true) break;

case 13:
//for
this.state = 16;
step16 = 1;
// Inclusive upper bound; an array of three pieces prints indexes 0, 1 and 2.
limit16 = (int) (_ar.length-1);
_i = (int) (0) ;
this.state = 19;
if (true) break;

case 15:
//C
this.state = 20;
 //BA.debugLineNum = 167;BA.debugLine="mprn.Append(ar(i)&Chr(13))";
parent._mprn.Append(_ar[_i]+BA.ObjectToString(parent.__c.Chr((int) (13))));
 //BA.debugLineNum = 169;BA.debugLine="mprint";
parent._mprint();
 if (true) break;

// Same ending as Print: two feeds, the cut bytes, then printready back to True and a True result.
case 16:
//C
this.state = -1;
 //BA.debugLineNum = 171;BA.debugLine="FormFeed";
parent._formfeed();
 //BA.debugLineNum = 172;BA.debugLine="FormFeed";
parent._formfeed();
 //BA.debugLineNum = 173;BA.debugLine="FullCut";
parent._fullcut();
 //BA.debugLineNum = 174;BA.debugLine="communicate.printready=True";
parent._communicate._printready = parent.__c.True;
 //BA.debugLineNum = 177;BA.debugLine="Return True";
if (true) {parent.__c.ReturnFromResumableSub(this,parent.__c.True);return;};
 if (true) break;

case 19:
//for
this.state = 16;
// Same bound test as Print's loop, but with an int index.
if (this.step16 > 0 && _i <= this.limit16 || this.step16 < 0 && _i >= this.limit16) this.state = 15;
if (true) break;

case 20:
//C
this.state = 19;
// Moves to the next piece and returns to the bound check.
_i = (int) (_i+0+this.step16);
if (true) break;
            }
        }
    }
}
/**
 * Prints the text lines and then, when qr is not empty, a QR image built from qr plus the optional
 * extra string. It returns a wrapper that yields True or False like Print.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _printwithqr(String _cont,String _qr,String _extra) throws Exception{
ResumableSub_PrintWithQR rsub = new ResumableSub_PrintWithQR(this,_cont,_qr,_extra);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_PrintWithQR extends BA.ResumableSub {
public ResumableSub_PrintWithQR(poseidon.animamenu.box.tgprintblueooth parent,String _cont,String _qr,String _extra) {
this.parent = parent;
this._cont = _cont;
this._qr = _qr;
this._extra = _extra;
}
poseidon.animamenu.box.tgprintblueooth parent;
String _cont;
String _qr;
String _extra;
String[] _ar = null;
short _i = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
int limit8;
int step8;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
parent.__c.ReturnFromResumableSub(this,null);return;}

case 0:
//C
this.state = 1;
 //BA.debugLineNum = 77;BA.debugLine="Dim ar() As String:  ar=Array As String('\r')";
_ar = new String[(int) (0)];
java.util.Arrays.fill(_ar,"");
 //BA.debugLineNum = 78;BA.debugLine="Dim i As Short=0";
_i = (short) (0);
 //BA.debugLineNum = 83;BA.debugLine="If mConnected=False Then Return False";
if (true) break;

case 1:
//if
this.state = 6;
if (parent._mconnected==parent.__c.False) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 6;
// Returns before the align-left command, so a disconnected printer receives nothing.
if (true) {parent.__c.ReturnFromResumableSub(this,parent.__c.False);return;};
 if (true) break;

case 6:
//C
this.state = 7;
 //BA.debugLineNum = 84;BA.debugLine="writestring(esc&\"a\"&Chr(48))  'align left";
parent._writestring(parent._esc+"a"+BA.ObjectToString(parent.__c.Chr((int) (48))));
 //BA.debugLineNum = 91;BA.debugLine="ar=Regex.Split(Chr(20), cont)'delimits with char";
_ar = parent.__c.Regex.Split(BA.ObjectToString(parent.__c.Chr((int) (20))),_cont);
 if (true) break;

case 7:
//if
this.state = 12;
if (_ar.length==0) { 
this.state = 9;
}if (true) break;

case 9:
//C
this.state = 12;
if (true) {parent.__c.ReturnFromResumableSub(this,parent.__c.False);return;};
 if (true) break;

case 12:
//C
this.state = 13;
 //BA.debugLineNum = 96;BA.debugLine="mprn.Append(esc&Chr(60))";
parent._mprn.Append(parent._esc+BA.ObjectToString(parent.__c.Chr((int) (60))));
 //BA.debugLineNum = 97;BA.debugLine="mprint";
parent._mprint();
 if (true) break;

case 13:
//for
this.state = 16;
step8 = 1;
limit8 = (short) (_ar.length-1);
_i = (short) (0) ;
this.state = 24;
if (true) break;

case 15:
//C
this.state = 25;
 //BA.debugLineNum = 99;BA.debugLine="mprn.Append(ar(i)&Chr(13))";
parent._mprn.Append(_ar[(int) (_i)]+BA.ObjectToString(parent.__c.Chr((int) (13))));
 //BA.debugLineNum = 100;BA.debugLine="mprint";
parent._mprint();
 if (true) break;

case 16:
//if
this.state = 23;
// Everything in the QR branch depends on this test. When qr is empty, extra is not written and the
// final align-left and 100 ms pause are skipped, so the code goes straight to the feeds and cut.
if (_qr.equals("") == false) { 
this.state = 18;
}if (true) break;

case 18:
//C
this.state = 19;
 //BA.debugLineNum = 104;BA.debugLine="writestring(esc&\"a\"&Chr(49))";
parent._writestring(parent._esc+"a"+BA.ObjectToString(parent.__c.Chr((int) (49))));
 //BA.debugLineNum = 107;BA.debugLine="communicate.printready=False";
parent._communicate._printready = parent.__c.False;
 //BA.debugLineNum = 108;BA.debugLine="Sleep(2000)";
parent.__c.Sleep(parent.getActivityBA(),this,2000);
// A two-second pause with printready False before the image is built; the coroutine resumes in
// case 26.
this.state = 26;
return;
case 26:
//C
this.state = 19;
;
 //BA.debugLineNum = 111;BA.debugLine="Dim b As Bitmap:  b=qrg.create(qr,Tr";
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// The QR bitmap comes from main.qrg.create; general.getImage then turns it into the bytes that are
// written.
_b = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(parent._main._qrg._create(_qr,parent.__c.True).getObject()));
 //BA.debugLineNum = 112;BA.debugLine="writebytes(general.getImage(b))";
parent._writebytes(parent._general._getimage(parent.getActivityBA(),(anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper(), (android.graphics.Bitmap)(_b.getObject()))));
 if (true) break;

case 19:
//if
this.state = 22;
// extra is written raw through writestring, without the CR and LF that mprint adds.
if (_extra.length()!=0) { 
this.state = 21;
}if (true) break;

case 21:
//C
this.state = 22;
 //BA.debugLineNum = 114;BA.debugLine="writestring(extra)";
parent._writestring(_extra);
 if (true) break;

case 22:
//C
this.state = 23;
 //BA.debugLineNum = 116;BA.debugLine="writestring(esc&\"a\"&Chr(48))  'align left";
parent._writestring(parent._esc+"a"+BA.ObjectToString(parent.__c.Chr((int) (48))));
 //BA.debugLineNum = 117;BA.debugLine="communicate.printready=False";
parent._communicate._printready = parent.__c.False;
 //BA.debugLineNum = 118;BA.debugLine="Sleep(100)";
parent.__c.Sleep(parent.getActivityBA(),this,100);
// A final 100 ms pause after restoring left alignment; it resumes in case 27 and then falls into
// the shared ending.
this.state = 27;
return;
case 27:
//C
this.state = 23;
;
 if (true) break;

case 23:
//C
this.state = -1;
 //BA.debugLineNum = 121;BA.debugLine="FormFeed";
parent._formfeed();
 //BA.debugLineNum = 122;BA.debugLine="FormFeed";
parent._formfeed();
 //BA.debugLineNum = 123;BA.debugLine="FullCut";
parent._fullcut();
 //BA.debugLineNum = 124;BA.debugLine="communicate.printready=True";
parent._communicate._printready = parent.__c.True;
 //BA.debugLineNum = 126;BA.debugLine="Return True";
if (true) {parent.__c.ReturnFromResumableSub(this,parent.__c.True);return;};
 if (true) break;

case 24:
//for
this.state = 16;
// Same loop-bound check as in Print, using the short index and step8.
if (this.step8 > 0 && _i <= this.limit8 || this.step8 < 0 && _i >= this.limit8) this.state = 15;
if (true) break;

case 25:
//C
this.state = 24;
_i = (short) ((short) (_i+0+this.step8));
if (true) break;
            }
        }
    }
}
/**
 * Sends the printer init command, but only for built-in printers; on others it does nothing. It is
 * also reachable by name through callSub.
 */
public String  _reset() throws Exception{
 //BA.debugLineNum = 221;BA.debugLine="Public Sub Reset";
 //BA.debugLineNum = 222;BA.debugLine="If mispos=False Then Return ' nothing if printer";
if (_mispos==__c.False) { 
if (true) return "";};
 //BA.debugLineNum = 223;BA.debugLine="writestring(esc&\"@\")";
_writestring(_esc+"@");
 //BA.debugLineNum = 226;BA.debugLine="End Sub";
return "";
}
/**
 * Completes what Initialize started. On success it binds the writer and the async stream, marks
 * the link as up and sends the setup. On failure it logs the exception and shows a toast that
 * depends on the message.
 */
public String  _serial1_connected(boolean _success) throws Exception{
 //BA.debugLineNum = 72;BA.debugLine="Private Sub Serial1_Connected (Success As Boolean)";
 //BA.debugLineNum = 73;BA.debugLine="If Success Then";
if (_success) { 
 //BA.debugLineNum = 74;BA.debugLine="If Serial1.OutputStream = Null Or Serial1.InputS";
if (_serial1.getOutputStream()== null || _serial1.getInputStream()== null) { 
 //BA.debugLineNum = 75;BA.debugLine="ToastMessageShow(\"Πρόβλημα σύνδεσης\",True)";
__c.ToastMessageShow(BA.ObjectToCharSequence("Πρόβλημα σύνδεσης"),__c.True);
 //BA.debugLineNum = 76;BA.debugLine="Return";
if (true) return "";
 };
 //BA.debugLineNum = 78;BA.debugLine="ToastMessageShow(\"Πραγματοποιήθηκε η σύνδεση με";
__c.ToastMessageShow(BA.ObjectToCharSequence("Πραγματοποιήθηκε η σύνδεση με τον εκτυπωτή bluetooth"),__c.True);
 //BA.debugLineNum = 79;BA.debugLine="TextWriter1.Initialize2(Serial1.OutputStream,\"w";
_textwriter1.Initialize2((java.io.OutputStream)(_serial1.getOutputStream()),"windows-1253");
 //BA.debugLineNum = 80;BA.debugLine="AsyncWriter1.Initialize(Me,Serial1.InputStream,";
_asyncwriter1.Initialize(ba,(java.io.InputStream)(_serial1.getInputStream()),(java.io.OutputStream)(_serial1.getOutputStream()),"AsyncWriter1");
 //BA.debugLineNum = 81;BA.debugLine="mConnected=True";
_mconnected = __c.True;
 //BA.debugLineNum = 86;BA.debugLine="Init";
_init();
 //BA.debugLineNum = 89;BA.debugLine="If mispos Then setCodepage(47'Proportional)";
if (_mispos) { 
// Runs after Init, so for built-in printers this table value replaces the one Init just selected.
_setcodepage((int) (47));};
 }else {
 //BA.debugLineNum = 94;BA.debugLine="general.savetolog(Me,\"[Color=#ff0000]Σφάλμα στο";
_general._savetolog(getActivityBA(),"[Color=#ff0000]Σφάλμα στον εκτυπωτή bluetooth : "+__c.LastException(getActivityBA()).getMessage()+"[/color]");
 //BA.debugLineNum = 95;BA.debugLine="If LastException.Message.Contains(\"socket might";
if (__c.LastException(getActivityBA()).getMessage().contains("socket might closed or timeout")) { 
 //BA.debugLineNum = 96;BA.debugLine="ToastMessageShow(\"Πρόβλημα σύνδεσης με τον εκύ";
__c.ToastMessageShow(BA.ObjectToCharSequence("Πρόβλημα σύνδεσης με τον εκυπωτή bluetooth λόγω timeout"),__c.True);
 }else {
 //BA.debugLineNum = 98;BA.debugLine="ToastMessageShow(\"Πρόβλημα σύνδεσης με τον εκύ";
__c.ToastMessageShow(BA.ObjectToCharSequence("Πρόβλημα σύνδεσης με τον εκυπωτή bluetooth λόγω γενικού σφάλματος"),__c.True);
 };
 };
 //BA.debugLineNum = 102;BA.debugLine="End Sub";
return "";
}
/**
 * Selects a character table by sending esc "t" and then the value as one byte. Unlike
 * setPrintModes it does not check mispos, and values above 127 wrap when cast, so 200 becomes -56.
 */
public String  _setcodepage(int _i) throws Exception{
 //BA.debugLineNum = 273;BA.debugLine="Public Sub setCodepage(i As Int)";
 //BA.debugLineNum = 274;BA.debugLine="writestring(esc&\"t\")";
_writestring(_esc+"t");
 //BA.debugLineNum = 275;BA.debugLine="writebytes(Array As Byte(i))";
_writebytes(new byte[]{(byte)(_i)});
 //BA.debugLineNum = 276;BA.debugLine="End Sub";
return "";
}
/**
 * Sends esc "a" and then pos as one byte; on non-built-in printers nothing is written.
 */
public String  _setpositionalignement(int _pos) throws Exception{
 //BA.debugLineNum = 114;BA.debugLine="Public Sub setPositionalignement(pos As Int)";
 //BA.debugLineNum = 115;BA.debugLine="If mispos=False Then Return ' nothing if printer";
if (_mispos==__c.False) { 
if (true) return "";};
 //BA.debugLineNum = 116;BA.debugLine="writestring(esc&\"a\")";
_writestring(_esc+"a");
 //BA.debugLineNum = 117;BA.debugLine="writebytes(Array As Byte(pos))";
_writebytes(new byte[]{(byte)(_pos)});
 //BA.debugLineNum = 119;BA.debugLine="End Sub";
return "";
}
/**
 * Builds one mode byte from two flags and sends it after esc and character 33; on non-built-in
 * printers nothing is written.
 */
public String  _setprintmodes(boolean _b,boolean _u) throws Exception{
int _bi = 0;
String _sign = "";
 //BA.debugLineNum = 103;BA.debugLine="Public Sub setPrintModes(b As Boolean, u As Boolea";
 //BA.debugLineNum = 104;BA.debugLine="If mispos=False Then Return ' nothing if printer";
if (_mispos==__c.False) { 
if (true) return "";};
 //BA.debugLineNum = 107;BA.debugLine="Dim bi As Int=0, sign As String=Chr(33)";
_bi = (int) (0);
_sign = BA.ObjectToString(__c.Chr((int) (33)));
 //BA.debugLineNum = 108;BA.debugLine="If b Then bi=Bit.Or(bi,8)";
if (_b) { 
// b sets bit value 8 and u sets 128, so b only gives 8, u only gives 128, and both give 136.
_bi = __c.Bit.Or(_bi,8);};
 //BA.debugLineNum = 109;BA.debugLine="If u Then bi=Bit.Or(bi,128)";
if (_u) { 
// The cast below keeps the low eight bits, so 136 is sent as the byte -120, which has the same bit
// pattern.
_bi = __c.Bit.Or(_bi,128);};
 //BA.debugLineNum = 110;BA.debugLine="writestring(esc&sign)";
_writestring(_esc+_sign);
 //BA.debugLineNum = 111;BA.debugLine="writebytes(Array As Byte(bi))";
_writebytes(new byte[]{(byte)(_bi)});
 //BA.debugLineNum = 113;BA.debugLine="End Sub";
return "";
}
/**
 * Queues the bytes on AsyncWriter1, which writes them in order on its own thread; it does not
 * check mconnected, so callers guard instead.
 */
public String  _writebytes(byte[] _b) throws Exception{
 //BA.debugLineNum = 230;BA.debugLine="Private Sub writebytes (b() As Byte)";
 //BA.debugLineNum = 231;BA.debugLine="AsyncWriter1.Write(b)";
_asyncwriter1.Write(_b);
 //BA.debugLineNum = 232;BA.debugLine="End Sub";
return "";
}
/**
 * All text and command strings are encoded as windows-1253 here, so Greek letters reach the
 * printer as single bytes.
 */
public String  _writestring(String _s) throws Exception{
 //BA.debugLineNum = 238;BA.debugLine="Private Sub writestring (s As String)";
 //BA.debugLineNum = 239;BA.debugLine="writestring2(s,\"windows-1253\")";
_writestring2(_s,"windows-1253");
 //BA.debugLineNum = 240;BA.debugLine="End Sub";
return "";
}
/**
 * Converts with ByteConverter in the given charset and queues the result on the same async stream
 * as writebytes, so text and raw bytes keep their call order.
 */
public String  _writestring2(String _s,String _encoding) throws Exception{
 //BA.debugLineNum = 234;BA.debugLine="Private Sub writestring2 (s As String, encoding As";
 //BA.debugLineNum = 235;BA.debugLine="AsyncWriter1.Write(bc.StringToBytes(s, encoding))";
_asyncwriter1.Write(_bc.StringToBytes(_s,_encoding));
 //BA.debugLineNum = 236;BA.debugLine="End Sub";
return "";
}
}
