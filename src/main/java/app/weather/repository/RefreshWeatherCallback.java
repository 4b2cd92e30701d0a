/*
 * Handles a refresh result: labels the fetched reading with the item id, display name and country,
 * then stores it, logs, broadcasts a reload and forwards it to the callback; failures also
 * broadcast before being forwarded.
 */
package app.weather.repository;

import android.text.TextUtils;

import app.util.TypeConverters;
import app.weather.model.Weather;

public class RefreshWeatherCallback implements WeatherRepository.RefreshCallback {
    public final String cityName;
    public final WeatherRepository.WeatherCallback callback;
    public final int itemId;
    public final String countryName;
    public final WeatherRepository repository;

    public RefreshWeatherCallback(WeatherRepository repository, int itemId, String cityName, String countryName, WeatherRepository.WeatherCallback callback) {

        this.repository = repository;
        this.itemId = itemId;
        this.cityName = cityName;
        this.countryName = countryName;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Weather weather) {
        weather.setItemIdUi(itemId);
        weather.setCityName(TextUtils.isEmpty(cityName) ? countryName : cityName);
        weather.setCountryName(countryName);


        // When selectedItemId is 2 the reading is dropped: nothing is stored or broadcast and the
        // callback is never called.
        if (repository.selectedItemId != 2) {
           // Insert runs on whatever thread delivered onSuccess, not on a separate executor.
           repository.weatherDao.insert(weather);

            // The cast truncates toward zero: 12.9 logs as 12, -3.7 as -3.
            TypeConverters.log(repository.context, "refreshWeather: Weather saved for " + cityName + ", temps = " + ((int) weather.getOverallTempC()));
            repository.sendReloadBroadcast(itemId);
            if (callback != null) {
                callback.onSuccess(weather);
            }
        }
    }

    @Override
    public void onFailure() {
        repository.sendReloadBroadcast(itemId);
        if (callback != null) {
            callback.onFailure();
        }
    }
}
