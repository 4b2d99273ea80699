// Stand-in for the mobile-ads SDK, which is not served: tracks touches on an ad to open its debug menu.
package adutil;

import android.content.Context;
import android.view.MotionEvent;

public class GestureTracker {
    public final Context context;
    public String tag;
    public String adSizes;
    public String adUnitId;

    public GestureTracker(Context context) {
        this.context = context;
    }

    /** Takes one touch event; no gesture is recognized here. */
    public void onTouch(MotionEvent event) {
    }

    /** Shows the debug menu; there is none here. */
    public void show(Context context) {
    }
}
