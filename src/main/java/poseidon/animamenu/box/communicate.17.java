package poseidon.animamenu.box;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.PhoneEvents;
import com.fentavel.zcssdkdemo.MainActivity;

public class communicate extends Service {
	static communicate mostCurrent;
	public static BA processBA;
	public static MainActivity _zcs = null;
	public static PhoneEvents _phoneevent = null;
	public static short _status_done = 0;
	public static int _jobstatus = 0;
	public static Map _paroxoserros = null;
	public static String _bexpire = "";
	public static String _datedif = "";
	public static String _bmonades = "";
	public static String _businessstatus = "";
	public static Map _tgcloudsparask = null;
	public static String _paroxos = "";
	public static Timer _printtimer = null;
	public static List _printjobs = null;
	public static Map _movetablemarks = null;
	public main _main = null;
	public serverservice _serverservice = null;
	public starter _starter = null;
	public actsettings _actsettings = null;
	public general _general = null;
	public static class ResumableSub_Service_Create extends BA.ResumableSub {
		String _res = "";

		// Resumable state machine: each case is one step, states 67 and 68 resume after a Wait For.
		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			// Each pass runs the case for the current state, which sets the next state and breaks
			// back to this loop; returning hands control to the Wait For, and resume is called
			// again with the result.
			while (true) {
				try {
				switch (state) {
					case -1:
						return;

					case 0:
						state = 1;
						// This is read before the provider checks below, so the zero-enable flag
						// is set whatever provider, if any, is configured.
						mostCurrent._starter._enablezero = mostCurrent._starter._tgd._parsebooleanfromint(mostCurrent._general._readini(processBA,"enblzero"));
						_phoneevent.Initialize(processBA,"phoneEvent");
						Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"InitializePermissionForPrinters");
						_tgcloudsparask.Initialize();
						// The job status starts at the done value, so the print timer started
						// later does not see a job in progress.
						_jobstatus = _status_done;
						// Maps provider error codes to the Greek messages shown to the user;
						// several codes share the same text.
						_paroxoserros.Initialize();
						_paroxoserros.Put((Object)("API_BAD_USERNAME_OR_PASSWORD"),(Object)("Απαγορεύεται η χρήση της υπηρεσίας"));
						_paroxoserros.Put((Object)("API_CREDITS_DEPLETED"),(Object)("Οι διαθέσιμες μονάδες έχουν εξαντληθεί"));
						_paroxoserros.Put((Object)("API_CONTRACT_EXPIRED"),(Object)("Η σύμβαση σας έχει λήξει"));
						_paroxoserros.Put((Object)("API_CUSTOMER_FROZEN"),(Object)("Ο λογαριασμός σας είναι προσωρινά σε αναστολή."));
						_paroxoserros.Put((Object)("API_FILE_UPLOAD_ERROR"),(Object)("Σφάλμα αποστολής αρχείο"));
						_paroxoserros.Put((Object)("API_FILE_TOO_SMALL"),(Object)("Σφάλμα μεγέθους αρχείου. Το αρχείο είναι πολύ μικρό"));
						_paroxoserros.Put((Object)("API_FILE_MIME_TYPE_ERROR"),(Object)("Σφάλμα τύπου αρχείων"));
						_paroxoserros.Put((Object)("API_XML_LOAD_PARSING_ERROR"),(Object)("Σφάλμα ανάγνωσης αρχείων"));
						_paroxoserros.Put((Object)("API_INVALID_XML"),(Object)("Λανθασμένο αρχείο XML"));
						_paroxoserros.Put((Object)("API_REQUEST_MISSING_DATA"),(Object)("Ελλιπή δεδομένα διαβίβασης (UID, Μ.ΑΡ.Κ., Συμβολοσειρά Αυθεντικοποίησης, Α/Α, Σειρά)."));
						_paroxoserros.Put((Object)("API_INVOICE_EXISTS"),(Object)("Το παραστατικό υπάρχει ήδη"));
						_paroxoserros.Put((Object)("API_MOUFA_INVOICE_EXISTS"),(Object)("Το παραστατικό δίχως Μ.ΑΡ.Κ., uid και authentication_code υπάρχει ήδη."));
						_paroxoserros.Put((Object)("API_MOUFA_INVOICE_NOT_NEEDED"),(Object)("Το παραστατικό αυτό υπάρχει ήδη, μαζί με Μ.ΑΡ.Κ., uid και authentication_code, οπότε το αποστελλόμενο δίχως Μ.ΑΡ.Κ., uid και authentication_code δεν χρειάζεται."));
						_paroxoserros.Put((Object)("API_PECULIAR_ERROR_145"),(Object)("Απροσδόκητη συμπεριφορά: Το παραστατικό αυτό μοιάζει να υπάρχει ήδη. Παρακαλώ επικοινωνήστε άμεσα με τους Developer. Error 145"));
						_paroxoserros.Put((Object)("API_PECULIAR_ERROR_146"),(Object)("Απροσδόκητη συμπεριφορά: Το παραστατικό αυτό μοιάζει να υπάρχει ήδη. Παρακαλώ επικοινωνήστε άμεσα με τους Developer. Error 146"));
						_paroxoserros.Put((Object)("API_STORE_PDF_FAILED"),(Object)("Αδυναμία μεταφοράς αρχείου"));
						_paroxoserros.Put((Object)("API_STORE_XML_FAILED"),(Object)("Αδυναμία μεταφοράς αρχείου"));
						_paroxoserros.Put((Object)("API_STORE_INVOICE_XML_FAILED"),(Object)("Αδυναμία μεταφοράς αρχείου"));
						_paroxoserros.Put((Object)("API_XML_AFM_DIFFERS_RECORDED_CUSTOMER_AFM"),(Object)("Το ΑΦΜ του εκδότη είναι λάθος"));
						// With 57 as the default, a provider value other than "Business Cloud" or
						// "Eskap" skips all provider checks and goes straight to the enable check
						// and print setup.
						state = 57;
						if ((_paroxos).equals("Business Cloud")) {
							state = 3;
						}
						else if ((_paroxos).equals("Eskap")) {
							state = 46;
						}
						if (true) break;

					case 3:
						state = 4;
						if (true) break;

					case 4:
						state = 44;
						// The business status check runs only when an AFM is stored in the ini;
						// otherwise state 43 turns the provider off and shows a toast.
						if ((mostCurrent._general._readini(processBA,"afm")).equals("") == false) {
							state = 6;
						}
						else {
							state = 43;
						}
						if (true) break;

					case 6:
						state = 7;
						// Suspends until _checkbusinessstatus raises "complete"; the status string
						// arrives in result[0] when case 67 resumes.
						Common.WaitFor("complete", processBA, this, _checkbusinessstatus());
						this.state = 67;
						return;
					case 67:
						this.state = 7;
						_res = (String) result[0];
						;
						if (true) break;

					case 7:
						state = 41;
						// Any status other than "ACTIVE" turns the provider off; "Error" and
						// statuses not in the list below show no toast.
						if ((_res).equals("ACTIVE") == false) {
							state = 9;
						}
						else {
							state = 23;
						}
						if (true) break;

					case 9:
						state = 10;
						mostCurrent._starter._isparoxos = false;
						if (true) break;

					case 10:
						state = 21;
						// switchObjectToInt returns the index of _res in the list, or -1 when it
						// matches none; -1 leaves the state at 21.
						switch (BA.switchObjectToInt(_res,"Error","PENDING","SUSPENDED","BANNED","NOBUCKET")) {
							case 0: {
								state = 12;
								break;
							}
							case 1: {
								state = 14;
								break;
							}
							case 2: {
								state = 16;
								break;
							}
							case 3: {
								state = 18;
								break;
							}
							case 4: {
								state = 20;
								break;
							}
						}
						if (true) break;

					case 12:
						state = 21;
						if (true) break;

					case 14:
						state = 21;
						Common.ToastMessageShow(BA.ObjectToCharSequence("Το αίτημα για την ενεργοποίηση του παρόχου είναι εκκρεμής. Ο πάροχος δεν ενεργοποιήθηκε."),true);
						if (true) break;

					case 16:
						state = 21;
						Common.ToastMessageShow(BA.ObjectToCharSequence("Ο πάροχος έχει προσωρινά αποκλείσει το ΑΦΜ"),true);
						if (true) break;

					case 18:
						state = 21;
						Common.ToastMessageShow(BA.ObjectToCharSequence("Ο πάροχος έχει απενεργοποιήσει το ΑΦΜ"),true);
						if (true) break;

					case 20:
						state = 21;
						Common.ToastMessageShow(BA.ObjectToCharSequence("Ο πάροχος δεν ενεργοποιήθηκε."),false);
						// The first toast is short and the second long, so both messages get
						// shown.
						Common.ToastMessageShow(BA.ObjectToCharSequence("Δεν έχει ορισθεί \"κουβάς\" παραστατικών για το ΑΦΜ. Παρακαλώ επικοινωνήστε με την εταιρεία."),true);
						if (true) break;

					case 21:
						state = 41;
						if (true) break;

					case 23:
						state = 24;
						Common.ToastMessageShow(BA.ObjectToCharSequence("Ο πάροχος ενεργοποιήθηκε"),true);
						mostCurrent._starter._isparoxos = true;
						if (true) break;

					case 24:
						state = 37;
						// The expiry warning runs only when a provider expiry value is set; an
						// empty _bexpire skips to the units check.
						if ((_bexpire).equals("") == false) {
							state = 26;
						}
						if (true) break;

					case 26:
						state = 27;
						if (true) break;

					case 27:
						state = 36;
						// catchState 35 routes an exception from the date difference or its
						// parsing to the logging case, and the rest of startup carries on.
						this.catchState = 35;
						state = 29;
						if (true) break;

					case 29:
						state = 30;
						this.catchState = 35;
						_datedif = BA.NumberToString(mostCurrent._general._datediff(processBA,DateTime.Date(DateTime.getNow()),_bexpire));
						if (true) break;

					case 30:
						state = 33;
						// A warning is shown when fewer than 10 days are left; for example a
						// difference of 7 gives "7 ημέρες".
						if (Double.parseDouble(_datedif)<10) {
							state = 32;
						}
						if (true) break;

					case 32:
						state = 33;
						Common.CallSubDelayed3(processBA,(Object)(mostCurrent._main.getObject()),"Message","ΠΡΟΣΟΧΗ!!\nΈχουν απομείνει "+_datedif+" ημέρες για τη λήξη του παρόχου ΥΠΑΗΕΣ!","Λήξη Παρόχου ΥΠΑΗΕΣ");
						if (true) break;

					case 33:
						state = 36;
						if (true) break;

					case 35:
						this.state = 36;
						this.catchState = 0;
						// The exception is only logged and saved to the app log; the provider
						// stays enabled.
						Common.LogImpl("4393273",BA.ObjectToString(Common.LastException(processBA)),0);
						mostCurrent._general._savetolog(processBA,"[Color=#ff0000]Σπάσιμο στο BExpire : "+BA.ObjectToString(Common.LastException(processBA))+"[/color]");
						if (true) break;

					case 36:
						state = 37;
						this.catchState = 0;
						if (true) break;

					case 37:
						state = 40;
						// IsNumber is checked first so that parseDouble never sees a non-numeric
						// value. A value of exactly "0" is skipped, so 1200 gives a warning and 0
						// does not.
						if (Common.IsNumber(_bmonades) && Double.parseDouble(_bmonades)<1500 && (_bmonades).equals(BA.NumberToString(0)) == false) {
							state = 39;
						}
						if (true) break;

					case 39:
						state = 40;
						Common.CallSubDelayed3(processBA,(Object)(mostCurrent._main.getObject()),"Message","ΠΡΟΣΟΧΗ!!\nΈχουν απομείνει "+_bmonades+" μονάδες από τον πάροχο ΥΠΑΗΕΣ!","Μονάδες Παρόχου ΥΠΑΗΕΣ");
						if (true) break;

					case 40:
						state = 41;
						if (true) break;

					case 41:
						state = 44;
						// Records the last status even when it is not active, so other code can
						// read why the provider is off.
						_businessstatus = _res;
						if (true) break;

					case 43:
						state = 44;
						mostCurrent._starter._isparoxos = false;
						Common.ToastMessageShow(BA.ObjectToCharSequence("Ο πάροχος δεν μπορεί να ενεργοποιηθεί διότι δεν έχετε συμπληρώσει το ΑΦΜ"),false);
						if (true) break;

					case 44:
						state = 57;
						if (true) break;

					case 46:
						state = 47;
						// Eskap is assumed enabled until the user check below finds the
						// credentials incomplete.
						mostCurrent._starter._isparoxos = true;
						Common.WaitFor("complete", processBA, this, _checkuser(false));
						this.state = 68;
						return;
					case 68:
						this.state = 47;
						_res = (String) result[0];
						;
						if (true) break;

					case 47:
						state = 56;
						// Turns the provider off when CostumerID is empty and at least one of
						// mydatauser, mydatakey or UserID is set. When all four are empty the
						// provider stays enabled.
						if ((mostCurrent._general._readini(processBA,"CostumerID")).equals("") && !((mostCurrent._general._readini(processBA,"mydatauser")).equals("") && (mostCurrent._general._readini(processBA,"mydatakey")).equals("") && (mostCurrent._general._readini(processBA,"UserID")).equals(""))) {
							state = 49;
						}
						if (true) break;

					case 49:
						state = 50;
						mostCurrent._starter._isparoxos = false;
						if (true) break;

					case 50:
						state = 55;
						// The error is sent to the settings activity when it is not paused, and
						// otherwise to main when main is not paused; when both are paused no
						// message is shown.
						if (Common.Not(Common.IsPaused(processBA,(Object)(mostCurrent._actsettings.getObject())))) {
							state = 52;
						}
						else if (!Common.IsPaused(processBA,(Object)(mostCurrent._main.getObject()))) {
							state = 54;
						}
						if (true) break;

					case 52:
						state = 55;
						Common.CallSubDelayed3(processBA,(Object)(mostCurrent._actsettings.getObject()),"Message","Απέτυχε η σύνδεση με τον πάροχο.Τα δεδομένα πιθανώς να είναι λάθος. Αλλιώς επικοινωνήστε με την εταιρεία.","Σφάλμα στον Πάροχο ΥΠΑΗΕΣ");
						if (true) break;

					case 54:
						state = 55;
						Common.CallSubDelayed3(processBA,(Object)(mostCurrent._main.getObject()),"Message","Απέτυχε η σύνδεση με τον πάροχο.Τα δεδομένα πιθανώς να είναι λάθος. Αλλιώς επικοινωνήστε με την εταιρεία.","Σφάλμα στον Πάροχο ΥΠΑΗΕΣ");
						if (true) break;

					case 55:
						state = 56;
						if (true) break;

					case 56:
						state = 57;
						if (true) break;

					case 57:
						state = 62;
						// The _noektlog flag is cleared only when the provider is both enabled in
						// settings and confirmed active by the checks above.
						if (mostCurrent._starter._paroxosenabled && mostCurrent._starter._isparoxos) {
							state = 59;
						}
						if (true) break;

					case 59:
						state = 62;
						mostCurrent._starter._tgan._noektlog = false;
						if (true) break;

					case 62:
						state = 63;
						// The lists are created before the timer starts, because the first
						// PrintTimer tick after 3000 ms may read them.
						_printjobs.Initialize();
						_movetablemarks.Initialize();
						_printtimer.Initialize(processBA,"PrintTimer",(long) (3000));
						_printtimer.setEnabled(true);
						if (true) break;

					case 63:
						state = 66;
						// Only the Z100 and Z108 models in mega mode have the ZCS LCD.
						if (mostCurrent._starter._ismega && ((mostCurrent._starter._modelname).equals("Z100") || (mostCurrent._starter._modelname).equals("Z108"))) {
							state = 65;
						}
						if (true) break;

					case 65:
						state = 66;
						_zcs.Initialize(processBA,"ZCS",false);
						_zcs.showLCD("\nΚαλώς ήρθατε",true);
						if (true) break;

					case 66:
						state = -1;
						// The server service starts last, after the provider flags and print state
						// are set.
						Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"callAutoUpdate");
						Common.StartService(processBA,(Object)(mostCurrent._serverservice.getObject()));
						if (true) break;
				}
				} catch (Exception e) {
					// With catchState 0 there is no handler for this step, so the exception
					// propagates; otherwise the loop resumes in the catch case with LastException
					// set.
					if (catchState == 0)
						throw e;
					state = catchState;
					processBA.setLastException(e);
				}
			}
		}
	}
}
