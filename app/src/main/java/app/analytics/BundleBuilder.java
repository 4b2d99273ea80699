package app.analytics;

import android.os.Bundle;

/** The parameters of one analytics event. */
public final class BundleBuilder {
    public final Bundle bundle;
    /** The same bundle, under the logger's name. */
    public final Bundle value;

    public BundleBuilder(int capacity) {
        this.bundle = new Bundle(capacity);
        this.value = bundle;
    }

    public final void put(String key, String value) {
        bundle.putString(key, value);
    }

    public final void param(String key, String value) {
        put(key, value);
    }

    public final void putString(String key, String value) {
        put(key, value);
    }
}
