package poseidon.animamenu.box;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import com.jamesmurty.utils.XMLBuilder;
import java.util.Arrays;

import uk.co.martinpearman.b4a.xom.XOMBuilder;
import uk.co.martinpearman.b4a.xom.XOMDocument;
import uk.co.martinpearman.b4a.xom.XOMElement;
import uk.co.martinpearman.b4a.xom.XOMElements;

public class communicate extends Service {
    static communicate mostCurrent;
    public static BA processBA;
    public starter _starter = null;
    public general _general = null;

    // Builds a UBL Invoice / CreditNote XML file from a myDATA invoice synopsis.
    public static class ResumableSub_CreateETimNew extends BA.ResumableSub {
        int limit384;
        int limit398;
        int limit410;
        int limit46;
        int step384;
        int step398;
        int step410;
        int step46;
        XOMBuilder _doc = null;
        XOMElement _start = null;
        XOMElement _node = null;
        XOMElements _nodelist = null;
        Map _fpa = null;
        String _code = "";
        double _totalnettax6 = 0.0;
        double _totaltax6 = 0.0;
        double _totalnettax24 = 0.0;
        double _totaltax24 = 0.0;
        double _totalnettax13 = 0.0;
        double _totaltax13 = 0.0;
        double _totalnettax17 = 0.0;
        double _totaltax17 = 0.0;
        double _totalnettax9 = 0.0;
        double _totaltax9 = 0.0;
        double _totalnettax4 = 0.0;
        double _totaltax4 = 0.0;
        double _totalnettax0 = 0.0;
        double _totalnettax = 0.0;
        double _totalgrossvalue = 0.0;
        double _totalvatvalue = 0.0;
        boolean _pospayment = false;
        boolean _isdeltio = false;
        XMLBuilder _x = null;
        XMLBuilder _root = null;
        XMLBuilder _el = null;
        XMLBuilder _partyidentification = null;
        XMLBuilder _paymentmeans = null;
        XMLBuilder _taxtotal = null;
        XMLBuilder _taxsubtotal = null;
        XMLBuilder _taxcategory = null;
        XMLBuilder _legalmonetarytotal = null;
        XMLBuilder _creditnoteline = null;
        XMLBuilder _item = null;
        XMLBuilder _classifiedtaxcategory = null;
        XMLBuilder _price = null;
        XMLBuilder _sellersitemidentification = null;
        XMLBuilder _accountingsupplierparty = null;
        XMLBuilder _accountingcustomerparty = null;
        XMLBuilder _party = null;
        XMLBuilder _postaladdress = null;
        XMLBuilder _postaladdress2 = null;
        XMLBuilder _country = null;
        XMLBuilder _partytaxscheme = null;
        XMLBuilder _taxscheme = null;
        XMLBuilder _partylegalentity = null;
        String _dat = "";
        String _sql = "";
        String _issuervat = "";
        String _counterpartvat = "";
        int _cn = 0;
        SQL.CursorWrapper _rsord = null;
        String _legalname = "";
        String _odos = "";
        String _polh = "";
        String[] _details = null;
        String _pelodos = "";
        String _pelpolh = "";
        String _peltk = "";
        String _peleponimo = "";
        String _pelid = "";
        String _namespace = "";
        String _measure = "";
        tgrecordset _rs = null;
        XOMDocument _xomdocument1 = null;
        Object _tag = null;
        int _i = 0;
        Map _tempmap = null;
        String[] _tempmaptext = null;
        String _filename = "";
        communicate parent;
        int _id;
        String _xmlsynopsis;
        String _uniqs;
        boolean _creditnote;
        int _iskind;
        String _sellerids;

        public ResumableSub_CreateETimNew(communicate parent, int _id, String _xmlsynopsis, String _uniqs, boolean _creditnote, int _iskind, String _sellerids) {
            this.parent = parent;
            this._id = _id;
            this._xmlsynopsis = _xmlsynopsis;
            this._uniqs = _uniqs;
            this._creditnote = _creditnote;
            this._iskind = _iskind;
            this._sellerids = _sellerids;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        _doc = new XOMBuilder();
                        _start = new XOMElement();
                        _node = new XOMElement();
                        _nodelist = new XOMElements();
                        _fpa = new Map();
                        _code = "";
                        _totalnettax6 = 0.0;
                        _totaltax6 = 0.0;
                        _totalnettax24 = 0.0;
                        _totaltax24 = 0.0;
                        _totalnettax13 = 0.0;
                        _totaltax13 = 0.0;
                        _totalnettax17 = 0.0;
                        _totaltax17 = 0.0;
                        _totalnettax9 = 0.0;
                        _totaltax9 = 0.0;
                        _totalnettax4 = 0.0;
                        _totaltax4 = 0.0;
                        _totalnettax0 = 0.0;
                        _totalnettax = 0.0;
                        _totalgrossvalue = 0.0;
                        _totalvatvalue = 0.0;
                        _pospayment = false;
                        _isdeltio = false;
                        _x = new XMLBuilder();
                        _root = new XMLBuilder();
                        _el = new XMLBuilder();
                        _partyidentification = new XMLBuilder();
                        _paymentmeans = new XMLBuilder();
                        _taxtotal = new XMLBuilder();
                        _taxsubtotal = new XMLBuilder();
                        _taxcategory = new XMLBuilder();
                        _legalmonetarytotal = new XMLBuilder();
                        _creditnoteline = new XMLBuilder();
                        _item = new XMLBuilder();
                        _classifiedtaxcategory = new XMLBuilder();
                        _price = new XMLBuilder();
                        _sellersitemidentification = new XMLBuilder();
                        _accountingsupplierparty = new XMLBuilder();
                        _accountingcustomerparty = new XMLBuilder();
                        _party = new XMLBuilder();
                        _postaladdress = new XMLBuilder();
                        _postaladdress2 = new XMLBuilder();
                        _country = new XMLBuilder();
                        _partytaxscheme = new XMLBuilder();
                        _taxscheme = new XMLBuilder();
                        _partylegalentity = new XMLBuilder();
                        _dat = "";
                        _sql = "";
                        _issuervat = "";
                        _counterpartvat = "";
                        _cn = 0;
                        _rsord = new SQL.CursorWrapper();
                        _legalname = "";
                        _odos = "";
                        _polh = "";
                        Arrays.fill(_details = new String[2], "");
                        _pelodos = "";
                        _pelpolh = "";
                        _peltk = "";
                        _peleponimo = "";
                        _pelid = "";
                        // This replaces the two-element array with an empty one, so until state
                        // 330 refills it from the settings, _details.length is 0 and the city
                        // branch in state 1 is skipped.
                        Arrays.fill(_details = new String[0], "");
                        _namespace = "";
                        _measure = "";
                        _rs = new tgrecordset();
                        _namespace = "http://www.aade.gr/myDATA/invoice/v1.0";
                        _doc.Initialize("doc");
                        _doc.BuildFromString(communicate.processBA, _xmlsynopsis, "", Common.Null);
                        // Resumes at state 330 once the XOM document is built
                        Common.WaitFor("doc_builddone", communicate.processBA, this, null);
                        // The state is set to 330 after WaitFor so the next resume reads the built
                        // document before the address and VAT-map setup in state 1 onward;
                        // reordering these lines would run state 1 on an empty document.
                        state = 330;
                        return;
                    case 1:
                        state = 4;
                        // The city is taken only when the settings value held at least one comma;
                        // otherwise _polh stays empty.
                        if (_details.length > 1) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        _polh = _details[1];
                        continue;
                    case 4:
                        state = 5;
                        // Gross and VAT totals come from invoiceSummary and are parsed with
                        // Double.parseDouble, so a missing element or a non-numeric value throws
                        // and ends the sub without writing a file.
                        _totalgrossvalue = Double.parseDouble((_node = (_start = _xomdocument1.getRootElement())
                                .GetFirstChildElementByNameAndNamespace("invoice", _namespace)
                                .GetFirstChildElementByNameAndNamespace("invoiceSummary", _namespace))
                                .GetFirstChildElementByNameAndNamespace("totalGrossValue", _namespace).getValue());
                        _totalvatvalue = Double.parseDouble(_node.GetFirstChildElementByNameAndNamespace("totalVatAmount",
                                _namespace).getValue());
                        // VAT category -> percent
                        _fpa.Put(1, 24);
                        _fpa.Put(2, 13);
                        _fpa.Put(3, 6);
                        _fpa.Put(4, 17);
                        _fpa.Put(5, 9);
                        _fpa.Put(6, 4);
                        _fpa.Put(7, 0);
                        _fpa.Put(8, 0);
                        // The same invoiceDetails list is read twice: first here for the
                        // per-category sums, then again in state 163 for the line output.
                        _nodelist = (_node = _start.GetFirstChildElementByNameAndNamespace("invoice", _namespace))
                                .GetChildElementsByNameAndNamespace("invoiceDetails", _namespace);
                        continue;
                    case 5:
                        // Sum net values and VAT per VAT category
                        state = 26;
                        this.step46 = 1;
                        // The loop runs from 0 to Size() - 1 inclusive; with no invoiceDetails,
                        // limit46 is -1 and the body never runs, leaving every category total at
                        // 0.
                        limit46 = _nodelist.Size() - 1;
                        _i = 0;
                        state = 331;
                        continue;
                    case 7:
                        state = 8;
                        continue;
                    case 8:
                        state = 25;
                        // Each line's vatCategory text is matched against "1" to "8"; any other
                        // value takes the default branch and adds nothing to any total, although
                        // the line still appears later in the output.
                        switch (BA.switchObjectToInt(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("vatCategory", _namespace).getValue(),
                                BA.NumberToString(1), BA.NumberToString(2), BA.NumberToString(3), BA.NumberToString(4),
                                BA.NumberToString(5), BA.NumberToString(6), BA.NumberToString(7), BA.NumberToString(8))) {
                            case 0:
                                state = 10;
                                continue;
                            case 1:
                                state = 12;
                                continue;
                            case 2:
                                state = 14;
                                continue;
                            case 3:
                                state = 16;
                                continue;
                            case 4:
                                state = 18;
                                continue;
                            case 5:
                                state = 20;
                                continue;
                            case 6:
                                state = 22;
                                continue;
                            case 7:
                                state = 24;
                                continue;
                            default:
                                continue;
                        }
                    case 10:
                        state = 25;
                        // Each net value and VAT amount is rounded to 2 decimals before it is
                        // added, so a total is the sum of rounded amounts. For example, 10.005 and
                        // 10.005 may sum to 20.02, not 20.01, depending on how _formatnumeric2
                        // rounds.
                        _totalnettax24 = _totalnettax24
                                + Double.parseDouble(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("netValue", _namespace).getValue()),
                                (short) 2));
                        _totaltax24 = _totaltax24
                                + Double.parseDouble(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("vatAmount", _namespace).getValue()),
                                (short) 2));
                        continue;
                    case 12:
                        state = 25;
                        _totalnettax13 = _totalnettax13
                                + Double.parseDouble(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("netValue", _namespace).getValue()),
                                (short) 2));
                        _totaltax13 = _totaltax13
                                + Double.parseDouble(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("vatAmount", _namespace).getValue()),
                                (short) 2));
                        continue;
                    case 14:
                        state = 25;
                        _totalnettax6 = _totalnettax6
                                + Double.parseDouble(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("netValue", _namespace).getValue()),
                                (short) 2));
                        _totaltax6 = _totaltax6
                                + Double.parseDouble(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("vatAmount", _namespace).getValue()),
                                (short) 2));
                        continue;
                    case 16:
                        state = 25;
                        _totalnettax17 = _totalnettax17
                                + Double.parseDouble(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("netValue", _namespace).getValue()),
                                (short) 2));
                        _totaltax17 = _totaltax17
                                + Double.parseDouble(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("vatAmount", _namespace).getValue()),
                                (short) 2));
                        continue;
                    case 18:
                        state = 25;
                        _totalnettax9 = _totalnettax9
                                + Double.parseDouble(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("netValue", _namespace).getValue()),
                                (short) 2));
                        _totaltax9 = _totaltax9
                                + Double.parseDouble(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("vatAmount", _namespace).getValue()),
                                (short) 2));
                        continue;
                    case 20:
                        state = 25;
                        _totalnettax4 = _totalnettax4
                                + Double.parseDouble(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("netValue", _namespace).getValue()),
                                (short) 2));
                        _totaltax4 = _totaltax4
                                + Double.parseDouble(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("vatAmount", _namespace).getValue()),
                                (short) 2));
                        continue;
                    case 22:
                        state = 25;
                        // Categories 7 and 8 only add to the zero-rate net total; their VAT
                        // amounts are not summed, because the 0 percent subtotal always writes a
                        // TaxAmount of 0.00.
                        _totalnettax0 = _totalnettax0
                                + Double.parseDouble(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("netValue", _namespace).getValue()),
                                (short) 2));
                        continue;
                    case 24:
                        state = 25;
                        _totalnettax0 = _totalnettax0
                                + Double.parseDouble(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("netValue", _namespace).getValue()),
                                (short) 2));
                        continue;
                    case 25:
                        state = 332;
                        continue;
                    case 26:
                        state = 27;
                        // The net total is derived from the summary as gross minus VAT rather than
                        // from the per-category sums. For example, gross 124.00 and VAT 24.00 give
                        // 100.00.
                        _totalnettax = _totalgrossvalue - _totalvatvalue;
                        _node = _start.GetFirstChildElementByNameAndNamespace("invoice", _namespace)
                                .GetFirstChildElementByNameAndNamespace("invoiceHeader", _namespace);
                        continue;
                    case 27:
                        state = 32;
                        // invoiceType 8.4 marks a POS payment: each line then gets quantity 1, a
                        // price equal to its net value, and the "ΕΙΣΠΡΑΞΗ" default name.
                        if (_node.GetFirstChildElementByNameAndNamespace("invoiceType", _namespace).getValue()
                                .equals("8.4")) {
                            state = 29;
                        }
                        continue;
                    case 29:
                        state = 32;
                        _pospayment = true;
                        continue;
                    case 32:
                        state = 33;
                        continue;
                    case 33:
                        state = 38;
                        // invoiceType 8.6 switches the customer and item lookups to the parag
                        // tables instead of orders and OrdersDetails.
                        if (_node.GetFirstChildElementByNameAndNamespace("invoiceType", _namespace).getValue()
                                .equals("8.6")) {
                            state = 35;
                        }
                        continue;
                    case 35:
                        state = 38;
                        _isdeltio = true;
                        continue;
                    case 38:
                        state = 39;
                        continue;
                    case 39:
                        state = 44;
                        // Types 5.2 and 11.4 force credit-note output even when the caller passed
                        // false; this flag can only be turned on here, never cleared.
                        if (!_node.GetFirstChildElementByNameAndNamespace("invoiceType", _namespace).getValue()
                                .equals("5.2") && !_node.GetFirstChildElementByNameAndNamespace("invoiceType",
                                _namespace).getValue().equals("11.4")) {
                            continue;
                        }
                        state = 41;
                        continue;
                    case 41:
                        state = 44;
                        _creditnote = true;
                        continue;
                    case 44:
                        state = 45;
                        continue;
                    case 45:
                        state = 56;
                        // Types 9.3 and 8.6 carry no payment means, so _code stays empty and state
                        // 138 writes no PaymentMeans element.
                        if (!_node.GetFirstChildElementByNameAndNamespace("invoiceType", _namespace).getValue()
                                .equals("9.3") && !_node.GetFirstChildElementByNameAndNamespace("invoiceType",
                                _namespace).getValue().equals("8.6")) {
                            state = 47;
                        }
                        continue;
                    case 47:
                        state = 48;
                        continue;
                    case 48:
                        // Payment method type -> UBL payment means code
                        state = 55;
                        // Only the first paymentMethodDetails type is read. Types 3, 5 and 7 map
                        // to codes 10, 30 and 54; any other type leaves _code empty and no
                        // PaymentMeans is written.
                        switch (BA.switchObjectToInt(_start.GetFirstChildElementByNameAndNamespace("invoice",
                                _namespace).GetFirstChildElementByNameAndNamespace("paymentMethods", _namespace)
                                .GetFirstChildElementByNameAndNamespace("paymentMethodDetails", _namespace)
                                .GetFirstChildElementByNameAndNamespace("type", _namespace).getValue(),
                                BA.NumberToString(3), BA.NumberToString(5), BA.NumberToString(7))) {
                            case 0:
                                state = 50;
                                continue;
                            case 1:
                                state = 52;
                                continue;
                            case 2:
                                state = 54;
                                continue;
                            default:
                                continue;
                        }
                    case 50:
                        state = 55;
                        _code = BA.NumberToString(10);
                        continue;
                    case 52:
                        state = 55;
                        _code = BA.NumberToString(30);
                        continue;
                    case 54:
                        state = 55;
                        _code = BA.NumberToString(54);
                        continue;
                    case 55:
                        state = 56;
                        continue;
                    case 56:
                        state = 57;
                        // The invoice number "aa" is parsed as a double and truncated, so "12" and
                        // "12.0" both give 12; it becomes both the document ID ("12b") and the
                        // file name.
                        _cn = (int) Double.parseDouble(_node.GetFirstChildElementByNameAndNamespace("aa", _namespace)
                                .getValue());
                        _dat = _node.GetFirstChildElementByNameAndNamespace("issueDate", _namespace).getValue();
                        _issuervat = (_node = _start.GetFirstChildElementByNameAndNamespace("invoice", _namespace)
                                .GetFirstChildElementByNameAndNamespace("issuer", _namespace))
                                .GetFirstChildElementByNameAndNamespace("vatNumber", _namespace).getValue();
                        continue;
                    case 57:
                        state = 60;
                        // The counterpart element is optional; when it is absent, _counterpartvat
                        // stays empty and the customer CompanyID later falls back to the fixed
                        // value.
                        if (_start.GetFirstChildElementByNameAndNamespace("invoice", _namespace)
                                .GetFirstChildElementByNameAndNamespace("counterpart", _namespace).IsInitialized()) {
                            state = 59;
                        }
                        continue;
                    case 59:
                        state = 60;
                        _counterpartvat = _start.GetFirstChildElementByNameAndNamespace("invoice", _namespace)
                                .GetFirstChildElementByNameAndNamespace("counterpart", _namespace)
                                .GetFirstChildElementByNameAndNamespace("vatNumber", _namespace).getValue();
                        continue;
                    case 60:
                        state = 61;
                        _node = _start.GetFirstChildElementByNameAndNamespace("invoice", _namespace)
                                .GetFirstChildElementByNameAndNamespace("counterpart", _namespace);
                        continue;
                    case 61:
                        state = 66;
                        if (Common.Not(_creditnote)) {
                            state = 63;
                            continue;
                        }
                        state = 65;
                        continue;
                    case 63:
                        state = 66;
                        (_root = XMLBuilder.create("Invoice"))
                                .attr("xmlns", "urn:oasis:names:specification:ubl:schema:xsd:Invoice-2");
                        continue;
                    case 65:
                        state = 66;
                        (_root = XMLBuilder.create("CreditNote"))
                                .attr("xmlns", "urn:oasis:names:specification:ubl:schema:xsd:CreditNote-2");
                        continue;
                    case 66:
                        state = 67;
                        _root.attr("xmlns:cac",
                                "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2");
                        _root.attr("xmlns:cbc",
                                "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2");
                        _root.attr("xmlns:icls", "https://www.aade.gr/myDATA/incomeClassificaton/v1.0");
                        (_el = _root.element("cbc:CustomizationID"))
                                .text("urn:cen.eu:en16931:2017#compliant#urn:fdc:peppol.eu:2017:poacc:billing:3.0");
                        (_el = _root.element("cbc:ProfileID")).text("urn:fdc:peppol.eu:2017:poacc:billing:01:1.0");
                        (_el = _root.element("cbc:ID")).text(BA.NumberToString(_cn) + "b");
                        (_el = _root.element("cbc:IssueDate")).text(_dat);
                        (_el = _root.element("cbc:DueDate")).text(_dat);
                        continue;
                    case 67:
                        state = 72;
                        if (Common.Not(_creditnote)) {
                            state = 69;
                            continue;
                        }
                        state = 71;
                        continue;
                    case 69:
                        state = 72;
                        (_el = _root.element("cbc:InvoiceTypeCode")).text("380");
                        continue;
                    case 71:
                        state = 72;
                        (_el = _root.element("cbc:CreditNoteTypeCode")).text("381");
                        continue;
                    case 72:
                        state = 73;
                        (_el = _root.element("cbc:DocumentCurrencyCode")).text("EUR");
                        continue;
                    case 73:
                        state = 78;
                        // Empty supplier city, street and legal name are replaced with "-" so the
                        // elements are written with non-empty text.
                        if (_polh.equals("")) {
                            state = 75;
                        }
                        continue;
                    case 75:
                        state = 78;
                        _polh = "-";
                        continue;
                    case 78:
                        state = 79;
                        continue;
                    case 79:
                        state = 84;
                        if (_odos.equals("")) {
                            state = 81;
                        }
                        continue;
                    case 81:
                        state = 84;
                        _odos = "-";
                        continue;
                    case 84:
                        state = 85;
                        continue;
                    case 85:
                        state = 90;
                        if (_legalname.equals("")) {
                            state = 87;
                        }
                        continue;
                    case 87:
                        state = 90;
                        _legalname = "-";
                        continue;
                    case 90:
                        state = 91;
                        (_el = (_postaladdress = (_party = (_accountingsupplierparty = _root.element("cac:AccountingSupplierParty"))
                                .element("cac:Party")).element("cac:PostalAddress")).element("cbc:StreetName"))
                                .text(_odos);
                        (_el = _postaladdress.element("cbc:CityName")).text(_polh);
                        (_el = _postaladdress.element("cbc:PostalZone")).text("-");
                        (_el = (_country = _postaladdress.element("cac:Country")).element("cbc:IdentificationCode"))
                                .text("GR");
                        (_el = (_partytaxscheme = _party.element("cac:PartyTaxScheme")).element("cbc:CompanyID"))
                                .text("EL" + _issuervat);
                        (_el = (_taxscheme = _partytaxscheme.element("cac:TaxScheme")).element("cbc:ID"))
                                .text("VAT");
                        (_el = (_partylegalentity = _party.element("cac:PartyLegalEntity"))
                                .element("cbc:RegistrationName")).text(_legalname);
                        continue;
                    case 91:
                        state = 96;
                        if (!_isdeltio) {
                            state = 93;
                            continue;
                        }
                        state = 95;
                        continue;
                    case 93:
                        state = 96;
                        // _id is concatenated directly into the SQL as a number; the customer is
                        // joined through the eponimo column of orders or parag, depending on
                        // _isdeltio.
                        _sql = "select pelates.afm,pelates.eponimo,pelates.dieuthinsi,pelates.poli,pelates.tk,pelates.tguniquefield from pelates,orders where orders.eponimo=pelates.tguniquefield and orders.tguniquefield="
                                + BA.NumberToString(_id);
                        continue;
                    case 95:
                        state = 96;
                        _sql = "select pelates.afm,pelates.eponimo,pelates.dieuthinsi,pelates.poli,pelates.tk,pelates.tguniquefield from pelates,parag where parag.eponimo=pelates.tguniquefield and parag.tguniquefield="
                                + BA.NumberToString(_id);
                        continue;
                    case 96:
                        state = 97;
                        _rsord = starter._tgd._getcursor(_sql);
                        continue;
                    case 97:
                        state = 138;
                        // A cursor that is uninitialized or has zero rows produces the placeholder
                        // customer party instead of real customer data.
                        if (_rsord.IsInitialized() && _rsord.getRowCount() != 0) {
                            state = 101;
                            continue;
                        }
                        state = 99;
                        continue;
                    case 99:
                        // No customer found: placeholder customer party
                        state = 138;
                        (_el = (_partyidentification = (_party = (_accountingcustomerparty = _root.element("cac:AccountingCustomerParty"))
                                .element("cac:Party")).element("cac:PartyIdentification")).element("cbc:ID"))
                                .text("-");
                        (_el = (_postaladdress = _party.element("cac:PostalAddress")).element("cbc:StreetName"))
                                .text("-");
                        (_el = _postaladdress.element("cbc:CityName")).text("-");
                        (_el = _postaladdress.element("cbc:PostalZone")).text("-");
                        (_el = (_country = _postaladdress.element("cac:Country")).element("cbc:IdentificationCode"))
                                .text("GR");
                        (_el = (_partylegalentity = _party.element("cac:PartyLegalEntity"))
                                .element("cbc:RegistrationName"))
                                .text("Πελάτης ΑΑΔΕ");
                        continue;
                    case 101:
                        state = 102;
                        _rsord.setPosition(0);
                        _peleponimo = starter._tgd._vfieldval(_rsord.GetString2(1));
                        _pelodos = starter._tgd._vfieldval(_rsord.GetString2(2));
                        _pelpolh = starter._tgd._vfieldval(_rsord.GetString2(3));
                        _peltk = starter._tgd._vfieldval(_rsord.GetString2(4));
                        // The customer id passes through _nval and NumberToString, so it is
                        // numeric text; the empty check in state 120 applies only if that
                        // conversion returns an empty string.
                        _pelid = BA.NumberToString(starter._tgd._nval(_rsord.GetString2(5)));
                        continue;
                    case 102:
                        state = 107;
                        if (_pelodos.equals("")) {
                            state = 104;
                        }
                        continue;
                    case 104:
                        state = 107;
                        _pelodos = "-";
                        continue;
                    case 107:
                        state = 108;
                        continue;
                    case 108:
                        state = 113;
                        if (_pelpolh.equals("")) {
                            state = 110;
                        }
                        continue;
                    case 110:
                        state = 113;
                        _pelpolh = "-";
                        continue;
                    case 113:
                        state = 114;
                        continue;
                    case 114:
                        state = 119;
                        if (_peltk.equals("")) {
                            state = 116;
                        }
                        continue;
                    case 116:
                        state = 119;
                        _peltk = "-";
                        continue;
                    case 119:
                        state = 120;
                        continue;
                    case 120:
                        state = 125;
                        if (_pelid.equals("")) {
                            state = 122;
                        }
                        continue;
                    case 122:
                        state = 125;
                        _pelid = "-";
                        continue;
                    case 125:
                        state = 126;
                        continue;
                    case 126:
                        state = 137;
                        // The exact name "ΠΕΛΑΤΗΣ ΛΙΑΝΙΚΗΣ" gets a customer party with "-" fields
                        // and no PartyTaxScheme; any other name gets its stored address and a tax
                        // scheme.
                        if (Common.Not(_peleponimo.equals("ΠΕΛΑΤΗΣ ΛΙΑΝΙΚΗΣ"))) {
                            state = 128;
                            continue;
                        }
                        state = 136;
                        continue;
                    case 128:
                        state = 129;
                        (_el = (_partyidentification = (_party = (_accountingcustomerparty = _root.element("cac:AccountingCustomerParty"))
                                .element("cac:Party")).element("cac:PartyIdentification")).element("cbc:ID"))
                                .text(_pelid);
                        (_el = (_postaladdress2 = _party.element("cac:PostalAddress")).element("cbc:StreetName"))
                                .text(_pelodos);
                        (_el = _postaladdress2.element("cbc:CityName")).text(_pelpolh);
                        (_el = _postaladdress2.element("cbc:PostalZone")).text(_peltk);
                        (_el = (_country = _postaladdress2.element("cac:Country")).element("cbc:IdentificationCode"))
                                .text("GR");
                        // PartyTaxScheme is created before the branch so that both CompanyID
                        // variants in states 131 and 133 attach to the same element.
                        _partytaxscheme = _party.element("cac:PartyTaxScheme");
                        continue;
                    case 129:
                        state = 134;
                        if (!_counterpartvat.equals("")) {
                            state = 131;
                            continue;
                        }
                        state = 133;
                        continue;
                    case 131:
                        state = 134;
                        (_el = _partytaxscheme.element("cbc:CompanyID")).text("EL" + _counterpartvat);
                        continue;
                    case 133:
                        state = 134;
                        (_el = _partytaxscheme.element("cbc:CompanyID")).text("EL000000000");
                        continue;
                    case 134:
                        state = 137;
                        (_el = (_taxscheme = _partytaxscheme.element("cac:TaxScheme")).element("cbc:ID"))
                                .text("VAT");
                        (_el = (_partylegalentity = _party.element("cac:PartyLegalEntity"))
                                .element("cbc:RegistrationName")).text(_peleponimo);
                        continue;
                    case 136:
                        state = 137;
                        (_el = (_partyidentification = (_party = (_accountingcustomerparty = _root.element("cac:AccountingCustomerParty"))
                                .element("cac:Party")).element("cac:PartyIdentification")).element("cbc:ID"))
                                .text("-");
                        (_el = (_postaladdress = _party.element("cac:PostalAddress")).element("cbc:StreetName"))
                                .text("-");
                        (_el = _postaladdress.element("cbc:CityName")).text("-");
                        (_el = _postaladdress.element("cbc:PostalZone")).text("-");
                        (_el = (_country = _postaladdress.element("cac:Country")).element("cbc:IdentificationCode"))
                                .text("GR");
                        (_el = (_partylegalentity = _party.element("cac:PartyLegalEntity"))
                                .element("cbc:RegistrationName")).text(_peleponimo);
                        continue;
                    case 137:
                        state = 138;
                        // The cursor is closed only on the path where it had rows; the placeholder
                        // path in state 99 does not reach this close.
                        _rsord.Close();
                        continue;
                    case 138:
                        state = 141;
                        if (!_code.equals("")) {
                            state = 140;
                        }
                        continue;
                    case 140:
                        state = 141;
                        (_el = (_paymentmeans = _root.element("cac:PaymentMeans")).element("cbc:PaymentMeansCode"))
                                .text(_code);
                        continue;
                    case 141:
                        state = 142;
                        (_el = (_taxtotal = _root.element("cac:TaxTotal")).element("cbc:TaxAmount"))
                                .attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(_totalvatvalue, (short) 2));
                        continue;
                    case 142:
                        state = 145;
                        // A subtotal is written only when its net total is strictly positive, so
                        // categories with zero or negative net amounts, such as credit amounts
                        // entered as negatives, are left out of TaxTotal.
                        if (_totalnettax24 > 0.0) {
                            state = 144;
                        }
                        continue;
                    case 144:
                        state = 145;
                        (_el = (_taxsubtotal = _taxtotal.element("cac:TaxSubtotal")).element("cbc:TaxableAmount"))
                                .attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(_totalnettax24, (short) 2));
                        (_el = _taxsubtotal.element("cbc:TaxAmount")).attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(_totaltax24, (short) 2));
                        (_el = (_taxcategory = _taxsubtotal.element("cac:TaxCategory")).element("cbc:ID")).text("S");
                        (_el = _taxcategory.element("cbc:Percent")).text("24.00");
                        (_el = (_taxscheme = _taxcategory.element("cac:TaxScheme")).element("cbc:ID")).text("VAT");
                        continue;
                    case 145:
                        state = 148;
                        if (_totalnettax13 > 0.0) {
                            state = 147;
                        }
                        continue;
                    case 147:
                        state = 148;
                        (_el = (_taxsubtotal = _taxtotal.element("cac:TaxSubtotal")).element("cbc:TaxableAmount"))
                                .attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(_totalnettax13, (short) 2));
                        (_el = _taxsubtotal.element("cbc:TaxAmount")).attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(_totaltax13, (short) 2));
                        (_el = (_taxcategory = _taxsubtotal.element("cac:TaxCategory")).element("cbc:ID")).text("S");
                        (_el = _taxcategory.element("cbc:Percent")).text("13.00");
                        (_el = (_taxscheme = _taxcategory.element("cac:TaxScheme")).element("cbc:ID")).text("VAT");
                        continue;
                    case 148:
                        state = 151;
                        if (_totalnettax6 > 0.0) {
                            state = 150;
                        }
                        continue;
                    case 150:
                        state = 151;
                        (_el = (_taxsubtotal = _taxtotal.element("cac:TaxSubtotal")).element("cbc:TaxableAmount"))
                                .attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(_totalnettax6, (short) 2));
                        (_el = _taxsubtotal.element("cbc:TaxAmount")).attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(_totaltax6, (short) 2));
                        (_el = (_taxcategory = _taxsubtotal.element("cac:TaxCategory")).element("cbc:ID")).text("S");
                        (_el = _taxcategory.element("cbc:Percent")).text("6.00");
                        (_el = (_taxscheme = _taxcategory.element("cac:TaxScheme")).element("cbc:ID")).text("VAT");
                        continue;
                    case 151:
                        state = 154;
                        if (_totalnettax17 > 0.0) {
                            state = 153;
                        }
                        continue;
                    case 153:
                        state = 154;
                        (_el = (_taxsubtotal = _taxtotal.element("cac:TaxSubtotal")).element("cbc:TaxableAmount"))
                                .attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(_totalnettax17, (short) 2));
                        (_el = _taxsubtotal.element("cbc:TaxAmount")).attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(_totaltax17, (short) 2));
                        (_el = (_taxcategory = _taxsubtotal.element("cac:TaxCategory")).element("cbc:ID")).text("S");
                        (_el = _taxcategory.element("cbc:Percent")).text("17.00");
                        (_el = (_taxscheme = _taxcategory.element("cac:TaxScheme")).element("cbc:ID")).text("VAT");
                        continue;
                    case 154:
                        state = 157;
                        if (_totalnettax9 > 0.0) {
                            state = 156;
                        }
                        continue;
                    case 156:
                        state = 157;
                        (_el = (_taxsubtotal = _taxtotal.element("cac:TaxSubtotal")).element("cbc:TaxableAmount"))
                                .attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(_totalnettax9, (short) 2));
                        (_el = _taxsubtotal.element("cbc:TaxAmount")).attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(_totaltax9, (short) 2));
                        (_el = (_taxcategory = _taxsubtotal.element("cac:TaxCategory")).element("cbc:ID")).text("S");
                        (_el = _taxcategory.element("cbc:Percent")).text("9.00");
                        (_el = (_taxscheme = _taxcategory.element("cac:TaxScheme")).element("cbc:ID")).text("VAT");
                        continue;
                    case 157:
                        state = 160;
                        if (_totalnettax4 > 0.0) {
                            state = 159;
                        }
                        continue;
                    case 159:
                        state = 160;
                        (_el = (_taxsubtotal = _taxtotal.element("cac:TaxSubtotal")).element("cbc:TaxableAmount"))
                                .attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(_totalnettax4, (short) 2));
                        (_el = _taxsubtotal.element("cbc:TaxAmount")).attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(_totaltax4, (short) 2));
                        (_el = (_taxcategory = _taxsubtotal.element("cac:TaxCategory")).element("cbc:ID")).text("S");
                        (_el = _taxcategory.element("cbc:Percent")).text("4.00");
                        (_el = (_taxscheme = _taxcategory.element("cac:TaxScheme")).element("cbc:ID")).text("VAT");
                        continue;
                    case 160:
                        state = 163;
                        if (_totalnettax0 > 0.0) {
                            state = 162;
                        }
                        continue;
                    case 162:
                        state = 163;
                        (_el = (_taxsubtotal = _taxtotal.element("cac:TaxSubtotal")).element("cbc:TaxableAmount"))
                                .attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(_totalnettax0, (short) 2));
                        (_el = _taxsubtotal.element("cbc:TaxAmount")).attr("currencyID", "EUR");
                        // Zero-rate subtotals always report 0.00 tax, matching the fact that their
                        // VAT amounts were never summed.
                        _el.text("0.00");
                        (_el = (_taxcategory = _taxsubtotal.element("cac:TaxCategory")).element("cbc:ID")).text("S");
                        (_el = _taxcategory.element("cbc:Percent")).text("0.00");
                        (_el = (_taxscheme = _taxcategory.element("cac:TaxScheme")).element("cbc:ID")).text("VAT");
                        continue;
                    case 163:
                        state = 164;
                        (_el = (_legalmonetarytotal = _root.element("cac:LegalMonetaryTotal"))
                                .element("cbc:LineExtensionAmount")).attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(_totalnettax, (short) 2));
                        (_el = _legalmonetarytotal.element("cbc:TaxExclusiveAmount")).attr("currencyID", "EUR");
                        // TaxExclusiveAmount is given the VAT total here, not the net total;
                        // values written in LegalMonetaryTotal should be checked against this
                        // before changing them.
                        _el.text(starter._tgan._formatnumeric2(_totalvatvalue, (short) 2));
                        (_el = _legalmonetarytotal.element("cbc:TaxInclusiveAmount")).attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(_totalgrossvalue, (short) 2));
                        (_el = _legalmonetarytotal.element("cbc:PayableAmount")).attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(_totalgrossvalue, (short) 2));
                        _nodelist = _start.GetFirstChildElementByNameAndNamespace("invoice", _namespace)
                                .GetChildElementsByNameAndNamespace("invoiceDetails", _namespace);
                        // A new Map starts uninitialized; it becomes initialized only when a
                        // branch calls Initialize, and the line loop uses IsInitialized to choose
                        // between map lookups and the _rs record set.
                        _tempmap = new Map();
                        continue;
                    case 164:
                        // Load item descriptions and product ids for the lines
                        state = 201;
                        if (Common.Not(_isdeltio)) {
                            state = 166;
                            continue;
                        }
                        state = 178;
                        continue;
                    case 166:
                        state = 167;
                        continue;
                    case 167:
                        state = 176;
                        // With no explicit ids, descriptions come from OrdersDetails in row order,
                        // read later with _rs._move(_i + 1). With ids given, each product is
                        // looked up separately and stored in the map under key i - 1.
                        if (_uniqs.equals(starter._tgan._vbnullstring)) {
                            state = 169;
                            continue;
                        }
                        state = 171;
                        continue;
                    case 169:
                        state = 176;
                        _rs = starter._tgd._gettgrecordset("Select Description,ProductID from OrdersDetails where OrderID="
                                + BA.NumberToString(_id), "OrdersDetails");
                        continue;
                    case 171:
                        state = 172;
                        _tempmap.Initialize();
                        continue;
                    case 172:
                        state = 175;
                        this.step384 = 1;
                        // _delimiter is used as the inclusive upper bound of a 1-based loop over
                        // the comma-separated ids; the key _i - 1 realigns each entry with the
                        // 0-based line index.
                        limit384 = general._delimiter(communicate.processBA, _uniqs, ",");
                        _i = 1;
                        state = 333;
                        continue;
                    case 174:
                        state = 334;
                        _rs = starter._tgd._gettgrecordset("Select name as Description,tguniquefield As ProductID from Products where tguniquefield="
                                + general._extract(communicate.processBA, _uniqs, ",", _i), "Products");
                        _tempmap.Put(_i - 1,
                                new String[]{BA.ObjectToString(_rs._getfield("Description")),
                                BA.ObjectToString(_rs._getfield("ProductID"))});
                        _rs._close();
                        continue;
                    case 175:
                        state = 176;
                        continue;
                    case 176:
                        state = 201;
                        continue;
                    case 178:
                        state = 179;
                        continue;
                    case 179:
                        state = 200;
                        if (_uniqs.equals("")) {
                            state = 181;
                            continue;
                        }
                        state = 183;
                        continue;
                    case 181:
                        state = 200;
                        _rs = starter._tgd._gettgrecordset("Select Description,ProductID from ParagDetails where OrderID="
                                + BA.NumberToString(_id), "ParagDetails");
                        continue;
                    case 183:
                        state = 184;
                        continue;
                    case 184:
                        state = 199;
                        if (_iskind == 0) {
                            state = 186;
                            continue;
                        }
                        state = 188;
                        continue;
                    case 186:
                        state = 199;
                        _rs = starter._tgd._gettgrecordset("Select Description,ProductID from FoodParag where tguniquefield in ("
                                + _uniqs + ")", "FoodParag");
                        continue;
                    case 188:
                        state = 189;
                        _tempmap.Initialize();
                        continue;
                    case 189:
                        state = 198;
                        this.step398 = 1;
                        limit398 = general._delimiter(communicate.processBA, _uniqs, ",");
                        _i = 1;
                        state = 335;
                        continue;
                    case 191:
                        state = 192;
                        _rs = starter._tgd._gettgrecordset("Select name as Description,tguniquefield As ProductID from Products where tguniquefield="
                                + general._extract(communicate.processBA, _uniqs, ",", _i), "Products");
                        continue;
                    case 192:
                        state = 197;
                        // When seller ids are supplied, the id at the same 1-based position
                        // replaces the product's own id.
                        if (!_sellerids.equals("")) {
                            state = 194;
                            continue;
                        }
                        state = 196;
                        continue;
                    case 194:
                        state = 197;
                        _tempmap.Put(_i - 1,
                                new String[]{BA.ObjectToString(_rs._getfield("Description")),
                                general._extract(communicate.processBA, _sellerids, ",", _i)});
                        continue;
                    case 196:
                        state = 197;
                        _tempmap.Put(_i - 1,
                                new String[]{BA.ObjectToString(_rs._getfield("Description")),
                                BA.ObjectToString(_rs._getfield("ProductID"))});
                        continue;
                    case 197:
                        state = 336;
                        _rs._close();
                        continue;
                    case 198:
                        state = 199;
                        continue;
                    case 199:
                        state = 200;
                        continue;
                    case 200:
                        state = 201;
                        continue;
                    case 201:
                        // One invoice / credit note line per invoice detail
                        state = 324;
                        this.step410 = 1;
                        // The line loop reuses _i, which the id loops above leave past their
                        // limits; resetting _i to 0 here is required.
                        limit410 = _nodelist.Size() - 1;
                        _i = 0;
                        state = 337;
                        continue;
                    case 203:
                        state = 204;
                        continue;
                    case 204:
                        state = 323;
                        if (Common.Not(_creditnote)) {
                            state = 206;
                            continue;
                        }
                        state = 290;
                        continue;
                    case 206:
                        state = 207;
                        (_el = (_creditnoteline = _root.element("cac:InvoiceLine")).element("cbc:ID"))
                                .text(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("lineNumber", _namespace).getValue());
                        continue;
                    case 207:
                        state = 228;
                        if (_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("measurementUnit", _namespace).IsInitialized()) {
                            state = 209;
                            continue;
                        }
                        state = 227;
                        continue;
                    case 209:
                        state = 210;
                        continue;
                    case 210:
                        state = 225;
                        switch (BA.switchObjectToInt(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("measurementUnit", _namespace).getValue(),
                                BA.NumberToString(1), BA.NumberToString(2), BA.NumberToString(3), BA.NumberToString(4),
                                BA.NumberToString(5), BA.NumberToString(6), BA.NumberToString(7))) {
                            case 0:
                                state = 212;
                                continue;
                            case 1:
                                state = 214;
                                continue;
                            case 2:
                                state = 216;
                                continue;
                            case 3:
                                state = 218;
                                continue;
                            case 4:
                                state = 220;
                                continue;
                            case 5:
                                state = 222;
                                continue;
                            case 6:
                                state = 224;
                                continue;
                            default:
                                continue;
                        }
                    case 212:
                        state = 225;
                        _measure = "EA";
                        continue;
                    case 214:
                        state = 225;
                        _measure = "KGM";
                        continue;
                    case 216:
                        state = 225;
                        _measure = "LTR";
                        continue;
                    case 218:
                        state = 225;
                        _measure = "MTR";
                        continue;
                    case 220:
                        state = 225;
                        _measure = "MTK";
                        continue;
                    case 222:
                        state = 225;
                        _measure = "MTQ";
                        continue;
                    case 224:
                        state = 225;
                        _measure = "XUN";
                        continue;
                    case 225:
                        state = 228;
                        continue;
                    case 227:
                        state = 228;
                        _measure = "EA";
                        continue;
                    case 228:
                        state = 235;
                        // The quantity comes from "quantity" when present, otherwise from
                        // lineComments; this order matters. For POS payments the quantity is
                        // always 1. If none of the conditions match, no InvoicedQuantity is
                        // written.
                        if (Common.Not(_pospayment) && _nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("quantity", _namespace).IsInitialized()) {
                            state = 230;
                            continue;
                        }
                        if (Common.Not(_pospayment) && _nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("lineComments", _namespace).IsInitialized()) {
                            state = 232;
                            continue;
                        }
                        if (_pospayment) {
                            state = 234;
                        }
                        continue;
                    case 230:
                        state = 235;
                        (_el = _creditnoteline.element("cbc:InvoicedQuantity")).attr("unitCode", _measure);
                        _el.text(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("quantity", _namespace).getValue());
                        continue;
                    case 232:
                        state = 235;
                        (_el = _creditnoteline.element("cbc:InvoicedQuantity")).attr("unitCode", _measure);
                        _el.text(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("lineComments", _namespace).getValue());
                        continue;
                    case 234:
                        state = 235;
                        (_el = _creditnoteline.element("cbc:InvoicedQuantity")).attr("unitCode", _measure);
                        _el.text("1");
                        continue;
                    case 235:
                        state = 236;
                        (_el = _creditnoteline.element("cbc:LineExtensionAmount")).attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("netValue", _namespace).getValue()),
                                (short) 2));
                        _item = _creditnoteline.element("cac:Item");
                        continue;
                    case 236:
                        state = 241;
                        if (!_tempmap.IsInitialized()) {
                            state = 238;
                            continue;
                        }
                        state = 240;
                        continue;
                    case 238:
                        state = 241;
                        // The record set is 1-based in this call, so line 0 reads row 1; a record
                        // set with fewer rows than the invoice has lines leaves later lines
                        // without a matching row.
                        _rs._move(_i + 1);
                        continue;
                    case 240:
                        state = 241;
                        // The map is keyed by the 0-based line index; a line with no entry returns
                        // null here, and the later [0] and [1] reads would then fail.
                        _tempmaptext = (String[]) _tempmap.Get(_i);
                        continue;
                    case 241:
                        state = 264;
                        // The name is chosen in this order: itemDescr from the synopsis, then the
                        // looked-up description, then a fixed default that depends on _pospayment.
                        if (_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("itemDescr", _namespace)
                                .IsInitialized()) {
                            state = 243;
                            continue;
                        }
                        state = 245;
                        continue;
                    case 243:
                        state = 264;
                        (_el = _item.element("cbc:Name"))
                                .text(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("itemDescr", _namespace).getValue());
                        continue;
                    case 245:
                        state = 246;
                        continue;
                    case 246:
                        state = 263;
                        if (_tempmap.IsInitialized()) {
                            state = 248;
                            continue;
                        }
                        state = 250;
                        continue;
                    case 248:
                        state = 263;
                        (_el = _item.element("cbc:Name")).text(_tempmaptext[0]);
                        continue;
                    case 250:
                        state = 251;
                        continue;
                    case 251:
                        state = 262;
                        if (!starter._tgd._vfieldval(BA.ObjectToString(_rs._getfield("description")))
                                .equals(starter._tgan._vbnullstring)) {
                            state = 253;
                            continue;
                        }
                        state = 255;
                        continue;
                    case 253:
                        state = 262;
                        (_el = _item.element("cbc:Name"))
                                .text(starter._tgd._vfieldval(BA.ObjectToString(_rs._getfield("description"))));
                        continue;
                    case 255:
                        state = 256;
                        continue;
                    case 256:
                        state = 261;
                        if (Common.Not(_pospayment)) {
                            state = 258;
                            continue;
                        }
                        state = 260;
                        continue;
                    case 258:
                        state = 261;
                        (_el = _item.element("cbc:Name")).text("ΕΜΠΟΡΕΥΜΑ");
                        continue;
                    case 260:
                        state = 261;
                        (_el = _item.element("cbc:Name")).text("ΕΙΣΠΡΑΞΗ");
                        continue;
                    case 261:
                        state = 262;
                        continue;
                    case 262:
                        state = 263;
                        continue;
                    case 263:
                        state = 264;
                        continue;
                    case 264:
                        state = 265;
                        _sellersitemidentification = _item.element("cac:SellersItemIdentification");
                        continue;
                    case 265:
                        state = 276;
                        if (_tempmap.IsInitialized()) {
                            state = 267;
                            continue;
                        }
                        state = 269;
                        continue;
                    case 267:
                        state = 276;
                        (_el = _sellersitemidentification.element("cbc:ID"))
                                .text(BA.NumberToString(starter._tgd._nval(_tempmaptext[1])));
                        continue;
                    case 269:
                        state = 270;
                        Common.LogImpl("42032045",
                                starter._tgd._vfieldval(BA.ObjectToString(_rs._getfield("ProductID"))), 0);
                        _el = _sellersitemidentification.element("cbc:ID");
                        continue;
                    case 270:
                        state = 275;
                        if (!_sellerids.equals("")) {
                            state = 272;
                            continue;
                        }
                        state = 274;
                        continue;
                    case 272:
                        state = 275;
                        // Here the sellerids position is _i + 1 because _i is the 0-based line
                        // index and _extract is 1-based.
                        _el.text(starter._tgd._vfieldval(general._extract(communicate.processBA, _sellerids, ",",
                                _i + 1)));
                        continue;
                    case 274:
                        state = 275;
                        _el.text(starter._tgd._vfieldval(BA.ObjectToString(_rs._getfield("ProductID"))));
                        continue;
                    case 275:
                        state = 276;
                        continue;
                    case 276:
                        state = 277;
                        (_el = (_classifiedtaxcategory = _item.element("cac:ClassifiedTaxCategory"))
                                .element("cbc:ID")).text("S");
                        (_el = _classifiedtaxcategory.element("cbc:Percent"))
                                .text(BA.ObjectToString(_fpa.Get((int) Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("vatCategory", _namespace).getValue()))));
                        (_el = (_taxscheme = _classifiedtaxcategory.element("cac:TaxScheme")).element("cbc:ID"))
                                .text("VAT");
                        _price = _creditnoteline.element("cac:Price");
                        continue;
                    case 277:
                        state = 288;
                        if (Common.Not(_pospayment)) {
                            state = 279;
                            continue;
                        }
                        state = 287;
                        continue;
                    case 279:
                        state = 280;
                        continue;
                    case 280:
                        state = 285;
                        if (_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("quantity", _namespace)
                                .IsInitialized()) {
                            state = 282;
                            continue;
                        }
                        if (_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("lineComments", _namespace)
                                .IsInitialized()) {
                            state = 284;
                        }
                        continue;
                    case 282:
                        state = 285;
                        (_el = _price.element("cbc:PriceAmount")).attr("currencyID", "EUR");
                        // The unit price is net value divided by quantity, rounded to 2 decimals.
                        // For example, 10.00 / 3 gives 3.33. A quantity of 0 divides to Infinity
                        // or NaN, which is passed to _formatnumeric2.
                        _el.text(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("netValue", _namespace).getValue())
                                / Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("quantity", _namespace).getValue()),
                                (short) 2));
                        continue;
                    case 284:
                        state = 285;
                        (_el = _price.element("cbc:PriceAmount")).attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("netValue", _namespace).getValue())
                                / Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("lineComments", _namespace).getValue()),
                                (short) 2));
                        continue;
                    case 285:
                        state = 288;
                        continue;
                    case 287:
                        state = 288;
                        (_el = _price.element("cbc:PriceAmount")).attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("netValue", _namespace).getValue()),
                                (short) 2));
                        continue;
                    case 288:
                        state = 323;
                        continue;
                    case 290:
                        state = 291;
                        (_el = (_creditnoteline = _root.element("cac:CreditNoteLine")).element("cbc:ID"))
                                .text(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("lineNumber", _namespace).getValue());
                        continue;
                    case 291:
                        state = 298;
                        if (Common.Not(_pospayment) && _nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("quantity", _namespace).IsInitialized()) {
                            state = 293;
                            continue;
                        }
                        if (Common.Not(_pospayment) && _nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("lineComments", _namespace).IsInitialized()) {
                            state = 295;
                            continue;
                        }
                        if (_pospayment) {
                            state = 297;
                        }
                        continue;
                    case 293:
                        state = 298;
                        (_el = _creditnoteline.element("cbc:CreditedQuantity")).attr("unitCode", "EA");
                        _el.text(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("quantity", _namespace).getValue());
                        continue;
                    case 295:
                        state = 298;
                        (_el = _creditnoteline.element("cbc:CreditedQuantity")).attr("unitCode", "EA");
                        _el.text(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("lineComments", _namespace).getValue());
                        continue;
                    case 297:
                        state = 298;
                        (_el = _creditnoteline.element("cbc:CreditedQuantity")).attr("unitCode", "EA");
                        _el.text("1");
                        continue;
                    case 298:
                        state = 299;
                        (_el = _creditnoteline.element("cbc:LineExtensionAmount")).attr("currencyID", "EUR");
                        // Credit-note line amounts copy the synopsis text without rounding, unlike
                        // invoice lines, which are formatted to 2 decimals.
                        _el.text(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("netValue", _namespace).getValue());
                        _item = _creditnoteline.element("cac:Item");
                        continue;
                    case 299:
                        state = 310;
                        if (_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("itemDescr", _namespace)
                                .IsInitialized()) {
                            state = 301;
                            continue;
                        }
                        state = 303;
                        continue;
                    case 301:
                        state = 310;
                        (_el = _item.element("cbc:Name"))
                                .text(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("itemDescr", _namespace).getValue());
                        continue;
                    case 303:
                        state = 304;
                        continue;
                    case 304:
                        state = 309;
                        if (Common.Not(_pospayment)) {
                            state = 306;
                            continue;
                        }
                        state = 308;
                        continue;
                    case 306:
                        state = 309;
                        (_el = _item.element("cbc:Name")).text("ΠΡΟΙΟΝ");
                        continue;
                    case 308:
                        state = 309;
                        (_el = _item.element("cbc:Name")).text("ΕΙΣΠΡΑΞΗ");
                        continue;
                    case 309:
                        state = 310;
                        continue;
                    case 310:
                        state = 311;
                        (_el = (_classifiedtaxcategory = _item.element("cac:ClassifiedTaxCategory"))
                                .element("cbc:ID")).text("S");
                        (_el = _classifiedtaxcategory.element("cbc:Percent"))
                                .text(BA.ObjectToString(_fpa.Get((int) Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("vatCategory", _namespace).getValue()))));
                        (_el = (_taxscheme = _classifiedtaxcategory.element("cac:TaxScheme")).element("cbc:ID"))
                                .text("VAT");
                        _price = _creditnoteline.element("cac:Price");
                        continue;
                    case 311:
                        state = 322;
                        if (Common.Not(_pospayment)) {
                            state = 313;
                            continue;
                        }
                        state = 321;
                        continue;
                    case 313:
                        state = 314;
                        continue;
                    case 314:
                        state = 319;
                        if (_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("quantity", _namespace)
                                .IsInitialized()) {
                            state = 316;
                            continue;
                        }
                        if (_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("lineComments", _namespace)
                                .IsInitialized()) {
                            state = 318;
                        }
                        continue;
                    case 316:
                        state = 319;
                        (_el = _price.element("cbc:PriceAmount")).attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("netValue", _namespace).getValue())
                                / Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("quantity", _namespace).getValue()),
                                (short) 2));
                        continue;
                    case 318:
                        state = 319;
                        (_el = _price.element("cbc:PriceAmount")).attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("netValue", _namespace).getValue())
                                / Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("lineComments", _namespace).getValue()),
                                (short) 2));
                        continue;
                    case 319:
                        state = 322;
                        continue;
                    case 321:
                        state = 322;
                        (_el = _price.element("cbc:PriceAmount")).attr("currencyID", "EUR");
                        _el.text(starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i)
                                .GetFirstChildElementByNameAndNamespace("netValue", _namespace).getValue()),
                                (short) 2));
                        continue;
                    case 322:
                        state = 323;
                        continue;
                    case 323:
                        state = 338;
                        continue;
                    case 324:
                        state = 329;
                        // The record set is closed only if it was ever initialized; the Products
                        // lookups already close their own record sets inside the loops.
                        if (_rs.IsInitialized()) {
                            state = 326;
                        }
                        continue;
                    case 326:
                        state = 329;
                        _rs._close();
                        continue;
                    case 329:
                        state = -1;
                        // The output file name is the invoice number plus "bDigi.xml" in the app
                        // path, so an earlier file with the same number is overwritten.
                        _filename = BA.NumberToString(_cn) + "bDigi.xml";
                        File.WriteString(starter._apppath, _filename, _root.asString());
                        // Listeners are notified through CreateETimNew_Done with the file name
                        // before the sub also returns that name to any awaiting caller.
                        Common.CallSubDelayed2(communicate.processBA, communicate.getObject(), "CreateETimNew_Done",
                                _filename);
                        Common.ReturnFromResumableSub(this, _filename);
                        return;
                    case 330:
                        state = 1;
                        // result[0] is the parsed XOM document and result[1] the tag passed to
                        // BuildFromString; every later state reads the synopsis through
                        // _xomdocument1, so nothing may run before this assignment.
                        _xomdocument1 = (XOMDocument) result[0];
                        _tag = result[1];
                        _fpa.Initialize();
                        _legalname = general._readini(communicate.processBA, "Eponimia");
                        // The "Die" setting is split on commas: element 0 becomes the street and,
                        // when a second element exists, state 3 takes it as the city. For "Main St
                        // 5,Athens" the street is "Main St 5" and the city "Athens"; with no comma
                        // the city stays empty and is later replaced by "-".
                        _odos = (_details = Regex.Split(",", general._readini(communicate.processBA, "Die")))[0];
                        continue;
                    case 331:
                        state = 26;
                        if (step46 > 0 && _i <= limit46 || step46 < 0 && _i >= limit46) {
                            state = 7;
                        }
                        continue;
                    case 332:
                        state = 331;
                        _i = _i + 0 + this.step46;
                        continue;
                    case 333:
                        state = 175;
                        if (step384 > 0 && _i <= limit384 || step384 < 0 && _i >= limit384) {
                            state = 174;
                        }
                        continue;
                    case 334:
                        state = 333;
                        _i = _i + 0 + this.step384;
                        continue;
                    case 335:
                        state = 198;
                        if (step398 > 0 && _i <= limit398 || step398 < 0 && _i >= limit398) {
                            state = 191;
                        }
                        continue;
                    case 336:
                        state = 335;
                        _i = _i + 0 + this.step398;
                        continue;
                    case 337:
                        state = 324;
                        if (step410 > 0 && _i <= limit410 || step410 < 0 && _i >= limit410) {
                            state = 203;
                        }
                        continue;
                    case 338:
                        state = 337;
                        _i = _i + 0 + this.step410;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }
}
