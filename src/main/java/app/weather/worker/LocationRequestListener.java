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
    public final int alertId;

    /** The callback to be triggered upon completion. */
    public final WeatherRepository.WeatherCallback callback;

    /** The Coordinates. */
    public final Coordinates alert;

    /** The City name. */
    public final String cityName;

    /** The location key. */
    public final String key;

    /** The LocationRequest instance. */
    public final LocationRequest locationRequest;

    /**
     * Instantiates a new Location request listener.
     *
     * @param worker the worker
     * @param alertId the alert id
     * @param callback the callback
     * @param alert the alert
     * @param cityName the city name
     * @param key the key
     * @param locationRequest the location request
     */
    public LocationRequestListener(ClymaLocationWorker worker,
                                   int alertId,
                                   WeatherRepository.WeatherCallback callback,
                                   Coordinates alert,
                                   String cityName,
                                   String key, LocationRequest locationRequest) {
        this.worker = worker;
        this.alertId = alertId;
        this.callback = callback;
        this.alert = alert;
        this.cityName = cityName;
        this.key = key;
        this.locationRequest = locationRequest;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The handler is shared with the location callback so it can cancel the timeout once a
        // location arrives.
        Handler handler = new Handler();
        LocationOnceCallback locationCallback = new LocationOnceCallback(worker, alertId, callback, handler);
        // Fall back to the stored coordinates if no location arrives within a minute
        handler.postDelayed(new LocationUpdateTask(worker, locationCallback, alertId, alert, cityName, key, callback), 60000L);
        worker.locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
    }
}
