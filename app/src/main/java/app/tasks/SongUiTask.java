package app.tasks;

import android.view.View;

import app.piano.PlaybackController;

/** Kind 1 shows the name of the song that starts loading. */
public final class SongUiTask implements Runnable {
    public final PlaybackController owner;
    public final String name;
    public final int kind;

    public SongUiTask(PlaybackController owner, String name, int kind) {
        this.owner = owner;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            owner.binding.songInfo.title.setText(name);
            owner.binding.songInfo.fileName.setText(name);
            owner.binding.songInfo.root.setVisibility(View.VISIBLE);
            // The title sits in the playback panel, which stopPlayback hid as the load began.
            owner.activity.setPlayerLayout(true);
            owner.binding.playerPanel.setVisibility(View.VISIBLE);
        }
    }
}
