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
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class actwizard extends Activity  implements B4AActivity{
	/**
	 * The instance that every static handler works on; set in onCreate and onResume, and cleared
	 * in onPause unless dontPause is set.
	 */
	public static actwizard mostCurrent;
	/**
	 * Set once WaitForLayout has seen a measured layout, so later polls do nothing; reset to false
	 * by each onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process, so the handler's
	 * firsttime flag is true only once.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by all instances; built by the first onCreate and reused afterwards, which is why
	 * later creations take the other branch.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * so only one copy stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Cached answer to whether an activity_keypress handler exists; null means it has not been
     * looked up yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
public Common __c = null;
public tgrecordset _rsmaincat = null;
public tgrecordset _rsprodcat = null;
public tgrecordset _rsprodmenu = null;
public tgrecordset _rsprodsyn = null;
public ScrollViewWrapper _idioscroll = null;
public ScrollViewWrapper _prodcatsscroll = null;
public ScrollViewWrapper _maincatsscroll = null;
public ScrollViewWrapper _prodsscroll = null;
public grid _prodsgrid = null;
public grid _idiogrid = null;
public grid _prodcatsgrid = null;
/**
 * Column count applied to all four grids in _prepare; _globals sets 6 and _activity_create lowers
 * it to 3 when the starter reports a non-landscape screen.
 */
public static int _maxcolumns = 0;
public grid _maincats = null;
public ColorDrawable _bg = null;
/**
 * Single selections hold the pane position as "column|row"; an empty string means nothing is
 * selected at that level.
 */
public static String _selectedmain = "";
public static String _selectedcat = "";
public static String _selectedprod = "";
public static String _selectedmat = "";
public IntentWrapper _in = null;
public ButtonWrapper _btnaddcat = null;
public ButtonWrapper _btnidio = null;
public ButtonWrapper _btnadd = null;
public ButtonWrapper _btnremove = null;
public customlistview _listtypes = null;
public ButtonWrapper _btnaddsyn = null;
public swiftbutton _btncopyselect = null;
public swiftbutton _btnselect = null;
/**
 * Product codes marked in select mode, joined with "|", for example "P1|P7"; cleared after an
 * update or cancel.
 */
public static String _allselectedprod = "";
/**
 * Material codes marked for copying, joined with "|" in the same way as _allselectedprod.
 */
public static String _allselectedmat = "";
/**
 * True while product panes are being multi-selected; toggled by _btnselect_click.
 */
public static boolean _selectprodmode = false;
/**
 * True after the Select action, while idio panes are being marked as materials to copy.
 */
public static boolean _selectmatmode = false;
public customlistview _listactions = null;
public PanelWrapper _pnlshow = null;
/**
 * The two hit panels are enabled only while a popup list is shown; a touch on either one hides the
 * lists again.
 */
public PanelWrapper _pnlhit2 = null;
public PanelWrapper _pnlhit1 = null;
/**
 * Keyed by category name; each value is the "-"-joined pane positions of the products marked in
 * that category, so the green marks can be redrawn when the category is chosen again.
 */
public Map _pressedprodsmap = null;
/**
 * Keyed by the selected product's unique field; each value is the "-"-joined unique fields of the
 * marked template rows for that product.
 */
public Map _pressedmatsmap = null;
public dateutils _dateutils = null;
public poseidon.animamenu.box.main _main = null;
public poseidon.animamenu.box.communicate _communicate = null;
public poseidon.animamenu.box.serverservice _serverservice = null;
public poseidon.animamenu.box.actproducts _actproducts = null;
public poseidon.animamenu.box.actpliromi _actpliromi = null;
public poseidon.animamenu.box.invincibleprinter _invincibleprinter = null;
public poseidon.animamenu.box.starter _starter = null;
public poseidon.animamenu.box.actsettings _actsettings = null;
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
public poseidon.animamenu.box.acttameiaki _acttameiaki = null;
public poseidon.animamenu.box.acttrapezia _acttrapezia = null;
public poseidon.animamenu.box.gpstracking _gpstracking = null;
public poseidon.animamenu.box.responsecodeinterpreter _responsecodeinterpreter = null;
public poseidon.animamenu.box.servicebox _servicebox = null;
public poseidon.animamenu.box.smalltameiaki _smalltameiaki = null;
public poseidon.animamenu.box.newinst2 _newinst2 = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
        mostCurrent = this;
		// The first creation in the process builds processBA and sets the device scale; any later
		// creation instead finishes a previous instance still held in previousOne.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "poseidon.animamenu.box", "poseidon.animamenu.box.actwizard");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (actwizard).");
                p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
		
        // No activity BA is published until the layout has real dimensions.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout poll is handed to the starter helper and is posted 5 ms later only when
        // startFromActivity returns true.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the view has not been measured yet, so the check is retried every
			// 5 ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout parameters to the measured size before the layout is loaded into it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // Another instance may have become current while the layout was pending; only the current
        // one builds its BA objects.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "poseidon.animamenu.box", "poseidon.animamenu.box.actwizard");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "poseidon.animamenu.box.actwizard", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals and then the per-activity globals must exist before activity_create
        // runs, since the handlers read the wrappers that _globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (actwizard) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Rechecked because mostCurrent may have changed while activity_create ran; in that case
		// no resume is raised for this instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actwizard) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is rebuilt through reflection so items added during
        // activity_create appear.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}

	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created on the first item; onCreateOptionsMenu turns each item into a
		// platform menu item.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over menu creation entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false when no items were added shows no menu.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bi : menuItems) {
			MenuItem mi = menu.add(bi.title);
			if (bi.drawable != null) {
				mi.setIcon(bi.drawable);
			}
			if (Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items flagged addToBar are asked to show in the action bar; failures of the
                    // reflective call are only printed.
                    if (bi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
                    e.printStackTrace();
				}
			}
			// Each click raises the lower-cased event name plus "_click", for example btnCancel
			// becomes "btncancel_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // This id is the one whose selection raises activity_actionbarhomeclick; any other id falls
    // through to the platform.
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return actwizard.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		// The handler lookup is done once and cached for later key presses.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later the back key is consumed now and handled on a later message loop
			// pass.
			if (keyCode == KeyCodes.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else {
				// Other keys are handled at once, and the platform sees them only when the handler
				// does not consume them.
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
		public boolean runDirectly(int keyCode) {
			// A null or true result counts as handled; a false result for the back key finishes
			// the activity, and for any other key returns false so the platform gets it.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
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
		// Same lazy lookup as onKeySubExist, for activity_keyup.
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so getIntent returns the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null wrapper means the first layout never finished, so there is no activity_pause to
        // raise.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are closed before the pause event is raised.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (actwizard) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (actwizard) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause clears mostCurrent, which makes pending ResumeMessage and
        // WaitForLayout runs return early.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance paused without finishing is remembered so the next onCreate can finish it.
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
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume after onResume returns, and only when the instance it was posted for
     * is still current.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            actwizard mc = mostCurrent;
			// Skips the resume when the activity was paused again or replaced before this message
			// ran.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (actwizard) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
     protected void onActivityResult(int requestCode, int resultCode,
          Intent data) {
          // Results go to the BA first so pending result callbacks are served, then to any hook.
          processBA.onActivityResult(requestCode, resultCode, data);
          processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
     }
private static void initializeGlobals() {
    processBA.raiseEvent2(null, true, "globals", false, null);
}

public void onRequestPermissionsResult(int requestCode,
    String[] permissions, int[] grantResults) {
    // One activity_permissionresult event per permission; a grant result of 0 (PERMISSION_GRANTED)
    // is reported as true.
    for (int i = 0;i < permissions.length;i++) {
        Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
    
}

public static void initializeProcessGlobals() {
    
    try {
        // Runs the main module's process globals by reflection; any failure is rethrown unchecked
        // and stops the creation.
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}
// Doubles single quotes so a value can sit inside an SQL string literal.
private static String escapeSql(String value) {
    // For example O'Brien becomes O''Brien; a null value returns null, which string concatenation
    // then writes as the text null.
    return value == null ? null : value.replace("'", "''");
}
/**
 * A tap on the activity background closes whichever popup list is visible, disabling it and moving
 * it below the bottom edge.
 */
public static String  _activity_click() throws Exception{
if (mostCurrent._listtypes._getbase().getVisible()) { 
mostCurrent._listtypes._getbase().setVisible(Common.False);
mostCurrent._listtypes._getbase().setEnabled(Common.False);
mostCurrent._listtypes._getbase().setTop(mostCurrent._activity.getHeight());
 };
if (mostCurrent._listactions._getbase().getVisible()) { 
mostCurrent._listactions._getbase().setVisible(Common.False);
mostCurrent._listactions._getbase().setEnabled(Common.False);
mostCurrent._listtypes._getbase().setTop(mostCurrent._activity.getHeight());
 };
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// The layout is loaded first so the views named by the fields exist before the lists and grids are
// filled.
mostCurrent._activity.LoadLayout("actWizard",mostCurrent.activityBA);
// Two columns fewer fit on a non-landscape screen, so the grids use 3 columns instead of the
// default 6.
if (Common.Not(mostCurrent._starter._islandscape)){ 
_maxcolumns = (int) (3);
 };
mostCurrent._pressedprodsmap.Initialize();
mostCurrent._pressedmatsmap.Initialize();
// Adds a btnCancel menu item shown in the action bar, with a font icon drawn 3 dip smaller than
// the starter's icon size.
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Πίσω"),"btnCancel",mostCurrent._general._fontawesometobitmap(mostCurrent.activityBA,BA.ObjectToString(Common.Chr((int) (0xf112))),(float) (mostCurrent._starter._iconsize-Common.DipToCurrent((int) (3))),Colors.White).getObject(),Common.True);
// The popup lists are filled before _prepare, which loads the recordsets and builds the grids.
_filllist();
_prepare();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_BACK) { 
// Recordsets are closed before finishing; returning true makes the key handler treat the back key
// as consumed.
_closers();
mostCurrent._activity.Finish();
return Common.True;
 };
// Any other key is left unhandled and passed on to the system.
return Common.False;
}
/**
 * Rebuilds a grid from one field of a recordset: the field values become pane texts and the row
 * count is set first.
 */
public static String  _addpanestogrid(tgrecordset _rs,grid _thegrid,String _thefieldname) throws Exception{
List _templist = null;
_templist = _makelist(_rs,_thefieldname);
// Rows are count divided by columns plus one, truncated: 7 records in 3 columns give 2.33 + 1 = 3
// rows, while 6 records give 2 + 1 = 3 rows with one row left empty.
_thegrid._changerows((int) (_rs._recordcount()/(double)_thegrid._getcolumns()+1));
_thegrid._replacepanels(_templist);
return "";
}
public static String  _btnadd_click() throws Exception{
String _s = "";
// Loads the selected product's addition rows (kind 1) into the idio grid, then redraws the green
// marks stored for this product.
_getandfillidio((int) (1));
// Only a product with stored marks gets highlights; its value is split on "-" into single ids.
if (mostCurrent._pressedmatsmap.ContainsKey((Object)(mostCurrent._rsprodmenu._uniquefield()))) { 
{
final String[] group7 = Regex.Split("-",BA.ObjectToString(mostCurrent._pressedmatsmap.Get((Object)(mostCurrent._rsprodmenu._uniquefield()))));
final int groupLen7 = group7.length
;int index7 = 0;
;
for (; index7 < groupLen7;index7++){
_s = group7[index7];
{
final int step10 = 1;
final int limit10 = (int) (mostCurrent._idiogrid._getcolumns()-1);
for (int i = (int) (0) ; (step10 > 0 && i <= limit10) || (step10 < 0 && i >= limit10); i = ((int)(0 + i + step10)) ) {
{
final int step11 = 1;
final int limit11 = (int) (mostCurrent._idiogrid._getrows()-1);
for (int j = (int) (0) ; (step11 > 0 && j <= limit11) || (step11 < 0 && j >= limit11); j = ((int)(0 + j + step11)) ) {
// For each stored id every pane is checked: the product whose code is the pane tag is looked up
// and its tguniquefield compared with the id, so a grid of n panes costs n queries per id.
if (mostCurrent._starter._tgd._executeone("select tguniquefield from products where code = '"+escapeSql(BA.ObjectToString(mostCurrent._idiogrid._getpane(i,j).getTag()))+"'").equals(_s)) { 
mostCurrent._idiogrid._highlight(i,j,Colors.Green);
 };
 }
};
 }
};
 }
};
 };
return "";
}
public static String  _btnaddcat_click() throws Exception{
// Opens the category editor with no extras, for a new category.
Common.StartActivity(processBA,(Object)(actaddcat.getObject()));
return "";
}
public static String  _btnaddprod_click() throws Exception{
// The intent names the component by package and class, and passes the Menu product type and the
// current category record's name.
mostCurrent._in.Initialize("","");
mostCurrent._in.SetComponent(mostCurrent._general._getpackagename(mostCurrent.activityBA)+"/.actaddprod");
mostCurrent._in.PutExtra("ProductType",(Object)(actaddprod._pt.Menu));
mostCurrent._in.PutExtra("CatName",mostCurrent._rsprodcat._getfield("name"));
Common.StartActivity(processBA,(Object)(mostCurrent._in.getObject()));
return "";
}
public static String  _btnaddsyn_click() throws Exception{
// Shows the type list in the bottom-right corner and enables the hit panels so a touch elsewhere
// closes it.
mostCurrent._listtypes._getbase().setEnabled(Common.True);
mostCurrent._listtypes._getbase().setVisible(Common.True);
mostCurrent._listtypes._getbase().setTop((int) (mostCurrent._activity.getHeight()-mostCurrent._listtypes._getbase().getHeight()));
mostCurrent._listtypes._getbase().setLeft((int) (mostCurrent._activity.getWidth()-mostCurrent._listtypes._getbase().getWidth()));
mostCurrent._pnlhit1.setEnabled(Common.True);
mostCurrent._pnlhit2.setEnabled(Common.True);
return "";
}
public static String  _btncancel_click() throws Exception{
// Handler for the btnCancel menu item added in _activity_create.
mostCurrent._activity.Finish();
return "";
}
public static String  _btncopyselect_click() throws Exception{
// Opens the actions list 25 pixels above the bottom-right corner, with the hit panels armed to
// close it.
mostCurrent._pnlhit1.setEnabled(Common.True);
mostCurrent._pnlhit2.setEnabled(Common.True);
mostCurrent._listactions._getbase().setEnabled(Common.True);
mostCurrent._listactions._getbase().setVisible(Common.True);
mostCurrent._listactions._getbase().setTop((int) (mostCurrent._activity.getHeight()-mostCurrent._listactions._getbase().getHeight()-25));
mostCurrent._listactions._getbase().setLeft((int) (mostCurrent._activity.getWidth()-mostCurrent._listactions._getbase().getWidth()));
return "";
}
public static String  _btnidio_click() throws Exception{
String _s = "";
// Same as _btnadd_click but loads the property rows (kind 0), and logs the idio grid's row and
// column counts before highlighting.
_getandfillidio((int) (0));
if (mostCurrent._pressedmatsmap.ContainsKey((Object)(mostCurrent._rsprodmenu._uniquefield()))) { 
{
final String[] group7 = Regex.Split("-",BA.ObjectToString(mostCurrent._pressedmatsmap.Get((Object)(mostCurrent._rsprodmenu._uniquefield()))));
final int groupLen7 = group7.length
;int index7 = 0;
;
Common.LogImpl("477922309",BA.NumberToString(mostCurrent._idiogrid._getrows()),0);
Common.LogImpl("477922310",BA.NumberToString(mostCurrent._idiogrid._getcolumns()),0);
for (; index7 < groupLen7;index7++){
_s = group7[index7];
{
final int step11 = 1;
final int limit11 = (int) (mostCurrent._idiogrid._getcolumns()-1);
for (int i = (int) (0) ; (step11 > 0 && i <= limit11) || (step11 < 0 && i >= limit11); i = ((int)(0 + i + step11)) ) {
{
final int step12 = 1;
final int limit12 = (int) (mostCurrent._idiogrid._getrows()-1);
for (int j = (int) (0) ; (step12 > 0 && j <= limit12) || (step12 < 0 && j >= limit12); j = ((int)(0 + j + step12)) ) {
if (mostCurrent._starter._tgd._executeone("select tguniquefield from products where code = '"+escapeSql(BA.ObjectToString(mostCurrent._idiogrid._getpane(i,j).getTag()))+"'").equals(_s)) { 
mostCurrent._idiogrid._highlight(i,j,Colors.Green);
 };
 }
};
 }
};
 }
};
 };
return "";
}
public static String  _btnremove_click() throws Exception{
String _s = "";
// Same as _btnadd_click but loads the removal rows (kind 2).
_getandfillidio((int) (2));
if (mostCurrent._pressedmatsmap.ContainsKey((Object)(mostCurrent._rsprodmenu._uniquefield()))) { 
{
final String[] group7 = Regex.Split("-",BA.ObjectToString(mostCurrent._pressedmatsmap.Get((Object)(mostCurrent._rsprodmenu._uniquefield()))));
final int groupLen7 = group7.length
;int index7 = 0;
;
for (; index7 < groupLen7;index7++){
_s = group7[index7];
{
final int step10 = 1;
final int limit10 = (int) (mostCurrent._idiogrid._getcolumns()-1);
for (int i = (int) (0) ; (step10 > 0 && i <= limit10) || (step10 < 0 && i >= limit10); i = ((int)(0 + i + step10)) ) {
{
final int step11 = 1;
final int limit11 = (int) (mostCurrent._idiogrid._getrows()-1);
for (int j = (int) (0) ; (step11 > 0 && j <= limit11) || (step11 < 0 && j >= limit11); j = ((int)(0 + j + step11)) ) {
if (mostCurrent._starter._tgd._executeone("select tguniquefield from products where code = '"+escapeSql(BA.ObjectToString(mostCurrent._idiogrid._getpane(i,j).getTag()))+"'").equals(_s)) { 
mostCurrent._idiogrid._highlight(i,j,Colors.Green);
 };
 }
};
 }
};
 }
};
 };
return "";
}
public static void  _btnremovecat_click() throws Exception{
// The parent passed is null, but mostCurrent and processBA are static, so the sub reaches them
// through the class.
ResumableSub_btnRemoveCat_Click rsub = new ResumableSub_btnRemoveCat_Click(null);
rsub.resume(processBA, null);
}
/**
 * Deletes the current category after confirmation; each state runs one step, and returning from
 * resume suspends until WaitFor calls it again with the dialog result.
 */
public static class ResumableSub_btnRemoveCat_Click extends BA.ResumableSub {
public ResumableSub_btnRemoveCat_Click(poseidon.animamenu.box.actwizard parent) {
this.parent = parent;
}
poseidon.animamenu.box.actwizard parent;
int _answ = 0;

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
this.state = 6;
// nothing to delete: stop without asking
if (!(parent.mostCurrent._rsprodcat.IsInitialized() && parent.mostCurrent._rsprodcat._recordcount()!=0)) { 
// State 3 returns before any dialog is shown.
this.state = 3;
}
break;

case 3:
this.state = 6;
return;

case 6:
this.state = 7;
Common.Msgbox2Async(BA.ObjectToCharSequence("Θα διαγραφεί η κατηγορία '"+BA.ObjectToString(parent.mostCurrent._rsprodcat._getfield("name"))+"' μαζί με τα προϊόντα που ανήκουν σε αυτή. Θέλετε να συνεχίσετε;"),BA.ObjectToCharSequence("Διαγραφή κατηγορίας '"+BA.ObjectToString(parent.mostCurrent._rsprodcat._getfield("name"))+"'"),"Ναι","","Όχι",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),parent.processBA,Common.True);
// Suspends here; the dialog's result is delivered as result[0] when resume is called again in
// state 11.
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 7;
_answ = (Integer) result[0];
break;

case 7:
this.state = 10;
// Any answer other than the positive button ends the sub without deleting.
if (_answ==DialogResponse.POSITIVE) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
// Order matters: template rows are removed through a join on products of this category, so this
// must run before those products are deleted.
parent.mostCurrent._starter._tgd._executesql("Delete from prodtemplate where tguniquefield in (select PD.tguniquefield from prodtemplate PD inner join products P on P.code = PD.productcode where P.category = '"+escapeSql(BA.ObjectToString(parent.mostCurrent._rsprodcat._getfield("name")))+"')");
parent.mostCurrent._starter._tgd._deleterecords("Products",Common.createMap(new Object[]{(Object)("category"),parent.mostCurrent._rsprodcat._getfield("name")}));
parent.mostCurrent._starter._tgd._deleterecord("Categories",parent.mostCurrent._rsprodcat._uniquefield());
// The screen restarts itself so every grid is rebuilt from the changed tables.
parent.mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(actwizard.getObject()));
break;

case 10:
this.state = -1;
break;
            }
        }
    }
}
public static String  _btnremoveprod_click() throws Exception{
// Products are not deleted here; when one exists the user is only shown a message.
if (mostCurrent._rsprodmenu.IsInitialized() && mostCurrent._rsprodmenu._recordcount()!=0) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Το προϊόν δεν μπορεί να διαγραφεί. Μπορείτε να το κάνετε ανενεργό από την Επεξεργασία."),BA.ObjectToCharSequence(mostCurrent._starter._apptitle),processBA);
 };
return "";
}
public static void  _btnremovesyn_click() throws Exception{
// Runs the same kind of state machine as the category delete, with a null parent and static
// access.
ResumableSub_btnRemoveSyn_Click rsub = new ResumableSub_btnRemoveSyn_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_btnRemoveSyn_Click extends BA.ResumableSub {
public ResumableSub_btnRemoveSyn_Click(poseidon.animamenu.box.actwizard parent) {
this.parent = parent;
}
poseidon.animamenu.box.actwizard parent;
int _answ = 0;
Map _remove = null;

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
this.state = 6;
// nothing to delete: stop without asking
if (!(parent.mostCurrent._rsprodsyn.IsInitialized() && parent.mostCurrent._rsprodsyn._recordcount()!=0)) { 
this.state = 3;
}
break;

case 3:
this.state = 6;
return;

case 6:
this.state = 7;
// Three buttons: positive deletes the property from all products, negative only from the selected
// product, and cancel deletes nothing.
Common.Msgbox2Async(BA.ObjectToCharSequence("Θα διαγραφεί η ιδιότητα '"+BA.ObjectToString(parent.mostCurrent._rsprodsyn._getfield("name"))+"'. Θέλετε να διαγραφεί σε όλα τα προϊόντα ή μόνο στο επιλεγμένο '"+BA.ObjectToString(parent.mostCurrent._rsprodmenu._getfield("name"))+"';"),BA.ObjectToCharSequence("Διαγραφή ιδιότητας '"+BA.ObjectToString(parent.mostCurrent._rsprodsyn._getfield("name"))+"'"),"Σε όλα","Άκυρο","Στο επιλεγμένο",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),parent.processBA,Common.True);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 13;
return;
case 13:
this.state = 7;
_answ = (Integer) result[0];
break;

case 7:
this.state = 12;
// A cancel answer matches neither branch and goes straight to the end state.
if (_answ==DialogResponse.POSITIVE) { 
this.state = 9;
}
else if (_answ==DialogResponse.NEGATIVE) { 
this.state = 11;
}
break;

case 9:
// delete the property from every product
this.state = 12;
_remove = new Map();
_remove.Initialize();
// Removes every template row using this material, then the Products row whose code equals the
// material code.
_remove.Put((Object)("MaterialCode"),parent.mostCurrent._rsprodsyn._getfield("MaterialCode"));
parent.mostCurrent._starter._tgd._deleterecords("ProdTemplate",_remove);
parent.mostCurrent._starter._tgd._deleterecords("Products",Common.createMap(new Object[]{(Object)("code"),parent.mostCurrent._rsprodsyn._getfield("MaterialCode")}));
parent.mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(actwizard.getObject()));
break;

case 11:
// delete the property only from the selected product
this.state = 12;
_remove = new Map();
_remove.Initialize();
_remove.Put((Object)("MaterialCode"),parent.mostCurrent._rsprodsyn._getfield("MaterialCode"));
// Adding the product code to the filter limits the delete to the template rows of the selected
// product.
_remove.Put((Object)("ProductCode"),parent.mostCurrent._rsprodmenu._getfield("code"));
parent.mostCurrent._starter._tgd._deleterecords("ProdTemplate",_remove);
parent.mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(actwizard.getObject()));
break;

case 12:
this.state = -1;
break;
            }
        }
    }
}
public static String  _btnselect_click() throws Exception{
// The tag "Checked" records the toggle state; the first colour passed differs between the two
// states, and select mode follows the tag.
if (mostCurrent._btnselect._tag.equals((Object)("Checked"))) { 
mostCurrent._btnselect._tag = (Object)("");
mostCurrent._btnselect._setcolors((int) (0xffff3f00),(int) (0xffb01702));
_selectprodmode = Common.False;
 }else {
mostCurrent._btnselect._tag = (Object)("Checked");
mostCurrent._btnselect._setcolors((int) (0xff00b300),(int) (0xffb01702));
_selectprodmode = Common.True;
 };
return "";
}
public static String  _btnselect_checkedchange(boolean _checked) throws Exception{
return "";
}
public static String  _closers() throws Exception{
// Each recordset is closed only if it was initialized, so closing before any load is harmless.
if (mostCurrent._rsmaincat.IsInitialized()) { 
mostCurrent._rsmaincat._close();
 };
if (mostCurrent._rsprodcat.IsInitialized()) { 
mostCurrent._rsprodcat._close();
 };
if (mostCurrent._rsprodmenu.IsInitialized()) { 
mostCurrent._rsprodmenu._close();
 };
if (mostCurrent._rsprodsyn.IsInitialized()) { 
mostCurrent._rsprodsyn._close();
 };
return "";
}
/**
 * Copies template values from each marked material onto each marked product, replacing a row
 * already present for the pair; 2 products and 3 materials give 6 appended rows.
 */
public static String  _copyidio() throws Exception{
String[] _prods = null;
String[] _mats = null;
int _i = 0;
int _j = 0;
tgrecordset _currentrs = null;
tgrecordset _matrs = null;
tgappenddata _upd = null;
_currentrs = new tgrecordset();
_upd = new tgappenddata();
_prods = new String[(int) (0)];
Arrays.fill(_prods,"");
_mats = new String[(int) (0)];
Arrays.fill(_mats,"");
// Nothing is copied unless both products and materials were marked.
if (_allselectedprod.length()==0 || _allselectedmat.length()==0) { 
return "";
 }else {
_prods = Regex.Split("\\|",_allselectedprod);
_mats = Regex.Split("\\|",_allselectedmat);
{
final int step5 = 1;
final int limit5 = (int) (_prods.length-1);
for (_i = (int) (0) ; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5)) ) {
{
final int step6 = 1;
final int limit6 = (int) (_mats.length-1);
for (_j = (int) (0) ; (step6 > 0 && _j <= limit6) || (step6 < 0 && _j >= limit6); _j = ((int)(0 + _j + step6)) ) {
// template values of the material are copied to every selected product
_currentrs = mostCurrent._starter._tgd._gettgrecordset("Select UnitPrice,IsProperty,WithProp,WithoutProp,ChgPrice,ChgPriceWithout,ViewSortNumber from ProdTemplate where MaterialCode='"+escapeSql(_mats[_j])+"' Limit 1","ProdTemplate");
// An existing row for the same product and material is looked for first, so the pair does not end
// up duplicated.
_matrs = mostCurrent._starter._tgd._gettgrecordset("Select TgUniqueField from ProdTemplate where ProductCode='"+escapeSql(_prods[_i])+"' and MaterialCode='"+escapeSql(_mats[_j])+"'","ProdTemplate");
if (_matrs.IsInitialized() && _matrs._recordcount()>0) { 
// Deletes just one matching row, chosen by its unique field.
mostCurrent._starter._tgd._executeone("Delete from ProdTemplate where tguniquefield in (Select TgUniqueField from ProdTemplate where ProductCode='"+escapeSql(_prods[_i])+"' and MaterialCode='"+escapeSql(_mats[_j])+"' LIMIT 1)");
_matrs._close();
 };
// A fresh append object is taken for each pair; the values come from the first template row of the
// material, whichever product it belongs to.
_upd = mostCurrent._starter._tgd._gettgappenddata("ProdTemplate");
_upd._addnew();
_upd._setfield("ProductCode",(Object)(_prods[_i]));
_upd._setfield("MaterialCode",(Object)(_mats[_j]));
_upd._setfield("IsProperty",_currentrs._getfield("IsProperty"));
_upd._setfield("UnitPrice",_currentrs._getfield("UnitPrice"));
_upd._setfield("WithProp",_currentrs._getfield("WithProp"));
_upd._setfield("WithoutProp",_currentrs._getfield("WithoutProp"));
_upd._setfield("ChgPrice",_currentrs._getfield("ChgPrice"));
_upd._setfield("ChgPriceWithout",_currentrs._getfield("ChgPriceWithout"));
_upd._setfield("ViewSortNumber",_currentrs._getfield("ViewSortNumber"));
_upd._append();
 }
};
 }
};
 };
return "";
}
public static String  _disablelistitem(int _index) throws Exception{
// A disabled item gets a half-transparent brownish panel and grey text; _listactions_itemclick
// checks the panel's enabled flag, so a greyed item does nothing.
mostCurrent._listactions._getpanel(_index).setEnabled(Common.False);
mostCurrent._listactions._getpanel(_index).setColor(Colors.ARGB((int) (127),(int) (100),(int) (71),(int) (71)));
mostCurrent._listactions._getpanel(_index).GetView((int) (0)).setTextColor(Colors.ARGB((int) (127),(int) (83),(int) (83),(int) (83)));
return "";
}
public static String  _editcat(String _cat) throws Exception{
// Opens the category editor with the category name as the Name extra.
mostCurrent._in.Initialize("","");
mostCurrent._in.SetComponent(mostCurrent._general._getpackagename(mostCurrent.activityBA)+"/.actaddcat");
mostCurrent._in.PutExtra("Name",(Object)(_cat));
Common.StartActivity(processBA,(Object)(mostCurrent._in.getObject()));
return "";
}
public static String  _editmaterial(String _materialid,String _materialname,int _materialtype) throws Exception{
// Hides the type list, then opens the product editor for one template material with its type and
// id.
mostCurrent._listtypes._getbase().setVisible(Common.False);
mostCurrent._listtypes._getbase().setEnabled(Common.False);
mostCurrent._in.Initialize("","");
mostCurrent._in.SetComponent(mostCurrent._general._getpackagename(mostCurrent.activityBA)+"/.actaddprod");
mostCurrent._in.PutExtra("ProductType",(Object)(_materialtype));
mostCurrent._in.PutExtra("ProductSyn",(Object)(_materialname));
mostCurrent._in.PutExtra("ID",(Object)(_materialid));
Common.StartActivity(processBA,(Object)(mostCurrent._in.getObject()));
return "";
}
public static String  _editprod(String _productid,String _catname,int _producttype) throws Exception{
// Opens the product editor for an existing product, with its category and type.
mostCurrent._in.Initialize("","");
mostCurrent._in.SetComponent(mostCurrent._general._getpackagename(mostCurrent.activityBA)+"/.actaddprod");
mostCurrent._in.PutExtra("ID",(Object)(_productid));
mostCurrent._in.PutExtra("CatName",(Object)(_catname));
mostCurrent._in.PutExtra("ProductType",(Object)(_producttype));
Common.StartActivity(processBA,(Object)(mostCurrent._in.getObject()));
return "";
}
public static String  _enablelistitem(int _index) throws Exception{
mostCurrent._listactions._getpanel(_index).setEnabled(Common.True);
mostCurrent._listactions._getpanel(_index).setColor(Colors.White);
mostCurrent._listactions._getpanel(_index).GetView((int) (0)).setTextColor(Colors.Black);
return "";
}
public static String  _filllist() throws Exception{
// The value of each type item is the product type that _listtypes_itemclick sends to the editor.
mostCurrent._listtypes._addtextitem("Νέα ιδιότητα",actaddprod._pt.Idio);
mostCurrent._listtypes._addtextitem("Νέα Προσθήκη",actaddprod._pt.Addition);
mostCurrent._listtypes._addtextitem("Νέα Βασική Σύνθεση",actaddprod._pt.Remove);
mostCurrent._listactions._addtextitem("Επιλογή","");
mostCurrent._listactions._addtextitem("Ενημέρωση","");
mostCurrent._listactions._addtextitem("Ακύρωση","");
// Only Select starts enabled; Update and Cancel are enabled once materials are being chosen.
_disablelistitem((int) (1));
_disablelistitem((int) (2));
return "";
}
// kindofupdate: 0 = properties, 1 = additions (WithProp), 2 = removals (WithoutProp)
public static String  _getandfillidio(int _kindofupdate) throws Exception{
String _s = "";
List _l = null;
List _l2 = null;
int _i = 0;
_s = "";
// Each kind filters the selected product's template rows by flags: kind 0 takes IsProperty = 1,
// kind 1 takes IsProperty = 0 with WithProp = 1, kind 2 takes IsProperty = 0 with WithoutProp = 1;
// any other value leaves the query empty.
switch (BA.switchObjectToInt(_kindofupdate,(int) (0),(int) (1),(int) (2))) {
case 0: {
_s = "Select PT.*,Products.Name From ProdTemplate As PT Inner Join Products on Products.code = PT.MaterialCode Where PT.ProductCode ='"+escapeSql(BA.ObjectToString(mostCurrent._rsprodmenu._getfield("code")))+"'    And PT.IsProperty = 1 ";
break; }
case 1: {
_s = "Select PT.*, Products.Name From ProdTemplate As PT Inner Join Products on Products.code = PT.MaterialCode Where PT.ProductCode='"+escapeSql(BA.ObjectToString(mostCurrent._rsprodmenu._getfield("code")))+"' And PT.IsProperty = 0 And PT.WithProp = 1";
break; }
case 2: {
_s = "Select PT.*, Products.Name From ProdTemplate As PT Inner Join Products on Products.code = PT.MaterialCode Where PT.ProductCode ='"+escapeSql(BA.ObjectToString(mostCurrent._rsprodmenu._getfield("code")))+"' And PT.IsProperty = 0 And PT.WithoutProp = 1";
break; }
}
;
// The loaded rows become _rsprodsyn, which the idio click handlers then move through by pane
// position.
mostCurrent._rsprodsyn = mostCurrent._starter._tgd._gettgrecordset(_s,"ProdTemplate");
mostCurrent._idiogrid._removeall();
_l = new List();
_l2 = new List();
_l.Initialize();
_l2.Initialize();
{
final int step12 = 1;
// Each pass rebuilds both full lists from all records, so the lists hold every name and code, the
// cursor ends on the last record, and no records leave both lists empty.
final int limit12 = mostCurrent._rsprodsyn._recordcount();
for (_i = (int) (1) ; (step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12); _i = ((int)(0 + _i + step12)) ) {
mostCurrent._rsprodsyn._move(_i);
_l = _makelist(mostCurrent._rsprodsyn,"Name");
_l2 = _makelist(mostCurrent._rsprodsyn,"MaterialCode");
 }
};
// Row count is rounded up: 7 names in 3 columns give 3 rows, 6 names give exactly 2.
if (_l.getSize()%mostCurrent._idiogrid._getcolumns()>0) { 
mostCurrent._idiogrid._changerows((int) (_l.getSize()/(double)mostCurrent._idiogrid._getcolumns()+1));
 }else {
mostCurrent._idiogrid._changerows((int) (_l.getSize()/(double)mostCurrent._idiogrid._getcolumns()));
 };
mostCurrent._idiogrid._replacepanels2(_l,_l2);
// The scroll content is at least 260 high even for a short grid.
mostCurrent._idioscroll.getPanel().setHeight((int) (BA.ObjectToNumber(Common.Max(260,mostCurrent._idiogrid._getheight()))));
return "";
}
public static String  _globals() throws Exception{
// Recreated on each activity creation so no view or recordset from a previous instance is reused.
mostCurrent._rsmaincat = new tgrecordset();
mostCurrent._rsprodcat = new tgrecordset();
mostCurrent._rsprodmenu = new tgrecordset();
mostCurrent._rsprodsyn = new tgrecordset();
mostCurrent._idioscroll = new ScrollViewWrapper();
mostCurrent._prodcatsscroll = new ScrollViewWrapper();
mostCurrent._maincatsscroll = new ScrollViewWrapper();
mostCurrent._prodsscroll = new ScrollViewWrapper();
mostCurrent._prodsgrid = new grid();
mostCurrent._idiogrid = new grid();
mostCurrent._prodcatsgrid = new grid();
_maxcolumns = (int) (6);
mostCurrent._maincats = new grid();
mostCurrent._bg = new ColorDrawable();
// selections are kept as "column|row"
_selectedmain = "";
_selectedcat = "";
_selectedprod = "";
_selectedmat = "";
mostCurrent._in = new IntentWrapper();
mostCurrent._btnaddcat = new ButtonWrapper();
mostCurrent._btnidio = new ButtonWrapper();
mostCurrent._btnadd = new ButtonWrapper();
mostCurrent._btnremove = new ButtonWrapper();
mostCurrent._listtypes = new customlistview();
mostCurrent._btnaddsyn = new ButtonWrapper();
mostCurrent._btncopyselect = new swiftbutton();
mostCurrent._btnselect = new swiftbutton();
_allselectedprod = "";
_allselectedmat = "";
_selectprodmode = false;
_selectmatmode = false;
mostCurrent._listactions = new customlistview();
mostCurrent._pnlshow = new PanelWrapper();
mostCurrent._pnlhit2 = new PanelWrapper();
mostCurrent._pnlhit1 = new PanelWrapper();
mostCurrent._pressedprodsmap = new Map();
mostCurrent._pressedmatsmap = new Map();
return "";
}
public static String  _idiogrid_clicked(String _p) throws Exception{
String[] _arr = null;
String[] _arr2 = null;
String _s = "";
int _i = 0;
_arr = new String[(int) (2)];
Arrays.fill(_arr,"");
_arr2 = new String[(int) (0)];
Arrays.fill(_arr2,"");
// In material select mode a click toggles the pane in the copy selection; otherwise it moves the
// single blue selection.
if (_selectmatmode) { 
_arr = Regex.Split("\\|",_p);
// Position "column|row" maps to a 1-based record: with 6 columns, "2|1" gives 1 + 6 × 1 + 2 = 9.
mostCurrent._rsprodsyn._move((int) (1+mostCurrent._idiogrid._getcolumns()*(double)(Double.parseDouble(_arr[(int) (1)]))+Double.parseDouble(_arr[(int) (0)])));
// Checks whether the material code is already in the "|"-joined selection.
_arr2 = Regex.Split("\\|",_allselectedmat);
{
final int step5 = 1;
final int limit5 = (int) (_arr2.length-1);
for (_i = (int) (0) ; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5)) ) {
if ((_arr2[_i]).equals(BA.ObjectToString(mostCurrent._rsprodsyn._getfield("MaterialCode")))) { 
// already selected: deselect it
if ((_allselectedmat).equals(BA.ObjectToString(mostCurrent._rsprodsyn._getfield("MaterialCode")))) { 
mostCurrent._idiogrid._returncolor((int) (Double.parseDouble(_arr[(int) (0)])),(int) (Double.parseDouble(_arr[(int) (1)])));
_allselectedmat = "";
mostCurrent._pressedmatsmap.Remove((Object)(mostCurrent._rsprodmenu._uniquefield()));
return "";
 }else {
// Removes the code wherever it sits: from "A|B|C", removing B gives "A|C", removing A gives "B|C"
// and removing C gives "A|B".
_allselectedmat = _allselectedmat.replace(BA.ObjectToString(mostCurrent._rsprodsyn._getfield("MaterialCode"))+"|","");
_allselectedmat = _allselectedmat.replace("|"+BA.ObjectToString(mostCurrent._rsprodsyn._getfield("MaterialCode"))+"|","|");
_allselectedmat = _allselectedmat.replace("|"+BA.ObjectToString(mostCurrent._rsprodsyn._getfield("MaterialCode")),"");
_allselectedmat = _allselectedmat.replace("||","|");
// Same removal for the "-"-joined unique fields; the final replace collapses any doubled "-" left
// behind.
_s = BA.ObjectToString(mostCurrent._pressedmatsmap.Get((Object)(mostCurrent._rsprodmenu._uniquefield()))).replace(BA.NumberToString(mostCurrent._rsprodsyn._uniquefield())+"-","");
_s = _s.replace("-"+BA.NumberToString(mostCurrent._rsprodsyn._uniquefield())+"-","-");
_s = _s.replace("-"+BA.NumberToString(mostCurrent._rsprodsyn._uniquefield()),"");
_s = _s.replace("--","-");
mostCurrent._pressedmatsmap.Put((Object)(mostCurrent._rsprodmenu._uniquefield()),(Object)(_s));
mostCurrent._idiogrid._returncolor((int) (Double.parseDouble(_arr[(int) (0)])),(int) (Double.parseDouble(_arr[(int) (1)])));
return "";
 }
 };
 }
};
// not selected yet: add it
mostCurrent._idiogrid._highlight((int) (Double.parseDouble(_arr[(int) (0)])),(int) (Double.parseDouble(_arr[(int) (1)])),Colors.Green);
// The first marked code is stored alone and later ones are appended after a "|".
_allselectedmat = BA.ObjectToString((_allselectedmat.length()==0?(Object)(mostCurrent._rsprodsyn._getfield("MaterialCode")):_allselectedmat+"|"+BA.ObjectToString(mostCurrent._rsprodsyn._getfield("MaterialCode"))));
if (mostCurrent._pressedmatsmap.ContainsKey((Object)(mostCurrent._rsprodmenu._uniquefield()))) { 
mostCurrent._pressedmatsmap.Put((Object)(mostCurrent._rsprodmenu._uniquefield()),(Object)(BA.ObjectToString(mostCurrent._pressedmatsmap.Get((Object)(mostCurrent._rsprodmenu._uniquefield())))+"-"+BA.NumberToString(mostCurrent._rsprodsyn._uniquefield())));
 }else {
// The first mark for a product stores the unique field by itself, later marks append "-" and the
// next one.
mostCurrent._pressedmatsmap.Put((Object)(mostCurrent._rsprodmenu._uniquefield()),(Object)(mostCurrent._rsprodsyn._uniquefield()));
 };
// The cursor goes back to the single-selected material so later actions still read that row.
if (_selectedmat.length()>0 && _selectedmat!= null) { 
_arr = Regex.Split("\\|",_selectedmat);
mostCurrent._rsprodsyn._move((int) (1+mostCurrent._idiogrid._getcolumns()*(double)(Double.parseDouble(_arr[(int) (1)]))+Double.parseDouble(_arr[(int) (0)])));
 };
 }else {
// The previous single selection loses its colour; clicking it again clears the selection and
// stops.
if (_selectedmat.length()>0 && _selectedcat!= null) { 
_arr = Regex.Split("\\|",_selectedmat);
mostCurrent._idiogrid._returncolor((int) (Double.parseDouble(_arr[(int) (0)])),(int) (Double.parseDouble(_arr[(int) (1)])));
if (_p.equals(_selectedmat)) { 
_selectedmat = "";
return "";
 };
 };
_selectedmat = _p;
_arr = Regex.Split("\\|",_selectedmat);
mostCurrent._idiogrid._highlight((int) (Double.parseDouble(_arr[(int) (0)])),(int) (Double.parseDouble(_arr[(int) (1)])),Colors.Blue);
mostCurrent._rsprodsyn._move((int) (1+mostCurrent._idiogrid._getcolumns()*(double)(Double.parseDouble(_arr[(int) (1)]))+Double.parseDouble(_arr[(int) (0)])));
 };
return "";
}
public static String  _idiogrid_longclicked(String _p) throws Exception{
String[] _arr = null;
String _matcode = "";
String _prodcode = "";
int _type = 0;
_arr = new String[(int) (2)];
Arrays.fill(_arr,"");
// A long click first selects the pane, unless it is already the selected one, so the recordset
// sits on the clicked row.
if (_p.equals(_selectedmat)==Common.False) { 
_idiogrid_clicked(_p);};
_arr = Regex.Split("\\|",_p);
_matcode = BA.ObjectToString(mostCurrent._idiogrid._getpane((int) (Double.parseDouble(_arr[(int) (0)])),(int) (Double.parseDouble(_arr[(int) (1)]))).getTag());
_prodcode = BA.ObjectToString(mostCurrent._rsprodmenu._getfield("Code"));
// The type is read from the row flags in order: IsProperty = 1 gives Idio, else WithProp = 1 gives
// Addition, else WithoutProp = 1 gives Remove, and otherwise 0.
_type = (int) (mostCurrent._starter._tgd._nval(BA.ObjectToString(mostCurrent._rsprodsyn._getfield("IsProperty")))==1?actaddprod._pt.Idio:mostCurrent._starter._tgd._nval(BA.ObjectToString(mostCurrent._rsprodsyn._getfield("WithProp")))==1?actaddprod._pt.Addition:mostCurrent._starter._tgd._nval(BA.ObjectToString(mostCurrent._rsprodsyn._getfield("WithoutProp")))==1?actaddprod._pt.Remove:0);
// The product code is passed as the second argument, so the editor receives it as the ProductSyn
// extra.
_editmaterial(_matcode,_prodcode,_type);
return "";
}
public static String  _listactions_itemclick(int _position,Object _value) throws Exception{
String[] _arr = null;
String[] _arr2 = null;
// Any item click closes the hit panels, whichever item was chosen.
mostCurrent._pnlhit1.setEnabled(Common.False);
mostCurrent._pnlhit2.setEnabled(Common.False);
// Each branch also requires its panel to be enabled, so greyed items are ignored.
if (_position==0 && mostCurrent._listactions._getpanel((int) (0)).getEnabled()) { 
// select: products chosen, now choose the materials to copy
if (_allselectedprod.length()==0) { 
mostCurrent._listactions._getbase().setTop(mostCurrent._activity.getHeight());
return "";
 };
// Switches to material marking: Select is greyed and Update and Cancel become available.
_selectmatmode = Common.True;
mostCurrent._btncopyselect._setcolors((int) (0xff00b300),(int) (0xffb01702));
mostCurrent._listactions._getbase().setTop(mostCurrent._activity.getHeight());
_disablelistitem((int) (0));
_enablelistitem((int) (1));
_enablelistitem((int) (2));
 }else if (_position==1 && mostCurrent._listactions._getpanel((int) (1)).getEnabled()) { 
// update: copy the chosen materials and reset the selection
_arr = new String[(int) (2)];
Arrays.fill(_arr,"");
_arr2 = _arr;
// Copies first, then resets both modes, button colours, list items and all marks, and redraws the
// single blue selections if any.
_copyidio();
mostCurrent._btncopyselect._setcolors((int) (0xffff3f00),(int) (0xffb01702));
mostCurrent._btnselect._setcolors((int) (0xffff3f00),(int) (0xffb01702));
_selectprodmode = Common.False;
mostCurrent._btnselect._tag = (Object)("");
_selectmatmode = Common.False;
mostCurrent._listactions._getbase().setTop(mostCurrent._activity.getHeight());
_enablelistitem((int) (0));
_disablelistitem((int) (1));
_disablelistitem((int) (2));
mostCurrent._prodsgrid._removeallcolor();
_allselectedmat = "";
_allselectedprod = "";
if (_selectedprod.length()>0 && _selectedprod!= null) { 
_arr = Regex.Split("\\|",_selectedprod);
mostCurrent._prodsgrid._highlight((int) (Double.parseDouble(_arr[(int) (0)])),(int) (Double.parseDouble(_arr[(int) (1)])),Colors.Blue);
 };
mostCurrent._idiogrid._removeallcolor();
if (_selectedmat.length()>0 && _selectedcat!= null) { 
_arr2 = Regex.Split("\\|",_selectedmat);
mostCurrent._idiogrid._highlight((int) (Double.parseDouble(_arr2[(int) (0)])),(int) (Double.parseDouble(_arr2[(int) (1)])),Colors.Blue);
 };
 }else if (_position==2 && mostCurrent._listactions._getpanel((int) (2)).getEnabled()) { 
// cancel: reset the selection without copying
_arr = new String[(int) (2)];
Arrays.fill(_arr,"");
_arr2 = _arr;
_selectmatmode = Common.False;
_selectprodmode = Common.False;
mostCurrent._btncopyselect._setcolors((int) (0xffff3f00),(int) (0xffb01702));
mostCurrent._btnselect._setcolors((int) (0xffff3f00),(int) (0xffb01702));
mostCurrent._btnselect._tag = (Object)("");
mostCurrent._listactions._getbase().setTop(mostCurrent._activity.getHeight());
_enablelistitem((int) (0));
_disablelistitem((int) (1));
_disablelistitem((int) (2));
mostCurrent._prodsgrid._removeallcolor();
_allselectedmat = "";
_allselectedprod = "";
if (_selectedprod.length()>0 && _selectedprod!= null) { 
_arr = Regex.Split("\\|",_selectedprod);
mostCurrent._prodsgrid._highlight((int) (Double.parseDouble(_arr[(int) (0)])),(int) (Double.parseDouble(_arr[(int) (1)])),Colors.Blue);
 };
mostCurrent._idiogrid._removeallcolor();
if (_selectedmat.length()>0 && _selectedcat!= null) { 
_arr2 = Regex.Split("\\|",_selectedmat);
mostCurrent._idiogrid._highlight((int) (Double.parseDouble(_arr2[(int) (0)])),(int) (Double.parseDouble(_arr2[(int) (1)])),Colors.Blue);
 };
 };
// Both mark maps are emptied after every item click, including Select.
mostCurrent._pressedmatsmap.Clear();
mostCurrent._pressedprodsmap.Clear();
return "";
}
public static String  _listtypes_itemclick(int _position,Object _value) throws Exception{
String[] _arr = null;
_arr = new String[(int) (2)];
Arrays.fill(_arr,"");
// The list is moved off-screen first; a product must be selected before any type can be added.
mostCurrent._listtypes._getbase().setTop(mostCurrent._activity.getHeight());
if (_selectedprod.equals((Object)(""))) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Δεν έχετε επιλέξει προϊόν"),BA.ObjectToCharSequence("Σφαλμα"),processBA);
mostCurrent._listtypes._getbase().setVisible(Common.False);
mostCurrent._listtypes._getbase().setEnabled(Common.False);
return "";
 };
_arr = Regex.Split("\\|",_selectedprod);
mostCurrent._listtypes._getbase().setVisible(Common.False);
mostCurrent._listtypes._getbase().setEnabled(Common.False);
mostCurrent._in.Initialize("","");
mostCurrent._in.SetComponent(mostCurrent._general._getpackagename(mostCurrent.activityBA)+"/.actaddprod");
// The editor gets the chosen type, the selected product's pane text and, when a material is
// selected, its pane text as Name.
mostCurrent._in.PutExtra("ProductType",_value);
mostCurrent._in.PutExtra("ProductSyn",(Object)(mostCurrent._prodsgrid._getpane((int) (Double.parseDouble(_arr[(int) (0)])),(int) (Double.parseDouble(_arr[(int) (1)]))).getText()));
if (_selectedmat.equals((Object)(""))==Common.False) { 
_arr = Regex.Split("\\|",_selectedmat);
mostCurrent._in.PutExtra("Name",(Object)(mostCurrent._idiogrid._getpane((int) (Double.parseDouble(_arr[(int) (0)])),(int) (Double.parseDouble(_arr[(int) (1)]))).getText()));
 };
Common.StartActivity(processBA,(Object)(mostCurrent._in.getObject()));
return "";
}
public static String  _maincats_clicked(String _p) throws Exception{
String[] _arr = null;
int _pos = 0;
_arr = new String[(int) (2)];
Arrays.fill(_arr,"");
// A new main category invalidates every lower selection.
_selectedcat = "";
_selectedprod = "";
_selectedmat = "";
// The previous main pane loses its highlight; clicking the same pane again only clears the
// selection.
if (_selectedmain.length()>0 && _selectedmain!= null) { 
_arr = Regex.Split("\\|",_selectedmain);
mostCurrent._maincats._returncolor((int) (Double.parseDouble(_arr[(int) (0)])),(int) (Double.parseDouble(_arr[(int) (1)])));
if (_p.equals(_selectedmain)) { 
_selectedmain = "";
return "";
 };
 };
_selectedmain = _p;
_arr = Regex.Split("\\|",_p);
mostCurrent._maincats._highlight((int) (Double.parseDouble(_arr[(int) (0)])),(int) (Double.parseDouble(_arr[(int) (1)])),Colors.Blue);
// records are 1-based, panes are counted row by row
_pos = (int) (1+mostCurrent._maincats._getcolumns()*(double)(Double.parseDouble(_arr[(int) (1)]))+Double.parseDouble(_arr[(int) (0)]));
// Moves to the clicked main category, then reloads its categories and the products of the category
// record the cursor is on.
mostCurrent._rsmaincat._move(_pos);
mostCurrent._rsprodcat = mostCurrent._starter._tgd._gettgrecordset("Select * from Categories where main='"+escapeSql(BA.ObjectToString(mostCurrent._rsmaincat._getfield("name")))+"'","Categories");
mostCurrent._rsprodmenu = mostCurrent._starter._tgd._gettgrecordset("Select * from Products where Category='"+escapeSql(BA.ObjectToString(mostCurrent._rsprodcat._getfield("name")))+"'","Products");
mostCurrent._bg.Initialize2(Colors.ARGB((int) (250),(int) (240),(int) (230),(int) (140)),(int) (60),(int) (3),Colors.Black);
mostCurrent._prodcatsgrid._removeall();
_addpanestogrid(mostCurrent._rsprodcat,mostCurrent._prodcatsgrid,"name");
// Category content is kept at least 300 high and product content at least 360.
mostCurrent._prodcatsscroll.getPanel().setHeight((int) (BA.ObjectToNumber(Common.Max(300,mostCurrent._prodcatsgrid._getheight()))));
mostCurrent._bg.Initialize2(Colors.White,(int) (60),(int) (3),Colors.Black);
mostCurrent._prodsgrid._removeall();
_addpanestogrid(mostCurrent._rsprodmenu,mostCurrent._prodsgrid,"name");
mostCurrent._prodsscroll.getPanel().setHeight((int) (BA.ObjectToNumber(Common.Max(360,mostCurrent._prodsgrid._getheight()))));
// Selects the first category pane, which loads its products and highlights it, then the idio grid
// is emptied.
_prodcatsgrid_clicked("0|0");
mostCurrent._idiogrid._removeall();
return "";
}
/**
 * Collects one field from every record in order, visiting positions 1 to recordcount; the cursor
 * is left on the last record and an empty recordset gives an empty list.
 */
public static List  _makelist(tgrecordset _rs,String _fieldname) throws Exception{
List _l = null;
int _i = 0;
_l = new List();
_l.Initialize();
{
final int step2 = 1;
final int limit2 = _rs._recordcount();
for (_i = (int) (1) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
_rs._move(_i);
_l.Add(_rs._getfield(_fieldname));
 }
};
return _l;
}
/**
 * Any touch action on this panel closes the open popup lists and disarms both hit panels.
 */
public static String  _pnlhit1_touch(int _action,float _x,float _y) throws Exception{
if (mostCurrent._listtypes._getbase().getVisible()) { 
mostCurrent._listtypes._getbase().setVisible(Common.False);
mostCurrent._listtypes._getbase().setEnabled(Common.False);
mostCurrent._listtypes._getbase().setTop(mostCurrent._activity.getHeight());
 };
if (mostCurrent._listactions._getbase().getVisible()) { 
mostCurrent._listactions._getbase().setVisible(Common.False);
mostCurrent._listactions._getbase().setEnabled(Common.False);
mostCurrent._listtypes._getbase().setTop(mostCurrent._activity.getHeight());
 };
mostCurrent._pnlhit1.setEnabled(Common.False);
mostCurrent._pnlhit2.setEnabled(Common.False);
return "";
}
/**
 * Same behaviour as the first hit panel, for the second covered area.
 */
public static String  _pnlhit2_touch(int _action,float _x,float _y) throws Exception{
if (mostCurrent._listtypes._getbase().getVisible()) { 
mostCurrent._listtypes._getbase().setVisible(Common.False);
mostCurrent._listtypes._getbase().setEnabled(Common.False);
mostCurrent._listtypes._getbase().setTop(mostCurrent._activity.getHeight());
 };
if (mostCurrent._listactions._getbase().getVisible()) { 
mostCurrent._listactions._getbase().setVisible(Common.False);
mostCurrent._listactions._getbase().setEnabled(Common.False);
mostCurrent._listtypes._getbase().setTop(mostCurrent._activity.getHeight());
 };
mostCurrent._pnlhit1.setEnabled(Common.False);
mostCurrent._pnlhit2.setEnabled(Common.False);
return "";
}
public static String  _prepare() throws Exception{
long _i = 0L;
mostCurrent._in.Initialize("","");
mostCurrent._in.SetComponent(mostCurrent._general._getpackagename(mostCurrent.activityBA)+"/.actaddcat");
// Loads all main categories, then the categories and products for the current record of each
// parent recordset.
mostCurrent._rsmaincat = mostCurrent._starter._tgd._gettgrecordset("Select * from MainCategories","MainCategories");
mostCurrent._rsprodcat = mostCurrent._starter._tgd._gettgrecordset("Select * from Categories where main='"+escapeSql(BA.ObjectToString(mostCurrent._rsmaincat._getfield("name")))+"'","Categories");
mostCurrent._rsprodmenu = mostCurrent._starter._tgd._gettgrecordset("Select * from Products where Category='"+escapeSql(BA.ObjectToString(mostCurrent._rsprodcat._getfield("name")))+"'","Products");
mostCurrent._maincats._setprop(Colors.White,mostCurrent._maincats._getheight());
mostCurrent._prodcatsgrid._setprop(Colors.White,(int) (mostCurrent._prodcatsgrid._getheight()*2));
// Grid properties take twice the scroll view height for products and idio rows and twice the grid
// height for categories.
mostCurrent._prodsgrid._setprop(Colors.White,(int) (mostCurrent._prodsscroll.getHeight()*2));
mostCurrent._idiogrid._setprop(Colors.White,(int) (mostCurrent._idioscroll.getHeight()*2));
// move the grids into their scroll views
mostCurrent._maincats._getbase().RemoveView();
mostCurrent._maincatsscroll.getPanel().AddView((android.view.View)(mostCurrent._maincats._getbase().getObject()),(int) (0),(int) (0),mostCurrent._maincatsscroll.getWidth(),mostCurrent._maincatsscroll.getHeight());
mostCurrent._prodsgrid._getbase().RemoveView();
mostCurrent._prodsscroll.getPanel().AddView((android.view.View)(mostCurrent._prodsgrid._getbase().getObject()),(int) (0),(int) (0),mostCurrent._prodsscroll.getWidth(),mostCurrent._prodsscroll.getPanel().getHeight());
mostCurrent._prodcatsgrid._getbase().RemoveView();
mostCurrent._prodcatsscroll.getPanel().AddView((android.view.View)(mostCurrent._prodcatsgrid._getbase().getObject()),(int) (0),(int) (0),mostCurrent._prodcatsscroll.getWidth(),mostCurrent._prodcatsscroll.getPanel().getHeight());
mostCurrent._idiogrid._getbase().RemoveView();
mostCurrent._idioscroll.getPanel().AddView((android.view.View)(mostCurrent._idiogrid._getbase().getObject()),(int) (0),(int) (0),mostCurrent._idioscroll.getWidth(),mostCurrent._idioscroll.getPanel().getHeight());
// All four grids use the same column count, set before rows are computed from it.
mostCurrent._maincats._changecolumns(_maxcolumns);
mostCurrent._prodsgrid._changecolumns(_maxcolumns);
mostCurrent._prodcatsgrid._changecolumns(_maxcolumns);
mostCurrent._idiogrid._changecolumns(_maxcolumns);
// Rows use the truncated count / columns + 1 rule, as in _addpanestogrid.
mostCurrent._maincats._changerows((int) (mostCurrent._rsmaincat._recordcount()/(double)mostCurrent._maincats._getcolumns()+1));
mostCurrent._prodsgrid._changerows((int) (mostCurrent._rsprodmenu._recordcount()/(double)mostCurrent._prodsgrid._getcolumns()+1));
mostCurrent._prodcatsgrid._changerows((int) (mostCurrent._rsprodcat._recordcount()/(double)mostCurrent._prodcatsgrid._getcolumns()+1));
{
final double step15 = 1;
final long limit15 = mostCurrent._rsmaincat._recordcount();
for (_i = (long) (1) ; (step15 > 0 && _i <= limit15) || (step15 < 0 && _i >= limit15); _i = (long) (0 + _i + step15) ) {
// The shared drawable is reinitialized with the grid's base colour before each pane is added.
mostCurrent._bg.Initialize2(mostCurrent._maincats._basecolor,(int) (60),(int) (3),Colors.Black);
mostCurrent._rsmaincat._move((int) (_i));
mostCurrent._maincats._addnewpanel(BA.ObjectToString(mostCurrent._rsmaincat._getfield("name")),mostCurrent._bg);
 }
};
{
final double step25 = 1;
final long limit25 = mostCurrent._rsprodcat._recordcount();
for (_i = (long) (1) ; (step25 > 0 && _i <= limit25) || (step25 < 0 && _i >= limit25); _i = (long) (0 + _i + step25) ) {
mostCurrent._bg.Initialize2(mostCurrent._prodcatsgrid._basecolor,(int) (60),(int) (3),Colors.Black);
mostCurrent._rsprodcat._move((int) (_i));
mostCurrent._prodcatsgrid._addnewpanel(BA.ObjectToString(mostCurrent._rsprodcat._getfield("name")),mostCurrent._bg);
 }
};
mostCurrent._prodcatsscroll.getPanel().setHeight((int) (BA.ObjectToNumber(Common.Max(300,mostCurrent._prodcatsgrid._getheight()))));
{
final double step36 = 1;
final long limit36 = mostCurrent._rsprodmenu._recordcount();
for (_i = (long) (1) ; (step36 > 0 && _i <= limit36) || (step36 < 0 && _i >= limit36); _i = (long) (0 + _i + step36) ) {
mostCurrent._bg.Initialize2(mostCurrent._prodsgrid._basecolor,(int) (60),(int) (3),Colors.Black);
mostCurrent._rsprodmenu._move((int) (_i));
mostCurrent._prodsgrid._addnewpanel(BA.ObjectToString(mostCurrent._rsprodmenu._getfield("name")),mostCurrent._bg);
 }
};
mostCurrent._prodsscroll.getPanel().setHeight((int) (BA.ObjectToNumber(Common.Max(360,mostCurrent._prodsgrid._getheight()))));
// Selecting the first main pane reloads categories and products and highlights the first category.
_maincats_clicked("0|0");
// The main category scroll content takes the grid's own height, with no minimum.
mostCurrent._maincatsscroll.getPanel().setHeight(mostCurrent._maincats._getheight());
return "";
}
public static String  _prodcatsgrid_clicked(String _p) throws Exception{
String[] _arr = null;
String[] _arr2 = null;
_arr = new String[(int) (2)];
Arrays.fill(_arr,"");
// Choosing a category clears the selected product and material.
_selectedprod = "";
_selectedmat = "";
if (_selectedcat.length()>0 && _selectedcat!= null) { 
_arr = Regex.Split("\\|",_selectedcat);
mostCurrent._prodcatsgrid._returncolor((int) (Double.parseDouble(_arr[(int) (0)])),(int) (Double.parseDouble(_arr[(int) (1)])));
if (_p.equals(_selectedcat)) { 
_selectedcat = "";
return "";
 };
 };
_selectedcat = _p;
_arr = Regex.Split("\\|",_selectedcat);
mostCurrent._prodcatsgrid._highlight((int) (Double.parseDouble(_arr[(int) (0)])),(int) (Double.parseDouble(_arr[(int) (1)])),Colors.Blue);
// Moves to the clicked category by the same position rule and reloads its products into the
// product grid.
mostCurrent._rsprodcat._move((int) (1+mostCurrent._prodcatsgrid._getcolumns()*(double)(Double.parseDouble(_arr[(int) (1)]))+Double.parseDouble(_arr[(int) (0)])));
mostCurrent._rsprodmenu = mostCurrent._starter._tgd._gettgrecordset("Select * from Products Where Category='"+escapeSql(BA.ObjectToString(mostCurrent._rsprodcat._getfield("name")))+"'","Products");
mostCurrent._bg.Initialize2(Colors.White,(int) (60),(int) (3),Colors.Black);
mostCurrent._prodsgrid._removeall();
_addpanestogrid(mostCurrent._rsprodmenu,mostCurrent._prodsgrid,"name");
mostCurrent._prodsscroll.getPanel().setHeight((int) (BA.ObjectToNumber(Common.Max(360,mostCurrent._prodsgrid._getheight()))));
// restore the multi-selection of this category
if (mostCurrent._pressedprodsmap.ContainsKey(mostCurrent._rsprodcat._getfield("Name"))) { 
_arr2 = new String[(int) (0)];
Arrays.fill(_arr2,"");
_arr2 = new String[(int) (2)];
Arrays.fill(_arr2,"");
{
// Stored positions are split on "-" and each "column|row" part is highlighted green again.
final String[] group12 = Regex.Split("-",BA.ObjectToString(mostCurrent._pressedprodsmap.Get(mostCurrent._rsprodcat._getfield("Name"))));
final int groupLen12 = group12.length
;int index12 = 0;
;
for (; index12 < groupLen12;index12++){
String _s = group12[index12];
_arr2 = Regex.Split("\\|",_s);
mostCurrent._prodsgrid._highlight((int) (Double.parseDouble(_arr2[(int) (0)])),(int) (Double.parseDouble(_arr2[(int) (1)])),Colors.Green);
 }
};
 };
// The idio grid is emptied because no product is selected after a category change.
mostCurrent._idiogrid._removeall();
return "";
}
public static String  _prodcatsgrid_longclicked(String _p) throws Exception{
String[] _arr = null;
_arr = new String[(int) (2)];
Arrays.fill(_arr,"");
// Selects the pane first if needed, then opens the category editor with the pane text as the name.
if (_p.equals(_selectedcat)==Common.False) { 
_prodcatsgrid_clicked(_p);};
_arr = Regex.Split("\\|",_p);
_editcat(mostCurrent._prodcatsgrid._getpane((int) (Double.parseDouble(_arr[(int) (0)])),(int) (Double.parseDouble(_arr[(int) (1)]))).getText());
return "";
}
public static String  _prodsgrid_clicked(String _p) throws Exception{
String[] _arr = null;
String[] _arr2 = null;
String _s = "";
int _i = 0;
_arr = new String[(int) (2)];
Arrays.fill(_arr,"");
_arr2 = new String[(int) (0)];
Arrays.fill(_arr2,"");
// Any product click clears the selected material.
_selectedmat = "";
// Multi-select applies only in select mode and when the pane is not the single selected one;
// clicking that one falls to the single-selection branch.
if (_selectprodmode && _p.equals(_selectedprod)==Common.False) { 
_arr = Regex.Split("\\|",_p);
mostCurrent._rsprodmenu._move((int) (1+mostCurrent._prodsgrid._getcolumns()*(double)(Double.parseDouble(_arr[(int) (1)]))+Double.parseDouble(_arr[(int) (0)])));
_arr2 = Regex.Split("\\|",_allselectedprod);
{
final int step9 = 1;
final int limit9 = (int) (_arr2.length-1);
for (_i = (int) (0) ; (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int)(0 + _i + step9)) ) {
if ((_arr2[_i]).equals(BA.ObjectToString(mostCurrent._rsprodmenu._getfield("code")))) { 
// already selected: deselect it
if ((_allselectedprod).equals(BA.ObjectToString(mostCurrent._rsprodmenu._getfield("code")))) { 
mostCurrent._prodsgrid._highlight((int) (Double.parseDouble(_arr[(int) (0)])),(int) (Double.parseDouble(_arr[(int) (1)])),Colors.Blue);
_selectedprod = _p;
_allselectedprod = "";
mostCurrent._pressedprodsmap.Remove(mostCurrent._rsprodcat._getfield("Name"));
return "";
 }else {
// Removes the code from the "|" list: from "P1|P2|P3", removing P1 gives "P2|P3" and removing P3
// gives "P1|P2".
if (_allselectedprod.startsWith(BA.ObjectToString(mostCurrent._rsprodmenu._getfield("code"))+"|")) { _allselectedprod = _allselectedprod.substring(BA.ObjectToString(mostCurrent._rsprodmenu._getfield("code")).length()+1); };
_allselectedprod = _allselectedprod.replace("|"+BA.ObjectToString(mostCurrent._rsprodmenu._getfield("code"))+"|","|");
_allselectedprod = _allselectedprod.replace("|"+BA.ObjectToString(mostCurrent._rsprodmenu._getfield("code")),"");
_allselectedprod = _allselectedprod.replace("||","|");
// Removes the pane position from the "-" list: from "0|0-1|0-2|0", removing "1|0" gives "0|0-2|0";
// a leading or trailing position is cut off by the next two steps.
_s = BA.ObjectToString(mostCurrent._pressedprodsmap.Get(mostCurrent._rsprodcat._getfield("Name"))).replace("-"+_p+"-","-");
if (_s.startsWith(_p+"-")) { _s = _s.substring(_p.length()+1); };
_s = _s.replace("-"+_p,"");
_s = _s.replace("--","");
mostCurrent._pressedprodsmap.Put(mostCurrent._rsprodcat._getfield("Name"),(Object)(_s));
mostCurrent._prodsgrid._highlight((int) (Double.parseDouble(_arr[(int) (0)])),(int) (Double.parseDouble(_arr[(int) (1)])),Colors.Blue);
_selectedprod = _p;
return "";
 }
 };
 }
};
// not selected yet: add it
mostCurrent._prodsgrid._highlight((int) (Double.parseDouble(_arr[(int) (0)])),(int) (Double.parseDouble(_arr[(int) (1)])),Colors.Green);
// The product code is added to the "|" list and its pane position to the category's "-" list.
_allselectedprod = BA.ObjectToString((_allselectedprod.length()==0?(Object)(mostCurrent._rsprodmenu._getfield("code")):_allselectedprod+"|"+BA.ObjectToString(mostCurrent._rsprodmenu._getfield("code"))));
if (mostCurrent._pressedprodsmap.ContainsKey(mostCurrent._rsprodcat._getfield("Name"))) { 
mostCurrent._pressedprodsmap.Put(mostCurrent._rsprodcat._getfield("Name"),(Object)(BA.ObjectToString(mostCurrent._pressedprodsmap.Get(mostCurrent._rsprodcat._getfield("Name")))+"-"+_p));
 }else {
mostCurrent._pressedprodsmap.Put(mostCurrent._rsprodcat._getfield("Name"),(Object)(_p));
 };
// The cursor returns to the single-selected product so the template buttons and long clicks still
// use it.
if (_selectedprod.length()>0 && _selectedprod!= null) { 
_arr = Regex.Split("\\|",_selectedprod);
mostCurrent._rsprodmenu._move((int) (1+mostCurrent._prodsgrid._getcolumns()*(double)(Double.parseDouble(_arr[(int) (1)]))+Double.parseDouble(_arr[(int) (0)])));
 };
 }else {
// Single selection: the old pane loses its colour, a second click on it clears the selection,
// otherwise the new pane turns blue.
if (_selectedprod.length()>0 && _selectedprod!= null) { 
_arr = Regex.Split("\\|",_selectedprod);
mostCurrent._prodsgrid._returncolor((int) (Double.parseDouble(_arr[(int) (0)])),(int) (Double.parseDouble(_arr[(int) (1)])));
if (_p.equals(_selectedprod)) { 
_selectedprod = "";
return "";
 };
 };
_selectedprod = _p;
_arr = Regex.Split("\\|",_selectedprod);
mostCurrent._prodsgrid._highlight((int) (Double.parseDouble(_arr[(int) (0)])),(int) (Double.parseDouble(_arr[(int) (1)])),Colors.Blue);
mostCurrent._rsprodmenu._move((int) (1+mostCurrent._prodsgrid._getcolumns()*(double)(Double.parseDouble(_arr[(int) (1)]))+Double.parseDouble(_arr[(int) (0)])));
// The idio grid is emptied until one of the template buttons loads the new product's rows.
mostCurrent._idiogrid._removeall();
 };
return "";
}
public static String  _prodsgrid_longclicked(String _p) throws Exception{
String[] _arr = null;
_arr = new String[(int) (2)];
Arrays.fill(_arr,"");
// Selects the pane first if needed, so the product recordset sits on the clicked product before
// the editor opens.
if (_p.equals(_selectedprod)==Common.False) { 
_prodsgrid_clicked(_p);};
_arr = Regex.Split("\\|",_p);
_editprod(BA.ObjectToString(mostCurrent._rsprodmenu._getfield("Code")),BA.ObjectToString(mostCurrent._rsprodcat._getfield("Name")),actaddprod._pt.Menu);
return "";
}
public static String  _updatecats() throws Exception{
List _l = null;
// Reloads the categories of the current main category and replaces the pane texts; the grid's row
// count is left as it was.
mostCurrent._rsprodcat = mostCurrent._starter._tgd._gettgrecordset("Select * from Categories where main='"+escapeSql(BA.ObjectToString(mostCurrent._rsmaincat._getfield("name")))+"'","Categories");
_l = _makelist(mostCurrent._rsprodcat,"Name");
mostCurrent._prodcatsgrid._replacepanels(_l);
return "";
}
public static String _process_globals() throws Exception{
return "";
}
public static void  _msgbox_result(int _res) throws Exception{
}
}
