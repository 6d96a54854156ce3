// Part of the stand-in for the B4A runtime (anywheresoftware.b4a): finds a module's class and BA, tells
// whether it runs, starts it through Android and holds calls for it until it has started.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class ModuleStarter {
    private static final HashMap<Class<?>, ArrayList<Runnable>> pending = new HashMap<>();
    private static final HashSet<Class<?>> starting = new HashSet<>();

    private static final ArrayList<BA> modules = new ArrayList<>();

    private ModuleStarter() {
    }

    /**
     * For a test harness that clears the app modules' static fields (processBA, mostCurrent) between
     * tests in one JVM: forgets the runtime's own process-wide state too.
     */
    public static void resetRuntimeState() {
        pending.clear();
        starting.clear();
        modules.clear();
        BA.resetStatics();
        anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.reset();
    }

    /** Called for each new module process BA. */
    static void register(BA ba) {
        modules.removeIf(b -> b.eventsTarget == ba.eventsTarget);
        modules.add(ba);
    }

    /** Stops every running service module (ExitApplication). */
    public static void stopAllServices() {
        for (BA b : new ArrayList<>(modules)) {
            Class<?> c = (Class<?>) b.eventsTarget;
            if (Service.class.isAssignableFrom(c) && isRunning(c))
                BA.applicationContext.stopService(new Intent(BA.applicationContext, c));
        }
    }

    /** A module given as its Class, its lower-case or full name, or an instance (B4A's X.getObject()). */
    public static Class<?> resolveModule(Object target) {
        if (target instanceof Class) return (Class<?>) target;
        if (target instanceof String) {
            String s = (String) target;
            Class<?> c = BA.classForName(BA.packageName + "." + s.toLowerCase(BA.cul));
            if (c == null) c = BA.classForName(s);
            if (c == null) throw new RuntimeException("Module not found: " + s);
            return c;
        }
        if (target instanceof Activity || target instanceof Service || target instanceof BroadcastReceiver)
            return target.getClass();
        return null;
    }

    static Object staticField(Class<?> c, String name) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** The module's process BA (its static processBA field), or null when it never ran. */
    public static BA moduleBA(Class<?> c) {
        Object o = staticField(c, "processBA");
        return o instanceof BA ? (BA) o : null;
    }

    public static boolean isRunning(Class<?> c) {
        BA ba = moduleBA(c);
        if (ba == null) return false;
        if (Activity.class.isAssignableFrom(c)) return staticField(c, "mostCurrent") != null && !ba.paused;
        if (Service.class.isAssignableFrom(c)) return staticField(c, "mostCurrent") != null;
        return true;
    }

    /** Starts the module through Android (activity / service intent; a receiver gets onReceive). */
    public static void start(final Class<?> c) {
        if (BA.applicationContext == null) {
            try { // no module ran yet: the process's Application (hidden API, reached by reflection)
                BA.applicationContext = (android.content.Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                // reported below
            }
        }
        if (BA.applicationContext == null) throw new RuntimeException("No application context to start " + c);
        if (Activity.class.isAssignableFrom(c)) {
            BA.applicationContext.startActivity(new Intent(BA.applicationContext, c).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (Service.class.isAssignableFrom(c)) {
            BA.applicationContext.startService(new Intent(BA.applicationContext, c));
        } else if (BroadcastReceiver.class.isAssignableFrom(c)) {
            BA.handler.post(() -> {
                try {
                    BroadcastReceiver r = (BroadcastReceiver) c.getDeclaredConstructor().newInstance();
                    r.onReceive(BA.applicationContext, new Intent(BA.applicationContext, c));
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
        } else {
            throw new RuntimeException("Not a module: " + c);
        }
    }

    /** Runs call now when the module runs, otherwise starts it and runs call once it has started. */
    public static void runWhenStarted(Class<?> c, Runnable call) {
        if (isRunning(c)) {
            call.run();
            return;
        }
        pending.computeIfAbsent(c, k -> new ArrayList<>()).add(call);
        if (starting.add(c)) {
            BA.LogInfo("starting " + c.getSimpleName() + " to deliver a call");
            start(c);
        }
    }

    /**
     * Called by BA.setActivityPaused(false): the module is up, so its queued calls are posted (for an
     * activity after activity_create and activity_resume; services wait for serviceStarted).
     */
    static void modulePaused(Class<?> c, boolean paused) {
        if (paused || Service.class.isAssignableFrom(c)) return;
        flush(c);
    }

    /** Called by StarterHelper once a service's service_start ran: its queued calls are posted. */
    public static void serviceStarted(BA processBA) {
        if (processBA != null && processBA.eventsTarget instanceof Class) flush((Class<?>) processBA.eventsTarget);
    }

    private static void flush(Class<?> c) {
        starting.remove(c);
        final ArrayList<Runnable> calls = pending.remove(c);
        if (calls == null) return;
        BA.handler.post(() -> {
            for (Runnable r : calls) r.run();
        });
    }
}
