/*
 * Robolectric tests that seed two main categories, one category and one product into the starter
 * database, then open actwizard. One test fills in and saves the category form opened from the
 * wizard; the other long-clicks the product to open its edit form and saves it. Each test checks
 * the stored row and what the wizard or form shows afterwards.
 */
package poseidon.animamenu.box;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The forms actwizard opens: a category made on actaddcat, a product edited on actaddprod. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueFormsTest {
	private actwizard wizard;

	@Before
	public void start() throws Exception {
		Harness.start();
		// Two main categories are inserted, so the category saved later shows which one the form
		// picks when the test chooses none.
		starter._tgd._executesql("insert into MainCategories (name) values ('Κουζίνα'), ('Μπαρ')");
		starter._tgd._executesql("insert into Categories (name, main, CodeStr) values ('ΣΑΛΑΤΕΣ', 'Κουζίνα', 'SA')");
		starter._tgd._executesql("insert into Products (code, name, Category, UnitPrice2, UnitPrice3, fpa) values ('SA1', 'ΧΩΡΙΑΤΙΚΗ', 'ΣΑΛΑΤΕΣ', 3.5, 3, 24)");
		wizard = PrinterSettingsTest.open(actwizard.class);
	}

	@Test
	public void categoryMadeOnTheFormJoinsItsMainCategory() throws Exception {
		Harness.click(wizard._btnaddcat);
		actaddcat form = (actaddcat) Harness.top().get();
		form._txtdesc.setText("Ορεκτικά");
		form._txtforeign.setText("Starters");
		form._txtprefix.setText("OR");
		form._txtsort.setText("2");
		form._chkday.setChecked(true);
		Harness.click(form._btnupdate);
		// The typed description is stored upper-cased, the ticked day box becomes Piato 1, and
		// main is Κουζίνα, the first main category inserted.
		assertEquals("ΟΡΕΚΤΙΚΆ|Κουζίνα|Starters|1|2|OR", CatalogueTest.one("select name || '|' || main || '|' || [Foreign] || '|' || Piato || '|' || SortNumber || '|' || CodeStr from Categories where CodeStr = 'OR'"));
		// Saving closes the form and returns to the wizard, so the current top activity is read
		// again before its grid is checked.
		wizard = (actwizard) Harness.top().get();
		// Row 1, because ΣΑΛΑΤΕΣ from the setup already holds row 0.
		assertEquals("ΟΡΕΚΤΙΚΆ", wizard._prodcatsgrid._getpane(1, 0).getText());
	}

	@Test
	public void editedProductKeepsItsPrices() throws Exception {
		// The product is selected with a plain click before the long click on the same cell opens
		// it for editing.
		Harness.click(wizard._prodsgrid._getpane(0, 0));
		((View) wizard._prodsgrid._getpane(0, 0).getObject()).performLongClick();
		Harness.pump();
		actaddprod form = (actaddprod) Harness.top().get();
		// Prices are shown with a decimal comma and two places, so 3.5 appears as "3,50" and 3 as
		// "3,00".
		assertEquals("3,50", form._editsala.getText());
		assertEquals("3,00", form._edittakeaway.getText());
		Harness.click(form._btnsave);
		// Saving without changes writes back 3.5 and 3.0, so the comma-formatted text is parsed
		// back to the same values.
		assertEquals("3.5|3.0", CatalogueTest.one("select UnitPrice2 || '|' || UnitPrice3 from Products where code = 'SA1'"));
	}
}
