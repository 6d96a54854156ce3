/*
 * Scales every view at the 0.3 rate, then stretches tabstrip1 over the whole area: left and top 0,
 * width w and height h. Any other view in d keeps only its scaled bounds.
 */
package poseidon.animamenu.box.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_animalayout {

public static void LS_general(BA ba, View parent, LayoutValues lv, Map props,  Map<String, ViewWrapperAndAnchor> d, int w, int h, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(d);
d.get("tabstrip1").vw.setLeft((int)(0d*w + 0.0*(double)w));
d.get("tabstrip1").vw.setWidth((int)(0d*w + 1.0*(double)w - 0.0*(double)w));
d.get("tabstrip1").vw.setTop((int)(0d*h + 0.0*(double)h));
d.get("tabstrip1").vw.setHeight((int)(0d*h + 1.0*(double)h - 0.0*(double)h));
}
}
