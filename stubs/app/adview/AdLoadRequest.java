// Plain stand-in for the mobile-ads SDK, which is not served. No network: every load is answered
// locally (success by default, see adsdk.LoadError.failNextLoads).
package app.adview;

/**
 * Ad request, used by banner, interstitial and app-open loads. It carries nothing.
 */
public final class AdLoadRequest {
    public AdLoadRequest(Builder builder) {
    }

    public static final class Builder {
        public Builder() {
        }
    }
}
