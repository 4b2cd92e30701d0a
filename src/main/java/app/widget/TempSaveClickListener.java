/*
 * Handles the save button of the temperature widget configuration. Without the pro upgrade, it
 * only opens the buy dialog and the activity stays open. With the upgrade, it turns the chosen
 * text color and background into JSON, stores the fixed temperature layout id and the styles under
 * the widget id, and redraws the widget from the entry. The activity then finishes with RESULT_OK
 * and the widget id.
 */
package app.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import app.support.ThankYouDialogs;
import app.weather.model.QueryOptions;
import app.weather.model.Weather;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.widget.ClymaWidgetTemp;
import com.mirazo.weatheraverager.widget.ClymaWidgetTempConfigureActivity;
import com.mirazo.weatheraverager.utils.PrefsHelper;
import com.google.gson.Gson;

/**
 * DialogInterface.OnClickListener that saves the temperature widget style,
 * or shows the upgrade dialog when the user has not upgraded.
 */
public final class TempSaveClickListener implements DialogInterface.OnClickListener {

    public final ClymaWidgetTempConfigureActivity activity;
    public final Context context;
    public final Weather entry;

    public TempSaveClickListener(
            ClymaWidgetTempConfigureActivity activity,
            Context context,
            Weather entry) {
        this.activity = activity;
        this.context = context;
        this.entry = entry;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!activity.presenter.proUpgraded) {
            ThankYouDialogs.showBuyDialog(activity, activity.presenter);
        } else {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // The temperature styles hold only the text color resource and the background
            // resource, both taken from the activity fields that the color and theme listeners
            // set.
            QueryOptions options = new QueryOptions(activity.textColor, activity.backgroundRes);
            String json = new Gson().toJson(options);

            int widgetId = activity.widgetId;
            boolean loading = ClymaWidgetTemp.loadingActive;
            Bundle bundle = appWidgetManager.getAppWidgetOptions(widgetId);
            int minWidth = bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
            int maxHeight = appWidgetManager.getAppWidgetOptions(widgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);

            // This widget always uses one layout, unlike the time widget, whose layout is chosen
            // from its styles and height.
            int layoutId = R.layout.clyma_widget_temp;
            ClymaWidgetTemp.saveLayoutId(context, widgetId, layoutId);

            // The preferences editor is built from the context with the "_WIDGET_STYLES" suffix
            // and mode 0. The JSON is then stored under the widget id and applied.
            PrefsHelper.putStringAndApply(widgetId,
                    PrefsHelper.editPrefs(context, new StringBuilder(), "_WIDGET_STYLES", 0), json);
            ClymaWidgetTemp.updateWidget(context, appWidgetManager, widgetId, entry);
            // When a configuration activity returns RESULT_OK with EXTRA_APPWIDGET_ID, the widget
            // host keeps the new widget. A cancelled result makes the host remove it.
            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, activity.widgetId);
            activity.setResult(Activity.RESULT_OK, resultValue);
            activity.finish();
        }
    }
}
