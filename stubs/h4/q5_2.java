// Stand-in for Guava as shaded into the measurement SDK behind Firebase Analytics, not served under this name: the memoizing supplier, under its obfuscated name.
package h4;

public final class q5_2 implements o5_2 {
    public final o5_2 delegate;

    public q5_2(o5_2 delegate) {
        this.delegate = delegate;
    }
}
