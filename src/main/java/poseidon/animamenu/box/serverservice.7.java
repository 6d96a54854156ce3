package poseidon.animamenu.box;

import android.app.Service;
import anywheresoftware.b4a.BA;

public class serverservice extends Service {
public static String _vbnullstring = "";
	static serverservice mostCurrent;
	public static BA processBA;
public starter _starter = null;
public general _general = null;

public static class ResumableSub_CreateETimNew extends BA.ResumableSub {
int lineLoopLimit;
int vatLoopLimit;
int lineLoopStep;
int vatLoopStep;
uk.co.martinpearman.b4a.xom.XOMBuilder _doc = null;
uk.co.martinpearman.b4a.xom.XOMElement _start = null;
uk.co.martinpearman.b4a.xom.XOMElement _node = null;
uk.co.martinpearman.b4a.xom.XOMElements _nodelist = null;
anywheresoftware.b4a.objects.collections.Map _fpa = null;
String _code = "";
double _totalnettax6 = 0;
double _totaltax6 = 0;
double _totalnettax24 = 0;
double _totaltax24 = 0;
double _totalnettax13 = 0;
double _totaltax13 = 0;
double _totalnettax17 = 0;
double _totaltax17 = 0;
double _totalnettax9 = 0;
double _totaltax9 = 0;
double _totalnettax4 = 0;
double _totaltax4 = 0;
double _totalnettax0 = 0;
double _totalnettax = 0;
double _totalgrossvalue = 0;
double _totalvatvalue = 0;
boolean _pospayment = false;
boolean _isdeltio = false;
com.jamesmurty.utils.XMLBuilder _x = null;
com.jamesmurty.utils.XMLBuilder _root = null;
com.jamesmurty.utils.XMLBuilder _el = null;
com.jamesmurty.utils.XMLBuilder _partyidentification = null;
com.jamesmurty.utils.XMLBuilder _paymentmeans = null;
com.jamesmurty.utils.XMLBuilder _taxtotal = null;
com.jamesmurty.utils.XMLBuilder _taxsubtotal = null;
com.jamesmurty.utils.XMLBuilder _taxcategory = null;
com.jamesmurty.utils.XMLBuilder _legalmonetarytotal = null;
com.jamesmurty.utils.XMLBuilder _creditnoteline = null;
com.jamesmurty.utils.XMLBuilder _item = null;
com.jamesmurty.utils.XMLBuilder _classifiedtaxcategory = null;
com.jamesmurty.utils.XMLBuilder _price = null;
com.jamesmurty.utils.XMLBuilder _sellersitemidentification = null;
com.jamesmurty.utils.XMLBuilder _accountingsupplierparty = null;
com.jamesmurty.utils.XMLBuilder _accountingcustomerparty = null;
com.jamesmurty.utils.XMLBuilder _party = null;
com.jamesmurty.utils.XMLBuilder _postaladdress = null;
com.jamesmurty.utils.XMLBuilder _country = null;
com.jamesmurty.utils.XMLBuilder _partytaxscheme = null;
com.jamesmurty.utils.XMLBuilder _taxscheme = null;
com.jamesmurty.utils.XMLBuilder _partylegalentity = null;
String _dat = "";
String _sql = "";
String _issuervat = "";
String _counterpartvat = "";
int _cn = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rsord = null;
short _i = 0;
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
poseidon.animamenu.box.tgrecordset _rs = null;
uk.co.martinpearman.b4a.xom.XOMDocument _xomdocument1 = null;
Object _tag = null;
String _filename = "";
int _id;
String _xmlsynopsis;
String _uniqs;
boolean _creditnote;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_doc = new uk.co.martinpearman.b4a.xom.XOMBuilder();
_start = new uk.co.martinpearman.b4a.xom.XOMElement();
_node = new uk.co.martinpearman.b4a.xom.XOMElement();
_nodelist = new uk.co.martinpearman.b4a.xom.XOMElements();
_fpa = new anywheresoftware.b4a.objects.collections.Map();
_code = "";
_totalnettax6 = 0;
_totaltax6 = 0;
_totalnettax24 = 0;
_totaltax24 = 0;
_totalnettax13 = 0;
_totaltax13 = 0;
_totalnettax17 = 0;
_totaltax17 = 0;
_totalnettax9 = 0;
_totaltax9 = 0;
_totalnettax4 = 0;
_totaltax4 = 0;
_totalnettax0 = 0;
_totalnettax = 0;
_totalgrossvalue = 0;
_totalvatvalue = 0;
_pospayment = false;
_isdeltio = false;
_x = new com.jamesmurty.utils.XMLBuilder();
_root = new com.jamesmurty.utils.XMLBuilder();
_el = new com.jamesmurty.utils.XMLBuilder();
_partyidentification = new com.jamesmurty.utils.XMLBuilder();
_paymentmeans = new com.jamesmurty.utils.XMLBuilder();
_taxtotal = new com.jamesmurty.utils.XMLBuilder();
_taxsubtotal = new com.jamesmurty.utils.XMLBuilder();
_taxcategory = new com.jamesmurty.utils.XMLBuilder();
_legalmonetarytotal = new com.jamesmurty.utils.XMLBuilder();
_creditnoteline = new com.jamesmurty.utils.XMLBuilder();
_item = new com.jamesmurty.utils.XMLBuilder();
_classifiedtaxcategory = new com.jamesmurty.utils.XMLBuilder();
_price = new com.jamesmurty.utils.XMLBuilder();
_sellersitemidentification = new com.jamesmurty.utils.XMLBuilder();
_accountingsupplierparty = new com.jamesmurty.utils.XMLBuilder();
_accountingcustomerparty = new com.jamesmurty.utils.XMLBuilder();
_party = new com.jamesmurty.utils.XMLBuilder();
_postaladdress = new com.jamesmurty.utils.XMLBuilder();
_country = new com.jamesmurty.utils.XMLBuilder();
_partytaxscheme = new com.jamesmurty.utils.XMLBuilder();
_taxscheme = new com.jamesmurty.utils.XMLBuilder();
_partylegalentity = new com.jamesmurty.utils.XMLBuilder();
_dat = "";
_sql = "";
_issuervat = "";
_counterpartvat = "";
_cn = 0;
_rsord = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_i = 0;
_legalname = "";
_odos = "";
_polh = "";
_details = new String[(int) (2)];
java.util.Arrays.fill(_details,"");
_pelodos = "";
_pelpolh = "";
_peltk = "";
_peleponimo = "";
_pelid = "";
_details = new String[(int) (0)];
java.util.Arrays.fill(_details,"");
_namespace = "";
_measure = "";
_rs = new poseidon.animamenu.box.tgrecordset();
_namespace = "http://www.aade.gr/myDATA/invoice/v1.0";
_doc.Initialize("doc");
// The parse runs asynchronously; the parsed document arrives in result[0] when the state machine
// resumes.
_doc.BuildFromString(processBA,_xmlsynopsis,"",anywheresoftware.b4a.keywords.Common.Null);
// resumes at 283 once the myDATA document has been parsed
anywheresoftware.b4a.keywords.Common.WaitFor("doc_builddone", processBA, this, null);
this.state = 283;
return;

case 283:
this.state = 1;
_xomdocument1 = (uk.co.martinpearman.b4a.xom.XOMDocument) result[0];
_tag = result[1];
_fpa.Initialize();
_legalname = mostCurrent._general._readini(processBA,"Eponimia");
// The "Die" ini value is split on commas: the first part is the street, the second, when present,
// the city.
_details = anywheresoftware.b4a.keywords.Common.Regex.Split(",",mostCurrent._general._readini(processBA,"Die"));
_odos = _details[(int) (0)];
if (true) break;

case 1:
this.state = 4;
if (_details.length>1) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_polh = _details[(int) (1)];
if (true) break;

case 4:
this.state = 5;
_start = _xomdocument1.getRootElement();
_node = _start.GetFirstChildElementByNameAndNamespace("invoice",_namespace).GetFirstChildElementByNameAndNamespace("invoiceSummary",_namespace);
_totalgrossvalue = (double)(Double.parseDouble(_node.GetFirstChildElementByNameAndNamespace("totalGrossValue",_namespace).getValue()));
_totalvatvalue = (double)(Double.parseDouble(_node.GetFirstChildElementByNameAndNamespace("totalVatAmount",_namespace).getValue()));
// myDATA vat category -> percent
_fpa.Put((Object)(1),(Object)(24));
_fpa.Put((Object)(2),(Object)(13));
_fpa.Put((Object)(3),(Object)(6));
_fpa.Put((Object)(4),(Object)(17));
_fpa.Put((Object)(5),(Object)(9));
_fpa.Put((Object)(6),(Object)(4));
_fpa.Put((Object)(7),(Object)(0));
_fpa.Put((Object)(8),(Object)(0));
_node = _start.GetFirstChildElementByNameAndNamespace("invoice",_namespace);
_nodelist = _node.GetChildElementsByNameAndNamespace("invoiceDetails",_namespace);
if (true) break;

case 5:
// sum net and vat amounts per vat category
this.state = 26;
this.vatLoopStep = 1;
// For an empty detail list the limit is -1 and the loop body never runs.
this.vatLoopLimit = (short) (_nodelist.Size()-1);
_i = (short) (0) ;
this.state = 284;
if (true) break;

case 284:
this.state = 26;
// The step is always 1, so only the first half of this test can be true.
if ((this.vatLoopStep > 0 && _i <= this.vatLoopLimit) || (this.vatLoopStep < 0 && _i >= this.vatLoopLimit)) this.state = 7;
if (true) break;

case 285:
this.state = 284;
_i = (short) (_i + this.vatLoopStep) ;
if (true) break;

case 7:
this.state = 8;
if (true) break;

case 8:
this.state = 25;
// Lines with a vatCategory outside 1 to 8 match no case and are left out of every per-rate
// subtotal, though they still count in the gross and VAT totals taken from the summary.
switch (anywheresoftware.b4a.BA.switchObjectToInt(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("vatCategory",_namespace).getValue(),BA.NumberToString(1),BA.NumberToString(2),BA.NumberToString(3),BA.NumberToString(4),BA.NumberToString(5),BA.NumberToString(6),BA.NumberToString(7),BA.NumberToString(8))) {
case 0: {
this.state = 10;
if (true) break;
}
case 1: {
this.state = 12;
if (true) break;
}
case 2: {
this.state = 14;
if (true) break;
}
case 3: {
this.state = 16;
if (true) break;
}
case 4: {
this.state = 18;
if (true) break;
}
case 5: {
this.state = 20;
if (true) break;
}
case 6: {
this.state = 22;
if (true) break;
}
case 7: {
this.state = 24;
if (true) break;
}
}
if (true) break;

case 10:
this.state = 25;
// Each amount is rounded to 2 places before it is added, so a subtotal is the sum of rounded line
// values, not the rounded sum. Example: 1.005 and 1.005 may add to 2.02 rather than 2.01,
// depending on how formatnumeric2 rounds.
_totalnettax24 = _totalnettax24+Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("netValue",_namespace).getValue()),(short) (2)));
_totaltax24 = _totaltax24+Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("vatAmount",_namespace).getValue()),(short) (2)));
if (true) break;

case 12:
this.state = 25;
_totalnettax13 = _totalnettax13+Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("netValue",_namespace).getValue()),(short) (2)));
_totaltax13 = _totaltax13+Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("vatAmount",_namespace).getValue()),(short) (2)));
if (true) break;

case 14:
this.state = 25;
_totalnettax6 = _totalnettax6+Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("netValue",_namespace).getValue()),(short) (2)));
_totaltax6 = _totaltax6+Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("vatAmount",_namespace).getValue()),(short) (2)));
if (true) break;

case 16:
this.state = 25;
_totalnettax17 = _totalnettax17+Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("netValue",_namespace).getValue()),(short) (2)));
_totaltax17 = _totaltax17+Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("vatAmount",_namespace).getValue()),(short) (2)));
if (true) break;

case 18:
this.state = 25;
_totalnettax9 = _totalnettax9+Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("netValue",_namespace).getValue()),(short) (2)));
_totaltax9 = _totaltax9+Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("vatAmount",_namespace).getValue()),(short) (2)));
if (true) break;

case 20:
this.state = 25;
_totalnettax4 = _totalnettax4+Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("netValue",_namespace).getValue()),(short) (2)));
_totaltax4 = _totaltax4+Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("vatAmount",_namespace).getValue()),(short) (2)));
if (true) break;

case 22:
this.state = 25;
// Categories 7 and 8 add only to the zero-rate net total; their VAT amount is not read.
_totalnettax0 = _totalnettax0+Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("netValue",_namespace).getValue()),(short) (2)));
if (true) break;

case 24:
this.state = 25;
_totalnettax0 = _totalnettax0+Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("netValue",_namespace).getValue()),(short) (2)));
 if (true) break;

case 25:
this.state = 285;
 if (true) break;

case 26:
this.state = 27;
// The overall net is gross minus VAT from the summary, not the sum of the per-rate nets, so the
// two may differ by rounding cents.
_totalnettax = Double.parseDouble(mostCurrent._starter._tgan._formatnumeric2(_totalgrossvalue-_totalvatvalue,(short) (2)));
_node = _start.GetFirstChildElementByNameAndNamespace("invoice",_namespace).GetFirstChildElementByNameAndNamespace("invoiceHeader",_namespace);
if (true) break;

case 27:
this.state = 32;
// Type 8.4 marks a POS payment; it changes the quantity, price and item name rules on every line.
if (_node.GetFirstChildElementByNameAndNamespace("invoiceType",_namespace).getValue().equals("8.4")) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 32;
_pospayment = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 32:
this.state = 33;
if (true) break;

case 33:
this.state = 38;
// Type 8.6 selects the parag tables instead of orders for the customer and line queries.
if (_node.GetFirstChildElementByNameAndNamespace("invoiceType",_namespace).getValue().equals("8.6")) { 
this.state = 35;
}if (true) break;

case 35:
this.state = 38;
_isdeltio = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 38:
this.state = 39;
if (true) break;

case 39:
this.state = 44;
// Types 5.2 and 11.4 produce a UBL CreditNote instead of an Invoice.
if (_node.GetFirstChildElementByNameAndNamespace("invoiceType",_namespace).getValue().equals("5.2") || _node.GetFirstChildElementByNameAndNamespace("invoiceType",_namespace).getValue().equals("11.4")) { 
this.state = 41;
}if (true) break;

case 41:
this.state = 44;
_creditnote = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 44:
this.state = 45;
if (true) break;

case 45:
// Types 9.3 and 8.6 skip the payment method lookup, so _code stays empty and no PaymentMeans
// element is written.
if (_node.GetFirstChildElementByNameAndNamespace("invoiceType",_namespace).getValue().equals("9.3") || _node.GetFirstChildElementByNameAndNamespace("invoiceType",_namespace).getValue().equals("8.6")) { 
this.state = 56;
}else {
this.state = 47;
}if (true) break;

case 47:
this.state = 48;
if (true) break;

case 48:
this.state = 55;
// Only payment types 3, 5 and 7 map to a code; any other type leaves _code empty and PaymentMeans
// is left out.
switch (anywheresoftware.b4a.BA.switchObjectToInt(_start.GetFirstChildElementByNameAndNamespace("invoice",_namespace).GetFirstChildElementByNameAndNamespace("paymentMethods",_namespace).GetFirstChildElementByNameAndNamespace("paymentMethodDetails",_namespace).GetFirstChildElementByNameAndNamespace("type",_namespace).getValue(),BA.NumberToString(3),BA.NumberToString(5),BA.NumberToString(7))) {
case 0: {
this.state = 50;
if (true) break;
}
case 1: {
this.state = 52;
if (true) break;
}
case 2: {
this.state = 54;
if (true) break;
}
}
if (true) break;

case 50:
this.state = 55;
_code = "10";
if (true) break;

case 52:
this.state = 55;
_code = "30";
if (true) break;

case 54:
this.state = 55;
_code = "54";
if (true) break;

case 55:
this.state = 56;
if (true) break;

case 56:
this.state = 57;
// The myDATA number "aa" becomes the UBL ID with "b" appended and also names the output file.
_cn = (int)(Double.parseDouble(_node.GetFirstChildElementByNameAndNamespace("aa",_namespace).getValue()));
_dat = _node.GetFirstChildElementByNameAndNamespace("issueDate",_namespace).getValue();
_node = _start.GetFirstChildElementByNameAndNamespace("invoice",_namespace).GetFirstChildElementByNameAndNamespace("issuer",_namespace);
_issuervat = _node.GetFirstChildElementByNameAndNamespace("vatNumber",_namespace).getValue();
if (true) break;

case 57:
this.state = 60;
// counterpart is optional; without it the counterpart VAT number stays empty.
if (_start.GetFirstChildElementByNameAndNamespace("invoice",_namespace).GetFirstChildElementByNameAndNamespace("counterpart",_namespace).IsInitialized()) { 
this.state = 59;
}if (true) break;

case 59:
this.state = 60;
_counterpartvat = _start.GetFirstChildElementByNameAndNamespace("invoice",_namespace).GetFirstChildElementByNameAndNamespace("counterpart",_namespace).GetFirstChildElementByNameAndNamespace("vatNumber",_namespace).getValue();
 if (true) break;

case 60:
this.state = 61;
// _node is reassigned here and is not read again in what follows.
_node = _start.GetFirstChildElementByNameAndNamespace("invoice",_namespace).GetFirstChildElementByNameAndNamespace("counterpart",_namespace);
if (true) break;

case 61:
if (anywheresoftware.b4a.keywords.Common.Not(_creditnote)) { 
this.state = 63;
}else {
this.state = 65;
}if (true) break;

case 63:
this.state = 66;
(_root = com.jamesmurty.utils.XMLBuilder.create("Invoice")).attr("xmlns","urn:oasis:names:specification:ubl:schema:xsd:Invoice-2");
 if (true) break;

case 65:
this.state = 66;
(_root = com.jamesmurty.utils.XMLBuilder.create("CreditNote")).attr("xmlns","urn:oasis:names:specification:ubl:schema:xsd:CreditNote-2");
 if (true) break;

case 66:
this.state = 67;
_root.attr("xmlns:cac","urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2");
_root.attr("xmlns:cbc","urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2");
_root.attr("xmlns:icls","https://www.aade.gr/myDATA/incomeClassificaton/v1.0");
(_el = _root.element("cbc:CustomizationID")).text("urn:cen.eu:en16931:2017#compliant#urn:fdc:peppol.eu:2017:poacc:billing:3.0");
(_el = _root.element("cbc:ProfileID")).text("urn:fdc:peppol.eu:2017:poacc:billing:01:1.0");
(_el = _root.element("cbc:ID")).text(BA.NumberToString(_cn)+"b");
(_el = _root.element("cbc:IssueDate")).text(_dat);
(_el = _root.element("cbc:DueDate")).text(_dat);
if (true) break;

case 67:
if (anywheresoftware.b4a.keywords.Common.Not(_creditnote)) { 
this.state = 69;
}else {
this.state = 71;
}if (true) break;

case 69:
this.state = 72;
(_el = _root.element("cbc:InvoiceTypeCode")).text("380");
 if (true) break;

case 71:
this.state = 72;
(_el = _root.element("cbc:CreditNoteTypeCode")).text("381");
 if (true) break;

case 72:
this.state = 73;
(_el = _root.element("cbc:DocumentCurrencyCode")).text("EUR");
if (true) break;

case 73:
this.state = 78;
// Empty supplier address and name fields are replaced with "-" so no UBL element is written empty.
if ((_polh).equals("")) { 
this.state = 75;
}if (true) break;

case 75:
this.state = 78;
_polh = "-";
if (true) break;

case 78:
this.state = 79;
if (true) break;

case 79:
this.state = 84;
if ((_odos).equals("")) { 
this.state = 81;
}if (true) break;

case 81:
this.state = 84;
_odos = "-";
if (true) break;

case 84:
this.state = 85;
if (true) break;

case 85:
this.state = 90;
if ((_legalname).equals("")) { 
this.state = 87;
}if (true) break;

case 87:
this.state = 90;
_legalname = "-";
if (true) break;

case 90:
this.state = 91;
_accountingsupplierparty = _root.element("cac:AccountingSupplierParty");
_party = _accountingsupplierparty.element("cac:Party");
_postaladdress = _party.element("cac:PostalAddress");
(_el = _postaladdress.element("cbc:StreetName")).text(_odos);
(_el = _postaladdress.element("cbc:CityName")).text(_polh);
(_el = _postaladdress.element("cbc:PostalZone")).text("-");
_country = _postaladdress.element("cac:Country");
(_el = _country.element("cbc:IdentificationCode")).text("GR");
_partytaxscheme = _party.element("cac:PartyTaxScheme");
(_el = _partytaxscheme.element("cbc:CompanyID")).text("EL"+_issuervat);
_taxscheme = _partytaxscheme.element("cac:TaxScheme");
(_el = _taxscheme.element("cbc:ID")).text("VAT");
_partylegalentity = _party.element("cac:PartyLegalEntity");
(_el = _partylegalentity.element("cbc:RegistrationName")).text(_legalname);
if (true) break;

case 91:
if (anywheresoftware.b4a.keywords.Common.Not(_isdeltio)) { 
this.state = 93;
}else {
this.state = 95;
}if (true) break;

case 93:
this.state = 96;
// _id is a number converted to text, so only digits reach the SQL string.
_sql = "select pelates.afm,pelates.eponimo,pelates.dieuthinsi,pelates.poli,pelates.tk,pelates.tguniquefield from pelates,orders where orders.eponimo=pelates.tguniquefield and orders.tguniquefield="+BA.NumberToString(_id);
 if (true) break;

case 95:
this.state = 96;
_sql = "select pelates.afm,pelates.eponimo,pelates.dieuthinsi,pelates.poli,pelates.tk,pelates.tguniquefield from pelates,parag where parag.eponimo=pelates.tguniquefield and parag.tguniquefield="+BA.NumberToString(_id);
 if (true) break;

case 96:
this.state = 97;
_rsord = mostCurrent._starter._tgd._getcursor(_sql);
if (true) break;

case 97:
// With no matching customer row, an anonymous customer block is written and the cursor is never
// closed on this path.
if (_rsord.IsInitialized() && _rsord.getRowCount()!=0) { 
this.state = 101;
}else {
this.state = 99;
}if (true) break;

case 99:
// no customer found: anonymous customer
this.state = 138;
_accountingcustomerparty = _root.element("cac:AccountingCustomerParty");
_party = _accountingcustomerparty.element("cac:Party");
_partyidentification = _party.element("cac:PartyIdentification");
(_el = _partyidentification.element("cbc:ID")).text("-");
_postaladdress = _party.element("cac:PostalAddress");
(_el = _postaladdress.element("cbc:StreetName")).text("-");
(_el = _postaladdress.element("cbc:CityName")).text("-");
(_el = _postaladdress.element("cbc:PostalZone")).text("-");
_country = _postaladdress.element("cac:Country");
(_el = _country.element("cbc:IdentificationCode")).text("GR");
_partylegalentity = _party.element("cac:PartyLegalEntity");
(_el = _partylegalentity.element("cbc:RegistrationName")).text("\u03a0\u03b5\u03bb\u03ac\u03c4\u03b7\u03c2 \u0391\u0391\u0394\u0395");
 if (true) break;

case 101:
this.state = 102;
// Only the first row is used when several customers match.
_rsord.setPosition((int) (0));
_peleponimo = mostCurrent._starter._tgd._vfieldval(_rsord.GetString2((int) (1)));
_pelodos = mostCurrent._starter._tgd._vfieldval(_rsord.GetString2((int) (2)));
_pelpolh = mostCurrent._starter._tgd._vfieldval(_rsord.GetString2((int) (3)));
_peltk = mostCurrent._starter._tgd._vfieldval(_rsord.GetString2((int) (4)));
_pelid = mostCurrent._starter._tgd._vfieldval(_rsord.GetString2((int) (5)));
if (true) break;

case 102:
this.state = 107;
if ((_pelodos).equals("")) { 
this.state = 104;
}if (true) break;

case 104:
this.state = 107;
_pelodos = "-";
if (true) break;

case 107:
this.state = 108;
if (true) break;

case 108:
this.state = 113;
if ((_pelpolh).equals("")) { 
this.state = 110;
}if (true) break;

case 110:
this.state = 113;
_pelpolh = "-";
if (true) break;

case 113:
this.state = 114;
if (true) break;

case 114:
this.state = 119;
if ((_peltk).equals("")) { 
this.state = 116;
}if (true) break;

case 116:
this.state = 119;
_peltk = "-";
if (true) break;

case 119:
this.state = 120;
if (true) break;

case 120:
this.state = 125;
if ((_pelid).equals("")) { 
this.state = 122;
}if (true) break;

case 122:
this.state = 125;
_pelid = "-";
if (true) break;

case 125:
this.state = 126;
if (true) break;

case 126:
// The customer whose name equals this fixed string is written without a tax scheme, like an
// anonymous customer but under its own name.
if (anywheresoftware.b4a.keywords.Common.Not((_peleponimo).equals("\u03a0\u0395\u039b\u0391\u03a4\u0397\u03a3 \u039b\u0399\u0391\u039d\u0399\u039a\u0397\u03a3"))) { 
this.state = 128;
}else {
this.state = 136;
}if (true) break;

case 128:
this.state = 129;
_accountingcustomerparty = _root.element("cac:AccountingCustomerParty");
_party = _accountingcustomerparty.element("cac:Party");
_partyidentification = _party.element("cac:PartyIdentification");
(_el = _partyidentification.element("cbc:ID")).text(_pelid);
_postaladdress = _party.element("cac:PostalAddress");
(_el = _postaladdress.element("cbc:StreetName")).text(_pelodos);
(_el = _postaladdress.element("cbc:CityName")).text(_pelpolh);
(_el = _postaladdress.element("cbc:PostalZone")).text(_peltk);
_country = _postaladdress.element("cac:Country");
(_el = _country.element("cbc:IdentificationCode")).text("GR");
_partytaxscheme = _party.element("cac:PartyTaxScheme");
if (true) break;

case 129:
if ((_counterpartvat).equals("") == false) { 
this.state = 131;
}else {
this.state = 133;
}if (true) break;

case 131:
this.state = 134;
(_el = _partytaxscheme.element("cbc:CompanyID")).text("EL"+_counterpartvat);
 if (true) break;

case 133:
this.state = 134;
(_el = _partytaxscheme.element("cbc:CompanyID")).text("EL000000000");
 if (true) break;

case 134:
this.state = 137;
_taxscheme = _partytaxscheme.element("cac:TaxScheme");
(_el = _taxscheme.element("cbc:ID")).text("VAT");
_partylegalentity = _party.element("cac:PartyLegalEntity");
(_el = _partylegalentity.element("cbc:RegistrationName")).text(_peleponimo);
 if (true) break;

case 136:
this.state = 137;
_accountingcustomerparty = _root.element("cac:AccountingCustomerParty");
_party = _accountingcustomerparty.element("cac:Party");
_partyidentification = _party.element("cac:PartyIdentification");
(_el = _partyidentification.element("cbc:ID")).text("-");
_postaladdress = _party.element("cac:PostalAddress");
(_el = _postaladdress.element("cbc:StreetName")).text("-");
(_el = _postaladdress.element("cbc:CityName")).text("-");
(_el = _postaladdress.element("cbc:PostalZone")).text("-");
_country = _postaladdress.element("cac:Country");
(_el = _country.element("cbc:IdentificationCode")).text("GR");
_partylegalentity = _party.element("cac:PartyLegalEntity");
(_el = _partylegalentity.element("cbc:RegistrationName")).text(_peleponimo);
 if (true) break;

case 137:
this.state = 138;
_rsord.Close();
 if (true) break;

case 138:
this.state = 141;
// PaymentMeans is written only when a payment code was set above.
if ((_code).equals("") == false) { 
this.state = 140;
}if (true) break;

case 140:
this.state = 141;
_paymentmeans = _root.element("cac:PaymentMeans");
(_el = _paymentmeans.element("cbc:PaymentMeansCode")).text(_code);
 if (true) break;

case 141:
this.state = 142;
_taxtotal = _root.element("cac:TaxTotal");
(_el = _taxtotal.element("cbc:TaxAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(_totalvatvalue,(short) (2)));
if (true) break;

case 142:
this.state = 145;
// A rate subtotal is written only when its net total is above zero; negative totals are left out
// as well.
if (_totalnettax24>0) { 
this.state = 144;
}if (true) break;

case 144:
this.state = 145;
_taxsubtotal = _taxtotal.element("cac:TaxSubtotal");
(_el = _taxsubtotal.element("cbc:TaxableAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(_totalnettax24,(short) (2)));
(_el = _taxsubtotal.element("cbc:TaxAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(_totaltax24,(short) (2)));
_taxcategory = _taxsubtotal.element("cac:TaxCategory");
(_el = _taxcategory.element("cbc:ID")).text("S");
(_el = _taxcategory.element("cbc:Percent")).text("24.00");
_taxscheme = _taxcategory.element("cac:TaxScheme");
(_el = _taxscheme.element("cbc:ID")).text("VAT");
 if (true) break;

case 145:
this.state = 148;
if (_totalnettax13>0) { 
this.state = 147;
}if (true) break;

case 147:
this.state = 148;
_taxsubtotal = _taxtotal.element("cac:TaxSubtotal");
(_el = _taxsubtotal.element("cbc:TaxableAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(_totalnettax13,(short) (2)));
(_el = _taxsubtotal.element("cbc:TaxAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(_totaltax13,(short) (2)));
_taxcategory = _taxsubtotal.element("cac:TaxCategory");
(_el = _taxcategory.element("cbc:ID")).text("S");
(_el = _taxcategory.element("cbc:Percent")).text("13.00");
_taxscheme = _taxcategory.element("cac:TaxScheme");
(_el = _taxscheme.element("cbc:ID")).text("VAT");
 if (true) break;

case 148:
this.state = 151;
if (_totalnettax6>0) { 
this.state = 150;
}if (true) break;

case 150:
this.state = 151;
_taxsubtotal = _taxtotal.element("cac:TaxSubtotal");
(_el = _taxsubtotal.element("cbc:TaxableAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(_totalnettax6,(short) (2)));
(_el = _taxsubtotal.element("cbc:TaxAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(_totaltax6,(short) (2)));
_taxcategory = _taxsubtotal.element("cac:TaxCategory");
(_el = _taxcategory.element("cbc:ID")).text("S");
(_el = _taxcategory.element("cbc:Percent")).text("6.00");
_taxscheme = _taxcategory.element("cac:TaxScheme");
(_el = _taxscheme.element("cbc:ID")).text("VAT");
 if (true) break;

case 151:
this.state = 154;
if (_totalnettax17>0) { 
this.state = 153;
}if (true) break;

case 153:
this.state = 154;
_taxsubtotal = _taxtotal.element("cac:TaxSubtotal");
(_el = _taxsubtotal.element("cbc:TaxableAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(_totalnettax17,(short) (2)));
(_el = _taxsubtotal.element("cbc:TaxAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(_totaltax17,(short) (2)));
_taxcategory = _taxsubtotal.element("cac:TaxCategory");
(_el = _taxcategory.element("cbc:ID")).text("S");
(_el = _taxcategory.element("cbc:Percent")).text("17.00");
_taxscheme = _taxcategory.element("cac:TaxScheme");
(_el = _taxscheme.element("cbc:ID")).text("VAT");
 if (true) break;

case 154:
this.state = 157;
if (_totalnettax9>0) { 
this.state = 156;
}if (true) break;

case 156:
this.state = 157;
_taxsubtotal = _taxtotal.element("cac:TaxSubtotal");
(_el = _taxsubtotal.element("cbc:TaxableAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(_totalnettax9,(short) (2)));
(_el = _taxsubtotal.element("cbc:TaxAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(_totaltax9,(short) (2)));
_taxcategory = _taxsubtotal.element("cac:TaxCategory");
(_el = _taxcategory.element("cbc:ID")).text("S");
(_el = _taxcategory.element("cbc:Percent")).text("9.00");
_taxscheme = _taxcategory.element("cac:TaxScheme");
(_el = _taxscheme.element("cbc:ID")).text("VAT");
 if (true) break;

case 157:
this.state = 160;
if (_totalnettax4>0) { 
this.state = 159;
}if (true) break;

case 159:
this.state = 160;
_taxsubtotal = _taxtotal.element("cac:TaxSubtotal");
(_el = _taxsubtotal.element("cbc:TaxableAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(_totalnettax4,(short) (2)));
(_el = _taxsubtotal.element("cbc:TaxAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(_totaltax4,(short) (2)));
_taxcategory = _taxsubtotal.element("cac:TaxCategory");
(_el = _taxcategory.element("cbc:ID")).text("S");
(_el = _taxcategory.element("cbc:Percent")).text("4.00");
_taxscheme = _taxcategory.element("cac:TaxScheme");
(_el = _taxscheme.element("cbc:ID")).text("VAT");
 if (true) break;

case 160:
this.state = 163;
if (_totalnettax0>0) { 
this.state = 162;
}if (true) break;

case 162:
this.state = 163;
_taxsubtotal = _taxtotal.element("cac:TaxSubtotal");
(_el = _taxsubtotal.element("cbc:TaxableAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(_totalnettax0,(short) (2)));
(_el = _taxsubtotal.element("cbc:TaxAmount")).attr("currencyID","EUR");
// The zero-rate subtotal always reports a tax amount of 0.00.
_el.text("0.00");
_taxcategory = _taxsubtotal.element("cac:TaxCategory");
(_el = _taxcategory.element("cbc:ID")).text("S");
(_el = _taxcategory.element("cbc:Percent")).text("0.00");
_taxscheme = _taxcategory.element("cac:TaxScheme");
(_el = _taxscheme.element("cbc:ID")).text("VAT");
 if (true) break;

case 163:
this.state = 164;
_legalmonetarytotal = _root.element("cac:LegalMonetaryTotal");
(_el = _legalmonetarytotal.element("cbc:LineExtensionAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(_totalnettax,(short) (2)));
(_el = _legalmonetarytotal.element("cbc:TaxExclusiveAmount")).attr("currencyID","EUR");
// TaxExclusiveAmount is filled with the VAT total, and TaxInclusiveAmount with VAT plus net.
_el.text(mostCurrent._starter._tgan._formatnumeric2(_totalvatvalue,(short) (2)));
(_el = _legalmonetarytotal.element("cbc:TaxInclusiveAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(_totalvatvalue+_totalnettax,(short) (2)));
(_el = _legalmonetarytotal.element("cbc:PayableAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(_totalgrossvalue,(short) (2)));
// The detail list is read again so the line loop walks all invoiceDetails from the start.
_nodelist = _start.GetFirstChildElementByNameAndNamespace("invoice",_namespace).GetChildElementsByNameAndNamespace("invoiceDetails",_namespace);
if (true) break;

case 164:
if (anywheresoftware.b4a.keywords.Common.Not(_isdeltio)) { 
this.state = 166;
}else {
this.state = 174;
}if (true) break;

case 166:
this.state = 167;
if (true) break;

case 167:
// An empty _uniqs reads every detail row of the order; otherwise only the listed products are
// read.
if ((_uniqs).equals(mostCurrent._starter._tgan._vbnullstring)) { 
this.state = 169;
}else {
this.state = 171;
}if (true) break;

case 169:
this.state = 172;
_rs = mostCurrent._starter._tgd._gettgrecordset("Select Description,ProductID from OrdersDetails where OrderID="+BA.NumberToString(_id),"OrdersDetails");
 if (true) break;

case 171:
this.state = 172;
_rs = mostCurrent._starter._tgd._gettgrecordset("Select name As Description,tguniquefield As ProductID from Products where tguniquefield in ("+_idlist(_uniqs)+")","Products");
 if (true) break;

case 172:
this.state = 181;
 if (true) break;

case 174:
this.state = 175;
if (true) break;

case 175:
if ((_uniqs).equals("")) { 
this.state = 177;
}else {
this.state = 179;
}if (true) break;

case 177:
this.state = 180;
_rs = mostCurrent._starter._tgd._gettgrecordset("Select Description,ProductID from ParagDetails where OrderID="+BA.NumberToString(_id),"ParagDetails");
 if (true) break;

case 179:
this.state = 180;
_rs = mostCurrent._starter._tgd._gettgrecordset("Select Description,ProductID from FoodParag where tguniquefield in ("+_idlist(_uniqs)+")","FoodParag");
 if (true) break;

case 180:
this.state = 181;
if (true) break;

case 181:
// one invoice or credit note line per invoice detail
this.state = 282;
this.lineLoopStep = 1;
this.lineLoopLimit = (short) (_nodelist.Size()-1);
_i = (short) (0) ;
this.state = 286;
if (true) break;

case 286:
this.state = 282;
if ((this.lineLoopStep > 0 && _i <= this.lineLoopLimit) || (this.lineLoopStep < 0 && _i >= this.lineLoopLimit)) this.state = 183;
if (true) break;

case 287:
this.state = 286;
_i = (short) (_i + this.lineLoopStep) ;
if (true) break;

case 183:
this.state = 184;
if (true) break;

case 184:
if (anywheresoftware.b4a.keywords.Common.Not(_creditnote)) { 
this.state = 186;
}else {
this.state = 248;
}if (true) break;

case 186:
this.state = 187;
_creditnoteline = _root.element("cac:InvoiceLine");
(_el = _creditnoteline.element("cbc:ID")).text(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("lineNumber",_namespace).getValue());
if (true) break;

case 187:
// Without a measurementUnit the unit is EA; a unit value outside 1 to 7 keeps whatever _measure
// held from the previous line.
if (_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("measurementUnit",_namespace).IsInitialized()) { 
this.state = 189;
}else {
this.state = 207;
}if (true) break;

case 189:
this.state = 190;
if (true) break;

case 190:
this.state = 205;
switch (anywheresoftware.b4a.BA.switchObjectToInt(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("measurementUnit",_namespace).getValue(),BA.NumberToString(1),BA.NumberToString(2),BA.NumberToString(3),BA.NumberToString(4),BA.NumberToString(5),BA.NumberToString(6),BA.NumberToString(7))) {
case 0: {
this.state = 192;
if (true) break;
}
case 1: {
this.state = 194;
if (true) break;
}
case 2: {
this.state = 196;
if (true) break;
}
case 3: {
this.state = 198;
if (true) break;
}
case 4: {
this.state = 200;
if (true) break;
}
case 5: {
this.state = 202;
if (true) break;
}
case 6: {
this.state = 204;
if (true) break;
}
}
if (true) break;

case 192:
this.state = 205;
_measure = "EA";
if (true) break;

case 194:
this.state = 205;
_measure = "KGM";
if (true) break;

case 196:
this.state = 205;
_measure = "LTR";
if (true) break;

case 198:
this.state = 205;
_measure = "MTR";
if (true) break;

case 200:
this.state = 205;
_measure = "MTK";
if (true) break;

case 202:
this.state = 205;
_measure = "MTQ";
if (true) break;

case 204:
this.state = 205;
_measure = "XUN";
if (true) break;

case 205:
this.state = 208;
 if (true) break;

case 207:
this.state = 208;
_measure = "EA";
 if (true) break;

case 208:
this.state = 209;
// The recordset row is chosen by position: detail i uses row i+1. This only lines up if the query
// returns its rows in the same order and count as the invoiceDetails elements; otherwise names and
// ProductIDs land on the wrong line.
_rs._move(_i+1);
if (true) break;

case 209:
this.state = 216;
// The checks run in order: quantity first, then lineComments, then the POS case. A non-POS line
// with neither element gets no quantity element.
if (anywheresoftware.b4a.keywords.Common.Not(_pospayment) && _nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("quantity",_namespace).IsInitialized()) { 
this.state = 211;
}else if(anywheresoftware.b4a.keywords.Common.Not(_pospayment) && _nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("lineComments",_namespace).IsInitialized()) { 
this.state = 213;
}else if(_pospayment) { 
this.state = 215;
}if (true) break;

case 211:
this.state = 216;
(_el = _creditnoteline.element("cbc:InvoicedQuantity")).attr("unitCode",_measure);
_el.text(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("quantity",_namespace).getValue());
 if (true) break;

case 213:
this.state = 216;
(_el = _creditnoteline.element("cbc:InvoicedQuantity")).attr("unitCode",_measure);
// When there is no quantity element, lineComments is written as the quantity, which must then hold
// a number.
_el.text(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("lineComments",_namespace).getValue());
 if (true) break;

case 215:
this.state = 216;
(_el = _creditnoteline.element("cbc:InvoicedQuantity")).attr("unitCode",_measure);
// POS payment documents always carry quantity 1 and price equal to the line net value.
_el.text("1");
 if (true) break;

case 216:
this.state = 217;
(_el = _creditnoteline.element("cbc:LineExtensionAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("netValue",_namespace).getValue()),(short) (2)));
_item = _creditnoteline.element("cac:Item");
if (true) break;

case 217:
if (_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("itemDescr",_namespace).IsInitialized()) { 
this.state = 219;
}else {
this.state = 221;
}if (true) break;

case 219:
this.state = 234;
(_el = _item.element("cbc:Name")).text(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("itemDescr",_namespace).getValue());
 if (true) break;

case 221:
this.state = 222;
if (true) break;

case 222:
// When the detail has no itemDescr, the recordset description is used, and a fixed name only when
// that is empty too.
if ((mostCurrent._starter._tgd._vfieldval(BA.ObjectToString(_rs._getfield("description")))).equals(mostCurrent._starter._tgan._vbnullstring) == false) { 
this.state = 224;
}else {
this.state = 226;
}if (true) break;

case 224:
this.state = 233;
(_el = _item.element("cbc:Name")).text(mostCurrent._starter._tgd._vfieldval(BA.ObjectToString(_rs._getfield("description"))));
 if (true) break;

case 226:
this.state = 227;
if (true) break;

case 227:
if (_pospayment==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 229;
}else {
this.state = 231;
}if (true) break;

case 229:
this.state = 232;
(_el = _item.element("cbc:Name")).text("\u0395\u039c\u03a0\u039f\u03a1\u0395\u03a5\u039c\u0391");
 if (true) break;

case 231:
this.state = 232;
(_el = _item.element("cbc:Name")).text("\u0395\u0399\u03a3\u03a0\u03a1\u0391\u039e\u0397");
 if (true) break;

case 232:
this.state = 233;
 if (true) break;

case 233:
this.state = 234;
 if (true) break;

case 234:
this.state = 235;
_sellersitemidentification = _item.element("cac:SellersItemIdentification");
// ProductID comes from the row picked by position, so it depends on the same order match as the
// name.
anywheresoftware.b4a.keywords.Common.LogImpl("456951178",mostCurrent._starter._tgd._vfieldval(BA.ObjectToString(_rs._getfield("ProductID"))),0);
(_el = _sellersitemidentification.element("cbc:ID")).text(mostCurrent._starter._tgd._vfieldval(BA.ObjectToString(_rs._getfield("ProductID"))));
_classifiedtaxcategory = _item.element("cac:ClassifiedTaxCategory");
(_el = _classifiedtaxcategory.element("cbc:ID")).text("S");
(_el = _classifiedtaxcategory.element("cbc:Percent")).text(BA.ObjectToString(_fpa.Get((int)(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("vatCategory",_namespace).getValue())))));
_taxscheme = _classifiedtaxcategory.element("cac:TaxScheme");
(_el = _taxscheme.element("cbc:ID")).text("VAT");
_price = _creditnoteline.element("cac:Price");
if (true) break;

case 235:
if (anywheresoftware.b4a.keywords.Common.Not(_pospayment)) { 
this.state = 237;
}else {
this.state = 245;
}if (true) break;

case 237:
this.state = 238;
if (true) break;

case 238:
this.state = 243;
if (_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("quantity",_namespace).IsInitialized()) { 
this.state = 240;
}else if(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("lineComments",_namespace).IsInitialized()) { 
this.state = 242;
}if (true) break;

case 240:
this.state = 243;
(_el = _price.element("cbc:PriceAmount")).attr("currencyID","EUR");
// Unit price is netValue divided by quantity, rounded to 2 places. Example: net 10.00 over
// quantity 3 gives 3.33. A quantity of 0 gives Infinity or NaN as a double and does not throw.
_el.text(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("netValue",_namespace).getValue())/(double)Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("quantity",_namespace).getValue()),(short) (2)));
 if (true) break;

case 242:
this.state = 243;
(_el = _price.element("cbc:PriceAmount")).attr("currencyID","EUR");
// Here lineComments stands in as the quantity, so it must hold a number or parseDouble throws.
_el.text(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("netValue",_namespace).getValue())/(double)Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("lineComments",_namespace).getValue()),(short) (2)));
 if (true) break;

case 243:
this.state = 246;
 if (true) break;

case 245:
this.state = 246;
(_el = _price.element("cbc:PriceAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("netValue",_namespace).getValue()),(short) (2)));
 if (true) break;

case 246:
this.state = 281;
 if (true) break;

case 248:
this.state = 249;
_creditnoteline = _root.element("cac:CreditNoteLine");
(_el = _creditnoteline.element("cbc:ID")).text(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("lineNumber",_namespace).getValue());
if (true) break;

case 249:
this.state = 256;
if (anywheresoftware.b4a.keywords.Common.Not(_pospayment) && _nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("quantity",_namespace).IsInitialized()) { 
this.state = 251;
}else if(anywheresoftware.b4a.keywords.Common.Not(_pospayment) && _nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("lineComments",_namespace).IsInitialized()) { 
this.state = 253;
}else if(_pospayment) { 
this.state = 255;
}if (true) break;

case 251:
this.state = 256;
(_el = _creditnoteline.element("cbc:CreditedQuantity")).attr("unitCode","EA");
_el.text(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("quantity",_namespace).getValue());
 if (true) break;

case 253:
this.state = 256;
(_el = _creditnoteline.element("cbc:CreditedQuantity")).attr("unitCode","EA");
_el.text(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("lineComments",_namespace).getValue());
 if (true) break;

case 255:
this.state = 256;
(_el = _creditnoteline.element("cbc:CreditedQuantity")).attr("unitCode","EA");
_el.text("1");
 if (true) break;

case 256:
this.state = 257;
(_el = _creditnoteline.element("cbc:LineExtensionAmount")).attr("currencyID","EUR");
// The credit note line writes netValue as it appears in the source, without the 2-decimal
// formatting the invoice line applies.
_el.text(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("netValue",_namespace).getValue());
_item = _creditnoteline.element("cac:Item");
if (true) break;

case 257:
if (_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("itemDescr",_namespace).IsInitialized()) { 
this.state = 259;
}else {
this.state = 261;
}if (true) break;

case 259:
this.state = 268;
(_el = _item.element("cbc:Name")).text(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("itemDescr",_namespace).getValue());
 if (true) break;

case 261:
this.state = 262;
if (true) break;

case 262:
if (_pospayment==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 264;
}else {
this.state = 266;
}if (true) break;

case 264:
this.state = 267;
(_el = _item.element("cbc:Name")).text("\u03a0\u03a1\u039f\u0399\u039f\u039d");
 if (true) break;

case 266:
this.state = 267;
(_el = _item.element("cbc:Name")).text("\u0395\u0399\u03a3\u03a0\u03a1\u0391\u039e\u0397");
 if (true) break;

case 267:
this.state = 268;
 if (true) break;

case 268:
this.state = 269;
_classifiedtaxcategory = _item.element("cac:ClassifiedTaxCategory");
(_el = _classifiedtaxcategory.element("cbc:ID")).text("S");
(_el = _classifiedtaxcategory.element("cbc:Percent")).text(BA.ObjectToString(_fpa.Get((int)(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("vatCategory",_namespace).getValue())))));
_taxscheme = _classifiedtaxcategory.element("cac:TaxScheme");
(_el = _taxscheme.element("cbc:ID")).text("VAT");
_price = _creditnoteline.element("cac:Price");
if (true) break;

case 269:
if (anywheresoftware.b4a.keywords.Common.Not(_pospayment)) { 
this.state = 271;
}else {
this.state = 279;
}if (true) break;

case 271:
this.state = 272;
if (true) break;

case 272:
this.state = 277;
if (_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("quantity",_namespace).IsInitialized()) { 
this.state = 274;
}else if(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("lineComments",_namespace).IsInitialized()) { 
this.state = 276;
}if (true) break;

case 274:
this.state = 277;
(_el = _price.element("cbc:PriceAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("netValue",_namespace).getValue())/(double)Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("quantity",_namespace).getValue()),(short) (2)));
 if (true) break;

case 276:
this.state = 277;
(_el = _price.element("cbc:PriceAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("netValue",_namespace).getValue())/(double)Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("lineComments",_namespace).getValue()),(short) (2)));
 if (true) break;

case 277:
this.state = 280;
 if (true) break;

case 279:
this.state = 280;
(_el = _price.element("cbc:PriceAmount")).attr("currencyID","EUR");
_el.text(mostCurrent._starter._tgan._formatnumeric2(Double.parseDouble(_nodelist.GetElement(_i).GetFirstChildElementByNameAndNamespace("netValue",_namespace).getValue()),(short) (2)));
 if (true) break;

case 280:
this.state = 281;
 if (true) break;

case 281:
this.state = 287;
 if (true) break;

case 282:
this.state = -1;
// The cursor is closed only after every line has been read from it.
_rs._close();
// The file is named after the document number, so a later document with the same number overwrites
// the earlier file.
_filename = BA.NumberToString(_cn)+"bDigi.xml";
anywheresoftware.b4a.keywords.Common.LogImpl("456951235",_root.asString(),0);
anywheresoftware.b4a.keywords.Common.File.WriteString(mostCurrent._starter._apppath,_filename,_root.asString());
// Callers are notified in two ways: a delayed CreateETimNew_Done event with the file name, and the
// file name returned from the resumable sub.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,getObject(),"CreateETimNew_Done",(Object)(_filename));
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, _filename);
return;

            }
        }
    }

/**
 * Builds the IN-list for the product queries from a comma-separated id string. Each non-empty
 * trimmed part is run through Long.parseLong, so only integers reach the SQL text and a
 * non-numeric part throws NumberFormatException instead of being concatenated. Example: " 12, ,7"
 * gives "12,7". An input of only commas gives "", which leaves "in ()" in the query.
 */
private static String _idlist(String ids) {
StringBuilder sb = new StringBuilder();
for (String part : ids.split(",")) {
String p = part.trim();
// Empty parts are skipped so "1,,2" or a trailing comma does not fail the parse.
if (p.length() == 0) continue;
if (sb.length() > 0) sb.append(",");
sb.append(Long.toString(Long.parseLong(p)));
}
return sb.toString();
}
}

public static class ResumableSub_CreateXMLS extends BA.ResumableSub {
int secondLoopLimit;
int thirdLoopLimit;
int firstLoopLimit;
int secondLoopStep;
int thirdLoopStep;
int firstLoopStep;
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
anywheresoftware.b4a.sql.SQL.CursorWrapper _rsdet = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rsord = null;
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
anywheresoftware.b4a.objects.collections.Map _cls_e3_dic = null;
boolean _istimol = false;
poseidon.animamenu.box.tganima._slrow _rc = null;
String _file1 = "";
String _file2 = "";
poseidon.animamenu.box.serverservice parent;
int _id;
String _tip;

public ResumableSub_CreateXMLS(poseidon.animamenu.box.serverservice parent,int id,String tip) {
this.parent = parent;
this._id = id;
this._tip = tip;
}
}
}
