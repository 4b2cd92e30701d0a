/*
 * Starts a weather fetch for one item's coordinates and attaches a SaveWeatherCallback carrying
 * the item id and names, which labels the reading and passes it on for saving and to the listener.
 */
package app.weather.repository;

import app.weather.model.Coordinates;

public final class FetchWeatherTask implements Runnable {
    public final WeatherRepository repository;
    public final Coordinates coordinates;
    public final int itemId;
    public final String cityName;
    public final String countryName;
    public final WeatherRepository.WeatherCallback listener;

    public FetchWeatherTask(WeatherRepository weatherRepository, Coordinates coordinates, int itemId, String cityName, String countryName, WeatherRepository.WeatherCallback listener) {
        this.repository = weatherRepository;
        this.coordinates = coordinates;
        this.itemId = itemId;
        this.cityName = cityName;
        this.countryName = countryName;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // The listener may be null; SaveWeatherCallback checks before calling it.
        repository.fetchWeather(coordinates, new SaveWeatherCallback(repository, itemId, cityName, countryName, listener));
    }
}
