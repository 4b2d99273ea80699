/*
 * RelativeLayout that creates a GestureTracker set up with the tag, ad sizes and ad unit id, and
 * feeds it the touch events seen in onInterceptTouchEvent.
 */
package app.overlay;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import adutil.GestureTracker;

public final class TouchInterceptLayout extends RelativeLayout {
    public final GestureTracker adView;
    public boolean intercepting;

    public TouchInterceptLayout(Context context, String tag, String adSizes, String adUnitId) {
        super(context);
        GestureTracker tracker = new GestureTracker(context);
        tracker.tag = tag;
        adView = tracker;
        adView.adSizes = adSizes;
        adView.adUnitId = adUnitId;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Returning false either way lets children still receive every touch; setting intercepting
        // only stops the tracker from seeing them.
        if (this.intercepting) {
            return false;
        }
        this.adView.onTouch(motionEvent);
        return false;
    }
}
