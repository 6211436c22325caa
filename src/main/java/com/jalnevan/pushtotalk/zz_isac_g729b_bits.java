package com.jalnevan.pushtotalk;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Packs and unpacks G.729 Annex B parameter frames. A packed frame is a 3-byte header (sync word
 * 0x6B21 low byte first, then the number of payload bits: 80 speech, 15 SID, 0 no-transmit)
 * followed by the payload, each parameter most significant bit first, as in RTP payload G729
 * (speech 10 bytes, SID 2 bytes with one pad bit, no-transmit none).
 * Encoder parameters: prm[0] frame type, prm[1..11]. Decoder parameters: prm[0] bad-frame flag,
 * prm[1] frame type, prm[2..12].
 */
public class zz_isac_g729b_bits extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalnevan.pushtotalk.zz_isac_g729b_bits");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }
public static final int _sync_word = 0x6B21, _header_size = 3;
public zz_isac_g729b_commonoperations _operations = null;
public String  _class_globals() throws Exception{
return "";
}
public String  _initialize(BA _ba, zz_isac_g729b_commonoperations _operationsinstance) throws Exception{
innerInitialize(_ba);
_operations = _operationsinstance;
return "";
}
// The bit sizes of a frame type: null for an unknown type.
private static short[] sizes(int _ftyp) {
if (_ftyp == zz_isac_g729b_ld8kshared._ftyp_speech) return zz_isac_g729b_ld8kshared._bitsno;
if (_ftyp == zz_isac_g729b_ld8kshared._ftyp_sid) return zz_isac_g729b_ld8kshared._bitsno2;
return _ftyp == zz_isac_g729b_ld8kshared._ftyp_notransmit ? new short[0] : null;
}
private static int rate(int _ftyp) {
int _n = 0;
for (short _b : sizes(_ftyp)) _n += _b;
return _n;
}
// Packs encoder parameters (prm[0] frame type) into one frame with its header.
public byte[]  _packbits(short[] _prm) throws Exception{
short[] _sz = sizes(_prm[0]);
if (_sz == null) throw new IllegalArgumentException("Unknown frame type " + _prm[0]);
int _rate = rate(_prm[0]);
byte[] _out = new byte[_header_size + (_rate + 7) / 8];
_out[0] = (byte) (_sync_word & 0xff);
_out[1] = (byte) (_sync_word >> 8);
_out[2] = (byte) _rate;
int _pos = 0;
for (int _i = 0; _i < _sz.length; _i++) {
for (int _b = _sz[_i] - 1; _b >= 0; _b--, _pos++) {
if (((_prm[_i + 1] >> _b) & 1) != 0) _out[_header_size + _pos / 8] |= (byte) (0x80 >> (_pos % 8));
}
}
return _out;
}
// Unpacks the frame at offset into decoder parameters. A bad sync word, an unknown size or a short
// frame sets the bad-frame flag prm[0] and leaves the parameters zero.
public String  _bitstoprm(byte[] _frame, int _offset, short[] _prm) throws Exception{
java.util.Arrays.fill(_prm, (short) 0);
int _rate = _frame.length - _offset >= _header_size ? _frame[_offset + 2] & 0xff : -1;
int _ftyp = _rate == zz_isac_g729b_ld8kshared._rate_speech ? zz_isac_g729b_ld8kshared._ftyp_speech : (_rate == zz_isac_g729b_ld8kshared._rate_sid ? zz_isac_g729b_ld8kshared._ftyp_sid : (_rate == zz_isac_g729b_ld8kshared._rate_notransmit ? zz_isac_g729b_ld8kshared._ftyp_notransmit : -1));
if (_ftyp < 0 || ((_frame[_offset] & 0xff) | (_frame[_offset + 1] & 0xff) << 8) != _sync_word
 || _frame.length - _offset < _header_size + (_rate + 7) / 8) {
_prm[0] = 1;
_prm[1] = zz_isac_g729b_ld8kshared._ftyp_speech;
return "";
}
_prm[1] = (short) _ftyp;
short[] _sz = sizes(_ftyp);
int _pos = 0;
for (int _i = 0; _i < _sz.length; _i++) {
int _v = 0;
for (int _b = 0; _b < _sz[_i]; _b++, _pos++) {
_v = (_v << 1) | ((_frame[_offset + _header_size + _pos / 8] >> (7 - _pos % 8)) & 1);
}
_prm[_i + 2] = (short) _v;
}
return "";
}
// Reads n bytes; false when the stream ends first.
private static boolean readFully(InputStream _in, byte[] _buf, int _off, int _n) throws Exception{
while (_n > 0) {
int _r = _in.read(_buf, _off, _n);
if (_r < 0) return false;
_off += _r;
_n -= _r;
}
return true;
}
// Reads the next packed frame of a file into decoder parameters; false at the end of the file.
public boolean  _read_frame(anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _ins, short[] _prm) throws Exception{
InputStream _in = (InputStream) _ins.getObject();
byte[] _hdr = new byte[_header_size];
if (!readFully(_in, _hdr, 0, _header_size)) return false;
byte[] _frame = new byte[_header_size + ((_hdr[2] & 0xff) + 7) / 8];
System.arraycopy(_hdr, 0, _frame, 0, _header_size);
if (!readFully(_in, _frame, _header_size, _frame.length - _header_size)) return false;
_bitstoprm(_frame, 0, _prm);
return true;
}
// Reads the next record of a parameter file (prm_size+1 little-endian shorts: frame type, then
// the parameters) into decoder parameters; false at the end of the file.
public boolean  _read_frame2(anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _ins, short[] _prm) throws Exception{
byte[] _rec = new byte[(zz_isac_g729b_ld8kshared._prm_size + 1) * 2];
if (!readFully((InputStream) _ins.getObject(), _rec, 0, _rec.length)) return false;
_prm[0] = 0;
for (int _i = 0; _i <= zz_isac_g729b_ld8kshared._prm_size; _i++) {
_prm[_i + 1] = (short) ((_rec[2 * _i] & 0xff) | (_rec[2 * _i + 1] << 8));
}
return true;
}
// Packs decoder parameters back into a frame.
public byte[]  _prmtobytes(short[] _prm) throws Exception{
return _packbits(java.util.Arrays.copyOfRange(_prm, 1, zz_isac_g729b_ld8kshared._prm_size + 2));
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
