/*
 * Runs the main menu screen and connects Android lifecycle, menu, key and permission callbacks to
 * handler methods that are raised by lower-case name through a process-wide BA object. onCreate
 * builds or reuses processBA and posts WaitForLayout. WaitForLayout polls until the layout has a
 * width, then afterFirstLayout creates the per-activity BA and runs process globals, globals,
 * activity_create and activity_resume in that order. Static fields such as mostCurrent, processBA,
 * previousOne, isFirst and afterFirstLayout are shared by every instance, and most callbacks
 * compare against mostCurrent to drop work for a replaced instance. The click handlers at the end
 * either start other activities or queue calls into service modules.
 */
package poseidon.animamenu.box;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;


import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. The static
	 * handlers such as _globals and _activity_create dereference it, so they only work while an
	 * instance is current.
	 */
	public static main mostCurrent;
	/**
	 * Reset to false by every onCreate and set to true once by WaitForLayout, so each new instance
	 * completes the create sequence a single time.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its firsttime argument. It is true only for the first create
	 * sequence of the process.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the module-wide _process_globals calls run once per
     * process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once per process in onCreate and shared by every instance. Nearly every callback
	 * dereferences it.
	 */
	public static BA processBA;
	/**
	 * Stays null until afterFirstLayout. onResume uses that null to tell a first start from a
	 * later resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem. A null list makes onCreateOptionsMenu show no menu.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Written in onPause only when the instance is not finishing, and cleared in onDestroy.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    /**
     * A null value means the activity_keypress lookup has not been done yet for this instance.
     */
    private Boolean onKeySubExist = null;
    /**
     * Same tri-state cache as onKeySubExist, but for activity_keyup.
     */
    private Boolean onKeyUpSubExist = null;
    public static int _buttonheight = 0;
public static int _buttonwidth = 0;
public static int _crow = 0;
public static int _currentdecimal = 0;
public static double _sum1 = 0;
public static double _sum2 = 0;
public static int _productnum = 0;
public static boolean _isvivaenabled = false;
public static String _datatosend = "";
public static String _iscard = "";
public static double _paysum = 0;
/**
 * The view wrappers below are replaced with new, empty wrappers by _globals on each create
 * sequence.
 */
public Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _animalogo = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btntamiaki = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btntables = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btntakeaway = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnsuspend = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncallerid = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnconfig = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkekkrprof = null;
public poseidon.animamenu.box.starter _starter = null;
/**
 * Static, so it survives across activity instances. It is built in _process_globals and
 * initialised in _activity_create only when firsttime is true.
 */
public static poseidon.animamenu.box.qrgenerator _qrg = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // processBA is static, so only the first creation in the process builds it and sets the
        // device scale. A later creation instead finishes any older instance still held in
        // previousOne.
        if (processBA == null) {
            (processBA = new BA(getApplicationContext(), null, null, "poseidon.animamenu.box",
                    "poseidon.animamenu.box.main")).loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else {
            WeakReference<Activity> previousOne = main.previousOne;
            if (previousOne != null) {
                Activity activity = previousOne.get();
                // The activity != this check keeps a recreated instance from finishing itself.
                if (activity != null && activity != this) {
                    BA.LogInfo("Killing previous instance (main).");
                    activity.finish();
                }
            }
        }
        // The activity is marked paused until afterFirstLayout raises resume. This keeps events
        // from reaching a UI that does not exist yet.
        processBA.setActivityPaused(true);
        // The hook runs after the paused flag is set, so it sees the activity as paused.
        processBA.runHook("oncreate", this, null);
        // 1024 is the window flag for full screen. It matches fullScreen = true.
        getWindow().setFlags(1024, 1024);
        // Clearing the shared activityBA makes other components treat the activity as absent until
        // afterFirstLayout sets a new reference.
        processBA.sharedProcessBA.activityBA = null;
        // The layout is kept in a field because WaitForLayout reads its measured size through
        // mostCurrent.layout.
        setContentView(this.layout = new BALayout(this));
        // Resetting the static flag keeps a true value left by an earlier instance from making
        // this instance's WaitForLayout return at once.
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The layout wait is posted here only when the starter helper returns true. Otherwise the
        // helper is responsible for running waitForLayout.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            // The first check runs 5 ms later on the main handler. It goes through the same width
            // test that WaitForLayout repeats until the layout is measured.
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Runs the create sequence once the layout has a real size, and is called only from
     * WaitForLayout. It creates activityBA and shares it weakly through processBA, then raises the
     * globals, create and resume events.
     */
    private void afterFirstLayout() {
        // A newer instance may already have replaced this one in mostCurrent. In that case this
        // instance must not build the UI.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, main.processBA, "poseidon.animamenu.box",
                "poseidon.animamenu.box.main");
        // The weak reference lets other components reach this activity's BA without keeping the
        // activity alive after it is gone.
        main.processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // Resets the shared static id counter before this instance's views are created.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        // Clears a dismissing state that may be left over from a message box closed in an earlier
        // onPause.
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(main.processBA)) {
            // SHELL is raised only on the first creation in the process.
            if (isFirst) {
                main.processBA.raiseEvent2(null, true, "SHELL", false);
            }
            BA processBA = main.processBA;
            processBA.raiseEvent2(null, true, "CREATE", true, "poseidon.animamenu.box.main", processBA,
                    activityBA, _activity, Common.Density, mostCurrent);
            // In shell mode the activity wrapper is reinitialised after the CREATE event has
            // handed it out.
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must be set before the globals event, and both must run before
        // activity_create. activity_create reads the fields they initialise.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo(new StringBuilder().append("** Activity (main) Create ").append(isFirst ? "(first time)" : "")
                .append(" **").toString());
        main.processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Once the first create has run, isFirst stays false for the rest of the process, so later
        // creates report firsttime as false.
        isFirst = false;
        // The create event can start another activity or finish this one. When that happens, the
        // resume steps below are skipped for this instance.
        if (this != mostCurrent) {
            return;
        }
        // The activity is unpaused before activity_resume so that events raised by the resume
        // handler are delivered.
        main.processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        main.processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                // invalidateOptionsMenu is called by reflection because it exists only from API
                // 11. It rebuilds the menu from items added during create.
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Menu items are only collected here. They appear when onCreateOptionsMenu runs, which
     * afterFirstLayout triggers again through invalidateOptionsMenu after the create event has
     * added them.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when a handler for the home click exists. Reflection
            // keeps this working on API levels without ActionBar.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the whole menu, and the menu items list is ignored.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        }
        ArrayList<B4AMenuItem> menuItems = this.menuItems;
        // With no menu items, returning false tells Android to show no menu.
        if (menuItems == null) {
            return false;
        }
        for (B4AMenuItem item : menuItems) {
            // Items are added to the Android menu in the order they were passed to addMenuItem.
            MenuItem menuItem = menu.add(item.title);
            if (item.drawable != null) {
                menuItem.setIcon(item.drawable);
            }
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (item.addToBar) {
                        // The value 1 is the show-as-action "if room" flag. It places the item on
                        // the bar only when space allows.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Event names are lower-cased because raised events are looked up by lower-case names.
            menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home button arrives with the platform id android.R.id.home. It raises the
        // home-click handler instead of going to the default handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The hook's result is ignored. Returning true always lets the menu be shown.
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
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
        // The event is raised only when the handler exists, so focus changes cost nothing
        // otherwise.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    /**
     * Returns the class object that StartActivity calls use to target this activity, as the click
     * handlers below do for other modules.
     */
    public static Class<?> getObject() {
        return main.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook returning true consumes the key before any activity_keypress handling.
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            return true;
        }
        // Whether the keypress handler exists is looked up once and cached for the life of this
        // instance.
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        // For example, volume-up (24) with a handler that returns false makes runDirectly return
        // false, so the key reaches super.onKeyDown. Back (4) on API 18 and above returns true
        // here at once, and any finish happens later in the posted runnable.
        if (onKeySubExist) {
            // Back (key code 4) on API 18 and above is handled in a posted runnable instead of
            // inline. The key event returns true at once, and the handler runs after the current
            // dispatch.
            if (keyCode == 4 && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = keyCode;
                BA.handler.post(delayed);
                return true;
            }
            // If the handler does not consume the key, it falls through to the default handling.
            if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            // The activity wrapper is passed as the event sender, and the handler's Boolean return
            // decides whether the key is consumed.
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            // A null result counts as handled, so the key is consumed.
            if (handled == null || handled) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return the new intent, not the
        // one the activity was started with.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause can arrive before afterFirstLayout has created _activity. In that case there is
        // nothing to pause.
        if (_activity == null) {
            return;
        }
        // An older instance being paused after a newer one took over must not raise pause events
        // for the new one.
        if (this != mostCurrent) {
            return;
        }
        // Open message boxes are closed before the pause event is raised.
        Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null) {
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        // With dontPause set, the pause event is raised but the activity stays marked as running,
        // and mostCurrent is kept.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // An activity paused without finishing is remembered, so that the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing()) {
            // The weak reference lets a paused instance be collected. It is still reachable by the
            // next onCreate if it lives.
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        // The shared reference is dropped whether or not it points to this instance.
        super.onDestroy();
        // previousOne is static. It is cleared on destroy so no stale instance is finished later.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resumed instance becomes current again, even if a newer instance had replaced it.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activityBA is null until the first layout completes. Before that, the resume is raised
        // by afterFirstLayout instead of here.
        if (activityBA != null) {
            // The resume event is posted, not raised inline, so it runs after the current
            // lifecycle callback has returned.
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // processBA receives the full result, including data. The hook gets only the request and
        // result codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    /**
     * Raises the globals event, which resolves to _globals. That method writes through
     * mostCurrent, so it needs a current instance.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // permissions and grantResults are read with the same index, so they must be the same
        // length.
        for (int index = 0; index < permissions.length; index++) {
            // A grant result of 0 means the permission was granted. Each permission raises its own
            // event with a boolean.
            Object[] args = {permissions[index], grantResults[index] == 0};
            // For example, a single permission with grant result -1 raises
            // activity_permissionresult with that permission and false. _activity_permissionresult
            // then acts on the permission name alone.
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

    /**
     * Initialises module-level state for every module in a fixed order, with main first. A new
     * module needs its call added to this list.
     */
    public static void initializeProcessGlobals() {
        // Runs once per process: every module's process globals, before any of its events.
        if (main.processGlobalsRun == false) {
            // The flag is set before the calls. A module that throws ends the sequence with a
            // RuntimeException, and a later call will not retry the remaining modules.
            main.processGlobalsRun = true;
            try {
                main._process_globals();
                starter._process_globals();
                general._process_globals();
                communicate._process_globals();
                serverservice._process_globals();
                httputils2service._process_globals();
                gpstracking._process_globals();
                acttameiaki._process_globals();
                smalltameiaki._process_globals();
                acttables._process_globals();
                actsuspdel._process_globals();
                actwizard._process_globals();
                actaddprod._process_globals();
                actnewcustomer._process_globals();
                actpayviva._process_globals();
                actmsgbox._process_globals();
                actsettingsprinter._process_globals();
                actproducts._process_globals();
                actpliromi._process_globals();
                actsettings._process_globals();
                possettings._process_globals();
                actstat._process_globals();
                actshowpel._process_globals();
                actcallerid._process_globals();
                actgpstracking._process_globals();
                actaddcat._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

/**
 * Creates the process-wide QR generator object. Like every handler here, it returns an empty
 * string.
 */
public static String  _process_globals() throws Exception{
_qrg = new poseidon.animamenu.box.qrgenerator();
return "";
}
/**
 * Assigns fresh wrappers to the current instance on every create sequence, so wrappers from a
 * previous instance are not reused.
 */
public static String  _globals() throws Exception{
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._animalogo = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._img1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._btntamiaki = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btntables = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btntakeaway = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnsuspend = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btncallerid = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnconfig = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._checkekkrprof = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
return "";
}
/**
 * For example, on a device where starter's _ismega is true, the first create loads
 * "mainmenumegabox", initialises the QR generator and starts the communicate service. Later
 * creates only load the layout.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// The mega devices have their own menu layout, with the suspended deliveries and caller-id buttons.
if (mostCurrent._starter._ismega) { 
mostCurrent._activity.LoadLayout("mainmenumegabox",mostCurrent.activityBA);
 }else {
mostCurrent._activity.LoadLayout("mainmenubox",mostCurrent.activityBA);
 };
if (_firsttime) { 
_qrg._initialize(processBA);
Common.StartService(processBA,(Object)(communicate.getObject()));
 };
return "";
}
/**
 * Resume and pause need no work on this screen. They are still raised by the lifecycle code above.
 */
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * The choice between the two register activities depends only on the Boolean that general._istable
 * returns for the current activity.
 */
public static String  _btntamiaki_click() throws Exception{
// A phone-sized screen (5.5 inches or less, general.IsTable) gets the compact register.
if (general._istable(mostCurrent.activityBA)) { 
Common.StartActivity(processBA,(Object)(acttameiaki.getObject()));
 }else {
Common.StartActivity(processBA,(Object)(smalltameiaki.getObject()));
 };
return "";
}
/**
 * Opens the tables activity with no extra state.
 */
public static String  _btntables_click() throws Exception{
Common.StartActivity(processBA,(Object)(acttables.getObject()));
return "";
}
public static String  _btntakeaway_click() throws Exception{
// The static table selection in starter is written before the products activity starts, so that
// activity sees "-1" in place of a chosen table.
starter._seltable = "-1";
Common.StartActivity(processBA,(Object)(actproducts.getObject()));
return "";
}
public static String  _btnsuspend_click() throws Exception{
// serverservice gathers the pending deliveries and opens actsuspdel with them.
Common.CallSubDelayed2(processBA,(Object)(serverservice.getObject()),"SuspendDelivery",(Object)((short)(1)));
return "";
}
public static String  _btncallerid_click() throws Exception{
Common.StartActivity(processBA,(Object)(actcallerid.getObject()));
return "";
}
/** The pending preloaded sales are sent to their terminals; serverservice hides the progress dialog when done. */
public static String  _checkekkrprof_checkedchange(boolean _checked) throws Exception{
// Only checking the box does anything. Unchecking it shows no dialog and queues no call.
if (_checked) {
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Εκκρεμείς προφορτωμένες"));
// The progress dialog is already on screen when the queued call runs, and this handler does not
// close it.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(serverservice.getObject()),"CheckEkkrPreloaded");
}
return "";
}
public static String  _btnconfig_click() throws Exception{
// Opens the settings activity with no extra state.
Common.StartActivity(processBA,(Object)(actsettings.getObject()));
return "";
}
/**
 * The answer arrives through onRequestPermissionsResult, which raises _activity_permissionresult.
 */
public static String  _initializepermissionforprinters() throws Exception{
// The printers are set up once the Bluetooth permission has been answered; the network printer
// needs none, so the answer itself does not matter.
mostCurrent._starter._rp.CheckAndRequest(processBA,"android.permission.BLUETOOTH_CONNECT");
return "";
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
// Any other permission name is ignored. For BLUETOOTH_CONNECT, printer initialisation is queued
// whether _result is true or false.
if ((_permission).equals("android.permission.BLUETOOTH_CONNECT")) { 
Common.CallSubDelayed(processBA,(Object)(communicate.getObject()),"InitializePrinters");
 };
return "";
}
/**
 * For example, an empty msg is replaced with the fixed completion text and starter's app title.
 * Any other msg is shown with the title the caller passed. The box is asynchronous, so this
 * returns before it is closed.
 */
public static String  _message(String _msg,String _title) throws Exception{
// An empty message is communicate's word that the XML data load finished without error.
if (_msg.equals("")) { 
_msg = "Η λήψη των δεδομένων ολοκληρώθηκε!";
_title = starter._apptitle;
 };
Common.MsgboxAsync(BA.ObjectToCharSequence(_msg),BA.ObjectToCharSequence(_title),processBA);
return "";
}

    /**
     * Polls on the main handler until the first layout pass has given the layout a size, then runs
     * the create sequence for the current instance.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // afterFirstLayout is static, so only the first instance to be measured completes the
            // create sequence. A second posted copy of this runnable exits here.
            if (main.afterFirstLayout) {
                return;
            }
            // mostCurrent is cleared in onPause, so a pause before the first layout stops the
            // create sequence from running.
            if (main.mostCurrent == null) {
                return;
            }
            // A width of zero means the first layout pass has not run yet. The runnable reposts
            // itself every 5 ms until the width is non-zero.
            if (main.mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // The layout is pinned to its first measured size so later layout loads see fixed
            // pixel dimensions. This only happens once a non-zero width proves the first layout
            // pass has run.
            main.mostCurrent.layout.getLayoutParams().height = main.mostCurrent.layout.getHeight();
            main.mostCurrent.layout.getLayoutParams().width = main.mostCurrent.layout.getWidth();
            main.afterFirstLayout = true;
            main.mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Holds the lower-cased event name of one menu item. A click raises eventName plus "_click",
     * passes the item title as sender and always reports the click as handled.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            main.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Raises activity_keypress for one key code, either inline through runDirectly or later
     * through run with the code stored in kc.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * For example, a null or true result returns true. False for key 4 finishes the activity
         * and returns true, and false for any other key returns false so onKeyDown falls back to
         * default handling.
         */
        public boolean runDirectly(int keyCode) {
            Boolean handled = (Boolean) main.processBA.raiseEvent2(main.this._activity, false,
                    "activity_keypress", false, keyCode);
            // Only an explicit false from the handler counts as unhandled. An unhandled back key
            // finishes the activity itself and still reports the key as handled.
            if (handled != null && !handled) {
                if (keyCode == 4) {
                    main.this.finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }

    /**
     * Raises activity_resume later for the instance that posted it. It holds that instance weakly
     * so a pending message does not keep a destroyed activity alive.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            main mostCurrent = main.mostCurrent;
            // The resume is raised only if the instance that posted it is still the current one
            // when the message runs.
            if (mostCurrent != null && mostCurrent == activity.get()) {
                main.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                // setActivityPaused or logging can change mostCurrent, so the check is repeated
                // before the event is raised.
                if (mostCurrent != main.mostCurrent) {
                    return;
                }
                main.processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
            }
        }
    }

}
