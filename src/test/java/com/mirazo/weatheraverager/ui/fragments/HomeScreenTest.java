/*
 * Robolectric tests of the home screen fragment, run against a StandInServer. Each test points the
 * connectivity probe, a system property named by PROBE, at a loopback port and saves a place. It
 * then starts MainActivity from the launcher intent and reaches HomeFragment as the primary
 * navigation child of the activity's primary navigation fragment. The tests read the fragment's
 * views and fields directly to check units, forecast rows, chart series, alert cards, theme
 * contrast, refresh and offline behaviour. save and start are separate, so a test can restart the
 * activity on the same stored data. stop() releases the server, the socket and the property after
 * every test.
 */
package com.mirazo.weatheraverager.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.mirazo.weatheraverager.Device;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.activities.AlertsActivity;
import com.mirazo.weatheraverager.ui.activities.MainActivity;
import com.mirazo.weatheraverager.ui.viewholders.WeatherViewHolder;

import app.support.WeatherUnits;
import app.ui.callbacks.PlaceFetchErrorRunnable;
import app.ui.callbacks.HomeWeatherCallback;
import app.ui.callbacks.DeviceLocationWeatherCallback;
import app.support.WidgetResources;
import app.weather.model.Weather;
import app.weather.model.WeatherAlert;
import app.weather.repository.WeatherRepository;
import com.google.gson.Gson;
import forecast.chart.ForecastSeries;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private static final String PROBE = "clyma.server.weather-database.example";
    /**
     * Per-test state: probeTarget sets net, save sets server, start sets activity; stop() releases
     * the first two.
     */
    private StandInServer server;
    private ServerSocket net;
    private MainActivity activity;

    @After
    public void stop() throws Exception {
        if (server != null) server.stop();
        if (net != null) net.close();
        System.clearProperty(PROBE);
    }

    /** The connectivity probe's target: a listening socket of this machine (online) or a closed port (offline). */
    private int probeTarget(boolean online) throws Exception {
        net = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        System.setProperty(PROBE, "127.0.0.1:" + net.getLocalPort());
        // For offline, the socket is closed at once so its port refuses connections, but the
        // number is still returned so a test can reopen that same port later.
        if (!online) net.close();
        return net.getLocalPort();
    }

    /** Saves a place from the stand-in server as the intro does, then starts the app as its launcher does. */
    private HomeFragment launch(String lat, String lon, String city) throws Exception {
        save(lat, lon, city);
        return start(city);
    }

    /** Saves a place from the stand-in server as the intro does. */
    private void save(String lat, String lon, String city) throws Exception {
        Device.install();
        // The property is read before Device.startServers and put back after it, so the target
        // probeTarget chose stays in effect even if starting the servers changes it.
        String probe = System.getProperty(PROBE);
        server = Device.startServers();
        if (probe != null) System.setProperty(PROBE, probe);
        // A false return means the place was not saved, and the test stops here before the app
        // starts.
        assertTrue(Device.savePlace(0, lat, lon, city, "Country"));
    }

    /** Starts the app as its launcher does, on the saved place. */
    private HomeFragment start(String city) throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Device.run(2000);
        // Two levels: the activity's primary navigation fragment hosts the screens, and its own
        // primary navigation child is cast to HomeFragment.
        Fragment host = activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        HomeFragment home = (HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // The city check confirms the screen shows the saved place before any test reads its other
        // views.
        assertEquals(city, home.cityText.getText().toString());
        return home;
    }

    private static String format(String format, Object... args) {
        // Formats in the default locale, so expected strings match what that locale prints; e.g.
        // format("%d %%", 62L) gives "62 %".
        return String.format(Locale.getDefault(), format, args);
    }

    @Test
    public void currentConditionsShowThePlaceInTheChosenUnits() throws Exception {
        probeTarget(true);
        HomeFragment home = launch("51.5072", "-0.1276", "London");
        Weather w = home.getSelectedLocation();
        // Expected texts come from the same Weather the fragment shows, rounded with Math.round;
        // e.g. an apparent temperature of 14.6 gives "Feels like 15°C".
        assertEquals(format("Feels like %d°C", Math.round(w.getApparentTempC())), home.apparentTemp.getText().toString());
        assertEquals(format("%d km/h %s", Math.round(w.getWindSpeedKph()), WeatherUnits.windDirection(w.getWindBearing())), home.windSpdText.getText().toString());
        assertEquals(format("%d %%", Math.round(w.getHumidity())), home.humidityText.getText().toString());
        assertEquals(format("%d mB", Math.round(w.getPressure())), home.pressureText.getText().toString());
        assertEquals(String.valueOf(Math.round(w.getUvi())), home.uviText.getText().toString());
        assertEquals(activity.getString(WidgetResources.conditionStrings.get(w.getConditions())), home.conditionsText.getText().toString());
        assertEquals("Updated just now", home.updateTime.getText().toString());
        // An update 150 s old still reads "just now" while a 600 s old one doesn't, so the cut-off
        // lies between 2.5 and 10 minutes.
        home.showUpdateTime(new Timestamp(System.currentTimeMillis() - 150000));
        assertEquals("Updated just now", home.updateTime.getText().toString());
        home.showUpdateTime(new Timestamp(System.currentTimeMillis() - 600000));
        assertFalse(home.updateTime.getText().toString().contains("just now"));
        Device.run(1000);
        // The main reading is compared without its sign: -3.4 °C rounds to -3 and is expected as
        // "3".
        assertEquals(String.valueOf(Math.abs(Math.round(w.getOverallTempC()))), home.weatherText.getText().toString());

        // After these three preference values, the checks below expect °F, m/s and g/m³, read
        // after a second of run time.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("units_temp", "11").putString("units_speed", "20")
                .putString("units_humidity", "13").apply();
        Device.run(1000);
        // Worked example: 20 °C apparent gives 20 * 9 / 5 + 32 = 68, shown as "Feels like 68°F";
        // 36 km/h times 0.277778 is 10, so the wind text starts with "10 m/s".
        assertEquals(format("Feels like %.0f°F", (double) Math.round(w.getApparentTempC() * 9 / 5 + 32)), home.apparentTemp.getText().toString());
        assertTrue(home.windSpdText.getText().toString().startsWith(Math.round(w.getWindSpeedKph() * 0.277778) + " m/s"));
        assertTrue(home.humidityText.getText().toString().endsWith("g/m³"));
    }

    @Test
    public void aForecastRowExpandsAndCollapses() throws Exception {
        probeTarget(true);
        HomeFragment home = launch("51.5072", "-0.1276", "London");
        assertEquals(7, home.forecastAdapter.getItemCount());
        // Row 0 must already be laid out, or findViewHolderForAdapterPosition returns null and the
        // cast row can't be used.
        WeatherViewHolder row = (WeatherViewHolder) home.forecastRecycler.findViewHolderForAdapterPosition(0);
        assertEquals(View.GONE, row.flexboxLayout.getVisibility());
        // A click on the row root toggles its details: the first shows them, with the min/max text
        // ending in "%", and the second hides them.
        row.root.performClick();
        assertEquals(View.VISIBLE, row.flexboxLayout.getVisibility());
        assertTrue(row.minMaxText.getText().toString().endsWith("%"));
        row.root.performClick();
        assertEquals(View.GONE, row.flexboxLayout.getVisibility());
    }

    @Test
    public void aChipSwitchesTheChartSeries() throws Exception {
        probeTarget(true);
        HomeFragment home = launch("51.5072", "-0.1276", "London");
        // Data set 0 is the series on show, and its formatter's metric tells which reading it
        // plots: temperature before any chip is chosen.
        ForecastSeries temps = (ForecastSeries) home.mpChart.getData().getDataSets().get(0);
        assertEquals(ForecastSeries.WeatherMetric.TEMP_ACTUAL, temps.formatter.metric);
        // The wind chip replaces the series, swaps which chip group is visible, and plots one
        // entry per hour in hourAdapter, the first matching that hour's km/h speed within 0.01.
        home.rootView.findViewById(R.id.chip_wind).performClick();
        ForecastSeries wind = (ForecastSeries) home.mpChart.getData().getDataSets().get(0);
        assertEquals(ForecastSeries.WeatherMetric.WIND_ACTUAL, wind.formatter.metric);
        assertEquals(View.VISIBLE, home.windChipGroup.getVisibility());
        assertEquals(View.GONE, home.tempChipGroup.getVisibility());
        Weather firstHour = home.getSelectedLocation().getHourlyWeathers().get(0);
        assertEquals(firstHour.getWindSpeedKph(), wind.getEntries().get(0).getY(), 0.01);
        assertEquals(home.hourAdapter.hours.size(), wind.getEntryCount());
    }

    @Test
    public void theAlertCardShowsAndItsActionsOpenTheAlerts() throws Exception {
        probeTarget(true);
        // The test expects this place to carry an active alert titled "Heat warning".
        HomeFragment home = launch("0.5", "150", "Hot");
        assertEquals(View.VISIBLE, home.alertFrame.getVisibility());
        assertEquals("Heat warning", home.alertTitle.getText().toString());
        home.toolbar.findViewById(R.id.alerts).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlertsActivity.class.getName(), next.getComponent().getClassName());
        // Each getBooleanExtra default is the opposite of the expected value, so a missing extra
        // also fails; the toolbar icon sends false and the card's More button sends true, both for
        // item 0.
        assertEquals(0, next.getIntExtra("extra-item-id", -1));
        assertFalse(next.getBooleanExtra("item_detail", true));
        home.alertMoreButton.performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlertsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("extra-item-id", -1));
        assertTrue(next.getBooleanExtra("item_detail", false));
    }

    @Test
    public void aDismissedAlertStaysHiddenUntilANewOneComes() throws Exception {
        probeTarget(true);
        HomeFragment home = launch("0.5", "150", "Hot");
        // The card stays hidden after a restart on the same stored data, so the dismissal outlives
        // the activity.
        home.alertDismissButton.performClick();
        Device.run(1000);
        assertEquals(View.GONE, home.alertFrame.getVisibility());
        activity.finish();
        assertEquals(View.GONE, start("Hot").alertFrame.getVisibility());

        // Place 1 is saved for the switch back and forth at the end of this test.
        assertTrue(Device.savePlace(1, "1", "150", "Warm", "Country"));
        WeatherRepository repository = WeatherRepository.getInstance(activity, false);
        // Place 0's stored alert is copied through JSON with only its title changed and written
        // back, so the restart below sees an alert that differs only in its title.
        Device.db(() -> {
            Weather stored = repository.weatherDao.getWeather(0);
            String json = new Gson().toJson(stored.getWeatherAlerts().get(0)).replace("Heat warning", "Storm warning");
            stored.setWeatherAlerts(Collections.singletonList(new Gson().fromJson(json, WeatherAlert.class)));
            repository.weatherDao.insert(stored);
            return null;
        });
        activity.finish();
        home = start("Hot");
        assertEquals(View.VISIBLE, home.alertFrame.getVisibility());
        assertEquals("Storm warning", home.alertTitle.getText().toString());

        // Back from another place's alert to this place, whose alert is dismissed: the card hides.
        home.alertDismissButton.performClick();
        Device.run(1000);
        // findItemPosition maps a place id to its list position; place 1 shows its own card, and
        // returning to place 0 hides it because its Storm warning was just dismissed.
        home.selectItem(home.findItemPosition(1));
        assertEquals(View.VISIBLE, home.alertFrame.getVisibility());
        home.selectItem(home.findItemPosition(0));
        assertEquals(View.GONE, home.alertFrame.getVisibility());
    }

    /** The colour drawn at (x, y) of a view when the given ancestor of it is drawn. */
    private static int drawnAt(View view, View ancestor, int x, int y) {
        // Draws the ancestor into an ARGB bitmap of its own size, then turns the view's window
        // position into ancestor coordinates; e.g. view at (40, 100) and ancestor at (10, 60) read
        // pixel (30 + x, 40 + y), which must lie inside the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(ancestor.getWidth(), ancestor.getHeight(), Bitmap.Config.ARGB_8888);
        ancestor.draw(new Canvas(bitmap));
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        ancestor.getLocationInWindow(origin);
        return bitmap.getPixel(at[0] - origin[0] + x, at[1] - origin[1] + y);
    }

    /** Text is readable at a contrast of 3:1 or more (WCAG's floor for large text and controls). */
    private static void assertReadable(String what, int text, int background) {
        // ColorUtils.calculateContrast needs an opaque background; 3 means the lighter colour's
        // relative luminance plus 0.05 is at least three times the darker's, while white on black
        // gives 21.
        assertTrue(what + String.format(": #%08X on #%08X", text, background), ColorUtils.calculateContrast(text, background) >= 3);
    }

    private static Button dialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Either dialog class may be the latest; both expose getButton for the same BUTTON_
        // constants.
        return dialog instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void selectedControlsAndDialogButtonsAreReadableInEachTheme() throws Exception {
        probeTarget(true);
        // The place is saved once, and the activity is restarted per theme on that same data.
        save("0.5", "150", "Hot");
        for (int theme : new int[]{R.style.AppTheme, R.style.AppThemeDark, R.style.AppThemeBlack, R.style.AppThemeBlue}) {
            Context app = RuntimeEnvironment.getApplication();
            // commit() writes synchronously, so start below already sees the new theme id.
            app.getSharedPreferences(app.getPackageName() + "_PREFS_UI", 0).edit().putInt("theme", theme).commit();
            HomeFragment home = start("Hot");
            String name = activity.getResources().getResourceEntryName(theme);
            View selected = home.rootView.findViewById(R.id.chip_temp);
            View unselected = home.rootView.findViewById(R.id.chip_wind);
            // The pixel 6 px in from the chip's left edge at half height is taken as its
            // background, clear of the label.
            int chipBackground = drawnAt(selected, selected, 6, selected.getHeight() / 2);
            assertReadable(name + ", selected chip", ((TextView) selected).getCurrentTextColor(), chipBackground);
            // Selected and unselected chips must draw different backgrounds, not merely readable
            // text.
            assertNotEquals(name + ", chip states", drawnAt(unselected, unselected, 6, unselected.getHeight() / 2), chipBackground);

            BottomNavigationView nav = activity.findViewById(R.id.bottom_navigation);
            ColorStateList labels = nav.getItemTextColor();
            // Colour for a checked, enabled item; 0 comes back if the list has no matching state.
            int checked = labels.getColorForState(new int[]{android.R.attr.state_checked, android.R.attr.state_enabled}, 0);
            // The nav bar's pixel at (3, 3), near its top-left corner, stands as the label
            // background.
            assertReadable(name + ", selected nav label", checked, drawnAt(nav, nav, 3, 3));
            assertNotEquals(name + ", nav states", labels.getDefaultColor(), checked);

            assertEquals(View.VISIBLE, home.alertFrame.getVisibility());
            // Drawing the whole alert card captures the card colour behind the button at its (2,
            // 2).
            assertReadable(name + ", alert card button", home.alertMoreButton.getCurrentTextColor(), drawnAt(home.alertMoreButton, home.alertFrame, 2, 2));

            // Each dialog is opened, checked after 300 ms of run time and dismissed before the
            // next one opens.
            activity.showProPage();
            Device.run(300);
            Button buy = dialogButton(Dialog.BUTTON_POSITIVE);
            assertEquals(activity.getString(R.string.label_buy), buy.getText().toString());
            assertReadable(name + ", Buy", buy.getCurrentTextColor(), drawnAt(buy, buy.getRootView(), 2, 2));
            ShadowDialog.getLatestDialog().dismiss();
            home.showAddLocation();
            Device.run(300);
            Button yes = dialogButton(Dialog.BUTTON_POSITIVE);
            assertReadable(name + ", add-location Yes", yes.getCurrentTextColor(), drawnAt(yes, yes.getRootView(), 2, 2));
            ShadowDialog.getLatestDialog().dismiss();

            // The nav_clyma item opens a sheet whose greyed ads row is checked against its
            // window's pixel at (0, 0).
            nav.findViewById(R.id.nav_clyma).performClick();
            Device.run(300);
            TextView ads = ShadowDialog.getLatestDialog().findViewById(R.id.sheet_item_ads_text);
            assertReadable(name + ", greyed ads row", ads.getCurrentTextColor(), drawnAt(ads, ads.getRootView(), 0, 0));
            ShadowDialog.getLatestDialog().dismiss();
            // Finishing lets the next theme build a fresh activity through start.
            activity.finish();
        }
    }

    @Test
    public void pullToRefreshRefetches() throws Exception {
        probeTarget(true);
        HomeFragment home = launch("51.5072", "-0.1276", "London");
        // The stored reading is an hour old, so a refresh fetches it again.
        WeatherRepository repository = WeatherRepository.getInstance(activity, false);
        Device.db(() -> {
            Weather stored = repository.weatherDao.getWeather(0);
            stored.setTimestampOfLastUpdate(stored.getTimestampOfLastUpdate() - 3600);
            repository.weatherDao.insert(stored);
            return null;
        });
        Device.run(1000);
        // The request count before the gesture, so exactly one new fetch can be checked.
        int before = server.weatherRequests;
        long t = SystemClock.uptimeMillis();
        // A drag from y 100 to 900 in 40 px steps, each event later by its y in ms, goes far past
        // the pull distance the layout needs to start refreshing.
        home.swipeRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 140; y <= 900; y += 40) {
            home.swipeRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        home.swipeRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
        assertTrue(home.swipeRefreshLayout.isRefreshing());
        // The layout calls its listener when the spinner's view animation ends on a drawn frame,
        // which Robolectric doesn't draw; the call is made here as the layout makes it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // The listener field is private, so reflection must open it before it can be read.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.swipeRefreshLayout)).onRefresh();
        Device.run(2000);
        // One more weather request reaches the server, and the spinner stops once the fetch is
        // done.
        assertEquals(before + 1, server.weatherRequests);
        assertFalse(home.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void aFetchErrorAfterTheScreenIsGoneShowsNothing() throws Exception {
        probeTarget(true);
        HomeFragment home = launch("51.5072", "-0.1276", "London");
        // A device-location failure is reported while the fragment is still attached; the
        // place-fetch error runnable is built now but run only after the fragment is removed.
        new DeviceLocationWeatherCallback(home, 0).onFailure();
        Runnable homeError = new PlaceFetchErrorRunnable(new HomeWeatherCallback(home, 0));
        home.getParentFragmentManager().beginTransaction().remove(home).commitNow();
        homeError.run();
        Device.run(200);
        // A null context confirms the fragment is detached; the test passes if neither failure
        // path throws.
        assertNull(home.getContext());
    }

    @Test
    public void theOfflineBarShowsUntilTheNetworkAnswers() throws Exception {
        int port = probeTarget(false);
        HomeFragment home = launch("51.5072", "-0.1276", "London");
        assertTrue(home.snackbar.isShownOrQueued());
        // Reopening the same port makes the probe answer again, and five seconds of run time give
        // the app time to notice and hide the bar.
        net = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Device.run(5000);
        assertFalse(home.snackbar.isShownOrQueued());
    }

    @Test
    public void unitRules() {
        // Zero delta means exact results: 1 gives 0, 5 gives 1 and 130 gives 12.
        assertEquals(0, WeatherUnits.convertUnit(1, 29), 0);
        assertEquals(1, WeatherUnits.convertUnit(5, 29), 0);
        assertEquals(12, WeatherUnits.convertUnit(130, 29), 0);
        // 20 °C at 50 % holds about 8.6 g/m³ of water.
        assertEquals(8.6, WeatherUnits.absoluteHumidity(50, 20, 1013, 13), 0.1);
    }
}
