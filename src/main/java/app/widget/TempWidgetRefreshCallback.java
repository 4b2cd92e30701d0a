/*
 * Item callback that redraws one temperature widget with freshly loaded weather. It fetches the
 * AppWidgetManager from the stored context at call time instead of holding one.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import app.weather.model.Weather;

import com.mirazo.weatheraverager.widget.ClymaWidgetTemp;

public final class TempWidgetRefreshCallback implements ClymaWidgetTemp.ItemCallback {
        public final Context context;
        public final int widgetId;
        public TempWidgetRefreshCallback(Context context, int widgetId) {
            this.context = context;
            this.widgetId = widgetId;
        }
        @Override
        public void onItemLoaded(Weather item) {
            Context ctx = context;
            int id = widgetId;
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(ctx);
            ClymaWidgetTemp.updateWidget(ctx, appWidgetManager, id, item);
        }
    }
