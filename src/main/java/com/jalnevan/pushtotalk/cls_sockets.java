/*
 * Keeps one TCP connection and one AsyncStreams per instance and reports its activity to the
 * caller as subs named by the prefix. _initialize stores the target and prefix, and _ws_connect
 * starts an asynchronous connect. The connected event builds the stream, which then feeds incoming
 * bytes back as UTF-8 text. _ws_senddata encodes text as UTF-8 and queues it on the same stream.
 * Termination of the stream ends in _ws_close. Every method reads the shared socket, stream,
 * target and prefix fields, so _initialize must run first.
 */
package com.jalnevan.pushtotalk;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Wraps a TCP socket and its AsyncStreams, forwarding socket and stream events
 * to subs on the callback target named by the event prefix.
 */
public class cls_sockets extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the reflected sub table is filled once by the first instance and reused by every
     * later one.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // A second _initialize on the same instance keeps the existing BA rather than creating
        // another.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalnevan.pushtotalk.cls_sockets");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run _class_globals, so each _initialize replaces the socket and stream
        // with fresh, uninitialized objects.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.jalnevan.pushtotalk.cls_sockets.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public Object _callbacktarget = null;
/**
 * Each event name is this prefix plus a suffix; for example, prefix "ptt" makes "ptt_DataArrival".
 */
public String _eventprefix = "";
/**
 * Initialized with the event name "ws_socket", so its connect result arrives in
 * _ws_socket_connected.
 */
public anywheresoftware.b4a.objects.SocketWrapper _ws_socket = null;
/**
 * Created with the event name "wsStream", which routes its events to the _wsstream_ methods below.
 */
public anywheresoftware.b4a.randomaccessfile.AsyncStreams _ws_io_astream = null;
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
public String  _class_globals() throws Exception{
_callbacktarget = new Object();
_eventprefix = "";
_ws_socket = new anywheresoftware.b4a.objects.SocketWrapper();
_ws_io_astream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _calltarget,String _eventname) throws Exception{
innerInitialize(_ba);
// Set after innerInitialize, because _class_globals would otherwise overwrite both values.
_callbacktarget = _calltarget;
_eventprefix = _eventname;
_ws_socket.Initialize("ws_socket");
return "";
}
/**
 * Closes the stream before the socket. Any error is logged and swallowed, so the _closed event
 * below is still raised.
 */
public String  _ws_close() throws Exception{
try { 
_ws_io_astream.Close();
if (_ws_socket.getConnected()==__c.True) { 
_ws_socket.Close();
 };
 } 
       catch (Exception e8) {
			ba.setLastException(e8); 
anywheresoftware.b4a.keywords.Common.LogImpl("16515079","cls_sockets:ws_close() error - "+__c.LastException(getActivityBA()).getMessage(),0);
 };
if (__c.SubExists(ba,_callbacktarget,_eventprefix+"_closed")) { 
__c.CallSubNew(ba,_callbacktarget,_eventprefix+"_closed");
 };
return "";
}
public String  _ws_connect(String _address,int _port,int _timeout) throws Exception{
// Gives connect an initialized socket even when _initialize has not set one up.
if (__c.Not(_ws_socket.IsInitialized())) { 
_ws_socket.Initialize("ws_socket");
 };
// Returns at once, and the outcome is delivered later to _ws_socket_connected.
_ws_socket.Connect(ba,_address,_port,_timeout);
return "";
}
public boolean  _ws_isconnected() throws Exception{
return _ws_socket.getConnected();
}
public boolean  _ws_isinitialised() throws Exception{
return _ws_socket.IsInitialized();
}
public String  _ws_senddata(String _strdata) throws Exception{
// With no connection, the data is dropped after a log line and no event reaches the target.
if (__c.Not(_ws_isconnected())) { 
anywheresoftware.b4a.keywords.Common.LogImpl("16711685",__c.DateTime.Time(__c.DateTime.getNow())+" - ws_senddata() No connection ",0);
return "";
 };
try { 
// The stream is created lazily on the first send if the connect event has not done it yet
if (__c.Not(_ws_io_astream.IsInitialized())) { 
_ws_io_astream.Initialize(ba,_ws_socket.getInputStream(),_ws_socket.getOutputStream(),"wsStream");};
// Multi-byte characters grow here; for example, "é" becomes two bytes.
final byte[] _databytes = _strdata.getBytes("UTF8");
// A false result from Write means the bytes were not queued, which is reported as _failure.
if (__c.Not(_ws_io_astream.Write(_databytes))) { 
if (__c.SubExists(ba,_callbacktarget,_eventprefix+"_failure")) {
__c.CallSubNew2(ba,_callbacktarget,_eventprefix+"_failure",(Object)(__c.LastException(getActivityBA()).getMessage()));};};
 } 
       catch (Exception e18) {
			// Errors while building the stream or encoding are reported as _StreamError, with
			// "ws_senddata() " put before the message.
			ba.setLastException(e18); 
if (__c.SubExists(ba,_callbacktarget,_eventprefix+"_StreamError")) {
__c.CallSubNew2(ba,_callbacktarget,_eventprefix+"_StreamError",(Object)("ws_senddata() "+__c.LastException(getActivityBA()).getMessage()));};
 };
return "";
}
/**
 * Handles the socket's connect result. A success creates the stream. A failure raises _failure
 * first. Either way, _Connected then follows with the flag.
 */
public boolean  _ws_socket_connected(boolean _success) throws Exception{
try { 
if (_success) { 
if (__c.Not(_ws_io_astream.IsInitialized())) { 
_ws_io_astream.Initialize(ba,_ws_socket.getInputStream(),_ws_socket.getOutputStream(),"wsStream");
 };
 }else {
if (__c.SubExists(ba,_callbacktarget,_eventprefix+"_failure")) {
__c.CallSubNew2(ba,_callbacktarget,_eventprefix+"_failure",(Object)(__c.LastException(getActivityBA()).getMessage()));};
 };
// Raised for both outcomes, so the target must check the boolean it receives.
if (__c.SubExists(ba,_callbacktarget,_eventprefix+"_Connected")) {
__c.CallSubNew2(ba,_callbacktarget,_eventprefix+"_Connected",(Object)(_success));};
 } 
       catch (Exception e15) {
			ba.setLastException(e15); 
if (__c.SubExists(ba,_callbacktarget,_eventprefix+"_failure")) {
__c.CallSubNew2(ba,_callbacktarget,_eventprefix+"_failure",(Object)(__c.LastException(getActivityBA()).getMessage()));};
 };
return _success;
}
/**
 * Forwards the stream error message only. It does not close the socket or the stream.
 */
public String  _wsstream_error() throws Exception{
if (__c.SubExists(ba,_callbacktarget,_eventprefix+"_StreamError")) {
__c.CallSubNew2(ba,_callbacktarget,_eventprefix+"_StreamError",(Object)(__c.LastException(getActivityBA()).getMessage()));};
return "";
}
public String  _wsstream_newdata(byte[] _buffer) throws Exception{
String _msg = "";
// Each NewData chunk is decoded and forwarded on its own. Chunks are not joined or split into
// messages here.
_msg = __c.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8");
if (__c.SubExists(ba,_callbacktarget,_eventprefix+"_DataArrival")) {
__c.CallSubNew2(ba,_callbacktarget,_eventprefix+"_DataArrival",(Object)(_msg));};
return "";
}
/**
 * Runs when the stream ends, reusing _ws_close so the target still gets _closed.
 */
public String  _wsstream_terminated() throws Exception{
_ws_close();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender and reports that no sub is handled here, leaving the call to the methods
// cached in htSubs.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
