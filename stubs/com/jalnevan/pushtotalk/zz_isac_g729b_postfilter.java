/* Stand-in for the G.729 post filter, written from this app's callers. This is NOT the G.729
 * post filter: it only runs each subframe through the decoded A(z) (an FIR of order mem_size, Q12,
 * with the ITU operators) and reports the subframe's pitch lag as its voicing (0 when unvoiced). */
package com.jalnevan.pushtotalk;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class zz_isac_g729b_postfilter extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalnevan.pushtotalk.zz_isac_g729b_postfilter");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }
public zz_isac_g729b_commonoperations _operations = null;
public zz_isac_g729b_lpc _lpc = null;
// Set by the decoder while it traces the last subframe.
public boolean _atlastsubframe = false;
public String  _class_globals() throws Exception{
return "";
}
public String  _initialize(BA _ba, zz_isac_g729b_commonoperations _ops, zz_isac_g729b_lpc _lpcinstance) throws Exception{
innerInitialize(_ba);
_operations = _ops;
_lpc = _lpcinstance;
return "";
}
// Filters l_subfr samples from synth[offset] (with mem_size samples of history before it) into
// out[outoffset], using A(z) at az[i_subfr].
public short  filter(short _t0, short[] _synth, int _offset, short[] _az, short _i_subfr, short[] _out, short _outoffset, short _t1) throws Exception{
zz_isac_g729b_commonoperations _o = _operations;
for (int _n = 0; _n < zz_isac_g729b_ld8kshared._l_subfr; _n++) {
int _s = _o._l_mult(_synth[_offset + _n], _az[_i_subfr]);
for (int _k = 1; _k <= zz_isac_g729b_ld8kshared._mem_size; _k++) _s = _o._l_mac(_az[_i_subfr + _k], _synth[_offset + _n - _k], _s);
_out[_outoffset + _n] = _o._round(_o._l_shl(_s, (short) 3));
}
return _outoffset == 0 ? _t0 : _t1;
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
