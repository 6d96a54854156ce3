// Stand-in for the B4A runtime's LayoutBuilder (anywheresoftware.b4a.keywords.LayoutBuilder), the helpers the designer
// scripts (designerscripts.LS_*) call, written from those scripts.
package anywheresoftware.b4a.keywords;

import android.util.DisplayMetrics;
import android.widget.TextView;

import java.util.Map;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.TextViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class LayoutBuilder {
    private static double scaleRate = 0.3;

    /** One view of a layout as the designer scripts see it. */
    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    /** The rate used by scaleAll (the designer's AutoScaleRate). */
    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    private static LayoutValues device() {
        DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        LayoutValues lv = new LayoutValues();
        lv.Width = dm.widthPixels;
        lv.Height = dm.heightPixels;
        lv.Scale = dm.density;
        return lv;
    }

    public static boolean isPortrait() {
        LayoutValues lv = device();
        return lv.Height >= lv.Width;
    }

    /**
     * The designer's AutoScaleAll: the factor is 1 + rate * ((screen width + height) / (750 dip) - 1), so a
     * 320 x 430 dip screen keeps the designer sizes and bigger screens grow by the rate. Position, size and
     * text size of each view are multiplied by it.
     */
    public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
        LayoutValues lv = device();
        double delta = (lv.Width + lv.Height) / ((320 + 430) * (double) lv.Scale) - 1;
        double f = 1 + scaleRate * delta;
        for (ViewWrapperAndAnchor vwa : views.values()) {
            ViewWrapper<?> vw = vwa.vw;
            vw.SetLayout((int) Math.round(vw.getLeft() * f), (int) Math.round(vw.getTop() * f),
                    (int) Math.round(vw.getWidth() * f), (int) Math.round(vw.getHeight() * f));
            if (vw.getObject() instanceof TextView) {
                TextViewWrapper<TextView> tw = new TextViewWrapper<TextView>();
                tw.setObject((TextView) vw.getObject());
                tw.setTextSize((float) (tw.getTextSize() * f));
            }
        }
    }
}
