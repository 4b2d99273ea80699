/*
 * Runnable that makes the preset list redraw every row by telling its adapter that all data
 * changed; when the list has no adapter set yet, it does nothing.
 */
package app.piano;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class AdapterRefreshTask
  implements Runnable
{
  public final PlaybackController owner;

  public AdapterRefreshTask(PlaybackController owner) { this.owner = owner; }

  @Override
  public final void run() {
    PlaybackController owner = this.owner;
    Intrinsics.checkNotNullParameter(owner, "this$0");
    RecyclerView.Adapter adapter = ((RecyclerView) owner.binding.presetPanel.presetList).getAdapter();
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }
}
