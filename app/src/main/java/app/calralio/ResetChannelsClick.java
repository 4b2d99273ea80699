/*
 * Handles the reset button: sets every shared channel status to 1, then runs refreshAll. Neither
 * refreshCounter nor refreshBackground counts status 1, so both note view arrays are cleared to
 * empty entries, and each label shows its array's full size as free. An empty status list changes
 * nothing except the adapter notify.
 */
package app.calralio;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.presets.ChannelListAdapter;

import com.calretro.pianopia.activities.MainActivity;

import java.util.ArrayList;

public final class ResetChannelsClick implements View.OnClickListener {
    public final MainActivity activity;
    public final ArrayList channels;

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        ArrayList channels = this.channels;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(channels, "$arrayChannels");
        int k = ChannelListAdapter.selectedChannels.size();

        for(int j = 0; j < k; ++j) {
            ChannelListAdapter.selectedChannels.set(j, 1);
        }

        ChannelSelectionUtils
                .helper
                .refreshAll(activity, channels);
    }

    public ResetChannelsClick(MainActivity activity, ArrayList channels) {
        this.activity = activity;
        this.channels = channels;
    }
}
