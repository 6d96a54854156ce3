/*
 * Describes one SQL table as a lowercase table name, a timestamp flag and an ordered map of column
 * records keyed by lowercase column name. _initialize must run first: it resets the globals
 * through innerInitialize, which creates the map, and only then stores the trimmed name. The three
 * _appendcolumn variants each normalise the column name, build a tgsqlfieldce and store it under
 * that name, passing empty strings for the attributes they do not take. Each refuses to add a
 * column while the table name is empty. _columns and _getcolumn then let callers walk the stored
 * columns by 1-based position.
 */
package poseidon.animamenu.box;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class tgsqltablece extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares one table of subs; the first instance to initialise fills
     * it by reflection and later instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        // The BA object is created only once per instance, but the globals below are reset on
        // every call.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.tgsqltablece");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run _class_globals, so calling _initialize again replaces the column map
        // and drops every column added before.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", tgsqltablece.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _name = "";
public boolean _hastimestamp = false;
/**
 * Maps each lowercase column name to its tgsqlfieldce record; positions in this map are what
 * _getcolumn counts.
 */
public anywheresoftware.b4a.objects.collections.Map _fldsprop = null;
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
public boolean  _appendcolumn(String _fldname,short _fldtype,boolean _pk,boolean _autoinc) throws Exception{
poseidon.animamenu.box.tgsqlfieldce _fieldrec = null;
_fieldrec = new poseidon.animamenu.box.tgsqlfieldce();
// Names are normalised before any check, so "  Price " and "price" end up as the same key "price".
_fldname = _fldname.trim().toLowerCase();
// Before _initialize has set a name, _name is still "", so the call returns False and nothing is
// stored.
if (_fldname.length()==0 || _name.length()==0) { 
if (true) return __c.False;};
// The record's initializer takes autoinc before pk, the reverse of this method's parameter order.
_fieldrec._initialize(ba,_fldname,_fldtype,_autoinc,_pk,"","","","");
// an existing column with the same name is replaced
if (_fldsprop.ContainsKey((Object)(_fldname))) { 
// Removing before Put sends a replaced column to the last position of the ordered map, so its
// number in _getcolumn changes.
_fldsprop.Remove((Object)(_fldname));};
_fldsprop.Put((Object)(_fldname),(Object)(_fieldrec));
if (true) return __c.True;
return false;
}
public boolean  _appendcolumn2(String _fldname,short _fldtype,boolean _pk,boolean _autoinc,String _amd) throws Exception{
poseidon.animamenu.box.tgsqlfieldce _fieldrec = null;
_fieldrec = new poseidon.animamenu.box.tgsqlfieldce();
_fldname = _fldname.trim().toLowerCase();
if (_fldname.length()==0 || _name.length()==0) { 
if (true) return __c.False;};
// Same as _appendcolumn, with _amd passed through to the record and the last three attributes left
// empty.
_fieldrec._initialize(ba,_fldname,_fldtype,_autoinc,_pk,_amd,"","","");
if (_fldsprop.ContainsKey((Object)(_fldname))) { 
_fldsprop.Remove((Object)(_fldname));};
_fldsprop.Put((Object)(_fldname),(Object)(_fieldrec));
if (true) return __c.True;
return false;
}
public boolean  _appendcolumn3(String _fldname,short _fldtype,boolean _pk,boolean _autoinc,String _amd,String _xref,String _onpk,String _ondel) throws Exception{
poseidon.animamenu.box.tgsqlfieldce _fieldrec = null;
_fieldrec = new poseidon.animamenu.box.tgsqlfieldce();
_fldname = _fldname.trim().toLowerCase();
if (_fldname.length()==0 || _name.length()==0) { 
if (true) return __c.False;};
// The full variant: every attribute given here is handed to the record unchanged.
_fieldrec._initialize(ba,_fldname,_fldtype,_autoinc,_pk,_amd,_xref,_onpk,_ondel);
if (_fldsprop.ContainsKey((Object)(_fldname))) { 
_fldsprop.Remove((Object)(_fldname));};
_fldsprop.Put((Object)(_fldname),(Object)(_fieldrec));
if (true) return __c.True;
return false;
}
public String  _class_globals() throws Exception{
_name = "";
_hastimestamp = false;
// The map is created here, so any use of _fldsprop needs innerInitialize to have run first.
_fldsprop = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
public short  _columns() throws Exception{
// The map size is narrowed to a short to match _getcolumn's argument type.
if (true) return (short) (_fldsprop.getSize());
return 0;
}
public poseidon.animamenu.box.tgsqlfieldce  _getcolumn(short _num) throws Exception{
poseidon.animamenu.box.tgsqlfieldce _sf = null;
_sf = new poseidon.animamenu.box.tgsqlfieldce();
// column numbers are 1-based
if (_num<1 || _num>_fldsprop.getSize()) { 
if (true) return (poseidon.animamenu.box.tgsqlfieldce)(anywheresoftware.b4a.keywords.Common.Null);};
// Number 3 reads GetValueAt(2), the third column in map order.
_sf = (poseidon.animamenu.box.tgsqlfieldce)(_fldsprop.GetValueAt((int) (_num-1)));
if (true) return _sf;
return null;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _name1,boolean _hts) throws Exception{
innerInitialize(_ba);
// The table name gets the same trim and lowercase rule as column names.
_name1 = _name1.trim().toLowerCase();
_name = _name1;
_hastimestamp = _hts;
// Leaves the map empty and ready, so a freshly initialised table has zero columns.
_fldsprop.Initialize();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender and returns SubNotFound for every name, so this class dispatches no sub by
// name itself.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
