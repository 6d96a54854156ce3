package poseidon.animamenu.box;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
	}

	/** A handheld's parameter: Base64 of the text behind the 3-byte mark that the server drops. */
	static String par(String text) {
		byte[] t = text.getBytes(StandardCharsets.UTF_8);
		byte[] all = new byte[t.length + 3];
		all[0] = (byte) 0xEF; all[1] = (byte) 0xBB; all[2] = (byte) 0xBF;
		System.arraycopy(t, 0, all, 3, t.length);
		return Base64.getUrlEncoder().encodeToString(all);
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
		for (int i = 0; i < 3000 && !answer.isDone(); i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		return answer.get();
	}

	@Test
	public void refreshListsTheTables() throws Exception {
		assertEquals("1/0|2/0", ask("Refresh", "Service=" + par("")));
	}
}
