/*
 * Shows a rename dialog when a song row's rename button is tapped. The dialog is posted to the UI
 * thread in the activity's floating view. It is titled rename-file, shows the file's name without
 * its extension and has a save button. Confirming is handled by a RenameConfirmListener built from
 * the adapter and position. The dialog also receives true and a FullscreenRunnable, where the
 * delete dialog passes false and a no-op runnable.
 */
package app.presets;

import android.app.Activity;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.calralio.ShowDialogRunnable;

import app.bindings.DialogViewHolder;

import kotlin.io.FilesKt;

import java.io.File;

import com.calretro.pianopia.R;

public final class RenameClickListener implements View.OnClickListener {
    public final SongsAdapter adapter;
    public final int position;

    public RenameClickListener(SongsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        SongsAdapter adapter = this.adapter;
        int i = this.position;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        String title = adapter.activity.getString(R.string.rename_file);
        Intrinsics.checkNotNullExpressionValue(title, "activity.getString(R.string.rename_file)");
        // The position is the one captured at bind time and is read from the live list now. A null
        // entry throws here, so no dialog is shown.
        File file = adapter.files.get(i);
        Intrinsics.checkNotNull(file);
        String displayName = FilesKt.getNameWithoutExtension(file);
        String buttonText = adapter.activity.getString(R.string.files_save);
        Intrinsics.checkNotNullExpressionValue(buttonText, "activity.getString(R.string.files_save)");
        RenameConfirmListener renameConfirmListener = new RenameConfirmListener(adapter, i);
        DialogViewHolder floatingView = adapter.activity.getBinding().floatingView;
        Intrinsics.checkNotNullExpressionValue(floatingView, "activity.binding.floatingView");
        Activity activity = adapter.activity;
        FullscreenRunnable fullscreenRunnable = new FullscreenRunnable(adapter);
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.runOnUiThread(new ShowDialogRunnable(floatingView, displayName, buttonText, title, true, fullscreenRunnable, renameConfirmListener));
    }
}
