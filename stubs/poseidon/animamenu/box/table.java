// Stand-in for the classic B4A "Table" class (poseidon.animamenu.box.table, compiled into the app by B4A), written
// from its callers (acttameiaki.TableProducts, smalltameiaki.ProductsTable, actsuspdel.Table1): a grid of text cells
// with a header row, rows in a ScrollView, alternating row colours and a selected row. A click on a cell selects its
// row and raises <EventName>_CellClick(col, row) on the callback module. Rows and columns are 0-based.
package poseidon.animamenu.box;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ActivityWrapper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class table extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.table");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", table.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public anywheresoftware.b4a.keywords.Common __c = null;
    public String _meventname = "";
    public Object _mcallback = null;
    private int numberOfColumns = 0;
    public int _rowheight = 0;
    private int colorLine1 = 0;
    public int _colorline2 = 0;
    public int _colorselected = 0;
    private int fontColor = 0;
    private int headerColor = 0;
    private int headerFontColor = 0;
    private float fontSize = 0;
    private int selectedRow = -1;
    private BA callerBA;
    private final ArrayList<String[]> data = new ArrayList<>();
    private String[] header;
    private int[] widths;
    private LinearLayout root, headerRow, body;

    public String _class_globals() throws Exception {
        _meventname = "";
        _mcallback = null;
        numberOfColumns = 0;
        _rowheight = 0;
        colorLine1 = Color.WHITE;
        _colorline2 = 0xffe6e6e6;
        _colorselected = 0xff8fb4e3;
        fontColor = Color.BLACK;
        headerColor = Color.GRAY;
        headerFontColor = Color.WHITE;
        fontSize = 14;
        selectedRow = -1;
        return "";
    }

    public String _initialize(BA _ba, Object _callback, String _eventname, int _numcolumns) throws Exception {
        innerInitialize(_ba);
        callerBA = _ba;
        _mcallback = _callback;
        _meventname = _eventname;
        numberOfColumns = _numcolumns;
        float d = BA.applicationContext.getResources().getDisplayMetrics().density;
        _rowheight = Math.round(30 * d);
        data.clear();
        header = null;
        widths = null;
        return "";
    }

    /** Places the table (header row above a scrolling body) on the activity. */
    public String _addtoactivity(ActivityWrapper _act, int _left, int _top, int _width, int _height) throws Exception {
        Context c = _act.getObject().getContext();
        root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        headerRow = new LinearLayout(c);
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(headerRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, _rowheight));
        ScrollView sv = new ScrollView(c);
        body = new LinearLayout(c);
        body.setOrientation(LinearLayout.VERTICAL);
        sv.addView(body, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(sv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        _act.AddView(root, _left, _top, _width, _height);
        if (widths == null) {
            widths = new int[numberOfColumns];
            for (int i = 0; i < widths.length; i++) widths[i] = _width / Math.max(1, numberOfColumns);
        }
        buildHeader();
        for (int r = 0; r < data.size(); r++) body.addView(makeRow(r));
        return "";
    }

    public String _setheader(String[] _values) throws Exception {
        header = _values.clone();
        buildHeader();
        return "";
    }

    public String _setcolumnswidths(int[] _widths) throws Exception {
        widths = _widths.clone();
        if (headerRow != null) applyWidths(headerRow);
        if (body != null)
            for (int r = 0; r < body.getChildCount(); r++) applyWidths((ViewGroup) body.getChildAt(r));
        return "";
    }

    public String _addrow(String[] _values) throws Exception {
        String[] row = new String[numberOfColumns];
        // This stub pads a short array with "" and cuts a long one to the column count. The
        // classic Table class instead logs an error and adds no row when the number of values
        // differs from the number of columns.
        for (int i = 0; i < row.length; i++) row[i] = i < _values.length && _values[i] != null ? _values[i] : "";
        data.add(row);
        if (body != null) body.addView(makeRow(data.size() - 1));
        return "";
    }

    public String _getvalue(int _col, int _row) throws Exception {
        return data.get(_row)[_col];
    }

    public String _setvalue(int _col, int _row, String _value) throws Exception {
        data.get(_row)[_col] = _value;
        if (body != null) ((TextView) ((ViewGroup) body.getChildAt(_row)).getChildAt(_col)).setText(_value);
        return "";
    }

    public int _size() throws Exception {
        return data.size();
    }

    public String _clearall() throws Exception {
        data.clear();
        selectedRow = -1;
        if (body != null) body.removeAllViews();
        return "";
    }

    private void buildHeader() {
        if (headerRow == null) return;
        headerRow.removeAllViews();
        headerRow.setBackgroundColor(headerColor);
        for (int i = 0; i < numberOfColumns; i++) {
            // Header cells get no click listener in this stub, so no HeaderClick event is ever
            // raised. The classic Table class raises <EventName>_HeaderClick(col) when a header
            // cell is clicked.
            TextView t = cell(headerRow.getContext());
            t.setText(header != null && i < header.length ? header[i] : "");
            t.setTextColor(headerFontColor);
            t.setTypeface(Typeface.DEFAULT_BOLD);
            headerRow.addView(t, new LinearLayout.LayoutParams(widthOf(i), ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private View makeRow(int r) {
        LinearLayout row = new LinearLayout(body.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < numberOfColumns; i++) {
            TextView t = cell(row.getContext());
            t.setText(data.get(r)[i]);
            t.setTextColor(fontColor);
            final int col = i;
            t.setOnClickListener(v -> cellClicked(col, body.indexOfChild((View) v.getParent())));
            row.addView(t, new LinearLayout.LayoutParams(widthOf(i), ViewGroup.LayoutParams.MATCH_PARENT));
        }
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, _rowheight));
        row.setBackgroundColor(rowColor(r));
        return row;
    }

    private TextView cell(Context c) {
        TextView t = new TextView(c);
        t.setTextSize(fontSize);
        t.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        t.setSingleLine(true);
        t.setEllipsize(TextUtils.TruncateAt.END);
        int pad = Math.round(2 * c.getResources().getDisplayMetrics().density);
        t.setPadding(pad, 0, pad, 0);
        return t;
    }

    private int widthOf(int col) {
        return widths != null && col < widths.length ? widths[col] : 0;
    }

    private void applyWidths(ViewGroup row) {
        for (int i = 0; i < row.getChildCount(); i++) {
            ViewGroup.LayoutParams lp = row.getChildAt(i).getLayoutParams();
            lp.width = widthOf(i);
            row.getChildAt(i).setLayoutParams(lp);
        }
    }

    private int rowColor(int r) {
        return r == selectedRow ? _colorselected : (r % 2 == 0 ? colorLine1 : _colorline2);
    }

    private void cellClicked(int col, int row) {
        if (row < 0) return;
        selectedRow = row;
        for (int r = 0; r < body.getChildCount(); r++) body.getChildAt(r).setBackgroundColor(rowColor(r));
        String sub = _meventname + "_cellclick";
        BA target = _mcallback instanceof B4AClass.ImplB4AClass && ((B4AClass.ImplB4AClass) _mcallback).ba != null
                ? ((B4AClass.ImplB4AClass) _mcallback).ba : callerBA;
        if (target != null && target.subExists(sub))
            target.raiseEvent(this, sub.toLowerCase(BA.cul), col, row);
    }

    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
