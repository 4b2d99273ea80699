/*
 * Runnable with two actions chosen by kind. Kind 0 closes the player for a PlaybackController: it
 * restores the content layout to full height, turns off the activity's player layout and overlay
 * modes, clears the notes view's stop-all flag, swaps the panel visibilities and clears the shared
 * static playerShown flag. Any other kind loads a banner ad with a default request.
 */
package app.piano;

import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import app.adview.AdBannerView;
import app.adview.AdLoadRequest;
import app.adview.AdViewBase;

public final class LayoutResetTask
  implements Runnable {

  public LayoutResetTask(Object target, int kind) {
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
          ViewGroup.LayoutParams layoutParams = owner.binding.contentLayout.getLayoutParams();
          // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the content fills its parent again. The
          // params are set back below so the view picks up the change.
          layoutParams.height = -1;
          owner.binding.contentLayout.setLayoutParams(layoutParams);
          owner.activity.setPlayerLayout(false);
          owner.activity.setPlayerOverlay(false);
          owner.notesView.setStopAll(false);
          // The player is hidden and the menu, overlay,
          // toolbar and side panels are shown.
          owner.binding.playerPanel.setVisibility(View.GONE);
          owner.binding.menuPanel.setVisibility(View.VISIBLE);
          owner.binding.overlayPanel.setVisibility(View.VISIBLE);
          owner.binding.toolbarPanel.setVisibility(View.VISIBLE);
          owner.binding.sidePanel.setVisibility(View.VISIBLE);
          PlaybackController.playerShown = false;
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
