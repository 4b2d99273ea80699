// Stand-in for the mobile-ads SDK, which is not served: the error of an overlay that cannot be shown.
package app.overlay;

public class OverlayException extends Exception {
    public OverlayException(String message) {
        super(message);
    }
}
