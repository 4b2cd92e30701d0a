/*
 * Turns a device location into a place name and starts a weather sync for the item with it. It
 * uses the platform Geocoder, which does blocking I/O, and posts every toast through a main-looper
 * Handler. Geocoder failures whose message mentions gRPC start a new load through the service, up
 * to five retries. Other failures and empty results show a toast instead, and every IOException
 * also broadcasts the widget intent and clears the service's loading flag.
 */
package app.widget;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.mirazo.weatheraverager.widget.ClymaWidgetService;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import app.weather.model.Coordinates;

public final class ReverseGeocodeRunnable implements Runnable {
    public final ClymaWidgetService service;
    public final Location location;
    public final Coordinates coordinates;
    public final int itemId;

    @Override
    public final void run() {
        try {
            // Requests at most one result; an empty list, or none (null) for a place with no
            // match, ends up in the IndexOutOfBoundsException handler below.
            List<Address> fromLocation = new Geocoder(service).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (fromLocation == null) fromLocation = Collections.emptyList();
            String countryName = fromLocation.get(0).getCountryName();
            // Locality is preferred; when it is null or empty, the administrative area (for
            // example a state or province) is used as the name.
            String locality = (fromLocation.get(0).getLocality() == null || fromLocation.get(0).getLocality().isEmpty()) ? fromLocation.get(0).getAdminArea() : fromLocation.get(0).getLocality();
            service.weatherLoader.syncWeather(coordinates, itemId, locality, countryName, null);
        } catch (IOException e) {
            // A null message skips both toast branches, but the stack trace, broadcast and loading
            // reset below still run.
            if (e.getLocalizedMessage() != null) {
                if (e.getLocalizedMessage().toLowerCase().contains("grpc failed")) {
                    service.retryCount++;
                    // Worked count: on gRPC failures retryCount goes 1 through 5 with a new load
                    // each time; the sixth consecutive failure makes it 6, which exceeds 5 and
                    // shows the limit toast instead.
                    if (service.retryCount > 5) {
                        new Handler(Looper.getMainLooper()).post(new GeocodeRetryLimitToast(service));
                    } else {
                        service.loadWeatherAt(location, itemId);
                    }
                } else {
                    new Handler(Looper.getMainLooper()).post(new WidgetErrorToastRunnable(service, e));
                }
            }
            e.printStackTrace();
            // This broadcast and the loading reset run after every IOException, including the
            // branch that just started a retry load.
            service.sendBroadcast(service.widgetIntent);
            service.loading = false;
        } catch (IndexOutOfBoundsException e) {
            new Handler(Looper.getMainLooper()).post(new ServiceLocationNotFoundToast(service));
            service.sendBroadcast(service.widgetIntent);
            service.loading = false;
        }
    }

    public ReverseGeocodeRunnable(ClymaWidgetService service, Location location, Coordinates coordinates, int itemId) {
        this.service = service;
        this.location = location;
        this.coordinates = coordinates;
        this.itemId = itemId;
    }
}
