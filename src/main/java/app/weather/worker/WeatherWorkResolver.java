package app.weather.worker;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.mirazo.weatheraverager.service.ClymaWorker;

import app.weather.model.Coordinates;

/**
 * The listenable task responsible for requesting weather update data retrieval.
 */
public final class WeatherWorkResolver implements CallbackToFutureAdapter.Resolver<ListenableWorker.Result> {

    /** The ClymaWorker instance. */
    public final ClymaWorker worker;

    /** The City name. */
    public final String cityName;

    /** The Id of the weather location. */
    public final int alertId;

    /** The Coordinates. */
    public final Coordinates alert;

    /** The location key. */
    public final String key;

    /**
     * Instantiates a new Weather work resolver.
     *
     * @param worker the worker
     * @param cityName the city name
     * @param alertId the alert id
     * @param alert the alert
     * @param key the key
     */
    public WeatherWorkResolver(ClymaWorker worker, String cityName,
                               int alertId, Coordinates alert, String key) {
        this.worker = worker;
        this.cityName = cityName;
        this.alertId = alertId;
        this.alert = alert;
        this.key = key;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
        WorkerAlertCallback callback = new WorkerAlertCallback(worker, cityName, alertId, completer);
        worker.repository.reloadWeather(alertId, alert, cityName, key, callback);
        return callback;
    }
}
