// Stand-in for the B4XTable library class (poseidon.animamenu.box.b4xtable, compiled into the app by B4A), written
// from its callers (actsettingsprinter's PrintsTable of failed prints, general._hidecolumn / _showcolumn). The data is
// kept in memory (a list of rows, row ids 1..n in SetData order; text columns hold the values as strings) and shown a
// page at a time: clvData is a horizontal customlistview of the visible columns' panels (header label + one label per
// row of the page), above a footer with "<", "from - to of total" and ">". A click on a shown cell raises
// <EventName>_CellClicked(columnId, rowId), a long click <EventName>_CellLongClicked(columnId, rowId).
// The layout loader calls _initialize(ba, callback, eventName) and then _designercreateview(base, lbl, props).
package poseidon.animamenu.box;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The B4XTable library keeps the data in an in-memory SQLite database and offers a search field
 * and sorting by clicking a column header; this stub keeps plain Java lists, draws no search
 * field, and its headers take no clicks, so nothing is ever filtered or sorted.
 */
public class b4xtable extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.b4xtable");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", b4xtable.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    /** A column: Id (= its title), Title, ColumnType, Width (pixels; 0 = MinimumWidth) and Panel, its view in clvData. */
    public static class _b4xtablecolumn {
        public boolean IsInitialized;
        public String Id;
        public String Title;
        public int ColumnType;
        public int Width;
        public B4XViewWrapper Panel;

        public void Initialize() {
            IsInitialized = true;
            Id = "";
            Title = "";
            ColumnType = 0;
            Width = 0;
            Panel = new B4XViewWrapper();
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public anywheresoftware.b4a.keywords.Common __c = null;
    public String _meventname = "";
    public Object _mcallback = null;
    public B4XViewWrapper _mbase = null;
    /**
     * Only the text column type is defined in this stub; the library also defines number and date
     * column types, and values of any other column type are kept here exactly as given rather than
     * converted.
     */
    public int _column_type_text = 0;
    public int _minimumwidth = 0;
    public boolean _allowsmallrowheightmodifications = false;
    public List _visiblecolumns = null;
    public customlistview _clvdata = null;
    /** Set by b4xtableselections._initialize; its selected rows are highlighted. */
    b4xtableselections selections;
    private BA callerBA;
    private final ArrayList<_b4xtablecolumn> columns = new ArrayList<>();
    private final ArrayList<Object[]> rows = new ArrayList<>();
    private int firstRow = 0;
    private int rowsPerPage = 0;
    private int rowHeight, footerHeight;
    private TextView lblFromTo, lblPrev, lblNext;

    public String _class_globals() throws Exception {
        _meventname = "";
        _mcallback = null;
        _mbase = new B4XViewWrapper();
        _column_type_text = 1;
        _minimumwidth = 0;
        _allowsmallrowheightmodifications = false;
        _visiblecolumns = new List();
        _visiblecolumns.Initialize();
        _clvdata = new customlistview();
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
        Context c = base.getContext();
        float d = c.getResources().getDisplayMetrics().density;
        rowHeight = Math.round(40 * d);
        footerHeight = Math.round(40 * d);
        _minimumwidth = Math.round(100 * d);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        customlistview.fill(base, root);
        FrameLayout holder = new FrameLayout(c);
        root.addView(holder, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Map props = new Map();
        props.Initialize();
        props.Put("ListOrientation", "Horizontal");
        _clvdata._initialize(ba, this, "clvdata");
        _clvdata._designercreateview(holder, null, props);
        LinearLayout footer = new LinearLayout(c);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        lblPrev = footerLabel(c, "<");
        lblFromTo = footerLabel(c, "");
        lblNext = footerLabel(c, ">");
        lblPrev.setOnClickListener(v -> showPage(firstRow - rowsPerPage));
        lblNext.setOnClickListener(v -> showPage(firstRow + rowsPerPage));
        footer.addView(lblPrev, new LinearLayout.LayoutParams(footerHeight, ViewGroup.LayoutParams.MATCH_PARENT));
        footer.addView(lblFromTo, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        footer.addView(lblNext, new LinearLayout.LayoutParams(footerHeight, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(footer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight));
        return "";
    }

    private static TextView footerLabel(Context c, String text) {
        TextView t = new TextView(c);
        t.setText(text);
        t.setGravity(Gravity.CENTER);
        t.setTextColor(Color.BLACK);
        t.setTextSize(16);
        return t;
    }

    /** Adds a column (its Id is the title) at the end of the columns and of VisibleColumns. */
    public _b4xtablecolumn _addcolumn(String _title, int _columntype) throws Exception {
        _b4xtablecolumn col = new _b4xtablecolumn();
        col.Initialize();
        col.Id = _title;
        col.Title = _title;
        col.ColumnType = _columntype;
        LinearLayout p = new LinearLayout(((View) _mbase.getObject()).getContext());
        p.setOrientation(LinearLayout.VERTICAL);
        col.Panel = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), p);
        columns.add(col);
        _visiblecolumns.Add(col);
        return col;
    }

    /** The column whose Id is id, or null. */
    public _b4xtablecolumn _getcolumn(String _id) throws Exception {
        for (_b4xtablecolumn c : columns)
            if (c.Id.equals(_id)) return c;
        return null;
    }

    /** Replaces the data: each item of data is an array with one value per column, in AddColumn order. */
    public Common.ResumableSubWrapper _setdata(List _data) throws Exception {
        ResumableSub_SetData rsub = new ResumableSub_SetData(this, _data);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /** Loads the data and shows the first page; completes with True on the next message loop turn. */
    public static class ResumableSub_SetData extends BA.ResumableSub {
        final b4xtable parent;
        final List data;

        public ResumableSub_SetData(b4xtable parent, List data) {
            this.parent = parent;
            this.data = data;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            switch (state) {
                case 0:
                    parent.load(data);
                    state = 1;
                    Common.Sleep(ba, this, 0);
                    return;
                case 1:
                    state = -1;
                    Common.ReturnFromResumableSub(this, true);
                    return;
                default:
                    return;
            }
        }
    }

    private void load(List data) {
        rows.clear();
        for (int i = 0; i < data.getSize(); i++) {
            Object item = data.Get(i);
            Object[] src = item instanceof Object[] ? (Object[]) item : new Object[] {item};
            Object[] row = new Object[columns.size()];
            for (int c = 0; c < row.length; c++) {
                Object v = c < src.length ? src[c] : null;
                row[c] = v != null && columns.get(c).ColumnType == _column_type_text ? BA.ObjectToString(v) : v;
            }
            rows.add(row);
        }
        int h = customlistview.sizeOf((View) _mbase.getObject(), false) - footerHeight - rowHeight;
        rowsPerPage = h > 0 ? Math.max(1, h / rowHeight) : 10;
        firstRow = 0;
        for (int i = 0; i < _visiblecolumns.getSize(); i++) {
            _b4xtablecolumn col = (_b4xtablecolumn) _visiblecolumns.Get(i);
            buildColumn(col);
            if (((View) col.Panel.getObject()).getParent() == null)
                try {
                    _clvdata._add(col.Panel, col);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
        }
        fillCells();
    }

    /** Gives the column's panel its width, a header label and one label per row of a page. */
    private void buildColumn(_b4xtablecolumn col) {
        LinearLayout p = (LinearLayout) col.Panel.getObject();
        int w = col.Width > 0 ? col.Width : _minimumwidth;
        ViewGroup.LayoutParams lp = p.getLayoutParams();
        if (lp == null) p.setLayoutParams(new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT));
        else if (lp.width != w) {
            lp.width = w;
            p.setLayoutParams(lp);
        }
        if (p.getChildCount() == 1 + rowsPerPage) return;
        p.removeAllViews();
        TextView header = cell(p.getContext());
        header.setText(col.Title);
        header.setTypeface(Typeface.DEFAULT_BOLD);
        header.setTextColor(Color.WHITE);
        header.setBackgroundColor(0xff505050);
        p.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        for (int i = 0; i < rowsPerPage; i++) {
            final int index = i;
            TextView t = cell(p.getContext());
            t.setTextColor(Color.BLACK);
            t.setOnClickListener(v -> cellEvent("_cellclicked", col, index));
            t.setOnLongClickListener(v -> cellEvent("_celllongclicked", col, index));
            p.addView(t, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        }
    }

    private static TextView cell(Context c) {
        TextView t = new TextView(c);
        t.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        t.setSingleLine(true);
        t.setEllipsize(TextUtils.TruncateAt.END);
        int pad = Math.round(4 * c.getResources().getDisplayMetrics().density);
        t.setPadding(pad, 0, pad, 0);
        return t;
    }

    /** Raises the cell event for the page line index when that line shows a row. */
    private boolean cellEvent(String event, _b4xtablecolumn col, int index) {
        int r = firstRow + index;
        if (r >= rows.size()) return false;
        String sub = _meventname + event;
        BA target = _mcallback instanceof B4AClass.ImplB4AClass && ((B4AClass.ImplB4AClass) _mcallback).ba != null
                ? ((B4AClass.ImplB4AClass) _mcallback).ba : callerBA;
        if (target != null && target.subExists(sub))
            target.raiseEvent(this, sub.toLowerCase(BA.cul), col.Id, (long) (r + 1));
        return true;
    }

    /** Writes the current page into the visible columns' labels, with row colours. */
    private void fillCells() {
        for (int i = 0; i < _visiblecolumns.getSize(); i++) {
            _b4xtablecolumn col = (_b4xtablecolumn) _visiblecolumns.Get(i);
            buildColumn(col);
            LinearLayout p = (LinearLayout) col.Panel.getObject();
            int ci = columns.indexOf(col);
            for (int line = 0; line < rowsPerPage; line++) {
                TextView t = (TextView) p.getChildAt(line + 1);
                int r = firstRow + line;
                if (r < rows.size()) {
                    Object v = rows.get(r)[ci];
                    t.setText(v == null ? "" : BA.ObjectToString(v));
                    t.setBackgroundColor(selections != null && selections.isSelected(r + 1) ? 0xffa7c7f0
                            : (line % 2 == 0 ? Color.WHITE : 0xffeeeeee));
                } else {
                    t.setText("");
                    t.setBackgroundColor(Color.WHITE);
                }
            }
        }
    }

    private void showPage(int first) {
        if (rowsPerPage == 0 || first < 0 || first >= rows.size()) return;
        firstRow = first;
        fillCells();
        updateCounters();
    }

    /** Redraws the shown page (after a change of the columns or of the selection). */
    public String _refresh() throws Exception {
        fillCells();
        updateCounters();
        return "";
    }

    public String _updatetablecounters() throws Exception {
        updateCounters();
        return "";
    }

    private void updateCounters() {
        if (lblFromTo == null) return;
        int last = Math.min(firstRow + rowsPerPage, rows.size());
        lblFromTo.setText(rows.isEmpty() ? "0" : (firstRow + 1) + " - " + last + " of " + rows.size());
        lblPrev.setEnabled(firstRow > 0);
        lblNext.setEnabled(last < rows.size());
        lblPrev.setAlpha(firstRow > 0 ? 1f : 0.3f);
        lblNext.setAlpha(last < rows.size() ? 1f : 0.3f);
    }

    /** The row rowId as a map of column Id to value (an empty map when there is no such row). */
    public Map _getrow(long _rowid) throws Exception {
        Map m = new Map();
        m.Initialize();
        if (_rowid < 1 || _rowid > rows.size()) return m;
        Object[] row = rows.get((int) (_rowid - 1));
        for (int c = 0; c < columns.size(); c++)
            m.Put(columns.get(c).Id, row[c]);
        return m;
    }

    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
