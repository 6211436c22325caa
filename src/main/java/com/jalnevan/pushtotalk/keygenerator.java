/*
 * Produces random strings from a configurable character set. A caller runs _initialize with a
 * length and four flags (lowercase, uppercase, digits, symbols), then calls _randomstring any
 * number of times. Each call rebuilds the pool from the flags and draws every character on its own
 * from one SecureRandom that all instances share. The flags and alphabets are public fields, so
 * changing them between calls changes the next result.
 */
package com.jalnevan.pushtotalk;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class keygenerator extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub-name-to-method table shared by every instance; the first instance to initialize fills it
     * and later BAs reuse it, so the reflection scan runs once.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * One generator for all instances; SecureRandom gives unpredictable indexes, unlike
     * java.util.Random.
     */
    private static final java.security.SecureRandom secureRandom = new java.security.SecureRandom();
    /**
     * Creates this instance's BA on first use, then resets all globals through class_globals: by
     * reflection in shell mode, otherwise by raising the class_globals sub through BA.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalnevan.pushtotalk.keygenerator");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.jalnevan.pushtotalk.keygenerator.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _lowercaseletters = "";
public String _uppercaseletters = "";
public String _digits = "";
public String _symbols = "";
public String _charpool = "";
public String _result = "";
public boolean _uselowercase = false;
public boolean _useuppercase = false;
public boolean _usedigits = false;
public boolean _usesymbols = false;
public int _length = 0;
public int _charpoollength = 0;
public int _randomindex = 0;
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
 * Returns every field to its empty default; it runs from innerInitialize, so any value set before
 * that call is lost.
 */
public String  _class_globals() throws Exception{
_lowercaseletters = "";
_uppercaseletters = "";
_digits = "";
_symbols = "";
_charpool = "";
_result = "";
_uselowercase = false;
_useuppercase = false;
_usedigits = false;
_usesymbols = false;
_length = (int) (0);
_charpoollength = (int) (0);
_randomindex = (int) (0);
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,int _length,boolean _uselowercase,boolean _useuppercase,boolean _usedigits,boolean _usesymbols) throws Exception{
// Must come first: innerInitialize resets the fields through _class_globals, which would wipe the
// parameters if they were assigned before it.
innerInitialize(_ba);
this._length = _length;
this._uselowercase = _uselowercase;
this._useuppercase = _useuppercase;
this._usedigits = _usedigits;
this._usesymbols = _usesymbols;
_lowercaseletters = "abcdefghijklmnopqrstuvwxyz";
// Locale.ROOT keeps the result plain A to Z whatever the device locale, since case mapping under
// some locales turns letters into other characters.
_uppercaseletters = _lowercaseletters.toUpperCase(java.util.Locale.ROOT);
_digits = "0123456789";
// Eighteen symbols, so all four options together give a pool of 26+26+10+18 = 80 characters.
_symbols = ".-+=_,!@$#*%<>[]{}";
_charpool = "";
return "";
}
public String  _randomstring() throws Exception{
// When _length is positive, at least one option must be set; an empty pool makes nextInt(0) throw
// IllegalArgumentException. The pool is built anew on every call.
_charpool = "";
// A zero or negative length takes the else branch and ignores all four flags.
if (_length>0) { 
if (_uselowercase) { 
_charpool = _charpool+_lowercaseletters;};
if (_useuppercase) { 
_charpool = _charpool+_uppercaseletters;};
if (_usedigits) { 
_charpool = _charpool+_digits;};
if (_usesymbols) { 
_charpool = _charpool+_symbols;};
 }else {
 // no length given: fall back to 8 alphanumeric characters
_charpool = _lowercaseletters+_uppercaseletters+_digits;
 };
// Also the exclusive upper bound passed to nextInt below.
_charpoollength = _charpool.length();
_result = "";
{
final int step25 = 1;
final int limit25 = (_length>0) ? _length : 8;
// Runs from 1 to _length inclusive (8 without a length), so length 12 gives 12 characters.
for (int _i = (int) (1) ; (step25 > 0 && _i <= limit25) || (step25 < 0 && _i >= limit25); _i = ((int)(0 + _i + step25))) {
// nextInt returns 0 to _charpoollength-1, always a valid index; for example lowercase plus digits
// gives a 36-character pool, and index 30 picks '4' because the digits start at index 26.
_randomindex = secureRandom.nextInt(_charpoollength);
// Appended to a field, so _result still holds the last generated string after the call returns.
_result = _result+BA.ObjectToString(_charpool.charAt(_randomindex));
 }
};
return _result;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
