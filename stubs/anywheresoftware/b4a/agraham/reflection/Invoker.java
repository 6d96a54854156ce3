// Helper shared by the stand-ins for the Reflection library (Reflection) and JavaObject: finds and calls members
// through java.lang.reflect. Not part of any B4A library.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public final class Invoker {
	private Invoker() {
	}

	private static final Object NO = new Object();

	/** Class by name; also "int", "java.lang.int", "boolean" ... for the primitive types. */
	public static Class<?> classFor(String name) throws ClassNotFoundException {
		String n = name.startsWith("java.lang.") && Character.isLowerCase(name.charAt(10)) ? name.substring(10) : name;
		switch (n) {
			case "int": return int.class;
			case "long": return long.class;
			case "short": return short.class;
			case "byte": return byte.class;
			case "char": return char.class;
			case "boolean": return boolean.class;
			case "float": return float.class;
			case "double": return double.class;
			default: return Class.forName(name);
		}
	}

	/** Calls method name on target (instance) or on cls (static when target is null). types may be null. */
	public static Object call(Class<?> cls, Object target, String name, Object[] args, Class<?>[] types) throws Exception {
		if (args == null) args = new Object[0];
		List<Method> all = new ArrayList<>();
		for (Class<?> c = cls; c != null; c = c.getSuperclass())
			for (Method m : c.getDeclaredMethods()) if (m.getName().equals(name)) all.add(m);
		for (Method m : cls.getMethods()) if (m.getName().equals(name)) all.add(m);
		Method best = null;
		Object[] bestArgs = null;
		int bestScore = Integer.MAX_VALUE;
		for (Method m : all) {
			if (target == null && !Modifier.isStatic(m.getModifiers())) continue;
			Object[] conv = new Object[args.length];
			int s = match(m, args, types, conv);
			if (s >= 0 && s < bestScore) {
				best = m;
				bestArgs = conv;
				bestScore = s;
			}
		}
		if (best == null) throw new NoSuchMethodException(cls.getName() + "." + name + " with " + args.length + " argument(s)");
		Method m = reachable(best);
		try {
			return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : target, bestArgs);
		} catch (InvocationTargetException e) {
			throw unwrap(e);
		}
	}

	public static Object newInstance(Class<?> cls, Object[] args, Class<?>[] types) throws Exception {
		if (args == null) args = new Object[0];
		Constructor<?> best = null;
		Object[] bestArgs = null;
		int bestScore = Integer.MAX_VALUE;
		for (Constructor<?> c : cls.getDeclaredConstructors()) {
			Object[] conv = new Object[args.length];
			int s = match(c, args, types, conv);
			if (s >= 0 && s < bestScore) {
				best = c;
				bestArgs = conv;
				bestScore = s;
			}
		}
		if (best == null) throw new NoSuchMethodException("constructor of " + cls.getName() + " with " + args.length + " argument(s)");
		if (!Modifier.isPublic(best.getModifiers()) || !Modifier.isPublic(cls.getModifiers())) trySetAccessible(best);
		try {
			return best.newInstance(bestArgs);
		} catch (InvocationTargetException e) {
			throw unwrap(e);
		}
	}

	/** The field of that name in cls or its superclasses. */
	public static Field field(Class<?> cls, String name) throws NoSuchFieldException {
		for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				if (!Modifier.isPublic(f.getModifiers()) || !Modifier.isPublic(c.getModifiers())) trySetAccessible(f);
				return f;
			} catch (NoSuchFieldException e) {
				// next superclass
			}
		}
		try {
			return cls.getField(name); // public interface constants
		} catch (NoSuchFieldException e) {
			throw new NoSuchFieldException(cls.getName() + "." + name);
		}
	}

	/** Converts the arguments into conv; returns a score (0 = exact) or -1 if they do not fit. */
	private static int match(Executable e, Object[] args, Class<?>[] types, Object[] conv) {
		Class<?>[] p = e.getParameterTypes();
		if (p.length != args.length) return -1;
		int score = 0;
		for (int i = 0; i < p.length; i++) {
			if (types != null && i < types.length && types[i] != null && box(types[i]) != box(p[i])) return -1;
			Object c = convert(args[i], p[i]);
			if (c == NO) return -1;
			conv[i] = c;
			if (args[i] != null && box(p[i]) != args[i].getClass()) score++;
		}
		if (!Modifier.isPublic(e.getModifiers())) score += 100;
		return score;
	}

	private static Object convert(Object a, Class<?> p) {
		Class<?> bp = box(p);
		if (a == null) return p.isPrimitive() ? NO : null;
		if (bp.isInstance(a)) return a;
		if (a instanceof Number && Number.class.isAssignableFrom(bp)) {
			Number n = (Number) a;
			if (bp == Integer.class) return n.intValue();
			if (bp == Long.class) return n.longValue();
			if (bp == Double.class) return n.doubleValue();
			if (bp == Float.class) return n.floatValue();
			if (bp == Short.class) return n.shortValue();
			if (bp == Byte.class) return n.byteValue();
		}
		if (a instanceof Character && Number.class.isAssignableFrom(bp)) return convert((int) (Character) a, p);
		if (a instanceof String && p.isEnum()) {
			for (Object c : p.getEnumConstants()) if (((Enum<?>) c).name().equals(a)) return c;
		}
		return NO;
	}

	private static Class<?> box(Class<?> c) {
		if (!c.isPrimitive()) return c;
		if (c == int.class) return Integer.class;
		if (c == long.class) return Long.class;
		if (c == boolean.class) return Boolean.class;
		if (c == double.class) return Double.class;
		if (c == float.class) return Float.class;
		if (c == short.class) return Short.class;
		if (c == byte.class) return Byte.class;
		if (c == char.class) return Character.class;
		return Void.class;
	}

	/** A public method of a non-public class (e.g. TreeMap's key set) is called through a public supertype when possible. */
	private static Method reachable(Method m) {
		if (Modifier.isPublic(m.getModifiers()) && Modifier.isPublic(m.getDeclaringClass().getModifiers())) return m;
		if (Modifier.isPublic(m.getModifiers())) {
			Method pub = publicVersion(m.getDeclaringClass(), m);
			if (pub != null) return pub;
		}
		trySetAccessible(m);
		return m;
	}

	private static Method publicVersion(Class<?> c, Method m) {
		if (c == null) return null;
		if (Modifier.isPublic(c.getModifiers())) {
			try {
				return c.getMethod(m.getName(), m.getParameterTypes());
			} catch (NoSuchMethodException e) {
				// not here
			}
		}
		for (Class<?> i : c.getInterfaces()) {
			Method r = publicVersion(i, m);
			if (r != null) return r;
		}
		return publicVersion(c.getSuperclass(), m);
	}

	private static void trySetAccessible(java.lang.reflect.AccessibleObject o) {
		try {
			o.setAccessible(true);
		} catch (RuntimeException e) {
			// module boundaries: leave it, invoke will report
		}
	}

	private static Exception unwrap(InvocationTargetException e) {
		Throwable t = e.getCause();
		if (t instanceof Exception) return (Exception) t;
		if (t instanceof Error) throw (Error) t;
		return e;
	}
}
