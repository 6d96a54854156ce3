// Stand-in for the B4A runtime's Application keyword object (anywheresoftware.b4a.keywords.B4AApplication),
// written from its callers.
package anywheresoftware.b4a.keywords;

import android.content.pm.PackageInfo;

import anywheresoftware.b4a.BA;

public class B4AApplication {
    public String getPackageName() {
        return BA.applicationContext.getPackageName();
    }

    public String getLabelName() {
        return String.valueOf(BA.applicationContext.getApplicationInfo().loadLabel(BA.applicationContext.getPackageManager()));
    }

    public String getVersionName() {
        try {
            PackageInfo p = BA.applicationContext.getPackageManager().getPackageInfo(getPackageName(), 0);
            return p.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
