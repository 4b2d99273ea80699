// Stand-in for androidx.core's ViewCompat under its obfuscated name: the served class keeps this animator map private.
package i0;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

public final class w_2 {
    /** Animators by view. */
    public static WeakHashMap<View, z_2> a;

    private w_2() {
    }

    public static final class e_2 {
        /** The view's layout direction: 0 left to right, 1 right to left. */
        public static int d(View view) {
            return ViewCompat.getLayoutDirection(view);
        }
    }
}
