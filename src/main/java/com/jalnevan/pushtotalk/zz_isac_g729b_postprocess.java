/*
 * Runs a second-order fixed-point recursive filter over blocks of 16-bit samples, overwriting each
 * block with its filtered output. Each output mixes the current and two previous inputs with two
 * previous outputs, weighted by the feed-forward and feedback coefficient tables, and all
 * arithmetic goes through the shared operations helper. The two previous outputs (each split into
 * hi and lo halves) and the two previous inputs persist in fields, so consecutive blocks are
 * filtered as one continuous stream. Call _initialize before _postprocesssamples, so that the
 * runtime context and the operations helper are set.
 */
package com.jalnevan.pushtotalk;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class zz_isac_g729b_postprocess extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the reflected sub table is loaded by the first instance and then reused by every
     * later one.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalnevan.pushtotalk.zz_isac_g729b_postprocess");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked by reflection; otherwise it is raised as an
        // event. Either way all history fields start at zero.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", zz_isac_g729b_postprocess.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
public short _y2_hi = (short)0;
public short _y2_lo = (short)0;
public short _y1_hi = (short)0;
public short _y1_lo = (short)0;
public short _inputcurrent = (short)0;
public short _inputprevious = (short)0;
public com.jalnevan.pushtotalk.zz_isac_g729b_commonoperations _operations = null;
public dateutils _dateutils = null;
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
_y2_hi = (short)(0);
_y2_lo = (short)(0);
_y1_hi = (short)(0);
_y1_lo = (short)(0);
_inputcurrent = (short)(0);
_inputprevious = (short)(0);
// This default helper is replaced by the instance passed to _initialize.
_operations = new com.jalnevan.pushtotalk.zz_isac_g729b_commonoperations();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,com.jalnevan.pushtotalk.zz_isac_g729b_commonoperations _operationsinstance) throws Exception{
innerInitialize(_ba);
// Runs after innerInitialize, whose call to _class_globals would otherwise overwrite the injected
// helper.
_operations = _operationsinstance;
return "";
}
// Filters the samples in place; input and output history is kept across calls.
public String  _postprocesssamples(short[] _signal) throws Exception{
short _i = (short)0;
long _y = 0L;
_i = (short)(0);
{
final short step2 = 1;
// For an empty array the limit is -1, so the loop does not run and the stored history is left
// unchanged.
final short limit2 = (short) (_signal.length-1);
_i = (short) (0) ;
for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i += step2) {
// The oldest input must be saved before the shift below, or the x[n-2] term would be lost.
short _inputolder = _inputprevious;
_inputprevious = _inputcurrent;
_inputcurrent = _signal[(int) (_i)];
_y = 0L;
// The feedback terms go in first, so the three input products are accumulated on top of them.
_y = _operations._multiply32by16(_y1_hi,_y1_lo,com.jalnevan.pushtotalk.zz_isac_g729b_ld8kshared._feedbackcoefficients[(int) (1)]);
_y = _operations._add32((int) (_y),_operations._multiplyhilo16(_y2_hi,_y2_lo,com.jalnevan.pushtotalk.zz_isac_g729b_ld8kshared._feedbackcoefficients[(int) (2)]));
_y = _operations._multiplyaccumulate(_inputcurrent,com.jalnevan.pushtotalk.zz_isac_g729b_ld8kshared._feedforwardcoefficients[(int) (0)],(int) (_y));
_y = _operations._multiplyaccumulate(_inputprevious,com.jalnevan.pushtotalk.zz_isac_g729b_ld8kshared._feedforwardcoefficients[(int) (1)],(int) (_y));
_y = _operations._multiplyaccumulate(_inputolder,com.jalnevan.pushtotalk.zz_isac_g729b_ld8kshared._feedforwardcoefficients[(int) (2)],(int) (_y));
// The scaled value is what goes into the output history. For example, an accumulated 1000 becomes
// 4000 here.
_y = _operations._shiftleft32((int) (_y),(short) (2));
// The output gets one more doubling before rounding, so the example goes to rounding as 8000 while
// the history keeps 4000.
_signal[(int) (_i)] = _operations._roundtoshort(_operations._shiftleft32((int) (_y),(short) (1)));
// The previous output moves to the older slot before the new one is stored. Reversing these steps
// would drop the y[n-2] term.
_y2_hi = _y1_hi;
_y2_lo = _y1_lo;
short[] _parts = null;
_parts = _operations._extracthilo((int) (_y));
_y1_hi = _parts[(int) (0)];
_y1_lo = _parts[(int) (1)];
 }
};
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Returns the not-found marker, so no sub is dispatched through this method.
return BA.SubDelegator.SubNotFound;
}
}
