/*
 * Runs as a background Android service that sets up the process-wide runtime object (processBA)
 * and turns Android lifecycle callbacks into named events, which are handled by the static subs
 * further down. The first creation in a process builds processBA, calls the main module's
 * initializeProcessGlobals by reflection, loads the sub table and raises service_create. Each
 * start command raises service_start, which runs app start-up, opens the thread policy and
 * registers a phone-state listener for signal strength. The static fields are process state shared
 * by all subs: _phonelistener holds the listener whose signalLevel _getsignallevel reads, and
 * _telephonymanager is the manager it is registered with.
 */
package com.jalnevan.pushtotalk;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import anywheresoftware.b4a.BA;

public class starter extends android.app.Service {
	/**
	 * Turns any broadcast it receives into a start of this service. When the received intent is
	 * not null, it is attached under "b4a_internal_intent" so the start handling can recover it.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (starter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, starter.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, true, BA.class);
		}

	}
	/**
	 * Set to the running instance in onCreate. The static subs reach module references and
	 * _service through it, so they depend on onCreate having run first.
	 */
	static starter mostCurrent;
	/**
	 * Built once per process and then shared. Because of the null check in onCreate, a service
	 * that is created again reuses it instead of building a new one.
	 */
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process initializes globals and loads subs. Later creations
        // keep processBA but still get a fresh ServiceHelper and raise service_create.
        if (processBA == null) {
		processBA = new BA(this, null, null, "com.jalnevan.pushtotalk", "com.jalnevan.pushtotalk.starter");
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "SHELL", false);
		}
            try {
                // If this reflective call fails, the error is rethrown unchecked, so the process
                // stops at creation instead of running without its globals.
                Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main");
                c.getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
		// Fills htSubs, which handleStart looks up later. This must run before any event is
		// raised, or every lookup would find nothing.
		processBA.loadHtSubs(this.getClass());
        anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.pushtotalk.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.runWaitForLayouts();    
    }
	@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the helper returns true, it takes over the Runnable itself. Otherwise the start is
    	// queued as a wait-for-layout task, which raises service_create before handleStart and
    	// then clears the wait.
    	if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky, so after the system kills the service it is not recreated unless a new start
		// intent arrives.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
          super.onTaskRemoved(rootIntent);
          processBA.raiseEvent(null, "service_taskremoved");
          
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// _service_start declares one IntentWrapper parameter, so the parameter count is 1. That
    	// takes the first branch: the intent is wrapped by handleStartIntent and passed along. If
    	// no service_start sub were registered, nothing would be raised.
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
        // No event is raised here, so _service_destroy and its listener removal are not reached
        // from this callback.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not offered; clients can only start the service.
		return null;
	}
public static anywheresoftware.b4j.object.JavaObject _androidcontext = null;
/**
 * silent_restart reads its IsInitialized flag to decide whether full start-up is still needed.
 */
public static com.jalnevan.pushtotalk.main._tsettings _appsettingsstate = null;
public static anywheresoftware.b4j.object.JavaObject _phonelistener = null;
public static com.jalnevan.pushtotalk.sslfixissue _sslfixissue = null;
public static anywheresoftware.b4j.object.JavaObject _telephonymanager = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils  _dateutils = null;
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
 * Reached through initializeProcessGlobals during the first onCreate. It puts fresh wrapper
 * objects into the five statics before any other sub touches them.
 */
public static String  _process_globals() throws Exception{
_sslfixissue = new com.jalnevan.pushtotalk.sslfixissue();
_androidcontext = new anywheresoftware.b4j.object.JavaObject();
_phonelistener = new anywheresoftware.b4j.object.JavaObject();
_telephonymanager = new anywheresoftware.b4j.object.JavaObject();
_appsettingsstate = new com.jalnevan.pushtotalk.main._tsettings();
return "";
}
/**
 * Returns true for every error; the exception and stack trace are not used here.
 */
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * The body is empty, so the issuefixed flag is dropped.
 */
public static void  _complete(boolean _issuefixed) throws Exception{
}
public static String _do_location_event() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"Starter::do_location_event");
return "";
}
public static String _do_status_event() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"Starter::do_status_event");
mostCurrent._mod_functions._send_status_event(processBA);
return "";
}
/**
 * Reads signalLevel from the listener object by field name. It stays 0 until the first
 * onSignalStrengthsChanged callback; after that it holds SignalStrength.getLevel, which ranges
 * from 0 to 4. _set_listener must have created the listener first.
 */
public static int  _getsignallevel() throws Exception{
return (int) (BA.ObjectToNumber(_phonelistener.GetField("signalLevel")));
}
/**
 * Passes a null parent. The sub runs synchronously up to its WaitFor and then returns, so callers
 * do not wait for the provider result.
 */
public static void  _gms_security2() throws Exception{
ResumableSub_gms_security2 rsub = new ResumableSub_gms_security2(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_gms_security2 extends BA.ResumableSub {
public ResumableSub_gms_security2(com.jalnevan.pushtotalk.starter parent) {
this.parent = parent;
}
com.jalnevan.pushtotalk.starter parent;
/**
 * Receives the flag carried by the SslIssueFixed event once the sub resumes.
 */
boolean _fixed = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // State 0 sets up the provider and suspends; WaitFor resumes with state 1 and result[0]
    // holding the boolean passed with the SslIssueFixed event; state -1 ends the sub.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
// install the security provider, then wait for SslIssueFixed
this.state = -1;
_sslfixissue._initialize(processBA,starter.getObject());
_sslfixissue._installsecurityprovider();
anywheresoftware.b4a.keywords.Common.WaitFor("sslissuefixed", processBA, this, null);
this.state = 1;
return;
case 1:
this.state = -1;
// The cast assumes the event delivers a Boolean in the first slot; any other type would throw
// here.
_fixed = (Boolean) result[0];
mostCurrent._mod_functions._writelog(processBA,"SslIssueFixed = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_fixed)));
break;

            }
        }
    }
}
/**
 * The check only needs SDK_INT above 9, which holds on, for example, API 30. Then a Builder is
 * created, permitAll changes that same builder, build produces the policy and setThreadPolicy
 * applies it. StrictMode thread policies cover only the calling thread.
 */
public static String  _permitnetworkonmainthread() throws Exception{
anywheresoftware.b4j.object.JavaObject _bs = null;
anywheresoftware.b4j.object.JavaObject _sdkint = null;
anywheresoftware.b4j.object.JavaObject _policy = null;
_bs = new anywheresoftware.b4j.object.JavaObject();
_sdkint = new anywheresoftware.b4j.object.JavaObject();
_sdkint.InitializeStatic("android.os.Build.VERSION");
// relax StrictMode so network calls are allowed on the main thread
if (BA.ObjectToNumber(_sdkint.GetField("SDK_INT"))>9) { 
_policy = new anywheresoftware.b4j.object.JavaObject();
_policy.InitializeNewInstance("android.os.StrictMode.ThreadPolicy.Builder",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_policy.RunMethodJO("permitAll",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_policy = _policy.RunMethodJO("build",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_bs.InitializeStatic("android.os.StrictMode");
_bs.RunMethod("setThreadPolicy",new Object[]{(Object)(_policy.getObject())});
 };
return "";
}
public static String  _remove_listener() throws Exception{
try {
// 0 = PhoneStateListener.LISTEN_NONE
_telephonymanager.RunMethod("listen",new Object[]{_phonelistener.getObject(),0});
 } 
       catch (Exception e) {
			// The exception is logged and swallowed, so _set_listener carries on registering a new
			// listener even if unregistering fails.
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"starter::Service_Destroy, error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
public static String  _service_create() throws Exception{
_sslfixissue._initialize(processBA,starter.getObject());
// The resumable sub returns at its WaitFor, so service_create finishes before the SSL result
// arrives.
_gms_security2();
return "";
}
public static String  _service_destroy() throws Exception{
_remove_listener();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// The order matters: start-up runs first, then the thread policy is opened, then the listener is
// registered. Every start replaces the listener.
mostCurrent._service.StopAutomaticForeground();
mostCurrent._mod_functions._start_up(processBA,"Starter:Activity_Create");
_permitnetworkonmainthread();
_set_listener();
return "";
}
public static String  _service_taskremoved() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"Starter::Service_TaskRemoved()");
// A restart is scheduled only while svc_service is running. For example, if Now is 10,000 ms, the
// watchdog is scheduled for 13,000 ms, with the wake flag set to true. If svc_service is paused,
// the only action is a log line.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._svc_service.getObject()))) { 
mostCurrent._mod_functions._writelog(processBA,"Starter::Restarting APP ");
// restart through the watchdog service in 3 seconds
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,mostCurrent._svc_watchdog.getObject(),(long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()+3000),anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._mod_functions._writelog(processBA,"Starter::APP is Inactive");
 };
return "";
}
public static String  _set_listener() throws Exception{
// A listener of an earlier start is removed before it is replaced, or it would go on listening.
if (_phonelistener.IsInitialized()) { 
_remove_listener();
 };
_androidcontext.InitializeContext(processBA);
// "phone" is the TELEPHONY_SERVICE name. The system service is wrapped in a new JavaObject so
// RunMethod can call listen on it.
_telephonymanager = (anywheresoftware.b4j.object.JavaObject) (_telephonymanager.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _androidcontext.RunMethod("getSystemService",new Object[]{(Object)("phone")})));
// Creates the nested listener declared below through its no-argument constructor.
_phonelistener.InitializeNewInstance(anywheresoftware.b4a.keywords.Common.Application.getPackageName()+".starter.MyPhoneStateListener",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
// 256 = PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
_telephonymanager.RunMethod("listen",new Object[]{_phonelistener.getObject(),256});
return "";
}
/**
 * There are three cases. If the settings state is not initialized, full start-up runs. Otherwise,
 * if svc_service is paused, svc_data is stopped when it is running and svc_service is started. If
 * svc_service is already running, nothing happens beyond the log line.
 */
public static String  _silent_restart() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"Starter::silent_restart()");
if (anywheresoftware.b4a.keywords.Common.Not(_appsettingsstate.IsInitialized)) { 
mostCurrent._mod_functions._start_up(processBA,"Starter");
 }else if(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._svc_service.getObject())) { 
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._svc_data.getObject()))) { 
anywheresoftware.b4a.keywords.Common.StopService(processBA,mostCurrent._svc_data.getObject());
 };
mostCurrent._mod_functions._writelog(processBA,"Starter::starting svc_service");
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._svc_service.getObject());
 };
return "";
}
/**
 * Telephony calls this on each signal change. Only the latest level is kept, overwriting the
 * previous one, and _getsignallevel reads it from outside.
 */
public static class MyPhoneStateListener extends PhoneStateListener{
    public int signalLevel = 0 ;
    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
           signalLevel = signalStrength.getLevel();

    }
}
}
