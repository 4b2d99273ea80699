/*
 * Binds a list of presets into a grid of name labels, colours the chosen preset's label as
 * selected, and gives each label a PresetsGridClickListener. Selection state lives in static
 * fields that every instance shares, so a split grid and a non-split grid read and write the same
 * position, track and channel. lastIsSplit records which kind of grid made the last choice. The
 * click listener updates these statics and asks the adapter to redraw the affected rows.
 */
package app.presets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;

import com.calretro.pianopia.R;
import com.calretro.pianopia.activities.MainActivity;
import com.calretro.pianopia.utils.Preset;

import java.util.ArrayList;

public final class PresetsGridAdapter extends RecyclerView.Adapter {
    public SelectionListener selectionListener;
    public final boolean isSplit;
    public final MainActivity activity;
    /**
     * Static and shared by every adapter: index into the MIDI channel label list, read by
     * PresetsGridClickListener to find the current instrument name.
     */
    public static int channelPosition;
    /**
     * Grid index of the last chosen preset; lastIsSplit tells which kind of grid that index
     * belongs to.
     */
    public static int selectedPosition = 0;
    /**
     * Track that program changes go to; PresetsGridClickListener treats 0 as the first split and
     * any other value as the second.
     */
    public static int selectedTrack;
    public static boolean lastIsSplit = true;
    public final ArrayList<Preset> presets;

    public interface SelectionListener {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        PresetViewHolder presetViewHolder = (PresetViewHolder) holder;
        Intrinsics.checkNotNullParameter(presetViewHolder, "holder");
        presetViewHolder.text.setText(presets.get(i).getName());
        if (presets.get(i).getClicked()) {
            presetViewHolder.text.setTextColor(ContextCompat.getColor(this.activity, R.color.tab_selected));
        } else {
            presetViewHolder.text.setTextColor(ContextCompat.getColor(this.activity, R.color.tab_unselected));
        }
        // A grid whose isSplit differs from lastIsSplit did not make the last choice, so its
        // labels are greyed even when flagged clicked; e.g. after a pick in the split grid, a
        // non-split grid shows nothing selected.
        if (isSplit != lastIsSplit) {
            presetViewHolder.text.setTextColor(ContextCompat.getColor(this.activity, R.color.tab_unselected));
        }
        // A fresh listener is made on each bind, so the position it carries matches the row being
        // bound.
        presetViewHolder.text.setOnClickListener(new PresetsGridClickListener(i, this));
    }

    public static final class PresetViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public PresetViewHolder(View view) {
            super(view);
            this.text = (TextView) view.findViewById(R.id.preset_name);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_preset, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context).inf…item_preset,parent,false)");
        return new PresetViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return presets.size();
    }

    public PresetsGridAdapter(ArrayList<Preset> arrayList, MainActivity mainActivity, boolean z) {
        Intrinsics.checkNotNullParameter(arrayList, "dataSet");
        Intrinsics.checkNotNullParameter(mainActivity, "activity");
        this.presets = arrayList;
        this.activity = mainActivity;
        this.isSplit = z;
    }
}
