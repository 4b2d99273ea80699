// Stand-in for Guava as shaded into the measurement SDK behind Firebase Analytics, not served under this name: a supplier, under its obfuscated name.
package h4;

public interface o5_2 {
}
