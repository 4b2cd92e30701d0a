/*
 * Completes a plain fetch: labels the reading with the item id and names, queues its insert on the
 * I/O executor and forwards it to the callback; failures are forwarded without any broadcast.
 */
package app.weather.repository;

import android.text.TextUtils;

import app.support.AppExecutors;
import app.weather.model.Weather;

public class SaveWeatherCallback implements WeatherRepository.RefreshCallback {
    public final String cityName;
    public final WeatherRepository.WeatherCallback callback;
    public final int itemId;
    public final String countryName;
    public final WeatherRepository repository;

    public SaveWeatherCallback(WeatherRepository repository, int itemId, String cityName, String countryName, WeatherRepository.WeatherCallback callback) {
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

        // With selectedItemId 2 nothing is saved and the callback gets no answer.
        if (repository.selectedItemId != 2) {
            AppExecutors.getInstance().ioExecutor.execute(new WeatherSaveTask(this, weather));
            // Called right after queueing, so the callback can see the reading before its row is
            // written.
            if (callback != null) {
                callback.onSuccess(weather);
            }
        }
    }

    @Override
    public void onFailure() {
        if (callback != null) {
            callback.onFailure();
        }
    }
}
