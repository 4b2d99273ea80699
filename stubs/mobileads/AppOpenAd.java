// Plain stand-in for the mobile-ads SDK, which is not served. No network: every load is answered
// locally (success by default, see adsdk.LoadError.failNextLoads).
package mobileads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adsdk.LoadError;
import app.adview.AdLoadRequest;
import interstitial.FullScreenAdLoadCallback;

/**
 * App-open ad. show() runs the callback's onAdShowed and then onAdDismissedFullScreenContent
 * before it returns; nothing is drawn.
 */
public final class AppOpenAd {
    private FullScreenCallback callback;

    private AppOpenAd() {
    }

    /** Posts onLoaded(new ad), or onLoadFailed when LoadError.failNextLoads asks for a failure. */
    public static void load(Context context, String adUnitId, AdLoadRequest request,
            final FullScreenAdLoadCallback loadCallback) {
        final LoadError error = LoadError.nextLoadFailure();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    loadCallback.onLoadFailed(error);
                } else {
                    loadCallback.onLoaded(new AppOpenAd());
                }
            }
        });
    }

    public void setCallback(FullScreenCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        FullScreenCallback current = this.callback;
        if (current != null) {
            current.onAdShowed();
            current.onAdDismissedFullScreenContent();
        }
    }
}
