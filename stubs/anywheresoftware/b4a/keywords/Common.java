// Stand-in for the B4A runtime's Common keywords (anywheresoftware.b4a.keywords.Common): the static
// keywords the generated code calls (CallSubDelayed, WaitFor, Sleep, dialogs, conversions...), written
// from its callers. Everything runs on Android's main looper.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.ModuleStarter;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

// Note: the static field "BA" (used by the app as Common.BA.ObjectToCharSequence) hides the type name
// anywheresoftware.b4a.BA inside this class, so the type is written fully qualified here.
public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static float Density = 1f;

    public static final anywheresoftware.b4a.BA BA = null;
    public static final Colors Colors = null;
    public static final DialogResponse DialogResponse = null;
    public static final Gravity Gravity = null;
    public static final KeyCodes KeyCodes = null;
    public static final Bit Bit = null;
    public static final Regex Regex = null;
    public static final DateTime DateTime = null;
    public static final File File = null;
    public static final TypefaceWrapper Typeface = null;
    public static final B4AApplication Application = new B4AApplication();

    private static final Random random = new Random();
    private static ProgressDialog progressDialog;

    // ------------------------------------------------------------------ resumable subs

    /** A resumable sub as a value: callers Wait For its "complete" event with the wrapper as sender. */
    public static class ResumableSubWrapper extends AbsObjectWrapper<anywheresoftware.b4a.BA.ResumableSub> {
    }

    public static void WaitFor(String event, anywheresoftware.b4a.BA ba, anywheresoftware.b4a.BA.ResumableSub rs,
            Object senderFilter) {
        if (senderFilter instanceof ResumableSubWrapper && event.equalsIgnoreCase("complete")
                && ((ResumableSubWrapper) senderFilter).getObjectOrNull() != null) {
            ((ResumableSubWrapper) senderFilter).getObject().waitForCompletion(rs, ba);
            return;
        }
        ba.registerWaitFor(event, senderFilter, rs, ba);
    }

    public static void ReturnFromResumableSub(anywheresoftware.b4a.BA.ResumableSub rs, Object value) {
        rs.completed(value);
    }

    public static void Sleep(final anywheresoftware.b4a.BA ba, final anywheresoftware.b4a.BA.ResumableSub rs, int ms) {
        anywheresoftware.b4a.BA.handler.postDelayed(() -> {
            try {
                rs.resume(ba, null);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, Math.max(0, ms));
    }

    // ------------------------------------------------------------------ CallSub

    private static Object senderOf(anywheresoftware.b4a.BA ba) {
        if (ba == null || ba.eventsTarget instanceof Class) return null;
        return ba.eventsTarget;
    }

    /** Raises sub on target now: a module (started and queued when not running) or a class instance. */
    private static Object deliver(Object target, String sub, Object sender, boolean delayed, Object[] args) {
        Class<?> module = target instanceof B4AClass ? null : ModuleStarter.resolveModule(target);
        if (module != null) {
            if (!delayed) {
                anywheresoftware.b4a.BA mba = ModuleStarter.moduleBA(module);
                if (mba == null || !ModuleStarter.isRunning(module)) {
                    anywheresoftware.b4a.BA.LogInfo("CallSub: " + module.getSimpleName() + " is not running (" + sub + ")");
                    return "";
                }
                return mba.raiseEvent2(sender, true, sub, false, args);
            }
            ModuleStarter.runWhenStarted(module, () -> {
                anywheresoftware.b4a.BA mba = ModuleStarter.moduleBA(module);
                if (!mba.subExists(sub) && !(mba.eventsTarget instanceof anywheresoftware.b4a.BA.SubDelegator))
                    anywheresoftware.b4a.BA.LogInfo("CallSubDelayed: sub " + sub + " not found in " + module.getSimpleName());
                mba.raiseEvent2(sender, true, sub, false, args);
            });
            return null;
        }
        if (target instanceof B4AClass) {
            anywheresoftware.b4a.BA cba = ((B4AClass) target).getBA();
            if (cba == null) {
                anywheresoftware.b4a.BA.LogInfo("CallSub: object not initialized (" + sub + ")");
                return null;
            }
            return cba.raiseEvent2(sender, true, sub, false, args);
        }
        if (target instanceof anywheresoftware.b4a.BA) {
            return ((anywheresoftware.b4a.BA) target).raiseEvent2(sender, true, sub, false, args);
        }
        throw new RuntimeException("CallSub: unknown target " + target);
    }

    private static void callSubDelayed(anywheresoftware.b4a.BA ba, final Object target, final String sub,
            final Object[] args) {
        final Object sender = senderOf(ba);
        anywheresoftware.b4a.BA.handler.post(() -> deliver(target, sub, sender, true, args));
    }

    public static void CallSubDelayed(anywheresoftware.b4a.BA ba, Object target, String sub) {
        callSubDelayed(ba, target, sub, new Object[0]);
    }

    public static void CallSubDelayed2(anywheresoftware.b4a.BA ba, Object target, String sub, Object arg) {
        callSubDelayed(ba, target, sub, new Object[]{arg});
    }

    /** The generated code also calls CallSubDelayed2 with two arguments; it behaves as CallSubDelayed3. */
    public static void CallSubDelayed2(anywheresoftware.b4a.BA ba, Object target, String sub, Object arg1, Object arg2) {
        callSubDelayed(ba, target, sub, new Object[]{arg1, arg2});
    }

    public static void CallSubDelayed3(anywheresoftware.b4a.BA ba, Object target, String sub, Object arg1, Object arg2) {
        callSubDelayed(ba, target, sub, new Object[]{arg1, arg2});
    }

    public static Object CallSubNew(anywheresoftware.b4a.BA ba, Object target, String sub) {
        return deliver(target, sub, senderOf(ba), false, new Object[0]);
    }

    public static Object CallSubNew2(anywheresoftware.b4a.BA ba, Object target, String sub, Object arg) {
        return deliver(target, sub, senderOf(ba), false, new Object[]{arg});
    }

    public static boolean SubExists(anywheresoftware.b4a.BA ba, Object target, String sub) {
        if (target == null) return false;
        anywheresoftware.b4a.BA tba;
        if (target instanceof B4AClass) tba = ((B4AClass) target).getBA();
        else {
            Class<?> c = ModuleStarter.resolveModule(target);
            tba = c == null ? null : ModuleStarter.moduleBA(c);
        }
        return tba != null && tba.subExists(sub);
    }

    public static Object Sender(anywheresoftware.b4a.BA ba) {
        return anywheresoftware.b4a.BA.senderHolder.get();
    }

    // ------------------------------------------------------------------ modules

    private static Intent moduleIntent(Object o) {
        if (o instanceof IntentWrapper) return ((IntentWrapper) o).getObject();
        if (o instanceof Intent) return (Intent) o;
        Class<?> c = ModuleStarter.resolveModule(o);
        if (c == null) throw new RuntimeException("Cannot start: " + o);
        return new Intent(anywheresoftware.b4a.BA.applicationContext, c);
    }

    public static void StartActivity(anywheresoftware.b4a.BA ba, Object activity) {
        Intent i = moduleIntent(activity);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        anywheresoftware.b4a.BA.applicationContext.startActivity(i);
    }

    public static void StartService(anywheresoftware.b4a.BA ba, Object service) {
        anywheresoftware.b4a.BA.applicationContext.startService(moduleIntent(service));
    }

    public static boolean IsPaused(anywheresoftware.b4a.BA ba, Object module) {
        Class<?> c = ModuleStarter.resolveModule(module);
        return c == null || !ModuleStarter.isRunning(c);
    }

    /** Finishes the current activity and stops the running services (no System.exit: one JVM). */
    public static void ExitApplication() {
        anywheresoftware.b4a.BA.LogInfo("ExitApplication called");
        Activity a = currentActivity(null);
        if (a != null) a.finish();
        ModuleStarter.stopAllServices();
    }

    // ------------------------------------------------------------------ UI

    static Activity currentActivity(anywheresoftware.b4a.BA ba) {
        if (ba != null) {
            anywheresoftware.b4a.BA a = ba.getActivityBA();
            if (a != null && a.activity != null && !a.activity.isFinishing()) return a.activity;
        }
        anywheresoftware.b4a.BA last = anywheresoftware.b4a.BA.lastActivityBA();
        return last == null ? null : last.activity;
    }

    private static Context uiContext(anywheresoftware.b4a.BA ba) {
        Activity a = currentActivity(ba);
        return a != null ? a : anywheresoftware.b4a.BA.applicationContext;
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(anywheresoftware.b4a.BA.applicationContext, message,
                longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    private static void raiseResult(anywheresoftware.b4a.BA ba, Object sender, String event, Object... params) {
        ba.raiseEvent2(sender, true, event, false, params);
    }

    private static Dialog showDialog(AlertDialog.Builder b) {
        AlertDialog d = b.create();
        Msgbox.trackDialog(d);
        d.show();
        return d;
    }

    public static Object MsgboxAsync(CharSequence message, CharSequence title, anywheresoftware.b4a.BA ba) {
        return Msgbox2Async(message, title, "OK", "", "", null, ba, false);
    }

    /** Shows the dialog and raises msgbox_result(DialogResponse) on ba when it closes. */
    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, CanvasWrapper.BitmapWrapper icon, final anywheresoftware.b4a.BA ba, boolean cancelable) {
        Context ctx = uiContext(ba);
        AlertDialog.Builder b = new AlertDialog.Builder(ctx).setTitle(title).setMessage(message).setCancelable(cancelable);
        final Object[] holder = new Object[1];
        final boolean[] done = new boolean[1];
        android.content.DialogInterface.OnClickListener l = (d, which) -> {
            if (done[0]) return;
            done[0] = true;
            raiseResult(ba, holder[0], "msgbox_result", which);
        };
        if (positive != null && positive.length() > 0) b.setPositiveButton(positive, l);
        if (cancel != null && cancel.length() > 0) b.setNeutralButton(cancel, l);
        if (negative != null && negative.length() > 0) b.setNegativeButton(negative, l);
        if (icon != null && icon.IsInitialized())
            b.setIcon(new BitmapDrawable(ctx.getResources(), icon.getObject()));
        b.setOnCancelListener(d -> {
            if (done[0]) return;
            done[0] = true;
            raiseResult(ba, holder[0], "msgbox_result", anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL);
        });
        Dialog d = showDialog(b);
        holder[0] = d;
        return d;
    }

    /** B4A's modal Msgbox cannot block the single main thread here: the dialog is shown and the call returns. */
    public static void Msgbox(CharSequence message, CharSequence title, anywheresoftware.b4a.BA ba) {
        AlertDialog.Builder b = new AlertDialog.Builder(uiContext(ba)).setTitle(title).setMessage(message)
                .setPositiveButton("OK", null);
        showDialog(b);
    }

    /** Shows the items; raises inputlist_result(index) on ba (DialogResponse.CANCEL when cancelled). */
    public static Object InputListAsync(List items, CharSequence title, int checkedItem,
            final anywheresoftware.b4a.BA ba, boolean cancelable) {
        int n = items.getSize();
        CharSequence[] labels = new CharSequence[n];
        for (int i = 0; i < n; i++) labels[i] = anywheresoftware.b4a.BA.ObjectToCharSequence(items.Get(i));
        final Object[] holder = new Object[1];
        final boolean[] done = new boolean[1];
        AlertDialog.Builder b = new AlertDialog.Builder(uiContext(ba)).setTitle(title).setCancelable(cancelable);
        android.content.DialogInterface.OnClickListener l = (d, which) -> {
            if (done[0]) return;
            done[0] = true;
            d.dismiss();
            raiseResult(ba, holder[0], "inputlist_result", which);
        };
        if (checkedItem >= -1 && checkedItem < n) b.setSingleChoiceItems(labels, checkedItem, l);
        else b.setItems(labels, l);
        b.setOnCancelListener(d -> {
            if (done[0]) return;
            done[0] = true;
            raiseResult(ba, holder[0], "inputlist_result", anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL);
        });
        Dialog d = showDialog(b);
        holder[0] = d;
        return d;
    }

    /** Shows the map's keys as checkable items (values are Booleans); OK writes the choices back and raises inputmap_result. */
    public static Object InputMapAsync(final Map map, CharSequence title, final anywheresoftware.b4a.BA ba,
            boolean cancelable) {
        final int n = map.getSize();
        CharSequence[] labels = new CharSequence[n];
        final boolean[] checked = new boolean[n];
        for (int i = 0; i < n; i++) {
            labels[i] = anywheresoftware.b4a.BA.ObjectToCharSequence(map.GetKeyAt(i));
            Object v = map.GetValueAt(i);
            checked[i] = v instanceof Boolean ? (Boolean) v : v != null && "true".equalsIgnoreCase(String.valueOf(v));
        }
        final Object[] holder = new Object[1];
        AlertDialog.Builder b = new AlertDialog.Builder(uiContext(ba)).setTitle(title).setCancelable(cancelable)
                .setMultiChoiceItems(labels, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("OK", (d, which) -> {
                    for (int i = 0; i < n; i++) map.Put(map.GetKeyAt(i), checked[i]);
                    raiseResult(ba, holder[0], "inputmap_result");
                });
        b.setOnCancelListener(d -> raiseResult(ba, holder[0], "inputmap_result"));
        Dialog d = showDialog(b);
        holder[0] = d;
        return d;
    }

    public static void ProgressDialogShow(anywheresoftware.b4a.BA ba, CharSequence text) {
        ProgressDialogShow2(ba, text, true);
    }

    @SuppressWarnings("deprecation")
    public static void ProgressDialogShow2(anywheresoftware.b4a.BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        Activity a = currentActivity(ba);
        if (a == null) {
            anywheresoftware.b4a.BA.LogInfo("ProgressDialogShow without an activity: " + text);
            return;
        }
        progressDialog = new ProgressDialog(a);
        progressDialog.setMessage(text);
        progressDialog.setCancelable(cancelable);
        Msgbox.trackDialog(progressDialog);
        progressDialog.show();
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) progressDialog.dismiss();
            progressDialog = null;
        }
    }

    // ------------------------------------------------------------------ bitmaps and layout values

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.Initialize(dir, fileName);
        return b;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height,
            boolean keepAspectRatio) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.InitializeResize(dir, fileName, width, height, keepAspectRatio);
        return b;
    }

    private static DisplayMetrics metrics() {
        return anywheresoftware.b4a.BA.applicationContext.getResources().getDisplayMetrics();
    }

    public static LayoutValues GetDeviceLayoutValues(anywheresoftware.b4a.BA ba) {
        DisplayMetrics dm = metrics();
        LayoutValues lv = new LayoutValues();
        lv.Width = dm.widthPixels;
        lv.Height = dm.heightPixels;
        lv.Scale = dm.density;
        return lv;
    }

    private static float density() {
        if (anywheresoftware.b4a.BA.applicationContext != null) Density = metrics().density;
        return Density;
    }

    public static int DipToCurrent(int dip) {
        return Math.round(dip * density());
    }

    private static int[] activitySize(anywheresoftware.b4a.BA ba) {
        anywheresoftware.b4a.BA a = ba == null ? null : ba.getActivityBA();
        if (a != null && a.vg != null && a.vg.getWidth() > 0) return new int[]{a.vg.getWidth(), a.vg.getHeight()};
        DisplayMetrics dm = metrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int PerXToCurrent(float percent, anywheresoftware.b4a.BA ba) {
        return (int) (percent / 100f * activitySize(ba)[0]);
    }

    public static int PerYToCurrent(float percent, anywheresoftware.b4a.BA ba) {
        return (int) (percent / 100f * activitySize(ba)[1]);
    }

    // ------------------------------------------------------------------ strings, numbers, collections

    public static char Chr(int code) {
        return (char) code;
    }

    public static int Asc(char c) {
        return c;
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static boolean not(boolean b) {
        return !b;
    }

    public static Object IIf(boolean condition, Object ifTrue, Object ifFalse) {
        return condition ? ifTrue : ifFalse;
    }

    public static boolean IsNumber(String s) {
        return s != null && s.matches("\\s*[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?\\s*");
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        return NumberFormat2(number, minimumIntegers, maximumFractions, 0, true);
    }

    public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions,
            int minimumFractions, boolean groupingUsed) {
        DecimalFormat f = new DecimalFormat("", DecimalFormatSymbols.getInstance(Locale.US));
        f.setMinimumIntegerDigits(minimumIntegers);
        f.setMaximumFractionDigits(maximumFractions);
        f.setMinimumFractionDigits(minimumFractions);
        f.setGroupingUsed(groupingUsed);
        f.setGroupingSize(3);
        f.setRoundingMode(java.math.RoundingMode.HALF_EVEN);
        String s = f.format(number);
        return s.equals("-0") ? "0" : s;
    }

    /** B4A smart strings ($"...${x}"$): "" converts as ObjectToString; "n.m" formats numbers; "date"/"time"/"datetime". */
    public static String SmartStringFormatter(String format, Object value) {
        String fmt = format == null ? "" : format.toLowerCase(Locale.US);
        if (fmt.isEmpty()) return anywheresoftware.b4a.BA.ObjectToString(value);
        if (fmt.equals("date")) return anywheresoftware.b4a.keywords.DateTime.Date(anywheresoftware.b4a.BA.ObjectToLongNumber(value));
        if (fmt.equals("time")) return anywheresoftware.b4a.keywords.DateTime.Time(anywheresoftware.b4a.BA.ObjectToLongNumber(value));
        if (fmt.equals("datetime")) {
            long t = anywheresoftware.b4a.BA.ObjectToLongNumber(value);
            return anywheresoftware.b4a.keywords.DateTime.Date(t) + " " + anywheresoftware.b4a.keywords.DateTime.Time(t);
        }
        if (fmt.matches("\\d+\\.\\d+")) {
            String[] p = fmt.split("\\.");
            return NumberFormat(anywheresoftware.b4a.BA.ObjectToNumber(value), Integer.parseInt(p[0]), Integer.parseInt(p[1]));
        }
        return anywheresoftware.b4a.BA.ObjectToString(value);
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) {
        try {
            return new String(data, start, length, charset);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static Map createMap(Object[] keysAndValues) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) m.Put(keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    public static List ArrayToList(Object[] array) {
        List l = new List();
        l.setObject(new ArrayList<Object>(Arrays.asList(array)));
        return l;
    }

    public static double Abs(double d) {
        return Math.abs(d);
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    public static double Floor(double d) {
        return Math.floor(d);
    }

    public static long Round(double d) {
        return Math.round(d);
    }

    public static double Power(double base, double exponent) {
        return Math.pow(base, exponent);
    }

    public static double Sqrt(double d) {
        return Math.sqrt(d);
    }

    /** Random integer in [min, max). */
    public static int Rnd(int min, int max) {
        if (max <= min) return min;
        return min + random.nextInt(max - min);
    }

    // ------------------------------------------------------------------ logging, errors

    public static void LogImpl(String id, String message, int color) {
        // Only the message reaches BA.Log here, and the id and color arguments are not used. B4A's
        // own LogImpl keeps the color, so lines logged with LogColor show in that color.
        anywheresoftware.b4a.BA.Log(message);
    }

    public static B4AException LastException(anywheresoftware.b4a.BA ba) {
        B4AException e = new B4AException();
        e.setObject(anywheresoftware.b4a.BA.getLastException());
        return e;
    }
}
