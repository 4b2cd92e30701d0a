/*
 * Reads the stored weather for one item from the WeatherRepository and hands it to the given
 * callback. When the repository returns null for the id, the callback is not called, so the widget
 * keeps its current views.
 */
package app.widget;

import android.content.Context;

import com.mirazo.weatheraverager.widget.ClymaWidget;

import app.weather.model.Weather;
import app.weather.repository.WeatherRepository;

public final class WidgetResultCallbackRunnable implements Runnable {
    public final Context context;
    public final int itemId;
    public final ClymaWidget.WeatherCallback callback;

    @Override
    public final void run() {
        int itemId = this.itemId;
        ClymaWidget.WeatherCallback weatherCallback = this.callback;
        Weather weather = WeatherRepository.getInstance(context, false).getWeather(itemId);
        if (weather != null) {
            weatherCallback.onWeatherLoaded(weather);
        }
    }

    public WidgetResultCallbackRunnable(Context context, int itemId, ClymaWidget.WeatherCallback callback) {
        this.context = context;
        this.itemId = itemId;
        this.callback = callback;
    }
}
