/*
 * Lays out a category editing form: a panel on the left 65% of the width holds label and
 * text-field pairs, a checkbox and two buttons, while a list fills the rest. Each text field is
 * placed from its label's current left and width, and labels get their tops before the fields copy
 * them. The panel is sized first because later lines compute from its width.
 */
package poseidon.animamenu.box.designerscripts;

import java.util.Map;

public class LS_actaddcat{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues LV, Map customListViewValueBase, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
views.get("pnlbasic").vw.setLeft((int) (0));
views.get("pnlbasic").vw.setTop((int) (0));
views.get("pnlbasic").vw.setHeight((int) (height * 1.0));
views.get("pnlbasic").vw.setWidth((int) (width * 0.65));
// Each text field sits right of its label and fills the rest of the panel
views.get("lbldesc").vw.setTop((int) (height * 0.05));
// A field's left is its label's right edge plus 10, and its width is the panel width minus that
// right edge minus 20, so the field ends 10 short of the panel edge. For example, a 650-wide panel
// and a label at 20 that is 100 wide give left 130 and width 510.
views.get("txtdesc").vw.setLeft((int) ((double) (views.get("lbldesc").vw.getLeft() + views.get("lbldesc").vw.getWidth()) + 10.0));
views.get("txtdesc").vw.setWidth((int) ((double) (views.get("pnlbasic").vw.getWidth() - (views.get("lbldesc").vw.getLeft() + views.get("lbldesc").vw.getWidth())) - 20.0));
views.get("txtdesc").vw.setTop((int) (views.get("lbldesc").vw.getTop()));
views.get("lblforeign").vw.setTop((int) (0.2 * height));
views.get("txtforeign").vw.setLeft((int) ((double) (views.get("lblforeign").vw.getLeft() + views.get("lblforeign").vw.getWidth()) + 10.0));
views.get("txtforeign").vw.setWidth((int) ((double) (views.get("pnlbasic").vw.getWidth() - (views.get("lblforeign").vw.getLeft() + views.get("lblforeign").vw.getWidth())) - 20.0));
views.get("txtforeign").vw.setTop((int) (views.get("lblforeign").vw.getTop()));
views.get("lblprefix").vw.setTop((int) (0.35 * height));
views.get("txtprefix").vw.setTop((int) (views.get("lblprefix").vw.getTop()));
// txtprefix lines up with txtdesc, which must already be placed above, but its width comes from
// lblprefix. Its right edge therefore matches the other fields only when lbldesc and lblprefix end
// at the same x.
views.get("txtprefix").vw.setLeft((int) (views.get("txtdesc").vw.getLeft()));
views.get("txtprefix").vw.setWidth((int) ((double) (views.get("pnlbasic").vw.getWidth() - (views.get("lblprefix").vw.getLeft() + views.get("lblprefix").vw.getWidth())) - 20.0));
views.get("lblsort").vw.setLeft((int) (views.get("lbldesc").vw.getLeft()));
views.get("lblsort").vw.setTop((int) (0.5 * height));
views.get("txtsort").vw.setLeft((int) ((double) (views.get("lblsort").vw.getLeft() + views.get("lblsort").vw.getWidth()) + 10.0));
views.get("txtsort").vw.setTop((int) (views.get("lblsort").vw.getTop()));
views.get("txtsort").vw.setWidth((int) ((double) (views.get("pnlbasic").vw.getWidth() - (views.get("lblsort").vw.getLeft() + views.get("lblsort").vw.getWidth())) - 20.0));
views.get("chkday").vw.setTop((int) (height * 0.65));
views.get("chkday").vw.setLeft((int) ((double) views.get("pnlbasic").vw.getWidth() * 0.05));
views.get("chkday").vw.setWidth((int) ((double) views.get("pnlbasic").vw.getWidth() * 0.95 - (double) views.get("pnlbasic").vw.getWidth() * 0.05));
views.get("btnupdate").vw.setTop((int) (0.93 * height));
views.get("btnupdate").vw.setHeight((int) (0.995 * height - 0.93 * height));
// The buttons take fractions of the whole width, not of the panel: 15-45% and 55-85%, inside the
// bottom 6.5% band of the height.
views.get("btnupdate").vw.setLeft((int) (0.15 * width));
views.get("btnupdate").vw.setWidth((int) (0.45 * width - 0.15 * width));
views.get("btncancel").vw.setTop((int) (0.93 * height));
views.get("btncancel").vw.setHeight((int) (0.995 * height - 0.93 * height));
views.get("btncancel").vw.setLeft((int) (0.55 * width));
views.get("btncancel").vw.setWidth((int) (0.85 * width - 0.55 * width));
// The category list fills the space to the right of the panel
views.get("lstmaincats").vw.setTop((int) (0));
views.get("lstmaincats").vw.setHeight((int) (height * 0.75 - 0.0));
// The list starts at the panel's right edge and takes the remaining width; with width 1000 it gets
// left 650 and width 350.
views.get("lstmaincats").vw.setLeft((int) (views.get("pnlbasic").vw.getLeft() + views.get("pnlbasic").vw.getWidth()));
views.get("lstmaincats").vw.setWidth((int) (width * 1.0 - (double) views.get("pnlbasic").vw.getWidth()));
}
}
