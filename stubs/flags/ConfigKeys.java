// Stand-in for an internal of the measurement SDK behind Firebase Analytics, not served under this name: the flags AdHelper reads.
package flags;

public final class ConfigKeys {
    public static final Flag<Long> valueFlag = new Flag<>();

    private ConfigKeys() {
    }
}
