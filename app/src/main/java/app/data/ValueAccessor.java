package app.data;

import app.data.f_2;

import v8.l_2;

/**
 * Reads a value of type {@code V} for a key of type {@code T}.
 */
public interface ValueAccessor<T, V> extends f_2<V>, l_2<T, V> {
    /**
     * The only method added to the two extended interfaces.
     */
    V get(T key);
}
