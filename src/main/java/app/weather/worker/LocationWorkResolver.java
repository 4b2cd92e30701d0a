package app.weather.worker;

import android.location.Location;
import android.util.Log;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.mirazo.weatheraverager.service.ClymaLocationWorker;

import java.util.concurrent.Executor;

import app.weather.model.Coordinates;

/**
 * The listenable task responsible for requesting location update and weather data retrieval.
 */
public final class LocationWorkResolver implements CallbackToFutureAdapter.Resolver<ListenableWorker.Result> {

    /** The ClymaLocationWorker instance. */
    public final ClymaLocationWorker worker;

    /** The City name. */
    public final String cityName;

    /** The Id of the weather location. */
    public final int itemId;

    /** The Coordinates. */
    public final Coordinates coordinates;

    /** The country name. */
    public final String countryName;

    /**
     * Instantiates a new Location work resolver.
     *
     * @param worker the worker
     * @param cityName the city name
     * @param itemId the item id
     * @param coordinates the coordinates
     * @param countryName the country name
     */
    public LocationWorkResolver(
            ClymaLocationWorker worker, String cityName, int itemId, Coordinates coordinates,
            String countryName
    ) {
        this.worker = worker;
        this.cityName = cityName;
        this.itemId = itemId;
        this.coordinates = coordinates;
        this.countryName = countryName;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
        LocationAlertCallback callback = new LocationAlertCallback(worker, cityName, completer);
        try {
            Task<Location> lastLocationTask = worker.locationClient.getLastLocation();
            LocationFailureLogger failureListener = LocationFailureLogger.INSTANCE;
            Executor executor = TaskExecutors.MAIN_THREAD;
            // A failure falls back to the stored coordinates, as a lost permission does below; a
            // last location, even a null one, goes to the success listener.
            lastLocationTask.addOnFailureListener(executor, failureListener);
            lastLocationTask.addOnFailureListener(executor, e -> worker.repository.reloadWeather(itemId, coordinates, cityName, countryName, callback));
            lastLocationTask.addOnSuccessListener(executor, new LastLocationListener(worker, itemId, coordinates, cityName, countryName, callback));
        } catch (SecurityException e) {
            Log.e("clyma.locationworker", "startWork: " + e);
            // Without location permission fall back to the stored coordinates
            worker.repository.reloadWeather(itemId, coordinates, cityName, countryName, callback);
        }
        return callback;
    }
}
