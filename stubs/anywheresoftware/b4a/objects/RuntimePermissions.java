// Stand-in for the B4A runtime's RuntimePermissions (anywheresoftware.b4a.objects.RuntimePermissions), written from
// its callers: the answer arrives as activity_permissionresult(permission, result).
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
	/** True when the permission is granted to the app. */
	public boolean Check(String permission) {
		return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Raises activity_permissionresult(permission, true) at once (posted) when granted; otherwise asks the user on the
	 * current activity, whose onRequestPermissionsResult raises the event. Without an activity the result is false.
	 */
	public void CheckAndRequest(BA ba, String permission) {
		if (Check(permission)) {
			ba.raiseEventFromUI(null, "activity_permissionresult", permission, true);
			return;
		}
		BA act = ba.activity != null ? ba : ba.getActivityBA();
		if (act == null || act.activity == null) act = BA.lastActivityBA();
		Activity a = act == null ? null : act.activity;
		if (a == null) {
			BA.LogInfo("No activity to ask for permission: " + permission);
			ba.raiseEventFromUI(null, "activity_permissionresult", permission, false);
			return;
		}
		a.requestPermissions(new String[] {permission}, 1);
	}
}
