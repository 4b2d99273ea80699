/*
 * Builds and shows the sound-font dialog when run with kind 1 and does nothing for any other kind.
 * The dialog's two buttons get listeners that each receive the activity and this dialog.
 */
package actions;

import android.app.Dialog;

import app.calralio.MainActivityCallDismissListener;
import app.calralio.Sf2LinkListener;

import com.calretro.pianopia.R;
import com.calretro.pianopia.activities.MainActivity;

/** A menu action run after the drawer closes. Kind 1: the sound-font dialog (find one, or pick a file). */
public final class DelayedAction implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public DelayedAction(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            // A new Dialog is built on every run, so running the same action twice shows two
            // dialogs.
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(R.layout.dialog_sf2);
            dialog.findViewById(R.id.sf2_find).setOnClickListener(new Sf2LinkListener(activity, dialog));
            dialog.findViewById(R.id.sf2_pick).setOnClickListener(new MainActivityCallDismissListener(activity, dialog));
            // Both buttons are wired before show(), so they respond as soon as the dialog appears.
            dialog.show();
        }
    }
}
