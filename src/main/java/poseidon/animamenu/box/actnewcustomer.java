/*
 * Collects and saves a new customer record. The Activity overrides only pass lifecycle, menu and
 * key callbacks to the shared BA event system, which calls the underscore-prefixed static subs by
 * name. Create loads the "newcustomer" layout and copies the static _newtelephone into the phone
 * field. Picker buttons and the _txtafm lookup run as resumable subs that pause on dialogs or HTTP
 * jobs and fill form fields when resumed. _btnupdate_click validates the form, checks for
 * duplicates, appends a "pelates" row and then refreshes another screen. Every sub reaches the UI
 * through the static mostCurrent, so it must run only while an instance is current.
 */
package poseidon.animamenu.box;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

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
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * One instance is visible at a time: static state tracks the current one (mostCurrent) and the
 * paused one (previousOne), and processBA outlives individual instances.
 */
public class actnewcustomer extends Activity implements B4AActivity {
    /**
     * Set in onCreate and onResume and cleared in onPause unless dontPause is set. All static subs
     * read views through it, so they fail with a null reference if they run while it is null.
     */
    public static actnewcustomer mostCurrent;
    /**
     * Becomes true once the first layout pass has been handled, so WaitForLayout runs
     * afterFirstLayout only once per onCreate. onCreate resets it to false.
     */
    static boolean afterFirstLayout;
    /**
     * Passed to activity_create as its first-time argument. It is true only for the first create
     * in the process and is cleared right after that event.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun;
    BALayout layout;
    /**
     * One BA per process, created by the first onCreate and reused by later instances. Every event
     * in this file is raised through it.
     */
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = true;
    public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. A new onCreate finishes it so
     * two instances don't stay alive, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves mostCurrent set and the process
     * not marked paused.
     */
    public static boolean dontPause;
    /**
     * Cached results of subExists for the key handlers. Null means not looked up yet, so each
     * lookup runs at most once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first instance in the process builds processBA and loads its table of subs. Any
        // later instance instead finishes a stale previous one, unless that one is this same
        // object.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "poseidon.animamenu.box",
                    "poseidon.animamenu.box.actnewcustomer");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else {
            if (previousOne != null) {
                Activity p = previousOne.get();
                if (p != null && p != this) {
                    BA.LogInfo("Killing previous instance (actnewcustomer).");
                    p.finish();
                }
            }
        }
        // Events stay blocked while paused; afterFirstLayout unpauses once the views exist, so no
        // sub runs against an empty screen.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        if (fullScreen) {
            getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Drops the old activity BA so nothing is raised against a previous instance's layout
        // until afterFirstLayout installs a new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is scheduled here, 5 ms later, only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false)) {
            BA.handler.postDelayed(wl, 5);
        }
    }

    /**
     * Polls every 5 ms until the root layout has a nonzero width. It then fixes the measured size
     * into the layout params and runs afterFirstLayout on the current instance. It stops early if
     * the work is already done or no instance is current.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;

            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Pinning the measured width and height keeps later layout loads from resizing the
            // root after the first pass.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Builds the per-instance BA and wrapper, initializes globals, and raises activity_create and
     * then activity_resume. It returns early if a newer instance has already taken over.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "poseidon.animamenu.box", "poseidon.animamenu.box.actnewcustomer");

        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the view id counter so views created for this instance are numbered from zero
        // again.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Only under the shell runtime check: raises the SHELL and CREATE events and reinitializes
        // the activity wrapper for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "poseidon.animamenu.box.actnewcustomer", processBA,
                    activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come from the main module first. Then _globals creates empty view
        // wrappers, which must exist before activity_create loads the layout into them.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (actnewcustomer) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create can lead to another instance becoming current. In that case this stale
        // instance skips unpausing and the resume event.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actnewcustomer) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Asks Android to rebuild the options menu, so items added during activity_create appear.
        // Reflection keeps the call optional, and failures are only printed.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects items while subs run. They are turned into real menu entries only in
     * onCreateOptionsMenu.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists. Reflection errors are printed and otherwise ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A hook returning true takes over menu creation entirely, so the collected items are not
        // added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
            return false;
        for (final B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so an item marked addToBar shows
                        // in the bar when there is space.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The event name is lower-cased with BA.cul, so a click raises "<eventname>_click"
            // with the item title as sender.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button is routed to activity_actionbarhomeclick and reported as handled. Other
        // items fall back to the platform, since their clicks go through the per-item listeners.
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
        // The hook's result is ignored, and the menu is always reported as ready to show.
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
        // Raised only when the sub exists, which avoids a lookup miss on every focus change.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    /**
     * Holds the lower-cased event name for one menu item and raises its click event from the UI
     * thread.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Class token that other modules and HTTP jobs use to address subs in this activity (see
     * CallSubDelayed and httpjob initialization below).
     */
    public static Class<?> getObject() {
        return actnewcustomer.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook returning true consumes the key before activity_keypress is considered.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and above, Back is reported as consumed at once, and the keypress sub runs
            // from a posted message. Whether the activity finishes is decided later in
            // runDirectly.
            if (keyCode == KeyEvent.KEYCODE_BACK &&
                    Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                // Other keys are handled synchronously. If the sub returns false, the default
                // platform handling still runs.
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs activity_keypress either directly or from a posted message, in which case the key code
     * travels in kc.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            // A null or true result counts as consumed. If the sub returns false for Back, the
            // activity finishes explicitly and true is returned, because the platform's own Back
            // handling may already have been skipped. For example, false for KEYCODE_VOLUME_UP
            // returns false, which lets onKeyDown pass the key on.
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
            // Same rule as keypress: a missing (null) or true result consumes the key-up, and
            // false falls through to the platform.
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see the newest one.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause before afterFirstLayout has built _activity, or from an instance that is no
        // longer current, does nothing beyond the platform call.
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        // Closes any open message box before the pause event runs.
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (actnewcustomer) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (actnewcustomer) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        // Unless dontPause is set, the process is marked paused and mostCurrent is dropped, so
        // static subs stop reaching this instance.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance paused without finishing is remembered, so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forgets the remembered instance whenever any instance is destroyed.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Becomes current again before the resume message is queued, so ResumeMessage's identity
        // check passes.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Raises activity_resume after a normal resume. It does nothing if the instance it was created
     * for is gone or is no longer current, for example after a quick pause.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            actnewcustomer current = mostCurrent;
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (actnewcustomer) Resume **");
            // Checked again after logging, in case another instance became current in between.
            if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to processBA first. The hook then gets only the request and result codes, not
        // the data intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    /**
     * Raises the "globals" event, which runs _globals for the current instance.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Raises one activity_permissionresult per permission, with true when the grant code is 0
        // (PERMISSION_GRANTED). For example, two permissions with codes {0, -1} raise (p0, true)
        // and then (p1, false). grantResults must be at least as long as permissions.
        for (int i = 0; i < permissions.length; i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    /**
     * Looks up the main module by package name through reflection. Any failure, such as a missing
     * class or method, is rethrown as a RuntimeException.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Common __c = null;
    /**
     * Phone number the screen opens with. When non-empty, the phone field is prefilled and locked,
     * the _txtepag requirement and the _txtafm validity check are skipped, and saving removes the
     * matching PhoneCallTemporary row and logs call history. _process_globals resets it to "".
     */
    public static String _newtelephone = "";
    /**
     * View wrappers are created empty by _globals and attached to views when activity_create loads
     * the "newcustomer" layout.
     */
    public EditTextWrapper _txteponimia = null;
    public EditTextWrapper _txtafm = null;
    public EditTextWrapper _txtepag = null;
    public EditTextWrapper _txtdie = null;
    public EditTextWrapper _txtcity = null;
    public EditTextWrapper _txttel = null;
    public EditTextWrapper _txtdoi = null;
    public ButtonWrapper _btnupdate = null;
    public ButtonWrapper _btncancel = null;
    public IME _ime = null;
    public ButtonWrapper _btnepag = null;
    public ButtonWrapper _btncity = null;
    public ButtonWrapper _btndoi = null;
    public EditTextWrapper _txtemail = null;
    public EditTextWrapper _txttel1 = null;
    public EditTextWrapper _txtmemo = null;
    public EditTextWrapper _txtorofos = null;
    public EditTextWrapper _txtbell = null;
    public B4XViewWrapper.XUI _xui = null;
    public b4xdialog _dialog = null;
    /**
     * These two fields belong to the "showTaxisCredentials" layout. They are usable only after the
     * _btnafm flow has loaded that layout into its panel.
     */
    public EditTextWrapper _taxisuseredit = null;
    public EditTextWrapper _taxispassedit = null;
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
    public actparask _actparask = null;
    public actparasks _actparasks = null;
    public actpayviva _actpayviva = null;
    public actpopup _actpopup = null;
    public actpreview _actpreview = null;
    public actprinter _actprinter = null;
    public actrooms _actrooms = null;
    public actsales _actsales = null;
    public actselparask _actselparask = null;
    public actsettingsprinter _actsettingsprinter = null;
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
     * Loads the layout, initializes the IME helper, and copies _newtelephone into the phone field.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        mostCurrent._activity.LoadLayout("newcustomer", mostCurrent.activityBA);
        mostCurrent._ime.Initialize("");
        mostCurrent._txttel.setText(BA.ObjectToCharSequence(_newtelephone));
        // The field is locked only when the prefilled value is non-blank after trimming. For
        // example, "" or "  " leaves it editable.
        if (mostCurrent._txttel.getText().trim().length() > 0) {
            mostCurrent._txttel.setEnabled(false);
        }
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    /**
     * Starts the resumable sub. It runs synchronously up to its first message box or dialog wait
     * and then returns.
     */
    public static void _btnafm_click() throws Exception {
        ResumableSub_btnAfm_Click rsub = new ResumableSub_btnAfm_Click(null);
        rsub.resume(processBA, null);
    }

    /**
     * State machine for the _txtafm lookup. It checks that the own "afm" setting exists, that the
     * field is filled and, unless disabled, that the value validates. It then asks for credentials
     * in a dialog, saves them and starts the remote search. Each error branch shows a message and
     * returns without being resumed, which ends the flow there.
     */
    public static class ResumableSub_btnAfm_Click extends BA.ResumableSub {
        public ResumableSub_btnAfm_Click(actnewcustomer parent) {
            this.parent = parent;
        }

        actnewcustomer parent;
        B4XViewWrapper _p = null;
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        break;

                    case 1:
                        this.state = 4;
                        // An empty "afm" ini value stops the flow before anything else is checked.
                        if (general._readini(mostCurrent.activityBA, "afm").equals("")) {
                            this.state = 3;
                        }
                        break;

                    case 3:
                        this.state = 4;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03ad\u03c7\u03b5\u03c4\u03b5 \u03c0\u03c1\u03bf\u03c3\u03b8\u03ad\u03c3\u03b5\u03b9 \u03c4\u03bf \u03b4\u03b9\u03ba\u03cc \u03c3\u03b1\u03c2 \u0391.\u03a6.\u039c. \u03c3\u03c4\u03b7\u03bd \u03b4\u03b9\u03b1\u03bc\u03cc\u03c1\u03c6\u03c9\u03c3\u03b7!"),
                                BA.ObjectToCharSequence(starter._apptitle), processBA);
                        return;

                    case 4:
                        this.state = 7;
                        // An empty _txtafm shows a message, moves focus back to the field and
                        // stops.
                        if (mostCurrent._txtafm.getText().length() == 0) {
                            this.state = 6;
                        }
                        break;

                    case 6:
                        this.state = 7;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03ad\u03c7\u03b5\u03c4\u03b5 \u03c0\u03bb\u03b7\u03ba\u03c4\u03c1\u03bf\u03bb\u03bf\u03b3\u03ae\u03c3\u03b5\u03b9 \u0391.\u03a6.\u039c.!"),
                                BA.ObjectToCharSequence(starter._apptitle), processBA);
                        mostCurrent._txtafm.RequestFocus();
                        return;

                    case 7:
                        this.state = 14;
                        // The local validity check runs only when the NoCheckAfm setting does not
                        // parse as true. Otherwise state 14 is reached directly.
                        if (!starter._tgd._parsebooleanfromint(general._readini(mostCurrent.activityBA, "NoCheckAfm"))) {
                            this.state = 9;
                        }
                        break;

                    case 9:
                        this.state = 10;
                        break;

                    case 10:
                        this.state = 13;
                        // _checkafm returning false shows a message, moves focus to the field and
                        // stops without contacting the remote service.
                        if (!general._checkafm(mostCurrent.activityBA, mostCurrent._txtafm.getText())) {
                            this.state = 12;
                        }
                        break;

                    case 12:
                        this.state = 13;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("\u1f08\u03ba\u03c5\u03c1\u03bf \u0391.\u03a6.\u039c.!"),
                                BA.ObjectToCharSequence(starter._apptitle), processBA);
                        mostCurrent._txtafm.RequestFocus();
                        return;

                    case 13:
                        this.state = 14;
                        break;

                    case 14:
                        this.state = 15;
                        _p = new B4XViewWrapper();
                        // A panel 400 x 150 dip in size. Loading "showTaxisCredentials" into it
                        // attaches the two credential edits, which are then prefilled from the ini
                        // file.
                        _p = B4XViewWrapper.XUI.CreatePanel(processBA, "");
                        _p.SetLayoutAnimated(0, 0, 0, Common.DipToCurrent(400), Common.DipToCurrent(150));
                        _p.LoadLayout("showTaxisCredentials", mostCurrent.activityBA);
                        mostCurrent._taxisuseredit.setText(BA.ObjectToCharSequence(general._readini(mostCurrent.activityBA, "taxisUser")));
                        mostCurrent._taxispassedit.setText(BA.ObjectToCharSequence(general._readini(mostCurrent.activityBA, "taxisPass")));
                        // The dialog is hosted on the activity's root view, and its title is set
                        // before it is shown.
                        mostCurrent._dialog._initialize(mostCurrent.activityBA,
                                (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                        mostCurrent._activity.getObject()));
                        mostCurrent._dialog._title = "\u0395\u03b9\u03c3\u03ac\u03b3\u03b5\u03c4\u03b5 \u03c4\u03bf username \u03ba\u03b1\u03b9 password \u03b1\u03c0\u03cc TAXIS";
                        mostCurrent._dialog._putattop = true;
                        // Shows OK and CANCEL with no middle button, and waits for the "complete"
                        // event. State 19 reads the button code from result[0].
                        Common.WaitFor("complete", processBA, this,
                                mostCurrent._dialog._showcustom(_p, "OK", "", "CANCEL"));
                        this.state = 19;
                        return;

                    case 19:
                        this.state = 15;
                        _result = (Integer) result[0];
                        break;

                    case 15:
                        this.state = 18;
                        // -1 is the positive dialog response
                        if (_result == -1) {
                            this.state = 17;
                        }
                        break;

                    case 17:
                        this.state = 18;
                        // The credentials are written to the ini file before searching, because
                        // _searchtaxisforafm reads them from there rather than from the edits.
                        general._writeini(mostCurrent.activityBA, "taxisUser", mostCurrent._taxisuseredit.getText());
                        general._writeini(mostCurrent.activityBA, "taxisPass", mostCurrent._taxispassedit.getText());
                        _searchtaxisforafm(mostCurrent._txtafm.getText());
                        break;

                    case 18:
                        this.state = -1;
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Closes the screen without saving anything.
     */
    public static String _btncancel_click() throws Exception {
        mostCurrent._activity.Finish();
        return "";
    }

    /**
     * Lets the user pick a value already used in the "poli" column. The field is left as it is
     * when nothing is chosen.
     */
    public static void _btncity_click() throws Exception {
        ResumableSub_btnCity_Click rsub = new ResumableSub_btnCity_Click(null);
        rsub.resume(processBA, null);
    }

    public static class ResumableSub_btnCity_Click extends BA.ResumableSub {
        public ResumableSub_btnCity_Click(actnewcustomer parent) {
            this.parent = parent;
        }

        actnewcustomer parent;
        String _temp = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        _temp = "";
                        Common.WaitFor("complete", processBA, this,
                                _getname("poli", "\u0395\u03c0\u03b9\u03bb\u03bf\u03b3\u03ae \u03a0\u03cc\u03bb\u03b7\u03c2"));
                        this.state = 7;
                        return;

                    case 7:
                        this.state = 1;
                        _temp = (String) result[0];
                        break;

                    case 1:
                        this.state = 6;
                        // An empty result means the column had no usable values or the list was
                        // cancelled, so the field is not overwritten.
                        if (_temp.length() == 0) {
                            this.state = 3;
                        }
                        break;

                    case 3:
                        this.state = 6;
                        return;

                    case 6:
                        this.state = -1;
                        mostCurrent._txtcity.setText(BA.ObjectToCharSequence(_temp));
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Same picker flow as the city button, but over the "Doi" column, writing into _txtdoi.
     */
    public static void _btndoi_click() throws Exception {
        ResumableSub_btnDoi_Click rsub = new ResumableSub_btnDoi_Click(null);
        rsub.resume(processBA, null);
    }

    public static class ResumableSub_btnDoi_Click extends BA.ResumableSub {
        public ResumableSub_btnDoi_Click(actnewcustomer parent) {
            this.parent = parent;
        }

        actnewcustomer parent;
        String _temp = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        _temp = "";
                        Common.WaitFor("complete", processBA, this,
                                _getname("Doi", "\u0395\u03c0\u03b9\u03bb\u03bf\u03b3\u03ae \u0394.\u039f.\u03a5."));
                        this.state = 7;
                        return;

                    case 7:
                        this.state = 1;
                        _temp = (String) result[0];
                        break;

                    case 1:
                        this.state = 6;
                        if (_temp.length() == 0) {
                            this.state = 3;
                        }
                        break;

                    case 3:
                        this.state = 6;
                        return;

                    case 6:
                        this.state = -1;
                        mostCurrent._txtdoi.setText(BA.ObjectToCharSequence(_temp));
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Same picker flow, over the "epagelma" column, writing into _txtepag.
     */
    public static void _btnepag_click() throws Exception {
        ResumableSub_btnEpag_Click rsub = new ResumableSub_btnEpag_Click(null);
        rsub.resume(processBA, null);
    }

    public static class ResumableSub_btnEpag_Click extends BA.ResumableSub {
        public ResumableSub_btnEpag_Click(actnewcustomer parent) {
            this.parent = parent;
        }

        actnewcustomer parent;
        String _temp = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        _temp = "";
                        Common.WaitFor("complete", processBA, this,
                                _getname("epagelma", "\u0395\u03c0\u03b9\u03bb\u03bf\u03b3\u03ae \u0395\u03c0\u03b1\u03b3\u03b3\u03ad\u03bb\u03bc\u03b1\u03c4\u03bf\u03c2"));
                        this.state = 7;
                        return;

                    case 7:
                        this.state = 1;
                        _temp = (String) result[0];
                        break;

                    case 1:
                        this.state = 6;
                        if (_temp.length() == 0) {
                            this.state = 3;
                        }
                        break;

                    case 3:
                        this.state = 6;
                        return;

                    case 6:
                        this.state = -1;
                        mostCurrent._txtepag.setText(BA.ObjectToCharSequence(_temp));
                        break;

                    default:
                        break;
                }
            }
        }
    }

    // Doubles single quotes so a value can be placed inside an SQL string literal
    private static String escapeSql(String value) {
        // Null passes through unchanged, and each quote is doubled. For example, O'NEIL becomes
        // O''NEIL.
        if (value == null)
            return null;
        return value.replace("'", "''");
    }

    /**
     * Validates in a fixed order, and the first failure shows a message, focuses the field and
     * returns. The order is required fields, phone formats, _txtafm validity, duplicate checks,
     * and finally at least one phone. Only then is a "pelates" row appended, and the screen closes
     * only if the append returns a nonzero id.
     */
    public static String _btnupdate_click() throws Exception {
        tgappenddata _rec = new tgappenddata();
        int _cid = 0;
        if (mostCurrent._txteponimia.getText().trim().length() == 0) {
            Common.MsgboxAsync(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03ad\u03c7\u03b5\u03c4\u03b5 \u03c0\u03bb\u03b7\u03ba\u03c4\u03c1\u03bf\u03bb\u03bf\u03b3\u03ae\u03c3\u03b5\u03b9 \u03c3\u03c4\u03b7\u03bd \u0395\u03c0\u03c9\u03bd\u03c5\u03bc\u03af\u03b1!"),
                    BA.ObjectToCharSequence(starter._apptitle), processBA);
            mostCurrent._txteponimia.RequestFocus();
            return "";
        }
        // Compared after trimming and upper-casing, so any casing of that one fixed name is
        // rejected.
        if (mostCurrent._txteponimia.getText().trim().toUpperCase()
                .equals("\u03a0\u0395\u039b\u0391\u03a4\u0397\u03a3 \u039b\u0399\u0391\u039d\u0399\u039a\u0397\u03a3")) {
            Common.MsgboxAsync(BA.ObjectToCharSequence("\u1f08\u03ba\u03c5\u03c1\u03b7 \u0395\u03c0\u03c9\u03bd\u03c5\u03bc\u03af\u03b1!"),
                    BA.ObjectToCharSequence(starter._apptitle), processBA);
            mostCurrent._txteponimia.RequestFocus();
            return "";
        }
        // _txtepag is required only in normal mode. A non-empty _newtelephone lets it stay blank.
        if (mostCurrent._txtepag.getText().trim().length() == 0 && _newtelephone.equals("")) {
            Common.MsgboxAsync(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03ad\u03c7\u03b5\u03c4\u03b5 \u03c0\u03bb\u03b7\u03ba\u03c4\u03c1\u03bf\u03bb\u03bf\u03b3\u03ae\u03c3\u03b5\u03b9 \u03c3\u03c4o E\u03c0\u03ac\u03b3\u03b3\u03b5\u03bb\u03bc\u03b1!"),
                    BA.ObjectToCharSequence(starter._apptitle), processBA);
            mostCurrent._txtepag.RequestFocus();
            return "";
        }
        if (mostCurrent._txtdie.getText().trim().length() == 0) {
            Common.MsgboxAsync(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03ad\u03c7\u03b5\u03c4\u03b5 \u03c0\u03bb\u03b7\u03ba\u03c4\u03c1\u03bf\u03bb\u03bf\u03b3\u03ae\u03c3\u03b5\u03b9 \u03c3\u03c4\u03b7 \u0394\u03b9\u03b5\u03cd\u03b8\u03c5\u03bd\u03c3\u03b7!"),
                    BA.ObjectToCharSequence(starter._apptitle), processBA);
            mostCurrent._txtdie.RequestFocus();
            return "";
        }
        if (mostCurrent._txtcity.getText().trim().length() == 0) {
            Common.MsgboxAsync(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03ad\u03c7\u03b5\u03c4\u03b5 \u03c0\u03bb\u03b7\u03ba\u03c4\u03c1\u03bf\u03bb\u03bf\u03b3\u03ae\u03c3\u03b5\u03b9 \u03c3\u03c4\u03b7\u03bd \u03a0\u03cc\u03bb\u03b7!"),
                    BA.ObjectToCharSequence(starter._apptitle), processBA);
            mostCurrent._txtcity.RequestFocus();
            return "";
        }
        // The length must be 0 or exactly 10 characters, counted without trimming and without a
        // digit check. For example, 9 characters is rejected and an empty field passes here.
        if (mostCurrent._txttel.getText().length() != 0 && mostCurrent._txttel.getText().length() != 10) {
            Common.MsgboxAsync(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03ad\u03c7\u03b5\u03c4\u03b5 \u03c0\u03bb\u03b7\u03ba\u03c4\u03c1\u03bf\u03bb\u03bf\u03b3\u03ae\u03c3\u03b5\u03b9 \u03c3\u03c9\u03c3\u03c4\u03ac \u03c3\u03c4o T\u03b7\u03bb\u03ad\u03c6\u03c9\u03bd\u03bf!"),
                    BA.ObjectToCharSequence(starter._apptitle), processBA);
            mostCurrent._txttel.RequestFocus();
            return "";
        }
        if (mostCurrent._txttel1.getText().length() != 0 && mostCurrent._txttel1.getText().length() != 10) {
            Common.MsgboxAsync(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03ad\u03c7\u03b5\u03c4\u03b5 \u03c0\u03bb\u03b7\u03ba\u03c4\u03c1\u03bf\u03bb\u03bf\u03b3\u03ae\u03c3\u03b5\u03b9 \u03c3\u03c9\u03c3\u03c4\u03ac \u03c3\u03c4o 2o T\u03b7\u03bb\u03ad\u03c6\u03c9\u03bd\u03bf!"),
                    BA.ObjectToCharSequence(starter._apptitle), processBA);
            mostCurrent._txttel1.RequestFocus();
            return "";
        }
        // Validity is checked only when _txtafm is filled, NoCheckAfm does not parse as true, and
        // the screen is not in phone mode.
        if (mostCurrent._txtafm.getText().length() != 0) {
            if (!starter._tgd._parsebooleanfromint(general._readini(mostCurrent.activityBA, "NoCheckAfm"))
                    && _newtelephone.equals("")) {
                if (!general._checkafm(mostCurrent.activityBA, mostCurrent._txtafm.getText())) {
                    Common.MsgboxAsync(BA.ObjectToCharSequence("\u1f08\u03ba\u03c5\u03c1\u03bf \u0391.\u03a6.\u039c.!"),
                            BA.ObjectToCharSequence(starter._apptitle), processBA);
                    mostCurrent._txtafm.RequestFocus();
                    return "";
                }
            }
        }
        if (mostCurrent._txtafm.getText().length() != 0) {
            // The first column of the first matching row, converted by _nval, counts as a
            // duplicate when greater than 0. This is checked whether or not validation ran.
            if (starter._tgd._nval(starter._tgd._executeone("select tguniquefield from pelates where afm='"
                    + escapeSql(mostCurrent._txtafm.getText()) + "'")) > 0.0) {
                Common.MsgboxAsync(BA.ObjectToCharSequence("To \u0391.\u03a6.\u039c. \u03c5\u03c0\u03ac\u03c1\u03c7\u03b5\u03b9 \u03ae\u03b4\u03b7!"),
                        BA.ObjectToCharSequence(starter._apptitle), processBA);
                mostCurrent._txtafm.RequestFocus();
                return "";
            }
        }
        if (mostCurrent._txttel.getText().length() != 0) {
            // The first phone is compared only with the "tel" column. A number stored as someone's
            // "mobile" is not caught here.
            if (starter._tgd._nval(starter._tgd._executeone("select tguniquefield from pelates where tel='"
                    + escapeSql(mostCurrent._txttel.getText()) + "'")) > 0.0) {
                Common.MsgboxAsync(BA.ObjectToCharSequence("To \u03c4\u03b7\u03bb\u03ad\u03c6\u03c9\u03bd\u03bf \u03c5\u03c0\u03ac\u03c1\u03c7\u03b5\u03b9 \u03ae\u03b4\u03b7!"),
                        BA.ObjectToCharSequence(starter._apptitle), processBA);
                mostCurrent._txttel.RequestFocus();
                return "";
            }
        }
        if (mostCurrent._txttel1.getText().length() != 0) {
            // The second phone is compared only with the "mobile" column.
            if (starter._tgd._nval(starter._tgd._executeone("select tguniquefield from pelates where mobile='"
                    + escapeSql(mostCurrent._txttel1.getText()) + "'")) > 0.0) {
                Common.MsgboxAsync(BA.ObjectToCharSequence("To 2o \u03c4\u03b7\u03bb\u03ad\u03c6\u03c9\u03bd\u03bf \u03c5\u03c0\u03ac\u03c1\u03c7\u03b5\u03b9 \u03ae\u03b4\u03b7!"),
                        BA.ObjectToCharSequence(starter._apptitle), processBA);
                mostCurrent._txttel1.RequestFocus();
                return "";
            }
        }
        // Checked after the format and duplicate checks, so an empty pair passes those and is
        // rejected here.
        if (mostCurrent._txttel.getText().length() == 0 && mostCurrent._txttel1.getText().length() == 0) {
            Common.MsgboxAsync(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03ad\u03c7\u03b5\u03c4\u03b5 \u03c0\u03bb\u03b7\u03ba\u03c4\u03c1\u03bf\u03bb\u03bf\u03b3\u03ae\u03c3\u03b5\u03b9 \u03ad\u03bd\u03b1 \u03c4\u03b7\u03bb\u03ad\u03c6\u03c9\u03bd\u03bf!"),
                    BA.ObjectToCharSequence(starter._apptitle), processBA);
            mostCurrent._txttel.RequestFocus();
            return "";
        }
        // Text fields are trimmed and upper-cased. Phones and _txtafm are stored exactly as typed.
        // Doi is upper-cased without trimming. Email, memo, floor and bell are trimmed but keep
        // their case. The code comes from general._getuniquekey in upper case.
        _rec = starter._tgd._gettgappenddata("pelates");
        _rec._addnew();
        _rec._setfield("code", general._getuniquekey(mostCurrent.activityBA).toUpperCase());
        _rec._setfield("eponimo", mostCurrent._txteponimia.getText().trim().toUpperCase());
        _rec._setfield("epagelma", mostCurrent._txtepag.getText().trim().toUpperCase());
        _rec._setfield("dieuthinsi", mostCurrent._txtdie.getText().trim().toUpperCase());
        _rec._setfield("poli", mostCurrent._txtcity.getText().trim().toUpperCase());
        _rec._setfield("tel", mostCurrent._txttel.getText());
        _rec._setfield("mobile", mostCurrent._txttel1.getText());
        _rec._setfield("afm", mostCurrent._txtafm.getText());
        _rec._setfield("doi", mostCurrent._txtdoi.getText().toUpperCase());
        _rec._setfield("email", mostCurrent._txtemail.getText().trim());
        _rec._setfield("memo", mostCurrent._txtmemo.getText().trim());
        _rec._setfield("orofos", mostCurrent._txtorofos.getText().trim());
        _rec._setfield("DoorBell", mostCurrent._txtbell.getText().trim());
        // _append returns the new record id. 0 is treated as failure: a message is shown and the
        // screen stays open with the entered data.
        _cid = _rec._append();
        if (_cid == 0) {
            Common.MsgboxAsync(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03ba\u03b1\u03c4\u03b1\u03c7\u03c9\u03c1\u03ae\u03b8\u03b7\u03ba\u03b5 \u03c3\u03c9\u03c3\u03c4\u03ac \u03b7 \u03b5\u03b3\u03b3\u03c1\u03b1\u03c6\u03ae!"),
                    BA.ObjectToCharSequence(starter._apptitle), processBA);
        } else {
            // In normal mode actshowpel is asked to Refresh with the entered _txtafm. In phone
            // mode the pending call row is deleted and call history is added for the new id with
            // today's date. The caller-id screen is refreshed only if it is enabled.
            if (_newtelephone.equals("")) {
                Common.CallSubDelayed2(processBA, actshowpel.getObject(), "Refresh", mostCurrent._txtafm.getText());
            } else {
                starter._tgd._executesql("delete from PhoneCallTemporary where PhoneNumber='" + escapeSql(_newtelephone) + "'");
                starter._tgan._addcallhistory(_cid, _newtelephone, DateTime.Date(DateTime.getNow()));
                if (actcallerid._iscallerenabled) {
                    Common.CallSubDelayed(processBA, actcallerid.getObject(), "Refresh");
                }
            }
            mostCurrent._activity.Finish();
        }
        return "";
    }

    /**
     * Splits the input on the character with code 15 and requires exactly 7 parts, returning
     * without changes otherwise. For example, parts a,b,c,d,e,f,g give epag=a, eponimia=b, doi=d,
     * die=e and city=g. Parts 2 and 5 are not used.
     */
    public static String _filldata(String _data) throws Exception {
        String[] _s;
        _s = new String[0];
        Arrays.fill(_s, "");
        _s = Regex.Split(BA.ObjectToString(Common.Chr(15)), _data);
        if (_s.length != 7) {
            return "";
        }
        mostCurrent._txtepag.setText(BA.ObjectToCharSequence(_s[0]));
        mostCurrent._txteponimia.setText(BA.ObjectToCharSequence(_s[1]));
        mostCurrent._txtdoi.setText(BA.ObjectToCharSequence(_s[3]));
        mostCurrent._txtdie.setText(BA.ObjectToCharSequence(_s[4]));
        mostCurrent._txtcity.setText(BA.ObjectToCharSequence(_s[6]));
        return "";
    }

    /**
     * Runs the picker sub until its first wait. It returns a wrapper so callers can WaitFor
     * "complete" and receive the chosen string.
     */
    public static Common.ResumableSubWrapper _getname(String _fld, String _title) throws Exception {
        ResumableSub_GetName rsub = new ResumableSub_GetName(null, _fld, _title);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Reads the distinct values of one "pelates" column, keeps the non-blank ones and shows them
     * in a list. It returns the chosen value, or "" when there is nothing to pick or the list was
     * cancelled.
     */
    public static class ResumableSub_GetName extends BA.ResumableSub {
        public ResumableSub_GetName(actnewcustomer parent, String _fld, String _title) {
            this.parent = parent;
            this._fld = _fld;
            this._title = _title;
        }

        actnewcustomer parent;
        String _fld;
        String _title;
        int loopLimit;
        int loopStep;
        List _lst = null;
        short _i = 0;
        tgrecordset _rs = null;
        int _tmp = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;

                    case 0:
                        this.state = 1;
                        _lst = new List();
                        _i = 0;
                        _rs = new tgrecordset();
                        // The keyboard is hidden first, so it does not cover the list dialog.
                        mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
                        // _fld is placed directly into the query as a column name. The callers in
                        // this file pass only fixed column literals.
                        _rs = starter._tgd._gettgrecordset("select distinct " + _fld + " from pelates order by " + _fld, "");
                        break;

                    case 1:
                        this.state = 4;
                        // No rows closes the recordset and returns "" at once, before any list is
                        // built.
                        if (_rs._recordcount() == 0) {
                            this.state = 3;
                        }
                        break;

                    case 3:
                        this.state = 4;
                        _rs._close();
                        Common.ReturnFromResumableSub(this, "");
                        return;

                    case 4:
                        this.state = 5;
                        _lst.Initialize();
                        break;

                    case 5:
                        this.state = 12;
                        loopStep = 1;
                        // Iterates record positions 1 through the count, inclusive, with a short
                        // counter. For example, 3 records give _i = 1, 2, 3: state 25 tests the
                        // bound, 7 moves, 26 increments, and leaving the loop goes to 12.
                        loopLimit = (short) _rs._recordcount();
                        _i = 1;
                        this.state = 25;
                        break;

                    case 7:
                        this.state = 8;
                        _rs._move(_i);
                        break;

                    case 8:
                        this.state = 11;
                        // Values that _vfieldval turns into "" are skipped. List indices therefore
                        // no longer line up with record positions, which is why the result is read
                        // from _lst and not from the recordset.
                        if (!starter._tgd._vfieldval(BA.ObjectToString(_rs._getfield(_fld))).equals("")) {
                            this.state = 10;
                        }
                        break;

                    case 10:
                        this.state = 11;
                        _lst.Add(_rs._getfield(_fld));
                        break;

                    case 11:
                        this.state = 26;
                        break;

                    case 12:
                        this.state = 13;
                        _rs._close();
                        break;

                    case 13:
                        this.state = 18;
                        // When every value was blank, "" is returned without showing an empty
                        // list.
                        if (_lst.getSize() == 0) {
                            this.state = 15;
                        }
                        break;

                    case 15:
                        this.state = 18;
                        Common.ReturnFromResumableSub(this, "");
                        return;

                    case 18:
                        this.state = 19;
                        // -1 preselects no item, and the list can be cancelled. The chosen index
                        // arrives through the "inputlist_result" wait into state 27.
                        Common.InputListAsync(_lst, BA.ObjectToCharSequence(_title), -1, processBA, true);
                        Common.WaitFor("inputlist_result", processBA, this, null);
                        this.state = 27;
                        return;

                    case 27:
                        this.state = 19;
                        _tmp = (Integer) result[0];
                        break;

                    case 19:
                        this.state = 24;
                        // A negative index means no item was chosen and yields "". Otherwise state
                        // 24 returns the list item at that index.
                        if (starter._tgd._nval(BA.NumberToString(_tmp)) < 0.0) {
                            this.state = 21;
                        }
                        break;

                    case 21:
                        this.state = 24;
                        Common.ReturnFromResumableSub(this, "");
                        return;

                    case 24:
                        this.state = -1;
                        Common.ReturnFromResumableSub(this, _lst.Get(_tmp));
                        return;

                    case 25:
                        this.state = 12;
                        if (loopStep > 0 && _i <= loopLimit || loopStep < 0 && _i >= loopLimit) {
                            this.state = 7;
                        }
                        break;

                    case 26:
                        this.state = 25;
                        _i = (short) (_i + loopStep);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Empty bodies. The values of these events go to the resumable subs waiting on them by name.
     */
    public static void _complete(int _result) throws Exception {
    }

    public static void _inputlist_result(int _result) throws Exception {
    }

    /**
     * Runs from afterFirstLayout before activity_create, giving each instance fresh, uninitialized
     * wrappers for the layout loads to attach to.
     */
    public static String _globals() throws Exception {
        mostCurrent._txteponimia = new EditTextWrapper();
        mostCurrent._txtafm = new EditTextWrapper();
        mostCurrent._txtepag = new EditTextWrapper();
        mostCurrent._txtdie = new EditTextWrapper();
        mostCurrent._txtcity = new EditTextWrapper();
        mostCurrent._txttel = new EditTextWrapper();
        mostCurrent._txtdoi = new EditTextWrapper();
        mostCurrent._btnupdate = new ButtonWrapper();
        mostCurrent._btncancel = new ButtonWrapper();
        mostCurrent._ime = new IME();
        mostCurrent._btnepag = new ButtonWrapper();
        mostCurrent._btncity = new ButtonWrapper();
        mostCurrent._btndoi = new ButtonWrapper();
        mostCurrent._txtemail = new EditTextWrapper();
        mostCurrent._txttel1 = new EditTextWrapper();
        mostCurrent._txtmemo = new EditTextWrapper();
        mostCurrent._txtorofos = new EditTextWrapper();
        mostCurrent._txtbell = new EditTextWrapper();
        mostCurrent._xui = new B4XViewWrapper.XUI();
        mostCurrent._dialog = new b4xdialog();
        mostCurrent._taxisuseredit = new EditTextWrapper();
        mostCurrent._taxispassedit = new EditTextWrapper();
        return "";
    }

    /**
     * Body is empty. Job completion is received by the search sub waiting on "jobdone".
     */
    public static void _jobdone(httpjob _j) throws Exception {
    }

    /**
     * Resets the phone-mode value to its default empty string.
     */
    public static String _process_globals() throws Exception {
        _newtelephone = "";
        return "";
    }

    /**
     * Starts the search sub, which runs until it waits for the HTTP job and then returns.
     */
    public static void _searchtaxisforafm(String _afm) throws Exception {
        ResumableSub_searchTaxisForAfm rsub = new ResumableSub_searchTaxisForAfm(null, _afm);
        rsub.resume(processBA, null);
    }

    // Escapes XML special characters so a value can be placed inside the SOAP request
    private static String escapeXml(String value) {
        // Null passes through. & is replaced first so that entities added by the later
        // replacements are not escaped again. For example, a<b&c becomes a&lt;b&amp;c.
        if (value == null)
            return null;
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * Builds a SOAP envelope with the stored credentials, the own "afm" setting and the requested
     * value, posts it, and waits for "jobdone". A successful reply fills name, activity, address,
     * city and doi. An error description or a failed job is shown in a message box instead.
     */
    public static class ResumableSub_searchTaxisForAfm extends BA.ResumableSub {
        public ResumableSub_searchTaxisForAfm(actnewcustomer parent, String _afm) {
            this.parent = parent;
            this._afm = _afm;
        }

        actnewcustomer parent;
        String _afm;
        httpjob _j = null;
        StringBuilderWrapper _strbuilder = null;
        String _response = "";
        String _errorresponse = "";
        xml2map _xml = null;
        Map _xmlerror = null;
        Map _xmlbody = null;
        Map _xmlpublicbasic = null;
        Map _responsexml = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        _j = new httpjob();
                        _strbuilder = new StringBuilderWrapper();
                        _response = "";
                        _errorresponse = "";
                        // The job targets this activity, so its completion is delivered to the
                        // "jobdone" wait below.
                        _j._initialize(processBA, "GetCustonmerInfo", actnewcustomer.getObject());
                        // SOAP request to the public registry service
                        _strbuilder.Initialize();
                        _strbuilder.Append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
                        _strbuilder.Append("<env:Envelope");
                        _strbuilder.Append(" xmlns:env = \"http://schemas.xmlsoap.org/soap/envelope/\"");
                        _strbuilder.Append(" xmlns:ns = \"http://gr/gsis/rgwspublic/RgWsPublic.wsdl\" ");
                        _strbuilder.Append(" xmlns:xsi = \"http://www.w3.org/2001/XMLSchema-instance\" ");
                        _strbuilder.Append(" xmlns:xsd = \"http://www.w3.org/2001/XMLSchema\" ");
                        _strbuilder.Append(" xmlns:ns1=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\"> ");
                        // Credentials are read from the ini file, where the _btnafm flow stored
                        // them just before this call. They are XML-escaped so characters such as <
                        // or & keep the envelope well formed.
                        _strbuilder.Append("<env:Header> <ns1:Security> <ns1:UsernameToken> <ns1:Username>"
                                + escapeXml(general._readini(mostCurrent.activityBA, "taxisUser"))
                                + "</ns1:Username> <ns1:Password>"
                                + escapeXml(general._readini(mostCurrent.activityBA, "taxisPass"))
                                + "</ns1:Password> </ns1:UsernameToken> </ns1:Security> </env:Header>");
                        _strbuilder.Append("<env:Body><ns:rgWsPublicAfmMethod>");
                        // afmCalledBy is the own "afm" setting and afmCalledFor is the value being
                        // searched. Both are escaped.
                        _strbuilder.Append("<RgWsPublicInputRt_in xsi:type=\"ns:RgWsPublicInputRtUser\"> <ns:afmCalledBy>"
                                + escapeXml(general._readini(mostCurrent.activityBA, "afm"))
                                + "</ns:afmCalledBy> <ns:afmCalledFor>" + escapeXml(_afm) + "</ns:afmCalledFor>");
                        _strbuilder.Append("</RgWsPublicInputRt_in>");
                        // Output elements are sent as nil placeholders that the reply is expected
                        // to fill.
                        _strbuilder.Append("<RgWsPublicBasicRt_out xsi:type=\"ns:RgWsPublicBasicRtUser\"> ");
                        _strbuilder.Append("<ns:afm xsi:nil=\"true\"/>");
                        _strbuilder.Append("<ns:stopDate xsi:nil=\"true\"/> ");
                        _strbuilder.Append("<ns:postalAddressNo xsi:nil=\"true\"/> ");
                        _strbuilder.Append("<ns:doyDescr xsi:nil=\"true\"/> ");
                        _strbuilder.Append("<ns:doy xsi:nil=\"true\"/> ");
                        _strbuilder.Append("<ns:onomasia xsi:nil=\"true\"/> ");
                        _strbuilder.Append("<ns:legalStatusDescr xsi:nil=\"true\"/> ");
                        _strbuilder.Append("<ns:registDate xsi:nil=\"true\"/> ");
                        _strbuilder.Append("<ns:deactivationFlag xsi:nil=\"true\"/> ");
                        _strbuilder.Append("<ns:deactivationFlagDescr xsi:nil=\"true\"/> ");
                        _strbuilder.Append("<ns:postalAddress xsi:nil=\"true\"/> ");
                        _strbuilder.Append("<ns:firmFlagDescr xsi:nil=\"true\"/> ");
                        _strbuilder.Append("<ns:commerTitle xsi:nil=\"true\"/> ");
                        _strbuilder.Append("<ns:postalAreaDescription xsi:nil=\"true\"/> ");
                        _strbuilder.Append("<ns:INiFlagDescr xsi:nil=\"true\"/> ");
                        _strbuilder.Append("<ns:postalZipCode xsi:nil=\"true\"/> ");
                        _strbuilder.Append("</RgWsPublicBasicRt_out>");
                        _strbuilder.Append("<arrayOfRgWsPublicFirmActRt_out xsi:type=\"ns:RgWsPublicFirmActRtUserArray\"/> ");
                        _strbuilder.Append("<pCallSeqId_out xsi:type=\"xsd:decimal\">0</pCallSeqId_out>");
                        _strbuilder.Append("<pErrorRec_out xsi:type=\"ns:GenWsErrorRtUser\"> ");
                        _strbuilder.Append("<ns:errorDescr xsi:nil=\"true\"/> ");
                        _strbuilder.Append("<ns:errorCode xsi:nil=\"true\"/> ");
                        _strbuilder.Append("</pErrorRec_out>");
                        _strbuilder.Append("</ns:rgWsPublicAfmMethod></env:Body></env:Envelope>");
                        _j._poststring("https://www1.gsis.gr/webtax2/wsgsis/RgWsPublic/RgWsPublicPort", _strbuilder.ToString());
                        // The content type is set on the request built by _poststring, before this
                        // sub waits for the job.
                        _j._getrequest().SetContentType("text/xml");
                        Common.WaitFor("jobdone", processBA, this, _j);
                        this.state = 17;
                        return;

                    case 17:
                        this.state = 1;
                        // The finished job comes back in result[0] and replaces the local
                        // reference before its success flag is read.
                        _j = (httpjob) result[0];
                        break;

                    case 1:
                        this.state = 16;
                        // A successful transport goes to parsing. A failed job goes to state 15,
                        // which shows the job's error response.
                        if (_j._success) {
                            this.state = 3;
                        } else {
                            this.state = 15;
                        }
                        break;

                    case 3:
                        this.state = 4;
                        _response = _j._getstring();
                        Common.LogImpl("4102694959", _response, 0);
                        _xml = new xml2map();
                        _xmlerror = new Map();
                        _xmlbody = new Map();
                        _xmlpublicbasic = new Map();
                        _xml._initialize(processBA);
                        _responsexml = new Map();
                        // Walks the parsed map Envelope, then Body, then
                        // rgWsPublicAfmMethodResponse, using element names without namespace
                        // prefixes. The error description comes from pErrorRec_out.
                        _responsexml = _xml._parse(_response);
                        _responsexml = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) _responsexml.Get("Envelope"));
                        _xmlbody = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) _responsexml.Get("Body"));
                        _responsexml = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) _xmlbody.Get("rgWsPublicAfmMethodResponse"));
                        _xmlerror = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) _responsexml.Get("pErrorRec_out"));
                        _errorresponse = BA.ObjectToString(_xmlerror.Get("errorDescr"));
                        break;

                    case 4:
                        this.state = 13;
                        // An error description that is empty or starts with "{" counts as no
                        // error, and the fields are filled. Any other text is shown to the user.
                        if (!_errorresponse.startsWith("{") && _errorresponse.length() != 0) {
                            this.state = 6;
                        } else {
                            this.state = 8;
                        }
                        break;

                    case 6:
                        this.state = 13;
                        Common.MsgboxAsync(BA.ObjectToCharSequence(_xmlerror.Get("errorDescr")),
                                BA.ObjectToCharSequence(starter._apptitle), processBA);
                        break;

                    case 8:
                        this.state = 9;
                        _xmlpublicbasic = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) _responsexml.Get("RgWsPublicBasicRt_out"));
                        // Reply fields overwrite whatever the user typed in name, activity,
                        // address, city and doi.
                        mostCurrent._txteponimia.setText(BA.ObjectToCharSequence(_xmlpublicbasic.Get("onomasia")));
                        mostCurrent._txtepag.setText(BA.ObjectToCharSequence(_xmlpublicbasic.Get("firmFlagDescr")));
                        mostCurrent._txtdie.setText(BA.ObjectToCharSequence(_xmlpublicbasic.Get("postalAddress")));
                        mostCurrent._txtcity.setText(BA.ObjectToCharSequence(_xmlpublicbasic.Get("postalAreaDescription")));
                        mostCurrent._txtdoi.setText(BA.ObjectToCharSequence(_xmlpublicbasic.Get("doyDescr")));
                        break;

                    case 9:
                        this.state = 12;
                        // The street number is appended to the address only when _nval gives a
                        // nonzero value. For example, address X with number 12 becomes "X 12",
                        // while a value evaluating to 0 is left off.
                        if (starter._tgd._nval(BA.ObjectToString(_xmlpublicbasic.Get("postalAddressNo"))) != 0.0) {
                            this.state = 11;
                        }
                        break;

                    case 11:
                        this.state = 12;
                        mostCurrent._txtdie.setText(BA.ObjectToCharSequence(mostCurrent._txtdie.getText()
                                + " " + BA.ObjectToString(_xmlpublicbasic.Get("postalAddressNo"))));
                        break;

                    case 12:
                        this.state = 13;
                        // The success toast appears only on the path where the fields were filled.
                        Common.ToastMessageShow(BA.ObjectToCharSequence("\u03a4\u03b1 \u03b4\u03b5\u03b4\u03bf\u03bc\u03ad\u03bd\u03b1 \u03b5\u03bb\u03ae\u03c6\u03b8\u03b7\u03c3\u03b1\u03bd \u03bc\u03b5 \u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03af\u03b1!"),
                                false);
                        break;

                    case 13:
                        this.state = 16;
                        break;

                    case 15:
                        this.state = 16;
                        // A failed job shows a message with the job's error response appended. No
                        // fields are changed.
                        Common.MsgboxAsync(BA.ObjectToCharSequence("\u0394\u03b7\u03bc\u03b9\u03bf\u03c5\u03c1\u03b3\u03ae\u03b8\u03b7\u03ba\u03b5 \u03c3\u03c6\u03ac\u03bb\u03bc\u03b1! \u03a3\u03c6\u03ac\u03bb\u03bc\u03b1 : "
                                + _j._response.getErrorResponse()),
                                BA.ObjectToCharSequence(starter._apptitle), processBA);
                        break;

                    case 16:
                        this.state = -1;
                        break;

                    default:
                        break;
                }
            }
        }
    }
}
