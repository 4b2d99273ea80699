/*
 * Orders PlayedKey objects by ascending keyIndex; any other element type fails the cast with
 * ClassCastException when compared.
 */
package com.calretro.pianopia.components.views.keys;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class KeyIndexComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        return ComparisonsKt.compareValues(((KeysView.PlayedKey) a).keyIndex, ((KeysView.PlayedKey) b).keyIndex);
    }
}
