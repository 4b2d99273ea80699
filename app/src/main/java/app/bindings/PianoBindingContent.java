/*
 * Looks up the player screen's views once from a root view and groups them: the notes and keys
 * views directly, the channel picker in ChannelViews, the floating dialog through
 * DialogViewHolder.bind and the preset grid in ListPanel. Nested holders search only inside the
 * container found for them, so their ids resolve within that subtree.
 */
package app.bindings;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calretro.pianopia.R;
import com.calretro.pianopia.components.views.keys.KeysView;
import com.calretro.pianopia.components.views.notes.NotesView;

/** View binding of the player screen: the notes, the keyboard and the channel picker. */
public final class PianoBindingContent {
    public final View root;
    public final NotesView notesView;
    public final KeysView keysView;
    public final ChannelViews channelViews;
    public final DialogViewHolder floatingView;
    public final ListPanel listPanel;

    private PianoBindingContent(View root) {
        this.root = root;
        notesView = root.findViewById(R.id.notes_view);
        keysView = root.findViewById(R.id.keys_view);
        // channel_views becomes the root of ChannelViews, whose lookups then run inside that
        // container; if it is missing, the null root makes the ChannelViews constructor throw a
        // NullPointerException.
        channelViews = new ChannelViews(root.findViewById(R.id.channel_views));
        floatingView = DialogViewHolder.bind(root.findViewById(R.id.floating_view));
        // The preset_grid view goes straight to ListPanel as a RecyclerView, so a view of another
        // type under that id fails the implicit cast.
        listPanel = new ListPanel(root.findViewById(R.id.preset_grid));
    }

    public static PianoBindingContent bind(View root) {
        return new PianoBindingContent(root);
    }

    public static final class ChannelViews {
        public final View root;
        public final TextView textLimitChannels;
        public final TextView textLimitBackground;
        public final RecyclerView channelList;
        public final Button foregroundButton;
        public final Button resetButton;
        public final Button backgroundButton;
        public final Button closeButton;

        /**
         * Package-private, so only PianoBindingContent builds it, from the channel_views
         * container.
         */
        ChannelViews(View root) {
            this.root = root;
            textLimitChannels = root.findViewById(R.id.text_limit_channels);
            textLimitBackground = root.findViewById(R.id.text_limit_background);
            channelList = root.findViewById(R.id.channel_list);
            foregroundButton = root.findViewById(R.id.foreground_button);
            resetButton = root.findViewById(R.id.reset_button);
            backgroundButton = root.findViewById(R.id.background_button);
            // Uses close_channels_button, an id separate from the presets panel's
            // close_presets_button.
            closeButton = root.findViewById(R.id.close_channels_button);
        }
    }

    /** The preset grid that a channel's instrument is chosen from. */
    public static final class ListPanel {
        public final RecyclerView recycler;

        /**
         * Keeps the grid it was given; it does no lookup of its own.
         */
        ListPanel(RecyclerView recycler) {
            this.recycler = recycler;
        }
    }
}
