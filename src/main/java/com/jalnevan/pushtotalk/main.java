package com.jalnevan.pushtotalk;

import anywheresoftware.b4a.BA;

public class main extends android.app.Activity {
	public static main mostCurrent;
	public static BA processBA;
	public BA activityBA;
	static boolean isFirst = true;
	private static boolean processGlobalsRun = false;
    public static Class<?> getObject() {
		return main.class;
	}
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.jalnevan.pushtotalk", "com.jalnevan.pushtotalk.main");
			processBA.loadHtSubs(this.getClass());
			initializeProcessGlobals();
		}
		activityBA = new BA(this, null, processBA.htSubs, "com.jalnevan.pushtotalk", "com.jalnevan.pushtotalk.main");
		activityBA.activity = this;
		BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
		// The starter service runs first, as it does when B4A starts a process.
		if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA, starter.getObject()))
			anywheresoftware.b4a.keywords.Common.StartService(processBA, starter.getObject());
		activityBA.raiseEvent(null, "activity_create", isFirst);
		isFirst = false;
	}
	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		activityBA.raiseEvent(null, "activity_resume");
	}
	@Override
	public void onPause() {
		super.onPause();
		activityBA.raiseEvent(null, "activity_pause", isFinishing());
	}
	public static void initializeProcessGlobals() {
		if (processGlobalsRun)
			return;
		processGlobalsRun = true;
		try {
			main._process_globals();
			starter._process_globals();
			mod_core_consts._process_globals();
			mod_core_types._process_globals();
			mod_functions._process_globals();
			mod_settings._process_globals();
			mod_channels._process_globals();
			mod_btadmin._process_globals();
			br_receiver._process_globals();
			svc_app_update._process_globals();
			svc_hytera._process_globals();
			svc_intents._process_globals();
			svc_registration._process_globals();
			svc_send_logs._process_globals();
			svc_serial._process_globals();
			svc_service._process_globals();
			svc_spectralink._process_globals();
			svc_status_event._process_globals();
			svc_data._process_globals();
			zz_isac_g729b_util._process_globals();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	/**
	 * Stands in for the maker's hidden strings: the bytes are empty, so the result is a token made
	 * from the key alone. Each key gives its own token, so the constants stay distinct.
	 */
	public static String decodeBytesToString(byte[] data, int key) {
		return "ptt." + key;
	}

public static anywheresoftware.b4a.sql.SQL _database = null;
public static _tsocket _socket = null;
public static _tcontrolcodes _controlcodes = null;
public static com.jalnevan.pushtotalk.mod_core_types._mgroupchat _groupchat = null;
public static anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _serversocket = null;
public static anywheresoftware.b4a.objects.collections.Map _paireddevices = null;
public static String  _process_globals() throws Exception{
_database = new anywheresoftware.b4a.sql.SQL();
_socket = new _tsocket();
_controlcodes = new _tcontrolcodes();
_groupchat = new com.jalnevan.pushtotalk.mod_core_types._mgroupchat();
_serversocket = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
_paireddevices = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
starter._appsettingsstate.main_running = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
starter._appsettingsstate.main_running = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static class _tsocket{
public boolean IsInitialized;
public String host;
public int port;
public String ssc;
public double pingFreq;
public int timeout;
public int deepSleep;
public String myWifiIP;
public void Initialize() {
IsInitialized = true;
host = "";
port = 0;
ssc = "";
pingFreq = 0;
timeout = 0;
deepSleep = 0;
myWifiIP = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _tcontrolcodes{
public boolean IsInitialized;
public String stx;
public String eot;
public String rec_sep;
public String unit_sep;
public void Initialize() {
IsInitialized = true;
stx = "";
eot = "";
rec_sep = "";
unit_sep = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _mlast10event{
public boolean IsInitialized;
public long timestamp;
public int event_id;
public int channel_id;
public String speaker_name;
public anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper audio_buffer;
public void Initialize() {
IsInitialized = true;
timestamp = 0L;
event_id = 0;
channel_id = 0;
speaker_name = "";
audio_buffer = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _pttstat{
public boolean IsInitialized;
public long TimeStamp;
public String imei;
public String app_version;
public String app_lic_code;
public String os_version;
public String device_manufacturer;
public String device_model;
public String device_product;
public int device_charging;
public int device_bat_lvl;
public int mobile_signal;
public int device_type;
public String mcc;
public String mnc;
public String mnn;
public long gps_fix;
public String gps_lon;
public String gps_lat;
public int gps_speed;
public long beacon_fix;
public String beacon_id;
public int beacon_rssi;
public long wifi_fix;
public int wifi_activenetworktype;
public String wifi_activenetworktypename;
public int wifi_signal_db;
public int wifi_signal_percent;
public String wifi_ssid;
public String wifi_bssid;
public String wifi_ip;
public int wifi_apdistance;
public String permissions;
public int report_interval;
public int active_state;
public long active_state_date;
public void Initialize() {
IsInitialized = true;
TimeStamp = 0L;
imei = "";
app_version = "";
app_lic_code = "";
os_version = "";
device_manufacturer = "";
device_model = "";
device_product = "";
device_charging = 0;
device_bat_lvl = 0;
mobile_signal = 0;
device_type = 0;
mcc = "";
mnc = "";
mnn = "";
gps_fix = 0L;
gps_lon = "";
gps_lat = "";
gps_speed = 0;
beacon_fix = 0L;
beacon_id = "";
beacon_rssi = 0;
wifi_fix = 0L;
wifi_activenetworktype = 0;
wifi_activenetworktypename = "";
wifi_signal_db = 0;
wifi_signal_percent = 0;
wifi_ssid = "";
wifi_bssid = "";
wifi_ip = "";
wifi_apdistance = 0;
permissions = "";
report_interval = 0;
active_state = 0;
active_state_date = 0L;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _tmedia{
public boolean IsInitialized;
public void Initialize() {
IsInitialized = true;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _tnotify{
public boolean IsInitialized;
public String message;
public String icon;
public int id;
public void Initialize() {
IsInitialized = true;
message = "";
icon = "";
id = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _tcallvolumes{
public boolean IsInitialized;
public int data_boostlevel;
public int data_boostlevelmax;
public int data_micboostlevel;
public int data_micboostlevelmax;
public int data_speakerlevel;
public int data_speakerlevel_original;
public int data_speakerlevelmax;
public int g729FrameCount;
public int gsm_speakerlevel;
public int gsm_speakerlevelmax;
public void Initialize() {
IsInitialized = true;
data_boostlevel = 0;
data_boostlevelmax = 0;
data_micboostlevel = 0;
data_micboostlevelmax = 0;
data_speakerlevel = 0;
data_speakerlevel_original = 0;
data_speakerlevelmax = 0;
g729FrameCount = 0;
gsm_speakerlevel = 0;
gsm_speakerlevelmax = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _tsonim{
public boolean IsInitialized;
public boolean isSonim;
public int enabled;
public int amplfyValue;
public boolean amplfyFirstBroadcast;
public void Initialize() {
IsInitialized = true;
isSonim = false;
enabled = 0;
amplfyValue = 0;
amplfyFirstBroadcast = false;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _tpttdevice{
public boolean IsInitialized;
public String mac;
public String last_mac;
public String name;
public String last_name;
public boolean reset;
public boolean connected;
public void Initialize() {
IsInitialized = true;
mac = "";
last_mac = "";
name = "";
last_name = "";
reset = false;
connected = false;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _theadsetdevice{
public boolean IsInitialized;
public String mac;
public boolean connected;
public void Initialize() {
IsInitialized = true;
mac = "";
connected = false;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _tnewapp{
public boolean IsInitialized;
public String appLink;
public String appNew;
public String appOK;
public String version;
public boolean newAPP;
public boolean nonewAPP;
public void Initialize() {
IsInitialized = true;
appLink = "";
appNew = "";
appOK = "";
version = "";
newAPP = false;
nonewAPP = false;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * The settings and state object that starter holds as _appsettingsstate; mod_settings reads and
 * writes it through the key-value store.
 */
public static class _tsettings{
public boolean IsInitialized;
public int ActiveNetwork;
public int AlwaysShow;
public boolean IsDataRoute;
public boolean IsRegistered;
public String account_name;
public boolean atlasHome_checkforupdate;
public boolean atlasHome_enabled;
public boolean call_pending_data;
public boolean call_pending_gsm;
public long checkNewApp;
public int checkNewAppRetryCount;
public boolean checkforupdate;
public boolean checkforupdateShowNow;
public int codec;
public boolean core_updated_1;
public boolean core_updated_2;
public boolean data_pending_pttdown;
public boolean data_ptt_keydown;
public boolean data_ptt_keyup;
public String defaultStunServer;
public int defaultchannel;
public String device_manufacturer;
public int do_not_use_ptt_button;
public String domain_name;
public String exit_app_pincode;
public long flp_next_report;
public boolean home_installed;
public String imei;
public int last10NextWrite;
public int lastchannel;
public boolean login_restore;
public long login_restore_next;
public int logoff_enabled;
public long main_minimize;
public int main_minimize_freq;
public boolean main_running;
public int orientation;
public String passcode;
public boolean permissions_done;
public int prevent_active_talker_record;
public int ptt_active;
public boolean ptt_bridge_alive;
public boolean ptt_bridge_enabled;
public long ptt_bridge_ttl;
public int ptt_button_f1;
public int ptt_button_f2;
public int ptt_button_f3;
public int ptt_button_f4;
public String ptt_channel_buffer;
public String ptt_channel_users_buffer;
public int ptt_v710_device;
public int registered;
public int remember_me;
public boolean restart_me;
public int rodger_beep_enabled;
public int rodger_beep_loud;
public int rodger_talknow_enabled;
public int rodger_talknow_loud;
public int screenMode;
public String session_id;
public long snooze;
public int snoozeHours_index;
public int snoozeMinutes_index;
public int snooze_index;
public int status_freq;
public String status_host;
public long status_next_report;
public int status_port;
public boolean update_call_session;
public boolean update_channel_count;
public int use_bt_mic;
public int use_bt_quite_sounds;
public int use_debounce_ptt;
public int use_light_on_receive;
public int use_volkeys_ptt;
public String version;
public int watchDogMinutes;
public _tmedia media;
public _tnotify notify;
public com.jalnevan.pushtotalk.mod_core_types._mpttmakecall make_data_call;
public com.jalnevan.pushtotalk.mod_core_types._mpttmakecall make_gsm_call;
public _tmedia streams;
public _tcallvolumes callvolumes;
public _tsonim sonim;
public _tpttdevice ptt_device;
public _theadsetdevice headset_device;
public _tnewapp newApp;
public com.jalnevan.pushtotalk.mod_core_types._mlocdata locdata;
public com.jalnevan.pushtotalk.mod_core_types._mpttchannel2 currentChannel;
public anywheresoftware.b4a.objects.collections.Map ptt_channels;
public void Initialize() {
IsInitialized = true;
account_name = "";
defaultStunServer = "";
device_manufacturer = "";
domain_name = "";
exit_app_pincode = "";
imei = "";
passcode = "";
ptt_channel_buffer = "";
ptt_channel_users_buffer = "";
session_id = "";
status_host = "";
version = "";
media = new _tmedia();
notify = new _tnotify();
make_data_call = new com.jalnevan.pushtotalk.mod_core_types._mpttmakecall();
make_gsm_call = new com.jalnevan.pushtotalk.mod_core_types._mpttmakecall();
streams = new _tmedia();
callvolumes = new _tcallvolumes();
sonim = new _tsonim();
ptt_device = new _tpttdevice();
headset_device = new _theadsetdevice();
newApp = new _tnewapp();
locdata = new com.jalnevan.pushtotalk.mod_core_types._mlocdata();
currentChannel = new com.jalnevan.pushtotalk.mod_core_types._mpttchannel2();
ptt_channels = new anywheresoftware.b4a.objects.collections.Map();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
