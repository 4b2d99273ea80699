/*
 * Detaches an AdWebView from its parent for overlay use, first recording its context, layout
 * params, parent and child index. It throws OverlayException when the parent is missing or not a
 * ViewGroup.
 */
package app.overlay;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import ads.AdWebView;

public final class OverlayPlaceholder {
    public final Context context;
    public final ViewGroup.LayoutParams layoutParams;
    public final ViewGroup parent;
    public final int index;

    public OverlayPlaceholder(AdWebView view) throws OverlayException {
        this.layoutParams = view.getLayoutParams();
        ViewParent viewParent = view.getParent();
        this.context = view.getHostContext();
        if (viewParent != null && viewParent instanceof ViewGroup) {
            this.parent = (ViewGroup) viewParent;
            // The index must be read before removeView, since afterwards the view is no longer a
            // child.
            this.index = this.parent.indexOfChild(view.getView());
            this.parent.removeView(view.getView());
            view.setOverlayMode(true);
            return;
        }
        throw new OverlayException("Could not get the parent of the WebView for an overlay.");
    }
}
