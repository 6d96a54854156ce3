// Stand-in for the B4A runtime's ConcreteViewWrapper (anywheresoftware.b4a.objects.ConcreteViewWrapper), written from its callers.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;

/** Wraps any android View (B4A's "View" type). */
public class ConcreteViewWrapper extends ViewWrapper<View> {
    @Override
    protected View createView(Context context) {
        return new View(context);
    }
}
