/*
 * Runs an Android service that listens for a configured PTT broadcast action and translates its
 * keypress or keyrelease extra into this app's PTT-down or PTT-up broadcast, addressed to
 * svc_intents' receiver. onCreate sets up the shared process BA and raises service_create, which
 * registers a dynamic receiver with the highest priority; matching broadcasts then arrive as the
 * br_OnReceive event. The static _broadcastreceiver is created in process_globals and must exist
 * before service_create initializes it.
 */
package com.jalnevan.pushtotalk;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class svc_spectralink extends Service {

	/**
	 * Turns any broadcast to this receiver into a start of this service, carrying the original
	 * intent as the b4a_internal_intent extra.
	 */
	public static class svc_spectralink_BR extends BroadcastReceiver { 

		@Override 
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (svc_spectralink) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, svc_spectralink.class); 
			if (intent != null) 
				in.putExtra("b4a_internal_intent", intent); 
			ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
        }

	}
    /**
     * Set during creation and cleared on destroy; br_OnReceive reads module constants and logging
     * through it.
     */
    static svc_spectralink mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return svc_spectralink.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
		// Runs only on the first creation in the process: it runs global initialization by
		// reflection, rethrowing failures unchecked, then loads this class's subs.
		if (processBA == null) {
			processBA = new BA(this, null, null, "com.jalnevan.pushtotalk", "com.jalnevan.pushtotalk.svc_spectralink");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
		}
        _service = new ServiceHelper(this);
		processBA.service = this;
		
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.pushtotalk.svc_spectralink", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
		// If the helper defers, service_create and thus receiver registration happen later, in the
		// runnable queued by onStartCommand.
		if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
				
		} else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_spectralink) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
    @Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// Either handles the start now or queues a runnable that raises service_create first and
    	// then the start.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_spectralink) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (svc_spectralink) Start **");
        // Raises service_start only when such a sub is in the table.
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            }
            else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (svc_spectralink) Destroy **");
		// Raised before the references are cleared so the destroy sub can still use them.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

/**
 * Static, so one receiver object serves the process. service_create initializes and registers it
 * again on each creation.
 */
public static com.rootsoft.broadcastreceiver.BroadCastReceiver _broadcastreceiver = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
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
public svc_registration _svc_registration = null;
public svc_send_logs _svc_send_logs = null;
public svc_serial _svc_serial = null;
public svc_service _svc_service = null;
public svc_status_event _svc_status_event = null;
public svc_watchdog _svc_watchdog = null;
public httputils2service _httputils2service = null;
public zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
public zz_isac_g729b_notes _zz_isac_g729b_notes = null;
public zz_isac_g729b_util _zz_isac_g729b_util = null;
public xuiviewsutils _xuiviewsutils = null;
public static String  _process_globals() throws Exception{
_broadcastreceiver = new com.rootsoft.broadcastreceiver.BroadCastReceiver();
return "";
}
public static String  _service_create() throws Exception{
// The "br" event prefix routes received broadcasts to br_onreceive.
_broadcastreceiver.Initialize(processBA,"br");
_broadcastreceiver.addAction(mostCurrent._mod_core_consts._action_spectralink_ptt /*String*/ );
// The maximum priority makes this receiver first among the app's receivers for ordered broadcasts
// of this action.
_broadcastreceiver.SetPriority(Integer.MAX_VALUE);
_broadcastreceiver.registerReceiver("");
return "";
}
public static String  _br_onreceive(String _action,Object _intentobject) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _intent = null;
String _extra = "";
anywheresoftware.b4a.phone.Phone _p = null;
_intent = new anywheresoftware.b4a.objects.IntentWrapper();
// Wraps the raw intent so its action and extras can be read.
_intent = (anywheresoftware.b4a.objects.IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.IntentWrapper(), (android.content.Intent)(_intentobject));
// Broadcasts with any other action are ignored.
if ((_action).equals(mostCurrent._mod_core_consts._action_spectralink_ptt /*String*/ )) { 
_extra = "";
_extra = BA.ObjectToString(_intent.GetExtra("android.intent.extra.TEXT"));
mostCurrent._mod_functions._writelog(processBA,"svc_spectralink::br_OnReceive ,"+_intent.getAction());
mostCurrent._mod_functions._writelog(processBA,"svc_spectralink::br_OnReceive ,"+_intent.ExtrasToString());
mostCurrent._mod_functions._writelog(processBA,"svc_spectralink::extra= "+_extra);
// PTT key pressed: forward as a PTT-down intent to svc_intents
if ((_extra).equals("keypress")) { 
// Reinitializes the same wrapper with the PTT-down action, dropping the incoming extras. The
// component string is package/.class, with $ naming the nested receiver, so the broadcast goes
// only to svc_intents' receiver.
_intent.Initialize(mostCurrent._mod_core_consts._action_ptt_down /*String*/ ,"");
_intent.SetComponent(anywheresoftware.b4a.keywords.Common.Application.getPackageName()+"/.svc_intents$svc_intents_BR");
_p = new anywheresoftware.b4a.phone.Phone();
_p.SendBroadcastIntent((android.content.Intent)(_intent.getObject()));
 };
// PTT key released: forward as a PTT-up intent to svc_intents
if ((_extra).equals("keyrelease")) { 
_intent.Initialize(mostCurrent._mod_core_consts._action_ptt_up /*String*/ ,"");
_intent.SetComponent(anywheresoftware.b4a.keywords.Common.Application.getPackageName()+"/.svc_intents$svc_intents_BR");
_p = new anywheresoftware.b4a.phone.Phone();
_p.SendBroadcastIntent((android.content.Intent)(_intent.getObject()));
 };
 };
return "";
}
@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
}
