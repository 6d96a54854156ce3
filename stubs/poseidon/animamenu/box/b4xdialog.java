// Stand-in for the XUI Views B4XDialog class (poseidon.animamenu.box.b4xdialog, compiled into the app by B4A), written
// from its caller (actnewcustomer: the TAXIS credentials dialog). ShowCustom puts a dimmed overlay over the parent
// view holding a panel with the Title, the custom content and a button for each non-empty button text; a click on a
// button closes the dialog and completes the resumable sub with DialogResponse.POSITIVE (-1, yes), NEGATIVE (-2, no)
// or CANCEL (-3, cancel). PutAtTop places the panel near the top of the parent instead of its centre.
package poseidon.animamenu.box;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Only Initialize, Title, PutAtTop and ShowCustom are here; the XUI Views B4XDialog also has Show,
 * ShowTemplate, Close and BackKeyPressed, so a dialog in this stub can only be closed by one of
 * its buttons and not from code.
 */
public class b4xdialog extends anywheresoftware.b4a.B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.b4xdialog");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", b4xdialog.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public anywheresoftware.b4a.keywords.Common __c = null;
    public B4XViewWrapper _mparent = null;
    public Object _title = null;
    public boolean _putattop = false;
    private FrameLayout overlay;

    public String _class_globals() throws Exception {
        _mparent = new B4XViewWrapper();
        _title = "";
        _putattop = false;
        return "";
    }

    public String _initialize(BA _ba, B4XViewWrapper _parent) throws Exception {
        innerInitialize(_ba);
        _mparent = _parent;
        return "";
    }

    /** Shows content with the buttons; the resumable sub completes with the response of the clicked button. */
    public Common.ResumableSubWrapper _showcustom(B4XViewWrapper _content, Object _yes, Object _no, Object _cancel) throws Exception {
        ResumableSub_ShowCustom rsub = new ResumableSub_ShowCustom(this, _content, _yes, _no, _cancel);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_ShowCustom extends BA.ResumableSub {
        final b4xdialog parent;
        final B4XViewWrapper content;
        final Object yes, no, cancel;
        int response;

        public ResumableSub_ShowCustom(b4xdialog parent, B4XViewWrapper content, Object yes, Object no, Object cancel) {
            this.parent = parent;
            this.content = content;
            this.yes = yes;
            this.no = no;
            this.cancel = cancel;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            switch (state) {
                case 0:
                    state = 1;
                    parent.show(this, ba);
                    return;
                case 1:
                    state = -1;
                    Common.ReturnFromResumableSub(this, response);
                    return;
                default:
                    return;
            }
        }
    }

    private void show(ResumableSub_ShowCustom rsub, BA rba) {
        close(rsub.content);
        ViewGroup parent = (ViewGroup) _mparent.getObject();
        Context c = parent.getContext();
        float d = c.getResources().getDisplayMetrics().density;
        overlay = new FrameLayout(c);
        overlay.setBackgroundColor(0x88000000);
        overlay.setClickable(true);
        LinearLayout panel = new LinearLayout(c);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(c);
        title.setText(BA.ObjectToString(_title));
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextSize(16);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(0xff303030);
        title.setGravity(Gravity.CENTER);
        int pad = Math.round(8 * d);
        title.setPadding(pad, pad, pad, pad);
        panel.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View cv = (View) rsub.content.getObject();
        if (cv.getParent() instanceof ViewGroup) ((ViewGroup) cv.getParent()).removeView(cv);
        int cw = customlistview.sizeOf(cv, true), ch = customlistview.sizeOf(cv, false);
        panel.addView(cv, new LinearLayout.LayoutParams(cw, ch));
        LinearLayout buttons = new LinearLayout(c);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        addButton(buttons, rsub, rba, rsub.cancel, -3);
        addButton(buttons, rsub, rba, rsub.no, -2);
        addButton(buttons, rsub, rba, rsub.yes, -1);
        panel.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout.LayoutParams plp = new FrameLayout.LayoutParams(cw, ViewGroup.LayoutParams.WRAP_CONTENT,
                _putattop ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.CENTER);
        if (_putattop) plp.topMargin = Math.round(20 * d);
        overlay.addView(panel, plp);
        customlistview.fill(parent, overlay);
    }

    private void addButton(LinearLayout buttons, ResumableSub_ShowCustom rsub, BA rba, Object text, int response) {
        String s = BA.ObjectToString(text);
        if (text == null || s.length() == 0) return;
        Button b = new Button(buttons.getContext());
        b.setText(s);
        b.setOnClickListener(v -> {
            close(rsub.content);
            rsub.response = response;
            try {
                rsub.resume(rba, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        buttons.addView(b, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Removes the overlay and frees the content view from the dialog panel. */
    private void close(B4XViewWrapper content) {
        if (overlay == null) return;
        View cv = (View) content.getObject();
        if (cv.getParent() instanceof ViewGroup) ((ViewGroup) cv.getParent()).removeView(cv);
        if (overlay.getParent() instanceof ViewGroup) ((ViewGroup) overlay.getParent()).removeView(overlay);
        overlay = null;
    }

    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
