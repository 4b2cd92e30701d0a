/*
 * Configures the app process: on start it gets the weather repository and runs a location-count
 * update on the IO executor. It also gives WorkManager a fixed thread pool sized from the
 * processor count.
 */
package com.mirazo.weatheraverager;

import android.app.Application;

import app.main.LocationCountUpdater;
import app.weather.repository.WeatherRepository;
import app.support.AppExecutors;

import androidx.work.Configuration;

import java.util.concurrent.Executors;

public class ClymaApplication extends Application implements Configuration.Provider {

    /**
     * -1 means unset; any other value is used only when it is at least the computed thread count.
     */
    public int threadCount = -1;

    @Override
    public Configuration getWorkManagerConfiguration() {

        Configuration.Builder builder = new Configuration.Builder();

        int minThreads = 2;
        int maxThreads = 4;

        int processors = Runtime.getRuntime().availableProcessors();

        // One thread fewer than the processors, kept between minThreads and maxThreads
        int desiredThreads = Math.max(minThreads, Math.min((processors - 1), maxThreads));

        // With 8 processors desiredThreads is min(7,4)=4, so threadCount 6 gives a 6-thread pool,
        // while 3 or -1 gives 4.
        if(threadCount != -1 && threadCount >= desiredThreads) {
            builder.setExecutor(Executors.newFixedThreadPool(threadCount));
        } else {
            builder.setExecutor(Executors.newFixedThreadPool(desiredThreads));
        }

        return builder.build();
    }

    @Override
    public void onCreate() {
        WeatherRepository dataRepository = WeatherRepository.getInstance(getApplicationContext(),false);
        AppExecutors.getInstance().ioExecutor.execute(new LocationCountUpdater(this, dataRepository));

        super.onCreate();
    }
}
