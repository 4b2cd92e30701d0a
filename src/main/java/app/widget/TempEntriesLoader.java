/*
 * Background step for the temperature widget configuration. run reads every saved weather entry
 * from the repository, then posts a TempListPopulator to the activity's UI thread, which fills the
 * list there.
 */
package app.widget;

import com.mirazo.weatheraverager.widget.ClymaWidgetTempConfigureActivity;
import app.weather.model.Weather;
import app.weather.repository.WeatherRepository;

import java.util.List;

/** Loads the saved entries and fills the temperature widget configuration list. */
public final class TempEntriesLoader implements Runnable {

    public final ClymaWidgetTempConfigureActivity activity;
    public final WeatherRepository          repository;

    public TempEntriesLoader(
            ClymaWidgetTempConfigureActivity activity,
            WeatherRepository repository) {
        this.activity = activity;
        this.repository = repository;
    }

    @Override
    public void run() {
        // The repository read runs on whatever thread runs this task; only the view work is moved
        // to the UI thread.
        List<Weather> entries = repository.getAllWeathers();
        activity.runOnUiThread(new TempListPopulator(activity, entries));
    }
}
