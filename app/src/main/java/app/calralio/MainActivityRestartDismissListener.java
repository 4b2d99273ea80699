/*
 * Does exactly what MainActivityCallDismissListener does: calls pickSoundFontFile on the activity
 * and then dismisses the dialog. Both references must be non-null, or the Intrinsics checks throw.
 */
package app.calralio;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.calretro.pianopia.activities.MainActivity;

public final class MainActivityRestartDismissListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public MainActivityRestartDismissListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        Dialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(dialog, "$d");
        // Runs before dismiss, so the picker starts while the dialog is still open.
        activity.pickSoundFontFile();
        dialog.dismiss();
    }
}
