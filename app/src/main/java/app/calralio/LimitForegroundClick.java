/*
 * Handles the foreground-limit button: reapplies CalraLioInit's default rule to the shared
 * statuses, then runs refreshAll. The status list must be no longer than channels, since each
 * index is read from both.
 */
package app.calralio;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.presets.ChannelListAdapter;

import com.calretro.pianopia.activities.MainActivity;

import java.util.ArrayList;

public final class LimitForegroundClick implements View.OnClickListener {
    public final MainActivity activity;
    public final ArrayList channels;

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        ArrayList channels = this.channels;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(channels, "$arrayChannels");
        int k = ChannelListAdapter.selectedChannels.size();
        // l counts the non-9 channels already marked 0. Example: with 18 channels and index 5
        // numbered 9, index 5 gets 2, indexes 0 to 4 and 6 to 16 take the 16 slots, and index 17
        // gets 2.
        int l = 0;

        // the first 16 channels not numbered 9 get status 0, all others status 2
        for(int j = 0; j < k; ++j) {
            int i = activity.getMidi()
                    .parseNumberGroup((String) channels.get(j), 1);
            ChannelListAdapter.selectedChannels.set(
                    j,l > 15 || i == 9 ? 2 : 0);

            if (i != 9)++l;
        }

        ChannelSelectionUtils
                .helper
                .refreshAll(activity, channels);
    }

    public LimitForegroundClick(MainActivity activity, ArrayList channels) {
        this.activity = activity;
        this.channels = channels;
    }
}
