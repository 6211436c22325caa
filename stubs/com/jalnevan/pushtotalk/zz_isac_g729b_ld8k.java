/* Stand-in for the G.729 Annex B analysis core (encoder), written from this app's callers.
 * This is NOT G.729: it fills the G.729 Annex B parameter fields with plain measures of the frame
 * (zero crossings, pitch lag by autocorrelation, peak position and sign, log energy), so the real
 * bit packing and the decoder stand-in have something derived from the input to carry.
 * Frame type: energy decides. Speech when the frame's log2 mean square reaches SPEECH_LOG (or the
 * caller's VAD flag is off); otherwise a SID frame when the energy moved 2 steps (6 dB) from the
 * last SID or speech came before; else no-transmit. */
package com.jalnevan.pushtotalk;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class zz_isac_g729b_ld8k extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalnevan.pushtotalk.zz_isac_g729b_ld8k");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }
public static final int SPEECH_LOG = 14, PIT_MIN = 20, PIT_MAX = 143;
// The pre-processed speech: the new frame is written at new_speech_index, older samples before it.
public short[] _speech_buffer = null;
public int _new_speech_index = 0;
public int _lastsid = -1;
public zz_isac_g729b_commonoperations _operations = null;
public String  _class_globals() throws Exception{
_speech_buffer = new short[240];
_new_speech_index = 240 - zz_isac_g729b_ld8kshared._l_frame;
_lastsid = -1;
return "";
}
public String  _initialize(BA _ba, zz_isac_g729b_commonoperations _ops) throws Exception{
innerInitialize(_ba);
_operations = _ops;
return "";
}
// round(scale * log2(mean square + 1)) of n samples from start.
static int logEnergy(short[] _s, int _start, int _n, int _scale) {
double _e = 0;
for (int _i = _start; _i < _start + _n; _i++) _e += (double) _s[_i] * _s[_i];
return (int) Math.round(_scale * Math.log(_e / _n + 1) / Math.log(2));
}
// The G.729 parity bit of a pitch index: 1 plus the sum of its 6 most significant bits, mod 2.
public static short parity(int _index) {
return (short) ((1 + Integer.bitCount((_index >> 2) & 0x3f)) & 1);
}
private int pitchLag(short[] _s, int _start, int _n) {
int _best = PIT_MIN;
double _max = -Double.MAX_VALUE;
for (int _lag = PIT_MIN; _lag <= PIT_MAX; _lag++) {
double _c = 0;
for (int _i = _start; _i < _start + _n; _i++) _c += (double) _s[_i] * _s[_i - _lag];
if (_c > _max) { _max = _c; _best = _lag; }
}
return _best;
}
// Fills prm (prm[0] frame type) from the frame at new_speech_index, copies the frame to syn, and
// shifts the speech buffer by one frame. Frame 1 starts a new stream and clears the DTX memory.
public String  _encode_data(short[] _prm, short[] _syn, short _frame, boolean _vad) throws Exception{
int _lf = zz_isac_g729b_ld8kshared._l_frame, _ls = zz_isac_g729b_ld8kshared._l_subfr, _n0 = _new_speech_index;
short[] _s = _speech_buffer;
if (_frame <= 1) _lastsid = -1;
int _elog = logEnergy(_s, _n0, _lf, 1);
int _zc = 0;
for (int _i = _n0 + 1; _i < _n0 + _lf; _i++) if ((_s[_i] < 0) != (_s[_i - 1] < 0)) _zc++;
if (!_vad || _elog >= SPEECH_LOG) {
_prm[0] = zz_isac_g729b_ld8kshared._ftyp_speech;
_prm[1] = (short) _zc;
int _lag0 = 0;
for (int _sf = 0; _sf < 2; _sf++) {
int _st = _n0 + _sf * _ls, _pos = 0;
for (int _i = 1; _i < _ls; _i++) if (Math.abs(_s[_st + _i]) > Math.abs(_s[_st + _pos])) _pos = _i;
int _lag = pitchLag(_s, _st, _ls), _k = 3 + 4 * _sf;
if (_sf == 0) { _lag0 = _lag; _prm[3] = (short) (_lag - PIT_MIN); _prm[4] = parity(_prm[3]); }
else _prm[8] = (short) Math.max(0, Math.min(31, _lag - _lag0 + 15));
_prm[_k + 2] = (short) _pos;
_prm[_k + 3] = (short) (_s[_st + _pos] >= 0 ? 1 : 0);
_prm[_k + 4] = (short) Math.min(127, logEnergy(_s, _st, _ls, 4));
}
_lastsid = -1;
} else if (_lastsid < 0 || Math.abs(_elog - _lastsid) >= 2) {
_prm[0] = zz_isac_g729b_ld8kshared._ftyp_sid;
_prm[2] = (short) Math.min(31, _zc / 2);
_prm[4] = (short) Math.min(31, _elog);
_lastsid = _prm[4];
} else _prm[0] = zz_isac_g729b_ld8kshared._ftyp_notransmit;
System.arraycopy(_s, _n0, _syn, 0, Math.min(_lf, _syn.length));
System.arraycopy(_s, _lf, _s, 0, _s.length - _lf);
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
