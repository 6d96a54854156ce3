/*
 * Scales every view in d at the 0.3 rate and sets no explicit bounds, so each view keeps the
 * position and size that scaling gives it.
 */
package poseidon.animamenu.box.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_addprinter {

public static void LS_general(BA ba, View parent, LayoutValues lv, Map props,  Map<String, ViewWrapperAndAnchor> d, int w, int h, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(d);
}
}
