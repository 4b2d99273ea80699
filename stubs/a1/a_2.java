// Stand-in for androidx.sqlite under its obfuscated name: the served interface declares methods these R8-trimmed copies lack.
package a1;

/** The database (SupportSQLiteDatabase), as far as app.sqlite uses it. */
public interface a_2 {
    void close();
}
