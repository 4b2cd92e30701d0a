/*
 * Network listener for the widget service that records whether a network is up and acts on the
 * loading state. When a network appears while the service is loading and has a pending retry, it
 * replays that request. When the network is lost, it broadcasts the widget intent if a load was
 * running, clears loading and stops the foreground service. Available and lost events are logged
 * with the count of known networks, and unavailable is logged without one.
 */
package app.widget;

import android.net.Network;

import com.mirazo.weatheraverager.utils.AppUtils;
import com.mirazo.weatheraverager.widget.ClymaWidgetService;

import app.support.NetworkChangeCallback;
import app.weather.model.Coordinates;

public class ServiceNetworkCallback extends NetworkChangeCallback {

    public final ClymaWidgetService service;

    public ServiceNetworkCallback(ClymaWidgetService service) {
        super();
        this.service = service;
    }

    @Override
    public void onAvailable(Network network) {
        int nets = connectivityManager.getAllNetworks().length;
        String msg = "onAvailable: " + connectivityManager.getAllNetworks().length;
        AppUtils.logWidgetNetwork(service.getApplicationContext(), msg);
        service.networkAvailable = true;

        // Retry the pending request now that a network is available
        if (service.loading && service.pendingRetry != null) {
            AppUtils.logWidgetNetwork(service.appContext, "calling onReady()");
            // pendingRetry is typed as the service callback; this cast requires it to hold a
            // PendingLocationRequest and would throw ClassCastException for any other
            // implementation.
            PendingLocationRequest request = (PendingLocationRequest) service.pendingRetry;
            ClymaWidgetService requestService = request.service;
            int itemId = request.itemId;
            Coordinates coordinates = request.coordinates;
            String cityName = request.cityName;
            String countryName = request.countryName;
            // Only the current-location entry with location permission loads fresh; every other
            // entry reloads from its saved coordinates and names.
            if (itemId == requestService.prefs.getInt("current_location_id", -1) && requestService.hasLocationPermission(requestService.appContext)) {
                requestService.loadWeather(itemId, coordinates, cityName, countryName);
            } else {
                requestService.weatherLoader.reloadWeather(itemId, coordinates, cityName, countryName, null);
            }
            // Clearing loading keeps a later onAvailable from replaying the same request, since
            // the replay requires loading to be true.
            service.loading = false;
        }
    }

    @Override
    public void onLost(Network network) {
        int nets = connectivityManager.getAllNetworks().length;
        String msg = "onLost: " + connectivityManager.getAllNetworks().length;
        AppUtils.logWidgetNetwork(service.getApplicationContext(), msg);
        service.networkAvailable = false;
        if (service.loading) {
            service.sendBroadcast(service.widgetIntent);
            AppUtils.logWidgetNetwork(service.getApplicationContext(), "Was loading, stopping now...");
            service.loading = false;
        }

        // The service is stopped on every network loss, whether or not a load was running.
        service.stopForeground(true);
        service.stopSelf();
    }

    @Override
    public void onUnavailable() {
        String msg = "onUnavailable:";
        AppUtils.logWidgetNetwork(service.getApplicationContext(), msg);
    }
}
