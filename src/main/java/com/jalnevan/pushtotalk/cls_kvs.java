package com.jalnevan.pushtotalk;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Key-value store in its own SQLite file (mod_settings.keyValueStore): one table main(key, value),
 * values kept as text and bound as parameters.
 */
public class cls_kvs extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalnevan.pushtotalk.cls_kvs");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.jalnevan.pushtotalk.cls_kvs.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.sql.SQL _sql = null;
public String  _class_globals() throws Exception{
_sql = new anywheresoftware.b4a.sql.SQL();
return "";
}
/**
 * Opens (or creates) the store file dir/file and its table.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _dir,String _file) throws Exception{
innerInitialize(_ba);
_sql.Initialize(_dir,_file,anywheresoftware.b4a.keywords.Common.True);
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS main(key TEXT PRIMARY KEY, value TEXT)");
return "";
}
/**
 * The stored text, or "" when the key is missing.
 */
public String  _getstring(String _key) throws Exception{
String _v = _sql.ExecQuerySingleResult2("SELECT value FROM main WHERE key = ?",new String[]{_key});
return _v == null ? "" : _v;
}
/**
 * The stored text of a number, or "-1" when the key is missing.
 */
public String  _getnumbertext(String _key) throws Exception{
String _v = _sql.ExecQuerySingleResult2("SELECT value FROM main WHERE key = ?",new String[]{_key});
return _v == null ? "-1" : _v;
}
/**
 * Stores the value under the key, replacing what was there.
 */
public String  _putvalue(String _key,Object _value) throws Exception{
_sql.ExecNonQuery2("INSERT OR REPLACE INTO main(key, value) VALUES (?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_key),_value}));
return "";
}
}
