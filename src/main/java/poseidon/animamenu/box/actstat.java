/*
 * Lists the orders for the date in starter._statdate that carry the fixed code in the query, one
 * line each, in a label inside a full-screen scroll view. A click on that label lets the user pick
 * one marked order to cancel. As in the other activities, onCreate posts WaitForLayout, and
 * afterFirstLayout raises globals, activity_create and activity_resume in that order. So _globals
 * builds the wrappers before _activity_create places them and calls _refresh. A click starts
 * ResumableSub_lbldocs_Click, which waits for an InputList choice and hands the chosen order's id
 * to communicate. _parastakir_complete, _callpost_done and _sendtomydataactstat_done each reload
 * the list through _refresh.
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
 * The day's documents (acttables opens it with starter._stattitle and starter._statdate). No designer layout:
 * a scrolled label lists the table receipts of the day with their myDATA mark; a click on it offers those with a
 * mark for cancellation (communicate.ParastAkir, answered by ParastAkir_Complete). communicate reports the
 * outcome of a send through CallPost_Done and SendToMyDataActStat_Done, which reload the list.
 */
public class actstat extends Activity implements B4AActivity{
	/**
	 * Instance that receives events. It is set in onCreate and onResume and cleared in onPause
	 * unless dontPause is set. _refresh and the resumable sub reach the views through it, so a
	 * current, created instance must exist when they run.
	 */
	public static actstat mostCurrent;
	/**
	 * Static flag that lets only one WaitForLayout run finish the create. Every onCreate sets it
	 * back to false.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create in the process has been raised.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * One dispatcher for the whole process. onCreate creates it only when it is still null.
	 */
	public static BA processBA;
	/**
	 * Null until afterFirstLayout runs. onResume skips posting ResumeMessage while it is null.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance paused without finishing. The next onCreate finishes it if it
     * is still alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause raises activity_pause but keeps this instance as mostCurrent and does not
     * mark it paused.
     */
    public static boolean dontPause;
    /**
     * Cached per instance after the first key event. Null means the handler has not been looked up
     * yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
/**
 * Full-screen scroll view. _refresh resizes its inner panel to fit the label.
 */
public anywheresoftware.b4a.objects.ScrollViewWrapper _scvdocs = null;
/**
 * Holds the whole list as one text. Its event name lbldocs makes a click run _lbldocs_click.
 */
public anywheresoftware.b4a.objects.LabelWrapper _lbldocs = null;
public Common __c = null;
/**
 * Module references that this class never assigns. Reads such as mostCurrent._starter._statdate
 * work only for static members, because Java resolves those without dereferencing the null field.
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
public poseidon.animamenu.box.acttameiaki _acttameiaki = null;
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
        // Set before anything else, so that an older instance's pending afterFirstLayout or
        // ResumeMessage fails its current-instance check.
        mostCurrent = this;
        // processBA is static, so only the first creation in the process builds it and sets the
        // device scale. A later creation instead finishes any older instance still held in
        // previousOne.
        if (processBA == null) {
            (processBA = new BA(getApplicationContext(), null, null, "poseidon.animamenu.box",
                    "poseidon.animamenu.box.actstat")).loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else {
            WeakReference<Activity> previousOne = actstat.previousOne;
            if (previousOne != null) {
                Activity activity = previousOne.get();
                // The activity != this check keeps a recreated instance from finishing itself.
                if (activity != null && activity != this) {
                    BA.LogInfo("Killing previous instance (actstat).");
                    activity.finish();
                }
            }
        }
        // The activity is marked paused until afterFirstLayout raises resume. This keeps events
        // from reaching a UI that does not exist yet.
        processBA.setActivityPaused(true);
        // Hooks receive each lifecycle step after the framework's own handling of it.
        processBA.runHook("oncreate", this, null);
        // 1024 is the window flag for full screen. It matches fullScreen = true.
        getWindow().setFlags(1024, 1024);
        // Clearing the shared activityBA makes other components treat the activity as absent until
        // afterFirstLayout sets a new reference.
        processBA.sharedProcessBA.activityBA = null;
        // The new BALayout is both the content view and what WaitForLayout measures.
        setContentView(this.layout = new BALayout(this));
        // Cleared for each new instance, so this creation waits for its own layout pass even
        // though the flag is shared.
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The layout wait is posted here only when the starter helper returns true. Otherwise the
        // helper is responsible for running waitForLayout.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            // The first width check runs 5 ms later, which gives Android time to measure the root
            // view.
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may already have replaced this one in mostCurrent. In that case this
        // instance must not build the UI.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, actstat.processBA, "poseidon.animamenu.box",
                "poseidon.animamenu.box.actstat");
        // Published as a weak reference, so components that keep it do not hold a finished
        // activity in memory.
        actstat.processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(actstat.processBA)) {
            // SHELL is raised only on the first creation in the process.
            if (isFirst) {
                actstat.processBA.raiseEvent2(null, true, "SHELL", false);
            }
            BA processBA = actstat.processBA;
            processBA.raiseEvent2(null, true, "CREATE", true, "poseidon.animamenu.box.actstat", processBA,
                    activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must be set before the globals event, and both must run before
        // activity_create. activity_create reads the fields they initialise.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo(new StringBuilder().append("** Activity (actstat) Create ").append(isFirst ? "(first time)" : "")
                .append(" **").toString());
        // The list is built during this event, because _activity_create calls _refresh.
        actstat.processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Once the first create has run, isFirst stays false for the rest of the process, so later
        // creates report firsttime as false.
        isFirst = false;
        // The create event can start another activity or finish this one. When that happens, the
        // resume steps below are skipped for this instance.
        if (this != mostCurrent) {
            return;
        }
        actstat.processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actstat) Resume **");
        // activity_resume does nothing in this class, so raising it here does not reload the list.
        actstat.processBA.raiseEvent(null, "activity_resume");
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

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // Lazily created, so a null list means no menu item was ever added.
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
            // Menu items appear in the order they were added.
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
        // The home id comes from the action bar button, which is enabled only when its click
        // handler exists.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The hook's return value is not used, and the menu is always allowed to show.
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

    /**
     * communicate.getObject is used the same way as this method to name the target module in the
     * CallSubDelayed3 calls below.
     */
    public static Class<?> getObject() {
        return actstat.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook returning true consumes the key before the keypress event is considered.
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
            // Synchronous raise with _activity as the sender. The return value decides whether the
            // key counts as consumed.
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
        // Storing the new intent makes getIntent return it from now on.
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
        // Closes any message box that is still open before the pause events are raised.
        Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (actstat) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (actstat) Pause event (activity is not paused). **");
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

    @Override
    public void onResume() {
        super.onResume();
        // Becoming mostCurrent again lets events reach this instance after onPause cleared it.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activityBA is null until the first layout completes. Before that, the resume is raised
        // by afterFirstLayout instead of here.
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            // Posted so the resume event runs after onResume has returned. ResumeMessage checks
            // that this instance is still current before raising it.
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // processBA gets the full result and data. The hook receives only the request and result
        // codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // This event runs _globals, which creates both view wrappers on mostCurrent.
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
            // Each permission is delivered through the message queue with its own event. Example:
            // results {0, -1} raise one event with true and one with false.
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

public static String  _process_globals() throws Exception{
return "";
}
public static String  _globals() throws Exception{
// Only the wrappers are created here. Their views are built when _activity_create initialises
// them.
mostCurrent._scvdocs = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._lbldocs = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// The title is read from starter._stattitle once at create, so a later change shows only after the
// activity is created again.
mostCurrent._activity.setTitle(BA.ObjectToCharSequence(mostCurrent._starter._stattitle));
// The 0 is the inner panel's starting height. _refresh sets the real height once the text has been
// measured.
mostCurrent._scvdocs.Initialize(mostCurrent.activityBA,(int) (0));
// Full activity width and height from (0, 0). Example: a 1080 x 1920 activity gets a 1080 x 1920
// scroll view.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._scvdocs.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// The event name lbldocs ties the label's click to _lbldocs_click.
mostCurrent._lbldocs.Initialize(mostCurrent.activityBA,"lbldocs");
// The label goes into the scroll view's panel, not onto the activity, so tall text can scroll.
mostCurrent._scvdocs.getPanel().AddView((android.view.View)(mostCurrent._lbldocs.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// The list loads here and after each completion sub. _activity_resume does nothing, so returning
// to the screen keeps the old text.
_refresh();
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _refresh() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _i = 0;
// A new builder on each call, so the label text is replaced rather than extended.
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
// Lists only orders with date starter._statdate and the code literal in the query, sorted by
// counter. The date is bound to the ? placeholder.
_rs = mostCurrent._starter._tgd._getcursor2("select counter, total, mydatamark, mydataerror from orders where datest=? and code = 'ΤΡΑΠΕΖΙΑ' order by counter",new String[]{mostCurrent._starter._statdate});
{
// Counted once. A cursor that is not initialised gives zero rows, and the loop is skipped.
final int limit = _rs.IsInitialized() ? _rs.getRowCount() : 0;
_i = (int) (1) ;
for (;_i <= limit ;_i = _i + 1 ) {
// A 1-based counter with 0-based positions. Example: two rows give positions 0 and 1.
_rs.setPosition(_i-1);
// One line per order: counter, then total formatted by general._formatnumeric, then mydatamark and
// mydataerror. Two spaces separate the first three fields and one space comes before the error,
// and each line ends with CRLF.
_sb.Append(BA.ObjectToString(_rs.GetString("counter"))+"  "+mostCurrent._general._formatnumeric(mostCurrent.activityBA,BA.ObjectToString(_rs.GetString("total")))+"  "+BA.ObjectToString(_rs.GetString("mydatamark"))+" "+BA.ObjectToString(_rs.GetString("mydataerror"))).Append(Common.CRLF);
 }
};
// The text is fully built before the cursor is closed, so nothing more is read from it.
_rs.Close();
mostCurrent._lbldocs.setText(BA.ObjectToCharSequence(_sb.ToString()));
// The wrapper's underlying view is a TextView, so it can be measured directly.
final android.widget.TextView _tv = (android.widget.TextView) mostCurrent._lbldocs.getObject();
// Measuring with EXACTLY at the label's current width and an UNSPECIFIED height makes Android
// compute the height the wrapped text needs at that width.
_tv.measure(android.view.View.MeasureSpec.makeMeasureSpec(mostCurrent._lbldocs.getWidth(),android.view.View.MeasureSpec.EXACTLY),android.view.View.MeasureSpec.makeMeasureSpec(0,android.view.View.MeasureSpec.UNSPECIFIED));
// The height is never less than one screen, so a short list still fills the view. Example: text
// needing 2600 px on a 1900 px screen gives 2600, and text needing 400 px gives 1900.
final int _h = Math.max(_tv.getMeasuredHeight(),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._lbldocs.setHeight(_h);
// Label and panel get the same height, which is what lets the scroll view reach the last line.
mostCurrent._scvdocs.getPanel().setHeight(_h);
return "";
}
/**
 * The click only starts the resumable sub, which returns here once it reaches its first wait.
 */
public static void  _lbldocs_click() throws Exception{
// parent is null. The sub reads mostCurrent and the static modules, not its parent field.
ResumableSub_lbldocs_Click rsub = new ResumableSub_lbldocs_Click(null);
rsub.resume(processBA, null);
}
/**
 * A state machine. State 0 builds the choices and shows the list, state 1 runs when
 * inputlist_result arrives, and -1 ends the sub.
 */
public static class ResumableSub_lbldocs_Click extends BA.ResumableSub {
public ResumableSub_lbldocs_Click(poseidon.animamenu.box.actstat parent) {
this.parent = parent;
}
poseidon.animamenu.box.actstat parent;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
/**
 * _ids and _docs are filled in step, so index n of the chosen text is also index n of its id.
 */
anywheresoftware.b4a.objects.collections.List _ids = null;
anywheresoftware.b4a.objects.collections.List _docs = null;
int _i = 0;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
this.state = -1;
// The day's documents that have a mark and are not cancelled; the one chosen is cancelled at the provider
// through communicate's ParastAkir, which answers with ParastAkir_Complete.
_ids = new anywheresoftware.b4a.objects.collections.List();
_ids.Initialize();
_docs = new anywheresoftware.b4a.objects.collections.List();
_docs.Initialize();
// IfNull(mydatamark,'') <> '' keeps only orders whose mark is neither null nor blank. canceled = 0
// drops orders already cancelled.
_rs = mostCurrent._starter._tgd._getcursor2("select tguniquefield, counter, total, mydatamark from orders where datest=? and code = 'ΤΡΑΠΕΖΙΑ' and canceled = 0 and IfNull(mydatamark,'') <> '' order by counter",new String[]{mostCurrent._starter._statdate});
// Here the index is 0-based, and the row count is re-read on every pass.
for (_i = 0; _i < (_rs.IsInitialized() ? _rs.getRowCount() : 0); _i++) {
_rs.setPosition(_i);
_ids.Add((Object)(_rs.GetString("tguniquefield")));
_docs.Add((Object)("Αρ. "+_rs.GetString("counter")+"  "+mostCurrent._general._formatnumeric(mostCurrent.activityBA,_rs.GetString("total"))+"  "+_rs.GetString("mydatamark")));
}
_rs.Close();
// When nothing can be cancelled, the sub ends without a dialog and its state is already -1.
if (_docs.getSize()==0) return;
// -1 preselects no item, and the final true lets the user dismiss the dialog without choosing.
Common.InputListAsync(_docs,BA.ObjectToCharSequence("Ακύρωση παραστατικού"),(int) (-1),processBA,true);
// WaitFor registers this sub to be resumed with the dialog's result. Setting state 1 and returning
// hands control back until then.
Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 1;
return;
case 1:
this.state = -1;
// result[0] is the chosen index into _docs, and therefore into _ids.
_result = (Integer) result[0];
// A negative value means no item was chosen, for example after a dismissed dialog, and nothing is
// sent.
if (_result<0) return;
// The id text passes through Double.parseDouble and an int cast, so both 57 and 57.0 become 57,
// and non-numeric text throws. Because the call is delayed, ParastAkir runs after this sub
// returns.
Common.CallSubDelayed3(processBA,(Object)(communicate.getObject()),"ParastAkir",(Object)((int) (Double.parseDouble(BA.ObjectToString(_ids.Get(_result))))),(Object)(new String[]{"actStat",""}));
return;
}
}
}
}
public static String  _parastakir_complete(boolean _success,String _message) throws Exception{
// communicate's answer to a cancellation: the list shows the cancelled document and its cancelling one
if (_success==Common.False) Common.ToastMessageShow(BA.ObjectToCharSequence(_message),Common.True);
// The list is reloaded whether or not the cancellation succeeded, so it always shows the current
// state of the orders.
_refresh();
return "";
}
public static String  _callpost_done(boolean _success) throws Exception{
// The success flag is not read. The list is reloaded either way.
_refresh();
return "";
}
public static String  _sendtomydataactstat_done(String _result) throws Exception{
// The result text is not read. Only the reload matters.
_refresh();
return "";
}
/**
 * The terminal name must equal the literal exactly. Any other name looks up the POS row's
 * tguniquefield for starter._terminalid through _executeone2, and that value is passed to
 * communicate.
 */
public static void  _call_paymentcards(String _mydatacode,String _tip) throws Exception{
// communicate pays on the terminal the caller chose (starter._terminalid, or "0" for the provider's own) and raises Payment_Done there
Common.CallSubDelayed3(processBA,(Object)(communicate.getObject()),"call_PaymentCards",(Object)((starter._terminalname).equals("Viva-Εσωτερική") ? "0" : starter._tgd._executeone2("select tguniquefield from POS where TerminalID=?",new String[]{starter._terminalid})),(Object)(new String[]{_mydatacode,_tip}));
}
public static void  _ecraccess_token(boolean _resp) throws Exception{
}
public static void  _tokengranted(boolean _granted) throws Exception{
}

    /**
     * Runs on the main-thread handler, rechecking every 5 ms until the root layout has a width,
     * then completes the create once.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // afterFirstLayout is static, so only the first instance to be measured completes the
            // create sequence. A second posted copy of this runnable exits here.
            if (actstat.afterFirstLayout) {
                return;
            }
            // mostCurrent is cleared in onPause, so a pause before the first layout stops the
            // create sequence from running.
            if (actstat.mostCurrent == null) {
                return;
            }
            // A width of zero means the first layout pass has not run yet. The runnable reposts
            // itself every 5 ms until the width is non-zero.
            if (actstat.mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // The layout is pinned to its first measured size so later layout loads see fixed
            // pixel dimensions. This only happens once a non-zero width proves the first layout
            // pass has run.
            actstat.mostCurrent.layout.getLayoutParams().height = actstat.mostCurrent.layout.getHeight();
            actstat.mostCurrent.layout.getLayoutParams().width = actstat.mostCurrent.layout.getWidth();
            actstat.afterFirstLayout = true;
            // Called on mostCurrent rather than on a captured instance, so if a newer instance
            // took over, that one builds its UI.
            actstat.mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Raises the item's lower-cased event name with _click appended and the item title as the
     * sender.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Example: an item with event name Refresh raises refresh_click.
            actstat.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    private class HandleKeyDelayed implements Runnable {
        /**
         * Key code for a posted run. onKeyDown fills it before posting.
         */
        int kc;

        @Override
        public void run() {
            // The outcome is ignored because onKeyDown already returned true for this key.
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            // The sender is this instance's _activity, so a delayed run still reports the instance
            // that received the key.
            Boolean handled = (Boolean) actstat.processBA.raiseEvent2(actstat.this._activity, false,
                    "activity_keypress", false, keyCode);
            // Only an explicit false from the handler counts as unhandled. An unhandled back key
            // finishes the activity itself and still reports the key as handled.
            if (handled != null && !handled) {
                if (keyCode == 4) {
                    actstat.this.finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }

    /**
     * Keeps only a weak reference to the posting instance, so a queued resume does not keep it
     * alive.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            actstat mostCurrent = actstat.mostCurrent;
            // The resume is raised only if the instance that posted it is still the current one
            // when the message runs.
            if (mostCurrent != null && mostCurrent == activity.get()) {
                actstat.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (actstat) Resume **");
                // setActivityPaused or logging can change mostCurrent, so the check is repeated
                // before the event is raised.
                if (mostCurrent != actstat.mostCurrent) {
                    return;
                }
                // Raised with the captured instance's _activity, so the event reaches the instance
                // that posted it.
                actstat.processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
            }
        }
    }
}
