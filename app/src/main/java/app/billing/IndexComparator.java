package app.billing;

import ads.io0;

import java.util.Comparator;

/**
 * Compares by intValue, so any Number works; non-Number elements throw ClassCastException.
 */
public final class IndexComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return io0.b(((Number) first).intValue(), ((Number) second).intValue());
    }
}
