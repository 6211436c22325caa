/* Stand-in for the B4A runtime's Socket wrapper (written from this app's callers, not the real library). */
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/** A TCP client; Connect works in the background and raises <prefix>_Connected(success). */
public class SocketWrapper {
    private String prefix;
    private volatile Socket socket;

    public void Initialize(String eventName) {
        prefix = eventName.toLowerCase(java.util.Locale.ROOT);
        socket = new Socket();
    }
    public boolean IsInitialized() { return socket != null; }

    public void Connect(final BA ba, final String host, final int port, final int timeoutMs) {
        final Socket s = new Socket(); // a socket that failed or closed cannot connect again
        socket = s;
        new Thread(() -> {
            boolean ok = false;
            try {
                s.connect(new InetSocketAddress(host, port), timeoutMs);
                ok = true;
            } catch (Exception e) {
                ba.setLastException(e);
            }
            ba.raiseEventFromDifferentThread(SocketWrapper.this, null, 0, prefix + "_connected", false, new Object[]{ok});
        }).start();
    }

    public boolean getConnected() { Socket s = socket; return s != null && s.isConnected() && !s.isClosed(); }
    public InputStream getInputStream() throws IOException { return socket.getInputStream(); }
    public OutputStream getOutputStream() throws IOException { return socket.getOutputStream(); }
    /** Closes the socket; the wrapper must be initialized again before the next Connect. */
    public void Close() throws IOException {
        Socket s = socket;
        socket = null;
        if (s != null) s.close();
    }

    /** A listening TCP socket on a port; the app opens one only to read the device's Wi-Fi address. */
    public static class ServerSocketWrapper {
        private java.net.ServerSocket server;

        public void Initialize(BA ba, int port, String eventName) throws IOException {
            server = new java.net.ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(port));
        }
        /** The Wi-Fi interface's IPv4 address, 127.0.0.1 when Wi-Fi has none. */
        @SuppressWarnings("deprecation")
        public String GetMyWifiIP() {
            android.net.wifi.WifiManager w = (android.net.wifi.WifiManager) BA.applicationContext.getSystemService(android.content.Context.WIFI_SERVICE);
            int ip = w == null ? 0 : w.getConnectionInfo().getIpAddress();
            if (ip == 0) return "127.0.0.1";
            return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >>> 24);
        }
        public void Close() throws IOException { if (server != null) server.close(); server = null; }
    }
}
