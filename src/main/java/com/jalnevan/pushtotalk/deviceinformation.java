/*
 * Shows one text row for each label and value, drawn from starter._appsettingsstate, main._socket
 * and android.os.Build. The rows are built once, when the activity is created, and they are not
 * refreshed while the screen stays open.
 */
package com.jalnevan.pushtotalk;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import java.util.Map;

/** The device information screen: what the settings object and the device report, one row each. */
public class deviceinformation extends android.app.Activity {
	public static deviceinformation mostCurrent;
	public static BA processBA;
	public static LinearLayout _clvlist = null;

    public static Class<?> getObject() {
		return deviceinformation.class;
	}
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		processBA = new BA(this, null, null, "com.jalnevan.pushtotalk", "com.jalnevan.pushtotalk.deviceinformation");
		processBA.loadHtSubs(deviceinformation.class);
		processBA.raiseEvent(null, "activity_create", true);
	}

public static String _activity_create(boolean _firsttime) throws Exception {
	Map<String, View> v = LayoutBuilder.loadLayout("device_information", processBA, main._content(mostCurrent), main._width(mostCurrent), main._height(mostCurrent));
	((android.widget.Toolbar) v.get("toolbar")).setTitle("Device information");
	_clvlist = main._clvlist(v.get("clvlist"));
	main._tsettings s = starter._appsettingsstate;
	// Labels and values alternate in one array: each even index holds a label and the next index
	// holds its value, so the array's length must stay even.
	String[] rows = {"Device ID", s.imei, "App version", s.version,
		"Android", android.os.Build.VERSION.RELEASE + " (API " + android.os.Build.VERSION.SDK_INT + ")",
		"Device", android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL, "Account", s.account_name,
		"Server", main._socket.host + ":" + main._socket.port, "Wi-Fi IP", main._socket.myWifiIP,
		"Channel", s.currentChannel.channel_name,
		"PTT device", s.ptt_device.name + " " + s.ptt_device.mac + (s.ptt_device.connected ? " (connected)" : "")};
	// Steps by two so each TextView shows a label over its value; for example, i = 0 shows "Device
	// ID" above s.imei.
	for (int i = 0; i < rows.length; i += 2) {
		TextView t = new TextView(mostCurrent);
		t.setText(rows[i] + "\n" + rows[i + 1]);
		t.setPadding(24, 12, 24, 12);
		_clvlist.addView(t);
	}
	return "";
}
}
