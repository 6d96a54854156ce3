// Stand-in for the JavaObject library (anywheresoftware.b4j.object.JavaObject), written from its callers.
// Holds any object (or a class, after InitializeStatic) and reaches its members through java.lang.reflect.
// AbsObjectWrapper.ConvertToWrapper(new JavaObject(), x) makes x itself the target, even when x is a B4A wrapper.
package anywheresoftware.b4j.object;

import android.content.Context;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Invoker;

public class JavaObject extends AbsObjectWrapper<Object> {
	/** Set by InitializeStatic: the object is this class and RunMethod calls its static methods. */
	private Class<?> staticClass;

	public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
		staticClass = Invoker.classFor(className);
		setTarget(staticClass);
		return this;
	}

	public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
		staticClass = null;
		setTarget(Invoker.newInstance(Invoker.classFor(className), args, null));
		return this;
	}

	/** The context of the given BA (its activity or service; the application context otherwise). */
	public JavaObject InitializeContext(BA ba) {
		Context c = ba.getContext();
		staticClass = null;
		setTarget(c != null ? c : BA.applicationContext);
		return this;
	}

	public Object RunMethod(String name, Object[] args) throws Exception {
		Object o = getObject();
		if (staticClass != null && o == staticClass) return Invoker.call(staticClass, null, name, args, null);
		return Invoker.call(o.getClass(), o, name, args, null);
	}

	public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
		JavaObject jo = new JavaObject();
		jo.setTarget(RunMethod(name, args));
		return jo;
	}

	public Object GetField(String name) throws Exception {
		Object o = getObject();
		if (staticClass != null && o == staticClass) return Invoker.field(staticClass, name).get(null);
		return Invoker.field(o.getClass(), name).get(o);
	}

	public void SetField(String name, Object value) throws Exception {
		Object o = getObject();
		if (staticClass != null && o == staticClass) Invoker.field(staticClass, name).set(null, value);
		else Invoker.field(o.getClass(), name).set(o, value);
	}

	private void setTarget(Object o) {
		AbsObjectWrapper.ConvertToWrapper(this, o);
	}
}
