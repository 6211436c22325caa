/*
 * Stores app settings in a key-value store and loads them into the shared settings state held by
 * the starter module and the socket settings held by the main module. _process_globals creates the
 * store object, _init_storage opens it and the ptt database and checks the tables, and
 * _readsettings then fills the state in one pass. In that pass each -1 that is read is replaced
 * with a default, and the default is written back through the matching put method. Most put
 * methods copy one field, or a small group, from the shared state into the store under a fixed
 * key, so callers change the state first and then call the put. _verify_user_credentials only
 * checks that the stored login strings are nonempty.
 */
package com.jalnevan.pushtotalk;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;

/**
 * Settings module that moves values between the key-value store and the shared state objects.
 * Every method reads through mostCurrent._starter or mostCurrent._main, so those fields must be
 * set before any call.
 */
public class mod_settings {
    /**
     * Created when the class loads. Of its link fields, the methods here only read _starter and
     * _main; the other fields are never touched in this file.
     */
    private static mod_settings mostCurrent = new mod_settings();
/**
 * Used by every get and put here. It is null until _process_globals runs and is then initialized
 * by _init_storage with the file name db_kvs in the internal directory.
 */
public static cls_kvs keyValueStore = null;
public Common __c = null;
public dateutils _dateutils = null;
/**
 * Supplies _socket, whose host, port, ssc, deepSleep and pingFreq are loaded and stored here, and
 * _database, which _init_storage opens.
 */
public main _main = null;
public bluetoothdevices _bluetoothdevices = null;
public br_receiver _br_receiver = null;
public deviceinformation _deviceinformation = null;
public downloadservice _downloadservice = null;
public mod_btadmin _mod_btadmin = null;
public mod_channels _mod_channels = null;
public mod_core_consts _mod_core_consts = null;
public mod_core_types _mod_core_types = null;
public mod_dbutils _mod_dbutils = null;
public mod_functions _mod_functions = null;
public newappavailable _newappavailable = null;
public privacy_policy _privacy_policy = null;
public settings _settings = null;
public sf _sf = null;
/**
 * Supplies _appsettingsstate, the shared object that nearly every method here reads from or writes
 * to.
 */
public starter _starter = null;
public svc_app_running _svc_app_running = null;
public svc_app_update _svc_app_update = null;
public svc_ask_for_download _svc_ask_for_download = null;
public svc_boot _svc_boot = null;
public svc_data _svc_data = null;
public svc_flp _svc_flp = null;
public svc_hytera _svc_hytera = null;
public svc_intents _svc_intents = null;
public svc_registration _svc_registration = null;
public svc_send_logs _svc_send_logs = null;
public svc_serial _svc_serial = null;
public svc_service _svc_service = null;
public svc_spectralink _svc_spectralink = null;
public svc_status_event _svc_status_event = null;
public svc_watchdog _svc_watchdog = null;
public httputils2service _httputils2service = null;
public zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
public zz_isac_g729b_notes _zz_isac_g729b_notes = null;
public zz_isac_g729b_util _zz_isac_g729b_util = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * A static code module has no instance object to hand out, so this always throws.
 */
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
/**
 * Copies the stored session_id string into the shared state. Like every String-returning method
 * here it returns an empty string; the effect on the state is the result.
 */
public static String  _get_last_session_id(BA ba) throws Exception{
mostCurrent._starter._appsettingsstate.session_id = keyValueStore._getstring("session_id");
return "";
}
/**
 * The stored text is parsed as a double and truncated to int, so "3.0" gives 3. Values below 1,
 * such as -1, are raised to 1 in memory only and are not written back. Non-numeric text throws
 * NumberFormatException, which is not caught here and reaches the caller.
 */
public static String  _get_last10nextwrite(BA ba) throws Exception{
mostCurrent._starter._appsettingsstate.last10NextWrite = (int) (Double.parseDouble(keyValueStore._getnumbertext("last10NextWrite")));
if (mostCurrent._starter._appsettingsstate.last10NextWrite <1) { 
mostCurrent._starter._appsettingsstate.last10NextWrite = (int) (1);
 };
return "";
}
public static String  _init_storage(BA ba) throws Exception{
cls_db _db = null;
_db = new cls_db();
mostCurrent._main._database.Initialize(File.getDirInternal(),"db_ptt",Common.True);
keyValueStore._initialize(ba.processBA == null ? ba : ba.processBA,File.getDirInternal(),"db_kvs");
_db._initialize(ba.processBA != null ? ba.processBA : ba);
_db._check_tables(mostCurrent._main._database);
return "";
}
/**
 * Only creates the store object; _init_storage must still initialize it before any get or put.
 */
public static String  _process_globals() throws Exception{
keyValueStore = new cls_kvs();
return "";
}
/**
 * Stores whatever value is currently in the state, including -1. _readsettings reads the same key
 * back and replaces -1 with 0 for this field.
 */
public static String  _put_alwaysshow(BA ba) throws Exception{
keyValueStore._putvalue("AlwaysShow",mostCurrent._starter._appsettingsstate.AlwaysShow);
return "";
}
public static String  _put_codec(BA ba) throws Exception{
keyValueStore._putvalue("codec",mostCurrent._starter._appsettingsstate.codec);
return "";
}
public static String  _put_databoost_value(BA ba) throws Exception{
keyValueStore._putvalue("data_boostlevel",mostCurrent._starter._appsettingsstate.callvolumes.data_boostlevel);
return "";
}
public static String  _put_datamicboost_value(BA ba) throws Exception{
keyValueStore._putvalue("data_micboostlevel",mostCurrent._starter._appsettingsstate.callvolumes.data_micboostlevel);
return "";
}
public static String  _put_dataspeaker_value(BA ba) throws Exception{
keyValueStore._putvalue("data_speakerlevel",mostCurrent._starter._appsettingsstate.callvolumes.data_speakerlevel);
return "";
}
public static String  _put_default_channel(BA ba) throws Exception{
keyValueStore._putvalue("defaultchannel",mostCurrent._starter._appsettingsstate.defaultchannel);
return "";
}
public static String  _put_do_not_use_ptt_button(BA ba) throws Exception{
keyValueStore._putvalue("do_not_use_ptt_button",mostCurrent._starter._appsettingsstate.do_not_use_ptt_button);
return "";
}
/**
 * Writes remember_me from the state and blanks the stored imei. The next _readsettings loads an
 * empty imei if remember_me is 1, and leaves the in-memory imei alone otherwise.
 */
public static String  _put_forget_me(BA ba) throws Exception{
keyValueStore._putvalue("remember_me",mostCurrent._starter._appsettingsstate.remember_me);
keyValueStore._putvalue("imei","");
return "";
}
/**
 * Stores the argument, not a state field. Nothing in this file reads formal_exit back.
 */
public static String  _put_formal_exit(BA ba,int _value) throws Exception{
keyValueStore._putvalue("formal_exit",_value);
return "";
}
public static String  _put_gsmspeaker_value(BA ba) throws Exception{
keyValueStore._putvalue("gsm_speakerlevel",mostCurrent._starter._appsettingsstate.callvolumes.gsm_speakerlevel);
return "";
}
/**
 * _put_forget_me overwrites this key with an empty string.
 */
public static String  _put_imei(BA ba) throws Exception{
keyValueStore._putvalue("imei",mostCurrent._starter._appsettingsstate.imei);
return "";
}
public static String  _put_last_channel(BA ba) throws Exception{
keyValueStore._putvalue("lastchannel",mostCurrent._starter._appsettingsstate.lastchannel);
return "";
}
public static String  _put_last_session_id(BA ba) throws Exception{
keyValueStore._putvalue("session_id",mostCurrent._starter._appsettingsstate.session_id);
return "";
}
public static String  _put_last10nextwrite(BA ba) throws Exception{
keyValueStore._putvalue("last10NextWrite",mostCurrent._starter._appsettingsstate.last10NextWrite);
return "";
}
public static String  _put_logoff_enabled(BA ba) throws Exception{
keyValueStore._putvalue("logoff_enabled",mostCurrent._starter._appsettingsstate.logoff_enabled);
return "";
}
public static String  _put_main_minimize_freq(BA ba) throws Exception{
keyValueStore._putvalue("main_minimize_freq",mostCurrent._starter._appsettingsstate.main_minimize_freq);
return "";
}
public static String  _put_orientation(BA ba) throws Exception{
keyValueStore._putvalue("orientation",mostCurrent._starter._appsettingsstate.orientation);
return "";
}
public static String  _put_passcode(BA ba) throws Exception{
// Stores the passcode with a leading "x", so passcode 1234 is saved as "x1234" and an empty
// passcode as "x"; whoever reads the key gets the prefixed text.
keyValueStore._putvalue("passcode","x"+mostCurrent._starter._appsettingsstate.passcode);
return "";
}
/**
 * Reads from the main module's socket settings, not the starter state. When loading, _readsettings
 * raises a stored value below 1.0 to 30.0.
 */
public static String  _put_pingfreq(BA ba) throws Exception{
keyValueStore._putvalue("svr_pingFreq",mostCurrent._main._socket.pingFreq);
return "";
}
public static String  _put_ptt_active(BA ba) throws Exception{
keyValueStore._putvalue("ptt_active",mostCurrent._starter._appsettingsstate.ptt_active);
return "";
}
public static String  _put_ptt_button_f1(BA ba) throws Exception{
keyValueStore._putvalue("ptt_button_f1",mostCurrent._starter._appsettingsstate.ptt_button_f1);
return "";
}
public static String  _put_ptt_button_f2(BA ba) throws Exception{
keyValueStore._putvalue("ptt_button_f2",mostCurrent._starter._appsettingsstate.ptt_button_f2);
return "";
}
public static String  _put_ptt_button_f3(BA ba) throws Exception{
keyValueStore._putvalue("ptt_button_f3",mostCurrent._starter._appsettingsstate.ptt_button_f3);
return "";
}
public static String  _put_ptt_button_f4(BA ba) throws Exception{
keyValueStore._putvalue("ptt_button_f4",mostCurrent._starter._appsettingsstate.ptt_button_f4);
return "";
}
/**
 * MAC and name go to two separate keys; _readsettings loads both back with no default.
 */
public static String  _put_ptt_device(BA ba) throws Exception{
keyValueStore._putvalue("ptt_device_mac",mostCurrent._starter._appsettingsstate.ptt_device.mac);
keyValueStore._putvalue("ptt_device_name",mostCurrent._starter._appsettingsstate.ptt_device.name);
return "";
}
public static String  _put_ptt_v710_device(BA ba) throws Exception{
keyValueStore._putvalue("ptt_v710_device",mostCurrent._starter._appsettingsstate.ptt_v710_device);
return "";
}
public static String  _put_registered(BA ba) throws Exception{
keyValueStore._putvalue("registered",mostCurrent._starter._appsettingsstate.registered);
return "";
}
public static String  _put_remember_me(BA ba) throws Exception{
keyValueStore._putvalue("remember_me",mostCurrent._starter._appsettingsstate.remember_me);
return "";
}
public static String  _put_rodger_beep_enabled(BA ba) throws Exception{
keyValueStore._putvalue("rodger_beep_enabled",mostCurrent._starter._appsettingsstate.rodger_beep_enabled);
return "";
}
public static String  _put_rodger_beep_loud(BA ba) throws Exception{
keyValueStore._putvalue("rodger_beep_loud",mostCurrent._starter._appsettingsstate.rodger_beep_loud);
return "";
}
public static String  _put_rodger_talknow_enabled(BA ba) throws Exception{
keyValueStore._putvalue("rodger_talknow_enabled",mostCurrent._starter._appsettingsstate.rodger_talknow_enabled);
return "";
}
public static String  _put_rodger_talknow_loud(BA ba) throws Exception{
keyValueStore._putvalue("rodger_talknow_loud",mostCurrent._starter._appsettingsstate.rodger_talknow_loud);
return "";
}
public static String  _put_screenmode(BA ba) throws Exception{
keyValueStore._putvalue("screenMode",mostCurrent._starter._appsettingsstate.screenMode);
return "";
}
/**
 * Both values come from the arguments. Nothing in this file reads si_makecall or si_channel back.
 */
public static String  _put_si_make_call(BA ba,int _action,int _channel) throws Exception{
keyValueStore._putvalue("si_makecall",_action);
keyValueStore._putvalue("si_channel",_channel);
return "";
}
public static String  _put_snooze(BA ba) throws Exception{
keyValueStore._putvalue("snooze",mostCurrent._starter._appsettingsstate.snooze);
return "";
}
/**
 * One call stores all three snooze indexes. _readsettings calls it when only snooze_index read as
 * -1, so the hours and minutes indexes are written with whatever values were read for them at that
 * moment.
 */
public static String  _put_snooze_index(BA ba) throws Exception{
keyValueStore._putvalue("snooze_index",mostCurrent._starter._appsettingsstate.snooze_index);
keyValueStore._putvalue("snoozeHours_index",mostCurrent._starter._appsettingsstate.snoozeHours_index);
keyValueStore._putvalue("snoozeMinutes_index",mostCurrent._starter._appsettingsstate.snoozeMinutes_index);
return "";
}
public static String  _put_sonim_amplfy_volume(BA ba) throws Exception{
keyValueStore._putvalue("sonim_amplfyValue",mostCurrent._starter._appsettingsstate.sonim.amplfyValue);
return "";
}
public static String  _put_sonim_enabled(BA ba) throws Exception{
keyValueStore._putvalue("sonim_enabled",mostCurrent._starter._appsettingsstate.sonim.enabled);
return "";
}
/**
 * Like port and ssc below, this value comes from the main module's socket object.
 */
public static String  _put_svr_host(BA ba) throws Exception{
keyValueStore._putvalue("svr_host",mostCurrent._main._socket.host);
return "";
}
public static String  _put_svr_port(BA ba) throws Exception{
keyValueStore._putvalue("svr_port",mostCurrent._main._socket.port);
return "";
}
public static String  _put_svr_ssc(BA ba) throws Exception{
keyValueStore._putvalue("svr_ssc",mostCurrent._main._socket.ssc);
return "";
}
public static String  _put_use_bt_mic(BA ba) throws Exception{
keyValueStore._putvalue("use_bt_mic",mostCurrent._starter._appsettingsstate.use_bt_mic);
return "";
}
/**
 * Converts the boolean headset flag to 1 or 0. _readsettings treats only stored text equal to "1"
 * as connected.
 */
public static String  _put_use_bt_mic_connected(BA ba) throws Exception{
if (mostCurrent._starter._appsettingsstate.headset_device.connected) { 
keyValueStore._putvalue("use_bt_mic_connected",1);
 }else {
keyValueStore._putvalue("use_bt_mic_connected",0);
 };
return "";
}
public static String  _put_use_bt_mic_mac(BA ba) throws Exception{
keyValueStore._putvalue("use_bt_mic_mac",mostCurrent._starter._appsettingsstate.headset_device.mac);
return "";
}
public static String  _put_use_bt_quite_sounds(BA ba) throws Exception{
keyValueStore._putvalue("use_bt_quite_sounds",mostCurrent._starter._appsettingsstate.use_bt_quite_sounds);
return "";
}
public static String  _put_use_debounce_ptt(BA ba) throws Exception{
keyValueStore._putvalue("use_debounce_ptt",mostCurrent._starter._appsettingsstate.use_debounce_ptt);
return "";
}
public static String  _put_use_light_on_receive(BA ba) throws Exception{
keyValueStore._putvalue("use_light_on_receive",mostCurrent._starter._appsettingsstate.use_light_on_receive);
return "";
}
public static String  _put_use_volkeys_ptt(BA ba) throws Exception{
keyValueStore._putvalue("use_volkeys_ptt",mostCurrent._starter._appsettingsstate.use_volkeys_ptt);
return "";
}
/**
 * _readsettings loads this key with a default of 5 minutes when it reads -1.
 */
public static String  _put_wdm(BA ba) throws Exception{
keyValueStore._putvalue("watchDogMinutes",mostCurrent._starter._appsettingsstate.watchDogMinutes);
return "";
}
/**
 * The whole body sits in one try block. If any read or parse throws, the remaining fields keep
 * their earlier values, the exception is recorded on the BA, and a long toast is shown. The sonim
 * flags, ActiveNetwork and last10NextWrite are set last, after all defaults are applied.
 */
public static String  _readsettings(BA ba) throws Exception{
Phone _phone = null;
_phone = new Phone();
try { 
// An empty host falls back to a fixed default and a port of -1 falls back to 4040. ssc and
// deepSleep get no default.
mostCurrent._main._socket.host = keyValueStore._getstring("svr_host");
if (mostCurrent._main._socket.host.length()==0) { 
mostCurrent._main._socket.host = "NAME.NAME.server.example";};
mostCurrent._main._socket.port = (int) (Double.parseDouble(keyValueStore._getnumbertext("svr_port")));
if (mostCurrent._main._socket.port==-1) { 
mostCurrent._main._socket.port = (int) (4040);};
mostCurrent._main._socket.ssc = keyValueStore._getstring("svr_ssc");
mostCurrent._main._socket.deepSleep = (int) (Double.parseDouble(keyValueStore._getnumbertext("svr_deepSleep")));
mostCurrent._main._socket.pingFreq = Double.parseDouble(keyValueStore._getnumbertext("svr_pingFreq"));
// Each numeric key is read as text, parsed as a double and cast, which truncates toward zero:
// "2.9" gives 2, and "-1" stays -1 for the default checks below.
mostCurrent._starter._appsettingsstate.callvolumes.data_speakerlevel = (int) (Double.parseDouble(keyValueStore._getnumbertext("data_speakerlevel")));
mostCurrent._starter._appsettingsstate.callvolumes.data_boostlevel = (int) (Double.parseDouble(keyValueStore._getnumbertext("data_boostlevel")));
mostCurrent._starter._appsettingsstate.callvolumes.data_micboostlevel = (int) (Double.parseDouble(keyValueStore._getnumbertext("data_micboostlevel")));
mostCurrent._starter._appsettingsstate.callvolumes.gsm_speakerlevel = (int) (Double.parseDouble(keyValueStore._getnumbertext("gsm_speakerlevel")));
// The frame count is fixed at 10 on every load and is never stored.
mostCurrent._starter._appsettingsstate.callvolumes.g729FrameCount = (int) (10);
mostCurrent._starter._appsettingsstate.logoff_enabled = (int) (Double.parseDouble(keyValueStore._getnumbertext("logoff_enabled")));
mostCurrent._starter._appsettingsstate.do_not_use_ptt_button = (int) (Double.parseDouble(keyValueStore._getnumbertext("do_not_use_ptt_button")));
mostCurrent._starter._appsettingsstate.codec = (int) (Double.parseDouble(keyValueStore._getnumbertext("codec")));
mostCurrent._starter._appsettingsstate.watchDogMinutes = (int) (Double.parseDouble(keyValueStore._getnumbertext("watchDogMinutes")));
mostCurrent._starter._appsettingsstate.orientation = (int) (Double.parseDouble(keyValueStore._getnumbertext("orientation")));
mostCurrent._starter._appsettingsstate.registered = (int) (Double.parseDouble(keyValueStore._getnumbertext("registered")));
mostCurrent._starter._appsettingsstate.ptt_active = (int) (Double.parseDouble(keyValueStore._getnumbertext("ptt_active")));
// snooze is kept as a long, unlike the other numeric settings, which are cast to int.
mostCurrent._starter._appsettingsstate.snooze = (long) (Double.parseDouble(keyValueStore._getnumbertext("snooze")));
mostCurrent._starter._appsettingsstate.snooze_index = (int) (Double.parseDouble(keyValueStore._getnumbertext("snooze_index")));
mostCurrent._starter._appsettingsstate.snoozeHours_index = (int) (Double.parseDouble(keyValueStore._getnumbertext("snoozeHours_index")));
mostCurrent._starter._appsettingsstate.snoozeMinutes_index = (int) (Double.parseDouble(keyValueStore._getnumbertext("snoozeMinutes_index")));
mostCurrent._starter._appsettingsstate.main_minimize_freq = (int) (Double.parseDouble(keyValueStore._getnumbertext("main_minimize_freq")));
mostCurrent._starter._appsettingsstate.screenMode = (int) (Double.parseDouble(keyValueStore._getnumbertext("screenMode")));
mostCurrent._starter._appsettingsstate.AlwaysShow = (int) (Double.parseDouble(keyValueStore._getnumbertext("AlwaysShow")));
mostCurrent._starter._appsettingsstate.remember_me = (int) (Double.parseDouble(keyValueStore._getnumbertext("remember_me")));
// Any negative remember_me, not only -1, becomes 1 and is written back, so the imei check below
// then passes.
if (mostCurrent._starter._appsettingsstate.remember_me <0) { 
mostCurrent._starter._appsettingsstate.remember_me = (int) (1);
_put_remember_me(ba);
 };
// imei is only read when remember_me is exactly 1; otherwise the state keeps whatever imei it
// already held.
if (mostCurrent._starter._appsettingsstate.remember_me ==1) { 
mostCurrent._starter._appsettingsstate.imei = keyValueStore._getstring("imei");
 };
mostCurrent._starter._appsettingsstate.ptt_device.mac = keyValueStore._getstring("ptt_device_mac");
mostCurrent._starter._appsettingsstate.ptt_device.name = keyValueStore._getstring("ptt_device_name");
// The maximum levels are set here, before the defaults below, because an unset data or gsm speaker
// level takes its maximum as its default. Stream 3 is the music stream and stream 0 the voice call
// stream; both boost maxima are fixed at 30.
mostCurrent._starter._appsettingsstate.callvolumes.data_speakerlevelmax = _phone.GetMaxVolume(3);
mostCurrent._starter._appsettingsstate.callvolumes.data_boostlevelmax = (int) (30);
mostCurrent._starter._appsettingsstate.callvolumes.data_micboostlevelmax = (int) (30);
mostCurrent._starter._appsettingsstate.callvolumes.gsm_speakerlevelmax = _phone.GetMaxVolume(0);
mostCurrent._starter._appsettingsstate.sonim.enabled = (int) (Double.parseDouble(keyValueStore._getnumbertext("sonim_enabled")));
mostCurrent._starter._appsettingsstate.sonim.amplfyValue = (int) (Double.parseDouble(keyValueStore._getnumbertext("sonim_amplfyValue")));
// -1 marks a value that was never stored: apply the default and store it
if (mostCurrent._starter._appsettingsstate.registered ==-1) { 
mostCurrent._starter._appsettingsstate.registered = (int) (0);
_put_registered(ba);
 };
if (mostCurrent._starter._appsettingsstate.screenMode ==-1) { 
mostCurrent._starter._appsettingsstate.screenMode = (int) (0);
_put_screenmode(ba);
 };
mostCurrent._starter._appsettingsstate.ptt_v710_device = (int) (Double.parseDouble(keyValueStore._getnumbertext("ptt_v710_device")));
if (mostCurrent._starter._appsettingsstate.ptt_v710_device ==-1) { 
mostCurrent._starter._appsettingsstate.ptt_v710_device = (int) (0);
_put_ptt_v710_device(ba);
 };
// Each function-button key defaults to 0 when it reads -1 and is written back on its own.
mostCurrent._starter._appsettingsstate.ptt_button_f1 = (int) (Double.parseDouble(keyValueStore._getnumbertext("ptt_button_f1")));
if (mostCurrent._starter._appsettingsstate.ptt_button_f1 ==-1) { 
mostCurrent._starter._appsettingsstate.ptt_button_f1 = (int) (0);
_put_ptt_button_f1(ba);
 };
mostCurrent._starter._appsettingsstate.ptt_button_f2 = (int) (Double.parseDouble(keyValueStore._getnumbertext("ptt_button_f2")));
if (mostCurrent._starter._appsettingsstate.ptt_button_f2 ==-1) { 
mostCurrent._starter._appsettingsstate.ptt_button_f2 = (int) (0);
_put_ptt_button_f2(ba);
 };
mostCurrent._starter._appsettingsstate.ptt_button_f3 = (int) (Double.parseDouble(keyValueStore._getnumbertext("ptt_button_f3")));
if (mostCurrent._starter._appsettingsstate.ptt_button_f3 ==-1) { 
mostCurrent._starter._appsettingsstate.ptt_button_f3 = (int) (0);
_put_ptt_button_f3(ba);
 };
mostCurrent._starter._appsettingsstate.ptt_button_f4 = (int) (Double.parseDouble(keyValueStore._getnumbertext("ptt_button_f4")));
if (mostCurrent._starter._appsettingsstate.ptt_button_f4 ==-1) { 
mostCurrent._starter._appsettingsstate.ptt_button_f4 = (int) (0);
_put_ptt_button_f4(ba);
 };
if (mostCurrent._starter._appsettingsstate.AlwaysShow ==-1) { 
mostCurrent._starter._appsettingsstate.AlwaysShow = (int) (0);
_put_alwaysshow(ba);
 };
if (mostCurrent._starter._appsettingsstate.codec ==-1) { 
mostCurrent._starter._appsettingsstate.codec = (int) (0);
_put_codec(ba);
 };
// Defaults other than 0 in this run are 5 for the watchdog minutes, 1 for ptt_active, 2 for the
// minimize frequency, 5 for data boost and 1 for mic boost.
if (mostCurrent._starter._appsettingsstate.watchDogMinutes ==-1) { 
mostCurrent._starter._appsettingsstate.watchDogMinutes = (int) (5);
_put_wdm(ba);
 };
if (mostCurrent._starter._appsettingsstate.ptt_active ==-1) { 
mostCurrent._starter._appsettingsstate.ptt_active = (int) (1);
_put_ptt_active(ba);
 };
if (mostCurrent._starter._appsettingsstate.logoff_enabled ==-1) { 
mostCurrent._starter._appsettingsstate.logoff_enabled = (int) (0);
_put_logoff_enabled(ba);
 };
if (mostCurrent._starter._appsettingsstate.do_not_use_ptt_button ==-1) { 
mostCurrent._starter._appsettingsstate.do_not_use_ptt_button = (int) (0);
_put_do_not_use_ptt_button(ba);
 };
if (mostCurrent._starter._appsettingsstate.snooze_index ==-1) { 
mostCurrent._starter._appsettingsstate.snooze_index = (int) (0);
_put_snooze_index(ba);
 };
if (mostCurrent._starter._appsettingsstate.main_minimize_freq ==-1) { 
mostCurrent._starter._appsettingsstate.main_minimize_freq = (int) (2);
_put_main_minimize_freq(ba);
 };
if (mostCurrent._starter._appsettingsstate.callvolumes.data_boostlevel ==-1) { 
mostCurrent._starter._appsettingsstate.callvolumes.data_boostlevel = (int) (5);
_put_databoost_value(ba);
 };
if (mostCurrent._starter._appsettingsstate.callvolumes.data_speakerlevel ==-1) { 
mostCurrent._starter._appsettingsstate.callvolumes.data_speakerlevel = mostCurrent._starter._appsettingsstate.callvolumes.data_speakerlevelmax;
_put_dataspeaker_value(ba);
 };
if (mostCurrent._starter._appsettingsstate.callvolumes.data_micboostlevel ==-1) { 
mostCurrent._starter._appsettingsstate.callvolumes.data_micboostlevel = (int) (1);
_put_datamicboost_value(ba);
 };
if (mostCurrent._starter._appsettingsstate.callvolumes.gsm_speakerlevel ==-1) { 
mostCurrent._starter._appsettingsstate.callvolumes.gsm_speakerlevel = mostCurrent._starter._appsettingsstate.callvolumes.gsm_speakerlevelmax;
_put_gsmspeaker_value(ba);
 };
if (mostCurrent._starter._appsettingsstate.sonim.enabled ==-1) { 
mostCurrent._starter._appsettingsstate.sonim.enabled = (int) (0);
_put_sonim_enabled(ba);
 };
if (mostCurrent._starter._appsettingsstate.sonim.amplfyValue ==-1) { 
mostCurrent._starter._appsettingsstate.sonim.amplfyValue = (int) (0);
_put_sonim_amplfy_volume(ba);
 };
// The stored sonim values and their defaults above are applied first, then this check sets
// sonim.enabled again from the device itself. It becomes 1 only when the manufacturer string
// matches exactly and the API level is 21 or 22, otherwise 0. This second value stays in memory
// only, with no put call.
mostCurrent._starter._appsettingsstate.device_manufacturer = _phone.getManufacturer();
if (mostCurrent._starter._appsettingsstate.device_manufacturer.equals("Sonimtech") && (_phone.getSdkVersion()==21 || _phone.getSdkVersion()==22)) { 
// The short toast appears on every load on a matching device.
Common.ToastMessageShow(BA.ObjectToCharSequence("Sonimtech Detected !"),Common.False);
mostCurrent._starter._appsettingsstate.sonim.isSonim = Common.True;
mostCurrent._starter._appsettingsstate.sonim.enabled = (int) (1);
mostCurrent._starter._appsettingsstate.sonim.amplfyFirstBroadcast = Common.True;
 }else {
mostCurrent._starter._appsettingsstate.sonim.isSonim = Common.False;
mostCurrent._starter._appsettingsstate.sonim.enabled = (int) (0);
 };
// The sound and control toggles below use the same read-then-default pattern. Beep and talk-now
// enabled default to 1; the loud flags and the other toggles default to 0.
mostCurrent._starter._appsettingsstate.rodger_beep_enabled = (int) (Double.parseDouble(keyValueStore._getnumbertext("rodger_beep_enabled")));
if (mostCurrent._starter._appsettingsstate.rodger_beep_enabled ==-1) { 
mostCurrent._starter._appsettingsstate.rodger_beep_enabled = (int) (1);
_put_rodger_beep_enabled(ba);
 };
mostCurrent._starter._appsettingsstate.rodger_beep_loud = (int) (Double.parseDouble(keyValueStore._getnumbertext("rodger_beep_loud")));
if (mostCurrent._starter._appsettingsstate.rodger_beep_loud ==-1) { 
mostCurrent._starter._appsettingsstate.rodger_beep_loud = (int) (0);
_put_rodger_beep_loud(ba);
 };
mostCurrent._starter._appsettingsstate.rodger_talknow_enabled = (int) (Double.parseDouble(keyValueStore._getnumbertext("rodger_talknow_enabled")));
if (mostCurrent._starter._appsettingsstate.rodger_talknow_enabled ==-1) { 
mostCurrent._starter._appsettingsstate.rodger_talknow_enabled = (int) (1);
_put_rodger_talknow_enabled(ba);
 };
mostCurrent._starter._appsettingsstate.rodger_talknow_loud = (int) (Double.parseDouble(keyValueStore._getnumbertext("rodger_talknow_loud")));
if (mostCurrent._starter._appsettingsstate.rodger_talknow_loud ==-1) { 
mostCurrent._starter._appsettingsstate.rodger_talknow_loud = (int) (0);
_put_rodger_talknow_loud(ba);
 };
mostCurrent._starter._appsettingsstate.use_bt_mic = (int) (Double.parseDouble(keyValueStore._getnumbertext("use_bt_mic")));
if (mostCurrent._starter._appsettingsstate.use_bt_mic ==-1) { 
mostCurrent._starter._appsettingsstate.use_bt_mic = (int) (0);
_put_use_bt_mic(ba);
 };
mostCurrent._starter._appsettingsstate.use_bt_quite_sounds = (int) (Double.parseDouble(keyValueStore._getnumbertext("use_bt_quite_sounds")));
if (mostCurrent._starter._appsettingsstate.use_bt_quite_sounds ==-1) { 
mostCurrent._starter._appsettingsstate.use_bt_quite_sounds = (int) (0);
_put_use_bt_quite_sounds(ba);
 };
mostCurrent._starter._appsettingsstate.use_volkeys_ptt = (int) (Double.parseDouble(keyValueStore._getnumbertext("use_volkeys_ptt")));
if (mostCurrent._starter._appsettingsstate.use_volkeys_ptt ==-1) { 
mostCurrent._starter._appsettingsstate.use_volkeys_ptt = (int) (0);
_put_use_volkeys_ptt(ba);
 };
mostCurrent._starter._appsettingsstate.use_debounce_ptt = (int) (Double.parseDouble(keyValueStore._getnumbertext("use_debounce_ptt")));
if (mostCurrent._starter._appsettingsstate.use_debounce_ptt ==-1) { 
mostCurrent._starter._appsettingsstate.use_debounce_ptt = (int) (0);
_put_use_debounce_ptt(ba);
 };
mostCurrent._starter._appsettingsstate.use_light_on_receive = (int) (Double.parseDouble(keyValueStore._getnumbertext("use_light_on_receive")));
if (mostCurrent._starter._appsettingsstate.use_light_on_receive ==-1) { 
mostCurrent._starter._appsettingsstate.use_light_on_receive = (int) (0);
_put_use_light_on_receive(ba);
 };
// A nonempty MAC sets connected to true, but the stored use_bt_mic_connected flag checked next
// decides the final value either way.
mostCurrent._starter._appsettingsstate.headset_device.mac = keyValueStore._getstring("use_bt_mic_mac");
if (Common.Not(mostCurrent._starter._appsettingsstate.headset_device.mac.equals(""))) { 
mostCurrent._starter._appsettingsstate.headset_device.connected = Common.True;
 };
// The comparison is on text against "1". Any other text, including an unset value, makes connected
// false and writes 0 back.
if (keyValueStore._getnumbertext("use_bt_mic_connected").equals(BA.NumberToString(1))) { 
mostCurrent._starter._appsettingsstate.headset_device.connected = Common.True;
 }else {
mostCurrent._starter._appsettingsstate.headset_device.connected = Common.False;
_put_use_bt_mic_connected(ba);
 };
// defaultchannel gets no default, unlike lastchannel, which becomes 0 and is written back when it
// reads -1.
mostCurrent._starter._appsettingsstate.defaultchannel = (int) (Double.parseDouble(keyValueStore._getnumbertext("defaultchannel")));
mostCurrent._starter._appsettingsstate.lastchannel = (int) (Double.parseDouble(keyValueStore._getnumbertext("lastchannel")));
if (mostCurrent._starter._appsettingsstate.lastchannel ==-1) { 
mostCurrent._starter._appsettingsstate.lastchannel = (int) (0);
_put_last_channel(ba);
 };
// A stored ping frequency below 1.0, for example 0 or -1, becomes 30.0 in memory only; the stored
// value is not rewritten.
if (mostCurrent._main._socket.pingFreq <1.0) { 
mostCurrent._main._socket.pingFreq = 30.0;};
// ActiveNetwork is set to 1 on every load and is never read from the store.
mostCurrent._starter._appsettingsstate.ActiveNetwork = (int) (1);
// Runs inside the try block, so a bad last10NextWrite text is caught by the handler below like any
// other parse failure.
_get_last10nextwrite(ba);
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// The toast shows "READ: " followed by the exception message. The method still returns normally,
// so its return value does not show that loading stopped early.
Common.ToastMessageShow(BA.ObjectToCharSequence("READ: "+Common.LastException(ba).getMessage()),Common.True);
 };
return "";
}
/**
 * Returns true only when both stored strings are nonempty, so user "a" with an empty password
 * gives false. Their contents are not checked further, and any exception while reading gives
 * false.
 */
public static boolean  _verify_user_credentials(BA ba) throws Exception{
String _username = "";
String _password = "";
try { 
_username = keyValueStore._getstring("svr_uName");
_password = keyValueStore._getstring("svr_pWord");
if (true) return (Common.Not(_username.equals("")) && Common.Not(_password.equals("")));
 } 
       catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);
if (true) return Common.False;
 };
return false;
}
}
