// Stand-in for the mobile-ads SDK, which is not served: the SDK's shared services.
package adcore;

import adutil.BitmapCache;
import adutil.DrawableFactory;

public final class AdServices {
    public static final AdServices instance = new AdServices();

    public final BitmapCache bitmapCache = new BitmapCache();
    public final DrawableFactory drawableFactory = new DrawableFactory();
    public final Clock clock = new Clock();

    public static final class Clock {
        /** Milliseconds since boot. */
        public long now() {
            return android.os.SystemClock.elapsedRealtime();
        }
    }
}
