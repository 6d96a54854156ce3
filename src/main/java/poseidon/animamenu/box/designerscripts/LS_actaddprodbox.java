/*
 * Lays out a fixed set of named views in absolute pixels, computing each view's left, top, width
 * and height from the given width, height and scale. One static method does all the work. It first
 * applies a common arrangement, in which many views are placed relative to a panel or a neighbour
 * read back through getters. It then overrides a large subset of those values when height exceeds
 * width, and adjusts a smaller group otherwise. Later lines read values that earlier lines wrote,
 * so the order of the statements is part of the layout and reordering them changes the result.
 */
package poseidon.animamenu.box.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

/**
 * Holds only the static layout routine and has no fields, so each call works solely on the views
 * and dimensions passed in.
 */
public class LS_actaddprodbox {
/**
 * Sets bounds on views looked up by name in views. Width and height are the pixel area to fill,
 * and scale is an extra term added to a few panel heights. Every result is cast to int, which
 * drops the fraction rather than rounding: with width 1280, width/7 is 182.857 and becomes 182. A
 * name absent from views makes get return null, and the following .vw access throws
 * NullPointerException, stopping the layout part way through.
 */
public static void LS_general(BA ba, View parent, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
// Passes a scale rate of 0.3 to LayoutBuilder before any bounds are written; none of the
// arithmetic below reads it, and the scale parameter is used directly instead.
LayoutBuilder.setScaleRate(0.3);
// spncat takes the middle half of the area in each direction: for 1280 by 800 it gets left 320,
// top 200, width 640 and height 400. No later line in either branch moves it.
views.get("spncat").vw.setLeft((int)(width/(double)4));
views.get("spncat").vw.setTop((int)(height/(double)4));
views.get("spncat").vw.setWidth((int)(width/(double)2));
views.get("spncat").vw.setHeight((int)(height/(double)2));
// pnlselections is a full-width strip near the bottom, 22.6% tall and starting 77.3% down; for
// height 800 that is height 180 at top 618. Its height and width feed most of the controls below,
// so these four setters must run before them.
views.get("pnlselections").vw.setHeight((int)(height*0.226));
views.get("pnlselections").vw.setWidth((int)(width*1));
views.get("pnlselections").vw.setTop((int)(height*0.773));
views.get("pnlselections").vw.setLeft((int)(0));
// Two rows share the strip. Each label is half the strip height minus 10, which leaves room for
// the 10-pixel top offset and a 5-pixel gap between rows. For a 180-pixel strip the rows are 80
// high.
views.get("lbladdition").vw.setHeight((int)(views.get("pnlselections").vw.getHeight()/(double)2-10));
views.get("lbladdition").vw.setWidth((int)(views.get("pnlselections").vw.getWidth()/(double)7));
views.get("lbladdition").vw.setLeft((int)(5));
views.get("lbladdition").vw.setTop((int)(10));
// Each check box starts at its label's right edge, so the label's left and width must already be
// set. With lbladdition at left 5 and width 182 (1280/7 truncated), chkaddition starts at 187 and
// is 85 wide (1280/15).
views.get("chkaddition").vw.setLeft((int)(views.get("lbladdition").vw.getLeft()+views.get("lbladdition").vw.getWidth()));
views.get("chkaddition").vw.setWidth((int)(views.get("pnlselections").vw.getWidth()/(double)15));
views.get("chkaddition").vw.setTop((int)(views.get("lbladdition").vw.getTop()));
views.get("chkaddition").vw.setHeight((int)(views.get("pnlselections").vw.getHeight()/(double)2-10));
views.get("lblbasic").vw.setHeight((int)(views.get("pnlselections").vw.getHeight()/(double)2-10));
views.get("lblbasic").vw.setWidth((int)(views.get("pnlselections").vw.getWidth()/(double)7));
views.get("lblbasic").vw.setLeft((int)(5));
// lblbasic is placed below the first row: lbladdition's top plus its height plus a 5-pixel gap, 10
// + 80 + 5 = 95.
views.get("lblbasic").vw.setTop((int)(views.get("lbladdition").vw.getTop()+views.get("lbladdition").vw.getHeight()+5));
// chkbasic reuses lbladdition's right edge rather than lblbasic's. Both labels have the same left
// and width here, so chkbasic lines up under chkaddition at 187.
views.get("chkbasic").vw.setLeft((int)(views.get("lbladdition").vw.getLeft()+views.get("lbladdition").vw.getWidth()));
views.get("chkbasic").vw.setWidth((int)(views.get("pnlselections").vw.getWidth()/(double)15));
views.get("chkbasic").vw.setTop((int)(views.get("lblbasic").vw.getTop()));
views.get("chkbasic").vw.setHeight((int)(views.get("pnlselections").vw.getHeight()/(double)2-10));
views.get("lblincreaseprice").vw.setHeight((int)(views.get("pnlselections").vw.getHeight()/(double)2-10));
// The second column is a quarter of the strip plus 35 wide and starts 5 pixels before the quarter
// mark. For a 1280 strip that is width 355 at left 315, so chkincreaseprice lands at 670.
views.get("lblincreaseprice").vw.setWidth((int)(views.get("pnlselections").vw.getWidth()/(double)4+35));
views.get("lblincreaseprice").vw.setLeft((int)(views.get("pnlselections").vw.getWidth()/(double)4-5));
views.get("lblincreaseprice").vw.setTop((int)(10));
views.get("chkincreaseprice").vw.setLeft((int)(views.get("lblincreaseprice").vw.getLeft()+views.get("lblincreaseprice").vw.getWidth()));
views.get("chkincreaseprice").vw.setWidth((int)(views.get("pnlselections").vw.getWidth()/(double)15));
views.get("chkincreaseprice").vw.setTop((int)(views.get("lblincreaseprice").vw.getTop()));
views.get("chkincreaseprice").vw.setHeight((int)(views.get("lblincreaseprice").vw.getHeight()));
views.get("lblreduceprice").vw.setHeight((int)(views.get("pnlselections").vw.getHeight()/(double)2-10));
views.get("lblreduceprice").vw.setWidth((int)(views.get("pnlselections").vw.getWidth()/(double)4+35));
views.get("lblreduceprice").vw.setLeft((int)(views.get("pnlselections").vw.getWidth()/(double)4-5));
// lblreduceprice takes its top from the first-column label, not from lblincreaseprice; this gives
// 95 because both first-row labels sit at top 10 with height 80.
views.get("lblreduceprice").vw.setTop((int)(views.get("lbladdition").vw.getTop()+views.get("lbladdition").vw.getHeight()+5));
views.get("chkreduceprice").vw.setLeft((int)(views.get("lblreduceprice").vw.getLeft()+views.get("lblreduceprice").vw.getWidth()));
views.get("chkreduceprice").vw.setWidth((int)(views.get("pnlselections").vw.getWidth()/(double)15));
views.get("chkreduceprice").vw.setTop((int)(views.get("lblreduceprice").vw.getTop()));
views.get("chkreduceprice").vw.setHeight((int)(views.get("pnlselections").vw.getHeight()/(double)2-10));
// lblchangeprice is nearly as tall as the strip (strip height minus 19) and sits in a third column
// 10 pixels past chkincreaseprice. For a 180-pixel strip it is 161 tall at left 670 + 85 + 10 =
// 765. Both orientation branches later reset the tops and heights of this view, editchangeprice
// and lbleuro4.
views.get("lblchangeprice").vw.setHeight((int)(views.get("pnlselections").vw.getHeight()-19));
views.get("lblchangeprice").vw.setWidth((int)(views.get("pnlselections").vw.getWidth()/(double)4));
views.get("lblchangeprice").vw.setLeft((int)(views.get("chkincreaseprice").vw.getLeft()+views.get("chkincreaseprice").vw.getWidth()+10));
// Centres the view vertically in the strip as half the strip height minus half its own height, so
// its height must be set first: 180/2 − 161/2 = 9.5, truncated to 9.
views.get("lblchangeprice").vw.setTop((int)(views.get("pnlselections").vw.getHeight()/(double)2-views.get("lblchangeprice").vw.getHeight()/(double)2));
views.get("editchangeprice").vw.setHeight((int)(height*0.08));
views.get("editchangeprice").vw.setWidth((int)(views.get("pnlselections").vw.getWidth()/(double)15));
views.get("editchangeprice").vw.setLeft((int)(views.get("lblchangeprice").vw.getLeft()+views.get("lblchangeprice").vw.getWidth()));
// Uses the same centring for editchangeprice: with height 0.08 × 800 = 64, the top is 90 − 32 =
// 58.
views.get("editchangeprice").vw.setTop((int)(views.get("pnlselections").vw.getHeight()/(double)2-views.get("editchangeprice").vw.getHeight()/(double)2));
views.get("lbleuro4").vw.setHeight((int)(height*0.08));
views.get("lbleuro4").vw.setWidth((int)(views.get("pnlselections").vw.getWidth()/(double)15));
views.get("lbleuro4").vw.setLeft((int)(views.get("editchangeprice").vw.getLeft()+views.get("editchangeprice").vw.getWidth()));
// lbleuro4 is centred using editchangeprice's height, not its own. Both heights are 0.08 × height,
// so the result is the same 58 for height 800. It starts at editchangeprice's right edge, 1085 +
// 85 = 1170.
views.get("lbleuro4").vw.setTop((int)(views.get("pnlselections").vw.getHeight()/(double)2-views.get("editchangeprice").vw.getHeight()/(double)2));
// pnlshow's height is 7% of the height plus scale × 1.0; for height 800 and scale 1 that is 57.
// The panel is then stacked directly above pnlselections at top 618 − 57 = 561, so pnlselections'
// top must already be set.
views.get("pnlshow").vw.setHeight((int)(height*0.07+scale*1.0));
views.get("pnlshow").vw.setWidth((int)(width*1));
views.get("pnlshow").vw.setTop((int)(views.get("pnlselections").vw.getTop()-views.get("pnlshow").vw.getHeight()));
views.get("pnlshow").vw.setLeft((int)(0));
// Controls inside pnlshow take the panel's full height at top 0, so their tops are measured from
// the panel, while their widths are fractions of the whole width.
views.get("lblorderappear").vw.setHeight((int)(views.get("pnlshow").vw.getHeight()));
views.get("lblorderappear").vw.setWidth((int)(width*0.15));
views.get("lblorderappear").vw.setLeft((int)(width*0.02+0));
views.get("lblorderappear").vw.setTop((int)(0));
views.get("editorderappear").vw.setHeight((int)(views.get("pnlshow").vw.getHeight()));
views.get("editorderappear").vw.setWidth((int)(width*0.05));
views.get("editorderappear").vw.setLeft((int)(views.get("lblorderappear").vw.getLeft()+views.get("lblorderappear").vw.getWidth()));
views.get("editorderappear").vw.setTop((int)(0));
views.get("chkmeri").vw.setHeight((int)(views.get("pnlshow").vw.getHeight()));
views.get("chkmeri").vw.setWidth((int)(width*0.05));
views.get("chkmeri").vw.setTop((int)(0));
// chkmeri goes near the panel's centre: half the panel width minus a third of editorderappear's
// width. For 1280 that is 640 − 64/3 = 618.67, truncated to 618. lblmeri is then placed to its
// left, ending where chkmeri starts (618 − 192 = 426).
views.get("chkmeri").vw.setLeft((int)(views.get("pnlshow").vw.getWidth()/(double)2-views.get("editorderappear").vw.getWidth()/(double)3));
views.get("lblmeri").vw.setHeight((int)(views.get("pnlshow").vw.getHeight()));
views.get("lblmeri").vw.setWidth((int)(width*0.15));
views.get("lblmeri").vw.setLeft((int)(views.get("chkmeri").vw.getLeft()-views.get("lblmeri").vw.getWidth()));
views.get("lblmeri").vw.setTop((int)(0));
views.get("chkidio").vw.setHeight((int)(views.get("pnlshow").vw.getHeight()));
views.get("chkidio").vw.setWidth((int)(width*0.05));
views.get("chkidio").vw.setTop((int)(0));
// chkidio is right-aligned with a 2% margin: 1280 − 64 − 25.6 = 1190.4 becomes 1190. lblidio sits
// immediately to its left at 998.
views.get("chkidio").vw.setLeft((int)(views.get("pnlshow").vw.getWidth()-views.get("chkidio").vw.getWidth()-width*0.02));
views.get("lblidio").vw.setHeight((int)(views.get("pnlshow").vw.getHeight()));
views.get("lblidio").vw.setWidth((int)(width*0.15));
views.get("lblidio").vw.setLeft((int)(views.get("chkidio").vw.getLeft()-views.get("lblidio").vw.getWidth()));
views.get("lblidio").vw.setTop((int)(0));
// Both buttons are right-aligned and 8% tall. btncancel sits at 92% of the height (736 for 800)
// and keeps these values unless height exceeds width. btnsave goes directly above it at 672, but
// both branches below set all four of btnsave's bounds again.
views.get("btncancel").vw.setWidth((int)(width*0.2));
views.get("btncancel").vw.setHeight((int)(height*0.08));
views.get("btncancel").vw.setLeft((int)(width*1.0-views.get("btncancel").vw.getWidth()));
views.get("btncancel").vw.setTop((int)(height*0.92));
views.get("btnsave").vw.setWidth((int)(width*0.2));
views.get("btnsave").vw.setHeight((int)(height*0.08));
views.get("btnsave").vw.setLeft((int)(width*1.0-views.get("btnsave").vw.getWidth()));
views.get("btnsave").vw.setTop((int)(views.get("btncancel").vw.getTop()-views.get("btnsave").vw.getHeight()));
// pnlpricing starts halfway down, with a height of 20% plus twice the scale; pnlfields is later
// stacked on top of it using this top.
views.get("pnlpricing").vw.setHeight((int)(height*0.2+scale*2.0));
views.get("pnlpricing").vw.setWidth((int)(width*1));
views.get("pnlpricing").vw.setTop((int)(height*0.5));
views.get("pnlpricing").vw.setLeft((int)(0));
// The children of pnlpricing placed here use fixed fractions of the whole width and height for
// their bounds, not the panel's size.
views.get("lblperc2").vw.setHeight((int)(height*0.1));
views.get("lblperc2").vw.setWidth((int)(width*0.05));
views.get("lblperc2").vw.setLeft((int)(width*0.19));
views.get("lblperc2").vw.setTop((int)(height*0.02));
views.get("lblsala").vw.setHeight((int)(height*0.1));
views.get("lblsala").vw.setWidth((int)(width*0.1));
views.get("lblsala").vw.setLeft((int)(width*0.01));
views.get("lblsala").vw.setTop((int)(height*0.11));
views.get("editsala").vw.setHeight((int)(height*0.1));
views.get("editsala").vw.setWidth((int)(width*0.05));
views.get("editsala").vw.setLeft((int)(width*0.11));
views.get("editsala").vw.setTop((int)(height*0.11));
views.get("lbleuro1").vw.setHeight((int)(height*0.1));
views.get("lbleuro1").vw.setWidth((int)(width*0.05));
views.get("lbleuro1").vw.setLeft((int)(width*0.16));
views.get("lbleuro1").vw.setTop((int)(height*0.11));
views.get("lblmydata").vw.setHeight((int)(height*0.1));
views.get("lblmydata").vw.setWidth((int)(width*0.12));
views.get("lblmydata").vw.setTop((int)(height*0.005));
// lblmydata starts at the middle of pnlpricing (640 for a full-width 1280 panel). spnmydata
// follows at 640 + 153 = 793, because 0.12 × 1280 = 153.6 truncates to 153.
views.get("lblmydata").vw.setLeft((int)(views.get("pnlpricing").vw.getWidth()/(double)2));
views.get("spnmydata").vw.setHeight((int)(height*0.1));
views.get("spnmydata").vw.setWidth((int)(width*0.2));
views.get("spnmydata").vw.setLeft((int)(views.get("lblmydata").vw.getLeft()+views.get("lblmydata").vw.getWidth()));
views.get("spnmydata").vw.setTop((int)(height*0.005));
views.get("lbltake").vw.setHeight((int)(height*0.1));
views.get("lbltake").vw.setWidth((int)(width*0.12));
views.get("lbltake").vw.setTop((int)(height*0.11));
// lbltake begins at a third of pnlpricing's width, 1280/3 = 426.67 → 426. edittakeaway and
// lbleuro2 chain off its right edge to 579 and 643.
views.get("lbltake").vw.setLeft((int)(views.get("pnlpricing").vw.getWidth()/(double)3));
views.get("edittakeaway").vw.setHeight((int)(height*0.1));
views.get("edittakeaway").vw.setWidth((int)(width*0.05));
views.get("edittakeaway").vw.setLeft((int)(views.get("lbltake").vw.getLeft()+views.get("lbltake").vw.getWidth()));
views.get("edittakeaway").vw.setTop((int)(height*0.11));
views.get("lbleuro2").vw.setHeight((int)(height*0.1));
views.get("lbleuro2").vw.setWidth((int)(width*0.05));
views.get("lbleuro2").vw.setLeft((int)(views.get("edittakeaway").vw.getLeft()+views.get("edittakeaway").vw.getWidth()));
views.get("lbleuro2").vw.setTop((int)(height*0.11));
// pnlfields is 40% of the height plus scale and is placed so its bottom meets pnlpricing's top:
// with height 800 and scale 1, its top is 400 − 321 = 79.
views.get("pnlfields").vw.setHeight((int)(height*0.4+scale*1.0));
views.get("pnlfields").vw.setWidth((int)(width*1));
views.get("pnlfields").vw.setTop((int)(views.get("pnlpricing").vw.getTop()-views.get("pnlfields").vw.getHeight()));
views.get("pnlfields").vw.setLeft((int)(0));
// Field rows are 7% tall at tops of 1.4%, 9.8%, 18.2% and 26.6% of the height, a step of 8.4%. For
// height 800 that gives 56-pixel rows at 11, 78, 145 and 212. Labels start at 2% and inputs at 12%
// of the width.
views.get("lblcode").vw.setHeight((int)(height*0.07));
views.get("lblcode").vw.setWidth((int)(width*0.08));
views.get("lblcode").vw.setLeft((int)(width*0.02));
views.get("lblcode").vw.setTop((int)(height*0.014));
views.get("editcode").vw.setHeight((int)(height*0.07));
views.get("editcode").vw.setWidth((int)(width*0.2));
views.get("editcode").vw.setLeft((int)(width*0.12));
views.get("editcode").vw.setTop((int)(height*0.014));
views.get("lbldesc").vw.setHeight((int)(height*0.07));
views.get("lbldesc").vw.setWidth((int)(width*0.08));
views.get("lbldesc").vw.setLeft((int)(width*0.02));
views.get("lbldesc").vw.setTop((int)(height*0.098));
views.get("editdesc").vw.setHeight((int)(height*0.07));
views.get("editdesc").vw.setWidth((int)(width*0.15));
views.get("editdesc").vw.setLeft((int)(width*0.12));
views.get("editdesc").vw.setTop((int)(height*0.098));
views.get("btnspnname").vw.setHeight((int)(height*0.07));
views.get("btnspnname").vw.setWidth((int)(width*0.05));
views.get("btnspnname").vw.setLeft((int)(width*0.27));
views.get("btnspnname").vw.setTop((int)(height*0.098));
views.get("lblforeign").vw.setHeight((int)(height*0.07));
views.get("lblforeign").vw.setWidth((int)(width*0.08));
views.get("lblforeign").vw.setLeft((int)(width*0.02));
views.get("lblforeign").vw.setTop((int)(height*0.182));
views.get("editforeign").vw.setHeight((int)(height*0.07));
views.get("editforeign").vw.setWidth((int)(width*0.2));
views.get("editforeign").vw.setLeft((int)(width*0.12));
views.get("editforeign").vw.setTop((int)(height*0.182));
views.get("lblsubcat").vw.setHeight((int)(height*0.07));
views.get("lblsubcat").vw.setWidth((int)(width*0.08));
views.get("lblsubcat").vw.setLeft((int)(width*0.02));
views.get("lblsubcat").vw.setTop((int)(height*0.266));
views.get("editsubcat1").vw.setHeight((int)(height*0.07));
views.get("editsubcat1").vw.setWidth((int)(width*0.2));
views.get("editsubcat1").vw.setLeft((int)(width*0.12));
views.get("editsubcat1").vw.setTop((int)(height*0.266));
views.get("lblsort").vw.setHeight((int)(height*0.07));
views.get("lblsort").vw.setWidth((int)(width*0.1));
// A second column of labels starts at 35% of the width with its inputs at 45%; a third column
// starts at 65% with its inputs at 73%.
views.get("lblsort").vw.setLeft((int)(width*0.35));
views.get("lblsort").vw.setTop((int)(height*0.014));
views.get("pnlactions4").vw.setHeight((int)(height*0.07));
views.get("pnlactions4").vw.setWidth((int)(width*0.15));
views.get("pnlactions4").vw.setLeft((int)(width*0.45));
views.get("pnlactions4").vw.setTop((int)(height*0.014));
views.get("lblbarcode").vw.setHeight((int)(height*0.07));
views.get("lblbarcode").vw.setWidth((int)(width*0.08));
views.get("lblbarcode").vw.setLeft((int)(width*0.65));
views.get("lblbarcode").vw.setTop((int)(height*0.014));
views.get("editbarcode").vw.setHeight((int)(height*0.07));
views.get("editbarcode").vw.setWidth((int)(width*0.15));
views.get("editbarcode").vw.setLeft((int)(width*0.73));
views.get("editbarcode").vw.setTop((int)(height*0.014));
views.get("lblplast").vw.setHeight((int)(height*0.07));
views.get("lblplast").vw.setWidth((int)(width*0.08));
views.get("lblplast").vw.setLeft((int)(width*0.65));
views.get("lblplast").vw.setTop((int)(height*0.094));
views.get("chkplast").vw.setHeight((int)(height*0.07));
views.get("chkplast").vw.setWidth((int)(width*0.15));
views.get("chkplast").vw.setLeft((int)(width*0.73));
views.get("chkplast").vw.setTop((int)(height*0.094));
views.get("lblprint").vw.setHeight((int)(height*0.07));
views.get("lblprint").vw.setWidth((int)(width*0.08));
views.get("lblprint").vw.setLeft((int)(width*0.65));
views.get("lblprint").vw.setTop((int)(height*0.098));
views.get("editprint").vw.setHeight((int)(height*0.07));
views.get("editprint").vw.setWidth((int)(width*0.05));
views.get("editprint").vw.setLeft((int)(width*0.73));
views.get("editprint").vw.setTop((int)(height*0.098));
// editsort and btnspnsort each take half of pnlactions4's width (0.15 × 1280 = 192, so 96 each),
// and btnspnsort starts at editsort's right edge. editsort's left is only set later, in the branch
// for height above width, so here btnspnsort uses whatever left editsort already has.
views.get("editsort").vw.setWidth((int)(views.get("pnlactions4").vw.getWidth()/(double)2.0));
views.get("btnspnsort").vw.setWidth((int)(views.get("pnlactions4").vw.getWidth()/(double)2.0));
views.get("btnspnsort").vw.setLeft((int)(views.get("editsort").vw.getLeft()+views.get("editsort").vw.getWidth()));
views.get("lblactive").vw.setHeight((int)(height*0.07));
views.get("lblactive").vw.setWidth((int)(width*0.1));
views.get("lblactive").vw.setLeft((int)(width*0.35));
views.get("lblactive").vw.setTop((int)(height*0.098));
views.get("chkactive").vw.setHeight((int)(height*0.07));
views.get("chkactive").vw.setWidth((int)(width*0.15));
views.get("chkactive").vw.setLeft((int)(width*0.45));
views.get("chkactive").vw.setTop((int)(height*0.098));
views.get("lbltam").vw.setHeight((int)(height*0.07));
views.get("lbltam").vw.setWidth((int)(width*0.1));
views.get("lbltam").vw.setLeft((int)(width*0.35));
views.get("lbltam").vw.setTop((int)(height*0.182));
views.get("chktam").vw.setHeight((int)(height*0.07));
views.get("chktam").vw.setWidth((int)(width*0.15));
views.get("chktam").vw.setLeft((int)(width*0.45));
views.get("chktam").vw.setTop((int)(height*0.182));
views.get("lblsubcat2").vw.setHeight((int)(height*0.07));
views.get("lblsubcat2").vw.setWidth((int)(width*0.1));
views.get("lblsubcat2").vw.setLeft((int)(width*0.35));
views.get("lblsubcat2").vw.setTop((int)(height*0.266));
views.get("editsubcat2").vw.setHeight((int)(height*0.07));
views.get("editsubcat2").vw.setWidth((int)(width*0.15));
views.get("editsubcat2").vw.setLeft((int)(width*0.45));
views.get("editsubcat2").vw.setTop((int)(height*0.266));
// pnlbasic is a full-width band 10% tall at the top. lblcat and pnlactions1 copy its height, so it
// must be sized first.
views.get("pnlbasic").vw.setHeight((int)(height*0.1));
views.get("pnlbasic").vw.setWidth((int)(width*1));
views.get("pnlbasic").vw.setTop((int)(0));
views.get("pnlbasic").vw.setLeft((int)(0));
views.get("lblcat").vw.setHeight((int)(views.get("pnlbasic").vw.getHeight()));
views.get("lblcat").vw.setWidth((int)(width*0.15));
views.get("lblcat").vw.setLeft((int)(width*0.02));
views.get("lblcat").vw.setTop((int)(0));
views.get("pnlactions1").vw.setHeight((int)(views.get("pnlbasic").vw.getHeight()));
views.get("pnlactions1").vw.setWidth((int)(width*0.6));
// pnlactions1 follows lblcat: left 25 + 192 = 217 and width 768 (60%) for width 1280.
views.get("pnlactions1").vw.setLeft((int)(views.get("lblcat").vw.getLeft()+views.get("lblcat").vw.getWidth()));
views.get("pnlactions1").vw.setTop((int)(0));
views.get("editcat").vw.setHeight((int)(views.get("pnlactions1").vw.getHeight()));
// Inside pnlactions1, editcat takes five sixths and btnspncat the last sixth (640 and 128 for a
// 768-pixel panel), with btnspncat starting at editcat's right edge. Both copy pnlactions1's top,
// which is 0 here.
views.get("editcat").vw.setWidth((int)(views.get("pnlactions1").vw.getWidth()/(double)6*5));
views.get("editcat").vw.setTop((int)(views.get("pnlactions1").vw.getTop()));
views.get("editcat").vw.setLeft((int)(0));
views.get("btnspncat").vw.setHeight((int)(views.get("pnlactions1").vw.getHeight()));
views.get("btnspncat").vw.setWidth((int)(views.get("pnlactions1").vw.getWidth()/(double)6));
views.get("btnspncat").vw.setTop((int)(views.get("pnlactions1").vw.getTop()));
views.get("btnspncat").vw.setLeft((int)(views.get("editcat").vw.getLeft()+views.get("editcat").vw.getWidth()));
// portrait screens get a stacked layout
if ((height*1.0)>(width*1.0)) {
// For 800 by 1280, the top band becomes 0.06 × 1280 = 76.8 → 76 pixels tall. lblcat spans 2% to
// 35% of the width (264 pixels), and pnlactions1 takes the remaining 65% (520 pixels, starting at
// 280).
views.get("pnlbasic").vw.setHeight((int)(height*0.06));
views.get("lblcat").vw.setHeight((int)(height*0.06));
views.get("lblcat").vw.setLeft((int)(width*0.02));
views.get("lblcat").vw.setWidth((int)(width*0.35-width*0.02));
views.get("pnlactions1").vw.setHeight((int)(height*0.06));
views.get("pnlactions1").vw.setLeft((int)(width*0.35));
views.get("pnlactions1").vw.setWidth((int)(width*1.0-width*0.35));
views.get("editcat").vw.setHeight((int)(height*0.06));
views.get("editcat").vw.setLeft((int)(0));
// editcat takes 86% of pnlactions1 (447 of 520 pixels). btnspncat is inset 0.5% of the height from
// the top and spans 85.5% to 99.5% of the panel: left 444 and width 72.8 → 72.
views.get("editcat").vw.setWidth((int)(views.get("pnlactions1").vw.getWidth()*0.86-0));
views.get("btnspncat").vw.setTop((int)(height*0.005));
views.get("btnspncat").vw.setHeight((int)(height*0.055-height*0.005));
views.get("btnspncat").vw.setLeft((int)(views.get("pnlactions1").vw.getWidth()*0.855));
views.get("btnspncat").vw.setWidth((int)(views.get("pnlactions1").vw.getWidth()*0.995-views.get("pnlactions1").vw.getWidth()*0.855));
// pnlfields moves directly under the top band at 6% of the height. It grows by 4% of the height
// from its current height, so this line must follow the common sizing: 513 + 51.2 = 564.2 → 564
// for height 1280 and scale 1.
views.get("pnlfields").vw.setTop((int)(height*0.06));
views.get("pnlfields").vw.setHeight((int)(views.get("pnlfields").vw.getHeight()+height*0.04));
// Many widths here are written as right edge minus left edge, such as width × 0.32 − width × 0.02,
// so each view fills the span between two width fractions. For width 800, lblcode is 240 wide from
// 16 and editcode is 152 wide from 256.
views.get("lblcode").vw.setLeft((int)(width*0.02));
views.get("lblcode").vw.setWidth((int)(width*0.32-width*0.02));
views.get("lblcode").vw.setHeight((int)(height*0.06));
views.get("editcode").vw.setLeft((int)(width*0.32));
views.get("editcode").vw.setWidth((int)(width*0.51-width*0.32));
views.get("editcode").vw.setHeight((int)(height*0.06));
views.get("lblsort").vw.setLeft((int)(width*0.52));
views.get("lblsort").vw.setWidth((int)(width*0.8-width*0.52));
views.get("lblsort").vw.setHeight((int)(height*0.06));
// pnlactions4 spans 81% to 99% of the width (144 pixels for width 800) and is split evenly:
// editsort from 0 and btnspnsort from half the panel, each 72 wide. btnspnsort is inset by 0.5% of
// the height, as btnspncat is.
views.get("pnlactions4").vw.setLeft((int)(width*0.81));
views.get("pnlactions4").vw.setWidth((int)(width*0.99-width*0.81));
views.get("pnlactions4").vw.setHeight((int)(height*0.06));
views.get("editsort").vw.setLeft((int)(0));
views.get("editsort").vw.setWidth((int)(views.get("pnlactions4").vw.getWidth()/(double)2-0));
views.get("editsort").vw.setHeight((int)(height*0.06));
views.get("btnspnsort").vw.setLeft((int)(views.get("pnlactions4").vw.getWidth()/(double)2));
views.get("btnspnsort").vw.setWidth((int)(views.get("pnlactions4").vw.getWidth()-views.get("pnlactions4").vw.getWidth()/(double)2));
views.get("btnspnsort").vw.setTop((int)(height*0.005));
views.get("btnspnsort").vw.setHeight((int)(height*0.055-height*0.005));
views.get("lbldesc").vw.setLeft((int)(width*0.02));
views.get("lbldesc").vw.setWidth((int)(width*0.32-width*0.02));
// Rows now stack by chaining: each label's top is the top of the label above plus its height.
// Starting from lblcode's unchanged top of 17 (0.014 × 1280) with 76-pixel rows, the tops become
// 93, 169, 245, 321, 397, and finally 473 for the check-box row.
views.get("lbldesc").vw.setTop((int)(views.get("lblcode").vw.getTop()+views.get("lblcode").vw.getHeight()));
views.get("lbldesc").vw.setHeight((int)(height*0.06));
views.get("editdesc").vw.setLeft((int)(width*0.32));
views.get("editdesc").vw.setWidth((int)(width*0.8-width*0.32));
// editdesc stacks below editcode, while editforeign, editbarcode, editsubcat1 and editsubcat2
// compute their tops from the same row as their matching labels, so each label and input pair
// shares one top.
views.get("editdesc").vw.setTop((int)(views.get("editcode").vw.getTop()+views.get("editcode").vw.getHeight()));
views.get("editdesc").vw.setHeight((int)(height*0.06));
views.get("btnspnname").vw.setLeft((int)(width*0.8));
// btnspnname copies btnspnsort's width and height, so btnspnsort must be sized first. The + width
// × 0.8 − width × 0.8 terms cancel, leaving a width of 72 for width 800. Its top is editdesc's top
// plus 0.5% of the height, 93 + 6.4 → 99.
views.get("btnspnname").vw.setWidth((int)(views.get("btnspnsort").vw.getWidth()+width*0.8-width*0.8));
views.get("btnspnname").vw.setHeight((int)(views.get("btnspnsort").vw.getHeight()));
views.get("btnspnname").vw.setTop((int)(views.get("editdesc").vw.getTop()+height*0.005));
views.get("lblforeign").vw.setLeft((int)(width*0.02));
views.get("lblforeign").vw.setWidth((int)(width*0.32-width*0.02));
views.get("lblforeign").vw.setTop((int)(views.get("lbldesc").vw.getTop()+views.get("lbldesc").vw.getHeight()));
views.get("lblforeign").vw.setHeight((int)(height*0.06));
views.get("editforeign").vw.setLeft((int)(width*0.32));
views.get("editforeign").vw.setWidth((int)(width*0.8-width*0.32));
views.get("editforeign").vw.setTop((int)(views.get("lbldesc").vw.getTop()+views.get("lbldesc").vw.getHeight()));
views.get("editforeign").vw.setHeight((int)(height*0.06));
views.get("lblbarcode").vw.setLeft((int)(width*0.02));
views.get("lblbarcode").vw.setWidth((int)(width*0.32-width*0.02));
views.get("lblbarcode").vw.setTop((int)(views.get("lblforeign").vw.getTop()+views.get("lblforeign").vw.getHeight()));
views.get("lblbarcode").vw.setHeight((int)(height*0.06));
views.get("editbarcode").vw.setLeft((int)(width*0.32));
views.get("editbarcode").vw.setWidth((int)(width*0.8-width*0.32));
views.get("editbarcode").vw.setTop((int)(views.get("lblforeign").vw.getTop()+views.get("lblforeign").vw.getHeight()));
views.get("editbarcode").vw.setHeight((int)(height*0.06));
views.get("lblsubcat").vw.setLeft((int)(width*0.02));
views.get("lblsubcat").vw.setWidth((int)(width*0.32-width*0.02));
views.get("lblsubcat").vw.setTop((int)(views.get("lblbarcode").vw.getTop()+views.get("lblbarcode").vw.getHeight()));
views.get("lblsubcat").vw.setHeight((int)(height*0.06));
views.get("editsubcat1").vw.setLeft((int)(width*0.32));
views.get("editsubcat1").vw.setWidth((int)(width*0.8-width*0.32));
views.get("editsubcat1").vw.setTop((int)(views.get("lblbarcode").vw.getTop()+views.get("lblbarcode").vw.getHeight()));
views.get("editsubcat1").vw.setHeight((int)(height*0.06));
views.get("lblsubcat2").vw.setLeft((int)(width*0.02));
views.get("lblsubcat2").vw.setWidth((int)(width*0.32-width*0.02));
views.get("lblsubcat2").vw.setTop((int)(views.get("lblsubcat").vw.getTop()+views.get("lblsubcat").vw.getHeight()));
views.get("lblsubcat2").vw.setHeight((int)(height*0.06));
views.get("editsubcat2").vw.setLeft((int)(width*0.32));
views.get("editsubcat2").vw.setWidth((int)(width*0.8-width*0.32));
views.get("editsubcat2").vw.setTop((int)(views.get("lblsubcat").vw.getTop()+views.get("lblsubcat").vw.getHeight()));
views.get("editsubcat2").vw.setHeight((int)(height*0.06));
// The check-box row puts three label and box pairs side by side under lblsubcat2: active from 2%
// to 30%, tam from 32% to 62% and plast from 64% to 98% of the width.
views.get("lblactive").vw.setLeft((int)(width*0.02));
views.get("lblactive").vw.setWidth((int)(width*0.2-width*0.02));
views.get("lblactive").vw.setTop((int)(views.get("lblsubcat2").vw.getTop()+views.get("lblsubcat2").vw.getHeight()));
views.get("lblactive").vw.setHeight((int)(height*0.06));
views.get("chkactive").vw.setLeft((int)(width*0.2));
views.get("chkactive").vw.setWidth((int)(width*0.3-width*0.2));
views.get("chkactive").vw.setTop((int)(views.get("lblsubcat2").vw.getTop()+views.get("lblsubcat2").vw.getHeight()));
views.get("chkactive").vw.setHeight((int)(height*0.06));
views.get("lbltam").vw.setLeft((int)(width*0.32));
views.get("lbltam").vw.setWidth((int)(width*0.5-width*0.32));
views.get("lbltam").vw.setTop((int)(views.get("lblsubcat2").vw.getTop()+views.get("lblsubcat2").vw.getHeight()));
views.get("lbltam").vw.setHeight((int)(height*0.06));
views.get("chktam").vw.setLeft((int)(width*0.52));
views.get("chktam").vw.setWidth((int)(width*0.62-width*0.52));
views.get("chktam").vw.setTop((int)(views.get("lblsubcat2").vw.getTop()+views.get("lblsubcat2").vw.getHeight()));
views.get("chktam").vw.setHeight((int)(height*0.06));
views.get("lblplast").vw.setLeft((int)(width*0.64));
views.get("lblplast").vw.setWidth((int)(width*0.86-(width*0.64)));
views.get("lblplast").vw.setTop((int)(views.get("lblsubcat2").vw.getTop()+views.get("lblsubcat2").vw.getHeight()));
views.get("lblplast").vw.setHeight((int)(height*0.06));
views.get("chkplast").vw.setLeft((int)(width*0.88));
views.get("chkplast").vw.setWidth((int)(width*0.98-(width*0.88)));
views.get("chkplast").vw.setTop((int)(views.get("lblsubcat2").vw.getTop()+views.get("lblsubcat2").vw.getHeight()));
views.get("chkplast").vw.setHeight((int)(height*0.06));
// The buttons move to a centred pair at 93% of the height: btnsave from 15% to 45% and btncancel
// from 55% to 85% of the width. For 800 by 1280 each is 240 wide and 83 tall (1273.6 − 1190.4 =
// 83.2).
views.get("btnsave").vw.setLeft((int)(width*0.15));
views.get("btnsave").vw.setWidth((int)(width*0.45-width*0.15));
views.get("btnsave").vw.setTop((int)(height*0.93));
views.get("btnsave").vw.setHeight((int)(height*0.995-height*0.93));
views.get("btncancel").vw.setLeft((int)(width*0.55));
views.get("btncancel").vw.setWidth((int)(width*0.85-width*0.55));
views.get("btncancel").vw.setTop((int)(height*0.93));
views.get("btncancel").vw.setHeight((int)(height*0.995-height*0.93));
// Only the left, width and height of lblmydata and spnmydata change, so their tops stay at 0.005 ×
// height. The lblfpa row then starts at lblmydata's top plus its height, 6 + 76 = 82 for height
// 1280.
views.get("lblmydata").vw.setLeft((int)(width*0.02));
views.get("lblmydata").vw.setWidth((int)(width*0.52-width*0.02));
views.get("lblmydata").vw.setHeight((int)(height*0.06));
views.get("spnmydata").vw.setLeft((int)(width*0.52));
views.get("spnmydata").vw.setWidth((int)(width*0.99-width*0.52));
views.get("spnmydata").vw.setHeight((int)(height*0.06));
views.get("lblfpa").vw.setLeft((int)(width*0.02));
views.get("lblfpa").vw.setWidth((int)(width*0.15-width*0.02));
views.get("lblfpa").vw.setHeight((int)(height*0.06));
views.get("lblfpa").vw.setTop((int)(views.get("lblmydata").vw.getTop()+views.get("lblmydata").vw.getHeight()));
views.get("combofpa").vw.setLeft((int)(width*0.15));
views.get("combofpa").vw.setWidth((int)(width*0.35-width*0.15));
views.get("combofpa").vw.setHeight((int)(height*0.06));
views.get("combofpa").vw.setTop((int)(views.get("lblmydata").vw.getTop()+views.get("lblmydata").vw.getHeight()));
// lblexairfpa and comboexairfpa are positioned only in this branch; neither the common part nor
// the else branch sets their bounds.
views.get("lblexairfpa").vw.setLeft((int)(width*0.405));
views.get("lblexairfpa").vw.setWidth((int)(width*0.675-width*0.405));
views.get("lblexairfpa").vw.setHeight((int)(height*0.06));
views.get("lblexairfpa").vw.setTop((int)(views.get("lblmydata").vw.getTop()+views.get("lblmydata").vw.getHeight()));
views.get("comboexairfpa").vw.setLeft((int)(width*0.685));
views.get("comboexairfpa").vw.setWidth((int)(width*0.985-width*0.685));
views.get("comboexairfpa").vw.setHeight((int)(height*0.06));
views.get("comboexairfpa").vw.setTop((int)(views.get("lblmydata").vw.getTop()+views.get("lblmydata").vw.getHeight()));
// lblperc2 moves into the 5% gap between combofpa, which ends at 35%, and lblexairfpa, which
// starts at 40.5%: 40 pixels wide at 280 for width 800.
views.get("lblperc2").vw.setLeft((int)(width*0.35));
views.get("lblperc2").vw.setWidth((int)(width*0.4-width*0.35));
views.get("lblperc2").vw.setHeight((int)(height*0.06));
views.get("lblperc2").vw.setTop((int)(views.get("lblmydata").vw.getTop()+views.get("lblmydata").vw.getHeight()));
views.get("lblsala").vw.setLeft((int)(width*0.02));
views.get("lblsala").vw.setWidth((int)(width*0.3-width*0.02));
views.get("lblsala").vw.setTop((int)(views.get("lblfpa").vw.getTop()+views.get("lblfpa").vw.getHeight()));
// The height is the top plus 6% of the height minus that same top, so it reduces to 0.06 × height
// (76.8 → 76). The top itself is lblfpa's top plus its height, 82 + 76 = 158.
views.get("lblsala").vw.setHeight((int)(views.get("lblfpa").vw.getTop()+views.get("lblfpa").vw.getHeight()+height*0.06-(views.get("lblfpa").vw.getTop()+views.get("lblfpa").vw.getHeight())));
views.get("editsala").vw.setLeft((int)(width*0.3));
views.get("editsala").vw.setWidth((int)(width*0.4-width*0.3));
views.get("editsala").vw.setTop((int)(views.get("lblfpa").vw.getTop()+views.get("lblfpa").vw.getHeight()));
views.get("editsala").vw.setHeight((int)(views.get("lblfpa").vw.getTop()+views.get("lblfpa").vw.getHeight()+height*0.06-(views.get("lblfpa").vw.getTop()+views.get("lblfpa").vw.getHeight())));
views.get("lbleuro1").vw.setLeft((int)(width*0.4));
views.get("lbleuro1").vw.setWidth((int)(width*0.45-width*0.4));
views.get("lbleuro1").vw.setTop((int)(views.get("lblfpa").vw.getTop()+views.get("lblfpa").vw.getHeight()));
views.get("lbleuro1").vw.setHeight((int)(views.get("lblfpa").vw.getTop()+views.get("lblfpa").vw.getHeight()+height*0.06-(views.get("lblfpa").vw.getTop()+views.get("lblfpa").vw.getHeight())));
// The row continues from 45% of the width: lbltake up to 79%, edittakeaway from 79% to 89% and
// lbleuro2 from 89% to 99%, all on the same top as lblsala.
views.get("lbltake").vw.setLeft((int)(width*0.45));
views.get("lbltake").vw.setWidth((int)(width*0.79-width*0.45));
views.get("lbltake").vw.setTop((int)(views.get("lblfpa").vw.getTop()+views.get("lblfpa").vw.getHeight()));
views.get("lbltake").vw.setHeight((int)(views.get("lblfpa").vw.getTop()+views.get("lblfpa").vw.getHeight()+height*0.06-(views.get("lblfpa").vw.getTop()+views.get("lblfpa").vw.getHeight())));
views.get("edittakeaway").vw.setLeft((int)(width*0.79));
views.get("edittakeaway").vw.setWidth((int)(width*0.89-width*0.79));
views.get("edittakeaway").vw.setTop((int)(views.get("lblfpa").vw.getTop()+views.get("lblfpa").vw.getHeight()));
views.get("edittakeaway").vw.setHeight((int)(views.get("lblfpa").vw.getTop()+views.get("lblfpa").vw.getHeight()+height*0.06-(views.get("lblfpa").vw.getTop()+views.get("lblfpa").vw.getHeight())));
views.get("lbleuro2").vw.setLeft((int)(width*0.89));
views.get("lbleuro2").vw.setWidth((int)(width*0.99-width*0.89));
views.get("lbleuro2").vw.setTop((int)(views.get("lblfpa").vw.getTop()+views.get("lblfpa").vw.getHeight()));
views.get("lbleuro2").vw.setHeight((int)(views.get("lblfpa").vw.getTop()+views.get("lblfpa").vw.getHeight()+height*0.06-(views.get("lblfpa").vw.getTop()+views.get("lblfpa").vw.getHeight())));
// The pnlshow controls keep their common heights and tops and get only new horizontal spans, so
// three label and input pairs fill the width.
views.get("lblorderappear").vw.setLeft((int)(width*0.02));
views.get("lblorderappear").vw.setWidth((int)(width*0.25-width*0.02));
views.get("editorderappear").vw.setLeft((int)(width*0.25));
views.get("editorderappear").vw.setWidth((int)(width*0.34-width*0.25));
views.get("lblmeri").vw.setLeft((int)(width*0.35));
views.get("lblmeri").vw.setWidth((int)(width*0.56-width*0.35));
views.get("chkmeri").vw.setLeft((int)(width*0.56));
views.get("chkmeri").vw.setWidth((int)(width*0.65-width*0.56));
views.get("lblidio").vw.setLeft((int)(width*0.66));
views.get("lblidio").vw.setWidth((int)(width*0.89-width*0.66));
views.get("chkidio").vw.setLeft((int)(width*0.89));
views.get("chkidio").vw.setWidth((int)(width*0.99-width*0.89));
// Inside pnlselections, the rows become fixed bands of the whole height: 1% to 6%, 6% to 11% and
// 11% to 16%. For height 1280 that is tops of 12, 76 and 140, with heights of about 64. These are
// fractions of the full height, not of the strip, and the strip is 22.6% of the height tall.
views.get("lbladdition").vw.setLeft((int)(width*0.02));
views.get("lbladdition").vw.setWidth((int)(width*0.25-width*0.02));
views.get("lbladdition").vw.setTop((int)(height*0.01));
views.get("lbladdition").vw.setHeight((int)(height*0.06-height*0.01));
views.get("chkaddition").vw.setLeft((int)(width*0.25));
views.get("chkaddition").vw.setWidth((int)(width*0.35-width*0.25));
views.get("chkaddition").vw.setTop((int)(height*0.01));
views.get("chkaddition").vw.setHeight((int)(height*0.06-height*0.01));
views.get("lblincreaseprice").vw.setLeft((int)(width*0.35));
views.get("lblincreaseprice").vw.setWidth((int)(width*0.925-width*0.35));
views.get("lblincreaseprice").vw.setTop((int)(height*0.01));
views.get("lblincreaseprice").vw.setHeight((int)(height*0.06-height*0.01));
views.get("chkincreaseprice").vw.setLeft((int)(width*0.925));
views.get("chkincreaseprice").vw.setWidth((int)(width*0.99-width*0.925));
views.get("chkincreaseprice").vw.setTop((int)(height*0.01));
views.get("chkincreaseprice").vw.setHeight((int)(height*0.06-height*0.01));
views.get("lblbasic").vw.setLeft((int)(width*0.02));
views.get("lblbasic").vw.setWidth((int)(width*0.25-width*0.02));
views.get("lblbasic").vw.setTop((int)(height*0.06));
views.get("lblbasic").vw.setHeight((int)(height*0.11-height*0.06));
views.get("chkbasic").vw.setLeft((int)(width*0.25));
views.get("chkbasic").vw.setWidth((int)(width*0.35-width*0.25));
views.get("chkbasic").vw.setTop((int)(height*0.06));
views.get("chkbasic").vw.setHeight((int)(height*0.11-height*0.06));
views.get("lblreduceprice").vw.setLeft((int)(width*0.35));
views.get("lblreduceprice").vw.setWidth((int)(width*0.925-width*0.35));
views.get("lblreduceprice").vw.setTop((int)(height*0.06));
views.get("lblreduceprice").vw.setHeight((int)(height*0.11-height*0.06));
views.get("chkreduceprice").vw.setLeft((int)(width*0.925));
views.get("chkreduceprice").vw.setWidth((int)(width*0.99-width*0.925));
views.get("chkreduceprice").vw.setTop((int)(height*0.06));
views.get("chkreduceprice").vw.setHeight((int)(height*0.11-height*0.06));
// lblchangeprice, editchangeprice and lbleuro4 move from a third column to a third row, spanning
// 2% to 70%, 70% to 80% and 80% to 85% of the width.
views.get("lblchangeprice").vw.setLeft((int)(width*0.02));
views.get("lblchangeprice").vw.setWidth((int)(width*0.7-width*0.02));
views.get("lblchangeprice").vw.setTop((int)(height*0.11));
views.get("lblchangeprice").vw.setHeight((int)(height*0.16-height*0.11));
views.get("editchangeprice").vw.setLeft((int)(width*0.7));
views.get("editchangeprice").vw.setWidth((int)(width*0.8-width*0.7));
views.get("editchangeprice").vw.setTop((int)(height*0.11));
views.get("editchangeprice").vw.setHeight((int)(height*0.16-height*0.11));
views.get("lbleuro4").vw.setLeft((int)(width*0.8));
views.get("lbleuro4").vw.setWidth((int)(width*0.85-width*0.8));
views.get("lbleuro4").vw.setTop((int)(height*0.11));
views.get("lbleuro4").vw.setHeight((int)(height*0.16-height*0.11));
} else {
// When height does not exceed width, lblfpa copies lblsala's left and width (the width written as
// right edge minus left), so lblsala must already be placed. For width 1280 that is left 12 and
// width 128.
views.get("lblfpa").vw.setLeft((int)(views.get("lblsala").vw.getLeft()));
views.get("lblfpa").vw.setWidth((int)(views.get("lblsala").vw.getLeft()+views.get("lblsala").vw.getWidth()-views.get("lblsala").vw.getLeft()));
// combofpa follows lblfpa at 12 + 128 = 140 and is 10% of the width, or 128. lblperc2 then starts
// at combofpa's right edge, 268, and is 3% wide, 38.4 → 38.
views.get("combofpa").vw.setLeft((int)(views.get("lblfpa").vw.getLeft()+views.get("lblfpa").vw.getWidth()));
views.get("combofpa").vw.setWidth((int)(views.get("lblfpa").vw.getLeft()+views.get("lblfpa").vw.getWidth()+width*0.1-(views.get("lblfpa").vw.getLeft()+views.get("lblfpa").vw.getWidth())));
views.get("lblperc2").vw.setLeft((int)(views.get("combofpa").vw.getLeft()+views.get("combofpa").vw.getWidth()));
views.get("lblperc2").vw.setWidth((int)(views.get("combofpa").vw.getLeft()+views.get("combofpa").vw.getWidth()+width*0.03-(views.get("combofpa").vw.getLeft()+views.get("combofpa").vw.getWidth())));
// lblperc2 copies combofpa's top and height. This method never sets those two values for combofpa
// in this branch, so lblperc2 follows whatever combofpa already holds.
views.get("lblperc2").vw.setTop((int)(views.get("combofpa").vw.getTop()));
views.get("lblperc2").vw.setHeight((int)(views.get("combofpa").vw.getTop()+views.get("combofpa").vw.getHeight()-views.get("combofpa").vw.getTop()));
// btnsave moves from above btncancel to its left on the same row: from 60% to 80% of the width
// (768 to 1024 for 1280) and from 92% to 100% of the height. It ends where btncancel, which keeps
// its common bounds, starts at 1024.
views.get("btnsave").vw.setLeft((int)(width*0.6));
views.get("btnsave").vw.setWidth((int)(width*0.8-width*0.6));
views.get("btnsave").vw.setTop((int)(height*0.92));
views.get("btnsave").vw.setHeight((int)(height*1.0-height*0.92));
// The change-price row moves up to 1% to 12% of the height (top 8, height 88 for height 800).
// editchangeprice fills from lblchangeprice's common right edge to 95% of the width, 1216 − 1085 =
// 131 for width 1280. lbleuro4 takes 95% to 99% of the width.
views.get("lblchangeprice").vw.setTop((int)(height*0.01));
views.get("lblchangeprice").vw.setHeight((int)(height*0.12-height*0.01));
views.get("editchangeprice").vw.setLeft((int)(views.get("lblchangeprice").vw.getLeft()+views.get("lblchangeprice").vw.getWidth()));
views.get("editchangeprice").vw.setWidth((int)(width*0.95-(views.get("lblchangeprice").vw.getLeft()+views.get("lblchangeprice").vw.getWidth())));
views.get("editchangeprice").vw.setTop((int)(height*0.01));
views.get("editchangeprice").vw.setHeight((int)(height*0.12-height*0.01));
views.get("lbleuro4").vw.setLeft((int)(width*0.95));
views.get("lbleuro4").vw.setWidth((int)(width*0.99-width*0.95));
views.get("lbleuro4").vw.setTop((int)(height*0.01));
views.get("lbleuro4").vw.setHeight((int)(height*0.12-height*0.01));
}
}
}
