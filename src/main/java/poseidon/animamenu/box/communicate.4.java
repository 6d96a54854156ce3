package poseidon.animamenu.box;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import java.util.Arrays;

/**
 * Android service whose static fields carry the provider name, its status, the base URL and the
 * shared print queue between the steps of CallPostData. The provider name selects Business Cloud
 * or Eskap posting, and queued jobs go into _printjobs.
 */
public class communicate extends Service {
	public static String _baseurl = "";
	public static String _businessstatus = "";
	public static String _paroxos = "";
	public static List _printjobs;
	public static boolean _printready;
	static communicate mostCurrent;
	public static BA processBA;
	public serverservice _serverservice = null;
	public actproducts _actproducts = null;
	public starter _starter = null;
	public general _general = null;
	public actstat _actstat = null;
	public acttameiaki _acttameiaki = null;
	public smalltameiaki _smalltameiaki = null;

	/**
	 * Doubles single quotes so a value can sit inside a '...' SQL literal, and turns null into an
	 * empty string. For example, O'Neil becomes O''Neil.
	 */
	private static String sqlText(String value) {
		return value == null ? "" : value.replace("'", "''");
	}

	/**
	 * State machine for CallPostData. Each case sets the next state before it does its work, so a
	 * WaitFor can return out of resume and later come back in at the state set right after it
	 * (190, 191 or 192). The layout of _data is: [0] the receipt XML file and [1] a second file,
	 * both passed to the poster and to _clearxmlfiles; [2] an int[] error holder; [3] and [4]
	 * poster arguments; [5] the AADE XML; [6] the receipt text; [7] the order key; [8] the
	 * optional card id, present only when the array has 9 entries.
	 */
	public static class ResumableSub_CallPostData extends BA.ResumableSub {
		int loopLimit;
		int loopStep;
		int[] _errorcode = null;
		String _mark = "";
		String _uid = "";
		String _authenticationcode = "";
		String _qr = "";
		String _ekt = "";
		String _idcard = "";
		String _mydatacode = "";
		String _tipanswer = "";
		String _idcard2 = "";
		String _xml1 = "";
		tgrecordset _rs = null;
		String _tip = "";
		String _result = "";
		String[] _data2 = null;
		tgappenddata _append = null;
		String _timestamp = "";
		String[] _obj2 = null;
		StringUtils _su = null;
		String _tmp = "";
		int _i = 0;
		starter._printerdata _pr = null;
		String _ssql = "";
		Object[] _data;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					while (true) {
						switch (state) {
							case -1:
								Common.ReturnFromResumableSub(this, null);
								return;
							case 0:
								state = 1;
								// A one-element array, so the poster can write its error code
								// where this routine reads it after the wait.
								_errorcode = (int[]) _data[2];
								_mark = "";
								_uid = "";
								_authenticationcode = "";
								_qr = "";
								_ekt = "";
								_idcard = "";
								_mydatacode = "";
								_ekt = BA.ObjectToString(_data[6]);
								_tipanswer = BA.NumberToString(0);
								continue;
							case 1:
								state = 74;
								if (starter._iscard) {
									state = 3;
									continue;
								}
								state = 73;
								continue;
							case 3:
								state = 4;
								starter._aade_xml = BA.ObjectToString(_data[5]);
								_idcard = BA.NumberToString(1);
								_idcard2 = "";
								continue;
							case 4:
								state = 11;
								// The card id is taken from _data[8] only when there are exactly 9
								// arguments. Any other length uses "0", which selects the
								// provider's own terminal in case 27.
								if (_data.length != 9) {
									state = 6;
									continue;
								}
								state = 8;
								continue;
							case 6:
								state = 11;
								_idcard2 = BA.NumberToString(0);
								continue;
							case 8:
								state = 11;
								_idcard2 = BA.ObjectToString(_data[8]);
								continue;
							case 11:
								state = 12;
								_xml1 = File.ReadString(starter._apppath, BA.ObjectToString(_data[0]));
								continue;
							case 12:
								state = 15;
								if (_xml1.contains("tipAmount")) {
									state = 14;
								}
								continue;
							case 14:
								state = 15;
								// The offset 11 is the length of "<tipAmount>". If a closing tag
								// is missing, indexOf gives -1 and substring throws with
								// catchState 0, which ends resume.
								_tipanswer = _xml1.substring(_xml1.indexOf("<tipAmount>") + 11, _xml1.indexOf("</tipAmount>"));
								continue;
							case 15:
								state = 16;
								// The offset 13 is the length of "<invoiceType>". This element
								// must be present, or substring throws.
								_mydatacode = _xml1.substring(_xml1.indexOf("<invoiceType>") + 13, _xml1.indexOf("</invoiceType>"));
								continue;
							case 16:
								state = 46;
								if (starter._transactivity.equals("Communicate")) {
									state = 18;
									continue;
								}
								state = 26;
								continue;
							case 18:
								state = 19;
								continue;
							case 19:
								state = 24;
								if (!starter._tgd._parsebooleanfromint(general._readini(processBA, "enablePreloadedSala"))) {
									state = 21;
								}
								continue;
							case 21:
								state = 24;
								Common.CallSubDelayed3(processBA, communicate.getObject(), "call_PaymentCards", _idcard2,
										new String[]{_mydatacode, _tipanswer});
								continue;
							case 24:
								state = 46;
								continue;
							case 26:
								state = 27;
								continue;
							case 27:
								state = 42;
								if (_idcard2.equals("0")) {
									state = 29;
									continue;
								}
								state = 31;
								continue;
							case 29:
								// Provider's own terminal (Viva)
								state = 42;
								starter._protocol = BA.NumberToString(10);
								starter._terminalid = general._readini(processBA, "VivaTerminalId");
								starter._terminalname = "Viva-Εσωτερική";
								starter._nsp = "Viva";
								continue;
							case 31:
								state = 32;
								_rs = new tgrecordset();
								// The card id is escaped because it is placed inside a quoted
								// literal.
								_rs = starter._tgd._gettgrecordset("Select * From POS where tguniquefield='" + sqlText(_idcard2) + "'", "POS");
								continue;
							case 32:
								state = 41;
								// When no POS row matches, the transaction fails. The caller gets
								// CallPost_Done(false), and the routine returns false before any
								// posting.
								if (_rs._recordcount() == 0) {
									state = 34;
								}
								continue;
							case 34:
								state = 35;
								_rs._close();
								Common.ToastMessageShow(BA.ObjectToCharSequence("Αποτυχία συναλλαγής"), false);
								continue;
							case 35:
								state = 40;
								if (!starter._transactivity.equals("Communicate") && !starter._transactivity.equals("actPliromi")) {
									if (starter._transactivity.equals("actStat")) {
										state = 39;
									}
									continue;
								}
								state = 37;
								continue;
							case 37:
								state = 40;
								Common.CallSubDelayed2(processBA, serverservice.getObject(), "CallPost_Done", false);
								continue;
							case 39:
								state = 40;
								Common.CallSubDelayed2(processBA, actstat.getObject(), "CallPost_Done", false);
								continue;
							case 40:
								state = 41;
								// Every return path clears this flag, so another call can start.
								serverservice._exoflisi2call = false;
								Common.ReturnFromResumableSub(this, false);
								return;
							case 41:
								state = 42;
								_rs._move(1);
								starter._protocol = BA.ObjectToString(_rs._getfield("protocol"));
								starter._apikey = BA.ObjectToString(_rs._getfield("apikey"));
								starter._postid = BA.ObjectToString(_rs._getfield("TID"));
								starter._terminalid = BA.ObjectToString(_rs._getfield("TerminalID"));
								starter._nsp = BA.ObjectToString(_rs._getfield("NSP"));
								_rs._close();
								continue;
							case 42:
								state = 45;
								if (!starter._tgd._parsebooleanfromint(general._readini(processBA, "enablePreloadedSala"))) {
									state = 44;
								}
								continue;
							case 44:
								state = 45;
								Common.CallSubDelayed3(processBA, starter._transactivity, "call_PaymentCards", _mydatacode, _tipanswer);
								continue;
							case 45:
								state = 46;
								continue;
							case 46:
								state = 71;
								if (!starter._tgd._parsebooleanfromint(general._readini(processBA, "enablePreloadedSala"))) {
									state = 48;
								}
								continue;
							case 48:
								state = 49;
								// The routine waits for payment_done only when preloaded sale is
								// off. The event's first value becomes the tip in case 190.
								Common.WaitFor("payment_done", processBA, this, null);
								state = 190;
								return;
							case 49:
								state = 70;
								// An empty transaction id after payment means the payment failed.
								// Nothing is posted, and the routine returns false.
								if (starter._aade_transactionid.equals("")) {
									state = 51;
									continue;
								}
								state = 59;
								continue;
							case 51:
								state = 52;
								Common.ToastMessageShow(BA.ObjectToCharSequence("Αποτυχία συναλλαγής"), false);
								continue;
							case 52:
								state = 57;
								if (!starter._transactivity.equals("Communicate") && !starter._transactivity.equals("actPliromi")) {
									if (starter._transactivity.equals("actStat")) {
										state = 56;
									}
									continue;
								}
								state = 54;
								continue;
							case 54:
								state = 57;
								Common.CallSubDelayed2(processBA, serverservice.getObject(), "CallPost_Done", false);
								continue;
							case 56:
								state = 57;
								Common.CallSubDelayed2(processBA, actstat.getObject(), "CallPost_Done", false);
								continue;
							case 57:
								state = 70;
								serverservice._exoflisi2call = false;
								Common.ReturnFromResumableSub(this, false);
								return;
							case 59:
								state = 60;
								// The XML is read again because the payment step may have changed
								// the file since case 11.
								_xml1 = File.ReadString(starter._apppath, BA.ObjectToString(_data[0]));
								continue;
							case 60:
								state = 69;
								// Tip handling runs only for a nonzero tip. An existing value is
								// replaced, and otherwise a new element is inserted, both
								// formatted to 2 decimals.
								if (!_tipanswer.equals(BA.NumberToString(0))) {
									state = 62;
								}
								continue;
							case 62:
								state = 63;
								continue;
							case 63:
								state = 68;
								if (_xml1.contains("<tipAmount>")) {
									state = 65;
									continue;
								}
								state = 67;
								continue;
							case 65:
								// Replace the existing tip amount
								state = 68;
								_tip = _xml1.substring(_xml1.indexOf("<tipAmount>") + 11, _xml1.indexOf("</tipAmount>"));
								_xml1 = _xml1.replace("<tipAmount>" + _tip + "</tipAmount>",
										"<tipAmount>" + starter._tgan._formatnumeric2(Double.parseDouble(_tipanswer), (short) 2) + "</tipAmount>");
								continue;
							case 67:
								// Insert a tip amount after the amount element
								state = 68;
								// The offset 9 is the length of "</amount>". The new element is
								// placed between </amount> and <transactionId>, and whatever lay
								// between them is dropped.
								_xml1 = _xml1.substring(0, _xml1.indexOf("</amount>") + 9) + "<tipAmount>"
										+ starter._tgan._formatnumeric2(Double.parseDouble(_tipanswer), (short) 2) + "</tipAmount>"
										+ _xml1.substring(_xml1.indexOf("<transactionId>"), _xml1.length());
								continue;
							case 68:
								state = 69;
								continue;
							case 69:
								state = 70;
								// The offsets 15 and 11 are the lengths of "<transactionId>" and
								// "<Signature>". The old contents are replaced with the values
								// returned from the payment, and the file is written back for the
								// poster.
								_xml1 = _xml1.substring(0, _xml1.indexOf("<transactionId>") + 15) + starter._aade_transactionid
										+ _xml1.substring(_xml1.indexOf("</transactionId>"), _xml1.length());
								_xml1 = _xml1.substring(0, _xml1.indexOf("<Signature>") + 11) + starter._aade_signature
										+ _xml1.substring(_xml1.indexOf("</Signature>"), _xml1.length());
								File.WriteString(starter._apppath, BA.ObjectToString(_data[0]), _xml1);
								continue;
							case 70:
								state = 71;
								continue;
							case 71:
								state = 74;
								continue;
							case 73:
								state = 74;
								_idcard = BA.NumberToString(0);
								continue;
							case 74:
								state = 79;
								// Business Cloud is used only when its status is ACTIVE. Any other
								// provider skips posting, leaves _result empty, and so falls to
								// the error path.
								if (communicate._paroxos.equals("Business Cloud") && communicate._businessstatus.equals("ACTIVE")) {
									state = 76;
									continue;
								}
								if (communicate._paroxos.equals("Eskap")) {
									state = 78;
								}
								continue;
							case 76:
								state = 79;
								Common.WaitFor("complete", processBA, this,
										communicate._postmydatabusiness(BA.ObjectToString(_data[0]), BA.ObjectToString(_data[1]),
												_errorcode, BA.ObjectToString(_data[3]), BA.ObjectToBoolean(_data[4])));
								state = 191;
								return;
							case 78:
								state = 79;
								Common.WaitFor("complete", processBA, this,
										communicate._postmydata(BA.ObjectToString(_data[0]), BA.ObjectToString(_data[1]),
												_errorcode, BA.ObjectToString(_data[3]), BA.ObjectToBoolean(_data[4])));
								state = 192;
								return;
							case 79:
								// Receipt accepted by the provider
								state = 183;
								// Success needs both a non-empty reply and error code 0.
								if (!_result.equals("") && _errorcode[0] == 0) {
									state = 81;
									continue;
								}
								state = 143;
								continue;
							case 81:
								state = 82;
								Arrays.fill(_data2 = new String[0], "");
								// On success the reply is mark|uid|authcode, and Business Cloud
								// adds the QR text as a fourth field (used in case 102).
								_data2 = Regex.Split("\\|", _result);
								_qr = "";
								_mark = _data2[0];
								_uid = _data2[1];
								_authenticationcode = _data2[2];
								continue;
							case 82:
								state = 99;
								// Preloaded mode writes to allpreloadedtrans. Otherwise only cash
								// sales get an AllTrans row, and card sales update their existing
								// POS transaction.
								if (!starter._ispreloaded
										&& !starter._tgd._parsebooleanfromint(general._readini(processBA, "enablePreloadedSala"))) {
									state = 92;
									continue;
								}
								state = 84;
								continue;
							case 84:
								state = 85;
								_append = new tgappenddata();
								(_append = starter._tgd._gettgappenddata("allpreloadedtrans"))._addnew();
								// The date format is global. It is switched only to build the
								// digits-only timestamp (date with no slashes followed by time
								// with no colons), then restored. The restore has to stay, or
								// later date handling changes.
								DateTime.setDateFormat("yyyy/MM/dd");
								_timestamp = DateTime.Date(DateTime.getNow()).replace("/", "") + DateTime.Time(DateTime.getNow()).replace(":", "");
								DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
								_append._setfield("Time", _timestamp);
								_append._setfield("TotalAmt", starter._tgan._formatnumeric2(starter._vivaamount, (short) 2));
								_append._setfield("TipAmt", _tipanswer);
								_append._setfield("NetAmt", starter._tgan._formatnumeric2(Double.parseDouble(starter._netamount), (short) 2));
								_append._setfield("VatAmt", starter._tgan._formatnumeric2(Double.parseDouble(starter._vatamount), (short) 2));
								_append._setfield("PayAmt", starter._tgan._formatnumeric2(Double.parseDouble(starter._totalamount), (short) 2));
								_append._setfield("Mark", _mark);
								_append._setfield("Uid", _uid);
								_append._setfield("AuthCode", _authenticationcode);
								_append._setfield("protocol", starter._protocol);
								_append._setfield("NSP", starter._nsp);
								continue;
							case 85:
								state = 90;
								if (!_idcard.equals(BA.NumberToString(0))) {
									state = 87;
									continue;
								}
								state = 89;
								continue;
							case 87:
								state = 90;
								// The order key is joined unquoted, so it must be numeric.
								starter._tgd._executeone("update orders set sendupdated = 1 where tguniquefield=" + BA.ObjectToString(_data[7]));
								communicate._printready = false;
								_append._setfield("TID", starter._terminalid);
								continue;
							case 89:
								state = 90;
								starter._ispreloaded = false;
								_append._setfield("TID", "Μετρητά");
								_append._setfield("response", 1);
								continue;
							case 90:
								state = 99;
								_append._setfield("cn", starter._aa);
								_append._setfield("orderUniq", _data[7]);
								_append._setfield("sinopsis", starter._aade_xml);
								_append._append();
								starter._aade_uid = _uid;
								starter._aade_mark = _mark;
								starter._uniqueorder = BA.ObjectToString(_data[7]);
								// Slot 7 stays empty. Slot 8 carries the AADE XML as UTF-8 Base64.
								Arrays.fill(_obj2 = new String[10], "");
								_su = new StringUtils();
								_obj2[0] = starter._aade_uid;
								_obj2[1] = BA.NumberToString(starter._vivaamount);
								_obj2[2] = starter._netamount;
								_obj2[3] = starter._vatamount;
								// The gross amount is recomputed from net plus VAT, not taken from
								// the total amount.
								_obj2[4] = BA.NumberToString(Double.parseDouble(starter._netamount) + Double.parseDouble(starter._vatamount));
								_obj2[5] = starter._terminalid;
								_obj2[6] = starter._aade_mark;
								_obj2[8] = _su.EncodeBase64(starter._aade_xml.getBytes("UTF8"));
								_obj2[9] = _tipanswer;
								Common.CallSubDelayed3(processBA, communicate.getObject(), "call_PaymentCardsPreload", _idcard2, _obj2);
								continue;
							case 92:
								state = 93;
								continue;
							case 93:
								state = 98;
								if (!starter._iscard) {
									state = 95;
									continue;
								}
								state = 97;
								continue;
							case 95:
								state = 98;
								_append = new tgappenddata();
								(_append = starter._tgd._gettgappenddata("AllTrans"))._addnew();
								_append._setfield("PaymentMethod", "Cash");
								_append._setfield("TransType", "Αγορά");
								_append._setfield("protocol", "20");
								_append._setfield("Type", "-");
								_append._setfield("NSP", "-");
								_append._setfield("TerminalName", "-");
								_append._setfield("TID", "-");
								_append._setfield("UID", _uid);
								_append._setfield("signature", "");
								_append._setfield("mark", _mark);
								_append._setfield("referenceNumber", "-");
								_append._setfield("id", "-");
								_append._setfield("sinopsis", _data[5]);
								_append._setfield("response", "1");
								_append._setfield("totalAmt", starter._tgan._formatnumeric2(starter._vivaamount, (short) 2));
								_append._setfield("tipAmt", _tipanswer);
								_append._setfield("voidID", "");
								DateTime.setDateFormat("yyyy/MM/dd");
								_timestamp = DateTime.Date(DateTime.getNow()).replace("/", "") + DateTime.Time(DateTime.getNow()).replace(":", "");
								DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
								_append._setfield("orderID", _timestamp);
								_append._setfield("transID", "-");
								_append._setfield("orderUniq", _data[7]);
								_append._setfield("cn", starter._aa);
								_append._append();
								continue;
							case 97:
								state = 98;
								general._updatepostrans(processBA, starter._aade_uniqueid, BA.ObjectToString(_data[5]));
								continue;
							case 98:
								state = 99;
								continue;
							case 99:
								state = 100;
								_tmp = "";
								continue;
							case 100:
								state = 105;
								if (communicate._paroxos.equals("Business Cloud")) {
									state = 102;
									continue;
								}
								if (communicate._paroxos.equals("Eskap")) {
									state = 104;
								}
								continue;
							case 102:
								state = 105;
								_qr = _data2[3];
								continue;
							case 104:
								state = 105;
								// For Eskap, the QR is a verify link built from the base URL and
								// the uid.
								_qr = communicate._baseurl + "verify-invoice-pg?search&uid=" + _uid;
								continue;
							case 105:
								state = 106;
								// A success clears any earlier cancel flag and error, and stores
								// the mark twice, in mydatamark and in pahcs.
								starter._tgd._executesql("update orders set mydatamarkcanceled = '',mydataerror='',mydatamark='" + sqlText(_mark)
										+ "',pahcs='" + sqlText(_mark) + "',mydatauid='" + sqlText(_uid) + "', mydataauth='" + sqlText(_authenticationcode)
										+ "',mydataqr='" + sqlText(_qr) + "',idcard = " + _idcard + " where tguniquefield=" + BA.ObjectToString(_data[7]));
								continue;
							case 106:
								state = 118;
								if (!starter._tgan._fmarks.equals("")) {
									state = 108;
								}
								continue;
							case 108:
								state = 109;
								continue;
							case 109:
								state = 114;
								// The Z100 with _ismega prints the heading with a <b> prefix.
								// Every other printer gets plain text.
								if (starter._ismega && starter._modelname.equals("Z100")) {
									state = 111;
									continue;
								}
								state = 113;
								continue;
							case 111:
								state = 114;
								_tmp = starter._tgan._centerstring("<b>Συσχετιζόμενα Δελτία Παραγγελίας") + BA.ObjectToString(Common.Chr(20));
								continue;
							case 113:
								state = 114;
								_tmp = starter._tgan._centerstring("Συσχετιζόμενα Δελτία Παραγγελίας") + BA.ObjectToString(Common.Chr(20));
								continue;
							case 114:
								// Loop over the related order marks
								state = 117;
								this.loopStep = 1;
								// The loop runs over the comma-separated related marks, from 1 up
								// to the count _delimiter returns, with quotes stripped from each
								// mark. The list is cleared afterwards so it prints only once.
								loopLimit = general._delimiter(processBA, starter._tgan._fmarks, ",");
								_i = 1;
								state = 193;
								continue;
							case 116:
								state = 194;
								_tmp = _tmp + starter._tgan._centerstring(general._extract(processBA, starter._tgan._fmarks, ",", _i).replace("'", ""))
										+ BA.ObjectToString(Common.Chr(20));
								continue;
							case 117:
								state = 118;
								_tmp = _tmp + BA.ObjectToString(Common.Chr(20));
								starter._tgan._fmarks = starter._tgan._vbnullstring;
								continue;
							case 118:
								state = 123;
								// A 50mm paper setting pads these lines to 32 columns, and any
								// other setting pads them to 48.
								if (general._readini(processBA, "tlarge").contains("50mm")) {
									state = 120;
									continue;
								}
								state = 122;
								continue;
							case 120:
								state = 123;
								_tmp = _tmp + general._startfromcolon(processBA, "uid     : " + _uid, (short) 32)
										+ BA.ObjectToString(Common.Chr(20))
										+ general._startfromcolon(processBA, "mark    : " + _mark, (short) 32)
										+ BA.ObjectToString(Common.Chr(20))
										+ general._startfromcolon(processBA, "authcode: " + _authenticationcode, (short) 32);
								continue;
							case 122:
								state = 123;
								_tmp = _tmp + general._startfromcolon(processBA, "uid     : " + _uid, (short) 48)
										+ BA.ObjectToString(Common.Chr(20))
										+ general._startfromcolon(processBA, "mark    : " + _mark, (short) 48)
										+ BA.ObjectToString(Common.Chr(20))
										+ general._startfromcolon(processBA, "authcode: " + _authenticationcode, (short) 48);
								continue;
							case 123:
								state = 124;
								_ekt = _ekt + BA.ObjectToString(Common.Chr(20)) + _tmp + BA.ObjectToString(Common.Chr(20));
								(_pr = new starter._printerdata()).Initialize();
								_pr.content = _ekt;
								_pr.Qr = _qr;
								_pr.Prt = true;
								continue;
							case 124:
								state = 127;
								if (starter._iscard) {
									state = 126;
								}
								continue;
							case 126:
								state = 127;
								Common.CallSubDelayed2(processBA, serverservice.getObject(), "Pay_Done", true);
								continue;
							case 127:
								state = 134;
								// Only the first activity that is not paused gets a reset, checked
								// in the order shown.
								if (!Common.IsPaused(processBA, acttameiaki.getObject())) {
									state = 129;
									continue;
								}
								if (!Common.IsPaused(processBA, smalltameiaki.getObject())) {
									state = 131;
									continue;
								}
								if (!Common.IsPaused(processBA, actproducts.getObject())) {
									state = 133;
								}
								continue;
							case 129:
								state = 134;
								Common.CallSubDelayed(processBA, acttameiaki.getObject(), "Reset");
								continue;
							case 131:
								state = 134;
								Common.CallSubDelayed(processBA, smalltameiaki.getObject(), "Reset");
								continue;
							case 133:
								state = 134;
								Common.CallSubDelayed(processBA, actproducts.getObject(), "ClearSelect");
								continue;
							case 134:
								state = 141;
								// A print job is queued only when printing is on and there is text
								// to print. Otherwise the progress dialog is closed here.
								if (starter._isprinterenabled && !_ekt.equals("")) {
									state = 136;
									continue;
								}
								state = 138;
								continue;
							case 136:
								state = 141;
								communicate._printjobs.Add(_pr);
								continue;
							case 138:
								state = 141;
								Common.ProgressDialogHide();
								continue;
							case 141:
								state = 183;
								continue;
							case 143:
								// Provider error path
								state = 144;
								_ssql = "";
								continue;
							case 144:
								state = 147;
								if (starter._iscard) {
									state = 146;
								}
								continue;
							case 146:
								state = 147;
								Common.CallSubDelayed2(processBA, serverservice.getObject(), "Pay_Done", false);
								continue;
							case 147:
								state = 176;
								// Error -4 means the provider replied with uid|qr. That order is
								// marked 2 and keeps the uid and QR. Any other error marks the
								// order 1, and no print job is queued.
								if (_errorcode[0] == -4) {
									state = 149;
									continue;
								}
								state = 175;
								continue;
							case 149:
								state = 150;
								_data2 = Regex.Split("\\|", _result);
								_uid = _data2[0];
								_qr = _data2[1];
								continue;
							case 150:
								state = 159;
								// When there is no uid but a QR is present, the uid is taken as
								// the part after the first "-". For example, "A-B-C" gives "B". A
								// failed split jumps to 157, which only logs it.
								if (_uid.equals("") && !_qr.equals("")) {
									state = 152;
								}
								continue;
							case 152:
								state = 153;
								continue;
							case 153:
								state = 158;
								catchState = 157;
								state = 155;
								continue;
							case 155:
								// Take the uid from the QR text
								state = 158;
								catchState = 157;
								_uid = Regex.Split("-", _qr)[1];
								continue;
							case 157:
								state = 158;
								catchState = 0;
								Common.LogImpl("41179878", BA.ObjectToString(Common.LastException(processBA)), 0);
								continue;
							case 158:
								state = 159;
								catchState = 0;
								continue;
							case 159:
								state = 160;
								_ssql = "Update Orders Set mydatamarkcanceled = 2,mydataerror = 'ParoxosError : "
										+ BA.NumberToString(_errorcode[0]) + "',mydatauid='" + sqlText(_uid) + "',mydataqr='" + sqlText(_qr)
										+ "' Where TgUniqueField = " + BA.ObjectToString(_data[7]);
								(_pr = new starter._printerdata()).Initialize();
								_pr.content = _ekt;
								_pr.Qr = _qr;
								continue;
							case 160:
								state = 165;
								if (starter._ismega && starter._modelname.equals("Z100")) {
									state = 162;
									continue;
								}
								state = 164;
								continue;
							case 162:
								state = 165;
								_pr.Extra = starter._tgan._centerstring("<b>Απώλεια Διασύνδεσης Παρόχου")
										+ BA.ObjectToString(Common.Chr(20))
										+ starter._tgan._centerstring("-ΑΑΔΕ - Transmission Failure_2");
								continue;
							case 164:
								state = 165;
								_pr.Extra = starter._tgan._centerstring("Απώλεια Διασύνδεσης Παρόχου")
										+ BA.ObjectToString(Common.Chr(20))
										+ starter._tgan._centerstring("-ΑΑΔΕ - Transmission Failure_2");
								continue;
							case 165:
								state = 166;
								_pr.Prt = true;
								continue;
							case 166:
								state = 173;
								if (starter._isprinterenabled && !_ekt.equals("")) {
									state = 168;
									continue;
								}
								state = 170;
								continue;
							case 168:
								state = 173;
								communicate._printjobs.Add(_pr);
								continue;
							case 170:
								state = 173;
								Common.ProgressDialogHide();
								continue;
							case 173:
								state = 176;
								continue;
							case 175:
								state = 176;
								_qr = "Απώλεια Διασύνδεσης Οντότητας - Παρόχου -Transmission Failure_1";
								_ssql = "Update Orders Set mydatamarkcanceled = 1,mydataerror = 'ParoxosError : "
										+ BA.NumberToString(_errorcode[0]) + "' Where TgUniqueField = " + BA.ObjectToString(_data[7]);
								continue;
							case 176:
								state = 177;
								// Both error branches save their status before the caller is told
								// and the routine returns false.
								starter._tgd._executesql(_ssql);
								continue;
							case 177:
								state = 182;
								if (!starter._transactivity.equals("Communicate") && !starter._transactivity.equals("actPliromi")) {
									if (starter._transactivity.equals("actStat")) {
										state = 181;
									}
									continue;
								}
								state = 179;
								continue;
							case 179:
								state = 182;
								Common.CallSubDelayed2(processBA, serverservice.getObject(), "CallPost_Done", false);
								continue;
							case 181:
								state = 182;
								Common.CallSubDelayed2(processBA, actstat.getObject(), "CallPost_Done", false);
								continue;
							case 182:
								state = 183;
								Common.ToastMessageShow(BA.ObjectToCharSequence("Σφάλμα στον πάροχο(Απόδειξη). Μήνυμα : " + _result), true);
								serverservice._exoflisi2call = false;
								Common.ReturnFromResumableSub(this, false);
								return;
							case 183:
								state = 184;
								// The XML files are cleared only on success. The error paths
								// return before reaching this step.
								communicate._clearxmlfiles(BA.ObjectToString(_data[0]), BA.ObjectToString(_data[1]));
								continue;
							case 184:
								state = 189;
								if (!starter._transactivity.equals("Communicate") && !starter._transactivity.equals("actPliromi")) {
									if (starter._transactivity.equals("actStat")) {
										state = 188;
									}
									continue;
								}
								state = 186;
								continue;
							case 186:
								state = 189;
								Common.CallSubDelayed2(processBA, serverservice.getObject(), "CallPost_Done", true);
								continue;
							case 188:
								state = 189;
								Common.CallSubDelayed2(processBA, actstat.getObject(), "CallPost_Done", true);
								continue;
							case 189:
								state = -1;
								serverservice._exoflisi2call = false;
								Common.ReturnFromResumableSub(this, true);
								return;
							case 190:
								state = 49;
								_tipanswer = (String) result[0];
								continue;
							case 191:
								state = 79;
								_result = (String) result[0];
								continue;
							case 192:
								state = 79;
								_result = (String) result[0];
								continue;
							case 193:
								state = 117;
								// The generated loop test covers both step signs. Here the step is
								// always 1.
								if (loopStep > 0 && _i <= loopLimit || loopStep < 0 && _i >= loopLimit) {
									state = 116;
								}
								continue;
							case 194:
								state = 193;
								_i = _i + 0 + this.loopStep;
								continue;
							default:
								continue;
						}
					}
				} catch (Exception e) {
					if (catchState == 0) {
						throw e;
					}
					state = catchState;
					communicate.processBA.setLastException(e);
				}
			}
		}
	}
}
