/*
 * Item callback that redraws a temperature widget with the loaded weather, but only for a real
 * widget id.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import app.weather.model.Weather;

import com.mirazo.weatheraverager.widget.ClymaWidgetTemp;

public final class TempWidgetRefreshIfIdCallback implements ClymaWidgetTemp.ItemCallback {
        public final int widgetId;
        public final Context context;
        public TempWidgetRefreshIfIdCallback(int widgetId, Context context) {
            this.widgetId = widgetId;
            this.context = context;
        }
        @Override
        public void onItemLoaded(Weather item) {
            int id = widgetId;
            Context ctx = context;
            // 0 equals AppWidgetManager.INVALID_APPWIDGET_ID, so an unset id skips the update
            // instead of addressing no widget.
            if (id==0) return;
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(ctx);
            ClymaWidgetTemp.updateWidget(ctx, appWidgetManager, id, item);
        }
    }
