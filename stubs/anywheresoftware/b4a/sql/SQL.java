/* Stand-in for the B4A runtime's SQL library (written from this app's callers, not the real library). */
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import anywheresoftware.b4a.AbsObjectWrapper;

/** A SQLite database opened from a folder and a file name; values are bound as parameters. */
public class SQL {
    private SQLiteDatabase db;

    public void Initialize(String dir, String file, boolean createIfNeeded) {
        int flags = SQLiteDatabase.OPEN_READWRITE | (createIfNeeded ? SQLiteDatabase.CREATE_IF_NECESSARY : 0);
        db = SQLiteDatabase.openDatabase(new java.io.File(dir, file).getPath(), null, flags);
    }
    public void ExecNonQuery(String sql) { db.execSQL(sql); }
    public void ExecNonQuery2(String sql, anywheresoftware.b4a.objects.collections.List args) {
        java.util.List<?> l = args.getObject();
        Object[] a = l == null ? new Object[0] : l.toArray();
        for (int i = 0; i < a.length; i++) if (a[i] instanceof Boolean) a[i] = ((Boolean) a[i]) ? 1 : 0;
        db.execSQL(sql, a);
    }
    public Cursor ExecQuery(String sql) { return db.rawQuery(sql, null); }
    /** The first column of the first row, null when there is no row. */
    public String ExecQuerySingleResult2(String sql, String[] args) {
        try (Cursor c = db.rawQuery(sql, args)) {
            return c.moveToFirst() && c.getColumnCount() > 0 ? c.getString(0) : null;
        }
    }
    public void BeginTransaction() { db.beginTransaction(); }
    public void TransactionSuccessful() { db.setTransactionSuccessful(); }
    public void EndTransaction() { db.endTransaction(); }

    /** A query result read by row position and column name. */
    public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
        private Cursor c() { return getObject(); }
        public int getRowCount() { return c().getCount(); }
        public void setPosition(int p) { c().moveToPosition(p); }
        public String GetString(String col) { return c().getString(c().getColumnIndexOrThrow(col)); }
        public int GetInt(String col) { return c().getInt(c().getColumnIndexOrThrow(col)); }
        public long GetLong(String col) { return c().getLong(c().getColumnIndexOrThrow(col)); }
        public byte[] GetBlob(String col) { return c().getBlob(c().getColumnIndexOrThrow(col)); }
        public void Close() { c().close(); }
    }

    /** The same result read forward with NextRow. */
    public static class ResultSetWrapper extends CursorWrapper {
        public boolean NextRow() { return getObject().moveToNext(); }
    }
}
