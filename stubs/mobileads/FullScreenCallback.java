// Plain stand-in for the mobile-ads SDK, which is not served. No network: every load is answered
// locally (success by default, see adsdk.LoadError.failNextLoads).
package mobileads;

/**
 * Events of a shown full-screen ad (interstitial.FullScreenAd or AppOpenAd).
 */
public abstract class FullScreenCallback {
    public void onAdShowed() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShow(AdShowError error) {
    }
}
