// Stand-in for the B4A runtime's AbsObjectWrapper (anywheresoftware.b4a.AbsObjectWrapper): the base of
// every wrapper object, written from its callers.
package anywheresoftware.b4a;

public class AbsObjectWrapper<T> {
    private T object;

    public T getObject() {
        if (object == null)
            throw new RuntimeException("Object should first be initialized (" + getClass().getSimpleName() + ").");
        return object;
    }

    public T getObjectOrNull() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public boolean IsInitialized() {
        return object != null;
    }

    /** Sets wrapper's object to o and returns the wrapper (the generated code casts the result). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <W extends AbsObjectWrapper<?>> W ConvertToWrapper(W wrapper, Object o) {
        ((AbsObjectWrapper) wrapper).setObject(o);
        return wrapper;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        Object other = o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).object : o;
        if (object == null) return other == null;
        return object.equals(other);
    }

    @Override
    public int hashCode() {
        return object == null ? 0 : object.hashCode();
    }

    @Override
    public String toString() {
        if (object == null) return "(" + getClass().getSimpleName() + ") Not initialized";
        return String.valueOf(object);
    }
}
