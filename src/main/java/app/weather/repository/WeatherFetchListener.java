/*
 * Success listener for a Play services task: it ignores the result, clears the repository's static
 * signingIn flag, then repeats the weather fetch for the stored coordinates with the same
 * listener.
 */
package app.weather.repository;

import com.google.android.gms.tasks.OnSuccessListener;

import app.weather.model.Coordinates;

public final class WeatherFetchListener implements OnSuccessListener {
    public final Coordinates coordinates;
    public final WeatherRepository.RefreshCallback listener;
    public final WeatherRepository repository;

    public WeatherFetchListener(WeatherRepository repository, Coordinates coordinates, WeatherRepository.RefreshCallback listener) {
        this.repository = repository;
        this.coordinates = coordinates;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object result) {
        WeatherRepository.signingIn = false;
        repository.fetchWeather(coordinates, listener);
    }
}
