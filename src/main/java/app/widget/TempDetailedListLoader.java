/*
 * First half of a two-step load. Run on a worker, it reads every stored weather and then posts a
 * TempDetailedListPopulator carrying that list to the activity's UI thread. The list is fetched
 * once here and handed over, so the UI step does no repository access.
 */
package app.widget;

import com.mirazo.weatheraverager.widget.ClymaWidgetTempDetailedConfigureActivity;

import app.weather.repository.WeatherRepository;

/**
 * Reads all stored weathers in the background and shows them on the UI thread.
 */
public final class TempDetailedListLoader implements Runnable {
    public final ClymaWidgetTempDetailedConfigureActivity activity;
    public final WeatherRepository repository;

    @Override
    public final void run() {
        // The repository is read on the calling thread, and only the list update is posted to the
        // UI thread.
        this.activity.runOnUiThread(new TempDetailedListPopulator(activity, this.repository.getAllWeathers()));
    }

    public TempDetailedListLoader(ClymaWidgetTempDetailedConfigureActivity activity, WeatherRepository repository) {
        this.activity = activity;
        this.repository = repository;
    }
}
