/*
 * Android screen that creates or edits one Products row, either a standalone menu product or a
 * material linked to a parent product through ProdTemplate; the ProductType intent extra chooses
 * which. The lifecycle methods build the root layout, wait for its first measurement and then
 * raise activity_create, which loads a layout, fills the rate and category lists, reads the intent
 * extras and calls _prepare to set defaults or load an existing row. Static fields such as
 * _product, _id, _parent, _catname, _fpa and the two plastic flags hold the form state that the
 * event handlers share. Saving runs the btnSave state machine, which validates the input, writes
 * Products and ProdTemplate rows, closes the open recordsets and finishes the screen.
 */
package poseidon.animamenu.box;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.ref.WeakReference;

public class actaddprod extends Activity implements B4AActivity{
	/**
	 * Points at the instance whose layout and handlers are live. It is set in onCreate and
	 * onResume and cleared in onPause unless dontPause is set. WaitForLayout, afterFirstLayout and
	 * ResumeMessage check it, so work queued for a replaced instance does nothing. Every static
	 * handler below reaches the views through it.
	 */
	public static actaddprod mostCurrent;
	/**
	 * Set once the root layout has a non-zero width, which stops further WaitForLayout polls;
	 * every onCreate resets it to false.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the process raises its first activity_create; it is passed as the FirstTime
	 * argument and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime created by the first onCreate and kept for later instances; events,
	 * hooks and resumable subs are all dispatched through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance runtime bound to this layout; it stays null until afterFirstLayout builds it.
	 */
	BA activityBA;
	ActivityWrapper _activity;
	java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak handle to an instance that paused without finishing; the next onCreate finishes it so
     * that two copies of this screen are not alive together.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but leaves the runtime unpaused and
     * mostCurrent assigned.
     */
    public static boolean dontPause;
    /**
     * Read from the enableZeroFpa ini key in activity_create; when true, a zero entry is put in
     * front of the rate list.
     */
    public static boolean _enablezerofpa = false;
    public static String _catname = "";
    /**
     * Read from the outsider ini key; it selects the 9/17 rate pair instead of 13/24.
     */
    public static boolean _outsider = false;
    /**
     * Value written as fpaExtra: 0 while a non-zero rate is selected, otherwise the exemption
     * combo position plus one, so the first exemption entry is stored as 1.
     */
    public static int _fpa = 0;
    /**
     * Code of the product being edited; an empty value means btnSave inserts a new row. It comes
     * from the ID extra or from _setmaterial, and _editdesc_textchanged clears it when a material
     * is renamed.
     */
    public static String _id = "";
    /**
     * Mirror the choice made in the plastic-bag dialog; that dialog sets at most one of the two,
     * and btnSave writes both as integers through _parseintfromboolean.
     */
    public static boolean _plastikisakoula1 = false;
    public static boolean _plastikisakoula2 = false;
    /**
     * Value of the ProductSyn extra for non-menu products. Queries use it as
     * ProdTemplate.ProductCode, and the inserts in btnSave look up the parent code as the product
     * whose name equals it.
     */
    public static String _parent = "";
    /**
     * One of the _pt codes, read from the ProductType extra; it decides which controls _prepare
     * enables and which branch btnSave takes.
     */
    public static int _product = 0;
    /**
     * Holds the four product-kind codes, assigned in _process_globals.
     */
    public static _producttype _pt = null;
    public anywheresoftware.b4a.objects.SpinnerWrapper _spncat = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _editcat = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnspncat = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _editcode = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _editdesc = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _editforeign = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _editsort = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnspnsort = null;
    public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkactive = null;
    public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkplast = null;
    public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkaddition = null;
    public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkbasic = null;
    public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkincreaseprice = null;
    public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkreduceprice = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _editchangeprice = null;
    public poseidon.animamenu.box.b4xcombobox _combofpa = null;
    public poseidon.animamenu.box.b4xcombobox _comboexairfpa = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _editsala = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _editorderappear = null;
    public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkmeri = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnsave = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btncancel = null;
    /**
     * All categories, loaded in activity_create before _fillspinner walks them, and closed by
     * _closers.
     */
    public tgrecordset _rscats = null;
    /**
     * Rate strings shown in _combofpa; which values it holds depends on the outsider and
     * enableZeroFpa settings.
     */
    public anywheresoftware.b4a.objects.collections.List _fpavalues = null;
    public anywheresoftware.b4a.objects.PanelWrapper _pnlshow = null;
    public anywheresoftware.b4a.objects.PanelWrapper _pnlselections = null;
    public anywheresoftware.b4a.objects.IME _im = null;
    /**
     * The Products row being edited; _prepare loads it when _id is set, and btnSave updates it in
     * place.
     */
    public tgrecordset _rsclickedprod = null;
    /**
     * ProdTemplate row linking the edited material to _parent; it is loaded only for non-menu
     * products.
     */
    public tgrecordset _rsclickedprodtemplate = null;
    public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chktam = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _edittakeaway = null;
    public anywheresoftware.b4a.objects.SpinnerWrapper _spnmydata = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _editdelivery = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _editsubcat1 = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _editsubcat2 = null;
    public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkidio = null;
    public anywheresoftware.b4a.objects.PanelWrapper _pnlpricing = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btnspnname = null;
    /**
     * Choices shown by the material picker; position 0 is kept as an empty entry.
     */
    public anywheresoftware.b4a.objects.collections.List _lstitems = null;
    /**
     * Candidate materials found by btnSpnName; its current row supplies the code that _setmaterial
     * uses.
     */
    public tgrecordset _rsmats = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _editbarcode = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _editwoltid = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _editefoodid = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _edithotelizer = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _editbox = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblhotelizer = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblexairfpa = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblsubcat = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblsubcat2 = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblmeri = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblsort = null;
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
    public poseidon.animamenu.box.b4xcollections _b4xcollections = null;
    public poseidon.animamenu.box.httputils2service _httputils2service = null;
    public poseidon.animamenu.box.xuiviewsutils _xuiviewsutils = null;
	
	    /**
	     * Cached on the first key press of this instance, so the lookup for an activity_keypress
	     * handler runs only once.
	     */
	    private Boolean onKeySubExist = null;
		private Boolean onKeyUpSubExist = null;
	
/**
 * Record type for the product-kind codes. Initialize zeroes all four, while _process_globals
 * assigns 0 to 3 directly without calling it.
 */
public static class _producttype {
public boolean IsInitialized;
public int Menu;
public int Idio;
public int Addition;
public int Remove;
public void Initialize() {
IsInitialized = true;
Menu = 0;
Idio = 0;
Addition = 0;
Remove = 0;
}
@Override
 public String toString() {
    return BA.TypeToString(this, false);
}
}
/**
 * Creates the process runtime on the first call and finishes any earlier instance on later calls,
 * then applies the window flags, sets an empty BALayout as content and starts polling for the
 * first layout pass. The first poll is posted here only when the starter helper returns true.
 */
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this; 
		// processBA survives across instances, so the handler lookup and the device scale setup
		// run once per process.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "poseidon.animamenu.box", "poseidon.animamenu.box.actaddprod");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
               BA.LogInfo("Killing previous instance (actaddprod).");
				p.finish();
			}
		}
        // The runtime stays marked as paused until afterFirstLayout raises create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// requestFeature has to be called before setContentView, which is why the window is
		// configured ahead of the layout.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Drops the reference to a previous instance's runtime, so nothing targets an old layout
        // while this one is being built.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
        
	}
	/**
	 * Polls every 5 ms until the root layout has been measured; a width of 0 means no layout pass
	 * has happened yet. It then copies the measured size into the layout params and hands over to
	 * afterFirstLayout exactly once, guarded by the static flag.
	 */
	static class WaitForLayout implements Runnable {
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
	 * Builds the per-instance runtime, resets view ids and the message box state, runs the process
	 * and activity globals, then raises activity_create followed by activity_resume. The repeated
	 * mostCurrent checks drop the work if another instance took over while an event was running.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "poseidon.animamenu.box", "poseidon.animamenu.box.actaddprod");
        
		processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "poseidon.animamenu.box.actaddprod", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);			
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Globals must run before activity_create, so the static form state starts from the
        // defaults in _globals rather than from an earlier visit.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (actaddprod) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actaddprod) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection, and only on API 11 or higher, so the
        // options menu is rebuilt once create has added its items.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
 try {
Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
}catch (Exception e){
 e.printStackTrace();
 }}
        

	}
	/**
	 * Collects menu items in the order they are added; onCreateOptionsMenu turns them into
	 * platform items.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Returns true when a hook handles the menu or items have been added; with no items it returns
	 * false and no menu is shown. Each item's click raises its lowercased event name with _click
	 * appended.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
 Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(this.getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
 android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
}
                    
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}
    @Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // An item with this id raises activity_actionbarhomeclick and is consumed; any other id
        // goes to the default handling.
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
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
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
    public static Class<?> getObject() {
		return actaddprod.class;
	}
	/**
	 * A hook may consume the key first. When an activity_keypress handler exists, back on API 18
	 * or higher is posted to run after this call returns, while other keys go to the handler at
	 * once. The key reaches the platform only when no handler exists or the handler declines it.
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
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Runs the activity_keypress handler either directly or later from the handler queue for the
	 * back key.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result means the handler consumed the key. A false result for back still
		 * finishes the screen; any other declined key returns false so the platform handles it.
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
	 * Same rule as key down: a null or true result from activity_keyup consumes the key, anything
	 * else falls through to the platform.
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
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Ignores pauses that arrive before create has finished or that come from a replaced instance.
     * It dismisses open message boxes and raises activity_pause with whether the screen is
     * finishing. Unless dontPause is set, it also marks the runtime paused and clears mostCurrent.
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
            BA.LogInfo("** Activity (actaddprod) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (actaddprod) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, so the next onCreate can close it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Re-registers this instance as current and queues the resume event; a create still in
     * progress raises its own resume from afterFirstLayout.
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
     * Raises activity_resume after onResume returns, but only if the instance it was created for
     * is still mostCurrent; the weak reference keeps the queued message from holding the activity.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (actaddprod) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * Hands the result to the runtime, which routes it to whatever started the request, and then
	 * runs the hook.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

/**
 * Raises one activity_permissionresult event per permission, pairing the permission name with true
 * when its grant result is 0, the platform's granted value.
 */
public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
for (int i = 0;i < permissions.length;i++) {
Object[] o;
if (grantResults[i] == 0)
o = new Object[] {permissions[i], true};
else
o = new Object[] {permissions[i], false};
processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
}
}
public anywheresoftware.b4a.keywords.Common __c = null;

/**
 * Looks up the main module by package name and invokes its initializeProcessGlobals by reflection;
 * any failure is rethrown unchecked, so create stops instead of running on uninitialised process
 * state.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       
}
/** Doubles single quotes so that a value can be placed inside a quoted SQL literal. */
private static String escapeSql(String value) {
return value == null ? null : value.replace("'", "''");
}
/**
 * Builds the form: it chooses a layout, fills the exemption and rate lists, applies the ini
 * settings and numeric input filters, reads the intent extras and then calls _prepare. After that
 * it shows the exemption picker if the zero rate ended up selected and shortens some labels in
 * portrait.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// Only the mega layout gets the numeric filter on the delivery field, and for one device model the
// sort label gets a different text.
if (mostCurrent._starter._ismega) { 
mostCurrent._activity.LoadLayout("actaddprodMegaBox",mostCurrent.activityBA);
mostCurrent._im.SetCustomFilter((android.widget.EditText)(mostCurrent._editdelivery.getObject()),12290,"0123456789,");
if ((mostCurrent._starter._modelname).equals("Z100")) { 
mostCurrent._lblsort.setText(BA.ObjectToCharSequence("Αριθμός Ταξινόμησης"));
 };
 }else {
mostCurrent._activity.LoadLayout("actaddprodBox",mostCurrent.activityBA);
 };
// Fills the exemption list. _fpa stores the chosen position plus one, so the order of these
// entries fixes the numbers saved as fpaExtra.
mostCurrent._comboexairfpa._setitems(Common.ArrayToList(new String[]{"1.\u03a7\u03c9\u03c1\u03af\u03c2 \u03a6\u03a0\u0391 \u2013 \u03ac\u03c1\u03b8\u03c1\u03bf 2 \u03ba\u03b1\u03b9 3 \u03c4\u03bf\u03c5 \u039a\u03ce\u03b4\u03b9\u03ba\u03b1 \u03a6\u03a0\u0391",
        "2.\u03a7\u03c9\u03c1\u03af\u03c2 \u03a6\u03a0\u0391 - \u03ac\u03c1\u03b8\u03c1\u03bf 5 \u03c4\u03bf\u03c5 \u039a\u03ce\u03b4\u03b9\u03ba\u03b1 \u03a6\u03a0\u0391",
        "3.\u03a7\u03c9\u03c1\u03af\u03c2 \u03a6\u03a0\u0391 - \u03ac\u03c1\u03b8\u03c1\u03bf 13 \u03c4\u03bf\u03c5 \u039a\u03ce\u03b4\u03b9\u03ba\u03b1 \u03a6\u03a0\u0391",
        "4.\u03a7\u03c9\u03c1\u03af\u03c2 \u03a6\u03a0\u0391 - \u03ac\u03c1\u03b8\u03c1\u03bf 14 \u03c4\u03bf\u03c5 \u039a\u03ce\u03b4\u03b9\u03ba\u03b1 \u03a6\u03a0\u0391",
        "5.\u03a7\u03c9\u03c1\u03af\u03c2 \u03a6\u03a0\u0391 - \u03ac\u03c1\u03b8\u03c1\u03bf 16 \u03c4\u03bf\u03c5 \u039a\u03ce\u03b4\u03b9\u03ba\u03b1 \u03a6\u03a0\u0391",
        "6.\u03a7\u03c9\u03c1\u03af\u03c2 \u03a6\u03a0\u0391 - \u03ac\u03c1\u03b8\u03c1\u03bf 19 \u03c4\u03bf\u03c5 \u039a\u03ce\u03b4\u03b9\u03ba\u03b1 \u03a6\u03a0\u0391",
        "7.\u03a7\u03c9\u03c1\u03af\u03c2 \u03a6\u03a0\u0391 - \u03ac\u03c1\u03b8\u03c1\u03bf 22 \u03c4\u03bf\u03c5 \u039a\u03ce\u03b4\u03b9\u03ba\u03b1 \u03a6\u03a0\u0391",
        "8.\u03a7\u03c9\u03c1\u03af\u03c2 \u03a6\u03a0\u0391 - \u03ac\u03c1\u03b8\u03c1\u03bf 24 \u03c4\u03bf\u03c5 \u039a\u03ce\u03b4\u03b9\u03ba\u03b1 \u03a6\u03a0\u0391",
        "9.\u03a7\u03c9\u03c1\u03af\u03c2 \u03a6\u03a0\u0391 - \u03ac\u03c1\u03b8\u03c1\u03bf 25 \u03c4\u03bf\u03c5 \u039a\u03ce\u03b4\u03b9\u03ba\u03b1 \u03a6\u03a0\u0391",
        "10.\u03a7\u03c9\u03c1\u03af\u03c2 \u03a6\u03a0\u0391 - \u03ac\u03c1\u03b8\u03c1\u03bf 26 \u03c4\u03bf\u03c5 \u039a\u03ce\u03b4\u03b9\u03ba\u03b1 \u03a6\u03a0\u0391",
        "11.\u03a7\u03c9\u03c1\u03af\u03c2 \u03a6\u03a0\u0391 - \u03ac\u03c1\u03b8\u03c1\u03bf 27 \u03c4\u03bf\u03c5 \u039a\u03ce\u03b4\u03b9\u03ba\u03b1 \u03a6\u03a0\u0391",
        "12.\u03a7\u03c9\u03c1\u03af\u03c2 \u03a6\u03a0\u0391 - \u03ac\u03c1\u03b8\u03c1\u03bf 27 - \u03a0\u03bb\u03bf\u03af\u03b1 \u0391\u03bd\u03bf\u03b9\u03ba\u03c4\u03ae\u03c2 \u0398\u03b1\u03bb\u03ac\u03c3\u03c3\u03b7\u03c2 \u03c4\u03bf\u03c5 \u039a\u03ce\u03b4\u03b9\u03ba\u03b1 \u03a6\u03a0\u0391",
        "13.\u03a7\u03c9\u03c1\u03af\u03c2 \u03a6\u03a0\u0391 - \u03ac\u03c1\u03b8\u03c1\u03bf 27.1.\u03b3 - \u03a0\u03bb\u03bf\u03af\u03b1 \u0391\u03bd\u03bf\u03b9\u03ba\u03c4\u03ae\u03c2 \u0398\u03b1\u03bb\u03ac\u03c3\u03c3\u03b7\u03c2 \u03c4\u03bf\u03c5 \u039a\u03ce\u03b4\u03b9\u03ba\u03b1 \u03a6\u03a0\u0391",
        "14.\u03a7\u03c9\u03c1\u03af\u03c2 \u03a6\u03a0\u0391 - \u03ac\u03c1\u03b8\u03c1\u03bf 28 \u03c4\u03bf\u03c5 \u039a\u03ce\u03b4\u03b9\u03ba\u03b1 \u03a6\u03a0\u0391",
        "15.\u03a7\u03c9\u03c1\u03af\u03c2 \u03a6\u03a0\u0391 - \u03ac\u03c1\u03b8\u03c1\u03bf 39 \u03c4\u03bf\u03c5 \u039a\u03ce\u03b4\u03b9\u03ba\u03b1 \u03a6\u03a0\u0391",
        "16.\u03a7\u03c9\u03c1\u03af\u03c2 \u03a6\u03a0\u0391 - \u03ac\u03c1\u03b8\u03c1\u03bf 39\u03b1 \u03c4\u03bf\u03c5 \u039a\u03ce\u03b4\u03b9\u03ba\u03b1 \u03a6\u03a0\u0391",
        "17.\u03a7\u03c9\u03c1\u03af\u03c2 \u03a6\u03a0\u0391 - \u03ac\u03c1\u03b8\u03c1\u03bf 40 \u03c4\u03bf\u03c5 \u039a\u03ce\u03b4\u03b9\u03ba\u03b1 \u03a6\u03a0\u0391",
        "18.\u03a7\u03c9\u03c1\u03af\u03c2 \u03a6\u03a0\u0391 - \u03ac\u03c1\u03b8\u03c1\u03bf 41 \u03c4\u03bf\u03c5 \u039a\u03ce\u03b4\u03b9\u03ba\u03b1 \u03a6\u03a0\u0391",
        "19.\u03a7\u03c9\u03c1\u03af\u03c2 \u03a6\u03a0\u0391 - \u03ac\u03c1\u03b8\u03c1\u03bf 47 \u03c4\u03bf\u03c5 \u039a\u03ce\u03b4\u03b9\u03ba\u03b1 \u03a6\u03a0\u0391",
        "20.\u03a6\u03a0\u0391 \u03b5\u03bc\u03c0\u03b5\u03c1\u03b9\u03b5\u03c7\u03cc\u03bc\u03b5\u03bd\u03bf\u03c2 - \u03ac\u03c1\u03b8\u03c1\u03bf 43 \u03c4\u03bf\u03c5 \u039a\u03ce\u03b4\u03b9\u03ba\u03b1 \u03a6\u03a0\u0391",
        "21.\u03a6\u03a0\u0391 \u03b5\u03bc\u03c0\u03b5\u03c1\u03b9\u03b5\u03c7\u03cc\u03bc\u03b5\u03bd\u03bf\u03c2 - \u03ac\u03c1\u03b8\u03c1\u03bf 44 \u03c4\u03bf\u03c5 \u039a\u03ce\u03b4\u03b9\u03ba\u03b1 \u03a6\u03a0\u0391",
        "22.\u03a6\u03a0\u0391 \u03b5\u03bc\u03c0\u03b5\u03c1\u03b9\u03b5\u03c7\u03cc\u03bc\u03b5\u03bd\u03bf\u03c2 - \u03ac\u03c1\u03b8\u03c1\u03bf 45 \u03c4\u03bf\u03c5 \u039a\u03ce\u03b4\u03b9\u03ba\u03b1 \u03a6\u03a0\u0391",
        "23.\u03a6\u03a0\u0391 \u03b5\u03bc\u03c0\u03b5\u03c1\u03b9\u03b5\u03c7\u03cc\u03bc\u03b5\u03bd\u03bf\u03c2 - \u03ac\u03c1\u03b8\u03c1\u03bf 46 \u03c4\u03bf\u03c5 \u039a\u03ce\u03b4\u03b9\u03ba\u03b1 \u03a6\u03a0\u0391",
        "24.\u03a7\u03c9\u03c1\u03af\u03c2 \u03a6\u03a0\u0391 - \u03ac\u03c1\u03b8\u03c1\u03bf 6 \u03c4\u03bf\u03c5 \u039a\u03ce\u03b4\u03b9\u03ba\u03b1 \u03a6\u03a0\u0391",
        "25.\u03a7\u03c9\u03c1\u03af\u03c2 \u03a6\u03a0\u0391 - \u03a0\u039f\u039b.1029/1995",
        "26.\u03a7\u03c9\u03c1\u03af\u03c2 \u03a6\u03a0\u0391 - \u03a0\u039f\u039b.1167/2015",
        "27.\u039b\u03bf\u03b9\u03c0\u03ad\u03c2 \u0395\u03be\u03b1\u03b9\u03c1\u03ad\u03c3\u03b5\u03b9\u03c2 \u03a6\u03a0\u0391",
        "28.\u03a7\u03c9\u03c1\u03af\u03c2 \u03a6\u03a0\u0391 \u2013 \u03ac\u03c1\u03b8\u03c1\u03bf 24 \u03c0\u03b5\u03c1. \u03b2' \u03c0\u03b1\u03c1.1 \u03c4\u03bf\u03c5 \u039a\u03ce\u03b4\u03b9\u03ba\u03b1 \u03a6\u03a0\u0391,(Tax Free)",
        "29.\u03a7\u03c9\u03c1\u03af\u03c2 \u03a6\u03a0\u0391 \u2013 \u03ac\u03c1\u03b8\u03c1\u03bf 47\u03b2, \u03c4\u03bf\u03c5 \u039a\u03ce\u03b4\u03b9\u03ba\u03b1 \u03a6\u03a0\u0391(OSS \u03bc\u03b7 \u03b5\u03bd\u03c9\u03c3\u03b9\u03b1\u03ba\u03cc \u03ba\u03b1\u03b8\u03b5\u03c3\u03c4\u03ce\u03c2)",
        "30.\u03a7\u03c9\u03c1\u03af\u03c2 \u03a6\u03a0\u0391 \u2013 \u03ac\u03c1\u03b8\u03c1\u03bf 47\u03b3, \u03c4\u03bf\u03c5 \u039a\u03ce\u03b4\u03b9\u03ba\u03b1 \u03a6\u03a0\u0391(OSS \u03b5\u03bd\u03c9\u03c3\u03b9\u03b1\u03ba\u03cc \u03ba\u03b1\u03b8\u03b5\u03c3\u03c4\u03ce\u03c2)",
        "31.\u03a7\u03c9\u03c1\u03af\u03c2 \u03a6\u03a0\u0391 \u2013 \u03ac\u03c1\u03b8\u03c1\u03bf 47\u03b4 \u03c4\u03bf\u03c5 \u039a\u03ce\u03b4\u03b9\u03ba\u03b1 \u03a6\u03a0\u0391(IOSS)"}));
mostCurrent._lstitems.Initialize();
// Both settings are integers in the ini store, turned into booleans through _parsebooleanfromint.
_outsider = mostCurrent._starter._tgd._parsebooleanfromint(mostCurrent._general._readini(mostCurrent.activityBA,"outsider"));
_enablezerofpa = mostCurrent._starter._tgd._parsebooleanfromint(mostCurrent._general._readini(mostCurrent.activityBA,"enableZeroFpa"));
mostCurrent._im.Initialize("IM");
// These filters let only digits and comma into the price fields; btnSave turns the comma into a
// dot before parsing.
mostCurrent._im.SetCustomFilter(mostCurrent._editsala.getObject(),12290,"0123456789,");
mostCurrent._im.SetCustomFilter(mostCurrent._edittakeaway.getObject(),12290,"0123456789,");
mostCurrent._im.SetCustomFilter(mostCurrent._editchangeprice.getObject(),12290,"0123456789,");
mostCurrent._fpavalues.Initialize();
// Four possible rate lists: outsider gives 9 and 17, otherwise 13 and 24, and enableZeroFpa puts 0
// in front of either pair.
if (_outsider) { 
if (_enablezerofpa) { 
mostCurrent._fpavalues.AddAll(Common.ArrayToList(new String[]{BA.NumberToString(0.0),BA.NumberToString(9.0),BA.NumberToString(17.0)}));
 }else {
mostCurrent._fpavalues.AddAll(Common.ArrayToList(new String[]{BA.NumberToString(9.0),BA.NumberToString(17.0)}));
 };
 }else if (_enablezerofpa) { 
mostCurrent._fpavalues.AddAll(Common.ArrayToList(new String[]{BA.NumberToString(0.0),BA.NumberToString(13.0),BA.NumberToString(24.0)}));
 }else {
mostCurrent._fpavalues.AddAll(Common.ArrayToList(new String[]{BA.NumberToString(13.0),BA.NumberToString(24.0)}));
 };
mostCurrent._spnmydata.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Προϊόν","Εμπόρευμα","Υπηρεσία"}));
mostCurrent._combofpa._setitems(mostCurrent._fpavalues);
// Reopens with the rate index remembered after the last save. -1 means nothing has been remembered
// yet, and index 1 is used, which is the second entry of the list: 13 for 0/13/24, 24 for 13/24, 9
// for 0/9/17 and 17 for 9/17.
if (mostCurrent._starter._fpahistory!=-1) { 
mostCurrent._combofpa._setselectedindex((int)(mostCurrent._starter._fpahistory));
 }else {
mostCurrent._combofpa._setselectedindex((int)(1));
 };
IntentWrapper _in1 = mostCurrent._activity.GetStartingIntent();
// ProductType selects the _pt code; ID and CatName become empty strings when the extra is absent.
_product = (int)(BA.ObjectToNumber(_in1.GetExtra("ProductType") == null ? "" : _in1.GetExtra("ProductType")));
_id = BA.ObjectToString(_in1.GetExtra("ID") == null ? "" : _in1.GetExtra("ID"));
_catname = BA.ObjectToString(_in1.GetExtra("CatName") == null ? "" : _in1.GetExtra("CatName"));
// Categories must be loaded before _fillspinner, which walks this recordset.
mostCurrent._rscats = mostCurrent._starter._tgd._gettgrecordset("Select Name,CodeStr from Categories","Categories");
_fillspinner();
// A menu product opened with both an ID and a category name gets that category applied first. The
// other kinds take their parent from ProductSyn, which _prepare needs for the template lookup.
if (_product==_pt.Menu) { 
if (_id.equals("") == false && _catname.equals("") == false) { 
_setcategory();
 };
 }else {
_parent = BA.ObjectToString(_in1.GetExtra("ProductSyn") == null ? "" : _in1.GetExtra("ProductSyn"));
 };
// _prepare has to run after the extras are read, because it branches on _product, _id and _parent.
_prepare();
// When the selected rate is the zero entry, the exemption picker is shown and _fpa starts at 1,
// matching the first exemption entry.
if ((mostCurrent._combofpa._getselecteditem()).equals(BA.NumberToString(0))) { 
mostCurrent._lblexairfpa.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._comboexairfpa._mbase.setVisible(anywheresoftware.b4a.keywords.Common.True);
_fpa = (int)(1);
 };
// In portrait the subcategory and check labels get shorter texts.
if (mostCurrent._starter._islandscape==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._lblsubcat.setText(BA.ObjectToCharSequence("Υποκατ."));
mostCurrent._lblsubcat2.setText(BA.ObjectToCharSequence("Υποκατ. Ιδιοτ."));
mostCurrent._lblmeri.setText(BA.ObjectToCharSequence("Έλεγχος Μερ."));
 };
return "";
}
/**
 * Back closes the screen and reports the key as handled; other keys are passed on.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
// _closers runs before Finish so the open recordsets are released on this path too.
_closers();
mostCurrent._activity.Finish();
return anywheresoftware.b4a.keywords.Common.True;
 };
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * A touch anywhere on the screen hides and disables the category spinner again if _btnspncat had
 * opened it.
 */
public static String  _activity_touch(int _action,float _x,float _y) throws Exception{
if (mostCurrent._spncat.getEnabled()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._spncat.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._spncat.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Leaves without saving; the recordsets are closed the same way as after a save.
 */
public static String  _btncancel_click() throws Exception{
_closers();
mostCurrent._activity.Finish();
return "";
}
/**
 * Starts the save state machine. It runs synchronously until a validation message ends it, the
 * link dialog makes it wait, or it reaches the finishing step.
 */
public static void  _btnsave_click() throws Exception{
ResumableSub_btnSave_Click rsub = new ResumableSub_btnSave_Click(null);
rsub.resume(processBA, null);
}
/**
 * Each case number is one step. Setting state and breaking moves to the next step, return ends the
 * sub, and WaitFor keeps this object so that resume is called again with the dialog result. A
 * validation failure shows a message and returns, leaving the screen open with the values as
 * typed.
 */
public static class ResumableSub_btnSave_Click extends BA.ResumableSub {
public ResumableSub_btnSave_Click(poseidon.animamenu.box.actaddprod parent) {
this.parent = parent;
}
poseidon.animamenu.box.actaddprod parent;
int _id2 = 0;
int _mydatachareso = 0;
double _sala = 0;
double _delivery = 0;
double _takeaway = 0;
double _nofpa1 = 0;
double _nofpa2 = 0;
double _nofpa3 = 0;
poseidon.animamenu.box.tgappenddata _append = null;
boolean _dontcheck = false;
String _code = "";
int _res = 0;
String _sql = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_id2 = (int) (0);
_mydatachareso = (int) (0);
_sala = 0;
_delivery = 0;
_takeaway = 0;
_nofpa1 = 0;
_nofpa2 = 0;
_nofpa3 = 0;
_append = new poseidon.animamenu.box.tgappenddata();
_dontcheck = anywheresoftware.b4a.keywords.Common.False;
// Prices are parsed after the comma is turned into a dot, so 3,80 becomes 3.8.
_sala = (double)(Double.parseDouble(parent.mostCurrent._editsala.getText().replace(",",".").trim()));
if (true) break;

case 1:
this.state = 6;
// Delivery is read only on the mega layout; on the other layout it stays 0.
if (parent.mostCurrent._starter._ismega) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
_delivery = (double)(Double.parseDouble(parent.mostCurrent._editdelivery.getText().replace(",",".").trim()));
 if (true) break;

case 6:
this.state = 7;
_takeaway = (double)(Double.parseDouble(parent.mostCurrent._edittakeaway.getText().replace(",",".").trim()));
// Net prices remove the rate percentage from the entered price: 10.0 at rate 24 gives 10 -
// 10/100*24 = 7.6. The same selected rate applies to all three prices.
_nofpa1 = _sala-_sala/(double)100*(double)(Double.parseDouble(parent.mostCurrent._combofpa._getselecteditem()));
_nofpa2 = _delivery-_delivery/(double)100*(double)(Double.parseDouble(parent.mostCurrent._combofpa._getselecteditem()));
_nofpa3 = _takeaway-_takeaway/(double)100*(double)(Double.parseDouble(parent.mostCurrent._combofpa._getselecteditem()));
if (true) break;

case 7:
this.state = 10;
// Materials (Idio, Addition, Remove) skip the zero-price checks below.
if (parent._product==parent._pt.Idio || parent._product==parent._pt.Addition || parent._product==parent._pt.Remove) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_dontcheck = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 10:
this.state = 13;
if (parent.mostCurrent._editdesc.getText().equals("")) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Δεν έχετε θέσει Περιγραφή"),BA.ObjectToCharSequence("Σφάλμα"),processBA);
return;

case 13:
this.state = 16;
if (parent.mostCurrent._editcode.getText().equals("")) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Δεν έχετε θέσει Κωδικό!"),BA.ObjectToCharSequence("Σφάλμα"),processBA);
return;

case 16:
this.state = 19;
// Each zero-price check is switched on by its own ini key and rejects a price of 0 or below; the
// delivery check is applied only on the mega layout.
if (parent.mostCurrent._starter._tgd._parsebooleanfromint(parent.mostCurrent._general._readini(parent.mostCurrent.activityBA,"nozerosala")) && _sala<=0 && _dontcheck==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Έχετε μηδενική τιμή Σάλας!"),BA.ObjectToCharSequence("Σφάλμα"),processBA);
return;

case 19:
this.state = 22;
if (parent.mostCurrent._starter._tgd._parsebooleanfromint(parent.mostCurrent._general._readini(parent.mostCurrent.activityBA,"nozerotakeaway")) && _takeaway<=0 && _dontcheck==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Έχετε μηδενική τιμή Take Away!"),BA.ObjectToCharSequence("Σφάλμα"),processBA);
return;

case 22:
this.state = 25;
if (parent.mostCurrent._starter._ismega) { 
if (parent.mostCurrent._starter._tgd._parsebooleanfromint(parent.mostCurrent._general._readini(parent.mostCurrent.activityBA,"nozerodelivery")) && _delivery<=0 && _dontcheck==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 24;
}
}if (true) break;

case 24:
this.state = 25;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Έχετε μηδενική τιμή Delivery!"),BA.ObjectToCharSequence("Σφάλμα"),processBA);
return;

case 25:
this.state = 34;
// Maps the spinner index to mydatachareso: no selection (-1) and index 0 both give 1, index 1
// gives 2, index 2 gives 3. _prepare applies the reverse mapping, sending a stored 1 to index 0.
switch (BA.switchObjectToInt(parent.mostCurrent._spnmydata.getSelectedIndex(),-1,0,1,2)) {
case 0: {
this.state = 27;
if (true) break;
}
case 1: {
this.state = 29;
if (true) break;
}
case 2: {
this.state = 31;
if (true) break;
}
case 3: {
this.state = 33;
if (true) break;
}
}
if (true) break;

case 27:
this.state = 34;
_mydatachareso = (int) (1);
 if (true) break;

case 29:
this.state = 34;
_mydatachareso = (int) (1);
 if (true) break;

case 31:
this.state = 34;
_mydatachareso = (int) (2);
 if (true) break;

case 33:
this.state = 34;
_mydatachareso = (int) (3);
 if (true) break;

case 34:
this.state = 83;
// Menu products write only Products, while the material kinds also write ProdTemplate; any other
// _product value goes straight to the finishing step.
if (parent._product==parent._pt.Menu) { 
this.state = 36;
}else 
{ if (parent._product==parent._pt.Idio || parent._product==parent._pt.Addition || parent._product==parent._pt.Remove) { 
this.state = 56;
}}
 if (true) break;

case 36:
this.state = 37;
 if (true) break;

case 37:
this.state = 54;
// An empty _id means a new Products row is appended.
if (parent._id.equals("")) { 
this.state = 39;
}else {
this.state = 49;
}
 if (true) break;

case 39:
this.state = 40;
_append = parent.mostCurrent._starter._tgd._gettgappenddata("Products");
_append._addnew();
_append._setfield("code",(Object)(parent.mostCurrent._editcode.getText()));
_append._setfield("name",(Object)(parent.mostCurrent._editdesc.getText().toUpperCase()));
_append._setfield("Foreign",(Object)(parent.mostCurrent._editforeign.getText()));
_append._setfield("Category",(Object)(parent.mostCurrent._editcat.getText()));
_append._setfield("SubCategory",(Object)(parent.mostCurrent._editsubcat1.getText()));
_append._setfield("SubCategory2",(Object)(parent.mostCurrent._editsubcat2.getText()));
// Slot 1 holds delivery, slot 2 sala and slot 3 takeaway, for both the gross and the net prices;
// _prepare reads them back from the same slots.
_append._setfield("fpa",(Object)(parent.mostCurrent._combofpa._getselecteditem()));
_append._setfield("fpaExtra",(Object)(parent._fpa));
_append._setfield("IsTamiaki",(Object)(parent.mostCurrent._chktam.getChecked()));
_append._setfield("NUnitPrice1",(Object)(_nofpa2));
_append._setfield("NUnitPrice2",(Object)(_nofpa1));
_append._setfield("NUnitPrice3",(Object)(_nofpa3));
_append._setfield("UnitPrice1",(Object)(_delivery));
_append._setfield("UnitPrice2",(Object)(_sala));
_append._setfield("UnitPrice3",(Object)(_takeaway));
_append._setfield("Barcode",(Object)(parent.mostCurrent._editbarcode.getText()));
if (true) break;

case 40:
this.state = 43;
// The four extra ID fields exist only on the mega layout, so they are written only there.
if (parent.mostCurrent._starter._ismega) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
_append._setfield("efoodID",(Object)(parent.mostCurrent._editefoodid.getText()));
_append._setfield("WoltID",(Object)(parent.mostCurrent._editwoltid.getText()));
_append._setfield("HotelizerID",(Object)(parent.mostCurrent._edithotelizer.getText()));
_append._setfield("BoxID",(Object)(parent.mostCurrent._editbox.getText()));
 if (true) break;

case 43:
this.state = 44;
_append._setfield("mydatachareso",(Object)(_mydatachareso));
_append._setfield("iOrdinal",(Object)(parent.mostCurrent._editsort.getText()));
_append._setfield("checkeidos",(Object)(anywheresoftware.b4a.keywords.Common.IIf(parent.mostCurrent._chkmeri.getChecked(),1,0)));
_append._setfield("Active",(Object)(parent.mostCurrent._chkactive.getChecked()));
_append._setfield("plastikisakoula",(Object)(parent.mostCurrent._starter._tgd._parseintfromboolean(parent._plastikisakoula1)));
_append._setfield("plastikisakoula2",(Object)(parent.mostCurrent._starter._tgd._parseintfromboolean(parent._plastikisakoula2)));
// _append returns the new id; the rate is remembered for the next product only when that id is not
// 0.
_id2 = _append._append();
if (true) break;

case 44:
this.state = 47;
if (_id2!=0) { 
this.state = 46;
}if (true) break;

case 46:
this.state = 47;
parent.mostCurrent._starter._fpahistory = parent.mostCurrent._combofpa._getselectedindex();
 if (true) break;

case 47:
this.state = 54;
 if (true) break;

case 49:
this.state = 50;
// Editing rewrites the loaded row in place; code and Category are not written here, so they keep
// their stored values.
parent.mostCurrent._rsclickedprod._setfield("name",(Object)(parent.mostCurrent._editdesc.getText().toUpperCase()));
parent.mostCurrent._rsclickedprod._setfield("Foreign",(Object)(parent.mostCurrent._editforeign.getText()));
parent.mostCurrent._rsclickedprod._setfield("SubCategory",(Object)(parent.mostCurrent._editsubcat1.getText()));
parent.mostCurrent._rsclickedprod._setfield("SubCategory2",(Object)(parent.mostCurrent._editsubcat2.getText()));
parent.mostCurrent._rsclickedprod._setfield("fpa",(Object)(parent.mostCurrent._combofpa._getselecteditem()));
parent.mostCurrent._rsclickedprod._setfield("fpaExtra",(Object)(parent._fpa));
parent.mostCurrent._rsclickedprod._setfield("IsTamiaki",(Object)(parent.mostCurrent._chktam.getChecked()));
parent.mostCurrent._rsclickedprod._setfield("NUnitPrice1",(Object)(_nofpa2));
parent.mostCurrent._rsclickedprod._setfield("NUnitPrice2",(Object)(_nofpa1));
parent.mostCurrent._rsclickedprod._setfield("NUnitPrice3",(Object)(_nofpa3));
parent.mostCurrent._rsclickedprod._setfield("UnitPrice1",(Object)(_delivery));
parent.mostCurrent._rsclickedprod._setfield("UnitPrice2",(Object)(_sala));
parent.mostCurrent._rsclickedprod._setfield("UnitPrice3",(Object)(_takeaway));
parent.mostCurrent._rsclickedprod._setfield("Barcode",(Object)(parent.mostCurrent._editbarcode.getText()));
if (true) break;

case 50:
this.state = 53;
if (parent.mostCurrent._starter._ismega) { 
this.state = 52;
}if (true) break;

case 52:
this.state = 53;
parent.mostCurrent._rsclickedprod._setfield("efoodID",(Object)(parent.mostCurrent._editefoodid.getText()));
parent.mostCurrent._rsclickedprod._setfield("WoltID",(Object)(parent.mostCurrent._editwoltid.getText()));
parent.mostCurrent._rsclickedprod._setfield("HotelizerID",(Object)(parent.mostCurrent._edithotelizer.getText()));
parent.mostCurrent._rsclickedprod._setfield("BoxID",(Object)(parent.mostCurrent._editbox.getText()));
 if (true) break;

case 53:
this.state = 54;
parent.mostCurrent._rsclickedprod._setfield("iOrdinal",(Object)(parent.mostCurrent._editsort.getText()));
parent.mostCurrent._rsclickedprod._setfield("mydatachareso",(Object)(_mydatachareso));
parent.mostCurrent._rsclickedprod._setfield("checkeidos",(Object)(anywheresoftware.b4a.keywords.Common.IIf(parent.mostCurrent._chkmeri.getChecked(),1,0)));
parent.mostCurrent._rsclickedprod._setfield("Active",(Object)(parent.mostCurrent._chkactive.getChecked()));
parent.mostCurrent._rsclickedprod._setfield("plastikisakoula",(Object)(parent.mostCurrent._starter._tgd._parseintfromboolean(parent._plastikisakoula1)));
parent.mostCurrent._rsclickedprod._setfield("plastikisakoula2",(Object)(parent.mostCurrent._starter._tgd._parseintfromboolean(parent._plastikisakoula2)));
// The update is keyed by the row's unique field, and the rate is remembered without checking a
// result.
parent.mostCurrent._rsclickedprod._update(parent.mostCurrent._rsclickedprod._uniquefield());
parent.mostCurrent._starter._fpahistory = parent.mostCurrent._combofpa._getselectedindex();
 if (true) break;

case 54:
this.state = 83;
 if (true) break;

case 56:
this.state = 57;
 if (true) break;

case 57:
this.state = 82;
// For materials, an empty _id means the material is new to this form and may still match an
// existing one by name.
if (parent._id.equals("")) { 
this.state = 59;
}else {
this.state = 75;
}
 if (true) break;

case 59:
this.state = 60;
_code = "";
// Looks for a product with the same upper-case name that is already used as a material anywhere;
// whether a code comes back decides between linking that product and creating a new one.
_code = parent.mostCurrent._starter._tgd._vfieldval(parent.mostCurrent._starter._tgd._executeone("Select Products.Code from Products,ProdTemplate where Products.Name='"+escapeSql(parent.mostCurrent._editdesc.getText().toUpperCase())+"' and Products.code=ProdTemplate.MaterialCode"));
if (true) break;

case 60:
this.state = 73;
if ((_code).equals("") == false) { 
this.state = 62;
}else {
this.state = 72;
}
 if (true) break;

case 62:
this.state = 63;
// Asks whether to link the existing material to the selected product. The positive answer links
// it, the negative answer skips the link but still closes the screen, and the remaining answer
// ends the sub with the screen left open.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("\u0397 \u03a3\u03c5\u03b3\u03ba\u03b5\u03ba\u03c1\u03b9\u03bc\u03ad\u03bd\u03b7 \u03b9\u03b4\u03b9\u03cc\u03c4\u03b7\u03c4\u03b1 \u03c5\u03c0\u03ac\u03c1\u03c7\u03b5\u03b9 \u03ae\u03b4\u03b7. \u0398\u03ad\u03bb\u03b5\u03c4\u03b5 \u03bd\u03b1 \u03c3\u03c5\u03bd\u03b4\u03b5\u03b8\u03b5\u03af \u03bc\u03b5 \u03c4\u03bf \u03b5\u03c0\u03b9\u03bb\u03b5\u03b3\u03bc\u03ad\u03bd\u03bf \u03c0\u03c1\u03bf\u03ca\u03cc\u03bd?"),BA.ObjectToCharSequence("Ενημέρωση"),"Ναι","Ακύρωση","Όχι",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),processBA,true);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 84;
return;
case 84:
this.state = 63;
_res = (Integer) result[0];
if (true) break;

case 63:
this.state = 70;
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 65;
}else if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
this.state = 67;
}else {
this.state = 69;
}
 if (true) break;

case 65:
this.state = 70;
// The new link row takes ProductCode from the product whose name equals _parent and MaterialCode
// from the code found above, with the role flags and price change from the check boxes.
_append = parent.mostCurrent._starter._tgd._gettgappenddata("ProdTemplate");
_append._addnew();
_append._setfield("ProductCode",(Object)(parent.mostCurrent._starter._tgd._executeone("select code from products where name='"+escapeSql(parent._parent)+"'")));
_append._setfield("MaterialCode",(Object)(_code));
_append._setfield("UnitPrice",(Object)(parent.mostCurrent._editchangeprice.getText()));
_append._setfield("IsProperty",(Object)(parent.mostCurrent._chkidio.getChecked()));
_append._setfield("WithProp",(Object)(anywheresoftware.b4a.keywords.Common.IIf(parent.mostCurrent._chkaddition.getChecked(),1,0)));
_append._setfield("WithoutProp",(Object)(anywheresoftware.b4a.keywords.Common.IIf(parent.mostCurrent._chkbasic.getChecked(),1,0)));
_append._setfield("ChgPrice",(Object)(anywheresoftware.b4a.keywords.Common.IIf(parent.mostCurrent._chkincreaseprice.getChecked(),1,0)));
_append._setfield("ChgPriceWithout",(Object)(anywheresoftware.b4a.keywords.Common.IIf(parent.mostCurrent._chkreduceprice.getChecked(),1,0)));
_append._setfield("ViewSortNumber",(Object)(parent.mostCurrent._editorderappear.getText()));
_id2 = _append._append();
 if (true) break;

case 67:
this.state = 70;
 if (true) break;

case 69:
this.state = 70;
return;

case 70:
this.state = 73;
 if (true) break;

case 72:
this.state = 73;
// With no existing material, a Products row is inserted first and then a ProdTemplate row linking
// the parent to the typed code. In this path IsTamiaki is stored as false and checkeidos as 0.
_append = parent.mostCurrent._starter._tgd._gettgappenddata("Products");
_append._addnew();
_append._setfield("code",(Object)(parent.mostCurrent._editcode.getText()));
_append._setfield("name",(Object)(parent.mostCurrent._editdesc.getText().toUpperCase()));
_append._setfield("Foreign",(Object)(parent.mostCurrent._editforeign.getText()));
_append._setfield("Category",(Object)(parent.mostCurrent._editcat.getText()));
_append._setfield("SubCategory",(Object)(parent.mostCurrent._editsubcat1.getText()));
_append._setfield("SubCategory2",(Object)(parent.mostCurrent._editsubcat2.getText()));
_append._setfield("fpa",(Object)(parent.mostCurrent._combofpa._getselecteditem()));
_append._setfield("fpaExtra",(Object)(parent._fpa));
_append._setfield("IsTamiaki",(Object)(anywheresoftware.b4a.keywords.Common.False));
_append._setfield("NUnitPrice1",(Object)(_nofpa2));
_append._setfield("NUnitPrice2",(Object)(_nofpa1));
_append._setfield("NUnitPrice3",(Object)(_nofpa3));
_append._setfield("UnitPrice1",(Object)(_delivery));
_append._setfield("UnitPrice2",(Object)(_sala));
_append._setfield("UnitPrice3",(Object)(_takeaway));
_append._setfield("iOrdinal",(Object)(parent.mostCurrent._editsort.getText()));
_append._setfield("mydatachareso",(Object)(_mydatachareso));
_append._setfield("checkeidos",(Object)(0));
_append._setfield("Active",(Object)(parent.mostCurrent._chkactive.getChecked()));
_append._setfield("plastikisakoula",(Object)(parent.mostCurrent._starter._tgd._parseintfromboolean(parent._plastikisakoula1)));
_append._setfield("plastikisakoula2",(Object)(parent.mostCurrent._starter._tgd._parseintfromboolean(parent._plastikisakoula2)));
_id2 = _append._append();
// The template row reuses _append for the second table; _id2 ends up holding the id of this row.
_append = parent.mostCurrent._starter._tgd._gettgappenddata("ProdTemplate");
_append._addnew();
_append._setfield("ProductCode",(Object)(parent.mostCurrent._starter._tgd._executeone("select code from products where name='"+escapeSql(parent._parent)+"'")));
_append._setfield("MaterialCode",(Object)(parent.mostCurrent._editcode.getText()));
_append._setfield("UnitPrice",(Object)(parent.mostCurrent._editchangeprice.getText()));
_append._setfield("IsProperty",(Object)(parent.mostCurrent._chkidio.getChecked()));
_append._setfield("WithProp",(Object)(anywheresoftware.b4a.keywords.Common.IIf(parent.mostCurrent._chkaddition.getChecked(),1,0)));
_append._setfield("WithoutProp",(Object)(anywheresoftware.b4a.keywords.Common.IIf(parent.mostCurrent._chkbasic.getChecked(),1,0)));
_append._setfield("ChgPrice",(Object)(anywheresoftware.b4a.keywords.Common.IIf(parent.mostCurrent._chkincreaseprice.getChecked(),1,0)));
_append._setfield("ChgPriceWithout",(Object)(anywheresoftware.b4a.keywords.Common.IIf(parent.mostCurrent._chkreduceprice.getChecked(),1,0)));
_append._setfield("ViewSortNumber",(Object)(parent.mostCurrent._editorderappear.getText()));
_id2 = _append._append();
 if (true) break;

case 73:
this.state = 82;
 if (true) break;

case 75:
this.state = 76;
// Editing a material updates its Products row first and then either updates or creates its link to
// _parent.
parent.mostCurrent._rsclickedprod._setfield("name",(Object)(parent.mostCurrent._editdesc.getText().toUpperCase()));
parent.mostCurrent._rsclickedprod._setfield("Foreign",(Object)(parent.mostCurrent._editforeign.getText()));
parent.mostCurrent._rsclickedprod._setfield("SubCategory",(Object)(parent.mostCurrent._editsubcat1.getText()));
parent.mostCurrent._rsclickedprod._setfield("SubCategory2",(Object)(parent.mostCurrent._editsubcat2.getText()));
parent.mostCurrent._rsclickedprod._setfield("fpa",(Object)(parent.mostCurrent._combofpa._getselecteditem()));
parent.mostCurrent._rsclickedprod._setfield("fpaExtra",(Object)(parent._fpa));
parent.mostCurrent._rsclickedprod._setfield("IsTamiaki",(Object)(anywheresoftware.b4a.keywords.Common.False));
parent.mostCurrent._rsclickedprod._setfield("NUnitPrice1",(Object)(_nofpa2));
parent.mostCurrent._rsclickedprod._setfield("NUnitPrice2",(Object)(_nofpa1));
parent.mostCurrent._rsclickedprod._setfield("NUnitPrice3",(Object)(_nofpa3));
parent.mostCurrent._rsclickedprod._setfield("UnitPrice1",(Object)(_delivery));
parent.mostCurrent._rsclickedprod._setfield("UnitPrice2",(Object)(_sala));
parent.mostCurrent._rsclickedprod._setfield("UnitPrice3",(Object)(_takeaway));
parent.mostCurrent._rsclickedprod._setfield("iOrdinal",(Object)(parent.mostCurrent._editsort.getText()));
parent.mostCurrent._rsclickedprod._setfield("mydatachareso",(Object)(_mydatachareso));
parent.mostCurrent._rsclickedprod._setfield("checkeidos",(Object)(0));
parent.mostCurrent._rsclickedprod._setfield("Active",(Object)(parent.mostCurrent._chkactive.getChecked()));
parent.mostCurrent._rsclickedprod._setfield("plastikisakoula",(Object)(parent.mostCurrent._starter._tgd._parseintfromboolean(parent._plastikisakoula1)));
parent.mostCurrent._rsclickedprod._setfield("plastikisakoula2",(Object)(parent.mostCurrent._starter._tgd._parseintfromboolean(parent._plastikisakoula2)));
parent.mostCurrent._rsclickedprod._update(parent.mostCurrent._rsclickedprod._uniquefield());
_code = "";
_sql = "";
// Checks whether a template row already links this name to _parent; only whether a value comes
// back is used, not the value itself.
_sql = "Select products.tguniquefield from Products,ProdTemplate where Products.Name='"+escapeSql(parent.mostCurrent._editdesc.getText().toUpperCase())+"' and ProdTemplate.ProductCode='"+escapeSql(parent._parent)+"' And Products.code=ProdTemplate.MaterialCode";
_code = parent.mostCurrent._starter._tgd._vfieldval(parent.mostCurrent._starter._tgd._executeone(_sql));
if (true) break;

case 76:
this.state = 81;
if ((_code).equals("") == false) { 
this.state = 78;
}else {
this.state = 80;
}
 if (true) break;

case 78:
this.state = 81;
// MaterialCode is refreshed from the saved product row; _prepare loaded this template row for the
// same material and parent.
parent.mostCurrent._rsclickedprodtemplate._setfield("MaterialCode",(Object)(parent.mostCurrent._rsclickedprod._getfield("code")));
parent.mostCurrent._rsclickedprodtemplate._setfield("UnitPrice",(Object)(parent.mostCurrent._editchangeprice.getText()));
parent.mostCurrent._rsclickedprodtemplate._setfield("IsProperty",(Object)(parent.mostCurrent._chkidio.getChecked()));
parent.mostCurrent._rsclickedprodtemplate._setfield("WithProp",(Object)(anywheresoftware.b4a.keywords.Common.IIf(parent.mostCurrent._chkaddition.getChecked(),1,0)));
parent.mostCurrent._rsclickedprodtemplate._setfield("WithoutProp",(Object)(anywheresoftware.b4a.keywords.Common.IIf(parent.mostCurrent._chkbasic.getChecked(),1,0)));
parent.mostCurrent._rsclickedprodtemplate._setfield("ChgPrice",(Object)(anywheresoftware.b4a.keywords.Common.IIf(parent.mostCurrent._chkincreaseprice.getChecked(),1,0)));
parent.mostCurrent._rsclickedprodtemplate._setfield("ChgPriceWithout",(Object)(anywheresoftware.b4a.keywords.Common.IIf(parent.mostCurrent._chkreduceprice.getChecked(),1,0)));
parent.mostCurrent._rsclickedprodtemplate._setfield("ViewSortNumber",(Object)(parent.mostCurrent._editorderappear.getText()));
parent.mostCurrent._rsclickedprodtemplate._update(parent.mostCurrent._rsclickedprodtemplate._uniquefield());
 if (true) break;

case 80:
this.state = 81;
// No link was found, so a new ProdTemplate row is added with the typed code as MaterialCode.
_append = parent.mostCurrent._starter._tgd._gettgappenddata("ProdTemplate");
_append._addnew();
_append._setfield("ProductCode",(Object)(parent.mostCurrent._starter._tgd._executeone("select code from products where name='"+escapeSql(parent._parent)+"'")));
_append._setfield("MaterialCode",(Object)(parent.mostCurrent._editcode.getText()));
_append._setfield("UnitPrice",(Object)(parent.mostCurrent._editchangeprice.getText()));
_append._setfield("IsProperty",(Object)(parent.mostCurrent._chkidio.getChecked()));
_append._setfield("WithProp",(Object)(anywheresoftware.b4a.keywords.Common.IIf(parent.mostCurrent._chkaddition.getChecked(),1,0)));
_append._setfield("WithoutProp",(Object)(anywheresoftware.b4a.keywords.Common.IIf(parent.mostCurrent._chkbasic.getChecked(),1,0)));
_append._setfield("ChgPrice",(Object)(anywheresoftware.b4a.keywords.Common.IIf(parent.mostCurrent._chkincreaseprice.getChecked(),1,0)));
_append._setfield("ChgPriceWithout",(Object)(anywheresoftware.b4a.keywords.Common.IIf(parent.mostCurrent._chkreduceprice.getChecked(),1,0)));
_append._setfield("ViewSortNumber",(Object)(parent.mostCurrent._editorderappear.getText()));
_id2 = _append._append();
 if (true) break;

case 81:
this.state = 82;
 if (true) break;

case 82:
this.state = 83;
 if (true) break;

case 83:
this.state = -1;
// Every path that reaches this step closes the recordsets and finishes the screen, including a
// negative answer to the link dialog.
_closers();
parent.mostCurrent._activity.Finish();
if (true) break;

            }
        }
    }
}
/**
 * Opens the category spinner by calling performClick on the native view through JavaObject, then
 * makes it visible and enabled so that _activity_touch and _spncat_itemclick can hide it again.
 */
public static String  _btnspncat_click() throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mostCurrent._spncat.getObject());
_jo.RunMethod("performClick",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._spncat.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._spncat.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Starts the material search, which may wait on a list dialog.
 */
public static void  _btnspnname_click() throws Exception{
ResumableSub_btnSpnName_Click rsub = new ResumableSub_btnSpnName_Click(null);
rsub.resume(processBA, null);
}
/**
 * Searches materials whose name contains the typed description and which are not yet linked to
 * _parent. No match does nothing, a single match is applied at once, and several matches are
 * offered in a list.
 */
public static class ResumableSub_btnSpnName_Click extends BA.ResumableSub {
public ResumableSub_btnSpnName_Click(poseidon.animamenu.box.actaddprod parent) {
this.parent = parent;
}
poseidon.animamenu.box.actaddprod parent;
String _sql = "";
int _i = 0;
int _temp = 0;
int step19;
int limit19;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_sql = "";
if (true) break;

case 1:
this.state = 6;
// An empty or blank description ends the search before any query runs.
if (parent.mostCurrent._editdesc.getText().toUpperCase().trim().equals("")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
return;

case 6:
this.state = 7;
_sql = "Select DISTINCT P.Code, P.name,PT.ProductCode from Products As [P],ProdTemplate As [PT]";
if (true) break;

case 7:
this.state = 14;
// The filter follows the product kind: Idio looks for property rows, Addition for non-property
// rows with WithProp set, and every other kind for non-property rows with WithoutProp set.
if (parent._product==parent._pt.Idio) { 
this.state = 9;
}else 
{ if (parent._product==parent._pt.Addition) { 
this.state = 11;
}else {
this.state = 13;
}}
;
 if (true) break;

case 9:
this.state = 14;
_sql = _sql+" where PT.IsProperty=1 and P.Code=PT.MaterialCode and upper(P.Name) like '%"+escapeSql(parent.mostCurrent._editdesc.getText().toUpperCase())+"%' ";
 if (true) break;

case 11:
this.state = 14;
_sql = _sql+" where PT.IsProperty=0 and PT.WithProp=1 and P.Code=PT.MaterialCode and upper(P.Name) like '%"+escapeSql(parent.mostCurrent._editdesc.getText().toUpperCase())+"%' ";
 if (true) break;

case 13:
this.state = 14;
_sql = _sql+" where PT.IsProperty=0 and PT.WithoutProp=1 and P.Code=PT.MaterialCode and upper(P.Name) like '%"+escapeSql(parent.mostCurrent._editdesc.getText().toUpperCase())+"%' ";
 if (true) break;

case 14:
this.state = 15;
// Materials already linked to _parent are excluded, and grouping by name keeps one row per name.
_sql = _sql+" and P.code NOT In (Select MaterialCode from ProdTemplate where ProductCode='"+escapeSql(parent._parent)+"')";
_sql = _sql+" group by Name";
parent.mostCurrent._rsmats = parent.mostCurrent._starter._tgd._gettgrecordset(_sql,"Products");
if (true) break;

case 15:
this.state = 20;
// With no candidates the sub ends and the form stays as it is.
if (parent.mostCurrent._rsmats._recordcount()==0) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 20;
return;

case 20:
this.state = 21;
if (true) break;

case 21:
this.state = 42;
// A single candidate is loaded directly, without showing the list.
if (parent.mostCurrent._rsmats._recordcount()==1) { 
this.state = 23;
}else {
this.state = 25;
}
;
 if (true) break;

case 23:
this.state = 42;
_setmaterial();
 if (true) break;

case 25:
this.state = 26;
// the list is rebuilt on every click; the first entry is an empty choice
parent.mostCurrent._lstitems.Clear();
parent.mostCurrent._lstitems.Add((Object)(""));
if (true) break;

case 26:
this.state = 33;
// Walks positions 1 to the record count, the same range _fillspinner uses with _move.
step19 = 1;
limit19 = parent.mostCurrent._rsmats._recordcount();
_i = (int) (1) ;
this.state = 43;
if (true) break;

case 28:
this.state = 29;
parent.mostCurrent._rsmats._move(_i);
if (true) break;

case 29:
this.state = 32;
// Rows whose ProductCode equals _parent are left out of the list.
if (anywheresoftware.b4a.keywords.Common.Not(parent.mostCurrent._rsmats._getfield("ProductCode").equals(parent._parent))) { 
this.state = 31;
}if (true) break;

case 31:
this.state = 32;
parent.mostCurrent._lstitems.Add(parent.mostCurrent._rsmats._getfield("Name"));
 if (true) break;

case 32:
this.state = 44;
;
 if (true) break;

case 33:
this.state = 34;
// The list can be cancelled; the chosen index comes back through the inputlist_result event.
anywheresoftware.b4a.keywords.Common.InputListAsync(parent.mostCurrent._lstitems,BA.ObjectToCharSequence("Επιλογή υλικού"),(int)(-1),processBA,true);
anywheresoftware.b4a.keywords.Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 45;
return;
case 45:
this.state = 34;
_temp = (Integer) result[0];
;
if (true) break;

case 34:
this.state = 41;
// A cancel leaves everything unchanged; any other result clears the list first.
if (_temp!=anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 37;
parent.mostCurrent._lstitems.Clear();
if (true) break;

case 37:
this.state = 40;
// A negative index clears the description and ends the sub; any other index moves the recordset
// there and loads that material.
if (parent.mostCurrent._starter._tgd._nval(BA.NumberToString(_temp))<0) { 
this.state = 39;
}if (true) break;

case 39:
this.state = 40;
parent.mostCurrent._editdesc.setText(BA.ObjectToCharSequence(""));
return;

case 40:
this.state = 41;
;
parent.mostCurrent._rsmats._move(_temp);
_setmaterial();
 if (true) break;

case 41:
this.state = 42;
;
 if (true) break;

case 42:
this.state = -1;
;
if (true) break;

case 43:
this.state = 33;
if ((step19 > 0 && _i <= limit19) || (step19 < 0 && _i >= limit19)) this.state = 28;
if (true) break;

case 44:
this.state = 43;
_i = ((int)(0 + _i + step19)) ;
if (true) break;

            }
        }
    }
}
/**
 * Recomputes the sort number only for a new product; an edited product keeps the value _prepare
 * loaded.
 */
public static String  _btnspnsort_click() throws Exception{
if (_id.equals("")) { 
mostCurrent._editsort.setText(BA.ObjectToCharSequence(_findnextsort()));
 };
return "";
}
public static void  _chkplast_checkedchange(boolean _checked) throws Exception{
ResumableSub_chkPlast_CheckedChange rsub = new ResumableSub_chkPlast_CheckedChange(null,_checked);
rsub.resume(processBA, null);
}
/**
 * Checking the box asks which of two charges applies, with the third option preselected. The first
 * option sets flag 1, the second sets flag 2, and the third unchecks the box. Unchecking clears
 * both flags.
 */
public static class ResumableSub_chkPlast_CheckedChange extends BA.ResumableSub {
public ResumableSub_chkPlast_CheckedChange(poseidon.animamenu.box.actaddprod parent,boolean _checked) {
this.parent = parent;
this._checked = _checked;
}
poseidon.animamenu.box.actaddprod parent;
boolean _checked;
anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chk = null;
anywheresoftware.b4a.objects.collections.List _options = null;
int _index = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_chk = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
// The checkbox is taken from Sender so that the third option can uncheck the control that raised
// the event.
_chk = (anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper(), (CheckBox) anywheresoftware.b4a.keywords.Common.Sender(parent.mostCurrent.activityBA));
if (true) break;

case 1:
this.state = 18;
if (_checked==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}else {
this.state = 17;
}
;
 if (true) break;

case 3:
this.state = 4;
_options = new anywheresoftware.b4a.objects.collections.List();
_options = anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("Περιβαλλοντικό τέλος ή πλαστική σακούλα"),(Object)("Εισφορά προστασίας περιβάλλοντος πλαστικών προϊόντων"),(Object)("Κανένα από τα δύο")});
// The list is shown with its cancelable flag set to false.
anywheresoftware.b4a.keywords.Common.InputListAsync(_options,BA.ObjectToCharSequence("Επιλέξτε είδος σακούλας"),(int)(2),processBA,false);
anywheresoftware.b4a.keywords.Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 19;
return;
case 19:
this.state = 4;
_index = (Integer) result[0];
;
if (true) break;

case 4:
this.state = 15;
// A cancel result leaves the flags and the checkbox as they were.
if (_index!=anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 14;
switch (BA.switchObjectToInt(_index,(int)(0),(int)(1),(int)(2))) {
case 0: {
this.state = 9;
if (true) break;
}
case 1: {
this.state = 11;
if (true) break;
}
case 2: {
this.state = 13;
if (true) break;
}
}
if (true) break;

case 9:
this.state = 14;
_plastikisakoula1 = anywheresoftware.b4a.keywords.Common.True;
_plastikisakoula2 = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 11:
this.state = 14;
_plastikisakoula1 = anywheresoftware.b4a.keywords.Common.False;
_plastikisakoula2 = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 13:
this.state = 14;
// Only the box is unchecked here; the flags are cleared by the unchecked branch.
_chk.setChecked(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 14:
this.state = 15;
;
 if (true) break;

case 15:
this.state = 18;
;
 if (true) break;

case 17:
this.state = 18;
// Unchecking removes both charges.
_plastikisakoula1 = anywheresoftware.b4a.keywords.Common.False;
_plastikisakoula2 = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 18:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public static String  _chktam_checkedchange(boolean _checked) throws Exception{
poseidon.animamenu.box.tgrecordset _rs = null;
_rs = new poseidon.animamenu.box.tgrecordset();
_rs = mostCurrent._starter._tgd._gettgrecordset("select fpa, name, tguniquefield,UnitPrice3 from products where Active=1 and IsTamiaki=1 and iOrdinal>0 order by iOrdinal DESC","Products");
_rs._close();
return "";
}
/**
 * Closes each of the three recordsets only if it has been initialised, so it can run from cancel,
 * back or save whether or not a row was loaded. _rsmats is closed separately by _setmaterial.
 */
public static String  _closers() throws Exception{
if (mostCurrent._rscats.IsInitialized()) { 
mostCurrent._rscats._close();};
if (mostCurrent._rsclickedprod.IsInitialized()) { 
mostCurrent._rsclickedprod._close();};
if (mostCurrent._rsclickedprodtemplate.IsInitialized()) { 
mostCurrent._rsclickedprodtemplate._close();};
return "";
}
/**
 * _fpa is the exemption position plus one: the first entry stores 1 and the fifth stores 5.
 */
public static String  _comboexairfpa_selectedindexchanged(int _index) throws Exception{
_fpa = (int) (_index+1);
anywheresoftware.b4a.keywords.Common.LogImpl("494699522",BA.NumberToString(_fpa),0);
return "";
}
/**
 * Selecting the zero rate shows the exemption picker and resets _fpa to 1, whatever the picker
 * showed before; any other rate hides the picker and sets _fpa to 0, so fpaExtra is 0 for taxed
 * products.
 */
public static String  _combofpa_selectedindexchanged(int _index) throws Exception{
if ((mostCurrent._combofpa._getitem(_index)).equals(BA.NumberToString(0.0))) { 
mostCurrent._lblexairfpa.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._comboexairfpa._mbase.setVisible(anywheresoftware.b4a.keywords.Common.True);
_fpa = (int) (1);
 }else {
mostCurrent._lblexairfpa.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._comboexairfpa._mbase.setVisible(anywheresoftware.b4a.keywords.Common.False);
_fpa = (int) (0);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("494765066",BA.NumberToString(_fpa),0);
return "";
}
/**
 * Selecting all text on focus lets a new price replace the old one without deleting it first.
 */
public static String  _editchangeprice_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._editchangeprice.SelectAll();
 };
return "";
}
public static String  _editdelivery_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._editdelivery.SelectAll();};
return "";
}
/**
 * For a material being edited, typing a name that differs from the loaded one detaches the form
 * from that row: the category defaults are applied again, the product recordset is closed and _id
 * is cleared, so btnSave inserts instead of updating. Loading the row in _prepare sets the same
 * name, so it does not trigger this.
 */
public static String  _editdesc_textchanged(String _old,String _new) throws Exception{
if (_product!=_pt.Menu) { 
if (_id.equals("") == false) { 
if ((_new).equals(BA.ObjectToString(mostCurrent._rsclickedprod._getfield("Name"))) == false) { 
_setcategory();
mostCurrent._rsclickedprod._close();
_id = "";
 };
 };
 };
return "";
}
public static String  _editsala_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._editsala.SelectAll();};
return "";
}
public static String  _edittakeaway_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._edittakeaway.SelectAll();};
return "";
}
/**
 * Copies the Name of each category into the spinner, moving through positions 1 to the record
 * count; an empty recordset leaves the spinner empty.
 */
public static String  _fillspinner() throws Exception{
anywheresoftware.b4a.objects.collections.List _cats = null;
int _i = 0;
_cats = new anywheresoftware.b4a.objects.collections.List();
_cats.Initialize();
{
final int step6 = 1;
final int limit6 = mostCurrent._rscats._recordcount();
_i = (int) (1) ;
for (;(step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6) ;_i = ((int)(0 + _i + step6)) ) {
mostCurrent._rscats._move(_i);
_cats.Add(mostCurrent._rscats._getfield("Name"));
 }
};
mostCurrent._spncat.AddAll(_cats);
return "";
}
/**
 * The two fixed category names that _prepare uses for materials always get 0. Otherwise the result
 * is the highest iOrdinal in the category, compared in upper case, plus one, so a highest value of
 * 7 gives 8.
 */
public static int  _findnextsort() throws Exception{
if (_catname.equals("ΙΔΙΟΤΗΤΕΣ") || _catname.equals("Α ΥΛΕΣ")) { 
return (int) (0);};
return (int) mostCurrent._starter._tgd._nval(mostCurrent._starter._tgd._executeone("Select Max(iOrdinal) From Products Where upper(Category) = '"+escapeSql(_catname.toUpperCase())+"'"))+1;
}
/**
 * Builds a new code from the category's CodeStr prefix and the lowest unused number after it; an
 * empty category field gives an empty code.
 */
public static String  _getnewprodcode(poseidon.animamenu.box.tgrecordset _rscat) throws Exception{
String _codestr = "";
String _prefix = "";
String _thecode = "";
if ((mostCurrent._editcat.getText()).equals("")) { 
return "";};
// the prefix is the category code up to its first digit
_codestr = BA.ObjectToString(_rscat._getfield("CodeStr"));
// For CodeStr AB12 the loop stops at the 1 and the prefix is AB; a CodeStr with no digit is used
// whole.
final int limit4 = _codestr.length()-1;
for (int _i = 0; _i <= limit4 && !anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_codestr.charAt(_i))); _i++) {
_prefix = _prefix+BA.ObjectToString(_codestr.charAt(_i));
}
// first free number after the prefix, or 1 when none is used yet
_thecode = mostCurrent._starter._tgd._executeone("SELECT code + 1  FROM (SELECT REPLACE(code,'"+escapeSql(_prefix)+"','') as code FROM products WHERE code LIKE '"+escapeSql(_prefix)+"%' ORDER BY CAST(code as INTEGER) ASC)"+"WHERE CAST(code + 1 As INTEGER) NOT IN "+"(SELECT code FROM (SELECT REPLACE(code,'"+escapeSql(_prefix)+"','') as code FROM products WHERE code LIKE '"+escapeSql(_prefix)+"%' ORDER BY CAST(code As INTEGER) ASC) "+"ORDER BY CAST(code AS INTEGER) ASC)"+"ORDER BY CAST( code AS INTEGER) ASC LIMIT 1");
// The query strips the prefix from matching codes and picks the lowest number + 1 that is not
// itself in use. With codes AB1, AB2 and AB4 the candidates are 2, 3 and 5; 2 is taken, so the
// code becomes AB3. With no AB codes the query returns nothing and AB1 is used.
return _prefix+((_thecode).equals("") ? BA.NumberToString(1) : _thecode);
}
/**
 * Runs through the globals event before each activity_create and resets the static form state
 * (_product, _id, _parent, _catname, _fpa, the settings and plastic flags) along with the view
 * wrappers, so values from an earlier visit do not carry over. _pt is not reset here.
 */
public static String  _globals() throws Exception{
mostCurrent._spncat = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._editcat = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btnspncat = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._editcode = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._editdesc = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._editforeign = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._editsort = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btnspnsort = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._chkactive = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkplast = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkaddition = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkbasic = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkincreaseprice = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkreduceprice = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._editchangeprice = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._combofpa = new poseidon.animamenu.box.b4xcombobox();
mostCurrent._comboexairfpa = new poseidon.animamenu.box.b4xcombobox();
mostCurrent._editsala = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._editorderappear = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._chkmeri = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._btnsave = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btncancel = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._rscats = new poseidon.animamenu.box.tgrecordset();
_product = (int) (0);
mostCurrent._fpavalues = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._pnlshow = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlselections = new anywheresoftware.b4a.objects.PanelWrapper();
_id = "";
_parent = "";
mostCurrent._im = new anywheresoftware.b4a.objects.IME();
mostCurrent._rsclickedprod = new poseidon.animamenu.box.tgrecordset();
mostCurrent._rsclickedprodtemplate = new poseidon.animamenu.box.tgrecordset();
mostCurrent._chktam = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._edittakeaway = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._spnmydata = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._editdelivery = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._editsubcat1 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._editsubcat2 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._chkidio = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_catname = "";
mostCurrent._pnlpricing = new anywheresoftware.b4a.objects.PanelWrapper();
_outsider = false;
_enablezerofpa = false;
mostCurrent._btnspnname = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lstitems = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._rsmats = new poseidon.animamenu.box.tgrecordset();
mostCurrent._editbarcode = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._editwoltid = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._editefoodid = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edithotelizer = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._editbox = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lblhotelizer = new anywheresoftware.b4a.objects.LabelWrapper();
_fpa = (int) (0);
mostCurrent._lblexairfpa = new anywheresoftware.b4a.objects.LabelWrapper();
_plastikisakoula1 = false;
_plastikisakoula2 = false;
mostCurrent._lblsubcat = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblsubcat2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblmeri = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblsort = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Intentionally empty; the list result reaches the waiting resumable subs through WaitFor.
 */
public static void  _inputlist_result(int _index) throws Exception{
}
/**
 * Position 0 is the empty entry and clears the description; any other position moves the material
 * recordset by the item's numeric value and loads that material.
 */
public static String  _lstitems_itemclick(int _position,Object _value) throws Exception{
if (_position==0) { 
mostCurrent._editdesc.setText(BA.ObjectToCharSequence(""));
 }else {
mostCurrent._rsmats._move((int)(BA.ObjectToNumber(_value)));
_setmaterial();
 };
return "";
}
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Sets up the form for the product kind, then either loads the row named by _id or fills the
 * defaults for a new menu product. Non-menu kinds lock the pricing panel, check the matching role
 * box, select the first rate and switch to their fixed category. _setmaterial runs it again, so it
 * sets controls rather than clearing them first.
 */
public static String  _prepare() throws Exception{
B4XViewWrapper _v = null;
poseidon.animamenu.box.tgrecordset _recs = null;
String _sql = "";
mostCurrent._chkactive.setChecked(anywheresoftware.b4a.keywords.Common.True);
// Menu products get the category button and the plastic and check boxes; the selections panel is
// hidden and the property box is disabled.
if (_product==_pt.Menu) { 
mostCurrent._chktam.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._chkmeri.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlselections.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnspncat.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._chkidio.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._chkplast.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else 
{ if (_product==_pt.Idio) { 
mostCurrent._chkbasic.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._chkaddition.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._chkreduceprice.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._editcat.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._chkidio.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._combofpa._setselectedindex((int)(0));
mostCurrent._btnspnname.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_v = new B4XViewWrapper();
{
// Disables every child of the pricing panel; for a b4xcombobox, found through the view's tag, its
// inner box is disabled instead of the base view.
final BA.IterableList group26 = mostCurrent._pnlpricing;
final int groupLen26 = group26.getSize()
;int index26 = 0;
;
for (; index26 < groupLen26;index26++){
_v = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), group26.Get(index26));
if (_v.getTag() instanceof poseidon.animamenu.box.b4xcombobox) { 
((poseidon.animamenu.box.b4xcombobox)(_v.getTag()))._cmbbox.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _v.getObject())).setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
 }
};
// Properties live in a fixed category, and _setcategory fills in the code and sort number for it.
_catname = "ΙΔΙΟΤΗΤΕΣ";
_setcategory();
 }else 
{ if (_product==_pt.Addition) { 
mostCurrent._chkaddition.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._editcat.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._combofpa._setselectedindex((int)(0));
mostCurrent._btnspnname.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_v = new B4XViewWrapper();
{
final BA.IterableList group36 = mostCurrent._pnlpricing;
final int groupLen36 = group36.getSize()
;int index36 = 0;
;
for (; index36 < groupLen36;index36++){
_v = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), group36.Get(index36));
if (_v.getTag() instanceof poseidon.animamenu.box.b4xcombobox) { 
((poseidon.animamenu.box.b4xcombobox)(_v.getTag()))._cmbbox.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _v.getObject())).setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
 }
};
_catname = "Α ΥΛΕΣ";
_setcategory();
 }else 
{ if (_product==_pt.Remove) { 
mostCurrent._chkbasic.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._editcat.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._combofpa._setselectedindex((int)(0));
mostCurrent._btnspnname.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_v = new B4XViewWrapper();
{
final BA.IterableList group45 = mostCurrent._pnlpricing;
final int groupLen45 = group45.getSize()
;int index45 = 0;
;
for (; index45 < groupLen45;index45++){
_v = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), group45.Get(index45));
if (_v.getTag() instanceof poseidon.animamenu.box.b4xcombobox) { 
((poseidon.animamenu.box.b4xcombobox)(_v.getTag()))._cmbbox.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _v.getObject())).setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
 }
};
_catname = "Α ΥΛΕΣ";
_setcategory();
 }}}}
;
// A default sort number is set first; loading an existing row below overwrites it.
mostCurrent._editsort.setText(BA.ObjectToCharSequence(_findnextsort()));
// an existing product is being edited
if (_id.equals("") == false) { 
mostCurrent._rsclickedprod = mostCurrent._starter._tgd._gettgrecordset("Select Products.* From Products Where Products.Code='"+escapeSql(_id)+"'","Products");
// An unknown code leaves the new-product defaults in place.
if (mostCurrent._rsclickedprod._recordcount()==0) { 
return "";};
mostCurrent._editcode.setText(BA.ObjectToCharSequence(mostCurrent._starter._tgd._vfieldval(BA.ObjectToString(mostCurrent._rsclickedprod._getfield("code")))));
mostCurrent._editdesc.setText(BA.ObjectToCharSequence(mostCurrent._starter._tgd._vfieldval(BA.ObjectToString(mostCurrent._rsclickedprod._getfield("Name")))));
mostCurrent._editcat.setText(BA.ObjectToCharSequence(mostCurrent._starter._tgd._vfieldval(BA.ObjectToString(mostCurrent._rsclickedprod._getfield("Category")))));
mostCurrent._editforeign.setText(BA.ObjectToCharSequence(mostCurrent._starter._tgd._vfieldval(BA.ObjectToString(mostCurrent._rsclickedprod._getfield("Foreign")))));
mostCurrent._editsort.setText(BA.ObjectToCharSequence(mostCurrent._starter._tgd._nval(BA.ObjectToString(mostCurrent._rsclickedprod._getfield("iOrdinal")))));
mostCurrent._editbarcode.setText(BA.ObjectToCharSequence(mostCurrent._starter._tgd._vfieldval(BA.ObjectToString(mostCurrent._rsclickedprod._getfield("Barcode")))));
mostCurrent._chkactive.setChecked(mostCurrent._starter._tgd._parsebooleanfromint(mostCurrent._rsclickedprod._getfield("Active")));
mostCurrent._chktam.setChecked(mostCurrent._starter._tgd._parsebooleanfromint(mostCurrent._rsclickedprod._getfield("IsTamiaki")));
// Prices are shown with two decimals: UnitPrice2 in the sala field, UnitPrice3 in takeaway and, on
// mega, UnitPrice1 in delivery.
mostCurrent._editsala.setText(BA.ObjectToCharSequence(mostCurrent._starter._tgan._formatnumeric(mostCurrent._starter._tgd._nval(BA.ObjectToString(mostCurrent._rsclickedprod._getfield("Unitprice2"))),(short) (2))));
if (mostCurrent._starter._ismega) { 
mostCurrent._editdelivery.setText(BA.ObjectToCharSequence(mostCurrent._starter._tgan._formatnumeric(mostCurrent._starter._tgd._nval(BA.ObjectToString(mostCurrent._rsclickedprod._getfield("Unitprice1"))),(short) (2))));
mostCurrent._editefoodid.setText(BA.ObjectToCharSequence(mostCurrent._starter._tgd._vfieldval(BA.ObjectToString(mostCurrent._rsclickedprod._getfield("efoodID")))));
mostCurrent._editwoltid.setText(BA.ObjectToCharSequence(mostCurrent._starter._tgd._vfieldval(BA.ObjectToString(mostCurrent._rsclickedprod._getfield("WoltID")))));
mostCurrent._editbox.setText(BA.ObjectToCharSequence(mostCurrent._starter._tgd._vfieldval(BA.ObjectToString(mostCurrent._rsclickedprod._getfield("BoxID")))));
mostCurrent._edithotelizer.setText(BA.ObjectToCharSequence(mostCurrent._starter._tgd._vfieldval(BA.ObjectToString(mostCurrent._rsclickedprod._getfield("HotelizerID")))));
 };
mostCurrent._edittakeaway.setText(BA.ObjectToCharSequence(mostCurrent._starter._tgan._formatnumeric(mostCurrent._starter._tgd._nval(BA.ObjectToString(mostCurrent._rsclickedprod._getfield("Unitprice3"))),(short) (2))));
// A stored rate that is not in the current list falls back to the first entry.
if (-1 != mostCurrent._combofpa._indexof(mostCurrent._starter._tgd._vfieldval(BA.ObjectToString(mostCurrent._rsclickedprod._getfield("fpa"))))) { 
mostCurrent._combofpa._setselectedindex((int) (mostCurrent._combofpa._indexof(mostCurrent._starter._tgd._vfieldval(BA.ObjectToString(mostCurrent._rsclickedprod._getfield("fpa"))))));
 }else {
mostCurrent._combofpa._setselectedindex((int) (0));
 };
// For a zero rate the exemption picker index is fpaextra minus one, the reverse of
// _comboexairfpa_selectedindexchanged: a stored 5 selects index 4.
if ((mostCurrent._combofpa._getitem(mostCurrent._combofpa._getselectedindex())).equals(BA.NumberToString(0))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("493388889",mostCurrent._starter._tgd._vfieldval(BA.ObjectToString(mostCurrent._rsclickedprod._getfield("fpaextra"))),0);
mostCurrent._comboexairfpa._setselectedindex((int) (Double.parseDouble(mostCurrent._starter._tgd._vfieldval(BA.ObjectToString(mostCurrent._rsclickedprod._getfield("fpaextra"))))-1.0));
 };
// Either stored flag checks the plastic box and restores only the flags that are set.
if (mostCurrent._starter._tgd._parsebooleanfromint(mostCurrent._rsclickedprod._getfield("plastikisakoula")) || mostCurrent._starter._tgd._parsebooleanfromint(mostCurrent._rsclickedprod._getfield("plastikisakoula2"))) {
if (mostCurrent._starter._tgd._parsebooleanfromint(mostCurrent._rsclickedprod._getfield("plastikisakoula"))) {
_plastikisakoula1 = anywheresoftware.b4a.keywords.Common.True;};
if (mostCurrent._starter._tgd._parsebooleanfromint(mostCurrent._rsclickedprod._getfield("plastikisakoula2"))) {
_plastikisakoula2 = anywheresoftware.b4a.keywords.Common.True;};
mostCurrent._chkplast.setChecked(anywheresoftware.b4a.keywords.Common.True);
 };
// A stored mydatachareso of -1 clears the spinner selection, and 1, 2 and 3 select indexes 0, 1
// and 2; any other value leaves the spinner as it is.
switch (BA.switchObjectToInt(mostCurrent._starter._tgd._vfieldval(BA.ObjectToString(mostCurrent._rsclickedprod._getfield("mydatachareso"))),BA.NumberToString(-1),BA.NumberToString(1),BA.NumberToString(2),BA.NumberToString(3))) {
case 0: {
mostCurrent._spnmydata.setSelectedIndex((int) (-1));
 break; }
case 1: {
mostCurrent._spnmydata.setSelectedIndex((int) (0));
 break; }
case 2: {
mostCurrent._spnmydata.setSelectedIndex((int) (1));
 break; }
case 3: {
mostCurrent._spnmydata.setSelectedIndex((int) (2));
 break; }
}
;
if (_product!=_pt.Menu) { 
// The template row is matched by this material's code and _parent; without one, the role and
// price-change fields keep their defaults.
mostCurrent._rsclickedprodtemplate = mostCurrent._starter._tgd._gettgrecordset("Select * From ProdTemplate Where MaterialCode='"+escapeSql(BA.ObjectToString(mostCurrent._rsclickedprod._getfield("Code")))+"' and ProductCode='"+escapeSql(_parent)+"'","ProdTemplate");
if (mostCurrent._rsclickedprodtemplate._recordcount()==0) { 
return "";};
if (_product==_pt.Idio) { 
mostCurrent._chkidio.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else 
{ if (_product==_pt.Addition || _product==_pt.Remove) { 
mostCurrent._chkaddition.setChecked(mostCurrent._starter._tgd._parsebooleanfromint(mostCurrent._starter._tgd._nval(BA.ObjectToString(mostCurrent._rsclickedprodtemplate._getfield("WithProp")))));
mostCurrent._chkbasic.setChecked(mostCurrent._starter._tgd._parsebooleanfromint(mostCurrent._starter._tgd._nval(BA.ObjectToString(mostCurrent._rsclickedprodtemplate._getfield("WithoutProp")))));
 }}
;
// The price-change boxes are checked only when the stored value equals 1.
mostCurrent._chkincreaseprice.setChecked(anywheresoftware.b4a.keywords.Common.IIf(1==(double)(BA.ObjectToNumber(mostCurrent._rsclickedprodtemplate._getfield("ChgPrice"))),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False).equals((Object)(anywheresoftware.b4a.keywords.Common.True)));
mostCurrent._chkreduceprice.setChecked(anywheresoftware.b4a.keywords.Common.IIf(1==(double)(BA.ObjectToNumber(mostCurrent._rsclickedprodtemplate._getfield("ChgPriceWithout"))),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False).equals((Object)(anywheresoftware.b4a.keywords.Common.True)));
mostCurrent._editchangeprice.setText(BA.ObjectToCharSequence(mostCurrent._starter._tgd._nval(BA.ObjectToString(mostCurrent._rsclickedprodtemplate._getfield("UnitPrice")))));
mostCurrent._editorderappear.setText(BA.ObjectToCharSequence(mostCurrent._starter._tgd._vfieldval(BA.ObjectToString(mostCurrent._rsclickedprodtemplate._getfield("ViewSortNumber")))));
 };
 }else {
// A new menu product takes its category from _catname, or else from the first category whose
// TgUniquefield is above 4, and gets a fresh code from _getnewprodcode; if no category is found,
// both fields are emptied.
if (_product==_pt.Menu) { 
_recs = new poseidon.animamenu.box.tgrecordset();
if ((_catname).equals("") == false) { 
_sql = "Select Name,CodeStr from Categories Where Name='"+escapeSql(_catname)+"'";
 }else {
_sql = "Select Name,CodeStr from Categories Where TgUniquefield>4 limit 1";
 };
_recs = mostCurrent._starter._tgd._gettgrecordset(_sql,"Categories");
if (_recs._recordcount()==0) { 
mostCurrent._editcat.setText(BA.ObjectToCharSequence(""));
mostCurrent._editcode.setText(BA.ObjectToCharSequence(""));
 }else {
mostCurrent._editcat.setText(BA.ObjectToCharSequence(_recs._getfield("Name")));
mostCurrent._editcode.setText(BA.ObjectToCharSequence(_getnewprodcode(_recs)));
 };
_recs._close();
 }}
;
return "";
}
/**
 * Assigns the four kind codes compared with _product: Menu 0, Idio 1, Addition 2, Remove 3.
 */
public static String  _process_globals() throws Exception{
_pt = new _producttype();
_pt.Menu = (int) (0);
_pt.Idio = (int) (1);
_pt.Addition = (int) (2);
_pt.Remove = (int) (3);
return "";
}
/**
 * Applies _catname: it writes the name to the category field and recomputes the sort number and a
 * new code from that category's CodeStr. An empty name does nothing. The lookup compares
 * upper(name) with _catname as given.
 */
public static String  _setcategory() throws Exception{
poseidon.animamenu.box.tgrecordset _rs = null;
poseidon.animamenu.box.tgrecordset _rs2 = null;
_rs = new poseidon.animamenu.box.tgrecordset();
if ((_catname).equals("")) { 
return "";};
_rs = mostCurrent._starter._tgd._gettgrecordset("Select CodeStr From Categories Where Upper(name)='"+escapeSql(_catname)+"'","Categories");
mostCurrent._editcat.setText(BA.ObjectToCharSequence(_catname));
mostCurrent._editsort.setText(BA.ObjectToCharSequence(_findnextsort()));
mostCurrent._editcode.setText(BA.ObjectToCharSequence(_getnewprodcode(_rs)));
_rs2 = new poseidon.animamenu.box.tgrecordset();
_rs2 = mostCurrent._starter._tgd._gettgrecordset("SELECT DISTINCT monada FROM Products Where monada <>'' And Category ='"+escapeSql(_catname)+"'","Products");
_rs2._recordcount();
_rs2._close();
return "";
}
/**
 * Turns the current material row into the product being edited: its Code becomes _id, the search
 * recordset is closed, and _prepare reloads the form from Products.
 */
public static String  _setmaterial() throws Exception{
_id = BA.ObjectToString(mostCurrent._rsmats._getfield("Code"));
mostCurrent._rsmats._close();
_prepare();
return "";
}
/**
 * Picking a category hides the spinner again, then stores the name and lets _setcategory
 * regenerate the code and sort number.
 */
public static String  _spncat_itemclick(int _position,Object _value) throws Exception{
mostCurrent._spncat.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._spncat.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._editcat.setText(BA.ObjectToCharSequence(_value));
_catname = BA.ObjectToString(_value);
_setcategory();
return "";
}

/**
 * Pause and resume do nothing here; the form state stays in the static fields and the views.
 */
public static String _activity_pause (boolean UserClosed) throws Exception{
return "";
}
public static String _activity_resume() throws Exception{
return "";
}
}
