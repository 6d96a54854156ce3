// Stand-in for the SwiftButton custom view class (poseidon.animamenu.box.swiftbutton, compiled into the app by B4A),
// written from its callers (smalltameiaki's keypad btnone..btnzeros, actwizard's btnselect / btncopyselect): a
// "3D" button with a primary colour face over a secondary colour edge, raising <EventName>_Click.
// The layout loader calls _initialize(ba, callback, eventName) and then _designercreateview(base, lbl, props): the
// face shows lbl's text (size, colour); props may give "PrimaryColor" / "SecondaryColor"; _tag takes the base's tag
// ("" when none) and the base's tag becomes this button.
package poseidon.animamenu.box;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

public class swiftbutton extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.swiftbutton");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", swiftbutton.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public anywheresoftware.b4a.keywords.Common __c = null;
    public String _meventname = "";
    public Object _mcallback = null;
    public B4XViewWrapper _mbase = null;
    public Object _tag = null;
    private int primaryColor = 0xff0083ff;
    private int secondaryColor = 0xff0056a8;
    private BA callerBA;
    private TextView face;

    public String _class_globals() throws Exception {
        _meventname = "";
        _mcallback = null;
        _mbase = new B4XViewWrapper();
        _tag = "";
        return "";
    }

    public String _initialize(BA _ba, Object _callback, String _eventname) throws Exception {
        innerInitialize(_ba);
        callerBA = _ba;
        _mcallback = _callback;
        _meventname = _eventname;
        return "";
    }

    public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) throws Exception {
        ViewGroup base = (ViewGroup) (_base instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) _base).getObject() : _base);
        _tag = base.getTag() == null ? "" : base.getTag();
        base.setTag(this);
        _mbase = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), base);
        if (_props != null && _props.IsInitialized()) {
            primaryColor = colorOf(_props.GetDefault("PrimaryColor", primaryColor));
            secondaryColor = colorOf(_props.GetDefault("SecondaryColor", secondaryColor));
        }
        face = new TextView(base.getContext());
        face.setGravity(Gravity.CENTER);
        face.setTextColor(Color.WHITE);
        if (_lbl != null && _lbl.IsInitialized()) {
            TextView l = (TextView) _lbl.getObject();
            face.setText(l.getText());
            face.setTextColor(l.getTextColors());
            face.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, l.getTextSize());
            face.setTypeface(l.getTypeface());
        }
        customlistview.fill(base, face);
        // This stub handles only the click: the face does not move or change while pressed. The
        // XUI Views SwiftButton shows its face pushed down onto the edge during the touch.
        base.setOnClickListener(v -> raise(_meventname + "_click"));
        paint();
        return "";
    }

    /** A colour given as a number or as "#aarrggbb" text. */
    private static int colorOf(Object o) {
        if (o instanceof String && ((String) o).startsWith("#")) return Color.parseColor((String) o);
        return (int) (long) BA.ObjectToNumber(o);
    }

    /** The face in the primary colour, raised over an edge of the secondary colour at its bottom. */
    private void paint() {
        if (face == null) return;
        float d = face.getResources().getDisplayMetrics().density;
        GradientDrawable edge = new GradientDrawable();
        edge.setColor(secondaryColor);
        edge.setCornerRadius(5 * d);
        GradientDrawable top = new GradientDrawable();
        top.setColor(primaryColor);
        top.setCornerRadius(5 * d);
        LayerDrawable ld = new LayerDrawable(new Drawable[] {edge, top});
        ld.setLayerInset(1, 0, 0, 0, Math.round(4 * d));
        face.setBackground(ld);
        face.setPadding(0, 0, 0, Math.round(4 * d));
    }

    public String _setcolors(int _primary, int _secondary) throws Exception {
        primaryColor = _primary;
        secondaryColor = _secondary;
        paint();
        return "";
    }

    private void raise(String sub, Object... args) {
        BA target = _mcallback instanceof B4AClass.ImplB4AClass && ((B4AClass.ImplB4AClass) _mcallback).ba != null
                ? ((B4AClass.ImplB4AClass) _mcallback).ba : callerBA;
        if (target != null && target.subExists(sub))
            target.raiseEvent(this, sub.toLowerCase(BA.cul), args);
    }

    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
