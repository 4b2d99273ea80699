package app.billing;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.presets.PresetsGridAdapter;

import com.calretro.pianopia.R;
import com.calretro.pianopia.activities.MainActivity;

/**
 * Recolours the two selector buttons, rebuilds the preset grid, hides the
 * extra button, refreshes the presets panel and then runs the follow-up action.
 */
public final class ShowCustomPresetsTask implements Runnable {
    public final SoundFontLoader owner;
    public final Runnable afterApply;

    public ShowCustomPresetsTask(SoundFontLoader owner, Runnable afterApply) {
        this.owner = owner;
        this.afterApply = afterApply;
    }

    @Override
    public void run() {
        SoundFontLoader f = owner;
        Runnable r = afterApply;
        Intrinsics.checkNotNullParameter(f, "this$0");
        Intrinsics.checkNotNullParameter(r, "$runnable");
        ((Button) f.activity.getComponents().binding.firstButton).setTextColor(ContextCompat.getColor(f.activity, R.color.tab_unselected));
        ((Button) f.activity.getComponents().binding.secondButton).setTextColor(ContextCompat.getColor(f.activity, R.color.tab_selected));
        // Any adapter already set is notified once before it is replaced; with none set, this step
        // is skipped.
        RecyclerView.Adapter adapter = ((RecyclerView) f.activity.getComponents().binding.recyclerView).getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        ((RecyclerView) f.activity.getComponents().binding.recyclerView).setAdapter(new PresetsGridAdapter(f.customPresets, f.activity, false));
        ((RecyclerView) f.activity.getComponents().binding.recyclerView).setLayoutManager(new GridLayoutManager(f.activity, 5));
        ((Button) f.activity.getComponents().binding.hideButton).setVisibility(View.GONE);
        // The panel refreshes once the grid is rebuilt, and the follow-up action runs last, after
        // every view change.
        f.refreshList();
        r.run();
    }
}
