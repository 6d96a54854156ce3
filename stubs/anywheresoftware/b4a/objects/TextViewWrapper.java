// Stand-in for the B4A runtime's TextViewWrapper (anywheresoftware.b4a.objects.TextViewWrapper), the shared base
// of the Label, Button, EditText and CheckBox wrappers, written from their callers.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

/** Text properties; text sizes are in B4A units (sp), as the designer and the code use them. */
public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
    public void setText(CharSequence text) { getObject().setText(text); }
    public String getText() { return getObject().getText().toString(); }
    public void setTextColor(int color) { getObject().setTextColor(color); }
    public void setTextSize(float size) { getObject().setTextSize(TypedValue.COMPLEX_UNIT_SP, size); }

    public float getTextSize() {
        T v = getObject();
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1f, v.getResources().getDisplayMetrics());
        return v.getTextSize() / sp;
    }

    public void setGravity(int gravity) { getObject().setGravity(gravity); }
    public void setTypeface(Typeface typeface) { getObject().setTypeface(typeface); }
}
