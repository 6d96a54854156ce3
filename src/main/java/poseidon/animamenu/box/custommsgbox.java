/*
 * Shows a message box with up to three buttons over the current activity and hands back which
 * button was chosen, asynchronously. _initialize must run first, because it creates the ba context
 * and stores the colors and text scale that _showmsgbox reads. _showmsgbox loads a layout onto the
 * activity, styles and fills it, and hides any button whose text is empty. It then suspends on a
 * user_input event. Each button tap awaits a short border animation, built from AnimateBorder,
 * _valuefromtimelinear and _drawvalue. It then fades the panel, removes the gray overlay and posts
 * 0, 1 or 2 to User_Input, which resumes _showmsgbox with that answer.
 */
package poseidon.animamenu.box;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class custommsgbox extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by every instance; it is filled from the class's methods on the
     * first initialization and reused for every later BA.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * The BA is created only on the first call per instance. The globals routine runs on every
     * call, though, so calling _initialize again replaces all view wrappers with fresh,
     * uninitialized ones.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.custommsgbox");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode, _class_globals is invoked through reflection with a null argument;
        // otherwise it is raised as the class_globals event through the BA.
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", poseidon.animamenu.box.custommsgbox.class).invoke(this, new Object[] {null});
		} else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * These view wrappers start as empty objects from _class_globals and are used by _showmsgbox only
 * after its layout has been loaded.
 */
public anywheresoftware.b4a.objects.PanelWrapper _grayarea = null;
public anywheresoftware.b4a.objects.LabelWrapper _msgboxcancel = null;
public anywheresoftware.b4a.objects.LabelWrapper _msgboxlabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _msgboxno = null;
public anywheresoftware.b4a.objects.PanelWrapper _msgboxpanel = null;
public anywheresoftware.b4a.objects.LabelWrapper _msgboxyes = null;
public anywheresoftware.b4a.objects.LabelWrapper _msgboxtitle = null;
/**
 * Multiplies the layout's text sizes and the panel border width. For example, 1.5 turns a text
 * size of 14 into 21 and gives a border of (int)(5*1.5) = 7.
 */
public double _mscale = 0;
/**
 * _mcolor1 fills the panel, _mcolor2 is its border color and _mcolor3 is the background of all
 * three buttons.
 */
public int _mcolor1 = 0;
public int _mcolor2 = 0;
public int _mcolor3 = 0;
public b4a.example.dateutils _dateutils = null;
public poseidon.animamenu.box.main _main = null;
public poseidon.animamenu.box.communicate _communicate = null;
public poseidon.animamenu.box.serverservice _serverservice = null;
public poseidon.animamenu.box.actproducts _actproducts = null;
public poseidon.animamenu.box.actpliromi _actpliromi = null;
public poseidon.animamenu.box.invincibleprinter _invincibleprinter = null;
public poseidon.animamenu.box.starter _starter = null;
public poseidon.animamenu.box.actsettings _actsettings = null;
public poseidon.animamenu.box.actwizard _actwizard = null;
public poseidon.animamenu.box.general _general = null;
public poseidon.animamenu.box.possettings _possettings = null;
public poseidon.animamenu.box.actaddprod _actaddprod = null;
public poseidon.animamenu.box.actabout _actabout = null;
public poseidon.animamenu.box.actaddcat _actaddcat = null;
public poseidon.animamenu.box.actaddsales _actaddsales = null;
public poseidon.animamenu.box.actaddtrapezia _actaddtrapezia = null;
public poseidon.animamenu.box.actcallerid _actcallerid = null;
public poseidon.animamenu.box.actdbload _actdbload = null;
public poseidon.animamenu.box.actgpstracking _actgpstracking = null;
public poseidon.animamenu.box.actmasstrapezia _actmasstrapezia = null;
public poseidon.animamenu.box.actmerides _actmerides = null;
public poseidon.animamenu.box.actmsgbox _actmsgbox = null;
public poseidon.animamenu.box.actnewcustomer _actnewcustomer = null;
public poseidon.animamenu.box.actparask _actparask = null;
public poseidon.animamenu.box.actparasks _actparasks = null;
public poseidon.animamenu.box.actpayviva _actpayviva = null;
public poseidon.animamenu.box.actpopup _actpopup = null;
public poseidon.animamenu.box.actpreview _actpreview = null;
public poseidon.animamenu.box.actprinter _actprinter = null;
public poseidon.animamenu.box.actrooms _actrooms = null;
public poseidon.animamenu.box.actsales _actsales = null;
public poseidon.animamenu.box.actselparask _actselparask = null;
public poseidon.animamenu.box.actsettingsprinter _actsettingsprinter = null;
public poseidon.animamenu.box.actsettingssip _actsettingssip = null;
public poseidon.animamenu.box.actshowpel _actshowpel = null;
public poseidon.animamenu.box.actstat _actstat = null;
public poseidon.animamenu.box.actsuspdel _actsuspdel = null;
public poseidon.animamenu.box.acttables _acttables = null;
public poseidon.animamenu.box.acttameiaki _acttameiaki = null;
public poseidon.animamenu.box.acttrapezia _acttrapezia = null;
public poseidon.animamenu.box.gpstracking _gpstracking = null;
public poseidon.animamenu.box.responsecodeinterpreter _responsecodeinterpreter = null;
public poseidon.animamenu.box.servicebox _servicebox = null;
public poseidon.animamenu.box.smalltameiaki _smalltameiaki = null;
public poseidon.animamenu.box.newinst2 _newinst2 = null;
public poseidon.animamenu.box.b4xcollections _b4xcollections = null;
public poseidon.animamenu.box.httputils2service _httputils2service = null;
public poseidon.animamenu.box.xuiviewsutils _xuiviewsutils = null;
//Draws a growing white border around the view over 100 ms
public static class ResumableSub_AnimateBorder extends BA.ResumableSub {
public ResumableSub_AnimateBorder(poseidon.animamenu.box.custommsgbox parent,anywheresoftware.b4a.objects.ConcreteViewWrapper _view) {
this.parent = parent;
this._view = _view;
}
poseidon.animamenu.box.custommsgbox parent;
anywheresoftware.b4a.objects.ConcreteViewWrapper _view;
/**
 * Start time in milliseconds; every frame measures elapsed time from here.
 */
long _n = 0L;
int _duration = 0;
float _start = 0f;
float _tempvalue = 0f;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state before doing its work. A return after Sleep suspends the sub,
    // and the framework calls resume again later, which continues at the stored state.
    while (true) {
        switch (state) {
            case -1:
                anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;
            // The canvas is made on the view itself, so the lines are drawn onto that view's
            // background.
            case 0:
                this.state = 1;
                _n = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
                _duration = (int) (100);
                _start = (float) (0);
                _tempvalue = (float) (0);
                _cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
                _cvs.Initialize(_view.getObject());
                _cvs.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
                break;
            case 1:
                this.state = 4;
                // Keeps animating while less than _duration milliseconds have passed; otherwise it
                // goes to case 4 for the final frame.
                if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()<_n+_duration) { 
                    this.state = 3;
                };
                break;
            case 3:
                this.state = 1;
                // The range is 100 - _start. At 40 ms elapsed this gives 40*100/100 + 0 = 40, so
                // the top and bottom lines cover 40/50 = 80% of the width.
                _tempvalue = parent._valuefromtimelinear((int) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_n),_start,(float) (100-_start),_duration);
                parent._drawvalue(_view,_cvs,_tempvalue);
                // Sleeping 10 ms yields to the message loop between frames. Case 5 then returns to
                // the time check in case 1.
                anywheresoftware.b4a.keywords.Common.Sleep(ba,this,10);
                this.state = 5;
                return;
            case 4:
                this.state = -1;
                // A last draw at 100 makes the border complete even if the last timed frame
                // stopped short. The empty string returned becomes result[0] for the callers' Wait
                // For.
                parent._drawvalue(_view,_cvs,(float) (100));
                anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"");
                return;
            case 5:
                this.state = 1;
                break;
            }
        }
        
    }
}
/**
 * Runs the sub at once until its first Sleep and returns a wrapper that callers can Wait For with
 * the complete event.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper _animateborder(anywheresoftware.b4a.objects.ConcreteViewWrapper _view) throws Exception{
ResumableSub_AnimateBorder rsub = new ResumableSub_AnimateBorder(this,_view);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Resets every view to a new, uninitialized wrapper and zeroes the colors and scale. This is why
 * _initialize must set the colors after innerInitialize has run.
 */
public String  _class_globals() throws Exception{
_grayarea = new anywheresoftware.b4a.objects.PanelWrapper();
_msgboxcancel = new anywheresoftware.b4a.objects.LabelWrapper();
_msgboxlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_msgboxno = new anywheresoftware.b4a.objects.LabelWrapper();
_msgboxpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_msgboxyes = new anywheresoftware.b4a.objects.LabelWrapper();
_msgboxtitle = new anywheresoftware.b4a.objects.LabelWrapper();
_mscale = 0;
_mcolor1 = 0;
_mcolor2 = 0;
_mcolor3 = 0;
return "";
}
/**
 * Draws a rounded rectangle straight through the Android Canvas held by the wrapper, using the
 * same radius on both axes. _fill picks a filled shape or an outline _strokewidth wide.
 */
public String  _drawroundrect(anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvaswrapper,float _l,float _t,float _r,float _b,float _radius,int _c,boolean _fill,float _strokewidth) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _canvas = null;
anywheresoftware.b4j.object.JavaObject _rect = null;
anywheresoftware.b4j.object.JavaObject _paint = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _canvaswrapper);
//The underlying android.graphics.Canvas of the wrapper
_canvas = new anywheresoftware.b4j.object.JavaObject();
_canvas = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.GetField("canvas"));
_rect = new anywheresoftware.b4j.object.JavaObject();
// A null argument list calls the no-argument RectF constructor; its bounds are then set from l, t,
// r and b.
_rect.InitializeNewInstance("android.graphics.RectF",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_rect.RunMethodJO("set",new Object[]{(Object)(_l),(Object)(_t),(Object)(_r),(Object)(_b)});
_paint = new anywheresoftware.b4j.object.JavaObject();
// Flag 1 is Paint.ANTI_ALIAS_FLAG, so the edges are smoothed.
_paint.InitializeNewInstance("android.graphics.Paint",new Object[]{(Object)(1)});
_paint.RunMethodJO("setStrokeWidth",new Object[]{(Object)(_strokewidth)});
_paint.RunMethodJO("setColor",new Object[]{(Object)(_c)});
if (_fill) { 
_paint.RunMethodJO("setStyle",new Object[]{(Object)("FILL")});
 }else {
_paint.RunMethodJO("setStyle",new Object[]{(Object)("STROKE")});
 };
_canvas.RunMethod("drawRoundRect",new Object[]{(Object)(_rect.getObject()),(Object)(_radius),(Object)(_radius),(Object)(_paint.getObject())});
return "";
}
/**
 * n runs from 0 to 100, with lines drawn at stroke width 4 dip. With width 200 and n = 30, t =
 * 200/50*30 = 120, so the top and bottom lines run from x = 40 to x = 160.
 */
public String  _drawvalue(anywheresoftware.b4a.objects.ConcreteViewWrapper _view,anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs,float _n) throws Exception{
int _color = 0;
int _strokewidth = 0;
float _t = 0f;
_color = anywheresoftware.b4a.keywords.Common.Colors.White;
_strokewidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4));
//Top and bottom lines grow from the center until n reaches 50
_t = (float) (_view.getWidth()/(double)50*anywheresoftware.b4a.keywords.Common.Min(50,_n));
_cvs.DrawLine((float) (_view.getWidth()/(double)2-_t/(double)2),(float) (0),(float) (_view.getWidth()/(double)2+_t/(double)2),(float) (0),_color,(float) (_strokewidth));
_cvs.DrawLine((float) (_view.getWidth()/(double)2-_t/(double)2),_view.getHeight(),(float) (_view.getWidth()/(double)2+_t/(double)2),_view.getHeight(),_color,(float) (_strokewidth));
// With height 100 and n = 75, t = 100/50*25 = 50, so each corner gets a 25 px side segment. At n =
// 100 the segments from top and bottom meet at mid-height.
if (_n>50) { 
//Side lines grow from the corners after n passes 50
_t = (float) (_view.getHeight()/(double)50*(_n-50));
_cvs.DrawLine((float) (0),(float) (0),(float) (0),(float) (_t/(double)2),_color,(float) (_strokewidth));
_cvs.DrawLine((float) (0),_view.getHeight(),(float) (0),(float) (_view.getHeight()-_t/(double)2),_color,(float) (_strokewidth));
_cvs.DrawLine(_view.getWidth(),(float) (0),_view.getWidth(),(float) (_t/(double)2),_color,(float) (_strokewidth));
_cvs.DrawLine(_view.getWidth(),_view.getHeight(),_view.getWidth(),(float) (_view.getHeight()-_t/(double)2),_color,(float) (_strokewidth));
 };
// Drawing on the canvas changes the view's bitmap, but it is not shown until the view is
// invalidated.
_view.Invalidate();
return "";
}
/**
 * Gets the BA of the activity currently shown and reads its vg field by reflection, wrapping that
 * layout as an ActivityWrapper. _showmsgbox loads its layout onto the result.
 */
public anywheresoftware.b4a.objects.ActivityWrapper  _getcurrentactivity() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _rm = null;
_rm = new anywheresoftware.b4a.agraham.reflection.Reflection();
_rm.Target = (Object)(_rm.GetActivityBA(ba));
//vg is the B4A internal layout of the activity
return (anywheresoftware.b4a.objects.ActivityWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ActivityWrapper(), (anywheresoftware.b4a.BALayout) _rm.GetField("vg"));
}
public String  _grayarea_click() throws Exception{
//Tapping outside the box closes it like Cancel
_msgboxcancel_click();
return "";
}
/**
 * Must be called before _showmsgbox. c1, c2 and c3 become the panel, border and button colors, and
 * prct becomes the text and border scale.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,int _c1,int _c2,int _c3,double _prct) throws Exception{
innerInitialize(_ba);
_mcolor1 = _c1;
_mcolor2 = _c2;
_mcolor3 = _c3;
_mscale = _prct;
return "";
}
/**
 * Returns right after the animation starts; the fade and the answer follow later, when
 * AnimateBorder completes.
 */
public void  _msgboxcancel_click() throws Exception{
ResumableSub_MsgBoxCancel_Click rsub = new ResumableSub_MsgBoxCancel_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_MsgBoxCancel_Click extends BA.ResumableSub {
public ResumableSub_MsgBoxCancel_Click(poseidon.animamenu.box.custommsgbox parent) {
this.parent = parent;
}
poseidon.animamenu.box.custommsgbox parent;
String _ignore = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;
            case 0:
                this.state = -1;
                // Waits for the complete event of the AnimateBorder sub, which runs on the Cancel
                // label itself.
                anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._animateborder((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(parent._msgboxcancel.getObject()))));
                this.state = 1;
                return;
            case 1:
                this.state = -1;
                // The value is the empty string that AnimateBorder returns; it is not used.
                _ignore = (String) result[0];
                // The fade takes 1000 ms, but the gray overlay is removed right away on the next
                // line.
                parent._msgboxpanel.SetVisibleAnimated(1000,anywheresoftware.b4a.keywords.Common.False);
                //Here I fade away the message box
                parent._grayarea.RemoveView();
                // CallSubDelayed2 posts the call, so User_Input is raised after this handler
                // returns. The Wait For user_input in ShowMsgBox picks it up.
                anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent,"User_Input",(int) (2));
                //The waiting dialog receives 2 for Cancel
                break;
            }
        }
        
    }
}
/**
 * Same flow as Cancel, but the border animates on the No label and the answer posted is 1.
 */
public void  _msgboxno_click() throws Exception{
ResumableSub_MsgBoxNo_Click rsub = new ResumableSub_MsgBoxNo_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_MsgBoxNo_Click extends BA.ResumableSub {
public ResumableSub_MsgBoxNo_Click(poseidon.animamenu.box.custommsgbox parent) {
this.parent = parent;
}
poseidon.animamenu.box.custommsgbox parent;
String _ignore = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;
            case 0:
                this.state = -1;
                anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._animateborder((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(parent._msgboxno.getObject()))));
                this.state = 1;
                return;
            case 1:
                this.state = -1;
                _ignore = (String) result[0];
                parent._msgboxpanel.SetVisibleAnimated(1000,anywheresoftware.b4a.keywords.Common.False);
                parent._grayarea.RemoveView();
                // 1 is the answer for No.
                anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent,"User_Input",(int) (1));
                break;
            }
        }
        
    }
}
/**
 * Same flow as Cancel, but the border animates on the Yes label and the answer posted is 0.
 */
public void  _msgboxyes_click() throws Exception{
ResumableSub_MsgBoxYes_Click rsub = new ResumableSub_MsgBoxYes_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_MsgBoxYes_Click extends BA.ResumableSub {
public ResumableSub_MsgBoxYes_Click(poseidon.animamenu.box.custommsgbox parent) {
this.parent = parent;
}
poseidon.animamenu.box.custommsgbox parent;
String _ignore = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;
            case 0:
                this.state = -1;
                anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._animateborder((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(parent._msgboxyes.getObject()))));
                this.state = 1;
                return;
            case 1:
                this.state = -1;
                _ignore = (String) result[0];
                parent._msgboxpanel.SetVisibleAnimated(1000,anywheresoftware.b4a.keywords.Common.False);
                parent._grayarea.RemoveView();
                // 0 is the answer for Yes.
                anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent,"User_Input",(int) (0));
                break;
            }
        }
        
    }
}
/**
 * Starts the dialog and returns a wrapper whose complete event carries the answer as an int: 0, 1
 * or 2.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper _showmsgbox(String _title,String _info,String _yes,String _no,String _cancel) throws Exception{
ResumableSub_ShowMsgBox rsub = new ResumableSub_ShowMsgBox(this,_title,_info,_yes,_no,_cancel);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_ShowMsgBox extends BA.ResumableSub {
public ResumableSub_ShowMsgBox(poseidon.animamenu.box.custommsgbox parent,String _title,String _info,String _yes,String _no,String _cancel) {
this.parent = parent;
this._title = _title;
this._info = _info;
this._yes = _yes;
this._no = _no;
this._cancel = _cancel;
}
poseidon.animamenu.box.custommsgbox parent;
String _title;
String _info;
String _yes;
String _no;
String _cancel;
int _answer = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;
            case 0:
                this.state = 1;
                // Each call loads the layout again, adding a new set of views to the activity.
                parent._getcurrentactivity().LoadLayout("CustomMsgBoxJim",ba);
                ((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), parent._grayarea.getObject())).SetColorAndBorder(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (200),(int) (105),(int) (105),(int) (105)),(int) (0),(int) (0),(int) (0));
                //For adjusting textsize to screen size
                parent._msgboxlabel.setTextSize((float) (parent._msgboxlabel.getTextSize()*parent._mscale));
                // The sizes come fresh from the newly loaded layout, so the scale is applied once
                // per call. For example, 16 with a scale of 1.25 gives 20.
                parent._msgboxyes.setTextSize((float) (parent._msgboxyes.getTextSize()*parent._mscale));
                parent._msgboxno.setTextSize((float) (parent._msgboxno.getTextSize()*parent._mscale));
                parent._msgboxcancel.setTextSize((float) (parent._msgboxcancel.getTextSize()*parent._mscale));
                ((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), parent._msgboxpanel.getObject())).SetColorAndBorder(parent._mcolor1,(int) (5*parent._mscale),parent._mcolor2,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
                //Button background colors
                parent._msgboxyes.setColor(parent._mcolor3);
                parent._msgboxno.setColor(parent._mcolor3);
                parent._msgboxcancel.setColor(parent._mcolor3);
                // The title, message and Yes texts are always set, and Yes is never hidden.
                parent._msgboxtitle.setText(BA.ObjectToCharSequence(_title));
                parent._msgboxlabel.setText(BA.ObjectToCharSequence(_info));
                parent._msgboxyes.setText(BA.ObjectToCharSequence(_yes));
                break;

            case 1:
                //An empty text hides the No button
                this.state = 6;
                // _no must not be null, because equals is called on it; pass "" to hide the
                // button.
                if (_no.equals("")==false) { 
                    this.state = 3;
                }
                else {
                    this.state = 5;
                }
                break;

            case 3:
                this.state = 6;
                parent._msgboxno.setText(BA.ObjectToCharSequence(_no));
                break;

            case 5:
                this.state = 6;
                parent._msgboxno.setVisible(anywheresoftware.b4a.keywords.Common.False);
                break;
            case 6:
                //An empty text hides the Cancel button
                this.state = 11;
                // _cancel must not be null either, since equals is called on it.
                if (_cancel.equals("")==false) { 
                    this.state = 8;
                }
                else {
                    this.state = 10;
                }
                break;

            case 8:
                this.state = 11;
                parent._msgboxcancel.setText(BA.ObjectToCharSequence(_cancel));
                break;

            case 10:
                this.state = 11;
                parent._msgboxcancel.setVisible(anywheresoftware.b4a.keywords.Common.False);
                break;

            case 11:
                this.state = -1;
                // With a null sender, any User_Input raised on this instance resumes the sub,
                // whichever button posted it.
                anywheresoftware.b4a.keywords.Common.WaitFor("user_input", ba, this, null);
                this.state = 12;
                return;
            case 12:
                this.state = -1;
                // The posted int arrives boxed as an Integer in result[0].
                _answer = (Integer) result[0];
                //answer is 0 for Yes, 1 for No, 2 for Cancel
                anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_answer);return;
            }
        }
        
    }
}
/**
 * A linear ramp from _minvalue, where _maxvalue is the size of the range rather than its end. At
 * 70 of 100 ms with min 0 and max 100 the result is 70. A _duration of 0 divides by 0.0 and gives
 * Infinity instead of throwing.
 */
public float  _valuefromtimelinear(int _elapsedtime,float _minvalue,float _maxvalue,int _duration) throws Exception{
return (float) ((_maxvalue*_elapsedtime)/(double)(_duration*1.0)+_minvalue);
}
/**
 * Empty; the click subs receive complete through their Wait For calls, not here.
 */
public void  _complete(String _animationname) throws Exception{
}
/**
 * Taps on the box panel itself do nothing.
 */
public String  _msgboxpanel_click() throws Exception{
return "";
}
/**
 * Empty; the answer is taken by the Wait For in ShowMsgBox.
 */
public void  _user_input(int _answer) throws Exception{
}

/**
 * Stores the sender in the thread's holder and reports SubNotFound for every sub name.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
