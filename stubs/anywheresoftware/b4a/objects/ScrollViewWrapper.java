// Stand-in for the B4A runtime's ScrollViewWrapper (anywheresoftware.b4a.objects.ScrollViewWrapper), written from its callers.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** A vertical ScrollView holding one panel (a BALayout) whose height is the scrollable height. */
public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
    @Override
    protected ScrollView createView(Context context) {
        ScrollView sv = new ScrollView(context) {
            // the inner panel is as tall as its Height says, not as the scroll view
            @Override
            protected void measureChildWithMargins(View child, int pws, int wUsed, int phs, int hUsed) {
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                child.measure(getChildMeasureSpec(pws, getPaddingLeft() + getPaddingRight(), lp.width),
                        View.MeasureSpec.makeMeasureSpec(Math.max(0, lp.height), View.MeasureSpec.EXACTLY));
            }
        };
        BALayout inner = new BALayout(context);
        sv.addView(inner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return sv;
    }

    /** Creates the scroll view with an inner panel of the given height. */
    public void Initialize(BA ba, int height) {
        setObject(createView(contextOf(ba)));
        innerInitialize(ba, "");
        getPanel().setHeight(height);
    }

    public PanelWrapper getPanel() {
        PanelWrapper p = new PanelWrapper();
        p.setObject((ViewGroup) getObject().getChildAt(0));
        return p;
    }
}
