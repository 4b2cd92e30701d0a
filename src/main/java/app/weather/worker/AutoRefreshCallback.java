package app.weather.worker;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.mirazo.weatheraverager.service.ClymaAutoRefreshWorker;
import com.mirazo.weatheraverager.utils.AppUtils;

import app.weather.model.Weather;
import app.weather.repository.WeatherRepository;

/**
 * The Auto refresh callback.
 */
public class AutoRefreshCallback implements WeatherRepository.WeatherCallback {

    /** The Auto refresh Task completer. */
    public final CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer;

    /** The Auto refresh Worker instance. */
    public final ClymaAutoRefreshWorker worker;

    /** The Refreshed weathers count. */
    public int refreshedCount;

    /**
     * Instantiates a new Auto refresh callback.
     *
     * @param worker the worker
     * @param completer the completer
     */
    public AutoRefreshCallback(ClymaAutoRefreshWorker worker, CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
        this.worker = worker;
        this.completer = completer;
        this.refreshedCount = 0;
    }

    @Override
    public void onSuccess(Weather weather) {
        AppUtils.showAlertNotification(worker.context, weather);
        refreshedCount += 1;
        if (refreshedCount >= worker.totalCount) {
            completer.set(ListenableWorker.Result.success());
        }
    }

    @Override
    public void onFailure() {
        completer.set(ListenableWorker.Result.retry());
    }
}
