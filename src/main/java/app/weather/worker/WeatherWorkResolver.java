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
    public final int itemId;

    /** The Coordinates. */
    public final Coordinates coordinates;

    /** The country name. */
    public final String countryName;

    /**
     * Instantiates a new Weather work resolver.
     *
     * @param worker the worker
     * @param cityName the city name
     * @param itemId the item id
     * @param coordinates the coordinates
     * @param countryName the country name
     */
    public WeatherWorkResolver(ClymaWorker worker, String cityName,
                               int itemId, Coordinates coordinates, String countryName) {
        this.worker = worker;
        this.cityName = cityName;
        this.itemId = itemId;
        this.coordinates = coordinates;
        this.countryName = countryName;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
        WorkerAlertCallback callback = new WorkerAlertCallback(worker, cityName, itemId, completer);
        worker.repository.reloadWeather(itemId, coordinates, cityName, countryName, callback);
        return callback;
    }
}
