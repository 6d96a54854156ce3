/*
 * Sizes and places the views of one screen, each looked up by key in _guimanager, from fractions
 * of _100width and _100height or from the bounds already given to other views. One static method
 * runs straight through. It first builds a base layout that stacks pnlbasic, pnlfields, pnlpricing
 * and pnlshow upward from pnlselections and arranges their children. Then, when LayoutBuilder
 * reports portrait, it reassigns many of the same views into narrower rows. Many lines read
 * getLeft, getTop, getWidth or getHeight of views set earlier in the same call, so the statement
 * order is part of the result, and every value is truncated by an int cast.
 */
package poseidon.animamenu.box.designerscripts;

import anywheresoftware.b4a.BA;

import java.util.Map;

/**
 * Has no fields and keeps no state between calls, so each call works only on the views reached
 * through the map it is given.
 */
public class LS_actaddprodmegabox {

/**
 * _100width and _100height act as the full width and height: a factor of 0.25 gives a quarter and
 * 1 gives the whole. Each key read here must be present in _guimanager, because for an absent key
 * get yields null and the .vw dereference throws a NullPointerException, which stops the layout
 * partway with some views moved and others not. _scale only enters the portrait rows that add one
 * _scale unit of spacing. Worked examples below use a 1280 by 800 landscape area and an 800 by
 * 1280 portrait area.
 */
public static void LS_general(BA ba, android.view.View _view, anywheresoftware.b4a.keywords.LayoutValues lv,
Map _guimap, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _guimanager,
int _100width, int _100height, float _scale) throws Exception {
// The scale rate is handed to LayoutBuilder before any view is positioned.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// spncat becomes a centred box half as wide and half as tall as the area. At 1280 by 800 that
// gives left 320, top 200, width 640 and height 400.
_guimanager.get("spncat").vw.setLeft((int) (0.25*_100width));
_guimanager.get("spncat").vw.setTop((int) (0.25*_100height));
_guimanager.get("spncat").vw.setWidth((int) (0.5*_100width));
_guimanager.get("spncat").vw.setHeight((int) (0.5*_100height));
// pnlselections is a full-width band 0.1h tall whose top sits at 0.74h. At h=800 that is height
// 80, top 592 and bottom 672. pnlshow, pnlpricing and pnlfields are all stacked upward from this
// top, so it must be set before them.
_guimanager.get("pnlselections").vw.setHeight((int) (0.1*_100height));
_guimanager.get("pnlselections").vw.setWidth((int) (1*_100width));
_guimanager.get("pnlselections").vw.setTop((int) (0.74*_100height));
_guimanager.get("pnlselections").vw.setLeft((int) (0*_100width));
// The label is half the panel height minus a fixed 10 pixels, 80/2-10=30, and a seventh of its
// width, 1280/7=182.86, truncated to 182. The constants 5 and 10 are raw pixels and do not scale
// with the area. Both lines read pnlselections, so they must follow its sizing.
_guimanager.get("lbladdition").vw.setHeight((int) (_guimanager.get("pnlselections").vw.getHeight()/2.0-(10)));
_guimanager.get("lbladdition").vw.setWidth((int) (_guimanager.get("pnlselections").vw.getWidth()/7.0));
_guimanager.get("lbladdition").vw.setLeft((int) (5));
_guimanager.get("lbladdition").vw.setTop((int) (10));
// The checkbox starts where lbladdition ends, 5+182=187, and is a fifteenth of the panel wide,
// 1280/15=85.33, truncated to 85. It copies the label's top so the two share a row.
_guimanager.get("chkaddition").vw.setLeft((int) (_guimanager.get("lbladdition").vw.getLeft()+_guimanager.get("lbladdition").vw.getWidth()));
_guimanager.get("chkaddition").vw.setWidth((int) (_guimanager.get("pnlselections").vw.getWidth()/15.0));
_guimanager.get("chkaddition").vw.setTop((int) (_guimanager.get("lbladdition").vw.getTop()));
_guimanager.get("chkaddition").vw.setHeight((int) (_guimanager.get("pnlselections").vw.getHeight()/2.0-(10)));
// lblbasic forms a second row: its top is 5 pixels below lbladdition's bottom, 5+10+30=45, so
// lbladdition's top and height must already be final.
_guimanager.get("lblbasic").vw.setHeight((int) (_guimanager.get("pnlselections").vw.getHeight()/2.0-(10)));
_guimanager.get("lblbasic").vw.setWidth((int) (_guimanager.get("pnlselections").vw.getWidth()/7.0));
_guimanager.get("lblbasic").vw.setLeft((int) (5));
_guimanager.get("lblbasic").vw.setTop((int) (5+_guimanager.get("lbladdition").vw.getTop()+_guimanager.get("lbladdition").vw.getHeight()));
// chkbasic takes its x from lbladdition rather than lblbasic. Both labels were given left 5 and
// width w/7, so it lands at 187, under chkaddition. Resizing lbladdition alone would shift
// chkbasic as well.
_guimanager.get("chkbasic").vw.setLeft((int) (_guimanager.get("lbladdition").vw.getLeft()+_guimanager.get("lbladdition").vw.getWidth()));
_guimanager.get("chkbasic").vw.setWidth((int) (_guimanager.get("pnlselections").vw.getWidth()/15.0));
_guimanager.get("chkbasic").vw.setTop((int) (_guimanager.get("lblbasic").vw.getTop()));
_guimanager.get("chkbasic").vw.setHeight((int) (_guimanager.get("pnlselections").vw.getHeight()/2.0-(10)));
// lblincreaseprice is a quarter of the width plus 35 pixels, 355, starting 5 pixels before the
// quarter mark, 315. It therefore ends at 670, which is where chkincreaseprice begins at the next
// line.
_guimanager.get("lblincreaseprice").vw.setHeight((int) (_guimanager.get("pnlselections").vw.getHeight()/2.0-(10)));
_guimanager.get("lblincreaseprice").vw.setWidth((int) (_guimanager.get("pnlselections").vw.getWidth()/4.0+(35)));
_guimanager.get("lblincreaseprice").vw.setLeft((int) (_guimanager.get("pnlselections").vw.getWidth()/4.0-(5)));
_guimanager.get("lblincreaseprice").vw.setTop((int) (10));
_guimanager.get("chkincreaseprice").vw.setLeft((int) (_guimanager.get("lblincreaseprice").vw.getLeft()+_guimanager.get("lblincreaseprice").vw.getWidth()));
_guimanager.get("chkincreaseprice").vw.setWidth((int) (_guimanager.get("pnlselections").vw.getWidth()/15.0));
_guimanager.get("chkincreaseprice").vw.setTop((int) (_guimanager.get("lblincreaseprice").vw.getTop()));
// The checkbox copies the label's height (30) instead of recomputing it, so it always tracks
// lblincreaseprice.
_guimanager.get("chkincreaseprice").vw.setHeight((int) (_guimanager.get("lblincreaseprice").vw.getHeight()));
// The reduce-price pair repeats the increase-price column on the second row. Its top is taken from
// lbladdition's bottom plus 5, the same 45 that lblbasic gets.
_guimanager.get("lblreduceprice").vw.setHeight((int) (_guimanager.get("pnlselections").vw.getHeight()/2.0-(10)));
_guimanager.get("lblreduceprice").vw.setWidth((int) (_guimanager.get("pnlselections").vw.getWidth()/4.0+(35)));
_guimanager.get("lblreduceprice").vw.setLeft((int) (_guimanager.get("pnlselections").vw.getWidth()/4.0-(5)));
_guimanager.get("lblreduceprice").vw.setTop((int) (5+_guimanager.get("lbladdition").vw.getTop()+_guimanager.get("lbladdition").vw.getHeight()));
_guimanager.get("chkreduceprice").vw.setLeft((int) (_guimanager.get("lblreduceprice").vw.getLeft()+_guimanager.get("lblreduceprice").vw.getWidth()));
_guimanager.get("chkreduceprice").vw.setWidth((int) (_guimanager.get("pnlselections").vw.getWidth()/15.0));
_guimanager.get("chkreduceprice").vw.setTop((int) (_guimanager.get("lblreduceprice").vw.getTop()));
_guimanager.get("chkreduceprice").vw.setHeight((int) (_guimanager.get("pnlselections").vw.getHeight()/2.0-(10)));
// lblchangeprice is the panel height minus 19 (80-19=61) and a quarter of the width (320). Its
// left is 10 pixels after chkincreaseprice's right edge, 670+85+10=765, so those lines must run
// first.
_guimanager.get("lblchangeprice").vw.setHeight((int) (_guimanager.get("pnlselections").vw.getHeight()-(19)));
_guimanager.get("lblchangeprice").vw.setWidth((int) (_guimanager.get("pnlselections").vw.getWidth()/4.0));
_guimanager.get("lblchangeprice").vw.setLeft((int) (_guimanager.get("chkincreaseprice").vw.getLeft()+_guimanager.get("chkincreaseprice").vw.getWidth()+10));
// This centres the label vertically in the panel from its own height just set: 80/2-61/2=9.5,
// truncated to 9. Setting the height after this line would leave the label off-centre.
_guimanager.get("lblchangeprice").vw.setTop((int) ((_guimanager.get("pnlselections").vw.getHeight()/2.0-(_guimanager.get("lblchangeprice").vw.getHeight()/2.0))));
// editchangeprice is 0.08h tall (64 at h=800) and centred the same way: 40-32=8. Its left follows
// lblchangeprice, 765+320=1085.
_guimanager.get("editchangeprice").vw.setHeight((int) (0.08*_100height));
_guimanager.get("editchangeprice").vw.setWidth((int) (_guimanager.get("pnlselections").vw.getWidth()/15.0));
_guimanager.get("editchangeprice").vw.setLeft((int) (_guimanager.get("lblchangeprice").vw.getLeft()+_guimanager.get("lblchangeprice").vw.getWidth()));
_guimanager.get("editchangeprice").vw.setTop((int) (_guimanager.get("pnlselections").vw.getHeight()/2.0-(_guimanager.get("editchangeprice").vw.getHeight()/2.0)));
// lbleuro4 follows the edit field at 1085+85=1170. Its top reuses editchangeprice's height rather
// than its own; both are 0.08h, so the two tops match.
_guimanager.get("lbleuro4").vw.setHeight((int) (0.08*_100height));
_guimanager.get("lbleuro4").vw.setWidth((int) (_guimanager.get("pnlselections").vw.getWidth()/15.0));
_guimanager.get("lbleuro4").vw.setLeft((int) (_guimanager.get("editchangeprice").vw.getLeft()+_guimanager.get("editchangeprice").vw.getWidth()));
_guimanager.get("lbleuro4").vw.setTop((int) (_guimanager.get("pnlselections").vw.getHeight()/2.0-(_guimanager.get("editchangeprice").vw.getHeight()/2.0)));
// pnlshow is 0.06h tall (48) and its top is pnlselections' top minus that height, 592-48=544, so
// it sits directly on top of pnlselections. It needs pnlselections' top from earlier.
_guimanager.get("pnlshow").vw.setHeight((int) (0.06*_100height));
_guimanager.get("pnlshow").vw.setWidth((int) (_100width));
_guimanager.get("pnlshow").vw.setTop((int) (_guimanager.get("pnlselections").vw.getTop()-_guimanager.get("pnlshow").vw.getHeight()));
_guimanager.get("pnlshow").vw.setLeft((int) (0*_100width));
// Every view in this row has top 0 and pnlshow's full height. lblorderappear starts at 0.02w=25.6,
// truncated to 25, and is 192 wide; editorderappear follows at 217 and is 64 wide.
_guimanager.get("lblorderappear").vw.setHeight((int) (_guimanager.get("pnlshow").vw.getHeight()));
_guimanager.get("lblorderappear").vw.setWidth((int) (0.15*_100width));
_guimanager.get("lblorderappear").vw.setLeft((int) ((_100width*0.02)+0.0));
_guimanager.get("lblorderappear").vw.setTop((int) (0));
_guimanager.get("editorderappear").vw.setHeight((int) (_guimanager.get("pnlshow").vw.getHeight()));
_guimanager.get("editorderappear").vw.setWidth((int) (0.05*_100width));
_guimanager.get("editorderappear").vw.setLeft((int) (_guimanager.get("lblorderappear").vw.getLeft()+_guimanager.get("lblorderappear").vw.getWidth()));
_guimanager.get("editorderappear").vw.setTop((int) (0));
_guimanager.get("chkmeri").vw.setHeight((int) (_guimanager.get("pnlshow").vw.getHeight()));
_guimanager.get("chkmeri").vw.setWidth((int) (0.05*_100width));
_guimanager.get("chkmeri").vw.setTop((int) (0));
// chkmeri is placed a third of editorderappear's width left of the middle of pnlshow:
// 640-64/3=618.67, truncated to 618. It reads editorderappear's width, so that line must precede
// it.
_guimanager.get("chkmeri").vw.setLeft((int) ((_guimanager.get("pnlshow").vw.getWidth()/2.0)-(_guimanager.get("editorderappear").vw.getWidth()/3.0)));
_guimanager.get("lblmeri").vw.setHeight((int) (_guimanager.get("pnlshow").vw.getHeight()));
_guimanager.get("lblmeri").vw.setWidth((int) (0.15*_100width));
// lblmeri is right-aligned against chkmeri by subtracting its own width: 618-192=426.
_guimanager.get("lblmeri").vw.setLeft((int) (_guimanager.get("chkmeri").vw.getLeft()-_guimanager.get("lblmeri").vw.getWidth()));
_guimanager.get("lblmeri").vw.setTop((int) (0));
_guimanager.get("chkidio").vw.setHeight((int) (_guimanager.get("pnlshow").vw.getHeight()));
_guimanager.get("chkidio").vw.setWidth((int) (0.05*_100width));
_guimanager.get("chkidio").vw.setTop((int) (0));
// chkidio ends 0.12w short of pnlshow's right edge: 1280-64-153.6=1062.4, truncated to 1062.
// lblidio, 128 wide, is then right-aligned against it at 934.
_guimanager.get("chkidio").vw.setLeft((int) ((_guimanager.get("pnlshow").vw.getWidth()-_guimanager.get("chkidio").vw.getWidth())-(0.12*_100width)));
_guimanager.get("lblidio").vw.setHeight((int) (_guimanager.get("pnlshow").vw.getHeight()));
_guimanager.get("lblidio").vw.setWidth((int) (0.1*_100width));
_guimanager.get("lblidio").vw.setLeft((int) (_guimanager.get("chkidio").vw.getLeft()-_guimanager.get("lblidio").vw.getWidth()));
_guimanager.get("lblidio").vw.setTop((int) (0));
_guimanager.get("btncancel").vw.setWidth((int) (0.2*_100width));
_guimanager.get("btncancel").vw.setHeight((int) (0.08*_100height));
_guimanager.get("btncancel").vw.setLeft((int) ((1*_100width) - (_guimanager.get("btncancel").vw.getWidth())));
_guimanager.get("btncancel").vw.setTop((int) (0.92*_100height));
_guimanager.get("btnsave").vw.setWidth((int) (0.2*_100width));
_guimanager.get("btnsave").vw.setHeight((int) (0.08*_100height));
_guimanager.get("btnsave").vw.setLeft((int) ((1*_100width) - (_guimanager.get("btnsave").vw.getWidth())));
// btnsave is stacked directly above btncancel: 736-64=672. This depends on btncancel's top and
// btnsave's own height both being set first.
_guimanager.get("btnsave").vw.setTop((int) (_guimanager.get("btncancel").vw.getTop()-_guimanager.get("btnsave").vw.getHeight()));
// pnlpricing is 0.23h tall (184) and is stacked above pnlshow: 544-184=360.
_guimanager.get("pnlpricing").vw.setHeight((int) (0.23*_100height));
_guimanager.get("pnlpricing").vw.setWidth((int) (_100width));
_guimanager.get("pnlpricing").vw.setTop((int) ((_guimanager.get("pnlshow").vw.getTop() - (_guimanager.get("pnlpricing").vw.getHeight()))));
_guimanager.get("pnlpricing").vw.setLeft((int) (0));
// Children of pnlpricing take fixed fractions. Its two rows have tops 0.02h and 0.11h (16 and 88
// at h=800), and most of its views are 0.1h tall (80).
_guimanager.get("lblfpa").vw.setHeight((int) (0.1*_100height));
_guimanager.get("lblfpa").vw.setWidth((int) (0.1*_100width));
_guimanager.get("lblfpa").vw.setLeft((int) (0.01*_100width));
_guimanager.get("lblfpa").vw.setTop((int) (0.02*_100height));
_guimanager.get("combofpa").vw.setHeight((int) (0.1*_100height));
_guimanager.get("combofpa").vw.setWidth((int) (0.07*_100width));
_guimanager.get("combofpa").vw.setLeft((int) (0.11*_100width));
_guimanager.get("combofpa").vw.setTop((int) (0.02*_100height));
_guimanager.get("lblperc2").vw.setHeight((int) (0.1*_100height));
_guimanager.get("lblperc2").vw.setWidth((int) (0.05*_100width));
_guimanager.get("lblperc2").vw.setLeft((int) (0.17*_100width));
_guimanager.get("lblperc2").vw.setTop((int) (0.02*_100height));
// The width is written as the difference of two edge fractions, 0.35w-0.21w: 448-268.8=179.2,
// truncated to 179. comboexairfpa likewise spans from 0.35w to 0.695w, 441 wide. Both copy
// combofpa's top, so that line must come first.
_guimanager.get("lblexairfpa").vw.setLeft((int) (0.21*_100width));
_guimanager.get("lblexairfpa").vw.setWidth((int) (0.35*_100width-0.21*_100width));
_guimanager.get("lblexairfpa").vw.setHeight((int) (0.1*_100height));
_guimanager.get("lblexairfpa").vw.setTop((int) (_guimanager.get("combofpa").vw.getTop()));
_guimanager.get("comboexairfpa").vw.setLeft((int) (0.35*_100width));
_guimanager.get("comboexairfpa").vw.setWidth((int) (0.695*_100width-(0.35*_100width)));
_guimanager.get("comboexairfpa").vw.setHeight((int) (0.1*_100height));
_guimanager.get("comboexairfpa").vw.setTop((int) (_guimanager.get("combofpa").vw.getTop()));
// This first placement of lblplast and chkplast puts a 0.05h checkbox (40) at 0.14h (112), inside
// the label's 88 to 168 band. Both views get new bounds again further down.
_guimanager.get("lblplast").vw.setHeight((int) (0.1*_100height));
_guimanager.get("lblplast").vw.setWidth((int) (0.2*_100width));
_guimanager.get("lblplast").vw.setLeft((int) (0.74*_100width));
_guimanager.get("lblplast").vw.setTop((int) (0.11*_100height));
_guimanager.get("chkplast").vw.setHeight((int) (0.05*_100height));
_guimanager.get("chkplast").vw.setWidth((int) (0.03*_100width));
_guimanager.get("chkplast").vw.setLeft((int) (0.93*_100width));
_guimanager.get("chkplast").vw.setTop((int) (0.14*_100height));
_guimanager.get("lblsala").vw.setHeight((int) (0.1*_100height));
_guimanager.get("lblsala").vw.setWidth((int) (0.1*_100width));
_guimanager.get("lblsala").vw.setLeft((int) (0.01*_100width));
_guimanager.get("lblsala").vw.setTop((int) (0.11*_100height));
_guimanager.get("editsala").vw.setHeight((int) (0.1*_100height));
_guimanager.get("editsala").vw.setWidth((int) (0.05*_100width));
_guimanager.get("editsala").vw.setLeft((int) (0.11*_100width));
_guimanager.get("editsala").vw.setTop((int) (0.11*_100height));
_guimanager.get("lbleuro1").vw.setHeight((int) (0.1*_100height));
_guimanager.get("lbleuro1").vw.setWidth((int) (0.05*_100width));
_guimanager.get("lbleuro1").vw.setLeft((int) (0.16*_100width));
_guimanager.get("lbleuro1").vw.setTop((int) (0.11*_100height));
// lblmydata starts at 0.7w (896) and is 0.175w wide (224). spnmydata is chained to its right edge
// at 1120.
_guimanager.get("lblmydata").vw.setHeight((int) (0.1*_100height));
_guimanager.get("lblmydata").vw.setWidth((int) (0.175*_100width));
_guimanager.get("lblmydata").vw.setTop((int) (0.02*_100height));
_guimanager.get("lblmydata").vw.setLeft((int) (0.7*_100width));
_guimanager.get("spnmydata").vw.setHeight((int) (0.1*_100height));
_guimanager.get("spnmydata").vw.setWidth((int) (0.13*_100width));
_guimanager.get("spnmydata").vw.setLeft((int) ((_guimanager.get("lblmydata").vw.getLeft())+(_guimanager.get("lblmydata").vw.getWidth())));
_guimanager.get("spnmydata").vw.setTop((int) (0.02*_100height));
_guimanager.get("lbltake").vw.setHeight((int) (0.1*_100height));
_guimanager.get("lbltake").vw.setWidth((int) (0.12*_100width));
_guimanager.get("lbltake").vw.setTop((int) (0.11*_100height));
// lbltake starts at a quarter of pnlpricing's width, 1280/4=320, so it depends on pnlpricing's
// width set above. edittakeaway follows at 320+153=473 (0.12w is 153.6, truncated), and lbleuro2
// at 473+64=537.
_guimanager.get("lbltake").vw.setLeft((int) (_guimanager.get("pnlpricing").vw.getWidth()/4.0));
_guimanager.get("edittakeaway").vw.setHeight((int) (0.1*_100height));
_guimanager.get("edittakeaway").vw.setWidth((int) (0.05*_100width));
_guimanager.get("edittakeaway").vw.setLeft((int) ((_guimanager.get("lbltake").vw.getLeft())+(_guimanager.get("lbltake").vw.getWidth())));
_guimanager.get("edittakeaway").vw.setTop((int) (0.11*_100height));
_guimanager.get("lbleuro2").vw.setHeight((int) (0.1*_100height));
_guimanager.get("lbleuro2").vw.setWidth((int) (0.05*_100width));
_guimanager.get("lbleuro2").vw.setLeft((int) ((_guimanager.get("edittakeaway").vw.getLeft())+(_guimanager.get("edittakeaway").vw.getWidth())));
_guimanager.get("lbleuro2").vw.setTop((int) (0.11*_100height));
_guimanager.get("lbldelivery").vw.setHeight((int) (0.1*_100height));
_guimanager.get("lbldelivery").vw.setWidth((int) (0.12*_100width));
_guimanager.get("lbldelivery").vw.setTop((int) (0.11*_100height));
// The delivery group repeats the takeaway chain from half of pnlpricing's width, 640: editdelivery
// at 793 and lbleuro3 at 857.
_guimanager.get("lbldelivery").vw.setLeft((int) (_guimanager.get("pnlpricing").vw.getWidth()/4.0*2.0));
_guimanager.get("editdelivery").vw.setHeight((int) (0.1*_100height));
_guimanager.get("editdelivery").vw.setWidth((int) (0.05*_100width));
_guimanager.get("editdelivery").vw.setLeft((int) ((_guimanager.get("lbldelivery").vw.getLeft())+(_guimanager.get("lbldelivery").vw.getWidth())));
_guimanager.get("editdelivery").vw.setTop((int) (0.11*_100height));
_guimanager.get("lbleuro3").vw.setHeight((int) (0.1*_100height));
_guimanager.get("lbleuro3").vw.setWidth((int) (0.05*_100width));
_guimanager.get("lbleuro3").vw.setLeft((int) ((_guimanager.get("editdelivery").vw.getLeft())+(_guimanager.get("editdelivery").vw.getWidth())));
_guimanager.get("lbleuro3").vw.setTop((int) (0.11*_100height));
// pnlfields is 0.35h tall (280) and is stacked above pnlpricing: 360-280=80. That equals
// pnlbasic's height of 0.1h set further down, because 0.1+0.35+0.23+0.06=0.74. The four panels
// therefore fill 0 to 592 with no gap, apart from possible one-pixel truncation at other sizes.
_guimanager.get("pnlfields").vw.setHeight((int) (0.35*_100height));
_guimanager.get("pnlfields").vw.setWidth((int) (_100width));
_guimanager.get("pnlfields").vw.setTop((int) ((_guimanager.get("pnlpricing").vw.getTop()) - (_guimanager.get("pnlfields").vw.getHeight())));
_guimanager.get("pnlfields").vw.setLeft((int) (0));
// pnlfields holds a grid of rows 0.07h tall (56) with tops at 0.005h, 0.098h, 0.182h and 0.266h,
// which are 4, 78, 145 and 212 at h=800. The left column has labels at 0.02w and fields at 0.12w.
_guimanager.get("lblcode").vw.setHeight((int) (0.07*_100height));
_guimanager.get("lblcode").vw.setWidth((int) (0.08*_100width));
_guimanager.get("lblcode").vw.setLeft((int) (0.02*_100width));
_guimanager.get("lblcode").vw.setTop((int) (0.005*_100height));
_guimanager.get("editcode").vw.setHeight((int) (0.07*_100height));
_guimanager.get("editcode").vw.setWidth((int) (0.2*_100width));
_guimanager.get("editcode").vw.setLeft((int) (0.12*_100width));
_guimanager.get("editcode").vw.setTop((int) (0.005*_100height));
_guimanager.get("lbldesc").vw.setHeight((int) (0.07*_100height));
_guimanager.get("lbldesc").vw.setWidth((int) (0.08*_100width));
_guimanager.get("lbldesc").vw.setLeft((int) (0.02*_100width));
_guimanager.get("lbldesc").vw.setTop((int) (0.098*_100height));
_guimanager.get("editdesc").vw.setHeight((int) (0.07*_100height));
_guimanager.get("editdesc").vw.setWidth((int) (0.15*_100width));
_guimanager.get("editdesc").vw.setLeft((int) (0.12*_100width));
_guimanager.get("editdesc").vw.setTop((int) (0.098*_100height));
// btnspnname starts at 0.27w, which is editdesc's right edge (0.12w+0.15w). At 1280 both come to
// 345, so the button abuts the field.
_guimanager.get("btnspnname").vw.setHeight((int) (0.07*_100height));
_guimanager.get("btnspnname").vw.setWidth((int) (0.05*_100width));
_guimanager.get("btnspnname").vw.setLeft((int) (0.27*_100width));
_guimanager.get("btnspnname").vw.setTop((int) (0.098*_100height));
_guimanager.get("lblforeign").vw.setHeight((int) (0.07*_100height));
_guimanager.get("lblforeign").vw.setWidth((int) (0.08*_100width));
_guimanager.get("lblforeign").vw.setLeft((int) (0.02*_100width));
_guimanager.get("lblforeign").vw.setTop((int) (0.182*_100height));
_guimanager.get("editforeign").vw.setHeight((int) (0.07*_100height));
_guimanager.get("editforeign").vw.setWidth((int) (0.2*_100width));
_guimanager.get("editforeign").vw.setLeft((int) (0.12*_100width));
_guimanager.get("editforeign").vw.setTop((int) (0.182*_100height));
_guimanager.get("lblsubcat").vw.setHeight((int) (0.07*_100height));
_guimanager.get("lblsubcat").vw.setWidth((int) (0.08*_100width));
_guimanager.get("lblsubcat").vw.setLeft((int) (0.02*_100width));
_guimanager.get("lblsubcat").vw.setTop((int) (0.266*_100height));
_guimanager.get("editsubcat1").vw.setHeight((int) (0.07*_100height));
_guimanager.get("editsubcat1").vw.setWidth((int) (0.2*_100width));
_guimanager.get("editsubcat1").vw.setLeft((int) (0.12*_100width));
_guimanager.get("editsubcat1").vw.setTop((int) (0.266*_100height));
// The middle column starts with lblsort at 0.35w. pnlactions4 begins at 0.55w, just past lblsort's
// right edge at 0.53w.
_guimanager.get("lblsort").vw.setHeight((int) (0.07*_100height));
_guimanager.get("lblsort").vw.setWidth((int) (0.18*_100width));
_guimanager.get("lblsort").vw.setLeft((int) (0.35*_100width));
_guimanager.get("lblsort").vw.setTop((int) (0.005*_100height));
_guimanager.get("pnlactions4").vw.setHeight((int) (0.07*_100height));
_guimanager.get("pnlactions4").vw.setWidth((int) (0.2*_100width));
_guimanager.get("pnlactions4").vw.setLeft((int) (0.55*_100width));
_guimanager.get("pnlactions4").vw.setTop((int) (0.005*_100height));
// The right column puts labels at 0.75w and fields at 0.83w. This first row's top, 0.014h, is
// about 11.2, truncated to 11, a few pixels below the left column's top row at 4.
_guimanager.get("lblefoodid").vw.setHeight((int) (0.07*_100height));
_guimanager.get("lblefoodid").vw.setWidth((int) (0.08*_100width));
_guimanager.get("lblefoodid").vw.setLeft((int) (0.75*_100width));
_guimanager.get("lblefoodid").vw.setTop((int) (0.013999999999999999*_100height));
_guimanager.get("editefoodid").vw.setHeight((int) (0.07*_100height));
_guimanager.get("editefoodid").vw.setWidth((int) (0.15*_100width));
_guimanager.get("editefoodid").vw.setLeft((int) (0.83*_100width));
_guimanager.get("editefoodid").vw.setTop((int) (0.013999999999999999*_100height));
_guimanager.get("lblprint").vw.setHeight((int) (0.07*_100height));
_guimanager.get("lblprint").vw.setWidth((int) (0.08*_100width));
_guimanager.get("lblprint").vw.setLeft((int) (0.75*_100width));
_guimanager.get("lblprint").vw.setTop((int) (0.098*_100height));
_guimanager.get("editprint").vw.setHeight((int) (0.07*_100height));
_guimanager.get("editprint").vw.setWidth((int) (0.05*_100width));
_guimanager.get("editprint").vw.setLeft((int) (0.83*_100width));
_guimanager.get("editprint").vw.setTop((int) (0.098*_100height));
_guimanager.get("lblwoltid").vw.setHeight((int) (0.07*_100height));
_guimanager.get("lblwoltid").vw.setWidth((int) (0.08*_100width));
_guimanager.get("lblwoltid").vw.setLeft((int) (0.75*_100width));
_guimanager.get("lblwoltid").vw.setTop((int) (0.098*_100height));
_guimanager.get("editwoltid").vw.setHeight((int) (0.07*_100height));
_guimanager.get("editwoltid").vw.setWidth((int) (0.15*_100width));
_guimanager.get("editwoltid").vw.setLeft((int) (0.83*_100width));
_guimanager.get("editwoltid").vw.setTop((int) (0.098*_100height));
// The lower right-column rows reuse the left column's 0.182h and 0.266h row tops, so the columns
// line up across pnlfields.
_guimanager.get("lblbox").vw.setHeight((int) (0.07*_100height));
_guimanager.get("lblbox").vw.setWidth((int) (0.08*_100width));
_guimanager.get("lblbox").vw.setLeft((int) (0.75*_100width));
_guimanager.get("lblbox").vw.setTop((int) (0.182*_100height));
_guimanager.get("editbox").vw.setHeight((int) (0.07*_100height));
_guimanager.get("editbox").vw.setWidth((int) (0.15*_100width));
_guimanager.get("editbox").vw.setLeft((int) (0.83*_100width));
_guimanager.get("editbox").vw.setTop((int) (0.182*_100height));
_guimanager.get("lblhotelizer").vw.setHeight((int) (0.07*_100height));
_guimanager.get("lblhotelizer").vw.setWidth((int) (0.08*_100width));
_guimanager.get("lblhotelizer").vw.setLeft((int) (0.75*_100width));
_guimanager.get("lblhotelizer").vw.setTop((int) (0.266*_100height));
_guimanager.get("edithotelizer").vw.setHeight((int) (0.07*_100height));
_guimanager.get("edithotelizer").vw.setWidth((int) (0.15*_100width));
_guimanager.get("edithotelizer").vw.setLeft((int) (0.83*_100width));
_guimanager.get("edithotelizer").vw.setTop((int) (0.266*_100height));
// editsort takes half of pnlactions4's width (128) and btnspnsort takes width/2.75=93.09,
// truncated to 93. btnspnsort's left is editsort's right edge plus a 0.01w gap. editsort's left
// and both views' tops and heights are not set in this part, so whatever values they already hold
// are used. With editsort at left 0 that gives 128+12.8=140.8, truncated to 140.
_guimanager.get("editsort").vw.setWidth((int) (_guimanager.get("pnlactions4").vw.getWidth()/2.0));
_guimanager.get("btnspnsort").vw.setWidth((int) (_guimanager.get("pnlactions4").vw.getWidth()/2.75));
_guimanager.get("btnspnsort").vw.setLeft((int) (_guimanager.get("editsort").vw.getLeft()+_guimanager.get("editsort").vw.getWidth()+0.01*_100width));
// The middle column's second row alternates 0.08w labels with 0.04w checkboxes: lblactive at
// 0.35w, chkactive at 0.43w, lbltam at 0.48w and chktam at 0.56w.
_guimanager.get("lblactive").vw.setHeight((int) (0.07*_100height));
_guimanager.get("lblactive").vw.setWidth((int) (0.08*_100width));
_guimanager.get("lblactive").vw.setLeft((int) (0.35*_100width));
_guimanager.get("lblactive").vw.setTop((int) (0.098*_100height));
_guimanager.get("chkactive").vw.setHeight((int) (0.07*_100height));
_guimanager.get("chkactive").vw.setWidth((int) (0.04*_100width));
_guimanager.get("chkactive").vw.setLeft((int) (0.43*_100width));
_guimanager.get("chkactive").vw.setTop((int) (0.098*_100height));
_guimanager.get("lbltam").vw.setHeight((int) (0.07*_100height));
_guimanager.get("lbltam").vw.setWidth((int) (0.08*_100width));
_guimanager.get("lbltam").vw.setLeft((int) (0.48*_100width));
_guimanager.get("lbltam").vw.setTop((int) (0.098*_100height));
_guimanager.get("chktam").vw.setHeight((int) (0.07*_100height));
_guimanager.get("chktam").vw.setWidth((int) (0.04*_100width));
_guimanager.get("chktam").vw.setLeft((int) (0.56*_100width));
_guimanager.get("chktam").vw.setTop((int) (0.098*_100height));
// lblplast and chkplast were placed earlier in pnlpricing's band. These assignments come later, so
// they hold at the end of the landscape part, completing the middle row at 0.61w and 0.69w. Moving
// either block would change which bounds win.
_guimanager.get("lblplast").vw.setHeight((int) (0.07*_100height));
_guimanager.get("lblplast").vw.setWidth((int) (0.08*_100width));
_guimanager.get("lblplast").vw.setLeft((int) (0.61*_100width));
_guimanager.get("lblplast").vw.setTop((int) (0.098*_100height));
_guimanager.get("chkplast").vw.setHeight((int) (0.07*_100height));
_guimanager.get("chkplast").vw.setWidth((int) (0.04*_100width));
_guimanager.get("chkplast").vw.setLeft((int) (0.69*_100width));
_guimanager.get("chkplast").vw.setTop((int) (0.098*_100height));
// The middle column's third and fourth rows pair 0.18w labels at 0.35w with 0.18w fields at 0.55w.
_guimanager.get("lblsubcat2").vw.setHeight((int) (0.07*_100height));
_guimanager.get("lblsubcat2").vw.setWidth((int) (0.18*_100width));
_guimanager.get("lblsubcat2").vw.setLeft((int) (0.35*_100width));
_guimanager.get("lblsubcat2").vw.setTop((int) (0.182*_100height));
_guimanager.get("editsubcat2").vw.setHeight((int) (0.07*_100height));
_guimanager.get("editsubcat2").vw.setWidth((int) (0.18*_100width));
_guimanager.get("editsubcat2").vw.setLeft((int) (0.55*_100width));
_guimanager.get("editsubcat2").vw.setTop((int) (0.182*_100height));
_guimanager.get("lblbarcode").vw.setHeight((int) (0.07*_100height));
_guimanager.get("lblbarcode").vw.setWidth((int) (0.18*_100width));
_guimanager.get("lblbarcode").vw.setLeft((int) (0.35*_100width));
_guimanager.get("lblbarcode").vw.setTop((int) (0.266*_100height));
_guimanager.get("editbarcode").vw.setHeight((int) (0.07*_100height));
_guimanager.get("editbarcode").vw.setWidth((int) (0.18*_100width));
_guimanager.get("editbarcode").vw.setLeft((int) (0.55*_100width));
_guimanager.get("editbarcode").vw.setTop((int) (0.266*_100height));
// pnlbasic is the top band, 0 to 0.1h, and its height is read by the views below.
_guimanager.get("pnlbasic").vw.setHeight((int) (0.1*_100height));
_guimanager.get("pnlbasic").vw.setWidth((int) (_100width));
_guimanager.get("pnlbasic").vw.setTop((int) (0));
_guimanager.get("pnlbasic").vw.setLeft((int) (0*_100width));
// lblcat fills pnlbasic's height. pnlactions1 starts at lblcat's right edge, 25+192=217, and is
// 0.6w wide (768).
_guimanager.get("lblcat").vw.setHeight((int) (_guimanager.get("pnlbasic").vw.getHeight()));
_guimanager.get("lblcat").vw.setWidth((int) (0.15*_100width));
_guimanager.get("lblcat").vw.setLeft((int) (0.02*_100width));
_guimanager.get("lblcat").vw.setTop((int) (0));
_guimanager.get("pnlactions1").vw.setHeight((int) (_guimanager.get("pnlbasic").vw.getHeight()));
_guimanager.get("pnlactions1").vw.setWidth((int) (0.6*_100width));
_guimanager.get("pnlactions1").vw.setLeft((int) ((_guimanager.get("lblcat").vw.getLeft())+(_guimanager.get("lblcat").vw.getWidth())));
_guimanager.get("pnlactions1").vw.setTop((int) (0));
// editcat takes five sixths of pnlactions1, 768/6*5=640. Its top is copied from pnlactions1's top,
// which was set to 0 just above.
_guimanager.get("editcat").vw.setHeight((int) (_guimanager.get("pnlactions1").vw.getHeight()));
_guimanager.get("editcat").vw.setWidth((int) (_guimanager.get("pnlactions1").vw.getWidth()/6.0*5.0));
_guimanager.get("editcat").vw.setTop((int) (_guimanager.get("pnlactions1").vw.getTop()));
_guimanager.get("editcat").vw.setLeft((int) (0));
// btnspncat takes the remaining sixth (128), starting at editcat's right edge, 0+640=640, so the
// pair ends exactly at pnlactions1's width of 768.
_guimanager.get("btnspncat").vw.setHeight((int) (_guimanager.get("pnlactions1").vw.getHeight()));
_guimanager.get("btnspncat").vw.setWidth((int) (_guimanager.get("pnlactions1").vw.getWidth()/6.0));
_guimanager.get("btnspncat").vw.setTop((int) (_guimanager.get("pnlactions1").vw.getTop()));
_guimanager.get("btnspncat").vw.setLeft((int) ((_guimanager.get("editcat").vw.getLeft())+(_guimanager.get("editcat").vw.getWidth())));
// portrait orientation overrides the layout above
if (BA.ObjectToBoolean(String.valueOf(anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()))) { 
_guimanager.get("pnlbasic").vw.setHeight((int) (0.06*_100height));
_guimanager.get("lblcat").vw.setHeight((int) (0.06*_100height));
_guimanager.get("lblcat").vw.setLeft((int) (0.02*_100width));
// lblcat spans from 0.02w to 0.35w: 280-16=264 wide, ending where pnlactions1 now begins at 280.
_guimanager.get("lblcat").vw.setWidth((int) (0.35*_100width-_100width*0.02));
_guimanager.get("pnlactions1").vw.setHeight((int) (0.06*_100height));
_guimanager.get("pnlactions1").vw.setLeft((int) (0.35*_100width));
_guimanager.get("pnlactions1").vw.setWidth((int) (1.0*_100width-0.35*_100width));
_guimanager.get("editcat").vw.setHeight((int) (0.06*_100height));
_guimanager.get("editcat").vw.setLeft((int) (0));
_guimanager.get("editcat").vw.setWidth((int) (_guimanager.get("pnlactions1").vw.getWidth()*0.86-(0)));
// btnspncat is inset within the 76-pixel band: top 0.005h=6.4, truncated to 6, and height
// (0.055h-0.005h)=64, truncated from 64.0.
_guimanager.get("btnspncat").vw.setTop((int) (0.005*_100height));
_guimanager.get("btnspncat").vw.setHeight((int) ((0.055*_100height)-(0.005*_100height)));
_guimanager.get("btnspncat").vw.setLeft((int) ((_guimanager.get("pnlactions1").vw.getWidth())*0.855));
_guimanager.get("btnspncat").vw.setWidth((int) ((_guimanager.get("pnlactions1").vw.getWidth())*0.995-((_guimanager.get("pnlactions1").vw.getWidth())*0.855)));
_guimanager.get("pnlfields").vw.setTop((int) (0.06*_100height));
_guimanager.get("pnlfields").vw.setHeight((int) (_guimanager.get("pnlfields").vw.getHeight()+0.04*_100height));
// The first portrait row keeps the landscape top of 0.005h (6), since only x, width and height
// change here. lblcode spans 16 to 176, editcode 176 to 408, lblsort 416 to 664 and pnlactions4
// 664 to 792, each 76 tall.
_guimanager.get("lblcode").vw.setLeft((int) (0.02*_100width));
_guimanager.get("lblcode").vw.setWidth((int) ((0.22*_100width)-(_100width*0.02)));
_guimanager.get("lblcode").vw.setHeight((int) (0.06*_100height));
_guimanager.get("editcode").vw.setLeft((int) (0.22*_100width));
_guimanager.get("editcode").vw.setWidth((int) ((0.51*_100width)-(0.22*_100width)));
_guimanager.get("editcode").vw.setHeight((int) (0.06*_100height));
_guimanager.get("lblsort").vw.setLeft((int) (0.52*_100width));
_guimanager.get("lblsort").vw.setWidth((int) ((0.83*_100width)-(0.52*_100width)));
_guimanager.get("lblsort").vw.setHeight((int) (0.06*_100height));
_guimanager.get("pnlactions4").vw.setLeft((int) (0.83*_100width));
_guimanager.get("pnlactions4").vw.setWidth((int) ((0.99*_100width)-(0.83*_100width)));
_guimanager.get("pnlactions4").vw.setHeight((int) (0.06*_100height));
_guimanager.get("editsort").vw.setLeft((int) (0));
_guimanager.get("editsort").vw.setWidth((int) ((_guimanager.get("pnlactions4").vw.getWidth())/2.0-(0)));
_guimanager.get("editsort").vw.setHeight((int) (0.06*_100height));
_guimanager.get("btnspnsort").vw.setLeft((int) ((_guimanager.get("pnlactions4").vw.getWidth())/2.0));
_guimanager.get("btnspnsort").vw.setWidth((int) ((_guimanager.get("pnlactions4").vw.getWidth())-((_guimanager.get("pnlactions4").vw.getWidth())/2.0)));
_guimanager.get("btnspnsort").vw.setTop((int) (0.005*_100height));
_guimanager.get("btnspnsort").vw.setHeight((int) ((0.055*_100height)-(0.005*_100height)));
// The second row's top is lblsort's bottom, 6+76=82, so lblsort's portrait height must already be
// set.
_guimanager.get("lbldesc").vw.setLeft((int) (0.02*_100width));
_guimanager.get("lbldesc").vw.setWidth((int) ((0.22*_100width)-(_100width*0.02)));
_guimanager.get("lbldesc").vw.setTop((int) (_guimanager.get("lblsort").vw.getTop()+_guimanager.get("lblsort").vw.getHeight()));
_guimanager.get("lbldesc").vw.setHeight((int) (0.06*_100height));
_guimanager.get("editdesc").vw.setLeft((int) (0.22*_100width));
_guimanager.get("editdesc").vw.setWidth((int) ((0.43*_100width)-(0.22*_100width)));
_guimanager.get("editdesc").vw.setTop((int) (_guimanager.get("lblsort").vw.getTop()+_guimanager.get("lblsort").vw.getHeight()));
_guimanager.get("editdesc").vw.setHeight((int) (0.06*_100height));
// btnspnname copies btnspnsort's height (64) and sits 0.005h below editdesc's top, 82+6=88, so
// both of those views must be placed first.
_guimanager.get("btnspnname").vw.setLeft((int) (0.43*_100width));
_guimanager.get("btnspnname").vw.setWidth((int) ((0.51*_100width)-(0.43*_100width)));
_guimanager.get("btnspnname").vw.setHeight((int) (_guimanager.get("btnspnsort").vw.getHeight()));
_guimanager.get("btnspnname").vw.setTop((int) (_guimanager.get("editdesc").vw.getTop()+0.005*_100height));
// lblforeign takes the right half of the second row, 416 to 608, and editforeign 608 to 792.
// editforeign's top comes from editcode's bottom rather than lblsort's; both equal 82 here.
_guimanager.get("lblforeign").vw.setLeft((int) (0.52*_100width));
_guimanager.get("lblforeign").vw.setWidth((int) ((0.76*_100width)-(0.52*_100width)));
_guimanager.get("lblforeign").vw.setTop((int) (_guimanager.get("lblsort").vw.getTop()+_guimanager.get("lblsort").vw.getHeight()));
_guimanager.get("lblforeign").vw.setHeight((int) (0.06*_100height));
_guimanager.get("editforeign").vw.setLeft((int) (0.76*_100width));
_guimanager.get("editforeign").vw.setWidth((int) ((0.99*_100width)-(0.76*_100width)));
_guimanager.get("editforeign").vw.setTop((int) (_guimanager.get("editcode").vw.getTop()+_guimanager.get("editcode").vw.getHeight()));
_guimanager.get("editforeign").vw.setHeight((int) (0.06*_100height));
// The third row starts at lblforeign's bottom, 82+76=158. lblbarcode spans 16 to 128 and
// editbarcode 128 to 224.
_guimanager.get("lblbarcode").vw.setLeft((int) (0.02*_100width));
_guimanager.get("lblbarcode").vw.setWidth((int) ((0.16*_100width)-(_100width*0.02)));
_guimanager.get("lblbarcode").vw.setTop((int) (_guimanager.get("lblforeign").vw.getTop()+_guimanager.get("lblforeign").vw.getHeight()));
_guimanager.get("lblbarcode").vw.setHeight((int) (0.06*_100height));
_guimanager.get("editbarcode").vw.setLeft((int) (0.16*_100width));
_guimanager.get("editbarcode").vw.setWidth((int) ((0.28*_100width)-(0.16*_100width)));
_guimanager.get("editbarcode").vw.setTop((int) (_guimanager.get("lblforeign").vw.getTop()+_guimanager.get("lblforeign").vw.getHeight()));
_guimanager.get("editbarcode").vw.setHeight((int) (0.06*_100height));
// The subcat views reach 158 through different chains. lblsubcat follows lbldesc, editsubcat1
// follows editdesc, lblsubcat2 follows lblforeign and editsubcat2 follows editforeign. Changing
// one row height moves only the views chained to it.
_guimanager.get("lblsubcat").vw.setLeft((int) (0.29*_100width));
_guimanager.get("lblsubcat").vw.setWidth((int) ((0.45*_100width)-(0.29*_100width)));
_guimanager.get("lblsubcat").vw.setTop((int) (_guimanager.get("lbldesc").vw.getTop()+_guimanager.get("lbldesc").vw.getHeight()));
_guimanager.get("lblsubcat").vw.setHeight((int) (0.06*_100height));
_guimanager.get("editsubcat1").vw.setLeft((int) (0.45*_100width));
_guimanager.get("editsubcat1").vw.setWidth((int) ((0.62*_100width)-(0.45*_100width)));
_guimanager.get("editsubcat1").vw.setTop((int) (_guimanager.get("editdesc").vw.getTop()+_guimanager.get("editdesc").vw.getHeight()));
_guimanager.get("editsubcat1").vw.setHeight((int) (0.06*_100height));
_guimanager.get("lblsubcat2").vw.setLeft((int) (0.63*_100width));
_guimanager.get("lblsubcat2").vw.setWidth((int) ((0.82*_100width)-(0.63*_100width)));
_guimanager.get("lblsubcat2").vw.setTop((int) (_guimanager.get("lblforeign").vw.getTop()+_guimanager.get("lblforeign").vw.getHeight()));
_guimanager.get("lblsubcat2").vw.setHeight((int) (0.06*_100height));
_guimanager.get("editsubcat2").vw.setLeft((int) (0.82*_100width));
_guimanager.get("editsubcat2").vw.setWidth((int) ((0.99*_100width)-(0.82*_100width)));
_guimanager.get("editsubcat2").vw.setTop((int) (_guimanager.get("editforeign").vw.getTop()+_guimanager.get("editforeign").vw.getHeight()));
_guimanager.get("editsubcat2").vw.setHeight((int) (0.06*_100height));
// The fourth row sits at 158+76=234. lblactive chains to lblbarcode and chkactive to editbarcode,
// while lbltam, chktam, lblplast and chkplast all chain to lblsubcat2's bottom.
_guimanager.get("lblactive").vw.setLeft((int) (0.02*_100width));
_guimanager.get("lblactive").vw.setWidth((int) ((0.2*_100width)-(_100width*0.02)));
_guimanager.get("lblactive").vw.setTop((int) (_guimanager.get("lblbarcode").vw.getTop()+_guimanager.get("lblbarcode").vw.getHeight()));
_guimanager.get("lblactive").vw.setHeight((int) (0.06*_100height));
_guimanager.get("chkactive").vw.setLeft((int) (0.2*_100width));
_guimanager.get("chkactive").vw.setWidth((int) ((0.3*_100width)-(0.2*_100width)));
_guimanager.get("chkactive").vw.setTop((int) (_guimanager.get("editbarcode").vw.getTop()+_guimanager.get("editbarcode").vw.getHeight()));
_guimanager.get("chkactive").vw.setHeight((int) (0.06*_100height));
_guimanager.get("lbltam").vw.setLeft((int) (0.32*_100width));
_guimanager.get("lbltam").vw.setWidth((int) ((0.5*_100width)-(0.32*_100width)));
_guimanager.get("lbltam").vw.setTop((int) (_guimanager.get("lblsubcat2").vw.getTop()+_guimanager.get("lblsubcat2").vw.getHeight()));
_guimanager.get("lbltam").vw.setHeight((int) (0.06*_100height));
_guimanager.get("chktam").vw.setLeft((int) (0.52*_100width));
_guimanager.get("chktam").vw.setWidth((int) ((0.62*_100width)-(0.52*_100width)));
_guimanager.get("chktam").vw.setTop((int) (_guimanager.get("lblsubcat2").vw.getTop()+_guimanager.get("lblsubcat2").vw.getHeight()));
_guimanager.get("chktam").vw.setHeight((int) (0.06*_100height));
// lblplast and chkplast receive a third set of bounds here, which replaces both landscape
// placements in portrait: 512 to 688 for the label and 704 to 784 for the checkbox.
_guimanager.get("lblplast").vw.setLeft((int) (0.64*_100width));
_guimanager.get("lblplast").vw.setWidth((int) ((0.86*_100width)-(0.64*_100width)));
_guimanager.get("lblplast").vw.setTop((int) (_guimanager.get("lblsubcat2").vw.getTop()+_guimanager.get("lblsubcat2").vw.getHeight()));
_guimanager.get("lblplast").vw.setHeight((int) (0.06*_100height));
_guimanager.get("chkplast").vw.setLeft((int) (0.88*_100width));
_guimanager.get("chkplast").vw.setWidth((int) ((0.98*_100width)-(0.88*_100width)));
_guimanager.get("chkplast").vw.setTop((int) (_guimanager.get("lblsubcat2").vw.getTop()+_guimanager.get("lblsubcat2").vw.getHeight()));
_guimanager.get("chkplast").vw.setHeight((int) (0.06*_100height));
// The fifth row starts one _scale unit below lblactive's bottom: with _scale 2.0, 234+76+2=312.
// The height expression (A+s+H)-(A+s) cancels to lblactive's height, H=76, so the row is as tall
// as the one above.
_guimanager.get("lblefoodid").vw.setLeft((int) (0.02*_100width));
_guimanager.get("lblefoodid").vw.setWidth((int) ((0.25*_100width)-(_100width*0.02)));
_guimanager.get("lblefoodid").vw.setTop((int) ((_guimanager.get("lblactive").vw.getTop()+_guimanager.get("lblactive").vw.getHeight())+_scale*1.0));
_guimanager.get("lblefoodid").vw.setHeight((int) ((_guimanager.get("lblactive").vw.getTop()+_guimanager.get("lblactive").vw.getHeight())+_scale*1.0+_guimanager.get("lblactive").vw.getHeight()-((_guimanager.get("lblactive").vw.getTop()+_guimanager.get("lblactive").vw.getHeight())+_scale*1.0)));
_guimanager.get("editefoodid").vw.setLeft((int) (0.25*_100width));
_guimanager.get("editefoodid").vw.setWidth((int) ((0.48*_100width)-(0.25*_100width)));
_guimanager.get("editefoodid").vw.setTop((int) ((_guimanager.get("lblactive").vw.getTop()+_guimanager.get("lblactive").vw.getHeight())+_scale*1.0));
_guimanager.get("editefoodid").vw.setHeight((int) ((_guimanager.get("lblactive").vw.getTop()+_guimanager.get("lblactive").vw.getHeight())+_scale*1.0+_guimanager.get("lblactive").vw.getHeight()-((_guimanager.get("lblactive").vw.getTop()+_guimanager.get("lblactive").vw.getHeight())+_scale*1.0)));
_guimanager.get("lblwoltid").vw.setLeft((int) (0.52*_100width));
_guimanager.get("lblwoltid").vw.setWidth((int) ((0.75*_100width)-(0.52*_100width)));
_guimanager.get("lblwoltid").vw.setTop((int) ((_guimanager.get("lblactive").vw.getTop()+_guimanager.get("lblactive").vw.getHeight())+_scale*1.0));
_guimanager.get("lblwoltid").vw.setHeight((int) ((_guimanager.get("lblactive").vw.getTop()+_guimanager.get("lblactive").vw.getHeight())+_scale*1.0+_guimanager.get("lblactive").vw.getHeight()-((_guimanager.get("lblactive").vw.getTop()+_guimanager.get("lblactive").vw.getHeight())+_scale*1.0)));
_guimanager.get("editwoltid").vw.setLeft((int) (0.75*_100width));
_guimanager.get("editwoltid").vw.setWidth((int) ((0.99*_100width)-(0.75*_100width)));
_guimanager.get("editwoltid").vw.setTop((int) ((_guimanager.get("lblactive").vw.getTop()+_guimanager.get("lblactive").vw.getHeight())+_scale*1.0));
_guimanager.get("editwoltid").vw.setHeight((int) ((_guimanager.get("lblactive").vw.getTop()+_guimanager.get("lblactive").vw.getHeight())+_scale*1.0+_guimanager.get("lblactive").vw.getHeight()-((_guimanager.get("lblactive").vw.getTop()+_guimanager.get("lblactive").vw.getHeight())+_scale*1.0)));
// The sixth row is built the same way from the fifth: 312+76+2=390. lblbox chains to the fifth-row
// label, editbox to the fifth-row field, and the right-hand pair to the right-hand pair above,
// each taking that view's height.
_guimanager.get("lblbox").vw.setLeft((int) (0.02*_100width));
_guimanager.get("lblbox").vw.setWidth((int) ((0.25*_100width)-(_100width*0.02)));
_guimanager.get("lblbox").vw.setTop((int) ((_guimanager.get("lblefoodid").vw.getTop()+_guimanager.get("lblefoodid").vw.getHeight())+_scale*1.0));
_guimanager.get("lblbox").vw.setHeight((int) ((_guimanager.get("lblefoodid").vw.getTop()+_guimanager.get("lblefoodid").vw.getHeight())+_scale*1.0+_guimanager.get("lblefoodid").vw.getHeight()-((_guimanager.get("lblefoodid").vw.getTop()+_guimanager.get("lblefoodid").vw.getHeight())+_scale*1.0)));
_guimanager.get("editbox").vw.setLeft((int) (0.25*_100width));
_guimanager.get("editbox").vw.setWidth((int) ((0.48*_100width)-(0.25*_100width)));
_guimanager.get("editbox").vw.setTop((int) ((_guimanager.get("editefoodid").vw.getTop()+_guimanager.get("editefoodid").vw.getHeight())+_scale*1.0));
_guimanager.get("editbox").vw.setHeight((int) ((_guimanager.get("editefoodid").vw.getTop()+_guimanager.get("editefoodid").vw.getHeight())+_scale*1.0+_guimanager.get("editefoodid").vw.getHeight()-((_guimanager.get("editefoodid").vw.getTop()+_guimanager.get("editefoodid").vw.getHeight())+_scale*1.0)));
_guimanager.get("lblhotelizer").vw.setLeft((int) (0.52*_100width));
_guimanager.get("lblhotelizer").vw.setWidth((int) ((0.75*_100width)-(0.52*_100width)));
_guimanager.get("lblhotelizer").vw.setTop((int) ((_guimanager.get("lblwoltid").vw.getTop()+_guimanager.get("lblwoltid").vw.getHeight())+_scale*1.0));
_guimanager.get("lblhotelizer").vw.setHeight((int) ((_guimanager.get("lblwoltid").vw.getTop()+_guimanager.get("lblwoltid").vw.getHeight())+_scale*1.0+_guimanager.get("lblwoltid").vw.getHeight()-((_guimanager.get("lblwoltid").vw.getTop()+_guimanager.get("lblwoltid").vw.getHeight())+_scale*1.0)));
_guimanager.get("edithotelizer").vw.setLeft((int) (0.75*_100width));
_guimanager.get("edithotelizer").vw.setWidth((int) ((0.99*_100width)-(0.75*_100width)));
_guimanager.get("edithotelizer").vw.setTop((int) ((_guimanager.get("editwoltid").vw.getTop()+_guimanager.get("editwoltid").vw.getHeight())+_scale*1.0));
_guimanager.get("edithotelizer").vw.setHeight((int) ((_guimanager.get("editwoltid").vw.getTop()+_guimanager.get("editwoltid").vw.getHeight())+_scale*1.0+_guimanager.get("editwoltid").vw.getHeight()-((_guimanager.get("editwoltid").vw.getTop()+_guimanager.get("editwoltid").vw.getHeight())+_scale*1.0)));
// In portrait the buttons sit side by side instead of stacked. btnsave spans 120 to 360 and
// btncancel 440 to 680, both with top 0.93h=1190.4, truncated to 1190, and height 0.065h=83.2,
// truncated to 83.
_guimanager.get("btnsave").vw.setLeft((int) (0.15*_100width));
_guimanager.get("btnsave").vw.setWidth((int) ((0.45*_100width)-(0.15*_100width)));
_guimanager.get("btnsave").vw.setTop((int) (0.93*_100height));
_guimanager.get("btnsave").vw.setHeight((int) ((0.995*_100height)-(0.93*_100height)));
_guimanager.get("btncancel").vw.setLeft((int) (0.55*_100width));
_guimanager.get("btncancel").vw.setWidth((int) ((0.85*_100width)-(0.55*_100width)));
_guimanager.get("btncancel").vw.setTop((int) (0.93*_100height));
_guimanager.get("btncancel").vw.setHeight((int) ((0.995*_100height)-(0.93*_100height)));
// The first pricing row is at top 0 with height 0.055h=70.4, truncated to 70. lblmydata spans 16
// to 416 and spnmydata 416 to 792.
_guimanager.get("lblmydata").vw.setLeft((int) (0.02*_100width));
_guimanager.get("lblmydata").vw.setWidth((int) ((0.52*_100width)-(_100width*0.02)));
_guimanager.get("lblmydata").vw.setTop((int) (0));
_guimanager.get("lblmydata").vw.setHeight((int) ((0.055*_100height)-0.0));
_guimanager.get("spnmydata").vw.setLeft((int) (0.52*_100width));
_guimanager.get("spnmydata").vw.setWidth((int) ((0.99*_100width)-(0.52*_100width)));
_guimanager.get("spnmydata").vw.setTop((int) (0));
_guimanager.get("spnmydata").vw.setHeight((int) ((0.055*_100height)-0.0));
// The second pricing row starts at lblmydata's bottom, 0+70=70: lblfpa 16 to 120, combofpa 120 to
// 280, lblperc2 280 to 320, lblexairfpa 324 to 540 and comboexairfpa 548 to 788.
_guimanager.get("lblfpa").vw.setLeft((int) (0.02*_100width));
_guimanager.get("lblfpa").vw.setWidth((int) ((0.15*_100width)-(_100width*0.02)));
_guimanager.get("lblfpa").vw.setHeight((int) (0.055*_100height));
_guimanager.get("lblfpa").vw.setTop((int) (_guimanager.get("lblmydata").vw.getTop()+_guimanager.get("lblmydata").vw.getHeight()));
_guimanager.get("combofpa").vw.setLeft((int) (0.15*_100width));
_guimanager.get("combofpa").vw.setWidth((int) ((0.35*_100width)-(0.15*_100width)));
_guimanager.get("combofpa").vw.setHeight((int) (0.055*_100height));
_guimanager.get("combofpa").vw.setTop((int) (_guimanager.get("lblmydata").vw.getTop()+_guimanager.get("lblmydata").vw.getHeight()));
_guimanager.get("lblexairfpa").vw.setLeft((int) (0.405*_100width));
_guimanager.get("lblexairfpa").vw.setWidth((int) ((0.675*_100width)-(0.405*_100width)));
_guimanager.get("lblexairfpa").vw.setHeight((int) (0.055*_100height));
_guimanager.get("lblexairfpa").vw.setTop((int) (_guimanager.get("lblmydata").vw.getTop()+_guimanager.get("lblmydata").vw.getHeight()));
_guimanager.get("comboexairfpa").vw.setLeft((int) (0.685*_100width));
_guimanager.get("comboexairfpa").vw.setWidth((int) ((0.985*_100width)-(0.685*_100width)));
_guimanager.get("comboexairfpa").vw.setHeight((int) (0.055*_100height));
_guimanager.get("comboexairfpa").vw.setTop((int) (_guimanager.get("lblmydata").vw.getTop()+_guimanager.get("lblmydata").vw.getHeight()));
_guimanager.get("lblperc2").vw.setLeft((int) ((0.35*_100width)));
_guimanager.get("lblperc2").vw.setWidth((int) ((0.4*_100width)-0.35*_100width));
_guimanager.get("lblperc2").vw.setHeight((int) (0.055*_100height));
_guimanager.get("lblperc2").vw.setTop((int) (_guimanager.get("lblmydata").vw.getTop()+_guimanager.get("lblmydata").vw.getHeight()));
// The third row starts at lblfpa's bottom, 70+70=140. The height expression (B+0.055h)-B cancels
// to 0.055h, 70.4 truncated to 70. lblsala spans 16 to 240, editsala 240 to 320 and lbleuro1 320
// to 360.
_guimanager.get("lblsala").vw.setLeft((int) (0.02*_100width));
_guimanager.get("lblsala").vw.setWidth((int) ((0.3*_100width)-(_100width*0.02)));
_guimanager.get("lblsala").vw.setTop((int) (_guimanager.get("lblfpa").vw.getTop()+_guimanager.get("lblfpa").vw.getHeight()));
_guimanager.get("lblsala").vw.setHeight((int) ((_guimanager.get("lblfpa").vw.getTop()+_guimanager.get("lblfpa").vw.getHeight())+0.055*_100height-(_guimanager.get("lblfpa").vw.getTop()+_guimanager.get("lblfpa").vw.getHeight())));
_guimanager.get("editsala").vw.setLeft((int) (0.3*_100width));
_guimanager.get("editsala").vw.setWidth((int) ((0.4*_100width)-(0.3*_100width)));
_guimanager.get("editsala").vw.setTop((int) (_guimanager.get("lblfpa").vw.getTop()+_guimanager.get("lblfpa").vw.getHeight()));
_guimanager.get("editsala").vw.setHeight((int) ((_guimanager.get("lblfpa").vw.getTop()+_guimanager.get("lblfpa").vw.getHeight())+0.055*_100height-(_guimanager.get("lblfpa").vw.getTop()+_guimanager.get("lblfpa").vw.getHeight())));
_guimanager.get("lbleuro1").vw.setLeft((int) (0.4*_100width));
_guimanager.get("lbleuro1").vw.setWidth((int) ((0.45*_100width)-(0.4*_100width)));
_guimanager.get("lbleuro1").vw.setTop((int) (_guimanager.get("lblfpa").vw.getTop()+_guimanager.get("lblfpa").vw.getHeight()));
_guimanager.get("lbleuro1").vw.setHeight((int) ((_guimanager.get("lblfpa").vw.getTop()+_guimanager.get("lblfpa").vw.getHeight())+0.055*_100height-(_guimanager.get("lblfpa").vw.getTop()+_guimanager.get("lblfpa").vw.getHeight())));
// The takeaway group shares this row from 0.51w: lbltake 408 to 640, edittakeaway 640 to 720 and
// lbleuro2 720 to 760.
_guimanager.get("lbltake").vw.setLeft((int) (0.51*_100width));
_guimanager.get("lbltake").vw.setWidth((int) ((0.8*_100width)-(0.51*_100width)));
_guimanager.get("lbltake").vw.setTop((int) (_guimanager.get("lblfpa").vw.getTop()+_guimanager.get("lblfpa").vw.getHeight()));
_guimanager.get("lbltake").vw.setHeight((int) ((_guimanager.get("lblfpa").vw.getTop()+_guimanager.get("lblfpa").vw.getHeight())+0.055*_100height-(_guimanager.get("lblfpa").vw.getTop()+_guimanager.get("lblfpa").vw.getHeight())));
_guimanager.get("edittakeaway").vw.setLeft((int) (((0.8*_100width))));
_guimanager.get("edittakeaway").vw.setWidth((int) ((0.9*_100width)-((0.8*_100width))));
_guimanager.get("edittakeaway").vw.setTop((int) (_guimanager.get("lblfpa").vw.getTop()+_guimanager.get("lblfpa").vw.getHeight()));
_guimanager.get("edittakeaway").vw.setHeight((int) ((_guimanager.get("lblfpa").vw.getTop()+_guimanager.get("lblfpa").vw.getHeight())+0.055*_100height-(_guimanager.get("lblfpa").vw.getTop()+_guimanager.get("lblfpa").vw.getHeight())));
_guimanager.get("lbleuro2").vw.setLeft((int) ((0.9*_100width)));
_guimanager.get("lbleuro2").vw.setWidth((int) ((0.95*_100width)-(0.9*_100width)));
_guimanager.get("lbleuro2").vw.setTop((int) (_guimanager.get("lblfpa").vw.getTop()+_guimanager.get("lblfpa").vw.getHeight()));
_guimanager.get("lbleuro2").vw.setHeight((int) ((_guimanager.get("lblfpa").vw.getTop()+_guimanager.get("lblfpa").vw.getHeight())+0.055*_100height-(_guimanager.get("lblfpa").vw.getTop()+_guimanager.get("lblfpa").vw.getHeight())));
// The fourth row starts at lblsala's bottom, 140+70=210, and repeats the sala row's x spans for
// the delivery label, field and lbleuro3.
_guimanager.get("lbldelivery").vw.setLeft((int) (0.02*_100width));
_guimanager.get("lbldelivery").vw.setWidth((int) ((0.3*_100width)-(_100width*0.02)));
_guimanager.get("lbldelivery").vw.setTop((int) (_guimanager.get("lblsala").vw.getTop()+_guimanager.get("lblsala").vw.getHeight()));
_guimanager.get("lbldelivery").vw.setHeight((int) ((_guimanager.get("lblsala").vw.getTop()+_guimanager.get("lblsala").vw.getHeight())+0.055*_100height-(_guimanager.get("lblsala").vw.getTop()+_guimanager.get("lblsala").vw.getHeight())));
_guimanager.get("editdelivery").vw.setLeft((int) (0.3*_100width));
_guimanager.get("editdelivery").vw.setWidth((int) ((0.4*_100width)-(0.3*_100width)));
_guimanager.get("editdelivery").vw.setTop((int) (_guimanager.get("lblsala").vw.getTop()+_guimanager.get("lblsala").vw.getHeight()));
_guimanager.get("editdelivery").vw.setHeight((int) ((_guimanager.get("lblsala").vw.getTop()+_guimanager.get("lblsala").vw.getHeight())+0.055*_100height-(_guimanager.get("lblsala").vw.getTop()+_guimanager.get("lblsala").vw.getHeight())));
_guimanager.get("lbleuro3").vw.setLeft((int) (0.4*_100width));
_guimanager.get("lbleuro3").vw.setWidth((int) ((0.45*_100width)-(0.4*_100width)));
_guimanager.get("lbleuro3").vw.setTop((int) (_guimanager.get("lblsala").vw.getTop()+_guimanager.get("lblsala").vw.getHeight()));
_guimanager.get("lbleuro3").vw.setHeight((int) ((_guimanager.get("lblsala").vw.getTop()+_guimanager.get("lblsala").vw.getHeight())+0.055*_100height-(_guimanager.get("lblsala").vw.getTop()+_guimanager.get("lblsala").vw.getHeight())));
// In pnlshow only x and width change, so tops and heights keep the landscape values tied to
// pnlshow's height. The spans are lblorderappear 16 to 256, editorderappear 256 to 296, lblmeri
// 304 to 552, chkmeri 552 to 592, lblidio 600 to 752 and chkidio 752 to 792.
_guimanager.get("lblorderappear").vw.setLeft((int) (0.02*_100width));
_guimanager.get("lblorderappear").vw.setWidth((int) ((0.32*_100width)-_100width*0.02));
_guimanager.get("editorderappear").vw.setLeft((int) (0.32*_100width));
_guimanager.get("editorderappear").vw.setWidth((int) ((0.37*_100width)-(0.32*_100width)));
_guimanager.get("lblmeri").vw.setLeft((int) (0.38*_100width));
_guimanager.get("lblmeri").vw.setWidth((int) ((0.69*_100width)-(0.38*_100width)));
_guimanager.get("chkmeri").vw.setLeft((int) (0.69*_100width));
_guimanager.get("chkmeri").vw.setWidth((int) ((0.74*_100width)-(0.69*_100width)));
_guimanager.get("lblidio").vw.setLeft((int) (0.75*_100width));
_guimanager.get("lblidio").vw.setWidth((int) ((0.94*_100width)-(0.75*_100width)));
_guimanager.get("chkidio").vw.setLeft((int) (0.94*_100width));
_guimanager.get("chkidio").vw.setWidth((int) ((0.99*_100width)-(0.94*_100width)));
// pnlshow is not resized in portrait, so it keeps its landscape top: 0.74h=947 minus 76, which is
// 871. pnlselections now starts at pnlshow's bottom, 947, and stretches to 0.92h:
// 1177.6-947=230.6, truncated to 230. pnlpricing also keeps its landscape top, 871-294=577, just
// below pnlfields' portrait bottom of 575.
_guimanager.get("pnlselections").vw.setTop((int) ((_guimanager.get("pnlshow").vw.getTop()+_guimanager.get("pnlshow").vw.getHeight())));
_guimanager.get("pnlselections").vw.setHeight((int) ((0.92*_100height)-(_guimanager.get("pnlshow").vw.getTop()+_guimanager.get("pnlshow").vw.getHeight())));
// pnlselections gets three portrait rows. Rows one and two are 0.05h tall, with the first at top
// 12 and height 64 and the second at top 76 and height 64. The third row is 0.06h tall, at top 140
// with height 76, so it ends at 216, inside the panel's 230.
_guimanager.get("lbladdition").vw.setLeft((int) (0.02*_100width));
_guimanager.get("lbladdition").vw.setWidth((int) ((0.25*_100width)-(_100width*0.02)));
_guimanager.get("lbladdition").vw.setTop((int) (0.01*_100height));
_guimanager.get("lbladdition").vw.setHeight((int) ((0.06*_100height)-(0.01*_100height)));
// The first two rows share four columns at w=800: label 16 to 200, checkbox 200 to 280, wide label
// 280 to 740 and checkbox 740 to 792.
_guimanager.get("chkaddition").vw.setLeft((int) (0.25*_100width));
_guimanager.get("chkaddition").vw.setWidth((int) ((0.35*_100width)-(0.25*_100width)));
_guimanager.get("chkaddition").vw.setTop((int) (0.01*_100height));
_guimanager.get("chkaddition").vw.setHeight((int) ((0.06*_100height)-(0.01*_100height)));
_guimanager.get("lblincreaseprice").vw.setLeft((int) (0.35*_100width));
_guimanager.get("lblincreaseprice").vw.setWidth((int) ((0.925*_100width)-(0.35*_100width)));
_guimanager.get("lblincreaseprice").vw.setTop((int) (0.01*_100height));
_guimanager.get("lblincreaseprice").vw.setHeight((int) ((0.06*_100height)-(0.01*_100height)));
_guimanager.get("chkincreaseprice").vw.setLeft((int) ((0.925*_100width)));
_guimanager.get("chkincreaseprice").vw.setWidth((int) ((0.99*_100width)-(0.925*_100width)));
_guimanager.get("chkincreaseprice").vw.setTop((int) (0.01*_100height));
_guimanager.get("chkincreaseprice").vw.setHeight((int) ((0.06*_100height)-(0.01*_100height)));
_guimanager.get("lblbasic").vw.setLeft((int) (0.02*_100width));
_guimanager.get("lblbasic").vw.setWidth((int) ((0.25*_100width)-(_100width*0.02)));
_guimanager.get("lblbasic").vw.setTop((int) (0.06*_100height));
_guimanager.get("lblbasic").vw.setHeight((int) ((0.11*_100height)-(0.06*_100height)));
_guimanager.get("chkbasic").vw.setLeft((int) (0.25*_100width));
_guimanager.get("chkbasic").vw.setWidth((int) ((0.35*_100width)-(0.25*_100width)));
_guimanager.get("chkbasic").vw.setTop((int) (0.06*_100height));
_guimanager.get("chkbasic").vw.setHeight((int) ((0.11*_100height)-(0.06*_100height)));
_guimanager.get("lblreduceprice").vw.setLeft((int) (0.35*_100width));
_guimanager.get("lblreduceprice").vw.setWidth((int) ((0.925*_100width)-(0.35*_100width)));
_guimanager.get("lblreduceprice").vw.setTop((int) (0.06*_100height));
_guimanager.get("lblreduceprice").vw.setHeight((int) ((0.11*_100height)-(0.06*_100height)));
_guimanager.get("chkreduceprice").vw.setLeft((int) ((0.925*_100width)));
_guimanager.get("chkreduceprice").vw.setWidth((int) ((0.99*_100width)-(0.925*_100width)));
_guimanager.get("chkreduceprice").vw.setTop((int) (0.06*_100height));
_guimanager.get("chkreduceprice").vw.setHeight((int) ((0.11*_100height)-(0.06*_100height)));
// The third row holds the change-price group: lblchangeprice 16 to 560, editchangeprice 560 to 640
// and lbleuro4 640 to 680.
_guimanager.get("lblchangeprice").vw.setLeft((int) (0.02*_100width));
_guimanager.get("lblchangeprice").vw.setWidth((int) ((0.7*_100width)-(_100width*0.02)));
_guimanager.get("lblchangeprice").vw.setTop((int) (0.11*_100height));
_guimanager.get("lblchangeprice").vw.setHeight((int) ((0.17*_100height)-(0.11*_100height)));
_guimanager.get("editchangeprice").vw.setLeft((int) (0.7*_100width));
_guimanager.get("editchangeprice").vw.setWidth((int) ((0.8*_100width)-(0.7*_100width)));
_guimanager.get("editchangeprice").vw.setTop((int) (0.11*_100height));
_guimanager.get("editchangeprice").vw.setHeight((int) ((0.17*_100height)-(0.11*_100height)));
_guimanager.get("lbleuro4").vw.setLeft((int) (0.8*_100width));
_guimanager.get("lbleuro4").vw.setWidth((int) ((0.85*_100width)-(0.8*_100width)));
_guimanager.get("lbleuro4").vw.setTop((int) (0.11*_100height));
_guimanager.get("lbleuro4").vw.setHeight((int) ((0.17*_100height)-(0.11*_100height)));
}
}
}
