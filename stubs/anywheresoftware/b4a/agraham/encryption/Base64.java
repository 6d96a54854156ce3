// Stand-in for the Encryption library's Base64 (anywheresoftware.b4a.agraham.encryption.Base64), written from its callers.
package anywheresoftware.b4a.agraham.encryption;

import java.nio.charset.Charset;

public class Base64 {
	/** Base64 of the string's bytes in the given encoding (e.g. "UTF8"). */
	public String EncodeStoS(String s, String encoding) {
		return java.util.Base64.getEncoder().encodeToString(s.getBytes(Charset.forName(encoding)));
	}
}
