// Stand-in for the B4A runtime's List (anywheresoftware.b4a.objects.collections.List): a java.util.List
// wrapper, written from its callers.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;

@SuppressWarnings({"rawtypes", "unchecked"})
public class List extends AbsObjectWrapper<java.util.List> implements BA.IterableList {

    public void Initialize() {
        setObject(new ArrayList<Object>());
    }

    public void Add(Object item) {
        getObject().add(item);
    }

    /** Adds every item of the other list (B4A passes a List wrapper). */
    public void AddAll(List other) {
        getObject().addAll(other.getObject());
    }

    public void Clear() {
        getObject().clear();
    }

    @Override
    public Object Get(int index) {
        return getObject().get(index);
    }

    @Override
    public int getSize() {
        return getObject().size();
    }

    public int IndexOf(Object item) {
        return getObject().indexOf(item);
    }

    public void RemoveAt(int index) {
        getObject().remove(index);
    }

    public void Set(int index, Object item) {
        getObject().set(index, item);
    }
}
