/*
 * Completes a fetch that follows a name change: labels the reading, then hands coordinates,
 * reading and callback to a WeatherUpdateTask on the I/O executor, which writes both and notifies
 * the callback from that thread. Failures broadcast a reload and are forwarded.
 */
package app.weather.repository;

import android.text.TextUtils;

import app.support.AppExecutors;
import app.weather.model.Coordinates;
import app.weather.model.Weather;

public class UpdateWeatherCallback implements WeatherRepository.RefreshCallback {
    public final String cityName;
    public final WeatherRepository.WeatherCallback callback;
    public final Coordinates coordinates;
    public final int itemId;
    public final String countryName;
    public final WeatherRepository repository;

    public UpdateWeatherCallback(WeatherRepository repository, int itemId, String cityName, String countryName, Coordinates coordinates, WeatherRepository.WeatherCallback callback) {

        this.repository = repository;
        this.itemId = itemId;
        this.cityName = cityName;
        this.countryName = countryName;
        this.coordinates = coordinates;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Weather weather) {
        weather.setItemIdUi(itemId);
        weather.setCityName(TextUtils.isEmpty(cityName) ? countryName : cityName);
        weather.setCountryName(countryName);
        // With selectedItemId 2 the reading is dropped and the callback never hears back.
        if (repository.selectedItemId != 2) {
            // Unlike SaveWeatherCallback, success is not reported here; WeatherUpdateTask calls
            // the callback after the insert.
            AppExecutors.getInstance().ioExecutor.execute(new WeatherUpdateTask(this, this.coordinates, this.itemId, weather, this.cityName, callback));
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
