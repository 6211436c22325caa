/*
 * Reads the phone's paired Bluetooth devices through the B4A Serial object and stores them in the
 * shared static main._paireddevices, which other modules read. One method only refreshes that map.
 * The other refreshes it and then queues a call that passes the same map to a named sub on a given
 * component. Everything is static, and the instance fields stay null.
 */
package com.jalnevan.pushtotalk;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Serial;

public class mod_btadmin {
/**
 * Single static instance created when the class loads; the static methods below never read it.
 */
private static mod_btadmin mostCurrent = new mod_btadmin();
/**
 * A code module has no wrapped object, so this throws on every call instead of returning one.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
	/**
	 * References to the program's other modules, all left null; the static methods reach modules
	 * through their classes instead, as with main._paireddevices.
	 */
	public anywheresoftware.b4a.keywords.Common __c = null;
	public b4a.example.dateutils _dateutils = null;
	public main _main = null;
	public com.jalnevan.pushtotalk.bluetoothdevices _bluetoothdevices = null;
	public com.jalnevan.pushtotalk.br_receiver _br_receiver = null;
	public com.jalnevan.pushtotalk.deviceinformation _deviceinformation = null;
	public com.jalnevan.pushtotalk.downloadservice _downloadservice = null;
	public com.jalnevan.pushtotalk.mod_channels _mod_channels = null;
	public com.jalnevan.pushtotalk.mod_core_consts _mod_core_consts = null;
	public com.jalnevan.pushtotalk.mod_core_types _mod_core_types = null;
	public com.jalnevan.pushtotalk.mod_dbutils _mod_dbutils = null;
	public com.jalnevan.pushtotalk.mod_functions _mod_functions = null;
	public com.jalnevan.pushtotalk.mod_settings _mod_settings = null;
	public com.jalnevan.pushtotalk.newappavailable _newappavailable = null;
	public com.jalnevan.pushtotalk.privacy_policy _privacy_policy = null;
	public com.jalnevan.pushtotalk.settings _settings = null;
	public com.jalnevan.pushtotalk.sf _sf = null;
	public com.jalnevan.pushtotalk.starter _starter = null;
	public com.jalnevan.pushtotalk.svc_app_running _svc_app_running = null;
	public com.jalnevan.pushtotalk.svc_app_update _svc_app_update = null;
	public com.jalnevan.pushtotalk.svc_ask_for_download _svc_ask_for_download = null;
	public com.jalnevan.pushtotalk.svc_boot _svc_boot = null;
	public com.jalnevan.pushtotalk.svc_data _svc_data = null;
	public com.jalnevan.pushtotalk.svc_flp _svc_flp = null;
	public com.jalnevan.pushtotalk.svc_hytera _svc_hytera = null;
	public com.jalnevan.pushtotalk.svc_intents _svc_intents = null;
	public com.jalnevan.pushtotalk.svc_registration _svc_registration = null;
	public com.jalnevan.pushtotalk.svc_send_logs _svc_send_logs = null;
	public com.jalnevan.pushtotalk.svc_serial _svc_serial = null;
	public com.jalnevan.pushtotalk.svc_service _svc_service = null;
	public com.jalnevan.pushtotalk.svc_spectralink _svc_spectralink = null;
	public com.jalnevan.pushtotalk.svc_status_event _svc_status_event = null;
	public com.jalnevan.pushtotalk.svc_watchdog _svc_watchdog = null;
	public com.jalnevan.pushtotalk.httputils2service _httputils2service = null;
	public com.jalnevan.pushtotalk.zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
	public com.jalnevan.pushtotalk.zz_isac_g729b_notes _zz_isac_g729b_notes = null;
	public com.jalnevan.pushtotalk.zz_isac_g729b_util _zz_isac_g729b_util = null;
	public com.jalnevan.pushtotalk.xuiviewsutils _xuiviewsutils = null;
/**
 * There are no process-wide variables to set up, so this only returns the empty string that these
 * subs use as a void result.
 */
public static String _process_globals() throws Exception{
return "";
}
// Reloads the list of paired Bluetooth devices.
public static String  _refreshpaireddevices(BA ba) throws Exception{
// Serial is initialized with the event prefix "serial" only to read the paired list.
// main._paireddevices is reassigned, not merged, so anyone holding the old map keeps the old
// contents.
Serial _serial1 = new Serial();
_serial1.Initialize("serial");
main._paireddevices.Initialize();
// The map returned by GetPairedDevices replaces the one initialized on the line above.
main._paireddevices = _serial1.GetPairedDevices();
return "";
}
// Reloads the paired Bluetooth devices and passes them to the given sub.
public static String  _getpaireddevicesandcall(BA ba,Object _p,String _sub) throws Exception{
// Repeats the reading steps of _refreshpaireddevices rather than calling it.
Serial _serial1 = new Serial();
_serial1.Initialize("serial");
main._paireddevices.Initialize();
main._paireddevices = _serial1.GetPairedDevices();
// CallSubDelayed2 queues the call, so _sub on component _p runs after this method returns, with
// the fresh map as its only argument; processBA is used when it is set, otherwise the given BA.
Common.CallSubDelayed2(ba.processBA != null ? ba.processBA : ba,_p,_sub,main._paireddevices);
return "";
}
}
