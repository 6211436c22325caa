/*
 * Keeps one listening websocket per channel and switches the device's current channel to this one
 * when another user keys up on it. _initialize loads the channel's host, port and name from the
 * ptt_channels table, makes a random session id and starts a 5 s hook timer. Each hook tick
 * decides whether to connect, tear down or send a heartbeat, based on the _pendingconnect,
 * _disconnectrequested, _connecting and _connected flags. Websocket events arrive in the wsh_*
 * handlers. A PTT_KEY_DOWN message can run connect_to_channel, which beeps, ends the active data
 * call and loads this channel into the starter's shared currentChannel state.
 */
package com.jalnevan.pushtotalk;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * One instance per listened channel id; its entry in svc_service._channellisteners is removed when
 * it shuts down, and svc_service is asked to rebuild it after an unrequested close.
 */
public class cls_channel_listen extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static cache of sub name to method, shared by all instances; the first instance fills it
     * through loadHtSubs and later instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Only the first call creates the BA, so a repeated initialize keeps the same runtime
        // context.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalnevan.pushtotalk.cls_channel_listen");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run _class_globals, so every initialize starts from default field values.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", cls_channel_listen.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public com.jalnevan.pushtotalk.websockethandler _websockethandler = null;
/**
 * Built by the connect state machine from _host and _tcpregistration.
 */
public String _wsurl = "";
public int _channelid = 0;
public String _host = "";
/**
 * Port part of the listen URL, read from the tcp_registration column.
 */
public int _tcpregistration = 0;
public String _channelname = "";
public anywheresoftware.b4a.objects.Timer _hooktimer = null;
public anywheresoftware.b4a.objects.Timer _heartbeattimer = null;
/**
 * Wall-clock time in milliseconds at or after which the hook tick sends the next heartbeat.
 */
public long _next_ping = 0L;
public boolean _connected = false;
public boolean _connecting = false;
public boolean _disconnectrequested = false;
/**
 * The hook tick connects only while this is true; any ptt_active value of 0 clears it.
 */
public boolean _pendingconnect = false;
public String _sessionid = "";
/**
 * Module references used for logging, constants and shared state; _class_globals does not assign
 * them.
 */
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
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Makes a fresh websocket handler and fresh timers. Any earlier handler or timer is dropped, so
 * this must run before the timers and handler are initialized in _initialize.
 */
public String  _class_globals() throws Exception{
_websockethandler = new com.jalnevan.pushtotalk.websockethandler();
_wsurl = "";
_channelid = 0;
_host = "";
_tcpregistration = 0;
_channelname = "";
_hooktimer = new anywheresoftware.b4a.objects.Timer();
_heartbeattimer = new anywheresoftware.b4a.objects.Timer();
_next_ping = 0L;
_connected = false;
_connecting = false;
_disconnectrequested = false;
_pendingconnect = false;
_sessionid = "";
return "";
}
/**
 * Starts the connect state machine, which returns to the caller at its first 50 ms sleep.
 */
public void  _connect() throws Exception{
ResumableSub_connect rsub = new ResumableSub_connect(this);
rsub.resume(ba, null);
}
public static class ResumableSub_connect extends BA.ResumableSub {
public ResumableSub_connect(com.jalnevan.pushtotalk.cls_channel_listen parent) {
this.parent = parent;
}
com.jalnevan.pushtotalk.cls_channel_listen parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Set before the first await, so a hook tick that fires during the sleep sees it and does not
// start a second connect.
parent._connecting = anywheresoftware.b4a.keywords.Common.True;
parent._wsurl = "ws://"+parent._host+":"+BA.NumberToString(parent._tcpregistration)+"/listen";
parent._mod_functions._writelog(parent.getActivityBA(),"cls_channel_listen::ID="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._channelid))+" connect, Calling Channel "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._channelname))+" @ "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._wsurl)));
 if (true) break;

case 1:
this.state = 6;
// From here on, an exception in states 3 or 7 resumes at state 5 instead of propagating.
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
// Re-initializing with the "wsh" prefix routes the new socket's events to the wsh_* subs of this
// instance.
parent._websockethandler._initialize(ba,parent,"wsh");
parent.__c.Sleep(parent.getActivityBA(),this,50);
this.state = 7;
return;

// Clears _connecting so a later hook tick can try again while _pendingconnect stays set.
case 5:
this.state = 6;
this.catchState = 0;
parent._connecting = anywheresoftware.b4a.keywords.Common.False;
parent._mod_functions._writelog(parent.getActivityBA(),"cls_channel_listen::ID="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._channelid))+" connect, error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.LastException(parent.getActivityBA()).getMessage())));
 if (true) break;

case 6:
this.state = -1;
this.catchState = 0;
 if (true) break;

case 7:
this.state = 6;
// catchState is still 5 here, so a failure in this connect call is also logged by state 5.
parent._websockethandler._connect(parent._wsurl);
 if (true) break;

            }
        }
        catch (Exception e) {
            // errors raised after catchState is set continue at the error-logging state
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
                // Stores the exception so that LastException in the error state reports this
                // failure.
                ba.setLastException(e);}
        }
    }
}
}
public void  _connect_to_channel() throws Exception{
ResumableSub_connect_to_channel rsub = new ResumableSub_connect_to_channel(this);
rsub.resume(ba, null);
}
/**
 * Switches to this channel. When a call is active it first waits for the beep, records the old
 * channel id, resets currentChannel as a listen switch and disconnects the data service. In every
 * case it then loads this channel and refreshes the main screen if that is running.
 */
public static class ResumableSub_connect_to_channel extends BA.ResumableSub {
public ResumableSub_connect_to_channel(com.jalnevan.pushtotalk.cls_channel_listen parent) {
this.parent = parent;
}
com.jalnevan.pushtotalk.cls_channel_listen parent;
int _hopback = 0;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_hopback = (int) (0);
parent._mod_functions._writelog(parent.getActivityBA(),"cls_channel_listen::connect_to_channel::ID="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._channelid)));
 if (true) break;

case 1:
this.state = 4;
// Calls that are closed, snoozing or offline skip the beep and teardown, so listenChannel is not
// marked valid in that case.
if (parent._starter._appsettingsstate.currentChannel.call_state!=parent._mod_core_consts._cs_closed && parent._starter._appsettingsstate.currentChannel.call_state!=parent._mod_core_consts._cs_snoozing && parent._starter._appsettingsstate.currentChannel.call_state!=parent._mod_core_consts._cs_offline) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// Suspends until the Beep resumable sub completes; execution resumes at state 5 with its return
// value in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._beep());
this.state = 5;
return;
case 5:
this.state = 4;
_result = (Integer) result[0];
// Read before Initialize wipes currentChannel, so the id of the channel being left survives in
// channel_id_previous.
_hopback = parent._starter._appsettingsstate.currentChannel.channel_id;
parent._starter._appsettingsstate.currentChannel.Initialize();
parent._starter._appsettingsstate.currentChannel.listenChannel.Initialize();
parent._starter._appsettingsstate.currentChannel.listenChannel.valid = anywheresoftware.b4a.keywords.Common.True;
// With _channel_revert_home at 60, for example, the revert time is now plus 60000 ms.
parent._starter._appsettingsstate.currentChannel.listenChannel.revert_home_time = parent.__c.DateTime.getNow()+parent._mod_core_consts._channel_revert_home*1000L;
parent._starter._appsettingsstate.currentChannel.listenChannel.channel_id_previous = _hopback;
parent._svc_data._callretries = 0;
parent._svc_data._lastcalltime = (long) (0);
parent.__c.CallSubNew(ba,(Object)(parent._svc_data.getObject()),"disconnect");
 if (true) break;

case 4:
this.state = -1;
parent._mod_channels._get_channel(parent.getActivityBA(),parent._channelid);
if (parent._starter._appsettingsstate.main_running) { 
parent.__c.CallSubNew(ba,(Object)(parent._main.getObject()),"show_current_channel");
 };
 if (true) break;

            }
        }
    }
}
/**
 * Sets the flag before closing the socket, so the later wsh_closed takes the requested-close
 * branch and does not ask svc_service to re-add this listener.
 */
public String  _disconnect() throws Exception{
_disconnectrequested = anywheresoftware.b4a.keywords.Common.True;
_mod_functions._writelog(getActivityBA(),"cls_channel_listen::ID="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_channelid))+" disconnect");
_heartbeattimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_hooktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_websockethandler._close();
// The listener is removed only if its id is still registered, so a second disconnect leaves the
// map unchanged.
if (_svc_service._channellisteners.ContainsKey((Object)(_channelid))) { 
_svc_service._channellisteners.Remove((Object)(_channelid));};
return "";
}
/**
 * Requires exactly one matching row. With zero or several rows, or a read error, it only logs, and
 * _host, _tcpregistration and _channelname keep their previous values, which are the defaults on
 * first use.
 */
public String  _get_channel(int _cid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c1 = null;
_c1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _main._database.ExecQuery("SELECT * FROM ptt_channels WHERE channel_id = "+BA.NumberToString(_cid)));
try { 
if (_c1.getRowCount()==1) { 
_c1.setPosition((int) (0));
_host = BA.ObjectToString(_c1.GetString("host"));
_tcpregistration = _c1.GetInt("tcp_registration");
_channelname = BA.ObjectToString(_c1.GetString("channel_name"));
 }else {
_mod_functions._writelog(getActivityBA(),"cls_channel_listen::ID="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_channelid))+" get_channel() FAILED");
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
_mod_functions._writelog(getActivityBA(),"cls_channel_listen::ID="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_channelid))+" get_channel, error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(__c.LastException(getActivityBA()).getMessage())));
};
// Runs after both the success and the error path, so the cursor is released either way.
_c1.Close();
return "";
}
/**
 * Fires 10 s after a heartbeat unless PING_OK disarmed it first. It only disarms itself and logs;
 * the connection is left open.
 */
public String  _heartbeatok_tick() throws Exception{
_heartbeattimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_mod_functions._writelog(getActivityBA(),"cls_channel_listen::heartBeatOk_tick::ID="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_channelid))+", PING_OK did not arrive, we will keep going");
return "";
}
/**
 * The order matters here. innerInitialize resets all fields, _channelid is set before _get_channel
 * so its log lines carry the id, and the handler and timers are set up only after the reset.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,int _cid) throws Exception{
innerInitialize(_ba);
com.jalnevan.pushtotalk.keygenerator _kgen = null;
_kgen = new com.jalnevan.pushtotalk.keygenerator();
// Makes a 16-character random string used as this listener's session id in the credentials sent on
// READY.
_kgen._initialize(ba,(int) (16),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
_sessionid = _kgen._randomstring();
_mod_functions._writelog(getActivityBA(),"cls_channel_listen::Initialize::ID="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cid))+", session id="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sessionid)));
_channelid = _cid;
_get_channel(_cid);
_websockethandler._initialize(ba,this,"wsh");
// The hook timer drives all later connect, disconnect and heartbeat decisions every 5000 ms.
_hooktimer.Initialize(ba,"tmrHook",(long) (5000));
_hooktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// The first heartbeat is due one ping interval after initialize. For example, a _ping_rate of 30
// makes the first hook tick at or after 30 s send it.
_next_ping = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+_mod_core_consts._ping_rate*1000L;
// Initialized but not enabled; _send_heartbeat arms it.
_heartbeattimer.Initialize(ba,"heartBeatOk",(long) (10000));
return "";
}
/**
 * Reschedules the next ping even when the socket is down, so a disconnected listener checks again
 * only once per interval and not on every tick.
 */
public String  _send_heartbeat() throws Exception{
anywheresoftware.b4a.objects.collections.Map _xping = null;
_xping = new anywheresoftware.b4a.objects.collections.Map();
_next_ping = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+_mod_core_consts._ping_rate*1000L;
// Uses the handler's own connected flag, not this class's _connected.
if (_websockethandler._connected) { 
// Armed before sending, so a PING_OK reply can disarm it; otherwise _heartbeatok_tick fires after
// 10 s.
_heartbeattimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_xping.Initialize();
_xping.Put((Object)("X"),(Object)("X"));
try { 
_websockethandler._sendmessage("c_p",_xping);
 } 
       catch (Exception e) {
			ba.setLastException(e);
_mod_functions._writelog(getActivityBA(),"cls_channel_listen::send_heartbeat::ID="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_channelid))+", - error - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(__c.LastException(getActivityBA()).getMessage())));
// On a send error the socket is closed and both flags are cleared, letting a later hook tick
// reconnect if _pendingconnect is set.
_heartbeattimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_websockethandler._close();
_connecting = anywheresoftware.b4a.keywords.Common.False;
_connected = anywheresoftware.b4a.keywords.Common.False;
 };
 };
return "";
}
/**
 * Handles only PING_OK and PTT_KEY_DOWN; other message types, and the message data, are ignored.
 */
public String  _handlemessage(String _msgtype,String _msgdata) throws Exception{
if (_msgtype.equals("PING_OK")) { 
_heartbeattimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
 };
// Reacts only when nobody else is speaking on the current channel, the local PTT key is not down,
// and this listener is not for the current channel.
if (_msgtype.equals("PTT_KEY_DOWN") && _starter._appsettingsstate.currentChannel.call_state!=_mod_core_consts._cs_speakingother && _starter._appsettingsstate.currentChannel.ptt_key_state!=_mod_core_consts._ptt_event_key_down && _starter._appsettingsstate.currentChannel.channel_id!=_channelid) { 
// The switch also needs no active listen switch, a current channel that is not high priority and
// not locked; otherwise the blocking state is logged.
if (anywheresoftware.b4a.keywords.Common.Not(_starter._appsettingsstate.currentChannel.listenChannel.valid) && _starter._appsettingsstate.currentChannel.channel_type!=_mod_core_consts._channel_type_highpriority && anywheresoftware.b4a.keywords.Common.Not(_starter._appsettingsstate.currentChannel.channelLocked)) { 
_connect_to_channel();
 } else {
_mod_functions._writelog(getActivityBA(),"cls_channel_listen::ID="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_channelid))+" listenChannel.valid="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_starter._appsettingsstate.currentChannel.listenChannel.valid))+" channel_type="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_starter._appsettingsstate.currentChannel.channel_type)));
 };
 };
return "";
}
/**
 * Checks run in this order so that a ptt_active value of 0 cancels a pending connect and forces
 * teardown within the same tick.
 */
public String  _tmrhook_tick() throws Exception{
if (_starter._appsettingsstate.ptt_active==0) { 
_pendingconnect = anywheresoftware.b4a.keywords.Common.False;
_disconnectrequested = anywheresoftware.b4a.keywords.Common.True;
 };
// Connects only on the data route and only when neither a connect is in progress nor a connection
// is up.
if (_pendingconnect && _starter._appsettingsstate.IsDataRoute && anywheresoftware.b4a.keywords.Common.Not(_connecting) && anywheresoftware.b4a.keywords.Common.Not(_connected)) { 
_connect();
 };
if (_disconnectrequested) { 
_websockethandler._close();
_hooktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_svc_service._channellisteners.Remove((Object)(_channelid));
 };
// Runs even after a teardown in the same tick; _send_heartbeat then only reschedules, because the
// handler reports not connected.
if (_next_ping<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
_send_heartbeat();
 };
return "";
}
/**
 * Stops both timers. For a close this instance did not request, svc_service is asked to remove and
 * then re-add this channel id, so the listener is rebuilt from scratch.
 */
public String  _wsh_closed(String _reason) throws Exception{
_heartbeattimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_hooktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (anywheresoftware.b4a.keywords.Common.Not(_disconnectrequested)) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_svc_service.getObject(),"listenChannel_remove",(Object)(_channelid));
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_svc_service.getObject(),"listenChannel_add",(Object)(_channelid));
_mod_functions._writelog(getActivityBA(),"cls_channel_listen::ID="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_channelid))+" wsh_Closed,"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_channelname))+" Reason="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_reason))+", restarting class via svc_service::listenChannel_add");
 }else {
_mod_functions._writelog(getActivityBA(),"cls_channel_listen::ID="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_channelid))+" wsh_Closed,"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_channelname))+" Death by remote call !");
 };
return "";
}
public String  _wsh_connected() throws Exception{
_mod_functions._writelog(getActivityBA(),"cls_channel_listen::ID="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_channelid))+" wsh_Connected");
_connected = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Expects a list of at least two items, with the type at index 0 and the data at index 1.
 */
public String  _wsh_newmessage(anywheresoftware.b4a.objects.collections.List _msg) throws Exception{
_handlemessage(BA.ObjectToString(_msg.Get((int) (0))),BA.ObjectToString(_msg.Get((int) (1))));
return "";
}
/**
 * Only a first item of "READY" triggers the credentials message with the device's imei and this
 * session id; any other value is ignored.
 */
public String  _wsh_serverready(anywheresoftware.b4a.objects.collections.List _msg) throws Exception{
anywheresoftware.b4a.objects.collections.Map _clientcreds = null;
if (BA.ObjectToString(_msg.Get((int) (0))).equals("READY")) { 
_mod_functions._writelog(getActivityBA(),"cls_channel_listen::ID="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_channelid))+" wsh_ServerReady, imei="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_starter._appsettingsstate.imei))+" session_id="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sessionid)));
_clientcreds = new anywheresoftware.b4a.objects.collections.Map();
_clientcreds.Initialize();
_clientcreds.Put((Object)("imei"),(Object)(_starter._appsettingsstate.imei));
_clientcreds.Put((Object)("session_id"),(Object)(_sessionid));
_websockethandler._sendmessage("client_Credentials",_clientcreds);
 };
return "";
}
/**
 * Only DISCONNECT can be invoked by name through CallSub; any other name reports SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "DISCONNECT"))
	return _disconnect();
return BA.SubDelegator.SubNotFound;
}
public void  _complete(int _result) throws Exception{
}
/**
 * Starts the Beep sub and wraps it, so callers can WaitFor its completion and receive its result
 * of 0.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _beep() throws Exception{
ResumableSub_Beep rsub = new ResumableSub_Beep(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Returns 0 at once without sound while the phone is not idle. Otherwise it sets the audio-mode
 * volume to a fraction of its maximum, plays three rising tones, waits and restores the saved
 * level. Errors go to state 20, which logs them, and every finished run reports 0.
 */
public static class ResumableSub_Beep extends BA.ResumableSub {
public ResumableSub_Beep(com.jalnevan.pushtotalk.cls_channel_listen parent) {
this.parent = parent;
}
com.jalnevan.pushtotalk.cls_channel_listen parent;
anywheresoftware.b4a.audio.Beeper _b = null;
anywheresoftware.b4a.phone.Phone _p = null;
float _vol = 0f;
int _vcheck = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
if (parent._starter._appsettingsstate.currentChannel.phone_call_state!=parent._mod_core_consts._phone_idle) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.__c.ReturnFromResumableSub(this,(Object)(0));
return;

case 4:
this.state = 5;
_b = new anywheresoftware.b4a.audio.Beeper();
_p = new anywheresoftware.b4a.phone.Phone();
_vol = 0f;
if (true) break;

case 5:
this.state = 21;
this.catchState = 20;
this.state = 7;
if (true) break;

case 7:
this.state = 8;
this.catchState = 20;
_p = new anywheresoftware.b4a.phone.Phone();
_vol = (float) (0);
// The current level becomes the level to restore after the beep, so settings changed outside this
// class are picked up.
_vcheck = _p.GetVolume(parent._svc_data._audiomode);
if (true) break;

case 8:
this.state = 11;
if (_vcheck!=parent._starter._appsettingsstate.callvolumes.data_speakerlevel_original) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
parent._starter._appsettingsstate.callvolumes.data_speakerlevel_original = _vcheck;
 if (true) break;

case 11:
this.state = 12;
// Later matches override earlier ones, so quiet sounds at 0.1 win over the headset's 0.25, which
// wins over the default 0.5.
_vol = (float) (0.5);
if (true) break;

case 12:
this.state = 15;
if (parent._starter._appsettingsstate.use_bt_mic==1 && parent._starter._appsettingsstate.headset_device.connected) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
_vol = (float) (0.25);
 if (true) break;

case 15:
this.state = 18;
if (parent._starter._appsettingsstate.use_bt_quite_sounds==1) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
_vol = (float) (0.1);
 if (true) break;

case 18:
this.state = 21;
// The level is cut toward zero. For example, a maximum of 15 at 0.25 gives (int) 3.75, so 3.
_p.SetVolume(parent._svc_data._audiomode,(int) (_p.GetMaxVolume(parent._svc_data._audiomode)*_vol),anywheresoftware.b4a.keywords.Common.False);
// Each Initialize takes a duration in ms and a frequency in Hz: 100 ms at 900, 100 ms at 1200,
// then 150 ms at 1500.
_b.Initialize((int) (100),(int) (900));
_b.Beep();
_b.Initialize((int) (100),(int) (1200));
_b.Beep();
_b.Initialize((int) (150),(int) (1500));
_b.Beep();
// Waits 150 ms, the length of the last tone, before state 22 restores the level.
parent.__c.Sleep(parent.getActivityBA(),this,(int) (150));
this.state = 22;
return;

case 20:
this.state = 21;
this.catchState = 0;
parent._mod_functions._writelog(parent.getActivityBA(),"cls_channel_listen::ID="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._channelid))+" beep() - error : "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent.__c.LastException(parent.getActivityBA()).getMessage())));
 if (true) break;

case 21:
this.state = -1;
this.catchState = 0;
parent.__c.ReturnFromResumableSub(this,(Object)(0));
return;

case 22:
// catchState is still 20 in this state, so a failure while restoring the level is logged by state
// 20.
this.state = 21;
// restore the speaker level that was active before the beep
_p.SetVolume(parent._svc_data._audiomode,parent._starter._appsettingsstate.callvolumes.data_speakerlevel_original,anywheresoftware.b4a.keywords.Common.False);
parent._mod_functions._writelog(parent.getActivityBA(),"cls_channel_listen::ID="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._channelid))+" beep()");
 if (true) break;

            }
        }
        catch (Exception e) {
            // catchState 0 means no handler is active, so the exception propagates to the caller.
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
                ba.setLastException(e);}
        }
    }
}
}
}
