/*
 * Scales all views, then stacks spinner1 over the top 10% of the height h and b4xtable1 over the
 * remaining 90%. Left and width are not set here, so both views keep their scaled horizontal
 * bounds; with h = 800 they span 0–80 and 80–800.
 */
package poseidon.animamenu.box.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_dbloadlayout {

public static void LS_general(BA ba, View parent, LayoutValues lv, Map props,  Map<String, ViewWrapperAndAnchor> d, int w, int h, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(d);
d.get("spinner1").vw.setTop((int)(0d*h + 0.0*(double)h));
d.get("spinner1").vw.setHeight((int)(0d*h + 0.1*(double)h - 0.0*(double)h));
d.get("b4xtable1").vw.setTop((int)(0d*h + 0.1*(double)h));
d.get("b4xtable1").vw.setHeight((int)(0d*h + 1.0*(double)h - 0.1*(double)h));
}
}
