/*
 * Confirms the rename dialog for a song file. It checks the typed name, then renames the file to
 * that name plus ".mid" in the same folder. It then reloads the list for the adapter's source,
 * hides the dialog, and restores immersive full-screen mode. Each failed check sets an error on
 * the input and leaves the dialog open.
 */
package app.presets;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

import com.calretro.pianopia.R;

import app.billing.ActivityImmersiveListener;
import app.bindings.DialogViewHolder;
import app.calralio.ActionButtonCallback;
import app.fragments.MidiFilesFragment;
import app.fragments.RecordsFragment;

import java.io.File;

public final class RenameConfirmListener implements ActionButtonCallback {
    public final SongsAdapter owner;
    public final int position;

    @Override
    public final void performAction(DialogViewHolder dialogViewHolder) {
        SongsAdapter owner = this.owner;
        int position = this.position;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // The target is built before validation; e.g. "song" typed for a file in /x gives
        // /x/song.mid. A null entry has no parent, so the target is just the bare name.
        File newFile = new File(owner.files.get(position) != null ? owner.files.get(position).getParent() : null, dialogViewHolder.input.getText() + ".mid");
        // An empty name is rejected first, before the existence check.
        if ((dialogViewHolder.input.getText().toString().length() == 0 ? 1 : 0) != 0) {
            EditText editText = dialogViewHolder.input;
            editText.setError(owner.activity.getString(R.string.name_empty));
            return;
        }
        // An existing target is refused, so a rename never overwrites; this also refuses renaming
        // a file to its current name.
        if (newFile.exists()) {
            EditText editText2 = dialogViewHolder.input;
            editText2.setError(owner.activity.getString(R.string.file_exists));
            return;
        }
        File file2 = owner.files.get(position);
        // A null entry skips the rename but still refreshes the list and closes the dialog.
        if (file2 != null) {
            // A failed rename shows an error and keeps the dialog open.
            if (!file2.renameTo(newFile)) {
                dialogViewHolder.input.setError(owner.activity.getString(R.string.rename_failed));
                return;
            }
        }
        // A "midi" source refreshes through MidiFilesFragment, and a "records" source replaces the
        // adapter's files with a fresh listing. Any other source keeps the old list.
        String str = owner.source;
        if (Intrinsics.areEqual(str, "midi")) {
            MidiFilesFragment.SongListLoader.refreshMidiList(owner.activity, "");
        } else if (Intrinsics.areEqual(str, "records")) {
            owner.files = RecordsFragment.Companion.listRecords(owner.activity, "");
        }
        owner.notifyDataSetChanged();
        dialogViewHolder.root.setVisibility(View.GONE);
        // Return to immersive full-screen mode after the dialog closes
        Activity activity = owner.activity;
        Intrinsics.checkNotNullParameter(activity, "activity");
        // On API 30 and later, the status and navigation bars are hidden through
        // WindowInsetsController; behaviour value 2 lets a swipe show them for a short time.
        if (Build.VERSION.SDK_INT >= 30) {
            activity.getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController insetsController = activity.getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(2);
            }
            return;
        }
        // Below API 30, the legacy system UI visibility flags on the decor view are set instead,
        // and an ActivityImmersiveListener is attached for later visibility changes.
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(5638);
        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new ActivityImmersiveListener(activity));
    }

    public RenameConfirmListener(SongsAdapter songsAdapter, int i) {
        this.owner = songsAdapter;
        this.position = i;
    }
}
