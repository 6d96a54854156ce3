package poseidon.animamenu.box;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import com.jamesmurty.utils.XMLBuilder;
import java.util.Arrays;

public class communicate extends Service
{
    public static String _baseurl = "";
    public static String _businessstatus = "";
    public static boolean _isnotcancel;
    public static Map _movetablemarks;
    public static String _movetablersparids = "";
    public static String _paroxos = "";
    public static boolean _savemark;
    static communicate mostCurrent;
    public static BA processBA;
    public serverservice _serverservice = null;
    public starter _starter = null;
    public general _general = null;

    public static class ResumableSub_DeltioParag extends BA.ResumableSub {
        int limit108;
        int limit74;
        int limit93;
        int limit99;
        int step108;
        int step74;
        int step93;
        int step99;
        XMLBuilder _x = null;
        XMLBuilder _root = null;
        XMLBuilder _elinvoice = null;
        XMLBuilder _elissuer = null;
        int _discount = 0;
        double _netposo = 0;
        double _vatposo = 0;
        XMLBuilder _elheader = null;
        XMLBuilder _elsummary = null;
        XMLBuilder _eldetails = null;
        XMLBuilder _eldata = null;
        XMLBuilder _el = null;
        String _poso = "";
        String _seira = "";
        double _total = 0;
        double _quant = 0;
        int _fpaextra = 0;
        double _fpa = 0;
        double _vattotal = 0;
        String _ssql = "";
        String _sfpacat = "";
        String _branch = "";
        String _dat = "";
        int _paruniquefield = 0;
        int _id = 0;
        String _tablename = "";
        tgrecordset _rs = null;
        SQL.CursorWrapper _rsget = null;
        boolean _iscancel = false;
        boolean _withdelay = false;
        String _mark = "";
        String _uid = "";
        String _qr = "";
        String _authenticationcode = "";
        String _uniques = "";
        String _marks = "";
        String _email = "";
        String _ssql2 = "";
        SQL.CursorWrapper _rsget2 = null;
        int _i = 0;
        tgrecordset _rs2 = null;
        String[] _moverspas = null;
        int _tempquant = 0;
        String _file2 = "";
        int[] _errorcode = null;
        String _result = "";
        int[] _retvals = null;
        String[] _data2 = null;
        String _qr1 = "";
        Object[] _data;
        boolean _movedeltioactive;

        /**
         * Normalises a comma separated id list by passing each part through _nval and printing it
         * as a whole number, so the result holds only numbers and commas and can go straight into
         * an SQL "in (...)" list. For example "12, 7 ,3" becomes "12,7,3". An empty list is
         * returned unchanged, and callers treat that as "no rows chosen".
         */
        private static String _numericlist(String list) {
            if (list.length() == 0) {
                return list;
            }
            StringBuilder sb = new StringBuilder();
            // Every part yields one number, including blank parts between doubled commas, so the
            // output has as many items as the input has commas plus one.
            for (String part : Regex.Split(",", list)) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(Long.toString((long) communicate.mostCurrent._starter._tgd._nval(part.trim())));
            }
            return sb.toString();
        }

        /**
         * Runs as a state machine. Each case sets the next state before doing its work, so a
         * return at a WaitFor resumes at that preset state. Negative one is the end state.
         */
        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            Common.ReturnFromResumableSub(this, null);
                            return;

                        case 0:
                            state = 1;
                            _x = new XMLBuilder();
                            _root = new XMLBuilder();
                            _elinvoice = new XMLBuilder();
                            _elissuer = new XMLBuilder();
                            _discount = 0;
                            _netposo = 0;
                            _vatposo = 0;
                            _elheader = new XMLBuilder();
                            _elsummary = new XMLBuilder();
                            _eldetails = new XMLBuilder();
                            _eldata = new XMLBuilder();
                            _el = new XMLBuilder();
                            _poso = "";
                            _seira = "";
                            _total = 0;
                            _quant = 0;
                            _fpaextra = 0;
                            _fpa = 0;
                            _vattotal = 0;
                            _ssql = "";
                            _sfpacat = "";
                            _branch = "";
                            _dat = "";
                            _paruniquefield = 0;
                            _id = 0;
                            _tablename = "";
                            _rs = new tgrecordset();
                            _rsget = new SQL.CursorWrapper();
                            _iscancel = false;
                            _withdelay = false;
                            _mark = "";
                            _uid = "";
                            _qr = "";
                            _authenticationcode = "";
                            _uniques = "";
                            _marks = "";
                            _email = "";
                            // _data holds the order recordset, the order id, the table description
                            // and the comma list of FoodParag ids, in that order.
                            _rs = (tgrecordset) _data[0];
                            _id = (int) BA.ObjectToNumber(_data[1]);
                            _tablename = BA.ObjectToString(_data[2]);
                            _uniques = _numericlist(BA.ObjectToString(_data[3]));
                            // Sets the global date format used by DateTime, so any later
                            // DateTime.Date call elsewhere in the process also uses this pattern.
                            DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
                            _dat = DateTime.Date(DateTime.getNow());
                            Common.LogImpl("42162707", "Date sent : " + _dat, 0);
                            // An empty ini value falls back to "0" in case 3, so the issuer branch
                            // element is never empty.
                            _branch = communicate.mostCurrent._general._readini(communicate.processBA, "mydatacodeypok");
                            break;

                        case 1:
                            state = 6;
                            if (_branch.equals("")) {
                                state = 3;
                            }
                            break;

                        case 3:
                            state = 6;
                            _branch = "0";
                            break;

                        case 6:
                            state = 7;
                            // An empty series value falls back to "0" in case 9, for the same
                            // reason.
                            _seira = communicate.mostCurrent._general._readini(communicate.processBA, "tomeas");
                            break;

                        case 7:
                            state = 12;
                            if (_seira.equals("")) {
                                state = 9;
                            }
                            break;

                        case 9:
                            state = 12;
                            _seira = "0";
                            break;

                        case 12:
                            state = 13;
                            _root = XMLBuilder.create("InvoicesDoc");
                            _root.attr("xmlns", "http://www.aade.gr/myDATA/invoice/v1.0");
                            _root.attr("xmlns:icls", "https://www.aade.gr/myDATA/incomeClassificaton/v1.0");
                            _root.attr("xmlns:ecls", "https://www.aade.gr/myDATA/expensesClassificaton/v1.0");
                            _elinvoice = _root.element("invoice");
                            _elissuer = _elinvoice.element("issuer");
                            _el = _elissuer.element("vatNumber");
                            // The issuer block is written before any query runs. It depends only
                            // on ini values, not on the order.
                            _el.text(communicate.mostCurrent._general._readini(communicate.processBA, "afm"));
                            _el = _elissuer.element("country");
                            _el.text("GR");
                            _el = _elissuer.element("branch");
                            _el.text(_branch);
                            break;

                        case 13:
                            // With no FoodParag ids, the whole order is sent as a normal receipt.
                            // With ids, only those lines are sent, and by default as a
                            // cancellation.
                            if (_uniques.length() == 0) {
                                state = 15;
                            } else {
                                state = 17;
                            }
                            break;

                        case 15:
                            state = 24;
                            // The order id comes from the passed recordset. Only lines not flagged
                            // cancelled are included.
                            _ssql = "SELECT ParagDetails.ProductID, ParagDetails.Description,UnitPrice,Quantity,ParagDetails.Discount,PP.plastikisakoula,PP.fpaExtra,PP.plastikisakoula2 FROM ParagDetails,Parag INNER JOIN Products PP ON ParagDetails.ProductID = PP.TgUniqueField  where ParagDetails.cancelled=0 And ParagDetails.OrderID=Parag.TgUniqueField And ParagDetails.OrderID = "
                                    + BA.ObjectToString(_rs._getfield("Tguniquefield"));
                            _paruniquefield = (int) communicate.mostCurrent._starter._tgd._nval(
                                    communicate.mostCurrent._general._readini(communicate.processBA, "FoodDParag"));
                            // The document number aa is the current counter of the parastatika row
                            // named by the FoodDParag ini key. The counter is only advanced after
                            // sending, in _updatecounter.
                            communicate.mostCurrent._starter._aa = BA.NumberToString(communicate.mostCurrent._starter._tgd._nval(
                                    communicate.mostCurrent._starter._tgd._executeone("select counter from parastatika where tguniquefield="
                                            + BA.NumberToString(_paruniquefield))));
                            break;

                        case 17:
                            state = 18;
                            // Keeps only lines that have a table code, are not linked to another
                            // detail line, and whose order already carries a pahcs mark. A
                            // cancellation can only refer to marks that were already issued.
                            _ssql = "SELECT FP.ProductID,PD.Description,FP.Price,FP.Quantity,PD.Discount,PP.plastikisakoula,PP.fpaExtra,PP.plastikisakoula2 FROM FoodParag FP INNER JOIN ParagDetails PD ON FP.TgUniqueField = PD.FoodParagID INNER JOIN Parag P On PD.OrderID = P.TgUniqueField INNER JOIN Products PP ON FP.ProductID = PP.TgUniqueField WHERE FP.CodeTrapezi>0 and  FP.tguniquefield in ("
                                    + _uniques
                                    + ") And IfNull(PD.OrderDetailID,0) = 0 and ifnull(P.pahcs,'')<>'' and PD.cancelled=0 order by FP.tguniquefield";
                            // Cancel mode is the default for an id list. Case 20 turns it off when
                            // _isnotcancel is set.
                            _iscancel = true;
                            break;

                        case 18:
                            state = 23;
                            if (communicate._isnotcancel) {
                                state = 20;
                            }
                            break;

                        case 20:
                            state = 23;
                            _iscancel = false;
                            break;

                        case 23:
                            state = 24;
                            communicate.mostCurrent._starter._aa = BA.NumberToString(communicate.mostCurrent._starter._tgd._nval(
                                    communicate.mostCurrent._starter._tgd._executeone("select counter from parastatika where tguniquefield="
                                            + BA.NumberToString(communicate.mostCurrent._starter._tgd._nval(
                                                    communicate.mostCurrent._general._readini(communicate.processBA, "FoodDParag"))))));
                            break;

                        case 24:
                            state = 25;
                            // After the UTC conversion the value is expected to start with
                            // dd/MM/yyyy, with the year as its last four characters. For example
                            // "25/03/2024" becomes "2024-03-25". A different layout would put the
                            // wrong digits into issueDate.
                            _dat = communicate.mostCurrent._general._changedatetoutc0(communicate.processBA, _dat);
                            // Reorders the date to yyyy-MM-dd
                            _dat = communicate.mostCurrent._general._right(communicate.processBA, _dat, 4) + "-"
                                    + _dat.substring(3, 5) + "-" + _dat.substring(0, 2);
                            _elheader = _elinvoice.element("invoiceHeader");
                            _el = _elheader.element("series");
                            _el.text(_seira);
                            _el = _elheader.element("aa");
                            _el.text(communicate.mostCurrent._starter._aa);
                            _el = _elheader.element("issueDate");
                            _el.text(_dat);
                            _el = _elheader.element("invoiceType");
                            // The same invoice type is sent in both normal and cancel mode. In
                            // cancel mode, the cancellation is expressed by recType 7 on each line
                            // and by the connected marks.
                            _el.text("8.6");
                            _el = _elheader.element("currency");
                            _el.text("EUR");
                            break;

                        case 25:
                            state = 60;
                            // Connected marks are only looked up in cancel mode with an id list.
                            // Otherwise the header goes straight to tableAA.
                            if (_uniques.length() != 0 && _iscancel) {
                                state = 27;
                            }
                            break;

                        case 27:
                            state = 28;
                            // Uses the same filters as the line query in case 17, but selects the
                            // owning order ids, so the marks match exactly the lines being
                            // cancelled.
                            _ssql2 = "SELECT P.TgUniqueField FROM FoodParag FP INNER JOIN ParagDetails PD ON FP.TgUniqueField = PD.FoodParagID INNER JOIN Parag P On PD.OrderID = P.TgUniqueField WHERE FP.CodeTrapezi>0 and  FP.tguniquefield in ("
                                    + _uniques
                                    + ") And IfNull(PD.OrderDetailID,0) = 0 and ifnull(P.pahcs,'')<>'' and PD.cancelled=0 order by FP.tguniquefield";
                            _rsget2 = new SQL.CursorWrapper();
                            _rsget2 = communicate.mostCurrent._starter._tgd._getcursor(_ssql2);
                            break;

                        case 28:
                            state = 31;
                            // Each early exit shows the toast, closes every open cursor and
                            // recordset, and returns "-1" to the caller without writing any XML
                            // file.
                            if (!_rsget2.IsInitialized()) {
                                state = 30;
                            }
                            break;

                        case 30:
                            state = 31;
                            Common.ToastMessageShow(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03b2\u03c1\u03ad\u03b8\u03b7\u03ba\u03b5 \u03b7 \u03c0\u03b1\u03c1\u03b1\u03b3\u03b3\u03b5\u03bb\u03af\u03b1"), false);
                            _rs._close();
                            Common.ReturnFromResumableSub(this, "-1");
                            return;

                        case 31:
                            state = 34;
                            if (_rsget2.getRowCount() == 0) {
                                state = 33;
                            }
                            break;

                        case 33:
                            state = 34;
                            Common.ToastMessageShow(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03b2\u03c1\u03ad\u03b8\u03b7\u03ba\u03b5 \u03b7 \u03c0\u03b1\u03c1\u03b1\u03b3\u03b3\u03b5\u03bb\u03af\u03b1"), false);
                            _rsget2.Close();
                            _rs._close();
                            Common.ReturnFromResumableSub(this, "-1");
                            return;

                        case 34:
                            state = 35;
                            // Cleared before the loop, because the loop below builds up the list
                            // in this shared starter field.
                            communicate.mostCurrent._starter._idsforfullcancel = "";
                            break;

                        case 35:
                            // Collects the distinct order ids into a comma separated list
                            step74 = 1;
                            // The cursor is zero based, so the loop runs from 0 to rowCount - 1.
                            limit74 = _rsget2.getRowCount() - 1;
                            _i = 0;
                            state = 188;
                            break;

                        case 188:
                            state = 48;
                            if (step74 > 0 && _i <= limit74 || step74 < 0 && _i >= limit74) {
                                state = 37;
                            }
                            break;

                        case 189:
                            state = 188;
                            _i = _i + 0 + step74;
                            break;

                        case 37:
                            state = 38;
                            _rsget2.setPosition(_i);
                            break;

                        case 38:
                            state = 47;
                            // An order id is added only if it is not already in the list, because
                            // several food lines can belong to one order. The check is a text
                            // "contains" on the joined list.
                            if (!communicate.mostCurrent._starter._idsforfullcancel.contains(BA.NumberToString(_rsget2.GetInt2(0)))) {
                                state = 40;
                            }
                            break;

                        case 40:
                            state = 41;
                            break;

                        case 41:
                            if (communicate.mostCurrent._starter._idsforfullcancel.length() == 0) {
                                state = 43;
                            } else {
                                state = 45;
                            }
                            break;

                        case 43:
                            state = 46;
                            communicate.mostCurrent._starter._idsforfullcancel = BA.NumberToString(_rsget2.GetInt2(0));
                            break;

                        case 45:
                            state = 46;
                            communicate.mostCurrent._starter._idsforfullcancel = communicate.mostCurrent._starter._idsforfullcancel + ","
                                    + BA.NumberToString(_rsget2.GetInt2(0));
                            break;

                        case 46:
                            state = 47;
                            break;

                        case 47:
                            state = 189;
                            break;

                        case 48:
                            state = 49;
                            _rsget2.Close();
                            // Restricts the orders to those on the table whose description matches
                            // _tablename. Quotes in the name are doubled for the SQL literal.
                            _rs2 = communicate.mostCurrent._starter._tgd._gettgrecordset("SELECT pahcs from parag where trapezi="
                                    + communicate.mostCurrent._starter._tgd._executeone("select code from foodtrapezi where description ='"
                                            + _tablename.replace("'", "''") + "'")
                                    + " and tguniquefield in (" + communicate.mostCurrent._starter._idsforfullcancel + ")", "parag");
                            // Reset once used, so the shared field does not carry ids into the
                            // next call.
                            communicate.mostCurrent._starter._idsforfullcancel = "";
                            break;

                        case 49:
                            state = 52;
                            // An id list that matches no order on this table aborts the send in
                            // the same way as an empty cursor.
                            if (_rs2._recordcount() == 0) {
                                state = 51;
                            }
                            break;

                        case 51:
                            state = 52;
                            Common.ToastMessageShow(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03b2\u03c1\u03ad\u03b8\u03b7\u03ba\u03b5 \u03b7 \u03c0\u03b1\u03c1\u03b1\u03b3\u03b3\u03b5\u03bb\u03af\u03b1"), false);
                            _rs2._close();
                            _rs._close();
                            Common.ReturnFromResumableSub(this, "-1");
                            return;

                        case 52:
                            step93 = 1;
                            // The recordset is moved by one based position, so this loop runs from
                            // 1 to recordcount, unlike the cursor loops.
                            limit93 = _rs2._recordcount();
                            _i = 1;
                            state = 190;
                            break;

                        case 190:
                            state = 55;
                            if (step93 > 0 && _i <= limit93 || step93 < 0 && _i >= limit93) {
                                state = 54;
                            }
                            break;

                        case 191:
                            state = 190;
                            _i = _i + 0 + step93;
                            break;

                        case 54:
                            state = 191;
                            _rs2._move(_i);
                            // Each mark is followed by a comma, for example "A,B,". Case 55 then
                            // drops the final comma.
                            _marks = _marks + BA.ObjectToString(_rs2._getfield("pahcs")) + ",";
                            break;

                        case 55:
                            state = 56;
                            _rs2._close();
                            // Safe only because case 49 ensured at least one row, so the string
                            // ends with a comma.
                            _marks = _marks.substring(0, _marks.length() - 1);
                            break;

                        case 56:
                            step99 = 1;
                            // Emits one multipleConnectedMarks element per mark, using the one
                            // based field index that _extract expects.
                            limit99 = communicate.mostCurrent._general._delimiter(communicate.processBA, _marks, ",");
                            _i = 1;
                            state = 192;
                            break;

                        case 192:
                            state = 59;
                            if (step99 > 0 && _i <= limit99 || step99 < 0 && _i >= limit99) {
                                state = 58;
                            }
                            break;

                        case 193:
                            state = 192;
                            _i = _i + 0 + step99;
                            break;

                        case 58:
                            state = 193;
                            _el = _elheader.element("multipleConnectedMarks");
                            _el.text(communicate.mostCurrent._general._extract(communicate.processBA, _marks, ",", _i));
                            break;

                        case 59:
                            state = 60;
                            break;

                        case 60:
                            state = 61;
                            _el = _elheader.element("tableAA");
                            // The table description is sent as written, even when it is not
                            // numeric.
                            _el.text(_tablename);
                            Common.LogImpl("42162798", "AA : " + communicate.mostCurrent._starter._aa, 0);
                            // _ssql is the normal or the cancel query, chosen in case 15 or 17.
                            _rsget = communicate.mostCurrent._starter._tgd._getcursor(_ssql);
                            break;

                        case 61:
                            // One invoiceDetails line per cursor row
                            step108 = 1;
                            // Zero based loop over the line cursor. lineNumber is written as _i +
                            // 1, so lines are numbered from 1.
                            limit108 = _rsget.getRowCount() - 1;
                            _i = 0;
                            state = 194;
                            break;

                        case 194:
                            state = 108;
                            if (step108 > 0 && _i <= limit108 || step108 < 0 && _i >= limit108) {
                                state = 63;
                            }
                            break;

                        case 195:
                            state = 194;
                            _i = _i + 0 + step108;
                            break;

                        case 63:
                            state = 64;
                            _rsget.setPosition(_i);
                            _eldetails = _elinvoice.element("invoiceDetails");
                            _el = _eldetails.element("lineNumber");
                            _el.text(BA.NumberToString(_i + 1));
                            break;

                        case 64:
                            state = 69;
                            // In cancel mode every line is marked recType 7. Otherwise the two
                            // product flags lead to case 68, which adds nothing to the line.
                            if (_iscancel) {
                                state = 66;
                            } else if (communicate.mostCurrent._starter._tgd._parsebooleanfromint(_rsget.GetInt2(5))
                                    || communicate.mostCurrent._starter._tgd._parsebooleanfromint(_rsget.GetInt2(7))) {
                                state = 68;
                            }
                            break;

                        case 66:
                            state = 69;
                            _el = _eldetails.element("recType");
                            _el.text("7");
                            break;

                        case 68:
                            state = 69;
                            break;

                        case 69:
                            state = 70;
                            _el = _eldetails.element("itemDescr");
                            _el.text(_rsget.GetString2(1));
                            _el = _eldetails.element("quantity");
                            break;

                        case 70:
                            // When a table move or a mark save is in progress, the quantity comes
                            // from the comma list in _movetablersparids, taken at the same
                            // position as the cursor row. That list needs at least as many entries
                            // as there are rows.
                            if (!_movedeltioactive && !communicate._savemark) {
                                state = 80;
                            } else {
                                state = 72;
                            }
                            break;

                        case 72:
                            state = 73;
                            _moverspas = Regex.Split(",", communicate._movetablersparids);
                            // The moved quantity is truncated to a whole number. For example "2.7"
                            // becomes 2.
                            _tempquant = (int) Double.parseDouble(_moverspas[_i]);
                            break;

                        case 73:
                            // The moved quantity is used only when it differs from the stored
                            // quantity. Otherwise the stored value is rounded to two decimals in
                            // case 77.
                            if (_tempquant != _rsget.GetDouble2(3)) {
                                state = 75;
                            } else {
                                state = 77;
                            }
                            break;

                        case 75:
                            state = 78;
                            _quant = _tempquant;
                            _el.text(BA.NumberToString(_quant));
                            break;

                        case 77:
                            state = 78;
                            _quant = Double.parseDouble(Common.NumberFormat2(_rsget.GetDouble2(3), 1, 2, 2, false));
                            _el.text(BA.NumberToString(_quant));
                            break;

                        case 78:
                            state = 81;
                            break;

                        case 80:
                            state = 81;
                            _quant = Double.parseDouble(Common.NumberFormat2(_rsget.GetDouble2(3), 1, 2, 2, false));
                            _el.text(BA.NumberToString(_quant));
                            break;

                        case 81:
                            state = 82;
                            _el = _eldetails.element("measurementUnit");
                            _el.text("1");
                            // Gross line amount is the unit price times the quantity, for example
                            // 3.10 * 4 = 12.40.
                            _poso = BA.NumberToString(communicate.mostCurrent._starter._tgd._nval(_rsget.GetString2(2)) * _quant);
                            // The discount is read as a whole percentage, so any fraction is
                            // dropped.
                            _discount = (int) communicate.mostCurrent._starter._tgd._nval(_rsget.GetString2(4));
                            break;

                        case 82:
                            state = 85;
                            if (_discount > 0) {
                                state = 84;
                            }
                            break;

                        case 84:
                            state = 85;
                            // Applies the percentage discount. For example 12.40 with a 20
                            // discount gives 12.40 - 2.48 = 9.92.
                            _poso = BA.NumberToString(Double.parseDouble(_poso) - Double.parseDouble(_poso) * _discount / 100.0);
                            break;

                        case 85:
                            state = 86;
                            // The rate and the exemption code are looked up per product, by the
                            // ProductID in column 0 of the line.
                            _fpa = communicate.mostCurrent._starter._tgd._nval(communicate.mostCurrent._starter._tgd._executeone(
                                    "select fpa from products where tguniquefield="
                                            + BA.NumberToString(communicate.mostCurrent._starter._tgd._nval(_rsget.GetString2(0)))));
                            _fpaextra = (int) communicate.mostCurrent._starter._tgd._nval(communicate.mostCurrent._starter._tgd._executeone(
                                    "select fpaextra from products where tguniquefield="
                                            + BA.NumberToString(communicate.mostCurrent._starter._tgd._nval(_rsget.GetString2(0)))));
                            Common.LogImpl("42162834", "fpa : " + BA.NumberToString(_fpa) + "  fpaExtra : "
                                    + BA.NumberToString(_fpaextra), 0);
                            // The stored price includes VAT; split it into net and VAT amounts
                            _netposo = Double.parseDouble(Common.NumberFormat2(Double.parseDouble(_poso) * 100.0 / (_fpa + 100.0), 1, 2, 2, false));
                            _vatposo = Double.parseDouble(Common.NumberFormat2(Double.parseDouble(_poso) - _netposo, 1, 2, 2, false));
                            // The totals add the already rounded line amounts, so the summary
                            // matches the sum of the lines rather than a rounded sum of the raw
                            // values.
                            _total = _total + Double.parseDouble(communicate.mostCurrent._starter._tgan._formatnumeric2(_netposo, (short) 2));
                            _vattotal = _vattotal + Double.parseDouble(communicate.mostCurrent._starter._tgan._formatnumeric2(_vatposo, (short) 2));
                            break;

                        case 86:
                            // Maps the VAT rate to the myDATA vatCategory
                            switch (BA.switchObjectToInt(_fpa, 24, 13, 6, 17, 9, 4, 0)) {
                                case 0:
                                    state = 88;
                                    break;
                                case 1:
                                    state = 90;
                                    break;
                                case 2:
                                    state = 92;
                                    break;
                                case 3:
                                    state = 94;
                                    break;
                                case 4:
                                    state = 96;
                                    break;
                                case 5:
                                    state = 98;
                                    break;
                                case 6:
                                    state = 100;
                                    break;
                                default:
                                    state = 102;
                                    break;
                            }
                            break;

                        case 88:
                            state = 103;
                            _sfpacat = "1";
                            break;

                        case 90:
                            state = 103;
                            _sfpacat = "2";
                            break;

                        case 92:
                            state = 103;
                            _sfpacat = "3";
                            break;

                        case 94:
                            state = 103;
                            _sfpacat = "4";
                            break;

                        case 96:
                            state = 103;
                            _sfpacat = "5";
                            break;

                        case 98:
                            state = 103;
                            _sfpacat = "6";
                            break;

                        case 100:
                            state = 103;
                            _sfpacat = "7";
                            break;

                        case 102:
                            state = 103;
                            _sfpacat = communicate.mostCurrent._starter._tgan._vbnullstring;
                            break;

                        case 103:
                            state = 104;
                            _el = _eldetails.element("netValue");
                            _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(_netposo, (short) 2));
                            _el = _eldetails.element("vatCategory");
                            _el.text(_sfpacat);
                            _el = _eldetails.element("vatAmount");
                            _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(_vatposo, (short) 2));
                            break;

                        case 104:
                            state = 107;
                            // Only a zero rate line carries vatExemptionCategory, taken from the
                            // product's fpaextra value.
                            if (_fpa == 0.0) {
                                state = 106;
                            }
                            break;

                        case 106:
                            state = 107;
                            _el = _eldetails.element("vatExemptionCategory");
                            _el.text(BA.NumberToString(_fpaextra));
                            break;

                        case 107:
                            state = 195;
                            _eldata = _eldetails.element("incomeClassification");
                            _el = _eldata.element("icls:classificationCategory");
                            // The same income classification is used for every line and for the
                            // summary, and its amount equals the line's net value.
                            _el.text("category1_95");
                            _el = _eldata.element("icls:amount");
                            _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(_netposo, (short) 2));
                            break;

                        case 108:
                            state = 109;
                            _rsget.Close();
                            // The summary uses the running totals from the lines. Gross is net
                            // plus VAT, and the other tax totals are fixed at zero.
                            _elsummary = _elinvoice.element("invoiceSummary");
                            _el = _elsummary.element("totalNetValue");
                            _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(_total, (short) 2));
                            _el = _elsummary.element("totalVatAmount");
                            _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(_vattotal, (short) 2));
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
                            _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(_total + _vattotal, (short) 2));
                            _eldata = _elsummary.element("incomeClassification");
                            _el = _eldata.element("icls:classificationCategory");
                            _el.text("category1_95");
                            _el = _eldata.element("icls:amount");
                            _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(_total, (short) 2));
                            Common.LogImpl("42162888", _root.asString(), 0);
                            // The file name is the order number with the listed prefixes removed,
                            // plus "DeltioParag.xml". The same expression is rebuilt for the post
                            // and cleanup calls, so all of them must stay identical to point at
                            // the same file.
                            File.WriteString(communicate.mostCurrent._starter._apppath,
                                    BA.ObjectToString(_rs._getfield("numoforder")).replace("\u03a3\u0391\u039b\u0391", "")
                                            .replace("DELI", "").replace("LIAN", "") + "DeltioParag.xml",
                                    _root.asString());
                            // Execution pauses until createetimnew_done fires. The first value of
                            // that event becomes _file2 in state 196.
                            communicate._createetimnew(_id, _root.asString(), _uniques, false, 0, "");
                            Common.WaitFor("createetimnew_done", communicate.processBA, this, null);
                            state = 196;
                            return;

                        case 196:
                            state = 109;
                            _file2 = (String) result[0];
                            // Passed by reference into the post call, which reports a nonzero code
                            // on failure. It starts at 0.
                            _errorcode = new int[1];
                            _email = communicate.mostCurrent._starter._tgd._executeone("select pelates.email from parag, pelates where pelates.tguniquefield=parag.eponimo and parag.tguniquefield="
                                    + BA.NumberToString(_id));
                            break;

                        case 109:
                            state = 114;
                            // The first provider is used only while its status is ACTIVE. If
                            // neither provider matches, no post is made, _result stays empty, and
                            // the normal path treats that as a failure in case 168.
                            if (communicate._paroxos.equals("Business Cloud") && communicate._businessstatus.equals("ACTIVE")) {
                                state = 111;
                            } else if (communicate._paroxos.equals("Eskap")) {
                                state = 113;
                            }
                            break;

                        case 111:
                            state = 114;
                            Common.WaitFor("complete", communicate.processBA, this,
                                    communicate._postmydatabusiness(BA.ObjectToString(_rs._getfield("numoforder"))
                                            .replace("\u03a3\u0391\u039b\u0391", "").replace("DELI", "")
                                            .replace("LIAN", "") + "DeltioParag.xml", _file2, _errorcode, _email,
                                            _withdelay));
                            state = 197;
                            return;

                        case 197:
                            state = 114;
                            _result = (String) result[0];
                            break;

                        case 113:
                            state = 114;
                            Common.WaitFor("complete", communicate.processBA, this,
                                    communicate._postmydata(BA.ObjectToString(_rs._getfield("numoforder"))
                                            .replace("\u03a3\u0391\u039b\u0391", "").replace("DELI", "")
                                            .replace("LIAN", "") + "DeltioParag.xml", _file2, _errorcode, _email,
                                            _withdelay));
                            state = 198;
                            return;

                        case 198:
                            state = 114;
                            _result = (String) result[0];
                            break;

                        case 114:
                            if (_iscancel) {
                                state = 116;
                            } else {
                                state = 137;
                            }
                            break;

                        case 116:
                            state = 117;
                            communicate._clearxmlfiles(BA.ObjectToString(_rs._getfield("numoforder"))
                                    .replace("\u03a3\u0391\u039b\u0391", "").replace("DELI", "")
                                    .replace("LIAN", "") + "DeltioParag.xml", _file2);
                            _rs._close();
                            _retvals = new int[3];
                            // In cancel mode the counter is advanced whether the send succeeded or
                            // not, and the file is cleared before the error is checked.
                            communicate.mostCurrent._starter._tgan._updatecounter((int) Double.parseDouble(
                                    communicate.mostCurrent._general._readini(communicate.processBA, "FoodDParag")), true, (short) 2, _retvals);
                            break;

                        case 117:
                            if (_errorcode[0] != 0) {
                                state = 119;
                            } else {
                                state = 130;
                            }
                            break;

                        case 119:
                            state = 120;
                            break;

                        case 120:
                            state = 123;
                            // While a move is active, the move caller is told the result through
                            // MoveAkirDeltioDone, and the shared _fmarks is cleared first.
                            if (_movedeltioactive) {
                                state = 122;
                            }
                            break;

                        case 122:
                            state = 123;
                            communicate.mostCurrent._starter._tgan._fmarks = "";
                            Common.CallSubDelayed2(communicate.processBA, communicate.getObject(), "MoveAkirDeltioDone", false);
                            break;

                        case 123:
                            // Error -4 stores mydatamarkcanceled = 2 with the code. Other errors
                            // are only logged.
                            if (_errorcode[0] == -4) {
                                state = 125;
                            } else {
                                state = 127;
                            }
                            break;

                        case 125:
                            state = 128;
                            communicate.mostCurrent._general._savetolog(communicate.processBA,
                                    "[Color=#ff0000]\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03c3\u03c4\u03b7\u03bd \u03b1\u03ba\u03cd\u03c1\u03c9\u03c3\u03b7 \u03b4\u03b5\u03bb\u03c4\u03af\u03bf\u03c5. Transmission Failure 2[/color]");
                            communicate.mostCurrent._starter._tgd._executesql("Update Parag Set mydatamarkcanceled = 2,mydataerror = 'ParoxosError : "
                                    + BA.NumberToString(_errorcode[0]) + "' Where TgUniqueField = "
                                    + BA.NumberToString(_id));
                            Common.ToastMessageShow(BA.ObjectToCharSequence("\u03a0\u03c1\u03bf\u03c3\u03c9\u03c1\u03b9\u03bd\u03cc \u03c3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03c3\u03c4\u03bf\u03bd \u03c0\u03ac\u03c1\u03bf\u03c7\u03bf(\u0391\u03ba\u03cd\u03c1\u03c9\u03c3\u03b7 \u03b4\u03b5\u03bb\u03c4\u03af\u03bf\u03c5 \u03c0\u03b1\u03c1\u03b1\u03b3\u03b3\u03b5\u03bb\u03af\u03b1\u03c2). \u039c\u03ae\u03bd\u03c5\u03bc\u03b1 : Transmission Failure 2 "),
                                    true);
                            break;

                        case 127:
                            state = 128;
                            communicate.mostCurrent._general._savetolog(communicate.processBA,
                                    "[Color=#ff0000]\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03c3\u03c4\u03b7\u03bd \u03b1\u03ba\u03cd\u03c1\u03c9\u03c3\u03b7 \u03b4\u03b5\u03bb\u03c4\u03af\u03bf\u03c5. Transmission Failure 1[/color]");
                            break;

                        case 128:
                            state = 135;
                            // The server service always gets CancelDeletion_Done, with false on
                            // error and true on success. Case 135 then returns "OK" in both cases.
                            Common.CallSubDelayed2(communicate.processBA, communicate.mostCurrent._serverservice.getObject(),
                                    "CancelDeletion_Done", false);
                            break;

                        case 130:
                            state = 131;
                            break;

                        case 131:
                            state = 134;
                            if (_movedeltioactive) {
                                state = 133;
                            }
                            break;

                        case 133:
                            state = 134;
                            communicate.mostCurrent._starter._tgan._fmarks = "";
                            Common.CallSubDelayed2(communicate.processBA, communicate.getObject(), "MoveAkirDeltioDone", true);
                            break;

                        case 134:
                            state = 135;
                            Common.CallSubDelayed2(communicate.processBA, communicate.mostCurrent._serverservice.getObject(),
                                    "CancelDeletion_Done", true);
                            break;

                        case 135:
                            state = 181;
                            Common.ReturnFromResumableSub(this, "OK");
                            return;

                        case 137:
                            state = 138;
                            break;

                        case 138:
                            // Success needs both a reply and a zero error code. Any other
                            // combination goes to the failure handling in case 153.
                            if (!_result.equals("") && _errorcode[0] == 0) {
                                state = 140;
                            } else {
                                state = 153;
                            }
                            break;

                        case 140:
                            state = 141;
                            // The reply holds mark|uid|authentication code[|qr]
                            _data2 = new String[0];
                            Arrays.fill(_data2, "");
                            _data2 = Regex.Split("\\|", _result);
                            _qr = "";
                            _mark = _data2[0];
                            _uid = _data2[1];
                            _authenticationcode = _data2[2];
                            break;

                        case 141:
                            state = 146;
                            if (communicate._paroxos.equals("Business Cloud")) {
                                state = 143;
                            } else if (communicate._paroxos.equals("Eskap")) {
                                state = 145;
                            }
                            break;

                        case 143:
                            state = 146;
                            _qr = _data2[3];
                            break;

                        case 145:
                            state = 146;
                            // For the second provider the qr text is built from _baseurl and the
                            // uid, and is not taken from the reply.
                            _qr = communicate._baseurl + "verify-invoice-pg?search&uid=" + _uid;
                            break;

                        case 146:
                            // When saving marks, nothing is written to the database yet. The entry
                            // is appended to _movetablemarks under the next integer key, so keys
                            // follow the order of sending. The fifth slot is empty on success.
                            if (communicate._savemark) {
                                state = 148;
                            } else {
                                state = 150;
                            }
                            break;

                        case 148:
                            state = 151;
                            communicate._movetablemarks.Put(communicate._movetablemarks.getSize(),
                                    new String[]{_mark, _uid, _authenticationcode, _qr, ""});
                            break;

                        case 150:
                            state = 151;
                            // Quotes in each value are doubled for the SQL literals. The detail
                            // lines are then flagged as sent with pahcs 1.
                            communicate.mostCurrent._starter._tgd._executesql("update parag set pahcs='" + _mark.replace("'", "''")
                                    + "', mydatauid='" + _uid.replace("'", "''")
                                    + "', mydataauth='" + _authenticationcode.replace("'", "''")
                                    + "' , mydataqr='" + _qr.replace("'", "''")
                                    + "' where tguniquefield=" + BA.NumberToString(_id));
                            communicate.mostCurrent._starter._tgd._executeone("update paragdetails set pahcs= 1 where orderid="
                                    + BA.NumberToString(_id));
                            break;

                        case 151:
                            state = 175;
                            break;

                        case 153:
                            state = 154;
                            _ssql = "";
                            _qr1 = "";
                            break;

                        case 154:
                            if (_errorcode[0] == -4) {
                                state = 156;
                            } else {
                                state = 168;
                            }
                            break;

                        case 156:
                            state = 157;
                            // For error -4 the reply is read as uid|qr, and the order is marked
                            // with mydatamarkcanceled = 2.
                            _data2 = Regex.Split("\\|", _result);
                            _uid = _data2[0];
                            _qr = _data2[1];
                            _qr1 = "2";
                            break;

                        case 157:
                            state = 166;
                            // Only when the uid is empty but a qr text exists is the uid taken
                            // from that text.
                            if (_uid.equals("") && !_qr.equals("")) {
                                state = 159;
                            }
                            break;

                        case 159:
                            state = 160;
                            break;

                        case 160:
                            state = 165;
                            // The try begins here. Any exception while splitting jumps to case
                            // 164, which logs it and leaves _uid empty.
                            catchState = 164;
                            state = 162;
                            break;

                        case 162:
                            state = 165;
                            catchState = 164;
                            // Without a uid, takes it from the qr text
                            _uid = Regex.Split("-", _qr)[1];
                            break;

                        case 164:
                            state = 165;
                            catchState = 0;
                            Common.LogImpl("42162957", BA.ObjectToString(Common.LastException(communicate.processBA)), 0);
                            break;

                        case 165:
                            state = 166;
                            catchState = 0;
                            break;

                        case 166:
                            state = 169;
                            _ssql = "Update parag Set mydatauid='" + _uid.replace("'", "''") + "',mydatamarkcanceled=" + _qr1
                                    + ",mydataqr='" + _qr.replace("'", "''") + "' Where TgUniqueField = " + BA.NumberToString(_id);
                            break;

                        case 168:
                            state = 169;
                            _qr1 = "1";
                            // Any other failure sets mydatamarkcanceled = 1 and stores a fixed
                            // error text. The same text also goes into _qr for the saved mark
                            // entry.
                            _qr = "\u0391\u03c0\u03ce\u03bb\u03b5\u03b9\u03b1 \u0394\u03b9\u03b1\u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7\u03c2 \u039f\u03bd\u03c4\u03cc\u03c4\u03b7\u03c4\u03b1\u03c2 - \u03a0\u03b1\u03c1\u03cc\u03c7\u03bf\u03c5 -Transmission Failure_1";
                            _ssql = "Update parag Set mydatamarkcanceled=" + _qr1
                                    + ",mydataerror='\u0391\u03c0\u03ce\u03bb\u03b5\u03b9\u03b1 \u0394\u03b9\u03b1\u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7\u03c2 \u039f\u03bd\u03c4\u03cc\u03c4\u03b7\u03c4\u03b1\u03c2 - \u03a0\u03b1\u03c1\u03cc\u03c7\u03bf\u03c5 -Transmission Failure_1' Where TgUniqueField = "
                                    + BA.NumberToString(_id);
                            break;

                        case 169:
                            // When saving marks, the failure is queued with _qr1 as its fifth slot
                            // instead of updating the order. Otherwise the update runs and the
                            // detail lines are reset with pahcs 0.
                            if (communicate._savemark) {
                                state = 171;
                            } else {
                                state = 173;
                            }
                            break;

                        case 171:
                            state = 174;
                            communicate._movetablemarks.Put(communicate._movetablemarks.getSize(),
                                    new String[]{_mark, _uid, _authenticationcode, _qr, _qr1});
                            break;

                        case 173:
                            state = 174;
                            communicate.mostCurrent._starter._tgd._executesql(_ssql);
                            communicate.mostCurrent._starter._tgd._executeone("update paragdetails set pahcs= 0 where orderid="
                                    + BA.NumberToString(_id));
                            break;

                        case 174:
                            state = 175;
                            break;

                        case 175:
                            state = 180;
                            // While an edit is active, the routine always returns here after
                            // cleanup. It continues the send queue on success, or notifies the
                            // server service with "-1" on failure, and never reaches case 181.
                            if (!_result.equals("") && _errorcode[0] == 0 && communicate.mostCurrent._starter._editactive) {
                                state = 177;
                            } else if (communicate.mostCurrent._starter._editactive) {
                                state = 179;
                            }
                            break;

                        case 177:
                            state = 180;
                            communicate._clearxmlfiles(BA.ObjectToString(_rs._getfield("numoforder"))
                                    .replace("\u03a3\u0391\u039b\u0391", "").replace("DELI", "")
                                    .replace("LIAN", "") + "DeltioParag.xml", _file2);
                            _rs._close();
                            _retvals = new int[3];
                            communicate.mostCurrent._starter._tgan._updatecounter((int) Double.parseDouble(
                                    communicate.mostCurrent._general._readini(communicate.processBA, "FoodDParag")), true, (short) 2, _retvals);
                            communicate.mostCurrent._starter._tgan._continuesend();
                            Common.ReturnFromResumableSub(this, "OK");
                            return;

                        case 179:
                            state = 180;
                            communicate._clearxmlfiles(BA.ObjectToString(_rs._getfield("numoforder"))
                                    .replace("\u03a3\u0391\u039b\u0391", "").replace("DELI", "")
                                    .replace("LIAN", "") + "DeltioParag.xml", _file2);
                            _rs._close();
                            _retvals = new int[3];
                            communicate.mostCurrent._starter._tgan._updatecounter((int) Double.parseDouble(
                                    communicate.mostCurrent._general._readini(communicate.processBA, "FoodDParag")), true, (short) 2, _retvals);
                            Common.CallSubDelayed2(communicate.processBA, communicate.mostCurrent._serverservice.getObject(),
                                    "SendParagEdit_Complete", "-1");
                            Common.ReturnFromResumableSub(this, "-1");
                            return;

                        case 180:
                            state = 181;
                            break;

                        case 181:
                            state = 182;
                            // This cleanup runs on every path that reaches this point, including
                            // the cancel path after case 135. It removes both files, closes the
                            // recordset and advances the counter.
                            communicate._clearxmlfiles(BA.ObjectToString(_rs._getfield("numoforder"))
                                    .replace("\u03a3\u0391\u039b\u0391", "").replace("DELI", "")
                                    .replace("LIAN", "") + "DeltioParag.xml", _file2);
                            _rs._close();
                            _retvals = new int[3];
                            communicate.mostCurrent._starter._tgan._updatecounter((int) Double.parseDouble(
                                    communicate.mostCurrent._general._readini(communicate.processBA, "FoodDParag")), true, (short) 2, _retvals);
                            Common.LogImpl("42162995", "Wait for paroxos : "
                                    + BA.ObjectToString(communicate.mostCurrent._serverservice._waitforparoxos), 0);
                            break;

                        case 182:
                            // The wait flag is consumed once: it is cleared before
                            // SendDeltio2_Done is raised. Otherwise the result goes to the server
                            // service as Deltio_Done.
                            if (communicate.mostCurrent._serverservice._waitforparoxos) {
                                state = 184;
                            } else {
                                state = 186;
                            }
                            break;

                        case 184:
                            state = 187;
                            communicate.mostCurrent._serverservice._waitforparoxos = false;
                            Common.CallSubDelayed2(communicate.processBA, communicate.getObject(), "SendDeltio2_Done", _result);
                            break;

                        case 186:
                            state = 187;
                            Common.CallSubDelayed2(communicate.processBA, communicate.mostCurrent._serverservice.getObject(),
                                    "Deltio_Done", _result);
                            break;

                        case 187:
                            state = -1;
                            Common.ReturnFromResumableSub(this, "OK");
                            return;

                        default:
                            break;
                    }
                } catch (Exception e) {
                    // A catchState of 0 means no try block is active, so the exception is
                    // rethrown. Otherwise execution continues at the catch state, with the
                    // exception recorded for LastException.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    communicate.processBA.setLastException(e);
                }
            }
        }
    }
}
