// Stand-in for the XUI Views B4XComboBox custom view class (poseidon.animamenu.box.b4xcombobox, compiled into the app
// by B4A), written from its callers (actaddprod: combofpa / comboexairfpa). An android Spinner (_cmbbox) filling the
// base panel; a selection made by the user raises <EventName>_SelectedIndexChanged(index); setting SelectedIndex or
// the items from code raises nothing.
// The layout loader calls _initialize(ba, callback, eventName) and then _designercreateview(base, lbl, props); the
// base's tag becomes this combo box (actaddprod finds it through the tag).
package poseidon.animamenu.box;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The XUI Views class also has a Size property giving the number of items, which this stub lacks;
 * callers can only count the items through IndexOf and GetItem.
 */
public class b4xcombobox extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.b4xcombobox");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", b4xcombobox.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public anywheresoftware.b4a.keywords.Common __c = null;
    public String _meventname = "";
    public Object _mcallback = null;
    public B4XViewWrapper _mbase = null;
    public B4XViewWrapper _cmbbox = null;
    private BA callerBA;
    private Spinner spinner;
    private ArrayAdapter<String> adapter;
    private final ArrayList<String> items = new ArrayList<>();
    private int selectedIndex = -1;

    public String _class_globals() throws Exception {
        _meventname = "";
        _mcallback = null;
        _mbase = new B4XViewWrapper();
        _cmbbox = new B4XViewWrapper();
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
        base.setTag(this);
        _mbase = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), base);
        spinner = new Spinner(base.getContext());
        adapter = new ArrayAdapter<>(base.getContext(), android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selections made from code set selectedIndex first, so only a user's choice differs here.
                if (position == selectedIndex) return;
                selectedIndex = position;
                raise(_meventname + "_selectedindexchanged", position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        customlistview.fill(base, spinner);
        _cmbbox = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), spinner);
        return "";
    }

    /** Replaces the items (each shown as its string); the first item becomes selected. */
    public String _setitems(List _items) throws Exception {
        items.clear();
        for (int i = 0; i < _items.getSize(); i++)
            items.add(BA.ObjectToString(_items.Get(i)));
        selectedIndex = items.isEmpty() ? -1 : 0;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            if (selectedIndex >= 0) spinner.setSelection(selectedIndex);
        }
        return "";
    }

    public String _getitem(int _index) throws Exception {
        return items.get(_index);
    }

    public int _indexof(String _item) throws Exception {
        return items.indexOf(_item);
    }

    public int _getselectedindex() throws Exception {
        return selectedIndex;
    }

    /** The selected item, or "" when nothing is selected. */
    public String _getselecteditem() throws Exception {
        return selectedIndex < 0 ? "" : items.get(selectedIndex);
    }

    /** Selects the item at index (-1 for none); an index outside the items is ignored. */
    public String _setselectedindex(int _index) throws Exception {
        if (_index < -1 || _index >= items.size()) {
            BA.LogInfo("b4xcombobox: SelectedIndex " + _index + " out of range (" + items.size() + " items), ignored");
            return "";
        }
        selectedIndex = _index;
        if (spinner != null && _index >= 0) spinner.setSelection(_index);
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
