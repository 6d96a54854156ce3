// Stand-in for the B4A runtime's B4XCanvas (anywheresoftware.b4a.objects.B4XCanvas) with its nested B4XRect,
// written from their callers.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.View;

import anywheresoftware.b4a.BA;

/** Draws on a bitmap of the target view's size, shown as the view's background. */
public class B4XCanvas {
    private View target;
    private Bitmap bitmap;
    private Canvas canvas;

    public void Initialize(B4XViewWrapper view) {
        target = (View) view.getObject();
        int w = Math.max(1, ViewWrapper.widthOf(target));
        int h = Math.max(1, ViewWrapper.heightOf(target));
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        target.setBackground(new BitmapDrawable(target.getResources(), bitmap));
    }

    public B4XRect getTargetRect() {
        return new B4XRect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    private Paint paint(B4XViewWrapper.B4XFont font) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTypeface(font.typeface);
        p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, font.size,
                target.getResources().getDisplayMetrics()));
        return p;
    }

    /** The bounds of the text drawn at (0, 0) on its baseline. */
    public B4XRect MeasureText(String text, B4XViewWrapper.B4XFont font) {
        Rect r = new Rect();
        paint(font).getTextBounds(text, 0, text.length(), r);
        return new B4XRect(r.left, r.top, r.right, r.bottom);
    }

    public void DrawText(BA ba, String text, float x, float y, B4XViewWrapper.B4XFont font, int color, Paint.Align align) {
        Paint p = paint(font);
        p.setColor(color);
        p.setTextAlign(align);
        canvas.drawText(text, x, y, p);
        // Each DrawText here invalidates the view at once, while B4XCanvas shows its drawings only
        // after Invalidate is called.
        target.invalidate();
    }

    public B4XViewWrapper.B4XBitmapWrapper CreateBitmap() {
        B4XViewWrapper.B4XBitmapWrapper b = new B4XViewWrapper.B4XBitmapWrapper();
        b.setObject(bitmap.copy(Bitmap.Config.ARGB_8888, true));
        return b;
    }

    public void Release() {
        // Drawing after this fails here, since the canvas is dropped; B4XCanvas.Release does
        // nothing on B4A.
        canvas = null;
    }

    /**
     * Lacks the Left, Right, Width and public Initialize that B4XCanvas.B4XRect offers.
     */
    public static class B4XRect {
        private final float left, top, right, bottom;

        B4XRect(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public float getTop() { return top; }
        public float getHeight() { return bottom - top; }
        public float getCenterX() { return (left + right) / 2; }
        public float getCenterY() { return (top + bottom) / 2; }
    }
}
