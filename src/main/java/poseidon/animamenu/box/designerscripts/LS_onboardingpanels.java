/*
 * Positions the onboarding screen's views for the given Width, Height and Scale. All views are
 * scaled first. The blank screen then covers the whole area, and the main panel fills the middle
 * 90% of the width and 70% of the height. The remaining views are sized from mainpanel or
 * insidepanel2. Every value is truncated to int, and a view must be sized before a later line
 * reads its width or height.
 */
package poseidon.animamenu.box.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_onboardingpanels {

/**
 * Each lookup must find its name in CurrentProperties, because Map.get returns null for an absent
 * key and reading vw from it throws NullPointerException.
 */
public static void LS_general(BA ba, View rootPanel, LayoutValues lv, Map ChangedDimensions,
Map<String, LayoutBuilder.ViewWrapperAndAnchor> CurrentProperties,
int Width, int Height, float Scale)
throws Exception {
// scaleAll applies the 0.30 rate to every view in the map. The explicit settings below overwrite
// the views they name.
LayoutBuilder.setScaleRate(0.30);
LayoutBuilder.scaleAll(CurrentProperties);
CurrentProperties.get((Object)("blankscreen")).vw.setLeft((int) (0));
CurrentProperties.get((Object)("blankscreen")).vw.setWidth((int) ((Width)*1.0 - (0.0)));
CurrentProperties.get((Object)("blankscreen")).vw.setTop((int) (0));
CurrentProperties.get((Object)("blankscreen")).vw.setHeight((int) ((Height)*1.0 - (0.0)));
// With Width 1000 and Height 2000, mainpanel gets left 50, width 900, top 300 and height 1400.
CurrentProperties.get((Object)("mainpanel")).vw.setLeft((int) ((Width)*0.05));
CurrentProperties.get((Object)("mainpanel")).vw.setWidth((int) ((Width)*0.95-(Width)*0.05));
CurrentProperties.get((Object)("mainpanel")).vw.setTop((int) ((Height)*0.15));
CurrentProperties.get((Object)("mainpanel")).vw.setHeight((int) ((Height)*0.85-(Height)*0.15));
// The added and subtracted -1000 cancel, so graybar's width equals mainpanel's (900 in the
// example) while its left stays at -1000.
CurrentProperties.get((Object)("graybar")).vw.setLeft((int) (-1000));
CurrentProperties.get((Object)("graybar")).vw.setWidth((int) ((CurrentProperties.get((Object)("mainpanel")).vw.getWidth()) + (-1000.0) - (-1000.0)));
// A band 20*Scale tall centred on Height/2. With Height 2000 and Scale 2, its top is 980 and its
// height 40.
CurrentProperties.get((Object)("graybar")).vw.setTop((int) ((Height)*0.5-(10.0*Scale)));
CurrentProperties.get((Object)("graybar")).vw.setHeight((int) ((Height)*0.5+(10.0*Scale)-((Height)*0.5-(10.0*Scale))));
// Copies mainpanel's size, so these lines must come after mainpanel's; left and top are not set
// here.
CurrentProperties.get((Object)("insidepanel")).vw.setWidth(CurrentProperties.get((Object)("mainpanel")).vw.getWidth());
CurrentProperties.get((Object)("insidepanel")).vw.setHeight(CurrentProperties.get((Object)("mainpanel")).vw.getHeight());
CurrentProperties.get((Object)("insidepanel2")).vw.setWidth(CurrentProperties.get((Object)("mainpanel")).vw.getWidth());
CurrentProperties.get((Object)("insidepanel2")).vw.setHeight(CurrentProperties.get((Object)("mainpanel")).vw.getHeight());
// Fills mainpanel's width and the top 75% of its height, e.g. 900 by 1050.
CurrentProperties.get((Object)("mainlabel")).vw.setLeft((int) (0));
CurrentProperties.get((Object)("mainlabel")).vw.setWidth((int) ((CurrentProperties.get((Object)("mainpanel")).vw.getWidth()) - (0)));
CurrentProperties.get((Object)("mainlabel")).vw.setTop((int) (0));
CurrentProperties.get((Object)("mainlabel")).vw.setHeight((int) (((CurrentProperties.get((Object)("mainpanel")).vw.getHeight())*0.75)-(0)));
// Covers the middle half horizontally and 65% to 80% vertically: left 225, width 450, top 910,
// height 210.
CurrentProperties.get((Object)("mainprogress")).vw.setLeft((int) (((CurrentProperties.get((Object)("mainpanel")).vw.getWidth())*0.25)));
CurrentProperties.get((Object)("mainprogress")).vw.setWidth((int) (((CurrentProperties.get((Object)("mainpanel")).vw.getWidth())*0.75)-((CurrentProperties.get((Object)("mainpanel")).vw.getWidth())*0.25)));
CurrentProperties.get((Object)("mainprogress")).vw.setTop((int) (((CurrentProperties.get((Object)("mainpanel")).vw.getHeight())*0.65)));
CurrentProperties.get((Object)("mainprogress")).vw.setHeight((int) (((CurrentProperties.get((Object)("mainpanel")).vw.getHeight())*0.8)-((CurrentProperties.get((Object)("mainpanel")).vw.getHeight())*0.65)));
// Sized from insidepanel2. With width 900, left is (int)837.0 = 837 and width is (int)(899.1 -
// 837) = 62; it runs from 1*Scale down to 9.5% of the height.
CurrentProperties.get((Object)("onboardback")).vw.setLeft((int) (((CurrentProperties.get((Object)("insidepanel2")).vw.getWidth())*0.93)));
CurrentProperties.get((Object)("onboardback")).vw.setWidth((int) (((CurrentProperties.get((Object)("insidepanel2")).vw.getWidth())*0.999)-((CurrentProperties.get((Object)("insidepanel2")).vw.getWidth())*0.93)));
CurrentProperties.get((Object)("onboardback")).vw.setTop((int) (1.0*Scale));
CurrentProperties.get((Object)("onboardback")).vw.setHeight((int) (((CurrentProperties.get((Object)("insidepanel2")).vw.getHeight())*0.095)-(1.0*Scale)));
// Inset 10*Scale on each side, so at Scale 2 the width is 900 - 20 - 20 = 860. It spans 9% to
// 42.5% of the height: top 126, height 469.
CurrentProperties.get((Object)("title")).vw.setLeft((int) (10.0*Scale));
CurrentProperties.get((Object)("title")).vw.setWidth((int) ((CurrentProperties.get((Object)("insidepanel2")).vw.getWidth())-(10.0*Scale)-(10.0*Scale)));
CurrentProperties.get((Object)("title")).vw.setTop((int) ((CurrentProperties.get((Object)("insidepanel2")).vw.getHeight())*0.09));
CurrentProperties.get((Object)("title")).vw.setHeight((int) (((CurrentProperties.get((Object)("insidepanel2")).vw.getHeight())*0.425)-((CurrentProperties.get((Object)("insidepanel2")).vw.getHeight())*0.09)));
// Ends at 40% of the width minus the margin (340 at Scale 2) and spans 47.5% to 57.5% of the
// height: top 665, height 140.
CurrentProperties.get((Object)("emaillabel")).vw.setLeft((int) (10.0*Scale));
CurrentProperties.get((Object)("emaillabel")).vw.setWidth((int) (((CurrentProperties.get((Object)("insidepanel2")).vw.getWidth())*0.4)-(10.0*Scale)));
CurrentProperties.get((Object)("emaillabel")).vw.setTop((int) ((CurrentProperties.get((Object)("insidepanel2")).vw.getHeight())*0.475));
CurrentProperties.get((Object)("emaillabel")).vw.setHeight((int) (((CurrentProperties.get((Object)("insidepanel2")).vw.getHeight())*0.575)-((CurrentProperties.get((Object)("insidepanel2")).vw.getHeight())*0.475)));
// With width 900 and Scale 2, the width is (int)(855 - 20) = 835, the top is 840 and the height
// 210.
CurrentProperties.get((Object)("email")).vw.setLeft((int) (10.0*Scale));
CurrentProperties.get((Object)("email")).vw.setWidth((int) (((CurrentProperties.get((Object)("insidepanel2")).vw.getWidth())*0.95)-(10.0*Scale)));
CurrentProperties.get((Object)("email")).vw.setTop((int) ((CurrentProperties.get((Object)("insidepanel2")).vw.getHeight())*0.6));
CurrentProperties.get((Object)("email")).vw.setHeight((int) (((CurrentProperties.get((Object)("insidepanel2")).vw.getHeight())*0.75)-((CurrentProperties.get((Object)("insidepanel2")).vw.getHeight())*0.6)));
// Fixed 75*Scale square, 150 at Scale 2, set before the centring line reads it back. With top at
// 80% the example gives 1120 and left 450 - 75 = 375.
CurrentProperties.get((Object)("send")).vw.setWidth((int) (75.0*Scale));
CurrentProperties.get((Object)("send")).vw.setHeight((int) (75.0*Scale));
CurrentProperties.get((Object)("send")).vw.setTop((int) (((CurrentProperties.get((Object)("insidepanel2")).vw.getHeight())*0.8)));
// Centre the send button horizontally (half width uses integer division)
CurrentProperties.get((Object)("send")).vw.setLeft((int) (((CurrentProperties.get((Object)("insidepanel2")).vw.getWidth())*0.5)-((CurrentProperties.get((Object)("send")).vw.getWidth())/2)));
}
}
