// Stand-in for the B4A runtime's CSBuilder (anywheresoftware.b4a.objects.CSBuilder), written from its callers.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.text.style.MetricAffectingSpan;

import java.util.ArrayDeque;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Builds styled text. Size and VerticalAlign open a style that applies to what is appended after it until
 * PopAll closes every open style; Image inserts a bitmap in the text.
 */
public class CSBuilder extends AbsObjectWrapper<SpannableStringBuilder> {
    private final ArrayDeque<Object[]> open = new ArrayDeque<>();

    public CSBuilder Initialize() {
        setObject(new SpannableStringBuilder());
        open.clear();
        return this;
    }

    public CSBuilder Append(CharSequence text) {
        getObject().append(text);
        return this;
    }

    private CSBuilder push(Object span) {
        open.push(new Object[]{span, getObject().length()});
        return this;
    }

    /** Text size in dip. */
    public CSBuilder Size(int size) {
        return push(new AbsoluteSizeSpan(size, true));
    }

    /** Moves the text up by shift pixels (down when negative). */
    public CSBuilder VerticalAlign(final int shift) {
        return push(new MetricAffectingSpan() {
            @Override
            public void updateMeasureState(TextPaint p) {
                p.baselineShift -= shift;
            }

            @Override
            public void updateDrawState(TextPaint p) {
                p.baselineShift -= shift;
            }
        });
    }

    /** Inserts the bitmap scaled to width x height, aligned to the bottom or to the baseline. */
    public CSBuilder Image(Bitmap bitmap, int width, int height, boolean alignBottom) {
        BitmapDrawable d = new BitmapDrawable(BA.applicationContext.getResources(), bitmap);
        d.setBounds(0, 0, width, height);
        SpannableStringBuilder sb = getObject();
        int start = sb.length();
        sb.append("\uFFFC");
        sb.setSpan(new ImageSpan(d, alignBottom ? ImageSpan.ALIGN_BOTTOM : ImageSpan.ALIGN_BASELINE), start,
                sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CSBuilder PopAll() {
        SpannableStringBuilder sb = getObject();
        while (!open.isEmpty()) {
            Object[] s = open.pop();
            int start = (Integer) s[1];
            if (start < sb.length())
                sb.setSpan(s[0], start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
