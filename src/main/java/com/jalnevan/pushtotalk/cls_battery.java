/*
 * Reads the device's battery state from Android's sticky battery-changed broadcast and hands it to
 * the app. _initialize runs the shared setup and then sets batteryInfo to a JavaObject wrapper.
 * readBatteryInfo and readBatteryTechnology call getBatteryInformation and getBatteryTechnology by
 * name through that wrapper. Each read queries the broadcast again, so no battery values are kept
 * between calls.
 */
package com.jalnevan.pushtotalk;

import android.content.Intent;
import android.content.IntentFilter;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.reflect.Method;
import java.util.HashMap;

public class cls_battery extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    //Object variables
    public anywheresoftware.b4a.keywords.Common __c;
    /**
     * Reflection wrapper used by both read methods. _class_globals first gives it a plain
     * JavaObject, and _initialize then replaces that with the converted wrapper.
     */
    public anywheresoftware.b4j.object.JavaObject batteryInfo;
    public b4a.example.dateutils _dateutils;
    public com.jalnevan.pushtotalk.main _main;
    public com.jalnevan.pushtotalk.bluetoothdevices _bluetoothdevices;
    public com.jalnevan.pushtotalk.br_receiver _br_receiver;
    public com.jalnevan.pushtotalk.deviceinformation _deviceinformation;
    public com.jalnevan.pushtotalk.downloadservice _downloadservice;
    public com.jalnevan.pushtotalk.mod_btadmin _mod_btadmin;
    public com.jalnevan.pushtotalk.mod_channels _mod_channels;
    public com.jalnevan.pushtotalk.mod_core_consts _mod_core_consts;
    public com.jalnevan.pushtotalk.mod_core_types _mod_core_types;
    public com.jalnevan.pushtotalk.mod_dbutils _mod_dbutils;
    public com.jalnevan.pushtotalk.mod_functions _mod_functions;
    public com.jalnevan.pushtotalk.mod_settings _mod_settings;
    public com.jalnevan.pushtotalk.newappavailable _newappavailable;
    public com.jalnevan.pushtotalk.privacy_policy _privacy_policy;
    public com.jalnevan.pushtotalk.settings _settings;
    public com.jalnevan.pushtotalk.sf _sf;
    public com.jalnevan.pushtotalk.starter _starter;
    public com.jalnevan.pushtotalk.svc_app_running _svc_app_running;
    public com.jalnevan.pushtotalk.svc_app_update _svc_app_update;
    public com.jalnevan.pushtotalk.svc_ask_for_download _svc_ask_for_download;
    public com.jalnevan.pushtotalk.svc_boot _svc_boot;
    public com.jalnevan.pushtotalk.svc_data _svc_data;
    public com.jalnevan.pushtotalk.svc_flp _svc_flp;
    public com.jalnevan.pushtotalk.svc_hytera _svc_hytera;
    public com.jalnevan.pushtotalk.svc_intents _svc_intents;
    public com.jalnevan.pushtotalk.svc_registration _svc_registration;
    public com.jalnevan.pushtotalk.svc_send_logs _svc_send_logs;
    public com.jalnevan.pushtotalk.svc_serial _svc_serial;
    public com.jalnevan.pushtotalk.svc_service _svc_service;
    public com.jalnevan.pushtotalk.svc_spectralink _svc_spectralink;
    public com.jalnevan.pushtotalk.svc_status_event _svc_status_event;
    public com.jalnevan.pushtotalk.svc_watchdog _svc_watchdog;
    public com.jalnevan.pushtotalk.httputils2service _httputils2service;
    public com.jalnevan.pushtotalk.zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared;
    public com.jalnevan.pushtotalk.zz_isac_g729b_notes _zz_isac_g729b_notes;
    public com.jalnevan.pushtotalk.zz_isac_g729b_util _zz_isac_g729b_util;
    public com.jalnevan.pushtotalk.xuiviewsutils _xuiviewsutils;
    /**
     * Name-to-method table shared by every instance. The first instance whose innerInitialize runs
     * loads it from this class, and every later BA is handed the same table.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is built only on the first call, so running initialization again keeps the same
        // BA. The class globals below are still reset on every call.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalnevan.pushtotalk.cls_battery");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked by reflection; otherwise it is raised as the
        // class_globals event. Either way batteryInfo is reset before _initialize assigns it.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", com.jalnevan.pushtotalk.cls_battery.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Stores the sender for the current thread, then returns SubNotFound whatever sub name is
        // asked for.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    /**Writes battery information into an array and returns it.
     * <ul style="list-style-type:none;">
     * <li>Returns an <b>int[]</b> containing battery data.</li>
     * <li>The array contains the following items:</li><ul style="list-style-type:none;">
     * <li>1. Battery Level.</li>
     * <li>2. Battery Scale.</li>
     * <li>3. Battery Health.</li>
     * <li>4. Battery Small Icon.</li>
     * <li>5. Battery Plugged State.</li>
     * <li>6. Battery Status.</li>
     * <li>7. Battery Temperature.</li>
     * <li>8. Battery Voltage.</li>
     * <li>9. Battery Is Charging Or Full.</li>
     * <li>10. Is Battery Charging Via USB.</li>
     * <li>11. Is Battery Charging Via AC.</li>
     * </ul>
     */
    public int[] readBatteryInfo() throws Exception{
        // Calls getBatteryInformation by name with no arguments. The result is cast to int[], so
        // any other return type throws ClassCastException here.
        return (int[]) batteryInfo.RunMethod("getBatteryInformation",(Object[]) (Common.Null));
    }

    /**Returns the battery technology used e.g. Li-Ion.*/
    public String readBatteryTechnology() throws Exception{
        return BA.ObjectToString(batteryInfo.RunMethod("getBatteryTechnology",(Object[]) (Common.Null)));
    }
    public String  _class_globals() throws Exception{
batteryInfo = new JavaObject();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA ba) throws Exception{
innerInitialize(ba);
// Overwrites the JavaObject that _class_globals created inside innerInitialize, so this line must
// stay after that call.
batteryInfo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this);
return "";
}
/**Reads the sticky battery broadcast into an array of 11 values.*/
public int[] getBatteryInformation() {
int[] batteryInformation = new int[11];
// A null receiver registers nothing. Android only returns the last sticky BATTERY_CHANGED intent,
// so the values are a snapshot taken at this moment.
Intent batteryIntent = ba.context.getApplicationContext()
        .registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
// getIntExtra gives -1 for any missing extra. Level is relative to scale: level 57 with scale 100
// stores 57 in slot 0 and 100 in slot 1.
batteryInformation[0] = batteryIntent.getIntExtra("level", -1);
batteryInformation[1] = batteryIntent.getIntExtra("scale", -1);
batteryInformation[2] = batteryIntent.getIntExtra("health", -1);
batteryInformation[3] = batteryIntent.getIntExtra("icon-small", -1);
batteryInformation[4] = batteryIntent.getIntExtra("plugged", -1);
int status = batteryIntent.getIntExtra("status", -1);
batteryInformation[5] = status;
batteryInformation[6] = batteryIntent.getIntExtra("temperature", -1);
batteryInformation[7] = batteryIntent.getIntExtra("voltage", -1);
// status 2 = charging, 5 = full
boolean isCharging = status == 2 || status == 5;
// Slot 8 is a 0/1 flag: status 5 stores 1, while status 3 or a missing status (-1) stores 0.
batteryInformation[8] = 0;
if (isCharging) {
batteryInformation[8] = 1;
}
// Slots 9 and 10 hold the plug value itself, not a 0/1 flag. USB (2) gives slot 9 = 2 and slot 10
// = 0, and AC (1) gives slot 9 = 0 and slot 10 = 1. Any other value, including -1, leaves both at
// 0.
batteryInformation[9] = 0;
batteryInformation[10] = 0;
// plugged 2 = USB, 1 = AC
int chargePlug = batteryIntent.getIntExtra("plugged", -1);
if (chargePlug == 2) {
batteryInformation[9] = 2;
}
if (chargePlug == 1) {
batteryInformation[10] = 1;
}
return batteryInformation;
}
public String getBatteryTechnology() {
// Reads the same sticky broadcast again. Bundle.getString yields null when the intent carries no
// technology extra.
return ba.context.getApplicationContext()
        .registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED")).getExtras()
        .getString("technology");
}
}
