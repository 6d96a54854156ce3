// Stand-in for the B4A runtime's HorizontalScrollViewWrapper (anywheresoftware.b4a.objects.HorizontalScrollViewWrapper),
// written from its callers.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import anywheresoftware.b4a.BALayout;

/** A HorizontalScrollView holding one panel (a BALayout) whose width is the scrollable width. */
public class HorizontalScrollViewWrapper extends ViewWrapper<HorizontalScrollView> {
    @Override
    protected HorizontalScrollView createView(Context context) {
        HorizontalScrollView hsv = new HorizontalScrollView(context) {
            // the inner panel is as wide as its Width says, not as the scroll view
            @Override
            protected void measureChildWithMargins(View child, int pws, int wUsed, int phs, int hUsed) {
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                child.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, lp.width), View.MeasureSpec.EXACTLY),
                        getChildMeasureSpec(phs, getPaddingTop() + getPaddingBottom(), lp.height));
            }
        };
        BALayout inner = new BALayout(context);
        hsv.addView(inner, new FrameLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        return hsv;
    }

    public PanelWrapper getPanel() {
        PanelWrapper p = new PanelWrapper();
        p.setObject((ViewGroup) getObject().getChildAt(0));
        return p;
    }
}
