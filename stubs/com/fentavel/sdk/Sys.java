// Stand-in for the ZCS terminal SDK's Sys (com.fentavel.sdk.Sys), written from the callers in com.fentavel.zcssdkdemo.
// Keeps what is shown on the customer LCD in a static list a test can read.
package com.fentavel.sdk;

import android.graphics.Bitmap;
import java.util.Collections;
import java.util.List;

public class Sys {
	/** Every bitmap sent to the LCD, oldest first. */
	public static final List<Bitmap> lcd = Collections.synchronizedList(new java.util.ArrayList<>());
	/** Result of sdkInit (0 = success); a test may set another SDK code. */
	public static volatile int initResult = 0;
	public static volatile boolean poweredOn = true;

	public int sdkInit() {
		return poweredOn ? initResult : -1;
	}

	public int sysPowerOn() {
		poweredOn = true;
		return 0;
	}

	public int showBitmapOnLcd(Bitmap bitmap, boolean reverse) {
		lcd.add(bitmap);
		return 0;
	}
}
