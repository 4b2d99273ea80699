// Stand-in for an internal of the measurement SDK behind Firebase Analytics, not served under this name: a named setting with a default.
package metrics;

public class Setting {
    public final String key;
    public final Object defaultValue;

    public Setting(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /** A read value is taken as it is; null gives the default. */
    public Object resolve(Object value) {
        return value != null ? value : defaultValue;
    }
}
