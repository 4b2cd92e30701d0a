/*
 * Tests the intro that opens when no place is saved: stepping through its pages, handling window
 * insets, finding a place by search or by device fix, and the failure paths. startIntro starts the
 * servers, launches MainActivity as the launcher does and builds the IntroActivity it asks for;
 * locationPage then moves to the location page with access granted. finish taps done and reads
 * back the one saved place. The PlaceGeocoder shadow holds static answers that each test sets
 * before the app looks a place up.
 */
package com.mirazo.weatheraverager.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.graphics.Insets;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.google.android.libraries.places.widget.Autocomplete;
import com.mirazo.weatheraverager.Device;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.fragments.LocationSearchFragment;

import app.ui.callbacks.GpsLocationRetryToastRunnable;
import app.ui.callbacks.LocationGeocodeTask;
import app.weather.model.Coordinates;
import app.weather.model.Weather;
import app.weather.repository.WeatherRepository;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = IntroTest.PlaceGeocoder.class)
public class IntroTest {
    /** The device's geocoder: answers every lookup with the addresses the test sets. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * All three fields are static and outlive a test: found is replaced by geocodesTo, named
         * by searchFinds, and during must be reset by any test that sets it.
         */
        static List<Address> found = new ArrayList<>();
        static Address named;
        static Runnable during = () -> { };

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // during runs before the answer is returned, so a test can change the app's state
            // while a reverse lookup is in progress.
            during.run();
            return found;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            // Only a locality equal to the name, ignoring case, matches; with no named address or
            // a different name the result is an empty list.
            return named != null && named.getLocality().equalsIgnoreCase(name) ? List.of(named) : List.of();
        }
    }

    private StandInServer server;

    @After
    public void stop() throws InterruptedException {
        Device.run(500); // lets the app's queued work end inside this test
        // server is null when the test failed before startIntro started it.
        if (server != null) server.stop();
    }

    /** Starts the app as its launcher does; with no saved place it opens the intro. */
    private IntroActivity startIntro() throws Exception {
        Device.install();
        // made here first, so that no worker left over from an earlier test makes it on that test's database
        WeatherRepository.getInstance(RuntimeEnvironment.getApplication(), false);
        server = Device.startServers();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Device.run(1000);
        // Robolectric records the activity start without performing it, so the intro is built here
        // from the recorded intent.
        Intent intro = shadowOf(launcher).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        Device.run(300);
        return activity;
    }

    private static void geocodesTo(String city, String country) {
        Address address = new Address(Locale.UK);
        address.setLocality(city);
        address.setCountryName(country);
        // A mutable copy, since List.of gives an immutable list.
        PlaceGeocoder.found = new ArrayList<>(List.of(address));
    }

    /** On the location page, with access granted and the agreement ticked, runs one way of finding the place. */
    private IntroActivity locationPage() throws Exception {
        IntroActivity intro = startIntro();
        // Fine location is granted before the location page is reached, and the agreement box is
        // ticked once there.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // One tap of next moves from page 0 to page 1, the location page, as
        // pagesStepForwardAndBack shows.
        intro.next.performClick();
        Device.run(300);
        intro.findViewById(R.id.checkbox_location_agreement).performClick();
        return intro;
    }

    private static void searchFinds(IntroActivity intro, String name, double lat, double lon) throws Exception {
        // The named address sits at the given coordinates, so a search for that name resolves
        // there.
        PlaceGeocoder.named = Device.address(name, "Country", lat, lon);
        intro.findViewById(R.id.button_location_search).performClick();
        Device.searchPlace(intro, name);
        Device.run(500);
    }

    /** Taps done and waits for the intro to open the main screen; returns the saved first place. */
    private static Weather finish(IntroActivity intro) throws Exception {
        intro.next.performClick();
        // Polls at most 100 times at 100 each until the intro finishes; then MainActivity must be
        // the next start and exactly one place must be saved.
        for (int i = 0; i < 100 && !intro.isFinishing(); i++) Device.run(100);
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        Device.run(300);
        List<Weather> saved = Device.saved();
        assertEquals(1, saved.size());
        return saved.get(0);
    }

    @Test
    public void pagesStepForwardAndBack() throws Exception {
        IntroActivity intro = startIntro();
        intro.next.performClick();
        assertEquals(1, intro.viewPager.getCurrentItem());
        intro.previous.performClick();
        assertEquals(0, intro.viewPager.getCurrentItem());
    }

    @Test
    public void insetsLiftTheAgreementOnce() throws Exception {
        IntroActivity intro = startIntro();
        WindowInsets insets = new WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, 0, 0, 48)).build();
        intro.next.dispatchApplyWindowInsets(insets);
        // The same 48-pixel bottom inset is applied twice, yet the margin is the base margin plus
        // 48 rather than plus 96, so the inset is added to the base value and does not pile up.
        intro.next.dispatchApplyWindowInsets(insets);
        LocationSearchFragment page = intro.locationFragment;
        assertEquals(page.agreementMargin + 48, ((ViewGroup.MarginLayoutParams) page.agreementLayout.getLayoutParams()).bottomMargin);
    }

    @Test
    public void searchedPlaceIsFetchedSavedAndOpened() throws Exception {
        IntroActivity intro = locationPage();
        // The reverse lookup answers "City of London", yet the saved city is "London", the name
        // that was searched; the first place gets item id 0.
        geocodesTo("City of London", "United Kingdom");
        searchFinds(intro, "London", 51.5072, -0.1276);
        Weather saved = finish(intro);
        assertEquals("London", saved.getCityName());
        assertEquals("United Kingdom", saved.getCountryName());
        assertEquals(0, saved.getItemIdUi());
        assertTrue(server.weatherRequests >= 1);
    }

    @Test
    public void aSearchWithoutAMatchReturnsNothing() throws Exception {
        IntroActivity intro = locationPage();
        PlaceGeocoder.named = Device.address("London", "United Kingdom", 51.5072, -0.1276);
        intro.findViewById(R.id.button_location_search).performClick();
        ShadowActivity.IntentForResult search = Device.searchStarted(intro);
        assertEquals(Autocomplete.ACTION_AUTOCOMPLETE, search.intent.getAction());
        Activity screen = Device.searchScreen(search);
        TextView message = screen.findViewById(android.R.id.empty);
        // An empty query gives no results and no message, while "Atlantis" gives no results and a
        // message, and the search screen stays open until back is pressed.
        assertEquals(0, Device.search(screen, "").getCount());
        assertEquals("", message.getText().toString());
        assertEquals(0, Device.search(screen, "Atlantis").getCount());
        assertFalse(message.getText().toString().isEmpty());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        // The cancelled result is handed back to the intro, which must not mark a location as
        // saved.
        Device.answer(intro, search, screen);
        Device.run(300);
        assertFalse(intro.locationFragment.locationSaved);
    }

    @Test
    public void deviceFixWithGeocodedCityIsFetchedSavedAndOpened() throws Exception {
        IntroActivity intro = locationPage();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.8566);
        fix.setLongitude(2.3522);
        fix.setTime(System.currentTimeMillis());
        // The last fix at 48.8566, 2.3522 is what the GPS button reads; the saved latitude keeps
        // the fix's value as the string "48.8566".
        shadowOf((LocationManager) intro.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        geocodesTo("Paris", "France");
        intro.findViewById(R.id.button_location_gps).performClick();
        Device.run(500);
        Weather saved = finish(intro);
        assertEquals("Paris", saved.getCityName());
        assertEquals("48.8566", saved.getCoordinates().latitude);
    }

    @Test
    public void leavingThePageWhileTheFixIsGeocodedEndsQuietly() throws Exception {
        IntroActivity intro = locationPage();
        LocationSearchFragment page = intro.locationFragment;
        PlaceGeocoder.found = new ArrayList<>();
        // During the reverse lookup the location page is removed with commitNow, so it is already
        // detached when the lookup answers; the finally block restores the empty hook for the
        // tests that follow.
        PlaceGeocoder.during = () -> intro.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        try {
            new LocationGeocodeTask(page, new Location(LocationManager.GPS_PROVIDER), new Coordinates("1", "2")).run();
        } finally {
            PlaceGeocoder.during = () -> { };
        }
        // The retry toast runs against the detached page as well; the test passes if neither step
        // throws and the page has no activity.
        new GpsLocationRetryToastRunnable(page).run();
        assertNull(page.getActivity());
    }

    @Test
    public void placeTheServerRefusesShowsTheErrorAndOpensNothing() throws Exception {
        IntroActivity intro = locationPage();
        geocodesTo("Nowhere", "Nowhere");
        searchFinds(intro, "Nowhere", 10, 10);
        // The weather service address is pointed at the server's "refused/" path before done is
        // tapped, so fetching the place fails: an error toast, the loading frame hidden, no new
        // screen and nothing saved.
        System.setProperty("clyma.server.api.weatherservice.example", server.url() + "refused/");
        intro.next.performClick();
        Device.run(3000);
        assertEquals(intro.getString(R.string.error_fetching), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, intro.loadingFrame.getVisibility());
        assertFalse(intro.isFinishing());
        assertNull(shadowOf(intro).getNextStartedActivity());
        assertTrue(Device.saved().isEmpty());
    }
}
