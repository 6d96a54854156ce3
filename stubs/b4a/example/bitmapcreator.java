// Stand-in for the BitmapCreator library class (b4a.example.bitmapcreator), written from its callers (general:
// _getqr2, _imagetobwimage). It holds a pixel buffer of Width x Height, 4 bytes per pixel in the order
// B, G, R, A (a little-endian ARGB int per pixel).
package b4a.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import android.graphics.Bitmap;

import java.lang.reflect.Method;
import java.util.HashMap;

public class bitmapcreator extends anywheresoftware.b4a.B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "b4a.example.bitmapcreator");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", bitmapcreator.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    /** A colour split into its components, each 0..255. */
    public static class _argbcolor {
        public int a;
        public int r;
        public int g;
        public int b;

        @Override
        public String toString() {
            return "[a=" + a + ", r=" + r + ", g=" + g + ", b=" + b + "]";
        }
    }

    public anywheresoftware.b4a.keywords.Common __c = null;
    public int _mwidth = 0;
    public int _mheight = 0;
    public byte[] _buffer = null;

    public String _class_globals() throws Exception {
        _mwidth = 0;
        _mheight = 0;
        _buffer = new byte[0];
        return "";
    }

    public String _initialize(BA _ba, int _width, int _height) throws Exception {
        innerInitialize(_ba);
        _mwidth = _width;
        _mheight = _height;
        _buffer = new byte[_width * _height * 4];
        return "";
    }

    /** Splits the colour int into result (a, r, g, b) and returns result. Needs no Initialize. */
    public _argbcolor _colortoargb(int _color, _argbcolor _result) throws Exception {
        _result.a = (_color >>> 24) & 0xff;
        _result.r = (_color >> 16) & 0xff;
        _result.g = (_color >> 8) & 0xff;
        _result.b = _color & 0xff;
        return _result;
    }

    /** Copies the pixels of bmp into this buffer starting at (0, 0); pixels outside this creator are dropped. */
    private void copyPixels(Bitmap bmp) {
        int w = Math.min(bmp.getWidth(), _mwidth), h = Math.min(bmp.getHeight(), _mheight);
        int[] row = new int[w];
        for (int y = 0; y < h; y++) {
            bmp.getPixels(row, 0, w, 0, y, w, 1);
            for (int x = 0; x < w; x++) {
                int c = row[x], i = (y * _mwidth + x) * 4;
                _buffer[i] = (byte) c;
                _buffer[i + 1] = (byte) (c >> 8);
                _buffer[i + 2] = (byte) (c >> 16);
                _buffer[i + 3] = (byte) (c >>> 24);
            }
        }
    }

    /** A brush whose source is a new bitmapcreator holding a copy of bmp's pixels; this creator is not changed. */
    public bcpath._bcbrush _createbrushfrombitmap(B4XViewWrapper.B4XBitmapWrapper _bmp) throws Exception {
        Bitmap bmp = (Bitmap) _bmp.getObject();
        bitmapcreator src = new bitmapcreator();
        src._initialize(ba, bmp.getWidth(), bmp.getHeight());
        src.copyPixels(bmp);
        bcpath._bcbrush brush = new bcpath._bcbrush();
        brush.Initialize();
        brush.Src = src;
        return brush;
    }

    /** The pixel buffer itself (not a copy), Width * Height * 4 bytes. */
    public byte[] _getbuffer() throws Exception {
        return _buffer;
    }

    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
