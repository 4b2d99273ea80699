/*
 * Builds the channel selection panel for a list of channel strings and gives every channel its
 * starting status. It hides the panel, presets both limit labels to 16, refills the shared
 * ChannelListAdapter.selectedChannels with one entry per channel, and attaches a fresh adapter on
 * a three-column grid. It then applies the foreground default, runs refreshAll, and wires the
 * foreground, reset and background buttons. The status list must be refilled before the adapter
 * and the default loop, because both index it alongside channels.
 */
package app.calralio;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import kotlin.jvm.internal.Intrinsics;
import ads.AppBarBinding;

import app.bindings.PianoBindingContent;
import app.presets.ChannelListAdapter;

import com.calretro.pianopia.R;
import com.calretro.pianopia.activities.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class CalraLioInit implements Runnable {
    public final MainActivity activity;
    public final ArrayList channels;

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        ArrayList channels = this.channels;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        // Throws before any view or status change if either field is null.
        Intrinsics.checkNotNullParameter(channels, "$arrayChannels");
        (((PianoBindingContent) ((AppBarBinding) activity.getBinding().content).content)
                .channelViews
                .root)
                .setVisibility(View.GONE);
        (((PianoBindingContent) ((AppBarBinding) activity.getBinding().content).content)
                .channelViews
                .textLimitChannels)
                .setText(activity.getString(R.string.limit_channels) + " 16");
        (((PianoBindingContent) ((AppBarBinding) activity.getBinding().content).content)
                .channelViews
                .textLimitBackground)
                .setText(activity.getString(R.string.lim_channels_to_background) + " 16");
        // The status list is static and shared, so clearing it drops the statuses of any earlier
        // channel list. Each channel then gets status 1, which neither counter counts.
        ChannelListAdapter.selectedChannels.clear();
        Iterator iterator = channels.iterator();

        while(iterator.hasNext()) {
            Object ignoredChannel = iterator.next();
            ChannelListAdapter.selectedChannels.add(1);
        }

        (((PianoBindingContent) ((AppBarBinding) activity.getBinding().content).content)
                .channelViews
                .channelList)
                .setAdapter(
                        new ChannelListAdapter(activity, channels));
        (((PianoBindingContent) ((AppBarBinding) activity.getBinding().content).content)
                .channelViews
                .channelList)
                .setLayoutManager(
                        new GridLayoutManager(activity, 3));
        // l counts the non-9 channels already given status 0, and it is read before it is
        // incremented. Example: with 20 channels, none numbered 9, indexes 0 to 15 get 0 and 16 to
        // 19 get 2. If the channel at index 2 is numbered 9, it gets 2 without using a slot, so
        // index 16 still gets 0.
        int l = 0;
        int count = ChannelListAdapter.selectedChannels.size();

        // the first 16 channels not numbered 9 get status 0, all others status 2
        for (int i = 0; i < count; ++i) {
            int o = activity.getMidi()
                    .parseNumberGroup((String) channels.get(i), 1);
            ChannelListAdapter.selectedChannels.set(
                            i, l > 15 || o == 9 ? 2 : 0);
            if (o != 9) ++l;
        }

        // If channels is empty, refreshAll only notifies the adapter, and both labels keep the
        // preset 16.
        ChannelSelectionUtils
                .helper
                .refreshAll(activity, channels);
        (((PianoBindingContent) ((AppBarBinding) activity.getBinding().content).content)
                .channelViews
                .foregroundButton)
                .setOnClickListener(
                        new LimitForegroundClick(activity, channels));
        (((PianoBindingContent) ((AppBarBinding) activity.getBinding().content).content)
                .channelViews
                .resetButton)
                .setOnClickListener(
                        new ResetChannelsClick (activity, channels));
        (((PianoBindingContent) ((AppBarBinding) activity.getBinding().content).content)
                .channelViews
                .backgroundButton)
                .setOnClickListener(
                        new LimitBackgroundClick(activity, channels));
    }

    public CalraLioInit(MainActivity activity, ArrayList channels) {
        this.activity = activity;
        this.channels = channels;
    }
}
