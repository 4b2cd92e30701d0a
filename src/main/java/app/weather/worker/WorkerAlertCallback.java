package app.weather.worker;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.mirazo.weatheraverager.service.ClymaWorker;

import app.weather.model.Weather;
import app.weather.repository.WeatherRepository;

/**
 * The Worker alert callback.
 */
public class WorkerAlertCallback implements WeatherRepository.WeatherCallback {

    /** The Worker instance. */
    public final ClymaWorker worker;

    /** The City name. */
    public final String cityName;

    /** The Id of the weather location. */
    public final int itemId;

    /** The Weather task completer. */
    public final CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer;

    /**
     * Instantiates a new Worker alert callback.
     *
     * @param worker the worker
     * @param cityName the city name
     * @param itemId the item id
     * @param completer the completer
     */
    public WorkerAlertCallback(ClymaWorker worker, String cityName, int itemId, CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
        this.worker = worker;
        this.cityName = cityName;
        this.itemId = itemId;
        this.completer = completer;
    }

    @Override
    public void onSuccess(Weather weather) {
        completer.set(ListenableWorker.Result.success());
    }

    @Override
    public void onFailure() {
        completer.set(ListenableWorker.Result.failure());
    }
}
