// Stand-in for the B4A runtime's B4AMenuItem (anywheresoftware.b4a.B4AMenuItem): a menu entry the activity
// shows in onCreateOptionsMenu, written from its callers.
package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

public class B4AMenuItem {
    public final CharSequence title;
    public final Drawable drawable;
    public final String eventName;
    public final boolean addToBar;

    public B4AMenuItem(CharSequence title, Drawable drawable, String eventName, boolean addToBar) {
        this.title = title;
        this.drawable = drawable;
        this.eventName = eventName;
        this.addToBar = addToBar;
    }
}
