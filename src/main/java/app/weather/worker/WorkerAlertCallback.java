package app.weather.worker;

import android.content.Context;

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
    public final int alertId;

    /** The Weather task completer. */
    public final h.g.a.b completer;

    /**
     * Instantiates a new Worker alert callback.
     *
     * @param worker the worker
     * @param cityName the city name
     * @param alertId the alert id
     * @param completer the completer
     */
    public WorkerAlertCallback(ClymaWorker worker, String cityName, int alertId, h.g.a.b completer) {
        this.worker = worker;
        this.cityName = cityName;
        this.alertId = alertId;
        this.completer = completer;
    }

    @Override
    public void onSuccess(Weather weather) {
        Context context = worker.context;
        completer.a(new ListenableWorker.a.c());
    }

    @Override
    public void onFailure() {
        Context context = worker.context;
        completer.a(new ListenableWorker.a.a_2());
    }
}
