/*
 * Hides the tracks panel when clicked. If playback is running at that moment, it also calls the
 * tutorial's show helper with the activity and its components.
 */
package app.listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.calralio.Tutorial;
import app.piano.PlaybackController;

import com.calretro.pianopia.activities.MainActivity;

public final class CloseTracksPanelClickListener implements View.OnClickListener {

    public final MainActivity activity;


    public CloseTracksPanelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        int defaultIndex = MainActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // GONE removes the panel from layout as well as hiding it.
        activity.getComponents().tracksPanel.root.setVisibility(View.GONE);
        // Reads a static flag on PlaybackController, so the check sees the playback state at click
        // time.
        if (PlaybackController.isPlaying) {
            Tutorial.Companion.show$default(Tutorial.INSTANCE, activity, activity.getComponents(), null, 4);
        }
    }
}
