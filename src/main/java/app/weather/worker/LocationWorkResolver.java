package app.weather.worker;

import android.location.Location;
import android.util.Log;

import com.mirazo.weatheraverager.service.ClymaLocationWorker;

import java.util.concurrent.Executor;

import k.e.b.c.m.l0;

import app.weather.model.Coordinates;

/**
 * The listenable task responsible for requesting location update and weather data retrieval.
 */
public final class LocationWorkResolver implements h.g.a.d {

    /** The ClymaLocationWorker instance. */
    public final ClymaLocationWorker worker;

    /** The City name. */
    public final String cityName;

    /** The Id of the weather location. */
    public final int alertId;

    /** The Coordinates. */
    public final Coordinates alert;

    /** The location key. */
    public final String key;

    /**
     * Instantiates a new Location work resolver.
     *
     * @param worker the worker
     * @param cityName the city name
     * @param alertId the alert id
     * @param alert the alert
     * @param key the key
     */
    public LocationWorkResolver(
            ClymaLocationWorker worker, String cityName, int alertId, Coordinates alert,
            String key
    ) {
        this.worker = worker;
        this.cityName = cityName;
        this.alertId = alertId;
        this.alert = alert;
        this.key = key;
    }

    @Override
    public final Object a(h.g.a.b completer) {
        LocationAlertCallback callback = new LocationAlertCallback(worker, cityName, completer);
        try {
            k.e.b.c.m.k_2<Location> lastLocationTask = worker.locationClient.d();
            LocationFailureLogger failureListener = LocationFailureLogger.INSTANCE;
            l0 task = (l0) lastLocationTask;
            Executor executor = k.e.b.c.m.m_2.a;
            // Failures are only logged; a last location, even a null one, goes to the success
            // listener.
            task.f(executor, failureListener);
            task.h(executor, new LastLocationListener(worker, alertId, alert, cityName, key, callback));
        } catch (SecurityException e) {
            String message = "clyma.locationworkerPermission lost\n" + e;
            Log.e("clyma.locationworker", "startWork: " + e);
            // Without location permission fall back to the stored coordinates
            worker.repository.refreshWeather(alertId, alert, cityName, key, callback);
        }
        return callback;
    }
}
