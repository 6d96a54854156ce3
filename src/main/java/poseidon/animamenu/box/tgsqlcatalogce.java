package poseidon.animamenu.box;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class tgsqlcatalogce extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; it is filled from the class on the first
     * initialization and reused after that.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.tgsqlcatalogce");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is called directly by reflection, otherwise it is raised as
        // an event; either way field defaults are reset each time innerInitialize runs.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", tgsqlcatalogce.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
/**
 * Replaced by the connection passed to _initialize; every statement in this class runs through it.
 */
public tgdb _mtgdbce = null;
/**
 * Empty until _initialize succeeds, and _appendtable treats an empty name as not ready and returns
 * -1.
 */
public String _mdatabase = "";
/**
 * Holds the numeric data type codes. Initialize sets them all to 0, and only _initialize then
 * gives them distinct values.
 */
public static class _tgdatatypece{
public boolean IsInitialized;
public short TgSQLStringCE;
public short TgSQLIntegerCE;
public short TgSQLNumericCE;
public short TgSQLDateCE;
public short TgSQLBooleanCE;
public short TgSQLMemoCE;
public short TgSQLOLECE;
public void Initialize() {
IsInitialized = true;
TgSQLStringCE = (short) (0);
TgSQLIntegerCE = (short) (0);
TgSQLNumericCE = (short) (0);
TgSQLDateCE = (short) (0);
TgSQLBooleanCE = (short) (0);
TgSQLMemoCE = (short) (0);
TgSQLOLECE = (short) (0);
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public _tgdatatypece _datatypece = null;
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
// Creates the table or adds its missing columns. Returns 0 on success, -1 when nothing can be done, -2 when a statement fails.
public  short  _appendtable( tgsqltablece _ptgtable) throws Exception{
tgsqlfieldce _tgfield = null;
StringBuilderWrapper _sbtext = null;
StringBuilderWrapper _sbcheck = null;
boolean _btableexists = false;
boolean _bfieldexists = false;
short _nnumberoffields = 0;
short _naddedfields = 0;
String _sfieldtocheck = "";
String _stextuniquefields = "";
String _stablecereferencesfields = "";
String _snormalyetuniquefields = "";
String _sdaterequiresindexfields = "";
String _screatetexttable = "";
String _sputthisfieldtoindex = "";
String _sindexname = "";
String _sindexdefinition = "";
short _nindexnumbers = 0;
short _nordercount = 0;
short _nordercounter = 0;
short _i = 0;
short _ii = 0;
_tgfield = new tgsqlfieldce();
 //for field definition
_sbtext = new StringBuilderWrapper();
 //for field constraints
_sbcheck = new StringBuilderWrapper();
if (_mdatabase.length()==0 || _mtgdbce._isopen()==__c.False || _ptgtable._columns()==0) { 
return (short) (-1);
 };
// Chooses the mode: a missing table is built with one CREATE statement, while an existing one only
// gets the columns it lacks.
_btableexists = _mtgdbce._checktable(_ptgtable._name);
{
int limit4 = _ptgtable._columns();
_i = (short) (1) ;
for (;_i <= limit4 ;_i = (short) (_i + 1) ) {
 if (_ptgtable._getcolumn(_i)._required()) { 
break;
 };
 }
};
_sbtext.Initialize();
_sbcheck.Initialize();
_nnumberoffields = (short) (0);
// For an existing table the missing columns are counted first, because the comma logic below
// compares against this count. When none are missing the method returns 0 before any index
// statement runs.
if (_btableexists==__c.True) { 
{
int limit14 = _ptgtable._columns();
_i = (short) (1) ;
for (;_i <= limit14 ;_i = (short) (_i + 1) ) {
_sfieldtocheck = _ptgtable._getcolumn(_i)._name();
if (_mtgdbce._checkfield(_ptgtable._name,_sfieldtocheck)==__c.False) { 
_nnumberoffields = (short) (_nnumberoffields+1);
 };
 }
};
if (_nnumberoffields==0) { 
return (short) (0);};
 };
// These four comma-separated name lists are filled in the loop and drive the index statements
// after the table is built.
_naddedfields = (short) (0);
_stextuniquefields = "";
_stablecereferencesfields = "";
_snormalyetuniquefields = "";
_sdaterequiresindexfields = "";
{
int limit49 = _ptgtable._columns();
_i = (short) (1) ;
for (;_i <= limit49 ;_i = (short) (_i + 1) ) {
// Columns are numbered from 1 to _columns().
_tgfield = _ptgtable._getcolumn(_i);
_sfieldtocheck = _tgfield._name();
_bfieldexists = __c.False;
if (_btableexists==__c.True) { 
if (_mtgdbce._checkfield(_ptgtable._name,_sfieldtocheck)==__c.True) { 
_bfieldexists = __c.True;
 }else {
_bfieldexists = __c.False;
 };
 };
// Only new columns produce text. For a new table every column counts as new.
if (_bfieldexists==__c.False) { 
_naddedfields = (short) (_naddedfields+1);
_sbtext.Append("["+_sfieldtocheck+"] ");
 // data type codes in order: string, boolean, numeric, date, integer, OLE, memo
switch (BA.switchObjectToInt(_tgfield._datatype(),(short) 0,(short) 4,(short) 2,(short) 3,(short) 1,(short) 6,(short) 5)) {
case 0: {
if (_tgfield._required()==__c.True) { 
// A required text column gets a non-empty check, and that check takes the place of any custom
// check for the column.
_sbcheck.Append("CHECK("+_sfieldtocheck+"<>'') ");
 }else 
if ((_tgfield._check()).equals("") == false) { 
_sbcheck.Append("CHECK("+_tgfield._check()+") ");
 };
_sbtext.Append("TEXT NOT NULL ");
if ((_tgfield._formula()).equals("")) { 
_sbtext.Append("DEFAULT ('')");
 }else {
_sbtext.Append("DEFAULT ("+_tgfield._formula()+")");
 };
// Text columns marked unique are collected for a unique index.
if (_tgfield._unique()==__c.True) { 
if (_stextuniquefields.length()==0) { 
_stextuniquefields = _sfieldtocheck;
 }else {
_stextuniquefields = _stextuniquefields+","+_sfieldtocheck;
 };
 };
 break; }
case 1: {
_sbtext.Append("BOOLEAN NOT NULL DEFAULT 0 ");
 break; }
case 2: {
_sbtext.Append("REAL NOT NULL DEFAULT 0.0");
if ((_tgfield._check()).equals("") == false) { 
_sbcheck.Append("CHECK("+_tgfield._check()+") ");
 };
 break; }
case 3: {
_sbtext.Append("DATETIME NOT NULL");
if ((_tgfield._formula()).equals("")) { 
_sbtext.Append(" DEFAULT '01/01/1900'");
 }else {
_sbtext.Append(" DEFAULT ("+_tgfield._formula()+")");
 };
if ((_tgfield._check()).equals("") == false) { 
_sbcheck.Append("CHECK("+_tgfield._check()+") ");
 };
// Required date columns are collected for a plain index.
if (_tgfield._required()==__c.True) { 
if (_sdaterequiresindexfields.length()==0) { 
_sdaterequiresindexfields = _sfieldtocheck;
 }else {
_sdaterequiresindexfields = _sdaterequiresindexfields+","+_sfieldtocheck;
 };
 };
 break; }
case 4: {
_sbtext.Append("INTEGER ");
// A column with a relation table references that table's tguniquefield key and is left nullable.
// Without a relation it is NOT NULL with a default of 0.
if (_tgfield._relationtable().length() != 0) { 
_sbtext.Append(" REFERENCES "+_tgfield._relationtable()+"(tguniquefield)");
if (_stablecereferencesfields.length()==0) { 
_stablecereferencesfields = _sfieldtocheck;
 }else {
_stablecereferencesfields = _stablecereferencesfields+","+_sfieldtocheck;
 };
 }else {
_sbtext.Append(" NOT NULL ");
_sbtext.Append(" DEFAULT 0");
 };
if ((_tgfield._check()).equals("") == false) { 
_sbcheck.Append("CHECK("+_tgfield._check()+") ");
 };
 break; }
case 5: {
_sbtext.Append("BLOB");
 break; }
case 6: {
_sbtext.Append("MEMO");
 break; }
}
;
// Every unique column, text columns included, also goes into the plain index list.
if (_tgfield._unique()==__c.True) { 
if (_snormalyetuniquefields.length()==0) { 
_snormalyetuniquefields = _tgfield._name();
 }else {
_snormalyetuniquefields = _snormalyetuniquefields+","+_tgfield._name();
 };
 };
// Commas go only between column definitions. Example: a new table with 3 columns gets commas after
// columns 1 and 2. An existing table missing 2 columns gets a comma only after the first added
// one, because at that point _naddedfields (1) still differs from _nnumberoffields (2).
if (_btableexists==__c.False) { 
if (_i!=_ptgtable._columns()) { 
_sbtext.Append(",");};
 }else {
if (_naddedfields!=_nnumberoffields) { 
_sbtext.Append(",");};
 };
 };
 }
};
if (_btableexists==__c.False) { 
// Separates the last user column from the internal columns that every new table gets.
_sbtext.Append(",");
if (_ptgtable._hastimestamp==__c.True) { 
_sbtext.Append("tgintimestamp DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,");
 };
// tguniquefield is the key that REFERENCES clauses point at and that _getfield skips.
_sbtext.Append("tguniquefield INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT DEFAULT (0)");
// Checks collected in _sbcheck are appended here as table constraints; the ALTER path below does
// not use them.
_screatetexttable = "CREATE TABLE IF NOT EXISTS ["+_ptgtable._name+"] ("+_sbtext.ToString()+" "+_sbcheck.ToString()+")";
if (_mtgdbce._executesql(_screatetexttable)==__c.False) { 
return (short) (-2);
 };
 }else {
 //add the new fields one by one
if (_sbtext.ToString().length()>0) { 
// The added definitions are split on commas by the general helpers, and each piece runs as its own
// ALTER TABLE statement. The first failure returns -2 and keeps the columns already added.
_nordercount = (short) (general._delimiter(getActivityBA(),_sbtext.ToString(),","));
{
int limit148 = _nordercount;
_nordercounter = (short) (1) ;
for (;_nordercounter <= limit148 ;_nordercounter = (short) (_nordercounter + 1) ) {
_sputthisfieldtoindex = general._extract(getActivityBA(),_sbtext.ToString(),",",_nordercounter);
_screatetexttable = "ALTER TABLE ["+_ptgtable._name+"] ADD COLUMN "+_sputthisfieldtoindex;
if (_mtgdbce._executesql(_screatetexttable)==__c.False) { 
return (short) (-2);
 };
 }
};
 };
 };
// Index statement results are not checked, so a failed index still ends with 0. Names follow
// idx_<table>_<field>, the pattern _getfield looks for.
if (_stextuniquefields.length()>0) { 
_nindexnumbers = (short) (general._delimiter(getActivityBA(),_stextuniquefields,","));
{
int limit160 = _nindexnumbers;
_ii = (short) (1) ;
for (;_ii <= limit160 ;_ii = (short) (_ii + 1) ) {
_sputthisfieldtoindex = general._extract(getActivityBA(),_stextuniquefields,",",_ii);
_sindexname = "idx_"+_ptgtable._name+"_"+_sputthisfieldtoindex;
_sindexdefinition = "CREATE UNIQUE INDEX IF NOT EXISTS "+_sindexname+" ON "+_ptgtable._name+"("+_sputthisfieldtoindex+")";
_mtgdbce._executesql(_sindexdefinition);
 }
};
 };
// Unique text columns already got a unique index under this same name, so IF NOT EXISTS leaves
// that index unchanged.
if (_snormalyetuniquefields.length()>0) { 
_nindexnumbers = (short) (general._delimiter(getActivityBA(),_snormalyetuniquefields,","));
{
int limit174 = _nindexnumbers;
_ii = (short) (1) ;
for (;_ii <= limit174 ;_ii = (short) (_ii + 1) ) {
_sputthisfieldtoindex = general._extract(getActivityBA(),_snormalyetuniquefields,",",_ii);
_sindexname = "idx_"+_ptgtable._name+"_"+_sputthisfieldtoindex;
_sindexdefinition = "CREATE INDEX IF NOT EXISTS "+_sindexname+" ON "+_ptgtable._name+"("+_sputthisfieldtoindex+")";
_mtgdbce._executesql(_sindexdefinition);
 }
};
 };
if (_sdaterequiresindexfields.length()>0) { 
_nindexnumbers = (short) (general._delimiter(getActivityBA(),_sdaterequiresindexfields,","));
{
int limit189 = _nindexnumbers;
_ii = (short) (1) ;
for (;_ii <= limit189 ;_ii = (short) (_ii + 1) ) {
_sputthisfieldtoindex = general._extract(getActivityBA(),_sdaterequiresindexfields,",",_ii);
_sindexname = "idx_"+_ptgtable._name+"_"+_sputthisfieldtoindex;
_sindexdefinition = "CREATE INDEX IF NOT EXISTS "+_sindexname+" ON "+_ptgtable._name+"("+_sputthisfieldtoindex+")";
_mtgdbce._executesql(_sindexdefinition);
 }
};
 };
// Columns that reference another table get a plain index.
if (_stablecereferencesfields.length()>0) { 
_nindexnumbers = (short) (general._delimiter(getActivityBA(),_stablecereferencesfields,","));
{
int limit204 = _nindexnumbers;
_ii = (short) (1) ;
for (;_ii <= limit204 ;_ii = (short) (_ii + 1) ) {
_sputthisfieldtoindex = general._extract(getActivityBA(),_stablecereferencesfields,",",_ii);
_sindexname = "idx_"+_ptgtable._name+"_"+_sputthisfieldtoindex;
_sindexdefinition = "CREATE INDEX IF NOT EXISTS "+_sindexname+" ON "+_ptgtable._name+"("+_sputthisfieldtoindex+")";
_mtgdbce._executesql(_sindexdefinition);
 }
};
 };
if (_btableexists==__c.False) { 
// The TgInSysGenObjects table is only created on the path that created a new table.
_mtgdbce._executesql("CREATE TABLE IF NOT EXISTS [TgInSysGenObjects] (tguniquefield INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT DEFAULT (0),[Name] TEXT NOT NULL, [Object] TEXT NOT NULL )");
 };
return (short) (0);
}
public String  _class_globals() throws Exception{
_mtgdbce = new tgdb();
_mdatabase = "";
_datatypece = new _tgdatatypece();
return "";
}
public tgsqlfieldce  _getfield(String _psqltable,String _psqlfield) throws Exception{
SQL.CursorWrapper _cr = null;
tgsqlfieldce _tgfield = null;
SQL.CursorWrapper _crindex = null;
SQL.CursorWrapper _crrelation = null;
short _ii = 0;
short _jj = 0;
boolean _bwithuniquedbindex = false;
String _sctablename = "";
String _srelationtable = "";
String _sindexname = "";
short _ndatatype = 0;
_cr = new SQL.CursorWrapper();
_tgfield = new tgsqlfieldce();
_crindex = new SQL.CursorWrapper();
// Both names are lowercased, so the returned field name is lowercase as well.
_psqltable = _psqltable.trim().toLowerCase();
_psqlfield = _psqlfield.trim().toLowerCase();
if (_psqltable.length()==0 || _psqlfield.length()==0) { 
return (tgsqlfieldce) (Common.Null);
 };
_cr = _mtgdbce._getcursor("PRAGMA table_info("+_psqltable+")");
if (_cr.IsInitialized()==__c.False) { 
return (tgsqlfieldce) (Common.Null);};
{
final int limit8 = (short) (_cr.getRowCount()-1);
_ii = (short) (0) ;
for (;_ii <= limit8 ;_ii = (short) (_ii + 1) ) {
_cr.setPosition(_ii);
_sctablename = _cr.GetString("name").toLowerCase();
 //the internal columns are skipped
if (!_sctablename.equals("tguniquefield") && !_sctablename.equals("tgintimestamp") && _sctablename.equals(_psqlfield)) { 
_srelationtable = "";
_ndatatype = (short) (0);
// Type names must match exactly as written; any other declared type falls to the default branch
// and gets code 0 with no relation.
switch (BA.switchObjectToInt(_cr.GetString("type"),"TEXT","BOOLEAN","DATETIME","REAL","BLOB","MEMO","INTEGER")) {
case 0: {
_ndatatype = _datatypece.TgSQLStringCE;
 break; }
case 1: {
_ndatatype = _datatypece.TgSQLBooleanCE;
 break; }
case 2: {
_ndatatype = _datatypece.TgSQLDateCE;
 break; }
case 3: {
_ndatatype = _datatypece.TgSQLNumericCE;
 break; }
case 4: {
_ndatatype = _datatypece.TgSQLOLECE;
 break; }
case 5: {
_ndatatype = _datatypece.TgSQLMemoCE;
 break; }
case 6: {
_ndatatype = _datatypece.TgSQLIntegerCE;
// Only integer columns look up foreign keys. The first key whose source column matches supplies
// the relation table.
_crrelation = _mtgdbce._getcursor("PRAGMA foreign_key_list("+_psqltable+")");
if (_crrelation.IsInitialized()) { 
{
final int limit43 = (short) (_crrelation.getRowCount()-1);
_jj = (short) (0) ;
for (;_jj <= limit43 ;_jj = (short) (_jj + 1) ) {
_crrelation.setPosition(_jj);
if (_crrelation.GetString("from").toLowerCase().equals(_sctablename)) { 
_srelationtable = _crrelation.GetString("table").toLowerCase();
break;
 };
 }
};
_crrelation.Close();
 };
 break; }
default: {
_srelationtable = "";
_ndatatype = (short) (0);
 break; }
}
;
_crindex = _mtgdbce._getcursor("PRAGMA index_list("+_psqltable+")");
_bwithuniquedbindex = false;
if (_crindex.IsInitialized()) { 
{
final int limit53 = (short) (_crindex.getRowCount()-1);
_jj = (short) (0) ;
for (;_jj <= limit53 ;_jj = (short) (_jj + 1) ) {
_crindex.setPosition(_jj);
_sindexname = _crindex.GetString("name").toLowerCase();
// The column counts as unique only when an index named idx_<table>_<field> has a unique flag of 1,
// which is the naming _appendtable uses. Other unique indexes on the column are not detected.
if (_sindexname.equals("idx_"+_psqltable+"_"+_psqlfield) && _crindex.GetString("unique").equals(BA.NumberToString(1))) { 
_bwithuniquedbindex = __c.True;
break;
 };
 }
};
_crindex.Close();
 };
_cr.Close();
// The main cursor is closed before returning, on this path and the Null path below.
_tgfield._initialize(ba,_sctablename,_ndatatype,_bwithuniquedbindex,__c.False,_srelationtable,"","","");
return _tgfield;
 };
 }
};
_cr.Close();
return (tgsqlfieldce) (Common.Null);
}
/**
 * Returns False without storing anything when the connection is not open, but innerInitialize has
 * already reset the fields. The codes set here must stay in step with the switch in _appendtable
 * and with the value 1 that tgsqlfieldce._initialize forces for related fields.
 */
public boolean  _initialize(BA _ba,tgdb _ptgdbce) throws Exception{
innerInitialize(_ba);
 //the database must be open
if (_ptgdbce._isopen()==__c.False) { 
return __c.False;};
_mdatabase = _ptgdbce._database();
_mtgdbce = _ptgdbce;
_datatypece.Initialize();
_datatypece.TgSQLStringCE = (short) (0);
_datatypece.TgSQLIntegerCE = (short) (1);
_datatypece.TgSQLNumericCE = (short) (2);
_datatypece.TgSQLDateCE = (short) (3);
_datatypece.TgSQLBooleanCE = (short) (4);
_datatypece.TgSQLMemoCE = (short) (5);
_datatypece.TgSQLOLECE = (short) (6);
return __c.True;
}
/**
 * Lowercases and trims the name, does nothing for a blank name, and always returns an empty string
 * whether or not the DROP succeeds.
 */
public String  _removetable(String _psqltable) throws Exception{
_psqltable = _psqltable.trim().toLowerCase();
if (_psqltable.equals("")) { 
return "";};
_mtgdbce._executesql("DROP TABLE IF EXISTS ["+_psqltable+"]");
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
