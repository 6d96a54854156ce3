// Stand-in for the ZCS terminal SDK's PrnTextFont (com.fentavel.sdk.print.PrnTextFont), written from the callers in com.fentavel.zcssdkdemo.
package com.fentavel.sdk.print;

public enum PrnTextFont {
	DEFAULT, MONOSPACE
}
