// Stand-in for the B4A runtime's IME (anywheresoftware.b4a.objects.IME), written from its callers.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Arrays;

import anywheresoftware.b4a.BA;

/** Soft keyboard helpers. */
public class IME {
    /** No IME event is raised, so the event name is not kept. */
    public void Initialize(String eventName) {
    }

    public void HideKeyboard(BA ba) {
        BA a = ba.getActivityBA();
        Activity act = ba.activity != null ? ba.activity : a == null ? null : a.activity;
        if (act == null)
            return;
        View focus = act.getCurrentFocus();
        View v = focus != null ? focus : act.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /** Sets the keyboard type and keeps only the accepted characters, typed or set. */
    public void SetCustomFilter(EditText editText, final int inputType, String acceptedChars) {
        final char[] chars = acceptedChars.toCharArray();
        NumberKeyListener listener = new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return chars;
            }

            @Override
            public int getInputType() {
                return inputType;
            }
        };
        editText.setKeyListener(listener);
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = Arrays.copyOf(old, old.length + 1);
        filters[old.length] = listener;
        editText.setFilters(filters);
    }
}
