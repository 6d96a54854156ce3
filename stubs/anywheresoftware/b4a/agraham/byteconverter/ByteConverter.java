// Stand-in for the ByteConverter library (anywheresoftware.b4a.agraham.byteconverter.ByteConverter), written from its callers.
package anywheresoftware.b4a.agraham.byteconverter;

import java.nio.charset.Charset;

public class ByteConverter {
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	/** Copies count elements between two arrays of the same kind (byte[], String[] ...). */
	public void ArrayCopy(Object src, int srcOffset, Object dest, int destOffset, int count) {
		System.arraycopy(src, srcOffset, dest, destOffset, count);
	}

	/** Upper-case hex, two digits per byte, no separators. */
	public String HexFromBytes(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(HEX[(b >> 4) & 0xF]).append(HEX[b & 0xF]);
		}
		return sb.toString();
	}

	/** Reads pairs of hex digits; whitespace between them (as in "1B 74 07") is skipped. */
	public byte[] HexToBytes(String hex) {
		String s = hex.replaceAll("\\s", "");
		if (s.length() % 2 != 0) throw new IllegalArgumentException("Odd number of hex digits: " + hex);
		byte[] out = new byte[s.length() / 2];
		for (int i = 0; i < out.length; i++) {
			int hi = Character.digit(s.charAt(2 * i), 16), lo = Character.digit(s.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0) throw new IllegalArgumentException("Not a hex string: " + hex);
			out[i] = (byte) ((hi << 4) | lo);
		}
		return out;
	}

	public byte[] StringToBytes(String s, String encoding) {
		return s.getBytes(Charset.forName(encoding));
	}
}
