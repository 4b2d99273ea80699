// Stand-in for an internal of the measurement SDK behind Firebase Analytics, not served under this name: reads per-app settings from the config store.
package metrics;

public class ConfigReader {
    public final Store store;

    public ConfigReader(Store store) {
        this.store = store;
    }

    public interface Store {
        /** The raw text of a setting for an app, or null. */
        String read(String appId, String key);
    }
}
