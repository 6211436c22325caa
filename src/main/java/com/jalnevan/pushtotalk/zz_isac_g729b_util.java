/*
 * Static helpers copy short values between one-, two- and three-dimensional arrays, each walking
 * indexes from 0 upward one element at a time and returning an empty string. None of the helpers
 * uses its BA argument or any instance field, so they can be called in any order and share no
 * state. Indexes are not checked beforehand: a count larger than an array row makes Java throw
 * ArrayIndexOutOfBoundsException partway through, leaving the earlier elements already copied.
 */
package com.jalnevan.pushtotalk;

public class zz_isac_g729b_util {
    private static zz_isac_g729b_util mostCurrent = new zz_isac_g729b_util();
    
    /**
     * Always throws, so this code module offers no object through this method.
     */
    public static Object getObject() {
    	throw new RuntimeException("Code module does not support this method.");
    }
/**
 * Module references, each starting as null; none of the copy helpers below reads them.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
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
public com.jalnevan.pushtotalk.xuiviewsutils _xuiviewsutils = null;

// Copies as many elements as fit into the shorter of the two arrays.
public static String  _copyshorts(anywheresoftware.b4a.BA ba,short[] _src,short[] _dst) throws Exception{
int _len = 0;
_len = 0;
// Example: src of 10 and dst of 6 give _len 6, so indexes 0 to 5 are copied and src[6..9] are
// ignored; an empty src copies nothing.
_len = _src.length;
if (_len>_dst.length) { 
_len = _dst.length;};
{
final int step6 = 1;
final int limit6 = (int) (_len-1);
// step6 is always 1, so only the upward test applies; a _len of 0 makes limit6 -1 and the body
// never runs.
for (int _i = (int) (0) ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i += step6) {
_dst[_i] = _src[_i];
 }
};
return "";
}
/**
 * Copies the first _len cells of _src[_outer][_rowindex] into the same position in _dst, index for
 * index; for example _len 4 copies cells 0 to 3 of that row. A _len of 0 or less copies nothing.
 */
public static String  _copyshortcellrange(anywheresoftware.b4a.BA ba,short[][][] _src,short[][][] _dst,int _outer,int _rowindex,int _len) throws Exception{
{
final int step1 = 1;
final int limit1 = (int) (_len -1);
for (int _i = (int) (0) ; (step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1); _i += step1) {
_dst[_outer][_rowindex][_i] = _src[_outer][_rowindex][_i];
 }
};
return "";
}
/**
 * Copies the first _len cells of row _srcrow into row _dstrow, starting at index 0 in both rows.
 */
public static String  _copyshortrowrange(anywheresoftware.b4a.BA ba,short[][] _src,int _srcrow,short[][] _dst,int _dstrow,int _len) throws Exception{
{
final int step1 = 1;
final int limit1 = (int) (_len -1);
for (int _i = (int) (0) ; (step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1); _i += step1) {
_dst[_dstrow][_i] = _src[_srcrow][_i];
 }
};
return "";
}
/**
 * Copies with offsets. For example, srcstart 2, dststart 5 and len 3 copy src[2..4] into dst[5..7].
 * The copy runs forward, so if src and dst are the same array with overlapping ranges, dststart
 * must not be greater than srcstart.
 */
public static String  _copyshortrange(anywheresoftware.b4a.BA ba,short[] _src,int _srcstart,short[] _dst,int _dststart,int _len) throws Exception{
{
final int step1 = 1;
final int limit1 = (int) (_len -1);
for (int _i = (int) (0) ; (step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1); _i += step1) {
// If _dststart+_len exceeds dst's length, the copy throws after writing the elements that fit.
_dst[_dststart+_i] = _src[_srcstart+_i];
 }
};
return "";
}
/**
 * Copies all of src, so row _dstrow of dst must be at least src.length long.
 */
public static String  _copyshortstorow(anywheresoftware.b4a.BA ba,short[] _src,short[][] _dst,int _dstrow) throws Exception{
{
final int step2 = 1;
// The count comes from src itself, so an empty src copies nothing whatever the row length.
final int limit2 = (int) (_src.length-1);
for (int _i = (int) (0) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i += step2) {
_dst[_dstrow][_i] = _src[_i];
 }
};
return "";
}
/**
 * _len must not exceed the length of row _srcrow or of _dst.
 */
public static String  _copyrowtoshorts(anywheresoftware.b4a.BA ba,short[][] _src,int _srcrow,short[] _dst,int _len) throws Exception{
{
final int step1 = 1;
final int limit1 = (int) (_len -1);
for (int _i = (int) (0) ; (step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1); _i += step1) {
// Copies column by column from index 0, the mirror of _copyshortstorow but with an explicit count
// instead of src.length.
_dst[_i] = _src[_srcrow][_i];
 }
};
return "";
}
/**
 * Declares no globals here, so it just returns an empty string.
 */
public static String  _process_globals() throws Exception{
return "";
}
}
