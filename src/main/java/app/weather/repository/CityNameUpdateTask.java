/*
 * Decides between a network fetch and a local reload by comparing the item's current name with the
 * name the DAO has stored for it.
 */
package app.weather.repository;

import android.text.TextUtils;

import app.weather.model.Coordinates;

public final class CityNameUpdateTask implements Runnable {
    public final WeatherRepository.WeatherCallback callback;
    public final Coordinates coordinates;
    public final String countryName;
    public final WeatherRepository repository;
    public final int itemId;
    public final String cityName;

    public CityNameUpdateTask(WeatherRepository repository, String cityName, String countryName, int itemId, Coordinates coordinates, WeatherRepository.WeatherCallback callback) {
        this.repository = repository;
        this.cityName = cityName;
        this.countryName = countryName;
        this.itemId = itemId;
        this.coordinates = coordinates;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // City name wins unless empty: cityName "" with countryName "France" compares "France"; if
        // both are null, equals below throws NullPointerException.
        String nameToCheck = TextUtils.isEmpty(cityName) ? countryName : cityName;
        String storedCityName = repository.weatherDao.getCityName(itemId);
        if (!(nameToCheck).equals(storedCityName)) {
            // A changed name fetches fresh weather, and UpdateWeatherCallback then writes the new
            // coordinates along with the reading.
            repository.fetchWeather(coordinates, new UpdateWeatherCallback(repository, itemId, cityName, countryName, coordinates, callback));
        } else {
            repository.reloadWeather(itemId, coordinates, cityName, countryName, callback);
        }
    }
}
