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
        // The value of the loading flag is read here but not used; this callback delivers the
        // entry whether or not a load is still marked as running.
        boolean loading = ClymaWidgetRain.loading;
        ClymaWidgetRain.updateWidget(
                context,
                AppWidgetManager.getInstance(context),
                appWidgetId,
                result);
    }
}
