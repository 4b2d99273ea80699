// Plain stand-in for the mobile-ads SDK, which is not served. No network: every load is answered
// locally (success by default, see adsdk.LoadError.failNextLoads).
package interstitial;

import adsdk.LoadError;

/**
 * Answer to a full-screen load (FullScreenAd or mobileads.AppOpenAd), on the main thread.
 * onLoaded gets the loaded ad object.
 */
public abstract class FullScreenAdLoadCallback {
    public void onLoaded(Object adObject) {
    }

    public void onLoadFailed(LoadError error) {
    }
}
