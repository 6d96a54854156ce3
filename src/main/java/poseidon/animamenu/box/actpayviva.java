/*
 * Collects a card payment amount and tip, sends the sale (or an abort, cancel, foreground or
 * transaction-details request) to an external payment app as a VIEW intent carrying a custom URI,
 * and handles the callback URI when the activity comes back to the front. The Android lifecycle
 * methods pass events to the BA runtime, which calls the underscore-named static subs. Those subs
 * share state through static fields: _state picks the mode on create, _dataobj carries the order
 * data, and _results fills the _result_* fields. The resume state machine then reads those fields
 * to update AllTrans rows, queue a receipt print job and report to communicate through
 * Payment_Done. _results must run before anything reads _result_action.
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
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class actpayviva extends Activity implements B4AActivity{
	/**
	 * Points to the instance currently in front. onCreate and onResume set it, and onPause clears
	 * it unless dontPause is set. Every static sub reaches views and the activity through it, so a
	 * sub that runs while it is null has no activity to act on.
	 */
	public static actpayviva mostCurrent;
	/**
	 * Makes WaitForLayout call afterFirstLayout only once per creation. onCreate resets it to
	 * false, and WaitForLayout sets it to true just before that call.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create has been raised in this process, and is passed to
	 * that sub as its FirstTime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by the whole process. It is built on the first onCreate only, so it outlives
	 * recreated instances and keeps the loaded subs and queued events.
	 */
	public static BA processBA;
    /**
     * Built per instance in afterFirstLayout and null before that. onResume relies on this to
     * decide whether it should post a resume message.
     */
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes that
     * instance if it is a different object.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    /**
     * Caches the subExists lookup across key events. It is null until the first key press, and
     * onKeyUpSubExist below works the same way.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Copied from activity_create's flag only when the payment form is shown, and cleared by
     * _globals and _sendcardsales. While it is true, the resume handler ignores the starting
     * intent and ends at once.
     */
    public static boolean _first_time = false;
/**
 * Order data handed to this activity. _autosend reads indices 1 to 6, and _btnok_click overwrites
 * index 4 with the formatted tip.
 */
public static Object[] _dataobj;
/**
 * Selects what activity_create does: "openForeground" brings the payment app forward,
 * "transactionDetails" shows nothing, and any other value shows the payment form. The resume
 * handler only processes a callback while this is empty.
 */
public static String _state = "";
/**
 * tguniquefield of the AllTrans row the resume handler updates. It is taken as the highest value
 * in the table after a sale result arrives.
 */
public static int _lastid;
public anywheresoftware.b4a.objects.IME _ime = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtvalue = null;
public static double _isv_amount = 0;
public static int _isv_currencycode = 0;
public anywheresoftware.b4a.objects.ButtonWrapper _btnok = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncancel = null;
/**
 * The _result_* fields hold one parsed callback, written by _results and read by the resume
 * handler. _globals empties them on every creation.
 */
public static String _result_message = "";
public static String _result_action = "";
public static String _aadetransactionid = "";
public static String _result_amount = "";
public static String _result_status = "";
public static String _result_verificationmethod = "";
public static String _result_clienttransactionid = "";
public static String _result_rrn = "";
public static String _result_cardtype = "";
public static String _result_referencenumber = "";
public static String _result_accountnumber = "";
public static String _result_authorisationcode = "";
public static String _result_tid = "";
public static String _result_ordercode = "";
public static String _result_transactiondate = "";
public static String _result_transactionid = "";
public static String _result_shortordercode = "";
public anywheresoftware.b4a.objects.EditTextWrapper _txttips = null;
/**
 * Decimal text of the tip. _results sets it to "0" before parsing, so it is never empty once a
 * callback has been parsed.
 */
public static String _result_tipamount = "";
public static String _company = "";
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public dateutils _dateutils = null;
/**
 * Module references declared null; this class never assigns them. All access goes through
 * mostCurrent.
 */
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

    /**
     * Runs on every creation, including recreation after the system ends the activity. Creating
     * the process BA once is what lets queued events and state survive between instances.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // On the first creation the process BA is built and the subs are loaded. On later
        // creations, a still-running earlier instance is finished so that only one copy handles
        // callbacks.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "poseidon.animamenu.box", "poseidon.animamenu.box.actpayviva");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (actpayviva).");
                previous.finish();
            }
        }
        // The activity counts as paused until the first layout pass ends, so events raised before
        // then are not delivered to a half-built activity.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the old instance's activity BA. A new one is built only in afterFirstLayout, once
        // the view has a size.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // WaitForLayout polls every 5 ms until the layout has a width. It is posted here only when
        // startFromActivity returns true.
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5);
        }
    }

    /**
     * Completes creation once the view has a measured size: it builds the activity BA, runs the
     * process and activity globals, raises activity_create with isFirst, and then raises
     * activity_resume. That order guarantees activity_create always sees freshly reset globals.
     */
    private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout wait was pending, and a
        // stale instance must not raise events.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, processBA, "poseidon.animamenu.box", "poseidon.animamenu.box.actpayviva");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the view id counter so that views loaded for this instance are numbered from the
        // start again.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            processBA.raiseEvent2(null, true, "CREATE", true, "poseidon.animamenu.box.actpayviva", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run before the activity globals, and both run before activity_create, so
        // _globals has always cleared the result fields before the create sub runs.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (actpayviva) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create can start another activity or finish this one. This check stops a
        // replaced instance from raising resume.
        if (this != mostCurrent) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actpayviva) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is rebuilt through reflection, so items added
        // during activity_create appear.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects menu items added from the create sub. The list is created on the first add and is
     * read in onCreateOptionsMenu.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<B4AMenuItem>();
        }
        menuItems.add(item);
    }

    /**
     * Shows the home button only when an activity_actionbarhomeclick handler exists. A hook can
     * take over building the menu. Returning false when no items were added means no menu is
     * shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        }
        if (menuItems == null) {
            return false;
        }
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null) {
                mi.setIcon(bmi.drawable);
            }
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The lowercased event name becomes the prefix of the "_click" event that the listener
            // raises.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button click goes to the activity_actionbarhomeclick sub, which
        // onCreateOptionsMenu enabled. Other items use their own click listeners.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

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
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return actpayviva.class;
    }

    /**
     * Order of checks: a hook can consume the key first, then activity_keypress is consulted if it
     * exists, and otherwise the platform default runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // On API 18 and later the back key is posted and handled after this dispatch returns,
            // and it is reported as consumed at once. Other keys are handled synchronously.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed handleKey = new HandleKeyDelayed();
                handleKey.kc = keyCode;
                BA.handler.post(handleKey);
                return true;
            }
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
            // A null result from activity_keyup is treated as handled, the same way
            // HandleKeyDelayed treats a null result.
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (handled == null || handled) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because the resume handler reads GetStartingIntent. Without it, a
        // callback delivered to this running instance would be ignored and the old intent parsed
        // again.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    /**
     * Returns early before the first layout pass has finished or when a newer instance is current.
     * In both cases no activity_pause was owed.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (_activity == null) {
            return;
        }
        if (this != mostCurrent) {
            return;
        }
        Msgbox.dismiss(true);
        // dontPause sends the pause event but keeps mostCurrent and the running state, so the subs
        // can keep using this instance.
        if (!dontPause) {
            BA.LogInfo("** Activity (actpayviva) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (actpayviva) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null) {
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // An instance that is not finishing is remembered, so the next onCreate can finish it if a
        // new instance is created.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<Activity>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the reference so that a later onCreate has nothing stale to finish.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Claims mostCurrent before the resume message runs. On the very first creation activityBA
        // is still null, so the resume event comes from afterFirstLayout instead.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The process BA receives the result first, and the hook is then given only the request
        // and result codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    /**
     * Raises the "globals" sub, which is _globals. It runs on every creation.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Raises one activity_permissionresult event per permission. A grant value of 0 is
        // Android's granted constant, so the second argument is true exactly when that permission
        // was granted.
        for (int i = 0; i < permissions.length; i++) {
            Object[] eventArgs = new Object[]{permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, eventArgs);
        }
    }

    /**
     * Polls until the layout has a width. It then fixes the layout params to the measured size and
     * runs the creation step once. For example, if the first run sees a width of 0, it reposts
     * itself 5 ms later.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout) {
                return;
            }
            // Stops polling when no instance is current, for example when the activity paused
            // before its first layout.
            if (mostCurrent == null) {
                return;
            }
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Raises "<event>_click" with the item title as sender, and always reports the click as
     * consumed.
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
     * Carries the key code so that a back press can be handled after the platform's dispatch has
     * returned.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * A null or true result from activity_keypress means handled. A false result on back
         * finishes the activity. Any other key with a false result returns false, so onKeyDown
         * passes it to the platform.
         */
        public boolean runDirectly(int keyCode) {
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (handled == null || handled) {
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    /**
     * Weak reference to the instance that posted it. If another instance became current before the
     * post ran, it does nothing, so resume is never raised for a replaced activity.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            actpayviva current = mostCurrent;
            if (current == null || current != activity.get()) {
                return;
            }
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (actpayviva) Resume **");
            // Checked again because logging and unpausing could let a new instance take over
            // before the event is raised.
            if (current != mostCurrent) {
                return;
            }
            processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
        }
    }

 // Handles the result returned to this activity by the Viva payment app.
 public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
/**
 * _activity_resume passes null. Every member read through parent is static, and Java resolves
 * static members without dereferencing the reference.
 */
public ResumableSub_Activity_Resume(poseidon.animamenu.box.actpayviva parent) {
this.parent = parent;
}
poseidon.animamenu.box.actpayviva parent;
/**
 * These locals are kept as fields because the sub returns at each WaitFor and later continues from
 * its saved state with the same values.
 */
String _result_uri = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _strb = null;
anywheresoftware.b4a.objects.IntentWrapper _in = null;
String[] _resuri = null;
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _b = null;
byte[] _image = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
poseidon.animamenu.box.starter._printerdata _pr = null;
int _resultvoid = 0;
String _xml = "";
String _tipamount = "";
String _signature = "";
String _cn = "";
String _id = "";
String _ekt = "";
String _marks = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _sqlreader = null;
boolean _sendres = false;

/**
 * Each case is one step and sets the next state. Returning at a WaitFor suspends the sub. The
 * matching event calls resume again with the event's arguments in result, which the sub enters at
 * cases 114 to 117. State -1 ends it.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
this._result_uri = "";
this._strb = new StringBuilderWrapper();
this._strb.Initialize();
break;

case 1:
//if
this.state = 113;
// Callback processing needs three things: _first_time is false, the enviva setting is on, and
// _state is empty. When _first_time is true, nothing happens. Otherwise, if either of the other
// conditions fails, the activity finishes through state 112.
if (!parent._first_time && parent.mostCurrent._starter._tgd._parsebooleanfromint(parent.mostCurrent._general._readini(parent.mostCurrent.activityBA,"enviva")) && parent._state.equals("")) {
this.state = 3;
}else if (!parent._first_time) {
this.state = 112;
}
break;

case 3:
//C
this.state = 4;
this._in = new IntentWrapper();
// Returns the intent last set by onNewIntent, so a callback delivered while the activity is
// running is seen here.
this._in = parent.mostCurrent._activity.GetStartingIntent();
break;

case 4:
//if
this.state = 110;
if (this._in != null) {
this.state = 6;
}
break;

case 6:
//C
this.state = 7;
this._result_uri = this._in.GetData();
break;

case 7:
//if
this.state = 109;
// A null data URI, as when the form is opened without a callback, does nothing. A URI containing
// "action=abort" in any letter case goes to the abort branch. Any other URI is parsed as a result.
if (this._result_uri == null) {
this.state = 9;
}else if (this._result_uri.toLowerCase().contains("action=abort")) {
this.state = 11;
}else {
this.state = 19;
}
break;

case 9:
//C
this.state = 109;
break;

case 11:
//C
this.state = 12;
break;

case 12:
//if
this.state = 17;
// This check is case-sensitive, unlike the one above. An abort callback without "ABORTED" in upper
// case only finishes the activity.
if (this._result_uri.contains("ABORTED")) {
this.state = 14;
}else {
this.state = 16;
}
break;

case 14:
//C
this.state = 17;
// Expects the amount to be the fourth "&" piece. For example, a URI shaped "x&y&z&amount=500"
// shows "500" in the toast, the raw value not divided by 100. A URI with fewer than four pieces
// makes the index throw.
this._resuri = Regex.Split("&",this._result_uri);
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0397 \u03c4\u03b5\u03bb\u03b5\u03c5\u03c4\u03b1\u03af\u03b1 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03b1\u03be\u03af\u03b1\u03c2"+this._resuri[(int) (3)].replace("amount=","")+" \u03b1\u03ba\u03c5\u03c1\u03ce\u03b8\u03b7\u03ba\u03b5."),false);
parent.mostCurrent._activity.Finish();
break;

case 16:
//C
this.state = 17;
parent.mostCurrent._activity.Finish();
break;

case 17:
//C
this.state = 109;
break;

case 19:
//C
this.state = 20;
// _results must fill _result_action and the other fields before the switch below reads them.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
parent._results(this._result_uri);
break;

case 20:
//select
this.state = 108;
// Maps "sale", "transactionDetails" and "cancel" to 0, 1 and 2. Any other action leaves state 108
// in place and skips every branch.
switch (BA.switchObjectToInt(parent._result_action,"sale","transactionDetails","cancel")) {
case 0:
this.state = 22;
break;
case 1:
this.state = 73;
break;
case 2:
this.state = 107;
break;
}
break;

case 22:
//C
this.state = 23;
break;

case 23:
//if
this.state = 71;
if (parent._result_status.equals("success")) {
this.state = 25;
}else {
this.state = 70;
}
break;

case 25:
//C
this.state = 26;
// Marks communicate as ready to print whether or not a receipt is built below.
parent.mostCurrent._communicate._printready = true;
break;

case 26:
//if
this.state = 58;
// A receipt is built only when a printer is enabled and the disableVivaPrint setting is off.
// Otherwise only a success toast is shown.
if (parent.mostCurrent._starter._isprinterenabled && !parent.mostCurrent._starter._tgd._parsebooleanfromint(parent.mostCurrent._general._readini(parent.mostCurrent.activityBA,"disableVivaPrint"))) {
this.state = 28;
}else {
this.state = 57;
}
break;

case 28:
//C
this.state = 29;
parent._company = parent.mostCurrent._general._readini(parent.mostCurrent.activityBA,"Eponimia");
this._b = new B4XViewWrapper.B4XBitmapWrapper();
// The logo image is loaded from assets for every printed receipt.
this._b = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(),Common.LoadBitmap(File.getDirAssets(),"viva_print2.png").getObject());
this._image = new byte[(int) (0)];
break;

case 29:
//if
this.state = 34;
// On a _ismega device with model "Z100", the bitmap is compressed to PNG bytes in place. Other
// devices get their bytes from _getimage.
if (parent.mostCurrent._starter._ismega && parent.mostCurrent._starter._modelname.equals("Z100")) {
this.state = 31;
}else {
this.state = 33;
}
break;

case 31:
//C
this.state = 34;
this._out = new File.OutputStreamWrapper();
// Starts from an empty byte stream that grows as the PNG is written, and ToBytesArray then returns
// the complete image.
this._out.InitializeToBytesArray((int) (0));
this._b.WriteToStream(this._out.getObject(),(int) (100),BA.getEnumFromString(Bitmap.CompressFormat.class,"PNG"));
this._out.Close();
this._image = this._out.ToBytesArray();
break;

case 33:
//C
this.state = 34;
this._image = parent.mostCurrent._general._getimage(parent.mostCurrent.activityBA,this._b);
break;

case 34:
//if
this.state = 55;
// Two receipt layouts. The Z100 path writes tagged lines, and every other device gets lines
// centred by _centerstring. Each line ends with Chr(20), and some lines get two or three of them.
if (parent.mostCurrent._starter._ismega && parent.mostCurrent._starter._modelname.equals("Z100")) {
this.state = 36;
}else {
this.state = 46;
}
break;

case 36:
//C
this.state = 37;
break;

case 37:
//if
this.state = 40;
if (!parent._company.equals("")) {
this.state = 39;
}
break;

case 39:
//C
this.state = 40;
this._strb.Append("<a1>"+parent._company+Common.Chr((int) (20))+Common.Chr((int) (20)));
break;

case 40:
//C
this.state = 41;
this._strb.Append("<a1>\u0391\u03a0\u039f\u0394\u0395\u0399\u039e\u0397 \u03a3\u03a5\u039d\u0391\u039b\u039b\u0391\u0393\u0397\u03a3"+Common.Chr((int) (20)));
// Takes characters 0 to 9 and 11 to 15 of the date. For a value shaped "YYYY-MM-DDTHH:MM:SS" this
// prints the date and HH:MM. A value shorter than 16 characters makes substring throw.
this._strb.Append("<a1>"+parent._result_transactiondate.substring((int) (0),(int) (10))+" "+parent._result_transactiondate.substring((int) (11),(int) (16))+Common.Chr((int) (20))+Common.Chr((int) (20)));
this._strb.Append("<a1>"+parent._result_cardtype+Common.Chr((int) (20)));
this._strb.Append("<a1>"+"<b>"+parent._result_accountnumber+Common.Chr((int) (20))+Common.Chr((int) (20)));
this._strb.Append("<a1>"+"\u0391\u0393\u039f\u03a1\u0391"+Common.Chr((int) (20)));
this._strb.Append("<a1>"+"\u03a0\u039f\u03a3\u039f: <b>"+parent.mostCurrent._general._formatnumeric(parent.mostCurrent.activityBA,parent._result_amount).trim()+Common.Chr((int) (20)));
break;

case 41:
//if
this.state = 44;
// The tip line appears only when the tip text differs from NumberToString(0), the same form
// _results uses as the default.
if (!parent._result_tipamount.equals(BA.NumberToString(0))) {
this.state = 43;
}
break;

case 43:
//C
this.state = 44;
// Shows the base amount as amount minus tip. For example, amount "12.5" and tip "2.5" give 10.
// That result is formatted, stripped of " €" with the comma turned into a dot, and then formatted
// again.
this._strb.Append("<a1>"+"("+parent.mostCurrent._general._formatnumeric(parent.mostCurrent.activityBA,parent.mostCurrent._general._formatnumeric(parent.mostCurrent.activityBA,BA.NumberToString(Double.parseDouble(parent._result_amount)-Double.parseDouble(parent._result_tipamount))).replace(" \u20ac","").replace(",","."))+" + Tip:"+parent.mostCurrent._general._formatnumeric(parent.mostCurrent.activityBA,parent._result_tipamount)+")"+Common.Chr((int) (20)));
break;

case 44:
//C
this.state = 55;
this._strb.Append(BA.ObjectToString(Common.Chr((int) (20))));
this._strb.Append("<a1>"+"Ref:"+" "+"<b>"+parent._result_referencenumber+Common.Chr((int) (20))+Common.Chr((int) (20))+Common.Chr((int) (20)));
break;

case 46:
//C
this.state = 47;
break;

case 47:
//if
this.state = 50;
if (!parent._company.equals("")) {
this.state = 49;
}
break;

case 49:
//C
this.state = 50;
this._strb.Append(parent.mostCurrent._starter._tgan._centerstring(parent._company)+Common.Chr((int) (20))+Common.Chr((int) (20)));
break;

case 50:
//C
this.state = 51;
this._strb.Append(parent.mostCurrent._starter._tgan._centerstring("\u0391\u03a0\u039f\u0394\u0395\u0399\u039e\u0397 \u03a3\u03a5\u039d\u0391\u039b\u039b\u0391\u0393\u0397\u03a3"+Common.Chr((int) (20))));
this._strb.Append(parent.mostCurrent._starter._tgan._centerstring(parent._result_transactiondate.substring((int) (0),(int) (10))+" "+parent._result_transactiondate.substring((int) (11),(int) (16)))+Common.Chr((int) (20))+Common.Chr((int) (20)));
this._strb.Append(parent.mostCurrent._starter._tgan._centerstring(parent._result_cardtype)+Common.Chr((int) (20)));
this._strb.Append(parent.mostCurrent._starter._tgan._centerstring(parent._result_accountnumber)+Common.Chr((int) (20))+Common.Chr((int) (20)));
this._strb.Append(parent.mostCurrent._starter._tgan._centerstring("\u0391\u0393\u039f\u03a1\u0391")+Common.Chr((int) (20)));
this._strb.Append(parent.mostCurrent._starter._tgan._centerstring("\u03a0\u039f\u03a3\u039f: "+parent.mostCurrent._general._formatnumeric(parent.mostCurrent.activityBA,parent._result_amount).trim())+Common.Chr((int) (20)));
break;

case 51:
//if
this.state = 54;
if (!parent._result_tipamount.equals(BA.NumberToString(0))) {
this.state = 53;
}
break;

case 53:
//C
this.state = 54;
this._strb.Append(parent.mostCurrent._starter._tgan._centerstring("("+parent.mostCurrent._general._formatnumeric(parent.mostCurrent.activityBA,parent.mostCurrent._general._formatnumeric(parent.mostCurrent.activityBA,BA.NumberToString(Double.parseDouble(parent._result_amount)-Double.parseDouble(parent._result_tipamount))).replace(" \u20ac","").replace(",","."))+" + Tip:"+parent.mostCurrent._general._formatnumeric(parent.mostCurrent.activityBA,parent._result_tipamount)+")")+Common.Chr((int) (20)));
break;

case 54:
//C
this.state = 55;
this._strb.Append(BA.ObjectToString(Common.Chr((int) (20))));
this._strb.Append(parent.mostCurrent._starter._tgan._centerstring("Ref: "+parent._result_referencenumber)+Common.Chr((int) (20))+Common.Chr((int) (20))+Common.Chr((int) (20)));
break;

case 55:
//C
this.state = 58;
break;

case 57:
//C
this.state = 58;
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0395\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae"),true);
break;

case 58:
//C
this.state = 59;
// Copies the parsed transaction id to starter, where the AllTrans update and later subs read it.
parent.mostCurrent._starter._aade_transactionid = parent._aadetransactionid;
// _executeone returns text, so the highest tguniquefield is parsed through Double before it is
// cast to int. The sale is assumed to belong to that newest row.
parent._lastid = (int) (Double.parseDouble(parent.mostCurrent._starter._tgd._executeone("SELECT tguniquefield from alltrans ORDER by tguniquefield DESC limit 1")));
Common.LogImpl("4104333388","updating",0);
// A successful sale marks the row with response 1 and stores the reference number as voidID next
// to the transaction id.
parent.mostCurrent._starter._tgd._updaterecord2("AllTrans",Common.createMap(new Object[] {(Object)("response"),(Object)(1),(Object)("voidID"),(Object)(parent._result_referencenumber),(Object)("transID"),(Object)(parent.mostCurrent._starter._aade_transactionid)}),Common.createMap(new Object[] {(Object)("tguniquefield"),parent._lastid}));
// Reports the tip to communicate through a delayed Payment_Done call.
parent._callcomm(parent._result_tipamount);
break;

case 59:
//if
this.state = 68;
// Queues only a non-empty receipt. When printing was skipped, the builder is still empty and
// nothing is queued.
if (parent.mostCurrent._starter._isprinterenabled && !this._strb.ToString().equals("")) {
this.state = 61;
}
break;

case 61:
//C
this.state = 62;
// The print job has the receipt text, no QR code, the logo bytes and Prt set to true.
this._pr = new poseidon.animamenu.box.starter._printerdata();
this._pr.Initialize();
this._pr.content = this._strb.ToString();
this._pr.Qr = "";
this._pr.Image = this._image;
this._pr.Prt = true;
break;

case 62:
//if
this.state = 67;
if (parent.mostCurrent._starter._isprinterenabled) {
this.state = 64;
}
break;

case 64:
//C
this.state = 67;
// The job only goes into communicate's _printjobs list. This class does not print it.
parent.mostCurrent._communicate._printjobs.Add((Object)(this._pr));
break;

case 67:
//C
this.state = 68;
break;

case 68:
//C
this.state = 71;
parent.mostCurrent._activity.Finish();
break;

case 70:
//C
this.state = 71;
// On a failed sale the row gets response 0 and the stored transaction id is cleared after it has
// been written. Payment_Done gets "0" as the tip, and the activity closes.
parent.mostCurrent._general._savetolog(parent.mostCurrent.activityBA,"[Color=#ff0000]\u0391\u03bd\u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae.(viva \u0395\u03c3\u03c9\u03c4.)\u039c\u03ae\u03bd\u03c5\u03bc\u03b1 : "+parent._result_message+"[/color]");
parent._lastid = (int) (Double.parseDouble(parent.mostCurrent._starter._tgd._executeone("SELECT tguniquefield from alltrans ORDER by tguniquefield DESC limit 1")));
Common.LogImpl("4104333404","updating",0);
parent.mostCurrent._starter._tgd._updaterecord2("AllTrans",Common.createMap(new Object[] {(Object)("response"),(Object)(0),(Object)("voidID"),(Object)(parent._result_referencenumber),(Object)("transID"),(Object)(parent.mostCurrent._starter._aade_transactionid)}),Common.createMap(new Object[] {(Object)("tguniquefield"),parent._lastid}));
Common.ToastMessageShow(BA.ObjectToCharSequence("\u039c\u03ae\u03bd\u03c5\u03bc\u03b1 \u03c3\u03c6\u03ac\u03bb\u03bc\u03b1\u03c4\u03bf\u03c2 \n"+parent._result_message),true);
parent.mostCurrent._starter._aade_transactionid = "";
parent._callcomm(BA.NumberToString(0));
parent.mostCurrent._activity.Finish();
break;

case 71:
//C
this.state = 108;
break;

case 73:
//C
this.state = 74;
// Clears _state at once, so a later resume can process a new callback even if this branch stops at
// a dialog.
parent._state = "";
break;

case 74:
//if
this.state = 105;
if (parent._result_status.equals("success")) {
this.state = 76;
}else {
this.state = 104;
}
break;

case 76:
//C
this.state = 77;
// Builds the transaction id by joining _paroxosid, the reference number and the authorisation
// code, with no separator.
parent._result_transactionid = parent.mostCurrent._communicate._paroxosid+parent._result_referencenumber+parent._result_authorisationcode;
// Asks whether to send again or cancel. WaitFor suspends the sub until msgbox_result, and the
// answer arrives at state 114.
Common.Msgbox2Async(BA.ObjectToCharSequence("H \u03c4\u03b5\u03bb\u03b5\u03c5\u03c4\u03b1\u03af\u03b1 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03ae\u03c4\u03b1\u03bd \u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ae\u03c2. \u0398\u03ad\u03bb\u03b5\u03c4\u03b5 \u03bd\u03b1 \u03b1\u03c0\u03bf\u03c3\u03c4\u03b1\u03bb\u03b5\u03af \u03c4\u03bf \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03cc \u03ae \u03bd\u03b1 \u03b1\u03ba\u03c5\u03c1\u03c9\u03b8\u03b5\u03af?"),BA.ObjectToCharSequence(parent.mostCurrent._starter._apptitle),"\u0391\u03c0\u03bf\u03c3\u03c4\u03bf\u03bb\u03ae","","\u0391\u03ba\u03cd\u03c1\u03c9\u03c3\u03b7",AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),Common.Null),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 114;
return;

case 114:
//C
this.state = 77;
this._resultvoid = (Integer) result[0];
break;

case 77:
//if
this.state = 102;
if (this._resultvoid == DialogResponse.POSITIVE) {
this.state = 79;
}else {
this.state = 97;
}
break;

case 79:
//C
this.state = 80;
this._xml = "";
this._tipamount = "";
this._signature = "";
this._cn = "";
this._id = "";
this._ekt = "";
this._marks = "";
this._sqlreader = new SQL.CursorWrapper();
// Reads the row by _lastid. Columns are read by position: 0 sinopsis, 1 tipAmt, 2 signature, 3 cn,
// 4 orderUniq, 5 id into _aade_uniqueid, 6 TID into _terminalid, 7 printData, 8 marks.
this._sqlreader = parent.mostCurrent._starter._tgd._getcursor("SELECT sinopsis,tipAmt,signature,cn,orderUniq,id,TID,printData,marks from alltrans where tguniquefield = "+BA.NumberToString(parent._lastid));
break;

case 80:
//if
this.state = 83;
// With no row, every value stays an empty string and the resend below still runs with those
// values.
if (this._sqlreader.IsInitialized() && this._sqlreader.getRowCount() != 0) {
this.state = 82;
}
break;

case 82:
//C
this.state = 83;
this._sqlreader.setPosition((int) (0));
this._xml = this._sqlreader.GetString2((int) (0));
this._tipamount = BA.NumberToString(this._sqlreader.GetDouble2((int) (1)));
this._signature = this._sqlreader.GetString2((int) (2));
this._cn = BA.NumberToString(this._sqlreader.GetInt2((int) (3)));
this._id = BA.NumberToString(this._sqlreader.GetInt2((int) (4)));
parent.mostCurrent._starter._aade_uniqueid = this._sqlreader.GetString2((int) (5));
parent.mostCurrent._starter._terminalid = this._sqlreader.GetString2((int) (6));
this._ekt = this._sqlreader.GetString2((int) (7));
this._marks = this._sqlreader.GetString2((int) (8));
this._sqlreader.Close();
break;

case 83:
//C
this.state = 84;
// Passes eight strings to communicate's sendParastAgain through a delayed call. The sub then waits
// for sendparastagaindone, whose Boolean arrives at state 115.
Common.CallSubDelayed2(processBA,(Object)(parent.mostCurrent._communicate.getObject()),"sendParastAgain",(Object)(new String[] {this._xml,this._tipamount,this._signature,parent._result_transactionid,this._cn,this._id,this._ekt,this._marks}));
Common.WaitFor("sendparastagaindone", processBA, this, null);
this.state = 115;
return;

case 115:
//C
this.state = 84;
this._sendres = (Boolean) result[0];
break;

case 84:
//if
this.state = 95;
// When sending succeeded, the row gets response 1. Otherwise, if the newest AllTrans row still has
// response -1, the row gets -2 and a retry toast is shown. In every other case the row gets
// response 0 and a dialog is shown.
if (this._sendres) {
this.state = 86;
}else if (parent.mostCurrent._starter._tgd._executeone("SELECT response from alltrans ORDER by tguniquefield DESC limit 1").equals(BA.NumberToString(-1))) {
this.state = 88;
}else {
this.state = 90;
}
break;

case 86:
//C
this.state = 95;
parent.mostCurrent._starter._tgd._updaterecord2("AllTrans",Common.createMap(new Object[] {(Object)("response"),(Object)(1),(Object)("transID"),(Object)(parent._result_transactionid)}),Common.createMap(new Object[] {(Object)("tguniquefield"),parent._lastid}));
// Clears mydatamarkcanceled on the order whose tguniquefield came from the row's orderUniq column.
parent.mostCurrent._starter._tgd._executeone("update orders set mydatamarkcanceled = 0 where tguniquefield="+this._id);
break;

case 88:
//C
this.state = 95;
parent.mostCurrent._starter._tgd._updaterecord2("AllTrans",Common.createMap(new Object[] {(Object)("response"),(Object)(-2),(Object)("transID"),(Object)(parent._result_transactionid)}),Common.createMap(new Object[] {(Object)("tguniquefield"),parent._lastid}));
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0394\u03bf\u03ba\u03b9\u03bc\u03ac\u03c3\u03c4\u03b5 \u03be\u03b1\u03bd\u03ac!"),false);
break;

case 90:
//C
this.state = 91;
parent.mostCurrent._starter._tgd._updaterecord2("AllTrans",Common.createMap(new Object[] {(Object)("response"),(Object)(0),(Object)("transID"),(Object)(parent._result_transactionid)}),Common.createMap(new Object[] {(Object)("tguniquefield"),parent._lastid}));
parent.mostCurrent._starter._tgd._executeone("update orders set mydatamarkcanceled = 0 where tguniquefield="+this._id);
// If the user answers positively, the payment app is brought to the front through _foregroundviva.
// Any other answer only closes the activity.
Common.Msgbox2Async(BA.ObjectToCharSequence("\u03a4\u03bf \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03cc \u03b4\u03b5\u03bd \u03bc\u03c0\u03bf\u03c1\u03b5\u03af \u03bd\u03b1 \u03b1\u03c0\u03bf\u03c3\u03c4\u03b1\u03bb\u03b5\u03af \u03ba\u03b1\u03b9 \u03b7 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03b8\u03b1 \u03b1\u03c0\u03bf\u03b8\u03b7\u03ba\u03b5\u03c5\u03c4\u03b5\u03af \u03c9\u03c2 \u03b1\u03c0\u03bf\u03c4\u03c5\u03c7\u03b7\u03bc\u03ad\u03bd\u03b7. \u0391\u03bd \u03b8\u03ad\u03bb\u03b5\u03c4\u03b5 \u03bd\u03b1 \u03c4\u03b7\u03bd \u03b1\u03ba\u03c5\u03c1\u03ce\u03c3\u03b5\u03c4\u03b5 \u03c0\u03b1\u03c4\u03ae\u03c3\u03c4\u03b5 \u039f\u039a \u03b3\u03b9\u03b1 \u03bd\u03b1 \u03b3\u03af\u03bd\u03b5\u03b9 \u03b1\u03bd\u03b1\u03ba\u03b1\u03c4\u03ad\u03b8\u03c5\u03bd\u03c3\u03b7 \u03c3\u03c4\u03b7\u03bd \u03b5\u03c6\u03b1\u03c1\u03bc\u03bf\u03b3\u03ae \u03c4\u03b7\u03c2 Viva."),BA.ObjectToCharSequence(parent.mostCurrent._starter._apptitle),"\u039f\u039a","","\u0386\u03ba\u03c5\u03c1\u03bf",AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),Common.Null),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 116;
return;

case 116:
//C
this.state = 91;
this._resultvoid = (Integer) result[0];
break;

case 91:
//if
this.state = 94;
if (this._resultvoid == DialogResponse.POSITIVE) {
this.state = 93;
}
break;

case 93:
//C
this.state = 94;
parent._foregroundviva();
break;

case 94:
//C
this.state = 95;
break;

case 95:
//C
this.state = 102;
break;

case 97:
//C
this.state = 98;
// Choosing not to send marks the row with response 1. It also clears mydatamarkcanceled on the
// order found through a subquery on the row's orderUniq.
parent.mostCurrent._starter._tgd._updaterecord2("AllTrans",Common.createMap(new Object[] {(Object)("response"),(Object)(1),(Object)("transID"),(Object)(parent._result_transactionid)}),Common.createMap(new Object[] {(Object)("tguniquefield"),parent._lastid}));
parent.mostCurrent._starter._tgd._executeone("update orders set mydatamarkcanceled = 0 where tguniquefield=(SELECT orderUniq from alltrans where tguniquefield = "+BA.NumberToString(parent._lastid)+")");
Common.Msgbox2Async(BA.ObjectToCharSequence("\u0397 \u03b1\u03ba\u03cd\u03c1\u03c9\u03c3\u03b7 \u03c4\u03b7\u03c2 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae\u03c2 \u03c0\u03c1\u03ad\u03c0\u03b5\u03b9 \u03bd\u03b1 \u03b3\u03af\u03bd\u03b5\u03b9 \u03b1\u03c0\u03cc \u03c4\u03bf \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03cc. \u03a0\u03b1\u03c4\u03ae\u03c3\u03c4\u03b5 \u039f\u039a \u03b3\u03b9\u03b1 \u03bd\u03b1 \u03b3\u03af\u03bd\u03b5\u03b9 \u03b1\u03bd\u03b1\u03ba\u03b1\u03c4\u03b5\u03cd\u03b8\u03c5\u03bd\u03c3\u03b7."),BA.ObjectToCharSequence(parent.mostCurrent._starter._apptitle),"\u039f\u039a","","\u0386\u03ba\u03c5\u03c1\u03bf",AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),Common.Null),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 117;
return;

case 117:
//C
this.state = 98;
this._resultvoid = (Integer) result[0];
break;

case 98:
//if
this.state = 101;
if (this._resultvoid == DialogResponse.POSITIVE) {
this.state = 100;
}
break;

case 100:
//C
this.state = 101;
parent._foregroundviva();
break;

case 101:
//C
this.state = 102;
break;

case 102:
//C
this.state = 105;
// Every outcome of a successful details lookup ends here. _state is cleared and the activity
// closes.
parent._state = "";
parent.mostCurrent._activity.Finish();
break;

case 104:
//C
this.state = 105;
// A failed details lookup writes response 0 with starter's current transaction id and shows the
// returned message.
parent.mostCurrent._starter._tgd._updaterecord2("AllTrans",Common.createMap(new Object[] {(Object)("response"),(Object)(0),(Object)("transID"),(Object)(parent.mostCurrent._starter._aade_transactionid)}),Common.createMap(new Object[] {(Object)("tguniquefield"),parent._lastid}));
parent.mostCurrent._starter._tgd._executeone("update orders set mydatamarkcanceled = 0 where tguniquefield=(SELECT orderUniq from alltrans where tguniquefield = "+BA.NumberToString(parent._lastid)+")");
Common.ToastMessageShow(BA.ObjectToCharSequence("\u039c\u03ae\u03bd\u03c5\u03bc\u03b1 \n"+parent._result_message),true);
parent.mostCurrent._activity.Finish();
break;

case 105:
//C
this.state = 108;
// Runs after both the success and failure branches and always reports true to actmsgbox's
// sendParastAgainDone. _transactiondetailsviva reports false only when the app could not be
// started.
Common.CallSubDelayed2(processBA,(Object)(parent.mostCurrent._actmsgbox.getObject()),"sendParastAgainDone",(Object)(true));
break;

case 107:
//C
this.state = 108;
// A cancel result only shows a toast with the amount. It does not update any AllTrans row.
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0397 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae \u03b1\u03be\u03af\u03b1\u03c2 : "+parent.mostCurrent._general._formatnumeric(parent.mostCurrent.activityBA,parent._result_amount)+" \u03b1\u03ba\u03c5\u03c1\u03ce\u03b8\u03b7\u03ba\u03b5"),false);
break;

case 108:
//C
this.state = 109;
break;

case 109:
//C
this.state = 110;
break;

case 110:
//C
this.state = 113;
break;

case 112:
//C
this.state = 113;
// Reached when _first_time is false but callback processing is not enabled or _state is set. It
// clears _state and closes the activity.
parent._state = "";
parent.mostCurrent._activity.Finish();
break;

case 113:
//C
this.state = -1;
break;

default:
break;
            }
        }
    }
}
/**
 * Runs the main module's process initializer through reflection. Any failure there is rethrown
 * unchecked, which stops creation.
 */
public static void initializeProcessGlobals() {
		try {
		        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
			throw new RuntimeException(e);		}
}public static String _globals() throws Exception{
mostCurrent._ime = new IME();
_first_time = false;
mostCurrent._txtvalue = new EditTextWrapper();
mostCurrent._txttips = new EditTextWrapper();
mostCurrent._btnok = new ButtonWrapper();
mostCurrent._btncancel = new ButtonWrapper();
_isv_amount = 5.0;
_isv_currencycode = (int) (978);
_result_message = "";
_result_action = "";
_aadetransactionid = "";
_result_amount = "";
_result_tipamount = "";
_result_status = "";
_result_verificationmethod = "";
_result_clienttransactionid = "";
_result_rrn = "";
_result_cardtype = "";
_result_referencenumber = "";
_result_accountnumber = "";
_result_authorisationcode = "";
_result_tid = "";
_result_ordercode = "";
_result_transactiondate = "";
_result_transactionid = "";
_result_shortordercode = "";
_company = "";
mostCurrent._label2 = new LabelWrapper();
mostCurrent._label1 = new LabelWrapper();
mostCurrent._btnok = new ButtonWrapper();
mostCurrent._btncancel = new ButtonWrapper();
return "";
}
/**
 * Sends an abort request to the payment app. Its callback returns through the resume handler's
 * abort branch. If no app accepts the intent, only a toast is shown.
 */
public static String  _abortviva() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _ipvar = null;
_ipvar = new anywheresoftware.b4a.objects.IntentWrapper();
_ipvar.Initialize("android.intent.action.VIEW","vivapayclient://pay/v1?appId="+anywheresoftware.b4a.keywords.Common.Application.getPackageName()+"&action=abort&callback=mycallbackscheme2://result");
_ipvar.setFlags((int) (268435456));
_ipvar.setFlags((int) (8388608));
try {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_ipvar.getObject()));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(anywheresoftware.b4a.keywords.Common.BA.ObjectToCharSequence("Δεν βρέθηκε η Viva Wallet POS"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Chooses the mode from _state. "openForeground" brings the payment app forward without a layout.
 * "transactionDetails" shows nothing and leaves the work to the resume handler. Anything else
 * shows the payment form.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
if ((_state).equals("openForeground")) { 
_foregroundviva();
 }else if((_state).equals("transactionDetails")) { 
 }else {
mostCurrent._activity.LoadLayout("payviva",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence(mostCurrent._general._readfk(mostCurrent.activityBA,"MN_214","Πληρωμή με Viva")));
// Fixes the form size to 420 by 248 dip, converted for this screen.
mostCurrent._activity.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (420)));
mostCurrent._activity.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (248)));
_first_time = _firsttime;
// Prefills the amount from starter's _vivaamount, formatted by _formatnumeric2.
mostCurrent._txtvalue.setText(BA.ObjectToCharSequence(mostCurrent._general._formatnumeric2(mostCurrent.activityBA,BA.NumberToString(mostCurrent._starter._vivaamount))));
mostCurrent._txttips.setText(BA.ObjectToCharSequence(mostCurrent._general._formatnumeric2(mostCurrent.activityBA,mostCurrent._txttips.getText())));
mostCurrent._ime.Initialize("");
// Both boxes accept only digits and a dot. The numeric filter value is passed as it stands.
mostCurrent._ime.SetCustomFilter(mostCurrent._txtvalue.getObject(),(int) (12290),"0123456789.");
mostCurrent._ime.SetCustomFilter(mostCurrent._txttips.getObject(),(int) (12290),"0123456789.");
mostCurrent._label1.setText(BA.ObjectToCharSequence(mostCurrent._general._readfk(mostCurrent.activityBA,"MN_61","Ποσό")));
mostCurrent._label2.setText(BA.ObjectToCharSequence("Tip"));
mostCurrent._btnok.setText(BA.ObjectToCharSequence(mostCurrent._general._readfk(mostCurrent.activityBA,"MN_216","Πληρωμή")));
mostCurrent._btncancel.setText(BA.ObjectToCharSequence(mostCurrent._general._readfk(mostCurrent.activityBA,"MN_49","Ακύρωση")));
}
;
return "";
}
/**
 * Starts a new resume handler on every resume, so each return from the payment app runs the
 * callback processing again.
 */
public static void  _activity_resume() throws Exception{
ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
rsub.resume(processBA, null);
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Index 3 is the amount and must be above 0. For example, an amount of 0 is logged in red, shown
 * as a toast and rejected. The remaining indices go to _sendcardsales: 4 tip, 5 order fields, 6
 * marks, 2 signmark, 1 signature.
 */
public static String  _autosend(Object[] _dataobj) throws Exception{
if ((double)(BA.ObjectToNumber(_dataobj[(int) (3)]))<=0) { 
mostCurrent._general._savetolog(mostCurrent.activityBA,"[Color=#ff0000]Ανεπιτυχής συναλλαγή λόγω μηδενικού ποσού.(viva Εσωτ.)[/color]");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(anywheresoftware.b4a.keywords.Common.BA.ObjectToCharSequence("Το ποσό πληρωμής δεν μπορεί να είναι μηδενικό"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
_sendcardsales(BA.ObjectToString(_dataobj[(int) (3)]),BA.ObjectToString(_dataobj[(int) (4)]),BA.ObjectToString(_dataobj[(int) (5)]),BA.ObjectToString(_dataobj[(int) (6)]),BA.ObjectToString(_dataobj[(int) (2)]),BA.ObjectToString(_dataobj[(int) (1)]));
return "";
}
/**
 * Empty target for the WaitFor calls on "msgbox_result". Its event value reaches the resume
 * handler through the result array.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Cancelling clears the transaction id, reports a tip of "0" to communicate, and closes the form.
 */
public static String  _btncancel_click() throws Exception{
mostCurrent._starter._aade_transactionid = "";
_callcomm(BA.NumberToString(0));
mostCurrent._activity.Finish();
return "";
}
/**
 * The tip may not exceed the amount, which shows a toast. An amount of 0 or less is rejected
 * silently. An amount above _vivaamount is also rejected silently when _vivaamount is positive;
 * for example, with _vivaamount 20, an entry of 25 returns.
 */
public static String  _btnok_click() throws Exception{
double _isv_amt = 0;
double _tips = 0;
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
_isv_amt = mostCurrent._starter._tgd._nval(mostCurrent._txtvalue.getText());
_tips = mostCurrent._starter._tgd._nval(mostCurrent._txttips.getText());
if (_tips>_isv_amt) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(anywheresoftware.b4a.keywords.Common.BA.ObjectToCharSequence("Δεν γίνεται τα tips να είναι μεγαλύτερα από το ποσό"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
if (_isv_amt<=0) { 
if (true) return "";};
if (_isv_amt>mostCurrent._starter._vivaamount && mostCurrent._starter._vivaamount>0) { 
if (true) return "";};
// Writes the tip with two decimals and no grouping, so 1.5 becomes "1.50". Only the tip goes back
// into _dataobj; the amount sent is read from index 3 by _autosend.
_dataobj[(int) (4)] = (Object)(anywheresoftware.b4a.keywords.Common.NumberFormat2(_tips,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False));
_autosend(_dataobj);
return "";
}
/**
 * Calls communicate's Payment_Done through a delayed call, so it runs after the current sub
 * returns.
 */
public static String  _callcomm(String _tipamount) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._communicate.getObject()),"Payment_Done",(Object)(_tipamount));
return "";
}
/**
 * Sends a cancel request for a reference number. _signmark becomes the signature data and
 * _signature the signature. The full URI is logged before the app is started.
 */
public static String  _cancelviva(String _referencenumber,String _aadetransactionid,String _signmark,String _signature) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _ipvar = null;
String _packagename = "";
_ipvar = new anywheresoftware.b4a.objects.IntentWrapper();
_packagename = "";
_packagename = anywheresoftware.b4a.keywords.Common.Application.getPackageName();
anywheresoftware.b4a.keywords.Common.LogImpl("4104923152","vivapayclient://pay/v1?appId="+_packagename+"&action=cancel&referencenumber="+_referencenumber+"&callback=mycallbackscheme2://result&aadeProviderId="+mostCurrent._communicate._paroxosid+"&aadeProviderSignatureData="+_signmark+"&aadeProviderSignature="+_signature,0);
_ipvar.Initialize("android.intent.action.VIEW","vivapayclient://pay/v1?appId="+_packagename+"&action=cancel&referencenumber="+_referencenumber+"&callback=mycallbackscheme2://result&aadeProviderId="+mostCurrent._communicate._paroxosid+"&aadeProviderSignatureData="+_signmark+"&aadeProviderSignature="+_signature);
_ipvar.setFlags((int) (268435456));
_ipvar.setFlags((int) (8388608));
try {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_ipvar.getObject()));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(anywheresoftware.b4a.keywords.Common.BA.ObjectToCharSequence("Δεν βρέθηκε η Viva Wallet POS"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Brings the payment app to the front. The resume handler's dialogs use this, and activity_create
 * does too when _state is "openForeground".
 */
public static String  _foregroundviva() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _ipvar = null;
_ipvar = new anywheresoftware.b4a.objects.IntentWrapper();
_ipvar.Initialize("android.intent.action.VIEW","vivapayclient://pay/v1?appId="+anywheresoftware.b4a.keywords.Common.Application.getPackageName()+"&action=foreground&callback=mycallbackscheme2://result");
_ipvar.setFlags((int) (268435456));
_ipvar.setFlags((int) (8388608));
try {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_ipvar.getObject()));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(anywheresoftware.b4a.keywords.Common.BA.ObjectToCharSequence("Δεν βρέθηκε η Viva Wallet POS"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Runs once per process. _dataobj starts as an empty array, so the fill loop does nothing until
 * another module replaces it.
 */
public static String  _process_globals() throws Exception{
_dataobj = new Object[(int) (0)];
{
int length = _dataobj.length;
for (int i = 0; i < length; i++) {
_dataobj[i] = new Object();
}
}
;
_state = "";
_lastid = 0;
return "";
}
/**
 * Splits the callback query on "&" and strips the callback prefix from the first piece. Each piece
 * sets the first field whose key it contains, and the key text is removed to leave the value.
 * Values are not URL-decoded.
 */
public static String  _results(String _data) throws Exception{
String[] _resuri = null;
_resuri = new String[(int) (0)];
Arrays.fill(_resuri,"");
_resuri = Regex.Split("&",_data);
_resuri[(int) (0)] = _resuri[(int) (0)].replace("mycallbackscheme2://result?","");
_result_tipamount = BA.NumberToString(0);
// The checks are case-sensitive. "tipAmount=" does not match "amount=", and "clientTransactionId="
// does not match "transactionId=", because the capital letters differ. A piece containing
// "ISV_amount" is kept out of the amount branch.
for (String _m : _resuri){
if (_m.contains("message=")) { 
_result_message = _m.replace("message=","");
 }else if(_m.contains("status=")) { 
_result_status = _m.replace("status=","");
mostCurrent._starter._aade_status = _result_status;
 }else if(_m.contains("clientTransactionId=")) { 
_result_clienttransactionid = _m.replace("clientTransactionId=","");
anywheresoftware.b4a.keywords.Common.LogImpl("4105119757",_result_transactionid,0);
 }else if(_m.contains("amount=") && _m.contains("ISV_amount")==anywheresoftware.b4a.keywords.Common.False) { 
_result_amount = _m.replace("amount=","");
// Amounts arrive in cents. For example, "amount=1250" becomes 12.5, which is stored as
// NumberToString of that double.
_result_amount = BA.NumberToString(Double.parseDouble(_result_amount)/(double)100);
 }else if(_m.contains("tipAmount=")) { 
_result_tipamount = _m.replace("tipAmount=","");
_result_tipamount = BA.NumberToString(Double.parseDouble(_result_tipamount)/(double)100);
 }else if(_m.contains("verificationMethod=")) { 
_result_verificationmethod = _m.replace("verificationMethod=","");
anywheresoftware.b4a.keywords.Common.LogImpl("4105119766",_result_verificationmethod,0);
 }else if(_m.contains("rrn=")) { 
_result_rrn = _m.replace("rrn=","");
anywheresoftware.b4a.keywords.Common.LogImpl("4105119769",_result_rrn,0);
 }else if(_m.contains("cardType=")) { 
_result_cardtype = _m.replace("cardType=","");
anywheresoftware.b4a.keywords.Common.LogImpl("4105119772",_result_cardtype,0);
 }else if(_m.contains("referenceNumber=")) { 
_result_referencenumber = _m.replace("referenceNumber=","");
anywheresoftware.b4a.keywords.Common.LogImpl("4105119775",_result_referencenumber,0);
 }else if(_m.contains("accountNumber=")) { 
_result_accountnumber = _m.replace("accountNumber=","");
anywheresoftware.b4a.keywords.Common.LogImpl("4105119778",_result_accountnumber,0);
 }else if(_m.contains("authorisationCode=")) { 
_result_authorisationcode = _m.replace("authorisationCode=","");
anywheresoftware.b4a.keywords.Common.LogImpl("4105119781",_result_authorisationcode,0);
 }else if(_m.contains("tid=")) { 
_result_tid = _m.replace("tid=","");
anywheresoftware.b4a.keywords.Common.LogImpl("4105119784",_result_tid,0);
 }else if(_m.contains("orderCode=")) { 
_result_ordercode = _m.replace("orderCode=","");
anywheresoftware.b4a.keywords.Common.LogImpl("4105119787",_result_ordercode,0);
 }else if(_m.contains("transactionDate=")) { 
_result_transactiondate = _m.replace("transactionDate=","");
anywheresoftware.b4a.keywords.Common.LogImpl("4105119790",_result_transactiondate,0);
 }else if(_m.contains("transactionId=")) { 
_result_transactionid = _m.replace("transactionId=","");
anywheresoftware.b4a.keywords.Common.LogImpl("4105119793",_result_transactionid,0);
 }else if(_m.contains("shortOrderCode=")) { 
_result_shortordercode = _m.replace("shortOrderCode=","");
anywheresoftware.b4a.keywords.Common.LogImpl("4105119796",_result_shortordercode,0);
 }else if(_m.contains("aadeTransactionId")) { 
_aadetransactionid = _m.replace("aadeTransactionId=","");
anywheresoftware.b4a.keywords.Common.LogImpl("4105119799",_aadetransactionid,0);
 }else if(_m.contains("action=")) { 
_result_action = _m.replace("action=","");
anywheresoftware.b4a.keywords.Common.LogImpl("4105119802",_result_action,0);
 };
 }
;
if ((_result_tipamount).equals("")) { 
_result_tipamount = BA.NumberToString(0);};
// A failed sale resets the id and reference fields to fixed values and the tip to "0", and sets
// the date to today's DateTime.Date with "/" replaced by "-".
if ((_result_status).equals("fail")) { 
_aadetransactionid = "";
_result_transactionid = "-";
_result_referencenumber = "0";
_result_tipamount = BA.NumberToString(0);
_result_transactiondate = DateTime.Date(DateTime.getNow()).replace("/","-");
 };
return "";
}
/**
 * Saves mark, signature and a fresh unique key in starter. The key becomes the request's
 * clientTransactionId, and the callback's AllTrans row is later matched to it by the details
 * lookup.
 */
public static String  _salesviva(String _amt,String _cons,String _orderuniqflds,String _marks,String _signmark,String _signature) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _ipvar = null;
String _packagename = "";
String _consamt = "";
_ipvar = new anywheresoftware.b4a.objects.IntentWrapper();
_packagename = "";
_packagename = anywheresoftware.b4a.keywords.Common.Application.getPackageName();
mostCurrent._starter._aade_mark = _marks;
mostCurrent._starter._aade_signature = _signmark;
mostCurrent._starter._aade_uniqueid = mostCurrent._general._getuniquekey(mostCurrent.activityBA);
// Turns the tip into whole cents, so "2.5" becomes "250". When _installments is above 0,
// installment parameters are appended to this string, which is why the recorded tip below keeps
// only the part before "&".
_consamt = anywheresoftware.b4a.keywords.Common.NumberFormat2((double)(Double.parseDouble(_cons)*100),(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
if (Double.parseDouble(mostCurrent._starter._installments)>0) { 
_consamt = _consamt+"&withInstallments=true&preferredInstallments="+mostCurrent._starter._installments;};
// Amount is in cents like the tip. The provider id replaces the first character of _paroxosid with
// "1"; for example, "A234" becomes "1234". _signature is sent as the signature data and _signmark
// as the signature.
_ipvar.Initialize("android.intent.action.VIEW","vivapayclient://pay/v1?appId="+_packagename+"&action=sale&clientTransactionId="+mostCurrent._starter._aade_uniqueid+"&amount="+anywheresoftware.b4a.keywords.Common.NumberFormat2((double)(Double.parseDouble(_amt)*100),(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+"&tipAmount="+_consamt+"&show_receipt="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False)+"&show_transaction_result="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False)+"&show_rating="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True)+"&aadeProviderId="+"1"+mostCurrent._communicate._paroxosid.substring((int) (1))+"&aadeProviderSignatureData="+_signature+"&aadeProviderSignature="+_signmark+"&callback=mycallbackscheme2://result");
_ipvar.setFlags((int) (268435456));
_ipvar.setFlags((int) (8388608));
// the tip amount is the part of _consamt before any installment parameters
mostCurrent._general._addpostrans(mostCurrent.activityBA,BA.NumberToString(10),"Αγορά","VivaSoftPos","Viva","Εσωτερική Viva",mostCurrent._starter._terminalid,_orderuniqflds,_signmark,_marks,mostCurrent._starter._aade_uniqueid,BA.NumberToString(-1),mostCurrent._starter._totalamount,anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_consamt.split("&")[0])/(double)100,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.False),"",mostCurrent._starter._aade_transactionid,_result_referencenumber,mostCurrent._starter._aade_xml,(int) (Double.parseDouble(mostCurrent._starter._aa)),(int) (Double.parseDouble(mostCurrent._starter._uniqueorder)),_signature,mostCurrent._starter._aade_ekt,mostCurrent._starter._tgan._fmarks);
// The sale has already been recorded through _addpostrans with response -1 and the tip in decimals
// (250 becomes 2.5), so the record exists before the payment app runs. If the app cannot be
// started, the failure is logged in red and shown as a toast.
try {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_ipvar.getObject()));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._general._savetolog(mostCurrent.activityBA,"[Color=#ff0000]Ανεπιτυχής συναλλαγή λόγω μη εύρεσης της εφαρμογής VivaTerminal.(viva Εσωτ.)[/color]");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(anywheresoftware.b4a.keywords.Common.BA.ObjectToCharSequence("Δεν βρέθηκε η Viva Wallet POS"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Clearing _first_time lets the next resume process the callback. When the enviva setting is off,
 * the activity instead reports a tip of "0", clears the transaction id and closes.
 */
public static String  _sendcardsales(String _amt,String _cons,String _orderuniqflds,String _marks,String _signmark,String _signature) throws Exception{
_first_time = anywheresoftware.b4a.keywords.Common.False;
if (mostCurrent._starter._tgd._parsebooleanfromint(mostCurrent._general._readini(mostCurrent.activityBA,"enviva"))) { 
_salesviva(_amt,_cons,_orderuniqflds,_marks,_signmark,_signature);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(anywheresoftware.b4a.keywords.Common.BA.ObjectToCharSequence("Δεν έχετε ενεργοποιήσει την εσωτερική Viva"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._starter._aade_transactionid = "";
_callcomm(BA.NumberToString(0));
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Empty target for the WaitFor on "sendparastagaindone". The Boolean sent by communicate reaches
 * the resume handler through the result array.
 */
public static void  _sendparastagaindone(boolean _done) throws Exception{
}
/**
 * Asks the payment app for details of a client transaction on a given source terminal. The answer
 * returns as a "transactionDetails" callback.
 */
public static String  _transactiondetailsviva(String _clienttransactionid,String _sourcetid) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _ipvar = null;
_ipvar = new anywheresoftware.b4a.objects.IntentWrapper();
_ipvar.Initialize("android.intent.action.VIEW","vivapayclient://pay/v1?appId="+anywheresoftware.b4a.keywords.Common.Application.getPackageName()+"&action=transactionDetails&clientTransactionId="+_clienttransactionid+"&sourceTerminalId="+_sourcetid+"&callback=mycallbackscheme2://result");
_ipvar.setFlags((int) (268435456));
_ipvar.setFlags((int) (8388608));
try {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_ipvar.getObject()));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(anywheresoftware.b4a.keywords.Common.BA.ObjectToCharSequence("Δεν βρέθηκε η Viva Wallet POS"),anywheresoftware.b4a.keywords.Common.False);
// When the app cannot be started, false is reported to actmsgbox's sendParastAgainDone. This is
// the same sub the resume handler calls with true when a details callback has been handled.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._actmsgbox.getObject()),"sendParastAgainDone",(Object)(anywheresoftware.b4a.keywords.Common.False));
 };
return "";
}
}
