/*
 * App widget provider that shows a temperature and a condition icon for one weather item. The
 * _WIDGET_MAP_TEMP preferences map each widget id to the UI id of its item: buildViews writes that
 * entry, and updates with no item read it and load the item on the io executor, with an
 * ItemCallback doing the redraw. START_LOADING swaps the refresh icon for a progress bar, starts a
 * reload and schedules a 60-second timeout. STOP_LOADING and ACTION_WIDGET_RELOAD clear
 * loadingActive and redraw every widget mapped to the item. Layout ids and JSON styles are kept
 * per widget in their own preferences files.
 */
package com.mirazo.weatheraverager.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.activities.MainActivity;
import com.mirazo.weatheraverager.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.support.AppExecutors;
import app.support.WeatherUnits;
import app.support.WidgetResources;
import app.weather.model.Coordinates;
import app.weather.model.QueryOptions;
import app.weather.model.Weather;
import app.widget.TempWidgetLoadRunnable;
import app.widget.TempWidgetRefreshCallback;
import app.widget.TempWidgetRefreshIfIdCallback;
import app.widget.TempWidgetTimeoutRunnable;
import app.widget.TempWidgetUpdateCallback;
import app.widget.ToastMessageRunnable;

/**
 * Implementation of App Widget functionality.
 */
public class ClymaWidgetTemp extends AppWidgetProvider {

    /**
     * Static because the system creates a new provider instance for each broadcast. START_LOADING
     * sets it to true; STOP_LOADING and ACTION_WIDGET_RELOAD set it to false.
     */
    public static boolean loadingActive;

    public static RemoteViews buildViews(@NonNull Context context, int layoutId, int appWidgetId,
                                         @NonNull Weather item, @Nullable QueryOptions options) {
        RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
        SharedPreferences defPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        // The unit preference is stored as a string and parsed; "10" is used when it is unset.
        int unitTemp = Integer.parseInt(defPrefs.getString(context.getString(R.string.units_key_temp), "10"));

        // The cast drops the fraction, so a converted 21.7 shows as "21°".
        views.setTextViewText(R.id.text_val, String.format(Locale.getDefault(), "%d\u00b0",
                (int) WeatherUnits.convertUnit(
                        item.getOverallTempC(), unitTemp)));
        views.setImageViewResource(R.id.image_icon, WidgetResources.conditionIcons.get(item.getConditions()));

        // Colours are applied only when both style fields are non-zero. first is a colour resource
        // used for the icon tint and the text, and second is a background resource; a style with
        // first 0 keeps the layout defaults.
        if (options != null && options.second != 0 && options.first != 0) {
            views.setInt(R.id.widget_root, "setBackgroundResource", options.second);
            views.setInt(R.id.image_icon, "setColorFilter", context.getResources().getColor(options.first));
            views.setInt(R.id.text_val, "setTextColor", context.getResources().getColor(options.first));
        }

        // Skip the widget mapping if id is -1
        if (appWidgetId == -1) {
            return views;
        }

        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_PREFS_UI", Context.MODE_PRIVATE);
        SharedPreferences widgetMap = context.getSharedPreferences(context.getPackageName() + "_WIDGET_MAP_TEMP", Context.MODE_PRIVATE);
        // This entry is what updateWidget and the broadcast handlers use to find each widget's
        // item again.
        widgetMap.edit().putInt(String.valueOf(appWidgetId), item.getItemIdUi()).apply();

        PendingIntent pendingIntent;

        int id = item.getItemIdUi();
        Intent launchIntent = new Intent(context, MainActivity.class);
        launchIntent.putExtra("extra-item-id", id);
        // Pending intents that differ only in extras count as equal, so the per-widget data URI
        // keeps the launch intents of different widgets apart.
        launchIntent.setData(Uri.parse("clyma://widget/" + appWidgetId));
        int requestCode = (int) System.currentTimeMillis() / 1000;
        launchIntent.setAction(String.valueOf(requestCode));
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        pendingIntent = PendingIntent.getActivity(context, requestCode, launchIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.widget_root, pendingIntent);
        // The item's conditions are stored only when it is the last selected item.
        if (prefs.getInt("last_selected_item_id", 0) == item.getItemIdUi()) {
            prefs.edit().putString("current_conditions", item.getConditions()).apply();
        }
        return views;
    }

    /**
     * Packs everything onService needs to reload one location into a broadcast back to this
     * provider. The request code changes each second, so intents built in different seconds do not
     * overwrite each other; the data URI with the widget id keeps apart those of widgets built in
     * the same second.
     */
    public static PendingIntent createUpdateIntent(Context context, String action, Weather item,
                                                   int appWidgetId, int layoutId) {
        Intent intent = new Intent(context, ClymaWidgetTemp.class);
        intent.setAction(action);
        Bundle extras = new Bundle();
        extras.putInt("extra-item-id", item.getItemIdUi());
        extras.putString("extra-city", item.getCityName());
        extras.putString("extra-country", item.getCountryName());
        extras.putSerializable("extra-coords", item.getCoordinates());
        extras.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        extras.putInt("extra-layout-id", layoutId);
        intent.putExtras(extras);
        intent.setData(Uri.parse("clyma://widget/" + appWidgetId));
        return PendingIntent.getBroadcast(context, (int) (System.currentTimeMillis() / 1000),
                intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Loads the item with the given UI id on the io executor and hands it to the callback from
     * TempWidgetLoadRunnable.
     */
    public static void fetchItem(int id, Context context, ItemCallback callback) {
        AppExecutors.getInstance().ioExecutor.execute(new TempWidgetLoadRunnable(context, id, callback));
    }

    public interface ItemCallback {
        void onItemLoaded(Weather item);
    }

    /**
     * Returns the saved layout for the widget, or clyma_widget_temp when none was saved, as with a
     * new widget.
     */
    public static int getLayoutId(@NonNull Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_WIDGET", Context.MODE_PRIVATE);
        return prefs.getInt(String.valueOf(appWidgetId), R.layout.clyma_widget_temp);
    }

    /**
     * Returns null when no style JSON is saved, because Gson's fromJson gives null for null input;
     * buildViews then skips the colours.
     */
    @Nullable
    public static QueryOptions getStyle(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_WIDGET_STYLES", Context.MODE_PRIVATE);
        Gson serializer = new Gson();
        return serializer.fromJson(prefs.getString(String.valueOf(appWidgetId), null), QueryOptions.class);
    }

    public static void saveLayoutId(@NonNull Context context, int appWidgetId, int layoutId) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_WIDGET", Context.MODE_PRIVATE);
        prefs.edit().putInt(String.valueOf(appWidgetId), layoutId).apply();
    }

    /**
     * With no item, the widget's mapped item id is looked up; -1 means no mapping, and the widget
     * is left as it is. With an item, the views are built with the saved style and the refresh
     * frame is wired to a START_LOADING broadcast for that item.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager,
                                    int appWidgetId, @Nullable Weather item) {

        if (item == null) {

            SharedPreferences widgetMap =
                    context.getSharedPreferences(context.getPackageName() + "_WIDGET_MAP_TEMP",
                            Context.MODE_PRIVATE);
            int id = widgetMap.getInt(String.valueOf(appWidgetId), -1);

            if (id != -1) {
                // Loading is asynchronous: TempWidgetUpdateCallback receives the item later, with
                // the default temperature layout.
                fetchItem(id, context, new TempWidgetUpdateCallback(context, appWidgetId,
                        R.layout.clyma_widget_temp, appWidgetManager));
            }

        } else {
            PendingIntent refreshIntent = createUpdateIntent(context, "com.mirazo.weatheraverager.START_LOADING", item, appWidgetId, R.layout.clyma_widget_temp);
            // Construct the RemoteViews object
            QueryOptions options = getStyle(context, appWidgetId);
            RemoteViews views = buildViews(context, R.layout.clyma_widget_temp, appWidgetId, item, options);
            views.setOnClickPendingIntent(R.id.widget_refresh_frame, refreshIntent);
            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    /**
     * Shows the refresh icon again, hides the progress bar and, if msg is non-null, posts a toast
     * on the main looper.
     */
    public final void showStatus(Context context, int appWidgetId, String msg) {
        int layoutId = getLayoutId(context, appWidgetId);
        RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
        views.setViewVisibility(R.id.widget_imageview_refresh, View.VISIBLE);
        views.setViewVisibility(R.id.widget_progress_bar, View.GONE);

        // Instruct the widget manager to update the widget
        // Only these two views change; the rest of each widget stays.
        if (appWidgetId == 0 || appWidgetId == -1) {
            ComponentName thisWidget = new ComponentName(context, ClymaWidgetTemp.class);
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(AppWidgetManager.getInstance(context).getAppWidgetIds(thisWidget), views);
        } else {
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views);
        }

        if (msg != null) {
            new Handler(Looper.getMainLooper()).post(new ToastMessageRunnable(context, msg));
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
                                          int appWidgetId, Bundle newOptions) {
        int minWidth = appWidgetManager.getAppWidgetOptions(appWidgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        int maxHeight = appWidgetManager.getAppWidgetOptions(appWidgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
        int columns = 2;
        // Counts columns needed for the width at 70 dp each less 30: minWidth 180 gives 2→110,
        // 3→180, so columns becomes 3.
        while ((columns * 70) - 30 < minWidth) {
            columns++;
        }
        // The default layout is saved, then the widget is redrawn through the mapping lookup in
        // updateWidget.
        saveLayoutId(context, appWidgetId, R.layout.clyma_widget_temp);
        updateWidget(context, appWidgetManager, appWidgetId, null);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        int appWidgetId = appWidgetIds[0];
        SharedPreferences widgetMap =
                context.getSharedPreferences(context.getPackageName() + "_WIDGET_MAP_TEMP", Context.MODE_PRIVATE);
        // Only the item mappings are removed; the layout and style entries for the id stay.
        for (int id :
                appWidgetIds) {
            widgetMap.edit().remove(String.valueOf(id)).apply();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.mirazo.weatheraverager.START_LOADING".equals(intent.getAction())) {
            AppUtils.logWidgetNetwork(context, intent.getAction());
            int id = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            // The Handler is made on the thread that runs onReceive, the main thread, and the
            // timeout runs 60 000 ms later.
            new Handler().postDelayed(new TempWidgetTimeoutRunnable(this, context, id), 60 * 1000); // Timeout after 60 seconds.
            String cityName = intent.getStringExtra("extra-city");
            String countryName = intent.getStringExtra("extra-country");
            Coordinates coords = (Coordinates) intent.getSerializableExtra("extra-coords");
            int itemId = intent.getIntExtra("extra-item-id", -1);
            // The item id, coordinates and names from the update intent are passed on to start the
            // reload.
            AppUtils.startWidgetReload(context, itemId, coords, cityName, countryName);
            int layoutId = getLayoutId(context, id);
            // A layout id passed in the intent wins over the one saved for the widget.
            // Only the icon and the spinner change; the rest of the widget stays.
            RemoteViews views = new RemoteViews(context.getPackageName(), intent.getIntExtra("extra-layout-id", layoutId));
            views.setViewVisibility(R.id.widget_imageview_refresh, View.GONE);
            views.setViewVisibility(R.id.widget_progress_bar, View.VISIBLE);
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(id, views);
            loadingActive = true;
        } else if ("com.mirazo.weatheraverager.STOP_LOADING".equals(intent.getAction())) {
            AppUtils.logWidgetNetwork(context, intent.getAction());
            AppUtils.logWidgetNetwork(context, "stop source: " + intent.getStringExtra("source"));
            loadingActive = false;
            String action = intent.getAction();
            final int itemId = intent.getIntExtra("extra-item-id", -1);
            if (itemId != -1) {
                SharedPreferences widgetMap =
                        context.getSharedPreferences(context.getPackageName() + "_WIDGET_MAP_TEMP",
                                Context.MODE_PRIVATE);
                // Reverse lookup, as for ACTION_WIDGET_RELOAD: every widget showing the item is redrawn.
                for (Map.Entry<String, ?> entry : widgetMap.getAll().entrySet()) {
                    // Values saved with putInt come back from getAll as Integer, so equals matches
                    // them. For example, with a map {"12"→3, "15"→3, "20"→5} and itemId 3, widgets
                    // 12 and 15 are each refreshed.
                    if (Integer.valueOf(itemId).equals(entry.getValue())) {
                        fetchItem(itemId, context, new TempWidgetRefreshIfIdCallback(Integer.parseInt(entry.getKey()), context));
                    }
                }

            } else {
                // Without an item id only the refresh icon is restored, for the given widget or,
                // with an id of 0 or -1, for all widgets.
                int id = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
                showStatus(context, id, null);
            }
        } else if ("com.mirazo.weatheraverager.ACTION_WIDGET_UPDATE_DAY_OF_WEEK".equals(intent.getAction())) {
            int id = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            int layoutId = getLayoutId(context, id);
            RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);

            Date date = new Date();
            // Both formats use the default locale; in English they give, for example, "Mon," and
            // "Jan 5".
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE,", Locale.getDefault());
            SimpleDateFormat monthDayFormat = new SimpleDateFormat("MMM d", Locale.getDefault());

            String day = simpleDateFormat.format(date);
            String monthAndDay = monthDayFormat.format(date);

            views.setTextViewText(R.id.widget_day, day);
            views.setTextViewText(R.id.widget_date, monthAndDay);

            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(id, views);

        } else if ("com.mirazo.weatheraverager.ACTION_WIDGET_REMOVE".equals(intent.getAction())) {
            int locationId = intent.getIntExtra("extra-item-id", -1);
            if (locationId != -1) {
                // Every widget showing the location gets the removed notice over its views.
                for (Map.Entry<String, ?> entry : context.getSharedPreferences(context.getPackageName() + "_WIDGET_MAP_TEMP",
                        Context.MODE_PRIVATE).getAll().entrySet()) {
                    if (!Integer.valueOf(locationId).equals(entry.getValue())) continue;
                    int widgetId = Integer.parseInt(entry.getKey());
                    int layoutId = getLayoutId(context, widgetId);
                    RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
                    // Only the removed notice is made visible; the partial update leaves the rest
                    // of the widget as it was.
                    views.setViewVisibility(R.id.layout_widget_removed, View.VISIBLE);
                    AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(widgetId, views);
                }
            }
        } else if ("com.mirazo.weatheraverager.ACTION_WIDGET_RELOAD".equals(intent.getAction())) {
            // The widget service's reload ends here, so the spinner's timeout has nothing to end.
            loadingActive = false;
            int locationId = intent.getIntExtra("extra-item-id", -1);
            if (locationId != -1) {
                SharedPreferences widgetMap =
                        context.getSharedPreferences(context.getPackageName() + "_WIDGET_MAP_TEMP",
                                Context.MODE_PRIVATE);
                Map<String, ?> entries = widgetMap.getAll();
                // The matching widget ids are collected first, then each gets its own fetch and
                // TempWidgetRefreshCallback.
                List<Integer> widgetIds = new ArrayList<>();
                for (Map.Entry<String, ?> entry : entries.entrySet()) {
                    if (Integer.valueOf(locationId).equals(entry.getValue())) {
                        widgetIds.add(Integer.valueOf(entry.getKey()));
                    }
                }
                for (int id :
                        widgetIds) {
                    fetchItem(locationId, context, new TempWidgetRefreshCallback(context, id));
                }
            }
        } else {
            String action = intent.getAction();
        }
        // The base class sends the standard update, delete and options-changed broadcasts on to
        // onUpdate, onDeleted and onAppWidgetOptionsChanged; it takes no action on the custom
        // actions handled above.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            // Each widget is redrawn through its stored item mapping, so a widget with no mapping
            // keeps its current views.
            updateWidget(context, appWidgetManager, appWidgetId, null);
        }
    }


}
