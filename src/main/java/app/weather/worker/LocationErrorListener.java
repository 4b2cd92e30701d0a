package app.weather.worker;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.mirazo.weatheraverager.service.ClymaLocationWorker;

import app.weather.model.Coordinates;
import app.weather.repository.WeatherRepository;

/**
 * The listener class responsible for handling failures in location settings query.
 */
public final class LocationErrorListener implements OnFailureListener {

    /** The ClymaLocationWorker instance. */
    public final ClymaLocationWorker worker;

    /** The Id of the weather location. */
    public final int itemId;

    /** The Coordinates. */
    public final Coordinates coordinates;

    /** The City name. */
    public final String cityName;

    /** The country name. */
    public final String countryName;

    /** The callback to be triggered upon completion. */
    public final WeatherRepository.WeatherCallback callback;

    /**
     * Instantiates a new Location error listener.
     *
     * @param worker the worker
     * @param itemId the item id
     * @param coordinates the coordinates
     * @param cityName the city name
     * @param countryName the country name
     * @param callback the callback
     */
    public LocationErrorListener(ClymaLocationWorker worker,
                                 int itemId,
                                 Coordinates coordinates,
                                 String cityName,
                                 String countryName,
                                 WeatherRepository.WeatherCallback callback) {
        this.worker = worker;
        this.itemId = itemId;
        this.coordinates = coordinates;
        this.cityName = cityName;
        this.countryName = countryName;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Exception exception) {
        if (exception instanceof ResolvableApiException) {
            worker.repository.reloadWeather(itemId, coordinates, cityName, countryName, callback);
        }
    }
}
