/*
 * Builds one row of a database table as a map of field names to values, then inserts it and
 * reports the new row id. Initialize must be called first: it runs the class globals, creates the
 * empty field map and keeps the tgdb and table name only when the tgdb's SQL is initialized and
 * the table name is not blank. Callers then fill fields with setField, read them back with
 * getField, write the row with Append and clear the map with AddNew to start the next row.
 */
package poseidon.animamenu.box;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class tgappenddata extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so all instances share one table of sub methods, loaded by reflection by the first
     * instance to initialize.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates this instance's BA only once, then runs class_globals either by reflection in shell
     * mode or as a raised event, which resets mTable, mTGDB and fieldsValue to fresh defaults.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.tgappenddata");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", poseidon.animamenu.box.tgappenddata.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Target table name; stays empty when Initialize rejects its arguments, which makes Append do
 * nothing.
 */
public String _mtable = "";
/**
 * Holds a fresh tgdb from class_globals until Initialize accepts the caller's tgdb and replaces
 * it.
 */
public poseidon.animamenu.box.tgdb _mtgdb = null;
/**
 * Pending column values keyed by trimmed, lower-case field names; one map is one row.
 */
public anywheresoftware.b4a.objects.collections.Map _fieldsvalue = null;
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
 * Empties the pending values so the next setField calls build a new row; mTable and mTGDB are
 * kept.
 */
public String  _addnew() throws Exception{
 //BA.debugLineNum = 28;BA.debugLine="Public Sub AddNew";
 //BA.debugLineNum = 29;BA.debugLine="fieldsValue.clear";
_fieldsvalue.Clear();
 //BA.debugLineNum = 30;BA.debugLine="End Sub";
return "";
}
/**
 * Returns 0 without writing when no table was accepted, otherwise the value of last_insert_rowid
 * passed through starter.tgd's nval.
 */
public int  _append() throws Exception{
anywheresoftware.b4a.objects.collections.List _mp = null;
 //BA.debugLineNum = 39;BA.debugLine="Public Sub Append As Int";
 //BA.debugLineNum = 41;BA.debugLine="Dim mp As List";
_mp = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 43;BA.debugLine="If mTable.Length = 0 Then  Return 0";
if (_mtable.length()==0) { 
// Reached when Initialize returned False or was never called, so 0 means nothing was inserted.
if (true) return (int) (0);};
 //BA.debugLineNum = 45;BA.debugLine="mp.Initialize";
_mp.Initialize();
 //BA.debugLineNum = 46;BA.debugLine="mp.Add(fieldsValue)";
_mp.Add((Object)(_fieldsvalue.getObject()));
 //BA.debugLineNum = 48;BA.debugLine="mTGDB.insertMaps(mTable,mp)";
_mtgdb._insertmaps(_mtable,_mp);
 //BA.debugLineNum = 51;BA.debugLine="Return starter.tgd.nval(mTGDB.executeOne(\"SELEC";
if (true) return (int) (starter._tgd._nval(_mtgdb._executeone("SELECT last_insert_rowid()")));
 //BA.debugLineNum = 52;BA.debugLine="End Sub";
return 0;
}
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 11;BA.debugLine="Private mTable As String = \"\"";
_mtable = "";
 //BA.debugLineNum = 12;BA.debugLine="Private mTGDB As tgdb";
_mtgdb = new poseidon.animamenu.box.tgdb();
 //BA.debugLineNum = 13;BA.debugLine="Private fieldsValue As Map";
_fieldsvalue = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLineNum = 14;BA.debugLine="End Sub";
return "";
}
/**
 * Looks a field up under the same normalized name that setField stores it under, so case and
 * surrounding spaces do not matter; a blank name gives Null and an unknown name gives null.
 */
public Object  _getfield(String _fname) throws Exception{
 //BA.debugLineNum = 97;BA.debugLine="Public Sub getField(fName As String) As Object 'I";
 //BA.debugLineNum = 98;BA.debugLine="fName = fName.Trim.ToLowerCase";
_fname = _fname.trim().toLowerCase();
 //BA.debugLineNum = 99;BA.debugLine="If fName.Length = 0 Then";
if (_fname.length()==0) { 
 //BA.debugLineNum = 100;BA.debugLine="Return Null";
if (true) return anywheresoftware.b4a.keywords.Common.Null;
 };
 //BA.debugLineNum = 101;BA.debugLine="If fieldsValue.ContainsKey(fName) Then";
if (_fieldsvalue.ContainsKey((Object)(_fname))) { 
 //BA.debugLineNum = 102;BA.debugLine="Return fieldsValue.Get(fName)";
if (true) return _fieldsvalue.Get((Object)(_fname));
 };
 //BA.debugLineNum = 104;BA.debugLine="End Sub";
return null;
}
/**
 * Returns True only when both checks pass; on False the map is still initialized but mTable stays
 * empty, so later Append calls return 0.
 */
public boolean  _initialize(anywheresoftware.b4a.BA _braba,poseidon.animamenu.box.tgdb _tgdb,String _table) throws Exception{
// Must come first, since it runs class_globals, which replaces fieldsValue with a new map that the
// next line then initializes.
innerInitialize(_braba);
 //BA.debugLineNum = 16;BA.debugLine="Public Sub Initialize(brABA As BA, tgDB As tgdb";
 //BA.debugLineNum = 17;BA.debugLine="fieldsValue.Initialize";
_fieldsvalue.Initialize();
 //BA.debugLineNum = 18;BA.debugLine="If tgDB.getSQL.IsInitialized And table.Trim.Length";
if (_tgdb._getsql().IsInitialized() && _table.trim().length()>0) { 
 //BA.debugLineNum = 19;BA.debugLine="mTGDB = tgDB	'Int storing (tgdb)";
_mtgdb = _tgdb;
 //BA.debugLineNum = 20;BA.debugLine="mTable = table	'Str TABLE NAME";
_mtable = _table;
 //BA.debugLineNum = 21;BA.debugLine="Return True";
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
 //BA.debugLineNum = 23;BA.debugLine="Return False";
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 //BA.debugLineNum = 25;BA.debugLine="End Sub";
return false;
}
/**
 * Normalizes the name before storing, for example setField(" Price ", 5) stores 5 under "price",
 * and getField("PRICE") then returns 5. A blank name is ignored.
 */
public String  _setfield(String _fname,Object _fvalue) throws Exception{
 //BA.debugLineNum = 86;BA.debugLine="Public Sub setField(fName As String,fValue As Obje";
 //BA.debugLineNum = 87;BA.debugLine="fName = fName.Trim.ToLowerCase";
_fname = _fname.trim().toLowerCase();
 //BA.debugLineNum = 88;BA.debugLine="If fName.Length = 0 Then Return";
if (_fname.length()==0) { 
// Returns the empty string, as this sub's return type is String, so a blank name leaves the map
// unchanged.
if (true) return "";};
 //BA.debugLineNum = 89;BA.debugLine="If fieldsValue.ContainsKey(fName) Then";
if (_fieldsvalue.ContainsKey((Object)(_fname))) { 
 //BA.debugLineNum = 90;BA.debugLine="fieldsValue.Remove(fName)";
_fieldsvalue.Remove((Object)(_fname));
 };
 //BA.debugLineNum = 92;BA.debugLine="fieldsValue.Put(fName,fValue)";
_fieldsvalue.Put((Object)(_fname),_fvalue);
 //BA.debugLineNum = 93;BA.debugLine="End Sub";
return "";
}
/**
 * Records the sender, then reports that no sub is handled here, whatever the name asked for.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
