// Stand-in for the mobile-ads SDK, which is not served: the cache of bitmaps by key.
package adutil;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BitmapCache {
    public final Map<Integer, Bitmap> entries = new ConcurrentHashMap<>();
}
