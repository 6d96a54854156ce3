// Stand-in for the Encryption library's CipherWrapper (anywheresoftware.b4a.agraham.encryption.CipherWrapper)
// and its nested KeyGenerator / Mac / MessageDigest wrappers, written from their callers; over javax.crypto and java.security.
package anywheresoftware.b4a.agraham.encryption;

import java.security.Key;
import java.security.MessageDigest;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CipherWrapper {

	public static class KeyGeneratorWrapper {
		private String algorithm;
		private Key key;

		/** Algorithm such as "HMACMD5"; checked against the installed providers. */
		public void Initialize(String algorithm) throws Exception {
			KeyGenerator.getInstance(algorithm);
			this.algorithm = algorithm;
		}

		/** Makes the key from raw bytes for the algorithm given to Initialize. */
		public void KeyFromBytes(byte[] bytes) {
			if (algorithm == null) throw new IllegalStateException("KeyGenerator not initialized");
			key = new SecretKeySpec(bytes, algorithm);
		}

		public Key getKey() {
			return key;
		}
	}

	public static class MacWrapper {
		private Mac mac;

		public void Initialise(String algorithm, Key key) throws Exception {
			mac = Mac.getInstance(algorithm);
			// The key's own algorithm name may differ (e.g. an HMACMD5 key used for HMACSHA256): keep only its bytes.
			mac.init(new SecretKeySpec(key.getEncoded(), algorithm));
		}

		public void Update(byte[] data) {
			mac.update(data);
		}

		public byte[] Sign() {
			return mac.doFinal();
		}
	}

	public static class MessageDigestWrapper {
		public byte[] GetMessageDigest(byte[] data, String algorithm) throws Exception {
			return MessageDigest.getInstance(algorithm).digest(data);
		}
	}
}
