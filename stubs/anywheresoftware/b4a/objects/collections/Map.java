// Stand-in for the B4A runtime's Map (anywheresoftware.b4a.objects.collections.Map): an insertion-ordered
// map wrapper, written from its callers.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

@SuppressWarnings({"rawtypes", "unchecked"})
public class Map extends AbsObjectWrapper<java.util.Map> {

    public void Initialize() {
        setObject(new LinkedHashMap<Object, Object>());
    }

    public Object Put(Object key, Object value) {
        return getObject().put(key, value);
    }

    public Object Get(Object key) {
        return getObject().get(key);
    }

    public Object GetDefault(Object key, Object defaultValue) {
        java.util.Map m = getObject();
        return m.containsKey(key) ? m.get(key) : defaultValue;
    }

    public boolean ContainsKey(Object key) {
        return getObject().containsKey(key);
    }

    public Object Remove(Object key) {
        return getObject().remove(key);
    }

    public int getSize() {
        return getObject().size();
    }

    public void Clear() {
        getObject().clear();
    }

    private java.util.Map.Entry entryAt(int index) {
        if (index < 0 || index >= getObject().size())
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + getObject().size());
        Iterator<java.util.Map.Entry> it = getObject().entrySet().iterator();
        for (int i = 0; i < index; i++) it.next();
        return it.next();
    }

    public Object GetKeyAt(int index) {
        return entryAt(index).getKey();
    }

    public Object GetValueAt(int index) {
        return entryAt(index).getValue();
    }

    /** A snapshot of the keys, in insertion order. */
    public BA.IterableList Keys() {
        // Keys and Values return copies taken at the time of the call, so the map can be changed
        // while a For Each walks them; B4A's Map iterates the live map instead, where such a
        // change throws.
        return new Snapshot(new ArrayList<Object>(getObject().keySet()));
    }

    /** A snapshot of the values, in insertion order. */
    public BA.IterableList Values() {
        return new Snapshot(new ArrayList<Object>(getObject().values()));
    }

    private static final class Snapshot implements BA.IterableList {
        private final ArrayList<Object> items;

        Snapshot(ArrayList<Object> items) {
            this.items = items;
        }

        @Override
        public int getSize() {
            return items.size();
        }

        @Override
        public Object Get(int index) {
            return items.get(index);
        }
    }
}
