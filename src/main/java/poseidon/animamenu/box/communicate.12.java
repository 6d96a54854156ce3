package poseidon.animamenu.box;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class communicate extends Service {
	public static String _baseurl = "";
	public static String _paroxos = "";
	static communicate mostCurrent;
	public static BA processBA;
        public starter _starter = null;
        public general _general = null;

public static class ResumableSub_ParastAkir extends BA.ResumableSub {
public ResumableSub_ParastAkir(poseidon.animamenu.box.communicate parent,int _id,String[] _act) {
this.parent = parent;
this._id = _id;
this._act = _act;
}
poseidon.animamenu.box.communicate parent;
int _id;
String[] _act;
int limit86;
int step86;
boolean _success = false;
String _data = "";
String _mark = "";
String _uid = "";
String _authenticationcode = "";
String _qr = "";
String[] _data2 = null;
String _parast = "";
tgrecordset _tgord = null;
String _orderid = "";
tgappenddata _tgapp = null;
int[] _retvals = null;
int _i = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_mark = "";
_uid = "";
_authenticationcode = "";
_qr = "";
_data2 = new String[(int) (0)];
java.util.Arrays.fill(_data2,"");
_parast = "";
_orderid = "";
_retvals = new int[(int) (3)];
_tgord = new tgrecordset();
// The request goes out through the service's own SendToMyDATA; its result comes back only via the
// parastakir_done event awaited next, as (success, data).
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,getObject(),"SendToMyDATA",_id,new String[]{_act[(int) (1)],"AkirParast","0"});
anywheresoftware.b4a.keywords.Common.WaitFor("parastakir_done", processBA, this, null);
this.state = 42;
return;
case 42:
this.state = 1;
_success = (Boolean) result[0];
_data = (String) result[1];
if (true) break;

case 1:
//if
this.state = 41;
if (_success) { 
this.state = 3;
}else {
this.state = 30;
}if (true) break;

case 3:
// On success the reply is pipe-separated: mark, uid, authentication code, and for "Business Cloud"
// a QR value at index 3. Fewer fields throw here.
_data2 = anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",_data);
this.state = 4;
_qr = "";
_mark = _data2[(int) (0)];
_uid = _data2[(int) (1)];
_authenticationcode = _data2[(int) (2)];
if (true) break;

case 4:
//select
this.state = 9;
// _paroxos picks where the QR comes from. Any value other than the two listed leaves _qr empty.
switch (BA.switchObjectToInt(_paroxos,"Business Cloud","Eskap")) {
case 0:
this.state = 6;
break;
case 1:
this.state = 8;
break;
}
if (true) break;

case 6:
this.state = 9;
_qr = _data2[(int) (3)];
if (true) break;

case 8:
this.state = 9;
// Builds the verification link from _baseurl, so _baseurl must end with a separator before the
// path is appended.
_qr = _baseurl+"verify-invoice-pg?search&uid="+_uid;
if (true) break;

case 9:
this.state = 10;
_tgapp = new tgappenddata();
_tgord = parent.mostCurrent._starter._tgd._gettgrecordset("select * from orders where tguniquefield = "+BA.NumberToString(_id),"orders");
if (true) break;

case 10:
//if
this.state = 13;
// A missing source order ends the routine early. Counters 6 and 8 are still advanced, so no number
// is reused even though nothing is written.
if (_tgord._recordcount()==0) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_tgord._close();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Κάτι πήγε λάθος"),anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._starter._tgan._updatecounter((int)(Double.parseDouble("6")),anywheresoftware.b4a.keywords.Common.False,(short) 0,_retvals);
parent.mostCurrent._starter._tgan._updatecounter((int)(Double.parseDouble("8")),anywheresoftware.b4a.keywords.Common.False,(short) 0,_retvals);
// Every exit path reports to the caller through ParastAkir_Complete on the activity named in
// _act[0]. Callers rely on exactly one such call.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,_act[(int) (0)],"ParastAkir_Complete",anywheresoftware.b4a.keywords.Common.False,(Object)("Σφάλμα με την εσωτερική βάση"));
if (true) return ;
if (true) break;

case 13:
this.state = 14;
_tgord._move((int) (1));
_tgapp = parent.mostCurrent._starter._tgd._gettgappenddata("Orders");
_tgapp._addnew();
_tgapp._setfield("date",(Object)(parent.mostCurrent._starter._tgan._formatdate("",(short) 0)));
if (true) break;

case 14:
//if
this.state = 21;
// Source type 5 becomes 6 and 4 becomes 8. Any other type is copied unchanged and gets no new
// parastatiko field on the new row.
if ((_tgord._getfield("parastatiko")).equals("5")) { 
this.state = 16;
}else if((_tgord._getfield("parastatiko")).equals("4")) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 16:
this.state = 21;
_parast = "6";
_tgapp._setfield("parastatiko","6");
if (true) break;

case 18:
this.state = 21;
_parast = "8";
_tgapp._setfield("parastatiko","8");
if (true) break;

case 20:
this.state = 21;
_parast = BA.ObjectToString(_tgord._getfield("parastatiko"));
if (true) break;

case 21:
this.state = 22;
// The counter for the new document type must be advanced before the counter fields are set.
// _retvals is filled by this call with counter, day_counter and period_counter in that order.
parent.mostCurrent._starter._tgan._updatecounter((int)(Double.parseDouble(_parast)),anywheresoftware.b4a.keywords.Common.False,(short) 0,_retvals);
_tgapp._setfield("eponimo",_tgord._getfield("eponimo"));
_tgapp._setfield("numofsale",_tgord._getfield("numofsale"));
_tgapp._setfield("poso",_tgord._getfield("poso"));
_tgapp._setfield("fpa",_tgord._getfield("fpa"));
_tgapp._setfield("total",_tgord._getfield("total"));
_tgapp._setfield("trapezi",_tgord._getfield("trapezi"));
_tgapp._setfield("fscanner",_tgord._getfield("fscanner"));
_tgapp._setfield("counter",(Object)(_retvals[(int) (0)]));
_tgapp._setfield("day_counter",(Object)(_retvals[(int) (1)]));
_tgapp._setfield("period_counter",(Object)(_retvals[(int) (2)]));
_tgapp._setfield("con_parag",_tgord._getfield("con_parag"));
_tgapp._setfield("pcard",_tgord._getfield("pcard"));
_tgapp._setfield("time",(Object)(parent.mostCurrent._starter._tgan._gettime()));
_tgapp._setfield("come_from",_tgord._getfield("come_from"));
_tgapp._setfield("fromcor",_tgord._getfield("fromcor"));
_tgapp._setfield("datest",(Object)(parent.mostCurrent._starter._tgan._getdate()));
_tgapp._setfield("realtime",(Object)(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
_tgapp._setfield("memo",_tgord._getfield("memo"));
_tgapp._setfield("ektiposi",_tgord._getfield("ektiposi"));
_tgapp._setfield("canceled",(Object)(0));
_tgapp._setfield("idcard",_tgord._getfield("idcard"));
_tgapp._setfield("code",_tgord._getfield("code"));
_tgapp._setfield("con",_tgord._getfield("con"));
_tgapp._setfield("quantity",_tgord._getfield("quantity"));
_tgapp._setfield("mydatamark",(Object)(_mark));
_tgapp._setfield("mydatauid",(Object)(_uid));
_tgapp._setfield("mydataauth",(Object)(_authenticationcode));
_tgapp._setfield("mydataerror","");
_tgapp._setfield("mydataqr",(Object)(_qr));
_tgapp._setfield("sendupdated",_tgord._getfield("sendupdated"));
_tgapp._setfield("pahcs",_tgord._getfield("pahcs"));
// The new order's id from _append is needed before the detail lines are copied, since each line
// points to it.
_orderid = BA.NumberToString(_tgapp._append());
// The original order is marked canceled only after its replacement has been appended.
_tgord._setfield("canceled",(Object)(1));
_tgord._update(_id);
_tgord._close();
// Details are looked up by the original id (_id), not the new one.
_tgord = parent.mostCurrent._starter._tgd._gettgrecordset("select * from ordersdetails where orderid = "+BA.NumberToString(_id),"ordersdetails");
if (true) break;

case 22:
//if
this.state = 25;
// No detail lines reports failure, but the new order has already been appended and the original
// canceled, so those writes stay.
if (_tgord._recordcount()==0) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
_tgord._close();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Κάτι πήγε λάθος"),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,_act[(int) (0)],"ParastAkir_Complete",anywheresoftware.b4a.keywords.Common.False,(Object)("Σφάλμα με την εσωτερική βάση"));
if (true) return ;
if (true) break;

case 25:
//for: copy every detail line of the order
this.state = 28;
this.step86 = 1;
this.limit86 = _tgord._recordcount();
_i = (int) (1) ;
this.state = 43;
if (true) break;

case 43:
this.state = 28;
// Record positions are 1-based, so the loop runs from 1 to recordcount inclusive.
if (step86 > 0 && _i <= limit86 || step86 < 0 && _i >= limit86) {
this.state = 27;
}if (true) break;

case 27:
this.state = 44;
_tgord._move(_i);
_tgapp = parent.mostCurrent._starter._tgd._gettgappenddata("OrdersDetails");
_tgapp._addnew();
_tgapp._setfield("orderid",(Object)(_orderid));
_tgapp._setfield("productid",_tgord._getfield("productid"));
_tgapp._setfield("description",_tgord._getfield("description"));
_tgapp._setfield("unitprice",_tgord._getfield("unitprice"));
_tgapp._setfield("quantity",_tgord._getfield("quantity"));
_tgapp._setfield("fpa",_tgord._getfield("fpa"));
_tgapp._setfield("discount",_tgord._getfield("discount"));
_tgapp._setfield("paid",_tgord._getfield("paid"));
_tgapp._append();
if (true) break;

case 44:
this.state = 43;
_i = ((int)(0 + _i + step86)) ;
if (true) break;

case 28:
this.state = 41;
_tgord._close();
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,_act[(int) (0)],"ParastAkir_Complete",anywheresoftware.b4a.keywords.Common.True,(Object)(""));
if (true) break;

case 30:
this.state = 31;
// Failure path: the order is read again only to find which counter to advance.
_tgord = parent.mostCurrent._starter._tgd._gettgrecordset("select * from orders where tguniquefield = "+BA.NumberToString(_id),"orders");
if (true) break;

case 31:
//if
this.state = 34;
if (_tgord._recordcount()==0) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
_tgord._close();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Κάτι πήγε λάθος"),anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._starter._tgan._updatecounter((int)(Double.parseDouble("6")),anywheresoftware.b4a.keywords.Common.False,(short) 0,_retvals);
parent.mostCurrent._starter._tgan._updatecounter((int)(Double.parseDouble("8")),anywheresoftware.b4a.keywords.Common.False,(short) 0,_retvals);
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,_act[(int) (0)],"ParastAkir_Complete",anywheresoftware.b4a.keywords.Common.False,(Object)("Σφάλμα με την εσωτερική βάση"));
if (true) return ;
if (true) break;

case 34:
this.state = 35;
_tgord._move((int) (1));
if (true) break;

case 35:
//if
this.state = 40;
// If the type is neither 5 nor 4, _parast stays empty and the parse below throws.
if ((_tgord._getfield("parastatiko")).equals("5")) { 
this.state = 37;
}else if((_tgord._getfield("parastatiko")).equals("4")) { 
this.state = 39;
}if (true) break;

case 37:
this.state = 40;
_parast = "6";
if (true) break;

case 39:
this.state = 40;
_parast = "8";
if (true) break;

case 40:
this.state = 41;
_tgord._close();
parent.mostCurrent._starter._tgan._updatecounter((int)(Double.parseDouble(_parast)),anywheresoftware.b4a.keywords.Common.False,(short) 0,_retvals);
// On failure the raw reply from SendToMyDATA is passed back as the error text.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,_act[(int) (0)],"ParastAkir_Complete",anywheresoftware.b4a.keywords.Common.False,(Object)(_data));
if (true) break;

case 41:
this.state = -1;
if (true) break;
            }
        }
    }
}
public static class ResumableSub_PostBusinessClose extends BA.ResumableSub {
public ResumableSub_PostBusinessClose(poseidon.animamenu.box.communicate parent,Object[] _data) {
this.parent = parent;
this._data = _data;
}
poseidon.animamenu.box.communicate parent;
Object[] _data;
String _id = "";
String _doc = "";
String _marks = "";
String _email = "";
String _file1 = "";
String _file2 = "";
String _sellerids = "";
int[] _errorcode = null;
String _result = "";
String[] _data2 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_id = "";
_doc = "";
_marks = "";
_email = "";
_file1 = "";
_sellerids = "";
_errorcode = new int[(int) (1)];
_doc = BA.ObjectToString(_data[(int) (0)]);
_id = BA.ObjectToString(_data[(int) (1)]);
_marks = BA.ObjectToString(_data[(int) (2)]);
_file1 = BA.ObjectToString(_data[(int) (3)]);
_sellerids = BA.ObjectToString(_data[(int) (4)]);
anywheresoftware.b4a.keywords.Common.LogImpl("43014664",_doc,0);
// _data must hold, in order: document, id, marks, first file and seller ids. The id must be
// numeric.
parent._createetimnew((int)(Double.parseDouble(_id)),_doc,_marks,false,(int)(1),_sellerids);
anywheresoftware.b4a.keywords.Common.WaitFor("createetimnew_done", processBA, this, null);
this.state = 13;
return;
case 13:
this.state = 1;
_file2 = (String) result[0];
// The recipient email comes from the customer linked to the order. _id is concatenated straight
// into the query.
_email = parent.mostCurrent._starter._tgd._executeone("select pelates.email from orders, pelates where pelates.tguniquefield=orders.eponimo and orders.tguniquefield="+_id);
// _errorcode is a one-element array that _postmydatabusiness fills, so it can report a code
// besides the returned string.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, parent._postmydatabusiness(_file1,_file2,_errorcode,_email,false));
this.state = 14;
return;
case 14:
this.state = 1;
_result = (String) result[0];
if (true) break;

case 1:
//if
this.state = 12;
// Success needs both a non-empty result and error code 0. Only the first pipe field is passed on.
if ((_result.length()!=0) && _errorcode[(int) (0)]==0) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
_data2 = new String[(int) (0)];
java.util.Arrays.fill(_data2,"");
_data2 = anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",_result);
parent.mostCurrent._starter._paroxosbc._callpostbusiness(_data2[(int) (0)]);
if (true) break;

case 5:
this.state = 6;
parent.mostCurrent._general._savetolog(processBA,"[Color=#ff0000]Σφάλμα στo κλείσιμο τραπεζιού.[/color]");
if (true) break;

case 6:
//if
this.state = 11;
// A non-empty result with a nonzero code is reported as a transmission failure. An empty result
// becomes a general error.
if (_result.equals("") == false) { 
this.state = 8;
}else {
this.state = 10;
}if (true) break;

case 8:
this.state = 11;
_result = "Transmission Failure 2";
if (true) break;

case 10:
this.state = 11;
_result = "Γενικό σφάλμα";
if (true) break;

case 11:
this.state = 12;
parent.mostCurrent._starter._paroxosbc._callpostbusiness(_result);
if (true) break;

case 12:
this.state = -1;
// Both XML files are cleared on every path, after the outcome has been reported.
parent._clearxmlfiles(_file1,_file2);
if (true) break;
            }
        }
    }
}
public static class ResumableSub_PostMyData extends BA.ResumableSub {
public ResumableSub_PostMyData(poseidon.animamenu.box.communicate parent,String _xmlsyn,String _xmldigi,int[] _errorcode,String _recipientemail,boolean _withdelay) {
this.parent = parent;
this._xmlsyn = _xmlsyn;
this._xmldigi = _xmldigi;
this._errorcode = _errorcode;
this._recipientemail = _recipientemail;
this._withdelay = _withdelay;
}
httpjob _j = null;
Map _namevalues = null;
httpjob._multipartfiledata _mfilepart1 = null;
httpjob._multipartfiledata _mfilepart2 = null;
List _l = null;
String _s = "";
String _suc = "";
String _res = "";
String _mark = "";
String _uid = "";
String _authcode = "";
String _mess = "";
boolean _first = false;
poseidon.animamenu.box.communicate parent;
String _xmlsyn;
String _xmldigi;
int[] _errorcode;
String _recipientemail;
boolean _withdelay;
String _stringtoreturn = "";
Object _key = null;
BA.IterableList group109;
int index109;
int groupLen109;
}
}
