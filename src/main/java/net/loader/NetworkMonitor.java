/*
 * Registers a single default-network callback for the process, the first time start is called.
 * Each onAvailable or onLost becomes a NETWORK_CHANGED post carrying true or false. The post is
 * moved onto y_2's handler, so bus listeners run there rather than on the connectivity callback's
 * thread.
 */
package net.loader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.appsflyer.y_2;

import events.EventBus;
import events.EventType;

/** Posts NETWORK_CHANGED (whether the device is online) on the main looper when the default network comes or goes. */
public class NetworkMonitor extends ConnectivityManager.NetworkCallback {
    private static NetworkMonitor instance;

    /**
     * The null check and registration share one lock, so repeated calls never register twice.
     */
    public static synchronized void start(Context context) {
        if (instance == null) {
            instance = new NetworkMonitor();
            context.getSystemService(ConnectivityManager.class).registerDefaultNetworkCallback(instance);
        }
    }

    @Override
    public void onAvailable(Network network) {
        post(true);
    }

    @Override
    public void onLost(Network network) {
        post(false);
    }

    private void post(boolean online) {
        y_2.getHandler().post(() -> EventBus.getInstance().post(EventType.NETWORK_CHANGED, online));
    }
}
