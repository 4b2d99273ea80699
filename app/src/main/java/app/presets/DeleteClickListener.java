/*
 * Shows a confirmation dialog when a song row's delete button is tapped. The dialog goes in the
 * activity's floating view and carries three things: the file's name without its extension, a
 * delete label and a remove-file title. Confirming is handled by a DeleteConfirmListener that gets
 * the same adapter, position and holder. The dialog is posted with runOnUiThread.
 */
package app.presets;

import android.app.Activity;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.ads.NoOpRunnable;
import app.calralio.ShowDialogRunnable;

import app.bindings.DialogViewHolder;

import kotlin.io.FilesKt;

import java.io.File;

import com.calretro.pianopia.R;

public final class DeleteClickListener implements View.OnClickListener {
    public final SongsAdapter adapter;
    public final int position;
    public final SongsAdapter.SongViewHolder holder;

    public DeleteClickListener(SongsAdapter adapter, int position, SongsAdapter.SongViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        SongsAdapter adapter = this.adapter;
        int i = this.position;
        SongsAdapter.SongViewHolder holder = this.holder;
        // These checks throw if the adapter or holder is null.
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$v");
        String title = adapter.activity.getString(R.string.remove_file);
        Intrinsics.checkNotNullExpressionValue(title, "activity.getString(R.string.remove_file)");
        // The position was captured when the row was bound and is looked up in the live list at
        // click time. A null entry makes checkNotNull throw before any dialog is shown.
        File file = adapter.files.get(i);
        Intrinsics.checkNotNull(file);
        String displayName = FilesKt.getNameWithoutExtension(file);
        String buttonText = adapter.activity.getString(R.string.desc_delete);
        Intrinsics.checkNotNullExpressionValue(buttonText, "activity.getString(R.string.desc_delete)");
        DeleteConfirmListener deleteConfirmListener = new DeleteConfirmListener(holder, adapter, i);
        DialogViewHolder floatingView = adapter.activity.getBinding().floatingView;
        Intrinsics.checkNotNullExpressionValue(floatingView, "activity.binding.floatingView");
        // Unlike the rename dialog, this one passes false and a no-op runnable, where rename
        // passes true and a FullscreenRunnable.
        ShowDialogRunnable showDialogRunnable = new ShowDialogRunnable(floatingView, displayName, buttonText, title, false, NoOpRunnable.INSTANCE, deleteConfirmListener);
        Activity activity = adapter.activity;
        Intrinsics.checkNotNullParameter(activity, "activity");
        activity.runOnUiThread(showDialogRunnable);
    }
}
