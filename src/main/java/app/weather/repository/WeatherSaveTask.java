/*
 * Runnable that inserts one labelled reading through the DAO of the repository held by its
 * SaveWeatherCallback; that callback queues it on the I/O executor.
 */
package app.weather.repository;

import app.weather.model.Weather;

public final class WeatherSaveTask implements Runnable {
    public final Weather weather;
    public final SaveWeatherCallback callback;

    public WeatherSaveTask(SaveWeatherCallback saveWeatherCallback, Weather weather) {
        this.callback = saveWeatherCallback;
        this.weather = weather;
    }

    @Override
    public final void run() {
       callback.repository.weatherDao.insert(weather);
    }
}
