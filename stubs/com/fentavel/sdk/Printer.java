// Stand-in for the ZCS terminal SDK's Printer (com.fentavel.sdk.Printer), written from the callers in com.fentavel.zcssdkdemo.
// A plain device stand-in: setPrintAppend* queue items, setPrintStart "prints" them into the static lists below
// (which a test can read), openPrnCutter records a cut. status is what the printer reports (0 = ready; the wrapper
// knows -1403, -1405, -1406 ...); a test may set it.
package com.fentavel.sdk;

import android.graphics.Bitmap;
import android.text.Layout;
import com.fentavel.sdk.print.PrnStrFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Printer {
	/** Everything printed, in order: each appended string as given, "[QR <content>]", "[BITMAP wxh]", "[CUT]". */
	public static final List<String> printed = Collections.synchronizedList(new ArrayList<>());
	/** The format of each entry of printed (null for QR codes, bitmaps and cuts). */
	public static final List<PrnStrFormat> printedFormats = Collections.synchronizedList(new ArrayList<>());
	public static final List<String> qrCodes = Collections.synchronizedList(new ArrayList<>());
	public static final List<Bitmap> bitmaps = Collections.synchronizedList(new ArrayList<>());
	public static volatile int cuts = 0;
	public static volatile int status = 0;
	public static volatile boolean cutter = true;

	private final List<Object[]> pending = new ArrayList<>();

	public int getPrinterStatus() {
		return status;
	}

	/** The SDK's own spelling. */
	public boolean isSuppoerCutter() {
		return cutter;
	}

	public synchronized int setPrintAppendString(String text, PrnStrFormat format) {
		pending.add(new Object[] {text, format});
		return 0;
	}

	public synchronized int setPrintAppendQRCode(String content, int width, int height, Layout.Alignment align) {
		pending.add(new Object[] {"[QR " + content + "]", null, content});
		return 0;
	}

	public synchronized int setPrintAppendBitmap(Bitmap bitmap, Layout.Alignment align) {
		String d = bitmap == null ? "[BITMAP null]" : "[BITMAP " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]";
		pending.add(new Object[] {d, null, bitmap});
		return 0;
	}

	/** Prints the queued items; with a non-zero status nothing is printed, the queue is dropped and the status returned. */
	public synchronized int setPrintStart() {
		int s = status;
		if (s == 0) {
			for (Object[] item : pending) {
				printed.add((String) item[0]);
				printedFormats.add((PrnStrFormat) item[1]);
				if (item.length > 2 && item[2] instanceof String) qrCodes.add((String) item[2]);
				else if (item.length > 2) bitmaps.add((Bitmap) item[2]);
			}
		}
		pending.clear();
		return s;
	}

	public synchronized int openPrnCutter(byte mode) {
		if (!cutter) return -1;
		printed.add("[CUT]");
		printedFormats.add(null);
		cuts++;
		return 0;
	}
}
