// Stand-in for the B4A StringUtils library (anywheresoftware.b4a.objects.StringUtils), written from its callers.
package anywheresoftware.b4a.objects;

public class StringUtils {
	/** Standard Base64, one line, with padding. */
	public String EncodeBase64(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	/** Standard Base64; line breaks and other non-alphabet characters are skipped. */
	public byte[] DecodeBase64(String s) {
		return java.util.Base64.getMimeDecoder().decode(s);
	}
}
