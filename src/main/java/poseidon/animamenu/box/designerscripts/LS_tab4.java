/*
 * Sizes and positions the views of one B4A designer layout on a tab that fills the whole X by Y
 * area. All views are first scaled by a fixed rate. Rows of labels, spinners and edit fields then
 * get their left edge and width as fractions of the tab's width. A panel is placed below the top
 * label, and its child views are sized from the panel's own width and height. Portrait checks
 * widen two edit fields and choose one of two placements for a button and two checkboxes, and each
 * step reads sizes written by earlier steps, so the order of the steps must be kept.
 */
package poseidon.animamenu.box.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_tab4 {

/**
 * X and Y are the width and height available to the tab. If a name is absent from views, get
 * returns null and the following .vw access throws NullPointerException. Every cast to int
 * truncates toward zero, so 75.2 becomes 75.
 */
public static void  LS_general (BA ba, View activity, LayoutValues LV, Map rateMap, Map <String, LayoutBuilder.ViewWrapperAndAnchor> views
        , int X, int Y, float rate) throws Exception {

	// The rate is set before scaleAll so that the scaling step uses it. Tops and heights that this
	// method never sets, such as label13p's, keep whatever the scaling produced.
	LayoutBuilder.setScaleRate(0.300);
		LayoutBuilder.scaleAll(views);
		// The tab4 size must be set first, because every width fraction below is read from it. For
		// example, when X is 1000 a factor of 0.45 puts a left edge at 450.
		views.get("tab4").vw.setLeft((int)(0d));
views.get("tab4").vw.setWidth((int)((X) - ((0d))));
views.get("tab4").vw.setTop((int)(0d));
views.get("tab4").vw.setHeight((int)((Y) - ((0d))));
views.get("label13p").vw.setLeft((int)(10d));
// Each width is the right edge minus the left edge. Here, with a tab width of 1000, the width is
// 975 minus 10, which is 965.
views.get("label13p").vw.setWidth((int)((views.get("tab4").vw.getWidth()*0.975d) - ((10d))));
views.get("label1p").vw.setLeft((int)(10d));
views.get("label1p").vw.setWidth((int)((views.get("tab4").vw.getWidth()*0.4d) - ((10d))));
views.get("spinner4").vw.setLeft((int)((views.get("tab4").vw.getWidth()*0.45d)));
views.get("spinner4").vw.setWidth((int)((views.get("tab4").vw.getWidth()*0.69d) - ((views.get("tab4").vw.getWidth()*0.45d))));
views.get("label14p").vw.setLeft((int)(10d));
views.get("label14p").vw.setWidth((int)((views.get("tab4").vw.getWidth()*0.15d) - ((10d))));
// This row of four labels runs side by side from 10 px to 98% of the width. There is a gap between
// 50% and 52.5%.
views.get("label16p").vw.setLeft((int)((views.get("tab4").vw.getWidth()*0.15d)));
views.get("label16p").vw.setWidth((int)((views.get("tab4").vw.getWidth()*0.5d) - ((views.get("tab4").vw.getWidth()*0.15d))));
views.get("label15p").vw.setLeft((int)((views.get("tab4").vw.getWidth()*0.525d)));
views.get("label15p").vw.setWidth((int)((views.get("tab4").vw.getWidth()*0.625d) - ((views.get("tab4").vw.getWidth()*0.525d))));
views.get("label17p").vw.setLeft((int)((views.get("tab4").vw.getWidth()*0.625d)));
views.get("label17p").vw.setWidth((int)((views.get("tab4").vw.getWidth()*0.98d) - ((views.get("tab4").vw.getWidth()*0.625d))));
views.get("label19p").vw.setLeft((int)(10d));
views.get("label19p").vw.setWidth((int)((views.get("tab4").vw.getWidth()*0.2d) - ((10d))));
// The edit field, a narrow label and another edit field run from 21% to 30%. With a width of 1000,
// label22p is 10 px wide.
views.get("edittext14p").vw.setLeft((int)((views.get("tab4").vw.getWidth()*0.21d)));
views.get("edittext14p").vw.setWidth((int)((views.get("tab4").vw.getWidth()*0.25d) - ((views.get("tab4").vw.getWidth()*0.21d))));
views.get("label22p").vw.setLeft((int)((views.get("tab4").vw.getWidth()*0.25d)));
views.get("label22p").vw.setWidth((int)((views.get("tab4").vw.getWidth()*0.26d) - ((views.get("tab4").vw.getWidth()*0.25d))));
views.get("edittext12p").vw.setLeft((int)((views.get("tab4").vw.getWidth()*0.26d)));
views.get("edittext12p").vw.setWidth((int)((views.get("tab4").vw.getWidth()*0.3d) - ((views.get("tab4").vw.getWidth()*0.26d))));
// The isPortrait result is passed through its string form to ObjectToBoolean. In portrait,
// edittext12p keeps its left edge but ends at 36% instead of 30%, so it is 100 px wide rather than
// 40 px for a width of 1000.
if (BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait()))) {views.get("edittext12p").vw.setLeft((int)((views.get("tab4").vw.getWidth()*0.26d)));
views.get("edittext12p").vw.setWidth((int)((views.get("tab4").vw.getWidth()*0.36d) - ((views.get("tab4").vw.getWidth()*0.26d))));
}views.get("label21p").vw.setLeft((int)((views.get("tab4").vw.getWidth()*0.525d)));
// The right edge is 10 px short of 72.5%. For a width of 1000 that gives 725 minus 535, which is
// 190, so the label ends at 715.
views.get("label21p").vw.setWidth((int)((views.get("tab4").vw.getWidth()*0.725d) - ((10d) + (views.get("tab4").vw.getWidth()*0.525d))));
// Starting at 71.7%, this row continues just to the right of label21p's end: edittext15p, label23p
// and edittext16p.
views.get("edittext15p").vw.setLeft((int)((views.get("tab4").vw.getWidth()*0.717d)));
views.get("edittext15p").vw.setWidth((int)((views.get("tab4").vw.getWidth()*0.757d) - ((views.get("tab4").vw.getWidth()*0.717d))));
views.get("label23p").vw.setLeft((int)((views.get("tab4").vw.getWidth()*0.757d)));
views.get("label23p").vw.setWidth((int)((views.get("tab4").vw.getWidth()*0.767d) - ((views.get("tab4").vw.getWidth()*0.757d))));
views.get("edittext16p").vw.setLeft((int)((views.get("tab4").vw.getWidth()*0.767d)));
views.get("edittext16p").vw.setWidth((int)((views.get("tab4").vw.getWidth()*0.807d) - ((views.get("tab4").vw.getWidth()*0.767d))));
// In portrait, edittext16p stretches to 86.7%, which is 100 px wide instead of 40 px for a width
// of 1000.
if (BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait()))) {views.get("edittext16p").vw.setLeft((int)((views.get("tab4").vw.getWidth()*0.767d)));
views.get("edittext16p").vw.setWidth((int)((views.get("tab4").vw.getWidth()*0.867d) - ((views.get("tab4").vw.getWidth()*0.767d))));
}views.get("label24p").vw.setLeft((int)(10d));
views.get("label24p").vw.setWidth((int)((views.get("tab4").vw.getWidth()*0.2d) - ((10d))));
views.get("edittext13p").vw.setLeft((int)((views.get("tab4").vw.getWidth()*0.21d)));
views.get("edittext13p").vw.setWidth((int)((views.get("tab4").vw.getWidth()*0.765d) - ((views.get("tab4").vw.getWidth()*0.21d))));
views.get("label25p").vw.setLeft((int)(10d));
views.get("label25p").vw.setWidth((int)((views.get("tab4").vw.getWidth()*0.2d) - ((10d))));
views.get("edittext17p").vw.setLeft((int)((views.get("tab4").vw.getWidth()*0.21d)));
views.get("edittext17p").vw.setWidth((int)((views.get("tab4").vw.getWidth()*0.765d) - ((views.get("tab4").vw.getWidth()*0.21d))));
// This horizontal placement of button9p is written again by both orientation branches at the end.
views.get("button9p").vw.setLeft((int)((views.get("tab4").vw.getWidth()*0.05d)));
views.get("button9p").vw.setWidth((int)((views.get("tab4").vw.getWidth()*0.95d) - ((views.get("tab4").vw.getWidth()*0.05d))));
// dtpanelp's size must be set before its children, which read its width and height. It spans 1% to
// 99% of the width.
views.get("dtpanelp").vw.setLeft((int)((views.get("tab4").vw.getWidth()*0.01d)));
views.get("dtpanelp").vw.setWidth((int)((views.get("tab4").vw.getWidth()*0.99d) - ((views.get("tab4").vw.getWidth()*0.01d))));
// The panel's top sits below label13p's bottom plus 0.5% of Y, and its bottom lies at 55% of
// tab4's height. For example, with label13p at top 20 and height 40, Y of 800 and tab height of
// 800, the top is 64 and the height is 440 minus 64, which is 376.
views.get("dtpanelp").vw.setTop((int)((views.get("label13p").vw.getTop()+views.get("label13p").vw.getHeight())+((Y*0.005d))));
views.get("dtpanelp").vw.setHeight((int)((views.get("tab4").vw.getHeight()*0.55d) - (((views.get("label13p").vw.getTop()+views.get("label13p").vw.getHeight())+((Y*0.005d)))) ));
// The top strip inside the panel holds label18p, spinner2p and label20p, each spanning 1% to 12.5%
// of the panel height.
views.get("label18p").vw.setLeft((int)((views.get("dtpanelp").vw.getWidth()*0.35d)));
views.get("label18p").vw.setWidth((int)((views.get("dtpanelp").vw.getWidth()*0.575d) - ((views.get("dtpanelp").vw.getWidth()*0.35d))));
views.get("label18p").vw.setTop((int)((views.get("dtpanelp").vw.getHeight()*0.01d)));
views.get("label18p").vw.setHeight((int)((views.get("dtpanelp").vw.getHeight()*0.125d) - ((views.get("dtpanelp").vw.getHeight()*0.01d))));
views.get("spinner2p").vw.setLeft((int)((views.get("dtpanelp").vw.getWidth()*0.475d)));
views.get("spinner2p").vw.setWidth((int)((views.get("dtpanelp").vw.getWidth()*0.725d) - ((views.get("dtpanelp").vw.getWidth()*0.475d))));
views.get("spinner2p").vw.setTop((int)((views.get("dtpanelp").vw.getHeight()*0.01d)));
views.get("spinner2p").vw.setHeight((int)((views.get("dtpanelp").vw.getHeight()*0.125d) - ((views.get("dtpanelp").vw.getHeight()*0.01d))));
views.get("label20p").vw.setLeft((int)((views.get("dtpanelp").vw.getWidth()*0.6d)));
views.get("label20p").vw.setWidth((int)((views.get("dtpanelp").vw.getWidth()*0.675d) - ((views.get("dtpanelp").vw.getWidth()*0.6d))));
views.get("label20p").vw.setTop((int)((views.get("dtpanelp").vw.getHeight()*0.01d)));
views.get("label20p").vw.setHeight((int)((views.get("dtpanelp").vw.getHeight()*0.125d) - ((views.get("dtpanelp").vw.getHeight()*0.01d))));
// dtp takes the full panel width and spans 20% to 80% of its height. With a height of 376 that
// gives a top of 75 and a height of 225.
views.get("dtp").vw.setLeft((int)(0d));
views.get("dtp").vw.setWidth((int)((views.get("dtpanelp").vw.getWidth()) - ((0d))));
views.get("dtp").vw.setTop((int)((views.get("dtpanelp").vw.getHeight()*0.2d)));
views.get("dtp").vw.setHeight((int)((views.get("dtpanelp").vw.getHeight()*0.8d) - ((views.get("dtpanelp").vw.getHeight()*0.2d))));
// Two buttons share the bottom strip of the panel, from 82.5% to 99% of its height.
views.get("button7p").vw.setLeft((int)((views.get("dtpanelp").vw.getWidth()*0.1d)));
views.get("button7p").vw.setWidth((int)((views.get("dtpanelp").vw.getWidth()*0.4d) - ((views.get("dtpanelp").vw.getWidth()*0.1d))));
views.get("button7p").vw.setTop((int)((views.get("dtpanelp").vw.getHeight()*0.825d)));
views.get("button7p").vw.setHeight((int)((views.get("dtpanelp").vw.getHeight()*0.99d) - ((views.get("dtpanelp").vw.getHeight()*0.825d))));
views.get("button8p").vw.setLeft((int)((views.get("dtpanelp").vw.getWidth()*0.6d)));
views.get("button8p").vw.setWidth((int)((views.get("dtpanelp").vw.getWidth()*0.9d) - ((views.get("dtpanelp").vw.getWidth()*0.6d))));
views.get("button8p").vw.setTop((int)((views.get("dtpanelp").vw.getHeight()*0.825d)));
views.get("button8p").vw.setHeight((int)((views.get("dtpanelp").vw.getHeight()*0.99d) - ((views.get("dtpanelp").vw.getHeight()*0.825d))));
// In portrait, button9p and the two checkboxes are stacked as full-width bands at 60–67.5%,
// 70–77.5% and 80–87.5% of tab4's height.
if (BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait()))) {views.get("button9p").vw.setLeft((int)((views.get("tab4").vw.getWidth()*0.05d)));
views.get("button9p").vw.setWidth((int)((views.get("tab4").vw.getWidth()*0.95d) - ((views.get("tab4").vw.getWidth()*0.05d))));
views.get("button9p").vw.setTop((int)((views.get("tab4").vw.getHeight()*0.6d)));
views.get("button9p").vw.setHeight((int)((views.get("tab4").vw.getHeight()*0.675d) - ((views.get("tab4").vw.getHeight()*0.6d))));
views.get("checkpreloaded").vw.setLeft((int)((views.get("tab4").vw.getWidth()*0.05d)));
views.get("checkpreloaded").vw.setWidth((int)((views.get("tab4").vw.getWidth()*0.95d) - ((views.get("tab4").vw.getWidth()*0.05d))));
views.get("checkpreloaded").vw.setTop((int)((views.get("tab4").vw.getHeight()*0.7d)));
views.get("checkpreloaded").vw.setHeight((int)((views.get("tab4").vw.getHeight()*0.775d) - ((views.get("tab4").vw.getHeight()*0.7d))));
views.get("checkekkrpreloaded").vw.setLeft((int)((views.get("tab4").vw.getWidth()*0.05d)));
views.get("checkekkrpreloaded").vw.setWidth((int)((views.get("tab4").vw.getWidth()*0.95d) - ((views.get("tab4").vw.getWidth()*0.05d))));
views.get("checkekkrpreloaded").vw.setTop((int)((views.get("tab4").vw.getHeight()*0.8d)));
views.get("checkekkrpreloaded").vw.setHeight((int)((views.get("tab4").vw.getHeight()*0.875d) - ((views.get("tab4").vw.getHeight()*0.8d))));
 } else {views.get("button9p").vw.setLeft((int)((X*0.25d)));
views.get("button9p").vw.setWidth((int)((X*0.75d) - ((X*0.25d))));
// The button's top is edittext17p's bottom plus 2% of Y, and its height is 10% of Y. With Y of 800
// and that bottom at 500, the top is 516 and the height is 80.
views.get("button9p").vw.setTop((int)((views.get("edittext17p").vw.getTop()+views.get("edittext17p").vw.getHeight())+((Y*0.02d))));
views.get("button9p").vw.setHeight((int)(((views.get("edittext17p").vw.getTop()+views.get("edittext17p").vw.getHeight())+((Y*0.12d))) - (((views.get("edittext17p").vw.getTop()+views.get("edittext17p").vw.getHeight())+((Y*0.02d)))) ));
views.get("checkpreloaded").vw.setLeft((int)((X*0.05d)));
views.get("checkpreloaded").vw.setWidth((int)((X*0.475d) - ((X*0.05d))));
// Both checkboxes share a top at button9p's bottom plus 2% of Y and a height of 11% of Y. With the
// numbers above, the top is 612 and the height is 88.
views.get("checkpreloaded").vw.setTop((int)((views.get("button9p").vw.getTop()+views.get("button9p").vw.getHeight())+((Y*0.02d))));
views.get("checkpreloaded").vw.setHeight((int)(((views.get("button9p").vw.getTop()+views.get("button9p").vw.getHeight())+((Y*0.13d))) - (((views.get("button9p").vw.getTop()+views.get("button9p").vw.getHeight())+((Y*0.02d)))) ));
// This checkbox sits beside checkpreloaded, spanning 52.5% to 95% of X, while checkpreloaded spans
// 5% to 47.5%.
views.get("checkekkrpreloaded").vw.setLeft((int)((X*0.525d)));
views.get("checkekkrpreloaded").vw.setWidth((int)((X*0.95d) - ((X*0.525d))));
views.get("checkekkrpreloaded").vw.setTop((int)((views.get("button9p").vw.getTop()+views.get("button9p").vw.getHeight())+((Y*0.02d))));
views.get("checkekkrpreloaded").vw.setHeight((int)(((views.get("button9p").vw.getTop()+views.get("button9p").vw.getHeight())+((Y*0.13d))) - (((views.get("button9p").vw.getTop()+views.get("button9p").vw.getHeight())+((Y*0.02d)))) ));
}
}
}
