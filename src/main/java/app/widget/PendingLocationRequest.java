package app.widget;

import com.mirazo.weatheraverager.widget.ClymaWidgetService;

import app.weather.model.Coordinates;

/**
 * Holds the arguments of a load that was deferred until a network is available;
 * ServiceNetworkCallback replays it.
 */
public final class PendingLocationRequest implements ClymaWidgetService.ServiceCallback {

    public final ClymaWidgetService service;
    public final int appWidgetId;
    public final Coordinates coordinates;
    public final String dateText;
    public final String countryText;

    public PendingLocationRequest(ClymaWidgetService service, int appWidgetId, Coordinates coordinates, String dateText, String countryText) {
        this.service = service;
        this.appWidgetId = appWidgetId;
        this.coordinates = coordinates;
        this.dateText = dateText;
        this.countryText = countryText;
    }
}
