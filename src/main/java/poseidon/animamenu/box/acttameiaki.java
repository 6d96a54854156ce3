/*
 * Runs a sales-entry screen: product buttons and a numeric price keypad fill a five-column table,
 * and static fields hold the typed price state, the table total (_sum1) and the cash tendered
 * through the coin panel (_sum2). The Activity methods follow the B4A lifecycle: one processBA is
 * created per process, and once the first layout has a real size activity_create, activity_resume
 * and key events are raised into the static subs. Price entry works directly on the label text
 * through _calculate and _remove1, and every table edit ends in _refreshsyn. _printwithoutbutton
 * runs a resumable dialog sequence that either queues the receipt in
 * _serverservice._exoftakeawaymap at once or loads a terminal picker whose OK button queues it
 * with a terminal and tip. _call_paymentcards signs the receipt data and starts a card transaction
 * with the client class chosen by the configured protocol. Most subs reach views through
 * mostCurrent, so they need a live, laid-out instance.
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
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class acttameiaki extends Activity implements B4AActivity{
	/**
	 * Instance whose views the static subs use; set in onCreate and onResume, cleared in onPause
	 * unless dontPause is set, and compared against `this` to drop callbacks that reach an older
	 * instance.
	 */
	public static acttameiaki mostCurrent;
	/**
	 * Set by WaitForLayout once the layout has a nonzero width, and reset by each onCreate, so the
	 * create/resume sequence runs once per instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised; it is passed to that
	 * event as the first-time flag and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by all instances of this activity and built once, on the first onCreate; later
	 * instances reuse it and only create their own activityBA.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    /**
     * Cached answers to subExists for the key events; null until the first key event, then fixed
     * for the life of the instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Size of each product button in pixels, computed in _globals as 10% of the height and a
     * quarter of half the width.
     */
    public static int _buttonheight = 0;
public static int _buttonwidth = 0;
/**
 * Table row last clicked, or -1 when none; plus, minus and remove act on it, and remove sets it
 * back to -1.
 */
public static int _crow = 0;
/**
 * Keypad state for the price label: 1 means no digit typed, and each typed digit adds one ("00"
 * adds two), up to 5, at which point further digits are ignored.
 */
public static int _currentdecimal = 0;
/**
 * Total of the filled table rows, rebuilt by _refreshsyn; _sum2 below is the cash tendered, built
 * up by _calculate2 and cleared by the cancel button, the cash label and _reset.
 */
public static double _sum1 = 0;
public static double _sum2 = 0;
/**
 * Last line number written to column 0; it only grows as new rows are added and is reset to 0 by
 * _reset, while removed rows keep their numbers.
 */
public static int _productnum = 0;
public static boolean _isvivaenabled = false;
/**
 * Tag of the selected terminal button; _terminalok_click copies it into _iscard, which is appended
 * to the queued receipt message and is "" for a cash payment.
 */
public static String _datatosend = "";
public static String _iscard = "";
public static double _paysum = 0;
public Common __c = null;
/**
 * Five columns: 0 line number, 1 product name, 2 price with a comma, 3 quantity, 4 product code;
 * an empty name in column 1 marks a removed row that can be reused.
 */
public table _tableproducts = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnclear = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnremoveelem = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnnum1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnnum2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnnum3 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnnum4 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnnum5 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnnum6 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnnum7 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnnum8 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnnum0 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnnum00 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblprice = null;
public tgrecordset _rscat = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnnum9 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnprint = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnexit = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblsum = null;
public anywheresoftware.b4a.objects.EditTextWrapper _editremain = null;
public anywheresoftware.b4a.objects.EditTextWrapper _editpay = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img5e = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img10e = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img10c = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img20c = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img50c = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img1e = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img2e = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img20e = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img50e = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnleuros = null;
public anywheresoftware.b4a.objects.IME _im = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpay = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblremain = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnacc = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncan = null;
/**
 * Product button last clicked, kept so its highlight can be undone when another product is picked.
 */
public anywheresoftware.b4a.objects.ButtonWrapper _clickedlabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcash = null;
public Object _ion = null;
public anywheresoftware.b4a.objects.PanelWrapper _background = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _terminalscrollview = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _terminallscrollview2 = null;
/**
 * Terminal button last picked in the payment picker, kept so its highlight can be undone.
 */
public anywheresoftware.b4a.objects.ButtonWrapper _lastbutton = null;
public anywheresoftware.b4a.objects.EditTextWrapper _terminalamt1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _terminalcomma = null;
public anywheresoftware.b4a.objects.LabelWrapper _terminaltitle = null;
public anywheresoftware.b4a.objects.LabelWrapper _terminaltitle2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _terminaltitle3 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _terminalamt2 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _terminalinstedit = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _terminalpreload = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _terminaltax = null;
public anywheresoftware.b4a.objects.ButtonWrapper _terminalok = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _terminalinst = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _terminaltip = null;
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
        mostCurrent = this;
        // The first instance of the process builds processBA and loads the event subs from this
        // class; later instances finish any earlier instance still held in previousOne so only one
        // stays alive.
        if (processBA == null) {
            (processBA = new BA(getApplicationContext(), null, null, "poseidon.animamenu.box",
                    "poseidon.animamenu.box.acttameiaki")).loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else {
            WeakReference<Activity> previousOne = acttameiaki.previousOne;
            if (previousOne != null) {
                Activity activity = previousOne.get();
                if (activity != null && activity != this) {
                    BA.LogInfo("Killing previous instance (acttameiaki).");
                    activity.finish();
                }
            }
        }
        // Events are held back as paused until afterFirstLayout has created the activity-level BA
        // and raised activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, matching the fullScreen constant.
        getWindow().setFlags(1024, 1024);
        // Cleared so nothing is routed to the previous instance's activityBA before
        // afterFirstLayout registers the new one.
        processBA.sharedProcessBA.activityBA = null;
        setContentView(this.layout = new BALayout(this));
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // WaitForLayout is posted here only when startFromActivity returns true; otherwise the
        // runnable is handed to the starter helper.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout was being waited for; only
        // mostCurrent goes on.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, acttameiaki.processBA, "poseidon.animamenu.box",
                "poseidon.animamenu.box.acttameiaki");
        // Held weakly so the process-level BA does not keep a finished activity alive.
        acttameiaki.processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // Restarts generated view ids for the views this instance's layouts will create.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(acttameiaki.processBA)) {
            if (isFirst) {
                acttameiaki.processBA.raiseEvent2(null, true, "SHELL", false);
            }
            BA processBA = acttameiaki.processBA;
            processBA.raiseEvent2(null, true, "CREATE", true, "poseidon.animamenu.box.acttameiaki", processBA,
                    activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals are set up before the activity globals, and both before activity_create,
        // so the create sub finds its wrappers built by _globals.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo(new StringBuilder().append("** Activity (acttameiaki) Create ").append(isFirst ? "(first time)" : "")
                .append(" **").toString());
        acttameiaki.processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create may start another activity, so mostCurrent is checked again before
        // raising resume.
        if (this != mostCurrent) {
            return;
        }
        acttameiaki.processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (acttameiaki) Resume **");
        acttameiaki.processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called reflectively so menu items added during activity_create
        // are shown; any failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // The list is made lazily, so it stays null when no item was added and onCreateOptionsMenu
        // then reports no menu.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick sub exists;
            // reflection is used and failures are only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the whole menu, and the items from addMenuItem are
        // then not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        }
        ArrayList<B4AMenuItem> menuItems = this.menuItems;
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
                        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, used only for items flagged
                        // addToBar.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Event names are lower-cased with BA.cul, so the raised sub is eventName + "_click"
            // in lower case.
            menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the action bar home item is handled here; it raises activity_actionbarhomeclick.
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
        return acttameiaki.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            return true;
        }
        // subExists is looked up once and cached in onKeySubExist.
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // Key code 4 is KeyEvent.KEYCODE_BACK; on API 18 and up the back key is always
            // consumed here and handled on the next message-loop pass through HandleKeyDelayed.
            if (keyCode == 4 && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = keyCode;
                BA.handler.post(delayed);
                return true;
            }
            // Other keys are raised at once; runDirectly returns false only when the sub returned
            // false for a key other than back, so the default handling then runs.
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
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            // A sub that returns nothing (null) counts as handled, as does true.
            if (handled == null || handled) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one so later getIntent calls see it.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses that arrive before afterFirstLayout made _activity, or for an instance that is no
        // longer current, raise no event.
        if (_activity == null) {
            return;
        }
        if (this != mostCurrent) {
            return;
        }
        Msgbox.dismiss(true);
        // With dontPause set, activity_pause is still raised but the process is not marked paused
        // and mostCurrent is kept.
        if (!dontPause) {
            BA.LogInfo("** Activity (acttameiaki) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (acttameiaki) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null) {
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // An instance that is paused without finishing is remembered so the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed instance must not be finished again by a later onCreate.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activityBA is null until afterFirstLayout; the first resume is raised there, so a
        // ResumeMessage is posted only on later resumes.
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int index = 0; index < permissions.length; index++) {
            // A grant result of 0 is PackageManager.PERMISSION_GRANTED; each permission raises its
            // own activity_permissionresult event with the name and a granted flag.
            Object[] args = {permissions[index], grantResults[index] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // Looks up the ".main" class of the application package by reflection; any failure,
            // including a missing class or method, is rethrown as a RuntimeException.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * Builds the screen: sets orientation on first run, loads the layout, lays out up to 12 product
 * buttons in a grid, sets up the five-column product table and labels the exit and print buttons
 * with an icon and text.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _panelproducts = null;
B4XViewWrapper _panelview = null;
int _i = 0;
int _col = 0;
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _b1 = null;
anywheresoftware.b4a.objects.CSBuilder _csb = null;
// Only on the first create: approximate screen sizes under 7 get _setorientation(1), larger ones
// get _setorientation(0) and _islandscape set to true.
if (_firsttime) { 
mostCurrent._starter._islandscape = Common.False;
if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize()<7) { 
mostCurrent._general._setorientation(mostCurrent.activityBA,(short) (1));
 }else {
mostCurrent._general._setorientation(mostCurrent.activityBA,(short) (0));
mostCurrent._starter._islandscape = Common.True;
 };
 };
mostCurrent._activity.LoadLayout("actTameiaki",mostCurrent.activityBA);
mostCurrent._im.Initialize("IM");
// _globals sets _currentdecimal to 0, so the keypad starts here at 1 with the label at zero.
_currentdecimal = (int) (1);
mostCurrent._lblprice.setText(BA.ObjectToCharSequence("0,00 "+BA.ObjectToString(Common.Chr((int) (0x20ac)))));
// Up to 12 products flagged IsTamiaki, highest iOrdinal first; 12 buttons fill three rows of four.
mostCurrent._rscat = mostCurrent._starter._tgd._gettgrecordset("select code, name, tguniquefield,UnitPrice3 from products where IsTamiaki=1 order by iOrdinal DESC Limit 12","Products");
_panelproducts = new anywheresoftware.b4a.objects.PanelWrapper();
_panelproducts.Initialize(mostCurrent.activityBA,"");
_panelview = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _panelproducts.getObject());
_panelview.SetColorAndBorder(0,Common.DipToCurrent((int) (3)),0,Common.DipToCurrent((int) (5)));
// The button panel sits 5 dip from the top-left corner and takes 52.25% of the width and 31% of
// the height.
mostCurrent._activity.AddView((android.view.View)(_panelproducts.getObject()),Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (5)),Common.PerXToCurrent((float) (52.25),mostCurrent.activityBA),Common.PerYToCurrent((float) (31),mostCurrent.activityBA));
{
// Record positions are 1-based, so _i runs from 1 to the record count and also drives the grid
// position below.
final int limit = mostCurrent._rscat._recordcount();
_i = (int) (1) ;
for (;_i <= limit ;_i = _i + 1 ) {
mostCurrent._rscat._move(_i);
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b.Initialize(mostCurrent.activityBA,"btn");
_b.setTextSize((float) (15));
// The product code goes into the button tag; _btn_click uses it to look up the stored price and
// stores it in column 4.
_b.setTag(mostCurrent._starter._tgd._vfieldval(BA.ObjectToString(mostCurrent._rscat._getfield("code"))));
_b.setText(BA.ObjectToCharSequence(mostCurrent._starter._tgd._vfieldval(BA.ObjectToString(mostCurrent._rscat._getfield("name")))));
_b1 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_b1.Initialize2(Common.Colors.ARGB((int) (255),(int) (100),(int) (100),(int) (100)),Common.DipToCurrent((int) (15)),Common.DipToCurrent((int) (2)),Common.Colors.RGB((int) (200),(int) (200),(int) (200)));
_b.setBackground((android.graphics.drawable.Drawable)(_b1.getObject()));
// four product buttons per row
_col = (int) ((_i%4));
// Position 0 of i mod 4 is the fourth column of the row before; e.g. i=8 gives x = 5dip +
// (w+1dip)*3 and row 8/4-1 = 1, while i=5 gives column 0 at x = 5dip and row Floor(5/4) = 1.
if ((_col==0)) { 
_panelproducts.AddView((android.view.View)(_b.getObject()),Common.DipToCurrent((int) (5))+(_buttonwidth+Common.DipToCurrent((int) (1)))*3,(int) (Common.DipToCurrent((int) (2))+(_buttonheight+Common.DipToCurrent((int) (1)))*(((double)(double)(_i)/(double)4)-1)),_buttonwidth,_buttonheight);
 }else {
_panelproducts.AddView((android.view.View)(_b.getObject()),Common.DipToCurrent((int) (5))+(_buttonwidth+Common.DipToCurrent((int) (1)))*(_col-1),(int) (Common.DipToCurrent((int) (2))+(_buttonheight+Common.DipToCurrent((int) (1)))*(Common.Floor(((double)(double)(_i)/(double)4)))),_buttonwidth,_buttonheight);
 };
 }
};
// The record set is read fully above and closed before the table is built.
mostCurrent._rscat._close();
// Five columns, with events raised under the TableProducts prefix into this module.
mostCurrent._tableproducts._initialize(mostCurrent.activityBA,acttameiaki.getObject(),"TableProducts",(int) (5));
mostCurrent._tableproducts._rowheight = Common.DipToCurrent((int) (50));
mostCurrent._tableproducts._addtoactivity(mostCurrent._activity,(int) (0),Common.PerYToCurrent((float) (32),mostCurrent.activityBA),Common.PerXToCurrent((float) (70),mostCurrent.activityBA),Common.PerYToCurrent((float) (52),mostCurrent.activityBA));
mostCurrent._tableproducts._colorline2 = Common.Colors.RGB((int) (128),(int) (203),(int) (205));
mostCurrent._tableproducts._colorselected = Common.Colors.RGB((int) (68),(int) (113),(int) (114));
mostCurrent._tableproducts._clearall();
mostCurrent._tableproducts._setheader(new String[]{"Αρ.","Περιγραφή","Τιμή","Ποσότητα",""});
// Column 4 (product code) gets width 0, so it is kept in the table but not shown.
mostCurrent._tableproducts._setcolumnswidths(new int[]{(int) (44),(int) (534),(int) (189),(int) (133),(int) (0)});
// Keeps the coin panel above the table that was just added after the layout.
mostCurrent._pnleuros.BringToFront();
// The 'enviva' setting decides whether _printwithoutbutton offers a card payment even when
// _ecrenabled is false.
_isvivaenabled = mostCurrent._starter._tgd._parsebooleanfromint(mostCurrent._general._readini(mostCurrent.activityBA,"enviva"));
_csb = new anywheresoftware.b4a.objects.CSBuilder();
// The OT6 model gets smaller icon bitmaps, button text at 80% of the exit button's text size and a
// slightly smaller total label.
if ((mostCurrent._starter._modelname).equals("OT6")) { 
_csb.Initialize().Image((android.graphics.Bitmap)(mostCurrent._general._fontawesometobitmap(mostCurrent.activityBA,BA.ObjectToString(Common.Chr((int) (0xf00d))),Common.DipToCurrent((int) (37)),Common.Colors.White).getObject()),Common.DipToCurrent((int) (30)),Common.DipToCurrent((int) (30)),Common.True).Size((int) (mostCurrent._btnexit.getTextSize()*0.8)).Append(BA.ObjectToCharSequence("  Ακύρωση")).PopAll();
mostCurrent._btnexit.setText(BA.ObjectToCharSequence(_csb.getObject()));
_csb.Initialize().VerticalAlign(Common.DipToCurrent((int) (4))).Image((android.graphics.Bitmap)(mostCurrent._general._fontawesometobitmap(mostCurrent.activityBA,BA.ObjectToString(Common.Chr((int) (0xf02f))),Common.DipToCurrent((int) (35)),Common.Colors.White).getObject()),Common.DipToCurrent((int) (30)),Common.DipToCurrent((int) (30)),Common.False).Size((int) (mostCurrent._btnexit.getTextSize()*0.8)).VerticalAlign(-Common.DipToCurrent((int) (1))).Append(BA.ObjectToCharSequence("  Εκτύπωση")).PopAll();
mostCurrent._btnprint.setText(BA.ObjectToCharSequence(_csb.getObject()));
mostCurrent._lblsum.setTextSize((float) (mostCurrent._lblsum.getTextSize()*0.9));
 }else {
_csb.Initialize().Image((android.graphics.Bitmap)(mostCurrent._general._fontawesometobitmap(mostCurrent.activityBA,BA.ObjectToString(Common.Chr((int) (0xf00d))),Common.DipToCurrent((int) (40)),Common.Colors.White).getObject()),Common.DipToCurrent((int) (30)),Common.DipToCurrent((int) (30)),Common.True).VerticalAlign(-Common.DipToCurrent((int) (5))).Append(BA.ObjectToCharSequence("  Ακύρωση")).PopAll();
mostCurrent._btnexit.setText(BA.ObjectToCharSequence(_csb.getObject()));
_csb.Initialize().Image((android.graphics.Bitmap)(mostCurrent._general._fontawesometobitmap(mostCurrent.activityBA,BA.ObjectToString(Common.Chr((int) (0xf02f))),Common.DipToCurrent((int) (40)),Common.Colors.White).getObject()),Common.DipToCurrent((int) (30)),Common.DipToCurrent((int) (30)),Common.True).VerticalAlign(-Common.DipToCurrent((int) (1))).Append(BA.ObjectToCharSequence("  Εκτύπωση")).PopAll();
mostCurrent._btnprint.setText(BA.ObjectToCharSequence(_csb.getObject()));
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Returns true (key consumed) after opening the confirm dialog when the first table row holds a
 * product; otherwise returns false so the back key closes the activity.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
// ask before leaving while the table still holds products
if (_keycode==Common.KeyCodes.KEYCODE_BACK && mostCurrent._tableproducts._size()!=0 && (mostCurrent._tableproducts._getvalue((int) (1),(int) (0))).equals("") == false) { 
_openmsgbox();
return true;
 };
return false;
}
/**
 * Adds the pressed product to the table: the typed price wins, and when the label is still zero
 * the product's stored unitprice3 is used; a zero price is refused with a message.
 */
public static String  _btn_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
int _i = 0;
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
// Sender is the product button created in _activity_create, whose tag is the product code.
_b.setObject((android.widget.Button)(Common.Sender(mostCurrent.activityBA)));
if ((mostCurrent._lblprice.getText()).equals("0,00 "+BA.ObjectToString(Common.Chr((int) (0x20ac))))) {
// executeone returns the value as a string; only a value other than "0" replaces the zero label,
// formatted by _general._formatnumeric.
if ((mostCurrent._starter._tgd._executeone("select unitprice3 from products where code = '"+BA.ObjectToString(_b.getTag())+"'")).equals(BA.NumberToString(0)) == false) { 
mostCurrent._lblprice.setText(BA.ObjectToCharSequence(mostCurrent._general._formatnumeric(mostCurrent.activityBA,mostCurrent._starter._tgd._executeone("select unitprice3 from products where code = '"+BA.ObjectToString(_b.getTag())+"'"))));
 };
 };
// Still zero means neither a typed nor a stored price exists, so nothing is added.
if ((mostCurrent._lblprice.getText()).equals("0,00 "+BA.ObjectToString(Common.Chr((int) (0x20ac))))) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("\u0397 \u03c4\u03b9\u03bc\u03ae \u03c3\u03c4\u03b7\u03bd \u03b1\u03c0\u03cc\u03b4\u03b5\u03b9\u03be\u03b7 \u03b4\u03b5\u03bd \u03bc\u03c0\u03bf\u03c1\u03b5\u03af \u03bd\u03b1 \u03b5\u03af\u03bd\u03b1\u03b9 \u03bc\u03b7\u03b4\u03b5\u03bd\u03b9\u03ba\u03ae"),BA.ObjectToCharSequence("\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1"),processBA);
return "";
 };
// Undoes the highlight of the previous product button before highlighting this one.
if (mostCurrent._clickedlabel.IsInitialized()) { 
mostCurrent._clickedlabel.setTextColor(Common.Colors.White);
mostCurrent._clickedlabel.setTypeface(Common.Typeface.DEFAULT);
 };
mostCurrent._clickedlabel = _b;
_b.setTypeface(Common.Typeface.DEFAULT_BOLD);
mostCurrent._clickedlabel.setTextColor(Common.Colors.RGB((int) (152),(int) (245),(int) (255)));
{
// Looks for a row blanked by _btnremoveelem_click; filling it keeps its old line number in column
// 0.
final int limit = (int) (mostCurrent._tableproducts._size()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + 1 ) {
// reuse the first emptied row
if ((mostCurrent._tableproducts._getvalue((int) (1),_i)).equals("")) { 
// Name, price without the currency suffix, quantity 1 and product code go into columns 1 to 4.
mostCurrent._tableproducts._setvalue((int) (1),_i,_b.getText());
mostCurrent._tableproducts._setvalue((int) (2),_i,mostCurrent._lblprice.getText().replace(" "+BA.ObjectToString(Common.Chr((int) (0x20ac))),""));
mostCurrent._tableproducts._setvalue((int) (3),_i,"1");
mostCurrent._tableproducts._setvalue((int) (4),_i,BA.ObjectToString(_b.getTag()));
_currentdecimal = (int) (1);
// The customer display gets the name and the price with the comma turned into a dot, e.g. "3,50"
// becomes 3.5.
if (mostCurrent._communicate._zcs.IsInitialized()==Common.True) { 
_setlcdscreen(_b.getText(),(double)(Double.parseDouble(mostCurrent._lblprice.getText().replace(" "+BA.ObjectToString(Common.Chr((int) (0x20ac))),"").replace(",","."))));
 };
// The label's last price is kept in its tag before the label is reset to zero for the next entry.
mostCurrent._lblprice.setTag((Object)(mostCurrent._lblprice.getText().replace(" "+BA.ObjectToString(Common.Chr((int) (0x20ac))),"")));
mostCurrent._lblprice.setText(BA.ObjectToCharSequence("0,00 "+BA.ObjectToString(Common.Chr((int) (0x20ac)))));
_refreshsyn();
return "";
 };
 }
};
// No free row was found, so a new row gets the next line number.
_productnum = (int) (_productnum+1);
mostCurrent._tableproducts._addrow(new String[]{BA.NumberToString(_productnum),_b.getText(),mostCurrent._lblprice.getText().replace(" "+BA.ObjectToString(Common.Chr((int) (0x20ac))),""),"1",BA.ObjectToString(_b.getTag())});
_currentdecimal = (int) (1);
if (mostCurrent._communicate._zcs.IsInitialized()==Common.True) { 
_setlcdscreen(_b.getText(),(double)(Double.parseDouble(mostCurrent._lblprice.getText().replace(" "+BA.ObjectToString(Common.Chr((int) (0x20ac))),"").replace(",","."))));};
mostCurrent._lblprice.setTag((Object)(mostCurrent._lblprice.getText().replace(" "+BA.ObjectToString(Common.Chr((int) (0x20ac))),"")));
mostCurrent._lblprice.setText(BA.ObjectToCharSequence("0,00 "+BA.ObjectToString(Common.Chr((int) (0x20ac)))));
_refreshsyn();
return "";
}
/**
 * Accepts the cash counted on the coin panel: hides the panel, copies the amount from the cash
 * label into the pay label and recomputes the change.
 */
public static String  _btnacc_click() throws Exception{
mostCurrent._pnleuros.setEnabled(Common.False);
mostCurrent._pnleuros.setVisible(Common.False);
// The prefix of the cash label is stripped so only "12,50 €"-style text follows the pay label's
// own prefix.
mostCurrent._lblpay.setText(BA.ObjectToCharSequence("Πληρωμή : "+mostCurrent._lblcash.getText().replace("Σύνολο : ","")));
_lblpay_textchanged();
return "";
}
/**
 * Closes the coin panel and drops the counted cash; the cash label text is left as it was.
 */
public static String  _btncan_click() throws Exception{
mostCurrent._pnleuros.setEnabled(Common.False);
mostCurrent._pnleuros.setVisible(Common.False);
_sum2 = 0;
return "";
}
/**
 * Opens the coin panel only when it is hidden; the panel is closed by the accept and cancel
 * buttons.
 */
public static String  _btncash_click() throws Exception{
if (mostCurrent._pnleuros.getVisible()==Common.False) { 
mostCurrent._pnleuros.setEnabled(Common.True);
mostCurrent._pnleuros.setVisible(Common.True);
 };
return "";
}
public static String  _btnclear_click() throws Exception{
_calculate("Clear");
return "";
}
/**
 * Goes through the back-key logic so a filled table asks for confirmation; the activity finishes
 * at once only when that returns false.
 */
public static String  _btnexit_click() throws Exception{
if (_activity_keypress(Common.KeyCodes.KEYCODE_BACK)==Common.False) { 
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Lowers the selected row's quantity by one, never below 1; nothing happens with no selection, an
 * emptied row or a quantity under 2.
 */
public static String  _btnminus_click() throws Exception{
if (_crow==-1 || (mostCurrent._tableproducts._getvalue((int) (3),_crow)).equals("") || (double)(Double.parseDouble(mostCurrent._tableproducts._getvalue((int) (3),_crow)))<2) { 
return "";
 };
// Quantities are parsed as doubles and written back with BA.NumberToString; the price label is
// reset so a half-typed price is dropped.
mostCurrent._tableproducts._setvalue((int) (3),_crow,BA.NumberToString((double)(Double.parseDouble(mostCurrent._tableproducts._getvalue((int) (3),_crow)))-1));
mostCurrent._lblprice.setText(BA.ObjectToCharSequence("0,00 "+BA.ObjectToString(Common.Chr((int) (0x20ac)))));
_currentdecimal = (int) (1);
_refreshsyn();
return "";
}
public static String  _btnmoveback_click() throws Exception{
_calculate("goback");
return "";
}
/**
 * Each keypad button feeds one digit, or "00", into _calculate as a string.
 */
public static String  _btnnum0_click() throws Exception{
_calculate("0");
return "";
}
public static String  _btnnum00_click() throws Exception{
_calculate("00");
return "";
}
public static String  _btnnum1_click() throws Exception{
_calculate("1");
return "";
}
public static String  _btnnum2_click() throws Exception{
_calculate("2");
return "";
}
public static String  _btnnum3_click() throws Exception{
_calculate("3");
return "";
}
public static String  _btnnum4_click() throws Exception{
_calculate("4");
return "";
}
public static String  _btnnum5_click() throws Exception{
_calculate("5");
return "";
}
public static String  _btnnum6_click() throws Exception{
_calculate("6");
return "";
}
public static String  _btnnum7_click() throws Exception{
_calculate("7");
return "";
}
public static String  _btnnum8_click() throws Exception{
_calculate("8");
return "";
}
public static String  _btnnum9_click() throws Exception{
_calculate("9");
return "";
}
/**
 * Raises the selected row's quantity by one up to 20; at 20 or more the click is ignored.
 */
public static String  _btnplus_click() throws Exception{
if (_crow==-1 || (mostCurrent._tableproducts._getvalue((int) (3),_crow)).equals("") || (double)(Double.parseDouble(mostCurrent._tableproducts._getvalue((int) (3),_crow)))>19) { 
return "";
 };
mostCurrent._tableproducts._setvalue((int) (3),_crow,BA.NumberToString((double)(Double.parseDouble(mostCurrent._tableproducts._getvalue((int) (3),_crow)))+1));
mostCurrent._lblprice.setText(BA.ObjectToCharSequence("0,00 "+BA.ObjectToString(Common.Chr((int) (0x20ac)))));
_currentdecimal = (int) (1);
_refreshsyn();
return "";
}
public static String  _btnprint_click() throws Exception{
_printwithoutbutton();
return "";
}
/**
 * Blanks columns 1 to 4 of the selected row instead of deleting it, so the row keeps its line
 * number and is reused by the next product.
 */
public static String  _btnremoveelem_click() throws Exception{
if (_crow==-1 || mostCurrent._tableproducts._size()==0) { 
return "";};
mostCurrent._tableproducts._setvalue((int) (1),_crow,"");
mostCurrent._tableproducts._setvalue((int) (2),_crow,"");
mostCurrent._tableproducts._setvalue((int) (3),_crow,"");
mostCurrent._tableproducts._setvalue((int) (4),_crow,"");
_crow = (int) (-1);
_refreshsyn();
return "";
}
/**
 * Handles keypad input on the price label text: digits are shifted in from the right in "0,00 €"
 * form, "Clear" resets to zero and "goback" calls _remove1.
 */
public static String  _calculate(String _inp) throws Exception{
double _check = 0;
String _tmp = "";
if (Common.IsNumber(_inp)) { 
// Current label value as a number, e.g. "0,00 €" gives 0.0, used only to ignore leading zeros.
_check = (double)(Double.parseDouble(mostCurrent._lblprice.getText().replace(",",".").replace(" "+BA.ObjectToString(Common.Chr((int) (0x20ac))),"")));
// With the label still at zero, "0" and "00" change nothing and _currentdecimal stays as it was.
if ((_inp.equals("00") || _inp.equals("0")) && _check==0) { 
return "";};
if (Double.parseDouble(_inp)>=Double.parseDouble("0") && Double.parseDouble(_inp)<=Double.parseDouble("9") || _inp.equals("00")) { 
// digits are shifted in from the right of the price
_tmp = mostCurrent._lblprice.getText().replace(" "+BA.ObjectToString(Common.Chr((int) (0x20ac))),"").replace(",","");
// At state 4 three digits are in place, so only the first character of the input is appended, e.g.
// "527" and "00" give "5270"; state 5 matches no branch here and the digit is dropped.
if (_currentdecimal==4) { 
_tmp = _tmp+_inp.substring((int) (0),(int) (1));
 }else if(_currentdecimal==3) { 
// At state 3 the leading zero is dropped and the input appended, e.g. "052" and "7" give "527".
_tmp = _tmp.substring((int) (1),_tmp.length())+_inp;
 }else if(_currentdecimal<3 && _currentdecimal>=1) { 
// At states 1 and 2 the leading character is dropped and the input appended; a four-character
// result from "00" is trimmed back to three, e.g. "005" and "00" give "0500", then "500".
_tmp = _tmp.substring((int) (1),_tmp.length())+_inp;
if (_tmp.length()==4) { 
_tmp = _tmp.substring((int) (1),_tmp.length());};
 };
if (_currentdecimal<4 && _currentdecimal>=1) { 
// "00" adds two to the state; e.g. at state 3 "052" becomes "5200", shown as "52,00 €" with the
// state set to 5.
if (_inp.equals("00")) { 
if (_tmp.length()==4) { 
mostCurrent._lblprice.setText(BA.ObjectToCharSequence(_tmp.substring((int) (0),(int) (2))+","+_tmp.substring((int) (2))+" "+Common.Chr((int) (0x20ac))));
 }else {
mostCurrent._lblprice.setText(BA.ObjectToCharSequence(_tmp.substring((int) (0),(int) (1))+","+_tmp.substring((int) (1))+" "+Common.Chr((int) (0x20ac))));
 };
_currentdecimal = (int) (_currentdecimal+2);
 }else {
// A single digit puts the comma after the first character, e.g. "000" and "5" give "0,05 €" and
// state 2, then "2" gives "0,52 €" and state 3, then "7" gives "5,27 €" and state 4.
mostCurrent._lblprice.setText(BA.ObjectToCharSequence(_tmp.substring((int) (0),(int) (1))+","+_tmp.substring((int) (1))+" "+Common.Chr((int) (0x20ac))));
_currentdecimal = (int) (_currentdecimal+1);
 };
 }else if(_currentdecimal==4) { 
// A fourth digit gives two digits before the comma, e.g. "5273" shown as "52,73 €", and state 5
// blocks further input.
mostCurrent._lblprice.setText(BA.ObjectToCharSequence(_tmp.substring((int) (0),(int) (2))+","+_tmp.substring((int) (2))+" "+Common.Chr((int) (0x20ac))));
_currentdecimal = (int) (5);
 };
 };
 }else if((_inp).equals("Clear")) { 
mostCurrent._lblprice.setText(BA.ObjectToCharSequence("0,00 "+BA.ObjectToString(Common.Chr((int) (0x20ac)))));
_currentdecimal = (int) (1);
 }else if((_inp).equals("goback")) { 
// Backspace on a zero price does nothing, so _remove1 only runs on a label with a nonzero digit.
if ((mostCurrent._lblprice.getText()).equals("0,00 "+BA.ObjectToString(Common.Chr((int) (0x20ac))))) { 
return "";};
_remove1();
 };
return "";
}
/**
 * Adds one coin or note from the coin panel to _sum2 and refreshes the cash label.
 */
public static String  _calculate2(String _inp) throws Exception{
// values ending in "c" are cents, in "e" euros
if ((_inp.substring((int) (_inp.length()-1))).equals("c")) { 
// "10c" becomes "0.10", i.e. 0.10 added; "50c" adds 0.50; "5e" adds 5.
_sum2 = _sum2+Double.parseDouble("0."+_inp.replace("c",""));
 }else {
_sum2 = _sum2+Double.parseDouble(_inp.replace("e",""));
 };
_displaypaysum();
return "";
}
/**
 * Starts the resumable payment sub with the document code and tip; it returns at its first wait
 * and is continued by the signature_done and ecraccess_token events.
 */
public static void _call_paymentcards(String _mydatacode,String _tip) throws Exception{
new ResumableSub_call_PaymentCards(null,_mydatacode,_tip).resume(processBA, null);
}
/**
 * Shows _sum2 in the cash label with a comma before the last two digits.
 */
public static String  _displaypaysum() throws Exception{
String _tmp = "";
String _tmp1 = "";
// _sum2 is scaled to cents and formatted with no decimals, which rounds away floating error, e.g.
// 0.1+0.2 gives 30.000000000000004 and then "30".
_tmp = BA.NumberToString((int) Double.parseDouble(Common.NumberFormat2(_sum2*100,(int) (1),(int) (0),(int) (0),Common.False)));
while (_tmp.length()<3) {
_tmp = "0"+_tmp;
 }
;
// After padding to at least three digits, "30" becomes "030" and then "0,30", and "1250" becomes
// "12,50".
_tmp1 = _tmp.substring((int) (0),(int) (_tmp.length()-2))+","+_tmp.substring((int) (_tmp.length()-2),_tmp.length());
mostCurrent._lblcash.setText(BA.ObjectToCharSequence("Σύνολο : "+_tmp1+" "+BA.ObjectToString(Common.Chr((int) (0x20ac)))));
return "";
}
/**
 * Raised from afterFirstLayout before activity_create: replaces every view wrapper with a new one
 * and resets the static counters and sums.
 */
public static String  _globals() throws Exception{
mostCurrent._tableproducts = new table();
mostCurrent._btnclear = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnremoveelem = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnnum1 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnnum2 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnnum3 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnnum4 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnnum5 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnnum6 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnnum7 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnnum8 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnnum0 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnnum00 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lblprice = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._rscat = new tgrecordset();
// Sizes in pixels for this screen: 10% of the height and a quarter of 50% of the width, used by
// the product grid.
_buttonheight = Common.PerYToCurrent((float) (10),mostCurrent.activityBA);
_buttonwidth = (int) ((Common.PerXToCurrent((float) (50),mostCurrent.activityBA))/(double)4);
_crow = (int) (-1);
// Set to 0 here and to 1 by _activity_create, which is the value the keypad expects with an empty
// price.
_currentdecimal = (int) (0);
mostCurrent._btnnum9 = new anywheresoftware.b4a.objects.ButtonWrapper();
_sum1 = 0;
_sum2 = 0;
mostCurrent._btnprint = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnexit = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lblsum = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._editremain = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._editpay = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._img5e = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._img10e = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._img10c = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._img20c = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._img50c = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._img1e = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._img2e = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._img20e = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._img50e = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._pnleuros = new anywheresoftware.b4a.objects.PanelWrapper();
_paysum = 0;
mostCurrent._im = new anywheresoftware.b4a.objects.IME();
mostCurrent._lblpay = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblremain = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnacc = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btncan = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._clickedlabel = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lblcash = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._ion = new Object();
_productnum = (int) (0);
mostCurrent._background = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._terminalscrollview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._terminallscrollview2 = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_datatosend = "";
_iscard = "";
mostCurrent._lastbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._terminalamt1 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._terminalcomma = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._terminaltitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._terminaltitle2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._terminaltitle3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._terminalamt2 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._terminalinstedit = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._terminalpreload = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._terminaltax = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._terminalok = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._terminalinst = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._terminaltip = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_isvivaenabled = Common.False;
return "";
}
/**
 * Each coin and note image passes its value with a "c" or "e" suffix to _calculate2.
 */
public static String  _img10c_click() throws Exception{
_calculate2("10c");
return "";
}
public static String  _img10e_click() throws Exception{
_calculate2("10e");
return "";
}
public static String  _img1e_click() throws Exception{
_calculate2("1e");
return "";
}
public static String  _img20c_click() throws Exception{
_calculate2("20c");
return "";
}
public static String  _img20e_click() throws Exception{
_calculate2("20e");
return "";
}
public static String  _img2e_click() throws Exception{
_calculate2("2e");
return "";
}
public static String  _img50c_click() throws Exception{
_calculate2("50c");
return "";
}
public static String  _img50e_click() throws Exception{
_calculate2("50e");
return "";
}
public static String  _img5e_click() throws Exception{
_calculate2("5e");
return "";
}
/**
 * Tapping the cash label clears the counted cash.
 */
public static String  _lblcash_click() throws Exception{
_sum2 = 0;
mostCurrent._lblcash.setText(BA.ObjectToCharSequence("Σύνολο : 0,00 "+Common.Chr((int) (0x20ac))));
return "";
}
/**
 * Shows the change, _sum2 minus _sum1, with two decimals; e.g. 20 tendered against 12.5 gives
 * "7.50", shown as "7,50 €", and a shortfall shows as a negative amount.
 */
public static String  _lblpay_textchanged() throws Exception{
String _result = "";
// Grouping is off and any commas are removed, so the value can be parsed and its dot turned into a
// comma for display.
_result = anywheresoftware.b4a.keywords.Common.NumberFormat2(_sum2-_sum1,(int) (1),(int) (2),(int) (2),Common.False);
_result = _result.replace(",","");
// Padding to three characters keeps at least one digit before the decimal point for tiny values.
while (_result.length()<3) {
_result = "0"+_result;
 }
;
if (Double.parseDouble(_result)<0) { 
mostCurrent._lblremain.setText(BA.ObjectToCharSequence("Ρέστα : "+_result.replace(".",",")+" "+Common.Chr((int) (0x20ac))));
 }else {
mostCurrent._lblremain.setText(BA.ObjectToCharSequence("Ρέστα : "+_result.replace(".",",")+" "+Common.Chr((int) (0x20ac))));
 };
return "";
}
/**
 * Same change calculation as _lblpay_textchanged, run by _refreshsyn after the total changes.
 */
public static String  _lblsum_textchanged() throws Exception{
String _result = "";
_result = anywheresoftware.b4a.keywords.Common.NumberFormat2(_sum2-_sum1,(int) (1),(int) (2),(int) (2),Common.False);
_result = _result.replace(",","");
while (_result.length()<3) {
_result = "0"+_result;
 }
;
if (Double.parseDouble(_result)<0) { 
mostCurrent._lblremain.setText(BA.ObjectToCharSequence("Ρέστα : "+_result.replace(".",",")+" "+Common.Chr((int) (0x20ac))));
 }else {
mostCurrent._lblremain.setText(BA.ObjectToCharSequence("Ρέστα : "+_result.replace(".",",")+" "+Common.Chr((int) (0x20ac))));
 };
return "";
}
/**
 * Starts the exit confirmation; returns at once and the answer arrives through msgbox_result.
 */
public static void _openmsgbox() throws Exception{
new ResumableSub_openMsgBox(null).resume(processBA, null);
}
/**
 * Starts the print/payment sequence; it continues through dialog answers and may end in the
 * terminal picker.
 */
public static void _printwithoutbutton() throws Exception{
new ResumableSub_PrintWithoutButton(null).resume(processBA, null);
}
/**
 * Recomputes _sum1 as the sum of price times quantity over the rows that have a name, shows it in
 * the total label and refreshes the change.
 */
public static String  _refreshsyn() throws Exception{
double _total = 0;
String _result = "";
{
final int limit = mostCurrent._tableproducts._size()-1;
for (int _row = 0; _row <= limit; _row++) {
// Emptied rows have a blank name and are skipped; prices use a comma in the table, so it is turned
// into a dot before parsing.
if (!mostCurrent._tableproducts._getvalue((int) (1),_row).equals("")) { 
_total += Double.parseDouble(mostCurrent._tableproducts._getvalue((int) (2),_row).replace(",","."))*Double.parseDouble(mostCurrent._tableproducts._getvalue((int) (3),_row));
 };
 }
};
// E.g. rows 2,50 × 3 and 1,20 × 1 give 8.7, formatted as "8.70"; _sum1 becomes 8.7 and the label
// shows "8,70 €".
_result = Common.NumberFormat2(_total,(int) (1),(int) (2),(int) (2),Common.False).replace(",","");
_sum1 = Double.parseDouble(_result);
mostCurrent._lblsum.setText(BA.ObjectToCharSequence("Σύνολο : "+_result.replace(".",",")+" "+Common.Chr((int) (0x20ac))));
// The change label depends on _sum1, so it is recomputed right after.
_lblsum_textchanged();
return "";
}
/**
 * Backspace for the price label: zeroes the leftmost nonzero digit and lowers _currentdecimal by
 * one.
 */
public static String  _remove1() throws Exception{
int _i1 = 0;
{
// Walks every character of the label, including the space and currency sign; the first nonzero
// digit ends the loop before those are reached.
final int limit = (int) (mostCurrent._lblprice.getText().length()-1);
_i1 = (int) (0) ;
for (;_i1 <= limit ;_i1 = _i1 + 1 ) {
// clears the first non-zero digit of the price
if ((mostCurrent._lblprice.getText().substring(_i1,(int) (_i1+1))).equals(",") == false) { 
// E.g. "5,27 €" at state 4 becomes "0,27 €" and state 3.
if (Double.parseDouble(mostCurrent._lblprice.getText().substring(_i1,(int) (_i1+1)))>0) { 
mostCurrent._lblprice.setText(BA.ObjectToCharSequence(mostCurrent._lblprice.getText().substring((int) (0),_i1)+"0"+mostCurrent._lblprice.getText().substring((int) (_i1+1),mostCurrent._lblprice.getText().length())));
// At state 5 the label has two digits before the comma, so the new leading zero is cut off, e.g.
// "52,73 €" becomes "02,73 €" and then "2,73 €" at state 4.
if (_currentdecimal==5) { 
mostCurrent._lblprice.setText(BA.ObjectToCharSequence(mostCurrent._lblprice.getText().substring((int) (1))));};
_currentdecimal = (int) (_currentdecimal-1);
if ((mostCurrent._lblprice.getText()).equals("0,00 "+BA.ObjectToString(Common.Chr((int) (0x20ac))))) { 
// A label back at "0,00 €" resets the keypad to its empty state 1.
_currentdecimal = (int) (1);};
return "";
 }else {
// Zero digits before the first nonzero one leave the label unchanged; the state drops only when it
// exceeds the label length.
if (_currentdecimal>mostCurrent._lblprice.getText().length()) { 
_currentdecimal = (int) (_currentdecimal-1);};
 };
 };
}
};
// Reached only if no nonzero digit was found; the keypad state goes back to 1.
_currentdecimal = (int) (1);
return "";
}
/**
 * Clears the sale: empties the table, resets the labels, both sums and the line counter, and shows
 * a message on the customer display when it is connected.
 */
public static String  _reset() throws Exception{
if (mostCurrent._tableproducts._size()==0) { 
return "";};
// _refreshsyn then sees an empty table and sets _sum1 to 0 and the total label to zero.
mostCurrent._tableproducts._clearall();
_refreshsyn();
mostCurrent._lblpay.setText(BA.ObjectToCharSequence("\u03a0\u03bb\u03b7\u03c1\u03c9\u03bc\u03ae : 0,00 \u20ac"));
mostCurrent._lblremain.setText(BA.ObjectToCharSequence("\u03a1\u03ad\u03c3\u03c4\u03b1 : 0,00 \u20ac"));
mostCurrent._lblsum.setText(BA.ObjectToCharSequence("\u03a3\u03cd\u03bd\u03bf\u03bb\u03bf : 0,00 \u20ac"));
mostCurrent._lblcash.setText(BA.ObjectToCharSequence("\u03a3\u03cd\u03bd\u03bf\u03bb\u03bf : 0,00 \u20ac"));
_sum2 = 0;
_sum1 = 0;
_productnum = (int) (0);
if (mostCurrent._communicate._zcs.IsInitialized()) { 
mostCurrent._communicate._zcs.showLCD("\n\u039a\u03b1\u03bb\u03ce\u03c2 \u03ae\u03c1\u03b8\u03b1\u03c4\u03b5",Common.True);};
return "";
}
/**
 * Sends a product name and price to the customer display: names over 20 characters are split into
 * two lines of about 14, followed by a newline and the formatted price.
 */
public static boolean  _setlcdscreen(String _text,double _price) throws Exception{
int _index = 0;
String[] _lines = new String[0];
String _secondline = "";
Arrays.fill(_lines,"");
// long product names are split into two lines of about 14 characters
if (_text.length()>20) { 
// E.g. "Greek salad with feta cheese": the first line collects " Greek salad" (12) because adding
// " with" would make 17, the second takes " with feta" and stops before " cheese", which is not
// shown.
String[] _words = Regex.Split(" ",_text);
final int lastWord = _words.length-1;
String _firstline = "";
int _next;
for (;_index <= lastWord;_index = _next) {
_firstline = _firstline+" "+_words[_index];
_next = _index+1;
if (_next==_words.length) {
break;
 }
if ((_firstline+" "+_words[_next]).length()>14) { 
_index = _next;
break;
 }
 }
final int lastWord2 = _words.length-1;
// _index starts at the first word that did not fit the first line.
while (_index <= lastWord2) {
_secondline = _secondline+" "+_words[_index];
_index++;
if (_index==_words.length || (_secondline+" "+_words[_index]).length()>14) {
break;
 }
 }
// The display text becomes the first line; the second line is appended below, and stays "" for
// names of 20 characters or fewer.
_text = _firstline;
 };
// The result of showLCD is returned to the caller.
return mostCurrent._communicate._zcs.showLCD(_text+" "+_secondline+BA.ObjectToString(Common.Chr((int) (10)))+mostCurrent._general._formatnumeric(mostCurrent.activityBA,BA.NumberToString(_price)),Common.True);
}
/**
 * Shows a progress dialog that cannot be dismissed by the user; _showprog does the same with the
 * app's wait text.
 */
public static String  _show_progressdialog(String _title) throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence(_title),Common.False);
return "";
}
public static String  _showprog() throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence(mostCurrent._starter._pleasewait),Common.False);
return "";
}
/**
 * Remembers the clicked row for plus, minus and remove; the column is ignored.
 */
public static String  _tableproducts_cellclick(int _column,int _row) throws Exception{
_crow = _row;
return "";
}
/**
 * Highlights the terminal button picked in the picker and stores its tag, a POS tguniquefield or
 * "0" for the built-in terminal, in _datatosend.
 */
public static String  _termbutton_click() throws Exception{
if (mostCurrent._lastbutton.IsInitialized()) { 
mostCurrent._lastbutton.setTextColor(Common.Colors.White);
 };
mostCurrent._lastbutton = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),(Button)(Common.Sender(mostCurrent.activityBA)));
mostCurrent._lastbutton.setTextColor(Common.Colors.RGB((int) (46),(int) (185),(int) (62)));
_datatosend = BA.ObjectToString(mostCurrent._lastbutton.getTag());
return "";
}
/**
 * Reverts any edit that would make the cents field longer than two characters.
 */
public static String  _terminalamt2_textchanged(String _old,String _new) throws Exception{
if (_new.length()>2) { 
mostCurrent._terminalamt2.setText(BA.ObjectToCharSequence(_old));};
return "";
}
public static String  _terminalcancel_click() throws Exception{
mostCurrent._background.RemoveView();
return "";
}
public static String  _terminalinst_checkedchange(boolean _checked) throws Exception{
mostCurrent._terminalinstedit.setVisible(_checked);
return "";
}
/**
 * Limits the installments field to two characters by restoring the previous text.
 */
public static String  _terminalinstedit_textchanged(String _old,String _new) throws Exception{
if (_new.length()>2) { 
mostCurrent._terminalinstedit.setText(BA.ObjectToCharSequence(_old));};
return "";
}
/**
 * OK in the terminal picker: checks the selection, tip and merchant setup, records installments
 * and tax-free flags, then queues the receipt message stored in the OK button's tag.
 */
public static String  _terminalok_click() throws Exception{
String _amt = "";
double _amount = 0;
// A terminal must have been picked; the toast leaves the picker open.
if (mostCurrent._lastbutton.IsInitialized()==Common.False || _datatosend.length()==0) {
Common.ToastMessageShow(BA.ObjectToCharSequence("Δεν έχετε επιλέξει τερματικό"),Common.False);
return "";
 };
_iscard = _datatosend;
// tip amount entered as euros and cents
_amt = "0";
if ((mostCurrent._terminalamt1.getText()).equals("")==Common.False && (mostCurrent._terminalamt2.getText()).equals("")==Common.False) { 
// One cents digit is read as tens of cents, e.g. euros "3" and cents "5" give "3.50".
if (mostCurrent._terminalamt2.getText().length()==1) { 
mostCurrent._terminalamt2.setText(BA.ObjectToCharSequence(mostCurrent._terminalamt2.getText()+"0"));
 };
_amt = mostCurrent._terminalamt1.getText()+"."+mostCurrent._terminalamt2.getText();
 };
if ((_amt).equals("000")) { 
_amt = "0";};
_amount = (double)(Double.parseDouble(_amt));
// The tip may not exceed the total: the total label "prefix : 8,70 €" is split on ":" and "8,70"
// becomes 8.70.
if (_amount>(double)(Double.parseDouble(Regex.Split(":",mostCurrent._lblsum.getText())[(int) (1)].replace(" "+BA.ObjectToString(Common.Chr((int) (0x20ac))),"").replace(",",".").trim()))) {
Common.ToastMessageShow(BA.ObjectToCharSequence("Το tip δεν μπορεί να είναι μεγαλύτερο από το ποσό πληρωμής!"),Common.False);
return "";
 };
// With _isv_active set and no ISVMerchantID in the settings, the built-in terminal ("0") and any
// POS whose protocol is 1 are refused.
if (mostCurrent._starter._isv_active==Common.True) { 
if ((mostCurrent._general._readini(mostCurrent.activityBA,"ISVMerchantID")).equals("")) { 
if ((_iscard).equals("0")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Δεν μπορείτε να συνεχίσετε.Έχετε ενεργοποιημένο το ISV όμως δεν έχετε ορίσει ISV_merchantID!"),Common.True);
return "";
 }else {
if ((mostCurrent._starter._tgd._executeone("select protocol from pos where tguniquefield="+_iscard)).equals(BA.NumberToString(1))) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Δεν μπορείτε να συνεχίσετε.Έχετε ενεργοποιημένο το ISV όμως δεν έχετε ορίσει ISV_merchantID!"),Common.True);
return "";
 };
 };
 };
 };
// The picker overlay is removed only after every check has passed.
mostCurrent._background.RemoveView();
// Installments are kept only when the box is ticked and the field is not empty; unticked gives
// "0".
if (mostCurrent._terminalinst.getChecked()==Common.True) { 
if ((mostCurrent._terminalinstedit.getText()).equals("")==Common.False) { 
mostCurrent._starter._installments = mostCurrent._terminalinstedit.getText();};
 }else {
mostCurrent._starter._installments = BA.NumberToString(0);
 };
// The tax-free flag is stored as "1" or "0" in the starter module.
if (mostCurrent._terminaltax.getChecked()) { 
mostCurrent._starter._taxfree = "1";}
else {
mostCurrent._starter._taxfree = "0";};
// Queued entry: the tag built by _printwithoutbutton plus a Chr(15) separator and the terminal id,
// the caller name "actTameiaki" and the tip as the third field.
mostCurrent._serverservice._exoftakeawaymap.Add(new String[]{BA.ObjectToString(mostCurrent._terminalok.getTag())+BA.ObjectToString(Common.Chr((int) (15)))+_iscard,"actTameiaki",_amt});
return "";
}
/**
 * Shows or hides the tip euros, comma and cents fields together with the tip box.
 */
public static String  _terminaltip_checkedchange(boolean _checked) throws Exception{
mostCurrent._terminalamt1.setVisible(_checked);
mostCurrent._terminalcomma.setVisible(_checked);
mostCurrent._terminalamt2.setVisible(_checked);
return "";
}
public static String  _background_click() throws Exception{
return "";
}
public static void  _ecraccess_token(boolean _resp) throws Exception{
}
public static void  _msgbox_result(int _result) throws Exception{
}
public static String  _pnleuros_click() throws Exception{
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static void  _signature_done(String[] _res) throws Exception{
}

    /**
     * Polls the layout every 5 ms until it has a width, then fixes its size and runs
     * afterFirstLayout once for the current instance.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (acttameiaki.afterFirstLayout) {
                return;
            }
            if (acttameiaki.mostCurrent == null) {
                return;
            }
            // A zero width means the first layout pass has not run yet, so the runnable posts
            // itself again.
            if (acttameiaki.mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // The measured size is pinned into the layout parameters before activity_create adds
            // views.
            acttameiaki.mostCurrent.layout.getLayoutParams().height = acttameiaki.mostCurrent.layout.getHeight();
            acttameiaki.mostCurrent.layout.getLayoutParams().width = acttameiaki.mostCurrent.layout.getWidth();
            acttameiaki.afterFirstLayout = true;
            acttameiaki.mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Routes a menu item click to the sub named eventName + "_click", with the item title as
     * sender.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            acttameiaki.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Raises activity_keypress for a key; the back key can be run later through run() with kc set
     * first.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean handled = (Boolean) acttameiaki.processBA.raiseEvent2(acttameiaki.this._activity, false,
                    "activity_keypress", false, keyCode);
            // Only an explicit false means not handled; for the back key the activity then
            // finishes here, and null or true count as handled.
            if (handled != null && !handled) {
                if (keyCode == 4) {
                    acttameiaki.this.finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }

    /**
     * Posted by onResume after the first layout; raises activity_resume only if the instance that
     * posted it is still current.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            acttameiaki mostCurrent = acttameiaki.mostCurrent;
            if (mostCurrent != null && mostCurrent == activity.get()) {
                acttameiaki.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (acttameiaki) Resume **");
                // The current instance is read again after logging, and resume is raised only if
                // it is unchanged.
                if (mostCurrent != acttameiaki.mostCurrent) {
                    return;
                }
                acttameiaki.processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
            }
        }
    }

/**
 * State machine behind _call_paymentcards: builds the receipt data, has the communicate module
 * sign it, then starts a card transaction through the client class that matches
 * _starter._protocol.
 */
public static class ResumableSub_call_PaymentCards extends BA.ResumableSub {
public ResumableSub_call_PaymentCards(poseidon.animamenu.box.acttameiaki parent,String _mydatacode,String _tip) {
this.parent = parent;
this._mydatacode = _mydatacode;
this._tip = _tip;
}
poseidon.animamenu.box.acttameiaki parent;
String _mydatacode;
String _tip;
String[] _obj = null;
String[] _obj2 = null;
String _branch = "";
String _seira = "";
anywheresoftware.b4a.objects.StringUtils _su = null;
String[] _res = null;
ecr _ecr1 = null;
boolean _resp = false;
viva_erp _viva = null;
String[] _spl = null;
edps_erp _edps = null;
tcp _tcpsocket = null;
neosoft_erp _neo = null;
cardlinkweb _cardlink = null;
String _timenow = "";
inss_erp _inss = null;
viva_tcp _vivatcp = null;
worldlineserver _worldline = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
// Each case sets the next state before doing its work; a return after a WaitFor suspends the sub,
// and resume() continues at the state set just before it.
while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
// _obj (7 fields) goes to the payment screen or client, and _obj2 (9 fields) goes to the signing
// call; both start filled with "".
_obj = new String[(int) (7)];
java.util.Arrays.fill(_obj,"");
_obj2 = new String[(int) (9)];
java.util.Arrays.fill(_obj2,"");
_obj[(int) (0)] = "Tameiaki";
// DateTime's date format is global, so it is set to yyyy/MM/dd only while the invoice UUID date is
// built and restored afterwards.
DateTime.setDateFormat("yyyy/MM/dd");
_branch = acttameiaki.mostCurrent._general._readini(acttameiaki.mostCurrent.activityBA,"mydatacodeypok");
break;

case 1:
this.state = 6;
// An empty 'mydatacodeypok' setting becomes "0".
if ((_branch).equals("")) { 
this.state = 3;
}
break;

case 3:
this.state = 6;
_branch = "0";
break;

case 6:
this.state = 7;
_seira = acttameiaki.mostCurrent._general._readini(acttameiaki.mostCurrent.activityBA,"tomeas");
break;

case 7:
this.state = 12;
// An empty 'tomeas' setting also becomes "0".
if ((_seira).equals("")) { 
this.state = 9;
}
break;

case 9:
this.state = 12;
_seira = "0";
break;

case 12:
this.state = 13;
// The UUID input takes the date with "/" replaced by "-", plus the 'afm' setting, branch, document
// code, _seira and _starter._aa.
_obj2[(int) (0)] = acttameiaki.mostCurrent._general._calculateinvoiceuuid(acttameiaki.mostCurrent.activityBA,acttameiaki.mostCurrent._general._readini(acttameiaki.mostCurrent.activityBA,"afm"),DateTime.Date(DateTime.getNow()).replace("/","-"),_branch,_mydatacode,_seira,acttameiaki.mostCurrent._starter._aa);
// The global date format is restored to the one the rest of the app uses.
DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
_obj2[(int) (1)] = BA.NumberToString(acttameiaki.mostCurrent._starter._vivaamount);
_obj2[(int) (2)] = acttameiaki.mostCurrent._starter._netamount;
_obj2[(int) (3)] = acttameiaki.mostCurrent._starter._vatamount;
_obj2[(int) (4)] = BA.NumberToString(Double.parseDouble(acttameiaki.mostCurrent._starter._netamount)+Double.parseDouble(acttameiaki.mostCurrent._starter._vatamount));
_obj2[(int) (5)] = acttameiaki.mostCurrent._starter._terminalid;
_obj2[(int) (6)] = acttameiaki.mostCurrent._starter._aade_mark;
break;

case 13:
// provider name passed to the signing service
this.state = 40;
// switchObjectToInt returns the position of the protocol in the list: "1", "10" and "7" share the
// first tag, "0" and "4" pick a tag by _starter._nsp, "2", "5", "6" and "8" each have their own
// tag, and "3" also checks _nsp.
switch (BA.switchObjectToInt(acttameiaki.mostCurrent._starter._protocol,BA.NumberToString(1),BA.NumberToString(10),BA.NumberToString(7),BA.NumberToString(0),BA.NumberToString(4),BA.NumberToString(2),BA.NumberToString(3),BA.NumberToString(5),BA.NumberToString(6),BA.NumberToString(8))) {
case 0:
case 1:
case 2:
this.state = 15;
break;
case 3:
case 4:
this.state = 17;
break;
case 5:
this.state = 25;
break;
case 6:
this.state = 27;
break;
case 7:
this.state = 35;
break;
case 8:
this.state = 37;
break;
case 9:
this.state = 39;
break;
// Any other protocol leaves _obj2[7] as "" and still goes on to signing.
default:
break;
}
break;

case 15:
this.state = 40;
_obj2[(int) (7)] = "viva";
break;

case 17:
this.state = 18;
break;

case 18:
this.state = 23;
// Protocols "0" and "4" pick between two tags by comparing _starter._nsp with one fixed value.
if ((acttameiaki.mostCurrent._starter._nsp).equals("Nexi")) { 
this.state = 20;
}else {
this.state = 22;
}
break;

case 20:
this.state = 23;
_obj2[(int) (7)] = "nexi";
break;

case 22:
this.state = 23;
_obj2[(int) (7)] = "mellon";
break;

case 23:
this.state = 40;
break;

case 25:
this.state = 40;
_obj2[(int) (7)] = "edps";
break;

case 27:
this.state = 28;
break;

case 28:
this.state = 33;
// Protocol "3" uses the same _nsp test, with a different tag when it does not match.
if ((acttameiaki.mostCurrent._starter._nsp).equals("Nexi")) { 
this.state = 30;
}else {
this.state = 32;
}
break;

case 30:
this.state = 33;
_obj2[(int) (7)] = "nexi";
break;

case 32:
this.state = 33;
_obj2[(int) (7)] = "epay";
break;

case 33:
this.state = 40;
break;

case 35:
this.state = 40;
_obj2[(int) (7)] = "cardlink_web";
break;

case 37:
this.state = 40;
_obj2[(int) (7)] = "inss";
break;

case 39:
this.state = 40;
_obj2[(int) (7)] = "cardlink";
break;

case 40:
this.state = 41;
_su = new anywheresoftware.b4a.objects.StringUtils();
// The XML held in _starter._aade_xml is sent as Base64 of its UTF-8 bytes.
_obj2[(int) (8)] = _su.EncodeBase64(acttameiaki.mostCurrent._starter._aade_xml.getBytes("UTF8"));
// Signing runs in the communicate module, called after this message-loop pass, with "actTameiaki"
// as the caller name.
Common.CallSubDelayed3(acttameiaki.processBA,(Object)(communicate.getObject()),communicate._signsub,(Object)(_obj2),"actTameiaki");
// Suspends until a signature_done event reaches this module; state 75 then takes its first
// argument as _res.
Common.WaitFor("signature_done", acttameiaki.processBA, this, null);
this.state = 75;
return;

case 41:
this.state = 74;
// _res[0] is "success" or "fail"; any other value ends the sub with no transaction.
if ((_res[(int) (0)]).equals("success")) { 
this.state = 43;
}else {
if ((_res[(int) (0)]).equals("fail")) { 
this.state = 73;
}}
break;

case 43:
this.state = 44;
// _res[1] and _res[2] from signing go into _obj[1] and [2], alongside the total, the tip, the UUID
// and _aade_mark.
_obj[(int) (1)] = _res[(int) (1)];
_obj[(int) (2)] = _res[(int) (2)];
_obj[(int) (3)] = _obj2[(int) (4)];
_obj[(int) (4)] = _tip;
_obj[(int) (5)] = _obj2[(int) (0)];
_obj[(int) (6)] = acttameiaki.mostCurrent._starter._aade_mark;
break;

case 44:
// start the transaction on the configured terminal type
this.state = 71;
// Second switch over the same protocol values, in a different order: "10" opens a payment
// activity, "0" waits for a token first, and "1" to "8" each build their own client class.
switch (BA.switchObjectToInt(acttameiaki.mostCurrent._starter._protocol,BA.NumberToString(10),BA.NumberToString(0),BA.NumberToString(1),BA.NumberToString(2),BA.NumberToString(3),BA.NumberToString(4),BA.NumberToString(5),BA.NumberToString(6),BA.NumberToString(7),BA.NumberToString(8))) {
case 0:
this.state = 46;
break;
case 1:
this.state = 48;
break;
case 2:
this.state = 56;
break;
case 3:
this.state = 58;
break;
case 4:
this.state = 60;
break;
case 5:
this.state = 62;
break;
case 6:
this.state = 64;
break;
case 7:
this.state = 66;
break;
case 8:
this.state = 68;
break;
case 9:
this.state = 70;
break;
default:
break;
}
break;

case 46:
this.state = 71;
// The payment data is handed over through a field of that activity before it starts, and AutoSend
// is called on it once it is running.
acttameiaki.mostCurrent._actpayviva._dataobj = (Object[])(_obj);
Common.StartActivity(acttameiaki.processBA,(Object)(actpayviva.getObject()));
Common.CallSubDelayed2(acttameiaki.processBA,(Object)(actpayviva.getObject()),"AutoSend",(Object)(_obj));
break;

case 48:
this.state = 49;
_ecr1 = new ecr();
_ecr1._initialize(acttameiaki.processBA);
// Suspends until ecraccess_token is raised; state 76 stores its Boolean in _resp.
Common.WaitFor("ecraccess_token", acttameiaki.processBA, this, null);
this.state = 76;
return;

case 49:
this.state = 54;
// A failed token logs a red entry and shows a connection error instead of starting a transaction.
if (_resp==Common.True) { 
this.state = 51;
}else {
this.state = 53;
}
break;

case 51:
this.state = 54;
_ecr1._api_key = acttameiaki.mostCurrent._starter._apikey;
// Amounts are parsed from _obj[3] (total) and _obj[4] (tip); the signing results and the _obj2
// amounts are passed along.
_ecr1._starttranscation(Double.parseDouble(_obj[(int) (3)]),Double.parseDouble(_obj[(int) (4)]),"ProviderData",(int) (0),(int) (0),Common.False,(int) (0),Common.False,"","",acttameiaki.mostCurrent._starter._apikey,acttameiaki.mostCurrent._starter._postid,_res[(int) (3)],_obj2[(int) (0)],"",_obj2[(int) (1)],_obj2[(int) (2)],_obj2[(int) (3)],_obj2[(int) (4)],_res[(int) (2)],_res[(int) (1)]);
break;

case 53:
this.state = 54;
acttameiaki.mostCurrent._general._savetolog(acttameiaki.mostCurrent.activityBA,"[Color=#ff0000]Σφάλμα στην επικοινωνία με το τερματικό(ECR/Token)[/color]");
Common.MsgboxAsync(BA.ObjectToCharSequence("Κάτι πήγε λάθος με την σύνδεση"),BA.ObjectToCharSequence(acttameiaki.mostCurrent._starter._apptitle),acttameiaki.processBA);
break;

case 54:
this.state = 71;
break;

case 56:
this.state = 71;
_viva = new viva_erp();
_viva._initialize(acttameiaki.processBA,"","");
_viva._digest = _res[(int) (1)];
_viva._signature = _res[(int) (2)];
_viva._terminalid = acttameiaki.mostCurrent._starter._terminalid;
_viva._amount = (double)(Double.parseDouble(_obj[(int) (3)]));
_viva._tipamount = (double)(Double.parseDouble(_obj[(int) (4)]));
_viva._called_from = "Sales";
_viva._gettoken();
break;

case 58:
this.state = 71;
// _starter._apikey holds two parts split on "/", used as the client's first two settings; a value
// without "/" leaves _spl with a single element.
_spl = Regex.Split("/",acttameiaki.mostCurrent._starter._apikey);
_edps = new edps_erp();
_edps._initialize(acttameiaki.processBA,_spl[(int) (0)],_spl[(int) (1)],"","");
_edps._sendjson("TransactionRequest",_obj[(int) (3)],_obj[(int) (4)],BA.NumberToString(1),BA.NumberToString(0),"",_res[(int) (1)],_res[(int) (2)],_obj[(int) (6)],_obj[(int) (5)]);
break;

case 60:
this.state = 71;
_spl = Regex.Split("/",acttameiaki.mostCurrent._starter._apikey);
_tcpsocket = new tcp();
_tcpsocket._initialize(acttameiaki.processBA,acttameiaki.mostCurrent._starter._terminalid,_spl[(int) (0)],_spl[(int) (1)],"","","");
_tcpsocket._posnsp = acttameiaki.mostCurrent._starter._nsp;
_tcpsocket._starttransaction(_obj2[(int) (1)],_obj[(int) (4)],_res[(int) (1)],_res[(int) (3)],_res[(int) (2)]);
break;

case 62:
this.state = 71;
_neo = new neosoft_erp();
_neo._initialize(acttameiaki.processBA,"","",acttameiaki.mostCurrent._starter._terminalid,acttameiaki.mostCurrent._starter._apikey);
// The tip field is set to "0" on this path.
_obj[(int) (4)] = BA.NumberToString(0);
_neo._starttransaction(BA.NumberToString(1),_obj2[(int) (1)],_res[(int) (1)],_res[(int) (2)],_obj2[(int) (0)],_obj2[(int) (6)],_res[(int) (3)],_obj2[(int) (2)],_obj2[(int) (3)],_obj2[(int) (4)]);
break;

case 64:
this.state = 71;
_cardlink = new cardlinkweb();
_spl = Regex.Split("/",acttameiaki.mostCurrent._starter._apikey);
_cardlink._initialize(acttameiaki.processBA,_spl[(int) (0)],_spl[(int) (1)],acttameiaki.mostCurrent._starter._terminalid,"","");
DateTime.setDateFormat("yyyy/MM/dd");
// Timestamp built as the yyyy/MM/dd date with slashes removed followed by the time with colons
// removed; the global date format is restored right after.
_timenow = DateTime.Date(DateTime.getNow()).replace("/","")+DateTime.Time(DateTime.getNow()).replace(":","");
DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
_cardlink._sale("sale","Provider",BA.NumberToString(acttameiaki.mostCurrent._starter._vivaamount),_obj[(int) (4)],(int) (0),Common.False,"",Common.True,Common.False,_timenow,_res[(int) (3)],_obj2[(int) (0)],_obj[(int) (2)],_obj[(int) (6)],_obj2[(int) (2)],_obj2[(int) (3)],_obj2[(int) (4)],_obj2[(int) (5)],_res[(int) (1)]);
break;

case 66:
this.state = 71;
_inss = new inss_erp();
_inss._initialize(acttameiaki.processBA,Common.False,"","",acttameiaki.mostCurrent._starter._terminalid);
// _secondcall is set to "2" before the post.
_inss._secondcall = "2";
_inss._sendpost("0",_obj[(int) (3)],_obj[(int) (4)],_res[(int) (1)],_res[(int) (2)]);
break;

case 68:
this.state = 71;
_spl = Regex.Split("/",acttameiaki.mostCurrent._starter._apikey);
_vivatcp = new viva_tcp();
_vivatcp._initialize(acttameiaki.processBA,acttameiaki.mostCurrent._starter._terminalid,_spl[(int) (0)],_spl[(int) (1)],"","");
_vivatcp._sendcommand("Sales",Double.parseDouble(_obj[(int) (3)]),_res[(int) (1)],_res[(int) (2)]);
break;

case 70:
this.state = 71;
_worldline = new worldlineserver();
_worldline._initialize(acttameiaki.processBA,acttameiaki.mostCurrent._starter._terminalid,"sale");
_worldline._uuid = _obj2[(int) (0)];
_worldline._mark = _obj2[(int) (6)];
_worldline._timestamp = _res[(int) (3)];
_worldline._tipamount = Double.parseDouble(_obj[(int) (4)]);
_worldline._payamount = Double.parseDouble(_obj2[(int) (1)]);
_worldline._netamount = Double.parseDouble(_obj2[(int) (2)]);
_worldline._vatamount = Double.parseDouble(_obj2[(int) (3)]);
_worldline._totalamount = Double.parseDouble(_obj2[(int) (4)]);
_worldline._signature = _obj[(int) (2)];
_worldline._digest = _obj[(int) (1)];
_worldline._email = acttameiaki.mostCurrent._starter._apikey;
_worldline._login();
break;

case 71:
this.state = 74;
break;

case 73:
this.state = 74;
// A failed signing hides the progress dialog and reports "0" to Payment_Done in the communicate
// module before the error message.
Common.ProgressDialogHide();
Common.CallSubDelayed2(acttameiaki.processBA,(Object)(communicate.getObject()),"Payment_Done","0");
Common.MsgboxAsync(BA.ObjectToCharSequence("Κάτι πήγε λάθος με την σήμανση"),BA.ObjectToCharSequence(acttameiaki.mostCurrent._starter._apptitle),acttameiaki.processBA);
break;

case 74:
this.state = -1;
break;

case 75:
this.state = 41;
// The signing result array arrives as the first event argument; the progress dialog stays up while
// the transaction starts.
_res = (String[]) result[0];
Common.ProgressDialogShow2(acttameiaki.mostCurrent.activityBA,BA.ObjectToCharSequence("\u03a0\u03b1\u03c1\u03b1\u03ba\u03b1\u03bb\u03ce \u03c0\u03b5\u03c1\u03b9\u03bc\u03ad\u03bd\u03b5\u03c4\u03b5, \u03be\u03b5\u03ba\u03b9\u03bd\u03ac\u03b5\u03b9 \u03b7 \u03c3\u03c5\u03bd\u03b1\u03bb\u03bb\u03b1\u03b3\u03ae..."),Common.False);
break;

case 76:
this.state = 49;
_resp = (Boolean) result[0];
break;

default:
break;
}
}
}
}

/**
 * Exit confirmation: asks with texts from _general._readfk (built-in defaults when no key is
 * found) and finishes the activity only on the positive answer.
 */
public static class ResumableSub_openMsgBox extends BA.ResumableSub {
public ResumableSub_openMsgBox(poseidon.animamenu.box.acttameiaki parent) {
this.parent = parent;
}
poseidon.animamenu.box.acttameiaki parent;
String _txt = "";
int _answ = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
_txt = "";
_txt = acttameiaki.mostCurrent._general._readfk(acttameiaki.mostCurrent.activityBA,"MN_142","\u03a5\u03c0\u03ac\u03c1\u03c7\u03bf\u03c5\u03bd \u03b4\u03b5\u03b4\u03bf\u03bc\u03ad\u03bd\u03b1 \u03b3\u03b9\u03b1 \u03b1\u03c0\u03bf\u03c3\u03c4\u03bf\u03bb\u03ae. \u0395\u03c0\u03b9\u03b8\u03c5\u03bc\u03b5\u03af\u03c4\u03b5 \u03ad\u03be\u03bf\u03b4\u03bf \u03b1\u03c0\u03cc \u03c4\u03b7 \u03c6\u03cc\u03c1\u03bc\u03b1;");
Common.Msgbox2Async(BA.ObjectToCharSequence(_txt),BA.ObjectToCharSequence(acttameiaki.mostCurrent._general._readfk(acttameiaki.mostCurrent.activityBA,"MN_108","\u03a0\u03b1\u03c1\u03b1\u03b3\u03b3\u03b5\u03bb\u03af\u03b5\u03c2")),acttameiaki.mostCurrent._general._readfk(acttameiaki.mostCurrent.activityBA,"MN_24","\u039d\u03b1\u03b9"),"",acttameiaki.mostCurrent._general._readfk(acttameiaki.mostCurrent.activityBA,"MN_25","\u038c\u03c7\u03b9"),(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap)(Common.Null)),acttameiaki.processBA,Common.True);
Common.WaitFor("msgbox_result", acttameiaki.processBA, this, null);
this.state = 5;
return;

case 1:
this.state = 4;
// -1: positive answer
if (_answ==-1) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
acttameiaki.mostCurrent._activity.Finish();
break;

case 4:
this.state = -1;
break;

case 5:
this.state = 1;
// The dialog answer arrives through msgbox_result as an Integer.
_answ = (Integer) result[0];
break;

default:
break;
}
}
}
}

/**
 * Print/payment sequence: collects the filled rows, refuses a zero total, decides whether a
 * receipt is wanted, then queues the message at once for cash or no receipt, or loads the terminal
 * picker for card payment.
 */
public static class ResumableSub_PrintWithoutButton extends BA.ResumableSub {
public ResumableSub_PrintWithoutButton(poseidon.animamenu.box.acttameiaki parent) {
this.parent = parent;
}
poseidon.animamenu.box.acttameiaki parent;
/**
 * Bounds and steps of the three loops (table rows, built-in terminal button, POS records), kept as
 * fields so a loop survives a return from resume().
 */
int limitPos;
int limitRows;
int limitViva;
int stepPos;
int stepRows;
int stepViva;
anywheresoftware.b4a.keywords.StringBuilderWrapper _res = null;
short _i = 0;
String _tmp = "";
String _txt = "";
double _total = 0;
short _withapo = 0;
int _answ = 0;
int _y = 0;
String _data = "";
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
anywheresoftware.b4a.objects.CSBuilder _cs = null;
int _h = 0;
int _w = 0;
tgrecordset _rs = null;
String _pic = "";
String _typ = "";
int _answ2 = 0;
boolean _response = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
_res = new StringBuilderWrapper();
_i = (short) 0;
_tmp = "";
_txt = "";
_total = 0;
_withapo = (short) 0;
_res.Initialize();
break;

case 1:
// collect the filled table rows
this.state = 16;
this.stepRows = 1;
// Row indices run from 0 to size-1; _i is a short, shared with the later loops.
this.limitRows = (short) (acttameiaki.mostCurrent._tableproducts._size()-1);
_i = (short) 0;
this.state = 139;
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 15;
if (!acttameiaki.mostCurrent._tableproducts._getvalue((int) (1),_i).equals("")) { 
this.state = 6;
}else {
this.state = 14;
}
break;

case 6:
this.state = 7;
// One row becomes code, name, price with a dot, and quantity, separated by newlines.
_tmp = acttameiaki.mostCurrent._tableproducts._getvalue((int) (4),_i)+"\n"+acttameiaki.mostCurrent._tableproducts._getvalue((int) (1),_i)+"\n"+acttameiaki.mostCurrent._tableproducts._getvalue((int) (2),_i).replace(",",".")+"\n"+acttameiaki.mostCurrent._tableproducts._getvalue((int) (3),_i);
_total = _total+Double.parseDouble(acttameiaki.mostCurrent._tableproducts._getvalue((int) (2),_i).replace(",","."))*Double.parseDouble(acttameiaki.mostCurrent._tableproducts._getvalue((int) (3),_i));
break;

case 7:
this.state = 12;
// Rows are joined with a Chr(7) separator, so the first row is appended without one.
if (_res.getLength()==0) { 
this.state = 9;
}else {
this.state = 11;
}
break;

case 9:
this.state = 12;
_res.Append(_tmp);
break;

case 11:
this.state = 12;
_res.Append(BA.ObjectToString(Common.Chr((int) (7)))+_tmp);
break;

case 12:
this.state = 15;
break;

case 14:
// An emptied row is skipped; the filled rows after it are still collected.
this.state = 15;
break;

case 15:
this.state = 140;
break;

case 16:
this.state = 17;
_tmp = _res.ToString();
// The payment choice starts as none; the cash path keeps it "" and the card path fills it in
// _terminalok_click.
acttameiaki._iscard = "";
break;

case 17:
this.state = 20;
// Nothing is queued for a zero total; the message box shows and the sub ends.
if (_total==0) { 
this.state = 19;
}
break;

case 19:
this.state = 20;
Common.MsgboxAsync(BA.ObjectToCharSequence(acttameiaki.mostCurrent._general._readfk(acttameiaki.mostCurrent.activityBA,"MN_145","\u0397 \u03b1\u03c0\u03cc\u03b4\u03b5\u03b9\u03be\u03b7 \u03b4\u03b5\u03bd \u03bc\u03c0\u03bf\u03c1\u03b5\u03af \u03bd\u03b1 \u03ad\u03c7\u03b5\u03b9 \u03bc\u03b7\u03b4\u03b5\u03bd\u03b9\u03ba\u03ae \u03c4\u03b9\u03bc\u03ae!")),BA.ObjectToCharSequence(acttameiaki.mostCurrent._starter._apptitle),acttameiaki.processBA);
return;

case 20:
this.state = 21;
_withapo = (short) 1;
break;

case 21:
this.state = 43;
// With neither 'desmessapodyes' nor 'desmessapodno' set, the user is asked; 'desmessapodyes' alone
// forces mode 1, 'desmessapodno' alone forces mode 2, and both set also gives mode 1.
if (!acttameiaki.mostCurrent._starter._tgd._parsebooleanfromint(acttameiaki.mostCurrent._general._readini(acttameiaki.mostCurrent.activityBA,"desmessapodyes"))) {
if (!acttameiaki.mostCurrent._starter._tgd._parsebooleanfromint(acttameiaki.mostCurrent._general._readini(acttameiaki.mostCurrent.activityBA,"desmessapodno"))) {
this.state = 23;
break;
}
}
if (acttameiaki.mostCurrent._starter._tgd._parsebooleanfromint(acttameiaki.mostCurrent._general._readini(acttameiaki.mostCurrent.activityBA,"desmessapodyes"))) {
this.state = 40;
break;
}
if (acttameiaki.mostCurrent._starter._tgd._parsebooleanfromint(acttameiaki.mostCurrent._general._readini(acttameiaki.mostCurrent.activityBA,"desmessapodno"))) {
this.state = 42;
}
break;

case 23:
this.state = 24;
_txt = acttameiaki.mostCurrent._general._readfk(acttameiaki.mostCurrent.activityBA,"MN_138","E\u03c0\u03b9\u03b8\u03c5\u03bc\u03b5\u03af\u03c4\u03b5 \u03b1\u03c0\u03cc\u03b4\u03b5\u03b9\u03be\u03b7;");
break;

case 24:
this.state = 38;
// With 'desnoapod' set the question is skipped and mode 1 from state 20 is kept.
if (!acttameiaki.mostCurrent._starter._tgd._parsebooleanfromint(acttameiaki.mostCurrent._general._readini(acttameiaki.mostCurrent.activityBA,"desnoapod"))) {
this.state = 26;
}
break;

case 26:
this.state = 27;
Common.Msgbox2Async(BA.ObjectToCharSequence(_txt),BA.ObjectToCharSequence(acttameiaki.mostCurrent._general._readfk(acttameiaki.mostCurrent.activityBA,"MN_139","\u0391\u03c0\u03cc\u03b4\u03b5\u03b9\u03be\u03b7")),acttameiaki.mostCurrent._general._readfk(acttameiaki.mostCurrent.activityBA,"MN_24","\u039d\u03b1\u03b9"),acttameiaki.mostCurrent._general._readfk(acttameiaki.mostCurrent.activityBA,"MN_49","\u0391\u03ba\u03cd\u03c1\u03c9\u03c3\u03b7"),acttameiaki.mostCurrent._general._readfk(acttameiaki.mostCurrent.activityBA,"MN_25","\u038c\u03c7\u03b9"),(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap)(Common.Null)),acttameiaki.processBA,Common.False);
Common.WaitFor("msgbox_result", acttameiaki.processBA, this, null);
this.state = 141;
return;

case 27:
this.state = 30;
// -3: cancel
if (_answ==-3) { 
this.state = 29;
}
break;

case 29:
this.state = 30;
// Cancel ends the sub without queuing anything.
return;

case 30:
this.state = 37;
// The positive answer gives mode 1, the negative answer mode 2.
if (_answ==-1) { 
this.state = 32;
}else {
this.state = 34;
}
break;

case 32:
this.state = 37;
_withapo = (short) 1;
break;

case 34:
this.state = 37;
_withapo = (short) 2;
break;

case 37:
this.state = 38;
break;

case 38:
this.state = 43;
break;

case 40:
this.state = 43;
_withapo = (short) 1;
break;

case 42:
this.state = 43;
_withapo = (short) 2;
break;

case 43:
this.state = 135;
// Only mode 1 goes through the payment choice; mode 2 goes straight to the customer display and
// the queue.
if (_withapo==1) { 
this.state = 45;
}
break;

case 45:
this.state = 46;
break;

case 46:
this.state = 134;
// Without card support from 'enviva' or _starter._ecrenabled, only a cash confirmation is asked
// (state 129).
if (!acttameiaki._isvivaenabled) {
if (!acttameiaki.mostCurrent._starter._ecrenabled) {
this.state = 129;
break;
}
}
this.state = 48;
break;

case 48:
this.state = 49;
_txt = "\u0395\u03c0\u03b9\u03b8\u03c5\u03bc\u03b5\u03af\u03c4\u03b5 \u03bd\u03b1 \u03b3\u03af\u03bd\u03b5\u03b9 \u03c0\u03bb\u03b7\u03c1\u03c9\u03bc\u03ae \u03bc\u03b5 \u03ba\u03ac\u03c1\u03c4\u03b1 \u03ae \u03bc\u03b5 \u03bc\u03b5\u03c4\u03c1\u03b7\u03c4\u03ac;";
Common.Msgbox2Async(BA.ObjectToCharSequence("\u0395\u03c0\u03b9\u03b8\u03c5\u03bc\u03b5\u03af\u03c4\u03b5 \u03bd\u03b1 \u03b3\u03af\u03bd\u03b5\u03b9 \u03c0\u03bb\u03b7\u03c1\u03c9\u03bc\u03ae \u03bc\u03b5 \u03ba\u03ac\u03c1\u03c4\u03b1 \u03ae \u03bc\u03b5 \u03bc\u03b5\u03c4\u03c1\u03b7\u03c4\u03ac;"),BA.ObjectToCharSequence(acttameiaki.mostCurrent._general._readfk(acttameiaki.mostCurrent.activityBA,"MN_171","\u0391\u03c0\u03cc\u03b4\u03b5\u03b9\u03be\u03b7")),"\u039a\u03ac\u03c1\u03c4\u03b1",acttameiaki.mostCurrent._general._readfk(acttameiaki.mostCurrent.activityBA,"MN_49","\u0391\u03ba\u03cd\u03c1\u03c9\u03c3\u03b7"),"\u039c\u03b5\u03c4\u03c1\u03b7\u03c4\u03ac",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap)(Common.Null)),acttameiaki.processBA,Common.False);
Common.WaitFor("msgbox_result", acttameiaki.processBA, this, null);
this.state = 142;
return;

case 49:
this.state = 127;
// -1: card, -2: cash
if (_answ==-1) { 
this.state = 51;
}else if (_answ==-2) { 
this.state = 124;
}else {
this.state = 126;
}
break;

case 51:
this.state = 52;
break;

case 52:
this.state = 122;
// A card payment needs either a VivaTerminalId setting or _ecrenabled; with neither, an error is
// shown and the sub ends.
if (acttameiaki.mostCurrent._general._readini(acttameiaki.mostCurrent.activityBA,"VivaTerminalId").equals("")) {
if (!acttameiaki.mostCurrent._starter._ecrenabled) {
this.state = 121;
break;
}
}
this.state = 54;
break;

case 54:
this.state = 55;
_y = (int) (0);
acttameiaki._datatosend = "";
// The picker's OK button will send this text: the service prefix, mode 1 and Chr(15) in front of
// the collected rows.
_tmp = acttameiaki.mostCurrent._starter._cservice+"\n1"+BA.ObjectToString(Common.Chr((int) (15)))+_tmp;
acttameiaki.mostCurrent._activity.LoadLayout("selectPOS",acttameiaki.mostCurrent.activityBA);
// The picker title gets the formatted total appended.
acttameiaki.mostCurrent._terminaltitle.setText(BA.ObjectToCharSequence(acttameiaki.mostCurrent._terminaltitle.getText()+acttameiaki.mostCurrent._general._formatnumeric(acttameiaki.mostCurrent.activityBA,BA.NumberToString(_total))));
acttameiaki.mostCurrent._terminalpreload.setVisible(Common.False);
acttameiaki.mostCurrent._terminaltax.setVisible(Common.False);
break;

case 55:
this.state = 73;
// The built-in terminal button is added only when VivaTerminalId is set and 'enablePreloadedSala'
// is off; otherwise state 72 hides that list and gives its space to the POS list.
if (!acttameiaki.mostCurrent._general._readini(acttameiaki.mostCurrent.activityBA,"VivaTerminalId").equals("")) {
if (!acttameiaki.mostCurrent._starter._tgd._parsebooleanfromint(acttameiaki.mostCurrent._general._readini(acttameiaki.mostCurrent.activityBA,"enablePreloadedSala"))) {
this.state = 57;
break;
}
}
this.state = 72;
break;

case 57:
this.state = 58;
break;

case 58:
this.state = 65;
this.stepViva = 1;
// A loop from 1 to 1, so exactly one built-in button is added.
this.limitViva = (int) (1);
_i = (short) 1;
this.state = 143;
break;

case 60:
{
this.state = 61;
_data = "";
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
// The built-in terminal button carries tag "0", which _terminalok_click passes on as the terminal
// id.
_data = BA.NumberToString(0);
_b.Initialize(acttameiaki.mostCurrent.activityBA,"TermButton");
_cs = new anywheresoftware.b4a.objects.CSBuilder();
_cs.Initialize();
_cs.Image(Common.LoadBitmap(File.getDirAssets(),"viva.png").getObject(),Common.DipToCurrent((int) (40)),Common.DipToCurrent((int) (40)),Common.False).Append(BA.ObjectToCharSequence("\n")).VerticalAlign(Common.DipToCurrent((int) (4))).Append(BA.ObjectToCharSequence("\u0395\u03c3\u03c9\u03c4\u03b5\u03c1\u03b9\u03ba\u03ae-Viva"));
_cs.PopAll();
_b.setText(BA.ObjectToCharSequence(_cs.getObject()));
_b.setTag((Object)(_data));
_b.setTextSize((float) (16));
PanelWrapper _scrollparent = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),(ViewGroup)(acttameiaki.mostCurrent._terminalscrollview.getParent()));
// Button sizes follow the scroll view's parent: 18% of its width and 20% of its height, starting
// 35 dip from the left.
double _parentwidth = _scrollparent.getWidth();
double _parentheight = _scrollparent.getHeight();
// five buttons per row
acttameiaki.mostCurrent._terminalscrollview.getPanel().AddView(_b.getObject(),(int) (Common.DipToCurrent((int) (35))+_parentwidth*0.18*((_i-1)%5)),_y,(int) (_parentwidth*0.18),(int) (_parentheight*0.2));
break;
}

case 61:
this.state = 64;
// With _i fixed at 1 this check is false, so _y stays 0.
if ((_i-1)%5==0 && _i!=1) { 
this.state = 63;
}
break;

case 63:
this.state = 64;
_y = (int) (_y+((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),(ViewGroup)(acttameiaki.mostCurrent._terminalscrollview.getParent()))).getHeight()*0.2);
break;

case 64:
this.state = 144;
break;

case 65:
this.state = 70;
// After the one-pass loop _i is 2, so state 69 adds _y, which is still 0, to the panel height.
if ((_i-1)%5==0) { 
this.state = 67;
}else {
this.state = 69;
}
break;

case 67:
this.state = 70;
acttameiaki.mostCurrent._terminalscrollview.getPanel().setHeight(_y);
break;

case 69:
this.state = 70;
acttameiaki.mostCurrent._terminalscrollview.getPanel().setHeight((int) (acttameiaki.mostCurrent._terminalscrollview.getPanel().getHeight()+_y));
break;

case 70:
this.state = 73;
break;

case 72:
this.state = 73;
// Moves the POS list title and list up to where the first list was and grows the POS list by the
// space freed.
acttameiaki.mostCurrent._terminaltitle2.setVisible(Common.False);
acttameiaki.mostCurrent._terminaltitle3.setTop(acttameiaki.mostCurrent._terminaltitle2.getTop());
acttameiaki.mostCurrent._terminalscrollview.setVisible(Common.False);
acttameiaki.mostCurrent._terminallscrollview2.setTop(acttameiaki.mostCurrent._terminalscrollview.getTop());
acttameiaki.mostCurrent._terminallscrollview2.setHeight((int) (acttameiaki.mostCurrent._terminallscrollview2.getHeight()+acttameiaki.mostCurrent._terminaltitle3.getHeight()+acttameiaki.mostCurrent._terminalscrollview.getHeight()));
break;

case 73:
this.state = 112;
// Without _ecrenabled the POS list is hidden and the tip and installment fields move up by 15% and
// 8% of the height; with it, the POS records are listed.
if (!acttameiaki.mostCurrent._starter._ecrenabled) { 
this.state = 75;
}else {
this.state = 77;
}
break;

case 75:
this.state = 112;
acttameiaki.mostCurrent._terminaltitle3.setVisible(Common.False);
acttameiaki.mostCurrent._terminallscrollview2.setVisible(Common.False);
acttameiaki.mostCurrent._terminaltip.setTop((int) (acttameiaki.mostCurrent._terminaltip.getTop()-Common.PerYToCurrent((float) (15),acttameiaki.mostCurrent.activityBA)));
acttameiaki.mostCurrent._terminalamt1.setTop((int) (acttameiaki.mostCurrent._terminalamt1.getTop()-Common.PerYToCurrent((float) (15),acttameiaki.mostCurrent.activityBA)));
acttameiaki.mostCurrent._terminalcomma.setTop((int) (acttameiaki.mostCurrent._terminalcomma.getTop()-Common.PerYToCurrent((float) (15),acttameiaki.mostCurrent.activityBA)));
acttameiaki.mostCurrent._terminalamt2.setTop((int) (acttameiaki.mostCurrent._terminalamt2.getTop()-Common.PerYToCurrent((float) (15),acttameiaki.mostCurrent.activityBA)));
acttameiaki.mostCurrent._terminalinst.setTop((int) (acttameiaki.mostCurrent._terminalinst.getTop()-Common.PerYToCurrent((float) (8),acttameiaki.mostCurrent.activityBA)));
acttameiaki.mostCurrent._terminalinstedit.setTop((int) (acttameiaki.mostCurrent._terminalinstedit.getTop()-Common.PerYToCurrent((float) (8),acttameiaki.mostCurrent.activityBA)));
break;

case 77:
this.state = 78;
break;

case 78:
this.state = 111;
// POS buttons are built only when the POS table has records; otherwise the OK button is still
// tagged below.
if (acttameiaki.mostCurrent._starter._tgd._numofrecords("POS")>0) { 
this.state = 80;
}
break;

case 80:
this.state = 81;
_y = (int) (0);
_h = (int) (0);
_w = (int) (0);
_rs = new tgrecordset();
break;

case 81:
this.state = 86;
// With 'enablePreloadedSala' on, POS rows with protocol 7, 4 or 8 are left out.
if (acttameiaki.mostCurrent._starter._tgd._parsebooleanfromint(acttameiaki.mostCurrent._general._readini(acttameiaki.mostCurrent.activityBA,"enablePreloadedSala"))) { 
this.state = 83;
}else {
this.state = 85;
}
break;

case 83:
this.state = 86;
_rs = acttameiaki.mostCurrent._starter._tgd._gettgrecordset("Select * From POS where protocol <> 7 and protocol <> 4 and protocol <> 8 order by tguniquefield asc","POS");
break;

case 85:
this.state = 86;
_rs = acttameiaki.mostCurrent._starter._tgd._gettgrecordset("Select * From POS order by tguniquefield asc","POS");
break;

case 86:
this.state = 89;
// No matching POS rows: the record set is closed and the sub ends.
if (_rs._recordcount()==0) { 
this.state = 88;
}
break;

case 88:
this.state = 89;
_rs._close();
return;

case 89:
// one button per configured POS terminal
this.state = 110;
this.stepPos = 1;
this.limitPos = (short) (_rs._recordcount());
_i = (short) 1;
this.state = 145;
break;

case 91:
this.state = 92;
_rs._move(_i);
_data = "";
_pic = "";
_typ = "";
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_data = BA.ObjectToString(_rs._getfield("tguniquefield"));
_typ = BA.ObjectToString(_rs._getfield("Type"));
_b.Initialize(acttameiaki.mostCurrent.activityBA,"TermButton");
_cs = new anywheresoftware.b4a.objects.CSBuilder();
_cs.Initialize();
break;

case 92:
this.state = 105;
// The image and size of each button depend on which fixed text the POS Type column contains; the
// first match in this order wins, with a default image otherwise.
if (_typ.contains("Ingenico")) { 
this.state = 94;
}else if (_typ.contains("Pax")) { 
this.state = 96;
}else if (_typ.contains("CASTLES")) { 
this.state = 98;
}else if (_typ.contains("Viva")) { 
this.state = 100;
}else if (_typ.contains("Verifone")) { 
this.state = 102;
}else {
this.state = 104;
}
break;

case 94:
this.state = 105;
_pic = "Ingenico.png";
_h = Common.DipToCurrent((int) (55));
_w = Common.DipToCurrent((int) (70));
break;

case 96:
this.state = 105;
_pic = "PAX.png";
_h = Common.DipToCurrent((int) (55));
_w = Common.DipToCurrent((int) (60));
break;

case 98:
this.state = 105;
_pic = "Castles.png";
_h = Common.DipToCurrent((int) (55));
_w = Common.DipToCurrent((int) (60));
break;

case 100:
this.state = 105;
_pic = "viva.png";
_h = Common.DipToCurrent((int) (40));
_w = Common.DipToCurrent((int) (40));
break;

case 102:
this.state = 105;
_pic = "Verifone.png";
_h = Common.DipToCurrent((int) (55));
_w = Common.DipToCurrent((int) (60));
break;

case 104:
this.state = 105;
_pic = "DefaultPOS.png";
_h = Common.DipToCurrent((int) (55));
_w = Common.DipToCurrent((int) (60));
break;

case 105:
{
this.state = 106;
_cs.Image(Common.LoadBitmap(File.getDirAssets(),_pic).getObject(),_w,_h,Common.False).Append(BA.ObjectToCharSequence("\n")).VerticalAlign(Common.DipToCurrent((int) (4))).Append(BA.ObjectToCharSequence(_rs._getfield("Name")));
_cs.PopAll();
_b.setText(BA.ObjectToCharSequence(_cs.getObject()));
_b.setTag((Object)(_data));
_b.setTextSize((float) (16));
PanelWrapper _scrollparent = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),(ViewGroup)(acttameiaki.mostCurrent._terminallscrollview2.getParent()));
double _parentwidth = _scrollparent.getWidth();
double _parentheight = _scrollparent.getHeight();
// Position in the row is (_i-1) mod 5; e.g. the 6th terminal goes back to the first column on the
// next row.
acttameiaki.mostCurrent._terminallscrollview2.getPanel().AddView(_b.getObject(),(int) (Common.DipToCurrent((int) (35))+_parentwidth*0.18*((_i-1)%5)),_y,(int) (_parentwidth*0.18),(int) (_parentheight*0.2));
break;
}

case 106:
this.state = 109;
// _y moves down one row height after every 5th terminal (positions 5, 10, and so on).
if ((_i-1)%5==4 && _i!=1) { 
this.state = 108;
}
break;

case 108:
this.state = 109;
_y = (int) (_y+((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),(ViewGroup)(acttameiaki.mostCurrent._terminallscrollview2.getParent()))).getHeight()*0.2);
break;

case 109:
this.state = 146;
break;

case 110:
this.state = 111;
_rs._close();
break;

case 111:
this.state = 112;
break;

case 112:
this.state = 113;
// The message built in state 54 is kept in the OK button's tag for _terminalok_click.
acttameiaki.mostCurrent._terminalok.setTag((Object)(_tmp));
break;

case 113:
this.state = 116;
// With 'enabletip' off, the tip box and both amount fields are hidden.
if (!acttameiaki.mostCurrent._starter._tgd._parsebooleanfromint(acttameiaki.mostCurrent._general._readini(acttameiaki.mostCurrent.activityBA,"enabletip"))) { 
this.state = 115;
}
break;

case 115:
this.state = 116;
acttameiaki.mostCurrent._terminaltip.setVisible(Common.False);
acttameiaki.mostCurrent._terminalamt1.setVisible(Common.False);
acttameiaki.mostCurrent._terminalamt2.setVisible(Common.False);
break;

case 116:
this.state = 119;
// After the POS loop _i is the terminal count plus one, so from six terminals up the panel grows
// by _y; e.g. 7 terminals give one extra row height.
if (_i>6) { 
this.state = 118;
}
break;

case 118:
this.state = 119;
acttameiaki.mostCurrent._terminallscrollview2.getPanel().setHeight((int) (acttameiaki.mostCurrent._terminallscrollview2.getPanel().getHeight()+_y));
acttameiaki.mostCurrent._terminallscrollview2.Invalidate();
break;

case 119:
this.state = 122;
// The sub ends with the picker shown; queuing continues in _terminalok_click.
return;

case 121:
this.state = 122;
Common.MsgboxAsync(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03b2\u03c1\u03ad\u03b8\u03b7\u03ba\u03b1\u03bd \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03b9\u03ba\u03ac"),BA.ObjectToCharSequence("\u03a3\u03c6\u03ac\u03bb\u03bc\u03b1"),acttameiaki.processBA);
return;

case 122:
this.state = 127;
break;

case 124:
this.state = 127;
// Cash clears the terminal id and goes on to the display and the queue.
acttameiaki._iscard = "";
break;

case 126:
this.state = 127;
// Any other answer (cancel) ends the sub without queuing.
return;

case 127:
this.state = 134;
break;

case 129:
this.state = 130;
_txt = "\u0395\u03c0\u03b9\u03b8\u03c5\u03bc\u03b5\u03af\u03c4\u03b5 \u03bd\u03b1 \u03b3\u03af\u03bd\u03b5\u03b9 \u03c0\u03bb\u03b7\u03c1\u03c9\u03bc\u03ae \u03bc\u03b5 \u03bc\u03b5\u03c4\u03c1\u03b7\u03c4\u03ac;";
Common.Msgbox2Async(BA.ObjectToCharSequence("\u0395\u03c0\u03b9\u03b8\u03c5\u03bc\u03b5\u03af\u03c4\u03b5 \u03bd\u03b1 \u03b3\u03af\u03bd\u03b5\u03b9 \u03c0\u03bb\u03b7\u03c1\u03c9\u03bc\u03ae \u03bc\u03b5 \u03bc\u03b5\u03c4\u03c1\u03b7\u03c4\u03ac;"),BA.ObjectToCharSequence(acttameiaki.mostCurrent._general._readfk(acttameiaki.mostCurrent.activityBA,"MN_171","\u0391\u03c0\u03cc\u03b4\u03b5\u03b9\u03be\u03b7")),"\u039d\u03b1\u03b9",acttameiaki.mostCurrent._general._readfk(acttameiaki.mostCurrent.activityBA,"MN_49","\u0391\u03ba\u03cd\u03c1\u03c9\u03c3\u03b7"),"",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap)(Common.Null)),acttameiaki.processBA,Common.False);
Common.WaitFor("msgbox_result", acttameiaki.processBA, this, null);
this.state = 147;
return;

case 130:
this.state = 133;
// Only the positive answer to the cash confirmation goes on; anything else ends the sub.
if (_answ2!=-1) { 
this.state = 132;
}
break;

case 132:
this.state = 133;
return;

case 133:
this.state = 134;
break;

case 134:
this.state = 135;
break;

case 135:
this.state = 138;
// The customer display, when connected, gets a fixed title and the total.
if (acttameiaki.mostCurrent._communicate._zcs.IsInitialized()) { 
this.state = 137;
}
break;

case 137:
this.state = 138;
_response = acttameiaki._setlcdscreen("\u03a3\u03cd\u03bd\u03bf\u03bb\u03bf",_total);
break;

case 138:
this.state = -1;
// Final message: service prefix, newline, the mode digit, Chr(15), the rows, Chr(15) and the
// terminal id ("" for cash).
_tmp = acttameiaki.mostCurrent._starter._cservice+"\n"+BA.NumberToString(_withapo)+BA.ObjectToString(Common.Chr((int) (15)))+_tmp+BA.ObjectToString(Common.Chr((int) (15)))+acttameiaki._iscard;
// Queued with caller "actTameiaki" and "0" in the third field, where the card path puts the tip.
acttameiaki.mostCurrent._serverservice._exoftakeawaymap.Add(new String[]{_tmp,"actTameiaki",BA.NumberToString(0)});
Common.ProgressDialogShow2(acttameiaki.mostCurrent.activityBA,BA.ObjectToCharSequence("\u03a0\u03b1\u03c1\u03b1\u03ba\u03b1\u03bb\u03ce \u03c0\u03b5\u03c1\u03b9\u03bc\u03ad\u03bd\u03b5\u03c4\u03b5..."),Common.False);
break;

case 139:
this.state = 16;
// Loop test for a step of either sign; here the step is 1, so it runs while _i <= limitRows.
if (this.stepRows > 0 && _i <= this.limitRows || this.stepRows < 0 && _i >= this.limitRows) { 
this.state = 3;
}
break;

case 140:
this.state = 139;
_i = (short) (_i+this.stepRows);
break;

case 141:
this.state = 27;
// The dialog answer is the first event argument; -1, -2 and -3 select the branches in state 27.
_answ = (Integer) result[0];
break;

case 142:
this.state = 49;
_answ = (Integer) result[0];
break;

case 143:
this.state = 65;
if (this.stepViva > 0 && _i <= this.limitViva || this.stepViva < 0 && _i >= this.limitViva) { 
this.state = 60;
}
break;

case 144:
this.state = 143;
_i = (short) (_i+this.stepViva);
break;

case 145:
this.state = 110;
if (this.stepPos > 0 && _i <= this.limitPos || this.stepPos < 0 && _i >= this.limitPos) { 
this.state = 91;
}
break;

case 146:
this.state = 145;
_i = (short) (_i+this.stepPos);
break;

case 147:
this.state = 130;
_answ2 = (Integer) result[0];
break;

default:
break;
}
}
}
}
}
