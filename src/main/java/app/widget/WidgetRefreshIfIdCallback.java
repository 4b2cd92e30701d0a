/*
 * A weather callback for the standard widget: it holds a widget id and a context and, once weather
 * arrives, redraws that widget through ClymaWidget.updateWidget.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.mirazo.weatheraverager.widget.ClymaWidget;

import app.weather.model.Weather;

/**
 * Updates the standard widget after weather loads.
 */
public final class WidgetRefreshIfIdCallback implements ClymaWidget.WeatherCallback {
    public final int appWidgetId;
    public final Context context;

    @Override
    public final void onWeatherLoaded(Weather weather) {
        // An id of 0 is treated as "no widget" and is skipped.
        if (this.appWidgetId != 0) {
            int appWidgetId = this.appWidgetId;
            // Looks up the AppWidgetManager on each call.
            ClymaWidget.updateWidget(context, AppWidgetManager.getInstance(context), appWidgetId, weather);
        }
    }

    /**
     * An id of 0 is accepted here; onWeatherLoaded then draws nothing.
     */
    public WidgetRefreshIfIdCallback(int appWidgetId, Context context) {
        this.appWidgetId = appWidgetId;
        this.context = context;
    }
}
