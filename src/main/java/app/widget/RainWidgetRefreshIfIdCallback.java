/*
 * Callback that redraws one rain widget once its weather item has loaded. The widget id and
 * context are fixed at construction.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import app.weather.model.Weather;

import com.mirazo.weatheraverager.widget.ClymaWidgetRain;

/**
 * Redraws the rain widget with loaded weather, except when the id is 0.
 */
public final class RainWidgetRefreshIfIdCallback implements ClymaWidgetRain.ItemCallback {
        public final int widgetId;
        public final Context context;
        public RainWidgetRefreshIfIdCallback(int widgetId, Context context) {
            this.widgetId = widgetId;
            this.context = context;
        }
        @Override
        public void onItemLoaded(Weather item) {
            int id = widgetId;
            Context ctx = context;
            // An id of 0 is not a real widget, so nothing is updated.
            if (id==0) return;
            // The manager is fetched on every load, and the static updateWidget redraws only that
            // id. For example, a callback built with 7 redraws widget 7 each time an item arrives.
            AppWidgetManager manager = AppWidgetManager.getInstance(ctx);
            ClymaWidgetRain.updateWidget(ctx, manager, id, item);
        }
    }
