/*
 * Lays out the printer settings views in horizontal fractions of Width. It sets only lefts and
 * widths and never calls scaleAll, so tops and heights stay as the layout gives them.
 */
package poseidon.animamenu.box.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_printers {

public static void LS_general(BA ba, View rootPanel, LayoutValues lv, Map ChangedDimensions,
Map<String, LayoutBuilder.ViewWrapperAndAnchor> CurrentProperties,
int Width, int Height, float Scale)
throws Exception {
LayoutBuilder.setScaleRate(0.30);
// The save and cancel buttons split the width in half.
CurrentProperties.get((Object)("btnsave")).vw.setLeft((int) (0));
CurrentProperties.get((Object)("btnsave")).vw.setWidth((int) ((Width)*0.5-(0)));
// Cancel starts at save's right edge, and its width simplifies to Width*0.5. With Width 1000, save
// covers 0 to 500 and cancel covers 500 to 1000.
CurrentProperties.get((Object)("btncancel")).vw.setLeft((int) ((CurrentProperties.get((Object)("btnsave")).vw.getLeft())+(CurrentProperties.get((Object)("btnsave")).vw.getWidth())));
CurrentProperties.get((Object)("btncancel")).vw.setWidth((int) (((CurrentProperties.get((Object)("btnsave")).vw.getLeft())+(CurrentProperties.get((Object)("btnsave")).vw.getWidth()))+(Width)*0.5-((CurrentProperties.get((Object)("btnsave")).vw.getLeft())+(CurrentProperties.get((Object)("btnsave")).vw.getWidth()))));
CurrentProperties.get((Object)("cbbluetoothasdefault")).vw.setLeft((int) (0));
CurrentProperties.get((Object)("cbbluetoothasdefault")).vw.setWidth((int) ((Width)*0.5-(0)));
// One row split at 30%, 45% and 75%. With Width 1000 the left and width pairs are 0/300, 300/150,
// 450/300 and 750/250.
CurrentProperties.get((Object)("cbcutpaper")).vw.setLeft((int) (0));
CurrentProperties.get((Object)("cbcutpaper")).vw.setWidth((int) ((Width)*0.3-(0)));
CurrentProperties.get((Object)("cloudwidthlabel")).vw.setLeft((int) ((Width)*0.3));
CurrentProperties.get((Object)("cloudwidthlabel")).vw.setWidth((int) ((Width)*0.45-(Width)*0.3));
CurrentProperties.get((Object)("cloudwidthspinner")).vw.setLeft((int) ((Width)*0.45));
CurrentProperties.get((Object)("cloudwidthspinner")).vw.setWidth((int) ((Width)*0.75-(Width)*0.45));
CurrentProperties.get((Object)("bigfont")).vw.setLeft((int) ((Width)*0.75));
CurrentProperties.get((Object)("bigfont")).vw.setWidth((int) ((Width)-(Width)*0.75));
}
}
