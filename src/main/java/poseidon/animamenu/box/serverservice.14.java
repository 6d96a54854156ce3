package poseidon.animamenu.box;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.streams.File;

// Resumable subroutine that reloads a failed transaction print, rebuilds its XML payloads
// when needed, and sends the payment data on to the communicate module.
public class serverservice extends Service {

public static boolean _waitforparoxos;
static serverservice mostCurrent;
public static BA processBA;
public communicate _communicate = null;
public starter _starter = null;
public general _general = null;

public static class ResumableSub_PayMerUnpaid extends BA.ResumableSub {
int limit140;
int limit30;
int step140;
int step30;
String _file1 = "";
String _file2 = "";
String _ektiposi = "";
String _email = "";
int[] _errorcode = null;
int _cn = 0;
int _id = 0;
boolean _withdelay = false;
tgrecordset _rs = null;
boolean _preloadedonlyactive = false;
String _xml1 = "";
String _conparags = "";
String[] _spl = null;
int _i = 0;
String[] _xmls2 = null;
String _xml2 = "";
String _tid = "";
int _index = 0;
Object[] _data = null;
boolean _result = false;
int _failedid;
String _card;
String _tip;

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
_cn = 0;
_id = 0;
_withdelay = false;
_rs = new tgrecordset();
_preloadedonlyactive = serverservice.mostCurrent._starter._tgd._parsebooleanfromint(serverservice.mostCurrent._general._readini(serverservice.processBA,"enablePreloadedSala"));
_rs = serverservice.mostCurrent._starter._tgd._gettgrecordset("Select * From FailedTransactionsPrints where tguniquefield = "+BA.NumberToString(_failedid),"FailedTransactionsPrints");
if (true) break;

case 1:
this.state = 4;
// An id with no stored row shows a message and ends with "Error" before any field is read.
if (_rs._recordcount()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_rs._close();
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03b2\u03c1\u03ad\u03b8\u03b7\u03ba\u03b5 \u03c4\u03bf \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03cc!"),Common.False);
Common.ReturnFromResumableSub(this, "Error");
return;

case 4:
this.state = 5;
_rs._move(1);
_ektiposi = BA.ObjectToString(_rs._getfield("Print"));
serverservice.mostCurrent._starter._seltable = BA.ObjectToString(_rs._getfield("Trapezi"));
_cn = (int) (BA.ObjectToNumber(_rs._getfield("ordercounter")));
_file1 = BA.ObjectToString(_rs._getfield("xmldata"));
_file2 = BA.ObjectToString(_rs._getfield("peepodata"));
_email = BA.ObjectToString(_rs._getfield("email"));
_withdelay = serverservice.mostCurrent._starter._tgd._parsebooleanfromint(_rs._getfield("withdelay"));
_id = (int) (BA.ObjectToNumber(_rs._getfield("id")));
_xml1 = "";
if (true) break;

case 5:
//if both stored XML files still exist, read them, else rebuild them
this.state = 21;
if (File.Exists(serverservice.mostCurrent._starter._apppath,_file1) && File.Exists(serverservice.mostCurrent._starter._apppath,_file2)) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 7:
this.state = 21;
_xml1 = File.ReadString(serverservice.mostCurrent._starter._apppath,_file1);
if (true) break;

case 9:
this.state = 10;
Common.ToastMessageShow(BA.ObjectToCharSequence("\u03a4\u03bf xml \u03c4\u03bf\u03c5 \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03bf\u03cd \u03ad\u03c7\u03b5\u03b9 \u03b4\u03b9\u03b1\u03b3\u03c1\u03b1\u03c6\u03b5\u03af."),Common.False);
if (true) break;

case 10:
this.state = 20;
// Only orders whose code equals this fixed text have connected receipts whose marks are gathered
// before the XML is rebuilt.
if (serverservice.mostCurrent._starter._tgd._executeone("select code from orders where tguniquefield="+BA.NumberToString(_id)).equals("\u03a4\u03a1\u0391\u03a0\u0395\u0396\u0399\u0391")) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_conparags = serverservice.mostCurrent._starter._tgd._executeone("select con_parag from orders where tguniquefield="+BA.NumberToString(_id));
_spl = Regex.Split(",",_conparags);
serverservice.mostCurrent._starter._tgan._fmarks = "";
if (true) break;

case 13:
//for each connected receipt, collect its mark
this.state = 16;
step30 = 1;
limit30 = (int) (_spl.length-1);
_i = (int) (0) ;
this.state = 99;
if (true) break;

case 99:
this.state = 16;
if ((step30 > 0 && _i <= limit30) || (step30 < 0 && _i >= limit30)) this.state = 15;
if (true) break;

case 100:
this.state = 99;
_i = ((int)(0 + _i + step30)) ;
if (true) break;

case 15:
this.state = 100;
// Each con_parag id is put straight into the query; an empty con_parag gives one empty element, so
// the query ends with an empty value.
serverservice.mostCurrent._starter._tgan._fmarks = serverservice.mostCurrent._starter._tgan._fmarks+serverservice.mostCurrent._starter._tgd._executeone("select pahcs from parag where tguniquefield="+_spl[_i])+",";
if (true) break;

case 16:
this.state = 19;
if (serverservice.mostCurrent._starter._tgan._fmarks.length()>0) { 
this.state = 18;
}if (true) break;

case 18:
//drop the trailing comma
this.state = 19;
serverservice.mostCurrent._starter._tgan._fmarks = serverservice.mostCurrent._starter._tgan._fmarks.substring((int) (0),serverservice.mostCurrent._starter._tgan._fmarks.length()-1);
if (true) break;

case 19:
this.state = 20;
if (true) break;

case 20:
this.state = 21;
// _createxmls returns the two new file names; they are stored in the record fields, though the
// record is closed without being saved in this routine.
Common.WaitFor("complete", serverservice.processBA, this, serverservice._createxmls(_id,_tip));
this.state = 101;
return;

case 101:
this.state = 21;
Common.LogImpl("456426537",(_xmls2 = (String[]) result[0])[0],0);
_file1 = _xmls2[(int) (0)];
_file2 = _xmls2[(int) (1)];
_rs._setfield("xmldata",_file1);
_rs._setfield("peepodata",_file2);
_xml1 = File.ReadString(serverservice.mostCurrent._starter._apppath,_file1);
if (true) break;

case 21:
this.state = 22;
_rs._close();
Common.LogImpl("456426547",_xml1,0);
if (true) break;

case 22:
this.state = 79;
// Three paths: preloaded mode rewrites the XML for the chosen payment, XML with a blank
// transaction id and signature takes the terminal id as well, and any other XML is sent as a
// non-card payment.
if (_preloadedonlyactive) { 
this.state = 24;
}else if(_xml1.contains("<transactionId> </transactionId>") && _xml1.contains("<Signature> </Signature>")) { 
this.state = 51;
}else {
this.state = 78;
}if (true) break;

case 24:
this.state = 25;
if (true) break;

case 25:
this.state = 49;
// A non-empty _card means a card payment; an empty one turns any card payment in both XML files
// into cash before they are written back.
if (_card.equals("") == false) { 
this.state = 27;
}else {
this.state = 39;
}if (true) break;

case 27:
this.state = 28;
if (true) break;

case 28:
this.state = 37;
if (_card.equals("0")) { 
this.state = 30;
}else {
this.state = 32;
}if (true) break;

case 30:
//built-in Viva terminal
this.state = 37;
serverservice.mostCurrent._starter._protocol = BA.NumberToString(10);
serverservice.mostCurrent._starter._apikey = "";
serverservice.mostCurrent._starter._postid = "";
serverservice.mostCurrent._starter._terminalid = serverservice.mostCurrent._general._readini(serverservice.processBA,"VivaTerminalId");
serverservice.mostCurrent._starter._terminalname = "Viva-\u0395\u03c3\u03c9\u03c4\u03b5\u03c1\u03b9\u03ba\u03ae";
serverservice.mostCurrent._starter._nsp = "Viva";
if (true) break;

case 32:
this.state = 33;
_rs = serverservice.mostCurrent._starter._tgd._gettgrecordset("Select * from POS where tguniquefield = "+_card,"POS");
if (true) break;

case 33:
this.state = 36;
// An uninitialised record set or an unknown POS key ends the routine with "Error" and sends
// nothing.
if (_rs.IsInitialized()==Common.False || _rs._recordcount()==0) { 
this.state = 35;
}if (true) break;

case 35:
this.state = 36;
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03b2\u03c1\u03ad\u03b8\u03b7\u03ba\u03b5 \u03c4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc!"),Common.False);
Common.ReturnFromResumableSub(this, "Error");
return;

case 36:
this.state = 37;
_rs._move(1);
serverservice.mostCurrent._starter._protocol = BA.ObjectToString(_rs._getfield("protocol"));
serverservice.mostCurrent._starter._apikey = BA.ObjectToString(_rs._getfield("apikey"));
serverservice.mostCurrent._starter._postid = BA.ObjectToString(_rs._getfield("TID"));
serverservice.mostCurrent._starter._terminalid = BA.ObjectToString(_rs._getfield("TerminalID"));
serverservice.mostCurrent._starter._nsp = BA.ObjectToString(_rs._getfield("NSP"));
serverservice.mostCurrent._starter._terminalname = BA.ObjectToString(_rs._getfield("name"));
_rs._close();
if (true) break;

case 37:
this.state = 49;
// _card holds either "0" for the built-in terminal or a POS row key, so it must parse as a number
// here; an empty string never reaches this step.
serverservice.mostCurrent._starter._postguniq = (int) (Double.parseDouble(_card));
serverservice.mostCurrent._starter._iscard = Common.True;
// The +17 skips the length of "<totalGrossValue>", so the substring is only the text between the
// tags; a missing tag gives indexOf -1 and the substring throws.
serverservice.mostCurrent._starter._vivaamount = (double)(Double.parseDouble(_xml1.substring((int) (_xml1.indexOf("<totalGrossValue>")+17),_xml1.indexOf("</totalGrossValue>"))));
serverservice.mostCurrent._starter._netamount = _xml1.substring((int) (_xml1.indexOf("<totalNetValue>")+15),_xml1.indexOf("</totalNetValue>"));
serverservice.mostCurrent._starter._vatamount = _xml1.substring((int) (_xml1.indexOf("<totalVatAmount>")+16),_xml1.indexOf("</totalVatAmount>"));
serverservice.mostCurrent._starter._totalamount = serverservice.mostCurrent._starter._tgan._formatnumeric2(serverservice.mostCurrent._starter._vivaamount,(short) (2));
if (true) break;

case 39:
this.state = 40;
_xml2 = "";
_xml2 = File.ReadString(serverservice.mostCurrent._starter._apppath,_file2);
if (true) break;

case 40:
this.state = 43;
if (_xml1.contains("<type>7</type>")) { 
this.state = 42;
}if (true) break;

case 42:
//turn the card payment into a cash payment
this.state = 43;
_xml1 = _xml1.replace("<type>7</type>","<type>3</type>");
// The +9 is the length of "</amount>"; everything between that close tag and
// "</paymentMethodDetails>" is cut out, dropping the card details of the payment method.
_xml1 = _xml1.replace(_xml1.substring((int) (_xml1.indexOf("</amount>")+9),_xml1.indexOf("</paymentMethodDetails>")),"");
_ektiposi = _ektiposi.replace("\u03a0\u039b\u0397\u03a1\u03a9\u039c\u0397 \u039c\u0395 \u039a\u0391\u03a1\u03a4\u0391","");
if (true) break;

case 43:
this.state = 48;
// Code 54 is replaced by 10 in the second XML so it matches the cash type written into the first.
if (_xml2.contains("<cbc:PaymentMeansCode>54</cbc:PaymentMeansCode>")) { 
this.state = 45;
}if (true) break;

case 45:
this.state = 48;
_xml2 = _xml2.replace("<cbc:PaymentMeansCode>54</cbc:PaymentMeansCode>","<cbc:PaymentMeansCode>10</cbc:PaymentMeansCode>");
if (true) break;

case 48:
this.state = 49;
serverservice.mostCurrent._starter._iscard = Common.False;
// Both files are written back before the send, so a later retry reads the changed payment data.
File.WriteString(serverservice.mostCurrent._starter._apppath,_file2,_xml2);
if (true) break;

case 49:
this.state = 79;
File.WriteString(serverservice.mostCurrent._starter._apppath,_file1,_xml1);
if (true) break;

case 51:
this.state = 52;
if (true) break;

case 52:
this.state = 76;
if (_card.equals("") == false) { 
this.state = 54;
}else {
this.state = 66;
}if (true) break;

case 54:
this.state = 55;
if (true) break;

case 55:
this.state = 64;
if (_card.equals("0")) { 
this.state = 57;
}else {
this.state = 59;
}if (true) break;

case 57:
//built-in Viva terminal
this.state = 64;
serverservice.mostCurrent._starter._protocol = BA.NumberToString(10);
serverservice.mostCurrent._starter._apikey = "";
serverservice.mostCurrent._starter._postid = "";
serverservice.mostCurrent._starter._terminalid = serverservice.mostCurrent._general._readini(serverservice.processBA,"VivaTerminalId");
serverservice.mostCurrent._starter._terminalname = "Viva-\u0395\u03c3\u03c9\u03c4\u03b5\u03c1\u03b9\u03ba\u03ae";
serverservice.mostCurrent._starter._nsp = "Viva";
if (true) break;

case 59:
this.state = 60;
_rs = serverservice.mostCurrent._starter._tgd._gettgrecordset("Select * from POS where tguniquefield = "+_card,"POS");
if (true) break;

case 60:
this.state = 63;
if (_rs.IsInitialized()==Common.False || _rs._recordcount()==0) { 
this.state = 62;
}if (true) break;

case 62:
this.state = 63;
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03b2\u03c1\u03ad\u03b8\u03b7\u03ba\u03b5 \u03c4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc!"),Common.False);
Common.ReturnFromResumableSub(this, "Error");
return;

case 63:
this.state = 64;
_rs._move(1);
serverservice.mostCurrent._starter._protocol = BA.ObjectToString(_rs._getfield("protocol"));
serverservice.mostCurrent._starter._apikey = BA.ObjectToString(_rs._getfield("apikey"));
serverservice.mostCurrent._starter._postid = BA.ObjectToString(_rs._getfield("TID"));
serverservice.mostCurrent._starter._terminalid = BA.ObjectToString(_rs._getfield("TerminalID"));
serverservice.mostCurrent._starter._nsp = BA.ObjectToString(_rs._getfield("NSP"));
serverservice.mostCurrent._starter._terminalname = BA.ObjectToString(_rs._getfield("name"));
_rs._close();
if (true) break;

case 64:
//put the selected terminal id into the XML
this.state = 76;
serverservice.mostCurrent._starter._postguniq = (int) (Double.parseDouble(_card));
// The +5 skips "<tid>"; the old terminal id is read first so that the full "<tid>…</tid>" element
// can be swapped for one holding the selected terminal id.
_tid = _xml1.substring((int) (_xml1.indexOf("<tid>")+5),_xml1.indexOf("</tid>"));
_xml1 = _xml1.replace("<tid>"+_tid+"</tid>","<tid>"+serverservice.mostCurrent._starter._terminalid+"</tid>");
serverservice.mostCurrent._starter._iscard = Common.True;
serverservice.mostCurrent._starter._vivaamount = (double)(Double.parseDouble(_xml1.substring((int) (_xml1.indexOf("<totalGrossValue>")+17),_xml1.indexOf("</totalGrossValue>"))));
serverservice.mostCurrent._starter._netamount = _xml1.substring((int) (_xml1.indexOf("<totalNetValue>")+15),_xml1.indexOf("</totalNetValue>"));
serverservice.mostCurrent._starter._vatamount = _xml1.substring((int) (_xml1.indexOf("<totalVatAmount>")+16),_xml1.indexOf("</totalVatAmount>"));
serverservice.mostCurrent._starter._totalamount = serverservice.mostCurrent._starter._tgan._formatnumeric2(serverservice.mostCurrent._starter._vivaamount,(short) (2));
if (true) break;

case 66:
this.state = 67;
_xml2 = "";
_xml2 = File.ReadString(serverservice.mostCurrent._starter._apppath,_file2);
if (true) break;

case 67:
this.state = 70;
if (_xml1.contains("<type>7</type>")) { 
this.state = 69;
}if (true) break;

case 69:
//turn the card payment into a cash payment
this.state = 70;
_xml1 = _xml1.replace("<type>7</type>","<type>3</type>");
_xml1 = _xml1.replace(_xml1.substring((int) (_xml1.indexOf("</amount>")+9),_xml1.indexOf("</paymentMethodDetails>")),"");
_ektiposi = _ektiposi.replace("\u03a0\u039b\u0397\u03a1\u03a9\u039c\u0397 \u039c\u0395 \u039a\u0391\u03a1\u03a4\u0391","");
if (true) break;

case 70:
this.state = 75;
if (_xml2.contains("<cbc:PaymentMeansCode>54</cbc:PaymentMeansCode>")) { 
this.state = 72;
}if (true) break;

case 72:
this.state = 75;
_xml2 = _xml2.replace("<cbc:PaymentMeansCode>54</cbc:PaymentMeansCode>","<cbc:PaymentMeansCode>10</cbc:PaymentMeansCode>");
if (true) break;

case 75:
this.state = 76;
serverservice.mostCurrent._starter._iscard = Common.False;
File.WriteString(serverservice.mostCurrent._starter._apppath,_file2,_xml2);
if (true) break;

case 76:
this.state = 79;
File.WriteString(serverservice.mostCurrent._starter._apppath,_file1,_xml1);
if (true) break;

case 78:
this.state = 79;
serverservice.mostCurrent._starter._iscard = Common.False;
if (true) break;

case 79:
this.state = 80;
serverservice.mostCurrent._starter._tgan._fmarks = "";
_index = (int) (0);
if (true) break;

case 80:
//collect every multipleConnectedMarks value of the XML
this.state = 89;
step140 = 1;
// The loop runs once per open tag counted in _xml1, from 1 up to that count; a count of zero skips
// the loop and leaves _fmarks empty.
limit140 = (int) (serverservice.mostCurrent._general._countstring(serverservice.processBA,_xml1,"<multipleConnectedMarks>"));
_i = (int) (1) ;
this.state = 102;
if (true) break;

case 102:
this.state = 89;
if ((step140 > 0 && _i <= limit140) || (step140 < 0 && _i >= limit140)) this.state = 82;
if (true) break;

case 103:
this.state = 102;
_i = ((int)(0 + _i + step140)) ;
if (true) break;

case 82:
this.state = 83;
if (true) break;

case 83:
this.state = 88;
if (_index==0) { 
this.state = 85;
}else {
this.state = 87;
}if (true) break;

case 85:
this.state = 88;
// The +24 skips the length of "<multipleConnectedMarks>"; the first pass searches from the start
// because _index is still 0, and each value is wrapped in single quotes and followed by a comma.
serverservice.mostCurrent._starter._tgan._fmarks = serverservice.mostCurrent._starter._tgan._fmarks+"'"+_xml1.substring((int) (_xml1.indexOf("<multipleConnectedMarks>")+24),_xml1.indexOf("</multipleConnectedMarks>"))+"',";
if (true) break;

case 87:
this.state = 88;
serverservice.mostCurrent._starter._tgan._fmarks = serverservice.mostCurrent._starter._tgan._fmarks+"'"+_xml1.substring((int) (_xml1.indexOf("<multipleConnectedMarks>",_index)+24),_xml1.indexOf("</multipleConnectedMarks>",_index))+"',";
if (true) break;

case 88:
this.state = 103;
// The +25 is the length of "</multipleConnectedMarks>", so the next pass searches just after the
// tag it has read. For a close tag at position 100, the next search starts at 125.
_index = (int) (_xml1.indexOf("</multipleConnectedMarks>",_index)+25);
if (true) break;

case 89:
this.state = 92;
if (serverservice.mostCurrent._starter._tgan._fmarks.length()>0) { 
this.state = 91;
}if (true) break;

case 91:
//drop the trailing comma
this.state = 92;
serverservice.mostCurrent._starter._tgan._fmarks = serverservice.mostCurrent._starter._tgan._fmarks.substring((int) (0),serverservice.mostCurrent._starter._tgan._fmarks.length()-1);
if (true) break;

case 92:
//hand the payment data to the communicate module and wait for its answer
this.state = 93;
// The slot order 0 to 8 is what CallPostData receives; each slot is filled with a placeholder
// Object first and then overwritten.
_data = new Object[(int) (9)];
{
int d0 = _data.length;
for (int i0 = 0;i0 < d0;i0++) {
_data[i0] = new Object();
}
}
_data[(int) (0)] = (Object)(_file1);
_data[(int) (1)] = (Object)(_file2);
// The one-element array is passed by reference, so the callee can write an error code that this
// routine can see.
_data[(int) (2)] = (Object)(_errorcode);
_data[(int) (3)] = (Object)(_email);
_data[(int) (4)] = (Object)(_withdelay);
_data[(int) (5)] = (Object)(_xml1);
_data[(int) (6)] = (Object)(_ektiposi);
_data[(int) (7)] = (Object)(_id);
_data[(int) (8)] = (Object)(_card);
serverservice.mostCurrent._starter._aa = BA.NumberToString(_cn);
// This flag is set before the communicate module is called, and the routine then waits for
// "callpost_done", whose first result is read as a Boolean.
serverservice._waitforparoxos = Common.True;
serverservice.mostCurrent._starter._transactivity = "Communicate";
// The amount is taken from the order total, not the XML, and goes through NumberFormat2 with two
// decimals before parsing, so 12.345 becomes 12.35 and any grouping would break the parse since
// grouping is off.
serverservice.mostCurrent._starter._vivaamount = (double)(Double.parseDouble(Common.NumberFormat2(Double.parseDouble(serverservice.mostCurrent._starter._tgd._executeone("select total from orders where tguniquefield="+BA.NumberToString(_id))),(int) (1),(int) (2),(int) (2),Common.False)));
Common.CallSubDelayed2(serverservice.processBA,(Object)(serverservice.mostCurrent._communicate.getObject()),"CallPostData",(Object)(_data));
Common.WaitFor("callpost_done", serverservice.processBA, this, null);
this.state = 104;
return;

case 104:
this.state = 93;
_result = (Boolean) result[0];
if (true) break;

case 93:
this.state = 98;
if (_result) { 
this.state = 95;
}else {
this.state = 97;
}if (true) break;

case 95:
this.state = 98;
// The row is removed only after a successful send, so a failed send leaves it in place for another
// try.
serverservice.mostCurrent._starter._tgd._executesql("delete from FailedTransactionsPrints where tguniquefield='"+BA.NumberToString(_failedid)+"'");
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0395\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03b1\u03c0\u03bf\u03c3\u03c4\u03bf\u03bb\u03ae \u03c4\u03bf\u03c5 \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03bf\u03cd"),Common.False);
if (true) break;

case 97:
this.state = 98;
serverservice.mostCurrent._general._savetolog(serverservice.processBA,"[Color=#ff0000]\u0391\u03c0\u03bf\u03c4\u03c5\u03c7\u03af\u03b1 \u03b5\u03c0\u03b1\u03bd\u03b1\u03c0\u03bb\u03b7\u03c1\u03c9\u03bc\u03ae\u03c2[/color]");
Common.ToastMessageShow(BA.ObjectToCharSequence("\u039a\u03ac\u03c4\u03b9 \u03c0\u03ae\u03b3\u03b5 \u03bb\u03ac\u03b8\u03bf\u03c2"),Common.False);
if (true) break;

case 98:
this.state = -1;
Common.ReturnFromResumableSub(this, "OK");
return;

            }
        }
    }
}
}
