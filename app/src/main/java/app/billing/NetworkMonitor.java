/*
 * Keeps the context and creates a NetworkStateCallback at construction, leaving
 * connectivityManager unset; isNetworkAvailable is a static volatile flag shared across threads.
 */
package app.billing;

import android.content.Context;
import android.net.ConnectivityManager;

public final class NetworkMonitor {
    public static volatile boolean isNetworkAvailable;

    public final Context context;

    public ConnectivityManager connectivityManager;

    public ConnectivityManager.NetworkCallback networkCallback;

    public NetworkMonitor(Context context) {
        this.context = context;
        this.networkCallback = new NetworkStateCallback();
    }
}
