/*
 * Stops playback from the stop button. It moves the notes, sets play state 0 only if the MIDI
 * player is not already stopped, turns off seek mode, sets stopSounds, then clears the pressed
 * highlight and scrolls the keyboard to the keys at the current position.
 */
package app.listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.calretro.pianopia.activities.MainActivity;
import com.calretro.pianopia.components.views.keys.KeysView;
import com.calretro.pianopia.components.views.notes.NotesView;

import app.piano.PlaybackController;

import java.util.ArrayList;

public final class StopPlaybackClickListener implements View.OnClickListener {

    public final MainActivity activity;


    public StopPlaybackClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        int defaultIndex = MainActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.getNotesView().moveNotes(true, false);
        // Guarding on isStopped avoids setting play state 0 again when the player is already
        // stopped.
        if (!activity.getMidi().isStopped()) {
            activity.setPlayState(0);
        }
        PlaybackController.isSeekMode = false;
        activity.getNotesView().setStopSounds(true);
        activity.getNotesView().clearShowPressed();
        // Pressed keys are recomputed after the highlight is cleared, so the keyboard scrolls to
        // the keys at the stop position.
        ArrayList<KeysView.PlayedKey> pressed = activity.getNotesView().updatePressedKeys();
        activity.getKeysView().scrollToKeys(pressed);
    }
}
