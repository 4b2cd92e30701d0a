/*
 * Robolectric tests of the saved-places sheet and of switching between places. launch saves places
 * through Device, starts MainActivity from the launcher intent and finds the HomeFragment.
 * openSheet, row and tapAdd then drive the locations sheet, and Device.saved() shows what was
 * stored. PlaceGeocoder replaces Geocoder for every test in the class: reverse lookups return the
 * city set by deviceAt, and name searches know only Madrid. Adding and removing finish after some
 * run time, so waitFor polls the saved count before the assertions run.
 */
package com.mirazo.weatheraverager.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.mirazo.weatheraverager.Device;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.activities.MainActivity;

import app.weather.model.Weather;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationsTest.PlaceGeocoder.class)
public class LocationsTest {
    /** The device's geocoder: answers every lookup with the city the test sets (none for null). */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Static so deviceAt can set it from a test; null makes getFromLocation return an empty
         * list.
         */
        static String city;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.UK);
            address.setLocality(city);
            address.setCountryName("Country");
            return city == null ? new ArrayList<>() : new ArrayList<>(List.of(address));
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            // Only "Madrid", in any letter case, is found by name; every other search returns an
            // empty list.
            return "Madrid".equalsIgnoreCase(name) ? List.of(Device.address("Madrid", "Spain", 40.4168, -3.7038)) : List.of();
        }
    }

    private StandInServer server;
    private MainActivity main;
    private HomeFragment home;

    @After
    public void stop() throws InterruptedException {
        // The extra run time comes before the server stops, so queued requests don't reach a
        // stopped server.
        Device.run(500); // lets the app's queued work end inside this test
        if (server != null) server.stop();
    }

    /** Saves the places (name, lat, lon triples) from the stand-in server, then starts the app as its launcher does. */
    private void launch(String... places) throws Exception {
        Device.install();
        server = Device.startServers();
        // Places come as name, lat, lon triples, and i / 3 gives their ids in order; e.g. London
        // then Madrid are saved as ids 0 and 1.
        for (int i = 0; i < places.length; i += 3) {
            Device.savePlace(i / 3, places[i + 1], places[i + 2], places[i], "Country");
        }
        Device.run(300);
        Intent start = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        Device.run(2000);
        // Scans every child of every top-level fragment; the last HomeFragment found is kept, and
        // home stays null if there is none.
        for (Fragment host : main.getSupportFragmentManager().getFragments()) {
            for (Fragment f : host.getChildFragmentManager().getFragments()) if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
    }

    /** Opens the saved-locations sheet from the bottom navigation; returns its rows. */
    private RecyclerView openSheet() throws Exception {
        main.bottomNav.setSelectedItemId(R.id.nav_locations);
        Device.run(500);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The sheet's root view is its RecyclerView, so the cast holds only while that layout
            // is kept.
            if (f instanceof LocationsBottomSheetFragment) return (RecyclerView) f.getView();
        }
        throw new AssertionError("no locations sheet");
    }

    private static View row(RecyclerView rows, int position) {
        // Returns the row's view only if it is laid out; otherwise the view holder is null.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void waitFor(int count) throws Exception {
        // Waits up to 100 rounds of 100 ms for the saved count to reach count, then runs 500 ms
        // more; it never fails itself, so the assertions that follow catch a count that never
        // came.
        for (int i = 0; i < 100 && Device.saved().size() != count; i++) Device.run(100);
        Device.run(500);
    }

    /** The "add" row: with no GPS place yet the app first offers the device location (yes) or the search (no). */
    private AlertDialog tapAdd() throws Exception {
        RecyclerView rows = openSheet();
        // The add row is always last, after one row per saved place.
        row(rows, rows.getAdapter().getItemCount() - 1).performClick();
        Device.run(500);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void deviceAt(double lat, double lon, String city) {
        // Grants fine location, then sets a GPS last-known fix stamped with the current time at
        // the given point.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The geocoder will name this fix by city; null means no address is found.
        PlaceGeocoder.city = city;
    }

    private void doubleTap(View edge) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            // Two taps at (5, 5): the first down/up pair has down time t, the second t + 100, with
            // events at t, t + 50, t + 100 and t + 150, well within Android's 300 ms double-tap
            // timeout.
            long down = i < 2 ? t : t + 100;
            edge.dispatchTouchEvent(MotionEvent.obtain(down, t + 50 * i, actions[i], 5, 5, 0));
        }
    }

    @Test
    public void sheetListsPlacesAndTapSelects() throws Exception {
        launch("London", "51.5072", "-0.1276", "Madrid", "40.4168", "-3.7038");
        RecyclerView rows = openSheet();
        // Two saved places plus the add row.
        assertEquals(3, rows.getAdapter().getItemCount());
        // Only the selected place, row 0 at first, shows the overlay.
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.selected_overlay_sheet).getVisibility());
        assertEquals(View.GONE, row(rows, 1).findViewById(R.id.selected_overlay_sheet).getVisibility());
        row(rows, 1).performClick();
        Device.run(500);
        assertEquals(1, home.selectedLocationId);
        assertEquals("Madrid", home.cityText.getText().toString());
    }

    @Test
    public void searchAddsASecondPlace() throws Exception {
        launch("London", "51.5072", "-0.1276");
        tapAdd().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Device.run(300);
        Device.searchPlace(main, "Madrid");
        waitFor(2);
        Weather added = Device.saved().get(1);
        assertEquals("Madrid", added.getCityName());
        assertEquals("Spain", added.getCountryName());
        assertEquals(1, added.getItemIdUi());
    }

    @Test
    public void freeUserAtTheCapGetsTheProOfferAndNothingIsAdded() throws Exception {
        launch("London", "51.5072", "-0.1276", "Madrid", "40.4168", "-3.7038");
        RecyclerView rows = openSheet();
        // Row 2 is the add row; with two places saved, the test expects the pro offer instead of
        // the add dialog.
        row(rows, 2).performClick();
        Device.run(500);
        androidx.appcompat.app.AlertDialog offer = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals(main.getString(R.string.label_buy), offer.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // No activity starts and no place is added while the offer shows.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(2, Device.saved().size());
    }

    @Test
    public void gpsAddsTheGeocodedPlace() throws Exception {
        launch("London", "51.5072", "-0.1276");
        deviceAt(48.8566, 2.3522, "Paris");
        tapAdd().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(2);
        Weather added = Device.saved().get(1);
        assertEquals("Paris", added.getCityName());
        // Coordinates are kept as strings, so the fix's latitude is compared as text.
        assertEquals("48.8566", added.getCoordinates().latitude);
        // The new place, id 1, becomes the current location.
        assertEquals(1, home.preferences.getInt("current_location_id", -1));
    }

    @Test
    public void gpsFixWithNoKnownPlaceIsReportedAndNotSaved() throws Exception {
        launch("London", "51.5072", "-0.1276");
        // A fix with no city name leaves the saved list unchanged and shows the device-location
        // error toast.
        deviceAt(0, -30, null);
        tapAdd().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.run(2000);
        assertEquals(1, Device.saved().size());
        assertEquals(main.getString(R.string.error_device_location), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gpsPlaceAlreadySavedIsKeptAndNotAddedTwice() throws Exception {
        launch("London", "51.5072", "-0.1276");
        deviceAt(51.5072, -0.1276, "London");
        tapAdd().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the current location id is back at 0, the existing London place, then runs
        // one second more for any late save.
        for (int i = 0; i < 100 && home.preferences.getInt("current_location_id", -1) != 0; i++) Device.run(100);
        Device.run(1000);
        List<Weather> places = Device.saved();
        assertEquals(1, places.size());
        assertEquals(0, places.get(0).getItemIdUi());
        assertEquals(0, home.preferences.getInt("current_location_id", -1));
    }

    @Test
    public void longPressAndConfirmRemoves() throws Exception {
        launch("London", "51.5072", "-0.1276", "Madrid", "40.4168", "-3.7038");
        RecyclerView rows = openSheet();
        row(rows, 1).performLongClick();
        Device.run(500);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(1);
        assertEquals("London", Device.saved().get(0).getCityName());
        // The last broadcast sent is the widget removal for the deleted place, id 1.
        Intent removed = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals("com.mirazo.weatheraverager.ACTION_WIDGET_REMOVE", removed.getAction());
        assertEquals(1, removed.getIntExtra("extra-item-id", -1));
        // No place is left pending once the removal ends.
        assertEquals(-1, (int) main.mainViewModel.pendingLocationId.getValue());
    }

    @Test
    public void edgeDoubleTapsSwitchPlaces() throws Exception {
        launch("London", "51.5072", "-0.1276", "Madrid", "40.4168", "-3.7038");
        // A double tap on the right edge moves to the next place, id 1; one on the left edge moves
        // back to id 0.
        doubleTap(home.tapRightView);
        Device.run(500);
        assertEquals(1, home.selectedLocationId);
        doubleTap(home.tapLeftView);
        Device.run(500);
        assertEquals(0, home.selectedLocationId);
        assertEquals("London", home.cityText.getText().toString());
    }
}
