// Stand-in for the B4A runtime's ViewWrapper (anywheresoftware.b4a.objects.ViewWrapper), written from its callers.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.Locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/**
 * Base of the view wrappers. Position and size live in the view's layout params (B4A reads back what was
 * set, before Android lays the view out). Events are raised on the BA given to Initialize, with the
 * android View as sender, and only when the module has the sub.
 */
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    /** Reset by the activities before their first layout. */
    public static int lastId;

    protected BA ba;
    protected String eventName = "";

    /** Creates the Android view of this wrapper; each concrete wrapper overrides it. */
    protected T createView(Context context) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " cannot create a view");
    }

    /** Creates a new view (as B4A does on every Initialize) and wires its events. */
    public void Initialize(BA ba, String eventName) {
        setObject(createView(contextOf(ba)));
        innerInitialize(ba, eventName);
    }

    /** Wires the listeners of the events the module handles. */
    protected void innerInitialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName == null ? "" : eventName.toLowerCase(Locale.ROOT);
        T v = getObject();
        final String ev = this.eventName;
        if (ev.length() == 0)
            return;
        if (ba.subExists(ev + "_click"))
            v.setOnClickListener(x -> ba.raiseEventFromUI(x, ev + "_click"));
        if (ba.subExists(ev + "_longclick"))
            v.setOnLongClickListener(x -> {
                ba.raiseEventFromUI(x, ev + "_longclick");
                return true;
            });
    }

    /** The context views are created on: the activity when there is one. */
    static Context contextOf(BA ba) {
        if (ba != null) {
            if (ba.activity != null)
                return ba.activity;
            if (ba.context instanceof Activity)
                return ba.context;
            BA a = ba.getActivityBA();
            if (a != null && a.activity != null)
                return a.activity;
            if (ba.context != null)
                return ba.context;
        }
        return BA.applicationContext;
    }

    // ---- layout: the values B4A code sets are kept in the layout params ----

    static ViewGroup.LayoutParams params(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            lp = new BALayout.LayoutParams(0, 0, 0, 0);
            v.setLayoutParams(lp);
        }
        return lp;
    }

    static int widthOf(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp != null && lp.width >= 0)
            return lp.width;
        if (v.getWidth() > 0)
            return v.getWidth();
        ViewParent p = v.getParent();
        return p instanceof View ? widthOf((View) p) : 0;
    }

    static int heightOf(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp != null && lp.height >= 0)
            return lp.height;
        if (v.getHeight() > 0)
            return v.getHeight();
        ViewParent p = v.getParent();
        return p instanceof View ? heightOf((View) p) : 0;
    }

    static int leftOf(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof BALayout.LayoutParams)
            return ((BALayout.LayoutParams) lp).left;
        if (lp instanceof ViewGroup.MarginLayoutParams)
            return ((ViewGroup.MarginLayoutParams) lp).leftMargin;
        return v.getLeft();
    }

    static int topOf(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof BALayout.LayoutParams)
            return ((BALayout.LayoutParams) lp).top;
        if (lp instanceof ViewGroup.MarginLayoutParams)
            return ((ViewGroup.MarginLayoutParams) lp).topMargin;
        return v.getTop();
    }

    static void setBounds(View v, Integer left, Integer top, Integer width, Integer height) {
        ViewGroup.LayoutParams lp = params(v);
        if (lp instanceof BALayout.LayoutParams) {
            BALayout.LayoutParams b = (BALayout.LayoutParams) lp;
            if (left != null) b.left = left;
            if (top != null) b.top = top;
        } else if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
            if (left != null) m.leftMargin = left;
            if (top != null) m.topMargin = top;
        }
        if (width != null) lp.width = width;
        if (height != null) lp.height = height;
        v.setLayoutParams(lp);
    }

    public int getLeft() { return leftOf(getObject()); }
    public int getTop() { return topOf(getObject()); }
    public int getWidth() { return widthOf(getObject()); }
    public int getHeight() { return heightOf(getObject()); }
    public void setLeft(int left) { setBounds(getObject(), left, null, null, null); }
    public void setTop(int top) { setBounds(getObject(), null, top, null, null); }
    public void setWidth(int width) { setBounds(getObject(), null, null, width, null); }
    public void setHeight(int height) { setBounds(getObject(), null, null, null, height); }

    public void SetLayout(int left, int top, int width, int height) {
        setBounds(getObject(), left, top, width, height);
    }

    /** The change is applied at once; the animation itself is not played. */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        SetLayout(left, top, width, height);
    }

    // ---- common properties ----

    public void setVisible(boolean visible) { getObject().setVisibility(visible ? View.VISIBLE : View.GONE); }
    public boolean getVisible() { return getObject().getVisibility() == View.VISIBLE; }

    /** Fades the view in or out over the duration. */
    public void SetVisibleAnimated(int duration, boolean visible) {
        View v = getObject();
        v.animate().cancel();
        if (visible) {
            v.setAlpha(0f);
            v.setVisibility(View.VISIBLE);
            v.animate().alpha(1f).setDuration(duration);
        } else {
            v.animate().alpha(0f).setDuration(duration).withEndAction(() -> {
                v.setVisibility(View.GONE);
                v.setAlpha(1f);
            });
        }
    }

    public void setEnabled(boolean enabled) { getObject().setEnabled(enabled); }
    public boolean getEnabled() { return getObject().isEnabled(); }
    public void setColor(int color) { getObject().setBackgroundColor(color); }
    public void setBackground(Drawable d) { getObject().setBackground(d); }
    public void setTag(Object tag) { getObject().setTag(tag); }
    public Object getTag() { return getObject().getTag(); }
    public void BringToFront() { getObject().bringToFront(); getObject().requestLayout(); }
    public void Invalidate() { getObject().invalidate(); }
    public boolean RequestFocus() { return getObject().requestFocus(); }
    public Object getParent() { return getObject().getParent(); }

    public void RemoveView() {
        View v = getObject();
        if (v.getParent() instanceof ViewGroup)
            ((ViewGroup) v.getParent()).removeView(v);
    }
}
