/*
 * Calls MainActivity.pickSoundFontFile when clicked and then dismisses the dialog. Both references
 * are set at construction, and a null one makes the Intrinsics checks throw on click.
 */
package app.calralio;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.calretro.pianopia.activities.MainActivity;

public final class MainActivityCallDismissListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public MainActivityCallDismissListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        Dialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(dialog, "$d");
        // Runs before dismiss, so the picker starts while the dialog is still showing.
        activity.pickSoundFontFile();
        dialog.dismiss();
    }
}
