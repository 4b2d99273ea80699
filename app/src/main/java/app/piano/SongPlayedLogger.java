/*
 * Runnable that logs a SongPlayed analytics event with the song's file name, at most once per
 * controller and never in preview mode. It then queues a UiDispatchTask behind an ad gate on the
 * UI thread. Every run ends by setting the activity's play state to 0. Checked exceptions are
 * rethrown unwrapped.
 */
package app.piano;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import app.analytics.BundleBuilder;
import app.ads.AdGatedRunnable;
import app.ads.InterstitialAdManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;

public final class SongPlayedLogger
  implements Runnable
{
  public final PlaybackController owner;

  public SongPlayedLogger(PlaybackController owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    try {
      PlaybackController owner = this.owner;
      Intrinsics.checkNotNullParameter(owner, "this$0");
      // logs the played song once and starts the particle effect
      if (!owner.songPlayedLogged && !owner.notesView.previewMode) {
        // The flag is set before logging, so later runs skip this block even if logging throws.
        owner.songPlayedLogged = true;
        FirebaseAnalytics analytics = owner.activity.getFirebaseAnalytics();
        BundleBuilder bundle = new BundleBuilder(2);
        bundle.put("songPlayed_fileName", owner.binding.songInfo.fileName.getText().toString());
        analytics.logEvent("SongPlayed", (Bundle) bundle.value);
        InterstitialAdManager helper = owner.activity.interstitialAds;
        UiDispatchTask task = new UiDispatchTask(owner, 0);
        // requireNonNull throws NullPointerException when the activity has no interstitial helper,
        // before anything is queued.
        Objects.requireNonNull(helper);
        helper.activity.runOnUiThread(new AdGatedRunnable(helper, task));
      }
      owner.activity.setPlayState(0);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
