/*
 * Lays out four rows, each pairing a label with an edit field, on fractions of the parent's size.
 * scaleAll at rate 0.3 runs first so that the explicit bounds below replace the scaled ones.
 * Labels span 0.02 to 0.55 of the width and fields start at 0.57. Rows are bands of about a
 * quarter of the height with 0.01 gaps. No bound is read back from another view.
 */
package poseidon.animamenu.box.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_addcardlinkweblayout{

public static void LS_general(BA ba, View parent, LayoutValues layoutValues, Map props,
		Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
	//scale everything for the actual device
LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(views);
views.get("label1").vw.setLeft((int) (0.02 * width));
// The width is the right edge minus the left edge: for width 1000, 550 - 20 gives about 530.
views.get("label1").vw.setWidth((int) (0.55 * width - 0.02 * width));
views.get("label1").vw.setTop((int) (0.01 * height));
views.get("label1").vw.setHeight((int) (0.25 * height - 0.01 * height));
views.get("nameedittext").vw.setLeft((int) (0.57 * width));
// nameedittext runs to 0.99 of the width while the other fields stop at 0.98, so for width 1000 it
// is about 420 wide against 410.
views.get("nameedittext").vw.setWidth((int) (0.99 * width - 0.57 * width));
views.get("nameedittext").vw.setTop((int) (0.01 * height));
views.get("nameedittext").vw.setHeight((int) (0.25 * height - 0.01 * height));
views.get("label2").vw.setLeft((int) (0.02 * width));
views.get("label2").vw.setWidth((int) (0.55 * width - 0.02 * width));
views.get("label2").vw.setTop((int) (0.26 * height));
views.get("label2").vw.setHeight((int) (0.5 * height - 0.26 * height));
views.get("idedittext").vw.setLeft((int) (0.57 * width));
views.get("idedittext").vw.setWidth((int) (width * 0.98 - 0.57 * width));
views.get("idedittext").vw.setTop((int) (0.26 * height));
views.get("idedittext").vw.setHeight((int) (0.5 * height - 0.26 * height));
views.get("label3").vw.setLeft((int) (0.02 * width));
views.get("label3").vw.setWidth((int) (0.55 * width - 0.02 * width));
views.get("label3").vw.setTop((int) (0.51 * height));
views.get("label3").vw.setHeight((int) (0.75 * height - 0.51 * height));
views.get("ipedittext").vw.setLeft((int) (0.57 * width));
views.get("ipedittext").vw.setWidth((int) (width * 0.98 - 0.57 * width));
views.get("ipedittext").vw.setTop((int) (0.51 * height));
views.get("ipedittext").vw.setHeight((int) (0.75 * height - 0.51 * height));
views.get("label4").vw.setLeft((int) (0.02 * width));
views.get("label4").vw.setWidth((int) (0.55 * width - 0.02 * width));
views.get("label4").vw.setTop((int) (0.76 * height));
// The last row runs to the full height: for height 400 it starts at 304 and is 96 tall.
views.get("label4").vw.setHeight((int) (height * 1.0 - 0.76 * height));
views.get("portedittext").vw.setLeft((int) (0.57 * width));
views.get("portedittext").vw.setWidth((int) (width * 0.98 - 0.57 * width));
views.get("portedittext").vw.setTop((int) (0.76 * height));
views.get("portedittext").vw.setHeight((int) (height * 1.0 - 0.76 * height));
}
}
