package com.jalnevan.pushtotalk;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The ITU-T G.729 basic operators on 16-bit (short) and 32-bit (int) fixed-point values, with
 * saturation. The encoder calls them by their ITU names (_l_mac, _mpy_32_16, ...), the postprocess
 * stage by descriptive names (_multiplyaccumulate, _multiply32by16, ...); both map to one code.
 * The accumulating calls take the accumulator last: _l_mac(var1, var2, acc) = L_mac(acc, var1, var2).
 */
public class zz_isac_g729b_commonoperations extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalnevan.pushtotalk.zz_isac_g729b_commonoperations");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }
public static final short MAX_16 = 32767, MIN_16 = -32768;
public static final int MAX_32 = 0x7fffffff, MIN_32 = 0x80000000;
public String  _class_globals() throws Exception{
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
// Clamps a 32-bit value to the 16-bit range.
public short  _saturate(int _l) {
return (short) (_l > MAX_16 ? MAX_16 : (_l < MIN_16 ? MIN_16 : _l));
}
public short  _add(short _a, short _b) {
return _saturate(_a + _b);
}
public short  _sub(short _a, short _b) {
return _saturate(_a - _b);
}
// mult: (a*b) >> 15, saturated; -32768 * -32768 gives 32767.
public short  _mult(short _a, short _b) {
return _saturate((_a * _b) >> 15);
}
// L_mult: 2*a*b as a Q31 product; -32768 * -32768 saturates to MAX_32.
public int  _l_mult(short _a, short _b) {
int _p = _a * _b;
return _p == 0x40000000 ? MAX_32 : _p * 2;
}
public int  _l_add(int _a, int _b) {
long _s = (long) _a + _b;
return (int) (_s > MAX_32 ? MAX_32 : (_s < MIN_32 ? MIN_32 : _s));
}
public int  _l_sub(int _a, int _b) {
long _s = (long) _a - _b;
return (int) (_s > MAX_32 ? MAX_32 : (_s < MIN_32 ? MIN_32 : _s));
}
public int  _l_mac(short _a, short _b, int _acc) {
return _l_add(_acc, _l_mult(_a, _b));
}
public int  _l_msu(short _a, short _b, int _acc) {
return _l_sub(_acc, _l_mult(_a, _b));
}
// L_shl: a negative count shifts right; the result saturates instead of overflowing.
public int  _l_shl(int _l, short _n) {
if (_n <= 0) return _l_shr(_l, (short) -_n);
for (; _n > 0; _n--) {
if (_l > 0x3fffffff) return MAX_32;
if (_l < (int) 0xc0000000) return MIN_32;
_l *= 2;
}
return _l;
}
// L_shr: arithmetic shift; 31 or more leaves only the sign (0 or -1).
public int  _l_shr(int _l, short _n) {
if (_n < 0) return _l_shl(_l, (short) -_n);
return _n >= 31 ? (_l < 0 ? -1 : 0) : _l >> _n;
}
public short  _extract_h(int _l) {
return (short) (_l >> 16);
}
public short  _extract_l(int _l) {
return (short) _l;
}
// round: the high word of l + 0x8000, with saturation.
public short  _round(int _l) {
return _extract_h(_l_add(_l, 0x8000));
}
public short  _l_extract_h(int _l) {
return _extract_h(_l);
}
public short  _l_extract_l(int _l) {
return _extract_l(_l);
}
// L_Extract: hi = high word, lo = (l/2 - hi*2^15) so that l = hi*2^16 + lo*2^1 (double precision).
public short[]  _l_extract(int _l) {
short _hi = _extract_h(_l);
return new short[] {_hi, _extract_l(_l_msu(_hi, (short) 16384, _l_shr(_l, (short) 1)))};
}
// Mpy_32_16: the double precision value (hi, lo) times n, in Q31.
public int  _mpy_32_16(short _hi, short _lo, short _n) {
return _l_mac(_mult(_lo, _n), (short) 1, _l_mult(_hi, _n));
}
// The descriptive names used by the postprocess stage.
public int  _add32(int _a, int _b) { return _l_add(_a, _b); }
public int  _multiply32by16(short _hi, short _lo, short _n) { return _mpy_32_16(_hi, _lo, _n); }
public int  _multiplyhilo16(short _hi, short _lo, short _n) { return _mpy_32_16(_hi, _lo, _n); }
public int  _multiplyaccumulate(short _a, short _b, int _acc) { return _l_mac(_a, _b, _acc); }
public int  _shiftleft32(int _l, short _n) { return _l_shl(_l, _n); }
public short  _roundtoshort(int _l) { return _round(_l); }
public short[]  _extracthilo(int _l) { return _l_extract(_l); }
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
