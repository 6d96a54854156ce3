/*
 * Positions the views of one screen layout by hand, after first letting the layout builder scale
 * all of them, using the scaled screen width, height and density. LS_general overwrites tops,
 * lefts, widths and heights one statement at a time. Most statements read coordinates that earlier
 * statements have just written, so the statement order matters. An aspect-ratio test splits the
 * work into landscape and portrait cases in three places. Views whose size is never assigned here
 * keep the size left by the scaling step, and later placements build on those sizes.
 */
package poseidon.animamenu.box.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_productsbox {
    /**
     * Each view is looked up in designerViews by its lower-case key and moved through its vw
     * field. Every key used below must be present, or get returns null and the call throws.
     * scale_width and scale_height serve as the full width and height, and scale_density converts
     * dip to pixels, so 48d*scale_density is 48 dip. Bare numbers such as 3d or 15d stay raw
     * pixels. Every result is cast to int, which truncates toward zero.
     */
    public static void LS_general(BA ba,android.view.View cntr, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map defvals, java.util.Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> designerViews, int scale_width, int scale_height, float scale_density) throws Exception{
		// The 0.3 rate and scaleAll run first so every view starts from a scaled size and
		// position. The assignments below override only what they touch. Views such as pnlselect
		// and pnltotal, whose height is never set here, keep that scaled height.
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(designerViews);
  
  
      // The test w/h > h/w holds exactly when the width exceeds the height. For example, 800x480
      // gives 1.67 > 0.6 and takes this branch. A square screen gives 1 > 1, which is false, so it
      // falls to the portrait branch. In landscape both lists take 53% of the width (800 gives 424
      // px), leaving the right side for other panels.
      if (((double)(scale_width)*1d/scale_height)>((double)(scale_height)*1d/scale_width)){// landscape
			designerViews.get("scvmainlist").vw.setLeft((int)(0d));
			designerViews.get("scvmainlist").vw.setWidth((int)(scale_width*0.53d-0d));
			designerViews.get("scvlist").vw.setLeft((int)(0d));
			designerViews.get("scvlist").vw.setWidth((int)(scale_width*0.53d-0d));
	
  
      }else{// portrait
			// In portrait both lists span the whole width.
			designerViews.get("scvmainlist").vw.setLeft((int)(0d));
			designerViews.get("scvmainlist").vw.setWidth((int)(scale_width-0d));
			designerViews.get("scvlist").vw.setLeft((int)(0d));
			designerViews.get("scvlist").vw.setWidth((int)(scale_width-0d));
	
  
      }
  
		// scvmainlist is fixed at the top with a 48 dip height. scvlist is placed directly under
		// it by reading back those just-set values, so these steps must stay in this order.
		designerViews.get("scvmainlist").vw.setTop((int)(0d));
		designerViews.get("scvmainlist").vw.setHeight((int)(48d*scale_density-0d));
		designerViews.get("scvlist").vw.setTop((int)(designerViews.get("scvmainlist").vw.getTop() + designerViews.get("scvmainlist").vw.getHeight()));
		// The height is 100 dip minus scvlist's top, so scvlist ends at 100 dip up to truncation.
		// At density 2, scvmainlist covers 0 to 96 and scvlist gets top 96 and height 200 - 96 =
		// 104.
		designerViews.get("scvlist").vw.setHeight((int)(100d*scale_density-(designerViews.get("scvmainlist").vw.getTop() + designerViews.get("scvmainlist").vw.getHeight())));
		// pnlidiot takes 31.3% of the height and is anchored to the bottom edge, because its top
		// is the full height minus the height just set. A height of 480 gives a panel 150 px tall
		// at top 330. Setting the height first is what lets the top read it.
		designerViews.get("pnlidiot").vw.setHeight((int)(scale_height*0.313d));
		designerViews.get("pnlidiot").vw.setTop((int)(scale_height*1d-designerViews.get("pnlidiot").vw.getHeight()));
		designerViews.get("pnlidiot").vw.setLeft((int)(0d));
		designerViews.get("pnlidiot").vw.setWidth((int)(scale_width-0d));
		// btnplus sits at the bottom of a box as tall as pnlidiot. Its top is that height minus 37
		// dip. Its height works out to exactly 37 dip, since the two pnlidiot terms cancel in the
		// double before truncation. With pnlidiot 150 at density 1.5, the top is (int)94.5 = 94
		// and the height is (int)55.5 = 55.
		designerViews.get("btnplus").vw.setTop((int)(designerViews.get("pnlidiot").vw.getHeight()-37d*scale_density));
		designerViews.get("btnplus").vw.setHeight((int)(designerViews.get("pnlidiot").vw.getHeight()-(designerViews.get("pnlidiot").vw.getHeight()-37d*scale_density)));
		// btnplus gets half the width; its left is not set here, so it keeps the scaled value.
		designerViews.get("btnplus").vw.setWidth((int)(scale_width*0.5d));
		designerViews.get("btnminus").vw.setTop((int)(designerViews.get("pnlidiot").vw.getHeight()-37d*scale_density));
		designerViews.get("btnminus").vw.setHeight((int)(designerViews.get("pnlidiot").vw.getHeight()-(designerViews.get("pnlidiot").vw.getHeight()-37d*scale_density)));
		// btnminus starts at btnplus's right edge and shares its top and 37 dip height. The width
		// that stands is the half-width from the later width assignment, so the pair fills the
		// full width when btnplus's left is 0.
		designerViews.get("btnminus").vw.setLeft((int)(designerViews.get("btnplus").vw.getLeft() + designerViews.get("btnplus").vw.getWidth()));
		designerViews.get("btnminus").vw.setWidth((int)(scale_width*0.5d-(designerViews.get("btnplus").vw.getLeft() + designerViews.get("btnplus").vw.getWidth())));
		designerViews.get("btnminus").vw.setWidth((int)(scale_width*0.5d));
		// btnprop, btnadd and btnwithout form a row of three 52 dip buttons at the top. Each is
		// 33% of the width and starts at the right edge of the one before. At width 800 each is
		// (int)264 wide, so with btnprop at left 0 the lefts are 264 and 528 and the row ends at
		// 792 px.
		designerViews.get("btnprop").vw.setHeight((int)(52d*scale_density));
		designerViews.get("btnprop").vw.setTop((int)(0d));
		designerViews.get("btnprop").vw.setHeight((int)(designerViews.get("btnprop").vw.getHeight()-0d));
		designerViews.get("btnprop").vw.setWidth((int)(scale_width*0.33d));
		// btnadd copies btnprop's height, so btnprop's height must be assigned before this.
		designerViews.get("btnadd").vw.setHeight((int)(designerViews.get("btnprop").vw.getHeight()));
		designerViews.get("btnadd").vw.setTop((int)(0d));
		designerViews.get("btnadd").vw.setHeight((int)(designerViews.get("btnprop").vw.getHeight()-0d));
		designerViews.get("btnadd").vw.setLeft((int)(designerViews.get("btnprop").vw.getLeft() + designerViews.get("btnprop").vw.getWidth()));
		designerViews.get("btnadd").vw.setWidth((int)(scale_width*0.33d-(designerViews.get("btnprop").vw.getLeft() + designerViews.get("btnprop").vw.getWidth())));
		designerViews.get("btnadd").vw.setWidth((int)(scale_width*0.33d));
		// btnwithout chains off btnadd's left and width, which are assigned just above.
		designerViews.get("btnwithout").vw.setHeight((int)(designerViews.get("btnprop").vw.getHeight()));
		designerViews.get("btnwithout").vw.setTop((int)(0d));
		designerViews.get("btnwithout").vw.setHeight((int)(designerViews.get("btnprop").vw.getHeight()-0d));
		designerViews.get("btnwithout").vw.setLeft((int)(designerViews.get("btnadd").vw.getLeft() + designerViews.get("btnadd").vw.getWidth()));
		designerViews.get("btnwithout").vw.setWidth((int)(scale_width*0.33d-(designerViews.get("btnadd").vw.getLeft() + designerViews.get("btnadd").vw.getWidth())));
		designerViews.get("btnwithout").vw.setWidth((int)(scale_width*0.33d));
		// scvprop, scvadd and scvwithout all receive the same rectangle, so they overlap exactly.
		// Each spans the full width, with its top at btnprop's height and its bottom at btnplus's
		// top, so btnplus's top must already be set. For example, btnprop 78 high and btnplus at
		// top 300 give each a height of 222.
		designerViews.get("scvprop").vw.setTop((int)(designerViews.get("btnprop").vw.getHeight()));
		designerViews.get("scvprop").vw.setHeight((int)(designerViews.get("btnplus").vw.getTop()-designerViews.get("btnprop").vw.getHeight()));
		designerViews.get("scvprop").vw.setLeft((int)(0d*scale_density));
		designerViews.get("scvprop").vw.setWidth((int)(scale_width-0d*scale_density));
		designerViews.get("scvadd").vw.setTop((int)(designerViews.get("btnprop").vw.getHeight()));
		designerViews.get("scvadd").vw.setHeight((int)(designerViews.get("btnplus").vw.getTop()-designerViews.get("btnprop").vw.getHeight()));
		designerViews.get("scvadd").vw.setLeft((int)(0d*scale_density));
		designerViews.get("scvadd").vw.setWidth((int)(scale_width-0d*scale_density));
		designerViews.get("scvwithout").vw.setTop((int)(designerViews.get("btnprop").vw.getHeight()));
		designerViews.get("scvwithout").vw.setHeight((int)(designerViews.get("btnplus").vw.getTop()-designerViews.get("btnprop").vw.getHeight()));
		designerViews.get("scvwithout").vw.setLeft((int)(0d*scale_density));
		designerViews.get("scvwithout").vw.setWidth((int)(scale_width-0d*scale_density));
  
		// pnlselect goes 3 dip below the bottom of scvlist, at about 103 dip, and takes 53% of the
		// width in both orientations. Its height is never assigned here, so its scaled height
		// decides the height of the search controls and, in portrait, of pnlheader.
		designerViews.get("pnlselect").vw.setTop((int)(designerViews.get("scvlist").vw.getTop() + designerViews.get("scvlist").vw.getHeight()+3d*scale_density));
		designerViews.get("pnlselect").vw.setLeft((int)(0d));
		designerViews.get("pnlselect").vw.setWidth((int)(scale_width*0.53d-0d));
		// pnlsearch, btnloookup and btnspeak start at top 0 and take pnlselect's height. pnlsearch
		// covers 22% of the width, and the two buttons follow it to the right.
		designerViews.get("pnlsearch").vw.setTop((int)(0d));
		designerViews.get("pnlsearch").vw.setLeft((int)(0d*scale_density));
		designerViews.get("pnlsearch").vw.setWidth((int)(scale_width*0.22d-0d*scale_density));
		designerViews.get("pnlsearch").vw.setHeight((int)(designerViews.get("pnlselect").vw.getHeight()));
		// btnloookup sits 1 dip right of pnlsearch and is square, because its width is copied from
		// the height just set.
		designerViews.get("btnloookup").vw.setTop((int)(0d));
		designerViews.get("btnloookup").vw.setLeft((int)(designerViews.get("pnlsearch").vw.getLeft() + designerViews.get("pnlsearch").vw.getWidth()+1d*scale_density));
		designerViews.get("btnloookup").vw.setHeight((int)(designerViews.get("pnlselect").vw.getHeight()));
		designerViews.get("btnloookup").vw.setWidth((int)(designerViews.get("btnloookup").vw.getHeight()));
		// btnspeak's left is measured from pnlsearch's right edge plus btnloookup's width plus 8
		// dip. btnloookup already starts 1 dip past that edge, so the gap between the two buttons
		// is 7 dip. btnspeak is 2 dip lower, 2 dip shorter and 2 dip narrower than btnloookup.
		designerViews.get("btnspeak").vw.setTop((int)(2d*scale_density));
		designerViews.get("btnspeak").vw.setLeft((int)(designerViews.get("pnlsearch").vw.getLeft() + designerViews.get("pnlsearch").vw.getWidth() + designerViews.get("btnloookup").vw.getWidth()+8d*scale_density));
		designerViews.get("btnspeak").vw.setHeight((int)(designerViews.get("pnlselect").vw.getHeight()-2d*scale_density));
		designerViews.get("btnspeak").vw.setWidth((int)(designerViews.get("btnloookup").vw.getWidth()-2d*scale_density));
		// prdlist takes the same 53% column as pnlselect, and pnltotal fills the rest of the width
		// after a 3 dip gap. At width 800 and density 1.5, prdlist is 424 wide and pnltotal gets
		// left (int)428.5 = 428 and width (int)371.5 = 371.
		designerViews.get("prdlist").vw.setLeft((int)(0d));
		designerViews.get("prdlist").vw.setWidth((int)(scale_width*0.53d-0d));
		designerViews.get("pnltotal").vw.setLeft((int)(designerViews.get("prdlist").vw.getWidth()+3d*scale_density));
		designerViews.get("pnltotal").vw.setWidth((int)(scale_width - (designerViews.get("prdlist").vw.getWidth()+3d*scale_density)));
		// pnltotal's own height is unchanged here. Its top is placed so its bottom lies 2 dip
		// above pnlidiot's top, which has to be final before this runs.
		designerViews.get("pnltotal").vw.setTop((int)((designerViews.get("pnlidiot").vw.getTop()-2d*scale_density)-designerViews.get("pnltotal").vw.getHeight()));
  
      // In landscape pnlheader sits at top 0 to the right of the 53% column, with its scaled
      // height. prdlist runs from 3 dip below pnlselect down to pnlidiot's top. reslist runs from
      // 3 dip below pnlheader down to 2 dip above pnltotal.
      if (((double)(scale_width)*1d/scale_height)>((double)(scale_height)*1d/scale_width)){// landscape
			designerViews.get("pnlheader").vw.setTop((int)(0d));
			designerViews.get("pnlheader").vw.setLeft((int)(designerViews.get("pnlselect").vw.getWidth()+3d*scale_density));
			designerViews.get("pnlheader").vw.setWidth((int)(scale_width - (designerViews.get("pnlselect").vw.getWidth()+3d*scale_density)));
			designerViews.get("prdlist").vw.setTop((int)(designerViews.get("pnlselect").vw.getTop() + designerViews.get("pnlselect").vw.getHeight()+3d*scale_density));
			designerViews.get("prdlist").vw.setHeight((int)(designerViews.get("pnlidiot").vw.getTop()-(designerViews.get("pnlselect").vw.getTop() + designerViews.get("pnlselect").vw.getHeight()+3d*scale_density)));
			designerViews.get("reslist").vw.setTop((int)(designerViews.get("pnlheader").vw.getTop() + designerViews.get("pnlheader").vw.getHeight()+3d*scale_density));
			designerViews.get("reslist").vw.setHeight((int)((designerViews.get("pnltotal").vw.getTop()-2d*scale_density)-(designerViews.get("pnlheader").vw.getTop() + designerViews.get("pnlheader").vw.getHeight()+3d*scale_density)));
	
  
      }else{// portrait
			// In portrait prdlist stops 2 dip above pnltotal instead of at pnlidiot, so both lists
			// end at the same line. pnlheader takes pnlselect's top and height and sits 2 dip to
			// its right, filling the rest of the width.
			designerViews.get("prdlist").vw.setTop((int)(designerViews.get("pnlselect").vw.getTop() + designerViews.get("pnlselect").vw.getHeight()+3d*scale_density));
			designerViews.get("prdlist").vw.setHeight((int)((designerViews.get("pnltotal").vw.getTop()-2d*scale_density)-(designerViews.get("pnlselect").vw.getTop() + designerViews.get("pnlselect").vw.getHeight()+3d*scale_density)));
			designerViews.get("pnlheader").vw.setTop((int)(designerViews.get("pnlselect").vw.getTop()));
			designerViews.get("pnlheader").vw.setLeft((int)(designerViews.get("pnlselect").vw.getLeft()+designerViews.get("pnlselect").vw.getWidth()+2d*scale_density));
			designerViews.get("pnlheader").vw.setWidth((int)(scale_width - designerViews.get("pnlselect").vw.getWidth()-2d*scale_density));
			designerViews.get("pnlheader").vw.setHeight((int)(designerViews.get("pnlselect").vw.getHeight()));
			designerViews.get("reslist").vw.setTop((int)(designerViews.get("pnlheader").vw.getTop() + designerViews.get("pnlheader").vw.getHeight()+3d*scale_density));
			designerViews.get("reslist").vw.setHeight((int)((designerViews.get("pnltotal").vw.getTop()-2d*scale_density)-(designerViews.get("pnlheader").vw.getTop() + designerViews.get("pnlheader").vw.getHeight()+3d*scale_density)));
	
  
      }
		// After either branch, reslist goes in the column right of prdlist, with the same 3 dip
		// gap and left as pnltotal.
		designerViews.get("reslist").vw.setLeft((int)(designerViews.get("prdlist").vw.getWidth()+3d*scale_density));
		designerViews.get("reslist").vw.setWidth((int)(scale_width - (designerViews.get("prdlist").vw.getWidth()+3d*scale_density)));
  
// p1 holds 1 dip as text, and each use parses it back to a double; this gives the 1 dip gaps
// between the square buttons in pnltotal.
String p1 = BA.NumberToString(1d*scale_density);
		// The buttons inside pnltotal are squares built right to left from its right edge. Each
		// has top 3 px and a side equal to pnltotal's height minus 3 px, taken from
		// btnsecondplate. With pnltotal 60 high and 371 wide, btnsecondplate is 57 square at left
		// 314.
		designerViews.get("btnsecondplate").vw.setTop((int)(3d));
		designerViews.get("btnsecondplate").vw.setHeight((int)(designerViews.get("pnltotal").vw.getHeight()-3d));
		designerViews.get("btnsecondplate").vw.setWidth((int)(designerViews.get("btnsecondplate").vw.getHeight()));
		designerViews.get("btnsecondplate").vw.setLeft((int)(designerViews.get("pnltotal").vw.getWidth()-designerViews.get("btnsecondplate").vw.getWidth()));
		designerViews.get("btnfirstplate").vw.setTop((int)(3d));
		designerViews.get("btnfirstplate").vw.setHeight((int)(designerViews.get("btnsecondplate").vw.getHeight()));
		designerViews.get("btnfirstplate").vw.setWidth((int)(designerViews.get("btnfirstplate").vw.getHeight()));
		// btnfirstplate butts against btnsecondplate with no gap. From btndelitem on, each
		// button's left is the previous left minus 1 dip minus its own width.
		designerViews.get("btnfirstplate").vw.setLeft((int)(designerViews.get("btnsecondplate").vw.getLeft()-designerViews.get("btnfirstplate").vw.getWidth() ));
		designerViews.get("btndelitem").vw.setTop((int)(3d));
		designerViews.get("btndelitem").vw.setHeight((int)(designerViews.get("btnsecondplate").vw.getHeight()));
		designerViews.get("btndelitem").vw.setWidth((int)(designerViews.get("btndelitem").vw.getHeight()));
		// Continuing the example at density 1.5, btnfirstplate is at 257. btndelitem's left is
		// therefore (int)(257 - 1.5 - 57) = (int)198.5 = 198, and btnsubq follows at (int)139.5 =
		// 139. Truncation makes the gaps vary by a pixel.
		designerViews.get("btndelitem").vw.setLeft((int)((designerViews.get("btnfirstplate").vw.getLeft()-Double.parseDouble(p1))-designerViews.get("btndelitem").vw.getWidth()));
		designerViews.get("btnsubq").vw.setTop((int)(3d));
		designerViews.get("btnsubq").vw.setHeight((int)(designerViews.get("btnsecondplate").vw.getHeight()));
		designerViews.get("btnsubq").vw.setWidth((int)(designerViews.get("btnsubq").vw.getHeight()));
		designerViews.get("btnsubq").vw.setLeft((int)((designerViews.get("btndelitem").vw.getLeft()-Double.parseDouble(p1))-designerViews.get("btnsubq").vw.getWidth()));
		designerViews.get("btnaddq").vw.setTop((int)(3d));
		designerViews.get("btnaddq").vw.setHeight((int)(designerViews.get("btnsecondplate").vw.getHeight()));
		designerViews.get("btnaddq").vw.setWidth((int)(designerViews.get("btnaddq").vw.getHeight()));
		designerViews.get("btnaddq").vw.setLeft((int)((designerViews.get("btnsubq").vw.getLeft()-Double.parseDouble(p1))-designerViews.get("btnaddq").vw.getWidth()));
		designerViews.get("btndn").vw.setTop((int)(3d));
		designerViews.get("btndn").vw.setHeight((int)(designerViews.get("btnsecondplate").vw.getHeight()));
		designerViews.get("btndn").vw.setWidth((int)(designerViews.get("btndn").vw.getHeight()));
		designerViews.get("btndn").vw.setLeft((int)((designerViews.get("btnaddq").vw.getLeft()-Double.parseDouble(p1))-designerViews.get("btndn").vw.getWidth()));
		designerViews.get("btnup").vw.setTop((int)(3d));
		designerViews.get("btnup").vw.setHeight((int)(designerViews.get("btnsecondplate").vw.getHeight()));
		designerViews.get("btnup").vw.setWidth((int)(designerViews.get("btnup").vw.getHeight()));
		designerViews.get("btnup").vw.setLeft((int)((designerViews.get("btndn").vw.getLeft()-Double.parseDouble(p1))-designerViews.get("btnup").vw.getWidth()));
		// lbtotal starts 2 dip in and ends at 15% of the screen width, and lbquantity runs from
		// 15% to 22%. Both are measured against scale_width, and their heights are left as scaled.
		designerViews.get("lbtotal").vw.setTop((int)(2d*scale_density));
		designerViews.get("lbtotal").vw.setLeft((int)(2d*scale_density));
		designerViews.get("lbtotal").vw.setWidth((int)(scale_width*0.15d-2d*scale_density));
		designerViews.get("lbquantity").vw.setTop((int)(designerViews.get("lbtotal").vw.getTop()));
		designerViews.get("lbquantity").vw.setLeft((int)(scale_width*0.15d));
		designerViews.get("lbquantity").vw.setWidth((int)(scale_width*0.22d-scale_width*0.15d));
		// The buttons inside pnlheader are laid right to left. Each has top 4 px and a height of
		// pnlheader's height minus 12 px. btnsend is square and 15 px in from the right edge. Each
		// later button is 5 px narrower than it is tall and placed 15 px left of the previous one.
		// With pnlheader 60 high and 400 wide, btnsend is 48 at left 337, btncheck is 43 wide at
		// left 279, and btninfo is at 221.
		designerViews.get("btnsend").vw.setTop((int)(4d));
		designerViews.get("btnsend").vw.setHeight((int)(designerViews.get("pnlheader").vw.getHeight()-8d-4d));
		designerViews.get("btnsend").vw.setWidth((int)(designerViews.get("btnsend").vw.getHeight()));
		designerViews.get("btnsend").vw.setLeft((int)((designerViews.get("pnlheader").vw.getWidth()-designerViews.get("btnsend").vw.getWidth())-15d));
		designerViews.get("btncheck").vw.setTop((int)(4d));
		designerViews.get("btncheck").vw.setHeight((int)(designerViews.get("pnlheader").vw.getHeight()-8d-4d));
		designerViews.get("btncheck").vw.setWidth((int)(designerViews.get("btncheck").vw.getHeight()-5d));
		designerViews.get("btncheck").vw.setLeft((int)((designerViews.get("btnsend").vw.getLeft()-designerViews.get("btncheck").vw.getWidth())-15d));
		designerViews.get("btninfo").vw.setTop((int)(4d));
		designerViews.get("btninfo").vw.setHeight((int)(designerViews.get("pnlheader").vw.getHeight()-8d-4d));
		designerViews.get("btninfo").vw.setWidth((int)(designerViews.get("btninfo").vw.getHeight()-5d));
		designerViews.get("btninfo").vw.setLeft((int)((designerViews.get("btncheck").vw.getLeft()-designerViews.get("btninfo").vw.getWidth())-15d));
		designerViews.get("btnprice").vw.setTop((int)(4d));
		designerViews.get("btnprice").vw.setHeight((int)(designerViews.get("pnlheader").vw.getHeight()-8d-4d));
		designerViews.get("btnprice").vw.setWidth((int)(designerViews.get("btnprice").vw.getHeight()-5d));
		designerViews.get("btnprice").vw.setLeft((int)((designerViews.get("btninfo").vw.getLeft()-designerViews.get("btnprice").vw.getWidth())-15d));
		// btnomada, btnclear, btnmemo, btncatalog and btnfull continue the same chain. Each reads
		// the left of the button placed just before it, so reordering these blocks would make a
		// button read a left that is not yet final.
		designerViews.get("btnomada").vw.setTop((int)(4d));
		designerViews.get("btnomada").vw.setHeight((int)(designerViews.get("pnlheader").vw.getHeight()-8d-4d));
		designerViews.get("btnomada").vw.setWidth((int)(designerViews.get("btnomada").vw.getHeight()-5d));
		designerViews.get("btnomada").vw.setLeft((int)((designerViews.get("btnprice").vw.getLeft()-designerViews.get("btnomada").vw.getWidth())-15d));
		designerViews.get("btnclear").vw.setTop((int)(4d));
		designerViews.get("btnclear").vw.setHeight((int)(designerViews.get("pnlheader").vw.getHeight()-8d-4d));
		designerViews.get("btnclear").vw.setWidth((int)(designerViews.get("btnclear").vw.getHeight()-5d));
		designerViews.get("btnclear").vw.setLeft((int)((designerViews.get("btnomada").vw.getLeft()-designerViews.get("btnclear").vw.getWidth())-15d));
		designerViews.get("btnmemo").vw.setTop((int)(4d));
		designerViews.get("btnmemo").vw.setHeight((int)(designerViews.get("pnlheader").vw.getHeight()-8d-4d));
		designerViews.get("btnmemo").vw.setWidth((int)(designerViews.get("btnmemo").vw.getHeight()-5d));
		designerViews.get("btnmemo").vw.setLeft((int)((designerViews.get("btnclear").vw.getLeft()-designerViews.get("btnmemo").vw.getWidth())-15d));
		designerViews.get("btnmemo").vw.setTop((int)(4d));
		designerViews.get("btnmemo").vw.setHeight((int)(designerViews.get("pnlheader").vw.getHeight()-8d-4d));
		designerViews.get("btnmemo").vw.setWidth((int)(designerViews.get("btnmemo").vw.getHeight()-5d));
		designerViews.get("btnmemo").vw.setLeft((int)((designerViews.get("btnclear").vw.getLeft()-designerViews.get("btnmemo").vw.getWidth())-15d));
		designerViews.get("btncatalog").vw.setTop((int)(4d));
		designerViews.get("btncatalog").vw.setHeight((int)(designerViews.get("pnlheader").vw.getHeight()-8d-4d));
		designerViews.get("btncatalog").vw.setWidth((int)(designerViews.get("btncatalog").vw.getHeight()-5d));
		designerViews.get("btncatalog").vw.setLeft((int)((designerViews.get("btnmemo").vw.getLeft()-designerViews.get("btncatalog").vw.getWidth())-15d));
		designerViews.get("btnfull").vw.setTop((int)(4d));
		designerViews.get("btnfull").vw.setHeight((int)(designerViews.get("pnlheader").vw.getHeight()-8d-4d));
		designerViews.get("btnfull").vw.setWidth((int)(designerViews.get("btnfull").vw.getHeight()-5d));
		designerViews.get("btnfull").vw.setLeft((int)((designerViews.get("btncatalog").vw.getLeft()-designerViews.get("btnfull").vw.getWidth())-15d));
		// btnback takes the header button height. Its left is btnup's left minus btnup's width
		// minus 5 dip, so it depends on the pnltotal row. Its width is left as scaled.
		designerViews.get("btnback").vw.setTop((int)(4d));
		designerViews.get("btnback").vw.setHeight((int)(designerViews.get("pnlheader").vw.getHeight()-8d-4d));
		designerViews.get("btnback").vw.setLeft((int)((designerViews.get("btnup").vw.getLeft()-designerViews.get("btnup").vw.getWidth())-5d*scale_density));
		// btnadditem is pinned to left 0 with the header button top and height.
		designerViews.get("btnadditem").vw.setTop((int)(4d));
		designerViews.get("btnadditem").vw.setHeight((int)(designerViews.get("pnlheader").vw.getHeight()-8d-4d));
		designerViews.get("btnadditem").vw.setLeft((int)(0d));
		// btnlook's left is btnadditem's left of 0 minus btnlook's own scaled width, so its right
		// edge meets btnadditem's left edge. A width of 50 gives a left of -50.
		designerViews.get("btnlook").vw.setTop((int)(0d));
		designerViews.get("btnlook").vw.setLeft((int)(designerViews.get("btnadditem").vw.getLeft()-designerViews.get("btnlook").vw.getWidth()));
  
      // This test is the inverse, height greater than width, so unlike the earlier branches a
      // square screen skips this block and keeps the right-to-left header and pnltotal rows.
      // Everything inside overrides lefts and widths set above.
      if (((double)(scale_height)*1d/scale_width)>((double)(scale_width)*1d/scale_height)){// portrait
String buttonwsp = BA.NumberToString(designerViews.get("pnlheader").vw.getWidth()/5d);
			designerViews.get("btnfull").vw.setLeft((int)(0d));
			// In portrait, the header buttons are re-laid left to right, sharing pnlheader's
			// width equally with 3dip gaps. For example, with pnlheader 400 wide at density 1, each
			// is 54 px. The first
			// row reads btnfull, btncatalog, btnmemo, btnprice, btninfo, btncheck, btnsend.
			designerViews.get("btnfull").vw.setWidth((int)((designerViews.get("pnlheader").vw.getWidth()-6d*3d*scale_density)/7d));
			// btnfull keeps top 4 px from above and is 6 dip shorter than pnlheader. Each button
			// in the row copies btnfull's width and height and starts 3 dip after the previous
			// one.
			designerViews.get("btnfull").vw.setHeight((int)(designerViews.get("pnlheader").vw.getHeight()-6d*scale_density));
			designerViews.get("btncatalog").vw.setWidth((int)(designerViews.get("btnfull").vw.getWidth()));
			designerViews.get("btncatalog").vw.setLeft((int)(designerViews.get("btnfull").vw.getLeft() + designerViews.get("btnfull").vw.getWidth()+3d*scale_density));
			designerViews.get("btncatalog").vw.setHeight((int)(designerViews.get("btnfull").vw.getHeight()));
			designerViews.get("btnmemo").vw.setWidth((int)(designerViews.get("btnfull").vw.getWidth()));
			designerViews.get("btnmemo").vw.setLeft((int)(designerViews.get("btncatalog").vw.getLeft() + designerViews.get("btncatalog").vw.getWidth()+3d*scale_density));
			designerViews.get("btnmemo").vw.setHeight((int)(designerViews.get("btnfull").vw.getHeight()));
			designerViews.get("btnprice").vw.setWidth((int)(designerViews.get("btnfull").vw.getWidth()));
			designerViews.get("btnprice").vw.setLeft((int)(designerViews.get("btnmemo").vw.getLeft() + designerViews.get("btnmemo").vw.getWidth()+3d*scale_density));
			designerViews.get("btnprice").vw.setHeight((int)(designerViews.get("btnfull").vw.getHeight()));
			designerViews.get("btninfo").vw.setWidth((int)(designerViews.get("btnfull").vw.getWidth()));
			designerViews.get("btninfo").vw.setLeft((int)(designerViews.get("btnprice").vw.getLeft() + designerViews.get("btnprice").vw.getWidth()+3d*scale_density));
			designerViews.get("btninfo").vw.setHeight((int)(designerViews.get("btnfull").vw.getHeight()));
			designerViews.get("btncheck").vw.setWidth((int)(designerViews.get("btnfull").vw.getWidth()));
			designerViews.get("btncheck").vw.setLeft((int)(designerViews.get("btninfo").vw.getLeft() + designerViews.get("btninfo").vw.getWidth()+3d*scale_density));
			designerViews.get("btncheck").vw.setHeight((int)(designerViews.get("btnfull").vw.getHeight()));
			designerViews.get("btnsend").vw.setWidth((int)(designerViews.get("btnfull").vw.getWidth()));
			designerViews.get("btnsend").vw.setLeft((int)(designerViews.get("btncheck").vw.getLeft() + designerViews.get("btncheck").vw.getWidth()+3d*scale_density));
			designerViews.get("btnsend").vw.setHeight((int)(designerViews.get("btnfull").vw.getHeight()));
			// btnclear and btnomada form a second row, each 1 dip below btnfull and btncatalog
			// respectively, with the same left and width. btnclear keeps the header height minus
			// 12 px set earlier, while btnomada copies btncatalog's height.
			designerViews.get("btnclear").vw.setTop((int)(designerViews.get("btnfull").vw.getTop() + designerViews.get("btnfull").vw.getHeight()+1d*scale_density));
			designerViews.get("btnclear").vw.setLeft((int)(designerViews.get("btnfull").vw.getLeft()));
			designerViews.get("btnclear").vw.setWidth((int)(designerViews.get("btnfull").vw.getWidth()));
			designerViews.get("btnclear").vw.setHeight((int)(designerViews.get("btnclear").vw.getHeight()));
			designerViews.get("btnomada").vw.setTop((int)(designerViews.get("btncatalog").vw.getTop() + designerViews.get("btncatalog").vw.getHeight()+1d*scale_density));
			designerViews.get("btnomada").vw.setLeft((int)(designerViews.get("btncatalog").vw.getLeft()));
			designerViews.get("btnomada").vw.setWidth((int)(designerViews.get("btncatalog").vw.getWidth()));
			designerViews.get("btnomada").vw.setHeight((int)(designerViews.get("btncatalog").vw.getHeight()));
			// In portrait pnltotal spans the full width. Its top and height are unchanged, and the
			// lists were already sized against its top, so they are unaffected.
			designerViews.get("pnltotal").vw.setLeft((int)(0d));
			designerViews.get("pnltotal").vw.setWidth((int)(scale_width-0d));
			// lbtotal covers 0 to 27% of the width and lbquantity 28% to 40%. At width 480,
			// lbquantity starts at (int)134.4 = 134 and is (int)57.6 = 57 wide.
			designerViews.get("lbtotal").vw.setLeft((int)(0d));
			designerViews.get("lbtotal").vw.setWidth((int)(scale_width*0.27d-0d));
			designerViews.get("lbquantity").vw.setLeft((int)(scale_width*0.28d));
			designerViews.get("lbquantity").vw.setWidth((int)(scale_width*0.4d-scale_width*0.28d));
			// The pnltotal buttons are relaid left to right after lbquantity. btnup starts 2% of
			// the width past lbquantity's right edge, and each later button starts 1% past the
			// previous right edge. Each width is written as (start + 7.5%) minus start, which
			// reduces to 7.5% of the width before truncation, about 36 px at width 480. Tops and
			// heights stay as set for the right-to-left row.
			designerViews.get("btnup").vw.setLeft((int)(designerViews.get("lbquantity").vw.getLeft() + designerViews.get("lbquantity").vw.getWidth()+scale_width*0.02d));
			designerViews.get("btnup").vw.setWidth((int)((designerViews.get("lbquantity").vw.getLeft() + designerViews.get("lbquantity").vw.getWidth()+scale_width*0.02d+scale_width*0.075d)-(designerViews.get("lbquantity").vw.getLeft() + designerViews.get("lbquantity").vw.getWidth()+scale_width*0.02d)));
			designerViews.get("btndn").vw.setLeft((int)(designerViews.get("btnup").vw.getLeft() + designerViews.get("btnup").vw.getWidth()+scale_width*0.01d));
			designerViews.get("btndn").vw.setWidth((int)((designerViews.get("btnup").vw.getLeft() + designerViews.get("btnup").vw.getWidth()+scale_width*0.01d+scale_width*0.075d)-(designerViews.get("btnup").vw.getLeft() + designerViews.get("btnup").vw.getWidth()+scale_width*0.01d)));
			designerViews.get("btnaddq").vw.setLeft((int)(designerViews.get("btndn").vw.getLeft() + designerViews.get("btndn").vw.getWidth()+scale_width*0.01d));
			designerViews.get("btnaddq").vw.setWidth((int)((designerViews.get("btndn").vw.getLeft() + designerViews.get("btndn").vw.getWidth()+scale_width*0.01d+scale_width*0.075d)-(designerViews.get("btndn").vw.getLeft() + designerViews.get("btndn").vw.getWidth()+scale_width*0.01d)));
			designerViews.get("btnsubq").vw.setLeft((int)(designerViews.get("btnaddq").vw.getLeft() + designerViews.get("btnaddq").vw.getWidth()+scale_width*0.01d));
			designerViews.get("btnsubq").vw.setWidth((int)((designerViews.get("btnaddq").vw.getLeft() + designerViews.get("btnaddq").vw.getWidth()+scale_width*0.01d+scale_width*0.075d)-(designerViews.get("btnaddq").vw.getLeft() + designerViews.get("btnaddq").vw.getWidth()+scale_width*0.01d)));
			designerViews.get("btndelitem").vw.setLeft((int)(designerViews.get("btnsubq").vw.getLeft() + designerViews.get("btnsubq").vw.getWidth()+scale_width*0.01d));
			designerViews.get("btndelitem").vw.setWidth((int)((designerViews.get("btnsubq").vw.getLeft() + designerViews.get("btnsubq").vw.getWidth()+scale_width*0.01d+scale_width*0.075d)-(designerViews.get("btnsubq").vw.getLeft() + designerViews.get("btnsubq").vw.getWidth()+scale_width*0.01d)));
			// btnsecondplate is placed before btnfirstplate here, so in portrait btnfirstplate
			// becomes the rightmost button. In the right-to-left row above, btnsecondplate held
			// the right edge.
			designerViews.get("btnsecondplate").vw.setLeft((int)(designerViews.get("btndelitem").vw.getLeft() + designerViews.get("btndelitem").vw.getWidth()+scale_width*0.01d));
			designerViews.get("btnsecondplate").vw.setWidth((int)((designerViews.get("btndelitem").vw.getLeft() + designerViews.get("btndelitem").vw.getWidth()+scale_width*0.01d+scale_width*0.075d)-(designerViews.get("btndelitem").vw.getLeft() + designerViews.get("btndelitem").vw.getWidth()+scale_width*0.01d)));
			designerViews.get("btnfirstplate").vw.setLeft((int)(designerViews.get("btnsecondplate").vw.getLeft() + designerViews.get("btnsecondplate").vw.getWidth()+scale_width*0.01d));
			designerViews.get("btnfirstplate").vw.setWidth((int)((designerViews.get("btnsecondplate").vw.getLeft() + designerViews.get("btnsecondplate").vw.getWidth()+scale_width*0.01d+scale_width*0.075d)-(designerViews.get("btnsecondplate").vw.getLeft() + designerViews.get("btnsecondplate").vw.getWidth()+scale_width*0.01d)));
		}
	}
}
