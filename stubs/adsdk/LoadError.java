// Plain stand-in for the mobile-ads SDK, which is not served. No network: every load is answered
// locally (success by default, see adsdk.LoadError.failNextLoads).
package adsdk;

/**
 * Why an ad load failed. Handed to the load callbacks and banner listeners.
 */
public final class LoadError {
    /** The only code the stand-in reports ("no fill"). */
    public static final int NO_FILL = 3;

    /**
     * Test switch: while above 0, each load (interstitial, app-open or banner) fails with NO_FILL
     * and decrements it. Default 0, so loads succeed.
     */
    public static volatile int failNextLoads = 0;

    public final int code;
    public final String message;

    public LoadError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Used by the stand-in's loads: the error for this load when failNextLoads asks for one, else
     * null.
     */
    public static synchronized LoadError nextLoadFailure() {
        if (failNextLoads <= 0) {
            return null;
        }
        failNextLoads--;
        return new LoadError(NO_FILL, "No fill (stand-in)");
    }

    @Override
    public String toString() {
        return "LoadError(" + this.code + ", " + this.message + ")";
    }
}
