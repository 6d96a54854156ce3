/*
 * Lays out a two-column form of three rows, with labels on the left from 2% to 55% of the width w
 * and edit fields on the right from 57%. The rows span about 2–32%, 33–63% and 64–94% of the
 * height h, and only d, w and h are read.
 */
package poseidon.animamenu.box.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_addneosoftlayout {

public static void LS_general(BA ba, View parent, LayoutValues lv, Map props,  Map<String, ViewWrapperAndAnchor> d, int w, int h, float scale) throws Exception {
// The rate is set before scaleAll runs, and the explicit bounds below then replace the scaled
// position and size of each view they name.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(d);
// With w = 1000 the left is (int)20.0 = 20 and the width (int)(550 - 20) = 530, so the right edge
// sits at 55%; each int cast drops any fraction.
d.get("label1").vw.setLeft((int)(0d*w + 0.02*(double)w));
d.get("label1").vw.setWidth((int)(0.55d*w + -0.02*(double)w));
d.get("label1").vw.setTop((int)(0d*h + 0.02*(double)h));
d.get("label1").vw.setHeight((int)(0.32d*h + -0.02*(double)h));
d.get("nameedittext").vw.setLeft((int)(0d*w + 0.57*(double)w));
d.get("nameedittext").vw.setWidth((int)(0d*w + 0.99*(double)w - 0.57*(double)w));
d.get("nameedittext").vw.setTop((int)(0d*h + 0.02*(double)h));
d.get("nameedittext").vw.setHeight((int)(0.32d*h + -0.02*(double)h));
d.get("label2").vw.setLeft((int)(0d*w + 0.02*(double)w));
d.get("label2").vw.setWidth((int)(0.55d*w + -0.02*(double)w));
d.get("label2").vw.setTop((int)(0d*h + 0.33*(double)h));
d.get("label2").vw.setHeight((int)(0.63d*h + -0.33*(double)h));
d.get("ipedittext").vw.setLeft((int)(0d*w + 0.57*(double)w));
d.get("ipedittext").vw.setWidth((int)(0d*w + 0.98*(double)w - 0.57*(double)w));
d.get("ipedittext").vw.setTop((int)(0d*h + 0.33*(double)h));
d.get("ipedittext").vw.setHeight((int)(0.63d*h + -0.33*(double)h));
d.get("label3").vw.setLeft((int)(0d*w + 0.02*(double)w));
d.get("label3").vw.setWidth((int)(0.55d*w + -0.02*(double)w));
d.get("label3").vw.setTop((int)(0d*h + 0.64*(double)h));
d.get("label3").vw.setHeight((int)(0.94d*h + -0.64*(double)h));
d.get("portedittext").vw.setLeft((int)(0d*w + 0.57*(double)w));
d.get("portedittext").vw.setWidth((int)(0d*w + 0.98*(double)w - 0.57*(double)w));
d.get("portedittext").vw.setTop((int)(0d*h + 0.64*(double)h));
d.get("portedittext").vw.setHeight((int)(0.94d*h + -0.64*(double)h));
}
}
