package app.widget;

import android.content.Context;

import app.weather.model.Weather;
import app.weather.repository.WeatherRepository;
import com.mirazo.weatheraverager.widget.ClymaWidgetRain;

/** Loads the entry for a rain widget and passes it to the callback if found. */
public final class RainWeatherFetcher implements Runnable {

    public final Context context;
    public final int     itemId;
    public final ClymaWidgetRain.ItemCallback callback;

    public RainWeatherFetcher(Context context, int itemId, ClymaWidgetRain.ItemCallback callback) {
        this.context = context;
        this.itemId = itemId;
        this.callback = callback;
    }

    @Override
    public void run() {
        Weather result = WeatherRepository
                .getInstance(context, false).getWeather(itemId);
        // When no entry is stored for this item id, the callback is never called and the widget
        // keeps its current state.
        if (result != null) {
            ClymaWidgetRain.ItemCallback cb = callback;
            cb.onItemLoaded(result);
        }
    }
}
