package poseidon.animamenu.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** A job in communicate._printjobs is printed by communicate's PrintTimer on the printer the ini chooses. */
@RunWith(RobolectricTestRunner.class)
public class PrintingTest {
	private ServerSocket printer;
	private volatile Socket connection;
	private final ByteArrayOutputStream received = new ByteArrayOutputStream();

	@Before
	public void clearBuiltIn() {
		com.fentavel.sdk.Printer.printed.clear();
		com.fentavel.sdk.Printer.qrCodes.clear();
	}

	@After
	public void close() throws Exception {
		if (printer != null)
			printer.close();
	}

	/**
	 * Runs the app's looper until the condition holds or 20 s passed. The app's clock moves no faster than the real
	 * one: sockets' threads work in real time, and a Sleep before a disconnect (which drops what is still queued)
	 * must give them the time they have on a device.
	 */
	static void until(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
	}

	static void queue(String content, String qr) {
		starter._printerdata pr = new starter._printerdata();
		pr.Initialize();
		pr.content = content;
		pr.Qr = qr;
		communicate._printjobs.Add(pr);
	}

	/**
	 * A network printer on this machine: it records what it gets and answers a paper sensor status request (GS r 1)
	 * with "paper present" (0), which the app's paper check waits for. Port 0 is any free port.
	 */
	private int startPrinter(int port) throws Exception {
		printer = new ServerSocket();
		printer.setReuseAddress(true);
		printer.bind(new InetSocketAddress(port));
		Thread t = new Thread(() -> {
			try (Socket s = printer.accept()) {
				connection = s;
				InputStream in = s.getInputStream();
				OutputStream out = s.getOutputStream();
				byte[] buf = new byte[4096];
				while (true) {
					int n = in.read(buf);
					if (n < 0)
						break;
					synchronized (received) {
						received.write(buf, 0, n);
					}
					if (new String(buf, 0, n, Charset.forName("ISO-8859-1")).contains("\u001dr\u0001")) {
						out.write(0);
						out.flush();
					}
				}
			} catch (Exception e) {
				// closed
			}
		});
		t.setDaemon(true);
		t.start();
		return printer.getLocalPort();
	}

	private String receivedText() {
		synchronized (received) {
			return new String(received.toByteArray(), Charset.forName("windows-1253"));
		}
	}

	/** As the printer settings screen saves and re-initialises the printers (DefaultPrinter "cloud"). */
	private void useCloudPrinter(int port) throws Exception {
		SavedPrinterTest.saved("DefaultPrinter", "cloud");
		Harness.start();
		general._writeini(starter.processBA, "DefaultPrinter", "cloud");
		general._writeini(starter.processBA, "PrinterIP", "127.0.0.1");
		general._writeini(starter.processBA, "PrinterPort", String.valueOf(port));
		communicate._initializeprinters();
	}

	@Test
	public void cloudPrinterGetsEachReceiptAndTheSpoolerKeepsIt() throws Exception {
		useCloudPrinter(startPrinter(0));
		until(() -> communicate._tgpr.IsInitialized() && safeConnected());
		assertTrue("connected to the network printer", safeConnected());
		queue("Απόδειξη Λιανικής" + (char) 20 + "ΣΥΝΟΛΟ 5,00", "");
		queue("Δελτίο Παραγγελίας" + (char) 20 + "ΚΑΦΕΣ 2", "");
		until(() -> receivedText().contains("ΚΑΦΕΣ 2"));
		String text = receivedText();
		assertTrue(text, text.contains("Απόδειξη Λιανικής\nΣΥΝΟΛΟ 5,00\n"));
		assertTrue("the second job prints too: " + text, text.contains("ΚΑΦΕΣ 2"));
		tgrecordset rs = starter._tgd._gettgrecordset("select Content, IP, Typ from Spooler order by tguniquefield", "Spooler");
		assertEquals(2, rs._recordcount());
		rs._move(1);
		assertTrue(rs._getfield("content").toString().contains("ΣΥΝΟΛΟ 5,00"));
		assertEquals("127.0.0.1", rs._getfield("ip"));
		assertEquals("Απόδειξη", rs._getfield("typ"));
	}

	/**
	 * Printers → failed prints → a row → "Επανεκτύπωση στον ίδιο εκτυπωτή": the main network printer, off past the
	 * keep-alive's tick (whose reconnect is refused) and on again, gets it whole and stays connected.
	 */
	@Test
	public void spooledReceiptIsReprintedOnTheMainNetworkPrinter() throws Exception {
		reprintAfterAnOutage(false);
	}

	/** The same, with the printer on again before the tick: the tick's reconnect sets the stream up for the reprint. */
	@Test
	public void spooledReceiptIsReprintedAfterTheKeepAliveReconnected() throws Exception {
		reprintAfterAnOutage(true);
	}

	private void reprintAfterAnOutage(boolean backBeforeTheTick) throws Exception {
		int port = startPrinter(9100); // the port that a reprint's reconnect takes
		useCloudPrinter(port);
		until(() -> communicate._tgpr.IsInitialized() && safeConnected());
		queue("Απόδειξη Λιανικής" + (char) 20 + "ΣΥΝΟΛΟ 5,00", "");
		until(() -> receivedText().contains("ΣΥΝΟΛΟ 5,00"));
		printer.close();
		connection.close();
		until(() -> !safeConnected());
		if (backBeforeTheTick)
			startPrinter(port);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		long reconnected = System.currentTimeMillis() + 1000;
		until(() -> System.currentTimeMillis() > reconnected);
		if (!backBeforeTheTick)
			startPrinter(port);
		synchronized (received) {
			received.reset();
		}
		actsettingsprinter s = PrinterSettingsTest.open(actsettingsprinter.class);
		actsettingsprinter._btnshowerrors_click();
		Harness.pump();
		((android.view.ViewGroup) s._colcontent.Panel.getObject()).getChildAt(1).performClick();
		Harness.pump();
		actsettingsprinter._prtchoose_click();
		Harness.pump();
		shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		until(() -> receivedText().contains("ΣΥΝΟΛΟ 5,00"));
		assertTrue(receivedText(), receivedText().contains("Απόδειξη Λιανικής\nΣΥΝΟΛΟ 5,00\n"));
		assertTrue(safeConnected());
	}

	private static boolean safeConnected() {
		try {
			return communicate._tgpr._isconnected();
		} catch (Exception e) {
			return false;
		}
	}

	@Test
	public void unreachablePrinterIsReportedAndNothingSpooled() throws Exception {
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		useCloudPrinter(port);
		until(() -> communicate._tgpr.IsInitialized());
		ShadowToast.reset();
		queue("Απόδειξη Λιανικής", "");
		until(() -> "Δεν είναι ενεργοποιημένος ο κεντρικός εκτυπωτής!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Δεν είναι ενεργοποιημένος ο κεντρικός εκτυπωτής!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, starter._tgd._numofrecords("Spooler"));
	}

	/** An image is made ready for the printer with each pixel's grey level: a mid-grey pixel keeps 200. */
	@Test
	public void imageForThePrinterKeepsItsGreyLevels() throws Exception {
		anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
		bmp.InitializeMutable(1, 1);
		bmp.getObject().setPixel(0, 0, android.graphics.Color.rgb(200, 200, 200));
		assertEquals(200, general._imagetobwimage(null, bmp).Data[0] & 0xff);
	}

	@Test
	public void builtInPrinterOfAZ100PrintsTextAndQr() throws Exception {
		ShadowBuild.setModel("Z100");
		SavedPrinterTest.saved("DefaultPrinter", ""); // the printer screen was saved: the Z100's own printer
		Harness.start();
		queue("Απόδειξη Λιανικής\nΣΥΝΟΛΟ 5,00", "https://qr.example/1");
		until(() -> !com.fentavel.sdk.Printer.qrCodes.isEmpty());
		assertEquals(java.util.List.of("https://qr.example/1"), com.fentavel.sdk.Printer.qrCodes);
		assertTrue(CashRegisterTest.printed(), CashRegisterTest.printed().contains("ΣΥΝΟΛΟ 5,00"));
	}
}
