/*
 * Compares two Number arguments by their intValue through compareValues; a non-Number argument
 * throws ClassCastException and a null one throws NullPointerException.
 */
package app.billing;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class IntComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((Number) first).intValue(), ((Number) second).intValue());
    }
}
