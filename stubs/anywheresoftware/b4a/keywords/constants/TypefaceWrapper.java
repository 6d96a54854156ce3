// Stand-in for the B4A runtime's Typeface keyword (anywheresoftware.b4a.keywords.constants.TypefaceWrapper),
// written from its callers. The icon fonts are read from the assets when present.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class TypefaceWrapper extends AbsObjectWrapper<Typeface> {
    public static final Typeface DEFAULT = Typeface.DEFAULT;
    public static final Typeface DEFAULT_BOLD = Typeface.DEFAULT_BOLD;
    public static final Typeface MONOSPACE = Typeface.MONOSPACE;

    private static Typeface fontAwesome, materialIcons;

    private static Typeface fromAssets(String... names) {
        for (String n : names) {
            try {
                return Typeface.createFromAsset(BA.applicationContext.getAssets(), n);
            } catch (RuntimeException e) {
                // try the next name
            }
        }
        BA.LogInfo("icon font not in assets: " + names[0] + " (default typeface used)");
        return Typeface.DEFAULT;
    }

    public static Typeface getFONTAWESOME() {
        if (fontAwesome == null) fontAwesome = fromAssets("b4x_fontawesome.otf", "fontawesome.otf", "fontawesome.ttf");
        return fontAwesome;
    }

    public static Typeface getMATERIALICONS() {
        if (materialIcons == null) materialIcons = fromAssets("materialdesignicons.ttf", "materialicons.ttf", "b4x_materialicons.ttf");
        return materialIcons;
    }
}
