/*
 * Wraps the result of one SQL query as a navigable record set with an editable copy of the current
 * row. _initialize runs the query through the tgdb handle, records the row count and loads the
 * first row into _fieldsvalue. _move selects another row and reloads that map. _getfield and
 * _setfield touch only the map, using trimmed, lower-cased keys. _update writes the whole map back
 * to the table, matching on tguniquefield, and _close releases the cursor and empties the map.
 */
package poseidon.animamenu.box;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class tgrecordset extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances and loaded once, by the first instance to initialize.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.tgrecordset");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", poseidon.animamenu.box.tgrecordset.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
public String _sql = "";
public tgdb _mtgdb = null;
public Map _fieldsvalue = null;
public String _mtable = "";
public SQL.CursorWrapper _cur = null;
/**
 * Zero-based cursor row of the loaded record. _records holds the row count captured when the query
 * ran and is never refreshed.
 */
public int _currentposition = 0;
public int _records = 0;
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
public String  _class_globals() throws Exception{
_sql = "";
_mtgdb = new tgdb();
_fieldsvalue = new Map();
_mtable = "";
_cur = new SQL.CursorWrapper();
_currentposition = 0;
_records = 0;
return "";
}

public String  _close() throws Exception{
_cur.Close();
_fieldsvalue.Clear();
return "";
}

public String  _fillfields() throws Exception{
// With an empty result the cursor is not positioned and the map is left as it is.
if (_records == 0) return "";
// load the current row into the field map, keyed by lower-case column name
_cur.setPosition(_currentposition);
_fieldsvalue.Clear();
// Every value is stored as a string through GetString2, whatever the column type. Columns whose
// names match after lower-casing overwrite earlier ones.
int _lastcolumn = _cur.getColumnCount() - 1;
for (int _i = 0; _i <= _lastcolumn; _i++) {
_fieldsvalue.Put(_cur.GetColumnName(_i).toLowerCase(), _cur.GetString2(_i));
}
return "";
}

/**
 * Lookup ignores case and surrounding spaces, so " Price " reads key "price". A blank name returns
 * Common.Null, while an unknown name returns Java null.
 */
public Object  _getfield(String _fieldname) throws Exception{
String _key = _fieldname.trim().toLowerCase();
if (_key.length() == 0) return Common.Null;
if (_fieldsvalue.ContainsKey(_key)) return _fieldsvalue.Get(_key);
return null;
}

public boolean  _initialize(anywheresoftware.b4a.BA _ba,tgdb _dbh,String _sqlstring,String _table) throws Exception{
innerInitialize(_ba);
// A blank query or an uninitialized database returns false, leaving the fields unchanged even
// though ba has already been set up.
if (_dbh._getsql().IsInitialized() && _sqlstring.trim().length() > 0) {
_mtgdb = _dbh;
_mtable = _table;
_fieldsvalue.Initialize();
_sql = _sqlstring.trim();
_cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _dbh._getsql().ExecQuery(_sql));
_currentposition = 0;
_records = _cur.getRowCount();
// A query with zero rows still counts as success, and the field map stays empty.
if (_records == 0) return true;
_fillfields();
return true;
}
return false;
}

public String  _move(int _recc) throws Exception{
// record numbers are 1-based
if (_recc > 0 && _recc <= _records) {
_currentposition = _recc - 1;
_fillfields();
}
return "";
}

public int  _recordcount() throws Exception{
return _records;
}

public String  _setfield(String _fieldname,Object _fieldvalue) throws Exception{
String _key = _fieldname.trim().toLowerCase();
if (_key.length() == 0) return "";
// Replacing a key only changes the map; nothing reaches the database until _update. Keys that are
// not query columns are also kept and later sent.
if (_fieldsvalue.ContainsKey(_key)) _fieldsvalue.Remove(_key);
_fieldsvalue.Put(_key, _fieldvalue);
return "";
}

/**
 * Reads the current row's "tguniquefield" value and converts it through tgdb's _nval, then narrows
 * the result to int.
 */
public int  _uniquefield() throws Exception{
return (int) _mtgdb._nval(BA.ObjectToString(_getfield("tguniquefield")));
}

public boolean  _update(int _uniquefield) throws Exception{
// Needs the table name given at initialization and a positive id; otherwise it returns false
// without touching the database. The entire field map, including tguniquefield itself, is sent as
// the new values.
if (_mtable.length() != 0 && _uniquefield > 0) {
Map _wherevalues = new Map();
_wherevalues.Initialize();
_wherevalues.Put("tguniquefield", _uniquefield);
return _mtgdb._updaterecord2(_mtable, _fieldsvalue, _wherevalues);
}
return false;
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "CLOSE")) return _close();
return BA.SubDelegator.SubNotFound;
}
}
