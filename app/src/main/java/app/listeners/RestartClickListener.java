/*
 * Rewinds the current song to its start. Clicks while loading are ignored, and with no tracks it
 * opens the song list instead. Otherwise it logs a Restart event and stops playback: seek mode
 * off, stopSounds on, play state 0. It then moves the notes to just before the first down note and
 * scrolls the keyboard to the keys pressed there. isRewinding is held true for the whole move.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.calretro.pianopia.activities.MainActivity;
import com.calretro.pianopia.components.views.keys.KeysView;
import com.calretro.pianopia.components.views.notes.NotesView;

import app.piano.PlaybackController;

import app.analytics.BundleBuilder;

import java.util.ArrayList;

public final class RestartClickListener implements View.OnClickListener {

    public final MainActivity activity;


    public RestartClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        int defaultIndex = MainActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Does nothing unless isNotLoading. With no tracks loaded, the song list opens
        // instead.
        if (activity.isNotLoading()) {
            if (activity.getMidi().tracks.size() == 0) {
                activity.openSongs();
                return;
            }
            // An empty bundle goes with the event; only the event name carries information.
            activity.getFirebaseAnalytics().logEvent("Restart", (Bundle) new BundleBuilder(2).bundle);
            // Set before any note movement and cleared at the very end, so other code sees a
            // rewind for exactly this span.
            activity.isRewinding = true;
            activity.getNotesView().clearShowPressed();
            PlaybackController.isSeekMode = false;
            activity.getNotesView().setStopSounds(true);
            // Playback is stopped before the notes are moved, so the shift below does not happen
            // during playback.
            activity.setPlayState(0);
            // Same rewind as PlayClickListener. Example: startPosition 200 gives a shift of -205,
            // and an empty down-note list throws IndexOutOfBoundsException.
            activity.getNotesView().shiftNotes(-((NotesView.DownNote) activity.getNotesView().getDownNotes().get(0)).startPosition - 5, true);
            activity.getNotesView().setToNextNote(false);
            activity.getNotesView().setAnimationToNext(false);
            activity.getNotesView().moveNotes(true, false);
            // Pressed keys are computed after the move, so the keyboard scrolls to the keys at the
            // song start.
            ArrayList<KeysView.PlayedKey> pressed = activity.getNotesView().updatePressedKeys();
            activity.getKeysView().scrollToKeys(pressed);
            activity.isRewinding = false;
        }
    }
}
