/*
 * Wraps Android's AudioManager, reaching it by reflection through JavaObject. Each method looks up
 * AUDIO_SERVICE from a fresh context on every call, so no manager is cached, and the int fields
 * hold only the mode, stream and volume-adjust constants set by _class_globals. The speakerphone
 * and microphone setters briefly switch the audio mode, apply the change, then put back the mode
 * they read first; the _20 variants switch to MODE_IN_CALL and the _21 variants to
 * MODE_IN_COMMUNICATION. _initialize must run before any other method, because each one uses the
 * BA it creates.
 */
package com.jalnevan.pushtotalk;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class cls_audio extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Method table shared by all instances, loaded from this class on the first innerInitialize
     * and reused afterwards.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds the BA only if this instance has none, then runs _class_globals, by reflection in
     * shell mode or as an event otherwise, which fills the constant fields below.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalnevan.pushtotalk.cls_audio");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", cls_audio.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Set only by _class_globals; they are instance fields, so each instance holds its own copy.
 */
public int _stream_alarm = 0;
public int _stream_dtmf = 0;
public int _stream_music = 0;
public int _stream_notification = 0;
public int _stream_ring = 0;
public int _stream_system = 0;
public int _stream_voice_call = 0;
public int _use_default_stream_type = 0;
/**
 * Mode constants: _setmode compares its argument with _mode_in_call and substitutes
 * _mode_in_communication, and _getmode returns values of this kind.
 */
public int _mode_current = 0;
public int _mode_invalid = 0;
public int _mode_in_call = 0;
public int _mode_in_communication = 0;
public int _mode_normal = 0;
public int _mode_ringtone = 0;
/**
 * Volume adjustment directions; like every int field here they read 0 until _class_globals runs.
 */
public int _adjust_lower = 0;
public int _adjust_mute = 0;
public int _adjust_raise = 0;
public int _adjust_same = 0;
public int _adjust_toggle_mute = 0;
public int _adjust_unmute = 0;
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
/**
 * Each field gets a fixed literal, so repeated initialization always yields the same values.
 */
public String  _class_globals() throws Exception{
// Values of the android.media.AudioManager constants
_stream_alarm = (int) (4);
_stream_dtmf = (int) (8);
_stream_music = (int) (3);
_stream_notification = (int) (5);
_stream_ring = (int) (2);
_stream_system = (int) (1);
_stream_voice_call = (int) (0);
// Equals Integer.MIN_VALUE, the smallest int.
_use_default_stream_type = (int) (-2147483648);
_mode_current = (int) (-1);
_mode_invalid = (int) (-2);
_mode_in_call = (int) (2);
_mode_in_communication = (int) (3);
_mode_normal = (int) (0);
_mode_ringtone = (int) (1);
_adjust_lower = (int) (-1);
_adjust_mute = (int) (-100);
_adjust_raise = (int) (1);
_adjust_same = (int) (0);
_adjust_toggle_mute = (int) (101);
_adjust_unmute = (int) (100);
return "";
}
/**
 * Logs the request, then delegates to _speakeron_20, so turning the speaker on goes through
 * MODE_IN_CALL.
 */
public String  _enablespeakerphoneon(boolean _enabled) throws Exception{
__c.LogImpl("10616836","cls_audio()enableSpeakerPhoneOn "+BA.ObjectToString(_enabled),0);
_speakeron_20(_enabled);
return "";
}
/**
 * Returns the current AudioManager mode; the value from getMode goes through ObjectToNumber and is
 * cast back to int, and nothing is changed.
 */
public int  _getmode() throws Exception{
anywheresoftware.b4j.object.JavaObject _context = null;
anywheresoftware.b4j.object.JavaObject _audiomanager = null;
anywheresoftware.b4j.object.JavaObject _audiomanagerjo = null;
_context = new anywheresoftware.b4j.object.JavaObject();
// A new context wrapper and service lookup happen on every call; nothing from earlier calls is
// reused.
_context.InitializeContext(ba);
_audiomanager = new anywheresoftware.b4j.object.JavaObject();
_audiomanager = _context.RunMethodJO("getSystemService",new Object[]{_context.GetField("AUDIO_SERVICE")});
_audiomanagerjo = new anywheresoftware.b4j.object.JavaObject();
_audiomanagerjo.InitializeStatic("android.media.AudioManager");
return (int) (BA.ObjectToNumber(_audiomanager.RunMethod("getMode",(Object[])(__c.Null))));
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Read-only query: it reaches the context through Reflection.GetContext instead of
 * InitializeContext and leaves the audio mode untouched.
 */
public boolean  _ismicrophonemute() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _reflection1 = null;
anywheresoftware.b4j.object.JavaObject _mycontext = null;
anywheresoftware.b4j.object.JavaObject _audman1 = null;
_reflection1 = new anywheresoftware.b4a.agraham.reflection.Reflection();
_audman1 = new anywheresoftware.b4j.object.JavaObject();
_mycontext = (anywheresoftware.b4j.object.JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (java.lang.Object)(_reflection1.GetContext(ba))));
_audman1 = (anywheresoftware.b4j.object.JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (java.lang.Object)(_mycontext.RunMethod("getSystemService",new Object[]{_mycontext.GetField("AUDIO_SERVICE")}))));
// The boolean comes back as an Object and is converted by ObjectToBoolean.
return BA.ObjectToBoolean(_audman1.RunMethod("isMicrophoneMute",(Object[])(__c.Null)));
}
/**
 * Same lookup as _ismicrophonemute, reporting the speakerphone state without switching modes.
 */
public boolean  _isspeakerphoneon() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _reflection1 = null;
anywheresoftware.b4j.object.JavaObject _mycontext = null;
anywheresoftware.b4j.object.JavaObject _audman1 = null;
_reflection1 = new anywheresoftware.b4a.agraham.reflection.Reflection();
_audman1 = new anywheresoftware.b4j.object.JavaObject();
_mycontext = (anywheresoftware.b4j.object.JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (java.lang.Object)(_reflection1.GetContext(ba))));
_audman1 = (anywheresoftware.b4j.object.JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (java.lang.Object)(_mycontext.RunMethod("getSystemService",new Object[]{_mycontext.GetField("AUDIO_SERVICE")}))));
return BA.ObjectToBoolean(_audman1.RunMethod("isSpeakerphoneOn",(Object[])(__c.Null)));
}
/**
 * Logs the request, then delegates to _setmicrophonemute_20, the MODE_IN_CALL variant.
 */
public String  _mutecallmicrophone(boolean _mute) throws Exception{
__c.LogImpl("10420228","cls_audio()muteCallMicrophone "+BA.ObjectToString(_mute),0);
_setmicrophonemute_20(_mute);
return "";
}
/**
 * Mutes or unmutes the microphone inside a temporary mode: MODE_IN_CALL when muting, MODE_NORMAL
 * when unmuting. Example: from MODE_NORMAL (0), _setmicrophonemute_20(true) sets MODE_IN_CALL,
 * mutes, then sets mode 0 again. There is no try block, so an exception from any of these calls
 * reaches the caller and the final setMode is skipped.
 */
public String  _setmicrophonemute_20(boolean _on) throws Exception{
anywheresoftware.b4j.object.JavaObject _context = null;
anywheresoftware.b4j.object.JavaObject _audiomanager = null;
anywheresoftware.b4j.object.JavaObject _audiomanagerjo = null;
int _currentmode = 0;
_context = new anywheresoftware.b4j.object.JavaObject();
_context.InitializeContext(ba);
_audiomanager = new anywheresoftware.b4j.object.JavaObject();
_audiomanager = _context.RunMethodJO("getSystemService",new Object[]{_context.GetField("AUDIO_SERVICE")});
_audiomanagerjo = new anywheresoftware.b4j.object.JavaObject();
_audiomanagerjo.InitializeStatic("android.media.AudioManager");
// Switch the mode while changing the setting, then restore the previous mode
_currentmode = (int) (BA.ObjectToNumber(_audiomanager.RunMethod("getMode",(Object[])(__c.Null))));
if (_on==__c.True) { 
_audiomanager.RunMethod("setMode",new Object[]{(Object)(_audiomanagerjo.GetField("MODE_IN_CALL"))});}
else {
_audiomanager.RunMethod("setMode",new Object[]{(Object)(_audiomanagerjo.GetField("MODE_NORMAL"))});};
_audiomanager.RunMethod("setMicrophoneMute",new Object[]{(Object)(_on)});
// Restores the raw int read on entry, even when it equals the temporary mode just set.
_audiomanager.RunMethod("setMode",new Object[]{(Object)(_currentmode)});
return "";
}
/**
 * Same steps as _setmicrophonemute_20, but muting switches to MODE_IN_COMMUNICATION instead of
 * MODE_IN_CALL; unmuting still uses MODE_NORMAL.
 */
public String  _setmicrophonemute_21(boolean _on) throws Exception{
anywheresoftware.b4j.object.JavaObject _context = null;
anywheresoftware.b4j.object.JavaObject _audiomanager = null;
anywheresoftware.b4j.object.JavaObject _audiomanagerjo = null;
int _currentmode = 0;
_context = new anywheresoftware.b4j.object.JavaObject();
_context.InitializeContext(ba);
_audiomanager = new anywheresoftware.b4j.object.JavaObject();
_audiomanager = _context.RunMethodJO("getSystemService",new Object[]{_context.GetField("AUDIO_SERVICE")});
_audiomanagerjo = new anywheresoftware.b4j.object.JavaObject();
_audiomanagerjo.InitializeStatic("android.media.AudioManager");
// Switch the mode while changing the setting, then restore the previous mode
_currentmode = (int) (BA.ObjectToNumber(_audiomanager.RunMethod("getMode",(Object[])(__c.Null))));
if (_on==__c.True) { 
_audiomanager.RunMethod("setMode",new Object[]{(Object)(_audiomanagerjo.GetField("MODE_IN_COMMUNICATION"))});}
else {
_audiomanager.RunMethod("setMode",new Object[]{(Object)(_audiomanagerjo.GetField("MODE_NORMAL"))});};
_audiomanager.RunMethod("setMicrophoneMute",new Object[]{(Object)(_on)});
_audiomanager.RunMethod("setMode",new Object[]{(Object)(_currentmode)});
return "";
}
/**
 * Sets the audio mode to _modeconst, except that a request for _mode_in_call on SDK above 20
 * becomes _mode_in_communication. Example: _setmode(2) on SDK 29 passes 29 > 20 and 2 == 2, so
 * mode 3 is set; on SDK 19 mode 2 is set. Other values go through unchanged. Any exception is
 * caught and its message written to the log, so the caller always gets an empty string.
 */
public String  _setmode(int _modeconst) throws Exception{
anywheresoftware.b4j.object.JavaObject _context = null;
anywheresoftware.b4j.object.JavaObject _audiomanager = null;
anywheresoftware.b4j.object.JavaObject _audiomanagerjo = null;
anywheresoftware.b4a.phone.Phone _phone = null;
try {
_context = new anywheresoftware.b4j.object.JavaObject();
_context.InitializeContext(ba);
_audiomanager = new anywheresoftware.b4j.object.JavaObject();
_audiomanager = _context.RunMethodJO("getSystemService",new Object[]{_context.GetField("AUDIO_SERVICE")});
_audiomanagerjo = new anywheresoftware.b4j.object.JavaObject();
_audiomanagerjo.InitializeStatic("android.media.AudioManager");
_phone = new anywheresoftware.b4a.phone.Phone();
// Logged before the remap, so the entry shows the requested mode rather than the one finally
// applied.
mod_functions._writelog(getActivityBA(),"cls_audio() SetMode "+BA.NumberToString(_modeconst));
// Above SDK 20, MODE_IN_COMMUNICATION is used in place of MODE_IN_CALL
if (_phone.getSdkVersion()>20 && _modeconst==_mode_in_call) { 
mod_functions._writelog(getActivityBA(),"cls_audio() SetMode, Switiching to MODE_IN_COMMUNICATION instead of MODE_IN_CALL");
_modeconst = (int) (_mode_in_communication);
 };
// No range check: any int, including _mode_invalid or _mode_current, is passed on as given.
_audiomanager.RunMethod("setMode",new Object[]{(Object)(_modeconst)});
 } 
       catch (Exception e) {
			ba.setLastException(e);
mod_functions._writelog(getActivityBA(),"cls_audio() SetMode, error "+__c.LastException(getActivityBA()).getMessage());
 };
return "";
}
/**
 * Turns the speakerphone on inside a temporary MODE_IN_CALL, or off inside MODE_NORMAL, then
 * restores the mode read at the start. Example: from MODE_IN_COMMUNICATION (3),
 * _speakeron_20(false) sets MODE_NORMAL, turns the speaker off, then sets mode 3 again. Exceptions
 * are not caught, and a failure before the last call leaves the temporary mode set.
 */
public String  _speakeron_20(boolean _on) throws Exception{
anywheresoftware.b4j.object.JavaObject _context = null;
anywheresoftware.b4j.object.JavaObject _audiomanager = null;
anywheresoftware.b4j.object.JavaObject _audiomanagerjo = null;
int _currentmode = 0;
_context = new anywheresoftware.b4j.object.JavaObject();
_context.InitializeContext(ba);
_audiomanager = new anywheresoftware.b4j.object.JavaObject();
_audiomanager = _context.RunMethodJO("getSystemService",new Object[]{_context.GetField("AUDIO_SERVICE")});
_audiomanagerjo = new anywheresoftware.b4j.object.JavaObject();
_audiomanagerjo.InitializeStatic("android.media.AudioManager");
// Switch the mode while changing the setting, then restore the previous mode
_currentmode = (int) (BA.ObjectToNumber(_audiomanager.RunMethod("getMode",(Object[])(__c.Null))));
if (_on==__c.True) { 
_audiomanager.RunMethod("setMode",new Object[]{(Object)(_audiomanagerjo.GetField("MODE_IN_CALL"))});}
else {
_audiomanager.RunMethod("setMode",new Object[]{(Object)(_audiomanagerjo.GetField("MODE_NORMAL"))});};
_audiomanager.RunMethod("setSpeakerphoneOn",new Object[]{(Object)(_on)});
_audiomanager.RunMethod("setMode",new Object[]{(Object)(_currentmode)});
return "";
}
/**
 * Same as _speakeron_20, but uses MODE_IN_COMMUNICATION while turning the speaker on.
 */
public String  _speakeron_21(boolean _on) throws Exception{
anywheresoftware.b4j.object.JavaObject _context = null;
anywheresoftware.b4j.object.JavaObject _audiomanager = null;
anywheresoftware.b4j.object.JavaObject _audiomanagerjo = null;
int _currentmode = 0;
_context = new anywheresoftware.b4j.object.JavaObject();
_context.InitializeContext(ba);
_audiomanager = new anywheresoftware.b4j.object.JavaObject();
_audiomanager = _context.RunMethodJO("getSystemService",new Object[]{_context.GetField("AUDIO_SERVICE")});
_audiomanagerjo = new anywheresoftware.b4j.object.JavaObject();
_audiomanagerjo.InitializeStatic("android.media.AudioManager");
// Switch the mode while changing the setting, then restore the previous mode
_currentmode = (int) (BA.ObjectToNumber(_audiomanager.RunMethod("getMode",(Object[])(__c.Null))));
if (_on==__c.True) { 
_audiomanager.RunMethod("setMode",new Object[]{(Object)(_audiomanagerjo.GetField("MODE_IN_COMMUNICATION"))});}
else {
_audiomanager.RunMethod("setMode",new Object[]{(Object)(_audiomanagerjo.GetField("MODE_NORMAL"))});};
_audiomanager.RunMethod("setSpeakerphoneOn",new Object[]{(Object)(_on)});
_audiomanager.RunMethod("setMode",new Object[]{(Object)(_currentmode)});
return "";
}
/**
 * Resolves no sub by name: it records the sender and returns SubNotFound whatever method is asked
 * for.
 */
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception{
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
