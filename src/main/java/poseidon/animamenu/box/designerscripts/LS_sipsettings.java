/*
 * Splits the width between btnsave and btnback, making each half as wide and pushing btnback
 * against the right edge; nothing else is moved.
 */
package poseidon.animamenu.box.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_sipsettings {

public static void LS_general (BA ba, View rootPanel, LayoutValues anchor, Map oldLocation
, Map<String,LayoutBuilder.ViewWrapperAndAnchor> views, final int width, final int height, final float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
views.get("btnsave").vw.setWidth((int)(50*width/(double)100));
views.get("btnback").vw.setWidth((int)(50*width/(double)100));
// Reads back the width just set, so the right edge meets the container's right side. Width 720
// gives left 360.
views.get("btnback").vw.setLeft((int)(100*width/(double)100 - views.get("btnback").vw.getWidth()));
}
}
