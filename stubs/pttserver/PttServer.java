/* Stand-in for the PTT server the app speaks to, written from the app's clients
 * (svc_registration, svc_status_event, cls_channel_listen), not from a real server. Replies are computed
 * from the data file ptt_data.json beside it. Listens on 127.0.0.1 only:
 *   wss://127.0.0.1:wssPort/pttclienthandler   registration (TLS, certificate ptt.p12 beside it)
 *   ws://127.0.0.1:wsPort/se_ptt               status reports (the app is told status_port = wsPort - 1)
 *   ws://127.0.0.1:listenPort(id)/listen       channel listening, one server a channel (wsPort + id, or any free port when wsPort is 0)
 * One JSON message per event: client {"event":name,"params":{...}}, server {"event":name,"params":[...]}.
 * Run: java -cp <classes, Java-WebSocket, slf4j-api, android-all> pttserver.PttServer [wssPort [wsPort [dataFile]]] */
package pttserver;

import anywheresoftware.b4a.object.B4XEncryption;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PttServer {
	public static final String DATA = "stubs/pttserver/ptt_data.json", KEYSTORE = "stubs/pttserver/ptt.p12", PASSWORD = "pttstand";
	private static final String[] CHANNEL_FIELDS = {"channel_id", "channel_name", "channel_type", "channel_protocol",
			"phone_number", "enabled", "pcm_endcoding", "pcm_mono", "pcm_samplerate", "record_sessions", "tcp_registration",
			"host", "udp_listener", "udp_speaker", "prevent_local_recording", "auto_listen", "audio_codec"};
	private static final List<Endpoint> servers = new ArrayList<>();
	private static final List<Object> reports = Collections.synchronizedList(new ArrayList<>());
	private static JSONObject data;

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 4040, args.length > 1 ? Integer.parseInt(args[1]) : 4042,
				args.length > 2 ? args[2] : DATA);
		System.out.println("PTT server stand-in: wss " + registrationPort() + ", ws " + statusPort());
	}

	public static void start(int wssPort, int wsPort) throws Exception {
		start(wssPort, wsPort, DATA);
	}

	/** Port 0 takes any free port; read the ports back with registrationPort(), statusPort(), listenPort(id). */
	public static synchronized void start(int wssPort, int wsPort, String dataFile) throws Exception {
		stop();
		reports.clear();
		data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
		open(new Endpoint(wssPort, "/pttclienthandler", 0), true);
		open(new Endpoint(wsPort, "/se_ptt", 0), false);
		JSONArray ch = data.getJSONArray("channels");
		for (int i = 0; i < ch.length(); i++) {
			int id = ch.getJSONObject(i).getInt("channel_id");
			open(new Endpoint(wsPort == 0 ? 0 : wsPort + id, "/listen", id), false);
		}
	}

	private static void open(Endpoint s, boolean tls) throws Exception {
		if (tls) {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (FileInputStream in = new FileInputStream(KEYSTORE)) {
				ks.load(in, PASSWORD.toCharArray());
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, PASSWORD.toCharArray());
			SSLContext c = SSLContext.getInstance("TLS");
			c.init(kmf.getKeyManagers(), null, null);
			s.setWebSocketFactory(new DefaultSSLWebSocketServerFactory(c));
		}
		servers.add(s);
		s.start();
		s.started.await(10, TimeUnit.SECONDS);
		if (s.failure != null) throw s.failure;
	}

	public static synchronized void stop() throws InterruptedException {
		for (Endpoint s : servers) s.stop(1000);
		servers.clear();
	}

	public static int registrationPort() {
		return servers.get(0).getPort();
	}

	/** The port of /se_ptt: the app's status_port setting is this minus one. */
	public static int statusPort() {
		return servers.get(1).getPort();
	}

	public static int listenPort(int channelId) {
		for (Endpoint s : servers) if (s.channel == channelId && channelId != 0) return s.getPort();
		return 0;
	}

	/** The status reports received, decrypted and deserialized (main._pttstat objects), oldest first. */
	public static List<Object> reports() {
		return reports;
	}

	/** Sends NewMessage ["PTT_KEY_DOWN", speaker] to the listeners of a channel; returns how many got it. */
	public static int keyDown(int channelId, String speaker) throws JSONException {
		int n = 0;
		for (Endpoint s : servers)
			if (s.channel == channelId && channelId != 0)
				for (WebSocket c : s.getConnections())
					if (c.getAttachment() != null) {
						send(c, "NewMessage", "PTT_KEY_DOWN", speaker);
						n++;
					}
		return n;
	}

	private static void handle(WebSocket conn, String message) throws JSONException {
		JSONObject m = new JSONObject(message);
		JSONObject p = m.optJSONObject("params");
		switch (m.getString("event")) {
			case "register_client": register(conn, p.getString("imei")); break;
			case "Status_Report_AES": statusReport(conn, p.getString("imei"), p.getString("report")); break;
			case "client_Credentials":
				if (device(p.getString("imei")) == null) conn.close(1008, "unknown device");
				else {
					conn.setAttachment(p.getString("imei"));
					send(conn, "NewMessage", "$credentials", "OK");
				}
				break;
			case "c_p": send(conn, "NewMessage", "PING_OK", ""); break;
			default: System.out.println("PttServer: unknown event " + m.getString("event"));
		}
	}

	private static void register(WebSocket conn, String imei) throws JSONException {
		JSONObject d = device(imei), u = d == null ? null : find("users", "account", d.getString("account"));
		if (d == null || u == null || !d.getString("status").equals("active")) {
			send(conn, "ServerRegistration", "FAILED");
			return;
		}
		if (d.getBoolean("in_use")) {
			send(conn, "ServerRegistration", "INUSE");
			return;
		}
		send(conn, "ServerRegistration", "OK");
		send(conn, "ServerPTTRegistered", d.getString("account"), d.getString("passcode"), d.getString("exit_pin"),
				d.getInt("prevent_rec"), d.getString("domain"), "127.0.0.1", statusPort() - 1, data.getInt("status_freq"));
		StringBuilder chs = new StringBuilder(), uch = new StringBuilder();
		JSONArray ids = u.getJSONArray("channels");
		for (int i = 0; i < ids.length(); i++) {
			JSONObject c = find("channels", "channel_id", ids.get(i));
			if (c == null) continue;
			chs.append('\u001e');
			for (int f = 0; f < CHANNEL_FIELDS.length; f++) {
				if (f > 0) chs.append('\t');
				chs.append(f == 10 ? listenPort(c.getInt("channel_id")) : c.get(CHANNEL_FIELDS[f]));
			}
			uch.append('\u001e').append(imei).append('\t').append(c.getInt("channel_id"));
		}
		send(conn, "ServerPTTChannels", chs.toString());
		send(conn, "ServerPTTChannelsUserDefault", String.valueOf(u.getInt("default_channel")));
		send(conn, "ServerPTTChannelsUser", uch.toString());
	}

	/** The report is Base64 of B4XEncryption (password: the device's domain) of B4XSerializator bytes. */
	private static void statusReport(WebSocket conn, String imei, String report) throws JSONException {
		try {
			byte[] b = new B4XEncryption().Decrypt(Base64.getMimeDecoder().decode(report), device(imei).getString("domain"));
			reports.add(new B4XSerializator().ConvertBytesToObject(b));
			send(conn, "ServerStatusReport", "OK");
		} catch (Exception e) {
			System.out.println("PttServer: bad status report from " + imei + ": " + e);
			send(conn, "ServerStatusReport", "FAILED");
		}
	}

	private static JSONObject device(String imei) throws JSONException {
		return find("devices", "imei", imei);
	}

	private static JSONObject find(String table, String key, Object value) throws JSONException {
		JSONArray a = data.getJSONArray(table);
		for (int i = 0; i < a.length(); i++)
			if (String.valueOf(a.getJSONObject(i).get(key)).equals(String.valueOf(value))) return a.getJSONObject(i);
		return null;
	}

	private static void send(WebSocket conn, String event, Object... params) throws JSONException {
		JSONArray a = new JSONArray();
		for (Object o : params) a.put(o);
		conn.send(new JSONObject().put("event", event).put("params", a).toString());
	}

	/** One listening socket: the path it serves and, for /listen, its channel. */
	private static class Endpoint extends WebSocketServer {
		private final String path;
		private final int channel;
		private final CountDownLatch started = new CountDownLatch(1);
		private Exception failure;

		Endpoint(int port, String path, int channel) {
			super(new InetSocketAddress("127.0.0.1", port));
			this.path = path;
			this.channel = channel;
			setReuseAddr(true);
		}

		@Override
		public void onStart() {
			started.countDown();
		}

		@Override
		public void onOpen(WebSocket conn, ClientHandshake handshake) {
			try {
				if (!path.equals(handshake.getResourceDescriptor())) conn.close(1008, "unknown endpoint");
				else send(conn, "ServerReady", "READY");
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}

		@Override
		public void onMessage(WebSocket conn, String message) {
			try {
				handle(conn, message);
			} catch (Exception e) {
				System.out.println("PttServer: " + e + " on " + message);
			}
		}

		@Override
		public void onClose(WebSocket conn, int code, String reason, boolean remote) {
		}

		@Override
		public void onError(WebSocket conn, Exception ex) {
			if (conn == null) {
				failure = ex;
				started.countDown();
			} else System.out.println("PttServer: " + ex);
		}
	}
}
