/*
 * Runs a full-screen activity that loads the actMsgBoxLayout layout and turns Android lifecycle,
 * menu, key and permission callbacks into named events raised on one process-wide BA object.
 * onCreate sets up that object and polls until the root layout has a size. afterFirstLayout then
 * builds the activity-level BA and raises activity_create followed by activity_resume.
 * mostCurrent, previousOne and the static flags carry state from one instance to the next. Two
 * resumable routines use the same event machinery: searchTrans walks stored transactions whose
 * response is -1 or -2 and re-queries each through a helper chosen by its protocol field,
 * finishing the activity after the last row, while sendMessage shows a two-button dialog and hands
 * back the chosen button.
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
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class actmsgbox extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is true. Callbacks
	 * compare it with this so that an instance that is no longer in front ignores late work.
	 */
	public static actmsgbox mostCurrent;
	/**
	 * Reset to false in onCreate and set by WaitForLayout once the root layout has a nonzero
	 * width. This stops the 5 ms polling and keeps afterFirstLayout from running twice for one
	 * create.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; it is passed to that
	 * event and limits the SHELL event to one time.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built on the first onCreate of the process and kept for later instances; event dispatch,
	 * hooks and the paused flag all go through it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	/**
	 * Makes onCreate request a window with no title bar and full-screen flags.
	 */
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak link to an instance that paused without finishing, so the next onCreate can finish it
     * and only one instance stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked as running and
     * keeps mostCurrent set.
     */
    public static boolean dontPause;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first create in a process reaches this branch. It reads the handler subs of
		// this class and sets the display density used for layout scaling.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "poseidon.animamenu.box", "poseidon.animamenu.box.actmsgbox");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (actmsgbox).");
				p.finish();
			}
		}
        // The activity stays marked paused until afterFirstLayout clears the flag after
        // activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Window features must be requested before setContentView below, which is why this step
		// comes first.
		if (fullScreen) {
	    	getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// Drops the link to the old activity BA; afterFirstLayout sets a new one once the layout
		// has been measured.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that the WaitForLayout of this new instance does the setup.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The poll is posted here only when startFromActivity returns true; the same wl object is
        // also handed to that call.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has been measured, that is until its width is
	 * nonzero. It then pins the layout params to the measured size and calls afterFirstLayout one
	 * time. It stops by itself if that already happened or if no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
			}
			else {
				// Replaces the layout params with the measured pixel height and width, so the
				// layout keeps the size it got on its first pass.
				mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
				mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
				afterFirstLayout = true;
				mostCurrent.afterFirstLayout();
			}
		}
	}
	private void afterFirstLayout() {
        // A create that a newer instance has superseded stops here.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "poseidon.animamenu.box", "poseidon.animamenu.box.actmsgbox");
        
        // Kept as a weak reference so that the process-level object does not keep this activity
        // alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the shared view id counter to 0 before this instance loads its views.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Shell mode runs its own SHELL and CREATE events and then reinitializes the activity
        // wrapper against the new BA.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "poseidon.animamenu.box.actmsgbox", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // The order matters: process globals are set up first, then the activity globals event,
        // and both before activity_create.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (actmsgbox) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If mostCurrent changed while activity_create ran, the resume steps are skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actmsgbox) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the menu is invalidated through reflection, so it is rebuilt from
        // any items added during create. Failures are only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	/**
	 * Items collected here become real menu entries in onCreateOptionsMenu. The list is created on
	 * first use, so it stays null when no item was added.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled through reflection, and only when an
            // activity_actionbarhomeclick handler exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation, and the items are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false means no options menu is shown.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            // On API 11 and later, items marked addToBar get setShowAsAction(1), the
            // MenuItem.SHOW_AS_ACTION_IF_ROOM value.
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // Event names are lowercased with BA.cul, so an item whose eventName is Save raises
            // save_click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override 
 public boolean onOptionsItemSelected(android.view.MenuItem item) { 
        // Only this one item id is routed to activity_actionbarhomeclick; every other id goes to
        // the default handling.
        if (item.getItemId() == 16908332) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item); 
}
@Override
public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Always returns true whatever the hook does, so the menu stays shown.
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
       // Raised only when the handler exists, with the new focus state as its argument.
       if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
    /**
     * One listener per menu item. It raises the event name plus _click with the item title as
     * sender and always reports the click as handled.
     */
    private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
        private final String eventName;
        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }
        public boolean onMenuItemClick(android.view.MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    public static Class<?> getObject() {
		return actmsgbox.class;
	}
	/**
	 * Tri-state caches: they stay null until the first key event, so subExists runs at most once
	 * per instance for each handler.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that returns true consumes the key before the activity_keypress handling.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// Back on API 18 and later is posted to the handler and reported handled at once, so
			// the decision to finish is made afterwards. Other keys are handled at once.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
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
	/**
	 * Raises activity_keypress either at once through runDirectly or later through run, which
	 * ignores the returned flag.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result or true consumes the key. An explicit false on Back finishes the
			// activity, while false for any other key falls through to the default key handling.
			if (res == null || res == true) {
                return true;
            }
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
			// Same rule as key down: a null or true result from activity_keyup consumes the key,
			// and false passes it on.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent, so that later getIntent calls return the new one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing to pause if afterFirstLayout has not built the wrapper yet, or if a newer
        // instance has taken over.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Closes any open message box before the pause event is raised.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (actmsgbox) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (actmsgbox) Pause event (activity is not paused). **");
        // activity_pause gets isFinishing as its UserClosed flag.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // A real pause marks the process paused and clears mostCurrent, so posted work aimed at
        // this instance stops.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared whichever instance is destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised here, so it runs after onResume has
        	// returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted resume that holds its activity weakly. It does nothing if another instance came to
     * the front, or if this one paused, before it ran.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            actmsgbox current = mostCurrent;
			if (current == null || current != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (actmsgbox) Resume **");
		    // mostCurrent is read again just before the event is raised, and the event goes to
		    // that instance's wrapper.
		    if (current != mostCurrent)
		        return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// processBA handles the result first; the hook then receives only the two codes and not
		// the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult per permission, with true when its grant result is
        // 0, the PackageManager.PERMISSION_GRANTED value.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Module slots, all null here. The code reaches other modules through these fields, for example
 * _starter._tgd and _actpayviva._state.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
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

public static void initializeProcessGlobals() {
    try {
        // Runs the initializeProcessGlobals method of the package's main class through reflection;
        // any failure is rethrown unchecked.
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}

/**
 * State machine for searchTrans. Each resume call runs cases until one returns, and every Wait For
 * first stores in state the case to continue at. The fields keep the routine's locals between
 * those returns, and limit9 and step9 hold the loop bound and step.
 */
public static class ResumableSub_searchTrans extends BA.ResumableSub {
public ResumableSub_searchTrans(poseidon.animamenu.box.actmsgbox parent) {
this.parent = parent;
}
poseidon.animamenu.box.actmsgbox parent;
int limit9;
int step9;
poseidon.animamenu.box.tgrecordset _rs = null;
int _i = 0;
int _protocol = 0;
boolean _sendres = false;
poseidon.animamenu.box.viva_erp _viva = null;
boolean _tokenres = false;
poseidon.animamenu.box.ecr _webecr = null;
poseidon.animamenu.box.edps_erp _edps = null;
poseidon.animamenu.box.tgrecordset _rs2 = null;
String[] _spl = null;
poseidon.animamenu.box.tcp _socket = null;
poseidon.animamenu.box.neosoft_erp _neosoft = null;
poseidon.animamenu.box.cardlinkweb _cardlink = null;
poseidon.animamenu.box.inss_erp _inss = null;
poseidon.animamenu.box.worldlineserver _worldline = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_rs = new poseidon.animamenu.box.tgrecordset();
// parent is null when the routine is started from _searchtrans. parent.mostCurrent still works
// because mostCurrent is static, and Java reads a static field without using the instance.
_rs = parent.mostCurrent._starter._tgd._gettgrecordset("Select * from alltrans where response = -1 or response = -2 ORDER by tguniquefield","AllTrans");
break;

case 1:
this.state = 10;
// When there are rows, the routine goes on to log the count; otherwise it hides the dialog and
// closes the record set.
if (_rs.IsInitialized() && _rs._recordcount() != 0) {
break;
}
this.state = 3;
break;

case 3:
this.state = 4;
Common.ProgressDialogHide();
break;

case 4:
this.state = 9;
if (_rs.IsInitialized()) {
this.state = 6;
}
break;

case 6:
this.state = 9;
_rs._close();
break;

// Ends the routine when there are no rows, before the loop, so the activity is left open.
case 9:
this.state = 10;
return;

case 10:
this.state = 11;
Common.LogImpl("4101711880",BA.NumberToString(_rs._recordcount()),0);
break;

case 11:
// loop over all unresolved transactions, 1-based
this.state = 64;
this.step9 = 1;
limit9 = _rs._recordcount();
_i = 1;
this.state = 65;
break;

case 13:
this.state = 14;
// _move takes the 1-based index of the row.
_rs._move(_i);
Common.LogImpl("4101711883","progress",0);
Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("\u0393\u03af\u03bd\u03b5\u03c4\u03b1\u03b9 \u03b1\u03bd\u03b1\u03b6\u03ae\u03c4\u03b7\u03c3\u03b7 \u03b1\u03c0\u03bf\u03c4\u03b5\u03bb\u03ad\u03c3\u03bc\u03b1\u03c4\u03bf\u03c2 \u03c4\u03b7\u03c2 \u03c4\u03b5\u03bb\u03b5\u03c5\u03c4\u03b1\u03af\u03b1\u03c2 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae\u03c2..."),false);
_protocol = (int) (BA.ObjectToNumber(_rs._getfield("protocol")));
break;

case 14:
// dispatch on the payment protocol of the transaction
this.state = 63;
// Protocol 9 or any value not listed leaves state at 63, which skips the row.
switch (_protocol) {
case 0:
this.state = 26;
break;
case 1:
this.state = 18;
break;
case 2:
this.state = 34;
break;
case 3:
this.state = 40;
break;
case 4:
this.state = 46;
break;
case 5:
this.state = 52;
break;
case 6:
this.state = 54;
break;
case 7:
this.state = 56;
break;
case 8:
this.state = 58;
break;
case 10:
this.state = 16;
break;
default:
break;
}
break;

case 16:
this.state = 63;
// Protocol 10 passes the lookup to the actpayviva activity through its fields and a delayed call
// with the row's id and TID. The boolean that comes back lands in case 67 and is only stored.
parent.mostCurrent._actpayviva._state = "transactionDetails";
parent.mostCurrent._actpayviva._lastid = (int) (BA.ObjectToNumber(_rs._getfield("tguniquefield")));
Common.StartActivity(parent.processBA,parent.mostCurrent._actpayviva.getObject());
Common.CallSubDelayed3(parent.processBA,parent.mostCurrent._actpayviva.getObject(),"TransactionDetailsViva",_rs._getfield("id"),_rs._getfield("TID"));
Common.WaitFor("sendparastagaindone", processBA, this, null);
this.state = 67;
return;

case 18:
this.state = 19;
_viva = new poseidon.animamenu.box.viva_erp();
_viva._initialize(processBA,"","");
_viva._terminalid = BA.ObjectToString(_rs._getfield("TID"));
_viva._called_from = "Main";
_viva._sessionid = BA.ObjectToString(_rs._getfield("voidid"));
_viva._lastid = (int) (BA.ObjectToNumber(_rs._getfield("tguniquefield")));
_viva._gettoken();
// Waits for tokengranted. Case 68 stores its boolean and returns to case 19, which picks polling
// or the error box.
Common.WaitFor("tokengranted", processBA, this, null);
this.state = 68;
return;

case 19:
this.state = 24;
if (_tokenres) {
this.state = 21;
}else {
this.state = 23;
}
break;

case 21:
this.state = 24;
// Token granted: the helper's timer starts, and its final result comes back through
// sendparastagaindone.
_viva._starttimer();
Common.WaitFor("sendparastagaindone", processBA, this, null);
this.state = 69;
return;

case 23:
this.state = 24;
Common.ProgressDialogHide();
Common.MsgboxAsync(BA.ObjectToCharSequence("\u039a\u03ac\u03c4\u03b9 \u03c0\u03ae\u03b3\u03b5 \u03bb\u03ac\u03b8\u03bf\u03c2 \u03bc\u03b5 \u03c4\u03b7 \u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7 \u03c3\u03c4\u03b7\u03bd Viva.\u0394\u03bf\u03ba\u03b9\u03bc\u03ac\u03c3\u03c4\u03b5 \u03be\u03b1\u03bd\u03ac \u03b1\u03c1\u03b3\u03cc\u03c4\u03b5\u03c1\u03b1."),BA.ObjectToCharSequence(parent.mostCurrent._starter._apptitle),parent.processBA);
// After the error box the routine moves on to the next row rather than stopping.
break;

case 24:
this.state = 63;
break;

case 26:
this.state = 27;
_webecr = new poseidon.animamenu.box.ecr();
// The starter's _nsp is set from the row before the ecr helper is initialized.
parent.mostCurrent._starter._nsp = BA.ObjectToString(_rs._getfield("NSP"));
_webecr._initialize(parent.processBA);
_webecr._lastid = (int) (BA.ObjectToNumber(_rs._getfield("tguniquefield")));
_webecr._called_from = "Main";
// The api key is read from the pos row whose TerminalID matches the transaction's TID.
_webecr._api_key = parent.mostCurrent._starter._tgd._executeone("select apikey from pos where TerminalID = '"+BA.ObjectToString(_rs._getfield("TID"))+"'");
// Waits for tokengrantedecr. Case 70 stores its value and continues at case 27.
Common.WaitFor("tokengrantedecr", processBA, this, null);
this.state = 70;
return;

case 27:
this.state = 32;
if (_tokenres) {
this.state = 29;
}else {
this.state = 31;
}
break;

case 29:
this.state = 32;
_webecr._startpolling(BA.ObjectToString(_rs._getfield("id")));
Common.WaitFor("sendparastagaindone", processBA, this, null);
this.state = 71;
return;

case 31:
this.state = 32;
Common.ProgressDialogHide();
Common.MsgboxAsync(BA.ObjectToCharSequence("\u039a\u03ac\u03c4\u03b9 \u03c0\u03ae\u03b3\u03b5 \u03bb\u03ac\u03b8\u03bf\u03c2 \u03bc\u03b5 \u03c4\u03b7 \u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7 \u03c3\u03c4\u03b7\u03bd Viva.\u0394\u03bf\u03ba\u03b9\u03bc\u03ac\u03c3\u03c4\u03b5 \u03be\u03b1\u03bd\u03ac \u03b1\u03c1\u03b3\u03cc\u03c4\u03b5\u03c1\u03b1."),BA.ObjectToCharSequence(parent.mostCurrent._starter._apptitle),parent.processBA);
break;

case 32:
this.state = 63;
break;

case 34:
this.state = 35;
_edps = new poseidon.animamenu.box.edps_erp();
_rs2 = new poseidon.animamenu.box.tgrecordset();
// Protocols 2, 3, 4 and 8 first load the POS row for the TID. When none matches, the dialog is
// hidden and the whole routine ends, which skips the remaining rows and never reaches the finish
// step.
_rs2 = parent.mostCurrent._starter._tgd._gettgrecordset("Select * From POS where TerminalID = '"+BA.ObjectToString(_rs._getfield("TID"))+"' LIMIT 1","POS");
break;

case 35:
this.state = 38;
if (_rs2._recordcount()==0) {
this.state = 37;
}
break;

case 37:
this.state = 38;
_rs2._close();
Common.ProgressDialogHide();
return;

case 38:
this.state = 63;
_rs2._move(1);
// apikey is split on slashes and its first two parts go to _initialize, so a key of a/b passes a
// and b. A key without a slash leaves only one part.
_spl = Regex.Split("/",BA.ObjectToString(_rs2._getfield("apikey")));
_edps._initialize(processBA,_spl[0],_spl[1],"","");
_edps._lastid = (int) (BA.ObjectToNumber(_rs._getfield("tguniquefield")));
_rs2._close();
// The terminal finds the sale by its ecrRefNo (kept in voidID), which GetTxnRequest takes in the fourth place, as CheckPreloaded passes it.
_edps._sendjson("GetTxnRequest",BA.NumberToString(0),BA.NumberToString(0),BA.ObjectToString(_rs._getfield("voidid")),BA.NumberToString(0),"","","","","");
Common.WaitFor("sendparastagaindone", processBA, this, null);
this.state = 72;
return;

case 40:
this.state = 41;
_socket = new poseidon.animamenu.box.tcp();
_rs2 = new poseidon.animamenu.box.tgrecordset();
_rs2 = parent.mostCurrent._starter._tgd._gettgrecordset("Select * From POS where TerminalID = '"+BA.ObjectToString(_rs._getfield("TID"))+"' LIMIT 1","POS");
break;

case 41:
this.state = 44;
if (_rs2._recordcount()==0) {
this.state = 43;
}
break;

case 43:
this.state = 44;
_rs2._close();
Common.ProgressDialogHide();
return;

case 44:
this.state = 63;
_rs2._move(1);
_spl = Regex.Split("/",BA.ObjectToString(_rs2._getfield("apikey")));
// Same slash split as protocol 2: the first two parts follow the TID in _initialize.
_socket._initialize(processBA,BA.ObjectToString(_rs._getfield("TID")),_spl[0],_spl[1],"","","");
_socket._resendactive = true;
_socket._lastid = (int) (BA.ObjectToNumber(_rs._getfield("tguniquefield")));
_socket._sessionnumb = BA.ObjectToString(_rs._getfield("id"));
_socket._posnsp = BA.ObjectToString(_rs2._getfield("NSP"));
_rs2._close();
// The resend carries the row's totalAmt and cn values, and the session number comes from the row's
// id.
_socket._resendone(BA.ObjectToString(_rs._getfield("totalAmt")),BA.ObjectToString(_rs._getfield("cn")));
Common.WaitFor("sendparastagaindone", processBA, this, null);
this.state = 73;
return;

case 46:
this.state = 47;
_neosoft = new poseidon.animamenu.box.neosoft_erp();
_rs2 = new poseidon.animamenu.box.tgrecordset();
_rs2 = parent.mostCurrent._starter._tgd._gettgrecordset("Select * From POS where TerminalID = '"+BA.ObjectToString(_rs._getfield("TID"))+"' LIMIT 1","POS");
break;

case 47:
this.state = 50;
if (_rs2._recordcount()==0) {
this.state = 49;
}
break;

case 49:
this.state = 50;
_rs2._close();
Common.ProgressDialogHide();
return;

case 50:
this.state = 63;
_rs2._move(1);
// Unlike protocols 2 and 3, the whole apikey is passed without splitting.
_neosoft._initialize(processBA,"","",BA.ObjectToString(_rs._getfield("TID")),BA.ObjectToString(_rs2._getfield("apikey")));
_neosoft._lastid = (int) (BA.ObjectToNumber(_rs._getfield("tguniquefield")));
_neosoft._order = BA.ObjectToString(_rs._getfield("voidid"));
_neosoft._continuepoll = true;
_neosoft._starttimer();
Common.WaitFor("sendparastagaindone", processBA, this, null);
this.state = 74;
return;

case 52:
this.state = 63;
_cardlink = new poseidon.animamenu.box.cardlinkweb();
_cardlink._initialize(processBA,"","",BA.ObjectToString(_rs._getfield("TID")),"","");
_cardlink._lastid = (int) (BA.ObjectToNumber(_rs._getfield("tguniquefield")));
_cardlink._sessionid = BA.ObjectToString(_rs._getfield("id"));
// Asks for the details of the session stored in the row's id.
_cardlink._gettransactiondetails("Details",BA.NumberToString(0));
Common.WaitFor("sendparastagaindone", processBA, this, null);
this.state = 75;
return;

case 54:
this.state = 63;
_inss = new poseidon.animamenu.box.inss_erp();
_inss._initialize(processBA,false,BA.NumberToString(0),BA.NumberToString(0),BA.ObjectToString(_rs._getfield("TID")));
_inss._state = "resend";
_inss._lastid = (int) (BA.ObjectToNumber(_rs._getfield("tguniquefield")));
// The row's transID is used as the session id, and the helper polls after its first post.
_inss._getsessionid = BA.ObjectToString(_rs._getfield("transID"));
_inss._secondcall = "poll";
_inss._sendpost("0",BA.NumberToString(0),BA.NumberToString(0),BA.NumberToString(0),BA.NumberToString(0));
Common.WaitFor("sendparastagaindone", processBA, this, null);
this.state = 76;
return;

case 56:
// Protocol 7 does no lookup and goes straight on to the next row.
this.state = 63;
break;

case 58:
this.state = 59;
_worldline = new poseidon.animamenu.box.worldlineserver();
_rs2 = new poseidon.animamenu.box.tgrecordset();
_rs2 = parent.mostCurrent._starter._tgd._gettgrecordset("Select * From POS where TerminalID = '"+BA.ObjectToString(_rs._getfield("TID"))+"' LIMIT 1","POS");
break;

case 59:
this.state = 62;
if (_rs2._recordcount()==0) {
this.state = 61;
}
break;

case 61:
this.state = 62;
_rs2._close();
Common.ProgressDialogHide();
return;

case 62:
this.state = 63;
_rs2._move(1);
_worldline._initialize(processBA,BA.ObjectToString(_rs._getfield("TID")),"result");
_worldline._lastid = (int) (BA.ObjectToNumber(_rs._getfield("tguniquefield")));
_worldline._transid = BA.ObjectToString(_rs._getfield("id"));
// This protocol reads its login value from the POS apikey column into _email.
_worldline._email = BA.ObjectToString(_rs2._getfield("apikey"));
_worldline._login();
_rs2._close();
Common.WaitFor("sendparastagaindone", processBA, this, null);
this.state = 77;
return;

case 63:
// Every row ends here, and the routine then steps the index.
this.state = 66;
break;

case 64:
this.state = -1;
// Reached only after the last row: the record set is closed and the activity finishes.
_rs._close();
parent.mostCurrent._activity.Finish();
break;

case 65:
this.state = 64;
// With step 1 and, for example, 3 rows, i takes the values 1, 2 and 3; at 4 the test fails and
// state 64 ends the loop.
if (this.step9 > 0 && _i <= limit9 || this.step9 < 0 && _i >= limit9) {
this.state = 13;
}
break;

case 66:
this.state = 65;
_i = ((int)(0 + _i + this.step9));
break;

case 67:
this.state = 63;
// result[0] holds the boolean argument of the sendparastagaindone event.
_sendres = (Boolean) result[0];
break;

case 68:
this.state = 19;
_tokenres = (Boolean) result[0];
break;

case 69:
this.state = 24;
_sendres = (Boolean) result[0];
// The result is handed back to the helper that started the lookup; cases 71 to 77 do the same for
// their own helpers.
_viva._callsendparast(_sendres);
break;

case 70:
this.state = 27;
_tokenres = (Boolean) result[0];
break;

case 71:
this.state = 32;
_sendres = (Boolean) result[0];
_webecr._callsendparast(_sendres);
break;

case 72:
this.state = 63;
_sendres = (Boolean) result[0];
_edps._callsendparast(_sendres);
break;

case 73:
this.state = 63;
_sendres = (Boolean) result[0];
_socket._callsendparast(_sendres);
break;

case 74:
this.state = 63;
_sendres = (Boolean) result[0];
_neosoft._callsendparast(_sendres);
break;

case 75:
this.state = 63;
_sendres = (Boolean) result[0];
_cardlink._callsendparast(_sendres);
break;

case 76:
this.state = 63;
_sendres = (Boolean) result[0];
_inss._callsendparast(_sendres);
break;

case 77:
this.state = 63;
_sendres = (Boolean) result[0];
_worldline._callsendparast(_sendres);
break;

default:
break;
}
}
}
}

/**
 * State machine for sendMessage: one Wait For on msgbox_result, after which the button code is
 * returned to whoever waits on this routine.
 */
public static class ResumableSub_sendMessage extends BA.ResumableSub {
public ResumableSub_sendMessage(poseidon.animamenu.box.actmsgbox parent,String _message,String _positive,String _negative) {
this.parent = parent;
this._message = _message;
this._positive = _positive;
this._negative = _negative;
}
poseidon.animamenu.box.actmsgbox parent;
String _message;
String _positive;
String _negative;
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
// Shows the message under the app title with positive and negative buttons, an empty cancel label
// and no icon; the final false makes the dialog not cancelable.
Common.Msgbox2Async(BA.ObjectToCharSequence(_message),BA.ObjectToCharSequence(parent.mostCurrent._starter._apptitle),_positive,"",_negative,(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),parent.processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 1;
return;

case 1:
this.state = -1;
// result[0] is the code of the pressed button, passed on through ReturnFromResumableSub.
_res = (Integer) result[0];
Common.ReturnFromResumableSub(this,_res);
return;

default:
break;
    }
}
}
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// Loads the actMsgBoxLayout layout into this activity on every create.
mostCurrent._activity.LoadLayout("actMsgBoxLayout",mostCurrent.activityBA);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _globals() throws Exception{
return "";
}
/**
 * The empty bodies of this handler and the other event subs below do nothing themselves; the Wait
 * For calls in the two routines resume on these event names and read their argument as result[0].
 */
public static void  _msgbox_result(int _result) throws Exception{
}
public static String  _process_globals() throws Exception{
return "";
}
public static void  _sendparastagaindone(boolean _sendres) throws Exception{
}
public static void  _searchtrans() throws Exception{
// Starts the routine at state 0 with a null parent; it runs until its first Wait For or return.
new ResumableSub_searchTrans(null).resume(processBA, null);
}
public static Common.ResumableSubWrapper  _sendmessage(String _message,String _positive,String _negative) throws Exception{
ResumableSub_sendMessage rsub = new ResumableSub_sendMessage(null,_message,_positive,_negative);
rsub.resume(processBA, null);
// Returns a wrapper around the running routine, so a caller can wait for the button code.
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static void  _tokengranted(boolean _tokenres) throws Exception{
}
public static void  _tokengrantedecr(boolean _tokenres) throws Exception{
}
}
