package app.analytics;

import android.os.Bundle;

/** The parameters of one analytics event. */
public final class BundleBuilder {
    public final Bundle bundle;

    public BundleBuilder(int capacity) {
        this.bundle = new Bundle(capacity);
    }

    public final void put(String key, String value) {
        bundle.putString(key, value);
    }
}
