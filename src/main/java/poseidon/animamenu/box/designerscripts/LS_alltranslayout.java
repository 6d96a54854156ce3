/*
 * Places a table background over the whole area, a table over its top 89%, and two views side by
 * side in the strip below. Every view after the background takes its bounds from the background's
 * width and height, which are read back after being set. The background must therefore be sized
 * first, and w and h are used only for it and for the table's width.
 */
package poseidon.animamenu.box.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_alltranslayout {

public static void LS_general(BA ba, View parent, LayoutValues lv, Map props,  Map<String, ViewWrapperAndAnchor> d, int w, int h, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(d);
d.get("tablebackground").vw.setLeft((int)(0d*w + 0.0*(double)w));
d.get("tablebackground").vw.setWidth((int)(0d*w + 1.0*(double)w - 0.0*(double)w));
d.get("tablebackground").vw.setTop((int)(0d*h + 0.0*(double)h));
d.get("tablebackground").vw.setHeight((int)(0d*h + 1.0*(double)h - 0.0*(double)h));
// The 0d and 0.0 terms are zero, so the table's left and top are 0, and its width (int)(1.0 * w)
// equals the background width set above.
d.get("alltranstable").vw.setLeft((int)(0d*d.get("tablebackground").vw.getWidth() + 0.0*(double)d.get("tablebackground").vw.getWidth()));
d.get("alltranstable").vw.setWidth((int)(0d*w + 1.0*(double)w - 0.0*(double)w));
d.get("alltranstable").vw.setTop((int)(0d*d.get("tablebackground").vw.getHeight() + 0.0*(double)d.get("tablebackground").vw.getHeight()));
d.get("alltranstable").vw.setHeight((int)(0d*d.get("tablebackground").vw.getHeight() + 0.89*(double)d.get("tablebackground").vw.getHeight() - 0.0*(double)d.get("tablebackground").vw.getHeight()));
d.get("transdetails").vw.setLeft((int)(0d*d.get("tablebackground").vw.getWidth() + 0.15*(double)d.get("tablebackground").vw.getWidth()));
d.get("transdetails").vw.setWidth((int)(0d*d.get("tablebackground").vw.getWidth() + 0.45*(double)d.get("tablebackground").vw.getWidth() - 0.15*(double)d.get("tablebackground").vw.getWidth()));
// With a background of 1000 by 1000, both views get top 890 and height (int)(975 - 890) = 85,
// which leaves the bottom 2.5% empty. Horizontally, transdetails spans 150 to 450 and transcancel
// spans 550 to 850.
d.get("transdetails").vw.setTop((int)(0d*d.get("tablebackground").vw.getHeight() + 0.89*(double)d.get("tablebackground").vw.getHeight()));
d.get("transdetails").vw.setHeight((int)(0d*d.get("tablebackground").vw.getHeight() + 0.975*(double)d.get("tablebackground").vw.getHeight() - 0.89*(double)d.get("tablebackground").vw.getHeight()));
d.get("transcancel").vw.setLeft((int)(0d*d.get("tablebackground").vw.getWidth() + 0.55*(double)d.get("tablebackground").vw.getWidth()));
d.get("transcancel").vw.setWidth((int)(0d*d.get("tablebackground").vw.getWidth() + 0.85*(double)d.get("tablebackground").vw.getWidth() - 0.55*(double)d.get("tablebackground").vw.getWidth()));
d.get("transcancel").vw.setTop((int)(0d*d.get("tablebackground").vw.getHeight() + 0.89*(double)d.get("tablebackground").vw.getHeight()));
d.get("transcancel").vw.setHeight((int)(0d*d.get("tablebackground").vw.getHeight() + 0.975*(double)d.get("tablebackground").vw.getHeight() - 0.89*(double)d.get("tablebackground").vw.getHeight()));
}
}
