/*
 * Wraps one SQLite database file for the rest of the app: _initialize opens it and, for a new
 * file, builds the schema from an asset script before any other call is valid. The public methods
 * share the single _sql connection. Errors are handled three ways: some are logged and turned into
 * "", false or an empty object; some are thrown; and _insertmaps and runScript roll back their
 * whole transaction. Table and column names are bracket-quoted by name(), and values are bound to
 * ? marks.
 */
package poseidon.animamenu.box;

import android.database.Cursor;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * The app's SQLite database (starter._tgd). Opens the file, creates the tables from assets/schema.sql when
 * the file is new, and gives the queries, record sets, appenders and small conversions the modules use.
 * Given SQL is run as it is; the SQL built here takes its values as parameters.
 */
public class tgdb extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances; it is filled by loadHtSubs only the first time any instance
     * initialises.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is built once per instance, so later calls only rerun the globals step below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.tgdb");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }

        }
        // Both branches run _class_globals, which replaces _sql with a fresh unopened SQL and
        // clears _dbpath, so initialising again drops the previous connection object.
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", poseidon.animamenu.box.tgdb.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
public SQL _sql = null;
public String _dbpath = "";
private static final String SCHEMA_FILE = "schema.sql";
private static final String PROPERTY_TABLE = "TgInSysGenObjects";
public String  _class_globals() throws Exception{
_sql = new SQL();
_dbpath = "";
return "";
}

/**
 * Opens dir/fileName, creating it when missing. A new file gets the tables of assets/schema.sql; if the
 * script fails, the half-made file is removed and the error is thrown.
 */
public String  _initialize(BA _ba,String _dir,String _filename) throws Exception{
innerInitialize(_ba);
// Must be checked before _sql.Initialize, because opening with the create flag makes the file
// exist and Exists would then always be true.
boolean _isnew = !Common.File.Exists(_dir, _filename);
_sql.Initialize(_dir, _filename, true);
_dbpath = Common.File.Combine(_dir, _filename);
if (_isnew) {
try {
runScript(Common.File.ReadString(Common.File.getDirAssets(), SCHEMA_FILE));
} catch (Exception e) {
// The connection is closed before the file is deleted, and _dbpath is cleared, so a failed first
// open leaves no partial database behind.
_sql.Close();
Common.File.Delete(_dir, _filename);
_dbpath = "";
throw e;
}
}
return "";
}

/** Runs the ';'-separated statements of a script in one transaction; lines starting with -- are comments. */
private void runScript(String _script) throws Exception{
StringBuilder _text = new StringBuilder();
// Splits on both \n and \r\n; only lines whose trimmed text starts with -- are dropped, so a --
// after code on the same line is kept.
for (String _line : _script.split("\r?\n")) {
if (!_line.trim().startsWith("--")) _text.append(_line).append('\n');
}
// If any statement throws, TransactionSuccessful is skipped and EndTransaction in the finally
// rolls back every earlier statement of the script.
_sql.BeginTransaction();
try {
for (String _statement : _text.toString().split(";")) {
if (_statement.trim().length() > 0) _sql.ExecNonQuery(_statement.trim());
}
_sql.TransactionSuccessful();
} finally {
_sql.EndTransaction();
}
}

public SQL  _getsql() throws Exception{
return _sql;
}

public boolean  _isopen() throws Exception{
return _sql != null && _sql.IsInitialized();
}

/** The database file's path, "" when it is not open. */
public String  _database() throws Exception{
return _isopen() ? _dbpath : "";
}

private void logError(String _where, Exception e) {
BA.LogError("tgdb." + _where + ": " + e);
// The exception is recorded on the process BA when there is one, otherwise on this class's BA.
if (ba != null) (ba.processBA == null ? ba : ba.processBA).setLastException(e);
}

/** Statements that give rows go through a cursor; the rest (UPDATE, DELETE, INSERT, DDL) are executed. */
private static boolean givesRows(String _statement) {
// Opening parentheses are stripped before the keyword test. For example "  ((Select 1) UNION
// SELECT 2" becomes "select 1) union select 2" and counts as giving rows. A statement that starts
// with a comment counts as giving none.
String _s = _statement.trim().replaceFirst("^\\(+", "").trim().toLowerCase();
return _s.startsWith("select") || _s.startsWith("pragma") || _s.startsWith("with") || _s.startsWith("values") || _s.startsWith("explain");
}

/** A value as text: "" for NULL, integers without ".0", reals as B4A writes numbers. */
private static String text(Cursor c, int i) {
// The stored type decides the text. An INTEGER 5 gives "5" rather than "5.0", and a BLOB is
// decoded as UTF-8.
switch (c.getType(i)) {
case Cursor.FIELD_TYPE_NULL: return "";
case Cursor.FIELD_TYPE_INTEGER: return Long.toString(c.getLong(i));
case Cursor.FIELD_TYPE_FLOAT: return BA.NumberToString(c.getDouble(i));
case Cursor.FIELD_TYPE_BLOB: return new String(c.getBlob(i), StandardCharsets.UTF_8);
default: return c.getString(i);
}
}

private String queryOne(String _statement, String[] _args) {
Cursor c = _sql.ExecQuery2(_statement, _args);
try {
// No row and a result with no columns both give "", the same as a NULL value.
if (!c.moveToFirst() || c.getColumnCount() == 0) return "";
return text(c, 0);
} finally {
// The cursor is closed on every path, even when text() throws.
c.close();
}
}

/**
 * First column of the first row as text, "" when there is no row, the value is NULL or the SQL fails.
 * UPDATE, DELETE and other statements without rows are executed and give "".
 */
public String  _executeone(String _statement) throws Exception{
return _executeone2(_statement, null);
}

/** As _executeone, with the values of the statement's ? marks in _args (null for none). */
public String  _executeone2(String _statement,String[] _args) throws Exception{
try {
// For example, "UPDATE t SET a = 1" is executed and gives "", while "SELECT a FROM t" returns its
// first value.
if (!givesRows(_statement)) {
execNonQuery(_statement, _args);
return "";
}
return queryOne(_statement, _args);
} catch (Exception e) {
logError("executeOne", e);
return "";
}
}

/** Runs a statement without rows; the values of its ? marks are bound as text. */
private void execNonQuery(String _statement, String[] _args) {
if (_args == null) {
_sql.ExecNonQuery(_statement);
return;
}
List _l = new List();
_l.Initialize();
// Every value is passed as a String, so all parameters are bound as text.
for (String _a : _args) _l.Add(_a);
_sql.ExecNonQuery2(_statement, _l);
}

/** Runs a statement; false when the SQL fails. */
public boolean  _executesql(String _statement) throws Exception{
return _executesql2(_statement, null);
}

/** As _executesql, with the values of the statement's ? marks in _args (null for none). */
public boolean  _executesql2(String _statement,String[] _args) throws Exception{
try {
if (givesRows(_statement)) {
// The cursor is opened and moved to its first row so that errors in the query surface here. The
// rows are then discarded.
Cursor c = _sql.ExecQuery2(_statement, _args);
try {
c.moveToFirst();
} finally {
c.close();
}
}
else execNonQuery(_statement, _args);
return true;
} catch (Exception e) {
logError("executeSQL", e);
return false;
}
}

/** A cursor over the rows; an uninitialised cursor when the SQL fails. */
public SQL.CursorWrapper  _getcursor(String _statement) throws Exception{
return _getcursor2(_statement, null);
}

/** As _getcursor, with the values of the statement's ? marks in _args (null for none). */
public SQL.CursorWrapper  _getcursor2(String _statement,String[] _args) throws Exception{
SQL.CursorWrapper _cur = new SQL.CursorWrapper();
try {
// The wrapper gets its cursor only on success. After a failure it stays uninitialised, so callers
// must check IsInitialized, as _checkfield does.
_cur.setObject(_sql.ExecQuery2(_statement, _args));
} catch (Exception e) {
logError("getCursor", e);
}
return _cur;
}

/** An initialised record set; when the SQL fails it is empty (no records) and the error is logged. */
public tgrecordset  _gettgrecordset(String _statement,String _table) throws Exception{
tgrecordset _rs = new tgrecordset();
try {
// An initialisation error is logged, not thrown, so the caller cannot tell a failed query from an
// empty result.
_rs._initialize(ba, this, _statement, _table);
} catch (Exception e) {
logError("getTgRecordset", e);
}
return _rs;
}

public tgappenddata  _gettgappenddata(String _table) throws Exception{
tgappenddata _ad = new tgappenddata();
// Unlike _gettgrecordset, this has no catch, so an initialisation error reaches the caller.
_ad._initialize(ba, this, _table);
return _ad;
}

private static String name(Object _column) {
// The name is trimmed and every ] is doubled so that it stays inside the brackets. For example "
// a]b " gives "[a]]b]".
return "[" + String.valueOf(_column).trim().replace("]", "]]") + "]";
}

private static java.util.Map<?, ?> asMap(Object _m) {
// Accepts either a B4A Map wrapper or a plain java.util.Map; any other type fails with a
// ClassCastException.
if (_m instanceof Map) return ((Map) _m).getObject();
return (java.util.Map<?, ?>) _m;
}

/** "[k1] = ? AND [k2] = ?" for the keys of the map; their values are added to _args. */
private static String whereClause(java.util.Map<?, ?> _where, List _args) {
StringBuilder _sb = new StringBuilder();
for (java.util.Map.Entry<?, ?> _e : _where.entrySet()) {
if (_sb.length() > 0) _sb.append(" AND ");
_sb.append(name(_e.getKey())).append(" = ?");
// Values are appended in the same iteration order as the keys, so each value lines up with its ?
// mark.
_args.Add(_e.getValue());
}
return _sb.toString();
}

/** Inserts each Map of the list as one row, in one transaction; an SQL error is thrown. */
public String  _insertmaps(String _table,List _listofmaps) throws Exception{
// All rows share one transaction. The first failing insert skips TransactionSuccessful, every row
// is rolled back, and the exception propagates.
_sql.BeginTransaction();
try {
for (int _i = 0; _i < _listofmaps.getSize(); _i++) {
java.util.Map<?, ?> _row = asMap(_listofmaps.Get(_i));
List _args = new List();
_args.Initialize();
StringBuilder _cols = new StringBuilder();
StringBuilder _marks = new StringBuilder();
for (java.util.Map.Entry<?, ?> _e : _row.entrySet()) {
if (_cols.length() > 0) { _cols.append(", "); _marks.append(", "); }
_cols.append(name(_e.getKey()));
_marks.append("?");
_args.Add(_e.getValue());
}
// An empty map still inserts one row, filled with the columns' defaults.
if (_cols.length() == 0) _sql.ExecNonQuery("INSERT INTO " + name(_table) + " DEFAULT VALUES");
else _sql.ExecNonQuery2("INSERT INTO " + name(_table) + " (" + _cols + ") VALUES (" + _marks + ")", _args);
}
_sql.TransactionSuccessful();
} finally {
_sql.EndTransaction();
}
return "";
}

/**
 * UPDATE table SET each field of _fields WHERE every field of _where equals its value. False when a map is
 * empty or the SQL fails.
 */
public boolean  _updaterecord2(String _table,Map _fields,Map _where) throws Exception{
try {
// Rejecting an empty _where keeps this from building an UPDATE with no WHERE condition, which
// would change every row.
if (_fields.getSize() == 0 || _where.getSize() == 0) return false;
List _args = new List();
_args.Initialize();
StringBuilder _set = new StringBuilder();
for (java.util.Map.Entry<?, ?> _e : ((java.util.Map<?, ?>) _fields.getObject()).entrySet()) {
if (_set.length() > 0) _set.append(", ");
_set.append(name(_e.getKey())).append(" = ?");
_args.Add(_e.getValue());
}
// The WHERE values are appended after the SET values, matching mark order. For example SET [a] = ?
// WHERE [k] = ? binds [aValue, kValue].
String _wh = whereClause(_where.getObject(), _args);
_sql.ExecNonQuery2("UPDATE " + name(_table) + " SET " + _set + " WHERE " + _wh, _args);
return true;
} catch (Exception e) {
logError("updateRecord2", e);
return false;
}
}

/** Deletes the rows where every field of the map equals its value; an empty map deletes nothing. */
public String  _deleterecords(String _table,Map _where) throws Exception{
// This guard means a DELETE is never built without a WHERE clause. SQL errors here are thrown, not
// logged.
if (_where.getSize() == 0) return "";
List _args = new List();
_args.Initialize();
String _wh = whereClause(_where.getObject(), _args);
_sql.ExecNonQuery2("DELETE FROM " + name(_table) + " WHERE " + _wh, _args);
return "";
}

public String  _deleterecord(String _table,int _tguniquefield) throws Exception{
List _args = new List();
_args.Initialize();
_args.Add(_tguniquefield);
// The key column tguniquefield is named literally, so the table must have it.
_sql.ExecNonQuery2("DELETE FROM " + name(_table) + " WHERE tguniquefield = ?", _args);
return "";
}

public int  _numofrecords(String _table) throws Exception{
// A failing count is logged by _executeone and gives "", which _nval turns into 0.
return (int) _nval(_executeone("SELECT count(*) FROM " + name(_table)));
}

/** Lenient number: "" or text that is not a number gives 0; a decimal comma is read as a point. */
public double  _nval(String _s) {
if (_s == null) return 0;
// Commas become points before parsing. For example "1,5" gives 1.5, but "1.234,5" becomes
// "1.234.5", fails to parse and gives 0.
String _t = _s.trim().replace(',', '.');
if (_t.length() == 0) return 0;
try {
return Double.parseDouble(_t);
} catch (NumberFormatException e) {
return 0;
}
}

/** Null guard: null and the text "null" (how a NULL field prints) give "". */
public String  _vfieldval(String _s) throws Exception{
if (_s == null || _s.equals("null")) return "";
return _s;
}

/** True for Boolean true, a non-zero number, "true" or a non-zero numeric text; false for null and "". */
public boolean  _parsebooleanfromint(Object _v) throws Exception{
if (_v == null) return false;
if (_v instanceof Boolean) return (Boolean) _v;
// For example 0.0 gives false, "2" gives true, and "abc" parses to 0 and gives false.
if (_v instanceof Number) return ((Number) _v).doubleValue() != 0;
String _s = String.valueOf(_v).trim();
if (_s.equalsIgnoreCase("true")) return true;
return _nval(_s) != 0;
}

public int  _parseintfromboolean(boolean _b) throws Exception{
return _b ? 1 : 0;
}

/** A property kept as a Name/Object row of TgInSysGenObjects; "" when it was never set. */
public String  _getglobalproperty(String _key) throws Exception{
// When several rows share the name, the one with the lowest tguniquefield wins. SQL errors are
// thrown, since queryOne does not catch them.
return queryOne("SELECT [Object] FROM " + name(PROPERTY_TABLE) + " WHERE [Name] = ? ORDER BY tguniquefield LIMIT 1", new String[] {_key});
}

public String  _setglobalproperty(String _key,String _value) throws Exception{
List _args = new List();
_args.Initialize();
// Value first, then key: this order fits both the UPDATE marks and the INSERT column list, which
// names [Object] first for that reason. A null value is stored as "".
_args.Add(_value == null ? "" : _value);
_args.Add(_key);
// Updates every row with that name when one exists, and otherwise inserts a new row.
if (_nval(queryOne("SELECT count(*) FROM " + name(PROPERTY_TABLE) + " WHERE [Name] = ?", new String[] {_key})) > 0)
_sql.ExecNonQuery2("UPDATE " + name(PROPERTY_TABLE) + " SET [Object] = ? WHERE [Name] = ?", _args);
else
_sql.ExecNonQuery2("INSERT INTO " + name(PROPERTY_TABLE) + " ([Object], [Name]) VALUES (?, ?)", _args);
return "";
}

/** True when the table exists (name compared without case). */
public boolean  _checktable(String _table) throws Exception{
// Both sides are lowered, so "Items" matches a table created as "items". The argument is trimmed
// but must not be null.
return _nval(queryOne("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND lower(name) = lower(?)", new String[] {_table.trim()})) > 0;
}

/** True when the table has the column (name compared without case). */
public boolean  _checkfield(String _table,String _field) throws Exception{
// A bad table name leaves the cursor uninitialised, which the next line reports as false.
SQL.CursorWrapper _cur = _getcursor("PRAGMA table_info(" + name(_table) + ")");
if (!_cur.IsInitialized()) return false;
try {
for (int _i = 0; _i < _cur.getRowCount(); _i++) {
_cur.setPosition(_i);
if (_cur.GetString("name").equalsIgnoreCase(_field.trim())) return true;
}
return false;
} finally {
// Runs on every exit, including the early return true from inside the loop.
_cur.Close();
}
}

/** Compacts the file and rebuilds the indexes (VACUUM), after mass deletes. */
public String  _rebuild() throws Exception{
// A failure, for example inside an open transaction, is only logged.
_executesql("VACUUM");
return "";
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender and reports every sub as not found; nothing is dispatched through here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
