/*
 * Lays out the mass-add form after scaling every view. It places one row with two
 * label-and-code-field pairs, a service row with a field and a search button, and save and cancel
 * buttons at 85% of the height. The rows get only left and width, so their tops stay as scaled.
 */
package poseidon.animamenu.box.designerscripts;

public class LS_actmassadd 
{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel,anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _GlobalMap, java.util.Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.30);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("lblcode").vw.setLeft((int) (0.05*width));
views.get("lblcode").vw.setWidth((int) (0.25*width-0.05*width));
// At width 1000 the first pair spans 50–250 and 250–475, then a 75-pixel gap comes before label1
// at 550–750 and editcode2 at 750–975.
views.get("editcode1").vw.setLeft((int) (0.25*width));
views.get("editcode1").vw.setWidth((int) (0.475*width-0.25*width));
views.get("label1").vw.setLeft((int) (0.55*width));
views.get("label1").vw.setWidth((int) (0.75*width-0.55*width));
views.get("editcode2").vw.setLeft((int) (0.75*width));
views.get("editcode2").vw.setWidth((int) (0.975*width-0.75*width));
views.get("lblservice").vw.setLeft((int) (0.05*width));
views.get("lblservice").vw.setWidth((int) (0.25*width-0.05*width));
views.get("editservice").vw.setLeft((int) (0.25*width));
views.get("editservice").vw.setWidth((int) (0.55*width-0.25*width));
// btnsearch starts exactly where editservice ends, at 55% of the width.
views.get("btnsearch").vw.setLeft((int) (0.55*width));
views.get("btnsearch").vw.setWidth((int) (0.65*width-0.55*width));
views.get("btnsave").vw.setLeft((int) (0.05*width));
views.get("btnsave").vw.setWidth((int) (0.45*width-0.05*width));
views.get("btnsave").vw.setTop((int) (0.85*height));
views.get("btncancel").vw.setLeft((int) (0.55*width));
views.get("btncancel").vw.setWidth((int) (0.95*width-0.55*width));
views.get("btncancel").vw.setTop((int) (0.85*height));
}
}
