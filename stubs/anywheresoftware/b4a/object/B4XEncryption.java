// Stand-in for the B4XEncryption library (anywheresoftware.b4a.object.B4XEncryption), written from its callers.
// Own scheme (not compatible with the original library's output):
//   out = salt(16) | iv(16) | AES-128-CBC/PKCS5(data) | HMAC-SHA256(salt|iv|ciphertext)(32)
// with the AES key and the HMAC key both derived from the password by PBKDF2-HMAC-SHA256 over the salt.
package anywheresoftware.b4a.object;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class B4XEncryption {
	private static final int SALT = 16, IV = 16, TAG = 32, ITERATIONS = 10000;
	private static final SecureRandom RANDOM = new SecureRandom();

	public byte[] Encrypt(byte[] data, String password) throws GeneralSecurityException {
		byte[] salt = new byte[SALT], iv = new byte[IV];
		RANDOM.nextBytes(salt);
		RANDOM.nextBytes(iv);
		byte[][] keys = deriveKeys(password, salt);
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keys[0], "AES"), new IvParameterSpec(iv));
		byte[] ct = c.doFinal(data);
		byte[] out = new byte[SALT + IV + ct.length + TAG];
		System.arraycopy(salt, 0, out, 0, SALT);
		System.arraycopy(iv, 0, out, SALT, IV);
		System.arraycopy(ct, 0, out, SALT + IV, ct.length);
		byte[] tag = mac(keys[1], out, SALT + IV + ct.length);
		System.arraycopy(tag, 0, out, SALT + IV + ct.length, TAG);
		return out;
	}

	/** Throws GeneralSecurityException when the data was not made by Encrypt with this password. */
	public byte[] Decrypt(byte[] data, String password) throws GeneralSecurityException {
		if (data == null || data.length < SALT + IV + 16 + TAG) throw new GeneralSecurityException("Encrypted data too short");
		byte[] salt = Arrays.copyOfRange(data, 0, SALT);
		byte[][] keys = deriveKeys(password, salt);
		int body = data.length - TAG;
		byte[] tag = mac(keys[1], data, body);
		if (!MessageDigest.isEqual(tag, Arrays.copyOfRange(data, body, data.length)))
			throw new GeneralSecurityException("Wrong password or corrupted data");
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keys[0], "AES"), new IvParameterSpec(data, SALT, IV));
		return c.doFinal(data, SALT + IV, body - SALT - IV);
	}

	private static byte[][] deriveKeys(String password, byte[] salt) throws GeneralSecurityException {
		PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, 256);
		byte[] k = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
		spec.clearPassword();
		return new byte[][] {Arrays.copyOfRange(k, 0, 16), Arrays.copyOfRange(k, 16, 32)};
	}

	private static byte[] mac(byte[] key, byte[] data, int len) throws GeneralSecurityException {
		Mac m = Mac.getInstance("HmacSHA256");
		m.init(new SecretKeySpec(key, "HmacSHA256"));
		m.update(data, 0, len);
		return m.doFinal();
	}
}
