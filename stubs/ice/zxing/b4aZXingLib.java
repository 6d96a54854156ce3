// Stand-in for the b4aZXingLib library (ice.zxing.b4aZXingLib), written from its callers: a QR code bitmap of a
// text, encoded with the ZXing core library (com.google.zxing).
package ice.zxing;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

public class b4aZXingLib {
	private static final int SIZE = 400;

	/** A SIZE x SIZE bitmap of the QR code of text: black modules on white, with the standard quiet zone; blank for no text. */
	public Bitmap Create2DCode(String text) throws WriterException {
		if (text == null || text.isEmpty()) { // no code to draw (the printers' test page asks for one): a blank square
			Bitmap blank = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
			blank.eraseColor(Color.WHITE);
			return blank;
		}
		Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
		int w = m.getWidth(), h = m.getHeight();
		int[] px = new int[w * h];
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				px[y * w + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.setPixels(px, 0, w, 0, 0, w, h);
		return b;
	}
}
