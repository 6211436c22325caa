/*
 * A small B4A class whose only behavior is setting a panel's background color. _initialize must be
 * called first to build the BA runtime object, and the class keeps no state of its own.
 */
package com.jalnevan.pushtotalk;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class cls_flash extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: the first _initialize loads the sub table by reflection, and later
     * instances reuse it through the BA constructor.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalnevan.pushtotalk.cls_flash");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals sub is invoked by reflection; otherwise it is raised as an
        // event. Either way this runs on every _initialize call.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.jalnevan.pushtotalk.cls_flash.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Records the sender, then answers SubNotFound for every name, so no sub is dispatched
        // through this override.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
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
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * The int is passed straight to the panel, so it must be a full ARGB value. For example,
 * 0xFFFF0000 is opaque red, while 0x00FF0000 has zero alpha and leaves the panel transparent.
 */
public String  _set_panel_color(anywheresoftware.b4a.objects.PanelWrapper _pnl,int _color) throws Exception{
_pnl.setColor(_color);
return "";
}
/**
 * Empty, so the class_globals step run during _initialize sets up nothing.
 */
public String  _class_globals() throws Exception{
return "";
}
}
