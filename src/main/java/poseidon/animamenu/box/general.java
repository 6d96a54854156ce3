/*
 * Collects static helpers used across the app: settings and text files under the starter module's
 * app path, date conversions, delimited-string parsing, number formatting, icon bitmaps, package
 * launching, Wi-Fi and device queries, and writes to transaction tables through the starter's _tgd
 * object. The image routines form one pipeline: _imagetobwimage turns a bitmap into one grey byte
 * per pixel, _ditherimage2d reduces it to 0/1 pixels, _packimage packs eight pixels per byte, and
 * _getimage or _getqr put a command prefix and width/height header in front using _merge. Many
 * date helpers change the process-wide DateTime format and time zone and then set them back, so
 * the order of those steps matters. Settings come from the map held in starter._settings, which
 * _readini and _writeini load lazily from the settings file.
 */
package poseidon.animamenu.box;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.agraham.encryption.CipherWrapper;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.object.B4XEncryption;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.HorizontalScrollViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.NFC;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.phone.RingtoneManagerWrapper;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.bcpath;
import b4a.example.bitmapcreator;
import b4a.example.dateutils;

import com.rootsoft.imageprocessing.RSImageEffects;

import ice.zxing.b4aZXingLib;

import java.io.InputStream;
import java.util.Arrays;

/**
 * Code module class: every routine is static and takes the calling BA context, which the routines
 * use to find the process context for activities, reflection and last-exception tracking.
 */
public class general {
	/**
	 * Single instance through which the static routines reach the module reference fields, in
	 * practice only _starter and _dateutils.
	 */
	private static general mostCurrent = new general();

	/**
	 * References to the app's other modules, all starting as null; of these the routines here read
	 * only _starter and _dateutils, through mostCurrent.
	 */
	public Common __c = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public communicate _communicate = null;
	public serverservice _serverservice = null;
	public actproducts _actproducts = null;
	public actpliromi _actpliromi = null;
	public invincibleprinter _invincibleprinter = null;
	public starter _starter = null;
	public actsettings _actsettings = null;
	public actwizard _actwizard = null;
	public possettings _possettings = null;
	public actaddprod _actaddprod = null;
	public actabout _actabout = null;
	public actaddcat _actaddcat = null;
	public actaddsales _actaddsales = null;
	public actaddtrapezia _actaddtrapezia = null;
	public actcallerid _actcallerid = null;
	public actdbload _actdbload = null;
	public actgpstracking _actgpstracking = null;
	public actmasstrapezia _actmasstrapezia = null;
	public actmerides _actmerides = null;
	public actmsgbox _actmsgbox = null;
	public actnewcustomer _actnewcustomer = null;
	public actparask _actparask = null;
	public actparasks _actparasks = null;
	public actpayviva _actpayviva = null;
	public actpopup _actpopup = null;
	public actpreview _actpreview = null;
	public actprinter _actprinter = null;
	public actrooms _actrooms = null;
	public actsales _actsales = null;
	public actselparask _actselparask = null;
	public actsettingsprinter _actsettingsprinter = null;
	public actsettingssip _actsettingssip = null;
	public actshowpel _actshowpel = null;
	public actstat _actstat = null;
	public actsuspdel _actsuspdel = null;
	public acttables _acttables = null;
	public acttameiaki _acttameiaki = null;
	public acttrapezia _acttrapezia = null;
	public gpstracking _gpstracking = null;
	public responsecodeinterpreter _responsecodeinterpreter = null;
	public servicebox _servicebox = null;
	public smalltameiaki _smalltameiaki = null;
	public newinst2 _newinst2 = null;
	public b4xcollections _b4xcollections = null;
	public httputils2service _httputils2service = null;
	public xuiviewsutils _xuiviewsutils = null;

/**
 * A code module has no wrapped object, so asking for one always throws.
 */
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
/**
 * Appends one card-payment row to the AllTrans table, copying each argument into a named column
 * and adding a generated order id; the row is written only by the final _append call. The return
 * value is always an empty string.
 */
public static String  _addpostrans(BA ba,String _prot,String _transtype,String _type,String _dt,String _terminalname,String _f,String _u,String _s,String _mar,String _v,String _r,String _tamount,String _t,String _vm,String _myidd,String _m,String _si,int _sni,int _orderuniq,String _dig,String _asbpot,String _marks)throws Exception{
tgappenddata _allt=new tgappenddata();
String _orderid = "";
// The appender must get _addnew before any _setfield and _append after the last one; fields set
// before _addnew would not belong to the new row.
_allt = mostCurrent._starter._tgd._gettgappenddata("AllTrans");
_allt._addnew();
_allt._setfield("PaymentMethod","Card");
_allt._setfield("TransType",_transtype);
_allt._setfield("protocol",_prot);
_allt._setfield("Type",_type);
_allt._setfield("NSP",_dt);
_allt._setfield("TerminalName",_terminalname);
_allt._setfield("TID",_f);
_allt._setfield("UID",_u);
_allt._setfield("digest",_dig);
_allt._setfield("signature",_s);
_allt._setfield("mark",_mar);
_allt._setfield("referenceNumber",_m);
_allt._setfield("id",_v);
_allt._setfield("cn",_sni);
_allt._setfield("orderUniq",_orderuniq);
_allt._setfield("sinopsis",_si);
_allt._setfield("response",_r);
_allt._setfield("totalAmt",_tamount);
_allt._setfield("tipAmt",_t);
_allt._setfield("voidID",_vm);
// The date format is switched to yyyy/MM/dd only so that stripping the slashes gives year, month
// and day in that order for the order id.
DateTime.setDateFormat("yyyy/MM/dd");
// order id is the current date and time as yyyyMMddHHmmss
_orderid = DateTime.Date(DateTime.getNow()).replace("/","")+DateTime.Time(DateTime.getNow()).replace(":","");
// After building the id the shared date format is set to dd/MM/yyyy HH:mm:ss, whatever it was
// before this call, so code running afterwards sees that format.
DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
_allt._setfield("orderID",_orderid);
_allt._setfield("transID",_myidd);
_allt._setfield("printData",_asbpot);
_allt._setfield("marks",_marks);
_allt._append();
return "";
}
/**
 * Returns the Android SDK level as text, for example "29" rather than a release name.
 */
public static String  _androidversion(BA ba)throws Exception{
Phone _ph = null;
_ph = new Phone();
return BA.NumberToString(_ph.getSdkVersion());
}
/**
 * Reads the "selectedSoftPOS" setting, maps each of the eight known names to a package id and
 * launches it with _runappbypackage without forcing an explicit intent. A setting that matches
 * none of the names, including an empty one, launches nothing.
 */
public static String  _autoopensoftpos(BA ba)throws Exception{
switch (BA.switchObjectToInt(_readini(ba,"selectedSoftPOS"),"ePaySoftPOS","ePaySoftPOS Connector","NBG Pay Tap on Mobile","payzy POS","Nexi SoftPOS","Nexi FinConnect","myPOS Glass","tapXphone")) {
case 0: {
_runappbypackage(ba,"gr.epayworldwide.softpos",false);
 break; }
case 1: {
_runappbypackage(ba,"gr.epayworldwide.connector",false);
 break; }
case 2: {
_runappbypackage(ba,"",false);
 break; }
case 3: {
_runappbypackage(ba,"com.mellongroup.cosmotepos",false);
 break; }
case 4: {
_runappbypackage(ba,"",false);
 break; }
case 5: {
_runappbypackage(ba,"gr.finconnect.bridgepos",false);
 break; }
case 6: {
_runappbypackage(ba,"com.mypos.top",false);
 break; }
case 7: {
_runappbypackage(ba,"by.iba.tapxphone",false);
 break; }
}
;
return "";
}
/**
 * Builds an invoice identifier by joining the six arguments with hyphens, with the date normalised
 * to UTC, and hashing the result. The date is expected with hyphens as yyyy-MM-dd: hyphens become
 * slashes for parsing, and the UTC date comes back with slashes that are turned back into hyphens.
 */
public static String  _calculateinvoiceuuid(BA ba,String _aradiotimologiou,String _hmeromhnia,String _trapeza,String _zeroanulled,String _afmekdruth,String _cn)throws Exception{
CipherWrapper.MessageDigestWrapper _md = null;
ByteConverter _bc = null;
String _output = "";
_md = new CipherWrapper.MessageDigestWrapper();
_bc = new ByteConverter();
_output = _aradiotimologiou+"-"+_changedatetoutc0_signature(ba,_hmeromhnia.replace("-","/")).replace("/","-")+"-"+_trapeza+"-"+_zeroanulled+"-"+_afmekdruth+"-"+_cn;
// The text is encoded as ISO-8859-7 before hashing, so Greek characters give one byte each; SHA-1
// yields 20 bytes, which become 40 hex characters.
_output = _bc.HexFromBytes(_md.GetMessageDigest(_output.getBytes("ISO-8859-7"),"SHA-1"));
Common.LogImpl("",_output,0);
return _output;
}
/**
 * Converts a dd/MM/yyyy date to the matching date in UTC. It parses the date with the current
 * local time of day, switches the process time zone to 0 to format it, then restores both the
 * previous date format and the local offset.
 */
public static String  _changedatetoutc0(BA ba,String _dt)throws Exception{
long _now = 0L;
String _oldformat = "";
int _offset = 0;
String _date = "";
_oldformat = DateTime.getDateFormat();
DateTime.setDateFormat("dd/MM/yyyy");
// Because the time of day comes from now, the same input can give a different UTC date depending
// on when it runs: at UTC+2 an input parsed at 01:00 local falls on the previous day in UTC.
_now = DateTime.DateTimeParse(_dt,DateTime.Time(DateTime.getNow()));
// The offset is read before SetTimeZone(0); reading it afterwards would return 0 and the local
// zone could not be restored.
_offset = (int) (DateTime.GetTimeZoneOffsetAt(DateTime.getNow()));
DateTime.SetTimeZone(0);
_date = DateTime.Date(_now);
Common.LogImpl("",DateTime.Time(_now),0);
DateTime.setDateFormat(_oldformat);
DateTime.SetTimeZone(_offset);
return _date;
}
/**
 * Same conversion as _changedatetoutc0 but for yyyy/MM/dd input and output; _calculateinvoiceuuid
 * depends on this format.
 */
public static String  _changedatetoutc0_signature(BA ba,String _dt)throws Exception{
long _now = 0L;
String _oldformat = "";
int _offset = 0;
String _date = "";
_oldformat = DateTime.getDateFormat();
DateTime.setDateFormat("yyyy/MM/dd");
_now = DateTime.DateTimeParse(_dt,DateTime.Time(DateTime.getNow()));
_offset = (int) (DateTime.GetTimeZoneOffsetAt(DateTime.getNow()));
DateTime.SetTimeZone(0);
_date = DateTime.Date(_now);
Common.LogImpl("",DateTime.Time(_now),0);
DateTime.setDateFormat(_oldformat);
DateTime.SetTimeZone(_offset);
return _date;
}
/**
 * Variant that parses a dd/MM/yyyy HH:mm:ss value and returns only its time-of-day part as
 * formatted in UTC, restoring format and time zone afterwards.
 */
public static String  _changedatetoutc0time(BA ba,String _dt)throws Exception{
long _now = 0L;
String _oldformat = "";
int _offset = 0;
String _time = "";
_oldformat = DateTime.getDateFormat();
DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
_now = DateTime.DateTimeParse(_dt,DateTime.Time(DateTime.getNow()));
_offset = (int) (DateTime.GetTimeZoneOffsetAt(DateTime.getNow()));
DateTime.SetTimeZone(0);
_time = DateTime.Time(_now);
DateTime.setDateFormat(_oldformat);
DateTime.SetTimeZone(_offset);
return _time;
}
/**
 * Validates a nine-digit number by its check digit: the first eight digits are weighted by powers
 * of two, the sum is taken modulo 11 and compared with the ninth digit. Example: "123456783" gives
 * 1·256+2·128+3·64+4·32+5·16+6·8+7·4+8·2 = 1004, and 1004 mod 11 = 3, which matches the last
 * digit, so it is accepted.
 */
public static boolean  _checkafm(BA ba,String _afmm)throws Exception{
int _i = 0;
int _j = 0;
int _sum_ok = 0;
boolean _afm_testsues_check = false;
int _mod = 0;
// Anything other than exactly nine characters is rejected before any digit is read.
if (_afmm.length()!=9) {
return false;}
_j = (int) (_afmm.length()-1);
{
final int step4 = 1;
final int limit4 = _j;
// A space anywhere in the value rejects it, since _nval would otherwise read it as a digit value.
for (_i = (int) (0); (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4))) {
if (Common.Asc(BA.ObjectToChar(_afmm.substring(_i,_i+1)))==32) {
return false;};
 }
};
_sum_ok = (int) (0);
// weighted sum of the first eight digits
{
final int step8 = -1;
final int limit8 = (int) (0);
for (_i = (int) (7); (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int)(0 + _i + step8))) {
// The digit at index i gets weight 2^(8−i), so index 7 is weighted 2 and index 0 is weighted 256.
_sum_ok = (int) (_sum_ok+(int) mostCurrent._starter._tgd._nval(_afmm.substring(_i,_i+1))*Common.Power(2,(double)(8-_i)));
 }
};
_mod = (int) (_sum_ok%11);
_afm_testsues_check = false;
// A remainder of 10 cannot be written as one digit, so in that case the check digit must be 0.
if (_mod==10) {
if (((mostCurrent._starter._tgd._nval(_afmm.substring((int) (8),(int) (9)))==0))) {
_afm_testsues_check = true;
};
 };
// For remainders 0 to 9 the ninth digit must equal the remainder itself; only these two branches
// can set the result to true.
if (_mod<10) {
if (((mostCurrent._starter._tgd._nval(_afmm.substring((int) (8),(int) (9)))==_mod))) {
_afm_testsues_check = true;
};
 };
return _afm_testsues_check;
}
/**
 * Scans the installed package names and returns true as soon as either of two specific payment app
 * ids, one of them a demo build, is found; an empty package list gives false.
 */
public static boolean  _checkvivaapp(BA ba)throws Exception{
PackageManagerWrapper _pwm = null;
List _l = null;
int _i = 0;
_pwm = new PackageManagerWrapper();
_l = new List();
_l = _pwm.GetInstalledPackages();
{
final int step3 = 1;
final int limit3 = (int) (_l.getSize()-1);
for (_i = (int) (0); (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3))) {
if ((_l.Get(_i)).equals((Object)("com.vivawallet.spoc.payapp.demo")) || (_l.Get(_i)).equals((Object)("com.vivawallet.spoc.payapp"))) {
return true;
 };
 }
};
return false;
}
/**
 * Same scan as _checkvivaapp for a single package id.
 */
public static boolean  _chectapxphoneapp(BA ba)throws Exception{
PackageManagerWrapper _pwm = null;
List _l = null;
int _i = 0;
_pwm = new PackageManagerWrapper();
_l = new List();
_l = _pwm.GetInstalledPackages();
{
final int step3 = 1;
final int limit3 = (int) (_l.getSize()-1);
for (_i = (int) (0); (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3))) {
if ((_l.Get(_i)).equals((Object)("by.iba.tapxphone"))) {
return true;
 };
 }
};
return false;
}
/**
 * Replaces a fixed set of HTML entity forms in the text, such as &quot; and the numeric forms for
 * square brackets, with literal characters; replacements run in the order written, so later ones
 * see the output of earlier ones.
 */
public static String  _cleanhtmlspecialchars(BA ba,String _targettext)throws Exception{
_targettext = _targettext.replace("&quot;","\"");
_targettext = _targettext.replace("","&");
_targettext = _targettext.replace("","<");
_targettext = _targettext.replace("",">");
_targettext = _targettext.replace("&#91;","[");
_targettext = _targettext.replace("&#93;","]");
_targettext = _targettext.replace("&euro;","");
return _targettext;
}
/**
 * Re-formats a date string from one pattern to another, for example from dd/MM/yyyy to yyyy-MM-dd,
 * then restores the shared date format; only the date format is used, so time fields outside the
 * patterns are lost.
 */
public static String  _convertdatetime(BA ba,String _datetimeformatfrom,String _datetimeformatto,String _adatetime)throws Exception{
String _oldformat = "";
long _now = 0L;
String _formatdate = "";
_oldformat = DateTime.getDateFormat();
DateTime.setDateFormat(_datetimeformatfrom);
_now = DateTime.DateParse(_adatetime);
DateTime.setDateFormat(_datetimeformatto);
_formatdate = DateTime.Date(_now);
DateTime.setDateFormat(_oldformat);
return _formatdate;
}
/**
 * Counts occurrences of _StrToCount, including overlapping ones, because each search resumes one
 * character after the previous match: counting "aa" in "aaa" gives 2.
 */
public static int  _countstring(BA ba,String _InText,String _StrToCount)throws Exception{
int _pos = 0;
int _count = 0;
_count = (int) (0);
_pos = _InText.indexOf(_StrToCount);
while (_pos>=0) {
_count = (int) (_count+1);
_pos = (int) (_pos+1);
_pos = _InText.indexOf(_StrToCount,_pos);
}
return _count;
}
/**
 * Calls Android's static Bitmap.createScaledBitmap through reflection and wraps the new bitmap;
 * the input bitmap is left as it is and _filter selects smooth scaling.
 */
public static CanvasWrapper.BitmapWrapper  _createscaledbitmap(BA ba,CanvasWrapper.BitmapWrapper _input,int _newwidth,int _newheight,boolean _filter)throws Exception{
Reflection _r = null;
CanvasWrapper.BitmapWrapper _output = null;
_r = new Reflection();
_output = new CanvasWrapper.BitmapWrapper();
_output = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(_r.RunStaticMethod("android.graphics.Bitmap","createScaledBitmap",new Object[]{(Object)(_input.getObject()),(Object)(_newwidth),(Object)(_newheight),(Object)(_filter)},new String[]{"android.graphics.Bitmap","java.lang.int","java.lang.int","java.lang.boolean"})));
return _output;
}
/**
 * Returns the number of days between two dd/MM/yyyy dates through dateutils, restoring the shared
 * date format afterwards; a later _date2 gives a positive count.
 */
public static int  _datediff(BA ba,String _date1,String _date2)throws Exception{
dateutils._period _p = null;
long _d = 0L;
long _d1 = 0L;
String _lastdateformat = "";
_p = new dateutils._period();
_lastdateformat = DateTime.getDateFormat();
DateTime.setDateFormat("dd/MM/yyyy");
_d = DateTime.DateParse(_date1);
_d1 = DateTime.DateParse(_date2);
_p = mostCurrent._dateutils._periodbetweenindays(ba,_d,_d1);
DateTime.setDateFormat(_lastdateformat);
return _p.Days;
}
/**
 * Like _datediff, but each date may also be given year first: a first slash-separated part longer
 * than two characters is read as the year and the parts are reversed to dd/MM/yyyy before parsing.
 */
public static int  _datediff2(BA ba,String _date1,String _date2)throws Exception{
dateutils._period _p = null;
long _d = 0L;
long _d1 = 0L;
String _lastdateformat = "";
String[] _parr = null;
String[] _parr2 = null;
_p = new dateutils._period();
_lastdateformat = DateTime.getDateFormat();
DateTime.setDateFormat("dd/MM/yyyy");
try {
_parr = Regex.Split("/",_date1);
// yyyy/MM/dd is turned into dd/MM/yyyy
if (_parr[(int) (0)].length()>2) {
_date1 = _parr[(int) (2)]+"/"+_parr[(int) (1)]+"/"+_parr[(int) (0)];
 };
_parr2 = Regex.Split("/",_date2);
if (_parr2[(int) (0)].length()>2) {
_date2 = _parr2[(int) (2)]+"/"+_parr2[(int) (1)]+"/"+_parr2[(int) (0)];
 };
_d = DateTime.DateParse(_date1);
_d1 = DateTime.DateParse(_date2);
_p = mostCurrent._dateutils._periodbetweenindays(ba,_d,_d1);
 }
       catch (Exception e19) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e19);
// Any parse or split failure is written to the app log file with _savetolog and reported as 0
// days, after the date format is restored.
_savetolog(ba,"[Color=#ff0000]Σπάσιμο στο DateDiff : "+BA.ObjectToString(Common.LastException(ba))+"[/color]");
DateTime.setDateFormat(_lastdateformat);
return 0;
 }
DateTime.setDateFormat(_lastdateformat);
return _p.Days;
}
public static String  _decodeunicode(BA ba,String _atext)throws Exception{
int _pos1 = 0;
String _num = "";
_pos1 = _atext.indexOf("");
while (_pos1>0) {
_num = _mid(ba,_atext,(int) (_pos1+3),(int) (_pos1+3+4));
_atext = _atext.replace(""+_num,BA.ObjectToString(Common.Chr((int) (Double.parseDouble(BA.NumberToString(0)+_num)))));
_pos1 = (int) (_pos1+1);
_pos1 = _atext.indexOf("",_pos1);
 }
;
return _atext;
}
/**
 * Decrypts bytes made by _encrypt with the same password and decodes the plaintext as UTF-8.
 */
public static String  _decrypt(BA ba,byte[] _data,String _password)throws Exception{
B4XEncryption _b4xencryption = new B4XEncryption();
byte[] _bytes = null;
_bytes = _b4xencryption.Decrypt(_data,_password);
return Common.BytesToString(_bytes,(int) (0),_bytes.length,"utf8");
}
/**
 * Deletes every file listed in _astartdir/_astartwith and, when _fullsub is true, the now-emptied
 * folder itself; any error is shown in a message box instead of being thrown.
 */
public static String  _deletefoldercontains(BA ba,String _astartdir,String _astartwith,boolean _fullsub)throws Exception{
List _files = null;
int _i = 0;
_files = new List();
try {
_files.Initialize();
_files = File.ListFiles(_astartdir+"/"+_astartwith);
{
final int step4 = 1;
final int limit4 = (int) (_files.getSize()-1);
for (_i = (int) (0); (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4))) {
File.Delete(_astartdir+"/"+_astartwith,BA.ObjectToString(_files.Get(_i)));
 }
};
if (_fullsub) {
// The folder is removed only after its files, since a directory delete needs the directory to be
// empty.
File.Delete(_astartdir,_astartwith);};
 }
       catch (Exception e10) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e10);
Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("DeleteFolder"),ba);
 }
return "";
}
/**
 * Returns how many fields _vval splits into around _delim; an empty value or delimiter gives 0 and
 * a split error also gives 0.
 */
public static int  _delimiter(BA ba,String _vval,String _delim)throws Exception{
String[] _value = null;
_value = new String[(int) (0)];
java.util.Arrays.fill(_value,"");
if (_vval.length()==0 || _delim.length()==0) {
return (int) (0);
 };
// The delimiter is used as a regular expression, so a backslash and a pipe are escaped here; other
// regex characters such as "." are passed through unchanged.
if ((_delim).equals("\\")) {
_delim = "\\\\";};
if ((_delim).equals("|")) {
_delim = "\\|";};
try {
_value = Regex.Split(_delim,_vval);
 }
       catch (Exception e18) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e18);
return (int) (0);
 };
// Regex.Split drops trailing empty fields, so a value ending in the delimiter gets one added back:
// "a;b;" splits into two parts and is counted as 3.
if ((_vval.endsWith(_delim))) {
return _value.length+1;}
return _value.length;
}
/**
 * Counts fields by plain text search rather than regex: the delimiter occurrences plus one, so
 * "a,b,c" with "," gives 3 and trimmed empty input gives 0.
 */
public static int  _delimiterx(BA ba,String _astring,String _adelimiter)throws Exception{
String _text = "";
int _i = 0;
int _resultcount = 0;
_resultcount = (int) (0);
_text = _astring.trim();
if (_text.length()==0) {
return (int) (0);
 }
while (true) {
_i = (int) (_text.indexOf(_adelimiter)+1);
if (_i==0) {
break;};
_resultcount = (int) (_resultcount+1);
// Stops once the delimiter was the last character, leaving nothing after it to search.
if (_i+1>_text.length()) {
break;};
_text = _text.substring(_i);
 }
;
_resultcount = (int) (_resultcount+1);
return _resultcount;
}
/**
 * Turns a grey image (one byte per pixel) into a 0/1 image by error diffusion against _threshold;
 * a 1 marks a pixel below the threshold. The result has the same width and height, and the input
 * is not changed.
 */
public static starter._animage  _ditherimage2d(BA ba,starter._animage _ba,int _threshold)throws Exception{
byte[] _dithered = null;
int[] _errors = null;
int _x = 0;
int _y = 0;
int _err = 0;
int _bit = 0;
starter._animage _v2 = null;
_dithered = new byte[_ba.Data.length];
java.util.Arrays.fill(_dithered,(byte)0);
// _errors holds one carried error per column, passed from each row down to the pixel below it in
// the next row; _err carries error to the right within a row and is reset at the start of each
// row.
_errors = new int[_ba.Width];
{
final int step4 = 1;
final int limit4 = (int) (_ba.Width-1);
for (_x = (int) (0); (step4 > 0 && _x <= limit4) || (step4 < 0 && _x >= limit4); _x = ((int)(0 + _x + step4))) {
_errors[(int) (0)] = (int) (0);
 }
};
// error diffusion: half of the error goes right, half goes down
{
final int step6 = 1;
final int limit6 = (int) (_ba.Height-1);
for (_y = (int) (0); (step6 > 0 && _y <= limit6) || (step6 < 0 && _y >= limit6); _y = ((int)(0 + _y + step6))) {
_err = (int) (0);
{
final int step8 = 1;
final int limit8 = (int) (_ba.Width-1);
for (_x = (int) (0); (step8 > 0 && _x <= limit8) || (step8 < 0 && _x >= limit8); _x = ((int)(0 + _x + step8))) {
// Masking with 0xff turns the signed byte back into 0..255 before the carried errors are added, so
// a stored grey of 200 is not read as −56.
_bit = (int) (Bit.And((int) (_ba.Data[(int) (_y*_ba.Width+_x)]),(int) (0xff))+_err+_errors[_x]);
if (_bit<_threshold) {
_dithered[(int) (_y*_ba.Width+_x)] = (byte) (1);
// Example with threshold 128: grey 100 becomes 1 and passes 50 to the right and down; grey 200
// becomes 0 and passes (200−255)/2, truncated to −27.
_err = (int) (_bit/(double)2);
_errors[_x] = _err;
 }else {
_dithered[(int) (_y*_ba.Width+_x)] = (byte) (0);
_err = (int) ((_bit-255)/(double)2);
_errors[_x] = _err;
 };
 }
};
 }
};
_v2 = new starter._animage();
_v2.Width = _ba.Width;
_v2.Height = _ba.Height;
_v2.Data = _dithered;
return _v2;
}
/**
 * Encrypts the text as UTF-8 bytes with a password; _decrypt reverses it.
 */
public static byte[]  _encrypt(BA ba,String _text,String _password)throws Exception{
B4XEncryption _b4xencryption = new B4XEncryption();
byte[] _data = null;
_data = _text.getBytes("UTF8");
_data = _b4xencryption.Encrypt(_data,_password);
return _data;
}
/**
 * Estimates the screen diagonal in inches by dividing the layout width and height in pixels by two
 * density values from the display metrics and taking the hypotenuse: 1080 by 1920 pixels at 420
 * for both gives about 2.57 and 4.57, so roughly 5.25.
 */
public static double  _exactsize(BA ba)throws Exception{
Reflection _r = null;
double _xdpi = 0;
double _ydpi = 0;
LayoutValues _lv = null;
double _result = 0;
_r = new Reflection();
_r.Target = _r.GetContext(ba.processBA == null ? ba : ba.processBA);
_r.Target = _r.RunMethod("getResources");
_r.Target = _r.RunMethod("getDisplayMetrics");
_xdpi = BA.ObjectToNumber(_r.GetField(""));
_ydpi = BA.ObjectToNumber(_r.GetField(""));
_lv = new LayoutValues();
_lv = Common.GetDeviceLayoutValues(ba);
// screen diagonal in inches
_result = Common.Sqrt(Common.Power(_lv.Width/(double)_xdpi,2)+Common.Power(_lv.Height/(double)_ydpi,2));
return _result;
}
/**
 * Checks for a file under the starter module's app path; _readfile, _savefile and _openpdf use the
 * same folder.
 */
public static boolean  _exists(BA ba,String _filename)throws Exception{
return File.Exists(mostCurrent._starter._apppath,_filename);
}
/**
 * Returns the 1-based _anumb field of _astring split by _adelimiter, or an empty string when input
 * is empty, the index is not positive or the index is past the last field.
 */
public static String  _extract(BA ba,String _astring,String _adelimiter,long _anumb)throws Exception{
String[] _parr = null;
_parr = new String[(int) (0)];
java.util.Arrays.fill(_parr,"");
if (_astring.length()==0 || _adelimiter.length()==0) {
return "";
 };
if (_anumb<=0) {
return "";};
if ((_adelimiter).equals("\\")) {
_adelimiter = "\\\\";};
if ((_adelimiter).equals("|")) {
_adelimiter = "\\|";};
_parr = Regex.Split(_adelimiter,_astring);
// Trailing empty fields are dropped by the split, so "a,b," with index 3 also returns an empty
// string.
if (_anumb>_parr.length) {
return "";
 }
return _parr[(int) ((_anumb-1))];
}
/**
 * Returns the 1-based _anumb field using plain text search instead of regex: "a,b,c" with index 2
 * returns "b", the last field is returned whole, and an index beyond the fields gives an empty
 * string.
 */
public static String  _extractx(BA ba,String _astring,String _adelimiter,int _anumb)throws Exception{
String _text = "";
int _i = 0;
int _j = 0;
int _resultcount = 0;
_resultcount = (int) (0);
_text = _astring.trim();
if (_text.length()==0 || _anumb<1) {
return "";
 }
while (true) {
_i = _text.indexOf(_adelimiter);
if (_i==-1) {
if (_resultcount+1==_anumb) {
return _text;
 }
return "";
 };
_resultcount = (int) (_resultcount+1);
if (_resultcount==_anumb) {
_j = (int) (_text.indexOf(_adelimiter));
if (_j!=-1) {
return _left(ba,_text,_i);};
return _text;
 };
_i = (int) (_i+1);
if (_i>_text.length()) {
return "";
 }
_text = _text.substring(_i);
 }
}
/**
 * Pads or cuts _aval to exactly _num characters: with an empty _ldr the value is left-aligned and
 * padded on the right, otherwise right-aligned, for example "42", 5, "0", "L" gives "00042". A
 * negative width is treated as its absolute value and an empty pad character becomes a space.
 */
public static String  _fixandpad(BA ba,String _aval,int _num,String _padchar,String _ldr)throws Exception{
String _ret = "";
int _i = 0;
_ret = "";
_num = (int) (Common.Abs(_num));
if (_padchar.length()==0) {
_padchar = " ";};
if (_ldr.length()==0) {
_ldr = "";};
{
final int step9 = 1;
final int limit9 = _num;
// The loop runs from 0 to _num inclusive, building one more pad character than needed; _left or
// _right then trims the result to _num.
for (_i = (int) (0); (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int)(0 + _i + step9))) {
_ret = _ret+_padchar;
 }
};
if ((_ldr).equals("")) {
_ret = _aval+_ret;
_ret = _left(ba,_ret,_num);
 }else {
_ret = _ret+_aval;
_ret = _right(ba,_ret,_num);
 };
return _ret;
}
/**
 * Same fixed-width formatting as _fixandpad with spaces only: _leftflush true gives "ab   " for
 * width 5, false gives "   ab".
 */
public static String  _fmtstr(BA ba,String _t,int _l,boolean _leftflush)throws Exception{
String _ret = "";
int _i = 0;
_ret = "";
_l = (int) (Common.Abs(_l));
{
final int step6 = 1;
final int limit6 = _l;
for (_i = (int) (0); (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6))) {
_ret = _ret+" ";
 }
};
if (_leftflush) {
_ret = _t+_ret;
_ret = _left(ba,_ret,_l);
 }else {
_ret = _ret+_t;
_ret = _right(ba,_ret,_l);
 };
return _ret;
}
/**
 * Renders a FontAwesome glyph of size _nosize and colour _clr, centred on a 32 dip square, and
 * returns it as a bitmap.
 */
public static B4XViewWrapper.B4XBitmapWrapper  _fontawesometobitmap(BA ba,String _txt,float _nosize,int _clr)throws Exception{
B4XViewWrapper.XUI _xui = null;
PanelWrapper _p = null;
B4XCanvas _cvs = null;
B4XViewWrapper.B4XFont _f = null;
B4XCanvas.B4XRect _r = null;
B4XViewWrapper.B4XBitmapWrapper _res = null;
_xui = new B4XViewWrapper.XUI();
_p = new PanelWrapper();
_p = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _xui.CreatePanel(ba.processBA == null ? ba : ba.processBA,"").getObject());
// The panel only provides a 32 by 32 dip surface for the canvas; it is never added to a layout.
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),Common.DipToCurrent((int) (32)),Common.DipToCurrent((int) (32)));
_cvs = new B4XCanvas();
_cvs.Initialize((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _p.getObject()));
_f = _xui.CreateFontAwesome(_nosize);
_r = _cvs.MeasureText(_txt,_f);
// vertically centred on the text bounds
_cvs.DrawText(ba.processBA == null ? ba : ba.processBA,_txt,_cvs.getTargetRect().getCenterX(),(int) (_cvs.getTargetRect().getCenterY()-_r.getHeight()/(double)2-_r.getTop()),_f,_clr,BA.getEnumFromString(Paint.Align.class,"CENTER"));
_res = new B4XViewWrapper.B4XBitmapWrapper();
_res = _cvs.CreateBitmap();
// The canvas is released after CreateBitmap has copied its content into the returned bitmap.
_cvs.Release();
return _res;
}
/**
 * Draws a Material Icons glyph, or a FontAwesome one when _bawesome is true, centred on a new
 * mutable 32 dip bitmap.
 */
public static CanvasWrapper.BitmapWrapper  _fontbit(BA ba,String _txt,float _nosize,int _clr,boolean _bawesome)throws Exception{
TypefaceWrapper _f = null;
TypefaceWrapper _materialicons = null;
CanvasWrapper.BitmapWrapper _bit = null;
CanvasWrapper _canvas = null;
double _ch = 0;
_f = new TypefaceWrapper();
_materialicons = new TypefaceWrapper();
_materialicons = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.getMATERIALICONS());
_f = _materialicons;
// A colour of 0 is fully transparent and would draw nothing, so it is replaced by white.
if (_clr==0) {
_clr = Colors.White;};
if (_bawesome==true) {
_f = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.getFONTAWESOME());
 };
_bit = new CanvasWrapper.BitmapWrapper();
_bit.InitializeMutable(Common.DipToCurrent((int) (32)),Common.DipToCurrent((int) (32)));
_canvas = new CanvasWrapper();
_canvas.Initialize2((Bitmap)(_bit.getObject()));
if (_bawesome==false) {
// Material icons get 10 extra dip added to their measured height, which moves their baseline lower
// than FontAwesome glyphs drawn with the same size.
_ch = _canvas.MeasureStringHeight(_txt,(android.graphics.Typeface)(_f.getObject()),_nosize)+Common.DipToCurrent((int) (10));
 }else {
_ch = _canvas.MeasureStringHeight(_txt,(android.graphics.Typeface)(_f.getObject()),_nosize);
 };
// The baseline sits half the measured height below the centre, so a glyph of height ch is drawn
// roughly centred vertically.
_canvas.DrawText(ba,_txt,(float) (_bit.getWidth()/(double)2),(float) (_bit.getHeight()/(double)2+_ch/(double)2),(android.graphics.Typeface)(_f.getObject()),_nosize,_clr,BA.getEnumFromString(Paint.Align.class,"CENTER"));
return _bit;
}
/**
 * Formats the current date with whatever shared date format is set at call time.
 */
public static String  _formatdate(BA ba)throws Exception{
return DateTime.Date(DateTime.getNow());
}
/**
 * Formats a numeric string with at least one integer digit, exactly two decimals, no grouping and
 * a comma as decimal mark, so "3.5" gives "3,50"; "0" or an empty string gives an empty string and
 * unparsable text gives "0".
 */
public static String  _formatnumeric(BA ba,String _some)throws Exception{
String _trexi = "";
try {
if ((_some).equals("0") || (_some).equals("")) {
return "";};
_trexi = Common.NumberFormat2((double)(Double.parseDouble(_some)),(int) (1),(int) (2),(int) (2),false);
_trexi = _trexi.replace(".",",");
// Guards against a result that begins with the decimal mark, prefixing a zero so ",50" becomes
// "0,50".
if (_trexi.startsWith(",")) {
_trexi = "0"+_trexi;};
return _trexi+"";
 }
       catch (Exception e10) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e10);
return "0";
 }
}
/**
 * Same formatting as _formatnumeric, except that "0" or an empty string gives "0,00" instead of an
 * empty string.
 */
public static String  _formatnumeric2(BA ba,String _some)throws Exception{
String _trexi = "";
try {
if ((_some).equals("0") || (_some).equals("")) {
return "0,00";};
_trexi = Common.NumberFormat2((double)(Double.parseDouble(_some)),(int) (1),(int) (2),(int) (2),false);
_trexi = _trexi.replace(".",",");
if (_trexi.startsWith(",")) {
return "0"+_trexi;
 }
return _trexi;
 }
       catch (Exception e12) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e12);
return "0";
 }
}
/**
 * Returns _achar repeated _astrlen times; zero or a negative count gives an empty string.
 */
public static String  _fstring(BA ba,int _astrlen,String _achar)throws Exception{
int _i = 0;
StringBuilderWrapper _sb1 = null;
_sb1 = new StringBuilderWrapper();
_sb1.Initialize();
{
final int step3 = 1;
final int limit3 = _astrlen;
for (_i = (int) (1); (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3))) {
_sb1.Append(_achar);
 }
};
return _sb1.ToString();
}
/**
 * Decodes image bytes into a bitmap through an in-memory input stream.
 */
public static CanvasWrapper.BitmapWrapper  _getbitmapfrombytearray(BA ba,byte[] _bt)throws Exception{
File.InputStreamWrapper _in1 = null;
CanvasWrapper.BitmapWrapper _bmp = null;
try {
_in1 = new File.InputStreamWrapper();
_in1.InitializeFromBytesArray(_bt,(int) (0),_bt.length);
_bmp = new CanvasWrapper.BitmapWrapper();
_bmp.Initialize2((InputStream)(_in1.getObject()));
_in1.Close();
return _bmp;
 }
       catch (Exception e7) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e7);
// On failure the returned wrapper holds null instead of a bitmap, so callers should check
// IsInitialized before using it.
return (CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)));
 }
}
/**
 * Opens a file and decodes it with _getbitmapfrominputstream; a missing or undecodable file
 * returns a wrapper holding null.
 */
public static CanvasWrapper.BitmapWrapper  _getbitmapfromfile(BA ba,String _subfolder,String _filetoget)throws Exception{
File.InputStreamWrapper _in = null;
CanvasWrapper.BitmapWrapper _bit = null;
try {
_in = new File.InputStreamWrapper();
_bit = new CanvasWrapper.BitmapWrapper();
_in = File.OpenInput(_subfolder,_filetoget);
_bit = _getbitmapfrominputstream(ba,_in);
_in.Close();
return _bit;
 }
       catch (Exception e10) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e10);
return (CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)));
 }
}
/**
 * Decodes a bitmap from the given stream and closes it, so the stream cannot be reused after this
 * call; on failure the wrapper holds null.
 */
public static CanvasWrapper.BitmapWrapper  _getbitmapfrominputstream(BA ba,File.InputStreamWrapper _in)throws Exception{
CanvasWrapper.BitmapWrapper _bt = null;
try {
_bt = new CanvasWrapper.BitmapWrapper();
_bt.Initialize2((InputStream)(_in.getObject()));
_in.Close();
return _bt;
 }
       catch (Exception e7) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e7);
return (CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)));
 }
}
/**
 * Encodes the bitmap as PNG into a byte array that grows from an initial size of 1; failure
 * returns null.
 */
public static byte[]  _getbytefrombitmap(BA ba,CanvasWrapper.BitmapWrapper _bit)throws Exception{
File.OutputStreamWrapper _out = null;
byte[] _bt = null;
try {
_out = new File.OutputStreamWrapper();
_out.InitializeToBytesArray((int) (1));
// PNG is lossless, so the quality value of 100 has no effect on the output.
_bit.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(Bitmap.CompressFormat.class,"PNG"));
_bt = _out.ToBytesArray();
_out.Close();
_out.Flush();
return _bt;
 }
       catch (Exception e10) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e10);
return (byte[])(Common.Null);
 }
}
/**
 * Decodes base64 text and reads the bytes as ISO-8859-7; input that is blank according to
 * _vfieldval, or that fails to decode, gives an empty string.
 */
public static String  _getbytes64tostring(BA ba,String _info)throws Exception{
StringUtils _su = null;
byte[] _b = null;
_su = new StringUtils();
if (mostCurrent._starter._tgd._vfieldval(_info).trim().length()==0) {
return "";};
try {
_b = _su.DecodeBase64(_info.trim());
return Common.BytesToString(_b,(int) (0),_b.length,"iso-8859-7");
 }
       catch (Exception e8) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e8);
return "";
 }
}
/**
 * Decodes base64 text as UTF-8 after removing a UTF-8 byte order mark; null, blank or undecodable
 * input gives an empty string.
 */
public static String  _getbytes64tostringnew(BA ba,String _info)throws Exception{
StringUtils _su = null;
b4xbytesbuilder _bb = null;
long _i = 0L;
_su = new StringUtils();
_bb = new b4xbytesbuilder();
if (_info== null) {
return "";};
if (_info.trim().length()==0) {
return "";};
try {
_bb._initialize(ba.processBA == null ? ba : ba.processBA);
_bb._set((int) (0),_su.DecodeBase64(_info.trim()));
// Searches for the three-byte BOM sequence anywhere in the data and removes only its first
// occurrence, so it would not show as a stray character at the start of the text.
_i = _bb._indexof(new byte[]{(byte) 0xEF,(byte) 0xBB,(byte) 0xBF});
if (_i>-1) {
_bb._remove((int) (_i),(int) (_i+3));};
return Common.BytesToString(_bb._toarray(),(int) (0),_bb._getlength(),"UTF-8");
 }
       catch (Exception e16) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e16);
return "";
 }
}
/**
 * Returns the device serial from android.os.Build on SDK 9 and above. Older devices get a random
 * number, stored in a file in the internal directory on the first call and read back from it on
 * later calls.
 */
public static String  _getdeviceid(BA ba)throws Exception{
Reflection _r = null;
int _endpoint = 0;
_r = new Reflection();
if ((int)(BA.ObjectToNumber(_r.GetStaticField("android.os.Build$VERSION","SDK_INT")))<9) {
// old devices: a random id kept in a file
if (File.Exists(File.getDirInternal(),"")) {
return File.ReadString(File.getDirInternal(),"");
 }
_endpoint = Common.Rnd((int) (0x10000000),(int) (0x7fffffff));
File.WriteString(File.getDirInternal(),"",BA.NumberToString(_endpoint));
return BA.NumberToString(_endpoint);
 }
return BA.ObjectToString(_r.GetStaticField("android.os.Build","SERIAL"));
}
/**
 * Converts a bitmap into a byte array for a raster printer: transparent pixels become white,
 * contrast is raised sharply, the image is scaled to fit 320 by 320, then dithered and packed
 * eight pixels per byte. A command prefix and a width/height header go in front of the data, and a
 * line feed goes after it.
 */
public static byte[]  _getimage(BA ba,B4XViewWrapper.B4XBitmapWrapper _bmp1)throws Exception{
ByteConverter _bc = null;
RSImageEffects _rse = null;
B4XViewWrapper.B4XBitmapWrapper _bmp = null;
B4XViewWrapper.B4XBitmapWrapper _bmp3 = null;
starter._animage _ia = null;
int _cols = 0;
int _rows = 0;
int _heightcols = 0;
int _heightrows = 0;
byte[] _bb = null;
byte[] _header = null;
int _index = 0;
int _k = 0;
_bc = new ByteConverter();
_rse = new RSImageEffects();
_bmp = new B4XViewWrapper.B4XBitmapWrapper();
// Pixels whose ARGB value is 0, i.e. fully transparent, are replaced by white so they are not
// treated as black when grey values are computed.
_bmp = (B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), _rse.ReplaceColor((Bitmap)(_bmp1.getObject()),(int) (0),Colors.White));
_bmp = ((B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), _rse.Contrast((Bitmap)(_bmp.getObject()),1000.0))).Resize((int) (320),(int) (320),true);
_bmp3 = _bmp;
_ia = _imagetobwimage(ba,(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(_bmp3.getObject())));
// After the strong contrast step most greys are near 0 or 255, and the negative threshold lets a
// pixel turn to 1 only when the error carried into it pushes it below −64.
_ia = _ditherimage2d(ba,_ia,(int) (-64));
_ia = _packimage(ba,_ia);
// width and height as low byte / high byte
_cols = (int) (_ia.Width/(double)256);
_rows = (int) (_ia.Width-_cols*256);
_heightcols = (int) (_ia.Height/(double)256);
_heightrows = (int) (_ia.Height-_heightcols*256);
_bb = new byte[]{(byte) (0x1d),(byte) (0x76),(byte) (0x30)};
_header = new byte[]{(byte) (0),(byte) (_rows),(byte) (_cols),(byte) (_heightrows),(byte) (_heightcols)};
_bb = _merge(ba,_bb,_header);
// The last 1450 bytes of packed data are zeroed, which at 40 bytes per row is just over 36 rows.
_index = (int) (1450);
// clears the last rows of the image
{
final int step34 = -1;
final int limit34 = (int) (_ia.Data.length-_index);
for (_k = (int) (_ia.Data.length-1); (step34 > 0 && _k <= limit34) || (step34 < 0 && _k >= limit34); _k = ((int)(0 + _k + step34))) {
_ia.Data[_k] = (byte) (0);
 }
};
// For images with more than 5000 packed bytes, two small fixed byte ranges are also zeroed; they
// are inclusive, 6 and 11 bytes long.
if (_ia.Data.length>5000) {
{
final int step37 = 1;
final int limit37 = (int) (5119);
for (_k = (int) (5114); (step37 > 0 && _k <= limit37) || (step37 < 0 && _k >= limit37); _k = ((int)(0 + _k + step37))) {
_ia.Data[_k] = (byte) (0);
 }
};
{
final int step39 = 1;
final int limit39 = (int) (5200);
for (_k = (int) (5190); (step39 > 0 && _k <= limit39) || (step39 < 0 && _k >= limit39); _k = ((int)(0 + _k + step39))) {
_ia.Data[_k] = (byte) (0);
 }
};
 };
// The header and data are joined with _merge, each step copying into a new array, and the line
// feed is encoded with windows-1253.
_bb = _merge(ba,_bb,_ia.Data);
_bb = _merge(ba,_bb,_bc.StringToBytes("\n","windows-1253"));
return _bb;
}
/**
 * Returns the first activity that can handle the package's launch intent, logging every candidate;
 * when none are found the result is an empty string.
 */
public static String  _getintentactivityfromapackage(BA ba,String _pack)throws Exception{
PackageManagerWrapper _pm = null;
IntentWrapper _it = null;
BA.IterableList _ls = null;
int _kk = 0;
String _act = "";
String _foundit = "";
_pm = new PackageManagerWrapper();
_it = new IntentWrapper();
_it = _pm.GetApplicationIntent(_pack);
_ls = _pm.QueryIntentActivities((android.content.Intent)(_it.getObject()));
{
final int step6 = 1;
final int limit6 = (int) (_ls.getSize()-1);
for (_kk = (int) (0); (step6 > 0 && _kk <= limit6) || (step6 < 0 && _kk >= limit6); _kk = ((int)(0 + _kk + step6))) {
_act = BA.ObjectToString(_ls.Get(_kk));
Common.LogImpl("",_act,0);
if (_kk==0) {
_foundit = _act;};
 }
};
return _foundit;
}
/**
 * Returns the device IP from a server socket, or an empty string when none is available or the
 * reported address contains "dummy".
 */
public static String  _getmyip(BA ba)throws Exception{
SocketWrapper.ServerSocketWrapper _s = null;
_s = new SocketWrapper.ServerSocketWrapper();
if ((_s.GetMyIP()).equals("") == false && _s.GetMyIP().contains("dummy") == false) {
return _s.GetMyIP();
 }
return "";
}
/**
 * Reads the default display's rotation through reflection on the window service.
 */
public static int  _getorientation(BA ba)throws Exception{
Reflection _r = null;
_r = new Reflection();
_r.Target = _r.GetContext(ba.processBA == null ? ba : ba.processBA);
_r.Target = _r.RunMethod2("getSystemService","window","java.lang.String");
_r.Target = _r.RunMethod("getDefaultDisplay");
return (int)(BA.ObjectToNumber(_r.RunMethod("getOrientation")));
}
/**
 * Reads the static packageName field of the BA class by reflection.
 */
public static String  _getpackagename(BA ba)throws Exception{
Reflection _ref = null;
_ref = new Reflection();
return BA.ObjectToString(_ref.GetStaticField("anywheresoftware.b4a.BA","packageName"));
}
/**
 * Wraps the view's parent as a ConcreteViewWrapper; the parent is cast to View, so it must be a
 * View for this to work.
 */
public static ConcreteViewWrapper  _getparent(BA ba,ConcreteViewWrapper _target)throws Exception{
Reflection _reflector = null;
_reflector = new Reflection();
_reflector.Target = _target.getObject();
return (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _reflector.RunMethod("getParent"));
}
/**
 * Returns the permissions the package declares it requests, read from its PackageInfo.
 */
public static String[]  _getpermissions(BA ba,String _packagename)throws Exception{
Reflection _pm = null;
String[] _r = null;
_pm = new Reflection();
_pm.Target = _pm.GetContext(ba.processBA == null ? ba : ba.processBA);
_pm.Target = _pm.RunMethod("getPackageManager");
_pm.Target = _pm.RunMethod4("getPackageInfo",new Object[]{(Object)(_packagename),(Object)(4096)},new String[]{"java.lang.String","java.lang.int"});
_r = new String[(int) (0)];
java.util.Arrays.fill(_r,"");
_r = (String[])(_pm.GetField("requestedPermissions"));
// Packages that request no permissions report null here, which is turned into an empty array so
// callers can always iterate the result.
if (_r== null) {
_r = new String[(int) (0)];
java.util.Arrays.fill(_r,"");}
return _r;
}
/**
 * Encodes the text as a QR code bitmap and converts it into the same printer format as _getimage:
 * a command prefix, a header with width low/high and height low/high bytes, the packed image and a
 * trailing line feed.
 */
public static byte[]  _getqr(BA ba,String _str)throws Exception{
ByteConverter _bc = null;
B4XViewWrapper.B4XBitmapWrapper _qr = null;
b4aZXingLib _qrcd = null;
RSImageEffects _rse = null;
B4XViewWrapper.B4XBitmapWrapper _bmp = null;
B4XViewWrapper.B4XBitmapWrapper _bmp3 = null;
starter._animage _ia = null;
int _qr_size = 0;
int _qr_rows = 0;
byte[] _qr_cols_bb = null;
byte[] _qr_cols_byte = null;
_bc = new ByteConverter();
_qr = new B4XViewWrapper.B4XBitmapWrapper();
_qrcd = new b4aZXingLib();
_qr = (B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), _qrcd.Create2DCode(_str));
_rse = new RSImageEffects();
_bmp = new B4XViewWrapper.B4XBitmapWrapper();
// As in _getimage, transparent pixels become white before the image is scaled to fit 320 by 320.
_bmp = (B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), _rse.ReplaceColor((Bitmap)(_qr.getObject()),(int) (0x000000),Colors.White));
_bmp = _bmp.Resize((int) (320),(int) (320),true);
_bmp3 = _bmp;
_ia = _imagetobwimage(ba,(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(_bmp3.getObject())));
// A threshold of 128 splits the greys in the middle; no contrast step is applied here, and no rows
// are cleared afterwards.
_ia = _ditherimage2d(ba,_ia,(int) (128));
_ia = _packimage(ba,_ia);
_qr_size = _ia.Width;
_qr_rows = (int) (_qr_size/(double)256);
// header: 0, width low/high byte, height low/high byte
_qr_cols_bb = new byte[]{(byte) (0x1d),(byte) (0x76),(byte) (0x30)};
_qr_cols_byte = new byte[]{(byte) (0),(byte) (_ia.Width-_qr_rows*256),(byte) (_qr_rows)};
_qr_cols_bb = _merge(ba,_qr_cols_bb,_qr_cols_byte);
_qr_rows = (int) (_ia.Height/(double)256);
_qr_cols_byte = new byte[]{(byte) (_ia.Height-_qr_rows*256),(byte) (_qr_rows)};
_qr_cols_bb = _merge(ba,_qr_cols_bb,_qr_cols_byte);
_qr_cols_bb = _merge(ba,_qr_cols_bb,_ia.Data);
_qr_cols_bb = _merge(ba,_qr_cols_bb,_bc.StringToBytes("\n","windows-1253"));
return _qr_cols_bb;
}
/**
 * Creates a QR code bitmap for the text and returns the byte buffer of a bitmapcreator of the same
 * width and height.
 */
public static byte[]  _getqr2(BA ba,String _str)throws Exception{
B4XViewWrapper.B4XBitmapWrapper _qr = null;
bitmapcreator _ianc = null;
bcpath._bcbrush _brush = null;
b4aZXingLib _qrcd = null;
_qr = new B4XViewWrapper.B4XBitmapWrapper();
_ianc = new bitmapcreator();
_brush = new bcpath._bcbrush();
_qrcd = new b4aZXingLib();
_qr = (B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), _qrcd.Create2DCode(_str));
_ianc._initialize(ba.processBA == null ? ba : ba.processBA,(int) (_qr.getWidth()),(int) (_qr.getHeight()));
_brush.Initialize();
_ianc._createbrushfrombitmap(_qr);
return _ianc._getbuffer();
}
/**
 * Splits a colour int into red, green and blue; for example 0xFF336699 gives 51, 102 and 153.
 * Alpha is ignored.
 */
public static int[]  _getrgb(BA ba,int _cl)throws Exception{
int[] _r = null;
_r = new int[(int) (3)];
_r[(int) (0)] = (int) (Bit.UnsignedShiftRight(Bit.And(_cl,(int) (0x00ff0000)),(int) (16)));
_r[(int) (1)] = (int) (Bit.UnsignedShiftRight(Bit.And(_cl,(int) (0x0000ff00)),(int) (8)));
_r[(int) (2)] = (int) (Bit.And(_cl,(int) (0x000000ff)));
return _r;
}
/**
 * Returns a new random UUID in its 36-character text form.
 */
public static String  _getuniquekey(BA ba)throws Exception{
Reflection _r = null;
_r = new Reflection();
_r.Target = _r.RunStaticMethod("java.util.UUID","randomUUID",(Object[])(Common.Null),(String[])(Common.Null));
return BA.ObjectToString(_r.RunMethod("toString"));
}
/**
 * Shows a toast with the signal strength of the preferred network stored in the "Net" setting, or
 * of the current network when none is set; it shows nothing when no current SSID is known.
 */
public static String  _getwifimessage(BA ba)throws Exception{
String _netcheck = "";
int _strength = 0;
_netcheck = _readini(ba,"Net");
// _getwifistatus must run first, because it is what fills starter._currentwifissid, which is
// checked on the next line.
_strength = _getwifistatus(ba,_netcheck);
if (mostCurrent._starter._currentwifissid.length()==0) {
return "";};
if (_netcheck.length()>0) {
if ((_netcheck.toLowerCase()).equals(mostCurrent._starter._currentwifissid.toLowerCase()) == false) {
Common.ToastMessageShow(BA.ObjectToCharSequence("Το προκαθορισμένο δίκτυο '"+_netcheck+"' έχει ένταση "+BA.NumberToString(_strength)+"%"+"\n"+"Tρέχον δίκτυο '"+mostCurrent._starter._currentwifissid+"'"),true);
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Το προκαθορισμένο δίκτυο '"+_netcheck+"' έχει ένταση "+BA.NumberToString(_strength)+"%"),true);
 };
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Το δίκτυο '"+mostCurrent._starter._currentwifissid+"' έχει ένταση "+BA.NumberToString(_strength)+"%"),true);
 };
return "";
}
/**
 * Scans the Wi-Fi list for the given SSID and returns its strength, or the first entry's strength
 * when no SSID is given, and 0 when there is no match. As a side effect it stores the first
 * entry's SSID in starter._currentwifissid, or an empty string when the list cannot be read.
 */
public static int  _getwifistatus(BA ba,String _wifiessid)throws Exception{
int _success = 0;
List _allwifi = null;
int _i = 0;
String _oneline = "";
int _ssidpos = 0;
int _ssidend = 0;
String _ssidstr = "";
int _rssipos = 0;
int _rssiend = 0;
int _rssi = 0;
_allwifi = new List();
mostCurrent._starter._currentwifissid = "";
try {
_allwifi = mostCurrent._starter._mywifi.GetWifiList();
// The loop bound is size−2, so the last entry in the list is never examined.
_success = (int) (_allwifi.getSize()-2);
 }
       catch (Exception e17) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e17);
// On a read failure −1 makes the loop run zero times, and the result is 0.
_success = (int) (-1);
 };
{
final int step19 = 1;
final int limit19 = _success;
for (_i = (int) (0); (step19 > 0 && _i <= limit19) || (step19 < 0 && _i >= limit19); _i = ((int)(0 + _i + step19))) {
_oneline = BA.ObjectToString(_allwifi.Get(_i));
_ssidpos = _oneline.indexOf(":::");
_ssidend = _oneline.indexOf(":::",(int) (2));
_ssidstr = _oneline.substring((int) (0),(int) (_ssidpos-1));
if (_i==0) {
mostCurrent._starter._currentwifissid = _ssidstr;};
_rssipos = (int) (_ssidend+4);
_rssiend = _oneline.length();
// the last two characters hold the signal level
_rssi = (int) (Double.parseDouble(_oneline.substring((int) (_rssiend-2),_rssiend)));
// The two-digit reading is shifted by 56 and capped at 100: "30" gives 86, while "50" gives 106,
// which is capped to 100.
_rssi = (int) (_rssi+56);
if (_rssi>100) {
_rssi = (int) (100);};
// SSIDs are compared case-insensitively, and the first matching line wins.
if (_wifiessid.length()>0) {
if ((_wifiessid.toLowerCase()).equals(_ssidstr.toLowerCase())) {
return _rssi;
 };
 }else
{ if (_i==0) {
return _rssi;
 };
 };
 }
};
return (int) (0);
}
/**
 * Reports GPS as available when the system setting listing allowed location providers contains
 * "gps".
 */
public static boolean  _gpsexist(BA ba)throws Exception{
Phone _p = null;
_p = new Phone();
return _p.GetSettings("location_providers_allowed").indexOf("gps")>-1;
}
/**
 * Asks the vibrator service whether hardware exists; below SDK 12 it returns true without asking.
 */
public static boolean  _hasvibrator(BA ba)throws Exception{
Phone _p = null;
JavaObject _jo = null;
_jo = new JavaObject();
_jo.InitializeContext(ba.processBA == null ? ba : ba.processBA);
_p = new Phone();
if (_p.getSdkVersion()<12) {
return true;};
return BA.ObjectToBoolean(_jo.RunMethodJO("getSystemService",new Object[]{(Object)("vibrator")}).RunMethod("hasVibrator",(Object[])(Common.Null)));
}
/**
 * Hides a table column by removing it from _visiblecolumns and removing the item at the same index
 * from _clvdata, so both lists stay in step, then detaches its panel and refreshes the table. An
 * unknown or already hidden column only triggers the refresh.
 */
public static String  _hidecolumn(BA ba,String _columnid,b4xtable _texpl)throws Exception{
b4xtable._b4xtablecolumn _tc = null;
int _i = 0;
_tc = _texpl._getcolumn(_columnid);
if (_tc== null || _tc.IsInitialized==false) {
return "";};
_i = _texpl._visiblecolumns.IndexOf((Object)(_tc));
if (_i>=0) {
_texpl._visiblecolumns.RemoveAt(_i);
_texpl._clvdata._removeat(_i);
_tc.Panel.RemoveViewFromParent();
 };
_texpl._refresh();
return "";
}
/**
 * Converts a bitmap to one grey byte per pixel, in rows from top to bottom, using the plain
 * average of red, green and blue.
 */
public static starter._animage  _imagetobwimage(BA ba,CanvasWrapper.BitmapWrapper _bmp)throws Exception{
bitmapcreator _ianc = null;
byte[] _buff = null;
bitmapcreator._argbcolor _ca = null;
int _v = 0;
int _x = 0;
int _y = 0;
starter._animage _let = null;
_ianc = new bitmapcreator();
_buff = new byte[_bmp.getWidth()*_bmp.getHeight()];
{
final int step4 = 1;
final int limit4 = (int) (_bmp.getHeight()-1);
for (_y = (int) (0); (step4 > 0 && _y <= limit4) || (step4 < 0 && _y >= limit4); _y = ((int)(0 + _y + step4))) {
{
final int step5 = 1;
final int limit5 = (int) (_bmp.getWidth()-1);
for (_x = (int) (0); (step5 > 0 && _x <= limit5) || (step5 < 0 && _x >= limit5); _x = ((int)(0 + _x + step5))) {
_v = _bmp.GetPixel(_x,_y);
_ca = new bitmapcreator._argbcolor();
_ianc._colortoargb(_v,_ca);
// Averages above 127 wrap to negative when cast to byte; _ditherimage2d masks with 0xff to read
// them as 0..255 again.
_buff[(int) (_y*_bmp.getWidth()+_x)] = (byte) ((_ca.r+_ca.b+_ca.g)/(double)3);
 }
};
 }
};
_let = new starter._animage();
_let.Width = _bmp.getWidth();
_let.Height = _bmp.getHeight();
_let.Data = _buff;
return _let;
}
/**
 * Accepts dates with ".", "-", "\" or "/" between day, month and year, parses them as dd/MM/yyyy
 * and accepts only years after 1901. The previous date format is restored on every path, including
 * a parse failure.
 */
public static boolean  _isdate(BA ba,String _vardate)throws Exception{
String _dt = "";
_dt = DateTime.getDateFormat();
_vardate = _vardate.replace(".","/");
_vardate = _vardate.replace("-","/");
_vardate = _vardate.replace("\\","/");
DateTime.setDateFormat("dd/MM/yyyy");
try {
if (DateTime.GetYear(DateTime.DateParse(_vardate))>1901) {
DateTime.setDateFormat(_dt);
return true;
 }
DateTime.setDateFormat(_dt);
return false;
 }
       catch (Exception e11) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e11);
DateTime.setDateFormat(_dt);
return false;
 }
}
/**
 * Treats a device as a tablet when its approximate screen size is more than 5.5 inches.
 */
public static boolean  _istable(BA ba)throws Exception{
LayoutValues _lv = null;
_lv = Common.GetDeviceLayoutValues(ba);
if (_lv.getApproximateScreenSize()<=5.5) {
return false;};
return true;
}
/**
 * Returns the first _anumb characters, or the whole string when it is shorter; a negative count
 * throws.
 */
public static String  _left(BA ba,String _astring,long _anumb)throws Exception{
if (_anumb>_astring.length()) {
_anumb = _astring.length();};
return _astring.substring((int) (0),(int) (_anumb));
}
/**
 * Swaps two list entries only when the list is initialized and both indexes are distinct and in
 * range; returns whether a swap happened.
 */
public static boolean  _listswapitems(BA ba,List _list1,int _index1,int _index2)throws Exception{
Object _t = null;
if (_list1.IsInitialized()==true && _index1!=_index2 && _index1>=0 && _index1<_list1.getSize() && _index2>=0 && _index2<_list1.getSize()) {
_t = _list1.Get(_index2);
_list1.Set(_index2,_list1.Get(_index1));
_list1.Set(_index1,_t);
return true;
 }
return false;
}
/**
 * Same drawing as _fontbit with _bawesome false: a Material Icons glyph centred on a 32 dip
 * bitmap, with colour 0 replaced by white.
 */
public static CanvasWrapper.BitmapWrapper  _materialicontobitmap(BA ba,String _txt,float _nosize,int _clr)throws Exception{
TypefaceWrapper _f = null;
TypefaceWrapper _materialicons = null;
CanvasWrapper.BitmapWrapper _bit = null;
CanvasWrapper _canvas = null;
double _ch = 0;
_f = new TypefaceWrapper();
_materialicons = new TypefaceWrapper();
_materialicons = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.getMATERIALICONS());
_f = _materialicons;
if (_clr==0) {
_clr = Colors.White;};
_bit = new CanvasWrapper.BitmapWrapper();
_bit.InitializeMutable(Common.DipToCurrent((int) (32)),Common.DipToCurrent((int) (32)));
_canvas = new CanvasWrapper();
_canvas.Initialize2((Bitmap)(_bit.getObject()));
_ch = _canvas.MeasureStringHeight(_txt,(android.graphics.Typeface)(_f.getObject()),_nosize)+Common.DipToCurrent((int) (10));
_canvas.DrawText(ba,_txt,(float) (_bit.getWidth()/(double)2),(float) (_bit.getHeight()/(double)2+_ch/(double)2),(android.graphics.Typeface)(_f.getObject()),_nosize,_clr,BA.getEnumFromString(Paint.Align.class,"CENTER"));
return _bit;
}
/**
 * Returns a new array holding _a1 followed by _a2; neither input is modified.
 */
public static byte[]  _merge(BA ba,byte[] _a1,byte[] _a2)throws Exception{
ByteConverter _bytearray = null;
byte[] _b1 = null;
_bytearray = new ByteConverter();
_b1 = new byte[_a1.length+_a2.length];
_bytearray.ArrayCopy((Object)(_a1),(int) (0),(Object)(_b1),(int) (0),_a1.length);
_bytearray.ArrayCopy((Object)(_a2),(int) (0),(Object)(_b1),_a1.length,_a2.length);
return _b1;
}
/**
 * Takes 1-based _nstart and returns characters up to but not including position _nend−1, i.e.
 * substring(_nstart−1, _nend−1).
 */
public static String  _mid(BA ba,String _astring,int _nstart,int _nend)throws Exception{
return _astring.substring((int) (_nstart-1),(int) (_nend-1));
}
/**
 * Reports whether NFC is switched on; _nfc_supported reports whether the hardware exists.
 */
public static boolean  _nfc_active(BA ba)throws Exception{
NFC _n = null;
_n = new NFC();
return _n.getIsEnabled();
}
public static boolean  _nfc_supported(BA ba)throws Exception{
NFC _n = null;
_n = new NFC();
return _n.getIsSupported();
}
/**
 * Re-formats a number keeping as many decimals as it was written with and using "." as the decimal
 * mark: "12,345" has three digits after the comma and gives "12.345"; a value without a separator
 * gets no decimals.
 */
public static String  _nosuppress(BA ba,String _num)throws Exception{
int _lp = 0;
String _a1 = "";
_num = _num.trim();
if (_num.length()==0) {
return "";};
_lp = _num.indexOf(",");
if (_lp==-1) {
_lp = _num.indexOf(".");};
// keep as many decimals as the input has
if (_lp>0) {
_a1 = _mid(ba,_num,(int) (_lp+1),_num.length());
_lp = _a1.length();
 }else {
_lp = 0;
 };
_a1 = Common.NumberFormat2((double)(Double.parseDouble(_num.replace(",","."))),(int) (1),_lp,_lp,false);
_a1 = _a1.replace(",",".");
return _a1;
}
/**
 * Swaps "." for ","; "0" and an empty string both give "0".
 */
public static String  _nreplace(BA ba,String _some)throws Exception{
String _a1 = "";
if ((_some).equals("0") || (_some).equals("")) {
return "0";};
_a1 = _some.replace(".",",");
return _a1;
}
public static String  _openbrowser(BA ba,String _link)throws Exception{
Phone.PhoneIntents _p = null;
_p = new Phone.PhoneIntents();
if (_link.trim().length()==0) {
return "";};
if (_link.toLowerCase().indexOf("http://")==-1 && _link.toLowerCase().indexOf("https://")==-1) {
_link = "http://"+_link;};
try {
Common.StartActivity(ba.processBA == null ? ba : ba.processBA,_p.OpenBrowser(_link.trim()));
 }
       catch (Exception e5) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e5);
 };
return "";
}
public static String  _openpdf(BA ba,String _fil)throws Exception{
IntentWrapper _vwi = null;
_vwi = new IntentWrapper();
if (_exists(ba,_fil)==false) {
return "";};
_vwi.Initialize("android.intent.action.VIEW","file://"+File.Combine(mostCurrent._starter._apppath,_fil));
_vwi.SetType("application/pdf");
_vwi.WrapAsIntentChooser("Choose PDF Viewer");
Common.StartActivity(ba.processBA == null ? ba : ba.processBA,(Object)(_vwi.getObject()));
return "";
}
/**
 * Treats a package as installed when the package manager returns an initialized launch intent for
 * it, so packages without a launcher activity count as not installed.
 */
public static boolean  _packageinstalled(BA ba,String _pack)throws Exception{
PackageManagerWrapper _pm = null;
IntentWrapper _it = null;
_pm = new PackageManagerWrapper();
_it = new IntentWrapper();
_it = _pm.GetApplicationIntent(_pack);
return _it.IsInitialized();
}
/**
 * Packs a 0/1 image into bytes with eight pixels per byte, the leftmost pixel in the highest bit.
 * The result's Width is the width in bytes (pixel width divided by 8, truncated), and its Height
 * is unchanged.
 */
public static starter._animage  _packimage(BA ba,starter._animage _ba)throws Exception{
int _ibw = 0;
byte[] _pdata = null;
byte[] _wt = null;
starter._animage _v = null;
int _i = 0;
int _j = 0;
byte _b = 0;
int _k = 0;
int _l = 0;
// eight pixels per byte
_ibw = (int) (_ba.Width/(double)8);
_pdata = new byte[(int) (_ba.Height*_ibw)];
java.util.Arrays.fill(_pdata,(byte)0);
// Bit weights from left to right: pixels 1,0,1,0,0,0,0,1 give 128+32+1 = 161, stored as a signed
// byte.
_wt = new byte[]{(byte) 128,(byte) 64,(byte) 32,(byte) 16,(byte) 8,(byte) 4,(byte) 2,(byte) 1};
_k = (int) (0);
{
final int step5 = 1;
final int limit5 = (int) (_ba.Height-1);
for (_i = (int) (0); (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5))) {
{
final int step6 = 1;
final int limit6 = (int) (_ibw-1);
for (_j = (int) (0); (step6 > 0 && _j <= limit6) || (step6 < 0 && _j >= limit6); _j = ((int)(0 + _j + step6))) {
_b = (byte) (0);
{
final int step8 = 1;
final int limit8 = (int) (7);
for (_l = (int) (0); (step8 > 0 && _l <= limit8) || (step8 < 0 && _l >= limit8); _l = ((int)(0 + _l + step8))) {
// Any non-zero input pixel sets its bit, and _k walks the input sequentially across the whole
// image.
if (_ba.Data[_k]!=0) {
_b = (byte) (_b+_wt[_l]);};
_k = (int) (_k+1);
 }
};
_pdata[(int) (_i*_ibw+_j)] = _b;
 }
};
 }
};
_v = new starter._animage();
_v.Width = _ibw;
_v.Height = _ba.Height;
_v.Data = _pdata;
return _v;
}
/**
 * Plays the default notification sound through a new MediaPlayer.
 */
public static String  _playtone(BA ba)throws Exception{
MediaPlayerWrapper _playerin = null;
RingtoneManagerWrapper _rm = null;
_playerin = new MediaPlayerWrapper();
_playerin.Initialize();
_rm = new RingtoneManagerWrapper();
_playerin.Load(_rm.GetContentDir(),_rm.GetDefault(_rm.TYPE_NOTIFICATION));
_playerin.Play();
return "";
}
/**
 * Formats a byte count using the largest unit it reaches, with up to two decimals: 1536 gives
 * "1.5" in units of 1024 bytes, and values under 1024 give "n Bytes".
 */
public static String  _printfilesize(BA ba,int _bytecount)throws Exception{
try {
if (_bytecount>=1073741824) {
return ""+Common.NumberFormat(_bytecount/(double)1024/1024/1024,(int) (0),(int) (2))+"";
 }else if (_bytecount>=1048576) {
return ""+Common.NumberFormat(_bytecount/(double)1024/1024,(int) (0),(int) (2))+"";
 }else if (_bytecount>=1024) {
return ""+Common.NumberFormat(_bytecount/(double)1024,(int) (0),(int) (2))+"";
 }else if (_bytecount<1024) {
return ""+BA.NumberToString(_bytecount)+" Bytes";
 }else {
return "";
 }
 }
       catch (Exception e19) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e19);
return "0 bytes";
 }
}
/**
 * Reads a whole file into memory by copying its stream into a growing byte buffer; failure returns
 * null.
 */
public static byte[]  _readallbytes(BA ba,String _path,String _file)throws Exception{
byte[] _buffer = null;
File.InputStreamWrapper _in = null;
File.OutputStreamWrapper _out = null;
try {
_in = new File.InputStreamWrapper();
_in = File.OpenInput(_path,_file);
_out = new File.OutputStreamWrapper();
_out.InitializeToBytesArray((int) (1));
File.Copy2((InputStream)(_in.getObject()),(java.io.OutputStream)(_out.getObject()));
_buffer = _out.ToBytesArray();
_out.Close();
_in.Close();
_out.Flush();
return _buffer;
 }
       catch (Exception e14) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e14);
return (byte[])(Common.Null);
 }
}
/**
 * Opens a file for reading and returns the stream; on failure it returns a wrapper holding null.
 * The caller owns the stream and must close it.
 */
public static File.InputStreamWrapper  _readallbytes2inputstream(BA ba,String _path,String _file)throws Exception{
File.InputStreamWrapper _in = null;
try {
_in = new File.InputStreamWrapper();
return File.OpenInput(_path,_file);
 }
       catch (Exception e5) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e5);
return (File.InputStreamWrapper)(AbsObjectWrapper.ConvertToWrapper(new File.InputStreamWrapper(), (InputStream)(Common.Null)));
 }
}
/**
 * Reads a text file from the starter module's app path; _savefile writes to the same folder.
 */
public static String  _readfile(BA ba,String _filename)throws Exception{
return File.ReadString(mostCurrent._starter._apppath,_filename);
}
/**
 * Looks up a translated string in starter._foreign, returning _def when translations are disabled
 * or the key is missing.
 */
public static String  _readfk(BA ba,String _keyword,String _def)throws Exception{
if (mostCurrent._starter._enblforeing==false) {
return _def;};
if (mostCurrent._starter._foreign.ContainsKey((Object)(_keyword))==false) {
return _def;};
return BA.ObjectToString(mostCurrent._starter._foreign.Get((Object)(_keyword)));
}
/**
 * Like _readfk, but replaces each "||" in the found text with the trimmed separator, for example a
 * line break; a blank separator leaves the text unchanged.
 */
public static String  _readfkex(BA ba,String _keyword,String _def,String _sep)throws Exception{
String _a1 = "";
if (mostCurrent._starter._enblforeing==false) {
return _def;};
if (mostCurrent._starter._foreign.ContainsKey((Object)(_keyword))==false) {
return _def;};
_a1 = BA.ObjectToString(mostCurrent._starter._foreign.Get((Object)(_keyword)));
if (_sep.trim().length()>0) {
_a1 = _a1.replace("||",_sep.trim());};
return _a1;
}
/**
 * Returns a setting by lower-cased key, loading the settings map from file on first use. When the
 * file does not exist it returns an empty string and leaves the map uninitialized, so the next
 * call checks for the file again.
 */
public static String  _readini(BA ba,String _atag)throws Exception{
if (mostCurrent._starter._settings.IsInitialized()==false) {
if (File.Exists(mostCurrent._starter._apppath,mostCurrent._starter._settingsfilename)==false) {
return "";
 };
mostCurrent._starter._settings = File.ReadMap(mostCurrent._starter._apppath,mostCurrent._starter._settingsfilename);
 };
// Keys are lower-cased here and in _writeini, so tags differing only in case refer to the same
// setting.
if (mostCurrent._starter._settings.ContainsKey((Object)(_atag.toLowerCase()))==true) {
return BA.ObjectToString(mostCurrent._starter._settings.Get((Object)(_atag.toLowerCase())));
 }
return "";
}
/**
 * Returns the last _nol characters, or the whole string when it is shorter.
 */
public static String  _right(BA ba,String _astr,int _nol)throws Exception{
int _x = 0;
_x = _nol;
if (_x>_astr.length()) {
_x = _astr.length();};
return _astr.substring((int) (_astr.length()-_x));
}
/**
 * Launches an app. A value containing "/" is used directly as a component for a MAIN intent;
 * otherwise the first installed package whose name contains the value, ignoring case, is launched.
 * When that package has no launch intent, or _forceintent is true, a MAIN intent is aimed at its
 * first activity instead. A failed start is only logged.
 */
public static String  _runappbypackage(BA ba,String _pack,boolean _forceintent)throws Exception{
PackageManagerWrapper _pm = null;
IntentWrapper _si = null;
List _l = null;
String _s = "";
String _activity = "";
int _i = 0;
_pm = new PackageManagerWrapper();
_si = new IntentWrapper();
// a value without "/" is matched against the installed package names
if (_pack.indexOf("/")==-1) {
_s = _pack;
_l = new List();
_l = _pm.GetInstalledPackages();
{
final int step6 = 1;
final int limit6 = (int) (_l.getSize()-1);
for (_i = (int) (0); (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6))) {
_s = BA.ObjectToString(_l.Get(_i));
// Matching is by substring, so a short value launches the first installed package that happens to
// contain it.
if (_s.toLowerCase().contains(_pack.toLowerCase())) {
_si = _pm.GetApplicationIntent(_s);
Common.LogImpl("",_s,0);
// Re-initializing here replaces the package's own launch intent with a bare MAIN intent; without a
// component set, that intent is not tied to the found package.
if (_si.IsInitialized()==false || _forceintent==true) {
_si.Initialize("android.intent.action.MAIN","");
_activity = _getintentactivityfromapackage(ba,_s);
if (_activity.length()>0) {
_si.SetComponent(_activity);};
 };
break;
 };
 }
};
// When nothing matched, _s holds the last listed package name, and it is used only in the failure
// log message.
_pack = _s;
 }else {
_si.Initialize("android.intent.action.MAIN","");
_si.SetComponent(_pack);
 };
try {
if (_si.IsInitialized()) {
Common.StartActivity(ba.processBA == null ? ba : ba.processBA,(Object)(_si.getObject()));};
 }
       catch (Exception e33) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e33);
Common.LogImpl("","failed launching "+_pack,0);
 };
return "";
}
public static String  _savefile(BA ba,String _filename,String _text)throws Exception{
File.WriteString(mostCurrent._starter._apppath,_filename,_text);
return "";
}
/**
 * Appends a print job to the Spooler table and returns the result of _append. Content is _postrans
 * followed by _custtrans and _mid, joined by the character with code 18; when only _mid is present
 * it is joined with a line feed instead. _chrgs is stored in the IP column and _fpa in Typ.
 */
public static int  _saveinspooler(BA ba,String _postrans,String _custtrans,String _mid,String _chrgs,String _fpa)throws Exception{
tgappenddata _allt = null;
String _timestamp = "";
_allt = new tgappenddata();
_allt = mostCurrent._starter._tgd._gettgappenddata("Spooler");
_allt._addnew();
if ((_custtrans).equals("") == false && (_mid).equals("") == false) {
_allt._setfield("Content",_postrans+BA.ObjectToString(Common.Chr((int) (18)))+_custtrans+BA.ObjectToString(Common.Chr((int) (18)))+_mid);
 }else if ((_custtrans).equals("") == false) {
_allt._setfield("Content",_postrans+BA.ObjectToString(Common.Chr((int) (18)))+_custtrans);
 }else if ((_mid).equals("") == false) {
_allt._setfield("Content",_postrans+"\n"+_mid);
 }else {
_allt._setfield("Content",_postrans);
 };
_allt._setfield("IP",_chrgs);
_allt._setfield("Typ",_fpa);
DateTime.setDateFormat("yyyy/MM/dd");
// The timestamp has the form yyyyMMdd!HH:mm:ss; the shared date format is then left at dd/MM/yyyy
// HH:mm:ss, as in _addpostrans.
_timestamp = (DateTime.Date(DateTime.getNow())).replace("/","")+"!"+DateTime.Time(DateTime.getNow());
DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
_allt._setfield("Timestamp",_timestamp);
return _allt._append();
}
/**
 * Appends a line to Log.txt in the internal folder: the current date, " | ", the text and a blank
 * line, written as UTF-8.
 */
public static String  _savetolog(BA ba,String _atext)throws Exception{
String _nw = "";
File.OutputStreamWrapper _texter = null;
byte[] _bt = null;
_nw = DateTime.Date(DateTime.getNow())+" | "+_atext+"\n"+"\n";
_texter = new File.OutputStreamWrapper();
_texter = File.OpenOutput(File.getDirInternal(),"Log.txt",true);
_bt = _nw.getBytes("utf8");
_texter.WriteBytes(_bt,(int) (0),_bt.length);
_texter.Close();
return "";
}
/**
 * Hides one scroll bar of a vertical ScrollView and turns off its over-scroll glow, through
 * reflection; _scrollbardisable2 does the same for HorizontalScrollView.
 */
public static String  _scrollbardisable(BA ba,ScrollViewWrapper _scrollview,boolean _horizontal)throws Exception{
Reflection _r = null;
_r = new Reflection();
_r.Target = _scrollview.getObject();
if (_horizontal==true) {
_r.RunMethod2("setHorizontalScrollBarEnabled",BA.ObjectToString(false),"java.lang.boolean");
 }else {
_r.RunMethod2("setVerticalScrollBarEnabled",BA.ObjectToString(false),"java.lang.boolean");
 };
_r.RunMethod2("setOverScrollMode",BA.NumberToString(View.OVER_SCROLL_NEVER),"java.lang.int");
return "";
}
public static String  _scrollbardisable2(BA ba,HorizontalScrollViewWrapper _scrollview,boolean _horizontal)throws Exception{
Reflection _r = null;
_r = new Reflection();
_r.Target = _scrollview.getObject();
if (_horizontal==true) {
_r.RunMethod2("setHorizontalScrollBarEnabled",BA.ObjectToString(false),"java.lang.boolean");
 }else {
_r.RunMethod2("setVerticalScrollBarEnabled",BA.ObjectToString(false),"java.lang.boolean");
 };
_r.RunMethod2("setOverScrollMode",BA.NumberToString(View.OVER_SCROLL_NEVER),"java.lang.int");
return "";
}
/**
 * Sets the view's opacity from 0 (invisible) to 1 (opaque) through its native setAlpha method.
 */
public static String  _setalpha(BA ba,B4XViewWrapper _v,float _alpha)throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _v.getObject());
_jo.RunMethod("setAlpha",new Object[]{(Object)(_alpha)});
return "";
}
/**
 * Gives a compound button a tint list of two colours: _checkedcolor when the button is enabled and
 * _uncheckedcolor when it is not, applied through CompoundButtonCompat.
 */
public static String  _setbuttontintlist(BA ba,ConcreteViewWrapper _btn,int _uncheckedcolor,int _checkedcolor)throws Exception{
int[][] _states = null;
StateListDrawable _sld = null;
int[] _colors = null;
JavaObject _jo1 = null;
JavaObject _jo2 = null;
_states = new int[(int) (2)][];
{
int d0 = _states.length;
for (int i0 = 0;i0 < d0;i0++) {
_states[i0] = new int[(int) (1)];
}
}
;
_sld = new StateListDrawable();
_states[(int) (0)][(int) (0)] = android.R.attr.state_enabled;
// A negated state attribute matches views that lack that state; the entries are checked in order,
// so the enabled entry must come first.
_states[(int) (1)][(int) (0)] = -android.R.attr.state_enabled;
_colors = new int[]{_checkedcolor,_uncheckedcolor};
_jo1 = new JavaObject();
_jo1.InitializeNewInstance("android.content.res.ColorStateList",new Object[]{(Object)(_states),(Object)(_colors)});
_jo2 = new JavaObject();
_jo2.InitializeStatic("androidx.core.widget.CompoundButtonCompat");
_jo2.RunMethod("setButtonTintList",new Object[]{(Object)(_btn.getObject()),_jo1.getObject()});
return "";
}
/**
 * Starts the height animation and returns at its first Sleep, so the caller continues before the
 * animation ends.
 */
public static void  _setheightanimated(BA ba,B4XViewWrapper _v,int _newheight,int _duration)throws Exception{
new ResumableSub_SetHeightAnimated(null,ba,_v,_newheight,_duration).resume(ba.processBA == null ? ba : ba.processBA, null);
}
/**
 * Fixes the screen orientation of the current activity through Phone.SetScreenOrientation.
 */
public static String  _setorientation(BA ba,short _orientation)throws Exception{
Phone _p = null;
_p = new Phone();
_p.SetScreenOrientation(ba.processBA == null ? ba : ba.processBA,_orientation);
return "";
}
/**
 * Forces the button's pressed look on or off through reflection, without firing a click.
 */
public static String  _setpressed(BA ba,ButtonWrapper _btn,boolean _pressed)throws Exception{
Reflection _r = null;
_r = new Reflection();
_r.Target = _btn.getObject();
_r.RunMethod2("setPressed",BA.ObjectToString(_pressed),"java.lang.boolean");
return "";
}
/**
 * Approximates a shadow by setting the view's elevation to twice _offset; _color is not applied.
 */
public static String  _setshadow(BA ba,B4XViewWrapper _view,double _offset,int _color)throws Exception{
((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _view.getObject())).RunMethod("setElevation",new Object[]{(Object)((float) (_offset*2.0))});
return "";
}
/**
 * Shows a hidden table column by adding it back to _visiblecolumns and _clvdata. It is appended
 * after the visible columns, so a column that is hidden and shown again moves to the last
 * position.
 */
public static String  _showcolumn(BA ba,String _columnid,b4xtable _texpl)throws Exception{
b4xtable._b4xtablecolumn _tc = null;
_tc = _texpl._getcolumn(_columnid);
if (_tc== null || _tc.IsInitialized==false) {
return "";};
if (_texpl._visiblecolumns.IndexOf((Object)(_tc))<0) {
_texpl._visiblecolumns.Add((Object)(_tc));
_texpl._clvdata._add(_tc.Panel,(Object)(_tc));
 };
_texpl._refresh();
return "";
}
/**
 * Returns _count spaces.
 */
public static String  _space(BA ba,int _count)throws Exception{
return _fstring(ba,_count," ");
}
/**
 * Splits by a regex delimiter; only a backslash is escaped, so a "|" or "." delimiter keeps its
 * regex meaning.
 */
public static String[]  _split(BA ba,String _text,String _delim)throws Exception{
if ((_delim).equals("\\")) {
_delim = "\\\\";};
return Regex.Split(_delim,_text);
}
public static String  _spucase(BA ba,String _text)throws Exception{
return _text.replace("","").replace("","").replace("","")
.replace("","").replace("","").replace("","")
.replace("","").replace("","").replace("","")
.replace("","").toUpperCase();
}
/**
 * Wraps a long label line at _linewidth and indents continuation parts to the column after the
 * first ": ", so values line up under the text after the colon. Text that fits on one line is
 * returned unchanged.
 */
public static String  _startfromcolon(BA ba,String _text,short _linewidth)throws Exception{
int _indent = 0;
int _lines = 0;
int _length = 0;
int _line = 0;
int _lineend = 0;
int _linestart = 0;
String _result = "";
// continuation lines are indented to the text after ": "
_indent = (int) (_text.indexOf(": ")+2);
if (_indent==-1) {
return _text;};
// The number of continuation lines is (length−1)/_linewidth, truncated: a 70-character text at
// width 32 needs 2.
_lines = (int) ((_text.length()-1)/(double)_linewidth);
if (_lines==0) {
return _text;};
_length = _text.length();
_result = _text.substring((int) (0),(int) (_linewidth));
for (_line = 0; _line <= _lines-1; _line++) {
_lineend = (int) ((_line+2)*_linewidth-_indent);
if (_lineend>_length) {
_lineend = _length;};
_linestart = (int) ((_line+1)*_linewidth);
if (_text.length()>_linestart+1 && _text.substring(_linestart,_linestart+1).equals(" ")) {
_result = _result+_fstring(ba,_indent," ")+_text.substring(_linestart+1,_lineend)+" ";
 }else if (_text.substring(_linestart,_lineend).equals("") == false) {
_result = _result+"\n"+_fstring(ba,_indent," ")+_text.substring(_linestart,_lineend);
 };
}
return _result;
}
/**
 * Returns the text between the first _startmarker and the following _endmarker; when the end
 * marker is missing the substring call fails and an empty string is returned.
 */
public static String  _takesection(BA ba,String _text,String _startmarker,String _endmarker)throws Exception{
int _start = 0;
int _end = 0;
String _section = "";
_start = (int) (_text.indexOf(_startmarker)+_startmarker.length());
_end = _text.indexOf(_endmarker,_start);
try {
_section = _text.substring(_start,_end);
 }
       catch (Exception e5) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e5);
_section = "";
 };
return _section;
}
/**
 * Removes leading and trailing whitespace.
 */
public static String  _trim(BA ba,String _text)throws Exception{
return _text.trim();
}
/**
 * Sets the sinopsis column of the AllTrans row with the given id and saves it by the recordset's
 * unique field, then closes the recordset.
 */
public static String  _updatepostrans(BA ba,String _id,String _sinopsis)throws Exception{
tgrecordset _rs = null;
_rs = new tgrecordset();
// Single quotes in the id are doubled so they stay inside the quoted SQL literal.
_rs = mostCurrent._starter._tgd._gettgrecordset("Select * From AllTrans where id = '"+_id.replace("'","''")+"'","AllTrans");
_rs._move((int) (1));
_rs._setfield("sinopsis",_sinopsis);
_rs._update(_rs._uniquefield());
_rs._close();
return "";
}
/**
 * Fills terminal, signature and digest data into the allpreloadedtrans row with the given
 * orderUniq, sets response to −1 and saves it.
 */
public static String  _updatepreloadsearch(BA ba,String _orderuniq,String _protocol,String _field2,String _terminalname,String _field4,String _voidid,String _signature,String _digest)throws Exception{
tgrecordset _rs = null;
_rs = new tgrecordset();
_rs = mostCurrent._starter._tgd._gettgrecordset("Select * From allpreloadedtrans where orderUniq = '"+_orderuniq.replace("'","''")+"'","allpreloadedtrans");
_rs._move((int) (1));
_rs._setfield("protocol",_protocol);
_rs._setfield("NSP",_field2);
_rs._setfield("TerminalName",_terminalname);
_rs._setfield("id",_field4);
_rs._setfield("voidID",_voidid);
_rs._setfield("Signature",_signature);
_rs._setfield("Digest",_digest);
_rs._setfield("response",(int) (-1));
_rs._update(_rs._uniquefield());
_rs._close();
return "";
}
/**
 * Updates the allpreloadedtrans row whose cn equals starter._aa: sets a yyyyMMddHHmmss time, the
 * signature and digest, writes _voidid into both id and voidID, sets response to −1 and saves it.
 */
public static String  _updatepreloadsearch2(BA ba,String _voidid,String _signature,String _digest)throws Exception{
tgrecordset _rs = null;
tgdb _db = null;
String _time = "";
_rs = new tgrecordset();
_db = mostCurrent._starter._tgd;
_rs = _db._gettgrecordset("Select * From allpreloadedtrans where cn = '"+mostCurrent._starter._aa.replace("'","''")+"'","allpreloadedtrans");
_rs._move((int) (1));
DateTime.setDateFormat("yyyy/MM/dd");
// As in _addpostrans, the date format is switched to build the time value, and the shared format
// is left at dd/MM/yyyy HH:mm:ss.
_time = DateTime.Date(DateTime.getNow()).replace("/","")+DateTime.Time(DateTime.getNow()).replace(":","");
DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
_rs._setfield("Time",_time);
_rs._setfield("Signature",_signature);
_rs._setfield("Digest",_digest);
_rs._setfield("id",_voidid);
_rs._setfield("voidID",_voidid);
_rs._setfield("response",(int) (-1));
_rs._update(_rs._uniquefield());
_rs._close();
return "";
}
/**
 * Writes the bytes at position 0 of the file through RandomAccessFile and returns false on any
 * error instead of throwing.
 */
public static boolean  _writeallbytes(BA ba,String _dir,String _filename,byte[] _data)throws Exception{
RandomAccessFile _raf = null;
try {
_raf = new RandomAccessFile();
_raf.Initialize(_dir,_filename,false);
_raf.WriteBytes(_data,(int) (0),_data.length,0L);
_raf.Close();
return true;
 }
       catch (Exception e6) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e6);
return false;
 }
}
/**
 * Stores a setting under its lower-cased key and rewrites the whole settings file on every call.
 * The map is loaded from file first if it is not yet in memory, so existing settings are kept.
 */
public static String  _writeini(BA ba,String _atag,String _avalue)throws Exception{
if (mostCurrent._starter._settings.IsInitialized()==false) {
if (File.Exists(mostCurrent._starter._apppath,mostCurrent._starter._settingsfilename)) {
mostCurrent._starter._settings = File.ReadMap(mostCurrent._starter._apppath,mostCurrent._starter._settingsfilename);
 }else {
mostCurrent._starter._settings.Initialize();
 };
 };
mostCurrent._starter._settings.Put((Object)(_atag.toLowerCase()),(Object)(_avalue));
File.WriteMap(mostCurrent._starter._apppath,mostCurrent._starter._settingsfilename,mostCurrent._starter._settings);
return "";
}
/**
 * Saves image bytes as a PNG file: any existing file is deleted, then the bytes are decoded with
 * _getbitmapfrombytearray and re-encoded. Any failure returns false.
 */
public static boolean  _writepicturefilefrombytes(BA ba,byte[] _data,String _dir,String _filename)throws Exception{
File.OutputStreamWrapper _out = null;
try {
if (File.Exists(_dir,_filename)) {
File.Delete(_dir,_filename);};
_out = new File.OutputStreamWrapper();
_out = File.OpenOutput(_dir,_filename,false);
_getbitmapfrombytearray(ba,_data).WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(Bitmap.CompressFormat.class,"PNG"));
_out.Close();
return true;
 }
       catch (Exception e9) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e9);
return false;
 }
}
/**
 * Always returns "1".
 */
public static String  _gettablestatus(BA ba)throws Exception{
return "1";
}
/**
 * Returns _iftrue or _iffalse depending on the condition; both values are computed by the caller
 * before the call.
 */
public static String  _iif1(BA ba,boolean _condition,String _iftrue,String _iffalse)throws Exception{
if (_condition) {
return _iftrue;}
return _iffalse;
}
/**
 * Range check including both ends: 5 is in range for 5 to 10.
 */
public static boolean  _numberinrange(BA ba,double _value,double _min,double _max)throws Exception{
return _value>=_min && _value<=_max;
}
/**
 * The module has no process globals to set up, so this only returns an empty string.
 */
public static String  _process_globals()throws Exception{
return "";
}
/**
 * State machine behind _setheightanimated: each Sleep returns control to the message loop, and the
 * framework calls resume again with the saved state.
 */
public static class ResumableSub_SetHeightAnimated extends BA.ResumableSub {
/**
 * Start time, start height and total change are captured once in state 0; _t and _h are updated on
 * every step.
 */
long _starttime = 0L;
int _startheight = 0;
int _deltaheight = 0;
long _t = 0L;
int _h = 0;
general parent;
BA _ba;
B4XViewWrapper _v;
int _newheight;
int _duration;

public ResumableSub_SetHeightAnimated(general parent,BA ba, B4XViewWrapper _v,int _newheight,int _duration) {
this.parent = parent;
this._ba = ba;
this._v = _v;
this._newheight = _newheight;
this._duration = _duration;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
_starttime = DateTime.getNow();
_startheight = _v.getHeight();
_deltaheight = (int) (_newheight-_startheight);
_t = DateTime.getNow();
break;

case 1:
// loop while the duration has not elapsed
this.state = 4;
if (_t<_starttime+_duration) {
this.state = 3;
}
break;

case 3:
this.state = 1;
// Linear interpolation: from 100 to 300 over 200 ms, after 50 ms the height is 100+200·50/200 =
// 150. With a duration of 0 the test in state 1 fails at once, so this division never runs.
_h = (int) (_startheight+_deltaheight*(_t-_starttime)/(double)_duration);
_v.setHeight(_h);
// Sleeping 10 ms between steps gives roughly 100 height updates per second.
Common.Sleep(_ba,this,(int) (10));
this.state = 5;
return;

case 5:
this.state = 1;
_t = DateTime.getNow();
break;

case 4:
this.state = -1;
// The final height is set exactly, since the last interpolated step usually stops short of
// _newheight.
_v.setHeight(_newheight);
break;
}
}
}
}
}
