/*
 * Opens the settings screen from main and checks what its fields and buttons save, load or open.
 * Each test gets a fresh HTTPS server on a free port, stopped afterwards, which answers with the
 * replies a test registers and records every request. The provider test saves its settings, starts
 * the app again so that the saved values are read at startup, and then makes a sale whose receipt
 * must reach that server. Other tests write a catalogue file or open the sub-screens, then read
 * the settings back through general._readini or the database.
 */
package poseidon.animamenu.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/** The settings screen (actsettings), opened from main's settings button, as a user fills it in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Created anew before each test and stopped after it; its answers map and requests list are
	 * per test.
	 */
	private HttpsStandIn provider;

	@Before
	public void start() throws Exception {
		provider = new HttpsStandIn(0);
	}

	@After
	public void stop() {
		provider.stop();
	}

	/**
	 * Harness.start runs main, and the settings button brings actsettings to the top.
	 */
	private static actsettings open() {
		main m = Harness.start();
		Harness.click(m._btnconfig);
		return (actsettings) Harness.top().get();
	}

	/**
	 * The shop's data and the provider typed and saved; at the next start the provider is checked and switched on, and
	 * a cash sale's receipt on the register goes to the provider at the address typed, its mark kept on the order.
	 */
	@Test
	public void savedProviderSendsTheRegistersReceiptAfterTheNextStart() throws Exception {
		actsettings s = open();
		s._txtepon.setText("Ταβέρνα Ο Γιώργος");
		s._txtafm.setText("099999999");
		s._txtdie.setText("Ερμού,5");
		s._txtypok.setText("0");
		s._txtmydatakey.setText("KEY1");
		// Points the provider address at the local HTTPS server, so requests after the restart
		// reach it.
		s._txtserverip.setText("http://127.0.0.1:" + provider.port());
		// a fresh install's spinner has no provider chosen: the user picks the one the widget shows first
		s._paroxosspinner.getObject().setSelection(0);
		// Pumping lets the spinner's selection be handled before the checkbox is ticked.
		Harness.pump();
		s._checkboxprovider.setChecked(true);
		CashRegisterTest.click(CashRegisterTest.view("Αποθήκευση"));
		// The provider name comes from the spinner's first entry, and ParoxosEnabled is "1"
		// because the box was ticked.
		assertEquals("099999999|Ερμού,5|Business Cloud|1", general._readini(null, "afm") + "|" + general._readini(null, "Die") + "|"
				+ general._readini(null, "Paroxos") + "|" + general._readini(null, "ParoxosEnabled"));
		assertEquals("Get_Sign2", communicate._signsub);

		// Registered before the restart, because startup asks for the company status and switches
		// the provider on only after that check.
		provider.answers.put("/api/v2/companies/099999999/status",
				"{\"status\":\"ACTIVE\",\"buckets\":[{\"branch\":\"0\",\"available\":5000,\"expires_at\":\"31/12/2099\"}]}");
		provider.answers.put("/api/v2/invoices", "{\"mark\":\"400001\",\"uid\":\"UID1\",\"authentication_code\":\"AUTH1\",\"url\":\"https://qr.example/UID1\"}");
		// A second start reads the settings saved above, as the next launch would.
		main m = Harness.start();
		PrintingTest.until(() -> Harness.running(serverservice.class));
		assertTrue(starter._isparoxos);
		assertTrue(starter._paroxosenabled);
		// document type 1 is the receipt 11.1, as the catalogue load has it
		starter._tgd._executesql("insert into Parastatika (tguniquefield, counter, mydatacode, skt, xrtamio) values (1, 0, '11.1', 0, 1)");
		starter._tgd._executesql("insert into Products (code, name, UnitPrice3, IsTamiaki, iOrdinal, fpa) values ('P1', 'Καφές', 2.5, 1, 1, 24)");
		Harness.click(m._btntamiaki);
		CashRegisterTest.click(CashRegisterTest.view("Καφές"));
		Harness.click(((acttameiaki) Harness.top().get())._btnprint);
		CashRegisterTest.answer(AlertDialog.BUTTON_POSITIVE);
		CashRegisterTest.answer(AlertDialog.BUTTON_POSITIVE);
		// The order row gets the mark from the invoice reply, so waiting for it shows the whole
		// send finished.
		PrintingTest.until(() -> "400001".equals(FiscalTest.read("select mydatamark from Orders")));
		// The request log records method, path and bearer token, and the token is the key typed
		// above.
		assertTrue(provider.requests.toString(), provider.requests.contains("POST /api/v2/invoices Bearer KEY1"));
	}

	/** On a ZCS terminal the mega settings show the saved values, and each button opens its screen. */
	@Test
	public void megaSettingsShowTheSavedValuesAndOpenTheirScreens() throws Exception {
		ShadowBuild.setModel("Z100");
		// Started first so the value written next is saved before the screen opens and reads it.
		Harness.start();
		general._writeini(null, "Eponimia", "Ο Γιώργος");
		actsettings s = open();
		assertEquals("Ο Γιώργος", s._txtepon.getText());
		// Each button label is paired with the activity it must open.
		Object[][] buttons = { { "Wizard", actwizard.class }, { "Printers", actsettingsprinter.class },
				{ "Pos", possettings.class }, { "Sip", actsettingssip.class } };
		for (Object[] b : buttons) {
			CashRegisterTest.click(CashRegisterTest.view((String) b[0]));
			assertEquals(b[1], Harness.top().get().getClass());
			// Saving the SIP screen closes it by itself; the others are finished by hand.
			if (b[1] == actsettingssip.class) {
				actsettingssip sip = (actsettingssip) Harness.top().get();
				sip._txtsipport.setText("5060");
				CashRegisterTest.click(CashRegisterTest.view("Αποθήκευση"));
				assertEquals("5060", general._readini(null, "SipPort"));
			} else {
				Harness.top().get().finish();
				Harness.pump();
			}
			assertEquals(actsettings.class, Harness.top().get().getClass());
		}
		// A line written to the log must appear in the screen's log text once Log is clicked.
		general._savetolog(starter.processBA, "Σφάλμα δοκιμής");
		CashRegisterTest.click(CashRegisterTest.view("Log"));
		assertTrue(s._logstext.getText().contains("Σφάλμα δοκιμής"));
	}

	/** Xml loads the catalogue file that the back office leaves in the app's folder, replacing the data. */
	@Test
	public void xmlButtonReplacesTheDataFromTheFile() throws Exception {
		actsettings s = open();
		starter._tgd._executesql("insert into Sales (name, active) values ('Παλιός', 1)");
		// Field values are Base64 of ISO-8859-7 (Greek) bytes, as the file is read.
		java.util.function.Function<String, String> b64 = t -> java.util.Base64.getEncoder().encodeToString(t.getBytes(java.nio.charset.Charset.forName("iso-8859-7")));
		String xml = "<DATA><SETTINGS GENPROP=\"\" CUSTOMPROP=\"\"/><SERVICES NO=\"1\"><SRV CODE=\"" + b64.apply("1") + "\" EPONIMO=\""
				+ b64.apply("Νίκος") + "\" PASSWORD=\"" + b64.apply("12") + "\"/></SERVICES><TABLES NO=\"1\"><TBL CODE=\"5\" SERVICE=\""
				+ b64.apply("Νίκος") + "\" DESCRIPTION=\"" + b64.apply("τ5") + "\"/></TABLES><MAINCATS NO=\"0\"/><CATS NO=\"0\"/>"
				+ "<PRODUCTS NO=\"0\"/><MATERIALS NO=\"0\"/></DATA>";
		// The file is placed in starter._apppath, where the Xml button reads it.
		java.nio.file.Files.writeString(java.nio.file.Path.of(starter._apppath, "data.xml"), xml);
		CashRegisterTest.click(CashRegisterTest.view("Xml"));
		// Only the file's waiter remains, so the load replaced the existing waiter Παλιός rather
		// than adding to it.
		assertEquals("Νίκος|12", FiscalTest.read("select group_concat(name || '|' || password) from Sales"));
		// The table's Service holds the new waiter's id, not the name, and the description is
		// stored as Τ5 though the file says τ5.
		assertEquals("5|Τ5|" + FiscalTest.read("select tguniquefield from Sales"),
				FiscalTest.read("select Code || '|' || Description || '|' || Service from FoodTrapezi"));
		assertEquals("Η λήψη των δεδομένων ολοκληρώθηκε!", CatalogueTest.latestDialog());
	}

	/**
	 * The Viva onboarding on a ZCS terminal: the account is created for the e-mail typed and its link opened; back
	 * from the link, the saved account's merchant id is fetched, saved and shown.
	 */
	@Test
	public void vivaOnboardingFetchesTheAccountsMerchantIdOnReturn() throws Exception {
		ShadowBuild.setModel("Z100");
		// Port 443 is the HTTPS default, so requests to addresses without a port reach this
		// server.
		HttpsStandIn viva = new HttpsStandIn(443);
		try {
			viva.answers.put("/connect/token", "{\"access_token\":\"TOK\"}");
			viva.answers.put("/isv/v1/accounts", "{\"accountId\":\"A1\",\"invitation\":{\"redirectUrl\":\"https://www.vendor.example/inv\",\"created\":\"2024-01-01\"}}");
			viva.answers.put("/isv/v1/accounts/A1", "{\"merchantId\":\"M1\",\"verified\":true,\"acquiringEnabled\":true}");
			actsettings s = open();
			CashRegisterTest.click(CashRegisterTest.view("Viva"));
			s._email.setText("shop@example.gr");
			CashRegisterTest.click(CashRegisterTest.view("Αποστολή"));
			// The link is opened as an activity start, recorded by Robolectric, which ends the
			// wait.
			PrintingTest.until(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
			Harness.pump();
			// The account id from the reply is saved, and the last intent sent outside the app
			// carries the invitation's link.
			assertEquals("A1|https://www.vendor.example/inv", general._readini(null, "vivaAccountID") + "|" + Harness.outside.get(Harness.outside.size() - 1).getDataString());
			// Pausing and resuming the screen plays the return from the link, which starts the
			// merchant id lookup.
			Harness.top().pause().resume(); // back from the link
			PrintingTest.until(() -> CatalogueTest.latestDialog().contains("merchantID : M1"));
			assertTrue(CatalogueTest.latestDialog(), CatalogueTest.latestDialog().contains("merchantID : M1"));
			assertEquals("M1", general._readini(null, "ISVMerchantID"));
			// The lookup uses the token returned by /connect/token.
			assertEquals("GET /isv/v1/accounts/A1 Bearer TOK", viva.requests.get(viva.requests.size() - 1));
		} finally {
			viva.stop();
		}
	}
}
