/*
 * Lays out a tab page in two passes. The first pass places a title, a rule, a label column, an
 * input column, a row of three buttons and two bottom buttons. The second pass hides the title,
 * rule, label11, label29, edittext11 and gotoviva, moves title2, grayline2 and the button row up
 * into the places those views held, and fits postable between that row and the bottom buttons.
 * Many views read the top and height of views set earlier, so the order of statements matters.
 * Every name looked up must be in views, or the .vw access throws a NullPointerException.
 */
package poseidon.animamenu.box.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_tab1 {
	
	public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View activity, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map otherScripts, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws java.lang.Exception{
// Scaling runs before any explicit placement, so views whose height is never set here, such as the
// labels, keep the height scaleAll leaves them.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// tab1 is set to the full area, and most later fractions are taken of tab1's width and height.
views.get("tab1").vw.setLeft((int)(0d + width * 0));views.get("tab1").vw.setWidth((int)((width * 1d) - (0d + width * 0)));views.get("tab1").vw.setTop((int)(0d + height * 0));views.get("tab1").vw.setHeight((int)((height * 1d) - (0d + height * 0)));
// With tab1 at 1000 by 2000 and scale 2, title1 gets x 20, width 730, y 10 and height 190.
views.get("title1").vw.setLeft((int)(0d + 10d * scale));views.get("title1").vw.setWidth((int)((0d + views.get("tab1").vw.getWidth() * 0.75) - (0d + 10d * scale)));views.get("title1").vw.setTop((int)(0d + 5d * scale));views.get("title1").vw.setHeight((int)((0d + views.get("tab1").vw.getHeight() * 0.1) - (0d + 5d * scale)));
views.get("grayline").vw.setLeft((int)(0d + 10d * scale));views.get("grayline").vw.setWidth((int)((0d + views.get("tab1").vw.getWidth() * 0.25) - (0d + 10d * scale) - (0d + 10d * scale)));
// The rule's top is 5*scale plus title1's height divided by 1.5 in landscape or by 1.8 in
// portrait. In both branches the height subtraction cancels the title term and leaves 1.5*scale.
// At scale 2 in portrait with title1 height 190, the top is 10 + 105.5, cast to 115, and the
// height is 3.
if (BA.ObjectToBoolean(!((Boolean)anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()))) {
views.get("grayline").vw.setTop((int)(0d + 5d * scale + views.get("title1").vw.getHeight()/1.5));
views.get("grayline").vw.setHeight((int) ((6.5d * scale + views.get("title1").vw.getHeight()/1.5) - (0d + 5d * scale + views.get("title1").vw.getHeight()/1.5)));
}else {
views.get("grayline").vw.setTop((int)(0d + 5d * scale + views.get("title1").vw.getHeight()/1.8));
views.get("grayline").vw.setHeight((int) ((6.5d * scale + views.get("title1").vw.getHeight()/1.8) - (0d + 5d * scale + views.get("title1").vw.getHeight()/1.8)));
};
// The label column spans 2.5% to 33% of the width. Each label stacks on the bottom of the one
// above, and label29 and label2 overlap their predecessor by 5*scale.
views.get("label11").vw.setTop((int)(0d + 40d * scale));
views.get("label11").vw.setLeft((int)(0d + width * 0.025));views.get("label11").vw.setWidth((int)((0d + width * 0.33) - (0d + width * 0.025)));
views.get("label29").vw.setTop((int)(0d + views.get("label11").vw.getTop() + views.get("label11").vw.getHeight() - 5d * scale));
views.get("label29").vw.setLeft((int)(0d + width * 0.025));views.get("label29").vw.setWidth((int)((0d + width * 0.33) - (0d + width * 0.025)));
views.get("label1").vw.setTop((int)(0d + views.get("label29").vw.getTop() + views.get("label29").vw.getHeight()));
views.get("label1").vw.setLeft((int)(0d + width * 0.025));views.get("label1").vw.setWidth((int)((0d + width * 0.33) - (0d + width * 0.025)));
views.get("label2").vw.setTop((int)(0d + views.get("label1").vw.getTop() + views.get("label1").vw.getHeight() - 5d * scale));
views.get("label2").vw.setLeft((int)(0d + width * 0.025));views.get("label2").vw.setWidth((int)((0d + width * 0.33) - (0d + width * 0.025)));
// softposspinner and edittext11 share the input column from 35% to 70% of the width. The spinner
// starts 10*scale above label1's bottom, and edittext11 aligns with label29's top.
views.get("softposspinner").vw.setTop((int)(0d + views.get("label1").vw.getTop() + views.get("label1").vw.getHeight() - 10d * scale));
views.get("softposspinner").vw.setLeft((int)(0d + width * 0.35));views.get("softposspinner").vw.setWidth((int)((0d + width * 0.7) - (0d + width * 0.35)));
views.get("edittext11").vw.setTop((int)(0d + views.get("label29").vw.getTop()));
views.get("edittext11").vw.setLeft((int)(0d + width * 0.35));views.get("edittext11").vw.setWidth((int)((0d + width * 0.7) - (0d + width * 0.35)));
// gotoviva reaches 2% of the height above and below label29, so its height is label29's height
// plus 4% of the height.
views.get("gotoviva").vw.setLeft((int)(0d + width * 0.725));views.get("gotoviva").vw.setWidth((int)((0d + width * 0.99) - (0d + width * 0.725)));
views.get("gotoviva").vw.setTop((int)(0d + views.get("label29").vw.getTop() - 0.02 * height));
views.get("gotoviva").vw.setHeight((int) ((0d + views.get("label29").vw.getTop() + views.get("label29").vw.getHeight() + 0.02d * height) - (0d + views.get("label29").vw.getTop() - 0.02 * height)));
// title2 starts a tenth of tab1's height plus 15*scale below label29 and is 7.5% of tab1's height
// tall. This top is replaced further down.
views.get("title2").vw.setLeft((int)(0d + 10d * scale));views.get("title2").vw.setWidth((int)((0d + views.get("tab1").vw.getWidth() * 0.75) - (0d + 10d * scale)));views.get("title2").vw.setTop((int)(0d + views.get("label29").vw.getTop() + views.get("label29").vw.getHeight() + views.get("tab1").vw.getHeight() * 0.1 + 15d * scale));views.get("title2").vw.setHeight((int)((0d + views.get("label29").vw.getTop() + views.get("label29").vw.getHeight() + views.get("tab1").vw.getHeight() * 0.175 + 15d * scale) - (0d + views.get("label29").vw.getTop() + views.get("label29").vw.getHeight() + views.get("tab1").vw.getHeight() * 0.1 + 15d * scale)));
views.get("grayline2").vw.setLeft((int)(0d + 10d * scale));views.get("grayline2").vw.setWidth((int)((0d + views.get("tab1").vw.getWidth() / 3.5) - (0d + 10d * scale) - (0d + 10d * scale)));
// The branch only shifts grayline2's top: title2's bottom, less title2's height over 4.5 in
// landscape or over 3.2 in portrait, plus 5*scale. Its height works out to grayline's height in
// both cases.
if (BA.ObjectToBoolean(!((Boolean)anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()))) {
views.get("grayline2").vw.setTop((int)(0d + views.get("title2").vw.getTop() + views.get("title2").vw.getHeight() - views.get("title2").vw.getHeight()/4.5 + 5d * scale));
views.get("grayline2").vw.setHeight((int) ((views.get("title2").vw.getTop() + views.get("title2").vw.getHeight() - views.get("title2").vw.getHeight()/4.5 + views.get("grayline").vw.getHeight() + 5d * scale) - (0d + views.get("title2").vw.getTop() + views.get("title2").vw.getHeight() - views.get("title2").vw.getHeight()/4.5 + 5d * scale)));
}else {
views.get("grayline2").vw.setTop((int)(0d + views.get("title2").vw.getTop() + views.get("title2").vw.getHeight() - views.get("title2").vw.getHeight()/3.2 + 5d * scale));
views.get("grayline2").vw.setHeight((int) ((views.get("title2").vw.getTop() + views.get("title2").vw.getHeight() - views.get("title2").vw.getHeight()/3.2 + views.get("grayline").vw.getHeight() + 5d * scale) - (0d + views.get("title2").vw.getTop() + views.get("title2").vw.getHeight() - views.get("title2").vw.getHeight()/3.2 + 5d * scale)));
};
// addpos, editpos and delpos form one row split at 32% and 69% of tab1's width. Each is 60*scale
// tall. Only their tops are moved later, so this height stays.
views.get("addpos").vw.setLeft((int)(0d + 5d * scale));views.get("addpos").vw.setWidth((int)((0d + views.get("tab1").vw.getWidth() * 0.32) - (0d + 5d * scale)));views.get("addpos").vw.setTop((int)(0d + views.get("grayline2").vw.getTop() + views.get("grayline2").vw.getHeight() + 5d * scale));views.get("addpos").vw.setHeight((int)((0d + views.get("grayline2").vw.getTop() + views.get("grayline2").vw.getHeight() + 65d * scale) - (0d + views.get("grayline2").vw.getTop() + views.get("grayline2").vw.getHeight() + 5d * scale)));
views.get("editpos").vw.setLeft((int)(0d + views.get("tab1").vw.getWidth() * 0.32));views.get("editpos").vw.setWidth((int)((0d + views.get("tab1").vw.getWidth() * 0.69) - (0d + views.get("tab1").vw.getWidth() * 0.32)));views.get("editpos").vw.setTop((int)(0d + views.get("grayline2").vw.getTop() + views.get("grayline2").vw.getHeight() + 5d * scale));views.get("editpos").vw.setHeight((int)((0d + views.get("grayline2").vw.getTop() + views.get("grayline2").vw.getHeight() + 65d * scale) - (0d + views.get("grayline2").vw.getTop() + views.get("grayline2").vw.getHeight() + 5d * scale)));
views.get("delpos").vw.setLeft((int)(0d + views.get("tab1").vw.getWidth() * 0.69));views.get("delpos").vw.setWidth((int)((0d + views.get("tab1").vw.getWidth() * 0.99) - (0d + views.get("tab1").vw.getWidth() * 0.69)));views.get("delpos").vw.setTop((int)(0d + views.get("grayline2").vw.getTop() + views.get("grayline2").vw.getHeight() + 5d * scale));views.get("delpos").vw.setHeight((int)((0d + views.get("grayline2").vw.getTop() + views.get("grayline2").vw.getHeight() + 65d * scale) - (0d + views.get("grayline2").vw.getTop() + views.get("grayline2").vw.getHeight() + 5d * scale)));
// button1 and buttoncancel share a band from 92% to 99.5% of tab1's height. button1 runs from
// 10*scale to 45% of the width, and buttoncancel runs from 55% to the width less 10*scale.
views.get("button1").vw.setTop((int)(0d + views.get("tab1").vw.getHeight() * 0.92));views.get("button1").vw.setHeight((int)((0d + views.get("tab1").vw.getHeight() * 0.995) - (0d + views.get("tab1").vw.getHeight() * 0.92)));
views.get("button1").vw.setLeft((int)(0d + 10d * scale));views.get("button1").vw.setWidth((int)((0d + views.get("tab1").vw.getWidth() * 0.45) - (0d + 10d * scale)));
views.get("buttoncancel").vw.setTop((int)(0d + views.get("tab1").vw.getHeight() * 0.92));views.get("buttoncancel").vw.setHeight((int)((0d + views.get("tab1").vw.getHeight() * 0.995) - (0d + views.get("tab1").vw.getHeight() * 0.92)));
views.get("buttoncancel").vw.setLeft((int)(0d + views.get("tab1").vw.getWidth() * 0.55));views.get("buttoncancel").vw.setWidth((int)((0d + views.get("tab1").vw.getWidth() * 1d) - (0d + 10d * scale) - (0d + views.get("tab1").vw.getWidth() * 0.55)));
// Hidden views keep their positions, so the moves below can still read title1, grayline and
// label11.
views.get("title1").vw.setVisible((BA.parseBoolean("false")));
views.get("grayline").vw.setVisible((BA.parseBoolean("false")));
views.get("label11").vw.setVisible((BA.parseBoolean("false")));
views.get("label29").vw.setVisible((BA.parseBoolean("false")));
views.get("edittext11").vw.setVisible((BA.parseBoolean("false")));
views.get("gotoviva").vw.setVisible((BA.parseBoolean("false")));
views.get("title2").vw.setTop((int)(views.get("title1").vw.getTop()));
views.get("grayline2").vw.setTop((int)(views.get("grayline").vw.getTop()));
// With label11 at 40*scale, the row now starts at 42*scale. At scale 2 that is y 84, ending at
// 204.
views.get("addpos").vw.setTop((int)(views.get("label11").vw.getTop() + 2d * scale));
views.get("editpos").vw.setTop((int)(views.get("label11").vw.getTop() + 2d * scale));
views.get("delpos").vw.setTop((int)(views.get("label11").vw.getTop() + 2d * scale));
// postable spans tab1's width less 10*scale on each side. It reads addpos only after addpos was
// moved, so it starts under the moved row and ends at 91.5% of tab1's height, just above button1.
// At height 2000 and scale 2 it runs from 204 to 1830.
views.get("postable").vw.setLeft((int)(0d + 10d * scale));views.get("postable").vw.setWidth((int)(0d + views.get("tab1").vw.getWidth() - (0d + 10d * scale) - (0d + 10d * scale)));
views.get("postable").vw.setTop((int)(0d + views.get("addpos").vw.getTop() + views.get("addpos").vw.getHeight()));views.get("postable").vw.setHeight((int)(0d + views.get("tab1").vw.getHeight() * 0.915 - (0d + views.get("addpos").vw.getTop() + views.get("addpos").vw.getHeight())));

}
}
