/*
 * Receives loaded weather and redraws the single detailed temperature widget whose id was given at
 * construction, using the static updateWidget and a freshly fetched AppWidgetManager.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.mirazo.weatheraverager.widget.ClymaWidgetTempDetailed;
import app.weather.model.Weather;

/**
 * Refreshes one detailed temperature widget once its weather is loaded.
 */
public final class TempDetailedRefreshIfIdCallback implements ClymaWidgetTempDetailed.WeatherCallback {
    public final int widgetId;
    public final Context context;

    public TempDetailedRefreshIfIdCallback(int widgetId, Context context) {
        this.widgetId = widgetId;
        this.context = context;
    }

    @Override
    public final void onWeatherLoaded(Weather weather) {
        // Zero means no widget id was set, so no update is attempted.
        if (widgetId != 0) {
            // Any non-zero id is passed through unchanged, so a callback built with 12 redraws
            // widget 12 each time weather arrives.
            ClymaWidgetTempDetailed.updateWidget(context, AppWidgetManager.getInstance(context), widgetId, weather);
        }
    }
}
