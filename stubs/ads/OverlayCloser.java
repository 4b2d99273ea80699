// Stand-in for the mobile-ads SDK, which is not served: closes the overlay of an ad web view.
package ads;

public class OverlayCloser {
    public AdWebView webView;
}
