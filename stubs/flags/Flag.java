// Stand-in for an internal of the measurement SDK behind Firebase Analytics, not served under this name: a configuration flag of a given value type.
package flags;

public final class Flag<T> {
}
