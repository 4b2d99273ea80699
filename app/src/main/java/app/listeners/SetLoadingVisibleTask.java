/*
 * Shows or hides the activity's loading overlay and top-bar loading indicator together, with the
 * visibility fixed at construction. As a Runnable it can be posted to the main thread, where view
 * visibility must be changed.
 */
package app.listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.calretro.pianopia.activities.MainActivity;

public final class SetLoadingVisibleTask implements Runnable {

    public final MainActivity activity;
    public final boolean visible;


    public SetLoadingVisibleTask(MainActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity activity = this.activity;
        boolean visible = this.visible;
        int i = MainActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The overlay and the top-bar indicator always get the same visibility.
        activity.getComponents().loadingOverlay.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The inverted test still gives VISIBLE for true and GONE for false, matching the overlay.
        activity.getComponents().topBar.loadingIndicator.setVisibility(!visible ? View.GONE : View.VISIBLE);
    }
}
