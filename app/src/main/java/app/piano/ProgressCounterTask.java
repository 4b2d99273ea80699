package app.piano;

import ads.KotlinIntrinsics;

public final class ProgressCounterTask
  implements Runnable
{
  public final PlaybackController owner;

  public ProgressCounterTask(PlaybackController owner) { this.owner = owner; }

  @Override
  public final void run() {
    PlaybackController owner = this.owner;
    KotlinIntrinsics.checkNotNullParameter(owner, "this$0");
    // The counter rises by one on every run.
    int processed = owner.processedCount + 1;
    owner.processedCount = processed;
    // shows the count every hundred steps and once at the end
    if (processed % 100 == 0 && processed < owner.totalCount) {
      owner.binding.counterText.setText(String.valueOf(processed));
    }
    int current = owner.processedCount;
    int total = owner.totalCount;
    if (current == total) {
      owner.binding.counterText.setText(String.valueOf(total));
    }
  }
}
