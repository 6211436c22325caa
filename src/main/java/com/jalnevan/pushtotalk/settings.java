/*
 * Builds the settings list at run time. activity_create loads the "settings" layout; if starter's
 * passcode is empty it adds the settings rows at once, otherwise it adds only a passcode row whose
 * text listener adds them once the typed text equals the passcode. show_settings fills host, port
 * and ssc from main._socket, and the checkboxes and watchdog spinner from the shared state object.
 * It binds each control to a handler sub named after the control. Each handler writes its value
 * into the shared state and then calls the matching mod_settings putter.
 */
package com.jalnevan.pushtotalk;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import java.util.Map;

/**
 * The settings screen: the server (host, port, ssc), management and V710 rows, each control writing
 * its value through mod_settings. With a passcode from the server, the passcode row comes first.
 */
public class settings extends android.app.Activity {
	public static settings mostCurrent;
	public static BA processBA;
	public static LinearLayout _clvlist = null;
	public static Map<String, View> _host = null, _management = null, _v710 = null;
	public static EditText _txtpasscode = null;
	/**
	 * Watchdog minutes offered by the spinner; a stored value missing from this list is appended
	 * in show_settings.
	 */
	static final String[] WATCHDOG = {"1", "2", "5", "10", "15", "30", "60"};

    public static Class<?> getObject() {
		return settings.class;
	}
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		processBA = new BA(this, null, null, "com.jalnevan.pushtotalk", "com.jalnevan.pushtotalk.settings");
		processBA.loadHtSubs(settings.class);
		processBA.raiseEvent(null, "activity_create", true);
	}

public static String _activity_create(boolean _firsttime) throws Exception {
	Map<String, View> v = LayoutBuilder.loadLayout("settings", processBA, main._content(mostCurrent), main._width(mostCurrent), main._height(mostCurrent));
	((android.widget.Toolbar) v.get("toolbar")).setTitle("Settings");
	_clvlist = main._clvlist(v.get("clvlist"));
	// Until show_settings runs, the row maps hold nothing from an earlier creation of this screen.
	_host = _management = _v710 = null;
	if (starter._appsettingsstate.passcode.length() == 0)
		return _show_settings();
	_txtpasscode = (EditText) main._addrow(processBA, _clvlist, "passcode_entry").get("txtpasscode");
	main._ontext(processBA, _txtpasscode, "txtpasscode_textchanged");
	return "";
}
public static String _txtpasscode_textchanged(String _text) throws Exception {
	// The comparison is exact and case-sensitive; each keystroke that does not complete the
	// passcode is ignored.
	if (!_text.equals(starter._appsettingsstate.passcode)) return "";
	// Removes the passcode row so the settings rows replace it.
	_clvlist.removeAllViews();
	return _show_settings();
}
public static String _show_settings() throws Exception {
	main._tsettings s = starter._appsettingsstate;
	_host = main._addrow(processBA, _clvlist, "settings_host");
	// Name and value pairs, with the port turned into text; the loop steps by two and builds each
	// handler name, e.g. "txtsettingsport" becomes "txtsettingsport_textchanged".
	String[] fields = {"txtsettingshost", main._socket.host, "txtsettingsport", BA.NumberToString(main._socket.port), "txtsettingsssc", main._socket.ssc};
	for (int i = 0; i < fields.length; i += 2) {
		EditText t = (EditText) _host.get(fields[i]);
		t.setText(fields[i + 1]);
		main._ontext(processBA, t, fields[i] + "_textchanged");
	}
	_management = main._addrow(processBA, _clvlist, "settings_management");
	check(_management, "cblogoffenabled", s.logoff_enabled == 1);
	check(_management, "cbdonotusepttbutton", s.do_not_use_ptt_button == 1);
	java.util.List<String> minutes = new java.util.ArrayList<>(java.util.Arrays.asList(WATCHDOG));
	// Example: a stored 20 is not in the list, so the list becomes 1 … 60, 20.
	if (!minutes.contains(BA.NumberToString(s.watchDogMinutes))) minutes.add(BA.NumberToString(s.watchDogMinutes));
	android.widget.Spinner sp = (android.widget.Spinner) _management.get("spwatchdog");
	sp.setAdapter(new android.widget.ArrayAdapter<>(mostCurrent, android.R.layout.simple_spinner_item, minutes));
	// Because of the append above, indexOf always finds the stored value; for 20 it selects
	// position 7.
	sp.setSelection(minutes.indexOf(BA.NumberToString(s.watchDogMinutes)));
	sp.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
		// Passes the position and the item text, such as "15", to spwatchdog_itemclick.
		public void onItemSelected(android.widget.AdapterView<?> p, View x, int pos, long id) { processBA.raiseEvent(p, "spwatchdog_itemclick", pos, p.getItemAtPosition(pos)); }
		public void onNothingSelected(android.widget.AdapterView<?> p) {}
	});
	_v710 = main._addrow(processBA, _clvlist, "settings_ptt_v710");
	check(_v710, "cbpttv710device", s.ptt_v710_device == 1);
	return "";
}
/**
 * Sets the stored state first, then binds the handler named after the checkbox, e.g.
 * cblogoffenabled_checkedchange.
 */
static void check(Map<String, View> row, String name, boolean value) {
	CheckBox c = (CheckBox) row.get(name);
	c.setChecked(value);
	main._oncheck(processBA, c, name + "_checkedchange");
}
public static String _txtsettingshost_textchanged(String _text) throws Exception {
	// Any trimmed text is stored, including an empty one.
	main._socket.host = _text.trim();
	mod_settings._put_svr_host(processBA);
	return "";
}
public static String _txtsettingsport_textchanged(String _text) throws Exception {
	// Only 1 to 5 digits pass, so parseInt cannot overflow; " 8080 " stores 8080, while "" or
	// "80a" leaves the port as it was.
	if (!_text.trim().matches("\\d{1,5}")) return "";
	main._socket.port = Integer.parseInt(_text.trim());
	mod_settings._put_svr_port(processBA);
	return "";
}
public static String _txtsettingsssc_textchanged(String _text) throws Exception {
	main._socket.ssc = _text.trim();
	mod_settings._put_svr_ssc(processBA);
	return "";
}
public static String _cblogoffenabled_checkedchange(boolean _checked) throws Exception {
	// Flags are kept as 1 or 0 ints, matching the == 1 tests in show_settings.
	starter._appsettingsstate.logoff_enabled = _checked ? 1 : 0;
	mod_settings._put_logoff_enabled(processBA);
	return "";
}
public static String _cbdonotusepttbutton_checkedchange(boolean _checked) throws Exception {
	starter._appsettingsstate.do_not_use_ptt_button = _checked ? 1 : 0;
	mod_settings._put_do_not_use_ptt_button(processBA);
	return "";
}
public static String _spwatchdog_itemclick(int _position, Object _value) throws Exception {
	// The item is text such as "15", and ObjectToNumber turns it into 15 minutes.
	starter._appsettingsstate.watchDogMinutes = (int) BA.ObjectToNumber(_value);
	mod_settings._put_wdm(processBA);
	return "";
}
public static String _cbpttv710device_checkedchange(boolean _checked) throws Exception {
	starter._appsettingsstate.ptt_v710_device = _checked ? 1 : 0;
	mod_settings._put_ptt_v710_device(processBA);
	return "";
}
}
