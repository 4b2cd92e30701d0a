/*
 * Runnable that reads every stored weather entry from the repository and writes the size of that
 * list into the application's threadCount field.
 */
package app.main;

import com.mirazo.weatheraverager.ClymaApplication;

import app.weather.repository.WeatherRepository;

/**
 * Stores the number of saved weather entries on the application.
 */
public final class LocationCountUpdater implements Runnable {

    public final ClymaApplication app;

    public final WeatherRepository source;

    /**
     * Each run overwrites threadCount with the current size of the whole list from getAllWeathers,
     * so the count is replaced rather than incremented.
     */
    public LocationCountUpdater(ClymaApplication app, WeatherRepository source) {
        this.app = app;
        this.source = source;
    }

    @Override
    public final void run() {
        // The value is the size of the whole list, so three saved locations give 3 and an empty
        // list gives 0.
        app.threadCount = source.getAllWeathers().size();
    }
}
