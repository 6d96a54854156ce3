/*
 * Scales every view of the customer form and then overrides chosen positions and sizes using the
 * screen width and height. The text fields copy the width of txteponimia in a chain, and each side
 * button is placed at its field's right edge, so a field's width must be set before its button.
 */
package poseidon.animamenu.box.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_newcustomer {
public static void LS_general(BA ba, View parent, LayoutValues LV, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3d);
// scaleAll runs first, so the explicit values below replace its result for the views they touch.
LayoutBuilder.scaleAll(views);
// btndoi takes its top from label8 here and gets its left further down, once txtdoi has its width.
views.get("btndoi").vw.setTop((int)(views.get("label8").vw.getTop()));
// btnupdate spans 70%–80% of the height and btncancel 80%–90%; height 800 gives 560–640 and
// 640–720.
views.get("btnupdate").vw.setTop((int)((height)*0.7d));
views.get("btnupdate").vw.setHeight((int)((height)*0.8d - (height)*0.7d));
views.get("btncancel").vw.setTop((int)((height)*0.8d));
views.get("btncancel").vw.setHeight((int)((height)*0.9d - (height)*0.8d));
views.get("txteponimia").vw.setWidth((int)((width)*0.6d));
views.get("txtafm").vw.setWidth((int)(views.get("txteponimia").vw.getWidth()));
views.get("btnafm").vw.setLeft((int)(views.get("txtafm").vw.getLeft()+views.get("txtafm").vw.getWidth()));
views.get("txtepag").vw.setWidth((int)(views.get("txtafm").vw.getWidth()));
views.get("btnepag").vw.setLeft((int)(views.get("txtepag").vw.getLeft()+views.get("txtepag").vw.getWidth()));
views.get("txtdie").vw.setWidth((int)(views.get("txtepag").vw.getWidth()));
views.get("txtcity").vw.setWidth((int)(views.get("txtafm").vw.getWidth()));
views.get("btncity").vw.setLeft((int)(views.get("txtcity").vw.getLeft()+views.get("txtcity").vw.getWidth()));
// txttel takes 35% of the width, and txttel1 starts 1% further right with width 0.36 − 0.01 = 35%.
// Width 1000 gives two 350-wide fields 10 apart.
views.get("txttel").vw.setWidth((int)(0.35d * width));
views.get("txttel1").vw.setLeft((int)(views.get("txttel").vw.getLeft()+views.get("txttel").vw.getWidth()+0.01d * width));
views.get("txttel1").vw.setWidth((int)(views.get("txttel").vw.getLeft()+views.get("txttel").vw.getWidth()+0.36d * width-(views.get("txttel").vw.getLeft()+views.get("txttel").vw.getWidth()+0.01d * width)));
views.get("txtdoi").vw.setWidth((int)(views.get("txtdie").vw.getWidth()));
views.get("btndoi").vw.setLeft((int)(views.get("txtdoi").vw.getLeft()+views.get("txtdoi").vw.getWidth()));
views.get("txtemail").vw.setWidth((int)(views.get("txtdie").vw.getWidth()));
views.get("txtmemo").vw.setWidth((int)(views.get("txtdie").vw.getWidth()));
views.get("txtorofos").vw.setWidth((int)(0.25d * width));
// label11 sits 2.5% of the width after txtorofos, and txtbell starts at label11's right edge with
// 22% of the width.
views.get("label11").vw.setLeft((int)(views.get("txtorofos").vw.getLeft()+views.get("txtorofos").vw.getWidth()+0.025d*width));
views.get("txtbell").vw.setLeft((int)(views.get("label11").vw.getLeft()+views.get("label11").vw.getWidth()));
views.get("txtbell").vw.setWidth((int)(views.get("label11").vw.getLeft()+views.get("label11").vw.getWidth()+(width)*0.22d-(views.get("label11").vw.getLeft()+views.get("label11").vw.getWidth())));
}
}
