/*
 * Collects static helpers used across the app. They start widget reloads and ongoing-notification
 * work, format times, read theme and device state, colour system bars, post weather-alert
 * notifications, pick names from geocoder results, convert Weather table columns and write logs.
 * The cached font is the only shared state; every other method works only from its arguments. The
 * time helpers accept epoch seconds or milliseconds and tell them apart by size.
 */
package com.mirazo.weatheraverager.utils;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Address;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.preference.PreferenceManager;
import androidx.work.WorkManager;

import com.google.android.gms.location.LocationRequest;
import com.google.gson.Gson;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.receivers.AlertNotificationReceiver;
import com.mirazo.weatheraverager.ui.activities.MainActivity;
import com.mirazo.weatheraverager.widget.ClymaWidgetService;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.support.AdminAreaFilter;
import app.support.AppExecutors;
import app.support.CountryNameFilter;
import app.support.LocalityFilter;
import app.support.SubAdminAreaFilter;
import app.support.SubLocalityFilter;
import app.support.PruneWorkTask;
import app.weather.model.Coordinates;
import app.weather.model.Weather;
import app.weather.model.WeatherAlert;
import app.weather.typetokens.WeatherAlertListTypeToken;
import app.weather.typetokens.WeatherListFromJsonTypeToken;
import app.weather.typetokens.WeatherListTypeToken;

/**
 * The app's own static helpers, shared by its screens, widgets, services and the weather table.
 */
public final class AppUtils {

    /**
     * Used both when creating the channel and when building the notification, so the two always
     * match.
     */
    private static final String ALERT_CHANNEL_ID = "ClymaWeatherAlerts";

    /**
     * Loaded once by getAppFont and then kept for the life of the process.
     */
    private static Typeface font;

    /**
     * Private, so the class is never instantiated.
     */
    private AppUtils() {
    }

    /**
     * Starts ClymaWidgetService to reload one location for a widget; from O on as a foreground
     * service, since onStartCommand then calls startForeground.
     */
    public static void startWidgetReload(Context context, int itemId, Coordinates coords, String city, String country) {
        Intent intent = new Intent(context, ClymaWidgetService.class);
        intent.putExtra("extra-item-id", itemId);
        intent.putExtra("extra-coords", coords);
        intent.putExtra("extra-city", city);
        intent.putExtra("extra-country", country);
        ContextCompat.startForegroundService(context, intent);
    }

    // Starts (or restarts) the ongoing notification for a location: the old starter work is
    // cancelled first, then PruneWorkTask enqueues a new one.
    public static void startOngoingNotification(Context context, int itemId, boolean forceStart, boolean tempIcon) {
        // The listener runs on ioExecutor only after the cancel operation has finished, so the new
        // starter that PruneWorkTask enqueues cannot be removed by this same cancel.
        WorkManager.getInstance(context).cancelAllWorkByTag("auto_refresh_starter").getResult()
                .addListener(new PruneWorkTask(context, itemId, forceStart, tempIcon), AppExecutors.getInstance().ioExecutor);
    }

    // The app font.
    public static Typeface getAppFont(Context context) {
        // The first caller's context loads the font; later calls return the cached font whatever
        // context they pass.
        if (font == null) font = ResourcesCompat.getFont(context, R.font.app_font);
        return font;
    }

    // A short haptic tick.
    public static void vibrateTick(Context context) {
        // A null context, such as from a detached fragment, makes the call do nothing.
        if (context == null) return;
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Devices without a vibrator are skipped; the pulse lasts 20 ms at the default strength.
        if (vibrator != null && vibrator.hasVibrator())
            vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
    }

    // Children that change size or visibility move smoothly instead of jumping.
    public static void animateLayoutChanges(ViewGroup... groups) {
        for (ViewGroup group : groups) {
            LayoutTransition transition = new LayoutTransition();
            // LayoutTransition leaves CHANGING off by default, so without this line only appearing
            // and disappearing children would animate.
            transition.enableTransitionType(LayoutTransition.CHANGING);
            group.setLayoutTransition(transition);
        }
    }

    // Whether the system is in night mode.
    public static boolean isNightMode(Context context) {
        // uiMode packs several settings together; the mask keeps only the night bits before the
        // comparison.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    // Whether the device uses the 24-hour clock.
    public static boolean is24HourFormat(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    // The clock part of a time, without the AM/PM marker in 12-hour style, e.g. "6:42" or "06:42".
    public static String formatClock(long timestamp, Context context) {
        // Values below 100000000000 are taken as seconds: 1600000000 becomes 1600000000000 ms,
        // while a value already in milliseconds is above the bound and passes through unchanged.
        long millis = timestamp < 100000000000L ? TimeUnit.SECONDS.toMillis(timestamp) : timestamp;
        // A new SimpleDateFormat is made per call, since one instance cannot be shared across
        // threads; the device's default time zone and locale apply.
        return new SimpleDateFormat(is24HourFormat(context) ? "HH:mm" : "h:mm", Locale.getDefault()).format(new Date(millis));
    }

    // The AM/PM marker of a time in 12-hour style; empty in 24-hour style.
    public static String formatAmPm(long timestamp, Context context) {
        // In 24-hour style the method returns the empty string before any formatting.
        if (is24HourFormat(context)) return "";
        long millis = timestamp < 100000000000L ? TimeUnit.SECONDS.toMillis(timestamp) : timestamp;
        return new SimpleDateFormat("a", Locale.getDefault()).format(new Date(millis));
    }

    // Whether a timestamp (seconds or milliseconds) falls on another calendar day than today.
    public static boolean isNotToday(long timestamp) {
        long millis = timestamp < 100000000000L ? TimeUnit.SECONDS.toMillis(timestamp) : timestamp;
        // Locale.US keeps the digits ASCII so the two strings compare reliably; both days are
        // taken in the default time zone.
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // A day in the future also counts as not today.
        return !day.format(new Date(millis)).equals(day.format(new Date()));
    }

    // The request used wherever a fresh device fix is needed: high accuracy, one update.
    public static LocationRequest singleFixRequest() {
        // setNumUpdates(1) ends the request after the first fix, so the two intervals matter only
        // until that fix arrives.
        return LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10000L)
                .setFastestInterval(5000L)
                .setNumUpdates(1);
    }

    /**
     * Colours the status and navigation bars for a theme. A window drawn edge to edge keeps its
     * transparent bars and only gets icons that stay readable on the theme's background.
     */
    public static void colorSystemBars(Activity activity, Window window, int theme) {
        // Attributes the theme lacks fall back to the defaults read below: colour 0 for both bars
        // and a dark theme.
        TypedArray values = activity.obtainStyledAttributes(theme, new int[]{
                android.R.attr.statusBarColor, android.R.attr.navigationBarColor, android.R.attr.isLightTheme});
        int statusBarColor = values.getColor(0, 0);
        int navigationBarColor = values.getColor(1, 0);
        boolean light = values.getBoolean(2, false);
        // Recycled straight away, once the three values have been copied out.
        values.recycle();

        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // When the HIDE_NAVIGATION layout flag is set, the window draws behind the bars, so their
        // colours are left alone.
        if ((flags & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) == 0) {
            window.setStatusBarColor(statusBarColor);
            window.setNavigationBarColor(navigationBarColor);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Each light flag is set for a light theme and cleared otherwise, so switching from a
            // light to a dark theme restores light icons. The SDK checks match the levels where
            // each flag first exists.
            flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    // The alert's identity: its stored JSON, so the same alert gives the same key after a refresh.
    public static String alertKey(WeatherAlert alert) {
        // Any changed field gives a different key, so an edited alert counts as new and is shown
        // even though the earlier version was dismissed.
        return new Gson().toJson(alert);
    }

    /**
     * The weather-alert notification of a location: after a background refresh the location's first
     * alert is shown, unless the user dismissed that same alert before (AlertNotificationReceiver
     * stores its key under "dismissed_alert" + id when the notification is swiped away).
     */
    public static void showAlertNotification(Context context, Weather weather) {
        // A null weather, or one with no alerts, posts nothing.
        if (weather == null || weather.getWeatherAlerts() == null || weather.getWeatherAlerts().isEmpty()) {
            return;
        }
        int itemId = weather.getItemIdUi();
        // Copied so that sorting does not reorder the weather's own list.
        List<WeatherAlert> alerts = new ArrayList<>(weather.getWeatherAlerts());
        // The same order as AlertDismissTask, so the dismissed key names this first alert.
        if (alerts.size() > 1) {
            Collections.sort(alerts);
        }
        WeatherAlert alert = alerts.get(0);
        String key = alertKey(alert);
        // The null default never equals a JSON key, so a location with no dismissed alert always
        // gets its notification.
        if (key.equals(PreferenceManager.getDefaultSharedPreferences(context).getString("dismissed_alert" + itemId, null))) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists changes nothing, so it is done on every call.
            notificationManager.createNotificationChannel(new NotificationChannel(
                    ALERT_CHANNEL_ID, context.getString(R.string.channel_weather_alerts), NotificationManager.IMPORTANCE_DEFAULT));
        }

        // Both intents use itemId as their request code, so each location gets its own
        // PendingIntents, and FLAG_UPDATE_CURRENT refreshes the extras of one that already exists.
        Intent openIntent = new Intent(context, MainActivity.class).putExtra("extra-item-id", itemId);
        Intent dismissIntent = new Intent(context, AlertNotificationReceiver.class).putExtra("extra-item-id", itemId);

        // A blank or null title falls back to the generic alert label.
        String title = TextUtils.isEmpty(alert.getTitle()) ? context.getString(R.string.label_weather_alert) : alert.getTitle();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, ALERT_CHANNEL_ID)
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

        // One notification per location: itemId 5 gives id 30005, and a newer alert for that
        // location replaces the old one, silently because of setOnlyAlertOnce.
        notificationManager.notify(30000 + itemId, builder.build());
    }

    // The country name of the first geocoder result that has one, or null.
    public static String findCountryName(List<Address> addresses) {
        // An empty list, or one in which no address has a country, gives null.
        return addresses.stream().filter(CountryNameFilter.instance).map(Address::getCountryName).findFirst().orElse(null);
    }

    // The best place name of the geocoder results: a locality, else a sub-locality, a sub-admin
    // area or an admin area; null when none has one.
    public static String findPlaceName(List<Address> addresses) {
        // Each level is searched across all addresses before the next level is tried, so a
        // locality on the third address beats a sub-locality on the first; get always finds a
        // value because anyMatch has just matched.
        if (addresses.stream().anyMatch(LocalityFilter.instance)) {
            return addresses.stream().filter(LocalityFilter.instance).findFirst().get().getLocality();
        }
        if (addresses.stream().anyMatch(SubLocalityFilter.instance)) {
            return addresses.stream().filter(SubLocalityFilter.instance).findFirst().get().getSubLocality();
        }
        if (addresses.stream().anyMatch(SubAdminAreaFilter.instance)) {
            return addresses.stream().filter(SubAdminAreaFilter.instance).findFirst().get().getSubAdminArea();
        }
        // Null when no address has even an admin area, which includes an empty list.
        return addresses.stream().filter(AdminAreaFilter.instance).map(Address::getAdminArea).findFirst().orElse(null);
    }

    // Column converters of the Weather table: coordinates as "lat, lon" text and the lists as JSON.
    public static String coordinatesToString(Coordinates coordinates) {
        // Null maps to null in both directions, so an empty column stays null after a round trip.
        return coordinates == null ? null : coordinates.toString();
    }

    public static Coordinates stringToCoordinates(String text) {
        if (text == null) {
            return null;
        }
        // "12.5, -0.1" splits into "12.5" and " -0.1", and both are trimmed; without a comma the
        // longitude is null, and anything after a second comma is dropped.
        String[] parts = text.split(",");
        return new Coordinates(parts[0].trim(), parts.length > 1 ? parts[1].trim() : null);
    }

    public static String weathersToJson(List<Weather> weathers) {
        return weathers == null ? null : new Gson().toJson(weathers, new WeatherListTypeToken().getType());
    }

    public static List<Weather> jsonToWeathers(String json) {
        // The type token carries the List's element type, which a plain Class cannot, so Gson
        // builds Weather objects rather than generic maps.
        return json == null ? null : new Gson().fromJson(json, new WeatherListFromJsonTypeToken().getType());
    }

    public static List<WeatherAlert> jsonToWeatherAlerts(String json) {
        return json == null ? null : new Gson().fromJson(json, new WeatherAlertListTypeToken().getType());
    }

    // The widget network log that About shows (widget_nw_log.log in the files dir): one timestamped
    // line per call, written in order on the io executor.
    public static void logWidgetNetwork(Context context, String message) {
        // The application context is captured so that the queued task does not hold an activity.
        Context app = context.getApplicationContext();
        AppExecutors.getInstance().ioExecutor.execute(() -> {
            // The timestamp is taken when the task runs, which may be a little after the call.
            String line = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH).format(new Date()) + ": " + message + "\n";
            // MODE_APPEND adds to the file and creates it on first use; try-with-resources closes
            // the stream after every line.
            try (FileOutputStream out = app.openFileOutput("widget_nw_log.log", Context.MODE_APPEND)) {
                out.write(line.getBytes());
            } catch (IOException e) {
                // Write failures are only logged and never reach the caller.
                Log.e("clyma.widget.log", "logWidgetNetwork: " + e);
            }
        });
    }

    // The clock time of an epoch timestamp in seconds (or milliseconds), e.g. "14:05" or "2:05 PM".
    public static String formatTimeOfDay(long timestamp, Context context) {
        // Uses the same seconds-or-milliseconds rule as formatClock, but the 12-hour pattern keeps
        // the AM/PM marker in the result.
        long millis = timestamp < 100000000000L ? timestamp * 1000 : timestamp;
        return new SimpleDateFormat(is24HourFormat(context) ? "HH:mm" : "h:mm a", Locale.getDefault()).format(new Date(millis));
    }

    // An error worth keeping: to logcat as an error and to the app's log file.
    public static void logError(Context context, String message) {
        // String.valueOf turns a null message into the text null.
        Log.e("clyma.main", String.valueOf(message));
        // Without a context, only logcat gets the message.
        if (context != null) {
            app.util.TypeConverters.log(context, message);
        }
    }
}
