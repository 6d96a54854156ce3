// Stand-in for the B4A runtime's B4XViewWrapper (anywheresoftware.b4a.objects.B4XViewWrapper) with its nested XUI,
// B4XBitmapWrapper and B4XFont, written from their callers.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.OutputStream;
import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;

/** A cross-platform view: the object is an android View (a ViewGroup for panels). */
public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    private View view() { return (View) getObject(); }
    private ViewGroup group() { return (ViewGroup) getObject(); }

    public int getWidth() { return ViewWrapper.widthOf(view()); }
    public int getHeight() { return ViewWrapper.heightOf(view()); }
    public void setLeft(int left) { ViewWrapper.setBounds(view(), left, null, null, null); }
    public void setTop(int top) { ViewWrapper.setBounds(view(), null, top, null, null); }
    public void setHeight(int height) { ViewWrapper.setBounds(view(), null, null, null, height); }

    /** Applied at once; the animation itself is not played. */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        ViewWrapper.setBounds(view(), left, top, width, height);
    }

    public boolean getVisible() { return view().getVisibility() == View.VISIBLE; }
    public void setVisible(boolean visible) { view().setVisibility(visible ? View.VISIBLE : View.GONE); }
    public boolean getEnabled() { return view().isEnabled(); }
    public void setEnabled(boolean enabled) { view().setEnabled(enabled); }
    public Object getTag() { return view().getTag(); }
    public void setColor(int color) { view().setBackgroundColor(color); }

    public void setTextColor(int color) {
        if (!(getObject() instanceof TextView))
            throw new RuntimeException("TextColor is not supported by " + getObject().getClass().getSimpleName());
        ((TextView) getObject()).setTextColor(color);
    }

    /** Background of the given color with a border and rounded corners. */
    public void SetColorAndBorder(int color, int borderWidth, int borderColor, int cornerRadius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setStroke(borderWidth, borderColor);
        d.setCornerRadius(cornerRadius);
        view().setBackground(d);
    }

    public void AddView(View v, int left, int top, int width, int height) {
        PanelWrapper.addView(group(), v, left, top, width, height);
    }

    public B4XViewWrapper GetView(int index) {
        B4XViewWrapper w = new B4XViewWrapper();
        w.setObject(group().getChildAt(index));
        return w;
    }

    public void RemoveAllViews() { group().removeAllViews(); }

    public void RemoveViewFromParent() {
        View v = view();
        if (v.getParent() instanceof ViewGroup)
            ((ViewGroup) v.getParent()).removeView(v);
    }

    public void LoadLayout(String layoutFile, BA ba) {
        LayoutLoader.load(layoutFile, ba, group());
    }

    /** All the descendant views, depth first. */
    public BA.IterableList GetAllViewsRecursive() {
        final ArrayList<View> all = new ArrayList<>();
        collect(group(), all);
        return new BA.IterableList() {
            @Override
            public int getSize() { return all.size(); }

            @Override
            public Object Get(int index) { return all.get(index); }
        };
    }

    private static void collect(ViewGroup g, ArrayList<View> all) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            all.add(c);
            if (c instanceof ViewGroup)
                collect((ViewGroup) c, all);
        }
    }

    public static class XUI {
        public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
            PanelWrapper p = new PanelWrapper();
            p.Initialize(ba, eventName);
            B4XViewWrapper w = new B4XViewWrapper();
            w.setObject(p.getObject());
            return w;
        }

        /** FontAwesome (Typeface.FONTAWESOME: from the assets when present, else the default typeface). */
        public B4XFont CreateFontAwesome(float size) {
            return new B4XFont(TypefaceWrapper.getFONTAWESOME(), size);
        }
    }

    /** A typeface and a size (in B4A text size units). */
    public static class B4XFont {
        final Typeface typeface;
        final float size;

        B4XFont(Typeface typeface, float size) {
            this.typeface = typeface;
            this.size = size;
        }
    }

    public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public int getWidth() { return getObject().getWidth(); }
        public int getHeight() { return getObject().getHeight(); }

        /** A resized copy; with keepRatio it fits inside width x height. */
        public B4XBitmapWrapper Resize(int width, int height, boolean keepRatio) {
            Bitmap b = getObject();
            if (keepRatio) {
                double r = Math.min(width / (double) b.getWidth(), height / (double) b.getHeight());
                width = (int) Math.max(1, Math.round(b.getWidth() * r));
                height = (int) Math.max(1, Math.round(b.getHeight() * r));
            }
            B4XBitmapWrapper w = new B4XBitmapWrapper();
            w.setObject(Bitmap.createScaledBitmap(b, width, height, true));
            return w;
        }

        public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) {
            getObject().compress(format, quality, out);
        }
    }
}
