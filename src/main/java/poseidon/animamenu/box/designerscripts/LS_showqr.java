/*
 * Sizes a full-screen background and a centred QR panel, then places a label, an image and a
 * button inside that panel. All of it is computed from the given width and height on every call.
 * The panel's box depends on orientation. The three children read the panel's width and height
 * back after it is set, so the panel must be placed before them. Each views.get expects its key to
 * exist; a missing name returns null and the following call throws.
 */
package poseidon.animamenu.box.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_showqr {

public static void LS_general (BA ba, View rootPanel, LayoutValues anchor, Map oldLocation
, Map<String,LayoutBuilder.ViewWrapperAndAnchor> views, final int width, final int height, final float scale) throws Exception{
// Runs before any explicit placement, so the values set below are the final ones for those
// properties.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("background").vw.setLeft((int)(0*width/(double)100));
views.get("background").vw.setWidth((int)(100*width/(double)100 - 0*width/(double)100));
views.get("background").vw.setTop((int)(0*width/(double)100));
// The subtracted term is always zero, so the height is the full height.
views.get("background").vw.setHeight((int)(100*height/(double)100 - 0*width/(double)100));
// Landscape gets a narrower, taller QR panel
if (BA.ObjectToBoolean(""+(!LayoutBuilder.isPortrait()))) { 
// Worked: width 1000, height 600 gives left 200, width 600, top 30, height 540.
views.get("qrpanel").vw.setLeft((int)(width * 0.2));
views.get("qrpanel").vw.setWidth((int)(width * 0.8 - width * 0.2));
views.get("qrpanel").vw.setTop((int)(height * 0.05));
views.get("qrpanel").vw.setHeight((int)(height * 0.95 - height * 0.05));
 }else {
// Worked: width 600, height 1000 gives left 60, width 480, top 150, height 700.
views.get("qrpanel").vw.setLeft((int)(width * 0.1));
views.get("qrpanel").vw.setWidth((int)(width * 0.9 - width * 0.1));
views.get("qrpanel").vw.setTop((int)(height * 0.15));
views.get("qrpanel").vw.setHeight((int)(height * 0.85 - height * 0.15));
 };
views.get("qrlbl").vw.setLeft((int)(0*width/(double)100));
// The label spans the whole panel width, and its height is a tenth of the panel height.
views.get("qrlbl").vw.setWidth((int)(100*views.get("qrpanel").vw.getWidth()/(double)100 - 0*width/(double)100));
views.get("qrlbl").vw.setTop((int)(0*width/(double)100));
views.get("qrlbl").vw.setHeight((int)(views.get("qrpanel").vw.getHeight() * 0.1));
// Coordinates here are relative to the panel. Each product is computed in double and only the
// result is truncated to int. A 600x540 panel gives the image left 60, width 480, top 81, height
// 351.
views.get("qrimg").vw.setLeft((int)(views.get("qrpanel").vw.getWidth() * 0.1));
views.get("qrimg").vw.setWidth((int)(views.get("qrpanel").vw.getWidth() * 0.9 - views.get("qrpanel").vw.getWidth() * 0.1));
views.get("qrimg").vw.setTop((int)(views.get("qrpanel").vw.getHeight() * 0.15));
views.get("qrimg").vw.setHeight((int)(views.get("qrpanel").vw.getHeight() * 0.8 - views.get("qrpanel").vw.getHeight() * 0.15));
// The button takes the middle fifth of the width and the band from 85% to 95% of the height. The
// same panel gives left 240, width 120, top 459, height 54.
views.get("qrbutton").vw.setLeft((int)(views.get("qrpanel").vw.getWidth() * 0.4));
views.get("qrbutton").vw.setWidth((int)(views.get("qrpanel").vw.getWidth() * 0.6 - views.get("qrpanel").vw.getWidth() * 0.4));
views.get("qrbutton").vw.setTop((int)(views.get("qrpanel").vw.getHeight() * 0.85));
views.get("qrbutton").vw.setHeight((int)(views.get("qrpanel").vw.getHeight() * 0.95 - views.get("qrpanel").vw.getHeight() * 0.85));
}
}
