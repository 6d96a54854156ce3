/*
 * Applies the 0.30 scale rate and scales every view with scaleAll; no view is positioned
 * individually, so the message box keeps its proportionally scaled designer layout.
 */
package poseidon.animamenu.box.designerscripts;

public class LS_actmsgboxlayout 
{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel,anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _GlobalMap, java.util.Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.30);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
}
}
