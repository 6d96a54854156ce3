/*
 * Lays out a settings screen by setting each view's position as fractions of the parent's width
 * and height. The single static method first scales every view. It then gives label and field
 * pairs fixed horizontal columns. Next it branches on orientation to shrink and chain some rows
 * and to place the bottom buttons. Last it places a full-screen input-map overlay, whose children
 * are sized from the overlay panel's own size, and a full-width button at the bottom. Many steps
 * read a left or width set by an earlier step, so the order of the blocks matters.
 */
package poseidon.animamenu.box.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.Map;

public class LS_settingsbox {

    /**
     * Every view is fetched by its lowercase key from views and used through its .vw field, so a
     * missing key throws a NullPointerException partway through, leaving earlier views already
     * moved. width and height are the parent's size, and scale converts dip values to pixels.
     */
    public static void LS_general(BA ba, View container, LayoutValues values, Map parameters,
            Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
            throws Exception {
        // The scale rate is set before scaleAll so that scaleAll uses this rate when it scales the
        // views.
        LayoutBuilder.setScaleRate(0.3);

        LayoutBuilder.scaleAll(views);

        // 10dip margin used inside the custom input map panel
        double margin = scale * 10.0D;


        // Each view's width is computed as right fraction minus left fraction, both unrounded,
        // then truncated. With width 800 this gives label2 left 8 and width (int)(180 - 8) = 172.
        // Truncating left and width separately can leave a one-pixel gap between neighbours.
        ViewWrapper<?> qi1 = views.get("label2").vw;
        qi1.setLeft((int) (width * 0.01D));
        qi1.setWidth((int) (width * 0.225D - width * 0.01D));


        // Field column 0.225 to 0.45 starts exactly where the first label column ends, so each
        // label touches its field.
        qi1 = views.get("txtepon").vw;
        qi1.setLeft((int) (width * 0.225D));
        qi1.setWidth((int) (width * 0.45D - width * 0.225D));


        // Second label column runs from 0.46 to 0.675, leaving a 1% gap after the first field
        // column.
        qi1 = views.get("label1").vw;
        qi1.setLeft((int) (width * 0.46D));
        qi1.setWidth((int) (width * 0.675D - width * 0.46D));


        // The second field column starts at 0.725, which is 5% past the end of its label. The
        // landscape branch later moves this field so it touches its label.
        qi1 = views.get("txttitlos").vw;
        qi1.setLeft((int) (width * 0.725D));
        qi1.setWidth((int) (width * 0.99D - width * 0.725D));


        qi1 = views.get("label4").vw;
        qi1.setLeft((int) (width * 0.01D));
        qi1.setWidth((int) (width * 0.225D - width * 0.01D));


        qi1 = views.get("txtepag").vw;
        qi1.setLeft((int) (width * 0.225D));
        qi1.setWidth((int) (width * 0.45D - width * 0.225D));


        qi1 = views.get("label7").vw;
        qi1.setLeft((int) (width * 0.46D));
        qi1.setWidth((int) (width * 0.675D - width * 0.46D));


        qi1 = views.get("txtafm").vw;
        qi1.setLeft((int) (width * 0.725D));
        qi1.setWidth((int) (width * 0.99D - width * 0.725D));


        qi1 = views.get("label5").vw;
        qi1.setLeft((int) (width * 0.01D));
        qi1.setWidth((int) (width * 0.225D - width * 0.01D));


        qi1 = views.get("txtdie").vw;
        qi1.setLeft((int) (width * 0.225D));
        qi1.setWidth((int) (width * 0.45D - width * 0.225D));


        qi1 = views.get("label17").vw;
        qi1.setLeft((int) (width * 0.46D));
        qi1.setWidth((int) (width * 0.675D - width * 0.46D));


        qi1 = views.get("txtpoli").vw;
        qi1.setLeft((int) (width * 0.725D));
        qi1.setWidth((int) (width * 0.99D - width * 0.725D));


        // In this block only left and width are set, so each row keeps the top and height it had
        // after scaleAll.
        qi1 = views.get("label9").vw;
        qi1.setLeft((int) (width * 0.46D));
        qi1.setWidth((int) (width * 0.675D - width * 0.46D));


        qi1 = views.get("txtdoi").vw;
        qi1.setLeft((int) (width * 0.725D));
        qi1.setWidth((int) (width * 0.99D - width * 0.725D));


        qi1 = views.get("label24").vw;
        qi1.setLeft((int) (width * 0.46D));
        qi1.setWidth((int) (width * 0.675D - width * 0.46D));


        // In the common layout, txtsumvolaio starts right at its label's right edge (0.675) and
        // ends at 0.9, where btngetsym takes the last 9%.
        qi1 = views.get("txtsumvolaio").vw;
        qi1.setLeft((int) (width * 0.675D));
        qi1.setWidth((int) (width * 0.9D - width * 0.675D));


        qi1 = views.get("btngetsym").vw;
        qi1.setLeft((int) (width * 0.9D));
        qi1.setWidth((int) (width * 0.99D - width * 0.9D));


        qi1 = views.get("label10").vw;
        qi1.setLeft((int) (width * 0.01D));
        qi1.setWidth((int) (width * 0.225D - width * 0.01D));


        // txtmydata is wider than the other fields and ends at 0.9. txtmydatakey and txtuid below
        // it end at 0.65.
        qi1 = views.get("txtmydata").vw;
        qi1.setLeft((int) (width * 0.225D));
        qi1.setWidth((int) (width * 0.9D - width * 0.225D));


        qi1 = views.get("label11").vw;
        qi1.setLeft((int) (width * 0.01D));
        qi1.setWidth((int) (width * 0.225D - width * 0.01D));


        qi1 = views.get("txtmydatakey").vw;
        qi1.setLeft((int) (width * 0.225D));
        qi1.setWidth((int) (width * 0.65D - width * 0.225D));


        qi1 = views.get("label20").vw;
        qi1.setLeft((int) (width * 0.01D));
        qi1.setWidth((int) (width * 0.225D - width * 0.01D));


        qi1 = views.get("txtuid").vw;
        qi1.setLeft((int) (width * 0.225D));
        qi1.setWidth((int) (width * 0.65D - width * 0.225D));


        qi1 = views.get("label12").vw;
        qi1.setLeft((int) (width * 0.01D));
        qi1.setWidth((int) (width * 0.225D - width * 0.01D));


        qi1 = views.get("txtypok").vw;
        qi1.setLeft((int) (width * 0.225D));
        qi1.setWidth((int) (width * 0.45D - width * 0.225D));


        qi1 = views.get("label13").vw;
        qi1.setLeft((int) (width * 0.01D));
        qi1.setWidth((int) (width * 0.225D - width * 0.01D));


        qi1 = views.get("txttomeas").vw;
        qi1.setLeft((int) (width * 0.225D));
        qi1.setWidth((int) (width * 0.45D - width * 0.225D));


        qi1 = views.get("label8").vw;
        qi1.setLeft((int) (width * 0.01D));
        qi1.setWidth((int) (width * 0.225D - width * 0.01D));


        qi1 = views.get("txtpassword").vw;
        qi1.setLeft((int) (width * 0.225D));
        qi1.setWidth((int) (width * 0.45D - width * 0.225D));


        qi1 = views.get("label27").vw;
        qi1.setLeft((int) (width * 0.01D));
        qi1.setWidth((int) (width * 0.225D - width * 0.01D));


        qi1 = views.get("txtpassstats").vw;
        qi1.setLeft((int) (width * 0.225D));
        qi1.setWidth((int) (width * 0.45D - width * 0.225D));


        qi1 = views.get("label3").vw;
        qi1.setLeft((int) (width * 0.01D));
        qi1.setWidth((int) (width * 0.225D - width * 0.01D));


        qi1 = views.get("txthour").vw;
        qi1.setLeft((int) (width * 0.225D));
        qi1.setWidth((int) (width * 0.45D - width * 0.225D));


        qi1 = views.get("label6").vw;
        qi1.setLeft((int) (width * 0.01D));
        qi1.setWidth((int) (width * 0.225D - width * 0.01D));


        qi1 = views.get("txtpasadoros").vw;
        qi1.setLeft((int) (width * 0.225D));
        qi1.setWidth((int) (width * 0.45D - width * 0.225D));


        // btnpas sits directly right of txtpasadoros, from 0.45 to 0.55.
        qi1 = views.get("btnpas").vw;
        qi1.setLeft((int) (width * 0.45D));
        qi1.setWidth((int) (width * 0.55D - width * 0.45D));


        qi1 = views.get("label14").vw;
        qi1.setLeft((int) (width * 0.01D));
        qi1.setWidth((int) (width * 0.225D - width * 0.01D));


        qi1 = views.get("txtserverip").vw;
        qi1.setLeft((int) (width * 0.225D));
        qi1.setWidth((int) (width * 0.45D - width * 0.225D));


        qi1 = views.get("label15").vw;
        qi1.setLeft((int) (width * 0.01D));
        qi1.setWidth((int) (width * 0.225D - width * 0.01D));


        qi1 = views.get("txtport").vw;
        qi1.setLeft((int) (width * 0.225D));
        qi1.setWidth((int) (width * 0.45D - width * 0.225D));


        // label16 is widened to 0.305 so the two checkboxes start at its right edge and split
        // 0.305 to 0.695 evenly.
        qi1 = views.get("label16").vw;
        qi1.setLeft((int) (width * 0.01D));
        qi1.setWidth((int) (width * 0.305D - width * 0.01D));


        qi1 = views.get("checkboxprovider").vw;
        qi1.setLeft((int) (width * 0.305D));
        qi1.setWidth((int) (width * 0.5D - width * 0.305D));


        qi1 = views.get("checkboxfor").vw;
        qi1.setLeft((int) (width * 0.5D));
        qi1.setWidth((int) (width * 0.695D - width * 0.5D));


        // The spinner spans 0.31 to 0.7, nearly the same range as the two checkboxes together.
        qi1 = views.get("paroxosspinner").vw;
        qi1.setLeft((int) (width * 0.31D));
        qi1.setWidth((int) (width * 0.7D - width * 0.31D));


        qi1 = views.get("label23").vw;
        qi1.setLeft((int) (width * 0.01D));
        qi1.setWidth((int) (width * 0.225D - width * 0.01D));


        qi1 = views.get("txtbasic").vw;
        qi1.setLeft((int) (width * 0.225D));
        qi1.setWidth((int) (width * 0.45D - width * 0.225D));


        // The boolean is turned into its string form and read back by BA.ObjectToBoolean, so the
        // branch simply follows LANDSCAPE.
        final boolean LANDSCAPE = !LayoutBuilder.isPortrait();
        if (BA.ObjectToBoolean(String.valueOf(LANDSCAPE))) {


            // In landscape each right-hand label is halved and its field is moved to the label's
            // new right edge and shrunk to 90%. With width 1000, label1 goes from left 460 width
            // 215 to width 107, and txttitlos goes from left 725 width 265 to left 567 width 238.
            ViewWrapper<?> ql = views.get("label1").vw;
            ql.setWidth((int) (ql.getWidth() / 2.0D));


            ql = views.get("txttitlos").vw;
            // The left must be read after label1 is halved, otherwise the field would start at the
            // label's old right edge.
            ql.setLeft(views.get("label1").vw.getLeft() + views.get("label1").vw.getWidth());

            // This reads the width set in the common block, so the 0.9 factor applies to that
            // width and not to a fraction of the screen.
            ql.setWidth((int) (views.get("txttitlos").vw.getWidth() * 0.9D));


            ql = views.get("label7").vw;
            ql.setWidth((int) (ql.getWidth() / 2.0D));


            ql = views.get("txtafm").vw;
            ql.setLeft(views.get("label7").vw.getLeft() + views.get("label7").vw.getWidth());

            ql.setWidth((int) (views.get("txtafm").vw.getWidth() * 0.9D));


            ql = views.get("label17").vw;
            ql.setWidth((int) (ql.getWidth() / 2.0D));


            ql = views.get("txtpoli").vw;
            ql.setLeft(views.get("label17").vw.getLeft() + views.get("label17").vw.getWidth());

            ql.setWidth((int) (views.get("txtpoli").vw.getWidth() * 0.9D));


            ql = views.get("label9").vw;
            ql.setWidth((int) (ql.getWidth() / 2.0D));


            ql = views.get("txtdoi").vw;
            ql.setLeft(views.get("label9").vw.getLeft() + views.get("label9").vw.getWidth());

            ql.setWidth((int) (views.get("txtdoi").vw.getWidth() * 0.9D));


            ql = views.get("label24").vw;
            ql.setWidth((int) (ql.getWidth() / 2.0D));


            // This row shrinks further, with the field at 85% and btngetsym at half width. With
            // width 1000, txtsumvolaio goes to left 567 and width (int)(225 * 0.85) = 191, and
            // btngetsym goes to left 758 and width 45.
            ql = views.get("txtsumvolaio").vw;
            ql.setLeft(views.get("label24").vw.getLeft() + views.get("label24").vw.getWidth());

            ql.setWidth((int) (views.get("txtsumvolaio").vw.getWidth() * 0.85D));

            ViewWrapper<?> qi = views.get("btngetsym").vw;
            qi.setLeft(views.get("txtsumvolaio").vw.getLeft() + views.get("txtsumvolaio").vw.getWidth());

            qi.setWidth((int) (views.get("btngetsym").vw.getWidth() / 2.0D));


            // The bottom buttons occupy the band from 92% of the height to the bottom. With height
            // 600 that is top 552 and height 48.
            qi = views.get("btnsave").vw;
            qi.setLeft((int) (width * 0.35D));
            qi.setWidth((int) (width * 0.5D - width * 0.35D));
            qi.setTop((int) (height * 0.92D));
            qi.setHeight((int) (height * 1.0D - height * 0.92D));


            qi = views.get("btncancel").vw;
            qi.setLeft((int) (width * 0.55D));
            qi.setWidth((int) (width * 0.7D - width * 0.55D));
            qi.setTop((int) (height * 0.92D));
            qi.setHeight((int) (height * 1.0D - height * 0.92D));


            qi = views.get("btnxml").vw;
            qi.setLeft((int) (width * 0.01D));
            // btnxml keeps its scaled width and grows by 17% of the screen width (0.18 - 0.01),
            // starting at the left margin.
            qi.setWidth((int) (views.get("btnxml").vw.getWidth() + width * 0.18D - width * 0.01D));
            qi.setTop((int) (height * 0.92D));
            qi.setHeight((int) (height * 1.0D - height * 0.92D));


            qi = views.get("btnpas").vw;
            // Only btnpas's width is halved. Its left stays at 0.45 from the common block.
            qi.setWidth((int) (views.get("btnpas").vw.getWidth() / 2.0D));
        } else {

            // In portrait the label24 row is moved to sit directly below label15, sharing its
            // left. txtsumvolaio and btngetsym then follow on the same top, each starting at the
            // previous view's right edge. Their widths keep the common-block values.
            ViewWrapper<?> qi = views.get("label24").vw;
            qi.setLeft(views.get("label15").vw.getLeft());
            qi.setTop(views.get("label15").vw.getTop() + views.get("label15").vw.getHeight());


            qi = views.get("txtsumvolaio").vw;
            qi.setLeft(views.get("label24").vw.getLeft() + views.get("label24").vw.getWidth());
            qi.setTop(views.get("label24").vw.getTop());


            qi = views.get("btngetsym").vw;
            qi.setLeft(views.get("txtsumvolaio").vw.getLeft() + views.get("txtsumvolaio").vw.getWidth());
            qi.setTop(views.get("label24").vw.getTop());


            // btnsave and btncancel share the band from 94% of the height to the bottom. With
            // width 1000, save spans 10 to 300 and cancel spans 325 to 615.
            qi = views.get("btnsave").vw;
            qi.setLeft((int) (width * 0.01D));
            qi.setWidth((int) (width * 0.3D - width * 0.01D));
            qi.setTop((int) (height * 0.94D));
            qi.setHeight((int) (height * 1.0D - height * 0.94D));


            qi = views.get("btncancel").vw;
            qi.setLeft((int) (width * 0.325D));
            qi.setWidth((int) (width * 0.615D - width * 0.325D));
            qi.setTop((int) (height * 0.94D));
            qi.setHeight((int) (height * 1.0D - height * 0.94D));


            qi = views.get("btnxml").vw;
            qi.setLeft(views.get("btnsave").vw.getLeft());
            // btnxml spans from save's left edge to cancel's right edge, so both buttons must be
            // placed first. In the example above that gives left 10 and width 615 - 10 = 605.
            qi.setWidth(views.get("btncancel").vw.getLeft() + views.get("btncancel").vw.getWidth() - views.get("btnsave").vw.getLeft());
            qi.setTop((int) (height * 0.865D));
            // The band from 0.865 to 0.935 leaves a small gap above the save and cancel band,
            // which starts at 0.94.
            qi.setHeight((int) (height * 0.935D - height * 0.865D));
        }


        // The input-map background covers the whole parent.
        qi1 = views.get("custominputmapbackground").vw;
        qi1.setLeft((int) (width * 0.0D));
        qi1.setWidth((int) (width * 1.0D - width * 0.0D));


        qi1.setTop((int) (height * 0.0D));
        qi1.setHeight((int) (height * 1.0D - height * 0.0D));


        // The panel is inset 2.5% on each side and spans 10% to 90% of the height.
        qi1 = views.get("custominputmappnl").vw;
        qi1.setLeft((int) (width * 0.025D));
        qi1.setWidth((int) (width * 0.975D - width * 0.025D));


        qi1.setTop((int) (height * 0.1D));
        qi1.setHeight((int) (height * 0.9D - height * 0.1D));


        qi1 = views.get("custominputmapscv").vw;
        // The panel's children are sized from the panel's own width and height, so the panel must
        // be set before them. With width 1000 the panel is 950 wide, giving the scroll view left
        // 47 and width (int)(902.5 - 47.5) = 855.
        qi1.setLeft((int) (views.get("custominputmappnl").vw.getWidth() * 0.05D));
        qi1.setWidth((int) (views.get("custominputmappnl").vw.getWidth() * 0.95D - views.get("custominputmappnl").vw.getWidth() * 0.05D));


        qi1.setTop((int) margin);
        // The scroll view starts one margin (10dip times scale) from the panel top and ends at 88%
        // of the panel height. At scale 2 the margin is 20 pixels.
        qi1.setHeight((int) (views.get("custominputmappnl").vw.getHeight() * 0.88D - margin));


        qi1 = views.get("btnsavecustominputmap").vw;
        qi1.setLeft((int) margin);
        qi1.setWidth((int) (views.get("custominputmappnl").vw.getWidth() * 0.45D - margin));


        // Both overlay buttons use 90% to 99% of the panel height. With a panel height of 480 that
        // is top 432 and height (int)(475.2 - 432) = 43.
        qi1.setTop((int) (views.get("custominputmappnl").vw.getHeight() * 0.9D));
        qi1.setHeight((int) (views.get("custominputmappnl").vw.getHeight() * 0.99D - views.get("custominputmappnl").vw.getHeight() * 0.9D));


        qi1 = views.get("btncancelcustominputmap").vw;
        qi1.setLeft((int) (views.get("custominputmappnl").vw.getWidth() * 0.55D));
        // The cancel button runs from 55% of the panel width to one margin short of its right
        // edge, mirroring the save button's margin on the left.
        qi1.setWidth((int) (views.get("custominputmappnl").vw.getWidth() - margin - views.get("custominputmappnl").vw.getWidth() * 0.55D));


        qi1.setTop((int) (views.get("custominputmappnl").vw.getHeight() * 0.9D));
        qi1.setHeight((int) (views.get("custominputmappnl").vw.getHeight() * 0.99D - views.get("custominputmappnl").vw.getHeight() * 0.9D));


        // btnlog is placed after the orientation branch, so it gets the same full-width bottom
        // strip, the lowest 10% of the height, in both orientations.
        qi1 = views.get("btnlog").vw;
        qi1.setLeft(0);
        qi1.setWidth((int) (width * 1.0D - 0.0D));


        qi1.setTop((int) (height * 0.9D));
        qi1.setHeight((int) (height * 1.0D - height * 0.9D));
    }
}
