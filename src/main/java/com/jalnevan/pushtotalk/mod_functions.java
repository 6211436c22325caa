/*
 * Shared helper routines for a push-to-talk app. app_init builds the in-memory state in a fixed
 * order: shared maps, storage, control codes, socket defaults, every settings sub-object, then the
 * stored settings and the default channel. start_up runs app_init before starting the main
 * service. Other helpers reach Android system services through reflection to read call state,
 * orientation and the Wi-Fi MAC, end a call, route audio over Bluetooth SCO or the wired path, and
 * add lock-screen window flags. process_user_list parses a server user list into the shared
 * currentusers map. Almost every routine reports through writelog, which appends timestamped lines
 * to ptt.log and the system log.
 */
package com.jalnevan.pushtotalk;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4j.object.JavaObject;

/**
 * Holds only static routines, and they reach the other modules through the mostCurrent instance.
 */
public class mod_functions {
    /**
     * The static methods reach other modules' shared state only through this instance's fields,
     * which start as null as declared below.
     */
    private static mod_functions mostCurrent = new mod_functions();
	/**
	 * The service and activity modules are handed by their getObject to IsPaused, StartService and
	 * CallSubDelayed below; this module can't be such a target, so its getObject throws.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
    /**
     * Handles to the other modules. The methods below read from _main, _starter, _mod_core_types,
     * _mod_settings, _mod_channels, _mod_core_consts, _dateutils, _svc_service and
     * _svc_status_event.
     */
    public anywheresoftware.b4a.keywords.Common __c = null;
    public b4a.example.dateutils _dateutils = null;
    public com.jalnevan.pushtotalk.main _main = null;
    public com.jalnevan.pushtotalk.bluetoothdevices _bluetoothdevices = null;
    public com.jalnevan.pushtotalk.br_receiver _br_receiver = null;
    public com.jalnevan.pushtotalk.deviceinformation _deviceinformation = null;
    public com.jalnevan.pushtotalk.downloadservice _downloadservice = null;
    public com.jalnevan.pushtotalk.mod_btadmin _mod_btadmin = null;
    public com.jalnevan.pushtotalk.mod_channels _mod_channels = null;
    public com.jalnevan.pushtotalk.mod_core_consts _mod_core_consts = null;
    public com.jalnevan.pushtotalk.mod_core_types _mod_core_types = null;
    public com.jalnevan.pushtotalk.mod_dbutils _mod_dbutils = null;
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
 * Runs in dependency order. Containers and storage come first, then control codes and socket
 * defaults. Every appsettingsstate sub-object is initialized before readsettings runs, and the
 * default channel is loaded only after settings supply defaultchannel. The formal-exit flag is
 * reset to 0 on every call, and the result is always an empty string.
 */
public static String  _app_init(anywheresoftware.b4a.BA _ba) throws Exception{
_writelog(_ba,"mod_functions::app_init() Start");
mostCurrent._mod_core_types._sharedmapone.Initialize();
mostCurrent._mod_core_types._currentusers.Initialize();
mostCurrent._mod_settings._init_storage(_ba);
mostCurrent._mod_settings._put_formal_exit(_ba,(int) (0));
mostCurrent._main._controlcodes.Initialize();
// The four framing characters are the control codes 2, 4, 30 and 31, each stored as a
// one-character string.
mostCurrent._main._controlcodes.stx = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (2)));
mostCurrent._main._controlcodes.eot = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4)));
mostCurrent._main._controlcodes.rec_sep = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (30)));
mostCurrent._main._controlcodes.unit_sep = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (31)));
mostCurrent._main._groupchat.Initialize();
// the server socket is only opened to read the device's Wi-Fi address
mostCurrent._main._serversocket.Initialize(_ba.processBA == null ? _ba : _ba.processBA,(int) (1966),"");
mostCurrent._main._socket.Initialize();
// The Wi-Fi address is read while the server socket is still open; Close comes only after the
// address has been copied into the socket settings.
mostCurrent._main._socket.myWifiIP = mostCurrent._main._serversocket.GetMyWifiIP();
mostCurrent._main._socket.timeout = (int) (5000);
mostCurrent._main._socket.pingFreq = 40;
mostCurrent._main._serversocket.Close();
// Each nested settings object is initialized on its own, so readsettings and later callers find
// none left uninitialized. listenChannel and flp sit two levels deep, so their parents are
// initialized first.
mostCurrent._starter._appsettingsstate.Initialize();
mostCurrent._starter._appsettingsstate.media.Initialize();
mostCurrent._starter._appsettingsstate.notify.Initialize();
mostCurrent._starter._appsettingsstate.currentChannel.Initialize();
mostCurrent._starter._appsettingsstate.currentChannel.listenChannel.Initialize();
mostCurrent._starter._appsettingsstate.make_data_call.Initialize();
mostCurrent._starter._appsettingsstate.make_gsm_call.Initialize();
mostCurrent._starter._appsettingsstate.streams.Initialize();
mostCurrent._starter._appsettingsstate.callvolumes.Initialize();
mostCurrent._starter._appsettingsstate.sonim.Initialize();
mostCurrent._starter._appsettingsstate.ptt_channels.Initialize();
mostCurrent._starter._appsettingsstate.ptt_device.Initialize();
mostCurrent._starter._appsettingsstate.headset_device.Initialize();
mostCurrent._starter._appsettingsstate.newApp.Initialize();
mostCurrent._starter._appsettingsstate.locdata.Initialize();
mostCurrent._starter._appsettingsstate.locdata.flp.Initialize();
mostCurrent._mod_settings._readsettings(_ba);
// Uses defaultchannel, which holds a stored value only once readsettings has run.
mostCurrent._mod_channels._get_channel(_ba,mostCurrent._starter._appsettingsstate.defaultchannel);
// The order of these two checks matters. A positive snooze sets the snoozing state, but ptt_active
// 0 then overwrites it with offline, so offline wins when both hold.
if (mostCurrent._starter._appsettingsstate.snooze>0) { 
mostCurrent._starter._appsettingsstate.currentChannel.call_state = mostCurrent._mod_core_consts._cs_snoozing;
 };
if (mostCurrent._starter._appsettingsstate.ptt_active==0) { 
mostCurrent._starter._appsettingsstate.currentChannel.call_state = mostCurrent._mod_core_consts._cs_offline;
 };
// Schedules the first new-app check one minute ahead in ticks: now + TicksPerMinute*1, that is now
// + 60000 ms.
mostCurrent._starter._appsettingsstate.checkNewApp = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute*1;
// home_installed is only set to true here; when the package is missing, the field keeps whatever
// value it already had.
if (_is_app_installed(_ba,"com.jalnevan.launcher")==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._starter._appsettingsstate.home_installed = anywheresoftware.b4a.keywords.Common.True;
 };
_writelog(_ba,"mod_functions::app_init() Finish");
return "";
}
/**
 * Ends the current phone call through a reflection chain: context, telephony service, its
 * ITelephony object, then endCall. Any exception along the chain is caught and logged, so the
 * caller gets an empty string either way.
 */
public static String  _call_dropcall(anywheresoftware.b4a.BA _ba) throws Exception{
Reflection _re = null;
_re = new Reflection();
try { _re.Target = _re.GetContext(_ba.processBA == null ? _ba : _ba.processBA);
_re.Target = _re.RunMethod2("getSystemService","phone","java.lang.String");
_re.Target = _re.RunMethod("getITelephony");
_re.RunMethod("endCall");
 } 
       catch (Exception e8) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e8); _writelog(_ba,"mod_functions::call_dropCall, error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()));
 };
return "";
}
/**
 * Returns the TelephonyManager call state as a number (0 idle, 1 ringing, 2 off-hook). There is no
 * try block, so any reflection error reaches the caller.
 */
public static int  _call_getstate(anywheresoftware.b4a.BA _ba) throws Exception{
Reflection _re = null;
_re = new Reflection();
_re.Target = _re.GetContext(_ba.processBA == null ? _ba : _ba.processBA);
_re.Target = _re.RunMethod2("getSystemService","phone","java.lang.String");
return (int) BA.ObjectToNumber(_re.RunMethod("getCallState"));
}
/**
 * Splits the name on single spaces and builds two letters, then upper-cases them. Example: "ann
 * marie lee" gives a and l, so "AL"; "bob" gives b and b, so "BB"; "a" gives "AA". An empty name,
 * or one starting with a space, makes substring throw. That error is logged and the result is an
 * empty string.
 */
public static String  _get_initials(anywheresoftware.b4a.BA _ba,String _accountname) throws Exception{
String _str_tmpchar = "";
String[] _sstr = null;
_str_tmpchar = "";
_sstr = new String[(int) (0)];
java.util.Arrays.fill(_sstr,"");
try { _sstr = anywheresoftware.b4a.keywords.Common.Regex.Split(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (32))),_accountname);
_str_tmpchar = _sstr[(int) (0)].substring((int) (0),(int) (1));
// a single word gives its first and last letter, several words the first letters of the first and last word
if (_sstr.length==1) {
_str_tmpchar = _str_tmpchar+_sstr[(int) (0)].substring(_sstr[(int) (0)].length()-1,_sstr[(int) (0)].length());
 }else {
_str_tmpchar = _str_tmpchar+_sstr[_sstr.length-1].substring((int) (0),(int) (1));
 };
 }catch (Exception e16) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e16); _writelog(_ba,"mod_functions:get_initials() error - "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
 };
return _str_tmpchar.toUpperCase();
}
/**
 * Reads the address from the Wi-Fi connection info. getMacAddress is called twice, once for the
 * system log and once for the return value. There is no try block, so reflection errors propagate
 * to the caller.
 */
public static String  _get_mac(anywheresoftware.b4a.BA _ba) throws Exception{
Reflection _re = null;
_re = new Reflection();
_re.Target = _re.GetContext(_ba.processBA == null ? _ba : _ba.processBA);
_re.Target = _re.RunMethod2("getSystemService","wifi","java.lang.String");
_re.Target = _re.RunMethod("getConnectionInfo");
anywheresoftware.b4a.keywords.Common.LogImpl("20643845",BA.ObjectToString(_re.RunMethod("getMacAddress")),0);
return BA.ObjectToString(_re.RunMethod("getMacAddress"));
}
/**
 * Returns Configuration.orientation from the app's resources; Android uses 1 for portrait and 2
 * for landscape.
 */
public static int  _getorientation(anywheresoftware.b4a.BA _ba) throws Exception{
Reflection _re = null;
_re = new Reflection();
_re.Target = _re.GetContext(_ba.processBA == null ? _ba : _ba.processBA);
_re.Target = _re.RunMethod("getResources");
_re.Target = _re.RunMethod("getConfiguration");
return (int) BA.ObjectToNumber(_re.GetField("orientation"));
}
/**
 * Scans the installed package names and stops at the first one that contains the given text. The
 * test is a substring match, so a query "com.x" also matches "com.x.extra". Each call logs its
 * result, and callers such as stt_on and stt_off rescan the full list every time.
 */
public static boolean  _is_app_installed(anywheresoftware.b4a.BA _ba,String _package_name) throws Exception{
anywheresoftware.b4a.phone.PackageManagerWrapper _packagemanager = null;
anywheresoftware.b4a.objects.collections.List _packages = null;
int _ii = 0;
boolean _found = false;
_packagemanager = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_packages = new anywheresoftware.b4a.objects.collections.List();
_packages.Initialize();
_packages = _packagemanager.GetInstalledPackages();
_ii = 0;
_found = anywheresoftware.b4a.keywords.Common.False;
{
final int step7 = 1;
// With no packages the limit is -1, the loop body never runs and the result stays false.
final int limit7 = (int) (_packages.getSize()-1);
_ii = (int) (0) ;
for (;_ii <= limit7 ;_ii = _ii + step7 ) {
if (BA.ObjectToString(_packages.Get(_ii)).contains(_package_name)) { 
_found = anywheresoftware.b4a.keywords.Common.True;
if (true) break;
 };
 }
};
if (_found) { 
_writelog(_ba,"mod_functions::is_app_installed::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_package_name))+" is installed");
 }else {
_writelog(_ba,"mod_functions::is_app_installed::"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_package_name))+" is not installed");
 };
return _found;
}
/**
 * DateTime formats are global, so the caller's formats are saved, swapped for yyyy/MM/dd and
 * HH:mm:ss, and restored before returning. The result is a date, one space, then a 24-hour time
 * with seconds. Date and time come from two separate getNow readings.
 */
public static String  _make_date_string(anywheresoftware.b4a.BA _ba) throws Exception{
String _olddateformat = "";
String _oldtimeformat = "";
String _datestring = "";
_olddateformat = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
_oldtimeformat = anywheresoftware.b4a.keywords.Common.DateTime.getTimeFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy/MM/dd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
_datestring = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_olddateformat);
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(_oldtimeformat);
return _datestring;
}
/**
 * Builds today's date at the given hour and minute with seconds 0 through dateutils. Example:
 * called at 14:00 with 9 and 30, it gets today 09:30, which is before now, so one day is added and
 * tomorrow 09:30 is returned. With 15 and 0 it returns today 15:00 unchanged.
 */
public static long  _makedatetime(anywheresoftware.b4a.BA _ba,int _int_hour,int _int_min) throws Exception{
long _newtime = 0L;
_newtime = mostCurrent._dateutils._setdateandtime(_ba,anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),_int_hour,_int_min,(int) (0));
// a time of day already past today is moved to tomorrow
if (_newtime<anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
_writelog(_ba,"mod_functions::makeDateTime, adjust by 24hrs  ");
// Add takes years, months and days, so this adds exactly one calendar day.
_newtime = anywheresoftware.b4a.keywords.Common.DateTime.Add(_newtime,(int) (0),(int) (0),(int) (1));
 };
_writelog(_ba,"mod_functions::makeDateTime, newTime - "+anywheresoftware.b4a.keywords.Common.DateTime.Date(_newtime)+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_newtime));
return _newtime;
}
/**
 * Clears currentusers before parsing, so afterwards the map holds only users from this list.
 * Entries are keyed by device_id, so a later line for the same device replaces an earlier one. If
 * the outer split or the notify step throws, the error is logged and the map keeps whatever was
 * added so far.
 */
public static String  _process_user_list(anywheresoftware.b4a.BA _ba,String _data) throws Exception{
String[] _user = null;
int _iii = 0;
String[] _sstr = null;
com.jalnevan.pushtotalk.mod_core_types._muser _u = null;
_user = new String[(int) (0)];
java.util.Arrays.fill(_user,"");
_iii = 0;
mostCurrent._mod_core_types._currentusers.Clear();
// Lines are split on CR alone and the first is skipped. A line with fewer than five tab fields, or
// a non-numeric number field, is logged and skipped; the rest of the list is still read.
try { _sstr = anywheresoftware.b4a.keywords.Common.Regex.Split(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))),_data);
// the first line is skipped, each following line holds one tab separated user
if (_sstr.length>1) { 
{
final int step7 = 1;
final int limit7 = (int) (_sstr.length-1);
_iii = (int) (1) ;
for (;_iii <= limit7 ;_iii = _iii + step7 ) {
try {
_user = new String[(int) (0)];
java.util.Arrays.fill(_user,"");
// Fields by position are 0 device id, 1 channel id, 2 account name, 3 status and 4 call type. For
// example "dev7\t12\talpha beta\t1\t0" gives channel 12, status 1, call type 0 and initials "AB".
_user = anywheresoftware.b4a.keywords.Common.Regex.Split(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9))),_sstr[_iii]);
_u = new com.jalnevan.pushtotalk.mod_core_types._muser();
_u.Initialize();
_u.device_id = _user[(int) (0)];
// Numbers go through parseDouble and then a cast to int, so "3.0" gives 3 and "3.9" is truncated
// to 3.
_u.channel_id = (int)(Double.parseDouble(_user[(int) (1)]));
_u.account_name = _user[(int) (2)];
_u.status = (int)(Double.parseDouble(_user[(int) (3)]));
_u.call_type = (int)(Double.parseDouble(_user[(int) (4)]));
// Only users with status 1 get a channel name looked up from channel_id; other users keep the
// channel_name left by Initialize.
if (_u.status==1) { 
_u.channel_name = mostCurrent._mod_channels._get_channel_name(_ba,(int)(Double.parseDouble(_user[(int) (1)])));
 };
_u.initials = _get_initials(_ba,_u.account_name);
mostCurrent._mod_core_types._currentusers.Put((Object)(_u.device_id),(Object)(_u));
 } 
       catch (Exception e36) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e36); _writelog(_ba,"mod_functions::process_active_call_list, error  - "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
 };
 }
};
 };
// Runs once per call, after all lines are read, even when the list had no user lines after the
// first.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// CallSubDelayed would otherwise bring the main activity up, so the redraw request is only queued
// while main_running is true.
if (mostCurrent._starter._appsettingsstate.main_running==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(_ba.processBA == null ? _ba : _ba.processBA,(Object)(mostCurrent._main.getObject()),"show_current_users");
 };
 } 
       catch (Exception e37) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e37); _writelog(_ba,"mod_functions::process_active_call_list, error  - "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
 };
return "";
}
/**
 * Calls AudioManager.setWiredDeviceConnectionState by reflection, passing the device type 4, the
 * caller's state and the name "device". Any exception from the service lookup or the call is
 * caught and logged, and the result is always an empty string.
 */
public static String  _reroute_speakerphone(anywheresoftware.b4a.BA _ba,int _state) throws Exception{
JavaObject _af = null;
Reflection _re = null;
_af = new JavaObject();
_af.InitializeContext(_ba.processBA == null ? _ba : _ba.processBA);
_re = new Reflection();
try { _re.Target = _af.RunMethod("getSystemService",new Object[]{(Object)("audio")});
_re.RunMethod4("setWiredDeviceConnectionState",new Object[]{(Object)(4),(Object)(_state),(Object)("device")},new String[]{"java.lang.int","java.lang.int","java.lang.String"});
} 
       catch (Exception e9) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e9); _writelog(_ba,"mod_functions::reroute_speakerphone, "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
 };
return "";
}
public static String  _reset_mimimize(anywheresoftware.b4a.BA _ba) throws Exception{
// Sets the next minimize time to now plus main_minimize_freq minutes; the Add with zero years,
// months and days leaves that sum as it is. Example: a freq of 5 gives now + 300000 ticks.
mostCurrent._starter._appsettingsstate.main_minimize = anywheresoftware.b4a.keywords.Common.DateTime.Add((anywheresoftware.b4a.keywords.Common.DateTime.getNow()+mostCurrent._starter._appsettingsstate.main_minimize_freq*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute),(int) (0),(int) (0),(int) (0));
return "";
}
/**
 * A status_freq below 1 means no reporting interval, so the method returns before anything is
 * cached or sent.
 */
public static String  _send_status_event(anywheresoftware.b4a.BA _ba) throws Exception{
com.jalnevan.pushtotalk.cls_status_events _st = null;
if (mostCurrent._starter._appsettingsstate.status_freq<1) { 
_writelog(_ba,"mod_functions::send_status_event has not reporting interval, starter.appset.status_freq="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appsettingsstate.status_freq)));
if (true) return "";
 };
// Each call builds a new cls_status_events and writes a fresh PTT status event into its cache. The
// outer catch logs build or cache errors as #2, kept apart from service-start errors logged as #1.
try { _st = new com.jalnevan.pushtotalk.cls_status_events();
_st._initialize(_ba.processBA == null ? _ba : _ba.processBA);
_st._write_cached_event(_st._createpttstat());
// The upload service is started only when svc_service's Wi-Fi reports online and the service is
// paused. A running service isn't restarted, and while offline the event is only written to the
// cache.
try { if (mostCurrent._svc_service._wifi.isOnline()==anywheresoftware.b4a.keywords.Common.True) { 
if (anywheresoftware.b4a.keywords.Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,(Object)(mostCurrent._svc_status_event.getObject()))==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.StartService(_ba.processBA == null ? _ba : _ba.processBA,(Object)(mostCurrent._svc_status_event.getObject()));
 };
 };
 } 
       catch (Exception e16) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e16); _writelog(_ba,"mod_functions::send_status_event error #1 - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()));
 };
 } 
       catch (Exception e19) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e19); _writelog(_ba,"mod_functions::send_status_event error #2 - "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
 };
return "";
}
public static String  _set_showwhenlocked(anywheresoftware.b4a.BA _ba) throws Exception{
Reflection _re = null;
_re = new Reflection();
_writelog(_ba,"mod_functions::set_ShowWhenLocked");
// If the activity or its window can't be reached, the exception is shown as a long toast and also
// logged.
try { _re.Target = _re.GetActivity(_ba.processBA == null ? _ba : _ba.processBA);
_re.Target = _re.RunMethod("getWindow");
// window flags: show when locked, dismiss keyguard, turn screen on, keep screen on
_re.RunMethod2("addFlags",BA.NumberToString(6815872),"java.lang.int");
 } 
       catch (Exception e5) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e5); anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("mod_functions::set_ShowWhenLocked, error - "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()),anywheresoftware.b4a.keywords.Common.True);
_writelog(_ba,"mod_functions::set_ShowWhenLocked, error - "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
 };
return "";
}
/**
 * caller only labels the log line. app_init runs first, so settings and channel state exist before
 * svc_service starts. The service is started only if paused, but app_init reruns on every call and
 * re-initializes the shared maps and settings each time.
 */
public static String  _start_up(anywheresoftware.b4a.BA _ba,String _caller) throws Exception{
anywheresoftware.b4a.phone.Phone _thisphone = null;
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
_thisphone = new anywheresoftware.b4a.phone.Phone();
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_writelog(_ba,"mod_functions::start_up, called by "+_caller);
_app_init(_ba);
if (anywheresoftware.b4a.keywords.Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,(Object)(mostCurrent._svc_service.getObject()))==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.StartService(_ba.processBA == null ? _ba : _ba.processBA,(Object)(mostCurrent._svc_service.getObject()));
 };
// The running package's version name is stored in the shared settings state, so other modules can
// read it after start_up.
mostCurrent._starter._appsettingsstate.version = _pm.GetVersionName(anywheresoftware.b4a.keywords.Common.Application.getPackageName());
_writelog(_ba,"mod_functions::Package Version "+mostCurrent._starter._appsettingsstate.version);
_writelog(_ba,"mod_functions::API Level       "+BA.NumberToString(_thisphone.getSdkVersion()));
return "";
}
/**
 * Routes call audio to a Bluetooth headset over SCO. On API 21 and 22 only, the speakerphone is
 * switched off first. After SCO starts on those levels, the audio mode is set to 0 (normal) if the
 * headset is marked connected. Other API levels skip both steps. Any exception is logged, not
 * thrown.
 */
public static String  _startbluetoothsco(anywheresoftware.b4a.BA _ba) throws Exception{
Reflection _re = null;
anywheresoftware.b4a.phone.Phone _thisphone = null;
_re = new Reflection();
_thisphone = new anywheresoftware.b4a.phone.Phone();
_writelog(_ba,"mod_functions::StartBluetoothSco()");
try { _re.Target = _re.GetContext(_ba.processBA == null ? _ba : _ba.processBA);
_re.Target = _re.RunMethod2("getSystemService","audio","java.lang.String");
if (_thisphone.getSdkVersion()>=21 && _thisphone.getSdkVersion()<=22) {
_writelog(_ba,"Lollipop Detected, API Level "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_thisphone.getSdkVersion())));
_re.RunMethod2("setSpeakerphoneOn",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False),"java.lang.boolean");
 };
_re.RunMethod("startBluetoothSco");
_re.RunMethod2("setBluetoothScoOn",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True),"java.lang.boolean");
if (_thisphone.getSdkVersion()>=21 && _thisphone.getSdkVersion()<=22) {
if (mostCurrent._starter._appsettingsstate.headset_device.connected==anywheresoftware.b4a.keywords.Common.True) { 
_re.RunMethod2("setMode",BA.NumberToString(0),"java.lang.int");
 };
 };
// startBluetoothSco works asynchronously in Android, so the state logged right after the request
// may still read false.
_writelog(_ba,"StartBluetoothSco:isBluetoothScoOn "+BA.ObjectToString(_re.RunMethod("isBluetoothScoOn")));
 } 
       catch (Exception e19) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e19); _writelog(_ba,"mod_functions::StartBluetoothSco, Error "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()));
 };
return "";
}
/**
 * Acts only when isBluetoothScoOn reports true: it stops SCO, clears the SCO flag and sets mode 0
 * (normal). Otherwise it only logs. isBluetoothScoOn is queried twice, once for the log and once
 * for the test.
 */
public static String  _stopbluetoothsco2(anywheresoftware.b4a.BA _ba) throws Exception{
Reflection _re = null;
_re = new Reflection();
_writelog(_ba,"mod_functions::stopBluetoothSco()");
try { _re.Target = _re.GetContext(_ba.processBA == null ? _ba : _ba.processBA);
_re.Target = _re.RunMethod2("getSystemService","audio","java.lang.String");
_writelog(_ba,"mod_functions::stopBluetoothSco:isBluetoothScoOn "+BA.ObjectToString(_re.RunMethod("isBluetoothScoOn")));
if (BA.ObjectToBoolean(_re.RunMethod("isBluetoothScoOn"))==anywheresoftware.b4a.keywords.Common.True) { 
_re.RunMethod("stopBluetoothSco");
_re.RunMethod2("setBluetoothScoOn",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False),"java.lang.boolean");
_re.RunMethod2("setMode",BA.NumberToString(0),"java.lang.int");
 };
 } 
       catch (Exception e17) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e17); _writelog(_ba,"mod_functions::stopBluetoothSco, Error - "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
 };
return "";
}
/**
 * The STT broadcasts are sent only if a package matching com.jalnevan.sosvr is installed. They
 * name its rvc_intenthandler component, so only that receiver gets them.
 */
public static String  _stt_off(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _in = null;
anywheresoftware.b4a.phone.Phone _phone = null;
// Each call first rescans all installed packages through is_app_installed, which writes its own
// log line, before any broadcast is sent.
try { if (_is_app_installed(_ba,"com.jalnevan.sosvr")) { 
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("com.jalnevan.STT_OFF","");
_in.SetComponent("com.jalnevan.sosvr/.rvc_intenthandler");
_phone = new anywheresoftware.b4a.phone.Phone();
_phone.SendBroadcastIntent(_in.getObject());
 };
 } 
       catch (Exception e10) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e10); _writelog(_ba,"mod_functions::stt_off:: - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()));
 };
return "";
}
/**
 * Mirrors stt_off with the STT_ON action; the same package check, target component and error
 * logging apply.
 */
public static String  _stt_on(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _in = null;
anywheresoftware.b4a.phone.Phone _phone = null;
try { if (_is_app_installed(_ba,"com.jalnevan.sosvr")) { 
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("com.jalnevan.STT_ON","");
_in.SetComponent("com.jalnevan.sosvr/.rvc_intenthandler");
_phone = new anywheresoftware.b4a.phone.Phone();
_phone.SendBroadcastIntent(_in.getObject());
 };
 } 
       catch (Exception e10) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e10); _writelog(_ba,"mod_functions::stt_on:: - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()));
 };
return "";
}
/**
 * Writes one writelog entry that starts with two blank lines. It holds app label, version code and
 * name, package, maker, model, product, API level and the IMEI held in the shared settings state,
 * then screen height, width, scale and approximate size. Labels and values are tab-separated and
 * lines end with CRLF.
 */
public static String  _write_log_header(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
anywheresoftware.b4a.phone.Phone _thisphone = null;
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_thisphone = new anywheresoftware.b4a.phone.Phone();
_writelog(_ba,"\n\n"+"Application  \t "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pm.GetApplicationLabel(anywheresoftware.b4a.keywords.Common.Application.getPackageName())))+anywheresoftware.b4a.keywords.Common.CRLF+"Version Code \t "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pm.GetVersionCode(anywheresoftware.b4a.keywords.Common.Application.getPackageName())))+anywheresoftware.b4a.keywords.Common.CRLF+"Version Name \t "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pm.GetVersionName(anywheresoftware.b4a.keywords.Common.Application.getPackageName())))+anywheresoftware.b4a.keywords.Common.CRLF+"Package Name \t "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.Application.getPackageName()))+anywheresoftware.b4a.keywords.Common.CRLF+"Manufacturer \t "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.phone.Phone.getManufacturer()))+anywheresoftware.b4a.keywords.Common.CRLF+"Model        \t "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.phone.Phone.getModel())+anywheresoftware.b4a.keywords.Common.CRLF+"Product      \t "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.phone.Phone.getProduct())+anywheresoftware.b4a.keywords.Common.CRLF+"API Level    \t "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_thisphone.getSdkVersion()))+anywheresoftware.b4a.keywords.Common.CRLF+"IMEI         \t "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appsettingsstate.imei))+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Physical Device Attributes:"+anywheresoftware.b4a.keywords.Common.CRLF+"Height \t\t\t\t\t"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","\t")+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(_ba).Height))+anywheresoftware.b4a.keywords.Common.CRLF+"Width  \t\t\t\t\t"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","\t")+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(_ba).Width))+anywheresoftware.b4a.keywords.Common.CRLF+"Scale  \t\t\t\t\t"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","\t")+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(_ba).Scale))+anywheresoftware.b4a.keywords.Common.CRLF+"ApproximateScreenSize \t"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","\t")+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(_ba).getApproximateScreenSize()))+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF);
return "";
}
/**
 * Each entry goes to the system log and to ptt.log in internal storage, prefixed with the date and
 * a millisecond time. The global time format is set only for the stamp and restored before the
 * file write. Any exception is shown as a long toast rather than thrown, so callers never see a
 * logging failure.
 */
public static String  _writelog(anywheresoftware.b4a.BA _ba,String _txt) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
byte[] _buffer = null;
String _oldtimeformat = "";
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
try { _oldtimeformat = anywheresoftware.b4a.keywords.Common.DateTime.getTimeFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss.SSS");
anywheresoftware.b4a.keywords.Common.LogImpl("20905996",anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - Atlas PTT - "+_txt,0);
// The file copy of the entry gets LF and then CR appended after the text.
_txt = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - "+_txt+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(_oldtimeformat);
_buffer = _txt.getBytes("UTF8");
// the log file is started over once it reaches 8 MB
if (anywheresoftware.b4a.keywords.Common.File.Size(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"ptt.log")>=8388608) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"ptt.log");
 };
// Opens in append mode; every entry does its own open, write, flush and close, so nothing stays
// buffered between calls.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"ptt.log",anywheresoftware.b4a.keywords.Common.True);
_out.WriteBytes(_buffer,(int) (0),_buffer.length-1);
_out.Flush();
_out.Close();
 } 
       catch (Exception e28) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e28); anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("writelog, error - "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}

/**
 * The module keeps no globals of its own to set up, so this just returns an empty string.
 */
public static String _process_globals() throws Exception{
return "";
}
}
