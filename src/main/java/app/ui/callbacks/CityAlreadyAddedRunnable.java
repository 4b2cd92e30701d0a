/*
 * Runs on the UI thread when a city is already listed. It selects the existing entry, shows a
 * short toast naming the city, and ends the refresh indicator after a delay.
 */
package app.ui.callbacks;

import android.widget.Toast;

import com.mirazo.weatheraverager.R;
import com.mirazo.weatheraverager.ui.fragments.HomeFragment;

import app.weather.model.Weather;

import java.util.Locale;

public final class CityAlreadyAddedRunnable implements Runnable {
    private final HomeFragment fragment;
    private final Weather entry;
    private final String cityName;

    public CityAlreadyAddedRunnable(HomeFragment fragment, Weather entry, String cityName) {
        this.fragment = fragment;
        this.entry = entry;
        this.cityName = cityName;
    }

    @Override
    public final void run() {
        fragment.forecastViewModel.selectLocation(entry.getItemIdUi());
        // The string resource is used as a format pattern, with the city name as its one argument.
        Toast.makeText(fragment.requireContext(),
                String.format(Locale.getDefault(),
                        fragment.getString(R.string.city_already_added), cityName),
                Toast.LENGTH_SHORT).show();
        fragment.swipeRefreshLayout.postDelayed(
                new RefreshStopRunnable(fragment), 501L);
    }
}
