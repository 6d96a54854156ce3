/*
 * Builds a cash-register screen from fractions of the given width and height. A products strip
 * fills the top tenth. Two button rows sit at 50% and 60% of the height, each a tenth high. The
 * pnltam panel fills the bottom 30%. A numeric keypad is then sized from pnltam's own width and
 * height. Each keypad key is placed by reading back the left, top, width or height of a key set
 * earlier, so the statements must keep this order.
 */
package poseidon.animamenu.box.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_smalltameiaki {

public static void LS_general (BA ba, View rootPanel, LayoutValues anchor, Map oldLocation
, Map<String,LayoutBuilder.ViewWrapperAndAnchor> views, final int width, final int height, final float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
views.get("products").vw.setTop((int)(0*height/(double)100));
views.get("products").vw.setLeft((int)(0*width/(double)100));
views.get("products").vw.setWidth((int)(100*width/(double)100));
views.get("products").vw.setHeight((int)(height * 0.1));
// Top at 70% with height 30% puts the panel flush with the bottom edge.
views.get("pnltam").vw.setTop((int)(height * 0.7));
views.get("pnltam").vw.setWidth((int)(100*width/(double)100));
views.get("pnltam").vw.setLeft((int)(0*width/(double)100));
views.get("pnltam").vw.setHeight((int)(height * 0.3));
// This row is split horizontally at 30%, 45%, 60% and 100% of the width. With width 1000, btnminus
// spans 300 to 450.
views.get("btncash").vw.setTop((int)(50*height/(double)100));
views.get("btncash").vw.setLeft((int)(0*width/(double)100));
views.get("btncash").vw.setWidth((int)(width * 0.3));
views.get("btncash").vw.setHeight((int)(height * 0.1));
views.get("btnminus").vw.setTop((int)(50*height/(double)100));
views.get("btnminus").vw.setLeft((int)(width * 0.3));
views.get("btnminus").vw.setWidth((int)(width * 0.15));
views.get("btnminus").vw.setHeight((int)(height * 0.1));
views.get("btnplus").vw.setTop((int)(50*height/(double)100));
views.get("btnplus").vw.setLeft((int)(width * 0.45));
views.get("btnplus").vw.setWidth((int)(width * 0.15));
views.get("btnplus").vw.setHeight((int)(height * 0.1));
views.get("lbltotal").vw.setTop((int)(50*height/(double)100));
views.get("lbltotal").vw.setLeft((int)(width * 0.6));
views.get("lbltotal").vw.setWidth((int)(width * 0.4));
views.get("lbltotal").vw.setHeight((int)(height * 0.1));
// The second row starts at 60%, just below the first, and cuts the width at 15%, 30%, 45%, 60% and
// 100%.
views.get("btnclear").vw.setTop((int)(height * 0.6));
views.get("btnclear").vw.setLeft((int)(0*width/(double)100));
views.get("btnclear").vw.setWidth((int)(width * 0.15));
views.get("btnclear").vw.setHeight((int)(height * 0.1));
views.get("btnmoveback").vw.setTop((int)(height * 0.6));
views.get("btnmoveback").vw.setLeft((int)(width * 0.15));
views.get("btnmoveback").vw.setWidth((int)(width * 0.15));
views.get("btnmoveback").vw.setHeight((int)(height * 0.1));
views.get("btnremove").vw.setTop((int)(height * 0.6));
views.get("btnremove").vw.setLeft((int)(width * 0.3));
views.get("btnremove").vw.setWidth((int)(width * 0.15));
views.get("btnremove").vw.setHeight((int)(height * 0.1));
views.get("btnexit").vw.setTop((int)(height * 0.6));
views.get("btnexit").vw.setLeft((int)(width * 0.45));
views.get("btnexit").vw.setWidth((int)(width * 0.15));
views.get("btnexit").vw.setHeight((int)(height * 0.1));
views.get("txtprice").vw.setTop((int)(height * 0.6));
views.get("txtprice").vw.setLeft((int)(width * 0.6));
views.get("txtprice").vw.setWidth((int)(width * 0.4));
views.get("txtprice").vw.setHeight((int)(height * 0.1));
// Only the size of btnone is set here; its left and top are left as they were. Key sizes are
// percentages of pnltam, so pnltam must be sized first. With pnltam 1000x300, btnone is 220x93.
views.get("btnone").vw.setWidth((int)(views.get("pnltam").vw.getWidth()/(double)100*22));
views.get("btnone").vw.setHeight((int)(views.get("pnltam").vw.getHeight()/(double)100*31));
// The offset uses btnone's width alone, not its left plus its width, and the gap is 6 times scale.
// With scale 2 that gives 232.
views.get("btntwo").vw.setLeft((int)(views.get("btnone").vw.getWidth()+6.0*scale));
views.get("btntwo").vw.setWidth((int)(views.get("pnltam").vw.getWidth()/(double)100*22));
views.get("btntwo").vw.setHeight((int)(views.get("pnltam").vw.getHeight()/(double)100*31));
// Chains off btntwo's left and width plus a gap of 3 times scale. The same numbers give 232 + 220
// + 6 = 458.
views.get("btnthree").vw.setLeft((int)(views.get("btntwo").vw.getLeft()+views.get("btntwo").vw.getWidth()+3.0*scale));
views.get("btnthree").vw.setWidth((int)(views.get("pnltam").vw.getWidth()/(double)100*22));
views.get("btnthree").vw.setHeight((int)(views.get("pnltam").vw.getHeight()/(double)100*31));
// The zero key forms a wider fourth column, 31% of the panel width. Its height is 50/104 of the
// panel height, so 300 gives 144 after truncation.
views.get("btnzero").vw.setLeft((int)(views.get("btnthree").vw.getLeft()+views.get("btnthree").vw.getWidth()+3.0*scale));
views.get("btnzero").vw.setWidth((int)(views.get("pnltam").vw.getWidth()/(double)100*31));
views.get("btnzero").vw.setHeight((int)((50 * views.get("pnltam").vw.getHeight())/(double)104));
// The second row starts 3 times scale below btnone's bottom edge. btnfour's left is not set.
views.get("btnfour").vw.setTop((int)(views.get("btnone").vw.getTop()+views.get("btnone").vw.getHeight()+3.0*scale));
views.get("btnfour").vw.setWidth((int)(views.get("pnltam").vw.getWidth()/(double)100*22));
views.get("btnfour").vw.setHeight((int)(views.get("pnltam").vw.getHeight()/(double)100*31));
views.get("btnfive").vw.setTop((int)(views.get("btnone").vw.getTop()+views.get("btnone").vw.getHeight()+3.0*scale));
views.get("btnfive").vw.setLeft((int)(views.get("btnfour").vw.getLeft()+views.get("btnfour").vw.getWidth()+3.0*scale));
views.get("btnfive").vw.setWidth((int)((22 * views.get("pnltam").vw.getWidth())/(double)100));
views.get("btnfive").vw.setHeight((int)((31 * views.get("pnltam").vw.getHeight())/(double)100));
views.get("btnsix").vw.setTop((int)(views.get("btnone").vw.getTop()+views.get("btnone").vw.getHeight()+3.0*scale));
// Aligns btnsix with btnthree's column by chaining off btntwo, not btnfive.
views.get("btnsix").vw.setLeft((int)(views.get("btntwo").vw.getLeft()+views.get("btntwo").vw.getWidth()+3.0*scale));
views.get("btnsix").vw.setWidth((int)((22 * views.get("pnltam").vw.getWidth())/(double)100));
views.get("btnsix").vw.setHeight((int)((31 * views.get("pnltam").vw.getHeight())/(double)100));
// btnzeros stacks under btnzero in the same column. Its height is 48% of the panel height, which
// is 144 for a panel 300 high, matching btnzero.
views.get("btnzeros").vw.setTop((int)(views.get("btnzero").vw.getTop()+views.get("btnzero").vw.getHeight()+3.0*scale));
views.get("btnzeros").vw.setLeft((int)(views.get("btnthree").vw.getLeft()+views.get("btnthree").vw.getWidth()+3.0*scale));
views.get("btnzeros").vw.setWidth((int)((31 * views.get("pnltam").vw.getWidth())/(double)100));
views.get("btnzeros").vw.setHeight((int)((48 * views.get("pnltam").vw.getHeight())/(double)100));
// The third row hangs off btnfour's bottom edge, and btneight and btnnine chain rightward from
// btnseven. btnseven's left is not set.
views.get("btnseven").vw.setTop((int)(views.get("btnfour").vw.getTop()+views.get("btnfour").vw.getHeight()+3.0*scale));
views.get("btnseven").vw.setWidth((int)((22 * views.get("pnltam").vw.getWidth())/(double)100));
views.get("btnseven").vw.setHeight((int)((31 * views.get("pnltam").vw.getHeight())/(double)100));
views.get("btneight").vw.setTop((int)(views.get("btnfour").vw.getTop()+views.get("btnfour").vw.getHeight()+3.0*scale));
views.get("btneight").vw.setLeft((int)(views.get("btnseven").vw.getLeft()+views.get("btnseven").vw.getWidth()+3.0*scale));
views.get("btneight").vw.setWidth((int)((22 * views.get("pnltam").vw.getWidth())/(double)100));
views.get("btneight").vw.setHeight((int)((31 * views.get("pnltam").vw.getHeight())/(double)100));
views.get("btnnine").vw.setTop((int)(views.get("btnfour").vw.getTop()+views.get("btnfour").vw.getHeight()+3.0*scale));
views.get("btnnine").vw.setLeft((int)(views.get("btneight").vw.getLeft()+views.get("btneight").vw.getWidth()+3.0*scale));
views.get("btnnine").vw.setWidth((int)((22 * views.get("pnltam").vw.getWidth())/(double)100));
views.get("btnnine").vw.setHeight((int)((31 * views.get("pnltam").vw.getHeight())/(double)100));
}
}
