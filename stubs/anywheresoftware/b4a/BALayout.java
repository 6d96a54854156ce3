// Stand-in for the B4A runtime's BALayout (anywheresoftware.b4a.BALayout): the activity's root view and
// panels' layout, placing each child at absolute x, y, width, height; written from its callers.
package anywheresoftware.b4a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class BALayout extends ViewGroup {
    public BALayout(Context context) {
        super(context);
    }

    /** Views are placed in pixels, so nothing needs the scale. */
    public static void setDeviceScale(float scale) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = View.MeasureSpec.getSize(widthMeasureSpec);
        int h = View.MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            ViewGroup.LayoutParams lp = c.getLayoutParams();
            int left = lp instanceof LayoutParams ? ((LayoutParams) lp).left : 0;
            int top = lp instanceof LayoutParams ? ((LayoutParams) lp).top : 0;
            c.measure(childSpec(lp.width, w - left), childSpec(lp.height, h - top));
        }
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    private static int childSpec(int size, int available) {
        if (size >= 0) return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        if (size == ViewGroup.LayoutParams.MATCH_PARENT)
            return View.MeasureSpec.makeMeasureSpec(Math.max(0, available), View.MeasureSpec.EXACTLY);
        return View.MeasureSpec.makeMeasureSpec(Math.max(0, available), View.MeasureSpec.AT_MOST);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            ViewGroup.LayoutParams lp = c.getLayoutParams();
            int left = lp instanceof LayoutParams ? ((LayoutParams) lp).left : 0;
            int top = lp instanceof LayoutParams ? ((LayoutParams) lp).top : 0;
            c.layout(left, top, left + c.getMeasuredWidth(), top + c.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof LayoutParams) {
            LayoutParams o = (LayoutParams) p;
            return new LayoutParams(o.left, o.top, o.width, o.height);
        }
        return new LayoutParams(0, 0, p.width, p.height);
    }

    /** Absolute position of a child: left, top (pixels) and width, height (pixels or MATCH_PARENT/WRAP_CONTENT). */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int left;
        public int top;

        public LayoutParams(int left, int top, int width, int height) {
            super(width, height);
            this.left = left;
            this.top = top;
        }

        public LayoutParams() {
            this(0, 0, 0, 0);
        }
    }
}
