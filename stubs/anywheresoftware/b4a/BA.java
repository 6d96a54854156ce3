// Stand-in for the B4A runtime's BA (anywheresoftware.b4a.BA): the per-module event-dispatch context,
// written from its callers (the generated activities, services, receiver and classes).
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static Context applicationContext;
    public static Handler handler;
    public static String packageName = "poseidon.animamenu.box";
    public static Locale cul = Locale.US;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    static Exception lastException;

    /** null for a process BA (module), the module's process BA for activity and class BAs. */
    public final BA processBA;
    public HashMap<String, Method> htSubs;
    public Activity activity;
    public Service service;
    public BALayout vg;
    public Object eventsTarget;
    public SharedProcessBA sharedProcessBA;
    public Context context;
    /** The BA a class instance was initialised with (null for module BAs). */
    final BA parentBA;
    boolean paused;
    final ArrayList<Waiter> waiters = new ArrayList<>();

    static {
        try {
            handler = new Handler(Looper.getMainLooper());
        } catch (Throwable t) {
            // no Android main looper in this JVM yet; set by the first module BA
        }
    }

    /** Module BA: process BA (vg and processBA null) or an activity BA (vg = the activity's layout). */
    public BA(Context context, BALayout vg, BA processBA, String notUsedPackage, String className) {
        this.context = context;
        this.vg = vg;
        this.processBA = processBA;
        this.parentBA = null;
        if (context instanceof Activity) activity = (Activity) context;
        if (context instanceof Service) service = (Service) context;
        setStatics(context);
        if (processBA == null) {
            sharedProcessBA = new SharedProcessBA();
            eventsTarget = classForName(className);
            htSubs = new HashMap<>();
            if (eventsTarget != null) ModuleStarter.register(this);
        } else {
            sharedProcessBA = processBA.sharedProcessBA;
            eventsTarget = processBA.eventsTarget;
            htSubs = processBA.htSubs;
            if (vg != null) lastActivityBA = new WeakReference<>(this);
        }
    }

    private static WeakReference<BA> lastActivityBA;

    static void resetStatics() {
        lastActivityBA = null;
        lastException = null;
        if (Looper.getMainLooper() != null) handler = new Handler(Looper.getMainLooper());
    }

    /** The BA of the activity created last, when it is still alive and not finishing. */
    public static BA lastActivityBA() {
        BA a = lastActivityBA == null ? null : lastActivityBA.get();
        return a != null && a.activity != null && !a.activity.isFinishing() ? a : null;
    }

    /** Receiver BA. */
    public BA(Context context, BALayout vg, BA processBA, SharedProcessBA.ModuleType type, String className) {
        this(context, vg, processBA, packageName, className);
    }

    /** Class instance BA. */
    public BA(BA parentBA, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        this.parentBA = parentBA;
        this.processBA = parentBA == null ? null : (parentBA.processBA != null ? parentBA.processBA : parentBA);
        this.eventsTarget = eventsTarget;
        this.htSubs = htSubs;
        if (parentBA != null) {
            this.context = parentBA.context;
            this.activity = parentBA.activity;
            this.service = parentBA.service;
            this.vg = parentBA.vg;
            this.sharedProcessBA = parentBA.sharedProcessBA;
        } else {
            this.context = applicationContext;
            this.sharedProcessBA = new SharedProcessBA();
        }
    }

    private static void setStatics(Context c) {
        if (c != null && c.getApplicationContext() != null) applicationContext = c.getApplicationContext();
        else if (c != null && applicationContext == null) applicationContext = c;
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) handler = new Handler(Looper.getMainLooper());
    }

    static Class<?> classForName(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ subs

    public void loadHtSubs(Class<?> cls) {
        if (htSubs == null) htSubs = new HashMap<>();
        for (Method m : cls.getMethods()) {
            String n = m.getName();
            if (n.startsWith("_") && n.length() > 1) {
                String key = n.substring(1).toLowerCase(cul);
                if (!htSubs.containsKey(key)) htSubs.put(key, m);
            }
        }
    }

    public boolean subExists(String name) {
        BA d = dispatchBA();
        return d.htSubs != null && d.htSubs.containsKey(name.toLowerCase(cul));
    }

    /** Activity BAs dispatch through their process BA (same subs, same waiters). */
    BA dispatchBA() {
        if (processBA != null && parentBA == null) return processBA;
        return this;
    }

    boolean isModuleBA() {
        return parentBA == null && processBA == null && eventsTarget instanceof Class;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing,
            Object... params) {
        BA d = dispatchBA();
        if (params == null) params = new Object[0];
        String ev = event.toLowerCase(cul);
        Waiter w = d.takeWaiter(ev, sender, params);
        if (w != null) {
            w.resume(params);
            return null;
        }
        if (d.paused && !allowDuringPause && d.isModuleBA()) {
            LogInfo("ignoring event (paused): " + ev);
            return null;
        }
        return d.callSubNow(sender, ev, throwErrorIfMissing, params);
    }

    Object callSubNow(Object sender, String ev, boolean throwErrorIfMissing, Object[] params) {
        Object old = senderHolder.get();
        try {
            if (eventsTarget instanceof SubDelegator) {
                senderHolder.set(sender);
                Object r;
                try {
                    r = ((SubDelegator) eventsTarget).callSub(ev, sender, params);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                if (r != SubDelegator.SubNotFound) return r;
            }
            Method m = htSubs == null ? null : htSubs.get(ev);
            if (m == null) {
                if (throwErrorIfMissing) throw new RuntimeException("Sub " + ev + " was not found.");
                return null;
            }
            senderHolder.set(sender);
            Object target = Modifier.isStatic(m.getModifiers()) ? null : eventsTarget;
            return m.invoke(target, convertArgs(m.getParameterTypes(), params));
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            if (c instanceof RuntimeException) throw (RuntimeException) c;
            if (c instanceof Error) throw (Error) c;
            throw new RuntimeException(c);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            senderHolder.set(old);
        }
    }

    static Object[] convertArgs(Class<?>[] types, Object[] params) {
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Object v = params != null && i < params.length ? params[i] : null;
            args[i] = convert(v, types[i]);
        }
        return args;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object convert(Object v, Class<?> t) {
        if (t.isPrimitive()) {
            if (t == boolean.class) return v == null ? Boolean.FALSE : (v instanceof Boolean ? v : ObjectToBoolean(v));
            if (t == char.class) return v == null ? (char) 0 : (v instanceof Character ? v : ObjectToChar(v));
            double d = v == null ? 0 : (v instanceof Character ? (double) (Character) v : ObjectToNumber(v));
            if (t == int.class) return (int) d;
            if (t == long.class) return v instanceof Long ? v : (long) d;
            if (t == double.class) return d;
            if (t == float.class) return (float) d;
            if (t == short.class) return (short) d;
            if (t == byte.class) return (byte) d;
            return v;
        }
        if (v == null || t.isInstance(v)) return v;
        if (t == String.class) return ObjectToString(v);
        if (t == Integer.class || t == Double.class || t == Long.class || t == Float.class
                || t == Boolean.class || t == Short.class || t == Byte.class || t == Character.class)
            return convert(v, primitiveOf(t));
        if (AbsObjectWrapper.class.isAssignableFrom(t)) {
            try {
                AbsObjectWrapper w = (AbsObjectWrapper) t.getDeclaredConstructor().newInstance();
                w.setObject(v instanceof AbsObjectWrapper ? ((AbsObjectWrapper) v).getObjectOrNull() : v);
                return w;
            } catch (Exception e) {
                return v;
            }
        }
        if (v instanceof AbsObjectWrapper && t.isInstance(((AbsObjectWrapper) v).getObjectOrNull()))
            return ((AbsObjectWrapper) v).getObjectOrNull();
        return v;
    }

    private static Class<?> primitiveOf(Class<?> t) {
        if (t == Integer.class) return int.class;
        if (t == Double.class) return double.class;
        if (t == Long.class) return long.class;
        if (t == Float.class) return float.class;
        if (t == Boolean.class) return boolean.class;
        if (t == Short.class) return short.class;
        if (t == Byte.class) return byte.class;
        return char.class;
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(() -> raiseEvent2(sender, false, event, false, params));
    }

    public Object raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
            final boolean throwErrorIfMissing, final Object[] params) {
        // a missing sub is only logged here: the raise runs later, outside the caller's try/catch
        handler.post(() -> {
            if (!throwErrorIfMissing || dispatchBA().subExists(event)
                    || dispatchBA().eventsTarget instanceof SubDelegator)
                raiseEvent2(sender, false, event, false, params);
            else
                LogInfo("sub not found: " + event);
        });
        return null;
    }

    // ------------------------------------------------------------------ Wait For

    static final class Waiter {
        final String event;
        final Object filter;
        final ResumableSub rsub;
        final BA ba;

        Waiter(String event, Object filter, ResumableSub rsub, BA ba) {
            this.event = event;
            this.filter = filter;
            this.rsub = rsub;
            this.ba = ba;
        }

        void resume(Object[] params) {
            try {
                rsub.resume(ba, params);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Registers rsub to be resumed (with the event's parameters) by the next matching raise on this BA. As in B4X, a
     * new wait for the same event and sender filter replaces the older one.
     */
    public void registerWaitFor(String event, Object senderFilter, ResumableSub rsub, BA resumeBA) {
        BA d = dispatchBA();
        String ev = event.toLowerCase(cul);
        d.waiters.removeIf(w -> w.rsub == rsub || (w.event.equals(ev)
                && (w.filter == senderFilter || sameObject(w.filter, senderFilter))));
        d.waiters.add(new Waiter(ev, senderFilter, rsub, resumeBA));
    }

    Waiter takeWaiter(String ev, Object sender, Object[] params) {
        for (int i = 0; i < waiters.size(); i++) {
            Waiter w = waiters.get(i);
            if (!w.event.equals(ev)) continue;
            if (w.filter == null || w.filter == sender || sameObject(w.filter, sender)
                    || (params.length > 0 && (w.filter == params[0] || sameObject(w.filter, params[0])))) {
                waiters.remove(i);
                return w;
            }
        }
        return null;
    }

    private static boolean sameObject(Object filter, Object o) {
        if (filter instanceof AbsObjectWrapper && o != null) {
            Object inner = ((AbsObjectWrapper<?>) filter).getObjectOrNull();
            return inner != null && (inner == o
                    || (o instanceof AbsObjectWrapper && inner == ((AbsObjectWrapper<?>) o).getObjectOrNull()));
        }
        return false;
    }

    // ------------------------------------------------------------------ module state

    public void setActivityPaused(boolean value) {
        paused = value;
        if (!value && eventsTarget instanceof Class) ModuleStarter.modulePaused((Class<?>) eventsTarget, false);
    }

    public BA getActivityBA() {
        if (parentBA != null) return parentBA.getActivityBA();
        if (vg != null) return this;
        if (sharedProcessBA != null && sharedProcessBA.activityBA != null) {
            BA a = sharedProcessBA.activityBA.get();
            if (a != null) return a;
        }
        return this;
    }

    public Context getContext() {
        return context != null ? context : applicationContext;
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        // Always false here, so no hook runs and callers go on with their default handling; the
        // B4A runtime's BA instead calls the module's matching hook method when one exists and
        // returns its result.
        return false;
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public void setLastException(Exception e) {
        lastException = e;
    }

    public static Exception getLastException() {
        return lastException;
    }

    /** Nothing in the app starts an intent for a result, so no result has a receiver. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // ------------------------------------------------------------------ logging

    public static void Log(String msg) {
        Log.i("B4A", String.valueOf(msg));
    }

    public static void LogInfo(String msg) {
        Log.i("B4A", String.valueOf(msg));
    }

    public static void LogError(String msg) {
        Log.e("B4A", String.valueOf(msg));
    }

    // ------------------------------------------------------------------ conversions

    public static String NumberToString(double d) {
        if (Double.isNaN(d) || Double.isInfinite(d)) return Double.toString(d);
        if (d == Math.rint(d) && Math.abs(d) < 1e15) return Long.toString((long) d);
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    public static String NumberToString(float f) {
        if (Float.isNaN(f) || Float.isInfinite(f)) return Float.toString(f);
        if (f == Math.rint(f) && Math.abs(f) < 1e15) return Long.toString((long) f);
        return new BigDecimal(Float.toString(f)).stripTrailingZeros().toPlainString();
    }

    public static String NumberToString(int i) {
        return Integer.toString(i);
    }

    public static String NumberToString(long l) {
        return Long.toString(l);
    }

    public static String NumberToString(Number n) {
        if (n instanceof Double) return NumberToString(n.doubleValue());
        if (n instanceof Float) return NumberToString(n.floatValue());
        return n.toString();
    }

    public static String ObjectToString(Object o) {
        if (o == null) return "null";
        if (o instanceof String) return (String) o;
        if (o instanceof Double || o instanceof Float) return NumberToString((Number) o);
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        if (o instanceof CharSequence) return (CharSequence) o;
        return ObjectToString(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        if (o instanceof Character) return Double.parseDouble(String.valueOf(o));
        if (o instanceof Boolean) throw new NumberFormatException("Boolean is not a number: " + o);
        if (o == null) throw new NumberFormatException("null");
        return Double.parseDouble(o.toString().trim());
    }

    public static long ObjectToLongNumber(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        String s = String.valueOf(o).trim();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return (long) Double.parseDouble(s);
        }
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean) return (Boolean) o;
        return parseBoolean(String.valueOf(o));
    }

    public static boolean parseBoolean(String s) {
        if (s.equalsIgnoreCase("true")) return true;
        if (s.equalsIgnoreCase("false")) return false;
        throw new RuntimeException("Cannot parse: " + s + " as boolean");
    }

    public static char ObjectToChar(Object o) {
        if (o instanceof Character) return (Character) o;
        if (o instanceof Number) return (char) ((Number) o).intValue();
        String s = String.valueOf(o);
        return s.isEmpty() ? 0 : s.charAt(0);
    }

    public static int switchObjectToInt(Object test, Object... values) {
        if (test instanceof Number) {
            double d = ((Number) test).doubleValue();
            for (int i = 0; i < values.length; i++) {
                if (values[i] instanceof Number && ((Number) values[i]).doubleValue() == d) return i;
            }
            return -1;
        }
        for (int i = 0; i < values.length; i++) {
            if (test == null ? values[i] == null : test.equals(values[i])) return i;
            if (test != null && values[i] != null && ObjectToString(test).equals(ObjectToString(values[i]))) return i;
        }
        return -1;
    }

    public static boolean fastSubCompare(String s1, String s2) {
        return s1 == s2 || (s1 != null && s1.equalsIgnoreCase(s2));
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
        return Enum.valueOf(cls, name);
    }

    /** toString of B4A Types: "[field1=value1, field2=value2]" from the public fields. */
    public static String TypeToString(Object o, boolean isClass) {
        StringBuilder sb = new StringBuilder("[");
        boolean first = true;
        for (java.lang.reflect.Field f : o.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || !Modifier.isPublic(f.getModifiers())) continue;
            String n = f.getName();
            if (n.equals("__c")) continue;
            try {
                Object v = f.get(o);
                if (!first) sb.append(", ");
                first = false;
                sb.append(n.startsWith("_") ? n.substring(1) : n).append('=').append(ObjectToString(v));
            } catch (IllegalAccessException e) {
                // skip
            }
        }
        return sb.append(']').toString();
    }

    // ------------------------------------------------------------------ nested types

    public interface IterableList {
        int getSize();

        Object Get(int index);
    }

    public interface SubDelegator {
        Object SubNotFound = new Object() {
            @Override
            public String toString() {
                return "SubNotFound";
            }
        };

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    /** A resumable sub's state machine (app code overrides resume). */
    public abstract static class ResumableSub {
        public int state;
        public int catchState;
        boolean completed;
        Object returnValue;
        /** The sub waiting (Wait For ... Complete) on this one, and the BA to resume it with. */
        ResumableSub completeWaiter;
        BA completeWaiterBA;

        public ResumableSub() {
        }

        public abstract void resume(BA ba, Object[] result) throws Exception;

        /** Called by Common.ReturnFromResumableSub. */
        public void completed(Object value) {
            if (completed) return;
            completed = true;
            returnValue = value;
            deliverComplete();
        }

        /** Called by Common.WaitFor("complete", ba, waiter, wrapperOfThis). */
        public void waitForCompletion(ResumableSub waiter, BA ba) {
            completeWaiter = waiter;
            completeWaiterBA = ba;
            if (completed) deliverComplete();
        }

        private void deliverComplete() {
            final ResumableSub w = completeWaiter;
            final BA wba = completeWaiterBA;
            if (w == null) return;
            completeWaiter = null;
            final Object v = returnValue;
            handler.post(() -> {
                try {
                    w.resume(wba, new Object[]{v});
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
        }
    }

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;

        public enum ModuleType {
            ACTIVITY, SERVICE, RECEIVER, CLASS
        }
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface ShortName {
        String value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Author {
        String value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Version {
        float value();
    }
}
