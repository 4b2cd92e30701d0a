/*
 * Drives the Radar tab of MainActivity under Robolectric and checks four things: the frames it
 * loads, the play and pause loop, the slider, and a place without coordinates. Each test first
 * calls openRadar. That method installs the device setup, starts the servers whose handle the
 * After method stops, saves or inserts place 0, launches the activity and taps the radar tab. The
 * tests then read the returned fragment's fields directly.
 */
package com.mirazo.weatheraverager.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.maps.model.UrlTileProvider;
import com.mirazo.weatheraverager.Device;
import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.activities.MainActivity;
import com.mirazo.weatheraverager.utils.AppUtils;

import app.weather.model.Weather;
import app.weather.repository.WeatherRepository;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RadarTest {
    private StandInServer server;
    private MainActivity activity;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /**
     * Goes two levels down: first the activity's primary navigation fragment, then the fragment
     * that is primary in its child manager, which is the one the tab shows.
     */
    private Fragment shown() {
        return activity.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Starts the app on a place saved from the stand-in server (or on the given saved place) and opens the Radar tab. */
    private RadarFragment openRadar(Weather place) throws Exception {
        Device.install();
        server = Device.startServers();
        WeatherRepository repository = WeatherRepository.getInstance(RuntimeEnvironment.getApplication(), false);
        if (place == null) {
            Device.savePlace(0, "51.5072", "-0.1276", "London", "United Kingdom");
        } else {
            // The insert runs on its own thread and join waits for it, so the row is stored before
            // MainActivity starts and reads the places.
            Thread insert = new Thread(() -> repository.weatherDao.insert(place));
            insert.start();
            insert.join();
        }
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Device.run(1000);
        activity.findViewById(R.id.nav_radar).performClick();
        Device.run(2000);
        return (RadarFragment) shown();
    }

    @Test
    public void theRadarShowsTheListedFramesAndTheLastOnesTime() throws Exception {
        RadarFragment radar = openRadar(null);
        // There are thirteen frames, and index 12 is the one shown on opening, as its transparency
        // and the time label below show.
        assertEquals(13, radar.frames.size());
        long last = radar.frames.get(12).timestamp;
        // Frame timestamps are in seconds, so the clock is divided by 1000. The last frame must
        // lie within the past 600 s, or ten minutes.
        long now = System.currentTimeMillis() / 1000;
        assertTrue(last <= now && last > now - 600);
        assertEquals(AppUtils.formatTimeOfDay(last, activity), radar.timestampLabel.getText().toString());
        // A Maps tile overlay's transparency runs from 0 (opaque) to 1 (invisible), so the shown
        // frame is drawn at 0.18 and the other frames are hidden.
        assertEquals(0.18f, radar.frames.get(12).data.getTransparency(), 0);
        assertEquals(1f, radar.frames.get(0).data.getTransparency(), 0);
        // getTileUrl takes x, y and zoom, so x 1 and y 2 at zoom 9 must appear in the path as
        // 9/1/2, after the frame's timestamp and 512.
        String tile = ((UrlTileProvider) radar.frames.get(12).data.getTileProvider()).getTileUrl(1, 2, 9).toString();
        assertEquals(server.url() + "v2/radar/" + last + "/512/9/1/2/2/1_1.png", tile);
    }

    @Test
    public void playAdvancesFramesAndPauseStopsThem() throws Exception {
        RadarFragment radar = openRadar(null);
        radar.rootPlayPause.performClick();
        assertTrue(radar.playing);
        // The first 300 ms let playback start before a position is read. The slider must have
        // moved 500 ms later.
        Device.run(300);
        float at = radar.slider.getValue();
        Device.run(500);
        assertNotEquals(at, radar.slider.getValue(), 0);
        radar.rootPlayPause.performClick();
        assertFalse(radar.playing);
        // After pause, 300 ms let any step already queued run out, so the next 500 ms must leave
        // the slider where it is.
        Device.run(300);
        at = radar.slider.getValue();
        Device.run(500);
        assertEquals(at, radar.slider.getValue(), 0);
    }

    @Test
    public void theSliderSelectsAFrameAndShowsItsTime() throws Exception {
        RadarFragment radar = openRadar(null);
        // Choosing frame 3 makes it the overlay at 0.18 and hides frame 12, the frame shown on
        // opening.
        radar.slider.setValue(3);
        Device.run(500);
        assertEquals(radar.frames.get(3).data, radar.overlay);
        assertEquals(0.18f, radar.frames.get(3).data.getTransparency(), 0);
        assertEquals(1f, radar.frames.get(12).data.getTransparency(), 0);
        assertEquals(AppUtils.formatTimeOfDay(radar.frames.get(3).timestamp, activity), radar.timestampLabel.getText().toString());
    }

    @Test
    public void leavingTheTabStopsPlayback() throws Exception {
        RadarFragment radar = openRadar(null);
        radar.rootPlayPause.performClick();
        Device.run(300);
        activity.findViewById(R.id.nav_home).performClick();
        Device.run(500);
        assertFalse(radar.playing);

        // Back on the tab with the radar server out of reach: play has no frames to show and waits.
        server.stop();
        activity.findViewById(R.id.nav_radar).performClick();
        Device.run(1000);
        // The tab's fragment is looked up again rather than reusing the reference from before the
        // tab switch.
        radar = (RadarFragment) shown();
        radar.rootPlayPause.performClick();
        Device.run(300);
        assertTrue(radar.playing);
    }

    @Test
    public void aPlaceWithoutCoordinatesOpensTheRadarUncentred() throws Exception {
        Weather place = new Weather();
        place.setItemIdUi(0);
        place.setCityName("Nowhere");
        RadarFragment radar = openRadar(place);
        // A Weather with only an id and a city has no coordinates, so the map gets no location,
        // yet the frame list still fills to 13.
        assertNull(radar.location);
        assertEquals(13, radar.frames.size());
    }
}
