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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import com.google.gson.Gson;
import app.weather.model.Coordinates;
import app.weather.model.QueryOptions;
import app.weather.model.Weather;
import app.support.WeatherUnits;
import app.support.AppExecutors;
import app.support.WidgetResources;
import app.widget.TimeWidgetUpdateCallback;
import app.widget.TimeWidgetTimeoutRunnable;
import app.widget.TimeWidgetDeferredUpdate;
import app.widget.TimeWidgetLoadRunnable;
import app.widget.TimeWidgetRefreshCallback;
import app.widget.TimeToastRunnable;

/**
 * App widget provider for the clock widget. Per-widget state lives in SharedPreferences files
 * keyed by the widget id as a string: "_WIDGET" holds the layout, "_WIDGET_STYLES" the style and
 * "_WIDGET_MAP_CLOCK" the weather item.
 */
public class ClymaWidgetTime extends AppWidgetProvider {
    /**
     * Set true by START_LOADING and false by STOP_LOADING; it is a single static flag shared by
     * every widget instance.
     */
    public static boolean loading;

    /**
     * Builds the widget views for one weather item. A layoutId of -1 means no saved layout, so the
     * style picks the centered or default large layout. An i of -1 returns before any click
     * intents or preferences are written, which suits previews.
     */
    public static RemoteViews buildViews(Context context, int layoutId, int i, Weather weather, QueryOptions queryOptions) {
        RemoteViews remoteViews;
        if (layoutId == -1) {
            remoteViews = new RemoteViews(context.getPackageName(), queryOptions.secondFlag ? R.layout.clyma_widget_time_center : R.layout.clyma_widget_time);
        } else {
            remoteViews = new RemoteViews(context.getPackageName(), layoutId);
        }
        // The temperature unit is stored as a string preference and parsed here; "10" is the
        // default when none is set.
        int convertTemp = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.units_key_temp), "10"));

        int temperature = (int) WeatherUnits.convertUnit(weather.getOverallTempC(), convertTemp);
        remoteViews.setTextViewText(R.id.text_widget_conditions, String.format(Locale.getDefault(), "%s · %d°", new Object[]{context.getString(WidgetResources.conditionStrings.get(weather.getConditions()).intValue()), Integer.valueOf(temperature)}));
        remoteViews.setImageViewResource(R.id.image_icon, WidgetResources.conditionIcons.get(weather.getConditions()).intValue());
        int tsOption = queryOptions.second;
        int iconOption = queryOptions.first;
        // Styling is applied only when both background and text color are set; a zero in either
        // leaves the layout's own colors and time format.
        if (!(tsOption == 0 || iconOption == 0)) {
            // This background stands for "follow the current conditions" and is replaced by the
            // gradient for the weather's conditions.
            if (tsOption == R.drawable.bg_widget_current_weather) {
                tsOption = WidgetResources.gradientBackgrounds.get(weather.getConditions()).intValue();
            }
            remoteViews.setInt(R.id.widget_root, "setBackgroundResource", tsOption);
            remoteViews.setInt(R.id.image_icon, "setColorFilter", context.getResources().getColor(iconOption));
            remoteViews.setInt(R.id.text_widget_conditions, "setTextColor", context.getResources().getColor(iconOption));
            remoteViews.setInt(R.id.text_time, "setTextColor", context.getResources().getColor(iconOption));
            remoteViews.setInt(R.id.widget_day, "setTextColor", context.getResources().getColor(iconOption));
            remoteViews.setInt(R.id.widget_date, "setTextColor", context.getResources().getColor(iconOption));
            remoteViews.setCharSequence(R.id.text_time, "setFormat12Hour", queryOptions.firstFlag ? "h:mm:ss" : "h:mm");
            remoteViews.setCharSequence(R.id.text_time, "setFormat24Hour", queryOptions.firstFlag ? "HH:mm:ss" : "HH:mm");
        }
        if (i == -1) {
            return remoteViews;
        }

        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_PREFS_UI", 0);
        int lastItemId = weather.getItemIdUi();
        // Records which weather item this widget shows, so later updates and reloads can find it
        // by widget id.
        context.getSharedPreferences(context.getPackageName() + "_WIDGET_MAP_CLOCK", 0).edit().putInt(String.valueOf(i), lastItemId).apply();

        Intent launchIntentForPackage = new Intent(context, MainActivity.class);
        launchIntentForPackage.putExtra("extra-item-id", lastItemId);
        launchIntentForPackage.setData(Uri.parse("clyma://widget/" + i));
        // The cast binds before the division, so the millis are truncated to int first; the result
        // is still used as a distinct request code and action.
        int currentTimeMillis = (int) System.currentTimeMillis() / 1000;
        // A unique action keeps PendingIntents from being merged, so each keeps its own item id
        // extra under FLAG_UPDATE_CURRENT.
        launchIntentForPackage.setAction(String.valueOf(currentTimeMillis));
        launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        remoteViews.setOnClickPendingIntent(R.id.widget_weather_layout, PendingIntent.getActivity(context, currentTimeMillis, launchIntentForPackage, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));

        Intent intent = new Intent("android.intent.action.SHOW_ALARMS");
        int currentTimeMillis2 = (int) System.currentTimeMillis() / 1000;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        remoteViews.setOnClickPendingIntent(R.id.text_time, PendingIntent.getActivity(context, currentTimeMillis2, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));

        Uri.Builder buildUpon = CalendarContract.CONTENT_URI.buildUpon();
        buildUpon.appendPath("time");
        ContentUris.appendId(buildUpon, Calendar.getInstance().getTimeInMillis());
        Intent flags = new Intent("android.intent.action.VIEW").setData(buildUpon.build());
        int currentTimeMillis3 = (int) System.currentTimeMillis() / 1000;
        flags.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        remoteViews.setOnClickPendingIntent(R.id.widget_date_layout, PendingIntent.getActivity(context, currentTimeMillis3, flags, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));

        int i2 = prefs.getInt("last_selected_item_id", 0);
        // The current conditions are stored only when this widget shows the item last selected in
        // the app.
        if (i2 == weather.getItemIdUi()) {
            prefs.edit().putString("current_conditions", weather.getConditions()).apply();
        }
        return remoteViews;
    }

    /**
     * Builds a broadcast back to this provider that carries the item, city, country, coordinates,
     * widget id and layout id, which the START_LOADING branch reads. The data URI with the widget
     * id keeps apart the intents of widgets built in the same second.
     */
    public static PendingIntent createUpdateIntent(Context context, String action, Weather weather, int i, int i2) {
        Intent intent = new Intent(context, ClymaWidgetTime.class);
        intent.setAction(action);
        Bundle bundle = new Bundle();
        bundle.putInt("extra-item-id", weather.getItemIdUi());
        bundle.putString("extra-city", weather.getCityName());
        bundle.putString("extra-country", weather.getCountryName());
        bundle.putSerializable("extra-coords", weather.getCoordinates());
        bundle.putInt("appWidgetId", i);
        bundle.putInt("extra-layout-id", i2);
        intent.putExtras(bundle);
        intent.setData(Uri.parse("clyma://widget/" + i));

        return PendingIntent.getBroadcast(context, (int) (System.currentTimeMillis() / 1000), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Shows the refresh icon and hides the progress bar. A widget id of 0 or -1 updates every
     * instance of this provider rather than one widget, and a non-null message is shown through a
     * runnable posted to the main thread. Only these two views change, so the layout id (-1 when
     * none is stored) is unused.
     */
    public final void showIdleState(Context context, int i, String str) {
        int widgetLayout = getWidgetLayout(context,i);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), widgetLayout);
        remoteViews.setViewVisibility(R.id.widget_imageview_refresh, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_progress_bar, View.GONE);
        if (!(i == 0 || i == -1)) {
            android.appwidget.AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(i, remoteViews);
        } else {
            android.appwidget.AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, ClymaWidgetTime.class)), remoteViews);
        }
        if (str != null) {
            new Handler(Looper.getMainLooper()).post(new TimeToastRunnable(context, str));
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int i, Bundle bundle) {
        int i2 = appWidgetManager.getAppWidgetOptions(i).getInt("appWidgetMinWidth");
        int i3 = appWidgetManager.getAppWidgetOptions(i).getInt("appWidgetMaxHeight");
        int i4 = 2;
        // The loop ends once the computed width reaches the minimum width, but its result is not
        // used afterwards. Only the height picks the layout.
        while (true) {
            int i5 = (i4 * 70) - 30;
            if (i5 >= i2) {
                saveWidgetLayout(context, i, getLayoutId(getWidgetStyle(context, i), i3));
                updateWidget(context, appWidgetManager, i, null);
                return;
            }
            i4++;
        }
    }

    @Override
    public void onDeleted(Context context, int[] iArr) {
        // This reads the first element, so an empty array throws before any mapping is removed.
        int i = iArr[0];
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_WIDGET_MAP_CLOCK", 0);
        for (int i2 : iArr) {
            prefs.edit().remove(String.valueOf(i2)).apply();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.mirazo.weatheraverager.START_LOADING".equals(intent.getAction())) {
            com.mirazo.weatheraverager.utils.AppUtils.logWidgetNetwork(context, intent.getAction());
            int intExtra = intent.getIntExtra("appWidgetId", 0);
            // The timeout runnable is posted one minute later, presumably so that a load that
            // never sends STOP_LOADING does not leave the widget in the loading state.
            new Handler().postDelayed(new TimeWidgetTimeoutRunnable(this,context, intExtra), 60000);

            int intExtra2 = intent.getIntExtra("extra-item-id", -1);
            Coordinates coordinates = (Coordinates) intent.getSerializableExtra("extra-coords");
            String stringExtra = intent.getStringExtra("extra-city");
            String stringExtra2 = intent.getStringExtra("extra-country");
            com.mirazo.weatheraverager.utils.AppUtils.startWidgetReload(context, intExtra2, coordinates, stringExtra, stringExtra2);
            int widgetLayout = getWidgetLayout(context,intExtra);
            // An explicit layout id in the extras wins; otherwise the saved layout is used, which
            // may be -1 when none is stored. Only the icon and the spinner change, as a partial
            // update, so the layout id is unused and the rest of the widget stays.
            int intExtra3 = intent.getIntExtra("extra-layout-id", widgetLayout);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), intExtra3);
            remoteViews.setViewVisibility(R.id.widget_imageview_refresh, 8);
            remoteViews.setViewVisibility(R.id.widget_progress_bar, 0);
            android.appwidget.AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(intExtra, remoteViews);
            loading = true;
        } else if ("com.mirazo.weatheraverager.STOP_LOADING".equals(intent.getAction())) {
            com.mirazo.weatheraverager.utils.AppUtils.logWidgetNetwork(context, intent.getAction());
            com.mirazo.weatheraverager.utils.AppUtils.logWidgetNetwork(context, "stop source: " + intent.getStringExtra("source"));
            loading = false;
            intent.getAction();
            int intExtra4 = intent.getIntExtra("extra-item-id", -1);
            if (intExtra4 != -1) {
                // Reverse lookup in "_WIDGET_MAP_CLOCK", as for ACTION_WIDGET_RELOAD: every clock
                // widget showing the item is redrawn.
                for (Map.Entry entry : context.getSharedPreferences(context.getPackageName() + "_WIDGET_MAP_CLOCK", 0).getAll().entrySet()) {
                    if (Integer.valueOf(intExtra4).equals(entry.getValue())) {
                        loadWeather(intExtra4, context, new TimeWidgetDeferredUpdate(Integer.parseInt((String) entry.getKey()), context));
                    }
                }
            } else {
                showIdleState(context, intent.getIntExtra("appWidgetId", 0), null);
            }

        } else if ("com.mirazo.weatheraverager.ACTION_WIDGET_UPDATE_DAY_OF_WEEK".equals(intent.getAction())) {
            int intExtra5 = intent.getIntExtra("appWidgetId", 0);

            int widgetLayout = getWidgetLayout(context,intExtra5);
            RemoteViews remoteViews2 = new RemoteViews(context.getPackageName(), widgetLayout);

            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE,", Locale.getDefault());
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MMM d", Locale.getDefault());
            String format = simpleDateFormat.format(date);
            String format2 = simpleDateFormat2.format(date);
            remoteViews2.setTextViewText(R.id.widget_day, format);
            remoteViews2.setTextViewText(R.id.widget_date, format2);
            android.appwidget.AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(intExtra5, remoteViews2);
        } else if ("com.mirazo.weatheraverager.ACTION_WIDGET_REMOVE".equals(intent.getAction())) {
            int intExtra6 = intent.getIntExtra("extra-item-id", -1);
            if (intExtra6 != -1) {
                // Every clock widget showing the item gets the removed notice over its views.
                for (Map.Entry entry : context.getSharedPreferences(context.getPackageName() + "_WIDGET_MAP_CLOCK", 0).getAll().entrySet()) {
                    if (!Integer.valueOf(intExtra6).equals(entry.getValue())) continue;
                    int i2 = Integer.parseInt((String) entry.getKey());
                    int widgetLayout = getWidgetLayout(context,i2);
                    RemoteViews remoteViews3 = new RemoteViews(context.getPackageName(), widgetLayout);
                    remoteViews3.setViewVisibility(R.id.layout_widget_removed, View.VISIBLE);
                    android.appwidget.AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(i2, remoteViews3);
                }
            }
        } else if ("com.mirazo.weatheraverager.ACTION_WIDGET_RELOAD".equals(intent.getAction())) {
            // The widget service's reload ends here, so the spinner's timeout has nothing to end.
            loading = false;

            int intExtra7 = intent.getIntExtra("extra-item-id", -1);
            if (intExtra7 != -1) {
                SharedPreferences prefs2 = context.getSharedPreferences(context.getPackageName() + "_WIDGET_MAP_CLOCK", 0);
                ArrayList arrayList = new ArrayList();
                // Collects every clock widget mapped to this item, since several widgets can show
                // the same location, and reloads each one.
                for (Map.Entry entry : prefs2.getAll().entrySet()) {
                    if (Integer.valueOf(intExtra7).equals(entry.getValue())) {
                        arrayList.add(Integer.valueOf((String) entry.getKey()));
                    }
                }
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    int intValue = ((Integer) it.next()).intValue();
                    loadWeather(intExtra7, context, new TimeWidgetRefreshCallback(context, intValue));
                }
            }
        } else {
            intent.getAction();
        }
        // Always passed to the base class, so the standard widget broadcasts still reach onUpdate,
        // onDeleted and onAppWidgetOptionsChanged.
        super.onReceive(context, intent);
    }

    @Override
    /**
     * This is where the actual home screen updates are triggered
     **/
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] iArr) {

        Arrays.toString(iArr);

        for (int i : iArr) {
            updateWidget(context, appWidgetManager, i, null);
        }
    }

    /**
     * Loading runs on the IO executor; the callback is given to the runnable and so is not
     * guaranteed to run on the main thread.
     */
    public static void loadWeather(int i, Context context, LoadCallback loadCallback) {
        AppExecutors.getInstance().ioExecutor.execute(new TimeWidgetLoadRunnable(context, i, loadCallback));
    }

        public static int getLayoutId(QueryOptions queryOptions,int height) {

        // Heights under 120 use the small layouts.
        if (height < 120) {
            return queryOptions.secondFlag ? R.layout.clyma_widget_time_center_small : R.layout.clyma_widget_time_small;
        }

        return queryOptions.secondFlag ? R.layout.clyma_widget_time_center : R.layout.clyma_widget_time;
    }
    /**
     * Returns -1 when no layout is stored for this widget id. The default in getInt is never
     * reached because contains() has already been checked.
     */
    public static int getWidgetLayout(Context context, int i) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_WIDGET", 0);
        if (prefs.contains(String.valueOf(i))) {
            return prefs.getInt(String.valueOf(i), R.layout.clyma_widget_time_center);
        }
        return -1;
    }

    public static QueryOptions getWidgetStyle(Context context, int i) {
        String string = context.getSharedPreferences(context.getPackageName() + "_WIDGET_STYLES", 0).getString(String.valueOf(i), null);
        // When no style is stored yet (e.g. a resize before configuring), an empty style is used:
        // layout colours, no seconds, centred as the configure screen's default.
        return string == null ? new QueryOptions(0, 0, false, true) : new Gson().fromJson(string, QueryOptions.class);
    }

    public static void saveWidgetLayout(Context context, int i, int i2) {
        context.getSharedPreferences(context.getPackageName() + "_WIDGET", 0).edit().putInt(String.valueOf(i), i2).apply();
    }

    /**
     * With a null weather, the mapped item is loaded asynchronously and the callback draws the
     * widget; nothing is drawn when no item is mapped. With a weather, the widget is drawn at once
     * with the START_LOADING intent on its refresh control.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int i, Weather weather) {
        int widgetLayout = getWidgetLayout(context, i);
        if (weather == null) {
            int i2 = context.getSharedPreferences(context.getPackageName() + "_WIDGET_MAP_CLOCK", 0).getInt(String.valueOf(i), -1);
            if (i2 != -1) {
                loadWeather(i2, context, new TimeWidgetUpdateCallback(context, i, widgetLayout, appWidgetManager));
            }
        } else {
            PendingIntent refreshIntent = createUpdateIntent(context, "com.mirazo.weatheraverager.START_LOADING", weather, i, widgetLayout);
            RemoteViews remoteViews = buildViews(context, widgetLayout, i, weather, getWidgetStyle(context, i));
            remoteViews.setOnClickPendingIntent(R.id.widget_refresh_frame, refreshIntent);
            appWidgetManager.updateAppWidget(i, remoteViews);
        }
    }

    public interface LoadCallback {
        void onLoaded(Weather weather);
    }
}
