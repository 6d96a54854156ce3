package poseidon.animamenu.box;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.collections.Map;

public class communicate extends Service {

	static communicate mostCurrent;

	public static BA processBA;

	public static boolean _isnotcancel = false;

	public serverservice _serverservice = null;

	public starter _starter = null;

	public general _general = null;

	/**
	 * Resumable state machine: each case is one step, `state` names the next, and a WaitFor saves
	 * the state to re-enter and returns until the named event resumes it with its result.
	 */
	public static class ResumableSub_CreateNewParagParoxos extends BA.ResumableSub {
		public ResumableSub_CreateNewParagParoxos(poseidon.animamenu.box.communicate parent, Object[] _data,
				String _tip) {
			this.parent = parent;
			this._data = _data;
			this._tip = _tip;
		}

		poseidon.animamenu.box.communicate parent;
		Object[] _data;
		String _tip;

		int _i = 0;
		long _paragid = 0L;
		String _pahcs = "";
		double _ctotal = 0;
		String _strin = "";
		String _rets = "";
		String _sservice = "";
		long _itablecode = 0L;
		String _paragids = "";
		boolean _creat = false;
		boolean _sendparags = false;
		String _uid = "";
		Map _resultmap;
		String _res = "";
		// loop over the receipts that checks whether one is already marked
		int checkStep;
		int checkLimit;
		// loop over the receipts that sends or reprints them
		int sendStep;
		int sendLimit;
		String[] _reg;

		private static String quoteText(Object value) {
			return BA.ObjectToString(value).replace("'", "''");
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1 :
						Common.ReturnFromResumableSub(this, null);
						return;
					case 0 :
						state = 1;
						_i = 0;
						_paragid = 0L;
						_pahcs = "";
						_ctotal = 0;
						_strin = "";
						_rets = "";
						_sservice = "";
						_itablecode = 0L;
						_paragids = "";
						_creat = false;
						_sservice = BA.ObjectToString(_data[0]);
						_itablecode = BA.ObjectToLongNumber(_data[1]);
						_paragids = BA.ObjectToString(_data[2]);
						_creat = BA.ObjectToBoolean(_data[3]);
						// The marks list is cleared first so the duplicate check at state 47 only
						// sees marks gathered by this run.
						starter._tgan._fmarks = starter._tgan._vbnullstring;
						if (true) break;
					case 1 :
						// When the caller already asked to create, the checking loop is skipped
						// and the send loop starts directly.
						state = 15;
						if (!_creat)
							state = 3;
						if (true) break;
					case 3 :
						state = 4;
						if (true) break;
					case 4 :
						state = 14;
						checkStep = 1;
						// Loop bounds come from the comma-separated id list; `_i` is 1-based and
						// reused by both loops and by the `_reg` lookup later.
						checkLimit = general._delimiterx(communicate.processBA, _paragids, ",");
						_i = 1;
						state = 69;
						if (true) break;
					case 6 :
						state = 7;
						_paragid = (long) (starter._tgd
								._nval(general._extractx(communicate.processBA, _paragids, ",", _i)));
						_pahcs = starter._tgd._executeone(
								"select pahcs from parag where tguniquefield="
										+ BA.NumberToString(_paragid));
						if (true) break;
					case 7 :
						state = 10;
						// A receipt with no mark but a canceled flag of 2 forces creation for the
						// whole batch, and the check loop stops at the first such receipt.
						if (_pahcs.equals("")) {
							if (starter._tgd._executeone("select mydatamarkcanceled from parag where tguniquefield = "
									+ BA.NumberToString(_paragid)).equals(BA.NumberToString(2))) {
								state = 9;
							}
						}
						if (true) break;
					case 9 :
						state = 10;
						_creat = true;
						state = 14;
						if (true) break;
					case 10 :
						state = 13;
						// Any receipt that already has a mark also forces creation and ends the
						// check loop early.
						if (!_pahcs.equals(starter._tgan._vbnullstring)) {
							state = 12;
						}
						if (true) break;
					case 12 :
						state = 13;
						_creat = true;
						state = 14;
						if (true) break;
					case 13 :
						// Neither condition held for this receipt, so the loop moves on to the
						// next id.
						state = 70;
						if (true) break;
					case 14 :
						state = 15;
						if (true) break;
					case 15 :
						state = 68;
						sendStep = 1;
						sendLimit = general._delimiterx(communicate.processBA, _paragids, ",");
						_i = 1;
						state = 71;
						if (true) break;
					case 17 :
						state = 18;
						_paragid = (long) (starter._tgd
								._nval(general._extractx(communicate.processBA, _paragids, ",", _i)));
						_pahcs = starter._tgd._executeone(
								"select pahcs from parag where tguniquefield="
										+ BA.NumberToString(_paragid));
						if (true) break;
					case 18 :
						state = 44;
						// Sending is only tried for unmarked receipts, and only when creation was
						// requested or forced by the check loop.
						if (_pahcs.equals(starter._tgan._vbnullstring) && _creat) {
							state = 20;
						}
						if (true) break;
					case 20 :
						state = 21;
						_sendparags = true;
						if (true) break;
					case 21 :
						state = 32;
						// A canceled flag of 2 with a stored uid means the invoice may already
						// exist remotely; its status is fetched before any resend.
						if (starter._tgd._executeone(
								"select mydatamarkcanceled from parag where tguniquefield = "
										+ BA.NumberToString(_paragid)).equals(BA.NumberToString(2))) {
							state = 23;
						}
						if (true) break;
					case 23 :
						state = 24;
						_uid = starter._tgd._executeone(
								"select mydatauid from parag where tguniquefield = "
										+ BA.NumberToString(_paragid));
						if (true) break;
					case 24 :
						state = 31;
						if (!_uid.equals("")) {
							state = 26;
						}
						if (true) break;
					case 26 :
						state = 27;
						// Resumes at 73, which stores the returned map in `_resultmap` before
						// state 27 reads it.
						Common.WaitFor("complete", communicate.processBA, this, communicate._viewinvoicestatus(_uid));
						this.state = 73;
						return;
					case 27 :
						state = 30;
						// An empty map means no status was found, so `_sendparags` stays true and
						// the receipt is sent again.
						if (_resultmap.getSize() != 0) {
							state = 29;
						}
						if (true) break;
					case 29 :
						state = 30;
						// Values are quoted with doubled single quotes because they are spliced
						// into SQL text; the mark, auth code and URL are saved and the cancel and
						// error fields are reset.
						starter._tgd._executeone("update parag set pahcs='"
								+ quoteText(_resultmap.Get("mark")) + "',mydataauth='"
								+ quoteText(_resultmap.Get("authentication_code")) + "',mydataqr='"
								+ quoteText(_resultmap.Get("url"))
								+ "',mydatamarkcanceled=0,mydataerror='' where tguniquefield="
								+ BA.NumberToString(_paragid));
						_pahcs = BA.ObjectToString(_resultmap.Get("mark"));
						_sendparags = false;
						if (true) break;
					case 30 :
						state = 31;
						;
						if (true) break;
					case 31 :
						state = 32;
						if (true) break;
					case 32 :
						state = 39;
						if (_sendparags)
							state = 34;
						if (true) break;
					case 34 :
						state = 35;
						// Both flags are set before the send and `_isnotcancel` is cleared at
						// state 74 once the result arrives.
						serverservice._waitforparoxos = true;
						communicate._isnotcancel = true;
						starter._tgan._senddeltioparag(_paragid,
								starter._tgan._gettableprnlabel((int) (_itablecode)), false);
						Common.WaitFor("senddeltio2_done", communicate.processBA, this, null);
						this.state = 74;
						return;
					case 35 :
						state = 38;
						// Equivalent to `_res.equals("")`: an empty send result ends the whole run
						// early with false, passing on only the marks gathered so far.
						if (Common.Not(!_res.equals("")))
							state = 37;
						if (true) break;
					case 37 :
						state = 38;
						starter._tgan._continuecheckparoxos(_rets, _tip);
						Common.ReturnFromResumableSub(this, false);
						return;
					case 38 :
						state = 39;
						;
						if (true) break;
					case 39 :
						state = 40;
						// The mark is read again because the send may have stored one.
						_pahcs = starter._tgd._executeone(
								"select pahcs from parag where tguniquefield="
										+ BA.NumberToString(_paragid));
						if (true) break;
					case 40 :
						state = 43;
						if (!_pahcs.equals(starter._tgan._vbnullstring)) {
							state = 42;
						}
						if (true) break;
					case 42 :
						state = 43;
						// Total excludes cancelled lines; a null Cancelled counts as not
						// cancelled.
						_strin = "Select Sum(UnitPrice*Quantity) From ParagDetails Where ifNull(Cancelled,0) = 0 And OrderID = "
								+ BA.NumberToString(_paragid);
						_ctotal = starter._tgd._nval(starter._tgd._executeone(_strin));
						// The reprint record is fields joined by `_vbcr`, ending with `_vbcrlf`
						// followed by the product lines.
						_strin = BA.NumberToString(_paragid) + "\\" + BA.NumberToString(_itablecode)
								+ starter._tgan._vbcr + _sservice + starter._tgan._vbcr
								+ BA.NumberToString(0) + starter._tgan._vbcr
								+ starter._tgan._vbnullstring + starter._tgan._vbcr
								+ BA.NumberToString(starter._tgan._getpellianiki()) + "\\1"
								+ starter._tgan._vbcr
								+ general._formatnumeric2(communicate.processBA, BA.NumberToString(_ctotal))
								+ starter._tgan._vbcr + "S" + starter._tgan._vbcr
								+ starter._tgan._vbnullstring + starter._tgan._vbcr + "1"
								+ starter._tgan._vbcr + "0" + starter._tgan._vbcr + "0"
								+ starter._tgan._vbcr + "0" + starter._tgan._vbcrlf
								+ starter._tgan._getproductstr(_paragid);
						starter._printparaskagain = true;
						starter._tgan
								._printagainparag(_strin,
										starter._tgan._gettableprnlabel((int) (_itablecode)), false);
						Common.LogImpl("42228287", BA.NumberToString(1), 0);
						// Resumes at 75 after the reprint reports done, then rejoins the flow at
						// 43.
						Common.WaitFor("printparaskagain_done", communicate.processBA, this, null);
						this.state = 75;
						return;
					case 43 :
						state = 44;
						;
						if (true) break;
					case 44 :
						state = 67;
						if (!_pahcs.equals(starter._tgan._vbnullstring)) {
							state = 46;
						} else {
							state = 60;
						}
						if (true) break;
					case 46 :
						state = 47;
						if (true) break;
					case 47 :
						state = 52;
						// Each mark is kept in single quotes so `contains` matches a whole mark,
						// not part of a longer one; a mark already in the list is skipped.
						if (starter._tgan._fmarks.contains("'" + _pahcs + "'")) {
							state = 49;
						}
						if (true) break;
					case 49 :
						state = 52;
						state = 72;
						if (true) break;
					case 52 :
						state = 53;
						if (true) break;
					case 53 :
						state = 58;
						;
						// `_rets` holds plain marks joined by commas, while `_fmarks` holds the
						// same marks quoted, e.g. 'A','B'.
						if (_rets.equals(starter._tgan._vbnullstring)) {
							state = 55;
						} else {
							state = 57;
						}
						if (true) break;
					case 55 :
						state = 58;
						_rets = _pahcs;
						starter._tgan._fmarks = "'" + _pahcs + "'";
						if (true) break;
					case 57 :
						state = 58;
						_rets = _rets + "," + _pahcs;
						starter._tgan._fmarks = starter._tgan._fmarks + ",'" + _pahcs + "'";
						if (true) break;
					case 58 :
						state = 67;
						if (true) break;
					case 60 :
						state = 61;
						Regex regex = Common.Regex;
						// When no mark was obtained, the entry at position `_i` of the split
						// `_dpids` list is removed from `_dpids`. This only matches the current
						// receipt if `_dpids` lists ids in the same order as `_paragids`.
						_reg = Regex.Split(",", starter._tgan._dpids);
						if (true) break;
					case 61 :
						state = 66;
						if (starter._tgan._dpids.contains(","))
							state = 63;
						else
							state = 65;
						if (true) break;
					case 63 :
						state = 66;
						// Removing with the leading comma first and then the trailing comma covers
						// middle, last and first positions.
						starter._tgan._dpids = starter._tgan._dpids
								.replace("," + _reg[_i - 1], "").replace(_reg[_i - 1] + ",", "");
						if (true) break;
					case 65 :
						state = 66;
						starter._tgan._dpids = starter._tgan._dpids.replace(_reg[_i - 1],
								"");
						if (true) break;
					case 66 :
						state = 67;
						;
						if (true) break;
					case 67 :
						state = 72;
						;
						if (true) break;
					case 68 :
						state = -1;
						Common.LogImpl("42228312", "Marks CreateNewParagParoxos : " + starter._tgan._fmarks, 0);
						// Normal completion hands the collected marks to `_continuecheckparoxos`
						// and returns true to the awaiting caller.
						starter._tgan._continuecheckparoxos(_rets, _tip);
						Common.ReturnFromResumableSub(this, true);
						return;
					case 69 :
						state = 14;
						// General B4A for-loop test; both steps here are +1, so it runs while `_i
						// <= limit`, and an empty list gives a limit of 0 or less and no
						// iterations.
						if ((checkStep > 0 && _i <= checkLimit) || (checkStep < 0 && _i >= checkLimit))
							state = 6;
						if (true)
							break;
					case 70 :
						state = 69;
						_i = _i + 0 + checkStep;
						if (true)
							break;
					case 71 :
						state = 68;
						if ((sendStep > 0 && _i <= sendLimit) || (sendStep < 0 && _i >= sendLimit))
							state = 17;
						if (true)
							break;
					case 72 :
						state = 71;
						_i = _i + 0 + sendStep;
						if (true)
							break;
					case 73 :
						state = 27;
						_resultmap = (Map) result[0];
						;
						if (true)
							break;
					case 74 :
						state = 35;
						_res = (String) result[0];
						communicate._isnotcancel = false;
						if (true)
							break;
					case 75 :
						state = 43;
						Common.LogImpl("42228289", BA.NumberToString(2), 0);
						if (true)
							break;
				}
			}
		}
	}
}
