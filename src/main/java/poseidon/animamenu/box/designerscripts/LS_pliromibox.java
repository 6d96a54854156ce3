/*
 * Lays out a screen of views. A global auto-scale pass runs first. A full-width header stays at
 * the top and a footer of scaled fixed height sits at the bottom. The band between them splits
 * into a left option column a quarter of the width and an area to its right. The column holds
 * eight equal rows, and the footer holds eight equal buttons under a two-column grid of labels.
 * Each position is computed from views already placed, so header and footer come first, then the
 * column, then each row panel before its picture and label, then the footer's buttons and labels.
 */
package poseidon.animamenu.box.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

/**
 * Holds only the static layout routine and keeps no state, so each call recomputes the whole
 * layout from width, height and scale.
 */
public class LS_pliromibox {

/**
 * width and height are the parent size in pixels, and scale multiplies every fixed size, such as
 * the 150 footer height or the 6.5 row gap. Every key read below must be present in vws, because a
 * missing view makes get return null and the following .vw access throws a NullPointerException.
 */
public static void LS_general(BA ba, View Parent, LayoutValues lv, Map pnlSheetList, Map<String,LayoutBuilder.ViewWrapperAndAnchor> vws, int width, int height, float scale) throws Exception {
// The rate and the auto-scale pass run before anything else, so each setter below replaces the
// scaled value for its property. Properties this method never sets, such as the header's top and
// height, keep whatever the pass produced.
LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(vws);
//Header
      vws.get("lblheader").vw.setLeft((int)(0d));
      vws.get("lblheader").vw.setWidth((int)((width*1d)-(0d)));
//Footer
      vws.get("pnlfooter").vw.setHeight((int)(scale*150d));
      vws.get("pnlfooter").vw.setTop((int)((height*1d)-((vws.get("pnlfooter").vw.getHeight()))));     
      vws.get("pnlfooter").vw.setLeft((int)(width*0d));
      vws.get("pnlfooter").vw.setWidth((int)(width*1d-(width*0d)));
//optionsPanel
      vws.get("pnloptions").vw.setLeft((int)(0d));
      // The column starts at the header's bottom edge. Its height is the parent height less the
      // header bottom and the footer height, so it ends exactly at the footer's top. Example:
      // height 800, header top 0 and height 60, footer 150 gives top 60 and height 590.
      vws.get("pnloptions").vw.setTop((int)(vws.get("lblheader").vw.getTop()+vws.get("lblheader").vw.getHeight()));
      vws.get("pnloptions").vw.setHeight((int)(height*1d-(double)(vws.get("lblheader").vw.getTop()+vws.get("lblheader").vw.getHeight())-vws.get("pnlfooter").vw.getHeight()));
      // A quarter of the parent width; the area to the right of the column starts at this same 25%
      // mark.
      vws.get("pnloptions").vw.setWidth((int)(width*0.25));
//option4panel
final double hsC=scale;
// vertical gap between the option rows
final String pad = BA.NumberToString(6.5*hsC);
      // Each row panel starts 100*scale pixels left of the column's edge and is widened by the
      // same amount, so its right edge meets the column's right edge. The cast truncates toward
      // zero, so at scale 1.5 the left is -150.
      vws.get("paneloption4").vw.setLeft((int)(0-100*hsC));
      vws.get("paneloption4").vw.setWidth((int)(vws.get("pnloptions").vw.getWidth()-(0-100*hsC)));
      // The two pad terms cancel, leaving 0.9 of one eighth of the column height. With a 590-pixel
      // column each row is (int)66.375 = 66 pixels. This first row sits one pad below the column
      // top.
      vws.get("paneloption4").vw.setHeight((int)((vws.get("pnloptions").vw.getHeight())/Double.parseDouble("8")*0.9*Double.parseDouble("1")+(Double.parseDouble(pad)*Double.parseDouble("1"))-(Double.parseDouble(pad))));
      vws.get("paneloption4").vw.setTop((int)(Double.parseDouble(pad)));

      // The picture's left adds 100*scale back to cancel the row's negative offset, then insets 5%
      // of the row width. Its right edge stops at 95% of the row width. Here it takes the top half
      // of the row.
      vws.get("new").vw.setLeft((int)((100*hsC)+vws.get("paneloption4").vw.getWidth()*0.05));
      vws.get("new").vw.setWidth((int)(vws.get("paneloption4").vw.getWidth()*0.95-((100*hsC)+vws.get("paneloption4").vw.getWidth()*0.05)));
      vws.get("new").vw.setHeight((int)(vws.get("paneloption4").vw.getHeight()*0.5-(0)));
      vws.get("new").vw.setTop((int)(0));
      // The label starts at offset 100*scale and runs to the row's right edge. It covers the row
      // from 45% of its height downward, so it begins 5% of the row above where the half-height
      // picture ends.
      vws.get("lblnew").vw.setLeft((int)(100*hsC));
      vws.get("lblnew").vw.setWidth((int)(vws.get("paneloption4").vw.getWidth()-(100*hsC)));
      vws.get("lblnew").vw.setHeight((int)((vws.get("paneloption4").vw.getHeight())-(vws.get("paneloption4").vw.getHeight()*0.45)));
      vws.get("lblnew").vw.setTop((int)(vws.get("paneloption4").vw.getHeight()*0.45));
//option3panel
final String rowmul3 = BA.NumberToString(Double.parseDouble("1") + 1);
      vws.get("paneloption3").vw.setLeft((int)(0-100*hsC));
      vws.get("paneloption3").vw.setWidth((int)(vws.get("pnloptions").vw.getWidth()-(0-100*hsC)));
      // Row k's top is k pads plus k-1 row heights, so each row sits one pad below the one above.
      // With pad 6.5 and row height 66.375, row 2 starts at (int)(13 + 66.375) = 79 and row 3 at
      // (int)(19.5 + 132.75) = 152.
      vws.get("paneloption3").vw.setTop((int)((Double.parseDouble(pad)*Double.parseDouble(rowmul3)+(vws.get("pnloptions").vw.getHeight())/Double.parseDouble("8")*0.9*(Double.parseDouble(rowmul3)-1))));
      // The height is this row's bottom minus its top; everything but one row height cancels, so
      // each row matches the first. The eighth row ends at 8*pad plus 0.9 of the column height,
      // which stays inside the column only while 8*pad is at most a tenth of it.
      vws.get("paneloption3").vw.setHeight((int)(((Double.parseDouble(pad)*Double.parseDouble(rowmul3)+(vws.get("pnloptions").vw.getHeight())/Double.parseDouble("8")*0.9*Double.parseDouble(rowmul3)))-((Double.parseDouble(pad)*Double.parseDouble(rowmul3)+(vws.get("pnloptions").vw.getHeight())/Double.parseDouble("8")*0.9*(Double.parseDouble(rowmul3)-1))))); 

      // In this row the picture takes the top 60% and the label the bottom 40%, so the two meet
      // without sharing any band.
      vws.get("plirom").vw.setLeft((int)((100*hsC)+vws.get("paneloption3").vw.getWidth()*0.05));
      vws.get("plirom").vw.setWidth((int)(vws.get("paneloption3").vw.getWidth()*0.95-((100*hsC)+vws.get("paneloption3").vw.getWidth()*0.05)));
      vws.get("plirom").vw.setHeight((int)(vws.get("paneloption3").vw.getHeight()*0.6-(0)));
      vws.get("plirom").vw.setTop((int)(0));
      vws.get("lblplirom").vw.setLeft((int)(100*hsC));
      vws.get("lblplirom").vw.setWidth((int)(vws.get("paneloption3").vw.getWidth()-(100*hsC)));
      vws.get("lblplirom").vw.setHeight((int)((vws.get("paneloption3").vw.getHeight())-(vws.get("paneloption3").vw.getHeight()*0.6)));
      vws.get("lblplirom").vw.setTop((int)(vws.get("paneloption3").vw.getHeight()*0.6));
//option1panel
final String rowmul1 = BA.NumberToString(Double.parseDouble(rowmul3) + 1);
      vws.get("paneloption1").vw.setLeft((int)(0-100*hsC));
      vws.get("paneloption1").vw.setWidth((int)(vws.get("pnloptions").vw.getWidth()-(0-100*hsC)));
      vws.get("paneloption1").vw.setTop((int)((Double.parseDouble(pad)*Double.parseDouble(rowmul1)+(vws.get("pnloptions").vw.getHeight())/Double.parseDouble("8")*0.9*(Double.parseDouble(rowmul1)-1))));
      vws.get("paneloption1").vw.setHeight((int)(((Double.parseDouble(pad)*Double.parseDouble(rowmul1)+(vws.get("pnloptions").vw.getHeight())/Double.parseDouble("8")*0.9*Double.parseDouble(rowmul1)))-((Double.parseDouble(pad)*Double.parseDouble(rowmul1)+(vws.get("pnloptions").vw.getHeight())/Double.parseDouble("8")*0.9*(Double.parseDouble(rowmul1)-1))))); 

      vws.get("prox").vw.setLeft((int)((100*hsC)+vws.get("paneloption1").vw.getWidth()*0.05));
      vws.get("prox").vw.setWidth((int)(vws.get("paneloption1").vw.getWidth()*0.95-((100*hsC)+vws.get("paneloption1").vw.getWidth()*0.05)));
      vws.get("prox").vw.setHeight((int)(vws.get("paneloption1").vw.getHeight()*0.6-(0)));
      vws.get("prox").vw.setTop((int)(0));
      vws.get("lblprox").vw.setLeft((int)(100*hsC));
      vws.get("lblprox").vw.setWidth((int)(vws.get("paneloption1").vw.getWidth()-(100*hsC)));
      vws.get("lblprox").vw.setHeight((int)((vws.get("paneloption1").vw.getHeight())-(vws.get("paneloption1").vw.getHeight()*0.6)));
      vws.get("lblprox").vw.setTop((int)(vws.get("paneloption1").vw.getHeight()*0.6));
//option2panel
final String rowmul2 = BA.NumberToString(Double.parseDouble(rowmul1) + 1);
      vws.get("paneloption2").vw.setLeft((int)(0-100*hsC));
      vws.get("paneloption2").vw.setWidth((int)(vws.get("pnloptions").vw.getWidth()-(0-100*hsC)));
      vws.get("paneloption2").vw.setTop((int)((Double.parseDouble(pad)*Double.parseDouble(rowmul2)+(vws.get("pnloptions").vw.getHeight())/Double.parseDouble("8")*0.9*(Double.parseDouble(rowmul2)-1))));
      vws.get("paneloption2").vw.setHeight((int)(((Double.parseDouble(pad)*Double.parseDouble(rowmul2)+(vws.get("pnloptions").vw.getHeight())/Double.parseDouble("8")*0.9*Double.parseDouble(rowmul2)))-((Double.parseDouble(pad)*Double.parseDouble(rowmul2)+(vws.get("pnloptions").vw.getHeight())/Double.parseDouble("8")*0.9*(Double.parseDouble(rowmul2)-1))))); 

      vws.get("pel").vw.setLeft((int)((100*hsC)+vws.get("paneloption2").vw.getWidth()*0.05));
      vws.get("pel").vw.setWidth((int)(vws.get("paneloption2").vw.getWidth()*0.95-((100*hsC)+vws.get("paneloption2").vw.getWidth()*0.05)));
      vws.get("pel").vw.setHeight((int)(vws.get("paneloption2").vw.getHeight()*0.6-(0)));
      vws.get("pel").vw.setTop((int)(0));
      vws.get("lblpel").vw.setLeft((int)(100*hsC));
      vws.get("lblpel").vw.setWidth((int)(vws.get("paneloption2").vw.getWidth()-(100*hsC)));
      vws.get("lblpel").vw.setHeight((int)((vws.get("paneloption2").vw.getHeight())-(vws.get("paneloption2").vw.getHeight()*0.6)));
      vws.get("lblpel").vw.setTop((int)(vws.get("paneloption2").vw.getHeight()*0.6));
//option5panel
final String rowmul5 = BA.NumberToString(Double.parseDouble(rowmul2) + 1);
      vws.get("paneloption5").vw.setLeft((int)(0-100*hsC));
      vws.get("paneloption5").vw.setWidth((int)(vws.get("pnloptions").vw.getWidth()-(0-100*hsC)));
      vws.get("paneloption5").vw.setTop((int)((Double.parseDouble(pad)*Double.parseDouble(rowmul5)+(vws.get("pnloptions").vw.getHeight())/Double.parseDouble("8")*0.9*(Double.parseDouble(rowmul5)-1))));
      vws.get("paneloption5").vw.setHeight((int)(((Double.parseDouble(pad)*Double.parseDouble(rowmul5)+(vws.get("pnloptions").vw.getHeight())/Double.parseDouble("8")*0.9*Double.parseDouble(rowmul5)))-((Double.parseDouble(pad)*Double.parseDouble(rowmul5)+(vws.get("pnloptions").vw.getHeight())/Double.parseDouble("8")*0.9*(Double.parseDouble(rowmul5)-1))))); 

      vws.get("print").vw.setLeft((int)((100*hsC)+vws.get("paneloption5").vw.getWidth()*0.05));
      vws.get("print").vw.setWidth((int)(vws.get("paneloption5").vw.getWidth()*0.95-((100*hsC)+vws.get("paneloption5").vw.getWidth()*0.05)));
      vws.get("print").vw.setHeight((int)(vws.get("paneloption5").vw.getHeight()*0.6-(0)));
      vws.get("print").vw.setTop((int)(0));
      vws.get("lblprint").vw.setLeft((int)(100*hsC));
      vws.get("lblprint").vw.setWidth((int)(vws.get("paneloption5").vw.getWidth()-(100*hsC)));
      vws.get("lblprint").vw.setHeight((int)((vws.get("paneloption5").vw.getHeight())-(vws.get("paneloption5").vw.getHeight()*0.6)));
      vws.get("lblprint").vw.setTop((int)(vws.get("paneloption5").vw.getHeight()*0.6));
//option6panel
final String rowmul6 = BA.NumberToString(Double.parseDouble(rowmul5) + 1);
      vws.get("paneloption6").vw.setLeft((int)(0-100*hsC));
      vws.get("paneloption6").vw.setWidth((int)(vws.get("pnloptions").vw.getWidth()-(0-100*hsC)));
      vws.get("paneloption6").vw.setTop((int)((Double.parseDouble(pad)*Double.parseDouble(rowmul6)+(vws.get("pnloptions").vw.getHeight())/Double.parseDouble("8")*0.9*(Double.parseDouble(rowmul6)-1))));
      vws.get("paneloption6").vw.setHeight((int)(((Double.parseDouble(pad)*Double.parseDouble(rowmul6)+(vws.get("pnloptions").vw.getHeight())/Double.parseDouble("8")*0.9*Double.parseDouble(rowmul6)))-((Double.parseDouble(pad)*Double.parseDouble(rowmul6)+(vws.get("pnloptions").vw.getHeight())/Double.parseDouble("8")*0.9*(Double.parseDouble(rowmul6)-1))))); 

      vws.get("cards1").vw.setLeft((int)((100*hsC)+vws.get("paneloption6").vw.getWidth()*0.05));
      vws.get("cards1").vw.setWidth((int)(vws.get("paneloption6").vw.getWidth()*0.95-((100*hsC)+vws.get("paneloption6").vw.getWidth()*0.05)));
      // This picture keeps 60% of the row but its label starts at 45%, so both cover the band from
      // 45% to 60% of the row height.
      vws.get("cards1").vw.setHeight((int)(vws.get("paneloption6").vw.getHeight()*0.6-(0)));
      vws.get("cards1").vw.setTop((int)(0));
      vws.get("lblcards1").vw.setLeft((int)(100*hsC));
      vws.get("lblcards1").vw.setWidth((int)(vws.get("paneloption6").vw.getWidth()-(100*hsC)));
      vws.get("lblcards1").vw.setHeight((int)((vws.get("paneloption6").vw.getHeight())-(vws.get("paneloption6").vw.getHeight()*0.45)));
      vws.get("lblcards1").vw.setTop((int)(vws.get("paneloption6").vw.getHeight()*0.45));
//option7panel
final String rowmul7 = BA.NumberToString(Double.parseDouble(rowmul6) + 1);
      vws.get("paneloption7").vw.setLeft((int)(0-100*hsC));
      vws.get("paneloption7").vw.setWidth((int)(vws.get("pnloptions").vw.getWidth()-(0-100*hsC)));
      vws.get("paneloption7").vw.setTop((int)((Double.parseDouble(pad)*Double.parseDouble(rowmul7)+(vws.get("pnloptions").vw.getHeight())/Double.parseDouble("8")*0.9*(Double.parseDouble(rowmul7)-1))));
      vws.get("paneloption7").vw.setHeight((int)(((Double.parseDouble(pad)*Double.parseDouble(rowmul7)+(vws.get("pnloptions").vw.getHeight())/Double.parseDouble("8")*0.9*Double.parseDouble(rowmul7)))-((Double.parseDouble(pad)*Double.parseDouble(rowmul7)+(vws.get("pnloptions").vw.getHeight())/Double.parseDouble("8")*0.9*(Double.parseDouble(rowmul7)-1))))); 

      vws.get("sector").vw.setLeft((int)((100*hsC)+vws.get("paneloption7").vw.getWidth()*0.05));
      vws.get("sector").vw.setWidth((int)(vws.get("paneloption7").vw.getWidth()*0.95-((100*hsC)+vws.get("paneloption7").vw.getWidth()*0.05)));
      vws.get("sector").vw.setHeight((int)(vws.get("paneloption7").vw.getHeight()*0.6-(0)));
      vws.get("sector").vw.setTop((int)(0));
      vws.get("lblsector").vw.setLeft((int)(100*hsC));
      vws.get("lblsector").vw.setWidth((int)(vws.get("paneloption7").vw.getWidth()-(100*hsC)));
      vws.get("lblsector").vw.setHeight((int)((vws.get("paneloption7").vw.getHeight())-(vws.get("paneloption7").vw.getHeight()*0.6)));
      vws.get("lblsector").vw.setTop((int)(vws.get("paneloption7").vw.getHeight()*0.6));
//option8panel
final String rowmul8 = BA.NumberToString(Double.parseDouble(rowmul7) + 1);
      vws.get("paneloption8").vw.setLeft((int)(0-100*hsC));
      vws.get("paneloption8").vw.setWidth((int)(vws.get("pnloptions").vw.getWidth()-(0-100*hsC)));
      vws.get("paneloption8").vw.setTop((int)((Double.parseDouble(pad)*Double.parseDouble(rowmul8)+(vws.get("pnloptions").vw.getHeight())/Double.parseDouble("8")*0.9*(Double.parseDouble(rowmul8)-1))));
      vws.get("paneloption8").vw.setHeight((int)(((Double.parseDouble(pad)*Double.parseDouble(rowmul8)+(vws.get("pnloptions").vw.getHeight())/Double.parseDouble("8")*0.9*Double.parseDouble(rowmul8)))-((Double.parseDouble(pad)*Double.parseDouble(rowmul8)+(vws.get("pnloptions").vw.getHeight())/Double.parseDouble("8")*0.9*(Double.parseDouble(rowmul8)-1))))); 

      vws.get("tablec1").vw.setLeft((int)((100*hsC)+vws.get("paneloption8").vw.getWidth()*0.05));
      vws.get("tablec1").vw.setWidth((int)(vws.get("paneloption8").vw.getWidth()*0.95-((100*hsC)+vws.get("paneloption8").vw.getWidth()*0.05)));
      // Here the picture takes 55% and the label starts at 45%, so both cover the band from 45% to
      // 55% of the row height.
      vws.get("tablec1").vw.setHeight((int)(vws.get("paneloption8").vw.getHeight()*0.55-(0)));
      vws.get("tablec1").vw.setTop((int)(0));
      vws.get("lbltablec1").vw.setLeft((int)(100*hsC));
      vws.get("lbltablec1").vw.setWidth((int)(vws.get("paneloption8").vw.getWidth()-(100*hsC)));
      vws.get("lbltablec1").vw.setHeight((int)((vws.get("paneloption8").vw.getHeight())-(vws.get("paneloption8").vw.getHeight()*0.45)));
      vws.get("lbltablec1").vw.setTop((int)(vws.get("paneloption8").vw.getHeight()*0.45));
//scrParags
     vws.get("scrparags").vw.setLeft((int)(width*0.25));
     vws.get("scrparags").vw.setWidth((int)(width*1d-width*0.25));
     vws.get("scrparags").vw.setTop((int)(vws.get("lblheader").vw.getTop()+vws.get("lblheader").vw.getHeight()));
     vws.get("scrparags").vw.setHeight((int)(vws.get("pnlfooter").vw.getTop()-(vws.get("lblheader").vw.getTop()+vws.get("lblheader").vw.getHeight())));
//buttons
final String button_width = BA.NumberToString(width*0.124d);
      // Buttons fill the footer from its height divided by 1.9, about 52.6%, down to its bottom.
      // With footer 150 the top is (int)78.95 = 78 and the height (int)71.05 = 71, just below the
      // label rows, which end at 52.5%.
      vws.get("btnplir").vw.setTop((int)(vws.get("pnlfooter").vw.getHeight()/1.9d));
      vws.get("btnplir").vw.setHeight((int)(vws.get("pnlfooter").vw.getHeight()-(vws.get("pnlfooter").vw.getHeight()/1.9d)));
      // Button i (0 for btnplir up to 7 for btnback) starts at i units, and its width is (i+1)
      // units minus i units, each cast on its own. At 1280 pixels the lefts are 0, 158, 317, 476,
      // 634, 793, 952 and 1111 and every width truncates to 158, so neighbouring buttons can sit
      // one pixel apart.
      vws.get("btnplir").vw.setLeft((int)((0d)+(0*Double.parseDouble(button_width))));
      vws.get("btnplir").vw.setWidth((int)(((0d)+(1*Double.parseDouble(button_width)))-((0d)+(0*Double.parseDouble(button_width)))));

      vws.get("btncancel").vw.setTop((int)(vws.get("pnlfooter").vw.getHeight()/1.9d));
      vws.get("btncancel").vw.setHeight((int)(vws.get("pnlfooter").vw.getHeight()-(vws.get("pnlfooter").vw.getHeight()/1.9d)));
      vws.get("btncancel").vw.setLeft((int)((0d)+(1*Double.parseDouble(button_width))));
      vws.get("btncancel").vw.setWidth((int)(((0d)+(2*Double.parseDouble(button_width)))-((0d)+(1*Double.parseDouble(button_width)))));

      vws.get("btntransfer").vw.setTop((int)(vws.get("pnlfooter").vw.getHeight()/1.9d));
      vws.get("btntransfer").vw.setHeight((int)(vws.get("pnlfooter").vw.getHeight()-(vws.get("pnlfooter").vw.getHeight()/1.9d)));
      vws.get("btntransfer").vw.setLeft((int)((0d)+(2*Double.parseDouble(button_width))));
      vws.get("btntransfer").vw.setWidth((int)(((0d)+(3*Double.parseDouble(button_width)))-((0d)+(2*Double.parseDouble(button_width)))));

      vws.get("btnaddq").vw.setTop((int)(vws.get("pnlfooter").vw.getHeight()/1.9d));
      vws.get("btnaddq").vw.setHeight((int)(vws.get("pnlfooter").vw.getHeight()-(vws.get("pnlfooter").vw.getHeight()/1.9d)));
      vws.get("btnaddq").vw.setLeft((int)((0d)+(3*Double.parseDouble(button_width))));
      vws.get("btnaddq").vw.setWidth((int)(((0d)+(4*Double.parseDouble(button_width)))-((0d)+(3*Double.parseDouble(button_width)))));

      vws.get("btnsubq").vw.setTop((int)(vws.get("pnlfooter").vw.getHeight()/1.9d));
      vws.get("btnsubq").vw.setHeight((int)(vws.get("pnlfooter").vw.getHeight()-(vws.get("pnlfooter").vw.getHeight()/1.9d)));
      vws.get("btnsubq").vw.setLeft((int)((0d)+(4*Double.parseDouble(button_width))));
      vws.get("btnsubq").vw.setWidth((int)(((0d)+(5*Double.parseDouble(button_width)))-((0d)+(4*Double.parseDouble(button_width)))));

      vws.get("btnnew").vw.setTop((int)(vws.get("pnlfooter").vw.getHeight()/1.9d));
      vws.get("btnnew").vw.setHeight((int)(vws.get("pnlfooter").vw.getHeight()-(vws.get("pnlfooter").vw.getHeight()/1.9d)));
      vws.get("btnnew").vw.setLeft((int)((0d)+(5*Double.parseDouble(button_width))));
      vws.get("btnnew").vw.setWidth((int)(((0d)+(6*Double.parseDouble(button_width)))-((0d)+(5*Double.parseDouble(button_width)))));

      vws.get("btnedit").vw.setTop((int)(vws.get("pnlfooter").vw.getHeight()/1.9d));
      vws.get("btnedit").vw.setHeight((int)(vws.get("pnlfooter").vw.getHeight()-(vws.get("pnlfooter").vw.getHeight()/1.9d)));
      vws.get("btnedit").vw.setLeft((int)((0d)+(6*Double.parseDouble(button_width))));
      vws.get("btnedit").vw.setWidth((int)(((0d)+(7*Double.parseDouble(button_width)))-((0d)+(6*Double.parseDouble(button_width)))));

      vws.get("btnback").vw.setTop((int)(vws.get("pnlfooter").vw.getHeight()/1.9d));
      vws.get("btnback").vw.setHeight((int)(vws.get("pnlfooter").vw.getHeight()-(vws.get("pnlfooter").vw.getHeight()/1.9d)));
      vws.get("btnback").vw.setLeft((int)((0d)+(7*Double.parseDouble(button_width))));
      vws.get("btnback").vw.setWidth((int)(((0d)+(8*Double.parseDouble(button_width)))-((0d)+(7*Double.parseDouble(button_width)))));
//Footer Labels
      vws.get("lbltotal").vw.setLeft((int)(scale*5d));
      vws.get("lbltotal").vw.setWidth((int)(vws.get("pnlfooter").vw.getWidth()*0.49-(scale*5d)));
      // The first row starts 2*scale below the footer top. With footer 150 and scale 1, lbltotal
      // gets top 2 and height (int)(26.25 - 2) = 24.
      vws.get("lbltotal").vw.setTop((int)(scale*2d));
      vws.get("lbltotal").vw.setHeight((int)(vws.get("pnlfooter").vw.getHeight()*0.175-(scale*2d)));
      vws.get("lblquant").vw.setLeft((int)((scale*5d)+vws.get("pnlfooter").vw.getWidth()*0.55));
      vws.get("lblquant").vw.setWidth((int)(vws.get("pnlfooter").vw.getWidth()*0.99-((scale*5d)+vws.get("pnlfooter").vw.getWidth()*0.55)));
      vws.get("lblquant").vw.setTop((int)(scale*2d));
      vws.get("lblquant").vw.setHeight((int)(vws.get("pnlfooter").vw.getHeight()*0.175-(scale*2d)));
      vws.get("lblapod").vw.setLeft((int)(scale*5d));
      vws.get("lblapod").vw.setWidth((int)(vws.get("pnlfooter").vw.getWidth()*0.49-(scale*5d)));
      // Each lower row starts at the read-back bottom of the row above, so lbltotal must be placed
      // before lblapod, and lblapod before lblplir. With footer 150, lblapod spans 26 to 52 and
      // lblplir 52 to 78.
      vws.get("lblapod").vw.setTop((int)(vws.get("lbltotal").vw.getTop()+vws.get("lbltotal").vw.getHeight()));
      vws.get("lblapod").vw.setHeight((int)(vws.get("pnlfooter").vw.getHeight()*0.35-(vws.get("lbltotal").vw.getTop()+vws.get("lbltotal").vw.getHeight())));
      vws.get("lblplir").vw.setLeft((int)(scale*5d));
      vws.get("lblplir").vw.setWidth((int)(vws.get("pnlfooter").vw.getWidth()*0.49-(scale*5d)));
      vws.get("lblplir").vw.setTop((int)(vws.get("lblapod").vw.getTop()+vws.get("lblapod").vw.getHeight()));
      vws.get("lblplir").vw.setHeight((int)(vws.get("pnlfooter").vw.getHeight()*0.525-(vws.get("lblapod").vw.getTop()+vws.get("lblapod").vw.getHeight())));
      // Right-column labels reuse the left-column row edges: lblquant matches lbltotal, lblbalance
      // matches lblplir and lbldisc matches lblapod. For that reason they run only after the
      // left-column labels they read are placed.
      vws.get("lblbalance").vw.setLeft((int)((scale*5d)+vws.get("pnlfooter").vw.getWidth()*0.55));
      vws.get("lblbalance").vw.setWidth((int)(vws.get("pnlfooter").vw.getWidth()*0.99-((scale*5d)+vws.get("pnlfooter").vw.getWidth()*0.55)));
      vws.get("lblbalance").vw.setTop((int)(vws.get("lblapod").vw.getTop()+vws.get("lblapod").vw.getHeight()));
      vws.get("lblbalance").vw.setHeight((int)(vws.get("pnlfooter").vw.getHeight()*0.525-(vws.get("lblapod").vw.getTop()+vws.get("lblapod").vw.getHeight())));
      // lbldisc sets its vertical extent before its horizontal one. The order among its own four
      // setters has no effect, since none of them reads another lbldisc property.
      vws.get("lbldisc").vw.setTop((int)(vws.get("lbltotal").vw.getTop()+vws.get("lbltotal").vw.getHeight()));
      vws.get("lbldisc").vw.setHeight((int)(vws.get("pnlfooter").vw.getHeight()*0.35-(vws.get("lbltotal").vw.getTop()+vws.get("lbltotal").vw.getHeight())));
      vws.get("lbldisc").vw.setLeft((int)((scale*5d)+vws.get("pnlfooter").vw.getWidth()*0.55));
      vws.get("lbldisc").vw.setWidth((int)(vws.get("pnlfooter").vw.getWidth()*0.99-((scale*5d)+vws.get("pnlfooter").vw.getWidth()*0.55)));
}
}
