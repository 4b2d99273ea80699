/*
 * Runnable whose kind field picks one of two actions. Kind 0 treats the target as a
 * PlaybackController and calls its onLoadFinished. Any other kind treats the target as a banner ad
 * view and loads it with a request built from a default builder. A target of the wrong type for
 * its kind fails at the cast.
 */
package app.piano;

import kotlin.jvm.internal.Intrinsics;

import app.adview.AdBannerView;
import app.adview.AdLoadRequest;
import app.adview.AdViewBase;

public final class DispatchRunnable
  implements Runnable {

  public DispatchRunnable(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        {
          PlaybackController owner = (PlaybackController) target;
          Intrinsics.checkNotNullParameter(owner, "this$0");
          owner.onLoadFinished();
          return;
        }
      default:
        {
          AdViewBase adView = (AdBannerView) target;
          Intrinsics.checkNotNullParameter(adView, "$adView");
          AdLoadRequest.Builder builder = new AdLoadRequest.Builder();
          adView.load(new AdLoadRequest(builder));
          return;
        }
    }
  }

  public final int kind;
  public final Object target;

}
