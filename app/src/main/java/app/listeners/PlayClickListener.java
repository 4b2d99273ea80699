/*
 * Handles the play button. Clicks while loading are ignored, and with no tracks loaded it opens
 * the song list. Otherwise, if playback is waiting, it rewinds the notes to just before the first
 * down note. It then posts TogglePlaybackTask to the main thread 50 ms later, and that task does
 * the actual start or pause.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.calretro.pianopia.activities.MainActivity;
import com.calretro.pianopia.components.views.notes.NotesView;

import app.piano.PlaybackController;

public final class PlayClickListener implements View.OnClickListener {

    public final MainActivity activity;


    public PlayClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        int defaultIndex = MainActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Ignored unless isNotLoading. An empty track list opens songs instead.
        if (activity.isNotLoading()) {
            if (activity.getMidi().tracks.size() == 0) {
                activity.openSongs();
                return;
            }
            if (PlaybackController.isWaiting) {
                activity.isRewinding = true;
                // Example: a first down note at startPosition 200 gives a shift of -205. At least
                // one down note must exist, or get(0) throws IndexOutOfBoundsException.
                activity.getNotesView().shiftNotes(-((NotesView.DownNote) activity.getNotesView().getDownNotes().get(0)).startPosition - 5, true);
                activity.getNotesView().setToNextNote(false);
                activity.getNotesView().setAnimationToNext(false);
                activity.getNotesView().moveNotes(true, false);
            }
            // Posting delays the toggle to a later main-thread pass, after this click handler and
            // the rewind above have finished.
            new Handler(Looper.getMainLooper()).postDelayed(new TogglePlaybackTask(activity), 50);
        }
    }
}
