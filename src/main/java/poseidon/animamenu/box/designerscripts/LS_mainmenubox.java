/*
 * Sizes and places the main menu views from the screen width and height, choosing panel1's
 * horizontal span by orientation. The logo, buttons and checkbox are then sized as fractions of
 * panel1's width and height, read back after they are set, so panel1 must be laid out before
 * anything else. The four buttons are stacked top to bottom, each placed by reading the previous
 * button's final top and height. A key absent from views makes get return null, and the call that
 * follows throws.
 */
package poseidon.animamenu.box.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_mainmenubox {

public static void LS_general(anywheresoftware.b4a.BA ba, View activity, anywheresoftware.b4a.keywords.LayoutValues lv, Map customProperties, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
	LayoutBuilder.setScaleRate(0.3);
// Portrait gives panel1 80% of the width starting at 10%. Landscape gives it 30% starting at 35%,
// so for a width of 1000 it spans 350 to 650. Both give it 87.5% of the height starting at 7.5%.
if (BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait()))) { 
views.get("panel1").vw.setLeft((int)(0.1d*width));
views.get("panel1").vw.setWidth((int)(0.9d*width - (0.1d*width)));
views.get("panel1").vw.setTop((int)(0.075*height));
views.get("panel1").vw.setHeight((int)(0.95*height - (0.075*height)));
 } else {
views.get("panel1").vw.setLeft((int)(0.35d*width));
views.get("panel1").vw.setWidth((int)(0.65d*width - (0.35d*width)));
views.get("panel1").vw.setTop((int)(0.075*height));
views.get("panel1").vw.setHeight((int)(0.95*height - (0.075*height)));
 };
// The logo takes the middle 70% of the panel's width and the band from 5% to 24% of its height.
views.get("animalogo").vw.setLeft((int)(0.15d*views.get("panel1").vw.getWidth()));
views.get("animalogo").vw.setWidth((int)(0.85d*views.get("panel1").vw.getWidth() - (0.15d*views.get("panel1").vw.getWidth())));
views.get("animalogo").vw.setTop((int)(0.05d*views.get("panel1").vw.getHeight()));
views.get("animalogo").vw.setHeight((int)(0.24d*views.get("panel1").vw.getHeight() - (0.05d*views.get("panel1").vw.getHeight())));
// height of each menu button
String _h1 = BA.NumberToString(((0.7d*views.get("panel1").vw.getHeight())-(Double.parseDouble("6")*0.02*views.get("panel1").vw.getHeight()))/(double)Double.parseDouble("6"));
views.get("btntables").vw.setLeft((int)(0.1d*views.get("panel1").vw.getWidth()));
views.get("btntables").vw.setWidth((int)(0.9d*views.get("panel1").vw.getWidth() - (0.1d*views.get("panel1").vw.getWidth())));
views.get("btntakeaway").vw.setLeft((int)(0.1d*views.get("panel1").vw.getWidth()));
views.get("btntakeaway").vw.setWidth((int)(0.9d*views.get("panel1").vw.getWidth() - (0.1d*views.get("panel1").vw.getWidth())));
views.get("btntamiaki").vw.setLeft((int)(0.1d*views.get("panel1").vw.getWidth()));
views.get("btntamiaki").vw.setWidth((int)(0.9d*views.get("panel1").vw.getWidth() - (0.1d*views.get("panel1").vw.getWidth())));
views.get("btnconfig").vw.setLeft((int)(0.1d*views.get("panel1").vw.getWidth()));
views.get("btnconfig").vw.setWidth((int)(0.9d*views.get("panel1").vw.getWidth() - (0.1d*views.get("panel1").vw.getWidth())));
// Each height expression cancels down to the button height, truncated to an int. The stacking
// order is tamiaki, tables, takeaway, config.
views.get("btntamiaki").vw.setTop((int)(0.3d*views.get("panel1").vw.getHeight()));
views.get("btntamiaki").vw.setHeight((int)(0.3d*views.get("panel1").vw.getHeight() + (double)Double.parseDouble(_h1) - (0.3d*views.get("panel1").vw.getHeight())));
// Each top is the previous button's bottom plus a 2% gap. With a panel height of 1000 the tops are
// 300, 416, 532 and 648, and config ends at 744.
views.get("btntables").vw.setTop((int)((views.get("btntamiaki").vw.getTop() + views.get("btntamiaki").vw.getHeight())+0.02d*views.get("panel1").vw.getHeight()));
views.get("btntables").vw.setHeight((int)((views.get("btntamiaki").vw.getTop() + views.get("btntamiaki").vw.getHeight())+0.02d*views.get("panel1").vw.getHeight() + (double)Double.parseDouble(_h1) - ((views.get("btntamiaki").vw.getTop() + views.get("btntamiaki").vw.getHeight())+0.02d*views.get("panel1").vw.getHeight())));
views.get("btntakeaway").vw.setTop((int)((views.get("btntables").vw.getTop() + views.get("btntables").vw.getHeight())+0.02d*views.get("panel1").vw.getHeight()));
views.get("btntakeaway").vw.setHeight((int)((views.get("btntables").vw.getTop() + views.get("btntables").vw.getHeight())+0.02d*views.get("panel1").vw.getHeight() + (double)Double.parseDouble(_h1) - ((views.get("btntables").vw.getTop() + views.get("btntables").vw.getHeight())+0.02d*views.get("panel1").vw.getHeight())));
views.get("btnconfig").vw.setTop((int)((views.get("btntakeaway").vw.getTop() + views.get("btntakeaway").vw.getHeight())+0.02d*views.get("panel1").vw.getHeight()));
views.get("btnconfig").vw.setHeight((int)((views.get("btntakeaway").vw.getTop() + views.get("btntakeaway").vw.getHeight())+0.02d*views.get("panel1").vw.getHeight() + (double)Double.parseDouble(_h1) - ((views.get("btntakeaway").vw.getTop() + views.get("btntakeaway").vw.getHeight())+0.02d*views.get("panel1").vw.getHeight())));
// img1 is sized and centered against the whole screen, not the panel: a width of 800 gives it
// width 200 and left 300.
views.get("img1").vw.setWidth((int)(0.25d*width));
views.get("img1").vw.setHeight((int)(0.15d*height));
views.get("img1").vw.setLeft((int)(0.5d*width-views.get("img1").vw.getWidth()/2));
views.get("img1").vw.setTop((int)(0.77d*height));
// In portrait the checkbox starts 5% of the panel height below config and ends at 95%. With a
// panel height of 1000 it runs from 794 to 950, so its height is 156.
if (BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait()))) { 
views.get("checkekkrprof").vw.setLeft((int)(0.65d*views.get("panel1").vw.getWidth()));
views.get("checkekkrprof").vw.setWidth((int)(0.95d*views.get("panel1").vw.getWidth() - (0.65d*views.get("panel1").vw.getWidth())));
views.get("checkekkrprof").vw.setTop((int)((views.get("btnconfig").vw.getTop() + views.get("btnconfig").vw.getHeight())+0.05d*views.get("panel1").vw.getHeight()));
views.get("checkekkrprof").vw.setHeight((int)(0.95d*views.get("panel1").vw.getHeight() - ((views.get("btnconfig").vw.getTop() + views.get("btnconfig").vw.getHeight())+0.05d*views.get("panel1").vw.getHeight())));
 } else {
// In landscape the gap is five scaled units instead, both above and at the bottom. With scale 2
// and a panel height of 1000, the top is 754 and the height is 1000 - 10 - 754 = 236.
views.get("checkekkrprof").vw.setLeft((int)(0.65d*views.get("panel1").vw.getWidth()));
views.get("checkekkrprof").vw.setWidth((int)(0.95d*views.get("panel1").vw.getWidth() - (0.65d*views.get("panel1").vw.getWidth())));
views.get("checkekkrprof").vw.setTop((int)((views.get("btnconfig").vw.getTop() + views.get("btnconfig").vw.getHeight())+scale*5.0));
views.get("checkekkrprof").vw.setHeight((int)(views.get("panel1").vw.getHeight() - scale*5.0 - ((views.get("btnconfig").vw.getTop() + views.get("btnconfig").vw.getHeight())+scale*5.0)));
 }; }
}
