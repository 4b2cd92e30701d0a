/*
 * A load callback for the time widget: it keeps a widget id and a context, and when weather
 * arrives it redraws that widget through ClymaWidgetTime.updateWidget.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import app.weather.model.Weather;

import com.mirazo.weatheraverager.widget.ClymaWidgetTime;

/**
 * Redraws the time widget with loaded weather unless the id is 0.
 */
public final class TimeWidgetRefreshIfIdCallback implements ClymaWidgetTime.LoadCallback {
        public final int widgetId;
        public final Context context;
        public TimeWidgetRefreshIfIdCallback(int widgetId, Context context) {
            this.widgetId = widgetId;
            this.context = context;
        }
        @Override
        public void onLoaded(Weather item) {
            int id = widgetId;
            Context ctx = context;
            // An id of 0 means there is no valid widget, so nothing is drawn.
            if (id==0) return;
            // The manager is fetched from the stored context at each call rather than kept in a
            // field.
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(ctx);
            ClymaWidgetTime.updateWidget(ctx, appWidgetManager, id, item);
        }
    }
