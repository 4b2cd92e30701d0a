/*
 * Once a rain widget's entry has loaded, this callback rebuilds the whole widget. It creates a
 * pending intent with the start-loading action, builds the remote views from the entry and the
 * widget's saved styles, binds the intent to the refresh frame and pushes the views to the app
 * widget manager. The widget id and layout id come from the constructor, so every step targets the
 * same widget.
 */
package app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import com.mirazo.weatheraverager.R;

import app.weather.model.Weather;
import com.mirazo.weatheraverager.widget.ClymaWidgetRain;

/**
 * RainWidgetRefresher — implements ClymaWidgetRain.ItemCallback, calls
 * createLoadingIntent + buildWidgetViews + updateAppWidget for the loaded entry.
 */
public final class RainWidgetRefresher implements ClymaWidgetRain.ItemCallback {

    public final Context             context;
    public final int                 appWidgetId;
    public final int                 layoutId;
    public final AppWidgetManager    appWidgetManager;

    public RainWidgetRefresher(
            Context context,
            int appWidgetId,
            int layoutId,
            AppWidgetManager appWidgetManager) {
        this.context          = context;
        this.appWidgetId      = appWidgetId;
        this.layoutId         = layoutId;
        this.appWidgetManager = appWidgetManager;
    }

    @Override
    public void onItemLoaded(Weather result) {
        // The loading intent becomes the refresh control of the views pushed below. Both use the
        // same widget id and style.
        PendingIntent loadingIntent = ClymaWidgetRain.createLoadingIntent(
                context,
                "com.mirazo.weatheraverager.START_LOADING",
                result,
                appWidgetId,
                layoutId);
        // Styles are read again for this widget id on every load, so a saved style change appears
        // at the next refresh.
        RemoteViews views = ClymaWidgetRain.buildWidgetViews(
                        context,
                        layoutId,
                        appWidgetId,
                        result,
                        ClymaWidgetRain.loadStyles(context, appWidgetId));
        // The click binding lives inside these views, so it must be set before they are handed to
        // the manager.
        views.setOnClickPendingIntent(R.id.widget_refresh_frame, loadingIntent);
        // updateAppWidget replaces the widget's whole view set with these views.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
