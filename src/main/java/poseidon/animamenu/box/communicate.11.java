package poseidon.animamenu.box;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

//Service
@SuppressWarnings("unused")
public class communicate extends  Service {
	
	 /**
	  * This class moves the order lines listed in _sprodlist from one table to another. It
	  * collects the lines into RsParDtl, prints a cancellation ticket for the old table and a new
	  * ticket for the new table, then reports the outcome through continueTransfer_Done. It
	  * resolves to True on success and to False on any send error.
	  */
	 public static class ResumableSub_MoveTablePar extends BA.ResumableSub {
		 public ResumableSub_MoveTablePar(poseidon.animamenu.box.communicate parent,String _tables,String _sprodlist) {
		 this.parent = parent;
			 this._tables = _tables;
			 this._sprodlist = _sprodlist;
		 }
		 poseidon.animamenu.box.communicate parent;
		 String _tables;
		 String _sprodlist;
		 String _oldtable = "";
		 String _newtable = "";
		 String _ssql = "";
		 SQL.CursorWrapper _rs = null;
		 int _icnt = 0;
		 double _cquant = 0D;
		 String _del = "";
		 long _iparid = 0L;
		 long _trapezi = 0L;
		 tgappenddata _rspardtl = null;
		 long _paruniquefield = 0L;
		 Map _marksdict = null;
		 String _key = "";
		 String _mmarks = "";
		 boolean _hasatleastone = false;
		 boolean _total = false;
		 long _curparagid = 0L;
		 String _paragid = "";
		 String[] _t = null;
		 int _i = 0;
		 String[] _listofmarks = null;
		 String[] _listofparags = null;
		 int _kk = 0;
		 boolean _res = false;
		 String _res2 = "";
		 int[] _retvals = null;
		 int limit103;
		 int limit16;
		 int limit31;
		 int limit78;
		 int limit89;
		 int step103;
		 int step16;
		 int step31;
		 int step78;
		 int step89;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				switch (state) {
					case -1:
						Common.ReturnFromResumableSub(this,null);
						return;
					case 0:
						this.state = 1;
						_oldtable = "";
						_newtable = "";
						_ssql = "";
						_rs = new SQL.CursorWrapper();
						_icnt = 0;
						_cquant = 0;
						_del = "";
						_iparid = 0L;
						_trapezi = 0L;
						_rspardtl = new tgappenddata();
						_paruniquefield = 0L;
						_marksdict = new Map();
						_key = "";
						_mmarks = "";
						_hasatleastone = false;
						_total = false;
						_curparagid = 0L;
						_paragid = "";
						// Fields are reset before the rows are collected because the object can
						// run again. _movetablersparids is static, so it has to be cleared here or
						// it would hold values from the previous move.
						_rspardtl = mostCurrent._starter._tgd._gettgappenddata("RsParDtl");
						// tables is "oldTable@newTable@total"
						_t = Common.Regex.Split("@",_tables);
						_oldtable = _t[(int) (0)];
						_newtable = _t[(int) (1)];
						_total = mostCurrent._starter._tgd._parsebooleanfromint(_t[(int) (2)]);
						_del = mostCurrent._starter._tgan._vbcr;
						_marksdict.Initialize();
						_movetablersparids = "";
						if (true) break;
					case 1:
						// loop over the entries of the product list
						this.state = 50;
						this.step16 = 1;
						this.limit16 = mostCurrent._general._delimiterx(processBA,_sprodlist,_del);
						_icnt = 1 ;
						this.state = 93;
						// The product list is walked with a 1-based index, from 1 up to the count
						// returned by _delimiterx inclusive, because _extractx takes 1-based
						// positions. With three entries, _icnt runs 1, 2, 3.
						if (true) break;
					case 50:
						this.state = 53;
						if (_hasatleastone==false) {
							this.state = 52;
						}if (true) break;
					case 52:
						this.state = 53;
						Common.CallSubDelayed2(processBA,mostCurrent._serverservice.getObject(),"continueTransfer_Done","OK");
						Common.ReturnFromResumableSub(this,Common.True);
						return;
					case 53:
						this.state = 54;
						_paruniquefield = (long) (mostCurrent._starter._tgd._nval(mostCurrent._general._readini(processBA,"FoodDParag")));
						// _listofmarks and _listofparags are read with the same index _kk. The two
						// loops below rely on both lists having the same length and order. Marks
						// and order ids are appended under different duplicate checks, though, so
						// they can fall out of step.
						_listofmarks = Common.Regex.Split(",",_mmarks);
						_listofparags = Common.Regex.Split(",",_paragid);
						if (true) break;
					case 54:
						// send each order's ticket to the old table
						this.state = 72;
						this.step78 = 1;
						this.limit78 = (int) (_listofmarks.length-1);
						_kk = (int) (0) ;
						this.state = 97;
						if (true) break;
					case 56:
						this.state = 57;
						mostCurrent._starter._tgan._fmarks = _listofmarks[_kk];
						if (true) break;
					case 57:
						this.state = 62;
						// _fmarks is cleared when only part of the table is moved, so the ticket
						// for the old table is sent without marks.
						if (_total==false) {
							this.state = 59;
						}if (true) break;
					case 59:
						this.state = 62;
						mostCurrent._starter._tgan._fmarks = "";
						if (true) break;
					case 62:
						this.state = 63;
						mostCurrent._starter._tgan._senddeltioparag((long) (Double.parseDouble(_listofparags[_kk])),mostCurrent._starter._tgan._gettableprnlabel((int) (Double.parseDouble(_oldtable))),Common.True);
						// This waits for the moveakirdeltiodone event. result[0] must be a
						// Boolean, and false aborts the whole move with "Error".
						Common.WaitFor("moveakirdeltiodone", processBA, this, null);
						this.state = 99;
						return;
					case 99:
						this.state = 63;
						_res = (Boolean) result[0];
						if (true) break;
					case 63:
						this.state = 66;
						if (_res==false) {
							this.state = 65;
						}if (true) break;
					case 65:
						this.state = 66;
						Common.CallSubDelayed2(processBA,mostCurrent._serverservice.getObject(),"continueTransfer_Done","Error");
						Common.ReturnFromResumableSub(this,Common.False);
						return;
					case 66:
						this.state = 71;
						// When the move is partial, the loop stops after index 0, so only the
						// first order gets a ticket at the old table.
						if (_total==false) {
							this.state = 68;
						}if (true) break;
					case 68:
						// only one pass unless the whole table is moved
						this.state = 71;
						this.state = 72;
						if (true) break;
					case 71:
						this.state = 98;
						if (true) break;
					case 98:
						this.state = 97;
						_kk = _kk + 0 + this.step78 ;
						if (true) break;
					case 97:
						this.state = 72;
						if ((this.step78 > 0 && _kk <= this.limit78) || (this.step78 < 0 && _kk >= this.limit78)) this.state = 56;
						if (true) break;
					case 72:
						// send each order's ticket to the new table
						this.state = 81;
						this.step89 = 1;
						this.limit89 = (int) (_listofmarks.length-1);
						_kk = (int) (0) ;
						this.state = 100;
						if (true) break;
					case 74:
						this.state = 75;
						// These static flags stay true only while senddeltio2_done is awaited and
						// are reset on state 102. Other code reading them sees true only during
						// the send.
						communicate._isnotcancel = true;
						serverservice._waitforparoxos = true;
						communicate._savemark = true;
						mostCurrent._starter._tgan._senddeltioparag((long) (Double.parseDouble(_listofparags[_kk])),mostCurrent._starter._tgan._gettableprnlabel((int) (Double.parseDouble(_newtable))),Common.False);
						Common.WaitFor("senddeltio2_done", processBA, this, null);
						this.state = 102;
						return;
					case 102:
						this.state = 75;
						_res2 = (String) result[0];
						serverservice._waitforparoxos = Common.False;
						communicate._isnotcancel = Common.False;
						communicate._savemark = Common.False;
						if (true) break;
					case 75:
						this.state = 80;
						// An empty _res2 ends this loop early and leads to the retry block at
						// state 83. A non-empty reply counts as success.
						if (_res2.equals("")) {
							this.state = 77;
						}if (true) break;
					case 77:
						this.state = 80;
						this.state = 81;
						if (true) break;
					case 80:
						this.state = 101;
						if (true) break;
					case 101:
						this.state = 100;
						_kk = _kk + 0 + this.step89 ;
						if (true) break;
					case 100:
						this.state = 81;
						if ((this.step89 > 0 && _kk <= this.limit89) || (this.step89 < 0 && _kk >= this.limit89)) this.state = 74;
						if (true) break;
					case 81:
						this.state = 92;
						if (_res2.equals("")) {
							this.state = 83;
						}if (true) break;
					case 83:
						this.state = 84;
						_retvals = new int[(int) (3)];
						// The counter for the FoodDParag setting is updated before the second
						// attempt. _retvals needs room for three values.
						mostCurrent._starter._tgan._updatecounter((int) (Double.parseDouble(mostCurrent._general._readini(processBA,"FoodDParag"))),Common.True,(short) (2),_retvals);
						if (true) break;
					case 84:
						this.state = 91;
						this.step103 = 1;
						this.limit103 = (int) (_listofmarks.length-1);
						_kk = (int) (0) ;
						this.state = 103;
						if (true) break;
					case 86:
						this.state = 87;
						communicate._isnotcancel = true;
						serverservice._waitforparoxos = true;
						communicate._savemark = true;
						// This is a second full pass over every order, again to the new table.
						// Here an empty reply is treated as fatal and reports "Error".
						mostCurrent._starter._tgan._senddeltioparag((long) (Double.parseDouble(_listofparags[_kk])),mostCurrent._starter._tgan._gettableprnlabel((int) (Double.parseDouble(_newtable))),Common.False);
						Common.WaitFor("senddeltio2_done", processBA, this, null);
						this.state = 105;
						return;
					case 105:
						this.state = 87;
						_res2 = (String) result[0];
						serverservice._waitforparoxos = Common.False;
						communicate._isnotcancel = Common.False;
						communicate._savemark = Common.False;
						if (true) break;
					case 87:
						this.state = 90;
						if (_res2.equals("")) {
							this.state = 89;
						}if (true) break;
					case 89:
						this.state = 90;
						Common.CallSubDelayed2(processBA,mostCurrent._serverservice.getObject(),"continueTransfer_Done","Error");
						Common.ReturnFromResumableSub(this,Common.False);
						return;
					case 90:
						this.state = 104;
						if (true) break;
					case 104:
						this.state = 103;
						_kk = _kk + 0 + this.step103 ;
						if (true) break;
					case 103:
						this.state = 91;
						if ((this.step103 > 0 && _kk <= this.limit103) || (this.step103 < 0 && _kk >= this.limit103)) this.state = 86;
						if (true) break;
					case 91:
						this.state = 92;
						if (true) break;
					case 92:
						this.state = -1;
						// The final result passed to the server service comes from
						// _continuetransfer, which is given the pending incoming data and
						// _movetablemarks. This is the only path that returns after successful
						// sends.
						Common.CallSubDelayed2(processBA,mostCurrent._serverservice.getObject(),"continueTransfer_Done",mostCurrent._starter._tgan._continuetransfer(mostCurrent._starter._tgan._tmpsdatain,_movetablemarks));
						Common.ReturnFromResumableSub(this,Common.True);
						return;
					case 93:
						this.state = 50;
						if ((this.step16 > 0 && _icnt <= this.limit16) || (this.step16 < 0 && _icnt >= this.limit16)) this.state = 3;
						if (true) break;
					case 3:
						this.state = 4;
						if (true) break;
					case 4:
						this.state = 9;
						// The list format depends on the delimiter. When it is _vbcr, each entry
						// has the form "id=quantity" and the quantity comes from the entry.
						// Otherwise each entry is only an id, and the quantity comes from column 4
						// of the query.
						if ((_del).equals(mostCurrent._starter._tgan._vbcr)) {
							this.state = 6;
						}
						else {
							this.state = 8;
						}if (true) break;
					case 6:
						// entry has the form "id=quantity"
						this.state = 9;
						_iparid = (long) (mostCurrent._starter._tgd._nval(mostCurrent._general._extractx(processBA,mostCurrent._general._extractx(processBA,_sprodlist,mostCurrent._starter._tgan._vbcr,(int) (_icnt)),"=",(int) (1))));
						if (true) break;
					case 8:
						this.state = 9;
						_iparid = (long) (mostCurrent._starter._tgd._nval(mostCurrent._general._extractx(processBA,_sprodlist,_del,(int) (_icnt))));
						if (true) break;
					case 9:
						this.state = 10;
						// The id is concatenated straight into the SQL text. Rows whose order has
						// an empty or null pahcs are left out, so an order without a mark never
						// reaches _mmarks or _paragid.
						_ssql = "SELECT FP.ProductID, PD.Description, FP.Price, PD.Discount, PD.Quantity,FP.CodeTrapezi, P.pahcs, P.TgUniqueField FROM FoodParag FP INNER JOIN ParagDetails PD ON FP.TgUniqueField = PD.FoodParagID INNER JOIN Parag P On PD.OrderID = P.TgUniqueField WHERE FP.tguniquefield = "+BA.NumberToString(_iparid)+" And IFnull(P.pahcs,'') <> '' ";
						_rs = mostCurrent._starter._tgd._getcursor(_ssql);
						if (true) break;
					case 10:
						this.state = 13;
						// If the cursor could not be opened, the entry is skipped without closing
						// it and the loop moves to the next _icnt.
						if (_rs.IsInitialized()==Common.False) {
							this.state = 12;
						}if (true) break;
					case 12:
						this.state = 13;
						this.state = 94;
						if (true) break;
					case 94:
						this.state = 93;
						_icnt = _icnt + 0 + this.step16 ;
						if (true) break;
					case 96:
						this.state = 95;
						_i = _i + 0 + this.step31 ;
						if (true) break;
					case 13:
						this.state = 16;
						// An empty result still has to close the cursor before the loop moves on,
						// because state 49, which closes it otherwise, is bypassed.
						if (_rs.getRowCount()==0) {
							this.state = 15;
						}if (true) break;
					case 15:
						this.state = 16;
						_rs.Close();
						this.state = 94;
						if (true) break;
					case 16:
						this.state = 49;
						this.step31 = 1;
						this.limit31 = (int) (_rs.getRowCount()-1);
						_i = (int) (0) ;
						this.state = 95;
						if (true) break;
					case 18:
						this.state = 19;
						_rs.setPosition(_i);
						// This flag is set only when at least one row was copied into RsParDtl. If
						// it stays false, the caller gets "OK" and no tickets are sent.
						_hasatleastone = Common.True;
						_rspardtl._addnew();
						_rspardtl._setfield("ProductID",mostCurrent._starter._tgd._nval(BA.NumberToString(_rs.GetInt2((int) (0)))));
						_rspardtl._setfield("Description",mostCurrent._starter._tgd._vfieldval(_rs.GetString2((int) (1))));
						_rspardtl._setfield("Price",mostCurrent._starter._tgd._nval(BA.NumberToString(_rs.GetDouble2((int) (2)))));
						if (true) break;
					case 19:
						this.state = 24;
						if ((_del).equals(mostCurrent._starter._tgan._vbcr)) {
							this.state = 21;
						}
						else {
							this.state = 23;
						}if (true) break;
					case 21:
						this.state = 24;
						_cquant = mostCurrent._starter._tgd._nval(mostCurrent._general._extractx(processBA,mostCurrent._general._extractx(processBA,_sprodlist,mostCurrent._starter._tgan._vbcr,(int) (_icnt)),"=",(int) (2)));
						if (true) break;
					case 23:
						this.state = 24;
						_cquant = mostCurrent._starter._tgd._nval(BA.NumberToString(_rs.GetDouble2((int) (4))));
						if (true) break;
					case 24:
						this.state = 25;
						_rspardtl._setfield("Quantity",_cquant);
						_rspardtl._setfield("Discount",mostCurrent._starter._tgd._nval(BA.NumberToString(_rs.GetDouble2((int) (3)))));
						_trapezi = (long) (mostCurrent._starter._tgd._nval(BA.NumberToString(_rs.GetInt2((int) (5)))));
						_key = mostCurrent._starter._tgd._vfieldval(_rs.GetString2((int) (6)));
						// Column 7 is parsed with Double.parseDouble, so a null or non-numeric
						// order id throws here.
						_curparagid = (long) (Double.parseDouble(mostCurrent._starter._tgd._vfieldval(_rs.GetString2((int) (7)))));
						if (true) break;
					case 25:
						this.state = 34;
						// _marksdict is used only as a set so that each mark is appended to
						// _mmarks once. For example, marks A, A, B give "A,B".
						if (_marksdict.ContainsKey(_key)==Common.False) {
							this.state = 27;
						}if (true) break;
					case 27:
						this.state = 28;
						_marksdict.Put(_key,_key);
						if (true) break;
					case 28:
						this.state = 33;
						if ((_mmarks).equals(mostCurrent._starter._tgan._vbnullstring)) {
							this.state = 30;
						}
						else {
							this.state = 32;
						}if (true) break;
					case 30:
						this.state = 33;
						_mmarks = _key;
						if (true) break;
					case 32:
						this.state = 33;
						_mmarks = _mmarks+","+_key;
						if (true) break;
					case 33:
						this.state = 34;
						if (true) break;
					case 34:
						this.state = 43;
						// This check is a substring test, not an exact match. An order id of 12
						// counts as present when _paragid already holds "112", so that order would
						// be left out.
						if (_paragid.contains(BA.NumberToString(_curparagid))==Common.False) {
							this.state = 36;
						}if (true) break;
					case 36:
						this.state = 37;
						if (true) break;
					case 37:
						this.state = 42;
						if ((_paragid).equals(mostCurrent._starter._tgan._vbnullstring)) {
							this.state = 39;
						}
						else {
							this.state = 41;
						}if (true) break;
					case 39:
						this.state = 42;
						_paragid = BA.NumberToString(_curparagid);
						if (true) break;
					case 41:
						this.state = 42;
						_paragid = _paragid+","+BA.NumberToString(_curparagid);
						if (true) break;
					case 42:
						this.state = 43;
						if (true) break;
					case 43:
						this.state = 48;
						// Despite the name, _movetablersparids collects the quantities, one per
						// copied row, comma-joined in row order.
						if ((_movetablersparids).equals(mostCurrent._starter._tgan._vbnullstring)) {
							this.state = 45;
						}
						else {
							this.state = 47;
						}if (true) break;
					case 45:
						this.state = 48;
						_movetablersparids = BA.NumberToString(_cquant);
						if (true) break;
					case 47:
						this.state = 48;
						_movetablersparids = _movetablersparids+","+BA.NumberToString(_cquant);
						if (true) break;
					case 48:
						this.state = 96;
						if (true) break;
					case 95:
						this.state = 49;
						if ((this.step31 > 0 && _i <= this.limit31) || (this.step31 < 0 && _i >= this.limit31)) this.state = 18;
						if (true) break;
					case 49:
						this.state = 94;
						_rs.Close();
						if (true) break;
					default:
						if (true) break;
					}
			}
		 }
	}
public serverservice _serverservice = null;
public starter _starter = null;
public general _general = null;
public static boolean _isnotcancel;
public static boolean _savemark;
public static Map _movetablemarks;
public static String _movetablersparids = "";
public static BA processBA;
static communicate mostCurrent;

}
