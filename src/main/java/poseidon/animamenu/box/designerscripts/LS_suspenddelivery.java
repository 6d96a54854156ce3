/*
 * Scales every view by the 0.3 rate, then lays two labels side by side in a strip along the bottom
 * tenth of the area. label7 takes three quarters of the width and lblcards1 takes the last
 * quarter.
 */
package poseidon.animamenu.box.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_suspenddelivery {
	
	public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View activity, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map otherScripts, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws java.lang.Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// With width 400 and height 800, label7 spans x 0 to 300 and lblcards1 spans 300 to 400, both at y
// 720 with height 80.
views.get("label7").vw.setLeft((int)(0d + width * 0));views.get("label7").vw.setWidth((int)((width * 0.75d) - (0d + width * 0)));views.get("label7").vw.setTop((int)(0d + height * 0.90));views.get("label7").vw.setHeight((int)((height * 1d) - (0d + height * 0.9)));
views.get("lblcards1").vw.setLeft((int)(0d + width * 0.75));views.get("lblcards1").vw.setWidth((int)((width * 1d) - (0d + width * 0.75)));views.get("lblcards1").vw.setTop((int)(0d + height * 0.9));views.get("lblcards1").vw.setHeight((int)((height * 1d) - (0d + height * 0.9)));

}
}
