/*
 * App widget provider for the detailed temperature widget, which shows city, country, current
 * temperature, conditions with min and max, and an icon. Per-widget state lives in
 * SharedPreferences: the layout under packageName plus "_WIDGET", a style JSON under
 * "_WIDGET_STYLES", and the widget-to-location map under "WIDGET_MAP_TEMP_DET". updateWidget
 * either draws from a given Weather or, given null, looks up the widget's location in the map and
 * loads it on the IO executor with a callback. The refresh button sends START_LOADING back here,
 * which shows the spinner, starts a reload and schedules a timeout. STOP_LOADING and WIDGET_RELOAD
 * load weather again for each widget mapped to the location.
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
import app.widget.TempDetailedUpdateCallback;
import app.widget.TempDetailedLoadRunnable;
import app.widget.TempDetailedTimeoutRunnable;
import app.widget.TempDetailedWidgetUpdateCallback;
import app.widget.TempDetailedRefreshIfIdCallback;
import app.widget.TempDetailedToastRunnable;

public class ClymaWidgetTempDetailed extends AppWidgetProvider {

    /**
     * Custom broadcast actions, each handled by its own branch in onReceive; only START_LOADING is
     * built in this class, by createBroadcastIntent.
     */
    public static final String START_LOADING = "com.mirazo.weatheraverager.START_LOADING";
    public static final String STOP_LOADING = "com.mirazo.weatheraverager.STOP_LOADING";
    public static final String WIDGET_REMOVE = "com.mirazo.weatheraverager.ACTION_WIDGET_REMOVE";
    public static final String WIDGET_RELOAD = "com.mirazo.weatheraverager.ACTION_WIDGET_RELOAD";
    public static final String WIDGET_UPDATE_DAY_OF_WEEK = "com.mirazo.weatheraverager.ACTION_WIDGET_UPDATE_DAY_OF_WEEK";
    /**
     * Static so it survives between broadcasts, since a broadcast may get a new provider instance.
     * Set true when loading starts and false on STOP_LOADING or WIDGET_RELOAD; lost if the process
     * dies.
     */
    public static boolean isLoading;

    /**
     * Two paths: with no weather it looks up the widget's location id and loads it asynchronously
     * through a callback, and with weather it draws at once. The stored layout id may be -1, which
     * buildWidgetViews turns into the full-size layout.
     */
    public static void updateWidget(Context context, AppWidgetManager manager, int widgetId, Weather pickedWeather) {
        int layoutId = getStoredLayoutId(context, widgetId);

        if (pickedWeather == null) {
            SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "WIDGET_MAP_TEMP_DET", Context.MODE_PRIVATE);
            // -1 means no location was ever mapped to this widget, for example before
            // configuration, and then nothing is drawn.
            int locationItemId = prefs.getInt(String.valueOf(widgetId), -1);
            if (locationItemId != -1) {
                loadWeather(locationItemId, context, new TempDetailedWidgetUpdateCallback(context, widgetId, layoutId, manager));
            }
        } else {
            // The refresh button broadcasts START_LOADING back to this provider, with the location
            // and layout in its extras.
            PendingIntent refreshIntent = createBroadcastIntent(context, START_LOADING, pickedWeather, widgetId, layoutId);
            RemoteViews views = ClymaWidgetTempDetailed.buildWidgetViews(context, layoutId, widgetId, pickedWeather, loadWidgetStyle(context, widgetId));
            views.setOnClickPendingIntent(R.id.widget_refresh_frame, refreshIntent);
            // A full update replaces the widget's views, including the click intents set here and
            // in buildWidgetViews.
            manager.updateAppWidget(widgetId, views);
        }
    }

    public static int getStoredLayoutId(Context context, int widgetId) {
        // Layouts are stored per widget, with the widget id as a string key.
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_WIDGET", Context.MODE_PRIVATE);
        if (prefs.contains(String.valueOf(widgetId))) {
            return prefs.getInt(String.valueOf(widgetId), R.layout.clyma_widget_temp_detailed);
        }
        // -1 signals that no layout was saved; the getInt fallback is not reached once contains
        // succeeds.
        return -1;
    }

    /**
     * Returns an empty style (no colours, not centred) when none was saved yet, e.g. on a resize
     * before the configure screen saved one, so the callers never get null.
     */
    public static QueryOptions loadWidgetStyle(Context context, int widgetId) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_WIDGET_STYLES", Context.MODE_PRIVATE);
        String json = preferences.getString(String.valueOf(widgetId), null);
        return json == null ? new QueryOptions(0, 0) : new Gson().fromJson(json, QueryOptions.class);
    }

    public static void saveWidgetLayout(Context context, int id, int layoutId) {
        // apply writes to disk asynchronously, but the in-memory preferences hold the new value at
        // once, so a following getStoredLayoutId reads it.
        context.getSharedPreferences(context.getPackageName() + "_WIDGET", Context.MODE_PRIVATE).edit().putInt(String.valueOf(id), layoutId).apply();
    }

    public static PendingIntent createBroadcastIntent(final Context context, String action, Weather weather, int id, int layoutId) {
        Intent intent = new Intent(context, ClymaWidgetTempDetailed.class);
        intent.setAction(action);
        Bundle extras = new Bundle();
        // The extras carry the item id, names and coordinates so that onReceive can start a reload
        // without reading the location map; coordinates travel as a Serializable.
        extras.putInt("extra-item-id", weather.getItemIdUi());
        extras.putString("extra-city", weather.getCityName());
        extras.putString("extra-country", weather.getCountryName());
        extras.putSerializable("extra-coords", weather.getCoordinates());
        extras.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        extras.putInt("extra-layout-id", layoutId);
        intent.putExtras(extras);
        // The request code is the time in seconds. Two calls within the same second for one
        // widget share a PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras; the data URI
        // with the widget id keeps other widgets' apart.
        intent.setData(Uri.parse("clyma://widget/" + id));
        return PendingIntent.getBroadcast(context, (int) (System.currentTimeMillis() / 1000), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void loadWeather(int itemId, Context context, WeatherCallback callback) {
        // Returns at once; TempDetailedLoadRunnable runs on the IO executor with the item id and
        // callback, so the loading is not done on the caller's thread.
        AppExecutors.getInstance().ioExecutor.execute(new TempDetailedLoadRunnable(context, itemId, callback));
    }

    /**
     * maxHeight is a height in dp. Anything below 120 picks the small variant, so 110 is small and 120
     * is full size. secondFlag ("centred") picks the centered variant.
     */
    public static int selectLayout(QueryOptions queryOptions, int maxHeight) {
        int layoutId;
        if (maxHeight < 120) {
            layoutId = queryOptions.secondFlag ? R.layout.clyma_widget_temp_detailed_center_small : R.layout.clyma_widget_temp_detailed_small;
        } else {
            layoutId = queryOptions.secondFlag ? R.layout.clyma_widget_temp_detailed_center : R.layout.clyma_widget_temp_detailed;
        }
        return layoutId;
    }

    /**
     * A layoutId of -1 falls back to the full-size layout chosen by secondFlag. An appWidgetId of
     * -1 returns right after styling and writes nothing, as used for previews.
     */
    public static RemoteViews buildWidgetViews(Context context, int layoutId, int appWidgetId, Weather weather, QueryOptions queryOptions) {
        RemoteViews views;
        if (layoutId == -1) {
            views = new RemoteViews(context.getPackageName(), queryOptions.secondFlag ? R.layout.clyma_widget_temp_detailed_center : R.layout.clyma_widget_temp_detailed);
        } else {
            views = new RemoteViews(context.getPackageName(), layoutId);
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The unit setting is a string parsed each time. All three temperatures are converted with
        // it and truncated by the int cast, so 12.9 becomes 12.
        String units = prefs.getString(context.getString(R.string.units_key_temp), "10");
        int temp = (int) WeatherUnits.convertUnit(weather.getOverallTempC(), Integer.parseInt(units));
        views.setTextViewText(R.id.text_widget_city, weather.getCityName());
        views.setTextViewText(R.id.text_widget_country, weather.getCountryName());
        views.setTextViewText(R.id.text_widget_temp, String.format(Locale.getDefault(), "%d°", temp));
        int minTemp = (int) WeatherUnits.convertUnit(weather.getMinTempC(), Integer.parseInt(units));
        int maxTemp = (int) WeatherUnits.convertUnit(weather.getMaxTempC(), Integer.parseInt(units));
        // Example: a min of 12 and a max of 18 after conversion give the condition text followed
        // by " · 12°/18°".
        views.setTextViewText(R.id.text_widget_conditions, String.format(Locale.getDefault(), "%s · %d°/%d°", context.getString(WidgetResources.conditionStrings.get(weather.getConditions())), minTemp, maxTemp));
        views.setImageViewResource(R.id.image_icon, WidgetResources.conditionIcons.get(weather.getConditions()));

        SharedPreferences currPrefs = context.getSharedPreferences(context.getPackageName() + "_PREFS_UI", Context.MODE_PRIVATE);
        // The location marker shows only on a widget whose location matches the stored current
        // location id.
        views.setViewVisibility(R.id.widget_ic_location, currPrefs.getInt("current_location_id", -1) == weather.getItemIdUi() ? View.VISIBLE : View.GONE);

        // Colours apply only when both values are non-zero, so a style with either value 0 keeps
        // the layout's own colours.
        if (queryOptions.second != 0 && queryOptions.first != 0) {
            // The current-weather background is a marker. It is replaced by the gradient mapped to
            // the weather's conditions; any other value is used as the drawable id.
            views.setInt(R.id.widget_root, "setBackgroundResource", queryOptions.second == R.drawable.bg_widget_current_weather ? WidgetResources.gradientBackgrounds.get(weather.getConditions()) : queryOptions.second);
            views.setInt(R.id.image_icon, "setColorFilter", context.getResources().getColor(queryOptions.first));
            views.setInt(R.id.widget_ic_location, "setColorFilter", context.getResources().getColor(queryOptions.first));
            views.setInt(R.id.text_widget_conditions, "setTextColor", context.getResources().getColor(queryOptions.first));
            views.setInt(R.id.text_widget_temp, "setTextColor", context.getResources().getColor(queryOptions.first));
            views.setInt(R.id.text_widget_city, "setTextColor", context.getResources().getColor(queryOptions.first));
            views.setInt(R.id.text_widget_country, "setTextColor", context.getResources().getColor(queryOptions.first));
        }

        if (appWidgetId == -1) return views;

        SharedPreferences prefs2 = context.getSharedPreferences(context.getPackageName() + "_PREFS_UI", Context.MODE_PRIVATE);
        int locId = weather.getItemIdUi();
        SharedPreferences.Editor mapPrefs = context.getSharedPreferences(context.getPackageName() + "WIDGET_MAP_TEMP_DET", Context.MODE_PRIVATE).edit();
        // Each real build records which location the widget shows. updateWidget with null weather
        // and the broadcast branches in onReceive read this map back.
        mapPrefs.putInt(String.valueOf(appWidgetId), locId).apply();
        int locationId = weather.getItemIdUi();
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("extra-item-id", locationId);
        // The data URI and the time-based action make the Intent differ per widget and per build,
        // so PendingIntent does not return one shared intent carrying another widget's item id.
        intent.setData(Uri.parse("clyma://widget/" + appWidgetId));
        int requestCode = (int) System.currentTimeMillis() / 1000;
        intent.setAction(String.valueOf(requestCode));
        // NEW_TASK is needed to start an activity from a non-activity context; SINGLE_TOP reuses
        // an instance already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent pIntent = PendingIntent.getActivity(context, requestCode, intent, flags);
        views.setOnClickPendingIntent(R.id.widget_root, pIntent);
        int lastSelectedItem = prefs2.getInt("last_selected_item_id", 0);
        // When this location is the one last selected in the app, its conditions are saved as
        // current_conditions in the UI prefs.
        if (lastSelectedItem == weather.getItemIdUi())
            prefs2.edit().putString("current_conditions", weather.getConditions()).apply();
        return views;
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        int minW = appWidgetManager.getAppWidgetOptions(appWidgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        // The maximum height in dp from the widget's options is what selectLayout uses to choose
        // between the small and full-size variants.
        int maxH = appWidgetManager.getAppWidgetOptions(appWidgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);

        int cellNum = 2;
        int cellWidth = 70;
        int gutters = -30;
        int maxW = cellWidth * cellNum + gutters;
        for (int i = 2; i * cellWidth + gutters < minW; i++) {
            maxW = cellWidth * ++cellNum + gutters;
        }

        QueryOptions queryOptions = loadWidgetStyle(context, appWidgetId);
        // The layout is saved before updateWidget, which reads it back through getStoredLayoutId.
        // Because the weather is null, the redraw goes through the location map.
        saveWidgetLayout(context, appWidgetId, selectLayout(queryOptions, maxH));
        ClymaWidgetTempDetailed.updateWidget(context, appWidgetManager, appWidgetId, null);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        int id = appWidgetIds[0];
        SharedPreferences mapPrefs = context.getSharedPreferences(context.getPackageName() + "WIDGET_MAP_TEMP_DET", Context.MODE_PRIVATE);
        // Only the location map entries are dropped, so the broadcast branches no longer reach
        // deleted widgets.
        for (int appWidgetId : appWidgetIds) {
            mapPrefs.edit().remove(String.valueOf(appWidgetId)).apply();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // START_LOADING schedules the timeout, starts the reload and swaps the refresh icon for
        // the spinner.
        if (START_LOADING.equals(intent.getAction())) {
            AppUtils.logWidgetNetwork(context, intent.getAction());
            final int id = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            Handler handler = new Handler();
            // The handler uses the receiving thread's looper, which is the main thread for
            // broadcasts, and runs the timeout after 60000 ms, one minute.
            handler.postDelayed(new TempDetailedTimeoutRunnable(this, context, id), 60000);
            // The extras come from createBroadcastIntent; a missing item id is passed on as -1.
            AppUtils.startWidgetReload(context, intent.getIntExtra("extra-item-id", -1), (Coordinates) intent.getSerializableExtra("extra-coords"), intent.getStringExtra("extra-city"), intent.getStringExtra("extra-country"));
            int layoutId = getStoredLayoutId(context, id);
            // A layout passed in the intent takes precedence over the stored one.
            // Only the icon and the spinner change; the rest of the widget stays.
            layoutId = intent.getIntExtra("extra-layout-id", layoutId);
            RemoteViews views2 = new RemoteViews(context.getPackageName(), layoutId);
            views2.setViewVisibility(R.id.widget_imageview_refresh, View.GONE);
            views2.setViewVisibility(R.id.widget_progress_bar, View.VISIBLE);
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(id, views2);
            isLoading = true;
        } else if (STOP_LOADING.equals(intent.getAction())) {
            AppUtils.logWidgetNetwork(context, intent.getAction());
            // A second log line records who sent the stop, taken from the source extra.
            AppUtils.logWidgetNetwork(context, "stop source: " + intent.getStringExtra("source"));
            isLoading = false;
            final String action = intent.getAction();
            int locId = intent.getIntExtra("extra-item-id", -1);
            // Without an item id the spinner is cleared directly, with no reload.
            if (locId != -1) {
                // Reverse lookup in WIDGET_MAP_TEMP_DET, as for WIDGET_RELOAD: every widget
                // showing the location is redrawn.
                for (Map.Entry<String, ?> item : context.getSharedPreferences(context.getPackageName() + "WIDGET_MAP_TEMP_DET", Context.MODE_PRIVATE).getAll().entrySet()) {
                    // Comparing through Integer.valueOf(...).equals matches only Integer values,
                    // so map entries of any other type are skipped.
                    if (Integer.valueOf(locId).equals(item.getValue())) {
                        // Keys are widget ids stored as strings and parsed back here; the callback
                        // receives that id.
                        loadWeather(locId, context, new TempDetailedRefreshIfIdCallback(Integer.parseInt(item.getKey()), context));
                    }
                }
            } else {
                // The default of 0 makes finishLoading clear the spinner on every instance of this
                // provider when no widget id was sent.
                final int id = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
                finishLoading(context, id, null);
            }
        } else if (WIDGET_UPDATE_DAY_OF_WEEK.equals(intent.getAction())) {
            final int id = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            // Only the day and date views change, through a partial update on the stored layout.
            int layoutId = getStoredLayoutId(context, id);
            RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
            Date currentDate = new Date();
            // The first format gives the abbreviated weekday followed by a comma, and the second
            // the abbreviated month and day number, both in the default locale.
            SimpleDateFormat currentDayFormat = new SimpleDateFormat("EEE,", Locale.getDefault());
            SimpleDateFormat monthDayFormat = new SimpleDateFormat("MMM d", Locale.getDefault());

            String dayOfWeek = currentDayFormat.format(currentDate);
            String dateStr = monthDayFormat.format(currentDate);
            views.setTextViewText(R.id.widget_day, dayOfWeek);
            views.setTextViewText(R.id.widget_date, dateStr);
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(id, views);
        } else if (WIDGET_REMOVE.equals(intent.getAction())) {
            int locId = intent.getIntExtra("extra-item-id", -1);
            if (locId != -1) {
                // Every widget showing the location gets the removed notice over its views.
                for (Map.Entry<String, ?> item : context.getSharedPreferences(context.getPackageName() + "WIDGET_MAP_TEMP_DET", Context.MODE_PRIVATE).getAll().entrySet()) {
                    // Skips widgets mapped to other locations; the map entry itself is kept.
                    if (!Integer.valueOf(locId).equals(item.getValue())) continue;
                    int widgetId = Integer.parseInt(item.getKey());
                    int layoutId = getStoredLayoutId(context, widgetId);
                    RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
                    // The partial update only makes the removed notice visible; the other views
                    // keep their content.
                    views.setViewVisibility(R.id.layout_widget_removed, View.VISIBLE);
                    AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(widgetId, views);
                }
            }
        } else if (WIDGET_RELOAD.equals(intent.getAction())) {
            // The widget service's reload ends here, so the spinner's timeout has nothing to end.
            isLoading = false;
            final int locId = intent.getIntExtra("extra-item-id", -1);

            if (locId != -1) {
                SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "WIDGET_MAP_TEMP_DET", Context.MODE_PRIVATE);
                Map<String, ?> items = prefs.getAll();
                // Matching ids are collected first, then one load is started per widget, so a
                // location shown on three widgets is loaded three times.
                List<Integer> widgetIds = new ArrayList<>();
                for (Map.Entry<String, ?> item : items.entrySet()) {
                    if (Integer.valueOf(locId).equals(item.getValue())) {
                        widgetIds.add(Integer.valueOf(item.getKey()));
                    }
                }
                for (final int widgetId : widgetIds) {
                    loadWeather(locId, context, new TempDetailedUpdateCallback(context, widgetId));
                }
            }
        }
        // Called for every action so that AppWidgetProvider still dispatches the standard widget
        // broadcasts to onUpdate, onDeleted and onAppWidgetOptionsChanged; the custom actions pass
        // through it without effect.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(final Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Each widget is redrawn through its stored location mapping; widgets without one stay as
        // they are.
        for (final int widgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, widgetId, null);
        }
    }

    /**
     * An id of 0 or -1 means no specific widget, so all instances of this provider are updated.
     * Only the icon and the spinner change, so the layout id (-1 when none is stored) is unused.
     * The toast goes to the main looper so this can be called from a background callback.
     */
    public final void finishLoading(Context context, int id, final String msg) {
        int layoutId = getStoredLayoutId(context, id);
        RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
        // Reverses the START_LOADING change: refresh icon visible, spinner hidden.
        views.setViewVisibility(R.id.widget_imageview_refresh, View.VISIBLE);
        views.setViewVisibility(R.id.widget_progress_bar, View.GONE);
        if (id == 0 || id == -1) {
            ComponentName widgetName = new ComponentName(context, ClymaWidgetTempDetailed.class);
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(widgetName), views);
        } else {
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(id, views);
        }
        if (msg != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new TempDetailedToastRunnable(context, msg));
        }
    }

    /**
     * Implemented by the callback objects passed to loadWeather, which receive the loaded Weather.
     */
    public interface WeatherCallback {
        void onWeatherLoaded(Weather weather);
    }
}
