/*
 * Closes the split configuration panel. It hides the panel's root view and turns split config off
 * on the keys view, so the panel and the keyboard stay in step.
 */
package app.listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.calretro.pianopia.activities.MainActivity;

public final class HideSplitPanelClickListener implements View.OnClickListener {

    public final MainActivity activity;


    public HideSplitPanelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        int defaultIndex = MainActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.getComponents().splitConfigPanel.root.setVisibility(View.GONE);
        // Without this call the keys view would keep split config enabled after its panel is gone.
        activity.getKeysView().setSplitConfigEnabled(false);
    }
}
