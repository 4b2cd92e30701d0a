/*
 * Declares the weather store's operations, each keyed by an int item id: insert whole records,
 * change one column, delete a row, and read rows or single columns either once or as LiveData.
 */
package app.weather.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.weather.model.Coordinates;
import app.weather.model.Weather;

/**
 * Data access for the weather table; WeatherDaoImpl holds the statements and queries.
 */
public interface WeatherDao {
    void insert(Weather weather);

    void clearForceRefresh(int itemId);

    void updateCoordinates(Coordinates coordinates, int itemId);

    void delete(int itemId);

    void updateUiTime(int itemId, long timeOfUiUpdate);

    List<Weather> getAllWeathers();

    LiveData<List<Weather>> getWeathersLive();

    Weather getWeather(int itemId);

    String getCityName(int itemId);

    String getWeatherAlerts(int itemId);

    List<Long> getTimestamps(int itemId);

    boolean isForceRefresh(int itemId);
}
