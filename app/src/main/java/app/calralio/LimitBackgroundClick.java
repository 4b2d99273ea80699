/*
 * Handles the background-limit button: rewrites every shared channel status by position, then runs
 * refreshAll to update the list, the labels and the note view's arrays.
 */
package app.calralio;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.presets.ChannelListAdapter;

import com.calretro.pianopia.activities.MainActivity;

import java.util.ArrayList;

public final class LimitBackgroundClick implements View.OnClickListener {
    public final MainActivity activity;
    public final ArrayList channels;

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        ArrayList channels = this.channels;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(channels, "$arrayChannels");
        int k = ChannelListAdapter.selectedChannels.size();
        // h always equals j and channel numbers are never read, so the split is by position only.
        // With 20 channels, indexes 0 to 15 get 2 and 16 to 19 get 1.
        int h = 0;

        // the first 16 channels get status 2, the rest status 1
        for(int j = 0; j < k; ++j) {
            ChannelListAdapter.selectedChannels.set(j, h > 15 ? 1 : 2);
            ++h;
        }

        ChannelSelectionUtils
                .helper
                .refreshAll(activity, channels);
    }

    public LimitBackgroundClick(MainActivity activity, ArrayList channels) {
        this.activity = activity;
        this.channels = channels;
    }
}
