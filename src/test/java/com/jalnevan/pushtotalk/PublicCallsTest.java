/*
 * Creates the app's helper classes as their callers would: construct, initialize with a BA, then
 * call their subs, all after Host has started the app. The tests cover the last-ten-speakers store
 * across the database and the files dir, and the overlay permission request, which is a resumable
 * sub finished through the main looper. They also cover the designer view and panel colouring, a
 * TCP socket wrapper against a local ServerSocket with events delivered to a Sink class, key
 * generation, and battery readings from sticky broadcasts. Shared state such as
 * starter._appsettingsstate and main._database is set and read directly between calls.
 */
package com.jalnevan.pushtotalk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowSettings;

/** The classes the app does not call, called as their callers would, after the app's start. */
@RunWith(ProcessRunner.class)
public class PublicCallsTest {
	/**
	 * run(1000) gives the app a second of start-up, so processBA, the database and the settings
	 * store exist before any class is initialized.
	 */
	private static Host start() {
		Host host = new Host();
		host.launch();
		host.run(1000);
		return host;
	}

	/**
	 * The buffer holds bytes zero bytes, and store_speaker judges the half-second rule by this
	 * length, so the test stores 8000 and 16000 bytes but not 7999.
	 */
	private static main._mlast10event event(int id, long ts, String name, int bytes) throws Exception {
		main._mlast10event e = new main._mlast10event();
		e.Initialize();
		e.event_id = id;
		e.timestamp = ts;
		e.channel_id = 7;
		e.speaker_name = name;
		e.audio_buffer.InitializeToBytesArray(bytes);
		e.audio_buffer.WriteBytes(new byte[bytes], 0, bytes);
		return e;
	}

	/**
	 * where is pasted into the SQL as it is; the count comes back as text from the single cell and
	 * is parsed.
	 */
	private static int rows(String table, String where) {
		return Integer.parseInt(main._database.ExecQuerySingleResult2("SELECT count(*) FROM " + table + " WHERE " + where, null));
	}

	@Test
	public void last10SpeakersStoreArchiveAndList() throws Exception {
		Host host = start();
		File dir = host.app.getFilesDir();
		cls_last10speakers l = new cls_last10speakers();
		l._initialize(main.processBA);
		// Both prevent flags are cleared, so the first event is stored with its audio.
		starter._appsettingsstate.currentChannel.prevent_local_recording = 0;
		starter._appsettingsstate.prevent_active_talker_record = 0;
		// Starting at 10 shows the write slot wrapping on the next store.
		starter._appsettingsstate.last10NextWrite = 10;
		l._store_speaker(event(1, 1000, "O'Brien", 16000));
		assertEquals("O'Brien", main._database.ExecQuerySingleResult2("SELECT speaker_name FROM ptt_last10_speakers WHERE event_id = 1", null));
		// The audio file is named by event_id and holds the whole buffer.
		assertEquals(16000, new File(dir, "1").length());
		assertEquals(1, starter._appsettingsstate.last10NextWrite); // the write slot wraps from 10 to 1, and is kept
		assertEquals("1", mod_settings.keyValueStore._getnumbertext("last10NextWrite"));
		l._store_speaker(event(2, 2000, "Ann", 7999)); // under half a second: not stored
		assertEquals(0, rows("ptt_last10_speakers", "event_id = 2"));
		starter._appsettingsstate.prevent_active_talker_record = 1; // the row is kept, the audio is not
		l._store_speaker(event(3, 3000, "Bea", 8000));
		// Cy is stored after Bea but with an earlier timestamp, so the newest-first list below
		// puts Bea before Cy.
		l._store_speaker(event(4, 2500, "Cy", 8000));
		assertEquals(1, rows("ptt_last10_speakers", "event_id = 3"));
		assertFalse(new File(dir, "3").exists());
		// An id with no row gives null.
		assertNull(l.getBuffer(99));
		assertEquals(16000, l.getBuffer(1).length); // from the file named by event_id
		assertNull(l.getBuffer(3)); // a row kept without its audio
		// archive: the row and a copy of the audio under the timestamp, removed together
		main._mlast10event first = event(1, 1000, "O'Brien", 16000);
		// This reuses event 1's data; the archive copy is keyed by timestamp 1000, apart from the
		// file "1".
		l._store_speaker_archive(first);
		assertEquals("O'Brien", main._database.ExecQuerySingleResult2("SELECT speaker_name FROM ptt_last10_speakers_archive WHERE timestamp = 1000", null));
		assertEquals(16000, new File(dir, "1000").length());
		l._remove_speaker_archive(first);
		assertEquals(0, rows("ptt_last10_speakers_archive", "timestamp = 1000"));
		assertFalse(new File(dir, "1000").exists());
		// the last N, newest first, as "h:mm:ss a: name"; the process-wide time format is put back
		String fmt = DateTime.getTimeFormat();
		// With rows 1, 3 and 4 stored, the two newest by timestamp are 3000 (Bea) and 2500 (Cy).
		List last = l._getlastnspeakers(2);
		assertEquals(2, last.getSize());
		// The message shows the actual entry if the pattern fails.
		assertTrue(String.valueOf(last.Get(0)), String.valueOf(last.Get(0)).matches("\\d{1,2}:\\d\\d:\\d\\d [AP]M: Bea"));
		assertTrue(String.valueOf(last.Get(1)).endsWith(": Cy"));
		assertEquals(fmt, DateTime.getTimeFormat());
	}

	@Test
	public void overlayPermissionIsAskedForAndAnswered() throws Exception {
		start();
		main m = main.mostCurrent;
		cls_request_drawover_persmission p = new cls_request_drawover_persmission();
		p._initialize(m.activityBA);
		// Already granted: the sub completes with True and starts no activity.
		ShadowSettings.setCanDrawOverlays(true);
		assertEquals(Boolean.TRUE, answer(p));
		assertNull(shadowOf(m).getNextStartedActivity()); // granted already: no settings screen
		ShadowSettings.setCanDrawOverlays(false);
		Object[] got = new Object[1];
		// got stays empty until the sub resumes after the result below.
		waitFor(p.requestOverlayPermission(), got);
		// The request is started for a result with the overlay settings action and a package: URI
		// for the app.
		Intent asked = shadowOf(m).getNextStartedActivityForResult().intent;
		assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", asked.getAction());
		assertEquals("package:" + m.getPackageName(), asked.getDataString());
		ShadowSettings.setCanDrawOverlays(true); // the user allows it on the settings screen, then comes back
		// The answer comes out True even though the result code is RESULT_CANCELED, so it follows
		// the permission state at return, not the code.
		shadowOf(m).receiveResult(asked, Activity.RESULT_CANCELED, null);
		// Draining the looper delivers the completion to the callback in waitFor.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(Boolean.TRUE, got[0]);
	}

	private static Object answer(cls_request_drawover_persmission p) throws Exception {
		// The main looper is drained after asking, so a sub that completes at once has already
		// delivered its result.
		Object[] got = new Object[1];
		waitFor(p.requestOverlayPermission(), got);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return got[0];
	}

	/** Wait For (rs) Complete (result), as a caller writes it. */
	private static void waitFor(Common.ResumableSubWrapper rs, final Object[] got) {
		// Listens for the sub's "complete" event on processBA and keeps result[0], its return
		// value; nothing blocks here, so callers must drain the looper before reading got.
		Common.WaitFor("complete", main.processBA, new BA.ResumableSub() {
			@Override
			public void resume(BA ba, Object[] result) {
				got[0] = result[0];
			}
		}, rs.getObject());
	}

	@Test
	public void madeWithLoveFillsItsPanelAndFlashColoursOne() throws Exception {
		start();
		main m = main.mostCurrent;
		FrameLayout base = new FrameLayout(m);
		// The base gets fixed 300×80 params and a tag, which designercreateview is expected to
		// take over.
		base.setLayoutParams(new FrameLayout.LayoutParams(300, 80));
		base.setTag("designer");
		TextView label = new TextView(m);
		madewithlove v = new madewithlove();
		v._initialize(m.activityBA, m, "");
		Map props = new Map();
		props.Initialize();
		// The plain TextView is wrapped as a LabelWrapper, as the designer would pass it, along
		// with an empty props map.
		v._designercreateview(base, (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), label), props);
		// The view stores itself in the base's tag, keeps the old tag in _tag, and adds the label
		// as the base's first child.
		assertSame(v, base.getTag());
		assertEquals("designer", v._tag);
		assertSame(label, base.getChildAt(0));
		assertEquals("Made with \uf004 in B4X", label.getText().toString());
		Spanned text = (Spanned) label.getText();
		// Only the first colour span is checked; "Made with " is 10 characters, so the span from
		// 10 to 11 covers just the heart.
		ForegroundColorSpan red = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
		assertEquals(0xFFFF0000, red.getForegroundColor());
		assertEquals(10, text.getSpanStart(red));
		assertEquals(11, text.getSpanEnd(red));
		assertNotSame(Typeface.DEFAULT, text.getSpans(10, 11, TypefaceSpan.class)[0].getTypeface()); // the heart is FontAwesome's
		assertEquals(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, label.getGravity());
		// The label takes the base's width, and base_resize then sets both of its dimensions from
		// the arguments.
		assertEquals(300, label.getLayoutParams().width);
		v._base_resize(400, 100);
		assertEquals(400, label.getLayoutParams().width);
		assertEquals(100, label.getLayoutParams().height);
		cls_flash f = new cls_flash();
		f._initialize(m.activityBA);
		// The panel is wrapped around the same base, and the colour becomes its background
		// drawable.
		f._set_panel_color((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), base), 0x80FF0000);
		assertEquals(0x80FF0000, ((ColorDrawable) base.getBackground()).getColor());
	}

	/** A class that gets cls_sockets' events, as a caller module would. */
	public static class Sink extends B4AClass.ImplB4AClass {
		/**
		 * A thread-safe list, so the test thread can read it while socket events are added.
		 */
		final java.util.List<String> events = new CopyOnWriteArrayList<>();

		Sink() {
			// The sink gets its own BA under processBA, and loadHtSubs registers the _ methods
			// below so that events raised with prefix "tcp" reach them by name.
			ba = new BA(main.processBA, this, null, "Sink");
			ba.loadHtSubs(Sink.class);
		}

		public void _tcp_connected(boolean ok) {
			events.add("connected " + ok);
		}

		public void _tcp_dataarrival(String s) {
			events.add("data " + s);
		}

		public void _tcp_closed() {
			events.add("closed");
		}

		public void _tcp_failure(String msg) {
			events.add("failure");
		}

		public void _tcp_streamerror(String msg) {
			events.add("streamerror");
		}
	}

	private static cls_sockets socket(Sink sink, int port) throws Exception {
		// Each socket raises its events on the given sink with prefix "tcp" and connects to
		// localhost with a 2000 ms timeout.
		cls_sockets s = new cls_sockets();
		s._initialize(main.processBA, sink, "tcp");
		s._ws_connect("127.0.0.1", port, 2000);
		return s;
	}

	@Test
	public void socketConnectsSendsReceivesClosesAndFails() throws Exception {
		Host host = start();
		Sink sink = new Sink(), sink2 = new Sink(), sink3 = new Sink();
		// Port 0 picks a free port, and a backlog of 2 lets the second socket connect while the
		// first is still open.
		try (ServerSocket server = new ServerSocket(0, 2, java.net.InetAddress.getByName("127.0.0.1"))) {
			cls_sockets s = socket(sink, server.getLocalPort());
			Socket peer = server.accept();
			// until runs the app until the condition holds or 3000 ms pass.
			assertTrue(host.until(() -> sink.events.contains("connected true"), 3000));
			s._ws_senddata("hello");
			InputStream in = peer.getInputStream();
			byte[] b = new byte[5];
			// read may return fewer bytes than asked for, so the loop reads until all five have
			// arrived.
			for (int n = 0; n < 5;)
				n += in.read(b, n, 5 - n);
			assertEquals("hello", new String(b, StandardCharsets.US_ASCII));
			OutputStream out = peer.getOutputStream();
			out.write("world".getBytes(StandardCharsets.US_ASCII));
			out.flush();
			assertTrue(host.until(() -> sink.events.contains("data world"), 3000));
			// Closing raises the closed event at once, so the assertions below do not wait.
			s._ws_close();
			assertFalse(s._ws_isconnected());
			assertEquals(-1, in.read()); // the peer sees the close
			assertTrue(sink.events.contains("closed"));
			peer.close();
			// A second socket on the same server, whose accepted end is closed at once.
			socket(sink2, server.getLocalPort()); // the peer closing ends the stream: heard as closed too
			server.accept().close();
			assertTrue(host.until(() -> sink2.events.contains("closed"), 3000));
			assertEquals("connected true", sink2.events.get(0));
			assertFalse(sink.events.toString(), sink.events.contains("streamerror")); // the close ended its streams first
		}
		int free;
		// Binds a free port and releases it, so nothing is listening there afterwards.
		try (ServerSocket probe = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
			free = probe.getLocalPort();
		}
		socket(sink3, free); // nothing listens: failure, then Connected(False)
		assertTrue(host.until(() -> sink3.events.contains("connected false"), 3000));
		// Exactly two events, failure before connected false.
		assertEquals(java.util.Arrays.asList("failure", "connected false"), sink3.events);
	}

	@Test
	public void keysAndBatteryReadings() throws Exception {
		Host host = start();
		keygenerator k = new keygenerator();
		// With these flags only lower-case letters and digits are drawn, twelve of them.
		k._initialize(main.processBA, 12, true, false, true, false);
		assertTrue(k._randomstring().matches("[a-z0-9]{12}"));
		k._initialize(main.processBA, 0, false, false, false, true); // no length: 8 letters and digits, on every call
		for (int i = 0; i < 5; i++)
			assertTrue(k._randomstring().matches("[a-zA-Z0-9]{8}"));
		k._initialize(main.processBA, 4, false, false, false, false);
		assertThrows(IllegalArgumentException.class, k::_randomstring); // a length but no characters to draw
		java.util.Locale.setDefault(new java.util.Locale("tr", "TR")); // Turkish casing rules: the capitals are still A to Z
		k._initialize(main.processBA, 400, false, true, false, false);
		assertTrue(k._randomstring().matches("[A-Z]{400}"));
		// Each extra is read back in the order of the first eight array entries, followed by three
		// entries that depend on plugged and status.
		Intent charging = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 150).putExtra("scale", 200).putExtra("health", 2)
				.putExtra("icon-small", 5).putExtra("plugged", 2).putExtra("status", 2).putExtra("temperature", 312)
				.putExtra("voltage", 4100).putExtra("technology", "Li-ion");
		// Sent as sticky, so it is there for a read made after it.
		host.app.sendStickyBroadcast(charging);
		cls_battery b = new cls_battery();
		b._initialize(main.processBA);
		assertArrayEquals(new int[] {150, 200, 2, 5, 2, 2, 312, 4100, 1, 2, 0}, b.readBatteryInfo());
		assertEquals("Li-ion", b.readBatteryTechnology());
		host.app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("plugged", 1).putExtra("status", 3));
		// Extras missing from the newer sticky intent read as -1.
		assertArrayEquals(new int[] {-1, -1, -1, -1, 1, 3, -1, -1, 0, 0, 1}, b.readBatteryInfo()); // on AC, discharging
	}
}
