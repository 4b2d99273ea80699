// Stand-in for the mobile-ads SDK, which is not served: hands a loaded native ad to the listener of its template.
package ads;

import javax.inject.Provider;

public class NativeAdDispatcher {
    public Ad ad;
    public NativeListeners listeners;
    public Provider<Object> type1Ad;
    public Provider<Object> type2Ad;
    public Provider<Object> type6Ad;
    public Provider<Object> type7Ad;
    public Provider<Object> customAd;

    /** Records where the ad came from; nothing is recorded here. */
    public void recordSource(String source, boolean delivered) {
    }

    /** The loaded ad, as far as the dispatch reads it. */
    public interface Ad {
        int getTemplateId();

        String getCustomTemplateId();

        Object getCustomAsset();
    }
}
