/*
 * Lays out a list screen with buttons: after scaling views with a 0.3 rate, the background covers
 * the whole area and printstable takes the top 84% of the height. Four buttons fill the remaining
 * 16% as a two-by-two grid of half-width cells, each row 8% of the height tall. Every bound is a
 * fraction of the width and height passed in and never of another view, so the statements can run
 * in any order.
 */
package poseidon.animamenu.box.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

/**
* Helper class to store the visual designer scripts (layout settings).
*/
public class LS_failedprintslayout{
public static void LS_general(BA ba, View parent, LayoutValues LV, Map screenSize, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("background").vw.setLeft((int)(0d+width*0));views.get("background").vw.setWidth((int)((0d + width * 1) - (0d+width*0)));
views.get("background").vw.setTop((int)(0d+height*0));views.get("background").vw.setHeight((int)((0d + height * 1) - (0d+height*0)));
views.get("printstable").vw.setLeft((int)(0d+width*0));views.get("printstable").vw.setWidth((int)((0d + width * 1) - (0d+width*0)));
// printstable stops at 84%, exactly where the first button row starts: with a height of 1000 it is
// 840 px tall.
views.get("printstable").vw.setTop((int)(0d+height*0));views.get("printstable").vw.setHeight((int)((0d + height * 0.84) - (0d+height*0)));
views.get("prtchoose").vw.setLeft((int)(0d+width*0));views.get("prtchoose").vw.setWidth((int)((0d + width * 0.5) - (0d+width*0)));
// The first button row runs from 84% to 92% of the height, so with a height of 1000 it has top 840
// and height 80.
views.get("prtchoose").vw.setTop((int)(0d+height*0.84));views.get("prtchoose").vw.setHeight((int)((0d + height * 0.92) - (0d+height*0.84)));
// The right column starts at half the width: with a width of 1080 this gives left 540 and width
// 540.
views.get("prtdelete").vw.setLeft((int)(0d+width*0.5));views.get("prtdelete").vw.setWidth((int)((0d + width * 1) - (0d+width*0.5)));
views.get("prtdelete").vw.setTop((int)(0d+height*0.84));views.get("prtdelete").vw.setHeight((int)((0d + height * 0.92) - (0d+height*0.84)));
views.get("prtdeleteall").vw.setLeft((int)(0d+width*0));views.get("prtdeleteall").vw.setWidth((int)((0d + width * 0.5) - (0d+width*0)));
// The second row fills 92% to 100%, ending at the bottom edge.
views.get("prtdeleteall").vw.setTop((int)(0d+height*0.92));views.get("prtdeleteall").vw.setHeight((int)((0d + height * 1) - (0d+height*0.92)));
views.get("prtcancel").vw.setLeft((int)(0d+width*0.5));views.get("prtcancel").vw.setWidth((int)((0d + width * 1) - (0d+width*0.5)));
views.get("prtcancel").vw.setTop((int)(0d+height*0.92));views.get("prtcancel").vw.setHeight((int)((0d + height * 1) - (0d+height*0.92)));
}
}
