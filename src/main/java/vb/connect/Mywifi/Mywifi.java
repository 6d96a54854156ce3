/*
 * Exposes Android Wi-Fi control and status queries to B4A code through the platform's WifiManager
 * and ConnectivityManager services. Each method fetches the service it needs from
 * BA.applicationContext on every call, so no state is carried between calls. cWEP adds a WEP
 * network, disables older entries with the same quoted SSID, and then enables the matching entries
 * and reconnects. RemoveAllSavedNetworks disables and removes each configured network. The
 * remaining methods read scan results or the current WifiInfo and return them as strings or
 * values.
 */
package vb.connect.Mywifi;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import anywheresoftware.b4a.BA;

import java.util.Iterator;
import java.util.List;

/**
 * B4A code sees this class under the short name VBConnect rather than under its Java class name.
 */
@BA.ShortName("VBConnect")
@BA.Author("ExampleAuthor")
@BA.Version(1.0f)
public class Mywifi {

	private BA ba;
	private String EventName;

	private static final String StringUtils = null;

	private static final String TrafficStats = null;

	private static final String IOUtils = null;

	/**
	 * These are sysfs paths to the kernel's received and transmitted byte counters for the rmnet0
	 * and ppp0 network interfaces.
	 */
	private static final String mobileRxFile_1 = "/sys/class/net/rmnet0/statistics/rx_bytes";
	private static final String mobileRxFile_2 = "/sys/class/net/ppp0/statistics/rx_bytes";
	private static final String mobileTxFile_1 = "/sys/class/net/rmnet0/statistics/tx_bytes";
	private static final String mobileTxFile_2 = "/sys/class/net/ppp0/statistics/tx_bytes";

	/**
	 * CHECK IF WE ARE CONNECTED TO A WIFI NETWORK
	 */
	public String weconnected() {
		ConnectivityManager conMan = (ConnectivityManager) BA.applicationContext
				.getSystemService(BA.applicationContext.CONNECTIVITY_SERVICE);
		// The argument 1 is ConnectivityManager.TYPE_WIFI, so only the Wi-Fi link decides the
		// answer. A device connected only through mobile data gets "NO".
		if (conMan.getNetworkInfo(1).isConnected()) {
			return "YES";
		} else {
			return "NO";
		}
	}

	/**
	 * CONNECT TO A WIFI NETWORK USING WEP
	 */
	public void cWEP(String NetworkSSID, String NEW) {
		Log.i("B4A", "---------Starting VBWIFI now");
		/*
		 * PART 1..ADDING NEW WIFI NETWORK
		 */
		Log.i("B4A", "----Entered Network info");

		WifiConfiguration conf = new WifiConfiguration();
		// WifiConfiguration expects a quoted SSID. Both loops below compare against this same
		// quoted form.
		conf.SSID = "\"" + NetworkSSID + "\"";

		// A key of exactly 10, 26 or 58 hex digits is stored bare and is taken as a hex WEP key.
		// Any other key is quoted and read as ASCII. For example, "ABCDEF1234" stays as it is,
		// "secret" becomes "\"secret\"", and a 12-digit hex key is quoted.
		conf.wepKeys[0] = NEW.matches("[0-9A-Fa-f]{10}|[0-9A-Fa-f]{26}|[0-9A-Fa-f]{58}") ? NEW
				: "\"" + NEW + "\"";
		// Slot 0 is the transmit key, matching the only key filled in above.
		conf.wepTxKeyIndex = 0;

		// Key management NONE together with WEP keys selects WEP. Both open and shared
		// authentication are allowed so that either kind of access point accepts the key.
		conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
		conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
		conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
		conf.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
		conf.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
		conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
		conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
		conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		conf.status = WifiConfiguration.Status.ENABLED;
		conf.hiddenSSID = false;

		Log.i("B4A", "--SSID PASSWORD: [****]");

		// The same passphrase is also stored, quoted, as the pre-shared key.
		conf.preSharedKey = "\"" + NEW + "\"";
		conf.priority = 10;

		Log.i("B4A", "------Done new conf.WifiConfiguration.");

		/*
		 * ---------------------- PART 2..ENABLE THE NETWORK
		 */

		Log.i("B4A", "...........entering wifiManager.");
		WifiManager wifiManager = (WifiManager) BA.applicationContext
				.getSystemService(BA.applicationContext.WIFI_SERVICE);

		// addNetwork returns the new network ID, or -1 if the configuration was rejected. res is
		// enabled by that ID further down.
		int res = wifiManager.addNetwork(conf);
		Log.i("B4A", "-----Adding network: wifiManager.addNetwork(conf);");

		List<WifiConfiguration> j = wifiManager.getConfiguredNetworks();
		Log.i("B4A", "-----Receiving current wifi list ");

		// The entry just added carries the same quoted SSID, so it is disabled here along with any
		// older duplicates. That is why res is enabled again after this loop.
		for (WifiConfiguration i : j) {
			Log.i("B4A", "*********Configured i.SSID in List: " + i.SSID + ":"
					+ NetworkSSID);
			if (i.SSID != null && i.SSID.equals("\"" + NetworkSSID + "\"")) {
				Log.i("B4A", "********FOUND THE SSID");
				Log.i("B4A", "We are deleteing the old WIFI Network: "
						+ NetworkSSID);
				Log.i("B4A", "We are deleteing the old WIFI Network ID: "
						+ i.networkId);
				wifiManager.disableNetwork(i.networkId);
				wifiManager.saveConfiguration();
			}
		}

		Log.i("B4A", "---Done Adding network: ID=" + res);
		Log.i("B4A", ".....Saving network now:" + res);
		wifiManager.saveConfiguration();

		Log.i("B4A", "......Saved..." + res);

		Log.i("B4A", "........Enabling NEW network now:" + res);
		// Passing true disables every other configured network, so after this call only the new
		// entry is enabled.
		wifiManager.enableNetwork(res, true);

		Log.i("B4A", " ... network added");
		Log.i("B4A", "....Saving network now:" + res);
		wifiManager.saveConfiguration();
		Log.i("B4A", "......wifiManager.saveConfiguration(); ..." + res);

		List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
		Log.i("B4A", " Receiving j.list");

		// Each entry whose SSID matches is enabled without disabling the others. Reconnect and
		// reassociate then run once per match. Every non-matching entry only logs a message.
		for (WifiConfiguration i : list) {
			Log.i("B4A", "Configured SSID in j.List: " + i.SSID + ":"
					+ NetworkSSID);

			/*
			 * now connect to the right network
			 */
			if (i.SSID != null && i.SSID.equals("\"" + NetworkSSID + "\"")) {
				Log.i("B4A", "---------Found Exsisting Network now: " + i.SSID);
				Log.i("B4A", "---------Enabling Network now");
				wifiManager.enableNetwork(i.networkId, false);
				Log.i("B4A", "---------SAVE CONFIG");
				wifiManager.saveConfiguration();
				Log.i("B4A", "---------Running reconnect");
				wifiManager.reconnect();
				Log.i("B4A", "---------Running reassociate");
				wifiManager.reassociate();
				Log.i("B4A", "---------SAVE CONFIG");
				wifiManager.saveConfiguration();
				Log.i("B4A", "---------Ending VBWIFI now");

			} else {
				Log.i("B4A", "Did not find a match for: [" + NetworkSSID + "]");
				Log.i("B4A",
						"So we can't enable this SSID: [" + NetworkSSID + "]");
				Log.i("B4A", "---------Ending VBWIFI now");
			}

		}
	}

	/*
	 * REMOVE ALL SAVED WIFI NETWORK
	 */
	public void RemoveAllSavedNetworks() {

		Log.i("B4A", "##############################");
		Log.i("B4A", "## RemoveAllSavedNetworks   ##");
		Log.i("B4A", "##############################");

		Log.i("B4A", "---------Starting");
		Log.i("B4A", "----");

		// This bare open configuration has no SSID. Any entry it adds is in the list fetched
		// below, so it goes through the same disable and remove steps as the rest.
		WifiConfiguration conf = new WifiConfiguration();

		conf.wepTxKeyIndex = 0;
		conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
		conf.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
		conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
		conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		conf.status = WifiConfiguration.Status.ENABLED;
		conf.hiddenSSID = false;
		conf.priority = 10;

		Log.i("B4A", "...........entering wifiManager.");
		WifiManager wifiManager = (WifiManager) BA.applicationContext
				.getSystemService(BA.applicationContext.WIFI_SERVICE);

		wifiManager.addNetwork(conf);

		List<WifiConfiguration> j = wifiManager.getConfiguredNetworks();

		Log.i("B4A", "-----Receiving current wifi list ");

		for (WifiConfiguration i : j) {

			Log.i("B4A", "********* SSID in List: " + i.SSID);
			Log.i("B4A", "We are deleteing the old WIFI Network ID: "
					+ i.networkId);

			// Disable and remove are guarded separately. A RuntimeException from one network's
			// disable still lets its removal and the remaining networks go ahead.
			try {
				wifiManager.disableNetwork(i.networkId);
			} catch (RuntimeException e) {
				Log.i("B4A",
						"could not disable that network "
								+ e.getLocalizedMessage());
			}
			try {
				wifiManager.removeNetwork(i.networkId);
			} catch (RuntimeException e) {
				Log.i("B4A",
						"could not remove that network "
								+ e.getLocalizedMessage());
			}
			// The configuration is saved after each network rather than once at the end.
			wifiManager.saveConfiguration();

		}
		// CONNECTIVITY

		wifiManager.reconnect();
		wifiManager.reassociate();

		Log.i("B4A", "---------SAVE CONFIG");
		wifiManager.saveConfiguration();
		Log.i("B4A", "---------Ending VBWIFI now");

	}

	public anywheresoftware.b4a.objects.collections.List GetWifiList() {
		anywheresoftware.b4a.objects.collections.List results = new anywheresoftware.b4a.objects.collections.List();

		Log.i("B4A", "###################");
		Log.i("B4A", "## GetWifiList   ##");
		Log.i("B4A", "###################");

		results.Initialize();

		results.Add("--START");

		ConnectivityManager conMan = (ConnectivityManager) BA.applicationContext
				.getSystemService("connectivity");
		conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		try {
			// This blocks the calling thread for one second. An interrupt only prints a stack
			// trace, and the method carries on.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		WifiManager wifi = (WifiManager) BA.applicationContext
				.getSystemService(BA.applicationContext.WIFI_SERVICE);
		wifi.getConfiguredNetworks();

		results.Initialize();
		WifiManager wifiManager = (WifiManager) BA.applicationContext
				.getSystemService(BA.applicationContext.WIFI_SERVICE);
		WifiConfiguration conf = new WifiConfiguration();
		// startScan is asynchronous, so getScanResults returns whatever the last completed scan
		// left. The second startScan only refreshes the results for a later call.
		wifiManager.startScan();
		List<WifiConfiguration> j = wifiManager.getConfiguredNetworks();

		List<ScanResult> wifiScanList = wifiManager.getScanResults();

		wifiManager.startScan();

		Log.i("B4A", "-----Receiving available wifi's ");
		for (ScanResult i : wifiScanList) {
			Log.i("B4A", "###################");
			Log.i("B4A", "SSID:  " + i.SSID);
			// calculateSignalLevel maps the RSSI in dBm onto 45 buckets, giving a level from 0 to
			// 44.
			int level = WifiManager.calculateSignalLevel(i.level, 45);
			Log.i("B4A", i.SSID + " ::: " + i.capabilities + " ::: " + level);
			Log.i("B4A", "###################");
			// Each entry reads "SSID ::: capabilities ::: level", for example "HomeNet :::
			// [WPA2-PSK-CCMP][ESS] ::: 30". B4A callers split the entry on " ::: ".
			results.Add(i.SSID + " ::: " + i.capabilities + " ::: " + level);

		}

		// "--END" marks the last element so that callers can detect the end of the scan entries.
		results.Add("--END");

		return results;
	}

	public String getmac() {
		String mac = "0";
		WifiManager wifiMan = (WifiManager) BA.applicationContext
				.getSystemService(BA.applicationContext.WIFI_SERVICE);
		WifiConfiguration conf = new WifiConfiguration();

		WifiInfo wifiInf = wifiMan.getConnectionInfo();

		mac = wifiInf.getMacAddress();

		// When the platform gives no MAC address, a readable placeholder is returned instead of
		// null.
		if (mac == null)
			mac = "Unknown MAC";

		return mac;
	}

	public String getBSSID() {
		String mac = "0";
		WifiManager wifiMan = (WifiManager) BA.applicationContext
				.getSystemService(BA.applicationContext.WIFI_SERVICE);
		WifiConfiguration conf = new WifiConfiguration();

		WifiInfo wifiInf = wifiMan.getConnectionInfo();

		mac = wifiInf.getBSSID();

		// The BSSID is null while the device is not associated, and the placeholder covers that
		// case.
		if (mac == null)
			mac = "Unknown BSSID";

		return mac;
	}

	public String getIPADDRESS() {
		WifiManager wifiMan = (WifiManager) BA.applicationContext
				.getSystemService(BA.applicationContext.WIFI_SERVICE);
		WifiConfiguration conf = new WifiConfiguration();

		WifiInfo wifiInf = wifiMan.getConnectionInfo();

		int ip = wifiInf.getIpAddress();

		int IP1 = Integer.reverseBytes(ip);

		String ipAddress = intToIp(ip);

		return ipAddress;
	}

	// convert int ip to a dotted string, lowest byte first
	public static String intToIp(int ipAddress) {

		return (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "."
				+ ((ipAddress >> 16) & 0xFF) + "." + (ipAddress >> 24 & 0xFF);
	}

	public SupplicantState getSupplicantState() {
		WifiManager wifiMan = (WifiManager) BA.applicationContext
				.getSystemService(BA.applicationContext.WIFI_SERVICE);
		WifiConfiguration conf = new WifiConfiguration();

		WifiInfo wifiInf = wifiMan.getConnectionInfo();

		// This returns the supplicant's association state for the current connection, for example
		// COMPLETED once association is finished.
		return wifiInf.getSupplicantState();

	}

	public void readWepConfig() {
		WifiManager wifiMan = (WifiManager) BA.applicationContext
				.getSystemService(BA.applicationContext.WIFI_SERVICE);
		WifiConfiguration conf = new WifiConfiguration();
		wifiMan.startScan();
		List<WifiConfiguration> list = wifiMan.getConfiguredNetworks();
		// When there is no configured network, the method returns before any logging. A null list
		// is treated the same as an empty one.
		if (list == null || list.isEmpty())
			return;
		int test = list.size();

		Log.i("B4A", "###################");
		Log.i("B4A", "## readWepConfig ##");
		Log.i("B4A", "###################");
		Log.i("B4A", "NO OF CONFIG " + test);
		// Only the first configured network is inspected. The method returns early when none is configured.
		WifiConfiguration wificon = list.get(0);
		Iterator<WifiConfiguration> it = list.iterator();

		WifiConfiguration tt = new WifiConfiguration();
		tt = wificon;

		Log.i("B4A", "SSID->" + tt.SSID);
		// Secrets go through maskKey, so the log shows only whether a key is set, never its
		// content.
		Log.i("B4A", "PASSWORD->" + maskKey(tt.preSharedKey));

		Log.i("B4A", "###################");
		Log.i("B4A", "ALLOWED ALGORITHMS");
		// The bit indexes are the values of the WifiConfiguration constants: AuthAlgorithm OPEN=0,
		// SHARED=1, LEAP=2; GroupCipher WEP40=0, WEP104=1, TKIP=2, CCMP=3; KeyMgmt NONE=0,
		// WPA_PSK=1, WPA_EAP=2, IEEE8021X=3; PairwiseCipher NONE=0, TKIP=1, CCMP=2; Protocol
		// WPA=0, RSN=1.
		Log.i("B4A", "LEAP->" + tt.allowedAuthAlgorithms.get(2));
		Log.i("B4A", "OPEN->" + tt.allowedAuthAlgorithms.get(0));
		Log.i("B4A", "SHARED->" + tt.allowedAuthAlgorithms.get(1));

		Log.i("B4A", "###################");
		Log.i("B4A", "GROUP CIPHERS");
		Log.i("B4A", "CCMP->" + tt.allowedGroupCiphers.get(3));
		Log.i("B4A", "TKIP->" + tt.allowedGroupCiphers.get(2));
		// This line is logged at debug level, unlike the lines around it, so a log filter set to
		// info hides it.
		Log.d("B4A", "WEP104->" + tt.allowedGroupCiphers.get(1));
		Log.i("B4A", "WEP40->" + tt.allowedGroupCiphers.get(0));

		Log.i("B4A", "###################");
		Log.i("B4A", "KEYMGMT");
		Log.i("B4A", "IEEE8021X->" + tt.allowedKeyManagement.get(3));
		Log.i("B4A", "NONE->" + tt.allowedKeyManagement.get(0));
		Log.i("B4A", "WPA_EAP->" + tt.allowedKeyManagement.get(2));
		Log.i("B4A", "WPA_PSK->" + tt.allowedKeyManagement.get(1));

		Log.i("B4A", "###################");
		Log.i("B4A", "PairWiseCipher");
		Log.i("B4A", "CCMP->" + tt.allowedPairwiseCiphers.get(2));
		Log.i("B4A", "NONE->" + tt.allowedPairwiseCiphers.get(0));
		Log.i("B4A", "TKIP->" + tt.allowedPairwiseCiphers.get(1));

		Log.i("B4A", "###################");
		Log.i("B4A", "Protocols");
		Log.i("B4A", "RSN->" + tt.allowedProtocols.get(1));
		Log.i("B4A", "WPA->" + tt.allowedProtocols.get(0));

		Log.i("B4A", "###################");
		Log.i("B4A", "WEP Key Strings");

		// wepKeys has four slots, one for each WEP key index 0 to 3. Each slot is masked before it
		// is logged.
		String[] test2 = tt.wepKeys;

		Log.i("B4A", "WEP KEY 0" + maskKey(test2[0]));
		Log.i("B4A", "WEP KEY 1" + maskKey(test2[1]));
		Log.i("B4A", "WEP KEY 2" + maskKey(test2[2]));
		Log.i("B4A", "WEP KEY 3" + maskKey(test2[3]));

	}

	/**
	 * Any non-null value becomes the same "[****]" whatever its length, so neither the content nor
	 * the size of a key reaches the log. For example, maskKey("\"abc\"") returns "[****]".
	 */
	private static String maskKey(String value) {
		return value == null ? "null" : "[****]";
	}

	private void registerReceiver(Object object, IntentFilter intentFilter) {

	}
}
