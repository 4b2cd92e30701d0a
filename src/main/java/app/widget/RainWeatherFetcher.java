package app.widget;

import android.content.Context;

import app.weather.model.Weather;
import app.weather.repository.WeatherRepository;
import com.mirazo.weatheraverager.widget.ClymaWidgetRain;

/** Loads the entry for a rain widget and passes it to the callback if found. */
public final class RainWeatherFetcher implements Runnable {

    public final Context context;
    public final int     appWidgetId;
    public final ClymaWidgetRain.ItemCallback callback;

    public RainWeatherFetcher(Context context, int appWidgetId, ClymaWidgetRain.ItemCallback callback) {
        this.context = context;
        this.appWidgetId = appWidgetId;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean loading = ClymaWidgetRain.loading;
        Weather result = WeatherRepository
                .getInstance(context, false).getWeather(appWidgetId);
        // When no entry is stored for this widget id, the callback is never called and the widget
        // keeps its current state.
        if (result != null) {
            ClymaWidgetRain.ItemCallback cb = callback;
            cb.onItemLoaded(result);
        }
    }
}
