/*
 * Lays out one screen by computing absolute bounds for named views from the available width,
 * height and scale: a full-width header, a left column of nine stacked option rows that each hold
 * an icon and a label, a content view on the right 75%, and a footer under that content view
 * holding seven equal buttons above six labels in two columns. Designer sizes are first scaled as
 * a whole, then each listed view's bounds are overwritten. The overwrite order matters, because
 * later views read the already stored, int-truncated bounds of earlier ones. The header must come
 * before the option column and content view, the footer before the content view, and each option
 * row before its icon and label. Intermediate measures such as the row gap, row index and button
 * width are carried as strings through BA.NumberToString and parsed back with Double.parseDouble
 * wherever they are used.
 */
package poseidon.animamenu.box.designerscripts;

import anywheresoftware.b4a.BA;

/**
 * Has no fields, so nothing is kept between calls; all state lives in the views passed in.
 */
public class LS_pliromimegabox {

    /**
     * Every key looked up here must be present in views, otherwise views.get returns null and the
     * following .vw access throws a NullPointerException. The parameters ba, node, lv and options
     * are not read in this body; width, height and scale drive every bound.
     */
    public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View node, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map options, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
// The scale rate and scaleAll must run before the explicit placement: they resize all views from
// their designer values, and the header's top and height, which this method never sets, are taken
// from that scaled result.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
    anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

  //HEADER 100%
views.get("lblheader").vw.setLeft((int)(0d));
// width * 1.0 - 0 is just the full width, so with left 0 the header spans the whole screen.
views.get("lblheader").vw.setWidth((int)((width) * 1.0 -0d));
// The footer is a fixed 150 * scale pixels tall, pinned to the bottom and covering the right three
// quarters. Example at width 1280, height 800, scale 1: height 150, top 650, left 320, width 960.
views.get("pnlfooter").vw.setHeight((int)(150d * scale));
views.get("pnlfooter").vw.setTop((int)((height) * 1.0 - views.get("pnlfooter").vw.getHeight()));
views.get("pnlfooter").vw.setLeft((int)((width) * 0.25));
views.get("pnlfooter").vw.setWidth((int)((width) * 1.0 - (width) * 0.25));
views.get("pnloptions").vw.setLeft((int)(0d));
// The option column starts at the header's bottom and runs to the screen bottom, beside the footer
// rather than above it. Example with header top 0 and height 60: top 60, height 740, width 320.
views.get("pnloptions").vw.setTop((int)(views.get("lblheader").vw.getTop() + views.get("lblheader").vw.getHeight()));
views.get("pnloptions").vw.setHeight((int)((height) * 1.0 - (views.get("lblheader").vw.getTop() + views.get("lblheader").vw.getHeight())));
views.get("pnloptions").vw.setWidth((int)((width) * 0.25));
// Gap of 15 * scale pixels between rows. Each use parses it back, so it stays a double (15.0 at
// scale 1) until the final int cast.
String spacing = BA.NumberToString(15d * scale);
// Every option row starts 100 * scale to the left of the column's left edge. Its width is 95% of
// the column plus that offset, so the right edge lands at 95% of the column width. Example: 0.95 *
// 320 = 304, giving width 404.
views.get("paneloption4").vw.setLeft((int)(0 - 100d * scale));
views.get("paneloption4").vw.setWidth((int)((views.get("pnloptions").vw.getWidth()) * 0.95 - (0 - 100d * scale)));
// Row 1 uses the general row formula with the index written out as 1. Its top is one gap, and in
// its height the + gap - gap terms cancel, leaving one eighth of the column height times 0.7.
// Example: 740 / 8 * 0.7 = 64.75, truncated to 64.
views.get("paneloption4").vw.setTop((int)(Double.parseDouble(spacing)));
views.get("paneloption4").vw.setHeight((int)((views.get("pnloptions").vw.getHeight()) / Double.parseDouble("8") * 0.7 * Double.parseDouble("1") + Double.parseDouble(spacing) * Double.parseDouble("1") - Double.parseDouble(spacing)));
// The icon's left of 100 * scale equals the row's negative offset, so its left edge sits at the
// column's own left edge. Its width, 100s + 25% - 100s, reduces to a quarter of the row width: 404
// * 0.25 = 101.
views.get("new").vw.setLeft((int)((100d * scale)));
views.get("new").vw.setWidth((int)((100d * scale) + (views.get("paneloption4").vw.getWidth()) * 0.25 - (100d * scale)));
// Icon and label both occupy the middle 60% of the row height. Example with row height 64: top
// 12.8 gives 12, height 51.2 - 12.8 = 38.4 gives 38.
views.get("new").vw.setTop((int)((views.get("paneloption4").vw.getHeight()) * 0.2));
views.get("new").vw.setHeight((int)((views.get("paneloption4").vw.getHeight()) * 0.8 - (views.get("paneloption4").vw.getHeight()) * 0.2));
// The label starts where the icon ends and fills to the row's right edge. Example: left 100 + 101
// = 201, width 404 - 201 = 203.
views.get("lblnew").vw.setLeft((int)((100d * scale) + (views.get("paneloption4").vw.getWidth()) * 0.25));
views.get("lblnew").vw.setWidth((int)((views.get("paneloption4").vw.getWidth()) - ((100d * scale) + (views.get("paneloption4").vw.getWidth()) * 0.25)));
views.get("lblnew").vw.setTop((int)((views.get("paneloption4").vw.getHeight()) * 0.2));
views.get("lblnew").vw.setHeight((int)((views.get("paneloption4").vw.getHeight()) * 0.8 - (views.get("paneloption4").vw.getHeight()) * 0.2));
//1-based row of the option panel being placed
String index = BA.NumberToString(Double.parseDouble("1") + 1);
views.get("paneloption3").vw.setLeft((int)(0 - 100d * scale));
views.get("paneloption3").vw.setWidth((int)((views.get("pnloptions").vw.getWidth()) * 0.95 - (0 - 100d * scale)));
// The top is (index - 1) unrounded row heights plus index gaps, so every row is preceded by
// exactly one gap. With index 1 this gives one gap, matching row 1. Example for index 2: 64.75 +
// 30 = 94.75, truncated to 94.
views.get("paneloption3").vw.setTop((int)((views.get("pnloptions").vw.getHeight()) / Double.parseDouble("8") * 0.7 * (Double.parseDouble(index) - 1) + Double.parseDouble(spacing) * Double.parseDouble(index)));
// The height is the bottom expression minus the top expression. Their gap terms are identical and
// cancel, so every row is one unrounded row height (64.75 gives 64) whatever the index.
views.get("paneloption3").vw.setHeight((int)(((views.get("pnloptions").vw.getHeight()) / Double.parseDouble("8") * 0.7 * Double.parseDouble(index) + Double.parseDouble(spacing) * Double.parseDouble(index)) - ((views.get("pnloptions").vw.getHeight()) / Double.parseDouble("8") * 0.7 * (Double.parseDouble(index) - 1) + Double.parseDouble(spacing) * Double.parseDouble(index))));
views.get("plirom").vw.setLeft((int)((100d * scale)));
views.get("plirom").vw.setWidth((int)((100d * scale) + (views.get("paneloption3").vw.getWidth()) * 0.25 - (100d * scale)));
views.get("plirom").vw.setTop((int)((views.get("paneloption3").vw.getHeight()) * 0.2));
views.get("plirom").vw.setHeight((int)((views.get("paneloption3").vw.getHeight()) * 0.8 - (views.get("paneloption3").vw.getHeight()) * 0.2));
views.get("lblplirom").vw.setLeft((int)((100d * scale) + (views.get("paneloption3").vw.getWidth()) * 0.25));
views.get("lblplirom").vw.setWidth((int)((views.get("paneloption3").vw.getWidth()) - ((100d * scale) + (views.get("paneloption3").vw.getWidth()) * 0.25)));
views.get("lblplirom").vw.setTop((int)((views.get("paneloption3").vw.getHeight()) * 0.2));
views.get("lblplirom").vw.setHeight((int)((views.get("paneloption3").vw.getHeight()) * 0.8 - (views.get("paneloption3").vw.getHeight()) * 0.2));
// The index becomes 3, so paneloption1 is the third row down.
index = BA.NumberToString(Double.parseDouble(index) + 1);
views.get("paneloption1").vw.setLeft((int)(0 - 100d * scale));
views.get("paneloption1").vw.setWidth((int)((views.get("pnloptions").vw.getWidth()) * 0.95 - (0 - 100d * scale)));
views.get("paneloption1").vw.setTop((int)((views.get("pnloptions").vw.getHeight()) / Double.parseDouble("8") * 0.7 * (Double.parseDouble(index) - 1) + Double.parseDouble(spacing) * Double.parseDouble(index)));
views.get("paneloption1").vw.setHeight((int)(((views.get("pnloptions").vw.getHeight()) / Double.parseDouble("8") * 0.7 * Double.parseDouble(index) + Double.parseDouble(spacing) * Double.parseDouble(index)) - ((views.get("pnloptions").vw.getHeight()) / Double.parseDouble("8") * 0.7 * (Double.parseDouble(index) - 1) + Double.parseDouble(spacing) * Double.parseDouble(index))));
views.get("prox").vw.setLeft((int)((100d * scale)));
views.get("prox").vw.setWidth((int)((100d * scale) + (views.get("paneloption1").vw.getWidth()) * 0.25 - (100d * scale)));
views.get("prox").vw.setTop((int)((views.get("paneloption1").vw.getHeight()) * 0.2));
views.get("prox").vw.setHeight((int)((views.get("paneloption1").vw.getHeight()) * 0.8 - (views.get("paneloption1").vw.getHeight()) * 0.2));
views.get("lblprox").vw.setLeft((int)((100d * scale) + (views.get("paneloption1").vw.getWidth()) * 0.25));
views.get("lblprox").vw.setWidth((int)((views.get("paneloption1").vw.getWidth()) - ((100d * scale) + (views.get("paneloption1").vw.getWidth()) * 0.25)));
views.get("lblprox").vw.setTop((int)((views.get("paneloption1").vw.getHeight()) * 0.2));
views.get("lblprox").vw.setHeight((int)((views.get("paneloption1").vw.getHeight()) * 0.8 - (views.get("paneloption1").vw.getHeight()) * 0.2));
// The index becomes 4, for paneloption2.
index = BA.NumberToString(Double.parseDouble(index) + 1);
views.get("paneloption2").vw.setLeft((int)(0 - 100d * scale));
views.get("paneloption2").vw.setWidth((int)((views.get("pnloptions").vw.getWidth()) * 0.95 - (0 - 100d * scale)));
views.get("paneloption2").vw.setTop((int)((views.get("pnloptions").vw.getHeight()) / Double.parseDouble("8") * 0.7 * (Double.parseDouble(index) - 1) + Double.parseDouble(spacing) * Double.parseDouble(index)));
views.get("paneloption2").vw.setHeight((int)(((views.get("pnloptions").vw.getHeight()) / Double.parseDouble("8") * 0.7 * Double.parseDouble(index) + Double.parseDouble(spacing) * Double.parseDouble(index)) - ((views.get("pnloptions").vw.getHeight()) / Double.parseDouble("8") * 0.7 * (Double.parseDouble(index) - 1) + Double.parseDouble(spacing) * Double.parseDouble(index))));
views.get("pel").vw.setLeft((int)((100d * scale)));
views.get("pel").vw.setWidth((int)((100d * scale) + (views.get("paneloption2").vw.getWidth()) * 0.25 - (100d * scale)));
views.get("pel").vw.setTop((int)((views.get("paneloption2").vw.getHeight()) * 0.2));
views.get("pel").vw.setHeight((int)((views.get("paneloption2").vw.getHeight()) * 0.8 - (views.get("paneloption2").vw.getHeight()) * 0.2));
views.get("lblpel").vw.setLeft((int)((100d * scale) + (views.get("paneloption2").vw.getWidth()) * 0.25));
views.get("lblpel").vw.setWidth((int)((views.get("paneloption2").vw.getWidth()) - ((100d * scale) + (views.get("paneloption2").vw.getWidth()) * 0.25)));
views.get("lblpel").vw.setTop((int)((views.get("paneloption2").vw.getHeight()) * 0.2));
views.get("lblpel").vw.setHeight((int)((views.get("paneloption2").vw.getHeight()) * 0.8 - (views.get("paneloption2").vw.getHeight()) * 0.2));
// The index becomes 5, for paneloption5.
index = BA.NumberToString(Double.parseDouble(index) + 1);
views.get("paneloption5").vw.setLeft((int)(0 - 100d * scale));
views.get("paneloption5").vw.setWidth((int)((views.get("pnloptions").vw.getWidth()) * 0.95 - (0 - 100d * scale)));
views.get("paneloption5").vw.setTop((int)((views.get("pnloptions").vw.getHeight()) / Double.parseDouble("8") * 0.7 * (Double.parseDouble(index) - 1) + Double.parseDouble(spacing) * Double.parseDouble(index)));
views.get("paneloption5").vw.setHeight((int)(((views.get("pnloptions").vw.getHeight()) / Double.parseDouble("8") * 0.7 * Double.parseDouble(index) + Double.parseDouble(spacing) * Double.parseDouble(index)) - ((views.get("pnloptions").vw.getHeight()) / Double.parseDouble("8") * 0.7 * (Double.parseDouble(index) - 1) + Double.parseDouble(spacing) * Double.parseDouble(index))));
views.get("print").vw.setLeft((int)((100d * scale)));
views.get("print").vw.setWidth((int)((100d * scale) + (views.get("paneloption5").vw.getWidth()) * 0.25 - (100d * scale)));
views.get("print").vw.setTop((int)((views.get("paneloption5").vw.getHeight()) * 0.2));
views.get("print").vw.setHeight((int)((views.get("paneloption5").vw.getHeight()) * 0.8 - (views.get("paneloption5").vw.getHeight()) * 0.2));
views.get("lblprint").vw.setLeft((int)((100d * scale) + (views.get("paneloption5").vw.getWidth()) * 0.25));
views.get("lblprint").vw.setWidth((int)((views.get("paneloption5").vw.getWidth()) - ((100d * scale) + (views.get("paneloption5").vw.getWidth()) * 0.25)));
views.get("lblprint").vw.setTop((int)((views.get("paneloption5").vw.getHeight()) * 0.2));
views.get("lblprint").vw.setHeight((int)((views.get("paneloption5").vw.getHeight()) * 0.8 - (views.get("paneloption5").vw.getHeight()) * 0.2));
// The index becomes 6, for paneloption6.
index = BA.NumberToString(Double.parseDouble(index) + 1);
views.get("paneloption6").vw.setLeft((int)(0 - 100d * scale));
views.get("paneloption6").vw.setWidth((int)((views.get("pnloptions").vw.getWidth()) * 0.95 - (0 - 100d * scale)));
views.get("paneloption6").vw.setTop((int)((views.get("pnloptions").vw.getHeight()) / Double.parseDouble("8") * 0.7 * (Double.parseDouble(index) - 1) + Double.parseDouble(spacing) * Double.parseDouble(index)));
views.get("paneloption6").vw.setHeight((int)(((views.get("pnloptions").vw.getHeight()) / Double.parseDouble("8") * 0.7 * Double.parseDouble(index) + Double.parseDouble(spacing) * Double.parseDouble(index)) - ((views.get("pnloptions").vw.getHeight()) / Double.parseDouble("8") * 0.7 * (Double.parseDouble(index) - 1) + Double.parseDouble(spacing) * Double.parseDouble(index))));
views.get("cards1").vw.setLeft((int)((100d * scale)));
views.get("cards1").vw.setWidth((int)((100d * scale) + (views.get("paneloption6").vw.getWidth()) * 0.25 - (100d * scale)));
views.get("cards1").vw.setTop((int)((views.get("paneloption6").vw.getHeight()) * 0.2));
views.get("cards1").vw.setHeight((int)((views.get("paneloption6").vw.getHeight()) * 0.8 - (views.get("paneloption6").vw.getHeight()) * 0.2));
views.get("lblcards1").vw.setLeft((int)((100d * scale) + (views.get("paneloption6").vw.getWidth()) * 0.25));
views.get("lblcards1").vw.setWidth((int)((views.get("paneloption6").vw.getWidth()) - ((100d * scale) + (views.get("paneloption6").vw.getWidth()) * 0.25)));
views.get("lblcards1").vw.setTop((int)((views.get("paneloption6").vw.getHeight()) * 0.2));
views.get("lblcards1").vw.setHeight((int)((views.get("paneloption6").vw.getHeight()) * 0.8 - (views.get("paneloption6").vw.getHeight()) * 0.2));
// The index becomes 7, for paneloption7.
index = BA.NumberToString(Double.parseDouble(index) + 1);
views.get("paneloption7").vw.setLeft((int)(0 - 100d * scale));
views.get("paneloption7").vw.setWidth((int)((views.get("pnloptions").vw.getWidth()) * 0.95 - (0 - 100d * scale)));
views.get("paneloption7").vw.setTop((int)((views.get("pnloptions").vw.getHeight()) / Double.parseDouble("8") * 0.7 * (Double.parseDouble(index) - 1) + Double.parseDouble(spacing) * Double.parseDouble(index)));
views.get("paneloption7").vw.setHeight((int)(((views.get("pnloptions").vw.getHeight()) / Double.parseDouble("8") * 0.7 * Double.parseDouble(index) + Double.parseDouble(spacing) * Double.parseDouble(index)) - ((views.get("pnloptions").vw.getHeight()) / Double.parseDouble("8") * 0.7 * (Double.parseDouble(index) - 1) + Double.parseDouble(spacing) * Double.parseDouble(index))));
views.get("sector").vw.setLeft((int)((100d * scale)));
views.get("sector").vw.setWidth((int)((100d * scale) + (views.get("paneloption7").vw.getWidth()) * 0.25 - (100d * scale)));
views.get("sector").vw.setTop((int)((views.get("paneloption7").vw.getHeight()) * 0.2));
views.get("sector").vw.setHeight((int)((views.get("paneloption7").vw.getHeight()) * 0.8 - (views.get("paneloption7").vw.getHeight()) * 0.2));
views.get("lblsector").vw.setLeft((int)((100d * scale) + (views.get("paneloption7").vw.getWidth()) * 0.25));
views.get("lblsector").vw.setWidth((int)((views.get("paneloption7").vw.getWidth()) - ((100d * scale) + (views.get("paneloption7").vw.getWidth()) * 0.25)));
views.get("lblsector").vw.setTop((int)((views.get("paneloption7").vw.getHeight()) * 0.2));
views.get("lblsector").vw.setHeight((int)((views.get("paneloption7").vw.getHeight()) * 0.8 - (views.get("paneloption7").vw.getHeight()) * 0.2));
// The index becomes 8, for paneloption8.
index = BA.NumberToString(Double.parseDouble(index) + 1);
views.get("paneloption8").vw.setLeft((int)(0 - 100d * scale));
views.get("paneloption8").vw.setWidth((int)((views.get("pnloptions").vw.getWidth()) * 0.95 - (0 - 100d * scale)));
views.get("paneloption8").vw.setTop((int)((views.get("pnloptions").vw.getHeight()) / Double.parseDouble("8") * 0.7 * (Double.parseDouble(index) - 1) + Double.parseDouble(spacing) * Double.parseDouble(index)));
views.get("paneloption8").vw.setHeight((int)(((views.get("pnloptions").vw.getHeight()) / Double.parseDouble("8") * 0.7 * Double.parseDouble(index) + Double.parseDouble(spacing) * Double.parseDouble(index)) - ((views.get("pnloptions").vw.getHeight()) / Double.parseDouble("8") * 0.7 * (Double.parseDouble(index) - 1) + Double.parseDouble(spacing) * Double.parseDouble(index))));
views.get("tablec1").vw.setLeft((int)((100d * scale)));
views.get("tablec1").vw.setWidth((int)((100d * scale) + (views.get("paneloption8").vw.getWidth()) * 0.25 - (100d * scale)));
views.get("tablec1").vw.setTop((int)((views.get("paneloption8").vw.getHeight()) * 0.2));
views.get("tablec1").vw.setHeight((int)((views.get("paneloption8").vw.getHeight()) * 0.8 - (views.get("paneloption8").vw.getHeight()) * 0.2));
views.get("lbltablec1").vw.setLeft((int)((100d * scale) + (views.get("paneloption8").vw.getWidth()) * 0.25));
views.get("lbltablec1").vw.setWidth((int)((views.get("paneloption8").vw.getWidth()) - ((100d * scale) + (views.get("paneloption8").vw.getWidth()) * 0.25)));
views.get("lbltablec1").vw.setTop((int)((views.get("paneloption8").vw.getHeight()) * 0.2));
views.get("lbltablec1").vw.setHeight((int)((views.get("paneloption8").vw.getHeight()) * 0.8 - (views.get("paneloption8").vw.getHeight()) * 0.2));
// The index becomes 9, for the last row.
index = BA.NumberToString(Double.parseDouble(index) + 1);
views.get("paneloption9").vw.setLeft((int)(0 - 100d * scale));
views.get("paneloption9").vw.setWidth((int)((views.get("pnloptions").vw.getWidth()) * 0.95 - (0 - 100d * scale)));
// The ninth row's bottom is 0.7875 times the column height plus nine gaps (135 * scale). It passes
// the column's bottom when the column is shorter than about 635 * scale pixels. Example with 740:
// 518 + 135 = 653 top, 717.75 bottom, which fits.
views.get("paneloption9").vw.setTop((int)((views.get("pnloptions").vw.getHeight()) / Double.parseDouble("8") * 0.7 * (Double.parseDouble(index) - 1) + Double.parseDouble(spacing) * Double.parseDouble(index)));
views.get("paneloption9").vw.setHeight((int)(((views.get("pnloptions").vw.getHeight()) / Double.parseDouble("8") * 0.7 * Double.parseDouble(index) + Double.parseDouble(spacing) * Double.parseDouble(index)) - ((views.get("pnloptions").vw.getHeight()) / Double.parseDouble("8") * 0.7 * (Double.parseDouble(index) - 1) + Double.parseDouble(spacing) * Double.parseDouble(index))));
views.get("exit1").vw.setLeft((int)((100d * scale)));
views.get("exit1").vw.setWidth((int)((100d * scale) + (views.get("paneloption9").vw.getWidth()) * 0.25 - (100d * scale)));
views.get("exit1").vw.setTop((int)((views.get("paneloption9").vw.getHeight()) * 0.2));
views.get("exit1").vw.setHeight((int)((views.get("paneloption9").vw.getHeight()) * 0.8 - (views.get("paneloption9").vw.getHeight()) * 0.2));
views.get("lblexit1").vw.setLeft((int)((100d * scale) + (views.get("paneloption9").vw.getWidth()) * 0.25));
views.get("lblexit1").vw.setWidth((int)((views.get("paneloption9").vw.getWidth()) - ((100d * scale) + (views.get("paneloption9").vw.getWidth()) * 0.25)));
views.get("lblexit1").vw.setTop((int)((views.get("paneloption9").vw.getHeight()) * 0.2));
views.get("lblexit1").vw.setHeight((int)((views.get("paneloption9").vw.getHeight()) * 0.8 - (views.get("paneloption9").vw.getHeight()) * 0.2));
//SCRPARAGS_PANEL 75%
views.get("scrparags").vw.setLeft((int)((width) * 0.25));
// The content view mirrors the footer horizontally: left at 25% of the width, width 75%.
views.get("scrparags").vw.setWidth((int)((width) * 1.0 - (width) * 0.25));
views.get("scrparags").vw.setTop((int)(views.get("lblheader").vw.getTop() + views.get("lblheader").vw.getHeight()));
// Its height runs from the header's bottom to the footer's top, so the footer must be placed
// before this line. Example: 650 - 60 = 590.
views.get("scrparags").vw.setHeight((int)(views.get("pnlfooter").vw.getTop() - (views.get("lblheader").vw.getTop() + views.get("lblheader").vw.getHeight())));
// Button width is 10.6% of the full screen width, not of the footer width. Seven buttons take
// 74.2% of the screen and so stay inside the footer's 75%. Example at 1280: 135.68 each, 949.76 in
// total, within 960.
String buttonWidth = BA.NumberToString(0.106 * (width));
// Buttons fill the footer from height / 1.9 down to its bottom. Example: 150 / 1.9 = 78.95 gives
// top 78, and 150 - 78.95 = 71.05 gives height 71.
views.get("btnplir").vw.setTop((int)((views.get("pnlfooter").vw.getHeight()) / 1.9));
views.get("btnplir").vw.setHeight((int)((views.get("pnlfooter").vw.getHeight()) - (views.get("pnlfooter").vw.getHeight()) / 1.9));
views.get("btnplir").vw.setLeft((int)(0d));
// Subtracting 0 changes nothing; the width 135.68 is truncated to 135.
views.get("btnplir").vw.setWidth((int)(Double.parseDouble(buttonWidth) - 0d));
views.get("btncancel").vw.setTop((int)((views.get("pnlfooter").vw.getHeight()) / 1.9));
views.get("btncancel").vw.setHeight((int)((views.get("pnlfooter").vw.getHeight()) - (views.get("pnlfooter").vw.getHeight()) / 1.9));
// Button k (counting from 0) gets left = k * width truncated and width = (k+1) * width - k * width
// truncated. Because each left is truncated on its own, a one-pixel gap can appear between
// buttons. Example: first button ends at 135 while this left is 135, but at k = 2 the left is 271
// while the prior button ends at 270.
views.get("btncancel").vw.setLeft((int)(Double.parseDouble(buttonWidth) * 1.0));
views.get("btncancel").vw.setWidth((int)(Double.parseDouble(buttonWidth) * 2.0 - Double.parseDouble(buttonWidth) * 1.0));
views.get("btntransfer").vw.setTop((int)((views.get("pnlfooter").vw.getHeight()) / 1.9));
views.get("btntransfer").vw.setHeight((int)((views.get("pnlfooter").vw.getHeight()) - (views.get("pnlfooter").vw.getHeight()) / 1.9));
views.get("btntransfer").vw.setLeft((int)(Double.parseDouble(buttonWidth) * 2.0));
views.get("btntransfer").vw.setWidth((int)(Double.parseDouble(buttonWidth) * 3.0 - Double.parseDouble(buttonWidth) * 2.0));
views.get("btnaddq").vw.setTop((int)((views.get("pnlfooter").vw.getHeight()) / 1.9));
views.get("btnaddq").vw.setHeight((int)((views.get("pnlfooter").vw.getHeight()) - (views.get("pnlfooter").vw.getHeight()) / 1.9));
views.get("btnaddq").vw.setLeft((int)(Double.parseDouble(buttonWidth) * 3.0));
views.get("btnaddq").vw.setWidth((int)(Double.parseDouble(buttonWidth) * 4.0 - Double.parseDouble(buttonWidth) * 3.0));
views.get("btnsubq").vw.setTop((int)((views.get("pnlfooter").vw.getHeight()) / 1.9));
views.get("btnsubq").vw.setHeight((int)((views.get("pnlfooter").vw.getHeight()) - (views.get("pnlfooter").vw.getHeight()) / 1.9));
views.get("btnsubq").vw.setLeft((int)(Double.parseDouble(buttonWidth) * 4.0));
views.get("btnsubq").vw.setWidth((int)(Double.parseDouble(buttonWidth) * 5.0 - Double.parseDouble(buttonWidth) * 4.0));
views.get("btnnew").vw.setTop((int)((views.get("pnlfooter").vw.getHeight()) / 1.9));
views.get("btnnew").vw.setHeight((int)((views.get("pnlfooter").vw.getHeight()) - (views.get("pnlfooter").vw.getHeight()) / 1.9));
views.get("btnnew").vw.setLeft((int)(Double.parseDouble(buttonWidth) * 5.0));
views.get("btnnew").vw.setWidth((int)(Double.parseDouble(buttonWidth) * 6.0 - Double.parseDouble(buttonWidth) * 5.0));
views.get("btnedit").vw.setTop((int)((views.get("pnlfooter").vw.getHeight()) / 1.9));
views.get("btnedit").vw.setHeight((int)((views.get("pnlfooter").vw.getHeight()) - (views.get("pnlfooter").vw.getHeight()) / 1.9));
views.get("btnedit").vw.setLeft((int)(Double.parseDouble(buttonWidth) * 6.0));
views.get("btnedit").vw.setWidth((int)(Double.parseDouble(buttonWidth) * 7.0 - Double.parseDouble(buttonWidth) * 6.0));

// Labels in the left column span from 5 * scale to 49% of the footer width. Example with footer
// width 960: left 5, width 470.4 - 5 = 465.
views.get("lbltotal").vw.setLeft((int)(5d * scale));
views.get("lbltotal").vw.setWidth((int)((views.get("pnlfooter").vw.getWidth()) * 0.49 - 5d * scale));
views.get("lbltotal").vw.setTop((int)(2d * scale));
// The first label row runs from 2 * scale down to 17.5% of the footer height. Example: 26.25 - 2 =
// 24.25 gives height 24.
views.get("lbltotal").vw.setHeight((int)((views.get("pnlfooter").vw.getHeight()) * 0.175 - 2d * scale));
//QUANT
views.get("lblquant").vw.setLeft((int)((views.get("pnlfooter").vw.getWidth()) * 0.55 + 5d * scale));
views.get("lblquant").vw.setWidth((int)((views.get("pnlfooter").vw.getWidth()) * 0.99 - ((views.get("pnlfooter").vw.getWidth()) * 0.55 + 5d * scale)));
views.get("lblquant").vw.setTop((int)(2d * scale));
views.get("lblquant").vw.setHeight((int)((views.get("pnlfooter").vw.getHeight()) * 0.175 - 2d * scale));
//APODOSI
views.get("lblapod").vw.setLeft((int)(5d * scale));
views.get("lblapod").vw.setWidth((int)((views.get("pnlfooter").vw.getWidth()) * 0.49 - 5d * scale));
// lblapod starts at lbltotal's stored, truncated bottom and ends at 35% of the footer height, so
// lbltotal must already be placed. Example: top 2 + 24 = 26, height 52.5 - 26 = 26.5 gives 26.
views.get("lblapod").vw.setTop((int)(views.get("lbltotal").vw.getTop() + views.get("lbltotal").vw.getHeight()));
views.get("lblapod").vw.setHeight((int)((views.get("pnlfooter").vw.getHeight()) * 0.35 - (views.get("lbltotal").vw.getTop() + views.get("lbltotal").vw.getHeight())));
//PLIROM
views.get("lblplir").vw.setLeft((int)(5d * scale));
views.get("lblplir").vw.setWidth((int)((views.get("pnlfooter").vw.getWidth()) * 0.49 - 5d * scale));
// lblplir stacks under lblapod and ends at 52.5% of the footer height. That is just below the
// buttons' start at 1 / 1.9 (about 52.6%). Example: top 52, height 78.75 - 52 = 26.75 gives 26, so
// it ends at 78, exactly where the buttons begin.
views.get("lblplir").vw.setTop((int)(views.get("lblapod").vw.getTop() + views.get("lblapod").vw.getHeight()));
views.get("lblplir").vw.setHeight((int)((views.get("pnlfooter").vw.getHeight()) * 0.525 - (views.get("lblapod").vw.getTop() + views.get("lblapod").vw.getHeight())));
//ΥΠΟΛΟΙΠΟ
views.get("lblbalance").vw.setLeft((int)((views.get("pnlfooter").vw.getWidth()) * 0.55 + 5d * scale));
views.get("lblbalance").vw.setWidth((int)((views.get("pnlfooter").vw.getWidth()) * 0.99 - ((views.get("pnlfooter").vw.getWidth()) * 0.55 + 5d * scale)));
// lblbalance shares lblplir's row in the right column, so it reads lblapod's bounds and must come
// after lblapod is placed.
views.get("lblbalance").vw.setTop((int)(views.get("lblapod").vw.getTop() + views.get("lblapod").vw.getHeight()));
views.get("lblbalance").vw.setHeight((int)((views.get("pnlfooter").vw.getHeight()) * 0.525 - (views.get("lblapod").vw.getTop() + views.get("lblapod").vw.getHeight())));
//DISCOUNT
views.get("lbldisc").vw.setTop((int)(views.get("lbltotal").vw.getTop() + views.get("lbltotal").vw.getHeight()));
views.get("lbldisc").vw.setHeight((int)((views.get("pnlfooter").vw.getHeight()) * 0.35 - (views.get("lbltotal").vw.getTop() + views.get("lbltotal").vw.getHeight())));
views.get("lbldisc").vw.setLeft((int)((views.get("pnlfooter").vw.getWidth()) * 0.55 + 5d * scale));
views.get("lbldisc").vw.setWidth((int)((views.get("pnlfooter").vw.getWidth()) * 0.99 - ((views.get("pnlfooter").vw.getWidth()) * 0.55 + 5d * scale)));

}
}
