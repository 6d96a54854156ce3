/*
 * Checks the table map that main's "Τραπέζια" opens, over three tables and one waiter. Table 1 has
 * no day status, table 2 is open (status 2, waiter 1) with a moussaka line, and table 3 is paid
 * (status 4) without lines. The tests read the buttons of _mpanel, their background colours, and
 * the starter fields that a selection sets. They also read the latest dialog or toast. The
 * expected colours are white for no status, blue for open, yellow for paid and cyan for the
 * selected table.
 */
package poseidon.animamenu.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/** The table map (acttables), opened from main's "Τραπέζια". */
@RunWith(RobolectricTestRunner.class)
public class TablesTest {
	private acttables tables;

	@Before
	public void start() throws Exception {
		main m = Harness.start();
		tgdb db = starter._tgd;
		db._executesql("insert into Sales (tguniquefield, name, active) values (1, 'Νίκος', 1)");
		db._executesql("insert into FoodTrapezi (Code, Description) values (1, 'Τ1'), (2, 'Τ2'), (3, 'Τ3')");
		// Table 2 is open with a line of waiter 1; table 3 is paid and waits to be closed.
		db._executesql("insert into TableDayStatus (Code, Service, Status) values (2, 1, 2), (3, 0, 4)");
		db._executesql("insert into FoodParag (ProductID, CodeTrapezi, Counter, Description, Price, Quantity, Service) values (0, 2, 1, 'Μουσακάς', 9, 2, 1)");
		Harness.click(m._btntables);
		tables = (acttables) Harness.top().get();
	}

	/** The table buttons of the map, by their text. */
	private Map<String, Button> buttons() {
		// Keeps the panel's order, which the map test checks; every child is cast to Button, and a
		// later button with the same text replaces an earlier one.
		Map<String, Button> b = new LinkedHashMap<>();
		ViewGroup panel = tables._mpanel.getObject();
		for (int i = 0; i < panel.getChildCount(); i++) {
			Button v = (Button) panel.getChildAt(i);
			b.put(v.getText().toString(), v);
		}
		return b;
	}

	private static int colour(Button b) {
		// Only a plain ColorDrawable background can be read; any other background fails the cast.
		return ((ColorDrawable) b.getBackground()).getColor();
	}

	private static String latestMessage() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Null when no dialog has been shown yet.
		return d == null ? null : String.valueOf(shadowOf(d).getMessage());
	}

	@Test
	public void mapShowsEachTableColouredByItsDayStatus() {
		Map<String, Button> b = buttons();
		assertEquals(java.util.List.of("Τ1", "Τ2", "Τ3"), java.util.List.copyOf(b.keySet()));
		assertEquals(Common.Colors.White, colour(b.get("Τ1")));
		assertEquals(Common.Colors.Blue, colour(b.get("Τ2")));
		assertEquals(Common.Colors.Yellow, colour(b.get("Τ3")));
		// A click selects T1: it turns cyan and starter keeps its code "1" and its description.
		b.get("Τ1").performClick();
		Harness.pump();
		assertEquals(Common.Colors.Cyan, colour(b.get("Τ1")));
		assertEquals("1", starter._seltable);
		assertEquals("Τ1", starter._seltablename);
	}

	@Test
	public void longClickOnAFreeTableStartsANewOrder() {
		// A free table's long click goes straight to a new order for it.
		buttons().get("Τ1").performLongClick();
		Harness.pump();
		assertEquals(actproducts.class, Harness.top().get().getClass());
		assertEquals("1", starter._seltable);
	}

	@Test
	public void newOrderWithoutATableIsRefused() {
		// Nothing is selected, so the message is shown and the map stays on top.
		Harness.click(tables._paneloption1);
		assertEquals("Δεν έχετε ορίσει τραπέζι!", latestMessage());
		assertEquals(acttables.class, Harness.top().get().getClass());
	}

	@Test
	public void longClickOnAnOpenTableOpensItsOrdersForPayment() {
		// T2 has a line, so its long click opens payment with the table's lines in _getpliromi.
		buttons().get("Τ2").performLongClick();
		Harness.pump();
		assertEquals(actpliromi.class, Harness.top().get().getClass());
		assertTrue(starter._getpliromi.contains("Μουσακάς"));
	}

	@Test
	public void ordersOfATableWithoutOrdersGiveTheMessage() {
		buttons().get("Τ1").performClick();
		Harness.pump();
		// T1 has no FoodParag line, so only a toast answers.
		Harness.click(tables._paneloption2);
		assertEquals("Δεν βρέθηκαν παραγγελίες στο τραπέζι Τ1", ShadowToast.getTextOfLatestToast());
		assertEquals(acttables.class, Harness.top().get().getClass());
	}

	@Test
	public void courseCallIsPrintedForTheTable() {
		SavedPrinterTest.savePrinterScreen();
		// With printing held, the course call stays in _printjobs as exactly one job, where its
		// text is read.
		communicate._printready = false; // keeps the job in the queue, where it is checked
		buttons().get("Τ2").performClick();
		Harness.pump();
		// The InputDialog is modal: the OK button is pressed from a message that its loop handles.
		Handler h = new Handler(Looper.getMainLooper());
		h.post(new Runnable() {
			public void run() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				if (d == null || !d.isShowing())
					h.postDelayed(this, 10);
				else
					d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			}
		});
		Harness.click(tables._paneloption3);
		assertEquals(1, communicate._printjobs.getSize());
		String ticket = ((starter._printerdata) communicate._printjobs.Get(0)).content;
		// The ticket names table Τ2, waiter Νίκος, and the course.
		assertTrue(ticket, ticket.contains("ΠΑΣΟ 2") && ticket.contains("Τ2") && ticket.contains("Νίκος") && ticket.contains("ΔΕΥΤΕΡΟ"));
	}

	@Test
	public void infoNamesTheWaiterOfTheTable() {
		buttons().get("Τ2").performClick();
		Harness.pump();
		Harness.click(tables._paneloption4);
		// T2's service 1 resolves to Νίκος; the message carries two spaces before the name.
		assertEquals("To τραπέζι Τ2 ανήκει στο σερβιτόρο  Νίκος", latestMessage());
	}

	@Test
	public void infoOnATableWithoutDayStatusFindsNoWaiter() {
		buttons().get("Τ1").performClick();
		Harness.pump();
		// T1 has no TableDayStatus row, so no waiter is found.
		Harness.click(tables._paneloption4);
		assertEquals("Δεν βρέθηκε σερβιτόρος για το συγκεκριμένο τραπέζι", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refreshRebuildsTheDayStatus() throws Exception {
		// Table 1 got a line that its status does not show; table 3 has none left.
		starter._tgd._executesql("insert into FoodParag (ProductID, CodeTrapezi, Counter, Description, Price, Quantity, Service) values (0, 1, 2, 'Νερό', 1, 1, 1)");
		// Refresh rebuilds the statuses from the lines. T1 now has a line and becomes 2 (blue),
		// while T3 has none and drops from 4 to 0 (white).
		Harness.click(tables._paneloption5);
		assertEquals("2", starter._tgd._executeone("select Status from TableDayStatus where Code = 1"));
		assertEquals("0", starter._tgd._executeone("select Status from TableDayStatus where Code = 3"));
		Map<String, Button> b = buttons();
		assertEquals(Common.Colors.Blue, colour(b.get("Τ1")));
		assertEquals(Common.Colors.White, colour(b.get("Τ3")));
	}
}
