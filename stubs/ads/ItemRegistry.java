// Stand-in for the mobile-ads SDK, which is not served: a registry kept in two maps and persisted.
package ads;

import java.util.HashMap;
import java.util.Map;

public class ItemRegistry {
    public final Map<String, Object> primary = new HashMap<>();
    public final Map<String, Object> secondary = new HashMap<>();

    /** Rebuilds derived state from the maps; nothing is derived here. */
    public void refresh() {
    }

    /** Saves the registry; nothing is stored here. */
    public void persist() {
    }
}
