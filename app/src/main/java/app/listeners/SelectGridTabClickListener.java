/*
 * Switches the presets panel to its split-presets tab. It recolors the two tab buttons, sets a
 * 5-column grid adapter over the sound font loader's presets with the flag true, refreshes the
 * loader's list and hides the add-preset button. SelectListTabClickListener does the mirror image
 * for custom presets.
 */
package app.listeners;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.presets.PresetsGridAdapter;

import com.calretro.pianopia.R;
import com.calretro.pianopia.activities.MainActivity;

import androidx.core.content.ContextCompat;

public final class SelectGridTabClickListener implements View.OnClickListener {

    public final MainActivity activity;


    public SelectGridTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        int defaultIndex = MainActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ((Button) activity.getComponents().presetsPanel.splitPresetsTab).setTextColor(ContextCompat.getColor(activity, R.color.tab_selected));
        ((Button) activity.getComponents().presetsPanel.presetsTab).setTextColor(ContextCompat.getColor(activity, R.color.tab_unselected));
        ((RecyclerView) activity.getComponents().presetsPanel.presetGrid).setAdapter(new PresetsGridAdapter(activity.soundFontLoader.presets, activity, true));
        ((RecyclerView) activity.getComponents().presetsPanel.presetGrid).setLayoutManager(new GridLayoutManager(activity, 5));
        // Refresh runs after the adapter is attached, so it acts on the list now shown.
        activity.soundFontLoader.refreshList();
        ((Button) activity.getComponents().presetsPanel.addPresetButton).setVisibility(View.GONE);
    }
}
