/*
 * Stretches listview1 over the whole area after scaling all views.
 */
package poseidon.animamenu.box.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_preview {

public static void LS_general(BA ba, View rootPanel, LayoutValues lv, Map ChangedDimensions,
Map<String, LayoutBuilder.ViewWrapperAndAnchor> CurrentProperties,
int Width, int Height, float Scale)
throws Exception {
LayoutBuilder.setScaleRate(0.30);
LayoutBuilder.scaleAll(CurrentProperties);
// Width*1.0 - 0.0 is just Width truncated to int, so the list fills both dimensions.
CurrentProperties.get((Object)("listview1")).vw.setLeft((int) (0));
CurrentProperties.get((Object)("listview1")).vw.setWidth((int) ((Width)*1.0 - (0.0)));
CurrentProperties.get((Object)("listview1")).vw.setTop((int) (0));
CurrentProperties.get((Object)("listview1")).vw.setHeight((int) ((Height)*1.0 - (0.0)));
}
}
