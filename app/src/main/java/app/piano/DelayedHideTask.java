/*
 * Hides the controller's overlay panel, then calls onLoadFinished no earlier than two seconds into
 * the elapsed time passed in. The call comes at once or is delayed through a main-thread Handler.
 */
package app.piano;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DelayedHideTask
  implements Runnable
{
  public final PlaybackController owner;
  public final long elapsedMillis;

  public DelayedHideTask(PlaybackController owner, long elapsed) {
    this.owner = owner;

    this.elapsedMillis = elapsed;
  }

  @Override
  public final void run() {
    PlaybackController owner = this.owner;
    long elapsedMillis = this.elapsedMillis;
    Intrinsics.checkNotNullParameter(owner, "this$0");
    owner.binding.overlayPanel.setVisibility(View.GONE);
    // waits until at least two seconds have passed in total
    if (elapsedMillis >= 2000L) {
      owner.onLoadFinished();
    } else {
      // With 800 ms elapsed, the call is posted 1200 ms later, and DispatchRunnable kind 0 calls
      // onLoadFinished.
      new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(owner, 0), 2000L - elapsedMillis);
    }
  }
}
