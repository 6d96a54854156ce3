/*
 * Positions the add-sales form's views as fractions of the given width and height. It lays out two
 * label-and-field rows, a checkbox, and a save and cancel button pair near the bottom. No scaleAll
 * call runs here, and the label, field and button heights are not set.
 */
package poseidon.animamenu.box.designerscripts;

public class LS_actaddsales 
{
/**
 * Each name passed to views.get must be present in the map; a missing one returns null, and the
 * .vw access then throws NullPointerException. Every (int) cast truncates toward zero.
 */
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel,anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _GlobalMap, java.util.Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.30);
views.get("lblsurname").vw.setTop((int) (height*0.05));
views.get("lblsurname").vw.setWidth((int) (width*0.2));
views.get("lblsurname").vw.setLeft((int) (width*0.1));
views.get("editsurname").vw.setTop((int) (height*0.05));
// With width 1000 the label spans 100 to 300, and the field, placed at 100+200+50 = 350, spans 350
// to 950, leaving a 5% right margin.
views.get("editsurname").vw.setWidth((int) (width*0.6));
// Place the field just right of its label, with a small gap
views.get("editsurname").vw.setLeft((int) (views.get("lblsurname").vw.getLeft()+views.get("lblsurname").vw.getWidth()+width*0.05));
views.get("lblpassword").vw.setTop((int) (height*0.25));
views.get("lblpassword").vw.setWidth((int) (width*0.2));
views.get("lblpassword").vw.setLeft((int) (width*0.1));
views.get("editpassword").vw.setTop((int) (height*0.25));
views.get("editpassword").vw.setWidth((int) (width*0.6));
views.get("editpassword").vw.setLeft((int) (views.get("lblpassword").vw.getLeft()+views.get("lblpassword").vw.getWidth()+width*0.05));
views.get("chkactive").vw.setTop((int) (height*0.45));
views.get("chkactive").vw.setHeight((int) (height*0.08));
views.get("chkactive").vw.setWidth((int) (width*0.3));
views.get("chkactive").vw.setLeft((int) (width*0.1));
// Save spans 5% to 45% and cancel 55% to 95% of the width, so each is 40% wide with a centred 10%
// gap; at width 1000 that is 50–450 and 550–950.
views.get("btnsave").vw.setLeft((int) (width*0.05));
views.get("btnsave").vw.setWidth((int) (width*0.45-width*0.05));
views.get("btnsave").vw.setTop((int) (height*0.85));
views.get("btncancel").vw.setLeft((int) (width*0.55));
views.get("btncancel").vw.setWidth((int) (width*0.95-width*0.55));
views.get("btncancel").vw.setTop((int) (height*0.85));
}
}
