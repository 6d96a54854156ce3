/*
 * Lays out a dialog from the screen size w and h: a full-screen background, a message panel inset
 * by 2% of the width and 10% of the height, and inside that panel a stack of titles, scroll views,
 * a row of small fields and two buttons. Each inner view's position and size are fractions of the
 * panel's current width and height, so the panel must be sized before any of them. A second pass
 * hides terminaltitle2 and terminalscrollview and moves terminaltitle3 and terminallscrollview2 up
 * into the freed space. The buttons are placed last, differently for portrait and landscape.
 */
package poseidon.animamenu.box.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_selectpos {

/**
 * Only w, h and the vaa map are read. Every key used here must be present in vaa, since each
 * lookup is dereferenced at once.
 */
public static void LS_general(BA ba, View views, LayoutValues lv, Map Args, Map<String, LayoutBuilder.ViewWrapperAndAnchor> vaa, int w, int h, float scale) throws Exception {
// Scaling runs before the explicit placements, so any left, top, width or height set below
// replaces what scaleAll produced for that view.
LayoutBuilder.setScaleRate((double) (0.3));
LayoutBuilder.scaleAll(vaa);
vaa.get("background").vw.setLeft((int) (0));
vaa.get("background").vw.setWidth((int) (1*w-0));
vaa.get("background").vw.setTop((int) (0));
vaa.get("background").vw.setHeight((int) (1*h-0));
// With w=1000 and h=800 the panel gets left 20, width 960, top 80 and height 640, and these
// figures are used in the examples below.
vaa.get("messagepanel").vw.setLeft((int) (w*0.02));
vaa.get("messagepanel").vw.setWidth((int) (w*0.98-w*0.02));
vaa.get("messagepanel").vw.setTop((int) (h*0.1));
vaa.get("messagepanel").vw.setHeight((int) (h*0.9-h*0.1));
vaa.get("terminaltitle").vw.setLeft((int) (0));
// From here on, coordinates are taken from messagepanel's size, not from w and h. Left 0 and top 0
// place these views at the panel's own corner.
vaa.get("terminaltitle").vw.setWidth((int) (vaa.get("messagepanel").vw.getWidth()*1-0));
vaa.get("terminaltitle").vw.setTop((int) (0));
// The vertical bands are 0 to 0.11 (terminaltitle), 0.11 to 0.18, 0.18 to 0.38, 0.38 to 0.45 and
// 0.45 to 0.76 of the panel height. With height 640, terminaltitle is (int)70.4 = 70 tall.
vaa.get("terminaltitle").vw.setHeight((int) (vaa.get("messagepanel").vw.getHeight()*0.11-0));
vaa.get("terminaltitle2").vw.setLeft((int) (0));
vaa.get("terminaltitle2").vw.setWidth((int) (vaa.get("messagepanel").vw.getWidth()*1-0));
vaa.get("terminaltitle2").vw.setTop((int) (vaa.get("messagepanel").vw.getHeight()*0.11));
vaa.get("terminaltitle2").vw.setHeight((int) (vaa.get("messagepanel").vw.getHeight()*0.18-vaa.get("messagepanel").vw.getHeight()*0.11));
vaa.get("terminalscrollview").vw.setLeft((int) (0));
vaa.get("terminalscrollview").vw.setWidth((int) (vaa.get("messagepanel").vw.getWidth()*1-0));
vaa.get("terminalscrollview").vw.setTop((int) (vaa.get("messagepanel").vw.getHeight()*0.18));
vaa.get("terminalscrollview").vw.setHeight((int) (vaa.get("messagepanel").vw.getHeight()*0.38-vaa.get("messagepanel").vw.getHeight()*0.18));
vaa.get("terminaltitle3").vw.setLeft((int) (0));
vaa.get("terminaltitle3").vw.setWidth((int) (vaa.get("messagepanel").vw.getWidth()*1-0));
vaa.get("terminaltitle3").vw.setTop((int) (vaa.get("messagepanel").vw.getHeight()*0.38));
vaa.get("terminaltitle3").vw.setHeight((int) (vaa.get("messagepanel").vw.getHeight()*0.45-vaa.get("messagepanel").vw.getHeight()*0.38));
vaa.get("terminallscrollview2").vw.setLeft((int) (0));
vaa.get("terminallscrollview2").vw.setWidth((int) (vaa.get("messagepanel").vw.getWidth()*1-0));
vaa.get("terminallscrollview2").vw.setTop((int) (vaa.get("messagepanel").vw.getHeight()*0.45));
vaa.get("terminallscrollview2").vw.setHeight((int) (vaa.get("messagepanel").vw.getHeight()*0.76-vaa.get("messagepanel").vw.getHeight()*0.45));
// Every view in this row spans 0.77 to 0.87 of the panel height. Several share horizontal ranges:
// terminaltip and terminalinst both start at 0.01, terminalcomma and terminalinstedit both start
// at 0.3, and terminalpreload and terminaltax both cover 0.575 to 0.99.
vaa.get("terminaltip").vw.setLeft((int) (vaa.get("messagepanel").vw.getWidth()*0.01));
vaa.get("terminaltip").vw.setWidth((int) (vaa.get("messagepanel").vw.getWidth()*0.175-vaa.get("messagepanel").vw.getWidth()*0.01));
vaa.get("terminaltip").vw.setTop((int) (vaa.get("messagepanel").vw.getHeight()*0.77));
vaa.get("terminaltip").vw.setHeight((int) (vaa.get("messagepanel").vw.getHeight()*0.87-vaa.get("messagepanel").vw.getHeight()*0.77));
vaa.get("terminalamt1").vw.setLeft((int) (vaa.get("messagepanel").vw.getWidth()*0.2));
vaa.get("terminalamt1").vw.setWidth((int) (vaa.get("messagepanel").vw.getWidth()*0.3-vaa.get("messagepanel").vw.getWidth()*0.2));
vaa.get("terminalamt1").vw.setTop((int) (vaa.get("messagepanel").vw.getHeight()*0.77));
vaa.get("terminalamt1").vw.setHeight((int) (vaa.get("messagepanel").vw.getHeight()*0.87-vaa.get("messagepanel").vw.getHeight()*0.77));
vaa.get("terminalcomma").vw.setLeft((int) (vaa.get("messagepanel").vw.getWidth()*0.3));
vaa.get("terminalcomma").vw.setWidth((int) (vaa.get("messagepanel").vw.getWidth()*0.35-vaa.get("messagepanel").vw.getWidth()*0.3));
vaa.get("terminalcomma").vw.setTop((int) (vaa.get("messagepanel").vw.getHeight()*0.77));
vaa.get("terminalcomma").vw.setHeight((int) (vaa.get("messagepanel").vw.getHeight()*0.87-vaa.get("messagepanel").vw.getHeight()*0.77));
vaa.get("terminalamt2").vw.setLeft((int) (vaa.get("messagepanel").vw.getWidth()*0.35));
vaa.get("terminalamt2").vw.setWidth((int) (vaa.get("messagepanel").vw.getWidth()*0.45-vaa.get("messagepanel").vw.getWidth()*0.35));
vaa.get("terminalamt2").vw.setTop((int) (vaa.get("messagepanel").vw.getHeight()*0.77));
vaa.get("terminalamt2").vw.setHeight((int) (vaa.get("messagepanel").vw.getHeight()*0.87-vaa.get("messagepanel").vw.getHeight()*0.77));
vaa.get("terminalpreload").vw.setLeft((int) (vaa.get("messagepanel").vw.getWidth()*0.575));
vaa.get("terminalpreload").vw.setWidth((int) (vaa.get("messagepanel").vw.getWidth()*0.99-vaa.get("messagepanel").vw.getWidth()*0.575));
vaa.get("terminalpreload").vw.setTop((int) (vaa.get("messagepanel").vw.getHeight()*0.77));
vaa.get("terminalpreload").vw.setHeight((int) (vaa.get("messagepanel").vw.getHeight()*0.87-vaa.get("messagepanel").vw.getHeight()*0.77));
vaa.get("terminalinst").vw.setLeft((int) (vaa.get("messagepanel").vw.getWidth()*0.01));
vaa.get("terminalinst").vw.setWidth((int) (vaa.get("messagepanel").vw.getWidth()*0.26-vaa.get("messagepanel").vw.getWidth()*0.01));
vaa.get("terminalinst").vw.setTop((int) (vaa.get("messagepanel").vw.getHeight()*0.77));
vaa.get("terminalinst").vw.setHeight((int) (vaa.get("messagepanel").vw.getHeight()*0.87-vaa.get("messagepanel").vw.getHeight()*0.77));
vaa.get("terminalinstedit").vw.setLeft((int) (vaa.get("messagepanel").vw.getWidth()*0.3));
vaa.get("terminalinstedit").vw.setWidth((int) (vaa.get("messagepanel").vw.getWidth()*0.425-vaa.get("messagepanel").vw.getWidth()*0.3));
vaa.get("terminalinstedit").vw.setTop((int) (vaa.get("messagepanel").vw.getHeight()*0.77));
vaa.get("terminalinstedit").vw.setHeight((int) (vaa.get("messagepanel").vw.getHeight()*0.87-vaa.get("messagepanel").vw.getHeight()*0.77));
vaa.get("terminaltax").vw.setLeft((int) (vaa.get("messagepanel").vw.getWidth()*0.575));
vaa.get("terminaltax").vw.setWidth((int) (vaa.get("messagepanel").vw.getWidth()*0.99-vaa.get("messagepanel").vw.getWidth()*0.575));
vaa.get("terminaltax").vw.setTop((int) (vaa.get("messagepanel").vw.getHeight()*0.77));
vaa.get("terminaltax").vw.setHeight((int) (vaa.get("messagepanel").vw.getHeight()*0.87-vaa.get("messagepanel").vw.getHeight()*0.77));
// The second pass overrides the first. terminaltitle3 takes terminaltitle2's top, 0.11 of the
// panel height, which is 70 for a height of 640. It keeps its height of 0.07, so it ends at 0.18.
vaa.get("terminaltitle2").vw.setVisible(BA.parseBoolean("false"));
vaa.get("terminaltitle3").vw.setTop((int) (vaa.get("terminaltitle2").vw.getTop()));
vaa.get("terminalscrollview").vw.setVisible(BA.parseBoolean("false"));
// terminallscrollview2 now fills the space left by the hidden terminalscrollview, from 0.18 to
// 0.75. With a height of 640 that is top (int)115.2 = 115 and height (int)(480 - 115.2) = 364,
// leaving a gap above the field row at 0.77.
vaa.get("terminallscrollview2").vw.setTop((int) (vaa.get("messagepanel").vw.getHeight()*0.18));
vaa.get("terminallscrollview2").vw.setHeight((int) (vaa.get("messagepanel").vw.getHeight()*0.75-vaa.get("messagepanel").vw.getHeight()*0.18));
// button placement depends on orientation
if (BA.ObjectToBoolean(String.valueOf(!(LayoutBuilder.isPortrait())))) {
vaa.get("terminalok").vw.setLeft((int) (vaa.get("messagepanel").vw.getWidth()*0.225));
vaa.get("terminalok").vw.setWidth((int) (vaa.get("messagepanel").vw.getWidth()*0.375-vaa.get("messagepanel").vw.getWidth()*0.225));
vaa.get("terminalok").vw.setTop((int) (vaa.get("messagepanel").vw.getHeight()*0.91));
vaa.get("terminalok").vw.setHeight((int) (vaa.get("messagepanel").vw.getHeight()-vaa.get("messagepanel").vw.getHeight()*0.91));
vaa.get("terminalcancel").vw.setLeft((int) (vaa.get("messagepanel").vw.getWidth()*0.625));
vaa.get("terminalcancel").vw.setWidth((int) (vaa.get("messagepanel").vw.getWidth()*0.775-vaa.get("messagepanel").vw.getWidth()*0.625));
vaa.get("terminalcancel").vw.setTop((int) (vaa.get("messagepanel").vw.getHeight()*0.91));
vaa.get("terminalcancel").vw.setHeight((int) (vaa.get("messagepanel").vw.getHeight()-vaa.get("messagepanel").vw.getHeight()*0.91));
}else {
vaa.get("terminalok").vw.setLeft((int) (vaa.get("messagepanel").vw.getWidth()*0.05));
vaa.get("terminalok").vw.setWidth((int) (vaa.get("messagepanel").vw.getWidth()*0.35-vaa.get("messagepanel").vw.getWidth()*0.05));
vaa.get("terminalok").vw.setTop((int) (vaa.get("messagepanel").vw.getHeight()*0.91));
vaa.get("terminalok").vw.setHeight((int) (vaa.get("messagepanel").vw.getHeight()-vaa.get("messagepanel").vw.getHeight()*0.91));
vaa.get("terminalcancel").vw.setLeft((int) (vaa.get("messagepanel").vw.getWidth()*0.65));
vaa.get("terminalcancel").vw.setWidth((int) (vaa.get("messagepanel").vw.getWidth()*0.95-vaa.get("messagepanel").vw.getWidth()*0.65));
vaa.get("terminalcancel").vw.setTop((int) (vaa.get("messagepanel").vw.getHeight()*0.91));
vaa.get("terminalcancel").vw.setHeight((int) (vaa.get("messagepanel").vw.getHeight()-vaa.get("messagepanel").vw.getHeight()*0.91));
};
return;
}
}
