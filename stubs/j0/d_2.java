// Stand-in for androidx.core's AccessibilityViewCommand under its obfuscated name: the served one names its method perform, not a.
package j0;

import android.view.View;

/** An accessibility action run on a view; a returns whether it was handled. */
public interface d_2 {
    boolean a(View view, a_2 arguments);

    /** The action's arguments. */
    class a_2 {
    }
}
