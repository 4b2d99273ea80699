package app.billing;

import android.net.ConnectivityManager;
import android.net.Network;

import ads.j4_2;

/**
 * Writes each connectivity event into NetworkMonitor.isNetworkAvailable, and the latest event
 * overwrites earlier ones.
 */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    @Override
    public void onAvailable(Network network) {
        j4_2.k(network, "network");
        super.onAvailable(network);
        NetworkMonitor.isNetworkAvailable = true;
    }

    @Override
    public void onLost(Network network) {
        j4_2.k(network, "network");
        super.onLost(network);
        NetworkMonitor.isNetworkAvailable = false;
    }
}
