package com.jalnevan.pushtotalk;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

/**
 * Table helpers over SQL: names come from the caller's maps, values are always bound as parameters.
 */
public class mod_dbutils {
private static mod_dbutils mostCurrent = new mod_dbutils();
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public static String _db_text = "TEXT";
public static String _db_integer = "INTEGER";
public static String _db_blob = "BLOB";
/**
 * Creates the table unless it exists: one column per map entry (name, type), the column named
 * _primarykey (if any) as primary key.
 */
public static String  _createtable(BA _ba,SQL _sql,String _tablename,Map _fieldsandtypes,String _primarykey) throws Exception{
StringBuilder _sb = new StringBuilder();
for (java.util.Map.Entry<?,?> _e : _fieldsandtypes.getObject().entrySet()) {
if (_sb.length() > 0) _sb.append(", ");
_sb.append("[").append(_e.getKey()).append("] ").append(_e.getValue());
if (String.valueOf(_e.getKey()).equals(_primarykey)) _sb.append(" PRIMARY KEY");
}
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS ["+_tablename+"] ("+_sb+")");
return "";
}
public static boolean  _check_table_exists(BA _ba,SQL _sql,String _tablename) throws Exception{
return _sql.ExecQuerySingleResult2("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",new String[]{_tablename}) != null;
}
/**
 * Inserts one row per map of the list (column name to value), all in one transaction.
 */
public static String  _insertrows(BA _ba,SQL _sql,String _tablename,List _listofmaps) throws Exception{
_sql.BeginTransaction();
try {
for (Object _row : _listofmaps.getObject()) {
java.util.Map<?,?> _m = (java.util.Map<?,?>) _row;
String _cols = "", _q = "";
for (Object _k : _m.keySet()) {
_cols += (_cols.length() == 0 ? "[" : ", [") + _k + "]";
_q += _q.length() == 0 ? "?" : ", ?";
}
_sql.ExecNonQuery2("INSERT INTO ["+_tablename+"] ("+_cols+") VALUES ("+_q+")",anywheresoftware.b4a.keywords.Common.ArrayToList(_m.values().toArray()));
}
_sql.TransactionSuccessful();
} finally {
_sql.EndTransaction();
}
return "";
}
/**
 * Sets the columns of _fields on the rows that match every entry of _where.
 */
public static String  _update_record(BA _ba,SQL _sql,String _tablename,Map _fields,Map _where) throws Exception{
java.util.ArrayList<Object> _args = new java.util.ArrayList<Object>();
String _set = _columns(_fields.getObject(), ", ", _args);
String _cond = _columns(_where.getObject(), " AND ", _args);
_sql.ExecNonQuery2("UPDATE ["+_tablename+"] SET "+_set+" WHERE "+_cond,anywheresoftware.b4a.keywords.Common.ArrayToList(_args.toArray()));
return "";
}
/**
 * "[name] = ?" for each entry joined by _sep; the values are added to _args in the same order.
 */
private static String  _columns(java.util.Map<?,?> _m,String _sep,java.util.ArrayList<Object> _args) {
StringBuilder _sb = new StringBuilder();
for (java.util.Map.Entry<?,?> _e : _m.entrySet()) {
if (_sb.length() > 0) _sb.append(_sep);
_sb.append("[").append(_e.getKey()).append("] = ?");
_args.add(_e.getValue());
}
return _sb.toString();
}
}
