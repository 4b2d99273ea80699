// Plain stand-in for the mobile-ads SDK, which is not served. No network: every load is answered
// locally (success by default, see adsdk.LoadError.failNextLoads).
package app.adview;

import android.content.Context;

/**
 * Banner view.
 */
public final class AdBannerView extends AdViewBase {
    public AdBannerView(Context context) {
        super(context);
    }
}
