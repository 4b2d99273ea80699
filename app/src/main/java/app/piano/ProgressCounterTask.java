/*
 * Each run adds one to progressCount, which lives on the controller so successive tasks share it.
 * For example, tickCount 250 shows 100, 200 and then 250. With tickCount 200, step 200 is shown by
 * the final check, because the first check needs the count below tickCount.
 */
package app.piano;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressCounterTask
  implements Runnable
{
  public final PlaybackController owner;

  public ProgressCounterTask(PlaybackController owner) { this.owner = owner; }

  @Override
  public final void run() {
    PlaybackController owner = this.owner;
    Intrinsics.checkNotNullParameter(owner, "this$0");
    int processed = owner.progressCount + 1;
    owner.progressCount = processed;
    // shows the count every hundred steps and once at the end
    if (processed % 100 == 0 && processed < owner.tickCount) {
      owner.binding.counterText.setText(String.valueOf(processed));
    }
    int current = owner.progressCount;
    int total = owner.tickCount;
    if (current == total) {
      owner.binding.counterText.setText(String.valueOf(total));
    }
  }
}
