/*
 * Settings screen for the card terminals (POS) the app pays through, built on the B4A activity
 * runtime. The Android lifecycle methods forward to processBA, which raises the lower-case subs
 * further down, and WaitForLayout holds back activity_create until the root layout has a size.
 * activity_create loads tab1, tab3 and tab4, fills the spinners and lists the POS table. AddPos
 * and DelPos are resumable subs that step through input lists and dialogs, then either write the
 * POS table or start a terminal client through _register. The static client fields, _ecrpending
 * and _ecraction carry state from a click to EcrAccess_Token, and every change ends in _refresh.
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
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The card terminal (POS) settings. It loads layout tab1, whose postable lists the rows of table POS.
 * The terminal clients call Refresh after pairing a terminal and EcrAccess_Token with the outcome of a
 * token request; serverservice asks the user through CustomMsgBox and waits for CustomMsgBoxDone.
 */
public class possettings extends Activity implements B4AActivity{
	/**
	 * The instance that events act on. It is set in onCreate and onResume, and cleared in onPause
	 * unless dontPause is set. The static subs reach views only through it.
	 */
	public static possettings mostCurrent;
	/**
	 * Static flag that becomes true once WaitForLayout has run the create sequence. onCreate
	 * resets it to false for each new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as firsttime. It is true only until the first create in the
	 * process finishes.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, built once per process in onCreate. Every static sub uses it for events,
	 * hooks and async calls.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA bound to this activity and its layout. It is null until afterFirstLayout
	 * runs, which is why onResume tests it.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Menu items added through addMenuItem. onCreateOptionsMenu turns them into Android menu
     * entries, and null means no menu.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that was paused without finishing. The next onCreate finishes
     * it, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the activity marked as running and
     * leaves mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * Cached answers to whether activity_keypress and activity_keyup exist. Null means the lookup
     * has not been done yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
/**
 * Shows one line per POS row. _refresh rebuilds it.
 */
public anywheresoftware.b4a.objects.LabelWrapper _postable = null;
/**
 * Lists the soft-POS apps from _softposnames. The choice is saved under selectedSoftPOS.
 */
public anywheresoftware.b4a.objects.SpinnerWrapper _softposspinner = null;
/**
 * The Viva terminal id, which button1 saves as VivaTerminalId.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _edittext11 = null;
/**
 * Fields of the add layouts that _addpanel loads. _apikeyof and _terminalidof decide which of them
 * each protocol reads.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _nameedittext = null;
public anywheresoftware.b4a.objects.EditTextWrapper _ipedittext = null;
public anywheresoftware.b4a.objects.EditTextWrapper _portedittext = null;
public anywheresoftware.b4a.objects.EditTextWrapper _idedittext = null;
public anywheresoftware.b4a.objects.EditTextWrapper _codeedittext = null;
/**
 * Root panel of the extrasettings layout. Removing it closes the Viva credentials page.
 */
public anywheresoftware.b4a.objects.PanelWrapper _background = null;
public anywheresoftware.b4a.objects.EditTextWrapper _editclientid = null;
public anywheresoftware.b4a.objects.EditTextWrapper _editsecretid = null;
public anywheresoftware.b4a.objects.EditTextWrapper _editmerchantid = null;
/**
 * spinner1 lists terminals by name, index-aligned with _posids. spinner3 lists _actions.
 */
public anywheresoftware.b4a.objects.SpinnerWrapper _spinner1 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spinner3 = null;
/**
 * The amount in cents and the receipt or transaction reference. Both button7 and EcrAccess_Token
 * read them.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _edittext12 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edittext13 = null;
/**
 * Mirrors the enablePreloadedSala setting, which is stored as "1" or "0".
 */
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkpreloaded = null;
// the ids of the POS rows listed in spinner1
public static anywheresoftware.b4a.objects.collections.List _posids = new anywheresoftware.b4a.objects.collections.List();
/**
 * Custom dialog that shows the add layout panel. _globals creates it, and AddPos initialises it
 * again before each show.
 */
public poseidon.animamenu.box.b4xdialog _dialog = null;
/**
 * The terminal clients are kept in static fields, so a client started by a click is still
 * referenced after the click sub returns. EcrAccess_Token reaches _ecr1 through this field.
 */
public static poseidon.animamenu.box.ecr _ecr1 = null;
public static poseidon.animamenu.box.viva_erp _viva = null;
public static poseidon.animamenu.box.edps_erp _edps = null;
public static poseidon.animamenu.box.tcp _tcpsocket = null;
public static poseidon.animamenu.box.neosoft_erp _neo = null;
public static poseidon.animamenu.box.inss_erp _inss = null;
public static poseidon.animamenu.box.viva_tcp _vivatcp = null;
// the web ECR terminal waiting for its access token: type, NSP, name, code
public static String[] _ecrpending = null;
/**
 * Module references through which the subs call other modules, such as _general for ini access and
 * _starter for the database helper and shared flags.
 */
public Common __c = null;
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
public poseidon.animamenu.box.acttameiaki _acttameiaki = null;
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
public poseidon.animamenu.box.acttables _acttables = null;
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
     * Android entry point. It prepares the process runtime and an empty BALayout, while the UI,
     * the globals and activity_create wait until WaitForLayout sees the layout measured.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // processBA is static, so only the first creation in the process builds it and sets the
        // device scale. A later creation instead finishes any older instance still held in
        // previousOne.
        if (processBA == null) {
            (processBA = new BA(getApplicationContext(), null, null, "poseidon.animamenu.box",
                    "poseidon.animamenu.box.possettings")).loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else {
            WeakReference<Activity> previousOne = possettings.previousOne;
            if (previousOne != null) {
                Activity activity = previousOne.get();
                // The activity != this check keeps a recreated instance from finishing itself.
                if (activity != null && activity != this) {
                    BA.LogInfo("Killing previous instance (possettings).");
                    activity.finish();
                }
            }
        }
        // The activity is marked paused until afterFirstLayout raises resume. This keeps events
        // from reaching a UI that does not exist yet.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // 1024 is the window flag for full screen. It matches fullScreen = true.
        getWindow().setFlags(1024, 1024);
        // Clearing the shared activityBA makes other components treat the activity as absent until
        // afterFirstLayout sets a new reference.
        processBA.sharedProcessBA.activityBA = null;
        setContentView(this.layout = new BALayout(this));
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The layout wait is posted here only when the starter helper returns true. Otherwise the
        // helper is responsible for running waitForLayout.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Completes the create sequence once the root layout has a size. It binds activityBA, runs the
     * globals and activity_create, then raises the first resume, which onResume cannot do while
     * activityBA is null.
     */
    private void afterFirstLayout() {
        // A newer instance may already have replaced this one in mostCurrent. In that case this
        // instance must not build the UI.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, possettings.processBA, "poseidon.animamenu.box",
                "poseidon.animamenu.box.possettings");
        possettings.processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(possettings.processBA)) {
            // SHELL is raised only on the first creation in the process.
            if (isFirst) {
                possettings.processBA.raiseEvent2(null, true, "SHELL", false);
            }
            BA processBA = possettings.processBA;
            processBA.raiseEvent2(null, true, "CREATE", true, "poseidon.animamenu.box.possettings", processBA,
                    activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must be set before the globals event, and both must run before
        // activity_create. activity_create reads the fields they initialise.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo(new StringBuilder().append("** Activity (possettings) Create ").append(isFirst ? "(first time)" : "")
                .append(" **").toString());
        possettings.processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Once the first create has run, isFirst stays false for the rest of the process, so later
        // creates report firsttime as false.
        isFirst = false;
        // The create event can start another activity or finish this one. When that happens, the
        // resume steps below are skipped for this instance.
        if (this != mostCurrent) {
            return;
        }
        possettings.processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (possettings) Resume **");
        possettings.processBA.raiseEvent(null, "activity_resume");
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
     * Collects items added during create. They reach the menu only when Android calls
     * onCreateOptionsMenu, which afterFirstLayout triggers through invalidateOptionsMenu.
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

    /**
     * The home button raises activity_actionbarhomeclick and consumes the click. Other items fall
     * to the default handling, since their clicks arrive through B4AMenuItemsClickListener.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The hook may change the menu before each show. Returning true keeps the menu shown.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    /**
     * onStart and onStop only forward to their hooks.
     */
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

    /**
     * The event is raised only when a windowfocuschanged sub exists, and it carries the new focus
     * state.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    /**
     * The class handle that other modules pass to StartActivity and CallSubDelayed to address this
     * activity.
     */
    public static Class<?> getObject() {
        return possettings.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            return true;
        }
        // Whether the keypress handler exists is looked up once and cached for the life of this
        // instance.
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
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

    /**
     * Unlike onKeyDown, this always runs the keyup handler inline, including for Back.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            // A null result counts as handled, so the key is consumed.
            if (handled == null || handled) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * setIntent makes later getIntent calls return the newest intent rather than the one that
     * created the activity.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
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
        Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (possettings) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (possettings) Pause event (activity is not paused). **");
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
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // previousOne is static. It is cleared on destroy so no stale instance is finished later.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    /**
     * Runs on every return to the screen. On first creation activityBA is still null, so
     * afterFirstLayout raises the resume. After that, the resume is posted through ResumeMessage
     * so it runs after this callback returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activityBA is null until the first layout completes. Before that, the resume is raised
        // by afterFirstLayout instead of here.
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * The result goes to processBA first, then to the hook with only the two codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    /**
     * Raises the globals event, which runs the globals sub and creates the view wrappers.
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
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // Process globals are set up by reflection on the package's main class. Any failure is
            // rethrown unchecked and stops the create.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * No process-level setup runs here. The static fields below are set by their own initialisers.
 */
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Gives each view field a fresh wrapper before activity_create loads the layouts. The fields hang
 * on mostCurrent, so this must run after mostCurrent is set.
 */
public static String  _globals() throws Exception{
mostCurrent._postable = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._softposspinner = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._edittext11 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._nameedittext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._ipedittext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._portedittext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._idedittext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._codeedittext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._background = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._editclientid = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._editsecretid = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._editmerchantid = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._spinner1 = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._spinner3 = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._edittext12 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edittext13 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._checkpreloaded = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._dialog = new poseidon.animamenu.box.b4xdialog();
return "";
}
// the soft-POS apps general._autoopensoftpos opens
public static final String[] _softposnames = new String[] {"","ePaySoftPOS","ePaySoftPOS Connector","NBG Pay Tap on Mobile","payzy POS","Nexi SoftPOS","Nexi FinConnect","myPOS Glass","tapXphone"};
// POS.protocol is the index: the client each protocol is paid through
public static final String[] _protocols = new String[] {"Web ECR","Viva Cloud","EDPS","TCP (Nexi / epay)","NeoSoft","CardLink Web","INSS","Viva TCP","Worldline"};
// the networks ecr._initialize and tcp know
public static final String[] _nsps = new String[] {"Mellon","Worldline","CardLink","NBG","Nexi","NexiMellon","JCC","Attica Bank","PancretaBank","Tora Direct","MYPOS","epay"};
// the types the registers' terminal buttons have a picture for
public static final String[] _types = new String[] {"Ingenico","Pax","CASTLES","Viva","Verifone","POS"};
/**
 * Builds the screen: tab1 first, then the stored soft-POS choice and Viva id, then _refresh.
 * _refresh runs before tab3 is loaded, so spinner1 is not yet initialised and _refresh skips it.
 * spinner1 is filled here after _posids is reset.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("tab1",mostCurrent.activityBA);
mostCurrent._softposspinner.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_softposnames));
// IndexOf gives -1 when the saved name is not in the list, and Math.max turns that into 0, the
// first entry. A saved name equal to the eighth entry selects index 7.
mostCurrent._softposspinner.setSelectedIndex(Math.max(0,mostCurrent._softposspinner.IndexOf(mostCurrent._general._readini(mostCurrent.activityBA,"selectedSoftPOS"))));
mostCurrent._edittext11.setText(BA.ObjectToCharSequence(mostCurrent._general._readini(mostCurrent.activityBA,"VivaTerminalId")));
_refresh();
// the transactions (tab3) and preloaded (tab4) pages of the back office
mostCurrent._activity.LoadLayout("tab3",mostCurrent.activityBA);
mostCurrent._activity.LoadLayout("tab4",mostCurrent.activityBA);
// Initialize starts _posids empty, so a second create does not append new ids after old ones.
// spinner1 index i still maps to _posids entry i.
_posids.Initialize();
mostCurrent._spinner1.AddAll(_posnames(_posids));
mostCurrent._spinner3.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_actions));
// parsebooleanfromint reads the "1" or "0" that checkpreloaded_checkedchange writes.
mostCurrent._checkpreloaded.setChecked(mostCurrent._starter._tgd._parsebooleanfromint(mostCurrent._general._readini(mostCurrent.activityBA,"enablePreloadedSala")));
return "";
}
/** The check of unanswered transactions (serverservice's responseTimer sends the user to the terminal settings). */
public static String  _button6_click() throws Exception{
// searchTrans is sent through CallSubDelayed rather than called directly, so it reaches actmsgbox
// once that activity is running.
Common.StartActivity(processBA,(Object)(mostCurrent._actmsgbox.getObject()));
Common.CallSubDelayed(processBA,(Object)(mostCurrent._actmsgbox.getObject()),"searchTrans");
return "";
}
/**
 * The checkbox is stored as a string flag, "1" when checked and "0" otherwise.
 */
public static String  _checkpreloaded_checkedchange(boolean _checked) throws Exception{
mostCurrent._general._writeini(mostCurrent.activityBA,"enablePreloadedSala",_checked ? "1" : "0");
return "";
}
/** The back-office actions of spinner3; button7 runs the chosen one on the terminal chosen in spinner1. */
public static final String[] _actions = new String[] {"Επιστροφή","Ακύρωση","Λίστα συναλλαγών","Έλεγχος ακύρωσης","Σύνολα πακέτου","Κλείσιμο πακέτου"};
/**
 * Index into _actions that waits for the web ECR token, where -1 means nothing is waiting. button7
 * sets it, and EcrAccess_Token resets it after use.
 */
public static int _ecraction = -1;
/** Runs spinner3's action with edittext12 (the amount in cents) and edittext13 (the receipt or transaction) on spinner1's terminal, through its client. */
public static String  _button7_click() throws Exception{
// A negative index means the list is empty or nothing is selected. Returning here keeps
// _posids.Get from being called with -1.
if (mostCurrent._spinner1.getSelectedIndex()<0) return "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = mostCurrent._starter._tgd._getcursor2("select protocol, apikey, TerminalID, TID, NSP from POS where tguniquefield = ?",new String[] {BA.ObjectToString(_posids.Get(mostCurrent._spinner1.getSelectedIndex()))});
_c.setPosition(0);
int _action = mostCurrent._spinner3.getSelectedIndex();
String _amount = mostCurrent._edittext12.getText().trim();
String[] _addr = Regex.Split("/",_c.GetString("apikey")+"/");
switch (_c.GetInt("protocol")) {
case 0:
// the cloud ECR runs the action once its token is there (EcrAccess_Token)
mostCurrent._starter._nsp = _c.GetString("NSP");
// The action is stored before the client is created, so it is already in place whenever
// EcrAccess_Token is called.
_ecraction = _action;
_ecr1 = new poseidon.animamenu.box.ecr();
_ecr1._initialize(processBA);
_ecr1._api_key = _c.GetString("apikey");
_ecr1._terminalpostid = _c.GetString("TID");
break;
case 2:
if (_action>=4) {
_edps = new poseidon.animamenu.box.edps_erp();
_edps._initialize(processBA,_addr[0],_addr[1],"","");
// Action 4 asks for the current batch totals and action 5 closes the batch. The remaining
// arguments are zeros or empty.
_edps._sendjson(_action==4 ? "CurrentBatchTotals" : "BatchClose","0","0","","0","","","","","");
}
break;
case 3:
if (_action==0) {
_tcpsocket = new poseidon.animamenu.box.tcp();
_tcpsocket._initialize(processBA,_c.GetString("TerminalID"),_addr[0],_addr[1],"","","");
// The refund takes the trimmed amount from edittext12 and the reference from edittext13.
_tcpsocket._startrefund(_amount,"0","",mostCurrent._edittext13.getText().trim(),"");
}
break;
case 6:
if (_action<=2) {
// after the log-in the service sends the refund ("10"), reversal ("5") or list ("13")
_inss = new poseidon.animamenu.box.inss_erp();
_inss._initialize(processBA,false,"","",_c.GetString("TerminalID"));
_inss._secondcall = new String[] {"10","5","13"}[_action];
// "0" is put in front so that an empty amount parses as 0. The cents become units: "1250" becomes
// "01250", and 1250 / 100 = 12.5 is sent.
_inss._sendpost("0",BA.NumberToString(Double.parseDouble("0"+_amount)/100),"0","","");
}
break;
}
// The cursor is closed after the switch, so every protocol path, including those that do nothing,
// releases it.
_c.Close();
return "";
}
/** The pending preloaded sales check, as main's checkekkrprof. */
public static String  _checkekkrpreloaded_checkedchange(boolean _checked) throws Exception{
// The checked state is not read. The check itself runs in serverservice through CallSubDelayed.
Common.CallSubDelayed(processBA,(Object)(serverservice.getObject()),"CheckEkkrPreloaded");
return "";
}
/**
 * The item value, which is the app name, is saved. activity_create matches it back by name rather
 * than by position.
 */
public static String  _softposspinner_itemclick(int _position,Object _value) throws Exception{
mostCurrent._general._writeini(mostCurrent.activityBA,"selectedSoftPOS",BA.ObjectToString(_value));
return "";
}
/** Saves the internal Viva's terminal id (enviva follows from it) and closes the screen. */
public static String  _button1_click() throws Exception{
// An id such as "V123" saves enviva as "1", and a blank id saves "0". Both values come from the
// same trimmed text.
mostCurrent._general._writeini(mostCurrent.activityBA,"VivaTerminalId",mostCurrent._edittext11.getText().trim());
mostCurrent._general._writeini(mostCurrent.activityBA,"enviva",mostCurrent._edittext11.getText().trim().equals("") ? "0" : "1");
// The spinner's current item is saved again here, alongside the save in its itemclick handler.
mostCurrent._general._writeini(mostCurrent.activityBA,"selectedSoftPOS",mostCurrent._softposspinner.getSelectedItem());
// Recomputed from the POS row count, just as _refresh does, before the screen closes.
mostCurrent._starter._ecrenabled = mostCurrent._starter._tgd._numofrecords("POS")>0;
mostCurrent._activity.Finish();
return "";
}
/** The Viva credentials (viva_erp reads vivaClient, vivaSecret, ISVMerchantID). */
public static String  _gotoviva_click() throws Exception{
// Loads extrasettings over the current screen and fills it from the ini. extrasave or extracancel
// remove _background to close it.
mostCurrent._activity.LoadLayout("extrasettings",mostCurrent.activityBA);
mostCurrent._editclientid.setText(BA.ObjectToCharSequence(mostCurrent._general._readini(mostCurrent.activityBA,"vivaClient")));
mostCurrent._editsecretid.setText(BA.ObjectToCharSequence(mostCurrent._general._readini(mostCurrent.activityBA,"vivaSecret")));
mostCurrent._editmerchantid.setText(BA.ObjectToCharSequence(mostCurrent._general._readini(mostCurrent.activityBA,"ISVMerchantID")));
return "";
}
/**
 * Writes the trimmed credentials to the ini, then closes the page by removing its root panel.
 */
public static String  _extrasave_click() throws Exception{
mostCurrent._general._writeini(mostCurrent.activityBA,"vivaClient",mostCurrent._editclientid.getText().trim());
mostCurrent._general._writeini(mostCurrent.activityBA,"vivaSecret",mostCurrent._editsecretid.getText().trim());
mostCurrent._general._writeini(mostCurrent.activityBA,"ISVMerchantID",mostCurrent._editmerchantid.getText().trim());
mostCurrent._background.RemoveView();
return "";
}
/**
 * Closes the page without writing, so the ini keeps its previous values.
 */
public static String  _extracancel_click() throws Exception{
mostCurrent._background.RemoveView();
return "";
}
public static String  _background_click() throws Exception{
return "";
}
/**
 * Each click starts a new resumable sub at state 0. parent is null, and the subs use only static
 * members.
 */
public static void  _addpos_click() throws Exception{
new ResumableSub_AddPos(null,false).resume(processBA, null);
}
public static void  _editpos_click() throws Exception{
new ResumableSub_AddPos(null,true).resume(processBA, null);
}
public static void  _delpos_click() throws Exception{
new ResumableSub_DelPos(null).resume(processBA, null);
}
/** The POS rows' names, for choosing one; their ids in _ids. */
public static anywheresoftware.b4a.objects.collections.List  _posnames(anywheresoftware.b4a.objects.collections.List _ids) throws Exception{
anywheresoftware.b4a.objects.collections.List _names = new anywheresoftware.b4a.objects.collections.List();
_names.Initialize();
poseidon.animamenu.box.tgrecordset _rs = mostCurrent._starter._tgd._gettgrecordset("select tguniquefield, Name from POS order by tguniquefield","POS");
for (int _i = 1; _i <= _rs._recordcount(); _i++) {
_rs._move(_i);
_ids.Add(BA.ObjectToString(_rs._getfield("tguniquefield")));
_names.Add(BA.ObjectToString(_rs._getfield("Name")));
}
_rs._close();
return _names;
}
/** The add layout of a protocol, in a panel for the dialog. */
public static anywheresoftware.b4a.objects.B4XViewWrapper  _addpanel(int _protocol) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _p = anywheresoftware.b4a.objects.B4XViewWrapper.XUI.CreatePanel(processBA, "");
_p.SetLayoutAnimated(0, 0, 0, Common.DipToCurrent(400), Common.DipToCurrent(_protocol==3 || _protocol==5 || _protocol==7 ? 200 : 150));
switch (_protocol) {
case 2: _p.LoadLayout("addEDPSLayout", mostCurrent.activityBA); break;
case 4: _p.LoadLayout("addNeoSoftLayout", mostCurrent.activityBA); break;
case 3: case 5: case 7: _p.LoadLayout("addCardlinkWebLayout", mostCurrent.activityBA); break;
default: _p.LoadLayout("addCommonWebLayout", mostCurrent.activityBA); break;
}
return _p;
}
/** The address or key a protocol keeps in POS.apikey, from the add layout's fields. */
public static String  _apikeyof(int _protocol) throws Exception{
switch (_protocol) {
case 2: case 3: case 5: case 7: return mostCurrent._ipedittext.getText().trim()+"/"+mostCurrent._portedittext.getText().trim();
case 4: return mostCurrent._ipedittext.getText().trim();
default: return mostCurrent._codeedittext.getText().trim();
}
}
/**
 * NeoSoft keeps its terminal id in the port field, while every other protocol uses idedittext.
 */
public static String  _terminalidof(int _protocol) throws Exception{
return (_protocol==4 ? mostCurrent._portedittext : mostCurrent._idedittext).getText().trim();
}
/** A new terminal is registered through its client's pairing or echo; the client adds the POS row and calls Refresh. */
public static String  _register(int _protocol,String _nsp,String _type) throws Exception{
String _name = mostCurrent._nameedittext.getText().trim();
// EDPS takes its terminal id from the pairing answer; its layout has no id field
String _tid = _protocol==2 ? "" : _terminalidof(_protocol);
// For address protocols _addr is {ip, port}. For the others it holds the key split on "/".
String[] _addr = Regex.Split("/",_apikeyof(_protocol)+"/");
switch (_protocol) {
case 0:
// the token comes back in EcrAccess_Token, which then redeems the code
mostCurrent._starter._nsp = _nsp;
// Stores the type, the network, the name and the code before the client starts. EcrAccess_Token
// uses this array and then clears it.
_ecrpending = new String[] {_type,_nsp,_name,_apikeyof(0)};
_ecr1 = new poseidon.animamenu.box.ecr();
_ecr1._initialize(processBA);
_ecr1._terminalid = _tid;
break;
case 1:
_viva = new poseidon.animamenu.box.viva_erp();
_viva._initialize(processBA,_name,_type);
_viva._terminalid = _tid;
// The typed id is set on the client before searchdevices starts the lookup.
_viva._searchdevices();
break;
case 2:
_edps = new poseidon.animamenu.box.edps_erp();
_edps._initialize(processBA,_addr[0],_addr[1],_name,_type);
_edps._sendjson("PairingRequest","0","0","","0","","","","","");
break;
case 3:
_tcpsocket = new poseidon.animamenu.box.tcp();
_tcpsocket._initialize(processBA,_tid,_addr[0],_addr[1],_name,_type,_nsp);
break;
case 4:
_neo = new poseidon.animamenu.box.neosoft_erp();
_neo._initialize(processBA,_name,_type,_tid,_apikeyof(4));
break;
case 6:
_inss = new poseidon.animamenu.box.inss_erp();
_inss._initialize(processBA,true,_name,_type,_tid);
break;
case 7:
_vivatcp = new poseidon.animamenu.box.viva_tcp();
_vivatcp._initialize(processBA,_tid,_addr[0],_addr[1],_name,_type);
break;
default:
// cardlinkweb and worldlineserver have no pairing: the row is kept as typed
mostCurrent._starter._tgd._executesql2("insert into POS (Type, NSP, protocol, apikey, TID, TerminalID, Name) values (?, ?, ?, ?, '', ?, ?)",
new String[] {_type,_protocol==5 ? "CardLink" : "Worldline",BA.NumberToString(_protocol),_apikeyof(_protocol),_tid,_name});
// Only this branch refreshes at once. The other branches leave the refresh to the client once it
// has added the row.
_refresh();
break;
}
return "";
}
/**
 * Runs the add and edit flows as a state machine. Add goes from 0 (protocol) to 2, to 3 (network,
 * only for 0 and 3), to 4 and 6 (type), to 5 (panel), then to 7 (save). Edit goes from 0
 * (terminal) to 1 (load row), to 5, then to 7. Each wait returns, and resume re-enters with
 * result[0].
 */
public static class ResumableSub_AddPos extends BA.ResumableSub {
public ResumableSub_AddPos(poseidon.animamenu.box.possettings parent,boolean _edit) {
this.parent = parent;
this._edit = _edit;
}
poseidon.animamenu.box.possettings parent;
boolean _edit;
/**
 * The stored row as {protocol, apikey, TerminalID, Name, padding}. It is read only when editing.
 */
anywheresoftware.b4a.objects.collections.List _ids = null;
int _protocol = -1;
String _id = "";
String _nsp = "";
String _type = "";
String[] _row = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{
// The loop runs states until one waits and returns, or the state becomes -1. A break leaves only
// the switch, so the next state runs at once.
while (true) {
switch (state) {
case -1:
return;

case 0:
if (_edit) {
_ids = new anywheresoftware.b4a.objects.collections.List();
_ids.Initialize();
// The name list fills _ids, so state 1 can map the chosen index to the row id.
Common.InputListAsync(_posnames(_ids),BA.ObjectToCharSequence("Επεξεργασία τερματικού"),(int) (-1),processBA,Common.True);
this.state = 1;
} else {
Common.InputListAsync(Common.ArrayToList(_protocols),BA.ObjectToCharSequence("Πρωτόκολλο τερματικού"),(int) (-1),processBA,Common.True);
this.state = 2;
}
Common.WaitFor("inputlist_result", processBA, this, null);
return;

case 1:
_result = (Integer) result[0];
if (_result<0) { this.state = -1; break; }
_id = BA.ObjectToString(_ids.Get(_result));
_row = Regex.Split("\\|",mostCurrent._starter._tgd._executeone2("select protocol || '|' || apikey || '|' || TerminalID || '|' || Name from POS where tguniquefield = ?",new String[] {_id})+"| | | ");
// The protocol is parsed through Double, so "3" and "3.0" both give 3.
_protocol = (int) Double.parseDouble(_row[0]);
this.state = 5;
break;

case 2:
_protocol = (Integer) result[0];
if (_protocol<0) { this.state = -1; break; }
// State 4 is set first, so protocols without a network go straight to the type list after the
// break.
this.state = 4;
// the web ECR and tcp terminals go through a network, which picks the endpoint
if (_protocol==0 || _protocol==3) {
// Tcp offers two networks and the web ECR offers all of _nsps. State 3 builds the same array again
// to map the chosen index.
Common.InputListAsync(Common.ArrayToList(_protocol==3 ? new String[] {"Nexi","epay"} : _nsps),BA.ObjectToCharSequence("Δίκτυο"),(int) (-1),processBA,Common.True);
this.state = 3;
Common.WaitFor("inputlist_result", processBA, this, null);
return;
}
break;

case 3:
if ((Integer) result[0]<0) { this.state = -1; break; }
_nsp = (_protocol==3 ? new String[] {"Nexi","epay"} : _nsps)[(Integer) result[0]];
this.state = 4;
break;

case 4:
Common.InputListAsync(Common.ArrayToList(_types),BA.ObjectToCharSequence("Τύπος τερματικού"),(int) (-1),processBA,Common.True);
Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 6;
return;

case 6:
if ((Integer) result[0]<0) { this.state = -1; break; }
_type = _types[(Integer) result[0]];
this.state = 5;
break;

case 5: {
anywheresoftware.b4a.objects.B4XViewWrapper _p = _addpanel(_protocol);
if (_edit) {
String[] _addr = Regex.Split("/",_row[1]+"/");
mostCurrent._nameedittext.setText(BA.ObjectToCharSequence(_row[3]));
if (_protocol==0 || _protocol==1 || _protocol==6 || _protocol==8) {
mostCurrent._idedittext.setText(BA.ObjectToCharSequence(_row[2]));
mostCurrent._codeedittext.setText(BA.ObjectToCharSequence(_row[1]));
} else {
mostCurrent._ipedittext.setText(BA.ObjectToCharSequence(_protocol==4 ? _row[1] : _addr[0]));
mostCurrent._portedittext.setText(BA.ObjectToCharSequence(_protocol==4 ? _row[2] : _addr.length>1 ? _addr[1] : ""));
if (_protocol!=2 && _protocol!=4) mostCurrent._idedittext.setText(BA.ObjectToCharSequence(_row[2]));
}
}
// The dialog is initialised on mostCurrent's root view before every show, so it attaches to the
// current activity instance.
mostCurrent._dialog._initialize(mostCurrent.activityBA,(anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(),mostCurrent._activity.getObject()));
mostCurrent._dialog._title = _protocols[_protocol];
mostCurrent._dialog._putattop = true;
// showcustom returns the object that WaitFor waits on for its complete event. result[0] then holds
// the dialog response.
Common.WaitFor("complete", processBA, this, mostCurrent._dialog._showcustom(_p,"OK","","CANCEL"));
this.state = 7;
return;
}

case 7:
this.state = -1;
// -1 is the positive dialog response
if ((Integer) result[0]!=-1) break;
// Editing updates only Name, apikey and TerminalID, so protocol, type and NSP keep their stored
// values. EDPS has no id field, so row[2] writes back the stored TerminalID.
if (_edit) {
mostCurrent._starter._tgd._executesql2("update POS set Name = ?, apikey = ?, TerminalID = ? where tguniquefield = ?",
new String[] {mostCurrent._nameedittext.getText().trim(),_apikeyof(_protocol),_protocol==2 ? _row[2] : _terminalidof(_protocol),_id});
_refresh();
} else {
// New terminals go through _register, where most protocols add the row only after the client
// pairs.
_register(_protocol,_nsp,_type);
}
break;
}
}
}
}
/**
 * Delete flow. State 0 lists the terminals, state 1 asks for confirmation, and state 2 deletes and
 * refreshes on a positive answer. Any cancel ends at -1 with no change.
 */
public static class ResumableSub_DelPos extends BA.ResumableSub {
public ResumableSub_DelPos(poseidon.animamenu.box.possettings parent) {
this.parent = parent;
}
poseidon.animamenu.box.possettings parent;
anywheresoftware.b4a.objects.collections.List _ids = null;
String _id = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;

case 0:
_ids = new anywheresoftware.b4a.objects.collections.List();
_ids.Initialize();
Common.InputListAsync(_posnames(_ids),BA.ObjectToCharSequence("Διαγραφή τερματικού"),(int) (-1),processBA,Common.True);
Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 1;
return;

case 1:
if ((Integer) result[0]<0) { this.state = -1; break; }
_id = BA.ObjectToString(_ids.Get((Integer) result[0]));
// Only the positive and negative buttons have text, and the cancel text is empty.
Common.Msgbox2Async(BA.ObjectToCharSequence("Να διαγραφεί το τερματικό;"),BA.ObjectToCharSequence(mostCurrent._starter._apptitle),"Ναι","","Όχι",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(Common.Null),processBA,Common.False);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 2;
return;

case 2:
this.state = -1;
// Only a POSITIVE answer deletes. Any other response leaves the row in place.
if ((Integer) result[0]!=anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE) break;
mostCurrent._starter._tgd._executesql2("delete from POS where tguniquefield = ?",new String[] {_id});
_refresh();
break;
}
}
}
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Closes the screen without saving the soft-POS choice or the Viva id.
 */
public static String  _buttoncancel_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Rebuilds the POS text and spinner1 from the table. Two rows give two CRLF-ended lines of the
 * form "Name  NSP  TerminalID". spinner1 and _posids are cleared together and refilled, so their
 * indices stay aligned.
 */
public static String  _refresh() throws Exception{
poseidon.animamenu.box.tgrecordset _rs = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _i = 0;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_rs = mostCurrent._starter._tgd._gettgrecordset("select Name, NSP, TerminalID from POS","POS");
{
final int limit = _rs._recordcount();
_i = (int) (1) ;
for (;_i <= limit ;_i = _i + 1 ) {
_rs._move(_i);
_sb.Append(BA.ObjectToString(_rs._getfield("Name"))+"  "+BA.ObjectToString(_rs._getfield("NSP"))+"  "+BA.ObjectToString(_rs._getfield("TerminalID"))).Append(Common.CRLF);
 }
};
// the registers offer the card once a terminal is there
mostCurrent._starter._ecrenabled = _rs._recordcount()>0;
_rs._close();
mostCurrent._postable.setText(BA.ObjectToCharSequence(_sb.ToString()));
// spinner1 is not initialised while activity_create's first _refresh runs, because tab3 has not
// been loaded yet.
if (mostCurrent._spinner1.IsInitialized()) {
mostCurrent._spinner1.Clear();
_posids.Clear();
mostCurrent._spinner1.AddAll(_posnames(_posids));
}
return "";
}
/**
 * Handles the outcome of a token request. A pending registration takes precedence over a pending
 * action, and each is reset after use so a later token does not repeat it. Actions 1, 2 and 3 map
 * to void, transaction list and void check.
 */
public static String  _ecraccess_token(boolean _success) throws Exception{
// On failure only a toast is shown, and _ecrpending and _ecraction stay set.
if (_success == false) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Αποτυχία σύνδεσης με το τερματικό"),Common.True);}
else if (_ecrpending != null) {
// with the token the terminal's code is redeemed (connecttopos adds the POS row)
_ecr1._connecttopos(_ecrpending[0],_ecrpending[1],_ecrpending[2],_ecrpending[3]);
_ecrpending = null;
}
else if (_ecraction>=0) {
// the back-office action asked on the transactions page
String _ref = mostCurrent._edittext13.getText().trim();
if (_ecraction==1) _ecr1._voidtransaction(_ref,0);
if (_ecraction==2) _ecr1._gettransactionlist();
if (_ecraction==3) _ecr1._isvoided(_ref);
_ecraction = -1;
};
// Runs on every outcome, so a row that connecttopos adds shows up in the list.
_refresh();
return "";
}
/**
 * Shows a message box whose text and three button captions are elements 0 to 3 of _args, under the
 * app title.
 */
public static String  _custommsgbox(String[] _args) throws Exception{
// {message, positive, cancel, negative}; the answer goes back through msgbox_result
Common.Msgbox2Async(BA.ObjectToCharSequence(_args[(int) (0)]),BA.ObjectToCharSequence(mostCurrent._starter._apptitle),_args[(int) (1)],_args[(int) (2)],_args[(int) (3)],(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(Common.Null),processBA,Common.False);
return "";
}
/**
 * Forwards the Msgbox2Async answer to serverservice's CustomMsgBoxDone as an int.
 */
public static String  _msgbox_result(int _result) throws Exception{
Common.CallSubDelayed2(processBA,(Object)(serverservice.getObject()),"CustomMsgBoxDone",(Object)(_result));
return "";
}

    /**
     * Polls until the root layout has been measured, then runs afterFirstLayout once for the
     * current instance.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // afterFirstLayout is static, so only the first instance to be measured completes the
            // create sequence. A second posted copy of this runnable exits here.
            if (possettings.afterFirstLayout) {
                return;
            }
            // mostCurrent is cleared in onPause, so a pause before the first layout stops the
            // create sequence from running.
            if (possettings.mostCurrent == null) {
                return;
            }
            // A width of zero means the first layout pass has not run yet. The runnable reposts
            // itself every 5 ms until the width is non-zero.
            if (possettings.mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // The layout is pinned to its first measured size so later layout loads see fixed
            // pixel dimensions. This only happens once a non-zero width proves the first layout
            // pass has run.
            possettings.mostCurrent.layout.getLayoutParams().height = possettings.mostCurrent.layout.getHeight();
            possettings.mostCurrent.layout.getLayoutParams().width = possettings.mostCurrent.layout.getWidth();
            possettings.afterFirstLayout = true;
            possettings.mostCurrent.afterFirstLayout();
        }
    }

    /**
     * One listener per menu item. It raises the item's click event with the item title as the
     * sender and always consumes the click.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            possettings.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Runs activity_keypress for a key code, either inline through runDirectly or later through
     * run, with kc set by onKeyDown.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean handled = (Boolean) possettings.processBA.raiseEvent2(possettings.this._activity, false,
                    "activity_keypress", false, keyCode);
            // Only an explicit false from the handler counts as unhandled. An unhandled back key
            // finishes the activity itself and still reports the key as handled.
            if (handled != null && !handled) {
                if (keyCode == 4) {
                    possettings.this.finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }

    /**
     * Posted by onResume. It holds the activity weakly, so a queued message does not keep a
     * finished instance reachable.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            possettings mostCurrent = possettings.mostCurrent;
            // The resume is raised only if the instance that posted it is still the current one
            // when the message runs.
            if (mostCurrent != null && mostCurrent == activity.get()) {
                possettings.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (possettings) Resume **");
                // setActivityPaused or logging can change mostCurrent, so the check is repeated
                // before the event is raised.
                if (mostCurrent != possettings.mostCurrent) {
                    return;
                }
                possettings.processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
            }
        }
    }
}
