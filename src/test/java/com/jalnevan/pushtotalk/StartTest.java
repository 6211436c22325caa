package com.jalnevan.pushtotalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: main brings up starter, app_init and svc_service, as Android would. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launchRunsStarterAppInitAndForegroundService() throws Exception {
		Host host = new Host();
		host.launch();
		host.run(3000);
		assertTrue(host.running(starter.class));
		assertTrue(host.running(svc_service.class));
		File log = new File(host.app.getFilesDir(), "ptt.log");
		String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
		assertTrue(text, text.contains("mod_functions::app_init() Finish"));
		assertTrue(new File(host.app.getDatabasePath("x").getParentFile(), "db_kvs").exists() || new File(host.app.getFilesDir(), "db_kvs").exists());
		Notification n = shadowOf(host.services.get(svc_service.class).get()).getLastForegroundNotification();
		assertEquals("Offline", shadowOf(n).getContentText().toString());
	}
}
