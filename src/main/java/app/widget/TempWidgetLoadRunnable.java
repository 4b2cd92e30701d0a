/*
 * Loads one weather entry by id from the repository singleton and hands it to a
 * ClymaWidgetTemp.ItemCallback on the same thread that runs this runnable.
 */
package app.widget;

import android.content.Context;

import app.weather.model.Weather;
import app.weather.repository.WeatherRepository;

import com.mirazo.weatheraverager.widget.ClymaWidgetTemp;

public final class TempWidgetLoadRunnable implements Runnable {
        public final Context context;
        public final int itemId;
        public final ClymaWidgetTemp.ItemCallback callback;
        public TempWidgetLoadRunnable(Context context, int itemId, ClymaWidgetTemp.ItemCallback callback) {
            this.context = context;
            this.itemId = itemId;
            this.callback = callback;
        }
        @Override
        public void run() {
            Context ctx = context;
            int id = itemId;
            ClymaWidgetTemp.ItemCallback cb = callback;
            WeatherRepository repository = WeatherRepository.getInstance(ctx, false);
            Weather weatherData = repository.getWeather(id);
            // When no entry exists for the id, the callback is never invoked, so the caller gets
            // no signal of the miss.
            if (weatherData != null) cb.onItemLoaded(weatherData);
        }
    }
