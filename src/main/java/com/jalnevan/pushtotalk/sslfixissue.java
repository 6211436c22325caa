/*
 * Asks Google Play services' ProviderInstaller to bring the device's security provider up to date,
 * then reports success or failure to a caller-supplied target object. The caller first calls
 * _initialize with its BA and target, then _installsecurityprovider. That method relaxes the
 * thread policy, wraps a ProviderInstallListener in a proxy and starts the asynchronous install.
 * The listener callback arrives as ProviderInstall_Event, which passes a boolean to the target's
 * SslIssueFixed sub. _eventtarget is the state shared between starting the install and delivering
 * its result.
 */
package com.jalnevan.pushtotalk;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class sslfixissue extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static table of this class's reflected subs, filled by the first instance and reused by
     * every later one.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Only the first call builds ba; calling _initialize again keeps the existing runtime
        // object.
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "com.jalnevan.pushtotalk.sslfixissue");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is invoked by reflection, otherwise it is raised as an
        // event. Either way it resets _eventtarget.
        if (anywheresoftware.b4a.BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.jalnevan.pushtotalk.sslfixissue.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public Object _eventtarget = null;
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
// Non-null placeholder until _initialize replaces it with the real target.
_eventtarget = new Object();
return "";
}
// Relaxes the StrictMode thread policy so network access is allowed on the main thread
public String  _permitnetworkonmainthread() throws Exception{
anywheresoftware.b4j.object.JavaObject _build = null;
anywheresoftware.b4j.object.JavaObject _policy = null;
anywheresoftware.b4j.object.JavaObject _s = null;
_build = new anywheresoftware.b4j.object.JavaObject();
_build.InitializeStatic("android.os.Build.VERSION");
// Version guard: a device reporting SDK_INT 9 or lower skips the whole policy change, and the
// method still returns "".
if (BA.ObjectToNumber(_build.GetField("SDK_INT"))>9) { 
_policy = new anywheresoftware.b4j.object.JavaObject();
// Chains new Builder(), permitAll() and build() into a policy that permits every checked
// operation.
_policy = _policy.InitializeNewInstance("android.os.StrictMode.ThreadPolicy.Builder",(Object[])(__c.Null)).RunMethodJO("permitAll",(Object[])(__c.Null)).RunMethodJO("build",(Object[])(__c.Null));
_s = new anywheresoftware.b4j.object.JavaObject();
// setThreadPolicy affects only the thread that runs this line, normally the UI thread.
_s.InitializeStatic("android.os.StrictMode").RunMethod("setThreadPolicy",new Object[]{(Object)(_policy.getObject())});
 };
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _target) throws Exception{
innerInitialize(_ba);
// Must follow innerInitialize, because class_globals would otherwise overwrite the target with a
// fresh Object.
_eventtarget = _target;
return "";
}
// Asks Google Play services to update the security provider; the result arrives in ProviderInstall_Event
public String  _installsecurityprovider() throws Exception{
anywheresoftware.b4j.object.JavaObject _provider = null;
anywheresoftware.b4j.object.JavaObject _context = null;
Object _listener = null;
_provider = new anywheresoftware.b4j.object.JavaObject();
_provider.InitializeStatic("com.google.android.gms.security.ProviderInstaller");
_context = new anywheresoftware.b4j.object.JavaObject();
_context.InitializeContext(ba);
// Runs before the install starts, and the relaxed policy stays in force on this thread afterwards.
_permitnetworkonmainthread();
// Each listener method call raises ProviderInstall_Event on the UI thread, with the method name
// and its argument array. The null argument is the value returned to the caller of the interface
// method.
_listener = _provider.CreateEventFromUI(ba,"com.google.android.gms.security.ProviderInstaller.ProviderInstallListener","ProviderInstall",__c.Null);
__c.LogImpl("28311563","Installing security provider if needed...",0);
// Returns at once; the outcome comes back only through the listener.
_provider.RunMethod("installIfNeededAsync",new Object[]{(Object)(_context.getObject()),_listener});
return "";
}
/**
 * Any callback other than onProviderInstalled counts as a failure, and _args[0] is then read
 * without a length check.
 */
public String  _providerinstall_event(String _methodname,Object[] _args) throws Exception{
boolean _issuccess = false;
_issuccess = __c.False;
// For the other listener method, onProviderInstallFailed, _args[0] holds the error code that is
// logged.
if ((_methodname).equals("onProviderInstalled")) { 
__c.LogImpl("28442628","Provider installed successfully",0);
_issuccess = __c.True;
 }else {
__c.LogImpl("28442631","Error installing provider: "+BA.ObjectToString(_args[(int) (0)]),0);
 };
// Queues the call instead of running it inline, so the target's SslIssueFixed(Boolean) sub runs
// after this event finishes.
__c.CallSubDelayed2(ba,_eventtarget,"SslIssueFixed",(Object)(_issuccess));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender, then returns SubNotFound so that calls are resolved through the reflected
// htSubs table instead.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
