package app.weather.alert;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.receivers.AlertNotificationReceiver;
import com.mirazo.weatheraverager.ui.activities.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.weather.model.Weather;
import app.weather.model.WeatherAlert;

/**
 * The weather-alert notification of a location: after a background refresh the location's first
 * alert is shown, unless the user dismissed that same alert before (AlertNotificationReceiver
 * stores its key under "dismissed_alert" + id when the notification is swiped away).
 */
public final class AlertNotifications {

    public static final String CHANNEL_ID = "ClymaWeatherAlerts";

    private AlertNotifications() {
    }

    // The alert's identity: its stored JSON, so the same alert gives the same key after a refresh.
    public static String alertKey(WeatherAlert alert) {
        return new Gson().toJson(alert);
    }

    public static void post(Context context, Weather weather) {
        if (weather == null || weather.getWeatherAlerts() == null || weather.getWeatherAlerts().isEmpty()) {
            return;
        }
        int itemId = weather.getItemIdUi();
        List<WeatherAlert> alerts = new ArrayList<>(weather.getWeatherAlerts());
        // The same order as AlertDismissTask, so the dismissed key names this first alert.
        if (alerts.size() > 1) {
            Collections.sort(alerts);
        }
        WeatherAlert alert = alerts.get(0);
        String key = alertKey(alert);
        if (key.equals(PreferenceManager.getDefaultSharedPreferences(context).getString("dismissed_alert" + itemId, null))) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, context.getString(R.string.channel_weather_alerts), NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent openIntent = new Intent(context, MainActivity.class).putExtra("extra-item-id", itemId);
        Intent dismissIntent = new Intent(context, AlertNotificationReceiver.class).putExtra("extra-item-id", itemId);

        String title = TextUtils.isEmpty(alert.getTitle()) ? context.getString(R.string.label_weather_alert) : alert.getTitle();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_clyma_notification)
                .setColor(Color.parseColor("#E53935"))
                .setContentTitle(title)
                .setContentText(weather.getCityName())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(alert.getDescription()))
                .setCategory(NotificationCompat.CATEGORY_STATUS)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, itemId, openIntent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                .setDeleteIntent(PendingIntent.getBroadcast(context, itemId, dismissIntent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));

        notificationManager.notify(30000 + itemId, builder.build());
    }
}
