package com.jalnevan.pushtotalk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import pttserver.PttServer;

/**
 * The README's start: the stand-in servers on 127.0.0.1, then the app launched as Android would,
 * pointed at them through its settings store, run for a while; prints what it did and saves a
 * picture of the home screen to target/home.png. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(ProcessRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
	@Test
	public void start() throws Exception {
		PttServer.start(0, 0);
		File uploads = Files.createTempDirectory("ftp").toFile();
		Servers.ftp(uploads);
		Host host = new Host();
		// a Wi-Fi data route and a battery, as a phone has
		host.route(true);
		host.app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
		// the settings a user enters: server, device id, PTT on
		host.settings("svr_host", "127.0.0.1", "svr_port", PttServer.registrationPort(), "imei", "356938035643809", "ptt_active", 1);
		host.launch();
		Servers.update(200, "9.9\tVersion 9.9 is out\tYou have the latest version\thttp://127.0.0.1/ptt.apk", new AtomicInteger());
		host.until(() -> starter._appsettingsstate.IsRegistered, 15000);
		host.run(5000);
		// the user asks for an update check and sends the log from the menu
		main._mnu_click("app_update");
		host.run(100);
		host.until(() -> !host.running(svc_app_update.class), 30000);
		main._mnu_click("sendlogs");
		host.run(100);
		host.until(() -> !host.running(svc_send_logs.class), 30000);
		// another user keys down on the listened channel 2
		PttServer.keyDown(2, "bob");
		host.until(() -> starter._appsettingsstate.currentChannel.channel_id == 2, 10000);

		View home = host.mainController.get().getWindow().getDecorView();
		Bitmap png = Bitmap.createBitmap(home.getWidth(), home.getHeight(), Bitmap.Config.ARGB_8888);
		home.draw(new Canvas(png));
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			png.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		for (File sent : uploads.listFiles())
			System.out.println("==== ptt.log as sent to the FTP server: " + sent.getName() + "\n" + new String(Files.readAllBytes(sent.toPath()), "UTF-8"));
		System.out.println("==== ptt.log since");
		System.out.println(new String(Files.readAllBytes(new File(host.app.getFilesDir(), "ptt.log").toPath()), "UTF-8"));
		System.out.println("==== current channel: " + starter._appsettingsstate.currentChannel.channel_name);
		System.out.println("==== notifications posted");
		NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(nm).getAllNotifications())
			System.out.println(shadowOf(n).getContentTitle() + ": " + shadowOf(n).getContentText());
		System.out.println("==== services running");
		for (Class<?> c : host.services.keySet())
			System.out.println(c.getSimpleName());
		System.out.println("==== status reports the server kept: " + PttServer.reports().size());
		System.out.println("==== home screen saved to target/home.png");
		PttServer.stop();
	}
}
