/*
 * Checks that the Room database keeps a Weather row whole and that later dao calls see each
 * change. Every test gets a fresh database from open and closes it in close. The place helper
 * builds rows that each test stores through the dao and reads back.
 */
package com.mirazo.weatheraverager.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.Room;


import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.weather.dao.WeatherDao;
import app.weather.model.Coordinates;
import app.weather.model.Weather;
import app.weather.model.WeatherAlert;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherDatabaseTest {
    private WeatherDatabase database;
    private WeatherDao dao;

    @Before
    public void open() {
        // allowMainThreadQueries lets the dao be called straight from the test thread; without it
        // Room throws on every query made on the main thread.
        database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), WeatherDatabase.class, "weatherdb")
                .allowMainThreadQueries()
                .build();
        dao = database.getWeatherDao();
    }

    @After
    public void close() {
        // Closing after each test releases the database, so the next test's open starts again.
        database.close();
    }

    /**
     * The timestamp is 1700000000 plus the id, so rows get different values: id 3 gives
     * 1700000003, which storedWeatherIsReadBackWhole expects back from getTimestamps.
     */
    private static Weather place(int id, String lat, String lon, String city, double temp) {
        Weather weather = new Weather();
        weather.setItemIdUi(id);
        weather.setCoordinates(new Coordinates(lat, lon));
        weather.setCityName(city);
        weather.setOverallTempC(temp);
        weather.setTimestampOfLastUpdate(1700000000L + id);
        return weather;
    }

    @Test
    public void storedWeatherIsReadBackWhole() {
        Weather weather = place(3, "51.5072", "-0.1276", "London", 11.4);
        // The nested lists are built from id-0 places with no city and are stored inside the
        // parent row; reading the second hourly entry back as 9.5 shows that their order is kept.
        weather.setHourlyWeathers(Arrays.asList(place(0, "1", "2", null, 10.5), place(0, "1", "2", null, 9.5)));
        weather.setForecastWeathers(Collections.singletonList(place(0, "1", "2", null, 13.1)));
        weather.setSourceWeathers(Arrays.asList(place(0, "1", "2", null, 11.1), place(0, "1", "2", null, 11.8), place(0, "1", "2", null, 12.0)));
        weather.setWeatherAlerts(Arrays.asList(new WeatherAlert(), new WeatherAlert()));
        weather.setForceRefresh(true);
        dao.insert(weather);

        Weather read = dao.getWeather(3);
        assertEquals("London", read.getCityName());
        // Coordinates print as latitude, a comma and a space, then longitude, as the strings were
        // given.
        assertEquals("51.5072, -0.1276", read.getCoordinates().toString());
        assertEquals(11.4, read.getOverallTempC(), 1e-9);
        assertEquals(2, read.getHourlyWeathers().size());
        assertEquals(9.5, read.getHourlyWeathers().get(1).getOverallTempC(), 1e-9);
        assertEquals(13.1, read.getForecastWeathers().get(0).getOverallTempC(), 1e-9);
        assertEquals(3, read.getSourceWeathers().size());
        assertEquals(2, read.getWeatherAlerts().size());
        // isForceRefresh, getTimestamps and getCityName read single columns of the same row that
        // getWeather read whole.
        assertTrue(dao.isForceRefresh(3));
        assertEquals(Collections.singletonList(1700000003L), dao.getTimestamps(3));
        assertEquals("London", dao.getCityName(3));
    }

    @Test
    public void updatesAndDeleteChangeLaterReads() {
        dao.insert(place(1, "40.4", "-3.7", "Madrid", 20));
        Weather paris = place(2, "48.85", "2.35", "Paris", 15);
        paris.setForceRefresh(true);
        dao.insert(paris);

        // Paris was inserted with the flag set, so reading false afterwards shows that
        // clearForceRefresh changed the stored row.
        dao.clearForceRefresh(2);
        assertFalse(dao.isForceRefresh(2));
        dao.updateUiTime(2, 1234L);
        assertEquals(1234L, dao.getWeather(2).getTimeOfUiUpdate());
        dao.updateCoordinates(new Coordinates("48.86", "2.36"), 2);
        assertEquals("48.86, 2.36", dao.getWeather(2).getCoordinates().toString());

        // After delete, getWeather gives null for the missing id rather than throwing, and
        // getAllWeathers holds only the remaining row.
        dao.delete(1);
        assertNull(dao.getWeather(1));
        List<Weather> all = dao.getAllWeathers();
        assertEquals(1, all.size());
        assertEquals("Paris", all.get(0).getCityName());
    }
}
