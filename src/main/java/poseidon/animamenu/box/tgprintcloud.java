/*
 * Drives a network receipt printer over a TCP socket by building byte command sequences and
 * sending them through an AsyncStreams wrapper. _connect takes connection settings from a passed
 * map or from the ini defaults and opens the socket. Once the client_connected event arrives, it
 * attaches the stream and sends a reset. _print and _printwithqr split text on Chr(20), check the
 * connection and then the paper, assemble one byte array and send it in a single write; on every
 * exit they set _communicate._printready back to true. A paper check is a handshake: _ispaperout
 * raises _paperout and waits, and _astream_newdata answers by setting _haspaper and raising
 * PaperCheck_Done. A 60-second timer, when enabled, reconnects a dropped link and writes an empty
 * packet.
 */
package poseidon.animamenu.box;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Each instance holds one printer connection; the fields below are its shared state, read and
 * written by the nested resumable subs through their parent reference.
 */
public class tgprintcloud extends B4AClass.ImplB4AClass implements BA.SubDelegator
{
  /**
   * State machine behind _connect: each case is one step, continue moves to the next state, and a
   * return after WaitFor suspends until resume is called again with the event arguments in result.
   */
  public static class ResumableSub_Connect extends BA.ResumableSub
  {
    public ResumableSub_Connect(poseidon.animamenu.box.tgprintcloud parent, Map details)
    {
      this.parent = parent;
      this._details = details;
    }
    
    poseidon.animamenu.box.tgprintcloud parent;
    
    Map _details;
    
    String _mess = "";
    
    /**
     * True only when _ip was empty on entry and had to be filled from the details map; it decides
     * whether the success toast is shown.
     */
    boolean _centralprinter = false;
    
    boolean _successful = false;
    
    @Override
    public void resume(BA ba, Object[] result) throws Exception
    {
      for (;;)
      {
        switch (this.state)
        {
        case -1: 
          Common.ReturnFromResumableSub(this, null);
          return;
        
        case 0: 
          this.state = 1;
          
          this._mess = "";
          this._centralprinter = false;
          continue;
        
        case 1: 
          this.state = 4;
          // A null or uninitialized map, such as the one the keep-alive tick passes, goes to state
          // 3 and is replaced by the ini defaults.
          if ((this._details != null) && 
            (this._details.IsInitialized())) {
            continue;
          }
          this.state = 3;
          continue;
        case 3: 
          this.state = 4;
          
          this._details = this.parent._getdefaultconnectiondetails();
          continue;
        case 4: 
          this.state = 7;
          // An _ip already set takes precedence, and the map's PrinterIP is used only when _ip is
          // empty. Since nothing here clears _ip after a fill, later reconnects reuse the same
          // address.
          if (this.parent._ip.equals("")) {
            this.state = 6;
          }
          continue;
        case 6: 
          this.state = 7;
          
          this._centralprinter = true;
          
          this.parent._ip = BA.ObjectToString(this._details.GetDefault("PrinterIP", ""));
          continue;
        case 7: 
          this.state = 8;
          
          // The numeric defaults (port 9100, code page 7, one beep, cut on) apply only when a key
          // is missing. The ini map contains every key, so for it the raw strings always go
          // through nval or _parsebooleanfromint instead.
          this.parent._port = ((int)this.parent._starter._tgd._nval(BA.ObjectToString(this._details.GetDefault("PrinterPort", 9100))));
          this.parent._codepage = ((int)this.parent._starter._tgd._nval(BA.ObjectToString(this._details.GetDefault("PrinterCodePage", 7))));
          this.parent._beeps = ((int)this.parent._starter._tgd._nval(BA.ObjectToString(this._details.GetDefault("PrinterBeeps", 1))));
          this.parent._cutpaper = this.parent._starter._tgd._parsebooleanfromint(this._details.GetDefault("PrinterCut", true));
          continue;
        case 8: 
          this.state = 11;
          // Checked after the fill, so an empty PrinterIP in the details ends the sub here with a
          // toast and false, before any socket work.
          if (this.parent._ip.length() == 0) {
            this.state = 10;
          }
          continue;
        case 10: 
          this.state = 11;
          
          Common.ToastMessageShow(BA.ObjectToCharSequence("Δεν βρέθηκε η IP!"), true);
          
          Common.ReturnFromResumableSub(this, false);
          return;
        case 11: 
          this.state = 12;
          
          // Closes any previous stream and socket and stops the keep-alive timer before the socket
          // is reinitialized. The client prefix routes the connect result to the client_connected
          // wait below.
          this.parent._disconnect();
          
          this.parent._client.Initialize("client");
          
          this.parent._client.Connect(ba, this.parent._ip, this.parent._port, 0);
          
          // Suspends until client_connected fires; state 24 then reads its boolean from result[0].
          Common.WaitFor("client_connected", ba, this, null);
          this.state = 24;
          return;
        case 24: 
          this.state = 12;
          this._successful = (Boolean)result[0];
          continue;
        case 12: 
          this.state = 23;
          if (this._successful) {
            this.state = 14;
          } else {
            this.state = 22;
          }
          continue;
        case 14: 
          this.state = 15;
          continue;
        case 15: 
          this.state = 20;
          if (this._centralprinter) {
            this.state = 17;
          }
          continue;
        case 17: 
          this.state = 20;
          
          Common.ToastMessageShow(BA.ObjectToCharSequence("Πραγματοποιήθηκε η σύνδεση με τον εκτυπωτή Cloud"), true);
          continue;
        case 20: 
          this.state = 23;
          
          // The stream needs the connected socket's streams, so it is created only on success. Its
          // astream prefix routes incoming bytes to _astream_newdata, and the reset bytes are the
          // first data written.
          this.parent._astream.Initialize(ba, this.parent._client.getInputStream(), this.parent._client.getOutputStream(), "astream");
          
          this.parent._senddata(this.parent._getresetprinter());
          continue;
        case 22: 
          this.state = 23;
          
          // On failure the error is logged with colour markup, shown as a toast and passed to the
          // starter's Speech sub. The sub still ends through state 23, returning false.
          this.parent._general._savetolog(this.parent.getActivityBA(), "[Color=#ff0000]Σφάλμα στην σύνδεση του εκτυπωτή Cloud : Δεν συνδέθηκε ο εκτυπωτής " + this.parent._ip + " " + "[/color]");
          
          this._mess = ("Δεν συνδέθηκε ο εκτυπωτής " + this.parent._ip);
          
          Common.ToastMessageShow(BA.ObjectToCharSequence(this._mess), true);
          
          Common.CallSubDelayed2(ba, this.parent._starter.getObject(), "Speech", this._mess);
          continue;
        case 23: 
          this.state = -1;
          
          Common.ReturnFromResumableSub(this, this._successful);
          return;
        default: 
          continue;
        }
      }
    }
  }
  
  /**
   * Completes only after _astream_newdata handles a reply while _paperout is set and raises
   * PaperCheck_Done; the result is the _haspaper value that reply produced.
   */
  public static class ResumableSub_IsPaperOut
    extends BA.ResumableSub
  {
    public ResumableSub_IsPaperOut(poseidon.animamenu.box.tgprintcloud parent)
    {
      this.parent = parent;
    }
    
    poseidon.animamenu.box.tgprintcloud parent;
    
    @Override
    public void resume(BA ba, Object[] result)
      throws Exception
    {
      for (;;)
      {
        switch (this.state)
        {
        case -1: 
          Common.ReturnFromResumableSub(this, null);
          return;
        
        case 0: 
          this.state = -1;
          
          // Must be set before the request goes out: _astream_newdata ignores any data that
          // arrives while the flag is false.
          this.parent._paperout = true;
          
          this.parent._senddata(new byte[] { 29, 114, 1 });
          
          Common.WaitFor("papercheck_done", ba, this, null);
          this.state = 1;
          return;
          
        case 1: 
          this.state = -1;
          // _haspaper was set by _astream_newdata just before it raised PaperCheck_Done.
          Common.ReturnFromResumableSub(this, this.parent._haspaper);
          return;
        default: 
          continue;
        }
      }
    }
  }
  
  /**
   * Runs on each KeepAlive timer tick. It reconnects when the socket is down, then writes a
   * zero-length array if the link is, or has just become, usable.
   */
  public static class ResumableSub_KeepAlive_Tick
    extends BA.ResumableSub
  {
    public ResumableSub_KeepAlive_Tick(poseidon.animamenu.box.tgprintcloud parent)
    {
      this.parent = parent;
    }
    
    poseidon.animamenu.box.tgprintcloud parent;
    
    boolean _successful = false;
    
    @Override
    public void resume(BA ba, Object[] result)
      throws Exception
    {
      for (;;)
      {
        switch (this.state)
        {
        case -1: 
          return;
        
        case 0: 
          this.state = 1;
          
          this._successful = true;
          continue;
        case 1: 
          this.state = 6;
          if (!this.parent._getconnected()) {
            this.state = 3;
          } else {
            this.state = 5;
          }
          continue;
        case 3: 
          this.state = 6;
          
          Common.LogImpl("", "error", 0);
          
          // A Map wrapping Null is not initialized, so _connect falls back to the ini defaults.
          // The tick gets _connect's boolean through the complete event. _connect calls
          // _disconnect, which disables this timer.
          Common.WaitFor("complete", ba, this, this.parent._connect((Map)AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)Common.Null)));
          this.state = 10;
          return;
        case 10: 
          this.state = 6;
          this._successful = (Boolean)result[0];
          continue;
        case 5: 
          this.state = 6;
          
          Common.LogImpl("", "", 0);
          continue;
        case 6: 
          this.state = 9;
          if (this._successful) {
            this.state = 8;
          }
          continue;
        case 8: 
          this.state = 9;
          
          // The empty array goes through _senddata, which shows the connection-error toast if the
          // socket is not connected.
          this.parent._senddata(new byte[0]);
          continue;
        case 9: 
          this.state = -1;
          continue;
        default: 
          continue;
        }
      }
    }
  }
  
  /**
   * Builds and sends one receipt. It checks the split content, the connection and the paper in
   * that order. Each failure sets _communicate._printready to true and returns false; otherwise
   * all commands and text are merged into _seq and written once.
   */
  public static class ResumableSub_Print
    extends BA.ResumableSub
  {
    public ResumableSub_Print(poseidon.animamenu.box.tgprintcloud parent, String cont, byte[] image)
    {
      this.parent = parent;
      this._cont = cont;
      this._image = image;
    }
    
    poseidon.animamenu.box.tgprintcloud parent;
    
    String _cont;
    
    byte[] _image;
    
    String[] _ar = null;
    short _i = 0;
    
    String _mess = "";
    
    boolean _bigfonts = false;
    
    Common.ResumableSubWrapper _rs = null;
    boolean _res = false;
    byte[] _seq = null;
    
    int limit34;
    int step34;
    
    @Override
    public void resume(BA ba, Object[] result) throws Exception { for (;;) { switch (this.state)
        {
        case -1: 
          Common.ReturnFromResumableSub(this, null);
          return;
        
        case 0: 
          this.state = 1;
          this._ar = new String[0];
          Arrays.fill(this._ar, "");
          this._i = 0;
          
          // Reused as the toast and Speech text when the connection check fails in state 6.
          this._mess = "Προέκυψε σφάλμα με την σύνδεση του εκτυπωτή παρασκευαστηρίου";
          
          // The PrinterBigFont ini value decides whether the _bigfont bytes go in before the text.
          this._bigfonts = this.parent._starter._tgd._parsebooleanfromint(this.parent._general._readini(this.parent.getActivityBA(), "PrinterBigFont"));
          
          // Lines of the content are separated by Chr(20)
          this._ar = Regex.Split(BA.ObjectToString(Common.Chr(20)), this._cont);
          continue;
        case 1: 
          this.state = 4;
          // An empty split result is logged, releases _printready and returns false.
          if (this._ar.length == 0) {
            this.state = 3;
          }
          continue;
        case 3: 
          this.state = 4;
          
          this.parent._communicate._printready = true;
          
          this.parent._general._savetolog(this.parent.getActivityBA(), "Failed print cloud ar.length = 0");
          
          Common.ReturnFromResumableSub(this, false);
          return;
        case 4: 
          this.state = 7;
          if (!this.parent._getconnected()) {
            this.state = 6;
          }
          continue;
        case 6: 
          this.state = 7;
          
          Common.ToastMessageShow(BA.ObjectToCharSequence(this._mess), true);
          
          this.parent._communicate._printready = true;
          
          this.parent._general._savetolog(this.parent.getActivityBA(), "Failed print cloud getConnected = False");
          
          Common.CallSubDelayed2(ba, this.parent._starter.getObject(), "Speech", this._mess);
          
          Common.ReturnFromResumableSub(this, false);
          return;
        case 7: 
          this.state = 8;
          
          this._rs = new Common.ResumableSubWrapper();
          // _ispaperout runs until its own wait. This sub then waits for its complete event and
          // receives _haspaper in result[0].
          this._rs = this.parent._ispaperout();
          Common.WaitFor("complete", ba, this, this._rs);
          this.state = 29;
          return;
        case 29: 
          this.state = 8;
          this._res = (Boolean)result[0];
          continue;
        case 8: 
          this.state = 11;
          if (!this._res) {
            this.state = 10;
          }
          continue;
        case 10: 
          this.state = 11;
          
          this.parent._general._savetolog(this.parent.getActivityBA(), "Failed print cloud no Paper");
          
          Common.ToastMessageShow(BA.ObjectToCharSequence("Η εκτύπωση δεν πραγματοποιήθηκε λόγω έλλειψης χαρτιού"), true);
          
          this.parent._communicate._printready = true;
          
          Common.ReturnFromResumableSub(this, false);
          return;
        case 11: 
          this.state = 12;
          
          this._seq = new byte[0];
          // The sequence order is: reset bytes, optional big font, code page, bytes 27 and 60,
          // optional image, the text lines, feed, optional cut, beep.
          this._seq = this.parent._getresetprinter();
          continue;
        case 12: 
          this.state = 17;
          if (this._bigfonts) {
            this.state = 14;
          }
          continue;
        case 14: 
          this.state = 17;
          
          this._seq = this.parent._general._merge(this.parent.getActivityBA(), this._seq, this.parent._bigfont());
          continue;
        case 17: 
          this.state = 18;
          
          this._seq = this.parent._general._merge(this.parent.getActivityBA(), this._seq, this.parent._getcodepage(this.parent._codepage));
          
          this._seq = this.parent._general._merge(this.parent.getActivityBA(), this._seq, this.parent._getbyte((byte)27));
          this._seq = this.parent._general._merge(this.parent.getActivityBA(), this._seq, this.parent._getbyte((byte)60));
          continue;
        case 18: 
          this.state = 21;
          // Image bytes are merged exactly as given; a null or empty array is skipped.
          if ((this._image != null) && (this._image.length != 0)) {
            this.state = 20;
          }
          continue;
        case 20: 
          this.state = 21;
          
          this._seq = this.parent._general._merge(this.parent.getActivityBA(), this._seq, this._image);
          continue;
        case 21: 
          this.state = 24;
          // Inclusive loop over the lines: with 3 lines the limit is 2 and _i takes 0, 1 and 2. At
          // 3 the test in state 30 fails and control goes to state 24. The limit is stored as a
          // short, so a very large count wraps: 40000 lines give -25537 and no lines are added.
          this.step34 = 1;this.limit34 = ((short)(this._ar.length - 1));this._i = ((short)0);this.state = 30;
          continue;
        case 23: 
          this.state = 31;
          
          // Each line is encoded in windows-1253 and followed by CRLF.
          this._seq = this.parent._general._merge(this.parent.getActivityBA(), this._seq, this.parent._getencodedtext(this._ar[this._i]));
          
          this._seq = this.parent._general._merge(this.parent.getActivityBA(), this._seq, this.parent._getencodedtext(Common.CRLF));
          continue;
        case 24: 
          this.state = 25;
          
          // The feed comes before the cut, and the beep comes last.
          this._seq = this.parent._general._merge(this.parent.getActivityBA(), this._seq, this.parent._getfeedpaper(10));
          continue;
        case 25: 
          this.state = 28;
          if (this.parent._cutpaper) {
            this.state = 27;
          }
          continue;
        case 27: 
          this.state = 28;
          
          this._seq = this.parent._general._merge(this.parent.getActivityBA(), this._seq, this.parent._getfullcut());
          continue;
        case 28: 
          this.state = -1;
          
          this._seq = this.parent._general._merge(this.parent.getActivityBA(), this._seq, this.parent._getbeep(this.parent._beeps));
          
          // Sent in one _senddata call. _senddata reports nothing back, so _printready is released
          // and true is returned even when the write itself fails.
          this.parent._senddata(this._seq);
          this.parent._communicate._printready = true;
          
          Common.ReturnFromResumableSub(this, true);
          return;
        case 30: 
          this.state = 24;
          if (((this.step34 > 0) && (this._i <= this.limit34)) || ((this.step34 < 0) && (this._i >= this.limit34))) {
            this.state = 23;
          }
          continue;
        case 31: 
          this.state = 30;
          // The + 0 has no effect; the step is always 1.
          this._i = ((short)(this._i + 0 + this.step34));
          continue;
        default: 
          continue;
        }
      }
    }
  }
  
  /**
   * Runs the same three checks as ResumableSub_Print, but writes no log entries and uses no big
   * font or image. The text lines come first in the normal font, then a centred QR code from
   * _general._getqr, the optional extra text, and a return to left alignment.
   */
  public static class ResumableSub_PrintWithQR
    extends BA.ResumableSub
  {
    public ResumableSub_PrintWithQR(poseidon.animamenu.box.tgprintcloud parent, String cont, String qr, String extra)
    {
      this.parent = parent;
      this._cont = cont;
      this._qr = qr;
      this._extra = extra;
    }
    
    poseidon.animamenu.box.tgprintcloud parent;
    
    String _cont;
    
    String _qr;
    
    String _extra;
    
    String[] _ar = null;
    short _i = 0;
    Common.ResumableSubWrapper _rs = null;
    boolean _res = false;
    byte[] _seq = null;
    
    int limit24;
    int step24;
    
    @Override
    public void resume(BA ba, Object[] result) throws Exception { for (;;) { switch (this.state)
        {
        case -1: 
          Common.ReturnFromResumableSub(this, null);
          return;
        
        case 0: 
          this.state = 1;
          
          this._ar = new String[0];
          Arrays.fill(this._ar, "");
          this._i = 0;
          
          // Lines of the content are separated by Chr(20)
          this._ar = Regex.Split(BA.ObjectToString(Common.Chr(20)), this._cont);
          continue;
        case 1: 
          this.state = 4;
          if (this._ar.length == 0) {
            this.state = 3;
          }
          continue;
        case 3: 
          this.state = 4;
          
          this.parent._communicate._printready = true;
          
          Common.ReturnFromResumableSub(this, false);
          return;
        case 4: 
          this.state = 7;
          if (!this.parent._getconnected()) {
            this.state = 6;
          }
          continue;
        case 6: 
          this.state = 7;
          
          // Unlike _print, this path does not call Speech or write to the log.
          Common.ToastMessageShow(BA.ObjectToCharSequence("Προέκυψε σφάλμα με την σύνδεση του εκτυπωτή!"), true);
          
          this.parent._communicate._printready = true;
          
          Common.ReturnFromResumableSub(this, false);
          return;
        case 7: 
          this.state = 8;
          
          this._rs = new Common.ResumableSubWrapper();
          this._rs = this.parent._ispaperout();
          Common.WaitFor("complete", ba, this, this._rs);
          this.state = 24;
          return;
        case 24: 
          this.state = 8;
          this._res = (Boolean)result[0];
          continue;
        case 8: 
          this.state = 11;
          if (!this._res) {
            this.state = 10;
          }
          continue;
        case 10: 
          this.state = 11;
          
          this.parent._communicate._printready = true;
          
          Common.ReturnFromResumableSub(this, false);
          return;
        case 11: 
          this.state = 12;
          
          this._seq = new byte[0];
          this._seq = this.parent._getresetprinter();
          
          this._seq = this.parent._general._merge(this.parent.getActivityBA(), this._seq, this.parent._getcodepage(this.parent._codepage));
          
          this._seq = this.parent._general._merge(this.parent.getActivityBA(), this._seq, this.parent._getbyte((byte)27));
          this._seq = this.parent._general._merge(this.parent.getActivityBA(), this._seq, this.parent._getbyte((byte)60));
          
          // The _getfont bytes follow the code page, whereas _print places the optional big font
          // before it.
          this._seq = this.parent._general._merge(this.parent.getActivityBA(), this._seq, this.parent._getfont());
          continue;
        case 12: 
          this.state = 15;
          // Same inclusive line loop as in _print: states 25, 14 and 26 iterate _i from 0 to
          // length - 1.
          this.step24 = 1;this.limit24 = ((short)(this._ar.length - 1));this._i = ((short)0);this.state = 25;
          continue;
        case 14: 
          this.state = 26;
          
          this._seq = this.parent._general._merge(this.parent.getActivityBA(), this._seq, this.parent._getencodedtext(this._ar[this._i]));
          
          this._seq = this.parent._general._merge(this.parent.getActivityBA(), this._seq, this.parent._getencodedtext(Common.CRLF));
          continue;
        case 15: 
          this.state = 16;
          
          // Centring is set only after the lines, so it applies to the QR code and the extra text;
          // state 19 switches back to left before the feed.
          this._seq = this.parent._general._merge(this.parent.getActivityBA(), this._seq, this.parent._getalign("center"));
          
          this._seq = this.parent._general._merge(this.parent.getActivityBA(), this._seq, this.parent._general._getqr(this.parent.getActivityBA(), this._qr));
          continue;
        case 16: 
          this.state = 19;
          // _extra must not be null, since its length is read. An empty string adds nothing;
          // otherwise the text is followed by two CRLFs.
          if (this._extra.length() != 0) {
            this.state = 18;
          }
          continue;
        case 18: 
          this.state = 19;
          
          this._seq = this.parent._general._merge(this.parent.getActivityBA(), this._seq, this.parent._getencodedtext(this._extra));
          
          this._seq = this.parent._general._merge(this.parent.getActivityBA(), this._seq, this.parent._getencodedtext(Common.CRLF));
          
          this._seq = this.parent._general._merge(this.parent.getActivityBA(), this._seq, this.parent._getencodedtext(Common.CRLF));
          continue;
        case 19: 
          this.state = 20;
          
          this._seq = this.parent._general._merge(this.parent.getActivityBA(), this._seq, this.parent._getalign("left"));
          
          this._seq = this.parent._general._merge(this.parent.getActivityBA(), this._seq, this.parent._getfeedpaper(10));
          continue;
        case 20: 
          this.state = 23;
          if (this.parent._cutpaper) {
            this.state = 22;
          }
          continue;
        case 22: 
          this.state = 23;
          
          this._seq = this.parent._general._merge(this.parent.getActivityBA(), this._seq, this.parent._getfullcut());
          continue;
        case 23: 
          this.state = -1;
          
          // The beep count comes from the settings read at connect time.
          this._seq = this.parent._general._merge(this.parent.getActivityBA(), this._seq, this.parent._getbeep(this.parent._beeps));
          
          this.parent._senddata(this._seq);
          this.parent._communicate._printready = true;
          
          Common.ReturnFromResumableSub(this, true);
          return;
        case 25: 
          this.state = 15;
          if (((this.step24 > 0) && (this._i <= this.limit24)) || ((this.step24 < 0) && (this._i >= this.limit24))) {
            this.state = 14;
          }
          continue;
        case 26: 
          this.state = 25;
          this._i = ((short)(this._i + 0 + this.step24));
          continue;
        default: 
          continue;
        }
      }
    }
  }
  
  public Common __c = null;
  public ByteConverter _conv = null;
  /**
   * Printer address. It is empty until _connect fills it from the details, and _connect leaves it
   * unchanged when it is already set.
   */
  public String _ip = "";
  /**
   * _port, _codepage, _beeps and _cutpaper are rewritten by _connect from the details map on every
   * connect.
   */
  public int _port = 0;
  public int _codepage = 0;
  public int _beeps = 0;
  public boolean _cutpaper = false;
  public AsyncStreams _astream = null;
  public SocketWrapper _client = null;
  /**
   * Initialized in _initialize with a 60000 ms interval; its ticks reach _keepalive_tick.
   */
  public Timer _keepalivetimer = null;
  /**
   * True while a paper-status reply is expected. It is set by ResumableSub_IsPaperOut and cleared
   * by _astream_newdata after the first reply.
   */
  public boolean _paperout = false;
  /**
   * Outcome of the last paper check, returned by ResumableSub_IsPaperOut.
   */
  public boolean _haspaper = false;
  public dateutils _dateutils = null;
  /**
   * References to other modules of the program; of these, the code here reads _starter, _general
   * and _communicate.
   */
  public main _main = null;
  public communicate _communicate = null;
  public serverservice _serverservice = null;
  public actproducts _actproducts = null;
  public actpliromi _actpliromi = null;
  public invincibleprinter _invincibleprinter = null;
  public starter _starter = null;
  public actsettings _actsettings = null;
  public actwizard _actwizard = null;
  public general _general = null;
  public possettings _possettings = null;
  public actaddprod _actaddprod = null;
  public actabout _actabout = null;
  public actaddcat _actaddcat = null;
  public actaddsales _actaddsales = null;
  public actaddtrapezia _actaddtrapezia = null;
  public actcallerid _actcallerid = null;
  public actdbload _actdbload = null;
  public actgpstracking _actgpstracking = null;
  public actmasstrapezia _actmasstrapezia = null;
  public actmerides _actmerides = null;
  public actmsgbox _actmsgbox = null;
  public actnewcustomer _actnewcustomer = null;
  public actparask _actparask = null;
  public actparasks _actparasks = null;
  public actpayviva _actpayviva = null;
  public actpopup _actpopup = null;
  public actpreview _actpreview = null;
  public actprinter _actprinter = null;
  public actrooms _actrooms = null;
  public actsales _actsales = null;
  public actselparask _actselparask = null;
  public actsettingsprinter _actsettingsprinter = null;
  public actsettingssip _actsettingssip = null;
  public actshowpel _actshowpel = null;
  public actstat _actstat = null;
  public actsuspdel _actsuspdel = null;
  public acttables _acttables = null;
  public acttameiaki _acttameiaki = null;
  public acttrapezia _acttrapezia = null;
  public gpstracking _gpstracking = null;
  public responsecodeinterpreter _responsecodeinterpreter = null;
  public servicebox _servicebox = null;
  public smalltameiaki _smalltameiaki = null;
  public newinst2 _newinst2 = null;
  public b4xcollections _b4xcollections = null;
  public httputils2service _httputils2service = null;
  public xuiviewsutils _xuiviewsutils = null;
  
  /**
   * Static, so it is shared by every instance: the first innerInitialize fills it and later
   * instances reuse it.
   */
  private static HashMap<String, Method> htSubs;
  
  private void innerInitialize(BA parentBA)
    throws Exception
  {
    // The BA is created only once per instance. The globals are then set up through
    // _class_globals, called by reflection in shell mode and raised as an event otherwise.
    if (this.ba == null)
    {
      this.ba = new BA(parentBA, this, htSubs, "poseidon.animamenu.box.tgprintcloud");
      if (htSubs == null)
      {
        this.ba.loadHtSubs(getClass());
        htSubs = this.ba.htSubs;
      }
    }
    
    if (BA.isShellModeRuntimeCheck(this.ba)) {
      getClass().getMethod("_class_globals", tgprintcloud.class).invoke(this, new Object[] { null });
    } else {
      this.ba.raiseEvent2(null, true, "class_globals", false);
    }
  }
  
  // Status reply to a paper check (GS r 1): 12 means no paper, 3 means the paper is running low
  public String _astream_newdata(byte[] buffer)
    throws Exception
  {
    // Data arriving while no check is pending is ignored. Only the first byte is inspected, and
    // any value other than 12 or 3 counts as paper present.
    if (this._paperout) {
      if (buffer[0] == 12) {
        this.__c.ToastMessageShow(BA.ObjectToCharSequence("Ο εκτυπωτής δεν έχει χαρτί!"), false);
        // Speech receives the same message four times, joined by runs of commas.
        this.__c.CallSubDelayed2(this.ba, this._starter.getObject(), "Speech", new StringBuilder().append("Ο εκτυπωτής δεν έχει χαρτί!").append(",,,,,,").append("Ο εκτυπωτής δεν έχει χαρτί!").append(",,,,,,").append("Ο εκτυπωτής δεν έχει χαρτί!").append(",,,,,,").append("Ο εκτυπωτής δεν έχει χαρτί!").toString());
        this._haspaper = false;
      } else if (buffer[0] == 3) {
        this.__c.ToastMessageShow(BA.ObjectToCharSequence("Το χαρτί του εκτυπωτή τελειώνει!"), false);
        this.__c.CallSubDelayed2(this.ba, this._starter.getObject(), "Speech", new StringBuilder().append("Το χαρτί του εκτυπωτή τελειώνει!").append(",,,,,,").append("Το χαρτί του εκτυπωτή τελειώνει!").append(",,,,,,").append("Το χαρτί του εκτυπωτή τελειώνει!").append(",,,,,,").append("Το χαρτί του εκτυπωτή τελειώνει!").toString());
        this._haspaper = false;
      } else {
        this._haspaper = true;
      }
      // Cleared before PaperCheck_Done is raised, so further bytes are ignored until the next
      // check. CallSubDelayed delivers the event later, which resumes the waiting
      // ResumableSub_IsPaperOut.
      this._paperout = false;
      this.__c.CallSubDelayed(this.ba, this, "PaperCheck_Done");
    }
    return "";
  }
  
  public byte[] _bigfont()
    throws Exception
  {
    // Shares the 27, 33 prefix with _getfont (last byte 0), _getfont2 (last byte 1) and
    // _getcharactersize (any value); here the last byte is 16.
    return new byte[] { 27, 33, 16 };
  }
  
  public String _class_globals()
    throws Exception
  {
    // Resets every connection field and creates fresh socket, stream and timer objects. It runs
    // from innerInitialize before _initialize configures the timer.
    this._conv = new ByteConverter();
    
    this._ip = "";
    this._port = 0;
    this._codepage = 0;
    this._beeps = 0;
    this._cutpaper = false;
    this._astream = new AsyncStreams();
    this._client = new SocketWrapper();
    this._keepalivetimer = new Timer();
    this._paperout = false;
    this._haspaper = false;
    return "";
  }
  
  public Common.ResumableSubWrapper _connect(Map _details)
    throws Exception
  {
    // Starts the state machine at once. It runs synchronously up to the client_connected wait, or
    // to the end when there is no IP. The returned wrapper lets callers Wait For its complete
    // event to get the boolean result.
    ResumableSub_Connect rsub = new ResumableSub_Connect(this, _details);
    rsub.resume(this.ba, null);
    return (Common.ResumableSubWrapper)AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
  }
  
  public String _disconnect()
    throws Exception
  {
    // The keep-alive timer is stopped even when not connected. The stream and socket are closed
    // only while the socket reports connected, and the stream is closed first.
    this._setkeepalive(false);
    if (this._getconnected()) {
      if (this._astream.IsInitialized()) {
        this._astream.Close();
      }
      this._client.Close();
    }
    return "";
  }
  
  public byte[] _getalign(String _alignment)
    throws Exception
  {
    // switchObjectToInt gives the index of the matching string: center yields last byte 1 and
    // right yields 2. Any other value, including left, yields 0.
    switch (BA.switchObjectToInt(_alignment, "center", "right")) {
    case 0: 
      return new byte[] { 27, 97, 1 };
    case 1: 
      return new byte[] { 27, 97, 2 };
    default: 
      return new byte[] { 27, 97, 0 };
    }
  }
  
  public byte[] _getbeep(int _count)
    throws Exception
  {
    // The count is cast to a byte: 3 stays 3, while 300 becomes 44.
    return new byte[] { 27, 66, (byte)_count, 5 };
  }
  
  public byte[] _getbold()
    throws Exception
  {
    return new byte[] { 27, 69, 1 };
  }
  
  public byte[] _getbyte(byte _value)
    throws Exception
  {
    return new byte[] { _value };
  }
  
  public byte[] _getcharactersize(int _value)
    throws Exception
  {
    return new byte[] { 27, 33, (byte)_value };
  }
  
  public byte[] _getcodepage(int _codepageid)
    throws Exception
  {
    // The id is cast to a byte, and the bytes 28 and 46 are always appended, so the result is five
    // bytes long.
    byte[] _buf = new byte[] { 27, 116, (byte)_codepageid };
    _buf = this._general._merge(getActivityBA(), _buf, new byte[] { 28, 46 });
    return _buf;
  }
  
  public boolean _getconnected()
    throws Exception
  {
    // Reflects only the socket's state; the stream does not need to be initialized.
    if (this._client.getConnected()) {
      return true;
    }
    return false;
  }
  
  public Map _getdefaultconnectiondetails()
    throws Exception
  {
    // Every value is the raw ini string, and only PrinterIP is trimmed. ResumableSub_Connect
    // converts the rest to numbers or a boolean.
    return Common.createMap(new Object[] {
      "PrinterIP", this._general._readini(getActivityBA(), "PrinterIP").trim(),
      "PrinterPort", this._general._readini(getActivityBA(), "PrinterPort"),
      "PrinterCodePage", this._general._readini(getActivityBA(), "PrinterCodePage"),
      "PrinterBeeps", this._general._readini(getActivityBA(), "PrinterBeeps"),
      "PrinterCut", this._general._readini(getActivityBA(), "PrinterCut") });
  }
  
  public byte[] _getencodedtext(String _text)
    throws Exception
  {
    // Encodes with the windows-1253 Greek code page; _sendtext uses the same encoding.
    return this._conv.StringToBytes(_text, "windows-1253");
  }
  
  public byte[] _getfeedpaper(int _feedvalue)
    throws Exception
  {
    // The feed value is cast to a byte, like the other numeric parameters here.
    return new byte[] { 27, 100, (byte)_feedvalue };
  }
  
  public byte[] _getfont()
    throws Exception
  {
    return new byte[] { 27, 33, 0 };
  }
  
  public byte[] _getfont2()
    throws Exception
  {
    return new byte[] { 27, 33, 1 };
  }
  
  public byte[] _getfullcut()
    throws Exception
  {
    return new byte[] { 29, 86, 0 };
  }
  
  public byte[] _getnormal()
    throws Exception
  {
    return new byte[] { 27, 69, 0 };
  }
  
  public byte[] _getpartialcut()
    throws Exception
  {
    return new byte[] { 29, 86, 1 };
  }
  
  public byte[] _getprintspeed(int _speed)
    throws Exception
  {
    // -16 is the signed byte form of 240.
    return new byte[] { 29, -16, (byte)_speed };
  }
  
  public byte[] _getresetprinter()
    throws Exception
  {
    // Sent right after a connection opens, and placed first in the _print and _printwithqr
    // sequences and in each block of _printcodepages.
    return new byte[] { 27, 64 };
  }
  
  public String _initialize(BA ba)
    throws Exception
  {
    innerInitialize(ba);
    
    // The KeepAlive prefix routes ticks to _keepalive_tick; the timer runs only once
    // _setkeepalive(true) enables it.
    this._keepalivetimer.Initialize(this.ba, "KeepAlive", 60000L);
    
    // An empty _ip makes the next _connect take the address from its details and mark the printer
    // as central.
    this._ip = "";
    
    return "";
  }
  
  public Common.ResumableSubWrapper _ispaperout()
    throws Exception
  {
    ResumableSub_IsPaperOut rsub = new ResumableSub_IsPaperOut(this);
    // Runs until the paper-status wait and then returns the wrapper; the result arrives later
    // through its complete event.
    rsub.resume(this.ba, null);
    return (Common.ResumableSubWrapper)AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
  }
  
  public void _keepalive_tick()
    throws Exception
  {
    ResumableSub_KeepAlive_Tick rsub = new ResumableSub_KeepAlive_Tick(this);
    // No wrapper is returned, since the timer event has no caller waiting on it.
    rsub.resume(this.ba, null);
  }
  
  public Common.ResumableSubWrapper _print(String _cont, byte[] _image)
    throws Exception
  {
    ResumableSub_Print rsub = new ResumableSub_Print(this, _cont, _image);
    // Returns after the first suspension (the paper check) or after an early failure; the final
    // boolean comes through the wrapper's complete event.
    rsub.resume(this.ba, null);
    return (Common.ResumableSubWrapper)AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
  }
  
  public String _printcodepages()
    throws Exception
  {
    byte[] _seq = new byte[0];
    
    // i runs from 1 to 67 inclusive, giving 67 blocks. Each block has a reset, a code-page switch
    // to i, a label such as CodePage 5, and a fixed sample line, each followed by CRLF.
    for (int _i = 1; _i <= 67; _i++) {
      _seq = this._general._merge(getActivityBA(), _seq, this._getresetprinter());
      _seq = this._general._merge(getActivityBA(), _seq, this._getcodepage(_i));
      _seq = this._general._merge(getActivityBA(), _seq, this._getencodedtext("CodePage " + BA.NumberToString(_i)));
      _seq = this._general._merge(getActivityBA(), _seq, this._getencodedtext(this.__c.CRLF));
      _seq = this._general._merge(getActivityBA(), _seq, this._getencodedtext("\u03c2\u03b5\u03c1\u03c4\u03c5\u03b8\u03b9\u03bf\u03c0\u03b1\u03c3\u03b4\u03c6\u03b3\u03b7\u03be\u03ba\u03bb\u03b6\u03c7\u03c8\u03c9\u03b2\u03bd\u03bc;\u03c2\u0395\u03a1\u03a4\u03a5\u0398\u0399\u039f\u03a0\u0391\u03a3\u0394\u03a6\u0393\u0397\u039e\u039a\u039b\u0396\u03a7\u03a8\u03a9\u0392\u039d\u039c\u03ad\u03cd\u03af\u03cc\u03ac\u03ae\u03ce\u03ca\u00a8\u0390\u03b0\u0385\u0388\u038e\u038a\u038c\u0386\u0389\u038f[];'\\,./\\{}:\"||<>?-=;"));
      _seq = this._general._merge(getActivityBA(), _seq, this._getencodedtext(this.__c.CRLF));
    }
    
    // The cut is added regardless of _cutpaper, and the beep count is fixed at 1; everything goes
    // out in a single write.
    _seq = this._general._merge(getActivityBA(), _seq, this._getfeedpaper(8));
    
    _seq = this._general._merge(getActivityBA(), _seq, this._getfullcut());
    _seq = this._general._merge(getActivityBA(), _seq, this._getbeep(1));
    
    this._senddata(_seq);
    
    return "";
  }
  
  public String _printtestpage()
    throws Exception
  {
    // Starts with the code page rather than a reset, and asks _general._getqr for a QR code of an
    // empty string.
    byte[] _seq = this._getcodepage(this._codepage);
    
    _seq = this._general._merge(getActivityBA(), _seq, this._getalign("center"));
    _seq = this._general._merge(getActivityBA(), _seq, this._general._getqr(getActivityBA(), ""));
    
    _seq = this._general._merge(getActivityBA(), _seq, this._getalign("left"));
    _seq = this._general._merge(getActivityBA(), _seq, this._getfont());
    _seq = this._general._merge(getActivityBA(), _seq, this._getencodedtext("Print test completed! Font 1"));
    _seq = this._general._merge(getActivityBA(), _seq, this._getencodedtext(this.__c.CRLF));
    // _bigfont is applied after each normal-size line, so the page alternates between normal and
    // big lines.
    _seq = this._general._merge(getActivityBA(), _seq, this._bigfont());
    _seq = this._general._merge(getActivityBA(), _seq, this._getencodedtext("Print test completed! Big Font 1"));
    _seq = this._general._merge(getActivityBA(), _seq, this._getencodedtext(this.__c.CRLF));
    _seq = this._general._merge(getActivityBA(), _seq, this._getfont2());
    _seq = this._general._merge(getActivityBA(), _seq, this._getencodedtext("Print test completed! Font 2"));
    _seq = this._general._merge(getActivityBA(), _seq, this._getencodedtext(this.__c.CRLF));
    _seq = this._general._merge(getActivityBA(), _seq, this._bigfont());
    _seq = this._general._merge(getActivityBA(), _seq, this._getencodedtext("Print test completed! Big Font 2"));
    _seq = this._general._merge(getActivityBA(), _seq, this._getencodedtext(this.__c.CRLF));
    
    // Bold is turned on for one line and then turned off by _getnormal.
    _seq = this._general._merge(getActivityBA(), _seq, this._getbold());
    _seq = this._general._merge(getActivityBA(), _seq, this._getencodedtext("Η δοκιμή ολοκληρώθηκε!"));
    _seq = this._general._merge(getActivityBA(), _seq, this._getencodedtext(this.__c.CRLF));
    _seq = this._general._merge(getActivityBA(), _seq, this._getnormal());
    
    _seq = this._general._merge(getActivityBA(), _seq, this._getfeedpaper(10));
    
    if (this._cutpaper) {
      _seq = this._general._merge(getActivityBA(), _seq, this._getfullcut());
    }
    
    _seq = this._general._merge(getActivityBA(), _seq, this._getbeep(this._beeps));
    
    this._senddata(_seq);
    
    return "";
  }
  
  public Common.ResumableSubWrapper _printwithqr(String _cont, String _qr, String _extra)
    throws Exception
  {
    ResumableSub_PrintWithQR rsub = new ResumableSub_PrintWithQR(this, _cont, _qr, _extra);
    rsub.resume(this.ba, null);
    return (Common.ResumableSubWrapper)AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
  }
  
  public String _senddata(byte[] _data)
    throws Exception
  {
    try
    {
      // A false result from Write is only logged, and no toast is shown. When not connected, or
      // when an exception is raised, control falls through to the toast below. The method returns
      // an empty string either way, so callers cannot see the outcome.
      if (this._getconnected()) {
        if (!this._astream.Write(_data)) {
          this._general._savetolog(getActivityBA(), "Failed print cloud astream.Write = False");
        }
        return "";
      }
    }
    catch (Exception e)
    {
      // The exception is stored on the BA, and its message is written to the log.
      this.ba.setLastException(e);Common.LogImpl("", this.__c.LastException(getActivityBA()).getMessage(), 0);
    }
    this.__c.ToastMessageShow(BA.ObjectToCharSequence("Προέκυψε σφάλμα με την σύνδεση του εκτυπωτή!"), true);
    return "";
  }
  
  public String _sendtext(String _text)
    throws Exception
  {
    // Skips the command builders and sends the encoded text alone.
    this._senddata(this._conv.StringToBytes(_text, "windows-1253"));
    
    return "";
  }
  
  public String _setkeepalive(boolean _keepalive)
    throws Exception
  {
    // The timer changes only when its state differs; _disconnect also turns it off.
    if (_keepalive) {
      if (!this._keepalivetimer.getEnabled()) {
        this._keepalivetimer.setEnabled(true);
      }
    } else if (this._keepalivetimer.getEnabled()) {
      this._keepalivetimer.setEnabled(false);
    }
    return "";
  }
  
  @Override
  public Object callSub(String sub, Object sender, Object[] args)
    throws Exception
  {
    // Records the sender and reports every sub name as not found.
    BA.senderHolder.set(sender);
    return BA.SubDelegator.SubNotFound;
  }
  
  /**
   * Empty body; ResumableSub_Connect waits for this event and reads its boolean from result[0].
   */
  public void _client_connected(boolean connected)
    throws Exception
  {}
  
  /**
   * Empty body; the resumable subs wait for complete and read the returned boolean from result[0].
   */
  public void _complete(boolean result)
    throws Exception
  {}
  
  /**
   * Empty body; _astream_newdata raises this event to end the wait in ResumableSub_IsPaperOut.
   */
  public void _papercheck_done()
    throws Exception
  {}
}
