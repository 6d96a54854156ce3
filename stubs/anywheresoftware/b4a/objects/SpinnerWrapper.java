// Stand-in for the B4A runtime's SpinnerWrapper (anywheresoftware.b4a.objects.SpinnerWrapper), written from its callers.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import anywheresoftware.b4a.BA;

/**
 * A drop-down list of strings. A selection that changes other than by code is the user's pick; it raises
 * <event>_itemclick(position, value) where the module has that sub (B4A's ItemClick).
 */
public class SpinnerWrapper extends ViewWrapper<Spinner> {
    /** The selection the code knows about; a different selection reported by the widget came from the user. */
    private int known = -1;
    /** Set by SelectedIndex = -1: no item is selected until the user or the code picks one. */
    private boolean cleared;

    @Override
    protected Spinner createView(Context context) {
        Spinner s = new Spinner(context) {
            // After SelectedIndex = -1 the widget still shows an item: the user's choice of that item changes no
            // selection, so the widget reports nothing, and it is taken here.
            @Override
            public void setSelection(int position) {
                boolean same = position == getSelectedItemPosition();
                super.setSelection(position);
                if (same && cleared)
                    picked(position);
            }
        };
        ArrayAdapter<String> a = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(a);
        return s;
    }

    @SuppressWarnings("unchecked")
    ArrayAdapter<String> adapter() {
        return (ArrayAdapter<String>) getObject().getAdapter();
    }

    @Override
    protected void innerInitialize(BA ba, String eventName) {
        super.innerInitialize(ba, eventName);
        syncKnown();
        getObject().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != known)
                    picked(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /** The user's pick: the selection is known, and the module's _itemclick sub, where it has one, gets it. */
    private void picked(int position) {
        known = position;
        cleared = false;
        if (eventName.length() > 0 && ba.subExists(eventName + "_itemclick"))
            ba.raiseEventFromUI(getObject(), eventName + "_itemclick", position, adapter().getItem(position));
    }

    /** Adds the items of a B4A List, as strings. */
    public void AddAll(anywheresoftware.b4a.objects.collections.List items) {
        ArrayAdapter<String> a = adapter();
        for (int i = 0; i < items.getSize(); i++)
            a.add(String.valueOf(items.Get(i)));
        syncKnown();
    }

    /** Removes all items. */
    public void Clear() {
        adapter().clear();
        syncKnown();
    }

    /** The widget selects the first item by itself once it has items; that is not a user's choice. */
    private void syncKnown() {
        known = getObject().getSelectedItemPosition();
        if (known < 0 && adapter().getCount() > 0)
            known = 0;
    }

    public int getSelectedIndex() { return cleared ? -1 : getObject().getSelectedItemPosition(); }

    public void setSelectedIndex(int index) {
        cleared = index < 0;
        if (index < 0) {
            // the widget keeps showing its item: that it reports it again is not a pick
            syncKnown();
            return;
        }
        known = index;
        getObject().setSelection(index);
    }

    public String getSelectedItem() {
        Object o = cleared ? null : getObject().getSelectedItem();
        return o == null ? "" : o.toString();
    }

    public int IndexOf(String value) { return adapter().getPosition(value); }
}
