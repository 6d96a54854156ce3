/*
 * Lays out a list across the full width and the top half of the screen, with two buttons below it
 * at the same height. btncancel copies btnupdate's top, so btnupdate must be placed first.
 */
package poseidon.animamenu.box.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_selparask {

public static void LS_general(BA ba, View views, LayoutValues lv, Map Args, Map<String, LayoutBuilder.ViewWrapperAndAnchor> vaa, int w, int h, float scale) throws Exception {
LayoutBuilder.setScaleRate((double) (0.3));
LayoutBuilder.scaleAll(vaa);
vaa.get("customlistview1").vw.setLeft((int) (0));
vaa.get("customlistview1").vw.setWidth((int) (1*w-0));
vaa.get("customlistview1").vw.setTop((int) (0));
vaa.get("customlistview1").vw.setHeight((int) (0.5*h-0));
// The gap below the list is 5 multiplied by scale. For example, with h=800 and scale=2, the list
// is 400 tall and both buttons get top 410.
vaa.get("btnupdate").vw.setTop((int) (vaa.get("customlistview1").vw.getHeight()+(double) scale * 5));
vaa.get("btncancel").vw.setTop((int) (vaa.get("btnupdate").vw.getTop()));
return;
}
}
