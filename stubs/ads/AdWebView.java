// Stand-in for the mobile-ads SDK, which is not served: the web view an ad renders in.
package ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.overlay.AdOverlay;

public interface AdWebView {
    ViewGroup.LayoutParams getLayoutParams();

    ViewParent getParent();

    /** The context of the activity that hosts the view. */
    Context getHostContext();

    View getView();

    void setOverlayMode(boolean overlayMode);

    void prepareForClose();

    /** The overlay showing the view, or null. */
    AdOverlay getOverlay();
}
