/*
 * Checks through Robolectric that the program's start, run by Harness.start, shows the menu and
 * starts three services, and that each of four menu buttons opens its own screen and returns to
 * the menu.
 */
package poseidon.animamenu.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	@Test
	public void startsWithTheMenuAndTheServices() {
		main m = Harness.start();
		assertTrue(Harness.screen(m).contains("btntables Button \"Τραπέζια\""));
		assertTrue(Harness.services.keySet().containsAll(java.util.List.of(
				"poseidon.animamenu.box.starter", "poseidon.animamenu.box.communicate", "poseidon.animamenu.box.serverservice")));
	}

	@Test
	public void eachMenuButtonOpensItsScreen() {
		main m = Harness.start();
		// Each row pairs a menu button with the activity class that must be on top after it is
		// clicked.
		Object[][] buttons = { { m._btntamiaki, acttameiaki.class }, { m._btntables, acttables.class },
				{ m._btntakeaway, actproducts.class }, { m._btnconfig, actsettings.class } };
		for (Object[] b : buttons) {
			Harness.click((anywheresoftware.b4a.objects.ViewWrapper<?>) b[0]);
			assertEquals(b[1], Harness.top().get().getClass());
			// Finishing the opened screen and pumping brings the menu back on top, so each click
			// starts from the menu.
			Harness.top().get().finish();
			Harness.pump();
			assertEquals(main.class, Harness.top().get().getClass());
		}
	}
}
