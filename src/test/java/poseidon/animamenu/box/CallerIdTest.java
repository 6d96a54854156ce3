/*
 * Tests caller ID by feeding the app a ringing-phone broadcast and SIP INVITE datagrams on a
 * loopback UDP port, then reading PhoneCallHistory and PhoneCallTemporary. pickedNumber follows a
 * listed number from the caller-ID screen into the new-customer form.
 */
package poseidon.animamenu.box;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/** Caller ID from the phone line and a SIP phone, and a new customer from an unknown caller. */
@RunWith(RobolectricTestRunner.class)
public class CallerIdTest {
	private static String one(String sql) throws Exception {
		// Returns the first column of the first row as a string.
		return starter._tgd._executeone(sql);
	}

	/** A SIP phone's INVITE with this From header, sent to the port of the SIP settings on this machine. */
	private static void invite(int port, String from) throws Exception {
		// A minimal INVITE where only the From header varies; the app must take the number from it
		// with or without a quoted display name.
		String invite = "INVITE sip:100@127.0.0.1 SIP/2.0\r\nFrom: " + from + "\r\nTo: <sip:100@127.0.0.1>\r\n"
				+ "Call-ID: a84b4c76e66710@pbx.local\r\nCSeq: 1 INVITE\r\n\r\n";
		byte[] b = invite.getBytes(StandardCharsets.UTF_8);
		try (DatagramSocket s = new DatagramSocket()) {
			s.send(new DatagramPacket(b, b.length, InetAddress.getLoopbackAddress(), port));
		}
	}

	/**
	 * Binds port 0 so the system picks a free port, then frees it for the SIP listener to bind.
	 */
	private static int freePort() throws Exception {
		try (DatagramSocket s = new DatagramSocket(0)) {
			return s.getLocalPort();
		}
	}

	@Test
	public void ringingPhoneAndSipInviteAreLogged() throws Exception {
		int port = freePort();
		// Saved before Harness.start so the listener opens on this port.
		SavedPrinterTest.saved("SipPort", String.valueOf(port));
		Harness.start();
		// Stored without the country prefix, matching the ringing number below.
		starter._tgd._executesql("insert into Pelates (eponimo, tel) values ('ΠΑΠΑΣ', '2101111111')");
		// Android's phone state broadcast for a ringing phone
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
				.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+302101111111"));
		Harness.pump();
		// "+302101111111" is logged as 2101111111 and linked to the customer inserted above.
		assertEquals(one("select tguniquefield from Pelates") + "|2101111111", one("select PelatisID || '|' || PhoneNumber from PhoneCallHistory"));
		invite(port, "<sip:6900000000@pbx.local>;tag=1");
		assertEquals("6900000000", logged());
	}

	@Test
	public void sipInviteWithADisplayNameIsLogged() throws Exception {
		int port = freePort();
		SavedPrinterTest.saved("SipPort", String.valueOf(port));
		Harness.start();
		invite(port, "\"Μαρία\" <sip:6922222222@pbx.local>;tag=2");
		assertEquals("6922222222", logged());
	}

	/** The numbers in PhoneCallTemporary, once the SIP listener has logged one. */
	private static String logged() throws Exception {
		// The SIP listener writes on its own, so this polls; a failing query counts as not logged
		// yet.
		PrintingTest.until(() -> {
			try {
				return !one("select count(*) from PhoneCallTemporary").equals("0");
			} catch (Exception e) {
				return false;
			}
		});
		// Numbers are joined by commas, so a single one comes back alone.
		return one("select group_concat(PhoneNumber) from PhoneCallTemporary");
	}

	@Test
	public void clickOnAnUnknownCallerOpensTheNewCustomerFormWithTheNumber() throws Exception {
		assertEquals("6911111111", pickedNumber(1, "('6900000000'), ('6911111111')"));
	}

	@Test
	public void pickAfterABlankCallerLineOpensTheFormWithThePickedNumber() throws Exception {
		// The blank line is not listed, so item 1 is still the second number.
		assertEquals("6911111111", pickedNumber(1, "(''), ('6900000000'), ('6911111111')")); // the list shows the two numbers
	}

	/** The caller-ID screen with these PhoneCallTemporary rows, a click on its numbers and on this item: the new-customer form's number. */
	private static String pickedNumber(int item, String rows) throws Exception {
		ShadowBuild.setModel("Z100"); // the mega menu has "Caller ID"
		main m = Harness.start();
		starter._tgd._executesql("insert into PhoneCallTemporary (PhoneNumber) values " + rows);
		Harness.click(m._btncallerid);
		actcallerid calls = (actcallerid) Harness.top().get();
		Harness.click(calls._lblcalls);
		// Index of the clicked entry in the dialog's list of numbers.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		Harness.pump();
		actnewcustomer form = (actnewcustomer) Harness.top().get();
		return form._txttel.getText();
	}
}
