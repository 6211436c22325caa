/* Stand-in for the B4A runtime's B4XEncryption (written from this app's callers, not the real library).
 * AES-128/CBC/PKCS5; key = PBKDF2WithHmacSHA1(password, random salt); output = salt(8) + iv(16) + cipher text. */
package anywheresoftware.b4a.object;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class B4XEncryption {
	private static final int SALT = 8, IV = 16;

	public byte[] Encrypt(byte[] data, String password) throws GeneralSecurityException {
		byte[] salt = new byte[SALT], iv = new byte[IV];
		SecureRandom r = new SecureRandom();
		r.nextBytes(salt);
		r.nextBytes(iv);
		byte[] c = cipher(Cipher.ENCRYPT_MODE, password, salt, iv).doFinal(data);
		byte[] out = new byte[SALT + IV + c.length];
		System.arraycopy(salt, 0, out, 0, SALT);
		System.arraycopy(iv, 0, out, SALT, IV);
		System.arraycopy(c, 0, out, SALT + IV, c.length);
		return out;
	}

	public byte[] Decrypt(byte[] data, String password) throws GeneralSecurityException {
		return cipher(Cipher.DECRYPT_MODE, password, Arrays.copyOfRange(data, 0, SALT),
				Arrays.copyOfRange(data, SALT, SALT + IV)).doFinal(data, SALT + IV, data.length - SALT - IV);
	}

	private static Cipher cipher(int mode, String password, byte[] salt, byte[] iv) throws GeneralSecurityException {
		byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
				.generateSecret(new PBEKeySpec(password.toCharArray(), salt, 1024, 128)).getEncoded();
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		return c;
	}
}
