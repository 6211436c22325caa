/*
 * Android service that runs httpjob downloads. _submitjob builds one shared OkHttpClient on first
 * use and enqueues a GET. Both the failure callback and the response callback pass through
 * _finish, which posts httpjob._complete to the main-thread handler. The lifecycle code follows
 * B4A's pattern: onCreate builds the process BA once, and onStartCommand routes each start through
 * the starter helper. handleStart then raises service_start, with or without an intent wrapper
 * depending on the sub's signature.
 */
package com.jalnevan.pushtotalk;

import anywheresoftware.b4a.BA;

/**
 * HTTP service of httpjob: holds the OkHttp client and runs the jobs.
 */
public class httputils2service extends  android.app.Service {
	/**
	 * Restarts this service when a broadcast arrives, passing the received intent along as the
	 * b4a_internal_intent extra.
	 */
	public static class httputils2service_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (httputils2service) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, httputils2service.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
        }

    }
    static httputils2service mostCurrent;
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
    public static Class<?> getObject() {
		return httputils2service.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is static and built once per process; a later service instance reuses it and
        // only gets a new ServiceHelper.
        if (processBA == null) {
			processBA = new BA(this, null, null, "com.jalnevan.pushtotalk", "com.jalnevan.pushtotalk.httputils2service");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Runs main.initializeProcessGlobals by reflection, so the module globals exist
                // even when this service starts before any activity; that method returns at once
                // if it has already run.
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
			processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.pushtotalk.httputils2service", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised here only when the starter helper allows it; otherwise it is
        // raised later from the queued runnable in onStartCommand.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
				processBA.setActivityPaused(false);
                BA.LogInfo("*** Service (httputils2service) Create ***");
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
    	// If the starter service has already run, handleStart runs now; otherwise service_create
    	// and the start are queued until the layout wait ends.
    	if(anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
                }}))
			;
		else {
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (httputils2service) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
				}});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: if the system kills the service, it does not restart it without a new
		// start request.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (httputils2service) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// service_start may be declared with an intent parameter or with none; the
    		// IntentWrapper is built only when the sub takes one.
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
        BA.LogInfo("** Service (httputils2service) Destroy **");
    	processBA.raiseEvent(null, "service_destroy");
        // processBA outlives the service; only its service reference and mostCurrent are cleared.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The one HTTP client of the process, made on the first job.
 */
public static okhttp3.OkHttpClient _hc = null;
/**
 * Sends the job's GET on OkHttp's own threads; the outcome is handed back to the job on the main
 * thread (body on a 2xx reply, success false otherwise).
 */
public static String  _submitjob(final httpjob _job,String _link) throws Exception{
// Built on first use and kept in the static field, so every later job shares the same client.
if (_hc == null) _hc = new okhttp3.OkHttpClient();
// enqueue returns at once; OkHttp runs the callbacks on its own threads, not on the main thread.
_hc.newCall(new okhttp3.Request.Builder().url(_link).build()).enqueue(new okhttp3.Callback() {
	public void onFailure(okhttp3.Call _call, java.io.IOException _e) {
		BA.LogInfo("httputils2service: "+_job._jobname+" failed: "+_e);
		// A network failure completes the job with success false and an empty body.
		_finish(_job,false,"");
	}
	public void onResponse(okhttp3.Call _call, okhttp3.Response _r) throws java.io.IOException {
		// try-with-resources closes the response after the body is read; a non-2xx reply still
		// hands over its body, but with success false.
		try (okhttp3.Response _resp = _r) {
			_finish(_job,_resp.isSuccessful(),_resp.body().string());
		}
	}
});
return "";
}
private static void  _finish(final httpjob _job,final boolean _ok,final String _body) {
// Posting to BA.handler() moves completion onto the main thread, where _complete raises jobdone.
BA.handler().post(new Runnable() {
	public void run() {
		try {
			_job._complete(_ok,_body);
		} catch (Exception e) {
			// A failure inside _complete is rethrown unchecked on the main thread.
			throw new RuntimeException(e);
		}
	}
});
}
@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
}
