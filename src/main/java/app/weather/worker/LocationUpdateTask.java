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
    public final int itemId;

    /** The Coordinates. */
    public final Coordinates coordinates;

    /** The City name. */
    public final String cityName;

    /** The country name. */
    public final String countryName;

    /** The Callback to be executed after completion of work. */
    public final WeatherRepository.WeatherCallback callback;

    /**
     * Instantiates a new Location update task.
     *
     * @param worker the worker
     * @param locationCallback the location callback
     * @param itemId the item id
     * @param coordinates the coordinates
     * @param cityName the city name
     * @param countryName the country name
     * @param callback the callback
     */
    public LocationUpdateTask(ClymaLocationWorker worker, LocationCallback locationCallback, int itemId, Coordinates coordinates, String cityName, String countryName, WeatherRepository.WeatherCallback callback) {
        this.worker = worker;
        this.locationCallback = locationCallback;
        this.itemId = itemId;
        this.coordinates = coordinates;
        this.cityName = cityName;
        this.countryName = countryName;
        this.callback = callback;
    }

    @Override
    public final void run() {
        worker.locationClient.removeLocationUpdates(locationCallback);
        worker.repository.reloadWeather(itemId, coordinates, cityName, countryName, callback);
    }
}
