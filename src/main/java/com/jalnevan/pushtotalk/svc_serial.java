/*
 * Runs a background service that keeps a serial link to a Bluetooth push-to-talk device and turns
 * the text codes it sends into local broadcast intents. A timer created in service_create and
 * started in service_start ticks every 3000 ms and calls Connect whenever a device MAC is stored
 * and the device is not yet marked connected. The result arrives in serial_connected, which wraps
 * the serial streams in AsyncStreams so received data reaches astream_newdata. Disconnects, stream
 * errors, Bluetooth state changes and a reset flag all go through reset_comms. Link state lives in
 * the shared settings object reached through mostCurrent._starter, plus the static _connecting
 * flag.
 */
package com.jalnevan.pushtotalk;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class svc_serial extends  android.app.Service{
	/**
	 * Relays a broadcast to this service by starting it with the original intent attached under
	 * the b4a_internal_intent extra, so the service can still read what triggered it.
	 */
	public static class svc_serial_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (svc_serial) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, svc_serial.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Points to the running instance; it is set in onCreate and cleared in onDestroy, and the
     * static event handlers below reach every other module through it.
     */
    static svc_serial mostCurrent;
	/**
	 * Created only once per process, on the first onCreate, and reused when the service is created
	 * again later.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return svc_serial.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
			processBA = new BA(this, null, null, "com.jalnevan.pushtotalk", "com.jalnevan.pushtotalk.svc_serial");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Runs main's process-global setup by reflection before any handler can run; any
                // failure is rethrown as a RuntimeException and stops creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
			}
            // Builds the event-name-to-method table that raiseEvent and handleStart look up, such
            // as service_start.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.jalnevan.pushtotalk.svc_serial", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
// When the starter helper reports it is not ready, service_create is not raised here;
// onStartCommand raises it later, in its wait-for-layout runnable.
if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false) == false) {
				
		}
		else {
            processBA.setActivityPaused(false);
BA.LogInfo("*** Service (svc_serial) Create ***");
            processBA.raiseEvent(null, "service_create");
			
		}
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Forwards the legacy start callback with zero flags and start id, so both entry points
		// take the same path.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // The runnable passed here wraps handleStart; when the helper returns false, creation and
        // start are instead queued to run together once layout is ready.
        if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			// Raises service_create before handleStart, so the serial objects and the timer are
			// set up before service_start enables the timer.
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
BA.LogInfo("** Service (svc_serial) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // The system will not recreate this service on its own after killing it; a new start
        // command or broadcast has to start it again.
        return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
BA.LogInfo("** Service (svc_serial) Start **");
        // Looks the handler up by name; when it has parameters it gets the start intent in a
        // wrapper, and when it has none the event is raised bare.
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
BA.LogInfo("** Service (svc_serial) Destroy **");
        // Raised while mostCurrent is still set, because service_destroy calls reset_comms, which
        // reads settings through mostCurrent.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported; clients only start this service.
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.Serial _serial = null;
public static anywheresoftware.b4a.objects.Serial.BluetoothAdmin _bluetoothadmin = null;
/**
 * Initialized with the aStream prefix in serial_connected, which routes its callbacks to
 * astream_newdata, astream_error and astream_terminated.
 */
public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _asyncstreams = null;
/**
 * Ticks every 3000 ms into tmrhook_tick once service_start enables it.
 */
public static anywheresoftware.b4a.objects.Timer _hooktimer = null;
/**
 * Holds the last chunk of received bytes, decoded as UTF-8 text.
 */
public static String _receiveddata = "";
/**
 * Guards against starting a second Connect while one is still pending; it is set in tmrhook_tick
 * and cleared when serial_connected runs or Connect throws.
 */
public static boolean _connecting = false;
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
public svc_send_logs _svc_send_logs = null;
public svc_service _svc_service = null;
public svc_spectralink _svc_spectralink = null;
public svc_status_event _svc_status_event = null;
public svc_watchdog _svc_watchdog = null;
public httputils2service _httputils2service = null;
public zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
public zz_isac_g729b_notes _zz_isac_g729b_notes = null;
public zz_isac_g729b_util _zz_isac_g729b_util = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * Handles Bluetooth adapter state changes from the admin object; every change, whatever the new
 * state, marks the device disconnected and resets the link.
 */
public static String  _admin_statechanged(int _oldstate,int _newstate) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_serial::state changed : "+BA.NumberToString(_oldstate));
mostCurrent._starter._appsettingsstate.ptt_device.connected = anywheresoftware.b4a.keywords.Common.False;
_reset_comms();
return "";
}
public static String  _astream_error() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_serial::aSteam_Error");
_reset_comms();
return "";
}
/**
 * Each code is matched against the whole decoded chunk, so it only fires when the chunk is exactly
 * that code; for example, a chunk reading +PTT=P sends the PTT-down action, while +PTT=P followed
 * by a newline matches nothing.
 */
public static String  _astream_newdata(byte[] _buffer) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _keyintent = null;
anywheresoftware.b4a.phone.Phone _phone = null;
try {
_receiveddata = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8");
mostCurrent._mod_functions._writelog(processBA,"svc_serial::aStream_newdata, "+_receiveddata);
_phone = new anywheresoftware.b4a.phone.Phone();
// One intent object is reused for every check; each Initialize resets it before its broadcast.
_keyintent = new anywheresoftware.b4a.objects.IntentWrapper();
// Translate the device's button codes into PTT broadcast intents
if ((_receiveddata.equals("+PTT=P") || _receiveddata.equals("+PTTS=P"))) { 
_keyintent.Initialize(mostCurrent._mod_core_consts._action_sonim_ptt_down /*String*/ ,"");
_phone.SendBroadcastIntent((android.content.Intent)(_keyintent.getObject()));
 };
if ((_receiveddata.equals("+PTT=R") || _receiveddata.equals("+PTTS=R"))) { 
_keyintent.Initialize(mostCurrent._mod_core_consts._action_sonim_ptt_up /*String*/ ,"");
_phone.SendBroadcastIntent((android.content.Intent)(_keyintent.getObject()));
 };
if ((_receiveddata.equals("+PTTB1=P"))) { 
_keyintent.Initialize(mostCurrent._mod_core_consts._action_r887_chnl_down_down /*String*/ ,"");
_phone.SendBroadcastIntent((android.content.Intent)(_keyintent.getObject()));
 };
if ((_receiveddata.equals("+PTTB2=P"))) { 
_keyintent.Initialize(mostCurrent._mod_core_consts._action_r887_chnl_up_down /*String*/ ,"");
_phone.SendBroadcastIntent((android.content.Intent)(_keyintent.getObject()));
 };
 } 
       catch (Exception e) {
			// Any failure while decoding or broadcasting is logged and then stops this service,
			// rather than only dropping the one chunk.
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_serial::aStream_newdata, error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
 };
return "";
}
public static String  _astream_terminated() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_serial::aStream_Terminated");
_reset_comms();
return "";
}
/**
 * Sets up the static objects and flags once per process; the serial, admin and timer objects still
 * need their Initialize calls in service_create before use.
 */
public static String  _process_globals() throws Exception{
_serial = new anywheresoftware.b4a.objects.Serial();
_bluetoothadmin = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
_asyncstreams = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_hooktimer = new anywheresoftware.b4a.objects.Timer();
_receiveddata = "";
_connecting = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Clears the stored PTT and headset MACs and connection flags, so tmrhook_tick finds an empty MAC
 * and makes no new connection attempt until something stores a MAC again.
 */
public static String  _reset_comms() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_serial::reset_comms");
mostCurrent._starter._appsettingsstate.ptt_device.last_mac = "";
mostCurrent._starter._appsettingsstate.ptt_device.mac = "";
mostCurrent._starter._appsettingsstate.headset_device.mac = "";
mostCurrent._starter._appsettingsstate.headset_device.connected = anywheresoftware.b4a.keywords.Common.False;
// The settings fields above are cleared before this try block, so they stay cleared even if
// closing or disconnecting throws.
try {
mostCurrent._starter._appsettingsstate.ptt_device.connected = anywheresoftware.b4a.keywords.Common.False;
// The stream wrapper is closed before the serial link under it is disconnected.
_asyncstreams.Close();
_serial.Disconnect();
// Re-initialized with the same serial prefix, so the next Connect still reports to
// serial_connected.
_serial.Initialize("serial");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"svc_serial::reset_comms, error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
// Runs whether or not the teardown failed, so the navigation icon and the SCO audio state both
// follow the reset.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"set_navigation_selected_icon");
mostCurrent._mod_functions._stopbluetoothsco2(processBA);
return "";
}
/**
 * Receives the outcome of the Connect started in tmrhook_tick; clearing _connecting first lets the
 * next tick try again whatever the outcome.
 */
public static String  _serial_connected(boolean _success) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_serial::serial_Connected "+BA.ObjectToString(_success));
_connecting = anywheresoftware.b4a.keywords.Common.False;
if (_success==anywheresoftware.b4a.keywords.Common.True) { 
// Input events from the device only begin after this wrapper is created on the connected socket's
// streams.
_asyncstreams.Initialize(processBA,_serial.getInputStream(),_serial.getOutputStream(),"aStream");
mostCurrent._starter._appsettingsstate.ptt_device.connected = anywheresoftware.b4a.keywords.Common.True;
// Copies the current name and MAC into the last-known fields only after a successful connection.
mostCurrent._starter._appsettingsstate.ptt_device.last_name = mostCurrent._starter._appsettingsstate.ptt_device.name;
mostCurrent._starter._appsettingsstate.ptt_device.last_mac = mostCurrent._starter._appsettingsstate.ptt_device.mac;
mostCurrent._mod_functions._startbluetoothsco(processBA);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Connected to "+mostCurrent._starter._appsettingsstate.ptt_device.name),anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._mod_functions._writelog(processBA,"svc_serial::serial_Connected "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
mostCurrent._mod_functions._writelog(processBA,"svc_serial::serial_Connected, NAME = "+mostCurrent._starter._appsettingsstate.ptt_device.name);
mostCurrent._mod_functions._writelog(processBA,"svc_serial::serial_Connected, MAC  = "+mostCurrent._starter._appsettingsstate.ptt_device.mac);
// On a failed connect, an active call (call_state equal to cs_active) is ended through a delayed
// disconnect in svc_data, but only if the device was still marked connected.
if (mostCurrent._starter._appsettingsstate.ptt_device.connected) { 
if (mostCurrent._starter._appsettingsstate.currentChannel.call_state==mostCurrent._mod_core_consts._cs_active /*int*/ ) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._svc_data.getObject()),"disconnect");
 };
 };
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._starter._appsettingsstate.ptt_device.name+", Failed to Connect"),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._starter._appsettingsstate.ptt_device.connected = anywheresoftware.b4a.keywords.Common.False;
 };
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"set_navigation_selected_icon");
return "";
}
/**
 * Sets up the event sources: admin routes to admin_statechanged, serial to serial_connected, and
 * tmrHook to tmrhook_tick; the timer stays disabled here.
 */
public static String  _service_create() throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_serial::Service_Create");
try {
_bluetoothadmin.Initialize(processBA,"admin");
_serial.Initialize("serial");
_hooktimer.Initialize(processBA,"tmrHook",(long) (3000));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"Service_Create::error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
public static String  _service_destroy() throws Exception{
_reset_comms();
mostCurrent._mod_functions._writelog(processBA,"svc_serial::Service_Destroy");
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._mod_functions._writelog(processBA,"svc_serial::Service_Start");
// Starting the service again only re-enables the already running timer, so extra starts add no
// second timer.
_hooktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Gets AudioManager by reflection through getSystemService with the audio name and calls its
 * methods by name; any error is logged and swallowed.
 */
public static String  _startbluetoothsco() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
anywheresoftware.b4a.phone.Phone _phone = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_phone = new anywheresoftware.b4a.phone.Phone();
try {
_r.Target = (Object)(_r.GetContext(processBA));
_r.Target = _r.RunMethod2("getSystemService","audio","java.lang.String");
// Android 5.0 and 5.1 need the audio routing set up before SCO is started
if (anywheresoftware.b4a.phone.Phone.getSdkVersion()>=android.os.Build.VERSION_CODES.LOLLIPOP && anywheresoftware.b4a.phone.Phone.getSdkVersion()<=android.os.Build.VERSION_CODES.LOLLIPOP_MR1) { 
// The range covers API levels 21 and 22, so a level 22 device sets the audio mode first, while
// level 23 goes straight to startBluetoothSco.
mostCurrent._mod_functions._writelog(processBA,"Lollipop Detected, API Level "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.phone.Phone.getSdkVersion())));
_r.RunMethod2("setMode",BA.NumberToString(android.media.AudioManager.MODE_NORMAL),"java.lang.int");
_r.RunMethod2("setSpeakerphoneOn",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False),"java.lang.boolean");
_r.RunMethod2("setBluetoothScoOn",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True),"java.lang.boolean");
 };
_r.RunMethod("startBluetoothSco");
mostCurrent._mod_functions._writelog(processBA,"StartBluetoothSco");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod_functions._writelog(processBA,"StartBluetoothSco, Error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()));
 };
return "";
}
/**
 * Runs every 3000 ms; the reset flag wins over everything, and after a reset the tick returns
 * without trying to connect until the next tick.
 */
public static String  _tmrhook_tick() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("37093379","svc_serial::tmrHook_Tick() - starter.appset.ptt_device.reset="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._starter._appsettingsstate.ptt_device.reset)),0);
if (mostCurrent._starter._appsettingsstate.ptt_device.reset) { 
// The flag is cleared before the reset, so one request causes exactly one reset_comms call.
mostCurrent._starter._appsettingsstate.ptt_device.reset = anywheresoftware.b4a.keywords.Common.False;
_reset_comms();
if (true) return "";
 };
// Go on only while PTT is active and not snoozed, or while the device counts as connected
if ((mostCurrent._starter._appsettingsstate.ptt_active != 0 && mostCurrent._starter._appsettingsstate.snooze<=0L) || mostCurrent._starter._appsettingsstate.ptt_device.connected) { 
// An empty MAC, such as after reset_comms, skips the connection attempt entirely.
if (mostCurrent._starter._appsettingsstate.ptt_device.mac.length()!=0) { 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._appsettingsstate.ptt_device.connected) && anywheresoftware.b4a.keywords.Common.Not(_connecting)) { 
// Set before Connect, because the result only arrives later in serial_connected and later ticks
// must not start a second attempt meanwhile.
_connecting = anywheresoftware.b4a.keywords.Common.True;
try {
mostCurrent._mod_functions._writelog(processBA,"svc_serial::tmrHook_Tick, attempt connection to MAC "+mostCurrent._starter._appsettingsstate.ptt_device.mac);
_serial.Connect(processBA,mostCurrent._starter._appsettingsstate.ptt_device.mac);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
// Connect threw at once, so no serial_connected event will follow; the flag is cleared here so the
// next tick can retry.
_connecting = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._mod_functions._writelog(processBA,"svc_serial::tmrHook_Tick, connection error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
mostCurrent._mod_functions._writelog(processBA,"svc_serial::tmrHook_Tick, connection Name    - "+mostCurrent._starter._appsettingsstate.ptt_device.name);
mostCurrent._mod_functions._writelog(processBA,"svc_serial::tmrHook_Tick, connection MAC    - "+mostCurrent._starter._appsettingsstate.ptt_device.mac);
 };
 };
 };
 };
return "";
}
}
