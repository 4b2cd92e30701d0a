/*
 * Load callback that redraws one time widget with freshly loaded weather. It fetches the
 * AppWidgetManager from the stored context at call time instead of holding one.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import app.weather.model.Weather;

import com.mirazo.weatheraverager.widget.ClymaWidgetTime;

public final class TimeWidgetRefreshCallback implements ClymaWidgetTime.LoadCallback {
        public final Context context;
        public final int widgetId;
        public TimeWidgetRefreshCallback(Context context, int widgetId) {
            this.context = context;
            this.widgetId = widgetId;
        }
        @Override
        public void onLoaded(Weather item) {
            Context ctx = context;
            int id = widgetId;
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(ctx);
            ClymaWidgetTime.updateWidget(ctx, appWidgetManager, id, item);
        }
    }
