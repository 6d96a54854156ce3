package poseidon.animamenu.box;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.HttpServer;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.Servlet;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import uk.co.martinpearman.b4a.xom.XOMDocument;

public class serverservice extends Service {
    public static String _errret = "";
    public static boolean _isservenable;
    public static HttpServer _server;
    static serverservice mostCurrent;
    public static BA processBA;
    public starter _starter = null;
    public actsettings _actsettings = null;
    public general _general = null;
    public actsuspdel _actsuspdel = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void _complete(String token) throws Exception {
    }

    public static String _service_start(IntentWrapper wapo) throws Exception {
        return "";
    }

    public static String _service_destroy() throws Exception {
        new Phone.PhoneWakeState();
        Phone.PhoneWakeState.ReleasePartialLock();
        if (_isservenable) {
            _server.Stop();
        }
        mostCurrent._service.StopForeground(1);
        return "";
    }

    public static String _setpaid(int forCodoTrapeziou, String forAccess, String forArnisi) throws Exception {
        starter starterVar = mostCurrent._starter;
        String _vSelect = "Select O.TgUniqueField From Orders O Inner Join OrdersDetails OD On O.TgUniqueField = OD.OrderID Where O.DateSt = '" + starter._tgan._getdate() + "' And O.Trapezi = " + BA.NumberToString(forCodoTrapeziou) + "  And O.FScanner = 0 And OD.Paid = 0   And O.Code = '\u03a4\u03a1\u0391\u03a0\u0395\u0396\u0399\u0391' LIMIT 1";
        starter starterVar2 = mostCurrent._starter;
        tgdb databaseHelper = starter._tgd;
        starter starterVar3 = mostCurrent._starter;
        if (databaseHelper._nval(starter._tgd._executeone(_vSelect)) == 0.0d) {
            return "";
        }
        starter starterVar4 = mostCurrent._starter;
        if (starter._tgan._settablepaid(BA.NumberToString(forCodoTrapeziou), forAccess, forArnisi).equals("OK")) {
            starter starterVar5 = mostCurrent._starter;
            tgdb databaseHelper2 = starter._tgd;
            general generalVar = mostCurrent._general;
            if (databaseHelper2._parsebooleanfromint(general._readini(processBA, "AutoCloseTable"))) {
                _closetable(BA.NumberToString(forCodoTrapeziou), forAccess);
                return "";
            }
            return "";
        }
        return "";
    }

    public static String _totalapod(int forCodoTrapeziou, boolean toPrint) throws Exception {
        starter starterVar = mostCurrent._starter;
        if (!starter._tgan._printonclosetable(forCodoTrapeziou).equals("OK")) {
            starter starterVar2 = mostCurrent._starter;
            starter._tgan._printagain(forCodoTrapeziou, toPrint);
            return "";
        }
        return "";
    }

    public static String _symvolaiotimer_tick() throws Exception {
        StringUtils stringUtils = new StringUtils();
        general generalVar = mostCurrent._general;
        BA ba = processBA;
        actsettings actsettingsVar = mostCurrent._actsettings;
        if (!general._readini(ba, "ContractInfo_" + actsettings._namespace).equals("")) {
            general generalVar2 = mostCurrent._general;
            BA ba2 = processBA;
            actsettings actsettingsVar2 = mostCurrent._actsettings;
            byte[] contractBytes = stringUtils.DecodeBase64(general._readini(ba2, "ContractInfo_" + actsettings._namespace));
            String _ts = general._decrypt(ba2, contractBytes, "CONTRACT_KEY_PLACEHOLDER");
            // Fields of the decrypted contract info are separated by '|'; the third one is the validity date
            String[] _strarr = Regex.Split("\\|", _ts);
            if (_strarr.length >= 3) {
                String _contractValidityDate = _strarr[2];
                general generalVar4 = mostCurrent._general;
                BA ba3 = processBA;
                DateTime dateTime = Common.DateTime;
                DateTime dateTime2 = Common.DateTime;
                String _diff = BA.NumberToString(general._datediff(ba3, DateTime.Date(DateTime.getNow()).substring(0, 10), _contractValidityDate));
                starter starterVar = mostCurrent._starter;
                String _daysLeft;
                if (starter._tgd._nval(_strarr[1]) == 0.0d) {
                    _daysLeft = BA.NumberToString(0);
                } else {
                    _daysLeft = _diff;
                }
                if (Double.parseDouble(_daysLeft) <= 0.0d) {
                    starter starterVar2 = mostCurrent._starter;
                    starter._maxservices = 0;
                    Common.ToastMessageShow(BA.ObjectToCharSequence("\u03a4\u03bf \u03c3\u03c5\u03bc\u03b2\u03cc\u03bb\u03b1\u03b9\u03cc \u03c3\u03b1\u03c2 \u03ad\u03c7\u03b5\u03b9 \u03bb\u03ae\u03be\u03b5\u03b9. \u0397 \u03b5\u03c6\u03b1\u03c1\u03bc\u03bf\u03b3\u03ae \u03b8\u03b1 \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03af\u03c3\u03b5\u03b9..."), false);
                    Common.ExitApplication();
                }
            }
        } else {
            starter starterVar3 = mostCurrent._starter;
            starter._maxservices = 0;
            Common.ToastMessageShow(BA.ObjectToCharSequence("\u03a4\u03bf \u03c3\u03c5\u03bc\u03b2\u03cc\u03bb\u03b1\u03b9\u03cc \u03c3\u03b1\u03c2 \u03ad\u03c7\u03b5\u03b9 \u03bb\u03ae\u03be\u03b5\u03b9. \u0397 \u03b5\u03c6\u03b1\u03c1\u03bc\u03bf\u03b3\u03ae \u03b8\u03b1 \u03c4\u03b5\u03c1\u03bc\u03b1\u03c4\u03af\u03c3\u03b5\u03b9..."), false);
            Common.ExitApplication();
        }
        return "";
    }

    public static String _showtamserv(Servlet.ServletRequestWrapper forServlet) throws Exception {
        general generalVar = mostCurrent._general;
        String lserParam = general._getbytes64tostringnew(processBA, forServlet.GetParameter("Par"));
        starter starterVar = mostCurrent._starter;
        tgdb databaseHelper = starter._tgd;
        starter starterVar2 = mostCurrent._starter;
        int nProcDedomenaSql = (int) databaseHelper._nval(starter._tgd._executeone("select tguniquefield from sales where upper(name)='" + lserParam.toUpperCase().replace("'", "''") + "'"));
        if (nProcDedomenaSql == 0) {
            return _errret;
        }
        String _vSql1Base = "select Sum(case when parastatika.xrtamio=1 And Orders.idcard = 0  then Orders.fpa + Orders.poso  else 0  end)  FROM Orders, Sales, Parastatika WHERE (Orders.NumOfSale=Sales.TgUniqueField)   AND (Orders.parastatiko = Parastatika.TgUniqueField)   AND (Orders.canceled=0) AND (parastatika.akirotiko=0) AND (Orders.numofsale=" + BA.NumberToString(nProcDedomenaSql) + ") ";
        starter starterVar3 = mostCurrent._starter;
        String _vSql1 = _vSql1Base + "  AND (Orders.datest= '" + starter._tgan._getdate() + "') ";
        String _vSql2Base = "select Sum(case when parastatika.xrtamio=1 And Orders.idcard = 1 then Orders.fpa + Orders.poso  else 0  end)  FROM Orders, Sales, Parastatika WHERE (Orders.NumOfSale=Sales.TgUniqueField)   AND (Orders.parastatiko = Parastatika.TgUniqueField)   AND (Orders.canceled=0) AND (parastatika.akirotiko=0) AND (Orders.numofsale=" + BA.NumberToString(nProcDedomenaSql) + ") ";
        starter starterVar4 = mostCurrent._starter;
        String _vSql2 = _vSql2Base + "  AND (Orders.datest= '" + starter._tgan._getdate() + "') ";
        general generalVar2 = mostCurrent._general;
        BA ba = processBA;
        starter starterVar5 = mostCurrent._starter;
        tgdb databaseHelper2 = starter._tgd;
        starter starterVar6 = mostCurrent._starter;
        String lserMetritis = general._formatnumeric(ba, BA.NumberToString(databaseHelper2._nval(starter._tgd._executeone(_vSql1))));
        general generalVar3 = mostCurrent._general;
        BA ba2 = processBA;
        starter starterVar7 = mostCurrent._starter;
        tgdb databaseHelper3 = starter._tgd;
        starter starterVar8 = mostCurrent._starter;
        return "To \u03c4\u03c1\u03ad\u03c7\u03bf\u03bd \u03c4\u03b1\u03bc\u03b5\u03af\u03bf \u03c4\u03bf\u03c5 \u03c3\u03b5\u03c1\u03b2\u03b9\u03c4\u03cc\u03c1\u03bf\u03c5 '" + lserParam + "' \u03c3\u03b5 \u03bc\u03b5\u03c4\u03c1\u03b7\u03c4\u03ac \u03b5\u03af\u03bd\u03b1\u03b9 " + lserMetritis + " \u03ba\u03b1\u03b9 \u03c3\u03b5 \u03ba\u03ac\u03c1\u03c4\u03b1 \u03b5\u03af\u03bd\u03b1\u03b9 " + general._formatnumeric(ba2, BA.NumberToString(databaseHelper3._nval(starter._tgd._executeone(_vSql2))));
    }

    public static String _suspenddelivery(short fromMode) throws Exception {
        StringBuilderWrapper sbw = new StringBuilderWrapper();
        new SQL.CursorWrapper();
        String _sql = "SELECT DISTINCT FoodParag.counter As OrdNum, FoodParag.counter As counter, FoodParag.service, Pelates.eponimo, FoodParag.time, Parag.total,  IfNull(Pelates.dieuthinsi,'') as dieuthinsi, IfNull(Pelates.poli,'') as poli, Pelates.TgUniqueField As customerid, Parag.TgUniqueField as paragid FROM FoodParag, Pelates, ParagDetails, Parag where abs(FoodParag.CodeTrapezi)=Pelates.TgUniqueField and FoodParag.TgUniqueField = ParagDetails.FoodParagID and ParagDetails.OrderID = Parag.TgUniqueField and FoodParag.CodeTrapezi < 0 Order By counter Asc ";
        starter starterVar = mostCurrent._starter;
        SQL.CursorWrapper cursor = starter._tgd._getcursor(_sql);
        if (!cursor.IsInitialized()) {
            if (fromMode == 1) {
                general generalVar = mostCurrent._general;
                Common.ToastMessageShow(BA.ObjectToCharSequence(general._readfk(processBA, "MN_100", "\u0394\u03b5\u03bd \u03b2\u03c1\u03ad\u03b8\u03b7\u03ba\u03b1\u03bd \u03b5\u03ba\u03ba\u03c1\u03b5\u03bc\u03b5\u03af\u03c2 \u03c0\u03b1\u03c1\u03b1\u03b3\u03b3\u03b5\u03bb\u03af\u03b5\u03c2 delivery!")), true);
            }
            return _errret;
        }
        if (cursor.getRowCount() == 0) {
            cursor.Close();
            if (fromMode == 1) {
                general generalVar2 = mostCurrent._general;
                Common.ToastMessageShow(BA.ObjectToCharSequence(general._readfk(processBA, "MN_100", "\u0394\u03b5\u03bd \u03b2\u03c1\u03ad\u03b8\u03b7\u03ba\u03b1\u03bd \u03b5\u03ba\u03ba\u03c1\u03b5\u03bc\u03b5\u03af\u03c2 \u03c0\u03b1\u03c1\u03b1\u03b3\u03b3\u03b5\u03bb\u03af\u03b5\u03c2 delivery!")), true);
            }
            return _errret;
        }
        sbw.Initialize();
        double _vTotal = 0.0d;
        short _vPelates = 0;
        int endExpr = cursor.getRowCount() - 1;
        for (int i = 0; i <= endExpr; i++) {
            cursor.setPosition(i);
            starter starterVar2 = mostCurrent._starter;
            String _vDiefthinsi = starter._tgd._vfieldval(cursor.GetString("dieuthinsi"));
            starter starterVar3 = mostCurrent._starter;
            String _vPoli = starter._tgd._vfieldval(cursor.GetString("poli"));
            if (_vPoli.length() > 0) {
                _vDiefthinsi = _vDiefthinsi + ", " + _vPoli;
            }
            starter starterVar4 = mostCurrent._starter;
            String _sOrdNum = BA.NumberToString(starter._tgd._nval(BA.NumberToString(cursor.GetInt("OrdNum"))));
            starter starterVar5 = mostCurrent._starter;
            String _sCounter = BA.NumberToString(starter._tgd._nval(BA.NumberToString(cursor.GetInt("counter"))));
            starter starterVar6 = mostCurrent._starter;
            String _vEponimo = starter._tgd._vfieldval(cursor.GetString("eponimo"));
            starter starterVar7 = mostCurrent._starter;
            sbw.Append(_sCounter + " - " + _vEponimo + BA.ObjectToString(Common.Chr(5)) + _vDiefthinsi + BA.ObjectToString(Common.Chr(5)) + starter._tgd._vfieldval(cursor.GetString("time")) + BA.ObjectToString(Common.Chr(5)));
            general generalVar3 = mostCurrent._general;
            BA ba = processBA;
            starter starterVar8 = mostCurrent._starter;
            sbw.Append(BA.ObjectToString(Common.Chr(5)) + general._formatnumeric(ba, BA.NumberToString(starter._tgd._nval(BA.NumberToString(cursor.GetDouble("total"))))) + BA.ObjectToString(Common.Chr(5)) + _sOrdNum + BA.ObjectToString(Common.Chr(15)));
            starter starterVar9 = mostCurrent._starter;
            _vTotal += starter._tgd._nval(BA.NumberToString(cursor.GetDouble("total")));
            _vPelates = (short) (_vPelates + 1);
        }
        cursor.Close();
        sbw.Append(BA.NumberToString(_vTotal) + BA.ObjectToString(Common.Chr(5)) + BA.NumberToString(_vPelates) + BA.ObjectToString(Common.Chr(20)));
        starter starterVar10 = mostCurrent._starter;
        SQL.CursorWrapper salesCursor = starter._tgd._getcursor("Select name From Sales Where active = 1 Order By name");
        if (!salesCursor.IsInitialized()) {
            return _errret;
        }
        if (salesCursor.getRowCount() == 0) {
            salesCursor.Close();
            return _errret;
        }
        int endExpr2 = salesCursor.getRowCount() - 1;
        for (int i2 = 0; i2 <= endExpr2; i2++) {
            salesCursor.setPosition(i2);
            starter starterVar11 = mostCurrent._starter;
            sbw.Append(starter._tgd._vfieldval(salesCursor.GetString2(0)) + BA.ObjectToString(Common.Chr(15)));
        }
        salesCursor.Close();
        if (fromMode != 0) {
            actsuspdel actsuspdelVar = mostCurrent._actsuspdel;
            actsuspdel._suspenddeliver = sbw.ToString();
            BA ba2 = processBA;
            actsuspdel actsuspdelVar2 = mostCurrent._actsuspdel;
            Common.StartActivity(ba2, actsuspdel.getObject());
            return "";
        }
        return sbw.ToString();
    }

    public static void _timer1_tick() throws Exception {
        new ResumableSub_Timer1_Tick(null).resume(processBA, null);
    }

    public static void _callpost_done(boolean frompoolresult) throws Exception {
    }

    public static void _sendparagline_done(String frompoolresult) throws Exception {
    }

    public static void _sendparagedit_complete(String frompoolresult) throws Exception {
    }

    public static void _lianiki_complete(String frompoolresult) throws Exception {
    }

    public static void _deltio_done(String frompoolresult) throws Exception {
    }

    public static void _pay_done(boolean frompoolresult) throws Exception {
    }

    public static void _paragexoflisi_done(boolean frompoolresult) throws Exception {
    }

    public static void _sendpaymentsdone(boolean frompoolresult) throws Exception {
    }

    public static void _signature_done(String[] frompoolresult) throws Exception {
    }

    public static void _custommsgboxdone(int frompoolresult) throws Exception {
    }

    public static void _updatemarks_done() throws Exception {
    }

    public static void _payment_cardsdone() throws Exception {
    }

    public static void _doc_builddone(XOMDocument frompoolresult, Object frompoolresult2) throws Exception {
    }

    public static void _createetimnew_done(String frompoolresult) throws Exception {
    }

    public static void _canceldeletion_done(boolean frompoolresult) throws Exception {
    }

    public static void _completecanceldeletion_done(boolean frompoolresult) throws Exception {
    }

    public static void _continuetransfer_done(String frompoolresult) throws Exception {
    }

    public static void _parastakir_complete(boolean fromerror, String chkerror) throws Exception {
    }

    public static void _ekkrnewpreloaddone(boolean frompoolresult) throws Exception {
    }

    public static void _ecraccess_token(boolean frompoolresult) throws Exception {
    }

    public static void _preloadanswertcp(Map results) throws Exception {
    }

    public static void _preloadanswerinss(Map results) throws Exception {
    }

    public static void _preloadanswercardlink(Map results) throws Exception {
    }

    public static void _preloadedanswer(Object[] results) throws Exception {
    }

    public static void _tokengranted(boolean frompoolresult) throws Exception {
    }
}
