// Stand-in for Guava as shaded into the measurement SDK behind Firebase Analytics, not served under this name: the serializable memoizing supplier, under its obfuscated name.
package h4;

import java.io.Serializable;

public final class p5_2 implements o5_2, Serializable {
    public final o5_2 delegate;

    public p5_2(o5_2 delegate) {
        this.delegate = delegate;
    }
}
