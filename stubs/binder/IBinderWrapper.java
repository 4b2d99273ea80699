// Stand-in for the mobile-ads SDK, which is not served: the binder interface of a wrapped object.
package binder;

import android.os.IBinder;
import android.os.IInterface;

public interface IBinderWrapper extends IInterface {
    abstract class Stub {
        /** The wrapper behind a binder of this process, or null. */
        public static IBinderWrapper fromBinder(IBinder binder) {
            return binder instanceof IBinderWrapper ? (IBinderWrapper) binder : null;
        }
    }
}
