package poseidon.animamenu.box;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class smalltameiaki extends Activity implements B4AActivity{
	/**
	 * Instance currently in front; set in onCreate and onResume, and cleared in onPause unless
	 * dontPause is set. Every static event handler below reads views and runtimes through it, so
	 * they expect an instance to be current.
	 */
	public static smalltameiaki mostCurrent;
	/**
	 * Set once WaitForLayout sees a measured width, and reset by each onCreate so a new instance
	 * polls again before its create events are raised.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; passed to that handler
	 * as its first-time flag and shown in the log line.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime created by the first onCreate and kept for later instances; lifecycle
	 * events, hooks and the resumable subs all go through it.
	 */
	public static BA processBA;
    /**
     * Runtime bound to this instance's layout; stays null until afterFirstLayout, which is how
     * onResume tells a first start from a return.
     */
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	/**
	 * Both constants are read in onCreate, where the window flags and features are set before the
	 * content view.
	 */
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * if it is still alive and is not the new instance, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * process runtime as paused.
     */
    public static boolean dontPause;
    /**
     * Loaded from the ini key enviva in _activity_create; together with starter's ecrenabled it
     * decides whether the cash flow offers card payment.
     */
    public static boolean _isvivaenabled = false;
        /**
         * Cached answers to whether activity_keypress and activity_keyup handlers exist; null
         * means not yet asked, so each lookup happens once, on the first key event.
         */
        private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Product label highlighted by the last accepted tap; _products_click restores its colours before
 * highlighting the next one.
 */
public anywheresoftware.b4a.objects.LabelWrapper _clickedlabel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnsend = null;
public poseidon.animamenu.box.swiftbutton _btnone = null;
public poseidon.animamenu.box.swiftbutton _btntwo = null;
public poseidon.animamenu.box.swiftbutton _btnthree = null;
public poseidon.animamenu.box.swiftbutton _btnfour = null;
public poseidon.animamenu.box.swiftbutton _btnfive = null;
public poseidon.animamenu.box.swiftbutton _btnsix = null;
public poseidon.animamenu.box.swiftbutton _btnseven = null;
public poseidon.animamenu.box.swiftbutton _btneight = null;
public poseidon.animamenu.box.swiftbutton _btnnine = null;
public poseidon.animamenu.box.swiftbutton _btnzero = null;
public poseidon.animamenu.box.swiftbutton _btnzeros = null;
/**
 * Keypad display, written as digits with a comma and a trailing " €"; _calculate and _remove1
 * parse and rebuild this text.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _txtprice = null;
/**
 * Order table with five columns: row number, description, price with a comma, quantity, and a
 * zero-width product code column.
 */
public poseidon.animamenu.box.table _productstable = null;
public anywheresoftware.b4a.objects.HorizontalScrollViewWrapper _products = null;
/**
 * Shows the sale total; _terminalok_click parses its text after the colon to cap the tip.
 */
public anywheresoftware.b4a.objects.LabelWrapper _lbltotal = null;
/**
 * Keypad entry state, 1 for the empty "0,00 €" and 5 once four digits are shown; a digit raises it
 * by one and "00" by two while below 4, and at 5 further digits are ignored.
 */
public static int _currentdecimal = 0;
public anywheresoftware.b4a.objects.ButtonWrapper _btnmoveback = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnremove = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnclear = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncash = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnexit = null;
/**
 * Index of the table row last clicked, or -1 when none is selected; the quantity and remove
 * buttons act on it.
 */
public static int _crow = 0;
/**
 * Total last computed by _refreshsyn.
 */
public static double _sum1 = 0;
/**
 * Number of table rows, set to 20 in _globals and used as the bound of every row scan.
 */
public static int _rows = 0;
public anywheresoftware.b4a.objects.PanelWrapper _background = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _terminalscrollview = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _terminallscrollview2 = null;
/**
 * Tag of the terminal button last tapped: "0" for the built-in Viva entry or a POS tguniquefield;
 * _terminalok_click requires it to be non-empty.
 */
public static String _datatosend = "";
/**
 * Terminal identifier appended after the last separator of the queued payload; empty for cash, and
 * copied from _datatosend when a terminal is confirmed.
 */
public static String _iscard = "";
/**
 * Terminal button currently coloured green; when another is tapped this one is set back to white.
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
/**
 * Its tag carries the prefixed payload built by the cash flow until the user confirms a terminal.
 */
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
public poseidon.animamenu.box.acttameiaki _acttameiaki = null;
public poseidon.animamenu.box.acttrapezia _acttrapezia = null;
public poseidon.animamenu.box.gpstracking _gpstracking = null;
public poseidon.animamenu.box.responsecodeinterpreter _responsecodeinterpreter = null;
public poseidon.animamenu.box.servicebox _servicebox = null;
public poseidon.animamenu.box.newinst2 _newinst2 = null;
public poseidon.animamenu.box.b4xcollections _b4xcollections = null;
public poseidon.animamenu.box.httputils2service _httputils2service = null;
public poseidon.animamenu.box.xuiviewsutils _xuiviewsutils = null;

/**
 * Runs main's initializeProcessGlobals, looked up by reflection from the package name at run time;
 * any failure is rethrown unchecked, which stops the create sequence.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

/**
 * Order matters here: the process runtime is created once, window features are requested before
 * setContentView, and the create events wait until WaitForLayout sees a laid-out view.
 */
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first instance in the process builds processBA and loads its event handlers
		// from this class; later instances reuse it.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "poseidon.animamenu.box", "poseidon.animamenu.box.smalltameiaki");
			processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (smalltameiaki).");
				p.finish();
			}
		}
        // Stays paused until afterFirstLayout raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// The title feature has to be requested before any content is set, or Android throws.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }   
        
		// Drops the old instance's runtime reference so nothing reaches it before afterFirstLayout
		// installs the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The same runnable is passed to the starter helper; the 5 ms poll is posted here only
        // when the helper returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	static class WaitForLayout implements Runnable {
		/**
		 * Polls every 5 ms until the layout has a width, then fixes the layout params to the
		 * measured size and runs afterFirstLayout once. It stops quietly if that has already
		 * happened or no instance is current.
		 */
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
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
	 * A replaced instance does nothing. Builds the activity runtime, then raises globals before
	 * activity_create so the view wrappers exist, then raises activity_resume if this instance is
	 * still current.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "poseidon.animamenu.box", "poseidon.animamenu.box.smalltameiaki");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the SHELL event is raised only for the first creation, and CREATE hands
        // the runtimes and wrapper over before the activity wrapper is re-initialised.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "poseidon.animamenu.box.smalltameiaki", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come first, then the globals event, whose handler allocates the view
        // wrappers that activity_create fills.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (smalltameiaki) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared before resume so every later create reports that it is not the first time.
		isFirst = false;
		// The create handler may have started or replaced the activity; resume is raised only if
		// this instance is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (smalltameiaki) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Asks the platform to rebuild the options menu so items added during create appear;
        // called by reflection on API 11 and later.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	
	/**
	 * Items are collected here and turned into menu entries in onCreateOptionsMenu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * A hook may build the menu itself; otherwise each collected item becomes an entry whose click
	 * raises the item's lower-cased event name plus _click. With no items it returns false and no
	 * menu is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bi : menuItems) {
			android.view.MenuItem mi = menu.add(bi.title);
			if (bi.drawable != null)
				mi.setIcon(bi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bi.addToBar) {
				        // setShowAsAction is called by reflection with 1 to place the item on the
				        // action bar.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 /**
  * Only the item whose id equals this constant is taken as the home button and raised as
  * activity_actionbarhomeclick; others go to the default handling.
  */
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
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
       // The focus event is raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	/**
	 * Holds the lower-cased event name and raises it with _click, passing the item's title as
	 * sender; the click is always reported as handled.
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
    /**
     * Passed to the table as the event target class; the ProductsTable prefix used with it matches
     * the _productstable_cellclick handler below.
     */
    public static Class<?> getObject() {
		return smalltameiaki.class;
	}
    /**
     * A hook may consume the key first. With an activity_keypress handler, the back key on API 18
     * and later is handled in a posted runnable and reported consumed at once; other keys, and
     * back on older versions, call the handler directly and fall back to default handling when it
     * returns false.
     */
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
				android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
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
		 * A null or true answer consumes the key; false for the back key finishes the activity;
		 * false for any other key returns false. _activity_keypress returns false when the first
		 * row is empty, so back then closes the screen.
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
    /**
     * Same pattern as onKeyDown for activity_keyup, without the back-key special case.
     */
    @Override
		public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
            if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
                return true;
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
		public void onNewIntent(android.content.Intent intent) {
            super.onNewIntent(intent);
			// Stores the new intent so later getIntent calls see it.
			this.setIntent(intent);
            processBA.runHook("onnewintent", this, new Object[] {intent});
		}
    /**
     * Acts only for the current, created instance. Dismisses open message boxes and raises
     * activity_pause with whether the activity is finishing; unless dontPause is set it marks the
     * runtime paused and clears mostCurrent, and a pause that is not a finish is remembered in
     * previousOne.
     */
    @Override 
	 public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (smalltameiaki) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (smalltameiaki) Pause event (activity is not paused). **");
		    if (mostCurrent != null)
              processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

    /**
     * Clears previousOne so no later onCreate tries to finish a destroyed instance.
     */
    @Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Makes this instance current. A returning instance posts ResumeMessage; during creation
     * activityBA is still null and afterFirstLayout raises activity_resume itself.
     */
    @Override 
	 public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Posted so resume runs on a later message; if another instance became current meanwhile, or
      * none is, it does nothing.
      */
     private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            smalltameiaki current = mostCurrent;
			if (current == null || current != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (smalltameiaki) Resume **");
		    // Checked again after logging, right before activity_resume is raised.
		    if (current != mostCurrent)
		        return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
		protected void onActivityResult(int requestCode, int resultCode,
		    android.content.Intent data) {
			// The runtime handles the result first; the hook then gets only the request and result
			// codes.
			processBA.onActivityResult(requestCode, resultCode, data);
            processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
		}
	/**
	 * Raises the globals event, which _globals handles.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // One permission event per requested permission, with granted true when the code
            // equals 0, the platform's granted value.
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Loads the SmallTameiaki layout, resets the keypad to "0,00 €" and state 1, and sets up the table
 * at 50 dip per row, placed 5 dip below the product strip, full width and 39.5% of the height
 * tall. It then reads enviva, adds the blank rows and builds the product labels.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("SmallTameiaki",mostCurrent.activityBA);
_currentdecimal = (int) (1);
mostCurrent._txtprice.setText(BA.ObjectToCharSequence("0,00 €"));
mostCurrent._productstable._initialize(mostCurrent.activityBA,smalltameiaki.getObject(),"ProductsTable",(int) (5));
mostCurrent._productstable._rowheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
mostCurrent._productstable._addtoactivity(mostCurrent._activity,(int) (0),(int) (mostCurrent._products.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (39.5),mostCurrent.activityBA));
mostCurrent._productstable._clearall();
mostCurrent._productstable._setheader(new String[]{"#","Περιγραφή","Τιμή","Ποσότητα",""});
// Widths of 10, 50, 20, 20 and 0 percent: the last column holds the product code and has no width,
// so it is not visible.
mostCurrent._productstable._setcolumnswidths(new int[]{anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA),(int) (0)});
_isvivaenabled = mostCurrent._starter._tgd._parsebooleanfromint(mostCurrent._general._readini(mostCurrent.activityBA,"enviva"));
_prepare();
_prepareproducts();
return "";
}
/**
 * For the back key with a description in the first row, the exit dialog opens and true is returned
 * so the key is consumed. Any other case returns false, which lets a back press finish the
 * activity. Only row 0 is checked.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK && mostCurrent._productstable._getvalue((int) (1),(int) (0)).equals("")==false) { 
_openmsgbox();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
return false;
}
/**
 * Starts the cash flow; it runs synchronously up to its first dialog and then returns, the rest
 * running as the dialogs are answered.
 */
public static void  _btncash_click() throws Exception{
ResumableSub_btnCash_Click rsub = new ResumableSub_btnCash_Click(null);
rsub.resume(processBA, null);
}
// Resumable state machine: each case is one step; a WaitFor stores the next state and returns.
public static class ResumableSub_btnCash_Click extends BA.ResumableSub {
/**
 * _btncash_click passes null for parent; the body uses mostCurrent instead.
 */
public ResumableSub_btnCash_Click(poseidon.animamenu.box.smalltameiaki parent) {
this.parent = parent;
}
poseidon.animamenu.box.smalltameiaki parent;
/**
 * Locals live in fields so their values survive each return at a WaitFor.
 */
anywheresoftware.b4a.keywords.StringBuilderWrapper _res = null;
String _tmp = "";
String _txt = "";
double _total = 0;
short _withapo = 0;
int _i = 0;
int _answ = 0;
int _y = 0;
String _data = "";
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
anywheresoftware.b4a.objects.CSBuilder _cs = null;
int _h = 0;
int _w = 0;
poseidon.animamenu.box.tgrecordset _rs = null;
String _pic = "";
String _typ = "";
int _answ2 = 0;
boolean _response = false;
/**
 * Loop bounds and steps, kept as fields for the same reason; the loop tests are in states 139, 143
 * and 145.
 */
int step4;
int limit4;
int step54;
int limit54;
int step105;
int limit105;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_res = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_tmp = "";
_txt = "";
_total = 0;
_withapo = 0;
_res.Initialize();
if (true) break;

case 1:
this.state = 16;
step4 = 1;
// limit4 is _rows-1, so with 20 rows the body in states 3 to 15 runs for _i from 0 to 19.
limit4 = (int) (_rows-1);
_i = (int) (0) ;
this.state = 139;
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 15;
if ((mostCurrent._productstable._getvalue((int) (1),_i).equals("") == false)) { 
this.state = 6;
}else {
this.state = 14;
}
if (true) break;

case 6:
this.state = 7;
// Each filled row becomes code, description, price and quantity on separate lines, with the
// price's comma turned into a dot; for example code P1, "Coffee", "2,50" and "3" give P1, Coffee,
// 2.50 and 3 on four lines.
_tmp = mostCurrent._productstable._getvalue((int) (4),_i)+"\n"+mostCurrent._productstable._getvalue((int) (1),_i)+"\n"+mostCurrent._productstable._getvalue((int) (2),_i).replace(",",".")+"\n"+mostCurrent._productstable._getvalue((int) (3),_i);
// Adds price times quantity, e.g. 2.50 times 3 adds 7.5. Both cells must parse as numbers; a cell
// that does not throws out of the sub.
_total = _total+(double)(Double.parseDouble(mostCurrent._productstable._getvalue((int) (2),_i).replace(",",".")))*(double)(Double.parseDouble(mostCurrent._productstable._getvalue((int) (3),_i)));
if (true) break;

case 7:
this.state = 12;
// The first record is appended bare and every later one is preceded by Chr(7), so records are
// separated with no leading separator.
if (_res.getLength()==0) { 
this.state = 9;
}else {
this.state = 11;
}
if (true) break;

case 9:
this.state = 12;
_res.Append(_tmp);
 if (true) break;

case 11:
this.state = 12;
_res.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (7)))+_tmp);
 if (true) break;

case 12:
this.state = 15;
 if (true) break;

// A row with an empty description is skipped; the rows after it are still sent.
case 14:
this.state = 15;
 if (true) break;

case 15:
this.state = 140;
 if (true) break;

case 16:
this.state = 17;
// From here _tmp holds the joined records; _iscard is cleared so a cash sale carries an empty
// terminal field.
_tmp = _res.ToString();
mostCurrent._iscard = "";
if (true) break;

case 17:
this.state = 20;
// A zero total stops the sale with a message, before any receipt or payment question.
if (_total==0) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(mostCurrent._general._readfk(mostCurrent.activityBA,"MN_145","Η απόδειξη δεν μπορεί να έχει μηδενική τιμή!")),BA.ObjectToCharSequence(mostCurrent._starter._apptitle),processBA);
if (true) return ;
if (true) break;

case 20:
this.state = 21;
// This default of 1 stands whenever no receipt question is asked.
_withapo = (short) (1);
if (true) break;

case 21:
this.state = 43;
// Neither ini flag set means the user is asked; desmessapodyes forces 1 and desmessapodno forces
// 2. When both are set the first test wins, giving 1.
if (!mostCurrent._starter._tgd._parsebooleanfromint(mostCurrent._general._readini(mostCurrent.activityBA,"desmessapodyes")) && !mostCurrent._starter._tgd._parsebooleanfromint(mostCurrent._general._readini(mostCurrent.activityBA,"desmessapodno"))) { 
this.state = 23;
}else if(mostCurrent._starter._tgd._parsebooleanfromint(mostCurrent._general._readini(mostCurrent.activityBA,"desmessapodyes"))) { 
this.state = 40;
}else if(mostCurrent._starter._tgd._parsebooleanfromint(mostCurrent._general._readini(mostCurrent.activityBA,"desmessapodno"))) { 
this.state = 42;
}if (true) break;

case 23:
this.state = 24;
_txt = mostCurrent._general._readfk(mostCurrent.activityBA,"MN_138","Eπιθυμείτε απόδειξη;");
if (true) break;

case 24:
this.state = 38;
// The question is shown only when desnoapod is off; otherwise _withapo keeps its default of 1.
if (mostCurrent._starter._tgd._parsebooleanfromint(mostCurrent._general._readini(mostCurrent.activityBA,"desnoapod"))==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 26;
}if (true) break;

case 26:
this.state = 27;
// The async dialog returns at once; WaitFor parks this sub, and the msgbox_result event resumes it
// at state 141 with the pressed button in result[0].
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(_txt),BA.ObjectToCharSequence(mostCurrent._general._readfk(mostCurrent.activityBA,"MN_139","Απόδειξη")),mostCurrent._general._readfk(mostCurrent.activityBA,"MN_24","Ναι"),mostCurrent._general._readfk(mostCurrent.activityBA,"MN_49","Ακύρωση"),mostCurrent._general._readfk(mostCurrent.activityBA,"MN_25","Όχι"),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 141;
return;
case 141:
this.state = 27;
_answ = (Integer) result[0];
if (true) break;

case 27:
this.state = 30;
// Cancel ends the sale with nothing queued.
if (_answ==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 30;
if (true) return ;
if (true) break;

case 30:
this.state = 37;
// Positive gives 1; any other non-cancel answer gives 2.
if (_answ==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 32;
}else {
this.state = 34;
}if (true) break;

case 32:
this.state = 37;
_withapo = (short) (1);
 if (true) break;

case 34:
this.state = 37;
_withapo = (short) (2);
 if (true) break;

case 37:
this.state = 38;
if (true) break;

case 38:
this.state = 43;
 if (true) break;

case 40:
this.state = 43;
_withapo = (short) (1);
 if (true) break;

case 42:
this.state = 43;
_withapo = (short) (2);
 if (true) break;

case 43:
this.state = 135;
// Only the value 1 goes through the payment choice; 2 skips to the display update and queueing in
// states 135 and 138.
if (_withapo==1) { 
this.state = 45;
}if (true) break;

case 45:
this.state = 46;
if (true) break;

case 46:
this.state = 134;
// Without Viva and without ECR only a cash confirmation is offered; otherwise the user chooses
// between card and cash.
if (!_isvivaenabled && mostCurrent._starter._ecrenabled==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 129;
}else {
this.state = 48;
}if (true) break;

case 48:
this.state = 49;
_txt = "Επιθυμείτε να γίνει πληρωμή με κάρτα ή με μετρητά;";
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Επιθυμείτε να γίνει πληρωμή με κάρτα ή με μετρητά;"),BA.ObjectToCharSequence(mostCurrent._general._readfk(mostCurrent.activityBA,"MN_171","Απόδειξη")),"Κάρτα",mostCurrent._general._readfk(mostCurrent.activityBA,"MN_49","Ακύρωση"),"Μετρητά",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 142;
return;
case 142:
this.state = 49;
_answ = (Integer) result[0];
if (true) break;

case 49:
this.state = 127;
// Positive is card, negative is cash (clears _iscard and queues at once), and cancel ends the
// sale.
if (_answ==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 51;
}else if (_answ==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
this.state = 124;
}else {
this.state = 126;
}if (true) break;

case 51:
this.state = 52;
if (true) break;

case 52:
this.state = 122;
// Card needs either a Viva terminal id in the ini or ECR enabled; with neither the sale stops with
// an error message.
if (mostCurrent._general._readini(mostCurrent.activityBA,"VivaTerminalId").equals("") && mostCurrent._starter._ecrenabled==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 121;
}else {
this.state = 54;
}if (true) break;

case 54:
this.state = 55;
_y = (int) (0);
mostCurrent._datatosend = "";
// Prefixes the records with the service value, a line break, receipt flag 1 and Chr(15); this text
// later becomes terminalok's tag and the start of the queued payload.
_tmp = mostCurrent._starter._cservice+"\n1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (15)))+_tmp;
// Loads the terminal picker on top of the current layout and appends the formatted total to its
// title.
mostCurrent._activity.LoadLayout("selectPOS",mostCurrent.activityBA);
mostCurrent._terminaltitle.setText(BA.ObjectToCharSequence(mostCurrent._terminaltitle.getText()+mostCurrent._general._formatnumeric(mostCurrent.activityBA,BA.NumberToString(_total))));
mostCurrent._general._setbuttontintlist(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._terminaltip.getObject()))),anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._terminalpreload.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._terminaltax.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 55:
this.state = 73;
// The built-in Viva entry is offered only when a Viva terminal id exists and enablePreloadedSala
// is off; otherwise its title and list are hidden and the POS list moves up into their place.
if (!mostCurrent._general._readini(mostCurrent.activityBA,"VivaTerminalId").equals("") && mostCurrent._starter._tgd._parsebooleanfromint(mostCurrent._general._readini(mostCurrent.activityBA,"enablePreloadedSala"))==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 57;
}else {
this.state = 72;
}if (true) break;

case 57:
this.state = 58;
if (true) break;

case 58:
this.state = 65;
step54 = 1;
// A one-pass loop: _i runs from 1 to 1, creating a single button.
limit54 = 1;
_i = (int) (1) ;
this.state = 143;
if (true) break;

case 60:
{
this.state = 61;
_data = "";
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
// Tag "0" marks the built-in Viva entry; _termbutton_click copies it into _datatosend.
_data = BA.NumberToString(0);
_b.Initialize(mostCurrent.activityBA,"TermButton");
_cs = new anywheresoftware.b4a.objects.CSBuilder();
_cs.Initialize();
_cs.Image(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"viva.png").getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.False).Append(BA.ObjectToCharSequence("\n")).VerticalAlign(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))).Append(BA.ObjectToCharSequence("Εσωτερική-Viva"));
_cs.PopAll();
_b.setText(BA.ObjectToCharSequence(_cs.getObject()));
_b.setTag((Object)(_data));
_b.setTextSize((float) (16));
PanelWrapper _parent = (PanelWrapper)anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (android.view.ViewGroup)(mostCurrent._terminalscrollview.getParent()));
// Two buttons per row: x is 20 dip plus 45% of the parent width times (_i-1) mod 2, each button
// 40% wide and 15% of the parent height tall. For _i 1 it sits in the left column at _y.
mostCurrent._terminalscrollview.getPanel().AddView((android.view.View)(_b.getObject()),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))+(double)_parent.getWidth()*0.45*((_i-1)%2)),_y,(int) ((double)_parent.getWidth()*0.4),(int) ((double)_parent.getHeight()*0.15));
if (true) break;
}

case 61:
this.state = 64;
// _y moves down one row after the second button of each pair.
if (((_i-1)%2==1)) { 
this.state = 63;
}if (true) break;

case 63:
this.state = 64;
_y = (int) (_y+(double)((PanelWrapper)anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (android.view.ViewGroup)(mostCurrent._terminalscrollview.getParent()))).getHeight()*0.15);
 if (true) break;

case 64:
this.state = 144;
 if (true) break;

case 65:
this.state = 70;
// After the loop _i is 2, so (_i-1) mod 2 is 1 and state 69 adds _y to the panel height; _y is
// still 0 after one button, so the height does not change.
if ((_i-1)%2==0) { 
this.state = 67;
}else {
this.state = 69;
}if (true) break;

case 67:
this.state = 70;
mostCurrent._terminalscrollview.getPanel().setHeight(_y);
 if (true) break;

case 69:
this.state = 70;
mostCurrent._terminalscrollview.getPanel().setHeight(mostCurrent._terminalscrollview.getPanel().getHeight()+_y);
 if (true) break;

case 70:
this.state = 73;
 if (true) break;

case 72:
this.state = 73;
mostCurrent._terminaltitle2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._terminaltitle3.setTop(mostCurrent._terminaltitle2.getTop());
mostCurrent._terminalscrollview.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._terminallscrollview2.setTop(mostCurrent._terminalscrollview.getTop());
// The POS list grows by the hidden list's height and the third title's height.
mostCurrent._terminallscrollview2.setHeight((int) (mostCurrent._terminallscrollview2.getHeight()+mostCurrent._terminaltitle3.getHeight()+mostCurrent._terminalscrollview.getHeight()));
 if (true) break;

case 73:
this.state = 112;
// Without ECR the POS list section is hidden and the tip fields move up by 15% of the screen
// height and the installment fields by 8%; with ECR the POS buttons are built from the POS table.
if (mostCurrent._starter._ecrenabled==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 75;
}else {
this.state = 77;
}if (true) break;

case 75:
this.state = 112;
mostCurrent._terminaltitle3.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._terminallscrollview2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._terminaltip.setTop((int) (mostCurrent._terminaltip.getTop()-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (15),mostCurrent.activityBA)));
mostCurrent._terminalamt1.setTop((int) (mostCurrent._terminalamt1.getTop()-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (15),mostCurrent.activityBA)));
mostCurrent._terminalcomma.setTop((int) (mostCurrent._terminalcomma.getTop()-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (15),mostCurrent.activityBA)));
mostCurrent._terminalamt2.setTop((int) (mostCurrent._terminalamt2.getTop()-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (15),mostCurrent.activityBA)));
mostCurrent._terminalinst.setTop((int) (mostCurrent._terminalinst.getTop()-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA)));
mostCurrent._terminalinstedit.setTop((int) (mostCurrent._terminalinstedit.getTop()-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),mostCurrent.activityBA)));
 if (true) break;

case 77:
this.state = 78;
if (true) break;

case 78:
this.state = 111;
// Buttons are built only when the POS table has records; otherwise the picker shows no POS list.
if (mostCurrent._starter._tgd._numofrecords("POS")>0) { 
this.state = 80;
}if (true) break;

case 80:
this.state = 81;
_y = (int) (0);
_h = (int) (0);
_w = (int) (0);
_rs = new poseidon.animamenu.box.tgrecordset();
if (true) break;

case 81:
this.state = 86;
// With enablePreloadedSala on, terminals with protocol 7, 4 or 8 are left out; either query orders
// by tguniquefield.
if (mostCurrent._starter._tgd._parsebooleanfromint(mostCurrent._general._readini(mostCurrent.activityBA,"enablePreloadedSala"))==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 83;
}else {
this.state = 85;
}if (true) break;

case 83:
this.state = 86;
_rs = mostCurrent._starter._tgd._gettgrecordset(("Select * From POS where protocol <> 7 and protocol <> 4 and protocol <> 8 order by tguniquefield asc"),"POS");
 if (true) break;

case 85:
this.state = 86;
_rs = mostCurrent._starter._tgd._gettgrecordset(("Select * From POS order by tguniquefield asc"),"POS");
 if (true) break;

case 86:
this.state = 89;
// An empty result closes the recordset and ends the sub, leaving the picker as already laid out.
if (_rs._recordcount()==0) { 
this.state = 88;
}if (true) break;

case 88:
this.state = 89;
_rs._close();
if (true) return ;
 if (true) break;

case 89:
this.state = 110;
step105 = 1;
// Loops _i from 1 to the record count, moving the recordset to record _i on each pass.
limit105 = _rs._recordcount();
_i = (int) (1) ;
this.state = 145;
if (true) break;

case 91:
this.state = 92;
_rs._move(_i);
_data = "";
_pic = "";
_typ = "";
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
// The button tag is the terminal's tguniquefield, which becomes _datatosend and then _iscard.
_data = BA.ObjectToString(_rs._getfield("tguniquefield"));
_typ = BA.ObjectToString(_rs._getfield("Type"));
_b.Initialize(mostCurrent.activityBA,"TermButton");
_cs = new anywheresoftware.b4a.objects.CSBuilder();
_cs.Initialize();
 if (true) break;

case 92:
this.state = 105;
// The icon and its size follow the first substring of Type that matches, in this order; matching
// is case-sensitive, so a Type of "PAX Device" falls to the default icon because "Pax" is not
// found.
if (_typ.contains("Ingenico")) { 
this.state = 94;
}else if(_typ.contains("Pax")) { 
this.state = 96;
}else if(_typ.contains("CASTLES")) { 
this.state = 98;
}else if(_typ.contains("Viva")) { 
this.state = 100;
}else if(_typ.contains("Verifone")) { 
this.state = 102;
}else {
this.state = 104;
}if (true) break;

case 94:
this.state = 105;
_pic = "Ingenico.png";
_h = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (55));
_w = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70));
 if (true) break;

case 96:
this.state = 105;
_pic = "PAX.png";
_h = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (55));
_w = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60));
 if (true) break;

case 98:
this.state = 105;
_pic = "Castles.png";
_h = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (55));
_w = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60));
 if (true) break;

case 100:
this.state = 105;
_pic = "viva.png";
_h = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40));
_w = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40));
 if (true) break;

case 102:
this.state = 105;
_pic = "Verifone.png";
_h = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (55));
_w = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60));
 if (true) break;

case 104:
this.state = 105;
_pic = "DefaultPOS.png";
_h = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (55));
_w = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60));
 if (true) break;

case 105:
{
this.state = 106;
_cs.Image(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_pic).getObject(),_w,_h,anywheresoftware.b4a.keywords.Common.False).Append(BA.ObjectToCharSequence("\n")).VerticalAlign(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))).Append(BA.ObjectToCharSequence(_rs._getfield("Name")));
_cs.PopAll();
_b.setText(BA.ObjectToCharSequence(_cs.getObject()));
_b.setTag((Object)(_data));
_b.setTextSize((float) (16));
PanelWrapper _parent = (PanelWrapper)anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (android.view.ViewGroup)(mostCurrent._terminallscrollview2.getParent()));
// Three buttons per row: x is 20 dip plus 30% of the parent width times (_i-1) mod 3, each 30%
// wide and 16.5% of the parent height tall; for _i 5 the column is 1.
mostCurrent._terminallscrollview2.getPanel().AddView((android.view.View)(_b.getObject()),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))+(double)_parent.getWidth()*0.3*((_i-1)%3)),_y,(int) ((double)_parent.getWidth()*0.3),(int) ((double)_parent.getHeight()*0.165));
 if (true) break;
}

case 106:
this.state = 109;
// _y advances after the third button of each row, e.g. after _i 3 and 6.
if (((_i-1)%3==2 && _i!=1)) { 
this.state = 108;
}if (true) break;

case 108:
this.state = 109;
_y = (int) (_y+(double)((PanelWrapper)anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (android.view.ViewGroup)(mostCurrent._terminallscrollview2.getParent()))).getHeight()*0.165);
 if (true) break;

case 109:
this.state = 146;
 if (true) break;

case 110:
this.state = 111;
_rs._close();
 if (true) break;

case 111:
this.state = 112;
 if (true) break;

case 112:
this.state = 115;
// With enabletip off, the tip check box and both tip amount fields are hidden.
if (mostCurrent._starter._tgd._parsebooleanfromint(mostCurrent._general._readini(mostCurrent.activityBA,"enabletip"))==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 114;
}if (true) break;

case 114:
this.state = 115;
mostCurrent._terminaltip.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._terminalamt1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._terminalamt2.setVisible(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 115:
this.state = 116;
// Parks the prefixed payload on the OK button; _terminalok_click appends the chosen terminal to
// it.
mostCurrent._terminalok.setTag((Object)(_tmp));
if (true) break;

case 116:
this.state = 119;
// _i holds what the last loop left. After the POS list it is the record count plus 1, so four
// terminals give 5, and the scroll panel grows by _y plus 25 dip.
if (_i>4) { 
this.state = 118;
}if (true) break;

case 118:
this.state = 119;
mostCurrent._terminallscrollview2.getPanel().setHeight((int) (mostCurrent._terminallscrollview2.getPanel().getHeight()+_y+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25))));
mostCurrent._terminallscrollview2.Invalidate();
 if (true) break;

case 119:
this.state = 122;
// The card path ends here; queueing happens only when the user confirms in _terminalok_click.
if (true) return ;
 if (true) break;

case 121:
this.state = 122;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Δεν βρέθηκαν τερματικά"),BA.ObjectToCharSequence("Σφάλμα"),processBA);
if (true) return ;
 if (true) break;

case 122:
this.state = 127;
 if (true) break;

case 124:
this.state = 127;
// Cash clears the terminal field and falls through to the display update and queueing.
mostCurrent._iscard = "";
 if (true) break;

case 126:
this.state = 127;
if (true) return ;
 if (true) break;

case 127:
this.state = 134;
 if (true) break;

case 129:
this.state = 130;
_txt = "Επιθυμείτε να γίνει πληρωμή με μετρητά;";
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Επιθυμείτε να γίνει πληρωμή με μετρητά;"),BA.ObjectToCharSequence(mostCurrent._general._readfk(mostCurrent.activityBA,"MN_171","Απόδειξη")),"Ναι",mostCurrent._general._readfk(mostCurrent.activityBA,"MN_49","Ακύρωση"),"",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 147;
return;
case 147:
this.state = 130;
_answ2 = (Integer) result[0];
if (true) break;

case 130:
this.state = 133;
// Anything but the positive answer ends the sale.
if (_answ2!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 132;
}if (true) break;

case 132:
this.state = 133;
if (true) return ;
 if (true) break;

case 133:
this.state = 134;
 if (true) break;

case 134:
this.state = 135;
 if (true) break;

case 135:
this.state = 138;
// When the customer display is initialised, it shows the total of this sale.
if (mostCurrent._communicate._zcs.IsInitialized()) { 
this.state = 137;
}if (true) break;

case 137:
this.state = 138;
_response = _setlcdscreen("Σύνολο",_total);
 if (true) break;

case 138:
this.state = -1;
// Builds the final payload: service value, a line break, the receipt flag, Chr(15), the records,
// Chr(15) and _iscard. The card path in _terminalok_click produces the same shape with flag 1.
_tmp = mostCurrent._starter._cservice+"\n"+BA.NumberToString(_withapo)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (15)))+_tmp+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (15)))+mostCurrent._iscard;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence(mostCurrent._starter._pleasewait),anywheresoftware.b4a.keywords.Common.False);
// Each entry is a three-string array of payload, source name and tip; for this path the tip is
// "0".
mostCurrent._serverservice._exoftakeawaymap.Add((Object)(new String[]{_tmp,"SmallTameiaki",BA.NumberToString(0)}));
if (true) break;

case 139:
this.state = 16;
// step4 is 1 here, so only the first half of the test decides.
if ((step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4)) this.state = 3;
if (true) break;

case 140:
this.state = 139;
_i = ((int)(0 + _i + step4)) ;
if (true) break;

case 143:
this.state = 65;
if ((step54 > 0 && _i <= limit54) || (step54 < 0 && _i >= limit54)) this.state = 60;
if (true) break;

case 144:
this.state = 143;
_i = ((int)(0 + _i + step54)) ;
if (true) break;

case 145:
this.state = 110;
if ((step105 > 0 && _i <= limit105) || (step105 < 0 && _i >= limit105)) this.state = 91;
if (true) break;

case 146:
this.state = 145;
_i = ((int)(0 + _i + step105)) ;
if (true) break;
}
}
}
}
/**
 * Runs the same check as the back key: when the first row holds data the confirm dialog opens and
 * the activity stays; otherwise it finishes at once.
 */
public static String  _btnexit_click() throws Exception{
if (!_activity_keypress(anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK)) { 
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _btnminus_click() throws Exception{
// Lowers the selected row's quantity only when it is 2 or more, so it stays at least 1; e.g. 3
// becomes 2 while 1 is left alone. It also resets the keypad and recomputes the total.
if (_crow!=-1 && !mostCurrent._productstable._getvalue((int) (3),_crow).equals("") && !(Double.parseDouble(mostCurrent._productstable._getvalue((int) (3),_crow))<2)) { 
mostCurrent._productstable._setvalue((int) (3),_crow,BA.NumberToString(Double.parseDouble(mostCurrent._productstable._getvalue((int) (3),_crow))-1));
mostCurrent._txtprice.setText(BA.ObjectToCharSequence("0,00 €"));
_currentdecimal = (int) (1);
_refreshsyn();
 };
return "";
}
public static String  _btnplus_click() throws Exception{
// Raises the quantity only while it is 19 or less, so it tops out at 20.
if (_crow!=-1 && !mostCurrent._productstable._getvalue((int) (3),_crow).equals("") && !(Double.parseDouble(mostCurrent._productstable._getvalue((int) (3),_crow))>19)) { 
mostCurrent._productstable._setvalue((int) (3),_crow,BA.NumberToString(Double.parseDouble(mostCurrent._productstable._getvalue((int) (3),_crow))+1));
mostCurrent._txtprice.setText(BA.ObjectToCharSequence("0,00 €"));
_currentdecimal = (int) (1);
_refreshsyn();
 };
return "";
}
public static String  _btnremove_click() throws Exception{
// Without a selected row there is nothing to remove.
if (_crow==-1) { 
if (true) return "";
 };
// Blanking the description makes this row count as empty. _refreshsyn and the send loop skip it,
// and _products_click reuses it first. Column 4 keeps the old code until then.
mostCurrent._productstable._setvalue((int) (1),_crow,"");
mostCurrent._productstable._setvalue((int) (2),_crow,"");
mostCurrent._productstable._setvalue((int) (3),_crow,"");
// Clears the selection, so a second press does nothing until another cell is clicked.
_crow = (int) (-1);
_refreshsyn();
return "";
}
public static String  _btnmoveback_click() throws Exception{
// goback and Clear are not numbers, so _calculate routes them to its non-digit branch.
_calculate("goback");
return "";
}
public static String  _btnclear_click() throws Exception{
_calculate("Clear");
return "";
}
/**
 * Each digit button passes its digit as text; the double-zero button passes "00".
 */
public static String  _btnone_click() throws Exception{
_calculate("1");
return "";
}
public static String  _btntwo_click() throws Exception{
_calculate("2");
return "";
}
public static String  _btnthree_click() throws Exception{
_calculate("3");
return "";
}
public static String  _btnfour_click() throws Exception{
_calculate("4");
return "";
}
public static String  _btnfive_click() throws Exception{
_calculate("5");
return "";
}
public static String  _btnsix_click() throws Exception{
_calculate("6");
return "";
}
public static String  _btnseven_click() throws Exception{
_calculate("7");
return "";
}
public static String  _btneight_click() throws Exception{
_calculate("8");
return "";
}
public static String  _btnnine_click() throws Exception{
_calculate("9");
return "";
}
public static String  _btnzero_click() throws Exception{
_calculate("0");
return "";
}
public static String  _btnzeros_click() throws Exception{
_calculate("00");
return "";
}
/**
 * Treats the display as a four-digit field filled from the right. Digits come from the display
 * text with the euro sign and comma removed; in states 1 to 3 the leading digit is dropped and the
 * input appended, and in state 4 one digit is appended to give two integer digits. From "0,00 €":
 * 5 gives "0,05 €" (state 2), 3 gives "0,53 €", 7 gives "5,37 €" (state 4), 2 gives "53,72 €"
 * (state 5), after which digits are ignored.
 */
public static String  _calculate(String _txt) throws Exception{
String _temp2 = "";
if (anywheresoftware.b4a.keywords.Common.IsNumber(_txt)) { 
if (Double.parseDouble(_txt)>=Double.parseDouble("0") && Double.parseDouble(_txt)<=Double.parseDouble("9") || _txt.equals("00")) { 
_temp2 = mostCurrent._txtprice.getText().replace(" €","").replace(",","");
if (_currentdecimal==4) { 
_temp2 = _temp2+_txt.substring((int) (0),(int) (1));
 }else if(_currentdecimal==3) { 
_temp2 = _temp2.substring((int) (1),_temp2.length())+_txt;
 }else if(_currentdecimal<3 && _currentdecimal>=1) { 
_temp2 = _temp2.substring((int) (1),_temp2.length())+_txt;
// "00" appended to three digits gives four, so one more leading digit is dropped; from "0,05" the
// digits 005 become 0500 and then 500.
if (_temp2.length()==4) { 
_temp2 = _temp2.substring((int) (1));
 };
 };
if (_currentdecimal<4 && _currentdecimal>=1) { 
// "00" advances the state by two, and a four-digit result puts two digits before the comma.
// Continuing the example, 500 displays as "5,00 €" and the state goes from 2 to 4.
if (_txt.equals("00")) { 
if (_temp2.length()==4) { 
mostCurrent._txtprice.setText(BA.ObjectToCharSequence(_temp2.substring((int) (0),(int) (2))+","+_temp2.substring((int) (2))+" €"));
 }else {
mostCurrent._txtprice.setText(BA.ObjectToCharSequence(_temp2.substring((int) (0),(int) (1))+","+_temp2.substring((int) (1))+" €"));
 };
_currentdecimal = (int) (_currentdecimal+2);
 }else {
mostCurrent._txtprice.setText(BA.ObjectToCharSequence(_temp2.substring((int) (0),(int) (1))+","+_temp2.substring((int) (1))+" €"));
_currentdecimal = (int) (_currentdecimal+1);
 };
 }else if(_currentdecimal==4) { 
// In state 4 only the first character of the input is appended, so "00" adds a single 0: "5,37"
// becomes "53,70" and the state becomes 5.
mostCurrent._txtprice.setText(BA.ObjectToCharSequence(_temp2.substring((int) (0),(int) (2))+","+_temp2.substring((int) (2))+" €"));
_currentdecimal = (int) (5);
 };
 };
 }else {
// Clear restores the empty display and state 1; goback hands over to _remove1.
if ((_txt).equals("Clear")) { 
mostCurrent._txtprice.setText(BA.ObjectToCharSequence("0,00 €"));
_currentdecimal = (int) (1);
 }else if((_txt).equals("goback")) { 
_remove1();
 };
 };
return "";
}
/**
 * Starts the payment sub with the myDATA code and tip as text; it runs until its first WaitFor and
 * then returns.
 */
public static void  _call_paymentcards(String _mydatacode,String _tip) throws Exception{
ResumableSub_call_PaymentCards rsub = new ResumableSub_call_PaymentCards(null,_mydatacode,_tip);
rsub.resume(processBA, null);
}
public static class ResumableSub_call_PaymentCards extends BA.ResumableSub {
public ResumableSub_call_PaymentCards(poseidon.animamenu.box.smalltameiaki parent,String _mydatacode,String _tip) {
this.parent = parent;
this._mydatacode = _mydatacode;
this._tip = _tip;
}
poseidon.animamenu.box.smalltameiaki parent;
String _mydatacode;
String _tip;
/**
 * _obj is the seven-slot array handed to the payment handler, and _obj2 the nine-slot array sent
 * for signing.
 */
String[] _obj = null;
String[] _obj2 = null;
String _branch = "";
String _seira = "";
anywheresoftware.b4a.objects.StringUtils _su = null;
String[] _res = null;
poseidon.animamenu.box.ecr _ecr = null;
boolean _resp = false;
poseidon.animamenu.box.viva_erp _viva = null;
String[] _spl = null;
poseidon.animamenu.box.edps_erp _edps = null;
poseidon.animamenu.box.tcp _tcpsocket = null;
poseidon.animamenu.box.neosoft_erp _neo = null;
poseidon.animamenu.box.cardlinkweb _cardlink = null;
String _timenow = "";
poseidon.animamenu.box.inss_erp _inss = null;
poseidon.animamenu.box.viva_tcp _vivatcp = null;
poseidon.animamenu.box.worldlineserver _worldline = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_obj = new String[7];
// Both arrays start filled with empty strings, so a slot that is never set holds an empty string.
java.util.Arrays.fill(_obj,"");
_obj2 = new String[9];
java.util.Arrays.fill(_obj2,"");
_obj[(int) (0)] = "Tameiaki";
// The date format is switched to year/month/day for the invoice id and switched back to
// day/month/year with time once the id is built.
DateTime.setDateFormat("yyyy/MM/dd");
_branch = mostCurrent._general._readini(mostCurrent.activityBA,"mydatacodeypok");
if (true) break;

case 1:
this.state = 6;
// An empty branch code and, below, an empty series both fall back to "0".
if ((_branch.equals(""))) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
_branch = "0";
if (true) break;

case 6:
this.state = 7;
_seira = mostCurrent._general._readini(mostCurrent.activityBA,"tomeas");
if (true) break;

case 7:
this.state = 12;
if ((_seira.equals(""))) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
_seira = "0";
if (true) break;

case 12:
this.state = 13;
// Slot 0 is the invoice UUID built from the afm ini value, today's date with slashes turned into
// dashes, branch, myDATA code, series and starter's _aa.
_obj2[(int) (0)] = mostCurrent._general._calculateinvoiceuuid(mostCurrent.activityBA,mostCurrent._general._readini(mostCurrent.activityBA,"afm"),DateTime.Date(DateTime.getNow()).replace("/","-"),_branch,_mydatacode,_seira,mostCurrent._starter._aa);
DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
_obj2[(int) (1)] = BA.NumberToString(mostCurrent._starter._vivaamount);
_obj2[(int) (2)] = mostCurrent._starter._netamount;
_obj2[(int) (3)] = mostCurrent._starter._vatamount;
// Slot 4 is net plus VAT, e.g. "10" and "2.4" give "12.4"; both strings must parse as numbers.
_obj2[(int) (4)] = BA.NumberToString(Double.parseDouble(mostCurrent._starter._netamount)+Double.parseDouble(mostCurrent._starter._vatamount));
_obj2[(int) (5)] = mostCurrent._starter._terminalid;
_obj2[(int) (6)] = mostCurrent._starter._aade_mark;
if (true) break;

case 13:
this.state = 40;
// Maps starter's protocol to the provider name in slot 7: 1, 10 and 7 give viva; 0 and 4 give nexi
// or mellon and 3 gives nexi or epay, depending on whether starter's _nsp is "Nexi"; 2 gives edps,
// 5 cardlink_web, 6 inss and 8 cardlink. Any other value leaves the slot empty.
switch (BA.switchObjectToInt(mostCurrent._starter._protocol,BA.NumberToString(1),BA.NumberToString(10),BA.NumberToString(7),BA.NumberToString(0),BA.NumberToString(4),BA.NumberToString(2),BA.NumberToString(3),BA.NumberToString(5),BA.NumberToString(6),BA.NumberToString(8))) {
case 0: 
case 1: 
case 2: 
this.state = 15;
;
 break;
case 3: 
case 4: 
this.state = 17;
;
 break;
case 5: 
this.state = 25;
;
 break;
case 6: 
this.state = 27;
;
 break;
case 7: 
this.state = 35;
;
 break;
case 8: 
this.state = 37;
;
 break;
case 9: 
this.state = 39;
;
 break;
}
;
 if (true) break;

case 15:
this.state = 40;
_obj2[(int) (7)] = "viva";
 if (true) break;

case 17:
this.state = 18;
if (true) break;

case 18:
this.state = 23;
if (mostCurrent._starter._nsp.equals("Nexi")) { 
this.state = 20;
}else {
this.state = 22;
}if (true) break;

case 20:
this.state = 23;
_obj2[(int) (7)] = "nexi";
 if (true) break;

case 22:
this.state = 23;
_obj2[(int) (7)] = "mellon";
 if (true) break;

case 23:
this.state = 40;
 if (true) break;

case 25:
this.state = 40;
_obj2[(int) (7)] = "edps";
 if (true) break;

case 27:
this.state = 28;
if (true) break;

case 28:
this.state = 33;
if (mostCurrent._starter._nsp.equals("Nexi")) { 
this.state = 30;
}else {
this.state = 32;
}if (true) break;

case 30:
this.state = 33;
_obj2[(int) (7)] = "nexi";
 if (true) break;

case 32:
this.state = 33;
_obj2[(int) (7)] = "epay";
 if (true) break;

case 33:
this.state = 40;
 if (true) break;

case 35:
this.state = 40;
_obj2[(int) (7)] = "cardlink_web";
 if (true) break;

case 37:
this.state = 40;
_obj2[(int) (7)] = "inss";
 if (true) break;

case 39:
this.state = 40;
_obj2[(int) (7)] = "cardlink";
 if (true) break;

case 40:
this.state = 41;
_su = new anywheresoftware.b4a.objects.StringUtils();
// Slot 8 is starter's XML encoded as UTF-8 and then as Base64.
_obj2[(int) (8)] = _su.EncodeBase64(mostCurrent._starter._aade_xml.getBytes("UTF8"));
// Asks communicate's sign routine to process _obj2, naming this screen as caller, then waits;
// signature_done resumes the sub at state 75 with a String array in result[0].
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._communicate.getObject()),mostCurrent._communicate._signsub,(Object)(_obj2),"SmallTameiaki");
anywheresoftware.b4a.keywords.Common.WaitFor("signature_done", processBA, this, null);
this.state = 75;
return;
case 75:
this.state = 41;
_res = (String[]) result[0];
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Παρακαλώ περιμένετε, ξεκινάει η συναλλαγή..."),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 41:
this.state = 74;
// Only "success" and "fail" are handled; any other status ends the sub without starting a payment.
if ((_res[(int) (0)]).equals("success")) { 
this.state = 43;
}else if ((_res[(int) (0)]).equals("fail")) { 
this.state = 73;
}if (true) break;

case 43:
this.state = 44;
// From the signing reply, slot 1 goes where the handlers take a digest, slot 2 where they take a
// signature, and slot 3 where they take a timestamp.
_obj[(int) (1)] = _res[(int) (1)];
_obj[(int) (2)] = _res[(int) (2)];
_obj[(int) (3)] = BA.NumberToString(mostCurrent._starter._vivaamount);
_obj[(int) (4)] = _tip;
_obj[(int) (5)] = _obj2[(int) (0)];
_obj[(int) (6)] = mostCurrent._starter._aade_mark;
if (true) break;

case 44:
this.state = 71;
// Picks the transaction handler by protocol: 10 the pay screen, 0 ECR, 1 viva_erp, 2 edps_erp, 3
// tcp, 4 neosoft_erp, 5 cardlinkweb, 6 inss_erp, 7 viva_tcp, 8 worldlineserver. The order of the
// value list sets the case numbers, so inserting a value shifts every later case.
switch (BA.switchObjectToInt(mostCurrent._starter._protocol,BA.NumberToString(10),BA.NumberToString(0),BA.NumberToString(1),BA.NumberToString(2),BA.NumberToString(3),BA.NumberToString(4),BA.NumberToString(5),BA.NumberToString(6),BA.NumberToString(7),BA.NumberToString(8))) {
case 0: 
this.state = 46;
;
 break;
case 1: 
this.state = 48;
;
 break;
case 2: 
this.state = 56;
;
 break;
case 3: 
this.state = 58;
;
 break;
case 4: 
this.state = 60;
;
 break;
case 5: 
this.state = 62;
;
 break;
case 6: 
this.state = 64;
;
 break;
case 7: 
this.state = 66;
;
 break;
case 8: 
this.state = 68;
;
 break;
case 9: 
this.state = 70;
;
 break;
}
;
 if (true) break;

case 46:
this.state = 71;
// Sets the pay screen's _dataobj, starts that screen, and queues an AutoSend call to it with the
// same array.
mostCurrent._actpayviva._dataobj = (Object[])(_obj);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._actpayviva.getObject()));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._actpayviva.getObject()),"AutoSend",(Object)(_obj));
 if (true) break;

case 48:
this.state = 49;
_ecr = new poseidon.animamenu.box.ecr();
_ecr._initialize(processBA);
// Waits for ecraccess_token; its boolean says whether the terminal's token was obtained.
anywheresoftware.b4a.keywords.Common.WaitFor("ecraccess_token", processBA, this, null);
this.state = 76;
return;
case 76:
this.state = 49;
_resp = (Boolean) result[0];
if (true) break;

case 49:
this.state = 54;
if (_resp==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 51;
}else {
this.state = 53;
}if (true) break;

case 51:
this.state = 54;
_ecr._api_key = mostCurrent._starter._apikey;
// Amount and tip are parsed back from slots 3 and 4 of _obj.
_ecr._starttranscation(Double.parseDouble(_obj[(int) (3)]),Double.parseDouble(_obj[(int) (4)]),"ProviderData",(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False,(int) (0),anywheresoftware.b4a.keywords.Common.False,"","",mostCurrent._starter._apikey,mostCurrent._starter._postid,_res[(int) (3)],_obj2[(int) (0)],"",_obj2[(int) (1)],_obj2[(int) (2)],_obj2[(int) (3)],_obj2[(int) (4)],_res[(int) (2)],_res[(int) (1)]);
 if (true) break;

case 53:
this.state = 54;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// On a failed token the progress dialog is closed, a red line is logged and the user is told the
// connection failed.
mostCurrent._general._savetolog(mostCurrent.activityBA,"[Color=#ff0000]Σφάλμα στην επικοινωνία με το τερματικό(ECR/Token)[/color]");
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Κάτι πήγε λάθος με την σύνδεση"),BA.ObjectToCharSequence(mostCurrent._starter._apptitle),processBA);
 if (true) break;

case 54:
this.state = 71;
 if (true) break;

case 56:
this.state = 71;
_viva = new poseidon.animamenu.box.viva_erp();
_viva._initialize(processBA,"","");
_viva._digest = _res[(int) (1)];
_viva._signature = _res[(int) (2)];
_viva._terminalid = mostCurrent._starter._terminalid;
_viva._amount = (double)(Double.parseDouble(_obj[(int) (3)]));
_viva._tipamount = (double)(Double.parseDouble(_obj[(int) (4)]));
_viva._called_from = "Sales";
_viva._gettoken();
 if (true) break;

case 58:
this.state = 71;
// apikey is split on "/" and its first two parts are used, so it has to contain a slash.
_spl = anywheresoftware.b4a.keywords.Common.Regex.Split("/",mostCurrent._starter._apikey);
_edps = new poseidon.animamenu.box.edps_erp();
_edps._initialize(processBA,_spl[(int) (0)],_spl[(int) (1)],"","");
_edps._sendjson("TransactionRequest",_obj[(int) (3)],_obj[(int) (4)],BA.NumberToString(1),BA.NumberToString(0),"",_res[(int) (1)],_res[(int) (2)],_obj[(int) (6)],_obj2[(int) (0)]);
 if (true) break;

case 60:
this.state = 71;
_spl = anywheresoftware.b4a.keywords.Common.Regex.Split("/",mostCurrent._starter._apikey);
_tcpsocket = new poseidon.animamenu.box.tcp();
_tcpsocket._initialize(processBA,mostCurrent._starter._terminalid,_spl[(int) (0)],_spl[(int) (1)],"","","");
_tcpsocket._posnsp = mostCurrent._starter._nsp;
_tcpsocket._starttransaction(_obj2[(int) (1)],_obj[(int) (4)],_res[(int) (1)],_res[(int) (3)],_res[(int) (2)]);
 if (true) break;

case 62:
this.state = 71;
_neo = new poseidon.animamenu.box.neosoft_erp();
_neo._initialize(processBA,"","",mostCurrent._starter._terminalid,mostCurrent._starter._apikey);
// The tip slot is set to "0" here; this call's arguments come from the signing reply and _obj2.
_obj[(int) (4)] = BA.NumberToString(0);
_neo._starttransaction(BA.NumberToString(1),_obj2[(int) (1)],_res[(int) (1)],_res[(int) (2)],_obj2[(int) (0)],_obj2[(int) (6)],_res[(int) (3)],_obj2[(int) (2)],_obj2[(int) (3)],_obj2[(int) (4)]);
 if (true) break;

case 64:
this.state = 71;
_cardlink = new poseidon.animamenu.box.cardlinkweb();
_spl = anywheresoftware.b4a.keywords.Common.Regex.Split("/",mostCurrent._starter._apikey);
_cardlink._initialize(processBA,_spl[(int) (0)],_spl[(int) (1)],mostCurrent._starter._terminalid,"","");
DateTime.setDateFormat("yyyy/MM/dd");
// The timestamp is the date and time with slashes and colons removed; the date format is set back
// right after.
_timenow = DateTime.Date(DateTime.getNow()).replace("/","")+DateTime.Time(DateTime.getNow()).replace(":","");
DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
_cardlink._sale("sale","Provider",BA.NumberToString(mostCurrent._starter._vivaamount),_obj[(int) (4)],(int) (0),anywheresoftware.b4a.keywords.Common.False,"",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,_timenow,_res[(int) (3)],_obj2[(int) (0)],_obj[(int) (2)],_obj[(int) (6)],_obj2[(int) (2)],_obj2[(int) (3)],_obj2[(int) (4)],_obj2[(int) (5)],_res[(int) (1)]);
 if (true) break;

case 66:
this.state = 71;
_inss = new poseidon.animamenu.box.inss_erp();
_inss._initialize(processBA,anywheresoftware.b4a.keywords.Common.False,"","",mostCurrent._starter._terminalid);
_inss._secondcall = "2";
_inss._sendpost("0",_obj[(int) (3)],_obj[(int) (4)],_res[(int) (1)],_res[(int) (2)]);
 if (true) break;

case 68:
this.state = 71;
_spl = anywheresoftware.b4a.keywords.Common.Regex.Split("/",mostCurrent._starter._apikey);
_vivatcp = new poseidon.animamenu.box.viva_tcp();
_vivatcp._initialize(processBA,mostCurrent._starter._terminalid,_spl[(int) (0)],_spl[(int) (1)],"","");
_vivatcp._sendcommand("Sales",(double)(Double.parseDouble(_obj[(int) (3)])),_res[(int) (1)],_res[(int) (2)]);
 if (true) break;

case 70:
this.state = 71;
_worldline = new poseidon.animamenu.box.worldlineserver();
_worldline._initialize(processBA,mostCurrent._starter._terminalid,"sale");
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
_worldline._email = mostCurrent._starter._apikey;
_worldline._login();
 if (true) break;

case 71:
this.state = 74;
 if (true) break;

case 73:
this.state = 74;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// On a failed signing, communicate is told the payment ended with "0" and the user sees an error.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._communicate.getObject()),"Payment_Done","0");
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Κάτι πήγε λάθος με την σήμανση"),BA.ObjectToCharSequence(mostCurrent._starter._apptitle),processBA);
 if (true) break;

case 74:
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Raised through initializeGlobals before activity_create: allocates a fresh wrapper for every
 * view field so the layout load and the create handler have objects to fill, and resets the static
 * sale state. _currentdecimal is left at 0 here and set to 1 by the create handler.
 */
public static String  _globals() throws Exception{
mostCurrent._clickedlabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnsend = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnone = new poseidon.animamenu.box.swiftbutton();
mostCurrent._btntwo = new poseidon.animamenu.box.swiftbutton();
mostCurrent._btnthree = new poseidon.animamenu.box.swiftbutton();
mostCurrent._btnfour = new poseidon.animamenu.box.swiftbutton();
mostCurrent._btnfive = new poseidon.animamenu.box.swiftbutton();
mostCurrent._btnsix = new poseidon.animamenu.box.swiftbutton();
mostCurrent._btnseven = new poseidon.animamenu.box.swiftbutton();
mostCurrent._btneight = new poseidon.animamenu.box.swiftbutton();
mostCurrent._btnnine = new poseidon.animamenu.box.swiftbutton();
mostCurrent._btnzero = new poseidon.animamenu.box.swiftbutton();
mostCurrent._btnzeros = new poseidon.animamenu.box.swiftbutton();
mostCurrent._txtprice = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._productstable = new poseidon.animamenu.box.table();
mostCurrent._products = new anywheresoftware.b4a.objects.HorizontalScrollViewWrapper();
mostCurrent._lbltotal = new anywheresoftware.b4a.objects.LabelWrapper();
_currentdecimal = 0;
mostCurrent._btnmoveback = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnremove = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnclear = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btncash = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnexit = new anywheresoftware.b4a.objects.ButtonWrapper();
// -1 means no row selected; 20 is the table row count used by every scan.
_crow = (int) (-1);
_sum1 = 0;
_rows = (int) (20);
mostCurrent._background = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._terminalscrollview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._terminallscrollview2 = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._datatosend = "";
mostCurrent._iscard = "";
mostCurrent._lastbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._terminalamt1 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._terminalamt2 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._terminalinstedit = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._terminalcomma = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._terminaltitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._terminaltitle2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._terminaltitle3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._terminalpreload = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._terminaltax = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._terminalok = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._terminalinst = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._terminaltip = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_isvivaenabled = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Opened by the back key or the exit button while the first row holds data; the positive answer
 * finishes the activity and the negative keeps it.
 */
public static void  _openmsgbox() throws Exception{
ResumableSub_openMsgBox rsub = new ResumableSub_openMsgBox(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_openMsgBox extends BA.ResumableSub {
public ResumableSub_openMsgBox(poseidon.animamenu.box.smalltameiaki parent) {
this.parent = parent;
}
poseidon.animamenu.box.smalltameiaki parent;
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
_txt = mostCurrent._general._readfk(mostCurrent.activityBA,"MN_142","Υπάρχουν δεδομένα για αποστολή. Επιθυμείτε έξοδο από τη φόρμα;");
// The dialog has no cancel button, and the final true lets it be dismissed; the answer arrives at
// state 5.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(_txt),BA.ObjectToCharSequence(mostCurrent._general._readfk(mostCurrent.activityBA,"MN_108","Παραγγελίες")),mostCurrent._general._readfk(mostCurrent.activityBA,"MN_24","Ναι"),"",mostCurrent._general._readfk(mostCurrent.activityBA,"MN_25","Όχι"),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,true);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
_answ = (Integer) result[0];
if (true) break;

case 1:
this.state = 4;
if (_answ==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
mostCurrent._activity.Finish();
 if (true) break;

case 4:
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Adds _rows blank rows labelled from 1, e.g. "1" to "20"; the other scans address them by index 0
 * to _rows-1.
 */
public static String  _prepare() throws Exception{
int _i = 0;
{
final int step2 = 1;
final int limit2 = _rows;
_i = (int) (1) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
mostCurrent._productstable._addrow(new String[]{BA.NumberToString(_i),"","","",""});
 }
};
return "";
}
/**
 * Fills the horizontal strip with up to ten labels for products flagged IsTamiaki, highest
 * iOrdinal first; each label's text is the name and its tag the code, both passed through
 * _vfieldval.
 */
public static String  _prepareproducts() throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
anywheresoftware.b4a.objects.LabelWrapper _btnproducts = null;
poseidon.animamenu.box.tgrecordset _rs = null;
int _i = 0;
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (100),(int) (100),(int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (200),(int) (200),(int) (200)));
_btnproducts = new anywheresoftware.b4a.objects.LabelWrapper();
_rs = new poseidon.animamenu.box.tgrecordset();
_rs = mostCurrent._starter._tgd._gettgrecordset("select code, name, tguniquefield,UnitPrice3 from products where IsTamiaki=1 order by iOrdinal DESC Limit 10","Products");
{
final int step6 = 1;
final int limit6 = _rs._recordcount();
_i = (int) (1) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
_rs._move(_i);
// Initialize makes a new native label on each pass, so reusing the wrapper still adds a separate
// view each time.
_btnproducts.Initialize(mostCurrent.activityBA,"Products");
_btnproducts.setBackground(_cd.getObject());
_btnproducts.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_btnproducts.setTextSize((float) (20));
_btnproducts.setTag((Object)(mostCurrent._starter._tgd._vfieldval(BA.ObjectToString(_rs._getfield("code")))));
_btnproducts.setText(BA.ObjectToCharSequence(mostCurrent._starter._tgd._vfieldval(BA.ObjectToString(_rs._getfield("name")))));
_btnproducts.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
// Labels are 130 dip wide on a 132 dip pitch, leaving a 2 dip gap; label 3 starts at 264 dip.
mostCurrent._products.getPanel().AddView((android.view.View)(_btnproducts.getObject()),(int) ((_i-1)*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (132))),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (130)),mostCurrent._products.getHeight());
 }
};
// The inner panel is widened to fit all labels, e.g. ten labels give 1320 dip, so the strip can
// scroll.
mostCurrent._products.getPanel().setWidth((int) (_rs._recordcount()*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (132))));
_rs._close();
return "";
}
/**
 * Adds the tapped product to the first row whose description is empty, using the keypad price; if
 * the keypad shows "0,00", the product's unitprice3 is used instead when that is not "0".
 */
public static String  _products_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _btnproducts = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cdclicked = null;
int _i = 0;
_btnproducts = new anywheresoftware.b4a.objects.LabelWrapper();
_btnproducts = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cdclicked = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
anywheresoftware.b4a.keywords.Common.LogImpl("4144048131",mostCurrent._starter._tgd._executeone(("select unitprice3 from products where code = '"+BA.ObjectToString(_btnproducts.getTag())+"'")),0);
// The keypad price wins; the stored price is filled in only when the keypad is empty and the
// stored value is not "0".
if (mostCurrent._txtprice.getText().replace(" €","").equals("0,00") && mostCurrent._starter._tgd._executeone(("select unitprice3 from products where code = '"+BA.ObjectToString(_btnproducts.getTag())+"'")).equals(BA.NumberToString(0))==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._txtprice.setText(BA.ObjectToCharSequence(mostCurrent._general._formatnumeric(mostCurrent.activityBA,mostCurrent._starter._tgd._executeone(("select unitprice3 from products where code = '"+BA.ObjectToString(_btnproducts.getTag())+"'")))));
 };
// A price still at "0,00" is refused, leaving the highlight and the table unchanged.
if (mostCurrent._txtprice.getText().replace(" €","").equals("0,00")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Η τιμή στην απόδειξη δεν μπορεί να είναι μηδενική"),BA.ObjectToCharSequence("Σφάλμα"),processBA);
if (true) return "";
 };
_cd.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (100),(int) (100),(int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (200),(int) (200),(int) (200)));
_cdclicked.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (100),(int) (100),(int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (152),(int) (245),(int) (255)));
// Restores the previously highlighted label to the normal look before the tapped one is drawn bold
// with the light border.
if (mostCurrent._clickedlabel.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._clickedlabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._clickedlabel.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
mostCurrent._clickedlabel.setBackground(_cd.getObject());
 };
mostCurrent._clickedlabel = _btnproducts;
mostCurrent._clickedlabel.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
mostCurrent._clickedlabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (152),(int) (245),(int) (255)));
mostCurrent._clickedlabel.setBackground(_cdclicked.getObject());
{
final int step14 = 1;
final int limit14 = (int) (_rows-1);
_i = (int) (0) ;
for (;_i <= limit14 ;_i = _i + step14 ) {
// Rows emptied by the remove button are reused first, since the scan starts at index 0. When every
// row is filled, nothing is added.
if (mostCurrent._productstable._getvalue((int) (1),_i).equals("")) { 
mostCurrent._productstable._setvalue((int) (1),_i,mostCurrent._clickedlabel.getText());
// The price is stored with its comma; _refreshsyn and the cash flow turn it into a dot when
// parsing.
mostCurrent._productstable._setvalue((int) (2),_i,mostCurrent._txtprice.getText().replace(" €",""));
mostCurrent._productstable._setvalue((int) (3),_i,BA.NumberToString(1));
mostCurrent._productstable._setvalue((int) (4),_i,BA.ObjectToString(mostCurrent._clickedlabel.getTag()));
if (mostCurrent._communicate._zcs.IsInitialized()) { 
_setlcdscreen(_btnproducts.getText(),(double)(Double.parseDouble(mostCurrent._txtprice.getText().replace(" €","").replace(",","."))));};
// The display's tag keeps the last price used before the display is reset to "0,00 €" and state 1.
mostCurrent._txtprice.setTag((Object)(mostCurrent._txtprice.getText().replace(" €","")));
mostCurrent._txtprice.setText(BA.ObjectToCharSequence("0,00 €"));
_currentdecimal = (int) (1);
_refreshsyn();
if (true) return "";
 };
 }
};
return "";
}
public static String  _productstable_cellclick(int _column,int _row) throws Exception{
// Remembers the clicked row for the quantity and remove buttons; the column is ignored.
_crow = _row;
return "";
}
/**
 * Sums price times quantity of the rows that have a description, skipping emptied rows. The
 * total is shown with exactly two decimals and a comma. For example, 12.5 shows as "Σύνολο: 12,50
 * €".
 */
public static String  _refreshsyn() throws Exception{
int _i = 0;
double _sum = 0;
{
final int step2 = 1;
final int limit2 = (int) (_rows-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
// The scan covers indexes 0 to _rows-1; a filled row whose price or quantity does not parse as a
// number throws.
if (mostCurrent._productstable._getvalue((int) (1),_i).equals("")) { 
if (true) continue;};
_sum = _sum+(double)(Double.parseDouble(mostCurrent._productstable._getvalue((int) (2),_i).replace(",",".")))*(double)(Double.parseDouble(mostCurrent._productstable._getvalue((int) (3),_i)));
 }
};
_sum1 = _sum;
// NumberFormat2 with grouping off yields a dot as the decimal mark, which is replaced by a comma.
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Σύνολο: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_sum1,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False).replace(".",",")+" €"));
return "";
}
/**
 * The back key zeroes the leftmost non-zero digit instead of shifting the digits. From "5,37 €" in
 * state 4 it gives "0,37 €" and state 3; from "53,72 €" in state 5 it gives "03,72 €", drops the
 * leading character to "3,72 €", and sets state 4.
 */
public static String  _remove1() throws Exception{
int _i = 0;
{
final int step1 = 1;
// The bound leaves out " €", so only digits and the comma are examined.
final int limit1 = (int) (mostCurrent._txtprice.getText().replace(" €","").length()-1);
_i = (int) (0) ;
for (;_i <= limit1 ;_i = _i + step1 ) {
if (!BA.ObjectToString(mostCurrent._txtprice.getText().charAt(_i)).equals(",")) { 
if (Double.parseDouble(BA.ObjectToString(mostCurrent._txtprice.getText().charAt(_i)))>0) { 
mostCurrent._txtprice.setText(BA.ObjectToCharSequence(mostCurrent._txtprice.getText().substring((int) (0),_i)+"0"+mostCurrent._txtprice.getText().substring((int) (_i+1),mostCurrent._txtprice.getText().length())));
if (_currentdecimal==5) { 
mostCurrent._txtprice.setText(BA.ObjectToCharSequence(mostCurrent._txtprice.getText().substring((int) (1))));
 };
_currentdecimal = (int) (_currentdecimal-1);
// A display back at "0,00 €" restarts at state 1, whatever the count was.
if (mostCurrent._txtprice.getText().equals("0,00 €")) { 
_currentdecimal = (int) (1);};
if (true) return "";
 }else {
if (_currentdecimal>mostCurrent._txtprice.getText().length()) { 
_currentdecimal = (int) (_currentdecimal-1);};
 };
 };
 }
};
// Reached only when no non-zero digit was found, so the state restarts at 1.
_currentdecimal = (int) (1);
return "";
}
public static String  _reset() throws Exception{
// Acts only when the table exists and has rows: clears it, adds the blank rows again, zeroes the
// total and shows a welcome text on the customer display when that is initialised.
if (mostCurrent._productstable.IsInitialized()) { 
if (mostCurrent._productstable._size()!=0) { 
mostCurrent._productstable._clearall();
_prepare();
_refreshsyn();
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence("Σύνολο: 0,00 €"));
_sum1 = 0;
if (mostCurrent._communicate._zcs.IsInitialized()) { 
mostCurrent._communicate._zcs.showLCD(("\nΚαλώς ήρθατε"),anywheresoftware.b4a.keywords.Common.True);};
 };
 };
return "";
}
/**
 * Sends a name and amount to the customer display and returns its result. Names up to 20
 * characters go as they are; longer ones are cut into two word-wrapped lines of about 14
 * characters, and any words beyond them are left out.
 */
public static boolean  _setlcdscreen(String _prodname,double _prodamount) throws Exception{
String[] _spl1_lcd = null;
int _i = 0;
String _txtlcd = "";
String _txtlcd2 = "";
_spl1_lcd = new String[(int) (0)];
java.util.Arrays.fill(_spl1_lcd,"");
if (_prodname.length()>20) { 
_spl1_lcd = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_prodname);
// first LCD line: words until the line would exceed 14 characters
{
final int step4 = 1;
final int limit4 = (int) (_spl1_lcd.length-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
// Words are added with a leading space, so each line starts with one. For "Fresh Orange Juice
// Large Glass" (30 characters), line one becomes " Fresh Orange", because adding " Juice" would
// reach 19.
_txtlcd = _txtlcd+" "+_spl1_lcd[_i];
if (_i+1==_spl1_lcd.length) { 
// All words fit on line one: _i is set past the end, so the second loop is skipped.
_i = _i+1;
if (true) break;};
if ((_txtlcd+" "+_spl1_lcd[(int) (_i+1)]).length()>14) { 
// The break skips the loop's increment, so _i is advanced here to the first word of line two.
_i = _i+1;
if (true) break;};
 }
};
// second LCD line: the following words, again up to 14 characters
while (_i <= _spl1_lcd.length-1) {
_txtlcd2 = _txtlcd2+" "+_spl1_lcd[_i];
_i = _i+1;
// Continuing the example, line two becomes " Juice Large"; adding " Glass" would make 18, so
// "Glass" is not shown.
if (_i==_spl1_lcd.length || (_txtlcd2+" "+_spl1_lcd[_i]).length()>14) { 
if (true) break;};
 };
_prodname = _txtlcd;
 };
// The name and second line are joined with a space, followed by Chr(10) and the formatted amount;
// for a short name the second line is empty.
return mostCurrent._communicate._zcs.showLCD(_prodname+" "+_txtlcd2+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+mostCurrent._general._formatnumeric(mostCurrent.activityBA,BA.NumberToString(_prodamount)),anywheresoftware.b4a.keywords.Common.True);
}
public static String  _show_progressdialog(String _txt) throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence(_txt),anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _showprog() throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence(mostCurrent._starter._pleasewait),anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _termbutton_click() throws Exception{
// Highlights the tapped terminal in green, returns the previous one to white, and stores the
// tapped button's tag in _datatosend.
if (mostCurrent._lastbutton.IsInitialized()) { 
mostCurrent._lastbutton.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 };
mostCurrent._lastbutton = (anywheresoftware.b4a.objects.ButtonWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
mostCurrent._lastbutton.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (46),(int) (185),(int) (62)));
mostCurrent._datatosend = BA.ObjectToString(mostCurrent._lastbutton.getTag());
return "";
}
public static String  _terminalamt2_textchanged(String _oldtext,String _newtext) throws Exception{
// Reverting to the old text keeps the decimal part of the tip at two digits; a third digit typed
// after "45" leaves "45". The revert raises this handler again with the short text, so it settles.
if (_newtext.length()>2) { 
mostCurrent._terminalamt2.setText(BA.ObjectToCharSequence(_oldtext));};
return "";
}
public static String  _terminalcancel_click() throws Exception{
// Removes the picker's background panel, closing the picker without queueing anything.
mostCurrent._background.RemoveView();
return "";
}
public static String  _terminalinst_checkedchange(boolean _checked) throws Exception{
mostCurrent._terminalinstedit.setVisible(_checked);
return "";
}
public static String  _terminalinstedit_textchanged(String _oldtext,String _newtext) throws Exception{
// The installment count is held to two digits the same way.
if (_newtext.length()>2) { 
mostCurrent._terminalinstedit.setText(BA.ObjectToCharSequence(_oldtext));};
return "";
}
public static String  _terminalok_click() throws Exception{
String _tmp = "";
// A terminal has to have been tapped; otherwise a toast asks for one and the picker stays.
if (mostCurrent._lastbutton.IsInitialized() && mostCurrent._datatosend.length()>0) { 
mostCurrent._iscard = mostCurrent._datatosend;
_tmp = "";
// The tip is integer part, a dot and two decimals; a missing part gives "0", and one decimal digit
// is padded, so "5" and "3" give "5.30".
if ((mostCurrent._terminalamt1.getText().equals("")) || (mostCurrent._terminalamt2.getText().equals(""))) { 
_tmp = "0";}
else {
if (mostCurrent._terminalamt2.getText().length()==1) { 
mostCurrent._terminalamt2.setText(BA.ObjectToCharSequence(mostCurrent._terminalamt2.getText()+"0"));};
_tmp = mostCurrent._terminalamt1.getText()+"."+mostCurrent._terminalamt2.getText();
 };
if ((_tmp).equals("000")) { 
_tmp = "0";
 };
// The total is read back from the label text after the colon, e.g. "Σύνολο: 12,50 €" gives 12.50;
// a tip above it is refused with a toast.
if ((double)(Double.parseDouble(_tmp))>(double)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.Regex.Split(":",mostCurrent._lbltotal.getText())[(int) (1)].replace(" €","").replace(",",".").trim()))) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Το tip δεν μπορεί να είναι μεγαλύτερο από το ποσό πληρωμής!"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
// With ISV active and no ISV merchant id, the built-in Viva entry ("0") and any POS whose protocol
// is 1 are refused.
if (mostCurrent._starter._isv_active) { 
if (mostCurrent._general._readini(mostCurrent.activityBA,"ISVMerchantID").equals("")) { 
if (_iscard.equals("0")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Δεν μπορείτε να συνεχίσετε.Έχετε ενεργοποιημένο το ISV όμως δεν έχετε ορίσει ISV_merchantID!"),anywheresoftware.b4a.keywords.Common.True);
if (true) return "";
 }else {
if (mostCurrent._starter._tgd._executeone(("select protocol from pos where tguniquefield="+_iscard)).equals(BA.NumberToString(1))) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Δεν μπορείτε να συνεχίσετε.Έχετε ενεργοποιημένο το ISV όμως δεν έχετε ορίσει ISV_merchantID!"),anywheresoftware.b4a.keywords.Common.True);
if (true) return "";
 };
 };
 };
 };
// Once accepted, the picker is removed and the payment options are copied into starter.
mostCurrent._background.RemoveView();
if (mostCurrent._terminalinst.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
// A checked installment box with an empty field keeps whatever starter already held; an unchecked
// box sets "0".
if (mostCurrent._terminalinstedit.getText().equalsIgnoreCase("")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._starter._installments = mostCurrent._terminalinstedit.getText();
 };
 }else {
mostCurrent._starter._installments = BA.NumberToString(0);
 };
if (mostCurrent._terminaltax.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._starter._taxfree = "1";}
else {
mostCurrent._starter._taxfree = "0";};
// Queues the payload built by the cash flow plus Chr(15) and the terminal id, the same shape as a
// cash sale, with the tip as the third string.
mostCurrent._serverservice._exoftakeawaymap.Add((Object)(new String[]{BA.ObjectToString(mostCurrent._terminalok.getTag())+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (15)))+mostCurrent._iscard,"SmallTameiaki",_tmp}));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Δεν έχετε επιλέξει τερματικό"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _terminaltip_checkedchange(boolean _checked) throws Exception{
// The tip fields are shown only while the box is checked.
mostCurrent._terminalamt1.setVisible(_checked);
mostCurrent._terminalcomma.setVisible(_checked);
mostCurrent._terminalamt2.setVisible(_checked);
return "";
}

/**
 * Empty handlers: activity_pause and activity_resume do nothing on this screen.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _background_click() throws Exception{
return "";
}
/**
 * Empty bodies; the resumable subs waiting on these event names read the passed value from
 * result[0].
 */
public static void  _ecraccess_token(boolean _resp) throws Exception{
}
public static void  _msgbox_result(int _resp) throws Exception{
}
public static String  _process_globals() throws Exception{
return "";
}
public static void  _signature_done(String[] _s) throws Exception{
}
}
