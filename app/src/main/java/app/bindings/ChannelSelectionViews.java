package app.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.calretro.pianopia.R;

/**
 * View binding of item_channel: a channel row of the channel picker, and an instrument item of the
 * split panel. The "off" choice is the radio that the limit counters check.
 */
public final class ChannelSelectionViews {
    public final CardView root;
    public final CardView card;
    public final ImageView icon;
    public final TextView label;
    public final TextView channelLabel;
    public final TextView nameText;
    public final TextView notesText;
    public final RadioGroup radioGroup;
    public final RadioButton playRadio;
    public final RadioButton offRadio;
    public final RadioButton backgroundRadio;
    public final RadioButton limitRadio;
    /** Carries the (channel, instrument label) pair of a split item. */
    public final TextView instrumentView;

    private ChannelSelectionViews(View root) {
        this.root = (CardView) root;
        card = this.root;
        icon = root.findViewById(R.id.icon);
        label = root.findViewById(R.id.label);
        channelLabel = root.findViewById(R.id.channel_label);
        nameText = root.findViewById(R.id.name_text);
        notesText = root.findViewById(R.id.notes_text);
        radioGroup = root.findViewById(R.id.radio_group);
        playRadio = root.findViewById(R.id.radio_play);
        offRadio = root.findViewById(R.id.radio_off);
        backgroundRadio = root.findViewById(R.id.radio_background);
        limitRadio = offRadio;
        instrumentView = label;
    }

    public static ChannelSelectionViews bind(View root) {
        return new ChannelSelectionViews(root);
    }
}
