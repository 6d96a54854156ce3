/*
 * Applies the 0.30 scale rate to every view, with no explicit placements.
 */
package poseidon.animamenu.box.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_searchtemplate {

public static void LS_general(BA ba, View rootPanel, LayoutValues lv, Map ChangedDimensions,
Map<String, LayoutBuilder.ViewWrapperAndAnchor> CurrentProperties,
int Width, int Height, float Scale)
throws Exception {
// Views keep only the scaled layout positions.
LayoutBuilder.setScaleRate(0.30);
LayoutBuilder.scaleAll(CurrentProperties);
}
}
