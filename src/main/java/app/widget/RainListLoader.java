/*
 * Loads all saved weathers from the repository on whichever thread runs it, then posts a
 * RainListPopulator with that list to the activity's UI thread.
 */
package app.widget;

import com.mirazo.weatheraverager.widget.ClymaWidgetRainConfigureActivity;
import app.weather.model.Weather;
import app.weather.repository.WeatherRepository;

import java.util.List;

public final class RainListLoader implements Runnable {
    public final ClymaWidgetRainConfigureActivity activity;
    public final WeatherRepository repository;

    public RainListLoader(ClymaWidgetRainConfigureActivity activity, WeatherRepository repository) {
        this.activity = activity;
        this.repository = repository;
    }

    @Override
    public final void run() {
        List<Weather> list = repository.getAllWeathers();
        // runOnUiThread runs the populator at once if already on the UI thread, and otherwise
        // queues it.
        activity.runOnUiThread(new RainListPopulator(activity, list));
    }
}
