/*
 * Lays out the edit form with a title field across the top, one of two scroll views filling the
 * middle, and save and cancel buttons at the bottom. Horizontal edges use a fixed 7*scale margin
 * rather than a fraction of the width. The orientation test chooses which scroll view is sized and
 * which is hidden, and it places the buttons differently for each case.
 */
package poseidon.animamenu.box.designerscripts;

public class LS_actpliroimeditform 
{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel,anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _GlobalMap, java.util.Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.30);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// The left margin is 7*scale and the width loses both margins; at scale 2 and width 800 this gives
// left 14 and width 772, ending at 786.
views.get("edittitle").vw.setLeft((int) (7d*scale));
views.get("edittitle").vw.setWidth((int) ((1d*width)-(7d*scale)-(7d*scale)));
views.get("edittitle").vw.setTop((int) (7d*scale));
// The height is 10% of the height less the top margin, so the title's bottom lands at 0.1*height,
// just above the scroll view's top at 0.12*height.
views.get("edittitle").vw.setHeight((int) (0.1*height-(7d*scale)));
views.get("editscrollview").vw.setLeft((int) (7d*scale));
views.get("editscrollview").vw.setWidth((int) ((1d*width)-(7d*scale)-(7d*scale)));
views.get("editscrollviewh").vw.setLeft((int) (7d*scale));
views.get("editscrollviewh").vw.setWidth((int) ((1d*width)-(7d*scale)-(7d*scale)));
// Landscape shows editscrollviewh, portrait shows editscrollview
if (anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()==anywheresoftware.b4a.keywords.Common.False) { 
views.get("editscrollviewh").vw.setTop((int) (0.12*height));
views.get("editscrollviewh").vw.setHeight((int) (0.75*height-0.12*height));
views.get("editscrollview").vw.setVisible(anywheresoftware.b4a.keywords.Common.False);
views.get("editsave").vw.setLeft((int) (0.1*width));
views.get("editsave").vw.setWidth((int) (0.4*width-0.1*width));
views.get("editsave").vw.setTop((int) (0.8*height));
views.get("editsave").vw.setHeight((int) (0.95*height-0.8*height));
views.get("editcancel").vw.setLeft((int) (0.6*width));
views.get("editcancel").vw.setWidth((int) (0.9*width-0.6*width));
views.get("editcancel").vw.setTop((int) (0.8*height));
views.get("editcancel").vw.setHeight((int) (0.95*height-0.8*height));
}else {
// Portrait gives the scroll view more room, down to 80% of the height, and uses wider buttons at
// 5%–45% and 55%–95% spanning 85% to 95% of the height.
views.get("editscrollview").vw.setTop((int) (0.12*height));
views.get("editscrollview").vw.setHeight((int) (0.8*height-0.12*height));
views.get("editscrollviewh").vw.setVisible(anywheresoftware.b4a.keywords.Common.False);
views.get("editsave").vw.setLeft((int) (0.05*width));
views.get("editsave").vw.setWidth((int) (0.45*width-0.05*width));
views.get("editsave").vw.setTop((int) (0.85*height));
views.get("editsave").vw.setHeight((int) (0.95*height-0.85*height));
views.get("editcancel").vw.setLeft((int) (0.55*width));
views.get("editcancel").vw.setWidth((int) (0.95*width-0.55*width));
views.get("editcancel").vw.setTop((int) (0.85*height));
views.get("editcancel").vw.setHeight((int) (0.95*height-0.85*height));
}
}
}
