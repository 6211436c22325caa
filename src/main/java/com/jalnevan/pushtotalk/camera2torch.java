/*
 * Switches a camera flash on or off as a torch through the Android camera2 API, reached by
 * reflection through JavaObject wrappers. _initialize builds the Camera2 wrapper, borrows its
 * cameraManager field and finds one front and one rear camera id, clearing any id whose
 * characteristics report no flash. _settorchmode then passes the stored id for the chosen side to
 * CameraManager.setTorchMode. The ids and the manager are instance state filled by _initialize, so
 * it must run before _settorchmode or _isflashavailable.
 */
package com.jalnevan.pushtotalk;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class camera2torch extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance: the first innerInitialize call fills it from this class's methods,
     * and later instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA only once per instance, then runs _class_globals, directly by reflection in
     * shell mode or as an event otherwise; every call therefore resets the fields that
     * _class_globals assigns.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalnevan.pushtotalk.camera2torch");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", camera2torch.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.Camera2 _camera2 = null;
/**
 * CameraManager taken from the Camera2 wrapper's cameraManager field in _initialize; _settorchmode
 * calls setTorchMode on it.
 */
public anywheresoftware.b4j.object.JavaObject _cameramanager = null;
public anywheresoftware.b4j.object.JavaObject _cameracharacteristics = null;
/**
 * Empty when no front camera was found or the one found lacks flash, and _settorchmode then
 * refuses the front side; _rearcameraid follows the same rule for the rear side.
 */
public String _frontcameraid = "";
public String _rearcameraid = "";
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
 * Gives each camera field a fresh object or an empty id; it runs from innerInitialize, so _camera2
 * is null before then.
 */
public String  _class_globals() throws Exception{
_camera2 = new anywheresoftware.b4a.objects.Camera2();
_cameramanager = new anywheresoftware.b4j.object.JavaObject();
_cameracharacteristics = new anywheresoftware.b4j.object.JavaObject();
_frontcameraid = "";
_rearcameraid = "";
return "";
}
public boolean  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4j.object.JavaObject _jcamera2 = null;
// Must come first: _camera2 and _cameracharacteristics stay null until innerInitialize runs
// _class_globals.
innerInitialize(_ba);
_camera2.Initialize(ba,"Camera");
// Static binding that _isflashavailable uses to read the FLASH_INFO_AVAILABLE key.
_cameracharacteristics.InitializeStatic("android.hardware.camera2.CameraCharacteristics");
_jcamera2 = new anywheresoftware.b4j.object.JavaObject();
_jcamera2 = (anywheresoftware.b4j.object.JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (java.lang.Object)(_camera2)));
// Rewraps the Camera2 object to read its cameraManager field, which the torch calls need.
_cameramanager = (anywheresoftware.b4j.object.JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (java.lang.Object)(_jcamera2.GetField("cameraManager"))));
// A camera without flash capability is treated as not present
_frontcameraid = _camera2.FindCameraId(__c.True);
// An empty id means no camera was found, so the flash check is skipped and the id stays empty.
if ((_frontcameraid).equals("") == false) { 
if (__c.Not(_isflashavailable(_frontcameraid))) { 
_frontcameraid = "";
 };
 };
_rearcameraid = _camera2.FindCameraId(__c.False);
if ((_rearcameraid).equals("") == false) { 
if (__c.Not(_isflashavailable(_rearcameraid))) { 
_rearcameraid = "";
 };
 };
if ((_frontcameraid).equals("")) { 
__c.LogImpl("10092562","WARNING: Camera2Torch did not find a front camera with flash capability",0);
 };
if ((_rearcameraid).equals("")) { 
__c.LogImpl("10092563","WARNING: Camera2Torch did not find a rear camera with flash capability",0);
 };
// The result depends only on the rear camera: a device with a flash-capable front camera and no
// rear one still returns false.
if ((_rearcameraid).equals("")) { 
return false;
 }else {
return __c.True;
 }
}
/**
 * Reads the Boolean FLASH_INFO_AVAILABLE entry from the camera's characteristics. Any exception is
 * logged and turned into false, so callers cannot tell a failed lookup from a camera without
 * flash.
 */
public boolean  _isflashavailable(String _cameraid) throws Exception{
anywheresoftware.b4j.object.JavaObject _jcharacteristics = null;
_jcharacteristics = new anywheresoftware.b4j.object.JavaObject();
try {
_jcharacteristics = (anywheresoftware.b4j.object.JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (java.lang.Object)(_camera2.GetCameraCharacteristics(_cameraid))));
return BA.ObjectToBoolean(_jcharacteristics.RunMethod("get",new Object[]{(java.lang.Object)(_cameracharacteristics.GetField("FLASH_INFO_AVAILABLE"))}));
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("10158087",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
return __c.False;
}
/**
 * Picks the front id when _front is true and the rear id otherwise, then asks the manager to set
 * the torch to _bmode. Returns true only when setTorchMode returns without throwing; an empty id
 * or an exception is logged and gives false. Example: _settorchmode(false, true) with
 * _rearcameraid empty logs the rear-camera error and returns false.
 */
public boolean  _settorchmode(boolean _front,boolean _bmode) throws Exception{
String _id = "";
_id = _frontcameraid;
if (__c.Not(_front)) { 
_id = _rearcameraid;};
if ((_id).equals("") == false) { 
try {
_cameramanager.RunMethod("setTorchMode",new Object[]{(java.lang.Object)(_id),(Object)(_bmode)});
return __c.True;
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("10223625",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
 }else {
__c.LogImpl("10223628","ERROR (Camera2Torch): "+__c.SmartStringFormatter("",(_front?"Front":"Rear"))+" camera with flash capability not present",0);
 };
return __c.False;
}
/**
 * Resolves no sub by name: it records the sender and reports SubNotFound for any method.
 */
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception{
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
