/*
 * Holds one preloaded interstitial ad for an activity and tracks when it may next be shown. loadAd
 * requests an ad, stores it on success and, on failure, retries after 60 seconds while the
 * activity is alive. show wraps an action in AdGatedRunnable on the UI thread, which reads the ad
 * and updates lastShownTime. InterstitialShowCallback clears the ad after a show or a failed show
 * and calls loadAd again.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.Intrinsics;

import adsdk.LoadError;
import app.adview.AdLoadRequest;

import interstitial.FullScreenAd;
import interstitial.FullScreenAdLoadCallback;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class InterstitialAdManager {
    public final Activity activity;
    /**
     * Null until a load succeeds, and null again after the ad is shown or fails to show.
     */
    public FullScreenAd interstitialAd;
    /**
     * Wall-clock milliseconds of the last showing; AdGatedRunnable needs 55000 ms to pass before
     * the next one. Left at 0, the first ad can show at once.
     */
    public long lastShownTime;
    public boolean shownOnce;

    public static void show(InterstitialAdManager that, Runnable action, int mask) {
        // When bit 0 of mask is set, the given action is replaced by the shared no-op, so only the
        // ad, if any, happens.
        Runnable defaultAction = ((mask & 1) != 0) ? NoOpRunnable.INSTANCE : action;
        Objects.requireNonNull(that);
        Intrinsics.checkNotNullParameter(defaultAction, "action");
        AdGatedRunnable adGatedRunnable = new AdGatedRunnable(that, defaultAction);
        that.activity.runOnUiThread(adGatedRunnable);
    }

    public final void loadAd() {
        AdLoadRequest.Builder builder = new AdLoadRequest.Builder();
        AdLoadRequest adRequest = new AdLoadRequest(builder);
        FullScreenAd.load(this.activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new FullScreenAdLoadCallback() {
            @Override
            public void onLoadFailed(LoadError error) {
                InterstitialAdManager.this.interstitialAd = null;
                Handler handler = new Handler(Looper.getMainLooper());
                final InterstitialAdManager manager = InterstitialAdManager.this;
                Runnable runnable = new Runnable() {
                    @Override
                    public final void run() {
                        if (!manager.activity.isDestroyed()) manager.loadAd();
                    }
                };
                // Retries the load once a minute until one succeeds or the activity is destroyed.
                handler.postDelayed(runnable, TimeUnit.SECONDS.toMillis(60L));
            }

            @Override
            public void onLoaded(Object adObject) {
                FullScreenAd ad = (FullScreenAd) adObject;
                InterstitialAdManager.this.interstitialAd = ad;
            }
        });
        Context context = this.activity;
        Intrinsics.checkNotNullParameter(context, "context");
        // On the first load ever the flag is set and lastShownTime is stamped with now, so the
        // 55-second gap also holds back the first ad. This check runs right after the load call
        // returns, whatever the load's outcome.
        if (!context.getSharedPreferences("settings", 0).getBoolean("firstWithoutAds", false)) {
            Context settingsContext = this.activity;
            Intrinsics.checkNotNullParameter(settingsContext, "context");
            SharedPreferences preferences = settingsContext.getSharedPreferences("settings", 0);
            Intrinsics.checkNotNullExpressionValue(preferences, "preferences");
            SharedPreferences.Editor edit = preferences.edit();
            Intrinsics.checkNotNullExpressionValue(edit, "editor");
            edit.putBoolean("firstWithoutAds", true);
            edit.apply();
            edit.apply();
            this.lastShownTime = System.currentTimeMillis();
        }
    }

    public InterstitialAdManager(Activity activity) {
        super();
        this.activity = activity;
        // Starting true sends AdGatedRunnable straight to the ad path on its first call.
        this.shownOnce = true;
    }
}
