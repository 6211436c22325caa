/*
 * Turns 16-bit little-endian PCM bytes into packed encoded frames, one frame of bytes_per_frame
 * bytes at a time. initialize must run first, because it creates the framework state, the helper
 * objects and the sized buffers. For each frame, preprocessframe filters the samples into the ld8k
 * helper's speech buffer, encode_data fills prm_buf, and packbits turns prm_buf into bytes. The
 * filter history and the frame counter live in fields, so frames must be fed in order, and every
 * entry point shares that state. Whole-file wrappers read the input, loop over the complete
 * frames, and then write or decode the results.
 */
package com.jalnevan.pushtotalk;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Each instance keeps its own filter history and counters, while the static sub table is shared by
 * all instances.
 */
public class isac_g729b_encoder extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * innerInitialize fills this only while it is null, so it is loaded once from the first
     * instance and reused by later ones.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * ba is created only on the first call, so repeated initialize calls keep the same BA.
     * class_globals runs on every call, which resets all fields and replaces the helper objects.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalnevan.pushtotalk.isac_g729b_encoder");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", com.jalnevan.pushtotalk.isac_g729b_encoder.class).invoke(this, new Object[] {null});
		}
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
    /**
     * These hold the previous two filter outputs, each kept as a high and low 16-bit half of a
     * 32-bit value. They are shared by preprocessframe and postprocessbytes and carry over from
     * one call to the next.
     */
    public short _y2_hi = 0;
    public short _y2_lo = 0;
    public short _y1_hi = 0;
    public short _y1_lo = 0;
    /**
     * These are the filter's input history; the oldest sample is rebuilt for each sample from
     * previous_word before the words shift along.
     */
    public short _current_word = 0;
    public short _previous_word = 0;
    /**
     * prm_buf receives the encoded parameters for one frame and has prm_size + 1 entries, and
     * smpl_buf has l_frame entries. Both start empty until initbuffers sizes them.
     */
    public short[] _prm_buf = null;
    public short[] _smpl_buf = null;
    /**
     * This frame number is passed to encode_data. It counts up from 1, and after 32767 it wraps to
     * 256 instead of overflowing the short.
     */
    public short _frame = 0;
    public int _frames_encoded = 0;
    /**
     * initbuffers and the file-to-file paths set this true, while encodefile takes it from its
     * argument.
     */
    public boolean _enc_user_prm = false;
    /**
     * This is set to l_frame * 2 by initbuffers, one 16-bit sample per two bytes, and stays zero
     * until then.
     */
    public int _bytes_per_frame = 0;
    public zz_isac_g729b_ld8k _m_ld8k = null;
    public zz_isac_g729b_bits _m_bits = null;
    public zz_isac_g729b_commonoperations _m_operations = null;
    public ByteConverter _mbc = null;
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
/**
 * The file is opened with append false, so an existing file is replaced, and the whole array is
 * written.
 */
public String  _writebytes(String _fullpath,String _filename,byte[] _myarray) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _outfile = null;
_outfile = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_outfile = File.OpenOutput(_fullpath,_filename,false);
_outfile.WriteBytes(_myarray,(int) (0),_myarray.length);
_outfile.Close();
return "";
}
/**
 * This resets every field to its default and creates new helper objects; initbuffers later
 * replaces the empty arrays with sized ones.
 */
public String  _class_globals() throws Exception{
_y2_hi = (short) 0;
_y2_lo = (short) 0;
_y1_hi = (short) 0;
_y1_lo = (short) 0;
_current_word = (short) 0;
_previous_word = (short) 0;
_prm_buf = new short[(int) (0)];
_smpl_buf = new short[(int) (0)];
_frame = (short) 0;
_frames_encoded = 0;
_enc_user_prm = false;
_bytes_per_frame = 0;
_m_ld8k = new com.jalnevan.pushtotalk.zz_isac_g729b_ld8k();
_m_bits = new com.jalnevan.pushtotalk.zz_isac_g729b_bits();
_m_operations = new com.jalnevan.pushtotalk.zz_isac_g729b_commonoperations();
_mbc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
return "";
}
// Encodes all frames of the given PCM data and writes the raw parameter shorts and the packed bits to two test files.
public String  _debug_encodetoprmfiles(byte[] _inputbytes) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _prmwriter = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _packedwriter = null;
int _lastframe = 0;
int _i = 0;
int _j = 0;
byte[] _prmbytes = null;
byte[] _packedbytes = null;
_prmwriter = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_prmwriter = File.OpenOutput("c:\\temp","tstseq1_b4x.prm",false);
_packedwriter = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_packedwriter = File.OpenOutput("c:\\temp","tstseq1_b4x.out.prm",false);
_enc_user_prm = true;
_frame = (short) 0;
_lastframe = (int) (_inputbytes.length/(double)_bytes_per_frame) - 1;
for (_i = 0; _i <= _lastframe; _i++) {
// Starting from 0, the first frame is numbered 1. From 32767 the next value is 256, because 32768
// would not fit in a short.
if (_frame==32767) { 
Common.LogImpl("947054871","frame counter reset",0);
_frame = (short) (256);
 }else {
_frame = (short) (_frame+1);
 };
_preprocessframe(_inputbytes,_bytes_per_frame*_i);
// Clearing all prm_size + 1 entries keeps values from the previous frame out of this one.
for (_j = 0; _j <= zz_isac_g729b_ld8kshared._prm_size; _j++) {
_prm_buf[_j] = (short) 0;
}
_m_ld8k._encode_data(_prm_buf,_smpl_buf,_frame,_enc_user_prm);
// ShortsToBytes follows the little-endian order set in initialize, so each parameter is written
// low byte first.
_prmbytes = _mbc.ShortsToBytes(_prm_buf);
_prmwriter.WriteBytes(_prmbytes,(int) (0),_prmbytes.length);
_packedbytes = _m_bits._packbits(_prm_buf);
_packedwriter.WriteBytes(_packedbytes,(int) (0),_packedbytes.length);
_frames_encoded = (int) (_frames_encoded+1);
}
_prmwriter.Close();
_packedwriter.Close();
return "";
}
/**
 * Each whole frame is encoded and its packed bytes go straight to a new decoder; the decoder's
 * result is not kept and nothing is written. frame is not reset here, so numbering continues from
 * earlier calls on this instance.
 */
public String  _encodefile(String _inputfilefolder,String _inputfilename,boolean _encodetoprmset) throws Exception{
isac_g729b_decoder _m_decoder = null;
byte[] _inputbytes = null;
int _frames = 0;
int _i = 0;
// A missing input file is only logged, and the method still returns an empty string.
if (Common.Not(File.Exists(_inputfilefolder,_inputfilename))) { 
Common.LogImpl("947513602","ERROR: Input file "+Common.SmartStringFormatter("",(Object)(File.Combine(_inputfilefolder,_inputfilename)))+" does not exist",0);
 }else {
_enc_user_prm = _encodetoprmset;
_m_decoder = new com.jalnevan.pushtotalk.isac_g729b_decoder();
_m_decoder._initialize(ba);
Common.LogImpl("947513610","Reading input file "+Common.SmartStringFormatter("",(Object)(File.Combine(_inputfilefolder,_inputfilename))),0);
_inputbytes = _readfilebytes(_inputfilefolder,_inputfilename);
_frames = (int) (_inputbytes.length/(double)_bytes_per_frame);
Common.LogImpl("947513618","Frames to encode "+Common.SmartStringFormatter("",(Object)(_frames)),0);
for (_i = 0; _i <= _frames-1; _i++) {
Common.LogImpl("947513621",Common.SmartStringFormatter("",(Object)(DateTime.getNow()))+" Frame to encode: "+Common.SmartStringFormatter("",(Object)(_i+1)),0);
_m_decoder._decodeframe(_encodenextframewithoffset(_inputbytes,_i*_bytes_per_frame));
 }
 };
return "";
}
public boolean  _encodefiletofile(String _inputfilefolder,String _inputfilename,String _prmfilefolder,String _prmfilename) throws Exception{
return _encodefiletofile2(_inputfilefolder,_inputfilename,_prmfilefolder,_prmfilename,"","");
}
/**
 * The checks run in order: the input exists, the output folder and name are not blank, and the
 * output can be created. Each failure logs and returns false. The raw file is used only when both
 * its folder and its name are non-blank.
 */
public boolean  _encodefiletofile2(String _inputfilefolder,String _inputfilename,String _prmfilefolder,String _prmfilename,String _prm2filefolder,String _prm2filename) throws Exception{
int _frames = 0;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _prmoutput = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _prm2output = null;
boolean _writeraw = false;
byte[] _inputbytes = null;
byte[] _retval = null;
int _i = 0;
int _j = 0;
byte[] _retval2 = null;
_prm2output = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
if (Common.Not(File.Exists(_inputfilefolder,_inputfilename))) { 
Common.LogImpl("947316996","ERROR: Input file "+Common.SmartStringFormatter("",(Object)(File.Combine(_inputfilefolder,_inputfilename)))+" does not exist",0);
return false;
 };
if ((_prmfilefolder.trim()).equals("")) { 
Common.LogImpl("947317000","ERROR: No output path given",0);
return false;
 };
if ((_prmfilename.trim()).equals("")) { 
Common.LogImpl("947317004","ERROR: No output filename given",0);
return false;
 };
_prmoutput = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// The primary output is created before the raw path is checked, so a raw-file failure still leaves
// an empty primary file behind.
_prmoutput = File.OpenOutput(_prmfilefolder,_prmfilename,false);
if (Common.Not(File.Exists(_prmfilefolder,_prmfilename))) { 
Common.LogImpl("947317009","ERROR: Output file "+Common.SmartStringFormatter("",(Object)(File.Combine(_prmfilefolder,_prmfilename)))+" could not be created",0);
return false;
 };
if ((_prm2filefolder.trim()).equals("") == false && (_prm2filename.trim()).equals("") == false) { 
_prm2output = File.OpenOutput(_prm2filefolder,_prm2filename,false);
if (Common.Not(File.Exists(_prm2filefolder,_prm2filename))) { 
Common.LogImpl("947317018","ERROR: Raw output file "+Common.SmartStringFormatter("",(Object)(File.Combine(_prm2filefolder,_prm2filename)))+" could not be created",0);
_prmoutput.Close();
return false;
 };
_writeraw = true;
 }else {
Common.LogImpl("947317013","INFO: No raw file generated",0);
_writeraw = false;
 };
_inputbytes = _readfilebytes(_inputfilefolder,_inputfilename);
// This resets frame so numbering for each file starts at 1, and it forces enc_user_prm true
// whatever it was before.
_enc_user_prm = true;
_frame = (short) 0;
_frames = (int) (_inputbytes.length/(double)_bytes_per_frame);
for (_i = 0; _i <= _frames-1; _i++) {
if (_frame==32767) { 
Common.LogImpl("947317037","INFO: Frame counter reset",0);
_frame = (short) (256);
 }else {
_frame = (short) (_frame+1);
 };
_preprocessframe(_inputbytes,_bytes_per_frame*_i);
for (_j = 0; _j <= zz_isac_g729b_ld8kshared._prm_size; _j++) {
_prm_buf[_j] = (short) 0;
}
_m_ld8k._encode_data(_prm_buf,_smpl_buf,_frame,_enc_user_prm);
_retval = _m_bits._packbits(_prm_buf);
// The primary file gets the full packed frame, header included.
_prmoutput.WriteBytes(_retval,(int) (0),_retval.length);
if (_writeraw) { 
// The raw file gets each frame packed a second time, with the frame type forced to speech and the
// packed header dropped. prm_buf is cleared again before the next frame, so this change
// does not carry over.
_prm_buf[(int) (0)] = zz_isac_g729b_ld8kshared._ftyp_speech;
_retval2 = _m_bits._packbits(_prm_buf);
_prm2output.WriteBytes(_retval2,zz_isac_g729b_bits._header_size,_retval2.length-zz_isac_g729b_bits._header_size);
 };
_frames_encoded = (int) (_frames_encoded+1);
 }
_prmoutput.Close();
if (_writeraw) { 
_prm2output.Close();};
return true;
}
public byte[]  _encodenextframe(byte[] _inputbytes) throws Exception{
return _encodenextframewithoffset(_inputbytes,(int) (0));
}
/**
 * The frame counter and frames_encoded advance before encoding, and one frame starting at offset
 * is returned as packed bytes. Callers step offset by bytes_per_frame and must go in order, since
 * the filter state carries over.
 */
public byte[]  _encodenextframewithoffset(byte[] _inputbytes,int _offset) throws Exception{
int _j = 0;
if (_frame==32767) { 
Common.LogImpl("947251460","INFO: Frame counter reset",0);
_frame = (short) (256);
 }else {
_frame = (short) (_frame+1);
 };
_frames_encoded = (int) (_frames_encoded+1);
_preprocessframe(_inputbytes,_offset);
for (_j = 0; _j <= zz_isac_g729b_ld8kshared._prm_size; _j++) {
_prm_buf[_j] = (short) 0;
}
_m_ld8k._encode_data(_prm_buf,_smpl_buf,_frame,_enc_user_prm);
return _m_bits._packbits(_prm_buf);
}
/**
 * The whole file is read into memory at once.
 */
public byte[]  _readfilebytes(String _filefolder,String _filename) throws Exception{
return Bit.InputStreamToBytes((java.io.InputStream)(File.OpenInput(_filefolder,_filename).getObject()));
}
/**
 * This must be called before any encoding. ld8kshared is initialized before initbuffers because
 * initbuffers sizes its buffers from prm_size and l_frame.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
// This must run first because it creates ba and runs class_globals, which creates _mbc, _m_operations,
// _m_ld8k and _m_bits used below.
innerInitialize(_ba);
// This makes ShortsToBytes emit the low byte first, the same byte order that preprocessframe
// reads.
_mbc.setLittleEndian(true);
zz_isac_g729b_ld8kshared._initialize(getActivityBA());
_m_operations._initialize(ba);
_initbuffers();
return "";
}
// Filters one frame of 16-bit little-endian samples and stores the result in the encoder's speech buffer.
public String  _preprocessframe(byte[] _inputbytes,int _offset) throws Exception{
int _index = 0;
short[] _speech = null;
int _end = 0;
short _oldest_word = 0;
short _lowbyte = 0;
short _highbyte = 0;
int _tmplong = 0;
_index = _m_ld8k._new_speech_index;
_speech = _m_ld8k._speech_buffer;
// Exactly bytes_per_frame bytes are read starting at offset, so offset + bytes_per_frame must not
// exceed the array length. Output goes into the shared speech buffer, starting at its current
// new_speech_index.
_end = _bytes_per_frame+_offset;
// Each pass consumes two bytes and produces one filtered sample.
while (_offset < _end) {
_oldest_word = _previous_word;
_previous_word = _current_word;
// The low byte is masked to 0..255 so its sign is dropped, while the shifted high byte keeps its
// sign. For bytes 0xFF, 0xFF this gives 255 | (-1 << 8), which is -1 as a short.
_lowbyte = (short) (Bit.And(_inputbytes[_offset],(int) (255)));
_highbyte = (short) (Bit.ShiftLeft(_inputbytes[_offset+1],(int) (8)));
_current_word = (short) (Bit.Or(_lowbyte,_highbyte));
// The sum combines the two past outputs times a140[1] and a140[2] with the three inputs times
// b140[0..2]. The shift left by 3 scales it before rounding to the stored sample.
_tmplong = _m_operations._mpy_32_16(_y1_hi,_y1_lo,zz_isac_g729b_ld8kshared._a140[(int) (1)]);
_tmplong = _m_operations._l_add(_tmplong,_m_operations._mpy_32_16(_y2_hi,_y2_lo,zz_isac_g729b_ld8kshared._a140[(int) (2)]));
_tmplong = _m_operations._l_mac(_current_word,zz_isac_g729b_ld8kshared._b140[(int) (0)],_tmplong);
_tmplong = _m_operations._l_mac(_previous_word,zz_isac_g729b_ld8kshared._b140[(int) (1)],_tmplong);
_tmplong = _m_operations._l_mac(_oldest_word,zz_isac_g729b_ld8kshared._b140[(int) (2)],_tmplong);
_tmplong = _m_operations._l_shl(_tmplong,(short) (3));
_speech[_index] = _m_operations._round(_tmplong);
_index = _index+1;
_offset = _offset+2;
// The output history shifts along, and the new accumulator is split into high and low halves so
// the next sample keeps its full 32-bit precision through mpy_32_16.
_y2_hi = _y1_hi;
_y2_lo = _y1_lo;
_y1_hi = _m_operations._l_extract_h(_tmplong);
_y1_lo = _m_operations._l_extract_l(_m_operations._l_sub(_m_operations._l_shr(_tmplong,(short) (1)),_m_operations._l_mult(_y1_hi,(short) (16384))));
 }
return "";
}
// Runs the same filter over all samples and writes the result back into the given bytes.
public String  _postprocessbytes(byte[] _inputbytes) throws Exception{
int _cnt1 = 0;
int _next = 0;
short _oldest_word = 0;
short _lowbyte = 0;
short _highbyte = 0;
int _tmplong = 0;
short _sample = 0;
short[] _parts = null;
while (_cnt1 < _inputbytes.length) {
_oldest_word = _previous_word;
_previous_word = _current_word;
_lowbyte = (short) (Bit.And(_inputbytes[_cnt1],(int) (255)));
_next = _cnt1+1;
_highbyte = (short) (Bit.ShiftLeft(_inputbytes[_next],(int) (8)));
_current_word = (short) (Bit.Or(_lowbyte,_highbyte));
_tmplong = _m_operations._mpy_32_16(_y1_hi,_y1_lo,zz_isac_g729b_ld8kshared._a140[(int) (1)]);
_tmplong = _m_operations._l_add(_tmplong,_m_operations._mpy_32_16(_y2_hi,_y2_lo,zz_isac_g729b_ld8kshared._a140[(int) (2)]));
_tmplong = _m_operations._l_mac(_current_word,zz_isac_g729b_ld8kshared._b140[(int) (0)],_tmplong);
_tmplong = _m_operations._l_mac(_previous_word,zz_isac_g729b_ld8kshared._b140[(int) (1)],_tmplong);
_tmplong = _m_operations._l_mac(_oldest_word,zz_isac_g729b_ld8kshared._b140[(int) (2)],_tmplong);
_tmplong = _m_operations._l_shl(_tmplong,(short) (3));
_sample = _m_operations._round(_tmplong);
// The sample is written back low byte first. The unsigned shift by 8 then the byte cast yields the
// high byte, so -1 becomes 0xFF, 0xFF.
_inputbytes[_cnt1] = (byte) (Bit.And(_sample,(int) (255)));
_inputbytes[_next] = (byte) (Bit.UnsignedShiftRight(_sample,(int) (8)));
_cnt1 = _next+1;
_y2_hi = _y1_hi;
_y2_lo = _y1_lo;
// Here l_extract returns both halves in one call.
_parts = _m_operations._l_extract(_tmplong);
_y1_hi = _parts[0];
_y1_lo = _parts[1];
 }
return "";
}
/**
 * This sizes the buffers from ld8kshared, so ld8kshared must already be initialized, and it resets
 * the counters.
 */
public String  _initbuffers() throws Exception{
_prm_buf = new short[zz_isac_g729b_ld8kshared._prm_size+1];
_smpl_buf = new short[zz_isac_g729b_ld8kshared._l_frame];
_bytes_per_frame = zz_isac_g729b_ld8kshared._l_frame*2;
_frames_encoded = 0;
_frame = (short) 0;
_enc_user_prm = true;
_init_pre_process();
// _m_operations is initialized before being handed to the ld8k and bits helpers.
_m_ld8k._initialize(ba,_m_operations);
_m_bits._initialize(ba,_m_operations);
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * This does nothing and returns an empty string, even though initbuffers calls it before setting
 * up the helpers.
 */
public String  _init_pre_process() throws Exception{
return "";
}
}
