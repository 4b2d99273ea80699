/*
 * A deferred stop, posted by PlayOrShareClickListener after a loop seek. It sets play state 0 if
 * the MIDI player is not already stopped, turns off seek mode and sets stopSounds on the notes
 * view.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import com.calretro.pianopia.activities.MainActivity;

import app.piano.PlaybackController;

public final class StopSoundsTask implements Runnable {

    public final MainActivity activity;


    public StopSoundsTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        int defaultIndex = MainActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (!activity.getMidi().isStopped()) {
            activity.setPlayState(0);
        }
        // Seek mode is cleared even when the player was already stopped.
        PlaybackController.isSeekMode = false;
        activity.getNotesView().setStopSounds(true);
    }
}
