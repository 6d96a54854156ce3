/*
 * Positions and sizes the views of one screen after the designer layout has been scaled, with one
 * arrangement for landscape and another for portrait. The single static method receives the views
 * keyed by lowercase name, the available width and height and a factor am. It changes each view's
 * left, top, width and height in place. Many placements read another view's position that an
 * earlier statement has just set, so the order of statements matters. After the orientation
 * branch, a bottom strip and a full-area background are placed in both orientations, and a panel
 * with a scroll view and two buttons is laid out only in portrait.
 */
package poseidon.animamenu.box.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

/**
 * Holds no state; each call works only on the map and sizes passed in.
 */
public class LS_settingsmegabox {

    /**
     * Every key looked up below must be present in views, because each get result is dereferenced
     * at once. The am factor multiplies the fixed offsets of 10, so with am = 2 those offsets
     * become 20 pixels.
     */
    public static void LS_general(BA ba, View rootView, LayoutValues values, Map tag, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float am) throws Exception {

        //Automatically Generated Layout. Do not manually edit this section.
        LayoutBuilder.setScaleRate(0.3);
        // Scaling happens before any explicit placement, so every later getWidth or getTop reads
        // already scaled values.
        LayoutBuilder.scaleAll(views);
        // The boolean is turned into a string and back, and the condition is true when not
        // portrait, so this branch is the landscape arrangement.
        if (BA.ObjectToBoolean(String.valueOf(!LayoutBuilder.isPortrait()))){
            // Centres btnsave on 32.5% of the width: with width 1000 and a button 200 wide, left =
            // 325 - 100 = 225. Odd widths lose half a pixel to integer division.
            views.get("btnsave").vw.setLeft(((int)((width * 0.325) - (views.get("btnsave").vw.getWidth() / 2))));
            // Centres btncancel on 54.5% of the width: width 1000 and button width 200 give left
            // 445.
            views.get("btncancel").vw.setLeft(((int)((width * 0.545) - (views.get("btncancel").vw.getWidth() / 2))));
            views.get("btnxml").vw.setLeft(views.get("btnsave").vw.getLeft());
            // Makes btnxml span from btnsave's left edge to btncancel's right edge, so it must run
            // after both are placed: 445 + 200 - 225 = 420.
            views.get("btnxml").vw.setWidth(views.get("btncancel").vw.getLeft()+views.get("btncancel").vw.getWidth()-views.get("btnsave").vw.getLeft());
            views.get("btnxml").vw.setTop(((int)(height * 0.85)));
            // Fills btnxml from 85% of the height down to btnsave's top: height 800 and btnsave
            // top 760 give top 680 and height 80.
            views.get("btnxml").vw.setHeight(((int)(views.get("btnsave").vw.getTop()-(height * 0.85))));

        } else {
            // Portrait builds two stacked columns. Labels chain from label5 and fields chain from
            // txtdie, and each top is the previous view's top plus its height, so a view must be
            // placed before the one that follows it.
            views.get("label9").vw.setTop(views.get("label5").vw.getTop()+views.get("label5").vw.getHeight());
            views.get("txtdoi").vw.setTop(views.get("txtdie").vw.getTop()+views.get("txtdie").vw.getHeight());
            views.get("label12").vw.setTop(views.get("label9").vw.getTop()+views.get("label9").vw.getHeight());
            views.get("txtypok").vw.setTop(views.get("txtdoi").vw.getTop()+views.get("txtdoi").vw.getHeight());
            views.get("label13").vw.setTop(views.get("label12").vw.getTop()+views.get("label12").vw.getHeight());
            views.get("txttomeas").vw.setTop(views.get("txtypok").vw.getTop()+views.get("txtypok").vw.getHeight());
            views.get("label8").vw.setTop(views.get("label13").vw.getTop()+views.get("label13").vw.getHeight());
            views.get("txtpassword").vw.setTop(views.get("txttomeas").vw.getTop()+views.get("txttomeas").vw.getHeight());
            views.get("label27").vw.setTop(views.get("label8").vw.getTop()+views.get("label8").vw.getHeight());
            views.get("txtpassstats").vw.setTop(views.get("txtpassword").vw.getTop()+views.get("txtpassword").vw.getHeight());
            views.get("label3").vw.setTop(views.get("label27").vw.getTop()+views.get("label27").vw.getHeight());
            views.get("txthour").vw.setTop(views.get("txtpassstats").vw.getTop()+views.get("txtpassstats").vw.getHeight());
            views.get("label6").vw.setTop(views.get("label3").vw.getTop()+views.get("label3").vw.getHeight());
            views.get("txtpasadoros").vw.setTop(views.get("txthour").vw.getTop()+views.get("txthour").vw.getHeight());
            // btnpas shares a row with txtpasadoros, since both take the bottom of txthour.
            views.get("btnpas").vw.setTop(views.get("txthour").vw.getTop()+views.get("txthour").vw.getHeight());
            views.get("label17").vw.setTop(views.get("label6").vw.getTop()+views.get("label6").vw.getHeight());
            views.get("txtdianom").vw.setTop(views.get("txtpasadoros").vw.getTop()+views.get("txtpasadoros").vw.getHeight());
            views.get("label14").vw.setTop(views.get("label17").vw.getTop()+views.get("label17").vw.getHeight());
            // label14 and label15 are aligned under label17's left edge so the later fields can
            // sit to the right of them.
            views.get("label14").vw.setLeft(views.get("label17").vw.getLeft());
            views.get("label15").vw.setTop(views.get("label14").vw.getTop()+views.get("label14").vw.getHeight());
            views.get("label15").vw.setLeft(views.get("label14").vw.getLeft());
            views.get("txtserverip").vw.setTop(views.get("txtdianom").vw.getTop()+views.get("txtdianom").vw.getHeight());
            views.get("txtserverip").vw.setLeft(views.get("label14").vw.getLeft()+views.get("label14").vw.getWidth());
            views.get("txtport").vw.setTop(views.get("txtserverip").vw.getTop()+views.get("txtserverip").vw.getHeight());
            views.get("txtport").vw.setLeft(views.get("label15").vw.getLeft()+views.get("label15").vw.getWidth());
            // btnviva copies btnaa's left before btnaa moves at 57. Only btnaa's top changes in
            // this branch, so the left edge read here stays valid.
            views.get("btnviva").vw.setLeft(views.get("btnaa").vw.getLeft());
            views.get("btnviva").vw.setTop(views.get("txtepon").vw.getTop());
            // The button column chains downward from btnviva, and each top is the previous
            // button's bottom.
            views.get("btnpos").vw.setTop(views.get("btnviva").vw.getTop()+views.get("btnviva").vw.getHeight());
            views.get("btnpos").vw.setLeft(views.get("btnaa").vw.getLeft());
            views.get("btnaa").vw.setTop(views.get("btnpos").vw.getTop()+views.get("btnpos").vw.getHeight());
            views.get("btnprinters").vw.setTop(views.get("btnaa").vw.getTop()+views.get("btnaa").vw.getHeight());
            views.get("btndelete").vw.setTop(views.get("btnprinters").vw.getTop()+views.get("btnprinters").vw.getHeight());
            views.get("btnsip").vw.setTop(views.get("btndelete").vw.getTop()+views.get("btndelete").vw.getHeight());
            views.get("btnwizard").vw.setTop(views.get("btnsip").vw.getTop()+views.get("btnsip").vw.getHeight());
            views.get("btnrooms").vw.setTop(views.get("btnwizard").vw.getTop()+views.get("btnwizard").vw.getHeight());
            views.get("btntables").vw.setTop(views.get("btnrooms").vw.getTop()+views.get("btnrooms").vw.getHeight());
            views.get("btnsales").vw.setTop(views.get("btntables").vw.getTop()+views.get("btntables").vw.getHeight());
            views.get("btnconfig").vw.setTop(views.get("btnsales").vw.getTop()+views.get("btnsales").vw.getHeight());
            views.get("btnparask").vw.setTop(views.get("btnconfig").vw.getTop()+views.get("btnconfig").vw.getHeight());
            views.get("btnsetpar").vw.setTop(views.get("btnparask").vw.getTop()+views.get("btnparask").vw.getHeight());
            views.get("btnmonades").vw.setTop(views.get("btnsetpar").vw.getTop()+views.get("btnsetpar").vw.getHeight());
            // btnmonades is the last of the chain and is aligned to btnsetpar's left edge.
            views.get("btnmonades").vw.setLeft(views.get("btnsetpar").vw.getLeft());

            // btnxml starts 4% of the height below btnmonades. The next line subtracts the same
            // start from a 12% offset, leaving a height of 8% of the height: 80 when the height is
            // 1000.
            views.get("btnxml").vw.setTop(((int)(views.get("btnmonades").vw.getTop()+views.get("btnmonades").vw.getHeight()+(height * 0.04))));
            views.get("btnxml").vw.setHeight(((int)(views.get("btnmonades").vw.getTop()+views.get("btnmonades").vw.getHeight()+(height * 0.12)-(views.get("btnmonades").vw.getTop()+views.get("btnmonades").vw.getHeight()+(height * 0.04)))));

            // btnsave and btncancel stack under btnxml and take its left edge and width, so they
            // depend on btnxml being placed first.
            views.get("btnsave").vw.setTop(views.get("btnxml").vw.getTop()+views.get("btnxml").vw.getHeight());
            views.get("btnsave").vw.setLeft(views.get("btnxml").vw.getLeft());
            views.get("btnsave").vw.setWidth(views.get("btnxml").vw.getWidth());
            views.get("btncancel").vw.setTop(views.get("btnsave").vw.getTop()+views.get("btnsave").vw.getHeight());
            views.get("btncancel").vw.setLeft(views.get("btnxml").vw.getLeft());
            views.get("btncancel").vw.setWidth(views.get("btnxml").vw.getWidth());
            // Eight fields shrink to 90% of their current width, truncated: a width of 333 becomes
            // 299. The fields are positioned later, so their right edges use the reduced width.
            views.get("txtefoodid").vw.setWidth((int)(views.get("txtefoodid").vw.getWidth()*0.9));
            views.get("txtwoltid").vw.setWidth((int)(views.get("txtwoltid").vw.getWidth()*0.9));
            views.get("txtwoltkey").vw.setWidth((int)(views.get("txtwoltkey").vw.getWidth()*0.9));
            views.get("txtboxid").vw.setWidth((int)(views.get("txtboxid").vw.getWidth()*0.9));
            views.get("txthotelizeruser").vw.setWidth((int)(views.get("txthotelizeruser").vw.getWidth()*0.9));
            views.get("txthotelizerpass").vw.setWidth((int)(views.get("txthotelizerpass").vw.getWidth()*0.9));
            views.get("txtbasic").vw.setWidth((int)(views.get("txtbasic").vw.getWidth()*0.9));
            views.get("txtsumvolaio").vw.setWidth((int)(views.get("txtsumvolaio").vw.getWidth()*0.9));

            // txtdie is fixed at 25% of the width before label28 and txtpoli are placed from its
            // right edge.
            views.get("txtdie").vw.setWidth(((int)(width * 0.25)));

            // label28 and txtpoli share the top row with label5 and txtdie.
            views.get("label28").vw.setTop(views.get("label5").vw.getTop());
            views.get("txtpoli").vw.setTop(views.get("txtdie").vw.getTop());
            // label28 starts 0.5% of the width past txtdie's right edge. The width on the next
            // line is 8% - 0.5%, that is 7.5% of the width: 75 when the width is 1000.
            views.get("label28").vw.setLeft((int)(views.get("txtdie").vw.getLeft()+views.get("txtdie").vw.getWidth()+(width * 0.005)));
            views.get("label28").vw.setWidth((int)(views.get("txtdie").vw.getLeft()+views.get("txtdie").vw.getWidth()+(width * 0.08)-(views.get("txtdie").vw.getLeft()+views.get("txtdie").vw.getWidth()+(width * 0.005))));

            views.get("txtpoli").vw.setLeft(views.get("label28").vw.getLeft()+views.get("label28").vw.getWidth());
            // The start edge cancels out, leaving txtpoli 17.5% of the width wide, directly right
            // of label28.
            views.get("txtpoli").vw.setWidth((int)(views.get("label28").vw.getLeft()+views.get("label28").vw.getWidth()+(width * 0.175)-(views.get("label28").vw.getLeft()+views.get("label28").vw.getWidth())));

            // Re-lays the server row placed earlier: txtserverip takes 20% of the width, and
            // label15 moves onto label14's row at 10%, followed by txtport at 9%. Its earlier
            // stacking under label14 is replaced.
            views.get("txtserverip").vw.setWidth(((int)(width * 0.2)));
            views.get("label15").vw.setLeft(views.get("txtserverip").vw.getLeft()+views.get("txtserverip").vw.getWidth());
            views.get("label15").vw.setTop(views.get("label14").vw.getTop());
            views.get("label15").vw.setWidth(((int)(width * 0.1)));
            views.get("txtport").vw.setLeft(views.get("label15").vw.getLeft()+views.get("label15").vw.getWidth());
            views.get("txtport").vw.setTop(views.get("txtserverip").vw.getTop());
            views.get("txtport").vw.setWidth(((int)(width * 0.09)));

            // label18 chains from label15's new top, which is label14's row. The labels that
            // follow all share label17's left edge.
            views.get("label18").vw.setTop(views.get("label15").vw.getTop()+views.get("label15").vw.getHeight());
            views.get("label18").vw.setLeft(views.get("label17").vw.getLeft());
            views.get("label19").vw.setTop(views.get("label18").vw.getTop()+views.get("label18").vw.getHeight());
            views.get("label19").vw.setLeft(views.get("label17").vw.getLeft());
            views.get("label25").vw.setTop(views.get("label19").vw.getTop()+views.get("label19").vw.getHeight());
            views.get("label25").vw.setLeft(views.get("label17").vw.getLeft());
            views.get("label26").vw.setTop(views.get("label25").vw.getTop()+views.get("label25").vw.getHeight());
            views.get("label26").vw.setLeft(views.get("label17").vw.getLeft());
            views.get("label21").vw.setTop(views.get("label26").vw.getTop()+views.get("label26").vw.getHeight());
            views.get("label21").vw.setLeft(views.get("label17").vw.getLeft());
            views.get("label22").vw.setTop(views.get("label21").vw.getTop()+views.get("label21").vw.getHeight());
            views.get("label22").vw.setLeft(views.get("label17").vw.getLeft());
            views.get("label23").vw.setTop(views.get("label22").vw.getTop()+views.get("label22").vw.getHeight());
            views.get("label23").vw.setLeft(views.get("label17").vw.getLeft());
            views.get("label24").vw.setTop(views.get("label23").vw.getTop()+views.get("label23").vw.getHeight());
            views.get("label24").vw.setLeft(views.get("label17").vw.getLeft());
            // Each field is stacked under the previous one and placed right of its own label at
            // the label's left plus width. The first field starts under txtport.
            views.get("txtefoodid").vw.setTop(views.get("txtport").vw.getTop()+views.get("txtport").vw.getHeight());
            views.get("txtefoodid").vw.setLeft(views.get("label18").vw.getLeft()+views.get("label18").vw.getWidth());
            views.get("txtwoltid").vw.setTop(views.get("txtefoodid").vw.getTop()+views.get("txtefoodid").vw.getHeight());
            views.get("txtwoltid").vw.setLeft(views.get("label19").vw.getLeft()+views.get("label19").vw.getWidth());
            views.get("txtwoltkey").vw.setTop(views.get("txtwoltid").vw.getTop()+views.get("txtwoltid").vw.getHeight());
            views.get("txtwoltkey").vw.setLeft(views.get("label25").vw.getLeft()+views.get("label25").vw.getWidth());
            views.get("txtboxid").vw.setTop(views.get("txtwoltkey").vw.getTop()+views.get("txtwoltkey").vw.getHeight());
            views.get("txtboxid").vw.setLeft(views.get("label26").vw.getLeft()+views.get("label26").vw.getWidth());
            views.get("txthotelizeruser").vw.setTop(views.get("txtboxid").vw.getTop()+views.get("txtboxid").vw.getHeight());
            views.get("txthotelizeruser").vw.setLeft(views.get("label21").vw.getLeft()+views.get("label21").vw.getWidth());
            views.get("txthotelizerpass").vw.setTop(views.get("txthotelizeruser").vw.getTop()+views.get("txthotelizeruser").vw.getHeight());
            views.get("txthotelizerpass").vw.setLeft(views.get("label22").vw.getLeft()+views.get("label22").vw.getWidth());
            views.get("txtbasic").vw.setTop(views.get("txthotelizerpass").vw.getTop()+views.get("txthotelizerpass").vw.getHeight());
            views.get("txtbasic").vw.setLeft(views.get("label23").vw.getLeft()+views.get("label23").vw.getWidth());
            // txtsumvolaio takes label24's top instead of chaining below txtbasic. Its 32% width
            // replaces the 90% shrink applied earlier.
            views.get("txtsumvolaio").vw.setLeft(views.get("label24").vw.getLeft()+views.get("label24").vw.getWidth());
            views.get("txtsumvolaio").vw.setTop(views.get("label24").vw.getTop());
            views.get("txtsumvolaio").vw.setWidth(((int)(width * 0.32)));
            // btngetsym sits right of txtsumvolaio and matches btnpas's width.
            views.get("btngetsym").vw.setLeft(views.get("txtsumvolaio").vw.getLeft()+views.get("txtsumvolaio").vw.getWidth());
            views.get("btngetsym").vw.setTop(views.get("txtsumvolaio").vw.getTop());
            views.get("btngetsym").vw.setWidth(views.get("btnpas").vw.getWidth());
            
        }
        // This runs in both orientations. btnlog spans the full width across the bottom 10% of the
        // height: height 1000 gives top 900 and height 100.
        views.get("btnlog").vw.setLeft((int)(width * 0.00-0));
        views.get("btnlog").vw.setWidth((int)(width * 1.0-0));
        views.get("btnlog").vw.setTop((int)(height * 0.90));
        views.get("btnlog").vw.setHeight((int)(height * 1.0-(height * 0.90)));


        // The background covers the whole area. The subtractions of zero leave the width and
        // height equal to the full sizes.
        views.get("custominputmapbackground").vw.setLeft((int)(width*0.0));
        views.get("custominputmapbackground").vw.setWidth((int)(width * 1.0-(width*0.0)));

        views.get("custominputmapbackground").vw.setTop((int)(height*0.0));
        views.get("custominputmapbackground").vw.setHeight((int)(height * 1.0-(height*0.0)));

// The panel and its children are placed only in portrait.
if (BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait()
))){
	    // The panel is inset 2.5% on each side and runs from 10% to 90% of the height: width 1000
	    // gives left 25 and width 950.
	    views.get("custominputmappnl").vw.setLeft((int)(width*0.025));
        views.get("custominputmappnl").vw.setWidth((int)(width*0.975-(width*0.025)));
        views.get("custominputmappnl").vw.setTop((int)(height*0.1));
        views.get("custominputmappnl").vw.setHeight((int)(height*0.9-(height*0.1)));

	    // The scroll view's values are fractions of the panel's own size, so they must follow the
	    // panel's sizing. It gets a 5% margin on each side and a top of am*10, and its height
	    // stops at 88% of the panel.
	    views.get("custominputmapscv").vw.setLeft((int)(views.get("custominputmappnl").vw.getWidth()*0.05));
        views.get("custominputmapscv").vw.setWidth((int)(views.get("custominputmappnl").vw.getWidth()*0.95-views.get("custominputmappnl").vw.getWidth()*0.05));
        views.get("custominputmapscv").vw.setTop((int)(am*10.0));
        views.get("custominputmapscv").vw.setHeight((int)(views.get("custominputmappnl").vw.getHeight()*0.88-(am*10.0)));

	    // The save button starts am*10 from the panel's left and ends at 45% of its width. It
	    // spans 90% to 99% of the panel height: a panel 800 high gives top 720 and height 72.
	    views.get("btnsavecustominputmap").vw.setLeft((int)(am*10.0));
        views.get("btnsavecustominputmap").vw.setWidth((int)(views.get("custominputmappnl").vw.getWidth()*0.45-(am*10.0)));
        views.get("btnsavecustominputmap").vw.setTop((int)(views.get("custominputmappnl").vw.getHeight()*0.9));
        views.get("btnsavecustominputmap").vw.setHeight((int)(views.get("custominputmappnl").vw.getHeight()*0.99-(views.get("custominputmappnl").vw.getHeight()*0.9)));

	    // The cancel button runs from 55% of the panel width to am*10 before its right edge: a
	    // panel 950 wide with am 1 gives left 522 and width int(950 - 10 - 522.5) = 417.
	    views.get("btncancelcustominputmap").vw.setLeft((int)(views.get("custominputmappnl").vw.getWidth()*0.55));
        views.get("btncancelcustominputmap").vw.setWidth((int)(views.get("custominputmappnl").vw.getWidth()-(am*10.0)-(views.get("custominputmappnl").vw.getWidth()*0.55)));
        views.get("btncancelcustominputmap").vw.setTop((int)(views.get("custominputmappnl").vw.getHeight()*0.9));
        views.get("btncancelcustominputmap").vw.setHeight((int)(views.get("custominputmappnl").vw.getHeight()*0.99-(views.get("custominputmappnl").vw.getHeight()*0.9)));

}
	}
}
