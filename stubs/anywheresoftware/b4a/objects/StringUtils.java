/* Stand-in for the B4A runtime's StringUtils (written from this app's callers, not the real library). */
package anywheresoftware.b4a.objects;

import android.util.Base64;

/** Base64 conversion. */
public class StringUtils {
	public String EncodeBase64(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public byte[] DecodeBase64(String data) {
		return Base64.decode(data, Base64.DEFAULT);
	}
}
