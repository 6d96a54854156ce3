// Stand-in for the B4A runtime's DialogResponse constants (anywheresoftware.b4a.keywords.constants.DialogResponse):
// the values of Android's DialogInterface buttons. Written from its callers.
package anywheresoftware.b4a.keywords.constants;

import android.content.DialogInterface;

public class DialogResponse {
    public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
    public static final int CANCEL = DialogInterface.BUTTON_NEUTRAL;
    public static final int NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
}
