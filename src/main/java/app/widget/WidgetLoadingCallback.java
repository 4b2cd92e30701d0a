/*
 * Weather callback that pushes a freshly built RemoteViews tree for one widget to the stored
 * AppWidgetManager.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.mirazo.weatheraverager.widget.ClymaWidget;

import app.weather.model.Weather;

/**
 * Draws a widget with its loaded weather, the given layout and its saved style.
 */
public final class WidgetLoadingCallback implements ClymaWidget.WeatherCallback {
    public final Context context;
    public final int appWidgetId;
    public final int layoutId;
    public final AppWidgetManager appWidgetManager;

    @Override
    public final void onWeatherLoaded(Weather weather) {
        int appWidgetId = this.appWidgetId;
        int layoutId = this.layoutId;
        // The views get an intent for the START_LOADING action built from this weather, widget id
        // and layout. The style is looked up by widget id on each call, so a style saved after
        // construction is used.
        appWidgetManager.updateAppWidget(appWidgetId, ClymaWidget.buildViews(context, layoutId, appWidgetId, weather, ClymaWidget.createActionIntent(context, "com.mirazo.weatheraverager.START_LOADING", weather, appWidgetId, layoutId), ClymaWidget.getWidgetStyle(context, appWidgetId)));
    }

    public WidgetLoadingCallback(Context context, int appWidgetId, int layoutId, AppWidgetManager appWidgetManager) {
        this.context = context;
        this.appWidgetId = appWidgetId;
        this.layoutId = layoutId;
        this.appWidgetManager = appWidgetManager;
    }
}
