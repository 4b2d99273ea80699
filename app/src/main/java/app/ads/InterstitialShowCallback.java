/*
 * Reacts to the outcome of an interstitial show that AdGatedRunnable started, running the deferred
 * action and refilling the manager's ad slot.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;

import mobileads.AdShowError;
import mobileads.FullScreenCallback;

public final class InterstitialShowCallback extends FullScreenCallback {
    public final InterstitialAdManager manager;
    public final Runnable action;

    @Override
    public void onAdDismissedFullScreenContent() {
        // The action held back by AdGatedRunnable runs only once the user closes the ad.
        this.action.run();
    }

    @Override
    public void onAdFailedToShow(AdShowError error) {
        // Drops the ad that failed and still runs the action so it isn't lost, then tries a fresh
        // load after 60 seconds.
        this.manager.interstitialAd = null;
        this.action.run();
        Handler handler = new Handler(Looper.getMainLooper());
        final InterstitialAdManager manager = this.manager;
        final Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                manager.loadAd();
            }
        };
        long duration = java.util.concurrent.TimeUnit.SECONDS.toMillis(60L);
        handler.postDelayed(runnable, duration);
    }

    @Override
    public void onAdShowed() {
        // A shown ad can't be reused, so it is cleared and the next one is requested right away;
        // the action still waits for dismissal.
        this.manager.interstitialAd = null;
        this.manager.loadAd();
    }

    public InterstitialShowCallback(InterstitialAdManager interstitialAdManager, Runnable runnable) {
        this.manager = interstitialAdManager;
        this.action = runnable;
    }
}
