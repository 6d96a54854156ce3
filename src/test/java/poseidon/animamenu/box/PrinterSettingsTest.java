/*
 * Tests actsettingsprinter's save checks, its test page and its failed-print list. It also tests
 * possettings' Refresh and actstat as opened from the tables menu. Static helpers open screens by
 * intent, read settings with ini, confirm dialogs and wait on futures; other test classes reuse
 * them. The test page goes to a loopback ServerSocket whose bytes are read on another thread.
 */
package poseidon.animamenu.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;

/**
 * The printer settings screen (actsettingsprinter) and its failed prints; with them the other
 * settings-side screens that list rows: possettings (its local part) and actstat.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterSettingsTest {
	@Before
	public void start() {
		Harness.start();
	}

	/** Opens a screen by its intent, as the module that starts it does, and runs what follows. */
	static <T extends android.app.Activity> T open(Class<T> cls) {
		// Starting from the application context needs FLAG_ACTIVITY_NEW_TASK. After a pump, the
		// started screen is the top activity.
		RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		Harness.pump();
		return cls.cast(Harness.top().get());
	}

	static String ini(String key) throws Exception {
		return general._readini(starter.processBA, key);
	}

	static void answerYes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Harness.pump();
	}

	@Test
	public void saveWritesThePrinterKeys() throws Exception {
		actsettingsprinter s = open(actsettingsprinter.class);
		s._txtprinterip.setText("127.0.0.1");
		s._txtport.setText("");
		s._cbcloudasdefault.setChecked(true);
		s._cbcutpaper.setChecked(false);
		s._bigfont.setChecked(true);
		s._txtbeep.setText("2");
		s._cloudwidthspinner.setSelectedIndex(1);
		Harness.click(s._btnsave);
		// An empty port is saved as 9100. PrinterCodePage keeps 7 because the field was not
		// changed. Unchecked cut saves 0, big font saves 1, and cloud width index 1 saves "80mm".
		assertEquals("cloud|127.0.0.1|9100|7|2|0|1|80mm", String.join("|", ini("DefaultPrinter"), ini("PrinterIP"), ini("PrinterPort"),
				ini("PrinterCodePage"), ini("PrinterBeeps"), ini("PrinterCut"), ini("PrinterBigFont"), ini("cloudWidth")));
		assertEquals("Oι ρυθμίσεις αποθηκεύτηκαν!", ShadowToast.getTextOfLatestToast());
		assertTrue(s.isFinishing());
	}

	@Test
	public void cloudAsDefaultNeedsAnIpAndBluetoothAsDefaultAPairedPrinter() throws Exception {
		actsettingsprinter s = open(actsettingsprinter.class);
		s._txtprinterip.setText("");
		s._cbcloudasdefault.setChecked(true);
		Harness.click(s._btnsave);
		assertEquals("Θα πρέπει να έχετε ορίσει διεύθυνση IP!", CatalogueTest.latestDialog());
		// The refused save writes nothing, so DefaultPrinter keeps its empty value.
		assertEquals("", ini("DefaultPrinter"));
		s._cbbluetoothasdefault.setChecked(true);
		Harness.pump();
		// Checking Bluetooth as default unchecks itself and shows the dialog, and the screen stays
		// open.
		assertFalse(s._cbbluetoothasdefault.getChecked());
		assertTrue(CatalogueTest.latestDialog().startsWith("Για να επιλέξετε την εκτύπωση μέσω Bluetooth"));
		assertFalse(s.isFinishing());
	}

	static <T> T await(CompletableFuture<T> f) throws Exception {
		// Polls until the future is done; get then returns the bytes or rethrows what the reader
		// threw.
		PrintingTest.until(f::isDone);
		return f.get();
	}

	@Test
	public void testPageGoesToTheNetworkPrinterAtTheGivenAddress() throws Exception {
		// A backlog of 1 is enough because the test page makes a single connection.
		try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			CompletableFuture<byte[]> received = CompletableFuture.supplyAsync(() -> {
				try (Socket c = printer.accept(); InputStream in = c.getInputStream()) {
					// readAllBytes returns only when the program closes the connection, so the
					// page is complete once the future is done.
					return in.readAllBytes();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			actsettingsprinter s = open(actsettingsprinter.class);
			s._txtprinterip.setText("127.0.0.1");
			s._txtport.setText(String.valueOf(printer.getLocalPort()));
			s._txtcodepage.setText("17");
			Harness.click(s._btnprinttestpage);
			answerYes();
			// windows-1253 decodes the Greek text of the page, which is sent as single bytes.
			String page = new String(await(received), "windows-1253");
			assertTrue(page.startsWith("\u001b@\u001bt\u0011")); // reset, then the code page chosen
			assertTrue(page.contains("Print test completed! Font 1"));
			assertTrue(page.contains("Η δοκιμή ολοκληρώθηκε!"));
		}
	}

	@Test
	public void failedPrintsAreListedAndTheChosenOneDeleted() throws Exception {
		// Character 20 separates a ticket's lines inside Content, and the listing shows each one
		// as a newline.
		String c20 = String.valueOf((char) 20);
		starter._tgd._executesql("insert into Spooler (Content, IP, Typ, Timestamp) values ('XΤραπέζι :5" + c20 + "Σουβλάκι x2', '127.0.0.1', 'Κουζίνα', '2024-05-01!12:34:56'), "
				+ "('XΑπόδειξη 7', '127.0.0.1', 'Απόδειξη', '2024-05-01!13:00:00')");
		SavedPrinterTest.savePrinterScreen();
		actsettingsprinter s = open(actsettingsprinter.class);
		actsettingsprinter._btnshowerrors_click();
		Harness.pump();
		anywheresoftware.b4a.objects.collections.Map older = s._printstable._getrow(2);
		// The list drops the leading X and takes the table, 5, from "Τραπέζι :5". It shows only
		// hours and minutes from the part of Timestamp after '!'.
		assertEquals("Τραπέζι :5\nΣουβλάκι x2|5|Κουζίνα|12:34", older.Get("Κείμενο") + "|" + older.Get("Τραπέζι") + "|"
				+ older.Get("Είδος εκτύπωσης") + "|" + older.Get("Ώρα"));
		((ViewGroup) s._colcontent.Panel.getObject()).getChildAt(2).performClick();
		Harness.pump();
		actsettingsprinter._prtdelete_click();
		Harness.pump();
		answerYes();
		// Only the kitchen ticket was deleted, so the receipt row remains.
		assertEquals("Απόδειξη", starter._tgd._executeone("select group_concat(Typ) from Spooler"));
	}

	@Test
	public void posSettingsListTheTerminalsAgainWhenAClientRefreshesThem() throws Exception {
		starter._tgd._executesql("insert into POS (Name, NSP, TerminalID) values ('Ταμείο', 'Viva', 'T100')");
		possettings p = open(possettings.class);
		assertEquals("Ταμείο  Viva  T100\n", p._postable.getText());
		starter._tgd._executesql("insert into POS (Name, NSP, TerminalID) values ('Μπαρ', 'EDPS', 'T200')");
		// Calls Refresh on possettings from the starter's module, as a client does. The pump runs
		// the delayed call, and the list shows the added row too.
		anywheresoftware.b4a.keywords.Common.CallSubDelayed(starter.processBA, possettings.getObject(), "Refresh");
		Harness.pump();
		assertEquals("Ταμείο  Viva  T100\nΜπαρ  EDPS  T200\n", p._postable.getText());
	}

	@Test
	public void daysDocumentsOpenFromTheTablesMenuOnlyWhenThereAreAny() throws Exception {
		main m = (main) Harness.top().get();
		Harness.click(m._btntables);
		acttables._btnparast2_click();
		Harness.pump();
		assertEquals("Δεν υπάρχουν σημερινές κινήσεις παραστατικών!", CatalogueTest.latestDialog());
		// The row must be dated with _tgan._getdate() because only today's documents count.
		starter._tgd._executesql("insert into Orders (datest, code, counter, total, mydatamark) values ('" + starter._tgan._getdate()
				+ "', 'ΤΡΑΠΕΖΙΑ', 12, 15.5, '400001')");
		acttables._btnparast2_click();
		Harness.pump();
		actstat st = (actstat) Harness.top().get();
		// Each document line starts with counter 12 followed by the total 15.5, and includes its
		// mark.
		assertTrue(st._lbldocs.getText().startsWith("12  15"));
		assertTrue(st._lbldocs.getText().contains("400001"));
	}
}
