/*
 * Drives a card payment terminal over a TCP socket, both to register a terminal as a POS record
 * after a test connection and to run a sale as a two-step exchange. _sendcommand opens the socket
 * through _connecttoserver, builds a length-prefixed, pipe-separated sale message and writes it
 * with _senddata, which arms a 15 s response timer and switches _command to "WaitForTxReady".
 * Replies arrive in _astream_newdata, which uses _command as its state: a ready reply moves it
 * back to "Sales" and arms the 90 s socket timer, and the final reply is stored through
 * _general._addpostrans and the shared _starter fields. Outcomes are reported through a delayed
 * Payment_Done call to _communicate, and the two timer tick subs turn a silent terminal into a
 * failure. _initialize must run first, since it sets the address and initializes both timers.
 */
package poseidon.animamenu.box;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class viva_tcp extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub method table shared by all instances; it is filled from the first instance's class on
     * its first initialization and handed to every later BA.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates this instance's BA only once, but runs _class_globals on every call, so calling
     * _initialize again resets all fields, including _command.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.viva_tcp");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals sub is invoked by reflection; otherwise it is raised as an
        // event through the BA.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", poseidon.animamenu.box.viva_tcp.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Records the sender and returns SubNotFound, so this method runs no sub itself.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public boolean _connected = false;
public anywheresoftware.b4a.randomaccessfile.AsyncStreams _astream = null;
public anywheresoftware.b4a.objects.SocketWrapper _client = null;
/**
 * Fields of the latest reply, split on '|'.
 */
public String[] _response = null;
public String _respo = "";
public String _transid = "";
public String _ordercode = "";
public String _posname = "";
public String _postype = "";
public String _terminalip = "";
/**
 * Kept as text and parsed with Double.parseDouble when connecting; _class_globals sets it to
 * "8080".
 */
public String _terminalport = "";
public String _terminalid = "";
public String _mydigest = "";
/**
 * State read by _senddata and _astream_newdata: "Sales" while a sale is being sent or its final
 * reply is awaited, and "WaitForTxReady" after the sale message is written.
 */
public String _command = "";
/**
 * _uid, _mark, _signature, _amount and _uniquetxn (with _mydigest above) hold the current sale's
 * details; _sendcommand sets them and _astream_newdata writes them into the transaction record.
 */
public String _uid = "";
public String _mark = "";
public String _signature = "";
public String _amount = "";
public String _uniquetxn = "";
/**
 * Socket timer (90 s, fires _sockettimer_tick), armed once the terminal reports ready; it bounds
 * the wait for the final reply.
 */
public anywheresoftware.b4a.objects.Timer _tm = null;
/**
 * Response timer (15 s, fires _responsetimer_tick), armed right after the sale message is written;
 * it bounds the wait for the first reply.
 */
public anywheresoftware.b4a.objects.Timer _rsptimer = null;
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
 * Treats each AStream buffer as one complete reply: it decodes it as UTF-8, splits it and acts
 * according to _command. With any other _command value the reply is only logged.
 */
public String  _astream_newdata(byte[] _buffer) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("4158334977",Common.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8"),0);
// Regex.Split takes a pattern, so the pipe is escaped; e.g. "0319|005010|210|00|00" gives five
// fields with "210" at index 2.
_response = Common.Regex.Split("\\|",Common.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8"));
switch (BA.switchObjectToInt(_command,"WaitForTxReady","Sales")) {
// First reply after the sale message. The 15 s timer is stopped and the 90 s one started before
// the check; field 1 "810" with field 2 "00" means ready. The check needs at least three fields.
case 0: {
_rsptimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_tm.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if ((_response[(int) (1)]).equals("810") && (_response[(int) (2)]).equals("00")) { 
_command = "Sales";
 }else {
_general._savetolog(getActivityBA(),"[Color=#ff0000]Το τερματικό δεν είναι έτοιμο να δεχθεί συναλλαγή.(Viva TCP)[/color]");
_tm.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_closeexistingconnection();
_sendfailure("Το τερματικό δεν είναι έτοιμο να δεχθεί συναλλαγή");
 };
 break; }
// Final reply: field 2 "210" with fields 3 and 4 both "00" counts as approval. Any other
// combination is a failure, and its reason comes from field 4.
case 1: {
_tm.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if ((_response[(int) (2)]).equals("210") && (_response[(int) (3)]).equals("00") && (_response[(int) (4)]).equals("00")) { 
// Takes everything after the first "RRN:" in field 5, e.g. "Card~RRN:123456" gives "123456". If
// the marker is absent, indexOf returns -1 and the substring starts at index 3.
String _rrn = _response[(int) (5)].substring((int) (_response[(int) (5)].indexOf("RRN:")+4),_response[(int) (5)].length());
String _authkey = _response[(int) (8)];
// The transaction id is counted from the end, so for a reply ending "|X|Y|Z" it is X, however many
// fields come before.
String _transactionid = _response[(int) (_response.length-3)];
_starter._aade_status = "success";
_starter._aade_transactionid = _transactionid;
_starter._aade_mark = "";
_starter._aade_signature = _signature;
// Looks up this terminal's POS row (protocol 7), doubling single quotes in the id so that A'B
// becomes A''B. If no row matches, nothing is recorded, but the success toast and Payment_Done
// still follow.
poseidon.animamenu.box.tgrecordset _field = _starter._tgd._gettgrecordset("Select * From POS where protocol = '7' and terminalID = '"+_starter._terminalid.replace("'","''")+"'","POS");
if (_field._recordcount()!=0) { 
_field._move(1);
_postype = BA.ObjectToString(_field._getfield("Type"));
_posname = BA.ObjectToString(_field._getfield("name"));
// Status "1" marks an approved record. _starter._aa and _starter._uniqueorder are parsed as
// doubles and truncated, so "12.0" gives 12 and non-numeric text throws.
_general._addpostrans(getActivityBA(),BA.NumberToString(7),"Αγορά",_postype,"Viva",_posname,_starter._terminalid,_uid,_signature,_mark,_uniquetxn,BA.NumberToString(1),_amount,BA.NumberToString(0),_authkey,_transactionid,_rrn,_starter._aade_xml,(int)(Double.parseDouble(_starter._aa)),(int)(Double.parseDouble(_starter._uniqueorder)),_mydigest,_starter._aade_ekt,_starter._tgan._fmarks);
 };
_field._close();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Επιτυχής συναλλαγή"),anywheresoftware.b4a.keywords.Common.False);
 }else {
_starter._aade_status = "fail";
String _resp = _parsefailurecode(_response[(int) (4)]);
poseidon.animamenu.box.tgrecordset _field = _starter._tgd._gettgrecordset("Select * From POS where protocol = '7' and terminalID = '"+_starter._terminalid.replace("'","''")+"'","POS");
if (_field._recordcount()!=0) { 
_field._move(1);
_postype = BA.ObjectToString(_field._getfield("Type"));
_posname = BA.ObjectToString(_field._getfield("name"));
// Failed attempts are recorded too, with status "0" and an empty auth key, transaction id and RRN.
_general._addpostrans(getActivityBA(),BA.NumberToString(7),"Αγορά",_postype,"Viva",_posname,_starter._terminalid,_uid,_signature,_mark,_uniquetxn,BA.NumberToString(0),_amount,BA.NumberToString(0),"","","",_starter._aade_xml,(int)(Double.parseDouble(_starter._aa)),(int)(Double.parseDouble(_starter._uniqueorder)),_mydigest,_starter._aade_ekt,_starter._tgan._fmarks);
 };
_field._close();
_general._savetolog(getActivityBA(),"[Color=#ff0000]Ανεπιτυχής συναλλαγή.(Viva TCP)"+"Μήνυμα : "+_resp+"[/color]");
_closeexistingconnection();
// On failure Payment_Done("0") is raised once, inside _sendfailure.
_sendfailure(_resp);
 };
// Reached after either outcome, so the socket is closed whatever the reply said.
_closeexistingconnection();
// After a success Payment_Done is sent here with "0"; success is signalled to callers through
// _starter._aade_status rather than this argument.
if ((_starter._aade_status).equals("success")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(_communicate.getObject()),"Payment_Done",(Object)("0"));
 };
 break; }
}
;
return "";
}
/**
 * Resets every field and creates fresh timers, which stay unusable until _initialize calls their
 * Initialize.
 */
public String  _class_globals() throws Exception{
_tm = new anywheresoftware.b4a.objects.Timer();
_astream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_client = new anywheresoftware.b4a.objects.SocketWrapper();
_connected = false;
_rsptimer = new anywheresoftware.b4a.objects.Timer();
_response = new String[(int) (0)];
java.util.Arrays.fill(_response,"");
_respo = "0319|005010|210|00|00|Contactless/None~RRN:413607959451|VISA|479273******1768|959451|959451|000001|1.67|1010|00||00|00|00|00|16000198|4136103558000198||||||/|2209|1111|8050b086-bd36-4c8a-94d6-d29c611e6d25|2024-05-15T10:13:17.6483505+03:00|1|||||116413607959451959451|167|2024-05-15T10:13:17.6483505+03:00|1";
_transid = "";
_ordercode = "";
_posname = "";
_postype = "";
_terminalip = "";
_terminalport = BA.NumberToString(8080);
_terminalid = "";
_mydigest = "";
_command = "";
_uid = "";
_mark = "";
_signature = "";
_amount = "";
_uniquetxn = "";
return "";
}
/**
 * Closes the stream before the socket, skipping any object that was never initialized, so it can
 * be called before any connection exists.
 */
public String  _closeexistingconnection() throws Exception{
if (_astream.IsInitialized()) { 
_astream.Close();
 };
if (_client.IsInitialized()) { 
_client.Close();
 };
return "";
}
/**
 * Starts the ConnectToServer state machine and returns its wrapper, so callers can Wait For its
 * Complete event with the Boolean result.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _connecttoserver() throws Exception{
ResumableSub_ConnectToServer rsub = new ResumableSub_ConnectToServer(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine: state 0 starts the connect and suspends on client_connected, 7 takes the result,
 * 1 branches to 3 on success or 5 on failure, and -1 ends.
 */
public static class ResumableSub_ConnectToServer extends BA.ResumableSub {
public ResumableSub_ConnectToServer(poseidon.animamenu.box.viva_tcp parent) {
this.parent = parent;
}
poseidon.animamenu.box.viva_tcp parent;
boolean _successful = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {

        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
//C
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("4158400513","Trying to connect to: "+parent._terminalip,0);
// A new socket is created on each attempt, replacing the one in _client. The port text is parsed
// as a double and truncated, so "8080" gives 8080.
parent._client = new anywheresoftware.b4a.objects.SocketWrapper();
parent._client.Initialize("client");
parent._client.Connect(ba,parent._terminalip,(int)(Double.parseDouble(parent._terminalport)),(int) (0));
anywheresoftware.b4a.keywords.Common.WaitFor("client_connected", ba, this, null);
this.state = 7;
return;
case 7:
//C
this.state = 1;
_successful = (boolean) result[0];
;
if (true) break;

case 1:
//if
this.state = 6;
if (_successful) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
//C
this.state = 6;
anywheresoftware.b4a.keywords.Common.LogImpl("4158400519","connected",0);
// The "AStream" prefix routes incoming data to _astream_newdata, and the stream must exist before
// _senddata writes.
parent._astream.Initialize(ba,(java.io.InputStream)(parent._client.getInputStream()),(java.io.OutputStream)(parent._client.getOutputStream()),"AStream");
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);return;};
 if (true) break;

case 5:
//C
this.state = 6;
parent._tm.setEnabled(anywheresoftware.b4a.keywords.Common.False);
parent._general._savetolog(parent.getActivityBA(),"[Color=#ff0000]Αποτυχία σύνδεσης με το τερματικό.(Viva TCP)[/color]");
anywheresoftware.b4a.keywords.Common.LogImpl("4158400525","Αποτυχία σύνδεσης στο τερματικό "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.getActivityBA())),0);
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;};
 if (true) break;

case 6:
//C
this.state = -1;
;
if (true) break;
}
}
}
}
/**
 * Test connection used when a terminal is added. On success it stores the terminal as a POS row
 * and closes the socket; on either outcome it asks the settings activity to refresh.
 */
public void  _echo() throws Exception{
new ResumableSub_Echo(this).resume(ba, null);
}
public static class ResumableSub_Echo extends BA.ResumableSub {
public ResumableSub_Echo(poseidon.animamenu.box.viva_tcp parent) {
this.parent = parent;
}
poseidon.animamenu.box.viva_tcp parent;
anywheresoftware.b4a.keywords.Common.ResumableSubWrapper _rs = null;
boolean _result = false;
poseidon.animamenu.box.tgappenddata _append = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {

        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
_rs = new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper();
_rs = parent._connecttoserver();
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, _rs);
this.state = 19;
return;
case 19:
//C
this.state = 1;
_result = (Boolean) result[0];
;
if (true) break;

case 1:
//if
this.state = 18;
if (_result) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
//C
this.state = 4;
// Adds a POS row with protocol 7, NSP "Viva", an empty TID and the address stored as
// "<ip>/<port>", e.g. "<ip>/8080".
_append = new poseidon.animamenu.box.tgappenddata();
_append = parent._starter._tgd._gettgappenddata("POS");
_append._addnew();
_append._setfield("Type",parent._postype);
_append._setfield("NSP","Viva");
_append._setfield("protocol",(Object)(7));
_append._setfield("apikey",(Object)(parent._terminalip+"/"+parent._terminalport));
_append._setfield("TID",(Object)(""));
_append._setfield("TerminalID",(Object)(parent._terminalid));
_append._setfield("Name",(Object)(parent._posname));
_append._append();
parent._closeexistingconnection();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Επιτυχής προσθήκη του τερματικού!"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 4:
//if
this.state = 9;
// Refresh is queued only when the possettings activity is not paused; the failure branch applies
// the same check.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(ba,(Object)(parent._possettings.getObject())))) { 
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 9;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,(Object)(parent._possettings.getObject()),"Refresh");
 if (true) break;

case 9:
//C
this.state = 18;
;
 if (true) break;

case 11:
//C
this.state = 12;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Αποτυχία σύνδεση με το τερματικό!"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 12:
//if
this.state = 17;
if (anywheresoftware.b4a.keywords.Common.IsPaused(ba,(Object)(parent._possettings.getObject()))==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 14;
}if (true) break;

case 14:
//C
this.state = 17;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,(Object)(parent._possettings.getObject()),"Refresh");
 if (true) break;

case 17:
//C
this.state = 18;
;
 if (true) break;

case 18:
//C
this.state = -1;
;
if (true) break;
}
}
}
}
/**
 * Must be called before _sendcommand. It resets the globals, stores the terminal address and id,
 * and initializes both timers. A non-empty _posid also starts _echo to register the terminal,
 * while an empty one only prepares for sales.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _termid,String _ip,String _termport,String _posid,String _postyp) throws Exception{
innerInitialize(_ba);
_terminalport = _termport;
_terminalip = _ip;
_terminalid = _termid;
if ((_posid).equals("") == false) { 
_posname = _posid;
_postype = _postyp;
_echo();
 };
// _echo is suspended at its first Wait For by this point, so its connect result, which can touch
// _tm, is handled only after both timers are initialized.
_tm.Initialize(ba,"socketTimer",(long) (90000));
_rsptimer.Initialize(ba,"responseTimer",(long) (15000));
return "";
}
/**
 * Maps the terminal's failure code to English text. "CE" and "ND" share "Communication Error",
 * "01" to "03" all give "Printing failed", and any unlisted code, including an empty one, gives
 * "General Error"; e.g. "TO" returns "Time Out (Communication Error)".
 */
public String  _parsefailurecode(String _code) throws Exception{
switch (BA.switchObjectToInt(_code,"51","UD","UC","LC","TO","CE","ND","NA","IM","UN","EC","XC","RC","NO","IP","ED","ID","19","LRNF","IB","PF","01","02","03","-")) {
case 0: {
if (true) return "Declined By Host";
 break; }
case 1: {
if (true) return "Unsupported Card";
 break; }
case 2: {
if (true) return "User Cancelled";
 break; }
case 3: {
if (true) return "Lost Carrier (Communication Error)";
 break; }
case 4: {
if (true) return "Time Out (Communication Error)";
 break; }
case 5: 
case 6: {
if (true) return "Communication Error";
 break; }
case 7: {
if (true) return "Host Not Available";
 break; }
case 8: {
if (true) return "Invalid MAC received from host";
 break; }
case 9: {
if (true) return "Error - Wrong Transaction";
 break; }
case 10: {
if (true) return "Expired Card";
 break; }
case 11: {
if (true) return "Transaction approved.EMV fail.Autoreversal";
 break; }
case 12: {
if (true) return "Error during card reading";
 break; }
case 13: {
if (true) return "Error after void request";
 break; }
case 14: {
if (true) return "Invalid Parameters";
 break; }
case 15: {
if (true) return "Declined by ECR/ERP";
 break; }
case 16: {
if (true) return "Invalid Reversal Data";
 break; }
case 17: {
if (true) return "Try another card";
 break; }
case 18: {
if (true) return "Last receipt not found";
 break; }
case 19: {
if (true) return "Batch Error";
 break; }
case 20: {
if (true) return "Parameters failed";
 break; }
case 21: 
case 22: 
case 23: {
if (true) return "Printing failed";
 break; }
case 24: {
if (true) return "An error occured";
 break; }
default: {
if (true) return "General Error";
 break; }
}
;
return "";
}
/**
 * Fires 15 s after the sale message is written unless a first reply has stopped it, and reports
 * the terminal as unreachable.
 */
public String  _responsetimer_tick() throws Exception{
_rsptimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_general._savetolog(getActivityBA(),"[Color=#ff0000]Καμία απάντηση από το τερματικό.(Viva TCP)[/color]");
_closeexistingconnection();
_sendfailure("Αποτυχία σύνδεσης με το τερματικό");
return "";
}
/**
 * Connects, then builds and sends the sale message only for state "Sales"; any other state just
 * sets _command and sends nothing. If the connection fails, Payment_Done is raised at once with
 * "0".
 */
public void  _sendcommand(String _state,double _paidamount,String _digest,String _aadeprovsignature) throws Exception{
new ResumableSub_SendCommand(this,_state,_paidamount,_digest,_aadeprovsignature).resume(ba, null);
}
public static class ResumableSub_SendCommand extends BA.ResumableSub {
public ResumableSub_SendCommand(poseidon.animamenu.box.viva_tcp parent,String _state,double _paidamount,String _digest,String _aadeprovsignature) {
this.parent = parent;
this._state = _state;
this._paidamount = _paidamount;
this._digest = _digest;
this._aadeprovsignature = _aadeprovsignature;
}
poseidon.animamenu.box.viva_tcp parent;
String _state;
double _paidamount;
String _digest;
String _aadeprovsignature;
String _tosend = "";
String _msglength = "";
String _sessionid = "";
byte[] _msgbytes = null;
anywheresoftware.b4a.keywords.Common.ResumableSubWrapper _rs = null;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {

        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
_tosend = "";
_msglength = "";
_sessionid = "";
_msgbytes = new byte[(int) (0)];
;
_rs = new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper();
_rs = parent._connecttoserver();
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, _rs);
this.state = 11;
return;
case 11:
//C
this.state = 1;
_result = (Boolean) result[0];
;
if (true) break;

case 1:
//if
this.state = 10;
if (_result) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
//C
this.state = 4;
parent._command = _state;
 if (true) break;

case 4:
//select
this.state = 7;
switch (BA.switchObjectToInt(parent._command,"Sales")) {
case 0: {
this.state = 6;
 break; }
}
if (true) break;

case 6:
//C
this.state = 7;
parent._signature = _aadeprovsignature;
parent._mydigest = _digest;
// The digest needs at least two ';'-separated parts: the first becomes _uid and the second _mark.
parent._uid = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_digest)[(int) (0)];
parent._mark = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_digest)[(int) (1)];
parent._amount = BA.NumberToString(_paidamount);
// Needs a unique key of at least 32 characters; its first 32 become the transaction reference sent
// to the terminal.
parent._uniquetxn = parent._general._getuniquekey(parent.getActivityBA()).substring((int) (0),(int) (32));
// Random session number from 1 to 999998, since Rnd excludes its upper bound, zero-padded to six
// digits so that 42 gives "000042".
_sessionid = anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (999999)),(int) (6),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
// The amount is sent in cents with no decimals or grouping: 1.67 * 100 is 166.99999..., which
// formats as "167". Each ';' in the digest becomes '|', so its parts become separate fields.
_tosend = "|"+_sessionid+"|200|00|"+parent._uniquetxn+"|"+anywheresoftware.b4a.keywords.Common.NumberFormat2(_paidamount*100,(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+"|0000|||||||||"+_digest.replace(";","|")+"|||"+parent._communicate._paroxosid+"|||"+_aadeprovsignature;
// the message is prefixed with its length as four digits
_msglength = anywheresoftware.b4a.keywords.Common.NumberFormat2(_tosend.length(),(int) (4),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
// A 123-character body becomes "0123" followed by the body; the count is of Java chars, taken
// before UTF-8 encoding.
_tosend = _msglength+_tosend;
anywheresoftware.b4a.keywords.Common.LogImpl("4158203923",_tosend,0);
_msgbytes = _tosend.getBytes("UTF-8");
parent._senddata(_msgbytes);
 if (true) break;

case 7:
//C
this.state = 10;
;
 if (true) break;

case 9:
//C
this.state = 10;
parent._general._savetolog(parent.getActivityBA(),"[Color=#ff0000]Αποτυχία σύνδεσης με το τερματικό.(Viva TCP)[/color]");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Αποτυχία σύνδεση με το τερματικό!"),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(parent._communicate.getObject()),"Payment_Done",(Object)("0"));
 if (true) break;

case 10:
//C
this.state = -1;
;
if (true) break;
}
}
}
}
/**
 * Writes only while the socket reports connected. A successful write of a "Sales" message arms the
 * response timer and moves _command to "WaitForTxReady", so the next reply is read as the
 * readiness answer. A refused write or a closed socket raises Payment_Done with "0" and leaves the
 * connection as it is.
 */
public String  _senddata(byte[] _msgbytes) throws Exception{
if (_client.getConnected()) { 
if (_astream.Write(_msgbytes)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("4158269443","Msg sent",0);
switch (BA.switchObjectToInt(_command,"Sales")) {
case 0: {
_rsptimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_command = "WaitForTxReady";
 break; }
}
;
 }else {
_general._savetolog(getActivityBA(),"[Color=#ff0000]Αποτυχία αποστολής μηνύματος στο τερματικό.(Viva TCP/Busy)[/color]");
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(_communicate.getObject()),"Payment_Done",(Object)("0"));
 };
 }else {
_general._savetolog(getActivityBA(),"[Color=#ff0000]Αδυναμία αποστολής μηνύματος στο τερματικό (Viva TCP/No connection)[/color]");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Σφάλμα επικοινωνίας!"),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(_communicate.getObject()),"Payment_Done",(Object)("0"));
 };
return "";
}
/**
 * Shared failure report: it sets the AADE status to "fail", clears the transaction id, shows the
 * message and raises Payment_Done with "0". Each caller closes the connection before calling it.
 */
public String  _sendfailure(String _message) throws Exception{
_starter._aade_status = "fail";
_starter._aade_transactionid = "";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Ανεπιτυχής συναλλαγή"+anywheresoftware.b4a.keywords.Common.CRLF+"Μήνυμα : "+_message),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(_communicate.getObject()),"Payment_Done",(Object)("0"));
return "";
}
/**
 * Fires 90 s after the terminal reported ready unless a final reply has stopped it.
 */
public String  _sockettimer_tick() throws Exception{
_tm.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_general._savetolog(getActivityBA(),"[Color=#ff0000]Timeout.(Viva TCP)[/color]");
_closeexistingconnection();
_sendfailure("Αποτυχία σύνδεσης με το τερματικό");
return "";
}
/**
 * Empty handlers; the connect result and the resumable-sub completion reach the waiting subs
 * through Wait For.
 */
public void  _client_connected(boolean _success) throws Exception{
}
public void  _complete(boolean _result) throws Exception{
}
}
