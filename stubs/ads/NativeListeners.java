// Stand-in for the mobile-ads SDK, which is not served: the listeners a native-ad load reports to.
package ads;

import java.util.HashMap;
import java.util.Map;

public class NativeListeners {
    public Type1Listener type1Listener;
    public Type2Listener type2Listener;
    public Type6Listener type6Listener;
    public Type7Listener type7Listener;
    /** By custom template id. */
    public final Map<String, CustomListener> customListeners = new HashMap<>();
}
