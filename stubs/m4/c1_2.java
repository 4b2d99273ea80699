// Stand-in for an internal of the measurement SDK behind Firebase Analytics, not served under this name: a flag of a given value type, under its obfuscated name.
package m4;

public final class c1_2<T> {
}
