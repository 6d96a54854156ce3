// Stand-in for the B4A NFC library's NFC (anywheresoftware.b4a.objects.NFC), written from its callers: only
// whether the device has an NFC adapter and whether it is on.
package anywheresoftware.b4a.objects;

import android.nfc.NfcAdapter;

import anywheresoftware.b4a.BA;

public class NFC {
	private static NfcAdapter adapter() {
		try {
			return NfcAdapter.getDefaultAdapter(BA.applicationContext);
		} catch (RuntimeException e) {
			return null;
		}
	}

	public boolean getIsSupported() {
		return adapter() != null;
	}

	public boolean getIsEnabled() {
		NfcAdapter a = adapter();
		return a != null && a.isEnabled();
	}
}
