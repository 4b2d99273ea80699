/*
 * A Runnable whose kind chooses its job. Kind 0 clears the first flag on MainActivity's notes and
 * keys views. Any other kind returns a PlaybackController's screen to an idle state: it sets the
 * play state to 0, hides the playback panels, overlay, speed indicator and lesson info, and resets
 * the song title and time texts.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;

import app.piano.PlaybackController;

import com.calretro.pianopia.R;
import com.calretro.pianopia.activities.MainActivity;

public final class ResetViewRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public ResetViewRunnable(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.owner;
                mainActivity.getNotesView().setFirst(false);
                mainActivity.getKeysView().setFirst(false);
                return;
            default:
                PlaybackController playbackController = (PlaybackController) this.owner;
                // The play state is reset before any view changes; each view is hidden with GONE,
                // so it also gives up its layout space.
                playbackController.activity.setPlayState(0);
                playbackController.binding.playbackPanel.setVisibility(View.GONE);
                playbackController.binding.playbackButtons.setVisibility(View.GONE);
                playbackController.binding.playbackProgress.setVisibility(View.GONE);
                playbackController.binding.songInfo.root.setVisibility(View.GONE);
                // The title is emptied and both time labels go back to their default strings, so a
                // later show does not display the previous song's values.
                playbackController.binding.songInfo.title.setText("");
                playbackController.binding.songInfo.currentTime.setText(playbackController.activity.getString(R.string.current_time_default));
                playbackController.binding.songInfo.totalTime.setText(playbackController.activity.getString(R.string.total_time_default));
                playbackController.binding.playbackOverlay.setVisibility(View.GONE);
                playbackController.binding.speedIndicator.setVisibility(View.GONE);
                ((LinearLayout) playbackController.binding.lessonInfo.root).setVisibility(View.GONE);
                return;
        }
    }
}
