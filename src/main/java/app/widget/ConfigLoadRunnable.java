/*
 * Background step of the configure screen: reads every stored weather entry from the repository
 * and posts the list to the UI thread, where ConfigListPopulateRunnable builds the list view.
 */
package app.widget;

import app.weather.model.Weather;
import app.weather.repository.WeatherRepository;

import com.mirazo.weatheraverager.widget.ClymaWidgetConfigureActivity;

import java.util.List;

public final class ConfigLoadRunnable implements Runnable {
        public final ClymaWidgetConfigureActivity activity;
        public final WeatherRepository repository;
        public ConfigLoadRunnable(ClymaWidgetConfigureActivity activity, WeatherRepository repository) {
            this.activity = activity;
            this.repository = repository;
        }
        @Override
        public void run() {
            ClymaWidgetConfigureActivity act = activity;
            WeatherRepository repo = repository;
            // This read runs on whatever thread executes the runnable; only the view work is moved
            // to the UI thread.
            List<Weather> items = repo.getAllWeathers();
            act.runOnUiThread(new ConfigListPopulateRunnable(act, items));
        }
    }
