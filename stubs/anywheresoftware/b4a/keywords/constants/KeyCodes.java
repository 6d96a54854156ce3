// Stand-in for the B4A runtime's KeyCodes constants (anywheresoftware.b4a.keywords.constants.KeyCodes):
// Android's KeyEvent codes. Written from its callers.
package anywheresoftware.b4a.keywords.constants;

import android.view.KeyEvent;

public class KeyCodes {
    public static final int KEYCODE_BACK = KeyEvent.KEYCODE_BACK;
    public static final int KEYCODE_DEL = KeyEvent.KEYCODE_DEL;
}
