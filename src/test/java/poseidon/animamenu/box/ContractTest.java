/*
 * Robolectric tests that move the main looper's clock forward to fire serverservice's timers. One
 * test lets the contract check run with no contract stored and confirms that the application ends.
 * The other seeds AllTrans and TableDayStatus rows and reads the warning toasts raised by the
 * five-minute check.
 */
package poseidon.animamenu.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** serverservice's timers: the contract check (12 h) and the operational warnings (5 min). */
@RunWith(RobolectricTestRunner.class)
public class ContractTest {
	private main m;

	@Before
	public void start() {
		m = Harness.start();
		// Clears toasts left by the start, so the latest toast can only come from a timer in this
		// test.
		ShadowToast.reset();
	}

	private static void later(Duration d) {
		// Moves the main looper's clock on by d and runs every message due by then, timers
		// included; the pump then completes the work they post.
		shadowOf(Looper.getMainLooper()).idleFor(d);
		Harness.pump();
	}

	/** No contract info is stored (none is ever created here): twelve hours after the start the application ends. */
	@Test
	public void withoutContractInfoTheApplicationEndsAfterTwelveHours() {
		// One hour short of the twelve-hour check, so the service must still be running.
		later(Duration.ofHours(11));
		assertTrue(Harness.services.containsKey(serverservice.class.getName()));
		later(Duration.ofHours(1));
		assertEquals("Το συμβόλαιό σας έχει λήξει. Η εφαρμογή θα τερματίσει...", ShadowToast.getTextOfLatestToast());
		// After the contract check fires, the service count drops to 0, the main activity finishes
		// and no service is left.
		assertEquals(0, starter._maxservices);
		assertTrue(m.isFinishing());
		assertTrue(Harness.services.toString(), Harness.services.isEmpty());
	}

	@Test
	public void unansweredCardTransactionsAndLongOpenTablesAreWarned() throws Exception {
		// The orderID is built from the application's own clock in yyyyMMddHHmmss form, so this
		// transaction counts as recent.
		String now = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
		starter._tgd._executesql("insert into AllTrans (response, orderID) values (-1, '" + now + "')");
		later(Duration.ofMinutes(5));
		// A recent transaction with response -1 does not raise the warning on the next tick.
		assertNull("a transaction that may still be answered", ShadowToast.getTextOfLatestToast());
		// This row has response -2 and an old orderID, and it is the one that triggers the
		// warning.
		starter._tgd._executesql("insert into AllTrans (response, orderID) values (-2, '20200101100000')");
		later(Duration.ofMinutes(5));
		assertEquals("Υπάρχουν συναλλαγές που δεν έχουν πάρει απάντηση.Ελέγξτε τις ρυθμίσεις τερματικών.", ShadowToast.getTextOfLatestToast());

		// The table check runs with order slips at the provider, as saved in the settings and read at the next start.
		starter._tgd._executesql("delete from AllTrans");
		general._writeini(starter.processBA, "ParoxosEnabled", "1");
		general._writeini(starter.processBA, "FoodDParag", "9");
		// The settings written above are only read when the program starts, hence the second
		// start.
		Harness.start();
		starter._tgd._executesql("insert into FoodTrapezi (Code, Description) values (1, 'Τ1')");
		starter._tgd._executesql("insert into TableDayStatus (Code, Service, Status, datest, opentime) values (1, 1, 2, '01/01/2020', '10:00')");
		ShadowToast.reset();
		// The next five-minute tick finds table 1 open since long ago and warns.
		later(Duration.ofMinutes(5));
		assertEquals("Υπάρχει τραπέζι που είναι ανοιχτό πάνω από 12 ώρες. Κλείστε το άμεσα και κάντε 'Αναζήτηση ανοιχτών τραπεζιών'.",
				ShadowToast.getTextOfLatestToast());
	}
}
