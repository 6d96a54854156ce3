// Stand-in for the B4XTable library's B4XTableSelections class (poseidon.animamenu.box.b4xtableselections, compiled
// into the app by B4A), written from its caller (actsettingsprinter): keeps the selected rows of a b4xtable, which
// highlights them. The app uses only the "single line, permanent" mode: a cell click selects that cell's row, replacing
// the previous selection, and the row stays selected until another row is clicked.
package poseidon.animamenu.box;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashSet;

public class b4xtableselections extends anywheresoftware.b4a.B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.b4xtableselections");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", b4xtableselections.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public anywheresoftware.b4a.keywords.Common __c = null;
    public int _mode_single_line_permanent = 0;
    private b4xtable table;
    private final LinkedHashSet<Long> selected = new LinkedHashSet<>();

    public String _class_globals() throws Exception {
        _mode_single_line_permanent = 4;
        return "";
    }

    public String _initialize(BA _ba, b4xtable _table) throws Exception {
        innerInitialize(_ba);
        table = _table;
        table.selections = this;
        selected.clear();
        return "";
    }

    /**
     * The mode argument is ignored in this stub: it is never stored, and selection always behaves
     * as single line, permanent. The B4XTable library's B4XTableSelections keeps the mode it is
     * given.
     */
    public String _setmode(int _mode) throws Exception {
        selected.clear();
        table._refresh();
        return "";
    }

    /** To be called from the table's CellClicked event: selects the row of the clicked cell. */
    public String _cellclicked(String _columnid, long _rowid) throws Exception {
        selected.clear();
        selected.add(_rowid);
        table._refresh();
        return "";
    }

    /** The id of the first selected row, or 0 when nothing is selected (row ids start at 1). */
    public long _firstselectedrowid() throws Exception {
        return selected.isEmpty() ? 0 : selected.iterator().next();
    }

    public boolean _getisselected() throws Exception {
        return !selected.isEmpty();
    }

    boolean isSelected(long rowId) {
        return selected.contains(rowId);
    }

    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
