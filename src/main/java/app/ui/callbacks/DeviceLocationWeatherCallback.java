/*
 * Repository callback for a device-location fetch started from the home screen. It remembers the
 * list index of the new entry, then on success selects that index and schedules auto refresh for
 * it.
 */
package app.ui.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

import app.weather.model.Weather;
import app.weather.repository.WeatherRepository;

/**
 * Result of adding the device location from the home screen: selects it once its weather is in.
 */
public class DeviceLocationWeatherCallback implements WeatherRepository.WeatherCallback {
    /**
     * Position of the location in the view model's list, used both for the selection and for the
     * refresh schedule.
     */
    public final int index;

    public final HomeFragment fragment;

    public DeviceLocationWeatherCallback(HomeFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override // app.weather.repository.WeatherRepository.WeatherCallback
    public void onFailure() {
        // The failure may arrive off the main thread, so the error handling is posted to it.
        new Handler(Looper.getMainLooper()).post(new DeviceLocationFetchErrorRunnable(this));
    }

    @Override // app.weather.repository.WeatherRepository.WeatherCallback
    public void onSuccess(Weather weather) {
        // Selection happens before scheduling. This method posts nothing, so both calls run on
        // whichever thread delivers the result, and the Weather argument is unused.
        this.fragment.forecastViewModel.selectLocation(this.index);
        // Auto refresh is on unless the preference has been turned off.
        this.fragment.forecastViewModel.scheduleAutoRefresh(this.fragment.preferences.getBoolean("auto_refresh", true), this.index);
    }
}
