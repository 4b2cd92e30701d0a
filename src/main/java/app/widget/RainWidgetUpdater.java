/*
 * When a rain widget's entry has loaded, this callback passes it to ClymaWidgetRain.updateWidget.
 * It uses the widget id captured at construction and an app widget manager looked up from the
 * context.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import app.weather.model.Weather;
import com.mirazo.weatheraverager.widget.ClymaWidgetRain;

/**
 * RainWidgetUpdater — implements ClymaWidgetRain.ItemCallback and calls
 * updateWidget(context, appMgr, appWidgetId, result) with the loaded entry.
 */
public final class RainWidgetUpdater implements ClymaWidgetRain.ItemCallback {

    public final Context context;
    public final int     appWidgetId;

    public RainWidgetUpdater(Context context, int appWidgetId) {
        this.context     = context;
        this.appWidgetId = appWidgetId;
    }

    @Override
    public void onItemLoaded(Weather result) {
        // The manager is fetched on each call rather than stored, so the instance keeps only the
        // context and the id.
        ClymaWidgetRain.updateWidget(
                context,
                AppWidgetManager.getInstance(context),
                appWidgetId,
                result);
    }
}
