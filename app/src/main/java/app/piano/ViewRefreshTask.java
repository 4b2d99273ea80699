package app.piano;

import java.util.TimerTask;

/**
 * Invalidates both views so they are redrawn.
 */
public final class ViewRefreshTask extends TimerTask {

    public final PlaybackController playback;

    public ViewRefreshTask(PlaybackController playback) {
        this.playback = playback;
    }

    @Override
    public void run() {
        // The song ends once its last note has reached the line (SongPlayedLogger).
        playback.checkLimitReached();
        // postInvalidate may be called from the timer thread. Each view redraws later on the UI
        // thread.
        playback.keysView.postInvalidate();
        playback.notesView.postInvalidate();
    }
}
