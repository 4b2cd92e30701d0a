/*
 * Holds a widget load that is waiting for a network: the service, item id, coordinates, city and
 * country names. ServiceNetworkCallback casts the service's pendingRetry to this type and replays
 * the load from these fields.
 */
package app.widget;

import com.mirazo.weatheraverager.widget.ClymaWidgetService;

import app.weather.model.Coordinates;

public final class PendingLocationRequest implements ClymaWidgetService.ServiceCallback {

    public final ClymaWidgetService service;
    public final int itemId;
    public final Coordinates coordinates;
    public final String cityName;
    public final String countryName;

    public PendingLocationRequest(ClymaWidgetService service, int itemId, Coordinates coordinates, String cityName, String countryName) {
        this.service = service;
        this.itemId = itemId;
        this.coordinates = coordinates;
        this.cityName = cityName;
        this.countryName = countryName;
    }
}
