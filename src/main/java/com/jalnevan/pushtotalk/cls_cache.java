/*
 * Keeps pending items in a SQLite "cache" table, each row holding an id, an integer type, the data
 * and a processed flag. _check_tables creates the table through mod_dbutils only when it is
 * missing, and logs a failure rather than throwing it. New rows enter through _addcacheentry with
 * cache_processed 0. markProcessed sets that flag to 1 for a matching id and type, and
 * _remove_processed then deletes every flagged row. _remove_by_id and _remove_all delete rows
 * whatever their flag.
 */
package com.jalnevan.pushtotalk;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Manages the "cache" table: creation, inserts, marking rows as processed, and deletes. Every
 * method except _create_cache_table works on main._database.
 */
public class cls_cache extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    //Object variables
    public anywheresoftware.b4a.keywords.Common __c;
    /**
     * Column-name-to-type map used by _create_cache_table. It is re-initialized there on each call
     * before any column is put.
     */
    public anywheresoftware.b4a.objects.collections.Map columns;
    public b4a.example.dateutils _dateutils;
    public com.jalnevan.pushtotalk.main _main;
    public com.jalnevan.pushtotalk.bluetoothdevices _bluetoothdevices;
    public com.jalnevan.pushtotalk.br_receiver _br_receiver;
    public com.jalnevan.pushtotalk.deviceinformation _deviceinformation;
    public com.jalnevan.pushtotalk.downloadservice _downloadservice;
    public com.jalnevan.pushtotalk.mod_btadmin _mod_btadmin;
    public com.jalnevan.pushtotalk.mod_channels _mod_channels;
    public com.jalnevan.pushtotalk.mod_core_consts _mod_core_consts;
    public com.jalnevan.pushtotalk.mod_core_types _mod_core_types;
    public com.jalnevan.pushtotalk.mod_dbutils _mod_dbutils;
    public com.jalnevan.pushtotalk.mod_functions _mod_functions;
    public com.jalnevan.pushtotalk.mod_settings _mod_settings;
    public com.jalnevan.pushtotalk.newappavailable _newappavailable;
    public com.jalnevan.pushtotalk.privacy_policy _privacy_policy;
    public com.jalnevan.pushtotalk.settings _settings;
    public com.jalnevan.pushtotalk.sf _sf;
    public com.jalnevan.pushtotalk.starter _starter;
    public com.jalnevan.pushtotalk.svc_app_running _svc_app_running;
    public com.jalnevan.pushtotalk.svc_app_update _svc_app_update;
    public com.jalnevan.pushtotalk.svc_ask_for_download _svc_ask_for_download;
    public com.jalnevan.pushtotalk.svc_boot _svc_boot;
    public com.jalnevan.pushtotalk.svc_data _svc_data;
    public com.jalnevan.pushtotalk.svc_flp _svc_flp;
    public com.jalnevan.pushtotalk.svc_hytera _svc_hytera;
    public com.jalnevan.pushtotalk.svc_intents _svc_intents;
    public com.jalnevan.pushtotalk.svc_registration _svc_registration;
    public com.jalnevan.pushtotalk.svc_send_logs _svc_send_logs;
    public com.jalnevan.pushtotalk.svc_serial _svc_serial;
    public com.jalnevan.pushtotalk.svc_service _svc_service;
    public com.jalnevan.pushtotalk.svc_spectralink _svc_spectralink;
    public com.jalnevan.pushtotalk.svc_status_event _svc_status_event;
    public com.jalnevan.pushtotalk.svc_watchdog _svc_watchdog;
    public com.jalnevan.pushtotalk.httputils2service _httputils2service;
    public com.jalnevan.pushtotalk.zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared;
    public com.jalnevan.pushtotalk.zz_isac_g729b_notes _zz_isac_g729b_notes;
    public com.jalnevan.pushtotalk.zz_isac_g729b_util _zz_isac_g729b_util;
    public com.jalnevan.pushtotalk.xuiviewsutils _xuiviewsutils;
    /**
     * Method table shared by every instance, loaded once by the first instance to initialize.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is built once per instance. Later calls only rerun class_globals, which replaces
        // columns with a new Map.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalnevan.pushtotalk.cls_cache");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", com.jalnevan.pushtotalk.cls_cache.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Stores the sender for this thread and returns SubNotFound for any sub name.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    /**Creates the cache table if it does not exist yet.*/
    public String  _check_tables(anywheresoftware.b4a.sql.SQL _database) throws Exception{
// The table is created only when the existence check returns false. Repeated calls leave an
// existing table and its rows untouched.
if (Common.Not(mod_dbutils._check_table_exists(getActivityBA(),_database,"cache"))) { 
_create_cache_table(_database);
 };
return "";
}
public String  _class_globals() throws Exception{
columns = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
public String  _create_cache_table(anywheresoftware.b4a.sql.SQL _database) throws Exception{
// Initialize runs before the puts, so each call builds the column map from empty. The ids and data
// are TEXT columns, and the type and processed flag are INTEGER columns.
try { columns.Initialize();
columns.Put((Object)("cache_id"),(Object)(mod_dbutils._db_text));
columns.Put((Object)("cache_type"),(Object)(mod_dbutils._db_integer));
columns.Put((Object)("cache_data"),(Object)(mod_dbutils._db_text));
columns.Put((Object)("cache_processed"),(Object)(mod_dbutils._db_integer));
mod_dbutils._createtable(getActivityBA(),_database,"cache",columns,"");
 } 
       catch (Exception e) {
			// Failures are kept as LastException and written to the log, not rethrown. Callers get
			// "" whether or not the table was created.
			ba.setLastException(e);
mod_functions._writelog(getActivityBA(),"create_cache_table() " + Common.LastException(getActivityBA()).getMessage());
 };
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**Removes all cache entries.*/
public String  _remove_all(anywheresoftware.b4a.sql.SQL _database) throws Exception{
main._database.ExecNonQuery("DELETE FROM cache");
return "";
}
/**Removes cache entries based on the cache type and id provided.*/
public String  _remove_by_id(int _cache_type,long _cache_id) throws Exception{
// SmartStringFormatter with an empty format inserts each value as text, and SQLite treats the
// embedded newline and tabs as plain whitespace. For example, type 3 with id 42 gives DELETE FROM
// cache WHERE cache_type = 3 AND cache_id = 42, removing matching rows whether they are processed
// or not.
main._database.ExecNonQuery("DELETE FROM cache WHERE cache_type = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cache_type))+"\n"+"\t\t\t\t\t\t\t\t\t\t\t\tAND cache_id = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cache_id))+"\n"+"\t\t\t\t\t\t\t\t\t\t\t\t");
return "";
}
/**Removes any cache entries that are marked as processed.*/
public String  _remove_processed(anywheresoftware.b4a.sql.SQL _database) throws Exception{
// Only rows set to 1 by markProcessed are removed. Rows added by _addcacheentry carry 0 until
// then, so they survive this delete.
main._database.ExecNonQuery("DELETE FROM cache WHERE cache_processed = 1");
return "";
}
/**Marks the cache entry as processed*/
public String  markProcessed(int _cache_type,String _cache_id) throws Exception{
anywheresoftware.b4a.objects.collections.Map _fields = null;
anywheresoftware.b4a.objects.collections.Map _conditions = null;
_fields = new anywheresoftware.b4a.objects.collections.Map();
_conditions = new anywheresoftware.b4a.objects.collections.Map();
_fields.Initialize();
_conditions.Initialize();
// _fields holds the new flag value, and _conditions holds the id and type that select the rows.
// _update_record applies both to main._database.
_fields.Put((Object)("cache_processed"),(Object)(1));
_conditions.Put((Object)("cache_id"),(Object)(_cache_id));
_conditions.Put((Object)("cache_type"),(Object)(_cache_type));
mod_dbutils._update_record(getActivityBA(),main._database,"cache",_fields,_conditions);
return "";
}
/**Inserts a new, unprocessed cache entry.*/
public String  _addcacheentry(int _cache_type,Object _cache_data,long _cache_id) throws Exception{
anywheresoftware.b4a.objects.collections.Map _row = null;
anywheresoftware.b4a.objects.collections.List _items_to_insert = null;
_row = new anywheresoftware.b4a.objects.collections.Map();
_items_to_insert = new anywheresoftware.b4a.objects.collections.List();
_items_to_insert.Initialize();
_row.Initialize();
// Each new row starts unprocessed (0), so _remove_processed leaves it in place until markProcessed
// flags it.
_row.Put((Object)("cache_id"),(Object)(_cache_id));
_row.Put((Object)("cache_type"),(Object)(_cache_type));
_row.Put((Object)("cache_data"),_cache_data);
_row.Put((Object)("cache_processed"),(Object)(0));
// The list holds a single row map for _insertrows.
_items_to_insert.Add(_row.getObject());
// Writes the single row to main._database. It stays there until it is marked and removed, deleted
// by type and id, or cleared with all the others.
mod_dbutils._insertrows(getActivityBA(),main._database,"cache",_items_to_insert);
return "";
}
}
