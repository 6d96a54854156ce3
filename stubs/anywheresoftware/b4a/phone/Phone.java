// Stand-in for the B4A Phone library's Phone (anywheresoftware.b4a.phone.Phone) with nested PhoneIntents and
// PhoneWakeState, written from their callers, over Android's Build, Settings, Intent and PowerManager.
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import anywheresoftware.b4a.BA;

public class Phone {
	public int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/** A system setting by name (Secure, then System, then Global); "" when unset. */
	@SuppressWarnings("deprecation")
	public String GetSettings(String name) {
		ContentResolver cr = BA.applicationContext.getContentResolver();
		String v = null;
		try { v = Settings.Secure.getString(cr, name); } catch (RuntimeException ignored) { }
		if (v == null) try { v = Settings.System.getString(cr, name); } catch (RuntimeException ignored) { }
		if (v == null) try { v = Settings.Global.getString(cr, name); } catch (RuntimeException ignored) { }
		return v == null ? "" : v;
	}

	/** Orientation as ActivityInfo.SCREEN_ORIENTATION_* (-1 unspecified), for the current activity. */
	public void SetScreenOrientation(BA ba, int orientation) {
		BA act = ba.activity != null ? ba : ba.getActivityBA();
		if (act == null || act.activity == null) act = BA.lastActivityBA();
		Activity a = act == null ? null : act.activity;
		if (a != null) a.setRequestedOrientation(orientation);
	}

	/** Intents for other apps. */
	public static class PhoneIntents {
		public Intent OpenBrowser(String uri) {
			return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		}
	}

	/** Keeps the CPU running (partial wake lock) while the app wants. */
	public static class PhoneWakeState {
		private static PowerManager.WakeLock partial;

		public static void PartialLock(BA ba) {
			if (partial == null) {
				PowerManager pm = (PowerManager) BA.applicationContext.getSystemService(Context.POWER_SERVICE);
				partial = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "B4A:partial");
			}
			if (!partial.isHeld()) partial.acquire();
		}

		public static void ReleasePartialLock() {
			if (partial != null && partial.isHeld()) partial.release();
		}
	}
}
