package poseidon.animamenu.box;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import com.fentavel.zcssdkdemo.MainActivity;

/**
 * Background service that drives printing; the nested classes are resumable subs whose locals live
 * as fields so they survive each wait.
 */
public class communicate extends Service {
	/**
	 * State machine for the Prt sub: each resume call runs steps until it returns, either to wait
	 * for an event or to finish at state -1.
	 */
	public static class ResumableSub_Prt extends BA.ResumableSub {
		String _toprint="";
		String _qr="";
		String _extraprint="";
		byte[] _savedimage=null;
		String _typ="";
		String _mess="";
		int _response=0;
		int _answ=0;
		String _ip="";
		/**
		 * Expected layout: [0] text to print, [1] QR payload, [2] extra text, [3] image bytes; [3]
		 * is cast without a check, so it must be a byte array and not null, or case 27 throws.
		 */
		Object[] _data;

		// Each case is one step of the Prt sub; state 149 resumes after the image print finished.
		@Override
		public void resume(BA _ba, Object[] _result) throws Exception{
while (true) {
    switch (state) {
        case -1:
            return;

        case 0:
            state = 1;
            Common.LogImpl("41245185", "Printing", 0);
            _toprint = BA.ObjectToString(_data[0]);
            _qr = BA.ObjectToString(_data[1]);
            _extraprint = BA.ObjectToString(_data[2]);
            _savedimage = (byte[]) _data[3];
            _typ = "";
            _mess = "Δεν είναι ενεργοποιημένος ο κεντρικός εκτυπωτής!";
            continue;

        case 1:
            state = 128;
            // Only a device whose mega flag is set and whose model name is exactly "Z100" takes
            // the built-in printer path (steps 3 to 38); every other device goes through the
            // network printer object from step 40.
            if (starter._ismega && starter._modelname.equals("Z100")) {
                state = 3;
                continue;
            }
            state = 40;
            continue;

        case 3:
            state = 4;
            continue;

        case 4:
            // Document type comes from the first matching keyword in the text, checked in this
            // order, so a text holding two keywords takes the earlier one; no match gives
            // "Δελτίο". Step 92 repeats the same mapping for the other path.
            state = 17;
            if (_toprint.contains("Παρασκευαστήριο")) {
                state = 6;
                continue;
            }
            if (_toprint.contains("Απόδειξη Λιανικής")) {
                state = 8;
                continue;
            }
            if (_toprint.contains("ΑΠΟΔΕΙΞΗ ΣΥΝΑΛΛΑΓΗΣ")) {
                state = 10;
                continue;
            }
            if (_toprint.contains("Πρόχειρος")) {
                state = 12;
                continue;
            }
            if (_toprint.contains("Πιστωτικό")) {
                state = 14;
                continue;
            }
            state = 16;
            continue;

        case 6:
            state = 17;
            _typ = "Παρασκ";
            continue;

        case 8:
            state = 17;
            _typ = "Απόδειξη";
            continue;

        case 10:
            state = 17;
            _typ = "Viva";
            continue;

        case 12:
            state = 17;
            _typ = "Πρόχειρος Λογ.";
            continue;

        case 14:
            state = 17;
            _typ = "Πιστωτικό";
            continue;

        case 16:
            state = 17;
            _typ = "Δελτίο";
            continue;

        case 17:
            state = 26;
            // The job is written to the spooler only while the printer settings screen is paused;
            // when that screen is in the foreground, nothing is spooled.
            if (Common.IsPaused(processBA,actsettingsprinter.getObject())) {
                state = 19;
            }
            continue;

        case 19:
            state = 20;
            continue;

        case 20:
            state = 25;
            // A return of 0 counts as a failed save; any other value counts as success. On this
            // path the extra text is saved and the address is always "-".
            if (general._saveinspooler(processBA ,_toprint ,_qr ,_extraprint ,"-" ,_typ)==0) {
                state = 22;
                continue;
            }
            state = 24;
            continue;

        case 22:
            state = 25;
            Common.LogImpl("41245208", "Ανεπιτυχής αποθήκευση στο Spooler", 0);
            continue;

        case 24:
            state = 25;
            Common.LogImpl("41245210", "Επιτυχής αποθήκευη στο Spooler", 0);
            continue;

        case 25:
            state = 26;
            continue;

        case 26:
            state = 27;
            // Cleared before the print call so a listener sees the job as running; step 38 sets it
            // back to true when printing has been issued.
            _printready = false;
            _response = 0;
            continue;

        case 27:
            state = 38;
            // An image takes priority over everything else, and the text is printed only after the
            // image print reports done (step 149). An empty array skips this branch.
            if (_savedimage.length != 0) {
                state = 29;
                continue;
            }
            // The QR-and-extra case and the QR-only case call printSample with identical
            // arguments, so an empty extra string is passed through as it is.
            if (!_qr.equals("") && !_extraprint.equals("")) {
                state = 31;
                continue;
            }
            if (!_qr.equals("")) {
                state = 33;
                continue;
            }
            if (!_extraprint.equals("")) {
                state = 35;
                continue;
            }
            state = 37;
            continue;

        case 29:
            state = 38;
            _zcs.printImage(_savedimage);
            Common.WaitFor("imgprint_done", processBA, this, null);
            // Set after WaitFor so that the next resume, triggered by the "imgprint_done" event,
            // continues at step 149 and not at step 38.
            state = 149;
            return;

        case 31:
            state = 38;
            _zcs.printSample(_toprint,0,_qr ,_extraprint ,_zcs.isDemo,Common.True,Common.True);
            continue;

        case 33:
            state = 38;
            _zcs.printSample(_toprint,0,_qr ,_extraprint ,_zcs.isDemo,Common.True,Common.True);
            continue;

        case 35:
            state = 38;
            _zcs.print(_toprint+"\n\n"+_extraprint,_zcs.isDemo,Common.True,Common.True);
            continue;

        case 37:
            state = 38;
            _zcs.print(_toprint,_zcs.isDemo,Common.True,Common.True);
            continue;

        case 38:
            state = 128;
            _printready = Common.True;
            Common.LogImpl("41245236", "Done", 0);
            // This path returns here and skips the shared cleanup from step 128, so the service
            // call flag, the repeat-print flag and screen notifications are left unchanged on the
            // built-in printer path.
            return;

        case 40:
            state = 41;
            continue;

        case 41:
            state = 127;
            if (!_tgpr.IsInitialized()) {
                state = 43;
                continue;
            }
            state = 66;
            continue;

        case 43:
            state = 44;
            // With no initialised network printer, the job is reported as failed but printready is
            // still set, so anything waiting on it does not hang.
            _printready = Common.True;
            general._savetolog(processBA,"[Color=#ff0000]Αποτυχία εκτύπωσης[/color]");
            Common.ToastMessageShow(BA.ObjectToCharSequence("Αποτυχία εκτύπωσης"), Common.False);
            Common.ProgressDialogHide();
            continue;

        case 44:
            state = 47;
            // Steps 44 and 47 test the same flag. Because step 46 clears it and returns, step 49
            // runs only if the flag is set again between the two checks.
            if (starter._printparaskagain) {
                state = 46;
            }
            continue;

        case 46:
            state = 47;
            starter._printparaskagain = false;
            Common.CallSubDelayed(processBA,getObject(),"PrintParaskAgain_Done");
            return;

        case 47:
            state = 50;
            if (starter._printparaskagain) {
                state = 49;
            }
            continue;

        case 49:
            state = 50;
            starter._printparaskagain = false;
            serverservice._servcall = false;
            Common.CallSubDelayed(processBA,getObject(),"PrintParaskAgain_Done");
            return;

        case 50:
            state = 61;
            // Notify whichever screen started the transaction: the payment screen is closed only
            // if it is active, and the products screen is told the preparation slip printed only
            // when signing is on, the withapo mode is not 3 and the printer is enabled.
            if (starter._transactivity.equals("actPliromi")) {
                state = 52;
                continue;
            }
            if (starter._transactivity.equals("actProducts") && starter._foodsigparag && actproducts._withapo!=3 && starter._isprinterenabled) {
                state = 60;
            }
            continue;

        case 52:
            state = 53;
            continue;

        case 53:
            state = 58;
            if (Common.IsPaused(processBA,actpliromi.getObject())==Common.False) {
                state = 55;
            }
            continue;

        case 55:
            state = 58;
            Common.CallSubDelayed(processBA,actpliromi.getObject(),"Finish");
            continue;

        case 58:
            state = 61;
            continue;

        case 60:
            state = 61;
            Common.CallSubDelayed(processBA,actproducts.getObject(),"ParaskPrinted");
            continue;

        case 61:
            state = 64;
            // Tables refresh only when the tables screen is active and the transaction came from
            // this service.
            if (Common.IsPaused(processBA,acttables.getObject())==Common.False && starter._transactivity.equals("Communicate")) {
                state = 63;
            }
            continue;

        case 63:
            state = 64;
            Common.CallSubDelayed(processBA,acttables.getObject(),"Refresh");
            continue;

        case 64:
            state = 127;
            serverservice._servcall = false;
            // Every early failure exit clears the service call flag before it returns, so the
            // server side is not left marked busy.
            return;

        case 66:
            state = 67;
            continue;

        case 67:
            state = 92;
            // A disconnected printer follows the same notify-and-return sequence as a missing one,
            // but also speaks the "central printer not active" message.
            if (_tgpr._isconnected()==Common.False) {
                state = 69;
            }
            continue;

        case 69:
            state = 70;
            Common.ToastMessageShow(BA.ObjectToCharSequence(_mess), Common.True);
            Common.ProgressDialogHide();
            continue;

        case 70:
            state = 73;
            if (Common.IsPaused(processBA,actproducts.getObject())==Common.False && starter._foodsigparag && actproducts._withapo!=3 && starter._isprinterenabled) {
                state = 72;
            }
            continue;

        case 72:
            state = 73;
            Common.CallSubDelayed(processBA,actproducts.getObject(),"ParaskPrinted");
            continue;

        case 73:
            state = 74;
            Common.CallSubDelayed2(processBA,starter.getObject(),"Speech",_mess);
            continue;

        case 74:
            state = 77;
            if (starter._printparaskagain) {
                state = 76;
            }
            continue;

        case 76:
            state = 77;
            starter._printparaskagain = false;
            serverservice._servcall = false;
            Common.CallSubDelayed(processBA,getObject(),"PrintParaskAgain_Done");
            return;

        case 77:
            state = 88;
            if (starter._transactivity.equals("actPliromi")) {
                state = 79;
                continue;
            }
            if (starter._transactivity.equals("actProducts") && starter._foodsigparag && actproducts._withapo!=3 && starter._isprinterenabled) {
                state = 87;
            }
            continue;

        case 79:
            state = 80;
            continue;

        case 80:
            state = 85;
            if (Common.IsPaused(processBA,actpliromi.getObject())==Common.False) {
                state = 82;
            }
            continue;

        case 82:
            state = 85;
            Common.CallSubDelayed(processBA,actpliromi.getObject(),"Finish");
            continue;

        case 85:
            state = 88;
            continue;

        case 87:
            state = 88;
            Common.CallSubDelayed(processBA,actproducts.getObject(),"ParaskPrinted");
            continue;

        case 88:
            state = 91;
            if (Common.IsPaused(processBA,acttables.getObject())==Common.False && starter._transactivity.equals("Communicate")) {
                state = 90;
            }
            continue;

        case 90:
            state = 91;
            Common.CallSubDelayed(processBA,acttables.getObject(),"Refresh");
            continue;

        case 91:
            state = 92;
            serverservice._servcall = false;
            return;

        case 92:
            state = 105;
            if (_toprint.contains("Παρασκευαστήριο")) {
                state = 94;
                continue;
            }
            if (_toprint.contains("Απόδειξη Λιανικής")) {
                state = 96;
                continue;
            }
            if (_toprint.contains("ΑΠΟΔΕΙΞΗ ΣΥΝΑΛΛΑΓΗΣ")) {
                state = 98;
                continue;
            }
            if (_toprint.contains("Πρόχειρος")) {
                state = 100;
                continue;
            }
            if (_toprint.contains("Πιστωτικό")) {
                state = 102;
                continue;
            }
            state = 104;
            continue;

        case 94:
            state = 105;
            _typ = "Παρασκ";
            continue;

        case 96:
            state = 105;
            _typ = "Απόδειξη";
            continue;

        case 98:
            state = 105;
            _typ = "Viva";
            continue;

        case 100:
            state = 105;
            _typ = "Πρόχειρος Λογ.";
            continue;

        case 102:
            state = 105;
            _typ = "Πιστωτικό";
            continue;

        case 104:
            state = 105;
            _typ = "Δελτίο";
            continue;

        case 105:
            state = 106;
            // The spooler address stays "-" unless the printer target is "cloud", in which case
            // the cloud printer's address is used.
            _ip = "-";
            continue;

        case 106:
            state = 109;
            if (_tgpr._target.equals("cloud")) {
                state = 108;
            }
            continue;

        case 108:
            state = 109;
            _ip = _tgpr._tgcloud._ip;
            continue;

        case 109:
            state = 118;
            if (Common.IsPaused(processBA,actsettingsprinter.getObject())) {
                state = 111;
            }
            continue;

        case 111:
            state = 112;
            continue;

        case 112:
            state = 117;
            // Unlike step 122, this save always passes an empty extra text.
            if (general._saveinspooler(processBA ,_toprint ,_qr ,"" ,_ip ,_typ)==0) {
                state = 114;
                continue;
            }
            state = 116;
            continue;

        case 114:
            state = 117;
            Common.LogImpl("41245333", "Ανεπιτυχής αποθήκευση στο Spooler", 0);
            continue;

        case 116:
            state = 117;
            Common.LogImpl("41245335", "Επιτυχής αποθήκευη στο Spooler", 0);
            continue;

        case 117:
            state = 118;
            continue;

        case 118:
            state = 123;
            // When there is a QR payload, printwithqr is used and the image is not passed;
            // otherwise print is used and the image bytes are passed with the text.
            if (_qr.length()>0) {
                state = 120;
                continue;
            }
            state = 122;
            continue;

        case 120:
            state = 123;
            _tgpr._printwithqr(_toprint,_qr ,_extraprint);
            continue;

        case 122:
            state = 123;
            _tgpr._print(_toprint,_savedimage);
            continue;

        case 123:
            state = 126;
            // Card payments with no table selected (table "-1") that are waiting for the print get
            // a single ParaskPrinted callback; clearing the wait flag first stops it from firing
            // twice.
            if (starter._seltable.equals(BA.NumberToString(-1)) && starter._tgan._waitforprint && starter._iscard) {
                state = 125;
            }
            continue;

        case 125:
            state = 126;
            starter._tgan._waitforprint = false;
            Common.LogImpl("41245368", "calling paraskdone", 0);
            Common.CallSubDelayed(processBA,getObject(),"ParaskPrinted");
            continue;

        case 126:
            state = 127;
            continue;

        case 127:
            state = 128;
            Common.ProgressDialogHide();
            continue;

        // Shared cleanup for the network printer path, reached after a successful send.
        case 128:
            state = 129;
            serverservice._servcall = false;
            continue;

        case 129:
            state = 132;
            if (starter._printparaskagain) {
                state = 131;
            }
            continue;

        case 131:
            state = 132;
            starter._printparaskagain = false;
            serverservice._servcall = false;
            // This targets the class-level getObject; the earlier failure branches call the
            // inherited getObject, so changing either call can change which sub receives the
            // callback.
            Common.CallSubDelayed(processBA,communicate.getObject(),"PrintParaskAgain_Done");
            return;

        case 132:
            state = 143;
            if (starter._transactivity.equals("actPliromi")) {
                state = 134;
                continue;
            }
            if (starter._transactivity.equals("actProducts") && starter._foodsigparag && actproducts._withapo!=3 && starter._isprinterenabled) {
                state = 142;
            }
            continue;

        case 134:
            state = 135;
            continue;

        case 135:
            state = 140;
            if (Common.IsPaused(processBA,actpliromi.getObject())==Common.False) {
                state = 137;
            }
            continue;

        case 137:
            state = 140;
            Common.CallSubDelayed(processBA,actpliromi.getObject(),"Finish");
            continue;

        case 140:
            state = 143;
            continue;

        case 142:
            state = 143;
            Common.CallSubDelayed(processBA,actproducts.getObject(),"ParaskPrinted");
            continue;

        case 143:
            state = 148;
            if (Common.IsPaused(processBA,acttables.getObject())==Common.False && starter._transactivity.equals("Communicate")) {
                state = 145;
                continue;
            }
            // Only when the tables screen is not in the foreground, an active payment screen is
            // closed and the tables panel click is replayed.
            if (Common.IsPaused(processBA,actpliromi.getObject())==Common.False && starter._transactivity.equals("Communicate")) {
                state = 147;
            }
            continue;

        case 145:
            state = 148;
            Common.CallSubDelayed(processBA,acttables.getObject(),"Refresh");
            continue;

        case 147:
            state = 148;
            Common.CallSubDelayed(processBA,actpliromi.getObject(),"Finish");
            Common.CallSubDelayed(processBA,acttables.getObject(),"pnl2_click");
            continue;

        case 148:
            state = -1;
            continue;

        case 149:
            state = 38;
            // The result is stored but never read; after the image, the plain text is always
            // printed whatever the answer was.
            _answ = (Integer) _result[0];
            _zcs.print(_toprint,_zcs.isDemo,Common.True,Common.True);
            continue;

        default:
            continue;
    }
}
		}
	}

	/**
	 * Holds the state for resending a preparation slip; _data is the string array given to the
	 * constructor.
	 */
	public static class ResumableSub_sendParastAgain extends BA.ResumableSub {
		int limit59;
		int step59;
		String _xml="";
		String _tipamount="";
		String _signature="";
		String _transactionid="";
		String _cn="";
		String _id="";
		String _updatedxml="";
		String _email="";
		String _ekt="";
		String _fmarks="";
		boolean _istimol=false;
		String _file1="";
		int _parast=0;
		String _file2="";
		int[] _errorcode=null;
		String _result="";
		String _mark="";
		String _uid="";
		String _authenticationcode="";
		String _qr="";
		String _tmp="";
		int _i=0;
		starter._printerdata _pr=null;
		String _ssql="";
		String[] _data2=null;
		communicate parent;
		String[] _data;

		public ResumableSub_sendParastAgain(communicate parent, String[] data) {
			this.parent = parent;
			_data = data;
		}
	}
/**
 * Set false at step 26 and true when a print attempt ends, whether it printed or failed.
 */
public static boolean _printready;
public static poseidon.animamenu.box.tgprint _tgpr;
public static MainActivity _zcs;
static communicate mostCurrent;
public static BA processBA;
public poseidon.animamenu.box.serverservice _serverservice = null;
public poseidon.animamenu.box.actproducts _actproducts = null;
public poseidon.animamenu.box.actpliromi _actpliromi = null;
public poseidon.animamenu.box.starter _starter = null;
public poseidon.animamenu.box.general _general = null;
public poseidon.animamenu.box.actsettingsprinter _actsettingsprinter = null;
public poseidon.animamenu.box.acttables _acttables = null;
}
