// Stand-in for the B4A runtime's ReceiverHelper (anywheresoftware.b4a.objects.ReceiverHelper): the
// receiver module's handle, written from its callers.
package anywheresoftware.b4a.objects;

import android.content.BroadcastReceiver;

public class ReceiverHelper {
    public ReceiverHelper(BroadcastReceiver receiver) {
    }
}
