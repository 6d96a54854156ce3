// Stand-in for the B4A runtime's StateListDrawable (anywheresoftware.b4a.objects.drawable.StateListDrawable),
// written from its callers (general._setbuttontintlist only creates one and never uses it).
package anywheresoftware.b4a.objects.drawable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class StateListDrawable extends AbsObjectWrapper<android.graphics.drawable.StateListDrawable> {
}
