/*
 * Unloads the current song. It resets the MIDI player, empties its track list, gives the tracks
 * panel an adapter over an empty list and clears the notes view's stop-all flag. With the tracks
 * gone, the play and restart buttons open the song list instead of playing.
 */
package app.listeners;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import app.presets.ChannelListAdapter;

import com.calretro.pianopia.activities.MainActivity;

public final class UnloadSongTask implements Runnable {

    public final MainActivity activity;


    public UnloadSongTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        int defaultIndex = MainActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.getMidi().reset();
        // Tracks are cleared after reset, so the list is empty whatever reset leaves in place.
        activity.getMidi().tracks.clear();
        // A fresh empty adapter replaces the old one, so the panel shows no tracks.
        activity.getComponents().tracksPanel.trackList.setAdapter(new ChannelListAdapter(activity, new ArrayList<>()));
        activity.getNotesView().setStopAll(false);
    }
}
