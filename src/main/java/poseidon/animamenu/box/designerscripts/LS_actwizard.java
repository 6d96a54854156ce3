/*
 * Sizes and places the views of one screen by hand, using the parent's width and height. Each size
 * is a fixed fraction, and each position is zero, a fraction, or a sum of sizes already given to
 * other views. The one static method gets a map from lower-case view names to wrapped views and
 * changes their bounds in place. Statements depend on their order, because many tops and lefts are
 * read back from views placed earlier in the same call. A left column of grids, 0.9 of the width,
 * is stacked top to bottom with narrow button columns in the last 0.1, and two panels and two
 * lists come last.
 */
package poseidon.animamenu.box.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_actwizard{

/**
 * Each lookup expects its name to be in views; a missing name makes get return null and the next
 * call throws. Every (int) cast truncates toward zero, so 0.9 * 333 gives 299.
 */
public static void LS_general(BA ba, View parent, LayoutValues layoutValues, Map props,
		Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3d);
// pnlshow covers the whole parent area.
views.get("pnlshow").vw.setWidth((int) (1.0 * width));
views.get("pnlshow").vw.setHeight((int) (1.0 * height));
	//Header panel:
views.get("maincats").vw.setWidth((int) (0.9 * width));
views.get("maincats").vw.setHeight((int) (0.1 * height));
// Each grid in this layout has a scroll view that gets the same bounds as the grid.
views.get("maincatsscroll").vw.setWidth((int) (0.9 * width));
views.get("maincatsscroll").vw.setHeight((int) (0.1 * height));
	//prodCatGrid
views.get("prodcatsgrid").vw.setWidth((int) (0.9 * width));
views.get("prodcatsgrid").vw.setHeight((int) (0.2 * height));
views.get("prodcatsgrid").vw.setLeft((int) (0));
// The top is maincats' height as set above, so this line must run after it; with height 2000 it is
// 200.
views.get("prodcatsgrid").vw.setTop((int) (views.get("maincats").vw.getHeight()));
views.get("prodcatsscroll").vw.setWidth((int) (0.9 * width));
views.get("prodcatsscroll").vw.setHeight((int) (0.2 * height));
views.get("prodcatsscroll").vw.setLeft((int) (0));
views.get("prodcatsscroll").vw.setTop((int) (views.get("maincats").vw.getHeight()));
// prodsgrid stacks below the category grid: with width 1000 and height 2000, its top is 200 + 400
// = 600 and its height is 700.
views.get("prodsgrid").vw.setTop((int) (views.get("maincats").vw.getHeight()+views.get("prodcatsgrid").vw.getHeight()));
views.get("prodsgrid").vw.setLeft((int) (0));
views.get("prodsgrid").vw.setWidth((int) (0.9 * width));
views.get("prodsgrid").vw.setHeight((int) (0.35 * height));
views.get("prodsscroll").vw.setTop((int) (views.get("maincats").vw.getHeight()+views.get("prodcatsgrid").vw.getHeight()));
views.get("prodsscroll").vw.setLeft((int) (0));
views.get("prodsscroll").vw.setWidth((int) (0.9 * width));
views.get("prodsscroll").vw.setHeight((int) (0.35 * height));
// Three buttons share a row under prodsgrid, at 600 + 700 = 1300. Each is 0.3 of the width, so
// together they fill the 0.9 column, with lefts 0, 300 and 600.
views.get("btnidio").vw.setTop((int) (views.get("maincats").vw.getHeight()+views.get("prodcatsgrid").vw.getHeight()+views.get("prodsgrid").vw.getHeight()));
views.get("btnidio").vw.setLeft((int) (0));
views.get("btnidio").vw.setWidth((int) (0.3 * width));
views.get("btnidio").vw.setHeight((int) (0.08 * height));
views.get("btnadd").vw.setTop((int) (views.get("maincats").vw.getHeight()+views.get("prodcatsgrid").vw.getHeight()+views.get("prodsgrid").vw.getHeight()));
// btnadd starts where btnidio ends, reading the width set just above.
views.get("btnadd").vw.setLeft((int) (views.get("btnidio").vw.getWidth()));
views.get("btnadd").vw.setWidth((int) (0.3 * width));
views.get("btnadd").vw.setHeight((int) (0.08 * height));
views.get("btnremove").vw.setTop((int) (views.get("maincats").vw.getHeight()+views.get("prodcatsgrid").vw.getHeight()+views.get("prodsgrid").vw.getHeight()));
views.get("btnremove").vw.setLeft((int) (views.get("btnidio").vw.getWidth()+views.get("btnadd").vw.getWidth()));
views.get("btnremove").vw.setWidth((int) (0.3 * width));
views.get("btnremove").vw.setHeight((int) (0.08 * height));
// idiogrid sits below the button row at 1300 + 160 = 1460, and its height of 540 puts its bottom
// at 2000 for height 2000.
views.get("idiogrid").vw.setTop((int) (views.get("maincats").vw.getHeight()+views.get("prodcatsgrid").vw.getHeight()+views.get("prodsgrid").vw.getHeight()+views.get("btnidio").vw.getHeight()));
views.get("idiogrid").vw.setLeft((int) (0));
views.get("idiogrid").vw.setHeight((int) (0.27 * height));
views.get("idiogrid").vw.setWidth((int) (0.9 * width));
views.get("idioscroll").vw.setTop((int) (views.get("maincats").vw.getHeight()+views.get("prodcatsgrid").vw.getHeight()+views.get("prodsgrid").vw.getHeight()+views.get("btnidio").vw.getHeight()));
views.get("idioscroll").vw.setLeft((int) (0));
// idioscroll uses 0.275 instead of 0.27, so it is 550 tall against idiogrid's 540 for height 2000.
views.get("idioscroll").vw.setHeight((int) (0.275 * height));
views.get("idioscroll").vw.setWidth((int) (0.9 * width));
// The category buttons form a column in the remaining 0.1 of the width: the left is prodcatsgrid's
// width (900 for width 1000), and the first top matches that grid's top.
views.get("btnaddcat").vw.setTop((int) (views.get("prodcatsgrid").vw.getTop()));
views.get("btnaddcat").vw.setLeft((int) (views.get("prodcatsgrid").vw.getWidth()));
views.get("btnaddcat").vw.setWidth((int) (0.1 * width));
views.get("btnaddcat").vw.setHeight((int) (0.1 * height));
// Each later button in a column starts at the previous one's top plus its height, so these blocks
// must keep their order.
views.get("btnremovecat").vw.setTop((int) (views.get("btnaddcat").vw.getTop()+views.get("btnaddcat").vw.getHeight()));
views.get("btnremovecat").vw.setLeft((int) (views.get("prodcatsgrid").vw.getWidth()));
views.get("btnremovecat").vw.setWidth((int) (0.1 * width));
views.get("btnremovecat").vw.setHeight((int) (0.1 * height));
// The product buttons take 0.11 + 0.11 + 0.13 = 0.35 of the height, the same as prodsgrid, so
// btnselect ends level with that grid at 1300.
views.get("btnaddprod").vw.setTop((int) (views.get("prodsgrid").vw.getTop()));
views.get("btnaddprod").vw.setLeft((int) (views.get("prodsgrid").vw.getWidth()));
views.get("btnaddprod").vw.setWidth((int) (0.1 * width));
views.get("btnaddprod").vw.setHeight((int) (0.11 * height));
views.get("btnremoveprod").vw.setTop(views.get("btnaddprod").vw.getTop()+views.get("btnaddprod").vw.getHeight());
views.get("btnremoveprod").vw.setLeft(views.get("prodsgrid").vw.getWidth());
views.get("btnremoveprod").vw.setWidth((int) (0.1 * width));
views.get("btnremoveprod").vw.setHeight((int) (0.11 * height));
views.get("btnselect").vw.setTop((int) (views.get("btnremoveprod").vw.getTop()+views.get("btnremoveprod").vw.getHeight()));
views.get("btnselect").vw.setLeft((int) (views.get("prodsgrid").vw.getWidth()));
views.get("btnselect").vw.setWidth((int) (0.1 * width));
views.get("btnselect").vw.setHeight((int) (0.13 * height));
// The three buttons beside idiogrid are each 0.09 of the height, 0.27 in all, which matches
// idiogrid's height.
views.get("btnaddsyn").vw.setTop((int) (views.get("idiogrid").vw.getTop()));
views.get("btnaddsyn").vw.setLeft((int) (views.get("idiogrid").vw.getWidth()));
views.get("btnaddsyn").vw.setWidth((int) (0.1 * width));
views.get("btnaddsyn").vw.setHeight((int) (0.09 * height));
views.get("btnremovesyn").vw.setTop((int) (views.get("btnaddsyn").vw.getTop()+views.get("btnaddsyn").vw.getHeight()));
views.get("btnremovesyn").vw.setLeft((int) (views.get("idiogrid").vw.getWidth()));
views.get("btnremovesyn").vw.setWidth((int) (0.1 * width));
views.get("btnremovesyn").vw.setHeight((int) (0.09 * height));
views.get("btncopyselect").vw.setTop((int) (views.get("btnremovesyn").vw.getTop()+views.get("btnremovesyn").vw.getHeight()));
views.get("btncopyselect").vw.setLeft((int) (views.get("idiogrid").vw.getWidth()));
views.get("btncopyselect").vw.setWidth((int) (0.1 * width));
views.get("btncopyselect").vw.setHeight((int) (0.09 * height));
	//upper panel
views.get("pnlhit1").vw.setWidth((int) (0.85 * width));
views.get("pnlhit1").vw.setHeight((int) (1.0 * height));
views.get("pnlhit1").vw.setTop((int) (0));
views.get("pnlhit1").vw.setLeft((int) (0));
views.get("pnlhit2").vw.setWidth((int) (0.15 * width));
views.get("pnlhit2").vw.setHeight((int) (0.75 * height));
// pnlhit2 starts at pnlhit1's right edge, so the two panels split the width 0.85 to 0.15; pnlhit2
// stops at 0.75 of the height.
views.get("pnlhit2").vw.setLeft((int) (views.get("pnlhit1").vw.getWidth()));
views.get("pnlhit2").vw.setTop((int) (0));
	//lists are aligned to the right edge, below the full height
views.get("listactions").vw.setWidth((int) (0.15 * width));
views.get("listactions").vw.setHeight((int) (height * 0.25));
views.get("listactions").vw.setTop((int) (1.0 * height));
// The width must be set first because the left is computed from it: for width 1000 and height
// 2000, the left is 1000 - 150 = 850 and the top is 2000.
views.get("listactions").vw.setLeft((int) (1.0 * width - views.get("listactions").vw.getWidth()));
views.get("listtypes").vw.setWidth((int) (0.15 * width));
views.get("listtypes").vw.setHeight((int) (height * 0.25));
views.get("listtypes").vw.setTop((int) (1.0 * height));
views.get("listtypes").vw.setLeft((int) (1.0 * width - views.get("listtypes").vw.getWidth()));
}
}
