// Stand-in for the xCustomListView library class (b4a.example3.customlistview), written from its callers: actwizard
// (lists listtypes / listactions loaded from layouts: AddTextItem, GetBase, GetPanel, event <EventName>_ItemClick(index,
// value)) and b4xtable (its clvData, a horizontal list of column panels: Add, RemoveAt).
// A custom view: the layout loader calls _initialize(ba, callback, eventName) and then _designercreateview(base,
// lbl, props) with the base panel; props "ListOrientation" = "Horizontal" makes a horizontal list. The items are views
// stacked in a LinearLayout inside a ScrollView / HorizontalScrollView that fills the base.
package b4a.example3;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class customlistview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "b4a.example3.customlistview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", customlistview.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public anywheresoftware.b4a.keywords.Common __c = null;
    public String _meventname = "";
    public Object _mcallback = null;
    public B4XViewWrapper _mbase = null;
    private BA callerBA;
    private boolean horizontal;
    private ViewGroup scroller;
    private LinearLayout items;
    private final ArrayList<Object> values = new ArrayList<>();

    public String _class_globals() throws Exception {
        _meventname = "";
        _mcallback = null;
        _mbase = new B4XViewWrapper();
        return "";
    }

    public String _initialize(BA _ba, Object _callback, String _eventname) throws Exception {
        innerInitialize(_ba);
        callerBA = _ba;
        _mcallback = _callback;
        _meventname = _eventname;
        return "";
    }

    /** Builds the list inside base (a ViewGroup or a wrapper of one); the base's tag becomes this list. */
    public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) throws Exception {
        ViewGroup base = (ViewGroup) (_base instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) _base).getObject() : _base);
        base.setTag(this);
        _mbase = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), base);
        // Only ListOrientation is read from props, and lbl is never used. xCustomListView also
        // takes the divider colour, divider size and pressed colour from props, and the text style
        // of its items from the designer label.
        horizontal = _props != null && _props.IsInitialized()
                && "horizontal".equalsIgnoreCase(String.valueOf(_props.GetDefault("ListOrientation", "Vertical")));
        items = new LinearLayout(base.getContext());
        items.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        if (horizontal) {
            HorizontalScrollView sv = new HorizontalScrollView(base.getContext());
            sv.addView(items, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            sv.setFillViewport(true);
            scroller = sv;
        } else {
            ScrollView sv = new ScrollView(base.getContext());
            sv.addView(items, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            scroller = sv;
        }
        fill(base, scroller);
        return "";
    }

    /** Adds content as a child of base that fills it (BALayout sizes MATCH_PARENT children to itself); also used by the app's B4X classes. */
    public static void fill(ViewGroup base, View content) {
        base.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The width (or height) set for v: its layout params when given, else its laid-out size. */
    public static int sizeOf(View v, boolean width) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        int s = lp == null ? -1 : (width ? lp.width : lp.height);
        if (s >= 0) return s;
        return width ? v.getWidth() : v.getHeight();
    }

    public B4XViewWrapper _getbase() throws Exception {
        return _mbase;
    }

    /** The item panel at index. */
    public B4XViewWrapper _getpanel(int _index) throws Exception {
        return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), items.getChildAt(_index));
    }

    /** Adds an item: a panel holding one label with the text (the panel's view 0). */
    public String _addtextitem(Object _text, Object _value) throws Exception {
        android.content.Context c = items.getContext();
        float density = c.getResources().getDisplayMetrics().density;
        FrameLayout p = new FrameLayout(c);
        // The white background, black 16sp text and padding are fixed here. xCustomListView styles
        // text items from the designer label and the list's properties instead.
        p.setBackgroundColor(Color.WHITE);
        TextView lbl = new TextView(c);
        lbl.setText(_text instanceof CharSequence ? (CharSequence) _text : BA.ObjectToString(_text));
        lbl.setTextColor(Color.BLACK);
        lbl.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        lbl.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        int pad = Math.round(10 * density);
        lbl.setPadding(pad, 0, pad, 0);
        p.addView(lbl, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int size = Math.round(60 * density);
        addItem(p, horizontal ? size : ViewGroup.LayoutParams.MATCH_PARENT, horizontal ? ViewGroup.LayoutParams.MATCH_PARENT : size, _value);
        return "";
    }

    /** Adds pnl as an item; its width (horizontal list) or height (vertical list) is kept. */
    public String _add(B4XViewWrapper _pnl, Object _value) throws Exception {
        View v = (View) _pnl.getObject();
        if (v.getParent() instanceof ViewGroup)
            ((ViewGroup) v.getParent()).removeView(v);
        if (horizontal)
            addItem(v, sizeOf(v, true), ViewGroup.LayoutParams.MATCH_PARENT, _value);
        else
            addItem(v, ViewGroup.LayoutParams.MATCH_PARENT, sizeOf(v, false), _value);
        return "";
    }

    private void addItem(final View v, int w, int h, Object value) {
        // Items sit back to back with no divider, and a pressed item gets no highlight colour.
        // xCustomListView draws a divider between items and colours an item while it is pressed.
        items.addView(v, new LinearLayout.LayoutParams(w, h));
        values.add(value);
        v.setOnClickListener(x -> {
            int i = items.indexOfChild(x);
            if (i >= 0) raise(_meventname + "_itemclick", i, values.get(i));
        });
    }

    public String _removeat(int _index) throws Exception {
        View v = items.getChildAt(_index);
        v.setOnClickListener(null);
        items.removeViewAt(_index);
        values.remove(_index);
        return "";
    }

    /** Raises a sub of the callback: on the callback's own BA for a class instance, else on the BA given to _initialize. */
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
