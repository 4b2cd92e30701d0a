/*
 * Keeps a foreground service alive that shows one ongoing notification with the current weather of
 * a single saved place. onCreate sets up preferences, the repository, an observer and a
 * low-importance channel, then caches a loading notification. onStartCommand reads the place id
 * and icon style from the intent, shows the notification in the foreground and attaches the
 * observer to the repository's weather LiveData, with this service as lifecycle owner.
 * buildNotification and buildDetailText turn a Weather into the title, text, icon and tap action,
 * using the user's temperature unit. If the "ongoing" preference is off, the service stops itself
 * instead.
 */
package com.mirazo.weatheraverager.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.LifecycleService;
import androidx.lifecycle.Observer;
import androidx.preference.PreferenceManager;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.activities.MainActivity;
import com.mirazo.weatheraverager.utils.AppUtils;

import app.weather.model.Weather;
import app.weather.repository.WeatherRepository;
import app.support.WeatherResources;
import app.support.WeatherUnits;
import app.support.WidgetResources;
import app.weather.worker.OngoingNotificationObserver;

import java.util.List;
import java.util.Locale;

/**
 * An ongoing notification.
 */
public class ClymaNotificationService extends LifecycleService {

    /**
     * Notification passed to startForeground. It starts as the loading notification built in
     * onCreate.
     */
    public Notification cachedNotification;

    public Observer<List<Weather>> forecastObserver;
    public boolean useTempIcon = true;
    /**
     * Place shown by the notification. It stays -1 until onStartCommand reads it from an intent,
     * and it decides whether the tap intent names a place.
     */
    public int itemId = -1;
    public SharedPreferences preferences;

    public WeatherRepository repository;

    @Override
    public IBinder onBind(Intent intent) {
        // LifecycleService needs super.onBind to advance its lifecycle. Returning null means
        // clients can't bind.
        super.onBind(intent);
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        repository = WeatherRepository.getInstance(getApplicationContext(), false);

        // prepare the weather observer
        forecastObserver = new OngoingNotificationObserver(this);

        // create Channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null) {

                // A channel that already exists keeps its importance and badge settings when
                // created again, so it is deleted first to make the values below apply.
                notificationManager.deleteNotificationChannel("ClymaOngoingNotification");

                NotificationChannel channel = new NotificationChannel(
                        "ClymaOngoingNotification",
                        "Ongoing Notification Service",
                        NotificationManager.IMPORTANCE_LOW
                );

                channel.setShowBadge(false);
                notificationManager.createNotificationChannel(channel);
            }
        }

        // set loading notification
        cachedNotification = buildNotification(itemId, null);
    }

    @Override
    public void onDestroy() {

        // Detaches every observer tied to this service, so the LiveData no longer holds it.
        repository.getWeathersLiveData()
                .removeObservers(this);

        stopForeground(true);
        stopSelf();

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        if (intent != null) {
            // With a null intent, the values from the previous start stay in place.
            itemId = intent.getIntExtra("extra-item-id", -1);
            useTempIcon = intent.getBooleanExtra("temp_icon", true);
        }

        boolean useOngoing = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("ongoing", true);

        if (useOngoing) {

            // show foreground cachedNotification, building the loading one if none is cached
            Notification notification = (cachedNotification == null) ? buildNotification(itemId, null) : cachedNotification;
            // Called at once because a service started with startForegroundService on Android O or
            // later must enter the foreground promptly. Since 20001 is a fixed id, later calls
            // replace the same notification.
            startForeground(20001, notification);

            // update automatically on weather data changes
            repository.getWeathersLiveData()
                    .removeObservers(this);

            // Observers tied to this service were removed just before, so repeated starts leave
            // only forecastObserver attached.
            repository.getWeathersLiveData()
                    .observe(this, forecastObserver);

        } else {
            stopSelf();
            stopForeground(true);
        }

        return START_REDELIVER_INTENT | START_STICKY;
    }

    public final Notification buildNotification(final int itemId, final Weather weather) {

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        if (itemId != -1) {
            intent.putExtra("extra-item-id", itemId);
            // The place's own data URI, so the tap opens the place shown after a switch.
            intent.setData(Uri.parse("clyma://location/" + itemId));
        }

        // Default icon, kept when no temperature or condition icon matches.
        int notificationIcon = R.drawable.ic_clyma_notification;

        // Without weather, the notification only says loading and has no tap action.
        if (weather == null) {

            // if we just started the app, show default notification right away

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "ClymaOngoingNotification");
            builder.setSmallIcon(R.drawable.ic_clyma_notification);
            builder.setColor(Color.parseColor("#1BACE7"));
            builder.setContentTitle(getString(R.string.label_loading));
            builder.setAutoCancel(true);
            builder.setSilent(true);
            builder.setCategory(Notification.CATEGORY_STATUS);
            builder.setPriority(Notification.PRIORITY_LOW);
            builder.setOngoing(true);

            return builder.build();
        }

        // if we have weather data

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "ClymaOngoingNotification");

        if (useTempIcon) {
            // The stored unit code, "10" by default, is passed as is to WeatherUnits.convertUnit.
            final int tempUnit = Integer.valueOf(preferences.getString(getString(R.string.units_key_temp), "10"));

            // The cast drops the fraction, so 21.7 looks up key 21. Temperatures with no icon keep
            // the default.
            int temp = (int) WeatherUnits.convertUnit(weather.getOverallTempC(), tempUnit);

            if (WeatherResources.tempNotificationIcons.containsKey(temp)) {
                notificationIcon = WeatherResources.tempNotificationIcons.get(temp);
            }

        } else {
            if (WidgetResources.conditionIcons.containsKey(weather.getConditions())) {
                notificationIcon = WidgetResources.conditionIcons.get(weather.getConditions());
            }
        }

        builder.setSmallIcon(notificationIcon);

        final int tempUnit = Integer.valueOf(preferences.getString(getString(R.string.units_key_temp), "10"));
        // The title reads city, rounded temperature and condition; for example, 21.7 shows as
        // "22°" between the city and the condition string.
        CharSequence contentTitle = String.format(Locale.getDefault(), "%s \u00b7 %.0f\u00b0 \u00b7 %s",
                weather.getCityName(),
                WeatherUnits.convertUnit(weather.getOverallTempC(), tempUnit),
                getString(WidgetResources.conditionStrings.get(weather.getConditions())));

        builder.setContentTitle(contentTitle);
        builder.setColor(Color.parseColor("#1BACE7"));
        builder.setContentText(buildDetailText(weather));
        // Request code 0 is shared by every place, so the distinct data URI set above keeps
        // intents for different places from resolving to one immutable PendingIntent with stale
        // extras.
        builder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE));
        builder.setBadgeIconType(NotificationCompat.BADGE_ICON_NONE);
        builder.setSilent(true);

        NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();

        // The expanded text repeats the detail line and adds today's summary on a new line only
        // when the summary is non-empty.
        CharSequence summary = buildDetailText(weather) +
                (TextUtils.isEmpty(weather.getTodaySummary()) ? "" : "\n" + weather.getTodaySummary());

        textStyle.bigText(summary);
        builder.setStyle(textStyle);

        builder.setCategory(Notification.CATEGORY_STATUS);

        // The subtext shows when the weather was last put on screen, formatted by AppUtils.
        builder.setSubText(String.format(Locale.getDefault(), getString(R.string.text_updated_time),
                AppUtils.formatTimeOfDay(weather.getTimeOfUiUpdate(), getApplicationContext())));
        builder.setOngoing(true);
        builder.setShowWhen(false);
        builder.setPriority(Notification.PRIORITY_MIN);

        return builder.build();
    }

    public final CharSequence buildDetailText(final Weather weather) {

        final int tempUnit = Integer.valueOf(preferences.getString(getString(R.string.units_key_temp), "10"));

        CharSequence tempPrecipProbability = getString(R.string.text_chance_rain);
        // The precipitation chance is scaled by 100 and rounded, so 0.347 gives 35 in the
        // chance-of-rain string.
        tempPrecipProbability = String.format(Locale.getDefault(),
                tempPrecipProbability.toString(),
                Math.round(weather.getPrecipChance() * 100.0));

        // Produces "min° / max° · feels like · rain chance". %.0f rounds half up, so a min of 12.4
        // and a max of 20.5 give "12° / 21°".
        return String.format(Locale.getDefault(),
                "%.0f\u00b0 / %.0f\u00b0 \u00b7 %s \u00b7 %s",
                WeatherUnits.convertUnit(weather.getMinTempC(), tempUnit),
                WeatherUnits.convertUnit(weather.getMaxTempC(), tempUnit),
                String.format(getString(R.string.text_feels_like), WeatherUnits.convertUnit(weather.getApparentTempC(), tempUnit)),
                tempPrecipProbability);
    }
}
