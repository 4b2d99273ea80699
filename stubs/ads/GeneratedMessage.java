// Stand-in for protobuf-lite as shaded into the mobile-ads SDK, which is not served: the base of generated messages.
package ads;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A generated message answers every request through dispatch(method, arg0, arg1); method - 1
 * selects the request.
 */
public abstract class GeneratedMessage<M extends GeneratedMessage<M, B>, B> {
    private static final Map<Class<?>, GeneratedMessage<?, ?>> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    /** Records the default instance of a message class. */
    public static <T extends GeneratedMessage<?, ?>> void registerDefaultInstance(Class<T> type, T instance) {
        DEFAULT_INSTANCES.put(type, instance);
    }

    public abstract Object dispatch(int method, Object arg0, Object arg1);
}
