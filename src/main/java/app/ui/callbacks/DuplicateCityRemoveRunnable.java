/*
 * Runnable that removes a newly added location by its UI item id once it turns out to be a city
 * already in the list. It then names the city in a toast and stops the refresh spinner.
 */
package app.ui.callbacks;

import android.widget.Toast;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

import java.util.Locale;

import app.weather.model.Weather;

/**
 * Undoes an addition that turned out to be a duplicate city and tells the user.
 */
public final class DuplicateCityRemoveRunnable implements Runnable {
    public final HomeFragment fragment;
    public final Weather weather;
    public final String cityName;

    public DuplicateCityRemoveRunnable(HomeFragment homeFragment, Weather weather, String cityName) {
        this.fragment = homeFragment;
        this.weather = weather;
        this.cityName = cityName;
    }

    @Override
    public final void run() {
        // The duplicate entry is removed before the toast, and the spinner stops last.
        fragment.forecastViewModel.removeLocation(weather.getItemIdUi());
        // The localized string is used as a format pattern, so a placeholder in it receives
        // cityName. requireContext throws if the fragment has detached, which means this must run
        // while the fragment is attached and on the UI thread.
        Toast.makeText(fragment.requireContext(), String.format(Locale.getDefault(), fragment.getString(R.string.city_already_added), cityName), Toast.LENGTH_SHORT).show();
        fragment.swipeRefreshLayout.setRefreshing(false);
    }
}
