// Stand-in for the B4A runtime's CompoundButtonWrapper (anywheresoftware.b4a.objects.CompoundButtonWrapper) and its
// nested CheckBoxWrapper, written from their callers.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import anywheresoftware.b4a.BA;

/** Raises <event>_checkedchange(checked) synchronously when the state changes (by the user or by code). */
public class CompoundButtonWrapper<T extends CompoundButton> extends TextViewWrapper<T> {
    @Override
    protected void innerInitialize(BA ba, String eventName) {
        super.innerInitialize(ba, eventName);
        final String ev = this.eventName;
        if (ev.length() > 0 && ba.subExists(ev + "_checkedchange"))
            getObject().setOnCheckedChangeListener((v, checked) -> ba.raiseEvent(v, ev + "_checkedchange", checked));
    }

    public boolean getChecked() { return getObject().isChecked(); }
    public void setChecked(boolean checked) { getObject().setChecked(checked); }

    public static class CheckBoxWrapper extends CompoundButtonWrapper<CheckBox> {
        @Override
        protected CheckBox createView(Context context) {
            return new CheckBox(context);
        }
    }
}
