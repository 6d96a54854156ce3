// Stand-in for the B4XCollections library's B4XBytesBuilder class (poseidon.animamenu.box.b4xbytesbuilder, compiled
// into the app by B4A), written from its callers (general._getbytes64tostringnew): a growable byte array.
package poseidon.animamenu.box;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Only Initialize, Set, IndexOf, Remove, ToArray and Length are here; the B4XCollections class
 * also has Append, Insert, SubArray, IndexOf2 and Clear, which this stub lacks.
 */
public class b4xbytesbuilder extends anywheresoftware.b4a.B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.box.b4xbytesbuilder");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", b4xbytesbuilder.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public anywheresoftware.b4a.keywords.Common __c = null;
    public byte[] _mbuffer = null;
    public int _mlength = 0;

    public String _class_globals() throws Exception {
        _mbuffer = new byte[0];
        _mlength = 0;
        return "";
    }

    public String _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        _mbuffer = new byte[64];
        _mlength = 0;
        return "";
    }

    private void ensureCapacity(int size) {
        if (_mbuffer.length < size) {
            byte[] b = new byte[Math.max(size, _mbuffer.length * 2)];
            System.arraycopy(_mbuffer, 0, b, 0, _mlength);
            _mbuffer = b;
        }
    }

    /** Writes data at index (0 <= index <= length), overwriting what is there and growing the length if needed. */
    public String _set(int _index, byte[] _data) throws Exception {
        if (_index < 0 || _index > _mlength)
            throw new IndexOutOfBoundsException("Index " + _index + ", length " + _mlength);
        ensureCapacity(_index + _data.length);
        System.arraycopy(_data, 0, _mbuffer, _index, _data.length);
        _mlength = Math.max(_mlength, _index + _data.length);
        return "";
    }

    /** First index at which searchFor occurs, or -1. An empty searchFor is found at index 0, as in String.indexOf(""). */
    public int _indexof(byte[] _searchfor) throws Exception {
        outer:
        for (int i = 0; i <= _mlength - _searchfor.length; i++) {
            for (int b = 0; b < _searchfor.length; b++)
                if (_mbuffer[i + b] != _searchfor[b]) continue outer;
            return i;
        }
        return -1;
    }

    /** Removes the bytes from startIndex (inclusive) to endIndex (exclusive). */
    public String _remove(int _startindex, int _endindex) throws Exception {
        if (_startindex < 0 || _endindex > _mlength || _startindex > _endindex)
            throw new IndexOutOfBoundsException("Remove " + _startindex + ".." + _endindex + ", length " + _mlength);
        System.arraycopy(_mbuffer, _endindex, _mbuffer, _startindex, _mlength - _endindex);
        _mlength -= _endindex - _startindex;
        return "";
    }

    public byte[] _toarray() throws Exception {
        byte[] r = new byte[_mlength];
        System.arraycopy(_mbuffer, 0, r, 0, _mlength);
        return r;
    }

    public int _getlength() throws Exception {
        return _mlength;
    }

    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
