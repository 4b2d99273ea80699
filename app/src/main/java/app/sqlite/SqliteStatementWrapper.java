package app.sqlite;

import android.database.sqlite.SQLiteStatement;

/**
 * Wraps a {@link SQLiteStatement}.
 * <p>
 *     The statement is also handed to {@link SqliteProgramWrapper}, since
 *     {@link SQLiteStatement} is a {@link android.database.sqlite.SQLiteProgram}.
 * </p>
 */
public class SqliteStatementWrapper extends SqliteProgramWrapper {
    public final SQLiteStatement statement;

    public SqliteStatementWrapper(SQLiteStatement statement) {
        // The same statement is passed up as a program, so close() closes this statement.
        super(statement);
        this.statement = statement;
    }

    public int executeUpdateDelete() {
        // Returns the number of rows changed by an UPDATE or DELETE.
        return statement.executeUpdateDelete();
    }
}
