package poseidon.animamenu.box;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class serverservice extends Service {
	static serverservice mostCurrent;
	public static BA processBA;
	
	public static String _vbcr = "";
	public starter _starter = null;
	public general _general = null;
public static class ResumableSub_MoveTable extends BA.ResumableSub {
        public ResumableSub_MoveTable(poseidon.animamenu.box.serverservice parent,String _par,boolean _total) {
            this.parent = parent;
            this._par = _par;
            this._total = _total;
        }
        poseidon.animamenu.box.serverservice parent;
        String _par;
        boolean _total;

               int _itablecode = 0;
int _itablenew = 0;
int _cservid = 0;
String _serv = "";
String _cp = "";
String _slist = "";
String _slistpaid = "";
String _ssenddata = "";
String _sresult = "";


        // Resumable state machine: moves the orders of one table to another and returns the refreshed table list, or "-1" on failure.
        @Override
        public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
                    Common.ReturnFromResumableSub(this,null);
                    return;

case 0:
this.state = 1;
    _itablecode = 0;
_itablenew = 0;
_cservid = 0;
    _serv = "";
_cp = "";
_slist = "";
_slistpaid = "";
_ssenddata = "";
_sresult = "";
    if (true) break;

case 1:
this.state = 4;
// The parameter must hold exactly six fields separated by Chr(15): server name, source table,
// target table, unpaid list, paid list and a flag; any other count returns "-1" at once.
if (mostCurrent._general._delimiterx(processBA,_par,BA.ObjectToString(Common.Chr((int) (15))))!=6) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
Common.ReturnFromResumableSub(this,"-1");
return;

case 4:
this.state = 5;
    _serv = mostCurrent._general._extract(processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (1));
    _itablecode = (int) (mostCurrent._starter._tgd._nval(mostCurrent._general._extract(processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (2))));
    _itablenew = (int) (mostCurrent._starter._tgd._nval(mostCurrent._general._extract(processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (3))));
    // Items inside the unpaid and paid lists arrive separated by "|" and are rejoined with _vbcr,
    // because "|" is the field separator of the payload built later.
    _slist = mostCurrent._general._extract(processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (4)).replace("|",_vbcr);
    _slistpaid = mostCurrent._general._extract(processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (5)).replace("|",_vbcr);
    _cp = mostCurrent._general._extract(processBA,_par,BA.ObjectToString(Common.Chr((int) (15))),(long) (6));
    // The server name is matched case-insensitively and single quotes are doubled so a name such
    // as O'Neil stays inside the SQL literal; an unknown name gives 0.
    _cservid = (int) (mostCurrent._starter._tgd._nval(mostCurrent._starter._tgd._executeone("select tguniquefield from sales where upper(name)='"+_serv.toUpperCase().replace("'","''")+"'")));
    if (true) break;

case 5:
this.state = 10;
// A zero id means no matching server row, so the move stops with "-1" before anything is sent.
if (_cservid==0) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 10;
Common.ReturnFromResumableSub(this,"-1");
return;

case 10:
this.state = 11;
    if (true) break;

case 11:
this.state = 20;
if (_slist.length()>0) { 
this.state = 13;
}else {
this.state = 19;
}if (true) break;

case 13:
this.state = 14;
    // The payload has the form source|target|items|serverId, e.g. "5|12|items|3".
    _ssenddata = BA.NumberToString(_itablecode)+"|"+BA.NumberToString(_itablenew)+"|"+_slist+"|"+BA.NumberToString(_cservid);
    Common.WaitFor("complete", processBA, this, mostCurrent._starter._tgan._dotabletransfer(_ssenddata,_total));
    this.state = 41;
    return;
case 41:
this.state = 14;
_sresult = (String) result[0];
    if (true) break;

case 14:
this.state = 17;
// A "Wait" reply means the transfer is still running; the sub then waits for the
// continuetransfer_done event, and its result replaces "Wait".
if (_sresult.equals("Wait")) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
    Common.WaitFor("continuetransfer_done", serverservice.processBA, this, null);
    this.state = 42;
    return;
case 42:
this.state = 17;
_sresult = (String) result[0];
Common.LogImpl("454329369",_sresult,0);
    if (true) break;

case 17:
this.state = 20;
    if (true) break;

case 19:
this.state = 20;
    // With no unpaid items there is nothing to transfer, so the step counts as successful and the
    // paid transfer can still run.
    _sresult = "OK";
    if (true) break;

case 20:
this.state = 25;
if (_sresult.equals("OK")==false) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 25;
Common.ReturnFromResumableSub(this,"-1");
return;

case 25:
this.state = 26;
    if (true) break;

case 26:
this.state = 35;
// Paid items move only after the unpaid step has returned "OK"; that call is synchronous, unlike
// the unpaid transfer.
if (_slistpaid.length()>0 && _sresult.equals("OK")) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 29;
    _ssenddata = BA.NumberToString(_itablecode)+"|"+BA.NumberToString(_itablenew)+"|"+_slistpaid+"|"+BA.NumberToString(_cservid);
    _sresult = mostCurrent._starter._tgan._dopaidtabletransfer(_ssenddata);
    if (true) break;

case 29:
this.state = 34;
if (_sresult.equals("OK")==false) { 
this.state = 31;
}if (true) break;

case 31:
this.state = 34;
Common.ReturnFromResumableSub(this,"-1");
return;

case 34:
this.state = 35;
    if (true) break;

case 35:
this.state = 40;
// A flag of "1" returns the full table list; any other value returns only the tables of this
// server.
if (_cp.equals("1")) { 
this.state = 37;
}else {
this.state = 39;
}if (true) break;

case 37:
this.state = 40;
    Common.ReturnFromResumableSub(this,mostCurrent._starter._tgan._showtables(""));
    return;

case 39:
this.state = 40;
    Common.ReturnFromResumableSub(this,mostCurrent._starter._tgan._showtables(_serv));
    return;

case 40:
this.state = -1;
    if (true) break;

default:
    if (true) break;
             }
        }
    }
}
/**
 * Resumable state for paying an unpaid entry identified by _failedid with the given card and tip.
 */
public static class ResumableSub_PayMerUnpaid extends BA.ResumableSub {
        public ResumableSub_PayMerUnpaid(poseidon.animamenu.box.serverservice parent,int _failedid,String _card,String _tip) {
            this.parent = parent;
            this._failedid = _failedid;
            this._card = _card;
            this._tip = _tip;
        }
        poseidon.animamenu.box.serverservice parent;
        int _failedid;
        String _card;
        String _tip;

        int limit140;
        int limit30;
        int step140;
        int step30;
               String _file1 = "";
String _file2 = "";
String _ektiposi = "";
String _email = "";
int[] _errorcode = null;
int _cn = 0;
int _id = 0;
boolean _withdelay = false;
tgrecordset _rs = null;
boolean _preloadedonlyactive = false;
String _xml1 = "";
String _conparags = "";
String[] _spl = null;
int _i = 0;
String[] _xmls2 = null;
String _xml2 = "";
String _tid = "";
int _index = 0;
Object[] _data = null;
boolean _result = false;
}
}
