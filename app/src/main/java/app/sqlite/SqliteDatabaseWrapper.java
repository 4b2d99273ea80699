/*
 * Adapts an SQLiteDatabase to the a_2 interface. Each query runs through rawQueryWithFactory. Its
 * factory callback wraps the compiled SQLiteQuery in SqliteProgramWrapper and hands it to the
 * query object's a method before the cursor is built. queryWithSql first wraps a plain SQL string
 * in an st0 object.
 */
package app.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import ads.st0;

import a1.a_2;
import a1.d_2;

/**
 * A simple wrapper around {@link SQLiteDatabase} implementing {@link a1.a_2}.
 * <p>
 *     Queries are run through the wrapped database, binding their arguments
 *     when the {@link android.database.Cursor} is created.
 * </p>
 */
public class SqliteDatabaseWrapper implements a_2 {
    /**
     * Shared empty argument array, so the platform itself binds no selection arguments.
     */
    public static final String[] NO_ARGS = new String[0];
    public final SQLiteDatabase database;

    public SqliteDatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    public String getPath() {
        return database.getPath();
    }

    @Override
    public void close() {
        database.close();
    }

    public Cursor queryWithSupport(d_2 supportQuery) {
        return database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                // Runs before the cursor exists, so anything applied to the program is in place
                // when the query first executes.
                supportQuery.a(new SqliteProgramWrapper(query));
                return new SQLiteCursor(driver, editTable, query);
            }
        }, supportQuery.g(), NO_ARGS, null);
    }

    public Cursor queryWithSql(String sql) {
        return queryWithSupport(new st0(sql));
    }
}
