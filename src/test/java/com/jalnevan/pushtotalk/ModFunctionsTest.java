/*
 * Calls helper subs of mod_functions and mod_channels directly after Host has launched the app and
 * run it for a second, so main.processBA, the database and starter's settings exist. The channel
 * test seeds ptt_channels and ptt_users_channels through the app's own row-insert sub. It then
 * reads back the single currentChannel object that _get_channel fills in place. The other tests
 * set Robolectric shadows (telephony, wifi, package manager, broadcasts, toasts) and check return
 * values, window flags, toasts and the ptt.log file, where these subs write errors they catch
 * instead of throwing them.
 */
package com.jalnevan.pushtotalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** mod_functions and mod_channels subs the app does not call, called with main's processBA after the start. */
@RunWith(ProcessRunner.class)
public class ModFunctionsTest {
	/**
	 * Set by start and read by log, so log works only after start has run in the same test.
	 */
	private Host host;

	/**
	 * run(1000) lets start-up work finish before any sub is called; the returned BA is the first
	 * argument every mod_ sub takes here.
	 */
	private BA start() {
		host = new Host();
		host.launch();
		host.run(1000);
		return main.processBA;
	}

	private String log() throws Exception {
		// Reads the whole log from the app's files dir; this throws if nothing has been logged
		// yet, so each test calls it only after a sub that writes to it.
		return new String(Files.readAllBytes(new File(host.app.getFilesDir(), "ptt.log").toPath()), "UTF-8");
	}

	/** Channel rows as the app's DB utility inserts them; each entry pair is column, value. */
	private static void insert(BA ba, String table, Object... kv) throws Exception {
		Map m = new Map();
		m.Initialize();
		// kv is read two items at a time, so it must hold an even count: ("channel_id", 7,
		// "channel_name", "Dispatch") gives channel_id→7 and channel_name→Dispatch in one row.
		for (int i = 0; i < kv.length; i += 2)
			m.Put(kv[i], kv[i + 1]);
		List l = new List();
		l.Initialize();
		// The raw map, not its wrapper, goes into the list, and the one-item list is inserted as a
		// single row.
		l.Add(m.getObject());
		mod_dbutils._insertrows(ba, main._database, table, l);
	}

	private static void channels(BA ba) throws Exception {
		// Both tables are emptied first, so the rows below are the only channels and memberships
		// the queries can see.
		main._database.ExecNonQuery("DELETE FROM ptt_channels");
		main._database.ExecNonQuery("DELETE FROM ptt_users_channels");
		// Channel 7 has type 0, protocol 0 and a host, with the override column set; the test
		// expects a data channel that auto-connects.
		insert(ba, "ptt_channels", "channel_id", 7, "channel_name", "Dispatch", "channel_type", 0, "channel_protocol", 0, "host", "ptt.example",
				"phone_number", "", "audio_codec", 2, "record_sessions", 1, "rtp_start_port", "4000", "overrideactivevoicecall", 1);
		// Channel 8 has type 1, a phone number and codec 9, which the test expects to be replaced
		// by the G.711 codec.
		insert(ba, "ptt_channels", "channel_id", 8, "channel_name", "Fallback", "channel_type", 1, "channel_protocol", 1, "host", "",
				"phone_number", "5551234", "remote_address", "", "audio_codec", 9);
		// No phone_number column is given for channel 9, so the loaded value stays empty.
		insert(ba, "ptt_channels", "channel_id", 9, "channel_name", "Voice", "channel_type", 1, "channel_protocol", 2, "host", "",
				"remote_address", "voice.example", "audio_codec", 0);
		// Device dev belongs to channels 9 and 7 but not 8, which the visibility and map checks
		// below depend on.
		insert(ba, "ptt_users_channels", "device_id", "dev", "channel_id", 9);
		insert(ba, "ptt_users_channels", "device_id", "dev", "channel_id", 7);
	}

	@Test
	public void channelsAreLoadedAndQueried() throws Exception {
		BA ba = start();
		channels(ba);
		// c is the shared object that every _get_channel call overwrites, so each block of asserts
		// reads the result of the call just before it.
		mod_core_types._mpttchannel2 c = starter._appsettingsstate.currentChannel;
		mod_channels._get_channel(ba, 7); // data protocol with a host
		assertTrue(c.valid && c.type_data && c.auto_connect && !c.type_gsm);
		assertEquals("7 - Dispatch", c.channel_name);
		assertEquals(2, c.audio_codec);
		assertEquals(1, c.record_sessions);
		assertEquals("4000", c.rtp_start_port);
		mod_channels._get_channel(ba, 8); // high priority with a phone number; codec out of range
		assertTrue(c.valid && c.type_gsm && c.auto_connect && !c.type_data);
		assertEquals("5551234", c.phone_number);
		assertEquals(svc_data._codec_g711, c.audio_codec);
		mod_channels._get_channel(ba, 9); // high priority with a remote address, no phone number stored
		assertTrue(c.valid && c.type_data && c.auto_connect && !c.type_gsm);
		assertEquals("voice.example", c.remote_address);
		assertEquals("", c.phone_number);
		// An unknown id clears valid instead of throwing.
		mod_channels._get_channel(ba, 99);
		assertFalse(c.valid);
		assertEquals("7 - Dispatch", mod_channels._get_channel_name(ba, 7));
		assertEquals("", mod_channels._get_channel_name(ba, 99));
		assertEquals(1, mod_channels._get_channel_type(ba, 8));
		// Unknown ids give an empty name and type 0 rather than an error.
		assertEquals(0, mod_channels._get_channel_type(ba, 99));
		// Follows the overrideactivevoicecall column: 1 on channel 7, not given on channel 8.
		assertTrue(mod_channels._get_overridestate(ba, 7));
		assertFalse(mod_channels._get_overridestate(ba, 8));
		// Visibility comes from membership in ptt_users_channels, not from the channel row.
		assertTrue(mod_channels._is_channel_visible(ba, 7));
		assertFalse(mod_channels._is_channel_visible(ba, 8));
		Map map = mod_channels._load_ptt_channels_to_map(ba);
		// Only the member channels 7 and 9 appear, keyed by id and holding the bare name, not the
		// "id - name" form.
		assertEquals("{7=Dispatch, 9=Voice}", map.getObject().toString());
	}

	@Test
	public void userListBuildsUsersSkippingABadLine() throws Exception {
		BA ba = start();
		channels(ba);
		// Two words give their two first letters; the single word "mary" gives its first two
		// letters upper-cased.
		assertEquals("JS", mod_functions._get_initials(ba, "John Smith"));
		assertEquals("MY", mod_functions._get_initials(ba, "mary"));
		assertEquals("", mod_functions._get_initials(ba, "")); // logged, nothing built
		// Records are split on carriage returns and fields on tabs: device id, channel id, name,
		// status, call type, after a leading "users" record. The channel field of dev3 is "x", so
		// that record fails to parse.
		mod_functions._process_user_list(ba, "users\rdev1\t7\tJohn Smith\t1\t0\rdev2\t8\tmary\t0\t2\rdev3\tx\tBad\t1\t0\rdev4\t7\tLate\t1\t0");
		Map users = mod_core_types._currentusers;
		// dev1, dev2 and dev4 remain.
		assertEquals(3, users.getSize()); // the bad line is skipped, the one after it still read
		mod_core_types._muser u = (mod_core_types._muser) users.Get("dev1");
		assertEquals("7 - Dispatch", u.channel_name);
		assertEquals("JS", u.initials);
		u = (mod_core_types._muser) users.Get("dev2");
		assertEquals("", u.channel_name); // only users with status 1 get a channel name
		assertEquals(2, u.call_type);
		// The error on dev3's record is logged under this sub name.
		assertTrue(log().contains("process_active_call_list, error"));
	}

	@Test
	public void timesAndDates() throws Exception {
		BA ba = start();
		// Read once, so both target hours are taken from the same moment.
		Calendar now = Calendar.getInstance();
		int hour = now.get(Calendar.HOUR_OF_DAY), min = now.get(Calendar.MINUTE);
		for (int h : new int[] {(hour + 23) % 24, (hour + 1) % 24}) { // an hour ago: tomorrow; in an hour: today (or tomorrow after 23:00)
			long t = mod_functions._makedatetime(ba, h, min);
			long lead = t - System.currentTimeMillis();
			// Whatever the hour, the result lies in the future and at most a day ahead.
			assertTrue(lead > 0 && lead <= 24 * 3600_000L);
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(t);
			assertEquals(h, c.get(Calendar.HOUR_OF_DAY));
			assertEquals(0, c.get(Calendar.SECOND));
			// Only the target an hour in the past rolls over to tomorrow, so only it is more than
			// twelve hours ahead.
			assertEquals(h == (hour + 23) % 24, lead > 12 * 3600_000L);
		}
		// Captured so the test can show that _make_date_string leaves the process-wide date and
		// time formats as they were.
		String df = DateTime.getDateFormat(), tf = DateTime.getTimeFormat();
		assertTrue(mod_functions._make_date_string(ba).matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals(df, DateTime.getDateFormat());
		assertEquals(tf, DateTime.getTimeFormat());
		// A frequency of 5 puts the next minimize 5 × 60 000 = 300 000 ms ahead; the upper bound
		// allows one second for the call itself.
		starter._appsettingsstate.main_minimize_freq = 5;
		long before = System.currentTimeMillis();
		mod_functions._reset_mimimize(ba);
		long due = starter._appsettingsstate.main_minimize - before;
		assertTrue(due >= 300_000 && due < 301_000);
	}

	@Test
	public void sttIntentsGoOnlyToAnInstalledSosApp() throws Exception {
		BA ba = start();
		// With no matching package installed, nothing is broadcast.
		mod_functions._stt_on(ba);
		assertTrue(shadowOf(host.app).getBroadcastIntents().stream().noneMatch(i -> "com.jalnevan.STT_ON".equals(i.getAction())));
		PackageInfo sos = new PackageInfo();
		sos.packageName = "com.jalnevan.sosvr";
		shadowOf(host.app.getPackageManager()).installPackage(sos);
		assertTrue(mod_functions._is_app_installed(ba, "jalnevan.sos")); // a part of the name is enough
		// A query longer than the installed name does not match, so the check looks for the query
		// inside the package name, not the other way round.
		assertFalse(mod_functions._is_app_installed(ba, "com.jalnevan.sosvr.pro"));
		mod_functions._stt_on(ba);
		mod_functions._stt_off(ba);
		java.util.List<Intent> sent = shadowOf(host.app).getBroadcastIntents();
		// The last two broadcasts are the two just sent, in call order.
		Intent off = sent.get(sent.size() - 1), on = sent.get(sent.size() - 2);
		assertEquals("com.jalnevan.STT_ON", on.getAction());
		assertEquals("com.jalnevan.STT_OFF", off.getAction());
		// STT_OFF is addressed to a named component inside the installed package, not sent to any
		// receiver.
		assertEquals("com.jalnevan.sosvr/.rvc_intenthandler", off.getComponent().flattenToShortString());
	}

	@Test
	public void phoneWindowAndAudioCalls() throws Exception {
		BA ba = start();
		shadowOf((TelephonyManager) host.app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		// The OFFHOOK state reads as 2.
		assertEquals(2, mod_functions._call_getstate(ba));
		mod_functions._call_dropcall(ba); // no call to end here: logged, not thrown
		assertTrue(log().contains("call_dropCall, error"));
		WifiInfo info = ShadowWifiInfo.newInstance();
		// The address is set on a shadow WifiInfo, which becomes the wifi manager's current
		// connection.
		shadowOf(info).setMacAddress("02:11:22:33:44:55");
		shadowOf((WifiManager) host.app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		assertEquals("02:11:22:33:44:55", mod_functions._get_mac(ba));
		// The default portrait configuration gives 1; adding the land qualifier makes the same
		// call give 2.
		assertEquals(1, mod_functions._getorientation(ba));
		RuntimeEnvironment.setQualifiers("+land");
		assertEquals(2, mod_functions._getorientation(ba));
		mod_functions._set_showwhenlocked(main.mostCurrent.activityBA);
		int flags = main.mostCurrent.getWindow().getAttributes().flags;
		// Only the bits in the mask are compared, so other window flags do not affect the check.
		assertEquals(6815872, flags & 6815872);
		mod_functions._set_showwhenlocked(ba); // the process has no window: a toast tells of it
		// The toast is shown through the main looper, so the looper is drained before the latest
		// toast is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("set_ShowWhenLocked, error"));
		// The only check is that the sub logs a line with this prefix.
		mod_functions._reroute_speakerphone(ba, 1);
		assertTrue(log().contains("reroute_speakerphone, "));
	}
}
