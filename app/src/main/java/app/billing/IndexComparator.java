/*
 * Orders Number arguments by their intValue, so longs and doubles are truncated first; a null or
 * non-Number argument throws.
 */
package app.billing;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class IndexComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((Number) first).intValue(), ((Number) second).intValue());
    }
}
