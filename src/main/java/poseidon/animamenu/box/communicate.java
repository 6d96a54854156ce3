package poseidon.animamenu.box;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.Map;
import java.util.Arrays;
import uk.co.martinpearman.b4a.xom.XOMDocument;
import uk.co.martinpearman.b4a.xom.XOMElement;
import uk.co.martinpearman.b4a.xom.XOMElements;

public class communicate extends Service {
	static communicate mostCurrent;

	static public BA processBA;

	public main _main = null;
	public starter _starter = null;
	public general _general = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static int _jobstatus = 0;
	public static short _status_done = 0;
	public static short _status_working = 0;

	// Replaces the local catalogue with the one carried by the received XML document.
	public static String _xombuilder1_builddone(XOMDocument document, Object tag) throws Exception {
		new XOMElement();
		new XOMElements();
		new XOMElement();
		new tgappenddata();
		new tgrecordset();
		Map basicCategories = new Map();
		Map addedCategories = new Map();
		basicCategories.Initialize();
		addedCategories.Initialize();
		// When the ini lists basic categories, only those are imported.
		if (!general._readini(processBA, "BasicCategories").equals("")) {
			Arrays.fill(new String[0], "");
			String[] categories = Regex.Split("\\|", general._readini(processBA, "BasicCategories"));
			int last = categories.length - 1;
			for (int i = 0; i <= last; i++) {
				basicCategories.Put(categories[i], "");
			}
		}
		// A null document means the build failed. The dialog is hidden and an error message is
		// sent, and _jobstatus is left unchanged because nothing was deleted yet.
		if (document == null) {
			Common.ProgressDialogHide();
			Common.CallSubDelayed3(processBA, main.getObject(), "Message",
					"\u0392\u03c1\u03ad\u03b8\u03b7\u03ba\u03b5 \u03bb\u03ac\u03b8\u03bf\u03c2 \u03c3\u03c4\u03b1 \u03b4\u03b5\u03b4\u03bf\u03bc\u03ad\u03bd\u03b1 \u03bb\u03ae\u03c8\u03b7\u03c2!",
					starter._apptitle);
			return "";
		}
		// Marks the import as running until the end of the method, where it is set to
		// _status_done.
		_jobstatus = _status_working;
		XOMElement rootElement = document.getRootElement();
		XOMElement settings = rootElement.GetFirstChildElementByName("SETTINGS");
		// Every section is wiped before anything is imported, so the result reflects only this
		// document. The one main category name excluded in the next two statements, and its
		// categories, survive the wipe.
		starter._tgd._executesql("delete from Settings");
		starter._tgd._executesql("delete from Sales");
		starter._tgd._executesql("delete from ProdTemplate");
		starter._tgd._executesql("delete from FoodTrapezi");
		starter._tgd._executesql("Delete From TableDayStatus");
		starter._tgd._executesql("Delete From TemporaryParag");
		starter._tgd._executesql("delete from MainCategories where name <> '\u039b\u039f\u0399\u03a0\u0391'");
		starter._tgd._executesql("Delete From Categories where main <> '\u039b\u039f\u0399\u03a0\u0391'");
		// Called only after all deletions, before any new rows are appended.
		starter._tgd._rebuild();
		String genProp = general._getbytes64tostring(processBA, settings.GetAttributeValueByName("GENPROP"));
		String customProp = general._getbytes64tostring(processBA, settings.GetAttributeValueByName("CUSTOMPROP"));
		if (genProp.length() > 0 || customProp.length() > 0) {
			tgappenddata appender = starter._tgd._gettgappenddata("Settings");
			appender._addnew();
			appender._setfield("genprop", genProp);
			appender._setfield("customprop", customProp);
			appender._append();
		}
		XOMElement services = rootElement.GetFirstChildElementByName("SERVICES");
		// The NO attribute only decides whether the section is read. The loop itself walks the
		// actual child elements, whatever count NO states.
		if ((int) Double.parseDouble(services.GetAttributeValueByName("NO")) > 0) {
			tgappenddata appender = starter._tgd._gettgappenddata("Sales");
			XOMElements elements = services.GetChildElementsByName("SRV");
			int last = elements.Size() - 1;
			for (int i = 0; i <= last; i++) {
				appender._addnew();
				appender._setfield("code",
						general._getbytes64tostring(processBA,
						elements.GetElement(i).GetAttributeValueByName("CODE")));
				appender._setfield("name",
						general._getbytes64tostring(processBA,
						elements.GetElement(i).GetAttributeValueByName("EPONIMO")));
				appender._setfield("password",
						general._getbytes64tostring(processBA,
						elements.GetElement(i).GetAttributeValueByName("PASSWORD")));
				appender._setfield("Active", 1);
				appender._append();
			}
		}
		XOMElement tables = rootElement.GetFirstChildElementByName("TABLES");
		if ((int) Double.parseDouble(tables.GetAttributeValueByName("NO")) > 0) {
			// Sales is filled before this block, so each table's service name can be resolved to
			// that sale row's tguniquefield.
			tgappenddata appender = starter._tgd._gettgappenddata("FoodTrapezi");
			XOMElements elements = tables.GetChildElementsByName("TBL");
			int last = elements.Size() - 1;
			for (int i = 0; i <= last; i++) {
				appender._addnew();
				String serviceName = general._getbytes64tostring(processBA,
						elements.GetElement(i).GetAttributeValueByName("SERVICE"));
				// Single quotes in the name are doubled so the literal stays valid SQL, for
				// example O'NEIL becomes 'O''NEIL'.
				appender._setfield("Service",
						(int) starter._tgd._nval(starter._tgd._executeone("select tguniquefield from sales where  name='"
						+ serviceName.replace("'", "''") + "'")));
				appender._setfield("Code", elements.GetElement(i).GetAttributeValueByName("CODE"));
				appender._setfield("Description",
						general._getbytes64tostring(processBA,
						elements.GetElement(i).GetAttributeValueByName("DESCRIPTION")).toUpperCase());
				appender._setfield("Status", 0);
				appender._append();
			}
		}
		XOMElement mainCats = rootElement.GetFirstChildElementByName("MAINCATS");
		if ((int) Double.parseDouble(mainCats.GetAttributeValueByName("NO")) > 0) {
			tgappenddata appender = starter._tgd._gettgappenddata("MainCategories");
			XOMElements elements = mainCats.GetChildElementsByName("MCAT");
			int last = elements.Size() - 1;
			for (int i = 0; i <= last; i++) {
				// With a filter active, a main category whose decoded NAME is not listed is
				// skipped.
				if (basicCategories.getSize() > 0) {
					if (Common.Not(basicCategories.ContainsKey(general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("NAME"))))) {
						continue;
					}
				}
				appender._addnew();
				appender._setfield("name",
						general._getbytes64tostring(processBA,
						elements.GetElement(i).GetAttributeValueByName("NAME")));
				appender._setfield("Foreign", elements.GetElement(i).GetAttributeValueByName("FOREIGN"));
				appender._append();
			}
		}
		XOMElement cats = rootElement.GetFirstChildElementByName("CATS");
		if ((int) Double.parseDouble(cats.GetAttributeValueByName("NO")) > 0) {
			tgappenddata appender = starter._tgd._gettgappenddata("Categories");
			XOMElements elements = cats.GetChildElementsByName("C");
			int last = elements.Size() - 1;
			for (int i = 0; i <= last; i++) {
				String name = general._getbytes64tostring(processBA,
						elements.GetElement(i).GetAttributeValueByName("N")).toUpperCase();
				// Existing categories are matched case-insensitively on the upper-cased decoded
				// name, so an existing row is updated instead of duplicated.
				tgrecordset recordset = starter._tgd._gettgrecordset("select * from Categories where upper(name)='"
						+ name.replace("'", "''") + "'", "Categories");
				if (recordset._recordcount() == 0) {
					// The filter applies to new categories only, checked against their main
					// category M. Rows that already exist are updated whatever their main category
					// is.
					if (basicCategories.getSize() > 0) {
						if (Common.Not(basicCategories.ContainsKey(general._getbytes64tostring(processBA,
								elements.GetElement(i).GetAttributeValueByName("M"))))) {
							// The recordset is closed before continue, because the close at the
							// end of the loop body is not reached on that path.
							recordset._close();
							continue;
						}
					}
					appender._addnew();
					appender._setfield("name",
							general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("N")).toUpperCase());
					appender._setfield("main",
							general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("M")));
					appender._setfield("Foreign",
							general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("F")));
					appender._setfield("Piato", elements.GetElement(i).GetAttributeValueByName("P"));
					appender._setfield("SortNumber", elements.GetElement(i).GetAttributeValueByName("S"));
					// CodeStr is the first three characters of the decoded name plus the 1-based
					// position in the list. For example, "SALADS" at index 4 gives "SAL5". Names
					// need at least three characters, since substring(0, 3) throws on shorter
					// strings.
					appender._setfield("CodeStr",
							general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("N")).substring(0, 3)
							+ BA.NumberToString(i + 1));
					// If the colour value cannot be read, the exception is recorded on processBA
					// and the colour falls back to 0, so one bad value does not abort the import.
					try {
						appender._setfield("Color",
								starter._tgd._nval(elements.GetElement(i).GetAttributeValueByName("C")));
					} catch (Exception e) {
						processBA.setLastException(e);
						appender._setfield("Color", 0);
					}
					// Only categories appended in this run are recorded, keyed by the decoded name
					// before upper-casing. Products are later checked against these keys.
					addedCategories.Put(general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("N")), "");
					appender._append();
				} else {
					recordset._setfield("name",
							general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("N")).toUpperCase());
					recordset._setfield("main",
							general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("M")));
					recordset._setfield("Foreign",
							general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("F")));
					recordset._setfield("Piato", elements.GetElement(i).GetAttributeValueByName("P"));
					recordset._setfield("SortNumber", elements.GetElement(i).GetAttributeValueByName("S"));
					recordset._setfield("CodeStr",
							general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("N")).substring(0, 3)
							+ BA.NumberToString(i + 1));
					try {
						recordset._setfield("Color",
								starter._tgd._nval(elements.GetElement(i).GetAttributeValueByName("C")));
					} catch (Exception e) {
						processBA.setLastException(e);
						recordset._setfield("Color", 0);
					}
					// Writes the changed fields back to the row identified by its unique field.
					recordset._update(recordset._uniquefield());
				}
				recordset._close();
			}
		}
		XOMElement products = rootElement.GetFirstChildElementByName("PRODUCTS");
		if ((int) Double.parseDouble(products.GetAttributeValueByName("NO")) > 0) {
			tgappenddata appender = starter._tgd._gettgappenddata("Products");
			XOMElements elements = products.GetChildElementsByName("P");
			int last = elements.Size() - 1;
			for (int i = 0; i <= last; i++) {
				String code = general._getbytes64tostring(processBA,
						elements.GetElement(i).GetAttributeValueByName("C"));
				// Products are matched case-insensitively on the decoded code. A match is updated,
				// and anything else is appended.
				tgrecordset recordset = starter._tgd._gettgrecordset("select * from products where upper(code)='"
						+ code.replace("'", "''") + "'", "products");
				if (recordset._recordcount() == 0) {
					// Skip products whose category was not imported.
					if (addedCategories.getSize() > 0 && basicCategories.getSize() > 0) {
						if (Common.Not(addedCategories.ContainsKey(general._getbytes64tostring(processBA,
								elements.GetElement(i).GetAttributeValueByName("CT"))))) {
							recordset._close();
							continue;
						}
					}
					appender._addnew();
					appender._setfield("code",
							general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("C")));
					appender._setfield("name",
							general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("NM")));
					appender._setfield("Foreign",
							general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("FR")));
					appender._setfield("Category",
							general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("CT")).toUpperCase());
					appender._setfield("SubCategory",
							general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("CT1")));
					appender._setfield("SubCategory2",
							general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("CT2")));
					appender._setfield("UnitPrice1", elements.GetElement(i).GetAttributeValueByName("PR1"));
					appender._setfield("UnitPrice2", elements.GetElement(i).GetAttributeValueByName("PR2"));
					appender._setfield("UnitPrice3", elements.GetElement(i).GetAttributeValueByName("PR3"));
					appender._setfield("NUnitPrice1", elements.GetElement(i).GetAttributeValueByName("PR1N"));
					appender._setfield("NUnitPrice2", elements.GetElement(i).GetAttributeValueByName("PR2N"));
					appender._setfield("NUnitPrice3", elements.GetElement(i).GetAttributeValueByName("PR3N"));
					appender._setfield("fpa", elements.GetElement(i).GetAttributeValueByName("FPA"));
					appender._setfield("MaxDiscount", elements.GetElement(i).GetAttributeValueByName("DSC"));
					appender._setfield("ViewSortNumber", elements.GetElement(i).GetAttributeValueByName("ORD"));
					appender._setfield("Checkeidos", elements.GetElement(i).GetAttributeValueByName("PI"));
					// MD is optional. When present, the stored mydatachareso is one less than the
					// sent value, for example MD "3" stores 2.0.
					if (elements.GetElement(i).GetAttributeValueByName("MD") != null) {
						appender._setfield("mydatachareso",
								starter._tgd._nval(elements.GetElement(i).GetAttributeValueByName("MD")) - 1.0);
					}
					appender._setfield("Active", 1);
					appender._append();
				} else {
					// Moves to the first matching row, since the update acts on the current row.
					recordset._move(0);
					// On update, Category, MaxDiscount and ViewSortNumber keep their existing
					// values. Only the fields below are overwritten, and Active is set back to 1.
					recordset._setfield("name",
							general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("NM")));
					recordset._setfield("Foreign",
							general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("FR")));
					recordset._setfield("SubCategory",
							general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("CT1")));
					recordset._setfield("SubCategory2",
							general._getbytes64tostring(processBA,
							elements.GetElement(i).GetAttributeValueByName("CT2")));
					recordset._setfield("UnitPrice1", elements.GetElement(i).GetAttributeValueByName("PR1"));
					recordset._setfield("UnitPrice2", elements.GetElement(i).GetAttributeValueByName("PR2"));
					recordset._setfield("UnitPrice3", elements.GetElement(i).GetAttributeValueByName("PR3"));
					recordset._setfield("NUnitPrice1", elements.GetElement(i).GetAttributeValueByName("PR1N"));
					recordset._setfield("NUnitPrice2", elements.GetElement(i).GetAttributeValueByName("PR2N"));
					recordset._setfield("NUnitPrice3", elements.GetElement(i).GetAttributeValueByName("PR3N"));
					recordset._setfield("fpa", elements.GetElement(i).GetAttributeValueByName("FPA"));
					recordset._setfield("Checkeidos", elements.GetElement(i).GetAttributeValueByName("PI"));
					if (elements.GetElement(i).GetAttributeValueByName("MD") != null) {
						recordset._setfield("mydatachareso",
								Double.parseDouble(elements.GetElement(i).GetAttributeValueByName("MD")) - 1.0);
					}
					recordset._setfield("Active", 1);
					recordset._update(recordset._uniquefield());
				}
				recordset._close();
			}
		}
		XOMElement materials = rootElement.GetFirstChildElementByName("MATERIALS");
		if ((int) Double.parseDouble(materials.GetAttributeValueByName("NO")) > 0) {
			// ProdTemplate was emptied above, so every material row is appended with no lookup.
			tgappenddata appender = starter._tgd._gettgappenddata("ProdTemplate");
			XOMElements elements = materials.GetChildElementsByName("M");
			int last = elements.Size() - 1;
			for (int i = 0; i <= last; i++) {
				appender._addnew();
				appender._setfield("MaterialCode",
						general._getbytes64tostring(processBA,
						elements.GetElement(i).GetAttributeValueByName("MC")));
				appender._setfield("ProductCode",
						general._getbytes64tostring(processBA,
						elements.GetElement(i).GetAttributeValueByName("PC")));
				appender._setfield("IsProperty", elements.GetElement(i).GetAttributeValueByName("P"));
				appender._setfield("WithProp", elements.GetElement(i).GetAttributeValueByName("WP"));
				appender._setfield("WithOutProp", elements.GetElement(i).GetAttributeValueByName("OP"));
				appender._setfield("ChgPrice", elements.GetElement(i).GetAttributeValueByName("CP"));
				appender._setfield("ChgPriceWithOut", elements.GetElement(i).GetAttributeValueByName("PW"));
				appender._setfield("UnitPrice", elements.GetElement(i).GetAttributeValueByName("U"));
				appender._setfield("ViewSortNumber", elements.GetElement(i).GetAttributeValueByName("O"));
				appender._append();
			}
		}
		// Runs after the tables were reloaded with Status 0, so the day status reflects the new
		// table list.
		starter._tgan._refreshsaladaystatus();
		Common.ProgressDialogHide();
		_jobstatus = _status_done;
		// Empty message and title tell the main form that the import finished without error.
		Common.CallSubDelayed3(processBA, main.getObject(), "Message", "", "");
		return "";
	}

	public static void _complete(String result) throws Exception {}

	public static void _createetimnew_done(String result) throws Exception {}

	public static void _doc_builddone(XOMDocument document, Object tag) throws Exception {}

	public static void _ecraccess_token(boolean success) throws Exception {}

	public static void _imgprint_done(int result) throws Exception {}

	public static void _moveakirdeltiodone(boolean success) throws Exception {}

	public static void _msgbox_ok() throws Exception {}

	public static void _paraskprinted() throws Exception {}

	public static void _parastakir_done(boolean success, String message) throws Exception {}

	public static void _payment_done(String result) throws Exception {}

	public static void _printparaskagain_done() throws Exception {}

	public static void _senddeltio2_done(String result) throws Exception {}

	public static void _signature_done(String[] values) throws Exception {}

/**
 * Holds the local state of the call_PaymentCards resumable sub so its values survive across each
 * wait and resume.
 */
public static class ResumableSub_call_PaymentCards extends BA.ResumableSub {
public ResumableSub_call_PaymentCards(poseidon.animamenu.box.communicate parent,String _idcard,String[] _data) {
this.parent = parent;
this._idcard = _idcard;
this._data = _data;
}
poseidon.animamenu.box.communicate parent;
String _idcard;
String[] _data;
String[] _obj = null;
String[] _obj2 = null;
String _mydatacode = "";
String _branch = "";
String _seira = "";
poseidon.animamenu.box.tgrecordset _rs = null;
anywheresoftware.b4a.objects.StringUtils _su = null;
String[] _res = null;
poseidon.animamenu.box.ecr _ecr1 = null;
boolean _resp = false;
poseidon.animamenu.box.viva_erp _viva = null;
String[] _spl = null;
poseidon.animamenu.box.edps_erp _edps = null;
poseidon.animamenu.box.tcp _tcpsocket = null;
poseidon.animamenu.box.neosoft_erp _neo = null;
poseidon.animamenu.box.cardlinkweb _cardlink = null;
String _timenow = "";
poseidon.animamenu.box.inss_erp _inss = null;
poseidon.animamenu.box.viva_tcp _vivatcp = null;
poseidon.animamenu.box.worldlineserver _worldline = null;
}
}
