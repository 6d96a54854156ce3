/*
 * Lays out a two-row form, each row a label beside an edit field, after scaleAll has run. Every
 * edge is a fixed fraction of the given width or height. The user row covers 1% to 49% of the
 * height and the password row covers 51% to 99%.
 */
package poseidon.animamenu.box.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_showtaxiscredentials {

public static void LS_general (BA ba, View rootPanel, LayoutValues anchor, Map oldLocation
, Map<String,LayoutBuilder.ViewWrapperAndAnchor> views, final int width, final int height, final float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// Worked with width 400, height 200: the label gets left 4, width 176, top 2, height 96. The edit
// beside it starts at 180 and is 216 wide.
views.get("taxisuserlbl").vw.setLeft((int)(width * 0.01));
views.get("taxisuserlbl").vw.setWidth((int)(0.45 * width - width * 0.01));
views.get("taxisuserlbl").vw.setTop((int)(0.01 * height));
views.get("taxisuserlbl").vw.setHeight((int)(0.49 * height - 0.01 * height));
views.get("taxisuseredit").vw.setLeft((int)(0.45 * width));
views.get("taxisuseredit").vw.setWidth((int)(width * 0.99 - 0.45 * width));
views.get("taxisuseredit").vw.setTop((int)(0.01 * height));
views.get("taxisuseredit").vw.setHeight((int)(0.49 * height - 0.01 * height));
views.get("taxispasslbl").vw.setLeft((int)(width * 0.01));
views.get("taxispasslbl").vw.setWidth((int)(0.45 * width - width * 0.01));
views.get("taxispasslbl").vw.setTop((int)(0.51 * height));
views.get("taxispasslbl").vw.setHeight((int)(height * 0.99 - 0.51 * height));
// This edit ends at 98% of the width, one percent short of the user edit. Width 400 gives it 212
// against 216.
views.get("taxispassedit").vw.setLeft((int)(0.45 * width));
views.get("taxispassedit").vw.setWidth((int)(width * 0.98 - 0.45 * width));
views.get("taxispassedit").vw.setTop((int)(0.51 * height));
views.get("taxispassedit").vw.setHeight((int)(height * 0.99 - 0.51 * height));
}
}
