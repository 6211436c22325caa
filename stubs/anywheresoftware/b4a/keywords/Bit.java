/* Stand-in for the B4A runtime's keywords.Bit (written from this app's callers, not the real library). */
package anywheresoftware.b4a.keywords;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** The Bit keyword: bitwise operators on ints. */
public class Bit {
	public static int And(int a, int b) {
		return a & b;
	}

	public static int Or(int a, int b) {
		return a | b;
	}

	public static int ShiftLeft(int n, int shift) {
		return n << shift;
	}

	public static int UnsignedShiftRight(int n, int shift) {
		return n >>> shift;
	}

	/** Reads the stream to its end and closes it. */
	public static byte[] InputStreamToBytes(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;)
			out.write(b, 0, n);
		in.close();
		return out.toByteArray();
	}
}
