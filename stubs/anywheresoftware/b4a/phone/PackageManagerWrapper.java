// Stand-in for the B4A Phone library's PackageManager (anywheresoftware.b4a.phone.PackageManagerWrapper), written
// from its callers, over android.content.pm.PackageManager.
package anywheresoftware.b4a.phone;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class PackageManagerWrapper {
	private static PackageManager pm() {
		return BA.applicationContext.getPackageManager();
	}

	/** The package names of the installed apps. */
	public List GetInstalledPackages() {
		List l = new List();
		l.Initialize();
		for (ApplicationInfo ai : pm().getInstalledApplications(0)) l.Add(ai.packageName);
		return l;
	}

	/** The launch intent of the package; not initialized when the package is missing or has none. */
	public IntentWrapper GetApplicationIntent(String packageName) {
		IntentWrapper iw = new IntentWrapper();
		Intent i = pm().getLaunchIntentForPackage(packageName);
		if (i != null) iw.setObject(i);
		return iw;
	}

	/** The activities that answer the intent, as component names "package/class". */
	public List QueryIntentActivities(Intent intent) {
		List l = new List();
		l.Initialize();
		for (ResolveInfo ri : pm().queryIntentActivities(intent, 0))
			l.Add(new android.content.ComponentName(ri.activityInfo.packageName, ri.activityInfo.name).flattenToString());
		return l;
	}
}
