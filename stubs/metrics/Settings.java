// Stand-in for an internal of the measurement SDK behind Firebase Analytics, not served under this name: the settings BackgroundTask reads.
package metrics;

public final class Settings {
    public static final Setting DOUBLE_SETTING = new Setting("double_setting", 0.0);

    private Settings() {
    }
}
