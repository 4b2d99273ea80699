// Stand-in for the mobile-ads SDK, which is not served: an object wrapped in a binder, to pass it in a parcel within one process.
package binder;

import android.os.Binder;
import android.os.IBinder;

public final class BinderWrapper<T> extends Binder implements IBinderWrapper {
    private final T wrapped;

    public BinderWrapper(T wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** The object inside a BinderWrapper; null for null or for any other binder. */
    public static Object unwrap(IBinderWrapper wrapper) {
        return wrapper instanceof BinderWrapper ? ((BinderWrapper<?>) wrapper).wrapped : null;
    }
}
