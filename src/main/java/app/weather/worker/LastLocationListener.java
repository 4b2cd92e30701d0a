package app.weather.worker;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.mirazo.weatheraverager.service.ClymaLocationWorker;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import app.weather.model.Coordinates;
import app.weather.repository.WeatherRepository;

/**
 * The listener class responsible for handling responses obtained from request to get the last
 * known location.
 */
public final class LastLocationListener implements OnSuccessListener {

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
    public final void onSuccess(Object obj) {
        Location location = (Location) obj;
        String message = "clyma.locationworker: startWork: Location is " + location;
        String logMessage = "startWork: Location is " + location;
        if (location == null) {
            // No last known location: check the location settings and request fresh updates
            LocationRequest request = com.mirazo.weatheraverager.utils.AppUtils.singleFixRequest();
            ArrayList<LocationRequest> requests = new ArrayList<>();
            requests.add(request);
            Context context = worker.context;
            // Checks that the device location settings allow this request before asking for
            // updates.
            Task<LocationSettingsResponse> settingsTask = LocationServices.getSettingsClient(context).checkLocationSettings(new LocationSettingsRequest.Builder().addLocationRequest(request).build());
            Task<LocationSettingsResponse> task = settingsTask;
            Executor executor = TaskExecutors.MAIN_THREAD;
            task.addOnFailureListener(executor, new LocationErrorListener(worker, alertId, alert, cityName, key, callback));
            task.addOnSuccessListener(executor, new LocationRequestListener(worker, alertId, callback, alert, cityName, key, request));
        } else {
            worker.retryCount = 0;
            worker.requestWeatherForLocation(location, alertId, callback);
        }
    }
}
