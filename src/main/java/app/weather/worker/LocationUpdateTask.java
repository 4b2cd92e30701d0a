package app.weather.worker;

import com.google.android.gms.location.LocationCallback;
import com.mirazo.weatheraverager.service.ClymaLocationWorker;

import app.weather.model.Coordinates;
import app.weather.repository.WeatherRepository;

/**
 * The task that stops pending location updates and requests weather data for the stored
 * coordinates.
 */
public final class LocationUpdateTask implements Runnable {

    /** The ClymaLocationWorker instance. */
    public final ClymaLocationWorker worker;

    /** The location callback. */
    public final LocationCallback locationCallback;

    /** The Id of the weather location. */
    public final int alertId;

    /** The Coordinates. */
    public final Coordinates alert;

    /** The City name. */
    public final String cityName;

    /** The location key. */
    public final String key;

    /** The Callback to be executed after completion of work. */
    public final WeatherRepository.WeatherCallback callback;

    /**
     * Instantiates a new Location update task.
     *
     * @param worker the worker
     * @param locationCallback the location callback
     * @param alertId the alert id
     * @param alert the alert
     * @param cityName the city name
     * @param key the key
     * @param callback the callback
     */
    public LocationUpdateTask(ClymaLocationWorker worker, LocationCallback locationCallback, int alertId, Coordinates alert, String cityName, String key, WeatherRepository.WeatherCallback callback) {
        this.worker = worker;
        this.locationCallback = locationCallback;
        this.alertId = alertId;
        this.alert = alert;
        this.cityName = cityName;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void run() {
        worker.locationClient.removeLocationUpdates(locationCallback);
        worker.repository.reloadWeather(alertId, alert, cityName, key, callback);
    }
}
