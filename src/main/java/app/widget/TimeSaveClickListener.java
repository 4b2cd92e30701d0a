/*
 * Handles the save button of the time widget configuration. Without the pro upgrade, it only opens
 * the buy dialog. With it, the text color, background, seconds and centering options are turned
 * into JSON. A layout is chosen from those styles and the widget's maximum height, and both the
 * layout and the styles are stored under the widget id. The widget is then redrawn from the entry,
 * and the activity finishes with RESULT_OK.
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
import com.mirazo.weatheraverager.widget.ClymaWidgetTime;
import com.mirazo.weatheraverager.widget.ClymaWidgetTimeConfigureActivity;
import com.mirazo.weatheraverager.utils.PrefsHelper;
import com.google.gson.Gson;

/**
 * DialogInterface.OnClickListener that saves the time widget style,
 * or shows the upgrade dialog when the user has not upgraded.
 */
public final class TimeSaveClickListener implements DialogInterface.OnClickListener {

    public final ClymaWidgetTimeConfigureActivity activity;
    public final Context context;
    public final Weather entry;

    public TimeSaveClickListener(
            ClymaWidgetTimeConfigureActivity activity,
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
            // Unlike the temperature styles, these also carry the showSeconds and isCentered
            // flags.
            QueryOptions options = new QueryOptions(
                    activity.textColor, activity.backgroundRes, activity.showSeconds, activity.isCentered);
            String json = new Gson().toJson(options);

            int widgetId = activity.widgetId;
            boolean loading = ClymaWidgetTime.loading;
            Bundle bundle = appWidgetManager.getAppWidgetOptions(widgetId);
            int minWidth = bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
            // This value is the maximum height from the host's options bundle for this widget id.
            int maxHeight = appWidgetManager.getAppWidgetOptions(widgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);

            // The styles are read back from the JSON that is about to be stored, so the layout is
            // chosen from exactly what gets saved.
            QueryOptions stylesObj = new Gson().fromJson(json, QueryOptions.class);
            // The layout is chosen from the styles together with the reported height, then saved
            // for this widget id before the redraw.
            int layoutId = ClymaWidgetTime.getLayoutId(stylesObj, maxHeight);
            ClymaWidgetTime.saveWidgetLayout(context, widgetId, layoutId);

            // The styles are stored under the widget id in preferences named with the
            // "_WIDGET_STYLES" suffix.
            PrefsHelper.putStringAndApply(widgetId,
                    PrefsHelper.editPrefs(context, new StringBuilder(), "_WIDGET_STYLES", 0), json);
            ClymaWidgetTime.updateWidget(context, appWidgetManager, widgetId, entry);
            Intent resultValue = new Intent();
            // The widget id in the result tells the host which widget finished configuring, and
            // RESULT_OK makes it keep that widget.
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, activity.widgetId);
            activity.setResult(Activity.RESULT_OK, resultValue);
            activity.finish();
        }
    }
}
