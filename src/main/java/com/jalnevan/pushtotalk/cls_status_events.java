/*
 * Builds status-report records describing the app, the device, its battery, location and network
 * state, and keeps them in a database cache until they are read back and removed. _initialize must
 * run first: it sets up the framework instance, creates the helpers, takes one battery snapshot
 * and makes sure the cache tables exist. _createpttstat fills one shared record and returns it.
 * _write_cached_event serializes a record asynchronously and stores it Base64-encoded under cache
 * type _status_event. _get_cached_event returns the entry with the lowest cache_id, and
 * _remove_cached_event deletes an entry by its id.
 */
package com.jalnevan.pushtotalk;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import com.airlinemates.mlwifi.MLwifi;

public class cls_status_events extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The method table is static, so it is loaded by reflection only for the first instance and
     * then shared by later ones; ba itself is created only once per instance.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalnevan.pushtotalk.cls_status_events");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is called directly by reflection; otherwise it is raised as
        // an event, so the helpers exist before _initialize continues.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", cls_status_events.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public MLwifi.MLWifiScanner _wifiscanner = null;
/**
 * A single record reused by every _createpttstat call, so a caller still holding an earlier result
 * sees it overwritten.
 */
public main._pttstat _pttstat = null;
public anywheresoftware.b4a.randomaccessfile.B4XSerializator _serializer = null;
public anywheresoftware.b4a.objects.StringUtils _stringutils = null;
public int _status_event = 0;
public com.jalnevan.pushtotalk.cls_cache _cache = null;
public com.jalnevan.pushtotalk.cls_battery _battery = null;
/**
 * Replaced by the array from readBatteryInfo in _initialize and not refreshed afterwards, so every
 * record reports that one snapshot.
 */
public int[] _batteryinfo = null;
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
public String  _class_globals() throws Exception{
_wifiscanner = new MLwifi.MLWifiScanner();
_pttstat = new main._pttstat();
_serializer = new anywheresoftware.b4a.randomaccessfile.B4XSerializator();
_stringutils = new anywheresoftware.b4a.objects.StringUtils();
// cache type under which status events are stored
_status_event = 4;
_cache = new com.jalnevan.pushtotalk.cls_cache();
_battery = new com.jalnevan.pushtotalk.cls_battery();
_batteryinfo = new int[(int) (11)];
return "";
}
/**
 * Fills the shared _pttstat record from phone, locale, settings, battery and network sources, and
 * returns the same object each time.
 */
public main._pttstat  _createpttstat() throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
de.amberhome.locale.AHLocale _l = null;
_p = new anywheresoftware.b4a.phone.Phone();
_l = new de.amberhome.locale.AHLocale();
_l.Initialize();
_pttstat.Initialize();
// Any failure stops the remaining assignments, writes a log line and still returns the partly
// filled record.
try {
_pttstat.TimeStamp = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_pttstat.imei = _starter._appsettingsstate.imei;
_pttstat.app_version = anywheresoftware.b4a.keywords.Common.Application.getVersionName();
// app_version ends up as the settings version with " [AOSP]" appended.
_pttstat.app_version = anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_starter._appsettingsstate.version)+" [AOSP]";
_pttstat.app_lic_code = "";
_pttstat.os_version = BA.NumberToString(_p.getSdkVersion());
_pttstat.device_manufacturer = _p.getManufacturer();
_pttstat.device_model = _p.getModel();
_pttstat.device_product = _p.getProduct();
// Charging is 1 when element 4 of the battery array is positive and 0 otherwise, for example 2
// gives 1 and 0 gives 0.
_pttstat.device_charging = (int) (BA.ObjectToNumber((_batteryinfo[(int) (4)]>0 ? 1 : 0)));
_pttstat.device_bat_lvl = _batteryinfo[(int) (0)];
_pttstat.mobile_signal = _starter._getsignallevel();
_pttstat.device_type = (int) (1);
_pttstat.mcc = _l.getCountry();
_pttstat.mnc = _p.GetSimOperator();
_pttstat.mnn = _p.GetNetworkOperatorName();
// Fix time, coordinates and speed come from the last location kept in the app settings.
_pttstat.gps_fix = _starter._appsettingsstate.locdata.flp.getTime();
_pttstat.gps_lon = BA.NumberToString(_starter._appsettingsstate.locdata.flp.getLongitude());
_pttstat.gps_lat = BA.NumberToString(_starter._appsettingsstate.locdata.flp.getLatitude());
_pttstat.gps_speed = (int) (_starter._appsettingsstate.locdata.flp.getSpeed());
// Beacon fields are always reset to zero or empty here.
_pttstat.beacon_fix = 0L;
_pttstat.beacon_id = "";
_pttstat.beacon_rssi = (int) (0);
// wifi_fix stays 0 unless the active network type name is exactly "WIFI", in which case it takes
// the current time.
_pttstat.wifi_fix = 0L;
if (_svc_service._wifi.ActiveNetworkTypeName().equals("WIFI")) { 
_pttstat.wifi_fix = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 };
// Wi-Fi read errors are caught here, so permissions, report_interval and the active state are
// still set by the outer block.
try {
_pttstat.wifi_activenetworktype = _svc_service._wifi.ActiveNetworkType();
_pttstat.wifi_activenetworktypename = _svc_service._wifi.ActiveNetworkTypeName();
_pttstat.wifi_signal_db = _svc_service._wifi.WifiSignal();
_pttstat.wifi_signal_percent = _svc_service._wifi.WifiSignalPct();
_pttstat.wifi_ssid = _svc_service._wifi.WifiSSID();
_pttstat.wifi_bssid = _svc_service._wifi.WifiBSSID().toUpperCase();
_pttstat.wifi_ip = _svc_service._wifi.WifiIpAddress();
_pttstat.wifi_apdistance = (int) (_svc_service._wifi.WifiAPDistance());
 } 
       catch (Exception e) {
			ba.setLastException(e);
com.jalnevan.pushtotalk.mod_functions._writelog(getActivityBA(),"cls_status_events::CreatePTTSTAT::wifi:: - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()));
 };
_pttstat.permissions = "";
_pttstat.report_interval = _starter._appsettingsstate.status_freq;
_pttstat.active_state = (int) (1);
_pttstat.active_state_date = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 } 
       catch (Exception e) {
			ba.setLastException(e);
com.jalnevan.pushtotalk.mod_functions._writelog(getActivityBA(),"cls_status_events::CreatePTTSTAT:: - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()));
 };
return _pttstat;
}
/**
 * Reads every status-event entry ordered by cache_id but decodes only the first row, the oldest by
 * id. The stored data is Base64-decoded and then deserialized, reversing the write path. With no
 * rows it returns a fresh record that was never initialized.
 */
public main._pttstat  _get_cached_event() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
byte[] _bytes = null;
main._pttstat _e = null;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), main._database.ExecQuery(("SELECT * FROM cache WHERE cache_type = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_status_event)+"\t\t\t\t\t\t\t\t\t\t\t\t\n"+"\t\t\t\t\t\t\t\t\t\t\t\tORDER BY cache_id ASC ")));
_e = new main._pttstat();
if (_rs.NextRow()) { 
_bytes = _stringutils.DecodeBase64(_rs.GetString("cache_data"));
_e = (main._pttstat)(_serializer.ConvertBytesToObject(_bytes));
 };
// The result set is closed on both the empty and the found path.
_rs.Close();
return _e;
}
/**
 * innerInitialize must come first because it creates ba and runs _class_globals, which creates
 * _cache and _battery. The table check runs after the cache has been initialized.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_wifiscanner.updateWifiList(ba);
_cache._initialize(ba);
_battery._initialize(ba);
_batteryinfo = _battery.readBatteryInfo();
_cache._check_tables(main._database);
return "";
}
/**
 * Deletes only within the status-event cache type, using the cache_id of the entry that was read.
 */
public String  _remove_cached_event(long _cache_id) throws Exception{
_cache._remove_by_id(_status_event,_cache_id);
return "";
}
public void  _ser_objecttobytes(boolean _success,byte[] _bytes) throws Exception{
}
/**
 * Returns as soon as serialization has started; the cache entry is written later, when the
 * resumable routine resumes.
 */
public void  _write_cached_event(main._pttstat _e) throws Exception{
ResumableSub_write_cached_event rsub = new ResumableSub_write_cached_event(this,_e);
rsub.resume(ba, null);
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
// Serializes the event asynchronously, then stores it Base64-encoded in the cache.
public static class ResumableSub_write_cached_event extends BA.ResumableSub {
public ResumableSub_write_cached_event(com.jalnevan.pushtotalk.cls_status_events parent,main._pttstat _e) {
this.parent = parent;
this._e = _e;
}
com.jalnevan.pushtotalk.cls_status_events parent;
main._pttstat _e;
boolean _success = false;
byte[] _bytes = null;
Object _encdata64 = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

            case 0:
this.state = 1;
// The "ser" prefix makes the completion event ser_objecttobytes, which is the name the next line
// waits for.
parent._serializer.ConvertObjectToBytesAsync(ba,(Object)(_e),"ser");
anywheresoftware.b4a.keywords.Common.WaitFor("ser_objecttobytes", ba, this, parent._serializer);
this.state = 5;
return;
case 5:
this.state = 1;
_success = (Boolean) result[0];
_bytes = (byte[]) result[1];
break;

case 1:
this.state = 4;
if (_success) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
_encdata64 = parent._stringutils.EncodeBase64(_bytes);
// The record's TimeStamp is passed together with the encoded data and the cache type.
parent._cache._addcacheentry(parent._status_event,_encdata64,_e.TimeStamp);
break;

case 4:
this.state = -1;
break;

            }
        }
    }
}
}
