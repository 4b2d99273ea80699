/*
 * Full-screen callback for an app-open ad that keeps the manager's showing flag in step with the
 * ad: a failed show changes nothing, and dismissal clears the spent ad and fetches a new one.
 */
package app.billing;

import com.calretro.pianopia.utils.AppOpenManager;

import mobileads.AdShowError;
import mobileads.FullScreenCallback;

public final class AppOpenCallback extends FullScreenCallback {

    public final AppOpenManager manager;

    public AppOpenCallback(final AppOpenManager manager) {
        this.manager = manager;
    }

    @Override public void onAdFailedToShow(final AdShowError error) {
    }

    @Override public void onAdShowed() {
        manager.isShowingAd = true;
    }

    @Override public void onAdDismissedFullScreenContent() {
        // Drop the shown ad and load the next one
        manager.appOpenAd = null;
        manager.isShowingAd = false;
        manager.fetchAd();
    }
}
