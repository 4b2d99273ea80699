/*
 * Mirrors connectivity callbacks into NetworkMonitor's static availability flag.
 */
package app.billing;

import android.net.ConnectivityManager;
import android.net.Network;

import kotlin.jvm.internal.Intrinsics;

/**
 * Writes each connectivity event into NetworkMonitor.isNetworkAvailable, and the latest event
 * overwrites earlier ones.
 */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    @Override
    public void onAvailable(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        super.onAvailable(network);
        // The field is volatile, so threads that poll it see this write without locking.
        NetworkMonitor.isNetworkAvailable = true;
    }

    @Override
    public void onLost(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        super.onLost(network);
        // Losing any one network clears the flag, even if another network is still connected.
        NetworkMonitor.isNetworkAvailable = false;
    }
}
