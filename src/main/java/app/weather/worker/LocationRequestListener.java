package app.weather.worker;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.OnSuccessListener;
import com.mirazo.weatheraverager.service.ClymaLocationWorker;

import app.weather.model.Coordinates;
import app.weather.repository.WeatherRepository;

/**
 * The listener class responsible for handling location update request.
 */
public final class LocationRequestListener implements OnSuccessListener {

    /** The ClymaLocationWorker instance. */
    public final ClymaLocationWorker worker;

    /** The Id of the weather location. */
    public final int itemId;

    /** The callback to be triggered upon completion. */
    public final WeatherRepository.WeatherCallback callback;

    /** The Coordinates. */
    public final Coordinates coordinates;

    /** The City name. */
    public final String cityName;

    /** The country name. */
    public final String countryName;

    /** The LocationRequest instance. */
    public final LocationRequest locationRequest;

    /**
     * Instantiates a new Location request listener.
     *
     * @param worker the worker
     * @param itemId the item id
     * @param callback the callback
     * @param coordinates the coordinates
     * @param cityName the city name
     * @param countryName the country name
     * @param locationRequest the location request
     */
    public LocationRequestListener(ClymaLocationWorker worker,
                                   int itemId,
                                   WeatherRepository.WeatherCallback callback,
                                   Coordinates coordinates,
                                   String cityName,
                                   String countryName, LocationRequest locationRequest) {
        this.worker = worker;
        this.itemId = itemId;
        this.callback = callback;
        this.coordinates = coordinates;
        this.cityName = cityName;
        this.countryName = countryName;
        this.locationRequest = locationRequest;
    }

    @Override
    public final void onSuccess(Object result) {
        // The handler is shared with the location callback so it can cancel the timeout once a
        // location arrives.
        Handler handler = new Handler();
        LocationOnceCallback locationCallback = new LocationOnceCallback(worker, itemId, callback, handler);
        // Fall back to the stored coordinates if no location arrives within a minute
        handler.postDelayed(new LocationUpdateTask(worker, locationCallback, itemId, coordinates, cityName, countryName, callback), 60000L);
        worker.locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
    }
}
