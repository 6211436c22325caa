/*
 * Lists the paired Bluetooth devices as tappable rows and stores the tapped one as the PTT device
 * in starter._appsettingsstate through mod_settings. onCreate builds the BA and raises
 * activity_create. That sub loads the layout, wires the scan and reset buttons by event name, and
 * starts a first scan. mod_btadmin later calls show_devices with a map from name to MAC. A row tap
 * or the reset button changes ptt_device, saves it, and redraws from main._paireddevices without
 * scanning again.
 */
package com.jalnevan.pushtotalk;

import android.view.View;
import android.widget.LinearLayout;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import java.util.Map;

/**
 * The paired Bluetooth devices (through mod_btadmin), one bluetooth_device row each; the picked one
 * becomes the PTT device (ptt_device, stored by mod_settings._put_ptt_device), which svc_service
 * then connects through svc_serial.
 */
public class bluetoothdevices extends android.app.Activity {
	/**
	 * The live instance; main's layout helpers receive it as the activity to fill.
	 */
	public static bluetoothdevices mostCurrent;
	public static BA processBA;
	public static LinearLayout _clvlist = null;

    public static Class<?> getObject() {
		return bluetoothdevices.class;
	}
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		processBA = new BA(this, null, null, "com.jalnevan.pushtotalk", "com.jalnevan.pushtotalk.bluetoothdevices");
		// Collects this class's subs before activity_create is raised, since raiseEvent finds
		// event subs by name among them.
		processBA.loadHtSubs(bluetoothdevices.class);
		processBA.raiseEvent(null, "activity_create", true);
	}
	@Override
	public void onResume() {
		super.onResume();
		processBA.setActivityPaused(false);
	}
	@Override
	public void onPause() {
		super.onPause();
		processBA.setActivityPaused(true);
	}

public static String _activity_create(boolean _firsttime) throws Exception {
	// The layout is loaded into a fresh content frame at the window's size less the status bar
	// (main._width and main._height).
	Map<String, View> v = LayoutBuilder.loadLayout("bluetooth_devices", processBA, main._content(mostCurrent), main._width(mostCurrent), main._height(mostCurrent));
	((android.widget.Toolbar) v.get("toolbar")).setTitle("Bluetooth devices");
	_clvlist = main._clvlist(v.get("clvlist"));
	main._onclick(processBA, v.get("lblbtscan"), "lblbtscan_click");
	main._onclick(processBA, v.get("btnresetbtpair"), "btnresetbtpair_click");
	// The first scan runs as soon as the screen is built, so the list fills without a tap.
	return _lblbtscan_click();
}
/** Reads the paired devices again; mod_btadmin hands them to show_devices. */
public static String _lblbtscan_click() throws Exception {
	mod_btadmin._getpaireddevicesandcall(processBA, getObject(), "show_devices");
	return "";
}
/** One row a device (name, MAC); the current PTT device is highlighted. */
public static String _show_devices(anywheresoftware.b4a.objects.collections.Map _devices) throws Exception {
	// Rows are rebuilt from scratch on every call, so a redraw after a tap leaves no stale
	// highlight.
	_clvlist.removeAllViews();
	for (Map.Entry<Object, Object> e : _devices.getObject().entrySet()) {
		Map<String, View> r = main._addrow(processBA, _clvlist, "bluetooth_device");
		((android.widget.TextView) r.get("lblbtname")).setText(BA.ObjectToString(e.getKey()));
		((android.widget.TextView) r.get("lblbtmac")).setText(BA.ObjectToString(e.getValue()));
		// The map value is the MAC; only a row whose MAC equals the stored PTT MAC gets
		// main.SELECTED, and every other row gets 0, which is transparent.
		r.get("row").setBackgroundColor(e.getValue().equals(starter._appsettingsstate.ptt_device.mac) ? main.SELECTED : 0);
		// The key and value become the event's arguments, so device_click receives (name, MAC) in
		// that order.
		main._onclick(processBA, r.get("row"), "device_click", e.getKey(), e.getValue());
	}
	return "";
}
public static String _device_click(String _name, String _mac) throws Exception {
	starter._appsettingsstate.ptt_device.name = _name;
	starter._appsettingsstate.ptt_device.mac = _mac;
	// The name and MAC are set before saving, so mod_settings stores the pair together.
	mod_settings._put_ptt_device(processBA);
	Common.ToastMessageShow("PTT device: " + _name, false);
	// Redraws from main._paireddevices rather than rescanning, so the highlight moves to the
	// chosen row at once.
	return _show_devices(main._paireddevices);
}
/** Forgets the PTT device; svc_serial drops its connection (ptt_device.reset). */
public static String _btnresetbtpair_click() throws Exception {
	// reset is raised together with clearing the name and MAC, and all three are saved in one
	// call.
	starter._appsettingsstate.ptt_device.reset = true;
	starter._appsettingsstate.ptt_device.name = "";
	starter._appsettingsstate.ptt_device.mac = "";
	mod_settings._put_ptt_device(processBA);
	return _show_devices(main._paireddevices);
}
}
