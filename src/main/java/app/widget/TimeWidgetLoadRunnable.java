/*
 * Loads one weather entry by id from the repository singleton and hands it to a
 * ClymaWidgetTime.LoadCallback on the same thread that runs this runnable.
 */
package app.widget;

import android.content.Context;

import app.weather.model.Weather;
import app.weather.repository.WeatherRepository;

import com.mirazo.weatheraverager.widget.ClymaWidgetTime;

public final class TimeWidgetLoadRunnable implements Runnable {
        public final Context context;
        public final int itemId;
        public final ClymaWidgetTime.LoadCallback callback;
        public TimeWidgetLoadRunnable(Context context, int itemId, ClymaWidgetTime.LoadCallback callback) {
            this.context = context;
            this.itemId = itemId;
            this.callback = callback;
        }
        @Override
        public void run() {
            Context ctx = context;
            int id = itemId;
            ClymaWidgetTime.LoadCallback cb = callback;
            WeatherRepository repository = WeatherRepository.getInstance(ctx, false);
            Weather weatherData = repository.getWeather(id);
            // When no entry exists for the id, onLoaded is never called, so the caller gets no
            // signal of the miss.
            if (weatherData != null) cb.onLoaded(weatherData);
        }
    }
