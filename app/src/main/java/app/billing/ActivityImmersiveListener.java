package app.billing;

import android.app.Activity;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Puts the activity decor view back into immersive sticky mode whenever the
 * system UI visibility changes.
 */
public final class ActivityImmersiveListener implements View.OnSystemUiVisibilityChangeListener {
    public final Activity activity;

    public ActivityImmersiveListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSystemUiVisibilityChange(int i) {
        Activity host = this.activity;
        Intrinsics.checkNotNullParameter(host, "$activity");
        // 5638 is 0x1606: immersive sticky, fullscreen, hide navigation and their two layout
        // flags. The incoming visibility value is ignored.
        host.getWindow().getDecorView().setSystemUiVisibility(5638);
    }
}
