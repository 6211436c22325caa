/*
 * Runs a one-shot Android service that downloads an update descriptor, compares its version with
 * the installed one, tells the user the result, and then stops itself. The nested receiver and the
 * lifecycle methods turn Android's create, start and destroy callbacks into named events on the
 * shared processBA, which dispatches them to _service_create, _service_start and _service_destroy.
 * _service_start drives a resumable state machine that waits for the HTTP job and parses the
 * tab-separated reply into the starter's app settings. It then shows a toast, posts a notification
 * or opens the new-app activity. When the download fails, it records a retry time and a retry
 * counter in the same settings object.
 */
package com.jalnevan.pushtotalk;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

public class svc_app_update extends Service {
	/**
	 * Starts this service from a broadcast; when there is an incoming intent, it is attached under
	 * the "b4a_internal_intent" extra so it can later be unwrapped into the IntentWrapper given to
	 * service_start.
	 */
	public static class svc_app_update_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (svc_app_update) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, svc_app_update.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the event subs below reach other modules through
     * it, so it must be set before any event is raised.
     */
    static svc_app_update mostCurrent;
	/**
	 * Process-wide runtime shared by every instance; it is built once, on the first onCreate in
	 * the process, and reused by later instances.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return svc_app_update.class;
	}

	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process runs this block: it initializes process globals
        // through reflection on the main class, then loads the event sub table that handleStart
        // looks up. A failure in the reflective call aborts creation with a RuntimeException.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.jalnevan.pushtotalk", "com.jalnevan.pushtotalk.svc_app_update");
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
        // Registered before any event is raised, so that the handlers run against this live
        // instance.
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.pushtotalk.svc_app_update", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the starter helper allows it, service_create is raised at once; otherwise
        // onStartCommand defers both create and start until layout is ready.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_app_update) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }

		@Override
	public void onStart(Intent intent, int startId) {
		// Legacy start callback, routed through the same path as onStartCommand; flags and startId
		// are passed as zero.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	// If the helper accepts the start, handleStart runs through the Runnable. Otherwise a
    	// waiter raises service_create and then the start, so create always comes before start.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_app_update) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means Android does not restart the service after killing it, which
		// suits a single check that stops itself at the end.
		return android.app.Service.START_NOT_STICKY;
    }
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (svc_app_update) Start **");
    	// Event subs are found by lowercase name in htSubs; if no service_start sub exists, the
    	// start is ignored silently.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The intent is wrapped only when the sub declares a parameter; _service_start here
    		// takes one, so it receives the IntentWrapper.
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
        BA.LogInfo("** Service (svc_app_update) Destroy **");
		// service_destroy is raised while mostCurrent is still set, because _service_destroy logs
		// through mostCurrent; clearing it first would leave the handler without its instance.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Identifier that Notify uses for the update notification; posting again with the same id replaces
 * the earlier notification.
 */
public static int _notificationid;
/**
 * Holds the request URL, which is also written into the start log line; it is filled in
 * _process_globals.
 */
public static String _updateurl = "";
public static anywheresoftware.b4a.objects.NotificationWrapper _notification;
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
 * Called once per process, through initializeProcessGlobals, during the first onCreate.
 */
public static String  _process_globals() throws Exception{
_notification = new anywheresoftware.b4a.objects.NotificationWrapper();
svc_app_update._notificationid = (int) (51050);
svc_app_update._updateurl = main.decodeBytesToString(new byte[]{}, 700751);
svc_app_update._updateurl = main.decodeBytesToString(new byte[]{}, 564927);
return "";
}
public static String  _service_create() throws Exception{
svc_app_update.mostCurrent._mod_functions._writelog(processBA,"svc_app_update::Service_Create");
return "";
}
public static String  _service_destroy() throws Exception{
svc_app_update.mostCurrent._mod_functions._writelog(processBA,"svc_app_update::Service_Destroy");
return "";
}
public static void  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// The parent is passed as null. Every member the resumable sub reaches through parent
// (mostCurrent, _updateurl, getObject, _createhttpjob, _notificationid) is static, so Java
// resolves each one without dereferencing the null.
ResumableSub_Service_Start rsub = new ResumableSub_Service_Start(null,_startingintent);
rsub.resume(processBA, null);
}
/**
 * State machine: each case sets the next state and breaks back into the loop. catchState names the
 * case that handles an exception thrown while it is active, and a return suspends the machine
 * until WaitFor resumes it with a result.
 */
public static class ResumableSub_Service_Start extends BA.ResumableSub {
public ResumableSub_Service_Start(com.jalnevan.pushtotalk.svc_app_update parent,anywheresoftware.b4a.objects.IntentWrapper _startingintent) {
this.parent = parent;
this._startingintent = _startingintent;
}
com.jalnevan.pushtotalk.svc_app_update parent;
anywheresoftware.b4a.objects.IntentWrapper _startingintent;
com.jalnevan.pushtotalk.httpjob _job = null;
String[] _app = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {

        switch (state) {
            case -1:
                return;

            case 0:
this.state = 1;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_app_update::Service_Start, "+Common.SmartStringFormatter("",(Object)(parent._updateurl)));
if (true) break;

case 1:
this.state = 42;
// Opens the outer try: any exception from here until state 41 is reached is handled by state 41,
// which logs the error and then stops the service.
this.catchState = 41;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 41;
// continues in state 43 once the job raises JobDone
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, parent._createhttpjob(parent.getObject(),parent._updateurl));
this.state = 43;
return;
case 43:
this.state = 4;
_job = (com.jalnevan.pushtotalk.httpjob) result[0];
if (true) break;

case 4:
this.state = 39;
// Success goes to parsing and notifying; failure goes to the retry bookkeeping at state 32. Both
// paths meet at state 39, which releases the job.
if (_job._success) { 
this.state = 6;
}else {
this.state = 32;
}if (true) break;

case 6:
this.state = 7;
// A successful download resets the retry counter, so the next run of failures starts counting from
// zero.
parent.mostCurrent._starter._appsettingsstate.checkNewAppRetryCount  = (int) (0);
if (true) break;

case 7:
this.state = 30;
// Inner try around parsing: a reply with fewer than four fields fails on the index reads and lands
// in state 29, which logs the error and still reaches the job release.
this.catchState = 29;
this.state = 9;
if (true) break;

case 9:
this.state = 10;
this.catchState = 29;
// response is tab separated: version, new app message, up to date message, download link
_app = anywheresoftware.b4a.keywords.Common.Regex.Split(BA.ObjectToString(Common.Chr(9)),_job._getstring());
parent.mostCurrent._starter._appsettingsstate.newApp.appLink  = _app[(int) (3)];
parent.mostCurrent._starter._appsettingsstate.newApp.appNew  = _app[(int) (1)];
parent.mostCurrent._starter._appsettingsstate.newApp.appOK  = _app[(int) (2)];
parent.mostCurrent._starter._appsettingsstate.newApp.version  = _app[(int) (0)];
if (true) break;

case 10:
this.state = 15;
// The flags set here are consumed and cleared in the two blocks that follow, so each run acts on
// exactly one of the two outcomes.
if (_is_newer_version(parent.mostCurrent._starter._appsettingsstate.newApp.version ,parent.mostCurrent._starter._appsettingsstate.version )) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
parent.mostCurrent._starter._appsettingsstate.newApp.newAPP  = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 14:
this.state = 15;
parent.mostCurrent._starter._appsettingsstate.newApp.nonewAPP  = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 15:
this.state = 18;
if (parent.mostCurrent._starter._appsettingsstate.newApp.nonewAPP ) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
// Clearing nonewAPP and checkforupdateShowNow makes the up-to-date toast show only once; the long
// toast text is the third field of the reply.
parent.mostCurrent._starter._appsettingsstate.newApp.nonewAPP  = anywheresoftware.b4a.keywords.Common.False;
parent.mostCurrent._starter._appsettingsstate.checkforupdateShowNow  = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(parent.mostCurrent._starter._appsettingsstate.newApp.appOK ),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 18:
this.state = 27;
if (parent.mostCurrent._starter._appsettingsstate.newApp.newAPP ) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
parent.mostCurrent._starter._appsettingsstate.newApp.newAPP  = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 21:
this.state = 26;
// The notification is posted only when nobody asked to see the result now and atlasHome_enabled is
// off; in every other case the new-app activity opens directly and the ShowNow request is
// consumed.
if (anywheresoftware.b4a.keywords.Common.Not(parent.mostCurrent._starter._appsettingsstate.checkforupdateShowNow ) && anywheresoftware.b4a.keywords.Common.Not(parent.mostCurrent._starter._appsettingsstate.atlasHome_enabled )) { 
this.state = 23;
}else {
this.state = 25;
}if (true) break;

case 23:
this.state = 26;
// The notification uses an asset icon, plays sound and vibrates, and tapping it opens the
// newappavailable activity.
svc_app_update._notification  = _createnotification("New Atlas PTT Available","Click for download options","ic_file_download_white_24dp",(java.lang.Object)(parent.mostCurrent._newappavailable.getObject()),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
svc_app_update._notification .Notify(parent._notificationid);
 if (true) break;

case 25:
this.state = 26;
parent.mostCurrent._starter._appsettingsstate.checkforupdateShowNow  = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(parent.mostCurrent._newappavailable.getObject()));
 if (true) break;

case 26:
this.state = 27;
 if (true) break;

case 27:
this.state = 30;
 if (true) break;

case 29:
this.state = 30;
this.catchState = 41;
// LastException holds the exception stored by the catch block at the end of resume before it
// jumped to this state.
parent.mostCurrent._mod_functions._writelog(processBA,"svc_app_update::Service_Start,Job Failed, error  "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 if (true) break;

case 30:
this.state = 39;
this.catchState = 41;
 if (true) break;

case 32:
this.state = 33;
// retry in 30 seconds
parent.mostCurrent._starter._appsettingsstate.checkNewApp  = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+30000;
// Each failed download adds one, and the next branch compares the updated count with 6.
parent.mostCurrent._starter._appsettingsstate.checkNewAppRetryCount  = (int) (parent.mostCurrent._starter._appsettingsstate.checkNewAppRetryCount +1);
 if (true) break;

case 33:
this.state = 38;
// Worked count: after the fifth failure the count is 5, which is below 6, so a retry is logged.
// The sixth failure makes it 6, which takes the give-up branch.
if (parent.mostCurrent._starter._appsettingsstate.checkNewAppRetryCount <6) { 
this.state = 35;
}else {
this.state = 37;
}if (true) break;

case 35:
this.state = 38;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_app_update::Job Failed "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._updateurl)));
parent.mostCurrent._mod_functions._writelog(processBA,"svc_app_update::Job Retry "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.mostCurrent._starter._appsettingsstate.checkNewAppRetryCount ))+"");
parent.mostCurrent._mod_functions._writelog(processBA,"svc_app_update::Job Retry @ "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.DateTime.Time(parent.mostCurrent._starter._appsettingsstate.checkNewApp ))));
 if (true) break;

case 37:
this.state = 38;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_app_update::Job Failed after 5 attempt's");
// next check tomorrow at 10:00
parent.mostCurrent._starter._appsettingsstate.checkNewApp  = anywheresoftware.b4a.keywords.Common.DateTime.Add(parent.mostCurrent._dateutils._setdateandtime(processBA,anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (10),(int) (0),(int) (0)),(int) (0),(int) (0),(int) (1));
parent.mostCurrent._mod_functions._writelog(processBA,"svc_app_update::Reset check new app check @ "+anywheresoftware.b4a.keywords.Common.DateTime.Date(parent.mostCurrent._starter._appsettingsstate.checkNewApp )+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(parent.mostCurrent._starter._appsettingsstate.checkNewApp ));
// The counter is reset so that the next scheduled check starts a new series of up to six attempts.
parent.mostCurrent._starter._appsettingsstate.checkNewAppRetryCount  = (int) (0);
 if (true) break;

case 38:
this.state = 39;
 if (true) break;

case 39:
this.state = 42;
// Releases the job once, after both the success and the failure branches have finished with it.
_job._release();
 if (true) break;

case 41:
this.state = 42;
this.catchState = 0;
parent.mostCurrent._mod_functions._writelog(processBA,"svc_app_update::Service_Start,error "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 if (true) break;

case 42:
this.state = -1;
this.catchState = 0;
// Terminal state: the HTTP helper service is stopped and then this service, so each check runs
// once per start.
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(parent.mostCurrent._httputils2service.getObject()));
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_app_update.getObject());
if (true) break;

            }
        }
        catch (Exception e) {
		// Exceptions with no active handler are rethrown to the caller of resume; otherwise the
		// machine jumps to the handler state and records the exception for LastException.
		if (catchState == 0)
				throw e;
			else {
				state = catchState;
				processBA.setLastException(e);
			}
		}
}
    }
}
/**
 * Left empty; the WaitFor in the resumable sub receives the job that this event delivers.
 */
public static void  _jobdone(com.jalnevan.pushtotalk.httpjob _job) throws Exception{
}
// Compares the dot-separated parts in turn, a longer run of digits being the larger number: "1.10" is newer than "1.9".
public static boolean  _is_newer_version(String _remote,String _installed) throws Exception{
// The split is on a literal dot. Missing parts count as empty strings, so a remote "1.2.0" is
// newer than an installed "1.2": "0" is longer than "". Equal versions return false.
String[] _r = anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",_remote);
String[] _l = anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",_installed);
for (int _i = 0; _i < Math.max(_r.length,_l.length); _i++) {
String _a = _i < _r.length ? _r[_i] : "";
String _b = _i < _l.length ? _l[_i] : "";
int _c = _a.length() != _b.length() ? _a.length() - _b.length() : _a.compareTo(_b);
if (_c != 0) return _c > 0;
}
return false;
}
/**
 * Configures an nb6 instance with the package name, the application label, a 24dip icon loaded
 * from assets as name plus ".png", auto-cancel on and ongoing off, and the caller's sound and
 * vibration choices. It then builds the notification that opens _pagetoopen.
 */
public static anywheresoftware.b4a.objects.NotificationWrapper  _createnotification(String _atitle,String _atext,String _fileiconname,Object _pagetoopen,boolean _allowsound,boolean _allowvibration) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _nw = null;
com.jalnevan.pushtotalk.nb6 _nb = null;
_nb = new com.jalnevan.pushtotalk.nb6();
_nb._initialize(processBA,anywheresoftware.b4a.keywords.Common.Application.getPackageName(),anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"");
_nb._seticon(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_fileiconname+".png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.True));
_nb._setautocancel(anywheresoftware.b4a.keywords.Common.True);
_nb._setongoingevent(anywheresoftware.b4a.keywords.Common.False);
_nb._setalerts(_allowsound,anywheresoftware.b4a.keywords.Common.False,_allowvibration);
_nw = _nb._build(_atitle,_atext,anywheresoftware.b4a.keywords.Common.Application.getPackageName(),_pagetoopen);
return _nw;
}
/**
 * Errors while initializing or starting the download are logged and do not propagate; the job is
 * still returned, so the caller's WaitFor gets the same object in every case.
 */
public static com.jalnevan.pushtotalk.httpjob  _createhttpjob(Object _parent,String _url) throws Exception{
com.jalnevan.pushtotalk.httpjob _httpjob = null;
_httpjob = new com.jalnevan.pushtotalk.httpjob();
try {
// The empty job name and the parent module decide where the jobdone event is raised, which must
// match the WaitFor in the resumable sub.
_httpjob._initialize(processBA,"",_parent);
_httpjob._download(_url);
 } 
       catch (Exception e12) {
			processBA.setLastException(e12);
mostCurrent._mod_functions._writelog(processBA,"svc_app_update::Download, error "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 }
return _httpjob;
}
}
