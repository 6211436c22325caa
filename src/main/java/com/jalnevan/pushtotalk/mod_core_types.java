/*
 * Declares the shared record types of the push-to-talk module and two static maps that other
 * modules share. Each nested type is a plain field holder. Its Initialize method sets
 * IsInitialized to true and resets every field to an empty string, zero or false, and its toString
 * passes the object to BA.TypeToString. The maps stay null until _process_globals allocates them,
 * so that call has to come before any reads or writes. The many module reference fields are only
 * declared here and start as null.
 */
package com.jalnevan.pushtotalk;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class mod_core_types{
/**
 * Single instance created when the class loads. _process_globals writes the static maps through
 * it, so it exists before that call runs.
 */
private static mod_core_types mostCurrent = new mod_core_types();
public static Object getObject(){
    // A code module has no instance object to hand out, so any caller of getObject gets a
    // RuntimeException instead of a value.
    throw new RuntimeException("Code module does not support this method.");
}
 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Static, so every caller sees the same map. Both maps hold null until _process_globals assigns
 * them.
 */
public static Map _sharedmapone = null;
public static Map _currentusers = null;
/**
 * References to the app's other modules, one field each, all starting as null.
 */
public b4a.example.dateutils _dateutils = null;
public com.jalnevan.pushtotalk.main _main = null;
public com.jalnevan.pushtotalk.bluetoothdevices _bluetoothdevices = null;
public com.jalnevan.pushtotalk.br_receiver _br_receiver = null;
public com.jalnevan.pushtotalk.deviceinformation _deviceinformation = null;
public com.jalnevan.pushtotalk.downloadservice _downloadservice = null;
public com.jalnevan.pushtotalk.mod_btadmin _mod_btadmin = null;
public com.jalnevan.pushtotalk.mod_channels _mod_channels = null;
public com.jalnevan.pushtotalk.mod_core_consts _mod_core_consts = null;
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
 * Wraps a single location object. A record built with new alone has IsInitialized false and flp
 * null until Initialize runs.
 */
public static class _mlocdata{
public boolean IsInitialized;
public anywheresoftware.b4a.gps.LocationWrapper flp;
public void Initialize() {
IsInitialized = true;
// The wrapper is created here but nothing else is called on it, so it holds only what its
// constructor sets.
flp = new anywheresoftware.b4a.gps.LocationWrapper();
}
public String toString() {
return BA.TypeToString(this, false);}
}
/**
 * Allocates the two shared maps. Until this runs, _sharedmapone and _currentusers are null, so it
 * must run before any code reads or writes them.
 */
public static String  _process_globals() throws Exception{
// Calling _process_globals a second time replaces both maps with new empty ones. Entries in the
// old maps are then lost to anyone who reads these fields.
mostCurrent._sharedmapone = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._currentusers = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
/**
 * Full channel configuration record. Most settings are ints or strings, with valid as the only
 * boolean besides IsInitialized.
 */
public static class _mpttchannel{
public boolean IsInitialized;
public int channel_id;
public String channel_name;
public int channel_type;
public int channel_protocol;
public String proxy;
public String username;
public String password;
public String authid;
public int expiretime;
public String outbound_proxy;
public String outbound_user;
public String outbound_password;
public String user_agent;
public String caller_id;
public String network_interace;
public String speaker;
public String microphone;
public String video_device;
public int sound_echo_cancel;
public int sound_noise_reduction;
public int sound_auto_gain;
/**
 * The RTP start port and SIP listen port are kept as strings, while the UDP listener and speaker
 * ports further down are ints. Code that compares or parses them has to treat the two groups
 * differently.
 */
public String rtp_start_port;
public String sip_listen_port;
public String remote_address;
public String stun_server;
public String inactivity;
public String phone_number;
public int forceallovervoicecall;
public int overrideactivevoicecall;
public int enabled;
public int pcm_endcoding;
public int pcm_samplerate;
public int pcm_mono;
public String host;
public int udp_listener;
public int udp_speaker;
public int audio_codec;
public int tcp_registration;
public int record_sessions;
public int prevent_local_recording;
public int auto_listen;
public boolean valid;
/**
 * After Initialize every string is "" and not null, so string methods on these fields cannot throw
 * a null pointer error. valid is false, so a freshly initialized channel does not count as valid
 * until a caller sets it.
 */
public void Initialize() {
IsInitialized = true;
channel_id = 0;
channel_name = "";
channel_type = 0;
channel_protocol = 0;
proxy = "";
username = "";
password = "";
authid = "";
expiretime = 0;
outbound_proxy = "";
outbound_user = "";
outbound_password = "";
user_agent = "";
caller_id = "";
network_interace = "";
speaker = "";
microphone = "";
video_device = "";
sound_echo_cancel = 0;
sound_noise_reduction = 0;
sound_auto_gain = 0;
rtp_start_port = "";
sip_listen_port = "";
remote_address = "";
stun_server = "";
inactivity = "";
phone_number = "";
forceallovervoicecall = 0;
overrideactivevoicecall = 0;
enabled = 0;
pcm_endcoding = 0;
pcm_samplerate = 0;
pcm_mono = 0;
host = "";
udp_listener = 0;
udp_speaker = 0;
audio_codec = 0;
tcp_registration = 0;
record_sessions = 0;
prevent_local_recording = 0;
auto_listen = 0;
valid = false;
}
public String toString() {
return BA.TypeToString(this, false);}
}
/**
 * One user entry: the device id, channel, account name, initials, plus status and call type as
 * ints. Initialize sets the ints to 0 and the strings to "".
 */
public static class _muser{
public boolean IsInitialized;
public String device_id;
public int channel_id;
public String channel_name;
public String account_name;
public String initials;
public int status;
public int call_type;
public void Initialize() {
IsInitialized = true;
device_id = "";
channel_id = 0;
channel_name = "";
account_name = "";
initials = "";
status = 0;
call_type = 0;
}
public String toString() {
return BA.TypeToString(this, false);}
}
/**
 * Pairs a channel name with a connection count. Initialize sets the count to 0.
 */
public static class _mactivecall{
public boolean IsInitialized;
public int active_connections;
public String channel_name;
public void Initialize() {
IsInitialized = true;
active_connections = 0;
channel_name = "";
}
public String toString() {
return BA.TypeToString(this, false);}
}
/**
 * Reduced channel record with only id, name, auto_listen and user_selected. It is separate from
 * _mpttchannel, and nothing here copies between the two.
 */
public static class _mpttchannelsmall{
public boolean IsInitialized;
public int channel_id;
public String channel_name;
public int auto_listen;
public int user_selected;
public void Initialize() {
IsInitialized = true;
channel_id = 0;
channel_name = "";
auto_listen = 0;
user_selected = 0;
}
public String toString() {
return BA.TypeToString(this, false);}
}
/**
 * Holds the previous channel id and a long time value, with valid false after Initialize.
 */
public static class _mlistenchannel{
public boolean IsInitialized;
public boolean valid;
public int channel_id_previous;
public long revert_home_time;
public void Initialize() {
IsInitialized = true;
valid = false;
channel_id_previous = 0;
revert_home_time = 0L;
}
public String toString() {
return BA.TypeToString(this, false);}
}
/**
 * Channel record that repeats many _mpttchannel fields, such as the id, name, type, protocol,
 * remote address, PCM settings, host and ports. It adds call, PTT key, lock and failure fields.
 * Its long fields start at 0L after Initialize.
 */
public static class _mpttchannel2{
public boolean IsInitialized;
public int channel_id;
public String channel_name;
public int channel_type;
public int channel_protocol;
public boolean auto_connect;
public String remote_address;
public String rtp_start_port;
public String phone_number;
public int call_state;
public int call_transport_method;
public int phone_call_state;
public boolean kill_call_data;
public boolean kill_call_gsm;
public boolean call_gsm_endok;
public boolean type_gsm;
public boolean type_data;
public int voice_call_vol;
public int request_guests;
public int ptt_key_state;
public int ptt_key_method;
public int connection_count;
public boolean interupted;
public boolean ptt_keydown_ack;
public long ptt_keydown_ack_timeout;
public long ptt_keydown_next_send;
public boolean offHook;
public boolean sckFailure;
public int pcm_endcoding;
public int pcm_samplerate;
public int pcm_mono;
public String host;
public int udp_listener;
public int udp_speaker;
public int tcp_registration;
public int record_sessions;
public int prevent_local_recording;
public int auto_listen;
public int audio_codec;
/**
 * An embedded _mlistenchannel. It is only set to a new object when this record's Initialize runs.
 */
public _mlistenchannel listenChannel;
public boolean channelLocked;
public long channelLockedReleaseTime;
public boolean valid;
public void Initialize() {
IsInitialized = true;
channel_id = 0;
channel_name = "";
channel_type = 0;
channel_protocol = 0;
auto_connect = false;
remote_address = "";
rtp_start_port = "";
phone_number = "";
call_state = 0;
call_transport_method = 0;
phone_call_state = 0;
kill_call_data = false;
kill_call_gsm = false;
call_gsm_endok = false;
type_gsm = false;
type_data = false;
voice_call_vol = 0;
request_guests = 0;
ptt_key_state = 0;
ptt_key_method = 0;
connection_count = 0;
interupted = false;
ptt_keydown_ack = false;
ptt_keydown_ack_timeout = 0L;
ptt_keydown_next_send = 0L;
offHook = false;
sckFailure = false;
pcm_endcoding = 0;
pcm_samplerate = 0;
pcm_mono = 0;
host = "";
udp_listener = 0;
udp_speaker = 0;
tcp_registration = 0;
record_sessions = 0;
prevent_local_recording = 0;
auto_listen = 0;
audio_codec = 0;
// The nested object is constructed but its Initialize is not called, so its IsInitialized stays
// false. Its other fields already hold the Java defaults false, 0 and 0L, which match what its
// Initialize would set.
listenChannel = new _mlistenchannel();
channelLocked = false;
channelLockedReleaseTime = 0L;
valid = false;
}
public String toString() {
return BA.TypeToString(this, false);}
}
/**
 * Group chat record: the originator's identifiers, the group host with TCP and UDP ports, a slot
 * index, a channel id and the previous channel, and a long release time. After Initialize, active
 * and slot_locked are false.
 */
public static class _mgroupchat{
public boolean IsInitialized;
public boolean active;
public String from_imei;
public String from_session_id;
public String group_host;
public int group_tcp;
public int group_udp_listen;
public int group_udp_speaker;
public int group_slotindex;
public int group_channel_id;
public int PreviousChannel;
public boolean was_i_connected;
public long channelReleaseTime;
public boolean slot_locked;
public void Initialize() {
IsInitialized = true;
active = false;
from_imei = "";
from_session_id = "";
group_host = "";
group_tcp = 0;
group_udp_listen = 0;
group_udp_speaker = 0;
group_slotindex = 0;
group_channel_id = 0;
PreviousChannel = 0;
was_i_connected = false;
channelReleaseTime = 0L;
slot_locked = false;
}
public String toString() {
return BA.TypeToString(this, false);}
}
/**
 * Outgoing call record: the address, two flags, a long resume_main_at time and valid. All of them
 * are reset to empty, false or 0L by Initialize.
 */
public static class _mpttmakecall{
public boolean IsInitialized;
public String call_address;
public boolean call_made;
public boolean ptt_pressed_down;
public long resume_main_at;
public boolean valid;
public void Initialize() {
IsInitialized = true;
call_address = "";
call_made = false;
ptt_pressed_down = false;
resume_main_at = 0L;
valid = false;
}
public String toString() {
return BA.TypeToString(this, false);}
}
/**
 * Links a device id to a channel id. valid is false after Initialize, so a caller has to set it
 * before treating the pair as valid.
 */
public static class _mpttuserchannel{
public boolean IsInitialized;
public String device_id;
public int channel_id;
public boolean valid;
public void Initialize() {
IsInitialized = true;
device_id = "";
channel_id = 0;
valid = false;
}
public String toString() {
return BA.TypeToString(this, false);}
}
}
