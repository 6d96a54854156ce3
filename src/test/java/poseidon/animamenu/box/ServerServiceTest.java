package poseidon.animamenu.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.CompletableFuture;

/** The waiters' handhelds ask serverservice on port 5555. */
@RunWith(RobolectricTestRunner.class)
public class ServerServiceTest {
	@Before
	public void start() throws Exception {
		Harness.start();
		starter._tgd._executesql("insert into FoodTrapezi (Code, Description) values (1, 'Τ1'), (2, 'Τ2')");
		starter._tgd._executesql("insert into Sales (tguniquefield, name, Active) values (1, 'Νίκος', 1)");
	}

	private static final String C15 = "\u000f", C5 = "\u0005";
	private static final String LIMIT = "Υπέρβαση του ορίου των 0 σερβιτόρων!";

	/** Table 1 is open: waiter 1 ordered two moussakas (order, its line and the open line); returns the open line's id. */
	static String openTable1() throws Exception {
		starter._tgd._executesql("insert into FoodParag (ProductID, CodeTrapezi, Counter, Description, Price, Quantity, Service) values (0, 1, 1, 'Μουσακάς', 9, 2, 1)");
		String line = starter._tgd._executeone("select tguniquefield from FoodParag");
		starter._tgd._executesql("insert into Parag (datest, trapezi, total) values ('" + starter._tgan._getdate() + "', 1, 18)");
		starter._tgd._executesql("insert into ParagDetails (OrderID, Description, UnitPrice, Quantity, FoodParagID) values ("
				+ starter._tgd._executeone("select max(tguniquefield) from Parag") + ", 'Μουσακάς', 9, 2, " + line + ")");
		starter._tgd._executesql("insert into TableDayStatus (Code, Service, Status) values (1, 1, 2)");
		return line;
	}

	/** A receipt of table 1 issued today and not yet paid. */
	static String receiptOfTable1(String mark, String error) throws Exception {
		starter._tgd._executesql("insert into Orders (datest, trapezi, fscanner, code, total, mydatamark, mydataerror) values ('"
				+ starter._tgan._getdate() + "', 1, 0, 'ΤΡΑΠΕΖΙΑ', 18, '" + mark + "', '" + error + "')");
		String id = starter._tgd._executeone("select max(tguniquefield) from Orders");
		starter._tgd._executesql("insert into OrdersDetails (orderid, description, unitprice, quantity, paid) values (" + id + ", 'Μουσακάς', 9, 2, 0)");
		return id;
	}

	/** Moves the clock by one period of serverservice's Timer1, which runs one queued job. */
	static void tick() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Harness.pump();
	}

	static String one(String sql) throws Exception {
		return starter._tgd._executeone(sql);
	}

	/** A handheld's parameter: Base64 of the UTF-8 text (a leading byte-order mark would be dropped). */
	static String par(String text) {
		// Standard Base64 (the server's decoder skips any other character), URL-encoded for the query.
		return java.net.URLEncoder.encode(Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
	}

	/** Asks the server from another thread, as a handheld on the LAN would, while the app's looper runs. */
	static String ask(String call, String query) throws Exception {
		CompletableFuture<String> answer = CompletableFuture.supplyAsync(() -> {
			try {
				HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:5555/$" + call + "()?" + query).openConnection();
				try (InputStream in = c.getInputStream()) {
					return new String(in.readAllBytes(), StandardCharsets.UTF_8);
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		for (int i = 0; i < 3000 && !answer.isDone(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(2); // gives the request's thread time to reach the server
		}
		return answer.get();
	}

	@Test
	public void refreshListsTheTables() throws Exception {
		assertEquals("1/0|2/0", ask("Refresh", "Service=" + par("")));
	}

	@Test
	public void waiterDataIsServed() throws Exception {
		String line = openTable1();
		assertEquals("1" + C5 + "Νίκος", ask("GetService", "Par=" + par("νίκος")));
		assertEquals(line + C5 + "Μουσακάς" + C5 + "9.00" + C5 + "2.0", ask("GetPliromi2", "trapezi=" + par("1")));
		assertEquals("OK", ask("SendMsg", "Par=" + par("127.0.0.1" + C5 + "Νίκος")));
		assertEquals("127.0.0.1", one("select CurPdaIP from Sales where tguniquefield = 1"));
		assertTrue(ask("GetData", "").contains("Νίκος"));
		assertEquals("!", ask("GetService", "Par=" + par("Κανείς")));
	}

	@Test
	public void waiterLimitRefusesLogInAndSettlements() throws Exception {
		assertEquals("!", ask("CheckForServ", "Par=" + par("Νίκος")));
		assertEquals(LIMIT, ShadowToast.getTextOfLatestToast());
		assertTrue(starter._servicesno.getSize() == 0);
		String line = openTable1();
		ShadowToast.reset();
		assertEquals("!", ask("merexofl", "Par=" + par("1" + C15 + "Νίκος" + C15 + "1" + C15 + "1" + C15 + "0" + C15 + line + "|1" + C15 + "0" + C15 + "0")));
		assertEquals(LIMIT, ShadowToast.getTextOfLatestToast());
		assertEquals("!", ask("exoflisitakeaway", "Par=" + par("-1" + C15 + "Νίκος")));
		assertEquals(0, serverservice._merexofmap.getSize() + serverservice._exoftakeawaymap.getSize());
		assertEquals("2", one("select Quantity from FoodParag"));
	}

	@Test
	public void newOrderFromAHandheldIsQueuedAndRefusedByTheWaiterLimit() throws Exception {
		String c20 = "\u0014";
		String order = "Π1" + c20 + "1\nΝίκος" + c20 + "\n\nC1\nΜουσακάς\n\n\n\n\n\n9\n2";
		assertEquals("(Π1)", ask("Sendparag", "prg=" + par(order)));
		tick(); // Timer1 takes the queued order
		assertEquals(LIMIT, ShadowToast.getTextOfLatestToast());
		assertEquals(0, serverservice._sendparagmap.getSize());
		assertEquals("0", one("select count(*) from Parag"));
	}

	@Test
	public void wholeTableIsSettledFromTheQueue() throws Exception {
		openTable1();
		assertEquals("1/2|2/0", ask("exoflisi2", "Par=" + par("1" + C15 + "Νίκος" + C15 + "1" + C15 + "1" + C15 + "0" + C15 + "0")));
		tick(); // Timer1 takes the queued settlement
		assertEquals("18", one("select total from Orders where trapezi = 1 and code = 'ΤΡΑΠΕΖΙΑ'"));
		assertEquals("1", one("select paid from OrdersDetails"));
		assertEquals("0", one("select count(*) from FoodParag"));
		assertEquals("4", one("select Status from TableDayStatus where Code = 1"));
		assertEquals("0", one("select count(*) from TemporaryParag"));
	}

	@Test
	public void payMarksTheTablePaidAndCloseFreesIt() throws Exception {
		openTable1();
		receiptOfTable1("400001", "");
		assertEquals("1/4|2/0", ask("Pay", "Par=" + par("1" + C15 + "Νίκος" + C15 + "1" + C15 + "0")));
		assertEquals("1", one("select paid from OrdersDetails"));
		assertEquals("0", one("select count(*) from FoodParag"));
		assertEquals("1/0|2/0", ask("Close", "Par=" + par("1" + C15 + "Νίκος" + C15 + "1")));
	}

	@Test
	public void payWaitsWhileTheLastReceiptLacksItsMark() throws Exception {
		openTable1();
		receiptOfTable1("", "timeout");
		assertEquals("1/2|2/0", ask("Pay", "Par=" + par("1" + C15 + "Νίκος" + C15 + "1" + C15 + "0")));
		assertEquals("0", one("select paid from OrdersDetails"));
		assertEquals("1", one("select count(*) from FoodParag"));
	}

	@Test
	public void billOfATableIsPrinted() throws Exception {
		SavedPrinterTest.savePrinterScreen();
		communicate._printready = false; // the printer is busy, so the bill waits in the print queue where it is read
		openTable1();
		ask("PrintSimple", "Par=" + par("1"));
		assertEquals(1, communicate._printjobs.getSize());
		String bill = ((starter._printerdata) communicate._printjobs.Get(0)).content;
		assertTrue(bill, bill.contains("ΛΟΓΑΡΙΑΣΜΟΣ") && bill.contains("2 Μουσακάς") && bill.contains("18.00"));
	}

	@Test
	public void linesMoveToAnotherTable() throws Exception {
		String line = openTable1();
		assertEquals("1/2|2/0", ask("movetable2", "Par=" + par("Νίκος" + C15 + "1" + C15 + "2" + C15 + line + C15 + C15 + "1")));
		tick();
		assertEquals("2", one("select CodeTrapezi from FoodParag"));
		assertEquals("0", one("select Status from TableDayStatus where Code = 1"));
		assertEquals("2", one("select Status from TableDayStatus where Code = 2"));
	}

	@Test
	public void chosenItemsAreCancelled() throws Exception {
		String line = openTable1();
		assertEquals("1/2|2/0", ask("cancelids", "Par=" + par(line + "|1" + C15 + "0" + C15 + "Νίκος" + C15 + "1")));
		tick();
		assertEquals("1", one("select Quantity from FoodParag"));
	}

	@Test
	public void orderOfATableIsDeleted() throws Exception {
		String line = openTable1();
		assertEquals("1/2|2/0", ask("delete2", "Par=" + par("Νίκος" + C15 + "1" + C15 + "0" + C15 + "1" + C15 + line)));
		tick();
		assertEquals("0", one("select count(*) from FoodParag"));
		assertEquals("0", one("select Status from TableDayStatus where Code = 1"));
	}

	@Test
	public void waiterTakingsAreReported() throws Exception {
		starter._tgd._executesql("insert into Parastatika (tguniquefield, mydatacode, xrtamio, akirotiko) values (1, '11.1', 1, 0)");
		String today = starter._tgan._getdate();
		starter._tgd._executesql("insert into Orders (datest, parastatiko, numofsale, poso, fpa, idcard, canceled) values ('" + today
				+ "', 1, 1, 10, 2.4, 0, 0), ('" + today + "', 1, 1, 4, 1, 1, 0), ('" + today + "', 1, 1, 50, 0, 0, 1)");
		assertEquals("To τρέχον ταμείο του σερβιτόρου 'Νίκος' σε μετρητά είναι 12,40 και σε κάρτα είναι 5,00",
				ask("ShowTamServ", "Par=" + par("Νίκος")));
	}

	@Test
	public void pendingItemsAndPortionsAreListed() throws Exception {
		openTable1();
		assertEquals("1" + C5 + "18" + C15, ask("GetEkkremeis", "Par=" + par("Νίκος")));
		assertEquals("1" + C5 + "18" + C15, ask("GetEkkremeis2", ""));
		assertEquals("!", ask("CheckMerides", ""));
	}
}
