// Stand-in for androidx.sqlite's SimpleSQLiteQuery under its obfuscated name: it must be the a1.d_2 stand-in.
package ads;

import a1.c_2;
import a1.d_2;

/** A query with no arguments to bind. */
public final class st0 implements d_2 {
    private final String sql;

    public st0(String sql) {
        this.sql = sql;
    }

    @Override
    public void a(c_2 program) {
    }

    @Override
    public String g() {
        return sql;
    }
}
