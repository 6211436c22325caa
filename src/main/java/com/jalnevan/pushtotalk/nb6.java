/*
 * Builds an Android notification from settings kept on the instance. _initialize must run first:
 * it sets up the BA object and the channel id, name and importance that _build reads. The setters
 * then change the icon, the ongoing and auto-cancel flags and the channel alerts. _build creates
 * the channel from those settings and assembles the notification with its tap intent.
 */
package com.jalnevan.pushtotalk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.Icon;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Notification builder: a channel with the given importance, a small icon from a bitmap, and a
 * content intent that opens the given activity (or starts the given service).
 */
public class nb6 extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is loaded by the first instance and reused by later ones.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalnevan.pushtotalk.nb6");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // Both branches run _class_globals to reset the defaults, by reflection in shell mode and
        // by raising the event otherwise.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.jalnevan.pushtotalk.nb6.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Records the sender but always answers SubNotFound, so no sub is dispatched by name here.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public String _channelid = "";
public String _channelname = "";
public int _importance = 0;
public android.graphics.Bitmap _icon = null;
public boolean _ongoing = false;
public boolean _autocancel = false;
public boolean _sound = false;
public boolean _light = false;
public boolean _vibrate = false;
public String  _class_globals() throws Exception{
_icon = null;
_ongoing = false;
_autocancel = false;
// Sound is the only alert on by default; light and vibration start off.
_sound = true;
_light = false;
_vibrate = false;
return "";
}
/**
 * _importancelevel is "NONE", "MIN", "LOW", "DEFAULT" or "HIGH"; anything else means DEFAULT.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _id,String _name,String _importancelevel) throws Exception{
innerInitialize(_ba);
_channelid = _id;
_channelname = _name;
// Matching ignores case, so "low" becomes "LOW" at index 2; a null level throws here.
int _i = java.util.Arrays.asList("NONE","MIN","LOW","DEFAULT","HIGH").indexOf(_importancelevel.toUpperCase());
// Android numbers IMPORTANCE_NONE to IMPORTANCE_HIGH as consecutive values, so NONE plus the index
// gives the level: index 2 gives LOW, and "URGENT" (index -1) falls back to DEFAULT.
_importance = _i < 0 ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_NONE + _i;
return "";
}
public String  _seticon(android.graphics.Bitmap _bmp) throws Exception{
_icon = _bmp;
return "";
}
public String  _setongoingevent(boolean _value) throws Exception{
_ongoing = _value;
return "";
}
public String  _setautocancel(boolean _value) throws Exception{
_autocancel = _value;
return "";
}
/**
 * Sound, light and vibration of the channel (fixed by Android once the channel exists).
 */
public String  _setalerts(boolean _playsound,boolean _showlight,boolean _vibration) throws Exception{
_sound = _playsound;
_light = _showlight;
_vibrate = _vibration;
return "";
}
/**
 * Creates the channel and builds the notification; a tap opens _activity (a class from getObject()),
 * with _tag as the intent's "Notification_Tag" extra.
 */
public anywheresoftware.b4a.objects.NotificationWrapper  _build(String _title,String _text,String _tag,Object _activity) throws Exception{
android.content.Context _ctx = BA.applicationContext;
NotificationManager _nm = (NotificationManager) _ctx.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
NotificationChannel _ch = new NotificationChannel(_channelid,_channelname,_importance);
// Passing null silences the channel; with _sound true the channel keeps the system default sound.
if (!_sound) _ch.setSound(null,null);
_ch.enableLights(_light);
_ch.enableVibration(_vibrate);
_nm.createNotificationChannel(_ch);
// _activity must be a Class object, otherwise this cast throws ClassCastException.
Class<?> _cls = (Class<?>) _activity;
Intent _in = new Intent(_ctx,_cls).putExtra("Notification_Tag",_tag);
int _flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
// Request code 0 with FLAG_UPDATE_CURRENT means every notification aimed at the same class shares
// one PendingIntent, so the newest _tag replaces earlier extras; SINGLE_TOP reuses an activity
// already on top.
PendingIntent _pi = android.app.Service.class.isAssignableFrom(_cls) ? PendingIntent.getService(_ctx,0,_in,_flags) : PendingIntent.getActivity(_ctx,0,_in.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),_flags);
// Without a bitmap, the system info drawable serves as the small icon.
Notification _n = new Notification.Builder(_ctx,_channelid)
		.setSmallIcon(_icon != null ? Icon.createWithBitmap(_icon) : Icon.createWithResource(_ctx,android.R.drawable.ic_dialog_info))
		.setContentTitle(_title).setContentText(_text)
		.setOngoing(_ongoing).setAutoCancel(_autocancel)
		.setContentIntent(_pi).build();
anywheresoftware.b4a.objects.NotificationWrapper _nw = new anywheresoftware.b4a.objects.NotificationWrapper();
_nw.setObject(_n);
return _nw;
}
}
