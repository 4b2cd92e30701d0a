package app.weather.alert;

import android.content.Context;

import com.mirazo.weatheraverager.receivers.AlertNotificationReceiver;
import com.mirazo.weatheraverager.utils.AppUtils;

import androidx.preference.PreferenceManager;

import java.util.Collections;
import java.util.List;

import app.weather.model.WeatherAlert;
import app.weather.repository.WeatherRepository;

/**
 * The task responsible for saving an item for an alert dismissal.
 */
public final class AlertDismissTask implements Runnable {

    /** The AlertNotificationReceiver reference. */
    public final AlertNotificationReceiver alertReceiver;

    /** The Context instance. */
    public final Context context;

    /** The id of the weather location for which the alert is to be dismissed. */
    public final int itemId;

    /**
     * Instantiates a new Alert dismiss task.
     *
     * @param alertReceiver the alert receiver
     * @param context the context
     * @param itemId the item id
     */
    public AlertDismissTask(AlertNotificationReceiver alertReceiver, Context context, int itemId) {
        this.alertReceiver = alertReceiver;
        this.context = context;
        this.itemId = itemId;
    }

    /** Executes the task. */
    @Override
    public final void run() {
        // Only the alerts for this location id are read, not those of every saved location.
        List alerts = WeatherRepository.getInstance(context.getApplicationContext(), false).getWeatherAlerts(itemId);
        if (alerts != null && !alerts.isEmpty()) {
            if (alerts.size() > 1) {
                // With one alert there is nothing to sort, so the sort is skipped.
                Collections.sort(alerts);
            }
            // The first alert after sorting is stored as the dismissed one
            String dismissedAlert = AppUtils.alertKey((WeatherAlert) alerts.get(0));
            // The key carries the location id, so each location keeps its own dismissed alert and
            // a new one overwrites the old.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("dismissed_alert" + itemId, dismissedAlert).apply();
        }
    }
}
