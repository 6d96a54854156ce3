/*
 * Lays out a product-editing panel and its three label/field rows for the current screen
 * orientation. All views are first scaled together, then one of two branches sets absolute bounds
 * in pixels. The panel is sized from the screen's width and height, and every child is placed by
 * fractions of the panel's resulting width and height. The panel must therefore be sized before
 * any child in the same branch, because children read its width and height back.
 */
package poseidon.animamenu.box.designerscripts;

public class LS_actpliromiedit {

    public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map additionalRates, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
 // The rate is set before scaleAll so that call uses it. The explicit bounds set below then
 // overwrite the scaled left, top, width and height of each listed view.
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
 anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
 // landscape layout
 if (anywheresoftware.b4a.BA.ObjectToBoolean(String.valueOf(!anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()))) { 
// The panel goes first because every later line reads its width and height. Example with width
// 1000, height 600 and scale 2: left 0, width 300, top 10, height 600 - 10 - 10 = 580.
views.get("productpanel").vw.setLeft((int)(0));
views.get("productpanel").vw.setWidth((int)(width*0.3-0.0));
views.get("productpanel").vw.setTop((int)(5.0*scale));
views.get("productpanel").vw.setHeight((int)(height*1.0-5.0*scale-5.0*scale));
views.get("editprodname").vw.setLeft((int)(7.0*scale));
views.get("editprodname").vw.setWidth((int)(views.get("productpanel").vw.getWidth()-7.0*scale-7.0*scale));
// The name field gets a negative top of -10*scale, so it starts above the panel's top edge. Its
// height adds that offset back, putting its bottom at 14% of panel height. With a panel height of
// 580 and scale 2, the top is -20 and the height is (int)(81.2 + 20) = 101.
views.get("editprodname").vw.setTop((int)(0.0-10.0*scale));
views.get("editprodname").vw.setHeight((int)(views.get("productpanel").vw.getHeight()*0.14-(0.0-10.0*scale)));
// Labels use a left column that starts 10*scale in and ends at half the panel width. Fields use a
// column from 50% to 95% of the width.
views.get("editpricelabel").vw.setLeft((int)(10.0*scale));
views.get("editpricelabel").vw.setWidth((int)(views.get("productpanel").vw.getWidth()*0.5-10.0*scale));
views.get("editpricelabel").vw.setTop((int)(views.get("productpanel").vw.getHeight()*0.15));
// Each height is the difference of two fractions, so the bottom edge lands at the second fraction.
// The label rows cover 15-35%, 40-60% and 65-85% of the panel height. With a height of 580, this
// label spans 87 to 203, giving a height of 116.
views.get("editpricelabel").vw.setHeight((int)(views.get("productpanel").vw.getHeight()*0.35-views.get("productpanel").vw.getHeight()*0.15));
views.get("editpricetext").vw.setLeft((int)(views.get("productpanel").vw.getWidth()*0.5));
views.get("editpricetext").vw.setWidth((int)(views.get("productpanel").vw.getWidth()*0.95-views.get("productpanel").vw.getWidth()*0.5));
views.get("editpricetext").vw.setTop((int)(views.get("productpanel").vw.getHeight()*0.2));
// Each field's top sits a little below its label's top: the price field covers 20-35%, quantity
// 45-60% and comment 70-95%.
views.get("editpricetext").vw.setHeight((int)(views.get("productpanel").vw.getHeight()*0.35-views.get("productpanel").vw.getHeight()*0.2));
views.get("editquantitylabel").vw.setLeft((int)(10.0*scale));
views.get("editquantitylabel").vw.setWidth((int)(views.get("productpanel").vw.getWidth()*0.5-10.0*scale));
views.get("editquantitylabel").vw.setTop((int)(views.get("productpanel").vw.getHeight()*0.4));
views.get("editquantitylabel").vw.setHeight((int)(views.get("productpanel").vw.getHeight()*0.6-views.get("productpanel").vw.getHeight()*0.4));
views.get("editpricequantity").vw.setLeft((int)(views.get("productpanel").vw.getWidth()*0.5));
views.get("editpricequantity").vw.setWidth((int)(views.get("productpanel").vw.getWidth()*0.95-views.get("productpanel").vw.getWidth()*0.5));
views.get("editpricequantity").vw.setTop((int)(views.get("productpanel").vw.getHeight()*0.45));
views.get("editpricequantity").vw.setHeight((int)(views.get("productpanel").vw.getHeight()*0.6-views.get("productpanel").vw.getHeight()*0.45));
views.get("editcommentlabel").vw.setLeft((int)(10.0*scale));
views.get("editcommentlabel").vw.setWidth((int)(views.get("productpanel").vw.getWidth()*0.5-10.0*scale));
views.get("editcommentlabel").vw.setTop((int)(views.get("productpanel").vw.getHeight()*0.65));
views.get("editcommentlabel").vw.setHeight((int)(views.get("productpanel").vw.getHeight()*0.85-views.get("productpanel").vw.getHeight()*0.65));
views.get("editcommenttext").vw.setLeft((int)(views.get("productpanel").vw.getWidth()*0.5));
views.get("editcommenttext").vw.setWidth((int)(views.get("productpanel").vw.getWidth()*0.95-views.get("productpanel").vw.getWidth()*0.5));
views.get("editcommenttext").vw.setTop((int)(views.get("productpanel").vw.getHeight()*0.7));
views.get("editcommenttext").vw.setHeight((int)(views.get("productpanel").vw.getHeight()*0.95-views.get("productpanel").vw.getHeight()*0.7));
}else {
// In portrait the panel spans 99% of the width minus 5*scale and 60% of the height, less the
// 5*scale margins at top and bottom.
views.get("productpanel").vw.setLeft((int)(0));
views.get("productpanel").vw.setWidth((int)(width*0.99-5.0*scale-0.0));
views.get("productpanel").vw.setTop((int)(5.0*scale));
views.get("productpanel").vw.setHeight((int)(height*0.6-5.0*scale-5.0*scale));
views.get("editprodname").vw.setLeft((int)(7.0*scale));
views.get("editprodname").vw.setWidth((int)(views.get("productpanel").vw.getWidth()-7.0*scale-7.0*scale));
// The name field's top goes up to -15*scale, and its bottom lands at 12% of panel height.
views.get("editprodname").vw.setTop((int)(0.0-15.0*scale));
views.get("editprodname").vw.setHeight((int)(views.get("productpanel").vw.getHeight()*0.12-(0.0-15.0*scale)));
views.get("editpricelabel").vw.setLeft((int)(10.0*scale));
views.get("editpricelabel").vw.setWidth((int)(views.get("productpanel").vw.getWidth()*0.5-10.0*scale));
views.get("editpricelabel").vw.setTop((int)(views.get("productpanel").vw.getHeight()*0.15));
views.get("editpricelabel").vw.setHeight((int)(views.get("productpanel").vw.getHeight()*0.35-views.get("productpanel").vw.getHeight()*0.15));
// In portrait the field column spans 40% to 85% of the panel width, while the labels still end at
// 50%.
views.get("editpricetext").vw.setLeft((int)(views.get("productpanel").vw.getWidth()*0.4));
views.get("editpricetext").vw.setWidth((int)(views.get("productpanel").vw.getWidth()*0.85-views.get("productpanel").vw.getWidth()*0.4));
views.get("editpricetext").vw.setTop((int)(views.get("productpanel").vw.getHeight()*0.2));
// The portrait price field covers 20-40% of the height, and the quantity field below covers
// 45-65%.
views.get("editpricetext").vw.setHeight((int)(views.get("productpanel").vw.getHeight()*0.4-views.get("productpanel").vw.getHeight()*0.2));
views.get("editquantitylabel").vw.setLeft((int)(10.0*scale));
views.get("editquantitylabel").vw.setWidth((int)(views.get("productpanel").vw.getWidth()*0.5-10.0*scale));
views.get("editquantitylabel").vw.setTop((int)(views.get("productpanel").vw.getHeight()*0.4));
views.get("editquantitylabel").vw.setHeight((int)(views.get("productpanel").vw.getHeight()*0.6-views.get("productpanel").vw.getHeight()*0.4));
views.get("editpricequantity").vw.setLeft((int)(views.get("productpanel").vw.getWidth()*0.4));
views.get("editpricequantity").vw.setWidth((int)(views.get("productpanel").vw.getWidth()*0.85-views.get("productpanel").vw.getWidth()*0.4));
views.get("editpricequantity").vw.setTop((int)(views.get("productpanel").vw.getHeight()*0.45));
views.get("editpricequantity").vw.setHeight((int)(views.get("productpanel").vw.getHeight()*0.65-views.get("productpanel").vw.getHeight()*0.45));
views.get("editcommentlabel").vw.setLeft((int)(10.0*scale));
views.get("editcommentlabel").vw.setWidth((int)(views.get("productpanel").vw.getWidth()*0.5-10.0*scale));
views.get("editcommentlabel").vw.setTop((int)(views.get("productpanel").vw.getHeight()*0.65));
views.get("editcommentlabel").vw.setHeight((int)(views.get("productpanel").vw.getHeight()*0.85-views.get("productpanel").vw.getHeight()*0.65));
// The comment field keeps the same 70-95% vertical range in both orientations. Only its horizontal
// span changes here.
views.get("editcommenttext").vw.setLeft((int)(views.get("productpanel").vw.getWidth()*0.4));
views.get("editcommenttext").vw.setWidth((int)(views.get("productpanel").vw.getWidth()*0.85-views.get("productpanel").vw.getWidth()*0.4));
views.get("editcommenttext").vw.setTop((int)(views.get("productpanel").vw.getHeight()*0.7));
views.get("editcommenttext").vw.setHeight((int)(views.get("productpanel").vw.getHeight()*0.95-views.get("productpanel").vw.getHeight()*0.7));
}
}
}
