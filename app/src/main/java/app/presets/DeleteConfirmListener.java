/*
 * Carries out a confirmed delete for one song row. It closes the row's swipe layout and deletes
 * the file from storage when the list entry is non-null. It then removes the entry from the
 * adapter's list and notifies the RecyclerView.
 */
package app.presets;

import kotlin.jvm.internal.Intrinsics;

import app.calralio.ActionButtonCallback;

import app.bindings.DialogViewHolder;

import java.io.File;

public final class DeleteConfirmListener implements ActionButtonCallback {
    public final SongsAdapter.SongViewHolder holder;
    public final SongsAdapter adapter;
    public final int position;

    public DeleteConfirmListener(SongsAdapter.SongViewHolder holder, SongsAdapter adapter, int position) {
        this.holder = holder;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void performAction(DialogViewHolder floatingView) {
        SongsAdapter.SongViewHolder holder = this.holder;
        SongsAdapter adapter = this.adapter;
        int i = this.position;
        Intrinsics.checkNotNullParameter(holder, "$v");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        holder.swipeLayout.close(true);
        File file = adapter.files.get(i);
        if (file != null) {
            // The boolean returned by delete() is not checked, so the list entry below is removed
            // either way.
            file.delete();
        }
        adapter.files.remove(i);
        adapter.notifyItemRemoved(i);
        // Rows after the removed one each move down by one index, and their listeners still hold
        // the positions they were bound with. For example, removing index 2 from five files leaves
        // four, and this call covers positions 2 onward. Those rows are then rebound, and
        // bindActions gives them listeners with their new indexes.
        adapter.notifyItemRangeChanged(i, adapter.files.size());
    }
}
