/*
 * Shows each table whose status column is 0 or null as a grid of square buttons, coloured by a
 * per-table status string, and lets the user select one and act on it through an options panel or
 * action-bar items: start a new order, open its orders, send a text to preparation, show its
 * waiter, refresh, check and close open tables at an external provider, or exit. The Activity
 * plumbing in the first half passes Android callbacks to the BA runtime, whose named events
 * ("activity_create", "btn_click", "pnl1_click" and so on) reach the static underscore methods
 * further down. Creation runs onCreate, then WaitForLayout until the root layout has a width, then
 * afterFirstLayout, which raises globals, activity_create and activity_resume in that order. Each
 * resume redraws the grid through _refresh and _refresh2. The selected table, its label and the
 * latest status string are kept in fields of the starter module rather than here. The static
 * methods reach the views only through mostCurrent.
 */
package poseidon.animamenu.box;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The Android activity that hosts the table screen. At most one instance is treated as live at a
 * time, through mostCurrent. processBA is static, so it is built by the first onCreate in the
 * process and reused by every later instance, including one recreated after a rotation.
 */
public class acttables extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. Every static
	 * event method below dereferences it, so those methods assume a live, current instance.
	 */
	public static acttables mostCurrent;
	/**
	 * Reset to false by each onCreate and set to true once the layout has a measured size. It
	 * stops WaitForLayout from running afterFirstLayout twice for the same creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of the process has been raised. It is passed as
	 * the FirstTime argument and also gates the one-time SHELL event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Stays null until addMenuItem first runs. While it is null, onCreateOptionsMenu returns false
     * and no options menu is shown.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes that
     * instance so two copies of the screen do not stay alive, and onDestroy clears the reference.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but neither marks the process paused nor
     * clears mostCurrent.
     */
    public static boolean dontPause;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first creation in the process builds processBA, loads the event subs from this
		// class and records the display density. Later creations take the else branch.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "poseidon.animamenu.box", "poseidon.animamenu.box.acttables");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity previous = previousOne.get();
			// Skips the case where the weak reference was already collected or points at this same
			// instance.
			if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (acttables).");
				previous.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout raises activity_create and
        // activity_resume, so events raised before then do not reach a half-built screen.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Drops the shared link to the previous instance's activity BA. It is set again in
        // afterFirstLayout once the new one exists.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so the new WaitForLayout instance polls again, even though the static flag may
		// still be true from an earlier creation.
		afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The 5 ms layout poll is posted here only when the starter helper returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false))
		    BA.handler.postDelayed(waitForLayout, 5);
	}
	/**
	 * Polls every 5 ms on the main handler until the root layout has been measured, then hands
	 * over to afterFirstLayout on the current instance.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// A width of 0 means the first layout pass has not happened yet, so the poll is posted
			// again. If the width stays 0, the poll keeps running.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout params to the measured pixel size before any view is added in
			// activity_create.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-activity BA and raises the creation events. It runs once per creation, from
	 * WaitForLayout.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout; in that case
        // this one does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "poseidon.animamenu.box", "poseidon.animamenu.box.acttables");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids for this activity restart from 0.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Shell mode only: raises SHELL once per process and CREATE on every creation, then
        // rebinds the activity wrapper to the new BA.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "poseidon.animamenu.box.acttables", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals run before the per-activity globals, and both run before
        // activity_create, so the views created in _globals exist when _activity_create uses them.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (acttables) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again after activity_create, so activity_resume is raised only if this instance
		// is still the current one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (acttables) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Asks Android to rebuild the options menu so that items added during activity_create
        // appear. Reflection is used for the call, and a failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Collects menu items in order; onCreateOptionsMenu turns each one into an Android MenuItem.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists. If the reflection fails, the stack trace is printed and the menu is
            // still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true has built the menu itself, so the items in menuItems are
        // skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, which shows the item in
				        // the action bar when there is room.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lower-cased with BA.cul. A click raises the name plus "_click", so
			// the menu item named "pnl6" in _activity_create ends in _pnl6_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}

		return true;
	}
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button raises its own event and is consumed; every other item goes to the
        // default handling, since menu items have their own click listeners.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
    }
    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }
    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * One listener per menu item. It remembers the lower-cased event name and always reports the
	 * click as handled.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			// The item's title is passed as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    
/**
 * Runs the "check open tables at the provider" flow as a state machine that can pause. resume()
 * runs states until it reaches a WaitFor, then returns; the runtime calls resume again with the
 * awaited event's arguments in result, and the state set just before the return picks the flow
 * back up. State -1 means finished. A return with no WaitFor pending also ends the flow, because
 * nothing will call resume again.
 */
public static class ResumableSub_pnl6_click extends BA.ResumableSub {
public ResumableSub_pnl6_click(poseidon.animamenu.box.acttables parent) {
this.parent = parent;
}
poseidon.animamenu.box.acttables parent;
/**
 * Two-element result of the local open-table check: element 0 is a success flag and element 1 a
 * message or the text "OK".
 */
Object[] _obj = null;
/**
 * Response code from the last two-button dialog, compared with DialogResponse.POSITIVE.
 */
int _answ = 0;
/**
 * Arguments of getopentables_done: element 0 is a success flag, element 1 the provider's JSON
 * reply or an error text.
 */
Object[] _temp = null;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
/**
 * Comma-separated table values collected from the JSON "data" list, for the confirmation dialog.
 */
String _tables = "";
anywheresoftware.b4a.objects.collections.Map _jroot = null;
anywheresoftware.b4a.objects.collections.List _l = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
/**
 * Success flag from the last autoclosedeltia_done. It is reset to false before each close attempt.
 */
boolean _resp = false;
String _negatives = "";
/**
 * Number of tables reported by the last close. It is used with the error list size to count
 * successes.
 */
int _tablesnum = 0;
String _errormess = "";
int _i = 0;
/**
 * step63 and limit63 drive the loop over _errorslist, with _i as its index, from 0 up to size
 * minus 1.
 */
int step63;
int limit63;
/**
 * Iteration state for the loop over the JSON list: the list, the next index and the length read
 * once before the loop.
 */
BA.IterableList group30;
int index30;
int groupLen30;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and then breaks out of the switch, so the loop goes straight
    // on to that state. Only a return, or state -1, leaves resume.
    while (true) {
		switch (state) {
			case -1:
				return;

			case 0:
this.state = 1;
// The check takes False as its argument. Its result decides between three outcomes: a failure
// message, no open tables, or a warning that still lets the user go on.
_obj = mostCurrent._starter._tgan._checkforopentablespar(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 1:
this.state = 87;
// A false flag means the local check failed. Its message is shown and the flow ends at state 87.
if ((_obj[(int) (0)]).equals((Object)(false))) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 87;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_obj[(int) (1)]),BA.ObjectToCharSequence("Έλεγχος ανοιχτών τραπεζιών"),processBA);
 if (true) break;

case 5:
this.state = 6;
if (true) break;

case 6:
this.state = 86;
// Success with an empty message means there is nothing open locally, so only a notice is shown.
if ((_obj[(int) (1)]).equals((Object)(""))) { 
this.state = 8;
}else {
this.state = 10;
}if (true) break;

case 8:
this.state = 86;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Δεν βρέθηκαν ανοιχτά τραπέζια!"),BA.ObjectToCharSequence("Έλεγχος ανοιχτών τραπεζιών"),processBA);
 if (true) break;

case 10:
this.state = 11;
if (true) break;

case 11:
this.state = 20;
// Any message other than "OK" is a warning that needs confirmation; "OK" goes straight to the
// provider step at state 20.
if ((_obj[(int) (1)]).equals((Object)("OK")) == false) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
// Shows the warning with a question appended and two buttons. This dialog can be cancelled; a
// cancel is not POSITIVE, so it ends the flow.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(BA.ObjectToString(_obj[(int) (1)])+" Θέλετε να γίνει ακόμα κλείσιμο;"),BA.ObjectToCharSequence(mostCurrent._starter._apptitle),"Ναι","","Όχι",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),processBA,anywheresoftware.b4a.keywords.Common.True);
// Suspends until msgbox_result fires; the runtime then calls resume with the response in
// result[0], and the flow continues at state 88.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 88;
return;
case 88:
this.state = 14;
_answ = (Integer) result[0];
if (true) break;

case 14:
this.state = 19;
// Any answer other than positive returns with nothing pending, which ends the flow.
if (_answ!=anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 19;
if (true) return ;
 if (true) break;

case 19:
this.state = 20;
 if (true) break;

case 20:
this.state = 29;
// switchObjectToInt gives the index of the matching provider name: 0 for the first, 1 for the
// second, and -1 for anything else. The -1 case matches no branch, so the state stays 29 and the
// flow goes straight to the wait.
switch (BA.switchObjectToInt(mostCurrent._communicate._paroxos,"Business Cloud","Eskap")) {
case 0: {
this.state = 22;
break; }
case 1: {
this.state = 28;
break; }
}
if (true) break;

case 22:
this.state = 23;
if (true) break;

case 23:
this.state = 26;
// For the first provider, a status other than "ACTIVE" shows a connection error and ends the flow
// before any request is sent.
if ((mostCurrent._communicate._businessstatus).equals("ACTIVE") == false) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Δεν υπάρχει σύνδεση με τον πάροχο.Κάτι έχει πάει λάθος.Κάντε επανακκίνηση της εφαρμογής."),BA.ObjectToCharSequence("Έλεγχος ανοιχτών τραπεζιών"),processBA);
if (true) return ;
 if (true) break;

case 26:
this.state = 29;
mostCurrent._starter._paroxosbc._initialize(processBA);
// Starts the provider request for open tables, tagged with this activity's name. Its completion
// arrives as getopentables_done, which state 29 waits for.
mostCurrent._starter._paroxosbc._getopentables("actTables");
 if (true) break;

case 28:
this.state = 29;
 if (true) break;

case 29:
this.state = 30;
// Waits for getopentables_done on every path; the second provider reaches this wait without a
// request being started here.
anywheresoftware.b4a.keywords.Common.WaitFor("getopentables_done", processBA, this, null);
this.state = 89;
return;
case 89:
this.state = 30;
_temp = (Object[]) result[0];
if (true) break;

case 30:
this.state = 85;
// A false flag sends the flow to state 84, which shows temp[1] as the provider's error message.
if (BA.ObjectToBoolean(_temp[(int) (0)])) { 
this.state = 32;
}else {
this.state = 84;
}if (true) break;

case 32:
this.state = 33;
if (true) break;

case 33:
this.state = 82;
// An exact string match on an empty data array means nothing is open at the provider. Any other
// text, including the same JSON with extra spaces, goes to parsing.
if ((_temp[(int) (1)]).equals((Object)("{\"data\":[]}")) == false) { 
this.state = 35;
}else {
this.state = 81;
}if (true) break;

case 35:
this.state = 36;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_tables = "";
_parser.Initialize(BA.ObjectToString(_temp[(int) (1)]));
_jroot = new anywheresoftware.b4a.objects.collections.Map();
_jroot = _parser.NextObject();
_l = new anywheresoftware.b4a.objects.collections.List();
// The reply must be a JSON object whose "data" key holds a list of objects; each object's "table"
// value is read below.
_l = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_jroot.Get((Object)("data"))));
if (true) break;

case 36:
this.state = 45;
_m = new anywheresoftware.b4a.objects.collections.Map();
// Sets up the loop: state 90 tests the index and loads _m, states 38 to 44 append the value, and
// state 91 advances the index.
group30 = _l;
index30 = 0;
groupLen30 = group30.getSize();
this.state = 90;
if (true) break;

case 38:
this.state = 39;
if (true) break;

case 39:
this.state = 44;
// The first value is taken as it is and later ones are joined with a comma. For example, entries
// with "table" values 3 and 7 give "3,7".
if ((_tables).equals("")) { 
this.state = 41;
}else {
this.state = 43;
}if (true) break;

case 41:
this.state = 44;
_tables = BA.ObjectToString(_m.Get((Object)("table")));
 if (true) break;

case 43:
this.state = 44;
_tables = _tables+","+BA.ObjectToString(_m.Get((Object)("table")));
 if (true) break;

case 44:
this.state = 91;
 if (true) break;

case 45:
this.state = 46;
// Lists the open tables and asks whether to close them. Unlike the earlier dialog, this one cannot
// be cancelled.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Υπάρχουν 'ανοιχτά' τραπέζια στον Πάροχο!\nΤραπέζια : "+_tables+"\nΘέλετε να τα κλείσετε;"),BA.ObjectToCharSequence("Έλεγχος ανοιχτών τραπεζιών"),"Ναι","","Όχι",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 92;
return;
case 92:
this.state = 46;
_answ = (Integer) result[0];
if (true) break;

case 46:
this.state = 79;
// Only a positive answer starts closing; any other answer falls through to the end with no
// message.
if (_answ==anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE) { 
this.state = 48;
}if (true) break;

case 48:
this.state = 49;
_resp = anywheresoftware.b4a.keywords.Common.False;
_negatives = "";
// The shared static error list is cleared before any close, so its size afterwards counts only
// this run's failures.
_errorslist.Initialize();
 if (true) break;

case 49:
this.state = 62;
switch (BA.switchObjectToInt(mostCurrent._communicate._paroxos,"Business Cloud","Eskap")) {
case 0: {
this.state = 51;
break; }
case 1: {
this.state = 61;
break; }
}
if (true) break;

case 51:
this.state = 52;
// First provider only: the reply is checked for negative entries first, which are closed in a
// separate call before the main close.
_negatives = mostCurrent._starter._paroxosbc._checknegatives(BA.ObjectToString(_temp[(int) (1)]));
if (true) break;

case 52:
this.state = 59;
if ((_negatives).equals("") == false) { 
this.state = 54;
}if (true) break;

case 54:
this.state = 55;
// Closes the negative entries with flags True and False and waits for the result. A failure shows
// an error and ends the flow.
mostCurrent._starter._paroxosbc._autoclosedeltia(_negatives,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,"actTables");
anywheresoftware.b4a.keywords.Common.WaitFor("autoclosedeltia_done", processBA, this, null);
this.state = 93;
return;
case 93:
this.state = 55;
_resp = (Boolean) result[0];
_tablesnum = (Integer) result[1];
if (true) break;

case 55:
this.state = 58;
if (_resp==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 57;
}if (true) break;

case 57:
this.state = 58;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Σφάλμα στο κλείσιμο τραπεζιών!"),BA.ObjectToCharSequence("Κλείσιμο ανοιχτών τραπεζιών"),processBA);
if (true) return ;
 if (true) break;

case 58:
this.state = 59;
 if (true) break;

case 59:
this.state = 62;
// Closes the whole reply with the flags reversed (False, True). Its completion is waited for at
// state 62, not here.
mostCurrent._starter._paroxosbc._autoclosedeltia(BA.ObjectToString(_temp[(int) (1)]),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,"actTables");
 if (true) break;

case 61:
this.state = 62;
 if (true) break;

case 62:
this.state = 63;
// Both providers meet here and wait for autoclosedeltia_done, which brings the success flag and
// the table count.
anywheresoftware.b4a.keywords.Common.WaitFor("autoclosedeltia_done", processBA, this, null);
this.state = 94;
return;
case 94:
this.state = 63;
_resp = (Boolean) result[0];
_tablesnum = (Integer) result[1];
if (true) break;

case 63:
this.state = 78;
// A false result shows a general close error; otherwise the per-table error list decides between a
// mixed report and a full success.
if (_resp==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 65;
}else {
this.state = 67;
}if (true) break;

case 65:
this.state = 78;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Σφάλμα στο κλείσιμο τραπεζιών!"),BA.ObjectToCharSequence("Κλείσιμο ανοιχτών τραπεζιών"),processBA);
 if (true) break;

case 67:
this.state = 68;
if (true) break;

case 68:
this.state = 77;
if (_errorslist.getSize()!=0) { 
this.state = 70;
}else {
this.state = 76;
}if (true) break;

case 70:
this.state = 71;
_errormess = "";
 if (true) break;

case 71:
this.state = 74;
this.step63 = 1;
// An empty list is excluded by state 68, so the limit is at least 0 and the loop body runs at
// least once.
this.limit63 = (int) (_errorslist.getSize()-1);
_i = 0 ;
this.state = 95;
if (true) break;

case 73:
this.state = 96;
// Errors are numbered from 1 in the text. For example, two entries give "... 1 : first\n... 2 :
// second\n".
_errormess = _errormess+"Σφάλμα τραπεζιού "+BA.NumberToString((_i+1))+" : "+BA.ObjectToString(_errorslist.Get(_i))+"\n";
 if (true) break;

case 74:
this.state = 77;
// The success count is _tablesnum minus the number of errors; with 5 tables and 2 errors, the
// report gives 3 succeeded and 2 failed, then the error lines.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Επιτυχές κλείσιμο τραπεζιών σε "+BA.NumberToString((_tablesnum-_errorslist.getSize()))+" τραπέζια.\nΑνεπιτυχές κλείσιμο τραπεζιών σε "+BA.NumberToString(_errorslist.getSize())+" τραπέζια.\nΣφάλματα τραπεζιών : \n"+_errormess),BA.ObjectToCharSequence("Κλείσιμο ανοιχτών τραπεζιών"),processBA);
 if (true) break;

case 76:
this.state = 77;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Επιτυχές κλείσιμο "+BA.NumberToString(_tablesnum)+" τραπεζιών!"),BA.ObjectToCharSequence("Κλείσιμο ανοιχτών τραπεζιών"),processBA);
 if (true) break;

case 77:
this.state = 78;
 if (true) break;

case 78:
this.state = 79;
 if (true) break;

case 79:
this.state = 82;
 if (true) break;

case 81:
this.state = 82;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Δεν βρέθηκαν ανοιχτά τραπέζια!"),BA.ObjectToCharSequence("Έλεγχος ανοιχτών τραπεζιών"),processBA);
 if (true) break;

case 82:
this.state = 85;
 if (true) break;

case 84:
this.state = 85;
// The provider request failed, and its error text in temp[1] is shown.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Σφάλμα στην επικοινωνία με τον Πάροχο! Μήνυμα σφάλματος : "+BA.ObjectToString(_temp[(int) (1)])),BA.ObjectToCharSequence("Κλείσιμο ανοιχτών τραπεζιών"),processBA);
 if (true) break;

case 85:
this.state = 86;
 if (true) break;

case 86:
this.state = 87;
 if (true) break;

case 87:
// Every branch that does not return early ends here, and state -1 makes the next loop pass return.
this.state = -1;
if (true) break;

case 90:
this.state = 45;
// While the index is in range, the next entry is wrapped as a Map and the flow goes to state 38;
// when the list is used up, the state stays 45 and the dialog is shown.
if (index30 < groupLen30) {
this.state = 38;
_m = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(group30.Get(index30)));
}
if (true) break;

case 91:
this.state = 90;
index30++;
if (true) break;

case 95:
this.state = 74;
// The step is always 1 here, so the test reduces to _i <= limit63; the loop goes back to state 73
// until every error has been added.
if ((step63 > 0 && _i <= limit63) || (step63 < 0 && _i >= limit63)) this.state = 73;
if (true) break;

case 96:
this.state = 95;
_i = _i+this.step63 ;
 if (true) break;

default:
 if (true) break;
            }
        }
    }
	}
public static Class<?> getObject() {
		return acttables.class;
	}
	/**
	 * Lazy caches of whether key handlers exist, looked up on the first key event and reused
	 * afterwards.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above, Back is handled on a later pass of the main loop and consumed
			// at once, so the system never finishes the activity by itself.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys are handled at once; a false result lets the system process the key.
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * Raises activity_keypress. A null or true result consumes the key. A false result for
		 * Back finishes the activity, and a false result for any other key is left to the system.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
    	if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// A null or true result from activity_keyup consumes the key; false passes it on.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it instead of the one that started
		// the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before afterFirstLayout has built _activity, or a pause of an instance that is
        // no longer current, raises no events.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed so none stays attached to the paused window.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (acttables) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (acttables) Pause event (activity is not paused). **");
		if (mostCurrent != null)
			processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause marks the process paused and clears mostCurrent. The static event
        // methods then have no instance until the next onResume.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that pauses without finishing is remembered so that the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
		mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted to the main handler instead of raised here. It runs after
        	// onResume returns, and only if this instance is still current then.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Drops the message when another instance became current, or none is, before it ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (acttables) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// The result goes to the BA runtime first, then to any onactivityresult hook with the
		// request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the "globals" event, which resets this activity's view fields in _globals.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult event per permission, in the order given.
        for (int i = 0;i < permissions.length;i++) {
            // A grant result of 0 is PackageManager.PERMISSION_GRANTED, so the second value is
            // true only for granted permissions.
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

    /**
     * Runs initializeProcessGlobals of the package's main class by reflection. Any failure is
     * rethrown as a RuntimeException, which stops afterFirstLayout.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scvmain = null;
/**
 * The button that is currently highlighted. _changdestat restores its status colour before it
 * highlights a new one.
 */
public anywheresoftware.b4a.objects.ButtonWrapper _ctable = null;
/**
 * Maps a table code to its status text, filled from the starter's status string on each redraw.
 */
public anywheresoftware.b4a.objects.collections.Map _mstatus = null;
/**
 * True when the last status string was not empty; when false, every button is drawn white and long
 * clicks always open a new order.
 */
public static boolean _isstat = false;
public anywheresoftware.b4a.objects.PanelWrapper _mpanel = null;
public anywheresoftware.b4a.objects.IME _ime = null;
/**
 * Message shown when an action needs a selected table and none is set.
 */
public static String _mstb = "";
/**
 * Button size override in dip; 0 selects the default size in _refresh2.
 */
public static short _dia = (short)0;
/**
 * Shared across instances and set up once per process in _process_globals. The provider close flow
 * clears it and then reads its size and entries.
 */
public static anywheresoftware.b4a.objects.collections.List _errorslist = null;
/**
 * Container for the option panels: a right-hand column in landscape, a strip along the top in
 * portrait.
 */
public anywheresoftware.b4a.objects.PanelWrapper _paneloptions = null;
public anywheresoftware.b4a.objects.PanelWrapper _paneloption1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _paneloption2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _paneloption3 = null;
public anywheresoftware.b4a.objects.PanelWrapper _paneloption4 = null;
public anywheresoftware.b4a.objects.PanelWrapper _paneloption5 = null;
public anywheresoftware.b4a.objects.PanelWrapper _paneloption6 = null;
public anywheresoftware.b4a.objects.PanelWrapper _paneloption7 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _new = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _par = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _cancel = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _info = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _paso = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _rfrsh = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _searchopened = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblnew = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpar = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcancel = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblinfo = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpaso = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblrfrsh = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblsearchopened = null;
public b4a.example.dateutils _dateutils = null;
public poseidon.animamenu.box.main _main = null;
public poseidon.animamenu.box.communicate _communicate = null;
public poseidon.animamenu.box.serverservice _serverservice = null;
public poseidon.animamenu.box.actproducts _actproducts = null;
public poseidon.animamenu.box.actpliromi _actpliromi = null;
public poseidon.animamenu.box.invincibleprinter _invincibleprinter = null;
public poseidon.animamenu.box.starter _starter = null;
public poseidon.animamenu.box.actsettings _actsettings = null;
public poseidon.animamenu.box.actwizard _actwizard = null;
public poseidon.animamenu.box.general _general = null;
public poseidon.animamenu.box.possettings _possettings = null;
public poseidon.animamenu.box.actaddprod _actaddprod = null;
public poseidon.animamenu.box.actabout _actabout = null;
public poseidon.animamenu.box.actaddcat _actaddcat = null;
public poseidon.animamenu.box.actaddsales _actaddsales = null;
public poseidon.animamenu.box.actaddtrapezia _actaddtrapezia = null;
public poseidon.animamenu.box.actcallerid _actcallerid = null;
public poseidon.animamenu.box.actdbload _actdbload = null;
public poseidon.animamenu.box.actgpstracking _actgpstracking = null;
public poseidon.animamenu.box.actmasstrapezia _actmasstrapezia = null;
public poseidon.animamenu.box.actmerides _actmerides = null;
public poseidon.animamenu.box.actmsgbox _actmsgbox = null;
public poseidon.animamenu.box.actnewcustomer _actnewcustomer = null;
public poseidon.animamenu.box.actparask _actparask = null;
public poseidon.animamenu.box.actparasks _actparasks = null;
public poseidon.animamenu.box.actpayviva _actpayviva = null;
public poseidon.animamenu.box.actpopup _actpopup = null;
public poseidon.animamenu.box.actpreview _actpreview = null;
public poseidon.animamenu.box.actprinter _actprinter = null;
public poseidon.animamenu.box.actrooms _actrooms = null;
public poseidon.animamenu.box.actsales _actsales = null;
public poseidon.animamenu.box.actselparask _actselparask = null;
public poseidon.animamenu.box.actsettingsprinter _actsettingsprinter = null;
public poseidon.animamenu.box.actsettingssip _actsettingssip = null;
public poseidon.animamenu.box.actshowpel _actshowpel = null;
public poseidon.animamenu.box.actstat _actstat = null;
public poseidon.animamenu.box.actsuspdel _actsuspdel = null;
public poseidon.animamenu.box.acttameiaki _acttameiaki = null;
public poseidon.animamenu.box.acttrapezia _acttrapezia = null;
public poseidon.animamenu.box.gpstracking _gpstracking = null;
public poseidon.animamenu.box.responsecodeinterpreter _responsecodeinterpreter = null;
public poseidon.animamenu.box.servicebox _servicebox = null;
public poseidon.animamenu.box.smalltameiaki _smalltameiaki = null;
public poseidon.animamenu.box.newinst2 _newinst2 = null;
public poseidon.animamenu.box.b4xcollections _b4xcollections = null;
public poseidon.animamenu.box.httputils2service _httputils2service = null;
public poseidon.animamenu.box.xuiviewsutils _xuiviewsutils = null;
/**
 * Builds the screen once layout is ready. It runs after _globals and before the first
 * _activity_resume, which fills the grid.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Τραπέζια"));
// Clears the starter's selection, so actions taken before a table is picked show the "no table"
// message.
mostCurrent._starter._seltable  = "";
mostCurrent._starter._seltablename  = "";
// Wraps a null button, so IsInitialized is false and the first _changdestat skips restoring a
// previous highlight.
mostCurrent._ctable = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Null));
_dia = (short)(0);
// The scroll view's inner height starts at the activity height; _refresh2 later sets the inner
// panel's height to fit the rows.
mostCurrent._scvmain.Initialize(mostCurrent.activityBA,mostCurrent._activity.getHeight());
// The "today's documents" menu item is added in both orientations, only when the ini flag read
// through _parsebooleanfromint is on. Its clicks go to _btnparast2_click.
if (mostCurrent._starter._tgd._parsebooleanfromint(mostCurrent._general._readini(mostCurrent.activityBA,"EnableParastSala"))) { 
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Παραστατικά ημέρας"),"btnParast2",anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"cats3.png",anywheresoftware.b4a.keywords.Common.PerXToCurrent(75f,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent(100f,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.True).getObject(),anywheresoftware.b4a.keywords.Common.True);
 };
// Landscape keeps the grid in the left 80.5% of the width, leaving the rest for the option column.
// Portrait starts the grid below the 11% option strip and moves check and exit into action-bar
// items.
if (mostCurrent._starter._islandscape==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._activity.AddView((android.view.View)(mostCurrent._scvmain.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent(80.5f,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent(100f,mostCurrent.activityBA));
 }else {
mostCurrent._activity.AddView((android.view.View)(mostCurrent._scvmain.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (7)),anywheresoftware.b4a.keywords.Common.PerYToCurrent(11f,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent(100f,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent(90f,mostCurrent.activityBA));
// The provider check item needs both starter flags on. It is named "pnl6", so a click reaches
// _pnl6_click, the same method the landscape panel calls.
if (mostCurrent._starter._paroxosenabled==anywheresoftware.b4a.keywords.Common.True) { 
if (mostCurrent._starter._foodsigparag==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Έλεγχος ανοιχτών τραπεζιών"),"pnl6",mostCurrent._general._materialicontobitmap(mostCurrent.activityBA,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (59574))),(float) (mostCurrent._starter._iconsize+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),anywheresoftware.b4a.keywords.Common.Colors.White).getObject(),anywheresoftware.b4a.keywords.Common.True);
 };
 };
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Ακύρωση"),"pnl7",mostCurrent._general._fontawesometobitmap(mostCurrent.activityBA,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (61714))),(float) (mostCurrent._starter._iconsize),anywheresoftware.b4a.keywords.Common.Colors.White).getObject(),anywheresoftware.b4a.keywords.Common.True);
 };
// Buttons are added to the scroll view's inner panel, not to the scroll view itself.
mostCurrent._mpanel = mostCurrent._scvmain.getPanel();
mostCurrent._mpanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (128),(int) (128)));
// _prepare needs the activity BA and runs before _readcustoms; the grid itself is drawn on resume,
// not here.
_prepare();
mostCurrent._ime.Initialize("");
_readcustoms();
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (128),(int) (128)));
mostCurrent._general._scrollbardisable(mostCurrent.activityBA,mostCurrent._scvmain,anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Clears the starter flag that marks this screen as active.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._starter._istableact  = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Each resume hides the keyboard, marks the screen active and redraws the grid from fresh status
 * data.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
mostCurrent._starter._istableact  = anywheresoftware.b4a.keywords.Common.True;
_refresh();
return "";
}
public static void  _autoclosedeltia_done(boolean _resp,int _tablesnum) throws Exception{
}
/**
 * Each table button sends its click here; the clicked view is taken from Sender and highlighted.
 */
public static String  _btn_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_changdestat((anywheresoftware.b4a.objects.ButtonWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(_btn.getObject()))));
return "";
}
/**
 * A long click selects the table as a click does, then opens either its orders or a new order
 * through _tablefunction.
 */
public static String  _btn_longclick() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_changdestat((anywheresoftware.b4a.objects.ButtonWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(_btn.getObject()))));
_tablefunction((anywheresoftware.b4a.objects.ButtonWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(_btn.getObject()))));
return "";
}
public static String  _btnparast2_click() throws Exception{
// Looks for any order row dated today with the fixed code. An empty result reads as 0 and only
// shows a message.
if (mostCurrent._starter._tgd._nval(mostCurrent._starter._tgd._executeone("select tguniquefield from orders where datest='"+mostCurrent._starter._tgan._getdate()+"' and code = 'ΤΡΑΠΕΖΙΑ' LIMIT 1"))==0) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Δεν υπάρχουν σημερινές κινήσεις παραστατικών!"),BA.ObjectToCharSequence(mostCurrent._starter._apptitle),processBA);
if (true) return "";
 };
// Sets the title, view index and date that the next activity reads from the starter, then starts
// that activity.
mostCurrent._starter._stattitle ="Διαχείριση Παραστατικών";
mostCurrent._starter._statind =11;
mostCurrent._starter._statdate =mostCurrent._starter._tgan._getdate();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._actstat.getObject()));
return "";
}
/**
 * Moves the highlight from the previously selected button to the given one and stores its tag and
 * text as the starter's selection.
 */
public static String  _changdestat(anywheresoftware.b4a.objects.ButtonWrapper _crtable) throws Exception{
// With no status data the old button goes back to plain white. Otherwise it gets its status
// colour, the same mapping _refresh2 uses.
if (_isstat==anywheresoftware.b4a.keywords.Common.False) { 
if (mostCurrent._ctable.IsInitialized()) { 
mostCurrent._ctable.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._ctable.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
 };
 }else {
if (mostCurrent._ctable.IsInitialized()) { 
// Status 0 and 1 are white with blue text, 2 is blue with white text, 3 is green and 4 is yellow.
// Any other value matches no case and leaves the colours as they are.
switch (BA.switchObjectToInt((short) (mostCurrent._starter._tgd._nval(BA.ObjectToString(mostCurrent._mstatus.Get(mostCurrent._ctable.getTag())))),(short) (0),(short) (1),(short) (2),(short) (3),(short) (4))) {
case 0: {
mostCurrent._ctable.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._ctable.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
 break; }
case 1: {
mostCurrent._ctable.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._ctable.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
 break; }
case 2: {
mostCurrent._ctable.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
mostCurrent._ctable.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 break; }
case 3: {
mostCurrent._ctable.setColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
mostCurrent._ctable.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
 break; }
case 4: {
mostCurrent._ctable.setColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._ctable.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
 break; }
}
;
 };
 };
// The new selection is cyan with blue text until another button is selected or the grid is
// redrawn.
mostCurrent._ctable = _crtable;
_crtable.setColor(anywheresoftware.b4a.keywords.Common.Colors.Cyan);
_crtable.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
// The tag holds the table code and the text holds its description; both stay set in the starter
// after this activity pauses.
mostCurrent._starter._seltable  = BA.ObjectToString(_crtable.getTag());
mostCurrent._starter._seltablename  = _crtable.getText();
// The table's waiter goes with it to the orders typed on the device: the waiter of the open table, else the table's own (FoodTrapezi.Service).
mostCurrent._starter._serv  = mostCurrent._starter._tgd._executeone2("select name from Sales where tguniquefield = (select case when IfNull(DS.Status,0) <> 0 and IfNull(DS.Service,0) <> 0 then DS.Service else FT.Service end from FoodTrapezi FT left join TableDayStatus DS on DS.Code = FT.Code where FT.Code = ?)",new String[]{mostCurrent._starter._seltable});
return "";
}
/**
 * Rebuilds the starter's _merides map from a packed string. Entries are split on character 15 and
 * each entry into key and number on character 14; a key that appears twice keeps its first value.
 */
public static String  _fillmerides(String _icross) throws Exception{
String[] _mctable = new String[]{};
String[] _mulctable = new String[]{};
int _i = 0;
String _mair = "";
double _mperc = 0;
mostCurrent._starter._merides.Initialize();
// "!" means no data: the map stays empty after Initialize, and nothing is parsed.
if ((_icross).equals("!")) { 
if (true) return "";};
// For example, "A" + char 14 + "50" + char 15 + "B" + char 14 + "25" gives A→50 and B→25. Each
// entry must contain the inner separator, or reading element 1 throws.
_mctable = anywheresoftware.b4a.keywords.Common.Regex.Split(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (15))),_icross);
{
final int step2 = 1;
final int limit2 = (short) (_mctable.length-1);
_i = (short) (0) ;
for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((short)(0 + _i + step2))  ) {
_mulctable = anywheresoftware.b4a.keywords.Common.Regex.Split(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (14))),_mctable[_i]);
_mair = _mulctable[(int) (0)];
_mperc = mostCurrent._starter._tgd._nval(_mulctable[(int) (1)]);
// Put only when the key is new, so a later duplicate does not overwrite the first value.
if (mostCurrent._starter._merides.ContainsKey((Object)(_mair))==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._starter._merides.Put((Object)(_mair),(Object)(_mperc));
 };
 }
};
return "";
}
/**
 * Creates fresh view wrappers and resets the per-activity state. It runs on every creation,
 * through initializeGlobals, before _activity_create.
 */
public static String  _globals() throws Exception{
mostCurrent._scvmain = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._ctable = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._mstatus = new anywheresoftware.b4a.objects.collections.Map();
_isstat = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._mpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._ime = new anywheresoftware.b4a.objects.IME();
// Message used whenever an action needs a selected table.
_mstb = "Δεν έχετε ορίσει τραπέζι!";
_dia = (short) (0);
mostCurrent._paneloptions = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._paneloption1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._paneloption2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._paneloption3 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._paneloption4 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._paneloption5 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._paneloption6 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._paneloption7 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._new = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._par = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._cancel = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._info = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._paso = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._rfrsh = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._searchopened = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lblnew = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblpar = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcancel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblinfo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblpaso = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblrfrsh = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblsearchopened = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public static void  _getopentables_done(Object[] _temp) throws Exception{
}
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Opens the products screen for the selected table. Without a selection, only the message is
 * shown.
 */
public static String  _pnl1_click() throws Exception{
if ((mostCurrent._starter._seltablename).equals("")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_mstb),BA.ObjectToCharSequence(mostCurrent._starter._apptitle),processBA);
if (true) return "";
 };
// When this ini flag is on, _merides is refilled before the products screen opens.
if (mostCurrent._starter._tgd._parsebooleanfromint(mostCurrent._general._readini(mostCurrent.activityBA,"DisUpdSynthYpol"))) { 
_fillmerides(mostCurrent._starter._tgan._checkmerides());
 };
// Clears this starter field before the products screen starts.
mostCurrent._starter._selagainproducts  = "";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._actproducts.getObject()));
return "";
}
/**
 * Touch handler for option 1, and the pattern for every option panel. Moving greys the label;
 * lifting the finger inside the panel fires the click; lifting outside only restores the colour.
 */
public static String  _pnl1_touch(int _action,float _x,float _y) throws Exception{
// The action codes follow Android MotionEvent: 0 is down, 1 is up and 2 is move.
if (_action==2) { 
mostCurrent._lblnew.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
 }else {
mostCurrent._lblnew.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (51),(int) (51),(int) (51)));
// The click fires only when both coordinates of the lift lie inside the panel's width and height,
// checked with _numberinrange.
if (_action==1) { 
if (mostCurrent._general._numberinrange(mostCurrent.activityBA,_x,(double) (0),(double) (mostCurrent._paneloption1.getWidth()))) { 
if (mostCurrent._general._numberinrange(mostCurrent.activityBA,_y,(double) (0),(double) (mostCurrent._paneloption1.getHeight()))) { 
_pnl1_click();
 };
 };
 };
 };
return "";
}
/**
 * Opens the payment screen for the selected table, but only if the table has orders.
 */
public static String  _pnl2_click() throws Exception{
if ((mostCurrent._starter._seltable).equals("")) { 
if (true) return "";
 };
// The selected code is parsed as a number before lookup, so it must be numeric. The empty case is
// caught just above without a message.
mostCurrent._starter._getpliromi  = mostCurrent._starter._tgan._getpliromi2((int)(Double.parseDouble(mostCurrent._starter._seltable)));
// An empty result, "-1" or "!" all mean no orders; a toast is shown and the payment screen does
// not open.
if ((mostCurrent._starter._getpliromi).equals("") || (mostCurrent._starter._getpliromi).equals("-1") || (mostCurrent._starter._getpliromi).equals("!")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Δεν βρέθηκαν παραγγελίες στο τραπέζι "+mostCurrent._starter._seltablename),anywheresoftware.b4a.keywords.Common.True);
if (true) return "";
 };
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._actpliromi.getObject()));
return "";
}
public static String  _pnl2_touch(int _action,float _x,float _y) throws Exception{
if (_action==2) { 
mostCurrent._lblpar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
 }else {
mostCurrent._lblpar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (51),(int) (51),(int) (51)));
if (_action==1) { 
if (mostCurrent._general._numberinrange(mostCurrent.activityBA,_x,(double) (0),(double) (mostCurrent._paneloption2.getWidth()))) { 
if (mostCurrent._general._numberinrange(mostCurrent.activityBA,_y,(double) (0),(double) (mostCurrent._paneloption2.getHeight()))) { 
_pnl2_click();
 };
 };
 };
 };
return "";
}
/**
 * Asks for a text and sends it with the selected table to the server service as "SendPaso".
 */
public static String  _pnl3_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog _d = null;
short _answ = (short)0;
String _res = "";
_d = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
if ((mostCurrent._starter._seltablename).equals("")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_mstb),BA.ObjectToCharSequence(mostCurrent._starter._apptitle),processBA);
if (true) return "";
 };
// The input starts with a preset word, which the user can edit.
_d.setInput("ΔΕΥΤΕΡΟ");
_answ = (short)(_d.Show(mostCurrent._general._readfk(mostCurrent.activityBA,"MN_11","Μήνυμα"),mostCurrent._general._readfk(mostCurrent.activityBA,"MN_111","Εκτύπωση σε Παρασκευαστήρια"),"\u039f\u039a",mostCurrent._general._readfk(mostCurrent.activityBA,"MN_49","Ακύρωση"),"",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)));
_res = _d.getInput().trim();
// Text that trims to empty sends nothing, whatever button was pressed; otherwise any response
// except CANCEL sends.
if (_res.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
if (_answ!=anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
// The payload is the table code, character 5, then the text; table "12" with text "X" sends "12" +
// char 5 + "X". It is delivered after this method returns.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._serverservice.getObject()),"SendPaso",mostCurrent._starter._seltable+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (5)))+_res);
 };
 };
return "";
}
public static String  _pnl3_touch(int _action,float _x,float _y) throws Exception{
if (_action==2) { 
mostCurrent._lblpaso.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
 }else {
mostCurrent._lblpaso.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (51),(int) (51),(int) (51)));
if (_action==1) { 
if (mostCurrent._general._numberinrange(mostCurrent.activityBA,_x,(double) (0),(double) (mostCurrent._paneloption3.getWidth()))) { 
if (mostCurrent._general._numberinrange(mostCurrent.activityBA,_y,(double) (0),(double) (mostCurrent._paneloption3.getHeight()))) { 
_pnl3_click();
 };
 };
 };
 };
return "";
}
/**
 * Shows which waiter holds the selected table in today's status, or a short toast when none is
 * recorded.
 */
public static String  _pnl4_click() throws Exception{
int _s = 0;
if ((mostCurrent._starter._seltablename).equals("")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_mstb),BA.ObjectToCharSequence(mostCurrent._starter._apptitle),processBA);
if (true) return "";
 };
// A table missing from TableDayStatus yields an empty result, which _nval reads as 0.
_s = (int)(mostCurrent._starter._tgd._nval(mostCurrent._starter._tgd._executeone("select Service from TableDayStatus where code="+mostCurrent._starter._seltable)));
// Service 0 means no waiter; any other value is looked up by id in the sales table for the name.
if (_s!=0) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("To τραπέζι "+mostCurrent._starter._seltablename+" ανήκει στο σερβιτόρο  "+mostCurrent._starter._tgd._executeone("select name from sales where tguniquefield="+BA.NumberToString(_s))),BA.ObjectToCharSequence(mostCurrent._starter._apptitle),processBA);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Δεν βρέθηκε σερβιτόρος για το συγκεκριμένο τραπέζι"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _pnl4_touch(int _action,float _x,float _y) throws Exception{
if (_action==2) { 
mostCurrent._lblinfo.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
 }else {
mostCurrent._lblinfo.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (51),(int) (51),(int) (51)));
if (_action==1) { 
if (mostCurrent._general._numberinrange(mostCurrent.activityBA,_x,(double) (0),(double) (mostCurrent._paneloption4.getWidth()))) { 
if (mostCurrent._general._numberinrange(mostCurrent.activityBA,_y,(double) (0),(double) (mostCurrent._paneloption4.getHeight()))) { 
_pnl4_click();
 };
 };
 };
 };
return "";
}
/**
 * Refreshes the day status of the tables, then redraws the grid, with a progress dialog shown for
 * the whole time.
 */
public static String  _pnl5_click() throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence(mostCurrent._starter._pleasewait));
mostCurrent._starter._tgan._refreshviolencesaladaystatus();
_refresh();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
public static String  _pnl5_touch(int _action,float _x,float _y) throws Exception{
if (_action==2) { 
mostCurrent._lblrfrsh.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
 }else {
mostCurrent._lblrfrsh.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (51),(int) (51),(int) (51)));
if (_action==1) { 
if (mostCurrent._general._numberinrange(mostCurrent.activityBA,_x,(double) (0),(double) (mostCurrent._paneloption5.getWidth()))) { 
if (mostCurrent._general._numberinrange(mostCurrent.activityBA,_y,(double) (0),(double) (mostCurrent._paneloption5.getHeight()))) { 
_pnl5_click();
 };
 };
 };
 };
return "";
}
/**
 * Each call starts a new state machine at state 0, so two quick clicks run two flows
 * independently. The first resume runs until the first dialog or wait.
 */
public static void  _pnl6_click() throws Exception{
ResumableSub_pnl6_click rsub = new ResumableSub_pnl6_click(null);
rsub.resume(processBA, null);
}
public static String  _pnl6_touch(int _action,float _x,float _y) throws Exception{
if (_action==2) { 
mostCurrent._lblsearchopened.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
 }else {
mostCurrent._lblsearchopened.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (51),(int) (51),(int) (51)));
if (_action==1) { 
if (mostCurrent._general._numberinrange(mostCurrent.activityBA,_x,(double) (0),(double) (mostCurrent._paneloption6.getWidth()))) { 
if (mostCurrent._general._numberinrange(mostCurrent.activityBA,_y,(double) (0),(double) (mostCurrent._paneloption6.getHeight()))) { 
_pnl6_click();
 };
 };
 };
 };
return "";
}
/**
 * Finishes the activity; the usual pause and destroy events follow.
 */
public static String  _pnl7_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _pnl7_touch(int _action,float _x,float _y) throws Exception{
if (_action==2) { 
mostCurrent._lblcancel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
 }else {
mostCurrent._lblcancel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (51),(int) (51),(int) (51)));
if (_action==1) { 
if (mostCurrent._general._numberinrange(mostCurrent.activityBA,_x,(double) (0),(double) (mostCurrent._paneloption7.getWidth()))) { 
if (mostCurrent._general._numberinrange(mostCurrent.activityBA,_y,(double) (0),(double) (mostCurrent._paneloption7.getHeight()))) { 
_pnl7_click();
 };
 };
 };
 };
return "";
}
/**
 * Builds the options panel with one icon and label per option. The layout differs by orientation
 * and by whether the provider options are on.
 */
public static String  _prepare() throws Exception{
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Scale<=1.5 && anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Scale>1) { 
float _scale = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Scale;
 }else if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Scale>=1.5 && anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Scale<2.5) { 
float _scale = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Scale;
 }else if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Scale>=2.5) { 
float _scale = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Scale;
 };
mostCurrent._paneloptions.Initialize(mostCurrent.activityBA,"");
// Landscape puts a light grey column on the right 19.5% of the width, at full height. Portrait
// uses a transparent strip across the top, 10% of the height plus 4 dip.
if (mostCurrent._starter._islandscape==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._paneloptions.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (234),(int) (234),(int) (234)));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._paneloptions.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent(80.5f,mostCurrent.activityBA),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent(19.5f,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent(100f,mostCurrent.activityBA));
 }else {
mostCurrent._paneloptions.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._paneloptions.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent(100f,mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent(10f,mostCurrent.activityBA)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
 };
mostCurrent._paneloption1.Initialize(mostCurrent.activityBA,"pnl1");
mostCurrent._paneloption2.Initialize(mostCurrent.activityBA,"pnl2");
mostCurrent._paneloption3.Initialize(mostCurrent.activityBA,"pnl3");
mostCurrent._paneloption4.Initialize(mostCurrent.activityBA,"pnl4");
mostCurrent._paneloption5.Initialize(mostCurrent.activityBA,"pnl5");
// Options 6 and 7 and their images and labels are created only in landscape; in portrait, check
// and exit are action-bar items.
if (mostCurrent._starter._islandscape==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._paneloption6.Initialize(mostCurrent.activityBA,"pnl6");
mostCurrent._paneloption7.Initialize(mostCurrent.activityBA,"pnl7");
mostCurrent._cancel.Initialize(mostCurrent.activityBA,"");
mostCurrent._searchopened.Initialize(mostCurrent.activityBA,"");
mostCurrent._lblcancel.Initialize(mostCurrent.activityBA,"");
mostCurrent._lblsearchopened.Initialize(mostCurrent.activityBA,"");
 };
mostCurrent._new.Initialize(mostCurrent.activityBA,"");
mostCurrent._par.Initialize(mostCurrent.activityBA,"");
mostCurrent._info.Initialize(mostCurrent.activityBA,"");
mostCurrent._paso.Initialize(mostCurrent.activityBA,"");
mostCurrent._rfrsh.Initialize(mostCurrent.activityBA,"");
mostCurrent._lblnew.Initialize(mostCurrent.activityBA,"");
mostCurrent._lblpar.Initialize(mostCurrent.activityBA,"");
mostCurrent._lblinfo.Initialize(mostCurrent.activityBA,"");
mostCurrent._lblpaso.Initialize(mostCurrent.activityBA,"");
mostCurrent._lblrfrsh.Initialize(mostCurrent.activityBA,"");
if (mostCurrent._starter._islandscape==anywheresoftware.b4a.keywords.Common.True) { 
// With both provider flags on, seven options are stacked; otherwise option 6 is left out and six
// options are stacked with taller rows.
if (mostCurrent._starter._paroxosenabled==anywheresoftware.b4a.keywords.Common.True && mostCurrent._starter._foodsigparag==anywheresoftware.b4a.keywords.Common.True) { 
// Tops step by 14% of the activity height and each row is 12% of the panel height. With a height
// of 1000 px, the rows start at 30, 170, 310 and so on, each 120 px high with 20 px gaps.
mostCurrent._paneloptions.AddView((android.view.View)(mostCurrent._paneloption1.getObject()),(int) (mostCurrent._paneloptions.getWidth()*0.05),anywheresoftware.b4a.keywords.Common.PerYToCurrent(3f,mostCurrent.activityBA),(int) (mostCurrent._paneloptions.getWidth()*0.9),(int) (mostCurrent._paneloptions.getHeight()*0.12));
mostCurrent._paneloptions.AddView((android.view.View)(mostCurrent._paneloption2.getObject()),(int) (mostCurrent._paneloptions.getWidth()*0.05),anywheresoftware.b4a.keywords.Common.PerYToCurrent(17f,mostCurrent.activityBA),(int) (mostCurrent._paneloptions.getWidth()*0.9),(int) (mostCurrent._paneloptions.getHeight()*0.12));
mostCurrent._paneloptions.AddView((android.view.View)(mostCurrent._paneloption3.getObject()),(int) (mostCurrent._paneloptions.getWidth()*0.05),anywheresoftware.b4a.keywords.Common.PerYToCurrent(31f,mostCurrent.activityBA),(int) (mostCurrent._paneloptions.getWidth()*0.9),(int) (mostCurrent._paneloptions.getHeight()*0.12));
mostCurrent._paneloptions.AddView((android.view.View)(mostCurrent._paneloption4.getObject()),(int) (mostCurrent._paneloptions.getWidth()*0.05),anywheresoftware.b4a.keywords.Common.PerYToCurrent(45f,mostCurrent.activityBA),(int) (mostCurrent._paneloptions.getWidth()*0.9),(int) (mostCurrent._paneloptions.getHeight()*0.12));
mostCurrent._paneloptions.AddView((android.view.View)(mostCurrent._paneloption5.getObject()),(int) (mostCurrent._paneloptions.getWidth()*0.05),anywheresoftware.b4a.keywords.Common.PerYToCurrent(59f,mostCurrent.activityBA),(int) (mostCurrent._paneloptions.getWidth()*0.9),(int) (mostCurrent._paneloptions.getHeight()*0.12));
mostCurrent._paneloptions.AddView((android.view.View)(mostCurrent._paneloption6.getObject()),(int) (mostCurrent._paneloptions.getWidth()*0.05),anywheresoftware.b4a.keywords.Common.PerYToCurrent(73f,mostCurrent.activityBA),(int) (mostCurrent._paneloptions.getWidth()*0.9),(int) (mostCurrent._paneloptions.getHeight()*0.12));
mostCurrent._paneloptions.AddView((android.view.View)(mostCurrent._paneloption7.getObject()),(int) (mostCurrent._paneloptions.getWidth()*0.05),anywheresoftware.b4a.keywords.Common.PerYToCurrent(87f,mostCurrent.activityBA),(int) (mostCurrent._paneloptions.getWidth()*0.9),(int) (mostCurrent._paneloptions.getHeight()*0.12));
// Each row has an icon in its left 20% and a label in the remaining 80%, starting where the icon
// ends.
mostCurrent._paneloption1.AddView((android.view.View)(mostCurrent._new.getObject()),(int) (0),(int) (0),(int) (mostCurrent._paneloption1.getWidth()*0.2),mostCurrent._paneloption1.getHeight());
mostCurrent._paneloption1.AddView((android.view.View)(mostCurrent._lblnew.getObject()),mostCurrent._new.getWidth(),(int) (0),(int) (mostCurrent._paneloption1.getWidth()*0.8),mostCurrent._paneloption1.getHeight());
mostCurrent._paneloption2.AddView((android.view.View)(mostCurrent._par.getObject()),(int) (0),(int) (0),(int) (mostCurrent._paneloption2.getWidth()*0.2),mostCurrent._paneloption2.getHeight());
mostCurrent._paneloption2.AddView((android.view.View)(mostCurrent._lblpar.getObject()),mostCurrent._par.getWidth(),(int) (0),(int) (mostCurrent._paneloption2.getWidth()*0.8),mostCurrent._paneloption2.getHeight());
mostCurrent._paneloption3.AddView((android.view.View)(mostCurrent._paso.getObject()),(int) (0),(int) (0),(int) (mostCurrent._paneloption3.getWidth()*0.2),mostCurrent._paneloption3.getHeight());
mostCurrent._paneloption3.AddView((android.view.View)(mostCurrent._lblpaso.getObject()),mostCurrent._paso.getWidth(),(int) (0),(int) (mostCurrent._paneloption3.getWidth()*0.8),mostCurrent._paneloption3.getHeight());
mostCurrent._paneloption4.AddView((android.view.View)(mostCurrent._info.getObject()),(int) (0),(int) (0),(int) (mostCurrent._paneloption4.getWidth()*0.2),mostCurrent._paneloption4.getHeight());
mostCurrent._paneloption4.AddView((android.view.View)(mostCurrent._lblinfo.getObject()),mostCurrent._info.getWidth(),(int) (0),(int) (mostCurrent._paneloption4.getWidth()*0.8),mostCurrent._paneloption4.getHeight());
mostCurrent._paneloption5.AddView((android.view.View)(mostCurrent._rfrsh.getObject()),(int) (0),(int) (0),(int) (mostCurrent._paneloption5.getWidth()*0.2),mostCurrent._paneloption5.getHeight());
mostCurrent._paneloption5.AddView((android.view.View)(mostCurrent._lblrfrsh.getObject()),mostCurrent._rfrsh.getWidth(),(int) (0),(int) (mostCurrent._paneloption5.getWidth()*0.8),mostCurrent._paneloption5.getHeight());
mostCurrent._paneloption6.AddView((android.view.View)(mostCurrent._searchopened.getObject()),(int) (0),(int) (0),(int) (mostCurrent._paneloption6.getWidth()*0.2),mostCurrent._paneloption6.getHeight());
mostCurrent._paneloption6.AddView((android.view.View)(mostCurrent._lblsearchopened.getObject()),mostCurrent._searchopened.getWidth(),(int) (0),(int) (mostCurrent._paneloption6.getWidth()*0.8),mostCurrent._paneloption6.getHeight());
mostCurrent._paneloption7.AddView((android.view.View)(mostCurrent._cancel.getObject()),(int) (0),(int) (0),(int) (mostCurrent._paneloption7.getWidth()*0.2),mostCurrent._paneloption7.getHeight());
mostCurrent._paneloption7.AddView((android.view.View)(mostCurrent._lblcancel.getObject()),mostCurrent._cancel.getWidth(),(int) (0),(int) (mostCurrent._paneloption7.getWidth()*0.8),mostCurrent._paneloption7.getHeight());
// Option 6 uses a Material icon drawn to a bitmap at 33 dip, rather than an asset image like the
// other options.
mostCurrent._searchopened.setBitmap(mostCurrent._general._materialicontobitmap(mostCurrent.activityBA,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (59574))),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (33))),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (192),(int) (135),(int) (83))).getObject());
mostCurrent._lblsearchopened.setText(BA.ObjectToCharSequence("Έλεγχος ανοιχτών τραπεζιών στον πάροχο ΥΠΑΗΕΣ"));
mostCurrent._lblsearchopened.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._lblsearchopened.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (51),(int) (51),(int) (51)));
mostCurrent._lblsearchopened.setTextSize((float) (18));
 }else {
// Without the provider options, tops step by 16% and rows are 14% of the panel high; option 7
// moves up into the place option 6 would have taken.
mostCurrent._paneloptions.AddView((android.view.View)(mostCurrent._paneloption1.getObject()),(int) (mostCurrent._paneloptions.getWidth()*0.05),anywheresoftware.b4a.keywords.Common.PerYToCurrent(3f,mostCurrent.activityBA),(int) (mostCurrent._paneloptions.getWidth()*0.9),(int) (mostCurrent._paneloptions.getHeight()*0.14));
mostCurrent._paneloptions.AddView((android.view.View)(mostCurrent._paneloption2.getObject()),(int) (mostCurrent._paneloptions.getWidth()*0.05),anywheresoftware.b4a.keywords.Common.PerYToCurrent(19f,mostCurrent.activityBA),(int) (mostCurrent._paneloptions.getWidth()*0.9),(int) (mostCurrent._paneloptions.getHeight()*0.14));
mostCurrent._paneloptions.AddView((android.view.View)(mostCurrent._paneloption3.getObject()),(int) (mostCurrent._paneloptions.getWidth()*0.05),anywheresoftware.b4a.keywords.Common.PerYToCurrent(35f,mostCurrent.activityBA),(int) (mostCurrent._paneloptions.getWidth()*0.9),(int) (mostCurrent._paneloptions.getHeight()*0.14));
mostCurrent._paneloptions.AddView((android.view.View)(mostCurrent._paneloption4.getObject()),(int) (mostCurrent._paneloptions.getWidth()*0.05),anywheresoftware.b4a.keywords.Common.PerYToCurrent(51f,mostCurrent.activityBA),(int) (mostCurrent._paneloptions.getWidth()*0.9),(int) (mostCurrent._paneloptions.getHeight()*0.14));
mostCurrent._paneloptions.AddView((android.view.View)(mostCurrent._paneloption5.getObject()),(int) (mostCurrent._paneloptions.getWidth()*0.05),anywheresoftware.b4a.keywords.Common.PerYToCurrent(67f,mostCurrent.activityBA),(int) (mostCurrent._paneloptions.getWidth()*0.9),(int) (mostCurrent._paneloptions.getHeight()*0.14));
mostCurrent._paneloptions.AddView((android.view.View)(mostCurrent._paneloption7.getObject()),(int) (mostCurrent._paneloptions.getWidth()*0.05),anywheresoftware.b4a.keywords.Common.PerYToCurrent(83f,mostCurrent.activityBA),(int) (mostCurrent._paneloptions.getWidth()*0.9),(int) (mostCurrent._paneloptions.getHeight()*0.14));
mostCurrent._paneloption1.AddView((android.view.View)(mostCurrent._new.getObject()),(int) (0),(int) (0),(int) (mostCurrent._paneloption1.getWidth()*0.2),mostCurrent._paneloption1.getHeight());
mostCurrent._paneloption1.AddView((android.view.View)(mostCurrent._lblnew.getObject()),mostCurrent._new.getWidth(),(int) (0),(int) (mostCurrent._paneloption1.getWidth()*0.8),mostCurrent._paneloption1.getHeight());
mostCurrent._paneloption2.AddView((android.view.View)(mostCurrent._par.getObject()),(int) (0),(int) (0),(int) (mostCurrent._paneloption2.getWidth()*0.2),mostCurrent._paneloption2.getHeight());
mostCurrent._paneloption2.AddView((android.view.View)(mostCurrent._lblpar.getObject()),mostCurrent._par.getWidth(),(int) (0),(int) (mostCurrent._paneloption2.getWidth()*0.8),mostCurrent._paneloption2.getHeight());
mostCurrent._paneloption3.AddView((android.view.View)(mostCurrent._paso.getObject()),(int) (0),(int) (0),(int) (mostCurrent._paneloption3.getWidth()*0.2),mostCurrent._paneloption3.getHeight());
mostCurrent._paneloption3.AddView((android.view.View)(mostCurrent._lblpaso.getObject()),mostCurrent._paso.getWidth(),(int) (0),(int) (mostCurrent._paneloption3.getWidth()*0.8),mostCurrent._paneloption3.getHeight());
mostCurrent._paneloption4.AddView((android.view.View)(mostCurrent._info.getObject()),(int) (0),(int) (0),(int) (mostCurrent._paneloption4.getWidth()*0.2),mostCurrent._paneloption4.getHeight());
mostCurrent._paneloption4.AddView((android.view.View)(mostCurrent._lblinfo.getObject()),mostCurrent._info.getWidth(),(int) (0),(int) (mostCurrent._paneloption4.getWidth()*0.8),mostCurrent._paneloption4.getHeight());
mostCurrent._paneloption5.AddView((android.view.View)(mostCurrent._rfrsh.getObject()),(int) (0),(int) (0),(int) (mostCurrent._paneloption5.getWidth()*0.2),mostCurrent._paneloption5.getHeight());
mostCurrent._paneloption5.AddView((android.view.View)(mostCurrent._lblrfrsh.getObject()),mostCurrent._rfrsh.getWidth(),(int) (0),(int) (mostCurrent._paneloption5.getWidth()*0.8),mostCurrent._paneloption5.getHeight());
mostCurrent._paneloption7.AddView((android.view.View)(mostCurrent._cancel.getObject()),(int) (0),(int) (0),(int) (mostCurrent._paneloption7.getWidth()*0.2),mostCurrent._paneloption7.getHeight());
mostCurrent._paneloption7.AddView((android.view.View)(mostCurrent._lblcancel.getObject()),mostCurrent._cancel.getWidth(),(int) (0),(int) (mostCurrent._paneloption7.getWidth()*0.8),mostCurrent._paneloption7.getHeight());
 };
 }else {
// Portrait tiles start 4 dip above the strip and are 4 dip taller, so they stick out 4 dip above
// its top edge. Their widths are 22%, 22.5%, 15%, 15% and 20% of the strip.
mostCurrent._paneloptions.AddView((android.view.View)(mostCurrent._paneloption1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (7)),(int) (-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),(int) (mostCurrent._paneloptions.getWidth()*0.22),(int) (mostCurrent._paneloptions.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
// Option 1 sits at 7 dip, so adding its width plus 11 dip leaves a 4 dip gap. At density 2 and a
// width of 1000, option 1 spans 14 to 234 and option 2 starts at 242.
mostCurrent._paneloptions.AddView((android.view.View)(mostCurrent._paneloption2.getObject()),(int) (mostCurrent._paneloption1.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (11))),(int) (-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),(int) (mostCurrent._paneloptions.getWidth()*0.225),(int) (mostCurrent._paneloptions.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
mostCurrent._paneloptions.AddView((android.view.View)(mostCurrent._paneloption3.getObject()),(int) (mostCurrent._paneloption2.getWidth()+mostCurrent._paneloption2.getLeft()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),(int) (-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),(int) (mostCurrent._paneloptions.getWidth()*0.15),(int) (mostCurrent._paneloptions.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
mostCurrent._paneloptions.AddView((android.view.View)(mostCurrent._paneloption4.getObject()),(int) (mostCurrent._paneloption3.getWidth()+mostCurrent._paneloption3.getLeft()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),(int) (-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),(int) (mostCurrent._paneloptions.getWidth()*0.15),(int) (mostCurrent._paneloptions.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
mostCurrent._paneloptions.AddView((android.view.View)(mostCurrent._paneloption5.getObject()),(int) (mostCurrent._paneloption4.getWidth()+mostCurrent._paneloption4.getLeft()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),(int) (-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),(int) (mostCurrent._paneloptions.getWidth()*0.2),(int) (mostCurrent._paneloptions.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (Object)(mostCurrent._paneloption1.getObject()))).SetColorAndBorder(anywheresoftware.b4a.keywords.Common.Colors.White,(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
mostCurrent._paneloption1.AddView((android.view.View)(mostCurrent._new.getObject()),(int) (0),(int) (0),mostCurrent._paneloption1.getWidth(),(int) (mostCurrent._paneloption1.getHeight()*0.5));
mostCurrent._paneloption1.AddView((android.view.View)(mostCurrent._lblnew.getObject()),(int) (0),(int) (mostCurrent._paneloption1.getHeight()*0.425),mostCurrent._paneloption1.getWidth(),(int) (mostCurrent._paneloption1.getHeight()*0.55));
((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (Object)(mostCurrent._paneloption2.getObject()))).SetColorAndBorder(anywheresoftware.b4a.keywords.Common.Colors.White,(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
mostCurrent._paneloption2.AddView((android.view.View)(mostCurrent._par.getObject()),(int) (0),(int) (0),mostCurrent._paneloption2.getWidth(),(int) (mostCurrent._paneloption2.getHeight()*0.5));
mostCurrent._paneloption2.AddView((android.view.View)(mostCurrent._lblpar.getObject()),(int) (0),(int) (mostCurrent._paneloption2.getHeight()*0.425),mostCurrent._paneloption2.getWidth(),(int) (mostCurrent._paneloption2.getHeight()*0.55));
((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (Object)(mostCurrent._paneloption3.getObject()))).SetColorAndBorder(anywheresoftware.b4a.keywords.Common.Colors.White,(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
mostCurrent._paneloption3.AddView((android.view.View)(mostCurrent._paso.getObject()),(int) (0),(int) (0),mostCurrent._paneloption3.getWidth(),(int) (mostCurrent._paneloption3.getHeight()*0.5));
mostCurrent._paneloption3.AddView((android.view.View)(mostCurrent._lblpaso.getObject()),(int) (0),(int) (mostCurrent._paneloption3.getHeight()*0.425),mostCurrent._paneloption3.getWidth(),(int) (mostCurrent._paneloption3.getHeight()*0.55));
((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (Object)(mostCurrent._paneloption4.getObject()))).SetColorAndBorder(anywheresoftware.b4a.keywords.Common.Colors.White,(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
mostCurrent._paneloption4.AddView((android.view.View)(mostCurrent._info.getObject()),(int) (0),(int) (0),mostCurrent._paneloption4.getWidth(),(int) (mostCurrent._paneloption4.getHeight()*0.5));
mostCurrent._paneloption4.AddView((android.view.View)(mostCurrent._lblinfo.getObject()),(int) (0),(int) (mostCurrent._paneloption4.getHeight()*0.425),mostCurrent._paneloption4.getWidth(),(int) (mostCurrent._paneloption4.getHeight()*0.55));
((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (Object)(mostCurrent._paneloption5.getObject()))).SetColorAndBorder(anywheresoftware.b4a.keywords.Common.Colors.White,(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
mostCurrent._paneloption5.AddView((android.view.View)(mostCurrent._rfrsh.getObject()),(int) (0),(int) (0),mostCurrent._paneloption5.getWidth(),(int) (mostCurrent._paneloption5.getHeight()*0.5));
mostCurrent._paneloption5.AddView((android.view.View)(mostCurrent._lblrfrsh.getObject()),(int) (0),(int) (mostCurrent._paneloption5.getHeight()*0.425),mostCurrent._paneloption5.getWidth(),(int) (mostCurrent._paneloption5.getHeight()*0.55));
 };
mostCurrent._new.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"new.png").getObject()));
mostCurrent._par.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"orders.png").getObject()));
mostCurrent._info.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"info.png").getObject()));
mostCurrent._paso.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Paso.png").getObject()));
mostCurrent._rfrsh.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"refresh.png").getObject()));
mostCurrent._lblnew.setText(BA.ObjectToCharSequence("Νέα Παραγγελία"));
mostCurrent._lblpar.setText(BA.ObjectToCharSequence("Παραγγελίες"));
mostCurrent._lblinfo.setText(BA.ObjectToCharSequence("Info"));
mostCurrent._lblpaso.setText(BA.ObjectToCharSequence("Πάσο"));
mostCurrent._lblrfrsh.setText(BA.ObjectToCharSequence("Ανανέωση"));
mostCurrent._lblnew.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._lblpar.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._lblinfo.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._lblpaso.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._lblrfrsh.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._lblnew.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (51),(int) (51),(int) (51)));
mostCurrent._lblpar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (51),(int) (51),(int) (51)));
mostCurrent._lblinfo.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (51),(int) (51),(int) (51)));
mostCurrent._lblpaso.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (51),(int) (51),(int) (51)));
mostCurrent._lblrfrsh.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (51),(int) (51),(int) (51)));
mostCurrent._lblnew.setTextSize((float) (17));
mostCurrent._lblpar.setTextSize((float) (17));
mostCurrent._lblinfo.setTextSize((float) (17));
mostCurrent._lblpaso.setTextSize((float) (17));
mostCurrent._lblrfrsh.setTextSize((float) (17));
// Only landscape has the exit panel; its icon is drawn from the icon font, 3 dip smaller than the
// starter's icon size, in orange.
if (mostCurrent._starter._islandscape==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._cancel.setBitmap(mostCurrent._general._fontawesometobitmap(mostCurrent.activityBA,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (61714))),(float) (mostCurrent._starter._iconsize-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (144),(int) (0))).getObject());
mostCurrent._lblcancel.setText(BA.ObjectToCharSequence("Έξοδος"));
mostCurrent._lblcancel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._lblcancel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (51),(int) (51),(int) (51)));
mostCurrent._lblcancel.setTextSize((float) (17));
 };
return "";
}
/**
 * Runs once per process and creates the shared error list used by the provider close flow.
 */
public static String  _process_globals() throws Exception{
_errorslist = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Reads the first settings row and splits its custom property field on "/" into the starter's
 * array.
 */
public static String  _readcustoms() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
String _customprops = "";
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor1 = mostCurrent._starter._tgd._getcursor("SELECT customprop from settings LIMIT 1");
if (_cursor1.IsInitialized() && _cursor1.getRowCount()>0) { 
_cursor1.setPosition((int) (0));
_customprops = mostCurrent._starter._tgd._vfieldval(_cursor1.GetString("customprop"));
// An empty field leaves the starter's array as it was.
if (_customprops.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._starter._customprops  = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_customprops);};
 };
// The cursor is closed whenever it was opened, even if it had no rows.
if (_cursor1.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_cursor1.Close();};
return "";
}
/**
 * Fetches the current table status string and redraws the grid with it.
 */
public static String  _refresh() throws Exception{
String _status = "";
_status = mostCurrent._starter._tgan._showtables("");
// "!" means the status could not be read. The stored status and the grid are left unchanged, and
// nothing is redrawn.
if ((_status).equals("!")) { 
if (true) return "";
 };
mostCurrent._starter._tablestatus  = _status;
_refresh2();
return "";
}
/**
 * Rebuilds every table button. It parses the status string into _mstatus, reads the free tables,
 * sizes a grid to the screen width, adds one coloured button per record and sets the panel height.
 */
public static String  _refresh2() throws Exception{
short _counter = 0;
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
String[] _mulct = new String[]{};
String[] _mctable = new String[]{};
tgrecordset _rset = null;
short _btnforrows = 0;
short _btn_size = 0;
short _firstrow = 0;
short _rowcount = 0;
short _colcount = 0;
short _max_rows = 0;
short _rowwidth = 0;
short _lg1 = 0;
short _lg2 = 0;
_rset = new tgrecordset();
mostCurrent._mstatus.Initialize();
_isstat = anywheresoftware.b4a.keywords.Common.False;
// An empty status string leaves _isstat false, so buttons are drawn white and long clicks always
// open a new order.
if (mostCurrent._starter._tablestatus.length()>0) { 
_isstat = anywheresoftware.b4a.keywords.Common.True;
_mctable = anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",mostCurrent._starter._tablestatus);
{
final int step62 = 1;
final int limit62 = (short) (_mctable.length-1);
_lg1 = (short) (0) ;
for (;(step62 > 0 && _lg1 <= limit62) || (step62 < 0 && _lg1 >= limit62) ;_lg1 = ((short)(0 + _lg1 + step62))  ) {
_mulct = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_mctable[_lg1]);
// Entries are separated by "|" and each holds a code, then "/" and a status; "5/2|7/3" gives 5→"2"
// and 7→"3". A later duplicate code overwrites an earlier one.
mostCurrent._mstatus.Put((Object)(_mulct[(int) (0)]),(Object)(_mulct[(int) (1)]));
 }
};
 };
// Only tables whose status is 0 or null are listed, in code order.
_rset = mostCurrent._starter._tgd._gettgrecordset("select * from foodtrapezi where IfNull(status,0) = 0 order by code","");
mostCurrent._mpanel.RemoveAllViews();
_btnforrows = (short) (_rset._recordcount());
_firstrow = (short) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
// Phones default to 70 dip buttons and tablets to 89 dip; a non-zero _dia overrides both.
if (mostCurrent._general._istable(mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.False) { 
if (_dia==0) { 
_btn_size = (short) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
 }else {
// At density 2.0, a _dia of 80 gives 160 px.
_btn_size = (short) (_dia*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
 };
 }else {
if (_dia==0) { 
_btn_size = (short) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (89)));
 }else {
_btn_size = (short) (_dia*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
 };
 };
// Pitch of one grid cell: a 4 dip margin plus the button size. At density 3 with 70 dip buttons,
// that is 12 + 210 = 222 px.
_rowcount = (short) (_firstrow+_btn_size);
// _colcount holds the index of the last column
if (mostCurrent._starter._islandscape==anywheresoftware.b4a.keywords.Common.True) { 
// Landscape fits columns into 80% of the activity width. For a portrait width of 1080 and a pitch
// of 222, floor(4.86) − 1 = 3, so there are four columns.
_colcount = (short) ((int) (anywheresoftware.b4a.keywords.Common.Floor((double) (mostCurrent._activity.getWidth()*80)/100.0/(double) _rowcount)-1.0));
 }else {
_colcount = (short) ((int) (anywheresoftware.b4a.keywords.Common.Floor(mostCurrent._activity.getWidth()/(double) _rowcount)-1.0));
 };
// Ten tables in four columns give floor(10/4) = 2, and the loop below draws rows 0 to 2. Casts use
// short, so counts above 32767 wrap.
_max_rows = (short) ((int) (anywheresoftware.b4a.keywords.Common.Floor((double) (_btnforrows)/(double) (_colcount+1))));
// When the screen is narrower than one cell, the column index is −1 and the division by zero
// yields infinity. That casts through int to short as −1, which this guard lifts to 1.
if (_max_rows<0) { 
_max_rows = (short) (1);};
_counter = (short) (0);
// Runs max_rows + 1 rows. When the count is an exact multiple of the column count, the last row
// has no buttons but still adds to the height.
for (_lg1 = (short) (0); _lg1 <= _max_rows; _lg1 = (short) (_lg1 + 1)) {
_lg2 = (short) (0);
while (_lg2 <= _colcount) {
// records are addressed from 1
_counter = (short) (_counter + 1);
// Slots after the last record stay empty; the loops still run to the end of the row.
if (_counter<=_btnforrows) { 
_rset._move(_counter);
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b.Initialize(mostCurrent.activityBA,"btn");
// Buttons sit at the margin plus column or row times the pitch; column 2 of row 1 at pitch 222 and
// margin 12 is at (456, 234).
mostCurrent._mpanel.AddView((android.view.View)(_b.getObject()),(int) (_firstrow+_lg2*_rowcount),(int) (_firstrow+_lg1*_rowcount),_btn_size,_btn_size);
_b.setText(BA.ObjectToCharSequence(_rset._getfield("description")));
_b.setTag(_rset._getfield("code"));
_b.setTextSize((float) (20));
_b.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
if (_isstat==anywheresoftware.b4a.keywords.Common.False) { 
_b.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 }else {
// Buttons use the same status colours as _changdestat; a status outside 0 to 4 sets no background
// and keeps the blue text.
switch (BA.switchObjectToInt((short) (mostCurrent._starter._tgd._nval(BA.ObjectToString(mostCurrent._mstatus.Get(_rset._getfield("code"))))),(short) (0),(short) (1),(short) (2),(short) (3),(short) (4))) {
case 0: {
_b.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 break; }
case 1: {
_b.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 break; }
case 2: {
_b.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
_b.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 break; }
case 3: {
_b.setColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
_b.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
 break; }
case 4: {
_b.setColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
_b.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
 break; }
}
;
 };
 };
_lg2 = (short) (_lg2 + 1);
 }
// width of the first row, used to centre the grid
if (_rowwidth==0) { 
// After a full row, _lg2 equals the column count, so four columns at pitch 222 give 12 + 3×222 +
// 210 = 888 px.
_rowwidth = (short) (_firstrow+(_lg2-1)*_rowcount+_btn_size);
 };
 }
if (mostCurrent._starter._islandscape==anywheresoftware.b4a.keywords.Common.True) { 
// The height covers every drawn row plus a bottom margin of 30 dip in landscape and 10 dip in
// portrait. Three rows at pitch 222 and density 3 give 696 px in portrait.
mostCurrent._mpanel.setHeight((int) ((_max_rows+1)*_rowcount+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))));
 }else {
mostCurrent._mpanel.setHeight((int) ((_max_rows+1)*_rowcount+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
 };
_rset._close();
if (mostCurrent._starter._islandscape==anywheresoftware.b4a.keywords.Common.False) { 
// Portrait centres the grid by moving the scroll view: (1080 − 888) / 2 − 4 gives a left of 92 px.
mostCurrent._scvmain.setLeft((int) ((mostCurrent._activity.getWidth()-_rowwidth)/(double)2-4));
 };
return "";
}
/**
 * Opens the orders screen through _pnl2_click for a table whose status is neither 0 nor 1.
 * Otherwise, including when there is no status data, it starts a new order through _pnl1_click.
 */
public static String  _tablefunction(anywheresoftware.b4a.objects.ButtonWrapper _btn) throws Exception{
String _map_result = "";
_map_result = BA.ObjectToString(_btn.getTag());
if (_isstat==anywheresoftware.b4a.keywords.Common.True) { 
// A table missing from _mstatus makes Get return null, and the result then depends on how _nval
// reads the converted text.
if (mostCurrent._starter._tgd._nval(BA.ObjectToString(mostCurrent._mstatus.Get((Object)(_map_result))))!=0 && mostCurrent._starter._tgd._nval(BA.ObjectToString(mostCurrent._mstatus.Get((Object)(_map_result))))!=1) { 
_pnl2_click();
if (true) return "";
 };
 };
_pnl1_click();
return "";
}
}
