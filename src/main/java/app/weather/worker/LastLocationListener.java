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
import com.mirazo.weatheraverager.utils.AppUtils;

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
    public final int itemId;

    /** The Coordinates. */
    public final Coordinates coordinates;

    /** The City name. */
    public final String cityName;

    /** The country name. */
    public final String countryName;

    /** The callback to be triggered upon completion. */
    public final WeatherRepository.WeatherCallback callback;

    /**
     * Instantiates a new Last location listener.
     *
     * @param worker the worker
     * @param itemId the item id
     * @param coordinates the coordinates
     * @param cityName the city name
     * @param countryName the country name
     * @param callback the callback
     */
    public LastLocationListener(ClymaLocationWorker worker,
                                int itemId,
                                Coordinates coordinates,
                                String cityName,
                                String countryName,
                                WeatherRepository.WeatherCallback callback) {
        this.worker = worker;
        this.itemId = itemId;
        this.coordinates = coordinates;
        this.cityName = cityName;
        this.countryName = countryName;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        Location location = (Location) result;
        if (location == null) {
            // No last known location: check the location settings and request fresh updates
            LocationRequest request = AppUtils.singleFixRequest();
            ArrayList<LocationRequest> requests = new ArrayList<>();
            requests.add(request);
            Context context = worker.context;
            // Checks that the device location settings allow this request before asking for
            // updates.
            Task<LocationSettingsResponse> settingsTask = LocationServices.getSettingsClient(context).checkLocationSettings(new LocationSettingsRequest.Builder().addLocationRequest(request).build());
            Executor executor = TaskExecutors.MAIN_THREAD;
            settingsTask.addOnFailureListener(executor, new LocationErrorListener(worker, itemId, coordinates, cityName, countryName, callback));
            settingsTask.addOnSuccessListener(executor, new LocationRequestListener(worker, itemId, callback, coordinates, cityName, countryName, request));
        } else {
            worker.retryCount = 0;
            worker.requestWeatherForLocation(location, itemId, callback);
        }
    }
}
