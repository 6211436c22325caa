/*
 * Each test builds a fresh Host, launches the app and lets it run for a set time, then checks the
 * app's effects: the ptt.log file, the SQLite schema, the foreground notification, the settings
 * store, and the alarm that the watchdog schedules. The watchdog test removes the task and
 * destroys svc_service, then lets the app run until the watchdog brings the service back.
 */
package com.jalnevan.pushtotalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlarmManager;

/** The start, the settings it reads and the watchdog that restarts it. */
@RunWith(ProcessRunner.class)
public class StartTest {
	@Test
	public void launchRunsStarterAppInitAndForegroundService() throws Exception {
		Host host = new Host();
		host.launch();
		host.run(3000);
		assertTrue(host.running(starter.class));
		assertTrue(host.running(svc_service.class));
		String log = new String(Files.readAllBytes(new File(host.app.getFilesDir(), "ptt.log").toPath()), "UTF-8");
		assertTrue(log, log.contains("mod_functions::app_init() Finish"));
		assertTrue(log, log.contains("SslIssueFixed = true"));
		// Counts the sqlite_master tables whose names match ptt_%; app_init is expected to leave
		// five of them.
		assertEquals("5", main._database.ExecQuerySingleResult2("SELECT count(*) FROM sqlite_master WHERE type = ? AND name LIKE ?", new String[] {"table", "ptt_%"}));
		Notification n = shadowOf(host.services.get(svc_service.class).get()).getLastForegroundNotification();
		// This test sets no server settings, so the foreground notification is expected to read
		// Offline.
		assertEquals("Offline", shadowOf(n).getContentText().toString());
	}

	@Test
	public void settingsPutAreReadBackAndMissingKeysGetDefaults() throws Exception {
		Host host = new Host();
		host.launch();
		host.run(1000);
		// codec was missing: the code's default is written back
		assertEquals(0, starter._appsettingsstate.codec);
		// The store holds numbers as text, so the written-back default reads as "0".
		assertEquals("0", mod_settings.keyValueStore._getnumbertext("codec"));
		starter._appsettingsstate.codec = 2;
		mod_settings._put_codec(main.processBA);
		main._socket.host = "ptt.test.example";
		mod_settings._put_svr_host(main.processBA);
		// Running app_init again rereads the store, so codec 2 and the test host come back only if
		// the two put calls saved them.
		mod_functions._app_init(main.processBA);
		assertEquals(2, starter._appsettingsstate.codec);
		assertEquals("ptt.test.example", main._socket.host);
	}

	@Test
	public void watchdogRestartsTheServiceOnceTheTaskIsRemoved() throws Exception {
		Host host = new Host();
		host.launch();
		host.run(6000);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE));
		// After 6000 ms, the next alarm must target the watchdog's broadcast receiver.
		assertEquals(svc_watchdog.svc_watchdog_BR.class.getName(),
				shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
		host.removeTask();
		// Removing the service from host.services and destroying it leaves nothing running, so any
		// svc_service seen after the 4000 ms run was started again through the starter, as the log
		// line confirms.
		host.services.remove(svc_service.class).destroy();
		assertFalse(host.running(svc_service.class));
		host.run(4000);
		assertTrue(host.running(svc_service.class));
		String log = new String(Files.readAllBytes(new File(host.app.getFilesDir(), "ptt.log").toPath()), "UTF-8");
		assertTrue(log, log.contains("Starter::starting svc_service"));
	}
}
