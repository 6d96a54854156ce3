package poseidon.animamenu.box;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class communicate extends Service {
	public static Map _tgcloudsparask;
	public static tgprint _tgpr;
	static communicate mostCurrent;
	public static BA processBA;
	public starter _starter = null;
	public general _general = null;

	// Connects a cloud printer for every configured preparation station.
	public static class ResumableSub_InitializeParask extends BA.ResumableSub {

		int limit;
		int step;

		public ResumableSub_InitializeParask(communicate parent) {
			this.parent = parent;
		}

		communicate parent;
		short _i = 0;
		String _parask = "";
		String _errprn = "";
		tgprintcloud _tgcloud = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						state = 1;
						// The Greek message is shown with the station key appended when its
						// printer fails to initialize.
						_i = (short) (0);
						_parask = "";
						_errprn = "Δεν ενεργοποιήθηκε το παρασκευαστήριο ";
						if (true) break;

					case 1:
						state = 10;
						step = 1;
						// The last index is stored as a short; with an empty station map the limit
						// is -1, so the loop body never runs.
						limit = (short) (starter._paraskeuast.getSize() - 1);
						_i = (short) (0);
						state = 11;
						if (true) break;

					case 3:
						state = 4;
						_parask = BA.ObjectToString(starter._paraskeuast.GetKeyAt(_i));
						_tgcloud = new tgprintcloud();
						_tgcloud._initialize(processBA);
						if (true) break;

					case 4:
						state = 9;
						if (_tgcloud.IsInitialized()) {
							state = 6;
						} else {
							state = 8;
						}
						if (true) break;

					case 6:
						state = 9;
						_tgcloud._ip = BA.ObjectToString(starter._paraskeuast.GetValueAt(_i));
						// Connect is given an uninitialized Map wrapping null, so no extra
						// connection options are passed.
						_tgcloud._connect((anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) (anywheresoftware.b4a.keywords.Common.Null))));
						_tgcloud._setkeepalive(anywheresoftware.b4a.keywords.Common.True);
						// A 3000 ms wait follows each connection before the printer is registered,
						// so stations connect one after another, not in parallel.
						anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.processBA, this, 3000);
						state = 13;
						return;
					case 13:
						state = 9;
						;
						// The printer is stored under the station key; a later station with the
						// same key replaces the earlier entry.
						_tgcloudsparask.Put((Object) (_parask), (Object) (_tgcloud));
						if (true) break;

					case 8:
						state = 9;
						anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_errprn + _parask), anywheresoftware.b4a.keywords.Common.False);
						if (true) break;

					case 9:
						state = 12;
						if (true) break;

					case 11:
						state = 10;
						// The loop runs while the index is at most the limit, so every index from
						// 0 to size - 1 is visited once.
						if (step > 0 && _i <= limit || step < 0 && _i >= limit) this.state = 3;
						if (true) break;

					case 12:
						state = 11;
						_i = (short) (_i + 0 + step);
						if (true) break;
					case 10:
						state = -1;
						;
						if (true) break;
				}
			}
		}
	}

	// Selects the bluetooth or cloud target of the printer according to the settings.
	public static class ResumableSub_InitializePrinters extends BA.ResumableSub {

		public ResumableSub_InitializePrinters(communicate parent) {
			this.parent = parent;
		}

		communicate parent;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						state = 1;
						// A 1000 ms wait comes first, before the settings are read.
						anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.processBA, this, (int) (1000));
						state = 23;
						if (true) return;
					case 23:
						state = 1;
						;
						if (true) break;

					case 1:
						state = 22;
						if (starter._isprinterenabled) {
							state = 3;
						}
						if (true) break;

					case 3:
						state = 4;
						;
						if (true) break;

					case 4:
						state = 21;
						// Bluetooth is chosen when DefaultPrinter is "bt", or is unset on a model
						// other than Z100, and only if ChPrinter is not empty.
						if (((general._readini(processBA, "DefaultPrinter").equals("") && !starter._modelname.equals("Z100")) || general._readini(processBA, "DefaultPrinter").equals("bt")) && !general._readini(processBA, "ChPrinter").equals("")) {
							state = 6;
						} else if (general._readini(processBA, "DefaultPrinter").equals("cloud")) {
							state = 14;
						}
						if (true) break;

					case 6:
						state = 7;
						;
						if (true) break;

					case 7:
						state = 12;
						// An existing printer only has its target switched; otherwise it is
						// initialized with that target.
						if (_tgpr.IsInitialized()) {
							state = 9;
						} else {
							state = 11;
						}
						if (true) break;

					case 9:
						state = 12;
						_tgpr._settarget("bt");
						if (true) break;

					case 11:
						state = 12;
						_tgpr._initialize(mostCurrent.processBA, "bt");
						if (true) break;

					case 12:
						state = 21;
						if (true) break;

					case 14:
						state = 15;
						;
						if (true) break;

					case 15:
						state = 20;
						if (_tgpr.IsInitialized()) {
							state = 17;
						} else {
							state = 19;
						}
						if (true) break;

					case 17:
						state = 20;
						_tgpr._settarget("cloud");
						if (true) break;

					case 19:
						state = 20;
						_tgpr._initialize(mostCurrent.processBA, "cloud");
						if (true) break;

					case 20:
						state = 21;
						// The 3000 ms wait after the cloud setup happens only on the cloud branch.
						anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.processBA, this, (int) (3000));
						state = 24;
						return;
					case 24:
						state = 21;
						;
						if (true) break;

					case 21:
						state = 22;
						;
						if (true) break;
					case 22:
						state = -1;
						;
						if (true) break;
				}
			}
		}
	}

}
