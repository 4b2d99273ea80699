// Plain stand-in for the mobile-ads SDK, which is not served. No network: every load is answered
// locally (success by default, see adsdk.LoadError.failNextLoads).
package adsdk;

/**
 * Banner listener. The stand-in calls it on the main thread after each AdViewBase.load.
 */
public abstract class AdEventListener {
    public void onLoaded() {
    }

    public void onLoadFailed(LoadError error) {
    }
}
