// Stand-in for the mobile-ads SDK, which is not served: the full-screen ad overlay shown in an activity.
package app.overlay;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import adcore.OverlayImageInfo;

public class AdOverlay {
    public Activity activity;
    public Info overlayInfo;
    public ViewGroup rootLayout;
    public View contentView;
    public boolean closed;

    /** Closes the overlay: here it finishes the activity that shows it. */
    public void close() {
        if (activity != null) {
            activity.finish();
        }
    }

    public void setCloseState(boolean closed) {
        this.closed = closed;
    }

    /** What the overlay was opened with. */
    public static class Info {
        public OverlayImageInfo imageInfo;
    }
}
