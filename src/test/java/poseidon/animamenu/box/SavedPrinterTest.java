/*
 * Runs the app under Robolectric against a local TCP server that plays a network printer, saves
 * that printer's address on the printer settings screen, and checks what bytes arrive. The server
 * thread and the test thread share the received buffer under its own lock. Each test starts the
 * printer first, so its port can be typed on the screen, and only then drives the register or a
 * handheld order. Static app state changed here, the waiter limit and the server socket, is reset
 * after every test.
 */
package poseidon.animamenu.box;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;

/** From the start: a network printer saved on the printer screen prints the register's receipt and a handheld's kitchen ticket. */
@RunWith(RobolectricTestRunner.class)
public class SavedPrinterTest {
	/**
	 * Opened by startPrinter and closed in close(); null when a test never started one.
	 */
	private ServerSocket printer;
	/**
	 * Written by the printer thread and read by the test thread, so every access locks on this
	 * object.
	 */
	private final ByteArrayOutputStream received = new ByteArrayOutputStream();

	/** A setting as the settings file of a saved install holds it, before the program starts. */
	static void saved(String key, String value) throws Exception {
		// The settings file lives in the app's files folder, so writing it before Harness.start
		// lets the program read it as already saved.
		String dir = RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath();
		Map settings = new Map();
		settings.Initialize();
		// An existing file is read first so that earlier keys survive; a missing file gives an
		// empty map.
		if (File.Exists(dir, "settings.map"))
			settings = File.ReadMap(dir, "settings.map");
		// Keys are stored lower-cased, so saved("DefaultPrinter", …) and a read of
		// "defaultprinter" meet.
		settings.Put(key.toLowerCase(), value);
		File.WriteMap(dir, "settings.map", settings);
	}

	/** The printer screen saved as a user leaves it: no default ticked (a Z100's own printer or the paired Bluetooth one). */
	static void savePrinterScreen() {
		// The screen is saved without changing any field, so no printer address and no default are
		// stored.
		actsettingsprinter s = PrinterSettingsTest.open(actsettingsprinter.class);
		Harness.click(s._btnsave);
	}

	@After
	public void close() throws Exception {
		// The first test raises this static limit to 1, and it would otherwise carry into later
		// tests.
		starter._maxservices = 0;
		if (printer != null)
			printer.close();
	}

	/** A network printer on this machine that reports "paper present" (0x12) every 50 ms and records what it gets. */
	private int startPrinter() throws Exception {
		// Port 0 lets the system pick a free port, which is returned to the caller.
		printer = new ServerSocket(0);
		Thread t = new Thread(() -> {
			// Only one connection is accepted; the loop ends only when an exception is thrown,
			// such as the socket being closed.
			try (Socket s = printer.accept()) {
				InputStream in = s.getInputStream();
				OutputStream out = s.getOutputStream();
				byte[] buf = new byte[4096];
				while (true) {
					out.write(0x12);
					out.flush();
					// available() drains only what has arrived, so the loop never blocks on read
					// and the status byte keeps going out.
					while (in.available() > 0) {
						int n = in.read(buf);
						synchronized (received) {
							received.write(buf, 0, n);
						}
					}
					Thread.sleep(50);
				}
			} catch (Exception e) {
				// closed
			}
		});
		// Daemon, so a loop still running cannot keep the JVM alive after the tests.
		t.setDaemon(true);
		t.start();
		return printer.getLocalPort();
	}

	private String receivedText() {
		synchronized (received) {
			// windows-1253 is the Greek code page, so the Greek receipt text compares as written.
			return new String(received.toByteArray(), Charset.forName("windows-1253"));
		}
	}

	@Test
	public void receiptAndKitchenTicketReachTheNetworkPrinterSavedOnTheSettingsScreen() throws Exception {
		int port = startPrinter();
		// With no built-in printer the app must send the receipt to the saved network printer.
		ShadowBuild.setModel("Z108"); // a ZCS terminal without a printer of its own
		main m = Harness.start();
		starter._tgd._executesql("insert into Products (code, name, UnitPrice3, IsTamiaki, iOrdinal, fpa) values "
				+ "('P1', 'Καφές', 2.5, 1, 2, 24), ('P2', 'Τοστ', 3, 1, 1, 13)");
		saveNetworkPrinter(m, port);
		sellInCash(m);
		// The toast is the last product line, so waiting for it means the whole receipt has
		// arrived.
		PrintingTest.until(() -> receivedText().contains("Τοστ"));
		String text = receivedText();
		// 5.50 is the total of the coffee at 2.50 and the toast at 3.
		assertTrue(text, text.contains("ΑΠΟΔΕΙΞΗ ΛΙΑΝΙΚΗΣ ΠΩΛΗΣΗΣ") && text.contains("Καφές") && text.contains("5.50"));

		// A waiter's order for table 1 (a licensed install of one waiter)
		starter._maxservices = 1;
		// The handheld's order names table 1 and waiter Νίκος, so both rows must exist before it
		// is sent.
		starter._tgd._executesql("insert into FoodTrapezi (Code, Description) values (1, 'Τ1')");
		starter._tgd._executesql("insert into Sales (tguniquefield, name, Active) values (1, 'Νίκος', 1)");
		String c20 = "\u0014";
		ServerServiceTest.ask("Sendparag", "prg=" + ServerServiceTest.par("Π1" + c20 + "1\nΝίκος\nP2\nΤοστ χωριάτικο\n\n\n\n\n\n3\n2" + c20));
		PrintingTest.until(() -> receivedText().contains("Τοστ χωριάτικο"));
		assertTrue(receivedText(), receivedText().contains("2 Τοστ χωριάτικο"));
	}

	/** With the provider on, the receipt's AADE QR reaches the saved network printer as a raster image (GS v 0) and the paper is cut after it. */
	@Test
	public void providerReceiptQrIsARasterImageAndThePaperIsCut() throws Exception {
		int port = startPrinter();
		ShadowBuild.setModel("Z108");
		main m = Harness.start();
		starter._tgd._executesql("insert into Products (code, name, UnitPrice3, IsTamiaki, iOrdinal, fpa) values "
				+ "('P1', 'Καφές', 2.5, 1, 2, 24), ('P2', 'Τοστ', 3, 1, 1, 13)");
		RegisterCardTest sale = new RegisterCardTest();
		// Port 0, so the provider listens on a free port.
		sale.provider = new HttpsStandIn(0);
		try {
			sale.providerOn();
			saveNetworkPrinter(m, port);
			sellInCash(m);
			// Waits until, after the authentication code, the bytes end in a feed, an optional cut
			// and the beep; the cut is optional here but required by the assertion below.
			PrintingTest.until(() -> java.util.regex.Pattern.compile("AUTH1.* 1b 64 0a (1d 56 00 )?1b 42 .. 05 $").matcher(receivedHex()).find());
		} finally {
			// Stopped in finally so a timed-out wait does not leave the server running.
			sale.provider.stop();
		}
		String hex = receivedHex();
		// 0x28 0x00 is 40 bytes per row, 40 × 8 = 320 dots wide, and 0x40 0x01 is 320 rows.
		assertTrue(hex, hex.contains(" 1d 76 30 00 28 00 40 01 ")); // GS v 0, then m xL xH yL yH of the 320-dot QR
		assertTrue(hex, hex.endsWith(" 1d 56 00 1b 42 01 05 ")); // the full cut, then the beep
	}

	/** The received bytes in hex, the text "AUTH1" left readable. */
	private String receivedHex() {
		// The leading space puts a space before every byte, so patterns that start with a space
		// also match the first byte.
		StringBuilder b = new StringBuilder(" ");
		synchronized (received) {
			for (byte x : received.toByteArray())
				b.append(String.format("%02x ", x));
		}
		// 41 55 54 48 31 are the ASCII codes of AUTH1.
		return b.toString().replace("41 55 54 48 31", "AUTH1");
	}

	/** The network printer at this port saved on the printer screen (Cloud ticked) from main's menu, then back on the menu. */
	private void saveNetworkPrinter(main m, int port) throws Exception {
		Harness.click(m._btnconfig);
		CashRegisterTest.click(CashRegisterTest.view("Printers"));
		actsettingsprinter s = (actsettingsprinter) Harness.top().get();
		s._txtprinterip.setText("127.0.0.1");
		s._txtport.setText(String.valueOf(port));
		s._cbcloudasdefault.setChecked(true);
		Harness.click(s._btnsave);
		// Either received bytes or an open connection shows that saving made the app connect; the
		// assertion then requires the connection itself.
		PrintingTest.until(() -> receivedText().length() > 0 || connected());
		assertTrue("connected to the saved printer", connected());
		Harness.top().get().finish(); // back from the settings to main's menu
		// Pumping lets main come back to the front before the next click.
		Harness.pump();
	}

	/** A coffee and a toast sold on the register: a receipt, paid in cash. */
	private static void sellInCash(main m) {
		Harness.click(m._btntamiaki);
		CashRegisterTest.click(CashRegisterTest.view("Καφές"));
		CashRegisterTest.click(CashRegisterTest.view("Τοστ"));
		// The register is the activity now on top after its button was clicked.
		Harness.click(((acttameiaki) Harness.top().get())._btnprint);
		CashRegisterTest.answer(AlertDialog.BUTTON_POSITIVE); // a receipt
		CashRegisterTest.answer(AlertDialog.BUTTON_POSITIVE); // paid in cash
	}

	private static boolean connected() {
		try {
			// Any exception while asking counts as not connected, so the wait above keeps polling.
			return communicate._tgpr._isconnected();
		} catch (Exception e) {
			return false;
		}
	}
}
