// Stand-in for the ZCS terminal SDK's PrnStrFormat (com.fentavel.sdk.print.PrnStrFormat), written from the callers in com.fentavel.zcssdkdemo.
package com.fentavel.sdk.print;

import android.text.Layout;

public class PrnStrFormat {
	private int textSize = 24;
	private Layout.Alignment ali = Layout.Alignment.ALIGN_NORMAL;
	private PrnTextFont font = PrnTextFont.DEFAULT;
	private boolean underline;
	private float letterSpacing = 0f;
	private float lineSpacing = 1f;
	private float textScaleX = 1f;

	public int getTextSize() { return textSize; }
	public void setTextSize(int textSize) { this.textSize = textSize; }
	public Layout.Alignment getAli() { return ali; }
	public void setAli(Layout.Alignment ali) { this.ali = ali; }
	/** The stand-in prints plain text: the style is not kept. */
	public void setStyle(PrnTextStyle style) { }
	public PrnTextFont getFont() { return font; }
	public void setFont(PrnTextFont font) { this.font = font; }
	public boolean isUnderline() { return underline; }
	public void setUnderline(boolean underline) { this.underline = underline; }
	public float getLetterSpacing() { return letterSpacing; }
	/** Line spacing multiplier. */
	public float getLineSpacing() { return lineSpacing; }
	public float getTextScaleX() { return textScaleX; }

}
