/*
 * Talks to a remote business service for a point-of-sale app. It fetches the pending open tables,
 * builds and posts one closing invoice XML document per table, and filters a tables JSON down to
 * the items with negative quantities. The two network flows are B4A resumable subs: a nested class
 * keeps the locals as fields together with a state number, and resume() is entered again after
 * each WaitFor until it reaches a return. Both flows report back by name, queuing
 * GetOpenTables_Done or AutoCloseDeltia_Done on the component passed as _act. _initialize must run
 * first, because the BA it creates is what the flows use for requests, dialogs and delayed calls.
 */
package poseidon.animamenu.box;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import com.jamesmurty.utils.XMLBuilder;

import java.lang.reflect.Method;
import java.util.HashMap;

public class businesscloud extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Maps sub names to their Method objects for this class. The first instance fills it and every
     * later instance reuses it through this static field.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates this instance's BA only on the first call, so a second _initialize keeps the
     * existing BA, and then runs _class_globals. In shell mode _class_globals is called by
     * reflection with a null argument; otherwise the class_globals event is raised through the BA.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.businesscloud");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", poseidon.animamenu.box.businesscloud.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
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
 * State machine behind _getopentables. It reads the API key, VAT number and branch from the ini
 * store and sends a GET for pending order notes. The result goes to GetOpenTables_Done on _act:
 * (true, body) when the job succeeds, or (false, error message) when it fails.
 */
public static class ResumableSub_GetOpenTables extends BA.ResumableSub {
public ResumableSub_GetOpenTables(poseidon.animamenu.box.businesscloud parent,String _act) {
this.parent = parent;
this._act = _act;
}
poseidon.animamenu.box.businesscloud parent;
String _act;
poseidon.animamenu.box.httpjob _j = null;
String _custafm = "";
String _custbranch = "";
String _response = "";
String _authcode = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each pass runs the case for the current state. A case either sets the next state and breaks
    // to loop again, or returns to suspend at a WaitFor or to finish at -1.
    while (true) {
        try {
        switch (state) {
            case -1:
return;
case 0:
//C
this.state = 1;
_j = new poseidon.animamenu.box.httpjob();
_custafm = "";
_custbranch = "";
_response = "";
// Three ini keys supply the bearer token, the VAT number sent as vat_number, and the branch. An
// empty branch is replaced by "0" in state 3.
_authcode = general._readini(parent.getActivityBA(),"mydatakey");
_custafm = general._readini(parent.getActivityBA(),"afm");
_custbranch = general._readini(parent.getActivityBA(),"mydatacodeypok");
if (true) break;

case 1:
//if
this.state = 6;
if ((_custbranch).equals("")) { 
this.state = 3;
;}
if (true) break;

case 3:
//C
this.state = 6;
_custbranch = "0";
if (true) break;

case 6:
//C
this.state = 7;
// The job's target is the parent businesscloud. The WaitFor below is tied to this exact job as its
// sender, so only this job's JobDone resumes the sub, with the job in result[0].
_j._initialize(ba,"",parent);
// The array alternates parameter names and values, which gives the query
// vat_number=<afm>&branch=<branch>.
_j._download2(communicate._baseurl+"/api/v2/order-notes/pending",new String[]{"vat_number",_custafm,"branch",_custbranch});
_j._getrequest().SetHeader("Authorization","Bearer "+_authcode);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _j);
this.state = 19;
return;
case 19:
//C
this.state = 7;
_j = (poseidon.animamenu.box.httpjob) result[0];
;
if (true) break;

case 7:
//if
this.state = 18;
if (_j._success) { 
this.state = 9;
}else {
this.state = 17;
}
if (true) break;

case 9:
//C
this.state = 10;
if (true) break;

case 10:
//Try
this.state = 15;
// Any exception while reading or logging the body jumps to state 14 instead of leaving resume().
this.catchState = 14;
this.state = 12;
if (true) break;

case 12:
//C
this.state = 15;
this.catchState = 14;
_response = _j._getstring();
anywheresoftware.b4a.keywords.Common.LogImpl("43538965",_response,0);
// Square brackets are stripped from the body before it is saved, because the saved line is itself
// wrapped in bracketed color tags.
general._savetolog(parent.getActivityBA(),"[Color=#ff0000]\u0391\u03bd\u03bf\u03b9\u03c7\u03c4\u03ac \u03c4\u03c1\u03b1\u03c0\u03ad\u03b6\u03b9\u03b1 : "+_response.replace("[","").replace("]","")+"[/color]");
 if (true) break;

case 14:
//C
this.state = 15;
this.catchState = 0;
// In this handler the body is discarded. The flow still reports true in state 15, but with an
// empty string.
anywheresoftware.b4a.keywords.Common.LogImpl("43538968",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.getActivityBA())),0);
_j._release();
_response = "";
 if (true) break;

case 15:
//C
this.state = 18;
this.catchState = 0;
// Delivered later on the component named by _act, which needs a GetOpenTables_Done sub taking a
// success flag and a string.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_act,"GetOpenTables_Done",new Object[]{true,_response});
 if (true) break;

case 17:
//C
this.state = 18;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_act,"GetOpenTables_Done",new Object[]{false,_j._errormessage});
 if (true) break;

case 18:
//C
this.state = -1;
// Both the success path and the failure path pass through here, so the job is released after the
// result has been queued.
_j._release();
if (true) break;

            }
        } catch (Exception e) {
            // A catchState of 0 means no handler is active, so the exception leaves resume().
            // Otherwise control moves to the handler state, and the exception is stored so
            // LastException can read it.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * State machine behind _autoclosedeltia. _tbls is a JSON object whose "data" list holds one map
 * per table, each with a "table" value and an "invoices" list. For every table it builds a closing
 * invoice XML, posts it through communicate.PostBusinessClose and waits for the reply. _isdeltio
 * and _isakyr choose the invoice type and which header, payment and classification elements are
 * written. There are no catch states, so any exception, such as a non-numeric string from
 * _updateorders, propagates out of resume().
 */
public static class ResumableSub_AutoCloseDeltia extends BA.ResumableSub {
public ResumableSub_AutoCloseDeltia(poseidon.animamenu.box.businesscloud parent,String _tbls,boolean _isdeltio,boolean _isakyr,String _act) {
this.parent = parent;
this._tbls = _tbls;
this._isdeltio = _isdeltio;
this._isakyr = _isakyr;
this._act = _act;
}
poseidon.animamenu.box.businesscloud parent;
String _tbls;
boolean _isdeltio;
boolean _isakyr;
String _act;
/**
 * The loops are split across several states and must survive a suspension. Their iteration state
 * (key list, length and position, limits and steps) is therefore kept in fields.
 */
anywheresoftware.b4a.BA.IterableList group145;
int groupLen145;
int index145;
int limit38;
int limit83;
int step38;
int step83;
int _j = 0;
int _k = 0;
int _kj = 0;
anywheresoftware.b4a.objects.collections.Map _jb = null;
anywheresoftware.b4a.objects.collections.List _trapezia = null;
anywheresoftware.b4a.objects.collections.List _products = null;
anywheresoftware.b4a.objects.collections.Map _product = null;
anywheresoftware.b4a.objects.collections.Map _marks = null;
anywheresoftware.b4a.objects.collections.Map _invoice = null;
XMLBuilder _x = null;
XMLBuilder _root = null;
String _sresponce = "";
String _sfpacat = "";
double _fpa = 0;
double _grossvalue = 0;
XMLBuilder _eldetail = null;
XMLBuilder _elinvoice = null;
XMLBuilder _elissuer = null;
XMLBuilder _elpaymentamount = null;
XMLBuilder _elheader = null;
XMLBuilder _elpaymentmethods = null;
XMLBuilder _elsummary = null;
XMLBuilder _eldata = null;
XMLBuilder _el = null;
double _netvalue = 0;
double _netquantity = 0;
double _sumkathari = 0;
double _sumfpa = 0;
int _ichareso = 0;
poseidon.animamenu.box.tgrecordset _rsprod = null;
String _classtype = "";
String _classcategory = "";
String _classamount = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _ids = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sellerids = null;
Object _cls_key = null;
anywheresoftware.b4a.objects.collections.List _mrks = null;
XMLBuilder _mult = null;
anywheresoftware.b4a.objects.collections.Map _cls_e3_dic = null;
long _paras = 0L;
long _pelid = 0L;
String _seira = "";
long _cn = 0L;
long _idclparast = 0L;
String _codeypokatastimatos = "";
anywheresoftware.b4a.objects.collections.Map _dictvalperfpa = null;
String _dat = "";
String _key = "";
String _allmarks = "";
double _totalgrossvalue = 0;
anywheresoftware.b4a.objects.collections.JSONParser _jsp = null;
boolean _exited = false;
boolean _exited2 = false;
Object[] _setparastresponse = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _resultmap = null;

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
_j = 0;
_k = 0;
_kj = 0;
_jb = new anywheresoftware.b4a.objects.collections.Map();
_trapezia = new anywheresoftware.b4a.objects.collections.List();
_products = new anywheresoftware.b4a.objects.collections.List();
_product = new anywheresoftware.b4a.objects.collections.Map();
_marks = new anywheresoftware.b4a.objects.collections.Map();
_invoice = new anywheresoftware.b4a.objects.collections.Map();
_x = new XMLBuilder();
_root = new XMLBuilder();
_sresponce = "";
_sfpacat = "";
_fpa = 0;
_grossvalue = 0;
_eldetail = new XMLBuilder();
_elinvoice = new XMLBuilder();
_elissuer = new XMLBuilder();
_elpaymentamount = new XMLBuilder();
_elheader = new XMLBuilder();
_elpaymentmethods = new XMLBuilder();
_elsummary = new XMLBuilder();
_eldata = new XMLBuilder();
_el = new XMLBuilder();
_netvalue = 0;
_netquantity = 0;
_sumkathari = 0;
_sumfpa = 0;
_ichareso = 0;
_rsprod = new poseidon.animamenu.box.tgrecordset();
_classtype = "";
_classcategory = "";
_classamount = "";
_ids = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sellerids = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_cls_key = new Object();
_mrks = new anywheresoftware.b4a.objects.collections.List();
_mult = new XMLBuilder();
_cls_e3_dic = new anywheresoftware.b4a.objects.collections.Map();
_paras = (long) (0);
_pelid = (long) (0);
_seira = "";
_cn = (long) (0);
_idclparast = (long) (0);
_codeypokatastimatos = "";
_dictvalperfpa = new anywheresoftware.b4a.objects.collections.Map();
_dat = "";
_key = "";
_allmarks = "";
_totalgrossvalue = 0;
_jsp = new anywheresoftware.b4a.objects.collections.JSONParser();
_exited = false;
_exited2 = false;
_setparastresponse = new Object[(int) (0)];
{
int d0 = _setparastresponse.length;
for (int i0 = 0;i0 < d0;i0++) {
_setparastresponse[i0] = new Object();
}
}
;
// Parses the top-level JSON object of _tbls. An empty object ends the flow in state 3 with
// AutoCloseDeltia_Done(false, 0) and a false return value.
_jsp.Initialize(_tbls);
_jb = _jsp.NextObject();
if (true) break;

case 1:
//if
this.state = 4;
if (_jb.getSize()==0) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_act,"AutoCloseDeltia_Done",false,0);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,false);
return;

case 4:
//C
this.state = 5;
// Slot 0 is a success flag and slots 1 to 6 hold the values _setparast fills. State 9 reads them
// back by the same positions, so the order here and there must match.
_setparastresponse = new Object[]{false,_paras,_pelid,_cn,_idclparast,_seira,_codeypokatastimatos};
_setparastresponse = starter._tgan._setparast(_setparastresponse);
if (true) break;

case 5:
//if
this.state = 10;
// A false flag stops the whole run before any table is processed, and (false, 0) is reported just
// as for empty input.
if (_setparastresponse[(int) (0)].equals(false)) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 7:
//C
this.state = 10;
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_act,"AutoCloseDeltia_Done",false,0);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,false);
return;

case 9:
//C
this.state = 10;
// These values are fetched once for the whole run. Only _cn changes afterwards, when a table's
// close succeeds.
_paras = BA.ObjectToLongNumber(_setparastresponse[(int) (1)]);
_pelid = BA.ObjectToLongNumber(_setparastresponse[(int) (2)]);
_cn = BA.ObjectToLongNumber(_setparastresponse[(int) (3)]);
_idclparast = BA.ObjectToLongNumber(_setparastresponse[(int) (4)]);
_seira = BA.ObjectToString(_setparastresponse[(int) (5)]);
_codeypokatastimatos = BA.ObjectToString(_setparastresponse[(int) (6)]);
if (true) break;

case 10:
//C
this.state = 11;
// The maps are initialized once here and are only cleared per table in state 101.
_dictvalperfpa.Initialize();
_cls_e3_dic.Initialize();
_trapezia = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) _jb.Get((Object)("data")));
if (true) break;

case 11:
//for
this.state = 102;
this.step38 = 1;
// With an empty "data" list the limit is -1 and the loop body never runs. The run then goes
// straight to state 102 and reports success with 0 tables.
this.limit38 = (int) (_trapezia.getSize()-1);
_i = (int) (0) ;
this.state = 103;
if (true) break;

case 103:
//C
this.state = 102;
if ((this.step38 > 0 && _i <= this.limit38) || (this.step38 < 0 && _i >= this.limit38)) this.state = 13;
if (true) break;

case 104:
//C
this.state = 103;
_i = ((int)(0 + _i + step38)) ;
if (true) break;

case 13:
//C
this.state = 14;
// The dialog counts tables from 1, so the table at index 0 shows 1. The dialog is replaced for
// each table and is hidden only after the loop.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(parent.getActivityBA(),BA.ObjectToCharSequence("\u0395\u03bd\u03b7\u03bc\u03b5\u03c1\u03ce\u03bd\u03b5\u03c4\u03b5 \u03c4\u03bf "+BA.NumberToString(_i+1)+"\u03bf \u03c4\u03c1\u03b1\u03c0\u03ad\u03b6\u03b9"),false);
// A new document is started for every table, so nothing built for one table carries into the next.
_root = XMLBuilder.create("InvoicesDoc");
_root.attr("xmlns","http://www.aade.gr/myDATA/invoice/v1.0");
_root.attr("xmlns:icls","https://www.aade.gr/myDATA/incomeClassificaton/v1.0");
_root.attr("xmlns:ecls","https://www.aade.gr/myDATA/expensesClassificaton/v1.0");
_elinvoice = _root.element("invoice");
_elissuer = _elinvoice.element("issuer");
_el = _elissuer.element("vatNumber");
_el.text(general._readini(parent.getActivityBA(),"afm"));
_el = _elissuer.element("country");
_el.text("GR");
_el = _elissuer.element("branch");
_el.text(_codeypokatastimatos);
_elheader = _elinvoice.element("invoiceHeader");
// The series is re-read from the ini key "tomeas" for each table, replacing the value unpacked
// from _setparast. An empty value becomes "0".
_seira = general._readini(parent.getActivityBA(),"tomeas");
if (true) break;

case 14:
//if
this.state = 19;
if ((_seira).equals("")) { 
this.state = 16;
;}if (true) break;

case 16:
//C
this.state = 19;
_seira = "0";
if (true) break;

case 19:
//C
this.state = 20;
_el = _elheader.element("series");
_el.text(_seira);
_el = _elheader.element("aa");
// The invoice number aa is the current _cn. After a successful close without _isdeltio, _cn is
// replaced by the value from _updateorders, so the next table gets that number.
_el.text(BA.NumberToString(_cn));
// DateTime's date format is a global setting, so this pattern stays in effect for later
// DateTime.Date calls elsewhere in the app.
DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
_dat = general._changedatetoutc0(parent.getActivityBA(),DateTime.Date(DateTime.getNow()));
// dd/MM/yyyy... -> yyyy-MM-dd
_dat = general._right(parent.getActivityBA(),_dat,4)+"-"+_dat.substring((int) (3),(int) (5))+"-"+_dat.substring((int) (0),(int) (2));
_el = _elheader.element("issueDate");
_el.text(_dat);
_el = _elheader.element("invoiceType");
if (true) break;

case 20:
//if
this.state = 25;
// If either flag is set, the first literal type code is used. Only when both flags are false is
// the second code used, and only then are payment methods and the per-key classifications written.
if (_isdeltio || _isakyr) { 
this.state = 22;
}else {
this.state = 24;
}if (true) break;

case 22:
//C
this.state = 25;
_el.text("8.6");
 if (true) break;

case 24:
//C
this.state = 25;
_el.text("11.1");
 if (true) break;

case 25:
//C
this.state = 26;
_el = _elheader.element("currency");
_el.text("EUR");
if (true) break;

case 26:
//if
this.state = 29;
if (!_isdeltio && !_isakyr) { 
this.state = 28;
}if (true) break;

case 28:
//C
this.state = 29;
// The amount element is created empty here. It gets its text in state 69, after the summary has
// been built.
_elpaymentmethods = _elinvoice.element("paymentMethods");
_eldetail = _elpaymentmethods.element("paymentMethodDetails");
_el = _eldetail.element("type");
_el.text("3");
_elpaymentamount = _eldetail.element("amount");
 if (true) break;

case 29:
//C
this.state = 30;
_marks = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) _trapezia.Get(_i));
// Each entry of the table's "invoices" list is a map that is read for its "mark", "uid" and
// "authentication_code".
_mrks = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) _marks.Get((Object)("invoices")));
_kj = (int) (0);
_allmarks = "";
if (true) break;

case 30:
//for
this.state = 48;
this.step83 = 1;
this.limit83 = (int) (_mrks.getSize()-1);
_j = (int) (0) ;
this.state = 105;
if (true) break;

case 105:
//C
this.state = 48;
if ((this.step83 > 0 && _j <= this.limit83) || (this.step83 < 0 && _j >= this.limit83)) this.state = 32;
if (true) break;

case 106:
//C
this.state = 105;
_j = ((int)(0 + _j + step83)) ;
if (true) break;

case 32:
//C
this.state = 33;
_invoice = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) _mrks.Get(_j));
if (true) break;

case 33:
//if
this.state = 47;
// With _isdeltio the loop still walks the invoices but adds nothing, so the document carries no
// connected marks.
if (!_isdeltio) { 
this.state = 35;
;}if (true) break;

case 35:
//C
this.state = 36;
if (true) break;

case 36:
//if
this.state = 43;
if (_invoice.Get((Object)("mark"))== null) { 
this.state = 38;
;}if (true) break;

case 38:
//C
this.state = 39;
// the invoice has no mark yet: ask for its status and wait for the result
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,communicate.getObject(),"ViewInvoiceStatus",_invoice.Get((Object)("uid"))));
this.state = 107;
return;
case 107:
//C
this.state = 39;
// result[0] is the map that arrives with the complete event for the ViewInvoiceStatus call. An
// empty map leaves the invoice's mark and code as they were.
_resultmap = (anywheresoftware.b4a.objects.collections.Map) result[0];
;
if (true) break;

case 39:
//if
this.state = 42;
if (_resultmap.getSize()!=0) { 
this.state = 41;
;}if (true) break;

case 41:
//C
this.state = 42;
// The mark is written back into the invoice map so that the multipleConnectedMarks element in
// state 46 can read it.
_invoice.Put((Object)("mark"),_resultmap.Get((Object)("mark")));
_invoice.Put((Object)("authentication_code"),_resultmap.Get((Object)("authentication_code")));
 if (true) break;

case 42:
//C
this.state = 43;
;
if (true) break;

case 43:
//if
this.state = 46;
if (!_isakyr && !_isdeltio) { 
this.state = 45;
;}if (true) break;

case 45:
//C
this.state = 46;
_mult = _elheader.element("specialInvoiceCategory");
_mult.text("12");
 if (true) break;

case 46:
//C
this.state = 47;
// One multipleConnectedMarks element is added per invoice of the table, each holding that
// invoice's mark as text.
_mult = _elheader.element("multipleConnectedMarks");
_mult.text(BA.ObjectToString(_invoice.Get((Object)("mark"))));
 if (true) break;

case 47:
//C
this.state = 106;
;
 if (true) break;

case 48:
//if
this.state = 51;
if (_isakyr || _isdeltio) { 
this.state = 50;
}if (true) break;

case 50:
//C
this.state = 51;
// tableAA carries the table's "table" value from the input. totalCancelDeliveryOrders follows only
// for _isakyr.
_el = _elheader.element("tableAA");
_el.text(BA.ObjectToString(_marks.Get((Object)("table"))));
 if (true) break;

case 51:
//if
this.state = 54;
if (_isakyr) { 
this.state = 53;
}if (true) break;

case 53:
//C
this.state = 54;
_el = _elheader.element("totalCancelDeliveryOrders");
_el.text("true");
 if (true) break;

case 54:
//C
this.state = 55;
// The document has a single detail line with quantity 1, zero net and VAT amounts, and fixed
// category codes.
_eldetail = _elinvoice.element("invoiceDetails");
_el = _eldetail.element("lineNumber");
_el.text("1");
_el = _eldetail.element("quantity");
_el.text("1");
_el = _eldetail.element("netValue");
_el.text("0.00");
_el = _eldetail.element("vatCategory");
_el.text("8");
_el = _eldetail.element("vatAmount");
_el.text("0.00");
_eldata = _eldetail.element("incomeClassification");
_el = _eldata.element("icls:classificationCategory");
_el.text("category1_95");
_el = _eldata.element("icls:amount");
_el.text("0.00");
anywheresoftware.b4a.keywords.Common.LogImpl("43670279",BA.NumberToString(5),0);
if (true) break;

case 55:
//if
this.state = 101;
if (!_exited) { 
this.state = 57;
}else {
this.state = 100;
}if (true) break;

case 57:
//C
this.state = 58;
// Every summary total is written as the text "0.00".
_elsummary = _elinvoice.element("invoiceSummary");
_el = _elsummary.element("totalNetValue");
_el.text("0.00");
_el = _elsummary.element("totalVatAmount");
_el.text("0.00");
_el = _elsummary.element("totalWithheldAmount");
_el.text("0.00");
_el = _elsummary.element("totalFeesAmount");
_el.text("0.00");
_el = _elsummary.element("totalStampDutyAmount");
_el.text("0.00");
_el = _elsummary.element("totalOtherTaxesAmount");
_el.text("0.00");
_el = _elsummary.element("totalDeductionsAmount");
_el.text("0.00");
_el = _elsummary.element("totalGrossValue");
_el.text("0.00");
if (true) break;

case 58:
//if
this.state = 67;
if (!_isdeltio && !_isakyr) { 
this.state = 60;
}else {
this.state = 66;
}if (true) break;

case 60:
//C
this.state = 61;
if (true) break;

case 61:
//for
this.state = 64;
// The key list is taken once before the loop. index145 then walks it across states 108, 63 and
// 109.
group145 = _cls_e3_dic.Keys();
index145 = 0;
groupLen145 = group145.getSize();
this.state = 108;
if (true) break;

case 108:
//C
this.state = 64;
if (index145 < groupLen145) {
this.state = 63;
_cls_key = group145.Get(index145);}
if (true) break;

case 109:
//C
this.state = 108;
index145++;
if (true) break;

case 63:
//C
this.state = 109;
// keys are "category|type"
_eldata = _elsummary.element("incomeClassification");
// Field 1 of the key becomes classificationCategory, field 2 becomes classificationType, and the
// map value becomes the amount.
_classcategory = general._extract(parent.getActivityBA(),BA.ObjectToString(_cls_key),"|",(long) (1));
_classtype = general._extract(parent.getActivityBA(),BA.ObjectToString(_cls_key),"|",(long) (2));
_classamount = BA.ObjectToString(_cls_e3_dic.Get(_cls_key));
_el = _eldata.element("icls:classificationType");
_el.text(_classtype);
_el = _eldata.element("icls:classificationCategory");
_el.text(_classcategory);
_el = _eldata.element("icls:amount");
_el.text(general._nosuppress(parent.getActivityBA(),_classamount));
 if (true) break;

case 64:
//C
this.state = 67;
;
 if (true) break;

case 66:
//C
this.state = 67;
_eldata = _elsummary.element("incomeClassification");
_el = _eldata.element("icls:classificationCategory");
_el.text("category1_95");
_el = _eldata.element("icls:amount");
_el.text("0.00");
 if (true) break;

case 67:
//if
this.state = 72;
if (!_isdeltio && !_isakyr) { 
this.state = 69;
}if (true) break;

case 69:
//C
this.state = 72;
// The payment amount is _totalgrossvalue formatted to 2 decimals. That total is reset for each
// table in state 101.
_elpaymentamount.text(general._nosuppress(parent.getActivityBA(),starter._tgan._formatnumeric2(_totalgrossvalue,(short) (2))));
 if (true) break;

case 72:
//C
this.state = 73;
;
if (true) break;

case 73:
//if
this.state = 98;
// The document is sent only when _grossvalue is positive, or for the _isakyr case. Otherwise
// nothing is written or posted for this table.
if (_grossvalue>0 || _isakyr) { 
this.state = 75;
}if (true) break;

case 75:
//C
this.state = 76;
if (true) break;

case 76:
//if
this.state = 79;
if (_isakyr) { 
this.state = 78;
}if (true) break;

case 78:
//C
this.state = 79;
// For _isakyr both id builders are initialized here, so they are empty when ToString passes them
// to PostBusinessClose.
_sellerids.Initialize();
_ids.Initialize();
 if (true) break;

case 79:
//C
this.state = 80;
// The XML is also saved under starter._apppath as <cn>mysend_closeone.xml, for example
// "42mysend_closeone.xml" when _cn is 42. The same name is passed to PostBusinessClose, and a
// later document with the same number overwrites the file.
File.WriteString(starter._apppath,BA.NumberToString(_cn)+"mysend_closeone.xml",_root.asString());
general._savetolog(parent.getActivityBA(),"\u0388\u03bd\u03b1\u03c1\u03be\u03b7 \u03b1\u03c0\u03bf\u03c3\u03c4\u03bf\u03bb\u03ae\u03c2 \u03ba\u03bb\u03b5\u03af\u03c3\u03b9\u03bc\u03bf\u03c5 \u03c4\u03c1\u03b1\u03c0\u03b5\u03b6\u03b9\u03bf\u03cd.");
// Arguments to PostBusinessClose, in order: the XML text, 0, ids, the file name, and seller ids.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,communicate.getObject(),"PostBusinessClose",new Object[]{_root.asString(),0,_ids.ToString(),BA.NumberToString(_cn)+"mysend_closeone.xml",_sellerids.ToString()});
// With a null sender, any postbusiness_done event on this BA resumes the sub, including one queued
// by _callpostbusiness. result[0] must be the reply string.
anywheresoftware.b4a.keywords.Common.WaitFor("postbusiness_done", ba, this, null);
this.state = 110;
return;
case 110:
//C
this.state = 80;
_sresponce = (String) result[0];
;
if (true) break;

case 80:
//if
this.state = 97;
// A numeric reply counts as success. Any other reply is treated as error text.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_sresponce)) { 
this.state = 82;
}else {
this.state = 90;
}if (true) break;

case 82:
//C
this.state = 83;
general._savetolog(parent.getActivityBA(),"\u0395\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03ba\u03bb\u03b5\u03af\u03c3\u03b9\u03bc\u03bf \u03c4\u03c1\u03b1\u03c0\u03b5\u03b6\u03b9\u03bf\u03cd.");
 if (true) break;

case 83:
//if
this.state = 88;
if (!_isdeltio) { 
this.state = 85;
}if (true) break;

case 85:
//C
this.state = 88;
// _updateorders returns the next number as text: "43" parses to 43.0 and becomes 43. This step is
// skipped for _isdeltio, so _cn then stays unchanged.
_cn = (long)(Double.parseDouble(starter._tgan._updateorders(_sresponce,_idclparast,_cn,_pelid,_sumkathari,_sumfpa,_dictvalperfpa,_paras)));
 if (true) break;

case 88:
//C
this.state = 97;
;
 if (true) break;

case 90:
//C
this.state = 91;
general._savetolog(parent.getActivityBA(),"\u0391\u03bd\u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03ba\u03bb\u03b5\u03af\u03c3\u03b9\u03bc\u03bf \u03c4\u03c1\u03b1\u03c0\u03b5\u03b6\u03b9\u03bf\u03cd.");
if (true) break;

case 91:
//if
this.state = 96;
// The reply is collected in acttables._errorslist only if that list has been initialized.
// Otherwise the failure appears only in the saved log.
if (acttables._errorslist.IsInitialized()) { 
this.state = 93;
}if (true) break;

case 93:
//C
this.state = 96;
acttables._errorslist.Add((Object)(_sresponce));
 if (true) break;

case 96:
//C
this.state = 97;
;
 if (true) break;

case 97:
//C
this.state = 98;
;
if (true) break;

case 98:
//C
this.state = 101;
;
 if (true) break;

case 100:
//C
this.state = 101;
_exited = false;
 if (true) break;

case 101:
//C
this.state = 104;
// reset the per-table state before the next table
_cls_e3_dic.Clear();
_ids = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sellerids = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_dictvalperfpa.Clear();
_sumfpa = 0;
_sumkathari = 0;
_totalgrossvalue = 0;
 if (true) break;

case 102:
//C
this.state = -1;
// The count reported is the number of tables in the input, whatever happened to each one. Failures
// for individual tables show only in the log and the error list.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_act,"AutoCloseDeltia_Done",true,_trapezia.getSize());
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,true);
return;

            }
        }
    }
}
/**
 * Starts the close flow. The first resume() runs synchronously until the first wait or return. The
 * wrapper lets a caller Wait For the true/false result, while AutoCloseDeltia_Done is also queued
 * on _act.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper _autoclosedeltia(String _tbls,boolean _isdeltio,boolean _isakyr,String _act) throws Exception{
ResumableSub_AutoCloseDeltia rsub = new ResumableSub_AutoCloseDeltia(this,_tbls,_isdeltio,_isakyr,_act);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Queues PostBusiness_Done on this object with the given text and returns "" at once.
 * PostBusiness_Done is the event name the close flow waits on after posting.
 */
public String  _callpostbusiness(String _texbody) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,this,"PostBusiness_Done",_texbody);
return "";
}
/**
 * Returns a JSON string holding only the items with negative quantities, grouped per table. It
 * returns "" when the input object is empty or no such item exists. An invoice without a mark, or
 * an item with an empty name, a zero quantity or a missing or empty seller_id, sets _invalidfound
 * and stops reading that table's invoices. Negative quantities are stored as their absolute value.
 */
public String  _checknegatives(String _trapezitb) throws Exception{
new anywheresoftware.b4a.objects.collections.List();
new anywheresoftware.b4a.objects.collections.List();
new anywheresoftware.b4a.objects.collections.Map();
new anywheresoftware.b4a.objects.collections.List();
new anywheresoftware.b4a.objects.collections.Map();
anywheresoftware.b4a.objects.collections.List _negatives = new anywheresoftware.b4a.objects.collections.List();
anywheresoftware.b4a.objects.collections.Map _rtable = new anywheresoftware.b4a.objects.collections.Map();
anywheresoftware.b4a.objects.collections.JSONParser _jsonparser = new anywheresoftware.b4a.objects.collections.JSONParser();
new anywheresoftware.b4a.objects.collections.Map();
new anywheresoftware.b4a.objects.collections.Map();
_jsonparser.Initialize(_trapezitb);
anywheresoftware.b4a.objects.collections.Map _mapreturn = _jsonparser.NextObject();
_rtable.Initialize();
if (_mapreturn.getSize()==0) { 
return "";
}
anywheresoftware.b4a.objects.collections.List _data = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) _mapreturn.Get((Object)("data")));
int _lasttable = _data.getSize()-1;
String _root = "";
int _invalidfound = 0;
// Each table gets a fresh negatives list, and only a table with at least one negative item adds an
// entry to the result.
for (int _i1 = 0; _i1 <= _lasttable; _i1++) {
_negatives.Initialize();
anywheresoftware.b4a.objects.collections.Map _table = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) _data.Get(_i1));
anywheresoftware.b4a.objects.collections.List _invoices = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) _table.Get((Object)("invoices")));
int _lastinvoice = _invoices.getSize()-1;
int _hasnegatives = 0;
for (int _j1 = 0; _j1 <= _lastinvoice; _j1++) {
anywheresoftware.b4a.objects.collections.Map _invoice = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) _invoices.Get(_j1));
if (_invoice.Get((Object)("mark")) == null) {
_invalidfound = 1;
break;
}
anywheresoftware.b4a.objects.collections.List _items = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) _invoice.Get((Object)("items")));
int _lastitem = _items.getSize()-1;
for (int _i2 = 0; _i2 <= _lastitem; _i2++) {
anywheresoftware.b4a.objects.collections.Map _item = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) _items.Get(_i2));
if (_item.Get((Object)("name")).equals("") || (starter._tgd._nval(BA.ObjectToString(_item.Get((Object)("quantity"))))==0.0 || _item.Get((Object)("seller_id")) == null || _item.Get((Object)("seller_id")).equals(""))) { 
_invalidfound = 1;
break;
}
// Dots are replaced by commas before this parse, while the zero check above uses the raw string.
double _nquantity = starter._tgd._nval(BA.ObjectToString(_item.Get((Object)("quantity"))).replace(".",","));
if (!(_nquantity>0.0)) { 
double _absquantity = anywheresoftware.b4a.keywords.Common.Abs(_nquantity);
// A quantity parsed as -2 is recorded as "2", along with the item's value, name and seller_id
// copied as text.
_negatives.Add((Object)("{\"value\":\""+BA.ObjectToString(_item.Get((Object)("value")))+"\",\"name\":\""+BA.ObjectToString(_item.Get((Object)("name")))+"\",\"quantity\":\""+BA.NumberToString(_absquantity)+"\",\"seller_id\":\""+BA.ObjectToString(_item.Get((Object)("seller_id")))+"\"}"));
_hasnegatives = 1;
}
}
if (_invalidfound != 0) {
break;
}
}
if (_hasnegatives != 0) {
if ((_root).equals("")) { 
// The first table opens the {"data":[ wrapper, and each entry ends in "]}]},". For table "5" with
// one negative item, the return below gives
// {"data":[{"table":"5","invoices":[{"items":[{...}]}]}]}.
String _json = "{\"data\":[{\"table\":\""+BA.ObjectToString(_table.Get((Object)("table")))+"\",\"invoices\":[{\"items\":[";
int _size = _negatives.getSize();
for (int _k = 0; _k < _size; _k++) {
_json = _json+BA.ObjectToString(_negatives.Get(_k))+",";
}
_root = _json.substring(0,_json.length()-1)+"]}]},";
}else {
// Each later table is appended to the same string in the same form.
String _json = _root+"{\"table\":\""+BA.ObjectToString(_table.Get((Object)("table")))+"\",\"invoices\":[{\"items\":[";
int _size = _negatives.getSize();
for (int _k = 0; _k < _size; _k++) {
_json = _json+BA.ObjectToString(_negatives.Get(_k))+",";
}
_root = _json.substring(0,_json.length()-1)+"]}]},";
}
}
}
// drop the trailing comma and close the data array
return !(_root).equals("") ? _root.substring(0,_root.length()-1)+"]}" : _root;
}
/**
 * Starts the fetch without returning a handle. The outcome arrives only through GetOpenTables_Done
 * on _act.
 */
public void _getopentables(String _act) throws Exception{
new ResumableSub_GetOpenTables(this,_act).resume(ba, null);
}
/**
 * Must run before the other methods, because the flows depend on the BA created here.
 */
public String _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public void _complete(anywheresoftware.b4a.objects.collections.Map _result) throws Exception{
}
public void _jobdone(poseidon.animamenu.box.httpjob _j) throws Exception{
}
public void _postbusiness_done(String _response) throws Exception{
}
/**
 * Returns "" and sets nothing. innerInitialize calls it during initialization.
 */
public String  _class_globals() throws Exception{
return "";
}
}
