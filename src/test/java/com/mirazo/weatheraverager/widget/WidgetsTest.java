/*
 * Exercises the app's five home-screen widget providers under Robolectric. It covers drawing each
 * place, switching layout on resize, opening the app on a tap, the refresh spinner and the ways it
 * ends, the refresh service online and offline, and the configure screen without pro. setUp
 * installs the device setup and starts the servers. Every test saves places through place(),
 * creates widgets with the shadow AppWidgetManager, maps each widget id to a place in the
 * provider's SharedPreferences file and sends it an update broadcast. Widget work finishes on the
 * io executor and the main looper, so checks go through until(), which polls and then waits for
 * that executor. The Host shadow makes partial updates change the shown view, and the Places and
 * NoPlace shadows replace the geocoder in two tests.
 */
package com.mirazo.weatheraverager.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import com.mirazo.weatheraverager.Device;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.activities.MainActivity;

import app.weather.model.Coordinates;
import app.weather.model.QueryOptions;
import app.weather.model.Weather;
import app.support.AppExecutors;
import app.viewmodel.WeatherViewModel;
import app.weather.repository.WeatherRepository;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetsTest.Host.class)
public class WidgetsTest {
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * scaledDensity converts sp to pixels, so a 14 sp text is expected to measure 14 *
     * scaledDensity px.
     */
    private final float density = context.getResources().getDisplayMetrics().scaledDensity;
    private StandInServer server;
    private AppWidgetManager manager;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() throws Exception {
        Device.install();
        server = Device.startServers();
        manager = AppWidgetManager.getInstance(context);
        widgets = shadowOf(manager);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Saves a place from the stand-in server, as adding a location does. */
    private Weather place(int id, String lat, String lon, String city) throws Exception {
        // The loop polls for the stored row up to 100 times with 100 ms runs, about 10 s, and
        // returns null if the row never appears.
        WeatherRepository.getInstance(context, false).loadWeather(new Coordinates(lat, lon), id, city, "UK", null);
        for (int i = 0; i < 100 && read(id) == null; i++) Device.run(100);
        return read(id);
    }

    private Weather read(int id) throws Exception {
        return Device.db(() -> WeatherRepository.getInstance(context, false).getWeather(id));
    }

    /** A widget the launcher has placed and the configure screen has mapped to the place. */
    private int widget(Class<? extends AppWidgetProvider> provider, int layout, String map, int itemId, int textId) throws Exception {
        int id = widgets.createWidget(provider, layout);
        // The map file is named from the package name plus the suffix, and maps the widget id, as
        // a string, to the place id. commit writes it before the broadcast is sent.
        context.getSharedPreferences(context.getPackageName() + map, Context.MODE_PRIVATE).edit()
                .putInt(String.valueOf(id), itemId).commit();
        // setClass sends the update only to this provider, carrying just this widget's id.
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(context, provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        // The widget counts as drawn once the named TextView has any text.
        until(() -> !text(id, textId).isEmpty());
        return id;
    }

    /** Waits for the condition, then for the widget update under way on the io executor to end. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // Polls the condition for up to 100 steps of 100 ms. Whether or not it turned true, the
        // wait on the executor below still runs.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Device.run(100);
        CountDownLatch idle = new CountDownLatch(1);
        // A task queued on the io executor counts the latch down, so if await returns within its 5
        // s the executor has reached that task. The following 100 ms run lets results posted back
        // to the main thread land.
        AppExecutors.getInstance().ioExecutor.execute(idle::countDown);
        idle.await(5, TimeUnit.SECONDS);
        Device.run(100);
        // The final check fails the test if the condition never held.
        assertTrue(done.getAsBoolean());
    }

    private String text(int widgetId, int viewId) {
        // Reads from the view the shadow manager keeps for the widget, which Host updates in place
        // on partial updates.
        return ((TextView) widgets.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    @Test
    public void eachProviderDrawsItsPlace() throws Exception {
        Weather london = place(0, "51.5072", "-0.1276", "London");
        int detailed = widget(ClymaWidget.class, R.layout.clyma_widget_detailed, "WIDGET_MAP_DET", 0, R.id.text_widget_city);
        int rain = widget(ClymaWidgetRain.class, R.layout.clyma_widget_rain, "_WIDGET_MAP_RAIN", 0, R.id.text_val);
        int temp = widget(ClymaWidgetTemp.class, R.layout.clyma_widget_temp, "_WIDGET_MAP_TEMP", 0, R.id.text_val);
        int tempDetailed = widget(ClymaWidgetTempDetailed.class, R.layout.clyma_widget_temp_detailed, "WIDGET_MAP_TEMP_DET", 0, R.id.text_widget_city);
        int time = widget(ClymaWidgetTime.class, R.layout.clyma_widget_time, "_WIDGET_MAP_CLOCK", 0, R.id.text_widget_conditions);
        // Values are rounded the way the widgets show them. For example, 12.6 °C reads 13°, and a
        // 0.35 chance reads 35%.
        String degrees = Math.round(london.getOverallTempC()) + "°";
        assertEquals("London", text(detailed, R.id.text_widget_city));
        assertEquals(Math.round(london.getPrecipChance() * 100) + "%", text(rain, R.id.text_val));
        assertEquals(degrees, text(temp, R.id.text_val));
        assertEquals("London", text(tempDetailed, R.id.text_widget_city));
        assertEquals(degrees, text(tempDetailed, R.id.text_widget_temp));
        // The time widget's conditions line must end with a middle dot and the temperature.
        assertTrue(text(time, R.id.text_widget_conditions).endsWith(" · " + degrees));

        // New data for the place: the repository's reload broadcast redraws every widget showing it.
        WeatherRepository.getInstance(context, false).syncWeather(london.getCoordinates(), 0, "Westminster", "UK", null);
        until(() -> "Westminster".equals(text(tempDetailed, R.id.text_widget_city)));
        assertEquals("Westminster", text(detailed, R.id.text_widget_city));
    }

    @Test
    public void aResizeSwitchesTheLayout() throws Exception {
        place(0, "51.5072", "-0.1276", "London");
        int detailed = widget(ClymaWidget.class, R.layout.clyma_widget_detailed, "WIDGET_MAP_DET", 0, R.id.text_widget_city);
        // At its default size the detailed layout has the min/max text.
        assertNotNull(widgets.getViewFor(detailed).findViewById(R.id.widget_7_text_min_max));
        // The options give a 250 dp minimum width and a 110 dp maximum height. The wait ends once
        // the min/max view is gone, and the city must still be shown.
        manager.updateAppWidgetOptions(detailed, size(250, 110));
        until(() -> widgets.getViewFor(detailed).findViewById(R.id.widget_7_text_min_max) == null);
        assertEquals("London", text(detailed, R.id.text_widget_city));

        // The detailed temperature widget saved as centred gets the centred small layout.
        int tempDetailed = widget(ClymaWidgetTempDetailed.class, R.layout.clyma_widget_temp_detailed, "WIDGET_MAP_TEMP_DET", 0, R.id.text_widget_city);
        // The style saved for this widget is a QueryOptions of a text colour, a background and
        // true. With that style stored, the resize must give the centred small layout.
        context.getSharedPreferences(context.getPackageName() + "_WIDGET_STYLES", Context.MODE_PRIVATE).edit().putString(String.valueOf(tempDetailed),
                new Gson().toJson(new QueryOptions(R.color.colorTextCurrentPrimaryDark, R.drawable.bg_widget_rectangle, true))).commit();
        manager.updateAppWidgetOptions(tempDetailed, size(250, 110));
        until(() -> centred(widgets.getViewFor(tempDetailed).findViewById(R.id.text_widget_city)));
        TextView city = widgets.getViewFor(tempDetailed).findViewById(R.id.text_widget_city);
        // In that layout the city text is 14 sp, compared in pixels with a 0.01 tolerance.
        assertEquals(14 * density, city.getTextSize(), 0.01);
    }

    private static boolean centred(View city) {
        // The city TextView's grandparent is taken as the LinearLayout that aligns it. Only the
        // horizontal gravity bits are compared, so any vertical gravity is ignored.
        return (((LinearLayout) city.getParent().getParent()).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL;
    }

    private static Bundle size(int minWidth, int maxHeight) {
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, minWidth);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, maxHeight);
        return options;
    }

    @Test
    public void aTapOpensTheAppAtThePlace() throws Exception {
        place(0, "51.5072", "-0.1276", "London");
        place(1, "48.8566", "2.3522", "Paris");
        // The widget is mapped to place 1, Paris, so the tap must carry 1 rather than 0.
        int detailed = widget(ClymaWidget.class, R.layout.clyma_widget_detailed, "WIDGET_MAP_DET", 1, R.id.text_widget_city);
        widgets.getViewFor(detailed).findViewById(R.id.widget_bg_frame).performClick();
        Intent open = shadowOf(context).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("extra-item-id", -1));
        // Starting MainActivity with the tap's intent must select place 1 in its WeatherViewModel.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        WeatherViewModel model = new ViewModelProvider(main).get(WeatherViewModel.class);
        until(() -> model.selectedLocationId.getValue() == 1);
    }

    /** Two widgets of one provider, London's and Paris', drawn by one update as the periodic update sends it. */
    private int[] twoDrawnByOneUpdate(Class<? extends AppWidgetProvider> provider, int layout, String map, int textId) throws Exception {
        // Both widgets are created before any update. ids[i] is mapped to place i, so 0 is London
        // and 1 is Paris.
        int[] ids = {widgets.createWidget(provider, layout), widgets.createWidget(provider, layout)};
        for (int place = 0; place < 2; place++) {
            context.getSharedPreferences(context.getPackageName() + map, Context.MODE_PRIVATE).edit()
                    .putInt(String.valueOf(ids[place]), place).commit();
        }
        // One broadcast lists both ids, so the provider must draw each widget with its own place.
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(context, provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
        until(() -> !text(ids[0], textId).isEmpty() && !text(ids[1], textId).isEmpty());
        return ids;
    }

    /** Each provider: its layout, its widget-to-place map, the text showing the place, the view a tap opens the app from. */
    private static final Object[][] KINDS = {
            {ClymaWidget.class, R.layout.clyma_widget_detailed, "WIDGET_MAP_DET", R.id.text_widget_city, R.id.widget_bg_frame},
            {ClymaWidgetRain.class, R.layout.clyma_widget_rain, "_WIDGET_MAP_RAIN", R.id.text_val, R.id.widget_root},
            {ClymaWidgetTemp.class, R.layout.clyma_widget_temp, "_WIDGET_MAP_TEMP", R.id.text_val, R.id.widget_root},
            {ClymaWidgetTempDetailed.class, R.layout.clyma_widget_temp_detailed, "WIDGET_MAP_TEMP_DET", R.id.text_widget_city, R.id.widget_root},
            {ClymaWidgetTime.class, R.layout.clyma_widget_time, "_WIDGET_MAP_CLOCK", R.id.text_widget_conditions, R.id.widget_weather_layout}};

    @Test
    public void widgetsDrawnTogetherEachOpenTheirOwnPlace() throws Exception {
        place(0, "51.5072", "-0.1276", "London");
        place(1, "48.8566", "2.3522", "Paris");
        for (Object[] kind : KINDS) {
            @SuppressWarnings("unchecked")
            int[] ids = twoDrawnByOneUpdate((Class<? extends AppWidgetProvider>) kind[0], (int) kind[1], (String) kind[2], (int) kind[3]);
            for (int place = 0; place < 2; place++) {
                // Each widget's tap intent must carry its own place. The message names the
                // provider and place that failed.
                widgets.getViewFor(ids[place]).findViewById((int) kind[4]).performClick();
                Intent open = shadowOf(context).getNextStartedActivity();
                assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
                assertEquals(kind[0] + " of place " + place, place, open.getIntExtra("extra-item-id", -1));
            }
        }
    }

    @Test
    public void eachRefreshButtonRefreshesItsOwnWidgetsPlace() throws Exception {
        place(0, "51.5072", "-0.1276", "London");
        place(1, "48.8566", "2.3522", "Paris");
        for (Object[] kind : KINDS) {
            @SuppressWarnings("unchecked")
            int[] ids = twoDrawnByOneUpdate((Class<? extends AppWidgetProvider>) kind[0], (int) kind[1], (String) kind[2], (int) kind[3]);
            for (int place = 0; place < 2; place++) {
                int id = ids[place];
                // Clicking the refresh frame must show the spinner and start a service for this
                // widget's place, read here as the next started service.
                widgets.getViewFor(id).findViewById(R.id.widget_refresh_frame).performClick();
                until(() -> spinner(id) == View.VISIBLE);
                assertEquals(kind[0] + " of place " + place, place, shadowOf(context).getNextStartedService().getIntExtra("extra-item-id", -1));
            }
        }
    }

    private int spinner(int widgetId) {
        return widgets.getViewFor(widgetId).findViewById(R.id.widget_progress_bar).getVisibility();
    }

    @Test
    public void theSpinnerShowsOverTheWidgetTillTheLoadEnds() throws Exception {
        place(0, "51.5072", "-0.1276", "London");
        // As on a launcher, a full update draws the widget anew from its layout.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        for (Object[] kind : KINDS) {
            @SuppressWarnings("unchecked")
            Class<? extends AppWidgetProvider> provider = (Class<? extends AppWidgetProvider>) kind[0];
            // Each provider gets a new widget on place 0. Its drawn text is kept to check that
            // loading never changes it.
            int id = widget(provider, (int) kind[1], (String) kind[2], 0, (int) kind[3]);
            String shown = text(id, (int) kind[3]);
            // The provider's stop for the place or for all its widgets, or the reload the service's
            // load ends in, ends the spinner.
            String stop = "com.mirazo.weatheraverager.STOP_LOADING";
            // There are three rounds, one per way of ending: STOP_LOADING with place 0,
            // STOP_LOADING with no place, and null, which stands for the repository's reload
            // broadcast for place 0.
            for (Intent end : new Intent[]{new Intent(stop).putExtra("extra-item-id", 0), new Intent(stop), null}) {
                widgets.getViewFor(id).findViewById(R.id.widget_refresh_frame).performClick();
                // The spinner must show while the drawn text stays as it was.
                until(() -> spinner(id) == View.VISIBLE && shown.equals(text(id, (int) kind[3])));
                // Every click must start a service for place 0. Reading it also takes it off the
                // started-service queue before the next round.
                assertEquals(0, shadowOf(context).getNextStartedService().getIntExtra("extra-item-id", -1));
                if (end == null) WeatherRepository.getInstance(context, false).sendReloadBroadcast(0);
                else context.sendBroadcast(end.setClass(context, provider));
                until(() -> spinner(id) == View.GONE && shown.equals(text(id, (int) kind[3])));
            }
            // Once the load has ended, no timeout reports it as failed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            assertNull(ShadowToast.getTextOfLatestToast());
            // The day-of-week update for this widget must leave the text as it was.
            context.sendBroadcast(new Intent("com.mirazo.weatheraverager.ACTION_WIDGET_UPDATE_DAY_OF_WEEK").setClass(context, provider)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
            Device.run(100);
            assertEquals(shown, text(id, (int) kind[3]));
            // ClymaWidget is not checked for the removed view. Every other provider must show
            // layout_widget_removed after ACTION_WIDGET_REMOVE for place 0.
            if (provider == ClymaWidget.class) continue;
            context.sendBroadcast(new Intent("com.mirazo.weatheraverager.ACTION_WIDGET_REMOVE").setClass(context, provider).putExtra("extra-item-id", 0));
            until(() -> widgets.getViewFor(id).findViewById(R.id.layout_widget_removed).getVisibility() == View.VISIBLE);
        }
    }

    /** The launcher's widget host: a partial update changes only the views it names, on the widget as shown. */
    @Implements(AppWidgetManager.class)
    public static class Host extends ShadowAppWidgetManager {
        @Implementation
        protected void partiallyUpdateAppWidget(int[] ids, RemoteViews views) {
            // reapply runs the RemoteViews actions on the existing view instead of inflating a new
            // one, so views a partial update does not name keep their state.
            for (int id : ids) views.reapply(RuntimeEnvironment.getApplication(), getViewFor(id));
        }

        @Implementation
        protected void partiallyUpdateAppWidget(int id, RemoteViews views) {
            // The single-id form goes through the array form so that both behave alike.
            partiallyUpdateAppWidget(new int[]{id}, views);
        }
    }

    @Test
    public void refreshStartsTheServiceAndStopLoadingEndsTheSpinner() throws Exception {
        place(0, "51.5072", "-0.1276", "London");
        int detailed = widget(ClymaWidget.class, R.layout.clyma_widget_detailed, "WIDGET_MAP_DET", 0, R.id.text_widget_city);
        widgets.getViewFor(detailed).findViewById(R.id.widget_refresh_frame).performClick();
        until(() -> widgets.getViewFor(detailed).findViewById(R.id.widget_progress_bar).getVisibility() == View.VISIBLE);
        Intent start = shadowOf(context).getNextStartedService();
        assertEquals(ClymaWidgetService.class.getName(), start.getComponent().getClassName());
        assertEquals(0, start.getIntExtra("extra-item-id", -1));

        // Offline: the service waits 5 s, then sends STOP_LOADING and stops itself.
        ServiceController<ClymaWidgetService> service = Robolectric.buildService(ClymaWidgetService.class, start).create().startCommand(0, 1);
        until(() -> shadowOf(service.get()).isStoppedBySelf()
                && widgets.getViewFor(detailed).findViewById(R.id.widget_progress_bar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, widgets.getViewFor(detailed).findViewById(R.id.widget_imageview_refresh).getVisibility());
        // Gone, the service leaves no network callback behind.
        service.destroy();
        // After destroy, the service's monitor must no longer be among the registered network
        // callbacks.
        assertFalse(shadowOf(context.getSystemService(ConnectivityManager.class)).getNetworkCallbacks().contains(service.get().monitor));
    }

    /** London's widget, the GPS place's, refreshed online by the widget service from a device fix in Paris. */
    private int refreshedFromAFix() throws Exception {
        place(0, "51.5072", "-0.1276", "London");
        // Setting current_location_id to 0 in the UI preferences marks London as the GPS place.
        context.getSharedPreferences(context.getPackageName() + "_PREFS_UI", Context.MODE_PRIVATE).edit().putInt("current_location_id", 0).commit();
        int detailed = widget(ClymaWidget.class, R.layout.clyma_widget_detailed, "WIDGET_MAP_DET", 0, R.id.text_widget_city);
        // The fine location permission and a current GPS fix in Paris are set up before the
        // refresh, so the service has a fix to read.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.8566);
        fix.setLongitude(2.3522);
        fix.setTime(System.currentTimeMillis());
        shadowOf(context.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        widgets.getViewFor(detailed).findViewById(R.id.widget_refresh_frame).performClick();
        Device.run(200);
        // The service is created before it is started, so the loop below finds the callbacks it
        // registered. Each of them gets onAvailable for the active network before startCommand
        // runs.
        ServiceController<ClymaWidgetService> service = Robolectric.buildService(ClymaWidgetService.class,
                shadowOf(context).getNextStartedService()).create();
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        service.startCommand(0, 1);
        return detailed;
    }

    @Test
    @Config(shadows = WidgetsTest.Places.class)
    public void theServiceRefreshesTheGpsPlaceFromADeviceFix() throws Exception {
        int detailed = refreshedFromAFix();
        until(() -> "Paris".equals(text(detailed, R.id.text_widget_city)));
        // Stored place 0 must now hold the fix's coordinates, and the next stopped service must be
        // the widget service.
        assertEquals("48.8566, 2.3522", read(0).getCoordinates().toString());
        assertEquals(ClymaWidgetService.class.getName(), shadowOf(context).getNextStoppedService().getComponent().getClassName());
    }

    /** The device's geocoder: every fix lies in Paris. */
    @Implements(Geocoder.class)
    public static class Places {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Answers with one address at the given point, named Paris, France, whatever the fix.
            Address address = new Address(Locale.FRANCE);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            address.setLocality("Paris");
            address.setCountryName("France");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = WidgetsTest.NoPlace.class)
    public void aFixTheGeocoderCannotPlaceEndsTheSpinner() throws Exception {
        int detailed = refreshedFromAFix();
        // A null answer from the geocoder must still end the spinner, and the widget must keep
        // London.
        until(() -> spinner(detailed) == View.GONE);
        assertEquals("London", text(detailed, R.id.text_widget_city));
    }

    /** The device's geocoder where it knows no place at all: it answers null. */
    @Implements(Geocoder.class)
    public static class NoPlace {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return null;
        }
    }

    @Test
    public void withoutProTheConfigureScreenShowsTheBuyDialogAndSavesNothing() throws Exception {
        place(0, "51.5072", "-0.1276", "London");
        int id = widgets.createWidget(ClymaWidget.class, R.layout.clyma_widget_detailed);
        ClymaWidgetConfigureActivity screen = Robolectric.buildActivity(ClymaWidgetConfigureActivity.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        RecyclerView list = screen.findViewById(R.id.list_locations);
        // The wait ends once the list has an adapter holding the one saved place.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Exact 480 by 800 specs and a layout pass create the row holder the test clicks.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("London", ((TextView) row.findViewById(R.id.text_widget_config_city)).getText().toString());
        // Tapping the row opens a preview dialog. Confirming it without pro must then open a
        // different, still showing dialog: the buy offer.
        row.findViewById(R.id.widget_config_content).performClick();
        AlertDialog preview = (AlertDialog) ShadowDialog.getLatestDialog();
        preview.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.run(200);
        AlertDialog buy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(buy != preview && buy.isShowing());
        assertEquals(context.getString(R.string.label_buy), buy.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Nothing is saved: the screen's result stays RESULT_CANCELED and the styles file has no
        // entries.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertTrue(context.getSharedPreferences(context.getPackageName() + "_WIDGET_STYLES", Context.MODE_PRIVATE).getAll().isEmpty());
    }
}
