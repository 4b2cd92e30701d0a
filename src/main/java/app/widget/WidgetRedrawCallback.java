/*
 * Weather callback for one standard widget that redraws it with ClymaWidget.updateWidget once
 * weather arrives, fetching the AppWidgetManager from the stored context at that moment.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.mirazo.weatheraverager.widget.ClymaWidget;

import app.weather.model.Weather;

public final class WidgetRedrawCallback implements ClymaWidget.WeatherCallback {
    public final Context context;
    public final int appWidgetId;

    @Override
    public final void onWeatherLoaded(Weather weather) {
        int appWidgetId = this.appWidgetId;
        ClymaWidget.updateWidget(context, AppWidgetManager.getInstance(context), appWidgetId, weather);
    }

    public WidgetRedrawCallback(Context context, int appWidgetId) {
        this.context = context;
        this.appWidgetId = appWidgetId;
    }
}
