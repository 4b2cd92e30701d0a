/*
 * Handles the confirm button of the rain widget save dialog. Without the pro upgrade, it opens the
 * buy dialog and leaves configuration open. With the upgrade, it stores the chosen text color and
 * background as JSON for this widget id, draws the widget with the given weather, returns the id
 * and closes the activity.
 */
package app.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.Gson;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.widget.ClymaWidgetRain;
import com.mirazo.weatheraverager.widget.ClymaWidgetRainConfigureActivity;

import app.billing.BillingManager;
import app.support.ThankYouDialogs;
import com.mirazo.weatheraverager.utils.PrefsHelper;
import app.weather.model.QueryOptions;
import app.weather.model.Weather;

public final class RainSaveClickListener implements DialogInterface.OnClickListener {
    public final ClymaWidgetRainConfigureActivity activity;
    public final Context context;
    public final Weather weatherData;

    public RainSaveClickListener(ClymaWidgetRainConfigureActivity activity, Context context, Weather weatherData) {
        this.activity = activity;
        this.context = context;
        this.weatherData = weatherData;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BillingManager billingManager = activity.presenter;
        // The flag is read from the activity's billing manager at click time, so a purchase
        // completed while the dialog was open counts.
        if (!billingManager.proUpgraded) {
            ThankYouDialogs.showBuyDialog(activity, billingManager);
        } else {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // Only the text color and background resource ids go into the styles, and Gson turns
            // them into one JSON string.
            QueryOptions styles = new QueryOptions(activity.textColor, activity.background);
            String json = new Gson().toJson(styles);
            int appWidgetId = activity.widgetId;
            appWidgetManager.getAppWidgetOptions(appWidgetId).getInt("appWidgetMinWidth");
            appWidgetManager.getAppWidgetOptions(appWidgetId).getInt("appWidgetMaxHeight");
            // Layout and styles are stored before updateWidget runs and before the activity
            // finishes.
            ClymaWidgetRain.saveLayoutId(context, appWidgetId, R.layout.clyma_widget_rain);
            PrefsHelper.putStringAndApply(appWidgetId, PrefsHelper.editPrefs(context, new StringBuilder(), "_WIDGET_STYLES", 0), json);
            ClymaWidgetRain.updateWidget(context, appWidgetManager, appWidgetId, weatherData);
            Intent intent = new Intent();
            // The widget id must be in the result so the host places the widget.
            intent.putExtra("appWidgetId", activity.widgetId);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
