/*
 * Sizes and places the views of a screen from the width and height passed in, using fixed
 * fractions of them. Full-area containers come first, then several views are centered from their
 * current widths, and then each view gets a vertical band. Only the bottom group (imageview1,
 * label1, label5, label7) depends on orientation. Each named view must be in the views map,
 * because every lookup result is used at once.
 */
package poseidon.animamenu.box.designerscripts;

import anywheresoftware.b4a.BA;

import java.util.Map;

public class LS_about{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues LV, Map customListViewValueBase, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
views.get("panel1").vw.setTop((int) (0));
views.get("panel1").vw.setHeight((int) (height * 1.0 - 0.0));
views.get("panel1").vw.setLeft((int) (0));
views.get("panel1").vw.setWidth((int) (1.0 * width - 0.0));
// label4 spans 40-60% of the width. At width 1000 that is left 400 and width 200, and the
// centering below gives 500 - 100 = 400 again.
views.get("label4").vw.setLeft((int) (0.4 * width));
views.get("label4").vw.setWidth((int) (0.6 * width - 0.4 * width));
// Center these views horizontally (label4 is re-centered here after its first placement)
views.get("imageview2").vw.setLeft((int) (0.5 * width - ((int) (views.get("imageview2").vw.getWidth() / (double) 2))));
// Centered views keep their earlier widths, and each left is half the screen width minus half the
// view width. The casts truncate, so a 201-wide view on a 1000-wide screen gets left 400.
views.get("imageview1").vw.setLeft((int) (0.5 * width - ((int) (views.get("imageview1").vw.getWidth() / (double) 2))));
views.get("label2").vw.setLeft((int) (0.5 * width - ((int) (views.get("label2").vw.getWidth() / (double) 2))));
views.get("label1").vw.setLeft((int) (0.5 * width - ((int) (views.get("label1").vw.getWidth() / (double) 2))));
views.get("label4").vw.setLeft((int) (0.5 * width - ((int) (views.get("label4").vw.getWidth() / (double) 2))));
views.get("label3").vw.setLeft((int) (0.5 * width - ((int) (views.get("label3").vw.getWidth() / (double) 2))));
views.get("label6").vw.setLeft((int) (0.1 * width));
views.get("label6").vw.setWidth((int) (0.9 * width - 0.1 * width));
// wv gets the same full bounds as panel1.
views.get("wv").vw.setLeft((int) ((0.0 * width / 100) * 1));
views.get("wv").vw.setWidth((int) ((100.0 * width / 100) * 1));
views.get("wv").vw.setTop((int) ((0.0 * height / 100) * 1));
views.get("wv").vw.setHeight((int) ((100.0 * height / 100) * 1));
// Vertical bands are fractions of the height: imageview2 takes 5-25% and label4 25-28%, then
// label2, label3 and label6 follow in 3% steps from 47%.
views.get("imageview2").vw.setTop((int) (0.05 * height));
views.get("imageview2").vw.setHeight((int) (0.25 * height - 0.05 * height));
views.get("label4").vw.setTop((int) (0.25 * height));
views.get("label4").vw.setHeight((int) (0.28 * height - 0.25 * height));
views.get("label2").vw.setTop((int) (0.47 * height));
views.get("label2").vw.setHeight((int) (0.5 * height - 0.47 * height));
views.get("label3").vw.setTop((int) (0.5 * height));
views.get("label3").vw.setHeight((int) (0.53 * height - 0.5 * height));
views.get("label6").vw.setTop((int) (0.53 * height));
views.get("label6").vw.setHeight((int) (0.56 * height - 0.53 * height));
// Landscape layout
if (BA.ObjectToBoolean(String.valueOf(!anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()))) { 
views.get("imageview1").vw.setTop((int) (0.7 * height));
views.get("imageview1").vw.setHeight((int) (0.85 * height - 0.7 * height));
views.get("label1").vw.setTop((int) (0.85 * height));
views.get("label1").vw.setHeight((int) (height * 0.9 - 0.85 * height));
views.get("label5").vw.setLeft((int) (0.4 * width));
views.get("label5").vw.setWidth((int) (0.5 * width - 0.4 * width));
views.get("label5").vw.setTop((int) (0.92 * height));
views.get("label5").vw.setHeight((int) (0.98 * height - 0.92 * height));
views.get("label7").vw.setLeft((int) (0.5 * width));
views.get("label7").vw.setWidth((int) (0.6 * width - 0.5 * width));
views.get("label7").vw.setTop((int) (0.92 * height));
views.get("label7").vw.setHeight((int) (0.98 * height - 0.92 * height));
}else {
// Portrait moves the bottom group down: imageview1 to 75-90% and label1 to 90-95%. label5 and
// label7 share the last 5% of the height, at 40-50% and 50-60% of the width.
views.get("imageview1").vw.setTop((int) (0.75 * height));
views.get("imageview1").vw.setHeight((int) (height * 0.9 - 0.75 * height));
views.get("label1").vw.setTop((int) (height * 0.9));
views.get("label1").vw.setHeight((int) (0.95 * height - height * 0.9));
views.get("label5").vw.setLeft((int) (0.4 * width));
views.get("label5").vw.setWidth((int) (0.5 * width - 0.4 * width));
views.get("label5").vw.setTop((int) (0.95 * height));
views.get("label5").vw.setHeight((int) (height * 1.0 - 0.95 * height));
views.get("label7").vw.setLeft((int) (0.5 * width));
views.get("label7").vw.setWidth((int) (0.6 * width - 0.5 * width));
views.get("label7").vw.setTop((int) (0.95 * height));
views.get("label7").vw.setHeight((int) (height * 1.0 - 0.95 * height));
};
}
}
