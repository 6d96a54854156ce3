/*
 * Collects column values for one table of a `tgdb` database in a map keyed by column name.
 * `_initialize` must succeed first: it checks that the database's SQL is initialized and that the
 * table name is not blank, and only then initializes the map. `_setfield` and `_getfield` trim and
 * lower-case each column name, so callers can use any spacing or letter case. `_update` returns 0
 * and does nothing with the database.
 */
package poseidon.animamenu.box;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class gettgrecord extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Cached method map shared by every instance; it is filled on the first initialization and
     * reused afterwards.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates `ba` only once per instance, but reruns `class_globals` on every call, which resets
     * the table name, database and field map.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.gettgrecord");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }

        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", poseidon.animamenu.box.gettgrecord.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * An empty string means no successful `_initialize`; `_update` tests this.
 */
public String _mtable = "";
public poseidon.animamenu.box.tgdb _mtgdb = null;
/**
 * Keys are trimmed lower-case column names, so "Name" and " name " share one entry.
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
 * Gives the map a fresh instance but does not initialize it; only a successful `_initialize` does
 * that.
 */
public String  _class_globals() throws Exception{
_mtable = "";
_mtgdb = new poseidon.animamenu.box.tgdb();
_fieldsvalue = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
/**
 * Example: `_getfield(" Price ")` looks up "price". It returns null for a blank name or an absent
 * key, so a stored null cannot be told apart from a missing column.
 */
public Object  _getfield(String _col) throws Exception{
_col = _col.trim().toLowerCase();
if (_col.length()==0) { 
if (true) return null;};
if (_fieldsvalue.ContainsKey((Object)(_col))) { 
if (true) return _fieldsvalue.Get((Object)(_col));
 }else {
if (true) return null;
 };
return null;
}
/**
 * Fields are reset by `innerInitialize` before validation, so a False result leaves an empty table
 * name and an uninitialized map. A whitespace-only table name fails, but a valid name is stored
 * untrimmed.
 */
public boolean  _initialize(anywheresoftware.b4a.BA _ba,poseidon.animamenu.box.tgdb _tgdb,String _table) throws Exception{
innerInitialize(_ba);
if (_tgdb._getsql().IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
if (_table.trim().length()==0) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_mtgdb = _tgdb;
_mtable = _table;
_fieldsvalue.Initialize();
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
/**
 * Blank names are ignored. For an existing key the old entry is removed before the put, so the
 * last value wins: `_setfield("Name","a")` then `_setfield("NAME ","b")` leaves "name" mapped to
 * "b".
 */
public String  _setfield(String _col,Object _value) throws Exception{
_col = _col.trim().toLowerCase();
if (_col.length()==0) { 
if (true) return "";};
if (_fieldsvalue.ContainsKey((Object)(_col))) { 
_fieldsvalue.Remove((Object)(_col));};
_fieldsvalue.Put((Object)(_col),_value);
return "";
}
/**
 * Returns 0 whether or not a table is set; nothing is written through `_mtgdb`.
 */
public int  _update() throws Exception{
if (_mtable.length()==0) { 
if (true) return (int) (0);};
return (int) 0;
}
/**
 * Stores the sender and reports `SubNotFound` for any requested sub.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
