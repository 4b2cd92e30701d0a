/*
 * Handles the result of a last-location request made for the widget service. With no location, it
 * reloads the item from the coordinates and names captured when the request was made. With a
 * location, it resets the service's retry counter and starts a load at that position.
 */
package app.widget;

import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;

import com.mirazo.weatheraverager.widget.ClymaWidgetService;

import app.weather.model.Coordinates;

public final class LocationReceivedListener implements OnSuccessListener<Location> {
    public final ClymaWidgetService service;
    public final String locationName;
    public final int itemId;
    public final Coordinates coordinates;
    public final String countryName;

    @Override
    public final void onSuccess(Location location) {
        // The last known location can be null when the device has none cached, so the saved
        // coordinates are used instead.
        if (location == null) {
            service.weatherLoader.reloadWeather(itemId, coordinates, locationName, countryName, null);
            return;
        }
        // The load goes to the stored current-location id, not to this listener's itemId; the
        // result is -1 if the id is unset.
        int currentLocationId = service.prefs.getInt("current_location_id", -1);
        // Resetting retryCount gives the gRPC geocode retries in ReverseGeocodeRunnable a fresh
        // budget of five for this new location.
        service.retryCount = 0;
        service.loadWeatherAt(location, currentLocationId);
    }

    public LocationReceivedListener(ClymaWidgetService service, String locationName, int itemId, Coordinates coordinates, String countryName) {
        this.service = service;
        this.locationName = locationName;
        this.itemId = itemId;
        this.coordinates = coordinates;
        this.countryName = countryName;
    }
}
