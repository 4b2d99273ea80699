package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import com.calretro.pianopia.activities.MainActivity;

public final class SetPanelVisibilityTask implements Runnable {

    public final MainActivity activity;
    public final boolean visible;


    public SetPanelVisibilityTask(MainActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity activity = this.activity;
        boolean visible = this.visible;
        int i = MainActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The overlay and the top-bar indicator always get the same value: 0 when visible, 8
        // otherwise.
        activity.getComponents().loadingOverlay.setVisibility(visible ? 0 : 8);
        activity.getComponents().topBar.loadingIndicator.setVisibility(!visible ? 8 : 0);
    }
}
