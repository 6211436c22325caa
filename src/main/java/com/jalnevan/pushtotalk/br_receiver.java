/*
 * Runs an Android service that registers one dynamic broadcast receiver for the push-to-talk and
 * key actions held in mod_core_consts. Each matching broadcast is turned into the app's own
 * PTT-down or PTT-up action, or keeps its own action, and is sent explicitly to the svc_intents
 * receiver. The nested static receiver only restarts this service with the incoming intent
 * attached. onCreate builds the shared processBA once per process and then raises service_create,
 * which does the registration. The static methods reach other modules through mostCurrent, which
 * points at the live instance from onCreate until onDestroy.
 */
package com.jalnevan.pushtotalk;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class br_receiver extends android.app.Service{
	/**
	 * Manifest-level receiver that does no work itself: it wraps each broadcast into a start
	 * request for the enclosing service.
	 */
	public static class br_receiver_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (br_receiver) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, br_receiver.class);
			// The original intent travels as the b4a_internal_intent extra; a null intent starts
			// the service without that extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}
    /**
     * Read by every static method below, so _service_create and _br_onreceive must run only while
     * an instance exists; after onDestroy it is null.
     */
    static br_receiver mostCurrent;
	/**
	 * Created once and kept across service restarts, because onDestroy clears only its service
	 * reference and never the field itself.
	 */
	public static BA processBA;
    private ServiceHelper _service;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Built by _process_globals, which must run before _service_create calls Initialize on it.
 */
public static com.rootsoft.broadcastreceiver.BroadCastReceiver _br = null;
/**
 * Registration is split across two methods: the actions added here decide what reaches the
 * receiver, and the comparisons in _br_onreceive decide what is translated. A registered action
 * missing from both comparison lists, such as the zello, cwell, ecom, r887, ruggrear or
 * bridge-alive actions, keeps its own action when forwarded.
 */
public static String _service_create() throws Exception{
_br.Initialize(processBA,"br");
_br.addAction(mostCurrent._mod_core_consts._action_ruggrear_kodiak);
_br.addAction(mostCurrent._mod_core_consts._action_ptt_up);
_br.addAction(mostCurrent._mod_core_consts._action_ptt_down);
_br.addAction(mostCurrent._mod_core_consts._action_com_ptt_up);
_br.addAction(mostCurrent._mod_core_consts._action_com_ptt_down);
_br.addAction(mostCurrent._mod_core_consts._action_cwell_ptt_up);
_br.addAction(mostCurrent._mod_core_consts._action_cwell_ptt_down);
_br.addAction(mostCurrent._mod_core_consts._action_zello_ptt_up);
_br.addAction(mostCurrent._mod_core_consts._action_zello_ptt_down);
_br.addAction(mostCurrent._mod_core_consts._action_v710_ptt_down_f1);
_br.addAction(mostCurrent._mod_core_consts._action_v710_ptt_down_f2);
_br.addAction(mostCurrent._mod_core_consts._action_v710_ptt_down_f3);
_br.addAction(mostCurrent._mod_core_consts._action_v710_ptt_down_f4);
_br.addAction(mostCurrent._mod_core_consts._action_v710_ptt_up_f1);
_br.addAction(mostCurrent._mod_core_consts._action_v710_ptt_up_f2);
_br.addAction(mostCurrent._mod_core_consts._action_v710_ptt_up_f3);
_br.addAction(mostCurrent._mod_core_consts._action_v710_ptt_up_f4);
_br.addAction(mostCurrent._mod_core_consts._action_v710_scaner_keyevent_down);
_br.addAction(mostCurrent._mod_core_consts._action_v710_scaner_keyevent_up);
_br.addAction(mostCurrent._mod_core_consts._action_sonim_ptt_down);
_br.addAction(mostCurrent._mod_core_consts._action_sonim_ptt_up);
_br.addAction(mostCurrent._mod_core_consts._action_hebs_ptt_down);
_br.addAction(mostCurrent._mod_core_consts._action_hebs_ptt_up);
_br.addAction(mostCurrent._mod_core_consts._action_ecom_ptt_down);
_br.addAction(mostCurrent._mod_core_consts._action_ecom_ptt_up);
_br.addAction(mostCurrent._mod_core_consts._action_r887_chnl_up_down);
_br.addAction(mostCurrent._mod_core_consts._action_r887_chnl_down_down);
_br.addAction(mostCurrent._mod_core_consts._action_ptt_bridge_alive);
// 2147483647 is Integer.MAX_VALUE, the highest priority this filter can be given.
_br.SetPriority((int) (2147483647));
_br.registerReceiver("");
return "";
}
// Maps vendor-specific PTT broadcasts to the app's own PTT actions and forwards them to svc_intents.
public static String  _br_onreceive(String Action,Object IntentObject) throws Exception{
// Wraps the raw intent so its action and extras can be logged; the mapping below tests the Action
// parameter, not Intent1's action.
anywheresoftware.b4a.objects.IntentWrapper Intent1 = (anywheresoftware.b4a.objects.IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.IntentWrapper(), (Intent) IntentObject);
try {
mostCurrent._mod_functions._writelog(processBA,"br_receiver::br_OnReceive ,"+Intent1.getAction());
mostCurrent._mod_functions._writelog(processBA,"br_receiver::br_OnReceive ,"+Intent1.ExtrasToString());
// Unmapped actions are forwarded unchanged.
boolean passThrough = true;
// The V710 F1 to F4 keys count as PTT only when their setting equals 1. For example,
// action_v710_ptt_down_f2 with ptt_button_f2 set to 0 fails this test and is forwarded under its
// own action. The other listed actions always map to PTT down.
if ((Action.equals(mostCurrent._mod_core_consts._action_v710_ptt_down_f1) && mostCurrent._starter._appsettingsstate.ptt_button_f1==1) || (Action.equals(mostCurrent._mod_core_consts._action_v710_ptt_down_f2) && mostCurrent._starter._appsettingsstate.ptt_button_f2==1) || (Action.equals(mostCurrent._mod_core_consts._action_v710_ptt_down_f3) && mostCurrent._starter._appsettingsstate.ptt_button_f3==1) || (Action.equals(mostCurrent._mod_core_consts._action_v710_ptt_down_f4) && mostCurrent._starter._appsettingsstate.ptt_button_f4==1) || (Action.equals(mostCurrent._mod_core_consts._action_v710_scaner_keyevent_down)) || (Action.equals(mostCurrent._mod_core_consts._action_hebs_ptt_down)) || (Action.equals(mostCurrent._mod_core_consts._action_ptt_down)) || (Action.equals(mostCurrent._mod_core_consts._action_com_ptt_down)) || (Action.equals(mostCurrent._mod_core_consts._action_sonim_ptt_down))) { 
// Initialize replaces the wrapped intent with a new one that carries only the target action, so
// the incoming extras are not sent on.
Intent1.Initialize(mostCurrent._mod_core_consts._action_pttdown,"");
passThrough = false;
 }
// Mirrors the down test for release actions. Each listed action appears in only one of the two
// tests, so at most one branch runs for a given action.
if ((Action.equals(mostCurrent._mod_core_consts._action_v710_ptt_up_f1) && mostCurrent._starter._appsettingsstate.ptt_button_f1==1) || (Action.equals(mostCurrent._mod_core_consts._action_v710_ptt_up_f2) && mostCurrent._starter._appsettingsstate.ptt_button_f2==1) || (Action.equals(mostCurrent._mod_core_consts._action_v710_ptt_up_f3) && mostCurrent._starter._appsettingsstate.ptt_button_f3==1) || (Action.equals(mostCurrent._mod_core_consts._action_v710_ptt_up_f4) && mostCurrent._starter._appsettingsstate.ptt_button_f4==1) || (Action.equals(mostCurrent._mod_core_consts._action_v710_scaner_keyevent_up)) || (Action.equals(mostCurrent._mod_core_consts._action_hebs_ptt_up)) || (Action.equals(mostCurrent._mod_core_consts._action_ptt_up)) || (Action.equals(mostCurrent._mod_core_consts._action_com_ptt_up)) || (Action.equals(mostCurrent._mod_core_consts._action_sonim_ptt_up))) { 
Intent1.Initialize(mostCurrent._mod_core_consts._action_pttup,"");
// Audio is stopped directly in svc_data before the up broadcast is sent, so stopping does not
// depend on svc_intents handling that broadcast.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._svc_data.getObject()),"StopSendingAudio");
passThrough = false;
 }
if (passThrough) {
Intent1.Initialize(Action,"");
 };
// Makes the broadcast explicit: the component is the package name plus the nested svc_intents_BR
// class of svc_intents, so only that receiver gets it.
Intent1.SetComponent(anywheresoftware.b4a.keywords.Common.Application.getPackageName()+"/.svc_intents$svc_intents_BR");
new anywheresoftware.b4a.phone.Phone().SendBroadcastIntent((android.content.Intent)(Intent1.getObject()));
 } 
       catch (Exception e106) {
			processBA.setLastException(e106);
mostCurrent._mod_functions._writelog(processBA,"br_receiver::br_OnReceive ,"+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
/**
 * Lets other modules refer to this service by class, for example to start it.
 */
public static Class<?> getObject() {
		return br_receiver.class;
	}

@Override
public void onCreate() {
        super.onCreate();
      mostCurrent = this;
        // Only the first creation in a process builds processBA, loads the event methods and runs
        // main's process-global setup; later creations reuse all of it.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.jalnevan.pushtotalk", "com.jalnevan.pushtotalk.br_receiver");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Process globals are initialised through reflection on main; any failure is
                // rethrown unchecked and aborts service creation.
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
            processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.pushtotalk.br_receiver", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        // When this returns false, nothing is raised here. In that case the runnable that
        // onStartCommand registers raises service_create before it handles the start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false) == false) {
				
        } else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (br_receiver) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
@Override
public void onStart(final android.content.Intent intent, final int startId) {
            // The legacy start callback goes through onStartCommand with zero flags and startId,
            // so both entry points share one path.
            onStartCommand(intent, 0, 0);
        }
        @Override
        public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
            // If the starter helper cannot run handleStart at once, the start is queued. The
            // queued runnable raises service_create first, then handles the start, then clears the
            // wait.
            if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
                public void run() {
                    handleStart(intent);
                }
            }
  )) {   ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
                    public void run() {
                        processBA.setActivityPaused(false);
                        BA.LogInfo("** Service (br_receiver) Create **");
                        processBA.raiseEvent(null, "service_create");
                        handleStart(intent);
                        ServiceHelper.StarterHelper.removeWaitForLayout();
                    }
                });
				}
			processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId}); 
                // START_NOT_STICKY: after the system kills the service it is not recreated until
                // another start request, such as a new broadcast through br_receiver_BR, arrives.
                return android.app.Service.START_NOT_STICKY;
            }
        @Override
        public void onTaskRemoved(android.content.Intent rootIntent) {
            super.onTaskRemoved(rootIntent);
        }
		/**
		 * Raises service_start only if such a method was loaded into htSubs. If that method takes
		 * a parameter, it receives the intent converted by handleStartIntent; otherwise it is
		 * called with no arguments.
		 */
		private void handleStart(android.content.Intent intent) {
    
    		BA.LogInfo("** Service (br_receiver) Start **");
    		java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	    if (startEvent != null) {
    	    	if (startEvent.getParameterTypes().length > 0) {
                       anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                       processBA.raiseEvent(null, "service_start", iw);
                } else {
                    processBA.raiseEvent(null, "service_start");
                }
    	    }
            
}
    
   
    /**
     * Clears the instance links but keeps processBA and _br, so a later onCreate skips the
     * one-time setup.
     */
    @Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (br_receiver) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
        
    }

/**
 * Creates the receiver object only; it is not listening until _service_create registers it.
 */
public static String  _process_globals() throws Exception{
_br = new com.rootsoft.broadcastreceiver.BroadCastReceiver();
return "";
}
/**
 * Module references. In this file they are read through mostCurrent: _mod_core_consts,
 * _mod_functions, _starter and _svc_data.
 */
public com.jalnevan.pushtotalk.main _main = null;
public com.jalnevan.pushtotalk.bluetoothdevices _bluetoothdevices = null;
public com.jalnevan.pushtotalk.deviceinformation _deviceinformation = null;
public com.jalnevan.pushtotalk.downloadservice _downloadservice = null;
public com.jalnevan.pushtotalk.mod_btadmin _mod_btadmin = null;
public com.jalnevan.pushtotalk.mod_channels _mod_channels = null;
public com.jalnevan.pushtotalk.mod_core_consts _mod_core_consts = null;
public com.jalnevan.pushtotalk.mod_core_types _mod_core_types = null;
public com.jalnevan.pushtotalk.mod_dbutils _mod_dbutils = null;
public com.jalnevan.pushtotalk.mod_functions _mod_functions = null;
public b4a.example.dateutils _dateutils = null;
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
}
