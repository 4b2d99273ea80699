package app.sqlite;

import android.database.sqlite.SQLiteProgram;

import a1.c_2;

/**
 * Wraps a {@link SQLiteProgram} and implements {@link c_2}.
 */
public class SqliteProgramWrapper implements c_2 {
    public final SQLiteProgram program;

    public SqliteProgramWrapper(SQLiteProgram program) {
        this.program = program;
    }

    @Override
    public void close() {
        // Closes the wrapped program. In the statement subclass this closes the statement itself.
        program.close();
    }
}
