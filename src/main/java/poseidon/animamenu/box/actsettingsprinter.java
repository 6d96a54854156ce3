/*
 * Shows a printer-settings screen. It loads saved ini values into the form, checks the form and
 * writes it back on save, lets the user pick a paired Bluetooth device and a printer type, and
 * sends code-page and test prints to an IP printer through tgprintcloud. It also lists the rows of
 * the Spooler table so they can be reprinted or deleted. The Activity lifecycle methods pass each
 * event to processBA, which raises the underscore sub of the same name, such as activity_create or
 * a button click. Each sub that waits on a dialog, a connection or a sleep is a ResumableSub whose
 * resume method runs as a state machine, and every static sub reaches the views through the shared
 * mostCurrent instance.
 */
package poseidon.animamenu.box;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.Serial;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements B4AActivity so the runtime can hand it menu items. Everything declared static is
 * shared by every instance of this screen in the process.
 */
public class actsettingsprinter extends Activity implements B4AActivity{
	/**
	 * The instance now in the foreground. onCreate and onResume set it, and onPause clears it
	 * unless dontPause is set. The static subs read every view through it, so it is null between a
	 * pause and the next resume.
	 */
	public static actsettingsprinter mostCurrent;
	/**
	 * Becomes true once the root layout reports a nonzero width. WaitForLayout stops polling when
	 * it is true, and onCreate resets it for each new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of this process has been raised. It is passed to
	 * that event as the first-time flag and also decides whether SHELL is raised.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Runtime object for the whole process. The first onCreate builds it and later instances reuse
	 * it, and every event raise and hook call goes through it.
	 */
	public static BA processBA;
	/**
	 * Runtime object for one instance, bound to its layout. It stays null until afterFirstLayout
	 * runs, which is how onResume tells a resume during creation from a later one.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * so that a single instance remains, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the process marked as active and
     * keeps mostCurrent.
     */
    public static boolean dontPause;

    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that WaitForLayout and afterFirstLayout can check that this instance is
        // still the current one.
        mostCurrent = this;
		// Only the first instance in the process builds processBA, loads its sub table for this
		// class and records the screen density used to scale layouts.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "poseidon.animamenu.box", "poseidon.animamenu.box.actsettingsprinter");
		    processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (actsettingsprinter).");
				p.finish();
			}
		}
        // Events stay marked as paused until afterFirstLayout raises activity_resume, so nothing
        // reaches a screen that is only half built.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// fullScreen and includeTitle are constants, so the window always drops its title and goes
		// full screen. The title request has to come before setContentView.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		// Cleared so that nothing uses an older instance's activity runtime while this one waits
		// for its first layout.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The WaitForLayout object is passed to startFromActivity, and it is posted here with a 5
        // ms delay only when that call returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms on the main handler until the root layout has a width. It then copies the
	 * measured size into the layout params and calls afterFirstLayout once for the instance.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the layout pass has not happened yet. The runnable posts itself
			// again instead of building views at zero size.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Writing the measured height and width into the params fixes the size, so positions
			// set later as percentages use these numbers.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity runtime, runs the globals, then raises activity_create and
	 * activity_resume in that order.
	 */
	private void afterFirstLayout() {
        // An instance that was replaced while it waited for layout does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "poseidon.animamenu.box", "poseidon.animamenu.box.actsettingsprinter");
		
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter so the views created for this instance number from the start
        // again.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // SHELL and CREATE are raised, and the activity wrapper is rebuilt, only when the runtime
        // check reports shell mode.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "poseidon.animamenu.box.actsettingsprinter", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals are set up before the activity globals, and both before activity_create,
        // because _activity_create and _readsettings use the wrappers that _globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (actsettingsprinter) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If activity_create replaced mostCurrent, for example by starting another screen, the
		// resume steps are skipped for this instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actsettingsprinter) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above invalidateOptionsMenu is called through reflection, so the menu is
        // rebuilt with the items added during activity_create. A failure here is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled only when a sub named
            // activity_actionbarhomeclick exists. A reflection failure is printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over menu creation completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no items added the method returns false, so no options menu is shown.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items flagged addToBar are shown on the action bar by calling
                    // setShowAsAction with 1 through reflection.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// Each item gets its own listener holding the lower-cased event name, so a click
			// raises that name plus _click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // android.R.id.home is the action-bar home button. It is consumed after
    // activity_actionbarhomeclick is raised, and other items go to the default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Returns true whatever the hook does, so the menu is always shown.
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
       // The event is raised only when the sub exists, and the lookup runs again on every focus
       // change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The item's title is passed as the sender of the click event.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Names this module by its class, in the same way that communicate.getObject() names
     * communicate for CallSubNew below.
     */
    public static Class<?> getObject() {
		return actsettingsprinter.class;
	}
	/**
	 * Cached results of subExists for the key handlers. Null means the sub has not been looked up
	 * yet, so each lookup runs once per instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook that returns true consumes the key before any sub is looked up.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above the back key is handled in a posted runnable and reported as
			// consumed at once. The activity_keypress result then only decides whether finish is
			// called.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys raise activity_keypress at once. A false result falls through to the
				// default key handling.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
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
		 * Raises activity_keypress and reads its Boolean result. Null or true consumes the key;
		 * false finishes the activity when the key is back, and otherwise returns false.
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
			// Follows the same rule as key down: a null or true result consumes the key, and false
			// passes it to the default handling.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// After setIntent, later getIntent calls return this new intent instead of the one that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // There is nothing to pause before the first layout has created the activity wrapper, or
        // when another instance is already current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Any open message boxes are dismissed before activity_pause is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (actsettingsprinter) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (actsettingsprinter) Pause event (activity is not paused). **");
        // activity_pause gets isFinishing as its argument: true when the activity is closing,
        // false when it is only going to the background.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Unless dontPause is set, the process is marked paused and mostCurrent is cleared, so
        // static subs that run after this point see null.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered so that the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clearing previousOne here stops a later onCreate from calling finish on an instance that
		// is already destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            // The resume event is posted instead of raised here, so it runs after onResume has
            // returned. ResumeMessage holds the instance only through a weak reference.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted by onResume. It raises activity_resume only if the instance it was made for is still
     * current when it runs.
     */
    private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		public void run() {
            // Read once into a local so that the null test and the identity test use the same
            // value.
            actsettingsprinter current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (actsettingsprinter) Resume **");
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
	}
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The runtime receives the full result. The hook is given only the request code and the
		// result code, not the intent data.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the sub registered as globals, which creates fresh view wrappers for this instance.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode, 
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult event per requested permission, with the permission
        // name and whether its grant result equals 0, PackageManager.PERMISSION_GRANTED.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    /**
     * Calls initializeProcessGlobals on the package's main class through reflection. Any failure,
     * including a missing class, is rethrown as a RuntimeException.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * View and helper references for the current instance. They start as null and _globals replaces
 * them before LoadLayout binds the views.
 */
public IME _ime = null;
public EditTextWrapper _txtport = null;
public ButtonWrapper _btnsave = null;
public ButtonWrapper _btncancel = null;
public ButtonWrapper _btnprinter = null;
public EditTextWrapper _txtprinterip = null;
public EditTextWrapper _txtcodepage = null;
public ButtonWrapper _btnprintcodepage = null;
public ButtonWrapper _btnprinttestpage = null;
public CompoundButtonWrapper.CheckBoxWrapper _cbcloudasdefault = null;
public CompoundButtonWrapper.CheckBoxWrapper _cbbluetoothasdefault = null;
public EditTextWrapper _txtbeep = null;
public CompoundButtonWrapper.CheckBoxWrapper _cbcutpaper = null;
public CompoundButtonWrapper.CheckBoxWrapper _bigfont = null;
public ScrollViewWrapper _sv = null;
public PanelWrapper _background = null;
/**
 * Table that _btnshowerrors_click fills with Spooler rows after loading FailedPrintsLayout.
 * _xselections tracks which row is selected for the reprint and delete buttons.
 */
public b4xtable _printstable = null;
public b4xtableselections _xselections = null;
/**
 * Column handles created by _btnshowerrors_click. The Tg column holds tguniquefield and
 * ActualContent holds the raw content, and both are hidden once the data is set.
 */
public b4xtable._b4xtablecolumn _colcontent = null;
public b4xtable._b4xtablecolumn _coltrap = null;
public b4xtable._b4xtablecolumn _colip = null;
public b4xtable._b4xtablecolumn _coltype = null;
public b4xtable._b4xtablecolumn _coluniq = null;
public b4xtable._b4xtablecolumn _coldate = null;
public b4xtable._b4xtablecolumn _colactualcontent = null;
/**
 * Offers 50mm, 80mm and 100mm. The selected text is stored as cloudWidth.
 */
public SpinnerWrapper _cloudwidthspinner = null;
public LabelWrapper _cloudwidthlabel = null;
/**
 * References to the other modules of the program; this class never assigns them.
 */
public dateutils _dateutils = null;
public main _main = null;
public communicate _communicate = null;
public serverservice _serverservice = null;
public actproducts _actproducts = null;
public actpliromi _actpliromi = null;
public invincibleprinter _invincibleprinter = null;
public starter _starter = null;
public actsettings _actsettings = null;
public actwizard _actwizard = null;
public general _general = null;
public possettings _possettings = null;
public actaddprod _actaddprod = null;
public actabout _actabout = null;
public actaddcat _actaddcat = null;
public actaddsales _actaddsales = null;
public actaddtrapezia _actaddtrapezia = null;
public actcallerid _actcallerid = null;
public actdbload _actdbload = null;
public actgpstracking _actgpstracking = null;
public actmasstrapezia _actmasstrapezia = null;
public actmerides _actmerides = null;
public actmsgbox _actmsgbox = null;
public actnewcustomer _actnewcustomer = null;
public actparask _actparask = null;
public actparasks _actparasks = null;
public actpayviva _actpayviva = null;
public actpopup _actpopup = null;
public actpreview _actpreview = null;
public actprinter _actprinter = null;
public actrooms _actrooms = null;
public actsales _actsales = null;
public actselparask _actselparask = null;
public actsettingssip _actsettingssip = null;
public actshowpel _actshowpel = null;
public actstat _actstat = null;
public actsuspdel _actsuspdel = null;
public acttables _acttables = null;
public acttameiaki _acttameiaki = null;
public acttrapezia _acttrapezia = null;
public gpstracking _gpstracking = null;
public responsecodeinterpreter _responsecodeinterpreter = null;
public servicebox _servicebox = null;
public smalltameiaki _smalltameiaki = null;
public newinst2 _newinst2 = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;

/**
 * Empty subs whose names are the event names that the resumable subs below pass to Common.WaitFor.
 */
public static void  _msgbox_result(int _res) throws Exception{
}
public static void  _inputmap_result() throws Exception{
}
public static void  _inputlist_result(int _result) throws Exception{
}
public static void  _complete(boolean _successful) throws Exception{
}
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _btncancel_click() throws Exception{
// The keyboard is hidden first so it does not stay open after the screen finishes. Nothing is
// saved on this path.
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
mostCurrent._activity.Finish();
return "";
}
public static void  _btnprintcodepage_click() throws Exception{
// The sub runs until its first wait, and the click handler returns at that point.
ResumableSub_btnPrintCodePage_Click rsub = new ResumableSub_btnPrintCodePage_Click(null);
rsub.resume(processBA, null);
}
/**
 * Connects a new tgprintcloud to the IP and port in the form, prints the code pages, disconnects,
 * then has communicate run InitializePrinters. The parent passed in is null, but
 * parent.mostCurrent still works because Java resolves a static field through the declared type
 * without using the reference.
 */
public static class ResumableSub_btnPrintCodePage_Click extends BA.ResumableSub {
public ResumableSub_btnPrintCodePage_Click(actsettingsprinter parent) {
this.parent = parent;
}
actsettingsprinter parent;
Map _m = null;
int _res = 0;
tgprintcloud _cloud = null;
boolean _successful = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{
// Each pass of the loop runs one state. A state that starts a dialog, a connection or a sleep sets
// the state to continue from and returns, and the runtime later calls resume again with the result
// array.
while (true) {
switch (state) {
case -1:
return;
case 0:
this.state = 1;
// Only PrinterIP and PrinterPort go into this connect map. Code page, beeps and cut are added only
// for the test page.
_m = new Map();
_m.Initialize();
_m.Put("PrinterIP",parent.mostCurrent._txtprinterip.getText());
_m.Put("PrinterPort",parent.mostCurrent._txtport.getText());
Common.MsgboxAsync(BA.ObjectToCharSequence("\u039f\u03b9 \u03b4\u03b9\u03b1\u03b8\u03ad\u03c3\u03b9\u03bc\u03b5\u03c2 \u03ba\u03c9\u03b4\u03b9\u03ba\u03bf\u03c3\u03b5\u03bb\u03af\u03b4\u03b5\u03c2 \u03c0\u03bf\u03c5 \u03c5\u03c0\u03bf\u03c3\u03c4\u03b7\u03c1\u03af\u03b6\u03bf\u03c5\u03bd \u03c4\u03b7\u03bd \u03b5\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ae \u03b1\u03bb\u03c6\u03ac\u03b2\u03b7\u03c4\u03bf \u03bc\u03c0\u03bf\u03c1\u03b5\u03af \u03bd\u03b1 \u03b5\u03af\u03bd\u03b1\u03b9 \u03c0\u03b5\u03c1\u03b9\u03c3\u03c3\u03cc\u03c4\u03b5\u03c1\u03b5\u03c2 \u03b1\u03c0\u03bf \u03bc\u03af\u03b1, \u03cc\u03bc\u03c9\u03c2 \u03b4\u03b5\u03bd \u03c5\u03c0\u03bf\u03c3\u03c4\u03b7\u03c1\u03af\u03b6\u03bf\u03c5\u03bd \u03cc\u03bb\u03b5\u03c2 \u03bf\u03bb\u03cc\u03ba\u03bb\u03b7\u03c1\u03b7 \u03c4\u03b7\u03bd \u03b1\u03bb\u03c6\u03ac\u03b2\u03b7\u03c4\u03bf.\n\u0395\u03bb\u03ad\u03b3\u03be\u03c4\u03b5 \u03b1\u03bd \u03cc\u03bb\u03b1 \u03c4\u03b1 \u03b3\u03c1\u03ac\u03bc\u03bc\u03b1\u03c4\u03b1 \u03c4\u03b7\u03c2 \u03b1\u03bb\u03c6\u03b1\u03b2\u03ae\u03c4\u03bf\u03c5 \u03b5\u03ba\u03c4\u03c5\u03c0\u03ce\u03bd\u03bf\u03bd\u03c4\u03b1\u03b9 \u03c3\u03c9\u03c3\u03c4\u03ac.\n"),BA.ObjectToCharSequence("\u0394\u03b9\u03b1\u03b2\u03ac\u03c3\u03c4\u03b5 \u03c0\u03c1\u03bf\u03c3\u03b5\u03ba\u03c4\u03b9\u03ba\u03ac"),processBA);
// Suspends until the message box closes. State 16 stores the button code in _res and moves on to
// state 1 whichever button was pressed.
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 16;
return;
case 1:
this.state = 8;
// If communicate's shared printer object is initialized and connected, it is disconnected before
// the new tgprintcloud connects.
if (parent.mostCurrent._communicate._tgpr.IsInitialized()) { 
this.state = 3;
}
break;
case 3:
this.state = 4;
break;
case 4:
this.state = 7;
if (parent.mostCurrent._communicate._tgpr._isconnected()) { 
this.state = 6;
}
break;
case 6:
this.state = 7;
parent.mostCurrent._communicate._tgpr._disconnect();
break;
case 7:
this.state = 8;
break;
case 8:
this.state = 9;
_cloud = new tgprintcloud();
_cloud._initialize(processBA);
// _connect returns the object that WaitFor listens on. Its complete event delivers a Boolean
// success flag, which state 17 reads.
Common.WaitFor("complete", processBA, this, _cloud._connect(_m));
this.state = 17;
return;
case 9:
this.state = 12;
// A failed connection skips both the printing and the disconnect, and goes straight to the
// InitializePrinters check.
if (_successful) { 
this.state = 11;
}
break;
case 11:
this.state = 12;
_cloud._printcodepages();
// Waits one second after _printcodepages. State 18 then disconnects, so the print call has that
// long before the connection closes.
Common.Sleep(mostCurrent.activityBA,this,1000);
this.state = 18;
return;
case 12:
this.state = 15;
// CallSubNew runs communicate's InitializePrinters by name, and only when communicate's printer
// object is initialized.
if (parent.mostCurrent._communicate._tgpr.IsInitialized()) { 
this.state = 14;
}
break;
case 14:
this.state = 15;
Common.CallSubNew(processBA,communicate.getObject(),"InitializePrinters");
break;
case 15:
this.state = -1;
break;
case 16:
this.state = 1;
_res = (Integer) result[0];
break;
case 17:
this.state = 9;
_successful = (Boolean) result[0];
break;
case 18:
this.state = 12;
_cloud._disconnect();
break;
default:
break;
            }
        }
    }
}
public static void  _btnprinter_click() throws Exception{
ResumableSub_btnPrinter_Click rsub = new ResumableSub_btnPrinter_Click(null);
rsub.resume(processBA, null);
}
/**
 * Asks for BLUETOOTH_CONNECT when needed, lists the paired Bluetooth devices, stores the chosen
 * one as ChPrinter, makes Bluetooth the default, then opens the printer-type list.
 */
public static class ResumableSub_btnPrinter_Click extends BA.ResumableSub {
public ResumableSub_btnPrinter_Click(actsettingsprinter parent) {
this.parent = parent;
}
actsettingsprinter parent;
Serial _serial1 = null;
Map _paireddevices = null;
List _l = null;
int _res = 0;
Phone _ph = null;
String _permission = "";
boolean _result = false;
/**
 * loopStep and loopLimit drive the For loop over the paired devices, which runs through states 18,
 * 27, 20 and 28.
 */
int loopStep;
int loopLimit;
int _i = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
// An exception inside the switch moves to catchState when that is nonzero, and it is stored as the
// runtime's last exception so state 13 can show its message. With catchState 0 the exception is
// rethrown.
try {
switch (state) {
case -1:
return;
case 0:
this.state = 1;
_serial1 = new Serial();
_paireddevices = new Map();
_l = new List();
_res = 0;
_ph = new Phone();
break;
case 1:
this.state = 8;
// The BLUETOOTH_CONNECT runtime request is made only when the SDK is 31 or above. On lower versions
// the routine goes straight on to read paired devices.
if (_ph.getSdkVersion()>30) { 
this.state = 3;
}
break;
case 3:
this.state = 4;
// Calls CheckAndRequest on the starter's permission helper. The answer arrives as
// activity_permissionresult with the permission name and a granted flag, which state 26 stores.
parent.mostCurrent._starter._rp.CheckAndRequest(processBA,"android.permission.BLUETOOTH_CONNECT");
Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 26;
return;
case 4:
this.state = 7;
// A refused permission shows a toast and ends the sub without touching Bluetooth.
if (!_result) { 
this.state = 6;
}
break;
case 6:
this.state = 7;
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0393\u03b9\u03b1 \u03bd\u03b1 \u03c3\u03c5\u03bd\u03b4\u03b5\u03b8\u03b5\u03af \u03b7 \u03b5\u03c6\u03b1\u03c1\u03bc\u03bf\u03b3\u03ae \u03bc\u03b5 \u03c0\u03b5\u03c1\u03b9\u03c6\u03b5\u03c1\u03b9\u03b1\u03ba\u03ac \u03c0\u03c1\u03ad\u03c0\u03b5\u03b9 \u03bd\u03b1 \u03b1\u03c0\u03bf\u03b4\u03b5\u03c7\u03c4\u03b5\u03af\u03c4\u03b5 \u03c4\u03b7\u03bd \u03ac\u03b4\u03b5\u03b9\u03b1 \"\u03a3\u03c5\u03c3\u03ba\u03b5\u03c5\u03ad\u03c2 \u03c3\u03b5 \u03ba\u03bf\u03bd\u03c4\u03b9\u03bd\u03ae \u03b1\u03c0\u03cc\u03c3\u03c4\u03b1\u03c3\u03b7\"."),Common.True);
return;
case 7:
this.state = 8;
break;
case 8:
this.state = 9;
// Initialized with an empty event name; only GetPairedDevices is called on it.
_serial1.Initialize("");
break;
case 9:
this.state = 14;
// catchState 13 covers only the GetPairedDevices call. State 14 sets it back to 0, so any later
// exception is rethrown.
this.catchState = 13;
this.state = 11;
break;
case 11:
this.state = 14;
this.catchState = 13;
_paireddevices = _serial1.GetPairedDevices();
break;
case 13:
this.state = 14;
this.catchState = 0;
// The message is taken from the exception stored by the catch block, and the sub ends after
// showing it.
Common.MsgboxAsync(BA.ObjectToCharSequence("\u0392\u03c1\u03ad\u03b8\u03b7\u03ba\u03b5 \u03c4\u03bf \u03bb\u03ac\u03b8\u03bf\u03c2 '"+Common.LastException(mostCurrent.activityBA).getMessage()+"'"),BA.ObjectToCharSequence(parent.mostCurrent._starter._apptitle),processBA);
return;
case 14:
this.state = 17;
this.catchState = 0;
// An empty device map shows a message and ends the sub, so the list dialog never opens with no
// entries.
if (_paireddevices.getSize()==0) { 
this.state = 16;
}
break;
case 16:
this.state = 17;
Common.MsgboxAsync(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03b2\u03c1\u03ad\u03b8\u03b7\u03ba\u03b1\u03bd bluetooth \u03c3\u03c5\u03c3\u03ba\u03b5\u03c5\u03ad\u03c2!"),BA.ObjectToCharSequence(parent.mostCurrent._starter._apptitle),processBA);
return;
case 17:
this.state = 18;
_l.Initialize();
break;
case 18:
this.state = 21;
loopStep = 1;
// Indexes run from 0 to size-1 inclusive. With 3 devices loopLimit is 2, and states 27 and 20 add
// keys 0, 1 and 2 to _l in map order.
loopLimit = _paireddevices.getSize()-1;
_i = 0;
this.state = 27;
break;
case 20:
this.state = 28;
_l.Add(_paireddevices.GetKeyAt(_i));
break;
case 21:
this.state = 22;
// -1 means no entry starts selected. The chosen index comes back through inputlist_result and
// state 29 stores it in _res.
Common.InputListAsync(_l,BA.ObjectToCharSequence("\u0395\u03c0\u03b9\u03bb\u03ad\u03be\u03c4\u03b5 \u03c3\u03c5\u03c3\u03ba\u03b5\u03c5\u03ae"),-1,processBA,Common.True);
Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 29;
return;
case 22:
this.state = 25;
// CANCEL means the list was dismissed; any other value is an index into _l.
if (_res!=anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 24;
}
break;
case 24:
this.state = 25;
// The key shown in _l is looked up in the paired map, and its value, not the key, is saved as
// ChPrinter. For example, with entries [A, B] and _res 1, the map value stored under B is written.
parent.mostCurrent._general._writeini(mostCurrent.activityBA,"ChPrinter",BA.ObjectToString(_paireddevices.Get(_l.Get(_res))));
parent.mostCurrent._cbcloudasdefault.setChecked(Common.False);
parent.mostCurrent._cbbluetoothasdefault.setChecked(Common.True);
parent.mostCurrent._general._writeini(mostCurrent.activityBA,"DefaultPrinter","bt");
// tlarge is cleared so the printer-type list opened next starts with nothing preselected.
parent.mostCurrent._general._writeini(mostCurrent.activityBA,"tlarge","");
// Called directly; it starts its own resumable sub and returns at that sub's first wait.
_btnprintertype_click();
break;
case 25:
this.state = -1;
break;
case 26:
this.state = 4;
_permission = (String) result[0];
_result = (Boolean) result[1];
break;
case 27:
this.state = 21;
if (loopStep > 0 && _i <= loopLimit || loopStep < 0 && _i >= loopLimit) {
this.state = 20;
}
break;
case 28:
this.state = 27;
_i = _i + 0 + loopStep;
break;
case 29:
this.state = 22;
_res = (Integer) result[0];
break;
default:
break;
            }
} catch (Exception e) {
if (this.catchState == 0) {
throw e;
}
this.state = this.catchState;
processBA.setLastException(e);
}
        }
    }
}
public static void  _btnprintertype_click() throws Exception{
ResumableSub_btnPrinterType_Click rsub = new ResumableSub_btnPrinterType_Click(null);
rsub.resume(processBA, null);
}
/**
 * Lists the titles in the starter's printer list with the saved tlarge title preselected, then
 * saves the chosen title as tlarge.
 */
public static class ResumableSub_btnPrinterType_Click extends BA.ResumableSub {
public ResumableSub_btnPrinterType_Click(actsettingsprinter parent) {
this.parent = parent;
}
actsettingsprinter parent;
List _l = null;
int _res = 0;
int _checked = 0;
starter._printer2 _p = null;
BA.IterableList printerGroup;
int printerIndex;
int printerGroupLen;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
this.state = 1;
_l = new List();
_res = 0;
_checked = 0;
_l.Initialize();
// -1 means nothing is preselected unless a title equal to tlarge is found.
_checked = -1;
break;
case 1:
this.state = 12;
// For Each over the starter's printer list: state 20 tests the index, state 3 adds the title,
// states 4 to 9 compare it with tlarge, and state 21 moves to the next index.
printerGroup = parent.mostCurrent._starter._printerlist;
printerIndex = 0;
printerGroupLen = printerGroup.getSize();
this.state = 20;
break;
case 3:
this.state = 4;
_l.Add(_p.Title);
break;
case 4:
this.state = 11;
if (parent.mostCurrent._general._readini(mostCurrent.activityBA,"tlarge").length()>0) { 
this.state = 6;
}
break;
case 6:
this.state = 7;
break;
case 7:
this.state = 10;
if ((_p.Title).equals(parent.mostCurrent._general._readini(mostCurrent.activityBA,"tlarge"))) { 
this.state = 9;
}
break;
case 9:
this.state = 10;
// Index of the title just added, since _l grows by one entry per printer. For example, titles [A,
// B, C] with tlarge B give _checked 1.
_checked = _l.getSize()-1;
break;
case 10:
this.state = 11;
break;
case 11:
this.state = 21;
break;
case 12:
this.state = 15;
// The list is built first but shown only when a Bluetooth printer is saved as ChPrinter. Otherwise
// a message is shown and the sub ends.
if (parent.mostCurrent._general._readini(mostCurrent.activityBA,"ChPrinter").length()==0) { 
this.state = 14;
}
break;
case 14:
this.state = 15;
Common.MsgboxAsync(BA.ObjectToCharSequence("\u0394\u03b5 \u03b2\u03c1\u03ad\u03b8\u03b7\u03ba\u03b1\u03bd \u03c3\u03c5\u03bd\u03b4\u03b5\u03b4\u03b5\u03bc\u03ad\u03bd\u03bf\u03b9 \u03b5\u03ba\u03c4\u03c5\u03c0\u03c9\u03c4\u03ad\u03c2!"),BA.ObjectToCharSequence(parent.mostCurrent._starter._apptitle),processBA);
return;
case 15:
this.state = 16;
// _checked preselects the saved type, and the chosen index comes back in state 22.
Common.InputListAsync(_l,BA.ObjectToCharSequence("\u03a4\u03cd\u03c0\u03bf\u03c2 \u03b5\u03ba\u03c4\u03c5\u03c0\u03c9\u03c4\u03ae"),_checked,processBA,Common.False);
Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 22;
return;
case 16:
this.state = 19;
if (_res!=anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 18;
}
break;
case 18:
this.state = 19;
// The title text is stored, not the index, and the preselection above finds it again by comparing
// titles.
parent.mostCurrent._general._writeini(mostCurrent.activityBA,"tlarge",BA.ObjectToString(_l.Get(_res)));
break;
case 19:
this.state = -1;
break;
case 20:
this.state = 12;
if (printerIndex < printerGroupLen) {
this.state = 3;
_p = (starter._printer2)(printerGroup.Get(printerIndex));
}
break;
case 21:
this.state = 20;
printerIndex++;
break;
case 22:
this.state = 16;
_res = (Integer) result[0];
break;
default:
break;
            }
        }
    }
}
public static void  _btnprinttestpage_click() throws Exception{
ResumableSub_btnPrintTestPage_Click rsub = new ResumableSub_btnPrintTestPage_Click(null);
rsub.resume(processBA, null);
}
/**
 * Follows the same flow as the code-page print, but the connect map also carries code page, beeps
 * and cut, and _printtestpage does the printing.
 */
public static class ResumableSub_btnPrintTestPage_Click extends BA.ResumableSub {
public ResumableSub_btnPrintTestPage_Click(actsettingsprinter parent) {
this.parent = parent;
}
actsettingsprinter parent;
Map _m = null;
int _res = 0;
tgprintcloud _cloud = null;
boolean _successful = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
this.state = 1;
_m = new Map();
_m.Initialize();
_m.Put("PrinterIP",parent.mostCurrent._txtprinterip.getText());
_m.Put("PrinterPort",parent.mostCurrent._txtport.getText());
// The map takes the text now in the form, so the test uses what has been typed even if it has not
// been saved.
_m.Put("PrinterCodePage",parent.mostCurrent._txtcodepage.getText());
_m.Put("PrinterBeeps",parent.mostCurrent._txtbeep.getText());
Common.MsgboxAsync(BA.ObjectToCharSequence("\u039c\u03b5\u03c4\u03ac \u03c4\u03b9\u03c2 \u03b4\u03bf\u03ba\u03b9\u03bc\u03ad\u03c2 \u03c0\u03c1\u03bf\u03c4\u03b5\u03af\u03bd\u03b5\u03c4\u03b1\u03b9 \u03b7 \u03b5\u03c0\u03b1\u03bd\u03b5\u03ba\u03ba\u03af\u03bd\u03b7\u03c3\u03b7 \u03c4\u03b7\u03c2 \u03b5\u03c6\u03b1\u03c1\u03bc\u03bf\u03b3\u03ae\u03c2.\n"),BA.ObjectToCharSequence("\u0394\u03b9\u03b1\u03b2\u03ac\u03c3\u03c4\u03b5 \u03c0\u03c1\u03bf\u03c3\u03b5\u03ba\u03c4\u03b9\u03ba\u03ac"),processBA);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 22;
return;
case 1:
this.state = 6;
// PrinterCut goes into the map as the integer 1 or 0, while _btnsave_click stores it as the string
// "1" or "0".
if (parent.mostCurrent._cbcutpaper.getChecked()) { 
this.state = 3;
}else {
this.state = 5;
}
break;
case 3:
this.state = 6;
_m.Put("PrinterCut",1);
break;
case 5:
this.state = 6;
_m.Put("PrinterCut",0);
break;
case 6:
this.state = 7;
// A 10 ms sleep runs before communicate's printer is checked; state 23 only moves on to state 7.
Common.Sleep(mostCurrent.activityBA,this,10);
this.state = 23;
return;
case 7:
this.state = 14;
if (parent.mostCurrent._communicate._tgpr.IsInitialized()) { 
this.state = 9;
}
break;
case 9:
this.state = 10;
break;
case 10:
this.state = 13;
if (parent.mostCurrent._communicate._tgpr._isconnected()) { 
this.state = 12;
}
break;
case 12:
this.state = 13;
parent.mostCurrent._communicate._tgpr._disconnect();
break;
case 13:
this.state = 14;
break;
case 14:
this.state = 15;
_cloud = new tgprintcloud();
_cloud._initialize(processBA);
Common.WaitFor("complete", processBA, this, _cloud._connect(_m));
this.state = 24;
return;
case 15:
this.state = 18;
// A failed connection skips both the print and the disconnect.
if (_successful) { 
this.state = 17;
}
break;
case 17:
this.state = 18;
_cloud._printtestpage();
// Waits one second before state 25 disconnects the test connection.
Common.Sleep(mostCurrent.activityBA,this,1000);
this.state = 25;
return;
case 18:
this.state = 21;
if (parent.mostCurrent._communicate._tgpr.IsInitialized()) { 
this.state = 20;
}
break;
case 20:
this.state = 21;
Common.CallSubNew(processBA,communicate.getObject(),"InitializePrinters");
break;
case 21:
this.state = -1;
break;
case 22:
this.state = 1;
_res = (Integer) result[0];
break;
case 23:
this.state = 7;
break;
case 24:
this.state = 15;
_successful = (Boolean) result[0];
break;
case 25:
this.state = 18;
_cloud._disconnect();
break;
default:
break;
            }
        }
    }
}
public static String  _btnsave_click() throws Exception{
// A comma in the IP field stops the save with a message, and nothing is written.
if (mostCurrent._txtprinterip.getText().contains(",")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("\u0388\u03c7\u03b5\u03c4\u03b5 \u03b8\u03ad\u03c3\u03b5\u03b9 \u03c4\u03bf\u03bd \u03ac\u03ba\u03c5\u03c1\u03bf \u03c7\u03b1\u03c1\u03b1\u03ba\u03c4\u03ae\u03c1\u03b1 ',' \u03c3\u03c4\u03b7 \u03b4\u03b9\u03b5\u03cd\u03b8\u03c5\u03bd\u03c3\u03b7 IP!"),BA.ObjectToCharSequence(mostCurrent._starter._apptitle),processBA);
return "";
 }else if(mostCurrent._txtprinterip.getText().trim().length()>0) { 
if (mostCurrent._txtport.getText().trim().length()==0) { 
mostCurrent._txtport.setText(BA.ObjectToCharSequence("9100"));};
if (mostCurrent._txtcodepage.getText().trim().length()==0) { 
mostCurrent._txtcodepage.setText(BA.ObjectToCharSequence("7"));};
 };
// Making cloud the default needs a nonblank IP and returns before any write when it is blank.
// Bluetooth as default is taken as it is, and with neither box checked DefaultPrinter is stored
// empty.
if (mostCurrent._cbcloudasdefault.getChecked()) { 
if (mostCurrent._txtprinterip.getText().trim().length()==0) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("\u0398\u03b1 \u03c0\u03c1\u03ad\u03c0\u03b5\u03b9 \u03bd\u03b1 \u03ad\u03c7\u03b5\u03c4\u03b5 \u03bf\u03c1\u03af\u03c3\u03b5\u03b9 \u03b4\u03b9\u03b5\u03cd\u03b8\u03c5\u03bd\u03c3\u03b7 IP!"),BA.ObjectToCharSequence(mostCurrent._starter._apptitle),processBA);
return "";
 }else {
mostCurrent._general._writeini(mostCurrent.activityBA,"DefaultPrinter","cloud");
 };
 }else if(mostCurrent._cbbluetoothasdefault.getChecked()) { 
mostCurrent._general._writeini(mostCurrent.activityBA,"DefaultPrinter","bt");
 }else {
mostCurrent._general._writeini(mostCurrent.activityBA,"DefaultPrinter","");
 };
// Field text is stored as typed, while PrinterCut and PrinterBigFont become "1" or "0".
mostCurrent._general._writeini(mostCurrent.activityBA,"PrinterIP",mostCurrent._txtprinterip.getText());
mostCurrent._general._writeini(mostCurrent.activityBA,"PrinterPort",mostCurrent._txtport.getText());
mostCurrent._general._writeini(mostCurrent.activityBA,"PrinterCodePage",mostCurrent._txtcodepage.getText());
mostCurrent._general._writeini(mostCurrent.activityBA,"PrinterBeeps",mostCurrent._txtbeep.getText());
if (mostCurrent._cbcutpaper.getChecked()) { 
mostCurrent._general._writeini(mostCurrent.activityBA,"PrinterCut",BA.NumberToString(1));}
else{
mostCurrent._general._writeini(mostCurrent.activityBA,"PrinterCut",BA.NumberToString(0));};
if (mostCurrent._bigfont.getChecked()) { 
mostCurrent._general._writeini(mostCurrent.activityBA,"PrinterBigFont",BA.NumberToString(1));}
else{
mostCurrent._general._writeini(mostCurrent.activityBA,"PrinterBigFont",BA.NumberToString(0));};
// The spinner's selected text, such as 80mm, is stored as it is, and _activity_create finds it
// again with IndexOf.
mostCurrent._general._writeini(mostCurrent.activityBA,"cloudWidth",mostCurrent._cloudwidthspinner.getSelectedItem());
// the saved printer turns the printer switch on and is set up again, as after a test page
mostCurrent._starter._checkprinter();
// Runs communicate's InitializePrinters by name after every new value has been written.
Common.CallSubNew(processBA,communicate.getObject(),"InitializePrinters");
// The keyboard is hidden before the toast is shown and the screen finishes.
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("O\u03b9 \u03c1\u03c5\u03b8\u03bc\u03af\u03c3\u03b5\u03b9\u03c2 \u03b1\u03c0\u03bf\u03b8\u03b7\u03ba\u03b5\u03cd\u03c4\u03b7\u03ba\u03b1\u03bd!"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.Finish();
return "";
}
public static void  _btnshowerrors_click() throws Exception{
ResumableSub_btnShowErrors_Click rsub = new ResumableSub_btnShowErrors_Click(null);
rsub.resume(processBA, null);
}
/**
 * Loads FailedPrintsLayout and fills the table from the Spooler table, highest tguniquefield
 * first, as long as the starter reports the printer as enabled.
 */
public static class ResumableSub_btnShowErrors_Click extends BA.ResumableSub {
public ResumableSub_btnShowErrors_Click(actsettingsprinter parent) {
this.parent = parent;
}
actsettingsprinter parent;
List _data = null;
tgrecordset _rs = null;
int loopStep;
int loopLimit;
int _i = 0;
Object[] _row = null;
String[] _split = null;
boolean _unused = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
this.state = 1;
break;
case 1:
this.state = 4;
// When the starter reports the printer as disabled, a toast is shown and the sub ends early.
if (!parent.mostCurrent._starter._isprinterenabled) { 
this.state = 3;
}
break;
case 3:
this.state = 4;
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03ad\u03c7\u03b5\u03c4\u03b5 \u03b5\u03bd\u03b5\u03c1\u03b3\u03bf\u03c0\u03bf\u03b9\u03ae\u03c3\u03b5\u03b9 \u03c4\u03bf\u03bd \u03b5\u03ba\u03c4\u03c5\u03c0\u03c9\u03c4\u03ae"),Common.False);
return;
case 4:
this.state = 22;
// With no Spooler rows only a toast is shown, and the layout is not loaded.
if (parent.mostCurrent._starter._tgd._numofrecords("Spooler")>0) { 
this.state = 6;
}else {
this.state = 21;
}
break;
case 6:
this.state = 7;
parent.mostCurrent._activity.LoadLayout("FailedPrintsLayout",mostCurrent.activityBA);
// The minimum column width is the activity width divided by 4.5; on a screen 1080 px wide that is
// 240.
parent.mostCurrent._printstable._minimumwidth = (int) (parent.mostCurrent._activity.getWidth()/(double)4.5);
parent.mostCurrent._printstable._allowsmallrowheightmodifications = Common.True;
parent.mostCurrent._colcontent = parent.mostCurrent._printstable._addcolumn("\u039a\u03b5\u03af\u03bc\u03b5\u03bd\u03bf",parent.mostCurrent._printstable._column_type_text);
// The visible columns take 40, 10, 20, 20 and 10 percent of the table's base width, so a 1000 px
// base gives 400, 100, 200, 200 and 100. Tg and ActualContent get 100 px each and are hidden once
// the data is set.
parent.mostCurrent._colcontent.Width = (int) (0.4*parent.mostCurrent._printstable._mbase.getWidth());
parent.mostCurrent._coltrap = parent.mostCurrent._printstable._addcolumn("\u03a4\u03c1\u03b1\u03c0\u03ad\u03b6\u03b9",parent.mostCurrent._printstable._column_type_text);
parent.mostCurrent._coltrap.Width = (int) (0.1*parent.mostCurrent._printstable._mbase.getWidth());
parent.mostCurrent._colip = parent.mostCurrent._printstable._addcolumn("IP \u0395\u03ba\u03c4\u03c5\u03c0\u03c9\u03c4\u03ae",parent.mostCurrent._printstable._column_type_text);
parent.mostCurrent._colip.Width = (int) (0.2*parent.mostCurrent._printstable._mbase.getWidth());
parent.mostCurrent._coltype = parent.mostCurrent._printstable._addcolumn("\u0395\u03af\u03b4\u03bf\u03c2 \u03b5\u03ba\u03c4\u03cd\u03c0\u03c9\u03c3\u03b7\u03c2",parent.mostCurrent._printstable._column_type_text);
parent.mostCurrent._coltype.Width = (int) (0.2*parent.mostCurrent._printstable._mbase.getWidth());
parent.mostCurrent._coldate = parent.mostCurrent._printstable._addcolumn("\u038f\u03c1\u03b1",parent.mostCurrent._printstable._column_type_text);
parent.mostCurrent._coldate.Width = (int) (0.1*parent.mostCurrent._printstable._mbase.getWidth());
parent.mostCurrent._coluniq = parent.mostCurrent._printstable._addcolumn("Tg",parent.mostCurrent._printstable._column_type_text);
parent.mostCurrent._coluniq.Width = (int) (100);
parent.mostCurrent._colactualcontent = parent.mostCurrent._printstable._addcolumn("ActualContent",parent.mostCurrent._printstable._column_type_text);
parent.mostCurrent._colactualcontent.Width = (int) (100);
_data = new List();
_data.Initialize();
// Rows are read with the highest tguniquefield first.
_rs = parent.mostCurrent._starter._tgd._gettgrecordset("SELECT * FROM Spooler order by tguniquefield desc","Spooler");
break;
case 7:
this.state = 10;
// An empty record set is closed and the sub ends, with the layout shown but no data in the table.
if (_rs._recordcount()==0) { 
this.state = 9;
}
break;
case 9:
this.state = 10;
_rs._close();
return;
case 10:
this.state = 19;
loopStep = 1;
loopLimit = _rs._recordcount();
// Positions run from 1 to the record count inclusive, so with 3 records _move is called with 1, 2
// and 3.
_i = 1;
this.state = 23;
break;
case 12:
this.state = 13;
_rs._move(_i);
_row = new Object[7];
// Seven cells, one per column, in the order the columns were added.
for (int i0 = 0;i0 < _row.length;i0++) {
_row[i0] = new Object();
}
// The shown text drops the first character of the stored content and turns each Chr(20) into a
// newline. For example, X, ab, Chr(20), cd shows ab on one line and cd on the next.
_row[0] = BA.ObjectToString(_rs._getfield("content")).substring(1).replace(BA.ObjectToString(Common.Chr(20)),"\n");
break;
case 13:
this.state = 18;
// When the marker text is present, the cell holds the section of the raw content that _takesection
// finds after the marker, up to Chr(20). Rows without the marker show "-".
if (BA.ObjectToString(_row[0]).contains("\u03a4\u03c1\u03b1\u03c0\u03ad\u03b6\u03b9 :")) { 
this.state = 15;
}else {
this.state = 17;
}
break;
case 15:
this.state = 18;
_row[1] = parent.mostCurrent._general._takesection(mostCurrent.activityBA,BA.ObjectToString(_rs._getfield("content")),"\u03a4\u03c1\u03b1\u03c0\u03ad\u03b6\u03b9 :",BA.ObjectToString(Common.Chr(20)));
break;
case 17:
this.state = 18;
_row[1] = "-";
break;
case 18:
this.state = 24;
_row[2] = _rs._getfield("ip");
_row[3] = _rs._getfield("typ");
// The timestamp is split on '!' and the first five characters of the second part are shown. A
// timestamp with no '!', or with fewer than five characters after it, makes this step throw.
_split = anywheresoftware.b4a.keywords.Common.Regex.Split("!",BA.ObjectToString(_rs._getfield("timestamp")));
_row[4] = _split[1].substring(0,5);
// Cell 5 fills the hidden Tg column that delete uses, and cell 6 keeps the raw content that
// reprint uses.
_row[5] = _rs._getfield("tguniquefield");
_row[6] = _rs._getfield("content");
_data.Add(_row);
Common.LogImpl("4109183022",BA.NumberToString(_rs._uniquefield()),0);
break;
case 19:
this.state = 22;
_rs._close();
// A zero-length sleep yields to the message queue before the selection helper is set up and the
// data loaded in state 25.
Common.Sleep(mostCurrent.activityBA,this,0);
this.state = 25;
return;
case 21:
this.state = 22;
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03c5\u03c0\u03ac\u03c1\u03c7\u03bf\u03c5\u03bd \u03b1\u03c0\u03bf\u03c4\u03c5\u03c7\u03b7\u03bc\u03ad\u03bd\u03b5\u03c2 \u03b5\u03ba\u03c4\u03c5\u03c0\u03ce\u03c3\u03b5\u03b9\u03c2."),Common.False);
break;
case 22:
this.state = -1;
break;
case 23:
this.state = 19;
if (loopStep > 0 && _i <= loopLimit || loopStep < 0 && _i >= loopLimit) {
this.state = 12;
}
break;
case 24:
this.state = 23;
_i = _i + 0 + loopStep;
break;
case 25:
this.state = 22;
parent.mostCurrent._xselections._initialize(mostCurrent.activityBA,parent.mostCurrent._printstable);
// The selection mode is set before the data is loaded. The reprint and delete buttons read the row
// id from _firstselectedrowid.
parent.mostCurrent._xselections._setmode(parent.mostCurrent._xselections._mode_single_line_permanent);
// _setdata returns the object whose complete event signals that the data is in place. The counters
// and the hidden columns are updated only after that event.
Common.WaitFor("complete", processBA, this, parent.mostCurrent._printstable._setdata(_data));
this.state = 26;
return;
case 26:
this.state = 22;
_unused = (Boolean) result[0];
parent.mostCurrent._printstable._updatetablecounters();
parent.mostCurrent._general._hidecolumn(mostCurrent.activityBA,"Tg",parent.mostCurrent._printstable);
parent.mostCurrent._general._hidecolumn(mostCurrent.activityBA,"ActualContent",parent.mostCurrent._printstable);
break;
default:
break;
            }
        }
    }
}
/**
 * Checking the Bluetooth box unchecks the cloud box only when a Bluetooth printer is saved as
 * ChPrinter. Without one, the box unchecks itself and a message is shown. A false value takes
 * neither branch.
 */
public static String  _cbbluetoothasdefault_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
if (mostCurrent._general._readini(mostCurrent.activityBA,"ChPrinter").length()>0) { 
mostCurrent._cbcloudasdefault.setChecked(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._cbbluetoothasdefault.setChecked(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("\u0393\u03b9\u03b1 \u03bd\u03b1 \u03b5\u03c0\u03b9\u03bb\u03ad\u03be\u03b5\u03c4\u03b5 \u03c4\u03b7\u03bd \u03b5\u03ba\u03c4\u03cd\u03c0\u03c9\u03c3\u03b7 \u03bc\u03ad\u03c3\u03c9 Bluetooth \u03b5\u03ba\u03c4\u03c5\u03c0\u03c9\u03c4\u03ae \u03c9\u03c2 \u03c0\u03c1\u03bf\u03b5\u03c0\u03b9\u03bb\u03b5\u03b3\u03bc\u03ad\u03bd\u03b7 \u03b5\u03ba\u03c4\u03cd\u03c0\u03c9\u03c3\u03b7, \u03b8\u03b1 \u03c0\u03c1\u03ad\u03c0\u03b5\u03b9 \u03bd\u03b1 \u03b5\u03c0\u03b9\u03bb\u03ad\u03be\u03b5\u03c4\u03b5 \u03b5\u03ba\u03c4\u03c5\u03c0\u03c9\u03c4\u03ae!"),BA.ObjectToCharSequence(mostCurrent._starter._apptitle),processBA);
 };
 };
return "";
}
/**
 * Checking cloud always unchecks Bluetooth, so these two handlers leave at most one default box
 * checked.
 */
public static String  _cbcloudasdefault_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
mostCurrent._cbbluetoothasdefault.setChecked(anywheresoftware.b4a.keywords.Common.False);};
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// The scroll view is as tall as the screen, and its inner panel starts at full screen size so the
// layout loaded into it scales to that size.
mostCurrent._sv.Initialize(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._sv.getPanel().setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._sv.getPanel().setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._sv.getPanel().LoadLayout("printers",mostCurrent.activityBA);
// The panel height is then cut to end at the bottom of the cancel button. For example, a top of
// 1500 and a height of 100 give 1600. On a 2000 px screen the block below raises it to 2000 and
// moves both buttons to top 1900.
mostCurrent._sv.getPanel().setHeight((int) ((mostCurrent._btncancel.getTop()+mostCurrent._btncancel.getHeight())));
// keep the buttons at the bottom when the layout is shorter than the screen
if (mostCurrent._sv.getPanel().getHeight()<anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
mostCurrent._sv.getPanel().setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._btncancel.setTop((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._btncancel.getHeight()));
mostCurrent._btnsave.setTop((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._btnsave.getHeight()));
 };
// The scroll view is added only after the layout has been loaded and sized.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._sv.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// _readsettings needs the views that LoadLayout bound, so it runs afterwards.
_readsettings();
mostCurrent._cloudwidthspinner.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"50mm","80mm","100mm"}));
// A saved width selects its spinner entry. With none saved, 50mm is written and the spinner stays
// on its first entry, which is also 50mm.
if ((mostCurrent._general._readini(mostCurrent.activityBA,"cloudWidth")).equals("") == false) { 
mostCurrent._cloudwidthspinner.setSelectedIndex(mostCurrent._cloudwidthspinner.IndexOf(mostCurrent._general._readini(mostCurrent.activityBA,"cloudWidth")));
 }else {
mostCurrent._general._writeini(mostCurrent.activityBA,"cloudWidth","50mm");
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _background_click() throws Exception{
return "";
}
public static String  _globals() throws Exception{
// Runs through the globals event before activity_create. Each call replaces every view wrapper
// with a new unbound one, so the layout must be loaded after it.
mostCurrent._ime = new anywheresoftware.b4a.objects.IME();
mostCurrent._txtport = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btnsave = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btncancel = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnprinter = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._txtprinterip = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtcodepage = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btnprintcodepage = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnprinttestpage = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cbcloudasdefault = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._cbbluetoothasdefault = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._txtbeep = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._cbcutpaper = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._bigfont = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._sv = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._background = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._printstable = new b4xtable();
mostCurrent._xselections = new b4xtableselections();
mostCurrent._colcontent = new b4xtable._b4xtablecolumn();
mostCurrent._coltrap = new b4xtable._b4xtablecolumn();
mostCurrent._colip = new b4xtable._b4xtablecolumn();
mostCurrent._coltype = new b4xtable._b4xtablecolumn();
mostCurrent._coluniq = new b4xtable._b4xtablecolumn();
mostCurrent._coldate = new b4xtable._b4xtablecolumn();
mostCurrent._colactualcontent = new b4xtable._b4xtablecolumn();
mostCurrent._cloudwidthspinner = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._cloudwidthlabel = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public static String  _printstable_cellclicked(String _columnname,long _rowid) throws Exception{
// Passes the click to the selection helper, which updates the selected row.
mostCurrent._xselections._cellclicked(_columnname,_rowid);
return "";
}
public static String  _printstable_celllongclicked(String _columnname,long _rowid) throws Exception{
Map _m = null;
// A long click first selects the row if it is not already the first selected one. It then shows
// that row's content cell, whose key is the header of _colcontent, in a message box.
if (mostCurrent._xselections._firstselectedrowid()!=_rowid) { 
mostCurrent._xselections._cellclicked(_columnname,_rowid);};
_m = new Map();
_m = mostCurrent._printstable._getrow(_rowid);
anywheresoftware.b4a.keywords.Common.LogImpl("4109314051",BA.ObjectToString(_m.Get((Object)("\u039a\u03b5\u03af\u03bc\u03b5\u03bd\u03bf"))),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_m.Get((Object)("\u039a\u03b5\u03af\u03bc\u03b5\u03bd\u03bf"))),BA.ObjectToCharSequence("\u039a\u03b5\u03af\u03bc\u03b5\u03bd\u03bf \u03b5\u03ba\u03c4\u03cd\u03c0\u03c9\u03c3\u03b7\u03c2"),processBA);
return "";
}
public static String  _prtcancel_click() throws Exception{
// Removes the background view from its parent. The reprint, delete and failed-connection paths
// call this at their end.
mostCurrent._background.RemoveView();
return "";
}
public static void  _prtchoose_click() throws Exception{
ResumableSub_prtChoose_Click rsub = new ResumableSub_prtChoose_Click(null);
rsub.resume(processBA, null);
}
/**
 * Reprints the selected row's raw content, either to the printer it was sent to or to the first
 * printer the user checks in a list.
 */
public static class ResumableSub_prtChoose_Click extends BA.ResumableSub {
public ResumableSub_prtChoose_Click(actsettingsprinter parent) {
this.parent = parent;
}
actsettingsprinter parent;
List _options = null;
int _index = 0;
Map _m = null;
tgprintcloud _cloud = null;
boolean _disc = false;
String _content = "";
/**
 * Iteration state for the For Each loops over communicate's cloud printers, used twice by value,
 * and over the keys of the choice map.
 */
BA.IterableList sameCloudGroup;
int sameCloudIndex;
int sameCloudGroupLen;
tgprintcloud _candidate = null;
boolean _successful = false;
String[] _spl = null;
boolean _ss = false;
starter._printerdata _pr = null;
Map _m2 = null;
String _key = "";
BA.IterableList cloudNameGroup;
int cloudNameIndex;
int cloudNameGroupLen;
BA.IterableList choiceGroup;
int choiceIndex;
int choiceGroupLen;
BA.IterableList otherCloudGroup;
int otherCloudIndex;
int otherCloudGroupLen;
tgprintcloud _cloud2 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
this.state = 1;
break;
case 1:
this.state = 4;
// Without a selected row a toast is shown and nothing else happens.
if (!parent.mostCurrent._xselections._getisselected()) { 
this.state = 3;
}
break;
case 3:
this.state = 4;
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03ad\u03c7\u03b5\u03c4\u03b5 \u03b5\u03c0\u03b9\u03bb\u03ad\u03be\u03b5\u03b9 \u03b5\u03ba\u03c4\u03cd\u03c0\u03c9\u03c3\u03b7."),Common.False);
return;
case 4:
this.state = 5;
_options = new List();
_options = Common.ArrayToList(new Object[]{"\u0395\u03c0\u03b1\u03bd\u03b5\u03ba\u03c4\u03cd\u03c0\u03c9\u03c3\u03b7 \u03c3\u03c4\u03bf\u03bd \u03af\u03b4\u03b9\u03bf \u03b5\u03ba\u03c4\u03c5\u03c0\u03c9\u03c4\u03ae","\u0395\u03c0\u03b1\u03bd\u03b5\u03ba\u03c4\u03cd\u03c0\u03c9\u03c3\u03b7 \u03c3\u03b5 \u03ac\u03bb\u03bb\u03bf\u03bd \u03b5\u03ba\u03c4\u03c5\u03c0\u03c9\u03c4\u03ae"});
// Index 0 reprints to the same printer and index 1 to another one. The index comes back in state
// 187.
Common.InputListAsync(_options,BA.ObjectToCharSequence("\u0395\u03c0\u03b1\u03bd\u03b5\u03ba\u03c4\u03cd\u03c0\u03c9\u03c3\u03b7"),-1,processBA,Common.True);
Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 187;
return;
case 5:
this.state = 186;
if (_index!=anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 7;
}else {
this.state = 185;
}
break;
case 7:
this.state = 8;
// The starter's _transactivity is cleared before either reprint path starts.
parent.mostCurrent._starter._transactivity = "";
_m = new Map();
// _m maps each column header to its cell for the first selected row. The IP, ActualContent and Tg
// entries are read by their header text.
_m = parent.mostCurrent._printstable._getrow(parent.mostCurrent._xselections._firstselectedrowid());
break;
case 8:
this.state = 183;
if (_index==0) { 
this.state = 10;
}else {
this.state = 83;
}
break;
case 10:
this.state = 11;
Common.LogImpl("4109445132",BA.ObjectToString(_m.Get("IP \u0395\u03ba\u03c4\u03c5\u03c0\u03c9\u03c4\u03ae")),0);
break;
case 11:
// reprint to the same printer: cloud printer when an IP is stored, else the internal one
this.state = 81;
if (!_m.Get("IP \u0395\u03ba\u03c4\u03c5\u03c0\u03c9\u03c4\u03ae").equals("-") && !BA.ObjectToString(_m.Get("IP \u0395\u03ba\u03c4\u03c5\u03c0\u03c9\u03c4\u03ae")).trim().equals("")) { 
this.state = 13;
}else {
this.state = 66;
}
break;
case 13:
this.state = 14;
// A fresh, uninitialized tgprintcloud is the fallback when no existing printer matches. _disc
// records whether this sub opened the connection and so must close it.
_cloud = new tgprintcloud();
_disc = Common.False;
_content = BA.ObjectToString(_m.Get("ActualContent"));
break;
case 14:
this.state = 64;
// First choice is communicate's main printer, when its target is cloud and its IP equals the row's
// IP.
if (parent.mostCurrent._communicate._tgpr.IsInitialized() && parent.mostCurrent._communicate._tgpr._target.equals("cloud") && parent.mostCurrent._communicate._tgpr._tgcloud._ip.equals(BA.ObjectToString(_m.Get("IP \u0395\u03ba\u03c4\u03c5\u03c0\u03c9\u03c4\u03ae")))) { 
this.state = 16;
}else {
this.state = 18;
}
break;
case 16:
this.state = 30;
_cloud = parent.mostCurrent._communicate._tgpr._tgcloud;
break;
case 18:
this.state = 19;
break;
case 19:
this.state = 30;
// Second choice is the first cloud printer in communicate's map whose IP equals the row's IP.
// State 27 jumps to 29 and leaves the loop at the match.
if (parent.mostCurrent._communicate._tgcloudsparask.IsInitialized() && parent.mostCurrent._communicate._tgcloudsparask.getSize()!=0) { 
this.state = 21;
}
break;
case 21:
this.state = 22;
break;
case 22:
this.state = 29;
sameCloudGroup = parent.mostCurrent._communicate._tgcloudsparask.Values();
sameCloudIndex = 0;
sameCloudGroupLen = sameCloudGroup.getSize();
this.state = 188;
break;
case 24:
this.state = 25;
break;
case 25:
this.state = 28;
if (_candidate._ip.equals(BA.ObjectToString(_m.Get("IP \u0395\u03ba\u03c4\u03c5\u03c0\u03c9\u03c4\u03ae")))) { 
this.state = 27;
}
break;
case 27:
this.state = 28;
_cloud = _candidate;
this.state = 29;
break;
case 28:
this.state = 189;
break;
case 29:
this.state = 30;
break;
case 30:
this.state = 47;
// A _cloud that is still uninitialized means nothing matched. It is connected with PrinterCut 1
// and closed after printing, because _disc is set.
if (!_cloud.IsInitialized()) { 
this.state = 32;
}else {
this.state = 38;
}
break;
case 32:
this.state = 33;
_cloud._initialize(processBA);
_disc = Common.True;
Common.WaitFor("complete", processBA, this, _cloud._connect(Common.createMap(new Object[] {"PrinterIP",_m.Get("IP \u0395\u03ba\u03c4\u03c5\u03c0\u03c9\u03c4\u03ae"),"PrinterCut",1})));
this.state = 190;
return;
case 33:
this.state = 36;
if (!_successful) { 
this.state = 35;
}
break;
case 35:
this.state = 36;
// A failed connection shows a toast, removes the background and ends the sub without printing.
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03ad\u03b3\u03b9\u03bd\u03b5 \u03b7 \u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7 \u03bc\u03b5 \u03c4\u03bf\u03bd \u03b5\u03ba\u03c4\u03c5\u03c0\u03c9\u03c4\u03ae"),Common.False);
_prtcancel_click();
return;
case 36:
this.state = 47;
break;
case 38:
this.state = 39;
break;
case 39:
this.state = 46;
// A matched printer that is not connected is reconnected to its own IP. _disc stays false, so this
// connection is left open.
if (!_cloud._getconnected()) { 
this.state = 41;
}
break;
case 41:
this.state = 42;
Common.WaitFor("complete", processBA, this, _cloud._connect(Common.createMap(new Object[] {"PrinterIP",_cloud._ip,"PrinterCut",1})));
this.state = 191;
return;
case 42:
this.state = 45;
if (!_successful) { 
this.state = 44;
}
break;
case 44:
this.state = 45;
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03ad\u03b3\u03b9\u03bd\u03b5 \u03b7 \u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7 \u03bc\u03b5 \u03c4\u03bf\u03bd \u03b5\u03ba\u03c4\u03c5\u03c0\u03c9\u03c4\u03ae"),Common.False);
_prtcancel_click();
return;
case 45:
this.state = 46;
break;
case 46:
this.state = 47;
break;
case 47:
// Chr(18) separates the text, the QR data and the extra part
this.state = 60;
if (_content.contains(BA.ObjectToString(Common.Chr(18)))) { 
this.state = 49;
}else {
this.state = 59;
}
break;
case 49:
this.state = 50;
_spl = anywheresoftware.b4a.keywords.Common.Regex.Split(BA.ObjectToString(Common.Chr(18)),_content);
break;
case 50:
this.state = 57;
// One part prints the whole content. Three parts print the text, the QR data and the extra part,
// and any other count prints the first two parts with an empty extra. For example, text, Chr(18),
// qr gives two parts and calls _printwithqr(text, qr, "").
if (_spl.length == 1) {
this.state = 52;
} else if (_spl.length == 3) {
this.state = 54;
} else {
this.state = 56;
}
break;
case 52:
this.state = 57;
// The whole content, separators included, is sent with an empty byte array.
Common.WaitFor("complete", processBA, this, _cloud._print(_content,new byte[0]));
this.state = 192;
return;
case 54:
this.state = 57;
Common.WaitFor("complete", processBA, this, _cloud._printwithqr(_spl[0],_spl[1],_spl[2]));
this.state = 193;
return;
case 56:
this.state = 57;
Common.WaitFor("complete", processBA, this, _cloud._printwithqr(_spl[0],_spl[1],""));
this.state = 194;
return;
case 57:
this.state = 60;
break;
case 59:
this.state = 60;
Common.WaitFor("complete", processBA, this, _cloud._print(_content,new byte[0]));
this.state = 195;
return;
case 60:
this.state = 63;
// Only a connection that this sub opened is closed.
if (_disc) { 
this.state = 62;
}
break;
case 62:
this.state = 63;
_cloud._disconnect();
break;
case 63:
this.state = 64;
break;
case 64:
this.state = 81;
break;
case 66:
this.state = 67;
// With no printer IP in the row, a printerdata job is queued in communicate's _printjobs instead
// of being printed directly.
_content = BA.ObjectToString(_m.Get("ActualContent"));
_pr = new starter._printerdata();
break;
case 67:
this.state = 80;
if (_content.contains(BA.ObjectToString(Common.Chr(18)))) { 
this.state = 69;
}else {
this.state = 79;
}
break;
case 69:
this.state = 70;
_spl = anywheresoftware.b4a.keywords.Common.Regex.Split(BA.ObjectToString(Common.Chr(18)),_content);
break;
case 70:
this.state = 77;
if (_spl.length == 1) {
this.state = 72;
} else if (_spl.length == 3) {
this.state = 74;
} else {
this.state = 76;
}
break;
case 72:
this.state = 77;
// The fields follow the same split rule as the cloud path. In the two-part case Extra is not
// assigned.
_pr.content = _content;
_pr.Qr = "";
_pr.Extra = "";
break;
case 74:
this.state = 77;
_pr.content = _spl[0];
_pr.Qr = _spl[1];
_pr.Extra = _spl[2];
break;
case 76:
this.state = 77;
_pr.content = _spl[0];
_pr.Qr = _spl[1];
break;
case 77:
this.state = 80;
break;
case 79:
this.state = 80;
_pr.content = _content;
_pr.Qr = "";
_pr.Extra = "";
_pr.Prt = Common.True;
break;
case 80:
this.state = 81;
// The job is only added to communicate's _printjobs list; no print call is made here.
parent.mostCurrent._communicate._printjobs.Add(_pr);
break;
case 81:
this.state = 183;
break;
case 83:
// reprint to another printer chosen from a list
this.state = 84;
_disc = Common.False;
_m2 = new Map();
_m2.Initialize();
// Every option starts unchecked (False), and the internal printer is always offered.
_m2.Put("\u0395\u03c3\u03c9\u03c4\u03b5\u03c1\u03b9\u03ba\u03cc\u03c2 \u03b5\u03ba\u03c4\u03c5\u03c0\u03c9\u03c4\u03ae\u03c2",Common.False);
break;
case 84:
this.state = 89;
// The basic cloud option appears only when PrinterIP has been saved.
if ((parent.mostCurrent._general._readini(mostCurrent.activityBA,"PrinterIP")).equals("") == false) { 
this.state = 86;
}
break;
case 86:
this.state = 89;
_m2.Put("\u0392\u03b1\u03c3\u03b9\u03ba\u03cc\u03c2 \u03b5\u03ba\u03c4\u03c5\u03c0\u03c9\u03c4\u03ae\u03c2 Cloud",Common.False);
break;
case 89:
this.state = 90;
break;
case 90:
this.state = 97;
if (parent.mostCurrent._communicate._tgcloudsparask.IsInitialized() && parent.mostCurrent._communicate._tgcloudsparask.getSize()!=0) { 
this.state = 92;
}
break;
case 92:
this.state = 93;
break;
case 93:
this.state = 96;
cloudNameGroup = parent.mostCurrent._communicate._tgcloudsparask.Keys();
cloudNameIndex = 0;
cloudNameGroupLen = cloudNameGroup.getSize();
this.state = 196;
break;
case 95:
this.state = 197;
// Each named cloud printer is listed as a fixed prefix plus its key in communicate's map. State
// 127 strips the prefix again to look it up.
_m2.Put("Cloud \u03b5\u03ba\u03c4\u03c5\u03c0\u03c9\u03c4\u03ae\u03c2 \u03bc\u03b5 \u038c\u03bd\u03bf\u03bc\u03b1 : "+_key,Common.False);
break;
case 96:
this.state = 97;
break;
case 97:
this.state = 98;
// The map is shown as checkable entries. After inputmap_result the values in _m2 are read back,
// and the result array is not used.
Common.InputMapAsync(_m2,BA.ObjectToCharSequence("\u0395\u03c0\u03b9\u03bb\u03ad\u03be\u03c4\u03b5 \u03ad\u03bd\u03b1\u03bd \u03b5\u03ba\u03c4\u03c5\u03c0\u03c9\u03c4\u03ae"),processBA,Common.False);
Common.WaitFor("inputmap_result", processBA, this, null);
this.state = 198;
return;
case 98:
this.state = 182;
choiceGroup = _m2.Keys();
choiceIndex = 0;
choiceGroupLen = choiceGroup.getSize();
this.state = 199;
break;
case 100:
this.state = 101;
break;
case 101:
this.state = 181;
// Keys are scanned in map order and the first True entry is handled; state 180 then leaves the
// loop.
if (_m2.Get(_key).equals(Common.True)) { 
this.state = 103;
}
break;
case 103:
this.state = 104;
break;
case 104:
this.state = 180;
// The internal option queues a job exactly as the same-printer path does.
if ((_key).equals("\u0395\u03c3\u03c9\u03c4\u03b5\u03c1\u03b9\u03ba\u03cc\u03c2 \u03b5\u03ba\u03c4\u03c5\u03c0\u03c9\u03c4\u03ae\u03c2")) { 
this.state = 106;
}else {
this.state = 122;
}
break;
case 106:
this.state = 107;
_content = BA.ObjectToString(_m.Get("ActualContent"));
_pr = new starter._printerdata();
break;
case 107:
this.state = 120;
if (_content.contains(BA.ObjectToString(Common.Chr(18)))) { 
this.state = 109;
}else {
this.state = 119;
}
break;
case 109:
this.state = 110;
_spl = anywheresoftware.b4a.keywords.Common.Regex.Split(BA.ObjectToString(Common.Chr(18)),_content);
break;
case 110:
this.state = 117;
if (_spl.length == 1) {
this.state = 112;
} else if (_spl.length == 3) {
this.state = 114;
} else {
this.state = 116;
}
break;
case 112:
this.state = 117;
_pr.content = _content;
_pr.Qr = "";
_pr.Extra = "";
break;
case 114:
this.state = 117;
_pr.content = _spl[0];
_pr.Qr = _spl[1];
_pr.Extra = _spl[2];
break;
case 116:
this.state = 117;
_pr.content = _spl[0];
_pr.Qr = _spl[1];
break;
case 117:
this.state = 120;
break;
case 119:
this.state = 120;
_pr.content = _content;
_pr.Qr = "";
_pr.Extra = "";
_pr.Prt = Common.True;
break;
case 120:
this.state = 180;
parent.mostCurrent._communicate._printjobs.Add(_pr);
break;
case 122:
this.state = 123;
_content = BA.ObjectToString(_m.Get("ActualContent"));
break;
case 123:
this.state = 128;
if ((_key).equals("\u0392\u03b1\u03c3\u03b9\u03ba\u03cc\u03c2 \u03b5\u03ba\u03c4\u03c5\u03c0\u03c9\u03c4\u03ae\u03c2 Cloud")) { 
this.state = 125;
}else {
this.state = 127;
}
break;
case 125:
this.state = 128;
// The basic cloud option resolves to the saved PrinterIP.
_key = parent.mostCurrent._general._readini(mostCurrent.activityBA,"PrinterIP");
break;
case 127:
this.state = 128;
// A named option resolves to the _ip of the cloud printer stored under that name. From here on
// _key holds an IP, not the option label.
_key = ((tgprintcloud) parent.mostCurrent._communicate._tgcloudsparask.Get(_key.replace("Cloud \u03b5\u03ba\u03c4\u03c5\u03c0\u03c9\u03c4\u03ae\u03c2 \u03bc\u03b5 \u038c\u03bd\u03bf\u03bc\u03b1 : ","")))._ip;
break;
case 128:
this.state = 129;
_cloud2 = new tgprintcloud();
break;
case 129:
this.state = 179;
// Uses the same lookup order as the same-printer path, keyed on the resolved IP: the main printer
// first, then the first matching map entry, then a new connection.
if (parent.mostCurrent._communicate._tgpr.IsInitialized() && parent.mostCurrent._communicate._tgpr._target.equals("cloud") && parent.mostCurrent._communicate._tgpr._tgcloud._ip.equals(_key)) { 
this.state = 131;
}else {
this.state = 133;
}
break;
case 131:
this.state = 145;
_cloud2 = parent.mostCurrent._communicate._tgpr._tgcloud;
break;
case 133:
this.state = 134;
break;
case 134:
this.state = 145;
if (parent.mostCurrent._communicate._tgcloudsparask.IsInitialized() && parent.mostCurrent._communicate._tgcloudsparask.getSize()!=0) { 
this.state = 136;
}
break;
case 136:
this.state = 137;
break;
case 137:
this.state = 144;
otherCloudGroup = parent.mostCurrent._communicate._tgcloudsparask.Values();
otherCloudIndex = 0;
otherCloudGroupLen = otherCloudGroup.getSize();
this.state = 201;
break;
case 139:
this.state = 140;
break;
case 140:
this.state = 143;
if (_candidate._ip.equals(_key)) { 
this.state = 142;
}
break;
case 142:
this.state = 143;
_cloud2 = _candidate;
this.state = 144;
break;
case 143:
this.state = 202;
break;
case 144:
this.state = 145;
break;
case 145:
this.state = 162;
if (!_cloud2.IsInitialized()) { 
this.state = 147;
}else {
this.state = 153;
}
break;
case 147:
this.state = 148;
_cloud2._initialize(processBA);
_disc = Common.True;
// Connects to the resolved IP with PrinterCut 1 and marks the connection to be closed after
// printing.
Common.WaitFor("complete", processBA, this, _cloud2._connect(Common.createMap(new Object[] {"PrinterIP",_key,"PrinterCut",1})));
this.state = 203;
return;
case 148:
this.state = 151;
if (!_successful) { 
this.state = 150;
}
break;
case 150:
this.state = 151;
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03ad\u03b3\u03b9\u03bd\u03b5 \u03b7 \u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7 \u03bc\u03b5 \u03c4\u03bf\u03bd \u03b5\u03ba\u03c4\u03c5\u03c0\u03c9\u03c4\u03ae"),Common.False);
_prtcancel_click();
return;
case 151:
this.state = 162;
break;
case 153:
this.state = 154;
break;
case 154:
this.state = 161;
if (!_cloud2._getconnected()) { 
this.state = 156;
}
break;
case 156:
this.state = 157;
Common.WaitFor("complete", processBA, this, _cloud2._connect(Common.createMap(new Object[] {"PrinterIP",_cloud2._ip,"PrinterCut",1})));
this.state = 204;
return;
case 157:
this.state = 160;
if (!_successful) { 
this.state = 159;
}
break;
case 159:
this.state = 160;
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03ad\u03b3\u03b9\u03bd\u03b5 \u03b7 \u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7 \u03bc\u03b5 \u03c4\u03bf\u03bd \u03b5\u03ba\u03c4\u03c5\u03c0\u03c9\u03c4\u03ae"),Common.False);
_prtcancel_click();
return;
case 160:
this.state = 161;
break;
case 161:
this.state = 162;
break;
case 162:
this.state = 175;
// Applies the same split rule and print calls as the same-printer path, using _cloud2.
if (_content.contains(BA.ObjectToString(Common.Chr(18)))) { 
this.state = 164;
}else {
this.state = 174;
}
break;
case 164:
this.state = 165;
_spl = anywheresoftware.b4a.keywords.Common.Regex.Split(BA.ObjectToString(Common.Chr(18)),_content);
break;
case 165:
this.state = 172;
if (_spl.length == 1) {
this.state = 167;
} else if (_spl.length == 3) {
this.state = 169;
} else {
this.state = 171;
}
break;
case 167:
this.state = 172;
Common.WaitFor("complete", processBA, this, _cloud2._print(_content,new byte[0]));
this.state = 205;
return;
case 169:
this.state = 172;
Common.WaitFor("complete", processBA, this, _cloud2._printwithqr(_spl[0],_spl[1],_spl[2]));
this.state = 206;
return;
case 171:
this.state = 172;
Common.WaitFor("complete", processBA, this, _cloud2._printwithqr(_spl[0],_spl[1],""));
this.state = 207;
return;
case 172:
this.state = 175;
break;
case 174:
this.state = 175;
Common.WaitFor("complete", processBA, this, _cloud2._print(_content,new byte[0]));
this.state = 208;
return;
case 175:
this.state = 178;
// Only a connection opened in state 147 is closed.
if (_disc) { 
this.state = 177;
}
break;
case 177:
this.state = 178;
_cloud2._disconnect();
break;
case 178:
this.state = 179;
break;
case 179:
this.state = 180;
break;
case 180:
// only the first checked printer is used
this.state = 181;
this.state = 182;
break;
case 181:
this.state = 200;
break;
case 182:
this.state = 183;
break;
case 183:
this.state = 186;
// The background is removed after either path, even when no option was checked. A list that was
// cancelled at the start skips this step.
_prtcancel_click();
break;
case 185:
this.state = 186;
break;
case 186:
this.state = -1;
break;
case 187:
this.state = 5;
_index = (Integer) result[0];
break;
case 188:
this.state = 29;
// For Each over the map values: state 24 compares the candidate's IP, and state 189 moves to the
// next index.
if (sameCloudIndex < sameCloudGroupLen) {
this.state = 24;
_candidate = (tgprintcloud)(sameCloudGroup.Get(sameCloudIndex));
}
break;
case 189:
this.state = 188;
sameCloudIndex++;
break;
case 190:
this.state = 33;
_successful = (Boolean) result[0];
break;
case 191:
this.state = 42;
_successful = (Boolean) result[0];
break;
case 192:
this.state = 57;
_ss = (Boolean) result[0];
break;
case 193:
this.state = 57;
_ss = (Boolean) result[0];
break;
case 194:
this.state = 57;
_ss = (Boolean) result[0];
break;
case 195:
this.state = 60;
_ss = (Boolean) result[0];
Common.LogImpl("4109445178","done",0);
break;
case 196:
this.state = 96;
if (cloudNameIndex < cloudNameGroupLen) {
this.state = 95;
_key = BA.ObjectToString(cloudNameGroup.Get(cloudNameIndex));
}
break;
case 197:
this.state = 196;
cloudNameIndex++;
break;
case 198:
this.state = 98;
break;
case 199:
this.state = 182;
// Ends at state 182 when every key has been checked without finding a True value.
if (choiceIndex < choiceGroupLen) {
this.state = 100;
_key = BA.ObjectToString(choiceGroup.Get(choiceIndex));
}
break;
case 200:
this.state = 199;
choiceIndex++;
break;
case 201:
this.state = 144;
if (otherCloudIndex < otherCloudGroupLen) {
this.state = 139;
_candidate = (tgprintcloud)(otherCloudGroup.Get(otherCloudIndex));
}
break;
case 202:
this.state = 201;
otherCloudIndex++;
break;
case 203:
this.state = 148;
_successful = (Boolean) result[0];
break;
case 204:
this.state = 157;
_successful = (Boolean) result[0];
break;
case 205:
this.state = 172;
_ss = (Boolean) result[0];
break;
case 206:
this.state = 172;
_ss = (Boolean) result[0];
break;
case 207:
this.state = 172;
_ss = (Boolean) result[0];
break;
case 208:
this.state = 175;
_ss = (Boolean) result[0];
Common.LogImpl("4109445297","done",0);
break;
default:
break;
            }
        }
    }
}
public static void  _prtdelete_click() throws Exception{
ResumableSub_prtDelete_Click rsub = new ResumableSub_prtDelete_Click(null);
rsub.resume(processBA, null);
}
/**
 * Deletes the selected Spooler row after a confirmation dialog.
 */
public static class ResumableSub_prtDelete_Click extends BA.ResumableSub {
public ResumableSub_prtDelete_Click(actsettingsprinter parent) {
this.parent = parent;
}
actsettingsprinter parent;
int _res = 0;
Map _m = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
this.state = 1;
break;
case 1:
this.state = 4;
if (!parent.mostCurrent._xselections._getisselected()) { 
this.state = 3;
}
break;
case 3:
this.state = 4;
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03ad\u03c7\u03b5\u03c4\u03b5 \u03b5\u03c0\u03b9\u03bb\u03ad\u03be\u03b5\u03b9 \u03b5\u03ba\u03c4\u03cd\u03c0\u03c9\u03c3\u03b7."),Common.False);
return;
case 4:
this.state = 5;
// Shows positive and negative buttons, an empty third button text and no icon. The pressed
// button's code comes back in state 9.
Common.Msgbox2Async(BA.ObjectToCharSequence("\u0398\u03ad\u03bb\u03b5\u03c4\u03b5 \u03bd\u03b1 \u03b4\u03b9\u03b1\u03b3\u03c1\u03ac\u03c8\u03b5\u03c4\u03b5 \u03c4\u03b7\u03bd \u03b5\u03c0\u03b9\u03bb\u03b5\u03b3\u03bc\u03ad\u03bd\u03b7 \u03b5\u03ba\u03c4\u03cd\u03c0\u03c9\u03c3\u03b7;"),BA.ObjectToCharSequence("\u0394\u03b9\u03b1\u03b3\u03c1\u03b1\u03c6\u03ae"),"\u039d\u03b1\u03b9","\u038c\u03c7\u03b9","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,Common.False);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 9;
return;
case 5:
this.state = 8;
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 7;
}
break;
case 7:
this.state = 8;
_m = new Map();
_m = parent.mostCurrent._printstable._getrow(parent.mostCurrent._xselections._firstselectedrowid());
// The row is found through the hidden Tg cell, which holds tguniquefield. Single quotes are
// doubled for the SQL literal, so a'b becomes 'a''b'.
parent.mostCurrent._starter._tgd._executesql("Delete From Spooler where tguniquefield='"+BA.ObjectToString(_m.Get("Tg")).replace("'","''")+"'");
// Only a confirmed delete removes the background; a negative answer leaves the table open.
_prtcancel_click();
break;
case 8:
this.state = -1;
break;
case 9:
this.state = 5;
_res = (Integer) result[0];
break;
default:
break;
            }
        }
    }
}
public static void  _prtdeleteall_click() throws Exception{
ResumableSub_prtDeleteAll_Click rsub = new ResumableSub_prtDeleteAll_Click(null);
rsub.resume(processBA, null);
}
/**
 * Deletes every Spooler row after confirmation.
 */
public static class ResumableSub_prtDeleteAll_Click extends BA.ResumableSub {
public ResumableSub_prtDeleteAll_Click(actsettingsprinter parent) {
this.parent = parent;
}
actsettingsprinter parent;
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
this.state = 1;
Common.Msgbox2Async(BA.ObjectToCharSequence("\u0398\u03ad\u03bb\u03b5\u03c4\u03b5 \u03bd\u03b1 \u03b4\u03b9\u03b1\u03b3\u03c1\u03ac\u03c8\u03b5\u03c4\u03b5 \u03cc\u03bb\u03b5\u03c2 \u03c4\u03b9\u03c2 \u03b5\u03ba\u03c4\u03c5\u03c0\u03ce\u03c3\u03b5\u03b9\u03c2;"),BA.ObjectToCharSequence("\u0394\u03b9\u03b1\u03b3\u03c1\u03b1\u03c6\u03ae \u03cc\u03bb\u03c9\u03bd"),"\u039d\u03b1\u03b9","\u038c\u03c7\u03b9","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,Common.False);
Common.WaitFor("msgbox_result", processBA, this, null);
// Resumes in state 5, which stores the button code and moves to state 1; the states do not run in
// numeric order.
this.state = 5;
return;
case 5:
this.state = 1;
_res = (Integer) result[0];
break;
case 1:
this.state = 4;
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}
break;
case 3:
this.state = 4;
// There is no WHERE clause, so every row is removed.
parent.mostCurrent._starter._tgd._executesql("Delete From Spooler");
_prtcancel_click();
break;
case 4:
this.state = -1;
break;
default:
break;
            }
        }
    }
}
/**
 * Copies the saved ini values into the form and uses defaults for empty entries: port 9100, cut
 * checked, big font unchecked, beeps 1, code page 7.
 */
public static String  _readsettings() throws Exception{
mostCurrent._txtprinterip.setText(BA.ObjectToCharSequence(mostCurrent._general._readini(mostCurrent.activityBA,"PrinterIP")));
// A DefaultPrinter of cloud or bt checks the matching box. Any other value leaves both boxes as
// the layout set them.
if ((mostCurrent._general._readini(mostCurrent.activityBA,"DefaultPrinter")).equals("cloud")) { 
mostCurrent._cbcloudasdefault.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else if((mostCurrent._general._readini(mostCurrent.activityBA,"DefaultPrinter")).equals("bt")) { 
mostCurrent._cbbluetoothasdefault.setChecked(anywheresoftware.b4a.keywords.Common.True);
 };
if (mostCurrent._general._readini(mostCurrent.activityBA,"PrinterPort").length()==0) { 
mostCurrent._txtport.setText(BA.ObjectToCharSequence(9100));
 }else {
mostCurrent._txtport.setText(BA.ObjectToCharSequence(mostCurrent._general._readini(mostCurrent.activityBA,"PrinterPort")));
 };
if (mostCurrent._general._readini(mostCurrent.activityBA,"PrinterCut").length()==0) { 
mostCurrent._cbcutpaper.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
// A saved PrinterCut checks the box only when _parsebooleanfromint returns True. Otherwise the box
// is not touched and keeps its layout state.
if (mostCurrent._starter._tgd._parsebooleanfromint(mostCurrent._general._readini(mostCurrent.activityBA,"PrinterCut"))==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._cbcutpaper.setChecked(anywheresoftware.b4a.keywords.Common.True);
 };
 };
if (mostCurrent._general._readini(mostCurrent.activityBA,"PrinterBigFont").length()==0) { 
mostCurrent._bigfont.setChecked(anywheresoftware.b4a.keywords.Common.False);
 }else {
if (mostCurrent._starter._tgd._parsebooleanfromint(mostCurrent._general._readini(mostCurrent.activityBA,"PrinterBigFont"))==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._bigfont.setChecked(anywheresoftware.b4a.keywords.Common.True);
 };
 };
if (mostCurrent._general._readini(mostCurrent.activityBA,"PrinterBeeps").length()==0) { 
mostCurrent._txtbeep.setText(BA.ObjectToCharSequence(1));
 }else {
mostCurrent._txtbeep.setText(BA.ObjectToCharSequence(mostCurrent._general._readini(mostCurrent.activityBA,"PrinterBeeps")));
 };
if (mostCurrent._general._readini(mostCurrent.activityBA,"PrinterCodePage").length()==0) { 
mostCurrent._txtcodepage.setText(BA.ObjectToCharSequence(7));
 }else {
mostCurrent._txtcodepage.setText(BA.ObjectToCharSequence(mostCurrent._general._readini(mostCurrent.activityBA,"PrinterCodePage")));
 };
// The IME object is initialized with an empty event name before its filters are set.
mostCurrent._ime.Initialize("");
// 12290: numeric input with signed and decimal flags; 2: plain numeric input
mostCurrent._ime.SetCustomFilter((android.widget.EditText)(mostCurrent._txtprinterip.getObject()),12290,"0123456789.");
// The port and code-page fields accept digits only. The beep field accepts only the digits 0 to 5,
// so a count such as 7 cannot be typed.
mostCurrent._ime.SetCustomFilter((android.widget.EditText)(mostCurrent._txtport.getObject()),2,"0123456789");
mostCurrent._ime.SetCustomFilter((android.widget.EditText)(mostCurrent._txtbeep.getObject()),2,"012345");
mostCurrent._ime.SetCustomFilter((android.widget.EditText)(mostCurrent._txtcodepage.getObject()),2,"0123456789");
return "";
}
}
