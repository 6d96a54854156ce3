/*
 * Lays out a log viewer: after scaling views with a 0.3 rate, the background fills the screen,
 * logstext is inset by 5% on every side, and a dropdown sits at the right edge starting at 85% of
 * the height. Each bound is a fraction of the width and height passed in.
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
public class LS_logslayout{
public static void LS_general(BA ba, View parent, LayoutValues LV, Map screenSize, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("background").vw.setTop((int)(0d+height*0));views.get("background").vw.setHeight((int)((0d + height * 1) - (0d+height*0)));
views.get("background").vw.setLeft((int)(0d+width*0));views.get("background").vw.setWidth((int)((0d + width * 1) - (0d+width*0)));
views.get("logstext").vw.setLeft((int)(0d+width*0.05));views.get("logstext").vw.setWidth((int)((0d + width * 0.95) - (0d+width*0.05)));
// logstext covers 5% to 95% on both axes: a 1080 x 1920 screen gives left 54, width 972, top 96
// and height 1728.
views.get("logstext").vw.setTop((int)(0d+height*0.05));views.get("logstext").vw.setHeight((int)((0d + height * 0.95) - (0d+height*0.05)));
// The dropdown fills the rightmost 9% of the width: with a width of 1080, left is (int)982.8 = 982
// and width is (int)(1080 - 982.8) = 97.
views.get("dropdown").vw.setLeft((int)(0d+width*0.91));views.get("dropdown").vw.setWidth((int)((0d + width * 1) - (0d+width*0.91)));
// the dropdown is as tall as 9% of the screen width
views.get("dropdown").vw.setTop((int)(0d+height*0.85));views.get("dropdown").vw.setHeight((int)((0d + width * 0.09 + height * 0.85) - (0d+height*0.85)));
}
}
