/*
 * Switches the presets panel to its custom-presets tab, the mirror image of
 * SelectGridTabClickListener. It recolors the tabs the other way, sets a 5-column grid adapter
 * over customPresets with the flag false and refreshes the loader's list. It shows the add-preset
 * button only when there are no custom presets.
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

public final class SelectListTabClickListener implements View.OnClickListener {

    public final MainActivity activity;


    public SelectListTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        int i = MainActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ((Button) activity.getComponents().presetsPanel.splitPresetsTab).setTextColor(ContextCompat.getColor(activity, R.color.tab_unselected));
        ((Button) activity.getComponents().presetsPanel.presetsTab).setTextColor(ContextCompat.getColor(activity, R.color.tab_selected));
        ((RecyclerView) activity.getComponents().presetsPanel.presetGrid).setAdapter(new PresetsGridAdapter(activity.soundFontLoader.customPresets, activity, false));
        ((RecyclerView) activity.getComponents().presetsPanel.presetGrid).setLayoutManager(new GridLayoutManager(activity, 5));
        // The list is refreshed before the emptiness check below reads customPresets.
        activity.soundFontLoader.refreshList();
        // If customPresets is not empty, the button's visibility is left as it was. Coming from
        // the split tab, that leaves it hidden.
        if (activity.soundFontLoader.customPresets.isEmpty()) {
            ((Button) activity.getComponents().presetsPanel.addPresetButton).setVisibility(View.VISIBLE);
        }
    }
}
