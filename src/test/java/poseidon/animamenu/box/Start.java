/*
 * Starts the app through Harness, prints the class name and the screen lines of the topmost
 * activity, then prints the name of each service Harness lists as running.
 */
package poseidon.animamenu.box;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: opens main and prints its screen and the running services. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() {
		Harness.start();
		System.out.println("== screen of " + Harness.top().get().getClass().getSimpleName());
		for (String line : Harness.screen(Harness.top().get()))
			System.out.println(line);
		System.out.println("== services running");
		for (String name : Harness.services.keySet())
			System.out.println(name);
	}
}
