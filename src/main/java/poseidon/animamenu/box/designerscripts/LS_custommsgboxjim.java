/*
 * Builds a message box: a gray area over the whole layout, a panel over its middle 60% of width,
 * and, sized from the panel, a title band, a message label and a bottom row of three views. Each
 * step reads sizes set by an earlier one, so grayarea must be sized before msgboxpanel, and
 * msgboxpanel before its children. At the end the panel's top is reset to h/2 minus half its
 * height, using int division. Its height does not change, so the children sized from it need no
 * rework.
 */
package poseidon.animamenu.box.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_custommsgboxjim {

public static void LS_general(BA ba, View parent, LayoutValues lv, Map props,  Map<String, ViewWrapperAndAnchor> d, int w, int h, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(d);
d.get("grayarea").vw.setLeft((int)(0d*w + 0.0*(double)w));
d.get("grayarea").vw.setWidth((int)(0d*w + 1.0*(double)w - 0.0*(double)w));
d.get("grayarea").vw.setTop((int)(0d*h + 0.0*(double)h));
d.get("grayarea").vw.setHeight((int)(0d*h + 1.0*(double)h - 0.0*(double)h));
d.get("msgboxpanel").vw.setLeft((int)(0d*d.get("grayarea").vw.getWidth() + 0.2*(double)d.get("grayarea").vw.getWidth()));
// With w = 1000 the panel spans 200 to 800, a width of 600. Its height is 35% of the gray area,
// 350 for h = 1000, and this is the base for every child below.
d.get("msgboxpanel").vw.setWidth((int)(0d*d.get("grayarea").vw.getWidth() + 0.8*(double)d.get("grayarea").vw.getWidth() - 0.2*(double)d.get("grayarea").vw.getWidth()));
d.get("msgboxpanel").vw.setTop((int)(0d*d.get("grayarea").vw.getHeight() + 0.35*(double)d.get("grayarea").vw.getHeight()));
d.get("msgboxpanel").vw.setHeight((int)(0d*d.get("grayarea").vw.getHeight() + 0.7*(double)d.get("grayarea").vw.getHeight() - 0.35*(double)d.get("grayarea").vw.getHeight()));
d.get("msgboxtitle").vw.setLeft((int)(0d*d.get("msgboxpanel").vw.getWidth() + 0.05*(double)d.get("msgboxpanel").vw.getWidth()));
d.get("msgboxtitle").vw.setWidth((int)(0d*d.get("msgboxpanel").vw.getWidth() + 0.95*(double)d.get("msgboxpanel").vw.getWidth() - 0.05*(double)d.get("msgboxpanel").vw.getWidth()));
d.get("msgboxtitle").vw.setTop((int)(0d*d.get("msgboxpanel").vw.getHeight() + 0.0*(double)d.get("msgboxpanel").vw.getHeight()));
// With a panel height of 350, the title is (int)87.5 = 87 tall. The label starts at 87 with height
// (int)(239.75 - 87.5) = 152, and the bottom row starts at 239 with height (int)(336.0 - 239.75) =
// 96.
d.get("msgboxtitle").vw.setHeight((int)(0d*d.get("msgboxpanel").vw.getHeight() + 0.25*(double)d.get("msgboxpanel").vw.getHeight() - 0.0*(double)d.get("msgboxpanel").vw.getHeight()));
d.get("msgboxlabel").vw.setLeft((int)(0d*d.get("msgboxpanel").vw.getWidth() + 0.05*(double)d.get("msgboxpanel").vw.getWidth()));
d.get("msgboxlabel").vw.setWidth((int)(0d*d.get("msgboxpanel").vw.getWidth() + 0.95*(double)d.get("msgboxpanel").vw.getWidth() - 0.05*(double)d.get("msgboxpanel").vw.getWidth()));
d.get("msgboxlabel").vw.setTop((int)(0d*d.get("msgboxpanel").vw.getHeight() + 0.25*(double)d.get("msgboxpanel").vw.getHeight()));
d.get("msgboxlabel").vw.setHeight((int)(0d*d.get("msgboxpanel").vw.getHeight() + 0.685*(double)d.get("msgboxpanel").vw.getHeight() - 0.25*(double)d.get("msgboxpanel").vw.getHeight()));
d.get("msgboxyes").vw.setLeft((int)(0d*d.get("msgboxpanel").vw.getWidth() + 0.75*(double)d.get("msgboxpanel").vw.getWidth()));
d.get("msgboxyes").vw.setWidth((int)(0d*d.get("msgboxpanel").vw.getWidth() + 0.95*(double)d.get("msgboxpanel").vw.getWidth() - 0.75*(double)d.get("msgboxpanel").vw.getWidth()));
d.get("msgboxyes").vw.setTop((int)(0d*d.get("msgboxpanel").vw.getHeight() + 0.685*(double)d.get("msgboxpanel").vw.getHeight()));
d.get("msgboxyes").vw.setHeight((int)(0d*d.get("msgboxpanel").vw.getHeight() + 0.96*(double)d.get("msgboxpanel").vw.getHeight() - 0.685*(double)d.get("msgboxpanel").vw.getHeight()));
d.get("msgboxno").vw.setLeft((int)(0d*d.get("msgboxpanel").vw.getWidth() + 0.53*(double)d.get("msgboxpanel").vw.getWidth()));
d.get("msgboxno").vw.setWidth((int)(0d*d.get("msgboxpanel").vw.getWidth() + 0.73*(double)d.get("msgboxpanel").vw.getWidth() - 0.53*(double)d.get("msgboxpanel").vw.getWidth()));
d.get("msgboxno").vw.setTop((int)(0d*d.get("msgboxpanel").vw.getHeight() + 0.685*(double)d.get("msgboxpanel").vw.getHeight()));
d.get("msgboxno").vw.setHeight((int)(0d*d.get("msgboxpanel").vw.getHeight() + 0.96*(double)d.get("msgboxpanel").vw.getHeight() - 0.685*(double)d.get("msgboxpanel").vw.getHeight()));
// msgboxcancel takes msgboxlabel's left, which is 5% of the panel width, so the two line up, but
// its width is 13% of the whole width w rather than of the panel. With w = 1000 it spans 30 to
// 160, while msgboxno starts at 318 and msgboxyes at 450, each about 120 wide.
d.get("msgboxcancel").vw.setLeft((int)(d.get("msgboxlabel").vw.getLeft()));
d.get("msgboxcancel").vw.setWidth((int)(0d*w + 0.13*(double)w));
d.get("msgboxcancel").vw.setTop((int)(0d*d.get("msgboxpanel").vw.getHeight() + 0.685*(double)d.get("msgboxpanel").vw.getHeight()));
d.get("msgboxcancel").vw.setHeight((int)(0d*d.get("msgboxpanel").vw.getHeight() + 0.96*(double)d.get("msgboxpanel").vw.getHeight() - 0.685*(double)d.get("msgboxpanel").vw.getHeight()));
// center the message box vertically
d.get("msgboxpanel").vw.setTop((int)(0d*h + 0.5*(double)h - d.get("msgboxpanel").vw.getHeight()/2));
}
}
