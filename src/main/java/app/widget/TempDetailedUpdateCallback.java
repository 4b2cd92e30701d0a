/*
 * Weather callback for one detailed temperature widget. Once weather is loaded, it redraws that
 * widget through ClymaWidgetTempDetailed.updateWidget, using the AppWidgetManager looked up from
 * the stored context at that moment.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.mirazo.weatheraverager.widget.ClymaWidgetTempDetailed;

import app.weather.model.Weather;

public final class TempDetailedUpdateCallback implements ClymaWidgetTempDetailed.WeatherCallback {
    public final Context context;
    public final int appWidgetId;

    @Override
    public final void onWeatherLoaded(Weather weather) {
        int appWidgetId = this.appWidgetId;
        ClymaWidgetTempDetailed.updateWidget(context, AppWidgetManager.getInstance(context), appWidgetId, weather);
    }

    public TempDetailedUpdateCallback(Context context, int appWidgetId) {
        this.context = context;
        this.appWidgetId = appWidgetId;
    }
}
