package app.widget;

import com.mirazo.weatheraverager.widget.ClymaWidgetTempDetailedConfigureActivity;

import app.weather.repository.WeatherRepository;

/**
 * Reads all stored weathers in the background and shows them on the UI thread.
 */
public final class LoadForecastRunnable implements Runnable {
    public final ClymaWidgetTempDetailedConfigureActivity activity;
    public final WeatherRepository repository;

    @Override
    public final void run() {
        ClymaWidgetTempDetailedConfigureActivity clymaWidgetTempDetailedConfigureActivity = this.activity;
        // The repository is read on the calling thread, and only the list update is posted to the
        // UI thread.
        this.activity.runOnUiThread(new ShowForecastListRunnable(clymaWidgetTempDetailedConfigureActivity, this.repository.getAllWeathers()));
    }

    public LoadForecastRunnable(ClymaWidgetTempDetailedConfigureActivity activity, WeatherRepository repository) {
        this.activity = activity;
        this.repository = repository;
    }
}
