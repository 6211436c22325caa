/* Stand-in for the B4A ByteConverter library (written from this app's callers, not the real library). */
package anywheresoftware.b4a.agraham.byteconverter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Converts between shorts and bytes in the chosen byte order (big endian unless set), and bytes to hex. */
public class ByteConverter {
    private ByteOrder order = ByteOrder.BIG_ENDIAN;

    public void setLittleEndian(boolean little) { order = little ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN; }

    public byte[] ShortsToBytes(short[] shorts) {
        ByteBuffer b = ByteBuffer.allocate(shorts.length * 2).order(order);
        b.asShortBuffer().put(shorts);
        return b.array();
    }

    /** Upper-case hex, two digits a byte. */
    public String HexFromBytes(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte x : bytes) sb.append(String.format("%02X", x & 0xff));
        return sb.toString();
    }
}
