// Stand-in for the B4A runtime's Colors constants (anywheresoftware.b4a.keywords.constants.Colors),
// written from its callers.
package anywheresoftware.b4a.keywords.constants;

public class Colors {
    public static final int Black = 0xFF000000;
    public static final int White = 0xFFFFFFFF;
    public static final int Green = 0xFF00FF00;
    public static final int Blue = 0xFF0000FF;
    public static final int Yellow = 0xFFFFFF00;
    public static final int Cyan = 0xFF00FFFF;
    public static final int LightGray = 0xFFCCCCCC;
    public static final int Transparent = 0;

    public static int RGB(int r, int g, int b) {
        return ARGB(255, r, g, b);
    }

    public static int ARGB(int a, int r, int g, int b) {
        return (a & 0xFF) << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF);
    }
}
