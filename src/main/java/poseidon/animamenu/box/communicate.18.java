package poseidon.animamenu.box;

import android.content.Context;
import android.content.Intent;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.JSONParser;

public class communicate extends  android.app.Service{
	public static class communicate_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (communicate) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, communicate.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}
	public static String _baseurl = "";
	public static String _post_apikey = "";
    static communicate mostCurrent;
	public static BA processBA;
	public serverservice _serverservice = null;
	public starter _starter = null;

public static class ResumableSub_UpdateMarks extends BA.ResumableSub {
public ResumableSub_UpdateMarks(poseidon.animamenu.box.communicate parent) {
this.parent = parent;
}
poseidon.animamenu.box.communicate parent;
tgrecordset _tgrs = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _resultmap = null;
int limit4;
int step4;
int limit27;
int step27;

// Each state is one step of the sub; a Wait For returns here and resumes at the next state.
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_tgrs = new tgrecordset();
// Only orders still flagged mydatamarkcanceled=2 and dated today or the day before are rechecked,
// so older pending rows are never retried here.
_tgrs = mostCurrent._starter._tgd._gettgrecordset("select * from orders where mydatamarkcanceled=2 AND (datest = '"+mostCurrent._starter._tgan._getdate()+"' or datest = '"+mostCurrent._starter._tgan._getdatebefore()+"')","orders");
if (true) break;

case 1:
//if
this.state = 18;
// An uninitialized or empty recordset skips straight to the parag pass; the close in state 17 is
// then never reached for it.
if (_tgrs.IsInitialized() && _tgrs._recordcount()!=0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
//for
this.state = 17;
step4 = 1;
limit4 = (int) (_tgrs._recordcount());
// Records are 1-based: with 3 rows, _move is called with 1, 2 and 3.
_i = (int) (1) ;
this.state = 40;
if (true) break;

case 40:
this.state = 17;
if ((step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4)) this.state = 6;
if (true) break;

case 41:
this.state = 40;
_i = (_i + 0 + step4) ;
if (true) break;

case 6:
this.state = 7;
_tgrs._move(_i);
if (true) break;

case 7:
//if
this.state = 16;
// A row with no mydatauid cannot be looked up, so it is marked "1" instead of being queried.
if ((_tgrs._getfield("mydatauid")).equals("") == false) { 
this.state = 9;
}else {
this.state = 15;
}if (true) break;

case 9:
this.state = 10;
// The loop pauses here for each row until the invoice lookup completes, so rows are checked one at
// a time, not in parallel.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _viewinvoicestatus(BA.ObjectToString(_tgrs._getfield("mydatauid"))));
this.state = 42;
return;
case 42:
this.state = 10;
_resultmap = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 10:
//if
this.state = 13;
// An empty map means the request or the JSON parse failed; the row is left untouched so it stays
// at 2 and is tried again on a later run.
if (_resultmap.getSize()!=0) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
// Missing keys are stored as empty strings for orders, whereas the parag pass in state 32 stores
// the raw value, which may be null.
_tgrs._setfield("mydataauth",_resultmap.Get((Object)("authentication_code")) == null ? "" : _resultmap.Get((Object)("authentication_code")));
_tgrs._setfield("mydatamark",_resultmap.Get((Object)("mark")) == null ? "" : _resultmap.Get((Object)("mark")));
_tgrs._setfield("pahcs",_resultmap.Get((Object)("mark")) == null ? "" : _resultmap.Get((Object)("mark")));
_tgrs._setfield("mydataqr",_resultmap.Get((Object)("url")));
// Clearing the flag takes the row out of the mydatamarkcanceled=2 query, so it is not fetched
// again.
_tgrs._setfield("mydatamarkcanceled","");
_tgrs._setfield("mydataerror","");
_tgrs._update(_tgrs._uniquefield());
 if (true) break;

case 13:
this.state = 16;
 if (true) break;

case 15:
this.state = 16;
_tgrs._setfield("mydatamarkcanceled","1");
_tgrs._update(_tgrs._uniquefield());
 if (true) break;

case 16:
this.state = 41;
 if (true) break;

case 17:
this.state = 18;
_tgrs._close();
 if (true) break;

case 18:
//if
this.state = 39;
// The parag table is only rechecked when _foodsigparag is set in the starter.
if (mostCurrent._starter._foodsigparag) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
_tgrs = mostCurrent._starter._tgd._gettgrecordset("select * from parag where mydatamarkcanceled=2 AND (datest = '"+mostCurrent._starter._tgan._getdate()+"' or datest = '"+mostCurrent._starter._tgan._getdatebefore()+"')","parag");
if (true) break;

case 21:
//if
this.state = 38;
if (_tgrs.IsInitialized() && _tgrs._recordcount()!=0) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 24;
if (true) break;

case 24:
//for
this.state = 37;
step27 = 1;
limit27 = (int) (_tgrs._recordcount());
_i = (int) (1) ;
this.state = 43;
if (true) break;

case 43:
this.state = 37;
if ((step27 > 0 && _i <= limit27) || (step27 < 0 && _i >= limit27)) this.state = 26;
if (true) break;

case 44:
this.state = 43;
_i = (_i + 0 + step27) ;
if (true) break;

case 26:
this.state = 27;
_tgrs._move(_i);
if (true) break;

case 27:
//if
this.state = 36;
if ((_tgrs._getfield("mydatauid")).equals("") == false) { 
this.state = 29;
}else {
this.state = 35;
}if (true) break;

case 29:
this.state = 30;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _viewinvoicestatus(BA.ObjectToString(_tgrs._getfield("mydatauid"))));
this.state = 45;
return;
case 45:
this.state = 30;
_resultmap = (anywheresoftware.b4a.objects.collections.Map) result[0];
if (true) break;

case 30:
//if
this.state = 33;
if (_resultmap.getSize()!=0) { 
this.state = 32;
}if (true) break;

case 32:
this.state = 33;
_tgrs._setfield("mydataauth",_resultmap.Get((Object)("authentication_code")));
_tgrs._setfield("pahcs",_resultmap.Get((Object)("mark")));
_tgrs._setfield("mydataqr",_resultmap.Get((Object)("url")));
// Parag rows get the number 0 here, while orders get an empty string.
_tgrs._setfield("mydatamarkcanceled",(Object)(0));
_tgrs._setfield("mydataerror","");
_tgrs._update(_tgrs._uniquefield());
 if (true) break;

case 33:
this.state = 36;
 if (true) break;

case 35:
this.state = 36;
_tgrs._setfield("mydatamarkcanceled","1");
_tgrs._update(_tgrs._uniquefield());
 if (true) break;

case 36:
this.state = 44;
 if (true) break;

case 37:
this.state = 38;
_tgrs._close();
 if (true) break;

case 38:
this.state = 39;
 if (true) break;

case 39:
this.state = -1;
// The server service is told the sweep finished by a delayed call, after this sub has ended,
// whether or not any rows were updated.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._serverservice.getObject()),"UpdateMarks_Done");
if (true) return ;

            }
        }
    }
}

/**
 * Fetches one invoice by uid and always completes with a Map: the parsed JSON object on success,
 * or an empty Map on any failure.
 */
public static class ResumableSub_ViewInvoiceStatus extends BA.ResumableSub {
public ResumableSub_ViewInvoiceStatus(poseidon.animamenu.box.communicate parent,String _uid) {
this.parent = parent;
this._uid = _uid;
}
poseidon.animamenu.box.communicate parent;
String _uid;
httpjob _job = null;
JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _m = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_job = new httpjob();
// The job's sender is this resumable sub, so the JobDone wait below receives this job's result.
_job._initialize(processBA,"InvoiceStatus",getObject());
// The headers are set after _download prepares the request but before the wait, and the request is
// only sent once this sub yields.
_job._download(_baseurl+"/api/v2/invoices/"+_uid);
_job._getrequest().SetHeader("Content-Type","application/json");
_job._getrequest().SetHeader("Accept","application/json");
_job._getrequest().SetHeader("Authorization","Bearer "+_post_apikey);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 13;
return;
case 13:
this.state = 1;
_job = (httpjob) result[0];
if (true) break;

case 1:
//if
this.state = 12;
if (_job._success) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
this.state = 4;
// The full response body is logged before parsing.
anywheresoftware.b4a.keywords.Common.LogImpl("43145737",_job._getstring(),0);
_parser = new JSONParser();
_parser.Initialize(_job._getstring());
 if (true) break;

case 4:
//if
this.state = 9;
if (_parser.IsInitialized()) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
_m = new anywheresoftware.b4a.objects.collections.Map();
// NextObject expects the body to be a JSON object; an array or invalid text throws here rather
// than yielding the empty Map.
_m = _parser.NextObject();
// Every path releases the job before returning, so its resources are freed whatever the outcome.
_job._release();
Common.ReturnFromResumableSub(this,_m);
return;

case 8:
this.state = 9;
_job._release();
Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.createMap(new Object[0]));
return;

case 9:
this.state = 12;
 if (true) break;

case 11:
this.state = 12;
_job._release();
Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.createMap(new Object[0]));
return;

case 12:
this.state = -1;
 if (true) break;

            }
        }
    }
}
}
