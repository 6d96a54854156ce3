// Stand-in for the B4A runtime's Msgbox (anywheresoftware.b4a.Msgbox): tracks the dialogs shown by
// Common's Msgbox/Input/Progress keywords so an activity pause can dismiss them; written from its callers.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class Msgbox {
    public static boolean isDismissing = false;
    private static final ArrayList<WeakReference<Dialog>> dialogs = new ArrayList<>();

    /** Remembers a dialog shown by the runtime (Common's dialog keywords). */
    public static void trackDialog(Dialog d) {
        dialogs.add(new WeakReference<>(d));
    }

    /** Dismisses every tracked dialog (onPause); with includeProgress also progress dialogs. */
    public static void dismiss(boolean includeProgress) {
        isDismissing = true;
        try {
            for (WeakReference<Dialog> r : new ArrayList<>(dialogs)) {
                Dialog d = r.get();
                if (d == null) continue;
                if (!includeProgress && d instanceof android.app.ProgressDialog) continue;
                if (d.isShowing()) d.dismiss();
                dialogs.remove(r);
            }
            dialogs.removeIf(r -> r.get() == null);
        } finally {
            isDismissing = false;
        }
    }
}
