// Stand-in for the ZCS terminal SDK's PrnTextStyle (com.fentavel.sdk.print.PrnTextStyle), written from the callers in com.fentavel.zcssdkdemo.
package com.fentavel.sdk.print;

public enum PrnTextStyle {
	NORMAL, BOLD, ITALIC, BOLD_ITALIC
}
