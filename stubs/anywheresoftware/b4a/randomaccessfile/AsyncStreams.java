/* Stand-in for the B4A runtime's AsyncStreams (written from this app's callers, not the real library). */
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads a stream on its own thread and writes on another. Raises, on the main thread,
 * <prefix>_NewData(bytes) for each chunk read, <prefix>_Terminated when the input ends and
 * <prefix>_Error (LastException set) when reading or writing fails.
 */
public class AsyncStreams {
    private BA ba;
    private String prefix;
    private InputStream in;
    private OutputStream out;
    private ExecutorService writer;
    private volatile boolean open;

    public void Initialize(BA ba, InputStream in, OutputStream out, String eventName) {
        this.ba = ba;
        this.prefix = eventName.toLowerCase(java.util.Locale.ROOT);
        this.in = in;
        this.out = out;
        open = true;
        writer = Executors.newSingleThreadExecutor();
        if (in != null) {
            Thread t = new Thread(this::readLoop, "AsyncStreams-" + prefix);
            t.setDaemon(true);
            t.start();
        }
    }

    public boolean IsInitialized() { return open; }

    private void raise(String ev, Object[] args) {
        ba.raiseEventFromDifferentThread(this, null, 0, prefix + ev, false, args);
    }

    private void fail(Exception e) {
        if (!open) return;
        ba.setLastException(e);
        Close();
        raise("_error", new Object[0]);
    }

    private void readLoop() {
        byte[] buf = new byte[8192];
        try {
            int n;
            while ((n = in.read(buf)) != -1) {
                if (n > 0) raise("_newdata", new Object[]{java.util.Arrays.copyOf(buf, n)});
            }
            if (open) {
                Close();
                raise("_terminated", new Object[0]);
            }
        } catch (IOException e) {
            fail(e);
        }
    }

    /** Queues the bytes for writing; false when the streams are closed. */
    public boolean Write(byte[] data) {
        if (!open || out == null) return false;
        final byte[] copy = data.clone();
        writer.execute(() -> {
            try {
                out.write(copy);
                out.flush();
            } catch (IOException e) {
                fail(e);
            }
        });
        return true;
    }

    public void Close() {
        if (!open) return;
        open = false;
        writer.shutdown();
        try { if (in != null) in.close(); } catch (IOException ignored) { }
        try { if (out != null) out.close(); } catch (IOException ignored) { }
    }
}
