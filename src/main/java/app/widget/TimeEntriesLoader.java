/*
 * Background step for the time widget configuration. run reads every saved weather entry from the
 * repository and posts a TimeListPopulator to the activity's UI thread, so the list is filled
 * there.
 */
package app.widget;

import com.mirazo.weatheraverager.widget.ClymaWidgetTimeConfigureActivity;
import app.weather.model.Weather;
import app.weather.repository.WeatherRepository;

import java.util.List;

/** Mirrors TempEntriesLoader but for the Time widget config activity. */
public final class TimeEntriesLoader implements Runnable {

    public final WeatherRepository               repository;
    public final ClymaWidgetTimeConfigureActivity activity;

    public TimeEntriesLoader(ClymaWidgetTimeConfigureActivity activity,
                             WeatherRepository repository) {
        this.activity   = activity;
        this.repository = repository;
    }

    @Override
    public void run() {
        // Only this read runs on the calling thread. The list and adapter are touched later,
        // inside the posted runnable.
        List<Weather> entries = repository.getAllWeathers();
        activity.runOnUiThread(new TimeListPopulator(activity, entries));
    }
}
