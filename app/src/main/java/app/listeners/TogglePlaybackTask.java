/*
 * Toggles playback, run 50 ms after a play click. If stopSounds was off, it sets play state 0,
 * turns stopSounds on and re-syncs the notes and keyboard. If stopSounds was on, it sets play
 * state 1, turns off key translation, shifts the notes back by ten times the speed, ends a waiting
 * rewind and turns stopSounds off. Seek mode ends up true only in that second case.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import com.calretro.pianopia.activities.MainActivity;
import com.calretro.pianopia.components.views.keys.KeysView;
import com.calretro.pianopia.components.views.notes.NotesView;

import app.piano.PlaybackController;

import java.util.ArrayList;

public final class TogglePlaybackTask implements Runnable {

    public final MainActivity activity;


    public TogglePlaybackTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        int defaultIndex = MainActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        boolean wasStopped = true;
        // 1 when sounds are currently stopped, 0 otherwise. The same value is passed on as the new
        // play state.
        int stopped = activity.getNotesView().getStopSounds() ? 1 : 0;
        activity.setPlayState(stopped);
        activity.getNotesView().clearShowPressed();
        NotesView notesView = activity.getNotesView();
        // stopSounds was off: playback is being stopped.
        if (stopped == 0) {
            if (stopped == 0) {
                wasStopped = false;
            }
            // wasStopped is false on this path, so this turns stopSounds on.
            notesView.setStopSounds(!wasStopped);
            activity.getNotesView().moveNotes(true, false);
            ArrayList<KeysView.PlayedKey> pressed = activity.getNotesView().updatePressedKeys();
            activity.getKeysView().scrollToKeys(pressed);
        } else {
            // Key translation is switched off before playing, and the activity gets the notes
            // view's resulting flag.
            if (notesView.translatingKeys) {
                activity.getNotesView().setTranslatingKeys(false);
                activity.setKeysTranslated(activity.getNotesView().translatingKeys);
            }
            // Example: speed 4 shifts the notes by -40 before playback resumes.
            activity.getNotesView().shiftNotes(-activity.getNotesView().getSpeed() * 10, true);
            if (PlaybackController.isWaiting) {
                // Ends the rewind PlayClickListener began when it found playback waiting.
                activity.isRewinding = false;
            }
            if (stopped == 0) {
                wasStopped = false;
            }
            // wasStopped is still true on this path, so this turns stopSounds off.
            activity.getNotesView().setStopSounds(!wasStopped);
        }
        if (stopped == 0) {
            wasStopped = false;
        }
        // True after a resume and false after a stop.
        PlaybackController.isSeekMode = wasStopped;
    }
}
