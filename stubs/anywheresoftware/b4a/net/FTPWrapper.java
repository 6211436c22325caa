/* Stand-in for the B4A runtime's FTP library (written from this app's callers, not the real library); the work is done by commons-net. */
package anywheresoftware.b4a.net;

import anywheresoftware.b4a.BA;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.FTPSClient;

/**
 * An FTP client (plain, implicit TLS or explicit TLS) whose transfers run one after another on a
 * background thread. UploadFile returns a task object and raises
 * <prefix>_UploadCompleted(ServerPath, Success) with that task as sender.
 */
public class FTPWrapper {
    private String prefix, host, user, password;
    private int port;
    private boolean passive, useSSL, useSSLExplicit;
    private FTPClient client;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public void Initialize(BA ba, String eventName, String host, int port, String user, String password) {
        this.prefix = eventName.toLowerCase(java.util.Locale.ROOT);
        this.host = host;
        this.port = port;
        this.user = user;
        this.password = password;
    }
    public void setPassiveMode(boolean b) { passive = b; }
    public void setUseSSL(boolean b) { useSSL = b; }
    public void setUseSSLExplicit(boolean b) { useSSLExplicit = b; }

    /** Connects and logs in on first use (worker thread only). */
    private FTPClient connected() throws Exception {
        if (client != null && client.isConnected()) return client;
        FTPClient c = useSSL || useSSLExplicit ? new FTPSClient(useSSL) : new FTPClient();
        c.connect(host, port);
        if (!FTPReply.isPositiveCompletion(c.getReplyCode())) throw new java.io.IOException("FTP connect: " + c.getReplyString());
        if (!c.login(user, password)) throw new java.io.IOException("FTP login: " + c.getReplyString());
        if (c instanceof FTPSClient) {
            ((FTPSClient) c).execPBSZ(0);
            ((FTPSClient) c).execPROT("P");
        }
        if (passive) c.enterLocalPassiveMode();
        client = c;
        return c;
    }

    public Object UploadFile(final BA ba, final String dir, final String file, final boolean asciiFile, final String serverPath) {
        final Object task = new Object();
        worker.execute(() -> {
            boolean ok = false;
            try (InputStream in = new FileInputStream(new java.io.File(dir, file))) {
                FTPClient c = connected();
                c.setFileType(asciiFile ? FTP.ASCII_FILE_TYPE : FTP.BINARY_FILE_TYPE);
                ok = c.storeFile(serverPath, in);
                if (!ok) throw new java.io.IOException("FTP upload: " + c.getReplyString());
            } catch (Exception e) {
                ba.setLastException(e);
            }
            ba.raiseEventFromDifferentThread(task, null, 0, prefix + "_uploadcompleted", false, new Object[]{serverPath, ok});
        });
        return task;
    }

    /** Logs out and disconnects after any pending transfer. */
    public void Close() {
        worker.execute(() -> {
            try {
                if (client != null && client.isConnected()) {
                    client.logout();
                    client.disconnect();
                }
            } catch (Exception ignored) {
            }
            client = null;
        });
        worker.shutdown();
    }

    /** A trust manager the caller may create; this app never installs one, so the JVM's default trust applies. */
    public static class CustomTrustManager {
    }
}
