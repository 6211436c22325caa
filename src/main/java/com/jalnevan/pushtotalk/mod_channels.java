/*
 * Reads channel definitions from the SQLite database held in main._database, using the
 * ptt_channels table and the per-user list in ptt_users_channels. get_channel copies one row into
 * the shared starter._appsettingsstate.currentChannel and derives its data, GSM and auto-connect
 * flags and its codec. The other methods are small lookups: each opens a cursor, reads at most one
 * row, closes it and returns a value. The channel map method joins both tables to list the user's
 * channels by name. Every method needs main._database to be open before it is called.
 */
package com.jalnevan.pushtotalk;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

public class mod_channels {
/**
 * Single static instance created at class load; the static methods do not use it.
 */
private static mod_channels mostCurrent = new mod_channels();
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
	/**
	 * References to other modules, all left null; the methods reach modules such as starter,
	 * svc_data and mod_functions through their classes.
	 */
	public anywheresoftware.b4a.keywords.Common __c = null;
	public b4a.example.dateutils _dateutils = null;
	public main _main = null;
	public com.jalnevan.pushtotalk.bluetoothdevices _bluetoothdevices = null;
	public com.jalnevan.pushtotalk.br_receiver _br_receiver = null;
	public com.jalnevan.pushtotalk.deviceinformation _deviceinformation = null;
	public com.jalnevan.pushtotalk.downloadservice _downloadservice = null;
	public com.jalnevan.pushtotalk.mod_btadmin _mod_btadmin = null;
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
// Loads the channel with the given id into the current channel.
public static String  _get_channel(BA ba,int _channel_id) throws Exception{
// Needs exactly one matching row. Zero or several rows log a failure and mark currentChannel
// invalid. All fields are written in place on the shared starter._appsettingsstate.currentChannel.
SQL.CursorWrapper _cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._database.ExecQuery("SELECT * FROM ptt_channels WHERE channel_id = "+BA.NumberToString(_channel_id)));
try {
if (_cur.getRowCount()==1) {
_cur.setPosition(0);
// The derived flags are cleared first so that values from the previously loaded channel cannot
// carry over; the rules below only ever set them to true.
starter._appsettingsstate.currentChannel.type_data = false;
starter._appsettingsstate.currentChannel.type_gsm = false;
starter._appsettingsstate.currentChannel.auto_connect = false;
starter._appsettingsstate.currentChannel.channel_id = _channel_id;
starter._appsettingsstate.currentChannel.channel_type = _cur.GetInt("channel_type");
starter._appsettingsstate.currentChannel.channel_protocol = _cur.GetInt("channel_protocol");
// The display name joins the id and the name, so id 12 named Dispatch gives "12 - Dispatch".
starter._appsettingsstate.currentChannel.channel_name = _cur.GetString("channel_id")+" - "+_cur.GetString("channel_name");
starter._appsettingsstate.currentChannel.host = ""+_cur.GetString("host");
starter._appsettingsstate.currentChannel.udp_listener = _cur.GetInt("udp_listener");
starter._appsettingsstate.currentChannel.udp_speaker = _cur.GetInt("udp_speaker");
starter._appsettingsstate.currentChannel.tcp_registration = _cur.GetInt("tcp_registration");
starter._appsettingsstate.currentChannel.pcm_endcoding = _cur.GetInt("pcm_endcoding");
starter._appsettingsstate.currentChannel.pcm_samplerate = _cur.GetInt("pcm_samplerate");
starter._appsettingsstate.currentChannel.pcm_mono = _cur.GetInt("pcm_mono");
// Objects.toString turns a NULL column into an empty string, which the length checks below rely
// on.
starter._appsettingsstate.currentChannel.phone_number = java.util.Objects.toString(_cur.GetString("phone_number"), "");
starter._appsettingsstate.currentChannel.remote_address = java.util.Objects.toString(_cur.GetString("remote_address"), "");
starter._appsettingsstate.currentChannel.rtp_start_port = java.util.Objects.toString(_cur.GetString("rtp_start_port"), "");
starter._appsettingsstate.currentChannel.record_sessions = _cur.GetInt("record_sessions");
// A data-protocol channel with a host gets data and auto-connect. A GSM-protocol channel with a
// phone number only gets the GSM flag, without auto-connect.
if (starter._appsettingsstate.currentChannel.channel_protocol==mod_core_consts._channel_type_data_) {
if (starter._appsettingsstate.currentChannel.host.length()!=0) {
starter._appsettingsstate.currentChannel.type_data = true;
starter._appsettingsstate.currentChannel.auto_connect = true;
}
}
if (starter._appsettingsstate.currentChannel.channel_protocol==mod_core_consts._channel_type_gsm_) {
if (starter._appsettingsstate.currentChannel.phone_number.length()!=0) {
starter._appsettingsstate.currentChannel.type_gsm = true;
}
}
// A high-priority channel can be both: remote_address sets data, phone_number sets GSM, and either
// one turns on auto-connect; with both filled in, type_data, type_gsm and auto_connect all end up
// true.
if (starter._appsettingsstate.currentChannel.channel_type==mod_core_consts._channel_type_highpriority) {
if (starter._appsettingsstate.currentChannel.remote_address.length()!=0) {
starter._appsettingsstate.currentChannel.type_data = true;
starter._appsettingsstate.currentChannel.auto_connect = true;
}
if (starter._appsettingsstate.currentChannel.phone_number.length()!=0) {
starter._appsettingsstate.currentChannel.type_gsm = true;
starter._appsettingsstate.currentChannel.auto_connect = true;
}
}
starter._appsettingsstate.currentChannel.prevent_local_recording = _cur.GetInt("prevent_local_recording");
starter._appsettingsstate.currentChannel.auto_listen = _cur.GetInt("auto_listen");
starter._appsettingsstate.currentChannel.audio_codec = _cur.GetInt("audio_codec");
// valid is set before the codec check, so the early return below still leaves the channel marked
// valid.
starter._appsettingsstate.currentChannel.valid = true;
// Fall back to G.711 when the stored codec is outside the supported range.
if (starter._appsettingsstate.currentChannel.audio_codec>=svc_data._codec_pcm) {
if (starter._appsettingsstate.currentChannel.audio_codec<=svc_data._codec_g729b) {
return "";
}
}
starter._appsettingsstate.currentChannel.audio_codec = svc_data._codec_g711;
} else {
// Both an unknown id (zero rows) and a duplicated id land here; the other currentChannel fields
// keep their earlier values.
mod_functions._writelog(ba,"mod_functions::get_channel("+BA.NumberToString(_channel_id)+")  FAILED");
starter._appsettingsstate.currentChannel.valid = false;
}
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
mod_functions._writelog(ba,"mod_functions::get_channel, error - "+Common.LastException(ba).getMessage());
} finally {
// Runs on every exit from the try block, including the early codec return, so the cursor is
// released.
_cur.Close();
}
return "";
}
/**
 * Returns the same "id - name" text that get_channel builds, or an empty string when the id does
 * not match exactly one row.
 */
public static String  _get_channel_name(BA ba,int _channel_id) throws Exception{
SQL.CursorWrapper _cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._database.ExecQuery("SELECT channel_id,channel_name,remote_address FROM ptt_channels WHERE channel_id = "+BA.NumberToString(_channel_id)));
String _retval;
if (_cur.getRowCount()==1) {
_cur.setPosition(0);
_retval = _cur.GetString("channel_id")+" - "+_cur.GetString("channel_name");
} else {
_retval = "";
}
_cur.Close();
return _retval;
}
/**
 * Returns 0 when the id does not match exactly one row, which looks the same as a stored type of
 * 0.
 */
public static int  _get_channel_type(BA ba,int _channel_id) throws Exception{
SQL.CursorWrapper _cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._database.ExecQuery("SELECT channel_type FROM ptt_channels WHERE channel_id = "+BA.NumberToString(_channel_id)));
int _retval = 0;
if (_cur.getRowCount()==1) {
_cur.setPosition(0);
_retval = _cur.GetInt("channel_type");
}
_cur.Close();
return _retval;
}
/**
 * Returns true only when exactly one row matches and overrideactivevoicecall is non-zero; the
 * cursor is closed on both return paths.
 */
public static boolean  _get_overridestate(BA ba,int _channel_id) throws Exception{
SQL.CursorWrapper _cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._database.ExecQuery("SELECT overrideactivevoicecall FROM ptt_channels WHERE channel_id = "+BA.NumberToString(_channel_id)));
if (_cur.getRowCount()==1) {
_cur.setPosition(0);
if (_cur.GetInt("overrideactivevoicecall")!=0) {
_cur.Close();
return true;
}
}
_cur.Close();
return false;
}
/**
 * Checks the user's channel list, not ptt_channels, so a channel that exists but is not assigned
 * to the user counts as not visible; SmartStringFormatter turns the id into text for the query.
 */
public static boolean  _is_channel_visible(BA ba,int _channel_id) throws Exception{
SQL.CursorWrapper _cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._database.ExecQuery("SELECT channel_id FROM ptt_users_channels WHERE channel_id="+Common.SmartStringFormatter("",Integer.valueOf(_channel_id))));
// Needs exactly one row, so an id listed twice would give false.
boolean _visible = _cur.getRowCount()==1;
_cur.Close();
return _visible;
}
// Maps the user's channel ids to their channel names.
public static Map  _load_ptt_channels_to_map(BA ba) throws Exception{
Map _map1 = new Map();
_map1.Initialize();
try {
// The inner join drops user channel ids that have no ptt_channels row, and ORDER BY returns them
// in ascending id order.
SQL.CursorWrapper _cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._database.ExecQuery("SELECT ptt_users_channels.channel_id, ptt_channels.channel_name, ptt_channels.phone_number FROM ptt_users_channels INNER JOIN ptt_channels ON ptt_users_channels.channel_id=ptt_channels.channel_id ORDER BY ptt_users_channels.channel_id"));
// With no rows, the map that was initialized above comes back empty.
if (_cur.getRowCount()==0) {
mod_functions._writelog(ba,"mod_functions::load_ptt_channels_to_map, NO CHANNELS");
_cur.Close();
return _map1;
}
// The upper bound is inclusive: 3 rows give positions 0 to 2.
int limit = _cur.getRowCount()-1;
for (int _i = 0; _i <= limit; _i++) {
_cur.setPosition(_i);
// Keys are integer ids; a repeated id would overwrite the earlier name.
_map1.Put(_cur.GetInt("ptt_users_channels.channel_id"),_cur.GetString("ptt_channels.channel_name"));
}
_cur.Close();
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
mod_functions._writelog(ba,"mod_functions::load_ptt_channels_to_map, error - "+Common.LastException(ba).getMessage());
}
return _map1;
}
/**
 * There are no process-wide variables to set up, so this only returns the empty string.
 */
public static String _process_globals() throws Exception{
return "";
}
}
