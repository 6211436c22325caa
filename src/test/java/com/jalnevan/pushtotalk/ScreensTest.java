/*
 * Opens the app's activities in Robolectric after Host has launched main and starter's settings
 * are initialized. Each screen is built with buildActivity().setup() and checked through the
 * static view fields and maps its activity keeps. In the second test, controls are edited or
 * clicked, the in-memory values are blanked, and mod_settings._readsettings must reload them from
 * the settings store. The last test sets starter state directly, calls main's subs by name with
 * CallSubNew or CallSubDelayed, and checks the home drawables, texts and toolbar.
 */
package com.jalnevan.pushtotalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import anywheresoftware.b4a.keywords.Common;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The screens: each opens with its designer script run, its controls write the settings, and the service-called subs redraw home. */
@RunWith(ProcessRunner.class)
public class ScreensTest {
	private static main start(Host host) {
		main m = host.launch();
		// Screens read the settings when they open, so this waits up to 3000 ms of app time for
		// them.
		assertTrue(host.until(() -> starter._appsettingsstate.IsInitialized, 3000));
		return m;
	}

	private static <T extends Activity> T open(Class<T> c) {
		// setup runs the create, start and resume steps, so each screen's layout and script have
		// run before the checks.
		return Robolectric.buildActivity(c).setup().get();
	}

	private static int top(View v) {
		// Views here are placed with margin params, so topMargin is the y position.
		return ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).topMargin;
	}

	private static int drawable(View v) {
		// The resource id the background was created from tells which drawable is shown.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void everyScreenOpensWithItsScriptRun() {
		main m = start(new Host());
		int width = m.getResources().getDisplayMetrics().widthPixels;
		// The toolbar spans the display width and home navigation starts just below it.
		assertEquals(width, main._toolbar.getLayoutParams().width);
		assertEquals(main._toolbar.getLayoutParams().height, top(main._home.get("pnlhomenavigation")));
		assertNull(m.getActionBar()); // no title bar above the toolbar
		int[] at = new int[2];
		for (View v : main._home.values()) { // and all of home inside the window
			v.getLocationInWindow(at);
			// Each home view's bottom must lie within the decor view's height.
			assertTrue(v.getTag().toString(), at[1] + v.getHeight() <= m.getWindow().getDecorView().getHeight());
		}
		assertEquals(12, main._clvlist(main._drawer.findViewWithTag("clvmainmenu")).getChildCount());
		open(settings.class);
		assertEquals(3, settings._clvlist.getChildCount()); // no passcode: host, management, V710 rows
		// The host field is filled from the socket settings.
		assertEquals(main._socket.host, ((EditText) settings._host.get("txtsettingshost")).getText().toString());
		open(bluetoothdevices.class);
		assertTrue(bluetoothdevices._clvlist != null);
		deviceinformation d = open(deviceinformation.class);
		assertEquals(9, deviceinformation._clvlist.getChildCount());
		assertEquals(width, d.findViewById(android.R.id.content).findViewWithTag("pnllist").getLayoutParams().width);
		open(privacy_policy.class);
		assertEquals("file:///android_asset/privacy_policy.html", shadowOf(privacy_policy._webview1).getLastLoadedUrl());
		// newApp is filled before the screen opens, because the screen reads it when created.
		starter._appsettingsstate.newApp.version = "2.0";
		starter._appsettingsstate.newApp.appNew = "A new version is ready";
		starter._appsettingsstate.newApp.appLink = "https://example.com/ptt.apk";
		open(newappavailable.class);
		assertTrue(newappavailable._lblmessage.getText().toString().contains("A new version is ready"));
		assertEquals("https://example.com/ptt.apk", newappavailable._lbllink.getText().toString());
	}

	@Test
	public void controlsWriteTheSettings() throws Exception {
		main m = start(new Host());
		open(settings.class);
		((EditText) settings._host.get("txtsettingshost")).setText("ptt.test.example");
		((EditText) settings._host.get("txtsettingsport")).setText("4100");
		settings._v710.get("cbpttv710device").performClick();
		// The in-memory values are overwritten, so only a reload from the store can bring back the
		// typed host and the clicked checkbox.
		main._socket.host = "";
		starter._appsettingsstate.ptt_v710_device = -5;
		mod_settings._readsettings(main.processBA);
		assertEquals("ptt.test.example", main._socket.host);
		assertEquals(4100, main._socket.port);
		assertEquals(1, starter._appsettingsstate.ptt_v710_device);

		open(bluetoothdevices.class);
		anywheresoftware.b4a.objects.collections.Map devices = new anywheresoftware.b4a.objects.collections.Map();
		devices.Initialize();
		devices.Put("PTT-1", "00:11:22:33:44:55");
		// The same map is put on main before the list is built from it.
		main._paireddevices = devices;
		bluetoothdevices._show_devices(devices);
		// Clicking the first row stores that device's name and MAC.
		bluetoothdevices._clvlist.getChildAt(0).performClick();
		starter._appsettingsstate.ptt_device.mac = "";
		mod_settings._readsettings(main.processBA);
		assertEquals("00:11:22:33:44:55", starter._appsettingsstate.ptt_device.mac);
		assertEquals("PTT-1", starter._appsettingsstate.ptt_device.name);

		main._home.get("pnlpttsettings").performClick(); // runtime settings: speaker volume row first
		android.widget.SeekBar sb = (android.widget.SeekBar) main._clvmainrt.findViewWithTag("sbdataspeakervolume");
		// Moving the seek bar stores the new progress at once under data_speakerlevel.
		sb.setProgress(sb.getMax() - 1);
		assertEquals("" + (sb.getMax() - 1), stored("data_speakerlevel"));

		main._drawer.findViewWithTag("clvmainmenu").findViewWithTag("pnlmnuitem").performClick(); // first row: settings
		assertEquals(settings.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
	}

	private static String stored(String key) throws Exception {
		return mod_settings.keyValueStore._getnumbertext(key);
	}

	@Test
	public void serviceSubsRedrawHome() throws Exception {
		main m = start(new Host());
		main._tsettings s = starter._appsettingsstate;
		s.ptt_active = 1;
		s.currentChannel.call_state = mod_core_consts._cs_active;
		// CallSubNew runs the named sub on main at once, so the state it draws from is set first.
		Common.CallSubNew(main.processBA, main.getObject(), "draw_ptt_button_state");
		assertEquals(R.drawable.ph_ready, drawable(main._ivpttkey));
		assertEquals("Ready", main._lblpttspeaker.getText().toString());
		// Key down turns the key image to the talk drawable.
		s.currentChannel.ptt_key_state = mod_core_consts._ptt_event_key_down;
		Common.CallSubNew(main.processBA, main.getObject(), "draw_ptt_talk_state");
		assertEquals(R.drawable.ph_talk, drawable(main._ivpttkey));

		s.ptt_channels.Put(1, "Alpha");
		s.ptt_channels.Put(2, "Bravo");
		// The channels panel is opened first, so load_ptt_channels fills clvmainrt with one row
		// per channel.
		main._home.get("pnlpttchannels").performClick();
		Common.CallSubNew(main.processBA, main.getObject(), "load_ptt_channels");
		assertEquals("2", main._lblnavpttchannelcount.getText().toString());
		assertEquals(2, main._clvmainrt.getChildCount());

		mod_core_types._muser u = new mod_core_types._muser();
		u.Initialize();
		u.account_name = "Dispatch 7";
		u.status = 1;
		u.channel_name = "1 - Alpha";
		mod_core_types._currentusers.Put("dev7", u);
		main._home.get("pnlpttactivecalls").performClick();
		// CallSubDelayed only posts the call, so the main looper is drained before the list is
		// read.
		Common.CallSubDelayed(main.processBA, main.getObject(), "show_current_users");
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("Dispatch 7", ((TextView) main._clvmainrt.findViewWithTag("lblusername")).getText().toString());

		s.IsRegistered = true;
		Common.CallSubNew(main.processBA, main.getObject(), "show_data_state");
		assertTrue(main._toolbar.getSubtitle().toString().startsWith("Online"));
		s.currentChannel.channel_name = "1 - Alpha";
		Common.CallSubNew(main.processBA, main.getObject(), "show_current_channel");
		assertEquals("1 - Alpha", main._toolbar.getTitle().toString());
		// app_exit finishes main.
		Common.CallSubNew(main.processBA, main.getObject(), "app_exit");
		assertTrue(m.isFinishing());
	}
}
