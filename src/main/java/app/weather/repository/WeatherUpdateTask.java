/*
 * Runs on the I/O executor for UpdateWeatherCallback: writes the item's new coordinates, inserts
 * the fresh reading, logs it, broadcasts a reload and then passes the reading to the listener on
 * this thread.
 */
package app.weather.repository;

import app.util.TypeConverters;
import app.weather.dao.WeatherDao;
import app.weather.model.Coordinates;
import app.weather.model.Weather;

public final class WeatherUpdateTask implements Runnable {
    public final UpdateWeatherCallback callback;
    public final int itemId;
    public final Coordinates coordinates;
    public final String cityName;
    public final WeatherRepository.WeatherCallback listener;
    public final Weather weather;

    public WeatherUpdateTask(UpdateWeatherCallback callback, Coordinates coordinates, int itemId, Weather weather, String cityName, WeatherRepository.WeatherCallback listener) {
        this.callback = callback;
        this.coordinates = coordinates;
        this.itemId = itemId;
        this.weather = weather;
        this.cityName = cityName;
        this.listener = listener;
    }

    @Override
    public final void run() {
        WeatherDao weatherDao = callback.repository.weatherDao;
        // Update coordinates first
        weatherDao.updateCoordinates(coordinates, itemId);

        // Separate from the coordinates write: if insert throws, the new coordinates stay and no
        // broadcast or listener call follows.
        weatherDao.insert(weather);
        TypeConverters.log(callback.repository.context, "updateWeather: Weather saved for " + cityName + ", temps = " + ((int) weather.getOverallTempC()));
        // Broadcast goes out before the listener is called; a null listener skips only that last
        // step.
        callback.repository.sendReloadBroadcast(itemId);
        if (listener != null) {
            listener.onSuccess(weather);
        }
    }
}
