/*
 * Keeps a restaurant's orders, tables and retail receipts in the local database reached through
 * starter._tgd, and builds the 32-column printer texts for them. Incoming order text is split by
 * _records and _fld into a header and item records. _sendparag stores it as a Parag with
 * ParagDetails plus open FoodParag lines per table; _exoflisilianiki2 bills open lines into Orders
 * and OrdersDetails and links them back through ParagDetails.OrderDetailID; _settablepaid then
 * removes the paid lines. TableDayStatus is rewritten after each of these steps, so a table's
 * status follows the lines it holds. Work that needs the provider or the card terminal is handed
 * to communicate through delayed calls, and _pendingticket, _tmpsdatain and _fmarks carry state
 * from a call to its later continuation.
 */
package poseidon.animamenu.box;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The order, table and receipt book-keeping held in starter._tgan (written from its callers).
 * Order text (sendparag, getproductstr, exoflisilianiki2) is made of records: fields end with _vbcr
 * (Chr 13) and a record ends with a Chr 8, or with a line break (Chr 10, CRLF) after its last field's
 * Chr 13: a line break inside a field (the online orders' note) stays in the field. The first record is the
 * header (table, waiter, flags, note, ..., kind S/L/D), each next one an order line (code,
 * description, price, quantity, ...). Table status codes in TableDayStatus: 0 free, 2 open with
 * orders, 3 partly paid, 4 paid (waiting to be closed).
 */
public class tganima extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance: it is filled once from the first instance's loadHtSubs, so later
     * instances reuse the same sub lookup table.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * The BA context is created only on the first call, so calling _initialize again keeps it;
     * class_globals still runs on every call and resets the fields listed in _class_globals.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.tganima");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // In shell mode the globals are set by calling _class_globals through reflection;
        // otherwise the class_globals event is raised through BA.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", poseidon.animamenu.box.tganima.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Field terminator of order text (Chr 13), set by _class_globals; it stays empty until _initialize
 * has run.
 */
public String _vbcr = "";
/**
 * Carriage return plus line feed; _getproductstr ends each record with it after the last field's
 * Chr 13, which _records reads as a record end.
 */
public String _vbcrlf = "";
public String _vbnullstring = "";
/**
 * Marks of a table's order slips, quoted and comma-joined by _continuecheckparoxos.
 */
public String _fmarks = "";
public String _dpids = "";
/**
 * Transfer data held while communicate.MoveTablePar runs; _continuetransfer clears it once the
 * move is done.
 */
public String _tmpsdatain = "";
/**
 * Reset to false every time _exoflisilianiki2 issues a receipt.
 */
public boolean _erroronparoxos = false;
public boolean _waitforprint = false;
public boolean _noektlog = false;
/** Kitchen ticket held back while the order slip of its order goes to the provider. */
public String _pendingticket = "";
public main _main = null;
public starter _starter = null;
public general _general = null;
public communicate _communicate = null;
public serverservice _serverservice = null;

/** One invoice line (Type slRow). */
public static class _slrow{
public boolean IsInitialized;
public double price;
public double Quantity;
public double fpa;
public int fpaExtra;
public short mydatachareso;
public double Disc;
public double NetValue;
/**
 * Zeroes every field and marks the row initialized; a new _slrow reports IsInitialized false until
 * this runs.
 */
public void Initialize() {
IsInitialized = true;
price = 0;
Quantity = 0;
fpa = 0;
fpaExtra = 0;
mydatachareso = (short) 0;
Disc = 0;
NetValue = 0;
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}}

/**
 * Sets the field defaults; it runs on each _initialize through innerInitialize, so the flags and
 * held strings start out cleared.
 */
public String  _class_globals() throws Exception{
_vbcr = BA.ObjectToString(Common.Chr((int) (13)));
_vbcrlf = BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
_vbnullstring = "";
_fmarks = "";
_dpids = "";
_tmpsdatain = "";
_erroronparoxos = false;
_waitforprint = false;
_noektlog = false;
return "";
}
/**
 * Must run before any other method, since ba (used by the ini reads and delayed calls) and the
 * Chr-based separators are set here.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}

// ---------- database helpers: values go as parameters ----------
private void _exec(String _sql, Object... _args) throws Exception{
List _l = new List();
_l.Initialize();
for (Object _o : _args) _l.Add(_o);
starter._tgd._getsql().ExecNonQuery2(_sql, _l);
}
/**
 * ExecQuery2 takes string arguments: each value becomes String.valueOf, while null stays null
 * instead of turning into the text "null".
 */
private String[] _strargs(Object... _args) {
String[] _s = new String[_args.length];
for (int _i = 0; _i < _args.length; _i++) _s[_i] = _args[_i] == null ? null : String.valueOf(_args[_i]);
return _s;
}
/** First column of the first row as text, "" when there is no row or it is NULL. */
private String _one(String _sql, Object... _args) throws Exception{
// The cursor is closed in finally, also when reading the value throws.
android.database.Cursor _c = starter._tgd._getsql().ExecQuery2(_sql, _strargs(_args));
try {
// Only the first row is read, and a NULL in column 0 gives "" just as no row does, so callers
// cannot tell the two apart.
if (_c.moveToFirst() && !_c.isNull(0)) return _c.getString(0);
return "";
} finally { _c.close(); }
}
/** Every row as an array of texts (NULL becomes ""). */
private java.util.List<String[]> _rows(String _sql, Object... _args) throws Exception{
java.util.List<String[]> _r = new java.util.ArrayList<>();
android.database.Cursor _c = starter._tgd._getsql().ExecQuery2(_sql, _strargs(_args));
try {
while (_c.moveToNext()) {
// The column count is read per row, so each array matches whatever the select lists.
String[] _row = new String[_c.getColumnCount()];
for (int _i = 0; _i < _row.length; _i++) _row[_i] = _c.isNull(_i) ? "" : _c.getString(_i);
_r.add(_row);
}
} finally { _c.close(); }
return _r;
}
/**
 * Builds the INSERT from alternating name and value arguments: ("A",1,"B",2) gives INSERT INTO [T]
 * ([A],[B]) VALUES (?,?) bound to {1,2}. The arguments must come in pairs.
 */
private long _insert(String _table, Object... _namesvalues) throws Exception{
StringBuilder _cols = new StringBuilder(), _qs = new StringBuilder();
Object[] _vals = new Object[_namesvalues.length/2];
for (int _i = 0; _i < _namesvalues.length; _i += 2) {
if (_i > 0) { _cols.append(","); _qs.append(","); }
_cols.append("[").append(_namesvalues[_i]).append("]");
_qs.append("?");
_vals[_i/2] = _namesvalues[_i+1];
}
_exec("INSERT INTO [" + _table + "] (" + _cols + ") VALUES (" + _qs + ")", _vals);
// last_insert_rowid is read in a second query on the same connection, so it is this insert's id as
// long as no other insert runs between the two calls.
return (long) starter._tgd._nval(_one("SELECT last_insert_rowid()"));
}
/**
 * Reads a comma as a decimal point, so "3,50" and "3.50" both give 3.5; null is handled as "".
 */
private double _n(String _s) throws Exception{
return starter._tgd._nval(_s == null ? "" : _s.replace(",", "."));
}
/** Splits order text into records of fields (1-based access through _fld). */
private java.util.List<String[]> _records(String _text) {
java.util.List<String[]> _r = new java.util.ArrayList<>();
// Each Chr 8 first becomes CRLF, so both record endings split the same way.
String _t = _text.replace(BA.ObjectToString(Common.Chr((int) (8))), "\r\n");
// The text is cut only at a line feed that directly follows a carriage return, so a lone Chr 10
// inside a field stays in it. E.g. "5\rTom\r\nA1\rSoup\r4,00\r2\r\n" gives [5,Tom,""] and
// [A1,Soup,4,00,2,""].
for (String _rec : _t.split("(?<=\r)\n", -1)) {
// Blank records (only carriage returns or spaces), such as the empty piece after the final line
// break, are dropped.
if (_rec.replace("\r", "").trim().length() == 0) continue;
// The -1 limit keeps trailing empty fields, so field positions stay fixed.
_r.add(_rec.split("\r", -1));
}
return _r;
}
/**
 * Positions start at 1. A position past the end, a null or the literal text "null" gives "", so a
 * missing optional field reads as empty.
 */
private static String _fld(String[] _rec, int _pos) {
return _pos <= _rec.length ? (_rec[_pos-1] == null || _rec[_pos-1].equals("null") ? "" : _rec[_pos-1]) : "";
}
/**
 * Order slips go out only when all three starter flags are on.
 */
private boolean _slipsdue() {
return starter._paroxosenabled && starter._isparoxos && starter._foodsigparag;
}
/** Queues a printout; false when the printer is off or there is nothing to print. */
private boolean _print(String _content) throws Exception{
// Nothing is queued when printing is off or the text is empty; callers such as _printagain turn
// the false into "".
if (!starter._isprinterenabled || _content.equals("")) return false;
starter._printerdata _pr = new starter._printerdata();
_pr.Initialize();
_pr.content = _content;
_pr.Prt = true;
// The job is only added to communicate._printjobs here; nothing is printed by this method itself.
communicate._printjobs.Add(_pr);
return true;
}
/**
 * One receipt row 32 characters wide: the right text is flush right and the left one is cut so at
 * least one space stays between them. E.g. a right text "12:30" leaves width 27, so a longer left
 * text is cut to 26 and padded to 27. A right text of 32 or more leaves no room for the left one.
 */
private String _line(String _left, String _right) {
int _w = 32 - _right.length();
String _l = _left.length() > _w - 1 ? _left.substring(0, Math.max(0, _w - 1)) : _left;
StringBuilder _sb = new StringBuilder(_l);
while (_sb.length() < _w) _sb.append(' ');
return _sb + _right + BA.ObjectToString(Common.Chr((int) (20)));
}
/**
 * With no day row yet, one is inserted with status, waiter, today's date and time. Reopening a
 * free table (status 0 to 2) also resets waiter, date and open time. Every other change writes the
 * status alone, so _settablestatus(5,3,7) on an open table sets status 3 and ignores the 7.
 */
private void _settablestatus(int _table, int _status, int _service) throws Exception{
if (_n(_one("select count(*) from TableDayStatus where Code = ?", _table)) == 0) {
_insert("TableDayStatus", "Code", _table, "Service", _service, "Status", _status, "datest", _getdate(), "opentime", _gettime());
} else if (_status == 2 && _n(_one("select Status from TableDayStatus where Code = ?", _table)) == 0) {
_exec("update TableDayStatus set Status = 2, Service = ?, datest = ?, opentime = ? where Code = ?", _service, _getdate(), _gettime(), _table);
} else {
_exec("update TableDayStatus set Status = ? where Code = ?", _status, _table);
}
}
/** Product id of a line code: the product's code, else its tguniquefield. */
private long _productid(String _code) throws Exception{
long _id = (long) _n(_one("select tguniquefield from Products where code = ? limit 1", _code));
// A numeric code that is no product code is tried as the product's tguniquefield; 0 when neither
// matches.
if (_id == 0 && Common.IsNumber(_code)) _id = (long) _n(_one("select tguniquefield from Products where tguniquefield = ?", _code));
return _id;
}

// ---------- constants, dates and numbers ----------
/** The value as the screens show it: _decimals decimals after a comma, no grouping, e.g. 3.5 -> "3,50". */
public String  _formatnumeric(double _value,short _decimals) throws Exception{
return _formatnumeric2(_value, _decimals).replace(".", ",");
}
/** The value with exactly _decimals decimals, a dot and no grouping, e.g. 12.5 -> "12.50". */
public String  _formatnumeric2(double _value,short _decimals) throws Exception{
// Double.toString first gives the decimal text the double prints as, so 2.675 rounds HALF_UP to
// 2.68, not the 2.67 its binary value would give. A negative decimal count is used as 0.
return new java.math.BigDecimal(Double.toString(_value)).setScale(Math.max(0, _decimals), java.math.RoundingMode.HALF_UP).toPlainString();
}
/**
 * The rounded value as a double, used for amounts written to the database; e.g. 10.005 with 2
 * decimals gives 10.01.
 */
public double  _formatnumeric3(double _value,short _decimals) throws Exception{
return Double.parseDouble(_formatnumeric2(_value, _decimals));
}
/** A date as dd/MM/yyyy ("" = today); a dd/MM/yyyy or yyyy-MM-dd text is kept or reordered. */
public String  _formatdate(String _date,short _mode) throws Exception{
// An empty text gives today's date.
if (_date.equals("")) return new java.text.SimpleDateFormat("dd/MM/yyyy", java.util.Locale.US).format(new java.util.Date());
// A yyyy-MM-dd text, with or without a time after it, is reordered to dd/MM/yyyy and the rest
// dropped. Any other text keeps its first ten characters, and a shorter one is returned unchanged.
if (_date.matches("\\d{4}-\\d{2}-\\d{2}.*")) return _date.substring(8, 10) + "/" + _date.substring(5, 7) + "/" + _date.substring(0, 4);
return _date.length() >= 10 ? _date.substring(0, 10) : _date;
}
public String  _getdate() throws Exception{
return _formatdate("", (short) 0);
}
public String  _getdatebefore() throws Exception{
// Yesterday, taken as 24 hours before now, in dd/MM/yyyy.
return new java.text.SimpleDateFormat("dd/MM/yyyy", java.util.Locale.US).format(new java.util.Date(System.currentTimeMillis() - 86400000L));
}
public String  _gettime() throws Exception{
// Hours and minutes in 24-hour form, in the device's default time zone.
return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.US).format(new java.util.Date());
}
/** Centres a text on the 32-character receipt line. */
public String  _centerstring(String _text) throws Exception{
// Only left padding is added, and integer halving drops an odd space: a 10-character text gets 11
// spaces before it. A text of 32 or more gets none and is not cut.
int _pad = (32 - _text.length()) / 2;
StringBuilder _sb = new StringBuilder();
for (int _i = 0; _i < _pad; _i++) _sb.append(' ');
return _sb + _text;
}

// ---------- counters, customers, document types ----------
/**
 * Takes the next number of the document type _parast (Parastatika.counter holds the next number):
 * _retvals gets {number, day number, period number} and the stored counter moves on by one.
 */
public void  _updatecounter(int _parast,boolean _afterdeltio,short _mode,int[] _retvals) throws Exception{
int _cn = (int) _n(_one("select counter from Parastatika where tguniquefield = ?", _parast));
// A missing or non-positive counter starts at 1, so the first document gets number 1 and the
// stored counter becomes 2.
if (_cn <= 0) _cn = 1;
// The counter moves on here, before the caller stores its document.
_exec("update Parastatika set counter = ? where tguniquefield = ?", _cn + 1, _parast);
// A _retvals with fewer than three slots is left untouched, but the counter still advances.
if (_retvals != null && _retvals.length >= 3) {
_retvals[0] = _cn;
// The day number counts today's Orders of this type plus one, so it restarts each day. It is read
// before the caller inserts its own row.
_retvals[1] = (int) _n(_one("select count(*) from Orders where parastatiko = ? and datest = ?", _parast, _getdate())) + 1;
// The period number is the same as the document number.
_retvals[2] = _cn;
}
}
/** The retail customer ("ΠΕΛΑΤΗΣ ΛΙΑΝΙΚΗΣ") row, created on first use. */
public int  _getpellianiki() throws Exception{
String _name = "ΠΕΛΑΤΗΣ ΛΙΑΝΙΚΗΣ";
int _id = (int) _n(_one("select tguniquefield from Pelates where eponimo = ? limit 1", _name));
// Created with the code and name shown and an empty afm; later calls find it by its name.
if (_id == 0) _id = (int) _insert("Pelates", "code", "ΛΙΑΝΙΚΗ", "eponimo", _name, "afm", "", "status", 1);
return _id;
}
private long _parastbycode(String _mydatacode) throws Exception{
// 0 when no document type carries the given mydatacode.
return (long) _n(_one("select tguniquefield from Parastatika where mydatacode = ? limit 1", _mydatacode));
}
/** Fills {ok, paras, pelid, cn, idclparast, seira, branch} for closing order notes with a receipt. */
public Object[]  _setparast(Object[] _resp) throws Exception{
long _paras = _parastbycode("11.1");
// Without a type of code 11.1 only slot 0 is set, to false; the other slots keep what the caller
// put in.
if (_paras == 0) { _resp[0] = false; return _resp; }
String _seira = general._readini(ba, "tomeas");
String _branch = general._readini(ba, "mydatacodeypok");
_resp[0] = true;
_resp[1] = _paras;
_resp[2] = _getpellianiki();
// The next number, at least 1. Unlike _updatecounter this only reads the counter; _updateorders
// advances it.
_resp[3] = (long) Math.max(1, _n(_one("select counter from Parastatika where tguniquefield = ?", _paras)));
_resp[4] = _paras;
// Empty ini values are passed on as "0".
_resp[5] = _seira.equals("") ? "0" : _seira;
_resp[6] = _branch.equals("") ? "0" : _branch;
return _resp;
}
/** Stores the receipt that closed a provider table (mark = _response) and returns the next number. */
public String  _updateorders(String _response,long _idclparast,long _cn,long _pelid,double _net,double _vat,Map _valperfpa,long _paras) throws Exception{
// The row carries only the totals, rounded to two decimals, with no OrdersDetails lines. The same
// _response is written to both mydatamark and pahcs.
_insert("Orders", "date", _formatdate("", (short) 0), "datest", _getdate(), "time", _gettime(), "realtime", Common.DateTime.Date(Common.DateTime.getNow()),
"parastatiko", _paras, "eponimo", _pelid, "numofsale", 0, "poso", _formatnumeric3(_net, (short) 2), "fpa", _formatnumeric3(_vat, (short) 2),
"total", _formatnumeric3(_net + _vat, (short) 2), "trapezi", 0, "fscanner", 0, "counter", _cn, "code", "ΤΡΑΠΕΖΙΑ", "canceled", 0, "idcard", 0,
"mydatamark", _response, "pahcs", _response, "mydatamarkcanceled", 0, "sendupdated", 0);
// The counter of _idclparast, which need not be _paras, is set to _cn + 1, the number that is also
// returned.
_exec("update Parastatika set counter = ? where tguniquefield = ?", _cn + 1, _idclparast);
return BA.NumberToString(_cn + 1);
}

// ---------- tables ----------
public String  _gettableprnlabel(int _table) throws Exception{
// Negative table codes are deliveries. Other tables show their FoodTrapezi description, or ΤΡΑΠΕΖΙ
// and the number when they have none.
if (_table < 0) return "DELIVERY";
String _d = _one("select Description from FoodTrapezi where Code = ? limit 1", _table);
return _d.equals("") ? "ΤΡΑΠΕΖΙ " + _table : _d;
}
/** "code/status|code/status..." of every table, or of the tables of waiter _sala; "!" on failure. */
public String  _showtables(String _sala) throws Exception{
try {
java.util.List<String[]> _r;
if (_sala.equals("")) {
// The left join lists tables with no day row as status 0.
_r = _rows("select FT.Code, IfNull(DS.Status,0) from FoodTrapezi FT left join TableDayStatus DS on FT.Code = DS.Code order by FT.Code");
} else {
// With a waiter, only free tables and tables whose Service is that waiter are listed; both names
// are upper-cased before comparing.
_r = _rows("select FT.Code, IfNull(DS.Status,0) from FoodTrapezi FT left join TableDayStatus DS on FT.Code = DS.Code "
+ "left join Sales S on S.tguniquefield = DS.Service where IfNull(DS.Status,0) = 0 or upper(S.name) = ? order by FT.Code", _sala.toUpperCase());
}
StringBuilder _sb = new StringBuilder();
for (String[] _row : _r) {
if (_sb.length() > 0) _sb.append("|");
// Both values pass through _n and long, so "5" and "5.0" both print as 5. E.g. table 1 free and
// table 2 open give "1/0|2/2".
_sb.append(BA.NumberToString((long) _n(_row[0]))).append("/").append(BA.NumberToString((long) _n(_row[1])));
}
return _sb.toString();
} catch (Exception e) {
// Any failure is kept as ba's last exception and reported as "!" instead of being thrown.
ba.setLastException(e);
return "!";
}
}
/** Rebuilds the day status: tables with open lines are open (2), the others free (0). */
public void  _refreshsaladaystatus() throws Exception{
for (String[] _row : _rows("select Code from FoodTrapezi")) {
int _code = (int) _n(_row[0]);
boolean _open = _n(_one("select count(*) from FoodParag where CodeTrapezi = ?", _code)) > 0;
int _st = (int) _n(_one("select Status from TableDayStatus where Code = ?", _code));
// A table with no lines goes to 0 unless it is paid and waiting to close (4). A table with lines
// is reopened only from 0, taking the waiter of one of its lines; other open states are kept.
if (!_open && _st != 4) _settablestatus(_code, 0, 0);
else if (_open && _st == 0) _settablestatus(_code, 2, (int) _n(_one("select Service from FoodParag where CodeTrapezi = ? limit 1", _code)));
}
}
/** Same as refreshsaladaystatus, but paid tables without lines are freed too. */
public void  _refreshviolencesaladaystatus() throws Exception{
// Every day row whose table has no FoodParag line goes to 0, status 4 included; the refresh that
// follows reopens tables that have lines.
_exec("update TableDayStatus set Status = 0 where Code not in (select CodeTrapezi from FoodParag)");
_refreshsaladaystatus();
}
/** {ok, message}: "" when no table is open, "OK" when open tables exist. */
public Object[]  _checkforopentablespar(boolean _ask) throws Exception{
try {
// Only positive table codes count, so deliveries and table 0 never block.
java.util.List<String[]> _r = _rows("select distinct CodeTrapezi from FoodParag where CodeTrapezi > 0 order by CodeTrapezi");
if (_r.size() == 0) return new Object[] {true, ""};
// Without _ask, open tables give ok true and "OK". With _ask, ok is false and the message lists
// the table labels, comma-joined.
if (!_ask) return new Object[] {true, "OK"};
StringBuilder _sb = new StringBuilder("Ανοιχτά τραπέζια: ");
for (int _i = 0; _i < _r.size(); _i++) _sb.append(_i > 0 ? ", " : "").append(_gettableprnlabel((int) _n(_r.get(_i)[0])));
return new Object[] {false, _sb.toString()};
} catch (Exception e) {
ba.setLastException(e);
return new Object[] {false, "Σφάλμα με την εσωτερική βάση"};
}
}
/** The open lines of a table: "id Chr5 description Chr5 price Chr5 quantity" joined by Chr15; "" when none. */
public String  _getpliromi2(int _table) throws Exception{
String _c5 = BA.ObjectToString(Common.Chr((int) (5))), _c15 = BA.ObjectToString(Common.Chr((int) (15)));
StringBuilder _sb = new StringBuilder();
for (String[] _row : _rows("select tguniquefield, Description, Price, Quantity from FoodParag where CodeTrapezi = ? order by tguniquefield", _table)) {
if (_sb.length() > 0) _sb.append(_c15);
// Price with two decimals and quantity with one, both with a dot: 4.5 and 2 give "4.50" and "2.0".
_sb.append(_row[0]).append(_c5).append(_row[1]).append(_c5).append(_formatnumeric2(_n(_row[2]), (short) 2)).append(_c5).append(_formatnumeric2(_n(_row[3]), (short) 1));
}
return _sb.toString();
}
/** The waiter named _par: "id Chr5 name", or "!" when unknown. */
public String  _getservice(String _par) throws Exception{
// Only the first match counts; the name is trimmed and upper-cased before comparing.
String[] _r = _rows("select tguniquefield, name from Sales where upper(name) = ? limit 1", _par.trim().toUpperCase()).stream().findFirst().orElse(null);
if (_r == null) return "!";
return _r[0] + BA.ObjectToString(Common.Chr((int) (5))) + _r[1];
}
/** The day's portions ordered of each product ("product code Chr14 portions" joined by Chr15); "!" when none. */
public String  _checkmerides() throws Exception{
StringBuilder _sb = new StringBuilder();
// Counts only today's orders and skips cancelled lines. Order lines whose product is unknown drop
// out of the inner join.
for (String[] _r : _rows("select P.code, sum(PD.Quantity) from ParagDetails PD inner join Parag PG on PG.tguniquefield = PD.OrderID inner join Products P "
+ "on P.tguniquefield = PD.ProductID where PG.datest = ? and IfNull(PD.Cancelled,0) = 0 group by P.code order by P.code", _getdate()))
_sb.append(_sb.length() > 0 ? BA.ObjectToString(Common.Chr((int) (15))) : "").append(_r[0]).append(BA.ObjectToString(Common.Chr((int) (14)))).append(_formatnumeric2(_n(_r[1]), (short) 1));
return _sb.length() == 0 ? "!" : _sb.toString();
}

// ---------- orders ----------
/**
 * Stores an order: a Parag with its ParagDetails and, for a table, the open FoodParag lines and
 * the table status; prints the kitchen ticket and, when order slips are due, sends the slip.
 * A delivery ("D") is also stored as an Orders row without a document, which becomes its receipt.
 * Returns "OK|counter|ordersId|table|paragId" (ordersId 0 if no Orders row), or "!" on failure.
 */
public String  _sendparag(String _text,String _iscard,String _tip) throws Exception{
java.util.List<String[]> _recs = _records(_text);
// A header without any order line is refused before anything is stored.
if (_recs.size() < 2) return "!";
String[] _h = _recs.get(0);
// Field 1 may carry extra text after a backslash; only the part before it is the table. Negative
// numbers are deliveries and 0 means no table.
int _table = (int) _n(_fld(_h, 1).split("\\\\")[0]);
String _serv = _fld(_h, 2);
// Field 7 is the kind: "L" prints a TAKE AWAY ticket and "D" also stores an Orders row.
String _kind = _fld(_h, 7);
// An unknown waiter gives service 0.
long _service = (long) _n(_one("select tguniquefield from Sales where upper(name) = ? limit 1", _serv.toUpperCase()));
// For a delivery the customer id is the table code without its sign, so table -42 means customer
// 42. Otherwise header field 5 is used, and the retail customer when that is not positive.
long _pel = _table < 0 ? -_table : (long) _n(_fld(_h, 5));
if (_pel <= 0) _pel = _getpellianiki();
// The order number is one past the largest Counter among open lines, so it starts over once every
// table has been cleared.
int _counter = (int) _n(_one("select IfNull(max(Counter),0) from FoodParag")) + 1;
double _total = 0;
// Sums price times quantity (fields 3 and 4) of every line: 2 x 4,50 and 1 x 3 give 12, stored
// rounded to two decimals.
for (int _i = 1; _i < _recs.size(); _i++) _total += _n(_fld(_recs.get(_i), 3)) * _n(_fld(_recs.get(_i), 4));
long _paragid = _insert("Parag", "datest", _getdate(), "eponimo", _pel, "trapezi", _table, "total", _formatnumeric3(_total, (short) 2),
"KindOfSend", 0, "pahcs", "", "mydatamarkcanceled", 0);
StringBuilder _tk = new StringBuilder();
_tk.append(_centerstring(_kind.equals("L") ? "TAKE AWAY" : _gettableprnlabel(_table))).append(BA.ObjectToString(Common.Chr((int) (20))));
_tk.append(_line(_serv, _gettime())).append(_line("Παραγγελία " + _counter, ""));
for (int _i = 1; _i < _recs.size(); _i++) {
String[] _l = _recs.get(_i);
long _pid = _productid(_fld(_l, 1));
String _desc = _fld(_l, 2);
double _price = _n(_fld(_l, 3)), _q = _n(_fld(_l, 4));
long _fp = 0;
// FoodParag lines are made for any non-zero table, deliveries included. Table 0 leaves FoodParagID
// 0 in ParagDetails.
if (_table != 0) _fp = _insert("FoodParag", "ProductID", _pid, "CodeTrapezi", _table, "Counter", _counter, "Description", _desc, "Price", _price,
"Quantity", _q, "Service", _service, "time", _gettime());
_insert("ParagDetails", "OrderID", _paragid, "ProductID", _pid, "Description", _desc, "UnitPrice", _price, "Quantity", _q, "Discount", 0,
"Cancelled", 0, "FoodParagID", _fp, "OrderDetailID", 0, "pahcs", 0);
// The quantity is rounded to a whole number on the ticket: 1.5 prints as 2.
_tk.append(_line(_formatnumeric2(_q, (short) 0) + " " + _desc, ""));
// Fields 5 to 7 join into a note row under the item, indented by two spaces.
String _note = (_fld(_l, 5) + " " + _fld(_l, 6) + " " + _fld(_l, 7)).trim();
if (!_note.equals("")) _tk.append(_line("  " + _note, ""));
}
// Only positive tables get a day status; deliveries and table 0 do not.
if (_table > 0) _settablestatus(_table, 2, (int) _service);
// Header field 4, the note, prints one ticket row for each of its lines.
if (!_fld(_h, 4).equals("")) for (String _m : _fld(_h, 4).split("\n", -1)) _tk.append(_line(_m, ""));
// With slips due and a FoodDParag setting, the ticket is held in _pendingticket for _continuesend,
// and the slip is sent first. Otherwise the ticket is printed at once.
if (_table > 0 && _slipsdue() && !general._readini(ba, "FoodDParag").equals("")) {
_pendingticket = _tk.toString();
_senddeltioparag(_paragid, _gettableprnlabel(_table), false);
} else {
_print(_tk.toString());
}
// Only a delivery gets an Orders row now. It has no document type and is linked by con_parag,
// which is how _exoflisilianiki2 finds it later.
long _orderid = _kind.equals("D") ? _insert("Orders", "datest", _getdate(), "time", _gettime(), "eponimo", _pel, "trapezi", _table, "con_parag", _paragid) : 0;
// E.g. "OK|7|0|5|120" for order 7 at table 5, stored as Parag 120, with no Orders row.
return "OK|" + _counter + "|" + _orderid + "|" + _table + "|" + _paragid;
}
/** Prints the kitchen ticket held back while the order slip was sent. */
public void  _continuesend() throws Exception{
String _t = _pendingticket;
// Cleared before printing, so a second call has only "" left, which _print ignores.
_pendingticket = "";
_print(_t);
}
/** The lines of a Parag as order-text records (code, description, price, quantity, ..., "1"). */
public String  _getproductstr(long _paragid) throws Exception{
StringBuilder _sb = new StringBuilder();
for (String[] _r : _rows("select IfNull(P.code,''), PD.Description, PD.UnitPrice, PD.Quantity from ParagDetails PD left join Products P on P.tguniquefield = PD.ProductID "
+ "where PD.OrderID = ? and IfNull(PD.Cancelled,0) = 0", _paragid)) {
// Each record holds code, description, price (two decimals), quantity (one decimal), seven empty
// fields and "1" as field 12. It then closes with Chr 13 and CRLF, so _records can split it again.
// Cancelled lines are left out, and an unknown product gives an empty code.
_sb.append(_r[0]).append(_vbcr).append(_r[1]).append(_vbcr).append(_formatnumeric2(_n(_r[2]), (short) 2)).append(_vbcr)
.append(_formatnumeric2(_n(_r[3]), (short) 1)).append(_vbcr).append(_vbcr).append(_vbcr).append(_vbcr).append(_vbcr).append(_vbcr).append(_vbcr)
.append("1").append(_vbcr).append(_vbcrlf);
}
return _sb.toString();
}
/** Prints order text again under the label of its table and tells communicate (PrintParaskAgain_Done). */
public void  _printagainparag(String _text,String _label,boolean _cancel) throws Exception{
StringBuilder _tk = new StringBuilder(_centerstring(_label) + BA.ObjectToString(Common.Chr((int) (20))));
// A cancelling reprint adds an ΑΚΥΡΩΣΗ row under the label.
if (_cancel) _tk.append(_centerstring("ΑΚΥΡΩΣΗ")).append(BA.ObjectToString(Common.Chr((int) (20))));
java.util.List<String[]> _recs = _records(_text);
// The header record is skipped; each line prints only its rounded quantity and its description.
for (int _i = 1; _i < _recs.size(); _i++) _tk.append(_line(_formatnumeric2(_n(_fld(_recs.get(_i), 4)), (short) 0) + " " + _fld(_recs.get(_i), 2), ""));
_print(_tk.toString());
// Done is reported as true even when _print queued nothing.
Common.CallSubDelayed2(ba, communicate.getObject(), "PrintParaskAgain_Done", true);
}
/**
 * Sends the order slip (8.6) of Parag _paragid through communicate.DeltioParag. A cancelling slip
 * (the move of a table) names the order's open lines; starter._idsforfullcancel names them for a
 * full deletion.
 */
public void  _senddeltioparag(long _paragid,String _label,boolean _cancel) throws Exception{
// The Parag row is loaded as a tgrecordset; when it exists, _move(1) is called on it before it is
// passed on.
tgrecordset _rs = starter._tgd._gettgrecordset("select * from parag where tguniquefield=" + BA.NumberToString(_paragid), "parag");
if (_rs._recordcount() > 0) _rs._move((int) (1));
String _uniques = "";
// Order of choice: a cancelling slip lists this order's FoodParag ids. Otherwise
// actpliromi._uniqueids when set, then starter._idsforfullcancel unless communicate._isnotcancel,
// and else no ids.
if (_cancel) {
StringBuilder _sb = new StringBuilder();
for (String[] _r : _rows("select FoodParagID from ParagDetails where OrderID = ? and IfNull(FoodParagID,0) > 0", _paragid))
_sb.append(_sb.length() > 0 ? "," : "").append(_r[0]);
_uniques = _sb.toString();
} else if (!actpliromi._uniqueids.equals("")) {
_uniques = actpliromi._uniqueids; // the items serverservice.cancelids cancels
} else if (!communicate._isnotcancel && starter._idsforfullcancel != null) {
_uniques = starter._idsforfullcancel;
}
// Recordset, id, label and ids go as the first argument of DeltioParag and _cancel as the second;
// the call runs after this method has returned.
Common.CallSubDelayed3(ba, communicate.getObject(), "DeltioParag", new Object[] {_rs, _paragid, _label, _uniques}, _cancel);
}
/** Keeps the marks of the table's order slips (quoted, comma-joined) for the receipt that follows. */
public void  _continuecheckparoxos(String _marks,String _tip) throws Exception{
// "A1,B2" becomes "'A1','B2'", ready for an SQL in list; empty marks clear the field.
_fmarks = _marks.equals("") ? "" : "'" + _marks.replace(",", "','") + "'";
}
/** True when the table still has lines without a receipt line. */
public boolean  _producttypeexistinparag(String _sorddetails) throws Exception{
// Only the text before the first Chr 13 is read, as the table number.
int _table = (int) _n(_fld(_sorddetails.split("\r", -1), 1));
// A line counts while no ParagDetails row links it to a receipt line (OrderDetailID 0 or missing).
return _n(_one("select count(*) from FoodParag FP left join ParagDetails PD on FP.tguniquefield = PD.FoodParagID "
+ "where FP.CodeTrapezi = ? and IfNull(PD.OrderDetailID,0) = 0", _table)) > 0;
}
/** New quantity and price of an open line (FoodParag id _row) and of its order line. */
public boolean  _changeparagquant(long _row,double _quantity,double _price,boolean _send) throws Exception{
// An unknown line gives false and changes nothing.
if (_n(_one("select count(*) from FoodParag where tguniquefield = ?", _row)) == 0) return false;
// Zero or less removes the line from the table and marks its order line cancelled.
if (_quantity <= 0) {
_exec("update ParagDetails set Cancelled = 1 where FoodParagID = ?", _row);
_exec("delete from FoodParag where tguniquefield = ?", _row);
} else {
_exec("update FoodParag set Quantity = ?, Price = ? where tguniquefield = ?", _quantity, _price, _row);
_exec("update ParagDetails set Quantity = ?, UnitPrice = ? where FoodParagID = ?", _quantity, _price, _row);
}
return true;
}
/** Takes _qty off an open line (all of it when _qty <= 0 or more than the line holds); returns what was taken. */
private double _takeline(long _fp, double _qty, boolean _cancel) throws Exception{
// The held quantity is read before any change. ParagDetails is touched only when _cancel is set,
// so paying changes FoodParag alone.
double _has = _n(_one("select Quantity from FoodParag where tguniquefield = ?", _fp));
// A line of 3 with _qty 1 keeps 2 and returns 1; with _qty 5 or 0 the line is removed and 3
// returned.
if (_qty <= 0 || _qty >= _has) {
if (_cancel) _exec("update ParagDetails set Cancelled = 1 where FoodParagID = ?", _fp);
_exec("delete from FoodParag where tguniquefield = ?", _fp);
return _has;
}
_exec("update FoodParag set Quantity = ? where tguniquefield = ?", _has - _qty, _fp);
if (_cancel) _exec("update ParagDetails set Quantity = ? where FoodParagID = ?", _has - _qty, _fp);
return _qty;
}
/** "id=qty" pairs (Chr13, comma or "/" separated); an id may be a FoodParag or a ParagDetails id. */
private java.util.List<long[]> _pairs(String _list, int _table) throws Exception{
java.util.List<long[]> _r = new java.util.ArrayList<>();
// Chr 13, comma and / all separate pairs: "12=1,15" gives id 12 with quantity 1 and id 15 with
// quantity 0, which means all of it.
for (String _p : _list.split("[\r,/]")) {
if (_p.trim().equals("")) continue;
String[] _kv = _p.split("=");
long _id = (long) _n(_kv[0].trim());
// An id that is no open line is looked up as a ParagDetails id and replaced by its FoodParagID
// when that is set; otherwise it stays as given.
if (_n(_one("select count(*) from FoodParag where tguniquefield = ?", _id)) == 0) {
long _fp = (long) _n(_one("select FoodParagID from ParagDetails where tguniquefield = ?", _id));
if (_fp > 0) _id = _fp;
}
// The quantity travels in the long array as its raw bits; callers read it back with
// Double.longBitsToDouble.
_r.add(new long[] {_id, Double.doubleToLongBits(_kv.length > 1 ? _n(_kv[1]) : 0)});
}
return _r;
}
private void _aftertablechange(int _table) throws Exception{
// Frees the table once its last line is gone; deliveries and table 0 are left alone.
if (_table <= 0) return;
if (_n(_one("select count(*) from FoodParag where CodeTrapezi = ?", _table)) == 0) _settablestatus(_table, 0, 0);
}
/** Cancels chosen lines: "pairs|doprint"; prints a cancellation ticket when asked. */
public String  _akirosisala(String _par,boolean _isedit) throws Exception{
// Text after the last | is the print flag, read as an integer boolean. Without a | the whole text
// is the list and no ticket is printed.
int _bar = _par.lastIndexOf("|");
String _list = _bar >= 0 ? _par.substring(0, _bar) : _par;
boolean _doprint = _bar >= 0 && starter._tgd._parsebooleanfromint(_par.substring(_bar + 1));
int _table = 0;
StringBuilder _tk = new StringBuilder();
for (long[] _p : _pairs(_list, 0)) {
String[] _r = _rows("select CodeTrapezi, Description from FoodParag where tguniquefield = ?", _p[0]).stream().findFirst().orElse(null);
// Ids that no longer name an open line are skipped.
if (_r == null) continue;
// The table of the last line found is the one freed and printed, so the listed lines are taken as
// one table's.
_table = (int) _n(_r[0]);
double _q = _takeline(_p[0], Double.longBitsToDouble(_p[1]), true);
// Each cancelled row prints with a minus, e.g. "-2 Soup".
_tk.append(_line("-" + _formatnumeric2(_q, (short) 0) + " " + _r[1], ""));
}
// When no line was found, "!" comes back and nothing is printed.
if (_table == 0) return "!";
_aftertablechange(_table);
if (_doprint) _print(_centerstring(_gettableprnlabel(_table)) + BA.ObjectToString(Common.Chr((int) (20))) + _centerstring("ΑΚΥΡΩΣΗ") + BA.ObjectToString(Common.Chr((int) (20))) + _tk);
return "OK";
}
/** Deletes the open order of a table ("table|type"): its lines are cancelled and the table freed. */
public String  _deletetableparag(String _par) throws Exception{
int _table = (int) _n(_par.split("\\|")[0]);
// Only the part before the first | is read; table 0 gives "!".
if (_table == 0) return "!";
// The order lines are marked cancelled before their FoodParag rows are deleted, since the
// subselect needs those rows.
_exec("update ParagDetails set Cancelled = 1 where FoodParagID in (select tguniquefield from FoodParag where CodeTrapezi = ?)", _table);
_exec("delete from FoodParag where CodeTrapezi = ?", _table);
_settablestatus(_table, 0, 0);
return "OK";
}

// ---------- moving tables ----------
/** "old|new|pairs|waiterId": moves the chosen open lines to the new table. */
public String  _continuetransfer(String _data,Map _marks) throws Exception{
String[] _p = _data.split("\\|", -1);
// Fewer than four parts give "-1" and nothing moves.
if (_p.length < 4) return "-1";
int _old = (int) _n(_p[0]), _new = (int) _n(_p[1]);
long _serv = (long) _n(_p[3]);
for (long[] _pr : _pairs(_p[2], _old)) {
double _has = _n(_one("select Quantity from FoodParag where tguniquefield = ?", _pr[0]));
double _q = Double.longBitsToDouble(_pr[1]);
// A whole line changes table and waiter in place and keeps its id, so its ParagDetails link stays.
// A part leaves the rest on the old line, and a copy with the moved quantity goes to the new table
// with no ParagDetails row pointing to it.
if (_q <= 0 || _q >= _has) {
_exec("update FoodParag set CodeTrapezi = ?, Service = ? where tguniquefield = ?", _new, _serv, _pr[0]);
} else {
_exec("update FoodParag set Quantity = ? where tguniquefield = ?", _has - _q, _pr[0]);
_exec("insert into FoodParag (ProductID, CodeTrapezi, Counter, Description, Price, Quantity, Service, time) "
+ "select ProductID, ?, Counter, Description, Price, ?, ?, time from FoodParag where tguniquefield = ?", _new, _q, _serv, _pr[0]);
}
}
_tmpsdatain = "";
// The new table is opened, or kept open, under the waiter; the old one is freed if nothing is left
// on it.
_settablestatus(_new, 2, (int) _serv);
_aftertablechange(_old);
return "OK";
}
public String  _dopaidtabletransfer(String _data) throws Exception{
// The same move with no slip marks.
return _continuetransfer(_data, null);
}
/**
 * A resumable sub with a single step: state 0 either hands the move to communicate and returns
 * "Wait", or does it directly and returns its result.
 */
public static class ResumableSub_DoTableTransfer extends BA.ResumableSub {
public ResumableSub_DoTableTransfer(poseidon.animamenu.box.tganima parent,String _data,boolean _total) {
this.parent = parent;
this._data = _data;
this._total = _total;
}
poseidon.animamenu.box.tganima parent;
String _data;
boolean _total;
String[] _p = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
this.state = -1;
_p = _data.split("\\|", -1);
// With order slips the move goes through communicate.MoveTablePar, which ends with
// continueTransfer_Done (built by _continuetransfer from _tmpsdatain).
if (parent._slipsdue() && _p.length >= 4) {
parent._tmpsdatain = _data;
// Old table, new table and the total flag are joined with @, e.g. "3@7@1"; the pairs go as the
// second argument.
Common.CallSubDelayed3(ba, communicate.getObject(), "MoveTablePar", _p[0] + "@" + _p[1] + "@" + (_total ? "1" : "0"), _p[2]);
// Callers get "Wait" instead of "OK" when the move is left to communicate.
Common.ReturnFromResumableSub(this, "Wait");
return;
}
Common.ReturnFromResumableSub(this, parent._continuetransfer(_data, null));
return;
}
}
}
}
public Common.ResumableSubWrapper  _dotabletransfer(String _data,boolean _total) throws Exception{
ResumableSub_DoTableTransfer rsub = new ResumableSub_DoTableTransfer(this,_data,_total);
// Starts the sub at once, so with slips off the move is finished before this returns.
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

// ---------- receipts, payment, printing ----------
/**
 * Issues the receipt of a table (or of the chosen "id=qty" lines): an Orders row ('ΤΡΑΠΕΖΙΑ' for a table)
 * with its OrdersDetails, linked from ParagDetails.OrderDetailID. With the provider on, the
 * receipt goes through communicate.SendToMyDATA (which prints and raises Lianiki_Complete);
 * otherwise it is printed here. Record fields: 1 table, 2 waiter\, 3 type, 5 customer, 7 kind, 11 card.
 */
public String  _exoflisilianiki2(String _record,String _selected,boolean _waitevent,String _tip) throws Exception{
java.util.List<String[]> _recs = _records(_record);
// Text with no record gives "!". Unlike _sendparag a header alone is enough, since the lines come
// from the database.
if (_recs.size() == 0) return "!";
String[] _h = _recs.get(0);
int _table = (int) _n(_fld(_h, 1));
// Backslashes are removed from the waiter name before it is looked up.
String _serv = _fld(_h, 2).replace("\\", "");
long _pel = (long) _n(_fld(_h, 5));
if (_pel <= 0) _pel = _getpellianiki();
String _card = _fld(_h, 11);
// Field 7 is the kind: "L..." a take-away or counter sale; a negative table otherwise is a delivery.
String _label = _fld(_h, 7).startsWith("L") ? "TAKE AWAY" : _gettableprnlabel(_table);
boolean _iscard = !_card.equals("") && !_card.equals("|"); // "0" is the internal Viva, a number a POS row
java.util.List<long[]> _lines = new java.util.ArrayList<>();
// With no selection, every open line of the table not yet on a receipt is billed, each with
// quantity 0, meaning all of it.
if (_selected.trim().equals("")) {
for (String[] _r : _rows("select FP.tguniquefield from FoodParag FP left join ParagDetails PD on FP.tguniquefield = PD.FoodParagID "
+ "where FP.CodeTrapezi = ? and IfNull(PD.OrderDetailID,0) = 0", _table)) _lines.add(new long[] {(long) _n(_r[0]), Double.doubleToLongBits(0)});
} else {
_lines = _pairs(_selected.substring(_selected.lastIndexOf("|") + 1), _table); // merexofl sends "ME|ids|pairs"
}
// Nothing to bill gives "!" before a number is taken.
if (_lines.size() == 0) return "!";
long _paras = _parastbycode("11.1");
// The retail receipt type is created on first use, as the retail customer is: its counter numbers the receipts.
if (_paras == 0) _paras = _insert("Parastatika", "mydatacode", "11.1", "counter", 1, "skt", 0, "xrtamio", 1, "akirotiko", 0);
int[] _rv = new int[3];
// Takes the receipt number and day number, and advances the stored counter.
_updatecounter((int) _paras, false, (short) 0, _rv);
// Waiter id, 0 when the name is unknown; it is stored as numofsale.
long _service = (long) _n(_one("select tguniquefield from Sales where upper(name) = ? limit 1", _serv.toUpperCase()));
// A delivery's Orders row stored with the order (see _sendparag) becomes the receipt: same id, its tag (pcard) kept.
String[] _stored = _table >= 0 ? null : _rows("select O.tguniquefield, O.pcard from Orders O, ParagDetails PD where PD.FoodParagID = ? "
+ "and O.con_parag = PD.OrderID and O.parastatiko = 0", _lines.get(0)[0]).stream().findFirst().orElse(null);
// The stored row is deleted and inserted again with the same tguniquefield. Its id stays the same,
// and its pcard tag is kept when no card is given.
if (_stored != null) _exec("delete from Orders where tguniquefield = ?", _stored[0]);
// Amounts are left out here and written by the update after the loop, once the lines are summed.
long _orderid = _insert("Orders", "tguniquefield", _stored == null ? null : _stored[0], "date", _formatdate("", (short) 0), "datest", _getdate(), "time", _gettime(), "realtime", Common.DateTime.Date(Common.DateTime.getNow()),
"parastatiko", _paras, "eponimo", _pel, "numofsale", _service, "trapezi", _table, "fscanner", 0, "counter", _rv[0], "day_counter", _rv[1],
"period_counter", _rv[2], "code", _table > 0 ? "ΤΡΑΠΕΖΙΑ" : _label, "canceled", 0, "idcard", _iscard ? 1 : 0, "mydatamarkcanceled", 0, "sendupdated", 0, "pcard", _iscard ? _card : _stored == null ? "" : _stored[1]);
double _net = 0, _vat = 0;
StringBuilder _tx = new StringBuilder();
String _c20 = BA.ObjectToString(Common.Chr((int) (20)));
_tx.append(_centerstring(general._readini(ba, "Eponimia"))).append(_c20);
_tx.append(_centerstring("ΑΠΟΔΕΙΞΗ ΛΙΑΝΙΚΗΣ ΠΩΛΗΣΗΣ")).append(_c20);
// Number and label on the left, date and time flush right.
_tx.append(_line("Αρ. " + _rv[0] + "  " + _label, _getdate() + " " + _gettime()));
for (long[] _l : _lines) {
String[] _r = _rows("select FP.ProductID, FP.Description, FP.Price, FP.Quantity, IfNull(P.fpa,0) from FoodParag FP left join Products P on P.tguniquefield = FP.ProductID "
+ "where FP.tguniquefield = ?", _l[0]).stream().findFirst().orElse(null);
if (_r == null) continue;
double _q = Double.longBitsToDouble(_l[1]);
// Quantity 0, or more than the line holds, bills the whole line.
if (_q <= 0 || _q > _n(_r[3])) _q = _n(_r[3]);
double _price = _n(_r[2]), _rate = _n(_r[4]);
// Prices include the rate: the gross is rounded first and the net derived from it. E.g. 2 x 6,20
// at rate 24 gives gross 12.40, net 12.40 / 1.24 = 10.00 and tax 2.40.
double _gross = _formatnumeric3(_price * _q, (short) 2);
double _lnet = _formatnumeric3(_gross / (1 + _rate / 100.0), (short) 2);
_net += _lnet;
// Tax is gross minus net per line, so net plus tax always equals the sum of the rounded gross
// amounts.
_vat += _gross - _lnet;
long _od = _insert("OrdersDetails", "orderid", _orderid, "productid", _n(_r[0]), "description", _r[1], "unitprice", _price, "quantity", _q, "fpa", _rate,
"discount", 0, "paid", 0);
// E.g. billing 1 of a line of 3 adds a new line of 2 with a ParagDetails copy of 2, and cuts the
// billed line and its order line to 1.
if (_q < _n(_r[3])) {
// Part of an open line: the billed part keeps the line, which _settablepaid then takes; the rest becomes an open line of its own.
_exec("insert into FoodParag (ProductID, CodeTrapezi, Counter, Description, Price, Quantity, Service, time) "
+ "select ProductID, CodeTrapezi, Counter, Description, Price, ?, Service, time from FoodParag where tguniquefield = ?", _n(_r[3]) - _q, _l[0]);
// The id of the FoodParag row inserted just above, given to the copied order line.
long _rest = (long) _n(_one("select last_insert_rowid()"));
// Copies only order lines not yet on a receipt, pointing them at the new rest line with
// OrderDetailID 0.
_exec("insert into ParagDetails (OrderID, ProductID, Description, UnitPrice, Quantity, Discount, Cancelled, FoodParagID, OrderDetailID, pahcs) "
+ "select OrderID, ProductID, Description, UnitPrice, Quantity - ?, Discount, Cancelled, ?, 0, pahcs from ParagDetails where FoodParagID = ? and IfNull(OrderDetailID,0) = 0", _q, _rest, _l[0]);
_exec("update FoodParag set Quantity = ? where tguniquefield = ?", _q, _l[0]);
_exec("update ParagDetails set Quantity = ? where FoodParagID = ? and IfNull(OrderDetailID,0) = 0", _q, _l[0]);
}
// Links the billed order lines to this receipt line, which keeps them out of the next unselected
// billing and out of _producttypeexistinparag.
_exec("update ParagDetails set OrderDetailID = ? where FoodParagID = ? and IfNull(OrderDetailID,0) = 0", _od, _l[0]);
// A counter sale's line (no order slip to mark) leaves once billed, or the next sale bills it again.
_exec("delete from FoodParag where tguniquefield = ? and not exists (select 1 from ParagDetails where FoodParagID = ?)", _l[0], _l[0]);
// The row shows the rounded quantity and the gross amount.
_tx.append(_line(_formatnumeric2(_q, (short) 0) + " " + _r[1], _formatnumeric2(_gross, (short) 2)));
}
_exec("update Orders set poso = ?, fpa = ?, total = ? where tguniquefield = ?", _formatnumeric3(_net, (short) 2), _formatnumeric3(_vat, (short) 2),
_formatnumeric3(_net + _vat, (short) 2), _orderid);
_tx.append(_line("ΣΥΝΟΛΟ", _formatnumeric2(_net + _vat, (short) 2)));
// A positive table goes to 3 (partly paid) until _settablepaid changes it; deliveries and table 0
// have no status.
if (_table > 0) _settablestatus(_table, 3, (int) _service);
_erroronparoxos = false;
if (starter._paroxosenabled) {
// The receipt text, an empty string and the tip ("0" when none) go to SendToMyDATA with the order
// id; nothing is printed here in that case.
Common.CallSubDelayed3(ba, communicate.getObject(), "SendToMyDATA", (int) _orderid, new String[] {_tx.toString(), "", _tip.equals("") ? "0" : _tip});
} else {
_print(_tx.toString());
if (_iscard) {
// Without the provider the card is still paid on the terminal (communicate.call_PaymentCards pays it
// unsigned and answers serverservice's wait with Pay_Done).
starter._aa = BA.NumberToString(_rv[0]);
starter._uniqueorder = BA.NumberToString(_orderid);
starter._netamount = BA.NumberToString(_formatnumeric3(_net, (short) 2));
starter._vatamount = BA.NumberToString(_formatnumeric3(_vat, (short) 2));
starter._vivaamount = _formatnumeric3(_net + _vat, (short) 2);
starter._totalamount = _formatnumeric2(_net + _vat, (short) 2);
// The provider XML and mark are cleared, since this receipt is not sent to the provider.
starter._aade_xml = "";
starter._aade_mark = "";
Common.CallSubDelayed3(ba, communicate.getObject(), "call_PaymentCards", _card, new String[] {"11.1", _tip.equals("") ? "0" : _tip});
}
// With the provider off, a waiting serverservice gets Lianiki_Complete from here; with it on, that
// event is left to communicate.
if (_waitevent) Common.CallSubDelayed2(ba, serverservice.getObject(), "Lianiki_Complete", "OK");
}
return "OK";
}
/**
 * Marks a table paid: "table" alone pays every receipt line of the table, "table|pairs" the chosen
 * lines; paid lines leave FoodParag, and a table without lines gets status 4.
 */
public String  _settablepaid(String _par,String _serv,String _iscard) throws Exception{
int _bar = _par.indexOf("|");
int _table = (int) _n(_bar >= 0 ? _par.substring(0, _bar) : _par);
if (_table == 0) return "!";
// The table alone, or an empty part after the |, marks paid every receipt line of the table dated
// today and removes all its open lines, billed or not.
if (_bar < 0 || _par.substring(_bar + 1).trim().equals("")) {
_exec("update OrdersDetails set paid = 1 where orderid in (select tguniquefield from Orders where trapezi = ? and datest = ?)", _table, _getdate());
_exec("delete from FoodParag where CodeTrapezi = ?", _table);
} else {
for (long[] _p : _pairs(_par.substring(_bar + 1), _table)) {
// Only the receipt line linked to this open line is marked paid; the quantity then leaves
// FoodParag without touching ParagDetails.
_exec("update OrdersDetails set paid = 1 where tguniquefield in (select OrderDetailID from ParagDetails where FoodParagID = ?)", _p[0]);
_takeline(_p[0], Double.longBitsToDouble(_p[1]), false);
}
}
// E.g. paying 2 of a table's 3 lines leaves status 3, and paying the last one gives 4.
if (_n(_one("select count(*) from FoodParag where CodeTrapezi = ?", _table)) == 0) _settablestatus(_table, 4, 0);
else _settablestatus(_table, 3, 0);
return "OK";
}
/** The bill of a table (its open lines and total), printed: "OK", or "" when nothing was printed. */
public String  _printagain(int _table,boolean _toprint) throws Exception{
String _c20 = BA.ObjectToString(Common.Chr((int) (20)));
StringBuilder _tx = new StringBuilder(_centerstring(_gettableprnlabel(_table)) + _c20 + _centerstring("ΛΟΓΑΡΙΑΣΜΟΣ") + _c20);
double _total = 0;
for (String[] _r : _rows("select Description, Price, Quantity from FoodParag where CodeTrapezi = ? order by tguniquefield", _table)) {
// Price times quantity, unrounded; each row prints with two decimals, while the total is summed
// from the unrounded values.
double _v = _n(_r[1]) * _n(_r[2]);
_total += _v;
_tx.append(_line(_formatnumeric2(_n(_r[2]), (short) 0) + " " + _r[0], _formatnumeric2(_v, (short) 2)));
}
_tx.append(_line("ΣΥΝΟΛΟ", _formatnumeric2(_total, (short) 2)));
// "" when printing is off, since _print then queues nothing.
return _print(_tx.toString()) ? "OK" : "";
}
/** Prints today's receipts of a table; "OK" when there was one, "" otherwise. */
public String  _printonclosetable(int _table) throws Exception{
// Only today's receipts that are not cancelled, in id order; with none, nothing is printed.
java.util.List<String[]> _o = _rows("select tguniquefield, counter, total from Orders where trapezi = ? and datest = ? and canceled = 0 order by tguniquefield", _table, _getdate());
if (_o.size() == 0) return "";
String _c20 = BA.ObjectToString(Common.Chr((int) (20)));
StringBuilder _tx = new StringBuilder(_centerstring(_gettableprnlabel(_table)) + _c20);
for (String[] _r : _o) {
// Each receipt row is followed by its lines, indented one space, each showing quantity times unit
// price.
_tx.append(_line("Αρ. " + _r[1], _formatnumeric2(_n(_r[2]), (short) 2)));
for (String[] _d : _rows("select description, quantity, unitprice from OrdersDetails where orderid = ?", _r[0]))
_tx.append(_line(" " + _formatnumeric2(_n(_d[1]), (short) 0) + " " + _d[0], _formatnumeric2(_n(_d[1]) * _n(_d[2]), (short) 2)));
}
_print(_tx.toString());
// "OK" even when _print queued nothing.
return "OK";
}
/** Prints a course call ("Πάσο") for a table; "OK", or "" when nothing could be printed. */
public String  _printpaso(int _table,String _waiter,String _text,short _paso) throws Exception{
String _c20 = BA.ObjectToString(Common.Chr((int) (20)));
// _text is printed as given under the header rows, followed by Chr 20.
_print(_centerstring("ΠΑΣΟ " + _paso) + _c20 + _centerstring(_gettableprnlabel(_table)) + _c20 + _line(_waiter, _gettime()) + _text + _c20);
return "OK";
}

// ---------- provider checks, calls ----------
/** True when a document has no mark because its transmission failed. */
public boolean  _checktransmissionfailureparast() throws Exception{
// Counts Orders waiting for a mark (2) and those with an error text but no mark.
return _n(_one("select count(*) from Orders where mydatamarkcanceled = 2 or (IfNull(mydataerror,'') <> '' and IfNull(mydatamark,'') = '')")) > 0;
}
/** True when a document or an order slip waits for its mark (mydatamarkcanceled = 2): serverservice's responseTimer then runs communicate.UpdateMarks. */
public boolean  _checktransmissionfailureparast2() throws Exception{
// One query adds both counts, so a single waiting Orders or Parag row is enough for true.
return _n(_one("select (select count(*) from Orders where mydatamarkcanceled = 2) + (select count(*) from Parag where mydatamarkcanceled = 2)")) > 0;
}
public void  _addcallhistory(int _customer,String _phone,String _date) throws Exception{
// One row per call; _date is stored exactly as given.
_insert("PhoneCallHistory", "PhoneNumber", _phone, "PelatisID", _customer, "CallDate", _date);
}
/** Calls waiting for a delivery order: "callId Chr5 customerId Chr5 phone Chr5 name" joined by Chr15; "!" when none. */
public String  _checkcallid() throws Exception{
String _c5 = BA.ObjectToString(Common.Chr((int) (5)));
StringBuilder _sb = new StringBuilder();
// Every stored call is listed in id order; a call with no customer shows 0 and an empty name.
for (String[] _r : _rows("select H.tguniquefield, IfNull(H.PelatisID,0), H.PhoneNumber, IfNull(P.eponimo,'') from PhoneCallHistory H "
+ "left join Pelates P on P.tguniquefield = H.PelatisID order by H.tguniquefield")) {
if (_sb.length() > 0) _sb.append(BA.ObjectToString(Common.Chr((int) (15))));
_sb.append(_r[0]).append(_c5).append(_r[1]).append(_c5).append(_r[2]).append(_c5).append(_r[3]);
}
return _sb.length() == 0 ? "!" : _sb.toString();
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Only records the sender, and answers SubNotFound for every name.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
