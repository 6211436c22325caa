package com.jalnevan.pushtotalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import anywheresoftware.b4a.objects.streams.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;
import pttserver.PttServer;

/** Registration, channel listening and status reports, from the app's start against the PTT server stand-in. */
@RunWith(ProcessRunner.class)
public class RegistrationTest {
	static final String ALICE = "356938035643809";

	static main._tsettings s() {
		return starter._appsettingsstate;
	}

	@After
	public void stopServer() throws Exception {
		PttServer.stop();
	}

	/** Starts the server, then the app with a data route, a battery, and the server's address and alice's device id in the settings store. */
	static Host start() throws Exception {
		PttServer.start(0, 0);
		// again on these ports: the channels' listen ports are then status port + id, the same after each restart in alice()
		PttServer.start(PttServer.registrationPort(), PttServer.statusPort());
		Host host = new Host();
		host.route(true);
		host.app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100).putExtra("plugged", 1));
		host.settings("svr_host", "127.0.0.1", "svr_port", PttServer.registrationPort(), "imei", ALICE, "ptt_active", 1);
		host.launch();
		assertTrue(host.until(() -> s().IsRegistered, 15000));
		return host;
	}

	/** The server restarts on the same ports with alice's device record changed. */
	static void alice(String key, Object value) throws Exception {
		JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(PttServer.DATA)), "UTF-8"));
		data.getJSONArray("devices").getJSONObject(0).put(key, value);
		Path file = Files.createTempFile("ptt", ".json");
		Files.write(file, data.toString().getBytes("UTF-8"));
		PttServer.start(PttServer.registrationPort(), PttServer.statusPort(), file.toString());
	}

	/** Another user keys down on a channel; returns the listeners that heard it. */
	static int keyDown(int channel) {
		try {
			return PttServer.keyDown(channel, "bob");
		} catch (org.json.JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	static cls_channel_listen listener(int channel) {
		return svc_service._channellisteners.IsInitialized() ? (cls_channel_listen) svc_service._channellisteners.Get(channel) : null;
	}

	static String sql(String query) {
		return main._database.ExecQuerySingleResult2(query, null);
	}

	static String log() throws Exception {
		return new String(Files.readAllBytes(Paths.get(File.getDirInternal(), "ptt.log")), "UTF-8");
	}

	@Test
	public void registrationStoresChannelsAndResetsRefusedDevices() throws Exception {
		Host host = start();
		assertTrue(log(), log().contains("svc_service::Starting SVC_REGISTRATION"));
		assertTrue(host.until(() -> !host.running(svc_registration.class), 2000));
		assertEquals("alice", s().account_name);
		assertEquals("1,2", sql("SELECT group_concat(channel_id) FROM (SELECT channel_id FROM ptt_channels ORDER BY 1)"));
		assertEquals("1,2", sql("SELECT group_concat(channel_id) FROM (SELECT channel_id FROM ptt_users_channels WHERE device_id = '" + ALICE + "' ORDER BY 1)"));
		assertEquals("2", sql("SELECT group_concat(channel_id) FROM ptt_channel_listen"));
		assertEquals(1, s().defaultchannel);
		assertEquals("1 - Dispatch", s().currentChannel.channel_name);
		assertEquals("1 - Dispatch", main._toolbar.getTitle().toString()); // main is in front
		assertEquals("1", mod_settings.keyValueStore._getnumbertext("registered"));
		assertTrue(host.until(() -> listener(2) != null && listener(2)._connected, 10000));
		// signed on elsewhere: the user asks for registration from the menu
		alice("in_use", true);
		main._mnu_click("registration");
		assertRefused(host, "User Already signed on");
		// the device is disabled: PTT on again, svc_service registers
		alice("status", "disabled");
		main._home.get("pnlpttactive").performClick();
		assertEquals(1, s().ptt_active);
		assertRefused(host, "Registration Failed");
	}

	/** reset_registration: PTT off (stored), offline, not registered, auto-listen rows gone. */
	static void assertRefused(Host host, String toast) throws Exception {
		boolean shown = host.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 30000);
		assertTrue(ShadowToast.getTextOfLatestToast() + "\n" + log(), shown);
		assertTrue(host.until(() -> !host.running(svc_registration.class), 2000));
		assertFalse(s().IsRegistered);
		assertEquals(0, s().ptt_active);
		assertEquals("0", mod_settings.keyValueStore._getnumbertext("ptt_active"));
		assertEquals(mod_core_consts._cs_offline, s().currentChannel.call_state);
		assertEquals("0", sql("SELECT count(*) FROM ptt_channel_listen WHERE auto_listen = 1"));
		assertEquals(0, svc_service._channellisteners.getSize());
	}

	@Test
	public void listenersSendCredentialsAndHeartbeatAndFollowKeyDown() throws Exception {
		Host host = start();
		assertTrue(host.until(() -> listener(2) != null, 5000));
		cls_channel_listen l = listener(2);
		assertTrue(host.until(() -> l._connected, 10000));
		assertEquals(0, keyDown(1)); // channel 1 is not listened to
		assertEquals(1, s().currentChannel.channel_id);
		assertTrue(host.until(() -> keyDown(2) == 1, 5000)); // sent once the server has the listener's credentials
		assertTrue(host.until(() -> s().currentChannel.channel_id == 2, 3000));
		assertEquals("2 - Field Team", main._toolbar.getTitle().toString());
		long firstPing = l._next_ping;
		assertTrue(host.until(() -> l._next_ping != firstPing, 400000)); // the heartbeat, ping_rate (45) wall-clock seconds on
		host.run(12000);
		assertTrue(l._connected);
		assertFalse(log(), log().contains("PING_OK did not arrive"));
	}

	@Test
	public void statusReportsAreCachedSentEncryptedAndDeleted() throws Exception {
		Host host = start();
		String cached = "SELECT count(*) FROM cache WHERE cache_type = 4";
		assertTrue(host.until(() -> PttServer.reports().size() == 1 && "0".equals(sql(cached)), 10000));
		host.route(false);
		mod_functions._send_status_event(starter.processBA);
		host.run(1000);
		assertEquals("1", sql(cached));
		assertFalse(host.running(svc_status_event.class));
		cls_status_events events = new cls_status_events();
		events._initialize(starter.processBA);
		main._pttstat report = events._get_cached_event();
		assertEquals(ALICE, report.imei);
		assertEquals(80, report.device_bat_lvl);
		host.route(true);
		mod_functions._send_status_event(starter.processBA);
		assertTrue(host.until(() -> PttServer.reports().size() == 3 && "0".equals(sql(cached)), 10000));
		assertEquals(report.toString(), PttServer.reports().get(1).toString());
		assertTrue(host.until(() -> !host.running(svc_status_event.class), 2000));
	}
}
