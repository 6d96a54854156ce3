// Stand-in for the B4A runtime's EditTextWrapper (anywheresoftware.b4a.objects.EditTextWrapper), written from its callers.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

/** Raises <event>_textchanged(old, new) and <event>_focuschanged(hasFocus) synchronously, as B4A does. */
public class EditTextWrapper extends TextViewWrapper<EditText> {
    @Override
    protected EditText createView(Context context) {
        return new EditText(context);
    }

    @Override
    protected void innerInitialize(BA ba, String eventName) {
        super.innerInitialize(ba, eventName);
        final String ev = this.eventName;
        if (ev.length() == 0)
            return;
        // B4A's EditText also raises <event>_enterpressed when the user presses Enter. This stub
        // wires no listener for it, so such a sub is never called; only _textchanged and
        // _focuschanged are raised here.
        final EditText et = getObject();
        if (ba.subExists(ev + "_textchanged"))
            et.addTextChangedListener(new TextWatcher() {
                private String old = "";

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    old = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    ba.raiseEvent(et, ev + "_textchanged", old, s.toString());
                }
            });
        if (ba.subExists(ev + "_focuschanged"))
            et.setOnFocusChangeListener((v, hasFocus) -> ba.raiseEvent(v, ev + "_focuschanged", hasFocus));
    }

    public void SelectAll() { getObject().selectAll(); }
}
