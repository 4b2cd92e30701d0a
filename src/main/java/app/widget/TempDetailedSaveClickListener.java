/*
 * Save button handler for the detailed temperature widget configuration. Without the pro upgrade
 * it only shows the buy dialog. Otherwise it serializes the chosen text color, background and
 * centering to JSON and picks a layout from the widget's maximum height. It then stores the layout
 * and the style under the widget id, redraws the widget and finishes with RESULT_OK so the host
 * keeps the widget.
 */
package app.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.support.ThankYouDialogs;
import app.weather.model.QueryOptions;
import app.weather.model.Weather;

import com.mirazo.weatheraverager.widget.ClymaWidgetTempDetailed;
import com.mirazo.weatheraverager.widget.ClymaWidgetTempDetailedConfigureActivity;

import com.mirazo.weatheraverager.utils.PrefsHelper;

import com.google.gson.Gson;

public final class TempDetailedSaveClickListener implements DialogInterface.OnClickListener{
        public final ClymaWidgetTempDetailedConfigureActivity activity;
        public final Context context;
        public final Weather weatherData;
        
        public TempDetailedSaveClickListener(ClymaWidgetTempDetailedConfigureActivity activity,
                                      Context context, Weather weatherData) {
            this.activity = activity;
            this.context = context;
            this.weatherData = weatherData;
        }
        
        @Override
        public void onClick(DialogInterface dialog, int id) {
            ClymaWidgetTempDetailedConfigureActivity act = activity;
            Context ctx = context;
            Weather data = weatherData;
            // The early return stores nothing and leaves the activity open, so the user can buy
            // and press save again.
            if (!act.presenter.proUpgraded) {
                ThankYouDialogs.showBuyDialog(act, act.presenter);
                return;
            }
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(ctx);
            QueryOptions options = new QueryOptions(act.textColor, act.backgroundRes, act.centered);
            String optionsString = new Gson().toJson(options);
            int widgetId = act.widgetId;
            appWidgetManager.getAppWidgetOptions(widgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
            // Maximum height comes from the host's options bundle for this widget; Bundle.getInt
            // yields 0 when the key is absent.
            int h = appWidgetManager.getAppWidgetOptions(widgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
            // Layout selection works on the options parsed back from the JSON string, so it sees
            // exactly what gets stored.
            QueryOptions quick = new Gson().fromJson(optionsString, QueryOptions.class);
            int layoutRes = ClymaWidgetTempDetailed.selectLayout(quick, h);
            ClymaWidgetTempDetailed.saveWidgetLayout(ctx, widgetId, layoutRes);
            // The style JSON is stored with the widget id as key in the preferences opened with
            // the _WIDGET_STYLES suffix and mode 0, which equals Context.MODE_PRIVATE.
            PrefsHelper.putStringAndApply(widgetId, PrefsHelper.editPrefs(ctx,
                new StringBuilder(),
                "_WIDGET_STYLES",
                0), optionsString);
            ClymaWidgetTempDetailed.updateWidget(ctx, appWidgetManager, widgetId, data);
            Intent resultValue = new Intent();
            // The app widget host reads EXTRA_APPWIDGET_ID from this result, and RESULT_OK
            // confirms the widget's placement.
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, act.widgetId);
            act.setResult(Activity.RESULT_OK, resultValue);
            act.finish();
        }
    }
