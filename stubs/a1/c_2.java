// Stand-in for androidx.sqlite under its obfuscated name: the served interface declares methods these R8-trimmed copies lack.
package a1;

/** A compiled statement whose arguments are bound (SupportSQLiteProgram), as far as app.sqlite uses it. */
public interface c_2 {
    void close();
}
