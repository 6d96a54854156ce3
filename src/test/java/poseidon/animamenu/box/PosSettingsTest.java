package poseidon.animamenu.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import anywheresoftware.b4a.keywords.Common;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

/**
 * The card terminal settings (possettings, layout tab1), opened as the settings screen's POS button opens it:
 * terminals added through their client's echo or pairing, changed and deleted; the Viva and soft-POS settings.
 */
@RunWith(RobolectricTestRunner.class)
public class PosSettingsTest {
	private final CardTerminalTest stand = new CardTerminalTest();
	private possettings screen;

	@Before
	public void open() throws Exception {
		stand.terminal = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		Harness.start();
		screen = open(main.processBA);
	}

	@After
	public void close() throws Exception {
		stand.terminal.close();
	}

	/** possettings started from a running module, as actsettings' btnpos starts it. */
	static possettings open(anywheresoftware.b4a.BA from) {
		Common.StartActivity(from, possettings.getObject());
		Harness.pump();
		return (possettings) Harness.top().get();
	}

	/** Opens possettings over the running screen and saves it (the registers then know the terminals). */
	static void save(anywheresoftware.b4a.BA from) {
		open(from);
		CashRegisterTest.click(CashRegisterTest.view("Button1"));
	}

	static void choose(int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		Harness.pump();
	}

	private static void type(anywheresoftware.b4a.objects.EditTextWrapper field, String text) {
		((EditText) field.getObject()).setText(text);
	}

	/** A tcp terminal added by its echo, renamed and deleted; the registers' card switch follows. */
	@Test
	public void terminalIsAddedByItsEchoChangedAndDeleted() throws Exception {
		assertFalse(starter._ecrenabled);
		addTcpTerminal();
		assertEquals("ERP0310X/Hello", stand.terminalGot.get(0));
		assertEquals("3|Nexi|127.0.0.1/" + stand.terminal.getLocalPort() + "|T9|Ταμείο 2|Pax",
				starter._tgd._executeone("select protocol || '|' || NSP || '|' || apikey || '|' || TerminalID || '|' || Name || '|' || Type from POS"));
		assertTrue(starter._ecrenabled);

		CashRegisterTest.click(CashRegisterTest.view("Editpos"));
		choose(0);
		assertEquals("127.0.0.1", ((EditText) screen._ipedittext.getObject()).getText().toString());
		type(screen._nameedittext, "Ταμείο 3");
		type(screen._portedittext, "9999");
		CashRegisterTest.click(CashRegisterTest.view("OK"));
		assertEquals("Ταμείο 3|127.0.0.1/9999", starter._tgd._executeone("select Name || '|' || apikey from POS"));
		assertTrue(screen._postable.getText().startsWith("Ταμείο 3  Nexi  T9"));

		CashRegisterTest.click(CashRegisterTest.view("Delpos"));
		choose(0);
		CashRegisterTest.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("0", starter._tgd._executeone("select count(*) from POS"));
		assertFalse(starter._ecrenabled);
	}

	/** A tcp terminal "Ταμείο 2" (T9) added on the page, through its echo. */
	private void addTcpTerminal() throws Exception {
		stand.tcpTerminal(r -> List.of("ERP0310X/Hello/I12345678:1.0"));
		CashRegisterTest.click(CashRegisterTest.view("Addpos"));
		choose(3); // TCP
		choose(0); // Nexi
		choose(1); // Pax
		type(screen._nameedittext, "Ταμείο 2");
		type(screen._ipedittext, "127.0.0.1");
		type(screen._portedittext, "" + stand.terminal.getLocalPort());
		type(screen._idedittext, "T9");
		CashRegisterTest.click(CashRegisterTest.view("OK"));
		PrintingTest.until(() -> screen._postable.getText().contains("Ταμείο 2"));
	}

	/** A terminal added on this visit is listed in the back office's terminal choice. */
	@Test
	public void addedTerminalIsOfferedInTheBackOffice() throws Exception {
		addTcpTerminal();
		assertEquals("Ταμείο 2", screen._spinner1.getSelectedItem());
	}

	/** An EDPS terminal, first added in the visit, is added by its pairing and renamed (its layout has no terminal id field). */
	@Test
	public void edpsTerminalIsAddedByItsPairing() throws Exception {
		stand.edpsTerminal(r -> "{\"rc\":\"00\",\"tid\":\"E5\"}");
		CashRegisterTest.click(CashRegisterTest.view("Addpos"));
		choose(2); // EDPS
		choose(1); // Pax
		type(screen._nameedittext, "Ταμείο 4");
		type(screen._ipedittext, "127.0.0.1");
		type(screen._portedittext, "" + stand.terminal.getLocalPort());
		CashRegisterTest.click(CashRegisterTest.view("OK"));
		PrintingTest.until(() -> screen._postable.getText().contains("Ταμείο 4"));
		assertEquals("PairingRequest", new org.json.JSONObject(stand.terminalGot.get(0)).get("msgType"));
		assertEquals("2|EDPS|E5|Ταμείο 4", starter._tgd._executeone("select protocol || '|' || NSP || '|' || TerminalID || '|' || Name from POS"));
		// renamed, it keeps the terminal id its pairing gave
		CashRegisterTest.click(CashRegisterTest.view("Editpos"));
		choose(0);
		type(screen._nameedittext, "Ταμείο 5");
		CashRegisterTest.click(CashRegisterTest.view("OK"));
		assertEquals("E5|Ταμείο 5", starter._tgd._executeone("select TerminalID || '|' || Name from POS"));
	}

	/** A Web ECR (Mellon's cloud, HttpsStandIn) is added by redeeming its code: the listed terminal with the typed id makes its row. */
	@Test
	public void webEcrIsAddedWithItsTerminalId() throws Exception {
		HttpsStandIn cloud = new HttpsStandIn(443);
		try {
			cloud.answers.put("/api/token/", "{\"access\":\"A1\",\"refresh\":\"R1\"}");
			cloud.answers.put("/api/v2.1/authorization/redeem/", "{\"Id\":\"K1\"}");
			cloud.answers.put("/api/v2.1/terminal/", "{\"count\":1,\"next\":null,\"results\":[{\"Id\":\"P9\",\"TerminalID\":\"E1\",\"Merchant\":\"M1\"}]}");
			CashRegisterTest.click(CashRegisterTest.view("Addpos"));
			choose(0); // Web ECR
			choose(0); // Mellon
			choose(1); // Pax
			type(screen._nameedittext, "Νέφος Α");
			type(screen._codeedittext, "RC1");
			type(screen._idedittext, "E1");
			CashRegisterTest.click(CashRegisterTest.view("OK"));
			PrintingTest.until(() -> screen._postable.getText().contains("Νέφος Α") || ShadowToast.getTextOfLatestToast() != null);
			assertEquals("RC1", new org.json.JSONObject(cloud.bodies.get("/api/v2.1/authorization/redeem/")).get("Code"));
			assertEquals("0|Mellon|K1|P9|E1|Νέφος Α|Pax", starter._tgd._executeone("select protocol || '|' || NSP || '|' || apikey || '|' || TID || '|' || TerminalID || '|' || Name || '|' || Type from POS"));
		} finally {
			cloud.stop();
		}
	}

	/** A Viva cloud terminal (HttpsStandIn) is added by picking the second of the account's devices; a typed id is checked against them. */
	@Test
	public void vivaTerminalIsPickedFromTheAccountsDevices() throws Exception {
		HttpsStandIn cloud = vivaAccount();
		try {
			cloud.answers.put("/ecr/v1/devices:search", "[{\"terminalId\":\"16000198\",\"statusId\":1},{\"terminalId\":\"16000199\",\"statusId\":1}]");
			addViva("");
			PrintingTest.until(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems() != null
					&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length == 2);
			assertEquals("[16000198, 16000199]", java.util.Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
			choose(1);
			PrintingTest.until(() -> screen._postable.getText().contains("Viva Α"));
			assertEquals("1|Viva|16000199", starter._tgd._executeone("select protocol || '|' || NSP || '|' || TerminalID from POS"));

			addViva("16000555");
			PrintingTest.until(() -> CatalogueTest.latestDialog().contains("16000555"));
			assertTrue(CatalogueTest.latestDialog(), CatalogueTest.latestDialog().startsWith("Το τερματικό με ID 16000555 δεν βρέθηκε στον λογαριασμό σας."));
			assertEquals("1", starter._tgd._executeone("select count(*) from POS"));
			addViva("16000199"); // a typed id the account has is stored with no list to pick from
			PrintingTest.until(() -> FiscalTest.read("select count(*) from POS").equals("2"));
			assertEquals("16000199", starter._tgd._executeone("select TerminalID from POS order by tguniquefield desc limit 1"));
		} finally {
			cloud.stop();
		}
	}

	/** A device search that the Viva account refuses is asked once more with a fresh token, and then no more. */
	@Test
	public void refusedVivaDeviceSearchIsRepeatedOnce() throws Exception {
		HttpsStandIn cloud = vivaAccount();
		try {
			cloud.answers.put("/connect/token", "{\"access_token\":\"TOK\"}");
			cloud.answers.put("/ecr/v1/devices:search", "{\"message\":\"Forbidden\"}");
			cloud.codes.put("/ecr/v1/devices:search", 403);
			addViva("");
			java.util.function.LongSupplier searches = () -> cloud.requests.stream().filter(r -> r.contains("devices:search")).count();
			PrintingTest.until(() -> searches.getAsLong() >= 2);
			long settled = System.currentTimeMillis() + 2000;
			PrintingTest.until(() -> System.currentTimeMillis() > settled);
			assertEquals(2, searches.getAsLong());
		} finally {
			cloud.stop();
		}
	}

	/** The Viva account's keys as the settings screen saves them, and the Viva hosts' stand-in. */
	private static HttpsStandIn vivaAccount() throws Exception {
		general._writeini(starter.processBA, "vivaClient", "C1");
		general._writeini(starter.processBA, "vivaSecret", "S1");
		return new HttpsStandIn(443);
	}

	private void addViva(String id) {
		CashRegisterTest.click(CashRegisterTest.view("Addpos"));
		choose(1); // Viva Cloud
		choose(1); // Pax
		type(screen._nameedittext, "Viva Α");
		type(screen._idedittext, id);
		CashRegisterTest.click(CashRegisterTest.view("OK"));
	}

	/** The soft-POS app (general.autoopensoftpos opens it for preloaded sales) is kept in the settings file on save. */
	@Test
	public void softPosIsSaved() throws Exception {
		screen._softposspinner.getObject().setSelection(8);
		Harness.pump();
		CashRegisterTest.click(CashRegisterTest.view("Button1"));
		assertEquals("tapXphone", general._readini(starter.processBA, "selectedSoftPOS"));
		assertTrue(Harness.top().get() instanceof main);
	}
}
