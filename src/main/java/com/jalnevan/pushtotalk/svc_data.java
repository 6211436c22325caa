package com.jalnevan.pushtotalk;

import anywheresoftware.b4a.BA;

/**
 * Data-call service: takes the PTT key-down/key-up and disconnect requests of the other services,
 * and holds the codec ids and the retry counters of the data call.
 */
public class svc_data extends  android.app.Service {
	public static class svc_data_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (svc_data) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, svc_data.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
        }

    }
    static svc_data mostCurrent;
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
    public static Class<?> getObject() {
		return svc_data.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
			processBA = new BA(this, null, null, "com.jalnevan.pushtotalk", "com.jalnevan.pushtotalk.svc_data");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
		
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.pushtotalk.svc_data", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
				processBA.setActivityPaused(false);
                BA.LogInfo("*** Service (svc_data) Create ***");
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
    	if(anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
                }}))
			;
		else {
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_data) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
				}});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_data) Start **");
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
        BA.LogInfo("** Service (svc_data) Destroy **");
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Retry bookkeeping of the data call; the callers reset both to 0 before a new attempt.
 */
public static int _callretries = 0;
public static long _lastcalltime = 0L;
/**
 * Audio stream whose volume cls_channel_listen sets around its beeps (Beeper plays on music).
 */
public static int _audiomode = 0;
/**
 * Runs while the PTT key is held (svc_intents enables it); stops sending on a key-up request.
 */
public static anywheresoftware.b4a.objects.Timer _pingtimer = null;
/**
 * Channel audio codecs, in the order of the channel record's audio_codec values.
 */
public static int _codec_pcm = 0;
public static int _codec_g711 = 0;
public static int _codec_g729b = 0;
public static String  _process_globals() throws Exception{
_callretries = (int) (0);
_lastcalltime = (long) (0);
_audiomode = android.media.AudioManager.STREAM_MUSIC;
_pingtimer = new anywheresoftware.b4a.objects.Timer();
_codec_pcm = (int) (0);
_codec_g711 = (int) (1);
_codec_g729b = (int) (2);
return "";
}
public static String  _service_create() throws Exception{
_pingtimer.Initialize(processBA,"pingTimer",(long) (1000));
return "";
}
public static String  _service_destroy() throws Exception{
_pingtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * PTT key down. With no active call the key-down is left pending, so svc_service's hook opens the
 * data call (DATACallHandler); with an active call svc_intents marks data_ptt_keydown itself.
 */
public static String  _activate_ptt_keydown() throws Exception{
mod_functions._writelog(processBA,"svc_data::activate_ptt_keydown, call_state="+BA.NumberToString(starter._appsettingsstate.currentChannel.call_state));
starter._appsettingsstate.data_ptt_keyup = anywheresoftware.b4a.keywords.Common.False;
if (starter._appsettingsstate.currentChannel.call_state!=mod_core_consts._cs_active) { 
starter._appsettingsstate.data_pending_pttdown = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
/**
 * PTT key up: stops the ping timer, clears the key-down and key-up requests and releases the key
 * state, so the next key-down is accepted. A call already asked for (data_pending_pttdown) stays asked.
 */
public static String  _stopsendingaudio() throws Exception{
_pingtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
starter._appsettingsstate.data_ptt_keydown = anywheresoftware.b4a.keywords.Common.False;
starter._appsettingsstate.data_ptt_keyup = anywheresoftware.b4a.keywords.Common.False;
starter._appsettingsstate.currentChannel.ptt_key_state = mod_core_consts._ptt_event_key_none;
starter._appsettingsstate.currentChannel.ptt_keydown_ack = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Ends the data call: stops sending, drops the data call request and leaves the channel closed, so
 * svc_service opens the next call on the current channel. The transport (a GSM call is ended by
 * kill_call_gsm) is left as it is.
 */
public static String  _disconnect() throws Exception{
mod_functions._writelog(processBA,"svc_data::disconnect, channel="+BA.NumberToString(starter._appsettingsstate.currentChannel.channel_id));
_stopsendingaudio();
starter._appsettingsstate.make_data_call.valid = anywheresoftware.b4a.keywords.Common.False;
starter._appsettingsstate.make_data_call.call_made = anywheresoftware.b4a.keywords.Common.False;
starter._appsettingsstate.currentChannel.call_state = mod_core_consts._cs_closed;
return "";
}
public static String  _pingtimer_tick() throws Exception{
// Sending ends on a key-up: svc_intents and main set no key method (and data_ptt_keyup during a
// call); svc_service sets data_ptt_keyup when the PTT bridge dies.
if (starter._appsettingsstate.data_ptt_keyup || starter._appsettingsstate.currentChannel.ptt_key_method==mod_core_consts._ptt_event_key_method_none) { 
_stopsendingaudio();
 };
return "";
}
@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
}
