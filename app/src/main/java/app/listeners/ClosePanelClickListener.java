/*
 * Handles two unrelated clicks, picked by kind. Kind 0 moves the loop end marker to the current
 * progress thumb position, and any other kind dismisses the activity's exit dialog.
 */
package app.listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.calretro.pianopia.activities.MainActivity;

public final class ClosePanelClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick. Only 0 is special; every other value takes the exit-dialog
     * branch.
     */
    public final int kind;
    public final MainActivity activity;


    public ClosePanelClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MainActivity activity = this.activity;
                int defaultIndex = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Passes false, the counterpart of the true that MenuClickListener passes when it
                // places the loop start marker.
                activity.getNotesView().updateLoopMarkers(false);
                // The notes view is updated first, then the marker view is moved to the thumb's x
                // so the two agree.
                activity.getComponents().loopEndMarker.setX(activity.getProgressThumbX());
                return;
            default:
                MainActivity dialogOwner = this.activity;
                Intrinsics.checkNotNullParameter(dialogOwner, "$activity");
                dialogOwner.getExitDialog().dismiss();
                return;
        }
    }
}
