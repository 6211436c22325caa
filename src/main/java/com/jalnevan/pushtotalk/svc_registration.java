/*
 * Runs one registration exchange with the push-to-talk server over a secure websocket, and writes
 * the results into the local database and the shared app settings. Service_Create builds the wss
 * URL and a 10-second kill timer. Service_Start opens the socket through websockethandler, whose
 * events arrive in the wsh_* methods. A READY message triggers register_client, the
 * OK/FAILED/INUSE reply sets or resets registration, and the channel and channel-user payloads are
 * split, parsed and stored. Handling the user-channel payload stops the service, and
 * Service_Destroy then reloads channels and sets IsRegistered only when both core_updated flags
 * were raised. Shared state lives in static fields and the starter's settings, reached through
 * processBA and mostCurrent.
 */
package com.jalnevan.pushtotalk;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.Arrays;

public class svc_registration extends Service {
	/**
	 * Receiver that forwards a broadcast to this service, wrapping the received intent in the
	 * b4a_internal_intent extra so the start handler can see it; a null intent starts the service
	 * with no extra.
	 */
	public static class svc_registration_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (svc_registration) OnReceive **");
			Intent in = new Intent(context, svc_registration.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; every static event method reaches the other
     * modules through it, so those methods depend on the service existing while they run.
     */
    static svc_registration mostCurrent;
	/**
	 * Created on the first onCreate in the process and kept across service restarts, since it is
	 * static and only assigned while null.
	 */
	public static BA processBA;
	private ServiceHelper _service;
	public static websockethandler _wshandler;
	public static String _serverurl = "";
	/**
	 * Fires the kill event, handled by _kill_tick, if the socket does not connect in time; it is
	 * enabled in Service_Start and disabled on connect, on connect failure and in the tick itself.
	 */
	public static Timer _killtimer;

	public static Class<?> getObject() {
		return svc_registration.class;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// mostCurrent is set before any event is raised because the event methods read modules
		// through it.
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this, null, null, "com.jalnevan.pushtotalk", "com.jalnevan.pushtotalk.svc_registration");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
			// Process globals of the main module are initialized by reflection; any failure here
			// aborts service creation with a RuntimeException.
			try {
				Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			// loadHtSubs fills processBA.htSubs, the name-to-method table that handleStart reads,
			// so it must run before any event is raised.
			processBA.loadHtSubs(this.getClass());
			ServiceHelper.init();
		}
		_service = new ServiceHelper(this);
		processBA.service = this;
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.pushtotalk.svc_registration", processBA, _service, Common.Density);
		}
		// When startFromServiceCreate returns false, service_create is not raised here but later,
		// from the wait-for-layout runnable in onStartCommand.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			processBA.setActivityPaused(false);
			BA.LogInfo("*** Service (svc_registration) Create ***");
			processBA.raiseEvent(null, "service_create");
		}
		processBA.runHook("oncreate", this, null);
	}

/**
 * Runs when the 10-second kill timer fires before wsh_Connected disabled it: it logs the
 * unanswered URL, disables the timer so it does not fire again, and stops the service, which leads
 * to Service_Destroy.
 */
public static String  _kill_tick() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_registration::Kill_Tick, No Response to connection "+Common.SmartStringFormatter("",_serverurl));
_killtimer.setEnabled(false);
Common.StopService(processBA,getObject());
return "";
}
/**
 * Splits one tab-separated channel line into an _mpttchannel. Fields 0 to 13 are required and 14
 * to 16 optional; numbers go through Double.parseDouble and an int cast, so "3.0" and "3.9" both
 * give 3. A missing required field or a bad number is caught, sets valid to false and logs the
 * message, the raw data and the index reached; the partly filled record is still returned.
 */
public static mod_core_types._mpttchannel  _parse_channel_record(String _data) throws Exception{
String[] _part = null;
mod_core_types._mpttchannel _chn = null;
int _i = 0;
_part = new String[1];
Arrays.fill(_part,"");
_chn = new mod_core_types._mpttchannel();
// The split result replaces the one-element array allocated above.
_part = Regex.Split(BA.ObjectToString(Common.Chr(9)),_data);
_chn.Initialize();
// _i tracks the field index being parsed, for the error log
try {
_chn.channel_id = (int) (Double.parseDouble(_part[0]));
_i = _i+1;
_chn.channel_name = _part[1];
_i = _i+1;
_chn.channel_type = (int) (Double.parseDouble(_part[2]));
_i = _i+1;
_chn.channel_protocol = (int) (Double.parseDouble(_part[3]));
_i = _i+1;
_chn.phone_number = _part[4];
_i = _i+1;
_chn.enabled = (int) (Double.parseDouble(_part[5]));
_i = _i+1;
_chn.pcm_endcoding = (int) (Double.parseDouble(_part[6]));
_i = _i+1;
_chn.pcm_mono = (int) (Double.parseDouble(_part[7]));
_i = _i+1;
_chn.pcm_samplerate = (int) (Double.parseDouble(_part[8]));
_i = _i+1;
_chn.record_sessions = (int) (Double.parseDouble(_part[9]));
_i = _i+1;
_chn.tcp_registration = (int) (Double.parseDouble(_part[10]));
_i = _i+1;
_chn.host = _part[11];
_i = _i+1;
_chn.udp_listener = (int) (Double.parseDouble(_part[12]));
_i = _i+1;
_chn.udp_speaker = (int) (Double.parseDouble(_part[13]));
// the remaining fields are optional
_i = _i+1;
if (_i<=_part.length-1) {
_chn.prevent_local_recording = (int) (Double.parseDouble(_part[_i]));}
_i = _i+1;
if (_i<=_part.length-1) {
_chn.auto_listen = (int) (Double.parseDouble(_part[_i]));}
_i = _i+1;
if (_i<=_part.length-1) {
_chn.audio_codec = (int) (Double.parseDouble(_part[_i]));}
_chn.valid = true;
 }
       catch (Exception e) {
			processBA.setLastException(e);
_chn.valid = false;
mostCurrent._mod_functions._writelog(processBA,"svc_registration::parse_channel_record, error - "+Common.LastException(processBA).getMessage());
mostCurrent._mod_functions._writelog(processBA,"svc_registration::parse_channel_record, DATA => "+_data+"<=");
mostCurrent._mod_functions._writelog(processBA,"svc_registration::parse_channel_record, INDEX = "+BA.NumberToString(_i));
 }
return _chn;
}
/**
 * Parses a tab-separated device_id and channel_id line. Fewer than two fields or a non-numeric
 * channel id sets valid to false and logs the data and the error; extra fields are ignored.
 */
public static mod_core_types._mpttuserchannel  _parse_user_channel_record(String _data) throws Exception{
String[] _part = null;
mod_core_types._mpttuserchannel _puc = null;
_part = new String[1];
Arrays.fill(_part,"");
_puc = new mod_core_types._mpttuserchannel();
_part = Regex.Split(BA.ObjectToString(Common.Chr(9)),_data);
_puc.Initialize();
try {
_puc.device_id = _part[0];
_puc.channel_id = (int) (Double.parseDouble(_part[1]));
_puc.valid = true;
 }
       catch (Exception e) {
			processBA.setLastException(e);
_puc.valid = false;
mostCurrent._mod_functions._writelog(processBA,"svc_registration::parse_user_channel_record, error => "+_data+"<=");
mostCurrent._mod_functions._writelog(processBA,"svc_registration::parse_user_channel_record, error - "+Common.LastException(processBA).getMessage());
 }
return _puc;
}
/**
 * Resets the shared websocket handler, URL and kill timer; the timer still needs Initialize in
 * Service_Create before it can be enabled.
 */
public static String  _process_globals() throws Exception{
_wshandler = new websockethandler();
_serverurl = "";
_killtimer = new Timer();
return "";
}
/**
 * Consumes the channel payload that wsh_ServerPTTChannels left in ptt_channel_buffer. The buffer
 * is cleared and ptt_channels emptied before parsing, so the table is fully replaced by this
 * payload; an empty buffer returns early and leaves the table untouched. Records are separated by
 * character 30.
 */
public static String  _process_ptt_channels() throws Exception{
String _data = "";
String[] _parts = null;
int _i = 0;
mod_core_types._mpttchannel _chn = null;
_parts = new String[1];
Arrays.fill(_parts,"");
if (mostCurrent._starter._appsettingsstate.ptt_channel_buffer.length()==0) {
return "";
 }
_data = mostCurrent._starter._appsettingsstate.ptt_channel_buffer;
mostCurrent._starter._appsettingsstate.ptt_channel_buffer = "";
mostCurrent._main._database.ExecNonQuery("DELETE FROM ptt_channels");
_parts = Regex.Split(BA.ObjectToString(Common.Chr(30)),_data);
// The count excludes element 0, matching the loop below; a header followed by two records gives
// three parts and logs Count = 2. A payload with no separator yields one part, so the loop stores
// nothing after the table was emptied.
mostCurrent._mod_functions._writelog(processBA,"svc_registration::process_ptt_channels, Count =  "+BA.NumberToString(_parts.length-1));
// the first element is skipped
final int limit = _parts.length-1;
for (_i = 1; _i <= limit; _i++) {
_chn = new mod_core_types._mpttchannel();
_chn = _parse_channel_record(_parts[_i]);
// The default STUN server is taken from the first record, whether or not that record is enabled.
if (_i==1) {
mostCurrent._starter._appsettingsstate.defaultStunServer = _chn.stun_server;
 }
// Only records with enabled equal to 1 are written, so disabled channels are absent from the
// rebuilt table.
if (_chn.enabled==1) {
_store_channel(_chn);
 }
}
// One of the two flags Service_Destroy requires before marking the device registered.
mostCurrent._starter._appsettingsstate.core_updated_1 = true;
return "";
}
/**
 * Consumes ptt_channel_users_buffer the same way: the buffer is cleared, ptt_users_channels
 * emptied, and records split on character 30 from index 1. Records are stored even when parsing
 * marked them invalid. The auto-listen rebuild and validation must follow the inserts, since both
 * query ptt_users_channels.
 */
public static String  _process_ptt_channels_users() throws Exception{
String _data = "";
String[] _parts = null;
int _i = 0;
_parts = new String[1];
Arrays.fill(_parts,"");
if (mostCurrent._starter._appsettingsstate.ptt_channel_users_buffer.length()==0) {
return "";
 }
_data = mostCurrent._starter._appsettingsstate.ptt_channel_users_buffer;
mostCurrent._starter._appsettingsstate.ptt_channel_users_buffer = "";
mostCurrent._main._database.ExecNonQuery("DELETE FROM ptt_users_channels");
_parts = Regex.Split(BA.ObjectToString(Common.Chr(30)),_data);
mostCurrent._mod_functions._writelog(processBA,"svc_registration::process_ptt_channels_users, Count = "+BA.NumberToString(_parts.length-1));
// the first element is skipped
final int limit = _parts.length-1;
for (_i = 1; _i <= limit; _i++) {
_store_user_channel(_parse_user_channel_record(_parts[_i]));
}
_store_listen_channels();
_validate_listen_channels();
// Setting core_updated_2 here completes the pair of flags Service_Destroy checks for IsRegistered.
mostCurrent._starter._appsettingsstate.update_channel_count = true;
mostCurrent._starter._appsettingsstate.core_updated_2 = true;
return "";
}
/**
 * Handles a refused registration. msg_id 0 and 1 pick the toast title, and any other value leaves
 * it empty. With login_restore set, ptt_active stays 1 and the next attempt is scheduled 20
 * seconds ahead (20 times TicksPerSecond added to now). Otherwise the current channel goes
 * offline, call retry state is cleared, ptt_active becomes 0 and the title is shown.
 */
public static String  _reset_registration(int _msg_id) throws Exception{
String _title = "";
if (_msg_id==0) {
_title = "Registration Failed";}
if (_msg_id==1) {
_title = "User Already signed on";}
if (mostCurrent._starter._appsettingsstate.login_restore) {
mostCurrent._starter._appsettingsstate.ptt_active = 1;
mostCurrent._starter._appsettingsstate.login_restore_next = DateTime.getNow()+(long) (20*DateTime.TicksPerSecond);
mostCurrent._mod_functions._writelog(processBA,"Attempting to restore previous session @ "+Common.SmartStringFormatter("",DateTime.Time(mostCurrent._starter._appsettingsstate.login_restore_next))+", starter.appset.ptt_active="+Common.SmartStringFormatter("",mostCurrent._starter._appsettingsstate.ptt_active));
Common.ToastMessageShow(BA.ObjectToCharSequence("Attempting to restore previous session @ "+Common.SmartStringFormatter("",DateTime.Time(mostCurrent._starter._appsettingsstate.login_restore_next))),true);
 }else {
mostCurrent._starter._appsettingsstate.currentChannel.call_state = mostCurrent._mod_core_consts._cs_offline;
mostCurrent._svc_data._callretries = 0;
mostCurrent._svc_data._lastcalltime = 0L;
mostCurrent._starter._appsettingsstate.ptt_active = 0;
Common.ToastMessageShow(BA.ObjectToCharSequence(_title),true);
 }
// Both update flags are cleared, so a Service_Destroy that follows without new payloads sets
// IsRegistered to false.
mostCurrent._starter._appsettingsstate.core_updated_1 = false;
mostCurrent._starter._appsettingsstate.core_updated_2 = false;
mostCurrent._svc_service._notifypending = 1;
mostCurrent._mod_settings._put_ptt_active(processBA);
if (mostCurrent._starter._appsettingsstate.main_running) {
Common.CallSubDelayed(processBA,main.getObject(),"set_navigation_selected_icon");
Common.CallSubDelayed(processBA,main.getObject(),"draw_ptt_button_state");
 }
// All listen channels are removed through svc_service in either branch.
Common.CallSubNew(processBA,svc_service.getObject(),"listenChannel_remove_all");
return "";
}
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_registration::Service_Create");
// "kill" is the event prefix, so expiry calls _kill_tick; 10000 ms gives the server 10 seconds to
// accept the connection.
_killtimer.Initialize(processBA,"kill",(long) (Double.parseDouble("10000")));
_serverurl = "wss://"+Common.SmartStringFormatter("",mostCurrent._main._socket.host)+":"+Common.SmartStringFormatter("",mostCurrent._main._socket.port)+"/pttclienthandler";
return "";
}
/**
 * Runs after the service is stopped by the last payload, a close, a refusal or the kill timer. It
 * closes the socket, reloads channels into settings, and reselects the current channel, or the
 * default one when the current id is below 1. A last channel that is no longer visible is replaced
 * by the default before being selected.
 */
public static String  _service_destroy() throws Exception{
_wshandler._close();
mostCurrent._mod_functions._writelog(processBA,"svc_registration::Service_Destroy, starter.appset.core_updated_1="+Common.SmartStringFormatter("",mostCurrent._starter._appsettingsstate.core_updated_1));
mostCurrent._mod_functions._writelog(processBA,"svc_registration::Service_Destroy, starter.appset.core_updated_2="+Common.SmartStringFormatter("",mostCurrent._starter._appsettingsstate.core_updated_2));
mostCurrent._mod_functions._writelog(processBA,"svc_registration::Service_Destroy, starter.appset.ptt_active="+Common.SmartStringFormatter("",mostCurrent._starter._appsettingsstate.ptt_active));
mostCurrent._starter._appsettingsstate.ptt_channels = mostCurrent._mod_channels._load_ptt_channels_to_map(processBA);
if (mostCurrent._starter._appsettingsstate.main_running) {
Common.CallSubNew(processBA,main.getObject(),"load_ptt_channels");
 }
if (mostCurrent._starter._appsettingsstate.currentChannel.channel_id<1) {
mostCurrent._mod_channels._get_channel(processBA,mostCurrent._starter._appsettingsstate.defaultchannel);
 }else {
mostCurrent._mod_channels._get_channel(processBA,mostCurrent._starter._appsettingsstate.currentChannel.channel_id);
 }
if (mostCurrent._starter._appsettingsstate.lastchannel>0) {
if (Common.Not(mostCurrent._mod_channels._is_channel_visible(processBA,mostCurrent._starter._appsettingsstate.lastchannel))) {
mostCurrent._starter._appsettingsstate.lastchannel = mostCurrent._starter._appsettingsstate.defaultchannel;
 }
mostCurrent._mod_channels._get_channel(processBA,mostCurrent._starter._appsettingsstate.lastchannel);
 }
if (mostCurrent._starter._appsettingsstate.core_updated_1 && mostCurrent._starter._appsettingsstate.core_updated_2) {
mostCurrent._starter._appsettingsstate.IsRegistered = true;
 }else {
mostCurrent._starter._appsettingsstate.IsRegistered = false;
 }
if (mostCurrent._starter._appsettingsstate.main_running) {
Common.CallSubDelayed(processBA,main.getObject(),"show_data_state");
 }
return "";
}
/**
 * Initializes the socket handler with event prefix "wsh" so server messages land in the _wsh_*
 * methods. The kill timer is started before connecting so that a silent server still ends the
 * service.
 */
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
keygenerator _token = null;
_wshandler._initialize(processBA,getObject(),"wsh");
mostCurrent._mod_functions._writelog(processBA,"svc_registration::Service_Start, Link = "+_serverurl);
mostCurrent._mod_functions._writelog(processBA,"svc_registration::Service_Start, starter.appset.core_updated_1 = "+BA.ObjectToString(mostCurrent._starter._appsettingsstate.core_updated_1));
mostCurrent._mod_functions._writelog(processBA,"svc_registration::Service_Start, starter.appset.core_updated_2 = "+BA.ObjectToString(mostCurrent._starter._appsettingsstate.core_updated_2));
// A host containing the literal text NAME.NAME stops the service before any connection, timer or
// session id is set.
if (mostCurrent._main._socket.host.contains("NAME.NAME")) {
Common.StopService(processBA,getObject());
return "";
 }
try {
_killtimer.setEnabled(true);
_wshandler._connect(_serverurl);
 }
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_registration::Service_Start, error - "+Common.SmartStringFormatter("",Common.LastException(processBA).getMessage()));
// After a connect exception the timer and service are stopped, but execution continues below, so
// the session id is still loaded or created.
_killtimer.setEnabled(false);
Common.StopService(processBA,getObject());
 }
_token = new keygenerator();
_token._initialize(processBA,16,true,false,true,false);
// The stored session id is loaded first, and a new random string is generated only when none was
// stored, so later starts reuse the id that _wsh_serverregistration persists after an OK reply.
mostCurrent._mod_settings._get_last_session_id(processBA);
if (mostCurrent._starter._appsettingsstate.session_id.equals("")) {
mostCurrent._starter._appsettingsstate.session_id = _token._randomstring();
mostCurrent._mod_functions._writelog(processBA,"main::login, New APPSET.session_id created");
 }else {
mostCurrent._mod_functions._writelog(processBA,"main::login, Previous APPSET.session_id reused");
 }
return "";
}
/**
 * Inserts one channel through mod_dbutils as a single-row list into ptt_channels; the map keys
 * must match the column names. Insert errors are logged and swallowed, so one bad row does not
 * stop the remaining channels.
 */
public static String  _store_channel(mod_core_types._mpttchannel _ch) throws Exception{
Map _tables = null;
Map _recs = null;
List _data_ = null;
_tables = new Map();
_recs = new Map();
_data_ = new List();
try {
_data_.Initialize();
_tables.Initialize();
_recs.Initialize();
_recs.Put("channel_id",_ch.channel_id);
_recs.Put("channel_name",_ch.channel_name);
_recs.Put("channel_type",_ch.channel_type);
_recs.Put("channel_protocol",_ch.channel_protocol);
_recs.Put("phone_number",_ch.phone_number);
_recs.Put("pcm_endcoding",_ch.pcm_endcoding);
_recs.Put("pcm_mono",_ch.pcm_mono);
_recs.Put("pcm_samplerate",_ch.pcm_samplerate);
_recs.Put("record_sessions",_ch.record_sessions);
_recs.Put("udp_listener",_ch.udp_listener);
_recs.Put("udp_speaker",_ch.udp_speaker);
_recs.Put("tcp_registration",_ch.tcp_registration);
_recs.Put("host",_ch.host);
_recs.Put("prevent_local_recording",_ch.prevent_local_recording);
_recs.Put("auto_listen",_ch.auto_listen);
_recs.Put("audio_codec",_ch.audio_codec);
_recs.Put("enabled",_ch.enabled);
_data_.Add(_recs.getObject());
mostCurrent._mod_dbutils._insertrows(processBA,mostCurrent._main._database,"ptt_channels",_data_);
 }
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_registration::store_channel, error - "+Common.LastException(processBA).getMessage());
 }
return "";
}
/**
 * Rebuilds auto-listen entries from the join of the user's channels with ptt_channels. For each
 * row with auto_listen 1, the listen row is deleted and reinserted with user_selected 0, so
 * repeated channel ids still leave one row. Channels without auto_listen keep whatever listen rows
 * they had.
 */
public static String  _store_listen_channels() throws Exception{
String _sql = "";
SQL.CursorWrapper _cur = null;
int _i = 0;
_cur = new SQL.CursorWrapper();
_sql = "SELECT ptt_users_channels.channel_id, ptt_channels.channel_name, ptt_channels.auto_listen FROM ptt_users_channels INNER JOIN ptt_channels ON ptt_users_channels.channel_id=ptt_channels.channel_id ORDER BY ptt_users_channels.channel_id";
_cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),mostCurrent._main._database.ExecQuery(_sql));
// An empty join closes the cursor and returns, leaving ptt_channel_listen unchanged.
if (_cur.getRowCount()==0) {
_cur.Close();
return "";
 }
final int limit = _cur.getRowCount()-1;
for (_i = 0; _i <= limit; _i++) {
_cur.setPosition(_i);
if (_cur.GetInt("auto_listen")==1) {
try {
mostCurrent._main._database.ExecNonQuery("DELETE FROM ptt_channel_listen \n"+"\t\t\t\t\t\t\t\t\t\t\t WHERE channel_id = "+Common.SmartStringFormatter("",_cur.GetInt("channel_id"))+"\n"+"\t\t\t\t\t\t\t\t\t\t\t");
mostCurrent._main._database.ExecNonQuery("INSERT INTO ptt_channel_listen (\n"+"\t\t\t\t\t\t\t\t\t\t\t'channel_id',\n"+"\t\t\t\t\t\t\t\t\t\t\t'auto_listen',\n"+"\t\t\t\t\t\t\t\t\t\t\t'user_selected'\n"+"\t\t\t\t\t\t\t\t\t\t\t) \n"+"\t\t\t\t\t\t\t\t\t\t\t\tVALUES (\n"+"\t\t\t\t\t\t\t\t\t\t\t\t"+Common.SmartStringFormatter("",_cur.GetInt("channel_id"))+",\n"+"\t\t\t\t\t\t\t\t\t\t\t\t"+Common.SmartStringFormatter("",_cur.GetInt("auto_listen"))+",\n"+"\t\t\t\t\t\t\t\t\t\t\t\t0\n"+"\t\t\t\t\t\t\t\t\t\t\t\t)\n"+"\t\t\t\t\t\t\t\t\t\t\t\t");
mostCurrent._mod_functions._writelog(processBA,"svc_registration::process_ptt_channels() Channel "+Common.SmartStringFormatter("",_cur.GetInt("channel_id"))+" added to auto listen ");
 }
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_registration::process_ptt_channels() error - "+Common.SmartStringFormatter("",Common.LastException(processBA).getMessage()));
 }
 }
}
_cur.Close();
return "";
}
/**
 * Inserts one device and channel pair into ptt_users_channels; errors are logged and swallowed as
 * in _store_channel.
 */
public static String  _store_user_channel(mod_core_types._mpttuserchannel _ptr) throws Exception{
Map _tables = null;
Map _recs = null;
List _data_ = null;
_tables = new Map();
_recs = new Map();
_data_ = new List();
try {
_data_.Initialize();
_tables.Initialize();
_recs.Initialize();
_recs.Put("device_id",_ptr.device_id);
_recs.Put("channel_id",_ptr.channel_id);
_data_.Add(_recs.getObject());
mostCurrent._mod_dbutils._insertrows(processBA,mostCurrent._main._database,"ptt_users_channels",_data_);
 }
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_registration::store_user_channel, error - "+Common.LastException(processBA).getMessage());
 }
return "";
}
/**
 * Checks each ptt_channel_listen row against ptt_users_channels with one query per row, closing
 * each inner cursor before the next iteration.
 */
public static String  _validate_listen_channels() throws Exception{
String _sql = "";
SQL.CursorWrapper _cur = null;
SQL.CursorWrapper _c = null;
int _i = 0;
_cur = new SQL.CursorWrapper();
_c = new SQL.CursorWrapper();
_sql = "SELECT * FROM ptt_channel_listen";
_cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),mostCurrent._main._database.ExecQuery(_sql));
if (_cur.getRowCount()==0) {
_cur.Close();
return "";
 }
final int limit = _cur.getRowCount()-1;
for (_i = 0; _i <= limit; _i++) {
_cur.setPosition(_i);
_sql = "SELECT channel_id FROM ptt_users_channels WHERE channel_id = "+Common.SmartStringFormatter("",_cur.GetInt("channel_id"));
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),mostCurrent._main._database.ExecQuery(_sql));
// drop listen entries for channels the user no longer belongs to
if (_c.getRowCount()==0) {
mostCurrent._main._database.ExecNonQuery("DELETE FROM ptt_channel_listen WHERE channel_id = "+Common.SmartStringFormatter("",_cur.GetInt("channel_id")));
 }
_c.Close();
}
_cur.Close();
return "";
}
/**
 * Any socket close, including one triggered by a FAILED reply, stops the service so that
 * Service_Destroy runs.
 */
public static String  _wsh_closed(String _reason) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_registration::wsh_Closed, Reason="+_reason);
Common.StopService(processBA,getObject());
return "";
}
/**
 * A successful connection disarms the kill timer; from here the service ends only through a reply,
 * a close or an error.
 */
public static String  _wsh_connected() throws Exception{
_killtimer.setEnabled(false);
return "";
}
/**
 * A FAILED payload closes the socket, which raises wsh_Closed and stops the service; any other
 * payload replaces the channel table.
 */
public static String  _wsh_serverpttchannels(List _arguments) throws Exception{
String _data = "";
_data = BA.ObjectToString(_arguments.Get(0));
if (Common.Not(_data.equals("FAILED"))) {
mostCurrent._starter._appsettingsstate.ptt_channel_buffer = _data;
_process_ptt_channels();
 }else {
mostCurrent._mod_functions._writelog(processBA,"svc_registration::wsh_ServerPTTChannels, Reason = "+_data);
_wshandler._close();
 }
return "";
}
/**
 * After storing the user-channel list the service stops itself, leading to Service_Destroy.
 */
public static String  _wsh_serverpttchannelsuser(List _arguments) throws Exception{
String _data = "";
_data = BA.ObjectToString(_arguments.Get(0));
if (Common.Not(_data.equals("FAILED"))) {
mostCurrent._starter._appsettingsstate.ptt_channel_users_buffer = _data;
_process_ptt_channels_users();
Common.StopService(processBA,getObject());
 }else {
mostCurrent._mod_functions._writelog(processBA,"svc_registration::wsh_ServerPTTChannelsUser, Reason = "+_data);
_wshandler._close();
 }
return "";
}
/**
 * The payload is the default channel id as a number; it is stored in settings and persisted. A
 * non-numeric payload throws out of this method.
 */
public static String  _wsh_serverpttchannelsuserdefault(List _arguments) throws Exception{
String _data = "";
_data = BA.ObjectToString(_arguments.Get(0));
if (Common.Not(_data.equals("FAILED"))) {
mostCurrent._starter._appsettingsstate.defaultchannel = (int)(Double.parseDouble(_data));
mostCurrent._mod_settings._put_default_channel(processBA);
 }else {
mostCurrent._mod_functions._writelog(processBA,"svc_registration::wsh_ServerPTTChannelsUserDefault, Reason = "+_data);
_wshandler._close();
 }
return "";
}
/**
 * Needs at least four arguments, and the status fields are read only when more than four arrived.
 * With five to seven arguments the read of Get(5) to Get(7) throws, the error is logged and the
 * values already assigned stay. home_refresh is requested whether or not parsing succeeded.
 */
public static String  _wsh_serverpttregistered(List _arguments) throws Exception{
try {
mostCurrent._mod_functions._writelog(processBA,"svc_registration::wsh_ServerRegistration, Parms "+Common.SmartStringFormatter("",_arguments.getSize()));
mostCurrent._starter._appsettingsstate.account_name = BA.ObjectToString(_arguments.Get(0));
mostCurrent._starter._appsettingsstate.passcode = BA.ObjectToString(_arguments.Get(1));
mostCurrent._starter._appsettingsstate.exit_app_pincode = BA.ObjectToString(_arguments.Get(2));
mostCurrent._starter._appsettingsstate.prevent_active_talker_record = (int) (BA.ObjectToNumber(_arguments.Get(3)));
if (_arguments.getSize()>4) {
mostCurrent._starter._appsettingsstate.domain_name = BA.ObjectToString(_arguments.Get(4));
mostCurrent._starter._appsettingsstate.status_host = BA.ObjectToString(_arguments.Get(5));
mostCurrent._starter._appsettingsstate.status_port = (int) (BA.ObjectToNumber(_arguments.Get(6)));
mostCurrent._starter._appsettingsstate.status_freq = (int) (BA.ObjectToNumber(_arguments.Get(7)));
 }
mostCurrent._mod_functions._writelog(processBA,"svc_registration::wsh_ServerRegistration, Account "+Common.SmartStringFormatter("",mostCurrent._starter._appsettingsstate.account_name));
mostCurrent._mod_functions._writelog(processBA,"svc_registration::wsh_ServerRegistration, SE DNS "+Common.SmartStringFormatter("",mostCurrent._starter._appsettingsstate.domain_name));
mostCurrent._mod_functions._writelog(processBA,"svc_registration::wsh_ServerRegistration, SE Host "+Common.SmartStringFormatter("",mostCurrent._starter._appsettingsstate.status_host));
mostCurrent._mod_functions._writelog(processBA,"svc_registration::wsh_ServerRegistration, SE Port "+Common.SmartStringFormatter("",mostCurrent._starter._appsettingsstate.status_port));
mostCurrent._mod_functions._writelog(processBA,"svc_registration::wsh_ServerRegistration, SE Freq "+Common.SmartStringFormatter("",mostCurrent._starter._appsettingsstate.status_freq)+" minutes");
Common.ToastMessageShow(BA.ObjectToCharSequence("Registration completed for "+Common.SmartStringFormatter("",mostCurrent._starter._appsettingsstate.account_name)),false);
 }
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_registration::wsh_ServerRegistration, error - "+Common.LastException(processBA).getMessage());
 }
if (mostCurrent._starter._appsettingsstate.main_running) {
Common.CallSubDelayed(processBA,main.getObject(),"home_refresh");
 }
return "";
}
/**
 * On READY the client registers with its imei, session id and the socket's ssc; any other reason
 * closes the socket.
 */
public static String  _wsh_serverready(List _arguments) throws Exception{
String _data = "";
Map _info = null;
_data = BA.ObjectToString(_arguments.Get(0));
mostCurrent._mod_functions._writelog(processBA,"svc_registration::wsh_ServerReady. Reason = "+_data+", Device ID = "+mostCurrent._starter._appsettingsstate.imei);
if (_data.equals("READY")) {
_info = new Map();
_info.Initialize();
_info.Put("imei",mostCurrent._starter._appsettingsstate.imei);
_info.Put("session_id",mostCurrent._starter._appsettingsstate.session_id);
_info.Put("ssc",mostCurrent._main._socket.ssc);
_wshandler._sendmessage("register_client",_info);
 }else {
_wshandler._close();
 }
return "";
}
/**
 * Any reply containing OK is a success: restore state is cleared, registered is set to 1 and the
 * session id is persisted for reuse by Service_Start. FAILED and INUSE reset registration with
 * titles 0 and 1, and any other non-OK reply only closes and stops. draw_theme is requested in
 * every case.
 */
public static String  _wsh_serverregistration(List _arguments) throws Exception{
String _data = "";
_data = BA.ObjectToString(_arguments.Get(0));
mostCurrent._mod_functions._writelog(processBA,"svc_registration::wsh_ServerRegistration, Reason = "+_data);
if (Common.Not(_data.contains("OK"))) {
if (_arguments.Get(0).equals("FAILED")) {
_reset_registration(0);
 }
if (_arguments.Get(0).equals("INUSE")) {
_reset_registration(1);
 }
_wshandler._close();
Common.StopService(processBA,getObject());
 }else {
mostCurrent._starter._appsettingsstate.login_restore = false;
mostCurrent._starter._appsettingsstate.login_restore_next = 0L;
mostCurrent._starter._appsettingsstate.registered = 1;
mostCurrent._mod_settings._put_registered(processBA);
mostCurrent._mod_settings._put_last_session_id(processBA);
 }
Common.CallSubDelayed(processBA,main.getObject(),"draw_theme");
return "";
}

@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
/**
 * When StarterHelper runs the start immediately, handleStart is called from its runnable;
 * otherwise the start waits for layout and raises service_create first, because onCreate skipped
 * it.
 */
@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			public void run() {
				handleStart(intent);
			}}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_registration) Create **");
					processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means the system does not recreate this service on its own after
		// killing it.
		return Service.START_NOT_STICKY;
	}
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
	/**
	 * Raises service_start with an IntentWrapper only when the registered sub takes a parameter;
	 * _service_start does, so the intent is unwrapped by handleStartIntent.
	 */
	private void handleStart(Intent intent) {
		BA.LogInfo("** Service (svc_registration) Start **");
		Method startEvent = processBA.htSubs.get("service_start");
		if (startEvent != null) {
			if (startEvent.getParameterTypes().length > 0) {
				IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
				processBA.raiseEvent(null, "service_start", iw);
			} else {
				processBA.raiseEvent(null, "service_start");
			}
		}
	}
	@Override
	public void onStart(Intent intent, int startId) {
		// Older start entry point, delegated to onStartCommand with zero flags and start id.
		onStartCommand(intent, 0, 0);
	}
    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_registration) Destroy **");
		// service_destroy is raised before mostCurrent is cleared because _service_destroy reads
		// modules through it.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }
/**
 * Module references used through mostCurrent in the methods above; this class never assigns them.
 */
public Common __c = null;
public dateutils _dateutils = null;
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
public mod_settings _mod_settings = null;
public newappavailable _newappavailable = null;
public privacy_policy _privacy_policy = null;
public settings _settings = null;
public sf _sf = null;
public starter _starter = null;
public svc_app_running _svc_app_running = null;
public svc_app_update _svc_app_update = null;
public svc_ask_for_download _svc_ask_for_download = null;
public svc_boot _svc_boot = null;
public svc_data _svc_data = null;
public svc_flp _svc_flp = null;
public svc_hytera _svc_hytera = null;
public svc_intents _svc_intents = null;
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
}
