/*
 * Places three rows, each pairing a label with an edit field, after scaling all views at rate 0.3.
 * The bounds set afterwards are fixed fractions of the parent's size and replace the scaled
 * values. Labels span 0.01 to 0.55 of the width and fields start at 0.57. The rows cover
 * 0.01–0.33, 0.34–0.66 and 0.67–0.99 of the height.
 */
package poseidon.animamenu.box.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_addcommonweblayout{

public static void LS_general(BA ba, View parent, LayoutValues layoutValues, Map props,
		Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
	//scale everything for the actual device
LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(views);
views.get("label1").vw.setLeft((int) (width * 0.01));
views.get("label1").vw.setWidth((int) (0.55 * width - width * 0.01));
views.get("label1").vw.setTop((int) (0.01 * height));
// For height 300 each row is about 96 tall, with tops at 3, 102 and 201.
views.get("label1").vw.setHeight((int) (0.33 * height - 0.01 * height));
views.get("nameedittext").vw.setLeft((int) (0.57 * width));
views.get("nameedittext").vw.setWidth((int) (width * 0.99 - 0.57 * width));
views.get("nameedittext").vw.setTop((int) (0.01 * height));
views.get("nameedittext").vw.setHeight((int) (0.33 * height - 0.01 * height));
// label3, not label2, sits in the middle row beside idedittext; label2 goes in the bottom row
// beside codeedittext.
views.get("label3").vw.setLeft((int) (width * 0.01));
views.get("label3").vw.setWidth((int) (0.55 * width - width * 0.01));
views.get("label3").vw.setTop((int) (0.34 * height));
views.get("label3").vw.setHeight((int) (0.66 * height - 0.34 * height));
views.get("idedittext").vw.setLeft((int) (0.57 * width));
views.get("idedittext").vw.setWidth((int) (width * 0.98 - 0.57 * width));
views.get("idedittext").vw.setTop((int) (0.34 * height));
views.get("idedittext").vw.setHeight((int) (0.66 * height - 0.34 * height));
views.get("label2").vw.setLeft((int) (width * 0.01));
views.get("label2").vw.setWidth((int) (0.55 * width - width * 0.01));
views.get("label2").vw.setTop((int) (0.67 * height));
views.get("label2").vw.setHeight((int) (height * 0.99 - 0.67 * height));
views.get("codeedittext").vw.setLeft((int) (0.57 * width));
views.get("codeedittext").vw.setWidth((int) (width * 0.98 - 0.57 * width));
views.get("codeedittext").vw.setTop((int) (0.67 * height));
views.get("codeedittext").vw.setHeight((int) (height * 0.99 - 0.67 * height));
}
}
