// Stand-in for the mobile-ads SDK, which is not served: the callback an overlay request carries.
package app.overlay;

public interface OverlayCallback {
}
