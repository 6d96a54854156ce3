/*
 * Sizes and places a fixed set of named views inside a parent of the given width and height. It
 * looks each view up by name in vaaa and sets its left, top, width and height through its view
 * wrapper. Three panels are laid out first as fractions of the screen, and a five-row,
 * three-column button grid is then fitted inside pnlnumpad. The remaining labels, buttons and
 * images are placed by screen fractions or by the size of a view set earlier. Many statements read
 * a value written by an earlier one, so the order of the assignments is part of the layout.
 */
package poseidon.animamenu.box.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.Map;

/**
 * Holds only a static layout routine and keeps no state between calls.
 */
public class LS_acttameiaki {

    /**
     * Runs one full layout pass. Every name it looks up must be present in vaaa; otherwise the
     * access to the missing entry throws, and the views after it keep their old geometry. Each
     * (int) cast truncates toward zero, so sums of computed sizes can fall a pixel or two short of
     * their panel. The worked screen used below is width 1000, height 720, scale 1, with pnleuros
     * left at 0.
     */
    public static void LS_general(BA ba, View parent, LayoutValues lv, Map scalemap, Map<String, LayoutBuilder.ViewWrapperAndAnchor> vaaa,
                                    int width, int height, float scale) throws Exception{
        // This runs before any size is set; parent, lv and scalemap are not read anywhere in this
        // method.
        LayoutBuilder.setScaleRate(0.3);
        // pnleuros takes 70 percent of the width and the full height, 700 by 720 in the worked
        // screen. Its left is not set here, so pnlnumpad and pnlactions start from whatever left
        // it already has.
        vaaa.get("pnleuros").vw.setWidth((int)(0.7 * width));
        vaaa.get("pnleuros").vw.setHeight((int)(1.00 * height));
        // pnlnumpad fills the top three quarters of the right-hand strip: top 0, height 540.
        vaaa.get("pnlnumpad").vw.setTop((int)(0 * height ));
        vaaa.get("pnlnumpad").vw.setHeight((int)(0.75 * height));
        // Placed flush against the right edge of pnleuros, so pnleuros must be sized first. With
        // left 0 and width 700 this gives 700, and a width of 300 then reaches exactly 1000.
        vaaa.get("pnlnumpad").vw.setLeft((int)(vaaa.get("pnleuros").vw.getLeft()+vaaa.get("pnleuros").vw.getWidth()));
        vaaa.get("pnlnumpad").vw.setWidth((int)(0.30 * width));
        // pnlactions takes the bottom quarter under pnlnumpad: top 540, height 180, with the same
        // left and a width of 300.
        vaaa.get("pnlactions").vw.setTop((int)(0.75 * height));
        vaaa.get("pnlactions").vw.setWidth((int) (0.30*width));
        vaaa.get("pnlactions").vw.setLeft((int)(vaaa.get("pnleuros").vw.getLeft()+vaaa.get("pnleuros").vw.getWidth()));
        vaaa.get("pnlactions").vw.setHeight((int) (0.25*height));
        ///////////////////// NUMPAD ///////////////////////
        vaaa.get("btnclear").vw.setLeft(10);
        // Three columns separated by four 10-pixel gaps share the pad width: (300 - 40) / 3 =
        // 86.67, truncated to 86. The three columns then end at 298 and leave 2 pixels spare.
        vaaa.get("btnclear").vw.setWidth((int)(((double)vaaa.get("pnlnumpad").vw.getWidth()-40.00)/3.00));
        vaaa.get("btnclear").vw.setTop(10);
        // Five rows with six 10-pixel gaps share the pad height: (540 - 60) / 5 = 96.
        vaaa.get("btnclear").vw.setHeight((int)(((double)vaaa.get("pnlnumpad").vw.getHeight()-60.00)/5.00));

        // Each further column starts 10 pixels after the previous button's right edge, giving
        // lefts 10, 106 and 202 for a width of 86. The previous button must be sized before this
        // line runs.
        vaaa.get("btnmoveback").vw.setLeft((int)((double)(vaaa.get("btnclear").vw.getLeft()+
                vaaa.get("btnclear").vw.getWidth())+10.00));
        vaaa.get("btnmoveback").vw.setWidth((int)(((double)vaaa.get("pnlnumpad").vw.getWidth()-40.00)/3.00));
        vaaa.get("btnmoveback").vw.setTop(10);
        vaaa.get("btnmoveback").vw.setHeight((int)(((double)vaaa.get("pnlnumpad").vw.getHeight()-60.00)/5.00));

        vaaa.get("btnremoveelem").vw.setLeft((int)((double)(vaaa.get("btnmoveback").vw.getLeft()+
                vaaa.get("btnmoveback").vw.getWidth())+10.00));
        vaaa.get("btnremoveelem").vw.setWidth((int)(((double)vaaa.get("pnlnumpad").vw.getWidth()-40.00)/3.00));
        vaaa.get("btnremoveelem").vw.setTop(10);
        vaaa.get("btnremoveelem").vw.setHeight((int)(((double)vaaa.get("pnlnumpad").vw.getHeight()-60.00)/5.00));

        vaaa.get("btnnum1").vw.setLeft(10);
        vaaa.get("btnnum1").vw.setWidth((int)(((double)vaaa.get("pnlnumpad").vw.getWidth()-40.00)/3.00));
        // Each row's top is the bottom of a button in the row above plus 10. Rows land at 10, 116,
        // 222, 328 and 434 for a button height of 96, and the last row ends at 530, 10 pixels
        // above the pad's bottom.
        vaaa.get("btnnum1").vw.setTop((int)((double) (vaaa.get("btnclear").vw.getTop()+
                vaaa.get("btnclear").vw.getHeight())+10.00));
        vaaa.get("btnnum1").vw.setHeight((int)(((double)vaaa.get("pnlnumpad").vw.getHeight()-60.00)/5.00));

        vaaa.get("btnnum2").vw.setLeft((int)((double)(vaaa.get("btnnum1").vw.getLeft()+
                vaaa.get("btnnum1").vw.getWidth())+10.00));
        vaaa.get("btnnum2").vw.setWidth((int)(((double)vaaa.get("pnlnumpad").vw.getWidth()-40.00)/3.00));
        vaaa.get("btnnum2").vw.setTop((int)((double) (vaaa.get("btnclear").vw.getTop()+
                vaaa.get("btnclear").vw.getHeight())+10.00));
        vaaa.get("btnnum2").vw.setHeight((int)(((double)vaaa.get("pnlnumpad").vw.getHeight()-60.00)/5.00));

        vaaa.get("btnnum3").vw.setLeft((int)((double)(vaaa.get("btnnum2").vw.getLeft()+
                vaaa.get("btnnum2").vw.getWidth())+10.00));
        vaaa.get("btnnum3").vw.setWidth((int)(((double)vaaa.get("pnlnumpad").vw.getWidth()-40.00)/3.00));
        vaaa.get("btnnum3").vw.setTop((int)((double) (vaaa.get("btnclear").vw.getTop()+
                vaaa.get("btnclear").vw.getHeight())+10.00));
        vaaa.get("btnnum3").vw.setHeight((int)(((double)vaaa.get("pnlnumpad").vw.getHeight()-60.00)/5.00));

        vaaa.get("btnnum4").vw.setLeft(10);
        vaaa.get("btnnum4").vw.setWidth((int)(((double)vaaa.get("pnlnumpad").vw.getWidth()-40.00)/3.00));
        vaaa.get("btnnum4").vw.setTop((int)((double) (vaaa.get("btnnum1").vw.getTop()+
                vaaa.get("btnnum1").vw.getHeight())+10.00));
        vaaa.get("btnnum4").vw.setHeight((int)(((double)vaaa.get("pnlnumpad").vw.getHeight()-60.00)/5.00));

        vaaa.get("btnnum5").vw.setLeft((int)((double)(vaaa.get("btnnum4").vw.getLeft()+
                vaaa.get("btnnum4").vw.getWidth())+10.00));
        vaaa.get("btnnum5").vw.setWidth((int)(((double)vaaa.get("pnlnumpad").vw.getWidth()-40.00)/3.00));
        vaaa.get("btnnum5").vw.setTop((int)((double) (vaaa.get("btnnum1").vw.getTop()+
                vaaa.get("btnnum1").vw.getHeight())+10.00));
        vaaa.get("btnnum5").vw.setHeight((int)(((double)vaaa.get("pnlnumpad").vw.getHeight()-60.00)/5.00));

        vaaa.get("btnnum6").vw.setLeft((int)((double)(vaaa.get("btnnum5").vw.getLeft()+
                vaaa.get("btnnum5").vw.getWidth())+10.00));
        vaaa.get("btnnum6").vw.setWidth((int)(((double)vaaa.get("pnlnumpad").vw.getWidth()-40.00)/3.00));
        vaaa.get("btnnum6").vw.setTop((int)((double) (vaaa.get("btnnum1").vw.getTop()+
                vaaa.get("btnnum1").vw.getHeight())+10.00));
        vaaa.get("btnnum6").vw.setHeight((int)(((double)vaaa.get("pnlnumpad").vw.getHeight()-60.00)/5.00));

        vaaa.get("btnnum7").vw.setLeft(10);
        vaaa.get("btnnum7").vw.setWidth((int)(((double)vaaa.get("pnlnumpad").vw.getWidth()-40.00)/3.00));
        vaaa.get("btnnum7").vw.setTop((int)((double) (vaaa.get("btnnum4").vw.getTop()+
                vaaa.get("btnnum4").vw.getHeight())+10.00));
        vaaa.get("btnnum7").vw.setHeight((int)(((double)vaaa.get("pnlnumpad").vw.getHeight()-60.00)/5.00));

        vaaa.get("btnnum8").vw.setLeft((int)((double)(vaaa.get("btnnum7").vw.getLeft()+
                vaaa.get("btnnum7").vw.getWidth())+10.00));
        vaaa.get("btnnum8").vw.setWidth((int)(((double)vaaa.get("pnlnumpad").vw.getWidth()-40.00)/3.00));
        vaaa.get("btnnum8").vw.setTop((int)((double) (vaaa.get("btnnum4").vw.getTop()+
                vaaa.get("btnnum4").vw.getHeight())+10.00));
        vaaa.get("btnnum8").vw.setHeight((int)(((double)vaaa.get("pnlnumpad").vw.getHeight()-60.00)/5.00));

        vaaa.get("btnnum9").vw.setLeft((int)((double)(vaaa.get("btnnum8").vw.getLeft()+
                vaaa.get("btnnum8").vw.getWidth())+10.00));
        vaaa.get("btnnum9").vw.setWidth((int)(((double)vaaa.get("pnlnumpad").vw.getWidth()-40.00)/3.00));
        vaaa.get("btnnum9").vw.setTop((int)((double) (vaaa.get("btnnum4").vw.getTop()+
                vaaa.get("btnnum4").vw.getHeight())+10.00));
        vaaa.get("btnnum9").vw.setHeight((int)(((double)vaaa.get("pnlnumpad").vw.getHeight()-60.00)/5.00));

        // The fifth row reuses the same three columns, with btnnum0 at the left margin and btncash
        // in the third column.
        vaaa.get("btnnum0").vw.setLeft(10);
        vaaa.get("btnnum0").vw.setWidth((int)(((double)vaaa.get("pnlnumpad").vw.getWidth()-40.00)/3.00));
        vaaa.get("btnnum0").vw.setTop((int)((double) (vaaa.get("btnnum7").vw.getTop()+
                vaaa.get("btnnum7").vw.getHeight())+10.00));
        vaaa.get("btnnum0").vw.setHeight((int)(((double)vaaa.get("pnlnumpad").vw.getHeight()-60.00)/5.00));

        vaaa.get("btnnum00").vw.setLeft((int)((double)(vaaa.get("btnnum0").vw.getLeft()+
                vaaa.get("btnnum0").vw.getWidth())+10.00));
        vaaa.get("btnnum00").vw.setWidth((int)(((double)vaaa.get("pnlnumpad").vw.getWidth()-40.00)/3.00));
        vaaa.get("btnnum00").vw.setTop((int)((double) (vaaa.get("btnnum7").vw.getTop()+
                vaaa.get("btnnum7").vw.getHeight())+10.00));
        vaaa.get("btnnum00").vw.setHeight((int)(((double)vaaa.get("pnlnumpad").vw.getHeight()-60.00)/5.00));

        vaaa.get("btncash").vw.setLeft((int)((double)(vaaa.get("btnnum00").vw.getLeft()+
                vaaa.get("btnnum00").vw.getWidth())+10.00));
        vaaa.get("btncash").vw.setWidth((int)(((double)vaaa.get("pnlnumpad").vw.getWidth()-40.00)/3.00));
        vaaa.get("btncash").vw.setTop((int)((double) (vaaa.get("btnnum7").vw.getTop()+
                vaaa.get("btnnum7").vw.getHeight())+10.00));
        vaaa.get("btncash").vw.setHeight((int)(((double)vaaa.get("pnlnumpad").vw.getHeight()-60.00)/5.00));

        ///////////////////// ACTIONS ///////////////////
        vaaa.get("lblremain").vw.setLeft((int)(0.35 * vaaa.get("pnlactions").vw.getWidth()));
        // lblremain spans 35 to 97 percent of pnlactions' width: left 105 and width 186 for a
        // panel 300 wide.
        vaaa.get("lblremain").vw.setWidth((int)(0.97 * vaaa.get("pnlactions").vw.getWidth() -
                0.35 * vaaa.get("pnlactions").vw.getWidth()));
        // Vertically it covers 55 to 97 percent of pnlactions' height: top 99, height 0.42 × 180 =
        // 75.6, truncated to 75.
        vaaa.get("lblremain").vw.setTop((int)(0.55 * vaaa.get("pnlactions").vw.getHeight()));
        vaaa.get("lblremain").vw.setHeight((int)(0.97 * vaaa.get("pnlactions").vw.getHeight() -
                0.55 * vaaa.get("pnlactions").vw.getHeight()));
        // lblpay is placed by screen fractions rather than by a panel: left 580, width 220, top
        // 0.8875 × 720 = 639, height 0.105 × 720 = 75.6, truncated to 75.
        vaaa.get("lblpay").vw.setLeft((int)(0.58 * width));
        vaaa.get("lblpay").vw.setWidth((int)(0.80 * width -
                0.58 * width));
        vaaa.get("lblpay").vw.setTop((int)(0.8875 * height));
        vaaa.get("lblpay").vw.setHeight((int)(0.9925 * height -
                0.8875 * height));

        vaaa.get("lblprice").vw.setLeft((int)(0.53 * width));
        // The right edge stops 1 percent of the screen height short of pnlactions' left, so
        // pnlactions must be positioned first: 700 - 7.2 - 530 = 162.8, truncated to 162.
        vaaa.get("lblprice").vw.setWidth((int)(vaaa.get("pnlactions").vw.getLeft() - (0.01 * height) -
                0.53 * width));
        // Spans 6 to 26 percent of the height: top 43, height 144.
        vaaa.get("lblprice").vw.setTop((int)(0.06 * height));
        vaaa.get("lblprice").vw.setHeight((int)(0.26 * height -
                0.06 * height));


        // Height is set before top because top is computed from it: 108 - 10 × scale gives 98 at
        // scale 1.
        vaaa.get("lblsum").vw.setHeight((int)((0.15 * height) - (10.00 * scale)));
        // Leaves a margin of 5 × scale below the label: 720 - 98 - 5 = 617, so its bottom is at
        // 715.
        vaaa.get("lblsum").vw.setTop((int)(((double) height - (double) vaaa.get("lblsum").vw.getHeight()) - (5.00 * scale)));
        vaaa.get("lblsum").vw.setLeft((int)(0.336 * width));
        vaaa.get("lblsum").vw.setWidth((int)(0.24 * width));

        vaaa.get("btnexit").vw.setHeight((int)(0.15 * height));
        // Top is the height minus the button's own height, so its bottom sits on the parent's
        // bottom edge: 720 - 108 = 612.
        vaaa.get("btnexit").vw.setTop((int)(((double)height) - (double) vaaa.get("btnexit").vw.getHeight()));
        vaaa.get("btnexit").vw.setWidth((int)(0.16 * width));
        // Left is 0.16 × width minus the width just set: 160 - 160 = 0 in the worked screen.
        vaaa.get("btnexit").vw.setLeft((int)(0.16 * width -
                (double) vaaa.get("btnexit").vw.getWidth()));

        vaaa.get("btnprint").vw.setHeight((int)(0.15 * height));
        vaaa.get("btnprint").vw.setTop((int)(((double)height) - (double) vaaa.get("btnprint").vw.getHeight()));
        vaaa.get("btnprint").vw.setWidth((int)(0.17 * width));
        // The offset subtracts btnexit's width rather than btnprint's own, so btnexit must be
        // sized first. This gives 322.5 - 160 = 162.5, truncated to 162, which leaves 2 pixels
        // after btnexit's right edge at 160.
        vaaa.get("btnprint").vw.setLeft((int)(0.3225 * width -
                (double) vaaa.get("btnexit").vw.getWidth()));

        vaaa.get("lblcash").vw.setHeight((int)(0.05 * height));
        vaaa.get("lblcash").vw.setWidth((int)(0.20 * width));
        vaaa.get("lblcash").vw.setTop((int)(0.05 * height));
        // The left is a fraction of the height, not of the width: 0.05 × 720 = 36, the same as its
        // top.
        vaaa.get("lblcash").vw.setLeft((int)(0.05 * height));

        vaaa.get("btnacc").vw.setWidth((int)(0.10 * width));
        // Height follows the screen width, not its height: 50 for a width of 1000. The top then
        // works out to 720 - 50 = 670, so the button sits on the bottom edge.
        vaaa.get("btnacc").vw.setHeight((int)(0.05 * width));
        vaaa.get("btnacc").vw.setTop((int)((double)height - (double) vaaa.get("btnacc").vw.getHeight()));
        // btnacc starts at one quarter of pnleuros' width (175) and btncan at three quarters
        // (525).
        vaaa.get("btnacc").vw.setLeft((int)(((double) vaaa.get("pnleuros").vw.getWidth())/4.00));

        vaaa.get("btncan").vw.setWidth((int)(0.10 * width));
        vaaa.get("btncan").vw.setHeight((int)(0.05 * width));
        vaaa.get("btncan").vw.setTop((int)((double)height - (double) vaaa.get("btncan").vw.getHeight()));
        vaaa.get("btncan").vw.setLeft((int)((((double) vaaa.get("pnleuros").vw.getWidth())/4.00)*3.00));

        // The five images in this row share top 72 and height 144. Their lefts at 2, 15, 29, 43
        // and 57 percent, with widths of 11 or 12 percent, leave a 2-percent gap between
        // neighbours.
        vaaa.get("img10c").vw.setLeft((int)(0.02 * width));
        vaaa.get("img10c").vw.setWidth((int)(0.11 * width));
        vaaa.get("img10c").vw.setTop((int)(0.10 * height));
        vaaa.get("img10c").vw.setHeight((int)(0.20 * height));

        vaaa.get("img20c").vw.setLeft((int)(0.15 * width));
        vaaa.get("img20c").vw.setWidth((int)(0.12 * width));
        vaaa.get("img20c").vw.setTop((int)(0.10 * height));
        vaaa.get("img20c").vw.setHeight((int)(0.20 * height));

        vaaa.get("img50c").vw.setLeft((int)(0.29 * width));
        vaaa.get("img50c").vw.setWidth((int)(0.12 * width));
        vaaa.get("img50c").vw.setTop((int)(0.10 * height));
        vaaa.get("img50c").vw.setHeight((int)(0.20 * height));

        vaaa.get("img1e").vw.setLeft((int)(0.43 * width));
        vaaa.get("img1e").vw.setWidth((int)(0.12 * width));
        vaaa.get("img1e").vw.setTop((int)(0.10 * height));
        vaaa.get("img1e").vw.setHeight((int)(0.20 * height));

        vaaa.get("img2e").vw.setLeft((int)(0.57 * width));
        vaaa.get("img2e").vw.setWidth((int)(0.11 * width));
        vaaa.get("img2e").vw.setTop((int)(0.10 * height));
        vaaa.get("img2e").vw.setHeight((int)(0.20 * height));

        // Four images form a two-by-two grid, each a quarter of pnleuros' width (175) and as tall
        // as pnlactions (180). Both panels must be sized before this point.
        vaaa.get("img5e").vw.setWidth((int)(((double)vaaa.get("pnleuros").vw.getWidth())/4.00));
        // Centred on the first quarter line: 175 - 87.5 = 87.5, truncated to 87.
        vaaa.get("img5e").vw.setLeft((int)((((double)vaaa.get("pnleuros").vw.getWidth())/4.00) - (((double)
                vaaa.get("img5e").vw.getWidth())/2.00)));
        vaaa.get("img5e").vw.setHeight((int)(vaaa.get("pnlactions").vw.getHeight()));
        // The first grid row is at 0.325 × 720 = 234 and the second at 0.6 × 720 = 432, so the
        // rows end at 414 and 612.
        vaaa.get("img5e").vw.setTop((int)(0.325 * height));

        vaaa.get("img10e").vw.setWidth((int)(((double)vaaa.get("pnleuros").vw.getWidth())/4.00));
        // centred on three quarters of the unrounded euro panel width
        vaaa.get("img10e").vw.setLeft((int)((((0.7 * width)/4.00)*3.00) - (((double)
                vaaa.get("img5e").vw.getWidth())/2.00)));
        vaaa.get("img10e").vw.setHeight((int)(vaaa.get("pnlactions").vw.getHeight()));
        vaaa.get("img10e").vw.setTop((int)(0.325 * height));

        vaaa.get("img20e").vw.setWidth((int)(((double)vaaa.get("pnleuros").vw.getWidth())/4.00));
        vaaa.get("img20e").vw.setLeft((int)((((double)vaaa.get("pnleuros").vw.getWidth())/4.00) - (((double)
                vaaa.get("img20e").vw.getWidth())/2.00)));
        vaaa.get("img20e").vw.setHeight((int)(vaaa.get("pnlactions").vw.getHeight()));
        vaaa.get("img20e").vw.setTop((int)(0.6 * height));

        vaaa.get("img50e").vw.setWidth((int)(((double)vaaa.get("pnleuros").vw.getWidth())/4.00));
        // Same centring as img10e: 525 - 87.5 = 437.5, truncated to 437. For width 1000 the centre
        // equals three quarters of pnleuros' width.
        vaaa.get("img50e").vw.setLeft((int)((((0.7 * width)/4.00)*3.00) - (((double)
                vaaa.get("img50e").vw.getWidth())/2.00)));
        vaaa.get("img50e").vw.setHeight((int)(vaaa.get("pnlactions").vw.getHeight()));
        vaaa.get("img50e").vw.setTop((int)(0.6 * height));

        // small gap relative to screen height, also used next to lblprice
        double priceHt = 0.01 * height;

        // btnminus spans 2.5 to 45 percent of pnlactions' width: left 7, width 0.425 × 300 =
        // 127.5, truncated to 127.
        vaaa.get("btnminus").vw.setLeft((int)(0.025 * vaaa.get("pnlactions").vw.getWidth()));
        vaaa.get("btnminus").vw.setWidth((int)(0.45 * vaaa.get("pnlactions").vw.getWidth() -
                0.025 * vaaa.get("pnlactions").vw.getWidth()));
        // The top is pulled up by priceHt: 0.05 × 180 - 7.2 = 1.8, truncated to 1. With pnlactions
        // a quarter of the height, the top is about 0.0125 × height - 0.01 × height = 0.0025 ×
        // height, so truncation keeps it from going below zero.
        vaaa.get("btnminus").vw.setTop((int)((0.05*vaaa.get("pnlactions").vw.getHeight())-(double)priceHt));
        // The bottom edge lands at half the panel height plus priceHt, 90 + 7.2 = 97.2. The height
        // is therefore 97.2 - 1.8 = 95.4, truncated to 95, which ends just above lblremain's top
        // of 99.
        vaaa.get("btnminus").vw.setHeight((int)(0.5*vaaa.get("pnlactions").vw.getHeight()+(double)priceHt -
                ((0.05*vaaa.get("pnlactions").vw.getHeight())-(double)priceHt)));

        // btnplus mirrors btnminus in the right half, from 55 to 97.5 percent: left 165, width
        // 127, with the same top and height.
        vaaa.get("btnplus").vw.setLeft((int)(0.55 * vaaa.get("pnlactions").vw.getWidth()));
        vaaa.get("btnplus").vw.setWidth((int)(0.975 * vaaa.get("pnlactions").vw.getWidth() -
                0.55 * vaaa.get("pnlactions").vw.getWidth()));
        vaaa.get("btnplus").vw.setTop((int)((0.05*vaaa.get("pnlactions").vw.getHeight())-(double)priceHt));
        vaaa.get("btnplus").vw.setHeight((int)(0.5*vaaa.get("pnlactions").vw.getHeight()+(double)priceHt -
                ((0.05*vaaa.get("pnlactions").vw.getHeight())-(double)priceHt)));
    }
}
