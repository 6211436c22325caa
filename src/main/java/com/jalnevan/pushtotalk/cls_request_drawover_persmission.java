/*
 * Asks Android for permission to draw over other apps and reports whether it is granted.
 * requestOverlayPermission runs ResumableSub_GetPermission, which checks Settings.canDrawOverlays
 * and returns true at once when it is allowed. Otherwise it opens the overlay-permission settings
 * screen for this package through startActivityForResult, waits for the "ion" activity-result
 * event, and then returns the outcome of a second canDrawOverlays check. The activity-result proxy
 * is kept in _activityresultevent between the launch and the result.
 */
package com.jalnevan.pushtotalk;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class cls_request_drawover_persmission extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	private static HashMap<String, Method> htSubs;

	public Common __c = null;
	/**
	 * Holds the IOnActivityResult proxy from _startsettingsactivity until the settings screen
	 * returns.
	 */
	public Object _activityresultevent = null;
	public dateutils _dateutils = null;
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
	public svc_serial _svc_serial = null;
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
	 * Same one-time BA setup and shared htSubs cache as other B4A classes; class_globals runs on
	 * every call.
	 */
	private void innerInitialize(BA ba) throws Exception {
		if (this.ba == null) {
			this.ba = new BA(ba, this, htSubs, "com.jalnevan.pushtotalk.cls_request_drawover_persmission");
			if (htSubs == null) {
				this.ba.loadHtSubs(this.getClass());
				htSubs = this.ba.htSubs;
			}
		}
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			this.getClass().getMethod("_class_globals", cls_request_drawover_persmission.class).invoke(this, new Object[]{null});
		} else {
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}

	public String _class_globals() throws Exception {
		_activityresultevent = new Object();
		return "";
	}

	public String _initialize(BA ba) throws Exception {
		innerInitialize(ba);
		return "";
	}

	/**
	 * The body is empty; the WaitFor on ion_event in ResumableSub_GetPermission receives this
	 * event's method name and arguments as its result.
	 */
	public void _ion_event(String _methodname, Object[] _args) throws Exception {
	}

	/**
	 * Needs an initialized intent; the result comes back later as an ion event, not as the return
	 * value.
	 */
	public String _startsettingsactivity(IntentWrapper _intent) throws Exception {
		JavaObject _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _getactivityba());
		// The activity result is delivered through the "ion" event
		_activityresultevent = _jo.CreateEvent(ba, "anywheresoftware.b4a.IOnActivityResult", "ion", Common.Null);
		_jo.RunMethod("startActivityForResult", new Object[]{_activityresultevent, _intent.getObject()});
		return "";
	}

	/**
	 * Calls getBA on this object through reflection; the result is the object that runs
	 * startActivityForResult.
	 */
	public Object _getactivityba() throws Exception {
		JavaObject _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this);
		return _jo.RunMethod("getBA", (Object[]) Common.Null);
	}

	/**
	 * Runs the state machine at once until it either returns or reaches the wait, then hands back
	 * a wrapper the caller can wait on for the boolean result.
	 */
	public Common.ResumableSubWrapper requestOverlayPermission() throws Exception {
		ResumableSub_GetPermission rsub = new ResumableSub_GetPermission(this);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	/**
	 * Each case sets the next state before doing its work; a break loops back into the switch, and
	 * a return leaves until the next resume.
	 */
	public static class ResumableSub_GetPermission extends BA.ResumableSub {
		JavaObject _jo = null;
		JavaObject _ctxt = null;
		IntentWrapper _i = null;
		/**
		 * Filled from the ion event result in state 5 and not read afterwards.
		 */
		String _methodname = "";
		Object[] _args = null;
		cls_request_drawover_persmission parent;

		public ResumableSub_GetPermission(cls_request_drawover_persmission parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					// End state, which finishes the sub with no value.
					case -1:
						Common.ReturnFromResumableSub(this, null);
						return;

					// Prepares a static handle on android.provider.Settings and a context for the
					// canDrawOverlays calls in states 1 and 5.
					case 0:
						this.state = 1;
						_jo = new JavaObject();
						_jo.InitializeStatic("android.provider.Settings");
						_ctxt = new JavaObject();
						_ctxt.InitializeContext(ba);
						break;

					case 1:
						this.state = 4;
						// The call returns a boxed Boolean, so equals(true) is false for both
						// false and null, and both cases lead to the settings screen.
						if (_jo.RunMethod("canDrawOverlays", new Object[]{_ctxt.getObject()}).equals(true)) {
							this.state = 3;
						}
						break;

					case 3:
						// Permission already granted
						this.state = 4;
						Common.ReturnFromResumableSub(this, true);
						return;

					// The state is set to 5 only after WaitFor is registered, so the next resume
					// continues with the activity result.
					case 4:
						this.state = -1;
						_i = new IntentWrapper();
						_i.Initialize("android.settings.action.MANAGE_OVERLAY_PERMISSION", "package:" + B4AApplication.getPackageName());
						parent._startsettingsactivity(_i);
						Common.WaitFor("ion_event", ba, this, null);
						this.state = 5;
						return;

					case 5:
						// Back from the settings screen
						this.state = -1;
						// result[0] is the method name and result[1] the argument array of the ion
						// event.
						_methodname = (String) result[0];
						_args = (Object[]) result[1];
						// The final answer is whatever canDrawOverlays now returns, so a user who
						// leaves without granting it gets false.
						Common.ReturnFromResumableSub(this, _jo.RunMethod("canDrawOverlays", new Object[]{_ctxt.getObject()}));
						return;

					default:
						break;
				}
			}
		}
	}
}
