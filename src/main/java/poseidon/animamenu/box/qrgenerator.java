/*
 * Turns a string into a black-on-white QR code bitmap for the app's runtime. _initialize creates
 * the BA on first use and loads the sub table into the static htSubs only once. It then runs
 * class_globals, which sets _size to 300. _create encodes the text with ZXing into a BitMatrix,
 * copies each module into an ARGB pixel array and wraps the result as a BitmapWrapper, while
 * callSub dispatches no sub at all.
 */
package poseidon.animamenu.box;

import android.graphics.Bitmap;
import android.graphics.Color;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Method;
import java.util.EnumMap;
import java.util.HashMap;

/**
 * The class of main._qrg, whose name the code never gives: a QR-code generator. Its only caller,
 * tgprintblueooth ("b = qrg.create(qr, True)"), prints the bitmap of the receipt's QR link.
 * Encoding is done by the ZXing core library.
 */
public class qrgenerator extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static, so reflection scans the class once per process and later instances pass the cached
     * table to their BA.
     */
    private static HashMap<String, Method> htSubs;

    /** Side of the bitmap in pixels; it fits the 384 dots of a 58 mm receipt printer. */
    public int _size = 0;

    private void innerInitialize(BA _ba) throws Exception {
        // A repeated _initialize keeps the first BA but still reruns class_globals, which resets
        // _size to 300.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.qrgenerator");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", qrgenerator.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public String _class_globals() throws Exception {
        _size = 300;
        return "";
    }

    public String _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        // No sub is dispatched here, so every dynamic call by name reports SubNotFound.
        return BA.SubDelegator.SubNotFound;
    }

    /**
     * The QR code of _text (UTF-8), black on white. With _quietzone the standard 4-module white
     * border is kept around the code; without it the code fills the bitmap.
     */
    public CanvasWrapper.BitmapWrapper _create(String _text, boolean _quietzone) throws Exception {
        // A zero or negative _size, as before _initialize has run, falls back to 300 pixels.
        int size = _size > 0 ? _size : 300;
        EnumMap<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, _quietzone ? 4 : 0);
        BitMatrix m = new QRCodeWriter().encode(_text, BarcodeFormat.QR_CODE, size, size, hints);
        // The bitmap takes the matrix's own width and height rather than assuming they equal size.
        int w = m.getWidth(), h = m.getHeight();
        // Row-major with stride w: for w = 300, module (2, 1) lands at index 1*300+2 = 302, which
        // is the layout setPixels reads with stride w.
        int[] px = new int[w * h];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                px[y * w + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.setPixels(px, 0, w, 0, 0, w, h);
        return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), b);
    }
}
