package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.mirazo.weatheraverager.widget.ClymaWidgetTempDetailed;
import app.weather.model.Weather;

/**
 * Signals loading, then pushes freshly built views with the widget's saved styles to the home
 * screen.
 */
public final class TempUpdateCallback implements ClymaWidgetTempDetailed.WeatherCallback {
    public final Context context;
    public final int widgetId;
    public final int layoutId;
    public final AppWidgetManager appWidgetManager;

    public TempUpdateCallback(Context context, int widgetId, int layoutId, AppWidgetManager appWidgetManager) {
        this.context = context;
        this.widgetId = widgetId;
        this.layoutId = layoutId;
        this.appWidgetManager = appWidgetManager;
    }

    @Override
    public final void onWeatherLoaded(Weather weather) {
        // The start-loading broadcast goes out before the update so the widget can show its
        // loading state first.
        ClymaWidgetTempDetailed.createBroadcastIntent(context, "com.mirazo.weatheraverager.START_LOADING", weather, widgetId, layoutId);
        appWidgetManager.updateAppWidget(widgetId, ClymaWidgetTempDetailed.buildWidgetViews(context, layoutId, widgetId, weather, ClymaWidgetTempDetailed.loadWidgetStyle(context, widgetId)));
    }
}
