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
    public final int alertId;

    /** The Coordinates. */
    public final Coordinates alert;

    /** The City name. */
    public final String cityName;

    /** The location key. */
    public final String key;

    /** The callback to be triggered upon completion. */
    public final WeatherRepository.WeatherCallback callback;

    /**
     * Instantiates a new Location error listener.
     *
     * @param worker the worker
     * @param alertId the alert id
     * @param alert the alert
     * @param cityName the city name
     * @param key the key
     * @param callback the callback
     */
    public LocationErrorListener(ClymaLocationWorker worker,
                                 int alertId,
                                 Coordinates alert,
                                 String cityName,
                                 String key,
                                 WeatherRepository.WeatherCallback callback) {
        this.worker = worker;
        this.alertId = alertId;
        this.alert = alert;
        this.cityName = cityName;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Exception exception) {
        if (exception instanceof ResolvableApiException) {
            worker.repository.reloadWeather(alertId, alert, cityName, key, callback);
        }
    }
}
