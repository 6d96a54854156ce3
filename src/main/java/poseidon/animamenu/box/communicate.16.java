package poseidon.animamenu.box;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import com.jamesmurty.utils.XMLBuilder;
import java.util.Arrays;

// Service that builds the myDATA invoice document of an order, sends it to the
// configured provider and handles printing and payment follow-up.
public class communicate extends Service {
    public static String _baseurl = "";
    public static String _businessstatus = "";
    public static boolean _changetostat;
    public static String _paroxos = "";
    public static String _paroxosid = "";
    public static List _printjobs;
    public static boolean _printready;
    static communicate mostCurrent;
    public static BA processBA;
    public serverservice _serverservice = null;
    public actproducts _actproducts = null;
    public actpliromi _actpliromi = null;
    public starter _starter = null;
    public general _general = null;
    public actstat _actstat = null;
    public actsuspdel _actsuspdel = null;
    public acttameiaki _acttameiaki = null;
    public smalltameiaki _smalltameiaki = null;

    /**
     * Resumable state machine for one myDATA send. Every local lives in a field so it survives
     * each WaitFor. _id and _ekt must be set before the first resume. _ekt needs at least three
     * entries, because _ekt[1] and _ekt[2] are read.
     */
    public static class ResumableSub_SendToMyDATA extends BA.ResumableSub {
        int marksLimit;
        int detailsLimit;
        int summaryLimit;
        int printMarksLimit;
        int failedMarksLimit;
        int marksStep;
        int detailsStep;
        int summaryStep;
        int printMarksStep;
        int failedMarksStep;
        XMLBuilder _x = null;
        XMLBuilder _root = null;
        XMLBuilder _elinvoice = null;
        XMLBuilder _eltransmission = null;
        XMLBuilder _elissuer = null;
        XMLBuilder _elcounterpart = null;
        XMLBuilder _elheader = null;
        XMLBuilder _elpaymentmethods = null;
        XMLBuilder _elsummary = null;
        XMLBuilder _el = null;
        XMLBuilder _eldetail = null;
        XMLBuilder _elpayments = null;
        XMLBuilder _eldata = null;
        String _dat = "";
        String _sql = "";
        String _afm = "";
        String _email = "";
        int _cn = 0;
        SQL.CursorWrapper _rsdet = null;
        SQL.CursorWrapper _rsord = null;
        double _vl = 0.0;
        double _fpavalue = 0.0;
        double _totalnetvalue = 0.0;
        double _totalfpavalue = 0.0;
        double _total = 0.0;
        double _discvalue = 0.0;
        double _telh_sakoules_value = 0.0;
        double _telh_sakoules_afm = 0.0;
        double _telh_sakoules_value2 = 0.0;
        double _telh_sakoules_afm2 = 0.0;
        String _key = "";
        String _ccategory = "";
        String _ctype = "";
        String _branch = "";
        String _seira = "";
        String _mark = "";
        String _uid = "";
        String _authenticationcode = "";
        String _qr = "";
        String _tmp = "";
        String _mydatacode = "";
        String _pcard = "";
        short _idcard = 0;
        short _skt = 0;
        short _ichareso = 0;
        short _i = 0;
        short _lines = 0;
        Map _cls_e3_dic = null;
        boolean _isakirparast = false;
        boolean _withdelay = false;
        boolean _istimol = false;
        tgrecordset _tgrs = null;
        tganima._slrow _rc = null;
        String _tipanswer = "";
        double _basetotal = 0.0;
        String _file1 = "";
        String _file2 = "";
        String _file2f = "";
        int[] _errorcode = null;
        tgappenddata _append = null;
        String _ssql = "";
        String _result = "";
        String[] _data = null;
        starter._printerdata _pr = null;
        String _timestamp = "";
        String[] _obj2 = null;
        StringUtils _su = null;
        String _error = "";
        String[] _data2 = null;
        int _id;
        String[] _ekt;

        // Doubles single quotes so the value can stand inside an SQL string literal.
        private static String _sqltext(String value) {
            // A null value becomes an empty string. For example, O'Neil becomes O''Neil, so a
            // quote inside a mark, uid or qr cannot end the SQL literal early.
            return value == null ? "" : value.replace("'", "''");
        }

        // Builds the invoice XML of order _id, sends it to the provider and handles the outcome.
        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // The outer loop restarts the switch after an exception that has a catch state. The
            // inner loop runs one state after another until something returns.
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                state = 1;
                                _x = new XMLBuilder();
                                _root = new XMLBuilder();
                                _elinvoice = new XMLBuilder();
                                _eltransmission = new XMLBuilder();
                                _elissuer = new XMLBuilder();
                                _elcounterpart = new XMLBuilder();
                                _elheader = new XMLBuilder();
                                _elpaymentmethods = new XMLBuilder();
                                _elsummary = new XMLBuilder();
                                _el = new XMLBuilder();
                                _eldetail = new XMLBuilder();
                                _elpayments = new XMLBuilder();
                                _eldata = new XMLBuilder();
                                _dat = "";
                                _sql = "";
                                _afm = "";
                                _email = "";
                                _cn = 0;
                                _rsdet = new SQL.CursorWrapper();
                                _rsord = new SQL.CursorWrapper();
                                _vl = 0.0;
                                _fpavalue = 0.0;
                                _totalnetvalue = 0.0;
                                _totalfpavalue = 0.0;
                                _total = 0.0;
                                _discvalue = 0.0;
                                _telh_sakoules_value = 0.0;
                                _telh_sakoules_afm = 0.0;
                                _telh_sakoules_value2 = 0.0;
                                _telh_sakoules_afm2 = 0.0;
                                _key = "";
                                _ccategory = "";
                                _ctype = "";
                                _branch = "";
                                _seira = "";
                                _mark = "";
                                _uid = "";
                                _authenticationcode = "";
                                _qr = "";
                                _tmp = "";
                                _mydatacode = "";
                                _pcard = "";
                                _idcard = 0;
                                _skt = 0;
                                _ichareso = 0;
                                _i = 0;
                                _lines = 0;
                                _cls_e3_dic = new Map();
                                _isakirparast = false;
                                _withdelay = false;
                                _istimol = false;
                                _tgrs = new tgrecordset();
                                _cls_e3_dic.Initialize();
                                _branch = communicate.mostCurrent._general._readini(communicate.processBA, "mydatacodeypok");
                                continue;
                            case 1:
                                state = 6;
                                // An unset branch setting is sent as branch "0".
                                if (_branch.equals("")) {
                                    state = 3;
                                }
                                continue;
                            case 3:
                                state = 6;
                                _branch = "0";
                                continue;
                            case 6:
                                state = 7;
                                _seira = communicate.mostCurrent._general._readini(communicate.processBA, "tomeas");
                                continue;
                            case 7:
                                state = 12;
                                // An unset series setting is sent as series "0".
                                if (_seira.equals("")) {
                                    state = 9;
                                }
                                continue;
                            case 9:
                                state = 12;
                                _seira = "0";
                                continue;
                            case 12:
                                state = 13;
                                _sql = "select orders.datest, orders.counter, pelates.afm, orders.poso+orders.fpa, orders.IdCard, parastatika.mydatacode,parastatika.skt,orders.pcard from orders, pelates, parastatika where orders.parastatiko=parastatika.tguniquefield and orders.eponimo=pelates.tguniquefield and orders.tguniquefield="
                                        + BA.NumberToString(_id);
                                _rsord = communicate.mostCurrent._starter._tgd._getcursor(_sql);
                                continue;
                            case 13:
                                state = 16;
                                // An unknown order id stops here with false. It also clears the
                                // wait-for-print flag so later sends are not held back.
                                if (_rsord.getRowCount() == 0) {
                                    state = 15;
                                }
                                continue;
                            case 15:
                                state = 16;
                                _rsord.Close();
                                communicate.mostCurrent._starter._tgan._waitforprint = false;
                                Common.ReturnFromResumableSub(this, false);
                                return;
                            case 16:
                                state = 19;
                                // _ekt[1] equal to "AkirParast" marks this run as a cancellation
                                // document rather than a sale.
                                if (_ekt[1].equals("AkirParast")) {
                                    state = 18;
                                }
                                continue;
                            case 18:
                                state = 19;
                                _isakirparast = true;
                                continue;
                            case 19:
                                state = 20;
                                _rsord.setPosition(0);
                                // The date format is a global setting in this runtime. Any code
                                // that changes it must set it back, as the timestamp steps below
                                // do.
                                DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
                                _dat = DateTime.Date(DateTime.getNow());
                                _cn = (int) communicate.mostCurrent._starter._tgd._nval(BA.NumberToString(_rsord.GetInt2(1)));
                                _afm = _rsord.GetString2(2);
                                _idcard = (short) (int) communicate.mostCurrent._starter._tgd._nval(BA.NumberToString(_rsord.GetInt2(4)));
                                _mydatacode = communicate.mostCurrent._starter._tgd._vfieldval(_rsord.GetString2(5));
                                _skt = (short) (int) communicate.mostCurrent._starter._tgd._nval(BA.NumberToString(_rsord.GetInt2(6)));
                                _pcard = communicate.mostCurrent._starter._tgd._vfieldval(_rsord.GetString2(7));
                                _rsord.Close();
                                continue;
                            case 20:
                                state = 23;
                                // With no table selected, a card order that still waits for its
                                // slip pauses until "paraskprinted" is raised. State 425 then
                                // clears the flag and continues at 23.
                                if (communicate.mostCurrent._starter._seltable.equals(BA.NumberToString(-1))) {
                                    if (communicate.mostCurrent._starter._tgan._waitforprint && _idcard != 0) {
                                        state = 22;
                                    }
                                }
                                continue;
                            case 22:
                                state = 23;
                                Common.LogImpl("41114162", "waiting for parask", 0);
                                Common.WaitFor("paraskprinted", communicate.processBA, this, null);
                                state = 425;
                                return;
                            case 23:
                                state = 28;
                                // A document type without a myDATA code is never sent. The sub
                                // returns false before any XML is built.
                                if (_mydatacode.equals("")) {
                                    state = 25;
                                }
                                continue;
                            case 25:
                                state = 28;
                                Common.ReturnFromResumableSub(this, false);
                                return;
                            case 28:
                                state = 29;
                                continue;
                            case 29:
                                state = 38;
                                // A cancellation is never paid by card. _idcard is zeroed, so
                                // every later card branch is skipped.
                                if (_isakirparast) {
                                    state = 31;
                                }
                                continue;
                            case 31:
                                state = 32;
                                _idcard = 0;
                                continue;
                            case 32:
                                state = 37;
                                // Cancellation type mapping: 11.1 and 11.2 become 11.4, and 1.1
                                // becomes 5.2. Any other code is kept as it is.
                                if (!_mydatacode.equals("11.1") && !_mydatacode.equals("11.2")) {
                                    if (_mydatacode.equals("1.1")) {
                                        state = 36;
                                    }
                                    continue;
                                }
                                state = 34;
                                continue;
                            case 34:
                                state = 37;
                                _mydatacode = "11.4";
                                continue;
                            case 36:
                                state = 37;
                                _mydatacode = "5.2";
                                continue;
                            case 37:
                                state = 38;
                                // The number is read again for the new code. The query result must
                                // parse as a number, or Double.parseDouble throws.
                                _cn = (int) Double.parseDouble(communicate.mostCurrent._starter._tgd._executeone(
                                        "select counter from parastatika where mydatacode='" + _mydatacode + "'"));
                                continue;
                            case 38:
                                state = 41;
                                if (communicate.mostCurrent._starter._tgd._parsebooleanfromint(communicate.mostCurrent._general
                                        ._readini(communicate.processBA, "enablePreloadedSala")) && _idcard != 0) {
                                    state = 40;
                                }
                                continue;
                            case 40:
                                state = 41;
                                communicate.mostCurrent._starter._ispreloaded = true;
                                continue;
                            case 41:
                                state = 42;
                                _root = XMLBuilder.create("InvoicesDoc");
                                _root.attr("xmlns", "http://www.aade.gr/myDATA/invoice/v1.0");
                                _root.attr("xmlns:icls", "https://www.aade.gr/myDATA/incomeClassificaton/v1.0");
                                _root.attr("xmlns:ecls", "https://www.aade.gr/myDATA/expensesClassificaton/v1.0");
                                _elinvoice = _root.element("invoice");
                                continue;
                            case 42:
                                state = 45;
                                // A document dated one day or more before today's formatted date
                                // is flagged as a late transmission, except for cancellations. The
                                // flag is also stored with any failed-print record.
                                if (communicate.mostCurrent._general._datediff(communicate.processBA, _dat,
                                        communicate.mostCurrent._starter._tgan._formatdate("", (short) 0)) >= 1
                                        && !_isakirparast) {
                                    state = 44;
                                }
                                continue;
                            case 44:
                                state = 45;
                                _eltransmission = _elinvoice.element("transmissionFailure");
                                _eltransmission.text("1");
                                _withdelay = true;
                                continue;
                            case 45:
                                state = 46;
                                _elissuer = _elinvoice.element("issuer");
                                _el = _elissuer.element("vatNumber");
                                _el.text(communicate.mostCurrent._general._readini(communicate.processBA, "afm"));
                                _el = _elissuer.element("country");
                                _el.text("GR");
                                _el = _elissuer.element("branch");
                                _el.text(_branch);
                                // Right(_dat, 4) only gives the year if the converted value has no
                                // time part left. The substrings also need two-digit day and
                                // month.
                                _dat = communicate.mostCurrent._general._changedatetoutc0(communicate.processBA, _dat);
                                // dd/MM/yyyy -> yyyy-MM-dd
                                _dat = communicate.mostCurrent._general._right(communicate.processBA, _dat, 4) + "-"
                                        + _dat.substring(3, 5) + "-" + _dat.substring(0, 2);
                                continue;
                            case 46:
                                state = 55;
                                // Only documents with skt 1 carry a counterpart block.
                                if (_skt == 1) {
                                    state = 48;
                                }
                                continue;
                            case 48:
                                state = 49;
                                _istimol = true;
                                _elcounterpart = _elinvoice.element("counterpart");
                                _el = _elcounterpart.element("vatNumber");
                                continue;
                            case 49:
                                state = 54;
                                // For 11.4 the counterpart VAT number is the issuer's own one from
                                // the settings, not the customer's.
                                if (_mydatacode.equals("11.4")) {
                                    state = 51;
                                    continue;
                                }
                                state = 53;
                                continue;
                            case 51:
                                state = 54;
                                _el.text(communicate.mostCurrent._general._readini(communicate.processBA, "afm"));
                                continue;
                            case 53:
                                state = 54;
                                _el.text(_afm);
                                continue;
                            case 54:
                                state = 55;
                                _el = _elcounterpart.element("country");
                                _el.text("GR");
                                _el = _elcounterpart.element("branch");
                                _el.text("0");
                                continue;
                            case 55:
                                state = 56;
                                _elheader = _elinvoice.element("invoiceHeader");
                                _el = _elheader.element("series");
                                _el.text(_seira);
                                _el = _elheader.element("aa");
                                _el.text(BA.NumberToString(_cn));
                                _el = _elheader.element("issueDate");
                                _el.text(_dat);
                                _el = _elheader.element("invoiceType");
                                _el.text(_mydatacode);
                                _el = _elheader.element("currency");
                                _el.text("EUR");
                                continue;
                            case 56:
                                state = 63;
                                // Connected marks are sent only when a real table is selected and
                                // the mark list is not empty. Both an empty table and "-1" skip
                                // them.
                                if (!communicate.mostCurrent._starter._seltable.equals("-1")) {
                                    if (!communicate.mostCurrent._starter._seltable.equals("")) {
                                        if (!communicate.mostCurrent._starter._tgan._fmarks.equals("")) {
                                            state = 58;
                                        }
                                    }
                                }
                                continue;
                            case 58:
                                state = 59;
                                _el = _elheader.element("specialInvoiceCategory");
                                _el.text("12");
                                continue;
                            case 59:
                                state = 62;
                                this.marksStep = 1;
                                // The count of comma-separated entries in _fmarks. The loop runs
                                // _i from 1 to that count, each time adding one
                                // multipleConnectedMarks element with its quotes removed.
                                marksLimit = (short) communicate.mostCurrent._general._delimiter(communicate.processBA,
                                        communicate.mostCurrent._starter._tgan._fmarks, ",");
                                _i = 1;
                                state = 426;
                                continue;
                            case 61:
                                state = 427;
                                _el = _elheader.element("multipleConnectedMarks");
                                _el.text(communicate.mostCurrent._general._extract(communicate.processBA,
                                        communicate.mostCurrent._starter._tgan._fmarks, ",", _i).replace("'", ""));
                                continue;
                            case 62:
                                state = 63;
                                continue;
                            case 63:
                                state = 64;
                                _elpaymentmethods = _elinvoice.element("paymentMethods");
                                _fpavalue = 0.0;
                                _totalnetvalue = 0.0;
                                _totalfpavalue = 0.0;
                                _telh_sakoules_value = 0.0;
                                _telh_sakoules_value2 = 0.0;
                                // Detail rows are read in insertion order, so the line numbers
                                // follow the order in which items were entered.
                                _sql = "SELECT OD.UnitPrice , OD.Quantity, P.mydatachareso, OD.fpa, OD.discount,P.plastikisakoula,P.fpaExtra,P.plastikisakoula2 From OrdersDetails OD INNER JOIN Products P ON OD.ProductID = P.TgUniqueField WHERE OD.OrderID = "
                                        + BA.NumberToString(_id) + " order by od.tguniquefield asc";
                                _rsdet = communicate.mostCurrent._starter._tgd._getcursor(_sql);
                                _total = 0.0;
                                _lines = 0;
                                continue;
                            case 64:
                                state = 132;
                                this.detailsStep = 1;
                                // An order with no detail rows gives a limit of -1, so the loop
                                // never runs and the totals stay zero.
                                detailsLimit = (short) (_rsdet.getRowCount() - 1);
                                _i = 0;
                                state = 428;
                                continue;
                            case 66:
                                state = 67;
                                _rsdet.setPosition(_i);
                                _rc = new tganima._slrow();
                                _rc.price = communicate.mostCurrent._starter._tgd._nval(BA.NumberToString(_rsdet.GetDouble2(0)));
                                _rc.Quantity = communicate.mostCurrent._starter._tgd._nval(BA.NumberToString(_rsdet.GetDouble2(1)));
                                _rc.fpa = communicate.mostCurrent._starter._tgd._nval(BA.NumberToString(_rsdet.GetDouble2(3)));
                                _rc.fpaExtra = (int) communicate.mostCurrent._starter._tgd._nval(BA.NumberToString(_rsdet.GetInt2(6)));
                                _rc.mydatachareso = (short) (int) Double.parseDouble(communicate.mostCurrent._starter._tgd
                                        ._vfieldval(BA.NumberToString(_rsdet.GetInt2(2))));
                                _rc.Disc = communicate.mostCurrent._starter._tgd._nval(BA.NumberToString(_rsdet.GetDouble2(4)));
                                // Worked example: price 10.00 with discount 10 gives 1.00 off, so
                                // 9.00. With quantity 2 the line is 18.00. At fpa 24 the net is
                                // 18*100/124 = 14.52 and the VAT is 18.00 - 14.52 = 3.48.
                                _discvalue = _rc.Disc * _rc.price / 100.0;
                                _rc.price -= _discvalue;
                                // From here on price holds the rounded gross line total, not the
                                // unit price.
                                _rc.price = Double.parseDouble(Common.NumberFormat2(_rc.price * _rc.Quantity, 1, 2, 2, false));
                                // Net and VAT are each rounded to two decimals, so net plus VAT
                                // always equals the rounded gross line.
                                _rc.NetValue = Double.parseDouble(Common.NumberFormat2(_rc.price * 100.0 / (_rc.fpa + 100.0),
                                        1, 2, 2, false));
                                _fpavalue = Double.parseDouble(Common.NumberFormat2(_rc.price - _rc.NetValue, 1, 2, 2, false));
                                continue;
                            case 67:
                                state = 72;
                                // A product flagged in column 5 goes to the first fee bucket, and
                                // one flagged in column 7 goes to the second. Column 5 wins if
                                // both are set. Both paths jump straight to the next row, so no
                                // invoiceDetails is written for them here.
                                if (communicate.mostCurrent._starter._tgd._parsebooleanfromint(_rsdet.GetInt2(5))) {
                                    state = 69;
                                    continue;
                                }
                                if (communicate.mostCurrent._starter._tgd._parsebooleanfromint(_rsdet.GetInt2(7))) {
                                    state = 71;
                                }
                                continue;
                            case 69:
                                // bag fee line: kept out of the invoice totals and details
                                state = 72;
                                _telh_sakoules_value = _telh_sakoules_value
                                        + communicate.mostCurrent._starter._tgan._formatnumeric3(_rc.NetValue, (short) 2);
                                _telh_sakoules_afm = _telh_sakoules_afm
                                        + communicate.mostCurrent._starter._tgan._formatnumeric3(_fpavalue, (short) 2);
                                state = 429;
                                continue;
                            case 71:
                                state = 72;
                                _telh_sakoules_value2 = _telh_sakoules_value2
                                        + communicate.mostCurrent._starter._tgan._formatnumeric3(_rc.NetValue, (short) 2);
                                _telh_sakoules_afm2 = _telh_sakoules_afm2
                                        + communicate.mostCurrent._starter._tgan._formatnumeric3(_fpavalue, (short) 2);
                                state = 429;
                                continue;
                            case 72:
                                state = 73;
                                // _lines counts only ordinary lines. The fee lines are numbered
                                // after them, at _lines + 1 and _lines + 2.
                                _lines++;
                                _totalnetvalue = _totalnetvalue
                                        + communicate.mostCurrent._starter._tgan._formatnumeric3(_rc.NetValue, (short) 2);
                                _totalfpavalue = _totalfpavalue
                                        + communicate.mostCurrent._starter._tgan._formatnumeric3(_fpavalue, (short) 2);
                                _eldetail = _elinvoice.element("invoiceDetails");
                                _el = _eldetail.element("lineNumber");
                                _el.text(BA.NumberToString(_lines));
                                continue;
                            case 73:
                                state = 76;
                                // Type 11.2 sends no quantity or measurementUnit.
                                if (!_mydatacode.equals("11.2")) {
                                    state = 75;
                                }
                                continue;
                            case 75:
                                state = 76;
                                _el = _eldetail.element("quantity");
                                _el.text(BA.NumberToString(_rc.Quantity));
                                _el = _eldetail.element("measurementUnit");
                                _el.text("1");
                                continue;
                            case 76:
                                state = 77;
                                _el = _eldetail.element("netValue");
                                _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(_rc.NetValue, (short) 2));
                                continue;
                            case 77:
                                state = 92;
                                // A rate of 0 maps to category 7 and 13 maps to 2. 4, 6, 9, 17 and
                                // 24 all map to 1. Any other rate writes no vatCategory, because
                                // state is already 92.
                                switch (BA.switchObjectToInt(_rc.fpa, 0, 4, 6, 9, 13, 17, 24)) {
                                    case 0:
                                        state = 79;
                                        continue;
                                    case 1:
                                        state = 81;
                                        continue;
                                    case 2:
                                        state = 83;
                                        continue;
                                    case 3:
                                        state = 85;
                                        continue;
                                    case 4:
                                        state = 87;
                                        continue;
                                    case 5:
                                        state = 89;
                                        continue;
                                    case 6:
                                        state = 91;
                                        continue;
                                    default:
                                        continue;
                                }
                            case 79:
                                state = 92;
                                _el = _eldetail.element("vatCategory");
                                _el.text("7");
                                continue;
                            case 81:
                                state = 92;
                                _el = _eldetail.element("vatCategory");
                                _el.text("1");
                                continue;
                            case 83:
                                state = 92;
                                _el = _eldetail.element("vatCategory");
                                _el.text("1");
                                continue;
                            case 85:
                                state = 92;
                                _el = _eldetail.element("vatCategory");
                                _el.text("1");
                                continue;
                            case 87:
                                state = 92;
                                _el = _eldetail.element("vatCategory");
                                _el.text("2");
                                continue;
                            case 89:
                                state = 92;
                                _el = _eldetail.element("vatCategory");
                                _el.text("1");
                                continue;
                            case 91:
                                state = 92;
                                _el = _eldetail.element("vatCategory");
                                _el.text("1");
                                continue;
                            case 92:
                                state = 93;
                                _el = _eldetail.element("vatAmount");
                                _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(_fpavalue, (short) 2));
                                continue;
                            case 93:
                                state = 96;
                                // Only zero-rate lines carry an exemption category, taken from the
                                // product's fpaExtra.
                                if (_rc.fpa == 0.0) {
                                    state = 95;
                                }
                                continue;
                            case 95:
                                state = 96;
                                _el = _eldetail.element("vatExemptionCategory");
                                _el.text(BA.NumberToString(_rc.fpaExtra));
                                continue;
                            case 96:
                                state = 97;
                                _eldata = _eldetail.element("incomeClassification");
                                continue;
                            case 97:
                                // Classification type: 6.1 uses E3_595. Otherwise skt 3 uses
                                // E3_561_003 and everything else uses E3_561_001.
                                state = 108;
                                if (_mydatacode.equals("6.1")) {
                                    state = 99;
                                    continue;
                                }
                                state = 101;
                                continue;
                            case 99:
                                state = 108;
                                _ctype = "E3_595";
                                continue;
                            case 101:
                                state = 102;
                                continue;
                            case 102:
                                state = 107;
                                if (_skt == 3) {
                                    state = 104;
                                    continue;
                                }
                                state = 106;
                                continue;
                            case 104:
                                state = 107;
                                _ctype = "E3_561_003";
                                continue;
                            case 106:
                                state = 107;
                                _ctype = "E3_561_001";
                                continue;
                            case 107:
                                state = 108;
                                continue;
                            case 108:
                                state = 109;
                                _el = _eldata.element("icls:classificationType");
                                _el.text(_ctype);
                                _ichareso = _rc.mydatachareso;
                                continue;
                            case 109:
                                state = 112;
                                // A product without a category is treated as value 2.
                                if (_ichareso == 0) {
                                    state = 111;
                                }
                                continue;
                            case 111:
                                state = 112;
                                _ichareso = 2;
                                continue;
                            case 112:
                                state = 125;
                                if (_mydatacode.equals("6.1")) {
                                    state = 114;
                                    continue;
                                }
                                state = 116;
                                continue;
                            case 114:
                                state = 125;
                                _ccategory = "category1_6";
                                continue;
                            case 116:
                                state = 117;
                                continue;
                            case 117:
                                state = 124;
                                // Values other than 1, 2 or 3 leave _ccategory as it was from the
                                // previous line, which is empty on the first line.
                                if (_ichareso == 1) {
                                    state = 119;
                                    continue;
                                }
                                if (_ichareso == 2) {
                                    state = 121;
                                    continue;
                                }
                                if (_ichareso == 3) {
                                    state = 123;
                                }
                                continue;
                            case 119:
                                state = 124;
                                _ccategory = "category1_2";
                                continue;
                            case 121:
                                state = 124;
                                _ccategory = "category1_1";
                                continue;
                            case 123:
                                state = 124;
                                _ccategory = "category1_3";
                                continue;
                            case 124:
                                state = 125;
                                continue;
                            case 125:
                                state = 126;
                                _el = _eldata.element("icls:classificationCategory");
                                _el.text(_ccategory);
                                _el = _eldata.element("icls:amount");
                                _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(_rc.NetValue, (short) 2));
                                // For example, "category1_1|E3_561_001". The summary later splits
                                // this key on "|" to rebuild the pair.
                                _key = _ccategory + "|" + _ctype;
                                continue;
                            case 126:
                                state = 131;
                                // Net values are summed per category and type pair. Two lines of
                                // 14.52 and 5.00 with the same key give 19.52.
                                if (!_cls_e3_dic.ContainsKey(_key)) {
                                    state = 128;
                                    continue;
                                }
                                state = 130;
                                continue;
                            case 128:
                                state = 131;
                                _cls_e3_dic.Put(_key,
                                        communicate.mostCurrent._starter._tgan._formatnumeric3(_rc.NetValue, (short) 2));
                                continue;
                            case 130:
                                state = 131;
                                _vl = communicate.mostCurrent._starter._tgd._nval(BA.ObjectToString(_cls_e3_dic.Get(_key)))
                                        + communicate.mostCurrent._starter._tgan._formatnumeric3(_rc.NetValue, (short) 2);
                                _cls_e3_dic.Put(_key, _vl);
                                continue;
                            case 131:
                                state = 429;
                                continue;
                            case 132:
                                state = 133;
                                _rsdet.Close();
                                continue;
                            case 133:
                                state = 136;
                                // The fee buckets count toward the totals only when positive. The
                                // rounded net and VAT are added just like ordinary lines.
                                if (_telh_sakoules_value > 0.0) {
                                    state = 135;
                                }
                                continue;
                            case 135:
                                state = 136;
                                _totalnetvalue = _totalnetvalue
                                        + communicate.mostCurrent._starter._tgan._formatnumeric3(_telh_sakoules_value, (short) 2);
                                _totalfpavalue = _totalfpavalue
                                        + communicate.mostCurrent._starter._tgan._formatnumeric3(_telh_sakoules_afm, (short) 2);
                                continue;
                            case 136:
                                state = 139;
                                if (_telh_sakoules_value2 > 0.0) {
                                    state = 138;
                                }
                                continue;
                            case 138:
                                state = 139;
                                _totalnetvalue = _totalnetvalue
                                        + communicate.mostCurrent._starter._tgan._formatnumeric3(_telh_sakoules_value2, (short) 2);
                                _totalfpavalue = _totalfpavalue
                                        + communicate.mostCurrent._starter._tgan._formatnumeric3(_telh_sakoules_afm2, (short) 2);
                                continue;
                            case 139:
                                state = 140;
                                // The gross total is net plus VAT, with the fees already included.
                                _total = _totalnetvalue + _totalfpavalue;
                                continue;
                            case 140:
                                state = 147;
                                // The payment figures in starter are filled only for card orders
                                // when _ekt has payment data.
                                if (_ekt.length != 0 && _ekt.length >= 2) {
                                    state = 142;
                                }
                                continue;
                            case 142:
                                state = 143;
                                continue;
                            case 143:
                                state = 146;
                                if (_idcard != 0) {
                                    state = 145;
                                }
                                continue;
                            case 145:
                                state = 146;
                                communicate.mostCurrent._starter._aa = BA.NumberToString(_cn);
                                communicate.mostCurrent._starter._vivaamount = Double.parseDouble(
                                        communicate.mostCurrent._starter._tgan._formatnumeric2(_total, (short) 2));
                                communicate.mostCurrent._starter._netamount = communicate.mostCurrent._starter._tgan
                                        ._formatnumeric2(_totalnetvalue, (short) 2);
                                communicate.mostCurrent._starter._vatamount = communicate.mostCurrent._starter._tgan
                                        ._formatnumeric2(_totalfpavalue, (short) 2);
                                communicate.mostCurrent._starter._totalamount = communicate.mostCurrent._starter._tgan
                                        ._formatnumeric2(_total, (short) 2);
                                continue;
                            case 146:
                                state = 147;
                                continue;
                            case 147:
                                state = 148;
                                _elpayments = _elpaymentmethods.element("paymentMethodDetails");
                                continue;
                            case 148:
                                state = 155;
                                // Payment method type: a cancellation sends 5, cash (_idcard 0)
                                // sends 3, and card sends 7.
                                if (_isakirparast) {
                                    state = 150;
                                    continue;
                                }
                                if (_idcard == 0) {
                                    state = 152;
                                    continue;
                                }
                                state = 154;
                                continue;
                            case 150:
                                state = 155;
                                _el = _elpayments.element("type");
                                _el.text("5");
                                continue;
                            case 152:
                                state = 155;
                                _el = _elpayments.element("type");
                                _el.text("3");
                                continue;
                            case 154:
                                state = 155;
                                _el = _elpayments.element("type");
                                _el.text("7");
                                continue;
                            case 155:
                                state = 156;
                                _el = _elpayments.element("amount");
                                _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(_total, (short) 2));
                                continue;
                            case 156:
                                state = 159;
                                if (_telh_sakoules_value > 0.0) {
                                    state = 158;
                                }
                                continue;
                            case 158:
                                state = 159;
                                _eldetail = _elinvoice.element("invoiceDetails");
                                _el = _eldetail.element("lineNumber");
                                // The first fee line uses recType 2 with fees category 8, and its
                                // amounts are the summed bucket values.
                                _el.text(BA.NumberToString(_lines + 1));
                                _el = _eldetail.element("recType");
                                _el.text(BA.NumberToString(2));
                                _el = _eldetail.element("quantity");
                                _el.text(BA.NumberToString(1));
                                _el = _eldetail.element("netValue");
                                _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(_telh_sakoules_value, (short) 2));
                                _el = _eldetail.element("vatCategory");
                                _el.text(BA.NumberToString(1));
                                _el = _eldetail.element("vatAmount");
                                _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(_telh_sakoules_afm, (short) 2));
                                _el = _eldetail.element("feesPercentCategory");
                                _el.text(BA.NumberToString(8));
                                continue;
                            case 159:
                                state = 162;
                                if (_telh_sakoules_value2 > 0.0) {
                                    state = 161;
                                }
                                continue;
                            case 161:
                                state = 162;
                                _eldetail = _elinvoice.element("invoiceDetails");
                                _el = _eldetail.element("lineNumber");
                                // The second fee line uses fees category 16 and is always numbered
                                // _lines + 2.
                                _el.text(BA.NumberToString(_lines + 2));
                                _el = _eldetail.element("recType");
                                _el.text(BA.NumberToString(2));
                                _el = _eldetail.element("quantity");
                                _el.text(BA.NumberToString(1));
                                _el = _eldetail.element("netValue");
                                _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(_telh_sakoules_value2, (short) 2));
                                _el = _eldetail.element("vatCategory");
                                _el.text(BA.NumberToString(1));
                                _el = _eldetail.element("vatAmount");
                                _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(_telh_sakoules_afm2, (short) 2));
                                _el = _eldetail.element("feesPercentCategory");
                                _el.text(BA.NumberToString(16));
                                continue;
                            case 162:
                                state = 163;
                                _elsummary = _elinvoice.element("invoiceSummary");
                                _el = _elsummary.element("totalNetValue");
                                _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(_totalnetvalue, (short) 2));
                                _el = _elsummary.element("totalVatAmount");
                                _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(_totalfpavalue, (short) 2));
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
                                _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(_total, (short) 2));
                                continue;
                            case 163:
                                state = 166;
                                this.summaryStep = 1;
                                // There is one summary classification per distinct key. An empty
                                // map writes none.
                                summaryLimit = (short) (_cls_e3_dic.getSize() - 1);
                                _i = 0;
                                state = 430;
                                continue;
                            case 165:
                                // one summary classification per "category|type" key
                                state = 431;
                                _eldata = _elsummary.element("incomeClassification");
                                // Map keys come back in insertion order, so the summary follows
                                // the order of the first line that used each key.
                                _key = BA.ObjectToString(_cls_e3_dic.GetKeyAt(_i));
                                _ccategory = communicate.mostCurrent._general._extractx(communicate.processBA, _key, "|", 1);
                                _ctype = communicate.mostCurrent._general._extractx(communicate.processBA, _key, "|", 2);
                                _el = _eldata.element("icls:classificationType");
                                _el.text(_ctype);
                                _el = _eldata.element("icls:classificationCategory");
                                _el.text(_ccategory);
                                _el = _eldata.element("icls:amount");
                                _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(
                                        BA.ObjectToNumber(_cls_e3_dic.GetValueAt(_i)), (short) 2));
                                continue;
                            case 166:
                                state = 167;
                                Common.LogImpl("41114417", BA.ObjectToString(communicate.mostCurrent._starter._ispreloaded), 0);
                                continue;
                            case 167:
                                state = 188;
                                if (_ekt.length != 0 && _ekt.length >= 2) {
                                    // The card payment runs here only when not preloaded. In
                                    // preloaded mode the payment starts after a successful send,
                                    // at 1598.
                                    if (!communicate.mostCurrent._starter._ispreloaded) {
                                        state = 169;
                                    }
                                }
                                continue;
                            case 169:
                                state = 170;
                                continue;
                            case 170:
                                state = 187;
                                if (_idcard != 0) {
                                    state = 172;
                                }
                                continue;
                            case 172:
                                state = 173;
                                continue;
                            case 173:
                                state = 176;
                                // A message box is awaited only when the products screen is
                                // showing with a real table selected and _withapo is not 3.
                                if (communicate.mostCurrent._actproducts._withapo != 3) {
                                    if (!Common.IsPaused(communicate.processBA, communicate.mostCurrent._actproducts.getObject())) {
                                        if (!communicate.mostCurrent._starter._seltable.equals("-1")) {
                                            if (!communicate.mostCurrent._starter._seltable.equals("")) {
                                                state = 175;
                                            }
                                        }
                                    }
                                }
                                continue;
                            case 175:
                                state = 176;
                                Common.WaitFor("msgbox_ok", communicate.processBA, this, null);
                                state = 432;
                                return;
                            case 176:
                                state = 177;
                                communicate.mostCurrent._starter._aade_xml = _el.asString();
                                communicate.mostCurrent._starter._uniqueorder = BA.NumberToString(_id);
                                communicate.mostCurrent._starter._aade_ekt = _ekt[0];
                                continue;
                            case 177:
                                state = 182;
                                // When the active screen is "Communicate" or "actStat", the
                                // payment call goes to this service with an array argument. Any
                                // other screen name gets the call directly with two strings.
                                if (!communicate.mostCurrent._starter._transactivity.equals("Communicate")) {
                                    if (!communicate.mostCurrent._starter._transactivity.equals("actStat")) {
                                        state = 181;
                                        continue;
                                    }
                                }
                                state = 179;
                                continue;
                            case 179:
                                state = 182;
                                Common.CallSubDelayed3(communicate.processBA, communicate.getObject(),
                                        "call_PaymentCards", _pcard, new String[]{_mydatacode, _ekt[2]});
                                continue;
                            case 181:
                                state = 182;
                                Common.CallSubDelayed3(communicate.processBA, communicate.mostCurrent._starter._transactivity,
                                        "call_PaymentCards", _mydatacode, _ekt[2]);
                                continue;
                            case 182:
                                state = 183;
                                // The "payment_done" event returns the tip as result[0]. State 433
                                // stores it in _ekt[2].
                                Common.WaitFor("payment_done", communicate.processBA, this, null);
                                state = 433;
                                return;
                            case 183:
                                state = 186;
                                // After a payment the active screen switches to actStat once, and
                                // the flag is then cleared.
                                if (communicate._changetostat) {
                                    state = 185;
                                }
                                continue;
                            case 185:
                                state = 186;
                                communicate.mostCurrent._starter._transactivity = "actStat";
                                communicate._changetostat = false;
                                continue;
                            case 186:
                                state = 187;
                                continue;
                            case 187:
                                state = 188;
                                continue;
                            case 188:
                                state = 198;
                                if (_idcard != 0) {
                                    if (!communicate.mostCurrent._starter._ispreloaded) {
                                        state = 190;
                                    }
                                }
                                continue;
                            case 190:
                                state = 191;
                                continue;
                            case 191:
                                state = 194;
                                // _ekt[2] must be numeric here. A tip is written only when it is
                                // above zero.
                                if (Double.parseDouble(_ekt[2]) > 0.0) {
                                    state = 193;
                                }
                                continue;
                            case 193:
                                state = 194;
                                _el = _elpayments.element("tipAmount");
                                _el.text(communicate.mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_ekt[2]), (short) 2));
                                continue;
                            case 194:
                                state = 197;
                                // An empty transaction id becomes a single space, and so does the
                                // signature. That space is the marker checked at 1146 for a card
                                // payment that returned no id.
                                if (communicate.mostCurrent._starter._aade_transactionid.equals("")) {
                                    state = 196;
                                }
                                continue;
                            case 196:
                                state = 197;
                                communicate.mostCurrent._starter._aade_transactionid = " ";
                                communicate.mostCurrent._starter._aade_signature = " ";
                                continue;
                            case 197:
                                state = 198;
                                _el = _elpayments.element("transactionId");
                                _el.text(communicate.mostCurrent._starter._aade_transactionid);
                                _el = _elpayments.element("tid");
                                _el.text(communicate.mostCurrent._starter._terminalid);
                                _el = _elpayments.element("ProvidersSignature");
                                _el.element("SigningAuthor").text(communicate._paroxosid);
                                _el.element("Signature").text(communicate.mostCurrent._starter._aade_signature);
                                continue;
                            case 198:
                                state = 199;
                                _basetotal = communicate.mostCurrent._starter._tgd._nval(communicate.mostCurrent._starter._tgd
                                        ._executeone("select poso+fpa from orders where tguniquefield=" + BA.NumberToString(_id)));
                                continue;
                            case 199:
                                state = 210;
                                // the document total must match the stored order total
                                if (Common.Abs(_basetotal - _totalnetvalue - _totalfpavalue) >= 0.5) {
                                    state = 201;
                                }
                                continue;
                            case 201:
                                state = 202;
                                communicate.mostCurrent._general._savetolog(communicate.processBA,
                                        "[Color=#ff0000]\u0394\u03b9\u03b1\u03c6\u03bf\u03c1\u03ac \u03c3\u03c4\u03b7\u03bd \u03c3\u03c5\u03bd\u03bf\u03bb\u03b9\u03ba\u03ae \u03c4\u03b9\u03bc\u03ae \u03c4\u03bf\u03c5 \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03bf\u03cd \u03bc\u03b5 \u03c4\u03b7\u03bd \u03b1\u03c0\u03cc\u03b4\u03b5\u03b9\u03be\u03b7. Info : \u03a3\u03cd\u03bd\u03bf\u03bb\u03bf \u03b1\u03c0\u03cc\u03b4\u03b5\u03b9\u03be\u03b7\u03c2 "
                                                + BA.NumberToString(_basetotal)
                                                + ",\u03a3\u03cd\u03bd\u03bf\u03bb\u03bf \u03ba\u03b1\u03b8\u03b1\u03c1\u03ae\u03c2 \u03b1\u03be\u03af\u03b1\u03c2 \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03bf\u03cd "
                                                + Common.NumberFormat2(_totalnetvalue, 1, 2, 2, false)
                                                + ",\u03a3\u03cd\u03bd\u03bf\u03bb\u03bf \u03b1\u03be\u03af\u03b1\u03c2 \u03a6\u03a0\u0391 "
                                                + Common.NumberFormat2(_totalfpavalue, 1, 2, 2, false) + "[/color]");
                                // On a mismatch the server service is told the sale ended without
                                // payment. The first screen that is not paused is reset, and the
                                // sub returns false without sending.
                                Common.CallSubDelayed2(communicate.processBA, communicate.mostCurrent._serverservice.getObject(),
                                        "Lianiki_Complete", "OK");
                                Common.CallSubDelayed2(communicate.processBA, communicate.mostCurrent._serverservice.getObject(),
                                        "Pay_Done", false);
                                Common.CallSubDelayed2(communicate.processBA, communicate.mostCurrent._serverservice.getObject(),
                                        "ParagExoflisi_Done", false);
                                continue;
                            case 202:
                                state = 209;
                                if (!Common.IsPaused(communicate.processBA, communicate.mostCurrent._actpliromi.getObject())) {
                                    state = 204;
                                    continue;
                                }
                                if (!Common.IsPaused(communicate.processBA, communicate.mostCurrent._acttameiaki.getObject())) {
                                    state = 206;
                                    continue;
                                }
                                if (!Common.IsPaused(communicate.processBA, communicate.mostCurrent._smalltameiaki.getObject())) {
                                    state = 208;
                                }
                                continue;
                            case 204:
                                state = 209;
                                Common.CallSubDelayed(communicate.processBA, communicate.mostCurrent._actpliromi.getObject(), "Finish");
                                continue;
                            case 206:
                                state = 209;
                                Common.CallSubDelayed(communicate.processBA, communicate.mostCurrent._acttameiaki.getObject(), "Reset");
                                continue;
                            case 208:
                                state = 209;
                                Common.CallSubDelayed(communicate.processBA, communicate.mostCurrent._smalltameiaki.getObject(), "Reset");
                                continue;
                            case 209:
                                state = 210;
                                Common.ToastMessageShow(BA.ObjectToCharSequence("\u039b\u03ac\u03b8\u03bf\u03c2 \u03c4\u03b9\u03bc\u03ce\u03bd \u03c3\u03c4\u03bf \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03cc. \u039e\u03b1\u03bd\u03b1\u03b4\u03bf\u03ba\u03b9\u03bc\u03ac\u03c3\u03c4\u03b5!"),
                                        false);
                                Common.ProgressDialogHide();
                                Common.ReturnFromResumableSub(this, false);
                                return;
                            case 210:
                                state = 211;
                                // For example, counter 57 writes "57Syn.xml" to the app path. The
                                // same names are stored with any failed-print record and passed to
                                // the posting call.
                                File.WriteString(communicate.mostCurrent._starter._apppath, BA.NumberToString(_cn) + "Syn.xml",
                                        _root.asString());
                                _file1 = BA.NumberToString(_cn) + "Syn.xml";
                                _file2 = BA.NumberToString(_cn) + "bDigi.xml";
                                Common.LogImpl("41114475", "start waitfor createtimnew", 0);
                                communicate._createetimnew(_id, _root.asString(), "", _isakirparast, 0, "");
                                // Resumes at 434 with the created file name in result[0]. The
                                // error array and the customer email are prepared there, before
                                // the post.
                                Common.WaitFor("createetimnew_done", communicate.processBA, this, null);
                                state = 434;
                                return;
                            case 211:
                                state = 220;
                                if (_idcard != 0) {
                                    // A card order whose payment returned no transaction id is not
                                    // sent. Its XML is stored and the order is marked as
                                    // cancelled.
                                    if (communicate.mostCurrent._starter._aade_transactionid.equals(" ")) {
                                        if (!communicate.mostCurrent._starter._ispreloaded) {
                                            state = 213;
                                        }
                                    }
                                }
                                continue;
                            case 213:
                                // card payment without a transaction id: store for retry and cancel
                                state = 214;
                                communicate.mostCurrent._general._updatepostrans(communicate.processBA,
                                        communicate.mostCurrent._starter._aade_uniqueid, _root.asString());
                                communicate.mostCurrent._starter._tgan._erroronparoxos = true;
                                _tgrs = communicate.mostCurrent._starter._tgd._gettgrecordset(
                                        "select * from FailedTransactionsPrints where id = " + BA.NumberToString(_id),
                                        "FailedTransactionsPrints");
                                continue;
                            case 214:
                                state = 219;
                                // Exactly one failed-print record is kept per order id. An
                                // existing one is overwritten instead of duplicated.
                                if (_tgrs._recordcount() == 0) {
                                    state = 216;
                                    continue;
                                }
                                state = 218;
                                continue;
                            case 216:
                                state = 219;
                                _append = new tgappenddata();
                                _append = communicate.mostCurrent._starter._tgd._gettgappenddata("FailedTransactionsPrints");
                                _append._addnew();
                                _append._setfield("Print", _ekt[0]);
                                _append._setfield("Trapezi", communicate.mostCurrent._starter._seltable);
                                _append._setfield("orderCounter", _cn);
                                _append._setfield("xmlData", _file1);
                                _append._setfield("peepoData", _file2);
                                _append._setfield("email", _email);
                                _append._setfield("WithDelay", _withdelay);
                                _append._setfield("id", _id);
                                _append._append();
                                continue;
                            case 218:
                                state = 219;
                                _tgrs._setfield("Print", _ekt[0]);
                                _tgrs._setfield("Trapezi", communicate.mostCurrent._starter._seltable);
                                _tgrs._setfield("orderCounter", _cn);
                                _tgrs._setfield("xmlData", _file1);
                                _tgrs._setfield("peepoData", _file2);
                                _tgrs._setfield("email", _email);
                                _tgrs._setfield("WithDelay", _withdelay);
                                _tgrs._setfield("id", _id);
                                _tgrs._update(_tgrs._uniquefield());
                                continue;
                            case 219:
                                state = 220;
                                _tgrs._close();
                                _ssql = "Update Orders Set mydatamarkcanceled=1,mydataerror = 'CancelledTransaction' Where TgUniqueField = "
                                        + BA.NumberToString(_id);
                                communicate.mostCurrent._starter._tgd._executesql(_ssql);
                                Common.CallSubDelayed2(communicate.processBA, communicate.mostCurrent._serverservice.getObject(),
                                        "Lianiki_Complete", "OK");
                                Common.CallSubDelayed2(communicate.processBA, communicate.mostCurrent._serverservice.getObject(),
                                        "Pay_Done", false);
                                Common.CallSubDelayed2(communicate.processBA, communicate.mostCurrent._serverservice.getObject(),
                                        "ParagExoflisi_Done", false);
                                Common.ToastMessageShow(BA.ObjectToCharSequence("\u0397 \u03c0\u03bb\u03b7\u03c1\u03c9\u03bc\u03ae \u03b1\u03c0\u03ad\u03c4\u03c5\u03c7\u03b5"),
                                        false);
                                Common.ProgressDialogHide();
                                Common.ReturnFromResumableSub(this, false);
                                return;
                            case 220:
                                state = 225;
                                // Business Cloud is used only while its status is "ACTIVE". Any
                                // other provider sends nothing, so _result stays empty and the
                                // flow takes the failure branch.
                                if (communicate._paroxos.equals("Business Cloud")
                                        && communicate._businessstatus.equals("ACTIVE")) {
                                    state = 222;
                                    continue;
                                }
                                if (communicate._paroxos.equals("Eskap")) {
                                    state = 224;
                                }
                                continue;
                            case 222:
                                state = 225;
                                Common.WaitFor("complete", communicate.processBA, this,
                                        communicate._postmydatabusiness(_file1, _file2, _errorcode, _email, _withdelay));
                                state = 435;
                                return;
                            case 224:
                                state = 225;
                                Common.WaitFor("complete", communicate.processBA, this,
                                        communicate._postmydata(_file1, _file2, _errorcode, _email, _withdelay));
                                state = 436;
                                return;
                            case 225:
                                state = 226;
                                Common.CallSubDelayed2(communicate.processBA, communicate.mostCurrent._serverservice.getObject(),
                                        "Lianiki_Complete", "OK");
                                continue;
                            case 226:
                                state = 424;
                                // Success needs both a non-empty answer and error code 0.
                                if (!_result.equals("") && _errorcode[0] == 0) {
                                    state = 228;
                                    continue;
                                }
                                state = 336;
                                continue;
                            case 228:
                                // provider answer: mark|uid|authcode[|qr]
                                state = 229;
                                _data = new String[0];
                                Arrays.fill(_data, "");
                                // The answer must have at least three parts separated by "|".
                                // Business Cloud must also supply a fourth part, the QR.
                                _data = Regex.Split("\\|", _result);
                                _mark = _data[0];
                                _uid = _data[1];
                                _authenticationcode = _data[2];
                                continue;
                            case 229:
                                state = 234;
                                if (communicate._paroxos.equals("Business Cloud")) {
                                    state = 231;
                                    continue;
                                }
                                if (communicate._paroxos.equals("Eskap")) {
                                    state = 233;
                                }
                                continue;
                            case 231:
                                state = 234;
                                _qr = _data[3];
                                continue;
                            case 233:
                                state = 234;
                                // Eskap returns no QR, so one is built from the base URL and the
                                // uid.
                                _qr = communicate._baseurl + "verify-invoice-pg?search&uid=" + _uid;
                                continue;
                            case 234:
                                state = 334;
                                if (_isakirparast) {
                                    state = 236;
                                    continue;
                                }
                                state = 257;
                                continue;
                            case 236:
                                state = 237;
                                continue;
                            case 237:
                                state = 242;
                                // A 50mm paper setting wraps the receipt lines at 32 columns.
                                // Every other setting uses 48.
                                if (communicate.mostCurrent._general._readini(communicate.processBA, "tlarge").contains("50mm")) {
                                    state = 239;
                                    continue;
                                }
                                state = 241;
                                continue;
                            case 239:
                                state = 242;
                                // Chr(20) separates lines within the print content.
                                _tmp = _tmp
                                        + communicate.mostCurrent._general._startfromcolon(communicate.processBA, "uid     : " + _uid, (short) 32)
                                        + BA.ObjectToString(Common.Chr(20))
                                        + communicate.mostCurrent._general._startfromcolon(communicate.processBA, "mark    : " + _mark, (short) 32)
                                        + BA.ObjectToString(Common.Chr(20))
                                        + communicate.mostCurrent._general._startfromcolon(communicate.processBA,
                                                "authcode: " + _authenticationcode, (short) 32);
                                continue;
                            case 241:
                                state = 242;
                                _tmp = _tmp
                                        + communicate.mostCurrent._general._startfromcolon(communicate.processBA, "uid     : " + _uid, (short) 48)
                                        + BA.ObjectToString(Common.Chr(20))
                                        + communicate.mostCurrent._general._startfromcolon(communicate.processBA, "mark    : " + _mark, (short) 48)
                                        + BA.ObjectToString(Common.Chr(20))
                                        + communicate.mostCurrent._general._startfromcolon(communicate.processBA,
                                                "authcode: " + _authenticationcode, (short) 48);
                                continue;
                            case 242:
                                state = 247;
                                // The mark data is appended only to existing print content. With
                                // no content, nothing is queued for printing.
                                if (!_ekt[0].equals("")) {
                                    state = 244;
                                }
                                continue;
                            case 244:
                                state = 247;
                                _ekt[0] = _ekt[0] + BA.ObjectToString(Common.Chr(20)) + _tmp
                                        + BA.ObjectToString(Common.Chr(20));
                                continue;
                            case 247:
                                state = 248;
                                _pr = new starter._printerdata();
                                _pr.Initialize();
                                _pr.content = _ekt[0];
                                _pr.Qr = _qr;
                                _pr.Prt = true;
                                continue;
                            case 248:
                                state = 255;
                                // Nothing is queued when the printer is off or there is nothing to
                                // print. The progress dialog is hidden instead.
                                if (communicate.mostCurrent._starter._isprinterenabled && !_ekt[0].equals("")) {
                                    state = 250;
                                    continue;
                                }
                                state = 252;
                                continue;
                            case 250:
                                state = 255;
                                communicate._printjobs.Add(_pr);
                                continue;
                            case 252:
                                state = 255;
                                Common.ProgressDialogHide();
                                continue;
                            case 255:
                                state = 334;
                                // A cancellation reports success here with the raw provider answer
                                // and skips the sale bookkeeping.
                                Common.CallSubDelayed3(communicate.processBA, communicate.getObject(),
                                        "ParastAkir_Done", true, _result);
                                continue;
                            case 257:
                                state = 258;
                                continue;
                            case 258:
                                state = 275;
                                if (communicate.mostCurrent._starter._ispreloaded) {
                                    state = 260;
                                    continue;
                                }
                                state = 268;
                                continue;
                            case 260:
                                state = 261;
                                communicate.mostCurrent._starter._vivaamount = communicate.mostCurrent._starter._tgan
                                        ._formatnumeric3(_total, (short) 2);
                                communicate.mostCurrent._starter._aa = BA.NumberToString(_cn);
                                communicate.mostCurrent._starter._netamount = communicate.mostCurrent._starter._tgan
                                        ._formatnumeric2(_totalnetvalue, (short) 2);
                                communicate.mostCurrent._starter._vatamount = communicate.mostCurrent._starter._tgan
                                        ._formatnumeric2(_totalfpavalue, (short) 2);
                                communicate.mostCurrent._starter._totalamount = communicate.mostCurrent._starter._tgan
                                        ._formatnumeric2(_total, (short) 2);
                                communicate.mostCurrent._starter._aade_mark = _mark;
                                communicate.mostCurrent._starter._aade_uid = _uid;
                                communicate.mostCurrent._starter._aade_xml = _el.asString();
                                communicate.mostCurrent._starter._uniqueorder = BA.NumberToString(_id);
                                communicate.mostCurrent._starter._aade_ekt = _ekt[0];
                                _append = new tgappenddata();
                                _append = communicate.mostCurrent._starter._tgd._gettgappenddata("allpreloadedtrans");
                                _append._addnew();
                                DateTime.setDateFormat("yyyy/MM/dd");
                                // For example, a date and time formatted as yyyy/MM/dd plus H:m:s
                                // become one digit string, such as yyyyMMddHHmmss.
                                _timestamp = DateTime.Date(DateTime.getNow()).replace("/", "")
                                        + DateTime.Time(DateTime.getNow()).replace(":", "");
                                // This restores the global format used for _dat and for other
                                // callers.
                                DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
                                _append._setfield("Time", _timestamp);
                                _append._setfield("TotalAmt", communicate.mostCurrent._starter._tgan._formatnumeric2(_total, (short) 2));
                                _append._setfield("TipAmt", _ekt[2]);
                                _append._setfield("NetAmt", communicate.mostCurrent._starter._tgan._formatnumeric2(_totalnetvalue, (short) 2));
                                _append._setfield("VatAmt", communicate.mostCurrent._starter._tgan._formatnumeric2(_totalfpavalue, (short) 2));
                                _append._setfield("PayAmt", communicate.mostCurrent._starter._tgan._formatnumeric2(_total, (short) 2));
                                _append._setfield("Mark", _mark);
                                _append._setfield("Uid", _uid);
                                _append._setfield("AuthCode", _authenticationcode);
                                _append._setfield("protocol", communicate.mostCurrent._starter._protocol);
                                _append._setfield("NSP", communicate.mostCurrent._starter._nsp);
                                continue;
                            case 261:
                                state = 266;
                                if (_idcard != 0) {
                                    state = 263;
                                    continue;
                                }
                                state = 265;
                                continue;
                            case 263:
                                state = 266;
                                communicate.mostCurrent._starter._tgd._executeone(
                                        "update orders set sendupdated = 1 where tguniquefield=" + BA.NumberToString(_id));
                                communicate._printready = false;
                                _append._setfield("TID", communicate.mostCurrent._starter._terminalid);
                                continue;
                            case 265:
                                state = 266;
                                // A cash order ends preloaded mode.
                                communicate.mostCurrent._starter._ispreloaded = false;
                                _append._setfield("TID", "\u039c\u03b5\u03c4\u03c1\u03b7\u03c4\u03ac");
                                _append._setfield("response", 1);
                                continue;
                            case 266:
                                state = 275;
                                _append._setfield("cn", communicate.mostCurrent._starter._aa);
                                _append._setfield("orderUniq", _id);
                                _append._setfield("sinopsis", communicate.mostCurrent._starter._aade_xml);
                                _append._append();
                                continue;
                            case 268:
                                state = 269;
                                continue;
                            case 269:
                                state = 274;
                                if (_idcard == 0) {
                                    state = 271;
                                    continue;
                                }
                                state = 273;
                                continue;
                            case 271:
                                state = 274;
                                _append = new tgappenddata();
                                _append = communicate.mostCurrent._starter._tgd._gettgappenddata("AllTrans");
                                _append._addnew();
                                _append._setfield("PaymentMethod", "Cash");
                                _append._setfield("TransType", "\u0391\u03b3\u03bf\u03c1\u03ac");
                                _append._setfield("protocol", "20");
                                _append._setfield("Type", "-");
                                _append._setfield("NSP", "-");
                                _append._setfield("TerminalName", "-");
                                _append._setfield("TID", "-");
                                _append._setfield("UID", _uid);
                                _append._setfield("signature", "");
                                _append._setfield("mark", _mark);
                                _append._setfield("referenceNumber", "-");
                                _append._setfield("id", "-");
                                _append._setfield("sinopsis", _root.asString());
                                _append._setfield("response", "1");
                                _append._setfield("totalAmt", communicate.mostCurrent._starter._tgan._formatnumeric2(_total, (short) 2));
                                _append._setfield("tipAmt", _ekt[2]);
                                _append._setfield("voidID", "");
                                DateTime.setDateFormat("yyyy/MM/dd");
                                _timestamp = DateTime.Date(DateTime.getNow()).replace("/", "")
                                        + DateTime.Time(DateTime.getNow()).replace(":", "");
                                DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
                                _append._setfield("orderID", _timestamp);
                                _append._setfield("transID", "-");
                                _append._setfield("orderUniq", _id);
                                _append._setfield("cn", _cn);
                                _append._append();
                                continue;
                            case 273:
                                state = 274;
                                communicate.mostCurrent._general._updatepostrans(communicate.processBA,
                                        communicate.mostCurrent._starter._aade_uniqueid, _root.asString());
                                continue;
                            case 274:
                                state = 275;
                                continue;
                            case 275:
                                state = 276;
                                // The mark is stored in both mydatamark and pahcs.
                                communicate.mostCurrent._starter._tgd._executesql("update orders set mydatamark='" + _sqltext(_mark)
                                        + "',pahcs='" + _sqltext(_mark) + "',mydatauid='" + _sqltext(_uid) + "', mydataauth='"
                                        + _sqltext(_authenticationcode) + "',mydataqr='" + _sqltext(_qr) + "' where tguniquefield="
                                        + BA.NumberToString(_id));
                                continue;
                            case 276:
                                state = 288;
                                if (!communicate.mostCurrent._starter._tgan._fmarks.equals("")) {
                                    state = 278;
                                }
                                continue;
                            case 278:
                                state = 279;
                                continue;
                            case 279:
                                state = 284;
                                if (communicate.mostCurrent._starter._ismega) {
                                    if (communicate.mostCurrent._starter._modelname.equals("Z100")) {
                                        state = 281;
                                        continue;
                                    }
                                }
                                state = 283;
                                continue;
                            case 281:
                                state = 284;
                                _tmp = communicate.mostCurrent._starter._tgan._centerstring("<b>\u03a3\u03c5\u03c3\u03c7\u03b5\u03c4\u03b9\u03b6\u03cc\u03bc\u03b5\u03bd\u03b1 \u0394\u03b5\u03bb\u03c4\u03af\u03b1 \u03a0\u03b1\u03c1\u03b1\u03b3\u03b3\u03b5\u03bb\u03af\u03b1\u03c2")
                                        + BA.ObjectToString(Common.Chr(20));
                                continue;
                            case 283:
                                state = 284;
                                _tmp = communicate.mostCurrent._starter._tgan._centerstring("\u03a3\u03c5\u03c3\u03c7\u03b5\u03c4\u03b9\u03b6\u03cc\u03bc\u03b5\u03bd\u03b1 \u0394\u03b5\u03bb\u03c4\u03af\u03b1 \u03a0\u03b1\u03c1\u03b1\u03b3\u03b3\u03b5\u03bb\u03af\u03b1\u03c2")
                                        + BA.ObjectToString(Common.Chr(20));
                                continue;
                            case 284:
                                state = 287;
                                this.printMarksStep = 1;
                                printMarksLimit = (short) communicate.mostCurrent._general._delimiter(communicate.processBA,
                                        communicate.mostCurrent._starter._tgan._fmarks, ",");
                                _i = 1;
                                state = 437;
                                continue;
                            case 286:
                                state = 438;
                                _tmp = _tmp + communicate.mostCurrent._starter._tgan._centerstring(communicate.mostCurrent._general
                                        ._extract(communicate.processBA, communicate.mostCurrent._starter._tgan._fmarks, ",", _i)
                                        .replace("'", "")) + BA.ObjectToString(Common.Chr(20));
                                continue;
                            case 287:
                                state = 288;
                                _tmp = _tmp + BA.ObjectToString(Common.Chr(20));
                                // The connected marks are cleared once printed, so the next
                                // document does not resend them.
                                communicate.mostCurrent._starter._tgan._fmarks = communicate.mostCurrent._starter._tgan._vbnullstring;
                                continue;
                            case 288:
                                state = 293;
                                if (communicate.mostCurrent._general._readini(communicate.processBA, "tlarge").contains("50mm")) {
                                    state = 290;
                                    continue;
                                }
                                state = 292;
                                continue;
                            case 290:
                                state = 293;
                                _tmp = _tmp
                                        + communicate.mostCurrent._general._startfromcolon(communicate.processBA, "uid     : " + _uid, (short) 32)
                                        + BA.ObjectToString(Common.Chr(20))
                                        + communicate.mostCurrent._general._startfromcolon(communicate.processBA, "mark    : " + _mark, (short) 32)
                                        + BA.ObjectToString(Common.Chr(20))
                                        + communicate.mostCurrent._general._startfromcolon(communicate.processBA,
                                                "authcode: " + _authenticationcode, (short) 32);
                                continue;
                            case 292:
                                state = 293;
                                _tmp = _tmp
                                        + communicate.mostCurrent._general._startfromcolon(communicate.processBA, "uid     : " + _uid, (short) 48)
                                        + BA.ObjectToString(Common.Chr(20))
                                        + communicate.mostCurrent._general._startfromcolon(communicate.processBA, "mark    : " + _mark, (short) 48)
                                        + BA.ObjectToString(Common.Chr(20))
                                        + communicate.mostCurrent._general._startfromcolon(communicate.processBA,
                                                "authcode: " + _authenticationcode, (short) 48);
                                continue;
                            case 293:
                                state = 298;
                                if (!_ekt[0].equals("")) {
                                    state = 295;
                                }
                                continue;
                            case 295:
                                state = 298;
                                _ekt[0] = _ekt[0] + BA.ObjectToString(Common.Chr(20)) + _tmp
                                        + BA.ObjectToString(Common.Chr(20));
                                continue;
                            case 298:
                                state = 299;
                                continue;
                            case 299:
                                state = 302;
                                if (_idcard != 0) {
                                    state = 301;
                                }
                                continue;
                            case 301:
                                state = 302;
                                Common.CallSubDelayed2(communicate.processBA, communicate.mostCurrent._serverservice.getObject(),
                                        "Pay_Done", true);
                                continue;
                            case 302:
                                state = 303;
                                Common.CallSubDelayed2(communicate.processBA, communicate.mostCurrent._serverservice.getObject(),
                                        "ParagExoflisi_Done", true);
                                continue;
                            case 303:
                                state = 318;
                                // In preloaded mode the card payment starts only now, after the
                                // document has a mark.
                                if (communicate.mostCurrent._starter._ispreloaded) {
                                    state = 305;
                                    continue;
                                }
                                state = 317;
                                continue;
                            case 305:
                                state = 306;
                                continue;
                            case 306:
                                state = 315;
                                if (_idcard != 0) {
                                    state = 308;
                                }
                                continue;
                            case 308:
                                state = 309;
                                communicate.mostCurrent._starter._aade_xml = _el.asString();
                                communicate.mostCurrent._starter._uniqueorder = BA.NumberToString(_id);
                                communicate.mostCurrent._starter._aade_ekt = _ekt[0];
                                continue;
                            case 309:
                                state = 314;
                                if (communicate.mostCurrent._starter._transactivity.equals("actSuspDel")) {
                                    state = 311;
                                    continue;
                                }
                                state = 313;
                                continue;
                            case 311:
                                state = 314;
                                Common.CallSubDelayed3(communicate.processBA, communicate.mostCurrent._actsuspdel.getObject(),
                                        "call_PaymentCards", _pcard, _ekt[2]);
                                continue;
                            case 313:
                                state = 314;
                                // Entry 7 stays empty. Entry 8 carries the stored XML in Base64
                                // using UTF8 bytes.
                                _obj2 = new String[10];
                                Arrays.fill(_obj2, "");
                                _su = new StringUtils();
                                _obj2[0] = communicate.mostCurrent._starter._aade_uid;
                                _obj2[1] = BA.NumberToString(communicate.mostCurrent._starter._vivaamount);
                                _obj2[2] = communicate.mostCurrent._starter._netamount;
                                _obj2[3] = communicate.mostCurrent._starter._vatamount;
                                _obj2[4] = BA.NumberToString(Double.parseDouble(communicate.mostCurrent._starter._netamount)
                                        + Double.parseDouble(communicate.mostCurrent._starter._vatamount));
                                _obj2[5] = communicate.mostCurrent._starter._terminalid;
                                _obj2[6] = communicate.mostCurrent._starter._aade_mark;
                                _obj2[8] = _su.EncodeBase64(communicate.mostCurrent._starter._aade_xml.getBytes("UTF8"));
                                _obj2[9] = _ekt[2];
                                Common.CallSubDelayed3(communicate.processBA, communicate.getObject(),
                                        "call_PaymentCardsPreload", _pcard, _obj2);
                                continue;
                            case 314:
                                state = 315;
                                continue;
                            case 315:
                                state = 318;
                                continue;
                            case 317:
                                state = 318;
                                continue;
                            case 318:
                                state = 325;
                                // Only the first screen that is both named as active and not
                                // paused is notified.
                                if (communicate.mostCurrent._starter._transactivity.equals("actProducts")) {
                                    if (!Common.IsPaused(communicate.processBA, communicate.mostCurrent._actproducts.getObject())) {
                                        state = 320;
                                        continue;
                                    }
                                }
                                if (communicate.mostCurrent._starter._transactivity.equals("actStat")) {
                                    if (!Common.IsPaused(communicate.processBA, communicate.mostCurrent._actstat.getObject())) {
                                        state = 322;
                                        continue;
                                    }
                                }
                                if (communicate.mostCurrent._starter._transactivity.equals("actPliromi")) {
                                    if (!Common.IsPaused(communicate.processBA, communicate.mostCurrent._actpliromi.getObject())) {
                                        state = 324;
                                    }
                                }
                                continue;
                            case 320:
                                state = 325;
                                Common.CallSubDelayed(communicate.processBA, communicate.mostCurrent._actproducts.getObject(),
                                        "ClearSelect");
                                continue;
                            case 322:
                                state = 325;
                                Common.CallSubDelayed2(communicate.processBA, communicate.mostCurrent._actstat.getObject(),
                                        "SendToMyDataActStat_Done", "");
                                continue;
                            case 324:
                                state = 325;
                                Common.CallSubDelayed(communicate.processBA, communicate.mostCurrent._actpliromi.getObject(), "Finish");
                                continue;
                            case 325:
                                state = 326;
                                _pr = new starter._printerdata();
                                _pr.Initialize();
                                _pr.content = _ekt[0];
                                _pr.Qr = _qr;
                                _pr.Prt = true;
                                continue;
                            case 326:
                                state = 333;
                                if (communicate.mostCurrent._starter._isprinterenabled && !_ekt[0].equals("")) {
                                    state = 328;
                                    continue;
                                }
                                state = 330;
                                continue;
                            case 328:
                                state = 333;
                                communicate._printjobs.Add(_pr);
                                continue;
                            case 330:
                                state = 333;
                                Common.ProgressDialogHide();
                                continue;
                            case 333:
                                state = 334;
                                continue;
                            case 334:
                                state = 424;
                                continue;
                            case 336:
                                state = 337;
                                continue;
                            case 337:
                                state = 423;
                                if (_isakirparast) {
                                    state = 339;
                                    continue;
                                }
                                state = 341;
                                continue;
                            case 339:
                                state = 423;
                                communicate.mostCurrent._general._savetolog(communicate.processBA,
                                        "[Color=#ff0000]\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03c3\u03c4\u03b7\u03bd \u03b1\u03ba\u03cd\u03c1\u03c9\u03c3\u03b7 \u03c4\u03bf\u03c5 \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03bf\u03cd[/color]");
                                _error = BA.NumberToString(_errorcode[0]);
                                Common.CallSubDelayed3(communicate.processBA, communicate.getObject(),
                                        "ParastAkir_Done", false, _error);
                                continue;
                            case 341:
                                state = 342;
                                _ssql = "";
                                continue;
                            case 342:
                                state = 345;
                                if (_idcard != 0) {
                                    state = 344;
                                }
                                continue;
                            case 344:
                                state = 345;
                                Common.CallSubDelayed2(communicate.processBA, communicate.mostCurrent._serverservice.getObject(),
                                        "Pay_Done", false);
                                continue;
                            case 345:
                                state = 346;
                                _tgrs = communicate.mostCurrent._starter._tgd._gettgrecordset(
                                        "select * from FailedTransactionsPrints where id = " + BA.NumberToString(_id),
                                        "FailedTransactionsPrints");
                                continue;
                            case 346:
                                state = 351;
                                if (_tgrs._recordcount() == 0) {
                                    state = 348;
                                    continue;
                                }
                                state = 350;
                                continue;
                            case 348:
                                state = 351;
                                _append = new tgappenddata();
                                _append = communicate.mostCurrent._starter._tgd._gettgappenddata("FailedTransactionsPrints");
                                _append._addnew();
                                _append._setfield("Print", _ekt[0]);
                                _append._setfield("Trapezi", communicate.mostCurrent._starter._seltable);
                                _append._setfield("orderCounter", _cn);
                                _append._setfield("xmlData", _file1);
                                _append._setfield("peepoData", _file2);
                                _append._setfield("email", _email);
                                _append._setfield("WithDelay", _withdelay);
                                _append._setfield("id", _id);
                                _append._append();
                                continue;
                            case 350:
                                state = 351;
                                _tgrs._setfield("Print", _ekt[0]);
                                _tgrs._setfield("Trapezi", communicate.mostCurrent._starter._seltable);
                                _tgrs._setfield("orderCounter", _cn);
                                _tgrs._setfield("xmlData", _file1);
                                _tgrs._setfield("peepoData", _file2);
                                _tgrs._setfield("email", _email);
                                _tgrs._setfield("WithDelay", _withdelay);
                                _tgrs._setfield("id", _id);
                                _tgrs._update(_tgrs._uniquefield());
                                continue;
                            case 351:
                                state = 352;
                                _tgrs._close();
                                continue;
                            case 352:
                                state = 375;
                                // Error -4 is the only failure whose answer the code parses. It
                                // stores the uid and QR and uses canceled state 2. Every other
                                // code uses state 1 with a fixed QR text.
                                if (_errorcode[0] == -4) {
                                    state = 354;
                                    continue;
                                }
                                state = 370;
                                continue;
                            case 354:
                                // with error -4 the provider answers uid|qr
                                state = 355;
                                _data2 = Regex.Split("\\|", _result);
                                _uid = _data2[0];
                                _qr = _data2[1];
                                continue;
                            case 355:
                                state = 364;
                                // When only a QR came back, the uid is taken from its second "-"
                                // separated part.
                                if (_uid.equals("") && !_qr.equals("")) {
                                    state = 357;
                                }
                                continue;
                            case 357:
                                state = 358;
                                continue;
                            case 358:
                                state = 363;
                                // Setting catchState to 362 turns a missing second part into a
                                // logged exception instead of a failure of the whole sub.
                                catchState = 362;
                                state = 360;
                                continue;
                            case 360:
                                state = 363;
                                catchState = 362;
                                _uid = Regex.Split("-", _qr)[1];
                                continue;
                            case 362:
                                state = 363;
                                catchState = 0;
                                Common.LogImpl("41114764",
                                        BA.ObjectToString(Common.LastException(communicate.processBA)), 0);
                                continue;
                            case 363:
                                state = 364;
                                catchState = 0;
                                continue;
                            case 364:
                                state = 365;
                                _ssql = "Update Orders Set mydatamarkcanceled = 2,mydataerror = 'ParoxosError : "
                                        + BA.NumberToString(_errorcode[0]) + "',mydatauid='" + _sqltext(_uid) + "',mydataqr='"
                                        + _sqltext(_qr) + "' Where TgUniqueField = " + BA.NumberToString(_id);
                                continue;
                            case 365:
                                state = 368;
                                if (communicate.mostCurrent._starter._transactivity.equals("actStat")) {
                                    state = 367;
                                }
                                continue;
                            case 367:
                                state = 368;
                                Common.CallSubDelayed2(communicate.processBA, communicate.mostCurrent._actstat.getObject(),
                                        "SendToMyDataActStat_Done", "2");
                                continue;
                            case 368:
                                state = 375;
                                continue;
                            case 370:
                                state = 371;
                                _qr = "\u0391\u03c0\u03ce\u03bb\u03b5\u03b9\u03b1 \u0394\u03b9\u03b1\u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7\u03c2 \u039f\u03bd\u03c4\u03cc\u03c4\u03b7\u03c4\u03b1\u03c2 - \u03a0\u03b1\u03c1\u03cc\u03c7\u03bf\u03c5 -Transmission Failure_1";
                                _ssql = "Update Orders Set mydatamarkcanceled = 1,mydataerror = 'ParoxosError : "
                                        + BA.NumberToString(_errorcode[0]) + "' Where TgUniqueField = "
                                        + BA.NumberToString(_id);
                                continue;
                            case 371:
                                state = 374;
                                if (communicate.mostCurrent._starter._transactivity.equals("actStat")) {
                                    state = 373;
                                }
                                continue;
                            case 373:
                                state = 374;
                                Common.CallSubDelayed2(communicate.processBA, communicate.mostCurrent._actstat.getObject(),
                                        "SendToMyDataActStat_Done", "1");
                                continue;
                            case 374:
                                state = 375;
                                continue;
                            case 375:
                                state = 376;
                                // _ssql is always set by one of the two branches above before this
                                // runs.
                                communicate.mostCurrent._starter._tgd._executesql(_ssql);
                                continue;
                            case 376:
                                state = 415;
                                // Only error -4 prints a receipt, with the provider-failure text
                                // in Extra.
                                if (_errorcode[0] == -4) {
                                    state = 378;
                                }
                                continue;
                            case 378:
                                state = 379;
                                continue;
                            case 379:
                                state = 391;
                                if (!communicate.mostCurrent._starter._tgan._fmarks.equals("")) {
                                    state = 381;
                                }
                                continue;
                            case 381:
                                state = 382;
                                continue;
                            case 382:
                                state = 387;
                                if (communicate.mostCurrent._starter._ismega) {
                                    if (communicate.mostCurrent._starter._modelname.equals("Z100")) {
                                        state = 384;
                                        continue;
                                    }
                                }
                                state = 386;
                                continue;
                            case 384:
                                state = 387;
                                _tmp = communicate.mostCurrent._starter._tgan._centerstring("<b>\u03a3\u03c5\u03c3\u03c7\u03b5\u03c4\u03b9\u03b6\u03cc\u03bc\u03b5\u03bd\u03b1 \u0394\u03b5\u03bb\u03c4\u03af\u03b1 \u03a0\u03b1\u03c1\u03b1\u03b3\u03b3\u03b5\u03bb\u03af\u03b1\u03c2")
                                        + BA.ObjectToString(Common.Chr(20));
                                continue;
                            case 386:
                                state = 387;
                                _tmp = communicate.mostCurrent._starter._tgan._centerstring("\u03a3\u03c5\u03c3\u03c7\u03b5\u03c4\u03b9\u03b6\u03cc\u03bc\u03b5\u03bd\u03b1 \u0394\u03b5\u03bb\u03c4\u03af\u03b1 \u03a0\u03b1\u03c1\u03b1\u03b3\u03b3\u03b5\u03bb\u03af\u03b1\u03c2")
                                        + BA.ObjectToString(Common.Chr(20));
                                continue;
                            case 387:
                                state = 390;
                                this.failedMarksStep = 1;
                                failedMarksLimit = (short) communicate.mostCurrent._general._delimiter(communicate.processBA,
                                        communicate.mostCurrent._starter._tgan._fmarks, ",");
                                _i = 1;
                                state = 439;
                                continue;
                            case 389:
                                state = 440;
                                _tmp = _tmp + communicate.mostCurrent._starter._tgan._centerstring(communicate.mostCurrent._general
                                        ._extract(communicate.processBA, communicate.mostCurrent._starter._tgan._fmarks, ",", _i)
                                        .replace("'", "")) + BA.ObjectToString(Common.Chr(20));
                                continue;
                            case 390:
                                state = 391;
                                _tmp = _tmp + BA.ObjectToString(Common.Chr(20));
                                communicate.mostCurrent._starter._tgan._fmarks = communicate.mostCurrent._starter._tgan._vbnullstring;
                                continue;
                            case 391:
                                state = 396;
                                if (communicate.mostCurrent._general._readini(communicate.processBA, "tlarge").contains("50mm")) {
                                    state = 393;
                                    continue;
                                }
                                state = 395;
                                continue;
                            case 393:
                                state = 396;
                                _tmp = _tmp + communicate.mostCurrent._general._startfromcolon(communicate.processBA,
                                        "uid     : " + _uid, (short) 32) + BA.ObjectToString(Common.Chr(20));
                                continue;
                            case 395:
                                state = 396;
                                _tmp = _tmp + communicate.mostCurrent._general._startfromcolon(communicate.processBA,
                                        "uid     : " + _uid, (short) 48) + BA.ObjectToString(Common.Chr(20));
                                continue;
                            case 396:
                                state = 401;
                                if (!_ekt[0].equals("")) {
                                    state = 398;
                                }
                                continue;
                            case 398:
                                state = 401;
                                _ekt[0] = _ekt[0] + BA.ObjectToString(Common.Chr(20)) + _tmp
                                        + BA.ObjectToString(Common.Chr(20));
                                continue;
                            case 401:
                                state = 402;
                                _pr = new starter._printerdata();
                                _pr.Initialize();
                                _pr.content = _ekt[0];
                                _pr.Qr = _qr;
                                _pr.Prt = true;
                                continue;
                            case 402:
                                state = 407;
                                if (communicate.mostCurrent._starter._ismega) {
                                    if (communicate.mostCurrent._starter._modelname.equals("Z100")) {
                                        state = 404;
                                        continue;
                                    }
                                }
                                state = 406;
                                continue;
                            case 404:
                                state = 407;
                                _pr.Extra = communicate.mostCurrent._starter._tgan._centerstring("<b>\u0391\u03c0\u03ce\u03bb\u03b5\u03b9\u03b1 \u0394\u03b9\u03b1\u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7\u03c2 \u03a0\u03b1\u03c1\u03cc\u03c7\u03bf\u03c5")
                                        + BA.ObjectToString(Common.Chr(20))
                                        + communicate.mostCurrent._starter._tgan._centerstring("-\u0391\u0391\u0394\u0395 - Transmission Failure_2");
                                continue;
                            case 406:
                                state = 407;
                                _pr.Extra = communicate.mostCurrent._starter._tgan._centerstring("\u0391\u03c0\u03ce\u03bb\u03b5\u03b9\u03b1 \u0394\u03b9\u03b1\u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7\u03c2 \u03a0\u03b1\u03c1\u03cc\u03c7\u03bf\u03c5")
                                        + BA.ObjectToString(Common.Chr(20))
                                        + communicate.mostCurrent._starter._tgan._centerstring("-\u0391\u0391\u0394\u0395 - Transmission Failure_2");
                                continue;
                            case 407:
                                state = 414;
                                if (communicate.mostCurrent._starter._isprinterenabled && !_ekt[0].equals("")) {
                                    state = 409;
                                    continue;
                                }
                                state = 411;
                                continue;
                            case 409:
                                state = 414;
                                communicate._printjobs.Add(_pr);
                                continue;
                            case 411:
                                state = 414;
                                Common.ProgressDialogHide();
                                continue;
                            case 414:
                                state = 415;
                                continue;
                            case 415:
                                state = 422;
                                if (!Common.IsPaused(communicate.processBA, communicate.mostCurrent._actpliromi.getObject())) {
                                    state = 417;
                                    continue;
                                }
                                if (!Common.IsPaused(communicate.processBA, communicate.mostCurrent._acttameiaki.getObject())) {
                                    state = 419;
                                    continue;
                                }
                                if (!Common.IsPaused(communicate.processBA, communicate.mostCurrent._smalltameiaki.getObject())) {
                                    state = 421;
                                }
                                continue;
                            case 417:
                                state = 422;
                                Common.CallSubDelayed(communicate.processBA, communicate.mostCurrent._actpliromi.getObject(), "Finish");
                                continue;
                            case 419:
                                state = 422;
                                Common.CallSubDelayed(communicate.processBA, communicate.mostCurrent._acttameiaki.getObject(), "Reset");
                                continue;
                            case 421:
                                state = 422;
                                Common.CallSubDelayed(communicate.processBA, communicate.mostCurrent._smalltameiaki.getObject(), "Reset");
                                continue;
                            case 422:
                                state = 423;
                                Common.CallSubDelayed2(communicate.processBA, communicate.mostCurrent._serverservice.getObject(),
                                        "ParagExoflisi_Done", false);
                                // Every failed non-cancellation run returns false here.
                                // Cancellations instead fall through to 424 and return true after
                                // ParastAkir_Done with false.
                                Common.ReturnFromResumableSub(this, false);
                                return;
                            case 423:
                                state = 424;
                                continue;
                            case 424:
                                state = -1;
                                // The XML files are removed on every path that ends at 424.
                                communicate._clearxmlfiles(_file1, _file2);
                                Common.ReturnFromResumableSub(this, true);
                                return;
                            case 425:
                                state = 23;
                                Common.LogImpl("41114164", "parask printed", 0);
                                communicate.mostCurrent._starter._tgan._waitforprint = false;
                                continue;
                            case 426:
                                state = 62;
                                // All loop steps are 1, so only the upward condition ever applies.
                                // A limit below the start skips the body.
                                if (marksStep > 0 && _i <= marksLimit || marksStep < 0 && _i >= marksLimit) {
                                    state = 61;
                                }
                                continue;
                            case 427:
                                state = 426;
                                _i = (short) (_i + 0 + this.marksStep);
                                continue;
                            case 428:
                                state = 132;
                                if (detailsStep > 0 && _i <= detailsLimit || detailsStep < 0 && _i >= detailsLimit) {
                                    state = 66;
                                }
                                continue;
                            case 429:
                                state = 428;
                                _i = (short) (_i + 0 + this.detailsStep);
                                continue;
                            case 430:
                                state = 166;
                                if (summaryStep > 0 && _i <= summaryLimit || summaryStep < 0 && _i >= summaryLimit) {
                                    state = 165;
                                }
                                continue;
                            case 431:
                                state = 430;
                                _i = (short) (_i + 0 + this.summaryStep);
                                continue;
                            case 432:
                                state = 176;
                                continue;
                            case 433:
                                state = 183;
                                _tipanswer = (String) result[0];
                                _ekt[2] = _tipanswer;
                                continue;
                            case 434:
                                state = 211;
                                _file2f = (String) result[0];
                                Common.LogImpl("41114478", "endof waitfor createtimnew", 0);
                                _errorcode = new int[1];
                                _email = communicate.mostCurrent._starter._tgd._executeone(
                                        "select pelates.email from orders, pelates where pelates.tguniquefield=orders.eponimo and orders.tguniquefield="
                                                + BA.NumberToString(_id));
                                continue;
                            case 435:
                                state = 225;
                                _result = (String) result[0];
                                continue;
                            case 436:
                                state = 225;
                                _result = (String) result[0];
                                continue;
                            case 437:
                                state = 287;
                                if (printMarksStep > 0 && _i <= printMarksLimit || printMarksStep < 0 && _i >= printMarksLimit) {
                                    state = 286;
                                }
                                continue;
                            case 438:
                                state = 437;
                                _i = (short) (_i + 0 + this.printMarksStep);
                                continue;
                            case 439:
                                state = 390;
                                if (failedMarksStep > 0 && _i <= failedMarksLimit || failedMarksStep < 0 && _i >= failedMarksLimit) {
                                    state = 389;
                                }
                                continue;
                            case 440:
                                state = 439;
                                _i = (short) (_i + 0 + this.failedMarksStep);
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // Without an active catch state the exception ends the sub. With one, the
                    // state jumps there and the exception is kept for LastException.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    communicate.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Holds the state of the service creation sub. _res keeps its value across waits.
     */
    public static class ResumableSub_Service_Create extends BA.ResumableSub {
        String _res = "";
        communicate parent;

        public ResumableSub_Service_Create(communicate parent) {
            this.parent = parent;
        }
    }
}
