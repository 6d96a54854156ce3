/*
 * Holds the description of one table column: its name, data type code, uniqueness, required flag,
 * related table, and default, formula and check text. _initialize normalises the inputs once, and
 * the getter methods only return the stored values. tgsqlcatalogce reads these values to build SQL
 * and fills them when it reads a column back from the database.
 */
package poseidon.animamenu.box;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class tgsqlfieldce extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance and filled on the first initialization.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.tgsqlfieldce");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", tgsqlfieldce.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
public String _mname = "";
public String _mformula = "";
/**
 * Uses the codes set in tgsqlcatalogce._initialize, where 1 is integer.
 */
public short _mdatatype = 0;
/**
 * When true, tgsqlcatalogce puts this column into an index named after it.
 */
public boolean _munique = false;
/**
 * When true, a text column gets a non-empty check and a date column gets an index.
 */
public boolean _mrequired = false;
public String _mrelationtable = "";
public String _mdefault = "";
/**
 * Raw SQL expression that is placed inside CHECK(...).
 */
public String _mcheck = "";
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
public  String  _check() throws Exception{
return _mcheck;
}
public String  _class_globals() throws Exception{
_mname = "";
_mformula = "";
_mdatatype = (short) (0);
_munique = false;
_mrequired = false;
_mrelationtable = "";
 //can be a boolean value or text
_mdefault = "";
_mcheck = "";
return "";
}
public short  _datatype() throws Exception{
return _mdatatype;
}
public String  _default() throws Exception{
return _mdefault;
}
public String  _formula() throws Exception{
return _mformula;
}
/**
 * Name and relation table are trimmed and lowercased, while formula, default and check are only
 * trimmed, so SQL fragments keep their case.
 */
public String  _initialize(BA _ba,String _name,short _datatype,boolean _tguniqueindex,boolean _bisrequiredduringinsert,String _relationtable,String _default,String _formula,String _check) throws Exception{
innerInitialize(_ba);
_mname = _name.trim().toLowerCase();
_mdatatype = _datatype;
_munique = _tguniqueindex;
_mrequired = _bisrequiredduringinsert;
_mrelationtable = _relationtable.trim().toLowerCase();
_mformula = _formula.trim();
_mdefault = _default.trim();
_mcheck = _check.trim();
 //a field related to another table is always an integer
if (_mrelationtable.equals("")==__c.False) { 
// 1 is the integer code, so _appendtable emits an INTEGER column with a REFERENCES clause for this
// field, whatever type was passed in.
_mdatatype = (short) (1);};
return "";
}
public String  _name() throws Exception{
return _mname;
}
public String  _relationtable() throws Exception{
return _mrelationtable;
}
public boolean  _required() throws Exception{
return _mrequired;
}
public boolean  _unique() throws Exception{
return _munique;
}
/**
 * Records the sender and reports every sub as not found.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
