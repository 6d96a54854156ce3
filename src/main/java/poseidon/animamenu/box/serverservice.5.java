package poseidon.animamenu.box;

import android.app.Service;
import anywheresoftware.b4a.BA;

public class serverservice extends Service {
	static serverservice mostCurrent;
	public static BA processBA;
	public communicate _communicate = null;
	public starter _starter = null;
	public general _general = null;

	// Walks the pending preloaded transactions, signs those that still lack a signature
	// and hands each one to the payment client that matches its protocol.
	public static class ResumableSub_CheckEkkrPreloaded extends BA.ResumableSub {
				public ResumableSub_CheckEkkrPreloaded(poseidon.animamenu.box.serverservice parent) {
					
					this.parent = parent;
				}
				poseidon.animamenu.box.serverservice parent;
				tgrecordset _rs = null;
				String _signature = "";
				String _amount = "";
				int _i = 0;
				String _protocol = "";
				String _digest = "";
				String _tip = "";
				String _payamt = "";
				String _net = "";
				String _vat = "";
				String _xml = "";
				String[] _digestarray = null;
				tgrecordset _rs2 = null;
				String[] _obj2 = null;
				anywheresoftware.b4a.objects.StringUtils _su = null;
				String[] _res = null;
				ecr _ecr1 = null;
				boolean _resp = false;
				viva_erp _viva = null;
				String[] _spl = null;
				edps_erp _edps = null;
				tcp _tcpsocket = null;
				cardlinkweb _cardlink = null;
				String _timenow = "";
				inss_erp _inss = null;
				boolean _resekkr = false;
				int loopLimit1 ; int loopStep1;
				
				@Override
					public void resume(BA ba, Object[] result) throws Exception{
						
						// The run number kept in _i is raised only when a step reaches state 76,
						// so each record waits for "ekkrnewpreloaddone" before the next one is
						// moved to; ending a branch at 74 ends the whole run.
						while (true) {
							
							switch (state) {
								case -1:
								
								return;

								case 0:
								this.state = 1;
								_rs = new tgrecordset();
								_signature = "";
								_amount = "";
								// Only rows with response 0, an empty id and a tid other than the
								// cash label are picked up, so rows paid in cash never reach a
								// terminal client here.
								_rs = parent.mostCurrent._starter._tgd._gettgrecordset("SELECT * FROM allpreloadedtrans where response = 0 And id = '' and tid <> 'Μετρητά' ","allpreloadedtrans");
								if (true) break;
								
							case 1:
								//if
								this.state = 4;
								// With no pending rows the user is told so and the progress dialog
								// is hidden before returning, because state 74, which normally
								// does this, is skipped.
								if (_rs._recordcount() ==0) { 
									this.state = 3;
								}if (true) break;
							case 3:
								this.state = 4;
								anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Δεν βρέθηκαν εκκρεμείς προφορτωμένες συναλλαγές"),anywheresoftware.b4a.keywords.Common.False);
								anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
								_rs._close();
								return;
							case 4:
								this.state = 5;
								anywheresoftware.b4a.keywords.Common.LogImpl("456819722",BA.NumberToString(_rs._recordcount()),0);
								 if (true) break;
							case 5:
								//for
								this.state = 74;
								loopStep1 = 1;
								// The record count is read once, so the loop bound is fixed at the
								// start; records are addressed 1 to the count as _move takes them.
								loopLimit1 = _rs._recordcount();
								_i = 1 ;
								this.state = 75;
								if (true) break;

							case 7:
								this.state = 8;
								_rs._move(_i);
								_protocol = BA.ObjectToString(_rs._getfield("protocol"));
								_signature = BA.ObjectToString(_rs._getfield("Signature"));
								_digest = BA.ObjectToString(_rs._getfield("Digest"));
								_amount = BA.ObjectToString(_rs._getfield("TotalAmt"));
								_tip = BA.ObjectToString(_rs._getfield("TipAmt"));
								_payamt = BA.ObjectToString(_rs._getfield("payamt"));
								_net = BA.ObjectToString(_rs._getfield("netamt"));
								_vat = BA.ObjectToString(_rs._getfield("vatamt"));
								_xml = BA.ObjectToString(_rs._getfield("sinopsis"));
								// These values go into shared starter fields rather than locals
								// because the payment clients and the signing sub read them from
								// there; each record overwrites what the previous one left.
								parent.mostCurrent._starter._protocol  = _protocol;
								parent.mostCurrent._starter._aa  = BA.ObjectToString(_rs._getfield("cn"));
								parent.mostCurrent._starter._terminalid  = BA.ObjectToString(_rs._getfield("tid"));
								parent.mostCurrent._starter._uniqueorder  = BA.ObjectToString(_rs._getfield("orderUniq"));
								// The digest is split on semicolons and indexes 0, 1 and 2 are
								// passed to the clients below, so a stored digest with fewer than
								// three parts throws when a client is called.
								_digestarray = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_digest);
								_rs2 = new tgrecordset();
								_rs2 = parent.mostCurrent._starter._tgd._gettgrecordset("Select * From POS where terminalid = '" + parent.mostCurrent._starter._terminalid  + "'","POS");
								 if (true) break;
							case 8:
								//if
								this.state = 11;
								// With no POS row for this terminal id the coroutine returns
								// without reaching state 74, so _rs stays open, the preloaded flag
								// stays set and the progress dialog is not hidden.
								if (_rs2._recordcount()==0) { 
									this.state = 10;
								}if (true) break;
							case 10:
								this.state = 11;
								_rs2._close();
								return;
							case 11:
								this.state = 12;
								_rs2._move(1);
								parent.mostCurrent._starter._apikey  = BA.ObjectToString(_rs2._getfield("apikey"));
								parent.mostCurrent._starter._postid  = BA.ObjectToString(_rs2._getfield("TID"));
								parent.mostCurrent._starter._nsp  = BA.ObjectToString(_rs2._getfield("NSP"));
								_rs2._close();
								 if (true) break;
								
							case 12:
								//if
								this.state = 17;
								if (_protocol.equals("")) { 
									this.state = 14;
								}if (true) break;
							case 14:
								this.state = 17;
								// An empty protocol is treated as protocol 0, so both selects
								// below send that record down the ECR path.
								_protocol = BA.NumberToString(0);
								 if (true) break;
							case 17:
								this.state = 18;
								;
								if (true) break;
							case 18:
								//if
								this.state = 53;
								if (_signature.equals("")) { 
									this.state = 20;
								}if (true) break;
							case 20:
								this.state = 21;
								parent.mostCurrent._starter._ispreloaded  = anywheresoftware.b4a.keywords.Common.True;
								parent.mostCurrent._starter._transactivity  = "ServerService";
								// Slots 7 and 8 start empty and are filled below with the provider
								// tag and the Base64 summary before the array is handed to the
								// signing sub.
								_obj2 = new String[]{BA.ObjectToString(_rs._getfield("uid")),_payamt,_net,_vat,_amount,parent.mostCurrent._starter._terminalid,BA.ObjectToString(_rs._getfield("mark")),"",""};
								if (true) break;
								
							case 21:
								//select
								this.state = 46;
								// The protocol text is compared as a string; "1", "10" and "7"
								// share the viva tag, "0" and "4" pick nexi or mellon by NSP, and
								// any value not listed leaves slot 7 empty.
								switch (BA.switchObjectToInt(_protocol,BA.NumberToString(1),BA.NumberToString(10),BA.NumberToString(7),BA.NumberToString(0),BA.NumberToString(4),BA.NumberToString(2),BA.NumberToString(3),BA.NumberToString(5),BA.NumberToString(6))) {
									case 0: 
									case 1: 
									case 2: 
										this.state = 23;
										break;
									case 3: 
									case 4: 
										this.state = 25;
										break;
									case 5: 
										this.state = 33;
										break;
									case 6: 
										this.state = 35;
										break;
									case 7: 
										this.state = 43;
										break;
									case 8: 
										this.state = 45;
										break;
								}
								if (true) break;
							case 23:
								this.state = 46;
								_obj2[(int) (7)] = "viva";
								 if (true) break;
							case 25:
								this.state = 26;
								;
								 if (true) break;
							case 26:
								//if
								this.state = 31;
								if ((parent.mostCurrent._starter._nsp).equals("Nexi")) { 
									this.state = 28;
								}else {
									this.state = 30;
								}if (true) break;
							case 28:
								this.state = 31;
								_obj2[(int) (7)] = "nexi";
								 if (true) break;
							case 30:
								this.state = 31;
								_obj2[(int) (7)] = "mellon";
								 if (true) break;
							case 31:
								this.state = 46;
								 if (true) break;
							case 33:
								this.state = 46;
								_obj2[(int) (7)] = "edps";
								 if (true) break;
							case 35:
								this.state = 36;
								;
								 if (true) break;
							case 36:
								//if
								this.state = 41;
								if ((parent.mostCurrent._starter._nsp).equals("Nexi")) { 
									this.state = 38;
								}else {
									this.state = 40;
								}if (true) break;
							case 38:
								this.state = 41;
								_obj2[(int) (7)] = "nexi";
								 if (true) break;
							case 40:
								this.state = 41;
								_obj2[(int) (7)] = "epay";
								 if (true) break;
							case 41:
								this.state = 46;
								 if (true) break;
							case 43:
								this.state = 46;
								_obj2[(int) (7)] = "cardlink_web";
								 if (true) break;
							case 45:
								this.state = 46;
								_obj2[(int) (7)] = "inss";
								 if (true) break;
							case 46:
								this.state = 47;
								;
								_su = new anywheresoftware.b4a.objects.StringUtils();
								// The summary XML is sent as Base64 of its UTF-8 bytes so that it
								// passes through the string array unchanged.
								_obj2[(int) (8)] = _su.EncodeBase64(_xml.getBytes("UTF8"));
								anywheresoftware.b4a.keywords.Common.CallSubDelayed3(parent.processBA,(Object)(parent.mostCurrent._communicate.getObject()),parent.mostCurrent._communicate._signsub,(Object[])(_obj2),"ServerService");
								// The coroutine pauses here until "signature_done" is raised;
								// result[0] is then read as a string array with the status in slot
								// 0, the digest in slot 1 and the signature in slot 2.
								anywheresoftware.b4a.keywords.Common.WaitFor("signature_done", parent.processBA, this, null);
								this.state = 77;
								return;
							case 77:
								this.state = 47;
								_res = (String[]) result[0];
								;
								 if (true) break;
							case 47:
								//if
								this.state = 52;
								if (_res[(int) (0)].equals("success")) { 
									this.state = 49;
								}else {
									this.state = 51;
								}if (true) break;
							case 49:
								this.state = 52;
								// The freshly signed digest replaces the stored one and is split
								// again, so the clients always get parts that match the new
								// signature.
								_digest = _res[(int) (1)];
								_digestarray = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_digest);
								_signature = _res[(int) (2)];
								 if (true) break;
							case 51:
								this.state = 52;
								// A failed signing sends the run straight to cleanup in state 74,
								// so later pending records are not visited in this pass; the state
								// 52 set on the line above is overwritten.
								this.state = 74;
								 if (true) break;
							case 52:
								this.state = 53;
								;
								 if (true) break;
							case 53:
								this.state = 54;
								;
								parent.mostCurrent._starter._ispreloaded  = anywheresoftware.b4a.keywords.Common.True;
								parent.mostCurrent._starter._transactivity  = "ServerService";
								if (true) break;
								
							case 54:
								//select
								this.state = 73;
								// This dispatch covers only "0", "1", "2", "3", "5" and "6";
								// protocols "4", "7" and "10" start no client, yet the run still
								// waits for "ekkrnewpreloaddone" in state 73.
								switch (BA.switchObjectToInt(_protocol,BA.NumberToString(0),BA.NumberToString(1),BA.NumberToString(2),BA.NumberToString(3),BA.NumberToString(5),BA.NumberToString(6))) {
									case 0: 
										this.state = 56;
										break;
									case 1: 
										this.state = 64;
										break;
									case 2: 
										this.state = 66;
										break;
									case 3: 
										this.state = 68;
										break;
									case 4: 
										this.state = 70;
										break;
									case 5: 
										this.state = 72;
										break;
								}
								if (true) break;
							case 56:
								this.state = 57;
								_ecr1 = new ecr();
								_ecr1._initialize(parent.processBA);
								_ecr1._ispreloaded  = anywheresoftware.b4a.keywords.Common.True;
								// The ECR client is only sent a transaction once "ecraccess_token"
								// reports true; on false the error is logged and shown, and the
								// loop still waits for the completion event.
								anywheresoftware.b4a.keywords.Common.WaitFor("ecraccess_token", parent.processBA, this, null);
								this.state = 78;
								return;
							case 78:
								this.state = 57;
								_resp = (Boolean) result[0];
								;
								 if (true) break;
							case 57:
								//if
								this.state = 62;
								if (_resp) { 
									this.state = 59;
								}else {
									this.state = 61;
								}if (true) break;
							case 59:
								this.state = 62;
								_ecr1._api_key  = parent.mostCurrent._starter._apikey ;
								// Double.parseDouble throws on an empty or non-numeric amount or
								// tip, which ends the whole coroutine for all remaining records.
								_ecr1._starttranscation(Double.parseDouble(_amount),Double.parseDouble(_tip),"ProviderData",(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False,(int) (1),anywheresoftware.b4a.keywords.Common.False,"","",parent.mostCurrent._starter._apikey ,parent.mostCurrent._starter._postid ,_digestarray[(int) (2)],_digestarray[(int) (0)],_digestarray[(int) (1)],_payamt,_net,_vat,_amount,_signature,_digest);
								 if (true) break;
							case 61:
								this.state = 62;
								parent.mostCurrent._general._savetolog(parent.processBA,"[Color=#ff0000]Σφάλμα στην επικοινωνία με το τερματικό(ECR/Token)[/color]");
								anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Κάτι πήγε λάθος με την σύνδεση"),anywheresoftware.b4a.keywords.Common.False);
								 if (true) break;
							case 62:
								this.state = 73;
								;
								 if (true) break;
							case 64:
								this.state = 73;
								_viva = new viva_erp();
								_viva._initialize(parent.processBA,"","");
								_viva._digest  = _digest;
								_viva._signature  = _signature;
								_viva._terminalid  = parent.mostCurrent._starter._terminalid ;
								_viva._amount  = (double)(Double.parseDouble(_amount));
								_viva._tipamount  = (double)(Double.parseDouble(_tip));
								_viva._ispreload  = anywheresoftware.b4a.keywords.Common.True;
								_viva._called_from  = "Preload";
								_viva._gettoken();
								 if (true) break;
							case 66:
								this.state = 73;
								// The api key field is expected to hold two parts split by "/"; a
								// key without a slash makes index 1 throw.
								_spl = anywheresoftware.b4a.keywords.Common.Regex.Split("/",parent.mostCurrent._starter._apikey );
								_edps = new edps_erp();
								_edps._initialize(parent.processBA,_spl[(int) (0)],_spl[(int) (1)],"","");
								_edps._ispreloaded  = anywheresoftware.b4a.keywords.Common.True;
								_edps._sendjson("TransactionRequest",_payamt,_tip,BA.NumberToString(9),BA.NumberToString(0),"",_digest,_signature,_digestarray[(int) (1)],_digestarray[(int) (0)]);
								 if (true) break;
							case 68:
								this.state = 73;
								_spl = anywheresoftware.b4a.keywords.Common.Regex.Split("/",parent.mostCurrent._starter._apikey );
								_tcpsocket = new tcp();
								_tcpsocket._initialize(parent.processBA,parent.mostCurrent._starter._terminalid ,_spl[(int) (0)],_spl[(int) (1)],"","","");
								_tcpsocket._posnsp  = parent.mostCurrent._starter._nsp ;
								_tcpsocket._ispreloaded  = anywheresoftware.b4a.keywords.Common.True;
								_tcpsocket._starttransaction(_payamt,_tip,_digest,_digestarray[(int) (2)],_signature);
								 if (true) break;
							case 70:
								this.state = 73;
								_cardlink = new cardlinkweb();
								_spl = anywheresoftware.b4a.keywords.Common.Regex.Split("/",parent.mostCurrent._starter._apikey );
								_cardlink._initialize(parent.processBA,_spl[(int) (0)],_spl[(int) (1)],parent.mostCurrent._starter._terminalid ,"","");
								// The date format is switched to build a compact timestamp and
								// then set back to "dd/MM/yyyy HH:mm:ss"; for example 2024/05/01
								// and 13:45:10 give "2024050113:45:10" if Time uses the default
								// colon-separated format, since only the date slashes and the time
								// colons are removed.
								anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy/MM/dd");
								_timenow = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()).replace("/","")+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()).replace(":","");
								anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy HH:mm:ss");
								_cardlink._ispreloaded  = anywheresoftware.b4a.keywords.Common.True;
								_cardlink._sale("regreceipt","Provider",_payamt,_tip,(int) (0),anywheresoftware.b4a.keywords.Common.False,BA.NumberToString(0),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,_timenow,_digestarray[(int) (2)],_digestarray[(int) (0)],_signature,_digestarray[(int) (1)],_net,_vat,_amount,parent.mostCurrent._starter._terminalid ,_digest);
								 if (true) break;
							case 72:
								this.state = 73;
								_inss = new inss_erp();
								_inss._initialize(parent.processBA,anywheresoftware.b4a.keywords.Common.False,"","",parent.mostCurrent._starter._terminalid );
								_inss._ispreloaded  = anywheresoftware.b4a.keywords.Common.True;
								_inss._secondcall  = "1002";
								_inss._sendpost("0",_payamt,_tip,_digest,_signature);
								 if (true) break;
							case 73:
								this.state = 76;
								;
								anywheresoftware.b4a.keywords.Common.WaitFor("ekkrnewpreloaddone", parent.processBA, this, null);
								this.state = 79;
								return;
							case 79:
								this.state = 76;
								_resekkr = (Boolean) result[0];
								;
								if (true) break;
								
							case 74:
								this.state = -1;
								;
								// Cleanup runs only at the end of the loop or after a failed
								// signing: it closes the record set, clears the preloaded flag and
								// hides the progress dialog.
								_rs._close();
								parent.mostCurrent._starter._ispreloaded  = anywheresoftware.b4a.keywords.Common.False;
								anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
								 if (true) break;

							case 75:
								this.state = 74;
								if ((loopStep1 > 0 && _i <= loopLimit1) || (loopStep1 < 0 && _i >= loopLimit1)) this.state = 7;
								 if (true) break;
							case 76:
								this.state = 75;
								_i = ((int)(0 + _i + loopStep1)) ;
								 if (true) break;
						}
					}
				}
			}
	/**
	 * Resumable state holder that keeps its locals and loop counters as fields so that waits can
	 * suspend and resume it.
	 */
	public static class ResumableSub_CheckPreloaded extends BA.ResumableSub {
				public ResumableSub_CheckPreloaded(poseidon.animamenu.box.serverservice parent) {
					
					this.parent = parent;
				}
				poseidon.animamenu.box.serverservice parent;
				tgrecordset _rs = null;
				String _transactionid = "";
				String _mark = "";
				String _signature = "";
				String _amount = "";
				String _tipamount = "";
				String _terminalid = "";
				String _referencenumber = "";
				boolean _ignoretcp = false;
				boolean _ignorecardlink = false;
				boolean _ignoreinss = false;
				int _i = 0;
				String _response = "";
				String _protocol = "";
				String _pollingid = "";
				tgrecordset _rs2 = null;
				ecr _ecr1 = null;
				boolean _resp = false;
				viva_erp _viva = null;
				String[] _spl = null;
				edps_erp _edps = null;
				tcp _tcpsocket = null;
				anywheresoftware.b4a.objects.collections.Map _map = null;
				String[] _data = null;
				tgrecordset _rstcp = null;
				boolean _paymentresult = false;
				cardlinkweb _cardlink = null;
				inss_erp _inss = null;
				Object[] _sendres = null;
				int _res = 0;
				String _ektiposi = "";
				boolean _rest = false;
				String _datas = "";
				int loopLimit2 ; int loopStep2;
				int loopLimit3 ; int loopStep3;
				int loopLimit4 ; int loopStep4;
				int loopLimit5 ; int loopStep5;
			}
}
