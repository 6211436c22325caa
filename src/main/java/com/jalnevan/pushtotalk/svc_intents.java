/*
 * A short-lived Android service that turns broadcast intents into changes on the shared settings
 * state held by the starter module, plus calls into main and svc_data. The intents are Bluetooth
 * connect and disconnect events, hardware PTT key down and up, channel up and down keys, and a
 * bridge keep-alive. The nested receiver forwards each broadcast to the service, and the start
 * path raises service_start, whose handler passes the intent's action to _broadcast_onreceive.
 * Handlers do not stop the service themselves; they set _stoprequested, and servicetimer, polling
 * every 100 ms, stops it. Channel keys select the neighbouring channel at once and arm
 * channeltimer, whose 2000 ms tick opens the call on that channel.
 */
package com.jalnevan.pushtotalk;

import anywheresoftware.b4a.BA;

public class svc_intents extends  android.app.Service {
	/**
	 * Wraps the received intent in the extra "b4a_internal_intent" and starts svc_intents with it,
	 * so every broadcast reaches the service's start path; a null intent starts the service
	 * without the extra.
	 */
	public static class svc_intents_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (svc_intents) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, svc_intents.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
        }

    }
    /**
     * Set in onCreate and cleared in onDestroy; the static handlers below reach every module
     * through it, so they must only run while an instance exists.
     */
    static svc_intents mostCurrent;
	/**
	 * Created once per process on the first onCreate and reused by later instances, so
	 * process-level state survives service restarts.
	 */
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
    public static Class<?> getObject() {
		return svc_intents.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process setup runs only on first creation in this process; a recreated service skips it
        // and reuses processBA.
        if (processBA == null) {
			processBA = new BA(this, null, null, "com.jalnevan.pushtotalk", "com.jalnevan.pushtotalk.svc_intents");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Any failure in the reflective call to main's initializeProcessGlobals is
                // rethrown unchecked, which aborts service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills htSubs, which handleStart later searches for "service_start".
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
		
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.pushtotalk.svc_intents", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the starter helper refuses here, service_create is not raised now but later, from
        // the deferred runnable in onStartCommand.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
				processBA.setActivityPaused(false);
                BA.LogInfo("*** Service (svc_intents) Create ***");
                processBA.raiseEvent(null, "service_create");
            }
        processBA.runHook("oncreate", this, null);
	}
    @Override
	public void onStart(android.content.Intent intent, int startId) {
		// Forwards to onStartCommand with zero flags and startId.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the starter helper accepts, handleStart runs through the runnable; otherwise create
    	// and start are queued together with addWaitForLayout, which keeps service_create ahead of
    	// service_start.
    	if(anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
                }}))
			;
		else {
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_intents) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
				}});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: a service killed by the system is not recreated just to run again with a
		// null intent.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Looks up the service_start handler by name; if none is registered nothing happens, and the
     * intent is wrapped only when the handler takes a parameter.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_intents) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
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
        BA.LogInfo("** Service (svc_intents) Destroy **");
    	// The destroy event is raised before processBA.service and mostCurrent are cleared, so its
    	// handler can still use them.
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Delays opening the call after a channel key; each tick disables it, so it fires once per arming.
 */
public static anywheresoftware.b4a.objects.Timer _channeltimer = null;
/**
 * Ticks every 100 ms once enabled in _service_start and stops the service when _stoprequested is
 * set.
 */
public static anywheresoftware.b4a.objects.Timer _servicetimer = null;
public b4a.example.dateutils _dateutils = null;
/**
 * Static, so it outlives an instance; set by the handlers and consumed and cleared by
 * _tmrsvc_tick.
 */
public static boolean _stoprequested = false;
/**
 * Channel chosen by the last channel key, read again by _tmrcnl_tick when the delayed call is
 * opened.
 */
public static int _pendingchannelid = 0;
/**
 * Captured once in _service_create; when true, every start stops the service without handling its
 * intent.
 */
public static boolean _notinitialized = false;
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
 * Dispatches on the action string through a series of independent if blocks, so an action that
 * does not return early also passes through the later checks; the result is always "".
 */
public static String  _broadcast_onreceive(String _action,Object _intent) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _inw = null;
String _mac = "";
anywheresoftware.b4a.agraham.reflection.Reflection _refl = null;
_inw = new anywheresoftware.b4a.objects.IntentWrapper();
// The raw intent is wrapped so its Bluetooth device extra can be read by reflection below.
_inw = (anywheresoftware.b4a.objects.IntentWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.IntentWrapper(), (android.content.Intent)(_intent));
 // keep-alive from the PTT bridge: extend its time to live and stop
if ((_action).equals(mostCurrent._mod_core_consts._action_ptt_bridge_alive)) { 
mostCurrent._starter._appsettingsstate.ptt_bridge_alive = anywheresoftware.b4a.keywords.Common.True;
// The bridge stays alive for 4000 ms from now, for example a keep-alive at 10,000 ms sets
// ptt_bridge_ttl to 14,000.
mostCurrent._starter._appsettingsstate.ptt_bridge_ttl = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(long)(4000);
_stoprequested = anywheresoftware.b4a.keywords.Common.True;
// Returning here keeps the frequent keep-alives out of the log written just below.
if (true) return "";
 };
mostCurrent._mod_functions._writelog(processBA,"svc_intents::Broadcast_OnReceive, INTENT " + _action);
// Any exception thrown while reading the device extra propagates to the catch in _service_start,
// which logs it.
if ((_action).equals("android.bluetooth.device.action.ACL_DISCONNECTED")) { 
_refl = new anywheresoftware.b4a.agraham.reflection.Reflection();
_refl.Target = _inw.getObject();
_mac = ((android.bluetooth.BluetoothDevice) _refl.RunMethod2("getParcelableExtra","android.bluetooth.device.extra.DEVICE","java.lang.String")).getAddress();
// When the PTT device drops, its address is kept in last_mac and reset is set, so a later
// ACL_CONNECTED from the same address restores it.
if ((_mac).equals(mostCurrent._starter._appsettingsstate.ptt_device.mac)) { 
mostCurrent._starter._appsettingsstate.ptt_device.last_mac = mostCurrent._starter._appsettingsstate.ptt_device.mac;
mostCurrent._starter._appsettingsstate.ptt_device.reset = anywheresoftware.b4a.keywords.Common.True;
 };
// Headset tracking runs only when use_bt_mic is 1; the connected state is persisted, and main is
// started and the toast shown only while svc_service is not paused.
if (mostCurrent._starter._appsettingsstate.use_bt_mic==1) { 
if (mostCurrent._starter._appsettingsstate.headset_device.mac.equals(_mac)) { 
mostCurrent._starter._appsettingsstate.headset_device.connected = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._mod_settings._put_use_bt_mic_connected(processBA);
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._svc_service.getObject()))) { 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appsettingsstate.main_running)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_intents::StartActivity(Main) ");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
 };
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Atlas PTT headset is now disconnected"),anywheresoftware.b4a.keywords.Common.True);
 };
 };
 };
// A stop is requested after every disconnect, whether or not the address matched; execution then
// continues to the checks below.
_stoprequested = anywheresoftware.b4a.keywords.Common.True;
 };
if ((_action).equals("android.bluetooth.device.action.ACL_CONNECTED")) { 
_refl = new anywheresoftware.b4a.agraham.reflection.Reflection();
_refl.Target = _inw.getObject();
_mac = ((android.bluetooth.BluetoothDevice) _refl.RunMethod2("getParcelableExtra","android.bluetooth.device.extra.DEVICE","java.lang.String")).getAddress();
mostCurrent._mod_functions._writelog(processBA,"mac=" + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_mac)) +" starter.appset.headset_device.mac=" + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appsettingsstate.headset_device.mac)));
// Restores name and mac from the last_ values saved on disconnect; the reset flag set there is
// left as it is.
if ((_mac).equals(mostCurrent._starter._appsettingsstate.ptt_device.last_mac)) { 
mostCurrent._starter._appsettingsstate.ptt_device.name = mostCurrent._starter._appsettingsstate.ptt_device.last_name;
mostCurrent._starter._appsettingsstate.ptt_device.mac = mostCurrent._starter._appsettingsstate.ptt_device.last_mac;
 };
if (mostCurrent._starter._appsettingsstate.use_bt_mic==1) { 
if (mostCurrent._starter._appsettingsstate.headset_device.mac.equals(_mac)) { 
mostCurrent._starter._appsettingsstate.headset_device.connected = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._mod_settings._put_use_bt_mic_connected(processBA);
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._svc_service.getObject()))) { 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appsettingsstate.main_running)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_intents::StartActivity(Main) ");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
 };
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Atlas PTT headset is now connected"),anywheresoftware.b4a.keywords.Common.True);
 };
 };
 };
// As with disconnect, a stop is requested for every connect event.
_stoprequested = anywheresoftware.b4a.keywords.Common.True;
 };
 // the PTT key actions below are only handled while svc_data is running
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._svc_data.getObject())) { 
// This return also skips the channel-key handling further down, not only the PTT keys.
_stoprequested = anywheresoftware.b4a.keywords.Common.True;
if (true) return "";
 };
// Any of these four actions sets ptt_v710_device to 1 and persists it; because the check needs 0,
// the toast appears only on the first such press.
if ((_action).equals(mostCurrent._mod_core_consts._action_v710_ptt_down_f1) || (_action).equals(mostCurrent._mod_core_consts._action_v710_ptt_down_f2) || (_action).equals(mostCurrent._mod_core_consts._action_v710_ptt_down_f3) || (_action).equals(mostCurrent._mod_core_consts._action_v710_ptt_down_f4)) { 
if (mostCurrent._starter._appsettingsstate.ptt_v710_device==0) { 
mostCurrent._starter._appsettingsstate.ptt_v710_device = (int) (1);
mostCurrent._mod_settings._put_ptt_v710_device(processBA);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("V710 Device Detected"),anywheresoftware.b4a.keywords.Common.True);
 };
 };
boolean _ptt_key_down;
// True when the action is any of the six key-down actions.
_ptt_key_down = ((_action).equals(mostCurrent._mod_core_consts._action_sonim_ptt_down) || (_action).equals(mostCurrent._mod_core_consts._action_ptt_down) || (_action).equals(mostCurrent._mod_core_consts._action_pttdown) || (_action).equals(mostCurrent._mod_core_consts._action_ecom_ptt_down) || (_action).equals(mostCurrent._mod_core_consts._action_cwell_ptt_down) || (_action).equals(mostCurrent._mod_core_consts._action_zello_ptt_down));
// These two cancellation checks run for every action that reaches here, so a press is dropped
// while the channel is already in key-down state or a phone call is not idle; a stop is still
// requested.
if (mostCurrent._starter._appsettingsstate.currentChannel.ptt_key_state==mostCurrent._mod_core_consts._ptt_event_key_down) { 
mostCurrent._mod_functions._writelog(processBA,"svc_intents::ptt_key_up=" + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_ptt_key_down)) +" CANCELED, APPSET.currentChannel.ptt_key_state=" + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appsettingsstate.currentChannel.ptt_key_state)));
_stoprequested = anywheresoftware.b4a.keywords.Common.True;
_ptt_key_down = anywheresoftware.b4a.keywords.Common.False;
 };
if (mostCurrent._starter._appsettingsstate.currentChannel.phone_call_state!=mostCurrent._mod_core_consts._phone_idle) { 
mostCurrent._mod_functions._writelog(processBA,"svc_intents::ptt_key_up=" + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_ptt_key_down)) +" CANCELED, APPSET.currentChannel.phone_call_state=" + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appsettingsstate.currentChannel.phone_call_state)));
_stoprequested = anywheresoftware.b4a.keywords.Common.True;
_ptt_key_down = anywheresoftware.b4a.keywords.Common.False;
 };
// Setting ptt_key_method to button is what later lets a key-up through; without the bridge only
// main is started, while with it svc_data's keydown runs at once, the state and ack are recorded
// and the ping timer is enabled.
if (_ptt_key_down==anywheresoftware.b4a.keywords.Common.True && mostCurrent._starter._appsettingsstate.do_not_use_ptt_button==0) { 
mostCurrent._starter._appsettingsstate.currentChannel.ptt_key_method =mostCurrent._mod_core_consts._ptt_event_key_method_button;
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appsettingsstate.ptt_bridge_enabled)) { 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appsettingsstate.main_running)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_intents::StartActivity(Main) ");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
 };
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._svc_data.getObject()),"activate_ptt_keydown");
mostCurrent._starter._appsettingsstate.currentChannel.ptt_key_state =mostCurrent._mod_core_consts._ptt_event_key_down;
mostCurrent._starter._appsettingsstate.currentChannel.ptt_keydown_ack =anywheresoftware.b4a.keywords.Common.True;
mostCurrent._svc_data._pingtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (mostCurrent._starter._appsettingsstate.main_running==anywheresoftware.b4a.keywords.Common.True) { 
// Queued rather than called directly, so main redraws after this handler returns.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"draw_ptt_talk_state");
 };
 };
// With an active call the press is also flagged in data_ptt_keydown.
if (mostCurrent._starter._appsettingsstate.currentChannel.call_state==mostCurrent._mod_core_consts._cs_active) {
mostCurrent._starter._appsettingsstate.currentChannel.ptt_key_method =mostCurrent._mod_core_consts._ptt_event_key_method_button;
mostCurrent._starter._appsettingsstate.data_ptt_keydown =anywheresoftware.b4a.keywords.Common.True;
 };
_stoprequested = anywheresoftware.b4a.keywords.Common.True;
 };
boolean _ptt_key_up;
_ptt_key_up = ((_action).equals(mostCurrent._mod_core_consts._action_sonim_ptt_up) || (_action).equals(mostCurrent._mod_core_consts._action_ptt_up) || (_action).equals(mostCurrent._mod_core_consts._action_pttup) || (_action).equals(mostCurrent._mod_core_consts._action_ecom_ptt_up) || (_action).equals(mostCurrent._mod_core_consts._action_cwell_ptt_up) || (_action).equals(mostCurrent._mod_core_consts._action_zello_ptt_up));
// A key-up is accepted only if a key-down set ptt_key_method to button; for example down, then up
// passes and sets the method to none, so a second up is cancelled.
if (_ptt_key_up==anywheresoftware.b4a.keywords.Common.True) { 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appsettingsstate.currentChannel.ptt_key_method==mostCurrent._mod_core_consts._ptt_event_key_method_button)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_intents::ptt_key_up=" + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_ptt_key_up)) +" CANCELED, APPSET.currentChannel.ptt_key_method=" + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appsettingsstate.currentChannel.ptt_key_method)));
_stoprequested = anywheresoftware.b4a.keywords.Common.True;
_ptt_key_up = anywheresoftware.b4a.keywords.Common.False;
 };
 };
// A phone call that is not idle cancels the key-up just as it cancels the key-down.
if (mostCurrent._starter._appsettingsstate.currentChannel.phone_call_state!=mostCurrent._mod_core_consts._phone_idle) { 
mostCurrent._mod_functions._writelog(processBA,"svc_intents::ptt_key_up=" + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_ptt_key_up)) +" CANCELED, APPSET.currentChannel.phone_call_state=" + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appsettingsstate.currentChannel.phone_call_state)));
_stoprequested = anywheresoftware.b4a.keywords.Common.True;
_ptt_key_up = anywheresoftware.b4a.keywords.Common.False;
 };
// Resets the method so the press cycle starts over, and flags data_ptt_keyup only when a call is
// active.
if (_ptt_key_up==anywheresoftware.b4a.keywords.Common.True && mostCurrent._starter._appsettingsstate.do_not_use_ptt_button==0) { 
mostCurrent._starter._appsettingsstate.currentChannel.ptt_key_method =mostCurrent._mod_core_consts._ptt_event_key_method_none;
if (mostCurrent._starter._appsettingsstate.currentChannel.call_state==mostCurrent._mod_core_consts._cs_active) {
mostCurrent._starter._appsettingsstate.data_ptt_keyup =anywheresoftware.b4a.keywords.Common.True;
 };
_stoprequested = anywheresoftware.b4a.keywords.Common.True;
 };
 // channel up/down keys: find the current channel and select its neighbour
if ((_action).equals(mostCurrent._mod_core_consts._action_r887_chnl_down_down) || (_action).equals(mostCurrent._mod_core_consts._action_r887_chnl_up_down)) { 
// Disabling first means each channel press restarts the 2000 ms delay, so after rapid presses only
// the last selection has its call opened; this branch does not request a stop, which is left to
// _tmrcnl_tick.
_channeltimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// With an empty channel map echannel is -1, so neither scan direction runs a single pass and
// nothing changes.
int _echannel = (int) (mostCurrent._starter._appsettingsstate.ptt_channels.getSize()-1);
int _bchannel = (int) (0);
int _incchannel = (int) (1);
int _startchannel = _bchannel;
// Down scans from the last index back to 0, up scans from 0 forward to the last index.
if ((_action).equals(mostCurrent._mod_core_consts._action_r887_chnl_down_down)) { 
_startchannel = _echannel;
_incchannel = (int) (-1);
 };
int _endchannel = _bchannel;
if ((_action).equals(mostCurrent._mod_core_consts._action_r887_chnl_up_down)) { 
_endchannel = _echannel;
_incchannel = (int) (1);
_startchannel = _bchannel;
 };
int _s;
boolean _newchannelrequested = anywheresoftware.b4a.keywords.Common.False;
_s = _startchannel;
// When the current channel is found at s, s moves one step in the key's direction unless it is at
// the edge; there is no wrap-around.
while ((_incchannel>0 && _s<=_endchannel) || (_incchannel<0 && _s>=_endchannel)) {
// Example with keys 10, 20, 30: current 20 and up finds index 1 and selects 30; current 10 and
// down reaches index 0, cannot move, steps past and ends with no change.
if (mostCurrent._starter._appsettingsstate.currentChannel.channel_id==(double)(BA.ObjectToNumber(mostCurrent._starter._appsettingsstate.ptt_channels.GetKeyAt(_s)))) {
if ((_action).equals(mostCurrent._mod_core_consts._action_r887_chnl_up_down)) { 
if (_s<_echannel) { 
_newchannelrequested = anywheresoftware.b4a.keywords.Common.True;
_s = (int) (_s+1);
 };
 };
if ((_action).equals(mostCurrent._mod_core_consts._action_r887_chnl_down_down)) { 
if (_s>_bchannel) { 
_newchannelrequested = anywheresoftware.b4a.keywords.Common.True;
_s = (int) (_s-1);
 };
 };
 };
if (_newchannelrequested==anywheresoftware.b4a.keywords.Common.True) { 
// The key at the new index becomes the pending id and get_channel is called with it before main is
// refreshed or the toast reads currentChannel.
_pendingchannelid = (int) (BA.ObjectToNumber(mostCurrent._starter._appsettingsstate.ptt_channels.GetKeyAt(_s)));
mostCurrent._mod_channels._get_channel(processBA,_pendingchannelid);
if (mostCurrent._starter._appsettingsstate.main_running) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"show_current_channel");
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("switch to " + mostCurrent._starter._appsettingsstate.currentChannel.channel_name),anywheresoftware.b4a.keywords.Common.False);
 };
 // the call on the new channel is opened when channelTimer ticks
_channeltimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// Ends the scan after the first switch so s is not advanced further.
if (true) break;
 }else {
_s = (int) (_s+_incchannel);
 };
 }
;
 };
return "";
}
/**
 * Resets the statics; the timers are created here but get their intervals and event names only in
 * _service_create.
 */
public static String  _process_globals() throws Exception{
_channeltimer = new anywheresoftware.b4a.objects.Timer();
_servicetimer = new anywheresoftware.b4a.objects.Timer();
_stoprequested = anywheresoftware.b4a.keywords.Common.False;
_pendingchannelid = (int) (0);
_notinitialized = false;
return "";
}
public static String  _service_create() throws Exception{
// The event names route the ticks to _tmrcnl_tick every 2000 ms and _tmrsvc_tick every 100 ms.
_channeltimer.Initialize(processBA,"tmrCnl",(long) (2000));
_servicetimer.Initialize(processBA,"tmrSvc",(long) (100));
// Checked only at creation, so a settings state initialised after the service was created is not
// seen by later starts.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appsettingsstate.IsInitialized)) { 
_notinitialized = anywheresoftware.b4a.keywords.Common.True;}
else {
_notinitialized = anywheresoftware.b4a.keywords.Common.False;};
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Stops at once without handling the intent.
if (_notinitialized==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 }else {
// Enabled before handling, so any stop request set below is acted on within about 100 ms.
_servicetimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
try {
if (mostCurrent._starter._appsettingsstate.IsInitialized==anywheresoftware.b4a.keywords.Common.True) { 
// The intent is handled only while ptt_active is 1; otherwise the service just asks to stop.
if (mostCurrent._starter._appsettingsstate.ptt_active==1) { 
_broadcast_onreceive(_startingintent.getAction(),(Object)(_startingintent.getObject()));
 }else {
_stoprequested = anywheresoftware.b4a.keywords.Common.True;
 };
 }else {
_stoprequested = anywheresoftware.b4a.keywords.Common.True;
 };
 } 
       catch (Exception e) {
			// The exception is stored and logged and no stop is requested, so the service keeps
			// running until a later handler sets _stoprequested.
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_intents::Service_Start, error -  " + anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
 };
return "";
}
public static String  _tmrcnl_tick() throws Exception{
// Disabled first so the tick fires once for each arming.
_channeltimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._starter._appsettingsstate.currentChannel.call_transport_method==mostCurrent._mod_core_consts._ctm_gsm) { 
// For GSM transport the current call is flagged to be killed.
mostCurrent._starter._appsettingsstate.currentChannel.kill_call_gsm =anywheresoftware.b4a.keywords.Common.True;
 };
// Disconnect in svc_data is queued only when the call is not closed, snoozing or offline.
if (mostCurrent._starter._appsettingsstate.currentChannel.call_state!=mostCurrent._mod_core_consts._cs_closed) { 
if (mostCurrent._starter._appsettingsstate.currentChannel.call_state!=mostCurrent._mod_core_consts._cs_snoozing) { 
if (mostCurrent._starter._appsettingsstate.currentChannel.call_state!=mostCurrent._mod_core_consts._cs_offline) {
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_data.getObject()),"disconnect");
 };
 };
 };
// Loads the pending channel again before the call is opened on it.
mostCurrent._mod_channels._get_channel(processBA,_pendingchannelid);
if (mostCurrent._starter._appsettingsstate.main_running) { 
// With main running the call is opened through its click handler; otherwise call_pending_data is
// set after the toast.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"ivPTTopencall_Click");
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("switch to " + mostCurrent._starter._appsettingsstate.currentChannel.channel_name),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._starter._appsettingsstate.call_pending_data =anywheresoftware.b4a.keywords.Common.True;
 };
_stoprequested = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _tmrsvc_tick() throws Exception{
 // stop the service once a handler has requested it
if (_stoprequested==anywheresoftware.b4a.keywords.Common.True) { 
// Cleared before stopping because the flag is static and would otherwise stop the next instance at
// its first tick; both timers are disabled so no tick follows StopService.
_stoprequested = anywheresoftware.b4a.keywords.Common.False;
_channeltimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_servicetimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
 };
return "";
}
public static String  _service_destroy() throws Exception{
// Nothing is released here; the static timers and flags keep their values for the next start.
return "";
}
}
