// Stand-in for the B4A runtime's ActivityWrapper (anywheresoftware.b4a.objects.ActivityWrapper), written from its callers.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/**
 * Wraps the activity's root BALayout (ba.vg). Raises activity_touch(action, x, y) when the module has it.
 * Also used around a bare BALayout (custommsgbox converts the activity's vg and loads a layout on it).
 */
public class ActivityWrapper extends ViewWrapper<BALayout> {
    public ActivityWrapper() {
    }

    public ActivityWrapper(BA ba, String eventName) {
        reinitializeForShell(ba, eventName);
    }

    public void reinitializeForShell(BA ba, String eventName) {
        setObject(ba.vg);
        innerInitialize(ba, eventName);
        PanelWrapper.wireTouch(ba, getObject(), this.eventName);
    }

    private Activity activity() {
        if (ba != null && ba.activity != null)
            return ba.activity;
        Context c = getObject().getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity))
            c = ((ContextWrapper) c).getBaseContext();
        return (Activity) c;
    }

    public void LoadLayout(String layoutFile, BA ba) {
        LayoutLoader.load(layoutFile, ba, getObject());
    }

    public void AddView(View view, int left, int top, int width, int height) {
        PanelWrapper.addView(getObject(), view, left, top, width, height);
    }

    /** Adds an options-menu item; a click raises <eventName>_click on the activity. */
    public void AddMenuItem3(CharSequence title, String eventName, Bitmap bitmap, boolean addToBar) {
        Activity a = activity();
        BitmapDrawable d = bitmap == null ? null : new BitmapDrawable(a.getResources(), bitmap);
        ((B4AActivity) a).addMenuItem(new B4AMenuItem(title, d, eventName, addToBar));
    }

    public void Finish() { activity().finish(); }

    public void setTitle(CharSequence title) { activity().setTitle(title); }

    public IntentWrapper GetStartingIntent() {
        IntentWrapper iw = new IntentWrapper();
        iw.setObject(activity().getIntent());
        return iw;
    }
}
