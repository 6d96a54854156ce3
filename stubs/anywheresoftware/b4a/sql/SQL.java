// Stand-in for the B4A SQL library (anywheresoftware.b4a.sql.SQL and its CursorWrapper), written from its
// callers (tgdb, tgrecordset and the cursor readers in the app) over android.database.sqlite.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

import java.io.File;

public class SQL {
    private SQLiteDatabase db;

    /** Opens dir/fileName; creates the file only when createIfNecessary is true. */
    public void Initialize(String dir, String fileName, boolean createIfNecessary) {
        int flags = createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.OPEN_READWRITE
                : SQLiteDatabase.OPEN_READWRITE;
        db = SQLiteDatabase.openDatabase(new File(dir, fileName).getPath(), null, flags);
    }

    public boolean IsInitialized() {
        return db != null && db.isOpen();
    }

    /** Returns the raw cursor; callers wrap it with ConvertToWrapper(new CursorWrapper(), ...). */
    public Cursor ExecQuery(String query) {
        return ExecQuery2(query, null);
    }

    public Cursor ExecQuery2(String query, String[] args) {
        Cursor c = db.rawQuery(query, args);
        c.getCount(); // steps the statement now, so errors surface here and not at the first read
        return c;
    }

    public void ExecNonQuery(String statement) {
        db.execSQL(statement);
    }

    /** Values are bound as parameters: null, numbers, booleans (1/0), byte[] and strings. */
    public void ExecNonQuery2(String statement, List args) {
        Object[] values = new Object[args == null || !args.IsInitialized() ? 0 : args.getSize()];
        for (int i = 0; i < values.length; i++)
            values[i] = args.Get(i);
        db.execSQL(statement, values);
    }

    public void BeginTransaction() {
        db.beginTransaction();
    }

    public void TransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void EndTransaction() {
        db.endTransaction();
    }

    public void Close() {
        if (db != null) db.close();
        db = null;
    }

    public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
        /** Column lookup by name ignores case (the app's SQL and its readers spell names differently). */
        private int index(String column) {
            Cursor c = getObject();
            int i = c.getColumnIndex(column);
            if (i >= 0) return i;
            for (i = 0; i < c.getColumnCount(); i++)
                if (c.getColumnName(i).equalsIgnoreCase(column)) return i;
            throw new IllegalArgumentException("No such column: " + column);
        }

        public int getRowCount() {
            return getObject().getCount();
        }

        public int getColumnCount() {
            return getObject().getColumnCount();
        }

        public void setPosition(int position) {
            getObject().moveToPosition(position);
        }

        public String GetColumnName(int index) {
            return getObject().getColumnName(index);
        }

        public String GetString(String column) {
            return GetString2(index(column));
        }

        public String GetString2(int index) {
            return getObject().getString(index);
        }

        public int GetInt(String column) {
            return GetInt2(index(column));
        }

        public int GetInt2(int index) {
            return getObject().getInt(index);
        }

        public double GetDouble(String column) {
            return GetDouble2(index(column));
        }

        public double GetDouble2(int index) {
            return getObject().getDouble(index);
        }

        public void Close() {
            if (IsInitialized()) getObject().close();
        }
    }
}
