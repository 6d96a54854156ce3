/*
 * Sends ESC/POS printer commands over USB. Each command method builds a short control sequence
 * from the ESC, GS and newline characters prepared in _class_globals, encodes it to bytes and
 * queues it on the shared request _req. None of them writes to the device directly, so every
 * command method relies on _req already being bound to a usable endpoint. The _click methods only
 * forward to the bold and alignment commands. _linewrap and _texttohexstring are string helpers
 * that touch no USB state.
 */
package poseidon.animamenu.box;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class tgusbprint extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static table of subs shared by all instances, loaded by reflection for the first instance
     * only.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.tgusbprint");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Runs _class_globals on each call, which recreates all USB wrappers and control
        // characters.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", tgusbprint.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.usb.UsbManagerWrapper _manager = null;
public anywheresoftware.b4a.objects.usb.UsbManagerWrapper.UsbDeviceWrapper _usb1 = null;
public anywheresoftware.b4a.objects.usb.UsbManagerWrapper.UsbDeviceWrapper _device = null;
public anywheresoftware.b4a.objects.usb.UsbManagerWrapper.UsbInterfaceWrapper _interface = null;
public anywheresoftware.b4a.objects.usb.UsbManagerWrapper.UsbEndpointWrapper _endpoint = null;
public anywheresoftware.b4a.objects.usb.UsbDeviceConnectionWrapper _connection = null;
/**
 * The one request every command method queues its bytes on.
 */
public anywheresoftware.b4a.objects.usb.UsbDeviceConnectionWrapper.UsbRequestWrapper _req = null;
public anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
/**
 * Control characters ESC, GS and line feed, filled in by _class_globals and prefixed to the
 * command sequences.
 */
public String _esc = "";
public String _gs = "";
public String _newline = "";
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
public String  _bold() throws Exception{
byte[] _data = null;
// NumberToString(1) appends the character "1", byte 0x31, not byte 1. ESC E uses only the lowest
// bit of its argument, so this switches bold on.
_data = (_esc+__c.Chr((int) (0x45))+BA.NumberToString(1)).getBytes("UTF8");
_req.Queue(_data,_data.length);
return "";
}
public String  _bold_click() throws Exception{
_bold();
return "";
}
public String  _calign_click() throws Exception{
_centeralignment();
return "";
}
public String  _centeralignment() throws Exception{
byte[] _data = null;
// Alignment uses ESC with 0x61 and an argument of 0, 1 or 2 for left, centre or right, sent as the
// ASCII digit as in _leftalignment and _rightalignment.
_data = (_esc+__c.Chr((int) (0x61))+BA.NumberToString(1)).getBytes("UTF8");
_req.Queue(_data,_data.length);
return "";
}
public String  _class_globals() throws Exception{
_manager = new anywheresoftware.b4a.objects.usb.UsbManagerWrapper();
_usb1 = new anywheresoftware.b4a.objects.usb.UsbManagerWrapper.UsbDeviceWrapper();
_device = new anywheresoftware.b4a.objects.usb.UsbManagerWrapper.UsbDeviceWrapper();
_interface = new anywheresoftware.b4a.objects.usb.UsbManagerWrapper.UsbInterfaceWrapper();
_endpoint = new anywheresoftware.b4a.objects.usb.UsbManagerWrapper.UsbEndpointWrapper();
_connection = new anywheresoftware.b4a.objects.usb.UsbDeviceConnectionWrapper();
_req = new anywheresoftware.b4a.objects.usb.UsbDeviceConnectionWrapper.UsbRequestWrapper();
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
// Chr returns a char, so each value is turned into a one-character string before it is
// concatenated into commands.
_esc = BA.ObjectToString(__c.Chr((int) (0x1B)));
_gs = BA.ObjectToString(__c.Chr((int) (0x1D)));
_newline = BA.ObjectToString(__c.Chr((int) (0x0A)));
return "";
}
public String  _cut() throws Exception{
byte[] _data = null;
// The GS-prefixed cut sequence is four single-byte characters, so UTF-8 encoding yields exactly
// four bytes.
_data = (_gs+__c.Chr((int) (0x56))+__c.Chr((int) (0x34))+__c.Chr((int) (0x38))).getBytes("UTF8");
_req.Queue(_data,_data.length);
return "";
}
public String  _endmessage() throws Exception{
byte[] _data = null;
// Five line feeds encode to five bytes whether GBK or UTF-8 is used, since both keep ASCII as
// single bytes.
_data = (_newline+_newline+_newline+_newline+_newline).getBytes("GBK");
_req.Queue(_data,_data.length);
return "";
}
public String  _initialize_printer() throws Exception{
byte[] _data = null;
// ESC @ resets the printer's settings, so bold, alignment and size set earlier are lost after it.
_data = (_esc+__c.Chr((int) (0x40))).getBytes("UTF8");
_req.Queue(_data,_data.length);
return "";
}
public String  _lalign_click() throws Exception{
_leftalignment();
return "";
}
public String  _leftalignment() throws Exception{
byte[] _data = null;
_data = (_esc+__c.Chr((int) (0x61))+BA.NumberToString(0)).getBytes("UTF8");
_req.Queue(_data,_data.length);
return "";
}
// Breaks the text at spaces into lines no longer than the given length, where possible
public String  _linewrap(String _text,int _length) throws Exception{
int _i = 0;
String _currentline = "";
anywheresoftware.b4a.objects.collections.List _list1 = null;
String[] _words = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
_words = new String[(int) (0)];
java.util.Arrays.fill(_words,"");
_list1 = new anywheresoftware.b4a.objects.collections.List();
// Splitting on single spaces turns consecutive spaces into empty words, which are kept and
// rejoined as extra spaces.
_words = __c.Regex.Split(" ",_text);
_list1.Initialize();
// Text shorter than _length, or a single word, is returned unchanged with no line break added. A
// word longer than _length is never split and stands on its own line.
if (_text.length()>=_length && _words.length>=2) { 
_currentline = _words[(int) (0)];
{
final int step4 = 1;
final int limit4 = (int) (_words.length-1);
_i = (int) (1) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
// With "aa bb cc" and length 5: "aa bb" has length 5 and is kept, then adding "cc" gives 8 > 5, so
// "aa bb" is flushed and "cc" starts a new line.
if ((_currentline+" "+_words[_i]).length()>_length) { 
_list1.Add((Object)(_currentline));
_currentline = _words[_i];
// The loop has no flush after it, so the last line is added here or in the else branch when the
// final word is reached.
if (_i==_words.length-1) { 
_list1.Add((Object)(_currentline));};
 }else {
if (_i==_words.length-1) { 
_list1.Add((Object)(_currentline+" "+_words[_i]));};
_currentline = _currentline+" "+_words[_i];
 };
 }
};
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
{
final int step11 = 1;
final int limit11 = (int) (_list1.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit11 ;_i = _i + step11 ) {
// Every line, the last included, ends with CRLF, so "aa bb cc" at length 5 becomes "aa bb", CRLF,
// "cc", CRLF.
_sb.Append(BA.ObjectToString(_list1.Get(_i))).Append(__c.CRLF);
 }
};
_text = _sb.ToString();
 };
if (true) return _text;
return "";
}
public String  _ralign_click() throws Exception{
_rightalignment();
return "";
}
public String  _rightalignment() throws Exception{
byte[] _data = null;
_data = (_esc+__c.Chr((int) (0x61))+BA.NumberToString(2)).getBytes("UTF8");
_req.Queue(_data,_data.length);
return "";
}
public String  _spaceammount() throws Exception{
byte[] _data = null;
_data = (_esc+__c.Chr((int) (0x67))).getBytes("GBK");
_req.Queue(_data,_data.length);
return "";
}
public String  _starline() throws Exception{
String _data = "";
int _i = 0;
byte[] _dt = null;
_data = "";
{
final int step2 = 1;
// Runs i from 0 to 31, giving 32 asterisks; with the newline 33 bytes are queued.
final int limit2 = (int) (31);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_data = _data+"*";
 }
};
_dt = (_data+_newline).getBytes("GBK");
_req.Queue(_dt,_dt.length);
return "";
}
public String  _textsize(String _ts) throws Exception{
byte[] _data = null;
// _ts is appended as text and UTF-8 encoded, so a character above 0x7F becomes more than one byte.
// The size argument must be a single character below 0x80 to send one byte.
_data = (_gs+__c.Chr((int) (0x21))+_ts).getBytes("UTF8");
_req.Queue(_data,_data.length);
return "";
}
public String  _texttohexstring(String _s) throws Exception{
byte[] _buffer = null;
_buffer = _s.getBytes("UTF8");
// Gives two hex digits per UTF-8 byte, so "AB" yields four digits and a non-ASCII character yields
// four or more.
if (true) return _bc.HexFromBytes(_buffer);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender and returns SubNotFound for any sub name; no sub is dispatched here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
