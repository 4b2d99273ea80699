package com.calretro.pianopia.utils;

import android.app.Activity;

import adsdk.LoadError;

import app.adview.AdLoadRequest;
import app.billing.AppOpenCallback;

import interstitial.FullScreenAdLoadCallback;

import mobileads.AppOpenAd;

/**
 * Holds one loaded app-open ad and shows it on request. AppOpenCallback sets isShowingAd while the
 * ad is on screen and, once it is dismissed, clears appOpenAd and fetches the next one.
 */
public final class AppOpenManager {
    public final Activity activity;
    public AppOpenAd appOpenAd;
    public boolean isShowingAd;

    /**
     * Starts an asynchronous load unless an ad is already held. The result lands in appOpenAd
     * through the callback. A failed load leaves appOpenAd null until the next fetchAd().
     */
    public final void fetchAd() {
        if (this.appOpenAd != null) {
            return;
        }
        AdLoadRequest.Builder builder = new AdLoadRequest.Builder();
        AdLoadRequest adRequest = new AdLoadRequest(builder);
        AppOpenAd.load(this.activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new FullScreenAdLoadCallback() {
            @Override
            public void onLoadFailed(LoadError error) {
            }

            @Override
            public void onLoaded(Object adObject) {
                AppOpenManager.this.appOpenAd = (AppOpenAd) adObject;
            }
        });
    }

    /**
     * Shows the held ad, unless none is loaded or one is already on screen.
     */
    public final void showAdIfAvailable() {
        AppOpenAd ad = this.appOpenAd;
        if (this.isShowingAd || ad == null) {
            return;
        }
        ad.setCallback(new AppOpenCallback(this));
        ad.show(this.activity);
    }

    public AppOpenManager(Activity activity) {
        super();
        this.activity = activity;
    }
}
