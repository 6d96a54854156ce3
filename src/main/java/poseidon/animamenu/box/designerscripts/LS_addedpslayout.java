/*
 * Places three rows, each pairing a label with an edit field, after scaling all views at rate 0.3.
 * Every bound set afterwards is a fixed fraction of the parent's width and height and replaces the
 * scaled value. Labels span 0.02 to 0.55 of the width and fields start at 0.57. The name field
 * ends at 0.99 and the other fields end at 0.98.
 */
package poseidon.animamenu.box.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_addedpslayout{

public static void LS_general(BA ba, View parent, LayoutValues layoutValues, Map props,
		Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
	//scale everything for the actual device
LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(views);
views.get("label1").vw.setLeft((int) (width * 0.02));
views.get("label1").vw.setWidth((int) (0.55 * width - width * 0.02));
views.get("label1").vw.setTop((int) (0.02 * height));
// Each row is 0.30 of the height with 0.01 gaps: for height 500 the tops are 10, 165 and 320, and
// each row is 150 tall.
views.get("label1").vw.setHeight((int) (0.32 * height - 0.02 * height));
views.get("nameedittext").vw.setLeft((int) (0.57 * width));
views.get("nameedittext").vw.setWidth((int) (0.99 * width - 0.57 * width));
views.get("nameedittext").vw.setTop((int) (0.02 * height));
views.get("nameedittext").vw.setHeight((int) (0.32 * height - 0.02 * height));
views.get("label2").vw.setLeft((int) (width * 0.02));
views.get("label2").vw.setWidth((int) (0.55 * width - width * 0.02));
views.get("label2").vw.setTop((int) (0.33 * height));
views.get("label2").vw.setHeight((int) (0.63 * height - 0.33 * height));
views.get("ipedittext").vw.setLeft((int) (0.57 * width));
views.get("ipedittext").vw.setWidth((int) (width * 0.98 - 0.57 * width));
views.get("ipedittext").vw.setTop((int) (0.33 * height));
views.get("ipedittext").vw.setHeight((int) (0.63 * height - 0.33 * height));
views.get("label3").vw.setLeft((int) (width * 0.02));
views.get("label3").vw.setWidth((int) (0.55 * width - width * 0.02));
views.get("label3").vw.setTop((int) (0.64 * height));
// The last row ends at 0.94, so the bottom 6% of the height holds none of these views.
views.get("label3").vw.setHeight((int) (height * 0.94 - 0.64 * height));
views.get("portedittext").vw.setLeft((int) (0.57 * width));
views.get("portedittext").vw.setWidth((int) (width * 0.98 - 0.57 * width));
views.get("portedittext").vw.setTop((int) (0.64 * height));
views.get("portedittext").vw.setHeight((int) (height * 0.94 - 0.64 * height));
}
}
