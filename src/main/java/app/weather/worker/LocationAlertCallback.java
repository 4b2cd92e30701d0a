package app.weather.worker;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.mirazo.weatheraverager.service.ClymaLocationWorker;
import com.mirazo.weatheraverager.utils.AppUtils;

import app.weather.model.Weather;
import app.weather.repository.WeatherRepository;

/**
 * The Location alert callback.
 */
public class LocationAlertCallback implements WeatherRepository.WeatherCallback {

    /** The City name. */
    public final String cityName;

    /** The Location alert task completer. */
    public final CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer;

    /** The ClymaLocationWorker instance. */
    public final ClymaLocationWorker worker;

    /**
     * Instantiates a new Location alert callback.
     *
     * @param worker the worker
     * @param cityName the city name
     * @param completer the completer
     */
    public LocationAlertCallback(ClymaLocationWorker worker, String cityName, CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
        this.worker = worker;
        this.cityName = cityName;
        this.completer = completer;
    }

    @Override
    public void onSuccess(Weather weather) {
        AppUtils.showAlertNotification(worker.context, weather);
        completer.set(ListenableWorker.Result.success());
    }

    @Override
    public void onFailure() {
        completer.set(ListenableWorker.Result.failure());
    }
}
