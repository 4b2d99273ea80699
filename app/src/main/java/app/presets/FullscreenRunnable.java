/*
 * Hides the status bar and navigation bar of the adapter's activity. On API 30 and later it uses
 * the window's WindowInsetsController. On older versions it sets system UI visibility flags on the
 * decor view and registers an ActivityImmersiveListener for visibility changes.
 * RenameClickListener passes an instance to its dialog.
 */
package app.presets;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import kotlin.jvm.internal.Intrinsics;

import app.billing.ActivityImmersiveListener;

public final class FullscreenRunnable implements Runnable {
    public final SongsAdapter adapter;

    public FullscreenRunnable(SongsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        SongsAdapter adapter = this.adapter;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Activity activity = adapter.activity;
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (Build.VERSION.SDK_INT >= 30) {
            // Lets the content lay out under the system bars instead of being inset by them.
            activity.getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController insetsController = activity.getWindow().getInsetsController();
            // If the window has no insets controller, nothing is hidden and the method simply
            // returns.
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(2);
                return;
            }
            return;
        }
        // This is the path for versions below 30, which have no insets controller. The number is a
        // bit set of visibility flags, applied in one call.
        activity.getWindow().getDecorView().setSystemUiVisibility(5638);
        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new ActivityImmersiveListener(activity));
    }
}
