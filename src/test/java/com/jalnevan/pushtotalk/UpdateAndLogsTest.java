/*
 * Drives the app's update check against a local HTTP server and its log upload against a local
 * FTPS server, both started through Servers. The tests trigger the actions by menu click, or by
 * moving checkNewApp into the past so that the app's own tick fires. They then check request
 * counts, notifications, toasts, started activities, the retry schedule and the files on both
 * sides. The order is fixed: launch first, then serveUpdate, because Servers.update writes
 * svc_app_update._updateurl into process globals that the launch sets up. @After stops whichever
 * servers were started.
 */
package com.jalnevan.pushtotalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.ftpserver.FtpServer;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The update check against a local HTTP server and the log upload to a local FTPS server. */
@RunWith(ProcessRunner.class)
public class UpdateAndLogsTest {
	/**
	 * Each test gets a fresh folder, which serveFtp uses as the FTP user's home, so uploaded files
	 * can be listed there.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Servers.update increments this once per request to /update, so it counts the update fetches
	 * the app made.
	 */
	private final AtomicInteger hits = new AtomicInteger();
	private HttpServer http;
	private FtpServer ftp;
	private Host host;

	@After
	public void stop() {
		// Not every test starts both servers, so each one is stopped only if it was created.
		if (http != null)
			http.stop(0);
		if (ftp != null)
			ftp.stop();
	}

	private void serveUpdate(int status, String reply) throws Exception {
		http = Servers.update(status, reply, hits);
	}

	private File serveFtp() throws Exception {
		File home = tmp.newFolder("ftp");
		ftp = Servers.ftp(home);
		return home;
	}

	/** The app's start, with a server host set (the check is skipped for the NAME.NAME default). */
	private void launch() throws Exception {
		host = new Host();
		host.launch();
		host.run(1000);
		main._socket.host = "ptt.test.example";
		// Saving the host lets the settings that later checks read see a value other than the
		// default.
		mod_settings._put_svr_host(main.processBA);
	}

	/** The looper clock is not the wall clock DateTime.Now reads: the wait the code set is over now. */
	private static void fallDue() {
		// One millisecond in the past makes the check due on the next tick, without waiting out
		// the stored delay.
		starter._appsettingsstate.checkNewApp = System.currentTimeMillis() - 1;
	}

	private String log() throws Exception {
		return new String(Files.readAllBytes(new File(host.app.getFilesDir(), "ptt.log").toPath()), StandardCharsets.UTF_8);
	}

	private Notification updateNotification() {
		NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Stays null until svc_app_update posts under its id, which until() polls for.
		return shadowOf(nm).getNotification(svc_app_update._notificationid);
	}

	@Test
	public void dueCheckWithNewerVersionPostsNotificationOpeningNewAppScreen() throws Exception {
		launch();
		serveUpdate(200, "9.9\tVersion 9.9 is out\tUp to date\thttp://127.0.0.1/ptt.apk");
		// The launch has already scheduled a check in the future, so 6000 ms of running must fetch
		// nothing.
		assertTrue(starter._appsettingsstate.checkNewApp > System.currentTimeMillis());
		host.run(6000);
		assertEquals(0, hits.get());
		fallDue();
		assertTrue(host.until(() -> updateNotification() != null, 8000));
		assertEquals(1, hits.get());
		Notification n = updateNotification();
		assertEquals("New Atlas PTT Available", shadowOf(n).getContentTitle().toString());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(newappavailable.class.getName(), open.getComponent().getClassName());
		assertEquals("http://127.0.0.1/ptt.apk", starter._appsettingsstate.newApp.appLink);
		// After a successful check, the next one is more than a minute away.
		assertTrue(starter._appsettingsstate.checkNewApp > System.currentTimeMillis() + 60000);
		assertTrue(host.until(() -> !host.running(svc_app_update.class), 2000));
	}

	@Test
	public void checkAskedFromMenuOpensNewAppScreenAtOnce() throws Exception {
		launch();
		serveUpdate(200, "9.9\tVersion 9.9 is out\tUp to date\thttp://127.0.0.1/ptt.apk");
		main._mnu_click("app_update");
		Intent started = null;
		// Polls up to 100 × 50 ms = 5000 ms, draining started activities and keeping the first
		// newappavailable intent.
		for (int i = 0; i < 100 && started == null; i++) {
			host.run(50);
			Intent s = shadowOf(host.app).getNextStartedActivity();
			if (s != null && newappavailable.class.getName().equals(s.getComponent().getClassName()))
				started = s;
		}
		assertNotNull(started);
		assertEquals(null, updateNotification());
		// A check asked for from the menu opens the screen directly, posts no notification and
		// clears the show-now flag.
		assertFalse(starter._appsettingsstate.checkforupdateShowNow);
		// Download opens the stored link
		org.robolectric.Robolectric.buildActivity(newappavailable.class, started).setup();
		((android.view.ViewGroup) newappavailable._lbllink.getParent()).getChildAt(2).performClick();
		// The click on the Download button above must start ACTION_VIEW on the stored link.
		Intent view = shadowOf(host.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1/ptt.apk", view.getDataString());
	}

	@Test
	public void olderVersionShowsUpToDateToast() throws Exception {
		// installed 1.10: the server's 1.9 is older, though it sorts after 1.10 as text
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.jalnevan.pushtotalk").versionName = "1.10";
		launch();
		assertEquals("1.10", starter._appsettingsstate.version);
		serveUpdate(200, "1.9\tNew\tYou have the latest Atlas PTT\thttp://127.0.0.1/ptt.apk");
		main._mnu_click("app_update");
		// The toast text is the reply's third tab-separated field.
		assertTrue(host.until(() -> "You have the latest Atlas PTT".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals(null, updateNotification());
	}

	@Test
	public void failedFetchRetriesEveryThirtySecondsThenWaitsForTomorrow() throws Exception {
		launch();
		// A 503 reply makes each fetch fail.
		serveUpdate(503, "busy");
		main._mnu_click("app_update");
		assertTrue(host.until(() -> starter._appsettingsstate.checkNewAppRetryCount == 1, 5000));
		long wait = starter._appsettingsstate.checkNewApp - System.currentTimeMillis();
		// The first failure puts the next try about 30 s ahead; the window allows for time passed
		// since then.
		assertTrue(wait > 20000 && wait <= 30000);
		// each retry falls due on svc_service's helper tick; the sixth failure moves the check to tomorrow 10:00
		for (int i = 2; i <= 6; i++) {
			final int n = i;
			assertTrue(host.until(() -> !host.running(svc_app_update.class), 2000));
			fallDue();
			// n is the total fetch count, so the loop ends after six failed fetches.
			assertTrue(host.until(() -> hits.get() == n && !host.running(svc_app_update.class), 8000));
		}
		assertEquals(0, starter._appsettingsstate.checkNewAppRetryCount);
		java.util.Calendar next = java.util.Calendar.getInstance();
		next.setTimeInMillis(starter._appsettingsstate.checkNewApp);
		// Read in the local time zone, the rescheduled check falls at hour 10.
		assertEquals(10, next.get(java.util.Calendar.HOUR_OF_DAY));
		assertTrue(log().contains("svc_app_update::Job Failed after 5 attempt's"));
	}

	@Test
	public void sendLogsUploadsCopyThenStartsNewLog() throws Exception {
		// The FTP server must be up before the menu click uploads.
		File home = serveFtp();
		launch();
		mod_functions._writelog(main.processBA, "marker before upload");
		main._mnu_click("sendlogs");
		assertTrue(host.until(() -> home.list().length == 1 && !host.running(svc_send_logs.class), 10000));
		String name = home.list()[0];
		// Expected name: the aPTT_ prefix, a yyyy.MM.dd_HH.mm.ss stamp, and the IMEI before .log.
		assertTrue(name, name.matches("aPTT_.*_\\d{4}\\.\\d\\d\\.\\d\\d_\\d\\d\\.\\d\\d\\.\\d\\d_.*\\.log"));
		assertTrue(name, name.endsWith("_" + starter._appsettingsstate.imei + ".log"));
		assertTrue(new String(Files.readAllBytes(new File(home, name).toPath()), StandardCharsets.UTF_8).contains("marker before upload"));
		assertFalse(new File(host.app.getFilesDir(), name).exists());
		String log = log();
		// The upload replaces the local log with a new one that starts with a header and lacks the
		// marker.
		assertFalse(log, log.contains("marker before upload"));
		assertTrue(log, log.contains("Version Name"));
		assertEquals("File was uploaded successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedUploadKeepsLog() throws Exception {
		// No FTP server runs in this test, so the upload fails; the log must keep the marker and
		// no aPTT_ copy may remain.
		launch();
		mod_functions._writelog(main.processBA, "marker before upload");
		main._mnu_click("sendlogs");
		assertTrue(host.until(() -> "Error uploading file".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertTrue(host.until(() -> !host.running(svc_send_logs.class), 2000));
		assertTrue(log().contains("marker before upload"));
		assertEquals(0, host.app.getFilesDir().list((d, f) -> f.startsWith("aPTT_")).length);
	}
}
