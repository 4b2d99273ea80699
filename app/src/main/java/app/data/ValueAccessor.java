package app.data;

import kotlin.reflect.KProperty;

import kotlin.jvm.functions.Function1;

/**
 * Reads a value of type {@code V} for a key of type {@code T}.
 */
public interface ValueAccessor<T, V> extends KProperty<V>, Function1<T, V> {
    /**
     * The only method added to the two extended interfaces.
     */
    V get(T key);
}
