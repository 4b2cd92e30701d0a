/*
 * Handles the result of loading weather for a newly added place on the home screen. On success it
 * logs the event, shows the place-added tutorial shortly afterwards, selects the place and
 * reschedules auto refresh. On failure it shows a fetch error on the UI thread.
 */
package app.ui.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

import app.weather.model.Weather;
import app.weather.repository.WeatherRepository;

public class HomeWeatherCallback implements WeatherRepository.WeatherCallback {
    public final HomeFragment fragment;
    public final int position;

    public HomeWeatherCallback(HomeFragment homeFragment, int position) {
        this.fragment = homeFragment;
        this.position = position;
    }

    @Override
    public void onSuccess(Weather weather) {
        if(fragment.getActivity() != null) {
            FirebaseAnalytics.getInstance(fragment.requireActivity()).logEvent("places_added", null);
            // The tutorial runs on the main thread 500 ms after success, not straight away.
            new Handler(Looper.getMainLooper()).postDelayed(new PlaceAddedTutorialRunnable(fragment), 500);
        }
        fragment.forecastViewModel.selectLocation(position);
        // Auto refresh defaults to on, and it is rescheduled for the view model's last scheduled
        // locationId, not for position; selectLocation posts its change asynchronously.
        fragment.forecastViewModel.scheduleAutoRefresh(fragment.preferences.getBoolean("auto_refresh", true), fragment.forecastViewModel.locationId);
    }

    @Override
    public void onFailure() {
        if(fragment.getActivity() != null) {
            // When the fragment is detached the failure is dropped and no error is shown.
            fragment.getActivity().runOnUiThread(new PlaceFetchErrorRunnable(HomeWeatherCallback.this));
        }
    }
}
