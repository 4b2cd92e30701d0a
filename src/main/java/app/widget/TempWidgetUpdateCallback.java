/*
 * Item callback that renders a temperature widget once its weather is loaded. It builds the
 * widget's RemoteViews for the given layout and stored style, and wires the refresh frame to a
 * START_LOADING update intent. It then pushes the views through the AppWidgetManager it was given.
 */
package app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import app.weather.model.Weather;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.widget.ClymaWidgetTemp;

public final class TempWidgetUpdateCallback implements ClymaWidgetTemp.ItemCallback {
        public final Context context;
        public final int widgetId;
        public final int layoutId;
        public final AppWidgetManager appWidgetManager;
        public TempWidgetUpdateCallback(Context context, int widgetId,
                                 int layoutId, AppWidgetManager appWidgetManager) {
            this.context = context;
            this.widgetId = widgetId;
            this.layoutId = layoutId;
            this.appWidgetManager = appWidgetManager;
        }
        @Override
        public void onItemLoaded(Weather item) {
            Context ctx = context;
            int id = widgetId;
            int layout = layoutId;
            AppWidgetManager manager = appWidgetManager;
            // The START_LOADING update intent is created before the views are built and pushed,
            // and becomes their refresh control.
            PendingIntent refreshIntent = ClymaWidgetTemp.createUpdateIntent(ctx, "com.mirazo.weatheraverager.START_LOADING", item, id, layout);
            // The style is read for this widget id on every call, so a newly saved style shows on
            // the next load.
            RemoteViews v = ClymaWidgetTemp.buildViews(ctx, layout, id, item, ClymaWidgetTemp.getStyle(ctx, id));
            v.setOnClickPendingIntent(R.id.widget_refresh_frame, refreshIntent);
            // updateAppWidget sends the whole view set for this id, so the click intent has to be
            // set on v before this call.
            manager.updateAppWidget(id, v);
        }
    }
