/*
 * Positions the main menu views in pixels, using the width and height passed in and the size of
 * panel1 once it has been set. Orientation changes only the horizontal extent of panel1 and the
 * logo. Inside panel1, six buttons share one horizontal band and are stacked vertically. Each
 * button is placed from the top and height read back from the button before it, so the statements
 * must run in this order. img1 is placed against the full width and height, and checkekkrprof
 * fills the space left under the last button.
 */
package poseidon.animamenu.box.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_mainmenumegabox {
/**
 * Every name looked up must be present in views, because a null result would throw at the .vw
 * access. panel1 is sized first because every child below reads its width or height back.
 */
public static void LS_general(BA ba, View parent, LayoutValues LV, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3d);
 // Landscape branch. panel1 spans 20%–80% of the width, so width 1000 gives left 200 and width
 // 600. The logo spans 25%–75% of the panel, so left 150 and width 300 inside it.
 if (BA.ObjectToBoolean(String.valueOf((LayoutBuilder.isPortrait() == false)))) { 
views.get("panel1").vw.setLeft((int)((width)*0.2d));
views.get("panel1").vw.setWidth((int)((width)*0.8d - (width)*0.2d));
views.get("panel1").vw.setTop((int)((height)*0.05d));
views.get("panel1").vw.setHeight((int)((height)*0.95d - (height)*0.05d));
views.get("animalogo").vw.setLeft((int)((views.get("panel1").vw.getWidth())*0.25d));
views.get("animalogo").vw.setWidth((int)((views.get("panel1").vw.getWidth())*0.75d - (views.get("panel1").vw.getWidth())*0.25d));
// The logo's vertical band is 2.5%–23% of panel height in both orientations, ending just above the
// 25% where the first button starts.
views.get("animalogo").vw.setTop((int)((views.get("panel1").vw.getHeight())*0.025d));
views.get("animalogo").vw.setHeight((int)((views.get("panel1").vw.getHeight())*0.23d - (views.get("panel1").vw.getHeight())*0.025d));
 }else {//else of LayoutBuilder.isPortrait() == false
// Portrait branch. panel1 widens to 5%–95% of the width, so width 600 gives left 30 and width 540.
// The logo widens to 15%–85% of the panel, giving left 81 and width 378.
views.get("panel1").vw.setLeft((int)((width)*0.05d));
views.get("panel1").vw.setWidth((int)((width)*0.95d - (width)*0.05d));
views.get("panel1").vw.setTop((int)((height)*0.05d));
views.get("panel1").vw.setHeight((int)((height)*0.95d - (height)*0.05d));
views.get("animalogo").vw.setLeft((int)((views.get("panel1").vw.getWidth())*0.15d));
views.get("animalogo").vw.setWidth((int)((views.get("panel1").vw.getWidth())*0.85d - (views.get("panel1").vw.getWidth())*0.15d));
views.get("animalogo").vw.setTop((int)((views.get("panel1").vw.getHeight())*0.025d));
views.get("animalogo").vw.setHeight((int)((views.get("panel1").vw.getHeight())*0.23d - (views.get("panel1").vw.getHeight())*0.025d));
 }
// All six buttons use the band from 10% to 90% of panel width; panel width 600 gives left 60 and
// width 480.
views.get("btntables").vw.setLeft((int)((views.get("panel1").vw.getWidth())*0.1d));
views.get("btntables").vw.setWidth((int)((views.get("panel1").vw.getWidth())*0.9d - (views.get("panel1").vw.getWidth())*0.1d));
views.get("btntakeaway").vw.setLeft((int)((views.get("panel1").vw.getWidth())*0.1d));
views.get("btntakeaway").vw.setWidth((int)((views.get("panel1").vw.getWidth())*0.9d - (views.get("panel1").vw.getWidth())*0.1d));
views.get("btntamiaki").vw.setLeft((int)((views.get("panel1").vw.getWidth())*0.1d));
views.get("btntamiaki").vw.setWidth((int)((views.get("panel1").vw.getWidth())*0.9d - (views.get("panel1").vw.getWidth())*0.1d));
views.get("btncallerid").vw.setLeft((int)((views.get("panel1").vw.getWidth())*0.1d));
views.get("btncallerid").vw.setWidth((int)((views.get("panel1").vw.getWidth())*0.9d - (views.get("panel1").vw.getWidth())*0.1d));
views.get("btnsuspend").vw.setLeft((int)((views.get("panel1").vw.getWidth())*0.1d));
views.get("btnsuspend").vw.setWidth((int)((views.get("panel1").vw.getWidth())*0.9d - (views.get("panel1").vw.getWidth())*0.1d));
views.get("btnconfig").vw.setLeft((int)((views.get("panel1").vw.getWidth())*0.1d));
views.get("btnconfig").vw.setWidth((int)((views.get("panel1").vw.getWidth())*0.9d - (views.get("panel1").vw.getWidth())*0.1d));
//Each button is (70% of the panel height minus 2% of it per button) / 7 high, stacked with 2% gaps
views.get("btntamiaki").vw.setTop((int)((views.get("panel1").vw.getHeight())*0.25d));
// The size is round-tripped through BA.NumberToString and Double.parseDouble before use. With
// panel height 1000 each button comes out about 80 high after the int cast truncates, so
// btntamiaki covers roughly 250–330.
views.get("btntamiaki").vw.setHeight((int)((views.get("panel1").vw.getHeight())*0.25d+Double.parseDouble(BA.NumberToString(((views.get("panel1").vw.getHeight())*0.7d - (double)(Double.parseDouble("7")*0.02)*views.get("panel1").vw.getHeight())/(double)Double.parseDouble("7")))-(views.get("panel1").vw.getHeight())*0.25d));
// Each following top is the previous button's bottom plus a 2% gap. The vertical order is tamiaki,
// tables, takeaway, callerid, suspend, config, which differs from the order of the horizontal
// settings above.
views.get("btntables").vw.setTop((int)(views.get("btntamiaki").vw.getTop()+views.get("btntamiaki").vw.getHeight()+(views.get("panel1").vw.getHeight())*0.02d));
// The same top is added and then subtracted, so this reduces to the shared button height.
views.get("btntables").vw.setHeight((int)((views.get("btntamiaki").vw.getTop()+views.get("btntamiaki").vw.getHeight()+(views.get("panel1").vw.getHeight())*0.02d)+Double.parseDouble(BA.NumberToString(((views.get("panel1").vw.getHeight())*0.7d - (double)(Double.parseDouble("7")*0.02)*views.get("panel1").vw.getHeight())/(double)Double.parseDouble("7")))-(views.get("btntamiaki").vw.getTop()+views.get("btntamiaki").vw.getHeight()+(views.get("panel1").vw.getHeight())*0.02d)));
views.get("btntakeaway").vw.setTop((int)(views.get("btntables").vw.getTop()+views.get("btntables").vw.getHeight()+(views.get("panel1").vw.getHeight())*0.02d));
views.get("btntakeaway").vw.setHeight((int)((views.get("btntables").vw.getTop()+views.get("btntables").vw.getHeight()+(views.get("panel1").vw.getHeight())*0.02d)+Double.parseDouble(BA.NumberToString(((views.get("panel1").vw.getHeight())*0.7d - (double)(Double.parseDouble("7")*0.02)*views.get("panel1").vw.getHeight())/(double)Double.parseDouble("7")))-(views.get("btntables").vw.getTop()+views.get("btntables").vw.getHeight()+(views.get("panel1").vw.getHeight())*0.02d)));
views.get("btncallerid").vw.setTop((int)(views.get("btntakeaway").vw.getTop()+views.get("btntakeaway").vw.getHeight()+(views.get("panel1").vw.getHeight())*0.02d));
views.get("btncallerid").vw.setHeight((int)((views.get("btntakeaway").vw.getTop()+views.get("btntakeaway").vw.getHeight()+(views.get("panel1").vw.getHeight())*0.02d)+Double.parseDouble(BA.NumberToString(((views.get("panel1").vw.getHeight())*0.7d - (double)(Double.parseDouble("7")*0.02)*views.get("panel1").vw.getHeight())/(double)Double.parseDouble("7")))-(views.get("btntakeaway").vw.getTop()+views.get("btntakeaway").vw.getHeight()+(views.get("panel1").vw.getHeight())*0.02d)));
views.get("btnsuspend").vw.setTop((int)(views.get("btncallerid").vw.getTop()+views.get("btncallerid").vw.getHeight()+(views.get("panel1").vw.getHeight())*0.02d));
views.get("btnsuspend").vw.setHeight((int)((views.get("btncallerid").vw.getTop()+views.get("btncallerid").vw.getHeight()+(views.get("panel1").vw.getHeight())*0.02d)+Double.parseDouble(BA.NumberToString(((views.get("panel1").vw.getHeight())*0.7d - (double)(Double.parseDouble("7")*0.02)*views.get("panel1").vw.getHeight())/(double)Double.parseDouble("7")))-(views.get("btncallerid").vw.getTop()+views.get("btncallerid").vw.getHeight()+(views.get("panel1").vw.getHeight())*0.02d)));
views.get("btnconfig").vw.setTop((int)(views.get("btnsuspend").vw.getTop()+views.get("btnsuspend").vw.getHeight()+(views.get("panel1").vw.getHeight())*0.02d));
views.get("btnconfig").vw.setHeight((int)((views.get("btnsuspend").vw.getTop()+views.get("btnsuspend").vw.getHeight()+(views.get("panel1").vw.getHeight())*0.02d)+Double.parseDouble(BA.NumberToString(((views.get("panel1").vw.getHeight())*0.7d - (double)(Double.parseDouble("7")*0.02)*views.get("panel1").vw.getHeight())/(double)Double.parseDouble("7")))-(views.get("btnsuspend").vw.getTop()+views.get("btnsuspend").vw.getHeight()+(views.get("panel1").vw.getHeight())*0.02d)));
// Sized from the full width and height, not from panel1: width 1000 and height 600 give 250 by 87.
views.get("img1").vw.setWidth((int)((width)*0.25d));
views.get("img1").vw.setHeight((int)((height)*0.145d));
//Horizontally centered
views.get("img1").vw.setLeft((int)(0+(width)*0.5d-(views.get("img1").vw.getWidth()/2)));
views.get("img1").vw.setTop((int)((height)*0.8d));
// Starts at 60% of panel width, and its right edge matches btncallerid's right edge at 90%, so its
// width is 30% of the panel. Panel width 600 gives left 360 and width 180.
views.get("checkekkrprof").vw.setLeft((int)((views.get("panel1").vw.getWidth())*0.6d));
views.get("checkekkrprof").vw.setWidth((int)((views.get("btncallerid").vw.getLeft()+views.get("btncallerid").vw.getWidth())-(views.get("panel1").vw.getWidth())*0.6d));
// Fills from 5*scale below btnconfig's bottom to 5*scale above panel1's height. Panel height 1000
// and scale 2 give a top near 840 and a height near 150.
views.get("checkekkrprof").vw.setTop((int)(views.get("btnconfig").vw.getTop()+views.get("btnconfig").vw.getHeight()+(double)(scale*5d)));
views.get("checkekkrprof").vw.setHeight((int)((views.get("panel1").vw.getHeight())-(double)(scale*5d) - (views.get("btnconfig").vw.getTop()+views.get("btnconfig").vw.getHeight()+(double)(scale*5d))));

}
}
