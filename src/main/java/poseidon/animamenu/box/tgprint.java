/*
 * Routes printer operations to one of two backends: a Bluetooth printer object or a cloud printer
 * object. The _target string, "bt" or "cloud", chooses which one is used. _initialize sets up the
 * runtime context and then calls _settarget, which initializes the chosen backend only if it is
 * not already connected. Each operation first checks _getconnected and then forwards to the active
 * backend. Cut, reset, alignment, print-mode and raw-write commands go only to Bluetooth and do
 * nothing when the target is cloud.
 */
package poseidon.animamenu.box;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class tgprint extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: the first instance to initialize loads the method table, and later
     * instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA context is created only once, so calling _initialize again keeps the same
        // context.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.tgprint");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode, _class_globals is invoked by reflection; otherwise it runs through the
        // class_globals event. Either way both backends are replaced and the target is cleared.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", poseidon.animamenu.box.tgprint.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
public tgprintblueooth _tgbluetooth = null;
public tgprintcloud _tgcloud = null;
public String _target = "";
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
 * Both backends start uninitialized, so their IsInitialized stays false until _settarget
 * initializes one; _getconnected relies on this.
 */
public String  _class_globals() throws Exception{
_tgbluetooth = new tgprintblueooth();
_tgcloud = new tgprintcloud();
_target = "";
return "";
}

public String  _disconnect() throws Exception{
if (_getconnected()) {
if (_target.equals("bt")) {
_tgbluetooth._disconnect();
} else if (_target.equals("cloud")) {
_tgcloud._disconnect();
}
}
return "";
}

public String  _fullcut() throws Exception{
if (_getconnected() && _target.equals("bt")) {
_tgbluetooth._fullcut();
}
return "";
}

/**
 * IsInitialized is checked before querying a backend, so a backend that was never set up reports
 * false. Any target other than "bt" or "cloud", including the empty default, also yields false,
 * which makes every forwarding method a no-op until a valid target is set.
 */
public boolean  _getconnected() throws Exception{
if (_target.equals("bt")) {
if (_tgbluetooth.IsInitialized() && _tgbluetooth._getconnected()) {
return true;
}
} else if (_target.equals("cloud") && _tgcloud.IsInitialized() && _tgcloud._getconnected()) {
return true;
}
return false;
}

/**
 * innerInitialize must run first because _settarget passes ba to the backend it initializes.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _type) throws Exception{
innerInitialize(_ba);
_settarget(_type);
return "";
}

public boolean  _isconnected() throws Exception{
return _getconnected();
}

/**
 * Only the Bluetooth backend can report POS; the cloud target or an unset target returns false
 * without checking the connection.
 */
public boolean  _ispos() throws Exception{
if (_target.equals("bt")) {
return _tgbluetooth._ispos();
}
return false;
}

public String  _print(String _data,byte[] _rawdata) throws Exception{
if (_getconnected()) {
if (_target.equals("bt")) {
// raw data present: print through the viva path
if (_rawdata != null && _rawdata.length != 0) {
_tgbluetooth._printviva(_data, _rawdata);
} else {
_tgbluetooth._print(_data);
}
} else if (_target.equals("cloud")) {
// The cloud backend receives both the text and the raw bytes as given. On Bluetooth, a null or
// zero-length byte array falls through to the plain _print instead.
_tgcloud._print(_data, _rawdata);
}
}
return "";
}

public String  _printwithqr(String _data,String _qrdata,String _modulesize) throws Exception{
if (_getconnected()) {
if (_target.equals("bt")) {
_tgbluetooth._printwithqr(_data, _qrdata, _modulesize);
} else if (_target.equals("cloud")) {
_tgcloud._printwithqr(_data, _qrdata, _modulesize);
}
}
return "";
}

public String  _reset() throws Exception{
if (_getconnected() && _target.equals("bt")) {
_tgbluetooth._reset();
}
return "";
}

public String  _setpositionalignement(int _alignementtype) throws Exception{
if (_getconnected() && _target.equals("bt")) {
_tgbluetooth._setpositionalignement(_alignementtype);
}
return "";
}

public String  _setprintmodes(boolean _m1,boolean _m2) throws Exception{
if (_getconnected() && _target.equals("bt")) {
_tgbluetooth._setprintmodes(_m1, _m2);
}
return "";
}

/**
 * An unrecognized target leaves _target and both backends unchanged. Switching targets does not
 * disconnect the backend that was used before.
 */
public String  _settarget(String _newtarget) throws Exception{
if (_newtarget.equals("bt")) {
_target = "bt";
if (!_getconnected()) {
// The Bluetooth backend is given the value read from the "ChPrinter" setting through
// general._readini, using the activity context.
_tgbluetooth._initialize(ba, general._readini(getActivityBA(), "ChPrinter"));
}
} else if (_newtarget.equals("cloud")) {
_target = "cloud";
if (!_getconnected()) {
_tgcloud._initialize(ba);
// Connects with a Map wrapper built around Null rather than an initialized map, then enables
// keep-alive after the connection call.
_tgcloud._connect((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) Common.Null));
_tgcloud._setkeepalive(true);
}
}
return "";
}

public String  _writebytes(byte[] _rawbytes) throws Exception{
if (_getconnected() && _target.equals("bt")) {
_tgbluetooth._writebytes(_rawbytes);
}
return "";
}

public String  _writestring(String _stringtoencode) throws Exception{
if (_getconnected() && _target.equals("bt")) {
_tgbluetooth._writestring(_stringtoencode);
}
return "";
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "RESET")) return _reset();
return BA.SubDelegator.SubNotFound;
}
}
