// Stand-in for an internal of the measurement SDK behind Firebase Analytics, not served under this name: the store of flag values.
package common;

public final class ConfigStore {
    public static final ConfigStore INSTANCE = new ConfigStore();

    private final Values values = new Values();

    public Values get() {
        return values;
    }

    public static final class Values {
        /** The flag's value: here always its default, 0. */
        public long getValue() {
            return 0L;
        }
    }
}
