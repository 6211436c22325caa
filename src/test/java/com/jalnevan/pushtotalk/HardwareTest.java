/*
 * Drives the app from its launch through ProcessRunner and Host, with Robolectric shadows playing
 * Bluetooth, audio, camera and build data, and PttServer as the registration server when start is
 * asked to register. Each test starts the app, then sends broadcasts or writes into a fake
 * accessory socket, and checks the shared settings state s and its current channel c, both
 * captured by start once initialization is done. Host.run and Host.until advance looper time so
 * that services, broadcasts and alarms are handled between steps, and stopServer stops PttServer
 * after each test.
 */
package com.jalnevan.pushtotalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import pttserver.PttServer;

/** Hardware PTT keys, Bluetooth accessories, audio and torch, each from the app's start. */
@RunWith(ProcessRunner.class)
public class HardwareTest {
	/**
	 * The same address serves as the paired accessory and as the headset.
	 */
	static final String MAC = "00:11:22:33:44:55";
	main._tsettings s;
	/**
	 * Both are set by start; tests change their fields directly to set up a state.
	 */
	mod_core_types._mpttchannel2 c;

	@After
	public void stopServer() throws Exception {
		PttServer.stop();
	}

	/** Launches main; with register, the settings name the PTT server stand-in, which registers the device, and svc_data runs. */
	Host start(boolean register) throws Exception {
		Host h = new Host();
		// Granted before launch, on top of whatever main itself asks for in Host.launch.
		shadowOf(h.app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
		if (register) {
			PttServer.start(0, 0);
			// The server's port is read only after start, and it is written to the settings store
			// before launch so the app's first run finds it.
			h.settings("svr_host", "127.0.0.1", "svr_port", PttServer.registrationPort(), "imei", "356938035643809");
		}
		h.launch();
		// Without register this waits only for initialization; with it, also for registration and
		// a running svc_data, up to 15 s of looper time.
		assertTrue(h.until(() -> starter._appsettingsstate.IsInitialized && (!register || starter._appsettingsstate.IsRegistered && h.running(svc_data.class)), 15000));
		s = starter._appsettingsstate;
		c = s.currentChannel;
		return h;
	}

	static void send(Host h, Intent i) {
		h.app.sendBroadcast(i);
		// 300 ms of looper time lets receivers and the services they start act before the caller's
		// assertions.
		h.run(300);
	}

	/** Explicitly to svc_intents' receiver, as svc_hytera, svc_spectralink and br_receiver send. */
	static void toSvcIntents(Host h, String action) {
		// The explicit component makes the intent reach svc_intents_BR directly, not through
		// br_receiver.
		send(h, new Intent(action).setClassName(h.app, svc_intents.svc_intents_BR.class.getName()));
	}

	/** The accessory sends a line over its Bluetooth link. */
	static void line(Host h, OutputStream feed, String text, BooleanSupplier then) throws Exception {
		feed.write(text.getBytes("UTF-8"));
		feed.flush();
		// The text is the failure message, and the app gets up to 3 s to show the effect.
		assertTrue(text, h.until(then, 3000));
	}

	static BluetoothDevice pair(Host h, String mac, String name) {
		BluetoothDevice d = ShadowBluetoothDevice.newInstance(mac);
		shadowOf(d).setName(name);
		// The bonded set becomes just this device.
		shadowOf(((BluetoothManager) h.app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setBondedDevices(java.util.Collections.singleton(d));
		return d;
	}

	@Test
	public void ruggedPttButtonsReachSvcIntentsThroughBrReceiver() throws Exception {
		Host h = start(true);
		send(h, new Intent(mod_core_consts._action_ptt_down));
		List<Intent> sent = shadowOf(h.app).getBroadcastIntents();
		// The last broadcast is the one br_receiver forwarded, checked for its action and explicit
		// target.
		Intent fwd = sent.get(sent.size() - 1);
		assertEquals(mod_core_consts._action_pttdown, fwd.getAction());
		assertEquals(svc_intents.svc_intents_BR.class.getName(), fwd.getComponent().getClassName());
		assertEquals(mod_core_consts._ptt_event_key_method_button, c.ptt_key_method);
		// With ptt_bridge_enabled false, the key method follows the button but no key state is
		// set.
		assertEquals(mod_core_consts._ptt_event_key_none, c.ptt_key_state); // bridge off: no key state
		send(h, new Intent(mod_core_consts._action_ptt_up));
		assertEquals(mod_core_consts._ptt_event_key_method_none, c.ptt_key_method);
		send(h, new Intent(mod_core_consts._action_hebs_ptt_down));
		assertEquals(mod_core_consts._ptt_event_key_method_button, c.ptt_key_method);
		send(h, new Intent(mod_core_consts._action_hebs_ptt_up));
		assertEquals(mod_core_consts._ptt_event_key_method_none, c.ptt_key_method);
		// With the bridge on, a key-down sets the key state and its ack and leads to a data-call
		// request.
		s.ptt_bridge_enabled = true;
		send(h, new Intent(mod_core_consts._action_com_ptt_down));
		assertEquals(mod_core_consts._ptt_event_key_down, c.ptt_key_state);
		assertTrue(c.ptt_keydown_ack);
		assertTrue(h.until(() -> s.make_data_call.valid, 2000)); // svc_service asks for the data call
		send(h, new Intent(mod_core_consts._action_com_ptt_up));
		assertEquals(mod_core_consts._ptt_event_key_none, c.ptt_key_state);
		assertEquals(mod_core_consts._ptt_event_key_method_none, c.ptt_key_method);
		assertEquals(1, c.channel_id);
		send(h, new Intent(mod_core_consts._action_r887_chnl_up_down)); // an R887 handset's channel keys
		// The R887 channel-up key moves from channel 1 to 2, and channel-down moves back.
		assertEquals(2, c.channel_id);
		send(h, new Intent(mod_core_consts._action_r887_chnl_down_down));
		assertEquals(1, c.channel_id);
	}

	@Test
	public void hyteraAndSpectralinkKeysBecomePttDownAndUp() throws Exception {
		// Set before start, so the app starts svc_hytera.
		ShadowBuild.setManufacturer("Hytera");
		Host h = start(true);
		assertTrue(h.running(svc_hytera.class));
		Intent key = new Intent(mod_core_consts._action_hytera_keyevent).putExtra("keycode", 142);
		// With keycode 142, action 0 is taken as a press and action 1 as a release.
		send(h, new Intent(key).putExtra("action", 0));
		assertEquals(mod_core_consts._ptt_event_key_method_button, c.ptt_key_method);
		send(h, new Intent(key).putExtra("action", 1));
		assertEquals(mod_core_consts._ptt_event_key_method_none, c.ptt_key_method);
		s.device_manufacturer = "Spectralink";
		// Restarting svc_service after changing the manufacturer makes it start svc_spectralink.
		h.app.startService(new Intent(h.app, svc_service.class));
		assertTrue(h.until(() -> h.running(svc_spectralink.class), 1000));
		send(h, new Intent(mod_core_consts._action_spectralink_ptt).putExtra(Intent.EXTRA_TEXT, "keypress"));
		assertEquals(mod_core_consts._ptt_event_key_method_button, c.ptt_key_method);
		send(h, new Intent(mod_core_consts._action_spectralink_ptt).putExtra(Intent.EXTRA_TEXT, "keyrelease"));
		assertEquals(mod_core_consts._ptt_event_key_method_none, c.ptt_key_method);
	}

	/** The user picks the paired accessory; returns what the accessory sends over its link. */
	OutputStream connectAccessory(Host h) throws Exception {
		BluetoothDevice d = pair(h, MAC, "PTT-Mic");
		Robolectric.buildActivity(bluetoothdevices.class).setup();
		h.run(200);
		// The first row is the paired device; clicking it connects the accessory, which starts
		// svc_serial.
		bluetoothdevices._clvlist.getChildAt(0).performClick();
		assertTrue(h.until(() -> s.ptt_device.connected, 8000));
		assertTrue(h.running(svc_serial.class));
		return shadowOf(d.createRfcommSocketToServiceRecord(UUID.randomUUID())).getInputStreamFeeder();
	}

	@Test
	public void bluetoothPttAccessoryLinesKeyAndStepChannelsUntilTheLinkDrops() throws Exception {
		Host h = start(true);
		OutputStream feed = connectAccessory(h);
		line(h, feed, "+PTT=P", () -> c.ptt_key_method == mod_core_consts._ptt_event_key_method_button);
		line(h, feed, "+PTT=R", () -> c.ptt_key_method == mod_core_consts._ptt_event_key_method_none);
		// +PTTB2 steps the channel up and +PTTB1 steps it down.
		line(h, feed, "+PTTB2=P", () -> c.channel_id == 2);
		line(h, feed, "+PTTB1=P", () -> c.channel_id == 1);
		feed.close();
		// Closing the feed ends the link, and then both the current and the last accessory address
		// are cleared.
		assertTrue(h.until(() -> !s.ptt_device.connected, 2000));
		assertEquals("", s.ptt_device.mac);
		assertEquals("", s.ptt_device.last_mac);
	}

	@Test
	public void aFailedReadFromTheAccessoryDropsTheLink() throws Exception {
		Host h = start(true);
		OutputStream feed = connectAccessory(h);
		Thread sender = new Thread(() -> {
			try {
				feed.write("+PTT=P".getBytes("UTF-8"));
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
		});
		// The test then allows up to 30 s for the failed read to drop the link.
		sender.start(); // the accessory's sender goes away without closing the link: the next read fails
		sender.join();
		assertTrue(h.until(() -> !s.ptt_device.connected, 30000));
		assertEquals("", s.ptt_device.mac);
	}

	@Test
	public void headsetAclIntentsMarkItConnectedAndStoreIt() throws Exception {
		Host h = start(false);
		s.use_bt_mic = 1;
		// With the headset's address set to MAC, ACL events for that device count as the
		// headset's.
		s.headset_device.mac = MAC;
		BluetoothDevice d = ShadowBluetoothDevice.newInstance(MAC);
		send(h, new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, d));
		assertTrue(s.headset_device.connected);
		// The key-value store records the headset's state as "1" while connected and "0" after.
		assertEquals("1", mod_settings.keyValueStore._getnumbertext("use_bt_mic_connected"));
		send(h, new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, d));
		assertFalse(s.headset_device.connected);
		assertEquals("0", mod_settings.keyValueStore._getnumbertext("use_bt_mic_connected"));
	}

	@Test
	public void svcDataKeysAndDisconnectsAsItsCallersAsk() throws Exception {
		Host h = start(true);
		s.ptt_bridge_enabled = true;
		toSvcIntents(h, mod_core_consts._action_ptt_down); // as a vendor service sends it, no br_receiver
		// Waits until the data call is requested and the pending key-down is cleared.
		assertTrue(h.until(() -> s.make_data_call.valid && !s.data_pending_pttdown, 2000));
		h.run(1500);
		// After 1.5 s with no key-up, the key state is still down.
		assertEquals(mod_core_consts._ptt_event_key_down, c.ptt_key_state); // held until the key goes up
		toSvcIntents(h, mod_core_consts._action_ptt_up);
		assertTrue(h.until(() -> c.ptt_key_state == mod_core_consts._ptt_event_key_none, 2000)); // the ping timer releases it
		c.call_state = mod_core_consts._cs_active; // a GSM call on the channel, then a channel key
		c.call_transport_method = mod_core_consts._ctm_gsm;
		send(h, new Intent(mod_core_consts._action_r887_chnl_up_down));
		// An active GSM call plus a channel key closes the call and sets kill_call_gsm.
		assertTrue(h.until(() -> c.call_state == mod_core_consts._cs_closed, 3000));
		assertTrue(c.kill_call_gsm);
		h.run(1500);
		assertEquals(mod_core_consts._ctm_gsm, c.call_transport_method); // the GSM side is not svc_data's
	}

	@Test
	public void gsmCallMutesMicAndOpensSpeakerAndTheTorchFollowsUseCameraLight() throws Exception {
		CameraManager cm = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
		CameraCharacteristics cc = ShadowCameraCharacteristics.newCameraCharacteristics();
		shadowOf(cc).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
		shadowOf(cc).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
		// A back-facing camera "0" with a flash is added before start, so the torch has a camera
		// to use.
		shadowOf(cm).addCamera("0", cc);
		Host h = start(true);
		AudioManager am = (AudioManager) h.app.getSystemService(Context.AUDIO_SERVICE);
		assertFalse(am.isMicrophoneMute() || am.isSpeakerphoneOn());
		c.call_transport_method = mod_core_consts._ctm_gsm;
		s.make_gsm_call.call_made = true;
		c.call_state = mod_core_consts._cs_active;
		// Once a GSM call is made and active, the app mutes the mic and turns on the speaker
		// within 3 s.
		assertTrue(h.until(() -> am.isMicrophoneMute() && am.isSpeakerphoneOn(), 3000));
		svc_service._usecameralight(true);
		assertTrue(shadowOf(cm).getTorchMode("0"));
		svc_service._usecameralight(false);
		assertFalse(shadowOf(cm).getTorchMode("0"));
	}

	@Test
	public void pairedDevicesAreListedAndHandedToTheCaller() throws Exception {
		Host h = start(false);
		pair(h, MAC, "PTT-Mic");
		Robolectric.buildActivity(bluetoothdevices.class).setup();
		h.run(200);
		// main._paireddevices maps each paired device's name to its MAC.
		assertEquals(MAC, main._paireddevices.Get("PTT-Mic"));
		assertEquals(1, bluetoothdevices._clvlist.getChildCount());
	}
}
