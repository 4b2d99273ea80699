// Stand-in for the mobile-ads SDK, which is not served: the handler of the main thread.
package adutil;

import android.os.Handler;
import android.os.Looper;

public final class UiThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private UiThread() {
    }
}
