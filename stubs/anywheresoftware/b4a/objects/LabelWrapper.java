// Stand-in for the B4A runtime's LabelWrapper (anywheresoftware.b4a.objects.LabelWrapper), written from its callers.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class LabelWrapper extends TextViewWrapper<TextView> {
    @Override
    protected TextView createView(Context context) {
        TextView t = new TextView(context);
        t.setGravity(Gravity.LEFT | Gravity.TOP);
        return t;
    }
}
