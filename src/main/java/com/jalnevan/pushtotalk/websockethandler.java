package com.jalnevan.pushtotalk;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URI;

import javax.net.ssl.SSLContext;

/**
 * WebSocket client of the PTT server. One JSON message per event, both ways:
 * {"event": name, "params": {...}} from the client, {"event": name, "params": [...]} from the server.
 * Raises, on the main thread through the ba given to Initialize: prefix_Connected,
 * prefix_Closed(reason) and prefix_ServerEvent(List params) for every server event.
 */
public class websockethandler extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalnevan.pushtotalk.websockethandler");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public WebSocketClient _ws = null;
public BA _callbackba = null;
public Object _callback = null;
public String _eventname = "";
public boolean _connected = false;
public anywheresoftware.b4a.keywords.Common __c = null;
public String  _class_globals() throws Exception{
_ws = null;
_callbackba = null;
_callback = null;
_eventname = "";
_connected = false;
return "";
}
/** The events go to the subs of callbackBA's target (a service or a class): target is the same module. */
public String  _initialize(BA _ba,Object _target,String _prefix) throws Exception{
if (_ws != null) _ws.close();
innerInitialize(_ba);
_callbackba = _ba;
_callback = _target;
_eventname = _prefix.toLowerCase();
return "";
}
public String  _connect(String _url) throws Exception{
if (_ws != null) _ws.close();
final WebSocketClient ws = new WebSocketClient(new URI(_url)) {
	@Override public void onOpen(ServerHandshake h) { post(this, "connected"); }
	@Override public void onClose(int code, String reason, boolean remote) { post(this, "closed", reason); }
	@Override public void onError(Exception e) { BA.LogInfo("websockethandler error: " + e); }
	@Override public void onMessage(String message) {
		try {
			JSONObject m = new JSONObject(message);
			JSONArray a = m.optJSONArray("params");
			List l = new List();
			l.Initialize();
			for (int i = 0; a != null && i < a.length(); i++) l.Add(a.isNull(i) ? null : a.get(i));
			post(this, m.getString("event").toLowerCase(), l);
		} catch (Exception e) {
			BA.LogInfo("websockethandler bad message: " + message);
		}
	}
};
if (_url.startsWith("wss:")) ws.setSocketFactory(SSLContext.getDefault().getSocketFactory());
_ws = ws;
ws.connect();
return "";
}
/** Events of a client replaced since (by Initialize or Connect), or for a service that is not running, are dropped;
 * so are server events that arrive once the socket is no longer open (nothing can answer them), all but closed. */
private void post(final WebSocketClient from, final String event, final Object... args) {
	final BA target = _callbackba;
	BA.handler().post(new Runnable() {
		public void run() {
			if (from != _ws || !from.isOpen() && !event.equals("closed")) return;
			if (event.equals("connected")) _connected = true;
			if (event.equals("closed")) { _connected = false; _ws = null; }
			if (!target.isActivityPaused()) target.raiseEvent(websockethandler.this, _eventname + "_" + event, args);
		}
	});
}
/** Closing raises prefix_Closed once the socket is closed, as a close from the server does. */
public String  _close() throws Exception{
if (_ws != null) _ws.close();
return "";
}
public String  _sendmessage(String _event,Map _data) throws Exception{
JSONObject m = new JSONObject();
m.put("event", _event);
m.put("params", new JSONObject(_data.getObject()));
_ws.send(m.toString());
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
