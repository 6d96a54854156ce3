// Stand-in for the Reflection library (anywheresoftware.b4a.agraham.reflection.Reflection), written from its callers.
// The members work on Target through java.lang.reflect.
package anywheresoftware.b4a.agraham.reflection;

import android.content.Context;
import anywheresoftware.b4a.BA;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class Reflection {
	/** The object the instance members work on. */
	public Object Target;

	/** The BA of the activity the caller belongs to (or the foreground activity, for a process BA). */
	public BA GetActivityBA(BA ba) {
		return ba.getActivityBA();
	}

	public Object GetContext(BA ba) {
		Context c = ba.getContext();
		return c != null ? c : BA.applicationContext;
	}

	public Object GetField(String name) throws Exception {
		return Invoker.field(Target.getClass(), name).get(Target);
	}

	public Object GetStaticField(String className, String name) throws Exception {
		return Invoker.field(Invoker.classFor(className), name).get(null);
	}

	public Object RunMethod(String name) throws Exception {
		return Invoker.call(Target.getClass(), Target, name, null, null);
	}

	/** One argument given as a string and converted to type ("java.lang.int", "java.lang.boolean", "java.lang.String" ...). */
	public Object RunMethod2(String name, String arg, String type) throws Exception {
		Class<?> t = Invoker.classFor(type);
		return Invoker.call(Target.getClass(), Target, name, new Object[] {fromString(arg, t)}, new Class<?>[] {t});
	}

	public Object RunMethod4(String name, Object[] args, String[] types) throws Exception {
		return Invoker.call(Target.getClass(), Target, name, args, classes(types));
	}

	public Object RunStaticMethod(String className, String name, Object[] args, String[] types) throws Exception {
		return Invoker.call(Invoker.classFor(className), null, name, args, classes(types));
	}

	/** The length of each dimension of the Target array (taken along the first element of each level). */
	public int[] TargetRank() {
		List<Integer> dims = new ArrayList<>();
		Object o = Target;
		for (Class<?> c = Target.getClass(); c.isArray(); c = c.getComponentType()) {
			int len = o == null ? 0 : Array.getLength(o);
			dims.add(len);
			o = len > 0 ? Array.get(o, 0) : null;
		}
		int[] r = new int[dims.size()];
		for (int i = 0; i < r.length; i++) r[i] = dims.get(i);
		return r;
	}

	private static Class<?>[] classes(String[] types) throws ClassNotFoundException {
		if (types == null) return null;
		Class<?>[] r = new Class<?>[types.length];
		for (int i = 0; i < types.length; i++) r[i] = Invoker.classFor(types[i]);
		return r;
	}

	private static Object fromString(String s, Class<?> t) {
		if (t == String.class || t == Object.class || t == CharSequence.class) return s;
		if (t == boolean.class || t == Boolean.class) return Boolean.parseBoolean(s.trim());
		if (t == char.class || t == Character.class) return s.charAt(0);
		String v = s.trim();
		if (t == long.class || t == Long.class) {
			try {
				return Long.parseLong(v);
			} catch (NumberFormatException e) {
				return (long) Double.parseDouble(v);
			}
		}
		double d = Double.parseDouble(v);
		if (t == int.class || t == Integer.class) return (int) d;
		if (t == float.class || t == Float.class) return (float) d;
		if (t == double.class || t == Double.class) return d;
		if (t == short.class || t == Short.class) return (short) d;
		if (t == byte.class || t == Byte.class) return (byte) d;
		throw new IllegalArgumentException("Cannot convert a string to " + t.getName());
	}
}
