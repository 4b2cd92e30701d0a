/*
 * Home-screen widget provider that shows the chance of precipitation for one saved location. Its
 * state lives in SharedPreferences: _WIDGET_MAP_RAIN maps each widget id to an item id, _WIDGET
 * holds layout ids, and _WIDGET_STYLES holds a JSON QueryOptions for each widget. onUpdate and
 * onAppWidgetOptionsChanged call updateWidget without a Weather, which looks up the mapped item
 * and fetches it on the IO executor for a callback. With a Weather, it builds the views and sets a
 * refresh tap that broadcasts START_LOADING back to this provider. onReceive then shows the
 * spinner, schedules a timeout and starts a reload, and the STOP_LOADING, RELOAD, REMOVE and
 * day-of-week actions update the widgets, found through the reverse map where an item id is given.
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

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.activities.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import com.google.gson.Gson;
import com.mirazo.weatheraverager.utils.AppUtils;
import app.support.AppExecutors;
import app.weather.model.Coordinates;
import app.weather.model.QueryOptions;
import app.weather.model.Weather;
import app.widget.RainTimeoutTask;
import app.widget.RainWeatherFetcher;
import app.widget.RainWidgetRefresher;
import app.widget.RainWidgetRefreshIfIdCallback;
import app.widget.RainWidgetUpdater;
import app.widget.ToastRunnable;

public class ClymaWidgetRain extends AppWidgetProvider {

    /**
     * Static because a provider object is created for each broadcast; it is set true by
     * START_LOADING and false by STOP_LOADING and ACTION_WIDGET_RELOAD.
     */
    public static boolean loading = false;

    /**
     * Builds the full widget views for one Weather; an appWidgetId of -1 gives a bare styled view
     * with no stored mapping and no click intent.
     */
    public static RemoteViews buildWidgetViews(Context context, int layoutId, int appWidgetId, Weather weather, QueryOptions queryOptions) {
        RemoteViews ret = new RemoteViews(context.getPackageName(), layoutId);

        // The chance is stored as a fraction and shown as a rounded percentage; for example, 0.374
        // becomes 37.4, rounds to 37 and is shown as "37%".
        ret.setTextViewText(R.id.text_val, String.format(Locale.getDefault(), "%d%%", Math.round(weather.getPrecipChance() * 100.0)));

        // Styles apply only when both ids are nonzero: second is used as the background drawable
        // and first as a colour resource for the icon tint and the text.
        if (queryOptions != null && queryOptions.second != 0 && queryOptions.first != 0) {
            ret.setInt(R.id.widget_root, "setBackgroundResource", queryOptions.second);
            ret.setInt(R.id.image_icon, "setColorFilter", context.getResources().getColor(queryOptions.first));
            ret.setInt(R.id.text_val, "setTextColor", context.getResources().getColor(queryOptions.first));
        }

        if (appWidgetId == -1)
            return ret;

        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_PREFS_UI", Context.MODE_PRIVATE);

        int keyId = weather.getItemIdUi();
        int valueAppWidgetId = appWidgetId;

        SharedPreferences map = context.getSharedPreferences(context.getPackageName() + "_WIDGET_MAP_RAIN", Context.MODE_PRIVATE);
        // Records which item this widget shows; updateWidget and the reverse lookups in onReceive
        // depend on this entry.
        map.edit().putInt(String.valueOf(valueAppWidgetId), keyId).apply();

        int locId = weather.getItemIdUi();

        Intent launchIntent = new Intent(context, MainActivity.class);
        launchIntent.putExtra("extra-item-id", locId);
        // The data URI carrying the widget id keeps each widget's launch intent distinct, so
        // FLAG_UPDATE_CURRENT does not overwrite another widget's extra-item-id.
        launchIntent.setData(Uri.parse("clyma://widget/" + appWidgetId));
        int requestCode = (int) System.currentTimeMillis() / 1000;
        launchIntent.setAction(String.valueOf(requestCode));
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        ret.setOnClickPendingIntent(R.id.widget_root, PendingIntent.getActivity(
                context,
                requestCode,
                launchIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));

        // The item's conditions are stored as current_conditions only when it is the last item
        // selected in the app's UI.
        int lastSelectedId = prefs.getInt("last_selected_item_id", 0);
        if (lastSelectedId == weather.getItemIdUi()) {
            prefs.edit().putString("current_conditions", weather.getConditions()).apply();
        }

        return ret;
    }

    /**
     * Packs everything needed to reload the item into the broadcast, so onReceive can start the
     * reload without reading the widget map.
     */
    public static PendingIntent createLoadingIntent(Context context, String loadingAction, Weather weather, int appWidgetId, int layoutId) {
        Intent loadingIntent = new Intent(context, ClymaWidgetRain.class);
        loadingIntent.setAction(loadingAction);

        Bundle bundle = new Bundle();
        bundle.putInt("extra-item-id", weather.getItemIdUi());

        bundle.putString("extra-city", weather.getCityName());
        bundle.putString("extra-country", weather.getCountryName());
        bundle.putSerializable("extra-coords", weather.getCoordinates());
        bundle.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        bundle.putInt("extra-layout-id", layoutId);
        loadingIntent.putExtras(bundle);
        // Request codes are per second; the data URI with the widget id keeps apart the intents of
        // widgets built in the same second, so FLAG_UPDATE_CURRENT replaces only this widget's.
        loadingIntent.setData(Uri.parse("clyma://widget/" + appWidgetId));
        int requestCode = (int) (System.currentTimeMillis() / 1000);
        return PendingIntent.getBroadcast(context, requestCode, loadingIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void loadItem(int itemId, Context context, ItemCallback itemCallback) {
        // The fetch runs on the IO executor, so itemCallback is called from there and not on the
        // caller's thread.
        AppExecutors.getInstance().ioExecutor.execute(new RainWeatherFetcher(context, itemId, itemCallback));
    }

    public static int getLayoutId(Context c, int id) {
        SharedPreferences prefs = c.getSharedPreferences(c.getPackageName() + "_WIDGET", Context.MODE_PRIVATE);
        // Falls back to the rain layout when no layout was saved for this widget id.
        return prefs.getInt(String.valueOf(id), R.layout.clyma_widget_rain);
    }

    /**
     * When nothing is stored, the default null string goes into Gson.fromJson, which returns null,
     * and buildWidgetViews then skips all styling.
     */
    public static QueryOptions loadStyles(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_WIDGET_STYLES", Context.MODE_PRIVATE);
        String defaultValue = null;
        return new Gson().fromJson(prefs.getString(String.valueOf(appWidgetId), defaultValue), QueryOptions.class);
    }

    public static void saveLayoutId(Context c, int id, int layoutId) {
        SharedPreferences prefs = c.getSharedPreferences(c.getPackageName() + "_WIDGET", Context.MODE_PRIVATE);
        prefs.edit().putInt(String.valueOf(id), layoutId).apply();
    }

    /**
     * A null weather means the item must be found first: the stored mapping is read, the item is
     * fetched in the background, and RainWidgetRefresher receives it. A widget with no mapping yet
     * is left unchanged.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Weather weather) {
        if (weather == null) {
            SharedPreferences map = context.getSharedPreferences(context.getPackageName() + "_WIDGET_MAP_RAIN", Context.MODE_PRIVATE);
            int itemId = map.getInt(String.valueOf(appWidgetId), -1);
            if (itemId != -1)
                loadItem(itemId, context, new RainWidgetRefresher(context, appWidgetId, R.layout.clyma_widget_rain, appWidgetManager));
        } else {
            int selectedLayout = R.layout.clyma_widget_rain;

            // The loading intent is attached to the refresh control below.
            PendingIntent loadingIntent = createLoadingIntent(context, "com.mirazo.weatheraverager.START_LOADING", weather, appWidgetId, selectedLayout);

            // The layout is always the rain layout here, whatever getLayoutId has stored.
            int layoutId = selectedLayout;

            QueryOptions queryOptions = loadStyles(context, appWidgetId);
            RemoteViews ret = buildWidgetViews(context, layoutId, appWidgetId, weather, queryOptions);
            ret.setOnClickPendingIntent(R.id.widget_refresh_frame, loadingIntent);

            appWidgetManager.updateAppWidget(appWidgetId, ret);
        }
    }

    /**
     * Puts the idle refresh icon back; an id of 0 or -1 applies this to every widget of this
     * provider, and any other id to that widget alone.
     */
    public final void refreshWidget(Context context, int id, String msg) {
        int layoutId = getLayoutId(context, id);

        RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
        views.setViewVisibility(R.id.widget_imageview_refresh, View.VISIBLE);
        views.setViewVisibility(R.id.widget_progress_bar, View.GONE);

        // Only these two views change; the rest of each widget stays.
        if (id == 0 || id == -1) {
            ComponentName compName = new ComponentName(context, ClymaWidgetRain.class);
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(AppWidgetManager.getInstance(context).getAppWidgetIds(compName), views);
        } else {
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(id, views);
        }

        if (msg != null) {
            // Posted to the main looper so the toast is shown on the UI thread whichever thread
            // calls this method.
            new Handler(Looper.getMainLooper()).post(new ToastRunnable(context, msg));
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
        int minWidthDp = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        int maxHeightDp = appWidgetManager.getAppWidgetOptions(appWidgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);

        int columnSpan = 2;

        while ((70 * columnSpan - 30) < minWidthDp) {
            columnSpan++;
        }

        int layoutId = R.layout.clyma_widget_rain;
        saveLayoutId(context, appWidgetId, layoutId);

        updateWidget(context, appWidgetManager, appWidgetId, null);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        int appWidgetId = appWidgetIds[0];

        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_WIDGET_MAP_RAIN", Context.MODE_PRIVATE);

        for (int i = 0; i < appWidgetIds.length; i++) {
            int id = appWidgetIds[i];
            prefs.edit().remove(String.valueOf(id)).apply();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if ("com.mirazo.weatheraverager.START_LOADING".equals(intent.getAction())) {
            AppUtils.logWidgetNetwork(context, intent.getAction());

            // A missing widget id becomes 0, which refreshWidget treats as all widgets of this
            // provider.
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            Handler handler = new Handler();
            // new Handler() binds to the looper of the thread running onReceive, which is the main
            // thread, and runs the timeout task after 60 * 1000 ms, that is 60 seconds.
            handler.postDelayed(new RainTimeoutTask(this, context, appWidgetId), 60 * 1000);

            // The reload gets the item id, coordinates and names from the extras that
            // createLoadingIntent packed, so no preferences are read here.
            AppUtils.startWidgetReload(
                    context,
                    intent.getIntExtra("extra-item-id", -1),
                    (Coordinates) intent.getSerializableExtra("extra-coords"),
                    intent.getStringExtra("extra-city"),
                    intent.getStringExtra("extra-country"));

            int layoutId = getLayoutId(context, appWidgetId);
            int newLayoutId = intent.getIntExtra("extra-layout-id", layoutId);

            // The layout comes from the intent extra and falls back to the saved one.
            // Only the icon and the spinner change; the rest of the widget stays.
            RemoteViews views = new RemoteViews(context.getPackageName(), newLayoutId);
            views.setViewVisibility(R.id.widget_imageview_refresh, View.GONE);
            views.setViewVisibility(R.id.widget_progress_bar, View.VISIBLE);
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views);

            loading = true;
        } else if ("com.mirazo.weatheraverager.STOP_LOADING".equals(intent.getAction())) {
            AppUtils.logWidgetNetwork(context, intent.getAction());
            AppUtils.logWidgetNetwork(context, "stop source: " + intent.getStringExtra("source"));
            loading = false;

            String listenedAction = intent.getAction();

            // With an item id, every widget mapped to that item is reloaded; without one, only the
            // refresh icon is put back on the given widget, or on all of them when the id is 0.
            int itemId = intent.getIntExtra("extra-item-id", -1);
            if (itemId != -1) {
                // Reverse lookup in _WIDGET_MAP_RAIN, as for ACTION_WIDGET_RELOAD: every rain
                // widget showing the item is redrawn.
                SharedPreferences map = context.getSharedPreferences(context.getPackageName() + "_WIDGET_MAP_RAIN", Context.MODE_PRIVATE);
                for (Map.Entry<String, ?> entry : map.getAll().entrySet()) {
                    // Map values were written with putInt, so they come back as Integer and equals
                    // matches them; entries of any other type never match.
                    if (Integer.valueOf(itemId).equals(entry.getValue())) {
                        loadItem(itemId, context, new RainWidgetRefreshIfIdCallback(Integer.parseInt(entry.getKey()), context));
                    }
                }
            } else {
                int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
                refreshWidget(context, appWidgetId, null);
            }
        } else if ("com.mirazo.weatheraverager.ACTION_WIDGET_UPDATE_DAY_OF_WEEK".equals(intent.getAction())) {

            // Shows today's weekday name followed by a comma, and the month and day, in the device
            // locale; only those two text views are changed.
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            int layoutId = getLayoutId(context, appWidgetId);

            RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
            Date today = new Date();

            SimpleDateFormat dateFormatDayName = new SimpleDateFormat("EEE,", Locale.getDefault());
            SimpleDateFormat dateFormatDayNumber = new SimpleDateFormat("MMM d", Locale.getDefault());

            String dayString = dateFormatDayName.format(today);
            String numberString = dateFormatDayNumber.format(today);

            views.setTextViewText(R.id.widget_day, dayString);
            views.setTextViewText(R.id.widget_date, numberString);
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views);
        } else if ("com.mirazo.weatheraverager.ACTION_WIDGET_REMOVE".equals(intent.getAction())) {
            // An item id of -1 means the extra was absent, and no widget is changed.
            int itemId = intent.getIntExtra("extra-item-id", -1);

            if (itemId != -1) {
                // Every rain widget showing the item gets the removed notice over its views.
                SharedPreferences map = context.getSharedPreferences(context.getPackageName() + "_WIDGET_MAP_RAIN", Context.MODE_PRIVATE);
                for (Map.Entry<String, ?> entry : map.getAll().entrySet()) {
                    if (!Integer.valueOf(itemId).equals(entry.getValue())) continue;
                    int appWidgetId = Integer.parseInt(entry.getKey());

                    int layoutId = getLayoutId(context, appWidgetId);

                    RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
                    views.setViewVisibility(R.id.layout_widget_removed, View.VISIBLE);
                    AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views);
                }
            }
        } else if ("com.mirazo.weatheraverager.ACTION_WIDGET_RELOAD".equals(intent.getAction())) {
            // The widget service's reload ends here, so the spinner's timeout has nothing to end.
            loading = false;
            // The matching widget ids are collected first, and then each gets its own background
            // fetch with a RainWidgetUpdater for that id.
            int itemId = intent.getIntExtra("extra-item-id", -1);

            if (itemId != -1) {
                SharedPreferences map = context.getSharedPreferences(context.getPackageName() + "_WIDGET_MAP_RAIN", Context.MODE_PRIVATE);

                ArrayList<Integer> widgetIdsToReload = new ArrayList<>();

                Map<String, ?> mapToUse = map.getAll();
                for (Map.Entry<String, ?> entry : mapToUse.entrySet()) {
                    if (Integer.valueOf(itemId).equals(entry.getValue())) {
                        widgetIdsToReload.add(Integer.valueOf(entry.getKey()));
                    }
                }

                for (int widgetId : widgetIdsToReload) {
                    loadItem(itemId, context, new RainWidgetUpdater(context, widgetId));
                }
            }
        } else {
            String listenedAction = intent.getAction();
        }

        super.onReceive(context, intent);
    }

    @Override public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Every widget goes through the null-weather path, so each is redrawn from a fresh fetch
        // of its mapped item, and widgets with no mapping stay as they are.
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId, null);
        }
    }

    /**
     * Receives the Weather fetched by loadItem; the call comes from the IO executor.
     */
    public interface ItemCallback {
        void onItemLoaded(Weather weather);
    }
}
