// Stand-in for the B4A runtime's Bluetooth SPP library class Serial (anywheresoftware.b4a.objects.Serial),
// written from its callers (printer, tgprintblueooth, actsettingsprinter). A device stand-in: there is no
// Bluetooth adapter, so nothing is paired and every Connect fails the way the callers handle it.
package anywheresoftware.b4a.objects;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class Serial {
	private String eventName = "";

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(Locale.ROOT);
	}

	/**
	 * Always false here, while the library's Serial reports whether the device's Bluetooth is
	 * turned on.
	 */
	public boolean IsEnabled() {
		return false;
	}

	/** Paired devices, name to MAC address: none. */
	public Map GetPairedDevices() {
		Map m = new Map();
		m.Initialize();
		return m;
	}

	/** Fails: records the reason as the last exception and raises eventName_connected(false) on the main thread. */
	public void Connect(BA ba, String macAddress) {
		ba.setLastException(new IOException("Bluetooth is not available: cannot connect to " + macAddress));
		ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_connected", false, new Object[] {false});
	}

	/**
	 * Does nothing here, while the library's Listen waits for an incoming connection.
	 */
	public void Listen(BA ba) {
	}

	public void StopListening() {
	}

	public void Disconnect() {
	}

	/** Local adapter address and name: none. */
	public String getAddress() {
		return "";
	}

	public String getName() {
		return "";
	}

	/** Never connected, so there are no streams. */
	public InputStream getInputStream() {
		return null;
	}

	public OutputStream getOutputStream() {
		return null;
	}
}
