// Stand-in for androidx.sqlite under its obfuscated name: the served interface declares methods these R8-trimmed copies lack.
package a1;

/** A query (SupportSQLiteQuery): a binds its arguments into a program, g is its SQL. */
public interface d_2 {
    void a(c_2 program);

    String g();
}
