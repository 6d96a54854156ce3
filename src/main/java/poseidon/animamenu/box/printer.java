package poseidon.animamenu.box;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import b4a.example.dateutils;

public class printer extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances. The first instance loads the sub table and later instances reuse
     * it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // ba is created only on the first call, and later calls keep it.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.printer");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run class_globals, which resets every field.
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", poseidon.animamenu.box.printer.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.Serial _serial = null;
public anywheresoftware.b4a.randomaccessfile.AsyncStreams _astream = null;
public anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
/**
 * EventName and Callback together name the forwarded events: EventName_Connected,
 * EventName_NewData and EventName_Error.
 */
public String _eventname = "";
public Object _callback = null;
/**
 * This flag gates every WriteBytes and WriteString2 call.
 */
public boolean _printerconnected = false;
public String _errorconnect = "";
public String _esc = "";
public String _fs = "";
public String _gs = "";
public String _test = "";
public String _unreverse = "";
public String _reverse = "";
public String _uninvert = "";
public String _invert = "";
public String _unrotate = "";
public String _rotate = "";
public String _ht = "";
public String _uline0 = "";
public String _uline1 = "";
public String _uline2 = "";
public String _bold = "";
public String _nobold = "";
public String _single = "";
public String _high = "";
public String _wide = "";
public String _highwide = "";
public char _tt = '\0';
public String _leftjustify = "";
public String _linedefault = "";
public String _linset0 = "";
public String _lmargin0 = "";
public String _width0 = "";
public String _charspacing0 = "";
public String _charfont0 = "";
/**
 * Defaults joins the individual settings in this order, and they are written in that order.
 */
public String _defaults = "";
/**
 * Used by every WriteString call. GetEncodedText uses GBK instead.
 */
public String _encoding = "";
public dateutils _dateutils = null;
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
 * Also called from WriteString2's catch block, not only by AStream.
 */
public String  _astream_error() throws Exception{
 //BA.debugLineNum = 171;BA.debugLine="Sub AStream_Error";
 //BA.debugLineNum = 172;BA.debugLine="If SubExists(Callback, EventName & \"_Error\") Then";
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_callback,_eventname+"_Error")) { 
 //BA.debugLineNum = 173;BA.debugLine="CallSubNew (Callback, EventName & \"_Error\") ' Cal";
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_callback,_eventname+"_Error");
 };
 //BA.debugLineNum = 175;BA.debugLine="End Sub";
return "";
}
/**
 * Buffer is passed to the callback unchanged.
 */
public String  _astream_newdata(byte[] _buffer) throws Exception{
 //BA.debugLineNum = 160;BA.debugLine="Sub AStream_NewData (Buffer() As Byte)";
 //BA.debugLineNum = 161;BA.debugLine="Log(\"im in astream_newdata\")";
anywheresoftware.b4a.keywords.Common.LogImpl("4137166849","im in astream_newdata",0);
 //BA.debugLineNum = 163;BA.debugLine="If SubExists(Callback, EventName & \"_NewData\") The";
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_callback,_eventname+"_NewData")) { 
 //BA.debugLineNum = 164;BA.debugLine="CallSubNew2(Callback, EventName & \"_NewData\", Buff";
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_callback,_eventname+"_NewData",(Object)(_buffer));
 };
 //BA.debugLineNum = 166;BA.debugLine="Log(\"Data \" &Buffer(0))";
anywheresoftware.b4a.keywords.Common.LogImpl("4137166853","Data "+BA.NumberToString(_buffer[(int) (0)]),0);
 //BA.debugLineNum = 168;BA.debugLine="End Sub";
return "";
}
public String  _bluetoothdetails() throws Exception{
 //BA.debugLineNum = 100;BA.debugLine="Sub BluetoothDetails";
 //BA.debugLineNum = 101;BA.debugLine="Log(Serial.Address) ' get local bluetooth address";
anywheresoftware.b4a.keywords.Common.LogImpl("4135069697",_serial.getAddress(),0);
 //BA.debugLineNum = 102;BA.debugLine="Log(Serial.Name) ' get local bluetooth \"friendly\"";
anywheresoftware.b4a.keywords.Common.LogImpl("4135069698",_serial.getName(),0);
 //BA.debugLineNum = 104;BA.debugLine="End Sub";
return "";
}
/**
 * Order matters here, because later strings are built from earlier ones: Uninvert needs Esc, and
 * Defaults needs all of its parts set first.
 */
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 6;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 7;BA.debugLine="Private Serial As Serial";
_serial = new anywheresoftware.b4a.objects.Serial();
 //BA.debugLineNum = 8;BA.debugLine="Dim AStream As AsyncStreams  ' Use AsyncStreams t";
_astream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
 //BA.debugLineNum = 9;BA.debugLine="Private BC As ByteConverter";
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
 //BA.debugLineNum = 11;BA.debugLine="Private EventName As String";
_eventname = "";
 //BA.debugLineNum = 12;BA.debugLine="Private Callback As Object";
_callback = new Object();
 //BA.debugLineNum = 13;BA.debugLine="Private PrinterConnected As Boolean";
_printerconnected = false;
 //BA.debugLineNum = 14;BA.debugLine="Private ErrorConnect As String";
_errorconnect = "";
 //BA.debugLineNum = 18;BA.debugLine="Private Esc As String = Chr(0x1B)";
_esc = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x1b)));
 //BA.debugLineNum = 20;BA.debugLine="Private FS As String = Chr(0x1C) ' File separator";
_fs = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x1c)));
 //BA.debugLineNum = 23;BA.debugLine="Private GS As String = Chr(0x1D) ' Group separato";
_gs = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x1d)));
_test = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xe1)));
_unreverse = _gs+"B"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0)));
_reverse = _gs+"B"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (1)));
 //BA.debugLineNum = 39;BA.debugLine="Private Uninvert As String = Esc & \"{0\" ' Turn -";
_uninvert = _esc+"{0";
 //BA.debugLineNum = 40;BA.debugLine="Private Invert As String = Esc & \"{1\" ' Turn-On -";
_invert = _esc+"{1";
 //BA.debugLineNum = 42;BA.debugLine="Private Unrotate As String = Esc & \"V0\"  ' Turn-0";
_unrotate = _esc+"V0";
 //BA.debugLineNum = 43;BA.debugLine="Private Rotate As String = Esc & \"V1\"  ' Turn-On";
_rotate = _esc+"V1";
 //BA.debugLineNum = 45;BA.debugLine="Private ht As String = Chr(0x9) ' horizontal tab";
_ht = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x9)));
 //BA.debugLineNum = 50;BA.debugLine="Private uline0 As String = Esc & \"-0\" ' set line";
_uline0 = _esc+"-0";
 //BA.debugLineNum = 51;BA.debugLine="Private uline1 As String = Esc & \"-1\" ' set line";
_uline1 = _esc+"-1";
 //BA.debugLineNum = 52;BA.debugLine="Private uline2 As String = Esc & \"-2\" ' set line";
_uline2 = _esc+"-2";
 //BA.debugLineNum = 56;BA.debugLine="Private Bold As String = Esc & \"E1\"  ' Turns on";
_bold = _esc+"E1";
 //BA.debugLineNum = 57;BA.debugLine="Private NoBold As String = Esc & \"E0\" ' Turn off";
_nobold = _esc+"E0";
 //BA.debugLineNum = 60;BA.debugLine="Private Single As String = GS&\"!\"&Chr(0x0) ' Sel";
_single = _gs+"!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x0)));
 //BA.debugLineNum = 61;BA.debugLine="Private High As String = GS&\"!\"&Chr(0x1)  'Select";
_high = _gs+"!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x1)));
 //BA.debugLineNum = 62;BA.debugLine="Private Wide As String = GS&\"!\"&Chr(0x10)  ' Sele";
_wide = _gs+"!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x10)));
 //BA.debugLineNum = 63;BA.debugLine="Private HighWide As String = GS&\"!\"&Chr(0x11)  ' S";
_highwide = _gs+"!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x11)));
 //BA.debugLineNum = 65;BA.debugLine="Private tt As Char = Chr(0x98)";
_tt = anywheresoftware.b4a.keywords.Common.Chr((int) (0x98));
 //BA.debugLineNum = 67;BA.debugLine="Private LeftJustify As String = Esc & \"a0\"  ' Alig";
_leftjustify = _esc+"a0";
 //BA.debugLineNum = 70;BA.debugLine="Private  LineDefault As String = Esc & \"2\" ' Defa";
_linedefault = _esc+"2";
 //BA.debugLineNum = 72;BA.debugLine="Private LinSet0 As String = Esc & \"$\" & Chr(0) &";
_linset0 = _esc+"$"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0)));
 //BA.debugLineNum = 75;BA.debugLine="Private Lmargin0 As String = GS & \"L\" & Chr(0) &";
_lmargin0 = _gs+"L"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0)));
 //BA.debugLineNum = 77;BA.debugLine="Private Width0 As String = GS & \"W\" & Chr(255) &";
_width0 = _gs+"W"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (255)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (255)));
 //BA.debugLineNum = 80;BA.debugLine="Private CharSpacing0 As String = Esc & \" \" & Chr(";
_charspacing0 = _esc+" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0)));
 //BA.debugLineNum = 82;BA.debugLine="Private CharFont0 As String = Esc & \"M\" & Chr(0)";
_charfont0 = _esc+"M"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0)));
 //BA.debugLineNum = 84;BA.debugLine="Private Defaults As String = CharSpacing0 & CharF";
_defaults = _charspacing0+_charfont0+_lmargin0+_width0+_linset0+_linedefault+_leftjustify+_uninvert+_unrotate+_unreverse+_nobold+_uline0;
 //BA.debugLineNum = 86;BA.debugLine="Private Encoding As String = \"GB18030\" ' expect C";
_encoding = "GB18030";
 //BA.debugLineNum = 88;BA.debugLine="End Sub";
return "";
}
/**
 * Returns True only if a connection was flagged. AStream is not closed here.
 */
public boolean  _disconnect() throws Exception{
 //BA.debugLineNum = 106;BA.debugLine="public Sub Disconnect() As Boolean";
 //BA.debugLineNum = 107;BA.debugLine="If PrinterConnected Then";
if (_printerconnected) { 
 //BA.debugLineNum = 108;BA.debugLine="Serial.Disconnect";
_serial.Disconnect();
 //BA.debugLineNum = 109;BA.debugLine="PrinterConnected = False";
_printerconnected = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLineNum = 110;BA.debugLine="Return True";
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
 //BA.debugLineNum = 112;BA.debugLine="Return False ' Return true if disconnected";
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 //BA.debugLineNum = 115;BA.debugLine="End Sub";
return false;
}
/**
 * Returns the names of every charset the runtime supports, in sorted order. Useful for checking
 * that GB18030 and GBK exist on the device.
 */
public anywheresoftware.b4a.objects.collections.List  _getcharsets() throws Exception{
anywheresoftware.b4j.object.JavaObject _jo1 = null;
anywheresoftware.b4j.object.JavaObject _jo2 = null;
Object[] _ao = null;
 //BA.debugLineNum = 192;BA.debugLine="Sub GetCharsets As List";
 //BA.debugLineNum = 193;BA.debugLine="Dim Jo1, Jo2 As JavaObject";
_jo1 = new anywheresoftware.b4j.object.JavaObject();
_jo2 = new anywheresoftware.b4j.object.JavaObject();
 //BA.debugLineNum = 195;BA.debugLine="Jo1.InitializeStatic(\"java.nio.charset.Charset\")";
_jo1.InitializeStatic("java.nio.charset.Charset");
 //BA.debugLineNum = 196;BA.debugLine="Jo2 = Jo1.RunMethod(\"availableCharsets\", Null)";
_jo2 = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo1.RunMethod("availableCharsets",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
 //BA.debugLineNum = 197;BA.debugLine="ao = Jo2.RunMethodJO(\"keySet\", Null).RunMethod(\"toAr";
_ao = (Object[]) _jo2.RunMethodJO("keySet",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).RunMethod("toArray",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
 //BA.debugLineNum = 198;BA.debugLine="Return ArrayToList(ao)";
if (true) return anywheresoftware.b4a.keywords.Common.ArrayToList(_ao);
 //BA.debugLineNum = 199;BA.debugLine="End Sub";
return null;
}
/**
 * nTimes is cast to a byte, so values above 255 wrap.
 */
public byte[] _getbeep(int _ntimes) throws Exception{
 //BA.debugLineNum = 306;BA.debugLine="public Sub getBeep(nTimes As Int) As Byte()";
 //BA.debugLineNum = 308;BA.debugLine="Return Array As Byte(0x1b,0x42,nTimes,0x05)";
if (true) return new byte[]{(byte) (0x1b),(byte) (0x42),(byte) (_ntimes),(byte) (0x05)};
 //BA.debugLineNum = 310;BA.debugLine="End Sub";
return null;
}
/**
 * Returns ESC t n followed by 0x1c, 0x2e, with n cast to a byte. This also replaces the
 * instance-wide BC.
 */
public byte[] _getcodepage(int _codepage) throws Exception{
byte[] _bt1 = null;
byte[] _feed = null;
 //BA.debugLineNum = 247;BA.debugLine="public Sub getCodepage(codePage As Int) As Byte()";
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
 //BA.debugLineNum = 250;BA.debugLine="Dim bt1() As Byte = Array As Byte(0x1b, 0x74, cod";
_bt1 = new byte[]{(byte) (0x1b),(byte) (0x74),(byte) (_codepage)};
 //BA.debugLineNum = 251;BA.debugLine="Dim feed() As Byte = Array As Byte(0x1c, 0x2e)";
_feed = new byte[]{(byte) (0x1c),(byte) (0x2e)};
if (true) return general._merge(getActivityBA(),_bt1,_feed);
 //BA.debugLineNum = 263;BA.debugLine="End Sub";
return null;
}
/**
 * Always uses GBK, independent of Encoding.
 */
public byte[] _getencodedtext(String _data) throws Exception{
 //BA.debugLineNum = 201;BA.debugLine="public Sub getEncodedText( data As String )As Byte";
 //BA.debugLineNum = 203;BA.debugLine="Return BC.StringToBytes(data, \"GBK\")";
if (true) return _bc.StringToBytes(_data,"GBK");
 //BA.debugLineNum = 206;BA.debugLine="End Sub";
return null;
}
/**
 * nLines is cast to a byte, so 256 feeds 0.
 */
public byte[] _getfeedpaper(int _nlines) throws Exception{
 //BA.debugLineNum = 296;BA.debugLine="public Sub getFeedPaper(nLines As Int) As Byte()";
 //BA.debugLineNum = 298;BA.debugLine="Return Array As Byte(0x1b,0x64,nLines)";
if (true) return new byte[]{(byte) (0x1b),(byte) (0x64),(byte) (_nlines)};
 //BA.debugLineNum = 301;BA.debugLine="End Sub";
return null;
}
/**
 * Starts with the same reset bytes as getResetPrinter, so every cut follows a reset.
 */
public byte[] _getfullcut() throws Exception{
 //BA.debugLineNum = 282;BA.debugLine="public Sub getFullCut As Byte()";
 //BA.debugLineNum = 284;BA.debugLine="Return  Array  As Byte(0x1b, 0x40, 0x1d, 0x56, 0x0";
if (true) return new byte[]{(byte) (0x1b),(byte) (0x40),(byte) (0x1d),(byte) (0x56),(byte) (0x0)};
 //BA.debugLineNum = 286;BA.debugLine="End Sub";
return null;
}
public byte[] _getresetprinter() throws Exception{
 //BA.debugLineNum = 274;BA.debugLine="public Sub  getResetPrinter As Byte()";
 //BA.debugLineNum = 275;BA.debugLine="Return  Array  As Byte(0x1b, 0x40) ' Reset printe";
if (true) return new byte[]{(byte) (0x1b),(byte) (0x40)};
 //BA.debugLineNum = 276;BA.debugLine="End Sub";
return null;
}
/**
 * Serial is given the lowercase prefix "serial1", which is what routes its Connected event to
 * serial1_connected. Changing either name stops that sub from running, and nothing reports it.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callbackobject,String _eventnamestring) throws Exception{
// Every call reruns Class_Globals through innerInitialize, so Serial, AStream and BC are replaced
// and PrinterConnected goes back to False. Calling Initialize again on a live instance drops its
// connection state.
innerInitialize(_ba);
 //BA.debugLineNum = 18;BA.debugLine="Sub Initialize (CallbackObject As Object , EventNam";
 //BA.debugLineNum = 19;BA.debugLine="EventName = EventNameString";
_eventname = _eventnamestring;
 //BA.debugLineNum = 20;BA.debugLine="Callback = CallbackObject";
_callback = _callbackobject;
 //BA.debugLineNum = 21;BA.debugLine="Serial.Initialize(\"Serial1\")";
_serial.Initialize("serial1");
 //BA.debugLineNum = 22;BA.debugLine="End Sub";
return "";
}
public boolean  _isbluetoothon() throws Exception{
 //BA.debugLineNum = 168;BA.debugLine="public Sub IsBluetoothOn() As Boolean";
 //BA.debugLineNum = 169;BA.debugLine="Return Serial.IsEnabled";
if (true) return _serial.IsEnabled();
 //BA.debugLineNum = 170;BA.debugLine="End Sub";
return false;
}
public boolean  _isprinterconnected() throws Exception{
 //BA.debugLineNum = 118;BA.debugLine="Public Sub IsPrinterConnected As Boolean";
 //BA.debugLineNum = 119;BA.debugLine="Return PrinterConnected";
if (true) return _printerconnected;
 //BA.debugLineNum = 120;BA.debugLine="End Sub";
return false;
}
/**
 * The command letters go through Encoding and x follows as a separate raw byte. Both writes need
 * the connection.
 */
public String  _printandfeedpaper(int _xin) throws Exception{
 //BA.debugLineNum = 290;BA.debugLine="public Sub PrintAndFeedPaper(x As Int) ' see 5 pag";
 //BA.debugLineNum = 291;BA.debugLine="WriteString( esc & \"J\" )";
_writestring(_esc+"J");
 //BA.debugLineNum = 292;BA.debugLine="WriteBytes( Array As Byte(x))";
_writebytes(new byte[]{(byte) (_xin)});
 //BA.debugLineNum = 294;BA.debugLine="End Sub";
return "";
}
/**
 * Each of code pages 1 to 5 gets its own block starting with a printer reset, so settings do not
 * carry over from one block to the next. The whole job is sent in one WriteBytes call and is
 * dropped when not connected.
 */
public String  _printcode() throws Exception{
byte[] _bytes = null;
int _i = 0;
byte[] _feed = null;
byte[] _closecmd = null;
byte[] _closecmd2 = null;
String _txt = "";
 //BA.debugLineNum = 322;BA.debugLine="public Sub printCode()";
 //BA.debugLineNum = 325;BA.debugLine="Dim bytes As Byte() = Array As Byte()";
_bytes = new byte[]{};
 //BA.debugLineNum = 326;BA.debugLine="For i=1 To 5";
{
final int step4 = 1;
final int limit4 = (int) (5);
_i = (int) (1) ;
for (;(step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4) ;_i = ((int)(0 + _i + step4))  ) {
// The reset must come before the code-page selection, or the reset would clear it.
_bytes = general._merge(getActivityBA(),_bytes,_getresetprinter());
_bytes = general._merge(getActivityBA(),_bytes,_getcodepage(_i));
_txt = "CodePage "+BA.NumberToString(_i);
// Text here is always encoded with GBK, not with Encoding.
_bytes = general._merge(getActivityBA(),_bytes,_getencodedtext(_txt));
_bytes = general._merge(getActivityBA(),_bytes,_getencodedtext(anywheresoftware.b4a.keywords.Common.CRLF));
_bytes = general._merge(getActivityBA(),_bytes,_getencodedtext("asasςΕΩΒΝΜέύίόάήώϊ¨ΐΰ΅=;"));
_bytes = general._merge(getActivityBA(),_bytes,_getencodedtext(anywheresoftware.b4a.keywords.Common.CRLF));
 }
};
 //BA.debugLineNum = 352;BA.debugLine="Dim feed() As Byte = getFeedPaper(8)";
_feed = _getfeedpaper((int) (8));
 //BA.debugLineNum = 353;BA.debugLine="Dim closeCmd() As Byte = getFullCut";
_closecmd = _getfullcut();
 //BA.debugLineNum = 354;BA.debugLine="bytes = merge(bytes, feed)";
_bytes = general._merge(getActivityBA(),_bytes,_feed);
 //BA.debugLineNum = 355;BA.debugLine="bytes = merge(bytes, closeCmd)";
_bytes = general._merge(getActivityBA(),_bytes,_closecmd);
 //BA.debugLineNum = 356;BA.debugLine="Dim closeCmd2() As Byte = getBeep(1)";
_closecmd2 = _getbeep((int) (1));
 //BA.debugLineNum = 357;BA.debugLine="bytes = merge(bytes, closeCmd2)";
_bytes = general._merge(getActivityBA(),_bytes,_closecmd2);
 //BA.debugLineNum = 358;BA.debugLine="writeBytes(bytes)";
_writebytes(_bytes);
 //BA.debugLineNum = 361;BA.debugLine="End Sub";
return "";
}
/**
 * Returns the wrapper at once. The Boolean result arrives when the sub ends: True after a device
 * is chosen and Connect is requested, False on cancel.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _printerconnect() throws Exception{
ResumableSub_printerConnect rsub = new ResumableSub_printerConnect(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine for printerConnect, where state -1 ends it. State 0 reads the paired devices,
 * states 1, 11, 3 and 12 copy their keys into L, and state 4 shows the dialog. State 13 reads the
 * answer, state 5 branches, state 7 connects, and states 9 and 10 handle cancel.
 */
public static class ResumableSub_printerConnect extends BA.ResumableSub {
public ResumableSub_printerConnect(poseidon.animamenu.box.printer parent) {
this.parent = parent;
}
poseidon.animamenu.box.printer parent;
anywheresoftware.b4a.objects.collections.Map _paireddevices = null;
anywheresoftware.b4a.objects.collections.List _l = null;
int _i = 0;
int _index = 0;
int step5;
int limit5;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
//C
this.state = 1;
 //BA.debugLineNum = 60;BA.debugLine="Dim PairedDevices As Map";
_paireddevices = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLineNum = 61;BA.debugLine="PairedDevices = Serial.GetPairedDevices";
_paireddevices = parent._serial.GetPairedDevices();
 //BA.debugLineNum = 64;BA.debugLine="Dim L As List";
_l = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 65;BA.debugLine="L.Initialize";
_l.Initialize();
if (true) break;

case 1:
//for
this.state = 4;
 //BA.debugLineNum = 66;BA.debugLine="For i=0 To PairedDevices.Size-1";
step5 = 1;
// With no paired devices the limit is -1, the loop body never runs and the dialog opens with an
// empty list.
limit5 = (int) (_paireddevices.getSize()-1);
_i = (int) (0) ;
this.state = 11;
if (true) break;

case 3:
//C
this.state = 12;
 //BA.debugLineNum = 67;BA.debugLine="L.Add(PairedDevices.GetKeyAt(i))";
_l.Add(_paireddevices.GetKeyAt(_i));
if (true) break;

case 4:
//C
this.state = 5;
 //BA.debugLineNum = 73;BA.debugLine="InputListAsync(L, \"Διάλεξε έναν εκτυπωτή\", -1,";
anywheresoftware.b4a.keywords.Common.InputListAsync(_l,BA.ObjectToCharSequence("Διάλεξε έναν εκτυπωτή"),(int) (-1),ba,anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 74;BA.debugLine="Wait For InputList_Result (index As Int)";
anywheresoftware.b4a.keywords.Common.WaitFor("inputlist_result", ba, this, null);
// The sub is suspended here. The next resume call arrives with state 13 and the InputList_Result
// value in result[0].
this.state = 13;
return;

case 5:
//if
this.state = 10;
// index is a position in L, which holds the map keys in GetKeyAt order, so Get(L.Get(index)) finds
// the entry that was shown. Any answer other than CANCEL counts as a choice.
if (_index != anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL) { 
this.state = 7;
 }else {
this.state = 9;
 }
if (true) break;

case 7:
//C
this.state = 10;
// connect to the chosen device's address
parent._serial.Connect(ba,BA.ObjectToString(_paireddevices.Get(_l.Get(_index))));
// PrinterConnected stays False until Serial1_Connected reports success and AStream is open.
parent._printerconnected = anywheresoftware.b4a.keywords.Common.False;
// This path returns True directly and never reaches state 10, so the False set there applies only
// to the cancel path.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(anywheresoftware.b4a.keywords.Common.True));
return;

case 9:
//C
this.state = 10;
 //BA.debugLineNum = 84;BA.debugLine="ToastMessageShow(\"Δεν επέλεξες εκτυπωτή\", False)";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Δεν επέλεξες εκτυπωτή"),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 10:
//C
this.state = -1;
 //BA.debugLineNum = 86;BA.debugLine="PrinterConnected = False";
parent._printerconnected = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLineNum = 87;BA.debugLine="ReturnFromResumableSub(False)";
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(anywheresoftware.b4a.keywords.Common.False));
return;

case 11:
//C
this.state = 4;
if ((step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5)) this.state = 3;
if (true) break;

case 12:
//C
this.state = 11;
_i = ((int)(0 + _i + step5)) ;
if (true) break;

case 13:
//C
this.state = 5;
_index = (Integer) result[0];
if (true) break;

            }
        }
    }
}
public String  _reset() throws Exception{
 //BA.debugLineNum = 360;BA.debugLine="public Sub Reset()";
 //BA.debugLineNum = 361;BA.debugLine="WriteString(esc & \"@\")  ' Reset printer";
_writestring(_esc+"@");
 //BA.debugLineNum = 363;BA.debugLine="End Sub";
return "";
}
/**
 * Runs after Serial.Connect finishes. On success AStream is opened over the serial streams with
 * the prefix "astream", which routes data and errors to astream_newdata and astream_error. On
 * failure the message is kept in ErrorConnect. Either way Success is forwarded as
 * EventName_Connected.
 */
public String  _serial1_connected(boolean _success) throws Exception{
 //BA.debugLineNum = 122;BA.debugLine="private Sub Serial1_Connected (Success As Boolean)";
 //BA.debugLineNum = 124;BA.debugLine="If Success Then";
if (_success) { 
 //BA.debugLineNum = 125;BA.debugLine="Log(\"Astream initialiazed\")";
anywheresoftware.b4a.keywords.Common.LogImpl("4136970242","Astream initialiazed",0);
 //BA.debugLineNum = 127;BA.debugLine="AStream.Initialize(Serial.InputStream,Serial.Outp";
_astream.Initialize(ba,(java.io.InputStream)(_serial.getInputStream()),(java.io.OutputStream)(_serial.getOutputStream()),"astream");
 //BA.debugLineNum = 129;BA.debugLine="Serial.Listen";
_serial.Listen(ba);
_printerconnected = anywheresoftware.b4a.keywords.Common.True;
 }else {
 //BA.debugLineNum = 131;BA.debugLine="PrinterConnected = False";
_printerconnected = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLineNum = 135;BA.debugLine="errorconnect = LastException.Message ' see actPr";
_errorconnect = anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage();
 };
 //BA.debugLineNum = 139;BA.debugLine="If SubExists(Callback, EventName & \"_Connected\") T";
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_callback,_eventname+"_Connected")) { 
 //BA.debugLineNum = 140;BA.debugLine="CallSubNew2(Callback, EventName & \"_Connected\", Su";
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_callback,_eventname+"_Connected",(Object)(_success));
 };
 //BA.debugLineNum = 143;BA.debugLine="End Sub";
return "";
}
public String  _setchar() throws Exception{
 //BA.debugLineNum = 178;BA.debugLine="Sub SetChar";
 //BA.debugLineNum = 179;BA.debugLine="WriteString(tt)";
_writestring(BA.ObjectToString(_tt));
 //BA.debugLineNum = 180;BA.debugLine="End Sub";
return "";
}
/**
 * Only bit 0 of Font is kept: 2 sends 0 and 3 sends 1.
 */
public String  _setcharacterfont(int _font) throws Exception{
 //BA.debugLineNum = 441;BA.debugLine="public Sub SetCharacterFont(Font As Int)";
 //BA.debugLineNum = 442;BA.debugLine="WriteString(Esc&\"M\"&Chr(Bit.And(1,Font))  )";
_writestring(_esc+"M"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(anywheresoftware.b4a.keywords.Common.Bit.And((int) (1),_font))));
 //BA.debugLineNum = 445;BA.debugLine="End Sub";
return "";
}
public String  _setcharacterspacing(int _x) throws Exception{
 //BA.debugLineNum = 432;BA.debugLine="public Sub SetCharacterSpacing(x As Int)";
 //BA.debugLineNum = 433;BA.debugLine="WriteString(Esc&\" \")";
_writestring(_esc+" ");
 //BA.debugLineNum = 434;BA.debugLine="WriteBytes(Array As Byte(x))";
_writebytes(new byte[]{(byte) (_x)});
 //BA.debugLineNum = 438;BA.debugLine="End Sub";
return "";
}
/**
 * nCodePage goes through Chr and Encoding, so only values below 0x80 are sure to arrive as one
 * unchanged byte. SetCodePage2 sends the value raw instead.
 */
public String  _setcodepage(int _ncodepage) throws Exception{
 //BA.debugLineNum = 373;BA.debugLine="public Sub SetCodePage(nCodePage As Int)";
 //BA.debugLineNum = 374;BA.debugLine="WriteString( Esc&\"t\" & Chr(nCodePage))";
_writestring(_esc+"t"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(_ncodepage)));
 //BA.debugLineNum = 375;BA.debugLine="End Sub";
return "";
}
/**
 * The byte cast keeps the low 8 bits, so 256 is sent as 0.
 */
public String  _setcodepage2(int _ncodepage) throws Exception{
 //BA.debugLineNum = 378;BA.debugLine="public Sub SetCodePage2(nCodePage As Int)";
 //BA.debugLineNum = 379;BA.debugLine="WriteString( Esc&\"t\")";
_writestring(_esc+"t");
 //BA.debugLineNum = 380;BA.debugLine="WriteBytes( Array As Byte(nCodePage)) ' It can't";
_writebytes(new byte[]{(byte) (_ncodepage)});
 //BA.debugLineNum = 382;BA.debugLine="End Sub";
return "";
}
/**
 * justify is offset from 48 to give the ASCII digit: 0 gives '0', 1 gives '1', 2 gives '2'. Other
 * values are sent unchecked.
 */
public String  _setjustify(int _justify) throws Exception{
 //BA.debugLineNum = 119;BA.debugLine="public Sub SetJustify(justify As Int)";
 //BA.debugLineNum = 120;BA.debugLine="WriteString(Esc&\"a\"&Chr(48+justify)) ' 0 for lef";
_writestring(_esc+"a"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (48+_justify))));
 //BA.debugLineNum = 123;BA.debugLine="End Sub";
return "";
}
public String  _setleftinset(int _pos) throws Exception{
int _mguess = 0;
int _lguess = 0;
 //BA.debugLineNum = 396;BA.debugLine="public Sub SetLeftInset(pos As Long)";
 //BA.debugLineNum = 397;BA.debugLine="Dim mguess As Long= pos/256";
_mguess = (int) (_pos/(double)256);
// Same low/high split as SetLeftMargin. Example: pos 520 gives mguess 2 and lguess 8.
_lguess = (int) (_pos-(_mguess*256));
 //BA.debugLineNum = 400;BA.debugLine="WriteString(Esc&\"$\")";
_writestring(_esc+"$");
 //BA.debugLineNum = 401;BA.debugLine="WriteBytes(Array As Byte(lguess,mguess))";
_writebytes(new byte[]{(byte) (_lguess),(byte) (_mguess)});
 //BA.debugLineNum = 408;BA.debugLine="End Sub";
return "";
}
/**
 * Splits pos into low and high bytes, low first. Example: pos 300 gives mguess 1 and lguess 44,
 * sent as 44, 1. Values above 65535 lose their high bits in the byte cast. A negative pos such as
 * -10 gives mguess 0 and lguess -10, sent as 0xF6, 0x00.
 */
public String  _setleftmargin(int _pos) throws Exception{
int _mguess = 0;
int _lguess = 0;
 //BA.debugLineNum = 350;BA.debugLine="public Sub SetLeftMargin(pos As Long)";
 //BA.debugLineNum = 351;BA.debugLine="Dim mguess As Long = pos/256";
_mguess = (int) (_pos/(double)256);
 //BA.debugLineNum = 352;BA.debugLine="Dim lguess As Long = pos-(mguess*256)";
_lguess = (int) (_pos-(_mguess*256));
 //BA.debugLineNum = 355;BA.debugLine="WriteString(GS&\"L\")";
_writestring(_gs+"L");
 //BA.debugLineNum = 358;BA.debugLine="WriteBytes(Array As Byte(lguess,mguess))";
_writebytes(new byte[]{(byte) (_lguess),(byte) (_mguess)});
 //BA.debugLineNum = 360;BA.debugLine="End Sub";
return "";
}
/**
 * A negative x selects the default spacing, the same command as LineDefault. Values from 0 to 255
 * are sent raw, and larger ones wrap in the byte cast.
 */
public String  _setlinespacing(int _x) throws Exception{
 //BA.debugLineNum = 163;BA.debugLine="public Sub SetLineSpacing( x As Int)";
 //BA.debugLineNum = 164;BA.debugLine="If x<0 Then ' use default line spacing";
if (_x<0) { 
 //BA.debugLineNum = 165;BA.debugLine="WriteString(Esc&\"2\")";
_writestring(_esc+"2");
 }else {
 //BA.debugLineNum = 167;BA.debugLine="WriteString(Esc&\"3\")";
_writestring(_esc+"3");
 //BA.debugLineNum = 168;BA.debugLine="WriteBytes(Array As Byte(x))";
_writebytes(new byte[]{(byte) (_x)});
 };
 //BA.debugLineNum = 172;BA.debugLine="End Sub";
return "";
}
public String  _setprintwidth(int _n) throws Exception{
int _mguess = 0;
 //BA.debugLineNum = 387;BA.debugLine="public Sub SetPrintWidth(n As Int)";
 //BA.debugLineNum = 388;BA.debugLine="Dim mguess As Long= n/256";
_mguess = (int) (_n/(double)256);
 //BA.debugLineNum = 389;BA.debugLine="WriteString(GS&\"W\")";
_writestring(_gs+"W");
// Low byte first, then high. Example: n 384 gives mguess 1 and bytes 128, 1.
_writebytes(new byte[]{(byte) (_n-(_mguess*256)),(byte) (_mguess)});
 //BA.debugLineNum = 392;BA.debugLine="End Sub";
return "";
}
public String  _setrelativeprintposn(int _pos) throws Exception{
int _mguess = 0;
int _lguess = 0;
 //BA.debugLineNum = 417;BA.debugLine="public Sub SetRelativePrintPosn(pos As Long)";
 //BA.debugLineNum = 418;BA.debugLine="Dim mguess As Long= pos/256";
_mguess = (int) (_pos/(double)256);
// Chr(92) is a backslash. Example: pos 256 gives bytes 0, 1.
_lguess = (int) (_pos-(_mguess*256));
 //BA.debugLineNum = 421;BA.debugLine="WriteString(Esc&Chr(92))";
_writestring(_esc+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (92))));
 //BA.debugLineNum = 422;BA.debugLine="WriteBytes(Array As Byte(lguess,mguess))";
_writebytes(new byte[]{(byte) (_lguess),(byte) (_mguess)});
 //BA.debugLineNum = 426;BA.debugLine="End Sub";
return "";
}
/**
 * B is one element longer than P so that its last slot holds the terminating 0. An empty P sends
 * the command followed by a single 0. Each entry is cast to a byte, so 300 is sent as 44.
 */
public String  _settabpositions(int[] _p) throws Exception{
byte[] _b = null;
int _i = 0;
 //BA.debugLineNum = 417;BA.debugLine="public Sub SetTabPositions(P() As Int)";
 //BA.debugLineNum = 418;BA.debugLine="WriteString (Esc&\"D\" )";
_writestring(_esc+"D");
 //BA.debugLineNum = 419;BA.debugLine="Dim B (P.Length+1) As Byte";
_b = new byte[(int) (_p.length+1)];
;
 //BA.debugLineNum = 420;BA.debugLine="For i=0 To P.Length-1";
{
final int step3 = 1;
final int limit3 = (int) (_p.length-1);
_i = (int) (0) ;
for (;(step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ;_i = ((int)(0 + _i + step3))  ) {
 //BA.debugLineNum = 421;BA.debugLine="B(i) = P(i)";
_b[_i] = (byte) (_p[_i]);
 }
};
 //BA.debugLineNum = 423;BA.debugLine="B(P.Length) = 0";
_b[_p.length] = (byte) (0);
 //BA.debugLineNum = 424;BA.debugLine="WriteBytes(B)";
_writebytes(_b);
 //BA.debugLineNum = 426;BA.debugLine="End Sub";
return "";
}
public String  _setutf8() throws Exception{
 //BA.debugLineNum = 182;BA.debugLine="Sub SetUTF8";
 //BA.debugLineNum = 184;BA.debugLine="WriteBytes(Array As Byte( 0x1c,0x26,0x1c,0x43,0xf";
_writebytes(new byte[]{(byte) (0x1c),(byte) (0x26),(byte) (0x1c),(byte) (0x43),(byte) (0xff)});
 //BA.debugLineNum = 186;BA.debugLine="End Sub";
return "";
}
public String  _stoplistening() throws Exception{
 //BA.debugLineNum = 155;BA.debugLine="Sub StopListening";
 //BA.debugLineNum = 156;BA.debugLine="Serial.StopListening";
_serial.StopListening();
 //BA.debugLineNum = 157;BA.debugLine="End Sub";
return "";
}
/**
 * Example: "AB" gives UTF-8 bytes 0x41 0x42 and the result "4142". This also replaces BC.
 */
public String  _texttohexstring(String _outptxt) throws Exception{
byte[] _bytes = null;
String _hexstring = "";
 //BA.debugLineNum = 44;BA.debugLine="public Sub	 TextToHexString(outptxt As String) As";
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
 //BA.debugLineNum = 52;BA.debugLine="Dim bytes() As Byte = outptxt.GetBytes(\"UTF8\")";
_bytes = _outptxt.getBytes("UTF8");
 //BA.debugLineNum = 53;BA.debugLine="Dim hexstring As String = BC.HexFromBytes(bytes)";
_hexstring = _bc.HexFromBytes(_bytes);
 //BA.debugLineNum = 56;BA.debugLine="Log(hexstring)";
anywheresoftware.b4a.keywords.Common.LogImpl("4137232388",_hexstring,0);
 //BA.debugLineNum = 58;BA.debugLine="Return hexstring";
if (true) return _hexstring;
 //BA.debugLineNum = 59;BA.debugLine="End Sub";
return "";
}
/**
 * Data is dropped without any error when PrinterConnected is False. Raw bytes here skip Encoding,
 * so parameter values arrive unchanged.
 */
public String  _writebytes(byte[] _data) throws Exception{
 //BA.debugLineNum = 242;BA.debugLine="public Sub WriteBytes(data() As Byte)";
 //BA.debugLineNum = 244;BA.debugLine="If PrinterConnected Then";
if (_printerconnected) { 
 //BA.debugLineNum = 245;BA.debugLine="AStream.Write(data)";
_astream.Write(_data);
 };
 //BA.debugLineNum = 247;BA.debugLine="End Sub";
return "";
}
/**
 * Writes straight to AStream without checking PrinterConnected, so AStream must already have been
 * opened by Serial1_Connected. The text is encoded with Encoding.
 */
public String  _writehex() throws Exception{
 //BA.debugLineNum = 256;BA.debugLine="public Sub WriteHex()";
 //BA.debugLineNum = 258;BA.debugLine="AStream.Write(BC.HexToBytes(\"1B 74 07\")) ' Choose";
_astream.Write(_bc.HexToBytes("1B 74 07"));
 //BA.debugLineNum = 259;BA.debugLine="AStream.Write(\"Γεια σας\".GetBytes(Encoding) ) ' t";
_astream.Write("Γεια σας".getBytes(_encoding));
 //BA.debugLineNum = 261;BA.debugLine="End Sub";
return "";
}
/**
 * Every string command goes through Encoding (GB18030). Characters below 0x80 encode as the same
 * single byte, so command letters are safe as strings, while numeric parameters go through
 * WriteBytes.
 */
public String  _writestring(String _txt) throws Exception{
 //BA.debugLineNum = 265;BA.debugLine="public Sub WriteString( txt As String )";
 //BA.debugLineNum = 266;BA.debugLine="WriteString2(txt, Encoding)";
_writestring2(_txt,_encoding);
 //BA.debugLineNum = 267;BA.debugLine="End Sub";
return "";
}
/**
 * Encoding errors and stream errors are caught, stored as LastException and forwarded through
 * astream_error as EventName_Error. When PrinterConnected is False nothing is sent or logged.
 */
public String  _writestring2(String _txt,String _encoding2) throws Exception{
 //BA.debugLineNum = 269;BA.debugLine="public Sub WriteString2( txt As String, Encoding2";
 //BA.debugLineNum = 270;BA.debugLine="Try";
try { //BA.debugLineNum = 271;BA.debugLine="If PrinterConnected Then";
if (_printerconnected) { 
 //BA.debugLineNum = 272;BA.debugLine="Log(txt)";
anywheresoftware.b4a.keywords.Common.LogImpl("4136839171",_txt,0);
 //BA.debugLineNum = 276;BA.debugLine="AStream.Write(txt.GetBytes(Encoding2)) 'GBK";
_astream.Write(_txt.getBytes(_encoding2));
 //BA.debugLineNum = 280;BA.debugLine="End If";
 };
 } 
       catch (Exception e13) {
			ba.setLastException(e13); //BA.debugLineNum = 283;BA.debugLine="Log(\"Printer error : \" & LastException.Message)";
anywheresoftware.b4a.keywords.Common.LogImpl("4136839175","Printer error : "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
 //BA.debugLineNum = 284;BA.debugLine="astream_error";
_astream_error();
 };
 //BA.debugLineNum = 286;BA.debugLine="End Sub";
return "";
}
public void  _inputlist_result(int _index) throws Exception{
 //BA.debugLineNum = 94;BA.debugLine="public Sub InputList_Result(Index As Int)";
 //BA.debugLineNum = 95;BA.debugLine="End Sub";
}
/**
 * Only "RESET" can be reached by name. Any other name returns SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "RESET"))
	return _reset();
return BA.SubDelegator.SubNotFound;
    }

}
