package poseidon.animamenu.box;
import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.Servlet;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;
import java.util.Arrays;

/**
 * Android service that answers the HTTP commands coming from the handheld terminals. The static
 * lists hold work queued by a request for later processing, and _exoflisicounts counts how many
 * queued jobs were added.
 */
public class serverservice extends Service
{

    public static List _cancelidsmap;
    public static List _deleteparagmap;
    public static String _errret = "";
    public static int _exoflisicounts;
    public static List _exoftakeawaymap;
    public static List _merexofmap;
    public static List _movetablemap;
    public static List _paymermap;
    public static List _sendparagmap;
    /**
     * True while a request is being handled. Most branches set it back to false once their reply
     * is built.
     */
    public static boolean _servcall;
    public static String _vbcr = "";
    public static String _vbnullstring = "";
    static serverservice mostCurrent;
    public static BA processBA;
    public starter _starter = null;
    public general _general = null;

    /**
     * One HTTP request handled as a resumable state machine. The loop variables belong to the
     * three for-loops that are spread across states, since locals cannot survive a resume.
     */
    public static class ResumableSub_Server_HandleRequest extends BA.ResumableSub {
        int quantityLoopLimit;
        int fieldLoopLimit;
        int recordLoopLimit;
        int quantityLoopStep;
        int fieldLoopStep;
        int recordLoopStep;
        String _par = "";
        String _tmp = "";
        String _res = "";
        int _itablecode = 0;
        String[] _ar = null;
        String _rec = "";
        String[] _b = null;
        String _fln = "";
        StringBuilderWrapper _sb = null;
        int _i = 0;
        String _serv = "";
        String _typ = "";
        String _cp = "";
        String _paytype = "";
        String _selectid = "";
        String _selectedqua = "";
        String _ids = "";
        String _iscard = "";
        String _ret = "";
        String _retn = "";
        short _k = 0;
        String _failedtransid = "";
        String _orderid = "";
        String _forexofl3 = "";
        int _recordcount = 0;
        tgrecordset _rsget = null;
        int _count = 0;
        int _cservid = 0;
        String _slist = "";
        boolean _total = false;
        actproducts._selrow _rc = null;
        Servlet.ServletRequestWrapper _request;
        Servlet.ServletResponseWrapper _response;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                _par = "";
                                _tmp = "";
                                _res = "";
                                _itablecode = 0;
                                Common.LogImpl("454067202", "call", 0);
                                continue;
                            case 1:
                                // From here on catchState is 204, so any exception while handling
                                // a command ends in the error reply. State 205 is the common exit.
                                state = 205;
                                catchState = 204;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 204;
                                _tmp = _request.getRequestURI();
                                // The URI is reduced to the bare command name by stripping the
                                // "/$" and "()" decorations. For example "/$Pay()" becomes "/Pay".
                                // The name must then match one of the strings in the dispatch
                                // below exactly.
                                _tmp = _tmp.replace("/$", "");
                                _tmp = _tmp.replace("()", "");
                                // This is set before dispatch. Branches that return early or reach
                                // the catch must clear it themselves.
                                serverservice._servcall = true;
                                continue;
                            case 4:
                                // Dispatch on the request path; every command leaves its answer in _res
                                state = 197;
                                // The switch returns the 0-based position of the name in this
                                // list, or -1 when no name matches. An unknown command falls to
                                // default and keeps state 197. Since _res is still empty there,
                                // the reply becomes _errret.
                                switch (BA.switchObjectToInt(_tmp, "CheckNewTable", "Refresh", "GetData", "Sendparag",
                                        "GetPliromi2", "CheckForServ", "CheckForServP", "GetService", "exoflisi2",
                                        "exoflisi3", "PrintSimple", "merexofl", "Pay", "Close", "totalapod", "SendMsg",
                                        "GetMessage", "ShowTamServ", "GetEkkremeis", "GetEkkremeis2", "ExecParag",
                                        "movetable2", "cancelids", "delete2", "SendPaso", "CheckMerides",
                                        "exoflisitakeaway", "Sendcallid", "CheckCallID", "SendDelivery",
                                        "SuspendDelivery", "RSuspendDelivery", "ExoflisiDelivery", "SendParagLine",
                                        "CheckPayRoom")) {
                                    // "CheckNewTable" and "Refresh" share one handler.
                                    case 0:
                                    case 1:
                                        state = 6;
                                        continue;
                                    case 2:
                                        state = 8;
                                        continue;
                                    case 3:
                                        state = 10;
                                        continue;
                                    case 4:
                                        state = 26;
                                        continue;
                                    case 5:
                                    case 6:
                                        state = 28;
                                        continue;
                                    case 7:
                                        state = 30;
                                        continue;
                                    case 8:
                                        state = 32;
                                        continue;
                                    case 9:
                                        state = 34;
                                        continue;
                                    case 10:
                                        state = 36;
                                        continue;
                                    case 11:
                                        state = 38;
                                        continue;
                                    case 12:
                                        state = 106;
                                        continue;
                                    case 13:
                                        state = 108;
                                        continue;
                                    case 14:
                                        state = 110;
                                        continue;
                                    case 15:
                                        state = 112;
                                        continue;
                                    case 16:
                                        state = 114;
                                        continue;
                                    case 17:
                                        state = 116;
                                        continue;
                                    case 18:
                                        state = 118;
                                        continue;
                                    case 19:
                                        state = 120;
                                        continue;
                                    case 20:
                                        state = 122;
                                        continue;
                                    case 21:
                                        state = 124;
                                        continue;
                                    case 22:
                                        state = 142;
                                        continue;
                                    case 23:
                                        state = 154;
                                        continue;
                                    case 24:
                                        state = 166;
                                        continue;
                                    case 25:
                                        state = 168;
                                        continue;
                                    case 26:
                                        state = 170;
                                        continue;
                                    case 27:
                                        state = 178;
                                        continue;
                                    case 28:
                                        state = 180;
                                        continue;
                                    case 29:
                                        state = 182;
                                        continue;
                                    case 30:
                                    case 31:
                                        state = 184;
                                        continue;
                                    case 32:
                                        state = 186;
                                        continue;
                                    case 33:
                                        state = 194;
                                        continue;
                                    case 34:
                                        state = 196;
                                        continue;
                                    default:
                                        continue;
                                }
                            case 6:
                                state = 197;
                                // The "Service" parameter is decoded before it is passed on, like
                                // every other parameter read below.
                                _res = serverservice.mostCurrent._starter._tgan._showtables(
                                        serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                                _request.GetParameter("Service")));
                                serverservice._servcall = false;
                                continue;
                            case 8:
                                state = 197;
                                Common.ToastMessageShow(BA.ObjectToCharSequence("\u039b\u03ae\u03c8\u03b7 \u03b4\u03b5\u03b4\u03bf\u03bc\u03ad\u03bd\u03c9\u03bd!"),
                                        false);
                                _res = serverservice._getdata();
                                serverservice._servcall = false;
                                continue;
                            case 10:
                                state = 11;
                                _par = serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                        _request.GetParameter("prg"));
                                Arrays.fill(_ar = new String[0], "");
                                _rec = "";
                                Arrays.fill(_b = new String[0], "");
                                _fln = "";
                                _sb = new StringBuilderWrapper();
                                // Chr(15) separates records and Chr(20) separates the fields
                                // inside a record. The reply lists only the first field of each
                                // record. For example, records "A" Chr(20) "x" and "B" Chr(20) "y"
                                // give "(A,B)".
                                _ar = Regex.Split(BA.ObjectToString(Common.Chr(15)), _par);
                                _sb.Initialize();
                                continue;
                            case 11:
                                state = 24;
                                fieldLoopStep = 1;
                                // The loop is inclusive, so the limit is length-1 and indexes
                                // 0..length-1 are all visited.
                                fieldLoopLimit = _ar.length - 1;
                                _i = 0;
                                state = 206;
                                continue;
                            case 13:
                                state = 14;
                                _rec = _ar[_i];
                                continue;
                            case 14:
                                state = 17;
                                // An empty record ends the loop at state 24 after setting _res.
                                if (_rec.length() == 0) {
                                    state = 16;
                                }
                                continue;
                            case 16:
                                state = 17;
                                _res = serverservice._errret;
                                state = 24;
                                continue;
                            case 17:
                                state = 18;
                                _b = Regex.Split(BA.ObjectToString(Common.Chr(20)), _rec);
                                _fln = _b[0];
                                continue;
                            case 18:
                                state = 23;
                                // A comma is written before every name except the first.
                                if (_sb.getLength() == 0) {
                                    state = 20;
                                    continue;
                                }
                                state = 22;
                                continue;
                            case 20:
                                state = 23;
                                _sb.Append(_fln);
                                continue;
                            case 22:
                                state = 23;
                                _sb.Append("," + _fln);
                                continue;
                            case 23:
                                state = 207;
                                continue;
                            case 24:
                                state = 197;
                                _res = "(" + _sb.ToString() + ")";
                                // The whole decoded parameter is queued, not just the names,
                                // together with the caller tag "Communicate".
                                serverservice._sendparagmap.Add(serverservice.mostCurrent._starter._createqueuedcommands("Communicate", _par, "0"));
                                continue;
                            case 26:
                                state = 197;
                                // The table number arrives as text and is converted to a number by
                                // _nval before use.
                                _itablecode = (int) serverservice.mostCurrent._starter._tgd._nval(
                                        serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                                _request.GetParameter("trapezi")));
                                _res = serverservice.mostCurrent._starter._tgan._getpliromi2(_itablecode);
                                serverservice._servcall = false;
                                continue;
                            case 28:
                                state = 197;
                                _res = serverservice._checkforserv(_request);
                                serverservice._servcall = false;
                                continue;
                            case 30:
                                state = 197;
                                _par = serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                        _request.GetParameter("Par"));
                                _res = serverservice.mostCurrent._starter._tgan._getservice(_par);
                                serverservice._servcall = false;
                                continue;
                            case 32:
                                state = 197;
                                // The counter goes up on every queued or direct invoice call, so
                                // it reflects requests received, not requests finished.
                                serverservice._exoflisicounts++;
                                _par = serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                        _request.GetParameter("Par"));
                                _res = serverservice._exoflisi(_par, new String[]{"Communicate", "0"});
                                serverservice._refreshsala();
                                continue;
                            case 34:
                                state = 197;
                                _par = serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                        _request.GetParameter("Par"));
                                serverservice._exoflisicounts++;
                                _res = serverservice._exoflisi3(_par, new String[]{"Communicate", "0"});
                                continue;
                            case 36:
                                state = 197;
                                _par = serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                        _request.GetParameter("Par"));
                                serverservice.mostCurrent._starter._tgan._printagain(
                                        (int) serverservice.mostCurrent._starter._tgd._nval(_par), false);
                                _res = serverservice._errret;
                                serverservice._servcall = false;
                                continue;
                            case 38:
                                // "merexofl": payment of selected order lines
                                state = 39;
                                _serv = "";
                                _typ = "";
                                _cp = "";
                                _paytype = "";
                                _selectid = "";
                                _selectedqua = "";
                                _ids = "";
                                _iscard = "";
                                _ret = "";
                                _retn = "";
                                _tmp = "";
                                _itablecode = 0;
                                _k = 0;
                                continue;
                            case 39:
                                state = 104;
                                // When the waiter table already holds _maxservices entries, a
                                // waiter not already in it is refused. In that case the reply is
                                // empty, so it turns into _errret.
                                if (serverservice.mostCurrent._starter._servicesno.getSize() == serverservice.mostCurrent._starter._maxservices
                                        && !serverservice.mostCurrent._starter._servicesno.ContainsKey(_serv)) {
                                    state = 41;
                                    continue;
                                }
                                state = 43;
                                continue;
                            case 41:
                                state = 104;
                                Common.ToastMessageShow(BA.ObjectToCharSequence("\u03a5\u03c0\u03ad\u03c1\u03b2\u03b1\u03c3\u03b7 \u03c4\u03bf\u03c5 \u03bf\u03c1\u03af\u03bf\u03c5 \u03c4\u03c9\u03bd "
                                        + BA.NumberToString(serverservice.mostCurrent._starter._maxservices)
                                        + " \u03c3\u03b5\u03c1\u03b2\u03b9\u03c4\u03cc\u03c1\u03c9\u03bd!"), true);
                                Common.ProgressDialogHide();
                                serverservice._servcall = false;
                                _res = "";
                                continue;
                            case 43:
                                state = 44;
                                _par = serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                        _request.GetParameter("Par"));
                                _itablecode = (int) serverservice.mostCurrent._starter._tgd._nval(
                                        serverservice.mostCurrent._general._extract(serverservice.processBA, _par,
                                                BA.ObjectToString(Common.Chr(15)), 1L));
                                _serv = serverservice.mostCurrent._general._extract(serverservice.processBA, _par,
                                        BA.ObjectToString(Common.Chr(15)), 2L);
                                _typ = serverservice.mostCurrent._general._extract(serverservice.processBA, _par,
                                        BA.ObjectToString(Common.Chr(15)), 3L);
                                _cp = serverservice.mostCurrent._general._extract(serverservice.processBA, _par,
                                        BA.ObjectToString(Common.Chr(15)), 4L);
                                _paytype = serverservice.mostCurrent._general._extract(serverservice.processBA, _par,
                                        BA.ObjectToString(Common.Chr(15)), 5L);
                                _ids = serverservice.mostCurrent._general._extract(serverservice.processBA, _par,
                                        BA.ObjectToString(Common.Chr(15)), 6L);
                                _iscard = serverservice.mostCurrent._general._extract(serverservice.processBA, _par,
                                        BA.ObjectToString(Common.Chr(15)), 8L).trim();
                                // _ids has the form "lineids|quantities". The line ids are
                                // separated by "," and the quantities by "/". Both lists pair up
                                // by position.
                                _selectid = serverservice.mostCurrent._general._extract(serverservice.processBA, _ids, "|", 1L);
                                _selectedqua = serverservice.mostCurrent._general._extract(serverservice.processBA, _ids, "|", 2L);
                                _ret = "";
                                continue;
                            case 44:
                                state = 49;
                                // An empty card flag is stored as "|" for the rest of this path.
                                // It is turned back into "" at state 74 before the flag is queued.
                                if (_iscard.equals("")) {
                                    state = 46;
                                }
                                continue;
                            case 46:
                                state = 49;
                                _iscard = "|";
                                continue;
                            case 49:
                                state = 50;
                                continue;
                            case 50:
                                state = 98;
                                // Payment types "0", "3" and "4" queue the whole Par for later
                                // processing. Every other type pays the selected lines here.
                                if (!_paytype.equals("0") && !_paytype.equals("3") && !_paytype.equals("4")) {
                                    state = 58;
                                    continue;
                                }
                                state = 52;
                                continue;
                            case 52:
                                state = 53;
                                continue;
                            case 53:
                                state = 56;
                                // Only type "-1" with payment type "0" adds Chr(15)+"OK" to the
                                // table list in the reply.
                                if (_typ.equals("-1") && _paytype.equals("0")) {
                                    state = 55;
                                }
                                continue;
                            case 55:
                                state = 56;
                                _retn = BA.ObjectToString(Common.Chr(15)) + "OK";
                                continue;
                            case 56:
                                state = 98;
                                serverservice._exoflisicounts++;
                                serverservice._merexofmap.Add(new String[]{_par, "0"});
                                continue;
                            case 58:
                                // Lines that come from failed transactions are paid through the failed transaction
                                state = 59;
                                _failedtransid = "";
                                _orderid = "";
                                _forexofl3 = "";
                                _recordcount = 0;
                                _rsget = new tgrecordset();
                                // The selected line ids form a comma separated list of numbers
                                if (!Regex.IsMatch("\\s*-?\\d+\\s*(,\\s*-?\\d+\\s*)*", _selectid)) {
                                    _res = serverservice._errret;
                                    _response.SendString(_res);
                                    serverservice._servcall = false;
                                    return;
                                }
                                // This finds which of the selected lines belong to an order
                                // recorded in failedtransactionsprints.
                                _rsget = serverservice.mostCurrent._starter._tgd._gettgrecordset("select PD.orderdetailid,OD.orderid,FT.tguniquefield from paragdetails PD INNER JOIN ordersdetails OD ON PD.orderdetailid = OD.tguniquefield INNER JOIN failedtransactionsprints FT ON FT.id = OD.orderid where PD.tguniquefield in ("
                                        + _selectid + ") and PD.orderdetailid <> 0 and OD.orderid ", "paragdetails");
                                continue;
                            case 59:
                                state = 66;
                                if (_rsget.IsInitialized() && _rsget._recordcount() > 0) {
                                    state = 61;
                                }
                                continue;
                            case 61:
                                state = 62;
                                _recordcount = _rsget._recordcount();
                                continue;
                            case 62:
                                state = 65;
                                recordLoopStep = 1;
                                recordLoopLimit = _rsget._recordcount();
                                // The recordset is positioned 1-based, so the loop runs from 1 to
                                // _recordcount inclusive.
                                _i = 1;
                                state = 208;
                                continue;
                            case 64:
                                state = 209;
                                _rsget._move(_i);
                                _forexofl3 = _forexofl3 + BA.ObjectToString(_rsget._getfield("orderdetailid")) + ",";
                                continue;
                            case 65:
                                state = 66;
                                // After the loop the recordset sits on the last row, so orderid
                                // and tguniquefield come from that row.
                                _orderid = BA.ObjectToString(_rsget._getfield("orderid"));
                                _failedtransid = BA.ObjectToString(_rsget._getfield("tguniquefield"));
                                _rsget._close();
                                // This removes the trailing comma. For example "12,15," becomes
                                // "12,15". It is only reached when at least one row was read, so
                                // the string is never empty here.
                                _forexofl3 = _forexofl3.substring(0, _forexofl3.length() - 1);
                                continue;
                            case 66:
                                state = 97;
                                if (!_forexofl3.equals("")) {
                                    state = 68;
                                    continue;
                                }
                                state = 79;
                                continue;
                            case 68:
                                state = 69;
                                _count = (int) Double.parseDouble(serverservice.mostCurrent._starter._tgd._executeone("select count(*) from ordersdetails where orderid = "
                                        + _orderid));
                                continue;
                            case 69:
                                state = 72;
                                // A failed order can only be paid as a whole. If the number of
                                // selected lines differs from the number of lines in the order,
                                // the request ends with the error reply.
                                if (_count != _recordcount) {
                                    state = 71;
                                }
                                continue;
                            case 71:
                                state = 72;
                                _res = serverservice._errret;
                                _response.SendString(_res);
                                serverservice._servcall = false;
                                return;
                            case 72:
                                state = 77;
                                if (_iscard.equals("|")) {
                                    state = 74;
                                }
                                continue;
                            case 74:
                                state = 77;
                                _iscard = "";
                                continue;
                            case 77:
                                state = 97;
                                // The payment is queued against the failed transaction id rather
                                // than the individual lines.
                                serverservice._paymermap.Add(new String[]{_failedtransid, _iscard, "Communicate", "0"});
                                continue;
                            case 79:
                                state = 80;
                                // _k sets the number of id=quantity pairs built. Pairs are read by
                                // position from both lists, starting at 1.
                                _k = (short) serverservice.mostCurrent._general._delimiter(serverservice.processBA, _selectedqua, "/");
                                continue;
                            case 80:
                                state = 91;
                                quantityLoopStep = 1;
                                quantityLoopLimit = _k;
                                _i = 1;
                                state = 210;
                                continue;
                            case 82:
                                state = 83;
                                // Each pair is "id=quantity". For example ids "5,7" with
                                // quantities "1/2" give "5=1" and "7=2", joined by _vbcr.
                                _tmp = serverservice.mostCurrent._general._extract(serverservice.processBA, _selectid, ",", _i)
                                        + "=" + serverservice.mostCurrent._general._extract(serverservice.processBA, _selectedqua, "/", _i);
                                continue;
                            case 83:
                                state = 90;
                                if (_i == 1) {
                                    state = 85;
                                    continue;
                                }
                                state = 87;
                                continue;
                            case 85:
                                state = 90;
                                _ret = _tmp;
                                continue;
                            case 87:
                                state = 90;
                                _ret = _ret + serverservice._vbcr + _tmp;
                                continue;
                            case 90:
                                state = 211;
                                continue;
                            case 91:
                                state = 96;
                                // The call receives "table|pairs". Any answer other than "OK"
                                // turns the reply into _errret.
                                if (!serverservice.mostCurrent._starter._tgan._settablepaid(BA.NumberToString(_itablecode) + "|" + _ret, _serv,
                                        _iscard).equals("OK")) {
                                    state = 93;
                                }
                                continue;
                            case 93:
                                state = 96;
                                _res = serverservice._errret;
                                continue;
                            case 96:
                                state = 97;
                                continue;
                            case 97:
                                state = 98;
                                continue;
                            case 98:
                                state = 103;
                                // cp "1" asks for all tables. Otherwise only the tables of this
                                // waiter are listed.
                                if (_cp.equals("1")) {
                                    state = 100;
                                    continue;
                                }
                                state = 102;
                                continue;
                            case 100:
                                state = 103;
                                _res = serverservice.mostCurrent._starter._tgan._showtables("") + _retn;
                                continue;
                            case 102:
                                state = 103;
                                _res = serverservice.mostCurrent._starter._tgan._showtables(_serv) + _retn;
                                continue;
                            case 103:
                                state = 104;
                                continue;
                            case 104:
                                state = 197;
                                // The hall view is refreshed on every path of this command,
                                // including the limit refusal.
                                serverservice._refreshsala();
                                serverservice._servcall = false;
                                continue;
                            case 106:
                                state = 197;
                                _par = serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                        _request.GetParameter("Par"));
                                _res = serverservice._pay(_par, true);
                                serverservice._servcall = false;
                                continue;
                            case 108:
                                state = 197;
                                _par = serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                        _request.GetParameter("Par"));
                                _res = serverservice._close(_par);
                                serverservice._refreshsala();
                                serverservice._servcall = false;
                                continue;
                            case 110:
                                state = 197;
                                _itablecode = (int) serverservice.mostCurrent._starter._tgd._nval(
                                        serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                                _request.GetParameter("trapezi")));
                                serverservice._totalapod(_itablecode, true);
                                _res = serverservice._errret;
                                serverservice._servcall = false;
                                continue;
                            case 112:
                                state = 197;
                                _res = serverservice._sendmsg(_request);
                                serverservice._servcall = false;
                                continue;
                            case 114:
                                state = 197;
                                _res = serverservice._getmessage(_request);
                                serverservice._servcall = false;
                                continue;
                            case 116:
                                state = 197;
                                _res = serverservice._showtamserv(_request);
                                serverservice._servcall = false;
                                continue;
                            case 118:
                                state = 197;
                                _par = serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                        _request.GetParameter("Par"));
                                _res = serverservice._getekkremeis(_par);
                                serverservice._servcall = false;
                                continue;
                            case 120:
                                state = 197;
                                _res = serverservice._getekkremeis(serverservice._vbnullstring);
                                serverservice._servcall = false;
                                continue;
                            case 122:
                                state = 197;
                                _res = serverservice._execparag(_request);
                                serverservice._servcall = false;
                                continue;
                            case 124:
                                state = 125;
                                _par = serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                        _request.GetParameter("Par"));
                                _cservid = 0;
                                _itablecode = 0;
                                _serv = "";
                                _slist = "";
                                _cp = "";
                                _total = false;
                                continue;
                            case 125:
                                state = 128;
                                // "movetable2" needs exactly the count 6 from _delimiterx on
                                // Chr(15). Anything else gets "-1" at once.
                                if (serverservice.mostCurrent._general._delimiterx(serverservice.processBA, _par,
                                        BA.ObjectToString(Common.Chr(15))) != 6) {
                                    state = 127;
                                }
                                continue;
                            case 127:
                                // The early returns send their own reply and skip state 197. They
                                // also leave _servcall unchanged.
                                state = 128;
                                _res = "-1";
                                serverservice._refreshsala();
                                _response.SendString(_res);
                                return;
                            case 128:
                                state = 129;
                                _serv = serverservice.mostCurrent._general._extract(serverservice.processBA, _par,
                                        BA.ObjectToString(Common.Chr(15)), 1L);
                                _itablecode = (int) serverservice.mostCurrent._starter._tgd._nval(
                                        serverservice.mostCurrent._general._extract(serverservice.processBA, _par,
                                                BA.ObjectToString(Common.Chr(15)), 2L));
                                _cp = serverservice.mostCurrent._general._extract(serverservice.processBA, _par,
                                        BA.ObjectToString(Common.Chr(15)), 6L);
                                _slist = serverservice.mostCurrent._general._extract(serverservice.processBA, _par,
                                        BA.ObjectToString(Common.Chr(15)), 4L);
                                // Single quotes are doubled so the name stays inside the SQL literal
                                _cservid = (int) serverservice.mostCurrent._starter._tgd._nval(
                                        serverservice.mostCurrent._starter._tgd._executeone("select tguniquefield from sales where upper(name)='"
                                                + _serv.toUpperCase().replace("'", "''") + "'"));
                                continue;
                            case 129:
                                state = 132;
                                // If no waiter matches the name, the reply is "-1".
                                if (_cservid == 0) {
                                    state = 131;
                                }
                                continue;
                            case 131:
                                state = 132;
                                _res = "-1";
                                serverservice._refreshsala();
                                _response.SendString(_res);
                                return;
                            case 132:
                                // The whole table moves when every line of it was selected
                                state = 135;
                                // The line count of the table is compared as text with the number
                                // of "|"-separated entries in field 4. For example 3 rows and
                                // "a|b|c" give "3" = "3".
                                if (serverservice.mostCurrent._starter._tgd._executeone("select count(*) from FoodParag where codetrapezi = "
                                        + BA.NumberToString(_itablecode)).equals(BA.NumberToString(Regex.Split("\\|", _slist).length))) {
                                    state = 134;
                                }
                                continue;
                            case 134:
                                state = 135;
                                _total = true;
                                continue;
                            case 135:
                                state = 140;
                                if (_cp.equals("1")) {
                                    state = 137;
                                    continue;
                                }
                                state = 139;
                                continue;
                            case 137:
                                state = 140;
                                _res = serverservice.mostCurrent._starter._tgan._showtables("");
                                continue;
                            case 139:
                                state = 140;
                                _res = serverservice.mostCurrent._starter._tgan._showtables(_serv);
                                continue;
                            case 140:
                                state = 197;
                                serverservice._exoflisicounts++;
                                // The queued entry carries the Par value together with the
                                // whole-table flag.
                                serverservice._movetablemap.Add(new Object[]{_par, _total});
                                serverservice._refreshsala();
                                continue;
                            case 142:
                                state = 143;
                                _par = serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                        _request.GetParameter("Par"));
                                _serv = "";
                                _cp = "";
                                continue;
                            case 143:
                                state = 146;
                                // "cancelids" needs the count 4 and reads fields 3 and 4.
                                if (serverservice.mostCurrent._general._delimiterx(serverservice.processBA, _par,
                                        BA.ObjectToString(Common.Chr(15))) != 4) {
                                    state = 145;
                                }
                                continue;
                            case 145:
                                state = 146;
                                _res = "-1";
                                serverservice._refreshsala();
                                _response.SendString(_res);
                                return;
                            case 146:
                                state = 147;
                                _serv = serverservice.mostCurrent._general._extract(serverservice.processBA, _par,
                                        BA.ObjectToString(Common.Chr(15)), 3L);
                                _cp = serverservice.mostCurrent._general._extract(serverservice.processBA, _par,
                                        BA.ObjectToString(Common.Chr(15)), 4L);
                                continue;
                            case 147:
                                state = 152;
                                if (_cp.equals("1")) {
                                    state = 149;
                                    continue;
                                }
                                state = 151;
                                continue;
                            case 149:
                                state = 152;
                                _res = serverservice.mostCurrent._starter._tgan._showtables("");
                                continue;
                            case 151:
                                state = 152;
                                _res = serverservice.mostCurrent._starter._tgan._showtables(_serv);
                                continue;
                            case 152:
                                state = 197;
                                serverservice._cancelidsmap.Add(new String[]{_par, "Communicate"});
                                serverservice._refreshsala();
                                continue;
                            case 154:
                                state = 155;
                                _serv = "";
                                _cp = "";
                                _par = serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                        _request.GetParameter("Par"));
                                continue;
                            case 155:
                                state = 158;
                                // "delete2" needs the count 5 and reads fields 1 and 4.
                                if (serverservice.mostCurrent._general._delimiterx(serverservice.processBA, _par,
                                        BA.ObjectToString(Common.Chr(15))) != 5) {
                                    state = 157;
                                }
                                continue;
                            case 157:
                                state = 158;
                                _res = "-1";
                                serverservice._refreshsala();
                                _response.SendString(_res);
                                return;
                            case 158:
                                state = 159;
                                _serv = serverservice.mostCurrent._general._extract(serverservice.processBA, _par,
                                        BA.ObjectToString(Common.Chr(15)), 1L);
                                _cp = serverservice.mostCurrent._general._extract(serverservice.processBA, _par,
                                        BA.ObjectToString(Common.Chr(15)), 4L);
                                continue;
                            case 159:
                                state = 164;
                                if (_cp.equals("1")) {
                                    state = 161;
                                    continue;
                                }
                                state = 163;
                                continue;
                            case 161:
                                state = 164;
                                _res = serverservice.mostCurrent._starter._tgan._showtables("");
                                continue;
                            case 163:
                                state = 164;
                                _res = serverservice.mostCurrent._starter._tgan._showtables(_serv);
                                continue;
                            case 164:
                                state = 197;
                                serverservice._deleteparagmap.Add(new String[]{_par, "Communicate"});
                                serverservice._refreshsala();
                                continue;
                            case 166:
                                state = 197;
                                _par = serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                        _request.GetParameter("Par"));
                                _res = serverservice._sendpaso(_par);
                                continue;
                            case 168:
                                state = 197;
                                _res = serverservice.mostCurrent._starter._tgan._checkmerides();
                                serverservice._servcall = false;
                                continue;
                            case 170:
                                state = 171;
                                continue;
                            case 171:
                                state = 176;
                                // _serv is not read from the request in this branch. The check
                                // uses whatever value the field holds at this point.
                                if (serverservice.mostCurrent._starter._servicesno.getSize() == serverservice.mostCurrent._starter._maxservices
                                        && !serverservice.mostCurrent._starter._servicesno.ContainsKey(_serv)) {
                                    state = 173;
                                    continue;
                                }
                                state = 175;
                                continue;
                            case 173:
                                state = 176;
                                Common.ToastMessageShow(BA.ObjectToCharSequence("\u03a5\u03c0\u03ad\u03c1\u03b2\u03b1\u03c3\u03b7 \u03c4\u03bf\u03c5 \u03bf\u03c1\u03af\u03bf\u03c5 \u03c4\u03c9\u03bd "
                                        + BA.NumberToString(serverservice.mostCurrent._starter._maxservices)
                                        + " \u03c3\u03b5\u03c1\u03b2\u03b9\u03c4\u03cc\u03c1\u03c9\u03bd!"), true);
                                Common.ProgressDialogHide();
                                serverservice._servcall = false;
                                _res = "";
                                continue;
                            case 175:
                                state = 176;
                                _par = serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                        _request.GetParameter("Par"));
                                serverservice._exoftakeawaymap.Add(new String[]{_par, "Communicate", "0"});
                                // The reply reports acceptance once the take-away invoice is
                                // queued, before it is processed.
                                _res = "1" + BA.ObjectToString(Common.Chr(15)) + "OK";
                                continue;
                            case 176:
                                state = 197;
                                continue;
                            case 178:
                                state = 197;
                                _par = serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                        _request.GetParameter("Par"));
                                _res = serverservice._sendcallid(_par);
                                serverservice._servcall = false;
                                continue;
                            case 180:
                                state = 197;
                                _res = serverservice.mostCurrent._starter._tgan._checkcallid();
                                serverservice._servcall = false;
                                continue;
                            case 182:
                                state = 197;
                                _par = serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                        _request.GetParameter("Par"));
                                _res = serverservice._senddelivery(_par);
                                continue;
                            case 184:
                                state = 197;
                                // "SuspendDelivery" and "RSuspendDelivery" share this call with
                                // argument 0.
                                _res = serverservice._suspenddelivery((short) 0);
                                continue;
                            case 186:
                                state = 187;
                                continue;
                            case 187:
                                state = 192;
                                if (serverservice.mostCurrent._starter._servicesno.getSize() == serverservice.mostCurrent._starter._maxservices
                                        && !serverservice.mostCurrent._starter._servicesno.ContainsKey(_serv)) {
                                    state = 189;
                                    continue;
                                }
                                state = 191;
                                continue;
                            case 189:
                                state = 192;
                                Common.ToastMessageShow(BA.ObjectToCharSequence("\u03a5\u03c0\u03ad\u03c1\u03b2\u03b1\u03c3\u03b7 \u03c4\u03bf\u03c5 \u03bf\u03c1\u03af\u03bf\u03c5 \u03c4\u03c9\u03bd "
                                        + BA.NumberToString(serverservice.mostCurrent._starter._maxservices)
                                        + " \u03c3\u03b5\u03c1\u03b2\u03b9\u03c4\u03cc\u03c1\u03c9\u03bd!"), true);
                                Common.ProgressDialogHide();
                                serverservice._servcall = false;
                                _res = "";
                                continue;
                            case 191:
                                state = 192;
                                // Chr(5) followed by "0" is appended to the decoded Par before it
                                // is passed on.
                                _par = serverservice.mostCurrent._general._getbytes64tostringnew(serverservice.processBA,
                                        _request.GetParameter("Par")) + BA.ObjectToString(Common.Chr(5)) + "0";
                                // These starter fields are reset before the delivery invoice is
                                // issued, so values from an earlier transaction are not reused.
                                serverservice.mostCurrent._starter._transactivity = "Communicate";
                                serverservice.mostCurrent._starter._aade_transactionid = "";
                                serverservice.mostCurrent._starter._aade_signature = "";
                                serverservice.mostCurrent._starter._ispreloaded = true;
                                _res = serverservice._exoflisidelivery(_par, (short) 0);
                                continue;
                            case 192:
                                state = 197;
                                continue;
                            case 194:
                                state = 197;
                                _rc = new actproducts._selrow();
                                // The request is suspended here. It resumes at state 212 with the
                                // result of _sendparagline in result[0].
                                Common.WaitFor("complete", serverservice.processBA, this,
                                        serverservice._sendparagline(_rc));
                                state = 212;
                                return;
                            case 196:
                                state = 197;
                                // "CheckPayRoom" only writes a log line. _res stays empty, so the
                                // reply is _errret.
                                Common.LogImpl("454067490", BA.NumberToString(1), 0);
                                continue;
                            case 197:
                                // An empty answer is reported as the error reply
                                state = 202;
                                // An empty answer is reported as the error reply.
                                if (_res.equals(serverservice._vbnullstring)) {
                                    state = 199;
                                }
                                continue;
                            case 199:
                                state = 202;
                                _res = serverservice._errret;
                                continue;
                            case 202:
                                state = 205;
                                _response.SendString(_res);
                                continue;
                            case 204:
                                state = 205;
                                // catchState is reset first, so an exception thrown while building
                                // this reply propagates instead of looping back here.
                                catchState = 0;
                                serverservice._servcall = false;
                                // The toast names the failing command and the last exception. The
                                // client only receives _errret.
                                Common.ToastMessageShow(BA.ObjectToCharSequence("\u03a0\u03c1\u03cc\u03b2\u03bb\u03b7\u03bc\u03b1 \u03c3\u03c4\u03bf "
                                        + _tmp + " : "
                                        + BA.ObjectToString(Common.LastException(serverservice.processBA))), true);
                                _response.SendString(serverservice._errret);
                                continue;
                            case 205:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 206:
                                state = 24;
                                if (fieldLoopStep > 0 && _i <= fieldLoopLimit || fieldLoopStep < 0 && _i >= fieldLoopLimit) {
                                    state = 13;
                                }
                                continue;
                            case 207:
                                state = 206;
                                _i = _i + 0 + fieldLoopStep;
                                continue;
                            case 208:
                                state = 65;
                                if (recordLoopStep > 0 && _i <= recordLoopLimit || recordLoopStep < 0 && _i >= recordLoopLimit) {
                                    state = 64;
                                }
                                continue;
                            case 209:
                                state = 208;
                                _i = _i + 0 + recordLoopStep;
                                continue;
                            case 210:
                                state = 91;
                                if (quantityLoopStep > 0 && _i <= quantityLoopLimit || quantityLoopStep < 0 && _i >= quantityLoopLimit) {
                                    state = 82;
                                }
                                continue;
                            case 211:
                                state = 210;
                                _i = _i + 0 + quantityLoopStep;
                                continue;
                            case 212:
                                state = 197;
                                // The reply of "SendParagLine" is the value passed to the
                                // "complete" event.
                                _res = (String) result[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // With no catch state active, the exception leaves the sub. Otherwise
                    // execution moves on to the catch state.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    serverservice.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Timer tick run as a resumable sub. Its fields carry the state of the queued-work processing
     * across waits.
     */
    public static class ResumableSub_Timer1_Tick extends BA.ResumableSub {
        int loopLimit;
        int loopStep;
        SQL.CursorWrapper _sqlreader = null;
        String _cont = "";
        int _id = 0;
        short _tp = 0;
        short _m = 0;
        short _typ = 0;
        short _days = 0;
        String _snoprintdp = "";
        String _exfl = "";
        String _tmp = "";
        String _localdel = "";
        String _tr = "";
        String _knd = "";
        String _nt = "";
        String _nt1 = "";
        String _partext = "";
        String _serv = "";
        String _code = "";
        String _desc = "";
        String _q = "";
        String _t = "";
        String _props = "";
        String _wth = "";
        String _ch = "";
        StringBuilderWrapper _strbls = null;
        Object[] _editdata = null;
        String _reseditparag = "";
        String[] _data = null;
        String _restakeaway = "";
        String _paymapres = "";
        String _paymermapres = "";
        String _merans = "";
        Object[] _mobj = null;
        String _deleteres = "";
        String _cancelidresp = "";
        boolean _sendparagresp = false;
        boolean _res = false;
        int _i = 0;
        serverservice parent;

        public ResumableSub_Timer1_Tick(serverservice parent) {
            this.parent = parent;
        }
    }
}
