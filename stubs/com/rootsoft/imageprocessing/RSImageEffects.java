// Stand-in for the RSImageProcessing library's RSImageEffects (com.rootsoft.imageprocessing.RSImageEffects), written
// from its callers (general._getimage/_getqr prepare bitmaps for the printer): per-pixel work on android Bitmaps.
package com.rootsoft.imageprocessing;

import android.graphics.Bitmap;

public class RSImageEffects {
	private static int[] pixels(Bitmap b) {
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return px;
	}

	private static Bitmap fromPixels(Bitmap like, int[] px) {
		Bitmap out = Bitmap.createBitmap(like.getWidth(), like.getHeight(), Bitmap.Config.ARGB_8888);
		out.setPixels(px, 0, like.getWidth(), 0, 0, like.getWidth(), like.getHeight());
		return out;
	}

	/** A copy of the bitmap where every pixel equal to fromColor (ARGB) becomes toColor. */
	public Bitmap ReplaceColor(Bitmap src, int fromColor, int toColor) {
		int[] px = pixels(src);
		for (int i = 0; i < px.length; i++)
			if (px[i] == fromColor) px[i] = toColor;
		return fromPixels(src, px);
	}

	/** A copy with the contrast changed by value (0 = none; the factor is ((100 + value) / 100)^2); alpha is kept. */
	public Bitmap Contrast(Bitmap src, double value) {
		double f = Math.pow((100 + value) / 100, 2);
		int[] px = pixels(src);
		for (int i = 0; i < px.length; i++) {
			int c = px[i];
			int r = adjust((c >> 16) & 0xff, f), g = adjust((c >> 8) & 0xff, f), b = adjust(c & 0xff, f);
			px[i] = (c & 0xff000000) | (r << 16) | (g << 8) | b;
		}
		return fromPixels(src, px);
	}

	private static int adjust(int v, double f) {
		double d = ((v / 255.0 - 0.5) * f + 0.5) * 255.0;
		return (int) Math.max(0, Math.min(255, Math.round(d)));
	}
}
