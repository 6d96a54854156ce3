// Stand-in for the B4A runtime's Canvas (anywheresoftware.b4a.objects.drawable.CanvasWrapper) and its nested
// BitmapWrapper, written from their callers. Drawing is done on android.graphics.Canvas/Paint/Bitmap.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.InputStream;
import java.io.OutputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

/** A canvas drawing either on a mutable bitmap or on a view (through a bitmap set as the view's background). */
public class CanvasWrapper {
	/** Read by reflection (JavaObject.GetField("canvas")) in custommsgbox. */
	public Canvas canvas;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/** Draws on the given view: a bitmap of the view's size, holding its current background, becomes the background. */
	public void Initialize(View target) {
		int w = Math.max(1, target.getWidth() > 0 ? target.getWidth() : lpSize(target, true));
		int h = Math.max(1, target.getHeight() > 0 ? target.getHeight() : lpSize(target, false));
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		Drawable bg = target.getBackground();
		if (bg != null) {
			bg.setBounds(0, 0, w, h);
			bg.draw(c);
		}
		canvas = c;
		BitmapDrawable d = new BitmapDrawable(target.getResources(), bmp);
		d.setGravity(android.view.Gravity.FILL);
		target.setBackground(d);
	}

	private static int lpSize(View v, boolean width) {
		if (v.getLayoutParams() == null) return 1;
		return width ? v.getLayoutParams().width : v.getLayoutParams().height;
	}

	/** Draws on the given (mutable) bitmap. */
	public void Initialize2(Bitmap bmp) {
		if (!bmp.isMutable()) throw new IllegalArgumentException("Bitmap is not mutable.");
		canvas = new Canvas(bmp);
	}

	public void DrawColor(int color) {
		canvas.drawColor(color, android.graphics.PorterDuff.Mode.SRC);
	}

	public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) {
		paint.reset();
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawLine(x1, y1, x2, y2, paint);
	}

	/** Text size in pixels (the callers pass DipToCurrent values); (x, y) is the baseline point. */
	public void DrawText(BA ba, String text, float x, float y, Typeface typeface, float textSize, int color, Paint.Align align) {
		paint.reset();
		paint.setAntiAlias(true);
		paint.setTypeface(typeface);
		paint.setTextSize(textSize);
		paint.setColor(color);
		paint.setTextAlign(align);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawText(text, x, y, paint);
	}

	/** Height in pixels of the bounds of the drawn text. */
	public float MeasureStringHeight(String text, Typeface typeface, float textSize) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTypeface(typeface);
		p.setTextSize(textSize);
		Rect r = new Rect();
		p.getTextBounds(text, 0, text.length(), r);
		return r.height();
	}

	/** Wrapper of android.graphics.Bitmap. */
	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {

		/** Loads dir/fileName; dir may be File.DirAssets (the app's assets) or a folder. */
		public void Initialize(String dir, String fileName) throws java.io.IOException {
			setObject(decode(dir, fileName));
		}

		/** Loads dir/fileName scaled to width x height (keeping the ratio inside that box if keepRatio). */
		public void InitializeResize(String dir, String fileName, int width, int height, boolean keepRatio) throws java.io.IOException {
			Bitmap b = decode(dir, fileName);
			int w = width, h = height;
			if (keepRatio) {
				double s = Math.min((double) width / b.getWidth(), (double) height / b.getHeight());
				w = Math.max(1, (int) Math.round(b.getWidth() * s));
				h = Math.max(1, (int) Math.round(b.getHeight() * s));
			}
			setObject(Bitmap.createScaledBitmap(b, w, h, true));
		}

		private static Bitmap decode(String dir, String fileName) throws java.io.IOException {
			InputStream in = File.OpenInput(dir, fileName).getObject();
			try {
				return decodeStream(in);
			} finally {
				in.close();
			}
		}

		private static Bitmap decodeStream(InputStream in) {
			Bitmap b = BitmapFactory.decodeStream(in);
			if (b == null) throw new RuntimeException("Error loading bitmap.");
			return b;
		}

		/** Loads the bitmap from the stream (the stream is left open). */
		public void Initialize2(InputStream in) {
			setObject(decodeStream(in));
		}

		/** A new mutable, transparent ARGB bitmap. */
		public void InitializeMutable(int width, int height) {
			setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		}

		public int getWidth() {
			return getObject().getWidth();
		}

		public int getHeight() {
			return getObject().getHeight();
		}

		public int GetPixel(int x, int y) {
			return getObject().getPixel(x, y);
		}

		public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) {
			getObject().compress(format, quality, out);
		}
	}
}
