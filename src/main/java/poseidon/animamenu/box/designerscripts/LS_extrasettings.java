/*
 * Lays out a settings form: after scaling every view with a 0.3 rate, it stretches the background
 * over the whole screen, insets panel1 by 10% on each side, and places two header labels, three
 * label/edit-field pairs and two buttons using coordinates that start at 0 and are fractions of
 * panel1's width and height. Each label and edit field takes its top from the bottom of the view
 * set just before it, plus a gap of 0.5% of the screen height. The statements therefore have to
 * run in the order written. The bottom of each of these views is a fixed fraction of panel1's
 * height, so the gap shrinks that view's own height and does not push later views down.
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
public class LS_extrasettings{
/**
 * width and height are the screen size in pixels, and each double product is cast to int, which
 * truncates. Every name looked up in views must be present, because Map.get returns null for an
 * absent key and the following .vw would throw.
 */
public static void LS_general(BA ba, View parent, LayoutValues LV, Map screenSize, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
// The setLeft, setTop, setWidth and setHeight calls below run after scaleAll, so their bounds
// replace whatever position scaling gave these views.
LayoutBuilder.scaleAll(views);
views.get("background").vw.setLeft((int)(0d+width*0));views.get("background").vw.setWidth((int)((0d + width * 1) - (0d+width*0)));
views.get("background").vw.setTop((int)(0d+height*0));views.get("background").vw.setHeight((int)((0d + height * 1) - (0d+height*0)));
// panel1 spans 10% to 90% on both axes, so a 1000 x 1000 screen gives left 100, width 800, top 100
// and height 800.
views.get("panel1").vw.setLeft((int)(0d+width*0.1));views.get("panel1").vw.setWidth((int)((0d + width * 0.9) - (0d+width*0.1)));
views.get("panel1").vw.setTop((int)(0d+height*0.1));views.get("panel1").vw.setHeight((int)((0d + height * 0.9) - (0d+height*0.1)));
views.get("label1").vw.setLeft(0);views.get("label1").vw.setWidth((int)(views.get("panel1").vw.getWidth() - 0d));
// label1 takes the top 7.5% of panel1: with a panel height of 800 that is 60 px.
views.get("label1").vw.setTop(0);views.get("label1").vw.setHeight((int)(views.get("panel1").vw.getHeight() * 0.075 - 0d));
views.get("label2").vw.setLeft(0);views.get("label2").vw.setWidth((int)(views.get("panel1").vw.getWidth() - 0d));
// label2 follows from 7.5% to 15% of panel1's height, so it runs from 60 to 120 px with a height
// of 60.
views.get("label2").vw.setTop((int)(views.get("panel1").vw.getHeight() * 0.075));views.get("label2").vw.setHeight((int)(views.get("panel1").vw.getHeight() * 0.15 - views.get("panel1").vw.getHeight() * 0.075));
// Labels span 2.5% to 40% of panel1's width, while the edit fields below run to 95%.
views.get("clientid").vw.setLeft((int)(views.get("panel1").vw.getWidth() * 0.025));views.get("clientid").vw.setWidth((int)(views.get("panel1").vw.getWidth() * 0.4 - views.get("panel1").vw.getWidth() * 0.025));
// The gap uses the screen height, not the panel height: with a screen height of 1000 the top is
// 120 + 5 = 125, and the bottom at 22.5% of 800 = 180 gives a height of 55.
views.get("clientid").vw.setTop((int)(views.get("label2").vw.getTop()+views.get("label2").vw.getHeight() + 0d+height * 0.005));views.get("clientid").vw.setHeight((int)(views.get("panel1").vw.getHeight() * 0.225 - (views.get("label2").vw.getTop()+views.get("label2").vw.getHeight() + 0d+height * 0.005)));
views.get("editclientid").vw.setLeft((int)(views.get("panel1").vw.getWidth() * 0.025));views.get("editclientid").vw.setWidth((int)(views.get("panel1").vw.getWidth() * 0.95 - views.get("panel1").vw.getWidth() * 0.025));
// The same chaining repeats: the top is the bottom of clientid plus the gap, and the bottom edge
// is fixed at 37.5% of panel1's height.
views.get("editclientid").vw.setTop((int)(views.get("clientid").vw.getTop()+views.get("clientid").vw.getHeight() + 0d+height * 0.005));views.get("editclientid").vw.setHeight((int)(views.get("panel1").vw.getHeight() * 0.375 - (views.get("clientid").vw.getTop()+views.get("clientid").vw.getHeight() + 0d+height * 0.005)));
views.get("secretid").vw.setLeft((int)(views.get("panel1").vw.getWidth() * 0.025));views.get("secretid").vw.setWidth((int)(views.get("panel1").vw.getWidth() * 0.4 - views.get("panel1").vw.getWidth() * 0.025));
views.get("secretid").vw.setTop((int)(views.get("editclientid").vw.getTop()+views.get("editclientid").vw.getHeight() + 0d+height * 0.005));views.get("secretid").vw.setHeight((int)(views.get("panel1").vw.getHeight() * 0.45 - (views.get("editclientid").vw.getTop()+views.get("editclientid").vw.getHeight() + 0d+height * 0.005)));
views.get("editsecretid").vw.setLeft((int)(views.get("panel1").vw.getWidth() * 0.025));views.get("editsecretid").vw.setWidth((int)(views.get("panel1").vw.getWidth() * 0.95 - views.get("panel1").vw.getWidth() * 0.025));
// The later bottoms are fixed at 45%, 60%, 67.5% and 82.5% of panel1's height, so each pair keeps
// its band whatever the gap takes.
views.get("editsecretid").vw.setTop((int)(views.get("secretid").vw.getTop()+views.get("secretid").vw.getHeight() + 0d+height * 0.005));views.get("editsecretid").vw.setHeight((int)(views.get("panel1").vw.getHeight() * 0.6 - (views.get("secretid").vw.getTop()+views.get("secretid").vw.getHeight() + 0d+height * 0.005)));
views.get("merchantid").vw.setLeft((int)(views.get("panel1").vw.getWidth() * 0.025));views.get("merchantid").vw.setWidth((int)(views.get("panel1").vw.getWidth() * 0.4 - views.get("panel1").vw.getWidth() * 0.025));
views.get("merchantid").vw.setTop((int)(views.get("editsecretid").vw.getTop()+views.get("editsecretid").vw.getHeight() + 0d+height * 0.005));views.get("merchantid").vw.setHeight((int)(views.get("panel1").vw.getHeight() * 0.675 - (views.get("editsecretid").vw.getTop()+views.get("editsecretid").vw.getHeight() + 0d+height * 0.005)));
views.get("editmerchantid").vw.setLeft((int)(views.get("panel1").vw.getWidth() * 0.025));views.get("editmerchantid").vw.setWidth((int)(views.get("panel1").vw.getWidth() * 0.95 - views.get("panel1").vw.getWidth() * 0.025));
views.get("editmerchantid").vw.setTop((int)(views.get("merchantid").vw.getTop()+views.get("merchantid").vw.getHeight() + 0d+height * 0.005));views.get("editmerchantid").vw.setHeight((int)(views.get("panel1").vw.getHeight() * 0.825 - (views.get("merchantid").vw.getTop()+views.get("merchantid").vw.getHeight() + 0d+height * 0.005)));
views.get("extrasave").vw.setLeft((int)(views.get("panel1").vw.getWidth() * 0.05));views.get("extrasave").vw.setWidth((int)(views.get("panel1").vw.getWidth() * 0.45 - views.get("panel1").vw.getWidth() * 0.05));
// The buttons do not join the chain. Both sit between 89% and 97.5% of panel1's height, Save from
// 5% to 45% of its width and Cancel from 55% to 95%.
views.get("extrasave").vw.setTop((int)(views.get("panel1").vw.getHeight() * 0.89));views.get("extrasave").vw.setHeight((int)(views.get("panel1").vw.getHeight() * 0.975 - views.get("panel1").vw.getHeight() * 0.89));
views.get("extracancel").vw.setLeft((int)(views.get("panel1").vw.getWidth() * 0.55));views.get("extracancel").vw.setWidth((int)(views.get("panel1").vw.getWidth() * 0.95 - views.get("panel1").vw.getWidth() * 0.55));
views.get("extracancel").vw.setTop((int)(views.get("panel1").vw.getHeight() * 0.89));views.get("extracancel").vw.setHeight((int)(views.get("panel1").vw.getHeight() * 0.975 - views.get("panel1").vw.getHeight() * 0.89));
}
}
