/*
 * Runs a background service that connects over a WebSocket to the configured status host and
 * uploads cached status events one at a time. Starting the service opens the connection, and a
 * READY message from the server starts send_event. Each event is serialized, encrypted with the
 * stored domain name, Base64-encoded and sent with the device IMEI; each server report removes
 * that event by timestamp and sends the next. The service stops when no event is left, when the
 * kill timer fires, on errors, or when the socket closes. All of this state is held in static
 * fields that the handlers share.
 */
package com.jalnevan.pushtotalk;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.object.B4XEncryption;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;

import b4a.example.dateutils;

import java.lang.reflect.Method;

public class svc_status_event extends  Service{
	/**
	 * Manifest receiver that forwards any broadcast to this service by wrapping the received
	 * intent in the extra b4a_internal_intent and starting the service from the receiver context.
	 */
	public static class svc_status_event_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (svc_status_event) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, svc_status_event.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the subs below reach the other modules through it,
     * so they work only while the service exists.
     */
    static svc_status_event mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return svc_status_event.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // processBA is static, so this block runs once per process: later creations of the service
        // reuse the same BA, its loaded subs and its process globals.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.jalnevan.pushtotalk", "com.jalnevan.pushtotalk.svc_status_event");
            if (BA.isShellModeRuntimeCheck(processBA)) {
			    processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Process globals are set up through main by reflection before any sub runs; a
                // failure here is rethrown unchecked and aborts service creation.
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
			processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.pushtotalk.svc_status_event", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns true, service_create is raised here; otherwise onStartCommand queues a
        // runnable that raises it just before the first start is handled.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (svc_status_event) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }

		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The old start callback is routed into onStartCommand with zero flags and id, so both
		// entry points share one path.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
		// When the helper declines to run handleStart now, the runnable below runs later and
		// performs the create event plus the start in that order.
		if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (svc_status_event) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: Android will not recreate the service on its own after the process is
		// killed.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (svc_status_event) Start **");
    	// The start sub is looked up by name; an IntentWrapper is built only when the sub declares
    	// a parameter, as _service_start does.
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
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
		BA.LogInfo("** Service (svc_status_event) Destroy **");
		// service_destroy is raised before mostCurrent is cleared because _service_destroy reads
		// mostCurrent to write its log.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public IBinder onBind(android.content.Intent intent) {
		return null;
	}public Common __c = null;
public static websockethandler _ws = null;
public static String _wsurl = "";
public static Timer _killtimer = null;
public static StringUtils _stringutils = null;
public static cls_status_events _cs = null;
public main _main = null;
/**
 * The event currently in flight; send_event fills it and _ws_serverstatusreport uses its TimeStamp
 * to drop it from the cache.
 */
public static main._pttstat _ps = null;
/**
 * Counts reconnects after closes that happen before a connection is made; reset only in
 * _service_create.
 */
public static int _retrys = 0;
/**
 * Separates a close before the socket connected (retry) from a close after it connected (stop).
 */
public static boolean _connected = false;
public static long _conntime = 0L;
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
public dateutils _dateutils = null;
public httputils2service _httputils2service = null;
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
public svc_spectralink _svc_spectralink = null;
public svc_watchdog _svc_watchdog = null;
public xuiviewsutils _xuiviewsutils = null;
public zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
public zz_isac_g729b_notes _zz_isac_g729b_notes = null;
public zz_isac_g729b_util _zz_isac_g729b_util = null;
/**
 * Resets every static to a fresh instance or zero value.
 */
public static String  _process_globals() throws Exception{
_ws = new websockethandler();
_wsurl = "";
_killtimer = new Timer();
_stringutils = new StringUtils();
_cs = new cls_status_events();
_ps = new main._pttstat();
_retrys = 0;
_connected = false;
_conntime = 0L;
return "";
}
public static String  _service_create() throws Exception{
// Resets retry and connection state, so each new service instance gets its own reconnect attempts.
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::Service_Create");
_retrys = (int) (0);
_conntime = (long) (0);
_connected = anywheresoftware.b4a.keywords.Common.False;
_cs._initialize(processBA);
// stops the service if the exchange with the server takes too long
_killtimer.Initialize(processBA,"tmrKillMe",(long) (15000));
// The socket port is one above the stored status port: with status_port 8000 the URL ends in
// :8001/se_ptt.
_wsurl = "ws://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._starter._appsettingsstate.status_host)+":"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(mostCurrent._starter._appsettingsstate.status_port+1))+"/se_ptt";
return "";
}
public static String  _service_destroy() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::Service_Destroy");
_killtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
try {
// Any exception while logging the network type or connecting is recorded and stops the service
// instead of propagating.
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::Service_Start::ActiveNetworkType="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._svc_service._wifi.ActiveNetworkType())+" │ ActiveNetworkTypeName="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._svc_service._wifi.ActiveNetworkTypeName())+" ");
_get_connection();
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::Service_Start, error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_status_event.getObject());
 };
return "";
}
public static String  _ws_closed(String _reason) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::ws_Closed, Reason="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_reason));
if ((anywheresoftware.b4a.keywords.Common.Not(_connected))) { 
// retry the connection up to 5 times before giving up
if (_retrys<5) { 
// The kill timer is disabled before the delayed reconnect; _get_connection enables it again.
_killtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_retrys = (int) (_retrys+1);
// Called delayed, so the reconnect runs after this close event has returned.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,svc_status_event.getObject(),"get_connection");
 }else {
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::ws_Closed, retrys:"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_retrys)+" of "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",5)+", terminating service");
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_status_event.getObject());
 };
 }else {
// A close after a successful connection is not retried.
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_status_event.getObject());
 };
return "";
}
public static String  _tmrkillme_tick() throws Exception{
// Fires after the 15000 ms interval set in _service_create unless a server report or a close
// disabled the timer first.
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::Kill_Tick::timeout interval = "+BA.NumberToString(_killtimer.getInterval()));
_killtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_status_event.getObject());
return "";
}
public static void  _send_event() throws Exception{
// Each call starts a new state machine; it runs until its first WaitFor and then continues when
// the serializer reports back.
ResumableSub_send_event rsub = new ResumableSub_send_event(null);
rsub.resume(processBA, null);
}
// sends the cached status events one at a time, encrypted, until none is left
public static class ResumableSub_send_event extends BA.ResumableSub {
public ResumableSub_send_event(svc_status_event parent) {
this.parent = parent;
}
svc_status_event parent;
Map _data = null;
B4XSerializator _ser = null;
boolean _success = false;
byte[] _bytes = null;
B4XEncryption _c = null;
byte[] _b = null;
String _ecb64 = "";
String _imei = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks out of the switch; the loop then runs that state
    // until one returns or state becomes -1.
    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// each report exchange gets the whole timeout again
_killtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_data = new Map();
if (true) break;

case 1:
//try
this.state = 18;
// Exceptions from states 3 to 15 are caught below and jump to state 17.
this.catchState = 17;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 17;
_ser = new B4XSerializator();
// An uninitialized result means the cache is empty and leads to state 14.
_ps = _cs._get_cached_event();
if (true) break;

case 4:
//if
this.state = 15;
if (_ps.IsInitialized) { 
this.state = 6;
}else {
this.state = 14;
}if (true) break;

case 6:
this.state = 7;
_ser.ConvertObjectToBytesAsync(processBA,_ps,"ser");
anywheresoftware.b4a.keywords.Common.WaitFor("ser_objecttobytes", processBA, this, _ser);
// Execution resumes in state 19 with result holding the success flag and the serialized bytes.
this.state = 19;
return;
case 19:
this.state = 7;
_success = (Boolean) result[0];
_bytes = (byte[]) result[1];
if (true) break;

case 7:
//if
this.state = 12;
if (_success==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
_c = new B4XEncryption();
_b = new byte[(int) (0)];
// B4XEncryption encrypts with the domain name as its password; the cipher text is then
// Base64-encoded so it fits in the string map.
_b = _c.Encrypt(_bytes,mostCurrent._starter._appsettingsstate.domain_name);
_ecb64 = _stringutils.EncodeBase64(_b);
_imei = mostCurrent._starter._appsettingsstate.imei;
_data.Initialize();
_data.Put((Object)("imei"),(Object)(_imei));
_data.Put((Object)("report"),(Object)(_ecb64));
// After this message the machine finishes; the next event is sent only when _ws_serverstatusreport
// runs for this one.
_ws._sendmessage("Status_Report_AES",_data);
 if (true) break;

case 11:
this.state = 12;
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::ser_ObjectToBytes() FAILEd");
 if (true) break;

case 12:
this.state = 15;
 if (true) break;

case 14:
this.state = 15;
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::send_event() finished");
// Reached once no cached event remains: the socket is closed and the service stops.
_ws._close();
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_status_event.getObject());
 if (true) break;

case 15:
this.state = 18;
 if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::send_event() error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
anywheresoftware.b4a.keywords.Common.StopService(processBA,svc_status_event.getObject());
 if (true) break;

case 18:
this.state = -1;
this.catchState = 0;
if (true) break;
            }
        }
        catch (Exception e) {
            // catchState 0 means no try block is active, so the exception leaves resume; otherwise
            // it is stored for LastException and control moves to the handler state.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
public static String  _ws_connected() throws Exception{
_connected = anywheresoftware.b4a.keywords.Common.True;
// Logs the connect time as now minus _conntime: started at 1000 ms and connected at 1250 ms logs
// 250ms.
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::ws_Connected, Connected to "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_wsurl)+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(DateTime.getNow()-_conntime))+"ms");
return "";
}
public static String  _ws_serverready(List _msg) throws Exception{
// Only the first list item is checked: READY starts sending, OK is only logged, and any other
// value closes the socket.
switch (BA.switchObjectToInt(BA.ObjectToString(_msg.Get((int) (0))),"READY","OK")) {
case 0: {
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::ws_ServerReady, Server is READY");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,svc_status_event.getObject(),"send_event");
 break; }
case 1: {
anywheresoftware.b4a.keywords.Common.LogImpl("39518222","svc_status_event::ws_ServerReady, Hello from Server :)",0);
 break; }
default: {
_ws._close();
 break; }
}
;
return "";
}
public static String  _ws_serverstatusreport(List _msg) throws Exception{
_killtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// Drops the acknowledged event, then send_event fetches the next one, which makes acknowledgement
// and sending a loop until the cache is empty.
_cs._remove_cached_event(_ps.TimeStamp);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,svc_status_event.getObject(),"send_event");
return "";
}
public static void  _ser_objecttobytes(boolean _success,byte[] _bytes) throws Exception{
}
public static String  _get_connection() throws Exception{
// The kill timer covers the whole connect and handshake, so a server that never answers still
// stops the service.
_killtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_conntime = DateTime.getNow();
mostCurrent._mod_functions._writelog(processBA,"svc_status_event::Connecting to "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_wsurl));
// The handler is initialized again on every attempt, with this service as target and ws as prefix,
// the prefix shared by the ws_ subs above.
_ws._initialize(processBA,svc_status_event.getObject(),"ws");
_ws._connect(_wsurl);
return "";
}
}
