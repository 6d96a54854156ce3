// Stand-in for the B4A runtime's Gravity constants (anywheresoftware.b4a.keywords.constants.Gravity):
// Android's android.view.Gravity values. Written from its callers.
package anywheresoftware.b4a.keywords.constants;

public class Gravity {
    public static final int CENTER = android.view.Gravity.CENTER;
}
