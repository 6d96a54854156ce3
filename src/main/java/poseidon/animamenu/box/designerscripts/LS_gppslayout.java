/*
 * Lays out a map screen: after scaling views with a 0.3 rate, mapfragment1 fills the top 90% and
 * panel1 the bottom 10% strip. idlbl, spinner1, button1 and exitbtn sit in a row whose top lies
 * 10% of panel1's height below panel1's top. Only left, width and top are set for these four, so
 * their heights stay as scaling left them. The row reads panel1's top and height, so panel1 must
 * be placed before it.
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
public class LS_gppslayout{
public static void LS_general(BA ba, View parent, LayoutValues LV, Map screenSize, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("mapfragment1").vw.setLeft((int)(0d+width*0));views.get("mapfragment1").vw.setWidth((int)((0d + width * 1) - (0d+width*0)));
views.get("mapfragment1").vw.setTop((int)(0d+height*0));views.get("mapfragment1").vw.setHeight((int)((0d + height * 0.9) - (0d+height*0)));
// panel1 takes the bottom strip: with a height of 1000 its top is 900 and its height 100.
views.get("panel1").vw.setTop((int)(0d+height*0.9));views.get("panel1").vw.setLeft((int)(0d+width*0));views.get("panel1").vw.setWidth((int)((0d + width * 1) - (0d+width*0)));
views.get("panel1").vw.setTop((int)(0d+height*0.9));views.get("panel1").vw.setHeight((int)((0d + height * 1) - (0d+height*0.9)));
// The row top is panel1's top plus a tenth of its height, 900 + 10 = 910 for a height of 1000.
// button1 spans 54% to 74% of the width and exitbtn 79% to 99%.
views.get("button1").vw.setTop((int)(views.get("panel1").vw.getTop() + views.get("panel1").vw.getHeight() * 0.1));views.get("button1").vw.setLeft((int)(0d+width*0.54));views.get("button1").vw.setWidth((int)((0d + width * 0.74) - (0d+width*0.54)));
views.get("exitbtn").vw.setTop((int)(views.get("panel1").vw.getTop() + views.get("panel1").vw.getHeight() * 0.1));views.get("exitbtn").vw.setLeft((int)(0d+width*0.79));views.get("exitbtn").vw.setWidth((int)((0d + width * 0.99) - (0d+width*0.79)));
// idlbl spans 0% to 20% of the width and spinner1 spans 20% to 50%, to the left of the buttons.
views.get("idlbl").vw.setLeft((int)(0d+width*0));views.get("idlbl").vw.setWidth((int)((0d + width * 0.2) - (0d+width*0)));
views.get("idlbl").vw.setTop((int)(views.get("panel1").vw.getTop() + views.get("panel1").vw.getHeight() * 0.1));
views.get("spinner1").vw.setLeft((int)(0d+width*0.2));views.get("spinner1").vw.setWidth((int)((0d + width * 0.5) - (0d+width*0.2)));
views.get("spinner1").vw.setTop((int)(views.get("panel1").vw.getTop() + views.get("panel1").vw.getHeight() * 0.1));
}
}
