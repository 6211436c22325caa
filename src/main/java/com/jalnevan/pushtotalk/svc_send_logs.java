/*
 * Runs an Android service that copies the internal ptt.log to a per-upload file name, uploads that
 * copy over FTP, reports the outcome in the app log and a toast, and then stops itself. The
 * Android callbacks pass work to one process-wide BA object, which raises service_create,
 * service_start and service_destroy into the static subs below. service_start launches the
 * resumable upload sub, whose resume method is a state machine: it suspends while waiting for
 * ftp_uploadcompleted and later re-enters at the saved state. The static mostCurrent and processBA
 * fields are shared by the callbacks and the sub, so the sub relies on onCreate having run.
 */
package com.jalnevan.pushtotalk;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class svc_send_logs extends Service {

	/**
	 * Wraps any incoming broadcast as the b4a_internal_intent extra of an explicit intent for this
	 * service and starts the service with it, so a broadcast to this receiver becomes a service
	 * start.
	 */
	public static class svc_send_logs_BR extends BroadcastReceiver { 

		@Override 
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (svc_send_logs) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, svc_send_logs.class); 
			if (intent != null) 
				in.putExtra("b4a_internal_intent", intent); 
			ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
        }

	}
    /**
     * Set in onCreate and cleared in onDestroy; the upload sub reaches __c, _starter and
     * _mod_functions through it, so it is null before creation and after destruction.
     */
    static svc_send_logs mostCurrent;
	/**
	 * Created on the first onCreate in the process and kept for later service instances; events,
	 * the sub table and the last exception all go through it.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return svc_send_logs.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
		// Runs only once per process. It calls the main class's initializeProcessGlobals by
		// reflection and then loads this class's subs into the event table; any reflection failure
		// is rethrown unchecked and aborts creation.
		if (processBA == null) {
			processBA = new BA(this, null, null, "com.jalnevan.pushtotalk", "com.jalnevan.pushtotalk.svc_send_logs");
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
			processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.pushtotalk.svc_send_logs", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
		// When the starter helper returns false, service_create is not raised here; the
		// wait-for-layout runnable in onStartCommand raises it later, just before handling the
		// start.
		if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
				
		} else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_send_logs) Create ***");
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
    	// A true result means the helper took the start through the given runnable; otherwise the
    	// queued runnable raises service_create and then handleStart, keeping create before start.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_send_logs) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky, so the system does not recreate the service with a null intent after killing
		// it.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (svc_send_logs) Start **");
        // If no service_start sub is in the table, nothing is raised; if it takes a parameter, the
        // start intent is first converted into an IntentWrapper.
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
        BA.LogInfo("** Service (svc_send_logs) Destroy **");
		// The event is raised before the service reference and mostCurrent are cleared, so the sub
		// can still use them.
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
public svc_serial _svc_serial = null;
public svc_service _svc_service = null;
public svc_spectralink _svc_spectralink = null;
public svc_status_event _svc_status_event = null;
public svc_watchdog _svc_watchdog = null;
public httputils2service _httputils2service = null;
public zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
public zz_isac_g729b_notes _zz_isac_g729b_notes = null;
public zz_isac_g729b_util _zz_isac_g729b_util = null;
public xuiviewsutils _xuiviewsutils = null;
public static String  _process_globals() throws Exception{
	return "";
}
public static String  _service_create() throws Exception{
	return "";
}
public static String  _service_destroy() throws Exception{
	return "";
}
public static void  _send_logs_ftp() throws Exception{
// The parent is null, but the sub only uses parent.mostCurrent and parent.getObject(), both
// static, so no instance is needed. The call runs until the FTP wait suspends it and then returns.
ResumableSub_send_logs_ftp rsub = new ResumableSub_send_logs_ftp(null);
rsub.resume(processBA, null);
}
// Copies the log file, uploads it over FTP and waits for ftp_UploadCompleted before cleaning up.
public static class ResumableSub_send_logs_ftp extends BA.ResumableSub {
public ResumableSub_send_logs_ftp(svc_send_logs parent) {
this.parent = parent;
}
svc_send_logs parent;
/**
 * Locals live in fields because resume returns at the wait and is called again later.
 */
String _lfile = "";
String _devfolder = "";
anywheresoftware.b4a.net.FTPWrapper _ftp = null;
anywheresoftware.b4a.net.FTPWrapper.CustomTrustManager _ssltrustmanager = null;
Object _senderfilter = null;
String _serverpath = "";
boolean _success = false;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    // Each pass runs the case for state, sets the next state and breaks back to the loop. A return
    // leaves the sub suspended (state 19) or finished (-1).
    while (true) {
      try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_lfile = "";
_devfolder = "";
// Builds the upload name from the channel host, a date string and the IMEI. For example, host
// srv:8080 and IMEI 123 give aPTT_srv:8080_<date>_123.log, which the colon replacement below turns
// into aPTT_srv.8080_<date>_123.log.
_lfile = "aPTT_"+parent.mostCurrent.__c.SmartStringFormatter("",(Object)(parent.mostCurrent._starter._appsettingsstate.currentChannel.host))+"_"+parent.mostCurrent.__c.SmartStringFormatter("",(Object)(parent.mostCurrent._mod_functions._make_date_string(processBA)))+"_"+parent.mostCurrent.__c.SmartStringFormatter("",(Object)(parent.mostCurrent._starter._appsettingsstate.imei))+".log";
// Slashes, colons and spaces are replaced so the name is a single file name both locally and in
// the server path.
_lfile = _lfile.replace("/",".");
_lfile = _lfile.replace(":",".");
_lfile = _lfile.replace(" ","_");
if (true) break;

case 1:
//try
this.state = 18;
// catchState 17 covers every step from the copy to the cleanup, so an exception anywhere jumps to
// case 17. State 18 is the common exit.
this.catchState = 17;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 17;
// A copy is uploaded rather than ptt.log itself, so the original stays in place if the upload
// fails. It is deleted only on success, in case 9.
parent.mostCurrent.__c.File.Copy(parent.mostCurrent.__c.File.getDirInternal(),"ptt.log",parent.mostCurrent.__c.File.getDirInternal(),_lfile);
_devfolder = parent.mostCurrent.__c.File.getDirInternal();
_ftp = new anywheresoftware.b4a.net.FTPWrapper();
_ssltrustmanager = new anywheresoftware.b4a.net.FTPWrapper.CustomTrustManager();
_ftp.Initialize(processBA,"ftp","ftp.example",(int) (21),"YOUR_FTP_USER","YOUR_FTP_PASSWORD");
_ftp.setPassiveMode(parent.mostCurrent.__c.True);
_ftp.setUseSSL(parent.mostCurrent.__c.False);
_ftp.setUseSSLExplicit(parent.mostCurrent.__c.True);
// Uploads to the server root under the same name; the returned object identifies this transfer, so
// the wait matches only its completion event.
_senderfilter = _ftp.UploadFile(processBA,_devfolder,_lfile,anywheresoftware.b4a.keywords.Common.True,("/"+_lfile));
// Suspends until ftp_uploadcompleted is raised with _senderfilter as sender. Resumption enters state 19
// with result[0] as the server path and result[1] as the success flag.
parent.mostCurrent.__c.WaitFor("ftp_uploadcompleted", processBA, this, _senderfilter);
// Set before returning so the next resume reads the event's result.
this.state = 19;
return;
case 19:
this.state = 4;
_serverpath = (String) result[0];
_success = (Boolean) result[1];
;
if (true) break;

case 4:
//if
this.state = 15;
if (_success==parent.mostCurrent.__c.True) { 
this.state = 6;
}else {
this.state = 14;
}if (true) break;

case 6:
this.state = 7;
parent.mostCurrent._mod_functions._writelog(processBA,parent.mostCurrent.__c.SmartStringFormatter("",(Object)(_devfolder))+" "+parent.mostCurrent.__c.SmartStringFormatter("",(Object)(_lfile))+" file was uploaded successfully");
parent.mostCurrent.__c.ToastMessageShow(BA.ObjectToCharSequence("File was uploaded successfully"),parent.mostCurrent.__c.False);
if (true) break;

case 7:
//try
this.state = 12;
// An inner catchState of 11 swallows a failed delete of ptt.log. Case 11 restores 17 and flows
// into case 12, which writes the log header in either case.
this.catchState = 11;
this.state = 9;
if (true) break;

case 9:
this.state = 12;
this.catchState = 11;
parent.mostCurrent.__c.File.Delete(parent.mostCurrent.__c.File.getDirInternal(),"ptt.log");
 if (true) break;

case 11:
this.state = 12;
this.catchState = 17;
 if (true) break;

case 12:
this.state = 15;
this.catchState = 17;
parent.mostCurrent._mod_functions._write_log_header(processBA);
 if (true) break;

case 14:
this.state = 15;
parent.mostCurrent._mod_functions._writelog(processBA,parent.mostCurrent.__c.SmartStringFormatter("",(Object)(_devfolder))+" "+parent.mostCurrent.__c.SmartStringFormatter("",(Object)(_lfile))+" - Error uploading file");
parent.mostCurrent.__c.ToastMessageShow(BA.ObjectToCharSequence("Error uploading file"),parent.mostCurrent.__c.False);
 if (true) break;

case 15:
this.state = 18;
// Reached after both success and failure. It closes the connection and removes the temporary copy;
// ptt.log itself is kept unless the upload succeeded.
_ftp.Close();
parent.mostCurrent.__c.File.Delete(_devfolder,_lfile);
 if (true) break;

// Exception path: logs, then closes the connection when one was made and removes the copy, as state 15 does.
case 17:
this.state = 18;
this.catchState = 0;
parent.mostCurrent._mod_functions._writelog(processBA,"send_logs::Error - "+parent.mostCurrent.__c.SmartStringFormatter("",(Object)(parent.mostCurrent.__c.LastException(processBA).getMessage()))+" ");
// _ftp is still null when the exception came before its construction, for example from File.Copy.
if (_ftp != null) _ftp.Close();
parent.mostCurrent.__c.File.Delete(parent.mostCurrent.__c.File.getDirInternal(),_lfile);
 if (true) break;

case 18:
// Every path ends here. State -1 makes the next loop pass return, and the service stops itself.
this.state = -1;
this.catchState = 0;
parent.mostCurrent.__c.StopService(processBA,parent.getObject());
if (true) break;

            }
      } catch (Exception e) {
        // catchState 0 means no handler is active, so the exception propagates; otherwise
        // execution jumps to the handler state with the exception recorded for LastException.
        if (this.catchState == 0)
            throw e;
        this.state = this.catchState;
        processBA.setLastException(e);
      }
    }
    }
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// The upload only runs until its wait, so StopAutomaticForeground is called while the transfer is
// still in progress.
_send_logs_ftp();
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static void  _ftp_uploadcompleted(String _serverpath,boolean _success) throws Exception{
}
}
