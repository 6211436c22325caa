/* Stand-in for the G.729 Annex B synthesis core (decoder), written from this app's callers.
 * This is NOT G.729: it reads the parameters that the encoder stand-in (zz_isac_g729b_ld8k) puts in
 * the G.729 Annex B fields and synthesises from them. Speech: per subframe a tone at the frame's
 * zero-crossing rate (zc * 50 Hz) whose RMS is the decoded subframe energy. SID: comfort noise at
 * the SID energy; no-transmit keeps the last comfort noise. An erased frame repeats the last speech
 * at half the level when the last frame was voiced, else it continues the comfort noise.
 * A(z) is handed to the post filter as 1 (no shaping). */
package com.jalnevan.pushtotalk;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class zz_isac_g729b_dec_ld8k extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalnevan.pushtotalk.zz_isac_g729b_dec_ld8k");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }
public zz_isac_g729b_commonoperations _operations = null;
public zz_isac_g729b_lpc _lpc = null;
public short[] _lastprm = null;
public double _phase = 0, _cnrms = 0;
public java.util.Random _noise = null;
public String  _class_globals() throws Exception{
return "";
}
public String  _initialize(BA _ba, zz_isac_g729b_commonoperations _ops, zz_isac_g729b_lpc _lpcinstance) throws Exception{
innerInitialize(_ba);
_operations = _ops;
_lpc = _lpcinstance;
return "";
}
public String  _reset() throws Exception{
_lastprm = new short[zz_isac_g729b_ld8kshared._prm_size + 2];
_lastprm[1] = zz_isac_g729b_ld8kshared._ftyp_speech;
_lastprm[3] = 40;
_phase = 0;
_cnrms = 0;
_noise = new java.util.Random(12345);
return "";
}
// Writes l_frame samples at synth[offset] and A(z) of both subframes to az; returns the pitch lags
// of the two subframes (0 when the frame is not speech).
public short[]  _decode(short[] _prm, short _voicing, short[] _synth, int _offset, short[] _az) throws Exception{
short[] _p = _prm.clone();
if (_p[0] != 0) {
if (_voicing != 0) {
_p = _lastprm.clone();
_p[8] = (short) Math.max(0, _p[8] - 8);
_p[12] = (short) Math.max(0, _p[12] - 8);
} else _p[1] = zz_isac_g729b_ld8kshared._ftyp_notransmit;
}
int _ls = zz_isac_g729b_ld8kshared._l_subfr, _step = zz_isac_g729b_ld8kshared._subframestep;
java.util.Arrays.fill(_az, (short) 0);
_az[0] = 4096;
_az[_step] = 4096;
short[] _t = new short[2];
if (_p[1] == zz_isac_g729b_ld8kshared._ftyp_speech) {
// A pitch index failing its parity check takes the last frame's lag.
if (_p[0] == 0 && zz_isac_g729b_ld8k.parity(_p[4]) != _p[5]) _p[4] = _lastprm[4];
_t[0] = (short) (_p[4] + zz_isac_g729b_ld8k.PIT_MIN);
_t[1] = (short) Math.max(zz_isac_g729b_ld8k.PIT_MIN, Math.min(zz_isac_g729b_ld8k.PIT_MAX, _t[0] + _p[9] - 15));
double _w = 2 * Math.PI * _p[2] * 50 / 8000.0;
for (int _n = 0; _n < 2 * _ls; _n++) {
double _rms = Math.sqrt(Math.pow(2, _p[_n < _ls ? 8 : 12] / 4.0) - 1);
_phase = (_phase + _w) % (2 * Math.PI);
_synth[_offset + _n] = _operations._saturate((int) Math.round(_rms * Math.sqrt(2) * Math.sin(_phase)));
}
_lastprm = _p;
} else {
if (_p[1] == zz_isac_g729b_ld8kshared._ftyp_sid) _cnrms = Math.sqrt(Math.pow(2, _p[5]) - 1);
for (int _n = 0; _n < 2 * _ls; _n++) {
_synth[_offset + _n] = _operations._saturate((int) Math.round(_cnrms * Math.sqrt(3) * (2 * _noise.nextDouble() - 1)));
}
}
return _t;
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
