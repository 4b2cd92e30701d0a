/*
 * Drives a home screen widget that shows a clock, the date and one saved weather item. Three
 * preference files hold each widget's state, keyed by the widget id as a string:
 * "_WIDGET_MAP_CLOCK" holds the item id, "_WIDGET" the layout and "_WIDGET_STYLES" the style as
 * JSON. onUpdate and resizes go through updateWidget, which queues a load on the io executor and
 * lets a callback draw through buildViews, or draws at once when a weather is given. Custom
 * broadcasts show a spinner and start a reload (START_LOADING, sent by the refresh control),
 * redraw every widget mapped to an item (STOP_LOADING, ACTION_WIDGET_RELOAD), refresh the day and
 * date, or overlay a removed notice. The static loading flag records whether a reload has started
 * and not yet ended.
 */
package com.mirazo.weatheraverager.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.RemoteViews;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.activities.MainActivity;

import androidx.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import com.google.gson.Gson;
import com.mirazo.weatheraverager.utils.AppUtils;
import app.weather.model.Coordinates;
import app.weather.model.QueryOptions;
import app.weather.model.Weather;
import app.support.WeatherUnits;
import app.support.AppExecutors;
import app.support.WidgetResources;
import app.widget.TimeWidgetUpdateCallback;
import app.widget.TimeWidgetTimeoutRunnable;
import app.widget.TimeWidgetRefreshIfIdCallback;
import app.widget.TimeWidgetLoadRunnable;
import app.widget.TimeWidgetRefreshCallback;
import app.widget.TimeToastRunnable;

public class ClymaWidgetTime extends AppWidgetProvider {
    /**
     * Static, so the value survives across receiver instances in one process; START_LOADING sets
     * it, and STOP_LOADING and ACTION_WIDGET_RELOAD clear it.
     */
    public static boolean loading;

    /**
     * Builds the widget views for one weather item. A layoutId of -1 means no saved layout, so the
     * style picks the centered or default large layout. An appWidgetId of -1 returns before any click
     * intents or preferences are written, which suits previews.
     */
    public static RemoteViews buildViews(Context context, int layoutId, int appWidgetId, Weather weather, QueryOptions queryOptions) {
        RemoteViews remoteViews;
        if (layoutId == -1) {
            remoteViews = new RemoteViews(context.getPackageName(), queryOptions.secondFlag ? R.layout.clyma_widget_time_center : R.layout.clyma_widget_time);
        } else {
            remoteViews = new RemoteViews(context.getPackageName(), layoutId);
        }
        // The unit preference is stored as a string and parsed, with "10" as the default when it
        // is unset; a non-numeric value makes parseInt throw.
        int unitTemp = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.units_key_temp), "10"));

        // The cast truncates toward zero, so a converted 21.7 shows as 21 and -0.6 shows as 0.
        int temperature = (int) WeatherUnits.convertUnit(weather.getOverallTempC(), unitTemp);
        // The map lookup is unboxed with intValue, so a conditions value missing from
        // conditionStrings throws a NullPointerException here; the text reads "<condition> · 21°".
        remoteViews.setTextViewText(R.id.text_widget_conditions, String.format(Locale.getDefault(), "%s · %d°", new Object[]{context.getString(WidgetResources.conditionStrings.get(weather.getConditions()).intValue()), Integer.valueOf(temperature)}));
        remoteViews.setImageViewResource(R.id.image_icon, WidgetResources.conditionIcons.get(weather.getConditions()).intValue());
        int background = queryOptions.second;
        int textColor = queryOptions.first;
        // Styling applies only when both the text colour and the background are non-zero. The
        // fallback style from getWidgetStyle has both at 0, so it keeps the layout's own colours
        // and clock formats.
        if (!(background == 0 || textColor == 0)) {
            // The current-weather background is a marker that is replaced by the gradient for this
            // item's conditions.
            if (background == R.drawable.bg_widget_current_weather) {
                background = WidgetResources.gradientBackgrounds.get(weather.getConditions()).intValue();
            }
            remoteViews.setInt(R.id.widget_root, "setBackgroundResource", background);
            remoteViews.setInt(R.id.image_icon, "setColorFilter", context.getResources().getColor(textColor));
            remoteViews.setInt(R.id.text_widget_conditions, "setTextColor", context.getResources().getColor(textColor));
            remoteViews.setInt(R.id.text_time, "setTextColor", context.getResources().getColor(textColor));
            remoteViews.setInt(R.id.widget_day, "setTextColor", context.getResources().getColor(textColor));
            remoteViews.setInt(R.id.widget_date, "setTextColor", context.getResources().getColor(textColor));
            // firstFlag adds seconds to both the 12-hour and the 24-hour clock formats.
            remoteViews.setCharSequence(R.id.text_time, "setFormat12Hour", queryOptions.firstFlag ? "h:mm:ss" : "h:mm");
            remoteViews.setCharSequence(R.id.text_time, "setFormat24Hour", queryOptions.firstFlag ? "HH:mm:ss" : "HH:mm");
        }
        if (appWidgetId == -1) {
            return remoteViews;
        }

        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_PREFS_UI", Context.MODE_PRIVATE);
        int lastItemId = weather.getItemIdUi();
        // Records which item this widget shows. The reverse lookups in onReceive and the
        // null-weather path of updateWidget read this mapping.
        context.getSharedPreferences(context.getPackageName() + "_WIDGET_MAP_CLOCK", Context.MODE_PRIVATE).edit().putInt(String.valueOf(appWidgetId), lastItemId).apply();

        Intent launchIntent = new Intent(context, MainActivity.class);
        launchIntent.putExtra("extra-item-id", lastItemId);
        // The data URI carries the widget id, so the pending intents of different widgets do not
        // match under Intent.filterEquals and do not overwrite each other's extras under
        // FLAG_UPDATE_CURRENT.
        launchIntent.setData(Uri.parse("clyma://widget/" + appWidgetId));
        int requestCode = (int) System.currentTimeMillis() / 1000;
        launchIntent.setAction(String.valueOf(requestCode));
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        remoteViews.setOnClickPendingIntent(R.id.widget_weather_layout, PendingIntent.getActivity(context, requestCode, launchIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));

        // Tapping the clock asks the system to show the alarm list.
        Intent alarmIntent = new Intent("android.intent.action.SHOW_ALARMS");
        int alarmRequestCode = (int) System.currentTimeMillis() / 1000;
        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        remoteViews.setOnClickPendingIntent(R.id.text_time, PendingIntent.getActivity(context, alarmRequestCode, alarmIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));

        // Builds the calendar content URI with the path "time" and the current millis. The time is
        // fixed when the views are built, so the calendar opens at that moment, not at the moment
        // of the tap.
        Uri.Builder calendarUri = CalendarContract.CONTENT_URI.buildUpon();
        calendarUri.appendPath("time");
        ContentUris.appendId(calendarUri, Calendar.getInstance().getTimeInMillis());
        Intent calendarIntent = new Intent("android.intent.action.VIEW").setData(calendarUri.build());
        int calendarRequestCode = (int) System.currentTimeMillis() / 1000;
        calendarIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        remoteViews.setOnClickPendingIntent(R.id.widget_date_layout, PendingIntent.getActivity(context, calendarRequestCode, calendarIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));

        // The current conditions are saved only when this widget's item is the one last selected
        // in the app; the default of 0 applies when none is stored.
        int lastSelectedId = prefs.getInt("last_selected_item_id", 0);
        if (lastSelectedId == weather.getItemIdUi()) {
            prefs.edit().putString("current_conditions", weather.getConditions()).apply();
        }
        return remoteViews;
    }

    /**
     * Builds a broadcast back to this provider that carries the item, city, country, coordinates,
     * widget id and layout id, which the START_LOADING branch reads. The data URI with the widget
     * id keeps apart the intents of widgets built in the same second.
     */
    public static PendingIntent createUpdateIntent(Context context, String action, Weather weather, int appWidgetId, int layoutId) {
        Intent intent = new Intent(context, ClymaWidgetTime.class);
        intent.setAction(action);
        Bundle bundle = new Bundle();
        bundle.putInt("extra-item-id", weather.getItemIdUi());
        bundle.putString("extra-city", weather.getCityName());
        bundle.putString("extra-country", weather.getCountryName());
        // The coordinates travel as a Serializable extra and are read back with
        // getSerializableExtra in the START_LOADING branch.
        bundle.putSerializable("extra-coords", weather.getCoordinates());
        bundle.putInt("appWidgetId", appWidgetId);
        bundle.putInt("extra-layout-id", layoutId);
        intent.putExtras(bundle);
        intent.setData(Uri.parse("clyma://widget/" + appWidgetId));

        // The division happens before the cast, so the request code is the current epoch second.
        return PendingIntent.getBroadcast(context, (int) (System.currentTimeMillis() / 1000), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Shows the refresh icon and hides the progress bar. A widget id of 0 or -1 updates every
     * instance of this provider rather than one widget, and a non-null message is shown through a
     * runnable posted to the main thread. Only these two views change, so the layout id (-1 when
     * none is stored) is unused.
     */
    public final void showIdleState(Context context, int appWidgetId, String msg) {
        int widgetLayout = getWidgetLayout(context,appWidgetId);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), widgetLayout);
        remoteViews.setViewVisibility(R.id.widget_imageview_refresh, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_progress_bar, View.GONE);
        if (!(appWidgetId == 0 || appWidgetId == -1)) {
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, remoteViews);
        } else {
            // With no single target, every widget of this provider gets the partial update.
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, ClymaWidgetTime.class)), remoteViews);
        }
        if (msg != null) {
            new Handler(Looper.getMainLooper()).post(new TimeToastRunnable(context, msg));
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        // Both values come from the manager's stored options, not from newOptions; a missing key
        // reads as 0.
        int minWidth = appWidgetManager.getAppWidgetOptions(appWidgetId).getInt("appWidgetMinWidth");
        int maxHeight = appWidgetManager.getAppWidgetOptions(appWidgetId).getInt("appWidgetMaxHeight");
        // Columns step up from 2, with width = 70 × columns − 30 (110, 180, 250, …), until the
        // width covers minWidth; for example, minWidth 200 stops at 4 columns (250), and minWidth
        // 0 stops at 2 at once.
        int columns = 2;
        while (true) {
            int width = (columns * 70) - 30;
            if (width >= minWidth) {
                // The layout is saved before updateWidget runs, because updateWidget reads it back
                // through getWidgetLayout. apply updates the in-memory preferences at once, so the
                // read sees the new value.
                saveWidgetLayout(context, appWidgetId, getLayoutId(getWidgetStyle(context, appWidgetId), maxHeight));
                updateWidget(context, appWidgetManager, appWidgetId, null);
                return;
            }
            columns++;
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        int appWidgetId = appWidgetIds[0];
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_WIDGET_MAP_CLOCK", Context.MODE_PRIVATE);
        // Removing each mapping stops the reverse lookups in onReceive and updateWidget from
        // redrawing a deleted widget.
        for (int widgetId : appWidgetIds) {
            prefs.edit().remove(String.valueOf(widgetId)).apply();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.mirazo.weatheraverager.START_LOADING".equals(intent.getAction())) {
            AppUtils.logWidgetNetwork(context, intent.getAction());
            // A missing widget id reads as 0.
            int appWidgetId = intent.getIntExtra("appWidgetId", 0);
            // After 60 seconds the timeout runnable gets this provider and the widget id. The
            // Handler uses the looper of the thread running onReceive.
            new Handler().postDelayed(new TimeWidgetTimeoutRunnable(this,context, appWidgetId), 60000);

            int itemId = intent.getIntExtra("extra-item-id", -1);
            Coordinates coordinates = (Coordinates) intent.getSerializableExtra("extra-coords");
            String cityName = intent.getStringExtra("extra-city");
            String countryName = intent.getStringExtra("extra-country");
            // A missing item id reaches the reload as -1, and missing city, country or coordinates
            // arrive as null.
            AppUtils.startWidgetReload(context, itemId, coordinates, cityName, countryName);
            int widgetLayout = getWidgetLayout(context,appWidgetId);
            // An explicit layout id in the extras wins; otherwise the saved layout is used, which
            // may be -1 when none is stored. Only the icon and the spinner change, as a partial
            // update, so the layout id is unused and the rest of the widget stays.
            int layoutId = intent.getIntExtra("extra-layout-id", widgetLayout);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
            remoteViews.setViewVisibility(R.id.widget_imageview_refresh, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_progress_bar, View.VISIBLE);
            // The partial update swaps only the refresh icon for the spinner and leaves the clock
            // and weather views as drawn.
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, remoteViews);
            loading = true;
        } else if ("com.mirazo.weatheraverager.STOP_LOADING".equals(intent.getAction())) {
            AppUtils.logWidgetNetwork(context, intent.getAction());
            AppUtils.logWidgetNetwork(context, "stop source: " + intent.getStringExtra("source"));
            loading = false;
            int itemId = intent.getIntExtra("extra-item-id", -1);
            // Without an item id, only the icon is restored for the given widget; a missing or 0
            // id restores it on every widget of this provider.
            if (itemId != -1) {
                // Reverse lookup in "_WIDGET_MAP_CLOCK", as for ACTION_WIDGET_RELOAD: every clock
                // widget showing the item is redrawn.
                for (Map.Entry entry : context.getSharedPreferences(context.getPackageName() + "_WIDGET_MAP_CLOCK", Context.MODE_PRIVATE).getAll().entrySet()) {
                    // The map values are boxed Integer objects from getAll, so they are compared
                    // with equals. Entries of any other type never match.
                    if (Integer.valueOf(itemId).equals(entry.getValue())) {
                        loadWeather(itemId, context, new TimeWidgetRefreshIfIdCallback(Integer.parseInt((String) entry.getKey()), context));
                    }
                }
            } else {
                showIdleState(context, intent.getIntExtra("appWidgetId", 0), null);
            }

        } else if ("com.mirazo.weatheraverager.ACTION_WIDGET_UPDATE_DAY_OF_WEEK".equals(intent.getAction())) {
            int appWidgetId = intent.getIntExtra("appWidgetId", 0);

            int widgetLayout = getWidgetLayout(context,appWidgetId);
            // Only the day and date texts are set, as a partial update, so the rest of the widget
            // stays.
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), widgetLayout);

            Date date = new Date();
            // The day is the abbreviated weekday followed by a comma, and the date is the
            // abbreviated month with the day number, both in the default locale.
            SimpleDateFormat dayFormat = new SimpleDateFormat("EEE,", Locale.getDefault());
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d", Locale.getDefault());
            String day = dayFormat.format(date);
            String monthAndDay = dateFormat.format(date);
            remoteViews.setTextViewText(R.id.widget_day, day);
            remoteViews.setTextViewText(R.id.widget_date, monthAndDay);
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, remoteViews);
        } else if ("com.mirazo.weatheraverager.ACTION_WIDGET_REMOVE".equals(intent.getAction())) {
            int itemId = intent.getIntExtra("extra-item-id", -1);
            if (itemId != -1) {
                // Every clock widget showing the item gets the removed notice over its views.
                for (Map.Entry entry : context.getSharedPreferences(context.getPackageName() + "_WIDGET_MAP_CLOCK", Context.MODE_PRIVATE).getAll().entrySet()) {
                    if (!Integer.valueOf(itemId).equals(entry.getValue())) continue;
                    int widgetId = Integer.parseInt((String) entry.getKey());
                    int widgetLayout = getWidgetLayout(context,widgetId);
                    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), widgetLayout);
                    // Only the notice's visibility changes, so it lies over the widget's current
                    // views.
                    remoteViews.setViewVisibility(R.id.layout_widget_removed, View.VISIBLE);
                    AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(widgetId, remoteViews);
                }
            }
        } else if ("com.mirazo.weatheraverager.ACTION_WIDGET_RELOAD".equals(intent.getAction())) {
            // The widget service's reload ends here, so the spinner's timeout has nothing to end.
            loading = false;

            int itemId = intent.getIntExtra("extra-item-id", -1);
            if (itemId != -1) {
                SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_WIDGET_MAP_CLOCK", Context.MODE_PRIVATE);
                // The matching ids are gathered first; then one load is queued for each widget,
                // and each gets its own refresh callback.
                ArrayList widgetIds = new ArrayList();
                for (Map.Entry entry : prefs.getAll().entrySet()) {
                    if (Integer.valueOf(itemId).equals(entry.getValue())) {
                        widgetIds.add(Integer.valueOf((String) entry.getKey()));
                    }
                }
                Iterator it = widgetIds.iterator();
                while (it.hasNext()) {
                    int widgetId = ((Integer) it.next()).intValue();
                    loadWeather(itemId, context, new TimeWidgetRefreshCallback(context, widgetId));
                }
            }
        }
        // The base class dispatches the standard widget broadcasts to onUpdate, onDeleted and
        // onAppWidgetOptionsChanged. It ignores the custom actions above.
        super.onReceive(context, intent);
    }

    @Override
    /**
     * This is where the actual home screen updates are triggered
     **/
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {


        // Each widget is redrawn with a null weather, so its mapped item is loaded; ids with no
        // mapped item are skipped inside updateWidget.
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId, null);
        }
    }

    /**
     * Returns at once. The item is read on the io executor by TimeWidgetLoadRunnable, which is
     * handed the callback that draws the result.
     */
    public static void loadWeather(int itemId, Context context, LoadCallback loadCallback) {
        AppExecutors.getInstance().ioExecutor.execute(new TimeWidgetLoadRunnable(context, itemId, loadCallback));
    }

        /**
         * The height is the widget's maximum height in dp: below 120 a small layout is picked, and
         * secondFlag picks the centred variant. For example, height 110 with secondFlag true gives
         * clyma_widget_time_center_small.
         */
        public static int getLayoutId(QueryOptions queryOptions,int height) {

        if (height < 120) {
            return queryOptions.secondFlag ? R.layout.clyma_widget_time_center_small : R.layout.clyma_widget_time_small;
        }

        return queryOptions.secondFlag ? R.layout.clyma_widget_time_center : R.layout.clyma_widget_time;
    }
    /**
     * Returns -1 when no layout is stored for the id. The getInt default is never used, because
     * contains is checked first.
     */
    public static int getWidgetLayout(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_WIDGET", Context.MODE_PRIVATE);
        if (prefs.contains(String.valueOf(appWidgetId))) {
            return prefs.getInt(String.valueOf(appWidgetId), R.layout.clyma_widget_time_center);
        }
        return -1;
    }

    /**
     * Styles are Gson JSON of QueryOptions. buildViews reads first as the text colour, second as
     * the background, firstFlag as seconds and secondFlag as the centred layout.
     */
    public static QueryOptions getWidgetStyle(Context context, int appWidgetId) {
        String json = context.getSharedPreferences(context.getPackageName() + "_WIDGET_STYLES", Context.MODE_PRIVATE).getString(String.valueOf(appWidgetId), null);
        // When no style is stored yet (e.g. a resize before configuring), an empty style is used:
        // layout colours, no seconds, centred as the configure screen's default.
        return json == null ? new QueryOptions(0, 0, false, true) : new Gson().fromJson(json, QueryOptions.class);
    }

    /**
     * The layout is keyed by the widget id string in "_WIDGET"; getWidgetLayout reads it back.
     */
    public static void saveWidgetLayout(Context context, int appWidgetId, int layoutId) {
        context.getSharedPreferences(context.getPackageName() + "_WIDGET", Context.MODE_PRIVATE).edit().putInt(String.valueOf(appWidgetId), layoutId).apply();
    }

    /**
     * With a null weather, the mapped item is loaded asynchronously and the callback draws the
     * widget; nothing is drawn when no item is mapped. With a weather, the widget is drawn at once
     * with the START_LOADING intent on its refresh control.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Weather weather) {
        int widgetLayout = getWidgetLayout(context, appWidgetId);
        if (weather == null) {
            // -1 means no item is mapped to this widget yet.
            int itemId = context.getSharedPreferences(context.getPackageName() + "_WIDGET_MAP_CLOCK", Context.MODE_PRIVATE).getInt(String.valueOf(appWidgetId), -1);
            if (itemId != -1) {
                loadWeather(itemId, context, new TimeWidgetUpdateCallback(context, appWidgetId, widgetLayout, appWidgetManager));
            }
        } else {
            // The refresh intent carries the saved layout id, so the START_LOADING branch can use
            // it in place of a fresh lookup.
            PendingIntent refreshIntent = createUpdateIntent(context, "com.mirazo.weatheraverager.START_LOADING", weather, appWidgetId, widgetLayout);
            RemoteViews remoteViews = buildViews(context, widgetLayout, appWidgetId, weather, getWidgetStyle(context, appWidgetId));
            remoteViews.setOnClickPendingIntent(R.id.widget_refresh_frame, refreshIntent);
            // A full update replaces all the widget's views, unlike the partial updates in
            // onReceive, so the click intents set by buildViews and the refresh intent are applied
            // together.
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }

    /**
     * Receives the weather item that loadWeather loaded.
     */
    public interface LoadCallback {
        void onLoaded(Weather weather);
    }
}
