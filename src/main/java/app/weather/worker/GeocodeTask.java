package app.weather.worker;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.text.TextUtils;

import com.mirazo.weatheraverager.service.ClymaLocationWorker;
import com.mirazo.weatheraverager.utils.AppUtils;

import java.io.IOException;
import java.util.List;

import app.weather.model.Coordinates;
import app.weather.repository.WeatherRepository;

/**
 * The task responsible for requesting and processing geocode data.
 */
public final class GeocodeTask implements Runnable {

    /** The ClymaLocationWorker instance. */
    public final ClymaLocationWorker worker;

    /** The Location. */
    public final Location location;

    /** The Coordinates. */
    public final Coordinates coordinates;

    /** The Id of the weather location. */
    public final int itemId;

    /** The callback to be triggered upon completion. */
    public final WeatherRepository.WeatherCallback callback;

    /**
     * Instantiates a new Geocode task.
     *
     * @param worker the worker
     * @param location the location
     * @param coordinates the coordinates
     * @param itemId the item id
     * @param callback the callback
     */
    public GeocodeTask(ClymaLocationWorker worker,
                       Location location, Coordinates coordinates,
                       int itemId, WeatherRepository.WeatherCallback callback) {
        this.worker = worker;
        this.location = location;
        this.coordinates = coordinates;
        this.itemId = itemId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            List<Address> addresses = new Geocoder(worker.context).getFromLocation(location.getLatitude(), location.getLongitude(), 10);
            // No place is known at the fix: the sync can't be named, and the worker hears so.
            if (addresses == null || addresses.isEmpty()) {
                callback.onFailure();
                return;
            }
            String addressName = AppUtils.findCountryName(addresses);
            String localName = AppUtils.findPlaceName(addresses);
            worker.repository.syncWeather(coordinates, itemId, TextUtils.isEmpty(localName) ? addressName : localName, addressName, callback);
        } catch (IOException e) {
            // Retry a limited number of times when the geocoder backend fails
            if (e.getMessage() != null && e.getMessage().toLowerCase().contains("grpc failed")) {
                if (++worker.retryCount < 5) {
                    worker.requestWeatherForLocation(location, itemId, callback);
                } else {
                    callback.onFailure();
                }
            } else {
                callback.onFailure();
            }
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            callback.onFailure();
            e.printStackTrace();
        }
    }
}
