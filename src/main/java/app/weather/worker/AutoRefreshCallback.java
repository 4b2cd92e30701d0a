package app.weather.worker;

import android.content.Context;

import androidx.work.ListenableWorker;

import com.mirazo.weatheraverager.service.ClymaAutoRefreshWorker;

import app.weather.model.Weather;
import app.weather.repository.WeatherRepository;

/**
 * The Auto refresh callback.
 */
public class AutoRefreshCallback implements WeatherRepository.WeatherCallback {

    /** The Auto refresh Task completer. */
    public final h.g.a.b completer;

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
    public AutoRefreshCallback(ClymaAutoRefreshWorker worker, h.g.a.b completer) {
        this.worker = worker;
        this.completer = completer;
        this.refreshedCount = 0;
    }

    @Override
    public void onSuccess(Weather weather) {
        k.e.b.d.a.C1(worker.context, weather);
        refreshedCount += 1;
        if (refreshedCount >= worker.totalCount) {
            completer.a(new ListenableWorker.a.c());
        }
    }

    @Override
    public void onFailure() {
        Context context = worker.context;
        completer.a(new ListenableWorker.a.b());
    }
}
