// Stand-in for the B4A runtime's Application keyword object (anywheresoftware.b4a.keywords.B4AApplication),
// written from its callers.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.BA;

public class B4AApplication {
    public String getPackageName() {
        return BA.applicationContext.getPackageName();
    }
}
