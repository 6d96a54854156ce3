package poseidon.animamenu.box;
import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class serverservice extends Service {
    public static boolean _servcall;
    public static boolean _waitforparoxos;
    static serverservice mostCurrent;
	public static BA processBA;
    public communicate _communicate = null;
    public actpliromi _actpliromi = null;
    public starter _starter = null;
    public general _general = null;
/**
 * Resumable sub that retries a failed payment for one table, using the rows stored in
 * FailedTransactionsPrints. It returns "OK" or "Error" to the caller's Wait For.
 */
public static class ResumableSub_PayUnpaid extends BA.ResumableSub {
int limit16;
int limit74;
int step16;
int step74;
public ResumableSub_PayUnpaid(poseidon.animamenu.box.serverservice parent,String _par,boolean _check,String _tip) {
this.parent = parent;
this._par = _par;
this._check = _check;
this._tip = _tip;
}
poseidon.animamenu.box.serverservice parent;
String _par;
boolean _check;
String _tip;
String _file1 = "";
String _file2 = "";
String _ektiposi = "";
String _email = "";
int[] _errorcode = null;
int _cn = 0;
int _id = 0;
boolean _withdelay = false;
poseidon.animamenu.box.tgrecordset _rs = null;
int _itablecode = 0;
boolean _preloadedonlyactive = false;
int _i = 0;
String _xml1 = "";
String _xml2 = "";
String _tid = "";
String _tmp = "";
int _index = 0;
Object[] _data = null;
String _card = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_file1 = "";
_file2 = "";
_ektiposi = "";
_email = "";
_errorcode = new int[(int) (1)];
;
_cn = 0;
_id = 0;
_withdelay = false;
_rs = new poseidon.animamenu.box.tgrecordset();
_card = "";
_itablecode = 0;
_preloadedonlyactive = parent.mostCurrent._starter._tgd._parsebooleanfromint(parent.mostCurrent._general._readini(parent.processBA,"enablePreloadedSala"));
// _par is split on Chr(15). Field 1 is the table code and field 4 is the card selector (empty
// means cash, "0" or a POS id means card).
_itablecode = (int) (parent.mostCurrent._starter._tgd._nval(parent.mostCurrent._general._extract(parent.processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (1))));
_card = parent.mostCurrent._general._extract(parent.processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (4));
_rs = parent.mostCurrent._starter._tgd._gettgrecordset("Select * From FailedTransactionsPrints where Trapezi = '"+BA.NumberToString(_itablecode)+"'","FailedTransactionsPrints");
if (true) break;

case 1:
this.state = 4;
// With no stored record there is nothing to retry, and the caller gets "Error".
if (_rs._recordcount()==0) { 
this.state = 3;
;}
if (true) break;

case 3:
this.state = 4;
_rs._close();
Common.ToastMessageShow(BA.ObjectToCharSequence("Δεν βρέθηκε η παραγγελία για πληρωμή.Παρακαλώ δημιουργήστε καινούρια!"),anywheresoftware.b4a.keywords.Common.False);
Common.ReturnFromResumableSub(this, "Error");
return;

case 4:
// loop over the failed transaction records
this.state = 7;
this.step16 = 1;
// The loop only copies fields and never acts on them, so only the values of the last record reach
// the steps after it.
this.limit16 = _rs._recordcount();
_i = (int) (1) ;
this.state = 81;
if (true) break;

case 81:
this.state = 7;
if ((step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16)) this.state = 6;
if (true) break;

case 82:
this.state = 81;
_i = ((int)(0 + _i + step16)) ;
if (true) break;

case 6:
this.state = 82;
_rs._move(_i);
_ektiposi = BA.ObjectToString(_rs._getfield("Print"));
_cn = (int) (BA.ObjectToNumber(_rs._getfield("ordercounter")));
_file1 = BA.ObjectToString(_rs._getfield("xmldata"));
_file2 = BA.ObjectToString(_rs._getfield("peepodata"));
_email = BA.ObjectToString(_rs._getfield("email"));
_withdelay = parent.mostCurrent._starter._tgd._parsebooleanfromint(_rs._getfield("withdelay"));
_id = (int) (BA.ObjectToNumber(_rs._getfield("id")));
 if (true) break;

case 7:
this.state = 8;
;
_rs._close();
_xml1 = "";
_xml2 = "";
if (true) break;

case 8:
this.state = 80;
// If either saved file is missing, the stored rows are dropped and Pay is re-raised with check
// forced to false, so no retry is attempted.
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent.mostCurrent._starter._apppath,_file1) && anywheresoftware.b4a.keywords.Common.File.Exists(parent.mostCurrent._starter._apppath,_file2)) { 
this.state = 10;
}else {
this.state = 79;
}if (true) break;

case 10:
this.state = 11;
_xml1 = anywheresoftware.b4a.keywords.Common.File.ReadString(parent.mostCurrent._starter._apppath,_file1);
_xml2 = anywheresoftware.b4a.keywords.Common.File.ReadString(parent.mostCurrent._starter._apppath,_file2);
if (true) break;

case 11:
// no card: turn the payment into a cash payment, otherwise into a card payment
this.state = 52;
if (_card.equals("")) { 
this.state = 13;
}else {
this.state = 24;
}if (true) break;

case 13:
this.state = 14;
if (true) break;

case 14:
this.state = 17;
if (_xml1.contains("<type>7</type>")) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
_xml1 = _xml1.replace("<type>7</type>","<type>3</type>");
// The +9 is the length of "</amount>". This deletes all card details between the amount and the
// closing paymentMethodDetails tag, so a later card retry must rebuild them.
_xml1 = _xml1.replace(_xml1.substring(_xml1.indexOf("</amount>")+9,_xml1.indexOf("</paymentMethodDetails>")),"");
_ektiposi = _ektiposi.replace("ΠΛΗΡΩΜΗ ΜΕ ΚΑΡΤΑ","");
 if (true) break;

case 17:
this.state = 22;
if (_xml2.contains("<cbc:PaymentMeansCode>54</cbc:PaymentMeansCode>")) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 22;
_xml2 = _xml2.replace("<cbc:PaymentMeansCode>54</cbc:PaymentMeansCode>","<cbc:PaymentMeansCode>10</cbc:PaymentMeansCode>");
 if (true) break;

case 22:
this.state = 52;
parent.mostCurrent._starter._iscard = anywheresoftware.b4a.keywords.Common.False;
// The +17 is the length of "<totalGrossValue>". parseDouble expects a dot-decimal number, for
// example "12.50".
parent.mostCurrent._starter._vivaamount = (double)(Double.parseDouble(_xml1.substring(_xml1.indexOf("<totalGrossValue>")+17,_xml1.indexOf("</totalGrossValue>"))));
 if (true) break;

case 24:
this.state = 25;
if (true) break;

case 25:
this.state = 30;
// Card "0" takes the terminal from the ini file. Any other value is looked up as a numeric POS row
// id.
if (_card.equals("0")) { 
this.state = 27;
}else {
this.state = 29;
}if (true) break;

case 27:
this.state = 30;
parent.mostCurrent._starter._terminalid = parent.mostCurrent._general._readini(parent.processBA,"VivaTerminalId");
if (true) break;

case 29:
this.state = 30;
parent.mostCurrent._starter._terminalid = parent.mostCurrent._starter._tgd._executeone("select terminalID from POS where tguniquefield = "+BA.NumberToString((long) (parent.mostCurrent._starter._tgd._nval(_card))));
if (true) break;

case 30:
this.state = 42;
// A payment that is already a card payment (type 7) only gets its tid swapped. A cash payment
// (type 3) is turned into type 7 and given a new details block. Type 7 with preloaded mode active
// falls through untouched.
if (_xml1.contains("<type>7</type>") && !_preloadedonlyactive) { 
this.state = 32;
}else if (_xml1.contains("<type>3</type>")) { 
this.state = 34;
}if (true) break;

case 32:
this.state = 42;
_tid = _xml1.substring(_xml1.indexOf("<tid>")+5,_xml1.indexOf("</tid>"));
_xml1 = _xml1.replace("<tid>"+_tid+"</tid>","<tid>"+parent.mostCurrent._starter._terminalid+"</tid>");
 if (true) break;

case 34:
this.state = 35;
_xml1 = _xml1.replace("<type>3</type>","<type>7</type>");
_tmp = "</amount>";
 if (true) break;

case 35:
this.state = 38;
// Double.parseDouble throws on an empty or non-numeric _tip, so callers must pass a number such as
// "0".
if (Double.parseDouble(_tip)>0) { 
this.state = 37;
}if (true) break;

case 37:
this.state = 38;
_tmp = _tmp+"<tipAmount>"+_tip+"</tipAmount>";
 if (true) break;

case 38:
this.state = 41;
if (!_preloadedonlyactive) { 
this.state = 40;
}if (true) break;

case 40:
this.state = 41;
// Without preloaded mode, the provider block is added with a blank transactionId and signature.
// This block also supplies the closing paymentMethodDetails tag, so in preloaded mode the tag is
// left out of _tmp entirely.
_tmp = _tmp+"<transactionId> </transactionId><tid>"+parent.mostCurrent._starter._terminalid+"</tid><ProvidersSignature><SigningAuthor>"+parent.mostCurrent._communicate._paroxosid+"</SigningAuthor><Signature> </Signature></ProvidersSignature></paymentMethodDetails>";
 if (true) break;

case 41:
this.state = 42;
// This only matches when "</amount>" sits right before "</paymentMethodDetails>", which is the
// shape the cash conversion leaves behind. Any other layout passes through unchanged.
_xml1 = _xml1.replace("</amount></paymentMethodDetails>",_tmp);
 if (true) break;

case 42:
this.state = 47;
if (_xml2.contains("<cbc:PaymentMeansCode>10</cbc:PaymentMeansCode>")) { 
this.state = 44;
}if (true) break;

case 44:
this.state = 47;
_xml2 = _xml2.replace("<cbc:PaymentMeansCode>10</cbc:PaymentMeansCode>","<cbc:PaymentMeansCode>54</cbc:PaymentMeansCode>");
 if (true) break;

case 47:
this.state = 48;
if (true) break;

case 48:
this.state = 51;
if (!_ektiposi.contains("ΠΛΗΡΩΜΗ ΜΕ ΚΑΡΤΑ")) { 
this.state = 50;
}if (true) break;

case 50:
this.state = 51;
_ektiposi = _ektiposi.replace(parent.mostCurrent._starter._tgan._centerstring("Επωνυμία παρόχου ΥΠΑΗΕΣ"),"ΠΛΗΡΩΜΗ ΜΕ ΚΑΡΤΑ"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (20)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (20)))+parent.mostCurrent._starter._tgan._centerstring("Επωνυμία παρόχου ΥΠΑΗΕΣ"));
 if (true) break;

case 51:
this.state = 52;
parent.mostCurrent._starter._iscard = anywheresoftware.b4a.keywords.Common.True;
parent.mostCurrent._starter._vivaamount = (double)(Double.parseDouble(_xml1.substring(_xml1.indexOf("<totalGrossValue>")+17,_xml1.indexOf("</totalGrossValue>"))));
parent.mostCurrent._starter._netamount = _xml1.substring(_xml1.indexOf("<totalNetValue>")+15,_xml1.indexOf("</totalNetValue>"));
parent.mostCurrent._starter._vatamount = _xml1.substring(_xml1.indexOf("<totalVatAmount>")+16,_xml1.indexOf("</totalVatAmount>"));
parent.mostCurrent._starter._totalamount = parent.mostCurrent._starter._tgan._formatnumeric2(parent.mostCurrent._starter._vivaamount,(short) (2));
 if (true) break;

case 52:
this.state = 53;
// Both files are overwritten with the edited XML before posting, because the data array below
// carries the file names that the receiver reads.
anywheresoftware.b4a.keywords.Common.File.WriteString(parent.mostCurrent._starter._apppath,_file1,_xml1);
anywheresoftware.b4a.keywords.Common.File.WriteString(parent.mostCurrent._starter._apppath,_file2,_xml2);
parent.mostCurrent._starter._tgan._fmarks = "";
_index = (int) (0);
if (true) break;

case 53:
// collect every connected mark as a quoted, comma separated list
this.state = 62;
this.step74 = 1;
// With no connected marks the loop body never runs and _fmarks stays empty.
this.limit74 = parent.mostCurrent._general._countstring(parent.processBA,_xml1,"<multipleConnectedMarks>");
_i = (int) (1) ;
this.state = 83;
if (true) break;

case 83:
this.state = 62;
if ((step74 > 0 && _i <= limit74) || (step74 < 0 && _i >= limit74)) this.state = 55;
if (true) break;

case 84:
this.state = 83;
_i = ((int)(0 + _i + step74)) ;
if (true) break;

case 55:
this.state = 56;
if (true) break;

case 56:
this.state = 61;
if (_index==0) { 
this.state = 58;
}else {
this.state = 60;
}if (true) break;

case 58:
this.state = 61;
// The +24 is the length of "<multipleConnectedMarks>". The first mark is searched from the start
// of the string, and later marks from _index.
parent.mostCurrent._starter._tgan._fmarks = parent.mostCurrent._starter._tgan._fmarks+"'"+_xml1.substring(_xml1.indexOf("<multipleConnectedMarks>")+24,_xml1.indexOf("</multipleConnectedMarks>"))+"',";
 if (true) break;

case 60:
this.state = 61;
parent.mostCurrent._starter._tgan._fmarks = parent.mostCurrent._starter._tgan._fmarks+"'"+_xml1.substring(_xml1.indexOf("<multipleConnectedMarks>",_index)+24,_xml1.indexOf("</multipleConnectedMarks>",_index))+"',";
 if (true) break;

case 61:
this.state = 84;
// The +25 is the length of the closing tag, so the next search starts just past the mark that was
// just read. For example, if a closing tag is at 100, the next search starts at 125.
_index = (int) (_xml1.indexOf("</multipleConnectedMarks>",_index)+25);
 if (true) break;

case 62:
// drop the trailing comma
this.state = 65;
if (parent.mostCurrent._starter._tgan._fmarks.length()>0) { 
this.state = 64;
}if (true) break;

case 64:
this.state = 65;
// The result looks like 'A','B'. It is built for use inside an SQL IN list.
parent.mostCurrent._starter._tgan._fmarks = parent.mostCurrent._starter._tgan._fmarks.substring((int) (0),(int) (parent.mostCurrent._starter._tgan._fmarks.length()-1));
 if (true) break;

case 65:
this.state = 66;
// The receiver reads these slots by position, so the order of the nine entries must not change.
_data = new Object[(int) (9)];
{
int d0 = _data.length;
for (int i0 = 0;i0 < d0;i0++) {
_data[i0] = new Object();
}
}
;
_data[(int) (0)] = (Object) (_file1);
_data[(int) (1)] = (Object) (_file2);
_data[(int) (2)] = (Object) (_errorcode);
_data[(int) (3)] = (Object) (_email);
_data[(int) (4)] = (Object) (_withdelay);
_data[(int) (5)] = (Object) (_xml1);
_data[(int) (6)] = (Object) (_ektiposi);
_data[(int) (7)] = (Object) (_id);
_data[(int) (8)] = (Object) (_card);
parent.mostCurrent._starter._aa = BA.NumberToString(_cn);
// This is set before the post is queued so the wait flag is already raised when the other module
// handles CallPostData.
parent._waitforparoxos = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(parent.processBA,(Object)(parent.mostCurrent._communicate.getObject()),"CallPostData",(Object)(_data));
// resumes in state 85 once callpost_done is raised
anywheresoftware.b4a.keywords.Common.WaitFor("callpost_done", parent.processBA, this, null);
this.state = 85;
return;
case 85:
this.state = 66;
// The event must pass a Boolean as its first argument, otherwise this cast fails.
_result = (Boolean) result[0];
;
if (true) break;

case 66:
this.state = 77;
if (_result) { 
this.state = 68;
}else {
this.state = 76;
}if (true) break;

case 68:
this.state = 69;
// The stored rows are removed only after a successful post, so a failed retry can be attempted
// again.
parent.mostCurrent._starter._tgd._executesql("delete from FailedTransactionsPrints where Trapezi='"+BA.NumberToString(_itablecode)+"'");
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(parent.processBA,parent.getObject(),"Pay",(Object)(_par),(Object)(_check));
if (true) break;

case 69:
this.state = 74;
// A Communicate caller is signalled through _servcall, while actPliromi is told directly to
// Finish.
if (parent.mostCurrent._starter._transactivity.equals("Communicate")) { 
this.state = 71;
}else if(parent.mostCurrent._starter._transactivity.equals("actPliromi")) { 
this.state = 73;
}if (true) break;

case 71:
this.state = 74;
parent._servcall = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 73:
this.state = 74;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(parent.processBA,(Object)(parent.mostCurrent._actpliromi.getObject()),"Finish");
 if (true) break;

case 74:
this.state = 77;
;
Common.ReturnFromResumableSub(this, "OK");
return;

case 76:
this.state = 77;
parent.mostCurrent._general._savetolog(parent.processBA,"[Color=#ff0000]Αποτυχία επαναπληρωμής[/color]");
Common.ToastMessageShow(BA.ObjectToCharSequence("Κάτι πήγε λάθος με την επαναπληρωμή"),anywheresoftware.b4a.keywords.Common.False);
Common.ReturnFromResumableSub(this, "Error");
return;

case 77:
this.state = 80;
;
 if (true) break;

case 79:
this.state = 80;
// This branch deletes by starter._seltable rather than by the table code parsed from _par.
parent.mostCurrent._starter._tgd._executesql("delete from FailedTransactionsPrints where Trapezi='"+parent.mostCurrent._starter._seltable+"'");
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(parent.processBA,parent.getObject(),"Pay",(Object)(_par),(Object)(anywheresoftware.b4a.keywords.Common.False));
 if (true) break;

case 80:
this.state = -1;
;
Common.ReturnFromResumableSub(this, "OK");
return;

            }
        }
    }

}
}
