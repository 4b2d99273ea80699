/*
 * Runs a caller's action after putting an interstitial ad in front of it when allowed;
 * InterstitialAdManager.show posts it to the UI thread. If an ad is loaded, the "ads" preference
 * is false and over 55000 ms passed since the last showing, the ad is shown and
 * InterstitialShowCallback runs the action after dismissal or a failed show. Otherwise the action
 * runs at once.
 */
package app.ads;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import interstitial.FullScreenAd;

public final class AdGatedRunnable implements Runnable {
    public final InterstitialAdManager owner;
    public final Runnable action;

    @Override
    public final void run() {
        InterstitialAdManager manager = this.owner;
        Runnable task = this.action;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(task, "$action");
        // While shownOnce is false the ad checks are skipped entirely, and the flag is then set.
        if (!manager.shownOnce) {
            task.run();
            manager.shownOnce = true;
        } else {
            Context context = manager.activity;
            Intrinsics.checkNotNullParameter(context, "context");
            boolean adsDisabled = context.getSharedPreferences("data", 0).getBoolean("ads", false);
            if (!adsDisabled) {
                FullScreenAd ad = manager.interstitialAd;
                if (ad != null) {
                    ad.setCallback(new InterstitialShowCallback(manager, task));
                    // Example: with lastShownTime 100000, a current time of 150000 fails the check
                    // and the action runs immediately below; at 160000 the ad shows and the action
                    // waits for the callback.
                    if (System.currentTimeMillis() > manager.lastShownTime + 55000) {
                        FullScreenAd current = manager.interstitialAd;
                        if (current != null) {
                            current.show(manager.activity);
                        }

                        manager.lastShownTime = System.currentTimeMillis();
                        return;
                    }
                }
            }

            task.run();
        }
    }
    
    public AdGatedRunnable(InterstitialAdManager owner, Runnable action) {
        super();
        this.owner = owner;
        this.action = action;
    }
}
