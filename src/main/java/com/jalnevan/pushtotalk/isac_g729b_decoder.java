/*
 * Decodes compressed speech frames into 16-bit PCM, keeping decoder state in fields so that each
 * frame continues from the one before. _initialize must run first: it sets up the shared frame
 * constants, then _initbuffers sizes every buffer and builds the bit reader, decoder, post-filter
 * and post-processor around one operations object and one LPC object. Each frame follows the same
 * path: its parameters are read, _dec._decode fills the synthesis buffer at _synth_offset, the
 * post-filter runs once per subframe into _pst_out, the buffer's tail is kept as history,
 * post-processing runs, and each sample is split into a low byte then a high byte. _decodeframe,
 * _decodeframeat and _decodeframefrom return one frame's bytes, while the two file methods loop
 * over a stream and write every frame to a fixed output file.
 */
package com.jalnevan.pushtotalk;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class isac_g729b_decoder extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	/**
	 * Builds the BA only once per instance. The sub table is cached in the static htSubs, so only
	 * the first instance loads it by reflection. _class_globals then runs directly in shell mode
	 * and as a raised event otherwise.
	 */
	private void innerInitialize(BA _ba) throws Exception {
	      if (ba == null) {
	          ba = new BA(_ba, this, htSubs, "com.jalnevan.pushtotalk.isac_g729b_decoder");
	          if (htSubs == null) {
	              ba.loadHtSubs(this.getClass());
	              htSubs = ba.htSubs;
	          }
	          
	      }
	      if (BA.isShellModeRuntimeCheck(ba))
		      this.getClass().getMethod("_class_globals", com.jalnevan.pushtotalk.isac_g729b_decoder.class).invoke(this, new Object[] {null});
	      else
		      ba.raiseEvent2(null, true, "class_globals", false);
	}

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Holds mem_size history samples followed by one frame. New samples are written from
 * _synth_offset, and the history is carried forward after each frame.
 */
public short[] _synth_buf = null;
public int _synth_offset = 0;
public short[] _prm = null;
public short[] _az_dec = null;
public short _i_subfr = 0;
public short _t0_first = 0;
public short[] _pst_out = null;
public byte[] _bytes = null;
public int _i_bytes = 0;
/**
 * Voicing value passed into the next _decode call. It is the last non-zero value the post-filter
 * returned for the previous frame, and 0 if every subframe returned 0.
 */
public short _lastvoicing = 0;
public short _sf_voic = 0;
public short _i = 0;
public short _t1_first = 0;
/**
 * Counts frames since _initbuffers or since a file method started. _decodeframefrom never resets
 * it.
 */
public int _count_frame = 0;
public com.jalnevan.pushtotalk.zz_isac_g729b_commonoperations _operations = null;
public com.jalnevan.pushtotalk.zz_isac_g729b_dec_ld8k _dec = null;
public com.jalnevan.pushtotalk.zz_isac_g729b_postfilter _postfilter = null;
public com.jalnevan.pushtotalk.zz_isac_g729b_postprocess _postprocess = null;
public com.jalnevan.pushtotalk.zz_isac_g729b_bits _bits = null;
public com.jalnevan.pushtotalk.zz_isac_g729b_lpc _lpc = null;
/**
 * Set only by _decodeframeat. _decodeframe keeps the last value, and _decodeframefrom compares it
 * against its logging indexes.
 */
public long _frameindex = 0L;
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
 * Gives every array zero length, so all decoding calls depend on _initbuffers to size the arrays
 * afterwards.
 */
public String  _class_globals() throws Exception{
_synth_buf = new short[(int) (0)];
;
_synth_offset = 0;
_prm = new short[(int) (0)];
;
_az_dec = new short[(int) (0)];
;
_i_subfr = 0;
_t0_first = 0;
_pst_out = new short[(int) (0)];
;
_bytes = new byte[(int) (0)];
;
_i_bytes = 0;
_lastvoicing = 0;
_sf_voic = 0;
_i = 0;
_t1_first = 0;
_count_frame = 0;
_operations = new com.jalnevan.pushtotalk.zz_isac_g729b_commonoperations();
_dec = new com.jalnevan.pushtotalk.zz_isac_g729b_dec_ld8k();
_postfilter = new com.jalnevan.pushtotalk.zz_isac_g729b_postfilter();
_postprocess = new com.jalnevan.pushtotalk.zz_isac_g729b_postprocess();
_bits = new com.jalnevan.pushtotalk.zz_isac_g729b_bits();
_lpc = new com.jalnevan.pushtotalk.zz_isac_g729b_lpc();
_frameindex = 0L;
return "";
}
/**
 * Decodes every frame in _ins and appends each frame's little-endian samples to the output file.
 * It needs _initialize first, because it writes into the shared _bytes sized by _initbuffers.
 */
public String  _decodetofile(anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _ins) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _outs = null;
short[] _ss = null;
_prm = new short[(int) (_zz_isac_g729b_ld8kshared._prm_size+2)];
_outs = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_outs = anywheresoftware.b4a.keywords.Common.File.OpenOutput("c:\\temp","tstseq1_b4x.out",anywheresoftware.b4a.keywords.Common.False);
_count_frame = (int) (0);
// The loop ends as soon as _read_frame returns false, after which the output is closed.
while (_bits._read_frame(_ins,_prm)) {
_count_frame = (int) (_count_frame+1);
if (_count_frame<0) {
anywheresoftware.b4a.keywords.Common.LogImpl("946530583","Impossible",0);};
// The returned array carries two pitch values. The first two entries are passed to every
// post-filter call for this frame.
_ss = _dec._decode(_prm,_lastvoicing,_synth_buf,_synth_offset,_az_dec);
_t0_first = _ss[0];
_t1_first = _ss[1];
// Cleared so that only a non-zero subframe result carries into the next frame. If both subframes
// return 0, the next _decode receives 0.
_lastvoicing = (short) (0);
_i_subfr = (short) (0);
{
final short step18 = (short) _zz_isac_g729b_ld8kshared._l_subfr;
final short limit18 = (short) (_zz_isac_g729b_ld8kshared._l_frame-1);
// Steps i by l_subfr through one frame. For a frame two subframes long, i is 0 and then l_subfr,
// and each pass filters the samples at _synth_offset+i into _pst_out at i.
for (_i = (short) (0) ; (step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18); _i = (short) (_i + step18 + 0 )) {
_sf_voic = _postfilter.filter(_t0_first,_synth_buf,(int) (_synth_offset+_i),_az_dec,_i_subfr,_pst_out,_i,_t1_first);
if (_sf_voic!=0) { 
_lastvoicing = _sf_voic;};
// Moves to the next coefficient set in _az_dec, which _initbuffers sizes to two sets of
// subframestep.
_i_subfr = (short) (_i_subfr+_zz_isac_g729b_ld8kshared._subframestep);
}
};
// Called with source start l_frame, destination 0 and length mem_size on the same buffer. In a
// buffer of l_frame+mem_size samples, this puts the newest samples where the next frame reads its
// history.
_zz_isac_g729b_util._copyshortrange(getActivityBA(),_synth_buf,_zz_isac_g729b_ld8kshared._l_frame,_synth_buf,(int) (0),_zz_isac_g729b_ld8kshared._mem_size);
_postprocess._postprocesssamples(_pst_out);
_i_bytes = (int) (0);
{
final int step28 = 1;
final int limit28 = (int) (_pst_out.length-1);
for (int _j = 0 ; (step28 > 0 && _j <= limit28) || (step28 < 0 && _j >= limit28); _j = _j + step28) {
// Low byte first: the And keeps bits 0 to 7 of the sample.
_bytes[_i_bytes] = BA.numberCast(byte.class, anywheresoftware.b4a.keywords.Common.Bit.And(_pst_out[_j],0xff));
_i_bytes = (int) (_i_bytes+1);
// The byte cast keeps bits 8 to 15, because the unsigned shift moves them into the low byte even
// for negative samples.
_bytes[_i_bytes] = BA.numberCast(byte.class, anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(_pst_out[_j],(int) (8)));
_i_bytes = (int) (_i_bytes+1);
 }
};
// Writes the whole _bytes array, which holds two bytes per sample of _pst_out.
_outs.WriteBytes(_bytes,(int) (0),_bytes.length);
 }
;
_outs.Close();
return "";
}
/**
 * Follows the same decode path as _decodetofile but reads frames with _read_frame2. It logs each
 * frame's parameters as hex and writes to a different output file.
 */
public String  _decodeparamfile(anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _ins) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _outs = null;
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bb = null;
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _cnvt = null;
short[] _ss = null;
_prm = new short[(int) (_zz_isac_g729b_ld8kshared._prm_size+2)];
_outs = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_outs = anywheresoftware.b4a.keywords.Common.File.OpenOutput("c:\\temp","tstseq1_b4x2.out",anywheresoftware.b4a.keywords.Common.False);
_count_frame = (int) (0);
while (_bits._read_frame2(_ins,_prm)) {
_count_frame = (int) (_count_frame+1);
_bb = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
anywheresoftware.b4a.keywords.Common.LogImpl("946596118","parm for frame "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("4",(Object)(_count_frame))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_bb.HexFromBytes(_bb.ShortsToBytes(_prm)))),0);
if (_count_frame<0) {
anywheresoftware.b4a.keywords.Common.LogImpl("946596123","Impossible",0);};
// For these frame counts only, it also logs the packed parameter bytes from _prmtobytes.
switch (_count_frame) {
case 233171: case 233170: case 357555: case 357556: {
_cnvt = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
anywheresoftware.b4a.keywords.Common.LogImpl("946596128","*** count_frame: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_count_frame))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cnvt.HexFromBytes(_bits._prmtobytes(_prm)))),0);
 break; }
}
;
_ss = _dec._decode(_prm,_lastvoicing,_synth_buf,_synth_offset,_az_dec);
_t0_first = _ss[0];
_t1_first = _ss[1];
_lastvoicing = (short) (0);
_i_subfr = (short) (0);
{
final short step45 = (short) _zz_isac_g729b_ld8kshared._l_subfr;
final short limit45 = (short) (_zz_isac_g729b_ld8kshared._l_frame-1);
for (_i = (short) (0) ; (step45 > 0 && _i <= limit45) || (step45 < 0 && _i >= limit45); _i = (short) (_i + step45 + 0 )) {
_sf_voic = _postfilter.filter(_t0_first,_synth_buf,(int) (_synth_offset+_i),_az_dec,_i_subfr,_pst_out,_i,_t1_first);
if (_sf_voic!=0) { 
_lastvoicing = _sf_voic;};
_i_subfr = (short) (_i_subfr+_zz_isac_g729b_ld8kshared._subframestep);
}
};
_zz_isac_g729b_util._copyshortrange(getActivityBA(),_synth_buf,_zz_isac_g729b_ld8kshared._l_frame,_synth_buf,(int) (0),_zz_isac_g729b_ld8kshared._mem_size);
_postprocess._postprocesssamples(_pst_out);
_i_bytes = (int) (0);
{
final int step65 = 1;
final int limit65 = (int) (_pst_out.length-1);
for (int _j = 0 ; (step65 > 0 && _j <= limit65) || (step65 < 0 && _j >= limit65); _j = _j + step65) {
_bytes[_i_bytes] = BA.numberCast(byte.class, anywheresoftware.b4a.keywords.Common.Bit.And(_pst_out[_j],0xff));
_i_bytes = (int) (_i_bytes+1);
_bytes[_i_bytes] = BA.numberCast(byte.class, anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(_pst_out[_j],(int) (8)));
_i_bytes = (int) (_i_bytes+1);
 }
};
_outs.WriteBytes(_bytes,(int) (0),_bytes.length);
 }
;
_outs.Close();
return "";
}
/**
 * Decodes from the start of _frame, using whatever _frameindex was last set to.
 */
public byte[] _decodeframe(byte[] _frame) throws Exception{
if (true) return _decodeframefrom(_frame,(int) (0));
return null;
}
/**
 * Decodes one frame starting at _offset in _frame and returns l_frame*2 bytes. Low bytes come
 * first, and state carries over from earlier calls.
 */
public byte[] _decodeframefrom(byte[] _frame,int _offset) throws Exception{
byte[] _outbytes = null;
boolean _doublelog = false;
short[] _ss = null;
// Allocated on every call, so the array returned for one frame is never overwritten by the next.
_outbytes = new byte[(int) (_zz_isac_g729b_ld8kshared._l_frame*2)];
// verbose tracing only for two specific frame indexes
_doublelog = (_frameindex==233171 || _frameindex==357556);
if (_doublelog) { 
anywheresoftware.b4a.keywords.Common.LogImpl("946465033","bits1.bitsmap2prm",0);};
// Unpacks the bits into the shared _prm, so callers must not decode from two threads at once.
_bits._bitstoprm(_frame,_offset,_prm);
_count_frame = (int) (_count_frame+1);
if (_doublelog) { 
anywheresoftware.b4a.keywords.Common.LogImpl("946465046","decLD8K.Decode",0);};
_ss = _dec._decode(_prm,_lastvoicing,_synth_buf,_synth_offset,_az_dec);
_t0_first = _ss[0];
_t1_first = _ss[1];
_lastvoicing = (short) (0);
_i_subfr = (short) (0);
// Cleared every frame, so the flag is only true during the second subframe of a traced frame.
_postfilter._atlastsubframe = anywheresoftware.b4a.keywords.Common.False;
{
final short step24 = (short) _zz_isac_g729b_ld8kshared._l_subfr;
final short limit24 = (short) (_zz_isac_g729b_ld8kshared._l_frame-1);
for (_i = (short) (0) ; (step24 > 0 && _i <= limit24) || (step24 < 0 && _i >= limit24); _i = (short) (_i + step24 + 0 )) {
if (_doublelog) { 
anywheresoftware.b4a.keywords.Common.LogImpl("946465058","postFilter1.Post",0);};
// Only in traced frames, and only from the subframe starting at l_subfr onward.
if (_doublelog && _i==_zz_isac_g729b_ld8kshared._l_subfr) { 
_postfilter._atlastsubframe = anywheresoftware.b4a.keywords.Common.True;};
_sf_voic = _postfilter.filter(_t0_first,_synth_buf,(int) (_synth_offset+_i),_az_dec,_i_subfr,_pst_out,_i,_t1_first);
if (_doublelog) { 
anywheresoftware.b4a.keywords.Common.LogImpl("946465062","postFilter1.Post done",0);};
if (_sf_voic!=0) { 
_lastvoicing = _sf_voic;};
_i_subfr = (short) (_i_subfr+_zz_isac_g729b_ld8kshared._subframestep);
}
};
if (_doublelog) { 
anywheresoftware.b4a.keywords.Common.LogImpl("946465067","G729BUtil.copyByIndex1D",0);};
// Must come after the post-filter, which still reads this frame's samples at _synth_offset.
_zz_isac_g729b_util._copyshortrange(getActivityBA(),_synth_buf,_zz_isac_g729b_ld8kshared._l_frame,_synth_buf,(int) (0),_zz_isac_g729b_ld8kshared._mem_size);
if (_doublelog) { 
anywheresoftware.b4a.keywords.Common.LogImpl("946465070","postProcess1.Process",0);};
_postprocess._postprocesssamples(_pst_out);
_i_bytes = (int) (0);
{
final int step52 = 1;
final int limit52 = (int) (_pst_out.length-1);
for (int _j = 0 ; (step52 > 0 && _j <= limit52) || (step52 < 0 && _j >= limit52); _j = _j + step52) {
// Little-endian packing, the same as in the file methods.
_outbytes[_i_bytes] = BA.numberCast(byte.class, anywheresoftware.b4a.keywords.Common.Bit.And(_pst_out[_j],0xff));
_i_bytes = (int) (_i_bytes+1);
_outbytes[_i_bytes] = BA.numberCast(byte.class, anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(_pst_out[_j],(int) (8)));
_i_bytes = (int) (_i_bytes+1);
 }
};
if (true) return _outbytes;
return null;
}
/**
 * The order matters. Shared constants must be set before _initbuffers sizes anything from them,
 * and _operations must be initialized before it is handed to each component.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_zz_isac_g729b_ld8kshared._initialize(getActivityBA());
_operations._initialize(ba);
_initbuffers();
return "";
}
/**
 * Can be called again to restart decoding from a clean state. It replaces every component, so none
 * keeps state from earlier frames.
 */
public String  _initbuffers() throws Exception{
_synth_buf = new short[(int) (_zz_isac_g729b_ld8kshared._l_frame+_zz_isac_g729b_ld8kshared._mem_size)];
_prm = new short[(int) (_zz_isac_g729b_ld8kshared._prm_size+2)];
_az_dec = new short[(int) (_zz_isac_g729b_ld8kshared._subframestep*2)];
_pst_out = new short[_zz_isac_g729b_ld8kshared._l_frame];
_bytes = new byte[_zz_isac_g729b_ld8kshared._l_frame*2];
// The decoder writes after the mem_size history samples.
_synth_offset = _zz_isac_g729b_ld8kshared._mem_size;
_dec = new com.jalnevan.pushtotalk.zz_isac_g729b_dec_ld8k();
_postfilter = new com.jalnevan.pushtotalk.zz_isac_g729b_postfilter();
_postprocess = new com.jalnevan.pushtotalk.zz_isac_g729b_postprocess();
_bits = new com.jalnevan.pushtotalk.zz_isac_g729b_bits();
_count_frame = (int) (0);
_lpc = new com.jalnevan.pushtotalk.zz_isac_g729b_lpc();
// The LPC object is initialized before being passed to both the decoder and the post-filter, which
// then share it.
_lpc._initialize(ba,_operations,(short[])(anywheresoftware.b4a.keywords.Common.Null));
_dec._initialize(ba,_operations,_lpc);
_postfilter._initialize(ba,_operations,_lpc);
_postprocess._initialize(ba,_operations);
_bits._initialize(ba,_operations);
// Starting voicing value for the first frame.
_lastvoicing = (short) (60);
// Runs after _dec._initialize, so the reset applies to a decoder that already holds operations and
// LPC.
_dec._reset();
return "";
}
/**
 * Records the caller's frame index, which only decides whether a frame is traced, then decodes
 * from offset 0.
 */
public byte[] _decodeframeat(byte[] _frame,long _atframeindex) throws Exception{
_frameindex = _atframeindex;
if (true) return _decodeframe(_frame);
return null;
}
/**
 * Records the sender and reports no sub handled here, so this method serves no named calls.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
	BA.senderHolder.set(sender);
	return BA.SubDelegator.SubNotFound;
}
}
