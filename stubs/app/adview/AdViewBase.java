// Plain stand-in for the mobile-ads SDK, which is not served. No network: every load is answered
// locally (success by default, see adsdk.LoadError.failNextLoads).
package app.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import adsdk.AdEventListener;
import adsdk.LoadError;

/**
 * Banner base. A successful load puts an empty web view in it; load answers its listener on the
 * main thread.
 */
public abstract class AdViewBase extends FrameLayout {
    private AdEventListener listener;

    protected AdViewBase(Context context) {
        super(context);
    }

    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    /** Posts onLoaded, or onLoadFailed when LoadError.failNextLoads asks for a failure. */
    public void load(AdLoadRequest request) {
        final LoadError error = LoadError.nextLoadFailure();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdEventListener current = AdViewBase.this.listener;
                if (current == null) {
                    return;
                }
                if (error != null) {
                    current.onLoadFailed(error);
                } else {
                    // The ad's content, rendered by a web view as the real SDK does.
                    if (getChildCount() == 0) {
                        addView(new WebView(getContext()));
                    }
                    current.onLoaded();
                }
            }
        });
    }
}
