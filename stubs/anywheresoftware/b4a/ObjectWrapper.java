// Stand-in for the B4A runtime's ObjectWrapper (anywheresoftware.b4a.ObjectWrapper), written from its callers.
package anywheresoftware.b4a;

public class ObjectWrapper<T> extends AbsObjectWrapper<T> {
    @Override
    public void setObject(T object) {
        super.setObject(object);
    }
}
