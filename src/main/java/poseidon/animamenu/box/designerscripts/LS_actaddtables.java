/*
 * Lays out the add-tables form in three columns measured as fractions of the width: labels from 5%
 * to 35%, input fields from 40% to 80%, and a search button from 85% to 95%. scaleAll first scales
 * every view, and then only left and width are overridden for the rows. Each row's vertical
 * position therefore comes from the scaled designer values. Only the save and cancel buttons get a
 * new top, at 85% of the height.
 */
package poseidon.animamenu.box.designerscripts;

public class LS_actaddtables 
{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel,anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _GlobalMap, java.util.Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.30);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// At width 1000 each label spans 50 to 350 and each field spans 400 to 800, leaving a 50-pixel gap
// between the columns.
views.get("lblcode").vw.setLeft((int) (0.05*width));
views.get("lblcode").vw.setWidth((int) (0.35*width-0.05*width));
views.get("editcode").vw.setLeft((int) (0.4*width));
views.get("editcode").vw.setWidth((int) (0.8*width-0.4*width));
views.get("lbldescription").vw.setLeft((int) (0.05*width));
views.get("lbldescription").vw.setWidth((int) (0.35*width-0.05*width));
views.get("editdescription").vw.setLeft((int) (0.4*width));
views.get("editdescription").vw.setWidth((int) (0.8*width-0.4*width));
// label1 takes the same label-column span as the other labels and is set next in order with
// editposition.
views.get("label1").vw.setLeft((int) (0.05*width));
views.get("label1").vw.setWidth((int) (0.35*width-0.05*width));
views.get("editposition").vw.setLeft((int) (0.4*width));
views.get("editposition").vw.setWidth((int) (0.8*width-0.4*width));
views.get("lblservice").vw.setLeft((int) (0.05*width));
views.get("lblservice").vw.setWidth((int) (0.35*width-0.05*width));
views.get("editservice").vw.setLeft((int) (0.4*width));
views.get("editservice").vw.setWidth((int) (0.8*width-0.4*width));
views.get("btnsearch").vw.setLeft((int) (0.85*width));
views.get("btnsearch").vw.setWidth((int) (0.95*width-0.85*width));
// The checkbox spans 5% to 40%, a little wider than the label column, because it has no paired
// field.
views.get("chkstatus").vw.setLeft((int) (0.05*width));
views.get("chkstatus").vw.setWidth((int) (0.4*width-0.05*width));
views.get("btnsave").vw.setLeft((int) (0.05*width));
views.get("btnsave").vw.setWidth((int) (0.45*width-0.05*width));
views.get("btnsave").vw.setTop((int) (0.85*height));
views.get("btncancel").vw.setLeft((int) (0.55*width));
views.get("btncancel").vw.setWidth((int) (0.95*width-0.55*width));
views.get("btncancel").vw.setTop((int) (0.85*height));
}
}
