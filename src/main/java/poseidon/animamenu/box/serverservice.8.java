package poseidon.animamenu.box;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import com.jamesmurty.utils.XMLBuilder;

/**
 * Android service whose nested resumable sub builds the invoice XML for one order; mostCurrent is
 * the static handle its code uses to reach the other modules.
 */
public class serverservice extends Service {
    static serverservice mostCurrent;
    public static BA processBA;
    public communicate _communicate = null;
    public starter _starter = null;
    public general _general = null;

    // Builds the myDATA invoice XML for one order, saves it and returns the file names.
    public static class ResumableSub_CreateXMLS extends BA.ResumableSub {
        /**
         * The limit/step pairs hold the bounds of the three for loops, suffixed by their
         * sub-state, kept as fields so a loop survives the jumps between states.
         */
        int limit106;
        int limit268;
        int limit90;
        int step106;
        int step268;
        int step90;
        com.jamesmurty.utils.XMLBuilder _x = null;
        com.jamesmurty.utils.XMLBuilder _root = null;
        com.jamesmurty.utils.XMLBuilder _elinvoice = null;
        com.jamesmurty.utils.XMLBuilder _eltransmission = null;
        com.jamesmurty.utils.XMLBuilder _elissuer = null;
        com.jamesmurty.utils.XMLBuilder _elcounterpart = null;
        com.jamesmurty.utils.XMLBuilder _elheader = null;
        com.jamesmurty.utils.XMLBuilder _elpaymentmethods = null;
        com.jamesmurty.utils.XMLBuilder _elsummary = null;
        com.jamesmurty.utils.XMLBuilder _el = null;
        com.jamesmurty.utils.XMLBuilder _eldetail = null;
        com.jamesmurty.utils.XMLBuilder _elpayments = null;
        com.jamesmurty.utils.XMLBuilder _eldata = null;
        String _dat = "";
        String _sql = "";
        String _afm = "";
        int _cn = 0;
        SQL.CursorWrapper _rsdet = null;
        SQL.CursorWrapper _rsord = null;
        double _vl = 0;
        double _fpavalue = 0;
        double _totalnetvalue = 0;
        double _totalfpavalue = 0;
        double _total = 0;
        double _discvalue = 0;
        double _telh_sakoules_value = 0;
        double _telh_sakoules_value2 = 0;
        String _key = "";
        String _ccategory = "";
        String _ctype = "";
        String _branch = "";
        String _seira = "";
        String _mydatacode = "";
        short _idcard = 0;
        short _skt = 0;
        short _ichareso = 0;
        short _i = 0;
        short _lines = 0;
        Map _cls_e3_dic = null;
        boolean _istimol = false;
        tganima._slrow _rc = null;
        String _file1 = "";
        String _file2 = "";
        /**
         * Order key, used both in the orders query and the details query; it is concatenated into
         * the SQL text as a number.
         */
        int _id;
        /**
         * Tip as text; it is parsed with Double.parseDouble only when a card is used and preloaded
         * sale is off, so a non-numeric value throws there.
         */
        String _tip;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        _x = new com.jamesmurty.utils.XMLBuilder();
                        _root = new com.jamesmurty.utils.XMLBuilder();
                        _elinvoice = new com.jamesmurty.utils.XMLBuilder();
                        _eltransmission = new com.jamesmurty.utils.XMLBuilder();
                        _elissuer = new com.jamesmurty.utils.XMLBuilder();
                        _elcounterpart = new com.jamesmurty.utils.XMLBuilder();
                        _elheader = new com.jamesmurty.utils.XMLBuilder();
                        _elpaymentmethods = new com.jamesmurty.utils.XMLBuilder();
                        _elsummary = new com.jamesmurty.utils.XMLBuilder();
                        _el = new com.jamesmurty.utils.XMLBuilder();
                        _eldetail = new com.jamesmurty.utils.XMLBuilder();
                        _elpayments = new com.jamesmurty.utils.XMLBuilder();
                        _eldata = new com.jamesmurty.utils.XMLBuilder();
                        _dat = "";
                        _sql = "";
                        _afm = "";
                        _cn = 0;
                        _rsdet = new SQL.CursorWrapper();
                        _rsord = new SQL.CursorWrapper();
                        _vl = 0;
                        _fpavalue = 0;
                        _totalnetvalue = 0;
                        _totalfpavalue = 0;
                        _total = 0;
                        _discvalue = 0;
                        _telh_sakoules_value = 0;
                        _telh_sakoules_value2 = 0;
                        _key = "";
                        _ccategory = "";
                        _ctype = "";
                        _branch = "";
                        _seira = "";
                        _mydatacode = "";
                        _idcard = 0;
                        _skt = 0;
                        _ichareso = 0;
                        _i = 0;
                        _lines = 0;
                        _cls_e3_dic = new Map();
                        _istimol = false;
                        _cls_e3_dic.Initialize();
                        // An empty setting becomes branch "0" in the next states, so the issuer
                        // branch element is never empty.
                        _branch = mostCurrent._general._readini(processBA, "mydatacodeypok");
                        if (true) break;

                    case 1:
                        state = 6;
                        if (_branch.equals("")) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 6;
                        _branch = "0";
                        if (true) break;
                    case 6:
                        this.state = 7;
                        // Same rule for the series: an empty setting becomes "0".
                        _seira = mostCurrent._general._readini(processBA, "tomeas");
                        if (true) break;

                    case 7:
                        state = 12;
                        if (_seira.equals("")) {
                            this.state = 9;
                        }
                        break;
                    case 9:
                        this.state = 12;
                        _seira = "0";
                        if (true) break;
                    case 12:
                        this.state = 13;
                        // The join drops orders whose customer or document type row is missing,
                        // which then looks the same as a missing order.
                        _sql = "select orders.datest, orders.counter, pelates.afm, orders.poso+orders.fpa, orders.IdCard, parastatika.mydatacode,parastatika.skt,orders.pcard  from orders, pelates, parastatika where orders.parastatiko=parastatika.tguniquefield and orders.eponimo=pelates.tguniquefield and orders.tguniquefield=" + BA.NumberToString(_id);
                        _rsord = mostCurrent._starter._tgd._getcursor(_sql);
                        if (true) break;

                    case 13:
                        state = 16;
                        // No matching order ends the sub with false instead of a pair of file
                        // names, so callers must check the result type.
                        if (_rsord.getRowCount() == 0) {
                            this.state = 15;
                        }
                        break;
                    case 15:
                        this.state = 16;
                        _rsord.Close();
                        Common.ReturnFromResumableSub(this, false);
                        return;

                    case 16:
                        this.state = 17;
                        // Only the first row is read; the columns are taken by index, so changing
                        // the select list order breaks the reads below.
                        _rsord.setPosition((int) (0));
                        // This sets the global date format; later date text elsewhere in the
                        // process uses it too. The pattern uses a 12 hour clock.
                        DateTime.setDateFormat("dd/MM/yyyy hh:mm:ss");
                        _dat = DateTime.Date(DateTime.getNow());
                        // Column 1 is the counter; it becomes the invoice "aa" and the file name
                        // prefix.
                        _cn = (int) (mostCurrent._starter._tgd._nval(BA.NumberToString(_rsord.GetInt2((int) (1)))));
                        _afm = _rsord.GetString2((int) (2));
                        _idcard = (short) (mostCurrent._starter._tgd._nval(BA.NumberToString(_rsord.GetInt2((int) (4)))));
                        _mydatacode = mostCurrent._starter._tgd._vfieldval(_rsord.GetString2((int) (5)));
                        _skt = (short) (mostCurrent._starter._tgd._nval(BA.NumberToString(_rsord.GetInt2((int) (6)))));
                        _rsord.Close();
                        if (true) break;

                    case 17:
                        state = 22;
                        // Without a myDATA document code no invoice can be typed, so the sub
                        // returns false before building anything.
                        if (_mydatacode.equals("")) {
                            this.state = 19;
                        }
                        break;
                    case 19:
                        this.state = 22;
                        Common.ReturnFromResumableSub(this, false);
                        return;

                    case 22:
                        this.state = 23;
                        _root = XMLBuilder.create("InvoicesDoc");
                        _root.attr("xmlns", "http://www.aade.gr/myDATA/invoice/v1.0");
                        _root.attr("xmlns:icls", "https://www.aade.gr/myDATA/incomeClassificaton/v1.0");
                        _root.attr("xmlns:ecls", "https://www.aade.gr/myDATA/expensesClassificaton/v1.0");
                        _elinvoice = _root.element("invoice");
                        // The invoice element is added right after the root and everything else
                        // hangs from it.
                        anywheresoftware.b4a.keywords.Common.LogImpl("456885301", "Date sent : " + _dat, 0);
                        if (true) break;

                    case 23:
                        state = 26;
                        // A date difference of one or more between the send time and the formatted
                        // date marks the invoice as sent after a transmission failure.
                        if (mostCurrent._general._datediff(processBA, _dat, mostCurrent._starter._tgan._formatdate("", (short) (0))) >= 1) {
                            this.state = 25;
                        }
                        break;
                    case 25:
                        this.state = 26;
                        _eltransmission = _elinvoice.element("transmissionFailure");
                        _eltransmission.text("1");
                        if (true) break;

                    case 26:
                        this.state = 27;
                        _elissuer = _elinvoice.element("issuer");
                        _el = _elissuer.element("vatNumber");
                        _el.text(mostCurrent._general._readini(processBA, "afm"));
                        _el = _elissuer.element("country");
                        _el.text("GR");
                        _el = _elissuer.element("branch");
                        _el.text(_branch);
                        // The date goes to UTC before reordering; the substrings rely on the
                        // dd/MM/yyyy prefix, e.g. "05/03/2024 ..." gives right 4 chars of the
                        // whole text, so the converted text must end with the year for this to
                        // hold.
                        _dat = mostCurrent._general._changedatetoutc0(processBA, _dat);
                        // reorder dd/MM/yyyy into yyyy-MM-dd
                        _dat = mostCurrent._general._right(processBA, _dat, (int) (4)) + "-" + _dat.substring((int) (3), (int) (5)) + "-" + _dat.substring((int) (0), (int) (2));
                        if (true) break;

                    case 27:
                        state = 36;
                        // A counterpart block is written only when skt is 1.
                        if (_skt == 1) {
                            this.state = 29;
                        }
                        break;
                    case 29:
                        this.state = 30;
                        _istimol = anywheresoftware.b4a.keywords.Common.True;
                        _elcounterpart = _elinvoice.element("counterpart");
                        _el = _elcounterpart.element("vatNumber");
                        if (true) break;

                    case 30:
                        state = 35;
                        // For document code 11.4 the counterpart VAT number is the issuer's own,
                        // read from settings, not the customer's.
                        if (_mydatacode.equals("11.4")) {
                            this.state = 32;
                        } else {
                            this.state = 34;
                        }
                        break;
                    case 32:
                        this.state = 35;
                        _el.text(mostCurrent._general._readini(processBA, "afm"));
                        if (true) break;
                    case 34:
                        this.state = 35;
                        _el.text(_afm);
                        if (true) break;

                    case 35:
                        this.state = 36;
                        _el = _elcounterpart.element("country");
                        _el.text("GR");
                        _el = _elcounterpart.element("branch");
                        _el.text("0");
                        if (true) break;

                    case 36:
                        this.state = 37;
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
                        if (true) break;

                    case 37:
                        state = 44;
                        // Connected marks are added only when a table is selected (not "-1") and a
                        // marks list exists.
                        if ((mostCurrent._starter._seltable.equals("-1") == false) && (mostCurrent._starter._tgan._fmarks.equals("") == false)) {
                            this.state = 39;
                        }
                        break;
                    case 39:
                        this.state = 40;
                        anywheresoftware.b4a.keywords.Common.LogImpl("456885337", "Marks DeltioParag : " + mostCurrent._starter._tgan._fmarks, 0);
                        _el = _elheader.element("specialInvoiceCategory");
                        _el.text("12");
                        if (true) break;

                    case 40:
                        // loop over the comma separated connected marks
                        state = 43;
                        this.step90 = 1;
                        // The limit is the number of comma separated items, so i runs from 1 to
                        // that count inclusive; with a limit of 0 the loop body never runs.
                        this.limit90 = (short) (mostCurrent._general._delimiter(processBA, mostCurrent._starter._tgan._fmarks, ","));
                        this._i = (short) (1);
                        this.state = 137;
                        if (true) break;

                    case 137:
                        this.state = 43;
                        if ((this.step90 > 0 && _i <= this.limit90) || (this.step90 < 0 && _i >= this.limit90)) this.state = 42;
                        if (true) break;

                    case 138:
                        this.state = 137;
                        _i = (short) (_i + 0 + this.step90);
                        if (true) break;

                    case 42:
                        this.state = 138;
                        _el = _elheader.element("multipleConnectedMarks");
                        // Each mark is written as its own element with single quotes stripped,
                        // e.g. "'400001',`'400002'" gives two elements.
                        _el.text(mostCurrent._general._extract(processBA, mostCurrent._starter._tgan._fmarks, ",", (int) (_i)).replace("'", ""));
                        if (true) break;

                    case 43:
                        this.state = 44;
                        if (true) break;

                    case 44:
                        this.state = 45;
                        _elpaymentmethods = _elinvoice.element("paymentMethods");
                        anywheresoftware.b4a.keywords.Common.LogImpl("456885344", "AA : " + BA.NumberToString(_cn), 0);
                        // Totals restart at zero here because the detail loop adds to them.
                        _fpavalue = 0;
                        _totalnetvalue = 0;
                        _totalfpavalue = 0;
                        _telh_sakoules_value = 0;
                        _telh_sakoules_value2 = 0;
                        // Details are ordered by their key so line numbers follow entry order;
                        // column indices below depend on this select list.
                        _sql = "SELECT OD.UnitPrice , OD.Quantity, P.mydatachareso, OD.fpa, OD.discount,P.plastikisakoula,P.fpaExtra,P.plastikisakoula2 From OrdersDetails OD INNER JOIN Products P ON OD.ProductID = P.TgUniqueField WHERE OD.OrderID = " + BA.NumberToString(_id) + " order by od.tguniquefield asc";
                        _rsdet = mostCurrent._starter._tgd._getcursor(_sql);
                        _total = 0;
                        _lines = (short) (0);
                        if (true) break;

                    case 45:
                        // loop over the order detail rows
                        state = 105;
                        this.step106 = 1;
                        // Row indices run 0 to count-1; an order with no details skips the loop
                        // and leaves all totals zero.
                        this.limit106 = (short) (_rsdet.getRowCount() - 1);
                        this._i = (short) (0);
                        this.state = 139;
                        if (true) break;

                    case 139:
                        this.state = 105;
                        if ((this.step106 > 0 && _i <= this.limit106) || (this.step106 < 0 && _i >= this.limit106)) this.state = 47;
                        if (true) break;

                    case 140:
                        this.state = 139;
                        _i = (short) (_i + 0 + this.step106);
                        if (true) break;

                    case 47:
                        this.state = 48;
                        _rsdet.setPosition((int) (_i));
                        _rc = new tganima._slrow();
                        // Line price is unit price times quantity, before discount.
                        _rc.price = mostCurrent._starter._tgd._nval(BA.NumberToString(_rsdet.GetDouble2((int) (0)))) * mostCurrent._starter._tgd._nval(BA.NumberToString(_rsdet.GetDouble2((int) (1))));
                        _rc.fpa = mostCurrent._starter._tgd._nval(BA.NumberToString(_rsdet.GetDouble2((int) (3))));
                        _rc.fpaExtra = (int) (mostCurrent._starter._tgd._nval(BA.NumberToString(_rsdet.GetInt2((int) (6)))));
                        _rc.mydatachareso = (short) (Double.parseDouble(mostCurrent._starter._tgd._vfieldval(BA.NumberToString(_rsdet.GetInt2((int) (2))))));
                        _rc.Disc = mostCurrent._starter._tgd._nval(BA.NumberToString(_rsdet.GetDouble2((int) (4))));
                        // The discount is a percentage of the line price, e.g. price 20 with 10
                        // gives 2 off, leaving 18.
                        _discvalue = _rc.Disc / (double) 100 * _rc.price;
                        _rc.price = _rc.price - _discvalue;
                        // Prices include VAT, so net is extracted: 18 at 24% gives 18*100/124 =
                        // 14.52 net and 3.48 VAT.
                        _rc.NetValue = _rc.price * 100 / (double) (100 + _rc.fpa);
                        _fpavalue = _rc.price - _rc.NetValue;
                        if (true) break;

                    case 48:
                        // plastic bag products are collected apart
                        state = 53;
                        // A row flagged in column 5 goes to the first bag fee, otherwise column 7
                        // to the second; a row flagged in both counts only once, in the first.
                        if (mostCurrent._starter._tgd._parsebooleanfromint(_rsdet.GetInt2((int) (5)))) {
                            this.state = 50;
                        } else if (mostCurrent._starter._tgd._parsebooleanfromint(_rsdet.GetInt2((int) (7)))) {
                            this.state = 52;
                        }
                        break;

                    case 50:
                        this.state = 53;
                        // Only the net value is kept; the fee VAT is recomputed later at a fixed
                        // 24%, whatever the product rate.
                        _telh_sakoules_value = _telh_sakoules_value + mostCurrent._starter._tgd._nval(BA.NumberToString(_rc.NetValue));
                        // no detail line for this row; go on with the next one
                        this.state = 140;
                        if (true) break;

                    case 52:
                        this.state = 53;
                        _telh_sakoules_value2 = _telh_sakoules_value2 + mostCurrent._starter._tgd._nval(BA.NumberToString(_rc.NetValue));
                        this.state = 140;
                        if (true) break;

                    case 53:
                        this.state = 54;
                        // The line number counts only written lines, so bag rows leave no gaps.
                        _lines = (short) (_lines + 1);
                        // Totals add each line rounded to two decimals, so the summary matches the
                        // sum of printed line values.
                        _totalnetvalue = _totalnetvalue + mostCurrent._starter._tgan._formatnumeric3(_rc.NetValue, (short) (2));
                        _totalfpavalue = _totalfpavalue + mostCurrent._starter._tgan._formatnumeric3(_fpavalue, (short) (2));
                        _eldetail = _elinvoice.element("invoiceDetails");
                        _el = _eldetail.element("lineNumber");
                        _el.text(BA.NumberToString(_lines));
                        if (true) break;

                    case 54:
                        state = 57;
                        // Document code 11.2 lines carry no quantity or measurement unit.
                        if (_mydatacode.equals("11.2") == false) {
                            this.state = 56;
                        }
                        break;
                    case 56:
                        this.state = 57;
                        _el = _eldetail.element("quantity");
                        _el.text(BA.NumberToString(_rsdet.GetDouble2((int) (1))));
                        _el = _eldetail.element("measurementUnit");
                        _el.text("1");
                        if (true) break;

                    case 57:
                        this.state = 58;
                        _el = _eldetail.element("netValue");
                        _el.text(mostCurrent._starter._tgan._formatnumeric2(_rc.NetValue, (short) (2)));
                        if (true) break;

                    case 58:
                        // VAT category by rate
                        state = 65;
                        // Only rates 0, 13 and 24 get a VAT category; any other rate writes no
                        // vatCategory element.
                        switch (BA.switchObjectToInt(_rc.fpa, (double) (0), (double) (13), (double) (24))) {
                            case 0: {
                                this.state = 60;
                                break;
                            }
                            case 1: {
                                this.state = 62;
                                break;
                            }
                            case 2: {
                                this.state = 64;
                                break;
                            }
                        }
                        if (true) break;

                    case 60:
                        this.state = 65;
                        _el = _eldetail.element("vatCategory");
                        _el.text("7");
                        if (true) break;

                    case 62:
                        this.state = 65;
                        _el = _eldetail.element("vatCategory");
                        _el.text("2");
                        if (true) break;

                    case 64:
                        this.state = 65;
                        _el = _eldetail.element("vatCategory");
                        _el.text("1");
                        if (true) break;

                    case 65:
                        this.state = 66;
                        _el = _eldetail.element("vatAmount");
                        _el.text(mostCurrent._starter._tgan._formatnumeric2(_fpavalue, (short) (2)));
                        if (true) break;

                    case 66:
                        state = 69;
                        // A zero rate also writes the exemption category taken from the product.
                        if (_rc.fpa == 0) {
                            this.state = 68;
                        }
                        break;
                    case 68:
                        this.state = 69;
                        _el = _eldetail.element("vatExemptionCategory");
                        _el.text(BA.NumberToString(_rc.fpaExtra));
                        if (true) break;

                    case 69:
                        this.state = 70;
                        _eldata = _eldetail.element("incomeClassification");
                        if (true) break;

                    case 70:
                        state = 81;
                        // Document code 6.1 always uses type E3_595; otherwise skt 3 gives
                        // E3_561_003 and any other value E3_561_001.
                        switch (BA.switchObjectToInt(_mydatacode, "6.1")) {
                            case 0:
                                this.state = 72;
                                break;
                            default:
                                this.state = 74;
                                break;
                        }
                        if (true) break;

                    case 72:
                        this.state = 81;
                        _ctype = "E3_595";
                        if (true) break;

                    case 74:
                        this.state = 75;
                        if (true) break;

                    case 75:
                        this.state = 80;
                        switch (BA.switchObjectToInt(_skt, (double) (3))) {
                            case 0: {
                                this.state = 77;
                                break;
                            }
                            default: {
                                this.state = 79;
                                break;
                            }
                        }
                        if (true) break;

                    case 77:
                        this.state = 80;
                        _ctype = "E3_561_003";
                        if (true) break;
                    case 79:
                        this.state = 80;
                        _ctype = "E3_561_001";
                        if (true) break;

                    case 80:
                        this.state = 81;
                        if (true) break;

                    case 81:
                        this.state = 82;
                        _el = _eldata.element("icls:classificationType");
                        _el.text(_ctype);
                        _ichareso = _rc.mydatachareso;
                        if (true) break;

                    case 82:
                        state = 85;
                        // A product with no income category (0) is treated as category 2.
                        if (_ichareso == 0) {
                            this.state = 84;
                        }
                        break;
                    case 84:
                        this.state = 85;
                        _ichareso = (short) (2);
                        if (true) break;

                    case 85:
                        state = 98;
                        switch (BA.switchObjectToInt(_mydatacode, "6.1")) {
                            case 0:
                                this.state = 87;
                                break;
                            default:
                                this.state = 89;
                                break;
                        }
                        if (true) break;

                    case 87:
                        this.state = 98;
                        _ccategory = "category1_6";
                        if (true) break;

                    case 89:
                        this.state = 90;
                        if (true) break;

                    case 90:
                        state = 97;
                        // Values other than 1, 2 or 3 leave the category from the previous line,
                        // or empty on the first line.
                        switch (BA.switchObjectToInt(_ichareso, (double) (1), (double) (2), (double) (3))) {
                            case 0:
                                this.state = 92;
                                break;
                            case 1:
                                this.state = 94;
                                break;
                            case 2:
                                this.state = 96;
                                break;
                        }
                        if (true) break;

                    case 92:
                        this.state = 97;
                        _ccategory = "category1_2";
                        if (true) break;

                    case 94:
                        this.state = 97;
                        _ccategory = "category1_1";
                        if (true) break;

                    case 96:
                        this.state = 97;
                        _ccategory = "category1_3";
                        if (true) break;

                    case 97:
                        this.state = 98;
                        if (true) break;

                    case 98:
                        this.state = 99;
                        _el = _eldata.element("icls:classificationCategory");
                        _el.text(_ccategory);
                        _el = _eldata.element("icls:amount");
                        _el.text(mostCurrent._starter._tgan._formatnumeric2(_rc.NetValue, (short) (2)));
                        // The key joins category and type with "|"; the summary splits it back in
                        // that order.
                        _key = _ccategory + "|" + _ctype;
                        if (true) break;

                    case 99:
                        // sum the amounts per category and type for the summary
                        state = 104;
                        if (_cls_e3_dic.ContainsKey((Object) (_key)) == anywheresoftware.b4a.keywords.Common.False) {
                            this.state = 101;
                        } else {
                            this.state = 103;
                        }
                        break;
                    case 101:
                        this.state = 104;
                        // The first amount is stored as formatted text; later sums store a double,
                        // and both are read back as numbers.
                        _cls_e3_dic.Put((Object) (_key), (Object) (mostCurrent._starter._tgan._formatnumeric2(_rc.NetValue, (short) (2))));
                        if (true) break;

                    case 103:
                        this.state = 104;
                        _vl = mostCurrent._starter._tgd._nval(BA.ObjectToString(_cls_e3_dic.Get((Object) (_key)))) + Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(_rc.NetValue, (short) (2)));
                        _cls_e3_dic.Put((Object) (_key), (Object) (_vl));
                        if (true) break;

                    case 104:
                        this.state = 140;
                        if (true) break;

                    case 105:
                        this.state = 106;
                        _rsdet.Close();
                        if (true) break;

                    case 106:
                        state = 109;
                        // Bag fee totals are added after the loop so they count in net and VAT but
                        // not in the income classifications.
                        if (_telh_sakoules_value > 0) {
                            this.state = 108;
                        }
                        break;
                    case 108:
                        this.state = 109;
                        _totalnetvalue = _totalnetvalue + Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(_telh_sakoules_value, (short) (2)));
                        // The fee VAT is a fixed 24% of the fee net, e.g. 0.50 gives 0.12.
                        _totalfpavalue = _totalfpavalue + Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(_telh_sakoules_value * 0.24, (short) (2)));
                        if (true) break;

                    case 109:
                        state = 112;
                        if (_telh_sakoules_value2 > 0) {
                            this.state = 111;
                        }
                        break;
                    case 111:
                        this.state = 112;
                        _totalnetvalue = _totalnetvalue + Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(_telh_sakoules_value2, (short) (2)));
                        _totalfpavalue = _totalfpavalue + Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(_telh_sakoules_value2 * 0.24, (short) (2)));
                        if (true) break;

                    case 112:
                        this.state = 113;
                        // The gross total is the sum of rounded parts, e.g. 14.52 + 3.48 = 18.00.
                        _total = _totalnetvalue + _totalfpavalue;
                        _elpayments = _elpaymentmethods.element("paymentMethodDetails");
                        if (true) break;

                    case 113:
                        state = 118;
                        // No card means payment type 3, any card means type 7; the amount is the
                        // full gross total.
                        if (_idcard == 0) {
                            this.state = 115;
                        } else {
                            this.state = 117;
                        }
                        break;
                    case 115:
                        this.state = 118;
                        _el = _elpayments.element("type");
                        _el.text("3");
                        if (true) break;
                    case 117:
                        this.state = 118;
                        _el = _elpayments.element("type");
                        _el.text("7");
                        if (true) break;

                    case 118:
                        this.state = 119;
                        _el = _elpayments.element("amount");
                        _el.text(mostCurrent._starter._tgan._formatnumeric2(_total, (short) (2)));
                        if (true) break;

                    case 119:
                        // extra detail lines for the plastic bag fees
                        state = 122;
                        if (_telh_sakoules_value > 0) {
                            this.state = 121;
                        }
                        break;
                    case 121:
                        this.state = 122;
                        _eldetail = _elinvoice.element("invoiceDetails");
                        _el = _eldetail.element("lineNumber");
                        // Fee lines are numbered after the product lines; the second fee uses
                        // lines+2 even when the first fee is absent.
                        _el.text(BA.NumberToString(_lines + 1));
                        _el = _eldetail.element("recType");
                        _el.text(BA.NumberToString(2));
                        _el = _eldetail.element("quantity");
                        _el.text(BA.NumberToString(1));
                        _el = _eldetail.element("netValue");
                        _el.text(mostCurrent._starter._tgan._formatnumeric2(_telh_sakoules_value, (short) (2)));
                        _el = _eldetail.element("vatCategory");
                        _el.text(BA.NumberToString(1));
                        anywheresoftware.b4a.keywords.Common.LogImpl("456885470", mostCurrent._starter._tgan._formatnumeric2(_telh_sakoules_value * 0.24, (short) (2)), 0);
                        _el = _eldetail.element("vatAmount");
                        _el.text(mostCurrent._starter._tgan._formatnumeric2(_telh_sakoules_value * 0.24, (short) (2)));
                        _el = _eldetail.element("feesPercentCategory");
                        // The first fee uses fees category 8, the second 16.
                        _el.text(BA.NumberToString(8));
                        if (true) break;

                    case 122:
                        state = 125;
                        if (_telh_sakoules_value2 > 0) {
                            this.state = 124;
                        }
                        break;
                    case 124:
                        this.state = 125;
                        _eldetail = _elinvoice.element("invoiceDetails");
                        _el = _eldetail.element("lineNumber");
                        _el.text(BA.NumberToString(_lines + 2));
                        _el = _eldetail.element("recType");
                        _el.text(BA.NumberToString(2));
                        _el = _eldetail.element("quantity");
                        _el.text(BA.NumberToString(1));
                        _el = _eldetail.element("netValue");
                        _el.text(mostCurrent._starter._tgan._formatnumeric2(_telh_sakoules_value2, (short) (2)));
                        _el = _eldetail.element("vatCategory");
                        _el.text(BA.NumberToString(1));
                        anywheresoftware.b4a.keywords.Common.LogImpl("456885481", mostCurrent._starter._tgan._formatnumeric2(_telh_sakoules_value2 * 0.24, (short) (2)), 0);
                        _el = _eldetail.element("vatAmount");
                        _el.text(mostCurrent._starter._tgan._formatnumeric2(_telh_sakoules_value2 * 0.24, (short) (2)));
                        _el = _eldetail.element("feesPercentCategory");
                        _el.text(BA.NumberToString(16));
                        if (true) break;

                    case 125:
                        this.state = 126;
                        // Withheld, fee, stamp duty, other tax and deduction totals are always
                        // written as zero.
                        _elsummary = _elinvoice.element("invoiceSummary");
                        _el = _elsummary.element("totalNetValue");
                        _el.text(mostCurrent._starter._tgan._formatnumeric2(_totalnetvalue, (short) (2)));
                        _el = _elsummary.element("totalVatAmount");
                        _el.text(mostCurrent._starter._tgan._formatnumeric2(_totalfpavalue, (short) (2)));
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
                        _el.text(mostCurrent._starter._tgan._formatnumeric2(_total, (short) (2)));
                        if (true) break;

                    case 126:
                        // one income classification per category and type
                        state = 129;
                        this.step268 = 1;
                        // One summary classification per distinct key; an empty map writes none.
                        this.limit268 = (short) (_cls_e3_dic.getSize() - 1);
                        this._i = (short) (0);
                        this.state = 141;
                        if (true) break;

                    case 141:
                        this.state = 129;
                        if ((this.step268 > 0 && _i <= this.limit268) || (this.step268 < 0 && _i >= this.limit268)) this.state = 128;
                        if (true) break;

                    case 142:
                        this.state = 141;
                        _i = (short) (_i + 0 + this.step268);
                        if (true) break;

                    case 128:
                        this.state = 142;
                        _eldata = _elsummary.element("incomeClassification");
                        _key = BA.ObjectToString(_cls_e3_dic.GetKeyAt((int) (_i)));
                        _ccategory = mostCurrent._general._extractx(processBA, _key, "|", (int) (1));
                        _ctype = mostCurrent._general._extractx(processBA, _key, "|", (int) (2));
                        _el = _eldata.element("icls:classificationType");
                        _el.text(_ctype);
                        _el = _eldata.element("icls:classificationCategory");
                        _el.text(_ccategory);
                        _el = _eldata.element("icls:amount");
                        _el.text(mostCurrent._starter._tgan._formatnumeric2(BA.ObjectToNumber(_cls_e3_dic.GetValueAt((int) (_i))), (short) (2)));
                        if (true) break;

                    case 129:
                        state = 136;
                        // Card payment details are added only for a card order when preloaded sale
                        // is off.
                        if (_idcard != 0 && mostCurrent._starter._tgd._parsebooleanfromint(mostCurrent._general._readini(processBA, "enablePreloadedSala")) == anywheresoftware.b4a.keywords.Common.False) {
                            this.state = 131;
                        }
                        break;
                    case 131:
                        this.state = 132;
                        if (true) break;

                    case 132:
                        state = 135;
                        if (Double.parseDouble(_tip) > 0) {
                            this.state = 134;
                        }
                        break;
                    case 134:
                        this.state = 135;
                        _el = _elpayments.element("tipAmount");
                        _el.text(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_tip), (short) (2)));
                        if (true) break;

                    case 135:
                        this.state = 136;
                        _el = _elpayments.element("transactionId");
                        _el.text(" ");
                        _el = _elpayments.element("tid");
                        _el.text(" ");
                        _el = _elpayments.element("ProvidersSignature");
                        // The signing author comes from the communicate module's provider id; the
                        // other fields are single spaces.
                        _el.element("SigningAuthor").text(mostCurrent._communicate._paroxosid);
                        _el.element("Signature").text(" ");
                        if (true) break;

                    case 136:
                        // save the XML and wait for the second file
                        this.state = -1;
                        // This logs only the last element written, not the whole document.
                        anywheresoftware.b4a.keywords.Common.LogImpl("456885519", _el.asString(), 0);
                        // The file name is the counter plus "Syn.xml", so writing the same counter
                        // again overwrites the earlier file.
                        File.WriteString(mostCurrent._starter._apppath, BA.NumberToString(_cn) + "Syn.xml", _root.asString());
                        _file1 = BA.NumberToString(_cn) + "Syn.xml";
                        // The second file comes from createetimnew, called with the same XML; this
                        // sub waits for its done event.
                        _createetimnew(_id, _root.asString(), "", anywheresoftware.b4a.keywords.Common.False);
                        anywheresoftware.b4a.keywords.Common.WaitFor("createetimnew_done", processBA, this, null);
                        this.state = 143;
                        return;
                    case 143:
                        this.state = -1;
                        // The done event's first result is the second file name; both names are
                        // returned together.
                        _file2 = (String) result[0];
                        Common.ReturnFromResumableSub(this, new String[]{_file1, _file2});
                        return;

                    default:
                        break;
                }
            }
        }
    }
}
