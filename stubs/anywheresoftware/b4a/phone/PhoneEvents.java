// Stand-in for the B4A Phone library's PhoneEvents (anywheresoftware.b4a.phone.PhoneEvents), written from its
// callers: registers a BroadcastReceiver for system broadcasts and raises <prefix>_<event> subs that exist.
package anywheresoftware.b4a.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

public class PhoneEvents {
	private static final Map<String, String> EVENTS = new LinkedHashMap<>();
	static {
		EVENTS.put(Intent.ACTION_BATTERY_CHANGED, "_batterychanged");
		EVENTS.put(Intent.ACTION_SCREEN_OFF, "_screenoff");
		EVENTS.put(Intent.ACTION_SCREEN_ON, "_screenon");
		EVENTS.put(Intent.ACTION_USER_PRESENT, "_userpresent");
		EVENTS.put(Intent.ACTION_SHUTDOWN, "_shutdown");
		EVENTS.put(Intent.ACTION_AIRPLANE_MODE_CHANGED, "_airplanemodechanged");
		EVENTS.put(TelephonyManager.ACTION_PHONE_STATE_CHANGED, "_phonestatechanged");
	}
	private BA ba;
	private String prefix;
	private BroadcastReceiver receiver;

	/** Registers for the broadcasts whose sub (prefix_batterychanged, prefix_screenoff ...) the module has. */
	public void Initialize(BA ba, String eventName) {
		StopListening();
		this.ba = ba;
		this.prefix = eventName.toLowerCase(Locale.ROOT);
		IntentFilter filter = new IntentFilter();
		for (Map.Entry<String, String> e : EVENTS.entrySet())
			if (ba.subExists(prefix + e.getValue())) filter.addAction(e.getKey());
		if (filter.countActions() == 0) return;
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String ev = EVENTS.get(intent.getAction());
				if (ev != null) raise(ev, intent);
			}
		};
		if (Build.VERSION.SDK_INT >= 33) BA.applicationContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
		else BA.applicationContext.registerReceiver(receiver, filter);
	}

	private void raise(String ev, Intent intent) {
		IntentWrapper iw = new IntentWrapper();
		iw.setObject(intent);
		Object[] args;
		if (ev.equals("_batterychanged")) {
			args = new Object[] {intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0), intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100),
					intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0, iw};
		} else if (ev.equals("_phonestatechanged")) {
			// State "IDLE", "RINGING" or "OFFHOOK"; the number comes with a ringing phone
			String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
			args = new Object[] {intent.getStringExtra(TelephonyManager.EXTRA_STATE), number == null ? "" : number, iw};
		} else if (ev.equals("_airplanemodechanged")) {
			args = new Object[] {intent.getBooleanExtra("state", false), iw};
		} else {
			args = new Object[] {iw};
		}
		ba.raiseEvent(this, prefix + ev, args);
	}

	public void StopListening() {
		if (receiver != null) {
			BA.applicationContext.unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
