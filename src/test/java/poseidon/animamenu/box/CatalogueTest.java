/*
 * Robolectric tests of actwizard and the actaddprod form, run on a database seeded with one main
 * category, two categories, a menu product and a raw-material product linked to it as a removal.
 * The tests read the wizard's grids and call its static click subs directly. Each test then checks
 * the resulting rows with one() and the shown message with latestDialog(). The other catalogue and
 * customer tests also use these two helpers.
 */
package poseidon.animamenu.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The catalogue wizard (actwizard) and the product form it opens (actaddprod). */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
	private actwizard wizard;

	@Before
	public void start() throws Exception {
		Harness.start();
		tgdb db = starter._tgd;
		db._executesql("insert into MainCategories (name) values ('Κουζίνα')");
		db._executesql("insert into Categories (name, main, CodeStr) values ('Σαλάτες', 'Κουζίνα', 'SA'), ('Ορεκτικά', 'Κουζίνα', 'OR')"); // Α ΥΛΕΣ ships with the schema, prefix ΑΥΛ
		db._executesql("insert into Products (code, name, Category, UnitPrice2) values ('SA1', 'Χωριάτικη', 'Σαλάτες', 7), ('ΑΥΛ1', 'ΝΤΟΜΑΤΑ', 'Α ΥΛΕΣ', 0)");
		// This links SA1 to ΑΥΛ1 with WithoutProp 1, so ΑΥΛ1 is listed among SA1's removals and
		// the category delete has a template row to remove.
		db._executesql("insert into ProdTemplate (ProductCode, MaterialCode, WithoutProp) values ('SA1', 'ΑΥΛ1', 1)");
		wizard = PrinterSettingsTest.open(actwizard.class);
	}

	/**
	 * Returns the single value of the query as text, "" when no row matches.
	 */
	static String one(String sql) throws Exception {
		return starter._tgd._executeone(sql);
	}

	/**
	 * Returns "" when no dialog has been shown yet, so callers can use equals or startsWith
	 * without a null check.
	 */
	static String latestDialog() {
		return ShadowAlertDialog.getLatestAlertDialog() == null ? "" : String.valueOf(org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void wizardShowsCategoriesProductsAndTheSelectedProductsRemovals() throws Exception {
		assertEquals("Σαλάτες", wizard._prodcatsgrid._getpane(0, 0).getText());
		assertEquals("Ορεκτικά", wizard._prodcatsgrid._getpane(1, 0).getText());
		assertEquals("Χωριάτικη", wizard._prodsgrid._getpane(0, 0).getText());
		Harness.click(wizard._prodsgrid._getpane(0, 0));
		// With SA1 selected, the removals button fills idiogrid from ProdTemplate, which is why
		// ΝΤΟΜΑΤΑ appears.
		Harness.click(wizard._btnremove);
		assertEquals("ΝΤΟΜΑΤΑ", wizard._idiogrid._getpane(0, 0).getText());
		Harness.click(wizard._btnaddcat);
		assertEquals(actaddcat.class, Harness.top().get().getClass());
	}

	@Test
	public void removingAProductIsRefused() throws Exception {
		// The click sub is called directly, and the pump lets the refusal dialog it raises be
		// shown.
		actwizard._btnremoveprod_click();
		Harness.pump();
		assertTrue(latestDialog().startsWith("Το προϊόν δεν μπορεί να διαγραφεί"));
		assertEquals("1", one("select count(*) from Products where code = 'SA1'"));
	}

	@Test
	public void removingACategoryAfterConfirmationDeletesItsProductsAndTheirTemplates() throws Exception {
		// No category is selected first, so the delete acts on Σαλάτες, the first category.
		actwizard._btnremovecat_click();
		Harness.pump();
		// The delete only happens after the positive button of the confirmation dialog is pressed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Harness.pump();
		assertEquals("0", one("select count(*) from Categories where name = 'Σαλάτες'"));
		assertEquals("0", one("select count(*) from Products where Category = 'Σαλάτες'"));
		// The template row of SA1 goes with its product, leaving the table empty.
		assertEquals("0", one("select count(*) from ProdTemplate"));
		wizard = (actwizard) Harness.top().get();
		// The grid is rebuilt after the delete, so Ορεκτικά moves up to row 0.
		assertEquals("Ορεκτικά", wizard._prodcatsgrid._getpane(0, 0).getText());
	}

	/** The "+" of products: a new menu product in the selected category, its code from the category's CodeStr. */
	private actaddprod newProduct() throws Exception {
		actwizard._btnaddprod_click();
		Harness.pump();
		actaddprod form = (actaddprod) Harness.top().get();
		assertEquals("Σαλάτες", form._editcat.getText());
		// The code is the category's CodeStr plus the next number: SA1 already exists, so SA2.
		assertEquals("SA2", form._editcode.getText());
		return form;
	}

	@Test
	public void newProductIsSavedWithItsNetPrices() throws Exception {
		actaddprod form = newProduct();
		form._editdesc.setText("Ντάκος");
		form._editsala.setText("10");
		form._edittakeaway.setText("8,50");
		Harness.click(form._btnsave);
		// The name is stored upper-cased, fpa defaults to 24, and "8,50" is parsed as 8.5;
		// NUnitPrice2 is the net price the form works out from the hall price and fpa.
		assertEquals("ΝΤΆΚΟΣ|Σαλάτες|24.0|10.0|7.6|8.5", one("select name || '|' || Category || '|' || fpa || '|' || UnitPrice2 || '|' || NUnitPrice2 || '|' || UnitPrice3 from Products where code = 'SA2'"));
		assertTrue(form.isFinishing());
	}

	@Test
	public void saveIsRefusedWithoutDescriptionOrWithAZeroHallPriceUnderNozerosala() throws Exception {
		// The flag is written before the form opens, as the save checks it.
		general._writeini(starter.processBA, "nozerosala", "1");
		actaddprod form = newProduct();
		form._editsala.setText("0");
		form._edittakeaway.setText("0");
		// The description check comes before the price check, so the first refusal concerns the
		// missing description even though the price is also zero.
		Harness.click(form._btnsave);
		assertEquals("Δεν έχετε θέσει Περιγραφή", latestDialog());
		form._editdesc.setText("Ντάκος");
		Harness.click(form._btnsave);
		assertEquals("Έχετε μηδενική τιμή Σάλας!", latestDialog());
		// Neither refused save stored a row.
		assertEquals("0", one("select count(*) from Products where code = 'SA2'"));
	}

	@Test
	public void newRemovalIsSavedAndLinkedToTheSelectedProduct() throws Exception {
		Harness.click(wizard._prodsgrid._getpane(0, 0));
		Harness.click(wizard._btnaddsyn);
		((View) wizard._listtypes._getpanel(2).getObject()).performClick();
		Harness.pump();
		actaddprod form = (actaddprod) Harness.top().get();
		// ΑΥΛ1 exists, so the next code is ΑΥΛ2.
		assertEquals("ΑΥΛ2", form._editcode.getText());
		form._editdesc.setText("Κρεμμύδι");
		Harness.click(form._btnsave);
		assertEquals("ΚΡΕΜΜΎΔΙ", one("select name from Products where code = 'ΑΥΛ2'"));
		// The new material is linked to the product selected before the button, SA1, as a removal.
		assertEquals("1", one("select WithoutProp from ProdTemplate where ProductCode = 'SA1' and MaterialCode = 'ΑΥΛ2'"));
	}
}
