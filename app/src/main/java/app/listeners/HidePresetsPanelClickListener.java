/*
 * Hides the activity's presets panel on each click, whichever view was clicked, using GONE so the
 * panel also gives up its layout space.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;

import com.calretro.pianopia.activities.MainActivity;

/**
 * Hides the presets panel. Its root must be a LinearLayout or the cast throws.
 */
public final class HidePresetsPanelClickListener implements View.OnClickListener {

    public final MainActivity activity;


    public HidePresetsPanelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        int defaultIndex = MainActivity.DEFAULT_INDEX;
        // Throws a NullPointerException naming this$0 if the listener was built with a null
        // activity.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ((LinearLayout) activity.getComponents().presetsPanel.root).setVisibility(View.GONE);
    }
}
