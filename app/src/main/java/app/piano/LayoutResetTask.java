package app.piano;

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
          // -1 is MATCH_PARENT. The params are set back so that the view lays out again.
          ViewGroup.LayoutParams layoutParams = owner.binding.contentLayout.getLayoutParams();
          layoutParams.height = -1;
          owner.binding.contentLayout.setLayoutParams(layoutParams);
          owner.activity.setPlayerLayout(false);
          owner.activity.setPlayerOverlay(false);
          owner.notesView.setStopAll(false);
          // 8 is View.GONE and 0 is View.VISIBLE: the player is hidden and the menu, overlay,
          // toolbar and side panels are shown.
          owner.binding.playerPanel.setVisibility(8);
          owner.binding.menuPanel.setVisibility(0);
          owner.binding.overlayPanel.setVisibility(0);
          owner.binding.toolbarPanel.setVisibility(0);
          owner.binding.sidePanel.setVisibility(0);
          // The static flag is cleared only after the views have been restored.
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
