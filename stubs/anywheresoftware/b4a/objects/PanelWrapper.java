// Stand-in for the B4A runtime's PanelWrapper (anywheresoftware.b4a.objects.PanelWrapper), written from its callers.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/**
 * A panel is a BALayout (children at absolute positions). Iterating a panel gives its child views.
 * Raises <event>_touch(action, x, y) synchronously; the touch is consumed unless the sub returns False.
 */
public class PanelWrapper extends ViewWrapper<ViewGroup> implements BA.IterableList {
    @Override
    protected ViewGroup createView(Context context) {
        return new BALayout(context);
    }

    @Override
    protected void innerInitialize(BA ba, String eventName) {
        super.innerInitialize(ba, eventName);
        wireTouch(ba, getObject(), this.eventName);
    }

    static void wireTouch(BA ba, View view, String ev) {
        if (ev.length() == 0 || !ba.subExists(ev + "_touch"))
            return;
        view.setOnTouchListener((v, e) -> {
            Object r = ba.raiseEvent(v, ev + "_touch", e.getAction() & MotionEvent.ACTION_MASK, e.getX(), e.getY());
            return !Boolean.FALSE.equals(r);
        });
    }

    static void addView(ViewGroup parent, View child, int left, int top, int width, int height) {
        if (child.getParent() instanceof ViewGroup)
            ((ViewGroup) child.getParent()).removeView(child);
        parent.addView(child, new BALayout.LayoutParams(left, top, width, height));
    }

    public void AddView(View view, int left, int top, int width, int height) {
        addView(getObject(), view, left, top, width, height);
    }

    public void LoadLayout(String layoutFile, BA ba) {
        LayoutLoader.load(layoutFile, ba, getObject());
    }

    public void RemoveAllViews() { getObject().removeAllViews(); }

    @Override
    public int getSize() { return getObject().getChildCount(); }

    @Override
    public Object Get(int index) { return getObject().getChildAt(index); }
}
