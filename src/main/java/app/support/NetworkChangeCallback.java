/*
 * Base for network callbacks that watch networks with cellular or Wi-Fi transport, where a network
 * matching either transport satisfies the request. Subclasses provide the callback methods, and
 * register hooks them up.
 */
package app.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

public abstract class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    public ConnectivityManager connectivityManager;
    public final NetworkRequest networkRequest = new NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build();

    /**
     * Must run before connectivityManager is used, because the field stays null until this call
     * sets it.
     */
    public void register(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.registerNetworkCallback(networkRequest, this);
    }
}
