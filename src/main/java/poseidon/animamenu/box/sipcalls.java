/*
 * Listens for SIP traffic on a UDP port and reports each new caller to another module. initialize
 * stores the target module and event name, then opens the socket, whose packets arrive in
 * message_packetarrived. That handler uses takesection to pull out the Call-ID and the user part
 * of the From URI, records the Call-ID in the callid map and queues the event with the caller
 * string. terminate closes the socket and empties the map.
 */
package poseidon.animamenu.box;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class sipcalls extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table; it is static, so it is loaded from the class once and shared by every
     * instance.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA context is created on the first call only; later calls reuse it but still rerun
        // class_globals below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.sipcalls");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is invoked through reflection, otherwise it is raised as an
        // event; either way the fields are reset.
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", poseidon.animamenu.box.sipcalls.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.SocketWrapper.UDPSocket _sipsock = null;
public anywheresoftware.b4a.objects.collections.Map _callid = null;
public Object _modul = null;
public String _event = "";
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

public String  _class_globals() throws Exception{
_sipsock = new anywheresoftware.b4a.objects.SocketWrapper.UDPSocket();
_callid = new anywheresoftware.b4a.objects.collections.Map();
_modul = new Object();
_event = "";
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _module,long _port,String _eventname) throws Exception{
// Must run first, because class_globals creates the socket and map that the following lines
// initialize, replacing any earlier ones.
innerInitialize(_ba);
_event = _eventname;
_modul = _module;
// Packets raise Message_PacketArrived on this object; the last argument is the receive buffer
// size.
_sipsock.Initialize(ba,"Message",(int) (_port),(int) (1000000));
_callid.Initialize();
return "";
}
public String  _message_packetarrived(anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket _packet) throws Exception{
String _buffer = "";
String _id = "";
String _from = "";
anywheresoftware.b4a.keywords.Common.LogImpl("4139788289","callerd detected",0);
_buffer = "";
// Decodes only the packet's valid byte range, from offset for length bytes, as UTF-8 text.
_buffer = anywheresoftware.b4a.keywords.Common.BytesToString(_packet.getData(),_packet.getOffset(),_packet.getLength(),"UTF8");
// each call is reported only once per Call-ID
_id = _takesection(_buffer,"Call-ID: ","\n");
// Packets without a Call-ID header are ignored and leave the map unchanged.
if (_id.length() == 0) { 
if (true) return "";};
if (_callid.ContainsKey((Object)(_id))) { 
if (true) return "";};
// The id is recorded before the From check, so a call whose first packet has no usable From is
// never reported. Ids stay in the map until terminate clears it.
_callid.Put((Object)(_id),(Object)(1));
_from = _takesection(_buffer,"From: ","\n");
// Two passes: 'From: <sip:100@pbx>' gives '<sip:100@pbx>', then '100'. An empty first result makes
// the second empty too, which the next check catches.
_from = _takesection(_from,"sip:","@");
if (_from.length() == 0) { 
if (true) return "";};
// Queued rather than called directly, so the module's sub runs after the current event finishes,
// with the caller as its one argument.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_modul,_event,(Object)(_from));
return "";
}
/**
 * Returns the text between the first start marker and the next end marker after it, or an empty
 * string if either is missing; e.g. 'Call-ID: x1\n' with 'Call-ID: ' and '\n' gives start 9, stop
 * 11, result 'x1'.
 */
public String  _takesection(String _line,String _payarxi,String _payteliki) throws Exception{
int _start = 0;
int _stop = 0;
_start = (int) (_line.indexOf(_payarxi));
if (_start < 0) { 
if (true) return "";};
_start = (int) (_start+_payarxi.length());
// The search begins after the start marker, so an end marker occurring earlier in the line is not
// matched.
_stop = (int) (_line.indexOf(_payteliki,_start));
if (_stop < 0) { 
if (true) return "";};
if (true) return _line.substring(_start,_stop);
return "";
}
public String  _terminate() throws Exception{
_sipsock.Close();
_callid.Clear();
return "";
}

/**
 * No subs are dispatched by name here; the sender is stored and SubNotFound is always returned.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
