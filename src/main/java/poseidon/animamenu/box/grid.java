package poseidon.animamenu.box;

import anywheresoftware.b4a.BA;

/**
 * Grid of buttons stored as buttons[column][row]. Every tag and result string is "column|row",
 * e.g. the third column of the second row gives "2|1".
 */
public class grid extends anywheresoftware.b4a.B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all grid instances; the sub table is loaded only by the first instance that
     * initialises.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        // The BA is built only on the first initialisation; later calls rerun only the class
        // globals.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.grid");

            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", grid.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _meventname = "";
public Object _mcallback = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _mbase = null;
public anywheresoftware.b4a.objects.ButtonWrapper[][] _buttons = null;
public int _columns = 0;
public int _rows = 0;
public int _yscale = 0;
public int _minheight = 0;
public int _basecolor = 0;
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
/**
 * Puts txt into the first free cell in row order (row 0 left to right, then row 1). A cell is free
 * if its button is uninitialised or has empty text. The method returns after one placement; if no
 * cell is free it does nothing.
 */
public String  _addnewpanel(String _txt,anywheresoftware.b4a.objects.drawable.ColorDrawable _cd) throws Exception{
int _i = 0;
int _j = 0;
 //BA.debugLineNum = 62;BA.debugLine="Public Sub AddNewPanel(txt As String, cd As ColorD";
 //BA.debugLineNum = 63;BA.debugLine="For i = 0 To rows - 1";
{
final int step2 = 1;
final int limit2 = (int) (_rows-1);
_i = (int) (0) ;
// The outer loop walks rows and the inner loop walks columns, so indexing is buttons(j, i) with j
// the column.
for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2))  ) {
 //BA.debugLineNum = 64;BA.debugLine="For j = 0 To columns - 1";
{
final int step3 = 1;
final int limit3 = (int) (_columns-1);
_j = (int) (0) ;
for (;(step3 > 0 && _j <= limit3) || (step3 < 0 && _j >= limit3) ;_j = ((int)(0 + _j + step3))  ) {
 //BA.debugLineNum = 65;BA.debugLine="If buttons(j,i).IsInitialized = False Then";
if (_buttons[_j][_i].IsInitialized()==__c.False) {
 //BA.debugLineNum = 66;BA.debugLine="buttons(j, i).Text = txt";
_buttons[_j][_i].setText(BA.ObjectToCharSequence(_txt));
 //BA.debugLineNum = 67;BA.debugLine="buttons(j, i).Tag = j & \"|\" & i";
_buttons[_j][_i].setTag((Object)(BA.NumberToString(_j)+"|"+BA.NumberToString(_i)));
 //BA.debugLineNum = 68;BA.debugLine="buttons(j, i).TextColor = Colors.Black";
_buttons[_j][_i].setTextColor(__c.Colors.Black);
 //BA.debugLineNum = 69;BA.debugLine="buttons(j, i).Background = cd";
_buttons[_j][_i].setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
 //BA.debugLineNum = 70;BA.debugLine="EnableButton(j, i)";
_enablebutton(_j,_i);
 //BA.debugLineNum = 71;BA.debugLine="Return";
if (true) return "";
 }else if(_buttons[_j][_i].getText().equals("")) { 
 //BA.debugLineNum = 72;BA.debugLine="ElseIf buttons(j,i).Text = \"\" Then";
 //BA.debugLineNum = 73;BA.debugLine="buttons(j, i).Text = txt";
_buttons[_j][_i].setText(BA.ObjectToCharSequence(_txt));
 //BA.debugLineNum = 74;BA.debugLine="buttons(j, i).Tag = j & \"|\" & i";
_buttons[_j][_i].setTag((Object)(BA.NumberToString(_j)+"|"+BA.NumberToString(_i)));
 //BA.debugLineNum = 75;BA.debugLine="buttons(j, i).TextColor = Colors.Black";
_buttons[_j][_i].setTextColor(__c.Colors.Black);
 //BA.debugLineNum = 76;BA.debugLine="buttons(j, i).Background = cd";
_buttons[_j][_i].setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
 //BA.debugLineNum = 77;BA.debugLine="EnableButton(j, i)";
_enablebutton(_j,_i);
 //BA.debugLineNum = 78;BA.debugLine="Return";
if (true) return "";
 }}
};
 }
};
 //BA.debugLineNum = 82;BA.debugLine="End Sub";
return "";
}
/**
 * Reports the clicked cell as "column|row" to <EventName>_Clicked on the callback; the string is
 * empty if the sender is not in the current grid.
 */
public String  _btn_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
String _res = "";
 //BA.debugLineNum = 28;BA.debugLine="Private Sub btn_Click";
 //BA.debugLineNum = 29;BA.debugLine="Dim btn As Button = Sender";
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(__c.Sender(ba)));
 //BA.debugLineNum = 30;BA.debugLine="Dim res As String = FindRandC(btn)";
_res = _findrandc(_btn);
 //BA.debugLineNum = 31;BA.debugLine="CallSubNew2(mCallback, mEventName & \"_Clicked\", r";
__c.CallSubNew2(ba,_mcallback,_meventname+"_Clicked",(Object)(_res));
 //BA.debugLineNum = 33;BA.debugLine="End Sub";
return "";
}
/**
 * Same as btn_Click, but raises <EventName>_LongClicked.
 */
public String  _btn_longclick() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
String _res = "";
 //BA.debugLineNum = 35;BA.debugLine="Private Sub btn_longclick";
 //BA.debugLineNum = 36;BA.debugLine="Dim btn As Button = Sender";
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(__c.Sender(ba)));
 //BA.debugLineNum = 37;BA.debugLine="Dim res As String = FindRandC(btn)";
_res = _findrandc(_btn);
 //BA.debugLineNum = 38;BA.debugLine="CallSubNew2(mCallback, mEventName & \"_LongClicked";
__c.CallSubNew2(ba,_mcallback,_meventname+"_LongClicked",(Object)(_res));
 //BA.debugLineNum = 39;BA.debugLine="End Sub";
return "";
}
/**
 * Resize rebuilds every button, so changing the column count clears all texts and tags.
 */
public String  _changecolumns(int _cols) throws Exception{
 //BA.debugLineNum = 214;BA.debugLine="Public Sub ChangeColumns(cols As Int)";
 //BA.debugLineNum = 215;BA.debugLine="columns=cols";
_columns = _cols;
 //BA.debugLineNum = 216;BA.debugLine="Resize";
_resize();
 //BA.debugLineNum = 217;BA.debugLine="End Sub";
return "";
}
/**
 * Grows or shrinks the base to the lowest bottom edge of any descendant view, but never below
 * minheight. Example: 3 rows with a scale of 80 give 240; with minheight 300 the height becomes
 * 300.
 */
public String  _changeheight() throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _cv = null;
int _mytop = 0;
int _i = 0;
anywheresoftware.b4a.BA.IterableList _views = null;
 //BA.debugLineNum = 243;BA.debugLine="Public Sub ChangeHeight";
 //BA.debugLineNum = 245;BA.debugLine="Dim cv As View";
_cv = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
 //BA.debugLineNum = 246;BA.debugLine="Dim myTop As Int = 0";
_mytop = (int) (0);
 //BA.debugLineNum = 247;BA.debugLine="For Each cv As View In mBase.GetAllViewsRecursive";
_views = _mbase.GetAllViewsRecursive();
{
final int step3 = 1;
final int limit3 = (int) (_views.getSize()-1);
_i = (int) (0) ;
for (;(step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ;_i = ((int)(0 + _i + step3))  ) {
_cv = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_views.Get(_i)));
 //BA.debugLineNum = 249;BA.debugLine="If cv.Top + cv.Height>myTop Then";
if (_cv.getTop()+_cv.getHeight()>_mytop) { 
 //BA.debugLineNum = 250;BA.debugLine="myTop = cv.Top + cv.Height";
_mytop = _cv.getTop()+_cv.getHeight();
 };
 }
};
 //BA.debugLineNum = 253;BA.debugLine="mBase.Height = Max(myTop,minheight)";
_mbase.setHeight((int) (__c.Max(_mytop,_minheight)));
 //BA.debugLineNum = 254;BA.debugLine="End Sub";
return "";
}
/**
 * Like ChangeColumns, this rebuilds the grid and loses the current contents.
 */
public String  _changerows(int _myrows) throws Exception{
 //BA.debugLineNum = 219;BA.debugLine="Public Sub ChangeRows(myrows As Int)";
 //BA.debugLineNum = 220;BA.debugLine="rows=myrows";
_rows = _myrows;
 //BA.debugLineNum = 221;BA.debugLine="Resize";
_resize();
 //BA.debugLineNum = 222;BA.debugLine="End Sub";
return "";
}
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 2;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 3;BA.debugLine="Private mEventName As String 'ignore";
_meventname = "";
 //BA.debugLineNum = 4;BA.debugLine="Private mCallBack As Object 'ignore";
_mcallback = new Object();
 //BA.debugLineNum = 5;BA.debugLine="Private mBase As B4XView 'ignore";
_mbase = new anywheresoftware.b4a.objects.B4XViewWrapper();
 //BA.debugLineNum = 6;BA.debugLine="Private buttons() As Button";
_buttons = new anywheresoftware.b4a.objects.ButtonWrapper[(int) (0)][];
{
int d0 = _buttons.length;
for (int i0 = 0;i0 < d0;i0++) {
_buttons[i0] = new anywheresoftware.b4a.objects.ButtonWrapper[(int) (0)];
}
}
;
 //BA.debugLineNum = 7;BA.debugLine="Public columns As Int";
_columns = 0;
 //BA.debugLineNum = 8;BA.debugLine="Public rows As Int";
_rows = 0;
 //BA.debugLineNum = 9;BA.debugLine="Private yScale As Int = 10%y";
_yscale = __c.PerYToCurrent((float) (10),ba);
 //BA.debugLineNum = 10;BA.debugLine="Private minheight As Int";
_minheight = 0;
 //BA.debugLineNum = 11;BA.debugLine="Private basecolor As Int";
_basecolor = 0;
 //BA.debugLineNum = 12;BA.debugLine="End Sub";
return "";
}
/**
 * Hides and disables every button whose text is empty. New buttons have empty text, so right after
 * a build every cell stays hidden until filled.
 */
public String  _cleangrid() throws Exception{
int _i = 0;
int _j = 0;
 //BA.debugLineNum = 134;BA.debugLine="Public Sub CleanGrid";
 //BA.debugLineNum = 135;BA.debugLine="For i= 0 To rows-1";
{
final int step2 = 1;
final int limit2 = (int) (_rows-1);
_i = (int) (0) ;
for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2))  ) {
 //BA.debugLineNum = 136;BA.debugLine="For j= 0 To columns-1";
{
final int step3 = 1;
final int limit3 = (int) (_columns-1);
_j = (int) (0) ;
for (;(step3 > 0 && _j <= limit3) || (step3 < 0 && _j >= limit3) ;_j = ((int)(0 + _j + step3))  ) {
 //BA.debugLineNum = 137;BA.debugLine="If buttons(j,i).Text=\"\" Then";
if (_buttons[_j][_i].getText().equals("")) { 
 //BA.debugLineNum = 138;BA.debugLine="buttons(j,i).visible=False";
_buttons[_j][_i].setVisible(__c.False);
 //BA.debugLineNum = 139;BA.debugLine="buttons(j,i).enabled=False";
_buttons[_j][_i].setEnabled(__c.False);
 };
 }
};
 }
};
 //BA.debugLineNum = 142;BA.debugLine="End Sub";
return "";
}
/**
 * Builds the grid from the designer properties Columns and Rows. Each button is as wide as the
 * base width divided by the column count, truncated. For example, a width of 1000 and 3 columns
 * give 333 pixels, leaving 1 pixel unused.
 */
public String  _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
int _tm = 0;
anywheresoftware.b4a.objects.ButtonWrapper[][] _btns = null;
int _i = 0;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
int _j = 0;
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
 //BA.debugLineNum = 120;BA.debugLine="Public Sub DesignerCreateView (Base As Panel, Lbl A";
 //BA.debugLineNum = 121;BA.debugLine="mBase = Base 'The panel that holds the buttons";
_mbase = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _base.getObject());
 //BA.debugLineNum = 123;BA.debugLine="columns = Props.Get(\"Columns\")";
_columns = (int) (BA.ObjectToNumber(_props.Get((Object)("Columns"))));
 //BA.debugLineNum = 124;BA.debugLine="rows = Props.Get(\"Rows\")";
_rows = (int) (BA.ObjectToNumber(_props.Get((Object)("Rows"))));
 //BA.debugLineNum = 125;BA.debugLine="Dim tm As Int = mBase.Width / columns";
_tm = (int) (_mbase.getWidth()/(double)_columns);
 //BA.debugLineNum = 126;BA.debugLine="Dim btns(columns, rows) As Button";
_btns = new anywheresoftware.b4a.objects.ButtonWrapper[_columns][];
{
int d0 = _btns.length;
for (int i0 = 0;i0 < d0;i0++) {
_btns[i0] = new anywheresoftware.b4a.objects.ButtonWrapper[_rows];
for (int i1 = 0;i1 < _rows;i1++) {
_btns[i0][i1] = new anywheresoftware.b4a.objects.ButtonWrapper();
}
}
};
 //BA.debugLineNum = 128;BA.debugLine="Private cd As ColorDrawable";
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
 //BA.debugLineNum = 129;BA.debugLine="For i = 0 To rows - 1";
{
final int step5 = 1;
final int limit5 = (int) (_rows-1);
_i = (int) (0) ;
for (;(step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5) ;_i = ((int)(0 + _i + step5))  ) {
 //BA.debugLineNum = 130;BA.debugLine="For j = 0 To columns - 1";
{
final int step6 = 1;
final int limit6 = (int) (_columns-1);
_j = (int) (0) ;
for (;(step6 > 0 && _j <= limit6) || (step6 < 0 && _j >= limit6) ;_j = ((int)(0 + _j + step6))  ) {
 //BA.debugLineNum = 131;BA.debugLine="Dim btn As Button";
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLineNum = 132;BA.debugLine="btn.Initialize(\"btn\")";
_btn.Initialize(ba,"btn");
 //BA.debugLineNum = 133;BA.debugLine="cd.Initialize2(Colors.White, 60, 3, Colors.Black";
_cd.Initialize2(__c.Colors.White,(int) (60),(int) (3),__c.Colors.Black);
 //BA.debugLineNum = 134;BA.debugLine="btn.Background = cd";
_btn.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
 //BA.debugLineNum = 135;BA.debugLine="btn.TextColor = Colors.Black";
_btn.setTextColor(__c.Colors.Black);
 //BA.debugLineNum = 137;BA.debugLine="btns(j, i) = btn";
_btns[_j][_i] = _btn;
 //BA.debugLineNum = 138;BA.debugLine="btn.SetLayout(Round(j * tm), Round(i * yScale), R";
_btn.SetLayout((int) (__c.Round(_j*_tm)),(int) (__c.Round(_i*_yscale)),(int) (__c.Round(_tm)),(int) (__c.Round(_yscale)));
 //BA.debugLineNum = 141;BA.debugLine="mBase.AddView(btn , j * tm , i * yScale  , tm,y";
_mbase.AddView((android.view.View)(_btn.getObject()),_j*_tm,_i*_yscale,_tm,_yscale);
 }
};
 }
};
 //BA.debugLineNum = 145;BA.debugLine="buttons = btns 'store the buttons";
_buttons = _btns;
 //BA.debugLineNum = 146;BA.debugLine="CleanGrid";
_cleangrid();
 //BA.debugLineNum = 147;BA.debugLine="End Sub";
return "";
}
public String  _enablebutton(int _j,int _i) throws Exception{
 //BA.debugLineNum = 57;BA.debugLine="Public Sub EnableButton(j As Int, i As Int)";
 //BA.debugLineNum = 58;BA.debugLine="buttons(j,i).Enabled=True";
_buttons[_j][_i].setEnabled(__c.True);
 //BA.debugLineNum = 59;BA.debugLine="buttons(j,i).visible=True";
_buttons[_j][_i].setVisible(__c.True);
 //BA.debugLineNum = 60;BA.debugLine="End Sub";
return "";
}
/**
 * Searches with i as the column and j as the row, so the result is "column|row", matching the
 * tags. Returns an empty string when there is no match.
 */
public String  _findrandc(anywheresoftware.b4a.objects.ButtonWrapper _btn) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
int _i = 0;
int _j = 0;
 //BA.debugLineNum = 41;BA.debugLine="Private Sub FindRandC(btn As Button) As String";
 //BA.debugLineNum = 42;BA.debugLine="Private cd As ColorDrawable";
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
 //BA.debugLineNum = 44;BA.debugLine="For i = 0 To columns - 1";
{
final int step3 = 1;
final int limit3 = (int) (_columns-1);
_i = (int) (0) ;
for (;(step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ;_i = ((int)(0 + _i + step3))  ) {
 //BA.debugLineNum = 45;BA.debugLine="For j = 0 To rows - 1";
{
final int step4 = 1;
final int limit4 = (int) (_rows-1);
_j = (int) (0) ;
for (;(step4 > 0 && _j <= limit4) || (step4 < 0 && _j >= limit4) ;_j = ((int)(0 + _j + step4))  ) {
 //BA.debugLineNum = 46;BA.debugLine="If buttons(i, j).Equals(btn) Then";
if (_buttons[_i][_j].equals((Object)(_btn))) { 
 //BA.debugLineNum = 47;BA.debugLine="Return i & \"|\" & j";
if (true) return BA.NumberToString(_i)+"|"+BA.NumberToString(_j);
 };
 }
};
 }
};
 //BA.debugLineNum = 50;BA.debugLine="Return \"\"";
if (true) return "";
 //BA.debugLineNum = 51;BA.debugLine="End Sub";
return "";
}
public anywheresoftware.b4a.objects.PanelWrapper  _getbase() throws Exception{
 //BA.debugLineNum = 204;BA.debugLine="Public Sub GetBase As Panel";
 //BA.debugLineNum = 205;BA.debugLine="Return mBase";
if (true) return (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_mbase.getObject()));
 //BA.debugLineNum = 206;BA.debugLine="End Sub";
return null;
}
public int  _getcolumns() throws Exception{
 //BA.debugLineNum = 192;BA.debugLine="Public Sub GetColumns As Int";
 //BA.debugLineNum = 193;BA.debugLine="Return columns";
if (true) return _columns;
 //BA.debugLineNum = 194;BA.debugLine="End Sub";
return 0;
}
/**
 * rows * yScale is narrowed to a short, so very tall grids wrap around.
 */
public short  _getheight() throws Exception{
 //BA.debugLineNum = 199;BA.debugLine="Public Sub GetHeight As Short";
 //BA.debugLineNum = 200;BA.debugLine="Return rows * yScale";
if (true) return (short) (_rows*_yscale);
 //BA.debugLineNum = 201;BA.debugLine="End Sub";
return (short) 0;
}
/**
 * Returns the length of the second dimension of buttons, which is the row count of the array. That
 * may differ from the rows field after a change.
 */
public int  _getlabely() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
int _arrlength = 0;
 //BA.debugLineNum = 182;BA.debugLine="Public Sub GetLabelY As Int";
 //BA.debugLineNum = 183;BA.debugLine="Dim r As Reflection";
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
 //BA.debugLineNum = 184;BA.debugLine="r.Target = buttons";
_r.Target = (Object)(_buttons);
 //BA.debugLineNum = 185;BA.debugLine="Dim arrlength As Int = r.TargetRank()(1)";
_arrlength = _r.TargetRank()[(int) (1)];
 //BA.debugLineNum = 186;BA.debugLine="Return arrlength";
if (true) return _arrlength;
 //BA.debugLineNum = 187;BA.debugLine="End Sub";
return 0;
}
/**
 * Takes the column first and then the row.
 */
public anywheresoftware.b4a.objects.ButtonWrapper  _getpane(int _j,int _i) throws Exception{
 //BA.debugLineNum = 150;BA.debugLine="Public Sub GetPane(j As Int, i As Int) As Button";
 //BA.debugLineNum = 151;BA.debugLine="Return buttons(j, i)";
if (true) return _buttons[_j][_i];
 //BA.debugLineNum = 152;BA.debugLine="End Sub";
return null;
}
public int  _getrows() throws Exception{
 //BA.debugLineNum = 196;BA.debugLine="Public Sub GetRows As Int";
 //BA.debugLineNum = 197;BA.debugLine="Return rows";
if (true) return _rows;
 //BA.debugLineNum = 198;BA.debugLine="End Sub";
return 0;
}
/**
 * Takes the column first and then the row, like returnColor.
 */
public String  _highlight(int _i,int _j,int _clr) throws Exception{
 //BA.debugLineNum = 144;BA.debugLine="Public Sub Highlight(i As Int, j As Int, clr As Int";
 //BA.debugLineNum = 145;BA.debugLine="buttons(i, j).Color = clr";
_buttons[_i][_j].setColor(_clr);
 //BA.debugLineNum = 146;BA.debugLine="End Sub";
return "";
}
/**
 * Must be called before any other method; it sets up the BA and resets the class globals.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
 //BA.debugLineNum = 15;BA.debugLine="Public Sub Initialize (Callback As Object, EventNa";
 //BA.debugLineNum = 16;BA.debugLine="mEventName = EventName";
_meventname = _eventname;
 //BA.debugLineNum = 17;BA.debugLine="mCallBack = Callback";
_mcallback = _callback;
 //BA.debugLineNum = 18;BA.debugLine="End Sub";
return "";
}
/**
 * Rebuilds the array with the same column count and the current array row count, then calls
 * Resize, which rebuilds it again from columns and rows.
 */
public String  _removeall() throws Exception{
int _ly = 0;
 //BA.debugLineNum = 210;BA.debugLine="Public Sub RemoveAll";
 //BA.debugLineNum = 211;BA.debugLine="Dim ly As Int = GetLabelY";
_ly = _getlabely();
 //BA.debugLineNum = 212;BA.debugLine="Dim buttons(buttons.Length, ly) As Button";
_buttons = new anywheresoftware.b4a.objects.ButtonWrapper[_buttons.length][];
{
int d0 = _buttons.length;
for (int i0 = 0;i0 < d0;i0++) {
_buttons[i0] = new anywheresoftware.b4a.objects.ButtonWrapper[_ly];
for (int i1 = 0;i1 < _ly;i1++) {
_buttons[i0][i1] = new anywheresoftware.b4a.objects.ButtonWrapper();
}
}
};
 //BA.debugLineNum = 220;BA.debugLine="Resize";
_resize();
 //BA.debugLineNum = 221;BA.debugLine="End Sub";
return "";
}
public String  _removeallcolor() throws Exception{
int _i = 0;
int _j = 0;
 //BA.debugLineNum = 160;BA.debugLine="Public Sub RemoveAllColor";
 //BA.debugLineNum = 161;BA.debugLine="For i = 0 To columns - 1";
{
final int step2 = 1;
final int limit2 = (int) (_columns-1);
_i = (int) (0) ;
for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2))  ) {
 //BA.debugLineNum = 162;BA.debugLine="For j = 0 To rows - 1";
{
final int step3 = 1;
final int limit3 = (int) (_rows-1);
_j = (int) (0) ;
for (;(step3 > 0 && _j <= limit3) || (step3 < 0 && _j >= limit3) ;_j = ((int)(0 + _j + step3))  ) {
 //BA.debugLineNum = 164;BA.debugLine="returnColor(i,j)";
_returncolor(_i,_j);
 }
};
 }
};
 //BA.debugLineNum = 167;BA.debugLine="End Sub";
return "";
}
/**
 * Fills the cells in row order from the list: cell (column j, row i) takes item i*columns+j. For
 * example, with 4 columns, row 1 column 2 takes item 6. Tags become "column|row". When the list
 * runs out, empty cells are hidden.
 */
public String  _replacepanels(anywheresoftware.b4a.objects.collections.List _list) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
int _j = 0;
int _i = 0;
 //BA.debugLineNum = 230;BA.debugLine="Public Sub ReplacePanels(list As List)";
 //BA.debugLineNum = 232;BA.debugLine="Private cd As ColorDrawable";
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
 //BA.debugLineNum = 233;BA.debugLine="cd.Initialize2(basecolor, 60, 3, Colors.Black)";
_cd.Initialize2(_basecolor,(int) (60),(int) (3),__c.Colors.Black);
 //BA.debugLineNum = 234;BA.debugLine="For i = 0 To rows - 1";
{
final int step3 = 1;
final int limit3 = (int) (_rows-1);
_i = (int) (0) ;
for (;(step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ;_i = ((int)(0 + _i + step3))  ) {
 //BA.debugLineNum = 235;BA.debugLine="For j = 0 To columns - 1";
{
final int step4 = 1;
final int limit4 = (int) (_columns-1);
_j = (int) (0) ;
for (;(step4 > 0 && _j <= limit4) || (step4 < 0 && _j >= limit4) ;_j = ((int)(0 + _j + step4))  ) {
 //BA.debugLineNum = 236;BA.debugLine="If (i * columns + j) >= list.Size Then";
if ((_i*_columns+_j)>=_list.getSize()) { 
 //BA.debugLineNum = 237;BA.debugLine="CleanGrid: Exit 'no first positions";
_cleangrid();
// Leaves only the column loop; the row loop goes on to later rows.
break;
 };
 //BA.debugLineNum = 239;BA.debugLine="buttons(j, i).Text = list.Get(i*columns+j)";
_buttons[_j][_i].setText(BA.ObjectToCharSequence(_list.Get(_i*_columns+_j)));
 //BA.debugLineNum = 240;BA.debugLine="buttons(j, i).Tag = j & \"|\" & i";
_buttons[_j][_i].setTag((Object)(BA.NumberToString(_j)+"|"+BA.NumberToString(_i)));
 //BA.debugLineNum = 241;BA.debugLine="EnableButton(j,i)";
_enablebutton(_j,_i);
 }
};
 }
};
 //BA.debugLineNum = 244;BA.debugLine="End Sub";
return "";
}
/**
 * Same as ReplacePanels, but each tag comes from tags at the same index, so tags must be at least
 * as long as list.
 */
public String  _replacepanels2(anywheresoftware.b4a.objects.collections.List _list,anywheresoftware.b4a.objects.collections.List _tags) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
int _j = 0;
int _i = 0;
 //BA.debugLineNum = 247;BA.debugLine="Public Sub ReplacePanels2(list As List, tags As Li";
 //BA.debugLineNum = 249;BA.debugLine="Private cd As ColorDrawable";
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
 //BA.debugLineNum = 250;BA.debugLine="cd.Initialize2(basecolor, 60, 3, Colors.Black)";
_cd.Initialize2(_basecolor,(int) (60),(int) (3),__c.Colors.Black);
 //BA.debugLineNum = 251;BA.debugLine="For i = 0 To rows - 1";
{
final int step3 = 1;
final int limit3 = (int) (_rows-1);
_i = (int) (0) ;
for (;(step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ;_i = ((int)(0 + _i + step3))  ) {
 //BA.debugLineNum = 252;BA.debugLine="For j = 0 To columns - 1";
{
final int step4 = 1;
final int limit4 = (int) (_columns-1);
_j = (int) (0) ;
for (;(step4 > 0 && _j <= limit4) || (step4 < 0 && _j >= limit4) ;_j = ((int)(0 + _j + step4))  ) {
 //BA.debugLineNum = 253;BA.debugLine="If (i * columns + j) >= list.Size Then";
if ((_i*_columns+_j)>=_list.getSize()) { 
 //BA.debugLineNum = 254;BA.debugLine="CleanGrid: Exit 'no first positions";
_cleangrid();
break;
 };
 //BA.debugLineNum = 256;BA.debugLine="buttons(j, i).Text = list.Get(i*columns+j)";
_buttons[_j][_i].setText(BA.ObjectToCharSequence(_list.Get(_i*_columns+_j)));
 //BA.debugLineNum = 257;BA.debugLine="buttons(j, i).Tag = tags.Get(i*columns+j)";
_buttons[_j][_i].setTag(_tags.Get(_i*_columns+_j));
 //BA.debugLineNum = 258;BA.debugLine="EnableButton(j,i)";
_enablebutton(_j,_i);
 }
};
 }
};
 //BA.debugLineNum = 261;BA.debugLine="End Sub";
return "";
}
/**
 * Discards all existing buttons and rebuilds a columns-by-rows grid with basecolor backgrounds.
 * All texts and tags are lost, and every cell ends up hidden by CleanGrid.
 */
public String  _resize() throws Exception{
int _tm = 0;
anywheresoftware.b4a.objects.ButtonWrapper[][] _btns = null;
int _i = 0;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
int _j = 0;
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
 //BA.debugLineNum = 19;BA.debugLine="Private Sub Resize";
 //BA.debugLineNum = 20;BA.debugLine="mBase.RemoveAllViews";
_mbase.RemoveAllViews();
 //BA.debugLineNum = 21;BA.debugLine="Dim tm As Int = mBase.Width / columns";
_tm = (int) (_mbase.getWidth()/(double)_columns);
 //BA.debugLineNum = 22;BA.debugLine="Dim btns(columns, rows) As Button";
_btns = new anywheresoftware.b4a.objects.ButtonWrapper[_columns][];
{
int d0 = _btns.length;
for (int i0 = 0;i0 < d0;i0++) {
_btns[i0] = new anywheresoftware.b4a.objects.ButtonWrapper[_rows];
for (int i1 = 0;i1 < _rows;i1++) {
_btns[i0][i1] = new anywheresoftware.b4a.objects.ButtonWrapper();
}
}
};
 //BA.debugLineNum = 23;BA.debugLine="Private cd As ColorDrawable";
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
 //BA.debugLineNum = 24;BA.debugLine="For j = 0 To columns - 1";
{
final int step4 = 1;
final int limit4 = (int) (_columns-1);
_j = (int) (0) ;
for (;(step4 > 0 && _j <= limit4) || (step4 < 0 && _j >= limit4) ;_j = ((int)(0 + _j + step4))  ) {
 //BA.debugLineNum = 25;BA.debugLine="For i = 0 To rows - 1";
{
final int step5 = 1;
final int limit5 = (int) (_rows-1);
_i = (int) (0) ;
for (;(step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5) ;_i = ((int)(0 + _i + step5))  ) {
 //BA.debugLineNum = 26;BA.debugLine="Dim btn As Button";
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLineNum = 27;BA.debugLine="btn.Initialize(\"btn\")";
_btn.Initialize(ba,"btn");
 //BA.debugLineNum = 28;BA.debugLine="cd.Initialize2(basecolor, 60, 3, Colors.Black)";
_cd.Initialize2(_basecolor,(int) (60),(int) (3),__c.Colors.Black);
 //BA.debugLineNum = 29;BA.debugLine="btn.Background = cd";
_btn.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
 //BA.debugLineNum = 30;BA.debugLine="btn.TextColor = Colors.Black";
_btn.setTextColor(__c.Colors.Black);
 //BA.debugLineNum = 32;BA.debugLine="btns(j, i) = btn";
_btns[_j][_i] = _btn;
 //BA.debugLineNum = 33;BA.debugLine="btn.SetLayout(Round(j * tm), Round(i * yScale), R";
_btn.SetLayout((int) (__c.Round(_j*_tm)),(int) (__c.Round(_i*_yscale)),(int) (__c.Round(_tm)),(int) (__c.Round(_yscale)));
 //BA.debugLineNum = 35;BA.debugLine="mBase.AddView(btn , j * tm , i * yScale  , tm,y";
_mbase.AddView((android.view.View)(_btn.getObject()),_j*_tm,_i*_yscale,_tm,_yscale);
 }
};
 }
};
 //BA.debugLineNum = 38;BA.debugLine="ChangeHeight";
_changeheight();
 //BA.debugLineNum = 39;BA.debugLine="buttons = btns";
_buttons = _btns;
 //BA.debugLineNum = 40;BA.debugLine="CleanGrid";
_cleangrid();
 //BA.debugLineNum = 41;BA.debugLine="End Sub";
return "";
}
/**
 * Takes the column first and then the row; it resets the cell to basecolor.
 */
public String  _returncolor(int _i,int _j) throws Exception{
 //BA.debugLineNum = 155;BA.debugLine="Public Sub returnColor(i As Int, j As Int)";
 //BA.debugLineNum = 156;BA.debugLine="buttons(i, j).Color = basecolor";
_buttons[_i][_j].setColor(_basecolor);
 //BA.debugLineNum = 157;BA.debugLine="End Sub";
return "";
}
public String  _setbase(anywheresoftware.b4a.objects.ConcreteViewWrapper _base) throws Exception{
 //BA.debugLineNum = 208;BA.debugLine="Public Sub SetBase(Base As View)";
 //BA.debugLineNum = 209;BA.debugLine="mBase = Base";
_mbase = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _base.getObject());
 //BA.debugLineNum = 210;BA.debugLine="End Sub";
return "";
}
/**
 * Sets the colour and minimum height, then rebuilds the grid. This clears the contents, and the
 * new colour applies only to the rebuilt buttons.
 */
public String  _setprop(int _clr,int _mnh) throws Exception{
 //BA.debugLineNum = 224;BA.debugLine="Public Sub SetProp(clr As Int, mnh As Int)";
 //BA.debugLineNum = 225;BA.debugLine="basecolor=clr";
_basecolor = _clr;
 //BA.debugLineNum = 226;BA.debugLine="minheight=mnh";
_minheight = _mnh;
 //BA.debugLineNum = 227;BA.debugLine="Resize";
_resize();
 //BA.debugLineNum = 228;BA.debugLine="End Sub";
return "";
}
/**
 * Records the sender and then always reports the sub as not found, so no sub is ever dispatched by
 * name here.
 */
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
