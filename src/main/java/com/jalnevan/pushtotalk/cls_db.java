/*
 * Defines the SQLite schema for the push-to-talk app's channels, user-channel links,
 * channel-listen flags and last-speaker history, and creates each table by handing a
 * column-to-type map to mod_dbutils. _initialize must run first: it builds the BA runtime object
 * and runs _class_globals, which creates the shared _columns map. _check_tables then compacts the
 * database with VACUUM and calls the five create methods in a fixed order. Each create method
 * empties and refills _columns for its own table. Each also catches its own errors and shows them
 * in a message box, so one failed table does not stop the ones after it.
 */
package com.jalnevan.pushtotalk;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class cls_db extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares one table of sub methods: the first _initialize fills it by
     * reflection over this class, and later instances pass the cached table to the BA constructor
     * instead of scanning again.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // A second _initialize on the same instance keeps the first BA. The class_globals step
        // below still runs every time, so each call replaces _columns with a new Map.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalnevan.pushtotalk.cls_db");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In B4A shell mode the globals sub is invoked by reflection; otherwise it is raised as
        // the "class_globals" event through the BA object.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.jalnevan.pushtotalk.cls_db.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    /**
     * Stores the sender for the current call in BA.senderHolder, then reports every sub name as
     * not found, so no sub is dispatched through this override.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Scratch map of column name to column type, shared by all five create methods. It stays null
 * until _class_globals runs. If a create method runs before _initialize, the null map throws at
 * Initialize, and that method's catch block turns this into a message box.
 */
public anywheresoftware.b4a.objects.collections.Map _columns = null;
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
 * VACUUM sits outside any try block, so if it throws, the exception leaves this method and no
 * table step runs. After that, each create call handles its own failure. For example, if
 * ptt_channels fails, the user sees "create_ptt_channels() " followed by the error message, and
 * the remaining four tables are still attempted.
 */
public String  _check_tables(anywheresoftware.b4a.sql.SQL _mainsql) throws Exception{
_mainsql.ExecNonQuery("VACUUM");
_create_ptt_channels(_mainsql);
_create_ptt_user_channels(_mainsql);
_create_ptt_channel_listen(_mainsql);
_create_ptt_last10speakers(_mainsql);
_create_ptt_last10speakersarchive(_mainsql);
return "";
}
public String  _class_globals() throws Exception{
_columns = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
public String  _create_ptt_channel_listen(anywheresoftware.b4a.sql.SQL _mainsql) throws Exception{
try {
// Initialize empties the map left by the previous create call, so columns from one table never
// carry into the next.
_columns.Initialize();
_columns.Put((Object)("channel_id"),(Object)(_mod_dbutils._db_integer));
_columns.Put((Object)("user_selected"),(Object)(_mod_dbutils._db_integer));
_columns.Put((Object)("auto_listen"),(Object)(_mod_dbutils._db_integer));
// The table name and the filled map are passed to mod_dbutils together with the activity's BA. Any
// exception it raises is caught below.
_mod_dbutils._createtable(getActivityBA(),_mainsql,"ptt_channel_listen",_columns,"");
 } 
       catch (Exception e9) {
			// The exception is recorded on ba first, because LastException on the next line reads
			// it back to build the message text. The method then returns "" as on success, so
			// callers cannot tell the two cases apart.
			ba.setLastException(e9);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("create_ptt_channel_listen() "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("Error"),ba);
 };
return "";
}
public String  _create_ptt_channels(anywheresoftware.b4a.sql.SQL _mainsql) throws Exception{
try {
_columns.Initialize();
// Forty-one distinct column names follow, each put once. Putting the same key a second time would
// replace its type rather than add a column.
_columns.Put((Object)("channel_id"),(Object)(_mod_dbutils._db_integer));
_columns.Put((Object)("channel_name"),(Object)(_mod_dbutils._db_text));
_columns.Put((Object)("channel_type"),(Object)(_mod_dbutils._db_integer));
_columns.Put((Object)("channel_protocol"),(Object)(_mod_dbutils._db_integer));
_columns.Put((Object)("proxy"),(Object)(_mod_dbutils._db_text));
_columns.Put((Object)("username"),(Object)(_mod_dbutils._db_text));
_columns.Put((Object)("password"),(Object)(_mod_dbutils._db_text));
_columns.Put((Object)("authid"),(Object)(_mod_dbutils._db_text));
_columns.Put((Object)("expiretime"),(Object)(_mod_dbutils._db_integer));
_columns.Put((Object)("outbound_proxy"),(Object)(_mod_dbutils._db_text));
_columns.Put((Object)("outbound_user"),(Object)(_mod_dbutils._db_text));
_columns.Put((Object)("outbound_password"),(Object)(_mod_dbutils._db_text));
_columns.Put((Object)("user_agent"),(Object)(_mod_dbutils._db_text));
_columns.Put((Object)("caller_id"),(Object)(_mod_dbutils._db_text));
_columns.Put((Object)("network_interace"),(Object)(_mod_dbutils._db_text));
_columns.Put((Object)("speaker"),(Object)(_mod_dbutils._db_text));
_columns.Put((Object)("microphone"),(Object)(_mod_dbutils._db_text));
_columns.Put((Object)("video_device"),(Object)(_mod_dbutils._db_text));
_columns.Put((Object)("sound_echo_cancel"),(Object)(_mod_dbutils._db_integer));
_columns.Put((Object)("sound_noise_reduction"),(Object)(_mod_dbutils._db_integer));
_columns.Put((Object)("sound_auto_gain"),(Object)(_mod_dbutils._db_integer));
// Both port columns are typed as text rather than integer, so code that reads them must convert
// them to numbers itself.
_columns.Put((Object)("rtp_start_port"),(Object)(_mod_dbutils._db_text));
_columns.Put((Object)("sip_listen_port"),(Object)(_mod_dbutils._db_text));
_columns.Put((Object)("remote_address"),(Object)(_mod_dbutils._db_text));
_columns.Put((Object)("stun_server"),(Object)(_mod_dbutils._db_text));
_columns.Put((Object)("inactivity"),(Object)(_mod_dbutils._db_integer));
_columns.Put((Object)("phone_number"),(Object)(_mod_dbutils._db_text));
_columns.Put((Object)("forceallovervoicecall"),(Object)(_mod_dbutils._db_integer));
_columns.Put((Object)("overrideactivevoicecall"),(Object)(_mod_dbutils._db_integer));
_columns.Put((Object)("pcm_samplerate"),(Object)(_mod_dbutils._db_integer));
_columns.Put((Object)("pcm_mono"),(Object)(_mod_dbutils._db_integer));
_columns.Put((Object)("pcm_endcoding"),(Object)(_mod_dbutils._db_integer));
_columns.Put((Object)("host"),(Object)(_mod_dbutils._db_text));
_columns.Put((Object)("udp_listener"),(Object)(_mod_dbutils._db_integer));
_columns.Put((Object)("udp_speaker"),(Object)(_mod_dbutils._db_integer));
_columns.Put((Object)("tcp_registration"),(Object)(_mod_dbutils._db_integer));
_columns.Put((Object)("record_sessions"),(Object)(_mod_dbutils._db_integer));
_columns.Put((Object)("prevent_local_recording"),(Object)(_mod_dbutils._db_integer));
_columns.Put((Object)("auto_listen"),(Object)(_mod_dbutils._db_integer));
_columns.Put((Object)("audio_codec"),(Object)(_mod_dbutils._db_integer));
_columns.Put((Object)("enabled"),(Object)(_mod_dbutils._db_integer));
_mod_dbutils._createtable(getActivityBA(),_mainsql,"ptt_channels",_columns,"");
 } 
       catch (Exception e61) {
			ba.setLastException(e61);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("create_ptt_channels() "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("Error"),ba);
 };
return "";
}
public String  _create_ptt_last10speakers(anywheresoftware.b4a.sql.SQL _mainsql) throws Exception{
try {
_columns.Initialize();
// This column set is identical to that of the archive table, so the two tables have the same
// shape.
_columns.Put((Object)("event_id"),(Object)(_mod_dbutils._db_integer));
_columns.Put((Object)("channel_id"),(Object)(_mod_dbutils._db_integer));
_columns.Put((Object)("timestamp"),(Object)(_mod_dbutils._db_integer));
_columns.Put((Object)("speaker_name"),(Object)(_mod_dbutils._db_text));
_columns.Put((Object)("audio_buffer"),(Object)(_mod_dbutils._db_blob));
_mod_dbutils._createtable(getActivityBA(),_mainsql,"ptt_last10_speakers",_columns,"");
 } 
       catch (Exception e13) {
			ba.setLastException(e13);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("create_ptt_last10Speakers() "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("Error"),ba);
 };
return "";
}
public String  _create_ptt_last10speakersarchive(anywheresoftware.b4a.sql.SQL _mainsql) throws Exception{
try {
_columns.Initialize();
_columns.Put((Object)("event_id"),(Object)(_mod_dbutils._db_integer));
_columns.Put((Object)("channel_id"),(Object)(_mod_dbutils._db_integer));
_columns.Put((Object)("timestamp"),(Object)(_mod_dbutils._db_integer));
_columns.Put((Object)("speaker_name"),(Object)(_mod_dbutils._db_text));
_columns.Put((Object)("audio_buffer"),(Object)(_mod_dbutils._db_blob));
// Same five columns as ptt_last10_speakers; only the table name and the error prefix differ.
_mod_dbutils._createtable(getActivityBA(),_mainsql,"ptt_last10_speakers_archive",_columns,"");
 } 
       catch (Exception e13) {
			ba.setLastException(e13);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("create_ptt_last10SpeakersArchive() "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("Error"),ba);
 };
return "";
}
public String  _create_ptt_user_channels(anywheresoftware.b4a.sql.SQL _mainsql) throws Exception{
try {
_columns.Initialize();
// device_id is text while channel_id is integer, matching the integer channel_id used in the other
// tables.
_columns.Put((Object)("device_id"),(Object)(_mod_dbutils._db_text));
_columns.Put((Object)("channel_id"),(Object)(_mod_dbutils._db_integer));
_mod_dbutils._createtable(getActivityBA(),_mainsql,"ptt_users_channels",_columns,"");
 } 
       catch (Exception e8) {
			ba.setLastException(e8);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("create_ptt_user_channels() "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("Error"),ba);
 };
return "";
}
/**
 * Public entry point that must be called before any other sub. It returns "" like every sub in
 * this class.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
}
