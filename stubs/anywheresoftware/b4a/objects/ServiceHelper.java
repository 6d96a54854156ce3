// Stand-in for the B4A runtime's ServiceHelper (anywheresoftware.b4a.objects.ServiceHelper) and its
// StarterHelper, which makes every module wait for the Starter service; written from their callers.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.ModuleStarter;

import java.util.ArrayList;
import java.util.HashSet;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
    }

    public void StartForeground(int id, Notification notification) {
        service.startForeground(id, notification);
    }

    public void StopForeground(int id) {
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }

    /** Services here are never put in the foreground automatically, so there is nothing to stop. */
    public void StopAutomaticForeground() {
    }

    /**
     * The Starter service (poseidon.animamenu.box.starter) runs before everything else: activities and
     * other services wait until its Service_Create and Service_Start have run. Its onCreate calls
     * startFromServiceCreate(processBA, true) and its onStartCommand calls onStartCommand(processBA, r).
     */
    public static class StarterHelper {
        private static boolean starterReady;
        private static boolean starterRequested;
        private static BA starterBA;
        private static final ArrayList<Runnable> waiting = new ArrayList<>();
        /** Process BAs of services whose Service_Create has been raised. */
        private static final HashSet<BA> created = new HashSet<>();
        /** Service BAs whose create is queued (addWaitForLayout), with the starts that came meanwhile. */
        private static final HashSet<BA> createQueued = new HashSet<>();
        private static BA lastNotReady;

        /** Forgets the starter state (ModuleStarter.resetRuntimeState). */
        public static void reset() {
            starterReady = false;
            starterRequested = false;
            starterBA = null;
            waiting.clear();
            created.clear();
            createQueued.clear();
            lastNotReady = null;
        }

        private static Class<?> starterClass() {
            try {
                return Class.forName(BA.packageName + ".starter");
            } catch (ClassNotFoundException e) {
                return null;
            }
        }

        private static boolean ready() {
            if (!starterReady && starterClass() == null) starterReady = true;
            return starterReady;
        }

        private static void requestStarter() {
            if (starterRequested) return;
            starterRequested = true;
            BA.applicationContext.startService(new Intent(BA.applicationContext, starterClass()));
        }

        private static void whenReady(Runnable r) {
            if (ready()) BA.handler.post(r);
            else {
                waiting.add(r);
                requestStarter();
            }
        }

        private static void setReady() {
            starterReady = true;
            ArrayList<Runnable> rs = new ArrayList<>(waiting);
            waiting.clear();
            for (Runnable r : rs) BA.handler.post(r);
        }

        /** True when the starter is ready (the activity may go on); otherwise wl runs once it is. */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable wl, boolean dontWait) {
            if (ready()) return true;
            waiting.add(wl);
            requestStarter();
            return false;
        }

        /** True when Service_Create may be raised now (always for the starter itself). */
        public static boolean startFromServiceCreate(BA processBA, boolean isStarter) {
            if (isStarter) {
                starterBA = processBA;
                starterRequested = true;
                created.add(processBA);
                return true;
            }
            if (ready()) {
                created.add(processBA);
                return true;
            }
            created.remove(processBA);
            requestStarter();
            return false;
        }

        /**
         * True when the start is handled here (handleStart runs now); false when the service's create
         * has not run yet, in which case the caller queues create+start with addWaitForLayout.
         */
        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            if (created.contains(processBA)) {
                handleStart.run();
                if (processBA == starterBA && !starterReady) setReady();
                ModuleStarter.serviceStarted(processBA);
                return true;
            }
            if (createQueued.contains(processBA)) {
                whenReady(() -> {
                    handleStart.run();
                    ModuleStarter.serviceStarted(processBA);
                });
                return true;
            }
            lastNotReady = processBA;
            return false;
        }

        /** Queues a service's create+start until the starter is ready. */
        public static void addWaitForLayout(final Runnable r) {
            final BA ba = lastNotReady;
            lastNotReady = null;
            if (ba != null) createQueued.add(ba);
            whenReady(() -> {
                if (ba != null) {
                    createQueued.remove(ba);
                    created.add(ba);
                }
                r.run();
                ModuleStarter.serviceStarted(ba);
            });
        }

        public static void removeWaitForLayout() {
        }

        /** The IntentWrapper for Service_Start: the broadcast a receiver relayed, or the start intent itself. */
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper serviceHelper, BA processBA) {
            IntentWrapper w = new IntentWrapper();
            Intent in = intent;
            if (intent != null && intent.hasExtra("b4a_internal_intent"))
                in = intent.getParcelableExtra("b4a_internal_intent");
            w.setObject(in);
            return w;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> baClass) {
            context.startService(intent);
        }
    }
}
