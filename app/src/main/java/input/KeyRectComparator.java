package input;

import com.calretro.pianopia.components.views.keys.KeysView;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * Orders KeyRect values by ascending left edge; any other type fails the cast.
 */
public final class KeyRectComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        return ComparisonsKt.compareValues(((KeysView.KeyRect) a).left, ((KeysView.KeyRect) b).left);
    }
}
