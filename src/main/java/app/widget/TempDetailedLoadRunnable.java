/*
 * Loads one widget item's weather from the repository by item id and passes it to the callback on
 * the same thread that runs this task.
 */
package app.widget;

import android.content.Context;

import com.mirazo.weatheraverager.widget.ClymaWidgetTempDetailed;
import app.weather.model.Weather;
import app.weather.repository.WeatherRepository;

/**
 * Loads the stored weather for one widget and hands it to the callback; nothing is delivered when
 * the repository returns null.
 */
public final class TempDetailedLoadRunnable implements Runnable {
    public final Context context;
    public final int itemId;
    public final ClymaWidgetTempDetailed.WeatherCallback callback;

    public TempDetailedLoadRunnable(Context context, int itemId, ClymaWidgetTempDetailed.WeatherCallback callback) {
        this.context = context;
        this.itemId = itemId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Repository access is blocking, so this runnable is meant for a background thread.
        Weather weather = WeatherRepository.getInstance(context, false).getWeather(itemId);
        // A missing item means the callback is never called, so the caller gets no signal that the
        // load found nothing.
        if (weather != null) {
            callback.onWeatherLoaded(weather);
        }
    }
}
