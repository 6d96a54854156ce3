/*
 * Lays out a fixed set of named views as fractions of the size of the "tab3" view, which is first
 * stretched to the full width and height passed in. Each view is fetched from the views map by
 * name, and its left, top, width and height are set in turn. Most rows are measured against tab3,
 * and the button row is placed differently in portrait and landscape. The "dtpanel" block is
 * placed below "label13", and its own contents are measured against dtpanel, so the order of the
 * statements matters wherever a later view reads an earlier one's size.
 */
package poseidon.animamenu.box.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

/**
 * Holds a single static layout routine and keeps no state between calls.
 */
public class LS_tab3 {
/**
 * Each views.get lookup assumes the name is present; a missing key gives null and the following
 * .vw access throws. The ba, parent, LV, abc and scale arguments are not read here.
 */
public static void LS_general (BA ba, View parent, LayoutValues LV, Map abc, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
// Scaling runs before any explicit placement, so the setters below override position and size for
// each view they name.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// tab3 must be sized first, because every later fraction reads tab3's getWidth or getHeight.
views.get("tab3").vw.setLeft(0);
views.get("tab3").vw.setWidth((int)(width*1.0-0.0));
views.get("tab3").vw.setTop(0);
views.get("tab3").vw.setHeight((int)(1.0*height-0.0));
// label13 spans 2.5% to 97.5% of the width and the top 7.5% of the height. With width 1000 and
// height 2000 it gets left 25, width 950 and height 150.
views.get("label13").vw.setLeft((int)(views.get("tab3").vw.getWidth()*0.025));
views.get("label13").vw.setWidth((int)(views.get("tab3").vw.getWidth()*0.975-views.get("tab3").vw.getWidth()*0.025));
views.get("label13").vw.setTop(0);
views.get("label13").vw.setHeight((int)(views.get("tab3").vw.getHeight()*0.075-0.0));
// Rows on the left start at an absolute 10 pixels, and their width subtracts that 10 so the right
// edge lands at a fraction of tab3. For label27 the edge is half, giving width 490 when the width
// is 1000.
views.get("label27").vw.setLeft(10);
views.get("label27").vw.setWidth((int)(views.get("tab3").vw.getWidth()*0.5-10.0));
views.get("label27").vw.setTop((int)(views.get("tab3").vw.getHeight()*0.1));
// Each row is 7.5% tall and starts at a multiple of 10%. The int cast truncates the difference
// once, so with height 2000 the height is 350 - 200 = 150.
views.get("label27").vw.setHeight((int)(views.get("tab3").vw.getHeight()*0.175-views.get("tab3").vw.getHeight()*0.1));
// spinner3 shares label27's row and spans 52.5% to 99% of the width.
views.get("spinner3").vw.setLeft((int)(views.get("tab3").vw.getWidth()*0.525));
views.get("spinner3").vw.setWidth((int)(views.get("tab3").vw.getWidth()*0.99-views.get("tab3").vw.getWidth()*0.525));
views.get("spinner3").vw.setTop((int)(views.get("tab3").vw.getHeight()*0.1));
views.get("spinner3").vw.setHeight((int)(views.get("tab3").vw.getHeight()*0.175-views.get("tab3").vw.getHeight()*0.1));
// This row repeats the label-and-spinner split of the row above, at 20% of the height.
views.get("label1").vw.setLeft(10);
views.get("label1").vw.setWidth((int)(views.get("tab3").vw.getWidth()*0.5-10.0));
views.get("label1").vw.setTop((int)(views.get("tab3").vw.getHeight()*0.2));
views.get("label1").vw.setHeight((int)(views.get("tab3").vw.getHeight()*0.275-views.get("tab3").vw.getHeight()*0.2));
views.get("spinner1").vw.setLeft((int)(views.get("tab3").vw.getWidth()*0.525));
views.get("spinner1").vw.setWidth((int)(views.get("tab3").vw.getWidth()*0.99-views.get("tab3").vw.getWidth()*0.525));
views.get("spinner1").vw.setTop((int)(views.get("tab3").vw.getHeight()*0.2));
views.get("spinner1").vw.setHeight((int)(views.get("tab3").vw.getHeight()*0.275-views.get("tab3").vw.getHeight()*0.2));
// The 30% row is split into four cells at 10 px–15%, 15%–50%, 52.5%–62.5% and 62.5%–98%.
views.get("label14").vw.setLeft(10);
views.get("label14").vw.setWidth((int)(views.get("tab3").vw.getWidth()*0.15-10.0));
views.get("label14").vw.setTop((int)(views.get("tab3").vw.getHeight()*0.3));
views.get("label14").vw.setHeight((int)(views.get("tab3").vw.getHeight()*0.375-views.get("tab3").vw.getHeight()*0.3));
views.get("label16").vw.setLeft((int)(views.get("tab3").vw.getWidth()*0.15));
views.get("label16").vw.setWidth((int)(views.get("tab3").vw.getWidth()*0.5-views.get("tab3").vw.getWidth()*0.15));
views.get("label16").vw.setTop((int)(views.get("tab3").vw.getHeight()*0.3));
views.get("label16").vw.setHeight((int)(views.get("tab3").vw.getHeight()*0.375-views.get("tab3").vw.getHeight()*0.3));
views.get("label15").vw.setLeft((int)(views.get("tab3").vw.getWidth()*0.525));
views.get("label15").vw.setWidth((int)(views.get("tab3").vw.getWidth()*0.625-views.get("tab3").vw.getWidth()*0.525));
views.get("label15").vw.setTop((int)(views.get("tab3").vw.getHeight()*0.3));
views.get("label15").vw.setHeight((int)(views.get("tab3").vw.getHeight()*0.375-views.get("tab3").vw.getHeight()*0.3));
views.get("label17").vw.setLeft((int)(views.get("tab3").vw.getWidth()*0.625));
views.get("label17").vw.setWidth((int)(views.get("tab3").vw.getWidth()*0.98-views.get("tab3").vw.getWidth()*0.625));
views.get("label17").vw.setTop((int)(views.get("tab3").vw.getHeight()*0.3));
views.get("label17").vw.setHeight((int)(views.get("tab3").vw.getHeight()*0.375-views.get("tab3").vw.getHeight()*0.3));
// The 40% row holds seven cells. Text fields and narrow labels alternate, each field 7.5% wide and
// each narrow label 2.5% wide.
views.get("label19").vw.setLeft(10);
views.get("label19").vw.setWidth((int)(views.get("tab3").vw.getWidth()*0.275-10.0));
views.get("label19").vw.setTop((int)(views.get("tab3").vw.getHeight()*0.4));
views.get("label19").vw.setHeight((int)(views.get("tab3").vw.getHeight()*0.475-views.get("tab3").vw.getHeight()*0.4));
views.get("edittext14").vw.setLeft((int)(views.get("tab3").vw.getWidth()*0.295));
views.get("edittext14").vw.setWidth((int)(views.get("tab3").vw.getWidth()*0.37-views.get("tab3").vw.getWidth()*0.295));
views.get("edittext14").vw.setTop((int)(views.get("tab3").vw.getHeight()*0.4));
views.get("edittext14").vw.setHeight((int)(views.get("tab3").vw.getHeight()*0.475-views.get("tab3").vw.getHeight()*0.4));
views.get("label22").vw.setLeft((int)(views.get("tab3").vw.getWidth()*0.37));
views.get("label22").vw.setWidth((int)(views.get("tab3").vw.getWidth()*0.395-views.get("tab3").vw.getWidth()*0.37));
views.get("label22").vw.setTop((int)(views.get("tab3").vw.getHeight()*0.4));
views.get("label22").vw.setHeight((int)(views.get("tab3").vw.getHeight()*0.475-views.get("tab3").vw.getHeight()*0.4));
views.get("edittext12").vw.setLeft((int)(views.get("tab3").vw.getWidth()*0.395));
views.get("edittext12").vw.setWidth((int)(views.get("tab3").vw.getWidth()*0.47-views.get("tab3").vw.getWidth()*0.395));
views.get("edittext12").vw.setTop((int)(views.get("tab3").vw.getHeight()*0.4));
views.get("edittext12").vw.setHeight((int)(views.get("tab3").vw.getHeight()*0.475-views.get("tab3").vw.getHeight()*0.4));
views.get("label21").vw.setLeft((int)(views.get("tab3").vw.getWidth()*0.525));
// label21's right edge is 80% of the width minus 10 pixels, while edittext15 starts at 79%. At
// width 1000 both values are 790, so the two meet. At width 500 label21 ends at 390 and edittext15
// starts at 395.
views.get("label21").vw.setWidth((int)(views.get("tab3").vw.getWidth()*0.8-10.0-views.get("tab3").vw.getWidth()*0.525));
views.get("label21").vw.setTop((int)(views.get("tab3").vw.getHeight()*0.4));
views.get("label21").vw.setHeight((int)(views.get("tab3").vw.getHeight()*0.475-views.get("tab3").vw.getHeight()*0.4));
views.get("edittext15").vw.setLeft((int)(views.get("tab3").vw.getWidth()*0.79));
views.get("edittext15").vw.setWidth((int)(views.get("tab3").vw.getWidth()*0.865-views.get("tab3").vw.getWidth()*0.79));
views.get("edittext15").vw.setTop((int)(views.get("tab3").vw.getHeight()*0.4));
views.get("edittext15").vw.setHeight((int)(views.get("tab3").vw.getHeight()*0.475-views.get("tab3").vw.getHeight()*0.4));
views.get("label23").vw.setLeft((int)(views.get("tab3").vw.getWidth()*0.865));
views.get("label23").vw.setWidth((int)(views.get("tab3").vw.getWidth()*0.89-views.get("tab3").vw.getWidth()*0.865));
views.get("label23").vw.setTop((int)(views.get("tab3").vw.getHeight()*0.4));
views.get("label23").vw.setHeight((int)(views.get("tab3").vw.getHeight()*0.475-views.get("tab3").vw.getHeight()*0.4));
views.get("edittext16").vw.setLeft((int)(views.get("tab3").vw.getWidth()*0.89));
views.get("edittext16").vw.setWidth((int)(views.get("tab3").vw.getWidth()*0.965-views.get("tab3").vw.getWidth()*0.89));
views.get("edittext16").vw.setTop((int)(views.get("tab3").vw.getHeight()*0.4));
views.get("edittext16").vw.setHeight((int)(views.get("tab3").vw.getHeight()*0.475-views.get("tab3").vw.getHeight()*0.4));
// The 50% and 60% rows each pair a label up to 40% with a field from 41% to 96.5%.
views.get("label24").vw.setLeft(10);
views.get("label24").vw.setWidth((int)(views.get("tab3").vw.getWidth()*0.4-10.0));
views.get("label24").vw.setTop((int)(views.get("tab3").vw.getHeight()*0.5));
views.get("label24").vw.setHeight((int)(views.get("tab3").vw.getHeight()*0.575-views.get("tab3").vw.getHeight()*0.5));
views.get("edittext13").vw.setLeft((int)(views.get("tab3").vw.getWidth()*0.41));
views.get("edittext13").vw.setWidth((int)(views.get("tab3").vw.getWidth()*0.965-views.get("tab3").vw.getWidth()*0.41));
views.get("edittext13").vw.setTop((int)(views.get("tab3").vw.getHeight()*0.5));
views.get("edittext13").vw.setHeight((int)(views.get("tab3").vw.getHeight()*0.575-views.get("tab3").vw.getHeight()*0.5));
views.get("label25").vw.setLeft(10);
views.get("label25").vw.setWidth((int)(views.get("tab3").vw.getWidth()*0.4-10.0));
views.get("label25").vw.setTop((int)(views.get("tab3").vw.getHeight()*0.6));
views.get("label25").vw.setHeight((int)(views.get("tab3").vw.getHeight()*0.675-views.get("tab3").vw.getHeight()*0.6));
views.get("edittext17").vw.setLeft((int)(views.get("tab3").vw.getWidth()*0.41));
views.get("edittext17").vw.setWidth((int)(views.get("tab3").vw.getWidth()*0.965-views.get("tab3").vw.getWidth()*0.41));
views.get("edittext17").vw.setTop((int)(views.get("tab3").vw.getHeight()*0.6));
views.get("edittext17").vw.setHeight((int)(views.get("tab3").vw.getHeight()*0.675-views.get("tab3").vw.getHeight()*0.6));
// The orientation flag is turned into a String and back to a boolean before branching. Both
// branches place the same two views, so button6 and checkresponse are always positioned.
if (BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait()))) {
// In portrait the two views are stacked. Each spans 5% to 95% of the width and is 7.5% tall, at
// 75% and 85% of the height.
views.get("button6").vw.setLeft((int)(views.get("tab3").vw.getWidth()*0.05));
views.get("button6").vw.setWidth((int)(views.get("tab3").vw.getWidth()*0.95-views.get("tab3").vw.getWidth()*0.05));
views.get("button6").vw.setTop((int)(views.get("tab3").vw.getHeight()*0.75));
views.get("button6").vw.setHeight((int)(views.get("tab3").vw.getHeight()*0.825-views.get("tab3").vw.getHeight()*0.75));
views.get("checkresponse").vw.setLeft((int)(views.get("tab3").vw.getWidth()*0.05));
views.get("checkresponse").vw.setWidth((int)(views.get("tab3").vw.getWidth()*0.95-views.get("tab3").vw.getWidth()*0.05));
views.get("checkresponse").vw.setTop((int)(views.get("tab3").vw.getHeight()*0.85));
views.get("checkresponse").vw.setHeight((int)(views.get("tab3").vw.getHeight()*0.925-views.get("tab3").vw.getHeight()*0.85));
}
else {
// In landscape the two views sit side by side at 75% of the height and are each 12.5% tall:
// button6 from 5% to 45% and checkresponse from 55% to 95%.
views.get("button6").vw.setLeft((int)(views.get("tab3").vw.getWidth()*0.05));
views.get("button6").vw.setWidth((int)(views.get("tab3").vw.getWidth()*0.45-views.get("tab3").vw.getWidth()*0.05));
views.get("button6").vw.setTop((int)(views.get("tab3").vw.getHeight()*0.75));
views.get("button6").vw.setHeight((int)(views.get("tab3").vw.getHeight()*0.875-views.get("tab3").vw.getHeight()*0.75));
views.get("checkresponse").vw.setLeft((int)(views.get("tab3").vw.getWidth()*0.55));
views.get("checkresponse").vw.setWidth((int)(views.get("tab3").vw.getWidth()*0.95-views.get("tab3").vw.getWidth()*0.55));
views.get("checkresponse").vw.setTop((int)(views.get("tab3").vw.getHeight()*0.75));
views.get("checkresponse").vw.setHeight((int)(views.get("tab3").vw.getHeight()*0.875-views.get("tab3").vw.getHeight()*0.75));
}
// dtpanel spans 1% to 99% of the width.
views.get("dtpanel").vw.setLeft((int)(views.get("tab3").vw.getWidth()*0.01));
views.get("dtpanel").vw.setWidth((int)(views.get("tab3").vw.getWidth()*0.99-views.get("tab3").vw.getWidth()*0.01));
// The top is label13's bottom edge plus 0.5% of the height argument, so label13 must already be
// placed. With height 2000 this is 0 + 150 + 10 = 160.
views.get("dtpanel").vw.setTop((int)((double)(views.get("label13").vw.getTop()+views.get("label13").vw.getHeight())+height*0.005));
// The bottom is fixed at 55% of tab3's height, so the height is that minus the top computed above.
// With height 2000 it is 1100 - 160 = 940.
views.get("dtpanel").vw.setHeight((int)(views.get("tab3").vw.getHeight()*0.55-((double)(views.get("label13").vw.getTop()+views.get("label13").vw.getHeight())+height*0.005)));
// From here on, the fractions use dtpanel's width and height alone, without adding dtpanel's own
// left or top offset.
views.get("label18").vw.setLeft((int)(views.get("dtpanel").vw.getWidth()*0.35));
// label18, spinner2 and label20 share the band from 1% to 12.5% of dtpanel's height. Their
// horizontal ranges are 35%–57.5%, 47.5%–72.5% and 60%–67.5%.
views.get("label18").vw.setWidth((int)(views.get("dtpanel").vw.getWidth()*0.575-views.get("dtpanel").vw.getWidth()*0.35));
views.get("label18").vw.setTop((int)(views.get("dtpanel").vw.getHeight()*0.01));
views.get("label18").vw.setHeight((int)(views.get("dtpanel").vw.getHeight()*0.125-views.get("dtpanel").vw.getHeight()*0.01));
views.get("spinner2").vw.setLeft((int)(views.get("dtpanel").vw.getWidth()*0.475));
views.get("spinner2").vw.setWidth((int)(views.get("dtpanel").vw.getWidth()*0.725-views.get("dtpanel").vw.getWidth()*0.475));
views.get("spinner2").vw.setTop((int)(views.get("dtpanel").vw.getHeight()*0.01));
views.get("spinner2").vw.setHeight((int)(views.get("dtpanel").vw.getHeight()*0.125-views.get("dtpanel").vw.getHeight()*0.01));
views.get("label20").vw.setLeft((int)(views.get("dtpanel").vw.getWidth()*0.6));
views.get("label20").vw.setWidth((int)(views.get("dtpanel").vw.getWidth()*0.675-views.get("dtpanel").vw.getWidth()*0.6));
views.get("label20").vw.setTop((int)(views.get("dtpanel").vw.getHeight()*0.01));
views.get("label20").vw.setHeight((int)(views.get("dtpanel").vw.getHeight()*0.125-views.get("dtpanel").vw.getHeight()*0.01));
// dt fills the full panel width and the middle band from 20% to 80% of its height. With a panel
// height of 940 it gets top 188 and height 752 - 188 = 564.
views.get("dt").vw.setLeft(0);
views.get("dt").vw.setWidth((int)(views.get("dtpanel").vw.getWidth()-0.0));
views.get("dt").vw.setTop((int)(views.get("dtpanel").vw.getHeight()*0.2));
views.get("dt").vw.setHeight((int)(views.get("dtpanel").vw.getHeight()*0.8-views.get("dtpanel").vw.getHeight()*0.2));
// The two buttons share the bottom band from 82.5% to 99% of the panel height. button7 spans 10%
// to 40% of the width and button8 spans 60% to 90%.
views.get("button7").vw.setLeft((int)(views.get("dtpanel").vw.getWidth()*0.1));
views.get("button7").vw.setWidth((int)(views.get("dtpanel").vw.getWidth()*0.4-views.get("dtpanel").vw.getWidth()*0.1));
views.get("button7").vw.setTop((int)(views.get("dtpanel").vw.getHeight()*0.825));
views.get("button7").vw.setHeight((int)(views.get("dtpanel").vw.getHeight()*0.99-views.get("dtpanel").vw.getHeight()*0.825));
views.get("button8").vw.setLeft((int)(views.get("dtpanel").vw.getWidth()*0.6));
views.get("button8").vw.setWidth((int)(views.get("dtpanel").vw.getWidth()*0.9-views.get("dtpanel").vw.getWidth()*0.6));
views.get("button8").vw.setTop((int)(views.get("dtpanel").vw.getHeight()*0.825));
views.get("button8").vw.setHeight((int)(views.get("dtpanel").vw.getHeight()*0.99-views.get("dtpanel").vw.getHeight()*0.825));
}
}
