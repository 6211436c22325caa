/*
 * A background service that listens for the Hytera key-event broadcast and turns the PTT key's
 * down/up presses into the app's own PTT down/up broadcasts to the svc_intents receiver. The first
 * onCreate in the process builds the shared processBA, runs main's process-global setup by
 * reflection and indexes this class's handler methods by name. Service lifecycle steps are then
 * raised as named events such as service_create and service_start through processBA. The
 * _service_create handler registers a receiver for the Hytera key action, and br_onreceive handles
 * each delivery.
 */
package com.jalnevan.pushtotalk;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

import b4a.example.dateutils;

import com.rootsoft.broadcastreceiver.BroadCastReceiver;

public class svc_hytera extends  android.app.Service{
	/**
	 * Wraps any incoming intent under the extra key b4a_internal_intent and hands it to the
	 * starter helper, which starts this service.
	 */
	public static class svc_hytera_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (svc_hytera) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, svc_hytera.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
        }

    }
    /**
     * Static handle to the running instance, set in onCreate and cleared in onDestroy;
     * br_onreceive and _service_create reach module objects through it.
     */
    static svc_hytera mostCurrent;
	/**
	 * Process-wide runtime shared by every instance, so its setup in onCreate runs only while it
	 * is still null.
	 */
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
    public static Class<?> getObject() {
		return svc_hytera.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.jalnevan.pushtotalk", "com.jalnevan.pushtotalk.svc_hytera");
            if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Any reflection failure, such as a missing main class or method, is rethrown
                // unchecked and aborts service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Indexes this class's handler methods by name into htSubs, which handleStart consults
            // for service_start.
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.pushtotalk.svc_hytera", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, service_create is not raised here; onStartCommand's deferred
        // runnable raises it once the starter is ready.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_hytera) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Forwards the legacy callback with zero flags and startId.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
        handleStart(intent);
            }
        })) {
            // the starter service is not ready yet, so create and start once it is
            ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                @Override
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_hytera) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// If the process is killed, the system does not recreate this service until something
		// starts it again.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (svc_hytera) Start **");
        // The service_start handler is optional; with no matching method in htSubs, starting does
        // nothing beyond the log line.
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            // A handler that declares a parameter receives the start intent wrapped via the
            // starter helper; otherwise it is called with no arguments.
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
        BA.LogInfo("** Service (svc_hytera) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        // Clearing these makes later uses of mostCurrent from static handlers fail until the
        // service is created again.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

/**
 * References to the app's other modules; no code in this file assigns them, so they stay null
 * here.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Static, so one receiver object lives for the whole process and is created in _process_globals
 * before _service_create registers it.
 */
public static BroadCastReceiver _keyeventreceiver = null;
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
public dateutils _dateutils = null;
public com.jalnevan.pushtotalk.main _main = null;
public com.jalnevan.pushtotalk.xuiviewsutils _xuiviewsutils = null;

public static String  _br_onreceive(String _action,Object _intent) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _aintent = null;
_aintent = new anywheresoftware.b4a.objects.IntentWrapper();
// Wraps the raw intent so its action and extras can be read, and the same wrapper is reused below
// for the outgoing intent.
_aintent = (anywheresoftware.b4a.objects.IntentWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.IntentWrapper(), (android.content.Intent)(_intent));
try {
// Only the Hytera key-event action registered in _service_create is handled; any other action falls
// through and returns an empty string.
if (_action.equals(mostCurrent._mod_core_consts._action_hytera_keyevent)) {
mostCurrent._mod_functions._writelog(processBA,"svc_hytera::br_OnReceive ,"+_aintent.getAction());
mostCurrent._mod_functions._writelog(processBA,"svc_hytera::br_OnReceive ,"+_aintent.ExtrasToString());
mostCurrent._mod_functions._writelog(processBA,"svc_hytera::GetExtra(action) ,"+BA.ObjectToString(_aintent.GetExtra("action")));
mostCurrent._mod_functions._writelog(processBA,"svc_hytera::GetExtra(keycode) ,"+BA.ObjectToString(_aintent.GetExtra("keycode")));
// Extras are converted to numbers and truncated to int; a missing or non-numeric extra ends up in
// the catch block below.
final int _keyaction = (int) (BA.ObjectToNumber(_aintent.GetExtra("action")));
final int _keycode = (int) (BA.ObjectToNumber(_aintent.GetExtra("keycode")));
// forward the Hytera PTT key as a PTT down/up broadcast to svc_intents
if (_keycode==mostCurrent._mod_core_consts._action_hytera_keycode_ptt) { 
if (_keyaction==mostCurrent._mod_core_consts._action_hytera_action_down) { 
// Re-initializing replaces the wrapped intent with a fresh one carrying the PTT down action and no
// data, so the received extras are not forwarded.
_aintent.Initialize(mostCurrent._mod_core_consts._action_ptt_down,"");
// Targets the svc_intents nested receiver explicitly; for this package the component reads
// com.jalnevan.pushtotalk/.svc_intents$svc_intents_BR, the leading dot making the class relative
// to the package.
_aintent.SetComponent(anywheresoftware.b4a.keywords.Common.Application.getPackageName()+"/."+"svc_intents$svc_intents_BR");
anywheresoftware.b4a.phone.Phone.SendBroadcastIntent((android.content.Intent)(_aintent.getObject()));
 };
// Checked separately from the down case, so a key action that matches neither constant sends
// nothing.
if (_keyaction==mostCurrent._mod_core_consts._action_hytera_action_up) { 
_aintent.Initialize(mostCurrent._mod_core_consts._action_ptt_up,"");
_aintent.SetComponent(anywheresoftware.b4a.keywords.Common.Application.getPackageName()+"/."+"svc_intents$svc_intents_BR");
anywheresoftware.b4a.phone.Phone.SendBroadcastIntent((android.content.Intent)(_aintent.getObject()));
 };
 };
}
 } 
       catch (Exception e13) {
			// Records the exception for LastException and logs its message instead of letting it
			// escape the receiver.
			processBA.setLastException(e13);
mostCurrent._mod_functions._writelog(processBA,"svc_hytera::br_OnReceive ,"+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
public static String  _process_globals() throws Exception{
// Creates the receiver object only; it handles nothing until _service_create initializes and
// registers it.
_keyeventreceiver = new BroadCastReceiver();
return "";
}
public static String  _service_create() throws Exception{
// The event prefix br routes deliveries to _br_onreceive.
_keyeventreceiver.Initialize(processBA,"br");
_keyeventreceiver.addAction(mostCurrent._mod_core_consts._action_hytera_keyevent);
// Highest possible priority, so this receiver is offered ordered broadcasts of the key action
// before lower-priority receivers.
_keyeventreceiver.SetPriority(Integer.MAX_VALUE);
_keyeventreceiver.registerReceiver("");
return "";
}

@Override
public IBinder onBind(android.content.Intent intent) {
    // Binding is not supported; clients can only start the service.
    return null;
}
}
