/*
 * Runs the app's long-lived foreground service: it builds the process-wide BA runtime once, shows
 * a persistent status notification, and drives the rest of the app from two repeating timers. The
 * one-second hook timer refreshes the notification, restarts or reopens the main activity, keeps
 * the serial and data services running, loads channel listeners, schedules location and status
 * reports, and starts registration once a data route exists. The five-second helper timer keeps a
 * watchdog service scheduled and triggers the daily new-app check. Almost all state lives in the
 * starter module's shared settings object, which these static methods read and change in place.
 * Every static method reaches other modules through mostCurrent, so each one needs the service to
 * have been created and not yet destroyed.
 */
package com.jalnevan.pushtotalk;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class svc_service extends android.app.Service {
	/**
	 * Receiver that turns a broadcast into a start of this service. If the broadcast intent is not
	 * null, it travels as the "b4a_internal_intent" extra so the service's start event can get it
	 * back.
	 */
	public static class svc_service_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (svc_service) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, svc_service.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
    /**
     * The running service instance, set in onCreate and cleared in onDestroy. The static event
     * methods below reach every other module through it.
     */
    static svc_service mostCurrent;
	/**
	 * Process-wide runtime, built by the first onCreate and kept for the life of the process.
	 * Later creations of the service reuse it, so the process globals are initialised only once.
	 */
	public static BA processBA;

	/**
	 * Returns the service class, which other modules pass to StartService, IsPaused and
	 * CallSubDelayed to refer to this service.
	 */
	public static Class<?> getObject() {
		return svc_service.class;
	}

	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // The first creation in the process initialises the main module's process globals through
        // reflection and then maps event names to methods. If the reflective call fails, a
        // RuntimeException stops the creation. handleStart later looks "service_start" up in that
        // event-name map.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.jalnevan.pushtotalk", "com.jalnevan.pushtotalk.svc_service");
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
        // A fresh ServiceHelper is made on every creation, including when processBA already
        // exists, so _service always belongs to the current instance.
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.pushtotalk.svc_service", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
		// service_create is raised here only when the starter helper allows it. Otherwise
		// onStartCommand raises it later from the wait-for-layout runnable, just before the first
		// start.
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_service) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		
	@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Sends the legacy start callback through the same path as onStartCommand; the flags and
		// id are passed as zero.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the starter helper does not run handleStart itself, a runnable is queued to run once
    	// layout is ready. That runnable unpauses the runtime, raises service_create, and then
    	// runs the start handler. The runnable removes its own wait flag so any later waiting can
    	// go on.
    	if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                handleStart(intent);
            }}))
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				@Override
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_service) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means the system will not recreate the service with a null intent after
		// killing it. The watchdog that tmrServiceHelper_tick schedules is what brings it back.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Raises service_start only if the module declares it. If the handler takes a parameter, it
     * receives the wrapped start intent; otherwise it is called without arguments.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_service) Start **");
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
	
	/**
	 * Raises service_destroy before detaching the service from processBA and clearing mostCurrent.
	 * The destroy handler therefore still reaches other modules through mostCurrent.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (svc_service) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

    /**
     * Binding is not supported; clients interact only through starts and broadcasts.
     */
    @Override
    public IBinder onBind(android.content.Intent intent) {
        return null;
    }

 
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Notification passed to StartForeground in _service_start; it is kept apart from _notification,
 * which every show_notify call replaces.
 */
public static anywheresoftware.b4a.objects.NotificationWrapper _foregroundnotification = null;
public com.jalnevan.pushtotalk.main _main = null;
public static anywheresoftware.b4a.phone.Phone.PhoneId _phoneid = null;
public static int _channelport = 0;
/**
 * Non-zero asks the next hook tick to rebuild the notification from the current call state; the
 * tick resets it to 0 before doing so.
 */
public static int _notifypending = 0;
private anywheresoftware.b4a.objects.ServiceHelper _service = null;
/**
 * Set elsewhere to have the next hook tick launch the main activity once.
 */
public static boolean _startmainpending = false;
public static com.jalnevan.pushtotalk.camera2torch _cameratorch = null;
public static anywheresoftware.b4a.objects.Timer _hooktimer = null;
public static anywheresoftware.b4a.objects.Timer _helpertimer = null;
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _wakestate = null;
public static anywheresoftware.b4a.phone.PhoneEvents _phoneevents = null;
public b4a.example.dateutils _dateutils = null;
public com.jalnevan.pushtotalk.bluetoothdevices _bluetoothdevices = null;
public com.jalnevan.pushtotalk.br_receiver _br_receiver = null;
public com.jalnevan.pushtotalk.deviceinformation _deviceinformation = null;
/**
 * Set to 1966 in _process_globals. Every status notification uses this id, so each Notify replaces
 * the previous one and cancelling it in _service_destroy removes the foreground notice.
 */
public static int _notifyid = 0;
public static anywheresoftware.b4a.objects.NotificationWrapper _notification = null;
public com.jalnevan.pushtotalk.downloadservice _downloadservice = null;
public static com.airlinemates.mlwifi.MLwifi _wifi = null;
public com.jalnevan.pushtotalk.httputils2service _httputils2service = null;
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
public com.jalnevan.pushtotalk.svc_spectralink _svc_spectralink = null;
public com.jalnevan.pushtotalk.svc_status_event _svc_status_event = null;
public com.jalnevan.pushtotalk.svc_watchdog _svc_watchdog = null;
public com.jalnevan.pushtotalk.zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
public com.jalnevan.pushtotalk.zz_isac_g729b_notes _zz_isac_g729b_notes = null;
public com.jalnevan.pushtotalk.zz_isac_g729b_util _zz_isac_g729b_util = null;
public com.jalnevan.pushtotalk.xuiviewsutils _xuiviewsutils = null;
/**
 * Zero means the data route can be checked on this tick. Non-zero is the time after which the next
 * check may run.
 */
public static long _registrationtimeout = 0L;
/**
 * Makes the "no data route" log line and update_call_session flag happen once per outage instead
 * of on every tick.
 */
public static boolean _networkwaiting = false;
/**
 * Listener objects keyed by channel id, filled from the ptt_channel_listen table and by
 * _listenchannel_add.
 */
public static anywheresoftware.b4a.objects.collections.Map _channellisteners = null;
/**
 * Cleared in _service_create and whenever registration is started, so the next hook tick that
 * passes the core-update checks reloads the listeners from the database.
 */
public static boolean _channellistenersloaded = false;
/**
 * Time at which the watchdog service is scheduled to run; 0 until the helper timer first schedules
 * it.
 */
public static long _watchdogat = 0L;
public static int _watchdogminutes = 0;
/**
 * Does nothing when the package name contains ".ptt.mdm". The first call sets checkNewApp to now
 * and marks the update prompt to show, so the block below fires on the same call. After that, a
 * due check sets checkforupdate and moves checkNewApp forward.
 */
public static String  _check_for_newapp() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.Application.getPackageName().contains(".ptt.mdm"))) { 
if (mostCurrent._starter._appsettingsstate.checkNewApp==0) { 
mostCurrent._starter._appsettingsstate.checkNewApp = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
mostCurrent._starter._appsettingsstate.checkforupdateShowNow = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._mod_functions._writelog(processBA,"svc_service::tmrServiceHelper_tick, Initialised check new app @ "+anywheresoftware.b4a.keywords.Common.DateTime.Date(mostCurrent._starter._appsettingsstate.checkNewApp)+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(mostCurrent._starter._appsettingsstate.checkNewApp));
 };
// A checkNewApp of 0 never passes this test. It can only be 0 if it was just initialised above,
// and that sets it to now.
if (mostCurrent._starter._appsettingsstate.checkNewApp>0 && mostCurrent._starter._appsettingsstate.checkNewApp<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
mostCurrent._starter._appsettingsstate.checkforupdate = anywheresoftware.b4a.keywords.Common.True;
 // next check: tomorrow at 10:00
mostCurrent._starter._appsettingsstate.checkNewApp = anywheresoftware.b4a.keywords.Common.DateTime.Add(mostCurrent._dateutils._setdateandtime(processBA,anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),10,0,0),0,0,1);
mostCurrent._mod_functions._writelog(processBA,"svc_service::tmrServiceHelper_tick, Reset check new app @ "+anywheresoftware.b4a.keywords.Common.DateTime.Date(mostCurrent._starter._appsettingsstate.checkNewApp)+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(mostCurrent._starter._appsettingsstate.checkNewApp));
 };
// The update service starts only after permissions are done and once the socket host no longer
// contains the marker text. Clearing checkforupdate first means one start per due check. Both
// branches start svc_app_update; the early return only skips the second StartService call.
if (mostCurrent._starter._appsettingsstate.checkforupdate==anywheresoftware.b4a.keywords.Common.True && mostCurrent._starter._appsettingsstate.permissions_done==anywheresoftware.b4a.keywords.Common.True) { 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._socket.host.contains("NAME.NAME"))) { 
mostCurrent._starter._appsettingsstate.checkforupdate = anywheresoftware.b4a.keywords.Common.False;
if (mostCurrent._starter._appsettingsstate.atlasHome_enabled==anywheresoftware.b4a.keywords.Common.True && mostCurrent._starter._appsettingsstate.atlasHome_checkforupdate==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._svc_app_update.getObject());
if (true) return "";
 };
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._svc_app_update.getObject());
 };
 };
 };
return "";
}
/**
 * Builds a low-importance notification through nb6. The icon comes from the assets file
 * "<icon>.png", scaled to 24×24 dip. noClear makes it an ongoing event, it auto-cancels when
 * tapped, and refresh and screenOn are passed into setAlerts. Tapping it opens intentLaunch.
 */
public static anywheresoftware.b4a.objects.NotificationWrapper  _createnotification(String _title,String _message,String _icon,Object _intentlaunch,boolean _noclear,boolean _refresh,boolean _screenon) throws Exception{
com.jalnevan.pushtotalk.nb6 _nb = null;
_nb = new com.jalnevan.pushtotalk.nb6();
_nb._initialize(processBA,anywheresoftware.b4a.keywords.Common.Application.getPackageName(),anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"LOW");
_nb._seticon(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_icon+".png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.True));
_nb._setongoingevent(_noclear);
_nb._setautocancel(anywheresoftware.b4a.keywords.Common.True);
_nb._setalerts(_refresh,anywheresoftware.b4a.keywords.Common.False,_screenon);
return _nb._build(_title,_message,anywheresoftware.b4a.keywords.Common.Application.getPackageName(),_intentlaunch);
}
/**
 * Starts or ends a data call for the current channel. It returns without changing anything until
 * core_updated_1 is set. If svc_data is paused, it starts svc_data and leaves the pending flags
 * set, so a later tick retries.
 */
public static String  _datacallhandler() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appsettingsstate.core_updated_1)) { 
if (true) return "";};
if (mostCurrent._starter._appsettingsstate.core_updated_1==anywheresoftware.b4a.keywords.Common.True) { 
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._svc_data.getObject())) { 
mostCurrent._mod_functions._writelog(processBA,"svc_service::DATACallHandler, DATA Service not running");
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._svc_data.getObject());
if (true) return "";
 };
// With no registration the pending flags also stay set, so the hook timer calls this again on the
// next tick.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appsettingsstate.IsRegistered)) { 
mostCurrent._mod_functions._writelog(processBA,"svc_service::DATACallHandler, No Data Connection Available");
if (true) return "";
 };
// Both pending flags are cleared before acting, so this call handles one PTT-down or pending-call
// request.
mostCurrent._starter._appsettingsstate.data_pending_pttdown = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._appsettingsstate.call_pending_data = anywheresoftware.b4a.keywords.Common.False;
// A closed channel becomes a data call. The main activity is told to open the call if it is
// running, the transport defaults to data, any earlier socket failure is cleared, and
// make_data_call is marked valid for the data service to act on.
if (mostCurrent._starter._appsettingsstate.currentChannel.call_state==mostCurrent._mod_core_consts._cs_closed) { 
if (mostCurrent._starter._appsettingsstate.main_running==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"pnlPTTopencall_Click");};
if (mostCurrent._starter._appsettingsstate.currentChannel.call_transport_method==mostCurrent._mod_core_consts._ctm_none) { 
mostCurrent._starter._appsettingsstate.currentChannel.call_transport_method = mostCurrent._mod_core_consts._ctm_data;
 };
if (mostCurrent._starter._appsettingsstate.currentChannel.sckFailure==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._mod_functions._writelog(processBA,"svc_service::DATACallHandler, Socketed Had failed, now recovered");
mostCurrent._starter._appsettingsstate.currentChannel.sckFailure = anywheresoftware.b4a.keywords.Common.False;
 };
mostCurrent._starter._appsettingsstate.make_data_call.valid = anywheresoftware.b4a.keywords.Common.True;
 };
// An active call is instead ended by a delayed "disconnect" call to svc_data, which runs after
// this event finishes.
if (mostCurrent._starter._appsettingsstate.currentChannel.call_state==mostCurrent._mod_core_consts._cs_active) { 
mostCurrent._mod_functions._writelog(processBA,"svc_service::DATACallHandler, Disconnect Current Call");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._svc_data.getObject(),"disconnect");
 };
 };
return "";
}
/**
 * Stores a user-selected, non-automatic listen row for the channel, then creates a listener for it
 * if the map has none. An id already in the map only gets the extra row. Errors are logged and not
 * rethrown.
 */
public static String  _listenchannel_add(int _channel_id) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.Map _map2 = null;
anywheresoftware.b4a.objects.collections.List _listmap = null;
com.jalnevan.pushtotalk.cls_channel_listen _channel = null;
_m = new anywheresoftware.b4a.objects.collections.Map();
_map2 = new anywheresoftware.b4a.objects.collections.Map();
_listmap = new anywheresoftware.b4a.objects.collections.List();
try { _listmap.Initialize();
_m.Initialize();
_map2.Initialize();
_m.Put((Object)("channel_id"),(Object)(_channel_id));
_m.Put((Object)("auto_listen"),(Object)(0));
_m.Put((Object)("user_selected"),(Object)(1));
_listmap.Add((Object)(_m.getObject()));
mostCurrent._mod_dbutils._insertrows(processBA,mostCurrent._main._database,"ptt_channel_listen",_listmap);
if (anywheresoftware.b4a.keywords.Common.Not(_channellisteners.ContainsKey((Object)(_channel_id)))) { 
_channel = new com.jalnevan.pushtotalk.cls_channel_listen();
// The listener is put into the map before it is initialised. It is marked pendingConnect, so
// connecting is left to the listener's own logic.
_channellisteners.Put((Object)(_channel_id),(Object)(_channel));
_channel._initialize(processBA,_channel_id);
_channel._pendingconnect = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._mod_functions._writelog(processBA,"svc_service::listenChannel_add::channel="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_channel_id)));
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_service::listenChannel_add:: - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 }
;
return "";
}
/**
 * Clears pendingConnect and disconnects the listener but leaves its map entry in place. Callers
 * that need the entry gone, such as _load_channel_listeners, remove it themselves. An unknown id
 * is only logged.
 */
public static String  _listenchannel_remove(int _channel_id) throws Exception{
com.jalnevan.pushtotalk.cls_channel_listen _channel = null;
try { if (_channellisteners.ContainsKey((Object)(_channel_id))) { 
mostCurrent._mod_functions._writelog(processBA,"svc_service::listenChannel_remove::channel="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_channel_id)));
_channel = (com.jalnevan.pushtotalk.cls_channel_listen)(_channellisteners.Get((Object)(_channel_id)));
_channel._pendingconnect = anywheresoftware.b4a.keywords.Common.False;
_channel._disconnect();
 }else {
mostCurrent._mod_functions._writelog(processBA,"svc_service::listenChannel_remove::channel="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_channel_id))+" not found");
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_service::listenChannel_remove:: - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 }
;
return "";
}
/**
 * Walks the map from the last index down to 0. For each channel it disconnects the listener and
 * deletes only that channel's auto_listen=1 rows. User-selected rows from _listenchannel_add stay
 * in the table. An uninitialised map is initialised first so the size read works; an empty map
 * skips the loop.
 */
public static String  _listenchannel_remove_all() throws Exception{
int _i = 0;
int _channel_id = 0;
if (anywheresoftware.b4a.keywords.Common.Not(_channellisteners.IsInitialized())) { 
_channellisteners.Initialize();};
try { {
final int step = -1;
final int limit = (int) (0);
// With step -1 and limit 0 the loop runs from size-1 down to 0. For example, three listeners give
// indexes 2, 1 and 0.
for (_i = (int) (_channellisteners.getSize()-1) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit) ; _i = ((int)(0 + _i + step)) ) {
_channel_id = 0;
_channel_id = (int)(BA.ObjectToNumber(_channellisteners.GetKeyAt(_i)));
mostCurrent._mod_functions._writelog(processBA,"svc_service::listenChannel_remove_all::channel="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_channel_id)));
_listenchannel_remove(_channel_id);
mostCurrent._main._database.ExecNonQuery("DELETE FROM ptt_channel_listen WHERE channel_id = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_channel_id))+" AND auto_listen=1");
 }
};
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_service::listenChannel_remove_all:: - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 }
;
return "";
}
/**
 * Re-initialising the map replaces its contents with a fresh empty map, so the listeners rebuilt
 * here come only from listen rows whose channel also appears in ptt_users_channels. Because of the
 * join, one channel id can come back on several rows.
 */
public static String  _load_channel_listeners() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
com.jalnevan.pushtotalk.cls_channel_listen _channel = null;
int _channel_id = 0;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
mostCurrent._mod_functions._writelog(processBA,"svc_service::load_channel_listeners");
try { _channellisteners.Initialize();
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(_rs,mostCurrent._main._database.ExecQuery("\n\t\t\t\t\t\t\t\t\tSELECT DISTINCT * FROM ptt_channel_listen \n\t\t\t\t\t\t\t\t\tINNER JOIN ptt_users_channels ON ptt_channel_listen.channel_id=ptt_users_channels.channel_id\n\t\t\t\t\t\t\t\t"));
while (_rs.NextRow()) {
_channel = new com.jalnevan.pushtotalk.cls_channel_listen();
_channel_id = 0;
_channel_id = _rs.GetInt("channel_id");
// A repeat of an id already loaded disconnects and drops the earlier listener, so the last row for
// each channel wins and the map holds one listener per id.
if (_channellisteners.ContainsKey((Object)(_channel_id))) { 
_listenchannel_remove(_channel_id);
_channellisteners.Remove((Object)(_channel_id));};
if (anywheresoftware.b4a.keywords.Common.Not(_channellisteners.ContainsKey((Object)(_channel_id)))) { 
_channellisteners.Put((Object)(_channel_id),(Object)(_channel));
mostCurrent._mod_functions._writelog(processBA,"svc_service::load_channel_listeners::channel="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_channel_id)));
_channel._initialize(processBA,_channel_id);
_channel._pendingconnect = anywheresoftware.b4a.keywords.Common.True;
 };
 }
;
_rs.Close();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_service::load_channel_listeners:: - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 }
;
return "";
}
/**
 * Raised by PhoneEvents under the "PE" prefix. When the screen turns off while the main activity
 * is marked running, it marks it not running and asks it to minimise after this event returns.
 */
public static String  _pe_screenoff(anywheresoftware.b4a.objects.IntentWrapper _data) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_service::PE_ScreenOff, "+_data.getAction());
if (mostCurrent._starter._appsettingsstate.main_running==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._starter._appsettingsstate.main_running = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._main.getObject()),"Activity_Minimize");
 };
return "";
}
/**
 * Screen on resets svc_data's retry counter and last call time, so the data service's retry state
 * starts from zero.
 */
public static String  _pe_screenon(anywheresoftware.b4a.objects.IntentWrapper _data) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_service::PE_ScreenOn, "+_data.getAction());
mostCurrent._svc_data._callretries = (int) (0);
mostCurrent._svc_data._lastcalltime = (long) (0);
return "";
}
/**
 * Sets the module's process-level state, reached once per process through main's
 * initializeProcessGlobals. Objects made here are only constructed; _service_create initialises
 * the timers, phone events, notification and torch.
 */
public static String  _process_globals() throws Exception{
_notifypending = (int) (0);
_startmainpending = anywheresoftware.b4a.keywords.Common.False;
_hooktimer = new anywheresoftware.b4a.objects.Timer();
_helpertimer = new anywheresoftware.b4a.objects.Timer();
_wakestate = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_phoneevents = new anywheresoftware.b4a.phone.PhoneEvents();
_phoneid = new anywheresoftware.b4a.phone.Phone.PhoneId();
_notifyid = (int) (1966);
_notification = new anywheresoftware.b4a.objects.NotificationWrapper();
_wifi = new com.airlinemates.mlwifi.MLwifi();
_foregroundnotification = new anywheresoftware.b4a.objects.NotificationWrapper();
_channelport = (int) (51050);
_cameratorch = new com.jalnevan.pushtotalk.camera2torch();
_registrationtimeout = 0L;
_networkwaiting = false;
_channellisteners = new anywheresoftware.b4a.objects.collections.Map();
_channellistenersloaded = false;
_watchdogat = 0L;
// Watchdog spacing in minutes: 15 × 60000 = 900000 ms ahead of now.
_watchdogminutes = (int) (15);
return "";
}
/**
 * Turns on the partial wake lock that _service_destroy releases. It registers phone events under
 * the "PE" prefix, which routes screen events to _pe_screenoff and _pe_screenon. It also starts
 * the two timers, whose names route ticks to _tmrservicehook_tick every 1000 ms and
 * _tmrservicehelper_tick every 5000 ms.
 */
public static String  _service_create() throws Exception{
mostCurrent._service.AutomaticForegroundMode = 1;
_wakestate.PartialLock(processBA);
_notification.Initialize();
_cameratorch._initialize(processBA);
mostCurrent._mod_functions._writelog(processBA,"svc_service::Service_Create");
mostCurrent._starter._appsettingsstate.currentChannel.Initialize();
mostCurrent._starter._appsettingsstate.currentChannel.listenChannel.Initialize();
_phoneevents.InitializeWithPhoneState(processBA,"PE",_phoneid);
_hooktimer.Initialize(processBA,"tmrServiceHook",(long) (1000));
_hooktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_helpertimer.Initialize(processBA,"tmrServiceHelper",(long) (5000));
_helpertimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// Zero report times make both reports due on the first eligible hook tick.
mostCurrent._starter._appsettingsstate.status_next_report = (long) (0);
mostCurrent._starter._appsettingsstate.flp_next_report = (long) (0);
_channellistenersloaded = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Sends a final status event before stopping. It then cancels the shared notification id, stops
 * the hook timer and automatic foreground mode, and releases the wake lock taken in
 * _service_create.
 */
public static String  _service_destroy() throws Exception{
mostCurrent._starter._do_status_event();
_notification.Cancel(_notifyid);
_hooktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._service.StopAutomaticForeground();
_wakestate.ReleasePartialLock();
mostCurrent._mod_functions._writelog(processBA,"svc_service::Service_Destroy");
return "";
}
/**
 * Puts the service in the foreground with an "Offline" notification straight away, before any
 * channel state is known. It records the text, icon and id shown in the shared notify state, which
 * the show_notify methods keep in step.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
_notification = _createnotification("Atlas PTT","Offline","icon_offline",(Object)(mostCurrent._main.getObject()),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._service.StartForeground(_notifyid,(android.app.Notification)(_notification.getObject()));
mostCurrent._starter._appsettingsstate.notify.message = "Offline";
mostCurrent._starter._appsettingsstate.notify.icon = "icon_offline";
mostCurrent._starter._appsettingsstate.notify.id = _notifyid;
mostCurrent._mod_functions._writelog(processBA,"svc_service::Service_Start");
// Guards against a start arriving before the current channel was initialised, so the hook tick can
// read its call state.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appsettingsstate.currentChannel.IsInitialized)) { 
mostCurrent._starter._appsettingsstate.currentChannel.Initialize();
mostCurrent._starter._appsettingsstate.currentChannel.listenChannel.Initialize();
 };
 // the hook timer refreshes the notification on its next tick
_notifypending = (int) (1);
// Extra device services start only when the stored manufacturer string matches one of the two
// exact values; the broadcast-receiver service always starts.
if (mostCurrent._starter._appsettingsstate.device_manufacturer.equals("Spectralink")) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._svc_spectralink.getObject());
 };
if (mostCurrent._starter._appsettingsstate.device_manufacturer.equals("Hytera")) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._svc_hytera.getObject());
 };
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._br_receiver.getObject());
return "";
}
/**
 * Rebuilds the status notification and also makes it the automatic foreground notification, so the
 * helper keeps showing it. Notify replaces the previous notification because the id is shared.
 */
public static String  _show_notify_offline() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_service::show_notify_offline");
_notification = _createnotification("Atlas PTT","Offline","icon_offline",(Object)(mostCurrent._main.getObject()),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._service.AutomaticForegroundNotification = (android.app.Notification)(_notification.getObject());
_notification.Notify(_notifyid);
mostCurrent._starter._appsettingsstate.notify.message = "Offline";
mostCurrent._starter._appsettingsstate.notify.icon = "icon_offline";
mostCurrent._starter._appsettingsstate.notify.id = _notifyid;
return "";
}
/**
 * Same as the offline version, but the text carries the current channel name. The stored message
 * reads "On Channel <name>", which differs from the shown text "Channel: <name>".
 */
public static String  _show_notify_online() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_service::show_notify_online");
_notification = _createnotification("Atlas PTT","Channel: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appsettingsstate.currentChannel.channel_name)),"icon_online",(Object)(mostCurrent._main.getObject()),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._service.AutomaticForegroundNotification = (android.app.Notification)(_notification.getObject());
_notification.Notify(_notifyid);
mostCurrent._starter._appsettingsstate.notify.message = "On Channel "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appsettingsstate.currentChannel.channel_name));
mostCurrent._starter._appsettingsstate.notify.icon = "icon_online";
mostCurrent._starter._appsettingsstate.notify.id = _notifyid;
return "";
}
/**
 * Shows the snooze end time, formatted as date then time, but records the notify state as
 * "Offline".
 */
public static String  _show_notify_sleeping() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_service::show_notify_sleeping");
_notification = _createnotification("Atlas PTT","Sleeping until "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("date",(Object)(mostCurrent._starter._appsettingsstate.snooze))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("time",(Object)(mostCurrent._starter._appsettingsstate.snooze)),"icon_offline",(Object)(mostCurrent._main.getObject()),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._service.AutomaticForegroundNotification = (android.app.Notification)(_notification.getObject());
_notification.Notify(_notifyid);
mostCurrent._starter._appsettingsstate.notify.message = "Offline";
mostCurrent._starter._appsettingsstate.notify.icon = "icon_offline";
mostCurrent._starter._appsettingsstate.notify.id = _notifyid;
return "";
}
/**
 * Runs every 5 seconds. The first tick schedules svc_watchdog 15 minutes ahead, and later ticks
 * push it another 15 minutes out once it is under a minute away. While ticks keep arriving, the
 * watchdog keeps moving and does not run.
 */
public static String  _tmrservicehelper_tick() throws Exception{
if (_watchdogat==0) { 
_watchdogat = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(_watchdogminutes*60000L));
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,mostCurrent._svc_watchdog.getObject(),_watchdogat,anywheresoftware.b4a.keywords.Common.True);
 }else {
 // reschedule the watchdog when it is less than a minute away
if ((_watchdogat-anywheresoftware.b4a.keywords.Common.DateTime.getNow())<(1000*60)) { 
_watchdogat = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(_watchdogminutes*60000L));
// The scheduled start is cancelled before the new one is set, so only one watchdog time is
// pending.
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,mostCurrent._svc_watchdog.getObject());
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,mostCurrent._svc_watchdog.getObject(),_watchdogat,anywheresoftware.b4a.keywords.Common.True);
 };
 };
// The new-app check is skipped for packages containing "ptt.mdm" or when home_installed is set.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.Application.getPackageName().contains("ptt.mdm"))) { 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appsettingsstate.home_installed)) { 
_check_for_newapp();};
 };
return "";
}
/**
 * Runs every second and handles, in order: main launch, notification refresh, restarts, and
 * service and report upkeep once both core updates are set; otherwise registration. Several
 * branches return early, so steps further down run only when those earlier returns are not taken.
 */
public static String  _tmrservicehook_tick() throws Exception{
com.jalnevan.pushtotalk.cls_audio _caudio = null;
if (_startmainpending==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._mod_functions._writelog(processBA,"svc_service::starting main, startMain = "+BA.ObjectToString(_startmainpending));
_startmainpending = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._main.getObject());
 };
// Chooses the notification from the call state: active or speaking-other shows online, closed or
// offline shows offline, and snoozing shows sleeping. The checks are separate ifs, so a state
// matching more than one group would notify twice, and the last one stays.
if (_notifypending!=0) { 
_notifypending = (int) (0);
if (mostCurrent._starter._appsettingsstate.currentChannel.call_state!=mostCurrent._mod_core_consts._cs_active) { 
if (mostCurrent._starter._appsettingsstate.currentChannel.call_state==mostCurrent._mod_core_consts._cs_speakingother) { 
_show_notify_online();
 };
 }else {
_show_notify_online();
 };
if (mostCurrent._starter._appsettingsstate.currentChannel.call_state!=mostCurrent._mod_core_consts._cs_closed) { 
if (mostCurrent._starter._appsettingsstate.currentChannel.call_state==mostCurrent._mod_core_consts._cs_offline) { 
_show_notify_offline();
 };
 }else {
_show_notify_offline();
 };
if (mostCurrent._starter._appsettingsstate.currentChannel.call_state==mostCurrent._mod_core_consts._cs_snoozing) { 
_show_notify_sleeping();
 };
 };
// A restart request with main running stops this timer and asks main to exit. Without main
// running, it just launches main. Both cases end the tick here, and restart_me is not cleared in
// this method.
if (mostCurrent._starter._appsettingsstate.restart_me==anywheresoftware.b4a.keywords.Common.True && mostCurrent._starter._appsettingsstate.main_running==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._mod_functions._writelog(processBA,"svc_service::RESTARTING APPLICATION");
_hooktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._main.getObject(),"app_exit");
if (true) return "";
}else if(mostCurrent._starter._appsettingsstate.restart_me==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._main.getObject());
if (true) return "";
 };
 // once both core updates are done, handle services and calls; otherwise fall through to registration
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appsettingsstate.core_updated_1)==anywheresoftware.b4a.keywords.Common.False && anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appsettingsstate.core_updated_2)==anywheresoftware.b4a.keywords.Common.False) { 
if (mostCurrent._starter._appsettingsstate.core_updated_1==anywheresoftware.b4a.keywords.Common.True && mostCurrent._starter._appsettingsstate.core_updated_2==anywheresoftware.b4a.keywords.Common.True) { 
// An elapsed snooze is ended: the time and index go to 0, the channel goes to closed, and both
// values are saved through mod_settings.
if (mostCurrent._starter._appsettingsstate.snooze>0) { 
if (mostCurrent._starter._appsettingsstate.snooze<anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
mostCurrent._starter._appsettingsstate.snooze = (long) (0);
mostCurrent._starter._appsettingsstate.snooze_index = (int) (0);
mostCurrent._starter._appsettingsstate.currentChannel.call_state = mostCurrent._mod_core_consts._cs_closed;
mostCurrent._mod_settings._put_snooze(processBA);
mostCurrent._mod_settings._put_snooze_index(processBA);
 };
 };
// A paused svc_serial is started once a PTT device MAC is stored, and a running one is stopped
// while none is.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._svc_serial.getObject())==anywheresoftware.b4a.keywords.Common.True && mostCurrent._starter._appsettingsstate.ptt_device.mac.length()>0) { 
mostCurrent._mod_functions._writelog(processBA,"svc_service::Starting SVC_SERIAL");
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._svc_serial.getObject());
 }else if(mostCurrent._starter._appsettingsstate.ptt_device.mac.length()==0 && anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._svc_serial.getObject()))) { 
mostCurrent._mod_functions._writelog(processBA,"svc_service::Stopping SVC_SERIAL, not required, BT device not in use");
anywheresoftware.b4a.keywords.Common.StopService(processBA,mostCurrent._svc_serial.getObject());
 };
// While svc_data is paused, it starts only for an active PTT that is not snoozing and not
// interrupted. Otherwise the tick returns here, skipping listener loading, reports and call
// handling.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._svc_data.getObject())==anywheresoftware.b4a.keywords.Common.True) { 
if (mostCurrent._starter._appsettingsstate.ptt_active!=0 && mostCurrent._starter._appsettingsstate.snooze<=0 && mostCurrent._starter._appsettingsstate.currentChannel.interupted==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._mod_functions._writelog(processBA,"svc_service::Starting SVC_DATA");
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._svc_data.getObject());
 }else {
if (true) return "";
 };
 };
if (_channellistenersloaded==anywheresoftware.b4a.keywords.Common.False) { 
_channellistenersloaded = anywheresoftware.b4a.keywords.Common.True;
_load_channel_listeners();
 };
// A status_freq of 0 disables both reports. The location report runs every (status_freq − 1)
// minutes, with a 30-second minimum. For example, 1 gives 30000 ms and 5 gives 240000 ms, while
// the status report for 5 runs every 300000 ms.
if (mostCurrent._starter._appsettingsstate.status_freq>0) { 
if (mostCurrent._starter._appsettingsstate.flp_next_report<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
if ((mostCurrent._starter._appsettingsstate.status_freq-1)<1) { 
mostCurrent._starter._appsettingsstate.flp_next_report = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(30*1000L);
 }else {
mostCurrent._starter._appsettingsstate.flp_next_report = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+((mostCurrent._starter._appsettingsstate.status_freq-1)*60000L);
 };
mostCurrent._starter._do_location_event();
 };
if (mostCurrent._starter._appsettingsstate.status_next_report<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
mostCurrent._starter._appsettingsstate.status_next_report = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(mostCurrent._starter._appsettingsstate.status_freq*60000L);
mostCurrent._starter._do_status_event();
 };
 };
 };
// A PTT key press while the bridge is not enabled brings up the main activity if it is not
// running.
if (mostCurrent._starter._appsettingsstate.currentChannel.ptt_key_state==mostCurrent._mod_core_consts._ptt_event_key_down) { 
if (mostCurrent._starter._appsettingsstate.ptt_bridge_enabled==anywheresoftware.b4a.keywords.Common.False) { 
if (mostCurrent._starter._appsettingsstate.main_running==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._mod_functions._writelog(processBA,"svc_service::tmrServiceHook_tick, Launch Activity, Main");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._main.getObject());
 };
 };
 };
if (mostCurrent._starter._appsettingsstate.ptt_bridge_enabled==anywheresoftware.b4a.keywords.Common.True && mostCurrent._starter._appsettingsstate.ptt_bridge_alive==anywheresoftware.b4a.keywords.Common.True) { 
// A bridge whose ttl has passed is marked dead. If the key was still down, data_ptt_keyup is set
// so the held transmission is released.
if (mostCurrent._starter._appsettingsstate.ptt_bridge_ttl>0 && mostCurrent._starter._appsettingsstate.ptt_bridge_ttl<anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
mostCurrent._mod_functions._writelog(processBA,"svc_service::tmrServiceHook_tick, PTT Bridge is Dead");
mostCurrent._starter._appsettingsstate.ptt_bridge_alive = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._appsettingsstate.ptt_bridge_ttl = (long) (0);
if (mostCurrent._starter._appsettingsstate.currentChannel.ptt_key_state==mostCurrent._mod_core_consts._ptt_event_key_down) { 
mostCurrent._starter._appsettingsstate.data_ptt_keyup = anywheresoftware.b4a.keywords.Common.True;
 };
 };
 };
// A pending PTT-down clears request_guests and goes straight to the data call handler.
if (mostCurrent._starter._appsettingsstate.data_pending_pttdown==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._mod_functions._writelog(processBA,"svc_service::tmrServiceHook_tick, data_pending_pttdown = "+BA.ObjectToString(mostCurrent._starter._appsettingsstate.data_pending_pttdown));
mostCurrent._starter._appsettingsstate.currentChannel.request_guests = (int) (0);
_datacallhandler();
 };
// A registered closed channel with no pending GSM call gets the data transport. A data transport
// then marks a data call pending, which the next check hands to _datacallhandler on the same tick.
if (mostCurrent._starter._appsettingsstate.currentChannel.call_state==mostCurrent._mod_core_consts._cs_closed && mostCurrent._starter._appsettingsstate.IsRegistered==anywheresoftware.b4a.keywords.Common.True) { 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appsettingsstate.call_pending_gsm)) { 
if (mostCurrent._starter._appsettingsstate.currentChannel.call_transport_method==mostCurrent._mod_core_consts._ctm_none) { 
mostCurrent._starter._appsettingsstate.currentChannel.call_transport_method = mostCurrent._mod_core_consts._ctm_data;
 };
 };
if (mostCurrent._starter._appsettingsstate.currentChannel.call_transport_method==mostCurrent._mod_core_consts._ctm_data) { 
mostCurrent._starter._appsettingsstate.call_pending_data = anywheresoftware.b4a.keywords.Common.True;
 };
 };
if (mostCurrent._starter._appsettingsstate.call_pending_data==anywheresoftware.b4a.keywords.Common.True && mostCurrent._starter._appsettingsstate.IsRegistered==anywheresoftware.b4a.keywords.Common.True) { 
_datacallhandler();
 };
// During an active GSM call, main is relaunched once resume_main_at passes, and the time is
// cleared so it happens once. With no PTT key, the microphone is muted and the speakerphone turned
// on while main runs.
if (mostCurrent._starter._appsettingsstate.currentChannel.call_transport_method==mostCurrent._mod_core_consts._ctm_gsm && mostCurrent._starter._appsettingsstate.make_gsm_call.call_made==anywheresoftware.b4a.keywords.Common.True && mostCurrent._starter._appsettingsstate.currentChannel.call_state==mostCurrent._mod_core_consts._cs_active) { 
if (mostCurrent._starter._appsettingsstate.main_running==anywheresoftware.b4a.keywords.Common.False && mostCurrent._starter._appsettingsstate.make_gsm_call.resume_main_at>0 && mostCurrent._starter._appsettingsstate.make_gsm_call.resume_main_at<anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
mostCurrent._starter._appsettingsstate.make_gsm_call.resume_main_at = (long) (0);
mostCurrent._mod_functions._writelog(processBA,"svc_service::tmrServiceHook_tick, CTM_GSM, Launching MAIN");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._main.getObject());
 };
if (mostCurrent._starter._appsettingsstate.currentChannel.ptt_key_state==mostCurrent._mod_core_consts._ptt_event_key_none) { 
_caudio = new com.jalnevan.pushtotalk.cls_audio();
_caudio._initialize(processBA);
if (mostCurrent._starter._appsettingsstate.main_running==anywheresoftware.b4a.keywords.Common.True) { 
if (anywheresoftware.b4a.keywords.Common.Not(_caudio._ismicrophonemute())) { 
mostCurrent._mod_functions._writelog(processBA,"svc_service::tmrServiceHook_tick, MUTING MIC");
_caudio._mutecallmicrophone(anywheresoftware.b4a.keywords.Common.True);
 };
if (anywheresoftware.b4a.keywords.Common.Not(_caudio._isspeakerphoneon())) { 
mostCurrent._mod_functions._writelog(processBA,"svc_service::tmrServiceHook_tick, OPEN SPEAKER");
_caudio._enablespeakerphoneon(anywheresoftware.b4a.keywords.Common.True);
 };
 };
 };
 };
if (true) return "";
 };
// Registration runs only when ptt_active is exactly 1 and svc_registration is paused. A non-zero
// _registrationtimeout skips the network check until it expires. The expiry resets it to 0, so the
// check runs again on the next tick.
if (mostCurrent._starter._appsettingsstate.ptt_active==1) { 
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._svc_registration.getObject())==anywheresoftware.b4a.keywords.Common.True) { 
if (_registrationtimeout==0) { 
mostCurrent._starter._appsettingsstate.ActiveNetwork = _wifi.ActiveNetworkType();
mostCurrent._starter._appsettingsstate.IsDataRoute = _wifi.isOnline();
if (mostCurrent._starter._appsettingsstate.IsDataRoute==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._starter._appsettingsstate.update_call_session = anywheresoftware.b4a.keywords.Common.True;
_networkwaiting = anywheresoftware.b4a.keywords.Common.False;
// Starting registration clears _channellistenersloaded so listeners reload afterwards. A non-zero
// login_restore_next delays the start until that time, and is then cleared.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._socket.host.contains("NAME.NAME"))) { 
_channellistenersloaded = anywheresoftware.b4a.keywords.Common.False;
if (mostCurrent._starter._appsettingsstate.login_restore_next==0) { 
mostCurrent._mod_functions._writelog(processBA,"svc_service::Starting SVC_REGISTRATION");
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._svc_registration.getObject());
 }else if(mostCurrent._starter._appsettingsstate.login_restore_next<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
mostCurrent._starter._appsettingsstate.login_restore_next = (long) (0);
mostCurrent._mod_functions._writelog(processBA,"svc_service::Starting SVC_REGISTRATION");
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._svc_registration.getObject());
 };
 };
 }else {
 // no data route: wait before checking again
_registrationtimeout = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(10*600));
// 10 × 600 = 6000 ms, so with the one-second tick the route is checked again after about six
// ticks.
if (_networkwaiting==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._mod_functions._writelog(processBA,"svc_service::NO DATA ROUTE AVAILABLE FOR REGISTRATION, waiting for Data Connection Availability ...");
mostCurrent._starter._appsettingsstate.update_call_session = anywheresoftware.b4a.keywords.Common.True;
_networkwaiting = anywheresoftware.b4a.keywords.Common.True;
 };
 };
 }else {
if (_registrationtimeout<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
_registrationtimeout = (long) (0);
_networkwaiting = anywheresoftware.b4a.keywords.Common.False;
 };
 };
 };
 };
return "";
}
/**
 * Turns the camera torch on or off through camera2torch, passing false as the first argument.
 * Failures are logged with the exception message instead of being thrown to the caller.
 */
public static String  _usecameralight(boolean _lighton) throws Exception{
try { _cameratorch._settorchmode(false,_lighton);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_service::useCameraLight:: -error- "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage())));
 }
;
return "";
}
}
