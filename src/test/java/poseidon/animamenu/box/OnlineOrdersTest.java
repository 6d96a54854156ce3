package poseidon.animamenu.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;

/** The online orders of the ids the settings hold come in through serverservice's order timer. */
@RunWith(RobolectricTestRunner.class)
public class OnlineOrdersTest {
	/**
	 * Created in start and stopped after each test; it is null only when a test failed before
	 * start.
	 */
	private HttpsStandIn bridge;

	@After
	public void stop() {
		if (bridge != null)
			bridge.stop();
	}

	/** The ids as the settings screen saves them, in the settings file of a saved install; then the program's start. */
	private void start(String... settings) throws Exception {
		// The varargs list holds key/value pairs. For example, ("BoxID", "77") writes key BoxID
		// with value 77, so an odd count would fail on the missing value.
		for (int i = 0; i < settings.length; i += 2)
			SavedPrinterTest.saved(settings[i], settings[i + 1]);
		bridge = new HttpsStandIn(443);
		Harness.start();
	}

	/** One period of the order timer, then the bridge's answers handled until the order is stored. */
	private static void tick() throws Exception {
		tick(1);
	}

	/** One period of the order timer, then the bridge's answers handled until that many orders are stored. */
	private static void tick(int orders) throws Exception {
		// The Parag count taken before the timer period is the baseline. Later ticks in the same
		// test then wait for new rows only, not for rows already stored.
		int before = Integer.parseInt(one("select count(*) from Parag"));
		// Advancing the main looper's clock by 30 seconds fires the order timer once. The fetch
		// and import then run on their own, so the loop below polls until they finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		// Waits until the Parag count reaches baseline plus orders. For example, with 1 row
		// already stored and tick(2), it waits for at least 3. A SQL failure is rethrown unchecked
		// because the lambda cannot throw checked exceptions.
		PrintingTest.until(() -> {
			try {
				return Integer.parseInt(one("select count(*) from Parag")) >= before + orders;
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}

	private static String one(String sql) throws Exception {
		return starter._tgd._executeone(sql);
	}

	/** Box's answer: an order paid by card, of a customer with the phone, of the products (JSON objects). */
	private void boxOrder(String id, String phone, String products) {
		boxOrder(id, phone, "1050", products);
	}

	/** Box's answer as above, of the items price given. */
	private void boxOrder(String id, String phone, String price, String products) {
		// Prices are in hundredths: orderItemsPrice "1050" becomes 10.5 and finalPrice 350 becomes
		// 3.5. The phone goes out with a +30 prefix, and the asserts expect it stored without that
		// prefix.
		bridge.answers.put("/dashboard/weboxhook.asp", "{\"orderId\":\"" + id + "\",\"paymentType\":\"card\",\"orderShippingType\":\"delivery\","
				+ "\"orderItemsPrice\":\"" + price + "\",\"tip\":0,\"deliveryFee\":0,\"user\":{\"firstName\":\"Μαρία\",\"lastName\":\"Παπά\"},"
				+ "\"orderContactPhone\":\"+30" + phone + "\",\"address\":{\"street\":\"Ερμού\",\"streetNo\":\"5\",\"city\":\"Αθήνα\",\"floor\":\"2\","
				+ "\"nameAtBell\":\"Παπά\",\"postalCode\":\"10563\"},\"offers\":[],\"products\":[" + products + "]}");
	}

	/**
	 * BX1 matches the boxID the tests give product S1, so this line maps to a known product. In
	 * the first test, BX9 has no product.
	 */
	private static final String SOUVLAKI = "{\"name\":\"Σουβλάκι\",\"friendlyId\":\"BX1\",\"quantity\":2,\"finalPrice\":350,\"comments\":\"\",\"selections\":[]}";

	@Test
	public void boxOrderWithAnUnmappedProductIsStoredAsOneLine() throws Exception {
		start("BoxID", "77");
		starter._tgd._executesql("insert into Products (code, name, boxID) values ('S1', 'Σουβλάκι', 'BX1')");
		boxOrder("B100", "6900000001", SOUVLAKI + ",{\"name\":\"Πίτα\",\"friendlyId\":\"BX9\",\"quantity\":1,\"finalPrice\":350,\"comments\":\"\",\"selections\":[]}");
		tick();
		// The first request is the poll built from the saved BoxID, 77, as the venueid.
		assertEquals("GET /dashboard/weboxhook.asp?command=getBox&venueid=77", bridge.requests.get(0));
		assertEquals("Μαρία Παπά|6900000001", one("select eponimo || '|' || tel from Pelates"));
		assertEquals("B100|5", one("select market || '|' || KindOfSend from Parag"));
		// Because BX9 has no product, the whole order becomes one line named after the order id, "
		// B100", at the items price of 10.5 and quantity 1, rather than one line per product.
		assertEquals(" B100:10.5x1.0", lines());
	}

	/**
	 * A Box order settled from the pending deliveries: its line keeps its product, so the receipt line has the product's VAT,
	 * and the receipt is the order's row that the import tagged 'box'.
	 */
	@Test
	public void settledBoxOrderKeepsItsProductsVatAndItsTag() throws Exception {
		ShadowBuild.setModel("Z100");
		start("BoxID", "77", "DefaultPrinter", "", "dcode", "Κώστας");
		// fpa 13 on the mapped product is what the settled OrdersDetails line must carry as 13.0.
		starter._tgd._executesql("insert into Products (code, name, boxID, fpa) values ('S1', 'Σουβλάκι', 'BX1', 13)");
		starter._tgd._executesql("insert into Sales (name, Active) values ('Κώστας', 1)");
		boxOrder("B100", "6900000001", SOUVLAKI);
		tick();
		// Settles the pending delivery listed under the customer's name, which turns the imported
		// order into a receipt in Orders.
		DeliveryTest.settle("1 - Μαρία Παπά");
		assertEquals("Σουβλάκι|13.0", one("select description || '|' || fpa from OrdersDetails"));
		assertEquals("box|1", one("select group_concat(pcard || '|' || counter) from Orders"));
	}

	/** Prices sent with decimals (in hundredths as ever) are read as the same amounts. */
	@Test
	public void boxOrderWithDecimalPricesIsStored() throws Exception {
		start("BoxID", "77");
		starter._tgd._executesql("insert into Products (code, name, boxID) values ('S1', 'Σουβλάκι', 'BX1')");
		// Both the items price and the product price come as decimal strings, "700.00" and
		// "350.00", and they still read as 7 and 3.5 in hundredths. That gives the same 3.5x2.0
		// line as the integer form.
		boxOrder("B103", "6900000001", "700.00", SOUVLAKI.replace("350", "\"350.00\""));
		tick();
		assertEquals("Σουβλάκι:3.5x2.0", lines());
	}

	/** Each new customer of the orders gets the next code. */
	@Test
	public void newCustomersOfTwoOrdersGetTheirOwnCodes() throws Exception {
		start("BoxID", "77");
		boxOrder("B101", "6900000001", SOUVLAKI);
		tick();
		boxOrder("B102", "6900000002", SOUVLAKI);
		tick();
		// Codes are numbered in insert order. The first new phone gets Πελ1 and the second Πελ2,
		// so a second order must not reuse the first code.
		assertEquals("Πελ1|6900000001,Πελ2|6900000002", one("select group_concat(code || '|' || tel) from Pelates where tel like '69%'"));
	}

	/** A cash order; the second dish has no note. */
	@Test
	public void efoodOrderIsStoredWithItsProducts() throws Exception {
		start("EfoodID", "88");
		starter._tgd._executesql("insert into Products (code, name, efoodID) values ('S1', 'Σουβλάκι', 'EF1'), ('P1', 'Πίτα', 'EF2')");
		// Unlike Box, efood prices are already in whole units, for example "3.5". The reply wraps
		// the orders in an "orders" array, and quantities are strings.
		bridge.answers.put("/dashboard/webhefood.asp", "{\"orders\":[" + efoodOrder("E200", "cash", "8.50",
				"{\"name\":\"Σουβλάκι\",\"integrator_id\":\"EF1\",\"quantity\":\"2\",\"price\":\"3.5\",\"notes\":\"χωρίς κρεμμύδι\",\"materials\":[]}," + PITA) + "]}");
		tick();
		assertEquals("GET /dashboard/webhefood.asp?command=getparagsefood&venueid=88", bridge.requests.get(0));
		// market holds the platform's order id, so E200 identifies this order's row.
		assertEquals("E200|2", one("select market || '|' || KindOfSend from Parag")); // paid in cash
		// An efood order is stored with pcard "External" and idcard 0. The later two-order test
		// checks these same values again.
		assertEquals("External|0", one("select pcard || '|' || idcard from Orders"));
		assertEquals("Σουβλάκι:3.5x2.0,Πίτα:1.5x1.0", lines());
	}

	private static final String PITA = "{\"name\":\"Πίτα\",\"integrator_id\":\"EF2\",\"quantity\":\"1\",\"price\":\"1.5\",\"notes\":\"\",\"materials\":[]}";

	/** An efood order of the reply: its id, payment type, price and products (JSON objects). */
	private static String efoodOrder(String id, String payment, String price, String products) {
		return "{\"id\":\"" + id + "\",\"short_code\":\"K7\",\"payment_type\":\"" + payment + "\","
				+ "\"price\":\"" + price + "\",\"tip\":0,\"delivery_fee\":0,\"extra_parameters\":[],\"joker\":[],\"offers\":[],"
				+ "\"customer\":{\"name\":\"Γιώργος\",\"surname\":\"Κ\",\"street\":\"Σόλωνος\",\"street_number\":\"3\",\"city\":\"Αθήνα\","
				+ "\"area\":\"Κολωνάκι\",\"floor\":\"1\",\"postal_code\":\"10671\",\"telephone\":\"+306900000002\",\"doorbell\":\"Κ\",\"notes\":\"\"},"
				+ "\"products\":[" + products + "]}";
	}

	/** Of two orders in one reply, the second (cash, its products all known) keeps its own lines and is not taken as paid by card. */
	@Test
	public void secondEfoodOrderOfAReplyIsStoredOnItsOwn() throws Exception {
		start("EfoodID", "88");
		starter._tgd._executesql("insert into Products (code, name, efoodID) values ('P1', 'Πίτα', 'EF2')");
		// The first order is paid by card and has the unmapped EF9. The second is paid in cash and
		// has only the mapped EF2. This checks that nothing from the first order carries into the
		// second.
		bridge.answers.put("/dashboard/webhefood.asp", "{\"orders\":[" + efoodOrder("E201", "credit_card", "2.00",
				"{\"name\":\"Κόλα\",\"integrator_id\":\"EF9\",\"quantity\":\"1\",\"price\":\"2.0\",\"notes\":\"\",\"materials\":[]}")
				+ "," + efoodOrder("E202", "cash", "1.50", PITA) + "]}");
		tick(2);
		// A zero discount and the single Πίτα line show that the second order got only its own
		// products and no leftover from the first.
		assertEquals("Πίτα:1.5x1.0-0.0", one("select group_concat(Description || ':' || UnitPrice || 'x' || Quantity || '-' || Discount) "
				+ "from ParagDetails where OrderID = (select tguniquefield from Parag where market = 'E202')"));
		assertEquals("External|0", one("select pcard || '|' || idcard from Orders where con_parag = (select tguniquefield from Parag where market = 'E202')"));
	}

	/** The customer's comment and the order's source are on the kitchen ticket. */
	@Test
	public void woltOrderIsFetchedWithTheKeyAndStored() throws Exception {
		ShadowBuild.setModel("Z100");
		com.fentavel.sdk.Printer.printed.clear();
		start("WoltID", "99", "WoltKey", "K-1", "DefaultPrinter", "");
		starter._tgd._executesql("insert into Products (code, name, WoltID) values ('S1', 'Σουβλάκι', 'W1')");
		woltOrder("+306900000003");
		tick();
		// Request 0 is the webhook poll, and its answer is a URL. Request 1 is the GET of that
		// URL's path, so the order body comes from a second fetch.
		assertEquals("GET /orders/W300", bridge.requests.get(1));
		assertEquals("W300|7", one("select market || '|' || KindOfSend from Parag"));
		assertEquals("Σουβλάκι:3.5x2.0", lines());
		// The kitchen ticket is printed on its own after the order is stored, so the test polls
		// the printed text instead of reading it right after tick.
		PrintingTest.until(() -> CashRegisterTest.printed().contains("ΠΑΡΑΓΓΕΛΙΑ ΑΠΟ Wolt W300"));
		assertTrue(CashRegisterTest.printed(), CashRegisterTest.printed().contains("Χωρίς σακούλα"));
	}

	/** Wolt's answer: the order W300 of Ελένη with the phone, two souvlakia. */
	private void woltOrder(String phone) {
		bridge.answers.put("/dashboard/webhook.asp", "https://www.bridge-service.example/orders/W300");
		bridge.answers.put("/orders/W300", "{\"venue\":{\"id\":\"99\"},\"created_at\":\"2026-12-14T10:00:00\",\"order_number\":\"W300\","
				+ "\"consumer_name\":\"Ελένη\",\"consumer_comment\":\"Χωρίς σακούλα\",\"consumer_phone_number\":\"" + phone + "\","
				+ "\"basket_price\":{\"total\":{\"amount\":700}},\"delivery\":{\"location\":{\"street_address\":\"Πατησίων 10\","
				+ "\"city\":\"Αθήνα\",\"apartment\":\"3\",\"formatted_address\":\"Πατησίων 10\\n10434\"}},"
				+ "\"items\":[{\"id\":\"W1\",\"name\":\"Σουβλάκι\",\"count\":2,\"item_price\":{\"unit_price\":{\"amount\":350}},\"options\":[]}]}");
	}

	/** An order from Wolt's own number goes to the generic customer Wolt. */
	@Test
	public void woltOrderFromItsOwnNumberGoesToTheGenericCustomer() throws Exception {
		start("WoltID", "99", "WoltKey", "K-1");
		starter._tgd._executesql("insert into Products (code, name, WoltID) values ('S1', 'Σουβλάκι', 'W1')");
		// This number is the one the code maps to the generic customer "Wolt".
		woltOrder("+302111990102");
		tick();
		// The join shows that Parag.eponimo holds the customer's tguniquefield, so the order
		// points at the Wolt row itself.
		assertEquals("Wolt", one("select group_concat(P.eponimo) from Pelates P join Parag G on G.eponimo = P.tguniquefield"));
		// Guards against the phone being stored as the literal text 'null' for the generic
		// customer.
		assertEquals("0", one("select count(*) from Pelates where tel = 'null'"));
	}

	private static String lines() throws Exception {
		// Joins every ParagDetails row as Description:UnitPrice x Quantity, separated by commas.
		// Tests that store one order compare this against that order's lines.
		return one("select group_concat(Description || ':' || UnitPrice || 'x' || Quantity) from ParagDetails");
	}
}
