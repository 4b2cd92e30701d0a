/*
 * Save button handler for the detailed widget configuration. Without the pro upgrade it only shows
 * the buy dialog. Otherwise it serializes the chosen text color and background to JSON and picks
 * the full or small detailed layout from the widget's reported size. It then stores the style and
 * the layout under the widget id, redraws the widget and finishes with RESULT_OK so the host keeps
 * the widget.
 */
package app.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import app.support.ThankYouDialogs;
import app.weather.model.QueryOptions;
import app.weather.model.Weather;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.widget.ClymaWidget;
import com.mirazo.weatheraverager.widget.ClymaWidgetConfigureActivity;

import com.mirazo.weatheraverager.utils.PrefsHelper;

import com.google.gson.Gson;

public final class WidgetSaveClickListener implements DialogInterface.OnClickListener{
        
        public final ClymaWidgetConfigureActivity activity;
        public final Context context;
        public final Weather weatherData;
        
        public WidgetSaveClickListener(ClymaWidgetConfigureActivity activity, Context context, Weather weatherData) {
            this.activity = activity;
            this.context = context;
            this.weatherData = weatherData;
        }
        
        @Override
        public void onClick(DialogInterface dialog, int id) {
            ClymaWidgetConfigureActivity act = activity;
            Context ctx = context;
            Weather data = weatherData;
            // The early return stores nothing and leaves the activity open, so the user can buy
            // and press save again.
            if (!act.presenter.proUpgraded) {
                ThankYouDialogs.showBuyDialog(act, act.presenter);
                return;
            }
            final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(ctx);
            
            QueryOptions options = new QueryOptions(act.textColor, act.backgroundRes);
            String optionsString = new Gson().toJson(options);
            
            final int widgetId = act.widgetId;
            // Width is the host's minimum width and height its maximum height, both in dp; an
            // absent key reads as 0, which selects the small layout.
            int w = appWidgetManager.getAppWidgetOptions(widgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
            int h = appWidgetManager.getAppWidgetOptions(widgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
            // Both bounds must hold: a widget 400 wide and 110 high fails the height test and gets
            // the small layout, while 348 by 120 is the smallest size that gets the full one.
            int layoutRes = (h >= 120 && w >= 348) ? R.layout.clyma_widget_detailed : R.layout.clyma_widget_detailed_small;
            SharedPreferences.Editor widgetPrefs = PrefsHelper.editPrefs(context,
                new StringBuilder(),
                "_WIDGET_STYLES",
                Context.MODE_PRIVATE);
            // The style JSON is stored with the widget id, as a string, as the key.
            widgetPrefs.putString(String.valueOf(widgetId), optionsString).apply();
            ClymaWidget.saveWidgetLayout(ctx, widgetId, layoutRes);
            ClymaWidget.updateWidget(ctx, appWidgetManager, widgetId, data);
            Intent resultValue = new Intent();
            // The app widget host reads EXTRA_APPWIDGET_ID from this result, and RESULT_OK
            // confirms the widget's placement.
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, act.widgetId);
            act.setResult(Activity.RESULT_OK, resultValue);
            act.finish();
        }
    }
