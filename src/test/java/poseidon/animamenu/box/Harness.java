/*
 * Plays Android's part for the app under Robolectric: start clears the statics a new process would
 * not have, launches main, and pumps. pump idles the main looper 10 ms at a time and then handles
 * one pending item per round: a stopped service is destroyed, a started service is created once
 * and sent a start command, a started activity is built over the paused top, or a finishing top is
 * closed. Services are kept by class name and activities as a stack whose last entry is on top.
 * These static collections outlive each call and are cleared only by reset, so tests read them
 * through top, screen, running and outside.
 */
package poseidon.animamenu.box;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's part of the program under Robolectric (GUIDE decision 3): Android would create the
 * activities and services that the app starts; here they are taken from the shadow application's
 * started intents and built, the main looper is idled, and that repeats until nothing is pending.
 */
public final class Harness {
	/**
	 * Keyed by the intent's component class name, so a second start of the same service reuses its
	 * controller until a stop removes it.
	 */
	public static final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
	/**
	 * Back stack: launch appends, closeFinished removes, and the last entry is the one on screen.
	 */
	public static final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
	/**
	 * Intents without a component are never built; tests inspect them here.
	 */
	public static final List<Intent> outside = new ArrayList<>();

	private Harness() {
	}

	/** Opens main as a launcher does and runs all that it starts. */
	public static main start() {
		// Must come first: main's statics are cleared before main is built, so it starts as in a
		// fresh process.
		reset();
		launch(new Intent(RuntimeEnvironment.getApplication(), main.class));
		pump();
		// Read after pump, so it holds what main's own code left there once everything it started
		// has run.
		return main.mostCurrent;
	}

	/** Runs the main looper and the started modules until nothing is pending. */
	public static void pump() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// Each round handles at most one item and loops again, so 200 rounds bound both the work
		// and the simulated clock (200 × 10 ms = 2 s) before the loop gives up.
		for (int round = 0; round < 200; round++) {
			// Layout waits, Sleep and timers are delayed posts: the clock moves on a little each round.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			// Stops are taken before starts; removing the controller makes a later start of that
			// service build a new one.
			Intent stopped = app.getNextStoppedService();
			if (stopped != null) {
				ServiceController<? extends Service> c = services.remove(stopped.getComponent().getClassName());
				// A stop can name a service this harness never built; then there is nothing to
				// destroy.
				if (c != null)
					c.destroy();
				continue;
			}
			Intent service = app.getNextStartedService();
			if (service != null) {
				startService(service);
				continue;
			}
			Intent activity = app.getNextStartedActivity();
			if (activity != null) {
				// An intent for another app (a permission request, a browser, the card app) is only kept.
				if (activity.getComponent() == null)
					outside.add(activity);
				else
					launch(activity);
				continue;
			}
			// Checked only once no intents are pending; returns true so that what the resumed
			// activity posts is pumped too.
			if (closeFinished())
				continue;
			// Reached only after a full round found nothing to do.
			return;
		}
		throw new IllegalStateException("the program keeps starting modules");
	}

	/**
	 * A new process for each test: Robolectric keeps the statics of one test for the next, where a
	 * device would start the app's process anew.
	 */
	private static void reset() {
		// The old process's sockets close with it: serverservice's server frees port 5555 for the next start.
		if (serverservice._server != null)
			serverservice._server.Stop();
		if (serverservice._sipcalls != null)
			serverservice._sipcalls._sipsock.Close();
		// and its timers and posted calls end with it
		anywheresoftware.b4a.BA.handler.removeCallbacksAndMessages(null);
		services.clear();
		activities.clear();
		outside.clear();
		anywheresoftware.b4a.ModuleStarter.resetRuntimeState();
		anywheresoftware.b4a.keywords.DateTime.setDateFormat("MM/dd/yyyy"); // the runtime's default in a new process
		// The path is relative, so the tests must run from the project root after the main classes
		// are compiled.
		File dir = new File("target/classes/poseidon/animamenu/box");
		for (String name : dir.list()) {
			// Classes with "$" are inner classes and are not modules.
			if (!name.endsWith(".class") || name.contains("$"))
				continue;
			try {
				Class<?> module = Class.forName("poseidon.animamenu.box." + name.replace(".class", ""));
				// Only activity and service modules are reset; other classes keep their statics
				// from the last test.
				if (!Activity.class.isAssignableFrom(module) && !Service.class.isAssignableFrom(module))
					continue;
				for (Field f : module.getDeclaredFields()) {
					// Final fields cannot be set, and static fields not named below keep their
					// values.
					if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers()))
						continue;
					f.setAccessible(true);
					// Each named field gets the value of a process that has not run yet: no
					// references, isFirst true, the other flags false.
					switch (f.getName()) {
					case "processBA": case "mostCurrent": case "previousOne":
						f.set(null, null);
						break;
					case "isFirst":
						f.set(null, true);
						break;
					case "afterFirstLayout": case "processGlobalsRun":
						f.set(null, false);
						break;
					}
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static void startService(Intent intent) {
		String name = intent.getComponent().getClassName();
		ServiceController<? extends Service> c = services.get(name);
		if (c == null) {
			try {
				// create runs only on the first start of a name; every start, first or later, then
				// gets withIntent and startCommand with flags and start id 0.
				c = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException("no module " + name, e);
			}
			services.put(name, c);
		}
		c.withIntent(intent).startCommand(0, 0);
	}

	@SuppressWarnings("unchecked")
	private static void launch(Intent intent) {
		// The old top is paused and stopped first, so only the new activity ends up resumed.
		ActivityController<? extends Activity> top = top();
		if (top != null)
			top.pause().stop();
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// setup takes the new activity through create, start and resume.
			activities.add(Robolectric.buildActivity(cls, intent).setup());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("no module " + intent.getComponent().getClassName(), e);
		}
	}

	/** Destroys finished activities, and resumes the one below, as Android does. */
	private static boolean closeFinished() {
		ActivityController<? extends Activity> top = top();
		// Only the top is checked; a finishing activity lower down waits until it becomes the top.
		if (top == null || !top.get().isFinishing())
			return false;
		activities.remove(top);
		top.pause().stop().destroy();
		ActivityController<? extends Activity> below = top();
		// The one below was stopped when the closed one was launched, so it is started and resumed
		// again.
		if (below != null)
			below.start().resume();
		return true;
	}

	/** Whether the module runs, once what is pending is started (a service started after an answer from outside). */
	public static boolean running(Class<? extends Service> module) {
		pump();
		// True when a start was handled and no stop for it followed.
		return services.containsKey(module.getName());
	}

	public static ActivityController<? extends Activity> top() {
		return activities.isEmpty() ? null : activities.get(activities.size() - 1);
	}

	/** Each view that the activity binds to a field: name, type and text. */
	public static List<String> screen(Activity activity) {
		List<String> lines = new ArrayList<>();
		// getFields returns public fields only; a field _label holding a TextView that shows Hi
		// gives the line label TextView "Hi".
		for (Field f : activity.getClass().getFields()) {
			if (!f.getName().startsWith("_"))
				continue;
			try {
				Object w = f.get(activity);
				if (!(w instanceof anywheresoftware.b4a.AbsObjectWrapper))
					continue;
				Object v = ((anywheresoftware.b4a.AbsObjectWrapper<?>) w).getObjectOrNull();
				// Skips wrappers that hold no object and objects that are not views.
				if (!(v instanceof View) || v == null)
					continue;
				String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
				lines.add(f.getName().substring(1) + " " + v.getClass().getSimpleName() + text);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return lines;
	}

	/** Clicks a view as a user would, then runs what follows. */
	public static void click(anywheresoftware.b4a.objects.ViewWrapper<?> view) {
		((View) view.getObject()).performClick();
		// Pumped so that what the click handler started has already run when the test checks.
		pump();
	}
}
