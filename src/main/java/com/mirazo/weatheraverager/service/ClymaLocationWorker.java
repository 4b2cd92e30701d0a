/*
 * Runs as a WorkManager job that refreshes weather for a place named in its input data. startWork
 * reads the place id, coordinates, city and country and passes them, with this worker, to a
 * LocationWorkResolver whose callback completes the returned future. requestWeatherForLocation
 * turns a found Location into Coordinates and runs a GeocodeTask on the worker executor, passing
 * the weather callback through for the result.
 */
package com.mirazo.weatheraverager.service;

import android.content.Context;
import android.location.Location;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.weather.model.Coordinates;
import app.weather.repository.WeatherRepository;
import app.support.AppExecutors;
import app.weather.worker.GeocodeTask;
import app.weather.worker.LocationWorkResolver;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.common.util.concurrent.ListenableFuture;
import com.mirazo.weatheraverager.utils.AppUtils;

/**
 * A worker for getting the current location.
 */
public class ClymaLocationWorker extends ListenableWorker {

    /**
     * Public, so objects handed this worker, such as the resolver, can reach the client,
     * repository and context.
     */
    public FusedLocationProviderClient locationClient;
    public WeatherRepository repository;
    public Context context;
    public int retryCount;

    public ClymaLocationWorker(Context context, WorkerParameters workerParams) {

        super(context, workerParams);

        this.context = context;
        this.repository = WeatherRepository.getInstance(context.getApplicationContext(), false);
        this.locationClient = new FusedLocationProviderClient(context);
    }

    @Override
    public ListenableFuture<Result> startWork() {

        // Is -1 when the input has no itemId.
        int refreshedLocationId = getInputData().getInt("itemId", -1);
        Coordinates coordinates = AppUtils.stringToCoordinates(getInputData().getString("coordinates"));
        String cityName = getInputData().getString("city");
        String countryName = getInputData().getString("country");

        LocationWorkResolver resolver = new LocationWorkResolver(this, cityName, refreshedLocationId, coordinates, countryName);
        return CallbackToFutureAdapter.getFuture(resolver);
    }

    public final void requestWeatherForLocation(
            final Location location, final int locationId,
            final WeatherRepository.WeatherCallback weatherCallback) {

        // Coordinates holds strings, so the doubles are written with String.valueOf; for example,
        // 48.8566 becomes "48.8566".
        final Coordinates coordinates = new Coordinates(
                String.valueOf(location.getLatitude()),
                String.valueOf(location.getLongitude())
        );

        // Geocoding runs on the worker executor rather than the calling thread, and
        // weatherCallback is forwarded unchanged.
        AppExecutors.getInstance().workerExecutor.execute(
                new GeocodeTask(this, location, coordinates, locationId, weatherCallback));
    }
}
