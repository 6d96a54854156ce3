/*
 * Runs the settings screen on the B4A runtime. The lifecycle half creates one BA per process,
 * waits for the first layout pass through WaitForLayout, and then raises the globals,
 * activity_create and activity_resume events that the underscore methods below answer. Those
 * handlers copy ini values into whichever text fields, spinner and checkbox the loaded layout
 * defines, and write them back on save. They also open other screens, an onboarding panel, a log
 * panel or an XML import. Static state ties it together: mostCurrent names the live instance and
 * processBA dispatches every event. Every handler reads its fields through mostCurrent, so
 * handlers can only run once an instance is created and laid out.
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

/**
 * The settings screen. The layout is settingsbox, or settingsmegabox on mega devices. On mega devices btnviva
 * opens the Viva onboarding panel (layout onboardingpanels): send asks isv_onboarding for a token, and
 * tokenReceived, OpenLink and VivaError carry the onboarding on; Message shows communicate's messages.
 */
public class actsettings extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. The static
	 * handlers reach every instance field through it, so a handler running while it is null has no
	 * screen to work on.
	 */
	public static actsettings mostCurrent;
	/**
	 * Shared by all instances. Each onCreate resets it to false, and WaitForLayout sets it to true
	 * just before afterFirstLayout runs.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its firsttime argument, then cleared after that event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	/**
	 * The root view given to setContentView. WaitForLayout polls its width to learn when the first
	 * layout pass has happened.
	 */
	BALayout layout;
	public static BA processBA;
	/**
	 * The per-instance BA, built only in afterFirstLayout. While it is null, onResume knows the
	 * first layout has not completed.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem and read once by onCreateOptionsMenu. It stays null when the screen
     * adds no items.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * A weak reference to an instance that was paused without finishing. The next onCreate
     * finishes it, and onDestroy drops it.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    /**
     * Three states: null means not looked up yet, and afterwards it holds the answer for this
     * instance. onKeyUpSubExist below works the same way for the keyup handler.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
public static String _namespace = "";
/**
 * Holds the trimmed email from _send_click until _tokenreceived runs. That is a separate call, so
 * the address must outlive the click handler.
 */
public static String _isvmail = "";
/**
 * Recreated by _globals on every create. _send_click initializes it, and _activity_resume reads
 * its _token.
 */
public poseidon.animamenu.box.isv_onboarding _isv = null;
/**
 * A full-screen panel added over the settings by _btnviva_click and taken off again by
 * _onboardback_click.
 */
public anywheresoftware.b4a.objects.PanelWrapper _onboarding = null;
public anywheresoftware.b4a.objects.EditTextWrapper _email = null;
/**
 * Each of these text fields is paired with an ini key twice, once in _activity_create and once in
 * _btnsave_click. Both lists must name the same key for a field, or the field would show one key
 * and save to another.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _txtepon = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtafm = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtdie = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtypok = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txttomeas = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtmydata = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtmydatakey = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtuid = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtbasic = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtserverip = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txthotelizeruser = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txthotelizerpass = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtboxid = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtefoodid = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtwoltid = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtwoltkey = null;
/**
 * Offers two fixed entries. Its selected item's text is saved under the Paroxos key.
 */
public anywheresoftware.b4a.objects.SpinnerWrapper _paroxosspinner = null;
/**
 * Saved as 1 or 0 under ParoxosEnabled, and shown as checked only when that key reads exactly 1.
 */
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkboxprovider = null;
/**
 * A full-screen panel showing Log.txt. _btnlog_click adds it and _dropdown_click removes it.
 */
public anywheresoftware.b4a.objects.PanelWrapper _logs = null;
public anywheresoftware.b4a.objects.LabelWrapper _logstext = null;
public Common __c = null;
/**
 * References to the other modules. The handlers reach those modules' members and StartActivity
 * targets through these fields.
 */
public poseidon.animamenu.box.main _main = null;
public poseidon.animamenu.box.communicate _communicate = null;
public poseidon.animamenu.box.serverservice _serverservice = null;
public poseidon.animamenu.box.actproducts _actproducts = null;
public poseidon.animamenu.box.actpliromi _actpliromi = null;
public poseidon.animamenu.box.invincibleprinter _invincibleprinter = null;
public poseidon.animamenu.box.starter _starter = null;
public poseidon.animamenu.box.acttameiaki _acttameiaki = null;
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so a WaitForLayout or ResumeMessage still queued from an older instance sees
        // that this one has taken over.
        mostCurrent = this;
        // processBA is static, so only the first creation in the process builds it and sets the
        // device scale. A later creation instead finishes any older instance still held in
        // previousOne.
        if (processBA == null) {
            (processBA = new BA(getApplicationContext(), null, null, "poseidon.animamenu.box",
                    "poseidon.animamenu.box.actsettings")).loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else {
            WeakReference<Activity> previousOne = actsettings.previousOne;
            if (previousOne != null) {
                Activity activity = previousOne.get();
                // The activity != this check keeps a recreated instance from finishing itself.
                if (activity != null && activity != this) {
                    BA.LogInfo("Killing previous instance (actsettings).");
                    activity.finish();
                }
            }
        }
        // The activity is marked paused until afterFirstLayout raises resume. This keeps events
        // from reaching a UI that does not exist yet.
        processBA.setActivityPaused(true);
        // The oncreate hook runs before the content view exists.
        processBA.runHook("oncreate", this, null);
        // 1024 is the window flag for full screen. It matches fullScreen = true.
        getWindow().setFlags(1024, 1024);
        // Clearing the shared activityBA makes other components treat the activity as absent until
        // afterFirstLayout sets a new reference.
        processBA.sharedProcessBA.activityBA = null;
        // The layout is kept in a field because WaitForLayout measures it after this method
        // returns.
        setContentView(this.layout = new BALayout(this));
        // Reset so this instance's WaitForLayout does its work even though an earlier instance
        // left the flag true.
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The layout wait is posted here only when the starter helper returns true. Otherwise the
        // helper is responsible for running waitForLayout.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            // The 5 ms delay gives the view system a chance to lay out before the first width
            // check.
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Builds this instance's BA and wrapper, runs process globals, globals and activity_create in
     * that order, and then raises the first activity_resume. Later resumes come from ResumeMessage
     * instead. It runs once per instance, from WaitForLayout, after the layout has a measured
     * size.
     */
    private void afterFirstLayout() {
        // A newer instance may already have replaced this one in mostCurrent. In that case this
        // instance must not build the UI.
        if (this != mostCurrent) {
            return;
        }
        // activityBA is tied to this activity and its layout, with processBA as parent. The
        // handlers pass it to LoadLayout, the ini calls and the screen-percentage helpers.
        activityBA = new BA(this, layout, actsettings.processBA, "poseidon.animamenu.box",
                "poseidon.animamenu.box.actsettings");
        // Kept as a weak reference, so the shared process state does not keep this activity from
        // being collected.
        actsettings.processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(actsettings.processBA)) {
            // SHELL is raised only on the first creation in the process.
            if (isFirst) {
                actsettings.processBA.raiseEvent2(null, true, "SHELL", false);
            }
            BA processBA = actsettings.processBA;
            processBA.raiseEvent2(null, true, "CREATE", true, "poseidon.animamenu.box.actsettings", processBA,
                    activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must be set before the globals event, and both must run before
        // activity_create. activity_create reads the fields they initialise.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo(new StringBuilder().append("** Activity (actsettings) Create ").append(isFirst ? "(first time)" : "")
                .append(" **").toString());
        // Runs the screen's create handler synchronously. Its fields must therefore be initialized
        // by the two calls above before this point.
        actsettings.processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Once the first create has run, isFirst stays false for the rest of the process, so later
        // creates report firsttime as false.
        isFirst = false;
        // The create event can start another activity or finish this one. When that happens, the
        // resume steps below are skipped for this instance.
        if (this != mostCurrent) {
            return;
        }
        // The activity is unpaused before the resume event, so events raised from inside the
        // resume handler are delivered.
        actsettings.processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actsettings) Resume **");
        actsettings.processBA.raiseEvent(null, "activity_resume");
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
     * Items keep the order they were added in, and onCreateOptionsMenu adds them to the menu in
     * that order. Items added after the menu is built appear only once the menu is created again.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    /**
     * Builds the options menu once per creation. The hook comes first, then the optional home
     * button, and then one menu entry per collected item, each with its own click listener.
     */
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
            // Items are added without an id. Their clicks reach the listener set below, which
            // returns true, so they never fall through to onOptionsItemSelected.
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
        // Only the action-bar home item is handled here, and only as an event. Every other item
        // goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Always returns true, so the menu is shown whatever the hook does with it.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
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
        // The event is raised only when a handler exists, so focus changes cost nothing on screens
        // without one.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    /**
     * Returns the class itself. StartActivity calls in this file pass this form for the other
     * screens.
     */
    public static Class<?> getObject() {
        return actsettings.class;
    }

    /**
     * The order is: a hook can take the key first, then the keypress handler, and then the default
     * Activity handling for anything still unhandled.
     */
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

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            // A false second argument makes this call raise the event synchronously and return the
            // handler's result. That result is read as a Boolean.
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            // A null result counts as handled, so the key is consumed.
            if (handled == null || handled) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * setIntent makes later getIntent calls return this newest intent rather than the one that
     * started the activity.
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
        // Open message boxes are dismissed before the pause event, so none outlives the pause.
        Msgbox.dismiss(true);
        if (!dontPause) {
            // isFinishing is true when the activity is closing rather than being covered. It is
            // also passed to activity_pause as userclosed.
            BA.LogInfo("** Activity (actsettings) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (actsettings) Pause event (activity is not paused). **");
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

    /**
     * Runs after onPause, so previousOne may have just been set to this instance. Clearing it here
     * stops a later onCreate from finishing an activity that is already destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // previousOne is static. It is cleared on destroy so no stale instance is finished later.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activityBA is null until the first layout completes. Before that, the resume is raised
        // by afterFirstLayout instead of here.
        if (activityBA != null) {
            // Posted rather than raised inline, so activity_resume runs after onResume has
            // returned. It also runs only if this instance is still current by then.
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * processBA receives the full result first. The hook gets only the request and result codes,
     * not the intent data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    /**
     * Raises the globals event, which _globals answers by creating this instance's wrappers.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    /**
     * One activity_permissionresult event is raised per permission, in the order Android lists
     * them. For example, two permissions with results {0, -1} raise (first, true) and then
     * (second, false).
     */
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

    /**
     * Called on every afterFirstLayout, before initializeGlobals. The static state it sets up must
     * exist before any instance handler runs.
     */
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
 * Resets the two static strings, so an email typed in an earlier onboarding does not carry into a
 * new one.
 */
public static String  _process_globals() throws Exception{
// the suffix of the ini key ContractInfo_<namespace> that holds the contract data
_namespace = "";
_isvmail = "";
return "";
}
/**
 * Creates fresh, uninitialized wrappers on mostCurrent, so no handler meets a null field. Only the
 * views the loaded layout supplies become initialized, and the IsInitialized checks below depend
 * on that.
 */
public static String  _globals() throws Exception{
mostCurrent._isv = new poseidon.animamenu.box.isv_onboarding();
mostCurrent._onboarding = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._email = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtepon = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtafm = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtdie = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtypok = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txttomeas = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtmydata = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtmydatakey = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtuid = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtbasic = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtserverip = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txthotelizeruser = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txthotelizerpass = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtboxid = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtefoodid = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtwoltid = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtwoltkey = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._paroxosspinner = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._checkboxprovider = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._logs = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._logstext = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Picks the layout from the starter's ismega flag and fills every text field from its ini key. It
 * then fills and sets the spinner and checkbox only if the layout has a spinner. The checkbox is
 * assumed to come with the spinner, since it is set inside the same check.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
if (mostCurrent._starter._ismega) { 
mostCurrent._activity.LoadLayout("settingsmegabox",mostCurrent.activityBA);
 }else {
mostCurrent._activity.LoadLayout("settingsbox",mostCurrent.activityBA);
 };
_showini(mostCurrent._txtepon,"Eponimia");
_showini(mostCurrent._txtafm,"afm");
_showini(mostCurrent._txtdie,"Die");
_showini(mostCurrent._txtypok,"mydatacodeypok");
_showini(mostCurrent._txttomeas,"tomeas");
_showini(mostCurrent._txtmydata,"mydatauser");
_showini(mostCurrent._txtmydatakey,"mydatakey");
_showini(mostCurrent._txtuid,"UserID");
_showini(mostCurrent._txtbasic,"BasicCategories");
_showini(mostCurrent._txtserverip,"ServerIP");
_showini(mostCurrent._txthotelizeruser,"HotelizerUser");
_showini(mostCurrent._txthotelizerpass,"HotelizerPass");
_showini(mostCurrent._txtboxid,"BoxID");
_showini(mostCurrent._txtefoodid,"EfoodID");
_showini(mostCurrent._txtwoltid,"WoltID");
_showini(mostCurrent._txtwoltkey,"WoltKey");
if (mostCurrent._paroxosspinner.IsInitialized()) { 
// The list order fixes the indices: Business Cloud is 0 and Eskap is 1.
mostCurrent._paroxosspinner.AddAll(Common.ArrayToList(new Object[]{(Object)("Business Cloud"),(Object)("Eskap")}));
// The stored text is looked up in that list. For example, a stored Eskap selects index 1.
mostCurrent._paroxosspinner.setSelectedIndex(mostCurrent._paroxosspinner.IndexOf(mostCurrent._general._readini(mostCurrent.activityBA,"Paroxos")));
// Only the exact string 1 checks the box. A value such as true or an empty string leaves it
// unchecked.
mostCurrent._checkboxprovider.setChecked((mostCurrent._general._readini(mostCurrent.activityBA,"ParoxosEnabled")).equals("1"));
 };
return "";
}
/**
 * Runs on every resume, both the first one raised by afterFirstLayout and the later ones from
 * ResumeMessage. All three tests must pass. A missing token, a merchant id already saved or no
 * saved account id each make the resume do nothing.
 */
public static String  _activity_resume() throws Exception{
// back from the onboarding link: the saved account (no merchant id yet) is asked with the onboarding's token
if ((mostCurrent._isv._token).equals("") == false && (mostCurrent._general._readini(mostCurrent.activityBA,"ISVMerchantID")).equals("") && (mostCurrent._general._readini(mostCurrent.activityBA,"vivaAccountID")).equals("") == false) { 
mostCurrent._isv._retrieveaccountinfo(mostCurrent._general._readini(mostCurrent.activityBA,"vivaAccountID"));};
return "";
}
/**
 * Pausing writes nothing. Edits reach the ini only through _btnsave_click.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Closing this way keeps the ini as it was, so unsaved edits are lost.
 */
public static String  _btncancel_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Each click initializes the panel and adds it at 0,0 sized to 100% of the width and height, so it
 * covers the settings until removed.
 */
public static String  _btnviva_click() throws Exception{
mostCurrent._onboarding.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._onboarding.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._onboarding.LoadLayout("onboardingpanels",mostCurrent.activityBA);
return "";
}
public static String  _onboardback_click() throws Exception{
mostCurrent._onboarding.RemoveView();
return "";
}
public static String  _send_click() throws Exception{
_isvmail = mostCurrent._email.getText().trim();
// _isv is initialized on every send, before the token is requested.
mostCurrent._isv._initialize(mostCurrent.activityBA);
mostCurrent._isv._gettoken();
return "";
}
/**
 * A failed token request does nothing here, so the onboarding stops at this step.
 */
public static String  _tokenreceived(boolean _success) throws Exception{
// with the token the account is created; its invitation link comes back through OpenLink
if (_success) { 
mostCurrent._isv._createaccount(_isvmail);};
return "";
}
/**
 * Opens the URL in whatever app handles VIEW intents. When the user comes back, _activity_resume
 * decides whether to ask for the account information.
 */
public static String  _openlink(String _url) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _in = null;
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("android.intent.action.VIEW",_url);
Common.StartActivity(processBA,(Object)(_in.getObject()));
return "";
}
/**
 * An empty message shows nothing. Any other text appears in a dialog titled Viva.
 */
public static String  _vivaerror(String _msg) throws Exception{
if ((_msg).equals("") == false) { 
Common.MsgboxAsync(BA.ObjectToCharSequence(_msg),BA.ObjectToCharSequence("Viva"),processBA);};
return "";
}
/**
 * The dialog is asynchronous, so this handler returns without waiting for the user to close it.
 */
public static String  _message(String _msg,String _title) throws Exception{
Common.MsgboxAsync(BA.ObjectToCharSequence(_msg),BA.ObjectToCharSequence(_title),processBA);
return "";
}
/**
 * Shows the ini value stored under the key as the field's text.
 */
public static String  _showini(anywheresoftware.b4a.objects.EditTextWrapper _txt,String _key) throws Exception{
// a field that the loaded layout does not have stays uninitialized
if (_txt.IsInitialized()) { 
_txt.setText(BA.ObjectToCharSequence(mostCurrent._general._readini(mostCurrent.activityBA,_key)));};
return "";
}
public static String  _saveini(anywheresoftware.b4a.objects.EditTextWrapper _txt,String _key) throws Exception{
if (_txt.IsInitialized()) { 
mostCurrent._general._writeini(mostCurrent.activityBA,_key,_txt.getText().trim());};
return "";
}
/**
 * Writes every field, then the spinner and checkbox, and only then calls _setprovider. Anything
 * that call reads from the ini therefore sees the new values.
 */
public static String  _btnsave_click() throws Exception{
_saveini(mostCurrent._txtepon,"Eponimia");
_saveini(mostCurrent._txtafm,"afm");
_saveini(mostCurrent._txtdie,"Die");
_saveini(mostCurrent._txtypok,"mydatacodeypok");
_saveini(mostCurrent._txttomeas,"tomeas");
_saveini(mostCurrent._txtmydata,"mydatauser");
_saveini(mostCurrent._txtmydatakey,"mydatakey");
_saveini(mostCurrent._txtuid,"UserID");
_saveini(mostCurrent._txtbasic,"BasicCategories");
_saveini(mostCurrent._txtserverip,"ServerIP");
_saveini(mostCurrent._txthotelizeruser,"HotelizerUser");
_saveini(mostCurrent._txthotelizerpass,"HotelizerPass");
_saveini(mostCurrent._txtboxid,"BoxID");
_saveini(mostCurrent._txtefoodid,"EfoodID");
_saveini(mostCurrent._txtwoltid,"WoltID");
_saveini(mostCurrent._txtwoltkey,"WoltKey");
if (mostCurrent._paroxosspinner.IsInitialized()) { 
mostCurrent._general._writeini(mostCurrent.activityBA,"Paroxos",mostCurrent._paroxosspinner.getSelectedItem());
// Stored as 1 or 0, the same form _activity_create tests for.
mostCurrent._general._writeini(mostCurrent.activityBA,"ParoxosEnabled",BA.NumberToString(mostCurrent._checkboxprovider.getChecked() ? 1 : 0));
 };
mostCurrent._communicate._setprovider();
// false selects the short toast duration.
Common.ToastMessageShow(BA.ObjectToCharSequence("Oι ρυθμίσεις αποθηκεύτηκαν!"),false);
return "";
}
/**
 * These launchers start another screen on top of this one. This screen stays underneath, and its
 * activity_resume runs again when the user returns.
 */
public static String  _btnwizard_click() throws Exception{
Common.StartActivity(processBA,(Object)(mostCurrent._actwizard.getObject()));
return "";
}
public static String  _btnprinters_click() throws Exception{
Common.StartActivity(processBA,(Object)(mostCurrent._actsettingsprinter.getObject()));
return "";
}
public static String  _btnpos_click() throws Exception{
Common.StartActivity(processBA,(Object)(mostCurrent._possettings.getObject()));
return "";
}
public static String  _btnsip_click() throws Exception{
Common.StartActivity(processBA,(Object)(mostCurrent._actsettingssip.getObject()));
return "";
}
/**
 * Stops with a message when data.xml is missing from the starter's app path. Otherwise it reads
 * the whole file into a string and hands it to a XOMBuilder whose events go to communicate.
 */
public static String  _btnxml_click() throws Exception{
uk.co.martinpearman.b4a.xom.XOMBuilder _xombuilder1 = null;
// the catalogue and configuration file that the back office leaves in the app's folder
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._starter._apppath,"data.xml")==false) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Δεν βρέθηκε το αρχείο data.xml"),BA.ObjectToCharSequence("Xml"),processBA);
return "";};
// This method does not close the dialog, so it stays up while the build proceeds.
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence(mostCurrent._starter._pleasewait));
// communicate's XOMBuilder1_BuildDone replaces the data and tells main
_xombuilder1 = new uk.co.martinpearman.b4a.xom.XOMBuilder();
// The name given here is the prefix of communicate's BuildDone handler, so renaming one means
// renaming the other.
_xombuilder1.Initialize("XOMBuilder1");
// communicate's processBA is passed, so the builder's events are raised in that module rather than
// in this screen.
_xombuilder1.BuildFromString(communicate.processBA,anywheresoftware.b4a.keywords.Common.File.ReadString(mostCurrent._starter._apppath,"data.xml"),"",null);
return "";
}
/**
 * Adds the log panel over the whole screen. If Log.txt exists in the internal folder, its full
 * text is loaded into the label. Otherwise the label keeps whatever text the layout gave it.
 */
public static String  _btnlog_click() throws Exception{
mostCurrent._logs.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._logs.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._logs.LoadLayout("logslayout",mostCurrent.activityBA);
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"Log.txt")) { 
mostCurrent._logstext.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"Log.txt")));};
return "";
}
/**
 * Removes the log panel and returns to the settings underneath.
 */
public static String  _dropdown_click() throws Exception{
mostCurrent._logs.RemoveView();
return "";
}

    /**
     * Polls until the root layout has a width, fixes the layout's size, and then starts
     * afterFirstLayout on the current instance. A fresh copy is posted from each onCreate.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // afterFirstLayout is static, so only the first instance to be measured completes the
            // create sequence. A second posted copy of this runnable exits here.
            if (actsettings.afterFirstLayout) {
                return;
            }
            // mostCurrent is cleared in onPause, so a pause before the first layout stops the
            // create sequence from running.
            if (actsettings.mostCurrent == null) {
                return;
            }
            // A width of zero means the first layout pass has not run yet. The runnable reposts
            // itself every 5 ms until the width is non-zero.
            if (actsettings.mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // The layout is pinned to its first measured size so later layout loads see fixed
            // pixel dimensions. This only happens once a non-zero width proves the first layout
            // pass has run.
            actsettings.mostCurrent.layout.getLayoutParams().height = actsettings.mostCurrent.layout.getHeight();
            actsettings.mostCurrent.layout.getLayoutParams().width = actsettings.mostCurrent.layout.getWidth();
            actsettings.afterFirstLayout = true;
            actsettings.mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Raises <eventname>_click with the item's title as sender, and reports every click as
     * consumed.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            actsettings.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * kc is used only on the posted path for the back key. The direct path passes the key code as
     * an argument.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * Returns true when the key counts as handled. For example, when a handler returns false
         * for key 4, the activity finishes and the result is true. When it returns false for any
         * other key, the result is false and onKeyDown falls through to the default handling.
         */
        public boolean runDirectly(int keyCode) {
            Boolean handled = (Boolean) actsettings.processBA.raiseEvent2(actsettings.this._activity, false,
                    "activity_keypress", false, keyCode);
            // Only an explicit false from the handler counts as unhandled. An unhandled back key
            // finishes the activity itself and still reports the key as handled.
            if (handled != null && !handled) {
                if (keyCode == 4) {
                    actsettings.this.finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }

    /**
     * Holds its activity weakly, so a message still queued does not keep a destroyed activity
     * alive.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            actsettings mostCurrent = actsettings.mostCurrent;
            // The resume is raised only if the instance that posted it is still the current one
            // when the message runs.
            if (mostCurrent != null && mostCurrent == activity.get()) {
                actsettings.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (actsettings) Resume **");
                // setActivityPaused or logging can change mostCurrent, so the check is repeated
                // before the event is raised.
                if (mostCurrent != actsettings.mostCurrent) {
                    return;
                }
                actsettings.processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
            }
        }
    }
}
