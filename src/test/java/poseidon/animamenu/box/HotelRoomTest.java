package poseidon.animamenu.box;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** A handheld asks whether a room's guest is in house to charge it (CheckPayRoom), Hotelizer answers. */
@RunWith(RobolectricTestRunner.class)
public class HotelRoomTest {
	private HttpsStandIn hotelizer;

	@After
	public void stop() {
		// Waits for the app's HTTP calls first, so none of them reaches the next test.
		hotelizer.stop();
	}

	@Test
	public void guestInHouseIsFound() throws Exception {
		// Saved before Harness.start, so the settings are in place when the modules start.
		SavedPrinterTest.saved("HotelizerUser", "pos");
		SavedPrinterTest.saved("HotelizerPass", "secret");
		hotelizer = new HttpsStandIn(443);
		Harness.start();
		// Each stay comes as the text of a JSON object, which the code parses again.
		hotelizer.answers.put("/api/integrations/pos/rooms", "{\"data\": [\"{\\\"accommodation_id\\\": 4711, \\\"arrival\\\": \\\""
				+ LocalDate.now().minusDays(1) + "\\\", \\\"departure\\\": \\\"" + LocalDate.now().plusDays(2) + "\\\"}\"]}");
		assertEquals("4711", ServerServiceTest.ask("CheckPayRoom", "prg=" + ServerServiceTest.par("12")));
		// The query carries the asked room 12, and the header carries the saved credentials as
		// Basic authentication.
		assertEquals("GET /api/integrations/pos/rooms?query=12 Basic cG9zOnNlY3JldA==", hotelizer.requests.get(0)); // pos:secret
	}
}
