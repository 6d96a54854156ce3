/*
 * Checks that main's register button opens the compact register, `smalltameiaki`, when the screen
 * is 360 × 640 dp.
 */
package poseidon.animamenu.box;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** main's Ταμειακή opens the compact register where the screen is phone-sized (general.IsTable). */
@RunWith(RobolectricTestRunner.class)
public class RegisterChoiceTest {
	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void smallScreenGetsTheCompactRegister() {
		main m = Harness.start();
		Harness.click(m._btntamiaki);
		assertEquals(smalltameiaki.class, Harness.top().get().getClass());
	}
}
