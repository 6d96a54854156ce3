// Stand-in for the B4A runtime's LayoutValues (anywheresoftware.b4a.keywords.LayoutValues), written from its callers.
package anywheresoftware.b4a.keywords;

/** A screen's size in pixels and its scale (density, 1 = 160 dpi). */
public class LayoutValues {
    public int Width;
    public int Height;
    public float Scale = 1f;

    public LayoutValues() {
    }

    /** The diagonal in inches. */
    public double getApproximateScreenSize() {
        double dpi = 160.0 * (Scale > 0 ? Scale : 1f);
        return Math.sqrt((double) Width * Width + (double) Height * Height) / dpi;
    }

    @Override
    public String toString() {
        return Width + " x " + Height + ", scale = " + Scale;
    }
}
