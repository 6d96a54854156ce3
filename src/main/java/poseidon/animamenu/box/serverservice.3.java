package poseidon.animamenu.box;
import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.StringUtils;

public class serverservice extends Service {
    public static BA processBA;
    static serverservice mostCurrent;


    public communicate _communicate = null;
public starter _starter = null;
public general _general = null;

/**
 * This resumable sub keeps its locals as fields so they survive each Wait For. parent, _tid and
 * _tip are fixed when the sub is created.
 */
public static class ResumableSub_call_PaymentCards extends BA.ResumableSub {
public ResumableSub_call_PaymentCards(serverservice parent,String _tid,String _tip) {
this.parent = parent;
this._tid = _tid;
this._tip = _tip;
}
serverservice parent;
String _tid;
String _tip;
String[] _obj = null;
String[] _obj2 = null;
tgrecordset _rs = null;
StringUtils _su = null;
String[] _res = null;
ecr _ecr1 = null;
boolean _resp = false;
viva_erp _viva = null;
String[] _spl = null;
edps_erp _edps = null;
inss_erp _inss = null;

// Resumable state machine: each Wait For stores the next state and returns,
// and resumes here with the event's arguments in result.
@Override
public void resume(BA ba, Object[] result) throws Exception{


    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Both arrays are pre-filled with "" so slots never assigned are passed on as empty strings, not
// null.
_obj = new String[(int) (7)];
java.util.Arrays.fill(_obj,"");
_obj2 = new String[(int) (9)];
java.util.Arrays.fill(_obj2,"");
_obj[(int) (0)] = "ServerService";
_obj2[(int) (0)] = mostCurrent._starter._aade_uid /*String*/ ;
_obj2[(int) (1)] = BA.NumberToString(mostCurrent._starter._vivaamount /*double*/ );
_obj2[(int) (2)] = mostCurrent._starter._netamount /*String*/ ;
_obj2[(int) (3)] = mostCurrent._starter._vatamount /*String*/ ;
// The gross amount is recomputed from the two strings, so both must parse as numbers or this
// throws; for example "10.00" and "2.40" give 12.4.
_obj2[(int) (4)] = BA.NumberToString(Double.parseDouble(mostCurrent._starter._netamount /*String*/ )+Double.parseDouble(mostCurrent._starter._vatamount /*String*/ ));
_obj2[(int) (5)] = _tid;
_obj2[(int) (6)] = mostCurrent._starter._aade_mark /*String*/ ;
_rs = new tgrecordset();
// Single quotes are doubled so the terminal id stays inside the SQL string literal; for example
// O'1 becomes O''1.
_rs = mostCurrent._starter._tgd /*global.tgdatamanager*/ ._gettgrecordset /*tgrecordset*/ ("Select * From POS where TerminalID = '"+String.valueOf(_tid).replace("'", "''")+"'","POS");
if (true) break;

case 1:
//if
this.state = 4;
// With no POS row for this terminal, the recordset is closed and the sub ends without signing or
// notifying anyone.
if (_rs._recordcount /*int*/ ()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_rs._close /*WaitForCall*/ ();
if (true) return ;

case 4:
this.state = 5;
// Only the first matching POS row is read; any further rows are ignored.
_rs._move /*WaitForCall*/ (1);
mostCurrent._starter._apikey /*String*/  = BA.ObjectToString(_rs._getfield /*Object*/ ("apikey"));
mostCurrent._starter._postid /*String*/  = BA.ObjectToString(_rs._getfield /*Object*/ ("TID"));
mostCurrent._starter._nsp /*String*/  = BA.ObjectToString(_rs._getfield /*Object*/ ("NSP"));
_rs._close /*WaitForCall*/ ();
if (true) break;

case 5:
//select
this.state = 30;
// switchObjectToInt returns the index of the first matching value. Protocols "1", "10" and "7" map
// to viva, "0" and "4" to nexi or mellon by NSP, "2" to edps, "3" to nexi or epay by NSP, "5" to
// cardlink_web and "6" to inss. An unmatched protocol leaves slot 7 as "".
switch (BA.switchObjectToInt(mostCurrent._starter._protocol /*String*/ ,BA.NumberToString(1),BA.NumberToString(10),BA.NumberToString(7),BA.NumberToString(0),BA.NumberToString(4),BA.NumberToString(2),BA.NumberToString(3),BA.NumberToString(5),BA.NumberToString(6))) {
case 0: 
case 1: 
case 2: 
 this.state = 7;
 break;
case 3: 
case 4: 
 this.state = 9;
 break;
case 5: 
 this.state = 17;
 break;
case 6: 
 this.state = 19;
 break;
case 7: 
 this.state = 27;
 break;
case 8: 
 this.state = 29;
 break;
}
if (true) break;

case 7:
this.state = 30;
_obj2[(int) (7)] = "viva";
 if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
//if
this.state = 15;
if ((mostCurrent._starter._nsp /*String*/ ).equals("Nexi")) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
_obj2[(int) (7)] = "nexi";
 if (true) break;

case 14:
this.state = 15;
_obj2[(int) (7)] = "mellon";
 if (true) break;

case 15:
this.state = 30;
;
if (true) break;

case 17:
this.state = 30;
_obj2[(int) (7)] = "edps";
 if (true) break;

case 19:
this.state = 20;
if (true) break;

case 20:
//if
this.state = 25;
if ((mostCurrent._starter._nsp /*String*/ ).equals("Nexi")) { 
this.state = 22;
}else {
this.state = 24;
}if (true) break;

case 22:
this.state = 25;
_obj2[(int) (7)] = "nexi";
 if (true) break;

case 24:
this.state = 25;
_obj2[(int) (7)] = "epay";
 if (true) break;

case 25:
this.state = 30;
;
if (true) break;

case 27:
this.state = 30;
_obj2[(int) (7)] = "cardlink_web";
 if (true) break;

case 29:
this.state = 30;
_obj2[(int) (7)] = "inss";
 if (true) break;

case 30:
this.state = 31;
;
_su = new StringUtils();
// The XML is sent as Base64 of its UTF-8 bytes.
_obj2[(int) (8)] = _su.EncodeBase64(mostCurrent._starter._aade_xml /*String*/ .getBytes("UTF8"));
// The signing request is queued on communicate. The answer arrives through signature_done, whose
// first argument is a String[] with the status at index 0, values at 1 and 2, and index 3 used by
// the ECR path.
Common.CallSubDelayed3(processBA,(Object)(mostCurrent._communicate.getObject()),mostCurrent._communicate._signsub /*String*/ ,(Object)(_obj2),(Object)("ServerService"));
Common.WaitFor("signature_done", processBA, this, null);
this.state = 53;
return;
case 53:
this.state = 31;
_res = (String[]) result[0];
;
if (true) break;

case 31:
//if
this.state = 52;
// A status other than "success" or "fail" ends the sub with no callback and no message.
if ((_res[(int) (0)]).equals("success")) { 
this.state = 33;
}else if((_res[(int) (0)]).equals("fail")) { 
this.state = 51;
}if (true) break;

case 33:
this.state = 34;
_obj[(int) (1)] = _res[(int) (1)];
_obj[(int) (2)] = _res[(int) (2)];
_obj[(int) (3)] = BA.NumberToString(mostCurrent._starter._vivaamount /*double*/ );
_obj[(int) (4)] = _tip;
_obj[(int) (5)] = _obj2[(int) (0)];
_obj[(int) (6)] = mostCurrent._starter._aade_mark /*String*/ ;
// These shared flags are set before any provider branch runs, whether or not a transaction is
// started.
mostCurrent._starter._ispreloaded /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._starter._updatepreloaded /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._starter._transactivity /*String*/  = "ServerService";
 if (true) break;

case 34:
//select
this.state = 49;
// Only protocols 0, 1, 2 and 6 start a card transaction here. The others get the preloaded flags
// set above but nothing is sent.
switch (BA.switchObjectToInt(mostCurrent._starter._protocol /*String*/ ,BA.NumberToString(0),BA.NumberToString(1),BA.NumberToString(2),BA.NumberToString(6))) {
case 0: 
 this.state = 36;
 break;
case 1: 
 this.state = 44;
 break;
case 2: 
 this.state = 46;
 break;
case 3: 
 this.state = 48;
 break;
}
if (true) break;

case 36:
this.state = 37;
_ecr1 = new ecr();
_ecr1._initialize /*String*/ (processBA);
_ecr1._ispreloaded /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
_ecr1._updatepreloaded /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
// The sub pauses until ecraccess_token is raised, and its boolean argument decides whether the
// transaction starts.
Common.WaitFor("ecraccess_token", processBA, this, null);
this.state = 54;
return;
case 54:
this.state = 37;
_resp = (Boolean) result[0];
;
if (true) break;

case 37:
//if
this.state = 42;
if (_resp==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 39;
}else {
this.state = 41;
}if (true) break;

case 39:
this.state = 42;
_ecr1._api_key /*String*/  = mostCurrent._starter._apikey /*String*/ ;
// The amounts are taken back out of _obj as strings and parsed, so they must still be numeric.
_ecr1._starttranscation /*String*/ (Double.parseDouble(_obj[(int) (3)]),Double.parseDouble(_obj[(int) (4)]),"ProviderData",(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False,(int) (1),anywheresoftware.b4a.keywords.Common.False,"","",mostCurrent._starter._apikey /*String*/ ,mostCurrent._starter._postid /*String*/ ,_res[(int) (3)],_obj2[(int) (0)],_obj[(int) (6)],_obj2[(int) (1)],_obj2[(int) (2)],_obj2[(int) (3)],_obj2[(int) (4)],_obj[(int) (2)],_obj[(int) (1)]);
 if (true) break;

case 41:
this.state = 42;
// On a token failure the error is logged and Payment_CardsDone is queued on this service.
mostCurrent._general._savetolog /*String*/ (processBA,"[Color=#ff0000]Σφάλμα στην επικοινωνία με το τερματικό(ECR/Token)[/color]");
Common.CallSubDelayed(processBA,(Object)(serverservice.getObject()),"Payment_CardsDone");
 if (true) break;

case 42:
this.state = 49;
;
 if (true) break;

case 44:
this.state = 49;
_viva = new viva_erp();
_viva._initialize /*String*/ (processBA,"","");
_viva._digest /*String*/  = _obj[(int) (1)];
_viva._signature /*String*/  = _obj[(int) (2)];
_viva._terminalid  = mostCurrent._starter._terminalid ;
_viva._amount /*double*/  = Double.parseDouble(_obj[(int) (3)]);
_viva._tipamount /*double*/  = Double.parseDouble(_obj[(int) (4)]);
_viva._ispreload /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
_viva._updatepreload /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
_viva._called_from /*String*/  = "Preload";
_viva._gettoken /*String*/ ();
 if (true) break;

case 46:
this.state = 49;
// The API key is expected in the form "first/second". Without a slash, _spl has one element and
// reading _spl[1] throws.
_spl = anywheresoftware.b4a.keywords.Common.Regex.Split("/",mostCurrent._starter._apikey /*String*/ );
_edps = new edps_erp();
_edps._initialize /*String*/ (processBA,_spl[(int) (0)],_spl[(int) (1)],"","");
_edps._ispreloaded /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
_edps._updatepreloaded /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
_edps._sendjson /*Object*/ ("TransactionRequest",_obj[(int) (3)],_obj[(int) (4)],BA.NumberToString(9),BA.NumberToString(0),"",_res[(int) (1)],_res[(int) (2)],_obj[(int) (6)],_obj2[(int) (0)]);
 if (true) break;

case 48:
this.state = 49;
_inss = new inss_erp();
_inss._initialize /*String*/ (processBA,anywheresoftware.b4a.keywords.Common.False,"","",mostCurrent._starter._terminalid /*String*/ );
_inss._ispreloaded /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
_inss._updatepreloaded /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
_inss._secondcall /*String*/  = "1002";
_inss._sendpost /*String*/ ("0",_obj[(int) (3)],_obj[(int) (4)],_res[(int) (1)],_res[(int) (2)]);
 if (true) break;

case 49:
this.state = 52;
;
if (true) break;

case 51:
this.state = 52;
// On a signing failure, communicate receives Payment_Done with "0" before the toast is shown.
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._communicate.getObject()),"Payment_Done",(Object)("0"));
Common.ToastMessageShow(BA.ObjectToCharSequence("Κάτι πήγε λάθος με την σήμανση"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 52:
this.state = -1;
;
if (true) break;


            }
        }
    }
}
}
