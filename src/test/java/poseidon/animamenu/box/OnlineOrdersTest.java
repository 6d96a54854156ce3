package poseidon.animamenu.box;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Jobs 30-32: the online orders of the ids the settings hold come in through serverservice's order timer. */
@RunWith(RobolectricTestRunner.class)
public class OnlineOrdersTest {
	private HttpsStandIn bridge;

	@After
	public void stop() {
		if (bridge != null)
			bridge.stop();
	}

	/** The ids as the settings screen saves them, in the settings file of a saved install; then the program's start. */
	private void start(String... settings) throws Exception {
		for (int i = 0; i < settings.length; i += 2)
			SavedPrinterTest.saved(settings[i], settings[i + 1]);
		bridge = new HttpsStandIn(443);
		Harness.start();
	}

	/** One period of the order timer, then the bridge's answers handled until the order is stored. */
	private static void tick() throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		PrintingTest.until(() -> {
			try {
				return !one("select count(*) from Parag").equals("0");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}

	private static String one(String sql) throws Exception {
		return starter._tgd._executeone(sql);
	}

	@Test
	public void boxOrderWithAnUnmappedProductIsStoredAsOneLine() throws Exception {
		start("BoxID", "77");
		starter._tgd._executesql("insert into Products (code, name, boxID) values ('S1', 'Σουβλάκι', 'BX1')");
		bridge.answers.put("/dashboard/weboxhook.asp", "{\"orderId\":\"B100\",\"paymentType\":\"card\",\"orderShippingType\":\"delivery\","
				+ "\"orderItemsPrice\":\"1050\",\"tip\":0,\"deliveryFee\":0,\"user\":{\"firstName\":\"Μαρία\",\"lastName\":\"Παπά\"},"
				+ "\"orderContactPhone\":\"+306900000001\",\"address\":{\"street\":\"Ερμού\",\"streetNo\":\"5\",\"city\":\"Αθήνα\",\"floor\":\"2\","
				+ "\"nameAtBell\":\"Παπά\",\"postalCode\":\"10563\"},\"offers\":[],\"products\":["
				+ "{\"name\":\"Σουβλάκι\",\"friendlyId\":\"BX1\",\"quantity\":2,\"finalPrice\":350,\"comments\":\"\",\"selections\":[]},"
				+ "{\"name\":\"Πίτα\",\"friendlyId\":\"BX9\",\"quantity\":1,\"finalPrice\":350,\"comments\":\"\",\"selections\":[]}]}");
		tick();
		assertEquals("GET /dashboard/weboxhook.asp?command=getBox&venueid=77", bridge.requests.get(0));
		assertEquals("Μαρία Παπά|6900000001", one("select eponimo || '|' || tel from Pelates"));
		assertEquals("B100|5", one("select market || '|' || KindOfSend from Parag"));
		assertEquals(" B100:10.5x1.0", lines());
	}

	@Test
	public void efoodOrderIsStoredWithItsProducts() throws Exception {
		start("EfoodID", "88");
		starter._tgd._executesql("insert into Products (code, name, efoodID) values ('S1', 'Σουβλάκι', 'EF1')");
		bridge.answers.put("/dashboard/webhefood.asp", "{\"orders\":[{\"id\":\"E200\",\"short_code\":\"K7\",\"payment_type\":\"cash\","
				+ "\"price\":\"7.00\",\"tip\":0,\"delivery_fee\":0,\"extra_parameters\":[],\"joker\":[],\"offers\":[],"
				+ "\"customer\":{\"name\":\"Γιώργος\",\"surname\":\"Κ\",\"street\":\"Σόλωνος\",\"street_number\":\"3\",\"city\":\"Αθήνα\","
				+ "\"area\":\"Κολωνάκι\",\"floor\":\"1\",\"postal_code\":\"10671\",\"telephone\":\"+306900000002\",\"doorbell\":\"Κ\",\"notes\":\"\"},"
				+ "\"products\":[{\"name\":\"Σουβλάκι\",\"integrator_id\":\"EF1\",\"quantity\":\"2\",\"price\":\"3.5\",\"notes\":\"χωρίς κρεμμύδι\",\"materials\":[]}]}]}");
		tick();
		assertEquals("GET /dashboard/webhefood.asp?command=getparagsefood&venueid=88", bridge.requests.get(0));
		assertEquals("E200|4", one("select market || '|' || KindOfSend from Parag"));
		assertEquals("Σουβλάκι:3.5x2.0", lines());
	}

	@Test
	public void woltOrderIsFetchedWithTheKeyAndStored() throws Exception {
		start("WoltID", "99", "WoltKey", "K-1");
		starter._tgd._executesql("insert into Products (code, name, WoltID) values ('S1', 'Σουβλάκι', 'W1')");
		bridge.answers.put("/dashboard/webhook.asp", "https://www.bridge-service.example/orders/W300");
		bridge.answers.put("/orders/W300", "{\"venue\":{\"id\":\"99\"},\"created_at\":\"2026-12-14T10:00:00\",\"order_number\":\"W300\","
				+ "\"consumer_name\":\"Ελένη\",\"consumer_comment\":\"\",\"consumer_phone_number\":\"+306900000003\","
				+ "\"basket_price\":{\"total\":{\"amount\":700}},\"delivery\":{\"location\":{\"street_address\":\"Πατησίων 10\","
				+ "\"city\":\"Αθήνα\",\"apartment\":\"3\",\"formatted_address\":\"Πατησίων 10\\n10434\"}},"
				+ "\"items\":[{\"id\":\"W1\",\"name\":\"Σουβλάκι\",\"count\":2,\"item_price\":{\"unit_price\":{\"amount\":350}},\"options\":[]}]}");
		tick();
		assertEquals("GET /orders/W300", bridge.requests.get(1));
		assertEquals("W300|7", one("select market || '|' || KindOfSend from Parag"));
		assertEquals("Σουβλάκι:3.5x2.0", lines());
	}

	private static String lines() throws Exception {
		return one("select group_concat(Description || ':' || UnitPrice || 'x' || Quantity) from ParagDetails");
	}
}
