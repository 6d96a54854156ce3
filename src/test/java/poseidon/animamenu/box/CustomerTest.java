/*
 * Robolectric tests of actnewcustomer, with one customer already stored so that its tax number and
 * phone count as taken. open() sets the static caller number before starting the card, fill()
 * types the same name and address into every form, and afm() raises the tax-number button's sub.
 * The tests check what is stored, the refusal dialogs, and the tax-number lookup's checks up to
 * its credentials dialog.
 */
package poseidon.animamenu.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The new-customer card (actnewcustomer). */
@RunWith(RobolectricTestRunner.class)
public class CustomerTest {
	@Before
	public void start() throws Exception {
		Harness.start();
		// This row provides the known ΑΦΜ and phone that the refusal cases reuse.
		starter._tgd._executesql("insert into Pelates (eponimo, afm, tel) values ('ΠΑΠΑΣ', '094014201', '2100000000')");
	}

	/** Opens the card as the caller-ID flow does: actnewcustomer._newtelephone holds the caller's number. */
	static actnewcustomer open(String telephone) {
		// The static field is set before the activity is created, because the card reads it as it
		// opens.
		actnewcustomer._newtelephone = telephone;
		return PrinterSettingsTest.open(actnewcustomer.class);
	}

	static void fill(actnewcustomer c, String afm, String tel) {
		c._txteponimia.setText("Γιώργος Νικολάου");
		c._txtepag.setText("Εστιάτορας");
		c._txtdie.setText("Ερμού 5");
		c._txtcity.setText("Αθήνα");
		c._txtafm.setText(afm);
		c._txttel.setText(tel);
	}

	/** The ΑΦΜ button (the layout binds no field to it): its sub, as the click raises it. */
	static void afm() throws Exception {
		actnewcustomer._btnafm_click();
		Harness.pump();
	}

	@Test
	public void customerFromACallIsSavedAndTheCallLeavesTheWaitingList() throws Exception {
		starter._tgd._executesql("insert into PhoneCallTemporary (PhoneNumber) values ('2109999999')");
		actnewcustomer c = open("2109999999");
		assertEquals("2109999999", c._txttel.getText());
		// A number that came with a call is put in the field and locked.
		assertFalse(c._txttel.getEnabled());
		fill(c, "090000045", "2109999999");
		Harness.click(c._btnupdate);
		// The name and city are stored upper-cased, while the ΑΦΜ and phone are kept as typed.
		assertEquals("ΓΙΏΡΓΟΣ ΝΙΚΟΛΆΟΥ|ΑΘΉΝΑ|090000045|2109999999",
				starter._tgd._executeone("select eponimo || '|' || poli || '|' || afm || '|' || tel from Pelates where tel = '2109999999'"));
		assertEquals("0", starter._tgd._executeone("select count(*) from PhoneCallTemporary"));
		// Saving moves the call from the waiting table to the history.
		assertEquals("2109999999", starter._tgd._executeone("select PhoneNumber from PhoneCallHistory"));
		assertTrue(c.isFinishing());
	}

	@Test
	public void invalidOrKnownAfmAndKnownPhoneAreRefused() throws Exception {
		actnewcustomer c = open("");
		// Each row gives an ΑΦΜ, a phone and the expected refusal: an ΑΦΜ rejected as invalid, the
		// stored ΑΦΜ, then a valid new ΑΦΜ with the stored phone.
		String[][] cases = { { "123456789", "2101111111", "\u1f08κυρο Α.Φ.Μ.!" }, { "094014201", "2101111111", "To Α.Φ.Μ. υπάρχει ήδη!" },
				{ "090000045", "2100000000", "To τηλέφωνο υπάρχει ήδη!" } };
		for (String[] k : cases) {
			fill(c, k[0], k[1]);
			Harness.click(c._btnupdate);
			assertEquals(k[2], CatalogueTest.latestDialog());
		}
		// Only the seeded customer remains, so none of the refused saves wrote a row.
		assertEquals("1", starter._tgd._executeone("select count(*) from Pelates"));
	}

	/** The look-up itself goes to www1.gsis.gr, a fixed public host: only its checks and the credentials dialog here. */
	@Test
	public void afmLookUpNeedsTheShopsAfmAndAsksForTheSavedTaxisCredentials() throws Exception {
		actnewcustomer c = open("");
		c._txtafm.setText("090000045");
		afm();
		// The shop's own ΑΦΜ is checked before the typed one is validated.
		assertEquals("Δεν έχετε προσθέσει το δικό σας Α.Φ.Μ. στην διαμόρφωση!", CatalogueTest.latestDialog());
		general._writeini(starter.processBA, "afm", "094014201");
		general._writeini(starter.processBA, "taxisUser", "shopuser");
		c._txtafm.setText("090000046");
		afm();
		// Once the shop's ΑΦΜ is set, the typed one is validated first, and 090000046 is rejected.
		assertEquals("\u1f08κυρο Α.Φ.Μ.!", CatalogueTest.latestDialog());
		c._txtafm.setText("090000045");
		afm();
		// A valid ΑΦΜ shows the credentials field, pre-filled from the saved taxisUser.
		assertEquals("shopuser", c._taxisuseredit.getText());
		assertTrue(c._taxisuseredit.getObject().isShown());
	}
}
