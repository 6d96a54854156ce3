/*
 * Shows pending delivery orders parsed from the static `_suspenddeliver` string in a six-column
 * table, and lets the user select one order and a courier code from `_dianomeis`. It then sends
 * the order to `serverservice` through `ExoflisiDelivery`, optionally after a card-terminal picker
 * and a signing step that starts a card transaction. The activity lifecycle runs `onCreate`, then
 * `WaitForLayout`, then `afterFirstLayout`, which raises `globals`, `activity_create` and
 * `activity_resume` by name through `processBA`. The static `_sub` methods act on `mostCurrent`
 * and share static fields such as `_iscard`, `_cdianomeas` and `_datatosend`. Multi-step flows are
 * `ResumableSub` state machines that return at each dialog or `WaitFor` and resume on events such
 * as `msgbox_result` or `paycards_done`.
 */
package poseidon.animamenu.box;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class actsuspdel extends Activity implements B4AActivity{
	/**
	 * The instance that every static `_sub` method works on through `mostCurrent._activity`,
	 * `mostCurrent._table1` and so on. `onCreate` and `onResume` set it, and `onPause` clears it
	 * unless `dontPause` is set, so those subs expect a live, resumed instance.
	 */
	public static actsuspdel mostCurrent;
	/**
	 * Reset to false by every `onCreate` so the new instance waits for its own layout, and set
	 * true by `WaitForLayout` just before `afterFirstLayout` runs, so that method runs once per
	 * creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first `activity_create` of the process has been raised; it is passed to
	 * that event as its first-time flag and also decides whether the SHELL event is raised.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by all instances and created only by the first `onCreate`; later instances reuse it,
	 * which is why the static fields below outlive a recreated activity.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Weakly holds an instance that paused without finishing; the next `onCreate` finishes it if
     * it still exists and is not the new one, and `onDestroy` clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, `onPause` still raises `activity_pause` but keeps the process unpaused and leaves
     * `mostCurrent` pointing at this instance.
     */
    public static boolean dontPause;
    public static boolean _cardsactive = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first instance builds the process BA and loads this class's subs into it; the
        // device density is recorded once at the same time.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "poseidon.animamenu.box", "poseidon.animamenu.box.actsuspdel");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        }
        else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (actsuspdel).");
                previous.finish();
            }
        }
        // The process stays marked paused until `afterFirstLayout` or `ResumeMessage` clears the
        // flag once the layout is ready.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        getWindow().setFlags(1024, 1024);
        // The old activity BA reference is dropped here; `afterFirstLayout` installs a weak
        // reference to the new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // `wl` is handed to the starter helper; when `startFromActivity` returns true, the first
        // layout check is posted here after 5 ms.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    /**
     * Polls every 5 ms until the root layout has a nonzero width, then fixes its size and runs
     * `afterFirstLayout` once. It stops quietly if that already happened or no instance is
     * current.
     */
    static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Copies the measured height and width into the layout params, so the root layout
            // keeps the size it had at its first measured layout.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Builds the activity BA and wrapper and then raises the create and resume events. The `this
     * != mostCurrent` checks skip the work when a newer instance has taken over, before create or
     * while `activity_create` ran.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "poseidon.animamenu.box", "poseidon.animamenu.box.actsuspdel");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the SHELL event is raised only for the first creation, and CREATE receives
        // the BA objects before the wrapper is reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "poseidon.animamenu.box.actsuspdel", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run first through the package's `main` class, then this activity's
        // `_globals` recreates the view wrappers, so `activity_create` can load the layout into
        // fresh objects.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (actsuspdel) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actsuspdel) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later, `invalidateOptionsMenu` is called by reflection so the menu is
        // rebuilt with the items that `activity_create` added.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

/**
 * Collects menu items lazily; `onCreateOptionsMenu` turns each collected item into a real menu
 * entry.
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
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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
                    // Items flagged `addToBar` are shown in the action bar through reflection; a
                    // failure is only printed and the item stays in the overflow menu.
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased before `_click` is appended; for example, the item
			// registered as `btnExof` raises `btnexof_click`, which reaches `_btnexof_click`
			// below.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // A selected item with this fixed id raises `activity_actionbarhomeclick` and is consumed;
    // every other item goes to the platform default handling.
    if (item.getItemId() == 16908332) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Returns true whatever the hook does, so the menu is always allowed to show.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a sub with that name was registered in `processBA`.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
 	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
       private final String eventName;
       public B4AMenuItemsClickListener(String eventName) {
       	this.eventName = eventName;
       }
       public boolean onMenuItemClick(MenuItem item) {
        // The item title is passed as the event sender, and the click is reported as handled.
        processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
        return true;
       }
    }
    /**
     * Used as the target of the `CallSubDelayed3` calls below, such as `PayCards_Done`, so those
     * events come back to this class.
     */
    public static Class<?> getObject() {
		return actsuspdel.class;
	}
    /**
     * These caches record once per instance whether the key subs exist, so later key events skip
     * the lookup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A hook that returns true consumes the key first; after that, keys reach
		// `activity_keypress` only when that sub exists, and otherwise go to the default handling.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later the back key is consumed at once and its handling runs on a
			// later message-loop turn through `HandleKeyDelayed`; other keys are handled
			// synchronously.
			if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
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
         * A null or true result from `activity_keypress` consumes the key. A false result on the
         * back key finishes the activity, and a false result on any other key returns false so the
         * default handling runs.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true)
                return true;
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }
	@Override 
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule for key-up: a null or true result from `activity_keyup` consumes the
			// event, and false falls through to the default.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                    return true;
            }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent, so later `getIntent` calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing is raised when creation has not finished (`_activity` still null) or when a
        // newer instance is current.
        if (_activity == null)
            return;
		    if (this != mostCurrent)
				return;
		    Msgbox.dismiss(true);
            if (!dontPause)
                BA.LogInfo("** Activity (actsuspdel) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            else
                BA.LogInfo("** Activity (actsuspdel) Pause event (activity is not paused). **");
		    if (mostCurrent != null)
			    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
            if (!dontPause) {
                processBA.setActivityPaused(true);
                mostCurrent = null;
            }

            // An instance that pauses without finishing is remembered, so a new instance created
            // later can finish it.
            if (!activityBA.activity.isFinishing())
	            previousOne = new WeakReference<Activity>(this);
            Msgbox.isDismissing = false;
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
        // The resume event is raised once in both paths: after the first layout through
        // `ResumeMessage`, and during creation by `afterFirstLayout` itself.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises `activity_resume` on a later message-loop turn, but only if the instance it was
     * created for is still current, checked both before and after unpausing the process.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            actsuspdel current = mostCurrent;
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (actsuspdel) Resume **");
            if (current != mostCurrent)
                return;
		    // On this activity, `activity_resume` restarts `_refreshtimer`.
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        // The hook receives only the two codes; the result intent goes to
        // `processBA.onActivityResult`.
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the `globals` event, which runs `_globals` below and resets the per-instance
		// fields.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// Raises one `activity_permissionresult` per permission, with a grant result of 0 passed
		// as true; `_btngooglemaps_click` waits for this event.
		for (int i = 0;i < permissions.length;i++) {
			Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
			
	}

public Common __c = null;
public table _table1 = null;
/**
 * One-based row of the last clicked cell, set by `_table1_cellclick`; `_terminalok_click` reads
 * the amount column at `_crow - 1`.
 */
public static int _crow = 0;
public LabelWrapper _label7 = null;
/**
 * Tag of the chosen card terminal (its POS `tguniquefield`), or empty when no terminal is used. It
 * is the third field of the delivery payload, and it decides whether `_btnexof_click` closes the
 * activity or shows a progress dialog.
 */
public static String _iscard = "";
/**
 * Selected courier code, shown uppercased in the footer and sent as the first payload field; an
 * empty value blocks sending.
 */
public static String _cdianomeas = "";
/**
 * Tag of the last tapped terminal button; empty means no terminal has been picked yet in the
 * overlay.
 */
public static String _datatosend = "";
/**
 * Courier codes parsed from the second record of `_suspenddeliver`; they fill the courier chooser
 * and validate the stored `dcode`.
 */
public static String[] _dianomeis;
/**
 * Total amount and order count read from the last segment of the first record; only the footer
 * shows them.
 */
public static double _ctotamount = 0;
public static short _itotcount = 0;
/**
 * Selected order ids, each stored as both key and value; `_setparag` keeps at most one entry.
 */
public Map _checkers = null;
/**
 * Raw order data set outside this activity; `_filltable` parses it, and it survives recreation
 * because `_process_globals` sets it only once.
 */
public static String _suspenddeliver = "";
/**
 * Fires every 60,000 ms while the activity is resumed; each tick closes the activity and requests
 * fresh delivery data.
 */
public static Timer _refreshtimer;
public PanelWrapper _background = null;
public PanelWrapper _messagepanel = null;
public ScrollViewWrapper _terminalscrollview = null;
/**
 * Scroll view of the terminal-picker layout; the terminal buttons are added to its inner panel in
 * `_paycards`.
 */
public ScrollViewWrapper _terminallscrollview2 = null;
/**
 * The terminal button currently highlighted in black; before any tap it is uninitialized, which
 * `_terminalok_click` treats as no choice.
 */
public ButtonWrapper _lastbutton = null;
public EditTextWrapper _terminalamt1 = null;
public LabelWrapper _terminalcomma = null;
public LabelWrapper _terminaltitle = null;
public LabelWrapper _terminaltitle2 = null;
public LabelWrapper _terminaltitle3 = null;
public EditTextWrapper _terminalamt2 = null;
public EditTextWrapper _terminalinstedit = null;
public CompoundButtonWrapper.CheckBoxWrapper _terminalpreload = null;
public CompoundButtonWrapper.CheckBoxWrapper _terminaltax = null;
public CompoundButtonWrapper.CheckBoxWrapper _terminaltip = null;
public ButtonWrapper _terminalok = null;
public CompoundButtonWrapper.CheckBoxWrapper _terminalinst = null;
public LabelWrapper _lblcards1 = null;
public dateutils _dateutils = null;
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
public poseidon.animamenu.box.acttables _acttables = null;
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
 * Runs `initializeProcessGlobals` of the package's `main` class through reflection; any failure is
 * rethrown unchecked, so activity creation stops instead of continuing half set up.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
	}
/**
 * Builds the table, menu and footer, and fills the table from `_suspenddeliver`. The table spans
 * from the top of the screen down to `_label7`'s top, so the footer label stays visible under it.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("SuspendDelivery",mostCurrent.activityBA);
mostCurrent._table1._initialize(mostCurrent.activityBA,actsuspdel.getObject(),"Table1",(int) (6));
mostCurrent._table1._rowheight = Common.DipToCurrent((int) (50));
mostCurrent._table1._addtoactivity(mostCurrent._activity,Common.DipToCurrent((int) (0)),Common.DipToCurrent((int) (0)),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),mostCurrent._label7.getTop());
mostCurrent._table1._setheader(new String[]{"\u03a0\u03b1\u03c1\u03b1\u03b3\u03b3\u03b5\u03bb\u03af\u03b1","\u0394\u03b9\u03b5\u03cd\u03b8\u03c5\u03bd\u03c3\u03b7","\u038f\u03c1\u03b1","","\u03a0\u03bf\u03c3\u03cc",""});
// The widths 34, 40, 15, 0, 11 and 0 percent add up to 100 percent of the width. The fourth and
// sixth columns are zero-width, so column 4 holds the visible amount and the hidden column 5 holds
// the order id that `_table1_cellclick` reads.
mostCurrent._table1._setcolumnswidths(new int[]{Common.PerXToCurrent((float) (34),mostCurrent.activityBA),Common.PerXToCurrent((float) (40),mostCurrent.activityBA),Common.PerXToCurrent((float) (15),mostCurrent.activityBA),Common.PerXToCurrent((float) (0),mostCurrent.activityBA),Common.PerXToCurrent((float) (11),mostCurrent.activityBA),Common.PerXToCurrent((float) (0),mostCurrent.activityBA)});
// Adds four menu items whose event names route to `_btnexof_click`, `_btndian_click`,
// `_btngooglemaps_click` and `_btncancel_click`; each icon is a font glyph drawn at
// `starter._iconsize` plus or minus a few dip.
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("E\u03be\u03cc\u03c6\u03bb\u03b7\u03c3\u03b7"),"btnExof",general._fontawesometobitmap(mostCurrent.activityBA,BA.ObjectToString(Common.Chr((int) (0xf02f))),(float) (starter._iconsize),Colors.White).getObject(),true);
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("\u0394\u03b9\u03b1\u03bd\u03bf\u03bc\u03b5\u03af\u03c2"),"btnDian",general._materialicontobitmap(mostCurrent.activityBA,BA.ObjectToString(Common.Chr((int) (0xe7fb))),(float) (starter._iconsize+Common.DipToCurrent((int) (1))),Colors.White).getObject(),true);
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("GPStracker"),"btnGoogleMaps",general._fontawesometobitmap(mostCurrent.activityBA,BA.ObjectToString(Common.Chr((int) (0xf041))),(float) (starter._iconsize-Common.DipToCurrent((int) (1))),Colors.White).getObject(),true);
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("\u03a0\u03af\u03c3\u03c9"),"btnCancel",general._fontawesometobitmap(mostCurrent.activityBA,BA.ObjectToString(Common.Chr((int) (0xf112))),(float) (starter._iconsize-Common.DipToCurrent((int) (3))),Colors.White).getObject(),true);
// The map must be initialized before `_filltable`, which clears it.
mostCurrent._checkers.Initialize();
_filltable();
// The stored `dcode` is used only if it matches an entry of `_dianomeis` case-insensitively, so
// `_filltable` must have run first; a code not in the list leaves the courier empty.
if (_checkdianomeas(general._readini(mostCurrent.activityBA,"dcode"))) { 
_cdianomeas = general._readini(mostCurrent.activityBA,"dcode").toUpperCase();
 };
_showfooter();
// 1000 * 60 * 1 gives a 60,000 ms interval; the timer is only initialized here, and
// `_activity_resume` and `_activity_pause` turn it on and off.
_refreshtimer.Initialize(processBA,"refresh",(long) (1000*60*1));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
_refreshtimer.setEnabled(false);
return "";
}
public static String  _activity_resume() throws Exception{
_refreshtimer.setEnabled(true);
return "";
}
/**
 * Starts the payment question and returns its wrapper at once; `_btnexof_click` waits on it with
 * `WaitFor("complete")` and receives a two-slot array of a proceed flag and a tip string.
 */
public static Common.ResumableSubWrapper  _askforpayment(String _extramessage,String _extratitle) throws Exception{
ResumableSub_askForPayment rsub = new ResumableSub_askForPayment(null,_extramessage,_extratitle);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_askForPayment extends BA.ResumableSub {
public ResumableSub_askForPayment(actsuspdel parent,String _extramessage,String _extratitle) {
this.parent = parent;
this._extramessage = _extramessage;
this._extratitle = _extratitle;
}
actsuspdel parent;
String _extramessage;
String _extratitle;
Object[] _res = null;
int _payansw = 0;
boolean _resb = false;
String _tip = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        // The result starts as `[false, "0"]`. A Cancel answer returns it unchanged, so the caller
        // stops. A Negative answer returns `[true, "0"]` with no terminal. Any other answer opens
        // the terminal picker and returns the flag and tip that `paycards_done` delivers.
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_res = new Object[(int) (2)];
{
int d0 = _res.length;
for (int i0 = 0;i0 < d0;i0++) {
_res[i0] = new Object();
}
}
_res[(int) (0)] = (Object)(false);
_res[(int) (1)] = (Object)("0");
// The buttons are positive, cancel and negative in that order, so the first and third texts lead
// to the card and no-card branches in state 1.
Common.Msgbox2Async(BA.ObjectToCharSequence(_extramessage),BA.ObjectToCharSequence(_extratitle),"\u039a\u03ac\u03c1\u03c4\u03b1",general._readfk(mostCurrent.activityBA,"MN_49","\u0391\u03ba\u03cd\u03c1\u03c9\u03c3\u03b7"),"\u039c\u03b5\u03c4\u03c1\u03b7\u03c4\u03ac",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 9;
return;
case 9:
this.state = 1;
_payansw = (Integer) result[0];
break;

case 1:
this.state = 8;
if (_payansw == DialogResponse.CANCEL) {
this.state = 3;
} else if (_payansw == DialogResponse.NEGATIVE) {
this.state = 5;
} else {
this.state = 7;
}
break;

case 3:
this.state = 8;
Common.ReturnFromResumableSub(this, _res);
return;

case 5:
this.state = 8;
_iscard = "";
_res[(int) (0)] = (Object)(true);
Common.ReturnFromResumableSub(this, _res);
return;

case 7:
this.state = 8;
// `_iscard` is cleared on both proceeding branches, so only `_terminalok_click` can give it a
// terminal tag before the payload is built.
_iscard = "";
_paycards();
Common.WaitFor("paycards_done", processBA, this, null);
this.state = 10;
return;
case 10:
this.state = 8;
_resb = (Boolean) result[0];
_tip = (String) result[1];
_res[(int) (0)] = (Object)(_resb);
_res[(int) (1)] = (Object)(_tip);
Common.ReturnFromResumableSub(this, _res);
return;

case 8:
this.state = -1;
break;

            }
        }
    
}
}
public static String  _btncancel_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static void  _btndian_click() throws Exception{
// Lets the user pick a courier from `_dianomeis`, stores the choice and refreshes the footer; a
// cancel or a negative index leaves the current courier unchanged.
ResumableSub_btnDian_click rsub = new ResumableSub_btnDian_click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_btnDian_click extends BA.ResumableSub {
public ResumableSub_btnDian_click(actsuspdel parent) {
this.parent = parent;
}
actsuspdel parent;
List _lst = null;
short _i = 0;
int _temp = 0;
int step1;
int limit1;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_lst = new List();
_i = 0;
_lst.Initialize();
break;

case 1:
this.state = 4;
step1 = 1;
// With an empty `_dianomeis` the limit is -1, the loop adds nothing, and an empty list is shown.
limit1 = (short) (_dianomeis.length-1);
_i = (short) (0) ;
this.state = 15;
break;

case 3:
this.state = 16;
_lst.Add((Object)(_dianomeis[_i]));
break;

case 16:
this.state = 15;
_i = (short) ((int)(0 + _i + step1));
break;

case 15:
this.state = 4;
// Generic loop test that covers both step signs; with step 1 it runs `_i` from 0 to `limit1`
// inclusive.
if ((step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1)) this.state = 3;
break;

case 4:
this.state = 5;
Common.InputListAsync(_lst,BA.ObjectToCharSequence("\u0395\u03c0\u03b9\u03bb\u03bf\u03b3\u03ae \u0394\u03b9\u03b1\u03bd\u03bf\u03bc\u03ad\u03b1"),(int) (-1),processBA,true);
Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 17;
return;
case 17:
this.state = 5;
_temp = (Integer) result[0];
break;

case 5:
this.state = 14;
if (_temp!=DialogResponse.CANCEL) { 
this.state = 7;
}
break;

case 7:
this.state = 8;
break;

case 8:
this.state = 13;
// The chosen index is passed through `starter._tgd._nval`; a negative value means no entry was
// picked, and the sub ends here.
if (starter._tgd._nval(BA.NumberToString(_temp))<0) { 
this.state = 10;
}
break;

case 10:
this.state = 13;
return;

case 13:
this.state = 14;
_cdianomeas = BA.ObjectToString(_lst.Get(_temp));
// the choice is kept for the next opening (activity_create reads dcode)
general._writeini(mostCurrent.activityBA,"dcode",_cdianomeas);
_showfooter();
break;

case 14:
this.state = -1;
break;

            }
        }
    }
}
/**
 * Sends the selected order to the chosen courier. It requires one selected order and a courier,
 * decides the receipt flag, optionally asks about card payment, then queues `ExoflisiDelivery` on
 * `serverservice`.
 */
public static void  _btnexof_click() throws Exception{
ResumableSub_btnExof_click rsub = new ResumableSub_btnExof_click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_btnExof_click extends BA.ResumableSub {
public ResumableSub_btnExof_click(actsuspdel parent) {
this.parent = parent;
}
actsuspdel parent;
String _withapod = "";
String _txt = "";
String _no = "";
String _snd = "";
short _i = 0;
short _typ = 0;
StringBuilderWrapper _sb = null;
Object[] _payansw = null;
int _answ = 0;
int step9;
int limit9;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_withapod = "";
_txt = "";
// Default text of the third dialog button; state 26 empties it when `starter._paroxosenabled` is
// set.
_no = general._readfk(mostCurrent.activityBA,"MN_25","\u038c\u03c7\u03b9");
_snd = "";
_i = 0;
_typ = (short) (1);
_sb = new StringBuilderWrapper();
_payansw = new Object[(int) (2)];
{
int d0 = _payansw.length;
for (int i0 = 0;i0 < d0;i0++) {
_payansw[i0] = new Object();
}
}
_payansw[(int) (0)] = (Object)(false);
_payansw[(int) (1)] = (Object)("0");
break;

case 1:
this.state = 4;
// With no selected order, a message is shown and the sub ends without waiting for the message to
// close.
if (mostCurrent._checkers.getSize()==0) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
Common.MsgboxAsync(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03c5\u03c0\u03ac\u03c1\u03c7\u03bf\u03c5\u03bd \u03b5\u03c0\u03b9\u03bb\u03b5\u03b3\u03bc\u03ad\u03bd\u03b5\u03c2 \u03c0\u03b1\u03c1\u03b1\u03b3\u03b3\u03b5\u03bb\u03af\u03b5\u03c2 \u03b3\u03b9\u03b1 \u03b1\u03c0\u03bf\u03c3\u03c4\u03bf\u03bb\u03ae!"),BA.ObjectToCharSequence(starter._apptitle),processBA);
return;

case 4:
this.state = 7;
if ((_cdianomeas).equals("")) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
Common.MsgboxAsync(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03ad\u03c7\u03b5\u03c4\u03b5 \u03bf\u03c1\u03af\u03c3\u03b5\u03b9 \u0394\u03b9\u03b1\u03bd\u03bf\u03bc\u03ad\u03b1!"),BA.ObjectToCharSequence(starter._apptitle),processBA);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 72;
return;
case 72:
this.state = 7;
// After the missing-courier message is closed, the courier chooser opens and this flow ends; the
// user has to press send again after choosing.
_answ = (Integer) result[0];
_btndian_click();
return;

case 7:
this.state = 8;
_sb.Initialize();
break;

case 8:
this.state = 17;
step9 = 1;
// The ids are joined with commas, for example keys 17 and 18 give "17,18". Since `_setparag`
// allows one key, the result is normally a single id such as "17".
limit9 = (short) (mostCurrent._checkers.getSize()-1);
_i = (short) (0) ;
this.state = 73;
break;

case 73:
this.state = 17;
if ((step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9)) this.state = 10;
break;

case 74:
this.state = 73;
_i = (short) ((int)(0 + _i + step9));
break;

case 10:
this.state = 11;
break;

case 11:
this.state = 16;
if (_i==0) { 
this.state = 13;
}else {
this.state = 15;
}
break;

case 13:
this.state = 16;
_sb.Append(BA.ObjectToString(mostCurrent._checkers.GetKeyAt(_i)));
break;

case 15:
this.state = 16;
_sb.Append(","+BA.ObjectToString(mostCurrent._checkers.GetKeyAt(_i)));
break;

case 16:
this.state = 74;
break;

case 17:
this.state = 18;
// The receipt flag starts as "1"; the ini settings checked next may keep it, ask the user, or
// change it to "2".
_withapod = "1";
break;

case 18:
this.state = 55;
// With neither `desmessapodyes` nor `desmessapodno` set, the user is asked (state 20). With the
// yes flag set, the flag is "1". With the no flag set and `starter._paroxosenabled` off, it is
// "2". The no flag with `starter._paroxosenabled` on matches no branch, so it stays "1".
if (!starter._tgd._parsebooleanfromint(general._readini(mostCurrent.activityBA,"desmessapodyes")) && !starter._tgd._parsebooleanfromint(general._readini(mostCurrent.activityBA,"desmessapodno"))) { 
this.state = 20;
}else if (starter._tgd._parsebooleanfromint(general._readini(mostCurrent.activityBA,"desmessapodyes"))) { 
this.state = 52;
}else if (starter._tgd._parsebooleanfromint(general._readini(mostCurrent.activityBA,"desmessapodno")) && !starter._paroxosenabled) { 
this.state = 54;
}
break;

case 20:
this.state = 21;
_txt = "E\u03c0\u03b9\u03b8\u03c5\u03bc\u03b5\u03af\u03c4\u03b5 \u03b5\u03ba\u03c4\u03c5\u03c0\u03ce\u03c3\u03b5\u03b9\u03c2 \u03b1\u03c0\u03bf\u03b4\u03b5\u03af\u03be\u03b5\u03c9\u03bd \u03b3\u03b9\u03b1 \u03c4\u03b9\u03c2 \u03c0\u03b1\u03c1\u03b1\u03b3\u03b3\u03b5\u03bb\u03af\u03b5\u03c2 "+_sb.ToString()+";";
break;

case 21:
this.state = 50;
// Without `desnoapod`, a three-button dialog maps positive to "1" and any other non-cancel answer
// to "2". With it, a two-button dialog maps any non-cancel answer to "1". Cancel ends the flow in
// both dialogs without sending.
if (!starter._tgd._parsebooleanfromint(general._readini(mostCurrent.activityBA,"desnoapod"))) { 
this.state = 23;
}else {
this.state = 43;
}
break;

case 23:
this.state = 24;
break;

case 24:
this.state = 27;
if (starter._paroxosenabled) { 
this.state = 26;
}
break;

case 26:
this.state = 27;
_no = "";
break;

case 27:
this.state = 28;
Common.Msgbox2Async(BA.ObjectToCharSequence(_txt),BA.ObjectToCharSequence("\u0391\u03c0\u03bf\u03b4\u03b5\u03af\u03be\u03b5\u03b9\u03c2"),general._readfk(mostCurrent.activityBA,"MN_24","\u039d\u03b1\u03b9"),general._readfk(mostCurrent.activityBA,"MN_49","\u0391\u03ba\u03cd\u03c1\u03c9\u03c3\u03b7"),_no,(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,true);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 75;
return;
case 75:
this.state = 28;
_answ = (Integer) result[0];
break;

case 28:
this.state = 33;
if (_answ==DialogResponse.CANCEL) { 
this.state = 30;
}
break;

case 30:
this.state = 33;
return;

case 33:
this.state = 34;
break;

case 34:
this.state = 41;
if (_answ==DialogResponse.POSITIVE) {
this.state = 36;
}else {
this.state = 38;
}
break;

case 36:
this.state = 41;
_withapod = "1";
break;

case 38:
this.state = 41;
_withapod = "2";
break;

case 41:
this.state = 50;
break;

case 43:
this.state = 44;
Common.Msgbox2Async(BA.ObjectToCharSequence(_txt),BA.ObjectToCharSequence("\u0391\u03c0\u03cc\u03b4\u03b5\u03b9\u03be\u03b7"),general._readfk(mostCurrent.activityBA,"MN_24","\u039d\u03b1\u03b9"),general._readfk(mostCurrent.activityBA,"MN_49","\u0391\u03ba\u03cd\u03c1\u03c9\u03c3\u03b7"),"",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,true);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 76;
return;
case 76:
this.state = 44;
_answ = (Integer) result[0];
break;

case 44:
this.state = 49;
if (_answ==DialogResponse.CANCEL) { 
this.state = 46;
}
break;

case 46:
this.state = 49;
return;

case 49:
this.state = 50;
_withapod = "1";
break;

case 50:
this.state = 55;
break;

case 52:
this.state = 55;
_withapod = "1";
break;

case 54:
this.state = 55;
_withapod = "2";
break;

case 55:
this.state = 56;
// Guarantees the second payload field is never empty.
if ((_withapod).equals("")) { 
_withapod = "1";
}
break;

case 56:
this.state = 65;
// Payment is asked only when `starter._ecrenabled` is set; otherwise `_payansw` keeps `[false,
// "0"]`, the send goes ahead with a tip of "0", and `_iscard` keeps its current value.
if (starter._ecrenabled) { 
this.state = 58;
}
break;

case 58:
this.state = 59;
Common.WaitFor("complete", processBA, this, _askforpayment("\u0395\u03c0\u03b9\u03b8\u03c5\u03bc\u03b5\u03af\u03c4\u03b5 \u03bd\u03b1 \u03b3\u03af\u03bd\u03b5\u03b9 \u03c0\u03bb\u03b7\u03c1\u03c9\u03bc\u03ae \u03bc\u03b5 \u03ba\u03ac\u03c1\u03c4\u03b1 \u03ae \u03bc\u03b5 \u03bc\u03b5\u03c4\u03c1\u03b7\u03c4\u03ac;",general._readfk(mostCurrent.activityBA,"MN_171","\u0391\u03c0\u03cc\u03b4\u03b5\u03b9\u03be\u03b7")));
this.state = 77;
return;
case 77:
this.state = 59;
_payansw = (Object[]) result[0];
break;

case 59:
this.state = 64;
// A false proceed flag, from Cancel in `_askforpayment` or from a cancelled terminal picker, ends
// the flow without sending.
if ((_payansw[(int) (0)]).equals((Object)(false))) { 
this.state = 61;
}
break;

case 61:
this.state = 64;
return;

case 64:
this.state = 65;
break;

case 65:
this.state = 66;
// Five fields joined by character code 5: courier, receipt flag, terminal tag, order ids and tip.
// For example, "D1", "1", "", "17" and "0" give D1, 1, an empty field, 17 and 0, with a separator
// between each.
_snd = _cdianomeas+BA.ObjectToString(Common.Chr((int) (5)))+_withapod+BA.ObjectToString(Common.Chr((int) (5)))+_iscard+BA.ObjectToString(Common.Chr((int) (5)))+_sb.ToString()+BA.ObjectToString(Common.Chr((int) (5)))+BA.ObjectToString(_payansw[(int) (1)]);
// These `starter` fields are set before the delayed call is queued, so they already hold these
// values when `ExoflisiDelivery` is called.
starter._transactivity = "actSuspDel";
starter._aade_transactionid = "";
starter._aade_signature = "";
starter._ispreloaded = true;
Common.CallSubDelayed3(processBA,(Object)(serverservice.getObject()),"ExoflisiDelivery",(Object)(_snd),(Object)(_typ));
break;

case 66:
this.state = 71;
// With no terminal chosen, the activity closes right away; with a terminal, it stays open behind a
// progress dialog, which the failure path of `_call_paymentcards` hides.
if ((_iscard).equals("")) { 
this.state = 68;
}else {
this.state = 70;
}
break;

case 68:
this.state = 71;
mostCurrent._activity.Finish();
break;

case 70:
this.state = 71;
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("\u03a3\u03c4\u03ad\u03bb\u03bd\u03b5\u03c4\u03b1\u03b9 \u03b7 \u03c0\u03c1\u03bf\u03c6\u03bf\u03c1\u03c4\u03c9\u03bc\u03ad\u03bd\u03b7 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae..."),false);
break;

case 71:
this.state = -1;
break;

            }
        }
    
}
}
public static void  _btngooglemaps_click() throws Exception{
// Requests fine-location permission and waits for `activity_permissionresult`; if granted, it
// opens `actgpstracking`, otherwise it shows a message.
ResumableSub_btnGoogleMaps_Click rsub = new ResumableSub_btnGoogleMaps_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_btnGoogleMaps_Click extends BA.ResumableSub {
public ResumableSub_btnGoogleMaps_Click(actsuspdel parent) {
this.parent = parent;
}
actsuspdel parent;
RuntimePermissions _rp = null;
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_rp = new RuntimePermissions();
_rp.CheckAndRequest(processBA,"android.permission.ACCESS_FINE_LOCATION");
Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 7;
return;
case 7:
this.state = 1;
_permission = (String) result[0];
_result = (Boolean) result[1];
break;

case 1:
this.state = 6;
if (_result) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
Common.StartActivity(processBA,(Object)(actgpstracking.getObject()));
break;

case 5:
this.state = 6;
Common.MsgboxAsync(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03ad\u03c7\u03b5\u03c4\u03b5 \u03b4\u03b5\u03c7\u03b8\u03b5\u03af \u03c4\u03b7\u03bd \u03ac\u03b4\u03b5\u03b9\u03b1 '\u03a4\u03bf\u03c0\u03bf\u03b8\u03b5\u03c3\u03af\u03b1\u03c2"),BA.ObjectToCharSequence(starter._apptitle),processBA);
break;

case 6:
this.state = -1;
break;

            }
        }
    
}
}
public static void  _call_paymentcards(String _idcard,String _tip) throws Exception{
// Signs the transaction data, then starts a card transaction on the terminal whose POS
// `tguniquefield` is `_idcard`, adding `_tip` as the tip amount.
ResumableSub_call_PaymentCards rsub = new ResumableSub_call_PaymentCards(null,_idcard,_tip);
rsub.resume(processBA, null);
}
public static class ResumableSub_call_PaymentCards extends BA.ResumableSub {
public ResumableSub_call_PaymentCards(actsuspdel parent,String _idcard,String _tip) {
this.parent = parent;
this._idcard = _idcard;
this._tip = _tip;
}
actsuspdel parent;
String _idcard;
String _tip;
String[] _obj = null;
String[] _obj2 = null;
String _signature = "";
StringUtils _su = null;
String[] _res = null;
poseidon.animamenu.box.tgrecordset _rs2 = null;
poseidon.animamenu.box.ecr _ecr1 = null;
boolean _resp = false;
poseidon.animamenu.box.viva_erp _viva = null;
String[] _spl = null;
poseidon.animamenu.box.edps_erp _edps = null;
poseidon.animamenu.box.tcp _tcpsocket = null;
poseidon.animamenu.box.cardlinkweb _cardlink = null;
String _timenow = "";
poseidon.animamenu.box.inss_erp _inss = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// `_obj2` holds, in order: the uid, amount, net, VAT, net plus VAT, terminal id, mark, a provider
// tag in slot 7 and the base64 XML in slot 8. For example, a net of "10" and VAT of "2.4" give
// 12.4 in slot 4.
_obj = new String[(int) (7)];
Arrays.fill(_obj,"");
_obj2 = new String[(int) (9)];
Arrays.fill(_obj2,"");
_signature = "";
_obj[(int) (0)] = "actSuspDel";
_obj2[(int) (0)] = starter._aade_uid;
_obj2[(int) (1)] = BA.NumberToString(starter._vivaamount);
_obj2[(int) (2)] = starter._netamount;
_obj2[(int) (3)] = starter._vatamount;
_obj2[(int) (4)] = BA.NumberToString(Double.parseDouble(starter._netamount)+Double.parseDouble(starter._vatamount));
_obj2[(int) (5)] = starter._terminalid;
_obj2[(int) (6)] = starter._aade_mark;
break;

case 1:
this.state = 26;
// `switchObjectToInt` returns the position of `starter._protocol` in the listed strings. Protocols
// 1, 10 and 7 share one tag. Protocols 0 and 4, and separately 3, choose a tag by `starter._nsp`.
// Protocols 2, 5 and 6 have their own tags, and an unlisted protocol leaves slot 7 empty.
switch (BA.switchObjectToInt(starter._protocol,BA.NumberToString(1),BA.NumberToString(10),BA.NumberToString(7),BA.NumberToString(0),BA.NumberToString(4),BA.NumberToString(2),BA.NumberToString(3),BA.NumberToString(5),BA.NumberToString(6))) {
case 0: 
case 1: 
case 2: {
this.state = 3;
break;
}
case 3: 
case 4: {
this.state = 5;
break;
}
case 5: {
this.state = 13;
break;
}
case 6: {
this.state = 15;
break;
}
case 7: {
this.state = 23;
break;
}
case 8: {
this.state = 25;
break;
}
}
break;

case 3:
this.state = 26;
_obj2[(int) (7)] = "viva";
break;

case 5:
this.state = 6;
break;

case 6:
this.state = 11;
if ((starter._nsp).equals("Nexi")) { 
this.state = 8;
}else {
this.state = 10;
}
break;

case 8:
this.state = 11;
_obj2[(int) (7)] = "nexi";
break;

case 10:
this.state = 11;
_obj2[(int) (7)] = "mellon";
break;

case 11:
this.state = 26;
break;

case 13:
this.state = 26;
_obj2[(int) (7)] = "edps";
break;

case 15:
this.state = 16;
break;

case 16:
this.state = 21;
if ((starter._nsp).equals("Nexi")) { 
this.state = 18;
}else {
this.state = 20;
}
break;

case 18:
this.state = 21;
_obj2[(int) (7)] = "nexi";
break;

case 20:
this.state = 21;
_obj2[(int) (7)] = "epay";
break;

case 21:
this.state = 26;
break;

case 23:
this.state = 26;
_obj2[(int) (7)] = "cardlink_web";
break;

case 25:
this.state = 26;
_obj2[(int) (7)] = "inss";
break;

case 26:
this.state = 27;
_su = new StringUtils();
// The XML is encoded from its UTF-8 bytes into base64 for slot 8.
_obj2[(int) (8)] = _su.EncodeBase64(starter._aade_xml.getBytes("UTF8"));
starter._ispreloaded = true;
// Signing is delegated to `communicate`'s sub named by `communicate._signsub`; the answer arrives
// through `signature_done` as a string array. A first element other than "success" or "fail" ends
// the flow without action.
Common.CallSubDelayed3(processBA,(Object)(communicate.getObject()),communicate._signsub,(Object)(_obj2),(Object)("actSuspDel"));
Common.WaitFor("signature_done", processBA, this, null);
this.state = 59;
return;
case 59:
this.state = 27;
_res = (String[]) result[0];
break;

case 27:
this.state = 58;
if ((_res[(int) (0)]).equals("success")) { 
this.state = 29;
}else if ((_res[(int) (0)]).equals("fail")) { 
this.state = 57;
}
break;

case 29:
this.state = 30;
// `_obj` slots 1 and 2 take the returned values, with slot 2 also kept as `_signature`; slot 3 is
// the amount, 4 the tip, 5 the uid and 6 the mark.
_obj[(int) (1)] = _res[(int) (1)];
_obj[(int) (2)] = _res[(int) (2)];
_obj[(int) (3)] = BA.NumberToString(starter._vivaamount);
_obj[(int) (4)] = _tip;
_obj[(int) (5)] = _obj2[(int) (0)];
_obj[(int) (6)] = starter._aade_mark;
_signature = _res[(int) (2)];
_rs2 = new poseidon.animamenu.box.tgrecordset();
_rs2 = starter._tgd._gettgrecordset("Select * From POS where tguniquefield = '"+_idcard+"'","POS");
break;

case 30:
this.state = 33;
// An unknown terminal id gives an empty recordset, so the flow ends without starting a
// transaction.
if (_rs2._recordcount()==0) { 
this.state = 32;
}
break;

case 32:
this.state = 33;
_rs2._close();
return;

case 33:
this.state = 34;
// Recordset rows are numbered from 1, as in the loop of `_paycards`.
_rs2._move((int) (1));
// The terminal row overwrites the API key, terminal id and `_nsp` in `starter`, and the protocol
// branches below read those values.
starter._apikey = BA.ObjectToString(_rs2._getfield("apikey"));
starter._postid = BA.ObjectToString(_rs2._getfield("TID"));
starter._nsp = BA.ObjectToString(_rs2._getfield("NSP"));
_rs2._close();
starter._ispreloaded = true;
starter._transactivity = "actSuspDel";
break;

case 34:
this.state = 55;
// The second dispatch maps protocols "0" to "6" to states 36 to 54. Protocol "4" leads to state
// 50, which does nothing, and any other protocol ends without a transaction.
switch (BA.switchObjectToInt(starter._protocol,BA.NumberToString(0),BA.NumberToString(1),BA.NumberToString(2),BA.NumberToString(3),BA.NumberToString(4),BA.NumberToString(5),BA.NumberToString(6))) {
case 0: {
this.state = 36;
break;
}
case 1: {
this.state = 44;
break;
}
case 2: {
this.state = 46;
break;
}
case 3: {
this.state = 48;
break;
}
case 4: {
this.state = 50;
break;
}
case 5: {
this.state = 52;
break;
}
case 6: {
this.state = 54;
break;
}
}
break;

case 36:
this.state = 37;
_ecr1 = new poseidon.animamenu.box.ecr();
_ecr1._initialize(processBA);
_ecr1._ispreloaded = true;
// This branch waits for `ecraccess_token`; true starts the transaction with the amount and tip
// parsed from `_obj`, and false only writes a red line to the log.
Common.WaitFor("ecraccess_token", processBA, this, null);
this.state = 60;
return;
case 60:
this.state = 37;
_resp = (Boolean) result[0];
break;

case 37:
this.state = 42;
if (_resp) { 
this.state = 39;
}else {
this.state = 41;
}
break;

case 39:
this.state = 42;
_ecr1._api_key = starter._apikey;
_ecr1._starttranscation(Double.parseDouble(_obj[(int) (3)]),Double.parseDouble(_obj[(int) (4)]),"ProviderData",(int) (0),(int) (0),false,(int) (1),false,"","",starter._apikey,starter._postid,_res[(int) (3)],_obj2[(int) (0)],_obj[(int) (6)],_obj2[(int) (1)],_obj2[(int) (2)],_obj2[(int) (3)],_obj2[(int) (4)],_obj[(int) (2)],_obj[(int) (1)]);
break;

case 41:
this.state = 42;
general._savetolog(mostCurrent.activityBA,"[Color=#ff0000]\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03c3\u03c4\u03b7\u03bd \u03b5\u03c0\u03b9\u03ba\u03bf\u03b9\u03bd\u03c9\u03bd\u03af\u03b1 \u03bc\u03b5 \u03c4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc(ECR/Token)[/color]");
break;

case 42:
this.state = 55;
break;

case 44:
this.state = 55;
_viva = new poseidon.animamenu.box.viva_erp();
_viva._initialize(processBA,"","");
_viva._digest = _res[(int) (1)];
_viva._signature = _res[(int) (2)];
_viva._terminalid = starter._terminalid;
_viva._amount = Double.parseDouble(_obj[(int) (3)]);
_viva._tipamount = Double.parseDouble(_obj[(int) (4)]);
_viva._ispreload = true;
_viva._called_from = "Preload";
_viva._gettoken();
break;

case 46:
this.state = 55;
// The API key is expected as two parts separated by a slash; for example, "a/b" passes "a" and "b"
// as the first two credentials.
_spl = Regex.Split("/",starter._apikey);
_edps = new poseidon.animamenu.box.edps_erp();
_edps._initialize(processBA,_spl[(int) (0)],_spl[(int) (1)],"","");
_edps._ispreloaded = true;
_edps._sendjson("TransactionRequest",_obj[(int) (3)],_obj[(int) (4)],BA.NumberToString(9),BA.NumberToString(0),"",_res[(int) (1)],_res[(int) (2)],_obj[(int) (6)],_obj2[(int) (0)]);
break;

case 48:
this.state = 55;
_spl = Regex.Split("/",starter._apikey);
_tcpsocket = new poseidon.animamenu.box.tcp();
_tcpsocket._initialize(processBA,starter._terminalid,_spl[(int) (0)],_spl[(int) (1)],"","","");
_tcpsocket._posnsp = starter._nsp;
_tcpsocket._ispreloaded = true;
_tcpsocket._starttransaction(_obj2[(int) (1)],_obj[(int) (4)],_res[(int) (1)],_res[(int) (3)],_res[(int) (2)]);
break;

case 50:
this.state = 55;
break;

case 52:
this.state = 55;
_cardlink = new poseidon.animamenu.box.cardlinkweb();
_spl = Regex.Split("/",starter._apikey);
_cardlink._initialize(processBA,_spl[(int) (0)],_spl[(int) (1)],starter._terminalid,"","");
// The date format is switched temporarily to build a timestamp of the date and time with their
// separators removed, then set to `dd/MM/yyyy HH:mm:ss` rather than back to the earlier format.
DateTime.setDateFormat("yyyy/MM/dd");
_timenow = DateTime.Date(DateTime.getNow()).replace("/","")+DateTime.Time(DateTime.getNow()).replace(":","");
DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
_cardlink._ispreloaded = true;
_cardlink._sale("regreceipt","Provider",BA.NumberToString(starter._vivaamount),_obj[(int) (4)],(int) (0),false,BA.NumberToString(0),true,false,_timenow,_res[(int) (3)],_obj2[(int) (0)],_signature,_obj[(int) (6)],_obj2[(int) (2)],_obj2[(int) (3)],_obj2[(int) (4)],_obj2[(int) (5)],_res[(int) (1)]);
break;

case 54:
this.state = 55;
_inss = new poseidon.animamenu.box.inss_erp();
_inss._initialize(processBA,false,"","",starter._terminalid);
_inss._ispreloaded = true;
_inss._secondcall = "1002";
_inss._sendpost("0",_obj[(int) (3)],_obj[(int) (4)],_res[(int) (1)],_res[(int) (2)]);
break;

case 55:
this.state = 58;
break;

case 57:
this.state = 58;
// On a signing failure, the progress dialog is hidden, `communicate` receives `Payment_Done` with
// "0", and a message is shown.
Common.ProgressDialogHide();
Common.CallSubDelayed2(processBA,(Object)(communicate.getObject()),"Payment_Done",(Object)("0"));
Common.MsgboxAsync(BA.ObjectToCharSequence("\u039a\u03ac\u03c4\u03b9 \u03c0\u03ae\u03b3\u03b5 \u03bb\u03ac\u03b8\u03bf\u03c2 \u03bc\u03b5 \u03c4\u03b7\u03bd \u03c3\u03ae\u03bc\u03b1\u03bd\u03c3\u03b7"),BA.ObjectToCharSequence(starter._apptitle),processBA);
break;

case 58:
this.state = -1;
break;

            }
        }
    
}
}
/**
 * Returns true when `_expected` matches a `_dianomeis` entry, ignoring case; for example, "d1"
 * matches "D1". Blank or whitespace-only input returns false before the list is searched.
 */
public static boolean  _checkdianomeas(String _expected) throws Exception{
short _i = 0;
if ((_expected.trim()).equals("")) { 
return false;
}
final short limit51 = (short) (_dianomeis.length-1);
for (_i = (short) (0); _i <= limit51; _i = (short) (_i + 1)) {
if ((_dianomeis[_i]).toLowerCase().equals(_expected.toLowerCase())) { 
return true;
 }
 }
return false;
}
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
public static String  _background_click() throws Exception{
return "";
}
public static void  _complete(Object[] _payansw) throws Exception{
}
public static void  _ecraccess_token(boolean _resp) throws Exception{
}
/**
 * `_suspenddeliver` is split on character code 20 into records. Record 0 is split on code 15 into
 * rows whose last segment holds the totals, and record 1 is split on code 15 into the courier
 * list. Each row's fields are split on code 5. Table, selection, `_crow` and `_iscard` are reset
 * first.
 */
public static String  _filltable() throws Exception{
String[] _line = null;
String[] _table = null;
String[] _par = null;
int _a = 0;
_line = new String[(int) (0)];
Arrays.fill(_line,"");
_table = new String[(int) (0)];
Arrays.fill(_table,"");
_par = new String[(int) (0)];
Arrays.fill(_par,"");
_line = new String[(int) (0)];
Arrays.fill(_line,"");
_crow = (int) (0);
mostCurrent._table1._clearall();
mostCurrent._checkers.Clear();
_iscard = "";
_line = Regex.Split(BA.ObjectToString(Common.Chr((int) (20))),_suspenddeliver);
_table = Regex.Split(BA.ObjectToString(Common.Chr((int) (15))),_line[(int) (0)]);
// When there is no second record, the activity closes and the table stays empty.
if (_line.length<=1) { 
_finish();
return "";
}
_dianomeis = Regex.Split(BA.ObjectToString(Common.Chr((int) (15))),_line[(int) (1)]);
{
final int step37 = 1;
// The limit stops before the last segment, which holds the totals. For example, three segments
// give rows 0 and 1, and segment 2 is read as totals.
final int limit37 = (short) (_table.length-2);
_a = (int) (0) ;
for (;_a <= limit37 ;_a = _a + step37 ) {
_par = Regex.Split(BA.ObjectToString(Common.Chr((int) (5))),_table[_a]);
// Only rows with more than five fields are added, and the first six fields fill the six columns;
// shorter rows are skipped.
if (_par.length>5) { 
mostCurrent._table1._addrow(new String[]{_par[(int) (0)],_par[(int) (1)],_par[(int) (2)],_par[(int) (3)],_par[(int) (4)],_par[(int) (5)]});
 };
 }
};
_line = Regex.Split(BA.ObjectToString(Common.Chr((int) (5))),_table[_table.length-1]);
// The totals segment gives the amount then the count; for example, "12.5" and "3" set
// `_ctotamount` to 12.5 and `_itotcount` to 3.
if (_line.length>=2) { 
_ctotamount = starter._tgd._nval(_line[(int) (0)]);
_itotcount = (short) (int) (starter._tgd._nval(_line[(int) (1)]));
 };
_showfooter();
return "";
}
public static String  _finish() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _globals() throws Exception{
// Runs on every creation through the `globals` event: it recreates the view wrappers and resets
// the courier, totals, selection and terminal fields. `_suspenddeliver` and `_refreshtimer` are
// left alone because `_process_globals` owns them.
mostCurrent._table1 = new table();
_crow = (int) (0);
mostCurrent._label7 = new LabelWrapper();
_iscard = "";
_cdianomeas = "";
_ctotamount = 0;
_itotcount = (short) (0);
mostCurrent._checkers = new Map();
_dianomeis = new String[(int) (0)];
Arrays.fill(_dianomeis,"");
mostCurrent._background = new PanelWrapper();
mostCurrent._messagepanel = new PanelWrapper();
mostCurrent._terminalscrollview = new ScrollViewWrapper();
mostCurrent._terminallscrollview2 = new ScrollViewWrapper();
_datatosend = "";
mostCurrent._lastbutton = new ButtonWrapper();
mostCurrent._terminalamt1 = new EditTextWrapper();
mostCurrent._terminalcomma = new LabelWrapper();
mostCurrent._terminaltitle = new LabelWrapper();
mostCurrent._terminaltitle2 = new LabelWrapper();
mostCurrent._terminaltitle3 = new LabelWrapper();
mostCurrent._terminalamt2 = new EditTextWrapper();
mostCurrent._terminalinstedit = new EditTextWrapper();
mostCurrent._terminalpreload = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._terminaltax = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._terminaltip = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._terminalok = new ButtonWrapper();
mostCurrent._terminalinst = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._lblcards1 = new LabelWrapper();
_cardsactive = false;
return "";
}
public static void  _inputlist_result(int _result) throws Exception{
}
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Shows the terminal-picker overlay and ends each path by queueing `PayCards_Done` with a proceed
 * flag and a tip. That happens right away on the early paths, or later from `_terminalok_click` or
 * `_terminalcancel_click`. `_askforpayment` clears `_iscard` before calling, so its call takes the
 * first branch.
 */
public static String  _paycards() throws Exception{
ButtonWrapper _b1 = null;
poseidon.animamenu.box.tgrecordset _rs3 = null;
int _ii = 0;
int _t = 0;
_cardsactive = true;
if ((_iscard).equals("")) { 
serverservice._waitforparoxos = true;
mostCurrent._lblcards1.setText(BA.ObjectToCharSequence("\u039a\u03ac\u03c1\u03c4\u03b1 \u03b5\u03bd\u03b5\u03c1\u03b3\u03ae"));
mostCurrent._lblcards1.setTextColor(Colors.RGB((int) (34),(int) (139),(int) (34)));
mostCurrent._activity.LoadLayout("selectPOS",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("\u03a0\u03b1\u03c1\u03b1\u03b3\u03b3\u03b5\u03bb\u03af\u03b5\u03c2 \u03c4\u03c1\u03b1\u03c0\u03b5\u03b6\u03b9\u03bf\u03cd "+starter._seltablename));
mostCurrent._terminaltitle.setText(BA.ObjectToCharSequence("\u0395\u03c0\u03b9\u03bb\u03ad\u03be\u03c4\u03b5 \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc \u03b3\u03b9\u03b1 \u03c4\u03b7\u03bd \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae"));
mostCurrent._terminalpreload.setVisible(false);
mostCurrent._terminaltax.setVisible(false);
mostCurrent._background.setVisible(false);
mostCurrent._messagepanel.setColor(Colors.LightGray);
new B4XViewWrapper();
final Object[] _views = new Object[]{mostCurrent._terminaltitle.getObject(),mostCurrent._terminaltitle2.getObject(),mostCurrent._terminaltitle3.getObject(),mostCurrent._terminaltip.getObject(),mostCurrent._terminalamt1.getObject(),mostCurrent._terminalamt2.getObject(),mostCurrent._terminalcomma.getObject()};
for (int index64 = 0; index64 < _views.length; index64++) {
B4XViewWrapper _bitemptitle = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _views[index64]);
_bitemptitle.setTextColor(Colors.Black);
 }
mostCurrent._terminaltitle2.setVisible(false);
// With `_terminaltitle2` hidden, the next title and the scroll view move up 100 dip, and the
// scroll view grows by 200 dip.
mostCurrent._terminaltitle3.setTop((int) (mostCurrent._terminaltitle3.getTop()-Common.DipToCurrent((int) (100))));
mostCurrent._terminallscrollview2.setTop((int) (mostCurrent._terminallscrollview2.getTop()-Common.DipToCurrent((int) (100))));
mostCurrent._terminallscrollview2.setHeight((int) (mostCurrent._terminallscrollview2.getHeight()+Common.DipToCurrent((int) (200))));
general._setbuttontintlist(mostCurrent.activityBA,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._terminaltip.getObject()),Colors.Black,Colors.Black);
mostCurrent._background.SetVisibleAnimated((int) (1000),true);
// Without `starter._ecrenabled` the overlay has already been shown, but the flow reports false, so
// `_btnexof_click` ends without sending.
if (!starter._ecrenabled) { 
_iscard = "";
Common.MsgboxAsync(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03ad\u03c7\u03b5\u03c4\u03b5 \u03b5\u03bd\u03b5\u03c1\u03b3\u03bf\u03c0\u03bf\u03b9\u03ae\u03c3\u03b5\u03b9 \u03c4\u03b1 \u03b1\u03c0\u03bf\u03bc\u03b1\u03ba\u03c1\u03c5\u03c3\u03bc\u03ad\u03bd\u03b1 \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03ac"),BA.ObjectToCharSequence(starter._apptitle),processBA);
Common.CallSubDelayed3(processBA,getObject(),"PayCards_Done",(Object)(false),(Object)("0"));
return "";
 }
if (starter._tgd._numofrecords("POS")>0) { 
_rs3 = new poseidon.animamenu.box.tgrecordset();
// Terminals with protocol 7, 4 or 8 are left out; if none remain, the flow reports false.
_rs3 = starter._tgd._gettgrecordset("Select * From POS where protocol <> 7 and protocol <> 4 and protocol <> 8 order by tguniquefield asc","POS");
if (_rs3._recordcount()==0) { 
_rs3._close();
Common.CallSubDelayed3(processBA,getObject(),"PayCards_Done",(Object)(false),(Object)("0"));
return "";
 };
final int limit97 = _rs3._recordcount();
_ii = (int) (1) ;
_t = 0;
for (;_ii <= limit97 ;_ii++) {
_rs3._move(_ii);
_b1 = new ButtonWrapper();
String _tag = BA.ObjectToString(_rs3._getfield("tguniquefield"));
String _type = BA.ObjectToString(_rs3._getfield("Type"));
_b1.Initialize(mostCurrent.activityBA,"TermButton");
CSBuilder _cs = new CSBuilder();
_cs.Initialize();
int _iconheight;
int _iconwidth;
String _imagefile;
// The `Type` text selects one of several asset images and icon sizes; any other type gets the
// default image at 60 by 55 dip.
if (_type.contains("Ingenico")) { 
_iconheight = Common.DipToCurrent(55);
_iconwidth = Common.DipToCurrent(70);
_imagefile = "Ingenico.png";
 }else if (_type.contains("Pax")) { 
_iconheight = Common.DipToCurrent(55);
_iconwidth = Common.DipToCurrent(60);
_imagefile = "PAX.png";
 }else if (_type.contains("CASTLES")) { 
_iconheight = Common.DipToCurrent(55);
_iconwidth = Common.DipToCurrent(60);
_imagefile = "Castles.png";
 }else if (_type.contains("Viva")) { 
_iconheight = Common.DipToCurrent(40);
_iconwidth = Common.DipToCurrent(40);
_imagefile = "viva.png";
 }else if (_type.contains("Verifone")) { 
_iconheight = Common.DipToCurrent(55);
_iconwidth = Common.DipToCurrent(60);
_imagefile = "Verifone.png";
 }else {
_iconheight = Common.DipToCurrent(55);
_iconwidth = Common.DipToCurrent(60);
_imagefile = "DefaultPOS.png";
 }
// terminal logo with the terminal name below it
_cs.Image(Common.LoadBitmap(File.getDirAssets(),_imagefile).getObject(),_iconwidth,_iconheight,false).Append(BA.ObjectToCharSequence("\n")).VerticalAlign(Common.DipToCurrent(4)).Append(BA.ObjectToCharSequence(_rs3._getfield("Name")));
_cs.PopAll();
_b1.setText(BA.ObjectToCharSequence(_cs.getObject()));
// The tag carries the terminal's `tguniquefield`, which `_termbutton_click` copies into
// `_datatosend` and `_terminalok_click` moves into `_iscard`.
_b1.setTag((Object)(_tag));
_b1.setTextSize((float) (16));
// buttons are laid out in a grid: 5 per row in landscape, 3 per row in portrait
PanelWrapper _parentpanel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) mostCurrent._terminallscrollview2.getParent());
if (starter._islandscape) { 
// In landscape, column = (ii - 1) % 5, x = 35 dip + 18% of the parent width times the column, and
// each cell is 18% wide and 20% high; `_t` moves down after the fifth column. In portrait with a
// 1000 px parent, the second terminal sits at 20 dip + 300 px.
int _column = (_ii - 1) % 5;
mostCurrent._terminallscrollview2.getPanel().AddView((View) _b1.getObject(),(int) (Common.DipToCurrent(35) + _parentpanel.getWidth() * 0.18 * _column),_t,(int) (_parentpanel.getWidth() * 0.18),(int) (_parentpanel.getHeight() * 0.2));
if (_column == 4 && _ii != 1) { 
_t = (int) (_t + _parentpanel.getHeight() * 0.2);
 }
 }else {
int _column = (_ii - 1) % 3;
mostCurrent._terminallscrollview2.getPanel().AddView((View) _b1.getObject(),(int) (Common.DipToCurrent(20) + _parentpanel.getWidth() * 0.3 * _column),_t,(int) (_parentpanel.getWidth() * 0.3),(int) (_parentpanel.getHeight() * 0.165));
if (_column == 2 && _ii != 1) { 
_t = (int) (_t + _parentpanel.getHeight() * 0.165);
 }
 }
 }
_rs3._close();
 }else {
_ii = 0;
_t = 0;
 }
// When the `enabletip` setting is off, the tip checkbox and both amount fields are hidden.
if (!starter._tgd._parsebooleanfromint(general._readini(mostCurrent.activityBA,"enabletip"))) { 
mostCurrent._terminaltip.setVisible(false);
mostCurrent._terminalamt1.setVisible(false);
mostCurrent._terminalamt2.setVisible(false);
 };
// After the loop `_ii` equals the terminal count plus one, so the panel grows by `_t` when there
// are more than five terminals in landscape, or by `_t` plus 25 dip when there are more than three
// in portrait. With no POS rows `_ii` is 0 and nothing grows.
if (starter._islandscape) { 
if (_ii>6) { 
mostCurrent._terminallscrollview2.getPanel().setHeight((int) (mostCurrent._terminallscrollview2.getPanel().getHeight()+_t));
mostCurrent._terminallscrollview2.Invalidate();
 };
 }else if (_ii>4) { 
mostCurrent._terminallscrollview2.getPanel().setHeight((int) (mostCurrent._terminallscrollview2.getPanel().getHeight()+_t+Common.DipToCurrent((int) (25))));
mostCurrent._terminallscrollview2.Invalidate();
 };
 }else {
_iscard = "";
_datatosend = "";
serverservice._waitforparoxos = true;
mostCurrent._lblcards1.setText(BA.ObjectToCharSequence("\u039a\u03ac\u03c1\u03c4\u03b1 \u03b1\u03bd\u03b5\u03bd\u03b5\u03c1\u03b3\u03ae"));
mostCurrent._lblcards1.setTextColor(Colors.RGB((int) (236),(int) (21),(int) (21)));
_cardsactive = false;
Common.CallSubDelayed3(processBA,getObject(),"PayCards_Done",(Object)(true),(Object)("0"));
 };
return "";
}
public static void  _paycards_done(boolean _resb,String _tip) throws Exception{
}
public static String  _process_globals() throws Exception{
_suspenddeliver = "";
_refreshtimer = new Timer();
return "";
}
public static String  _refresh_tick() throws Exception{
// The activity closes before `serverservice` is asked for `SuspendDelivery` with the value 1.
_finish();
Common.CallSubDelayed2(processBA,(Object)(serverservice.getObject()),"SuspendDelivery",(Object)((short)(1)));
return "";
}
public static String  _setparag(String _obj) throws Exception{
// Toggles one order id: a new id is accepted only while nothing is selected, and tapping the
// selected id removes it. For example, with 17 selected, a tap on 18 returns silently without a
// toast or footer update.
if (mostCurrent._checkers.ContainsKey((Object)(_obj))==false) { 
if (mostCurrent._checkers.getSize()!=0) { 
return "";
}
mostCurrent._checkers.Put((Object)(_obj),(Object)(_obj));
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0395\u03c0\u03b9\u03bb\u03ad\u03c7\u03b8\u03b7\u03ba\u03b5 \u03b7 \u03c0\u03b1\u03c1\u03b1\u03b3\u03b3\u03b5\u03bb\u03af\u03b1 "+_obj+"!"),false);
 }else {
mostCurrent._checkers.Remove((Object)(_obj));
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0391\u03c0\u03bf\u03b5\u03c0\u03b9\u03bb\u03ad\u03c7\u03b8\u03b7\u03ba\u03b5 \u03b7 \u03c0\u03b1\u03c1\u03b1\u03b3\u03b3\u03b5\u03bb\u03af\u03b1 "+_obj+"!"),false);
 };
_showfooter();
return "";
}
public static void  _signature_done(String[] _res) throws Exception{
}
public static String  _showfooter() throws Exception{
// Footer text: the courier uppercased, the formatted total, the order count and the number of
// selected orders.
mostCurrent._label7.setText(BA.ObjectToCharSequence("\u0394\u03b9\u03b1\u03bd\u03bf\u03bc\u03ad\u03b1\u03c2 : "+_cdianomeas.toUpperCase()+"  \u03a3\u03cd\u03bd\u03bf\u03bb\u03bf : "+general._formatnumeric(mostCurrent.activityBA,BA.NumberToString(_ctotamount))+"  \u03a0\u03bb\u03ae\u03b8\u03bf\u03c2 : "+BA.NumberToString(_itotcount)+"  \u0395\u03c0\u03b9\u03bb\u03bf\u03b3\u03ad\u03c2 : "+BA.NumberToString(mostCurrent._checkers.getSize())));
return "";
}
public static String  _table1_cellclick(int _column,int _row) throws Exception{
// Rows are zero-based, so `_crow` is one-based; a row of -1 gives 0 and is ignored. The clicked
// column does not matter, because the order id is always read from hidden column 5.
_crow = (int) (_row+1);
if (_crow==0) { 
return "";
}
_setparag(mostCurrent._table1._getvalue((int) (5),_crow-1));
return "";
}
public static String  _termbutton_click() throws Exception{
// The previously tapped button returns to white and the new sender turns black, so only one
// terminal looks selected.
if (mostCurrent._lastbutton.IsInitialized()) { 
mostCurrent._lastbutton.setTextColor(Colors.White);
 }
mostCurrent._lastbutton = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button) Common.Sender(mostCurrent.activityBA));
mostCurrent._lastbutton.setTextColor(Colors.Black);
_datatosend = BA.ObjectToString(mostCurrent._lastbutton.getTag());
return "";
}
public static String  _terminalamt2_textchanged(String _old,String _new) throws Exception{
// Keeps the cents field to two characters by restoring the old text when a third character is
// typed.
if (_new.length()>2) { 
mostCurrent._terminalamt2.setText(BA.ObjectToCharSequence(_old));
 };
return "";
}
public static String  _terminalcancel_click() throws Exception{
// Removes the overlay and reports false, so `_askforpayment` returns false and `_btnexof_click`
// ends without sending.
mostCurrent._background.RemoveView();
_cardsactive = false;
_iscard = "";
_datatosend = "";
serverservice._waitforparoxos = true;
mostCurrent._lblcards1.setText(BA.ObjectToCharSequence("\u039a\u03ac\u03c1\u03c4\u03b1 \u03b1\u03bd\u03b5\u03bd\u03b5\u03c1\u03b3\u03ae"));
mostCurrent._lblcards1.setTextColor(Colors.RGB((int) (236),(int) (21),(int) (21)));
Common.CallSubDelayed3(processBA,getObject(),"PayCards_Done",(Object)(false),(Object)("0"));
return "";
}
public static String  _terminalinst_checkedchange(boolean _b) throws Exception{
mostCurrent._terminalinstedit.setVisible(_b);
return "";
}
public static String  _terminalinstedit_textchanged(String _old,String _new) throws Exception{
if (_new.length()>2) { 
mostCurrent._terminalinstedit.setText(BA.ObjectToCharSequence(_old));
 };
return "";
}
public static String  _terminalok_click() throws Exception{
String _amount = "";
if (mostCurrent._lastbutton.IsInitialized()==false || _datatosend.length()==0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03ad\u03c7\u03b5\u03c4\u03b5 \u03b5\u03c0\u03b9\u03bb\u03ad\u03be\u03b5\u03b9 \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc"),false);
return "";
 };
_cardsactive = false;
_iscard = _datatosend;
_amount = "0";
// The tip is built only when both amount fields have text; a single cents digit is padded, so "3"
// and "5" give "3.50".
if ((mostCurrent._terminalamt1.getText()).equals("") == false && (mostCurrent._terminalamt2.getText()).equals("") == false) { 
if (mostCurrent._terminalamt2.getText().length()==1) { 
mostCurrent._terminalamt2.setText(BA.ObjectToCharSequence(mostCurrent._terminalamt2.getText()+"0"));};
_amount = mostCurrent._terminalamt1.getText()+"."+mostCurrent._terminalamt2.getText();
 };
if ((_amount).equals("000")) { 
_amount = "0";};
// The tip is compared with the amount column of row `_crow - 1`, after the currency suffix is
// removed and the comma is replaced by a dot. For example, "12,50" becomes 12.50, so a tip of
// "3.50" is accepted and "15.00" is refused.
if (Double.parseDouble(_amount)>Double.parseDouble(mostCurrent._table1._getvalue((int) (4),_crow-1).replace(" \u20ac","").replace(",",".").trim())) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("\u03a4\u03bf tip \u03b4\u03b5\u03bd \u03bc\u03c0\u03bf\u03c1\u03b5\u03af \u03bd\u03b1 \u03b5\u03af\u03bd\u03b1\u03b9 \u03bc\u03b5\u03b3\u03b1\u03bb\u03cd\u03c4\u03b5\u03c1\u03bf \u03b1\u03c0\u03cc \u03c4\u03bf \u03c0\u03bf\u03c3\u03cc \u03c0\u03bb\u03b7\u03c1\u03c9\u03bc\u03ae\u03c2!"),false);
return "";
 };
// When `starter._isv_active` is set and no `ISVMerchantID` is stored, the terminal tagged "0" and
// any terminal whose protocol is 1 are refused with the same message.
if (starter._isv_active) { 
if (general._readini(mostCurrent.activityBA,"ISVMerchantID").equals("")) { 
if (_iscard.equals("0")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03bc\u03c0\u03bf\u03c1\u03b5\u03af\u03c4\u03b5 \u03bd\u03b1 \u03c3\u03c5\u03bd\u03b5\u03c7\u03af\u03c3\u03b5\u03c4\u03b5.\u0388\u03c7\u03b5\u03c4\u03b5 \u03b5\u03bd\u03b5\u03c1\u03b3\u03bf\u03c0\u03bf\u03b9\u03b7\u03bc\u03ad\u03bd\u03bf \u03c4\u03bf ISV \u03cc\u03bc\u03c9\u03c2 \u03b4\u03b5\u03bd \u03ad\u03c7\u03b5\u03c4\u03b5 \u03bf\u03c1\u03af\u03c3\u03b5\u03b9 ISV_merchantID!"),true);
return "";
 }
if (starter._tgd._executeone("select protocol from pos where tguniquefield="+_iscard).equals(BA.NumberToString(1))) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03bc\u03c0\u03bf\u03c1\u03b5\u03af\u03c4\u03b5 \u03bd\u03b1 \u03c3\u03c5\u03bd\u03b5\u03c7\u03af\u03c3\u03b5\u03c4\u03b5.\u0388\u03c7\u03b5\u03c4\u03b5 \u03b5\u03bd\u03b5\u03c1\u03b3\u03bf\u03c0\u03bf\u03b9\u03b7\u03bc\u03ad\u03bd\u03bf \u03c4\u03bf ISV \u03cc\u03bc\u03c9\u03c2 \u03b4\u03b5\u03bd \u03ad\u03c7\u03b5\u03c4\u03b5 \u03bf\u03c1\u03af\u03c3\u03b5\u03b9 ISV_merchantID!"),true);
return "";
 }
 }
 }
mostCurrent._background.RemoveView();
// A checked installments box with text sets `starter._installments` to that text, and a checked
// box with no text leaves the old value; an unchecked box sets "0". The tax checkbox sets
// `_taxfree` to "1" or "0".
if (mostCurrent._terminalinst.getChecked()) { 
if (!mostCurrent._terminalinstedit.getText().equals("")) { 
starter._installments = mostCurrent._terminalinstedit.getText();
 }
 }else {
starter._installments = BA.NumberToString(0);
 }
if (mostCurrent._terminaltax.getChecked()) { 
starter._taxfree = "1";
 }else {
starter._taxfree = "0";
 }
// The chosen terminal's row sets the starter values that SendToMyDATA's preloaded row and call_PaymentCards read.
communicate._setterminal(_iscard);
// Reports true with the tip, so `_askforpayment` returns the tip for the payload. Because
// `_iscard` now holds a terminal tag, `_btnexof_click` shows a progress dialog instead of closing.
Common.CallSubDelayed3(processBA,getObject(),"PayCards_Done",(Object)(true),(Object)(_amount));
return "";
}
public static String  _terminaltip_checkedchange(boolean _b) throws Exception{
// The tip checkbox shows or hides both amount fields and the separator label between them.
mostCurrent._terminalamt1.setVisible(_b);
mostCurrent._terminalcomma.setVisible(_b);
mostCurrent._terminalamt2.setVisible(_b);
return "";
}
}
