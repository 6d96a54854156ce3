/*
 * Sets the size and position of every named view on one screen from the available width and height
 * and the scale factor. The screen has a left column of lists and a search bar, and a right column
 * with a header, a result list and a totals panel. Below these are three tab buttons with lists
 * under them, and a full-width bottom panel holding two half-width buttons. The single method
 * scales all views first, then sets coordinates one view at a time, often from edges of views
 * already placed, so the order of the statements is a dependency chain.
 */
package poseidon.animamenu.box.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_productsmegabox {
    /**
     * Each view is fetched by name, and its geometry is written in pixels through vw. If a name is
     * absent from the map, get yields null and the chained call throws. Fixed sizes are multiplied
     * by scale, and fractional results are truncated to int: 0.53 * 1000 gives 530.
     */
    public static void LS_general(BA ba, View vw, LayoutValues LV, Map parent, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception {
        // Scaling runs before any explicit placement, so the setters below override it. Any
        // property not set later, such as btnplus's left or pnlselect's height, keeps whatever
        // scaleAll left.
        LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(views);
        // left column: main list and sub list
        views.get("scvmainlist").vw.setLeft(0);
        // Shared width of scvmainlist, scvlist, pnlselect and prdlist; the right column starts a
        // gap past it.
        int listWidth = (int) (0.53 * width);
        views.get("scvmainlist").vw.setWidth(listWidth);
        views.get("scvmainlist").vw.setTop(0);
        views.get("scvmainlist").vw.setHeight((int) (48.0 * scale));
        views.get("scvlist").vw.setLeft(0);
        views.get("scvlist").vw.setWidth(listWidth);
        views.get("scvlist").vw.setTop(views.get("scvmainlist").vw.getTop() + views.get("scvmainlist").vw.getHeight());
        // scvlist starts at scvmainlist's bottom edge, and its height is 100 * scale minus that
        // edge. With scale 1.5, scvmainlist is 72 high, so scvlist gets top 72 and height
        // (int)(150 - 72) = 78.
        views.get("scvlist").vw.setHeight((int) (100.0 * scale - (views.get("scvmainlist").vw.getTop() + views.get("scvmainlist").vw.getHeight())));
        // bottom panel with plus/minus buttons
        views.get("pnlidiot").vw.setHeight((int) (0.313 * height));
        // The panel is anchored to the bottom: with height 600 it is (int)(0.313 * 600) = 187 high
        // and its top is 413.
        views.get("pnlidiot").vw.setTop((int) (height * 1.0 - views.get("pnlidiot").vw.getHeight()));
        views.get("pnlidiot").vw.setLeft(0);
        double fullWidth = 1.0 * width;
        views.get("pnlidiot").vw.setWidth((int) fullWidth);
        double buttonBarHeight = 37.0 * scale;
        // btnplus and btnminus fill a bar 37 * scale high at the bottom of pnlidiot. With scale
        // 1.5 and a 187-high panel, top is (int)(187 - 55.5) = 131. Height is (int)(187 - 131.5) =
        // 55, because it subtracts the untruncated bar height.
        views.get("btnplus").vw.setTop((int) (views.get("pnlidiot").vw.getHeight() - buttonBarHeight));
        views.get("btnplus").vw.setHeight((int) (views.get("pnlidiot").vw.getHeight() - (views.get("pnlidiot").vw.getHeight() - buttonBarHeight)));
        double halfWidthValue = 0.5 * width;
        int halfWidth = (int) halfWidthValue;
        views.get("btnplus").vw.setWidth(halfWidth);
        views.get("btnminus").vw.setTop((int) (views.get("pnlidiot").vw.getHeight() - buttonBarHeight));
        views.get("btnminus").vw.setHeight((int) (views.get("pnlidiot").vw.getHeight() - (views.get("pnlidiot").vw.getHeight() - buttonBarHeight)));
        // btnminus starts at btnplus's right edge. The width computed on the next line is replaced
        // by halfWidth, so both buttons end up (int)(0.5 * width) wide.
        views.get("btnminus").vw.setLeft(views.get("btnplus").vw.getLeft() + views.get("btnplus").vw.getWidth());
        views.get("btnminus").vw.setWidth((int) (halfWidthValue - (views.get("btnplus").vw.getLeft() + views.get("btnplus").vw.getWidth())));
        views.get("btnminus").vw.setWidth(halfWidth);
        // tab buttons
        views.get("btnprop").vw.setHeight((int) (52.0 * scale));
        views.get("btnprop").vw.setTop(0);
        views.get("btnprop").vw.setHeight((int) (views.get("btnprop").vw.getHeight() - 0.0));
        // Three tabs of (int)(0.33 * width) each are chained left to right, each starting at the
        // previous tab's right edge. With width 1000 and btnprop at left 0, they start at 0, 330
        // and 660. The last setWidth of each tab is the one that holds.
        double tabWidthValue = 0.33 * width;
        int tabWidth = (int) tabWidthValue;
        views.get("btnprop").vw.setWidth(tabWidth);
        views.get("btnadd").vw.setHeight(views.get("btnprop").vw.getHeight());
        views.get("btnadd").vw.setTop(0);
        views.get("btnadd").vw.setHeight((int) (views.get("btnprop").vw.getHeight() - 0.0));
        views.get("btnadd").vw.setLeft(views.get("btnprop").vw.getLeft() + views.get("btnprop").vw.getWidth());
        views.get("btnadd").vw.setWidth((int) (tabWidthValue - (views.get("btnprop").vw.getLeft() + views.get("btnprop").vw.getWidth())));
        views.get("btnadd").vw.setWidth(tabWidth);
        views.get("btnwithout").vw.setHeight(views.get("btnprop").vw.getHeight());
        views.get("btnwithout").vw.setTop(0);
        views.get("btnwithout").vw.setHeight((int) (views.get("btnprop").vw.getHeight() - 0.0));
        views.get("btnwithout").vw.setLeft(views.get("btnadd").vw.getLeft() + views.get("btnadd").vw.getWidth());
        views.get("btnwithout").vw.setWidth((int) (tabWidthValue - (views.get("btnadd").vw.getLeft() + views.get("btnadd").vw.getWidth())));
        views.get("btnwithout").vw.setWidth(tabWidth);
        // tab content lists
        views.get("scvprop").vw.setTop(views.get("btnprop").vw.getHeight());
        // The three tab lists share one rectangle at full width, from the tabs' height down to
        // btnplus's top. With tabs 78 high and btnplus top 131, each list is 53 high. This needs
        // btnplus to be placed earlier.
        views.get("scvprop").vw.setHeight(views.get("btnplus").vw.getTop() - views.get("btnprop").vw.getHeight());
        // inset is scale times zero, so insetLeft is 0 and insetWidth is the full width. The tab
        // lists and pnlsearch all read these values, so they move together.
        double inset = scale * 0.0;
        int insetLeft = (int) inset;
        views.get("scvprop").vw.setLeft(insetLeft);
        int insetWidth = (int) (fullWidth - inset);
        views.get("scvprop").vw.setWidth(insetWidth);
        views.get("scvadd").vw.setTop(views.get("btnprop").vw.getHeight());
        views.get("scvadd").vw.setHeight(views.get("btnplus").vw.getTop() - views.get("btnprop").vw.getHeight());
        views.get("scvadd").vw.setLeft(insetLeft);
        views.get("scvadd").vw.setWidth(insetWidth);
        views.get("scvwithout").vw.setTop(views.get("btnprop").vw.getHeight());
        views.get("scvwithout").vw.setHeight(views.get("btnplus").vw.getTop() - views.get("btnprop").vw.getHeight());
        views.get("scvwithout").vw.setLeft(insetLeft);
        views.get("scvwithout").vw.setWidth(insetWidth);
        // search bar
        double gap = 3.0 * scale;
        // pnlselect sits 3 * scale below scvlist: (int)(72 + 78 + 4.5) = 154 with the example
        // values. Its height keeps its scaled value, and pnlsearch, btnloookup, btnspeak and
        // prdlist all derive from it.
        views.get("pnlselect").vw.setTop((int) (views.get("scvlist").vw.getTop() + views.get("scvlist").vw.getHeight() + gap));
        views.get("pnlselect").vw.setLeft(0);
        views.get("pnlselect").vw.setWidth(listWidth);
        views.get("pnlsearch").vw.setTop(0);
        views.get("pnlsearch").vw.setLeft(insetLeft);
        double searchWidth = 0.22 * width;
        views.get("pnlsearch").vw.setWidth((int) (searchWidth - inset));
        views.get("pnlsearch").vw.setHeight(views.get("pnlselect").vw.getHeight());
        views.get("btnloookup").vw.setTop(0);
        double onePoint = 1.0 * scale;
        // btnloookup is a square as tall as pnlselect, starting 1 * scale past pnlsearch's right
        // edge. With width 1000 and scale 1.5 that is (int)(0 + 220 + 1.5) = 221.
        views.get("btnloookup").vw.setLeft((int) (views.get("pnlsearch").vw.getLeft() + views.get("pnlsearch").vw.getWidth() + onePoint));
        views.get("btnloookup").vw.setHeight(views.get("pnlselect").vw.getHeight());
        views.get("btnloookup").vw.setWidth(views.get("btnloookup").vw.getHeight());
        double twoPoints = 2.0 * scale;
        int twoPointsInt = (int) twoPoints;
        // btnspeak is 2 * scale smaller than btnloookup on both sides. It starts 8 * scale past
        // pnlsearch's end plus btnloookup's width.
        views.get("btnspeak").vw.setTop(twoPointsInt);
        views.get("btnspeak").vw.setLeft((int) (views.get("pnlsearch").vw.getLeft() + views.get("pnlsearch").vw.getWidth()
                + views.get("btnloookup").vw.getWidth() + scale * 8.0));
        views.get("btnspeak").vw.setHeight((int) (views.get("pnlselect").vw.getHeight() - twoPoints));
        views.get("btnspeak").vw.setWidth((int) (views.get("btnloookup").vw.getWidth() - twoPoints));
        // right column: header, result list and totals
        views.get("pnlheader").vw.setTop(0);
        // The right column begins a gap past pnlselect's width, (int)(530 + 4.5) = 534, and takes
        // the rest, (int)(1000 - 534.5) = 465.
        views.get("pnlheader").vw.setLeft((int) (views.get("pnlselect").vw.getWidth() + gap));
        views.get("pnlheader").vw.setWidth((int) (fullWidth - (views.get("pnlselect").vw.getWidth() + gap)));
        views.get("prdlist").vw.setTop((int) (views.get("pnlselect").vw.getTop() + views.get("pnlselect").vw.getHeight() + gap));
        views.get("prdlist").vw.setHeight((int) (views.get("pnlidiot").vw.getTop() - (views.get("pnlselect").vw.getTop() + views.get("pnlselect").vw.getHeight() + gap)));
        views.get("prdlist").vw.setLeft(0);
        views.get("prdlist").vw.setWidth(listWidth);
        views.get("pnltotal").vw.setLeft((int) (views.get("prdlist").vw.getWidth() + gap));
        views.get("pnltotal").vw.setWidth((int) (fullWidth - (views.get("prdlist").vw.getWidth() + gap)));
        // pnltotal keeps its scaled height and is raised so its bottom lies 2 * scale above
        // pnlidiot. reslist then fills the space from below pnlheader down to just above pnltotal,
        // so pnltotal must be placed first.
        views.get("pnltotal").vw.setTop((int) (views.get("pnlidiot").vw.getTop() - twoPoints - views.get("pnltotal").vw.getHeight()));
        views.get("reslist").vw.setTop((int) (views.get("pnlheader").vw.getTop() + views.get("pnlheader").vw.getHeight() + gap));
        views.get("reslist").vw.setHeight((int) (views.get("pnltotal").vw.getTop() - twoPoints - (views.get("pnlheader").vw.getTop() + views.get("pnlheader").vw.getHeight() + gap)));
        views.get("reslist").vw.setLeft((int) (views.get("prdlist").vw.getWidth() + gap));
        views.get("reslist").vw.setWidth((int) (fullWidth - (views.get("prdlist").vw.getWidth() + gap)));
        // spacing between the item buttons in the totals panel
        String spacing = BA.NumberToString(onePoint);
        views.get("btnsecondplate").vw.setTop(3);
        views.get("btnsecondplate").vw.setHeight((int) (views.get("pnltotal").vw.getHeight() - 3.0));
        views.get("btnsecondplate").vw.setWidth(views.get("btnsecondplate").vw.getHeight());
        // The item buttons are squares 3 pixels shorter than pnltotal, laid out right to left.
        // btnsecondplate is flush with pnltotal's right edge, and btnfirstplate touches it with no
        // gap.
        views.get("btnsecondplate").vw.setLeft(views.get("pnltotal").vw.getWidth() - views.get("btnsecondplate").vw.getWidth());
        views.get("btnfirstplate").vw.setTop(3);
        views.get("btnfirstplate").vw.setHeight(views.get("btnsecondplate").vw.getHeight());
        views.get("btnfirstplate").vw.setWidth(views.get("btnfirstplate").vw.getHeight());
        views.get("btnfirstplate").vw.setLeft(views.get("btnsecondplate").vw.getLeft() - views.get("btnfirstplate").vw.getWidth());
        views.get("btndelitem").vw.setTop(3);
        views.get("btndelitem").vw.setHeight(views.get("btnsecondplate").vw.getHeight());
        views.get("btndelitem").vw.setWidth(views.get("btndelitem").vw.getHeight());
        // Each later button starts spacing plus its own width to the left of the previous one.
        // With pnltotal 465 by 50 and scale 1.5, the squares are 47 wide, and the lefts run 418,
        // 371, 322, 273, 224, 175, then 126 for btnup.
        views.get("btndelitem").vw.setLeft((int) (views.get("btnfirstplate").vw.getLeft() - Double.parseDouble(spacing) - views.get("btndelitem").vw.getWidth()));
        views.get("btnsubq").vw.setTop(3);
        views.get("btnsubq").vw.setHeight(views.get("btnsecondplate").vw.getHeight());
        views.get("btnsubq").vw.setWidth(views.get("btnsubq").vw.getHeight());
        views.get("btnsubq").vw.setLeft((int) (views.get("btndelitem").vw.getLeft() - Double.parseDouble(spacing) - views.get("btnsubq").vw.getWidth()));
        views.get("btnaddq").vw.setTop(3);
        views.get("btnaddq").vw.setHeight(views.get("btnsecondplate").vw.getHeight());
        views.get("btnaddq").vw.setWidth(views.get("btnaddq").vw.getHeight());
        views.get("btnaddq").vw.setLeft((int) (views.get("btnsubq").vw.getLeft() - Double.parseDouble(spacing) - views.get("btnaddq").vw.getWidth()));
        views.get("btndn").vw.setTop(3);
        views.get("btndn").vw.setHeight(views.get("btnsecondplate").vw.getHeight());
        views.get("btndn").vw.setWidth(views.get("btndn").vw.getHeight());
        views.get("btndn").vw.setLeft((int) (views.get("btnaddq").vw.getLeft() - Double.parseDouble(spacing) - views.get("btndn").vw.getWidth()));
        views.get("btnup").vw.setTop(3);
        views.get("btnup").vw.setHeight(views.get("btnsecondplate").vw.getHeight());
        views.get("btnup").vw.setWidth(views.get("btnup").vw.getHeight());
        views.get("btnup").vw.setLeft((int) (views.get("btndn").vw.getLeft() - Double.parseDouble(spacing) - views.get("btnup").vw.getWidth()));
        views.get("lbtotal").vw.setTop(twoPointsInt);
        views.get("lbtotal").vw.setLeft(twoPointsInt);
        double totalLabelWidth = 0.15 * width;
        // lbtotal ends at 0.15 * width, and lbquantity runs from there to 0.22 * width. With width
        // 1000 and scale 1.5, lbtotal is 147 wide and lbquantity is 70 wide starting at 150.
        views.get("lbtotal").vw.setWidth((int) (totalLabelWidth - twoPoints));
        views.get("lbquantity").vw.setTop(views.get("lbtotal").vw.getTop());
        views.get("lbquantity").vw.setLeft((int) totalLabelWidth);
        views.get("lbquantity").vw.setWidth((int) (searchWidth - totalLabelWidth));
        // header buttons, laid out right to left
        views.get("btnsend").vw.setTop(4);
        // The header buttons sit 4 pixels from the top, are 12 pixels shorter than pnlheader, and
        // are 5 pixels narrower than tall. btnsend is flush right and each later button is 15
        // pixels left of the previous one. A 60-high, 465-wide header gives 48 by 43 buttons at
        // lefts 422, 364, 306 and so on.
        views.get("btnsend").vw.setHeight((int) (views.get("pnlheader").vw.getHeight() - 8.0 - 4.0));
        views.get("btnsend").vw.setWidth((int) (views.get("btnsend").vw.getHeight() - 5.0));
        views.get("btnsend").vw.setLeft(views.get("pnlheader").vw.getWidth() - views.get("btnsend").vw.getWidth());
        views.get("btncheck").vw.setTop(4);
        views.get("btncheck").vw.setHeight((int) (views.get("pnlheader").vw.getHeight() - 8.0 - 4.0));
        views.get("btncheck").vw.setWidth((int) (views.get("btncheck").vw.getHeight() - 5.0));
        views.get("btncheck").vw.setLeft((int) (views.get("btnsend").vw.getLeft() - views.get("btncheck").vw.getWidth() - 15.0));
        views.get("btninfo").vw.setTop(4);
        views.get("btninfo").vw.setHeight((int) (views.get("pnlheader").vw.getHeight() - 8.0 - 4.0));
        views.get("btninfo").vw.setWidth((int) (views.get("btninfo").vw.getHeight() - 5.0));
        views.get("btninfo").vw.setLeft((int) (views.get("btncheck").vw.getLeft() - views.get("btninfo").vw.getWidth() - 15.0));
        views.get("btnprice").vw.setTop(4);
        views.get("btnprice").vw.setHeight((int) (views.get("pnlheader").vw.getHeight() - 8.0 - 4.0));
        views.get("btnprice").vw.setWidth((int) (views.get("btnprice").vw.getHeight() - 5.0));
        views.get("btnprice").vw.setLeft((int) (views.get("btninfo").vw.getLeft() - views.get("btnprice").vw.getWidth() - 15.0));
        views.get("btnomada").vw.setTop(4);
        views.get("btnomada").vw.setHeight((int) (views.get("pnlheader").vw.getHeight() - 8.0 - 4.0));
        views.get("btnomada").vw.setWidth((int) (views.get("btnomada").vw.getHeight() - 5.0));
        views.get("btnomada").vw.setLeft((int) (views.get("btnprice").vw.getLeft() - views.get("btnomada").vw.getWidth() - 15.0));
        views.get("btnclear").vw.setTop(4);
        views.get("btnclear").vw.setHeight((int) (views.get("pnlheader").vw.getHeight() - 8.0 - 4.0));
        views.get("btnclear").vw.setWidth((int) (views.get("btnclear").vw.getHeight() - 5.0));
        views.get("btnclear").vw.setLeft((int) (views.get("btnomada").vw.getLeft() - views.get("btnclear").vw.getWidth() - 15.0));
        views.get("btnmemo").vw.setTop(4);
        views.get("btnmemo").vw.setHeight((int) (views.get("pnlheader").vw.getHeight() - 8.0 - 4.0));
        views.get("btnmemo").vw.setWidth((int) (views.get("btnmemo").vw.getHeight() - 5.0));
        views.get("btnmemo").vw.setLeft((int) (views.get("btnclear").vw.getLeft() - views.get("btnmemo").vw.getWidth() - 15.0));
        views.get("btnmemo").vw.setTop(4);
        views.get("btnmemo").vw.setHeight((int) (views.get("pnlheader").vw.getHeight() - 8.0 - 4.0));
        views.get("btnmemo").vw.setWidth((int) (views.get("btnmemo").vw.getHeight() - 5.0));
        views.get("btnmemo").vw.setLeft((int) (views.get("btnclear").vw.getLeft() - views.get("btnmemo").vw.getWidth() - 15.0));
        views.get("btncatalog").vw.setTop(4);
        views.get("btncatalog").vw.setHeight((int) (views.get("pnlheader").vw.getHeight() - 8.0 - 4.0));
        views.get("btncatalog").vw.setWidth((int) (views.get("btncatalog").vw.getHeight() - 5.0));
        views.get("btncatalog").vw.setLeft((int) (views.get("btnmemo").vw.getLeft() - views.get("btncatalog").vw.getWidth() - 15.0));
        views.get("btnfull").vw.setTop(4);
        views.get("btnfull").vw.setHeight((int) (views.get("pnlheader").vw.getHeight() - 8.0 - 4.0));
        views.get("btnfull").vw.setWidth((int) (views.get("btnfull").vw.getHeight() - 5.0));
        views.get("btnfull").vw.setLeft((int) (views.get("btncatalog").vw.getLeft() - views.get("btnfull").vw.getWidth() - 15.0));
        views.get("btnback").vw.setTop(4);
        views.get("btnback").vw.setHeight((int) (views.get("pnlheader").vw.getHeight() - 8.0 - 4.0));
        // btnback takes its left from btnup in the totals row, not from a header button. With
        // btnup at left 126 and width 47, and scale 1.5, that gives (int)(126 - 47 - 7.5) = 71;
        // btnback's width keeps its scaled value.
        views.get("btnback").vw.setLeft((int) (views.get("btnup").vw.getLeft() - views.get("btnup").vw.getWidth() - scale * 5.0));
        views.get("btnadditem").vw.setTop(4);
        views.get("btnadditem").vw.setHeight((int) (views.get("pnlheader").vw.getHeight() - 8.0 - 4.0));
        views.get("btnadditem").vw.setLeft(0);
        views.get("btnlook").vw.setTop(0);
        // btnlook's right edge meets btnadditem's left, so btnlook's left is minus its own width.
        views.get("btnlook").vw.setLeft(views.get("btnadditem").vw.getLeft() - views.get("btnlook").vw.getWidth());
    }
}
