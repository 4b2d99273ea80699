package app.billing;

import android.view.View;
import android.view.Window;

import kotlin.jvm.internal.Intrinsics;

/**
 * Re-enables immersive mode when system UI visibility changes on a window's
 * decor view.
 */
public final class WindowImmersiveListener implements View.OnSystemUiVisibilityChangeListener {
    public final Window window;

    public WindowImmersiveListener(Window window) {
        this.window = window;
    }

    @Override
    public final void onSystemUiVisibilityChange(int i) {
        Window target = this.window;
        Intrinsics.checkNotNullParameter(target, "$window");
        // Same flags as the activity listener, reapplied after every change whatever value
        // arrives.
        target.getDecorView().setSystemUiVisibility(5638);
    }
}
