/*
 * Runs as a WorkManager job that fetches weather for a place from its input data. startWork reads
 * the place id, coordinates, city and country and passes them, with this worker, to a
 * WeatherWorkResolver whose callback completes the future WorkManager waits on. The repository is
 * fetched with the application context.
 */
package com.mirazo.weatheraverager.service;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.weather.model.Coordinates;
import app.weather.repository.WeatherRepository;
import app.weather.worker.WeatherWorkResolver;

import com.google.common.util.concurrent.ListenableFuture;
import com.mirazo.weatheraverager.utils.AppUtils;

/**
 * A worker for getting location & weather.
 */
public class ClymaWorker extends ListenableWorker {

    public Context context;

    public WeatherRepository repository;

    public ClymaWorker(Context context, WorkerParameters workerParams) {

        super(context, workerParams);

        this.context = context;
        this.repository = WeatherRepository.getInstance(context.getApplicationContext(), false);
    }

    @Override
    public ListenableFuture<Result> startWork() {

        // Is -1 when itemId is absent. Coordinates arrive as a single string that
        // AppUtils.stringToCoordinates parses.
        int itemId = getInputData().getInt("itemId", -1);
        Coordinates coordinates = AppUtils.stringToCoordinates(getInputData().getString("coordinates"));
        String cityName = getInputData().getString("city");
        String countryName = getInputData().getString("country");

        WeatherWorkResolver resolver = new WeatherWorkResolver(this, cityName, itemId, coordinates, countryName);
        return CallbackToFutureAdapter.getFuture(resolver);
    }
}
