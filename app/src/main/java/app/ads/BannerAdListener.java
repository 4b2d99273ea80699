/*
 * Listens to a banner ad's load events. On success it gives WebViewLayerHelper a callback that
 * sets layer type 1 on the banner's non-null WebView. On failure it schedules a LayoutResetTask of
 * kind 1 for the banner 30 seconds later.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.webkit.WebView;

import kotlin.jvm.internal.Intrinsics;

import adsdk.AdEventListener;
import app.adview.AdBannerView;
import adsdk.LoadError;

import app.piano.LayoutResetTask;

public final class BannerAdListener extends AdEventListener {
    
    public final AdBannerView delegate;

    public final Activity activity;

    public static final class LayerTypeSetter implements WebViewLayerHelper.WebViewCallback {

        @Override
        public void onWebView(WebView webView) {
            if (webView != null) {
                webView.setLayerType(1, null);
            }
        }
    }

    @Override
    public void onLoaded() {
        WebViewLayerHelper.Companion.applyTo(this.delegate, new LayerTypeSetter());
    }

    public BannerAdListener(AdBannerView adView, Activity activity) {
        this.delegate = adView;
        this.activity = activity;
    }

    @Override
    public void onLoadFailed(LoadError error) {
        Intrinsics.checkNotNullParameter(error, "p0");
        // The handler is bound to the activity's main looper, so the retry task runs on the UI
        // thread whichever thread reports the failure.
        Handler handler = new Handler(this.activity.getMainLooper());
        final Runnable runnable = new LayoutResetTask(this.delegate, 1);
        long duration = java.util.concurrent.TimeUnit.SECONDS.toMillis(30L);
        handler.postDelayed(runnable, duration);
    }
}
