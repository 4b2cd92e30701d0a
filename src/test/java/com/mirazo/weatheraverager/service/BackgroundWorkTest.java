/*
 * Tests the app's background paths: the auto-refresh work, the location sync of the GPS place, the
 * starter work that starts the ongoing-notification service, the boot restore and alert
 * notifications. setUp starts the servers, gives WorkManager the app's configuration, takes the
 * repository and grants location access, in that order, before each test. Each test saves places
 * with hour-old readings through the real repository, forces the enqueued work to run and then
 * checks timestamps, request counts or posted notifications. The two shadows replace the device's
 * geocoder and location manager for the whole class.
 */
package com.mirazo.weatheraverager.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import com.mirazo.weatheraverager.ClymaApplication;
import com.mirazo.weatheraverager.Device;
import com.mirazo.weatheraverager.ui.activities.MainActivity;
import com.mirazo.weatheraverager.utils.AppUtils;

import app.viewmodel.WeatherViewModel;
import app.weather.model.Coordinates;
import app.weather.model.Weather;
import app.weather.repository.WeatherRepository;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {BackgroundWorkTest.PlacesAtTheFix.class, BackgroundWorkTest.FixNeedsPermission.class})
public class BackgroundWorkTest {
    private static final Coordinates LONDON = new Coordinates("51.5072", "-0.1276");
    // PACIFIC is the place saved as Kolonia; refreshing it is what produces the "Heat warning"
    // alert in aNewAlertIsPostedOnceAndNotAgainOnceDismissed.
    private static final Coordinates PACIFIC = new Coordinates("0.5", "150");
    // In seconds, like the stored timestamps, and computed once when the class loads, so every
    // test compares against the same value; a refreshed place must end up with a later timestamp.
    private static final long HOUR_AGO = System.currentTimeMillis() / 1000 - 3600;

    /**
     * The device's geocoder: Robolectric's keeps its answer per Geocoder, and the app makes a new one
     * for each fix, so this one answers every Geocoder with the places set here.
     */
    @Implements(Geocoder.class)
    public static class PlacesAtTheFix {
        /**
         * Static, so a list set by one test stays in place for the tests that run after it; it is
         * empty until a test sets it, and then reverse lookups find no address.
         */
        static List<Address> places = Collections.emptyList();

        @Implementation
        protected static boolean isPresent() {
            // Reporting a geocoder as present lets the app use it rather than treat reverse lookup
            // as unavailable.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return places;
        }
    }

    /** Android's location manager, which refuses the last fix to an app without the location permission. */
    @Implements(LocationManager.class)
    public static class FixNeedsPermission extends ShadowLocationManager {
        @Implementation
        @Override
        protected Location getLastKnownLocation(String provider) {
            // Checks the permission on each call, so denying it partway through a test changes the
            // very next fix request.
            if (RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) throw new SecurityException(provider);
            return super.getLastKnownLocation(provider);
        }
    }

    private StandInServer server;
    private Application app;
    private WeatherRepository repository;
    private LocationManager locationManager;

    @Before
    public void setUp() throws Exception {
        Device.install();
        server = Device.startServers();
        app = RuntimeEnvironment.getApplication();
        // WorkManager is a process singleton: a new process (this test) initialises it anew, from
        // the app's own Configuration.
        Configuration configuration = ((ClymaApplication) app).getWorkManagerConfiguration();
        // setDelegate replaces the instance that getInstance returns, so the
        // WorkManager.getInstance(app) calls in dueWorkRuns and in the app reach this one.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration, new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
        repository = WeatherRepository.getInstance(app, false);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled and both location permissions are granted by default;
        // locationWorkerSyncsTheGpsPlaceFromADeviceFix denies fine location later to take the
        // other path.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A saved place whose reading is an hour old. */
    private void saveStale(Coordinates place, int id, String city, String country) throws Exception {
        // A one-element array lets the anonymous callback hand the loaded Weather back to this
        // method.
        Weather[] saved = new Weather[1];
        repository.loadWeather(place, id, city, country, new WeatherRepository.WeatherCallback() {
            @Override
            public void onSuccess(Weather weather) {
                saved[0] = weather;
            }

            @Override
            public void onFailure() {
            }
        });
        // Polls at most 50 times at 100 each; if the load never succeeds, saved[0] stays null and
        // the next line throws NullPointerException.
        for (int i = 0; i < 50 && saved[0] == null; i++) {
            Device.run(100);
        }
        saved[0].setTimestampOfLastUpdate(HOUR_AGO);
        // Writing the row again with the old timestamp makes the place look an hour stale to the
        // auto refresh.
        Device.db(() -> { repository.weatherDao.insert(saved[0]); return null; });
    }

    private long updated(int id) throws Exception {
        // Takes the first timestamp returned for the place; a place with none throws from get(0).
        return Device.db(() -> repository.weatherDao.getTimestamps(id)).get(0);
    }

    /** Auto refresh as the home screen turns it on, with the GPS place given; then its interval passes. */
    private void autoRefreshRuns(int gpsId) throws Exception {
        WeatherViewModel model = new WeatherViewModel(app);
        // The empty observer keeps the locations LiveData active so the model loads the saved
        // places before auto refresh is scheduled.
        model.locations.observeForever(list -> { });
        Device.run(300);
        // The GPS id names the place that auto refresh leaves to the location sync; the tests pass
        // -1 when no saved place is the GPS one.
        model.scheduleAutoRefresh(true, gpsId);
        Device.run(500);
        dueWorkRuns();
    }

    /** The enqueued "auto" work falls due and runs, as the system's job scheduler starts it. */
    private void dueWorkRuns() throws Exception {
        for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosByTag("auto").get()) {
            // startWork runs each enqueued piece of work at once, without waiting for its delay or
            // interval.
            WorkManagerImpl.getInstance(app).startWork(info.getId().toString());
        }
        Device.run(2500);
    }

    @Test
    public void autoRefreshRefetchesAllPlacesButTheGpsOne() throws Exception {
        saveStale(LONDON, 0, "London", "United Kingdom");
        saveStale(PACIFIC, 1, "Kolonia", "Micronesia");
        saveStale(new Coordinates("48.8566", "2.3522"), 2, "Paris", "France");
        int requests = server.weatherRequests;

        // Three stale places with place 2 as the GPS one: exactly two weather requests are
        // expected, places 0 and 1 get new timestamps and Paris keeps HOUR_AGO.
        autoRefreshRuns(2);

        assertEquals(requests + 2, server.weatherRequests);
        assertTrue(updated(0) > HOUR_AGO);
        assertTrue(updated(1) > HOUR_AGO);
        assertEquals(HOUR_AGO, updated(2));
    }

    @Test
    public void locationWorkerSyncsTheGpsPlaceFromADeviceFix() throws Exception {
        saveStale(LONDON, 0, "London", "United Kingdom");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.8566);
        fix.setLongitude(2.3522);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address paris = new Address(Locale.FRANCE);
        paris.setLocality("Paris");
        paris.setCountryName("France");
        // The fix at 48.8566, 2.3522 and a geocoder answering Paris, France should turn place 0,
        // saved as London, into Paris with the fix's coordinates.
        PlacesAtTheFix.places = Collections.singletonList(paris);

        autoRefreshRuns(0);

        Weather gps = Device.db(() -> repository.getWeather(0));
        assertEquals("Paris", gps.getCityName());
        assertEquals("48.8566", gps.getCoordinates().latitude);

        // Without the permission the fix can't be read: the place is refreshed where it was saved.
        Device.db(() -> { gps.setTimestampOfLastUpdate(HOUR_AGO); repository.weatherDao.insert(gps); return null; });
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        autoRefreshRuns(0);
        // A timestamp later than HOUR_AGO shows that the refresh still ran after the fix was
        // refused.
        assertTrue(updated(0) > HOUR_AGO);
    }

    /** The service start the starter worker asked for, started as Android starts it. */
    private ClymaNotificationService startedService() throws Exception {
        Device.run(2500);
        // The starter work's request stays recorded as the next started service; Robolectric does
        // not start it, so it is built here with create and startCommand, using flags 0 and start
        // id 1.
        Intent start = shadowOf(app).getNextStartedService();
        assertNotNull(start);
        assertEquals(ClymaNotificationService.class.getName(), start.getComponent().getClassName());
        ClymaNotificationService service = Robolectric.buildService(ClymaNotificationService.class, start).create().startCommand(0, 1).get();
        Device.run(500);
        return service;
    }

    @Test
    public void starterWorkerBringsUpTheOngoingNotification() throws Exception {
        saveStale(LONDON, 0, "London", "United Kingdom");
        Weather london = Device.db(() -> repository.getWeather(0));

        // Asks for the ongoing notification for place 0; the starter work then requests the
        // service start that startedService picks up.
        AppUtils.startOngoingNotification(app, 0, true, true);
        startedService();

        Notification ongoing = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(20001);
        String title = ongoing.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
        // The title starts with the city, a middle dot, the rounded temperature and a degree sign:
        // a reading of 11.4 gives "London · 11° · ".
        assertTrue(title, title.startsWith("London \u00b7 " + Math.round(london.getOverallTempC()) + "\u00b0 \u00b7 "));
        assertEquals("ClymaOngoingNotification", ongoing.getChannelId());
        // Tapping the ongoing notification opens MainActivity with the place's id under
        // "extra-item-id"; -1 would mean the extra is missing.
        Intent tap = shadowOf(ongoing.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(0, tap.getIntExtra("extra-item-id", -1));

        // The ongoing place is switched: the tap opens the new one.
        saveStale(new Coordinates("48.8566", "2.3522"), 1, "Paris", "France");
        AppUtils.startOngoingNotification(app, 1, true, true);
        startedService();
        // The same notification id 20001 is read again, so the switch replaces the first
        // notification rather than adding a second.
        ongoing = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(20001);
        assertTrue(ongoing.extras.getCharSequence(Notification.EXTRA_TITLE).toString().startsWith("Paris"));
        assertEquals(1, shadowOf(ongoing.contentIntent).getSavedIntent().getIntExtra("extra-item-id", -1));
    }

    @Test
    public void bootRestoresTheOngoingNotification() throws Exception {
        // Stores place id 3 under "ongoing_loc_id" in the UI preferences file; commit writes it
        // before the broadcast is sent, and no place 3 is ever saved.
        app.getSharedPreferences(app.getPackageName() + "_PREFS_UI", Context.MODE_PRIVATE).edit().putInt("ongoing_loc_id", 3).commit();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The boot broadcast leads to a started service whose itemId comes from the stored
        // preference.
        ClymaNotificationService service = startedService();

        assertEquals(3, service.itemId);
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(20001));
    }

    @Test
    public void aNewAlertIsPostedOnceAndNotAgainOnceDismissed() throws Exception {
        saveStale(PACIFIC, 1, "Kolonia", "Micronesia");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);

        // With -1 as the GPS id, Kolonia is refreshed by the auto work and exactly one
        // notification, the alert with id 30001, is posted.
        autoRefreshRuns(-1);
        assertEquals(1, notifications.size());
        Notification alert = notifications.getNotification(30001);
        assertEquals("Heat warning", alert.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // The user swipes it away: the delete intent reaches AlertNotificationReceiver.
        alert.deleteIntent.send();
        manager.cancelAll();
        Device.run(500);
        // Backdating Kolonia again makes the next auto refresh fetch it again.
        Device.db(() -> { Weather w = repository.getWeather(1); w.setTimestampOfLastUpdate(HOUR_AGO); repository.weatherDao.insert(w); return null; });
        autoRefreshRuns(-1);

        assertTrue(updated(1) > HOUR_AGO);
        // The place was refreshed, yet nothing was posted, so a dismissed alert is not shown a
        // second time.
        assertEquals(0, notifications.size());
    }
}
