// Part of the stand-in for the B4A runtime's layout loading (Activity/Panel/B4XView.LoadLayout), written from its callers
// and the designer scripts. GUIDE decision 4: a layout is the asset layouts/<lower-case name>.json.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;
import anywheresoftware.b4a.keywords.LayoutValues;

/**
 * Loads {"views": [{"name", "type", "parent", "event", "text", "left", "top", "width", "height", ...}]}: creates each
 * view, adds it to the root or to the named panel, sets the module's _name field, wires the events and runs
 * designerscripts.LS_name.LS_general with every view of the layout.
 */
final class LayoutLoader {
    private LayoutLoader() {
    }

    private static final String[][] TYPES = {
            {"button", "ButtonWrapper"}, {"label", "LabelWrapper"}, {"edittext", "EditTextWrapper"},
            {"panel", "PanelWrapper"}, {"imageview", "ImageViewWrapper"},
            {"checkbox", "CompoundButtonWrapper$CheckBoxWrapper"}, {"scrollview", "ScrollViewWrapper"},
            {"horizontalscrollview", "HorizontalScrollViewWrapper"}, {"spinner", "SpinnerWrapper"},
            {"view", "ConcreteViewWrapper"}};

    /** A custom view (B4X class) and the base panel it was given. */
    private static final class Custom {
        final Object instance;
        final PanelWrapper base;

        Custom(Object instance, PanelWrapper base) {
            this.instance = instance;
            this.base = base;
        }
    }

    static void load(String layoutName, BA ba, ViewGroup root) {
        String lower = layoutName.toLowerCase(Locale.ROOT);
        // Layouts come from this JSON asset, whereas B4A's own LoadLayout reads the binary .bal
        // file that the visual designer writes; a missing asset comes out of read as a
        // RuntimeException naming the path.
        String file = "layouts/" + lower + ".json";
        try {
            JSONArray items = read(file).optJSONArray("views");
            Context ctx = root.getContext();
            Object owner = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
            Class<?> ownerClass = owner instanceof Class ? (Class<?>) owner : owner == null ? null : owner.getClass();
            Object ownerInstance = owner instanceof Class ? ba.activity : owner;
            HashMap<String, ViewGroup> containers = new HashMap<>();
            LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
            ArrayList<Custom> customs = new ArrayList<>();
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject o = items.getJSONObject(i);
                String name = o.getString("name").toLowerCase(Locale.ROOT);
                String parentName = o.optString("parent", "").toLowerCase(Locale.ROOT);
                ViewGroup parent = parentName.isEmpty() ? root : containers.get(parentName);
                if (parent == null)
                    throw new RuntimeException(file + ": the parent '" + parentName + "' of view '" + name
                            + "' is not a panel listed before it");
                String event = o.has("event") ? o.getString("event") : name;
                Field field = ownerClass == null ? null : findField(ownerClass, "_" + name);
                Class<?> cls = viewClass(file, name, o.optString("type", ""), field);
                Object bound;
                if (ViewWrapper.class.isAssignableFrom(cls)) {
                    ViewWrapper<?> w = newInstance(cls);
                    View v = w.createView(ctx);
                    setObject(w, v);
                    boolean container = w instanceof PanelWrapper || w instanceof ScrollViewWrapper
                            || w instanceof HorizontalScrollViewWrapper;
                    place(parent, v, o, container);
                    applyProperties(w, o, parent);
                    w.innerInitialize(ba, event);
                    if (w instanceof PanelWrapper)
                        containers.put(name, (ViewGroup) v);
                    else if (w instanceof ScrollViewWrapper)
                        containers.put(name, ((ScrollViewWrapper) w).getPanel().getObject());
                    else if (w instanceof HorizontalScrollViewWrapper)
                        containers.put(name, ((HorizontalScrollViewWrapper) w).getPanel().getObject());
                    views.put(name, new ViewWrapperAndAnchor(w));
                    bound = w;
                } else {
                    PanelWrapper base = new PanelWrapper();
                    base.setObject(base.createView(ctx));
                    place(parent, base.getObject(), o, true);
                    Object cv = createCustomView(cls, ba, owner, event, base, o, parent);
                    customs.add(new Custom(cv, base));
                    views.put(name, new ViewWrapperAndAnchor(base));
                    bound = cv;
                }
                if (field != null)
                    bind(field, ownerInstance, bound);
            }
            runScript(lower, ba, root, views);
            for (Custom c : customs) {
                Method m = findMethod(c.instance.getClass(), "_base_resize");
                if (m != null)
                    call(m, c.instance, c.base.getWidth(), c.base.getHeight());
            }
        } catch (JSONException e) {
            throw new RuntimeException("Layout file " + file + " is not valid: " + e.getMessage(), e);
        }
    }

    private static JSONObject read(String file) throws JSONException {
        try (InputStream in = BA.applicationContext.getAssets().open(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0)
                out.write(buf, 0, n);
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException("Layout file not found: assets/" + file, e);
        }
    }

    /** The wrapper or custom-view class: the module field's own wrapper type first, else the layout's "type". */
    private static Class<?> viewClass(String file, String name, String type, Field field) {
        Class<?> ft = field == null ? null : field.getType();
        if (ft != null && ViewWrapper.class.isAssignableFrom(ft) && ft != ConcreteViewWrapper.class
                && !Modifier.isAbstract(ft.getModifiers()))
            return ft;
        if (!type.isEmpty()) {
            String t = type.toLowerCase(Locale.ROOT);
            for (String[] e : TYPES)
                if (e[0].equals(t))
                    return classOrNull("anywheresoftware.b4a.objects." + e[1]);
            String pkg = packageName();
            for (String cn : new String[]{type, pkg + "." + type, pkg + "." + t, "b4a.example3." + t, "b4a.example." + t}) {
                Class<?> c = classOrNull(cn);
                if (c != null)
                    return c;
            }
            throw new RuntimeException(file + ": view '" + name + "' has an unknown type '" + type + "'");
        }
        if (ft != null && !AbsObjectWrapper.class.isAssignableFrom(ft) && !ft.isPrimitive() && ft != Object.class)
            return ft;
        throw new RuntimeException(file + ": view '" + name + "' has no type");
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void setObject(AbsObjectWrapper w, Object o) {
        w.setObject(o);
    }

    private static String packageName() {
        return BA.packageName != null ? BA.packageName : BA.applicationContext.getPackageName();
    }

    private static Class<?> classOrNull(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static <X> X newInstance(Class<?> cls) {
        try {
            return (X) cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create " + cls.getName(), e);
        }
    }

    // ---- sizes: numbers are dip; strings may be "<n>%x", "<n>%y", "<n>dip" or "<n>px" ----

    private static float density(View v) {
        return v.getResources().getDisplayMetrics().density;
    }

    private static int dim(Object value, View parent, int fallback) {
        float d = density(parent);
        if (value instanceof Number)
            return Math.round(((Number) value).floatValue() * d);
        if (value instanceof String) {
            String s = ((String) value).trim().toLowerCase(Locale.ROOT);
            if (s.endsWith("%x"))
                return Math.round(Float.parseFloat(s.substring(0, s.length() - 2)) * ViewWrapper.widthOf(parent) / 100f);
            if (s.endsWith("%y"))
                return Math.round(Float.parseFloat(s.substring(0, s.length() - 2)) * ViewWrapper.heightOf(parent) / 100f);
            if (s.endsWith("dip"))
                return Math.round(Float.parseFloat(s.substring(0, s.length() - 3)) * d);
            if (s.endsWith("px"))
                return Math.round(Float.parseFloat(s.substring(0, s.length() - 2)));
            return Math.round(Float.parseFloat(s) * d);
        }
        return fallback;
    }

    /** Adds the view to its parent at the layout's bounds; panels fill the parent by default, other views 100 x 50 dip. */
    private static void place(ViewGroup parent, View v, JSONObject o, boolean container) {
        float d = density(parent);
        int w = dim(o.opt("width"), parent, container ? ViewWrapper.widthOf(parent) : Math.round(100 * d));
        int h = dim(o.opt("height"), parent, container ? ViewWrapper.heightOf(parent) : Math.round(50 * d));
        PanelWrapper.addView(parent, v, dim(o.opt("left"), parent, 0), dim(o.opt("top"), parent, 0), w, h);
    }

    private static int color(Object value) {
        if (value instanceof Number)
            return (int) ((Number) value).longValue();
        return Color.parseColor(value.toString());
    }

    private static void applyText(TextView t, JSONObject o) {
        if (o.has("text"))
            t.setText(o.optString("text"));
        if (o.has("textsize"))
            t.setTextSize((float) o.optDouble("textsize"));
        if (o.has("textcolor"))
            t.setTextColor(color(o.opt("textcolor")));
    }

    private static void applyProperties(ViewWrapper<?> w, JSONObject o, ViewGroup parent) throws JSONException {
        View v = w.getObject();
        if (v instanceof TextView)
            applyText((TextView) v, o);
        if (o.has("color"))
            v.setBackgroundColor(color(o.get("color")));
        if (o.has("tag"))
            v.setTag(o.get("tag"));
        if (o.has("visible"))
            w.setVisible(o.getBoolean("visible"));
        if (o.has("enabled"))
            w.setEnabled(o.getBoolean("enabled"));
        if (w instanceof CompoundButtonWrapper && o.has("checked"))
            ((CompoundButtonWrapper<?>) w).setChecked(o.getBoolean("checked"));
        if (w instanceof SpinnerWrapper && o.has("items")) {
            JSONArray a = o.getJSONArray("items");
            for (int i = 0; i < a.length(); i++)
                ((SpinnerWrapper) w).adapter().add(a.getString(i));
        }
        if (w instanceof ScrollViewWrapper)
            ((ScrollViewWrapper) w).getPanel().setHeight(dim(o.opt("innerheight"), parent, w.getHeight()));
        if (w instanceof HorizontalScrollViewWrapper)
            ((HorizontalScrollViewWrapper) w).getPanel().setWidth(dim(o.opt("innerwidth"), parent, w.getWidth()));
    }

    /**
     * A B4X custom view: new instance, _initialize(ba, callback, eventName), then
     * _designercreateview(base, label, props) with the base panel, a label holding the text properties and a Map
     * of the layout entry's fields.
     */
    private static Object createCustomView(Class<?> cls, BA ba, Object owner, String event, PanelWrapper base,
                                           JSONObject o, ViewGroup parent) throws JSONException {
        Object cv = newInstance(cls);
        Object callback = owner instanceof android.app.Activity ? owner.getClass() : owner;
        Method init = findMethod(cls, "_initialize");
        if (init != null) {
            Class<?>[] pt = init.getParameterTypes();
            Object[] args = new Object[pt.length];
            for (int i = 0; i < pt.length; i++)
                args[i] = pt[i] == BA.class ? ba : pt[i] == String.class ? event : callback;
            call(init, cv, args);
        }
        Method create = findMethod(cls, "_designercreateview");
        if (create != null) {
            LabelWrapper lbl = new LabelWrapper();
            lbl.setObject(lbl.createView(base.getObject().getContext()));
            applyText(lbl.getObject(), o);
            anywheresoftware.b4a.objects.collections.Map props = new anywheresoftware.b4a.objects.collections.Map();
            props.Initialize();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                props.Put(k, o.get(k));
            }
            call(create, cv, base.getObject(), lbl, props);
        }
        return cv;
    }

    private static Field findField(Class<?> c, String name) {
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    private static Method findMethod(Class<?> c, String name) {
        for (Method m : c.getMethods())
            if (m.getName().equals(name))
                return m;
        return null;
    }

    /** Sets the module's field: the object itself, or the field's wrapper type around the same view. */
    private static void bind(Field f, Object instance, Object value) {
        Object target = Modifier.isStatic(f.getModifiers()) ? null : instance;
        if (target == null && !Modifier.isStatic(f.getModifiers()))
            return;
        Class<?> ft = f.getType();
        Object v = value;
        if (!ft.isInstance(value)) {
            if (!(value instanceof AbsObjectWrapper) || !AbsObjectWrapper.class.isAssignableFrom(ft))
                throw new RuntimeException("Field " + f.getName() + " of type " + ft.getName() + " cannot hold a "
                        + value.getClass().getName());
            AbsObjectWrapper<?> w = newInstance(ft);
            setObject(w, ((AbsObjectWrapper<?>) value).getObject());
            v = w;
        }
        try {
            f.set(target, v);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs designerscripts.LS_<name>.LS_general(ba, root, device values, map, views, width, height, scale) if it exists. */
    private static void runScript(String lower, BA ba, ViewGroup root, LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        Class<?> sc = classOrNull(packageName() + ".designerscripts.LS_" + lower);
        if (sc == null)
            return;
        // Only the general script is run here. The real loader also runs the script for the layout
        // variant that matches the device, so variant-specific designer code never takes effect in
        // this loader.
        Method m = findMethod(sc, "LS_general");
        if (m == null)
            return;
        DisplayMetrics dm = root.getResources().getDisplayMetrics();
        LayoutValues lv = new LayoutValues();
        lv.Width = dm.widthPixels;
        lv.Height = dm.heightPixels;
        lv.Scale = dm.density;
        call(m, null, ba, root, lv, new HashMap<String, Object>(), views, ViewWrapper.widthOf(root),
                ViewWrapper.heightOf(root), lv.Scale);
    }

    /** Invokes a method, converting numbers to the parameter types; the method's own exception is rethrown. */
    private static Object call(Method m, Object target, Object... args) {
        Class<?>[] pt = m.getParameterTypes();
        Object[] a = new Object[pt.length];
        for (int i = 0; i < pt.length && i < args.length; i++) {
            Object x = args[i];
            if (x instanceof Number) {
                Number n = (Number) x;
                if (pt[i] == double.class) x = n.doubleValue();
                else if (pt[i] == float.class) x = n.floatValue();
                else if (pt[i] == int.class) x = n.intValue();
                else if (pt[i] == long.class) x = n.longValue();
            } else if (x != null && !pt[i].isPrimitive() && !pt[i].isInstance(x)
                    && AbsObjectWrapper.class.isAssignableFrom(pt[i])) {
                // An app class's DesignerCreateView(Base As Panel, ...) takes the wrapper of the base view.
                AbsObjectWrapper<?> w = newInstance(pt[i]);
                setObject(w, x instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) x).getObject() : x);
                x = w;
            }
            a[i] = x;
        }
        try {
            return m.invoke(target, a);
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            if (c instanceof RuntimeException)
                throw (RuntimeException) c;
            if (c instanceof Error)
                throw (Error) c;
            throw new RuntimeException(c);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
