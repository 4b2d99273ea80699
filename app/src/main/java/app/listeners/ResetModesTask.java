/*
 * Resets the activity's speed, wait and translate modes. It shows or hides the three mode buttons,
 * clears the activity's mode flags, turns off note translation and sets the notes view back to
 * normal speed, then hides each mode's panel and value label. As a Runnable, it lets the caller
 * choose the thread, and every run repeats the same full reset.
 */
package app.listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.calretro.pianopia.activities.MainActivity;

/**
 * visible controls only the speed, wait and translate buttons. Every mode panel and value is
 * hidden and all mode flags reset regardless.
 */
public final class ResetModesTask implements Runnable {

    public final boolean visible;
    public final MainActivity activity;


    public ResetModesTask(boolean visible, MainActivity activity) {
        this.visible = visible;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i;
        boolean visible = this.visible;
        MainActivity activity = this.activity;
        int defaultIndex = MainActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // 0 and 8 are View.VISIBLE and View.GONE, so true shows the buttons and false removes them
        // from layout.
        if (visible) {
            i = 0;
        } else {
            i = 8;
        }
        activity.getComponents().modeBar.speedButton.setVisibility(i);
        activity.getComponents().modeBar.waitButton.setVisibility(i);
        activity.getComponents().modeBar.translateButton.setVisibility(i);
        // These flags are cleared in the same run as the notes view is reset, so the activity's
        // flags and the view both show no active mode.
        activity.speedControlsShown = false;
        activity.translateMode = false;
        activity.keysTranslated = false;
        activity.getNotesView().setTranslatingNotes(false);
        // Speed returns to normal, 1.0.
        activity.getNotesView().setSpeed(1.0f);
        // Panels and values are hidden even when visible is true, so a shown button starts with
        // its panel closed.
        activity.getComponents().modeBar.translateValue.setVisibility(View.GONE);
        activity.getComponents().modeBar.translatePanel.setVisibility(View.GONE);
        activity.getComponents().modeBar.waitPanel.setVisibility(View.GONE);
        activity.getComponents().modeBar.waitValue.setVisibility(View.GONE);
        activity.getComponents().modeBar.speedPanel.setVisibility(View.GONE);
        activity.getComponents().modeBar.speedValue.setVisibility(View.GONE);
    }
}
