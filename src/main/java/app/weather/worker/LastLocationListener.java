package app.weather.worker;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.LocationRequest;
import com.mirazo.weatheraverager.service.ClymaLocationWorker;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import k.e.b.c.m.l0;

import app.weather.model.Coordinates;
import app.weather.repository.WeatherRepository;

/**
 * The listener class responsible for handling responses obtained from request to get the last
 * known location.
 */
public final class LastLocationListener implements k.e.b.c.m.g_2 {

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
     * Instantiates a new Last location listener.
     *
     * @param worker the worker
     * @param alertId the alert id
     * @param alert the alert
     * @param cityName the city name
     * @param key the key
     * @param callback the callback
     */
    public LastLocationListener(ClymaLocationWorker worker,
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
    public final void a(Object obj) {
        Location location = (Location) obj;
        String message = "clyma.locationworker: startWork: Location is " + location;
        String logMessage = "startWork: Location is " + location;
        if (location == null) {
            // No last known location: check the location settings and request fresh updates
            LocationRequest request = k.e.b.d.a.M();
            ArrayList<LocationRequest> requests = new ArrayList<>();
            requests.add(request);
            Context context = worker.context;
            k.e.b.c.d.l.a.g_2<k.e.b.c.g.h.q_2> locationApi = k.e.b.c.h.c.a;
            // Checks that the device location settings allow this request before asking for
            // updates.
            k.e.b.c.m.k_2<k.e.b.c.h.e> settingsTask = new k.e.b.c.h.h_2(context).d(new k.e.b.c.h.d(requests, false, false, null));
            l0 task = (l0) settingsTask;
            Executor executor = k.e.b.c.m.m_2.a;
            task.f(executor, new LocationErrorListener(worker, alertId, alert, cityName, key, callback));
            task.h(executor, new LocationRequestListener(worker, alertId, callback, alert, cityName, key, request));
        } else {
            worker.retryCount = 0;
            worker.requestWeatherForLocation(location, alertId, callback);
        }
    }
}
