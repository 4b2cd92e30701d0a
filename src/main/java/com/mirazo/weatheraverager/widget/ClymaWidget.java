/*
 * Renders and refreshes home-screen weather widgets as an AppWidgetProvider. Per-widget state
 * lives in several SharedPreferences files, each keyed by the widget id as a string: the chosen
 * layout, a JSON style, and the item id the widget shows (WIDGET_MAP_DET). Update and resize
 * events call updateWidget with no weather, which looks up the widget's item id and fetches its
 * Weather on the I/O executor, passing the result to a callback. buildViews turns a Weather into
 * RemoteViews and rewrites the widget-to-item mapping on every draw. Tapping refresh sends
 * START_LOADING back here; STOP_LOADING and ACTION_WIDGET_RELOAD then stop the widget service and
 * re-request every widget mapped to that item.
 */
package com.mirazo.weatheraverager.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.mirazo.weatheraverager.R;
import app.weather.model.Coordinates;
import app.weather.model.QueryOptions;
import app.weather.model.Weather;
import com.mirazo.weatheraverager.ui.activities.MainActivity;
import com.mirazo.weatheraverager.utils.AppUtils;
import app.support.AppExecutors;
import app.support.WeatherUnits;
import app.support.WidgetResources;
import app.widget.ShowToastRunnable;
import app.widget.WidgetLoadingCallback;
import app.widget.WidgetRedrawCallback;
import app.widget.WidgetResultCallbackRunnable;
import app.widget.WidgetTimeoutRunnable;
import app.widget.WidgetRefreshIfIdCallback;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implementation of App Widget functionality.
 */
public class ClymaWidget extends AppWidgetProvider {

    /**
     * Set to true when START_LOADING shows the spinner, and back to false by STOP_LOADING and
     * ACTION_WIDGET_RELOAD; it is static, so one flag is shared by all widget instances in the
     * process.
     */
    public static boolean isLoading = false;


    /**
     * Runs off the calling thread on the shared I/O executor; the callback, not the caller,
     * receives the loaded Weather, so callers must not expect a result on return.
     */
    public static void requestWeather(int itemId, Context context, WeatherCallback resultCallback) {
        AppExecutors.getInstance().ioExecutor.execute(new WidgetResultCallbackRunnable(context, itemId, resultCallback));
    }

    public interface WeatherCallback {
        void onWeatherLoaded(Weather weather);
    }

    /**
     * Reads the layout saved by saveWidgetLayout under the widget id; widgets never resized have
     * no entry and get the detailed layout.
     */
    public static int getWidgetLayout(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_WIDGET",
                Context.MODE_PRIVATE);
        // Only the two detailed layouts are accepted, so any other stored int is treated as the
        // large one.
        int layout = prefs.getInt(String.valueOf(appWidgetId), R.layout.clyma_widget_detailed);
        if (layout != R.layout.clyma_widget_detailed && layout != R.layout.clyma_widget_detailed_small) {
            // Diðer tüm durumlarda varsayýlan olarak büyük düzeni döndür
            return R.layout.clyma_widget_detailed;
        }
            return layout;
    }

    /**
     * Gets the style object that wraps the resourceId for the drawable
     * resource used as the background for the widget and the resourceId of the
     * color resource to use for the views' color tint.
     */
    public static QueryOptions getWidgetStyle(Context context, int appWidgetId) {
        // Style JSON is stored per widget id; a widget with no entry yields a null json string,
        // for which Gson's fromJson returns null, and buildViews then falls back to its default
        // style.
        SharedPreferences prefs = context.getSharedPreferences(
                context.getPackageName() + "_WIDGET_STYLES", Context.MODE_PRIVATE);
        String json = prefs.getString(String.valueOf(appWidgetId), null);
        Gson gson = new Gson();
        return gson.fromJson(json, QueryOptions.class);
    }

    /**
     * WIDGET_MAP_DET maps widget id to item id, which is the reverse of what the reload handlers
     * search: they scan every entry for a matching item id value. Repeated calls for the same
     * widget simply overwrite its entry.
     */
    public static void saveDetailMapping(Context context, int itemId, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getPackageName() + "WIDGET_MAP_DET", Context.MODE_PRIVATE);
        prefs.edit().putInt(String.valueOf(appWidgetId), itemId).apply();
    }

    public static void saveWidgetLayout(Context context, int appWidgetId, int layoutId) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_WIDGET",
                Context.MODE_PRIVATE);
        prefs.edit().putInt(String.valueOf(appWidgetId), layoutId).apply();
    }

    /**
     * Builds the widgets RemoteViews object with the value objects
     * provided by the Weather object
     */
    public static RemoteViews buildViews(Context context, int appWidgetLayout, int appWidgetId,
                                         Weather weather, PendingIntent actionPendingIntent, QueryOptions widgetStyle) {
        RemoteViews views = new RemoteViews(context.getPackageName(), appWidgetLayout);

        // Default style when none is stored: first holds a color resource used as the tint, second
        // a drawable resource used as the background.
        if (widgetStyle == null) {
            widgetStyle = new QueryOptions(R.color
                    .colorTextCurrentPrimaryDark, R.drawable
                    .bg_widget_current_weather);
        }

        //Apply custom style
        int style = widgetStyle.second;
        // The bg_widget_current_weather drawable acts as a marker for "follow the weather": the
        // background is then picked from the widget background table by the current conditions
        // string, so the weather's conditions must have an entry there.
        if (style == R.drawable.bg_widget_current_weather) {
            style = WidgetResources.widgetBackgrounds.get(weather.getConditions());
        }
        views.setInt(R.id.widget_large_root, "setBackgroundResource", style);

        //Weather metadata
        views.setTextViewText(R.id.text_widget_city, weather.getCityName());
        views.setTextViewText(R.id.text_widget_country, weather.getCountryName());
        views.setTextViewText(R.id.text_widget_conditions,
                context.getString(WidgetResources.conditionStrings.get(weather.getConditions())));

        //Location icon (show if this is the current location)
        String id_ui_prefs_name = context.getPackageName() + "_PREFS_UI";
        SharedPreferences prefUi = context.getSharedPreferences(id_ui_prefs_name,
                Context.MODE_PRIVATE);
        // The location icon is shown only when this weather's item id equals current_location_id
        // in the UI prefs; with no stored id the default -1 hides it.
        int lastSelectedItemId = prefUi.getInt("current_location_id", -1);
        views.setViewVisibility(R.id.widget_ic_location, lastSelectedItemId == weather
                .getItemIdUi()
                ? View.VISIBLE : View.GONE);

        String filterKey = context.getResources().getString(R.string.units_key_temp);
        // The temperature unit setting is stored as a string and parsed to an int, defaulting to
        // "10" when unset; a non-numeric stored value makes parseInt throw NumberFormatException.
        // The int is passed unchanged to WeatherUnits.convertUnit for every temperature below.
        String filterString = PreferenceManager.getDefaultSharedPreferences(context).getString
                (filterKey, "10");
        int filterValue = Integer.parseInt(filterString);

        //Temperature
        views.setTextViewText(R.id.text_widget_temp, String.format(context.getResources().getString(R.string.text_generic_temp), WeatherUnits.convertUnit(weather.getOverallTempC(), filterValue)));

        //Forecasts
        List<Weather> forecasts = weather.getForecastWeathers();
        if (forecasts != null) {
            for (int i = 0; i < forecasts.size(); i++) {
                Weather dayForecastWeather = forecasts.get(i);
                Resources res = context.getResources();
                String packName = context.getPackageName();
                // View ids are found by name, with slot number i + 1: the first forecast (i = 0)
                // fills widget_1_image_day_conditions, widget_1_text_mon_dd and
                // widget_1_text_min_max. getIdentifier returns 0 for a name the package does not
                // define.
                int currentForecastDayOfMonthLayoutId =
                        res.getIdentifier("widget_" + (i + 1) + "_image_day_conditions", "id", packName);
                int dayOfMonthId = res.getIdentifier("widget_" + (i + 1) + "_text_mon_dd", "id", packName);
                int conditionsTextId = res.getIdentifier("widget_" + (i + 1) + "_text_min_max", "id", packName);
                views.setImageViewResource(currentForecastDayOfMonthLayoutId,
                        WidgetResources.conditionIcons.get(
                                dayForecastWeather.getConditions()));
                // The forecast timestamp is in seconds and is multiplied by 1000 to give
                // milliseconds; the pattern "EEE" prints the abbreviated weekday name in the
                // device locale.
                views.setTextViewText(dayOfMonthId,
                        new SimpleDateFormat("EEE", Locale.getDefault())
                                .format(new Date(new Timestamp(dayForecastWeather.getTimestampOfLastUpdate() * 1000L)
                                        .getTime())));

                views.setTextViewText(conditionsTextId,
                        String.format(res.getString(R.string.text_min_max_short),
                                WeatherUnits.convertUnit(dayForecastWeather.getMinTempC(), filterValue),
                                WeatherUnits.convertUnit(dayForecastWeather.getMaxTempC(), filterValue)));
            }
        }

        // Tapping the refresh frame fires the START_LOADING broadcast built by createActionIntent.
        // Showing the icon and hiding the progress bar here undoes the spinner that onReceive
        // shows during loading.
        views.setOnClickPendingIntent(R.id.widget_refresh_frame,
                actionPendingIntent);
        views.setViewVisibility(R.id.widget_imageview_refresh, View.VISIBLE);
        views.setViewVisibility(R.id.widget_progress_bar, View.GONE);
        views.setViewVisibility(R.id.text_widget_degree, View.VISIBLE);

        // Each draw records which item this widget shows, so later STOP_LOADING and
        // ACTION_WIDGET_RELOAD broadcasts for the item can find the widget.
        saveDetailMapping(context, weather.getItemIdUi(), appWidgetId);

        int itemId = weather.getItemIdUi();
        Intent mainActIntent = new Intent(context, MainActivity.class);
        mainActIntent.putExtra("extra-item-id", itemId);
        // The data URI carries the widget id, so widgets drawn in the same second keep their own.
        mainActIntent.setData(Uri.parse("clyma://widget/" + appWidgetId));
        // The int cast binds before the division, so the low 32 bits of the millisecond clock are
        // divided by 1000. For example, 5,000,000,000 ms becomes 705,032,704 after the cast and
        // 705,032 after division, where dividing first would give 5,000,000. The result is used
        // both as the request code and as the intent action.
        int action = (int) System.currentTimeMillis() / 1000;
        mainActIntent.setAction(String.valueOf(action));
        mainActIntent.addFlags(Intent
                .FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent onWidgetClickIntent = PendingIntent.getActivity(context,
                action,
                mainActIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.widget_bg_frame, onWidgetClickIntent);

        //Today's min max
        views.setTextViewText(R.id.text_widget_min_max,
                String.format(context.getString(R.string.text_min_max_arrows),
                        WeatherUnits.convertUnit(weather.getMinTempC(), filterValue),
                        WeatherUnits.convertUnit(weather.getMaxTempC(), filterValue)));

        //Formatted timestamp
        Timestamp timestamp = new Timestamp((long) weather.getTimeOfUiUpdate() * 1000);
        // The update time is in seconds and was widened to long before being multiplied by 1000,
        // so the millisecond product does not overflow int.
        Date date = new Date(timestamp.getTime());
        String formattedDate;
        // The device's 24-hour setting picks the pattern: the same instant prints as 14:05 in
        // 24-hour mode or 2:05 PM otherwise.
        boolean isTwentyFourMode = AppUtils.is24HourFormat(context);
        SimpleDateFormat formatter = new SimpleDateFormat(isTwentyFourMode ? "HH:mm" :
                "h:mm " +
                        "a",
                Locale
                        .getDefault());
        formattedDate = formatter.format(date);
        views.setTextViewText(R.id.text_widget_timestamp,
                String.format(context.getResources().getString(R.string.text_updated_time),
                        formattedDate));

        // first is a color resource id, resolved with getColor and applied as a color filter to
        // icons and as the text color to labels, including the forecast slots in the loop below.
        int widgetStyleResId = widgetStyle.second;
        int primaryColor = widgetStyle.first;
        if (widgetStyleResId == R.drawable.bg_widget_current_weather) {
            views.setInt(R.id.widget_large_root, "setBackgroundResource", WidgetResources.widgetBackgrounds.get(weather.getConditions()));
        } else {
            views.setInt(R.id.widget_large_root, "setBackgroundResource", widgetStyleResId);
        }
        views.setInt(R.id.image_icon, "setColorFilter", context.getResources().getColor(primaryColor));
        views.setInt(R.id.widget_ic_location_img, "setColorFilter", context.getResources().getColor(primaryColor));
        views.setInt(R.id.widget_imageview_refresh, "setColorFilter", context.getResources().getColor(primaryColor));
        views.setInt(R.id.text_widget_conditions, "setTextColor", context.getResources().getColor(primaryColor));
        views.setInt(R.id.text_time, "setTextColor", context.getResources().getColor(primaryColor));
        views.setInt(R.id.widget_day, "setTextColor", context.getResources().getColor(primaryColor));
        views.setInt(R.id.widget_date, "setTextColor", context.getResources().getColor(primaryColor));
        views.setInt(R.id.text_widget_city, "setTextColor", context.getResources().getColor(primaryColor));
        views.setInt(R.id.text_widget_country, "setTextColor", context.getResources().getColor(primaryColor));
        views.setInt(R.id.text_widget_temp, "setTextColor", context.getResources().getColor(primaryColor));
        views.setInt(R.id.text_widget_degree, "setTextColor", context.getResources().getColor(primaryColor));
        views.setInt(R.id.text_widget_min_max, "setTextColor", context.getResources().getColor(primaryColor));
        views.setInt(R.id.text_widget_timestamp, "setTextColor", context.getResources().getColor(primaryColor));

        forecasts = weather.getForecastWeathers();
        if (forecasts != null) {
            for (int i = 0; i < forecasts.size(); i++) {
                Weather dayForecastWeather = forecasts.get(i);
                Resources res = context.getResources();
                String packName = context.getPackageName();
                int currentForecastDayOfMonthLayoutId =
                        res.getIdentifier("widget_" + (i + 1) + "_image_day_conditions", "id", packName);
                int dayOfMonthId = res.getIdentifier("widget_" + (i + 1) + "_text_mon_dd", "id", packName);
                int conditionsTextId = res.getIdentifier("widget_" + (i + 1) + "_text_min_max", "id", packName);
                //Icon
                views.setInt(currentForecastDayOfMonthLayoutId, "setColorFilter",
                        context.getResources().getColor(primaryColor));
                //Day
                views.setInt(dayOfMonthId, "setTextColor", context.getResources().getColor(primaryColor));
                //Condition
                views.setInt(conditionsTextId, "setTextColor", context.getResources().getColor(primaryColor));
            }
        }

        // Note that this uses a different key from the location icon check: only when
        // last_selected_item_id matches this item are the current conditions saved to the UI
        // prefs, as a side effect of building views.
        int lastSelectedId = prefUi.getInt("last_selected_item_id", 0);
        if (lastSelectedId == weather.getItemIdUi()) {
            prefUi.edit().putString("current_conditions", weather.getConditions()).apply();
        }
        return views;
    }

    public static PendingIntent createActionIntent(Context context, String action, Weather
            weather,
                                                   int appWidgetId, int widgetLayout) {
        // Explicit intent to this provider; onReceive reads back the item id, city, country,
        // coordinates, widget id and layout id extras under the same keys when the action is
        // START_LOADING.
        Intent returnIntent = new Intent(context, ClymaWidget.class);
        returnIntent.setAction(action);
        Bundle extras = new Bundle();
        extras.putInt("extra-item-id", weather.getItemIdUi());
        extras.putString("extra-city", weather.getCityName());
        extras.putString("extra-country", weather.getCountryName());
        // Coordinates travel as a Serializable extra, and onReceive casts them back with
        // getSerializableExtra.
        extras.putSerializable("extra-coords",
                weather.getCoordinates());
        extras.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        extras.putInt("extra-layout-id", widgetLayout);
        returnIntent.putExtras(extras);
        // The request code is the current time in seconds. Intents built in different seconds get
        // separate PendingIntents; the data URI with the widget id keeps apart those of widgets
        // built in the same second, so FLAG_UPDATE_CURRENT replaces only that widget's extras.
        returnIntent.setData(Uri.parse("clyma://widget/" + appWidgetId));
        return PendingIntent.getBroadcast(
                context, (int) (System.currentTimeMillis() / 1000L), returnIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent .FLAG_UPDATE_CURRENT);
    }

    public static void updateWidget(Context context, AppWidgetManager appWidgetManager,
                                    int appWidgetId, Weather weather) {

        // The layout is resolved before either branch, so both the async and the direct redraw use
        // the widget's saved size.
        int widgetLayout = getWidgetLayout(context, appWidgetId);

        // Without weather, nothing is drawn now: the widget's item id is looked up and the weather
        // fetched asynchronously.
        if (weather == null) {
            SharedPreferences oldPrefs = context.getSharedPreferences(context.getPackageName() +
                    "_WIDGET_MAP", Context.MODE_PRIVATE);
            SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() +
                            "WIDGET_MAP_DET",
                    Context.MODE_PRIVATE);
            // Copies _WIDGET_MAP into WIDGET_MAP_DET only when the former has entries and the
            // latter is empty. Each entry's key is parsed as the item id and its value becomes the
            // widget id, so that map is read as item id to widget id. The copy happens before the
            // lookup below, and apply updates the in-memory map at once, so the lookup sees the
            // copied entries.
            if (!oldPrefs.getAll().isEmpty() && prefs.getAll().isEmpty()) {
                for (Map.Entry<String, ?> entry : oldPrefs.getAll().entrySet()) {
                    saveDetailMapping(context, Integer.parseInt(entry.getKey()),
                            oldPrefs.getInt(entry.getKey(), 0));

                }
            }
            // A widget with no mapped item (-1) is left as it is and no fetch is started.
            int itemId = prefs.getInt(String.valueOf(appWidgetId), -1);
            if (itemId != -1) {
                requestWeather(itemId,
                        context,
                        new WidgetLoadingCallback(context, appWidgetId, widgetLayout, appWidgetManager));
            }
        } else {
            // With weather in hand, the views are built and pushed synchronously; the refresh
            // button gets a START_LOADING broadcast bound to this widget and layout.
            RemoteViews views = buildViews(context, widgetLayout, appWidgetId, weather,
                    createActionIntent(context, "com.mirazo.weatheraverager.START_LOADING", weather,
                            appWidgetId, widgetLayout), getWidgetStyle(context, appWidgetId));
            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    /**
     * Resets only the refresh icon and progress bar through partial updates, leaving the rest of
     * each widget's last drawn content in place.
     */
    public final void showStatus(Context context, int appWidgetId, String msg) {
        ComponentName thisWidget;
        int widgetLayout = getWidgetLayout(context, appWidgetId);
        RemoteViews views = new RemoteViews(context.getPackageName(), widgetLayout);
        views.setViewVisibility(R.id.widget_imageview_refresh, View.VISIBLE);
        views.setViewVisibility(R.id.widget_progress_bar, View.GONE);
        // 0 and -1 mean no specific widget id, so every instance of this provider gets the reset
        // views.
        // Only these two views change; the rest of each widget stays.
        if (appWidgetId == 0 || appWidgetId == -1) {
            thisWidget = new ComponentName(context, ClymaWidget.class);
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(AppWidgetManager.getInstance(context).getAppWidgetIds(thisWidget), views);
        } else {
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views);
        }

        // The toast is posted to the main looper, so this method can be called from a thread that
        // has no looper.
        if (msg != null) {
            new Handler(Looper.getMainLooper()).post(new ShowToastRunnable(context, msg));
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
                                          int appWidgetId, Bundle newOptions) {
        // Sizes are read from the manager's current options rather than from newOptions; a missing
        // key reads as 0, which selects the small layout.
        int minWidth = appWidgetManager.getAppWidgetOptions(appWidgetId).getInt(AppWidgetManager
                .OPTION_APPWIDGET_MIN_WIDTH);
        int maxHeight = appWidgetManager.getAppWidgetOptions(appWidgetId).getInt
                (AppWidgetManager
                        .OPTION_APPWIDGET_MAX_HEIGHT);
        // Option sizes are in dp. The detailed layout needs at least 120 dp of height and 348 dp
        // of width: for example, 400 by 150 gets the detailed layout, while 320 by 150 gets the
        // small one.
        int layout = (maxHeight >= 120
                && minWidth >= 348)
                ? R.layout.clyma_widget_detailed
                : R.layout.clyma_widget_detailed_small;
        // The layout is saved first because updateWidget reads it back through getWidgetLayout,
        // and its async redraw then uses the new size.
        saveWidgetLayout(context, appWidgetId, layout);
        updateWidget(context, appWidgetManager, appWidgetId, null);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        int appWidgetId = appWidgetIds[0];
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() +
                        "WIDGET_MAP_DET",
                Context.MODE_PRIVATE);
        // Only the WIDGET_MAP_DET entries of the deleted ids are removed; layout and style entries
        // under the same ids are not touched here.
        for (int widgetId : appWidgetIds) {
            prefs.edit().remove(String.valueOf(widgetId)).apply();
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.mirazo.weatheraverager.START_LOADING".equals(action)) {
            AppUtils.logWidgetNetwork(context, intent.getAction());
            // A missing widget id reads as 0; the layout read here is used only when the intent
            // carries no layout extra.
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            int widgetLayout = getWidgetLayout(context, appWidgetId);
            // Schedules a WidgetTimeoutRunnable 60 seconds later on this thread's looper, holding
            // this provider, the context and the widget id.
            new Handler().postDelayed(
                    new WidgetTimeoutRunnable(this, context, appWidgetId), 60000L);
            int itemId = intent.getIntExtra("extra-item-id", -1);
            Coordinates coords = (Coordinates) intent.getSerializableExtra("extra-coords");
            String city = intent.getStringExtra("extra-city");
            String country = intent.getStringExtra("extra-country");
            // The reload is started with the item id, coordinates, city and country taken from the
            // extras put in by createActionIntent.
            AppUtils.startWidgetReload(context, itemId, coords, city, country);
            // The layout carried in the intent takes precedence, so the partial update targets the
            // layout the widget was drawn with.
            widgetLayout = intent.getIntExtra("extra-layout-id", widgetLayout);
            final RemoteViews displayViews =
                    new RemoteViews(context.getPackageName(), widgetLayout);
            // A partial view set: only the refresh icon and progress bar visibility are sent,
            // swapping the icon for the spinner.
            // The rest of the widget stays as it is shown.
            displayViews.setViewVisibility(R.id.widget_imageview_refresh, View.GONE);
            displayViews.setViewVisibility(R.id.widget_progress_bar, View.VISIBLE);
            AppWidgetManager appWidgetManager =
                    AppWidgetManager.getInstance(context);
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, displayViews);
            isLoading = true;


        } else if ("com.mirazo.weatheraverager.STOP_LOADING".equals(action)) {
            AppUtils.logWidgetNetwork(context, intent.getAction());
            AppUtils.logWidgetNetwork(context, "stop source: " + intent.getStringExtra("source"));
            isLoading = false;
            // Loading has ended (or "Tap to stop." was pressed), so the service and its
            // notification go too.
            context.stopService(new Intent(context, ClymaWidgetService.class));
            String intentAction = intent.getAction();
            int itemId = intent.getIntExtra("extra-item-id", -1);
            // With an item id, every widget mapped to it is re-requested; without one, only the
            // refresh controls are reset.
            if (itemId != -1) {
                SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "WIDGET_MAP_DET", Context.MODE_PRIVATE);
                // Reverse lookup, as for ACTION_WIDGET_RELOAD: every widget showing the item is
                // redrawn, which also puts back its refresh icon.
                for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                    // Values written with putInt come back from getAll as Integer, so boxing
                    // itemId lets equals compare them.
                    if (Integer.valueOf(itemId).equals(entry.getValue())) {
                        requestWeather(itemId, context, new WidgetRefreshIfIdCallback(Integer.parseInt(entry.getKey()), context));
                    }
                }
            } else {
                // A missing widget id defaults to 0, which showStatus treats as "every widget of
                // this provider".
                showStatus(context, intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0), null);
            }
        } else if ("com.mirazo.weatheraverager.ACTION_WIDGET_REMOVE".equals(action)) {
            //Do nothing
        } else if ("com.mirazo.weatheraverager.ACTION_WIDGET_RELOAD".equals(action)) {
            isLoading = false;
            // The service's reloadWeather/syncWeather end in this reload, done or failed, so the
            // widget service and its notification stop here.
            context.stopService(new Intent(context, ClymaWidgetService.class));
            int itemId = intent.getIntExtra("extra-item-id", -1);
            if (itemId != -1) {
                SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "WIDGET_MAP_DET", Context.MODE_PRIVATE);
                // Matching widget ids are collected first and requested afterwards, so each widget
                // showing the item gets its own fetch and redraw callback.
                List<Integer> appWidgetIds = new ArrayList<>();
                for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                    if (Integer.valueOf(itemId).equals(entry.getValue())) {
                        appWidgetIds.add(Integer.valueOf(entry.getKey()));
                    }
                }
                for (int widgetid : appWidgetIds) {
                    requestWeather(itemId, context, new WidgetRedrawCallback(context, widgetid));
                }
            }
        }
        // The base class handles the standard widget broadcasts and calls onUpdate, onDeleted and
        // onAppWidgetOptionsChanged; the custom actions above pass through it as well.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            // Each widget is refreshed asynchronously through its stored item mapping; widgets
            // with no mapping keep their current content.
            updateWidget(context, appWidgetManager, appWidgetId, null);
        }
    }

}
