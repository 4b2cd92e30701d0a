/*
 * Finishes a detailed-widget load. When weather arrives, it builds the widget's views from that
 * weather and from the style saved for this widget id. It then wires the refresh area to a
 * broadcast that starts a new load and hands the finished views to AppWidgetManager.
 */
package app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.widget.ClymaWidgetTempDetailed;
import app.weather.model.Weather;

/**
 * Pushes freshly built views, with the widget's saved styles and its refresh control, to the
 * home screen.
 */
public final class TempDetailedWidgetUpdateCallback implements ClymaWidgetTempDetailed.WeatherCallback {
    public final Context context;
    public final int widgetId;
    public final int layoutId;
    public final AppWidgetManager appWidgetManager;

    public TempDetailedWidgetUpdateCallback(Context context, int widgetId, int layoutId, AppWidgetManager appWidgetManager) {
        this.context = context;
        this.widgetId = widgetId;
        this.layoutId = layoutId;
        this.appWidgetManager = appWidgetManager;
    }

    @Override
    public final void onWeatherLoaded(Weather weather) {
        // The start-loading broadcast becomes the refresh control of the views pushed here.
        PendingIntent refreshIntent = ClymaWidgetTempDetailed.createBroadcastIntent(context, "com.mirazo.weatheraverager.START_LOADING", weather, widgetId, layoutId);
        // The style is read again on every call, so a changed configuration appears on the next
        // load without extra work.
        RemoteViews views = ClymaWidgetTempDetailed.buildWidgetViews(context, layoutId, widgetId, weather, ClymaWidgetTempDetailed.loadWidgetStyle(context, widgetId));
        views.setOnClickPendingIntent(R.id.widget_refresh_frame, refreshIntent);
        // updateAppWidget replaces the whole view set, which is why the click intent has to be
        // attached to the views before they are sent.
        appWidgetManager.updateAppWidget(widgetId, views);
    }
}
