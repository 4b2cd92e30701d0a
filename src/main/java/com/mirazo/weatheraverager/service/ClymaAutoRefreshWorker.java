package com.mirazo.weatheraverager.service;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.weather.repository.WeatherRepository;
import app.weather.worker.AutoRefreshResolver;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * A worker that refreshes the weather of the location given in its input data.
 */
public class ClymaAutoRefreshWorker extends ListenableWorker {

    public int refreshedLocationId;

    // How many locations this run refreshes; the callback completes the work once all answered.
    public int totalCount;

    public Context context;

    public WeatherRepository repository;

    public ClymaAutoRefreshWorker(Context context, WorkerParameters workerParams) {

        super(context, workerParams);

        this.context = context;
        // The application context is passed so the repository does not hold on to a worker-scoped
        // context.
        this.repository = WeatherRepository.getInstance(context.getApplicationContext(), false);
    }

    @Override
    public ListenableFuture<Result> startWork() {

        // -1 is passed through unchanged when the input data carries no location id.
        int locationId = getInputData().getInt("locationId", -1);
        // The future completes only when the resolver calls back, so the worker stays running for
        // the whole asynchronous refresh.
        return CallbackToFutureAdapter.getFuture(new AutoRefreshResolver(this, locationId));
    }
}
